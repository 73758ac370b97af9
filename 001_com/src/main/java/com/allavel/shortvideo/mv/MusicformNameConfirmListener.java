/*
 * Confirm handler of the new-form-name dialog. A valid name either posts what 4 when it has
 * special characters or is added with flag 1, and the dialog then closes. An invalid name posts
 * the length warning as what 3, and the dialog stays open with the typed text restored and the
 * cursor at its end.
 */
package com.allavel.shortvideo.mv;

import android.content.DialogInterface;
import android.os.Message;
import android.text.Selection;
import android.text.Spannable;

import java.lang.reflect.Field;

final class MusicformNameConfirmListener implements DialogInterface.OnClickListener {

	final ShortvideoTopActivity activity;
	
	MusicformNameConfirmListener(ShortvideoTopActivity activity){
		this.activity=activity;
	}
	
	@Override
	public void onClick(DialogInterface packupdialog, int whichButton) {
		try {
			// The reflected mShowing flag controls what dismiss does: true lets it close the
			// dialog, and false keeps it on screen for another try.
			Field field = packupdialog.getClass().getSuperclass()
					.getDeclaredField("mShowing");
			field.setAccessible(true);
			String name = activity.musicFormNameInput.getText()
					.toString();
			if (activity.isValidTitle(name)) {
				if (MusicFormService.hasSpecialChars(name)) {
					Message msg = Message.obtain(activity.refreshHandler);
					msg.what=4;
					msg.sendToTarget();
				}else{
						activity.addToMusicForm(name,1);
				}
				field.set(packupdialog, true);
				activity.musicFormNameInput.setText("");
				packupdialog.dismiss();

			} else {
				String warning = "歌单名最多只能输入12个汉字或24个字母";
				Message msg = Message.obtain(activity.refreshHandler);
				msg.what=3;
				msg.obj=warning;
				msg.sendToTarget();
				field.set(packupdialog, false);
				activity.musicFormNameInput.setText(name);
				packupdialog.dismiss();
				CharSequence text = activity.musicFormNameInput.getText();
				if (text instanceof Spannable) {
					Spannable spanText = (Spannable) text;
					Selection.setSelection(spanText, text.length());
				}
			}
		} catch (NoSuchFieldException e) {
			e.printStackTrace();
		} catch (IllegalAccessException e) {
			e.printStackTrace();
		}
	}
}
