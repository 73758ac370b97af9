/*
 * Holder of a title, a URL and a rank. Its natural order is ascending by rank, so sorting a list
 * of RankedItems puts lower ranks first.
 */
package com.allavel.shortvideo.mv;

public final class RankedItem implements Comparable {

	/**
	 * Throws NullPointerException if this item's rank was never set. compareTo also throws
	 * ClassCastException for an argument that is not a RankedItem.
	 */
	public final int compareRank(RankedItem anotherContentItem) {
		return getRank().compareTo(anotherContentItem.getRank());
	}

	public final String getUrl() {
		return url;
	}

	public final void setRank(Integer rank) {
		this.rank = rank;
	}
	public final void setUrl(String url) {
		this.url = url;
	}
	
	public final Integer getRank() {
		return rank;
	}
	

	public final void setTitle(String title) {
		this.title = title;
	}

	public final String getTitle() {
		return title;
	}

	@Override
	public final int compareTo(Object o) {
		RankedItem ri = (RankedItem) o;
		return compareRank(ri);
	}

	private Integer rank;
	private String title;
	private String url;

}
