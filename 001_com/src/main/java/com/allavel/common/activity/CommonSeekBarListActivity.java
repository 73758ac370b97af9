/*
 * List screen paged with a vertical seek bar. initList sets a SeekBarItemAdapter on the fixed
 * shortvideorowtop row layout, finds the seek bar, attaches the seek, scroll and touch listeners,
 * and reads the page size from a string resource. loadPage runs beforeLoad, then a TaskRunner with
 * PageLoadTask and the seek-bar callbacks, and refresh sets loadMode to 1 before loading page 0.
 * SeekBarHandler posts delayed messages to re-lay out, re-enable or hide the bar, and each
 * scheduler first cancels any pending message of its kind. The listeners and callbacks are all
 * constructed with this activity.
 */
package com.allavel.common.activity;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.ArrayAdapter;
import android.widget.SeekBar;

import com.allavel.AppResources;
import com.allavel.common.ContextHelper;
import com.allavel.common.Logger;
import com.allavel.common.VerticalSeekBar;
import com.allavel.common.async.TaskRunner;
import com.allavel.shortvideo.mv.R;

import java.util.ArrayList;

public class CommonSeekBarListActivity extends BaseListActivity {

	public final class SeekBarItemAdapter extends ArrayAdapter<Object> {

		public SeekBarItemAdapter(Context context, ArrayList<Object> objects) {
			// The layout passed to ArrayAdapter is fixed, but getView inflates layoutResId, which
			// initList sets to that same layout.
			super(context, R.layout.shortvideorowtop, objects);
		}
		
		@Override
		public final View getView(int position, View convertView, ViewGroup parent) {
			View view = convertView;
			if (view == null) {
				LayoutInflater vi = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
				view = vi.inflate(layoutResId, null);
			}
			
			Object item = getItem(position);
			if (item != null) {
				// Unlike CommonListActivity, the row position is handed to getItemView as well; a
				// null result falls back to the recycled view.
				view = getItemView(item, position, view);
				if (view == null) {
					view = convertView;
				}
			}

			return view;
		}
	}
	
	static String logTag = "CommonSeekBarListActivity";
	
    private final int stateDefault=1;
    private final int stateNone=-1;
    private final int stateEmpty=0;
    private final int stateList=2;
    
    protected VerticalSeekBar verticalSeekBar = null;
    protected SeekBar seekBar = null;
    protected int layoutResId;
	
	public int currentPosition = 0;
	/**
	 * Holds 20 until initList replaces it with the value of the pageSize string resource.
	 */
	int pageSize = 20;
    public int loadMode = 0;
    public int pageCount = 1;
  
	
	int lastPosition = 0;
	boolean scrolling = false; // have started scrolling
	boolean dragging = false;
	boolean touching = false;
	
	float scrollSpeed = 0;
	public int currentPage = 0;
	int hideDelay = 2;
 

    public boolean enabled = true;

 
	/**
	 * Both handlers are created while the activity object is constructed, so their messages are
	 * handled on that thread's looper.
	 */
	Handler handler = new SeekBarPageHandler(this);
	SeekBarHandler seekHandler = new SeekBarHandler();

	/* *********************************************
	 * Handlers and listeners
	 * ********************************************/	
	/**
	 * Handler for the seek bar that hides it when not in use.
	 */
	final class SeekBarHandler extends Handler {
		@Override
		public final void handleMessage(Message msg) {
			switch (msg.what) {
			case 0:
				if (verticalSeekBar != null) {
					if (verticalSeekBar.getVisibility() == View.VISIBLE) {

						// The left edge moves 60 pixels right while the right edge stays at left
						// plus width, so the bar is drawn 60 pixels narrower until the next layout
						// pass.
						verticalSeekBar.layout(verticalSeekBar.getLeft()+60,
								verticalSeekBar.getTop(),
								verticalSeekBar.getLeft()
										+ Math.abs(verticalSeekBar.getWidth()),
								verticalSeekBar.getTop()
										+ Math.abs(verticalSeekBar.getHeight())
						);
					}
				}
				// Remove later updates and hide the thumb after a short delay
				scheduleHide(2 * 400);
				break;
			// Message 1 only turns the bar back on; it is sent by enableSeekBar.
			case 1:
				if (verticalSeekBar != null) {
					if (!verticalSeekBar.isEnabled()) {
						verticalSeekBar.setEnabled(true);
					}
				}
				break;
			// Message 2 removes the bar from the layout with GONE; a later layout message does
			// nothing until it is made visible again.
			case 2:
				if (verticalSeekBar != null) {
					if (verticalSeekBar.getVisibility() == View.VISIBLE) {
						verticalSeekBar.setVisibility(View.GONE);
					}
				}
				break;
			default:
				break;
			}
		}

		/**
		 * Re-enables the seek bar after a short delay.
		 */
		public final void enableSeekBar() {
			// Removing first keeps at most one re-enable pending: three calls within 800 ms leave
			// one message that fires 800 ms after the last call.
			removeMessages(1);
			sendMessageDelayed(obtainMessage(1), 800);
		}

		/**
		 * Schedules a re-layout of the seek bar.
		 * @param afterDelay delay in milliseconds
		 */
		public final void scheduleLayout(
				long afterDelay) {
			// Any pending layout message is dropped, so only the latest request runs, after its
			// own delay.
			removeMessages(0);
			sendMessageDelayed(obtainMessage(0), afterDelay);
		}

		/**
		 * Hide the seek bar after the given delay.
		 * @param afterDelay delay in milliseconds
		 */
		public final void scheduleHide(long afterDelay) {
			removeMessages(2);
			sendMessageDelayed(obtainMessage(2), afterDelay);
		}
	}

	/**
	 * These listeners are built with the activity, but they are attached only when initList runs.
	 */
	SeekBar.OnSeekBarChangeListener seekBarListener = new SeekBarChangeListener(this);
	VerticalSeekBar.ProgressChangeListener verticalListener = new VerticalSeekBarListener(this);
	View.OnTouchListener touchListener = new ListTouchListener(this);
	AbsListView.OnScrollListener scrollListener = new ListScrollListener(this);

	/**
	 * 根據對象生成列表項
	 * 
	 * @param object 列表對象
	 * @param view 可重用的視圖
	 * @param index 元素索引
	 * @return 列表項視圖
	 */
	protected View getItemView(Object object, int index, View view) {
		View convertView = view;
		
		return convertView;
	}
        @Override
        public void onPause() {
    		super.onPause();
    	    Logger.verbose("CommonListActivity", "onPause");
    	}
	
	@Override
	protected void onResume() {
		super.onResume();
	    ContextHelper.attach(this);
		Logger.verbose("CommonListActivity", "onResume");
	}

	/**
	 * 獲取分頁數據
	 * @param curPage 頁碼
	 * @param pageSize 每頁顯示多少記錄
	 * @return 分頁數據
	 */
	protected PageResult loadPageData(int curPage, int pageSize) {
		PageResult pageResult = null;
		return pageResult;
	}
	
	
	protected void beforeLoad() { }

	/**
	 * 加載數據
	 */
	public final void loadPage(int curPage) {
		// An exception in beforeLoad is printed and ignored, so the load still starts.
		try
		{
			beforeLoad();
		}
		catch (Exception e)
		{
			e.printStackTrace();
		}

		TaskRunner taskRunner;
				// Each call makes its own TaskRunner with no title, so no dialog is shown.
				// WorkerThread's thread-id check covers only one runner, so overlapping loadPage
				// calls each run to the end.
				taskRunner = new TaskRunner(this);
				taskRunner.setTask(new PageLoadTask(this, curPage));
				taskRunner.setSuccessCallback(new SeekBarLoadSuccessCallback(
						this));
				taskRunner.setErrorCallback(new SeekBarLoadFailureCallback(this));

				taskRunner.execute();


	}

	/**
	 * 分頁數據加載後的操作
	 */
	protected void onPageLoaded(PageResult pageResult, int index,
			int curPage, int totalPage) {
	}

	protected final void initList(Context context,
			ArrayList<Object> dataList) {
		Logger.verbose("CommonListActivity", "*********************************************************initList");
		// initList must run after the layout is set, because it looks up the seek bar and the list
		// view.
		this.layoutResId = R.layout.shortvideorowtop;
		this.setListAdapter(new SeekBarItemAdapter(context, dataList));
		this.verticalSeekBar = (VerticalSeekBar) findViewById(R.id.verticalSeekBar);

		// The horizontal bar gets a listener only if a subclass has assigned seekBar before
		// calling initList.
		if (this.seekBar != null) {
			this.seekBar.setOnSeekBarChangeListener(this.seekBarListener);
		}

		if (this.verticalSeekBar != null) {
			this.verticalSeekBar
					.setOnSeekBarChangeListener(this.verticalListener);
		}
		this.getListView().setOnScrollListener(this.scrollListener);
		this.getListView().setOnTouchListener(this.touchListener);
		// parseInt throws NumberFormatException if the resource text is not a whole number, and
		// the default of 20 is then left in place.
		pageSize = Integer.parseInt(this.getString(AppResources.StringResource.pageSize));
	}

	protected void onLoadComplete() {
	}

	protected void onPageChanged(int pageno) {
	}
	

	/**
	 * 重新加載
	 */
	public final void refresh() {
		// refresh is the only method here that sets loadMode, marking the load that follows as a
		// reload.
		loadMode = 1;
		loadPage(0);
	}

	protected final int getCount3() {
		// The cast requires the adapter installed by initList.
		return ((SeekBarItemAdapter) this.getListAdapter()).getCount();
	}
}
