/*
 * Mutable container of parsed AssetItem entries plus a sort order value.
 */
package com.allavel.common;

import java.util.ArrayList;

public final class AssetList {
	ArrayList<AssetItem> assets = new ArrayList<AssetItem>();
	private int sortOrder = 0;

	public final void setSortOrder(int value) {
		sortOrder = value;
	}
}
