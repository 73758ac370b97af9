package com.allavel.shortvideo.mv;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;

import localserver.LocalServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The picture of a weibo row, opened with its URL under "original_pic", zoomed by the buttons. */
@RunWith(RobolectricTestRunner.class)
public class PreviewImageActivityTest {

	@Test
	public void thePictureLoadsWholeAndTheButtonsZoomIt() {
		LocalServer.start();
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), PreviewImageActivity.class)
				.putExtra("original_pic", "http://w.videosite.example/images/singer/linxiaoyu.png");
		PreviewImageActivity preview = Robolectric.buildActivity(PreviewImageActivity.class, intent).setup().get();
		MainLooperWait.until("the picture", () -> preview.zoomState != null);
		assertNotNull(preview.bitmap);
		assertEquals(View.GONE, preview.loadingView.getVisibility());
		assertEquals(1f, preview.zoomState.getZoom(), 0f);

		// ZoomControls: zoom out, zoom in
		ViewGroup controls = (ViewGroup) preview.findViewById(R.id.zoomCtrl);
		assertEquals(View.VISIBLE, controls.getVisibility());
		controls.getChildAt(1).performClick();
		assertEquals(1.25f, preview.zoomState.getZoom(), 0f);
		controls.getChildAt(0).performClick();
		controls.getChildAt(0).performClick();
		assertEquals(0.75f, preview.zoomState.getZoom(), 0f);
	}
}
