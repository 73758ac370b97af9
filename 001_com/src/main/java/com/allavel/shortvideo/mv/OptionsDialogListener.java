/*
 * Handles the options dialog for the activity's selectedItem, choosing an action by the clicked
 * index. Index 0 starts a download, and 1 calls buildMusicForm for a logged-in user or otherwise
 * starts login. Index 2 shares the name and URL as plain text through the system chooser, 3 opens
 * ShareHelper with an AssetItem built from the item, and 4 opens SingerActivity for the item's
 * singer. Index 5 starts DlnaPlayThread only when launchFlag is the string "true".
 */
package com.allavel.shortvideo.mv;

import android.content.DialogInterface;
import android.content.Intent;
import android.widget.Toast;

import com.allavel.common.AssetItem;
import com.allavel.shareclass.ShareHelper;
import com.allavel.user.UserService;

final class OptionsDialogListener
  implements DialogInterface.OnClickListener
{
  final ShortvideoPaiHangListActivity activity;
  final String launchFlag;

  OptionsDialogListener(ShortvideoPaiHangListActivity paramShortvideoPaiHangListActivity, String paramString)
  {
    this.activity = paramShortvideoPaiHangListActivity;
    this.launchFlag = paramString;
  }

  @Override
  public final void onClick(DialogInterface paramDialogInterface, int paramInt)
  {
    if (paramInt == 0)
    {
      this.activity.startDownload();
    }
    else if (paramInt == 1)
    {
      UserService localUserService1 = UserService.getInstance();
      // autoLogin is called as a static method with the activity. When it returns false, a toast
      // is shown and loginAndOpen is given the loginHomeActivity string.
      if (UserService.autoLogin(this.activity.activity))
      {
        this.activity.buildMusicForm();
      }
      else
      {
        Toast.makeText(this.activity.activity, this.activity.getString(R.string.havenot_login), Toast.LENGTH_SHORT).show();
        localUserService1.loginAndOpen(this.activity.activity, this.activity.activity.getString(R.string.loginHomeActivity));
      }
    }
    else if (paramInt == 2)
    {
      Intent localIntent = new Intent("android.intent.action.SEND");
      localIntent.setType("text/plain");
      localIntent.putExtra("android.intent.extra.SUBJECT", this.activity.getString(R.string.share_subject));
      // The shared text is the asset name, a space and the play URL, followed by an attribution
      // that names the app.
      localIntent.putExtra("android.intent.extra.TEXT", this.activity.selectedItem.getAssetName() + " " + this.activity.selectedItem.getPlayUrl() + " 来自 " + this.activity.getString(R.string.app_name) + " www.video-share.example");
      this.activity.startActivity(Intent.createChooser(localIntent, this.activity.getTitle()));
    }
    else if (paramInt == 3)
    {
      UserService localUserService3 = UserService.getInstance();
      ShareHelper localShareHelper = new ShareHelper(this.activity, this.activity.getString(R.string.app_name));
      AssetItem localVideoAsset = new AssetItem();
      localVideoAsset.setAssetId(this.activity.selectedItem.getId());
      localVideoAsset.setAssetName(this.activity.selectedItem.getAssetName());
      localVideoAsset.setAssetType(String.valueOf(this.activity.selectedItem.getAssetType()));
      localVideoAsset.setImageUrl(this.activity.selectedItem.getOplusPhoto());
      localVideoAsset.setDescription(this.activity.selectedItem.getOplusPhoto());
      // paramInt is always 3 in this branch and is passed on to showShareDialog.
      localShareHelper.showShareDialog(localUserService3, localVideoAsset, paramInt);
    }
    else if (paramInt == 4)
    {
      String str = this.activity.selectedItem.getSinger();
      Intent localIntent2 = new Intent();
      localIntent2.setClass(this.activity.activity, SingerActivity.class);
      localIntent2.putExtra("singername", str);
      this.activity.startActivity(localIntent2);
    }
    else if ((paramInt == 5) && ("true".equals(this.launchFlag)))
    {
      new DlnaPlayThread(this).start();
    }
  }
}
