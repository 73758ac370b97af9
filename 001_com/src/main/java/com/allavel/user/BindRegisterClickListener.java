/*
 * Validates the bind form and starts the bind request in the background. It reads the username,
 * password and repeated password from the activity's views and rejects blanks or mismatches with a
 * toast. It then wires a TaskRunner with BindTask as the work, BindCallback for results and
 * BindErrorCallback for exceptions. All three keep this listener so they can reach the shared
 * UserBindShareActivity.
 */
package com.allavel.user;

import android.view.View;
import android.widget.AutoCompleteTextView;
import android.widget.EditText;
import android.widget.Toast;

import com.allavel.AppResources;
import com.allavel.common.async.TaskRunner;

final class BindRegisterClickListener
  implements View.OnClickListener
{
  final UserBindShareActivity activity;

  BindRegisterClickListener(UserBindShareActivity activity)
  {
    this.activity = activity;
  }

  @Override
  public final void onClick(View view)
  {
    AutoCompleteTextView usernameEdit = (AutoCompleteTextView)this.activity.findViewById(AppResources.IdResource.username_edit_txt);
    EditText passwordEdit = (EditText)this.activity.findViewById(AppResources.IdResource.password_edit_txt);
    EditText passwordAgainEdit = (EditText)this.activity.findViewById(AppResources.IdResource.password_edit_again_txt);
    String username = usernameEdit.getText().toString();
    String password = passwordEdit.getText().toString();
    String passwordAgain = passwordAgainEdit.getText().toString();
    // Fields holding only spaces count as empty; for example, "  " is rejected here.
    if ((username == null) || (username.trim().length() == 0) || (password == null) || (password.trim().length() == 0) || (passwordAgain == null) || (passwordAgain.trim().length() == 0))
    {
      Toast.makeText(this.activity.activity, this.activity.getString(AppResources.StringResource.str_reg_alert), Toast.LENGTH_SHORT).show();
      return;
    }
    // Passwords are compared after trimming, so "abc " matches "abc". BindTask still receives the
    // untrimmed strings.
    if (!password.trim().equals(passwordAgain.trim()))
    {
      Toast.makeText(this.activity.activity, this.activity.getString(AppResources.StringResource.str_pwd_repeat_error), Toast.LENGTH_SHORT).show();
      return;
    }
    TaskRunner taskRunner = new TaskRunner(this.activity.activity);
    taskRunner.setTitle("绑定中,请稍等...");
    taskRunner.setTask(new BindTask(this, username, password));
    taskRunner.setSuccessCallback(new BindCallback(this));
    taskRunner.setErrorCallback(new BindErrorCallback(this));
    taskRunner.execute();
  }
}
