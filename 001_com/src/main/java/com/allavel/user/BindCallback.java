/*
 * Reacts to the result of a bind-account request started from the bind form. BindTask puts an
 * ApiResult under "UserResult" plus the typed username and password. Code 1 means success, codes 4
 * and 2 each get their own failure toast, and any other code gets a generic one. On success the
 * next screen depends on the activity's needOneByOne setting and on whether the share type maps to
 * another bindable type.
 */
package com.allavel.user;

import android.content.Context;
import android.content.Intent;
import android.widget.Toast;

import com.allavel.AppResources;
import com.allavel.common.Logger;
import com.allavel.common.async.SuccessCallback;

import java.util.Map;

final class BindCallback extends SuccessCallback
{
  final BindRegisterClickListener clickListener;

  BindCallback(BindRegisterClickListener clickListener)
  {
    this.clickListener = clickListener;
  }

  @Override
  public final void onSuccess(Context context, Map<String, Object> results)
  {
    UserService userService = UserService.getInstance();
    // BindTask puts this key before returning, so the cast reads the ApiResult from
    // bindShareAccount.
    ApiResult apiResult = (ApiResult)results.get("UserResult");
    if (apiResult.getCode() == 1)
    {
      Toast.makeText(this.clickListener.activity.activity, "绑定成功!", Toast.LENGTH_SHORT).show();
      // Only while the sync checkbox is on (tracked by ShareCheckedChangeListener) is
      // createFriendship called with the credentials typed into the form.
      if (this.clickListener.activity.syncEnabled)
        userService.createFriendship((String)results.get("username"), (String)results.get("password"), this.clickListener.activity.shareType, this.clickListener.activity.activity);
      Logger.verbose(this.clickListener.activity.logTag, "needonebyone is " + this.clickListener.activity.needOneByOne);
      // A needOneByOne of "0" (after trim) ends binding and goes straight to UserActivity. Null or
      // any other value falls through to the next check.
      if ((this.clickListener.activity.needOneByOne != null) && (this.clickListener.activity.needOneByOne.trim().equals("0")))
      {
        this.clickListener.activity.finishBinding();
        Intent userIntent = new Intent();
        userIntent.setClass(context, UserActivity.class);
        this.clickListener.activity.startActivity(userIntent);
        return;
      }
      // If the share type maps to another bindable type, the prompt screen opens with the
      // str_qq_prompt text and action "qq". This path never calls finishBinding.
      if (UserService.getBindableShareType(this.clickListener.activity.shareType) != null)
      {
        Intent promptIntent = new Intent();
        promptIntent.setClass(context, WeiboPromptActivity.class);
        promptIntent.putExtra("text", this.clickListener.activity.getString(AppResources.StringResource.str_qq_prompt));
        promptIntent.putExtra("action", "qq");
        this.clickListener.activity.startActivity(promptIntent);
        return;
      }
      this.clickListener.activity.finishBinding();
      Intent intent = new Intent();
      intent.setClass(this.clickListener.activity.activity, UserActivity.class);
      this.clickListener.activity.startActivity(intent);
      return;
    }
    // Code 4's toast names the share type. No failure path closes the form or navigates, so the
    // typed input stays in place.
    if (apiResult.getCode() == 4)
    {
      Toast.makeText(this.clickListener.activity.activity, "您绑定的" + UserService.getShareTypeName(this.clickListener.activity.shareType) + "用户已经被绑定过,绑定失败 !", Toast.LENGTH_SHORT).show();
      return;
    }
    if (apiResult.getCode() == 2)
    {
      Toast.makeText(this.clickListener.activity.activity, "您已经绑定过该分享,绑定失败", Toast.LENGTH_SHORT).show();
      return;
    }
    Toast.makeText(this.clickListener.activity.activity, "绑定失败", Toast.LENGTH_SHORT).show();
  }
}
