/*
 * Shows another user's profile from intent extras: their names, their avatar, and a follow or
 * unfollow button whose state is loaded in the background. onCreate fills the views and starts a
 * TaskRunner that asks for the follow status. Its success callback is handed the user name, and
 * showFriendState sets the button text and click listener to match. cancelFollow runs the unfollow
 * request through a second TaskRunner with a progress title.
 */
package com.allavel.shortvideo.mv;

import android.app.Activity;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import com.allavel.common.ImageCache;
import com.allavel.common.async.TaskRunner;
import com.allavel.user.UserService;

public class FriendDetailActivity extends Activity {
	private final String tag = "FriendDetailActivity";
	private ImageCache imageLoader = null;
	private long userId = 0;
	private boolean followPending = false;
	private TextView recommendCountView;
	
	Activity context;

	/**
	 * 根据关注状态显示按钮文字并设置点击事件
	 */
	static void showFriendState(FriendDetailActivity activity, boolean isFriend, String friendName) {
		TextView txtFriend = (TextView) activity.findViewById(R.id.txtfriend);
		if (isFriend) {
			txtFriend.setText(activity.getString(R.string.delete_friend));
		} else {
			txtFriend.setText(activity.getString(R.string.add_friend));
		}
		((RelativeLayout) activity.findViewById(R.id.rlayoutfriend))
				.setOnClickListener(new FollowClickListener(activity,
						isFriend, friendName));
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {

		super.onCreate(savedInstanceState);

		setContentView(R.layout.friend_detail);

		context = this;

		imageLoader = ImageCache.getInstance();

		String fromUser = this.getIntent().getStringExtra("fromUser");
		String nickName = this.getIntent().getStringExtra("nickName");
		String anName = this.getIntent().getStringExtra("anothername");

		String userPhoto = this.getIntent().getStringExtra("userPhoto");

		TextView txtLoginname = (TextView) this.findViewById(R.id.txtLoginname);
		TextView txtNickName = (TextView) this.findViewById(R.id.txtNickName);
		recommendCountView = (TextView) this.findViewById(R.id.txtrecommend_count);

		// Name priority: a non-empty anothername, then a non-empty nickName, goes in the nickname
		// view with fromUser as the login name. Otherwise fromUser goes in the nickname view.
		if (anName != null && !"".equals(anName)) {
			if (txtNickName != null)
				txtNickName.setText(anName);
			if (txtLoginname != null)
				txtLoginname.setText(fromUser);
		} else {
			if (nickName != null && !"".equals(nickName)) {
				if (txtNickName != null)
					txtNickName.setText(nickName);
				if (txtLoginname != null)
					txtLoginname.setText(fromUser);
			} else {
				// In this last case the login-name view is not set and keeps its layout text.
				if (txtNickName != null)
					txtNickName.setText(fromUser);
			}
		}

		Button back = (Button) this.findViewById(R.id.logout_back_button);
		if (back != null) {
			back.setOnClickListener(new FriendDetailBackClickListener(this));
		}

		Button btnGotoHome = (Button) this.findViewById(R.id.btngohome);
		if (btnGotoHome != null) {
			btnGotoHome.setOnClickListener(new FriendDetailHomeClickListener(
					this));
		}

		// 头像获取
		ImageView imgUserPic = (ImageView) this.findViewById(R.id.userPic);
		if (imgUserPic != null) {
			// The default picture is set first, so something is shown while the avatar loads. It
			// is skipped for empty URLs and for the literal text "null".
			imgUserPic.setImageResource(R.drawable.default_user);
			if (userPhoto != null && !"".equals(userPhoto)
					&& !"null".equals(userPhoto)) {
				// Tags the view with the URL before the asynchronous load, so the callback has the
				// URL on the view it was given.
				imgUserPic.setTag(userPhoto);
				Bitmap userPhotoFromApi = imageLoader.loadBitmapAsync(
						userPhoto, new FriendAvatarCallback(this, imgUserPic));
				// A non-null return is a bitmap available right away; otherwise the callback
				// passed in is left to supply the image later.
				if (userPhotoFromApi != null) {
					imgUserPic.setImageBitmap(userPhotoFromApi);
				} else {
					imgUserPic.setImageResource(R.drawable.default_user);
				}
			}
		}

		TextView txtFriend = (TextView) this.findViewById(R.id.txtfriend);
		if (txtFriend != null) {
			UserService.getInstance().getUsername();

			// Placeholder text, shown until FollowStatusTask finishes and a callback replaces it.
			txtFriend.setText("……");

			// 异步获取关注状态
            TaskRunner taskRunner = new TaskRunner(context);
            taskRunner.setTask(new FollowStatusTask(this, fromUser));
            // The error callback gets the button's text view, so a failure can change the
            // placeholder text.
            taskRunner.setErrorCallback(new FriendLoadErrorCallback(this, txtFriend));
            taskRunner.setSuccessCallback(new FriendStateSuccessCallback(this, fromUser));
            taskRunner.execute();
		}

		RelativeLayout rlayoutsendmessage = (RelativeLayout) this
				.findViewById(R.id.rlayoutsendmessage);
		if (rlayoutsendmessage != null) {
			rlayoutsendmessage
					.setOnClickListener(new OpenMessageClickListener(this,
							fromUser));
		}
	}

	@Override
	protected void onResume() {
		super.onResume();
	}

	/**
	 * 取消关注好友信息
	 * 
	 * @param friendName
	 */
	protected final void cancelFollow(String friendName) {
        TaskRunner taskRunner = new TaskRunner(context);
        // Unlike the status lookup, this task shows a progress title while the unfollow request
        // runs.
        taskRunner.setTitle("取消关注中,请稍等...");
        taskRunner.setTask(new FriendDeleteTask(this, friendName));
        taskRunner.setSuccessCallback(new UnfollowSuccessCallback(this));
        taskRunner.setErrorCallback(new UnfollowFailCallback(this));
        taskRunner.execute();
	}
}
