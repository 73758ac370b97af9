/*
 * Turns the result of a check-in request into feedback on the check-in activity. handleMessage
 * takes an ExchangeInfo from msg.obj and hides the loading text once that info carries a non-blank
 * icon URL. It then branches on msg.what. Most codes show a toast through
 * CheckInHelper.showResultToast with that same code. Several codes also delete the user's pending
 * entry, keyed loginName + "_" + assetKey, from the "com.allavel.checkin" preferences. Codes 404
 * and 405 send the user back through authorization.
 */
package com.allavel.other;

import android.content.SharedPreferences;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.allavel.AppResources;
import com.allavel.exchange.model.ExchangeInfo;
import com.allavel.user.AuthorizeHelper;

final class CheckInHandler extends Handler
{
  final CheckInActivity activity;

  CheckInHandler(CheckInActivity factory)
  {
    this.activity = factory;
  }

  public final void handleMessage(Message msg)
  {
    super.handleMessage(msg);
    CheckInHelper mHelper = CheckInHelper.getInstance();
    // Mode 0 is the private preferences mode. The editor is made up front so that each branch that
    // clears keys can commit it.
    SharedPreferences mKsSS = this.activity.getSharedPreferences("com.allavel.checkin", 0);
    SharedPreferences.Editor mEditor = mKsSS.edit();
    ExchangeInfo info = (ExchangeInfo)msg.obj;

    try
    {
      // Codes 4 and 101 need no info and skip this block. For any other code, a null info or an
      // exception while reading it ends with the failure toast, code 1.
      if ((msg.what != 4) && (msg.what != 101)) {
        if (info == null) {
          mHelper.showResultToast(1, this.activity.activity); return;
        }

        TextView loadcheckincontext = (TextView)this.activity.findViewById(AppResources.IdResource.loadcheckincontext);
        if ((loadcheckincontext.getVisibility() == 0) && (loadcheckincontext != null) && 
          (info.getIconUrl().trim().length() > 0)) {
          loadcheckincontext.setVisibility(View.GONE);
        }
      }
    }catch (Exception ex) {
      mHelper.showResultToast(1, this.activity.activity); return;
    }
    // Any code not listed falls to default and shows the failure toast, code 1.
    switch (msg.what)
    {
    default:
      mHelper.showResultToast(1, this.activity.activity);
      return;
    case 0:
      // The success toast, code 0, shows when there was no info or when the comment was added or
      // updated. A failed update shows code 1 instead.
      boolean updateCommentFlag = true;
      if (info != null) {
        updateCommentFlag = CheckInActivity.addOrUpdateComment(this.activity, info);
        if (!updateCommentFlag) {
          mHelper.showResultToast(1, this.activity.activity);
        }
      }
      if (updateCommentFlag) {
        mHelper.showResultToast(0, this.activity.activity);
      }
      return;
    case 1:
      // For loginName "u1" and assetKey "k9" the removed key is "u1_k9".
      mEditor.remove(this.activity.loginName + "_" + this.activity.assetKey);
      mEditor.commit();
      mHelper.showResultToast(1, this.activity.activity);
      return;
    case 2:
      mHelper.showResultToast(2, this.activity.activity);
      return;
    case 3:
      mEditor.remove(this.activity.loginName + "_" + this.activity.assetKey);
      mEditor.commit();
      mHelper.showResultToast(3, this.activity.activity);
      return;
    case 4:
      mEditor.remove(this.activity.loginName + "_" + this.activity.assetKey);
      mEditor.commit();
      mHelper.showResultToast(4, this.activity.activity);
      return;
    case 200:
      if (info != null) {
        mHelper.showResultToast(200, this.activity.activity);
      }
      return;
    case 7:
      // Share results (codes 7, 8, 13 and 14) store the returned comment, then clear both the
      // pending entry and that network's share flag before committing.
      CheckInActivity.addOrUpdateComment(this.activity, info);
      mEditor.remove(this.activity.loginName + "_" + this.activity.assetKey);
      mEditor.remove("qqshareflag");
      mEditor.commit();
      mHelper.showResultToast(7, this.activity.activity);
      return;
    case 8:
      CheckInActivity.addOrUpdateComment(this.activity, info);
      mEditor.remove(this.activity.loginName + "_" + this.activity.assetKey);
      mEditor.remove("sinashareflag");
      mEditor.commit();
      mHelper.showResultToast(8, this.activity.activity);
      return;
    case 14:
      CheckInActivity.addOrUpdateComment(this.activity, info);
      mEditor.remove(this.activity.loginName + "_" + this.activity.assetKey);
      mEditor.remove("renrenshareflag");
      mEditor.commit();
      mHelper.showResultToast(14, this.activity.activity);
      return;
    case 13:
      CheckInActivity.addOrUpdateComment(this.activity, info);
      mEditor.remove(this.activity.loginName + "_" + this.activity.assetKey);
      mEditor.remove("kaixinshareflag");
      mEditor.commit();
      mHelper.showResultToast(13, this.activity.activity);
      return;
    case 101:
      // Code 101 means the comment text was empty, so the toast asks the user to type a comment.
      Toast.makeText(this.activity.activity, "请输入评论内容", Toast.LENGTH_SHORT).show();
      return;
    case 404:
      Toast.makeText(this.activity.activity, "您授权的本应用的时间已到,请重新授权", Toast.LENGTH_SHORT).show();
      // Codes 404 and 405 report that the authorization has expired. They restart authorization
      // with type 1 or type 4 respectively.
      new AuthorizeHelper();
      AuthorizeHelper.launchAuthorize(this.activity.activity, 1);
      return;
    case 405:
      Toast.makeText(this.activity.activity, "您授权的本应用的时间已到,请重新授权", Toast.LENGTH_SHORT).show();
      new AuthorizeHelper();
      AuthorizeHelper.launchAuthorize(this.activity.activity, 4);
    }
  }
}
