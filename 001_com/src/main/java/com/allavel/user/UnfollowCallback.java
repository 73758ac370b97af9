/*
 * Runs after UnfollowTask finishes in the background. For share types 1, 2 and 3 it sets that
 * row's attention icon; for any other type it only shows the toast. In every case the toast names
 * the binding's share. The result map is not read.
 */
package com.allavel.user;

import android.content.Context;
import android.widget.Toast;

import com.allavel.AppResources;
import com.allavel.common.async.SuccessCallback;

import java.util.Map;

final class UnfollowCallback extends SuccessCallback
{
  final ShareItemClickListener clickListener;
  final int shareType;
  final ShareObject binding;

  UnfollowCallback(ShareItemClickListener clickListener, int shareType, ShareObject binding)
  {
    this.clickListener = clickListener;
    this.shareType = shareType;
    this.binding = binding;
  }

  @Override
  public final void onSuccess(Context context, Map<String, Object> results)
  {
    // Every branch ends with the same toast text; only the icon drawn differs.
    if (this.shareType == 1)
    {
      this.clickListener.activity.findViewById(AppResources.IdResource.tvSina_attentionPic).setBackgroundResource(AppResources.DrawableResource.sina_attention);
      Toast.makeText(context, "您关注了蓝鲸" + this.binding.getShareName(), Toast.LENGTH_SHORT).show();
      return;
    }
    if (this.shareType == 2)
    {
      this.clickListener.activity.findViewById(AppResources.IdResource.tvQQ_attentionPic).setBackgroundResource(AppResources.DrawableResource.qq_attention);
      Toast.makeText(context, "您关注了蓝鲸" + this.binding.getShareName(), Toast.LENGTH_SHORT).show();
      return;
    }
    if (this.shareType == 3)
    {
      this.clickListener.activity.findViewById(AppResources.IdResource.tvkaixin_attentionPic).setBackgroundResource(AppResources.DrawableResource.kaixin_attention);
      Toast.makeText(context, "您关注了蓝鲸" + this.binding.getShareName(), Toast.LENGTH_SHORT).show();
      return;
    }
    Toast.makeText(context, "您关注了蓝鲸" + this.binding.getShareName(), Toast.LENGTH_SHORT).show();
  }
}
