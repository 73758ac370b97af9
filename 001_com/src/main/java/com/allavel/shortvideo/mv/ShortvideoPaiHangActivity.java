/*
 * Shows a ranking list. loadRankList downloads a GBK text file of rank#url#title lines and drops
 * duplicate ranks. loadLocalData wraps the result for the base list activity, which binds each
 * entry through getItemView and loads its image through ImageCache. A footer row holds a loading
 * indicator and a button, and the more-data button appears when nothing was loaded. Tapping an
 * entry opens ShortvideoPaiHangListActivity with that entry's rank as the toptype extra, and
 * onResume loads the data whenever the list is empty.
 */
package com.allavel.shortvideo.mv;

import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.allavel.common.HttpUtils;
import com.allavel.common.ImageCache;
import com.allavel.common.Logger;
import com.allavel.common.activity.CommonListActivity;
import com.allavel.common.activity.PageResult;
import com.umeng.analytics.MobclickAgent;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import com.allavel.common.ApiUrls;

public class ShortvideoPaiHangActivity extends CommonListActivity {

	private static String TAG = "ShortvideoPaiHangActivity";
	
	private ImageCache imageLoader = null;
	
	private ShortvideoPaiHangActivity selfActivity = this;
	
	private View footerView;
	
	/**
	 * Blank lines and lines without '#' are skipped; the rest are split on '#' into rank, url and
	 * title. A non-numeric rank or fewer than three fields throws, and the catch then returns the
	 * entries read so far without removing duplicates.
	 */
	private static List<RankedItem> loadRankList() {
		
		List<RankedItem> rankList = new ArrayList<RankedItem>();
        
		String queryUrl = ApiUrls.rankListUrl;
        
        InputStream in = null;
		try {
			in = HttpUtils.getStreamNoContext(queryUrl);
			if(in==null)
				 throw new IOException("inputStream is null:"+queryUrl);

			InputStreamReader isr = new InputStreamReader(in,"gbk");
			BufferedReader reader = new BufferedReader(isr);
			String line;
			RankedItem rankedItem;
			while ((line = reader.readLine()) != null) {
				rankedItem = null;
				if (line!=null && line.trim().length()!=0) {
					if (line.indexOf("#")<0) {
						rankedItem = null;
					} else {
						final String[] contents = line.split("#");
						rankedItem = new RankedItem();
						rankedItem.setRank(Integer.parseInt(contents[0]));
						rankedItem.setUrl(contents[1]);
						rankedItem.setTitle(contents[2]);						
					}
				}
				
				if (rankedItem!=null) {
					rankList.add(rankedItem);
				}
			}

			reader.close();
			
		} catch (Exception e) {
			e.printStackTrace();
			return rankList;
		}
		
		if (rankList.size()>0) {
			/*
			 * deduplication
			 */
			Map<String, RankedItem> map = new HashMap<String, RankedItem>();
			for (int i=0 ; i< rankList.size(); i++) {
				RankedItem rankedItem = rankList.get(i);
				map.put(""+rankedItem.getRank(), rankedItem);
			}
			rankList = new ArrayList<RankedItem>();
			Set<String> keys = map.keySet();
			for (String key: keys) {
				rankList.add(map.get(key));
			}
		}
		
		return rankList;
	}
	
	@Override
	protected final PageResult loadLocalData() {
		// The footer shows its loading indicator while the list downloads.
		footerView.findViewById(R.id.listLoading).setVisibility(View.VISIBLE);
		footerView.findViewById(R.id.btnredata).setVisibility(View.GONE);
		PageResult pageResult = null;
		try {
			pageResult = new PageResult();
			List<RankedItem> rankList = loadRankList();
			// The more button is hidden when entries arrived and shown when none did.
			if(rankList != null && rankList.size() > 0){
				Logger.verbose(TAG, "list.size()  " + rankList.size());
				((Button) findViewById(R.id.moreData)).setVisibility(View.GONE);	        
			} else {
				Button moreButton = (Button) findViewById(R.id.moreData);
				if (moreButton!=null)
					moreButton.setVisibility(View.VISIBLE);
			}
				
			// loadRankList never returns null, so at worst an empty list is added.
			pageResult.addItems(rankList);

		} catch (Exception e) {
			// Any failure here shows the more button and returns the PageResult as it stands.
			Button moreButton = (Button) findViewById(R.id.moreData);
			if (moreButton!=null)
				moreButton.setVisibility(View.VISIBLE);
		}
		
		return pageResult;
	}
	
	@Override
	protected final View getItemView(Object _item, View view) {
		RankedItem item = (RankedItem) _item;
		if(item!=null){
			TextView phTitle = (TextView) view.findViewById(R.id.toptext); // title
			if (phTitle != null) {
				phTitle.setText(item.getTitle());
			}
			
			ImageView phImage = (ImageView) view.findViewById(R.id.paihangImage);
			if (phImage!=null) {
				phImage.setImageResource(R.drawable.image_loading);  //default image								
				// The entry's url is both the image address and the view's tag.
				phImage.setTag(item.getUrl());
				Bitmap bitmap = imageLoader.loadBitmapAsync(item.getUrl(), new PaiHangImageCallback(this));
				if (bitmap != null) 
					phImage.setImageBitmap(bitmap);
			}
		}
		
		return view;
			
	}
	
	@Override
	public void onCreate(Bundle savedInstanceState) {		
		
		super.onCreate(savedInstanceState);
		setContentView(R.layout.paihangconf);

		footerView = View.inflate(this, R.layout.listfooter, null);
		
		getListView().setFooterDividersEnabled(false);
		getListView().addFooterView(footerView);		
		((Button) footerView.findViewById(R.id.btnredata)).setOnClickListener(new PaiHangFooterClickListener(this));
	
		Button moreBtn = (Button) findViewById(R.id.moreData);
		if (moreBtn!=null) {
			moreBtn.setOnClickListener(new PaiHangMoreDataListener(this));
		}
		
		setupAdapter(selfActivity, new ArrayList<Object>(), R.layout.paihangconfrow);
		
		imageLoader = ImageCache.getInstance();
			
	}
	
	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		super.onCreateOptionsMenu(menu);		
		MenuInflater inflater = getMenuInflater();
		inflater.inflate(R.menu.shortvideomenu, menu);
		return true;
	}
	
	@Override
	protected void onListItemClick(ListView l, View v, int position, long id) {
		// Skips the footer row, which reports id -1 and sits at the position equal to the
		// adapter's item count.
		if(id==-1) return;
		if(position==getListAdapter().getCount()) return;
		
		if (getListAdapter()==null || getListAdapter().getCount()==0)
			return;
		
		RankedItem item =(RankedItem) getItem2(position);				
		
		Intent intent = new Intent();
		intent.setClass(selfActivity, ShortvideoPaiHangListActivity.class);
		// The rank is passed as a string extra.
		intent.putExtra("toptype", "" + item.getRank());
		startActivity(intent);
	}	  
	
	View.OnClickListener refreshListener = new PaiHangRefreshListener(this);
	
	 /**
     * Called when a menu item is selected.
     *
     * @param item The currently selected item.
     */
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        boolean result = true;
        
        switch (item.getItemId()) {        
            case R.id.menu_refresh:
    			refreshListener.onClick(getListView());
    	    	result = true;
                break; 	    	
            default:	
                result = super.onOptionsItemSelected(item);
                break;
        }
        
        return result;
    }
	
	@Override
	public void onPause() {
		
		super.onPause();
		MobclickAgent.onPause(this);
	}
	
	@Override
	protected void onResume() {
		
		// Loads only when there is no adapter or it is empty, so coming back to a filled list
		// keeps it.
		if(getListAdapter()==null||getListAdapter().getCount()==0)
			loadNextPage();
		
		super.onResume();
		MobclickAgent.onResume(this);
	}	
	
	@Override
	protected final void beforeLoad() {
		footerView.findViewById(R.id.listLoading).setVisibility(View.VISIBLE);
		footerView.findViewById(R.id.btnredata).setVisibility(View.GONE);		
	}
	
	@Override
	protected final void onDataLoaded(PageResult pageResult) {		
		// A null result leaves the footer's loading indicator visible.
		if(pageResult!=null){
			footerView.findViewById(R.id.listLoading).setVisibility(View.GONE);
			footerView.findViewById(R.id.btnredata).setVisibility(View.GONE);
		}		
	}
	
	/**
	 * Shows the more button again together with the network_problem toast.
	 */
	@Override
	protected final void onLoadComplete() {
		((Button) findViewById(R.id.moreData)).setVisibility(View.VISIBLE);
		Toast.makeText(selfActivity, getString(R.string.network_problem), Toast.LENGTH_SHORT).show();			
	}	
}
