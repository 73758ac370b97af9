/*
 * Lists short videos in pages fetched from a search service. loadPageData builds a query URL from
 * the language filter and the site rules, and parseSearchResult reads the XML reply with
 * ShortvideoSaxHandler. The base list activity then hands each row to getItemView, which fills its
 * text and thumbnail and, as rows scroll into view, asks for the next or previous page. Clicking a
 * row plays it and up to four following rows through ContinuousPlayer. The more menu, the
 * add-to-list dialog, the video info fetch and the download request each run as TaskRunner jobs
 * with their own callbacks. onCreate starts and binds DownloadService, and onResume loads the
 * first page whenever the list is empty.
 */
package com.allavel.shortvideo.mv;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import com.allavel.common.DeviceUtils;
import com.allavel.common.ImageCache;
import com.allavel.common.HttpUtils;
import com.allavel.common.Logger;
import com.allavel.common.SiteRuleManager;
import com.allavel.common.SystemConfigManager;
import com.allavel.common.activity.CommonSeekBarListActivity;
import com.allavel.common.activity.PageResult;
import com.allavel.common.async.TaskRunner;
import com.umeng.analytics.MobclickAgent;

import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import javax.xml.parsers.SAXParser;
import javax.xml.parsers.SAXParserFactory;
import com.allavel.common.ApiUrls;

public class ShortvideoActivity extends CommonSeekBarListActivity {
	static String TAG = "ShortvideoActivity";
    private ProgressDialog progressDialog = null;
	private ImageCache imageLoader;
	final Activity activity = this;
	String[] addFormNames = null;
	
	DownloadService downloadService = null;
	private ServiceConnection serviceConnection = null;
	private boolean bound = false;
	
	String[] menuItems = null;
	
	/**
	 * Static, so one counter is shared by every instance; onResume resets it to 0.
	 */
	public static int resumeCount = 0;
	
	Handler handler2 = new ShortvideoMessageHandler(this);
	
	/**
	 * Holds the name field of the add-list dialog built in onCreateDialog; it stays null until
	 * that dialog is first created.
	 */
	EditText formNameInput = null;
	/**
	 * 0 means no language filter. 3 selects languages 3 and 4 together, and any other value
	 * selects that single language (see loadPageData).
	 */
	private int languageFilter = 0;
	MusicItem selectedItem;
	int pendingIndex;
	
	View.OnClickListener refreshListener = new ShortvideoRefreshListener(this);
	
	/**
	 * Returns the clicked item followed by up to four items after it, for continuous play; fewer
	 * come back near the end of the loaded list.
	 */
	List<MusicItem> collectPage(int position) {
        List<MusicItem> musics = new ArrayList<MusicItem>();
        collectItems(position, 0, musics);
        return musics;
	}
	
	/**
	 * Recurses with i from 0 to 4, adding the item at position+i each time. It stops early when
	 * getItem returns null or throws, and the swallowed exception leaves the items gathered so far
	 * in the list.
	 */
	private void collectItems(int position, int i, List<MusicItem> items){
		if(i<5){
			try{
				Object item = ((SeekBarItemAdapter)getListAdapter()).getItem(position+i);
				if(item==null) return;
				items.add((MusicItem)item);
				collectItems(position,i+1,items);
			}catch(Exception ex){
				
			}
		}
	}
	
	/**
	 * Runs the add-to-list work for the item at position in a TaskRunner titled with mf_svadd_ing.
	 * Every callback receives this activity; the task and success callbacks also get the target
	 * list name.
	 */
	void addToMusicForm(String formName, int position) {
		TaskRunner taskRunner = new TaskRunner(activity);
		taskRunner.setTitle(getString(R.string.mf_svadd_ing));
		taskRunner.setTask(new AddVideoCallback(this, formName, position));
		taskRunner.setSuccessCallback(new AddVideoErrorCallback(this, formName));
		taskRunner.setErrorCallback(new AddVideoDoneCallback(this));
		taskRunner.execute();
	}
	
	/**
	 * 验证title是否可用
	 */
	public static boolean isValidTitle(String title){
		// Counts characters in U+4E00–U+9FA5, the common CJK ideographs. With no capture groups,
		// groupCount() is 0, so each match adds exactly 1.
		String regEx = "[\u4e00-\u9fa5]"; 
        Pattern p = Pattern.compile(regEx); 
	    Matcher m = p.matcher(title);
		int intCount = 0;
		while (m.find()) { 
			for (int i = 0; i <= m.groupCount(); i++) { 
				intCount += 1;
			}
		}
		// With no such characters, up to 21 characters are allowed; with n of them (n below 12),
		// up to 24-n. Example: 3 CJK characters in a 20-character title gives 20 <= 21, so true.
		// 12 or more CJK characters always gives false.
		if(intCount<=0){
			if(title.length()<=21)
				return true;
			else
				return false;
		}else if(intCount<12&&title.length()<=(24-intCount)){
			return true;
		}else
			return false;
	}
	
	private String getCategoryName(String categoryCode) {
        // Default label, returned when the config or site list is missing or no site code matches.
        String category = "其他";	
		
		SystemConfigManager systemConfigManager = SystemConfigManager.getInstance(getApplication());
		if (systemConfigManager==null)
			return category;
		
		SiteRuleManager siteRuleManager = systemConfigManager.getSiteConfigs();
		if(siteRuleManager==null)
			return category;
		
		ArrayList<SiteRuleManager.SiteRule> sites = siteRuleManager.getAllSites();
		if (sites==null || sites.size()==0)
			return category;
		
		for (SiteRuleManager.SiteRule site: sites) {
			// The first site whose code equals the given code wins; a null categoryCode never
			// matches.
			if (site.getCode().equals(categoryCode)) {
				category = site.getName();
				break;
			}
		}
		
		return category;	
	}

	/**
	 * Fetches queryUrl and parses the XML with ShortvideoSaxHandler. Any failure, including a null
	 * stream, is printed and yields null, which loadPageData treats as no page.
	 */
	private static SearchResults parseSearchResult (String queryUrl) {
		
		InputStream in = null;
        ShortvideoSaxHandler shortvideoSaxHandler = new ShortvideoSaxHandler();
        SearchResults searchResults = null;
		try {	
			in = HttpUtils.getStreamNoContext(queryUrl);
			if(in==null)
				 throw new IOException("inputStream is null:"+queryUrl);
			SAXParserFactory factory = SAXParserFactory.newInstance();					
			SAXParser parser = factory.newSAXParser();			
			parser.parse(in, shortvideoSaxHandler);

			searchResults = shortvideoSaxHandler.getResult();
			
		} catch (Exception e) {
 			e.printStackTrace();
		}
		
		return searchResults;
	}
	
	/**
	 * Uses the same TaskRunner pattern as addToMusicForm, with callbacks that build a new list.
	 */
	void createMusicForm() {
		TaskRunner taskRunner = new TaskRunner(activity);
		taskRunner.setTitle(getString(R.string.mf_build_ing));
		taskRunner.setTask(new BuildListStartCallback(this));
		taskRunner.setSuccessCallback(new BuildListSuccessCallback(this));
		taskRunner.setErrorCallback(new BuildListFailCallback(this));
		taskRunner.execute();
	}
	
	/**
	 * Reloads the list from its first page: the loaded window is moved past page 1, so refresh()
	 * fetches page 1 again and its result replaces the items.
	 */
	void refreshList() {
		((SeekBarItemAdapter)getListAdapter()).clear();
		pageCount = 2;
		refresh();
	}
	
	@Override
	protected final PageResult loadPageData(int page, int itemsPerPage) {
		// The query is the base URL, then an optional language filter, the site rules' playable
		// query, and finally start and rows. Example: languageFilter 2, page 1 and 20 rows per
		// page appends &fq=language%3A2 (language:2), the playable query, then &start=1&rows=20.
		String searchQueryUrl = ApiUrls.searchUrl;		
		PageResult pageResult = new PageResult();
		if(languageFilter != 0){
			if(languageFilter == 3)
				searchQueryUrl += "&fq=language%3A3+OR+language%3A4";
			else
				searchQueryUrl += "&fq=language%3A"+languageFilter;
		}
		SystemConfigManager systemConfigManager = SystemConfigManager.getInstance(getApplication());
		// Without system or site config no URL can be built, so no page is returned.
		if (systemConfigManager==null)
			return null;		
		SiteRuleManager siteRuleManager = systemConfigManager.getSiteConfigs();
		if(siteRuleManager==null)
			return null;
		searchQueryUrl += "&" + siteRuleManager.buildPlayableQuery(getApplication());
		searchQueryUrl += "&start=" + page + "&rows=" + itemsPerPage;
		
		Logger.verbose(TAG, "searchQueryUrl=====" + searchQueryUrl);
		SearchResults searchResults = parseSearchResult(searchQueryUrl);
		// parseSearchResult may return null, in which case no page is returned.
		if (searchResults == null)
			return null;
		ArrayList<MusicItem> items = searchResults.getDocs();
		int total = searchResults.getNumFound();		
		pageResult.addItems(items);
		pageResult.setTotal(total);
		pageResult.setPage(page);		
		return pageResult;			
	}    
	
	@Override
	protected final View getItemView(Object _item, int position, View view) {
		// Fills the title, singer and source labels and the thumbnail, then decides whether
		// showing this row should trigger a page load.
		MusicItem item = (MusicItem)_item;
		if(item!=null){
			TextView toptext = (TextView) view.findViewById(R.id.toptext); // title			
			TextView toptext2 = (TextView) view.findViewById(R.id.toptext2); // singer
			TextView countText = (TextView) view.findViewById(R.id.countText); // 来源
			TextView svSmallPlayImg = (TextView) view.findViewById(R.id.smallPlayImg);
			ImageView svOplus = (ImageView) view.findViewById(R.id.oplusphoto); //image

			// The loading placeholder is set first. A bitmap returned at once replaces it;
			// otherwise ShortvideoImageCallback is handed the result later.
			if (svOplus!=null && svSmallPlayImg != null) {
				svSmallPlayImg.setVisibility(View.GONE);
				svOplus.setImageResource(R.drawable.image_loading);  //default image		
				String imageURL = item.getOplusPhoto();				
				Logger.verbose(TAG, "svOplus============" + imageURL);
				if (imageURL != null && imageURL.length() > 0) {
					// The tag records which URL this image view requested.
					svOplus.setTag(imageURL);
					Bitmap bitmap = imageLoader.loadBitmapAsync(imageURL, new ShortvideoImageCallback(this));
					if (bitmap != null) 
						svOplus.setImageBitmap(bitmap);

				} else {
					svOplus.setImageResource(R.drawable.mv_no_image);					
				}
			}			

			if(toptext!=null){
				toptext.setText(item.getAssetName());
			}
			if(toptext2!=null){
				toptext2.setText(item.getSinger());
			}
			if(countText!=null){
				// The item's reserved field is looked up as a site code; unknown codes fall back
				// to the default name.
				countText.setText("来自:"+getCategoryName(item.getReservedStr2()));
			}
			
			//更多
			ImageView more = (ImageView) view.findViewById(R.id.moremenuimage);
			if (more!=null) {
				// Each bind creates a new listener that carries this row's position and item.
				more.setOnClickListener(new MoreMenuClickListener(this, position, item));
			}
		}

		Logger.verbose("==================", enabled+"======="+position+"%%%%%%%%%%%%"+getCount3()+","+getCount3());

		// When enabled, showing the last row loads the next page if getCount3() is below
		// currentPage and loadMode is below currentPosition. Showing row 0 while pageCount exceeds
		// 1 loads the previous page. While disabled, showing row 0 only turns paging on, so later
		// scrolling can page.
		if(enabled){
			if(position==getCount3()-1){
				if(getCount3()<currentPage&&loadMode<currentPosition){
					loadPage(1);					
				}
			}else if(position==0&&pageCount>1){
				loadPage(-1);
			}
		}else if(!enabled&&position==0){
			enabled = true;
		}	
		
		return view;
	}
	
	@Override
	public void onCreate(Bundle icicle) {
		// The dialog is shown before super.onCreate and dismissed once the list is set up, all
		// within this same call.
		progressDialog = ProgressDialog.show(ShortvideoActivity.this, "Please wait...", "Retrieving data ...", true);
		super.onCreate(icicle);
		
		setContentView(R.layout.main);
		
		imageLoader = ImageCache.getInstance();
		
		TextView musicstatus = (TextView) findViewById(R.id.Status);	
		if(musicstatus!=null)
			musicstatus.setText(getString(R.string.retrieving));
		
		Button moreBtn = (Button) findViewById(R.id.moreData);
		moreBtn.setOnClickListener(new MoreDataClickListener(this));			
		
		initList(activity, new ArrayList<Object>());
		
		getListView().setTextFilterEnabled(true);
		getListView().setNextFocusLeftId(android.R.id.tabs);				

		progressDialog.dismiss();
		
		// The service is both started and bound; a started service keeps running apart from this
		// binding.
		serviceConnection = new DownloadServiceConnection2(this);
    	
		Intent intent = new Intent(this, DownloadService.class);
		startService(intent);
		
    	Intent service = new Intent(this, DownloadService.class);
        if (bindService(service, serviceConnection, Context.BIND_AUTO_CREATE))
            Logger.verbose(TAG, "succeeding in binding service");
        else
            Logger.verbose(TAG, "failed in binding service");
		
		bound = true;	
		
	}
	
	/**
	 * Same TaskRunner pattern, passing url to the task callback. selfActivity refers to this same
	 * activity.
	 */
	public final void fetchVideoInfo(String url) {
		TaskRunner taskRunner = new TaskRunner(selfActivity);
		taskRunner.setTitle("视频信息获取中..."); 
		taskRunner.setTask(new FetchInfoCallback(this, url));
		taskRunner.setSuccessCallback(new FetchInfoErrorCallback(this));
		taskRunner.setErrorCallback(new FetchInfoCancelCallback(this));
		taskRunner.execute();
	}	
	
	/**
	 * Same TaskRunner pattern, used for a download request.
	 */
	public final void showDownloadWaitDialog() {
		TaskRunner taskRunner = new TaskRunner(activity);
		taskRunner.setTitle("下载请求中,请稍等..."); 
		taskRunner.setTask(new DownloadStartCallback(this));
		taskRunner.setSuccessCallback(new DownloadSuccessCallback(this));
		taskRunner.setErrorCallback(new DownloadCancelCallback(this));
		taskRunner.execute();
	}	
	
	
	@Override
	protected Dialog onCreateDialog(int id) {
		Dialog dialog = null;
		LayoutInflater factory = null;
		View view = null;
		// Any other id yields a null dialog.
		switch (id) {
			case DIALOG_MUSICMENU_ID :    //更多菜单dialog
				// DLNA is offered only when the isDlnaSupported string resource is exactly "true".
				// The chosen labels are kept in menuItems.
				if(getString(R.string.isDlnaSupported).equals("true") ) {
					menuItems = new String[] { "播放", "下载", "连播", "加入歌单" , "MV分享" , "分享到微博" , "该歌手视频" , "DLNA"};
				}
				else {   
					menuItems = new String[] { "播放", "下载", "连播", "加入歌单" , "MV分享" , "分享到微博" , "该歌手视频" };
				}
				dialog = new AlertDialog.Builder(this)
				     .setTitle(getString(R.string.app_name))
				     .setItems(menuItems, new MenuItemClickListener(this))
				     .create();	
				break;				
			case DIALOG_ADDFORM_ID://添加歌单dialog
				factory = (LayoutInflater)activity.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		        view = factory.inflate(R.layout.dialogview, null);		        
		        formNameInput = (EditText)view.findViewById(R.id.addmusicformname);
				formNameInput.setHint(MusicFormService.getNextNewDirectoryName(activity));
				
				dialog = new AlertDialog.Builder(activity)
						.setView(view)
						.setTitle(getString(R.string.add_new_musicform))
						.setPositiveButton("确定", new AddFormConfirmListener(this))
						.setNegativeButton("取消", new AddFormCancelListener(this))
		        		.create();
				break;				
			}
		return dialog;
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
		Logger.verbose(TAG, "Starting shortvideo play"+position);
		// Records the singer in SingerDatabase, then plays the clicked item and up to four items
		// after it.
		MusicItem item = (MusicItem)((SeekBarItemAdapter)getListAdapter()).getItem(position);
		Logger.verbose(TAG, "Starting shortvideo "+item.toString());
		
		SingerDatabase sindb = new SingerDatabase(activity);
		sindb.saveSinger(item.getSinger());

		List<MusicItem> mvs = collectPage(position);
		
		ContinuousPlayer.getInstance().playMvs(mvs, this);			
	}	
	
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
    			// Refresh delegates to refreshListener, passing the list view as the clicked view.
    			refreshListener.onClick(getListView());
    	    	result = true;
                break; 	    
            default:	
                result = super.onOptionsItemSelected(item);
                break;
        }
        return result;
    }	
	
	/**
	 * Dialog ids handled by onCreateDialog.
	 */
	static final int DIALOG_MUSICMENU_ID = 1;
	static final int DIALOG_ADDFORM_ID = 3;
	

	@Override
	public void onPause() {
		
		super.onPause();
		MobclickAgent.onPause(this);
	}	
	
	@Override
	protected void onRestart() {
		
		super.onRestart();
	}	
	
	/**
	 * A second reference to this activity, set when the instance is created; fetchVideoInfo passes
	 * it to TaskRunner.
	 */
	private ShortvideoActivity selfActivity = this;
	
	@Override
	protected void onResume() {
		resumeCount = 0;
		// Loads the first page only when there is no adapter or it holds no items, so returning to
		// a filled list keeps its contents.
		if(((SeekBarItemAdapter)getListAdapter())==null||(((SeekBarItemAdapter)getListAdapter()).getCount()==0)){
			loadPage(1);					
		}
		DeviceUtils.setPartner(this, getString(R.string.partner));
		super.onResume();

	}	
	
	/**
	 * While a page loads, shows the progress bar and loading text and hides the more button.
	 */
	@Override
	protected final void beforeLoad() {		
		((ProgressBar)findViewById(R.id.statusProgress)).setVisibility(View.VISIBLE);
		((TextView)findViewById(R.id.Loading)).setText(getString(R.string.getdata));
		((Button) findViewById(R.id.moreData)).setVisibility(View.GONE);		
	}
	
	@Override
	protected final void onPageLoaded(PageResult pageResult, int page, int start, int end) {		
		
		// Only a non-null result updates the page label and the loaded range, shown as start-end
		// out of the total.
		if(pageResult!=null){
			TextView musicstatus = (TextView) findViewById(R.id.Status);			
			((ProgressBar)findViewById(R.id.statusProgress)).setVisibility(View.GONE);
			((TextView)findViewById(R.id.Loading)).setText("\u7b2c" + page+"\u9875 ");
			musicstatus.setText("\u5df2\u52a0\u8f7d"+start+"-"+end+"/"+pageResult.getTotal()+"\u6761\u8d44\u6e90\u3002");
		}		
	}
	
	/**
	 * Shows the more button again together with the network_problem toast.
	 */
	@Override
	protected final void onLoadComplete() {
		((Button) findViewById(R.id.moreData)).setVisibility(View.VISIBLE);
		Toast.makeText(activity, getString(R.string.network_problem), Toast.LENGTH_SHORT).show();			
	}
	
	/**
	 * Updates only the page label.
	 */
	@Override
	protected final void onPageChanged(int page) {
		((TextView)findViewById(R.id.Loading)).setText("\u7b2c" + page+"\u9875 ");
	}
}
