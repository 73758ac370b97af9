/*
 * Applies the server's answer to an unbind request. Code 1 in the "UserResult" ApiResult resets
 * the row for the unbound share type to its unbound look and shows a success toast. Any other code
 * only shows a failure toast. The share type, the row text views and the screen all come from the
 * UnbindConfirmListener2 that started the request.
 */
package com.allavel.user;

import android.content.Context;
import android.view.View;
import android.widget.Toast;

import com.allavel.AppResources;
import com.allavel.common.async.SuccessCallback;

import java.util.Map;

final class UnbindSuccessCallback extends SuccessCallback
{
  final UnbindConfirmListener2 confirmListener;

  UnbindSuccessCallback(UnbindConfirmListener2 confirmListener)
  {
    this.confirmListener = confirmListener;
  }

  @Override
  public final void onSuccess(Context context, Map<String, Object> results)
  {
    ApiResult apiResult = (ApiResult)results.get("UserResult");
    if (apiResult.getCode() == 1)
    {
      UserService userService = UserService.getInstance();
      // The display name goes into the reset labels. For example, the binding label becomes the
      // bind prefix followed by the share type's name.
      String shareName = UserService.getShareTypeName(this.confirmListener.index);
      // Types 1 and 4 also clear the stored share token for the current user. Types 2, 3 and 5
      // only redraw the row.
      if (this.confirmListener.index == 1)
      {
        UserService.clearShareToken(userService.getUsername(), this.confirmListener.clickListener.activity.getApplication(), this.confirmListener.index);
        this.confirmListener.sinaBindingView.setText("绑定" + shareName);
        // Icons are looked up by id from the activity at this point, while the texts use views
        // captured when the dialog was built.
        this.confirmListener.clickListener.activity.findViewById(AppResources.IdResource.tvSina_BindingPic).setBackgroundResource(AppResources.DrawableResource.sina_light);
        this.confirmListener.sinaAttentionView.setText("关注蓝鲸" + shareName);
        this.confirmListener.clickListener.activity.findViewById(AppResources.IdResource.tvSina_attentionPic).setBackgroundResource(AppResources.DrawableResource.sina_attention);
      }
      else if (this.confirmListener.index == 2)
      {
        this.confirmListener.qqBindingView.setText("绑定" + shareName);
        this.confirmListener.clickListener.activity.findViewById(AppResources.IdResource.tvQQ_BindingPic).setBackgroundResource(AppResources.DrawableResource.qq_light);
        this.confirmListener.qqAttentionView.setText("关注蓝鲸" + shareName);
        this.confirmListener.clickListener.activity.findViewById(AppResources.IdResource.tvQQ_attentionPic).setBackgroundResource(AppResources.DrawableResource.qq_attention);
      }
      else if (this.confirmListener.index == 3)
      {
        this.confirmListener.kaixinBindingView.setText("绑定" + shareName);
        this.confirmListener.clickListener.activity.findViewById(AppResources.IdResource.tvkaixin_BindingPic).setBackgroundResource(AppResources.DrawableResource.kaixin_light);
        this.confirmListener.kaixinAttentionView.setText("关注蓝鲸" + shareName);
        this.confirmListener.clickListener.activity.findViewById(AppResources.IdResource.tvkaixin_attentionPic).setBackgroundResource(AppResources.DrawableResource.kaixin_attention);
      }
      else if (this.confirmListener.index == 4)
      {
        // Types 4 and 5 have no attention view among the captured views, so only their binding
        // text and icon are reset.
        UserService.clearShareToken(userService.getUsername(), this.confirmListener.clickListener.activity.getApplication(), this.confirmListener.index);
        this.confirmListener.renrenBindingView.setText("绑定" + shareName);
        this.confirmListener.clickListener.activity.findViewById(AppResources.IdResource.tvrenren_BindingPic).setBackgroundResource(AppResources.DrawableResource.renren_light);
      }
      else if (this.confirmListener.index == 5)
      {
        this.confirmListener.qqzoneBindingView.setText("绑定" + shareName);
        this.confirmListener.clickListener.activity.findViewById(AppResources.IdResource.tvqqzone_BindingPic).setBackgroundResource(AppResources.DrawableResource.qqroom_light);
      }
      // A type number outside 1 to 5 still reaches this success toast, with nothing redrawn.
      Toast.makeText(context, "取消绑定成功", Toast.LENGTH_SHORT).show();
      return;
    }
    Toast.makeText(context, "取消绑定失败", Toast.LENGTH_SHORT).show();
  }
}
