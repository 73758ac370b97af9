// Stand-in for the AdMob SDK (com.google.ads): plain stand-in, no real work; only the members the
// JalvaTia SDK calls.
package com.google.ads;

public final class AdSize {

	public static final AdSize BANNER = new AdSize();
	public static final AdSize IAB_LEADERBOARD = new AdSize();

	private AdSize() {
	}
}
