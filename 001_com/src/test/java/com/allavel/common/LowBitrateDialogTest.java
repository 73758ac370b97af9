package com.allavel.common;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.os.Looper;
import android.os.Message;

import com.allavel.other.PreferenceSettingActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;

/** The low-bitrate notice the hardware check posts (message 4): its settings button opens the settings. */
@RunWith(RobolectricTestRunner.class)
public class LowBitrateDialogTest {

	@Test
	public void settingsButtonOpensTheSettingsScreen() {
		Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
		UpdateUtil.context = activity;
		Message.obtain(UpdateUtil.mainHandler, 4).sendToTarget();
		shadowOf(Looper.getMainLooper()).idle();

		AlertDialog notice = (AlertDialog) ShadowAlertDialog.getLatestDialog();
		notice.getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals(PreferenceSettingActivity.class.getName(),
				shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
	}
}
