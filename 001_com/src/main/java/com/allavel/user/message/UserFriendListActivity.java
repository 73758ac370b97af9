/*
 * Shows the current user's friends, fetched from a server, as a list with a name and an avatar per
 * row, and opens a detail screen for the tapped friend. onResume clears the rows and calls
 * loadNextPage, and loadLocalData then runs loadFriends. loadFriends posts an encrypted JSON
 * request whose action is the intent's "type" extra, decrypts the reply and turns each JSON object
 * into a FriendItem. It records any failure in networkError, which onDataLoaded reads to choose
 * between the error panel and the list. getItemView fills each row, and onListItemClick passes the
 * item's fields to a detail activity chosen by package name.
 */
package com.allavel.user.message;

import android.content.ComponentName;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.allavel.AppResources.DrawableResource;
import com.allavel.AppResources.IdResource;
import com.allavel.AppResources.LayoutResource;
import com.allavel.AppResources.StringResource;
import com.allavel.common.ApiUrls;
import com.allavel.common.ContextHelper;
import com.allavel.common.HttpUtils;
import com.allavel.common.ImageCache;
import com.allavel.common.Logger;
import com.allavel.common.activity.CommonListActivity;
import com.allavel.common.activity.PageResult;
import com.allavel.user.CryptoUtil;
import com.allavel.user.UserService;

import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class UserFriendListActivity extends CommonListActivity {

	/**
	 * Self reference, used where an activity context is needed, as in beforeLoad.
	 */
	private UserFriendListActivity activity = this;
	private static String TAG = "UserFriendListActivity";
	private ImageCache imageLoader = null;
	/**
	 * Holds the intent's "type" extra after loadFriends runs, and is sent as the request's action.
	 */
	private String requestType = "";
	/**
	 * Reset at the start of each loadFriends call and set when anything in it throws. onDataLoaded
	 * reads it afterwards, so a failed fetch and an empty friend list can be told apart even
	 * though both can yield an empty list.
	 */
	private boolean networkError = false;
	
	/**
	 * Holder for one friend entry as decoded from the server reply; the optional profile fields
	 * stay null when their keys are missing.
	 */
	private final class FriendItem {

		private String friend;
		private String nickname;
		private String anotherName;
		private String createTime;
		private String photo;
		private String sex;
		private String profession;
		private String signature;
		private String area;
		private String birthday;
		public String getArea() {
			return area;
		}
		public void setArea(String area) {
			this.area = area;
		}
		public String getBirthday() {
			return birthday;
		}
		public void setBirthday(String birthday) {
			this.birthday = birthday;
		}
		public String getProfession() {
			return profession;
		}
		public void setProfession(String profession) {
			this.profession = profession;
		}
		public String getSex() {
			return sex;
		}
		public void setSex(String sex) {
			this.sex = sex;
		}
		public String getSignature() {
			return signature;
		}
		public void setSignature(String signature) {
			this.signature = signature;
		}
		public String getFriend() {
			return friend;
		}
		public void setFriend(String friend) {
			this.friend = friend;
		}
		public String getNickname() {
			return nickname;
		}
		public void setCreateTime(String createTime) {
			this.createTime = createTime;
		}
		public String getPhoto() {
			return photo;
		}
		public void setNickname(String nickname) {
			this.nickname = nickname;
		}
		public String getAnotherName() {
			return anotherName;
		}
		public void setPhoto(String photo) {
			this.photo = photo;
		}
		public void setAnotherName(String anotherName) {
			this.anotherName = anotherName;
		}
	}
	
	/**
	 * The username is URL-encoded in GBK before it goes into the JSON string, the whole request is
	 * encrypted before posting, and the reply is decrypted afterwards. Any exception from encoding
	 * through the network call to a missing required key sets networkError and returns the items
	 * added before it, which may be none.
	 */
	private List loadFriends(){
		networkError = false;
		List list = new ArrayList();
		String username = UserService.getInstance().getUsername();
		String url = ApiUrls.friendUrl;
		String encodeUsername;
		String request;
		requestType = getIntent().getStringExtra("type");
		try{
			encodeUsername = URLEncoder.encode(username, "GBK");
			request = "{\"action\":\"" + requestType + "\",\"owner\":\"" + encodeUsername + "\"}";
			Logger.verbose(TAG, "request:" + request);
			request = CryptoUtil.encrypt(request);
			String response = HttpUtils.postString(this.getApplication(), url, request);
			
			response = CryptoUtil.decrypt(response);
			Logger.verbose(TAG, "response:" + response);
			// A null or blank reply gives an empty list without setting networkError.
			if(response != null && response.trim().length() > 0){
				JSONArray jsonArray = new JSONArray(response);
				if(jsonArray.length() > 0){
					for (int i = 0; i < jsonArray.length(); i++) {
						JSONObject jsonObject = jsonArray.getJSONObject(i);
						String f = jsonObject.getString("friend");
						String n = jsonObject.getString("nickname");
						String a = jsonObject.getString("anothername");
						// friend, nickname and anothername arrive URL-encoded in GBK; if that
						// charset is unsupported, the raw values are kept.
						try {
							f = URLDecoder.decode(f, "GBK");
							n = URLDecoder.decode(n, "GBK");
							a = URLDecoder.decode(a, "GBK");
						} catch (UnsupportedEncodingException e) {
							e.printStackTrace();
						}
						String t = jsonObject.getString("createtime");
						String p = jsonObject.getString("photo");
						// The profile fields are optional: the inner catch swallows a missing key,
						// so fields decoded before the failing one keep their values and the rest
						// stay null. For example, if "county" is absent, sex is set but area,
						// birthday, profession and signature stay null.
						String sex = null, area = null, birthday = null, profession = null, signature = null;
						try {
							sex = URLDecoder.decode(jsonObject.getString("sex"), "GBK");
							String pr = URLDecoder.decode(jsonObject.getString("province"), "GBK");
							String cy = URLDecoder.decode(jsonObject.getString("county"), "GBK");
							// Joins province and county with one space, so province A and county B
							// give "A B".
							area = pr + " " +cy;
							birthday = URLDecoder.decode(jsonObject.getString("birthday"), "GBK");
							profession = URLDecoder.decode(jsonObject.getString("profession"), "GBK");
							signature = URLDecoder.decode(jsonObject.getString("signature"), "GBK");
						} catch (Exception e){
						}
						FriendItem item = new FriendItem();
						item.setCreateTime(t);
						item.setFriend(f);
						item.setNickname(n);
						item.setAnotherName(a);
						item.setPhoto(p);
						item.setSex(sex);
						item.setProfession(profession);
						item.setSignature(signature);
						item.setBirthday(birthday);
						item.setArea(area);
						list.add(item);
					}
				}
			}
		} catch (Exception e) {
			networkError = true;
			e.printStackTrace();
		}
		return list;
	}

	/**
	 * The shown name prefers anotherName, then nickname, then the friend id, and skips null or
	 * empty values.
	 */
	@Override
	protected final View getItemView(Object o, View v) {
		FriendItem friendItem = (FriendItem) o;
		if (friendItem != null) {
			TextView friendsname = (TextView) v.findViewById(IdResource.friendsname);
			if (friendsname != null) {
				if(friendItem.getAnotherName() != null && !"".equals(friendItem.getAnotherName())){
					friendsname.setText(friendItem.getAnotherName());
				} else if(friendItem.getNickname() != null && !"".equals(friendItem.getNickname())){
					friendsname.setText(friendItem.getNickname());
				} else {
					friendsname.setText(friendItem.getFriend());
				}
			}
		}
		ImageView userpic = (ImageView) v.findViewById(IdResource.userpic);
		if(userpic != null){
			// The default picture is set first so that a recycled row never keeps the previous
			// friend's avatar.
			userpic.setImageResource(DrawableResource.default_user);
			
			// A photo given as the literal text "null" counts as no photo, the same as null or
			// empty.
			if(friendItem.getPhoto() != null && !"".equals(friendItem.getPhoto()) && !"null".equals(friendItem.getPhoto())){
				userpic.setTag(friendItem.getPhoto());
				Bitmap bitmap = imageLoader.loadBitmapAsync(friendItem.getPhoto(), new FriendImageCallback(this));
				// A bitmap returned at once is shown immediately; on null the default picture
				// stays.
				if(bitmap != null){
					userpic.setImageBitmap(bitmap);
				} else {
					userpic.setImageResource(DrawableResource.default_user);
				}
			}
		}
		return v;
	}
	
	/**
	 * Shows the loading panel with its spinner and fetching text, and hides the list and the
	 * moreData button while a load runs.
	 */
	@Override
	protected final void beforeLoad() {
		findViewById(IdResource.loading).setVisibility(View.VISIBLE);
		findViewById(IdResource.pbstatus).setVisibility(View.VISIBLE);
		TextView retrieving = (TextView) findViewById(IdResource.retrieving);
		if (retrieving != null)
			retrieving.setText(activity
					.getString(StringResource.getdata));
		findViewById(IdResource.moreData).setVisibility(View.GONE);
		findViewById(IdResource.layoutlist).setVisibility(View.GONE);
	}

	@Override
	protected final void onDataLoaded(PageResult result) {
		if (result != null) {
			if(networkError){
				findViewById(IdResource.loading).setVisibility(View.VISIBLE);
				findViewById(IdResource.pbstatus).setVisibility(View.GONE);
				TextView retrieving = (TextView) findViewById(IdResource.retrieving);
				if (retrieving != null)
					retrieving.setText(getString(StringResource.network_problem));
				findViewById(IdResource.moreData).setVisibility(View.VISIBLE);
			} else {
				findViewById(IdResource.loading).setVisibility(View.GONE);
				findViewById(IdResource.moreData).setVisibility(View.GONE);
				findViewById(IdResource.layoutlist).setVisibility(View.VISIBLE);
			}
		}
	}
	
	@Override
	protected final void onLoadComplete(){
	}

	@Override
	protected final PageResult loadLocalData() {
		PageResult result = new PageResult();
		result.addItems(loadFriends());
		return result;
	}
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		// The layout is set before super.onCreate, so its views already exist when the base
		// onCreate runs.
		setContentView(LayoutResource.messagefriendlist);
		super.onCreate(savedInstanceState);
		setupAdapter(activity, new ArrayList(), LayoutResource.messagefriendrow);
		imageLoader = ImageCache.getInstance();
		// Uses the same "type" extra that loadFriends sends as its action: "sel_fans" picks the
		// fans title, and any other value, or none, picks the following title.
		String title = "sel_fans".equals(getIntent().getStringExtra("type")) ? "我的粉丝" : "我的关注";
		TextView txtTitle = (TextView) findViewById(IdResource.title_msg);
		if (txtTitle != null)
			txtTitle.setText(title);
		
		Button backBtn = (Button) findViewById(IdResource.logout_back_button);
		if(backBtn != null){
			backBtn.setOnClickListener(new FriendListFinishListener(this));
		}
		
		Button moreDataBtn = (Button) findViewById(IdResource.moreData);
		if(moreDataBtn != null){
			moreDataBtn.setOnClickListener(new FriendListClickListener(this));
		}
		
	}
	
	@Override
	protected void onListItemClick(ListView l, View v, int position, long id) {
		FriendItem item = (FriendItem) getItem2(position);
		Logger.verbose(TAG, "request:" + item.getFriend());
		
		Intent newPage = new Intent();
		
		String packageName = this.getPackageName();
		
		// The detail screen class depends on which app variant is running
		String className = "";
		
		// Order matters because contains() is used: "com.allavel.vodapp4pad7in" also contains
		// "com.allavel.vodapp4pad", so it is tested first. Any package that matches nothing
		// keeps an empty class name.
		if(packageName.contains("com.allavel.shortvideo.mv")){
			className = "com.allavel.shortvideo.mv.FriendDetailActivity";
		} else 
		if(packageName.contains("com.allavel.vodapp4pad7in")){
			className = "com.allavel.vodapp.FriendDetailActivity";
		} else 
		if(packageName.contains("com.allavel.vodapp4pad")){
			className = "com.allavel.vodapp4pad.FriendDetailActivity";
		} else 
		if(packageName.contains("com.allavel.vodapp")){
			className = "com.allavel.vodapp.FriendDetailActivity";
		} else 
		if(packageName.contains("com.allavel.hdtogoapp")){
			className = "com.allavel.vodapp.FriendDetailActivity";
		} else 
		if(packageName.contains("com.allavel.krtvapp")){
			className = "com.allavel.krtvapp.FriendDetailActivity";
		} else 
		if(packageName.contains("com.allavel.ustvapp")){
			className = "com.allavel.ustvapp.FriendDetailActivity";
		}
		
		newPage.setComponent(new ComponentName(getApplication().getPackageName(),
				className));
		newPage.setAction("android.intent.action.MAIN");
		// The detail screen starts as a new task, and the extras carry every field of the item
		// except createTime.
		newPage.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		newPage.putExtra("fromUser", item.getFriend());
		newPage.putExtra("nickName", item.getNickname());
		newPage.putExtra("userPhoto", item.getPhoto());
		newPage.putExtra("anothername", item.getAnotherName());
		newPage.putExtra("sex", item.getSex());
		newPage.putExtra("area", item.getArea());
		newPage.putExtra("signature", item.getSignature());
		newPage.putExtra("profession", item.getProfession());
		newPage.putExtra("birthday", item.getBirthday());
		startActivity(newPage);
	}
	
	@Override
	public void onPause() {
		super.onPause();
	}

	@Override
	protected void onResume() {
		// Each resume clears any current rows before loadNextPage fetches again, so coming back to
		// this screen always refetches the whole list.
		if(getListAdapter() != null){
			clearItems();
		}
		this.loadNextPage();
		ContextHelper.onActivityResume(this);
	 	super.onResume();
	}
}
