/*
 * Ad helpers: a config URL pattern, a screen density lookup cached after first use, density
 * scaling, and lowercase hex encoding of bytes.
 */
package com.adwhirl.util;

import android.app.Activity;
import android.util.DisplayMetrics;

public final class AdUtil {
    // Format of the config address: first a string, then a number
    public static String configUrlFormat = "http://config.example/adwhirlconfig/%s_%d.xml";

    /**
     * -1 means density has not been read yet; the first Activity passed fixes the value for all
     * later calls.
     */
    private static double cachedDensity = -1;

    public static double getDensity(Activity activity) {
        if (cachedDensity == -1) {
            DisplayMetrics metrics = new DisplayMetrics();
            activity.getWindowManager().getDefaultDisplay().getMetrics(metrics);
            cachedDensity = metrics.density;
        }

        return cachedDensity;
    }
    
    /**
     * Multiplies and truncates toward zero, e.g. 50 at density 1.5 gives 75 and 33 gives 49; a
     * density of zero or less returns the value unchanged.
     */
    public static int scaleByDensity(int value, double density) {
    	if (density > 0)
    		return (int)((double)value * density);
    	else
    		return value;
    }

    /**
     * Writes two lowercase hex digits per byte, high nibble first, e.g. 0x3A becomes "3a"; an
     * empty array gives an empty string.
     */
    public static String bytesToHex(byte[] b) {
        char hexDigit[] = {'0', '1', '2', '3', '4', '5', '6', '7',
                '8', '9', 'a', 'b', 'c', 'd', 'e', 'f'};
        StringBuffer buf = new StringBuffer();

        for (int j = 0; j < b.length; j++) {
            int low = (b[j] & 0x0f);
            // Masking after the shift drops the sign bits a negative byte gains when widened to
            // int.
            int high = ((b[j] >>> 4) & 0x0f);
            buf.append(hexDigit[high]);
            buf.append(hexDigit[low]);
        }

        return buf.toString();
    }
}
