/*
 * Paged list screen. setupAdapter installs an ItemAdapter whose getView has subclasses fill each
 * row through getItemView, and calls loadNextPage when the last row is drawn while hasMore is
 * true. loadNextPage either appends a PageResult from loadLocalData straight to the adapter, or in
 * remote mode starts a TaskRunner with ListLoadTask and the list callbacks. totalCount and
 * pageSize are package fields that ListLoadTask also reads to decide whether to load.
 */
package com.allavel.common.activity;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.BaseAdapter;

import com.allavel.common.ContextHelper;
import com.allavel.common.Logger;
import com.allavel.common.async.TaskRunner;

import java.util.ArrayList;

public class CommonListActivity extends BaseListActivity {

	public final class ItemAdapter extends ArrayAdapter<Object> {

		public ItemAdapter(Context context, int textViewResourceId,
				ArrayList<Object> objects) {
			super(context, textViewResourceId, objects);
		}
		
		@Override
		public final View getView(int position, View convertView, ViewGroup parent) {
			// A recycled view is reused; only when none is given is a row inflated from
			// layoutResId.
			View view = convertView;
			if (view == null) {
				LayoutInflater vi = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
				view = vi.inflate(layoutResId, null);
			}
			
			Object item = getItem(position);
			if (item != null) {
				view = getItemView(item, view);
				// When getItemView returns null, the recycled view passed in is used instead.
				if (view == null) {
					view = convertView;
				}
			}
			
			// With 20 items, drawing position 19 triggers the next page, but only while hasMore is
			// true.
			if (hasMore && position==getCount()-1) {
				loadNextPage();
			}
			
			return view;
		}
	}
	
	
	/** 數據模式：本地取數 */
	protected static final int DATA_MODE_LOAD_LOCAL    = 1;
	/** 數據模式：服務端取數 */
	protected static final int DATA_MODE_LOAD_REMOTE   = 2;
	
	/** 列表項布局 */
	protected int              layoutResId;

	/** 數據模式 */
	protected int              dataMode;

	/** 是否還需要下一頁 */
	protected boolean hasMore = true;

	/**
	 * 不再加載下一頁，則設置此參數
	 */
	protected final void setupAdapter(Context context, ArrayList<Object> dataList, int layoutResId) {
		// Clearing hasMore here means drawing the last row never calls loadNextPage for lists set
		// up this way, and the mode is fixed to remote.
		this.layoutResId = layoutResId;
		this.hasMore = false;
		this.dataMode = DATA_MODE_LOAD_REMOTE;
		
		setListAdapter(new ItemAdapter(context, layoutResId, dataList));
	}
	
	/**
	 * 根據對象生成列表項
	 * 
	 * @param object 列表對象
	 * @param convertView 可重用的視圖
	 * @return 列表項視圖
	 */
	protected View getItemView(Object object, View convertView) {
		View view = convertView;
		
		return view;
	}

	/**
	 * 加載數據之前的操作
	 */
	protected void beforeLoad() { }
	
	/**
	 * 數據加載完成後的操作
	 */
	protected void onDataLoaded(PageResult pageResult) { }

	/**
	 * 加載完成後的操作
	 */
	protected void onLoadComplete() { }
	
	/**
	 * 加載本地數據
	 * 
	 * @return 返回本地化分頁的數據
	 */
	protected PageResult loadLocalData() {
		PageResult pageResult = null;
		return pageResult;
	}
	
	/**
	 * 獲取列表項數
	 * 
	 * @return 列表項數
	 */
	protected final int getCount2() {
		// The cast requires the adapter installed by setupAdapter.
		return ((ItemAdapter) getListAdapter()).getCount();
	}

	/**
	 * 清除列表項
	 */
	public final void clearItems() {
		((ItemAdapter) getListAdapter()).clear();
	}

	/**
	 * 加載下一頁
	 */
	public final void loadNextPage() {
		beforeLoad();
		
		// In local mode the page is loaded on the calling thread, and each item is appended in
		// order before one change notification and the onDataLoaded hook.
		if (dataMode == DATA_MODE_LOAD_LOCAL) {
			// 本地取數
			PageResult pageResult = loadLocalData();
			if (pageResult != null) {
				ItemAdapter adapter = (ItemAdapter) getListAdapter();
				ItemAdapter itemAdapter = adapter;
				for (int i = 0; i < pageResult.getCount(); i++) {
					Object item = pageResult.getItem(i);
					itemAdapter.add(item);
				}

				((BaseAdapter) getListAdapter()).notifyDataSetChanged();
				getListAdapter();
				onDataLoaded(pageResult);
			}
		} else if (dataMode == DATA_MODE_LOAD_REMOTE){
			// 判斷本地緩存顯示
			TaskRunner taskRunner;
			// With hasMore set, totalCount 40 and pageSize 20, no task runs and onDataLoaded gets
			// a PageResult built from these two counts. With totalCount 10, or with either count
			// at 0, the task branch runs.
			if (hasMore && totalCount>0 && pageSize>0 && totalCount>=pageSize) {
				// 已有緩存數據，即可返回界面，不用重新請求
				PageResult pageResult = new PageResult();
				pageResult.setPage(totalCount);
				pageResult.setTotal(pageSize);
				getListAdapter();
				onDataLoaded(pageResult);
			} else {
				// 數據不足，需要重新加載
				taskRunner = new TaskRunner(this);
				taskRunner.setTask(new ListLoadTask(this));
				taskRunner.setSuccessCallback(new ListLoadSuccessCallback(this));
				taskRunner.setErrorCallback(new ListLoadFailureCallback(this));
				
				taskRunner.execute();
			}
		}
		

	}
	
	public final Object getItem2(int position) {
		return ((ItemAdapter)getListAdapter()).getItem(position);
	}
	
	/**
	 * Both counts start at 0, which sends the remote branch of loadNextPage to the task until they
	 * are set.
	 */
	int totalCount;
	int pageSize;
    @Override
    public void onPause() {
       super.onPause();
       Logger.verbose("CommonListActivity", "onPause");
    }
	
    @Override
	protected void onResume() {
		super.onResume();
		// This activity is passed to ContextHelper.attach on every resume, not only the first.
		ContextHelper.attach(this);
		Logger.verbose("CommonListActivity", "onResume");
		
	}
	
}
