/*
 * Like button handler. Owners get the "not needed" toast. For anyone else it starts a TaskRunner
 * titled with the getting-data text. The runner runs LikeTask, then LikeResultHandler on success
 * or LikeErrorHandler on failure. All three helpers read activity, formName and likeView back
 * through this listener.
 */
package com.allavel.shortvideo.mv;

import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.allavel.common.async.TaskRunner;

final class LikeClickListener
  implements View.OnClickListener
{
  final SquareMusicActivity activity;
  final String formName;
  final TextView likeView;

  LikeClickListener(SquareMusicActivity paramSquareMusicActivity, String paramString, TextView paramTextView)
  {
    this.activity = paramSquareMusicActivity;
    this.formName = paramString;
    this.likeView = paramTextView;
  }

  @Override
  public final void onClick(View paramView)
  {
    if (this.activity.isOwner)
    {
      Toast.makeText(this.activity, this.activity.getString(R.string.neednot), Toast.LENGTH_SHORT).show();
      return;
    }
    TaskRunner localTaskRunner = new TaskRunner(this.activity);
    localTaskRunner.setTitle(this.activity.getString(R.string.getting_data));
    localTaskRunner.setTask(new LikeTask(this));
    localTaskRunner.setSuccessCallback(new LikeResultHandler(this));
    localTaskRunner.setErrorCallback(new LikeErrorHandler(this));
    // The task and both callbacks must be set before execute(), because the runner is started here
    // and not kept.
    localTaskRunner.execute();
  }
}
