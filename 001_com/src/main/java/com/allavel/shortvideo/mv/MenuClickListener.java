/*
 * Handles a choice in the item options dialog, always acting on the activity's currentItem. Index
 * 0 requests a download, 1 favorites the item or prompts for login, 2 shares plain text via the
 * system chooser, 3 opens ShareHelper's dialog, 4 opens SingerActivity, and 5 starts
 * PlayVideoThread. Any other index does nothing.
 */
package com.allavel.shortvideo.mv;

import android.content.DialogInterface;
import android.content.Intent;
import android.widget.Toast;

import com.allavel.common.AssetItem;
import com.allavel.shareclass.ShareHelper;
import com.allavel.user.UserService;

final class MenuClickListener implements DialogInterface.OnClickListener {

	final SquareMusicActivity activity;
	final String flag;
	MenuClickListener(SquareMusicActivity activity,String flag) {
		this.flag=flag;
		this.activity=activity;
	}
	
	@Override
	public void onClick(DialogInterface dialog, int which) {
		UserService us = null;
		if(which==0){
			activity.requestDownload();
		}else if(which==1){
			us = UserService.getInstance();
            // Favoriting needs a login. Without one, a toast is shown and loginAndOpen is called
            // with the loginHomeActivity string.
            if(UserService.isLoggedIn(activity.selfActivity)){
                activity.favorite();
            }else{
                Toast.makeText(activity.selfActivity, activity.getString(R.string.havenot_login),Toast.LENGTH_SHORT).show();
                us.loginAndOpen(activity.selfActivity, activity.selfActivity.getString(R.string.loginHomeActivity));
            }
		}else if(which==2){
			Intent t=new Intent(Intent.ACTION_SEND);
            t.setType("text/plain");
            t.putExtra(Intent.EXTRA_SUBJECT,activity.getString(R.string.share_subject));
            // The shared text joins the asset name, the play URL, the app name and a fixed site
            // name, separated by spaces.
            t.putExtra(Intent.EXTRA_TEXT, activity.currentItem.getAssetName() + " "+ activity.currentItem.getPlayUrl()+" 来自 " + activity.getString(R.string.app_name) +" www.mvshare.example");
            activity.startActivity(Intent.createChooser(t, activity.getTitle()));
		}else if(which==3){
			us = UserService.getInstance();
			ShareHelper sh = new ShareHelper(activity,activity.getString(R.string.app_name));
		    AssetItem mv = new AssetItem();
		    mv.setId(activity.currentItem.getId());
		    mv.setAssetName(activity.currentItem.getAssetName());
		    // String.valueOf turns the item's asset type into text for AssetItem.
		    mv.setAssetType(String.valueOf(activity.currentItem.getAssetType()));
		    mv.setAssetCode(activity.currentItem.getAssetCode());
		    mv.setOplusPhoto(activity.currentItem.getOplusPhoto());
		    // which is always 3 in this branch, so the share dialog always receives 3.
		    sh.showShareDialog(us, mv, which);
		}else if(which==4){
			String singer = activity.currentItem.getSinger();
		    Intent intent = new Intent();
		    intent.setClass(activity.selfActivity, SingerActivity.class);
		    intent.putExtra("singername", singer);
		    activity.startActivity(intent);
		}else if(which==5){
			// Playback only runs when the listener was built with flag "true". The stream lookup
			// then happens on PlayVideoThread, not on the thread handling the click.
			if("true".equals(flag)){
				 new PlayVideoThread(this).start();
			 }
		}
	}

}
