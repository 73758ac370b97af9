/*
 * Shows a network-failure toast when the unbind task throws. The row views are not touched, so the
 * row keeps showing the share as bound.
 */
package com.allavel.user;

import android.content.Context;
import android.widget.Toast;

import com.allavel.common.async.ErrorCallback;

final class UnbindErrorCallback extends ErrorCallback
{
  final UnbindConfirmListener2 confirmListener;

  UnbindErrorCallback(UnbindConfirmListener2 confirmListener)
  {
    this.confirmListener = confirmListener;
  }

  @Override
  public final void onError(Context context, Exception exception)
  {
    Toast.makeText(context, "网络问题,取消绑定失败", Toast.LENGTH_SHORT).show();
  }
}
