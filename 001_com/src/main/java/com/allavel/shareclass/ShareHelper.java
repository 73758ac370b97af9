/*
 * Shows a share-target chooser for a video item, or a login prompt when the user has no username.
 * showShareDialog fills the items list on its first run with icon-and-label rows, wraps it in
 * ShareItemAdapter and passes clicks, together with the video and status, to
 * ShareTypeClickListener. shareOnUiThread instead posts a RecommendDialogTask to the activity's UI
 * thread. Package-private fields such as activity are open to this package's listener classes, as
 * ShareLoginDialogListener reads owner.activity.
 */
package com.allavel.shareclass;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.allavel.AppResources;
import com.allavel.common.AssetItem;
import com.allavel.common.model.IconLabel;
import com.allavel.user.UserService;
import com.tencent.mm.sdk.openapi.b;

import java.util.ArrayList;
import java.util.List;

public final class ShareHelper{

    Activity activity;
    /**
     * Starts empty; showShareDialog fills it on first use and every later dialog reuses it.
     */
    private List<IconLabel> items = new ArrayList<IconLabel>();
    String shareTitle = "";
    List pendingItems = null;
    /**
     * 0x112 is 274; requestCode starts equal to it.
     */
    int defaultRequestCode = 0x112;
    int requestCode = defaultRequestCode;
    String sourceName = "";
    String preferenceName = "";

    AssetItem video;

    /**
     * Set by each showShareDialog call, including calls that end at the login prompt.
     */
    UserService user;

     b wxApi;

    Bitmap shareImage = null;

    /**
     * preferenceName is set only for the two listed packages; in any other package it stays "".
     */
    public ShareHelper(Activity act, String sourceName) {
       this.activity = act;
       this.sourceName = sourceName;
       if (activity.getPackageName().equals("com.allavel.vodapp")) {
    	   this.preferenceName = activity.getString(AppResources.StringResource.ksvodPreference);
       } else if (activity.getPackageName().equals("com.allavel.shortvideo.mv")) {
    	   this.preferenceName = activity.getString(AppResources.StringResource.mvPreference);
       }
    }

    public final void shareOnUiThread(AssetItem video, String uuid, int iUuid) {
        // Only posts the task; it runs later on the UI thread, so this call returns at once.
        activity.runOnUiThread(new RecommendDialogTask( this, video, uuid, iUuid));
    }


    public final void showShareDialog(final UserService user, final AssetItem video, final int status) {
    	this.user = user;
        String keyUserName = user.getUsername();
        // A null or blank username shows the login prompt and returns without building the
        // chooser.
        if (keyUserName == null || keyUserName.trim().length() == 0) {
            // The title is resolved to a string first, while the button labels are passed as
            // resource ids.
            AlertDialog loginDialog = new AlertDialog.Builder(activity).setTitle(
            		activity.getString(AppResources.StringResource.not_login_str)).setPositiveButton(AppResources.StringResource.alert_dialog_ok,
                new ShareLoginDialogListener(this))
                .setNegativeButton(AppResources.StringResource.alert_dialog_cancel, new NoOpDialogListener())
                .create();
            loginDialog.show();
            return;
        }

        // The list is built only on the first call and reused afterwards. Its order is the
        // row index ShareTypeClickListener branches on: 0 Sina, 1 QQ weibo, 2 QQ zone, 3 Renren,
        // 4 Kaixin, 5 WeChat.
        if (items != null && items.size() == 0) {
            IconLabel itemTS = new IconLabel();
            Resources res = activity.getResources();
            Drawable weibo = res.getDrawable(AppResources.DrawableResource.sinaimg);
            itemTS.setIcon(weibo);
            itemTS.setLabel(activity.getString(AppResources.StringResource.recomend2sinaweibo));

            IconLabel itemTC = new IconLabel();
			Drawable recomendqqweibo = res.getDrawable(AppResources.DrawableResource.tecent);
            itemTC.setIcon(recomendqqweibo);
            itemTC.setLabel(activity.getString(AppResources.StringResource.recomend2qqweibo));

            IconLabel itemKX = new IconLabel();
            Drawable recomendkaixin = res.getDrawable(AppResources.DrawableResource.kaixin_light);
            itemKX.setIcon(recomendkaixin);
            itemKX.setLabel(activity.getString(AppResources.StringResource.recomend2kaixin));
            
            IconLabel itemRR = new IconLabel();
            Drawable recomendRenren = res.getDrawable(AppResources.DrawableResource.renren_light);
            itemRR.setIcon(recomendRenren);
            itemRR.setLabel(activity.getString(AppResources.StringResource.recomend2renren));
            
            IconLabel itemQQP = new IconLabel();
            Drawable recomendqqpengyou = res.getDrawable(AppResources.DrawableResource.qqroom_light);
            itemQQP.setIcon(recomendqqpengyou);
            itemQQP.setLabel(activity.getString(AppResources.StringResource.recomend2qqzone));

            IconLabel itemWP = new IconLabel();
            Drawable weixin = res.getDrawable(AppResources.DrawableResource.weixin);
            itemWP.setIcon(weixin);
            itemWP.setLabel(activity.getString(AppResources.StringResource.recomend2pengyou));

            items.add(itemTS);
            items.add(itemTC);
            items.add(itemQQP);
            items.add(itemRR);
            items.add(itemKX);
            // WeChat Moments appears only in these two packages, and after the Kaixin item.
            if (activity.getPackageName().equals("com.allavel.vodapp") ||
            		activity.getPackageName().equals("com.allavel.hdtogoapp"))
            {
            	items.add(itemWP);  //微信朋友圈分享
            }

        }



        // A new adapter is made for each dialog, but it wraps the same items list.
        ShareItemAdapter adapter = new ShareItemAdapter(activity, AppResources.LayoutResource.choose_dest, items);
        
        // The click listener receives this helper together with the video and status passed in.
        new AlertDialog.Builder(activity)
            .setTitle(activity.getString(AppResources.StringResource.choose_recomend))
            .setAdapter(adapter, new ShareTypeClickListener(this, video, status))
            .show();

    }

    /**
     * Renders each IconLabel as an icon and a label in the choose_dest layout, reusing convertView
     * when one is given.
     */
    private final class ShareItemAdapter extends ArrayAdapter {
        private List<IconLabel> items;


        public ShareItemAdapter(Context context, int textViewResourceId, List items) {
            super(context, textViewResourceId, (List) items);
            this.items = items;
        }

        @Override
        public final View getView(int position, View convertView, ViewGroup parent) {
            View view = convertView;

            // A recycled view is reused as it is; a new one is inflated with no parent.
            if (view == null) {
                LayoutInflater vi = (LayoutInflater) activity.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
                view = vi.inflate(AppResources.LayoutResource.choose_dest, null);
            }

            IconLabel item = (IconLabel) items.get(position);

            // A null item, or a layout without the imageview or edittext id, leaves that part of
            // the row unchanged, so a recycled view keeps its old content there.
            if (item != null) {
                ImageView view1 = (ImageView) view.findViewById(AppResources.IdResource.imageview);

                if (view1 != null) {
                    view1.setImageDrawable(item.getIcon());
                }


                TextView view2 = (TextView) view.findViewById(AppResources.IdResource.edittext);
                if (view2 != null) {
                    view2.setText(item.getLabel());
                }
            }

            return view;
        }
    }

}
