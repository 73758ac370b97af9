/*
 * Holds one singer's name, picture URL and average, filled from the server list and passed in
 * intents to SingerInfoActivity.
 */
package com.allavel.shortvideo.mv;

public final class SingerInfo {
	
	private String singerPic;
	private String singerName;
	private int average;
	
	public final int getAverage() {
		return average;
	}

	public final void setAverage(int average) {
		this.average = average;
	}

	public final void setSingerPic(String singerPic) {
		this.singerPic = singerPic;
	}
	
	public final String getSingerPic() {
		return singerPic;
	}
	
	public final void setSingerName(String singerName) {
		this.singerName = singerName;
	}
	
	public final String getSingerName() {
		return singerName;
	}
}
