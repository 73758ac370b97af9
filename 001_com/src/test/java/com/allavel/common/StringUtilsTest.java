package com.allavel.common;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class StringUtilsTest {

	@Test
	public void replaceIsLiteralAndToleratesNulls() {
		assertEquals("http://h/x?s=1&t=1", StringUtils.replace("http://h/x?s={s}&t={s}", "{s}", "1"));
		assertEquals("a%2Bb", StringUtils.replace("a+b", "+", "%2B"));
		assertEquals("q=", StringUtils.replace("q={name}", "{name}", null));
		assertEquals("q={name}", StringUtils.replace("q={name}", "", "x"));
		assertNull(StringUtils.replace(null, "{name}", "x"));
	}

	@Test
	public void gbkRoundTripAndMalformedInputKept() {
		String encoded = StringUtils.encode("林小雨", "GBK");
		assertEquals("%C1%D6%D0%A1%D3%EA", encoded);
		assertEquals("林小雨", StringUtils.urlDecode(encoded, "GBK"));
		assertEquals("100%", StringUtils.decode("100%", "GBK"));
		assertEquals("", StringUtils.encode(null, "GBK"));
	}

	@Test
	public void keysAreMd5OfTextAndPackage() {
		assertEquals("900150983cd24fb0d6963f7d28e17f72", StringUtils.md5("abc"));
		String pkg = RuntimeEnvironment.getApplication().getPackageName();
		assertEquals(StringUtils.md5("123" + pkg), StringUtils.buildKey(RuntimeEnvironment.getApplication(), "123"));
	}

	@Test
	public void siteNameAndHost() {
		assertEquals("ku6", StringUtils.getSiteName("http://v.ku6.com/show/x.html"));
		assertEquals("sina", StringUtils.getSiteName("http://video.sina.com.cn/v/1.html"));
		assertNull(StringUtils.getSiteName("http://w.videosite.example/a"));
		assertNull(StringUtils.getSiteName("not a url"));
		assertEquals("v.youku.com", StringUtils.getDomain("http://v.youku.com/v_show/id_1.html"));
		assertNull(StringUtils.getDomain("no scheme"));
	}

	@Test
	public void constellationEdges() {
		assertEquals("摩羯座", StringUtils.getConstellation("1990-01-19"));
		assertEquals("水瓶座", StringUtils.getConstellation("1990-01-20"));
		assertEquals("摩羯座", StringUtils.getConstellation("1990-12-22"));
		assertEquals("射手座", StringUtils.getConstellation("1990-12-21"));
		assertEquals("", StringUtils.getConstellation("1990/05/01"));
	}
}
