package com.allavel.common;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import org.junit.Test;

public class NumberUtilsTest {

	@Test
	public void intConversionFallsBackToDefault() {
		assertEquals(40034, NumberUtils.toInt(" 40034 ", 1));
		assertEquals(7, NumberUtils.toInt(Long.valueOf(7), 1));
		assertEquals(1, NumberUtils.toInt(null, 1));
		assertEquals(2, NumberUtils.parseIntOrDefault("abc", 2));
		assertEquals(0, NumberUtils.getInt("3.5", 0));
		assertEquals(5L, NumberUtils.toLong("5", 0L));
		assertEquals(9L, NumberUtils.parseLong("", 9L));
	}

	@Test
	public void stringDefaults() {
		assertEquals("", NumberUtils.toStringOrDefault(null, ""));
		assertEquals("3", NumberUtils.format(3, "1"));
		assertEquals("登录成功", NumberUtils.orDefault("  ", "登录成功"));
		assertEquals("msg", NumberUtils.orDefault("msg", "登录成功"));
		assertEquals("0", NumberUtils.toNumericString("12a", "0"));
		assertEquals("1368000000", NumberUtils.toNumericString("1368000000", "0"));
	}

	@Test
	public void roundsToOneDecimal() {
		assertEquals(Double.valueOf(1.5), NumberUtils.round(1.46));
		assertEquals(Double.valueOf(2.0), NumberUtils.round(1.96));
		assertNull(NumberUtils.round(null));
	}
}
