/*
 * Handles the confirm button of the playlist-name dialog. A name that passes isValidTitle is
 * refused through handler2 message 5 when it has special characters, and otherwise goes to
 * addToMusicForm; in both cases the dialog then closes. A name that fails the check posts message
 * 6 with a hint and keeps the dialog open with the typed text restored.
 */
package com.allavel.shortvideo.mv;

import android.content.DialogInterface;
import android.os.Message;
import android.text.Selection;
import android.text.Spannable;

import java.lang.reflect.Field;

final class AddFormConfirmListener implements DialogInterface.OnClickListener {
	
	final ShortvideoActivity activity;
	
	AddFormConfirmListener(ShortvideoActivity mvActivity) {
		activity = mvActivity;
	}

	@Override
	public final void onClick(DialogInterface dialog, int paramInt) {
		try {
			Field field = dialog.getClass().getSuperclass().getDeclaredField("mShowing");
			field.setAccessible(true);
			String str = activity.formNameInput.getText().toString();
			// The length check comes first, so an overlong name gets the length hint even when it
			// also contains special characters.
			if (ShortvideoActivity.isValidTitle(str)) {
				if (MusicFormService.hasSpecialChars(str)) {
					Message localMessage = Message.obtain(activity.handler2);
					localMessage.what = 5;
					localMessage.sendToTarget();
				} else {
					activity.addToMusicForm(str, 1);
				}
				// mShowing为true时dismiss()才会关闭弹窗
				field.set(dialog, true);
				// The input is cleared only on the closing path, so the next time the dialog opens
				// it starts empty.
				activity.formNameInput.setText("");
				dialog.dismiss();
			} else {
				Message localMessage = Message.obtain(activity.handler2);
				localMessage.what = 6;
				localMessage.obj = "歌单名最多只能输入12个汉字或24个字母";
				localMessage.sendToTarget();
				// 通过反射设置mShowing为false,则不关闭弹窗.true关闭弹出框
				field.set(dialog, false);
				// The typed text is put back before dismiss, which leaves the dialog open here
				// because mShowing was set to false.
				activity.formNameInput.setText(str);
				dialog.dismiss();
				CharSequence charseq = activity.formNameInput.getText();
				// The caret moves to the end of the restored text only when the text is Spannable,
				// because Selection.setSelection needs that.
				if (charseq instanceof Spannable) {
					Spannable spanText = (Spannable) charseq;
					Selection.setSelection(spanText, charseq.length());
				}
			}
		} catch (NoSuchFieldException e) {
			e.printStackTrace();
		} catch (IllegalAccessException e) {
			e.printStackTrace();
		}
	}
}
