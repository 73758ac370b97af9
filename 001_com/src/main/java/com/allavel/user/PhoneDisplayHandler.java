/*
 * Refreshes the phone row of the user screen whenever any message reaches this handler, whatever
 * the message contains. A stored phone other than null or "0" is shown masked, and the SMS button
 * offers unbinding. Otherwise the phone row is hidden and the button offers binding. Nothing
 * changes if the phone view is missing from the current layout.
 */
package com.allavel.user;

import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.TextView;

import com.allavel.AppResources;

final class PhoneDisplayHandler extends Handler
{
  final UserActivity activity;

  PhoneDisplayHandler(UserActivity activity)
  {
    this.activity = activity;
  }

  @Override
  public final void handleMessage(Message message)
  {
    UserService userService = UserService.getInstance();
    TextView phoneView = (TextView)this.activity.findViewById(AppResources.IdResource.txtuserphone);
    TextView bindSmsView = (TextView)this.activity.findViewById(AppResources.IdResource.txtbindsms);
    if (phoneView != null)
    {
      if ((userService.getPhone() != null) && (!"0".equals(userService.getPhone())))
      {
        // For example, 13812345678 becomes 138****5678. The substring(7, 11) call expects at least
        // 11 characters.
        String phone = userService.getPhone();
        // show the number with its middle digits masked
        phoneView.setText(phone.substring(0, 3) + "****" + phone.substring(7, 11));
        phoneView.setVisibility(View.VISIBLE);
        bindSmsView.setText(this.activity.getString(AppResources.StringResource.str_unbindsms));
      }
      else
      {
        phoneView.setVisibility(View.GONE);
        bindSmsView.setText(this.activity.getString(AppResources.StringResource.str_bindsms));
      }
    }
    super.handleMessage(message);
  }
}
