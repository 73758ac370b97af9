/*
 * Shows a network-failure toast when the bind task throws. The form is left as it was, so the user
 * can retry with the same input.
 */
package com.allavel.user;

import android.content.Context;
import android.widget.Toast;

import com.allavel.common.async.ErrorCallback;

final class BindErrorCallback extends ErrorCallback
{
  final BindRegisterClickListener clickListener;

  BindErrorCallback(BindRegisterClickListener clickListener)
  {
    this.clickListener = clickListener;
  }

  @Override
  public final void onError(Context context, Exception exception)
  {
    Toast.makeText(context, "网络问题,绑定失败", Toast.LENGTH_SHORT).show();
  }
}
