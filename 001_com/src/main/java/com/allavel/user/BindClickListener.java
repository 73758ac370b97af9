/*
 * Handles taps on the phone-binding control. With no bound phone it opens the SMS binding screen;
 * otherwise it asks for confirmation in a dialog whose two buttons have their own listeners.
 */
package com.allavel.user;

import android.app.AlertDialog;
import android.content.Intent;
import android.view.View;

import com.allavel.user.sms.BindSmsActivity;

final class BindClickListener
  implements View.OnClickListener
{
  BindClickListener(UserActivity paramUserActivity, UserService paramUserService)
  {
    this.activity = paramUserActivity;
    this.user = paramUserService;
  }

  public void onClick(View paramView)
  {
	    // A null phone and the literal "0" are both treated as not bound. The early return keeps
	    // the unbind dialog from also appearing.
	    if ((this.user.getPhone() == null) || ("0".equals(this.user.getPhone())))
	    {
	      Intent intent = new Intent();
	      intent.setClass(this.activity, BindSmsActivity.class);
	      this.activity.startActivity(intent);
	      return;
	    }
	    new AlertDialog.Builder(this.activity.activity).setTitle("手机解除绑定").setMessage("你确定要解除该手机号绑定吗？").setPositiveButton("确定", new BindSmsConfirmListener(this)).setNegativeButton("取消", new BindSmsCancelListener(this)).show();
  }

  final UserActivity activity;
  final UserService user;
}
