/*
 * Stand-in for com.adwhirl.AdWhirlManager of the AdWhirl SDK (the network rotation state of an
 * AdWhirlLayout). Plain stand-in.
 */
package com.adwhirl;

public class AdWhirlManager {

	public void resetRollover() {
	}
}
