/*
 * Checks the feedback form on submit and, when the checks pass, runs FeedbackSubmitTask through a
 * TaskRunner with a waiting title and the empty success and error callbacks. Content must be 1 to
 * 249 characters long. Phone and email are optional, but each is checked when present, and each
 * failure shows its own message.
 */
package com.allavel.other;

import android.view.View;
import android.widget.EditText;

import java.util.regex.Pattern;

import com.allavel.AppResources;
import com.allavel.common.async.TaskRunner;

final class FeedbackSubmitListener implements View.OnClickListener
{
	final EditText contentEdit;
	final EditText phoneEdit;
	final EditText emailEdit;

	FeedbackSubmitListener(KSUserOpinionFeedActivity feedbackactivity, EditText editText, EditText editText2, EditText editText3)
	{
		this.activity = feedbackactivity;
		this.contentEdit = editText;
		this.phoneEdit = editText2;
		this.emailEdit = editText3;
	}

	final KSUserOpinionFeedActivity activity;
	public final void onClick(View v)
	{
		boolean flag = true;
		boolean flag1 = true;
		if(contentEdit != null && phoneEdit != null && emailEdit != null)
		{
			String s = contentEdit.getText().toString();
			String s1 = phoneEdit.getText().toString();
			String s2 = emailEdit.getText().toString();
			// Content that is empty or 250 characters or longer returns without showing any
			// message.
			if(s.length() > 0 && s.length() < 250)
			{
				if(s2 == null || s2.length() <= 0)
				{
					flag = true;
				} else
				{
					KSUserOpinionFeedActivity _tmp = activity;
					if(!KSUserOpinionFeedActivity.isValidEmail(s2))
					{
						KSUserOpinionFeedActivity.showMessage(activity, "您输入的邮箱格式存在非法字符，请重新输入");
						flag = false;
					} else
					{
						flag = true;
					}
				}
				if(s1 == null || s1.length() <= 0)
				{
					flag1 = true;
				} else
				if(!Pattern.compile("^((13[0-9])|(15[^4,\\D])|(18[0,5-9]))\\d{8}$").matcher(s1).matches())
				{
					KSUserOpinionFeedActivity.showMessage(activity, "您输入的手机号码不合法，请重新输入");
					flag1 = false;
				}
				// Both checks run before this test, so an invalid phone and an invalid email each
				// show their own message on the same click.
				if(flag && flag1)
				{
					TaskRunner taskrunner = new TaskRunner(activity.context);
					taskrunner.setTitle(activity.getString(AppResources.StringResource.submit_waiting));
					taskrunner.setTask(new FeedbackSubmitTask(this, s, s1, s2));
					taskrunner.setSuccessCallback(new FeedbackSubmitEmptyCallback(this));
					taskrunner.setErrorCallback(new FeedbackSubmitErrorCallback(this));
					taskrunner.execute();
				}
			} else
			{
				return;
			}
		}
	}
}
