/*
 * Static wrappers over android.util.Log for the verbose, debug, info, warn and error levels, each
 * gated by one static flag. v() routes through verbose(), so it obeys the same flag.
 */
package com.allavel.common;

import android.util.Log;

/**
 * <br/>類說明：日誌記錄
 */
public final class Logger
{

    // Turns all logging on or off.
    private static boolean enabled = true;

    public static void verbose(String src, String msg)
    {
        if (enabled)
            Log.v(src, msg);
    }

    public static void v(String src, String msg)
    {
        verbose(src, msg);
    }

    /**
     * Error-level entry that also passes the throwable, so Log records its stack trace along with
     * the message.
     */
    public static void logException(String tag, String msg, Throwable t)
    {
        if (enabled)
            Log.e(tag, msg, t);
    }

    public static void debug(String src, String msg)
    {
        if (enabled)
            Log.d(src, msg);
    }

    public static void warn(String src, String msg, Throwable t)
    {
        if (enabled)
            Log.w(src, msg, t);
    }

    public static void logError(String src, String msg)
    {
        if (enabled)
            Log.e(src, msg);
    }

    public static void info(String src, String msg)
    {
        if (enabled)
            Log.i(src, msg);
    }
}
