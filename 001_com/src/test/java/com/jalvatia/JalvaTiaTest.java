package com.jalvatia;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.app.Activity;

import com.jalvatia.ad.Ad;
import com.jalvatia.exception.PBException;
import com.jalvatia.listener.FixedAdCallback;
import com.jalvatia.request.FixedAdRequest;

import java.util.concurrent.atomic.AtomicReference;

import localserver.LocalServer;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class JalvaTiaTest {

	@BeforeClass
	public static void startServer() {
		LocalServer.start();
	}

	@Test
	public void adRequestOfAnAppWithoutIdIsRefused() throws Exception {
		Activity activity = AdTestSupport.startTopActivity();
		JalvaTia.getInstance().init(activity, "", null);
		final AtomicReference<PBException> failure = new AtomicReference<PBException>();
		final AtomicReference<Ad> ad = new AtomicReference<Ad>();

		JalvaTia.getInstance().request(new FixedAdRequest(activity), "GET", new FixedAdCallback() {
			@Override
			public void onReceiveAd(Ad received) {
				ad.set(received);
			}

			@Override
			public void onFailedToReceiveAd(PBException exception) {
				failure.set(exception);
			}
		});
		AdTestSupport.waitUntil(() -> failure.get() != null || ad.get() != null);

		assertNull(ad.get());
		assertEquals(-1, failure.get().getErrorCode());
	}
}
