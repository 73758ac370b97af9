/*
 * On click, asks the user in a dialog built on the activity's context to confirm a switch to soft
 * decoding; OK runs SoftDecodeConfirmListener and cancel runs SoftDecodeCancelListener.
 */
package com.allavel.videoplayer;

import android.app.AlertDialog;
import android.view.View;

import com.allavel.AppResources;

final class SoftDecodeSwitchClickListener
  implements View.OnClickListener
{
  final HardVideoPlayerActivity activity;

  SoftDecodeSwitchClickListener(HardVideoPlayerActivity paramHardVideoPlayerActivity)
  {
    this.activity = paramHardVideoPlayerActivity;
  }

  public final void onClick(View paramView)
  {
    new AlertDialog.Builder(activity.context).setMessage("即将切换到软解模式").setPositiveButton(AppResources.StringResource.str_ok, new SoftDecodeConfirmListener(this)).setNegativeButton(AppResources.StringResource.str_cancel, new SoftDecodeCancelListener(this)).create().show();
  }
}
