/*
 * Holds one page of parsed search hits: numFound is the reported total, start is this page's
 * offset, and docs holds the items added so far through addDoc, for example by
 * ShortvideoSaxHandler.
 */
package com.allavel.shortvideo.mv;

import java.util.ArrayList;

public final class SearchResults {

	private int numFound;
	private int start;
	private ArrayList<MusicItem> docs = null;

	public SearchResults() {
		docs = new ArrayList<MusicItem>();
	}

	public final int getCount() {
		return docs != null ? docs.size() : 0;
	}

	public final void setNumFound(int n) {
		numFound = n;
	}

	public final void addDoc(MusicItem doc) {
		if (docs != null) {
			docs.add(doc);
		}
	}

	public final int getNumFound() {
		return numFound;
	}

	public final void setStart(int n) {
		start = n;
	}

	public final int getStart() {
		return start;
	}

	/**
	 * Throws IndexOutOfBoundsException unless n is between 0 and getCount()-1.
	 */
	public final MusicItem getDoc(int n) {
		return docs.get(n);
	}

	/**
	 * Returns the live list, so changes to it show up in this object.
	 */
	public final ArrayList<MusicItem> getDocs() {
		return docs;
	}
}
