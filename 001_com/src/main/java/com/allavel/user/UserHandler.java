package com.allavel.user;

import android.content.Intent;
import android.os.Handler;
import android.os.Message;

import com.allavel.user.friends.AdFriend4SMSListActivity;

final class UserHandler extends Handler
{
  UserHandler(UserActivity paramUserActivity)
  {
    this.activity = paramUserActivity;
  }

  public void handleMessage(Message paramMessage)
  {
    switch (paramMessage.what)
    {
    // Message 2 reads the SIM contacts and opens the SMS friend list with them.
    case 2:
      String adnPhones = this.activity.loadContacts("content://icc/adn");
      Intent intent = new Intent();
      intent.setClass(this.activity.activity, AdFriend4SMSListActivity.class);
      intent.putExtra("phones", adnPhones);
      this.activity.startActivity(intent);
      break;
    default:
      break;
    }
    super.handleMessage(paramMessage);
  }

  final UserActivity activity;
}
