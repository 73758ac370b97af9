// Stand-in for the AdMob SDK (com.google.ads): plain stand-in, no real work; only the members the
// JalvaTia SDK calls.
package com.google.ads;

public class AdRequest {

	public enum ErrorCode {
		NO_FILL
	}

	public AdRequest() {
	}
}
