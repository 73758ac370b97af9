/*
 * Plain data holder for a singer's list index, name, first letter and letter. Its toString prints
 * everything except the index.
 */
package com.allavel.shortvideo.mv;

public final class Singer {
	public int getIndex() {
		return index;
	}
	
	public void setIndex(int index) {
		this.index = index;
	}
	/**
	 * letter has a setter but no getter, so only toString reads it.
	 */
	public void setLetter(String letter) {
		this.letter = letter;
	}
	public String getFirstLetter() {
		return firstLetter;
	}
	public void setFirstLetter(String firstLetter) {
		this.firstLetter = firstLetter;
	}
	public String getName() {
		return name;
	}
	public void setName(String name) {
		this.name = name;
	}

	@Override
	public String toString() {
		return "Singer [name=" + name + ", firstLetter=" + firstLetter
				+ ", letter=" + letter + "]";
	}

	private int index;
	private String name;
	private String firstLetter;
	private String letter;
}
