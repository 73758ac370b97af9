package com.allavel.common;

import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.content.SharedPreferences;

import com.allavel.AppResources.StringResource;
import com.allavel.LooperWait;

import localserver.LocalServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** Needs the local server's hosts file (-Djdk.net.hosts.file=stubs/hosts). */
@RunWith(RobolectricTestRunner.class)
public class SystemConfigServiceTest {

	private final Application app = RuntimeEnvironment.getApplication();

	@Test
	public void startedServiceKeepsTheSiteRules() {
		LocalServer.start();

		Robolectric.buildService(SystemConfigService.class).create();

		SharedPreferences rules = app.getSharedPreferences(app.getString(StringResource.siteConfigPref), 0);
		LooperWait.until("the site rules", 20000, 50, () -> rules.contains("key"));
		String kept = rules.getString("key", "");
		assertTrue(kept, kept.contains("<code><![CDATA[mp4a]]></code>"));
		assertTrue(kept, kept.contains("<match><![CDATA[http://m.mvsite-c.example/play/]]></match>"));
	}
}
