/*
 * Handles a tap on one share-type row of the user screen. It either offers to unbind an account
 * that is already saved or starts the bind flow for that type. The row's tag holds the share type
 * number, which picks both the ShareObject and the branch. The chosen ShareObject is kept in the
 * activity's shareBinding field, and type 3 passes it to the bind dialog.
 */
package com.allavel.user;

import android.app.AlertDialog;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.allavel.AppResources;
import com.allavel.shareclass.login.ShareLoginHelper;
import com.allavel.shareclass.qq.QQLogin;
import com.allavel.shareclass.qq.QQzoneLogin;
import com.allavel.shareclass.renren.RenrenLogin;

final class BindShareClickListener
  implements View.OnClickListener
{
  final UserActivity activity;

  BindShareClickListener(UserActivity activity)
  {
    this.activity = activity;
  }

  @Override
  public final void onClick(View view)
  {
    // All eight status views are fetched up front because the unbind dialog's confirm listener
    // needs them to redraw whichever row gets unbound.
    TextView sinaBindingView = (TextView)this.activity.findViewById(AppResources.IdResource.tvSina_Binding);
    TextView sinaAttentionView = (TextView)this.activity.findViewById(AppResources.IdResource.tvSina_attention);
    TextView qqBindingView = (TextView)this.activity.findViewById(AppResources.IdResource.tvQQ_Binding);
    TextView qqAttentionView = (TextView)this.activity.findViewById(AppResources.IdResource.tvQQ_attention);
    TextView kaixinBindingView = (TextView)this.activity.findViewById(AppResources.IdResource.tvkaixin_Binding);
    TextView kaixinAttentionView = (TextView)this.activity.findViewById(AppResources.IdResource.tvkaixin_attention);
    TextView renrenBindingView = (TextView)this.activity.findViewById(AppResources.IdResource.tvrenren_Binding);
    TextView qqzoneBindingView = (TextView)this.activity.findViewById(AppResources.IdResource.tvqqzone_Binding);
    UserService userService = UserService.getInstance();
    // The tag must be an integer string; a tag of "4" selects share type 4, and a non-numeric tag
    // throws NumberFormatException.
    int shareType = Integer.parseInt(view.getTag().toString());
    this.activity.shareBinding = userService.getBoundShare(shareType);
    // With no bound share, a placeholder ShareObject holding only the type's name and number is
    // made, so later code always has a non-null shareBinding.
    if (this.activity.shareBinding == null)
    {
      String shareName = UserService.getShareTypeName(shareType);
      this.activity.shareBinding = new ShareObject(shareName, shareType);
    }
    // If a share of this type is saved for the current username, the tap opens an unbind
    // confirmation. Its positive button runs UnbindConfirmListener2 and its negative button does
    // nothing.
    if (UserService.hasSavedShare(shareType, userService.getUsername(), this.activity.activity))
    {
      String message = "取消绑定" + this.activity.shareBinding.getShareName() + "？";
      new AlertDialog.Builder(this.activity).setMessage(message).setPositiveButton(AppResources.StringResource.install_ok, new UnbindConfirmListener2(this, shareType, sinaBindingView, sinaAttentionView, qqBindingView, qqAttentionView, kaixinBindingView, kaixinAttentionView, renrenBindingView, qqzoneBindingView)).setNegativeButton(AppResources.StringResource.get_videoinfo_goback, new UnbindCancelListener(this)).create().show();
      return;
    }
    // Share type 1 stores a new object, built from the activity and its weibo field, in ssoHandler
    // and passes a new WeiboAuthListener to its method a. The user activity stays open.
    if (shareType == 1)
    {
      this.activity.ssoHandler = new com.weibo.sdk.android.b.a_2(this.activity, this.activity.weibo);
      this.activity.ssoHandler.a(this.activity.new WeiboAuthListener());
      return;
    }
    // Types 2 and 4 open their login screens with extras that mark the launch as a bind, then
    // finish the user activity, unlike types 1, 3 and 5.
    if (shareType == 2)
    {
      Intent qqIntent = new Intent();
      qqIntent.setClass(this.activity.activity, QQLogin.class);
      qqIntent.putExtra("isBind", true);
      this.activity.startActivity(qqIntent);
      this.activity.activity.finish();
      return;
    }
    if (shareType == 4)
    {
      Intent renrenIntent = new Intent();
      renrenIntent.setClass(this.activity.activity, RenrenLogin.class);
      renrenIntent.putExtra("action", "UserBindShare");
      renrenIntent.putExtra("shareType", 4);
      this.activity.startActivity(renrenIntent);
      this.activity.activity.finish();
      return;
    }
    // Type 3 binds through a dialog shown over the current activity, using the shareBinding chosen
    // above.
    if (shareType == 3)
    {
      new ShareLoginHelper(this.activity).showBindDialog(this.activity.shareBinding);
      return;
    }
    // Type 5 binds through QQzoneLogin. Any other type number that reaches this point does
    // nothing.
    if (shareType == 5)
    {
      new QQzoneLogin(this.activity.activity).bind();
    }
  }
}
