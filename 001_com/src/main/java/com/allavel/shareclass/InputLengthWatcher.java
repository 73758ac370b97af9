/*
 * Keeps the recommendation text within a byte budget held in ShareHelper.requestCode, counting the
 * text in GBK bytes, where a Chinese character takes two. After each edit it shows the remaining
 * allowance in half-units and trims text that overshoots. At exactly zero it caps the field's
 * length so nothing more can be typed.
 */
package com.allavel.shareclass;

import android.text.Editable;
import android.text.InputFilter;
import android.text.TextWatcher;
import android.util.Log;
import android.widget.EditText;
import android.widget.TextView;

import java.io.UnsupportedEncodingException;

final class InputLengthWatcher implements TextWatcher {
	final RecommendDialogTask owner;

	final EditText editor;

	final TextView sizeView;

	InputLengthWatcher(RecommendDialogTask owner2, TextView lengthTxt2,
			EditText sendRecommendEditText2) {
		owner = owner2;
		sizeView = lengthTxt2;
		editor = sendRecommendEditText2;
	}

	@Override
	public final void afterTextChanged(Editable editable) {

		try {
			// Odd byte counts round up, so a mixed entry like "你好a" (5 bytes) counts as 6; with
			// requestCode 280 the allowance is (280 - 6) / 2 = 137.
			int len = editable.toString().getBytes("gbk").length;
			if (len % 2 == 1) {
				len++;
			}
			int canInputSize = (owner.owner.requestCode - len) / 2;
			if (canInputSize < 0) {
				// Trim input that overshoots the allowance back to the longest prefix that fits.
				int end = editable.length();
				while (end > 0 && (owner.owner.requestCode
						- (editable.subSequence(0, end).toString().getBytes("gbk").length + 1) / 2 * 2) / 2 < 0) {
					end--;
				}
				// Deleting fires this watcher again, and that pass updates sizeView for the
				// shortened text.
				editable.delete(end, editable.length());
				return;
			}

			sizeView.setText(String.valueOf(canInputSize));
			// A paste that overshoots is trimmed above, so only an exact zero freezes the input.
			if (canInputSize == 0) {
				InputFilter[] filters = { new InputFilter.LengthFilter(editable.length()) };
				editor.setFilters(filters);
			}
			Log.v("--------->", "afterTextChanged :" + canInputSize);

		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
		}
	}

	@Override
	public final void beforeTextChanged(CharSequence p1, int p2, int p3, int p4) {
	}

	@Override
	public final void onTextChanged(CharSequence p1, int p2, int p3, int p4) {
	}
}
