/*
 * Screen that lists check-ins for one asset and lets the user post a new one. onCreate copies the
 * asset fields from the launching intent into assetInfo, builds the query URL, attaches an empty
 * adapter with a loading footer and starts the first load through loadData. submitCheckIn hands
 * the entered text to a task run under a progress title. submitComment sends the form fields with
 * device identifiers and returns a result code, and addOrUpdateComment puts posted text at the top
 * of the list. The adapter, the query URL and the session string are static, so every instance
 * shares them.
 */
package com.allavel.other;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.allavel.AppResources;
import com.allavel.common.AssetItem;
import com.allavel.common.DateUtils;
import com.allavel.common.ImageCache;
import com.allavel.common.Logger;
import com.allavel.common.NumberUtils;
import com.allavel.common.UrlConfig;
import com.allavel.common.activity.BaseListActivity;
import com.allavel.common.async.TaskRunner;
import com.allavel.exchange.model.ExchangeInfo;

import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class CheckInActivity extends BaseListActivity {

	private final String tag = "CheckInActivity";
	
	AssetItem assetInfo;
	ExchangeInfo comment;
	static String[] friendTextArray = null;//@文本数组
	View footerView;
	/**
	 * Set to this in onCreate and reassigned by loadData. submitCheckIn and submitComment look up
	 * views and device data through it, so it must be set before they run.
	 */
	CheckInActivity activity = null;
    private ArrayList<ExchangeInfo> comments;
    
    /**
     * Static, so it is shared across instances. onCreate resets it to null, and addOrUpdateComment
     * assigns it whenever it installs a new adapter.
     */
    static CommentListAdapter adapter;

	private final int modeNone = 0;
	private final int modeFirst = 1;
	private final int modeSecond = 2;
	private final int modeThird = 3;
	private final int modeFourth = 4;
	private final int modeFifth = 5;
	private final int modeSixth = 6;
	private final int modeSeventh = 7;
	private final int modeEighth = 8;
	private final int modeNinth = 13;
	private final int modeZero = 0;
	private final int modeOne = 1;
	
	/**
	 * Set in onCreate to the query URL built from the asset. Because it is static, each newly
	 * created instance overwrites it.
	 */
	static String commentListJson = "";
	/**
	 * Cleared to an empty string on every onResume.
	 */
	static String loginSession = "";
	
	String loginName = "";
	String assetKey = "";	
	private final String checkinPackage = "com.allavel.checkin";	
	/**
	 * Id of the most recently started load thread, recorded by loadData. It is -1 until the first
	 * load.
	 */
	long threadId = -1;
	
	/**
	 * Stamps the comment with today's date as yyyy-MM-dd. If its text, kept in iconUrl, is not
	 * blank, it copies the fields into a new entry. With no list yet, the entry is appended and a
	 * new adapter is installed; otherwise it goes to the top of the current adapter. It returns
	 * true unless an exception occurs.
	 */
	private boolean addOrUpdateComment(final ExchangeInfo comment) {
		boolean ret = false;
		try {
			Date curDate = new Date(System.currentTimeMillis());
			comment.setAppKey(DateUtils.formatDate(curDate, "yyyy-MM-dd"));//签到日期
			
			// Any of these three conditions is treated as an empty list, so the adapter is rebuilt
			// rather than prepended to.
			if (comments == null || comments.size() <= 0 || adapter.getCount() <= 0) {
				
				if(comment.getIconUrl().trim().length() > 0) {
					ExchangeInfo newone = new ExchangeInfo();
					newone.setCoverUrl(comment.getDetailUrlValue());
					newone.setTitle(comment.getTitle());
					newone.setPackageName(comment.getPackageName());
					newone.setIconUrl(comment.getIconUrl());
					newone.setAppKey(comment.getAppKey());
					comments.add(newone);
				}
				// The static field is pointed at the new adapter, so later calls with a non-empty
				// list take the prepend branch.
				setListAdapter(new CommentListAdapter(this, AppResources.LayoutResource.checkindialog, comments));
				adapter = (CommentListAdapter) getListAdapter();				
			
			} else {				
				
				if(comment.getIconUrl().trim().length() > 0) {
					ExchangeInfo newone = new ExchangeInfo();
					newone.setCoverUrl(comment.getDetailUrlValue());
					newone.setTitle(comment.getTitle());
					newone.setPackageName(comment.getPackageName());
					newone.setIconUrl(comment.getIconUrl());
					newone.setAppKey(comment.getAppKey());
					Logger.logError("dev", "-----check--"+ newone.getCategoryName());
					// Prepending puts the newest check-in first once notifyDataSetChanged runs
					// below.
					adapter.prependComment(newone);
				}
			}
			
			adapter.notifyDataSetChanged();
			ret = true;

		} catch (Exception e) {
			// Any failure, including a null text on the comment, is reported only as false.
			ret = false;
		}
		
		return ret;
	}

	/**
	 * Forwards to the private instance method of the given activity, so other classes in the
	 * package can reach it.
	 */
	static boolean addOrUpdateComment(CheckInActivity activity, ExchangeInfo comment) {
		return activity.addOrUpdateComment(comment);
	}

	// Posts the entered check-in text while a progress dialog is shown
	void submitCheckIn() {
		// The view is looked up through the activity field, so that field must already be set. A
		// missing edit view gives an empty string instead of failing.
		EditText contentEdit = (EditText) activity.findViewById(AppResources.IdResource.checkin_content);
		String content = contentEdit == null ? "" : contentEdit.getText().toString();
		TaskRunner task = new TaskRunner(this);
		task.setTitle("正在评论中,请稍等...");
		task.setTask(new LoadCheckInItemTask(this, content));
		task.setSuccessCallback(new LoadCheckInItemSuccessCallback(this));
		task.setErrorCallback(new LoadCheckInItemErrorCallback(this));
		task.execute();
	}
	
	/**
	 * 签到
	 * @param assetinfo :签到对象，具体值
	 * @param loginName：用户登录名
	 * @param textComment：@内容
	 */
	public final int submitComment(AssetItem assetinfo, String loginName, String textComment){
		String url = UrlConfig.signAddUrl;
		StringBuffer urlBuffer = new StringBuffer();
		Map<String, Object> map = new HashMap<String, Object>();
		// The method returns 4 with no request when the login name is null or blank. It returns 1
		// when assetinfo is null or an exception is thrown before the request returns. Otherwise
		// it returns the code from fetchResultCode.
		int result = 1;
		
		urlBuffer.append(url);
		CheckInHelper.getInstance();
		try {
			if (loginName == null || "".equals(loginName.trim())) {
				result = 4;
				return result;
			} else {
				if (assetinfo != null) {
					comment = new ExchangeInfo();
					// Each field is sent only when present: numbers when non-negative, strings
					// when not blank. The same values are copied into the comment field. The keys
					// match the intent extras read in onCreate; for example, the assetid extra
					// stored as fileSize is sent back as assetid.
					if (assetinfo.getFileSize() >= 0) {
						map.put("assetid", assetinfo.getFileSize());
						comment.setUpdateTime(assetinfo.getFileSize());
					}
					if (assetinfo.getTimestamp() >= 0) {
						map.put("itemid", assetinfo.getTimestamp());
						comment.setSizeBytes(assetinfo.getTimestamp());
					}
					if (assetinfo.getDownloadUrl() != null && !"".equals(assetinfo.getDownloadUrl().trim())) {
						map.put("assettype", assetinfo.getDownloadUrl().trim());
						comment.setPackageName(assetinfo.getDownloadUrl().trim()); 
					}
					if (assetinfo.getLabel() != null && !"".equals(assetinfo.getLabel().trim())) {
						map.put("assetcode", assetinfo.getLabel().trim());
						comment.setSubtitle(assetinfo.getLabel().trim());
					}
					if ( !"".equals(loginName.trim()) && loginName != null) {
						// Single-argument URLEncoder.encode uses the platform default charset.
						map.put("username", URLEncoder.encode(loginName.trim()));
						comment.setTitle(loginName);
					}
					if (assetinfo.getVersion() != null && !"".equals(assetinfo.getVersion().trim())) {
						map.put("assetname", URLEncoder.encode(assetinfo.getVersion().trim()));
					}
					if ( !"".equals(textComment.trim()) && textComment != null) {
						// The raw text is also stored as the comment's iconUrl, which
						// addOrUpdateComment checks for non-blank text before adding an entry.
						map.put("text_comments", URLEncoder.encode(textComment));
						comment.setIconUrl(textComment);
					}
					String macAddr = CheckInHelper.getMacAddress2(activity);//获取mac地址
					String deviceId = CheckInHelper.getDeviceId2(activity);//获取deviceid
					if (macAddr != null) {
						map.put("mac", macAddr);
					}
					if (deviceId != null) {
						map.put("deviceid", deviceId);
					}
					if (assetinfo.getIconUrl() != null && !"".equals(assetinfo.getIconUrl())) {
						// onCreate stored the assetKey extra as the asset's iconUrl, so here it
						// becomes the comment's coverUrl.
						comment.setCoverUrl(assetinfo.getIconUrl().trim());
					}
					CheckInHelper.getInstance();
					// The URL buffer holds only the sign-add URL; every field travels in the map.
					result = CheckInHelper.fetchResultCode(urlBuffer.toString(), map);
				}
			}
		} catch (Exception e) {
		}
		
		return result;		
	}
	
	 /**
     * 解析json数组，返回list
     */
    public final ArrayList<ExchangeInfo> parseComments(JSONArray commentsArray) {
    	ArrayList<ExchangeInfo> ret = null;
    	try {
    		// The activity's comments field is replaced as a side effect, so the returned list and
    		// the field are the same object.
    		comments = new ArrayList<ExchangeInfo>();
    		CheckInHelper.getInstance();
	    	for (int i = 0; i < commentsArray.length(); i++) {
	    		JSONObject comment = (JSONObject)commentsArray.get(i);	    			
	    		ExchangeInfo comm = new ExchangeInfo();
	    		String createTime = CheckInHelper.getJsonString(comment, "createtime");
	    		// Keeps the text up to two characters after the last hyphen, so a yyyy-MM-dd
	    		// HH:mm:ss value becomes yyyy-MM-dd. With no hyphen, only the first two characters
	    		// are kept.
	    		String dates = createTime.substring(0, createTime.lastIndexOf("-") + 3);
	    		// getView reads these slots: title as the name, appKey as the date, iconUrl as the
	    		// text, detailUrl for the sex icon and thumbnail for the photo.
	    		comm.setTitle(CheckInHelper.getJsonString(comment, "username"));
	    		comm.setAppKey(dates);
	    		comm.setIconUrl(CheckInHelper.getJsonString(comment, "text_comments"));
	    		comm.setCreatedTime(NumberUtils.longOrDefault(CheckInHelper.getJsonString(comment, "id"), 0));
	    		comm.setThumbnail(NumberUtils.stringOrDefault(CheckInHelper.getJsonString(comment, "userphoto"), ""));
	    		comm.setDetailUrl(NumberUtils.stringOrDefault(CheckInHelper.getJsonString(comment, "sex"), ""));
	    		comm.setTagList(NumberUtils.stringOrDefault(CheckInHelper.getJsonString(comment, "area"), ""));
	    		comm.setCategoryName(NumberUtils.stringOrDefault(CheckInHelper.getJsonString(comment, "nickName"), ""));
	    		comm.setRemark(NumberUtils.stringOrDefault(CheckInHelper.getJsonString(comment, "signature"), ""));
	    		comm.setExtra(NumberUtils.stringOrDefault(CheckInHelper.getJsonString(comment, "profession"), ""));
	    		comm.setLabel(NumberUtils.stringOrDefault(CheckInHelper.getJsonString(comment, "birthday"), ""));
		        comments.add(comm);
	    	}	    	
	    	ret = comments;
    	} catch(JSONException e) {
    	} 
    		
        // On a JSON error null is returned, though the comments field may already hold the entries
        // parsed before it.
        return ret;
    }

	/**
	 * These listeners and handlers are created when the instance is built, so they already exist
	 * when onCreate attaches the scroll, submit and item-click listeners.
	 */
	AdapterView.OnItemClickListener itemClickListener = new CheckInItemClickListener(this);

	View.OnClickListener submitListener = new CheckInSubmitListener(this);

	AbsListView.OnScrollListener scrollListener = new EndlessScrollListener(this);

	Handler listHandler = new CheckInHandler2(this);

	Handler loadHandler = new CheckInHandler3(this);

	Handler commentHandler = new CheckInHandler(this);

	/**
	 * Adapter over ExchangeInfo entries that keeps its own reference to the list. Add, prepend and
	 * set change the rows that getCount and getView read. getCount reports 0 for a null list.
	 */
	final class CommentListAdapter extends ArrayAdapter {
		private final ImageCache imageLoader = ImageCache.getInstance();
			
		Context context;
		private List<ExchangeInfo> comments;

		public CommentListAdapter(Context context, int textViewResourceId,
				List<ExchangeInfo> objects) {
			super(context, textViewResourceId, objects);
			this.comments = objects;
			this.context = context;
		}

		public final ExchangeInfo getComment(int index) {
			return comments.get(index);
		}

		public final void setComment(int index, ExchangeInfo comment) {
			comments.set(index, comment);
		}

		public final void addComment(ExchangeInfo comment) {
			// A null list is replaced on the first add, so adding works even when the adapter was
			// built without data.
			if (comments == null) {
				comments = new ArrayList<ExchangeInfo>();
			}
			comments.add(comment);
		}

		@Override
		public final void add(Object object) {
			// ArrayAdapter.add is routed through addComment, so items land in the list that
			// getCount and getView read.
			addComment((ExchangeInfo) object);
		}

		public final void prependComment(ExchangeInfo comment) {
			// Inserting at index 0 shifts the other entries down by one, so the new check-in shows
			// first.
			comments.add(0, comment);
		}

		@Override
		public final int getCount() {
			if (comments == null)
				return 0;
			else
				return comments.size();
		}

		@Override
		public final Object getItem(int index) {
			return getComment(index);
		}

		@Override
		public final View getView(int index, View v, ViewGroup parent) {

			// A row view passed back for reuse keeps its old content, so each field below is reset
			// rather than assumed empty.
			if (v == null) {
				LayoutInflater vi = LayoutInflater.from(context);
				v = vi.inflate(AppResources.LayoutResource.checkin_listview, null);
			}

			ExchangeInfo comment = comments.get(index);
			if (comment != null) {

				TextView unameView = (TextView) v
				    .findViewById(AppResources.IdResource.unametx);
				if (unameView != null) {
					unameView.setText(comment.getTitle().trim());					
				}
				
				TextView createTimeView = (TextView) v
			    	.findViewById(AppResources.IdResource.checkincreatetime);
				if (createTimeView != null) {
					createTimeView.setText(comment.getAppKey());
				}		

				TextView commView = (TextView) v
				    .findViewById(AppResources.IdResource.text_comments);
				if (commView != null) {
					commView.setText(comment.getIconUrl());
				}
				
				ImageView usexView = (ImageView) v//性别图标
			    	.findViewById(AppResources.IdResource.usersex);
				// The sex icon is cleared first, so a reused row keeps no earlier icon when this
				// entry matches neither value below.
				if (usexView != null) {
			    	usexView.setImageDrawable(null);
			    	usexView.setTag(null);
				}
				// parseComments stores the sex text in detailUrl. A value containing 女 shows
				// wman1, and one containing 男 shows man1.
				if (usexView != null && comment != null 
						&& comment.getDetailUrl() != null 
								&& comment.getDetailUrl().contains("女")) {		
					usexView.setImageDrawable(v.getResources().getDrawable(AppResources.DrawableResource.wman1));	
				} else if (usexView != null && comment != null 
    					&& comment.getDetailUrl() != null 
    							&& comment.getDetailUrl().contains("男") ) {
    				usexView.setImageDrawable(v.getResources().getDrawable(AppResources.DrawableResource.man1));	
    			}
				
				ImageView upView = (ImageView) v
			    	.findViewById(AppResources.IdResource.userphoto);
				// The default photo and tag are set before any remote load, so rows without a
				// usable thumbnail still show a placeholder.
				if (upView != null) {
					upView.setImageResource(AppResources.DrawableResource.default_user);
					upView.setTag(AppResources.DrawableResource.default_user);
				}
				// A thumbnail is skipped when it is null, blank or the literal text null.
				if (upView != null && comment.getThumbnail() != null  
	    				&& comment.getThumbnail().trim().length() > 0
	    				&& !"null".equals(comment.getThumbnail().trim())) {
					String photoThumbnail = comment.getThumbnail();
					
	    			upView.setImageResource(AppResources.DrawableResource.default_user);
					// Tagging the view with the photo URL records which image this row now
					// expects.
					upView.setTag(photoThumbnail);
	    			
	    			try {
		    			Bitmap coverBmp = null;	    	
			    		if (photoThumbnail != null) {
			    			coverBmp = imageLoader.loadBitmapAsync(photoThumbnail, new CheckInImageCallback(this));
			    		}

		    			// When the loader returns a bitmap directly, it is shown now; a null
		    			// result leaves the placeholder in place.
		    			if (coverBmp != null) {
		    				upView.setImageBitmap(coverBmp);
		    			}
	    			
			        } catch (Exception e) {
			        }  
				}

			}

			return v;
		}

	}
	
	protected final void loadData(boolean refresh, Context checkinActivity) {	
		// The passed context is cast, so it must be a CheckInActivity or a ClassCastException is
		// thrown.
		activity = (CheckInActivity)checkinActivity;
		footerView.findViewById(AppResources.IdResource.listLoading).setVisibility(View.VISIBLE);
		Thread thread = new CheckInLoadThread(this, refresh);
		// The id is recorded before start, so it is already in place when the new thread begins
		// running.
		threadId = thread.getId();
		thread.start();
		Log.v(tag, "end getData ....");
	}
	
	@Override
	protected void onCreate(Bundle icicle) {
		// The content view is set before super.onCreate, so the layout exists when the base list
		// activity's onCreate runs.
		setContentView(AppResources.LayoutResource.checkindialog);
		super.onCreate(icicle);		
		// Each screen starts with an empty list, and resetting the static adapter drops one left
		// by an earlier instance.
		comments = new ArrayList<ExchangeInfo>();
		comment = null;
		adapter = null;
		
		activity = this;
		
		CheckInHelper.getInstance();
		friendTextArray = (String[])activity.getResources().getStringArray(AppResources.ArrayResource.friend_text_array);
		footerView = View.inflate(activity, AppResources.LayoutResource.listfooter, null);
		getListView().setFooterDividersEnabled(false);
		// The footer is added before setListAdapter, which older Android versions require for
		// addFooterView.
		getListView().addFooterView(footerView);		
		//得到传的值		
		long timestamp = getIntent().getLongExtra("itemid", 0);
		long fileSize = getIntent().getLongExtra("assetid", 0);
		String version = getIntent().getStringExtra("assetname");
		String label = getIntent().getStringExtra("assetcode");
		String downloadUrl = getIntent().getStringExtra("assettype");
		String description = getIntent().getStringExtra("bigimageurl");	
		assetKey = getIntent().getStringExtra("assetKey");
		
		loginName = CheckInHelper.getUserName(activity);//获取登录名
			
		// The extras read above map onto AssetItem fields: itemid to timestamp, assetid to
		// fileSize, assetname to version, assetcode to label, assettype to downloadUrl and
		// bigimageurl to description. Missing numbers default to 0.
		assetInfo = new AssetItem();
		assetInfo.setTimestamp(timestamp);
		assetInfo.setFileSize(fileSize);
		assetInfo.setVersion(version);
		assetInfo.setLabel(label);
		assetInfo.setDownloadUrl(downloadUrl);
		assetInfo.setDescription(description);
		// assetKey is kept as iconUrl, which submitComment later copies into the comment's
		// coverUrl.
		assetInfo.setIconUrl(assetKey);				
		
		String commentListUrl = CheckInHelper.buildQueryUrl(UrlConfig.signFindUrl, assetInfo);	
		commentListJson = null;
		commentListJson = commentListUrl;
		
		CheckInActivity checkInAct = new CheckInActivity();
		CommentListAdapter checkadapter = (CommentListAdapter)checkInAct.new CommentListAdapter(this, AppResources.LayoutResource.checkindialog, comments);
		// The adapter wraps the comments list created above, so entries added to that list appear
		// after notifyDataSetChanged.
		setListAdapter(checkadapter);

		getListView().setOnScrollListener(scrollListener);
		// The first load runs as a refresh, with the footer spinner shown.
		loadData(true, activity);	
		
		Button checkinSubmitBtn = (Button) activity.findViewById(AppResources.IdResource.checkin_submitbtn);

		ImageView hideView = (ImageView) activity.findViewById(AppResources.IdResource.hideconent);

		checkinSubmitBtn.setOnClickListener(submitListener);
		
		hideView.setOnClickListener(new ToggleHideListener(this));
		
		getListView().setOnItemClickListener(itemClickListener);

		
		Button backButton = (Button)findViewById(AppResources.IdResource.logout_back_button);
		if (backButton != null){
			backButton.setOnClickListener(new FinishOnClickListener(this));
		}
		
		TextView titleText = (TextView)findViewById(AppResources.IdResource.title_msg);
		if (titleText != null) {
			// setMaxWidth takes pixels. The title shows the asset name from the assetname extra.
			titleText.setMaxWidth(320);
			titleText.setText(version);
		}
	}

	@Override
	protected void onResume() {
		Log.v(tag, "---------onResume---------------");
		
		// The static session string is cleared on every resume.
		loginSession = "";
		// The login name is read again only when blank, so a name found on an earlier pass is
		// kept.
		if ("".equals(loginName.trim()) || loginName == null) {
			CheckInHelper.getInstance();
			loginName = CheckInHelper.getUserName(activity);
		}
		
		Log.v(tag, "LoginName = " + loginName);
		super.onResume();		
	}	
}
