/*
 * Finishes an authorization screen once a background authorization call reports back through the
 * "result" entry. A trimmed, case-insensitive "ok" shows a success toast, then opens the callback
 * activity only when UserService holds a session token; with no token it just finishes. Any other
 * result, including null, is toasted as it stands and the callback activity is opened anyway.
 */
package com.allavel.user;

import android.app.Activity;
import android.content.Context;
import android.widget.Toast;

import com.allavel.common.async.SuccessCallback;

import java.util.Map;

final class AuthorizeCallback2 extends SuccessCallback
{
  final AuthorizeCallback callback;
  final Activity authorizeActivity;

  AuthorizeCallback2(AuthorizeCallback callback, Activity authorizeActivity)
  {
    this.callback = callback;
    this.authorizeActivity = authorizeActivity;
  }

  @Override
  public final void onSuccess(Context context, Map<String, Object> results)
  {
    UserService userService = UserService.getInstance();
    String result = (String)results.get("result");
    // The null and blank checks come first, so trim() and toLowerCase() are never called on null.
    if ((result != null) && (result.trim().length() > 0) && (result.trim().toLowerCase().equals("ok")))
    {
      Toast.makeText(context, "授权成功!", Toast.LENGTH_SHORT).show();
      if (userService.getSessionToken() == null)
      {
        this.authorizeActivity.finish();
        return;
      }
      AuthorizeWebViewActivity.startCallbackActivity(this.callback.activity, this.authorizeActivity);
      this.authorizeActivity.finish();
      return;
    }
    Toast.makeText(context, result, Toast.LENGTH_SHORT).show();
    AuthorizeWebViewActivity.startCallbackActivity(this.callback.activity, this.authorizeActivity);
    this.authorizeActivity.finish();
  }
}
