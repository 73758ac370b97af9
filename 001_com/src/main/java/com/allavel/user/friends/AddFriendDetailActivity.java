package com.allavel.user.friends;

import android.app.Activity;
import android.app.AlertDialog;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.allavel.AppResources;
import com.allavel.common.ImageCache;
import com.allavel.common.activity.BaseActivity;
import com.allavel.common.async.TaskRunner;
import com.allavel.user.UserService;

/**
 * Shows a friend candidate's details with one action button whose text depends on the status code.
 */
public class AddFriendDetailActivity extends BaseActivity {
    
	private final String logTag ="AddFriendDetailActivity";
	
	Activity activity;

	@Override
    protected void onCreate(Bundle savedInstanceState) {
        setContentView(AppResources.LayoutResource.addfrienddetail);// 设置要显示的XML的布局
        super.onCreate(savedInstanceState);
        activity = this;
        TextView TitleButton = (TextView) findViewById(AppResources.IdResource.title_msg);
        if(TitleButton != null) {
        	TitleButton.setText("详细资料");
        }
        
        Button backButton = (Button) findViewById(AppResources.IdResource.logout_back_button);
		if (backButton != null){
			backButton.setOnClickListener(new AddFriendBackListener(this));
		}
		
		// The extra must be present. A null here, or a null status, throws below.
		AddFriendInfo addFinfo = (AddFriendInfo)(getIntent().getSerializableExtra("addfriend"));
		
		ImageView  userpic = (ImageView) findViewById(AppResources.IdResource.userpic);
		if(userpic != null) {
			userpic.setImageResource(AppResources.DrawableResource.default_user);
			// Shows the default avatar first. A cached bitmap replaces it at once; otherwise the
			// callback sets it once loading finishes, and the tag lets it match the view.
			if(addFinfo.getUserPhoto() != null && !"".equals(addFinfo.getUserPhoto())) {
				userpic.setTag(addFinfo.getUserPhoto());
				Bitmap icon=ImageCache.getInstance().loadRoundedBitmapAsync(addFinfo.getUserPhoto(), new AddFriendAvatarCallback(this,userpic));
				if(icon != null) {
					userpic.setImageBitmap(icon);
				}
			}
		}
		
		TextView txtname = (TextView) findViewById(AppResources.IdResource.txtname);
		TextView txtphone = (TextView) findViewById(AppResources.IdResource.txtphone);
		TextView txtStatus = (TextView) findViewById(AppResources.IdResource.txtStatus);
		Button btnAddF = (Button) findViewById(AppResources.IdResource.btnAddF);
	
		String btntext = "";
		String status ="";
		String phonetext = "";
		if(addFinfo.getStatus().equals("0")) {
			btntext = "发送邀请";
			status = addFinfo.getContactName()+"还没有绑定手机号";
			phonetext = "手机号:" + addFinfo.getPhoneNumber();
		}else if (addFinfo.getStatus().equals("1")) {
			btntext = "添加到通讯录";
			status = "";
			phonetext = "快手号:" + addFinfo.getLoginName();
		}else if (addFinfo.getStatus().equals("2")) {
			btntext = "发送消息";
			status ="手机：" + addFinfo.getPhoneNumber();
			phonetext = "快手号:" + addFinfo.getLoginName();
		}else if (addFinfo.getStatus().equals("3")) {
			btnAddF.setVisibility(View.GONE);
			status = "";
			phonetext = "快手号:" + addFinfo.getLoginName();
		}else {
			btntext = "发送邀请";
			status = addFinfo.getContactName()+"还没有绑定手机号";
			phonetext = "手机号:" + addFinfo.getPhoneNumber();
		}
		
		
		if(txtname != null) {
			txtname.setText(addFinfo.getContactName());
		}
		
		if(txtphone != null) {
			txtphone.setText(phonetext);
		}
		
		if(txtStatus != null) {
			// The result of this comparison is discarded; every status gets the same text.
			addFinfo.getStatus().equals("2");
			txtStatus.setText(status);
		}
		
		if(btnAddF != null) {
			btnAddF.setText(btntext);
			btnAddF.setOnClickListener(new AddFriendActionListener(this, addFinfo));
		}
    }

	/**
	 * Starts a follow task for a logged-in user and does nothing if addFinfo is null. A user who
	 * is not logged in gets a login prompt instead.
	 */
	public final void followFriend(AddFriendInfo addFinfo) {
		String username= UserService.getInstance().getUsername();
    	if(username!=null && username.trim().length() >0){
    		if(addFinfo != null){
				TaskRunner t = new TaskRunner(activity);
				t.setTitle("关注中,请稍等...");
				t.setTask(new AddFriendInfoTask(this, addFinfo));
				t.setSuccessCallback(new AddFriendSuccessCallback(this));
				t.setErrorCallback(new AddFriendErrorCallback(this));
				t.execute();
    		}
    	}else{
    		new AlertDialog.Builder(activity).setTitle(getString(AppResources.StringResource.not_login_str))
    		.setPositiveButton(AppResources.StringResource.alert_dialog_ok, new AddFriendConfirmListener(this))
    		.setNegativeButton(AppResources.StringResource.alert_dialog_cancel, new AddFriendCloseListener(this)).create().show();
    	}
	}
	
}
