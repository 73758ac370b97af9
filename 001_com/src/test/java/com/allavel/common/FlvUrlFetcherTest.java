package com.allavel.common;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.fail;

import android.app.Application;
import android.preference.PreferenceManager;

import com.allavel.AppResources.StringResource;
import com.allavel.common.model.DeviceConfig;

import localserver.LocalServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** Needs the local server's hosts file (-Djdk.net.hosts.file=stubs/hosts). */
@RunWith(RobolectricTestRunner.class)
public class FlvUrlFetcherTest {

	private final Application app = RuntimeEnvironment.getApplication();

	@Test
	public void replyOfTheServiceLineIsReadIntoTheResult() throws Exception {
		LocalServer.start();

		DeviceConfig result = FlvUrlFetcher.fetchFlvInfo("http://m.mvsite-c.example/play/mv1003.html", app, 2);

		assertEquals(2, result.getUrls().size());
		assertEquals("http://media.videoportal.example/media/mv1003/1.mp4?hd=1", result.getUrls().get(0));
		assertEquals("mp4_sd", result.getFriendlyName());
		assertEquals(3600, result.getValid());
		assertEquals(1, result.getTimeout());
	}

	@Test
	public void unreachableServiceLineIsReportedAsNotFound() {
		PreferenceManager.getDefaultSharedPreferences(app).edit()
				.putString(app.getString(StringResource.setting_service_entrance_key), "down.service.example").commit();
		try {
			FlvUrlFetcher.fetchFlvInfo("http://m.mvsite-c.example/play/mv1003.html", app, 2);
			fail("no exception");
		} catch (CommonException e) {
			assertEquals(app.getString(StringResource.flvcat_exception_notfound), e.getMessage());
		}
	}
}
