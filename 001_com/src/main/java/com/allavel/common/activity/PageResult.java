/*
 * Holds one page of loaded list items together with two integer fields, total and page; callers
 * read the items through getCount and getItem.
 */
package com.allavel.common.activity;

import java.util.ArrayList;
import java.util.List;

public final class PageResult {
	private int total;
	
	private int page;
	
	/** 返回结果集 */
	private ArrayList items = null;

	public PageResult(){
		items = new ArrayList();
	}

    // 添加返回项
	public final void addItems(List items) {
		// Null lists are ignored, so passing null leaves the result unchanged.
		if(this.items != null && items != null) {
			this.items.addAll(items);
		}
	}

	public final int getTotal() {
		return total;
	}

	public final void setTotal(int total) {
		this.total = total;
	}

	public final int getPage() {
		return page;
	}

	public final void setPage(int page) {
		this.page = page;
	}

	public final int getCount() {
		return items != null ? items.size() : 0;
	}
	
	public final Object getItem(int index){
		return items.get(index);
	}

}
