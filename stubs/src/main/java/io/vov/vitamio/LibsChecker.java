/*
 * Stand-in for Vitamio's io.vov.vitamio.LibsChecker (the check that the native decoder libraries
 * are unpacked, which otherwise starts Vitamio's InitActivity). The stand-in MediaPlayer needs no
 * native libraries, so the check always passes.
 */
package io.vov.vitamio;

import android.app.Activity;

public class LibsChecker {

	public static boolean checkVitamioLibs(Activity ctx) {
		return true;
	}
}
