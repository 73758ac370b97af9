/*
 * Builds a tappable list of fixed profession names in code and submits the chosen one. onCreate
 * creates one RelativeLayout row per name inside the llayoutaddress container of the addresslist
 * layout. Each row gets a top, middle or bottom background by its index, stores its trimmed name
 * as its view tag, and uses the single shared itemClickListener. submitJob runs a JobUpdateTask
 * through TaskRunner, passing the chosen text and the current username, with result and error
 * handlers.
 */
package com.allavel.user;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.RelativeLayout.LayoutParams;
import android.widget.TextView;

import com.allavel.AppResources;
import com.allavel.common.activity.BaseActivity;
import com.allavel.common.async.TaskRunner;

public class JobActivity extends BaseActivity {
	
	/**
	 * Set in onCreate and given to TaskRunner in submitJob.
	 */
	private Activity activity = null;
	
	private LinearLayout jobListLayout;
	
	/**
	 * Order decides each row's background: index 0 gets top, the last index gets bottom, and the
	 * rest get middle, so these 11 names give 9 middle rows.
	 */
	String[] jobNames = new String[] {"计算机/互联网/通信",
			"生产/工艺/制造", "商务/服务业/个体经营", "金融/银行/投资/保险",
			"文化/广告/传媒","娱乐/护理/制药", "律师/法务", "教育/培训",
			"公务员/事业单位", "学生","无"};
    
	/**
	 * One listener instance is shared by every row, so rows can only be told apart through their
	 * tag.
	 */
	View.OnClickListener itemClickListener = new JobItemClickListener(this);
	
	public final void submitJob(String content) {
		UserService userService = UserService.getInstance();
		String userKey = userService.getUsername();
		String nickname = userService.getNickname();
		// The text is compared against the stored nickname, not a profession; a value equal to the
		// nickname skips the submit without any message.
		if (!content.equals(nickname)) {
			TaskRunner taskRunner = new TaskRunner(activity);
			taskRunner.setTitle("提交中...");
			taskRunner.setTask(
					new JobUpdateTask(this, 
							userService, 
							content, 
							userKey));
			taskRunner
					.setSuccessCallback(new JobResultHandler(this,
							userService, 
							content));
			taskRunner
					.setErrorCallback(new JobErrorHandler(this));
			taskRunner.execute();
		}
	}
	
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
        setContentView(AppResources.LayoutResource.addresslist);
		super.onCreate(savedInstanceState);
         
        activity = this;
        
        jobListLayout = (LinearLayout)findViewById(AppResources.IdResource.llayoutaddress);
        
        // 填充职业列表
 		for (int i = 0; i < jobNames.length; i++) {
 			String jobName = jobNames[i].trim();
 			String position = null;
 			// The index tests run in order, so a one-element list would get only top and never
 			// bottom.
 			if ( i == 0 ){
 				position = "top";  // 列表第一行
 			} else if ( i == (jobNames.length - 1)){
 				position = "bottom"; // 列表最后一行
 			} else {
 				position = "middle"; // 列表中行
 			}
 			 RelativeLayout row = new RelativeLayout(this); 
 			 row.setLayoutParams(new LayoutParams(LayoutParams.FILL_PARENT, LayoutParams.WRAP_CONTENT)); 
 	         // Padding is in raw pixels (left 15, right 5), not density-independent units.
 	         row.setPadding(15, 0, 5, 0);
 	         // The trimmed name is kept on the row so a click handler can get it from the clicked
 	         // view.
 	         row.setTag(jobName);
 	         row.setOnClickListener(itemClickListener);
 	         //根据列表第几行选择合适的背景图片
 	         if (position.equals("top")){
 	             row.setBackgroundResource(AppResources.DrawableResource.top); 
 	          } else if (position.equals("middle")) {
 	        	  row.setBackgroundResource(AppResources.DrawableResource.middle); 
 	          } else {
 	              row.setBackgroundResource(AppResources.DrawableResource.bottom); 
 	          }
 	          //添加职业名
 	          TextView textView = new TextView(this);
 	          LayoutParams lp = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);  
 	          lp.addRule(RelativeLayout.CENTER_VERTICAL);
 	          textView.setLayoutParams(lp); 
 	          textView.setText(jobName);
 	          textView.setTextColor(getResources().getColor(AppResources.DrawableResource.black));
 	          //添加箭头图片
 	          ImageView imageView = new ImageView(this);
 	          imageView.setImageResource(AppResources.DrawableResource.go); 
 	          // INVISIBLE still reserves the arrow's space, so the row layout is the same as if
 	          // the arrow were shown.
 	          imageView.setVisibility(View.INVISIBLE); //隐藏
 	          // A fresh LayoutParams is needed here; reusing the text view's instance would also
 	          // align the text to the right.
 	          lp = new LayoutParams(      LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);  
 	          lp.addRule(RelativeLayout.ALIGN_PARENT_RIGHT); 
 	          lp.addRule(RelativeLayout.CENTER_VERTICAL); 
 	          imageView.setLayoutParams(lp); 
 	          row.addView(textView);
 	          row.addView(imageView);        
 	          
 	          // jobListLayout is null if the layout lacks that id, and this call would then throw.
 	          jobListLayout.addView(row); //添加到布局
         }
 		
 		//返回事件
        Button btnLogoutBack = (Button)findViewById(AppResources.IdResource.logout_back_button);
        if(btnLogoutBack!=null) {
        	btnLogoutBack.setOnClickListener(new JobFinishListener(this));
        }
   }
}
