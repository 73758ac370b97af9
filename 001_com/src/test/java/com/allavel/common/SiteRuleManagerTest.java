package com.allavel.common;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.util.ArrayList;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class SiteRuleManagerTest {

	private static SiteRuleManager.SiteRule rule(SiteRuleManager m, String code, String fileType, String match) {
		SiteRuleManager.SiteRule r = m.new SiteRule();
		r.code = code;
		r.fileType = fileType;
		r.urlRules.add(match);
		return r;
	}

	@Test
	public void urlsAreTypedByPrefixAndQueryStopsAtOpenv() {
		SiteRuleManager m = new SiteRuleManager();
		ArrayList<SiteRuleManager.SiteRule> sites = new ArrayList<SiteRuleManager.SiteRule>();
		sites.add(rule(m, "mp4a", "mp4", "http://v.mvsite-a.example/show/"));
		sites.add(rule(m, "mp4c", "mp4_sd", "http://m.mvsite-c.example/play/"));
		sites.add(rule(m, "flva", "flv", "http://www.flvsite.example/v/"));
		sites.add(rule(m, "openv1", "mp4", "http://openv.example/"));
		sites.add(rule(m, "mp4z", "mp4", "http://z.example/"));
		m.setSites(sites);

		assertTrue(m.isMp4Url("http://m.mvsite-c.example/play/mv1003.html"));
		assertTrue(m.matchesVideoTypeOne("http://www.flvsite.example/v/1.html"));
		assertFalse(m.matchesVideoTypeTwo("http://www.flvsite.example/v/1.html"));
		assertFalse(m.isMp4Url("http://elsewhere.example/show/"));
		assertEquals("fq=reservedstr2%3A%28mp4a%29+OR+reservedstr2%3A%28mp4c%29",
				m.buildPlayableQuery(RuntimeEnvironment.getApplication()));
	}
}
