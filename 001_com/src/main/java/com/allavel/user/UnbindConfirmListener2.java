/*
 * Confirm button of the unbind dialog. It starts the unbind request in the background and passes
 * itself to the task and to both callbacks. It carries the share type and the row text views
 * captured when the dialog was built, so the success callback can reset that row's labels.
 */
package com.allavel.user;

import android.content.DialogInterface;
import android.widget.TextView;

import com.allavel.common.async.TaskRunner;

final class UnbindConfirmListener2
  implements DialogInterface.OnClickListener
{
  final BindShareClickListener clickListener;
  /**
   * Share type number taken from the tapped row's tag. UnbindTask2 uses it to look up the bound
   * share, and UnbindSuccessCallback uses it to pick which row to reset.
   */
  final int index;
  final TextView sinaBindingView;
  final TextView sinaAttentionView;
  final TextView qqBindingView;
  final TextView qqAttentionView;
  final TextView kaixinBindingView;
  final TextView kaixinAttentionView;
  final TextView renrenBindingView;
  final TextView qqzoneBindingView;

  UnbindConfirmListener2(BindShareClickListener clickListener, int index, TextView sinaBindingView, TextView sinaAttentionView, TextView qqBindingView, TextView qqAttentionView, TextView kaixinBindingView, TextView kaixinAttentionView, TextView renrenBindingView, TextView qqzoneBindingView)
  {
    this.clickListener = clickListener;
    this.index = index;
    this.sinaBindingView = sinaBindingView;
    this.sinaAttentionView = sinaAttentionView;
    this.qqBindingView = qqBindingView;
    this.qqAttentionView = qqAttentionView;
    this.kaixinBindingView = kaixinBindingView;
    this.kaixinAttentionView = kaixinAttentionView;
    this.renrenBindingView = renrenBindingView;
    this.qqzoneBindingView = qqzoneBindingView;
  }

  @Override
  public final void onClick(DialogInterface dialog, int which)
  {
    // The runner is tied to the user screen's activity, which is also the context the task and
    // callbacks later receive.
    TaskRunner taskRunner = new TaskRunner(this.clickListener.activity.activity);
    taskRunner.setTitle("取消绑定中,请稍等...");
    taskRunner.setTask(new UnbindTask2(this));
    taskRunner.setSuccessCallback(new UnbindSuccessCallback(this));
    taskRunner.setErrorCallback(new UnbindErrorCallback(this));
    taskRunner.execute();
  }
}
