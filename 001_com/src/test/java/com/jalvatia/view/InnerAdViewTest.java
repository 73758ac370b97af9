package com.jalvatia.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import android.app.Activity;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.jalvatia.AdTestSupport;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class InnerAdViewTest {

	@Test
	public void showsItsImageAndClosesByItsButton() {
		Activity activity = AdTestSupport.startTopActivity();
		InnerAdView view = new InnerAdView(activity);
		activity.setContentView(view);

		view.show();

		assertEquals(View.VISIBLE, view.getVisibility());
		RelativeLayout container = (RelativeLayout) view.getChildAt(0);
		assertNotNull(((ImageView) container.getChildAt(0)).getDrawable());
		ImageView closeButton = (ImageView) container.getChildAt(1);
		closeButton.performClick();
		assertEquals(View.GONE, view.getVisibility());
		assertEquals(0, view.getChildCount());
	}
}
