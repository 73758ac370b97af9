/*
 * Keeps the input within activity.maxLength, counting length in GBK bytes rounded up to an even
 * number so that two bytes count as one unit. The remaining units are shown in textView. Over-long
 * input is cut back, and typing is blocked once the count reaches zero.
 */
package com.allavel.shortvideo.mv;

import android.text.Editable;
import android.text.InputFilter;
import android.text.TextWatcher;
import android.util.Log;
import android.widget.EditText;
import android.widget.TextView;

import java.io.UnsupportedEncodingException;

final class LengthLimitWatcher implements TextWatcher {
	final TextView textView;
	final EditText editText;
	final PrepaidActivity activity;
	
	LengthLimitWatcher(PrepaidActivity paidActivity, TextView tView, EditText eText) {
		activity = paidActivity;
		textView = tView;
		editText = eText;
	}

	@Override
	public final void afterTextChanged(Editable s) {
		try {
			int length;
			// Example: with maxLength 10, "ab" is 2 bytes and shows (10-2)/2 = 4. Three bytes
			// round up to 4 and show 3, and each GBK CJK character takes 2 bytes.
			int length1 = s.toString().getBytes("gbk").length;
			if (length1 % 2 == 1) {
				length = length1 + 1;
			} else {
				length = length1;
			}
			int i = (activity.maxLength - length) / 2;
			if (i < 0) {
				// Trim input that overshoots the allowance back to the longest prefix that fits.
				int end = s.length();
				// Uses the same round-up-to-even byte formula as above, removing one char at a
				// time from the end until the remainder is no longer negative.
				while (end > 0 && (activity.maxLength
						- (s.subSequence(0, end).toString().getBytes("gbk").length + 1) / 2 * 2) / 2 < 0) {
					end--;
				}
				// Deleting text runs afterTextChanged again with the shorter text, and that pass
				// updates the counter, so this pass returns without touching it.
				s.delete(end, s.length());
				return;
			}
			textView.setText(String.valueOf(i));
			// At zero remaining, a LengthFilter set to the current char count blocks further
			// input. This code never removes the filter, so it stays in place after deletions.
			if (i == 0) {
				InputFilter filters[] = new InputFilter[1];
				filters[0] = new InputFilter.LengthFilter(s.length());
				editText.setFilters(filters);
			}
			Log.v("--------->", (new StringBuilder(
					"afterTextChanged :")).append(i).toString());
		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
		}
	}

	@Override
	public final void beforeTextChanged(CharSequence s, int start, int count,
			int after) {

	}

	@Override
	public final void onTextChanged(CharSequence s, int start, int before,
			int count) {

	}
}
