/*
 * Profile screen that shows the current user's fields from the UserService singleton and routes
 * each row tap to an edit listener. onCreate runs once to set the title, the back button, the
 * avatar and the row listeners. onResume calls refreshUserInfo, so the text fields are read again
 * every time the screen comes back to the front and pick up edits made on other screens.
 * saveUserInfo submits one value for the field named by what, through a TaskRunner with an update
 * task, a result handler and an error handler.
 */
package com.allavel.user;

import android.app.Activity;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.allavel.AppResources;
import com.allavel.common.ImageCache;
import com.allavel.common.StringUtils;
import com.allavel.common.activity.BaseActivity;
import com.allavel.common.async.TaskRunner;

public class ModifyUserActivity extends BaseActivity {
	
	/**
	 * Set in onCreate and used as the TaskRunner context in saveUserInfo.
	 */
	Activity activity;

	@Override
	protected void onCreate(Bundle savedInstanceState) {

		setContentView(AppResources.LayoutResource.modifyuser);
		
		super.onCreate(savedInstanceState);
		activity = this;
		
		//设置标题
        TextView userInfoTitle = (TextView)findViewById(AppResources.IdResource.title_msg);
        if(userInfoTitle!=null) {
        	userInfoTitle.setText("修改个人资料");
        }
        
        //返回事件
        Button btnLogoutBack = (Button)findViewById(AppResources.IdResource.logout_back_button);
        if(btnLogoutBack!=null) {
        	btnLogoutBack.setOnClickListener(new ModifyUserFinishListener(this));
        }
        
        UserService userService = UserService.getInstance(); 
        
        //头像显示
        ImageView imageView = (ImageView)findViewById(AppResources.IdResource.userPic);
        // The default picture goes in first, so a placeholder shows while the avatar loads or when
        // no URL is stored.
        if(imageView!=null) {
        	imageView.setImageResource(AppResources.DrawableResource.default_user);
        	if(userService.getAvatarUrl()!=null && !"".equals(userService.getAvatarUrl())) {
            	// Tagging the view with the URL records which image it is expected to show; the
            	// callback receives the same view.
            	imageView.setTag(userService.getAvatarUrl());
            	ImageCache imageCache = ImageCache.getInstance();
                // A non-null return is applied at once below; on null the view keeps the default
                // picture until the callback acts.
                Bitmap loadedBitmap = imageCache.loadRoundedBitmapAsync(
                		userService.getAvatarUrl(), 
                		new ModifyUserAvatarCallback(this,imageView)
                );
                if(loadedBitmap != null) {
                	imageView.setImageBitmap(loadedBitmap);
               }
        	}
        }

        //昵称
        RelativeLayout rlayoutnickname = (RelativeLayout)findViewById(AppResources.IdResource.rlayoutnickname);
        if(rlayoutnickname!=null) {
        	// The nickname, sex, birthday and signature listeners also get the UserService; the
        	// area and job listeners get only the activity.
        	rlayoutnickname.setOnClickListener(new NicknameEditListener(this,userService));
        }
        
        //性别
        RelativeLayout rlayoutsex = (RelativeLayout)findViewById(AppResources.IdResource.rlayoutsex);
        if(rlayoutsex!=null) {
        	rlayoutsex.setOnClickListener(new SexDialogListener(this,userService));
        }
        
        //生日
        RelativeLayout rlayoutbirthday = (RelativeLayout)findViewById(AppResources.IdResource.rlayoutbirthday);
        if(rlayoutbirthday!=null) {
        	rlayoutbirthday.setOnClickListener(new BirthdayEditListener(this,userService));
        }
        
        //简介
        RelativeLayout rlayoutjianjie = (RelativeLayout)findViewById(AppResources.IdResource.rlayoutjianjie);
        if(rlayoutjianjie!=null) {
        	rlayoutjianjie.setOnClickListener(new SignatureEditListener(this,userService));
        }
        
       //地区
        RelativeLayout rlayoutarea = (RelativeLayout)findViewById(AppResources.IdResource.rlayoutarea);
        if(rlayoutarea!=null) {
        	rlayoutarea.setOnClickListener(new AddressEditListener(this));
        }
        
        //工作
        RelativeLayout rlayoutjob = (RelativeLayout)findViewById(AppResources.IdResource.rlayoutjob);
        if(rlayoutjob!=null) {
        	rlayoutjob.setOnClickListener(new JobEditListener(this));
        }
		
	}
	
	
	/**
	 * Each text view is filled only if it is found, so a layout without a given id just skips that
	 * field.
	 */
	public final void refreshUserInfo() {
		
		UserService userService = UserService.getInstance();

        TextView txtLoginName = (TextView)findViewById(AppResources.IdResource.txtloginname);
        if(txtLoginName!=null) {
        	txtLoginName.setText(userService.getUsername());
        }
        TextView txtnickname = (TextView)findViewById(AppResources.IdResource.txtnickname);
        if(txtnickname!=null) {
        	txtnickname.setText(userService.getNickname());
        }
        TextView txtsex = (TextView)findViewById(AppResources.IdResource.txtsex);
        if(txtsex!=null) {
        	txtsex.setText(userService.getSex());
        }
        TextView txtbirthday = (TextView)findViewById(AppResources.IdResource.txtbirthday);
        if(txtbirthday!=null) {
        	txtbirthday.setText(userService.getBirthday());
        }
        TextView txtconstellation = (TextView)findViewById(AppResources.IdResource.txtconstellation);
        // The constellation is derived only when the birthday is non-null and not blank; otherwise
        // the view keeps whatever text it already had.
        if(txtconstellation!=null 
        		&& userService.getBirthday()!=null 
        		&& userService.getBirthday().trim().length()>0) {      	
        	txtconstellation.setText(StringUtils.getConstellation(userService.getBirthday()));
        }
        TextView txtjob = (TextView)findViewById(AppResources.IdResource.txtjob);
        if(txtjob!=null) {
        	txtjob.setText(userService.getProfession());
        }
        TextView txtarea = (TextView)findViewById(AppResources.IdResource.txtarea);
        if(txtarea!=null) {
        	txtarea.setText(userService.getArea());
        }
        TextView txtjianjie = (TextView)findViewById(AppResources.IdResource.txtjianjie);
        if(txtjianjie!=null) {
        	txtjianjie.setText(userService.getSignature());
        }
        
	}
	
	@Override 
	protected void onResume() { 
		// The refresh runs before super.onResume, and also on first display, because onResume
		// follows onCreate.
		refreshUserInfo();
		super.onResume(); 
	} 
	
	
	/**
	 * 保存用户信息
	 */
	public final void saveUserInfo(String value,String what) {
		// The username is sent as the key for the update; the nickname is read only for the
		// comparison below.
		UserService userService = UserService.getInstance();
		String userKey = userService.getUsername();
		String nickname = userService.getNickname();
		// The value is compared with the nickname whatever field what names; a value equal to the
		// nickname skips the save.
		if (!value.equals(nickname)) {
			TaskRunner taskRunner = new TaskRunner(activity);
			taskRunner.setTitle("提交中...");
			// what goes to both the task and the success handler, so both know which field the
			// value belongs to.
			taskRunner.setTask(
					new ModifyUserUpdateTask(this, 
							userService, 
							value, 
							userKey,what));
			taskRunner
					.setSuccessCallback(new ModifyUserResultHandler(this,what,
							userService, 
							value));
			taskRunner
					.setErrorCallback(new ModifyUserErrorHandler(this));
			taskRunner.execute();
		}
	}
	
}
