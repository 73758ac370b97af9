/*
 * Share button handler for PrepaidActivity, with three outcomes. If the URL contains FilmInfoID,
 * it reloads filmInfoPageUrl with just that one parameter. Otherwise, if no user is logged in, it
 * asks whether to log in. Otherwise it shows a bottom sheet listing the send_img_item platforms
 * and passes the chosen index to PrepaidSharePlatformListener.
 */
package com.allavel.shortvideo.mv;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.ListView;

final class PrepaidShareClickListener implements View.OnClickListener {

	PrepaidShareClickListener(final PrepaidActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onClick(View v) {
		String webviewUrl = activity.webView.getUrl();

		if (webviewUrl != null && webviewUrl.contains("FilmInfoID")) {
			// Example: a URL ending in ?a=1&FilmInfoID=42&b=2 is cut to FilmInfoID=42&b=2. The
			// text before the first & gives param FilmInfoID=42, so the page becomes
			// filmInfoPageUrl?FilmInfoID=42. Without an &, the whole tail is used.
			webviewUrl = webviewUrl
					.substring(webviewUrl.indexOf("FilmInfoID")).trim();
			String param = "";
			if (webviewUrl.contains("&")) {
				param = webviewUrl.substring(0, webviewUrl.indexOf("&"));
			} else {
				param = webviewUrl;
			}
			activity.loadUrl(activity.webView, activity.filmInfoPageUrl + "?" + param);
		} else {
			String username = activity.userService.getUsername();
			// A null username, or one that is whitespace only, counts as not logged in.
			if (username == null || username.trim().length() == 0) {				
				AlertDialog.Builder builder = new AlertDialog.Builder(activity.context);
				builder.setTitle(activity.getString(R.string.not_login_str))
						.setPositiveButton(R.string.alert_dialog_ok, new PrepaidShareLoginListener(this))
						.setNegativeButton(R.string.alert_dialog_cancel, new PrepaidShareCancelListener(this)).create().show();
			} else {
				Context context = activity;
				String[] chars = activity.getResources().getStringArray(R.array.send_img_item);
				String title = "";
				SelectionCallbacks.IndexCallback onPlatformClickListener = new PrepaidSharePlatformListener(
						this);
				String cancelStr = context
						.getString(R.string.downloadtask_delete_dialog_cancel);
				final Dialog dlg = new Dialog(context,
						R.style.MMTheme_DataSheet);
				LinearLayout layout = (LinearLayout) ((LayoutInflater) context
						.getSystemService(Context.LAYOUT_INFLATER_SERVICE))
						.inflate(R.layout.alert_dialog_menu_layout, null);
				// A minimum width far larger than any screen stretches the sheet to the full width
				// the dialog allows.
				layout.setMinimumWidth(10000);
			
				final ListView lv = (ListView) layout
						.findViewById(R.id.content_list);		
				
				MenuAdapter menuAdapter = new MenuAdapter(context, title,
						chars, cancelStr);
				lv.setAdapter(menuAdapter);
				lv.setDividerHeight(0);
				
				// The item listener receives the sheet dialog and the list view along with the
				// platform callback, so one click can act on all three.
				ListItemClickListener onClickListener = new ListItemClickListener(
						title, onPlatformClickListener, dlg, lv);
				lv.setOnItemClickListener(onClickListener);
			
				WindowManager.LayoutParams wl = dlg.getWindow()
						.getAttributes();
				wl.x = 0;
				wl.y = -1000;
				// Gravity BOTTOM anchors the sheet to the bottom edge of the screen. The
				// attributes are applied through onWindowAttributesChanged before the content is
				// set and the dialog is shown.
				wl.gravity = Gravity.BOTTOM;
				dlg.onWindowAttributesChanged(wl);
				dlg.setCanceledOnTouchOutside(true); // close when touched outside
				dlg.setContentView(layout);
				dlg.show();
			}
		}

	}

	final PrepaidActivity activity;
}
