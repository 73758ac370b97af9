/*
 * Stand-in for the QQ Weibo helper class qqweibo.WeiboApi, a plain share SDK stand-in: only its
 * last result code is read by the app; 0 is success.
 */
package qqweibo;

public class WeiboApi {

	public static int resultCode;
}
