/*
 * Performs the same prompt launch as the second success branch of BindCallback: opens
 * WeiboPromptActivity with the str_qq_prompt text and action "qq". It does not check the bindable
 * share type or call finishBinding.
 */
package com.allavel.user;

import android.content.Intent;
import android.view.View;

import com.allavel.AppResources;
import com.allavel.common.Logger;

/**
 * Opens the Weibo prompt screen (offering the QQ weibo bind next), logging the needOneByOne setting
 * first.
 */
final class WeiboPromptClickListener
  implements View.OnClickListener
{
  final UserBindShareActivity activity;

  WeiboPromptClickListener(UserBindShareActivity activity)
  {
    this.activity = activity;
  }

  @Override
  public final void onClick(View view)
  {
    // The value is only logged here. Unlike BindCallback, this listener never branches on it.
    Logger.verbose(this.activity.logTag, "needonebyone is " + this.activity.needOneByOne);
    Intent intent = new Intent();
    intent.setClass(this.activity.activity, WeiboPromptActivity.class);
    intent.putExtra("text", this.activity.getString(AppResources.StringResource.str_qq_prompt));
    intent.putExtra("action", "qq");
    this.activity.startActivity(intent);
  }
}
