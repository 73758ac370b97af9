package com.adwhirl.eventadapter;

/**
 * Publisher ids of the ad networks, per application package. The ids themselves are not in the
 * source; the entries keep their placeholders.
 */
public final class AdKeyProvider {

	private AdKeyProvider() {
	}

	public static String getAppKey(GmAdWhirlEventHandler.AdNetwork network, String packageName) {
		if (packageName == null) {
			return "";
		}
		if (packageName.equals("com.allavel.shortvideo.mv")
				|| packageName.equals("com.allavel.shortvideo.mvoversea")
				|| packageName.equals("com.allavel.vodapp")
				|| packageName.equals("com.allavel.vodappoversea")
				|| packageName.equals("com.allavel.vodappv2012")
				|| packageName.equals("com.allavel.hdtogoapp")) {
			switch (network) {
				case domob:
					return "YOUR_DOMOB_PUBLISHER_ID";
				case youmi:
					return "YOUR_YOUMI_APP_ID";
				default:
					return "";
			}
		}
		return "";
	}
}
