/*
 * Completes a user's profile after a share-account login. onCreate reads the share type, tokens
 * and, for some share types, nickname, gender and birthday from the launching intent, then presets
 * the gender radio buttons, nickname field and birthday label. A Calendar shared by the picker
 * listeners holds the chosen date: the date picker opens on it, writes the pick back into it and
 * re-renders the label as yyyy-MM-dd. The complete button's listener gets this activity and the
 * nickname field.
 */
package com.allavel.user;

import android.app.Activity;
import android.app.DatePickerDialog;
import android.app.TimePickerDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.TextView;
import android.widget.TimePicker;

import com.allavel.AppResources;
import com.allavel.common.activity.BaseActivity;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

public class UserInfoSupActivity extends BaseActivity{
	private String birthday;
	private String nickname;
	private String gender;
	String accessToken;
	String accessTokenSecret; 
	int shareType; //1:新浪微博 2:腾讯微博 3:开心网 4:人人网
	String shareName;
	TextView birthdayView;
	String sinaExpireIn;
	String genderText = "女";
	Context context;
	Activity activity;
	SimpleDateFormat dateFormat;

    /**
     * The date picker opens on this calendar's date and writes the chosen date back into it, so a
     * second pick starts from the previous one.
     */
    final Calendar calendar = Calendar.getInstance(Locale.SIMPLIFIED_CHINESE);
    
    /**
     * The picker's month is 0-based, as Calendar.MONTH expects, so it is stored unchanged; the
     * time fields keep their values.
     */
    DatePickerDialog.OnDateSetListener dateSetListener = new DatePickerDialog.OnDateSetListener() {
        public void onDateSet(DatePicker view, int year, int monthOfYear, int dayOfMonth) {
            calendar.set(Calendar.YEAR, year);
            calendar.set(Calendar.MONTH, monthOfYear);
            calendar.set(Calendar.DAY_OF_MONTH, dayOfMonth);
            updateBirthdayText(UserInfoSupActivity.this);
        }
    };
    
    TimePickerDialog.OnTimeSetListener timeSetListener = new TimePickerDialog.OnTimeSetListener() {
        public void onTimeSet(TimePicker view, int hourOfDay, int minute) {
            calendar.set(Calendar.HOUR_OF_DAY, hourOfDay);
            calendar.set(Calendar.MINUTE, minute);
            refreshBirthdayText(UserInfoSupActivity.this);
        }
    };

	/**
	 * Nothing is returned; the chosen date reaches dateSetListener, which updates the calendar and
	 * the label.
	 */
	static void showDatePicker(UserInfoSupActivity activity, Context context) {
		activity.dateFormat = new SimpleDateFormat("HH:mm:SS");
		new DatePickerDialog(context, activity.dateSetListener, activity.calendar.get(Calendar.YEAR),
				activity.calendar.get(Calendar.MONTH), activity.calendar.get(Calendar.DAY_OF_MONTH)).show();
	}

	/**
	 * Renders the calendar as yyyy-MM-dd, e.g. 5 March 2012 becomes 2012-03-05. It needs
	 * birthdayView, which onCreate assigns.
	 */
	static void updateBirthdayText(UserInfoSupActivity activity) {
		Date time = activity.calendar.getTime();
		String dateStr = new SimpleDateFormat("yyyy-MM-dd").format(time);
		activity.birthdayView.setText(dateStr);
	}

	static void refreshBirthdayText(UserInfoSupActivity activity) {
		Date time = activity.calendar.getTime();
		String dateStr = new SimpleDateFormat("yyyy-MM-dd").format(time);
		activity.birthdayView.setText(dateStr);
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		setContentView(AppResources.LayoutResource.personalinfo_improve);
        super.onCreate(savedInstanceState);
        activity = this;
		context = this;
		
		UsernameFiller.fill(AppResources.IdResource.ksusername, activity);
		
		Intent intent = getIntent();
        // Defaults to 0 when the extra is missing, which matches none of the branches below.
        shareType = intent.getIntExtra("sharetype", 0);
        shareName = intent.getStringExtra("sharename");
        accessTokenSecret = intent.getStringExtra("access_token_secret");
        accessToken = intent.getStringExtra("access_token");
        sinaExpireIn = intent.getStringExtra("sina_access_expireIn");
        
        // Profile extras are read only for share types 1, 3 and 4, and type 1 carries no birthday.
        // Any other type leaves birthday, gender and nickname null.
        if(shareType == 1){
        	gender = intent.getStringExtra("sharegender");
        	nickname = intent.getStringExtra("sharenickname");
        }else if(shareType == 3){
        	birthday = intent.getStringExtra("sharebirth");
        	gender = intent.getStringExtra("sharegender");
        	nickname = intent.getStringExtra("sharenickname");
        }else if(shareType == 4){
        	birthday = intent.getStringExtra("sharebirth");
        	gender = intent.getStringExtra("sharegender");
        	nickname = intent.getStringExtra("sharenickname");
        }
        
        RadioButton male = (RadioButton)findViewById(AppResources.IdResource.male);
        RadioButton female = (RadioButton)findViewById(AppResources.IdResource.female);
        
        Button complete = (Button)findViewById(AppResources.IdResource.complete_supply);
        birthdayView = (TextView)findViewById(AppResources.IdResource.birthday);
        
        EditText nicknameEdit = (EditText)findViewById(AppResources.IdResource.nickname);

        // All wiring of the form is skipped unless all four of these views exist; nicknameEdit is
        // not part of the check.
        if(male != null && female != null && complete != null && birthdayView != null){
        	// Only exactly 男 or 女 checks a button; any other non-blank value leaves both as the
        	// layout sets them.
        	if(gender != null && gender.trim().length() > 0){
        		if(gender.equals("男")){
        			male.setChecked(true);
        		}else if(gender.equals("女")){
        			female.setChecked(true);
        		}
        	}
        	
    	    // This is read after the preset above, so it follows the intent's gender; if neither
    	    // button is checked it comes out as 女.
    	    genderText = male.isChecked()? "男" : "女";
    	    
    	    nicknameEdit.setText(nickname);
    	    
    	    // A missing or blank birthday falls back to today's date, formatted the same way as
    	    // picker results.
    	    if(birthday == null || birthday.trim().length() == 0){
    	        birthday = new SimpleDateFormat("yyyy-MM-dd").format(new Date());
    	    }
        	
        	birthdayView.setText(birthday);
        	
        	birthdayView.setOnClickListener(
    			new InfoSupSubmitClickListener(this)
    		   );
        	
        	complete.setOnClickListener(new ValidateAndSubmitListener(this,nicknameEdit));
        }
        
        Button logout_back_button = (Button)findViewById(AppResources.IdResource.logout_back_button);
        
        if(logout_back_button != null){
        	logout_back_button.setOnClickListener(new InfoSupCloseClickListener(this));
        }
		
	}	

}
