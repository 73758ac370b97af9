/*
 * Shows one singer's page as a two-page ViewPager: the first page lists the singer's videos and
 * the second lists microblog posts with a load-more footer. onCreate builds both pages, reads the
 * singer name from the intent (or saved state when there is no intent), builds listUrl from it,
 * creates the adapters, starts the two loader threads and starts and binds DownloadService. Long
 * actions such as downloading, sending, publishing and building forms each run through a
 * TaskRunner given a title, a task, a success callback and an error callback; the static helpers
 * take the activity so other classes can start them. selectedPosition and autoPlayPending drive
 * auto-play in onActivityResult, dataThreadId records the newest list load thread, and totalCount
 * bounds the paging that VideoAdapter.getView triggers. Static utilities fetch and parse JSON and
 * XML feeds, pick a charset from response headers, check a title's length and run a share request
 * that reports its outcome as a numeric code.
 */
package com.allavel.shortvideo.mv;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Application;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.text.Html;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.text.style.URLSpan;
import android.text.util.Linkify;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import com.kaixin.KaiXin;
import com.allavel.common.ImageCache;
import com.allavel.common.Logger;
import com.allavel.common.NumberUtils;
import com.allavel.common.SiteRuleManager;
import com.allavel.common.SiteRuleManager.SiteRule;
import com.allavel.common.model.IconLabel;
import com.allavel.common.async.TaskRunner;
import com.allavel.exchange.model.ExchangeInfo;
import com.allavel.user.ShareAuthInfo;
import com.allavel.user.ShareFactory;
import com.allavel.user.ShareHandler;
import com.allavel.user.ShareObject;
import com.allavel.user.ShareSinaFactory;
import com.allavel.user.UserService;

import java.io.IOException;
import java.io.InputStream;
import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import javax.xml.parsers.SAXParser;
import javax.xml.parsers.SAXParserFactory;

import org.json.JSONArray;
import org.json.JSONObject;

import weibo4j2.WeiboOauth2;
import com.allavel.common.ApiUrls;

/**
 * Activity which displays a singer info page.
 */
public class SingerInfoActivity extends Activity {
	static String TAG = "SingerInfoActivity";
	MusicItem selectedItem;
	String singerName;
	ListView songListView;
	private ListView weiboListView;
	VideoAdapter videoAdapter;
	WeiboAdapter weiboAdapter;
	TextView statusText;
	ProgressBar statusProgress;
	TextView loadingText;
	Button moreDataButton;
	Button weiboMoreDataButton;
	View footerView;
	Context context;
	ViewPager viewPager;
	private SingerPagerAdapter pagerAdapter; 
	private LayoutInflater layoutInflater;
	List<View> pageViews;
	Button selectButton;
	private ImageCache imageCache;
	String listUrl;
	View singerInfoView = null;
	View weiboPanel = null;
	Bundle extras = null;
	com.allavel.common.SystemConfigManager configManager = null;
	/**
	 * Id of the most recent SingerInfoLoadThread, set by refreshData before the thread starts; -1
	 * until the first load.
	 */
	long dataThreadId=-1;
	private final int noneCode = 0;
	private final int sinaCode = 2;
	private final int qqCode = 3;
	private final int kaixinCode= 4;
	private final int renrenCode = 6;
	private final int codeSeven = 7;
	private final int codeEight = 8;
	private final int codeNine = 9;
	private final int codeTen = 10;
	private final int codeEleven = 11;
	private final int codeTimeout = 40034;
	private final int codeNetwork = 40002;
	/**
	 * Equals the resultCode that sendShareWithToken accepts as a second success value for share
	 * type 4, besides 0.
	 */
	private final int loginRequiredCode = 113;	
	/**
	 * Index into videoAdapter of the item being auto-played; onActivityResult advances it and sets
	 * it to -1 when auto-play ends or is cancelled.
	 */
	int selectedPosition = 0;
	/**
	 * Set when a play result comes back while the video list is still empty, so playback can
	 * continue once items exist.
	 */
	boolean autoPlayPending = false;
	/**
	 * Share type 1 is the type that sendShareWithToken routes through ShareSinaFactory instead of
	 * ShareFactory.
	 */
	protected final int sinaShareType = 1;
	private ProgressDialog progressDialog=null;
	
	/**
	 * Service instance held for the activity; onCreate binds through serviceConnection.
	 */
	DownloadService downloadService=null;
	private ServiceConnection serviceConnection=null;
	/**
	 * onDestroy calls unbindService only while this flag is true and clears it afterwards, so the
	 * unbind happens at most once.
	 */
	private boolean serviceBound = false; 
	String[] formNames = null;
	/**
	 * Same value as the default result of sendShareWithToken, returned when no bound account
	 * matches or an exception is swallowed.
	 */
	public final int codeInit = 111;
	/**
	 * Matches the 7 that sendShareWithToken returns for share type 2 when the share gave no usable
	 * result text.
	 */
	private final int qqShareFailCode = 7;
	/**
	 * Matches the 8 that sendShareWithToken returns for share type 1 when the share gave no usable
	 * result text.
	 */
	private final int sinaShareFailCode = 8;
	
	/**
	 * Shares through the first bound account whose share type matches and reports the outcome as a
	 * code: 200 when the result text is non-blank and not "failed", 111 when no account matches or
	 * any exception occurs, otherwise a code that depends on the share type. For example, type 4
	 * with resultCode "113" and no "result" key passes the check, skips the 200 branch and returns
	 * 113.
	 */
	public static int sendShareWithToken(String accessToken,int shareType,Context c) {
		// An empty or null list leaves result at its initial 111.
		List<ShareObject> scList=UserService.getInstance().getBoundShareAccounts();
		ShareFactory.getInstance();
		int result=111;
		try {
			ShareAuthInfo shareAuthInfo=new ShareAuthInfo(accessToken);
			if(scList!=null&&scList.size()>0) {
				ShareObject so=null;
				Iterator<ShareObject> scit=scList.iterator();
	        	while(scit.hasNext()) {
	        		ShareObject next=scit.next();
	        		// Only the first account of the requested type is used; any later duplicates
	        		// are ignored.
	        		if(next.getShareType()==shareType) {
	        			so=next;
	        			break;
	        		}
	        	}
	        	if(so!=null) {
	        		// ShareHandler.token is static and shared, so it is filled with the package
	        		// name only the first time it is found null.
	        		if(ShareHandler.token==null){
	        			ShareHandler.token=c.getPackageName();
	        		}
	        		Map map;
	        		// Types other than 1 and 4 use the two-argument ShareFactory.share; a null map
	        		// or a resultCode that doesn't read as 0 (1 is the default when parsing fails)
	        		// returns 405.
	        		if(shareType!=1&&shareType!=4) {
	        			map=ShareFactory.share(shareAuthInfo, so);
	        			if(map==null)
	        				return 405;
	        			// Any exception thrown while reading the map, for example a missing
	        			// resultCode, is caught below and yields 111.
	        			if(NumberUtils.parseIntOrDefault(map.get("resultCode"), 1)!=0&&NumberUtils.parseIntOrDefault(map.get("resultCode").toString(), 1)!=0)
	        				return 405;
	        		}
	        		else if(shareType==4) {
	        			// Type 4 uses the overload that also takes the Context; it continues only
	        			// when resultCode reads as 0 or as 113, and returns 14 otherwise.
	        			map=ShareFactory.share(shareAuthInfo, so, c);
	        			if(map==null)
	        				return 14;
	        			if(NumberUtils.parseIntOrDefault(map.get("resultCode"), 1)!=0&&NumberUtils.parseIntOrDefault(map.get("resultCode").toString(), 1)!=113)
	        				return 14;
	        		}
	        		else {
	        			// Type 1 goes through ShareSinaFactory; the static WeiboOauth2.resultCode
	        			// is checked before the map, so 20019 there wins even when a map came
	        			// back.
	        			ShareSinaFactory share2 = ShareSinaFactory.getInstance();
	        			map=share2.shareWithSina(c, shareAuthInfo, so);
	        			if(WeiboOauth2.resultCode==20019L) {
	        				return 20019;
	        			}
	        			// A null map or a resultCode other than 0 gives 404 for type 1.
	        			if(map==null||NumberUtils.parseIntOrDefault(map.get("resultCode"), 1)!=0) {
	        				return 404;
	        			}
	        		}
	        		
	        		String sharedStatus;
	        		// A missing "result" key counts as an empty status, which sends control to the
	        		// per-type codes below.
	        		if(map!=null&&map.containsKey("result")) {
	        			sharedStatus= map.get("result").toString();
	        		}
	        		else
	        			sharedStatus="";
	        		
	        		// Any non-blank status except "failed" (in any case) is treated as success,
	        		// whatever the share type.
	        		if(sharedStatus!=null&&sharedStatus.trim().length()!=0&&!sharedStatus.equalsIgnoreCase("failed")) {
	        			return 200;
	        		}
	        		// Per-type fallbacks when the status was blank or "failed": type 1 gives 8 and
	        		// type 2 gives 7.
	        		if(shareType==1) {
	        			return 8;
	        		}
	        		if(shareType==2) {
	        			return 7;
	        		}
	        		// Type 3 returns the static KaiXin.resultCode (1 if it doesn't parse) when the
	        		// map has a resultCode, and 13 when it doesn't.
	        		if(shareType==3) {
	        			if(map!=null&&map.get("resultCode")!=null) {
	        				result=NumberUtils.parseIntOrDefault(""+KaiXin.resultCode, 1);
	        			}
	        			else result=13;
	        			// KaiXin.resultCode is static, so it is reset to 0 after being read and
	        			// the next type-3 share does not see this call's code.
	        			KaiXin.resultCode=0;
	        			return result;
	        		}
	        		// Type 4 returns its own resultCode (for example 113), or 15 when there is
	        		// none; any other type falls through to 111.
	        		if(shareType==4) {
	        			if(map!=null&&map.get("resultCode")!=null) {
	        				return NumberUtils.parseIntOrDefault(map.get("resultCode").toString(), 1);
	        			}
	        			return 15;
	        		}
	        	}
			}
		}
		catch(Exception ex){
		}
		return result;
	}

	/**
	 * Finds the charset in a response-header map and falls back to "utf-8". For example, a
	 * Content-Type list printed as "[text/html; charset=GBK]" is lowercased to "...charset=gbk]",
	 * cut after "charset=" to "gbk]", and the "]" is removed, giving "gbk".
	 */
	public static String getCharset(Map<String, List<String>> maps) {
		String charset = "utf-8";
		for (String key : maps.keySet()) {
			// The whole list of values is flattened with List.toString, which is why a trailing
			// "]" has to be stripped later.
			String val = maps.get(key).toString();
			val = val.toLowerCase();
			int pos;
			// A null key, as in the status line of a header map, is skipped; header names are
			// compared ignoring case.
			if (key!=null && key.toLowerCase().equals("content-type")) {
				pos = val.indexOf("charset=");
				if (pos != -1) {
					// The first Content-Type that carries a charset ends the search.
					charset = val.substring(pos + 8).replace("]", "");
					break;
				}
			}
		}
		return charset;
	}

	
	/**
	 * Fetches a JSON document and turns each entry of its "statuses" array into a WeiboItem, in
	 * array order. Returns an empty list when the array is empty, and null on any failure,
	 * including one bad entry, so callers never get a partial list.
	 */
	public static ArrayList<WeiboItem> parseWeiboStatuses(String url) {
		ArrayList<WeiboItem> ww=new ArrayList<WeiboItem>();
		String json=null;
		try {
			json=com.allavel.common.HttpUtils.getStringNoContext(url);
			JSONObject jsonObj=new JSONObject(json);
			// A response without a "statuses" array throws here and the method returns null.
			JSONArray ja=jsonObj.getJSONArray("statuses");
			for(int i=0;i<ja.length();i++) {
				JSONObject jo=(JSONObject)ja.get(i);
				// Entries carrying a "deleted" key are skipped and do not count toward the result.
				if(!jo.has("deleted")) {
					WeiboItem w=new WeiboItem();
					w.setCreatedAt(jo.getString("created_at"));
					w.setText(jo.getString("text"));
					// Both picture URLs are read only when thumbnail_pic exists; if thumbnail_pic
					// is present without bmiddle_pic, getString throws and the whole call returns
					// null.
					if(jo.has("thumbnail_pic")) {
						w.setThumbnailPic(jo.getString("thumbnail_pic"));
						w.setBmiddlePic(jo.getString("bmiddle_pic"));
					}
					
					// The counts are stored as strings; WeiboAdapter later parses them with
					// Integer.valueOf.
					w.setRepostsCount(jo.getString("reposts_count"));
					w.setCommentsCount(jo.getString("comments_count"));
					JSONObject userObj=(JSONObject)jo.get("user");
					w.setScreenName(userObj.getString("screen_name"));
					w.setProfileImageUrl(userObj.getString("profile_image_url"));
					ww.add(w);
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
			// null, not an empty list, tells the caller that the fetch or the parse failed.
			return null;
		}
		return ww;
	}

	/**
	 * Publishes content of the given type through PublishTask behind a progress title; success
	 * does nothing further and errors go to ShowErrorCallback.
	 */
	static void publishContent(SingerInfoActivity activity, int type, ExchangeInfo content) {
		final TaskRunner taskRunner = new TaskRunner(activity.context);
		taskRunner.setTitle("正在发表中,请稍等...");
		taskRunner.setTask(new PublishTask(activity, content, type));
		taskRunner.setSuccessCallback(new NoOpCallback(activity));
		taskRunner.setErrorCallback(new ShowErrorCallback(activity));
		taskRunner.execute();
	}

	/**
	 * Posts a message with what = 6 and the string as obj to the activity's SingerInfoHandler;
	 * sendToTarget delivers it on the handler's looper thread, so callers on worker threads can
	 * use it.
	 */
	static void sendSingerInfoMessage(SingerInfoActivity activity, String obj) {
		Message message = Message.obtain(activity.handler);
		message.what = 6;
		message.obj = obj;
		message.sendToTarget();
	}

	/**
	 * Adds to the music form named formName through AddToFormTask2; AddToFormCallback2 gets the
	 * same name on success.
	 */
	static void addToMusicForm(SingerInfoActivity activity, String formName, int type) {
		final TaskRunner taskRunner = new TaskRunner(activity.context);
		taskRunner.setTitle(activity.getString(R.string.mf_svadd_ing));
		taskRunner.setTask(new AddToFormTask2(activity, formName, type));
		taskRunner.setSuccessCallback(new AddToFormCallback2(activity, formName));
		taskRunner.setErrorCallback(new AddToFormFailedCallback(activity));
		taskRunner.execute();
	}

	/**
	 * Static entry that lets other classes reach the private sendSongs.
	 */
	static void requestSendSongs(SingerInfoActivity activity, List<MusicItem> shortVideoList) {
		activity.sendSongs(shortVideoList);
	}

	/**
	 * Clears the auto-play flag; the return value is always false.
	 */
	static boolean clearAutoPlayPending(SingerInfoActivity activity) {
		activity.autoPlayPending = false;
		return false;
	}

	/**
	 * Runs SingerInfoInitTask under the form-building title; on success RefreshFormsAction runs,
	 * and errors go to DownloadFailedCallback.
	 */
	static void buildMusicForm(SingerInfoActivity activity) {
		final TaskRunner taskRunner = new TaskRunner(activity.context);
		taskRunner.setTitle(activity.getString(R.string.mf_build_ing));
		taskRunner.setTask(new SingerInfoInitTask(activity));
		taskRunner.setSuccessCallback(new RefreshFormsAction(activity));
		taskRunner.setErrorCallback(new DownloadFailedCallback(activity));
		taskRunner.execute();
	}
	
	/**
	 * Show the confirm Dialog.
	 * @param strMeg show content
	 * @param activity activity
	 */
	private void showConfirmDialog(String strMeg,Activity activity,final LoginCallback loginCallback){
		// The message is the dialog title; only the positive button reaches loginCallback, through
		// ConfirmClickListener.
		AlertDialog alert = new AlertDialog.Builder(
				activity).setTitle(strMeg)
				.setPositiveButton(R.string.str_ok,
						new ConfirmClickListener(this, loginCallback))
				.setNegativeButton(
						R.string.str_cancel, new NoOpClickListener(this)).create();
		alert.show();
	}
	
	/**
	 * Action run when the user confirms a showConfirmDialog prompt; shareContent passes either a
	 * login redirect or a login action.
	 */
	interface LoginCallback {
		/**
		 * On confirm click.
		 */
		void doLogin();
	}
	
/**
 * Sends the given items through SingerInfoPlayTask; the same list goes to SingerInfoStatsCallback
 * so the success step sees what was sent.
 */
private void sendSongs(List<MusicItem> shortVideoList) {
		
		final TaskRunner taskRunner = new TaskRunner(context);
		taskRunner.setTitle(getString(R.string.unicast_sending));
		taskRunner.setTask(new SingerInfoPlayTask(this, shortVideoList));
		taskRunner.setSuccessCallback(new SingerInfoStatsCallback(this,shortVideoList));
		taskRunner.setErrorCallback(new SingerInfoErrorHandler(this));
		taskRunner.execute();
		
	}
	/**
	 * Downloads an XML feed and parses it with ShortvideoSaxHandler, returning the handler's
	 * result; returns null when the stream is null or on any parse or I/O failure.
	 */
	public static SearchResults parseWeiboFeed(String url) {
		InputStream inputStream=null;
		SearchResults w=null;
		ShortvideoSaxHandler handler = new ShortvideoSaxHandler();
        try {
        	inputStream=com.allavel.common.HttpUtils.getStreamNoContext(url);
        	if(inputStream!=null) {

        		SAXParserFactory spf = SAXParserFactory.newInstance();
        		SAXParser parser = spf.newSAXParser();
        		try {
        			// External general and parameter entities are turned off before parsing;
        			// parsers that reject these features still parse, just without the change.
        			parser.getXMLReader().setFeature("http://xml.org/sax/features/external-general-entities", false);
        			parser.getXMLReader().setFeature("http://xml.org/sax/features/external-parameter-entities", false);
        		} catch (Exception ignored) {
        			// the parser does not support switching these features
        		}
        		parser.parse(inputStream, handler);
        		w=handler.getResult();
        	}
        	else {
        		// A null stream is turned into an exception so that it ends in the same null
        		// return as other failures.
        		throw new IOException("inputStream is null:"+url);
        	}
        } catch (Exception e) {
        	w=null;
        	e.printStackTrace();
        }
        return w;
	}
	
	/**
	 * Checks a title length where each CJK ideograph (U+4E00 to U+9FA5) weighs double against a
	 * budget of 24, or plain length 21 when there are none. Examples: 10 ideographs plus 4 other
	 * characters gives length 14 ≤ 24 − 10, so true; one more character makes 15 > 14, so false;
	 * 12 ideographs fail because the count must stay below 12. An empty string returns true.
	 */
	public static boolean isWithinLengthLimit(String string) {
		boolean inLengthLimit = false;
		String regex = "[\\u4e00-\\u9fa5]";

		Pattern pattern = Pattern.compile(regex);
		Matcher matcher = pattern.matcher(string);
		int cnWordCount = 0;
		// The pattern has no groups, so groupCount() is 0 and the inner loop runs once per match:
		// cnWordCount ends as the number of ideographs.
		while (matcher.find()) {
			int i = 0;

			while (i <= matcher.groupCount()) {
				cnWordCount++;
				i++;
			}
		}
		if (cnWordCount > 0) {
			// Requiring length ≤ 24 − count is the same as counting each ideograph twice against
			// 24.
			if (cnWordCount < 12 && string.length() <= (24 - cnWordCount)) {
				inLengthLimit = true;
			}
		} else {
			// With no ideographs the plain limit is 21 characters.
			if (string.length() <= 21) {
				inLengthLimit = true;
			}
		}
		return inLengthLimit;
	}
	
	/**
	 * Shows the footer spinner, hides the weibo "more" button and starts the singer weibo load
	 * thread.
	 */
	protected final synchronized void showFooterLoading()
	{
		// The footer spinner replaces the more button while the load runs; the method is
		// synchronized on the activity, like refreshData.
		footerView.findViewById(R.id.listLoading).setVisibility(View.VISIBLE);
		weiboMoreDataButton.setVisibility(View.GONE);
		SingerInfoSearchThread singerSongsLoadThread = new SingerInfoSearchThread(this);
		singerSongsLoadThread.start();		
	}
	
	/**
	 * Download the MV/Music.
	 * @param item media info.
	 */
	public final void downloadSong(MusicItem item) {
		// Requests a download of the item through DownloadTask3; StatisticsTask2 runs on success
		// and NetworkErrorCallback3 on error.
		Logger.verbose(TAG, "begin to download! ");

		final TaskRunner taskRunner = new TaskRunner(context);
		
		taskRunner.setTitle(getString(R.string.download_asking));
		taskRunner.setTask(new DownloadTask3(this, item));
		taskRunner.setSuccessCallback(new StatisticsTask2(this));
		taskRunner.setErrorCallback(new NetworkErrorCallback3(this));
		taskRunner.execute();
	}
	
	/**
	 * Checks three states in order: with no username (null or blank) it offers a login redirect;
	 * with no bound share accounts it offers binding; otherwise it shows a chooser of four share
	 * targets.
	 */
	public final void shareContent(final String content,Activity activity){
		UserService userService = UserService.getInstance();
		
		if (userService.getUsername() == null
				|| userService.getUsername().trim().length() == 0) {
			showConfirmDialog("您还没有登录 前往登录吗?", activity, new LoginRedirectAction(this,activity));		
		} else {
			ArrayList<ShareObject> list = userService.getBoundShareAccounts();
			if (list == null || list.size() == 0) {
				showConfirmDialog("您还没绑定微博 前往绑定吗?", activity, new LoginAction(this));
			} else {
				final LayoutInflater factory=LayoutInflater.from(context);
				factory.inflate(R.layout.share_checkindialog,null);
				 Context mContext = context;
		            // The order of these four entries fixes the position that
		            // ShareChannelClickListener receives: 0, 1, 2, 3 in the order they are added.
		            List<IconLabel> list1 = new ArrayList<IconLabel>();
		            IconLabel iconLabel1=new IconLabel();
		            iconLabel1.setIcon(getResources().getDrawable(R.drawable.sinaimg));
		            iconLabel1.setLabel(getString(R.string.recomend2sinaweibo));
		            IconLabel iconLabel2=new IconLabel();
		            iconLabel2.setIcon(getResources().getDrawable(R.drawable.tecent));
		            iconLabel2.setLabel(getString(R.string.recomend2qqweibo));
		            IconLabel iconLabel3=new IconLabel();
		            iconLabel3.setIcon(getResources().getDrawable(R.drawable.kaixin_light));
		            iconLabel3.setLabel(getString(R.string.recomend2kaixin));
		            IconLabel iconLabel4=new IconLabel();
		            iconLabel4.setIcon(getResources().getDrawable(R.drawable.renren_light));
		            iconLabel4.setLabel(getString(R.string.recomend2renren));
		            list1.add(iconLabel1);
		            list1.add(iconLabel2);
		            list1.add(iconLabel3);
		            list1.add(iconLabel4);
		            IconAdapter adapter = new IconAdapter(mContext,list1);
		            Context isContext = context;
		            AlertDialog.Builder builder = new AlertDialog.Builder(isContext);
		            builder.setTitle("分享至：");
		            
		            // The chosen row position and the content to share go to
		            // ShareChannelClickListener.
		            builder.setAdapter(adapter,new ShareChannelClickListener(this, content));
		            builder.setNegativeButton("取消", new DismissClickListener(this));
		            builder.create().show();
			}

		}

	}
	
	/**
	 * Renders IconLabel rows (icon and label) for the share chooser using the choose_dest layout.
	 */
	private final class IconAdapter extends ArrayAdapter{
    	private List<IconLabel> lst;

    	/**
    	 * lst is the same list handed to the ArrayAdapter, so getView reads the same items the
    	 * adapter counts.
    	 */
    	public IconAdapter(Context context, List objects) {
            super(context, R.layout.choose_dest, objects);
            lst = objects;
        }

    	@Override
        public final View getView(int position, View convertView, ViewGroup parent) {

    		// Rows are inflated only when there is no recycled view; a recycled row is filled with
    		// the new position's data.
    		if (convertView == null) {
    			convertView = ((LayoutInflater) SingerInfoActivity.this
    					.getSystemService(Context.LAYOUT_INFLATER_SERVICE))
    					.inflate(R.layout.choose_dest, null);
    		}
    		
    		IconLabel iconLabel = lst.get(position);

			if (iconLabel != null) {
				ImageView imageview = (ImageView) convertView.findViewById(R.id.imageview);
				if (imageview != null) {
					imageview.setImageDrawable(iconLabel.getIcon());
				}

				TextView textview = (TextView) convertView.findViewById(R.id.edittext);
			
				if(textview!=null){
					textview.setText(iconLabel.getLabel());
				}
			}    		
    		return convertView;
    	}
	}
		
	
	/**
	 * ViewPager adapter.
	 */
	private final class SingerPagerAdapter extends PagerAdapter {

		/**
		 * Pages come straight from pageViews, which onCreate fills with two views before setting
		 * this adapter.
		 */
		@Override
		public final int getCount() {
			return pageViews.size();
		}

		/**
		 * Each page object is the page view itself, so identity comparison is enough.
		 */
		@Override
		public final boolean isViewFromObject(View arg0, Object arg1) {
			return arg0==arg1;
		}

		/**
		 * The page view is added to the pager and also returned as the key that isViewFromObject
		 * checks.
		 */
		@Override
		public final Object instantiateItem(View arg0, int arg1) {
			((ViewPager) arg0).addView(pageViews.get(arg1), 0);
	        return pageViews.get(arg1);
		}

		/**
		 * Removes the same view instantiateItem added, found by position in pageViews.
		 */
		@Override
		public final void destroyItem(View arg0, int arg1, Object arg2) {
			((ViewPager)arg0).removeView(pageViews.get(arg1));
			
		}

	}
	
	/**
	 * Renders the microblog list: author, relative time, linked text, repost and comment counts,
	 * avatar and an optional picture.
	 */
	final class WeiboAdapter extends ArrayAdapter<WeiboItem> {
		final SingerInfoActivity activity = SingerInfoActivity.this;
        public WeiboAdapter(Context context, List<WeiboItem> items) {
                super(context,R.layout.singerweibo, items);
    }
            @Override
	        public final View getView(int position, View convertView, ViewGroup parent) {
	                // Recycled rows are reused; every field is set again below, so no state from
	                // an earlier position is left behind.
	                View view = convertView;
	                if (view == null) {
	                	view = ((LayoutInflater) SingerInfoActivity.this
	        					.getSystemService(Context.LAYOUT_INFLATER_SERVICE))
	        					.inflate(R.layout.singerweibolistview, null);                    }
	                WeiboItem weiboStatus = getItem(position);
	                if (weiboStatus != null) {
	                        TextView username = (TextView) view.findViewById(R.id.username);
	                	        if (username != null) {
	                	        	username.setText(weiboStatus.getScreenName());
	                	        }
	                            TextView createTime = (TextView) view.findViewById(R.id.create_time);
	                		       if (createTime != null) {
	                		    	   
	                		    	   try {
	                		    		   // Both times are formatted to the minute and parsed
	                		    		   // back, so seconds are dropped before taking the
	                		    		   // difference.
	                		    		   SimpleDateFormat sFormat=new SimpleDateFormat("yyyy-MM-dd HH:mm");
			                		    	String currTime=sFormat.format(new Date()).toString();
			                		    	
				    						Date oldTime=sFormat.parse(sFormat.format(new Date(weiboStatus.getCreatedTime())));
				    						Date nowTime=sFormat.parse(currTime);					
				    						// For example, a post at 10:05 read at 12:50 gives 165
				    						// minutes and 2 hours, shown as the hours-ago text.
				    						long minCount=(nowTime.getTime()-oldTime.getTime())/(60*1000);
				    						long hourCount=(nowTime.getTime()-oldTime.getTime())/(60*60*1000);		
				    						// Between 1 and 59 minutes shows minutes ago; a
				    						// difference of 0 minutes falls through to the date
				    						// form.
				    						if(minCount<60&&minCount>0){
				    							createTime.setText(minCount+"分钟前");
				    						}
				    						else if(minCount>=60&&hourCount<12&&hourCount>0){
				    							createTime.setText(hourCount+"小时前");
				    						}
				    						else {
				    							// Everything else, including 12 hours or more and
				    							// future times, shows the month and day of the post.
				    							createTime.setText(String.format("%tm",oldTime)+"-"+String.format("%td",oldTime));
				    						}
			                		    	
										} catch (ParseException e) {
											e.printStackTrace();
										}
	                		       }	                	        
	                }
	                final TextView text = (TextView) view.findViewById(R.id.weibo_text);
	                	if (text != null) {
	                		// The text is parsed as HTML, so its anchors become URLSpans that the
	                		// code below replaces.
	                		text.setText(Html.fromHtml(weiboStatus.getText()));
	                		text.setMovementMethod(LinkMovementMethod.getInstance());  
	                		text.setAutoLinkMask(Linkify.WEB_URLS);
	                		text.setFocusable(false);
	                		  // Each URLSpan is swapped for a WeiboLinkSpan over the same range,
	                		  // so a click opens the in-app video dialog instead of the default
	                		  // link handling.
	                		  CharSequence text2 = text.getText();
	                		  if (text2 instanceof Spannable) {  
	                			  int end = text2.length();  
	                			  Spannable sp = (Spannable) text.getText();  
	                			  URLSpan[] urlSpans = sp.getSpans(0, end, URLSpan.class);  
	                			  SpannableStringBuilder style = new SpannableStringBuilder(text2);  
	                			  // clearSpans removes every span from the copy, including any
	                			  // non-link styling from the HTML, before the link spans are
	                			  // added back.
	                			  style.clearSpans();
	                			  for(URLSpan urlSpan: urlSpans){  
	                				  // The span needs the Application to reach
	                				  // SystemConfigManager and the Context to build its dialogs.
	                				  WeiboLinkSpan myURLSpan = new WeiboLinkSpan(getApplication(),context,urlSpan.getURL());  
	                				  style.setSpan(myURLSpan, sp.getSpanStart(urlSpan), sp.getSpanEnd(urlSpan), Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
	                			  }  
	                			  text.setText(style);         
	                		  }       	        	
	     	        }
	                
	                TextView repostCount = (TextView) view.findViewById(R.id.reposts_count);
	        	
	        	        // getRepostsCount must hold a decimal integer string, since
	        	        // Integer.valueOf throws on anything else.
	        	        int repostInt=Integer.valueOf(weiboStatus.getRepostsCount());
	        	        if(repostCount!=null&&repostInt!=0) {
	        	        	repostCount.setText(weiboStatus.getRepostsCount());
	        	        	view.findViewById(R.id.reposts_count_lin).setVisibility(View.VISIBLE);
	        	        }
	        	        else {
	        	        	// INVISIBLE rather than GONE keeps the space of the hidden count so
	        	        	// row layouts stay aligned.
	        	        	LinearLayout linearLayout = (LinearLayout)view.findViewById(R.id.reposts_count_lin);
	        	        	linearLayout.setVisibility(View.INVISIBLE);
	        	        }
	        	
	            TextView commentsCont = (TextView) view.findViewById(R.id.comments_count);
	    	
	    	            // Same rule as reposts: a zero comment count hides its block but keeps the
	    	            // space.
	    	            int commentsInt=Integer.valueOf(weiboStatus.getCommentsCount());
	    	            if(commentsCont!=null&&commentsInt!=0) {
	    	            	commentsCont.setText(weiboStatus.getCommentsCount());
	    	            	view.findViewById(R.id.comments_count_lin).setVisibility(View.VISIBLE);
	    	            }
	    	            else {
	    	            	LinearLayout linearLayout = (LinearLayout)view.findViewById(R.id.comments_count_lin);
	    	            	linearLayout.setVisibility(View.INVISIBLE);
	    	            }

	    	            // The placeholder is set first; a cached bitmap replaces it at once and
	    	            // otherwise stays until WeiboImageLoadCallback runs.
	    	            ImageView userImage = (ImageView) view.findViewById(R.id.userimage);
	                    if (userImage != null) {
	                    	userImage.setImageResource(R.drawable.testuserimage);
	                    	// The tag holds the URL requested for this row, so a recycled view
	                    	// carries the URL it currently wants.
	                    	userImage.setTag(weiboStatus.getProfileImageUrl());                            
			                // A non-null return means the bitmap is already cached and can be
			                // shown without waiting.
			                Bitmap cachedImage = imageCache.loadBitmapAsync(weiboStatus.getProfileImageUrl(), new WeiboImageLoadCallback(this));
			                
			                if (cachedImage != null) {
			                    userImage.setImageBitmap(cachedImage);
			                }
	                    }
	                    
	                    ImageView weicoImage = (ImageView) view.findViewById(R.id.weibo_image);
						if (weicoImage != null) {
							String thumbnailPic=weiboStatus.getThumbnailPic();
							String bmiddlePic=weiboStatus.getBmiddlePic();
							weicoImage.setTag(thumbnailPic);
							// The preview image and its click are set up only when both picture
							// sizes are present; otherwise the view is hidden and its click dropped.
							if(thumbnailPic!=null&&bmiddlePic!=null) {
								weicoImage.setImageResource(R.drawable.image_loading);
								weicoImage.setVisibility(View.VISIBLE);
								Bitmap cachedImage = imageCache.loadBitmapAsync(thumbnailPic, new WeiboImageLoadCallbackAlt(this));
								if (cachedImage != null) {
									weicoImage.setImageBitmap(cachedImage);
									weicoImage.setVisibility(View.VISIBLE);
								}
								weicoImage.setOnClickListener(new PreviewImageClickListener(this, bmiddlePic));
							} else {
								weicoImage.setVisibility(View.GONE);
								weicoImage.setOnClickListener(null);
							}
							
						}
	                
	                return view;
	        }

	}

	/**
	 * Shows the loading state and starts a singer songs load thread. The id of the newest thread is
	 * recorded in dataThreadId so older threads can be told apart from it.
	 */
	protected final synchronized void refreshData() {
				Logger.verbose(TAG, "refresh/isGettingDatafalse");
								
				// Shows the spinner and loading text on the first page and hides the more button
				// while the load runs.
				statusProgress.setVisibility(View.VISIBLE);
				loadingText.setVisibility(View.VISIBLE);
				loadingText.setText(getString(R.string.getdata));
				moreDataButton.setVisibility(View.GONE);
				
				Logger.verbose(TAG,"---------------------------------");
				SingerInfoLoadThread  weiboLoadThread=new SingerInfoLoadThread(this); 
				// The id is read before start(), so dataThreadId already names this thread when it
				// begins running.
				dataThreadId=weiboLoadThread.getId();
				Logger.verbose(TAG, "Change DataThreadId to "+dataThreadId);
				weiboLoadThread.start();
	
	}
	
	
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);	
		// Request code 1 with RESULT_OK continues auto-play; any RESULT_CANCELED stops it whatever
		// the request code.
		if (1 == requestCode
				&& resultCode == RESULT_OK) {
			// With nothing listed yet, only the pending flag is set and selectedPosition is left
			// as it was.
			if (videoAdapter.getCount() == 0) {
				autoPlayPending = true;
			} else {
				// Advances to the next item. Once the index passes the end, selectedPosition becomes -1
				// and autoplay stops.
				selectedPosition += 1;

				if (videoAdapter != null && videoAdapter.getCount() > selectedPosition) {
					MusicItem mv2play = videoAdapter.getItem(selectedPosition);
					if (mv2play != null) {
						// Reports the item about to auto-play, with the app code from resources,
						// before notifying the user.
						com.allavel.common.TrackingReporter.sendRequest(
								mv2play.getId(),
								getString(R.string.appcode),
								4,
								"1",
								context);
						Toast.makeText(
								this,
								getString(R.string.auto_playnextmv)
										+ " 【"
										+ mv2play.getAssetName()
										+ "】", Toast.LENGTH_LONG).show();
						
						// The singer of the next item is saved through SingerDatabase before
						// sending.
						SingerDatabase singerdb=new SingerDatabase(context);
						singerdb.saveSinger(mv2play.getSinger());
						List<MusicItem> playShortVideos = new ArrayList<MusicItem>();
						playShortVideos.add(mv2play);
						// The next item is sent alone, as a one-element list, through the same
						// path as a manual send.
						sendSongs(playShortVideos);
					}
				} else {
					selectedPosition = -1;
					autoPlayPending = false;
				}

			}
		} else if (resultCode == RESULT_CANCELED) {
			// Cancelling ends auto-play: no pending flag and no selected item.
			selectedPosition = -1;
			autoPlayPending = false;
		}
	}
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		// The progress dialog covers only the setup below and is dismissed in this same method
		// once the adapters are built.
		progressDialog = ProgressDialog.show(SingerInfoActivity.this, "Please wait...",
				"Retrieving data ...", true);
		super.onCreate(savedInstanceState);
		
		context=this;
		setContentView(R.layout.viewpager_layout);
		
	        pagerAdapter = new SingerPagerAdapter();
	        viewPager = (ViewPager)findViewById(R.id.viewpagerLayout);
	           
	        // The list is filled before setAdapter, so the pager sees both pages from the start.
	        pageViews = new ArrayList<View>();
	 
	        // Two pages are inflated: singer info with the video list, then the microblog panel.
	        layoutInflater = getLayoutInflater();
	        singerInfoView = layoutInflater.inflate(R.layout.singerinfo, null);
	        weiboPanel = layoutInflater.inflate(R.layout.singerweibo, null);
	    	pageViews.add(singerInfoView);
	        pageViews.add(weiboPanel);
	        viewPager.setAdapter(pagerAdapter);
	        
	        selectButton=(Button)findViewById(R.id.btnselect);
	        selectButton.setOnClickListener(new PageSwitchClickListener(this));
	 
	        songListView = (ListView) singerInfoView.findViewById(R.id.list);
	        weiboListView =(ListView) weiboPanel.findViewById(R.id.singerweibolist);
	        footerView = View.inflate(this, R.layout.listfooter, null);
	        weiboListView.setFooterDividersEnabled(false);
	        // The footer is added before setAdapter on this list, the order older ListView
	        // versions require.
	        weiboListView.addFooterView(footerView);
		
	        statusText = (TextView) singerInfoView.findViewById(R.id.Status);
	        statusProgress = (ProgressBar)singerInfoView.findViewById(R.id.lin_statusProgress);
	        loadingText = (TextView)singerInfoView.findViewById(R.id.lin_Loading);
	        moreDataButton = (Button) singerInfoView.findViewById(R.id.moreData);
	        weiboMoreDataButton = (Button) weiboPanel.findViewById(R.id.weibomoreData);
	       
	        
	        // The send button on the microblog panel goes through SendContentClickListener.
	        Button btn_send = (Button) weiboPanel.findViewById(R.id.send_button);
	        btn_send.setOnClickListener(new SendContentClickListener(this));
	 
	        viewPager.setCurrentItem(0);
	        viewPager.setOnPageChangeListener(new PageChangeListener(this));
	        
	        // The saved-state bundle is kept in extras.
	        this.extras = savedInstanceState;
	
		imageCache = ImageCache.getInstance();
		
		if (statusText != null) {
			statusText.setText(getString(R.string.retrieving));
		}
		moreDataButton.setOnClickListener(new SingerInfoRefreshClickListener(this));
		weiboMoreDataButton.setOnClickListener(new WeiboMoreClickListener(this));
		ImageView singerSearch = (ImageView) findViewById(R.id.search_icon);
		if (singerSearch != null) {
			singerSearch.setVisibility(View.VISIBLE);
			singerSearch.setOnClickListener(new SingerInfoSearchClickListener(this));
		}
		Button back = (Button) findViewById(R.id.logout_back_button);
		if (back != null) {
			back.setOnClickListener(new SingerInfoBackClickListener(this));
		}
		// The launching intent wins; the saved bundle is read only when there is no intent.
		Intent intent = getIntent();
		if (intent != null) {
			singerName = intent.getStringExtra("singername");
			average = intent.getIntExtra("average", 0);
		} else if (savedInstanceState != null) {
			// Saved state is read under the keys "singername" and "average".
			singerName = savedInstanceState.getString("singername");
			average = savedInstanceState.getInt("average");
		}
		// listUrl is built only for a non-blank singer name; otherwise it stays null.
		if (singerName != null && singerName.trim().length() > 0) {
			try {
				// The name is URL-encoded as UTF-8 inside "singer:(...)", with a fixed filter and
				// sort appended.
				listUrl = ApiUrls.singerSearchUrl
						+ "singer:(" + URLEncoder.encode(singerName, "UTF-8")
						+ ")&fq=type%3A4&sort=reservedint1+asc%2Cpinyinassetname+asc"
						;
			} catch (UnsupportedEncodingException ex) {
				ex.printStackTrace();
			}
			com.allavel.common.Logger.verbose(TAG, "############ listUrl :" + listUrl);
		}
		
		TextView singer = (TextView) findViewById(R.id.singername);
		if (singer != null) {
			singer.setText(singerName);
		}
		TextView hottext = (TextView) findViewById(R.id.hottext);
		// The hot-rate text appears only when average is positive.
		if (hottext != null && average > 0) {
			hottext.setText(average + "微博/Hour");
		}
		// Both list adapters exist, empty, before refreshData and showFooterLoading start their
		// threads at the end of this method.
		videoAdapter = new VideoAdapter(this,	new ArrayList<MusicItem>());
		songListView.setAdapter(videoAdapter);
		songListView.setOnItemClickListener(new SingerInfoItemClickListener(this));
		songListView.setTextFilterEnabled(true);
		
		progressDialog.dismiss();
		
		weiboAdapter = new WeiboAdapter(this,new ArrayList<WeiboItem>());
		weiboListView.setAdapter(weiboAdapter);
		
		// Two loads start on creation: the video list through refreshData and the footer load
		// through showFooterLoading.
		refreshData();
		showFooterLoading();
		
		// The connection object is created only once, so the same instance is later passed to
		// unbindService.
		if(serviceConnection==null) {
			serviceConnection = new SingerInfoDownloadConnection(this);
		}
		// Starting the service before binding keeps it running after onDestroy unbinds.
		startService(new Intent(context, DownloadService.class));
		if(bindService(new Intent(context, DownloadService.class),
				serviceConnection, Context.BIND_AUTO_CREATE)){
			Logger.verbose(TAG, "succeeding in binding service");
		}else{
			Logger.verbose(TAG, "failed in binding service");
		}
		// The flag is set whatever bindService returned.
		serviceBound = true;
	}

	@Override
	protected Dialog onCreateDialog(int id) {
		Dialog dialog = null;
		// Id 1 is the singer item menu and id 3 the new music form dialog; any other id returns
		// null.
		switch (id) {
		case 1:

			// The menu listener gets this resource string along with the activity.
			String isDlnaSupported = getString(R.string.isDlnaSupported);
			
			dialog = new AlertDialog.Builder(this).setTitle(
					getString(R.string.app_name)).setItems(
					R.array.singer_dialog_array, new SingerInfoMenuListener(this, isDlnaSupported))
					.create();
			break;
		case 3:
			LinearLayout layout = (LinearLayout) ((LayoutInflater) context
					.getSystemService(Context.LAYOUT_INFLATER_SERVICE))
					.inflate(R.layout.dialogview, null);
			this.formNameInput = (EditText) layout
					.findViewById(R.id.addmusicformname);
			// The hint proposes the next free directory name from MusicFormService; the EditText
			// is kept in formNameInput on the activity.
			formNameInput.setHint(MusicFormService
					.getNextNewDirectoryName(context));
			dialog = new AlertDialog.Builder(context)
					.setView(layout)
					.setTitle(getString(R.string.add_new_musicform))
					.setPositiveButton("确定", new SubmitNameClickListener(this))
					.setNegativeButton("取消", new ClearInputClickListener(this))
					.create();
			break;
		default:
			break;
		}

		return dialog;
	}
	
	  @Override
	    protected void onDestroy() {
	        // Unbinding is tied to serviceBound, so an unbind without a bind is not attempted.
	        if (serviceBound){
	        	unbindService(serviceConnection);
	        	serviceBound = false;
	        }

	        super.onDestroy();
	    }

	@Override
	protected void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
		// The singer name and selectedPosition are saved under "singername" and "position".
		outState.putString("singername", singerName);
		outState.putInt("position", selectedPosition);
	}


	/**
	 * Sina weibo url span content listener.
	 * 
	 */
	static final class WeiboLinkSpan extends ClickableSpan {
		/**
		 * Clickable link in a post that opens an in-page video dialog offering online play or
		 * download, using the site rules from SystemConfigManager.
		 */
		String subtitle="";
		Context context;
		Application application;
		String url; 
		private final int defaultMode = 0;
		private final int fallbackMode = 1;
		private com.allavel.common.SystemConfigManager systemConfigManager = null;
		/**
		 * Site rules are loaded once in the constructor and shared by every getUrlMode call on
		 * this span.
		 */
		List<com.allavel.common.SiteRuleManager.SiteRule> siteRuleList = null;
		View pageView;
		String title="";
		/**
		 * Starts at -2, the same value getUrlMode returns when no site matches.
		 */
		int mode=-2;
		
		
		WeiboLinkSpan(Application application, Context context,String url) {
			  super();
			  this.context=context;
			  this.application=application;
			  this.url = url; 
			  // Reads all site rules at construction, so each span holds the rules as they were
			  // when it was created.
			  systemConfigManager = com.allavel.common.SystemConfigManager.getInstance(this.application);
			  siteRuleList=systemConfigManager.getSiteConfigs().getAllSites();
		}

		/**
		 * Match a url against the site rules.
		 * @return 1 flv, 2 mp4, 3 m3u8, -1 unknown format, -2 no matching site
		 */
		static int getUrlMode(WeiboLinkSpan span, String url) {
			// The site code is taken from the URL itself; a null code or a null rule list goes
			// straight to -2.
			String siteCode = com.allavel.common.StringUtils.extractSiteCode(url);
			if (span.siteRuleList != null && siteCode != null) {
				for (int i = 0; i < span.siteRuleList.size(); i++) {
					SiteRule siteRule = span.siteRuleList.get(i);
					// Site codes are compared ignoring case.
					if (siteCode.toLowerCase().equals(siteRule.getCode().toLowerCase())) {
						for (int j = 0; j < siteRule.getUrlPrefixes().size(); j++) {
							// Within the matching site the first prefix the URL starts with
							// decides; if no prefix matches, the search moves on to the next rule.
							if (url.startsWith((String) siteRule.getUrlPrefixes().get(j))) {
								// For example, a rule whose format is "mp4" gives 2; a matched
								// prefix with an unlisted format gives -1.
								return "mp4".equals(siteRule.getFormat()) ? 2
										: "flv".equals(siteRule.getFormat()) ? 1 : "m3u8".equals(siteRule.getFormat()) ? 3 : -1;
							}
						}
					}
				}
			}
			// -2 covers a null site code, no rules, no matching code, and a matching code with no
			// matching prefix.
			return -2;
		}
		
		/**
		 * Request online play url.
		 * @param vUrl request play url
		 * @param urlMode request mode
		 */
		public final void requestOnlinePlay(String vUrl,int urlMode){
			// Runs VideoUrlTask for the URL and mode; PlayVideoCallback plays on success and
			// VideoUrlErrorCallback handles failures.
			final TaskRunner taskRunner = new TaskRunner(context);
			
			taskRunner.setTitle("在线收看请求中,请稍等...");		
			taskRunner.setTask(new VideoUrlTask(this,vUrl, urlMode));
			taskRunner.setSuccessCallback(new PlayVideoCallback(this));
			taskRunner.setErrorCallback(new VideoUrlErrorCallback(this));
			taskRunner.execute();
		}
		  /**
		   * Request Download url.
		   * @param onLineUrl download url
		   * @param vUrl request url
		   * @param urlMode request mode
		   */
		public final void requestDownload(String onLineUrl,String vUrl,int urlMode){
			
			// Runs DownloadVideoUrlTask; the success callback gets both the page URL and the
			// original URL.
			final TaskRunner taskRunner = new TaskRunner(context);
			taskRunner.setTitle("下载请求中,请稍等...");
			taskRunner.setTask(new DownloadVideoUrlTask(this, vUrl, urlMode));
			taskRunner.setSuccessCallback(new DownloadVideoCallback(this, onLineUrl,vUrl));
			taskRunner.setErrorCallback(new DownloadVideoErrorCallback(this));
			taskRunner.execute();
		}
		  /**
		   * Built when the span is created and bound to it, so messages reach this span.
		   */
		  Handler handler = new RealUrlCheckHandler(this);
			
		  
		  
		  /**
		   * Weibo content url click listener,download page/video.
		   */
		  @Override
		  public final void onClick(View arg0) {

			  // Starts fetching the page title in a background thread, then builds and shows the
			  // dialog on the caller's thread.
			  String vUrl=url;
				new PageTitleFetchThread(this, vUrl).start();
				
				final LayoutInflater factory = LayoutInflater.from(context);
				pageView = factory.inflate(R.layout.microblog4video, null);

				WebView weiboVideoPage = (WebView) pageView
						.findViewById(R.id.video_wv);
				
				String onLineUrl;
				// The link is encoded as GBK before being added as a query parameter of the page
				// URL.
				onLineUrl = "http://t.sina.cn/dpool/ttt/sinaurlc.php?vt=3&u="+com.allavel.common.StringUtils.encode(url, "GBK");

				
				// JavaScript is enabled and VideoWebViewClient handles the page's navigation.
				weiboVideoPage.getSettings().setDefaultZoom(WebSettings.ZoomDensity.FAR);
				weiboVideoPage.requestFocusFromTouch();
				weiboVideoPage.getSettings().setJavaScriptEnabled(true);
				weiboVideoPage.setWebViewClient(new VideoWebViewClient(this));
				
				weiboVideoPage.loadUrl(onLineUrl);
				
				 Button watchOnline = (Button)pageView.findViewById(R.id.watchnow_btn);
				 watchOnline.setOnClickListener(new VideoPageClickListener(this));
				 
				 Button download = (Button)pageView.findViewById(R.id.download_btn);
				 download.setOnClickListener(new VideoLinkClickListener(this));
				 
				 // The dialog holds the WebView page with two buttons; the positive button only
				 // closes it.
				 new AlertDialog.Builder(context)
				.setIcon(context.getApplicationInfo().icon)
				.setView(pageView)
				.setPositiveButton(R.string.closebtn,new DialogNoOpClickListener(this)).create()
				.show();

			}
	  
	}

	  @Override
	  public boolean onSearchRequested() {
		  // Returns the framework's result unchanged after logging it.
		  boolean pressOn = super.onSearchRequested();
	        Logger.verbose("GuideActivity", "onSearchRequested " + pressOn);
		  return pressOn;
	  }

	/**
	 * Adapter for the singer's video list.
	 */
	final class VideoAdapter extends ArrayAdapter<MusicItem> {
		final SingerInfoActivity activity = SingerInfoActivity.this;

		/**
		 * Constructor the VideoAdapter.
		 * @param context context.
		 * @param items List<MusicItem>
		 */
		public VideoAdapter(Context context, List<MusicItem> items) {
			// Rows use the shortvideorowtop layout for the singer's videos.
			super(context, R.layout.shortvideorowtop, items);
			
		}

		/**
		 * Get the site name by siteCode.
		 * @param siteCode siteCode in short video.
		 * @return site name
		 */
		private String getSiteName(String siteCode) {
			SiteRuleManager siteConfigs = null;
			// With no configManager, no rules or no match, the name stays the default "其他".
			if (configManager != null) {
				siteConfigs = configManager.getSiteConfigs();
			}
			String siteName = "其他";
			if (siteConfigs == null) {
				return siteName;
			}
			ArrayList<SiteRule> siteRuleList = siteConfigs.getAllSites();
			if (siteRuleList == null || siteRuleList.size() == 0) {
				return siteName;
			}
			SiteRule sr = null;
			Iterator<SiteRule> iter = siteRuleList.iterator();
			while (iter.hasNext()) {
				sr = (SiteRule) iter.next();
				// Unlike getUrlMode, codes are compared here with case.
				if (sr.getCode().equals(siteCode)) {
					siteName = sr.getName();
					break;
				}
			}

			return siteName;
		}

		@Override
		public final View getView(int position, View convertView, ViewGroup parent) {

			// Recycled rows are refilled; the image is reset to the loading drawable each time so
			// no old picture shows.
			if (convertView == null) {
				convertView = ((LayoutInflater) SingerInfoActivity.this
						.getSystemService(Context.LAYOUT_INFLATER_SERVICE))
						.inflate(R.layout.shortvideorowtop, null);
			}
			MusicItem singleItem = getItem(position);
			
			if (singleItem != null) {
				TextView sourceTv = (TextView) convertView.findViewById(R.id.toptext);
				TextView singerTv = (TextView) convertView.findViewById(R.id.toptext2);
				TextView siteTv = (TextView) convertView.findViewById(R.id.countText);
				if (sourceTv != null) {
					sourceTv.setText(singleItem.getAssetName());
				}
				if (singerTv != null) {
					singerTv.setText(singleItem.getSinger());
				}
				if (siteTv != null) {
					// The site code comes from getReservedStr2 and is shown as "来自:" plus the site
					// name.
					siteTv.setText("来自:" + getSiteName(singleItem.getReservedStr2()));
				}
				
				TextView smallPlayImg = (TextView) convertView.findViewById(R.id.smallPlayImg);
				ImageView oplusphoto = (ImageView) convertView.findViewById(R.id.oplusphoto);
				// The play overlay stays hidden until a real image is available.
				if (oplusphoto != null && smallPlayImg != null) {
					smallPlayImg.setVisibility(View.GONE);
					oplusphoto.setImageResource(R.drawable.image_loading);
					
					String imageUrl = singleItem.getOplusPhoto();
					Logger.verbose(TAG, "svOplus============" + imageUrl);
					// The tag holds this row's image URL, and ListImageLoadCallback also gets the
					// play overlay view.
					oplusphoto.setTag(imageUrl);
					if (imageUrl != null && imageUrl.length() > 0) {
						Bitmap cachedImage = imageCache.loadBitmapAsync(
								imageUrl,
								new ListImageLoadCallback(this, smallPlayImg));
						// A cached bitmap is shown at once along with the play overlay.
						if (cachedImage != null) {
							smallPlayImg.setVisibility(View.VISIBLE);
							oplusphoto.setImageBitmap(cachedImage);
						}
					} else {
						// With no image URL the no-image drawable is shown and the overlay stays
						// hidden.
						smallPlayImg.setVisibility(View.GONE);
						oplusphoto
								.setImageResource(R.drawable.mv_no_image);

					}
				}
				
				final ImageView moreMenu = (ImageView) convertView
						.findViewById(R.id.moremenuimage);
				if (moreMenu != null) {
					// The more-menu icon gets the item and its position through
					// FavoriteItemLongClickListener.
					moreMenu.setOnClickListener(new FavoriteItemLongClickListener(this, singleItem, position));
				}
			}

			// Rendering the last row asks for more data while fewer items are listed than
			// totalCount; for example, 20 listed with totalCount 45 starts a load when row 19 is
			// drawn.
			if (position == (getCount() - 1)) {

				Logger.verbose(TAG, "Getting more data at position  "+ position);
				if (getCount() < totalCount)
				{
					Logger.verbose(TAG,"Getting more data at position  "	+ position);
					refreshData(); 				// Get more data
				}
			}
			return convertView;
		}
	}
	
	/**
	 * Set by onCreateDialog for dialog id 3, and shared with the activity.
	 */
	EditText formNameInput = null;
	/**
	 * These handlers are created with the activity instance and bound to the thread that
	 * constructs it.
	 */
	Handler authHandler = new AuthHandler(this);
    Handler formHandler = new FormDialogHandler(this);
    /**
     * Handler that sendSingerInfoMessage posts its what = 6 messages to.
     */
    Handler handler = new SingerInfoHandler(this);
    /**
     * Share result codes: 15 and 14 match what sendShareWithToken returns for type 4 with no
     * resultCode or a failed share, and 13 the type-3 case with no resultCode.
     */
    private final int codeFifteen = 15;
	public final int codeThirteen = 13;
	public final int renrenFailResult = 14;		
	/**
	 * Starts at 0, so VideoAdapter requests more pages only once this is set above the listed
	 * count.
	 */
	public int totalCount=0; //Init total Count
	public final String packageName="com.allavel.shortvideo";
	/**
	 * Read from the intent extra "average" (0 if missing) and shown as a per-hour rate when
	 * positive.
	 */
	private int average;







}
