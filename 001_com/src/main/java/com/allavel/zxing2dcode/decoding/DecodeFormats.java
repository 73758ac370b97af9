package com.allavel.zxing2dcode.decoding;

import java.util.Vector;
import java.util.regex.Pattern;

/**
 * Fixed format lists; ONE_D_FORMATS starts with every entry of PRODUCT_FORMATS.
 */
final class DecodeFormats {
	private static final Pattern COMMA_PATTERN = Pattern.compile(",");

	static final Vector<com.google.a.a_2> PRODUCT_FORMATS;
	static final Vector<com.google.a.a_2> ONE_D_FORMATS;
	static final Vector<com.google.a.a_2> QR_CODE_FORMATS;
	static final Vector<com.google.a.a_2> DATA_MATRIX_FORMATS;
	static {
		PRODUCT_FORMATS = new Vector<com.google.a.a_2>(5);
		PRODUCT_FORMATS.add(com.google.a.a_2.d);
		PRODUCT_FORMATS.add(com.google.a.a_2.c);
		PRODUCT_FORMATS.add(com.google.a.a_2.f);
		PRODUCT_FORMATS.add(com.google.a.a_2.e);
		PRODUCT_FORMATS.add(com.google.a.a_2.m);
		// Capacity is 5 + 4 = 9: the product formats plus the four added below.
		ONE_D_FORMATS = new Vector<com.google.a.a_2>(PRODUCT_FORMATS.size() + 4);
		ONE_D_FORMATS.addAll(PRODUCT_FORMATS);
		ONE_D_FORMATS.add(com.google.a.a_2.i);
		ONE_D_FORMATS.add(com.google.a.a_2.j);
		ONE_D_FORMATS.add(com.google.a.a_2.h);
		ONE_D_FORMATS.add(com.google.a.a_2.l);
		// Single-element lists, one format each.
		QR_CODE_FORMATS = new Vector<com.google.a.a_2>(1);
		QR_CODE_FORMATS.add(com.google.a.a_2.a);
		DATA_MATRIX_FORMATS = new Vector<com.google.a.a_2>(1);
		DATA_MATRIX_FORMATS.add(com.google.a.a_2.b);
	}
}
