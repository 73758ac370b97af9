/*
 * Stand-in for cn.domob.android.ads.DomobAdManager of the Domob ad SDK; only its ErrorCode type is
 * named by the app.
 */
package cn.domob.android.ads;

public class DomobAdManager {

	public enum ErrorCode {
	}
}
