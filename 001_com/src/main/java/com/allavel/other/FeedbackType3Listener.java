/*
 * Click listener that stores complaint type 3 in the activity and marks its button as chosen by
 * white text, setting the other four buttons gray. Apart from the number 3 it mirrors its sibling
 * listeners.
 */
package com.allavel.other;

import android.graphics.Color;
import android.view.View;
import android.widget.Button;

final class FeedbackType3Listener implements View.OnClickListener {
	final KSUserOpinionFeedActivity activity;
	final Button selectedButton;
	final Button button2;
	final Button button3;
	final Button button4;
	final Button button5;

	FeedbackType3Listener(KSUserOpinionFeedActivity feedbackactivity, Button button,
			Button button2, Button button3, Button button4, Button button5) {
		activity = feedbackactivity;
		selectedButton = button;
		this.button2 = button2;
		this.button3 = button3;
		this.button4 = button4;
		this.button5 = button5;
	}

	public final void onClick(View v) {
		activity.complaintType = 3;
		selectedButton.setTextColor(Color.WHITE);
		button2.setTextColor(Color.GRAY);
		button3.setTextColor(Color.GRAY);
		button4.setTextColor(Color.GRAY);
		button5.setTextColor(Color.GRAY);
	}
}
