/*
 * Edits one user field in a single text box: the "type" extra picks the title and behaviour, and
 * the "content" extra prefills the box. onCreate sets the title, fills and selects the text, and
 * attaches listeners to the back and save buttons. Only for the birthday type does it also attach
 * a listener to the text box itself. The static date helpers share the calendar field:
 * showDatePicker seeds its dialog from it, and both text helpers format its current time into the
 * box. submitUserInfo sends the edit through a TaskRunner with an update task and success and
 * error handlers.
 */
package com.allavel.user;

import android.app.Activity;
import android.app.DatePickerDialog;
import android.app.TimePickerDialog;
import android.content.Context;
import android.os.Bundle;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.allavel.AppResources;
import com.allavel.common.activity.BaseActivity;
import com.allavel.common.async.TaskRunner;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

public class EditUserActivity extends BaseActivity {
	
	/**
	 * Set in onCreate and used as the TaskRunner context in submitUserInfo, so it is null before
	 * onCreate runs.
	 */
	private Activity activity = null;
	
    String type;

	/**
	 * Shared date state: it starts at the current time, seeds the picker dialog and is read by
	 * both date-text helpers.
	 */
	final Calendar calendar = Calendar.getInstance(Locale.SIMPLIFIED_CHINESE);// 用来装日期的
	/**
	 * Both listeners are built during field initialization with this activity, before onCreate has
	 * run.
	 */
	DatePickerDialog.OnDateSetListener dateSetListener = new EditUserDateListener(
			this);
	TimePickerDialog.OnTimeSetListener timeSetListener = new EditUserTimeListener(
			this);
	SimpleDateFormat timeFormat;
	
	//弹出日期选择框
	static void showDatePicker(EditUserActivity activity, Context context) {
		activity.timeFormat = new SimpleDateFormat("HH:mm:SS");
		// Calendar.MONTH is zero-based, as DatePickerDialog expects, so the value passes through
		// unchanged; the third month is passed as 2.
		new DatePickerDialog(context, activity.dateSetListener,
				activity.calendar.get(Calendar.YEAR),
				activity.calendar.get(Calendar.MONTH),
				activity.calendar.get(Calendar.DAY_OF_MONTH)).show();
	}
	
	//把选中的日期写入输入框
	static void updateDateText(EditUserActivity activity) {
		Date time = activity.calendar.getTime();
		// The pattern pads month and day to two digits and uses the default locale.
		String dateText = new SimpleDateFormat("yyyy-MM-dd").format(time);
		((EditText) activity.findViewById(AppResources.IdResource.content)).setText(dateText);
	}
	
	//把选中的日期写入输入框
	static void refreshDateText(EditUserActivity activity) {
		// Same output as updateDateText: both write the calendar's current date into the content
		// box.
		Date time = activity.calendar.getTime();
		String dateText = new SimpleDateFormat("yyyy-MM-dd").format(time);
		((EditText) activity.findViewById(AppResources.IdResource.content)).setText(dateText);
	}
	
	public final void submitUserInfo(String content) {
		UserService userService = UserService.getInstance();
		String userKey = userService.getUsername();
		String nickname = userService.getNickname();
		// The update runs only when the new text differs from the stored nickname, whatever the
		// field type; an equal value does nothing and shows no message. content must be non-null.
		if (!content.equals(nickname)) {
			// TaskRunner shows the title while the task runs, then calls the success or error
			// handler; the success handler receives the new content.
			TaskRunner taskRunner = new TaskRunner(activity);
			taskRunner.setTitle("提交中...");
			taskRunner.setTask(
					new EditUserUpdateTask(this,
							userService, 
							content, 
							userKey));
			taskRunner
					.setSuccessCallback(new EditUserResultHandler(this,
							userService, 
							content));
			taskRunner
					.setErrorCallback(new EditUserErrorHandler(this));
			taskRunner.execute();
		}
	}
	
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
        setContentView(AppResources.LayoutResource.edituser);
		super.onCreate(savedInstanceState);
        activity = this;
                
        // A launch without a "type" extra leaves type null, and the equals calls below then throw
        // NullPointerException.
        type = this.getIntent().getStringExtra("type");
        String content = this.getIntent().getStringExtra("content");
        
        EditText contentTxt = (EditText)findViewById(AppResources.IdResource.content);
        
        String value = "";
        
        // Only the birthday type gets a click listener on the text box; any unrecognised type
        // falls through to the last title.
        if(type.equals("nickname")){
        	value = "修改昵称";
        }else if(type.equals("birthday")){
	        contentTxt.setOnClickListener(new EditUserClickListener(this));
        	value = "修改生日";
        }else if(type.equals("signature")){
        	value = "修改简介";
        }else{
        	value = "快手看片";
        }
        
        //设置标题
        TextView userInfoTitle = (TextView)findViewById(AppResources.IdResource.title_msg);
        if(userInfoTitle!=null) {
        	userInfoTitle.setText(value);
        }
        
        //显示签名
        if(contentTxt!=null) {
        	// selectAll highlights the prefilled text, so typing replaces it.
        	contentTxt.setText(content);
            contentTxt.selectAll();
        }
        
        //返回事件
        Button btnLogoutBack = (Button)findViewById(AppResources.IdResource.logout_back_button);
        if(btnLogoutBack!=null) {
        	btnLogoutBack.setOnClickListener(new EditUserFinishListener(this));
        }

        //保存事件
        Button btnSave = (Button)findViewById(AppResources.IdResource.btnsave);
        if(btnSave!=null) {
        	btnSave.setOnClickListener(new EditUserSubmitListener(this));
        }        
   }
}
