/*
 * Reports the free and total space of a filesystem path through StatFs, and turns byte counts into
 * short text with 1024-based units. Both space queries send the path through resolvePath first and
 * return -1 when StatFs fails. formatSize truncates through integer division. formatSizeDecimal
 * divides in floating point and passes the value through NumberUtils.round.
 */
package com.allavel.common;

import android.os.Environment;
import android.os.StatFs;

/**
 * <br/>類說明：存儲單位工具類
 */
@SuppressWarnings("deprecation")
public final class StorageUtils
{
    public static long availableBytes(String path)
    {
        // The -1 stays as the result when StatFs throws, for example on a path that does not
        // exist, telling the caller the size is unknown.
        long availableBytes = -1L;
        try
        {
            StatFs statFs = new StatFs(resolvePath(path));
            long blockSize = statFs.getBlockSize();
            // blockSize is held as a long, so the product is computed in long and cannot overflow
            // int; 1000 available blocks of 4096 bytes give 4,096,000.
            availableBytes = statFs.getAvailableBlocks() * blockSize;
        }
        catch (Exception e)
        {
        }
        return availableBytes;
    }

    public static long totalBytes(String path)
    {
        long totalBytes = -1L;
        try
        {
            StatFs statFs = new StatFs(resolvePath(path));
            long blockSize = statFs.getBlockSize();
            totalBytes = statFs.getBlockCount() * blockSize;
        }
        catch (Exception e)
        {
        }
        return totalBytes;
    }

    /**
     * Each step divides with integer division, so 5000 bytes become 4 and print as "4KB".
     */
    public static String formatSize(long bytes)
    {
        boolean hasPoint = false;
        String unit = "B";
        if (bytes >= 1024)
        {
            unit = "KB";
            bytes = bytes / 1024;
            if (bytes >= 1024)
            {
                unit = "MB";
                bytes = bytes / 1024;
                if (bytes >= 1024)
                {
                    hasPoint = true;
                    unit = "GB";
                }
            }
        }
        StringBuilder str = new StringBuilder(Long.toString(bytes));
        String bytesStr;
        if (hasPoint)
        {
            // In the GB case the number is still in MB, and the point is placed three digits from
            // the right: 3072 MB becomes "3.072", which is cut to one decimal as "3.0GB", and 1536
            // MB gives "1.5GB".
            int pos = str.length() - 3;
            str.insert(pos, '.');
            bytesStr = str.substring(0, pos + 2);
        }
        else
        {
            bytesStr = str.toString();
        }
        bytesStr = bytesStr + unit;
        return bytesStr;
    }

    /**
     * Keeps fractions: 1536 bytes is 1.5 in KB and prints as "1.5KB".
     */
    public static String formatSizeDecimal(long bytes)
    {
        String unit = "B";
        Double size = (double) bytes;
        try
        {
            if (bytes >= 1024)
            {
                unit = "KB";
                size = bytes / 1024.00;
                if (size >= 1024)
                {
                    unit = "MB";
                    size = size / 1024.00;
                    if (size >= 1024)
                    {
                        unit = "GB";
                        size = size / 1024.00;
                        unit = "GB";
                    }
                }
            }

            // 四捨五入
            size = NumberUtils.round(size);

            String unit2 = size.toString();
            // A value whose text ends in ".0" is cut at its first ".0", so 2.0 with unit KB prints
            // as "2KB" and 10.0 prints as "10".
            if (size.toString().endsWith(".0"))
            {
                unit2 = size.toString().substring(0, size.toString().indexOf(".0"));
            }

            unit2 = unit2 + unit;

            return unit2;
        }
        catch (Exception e)
        {
            // Any exception raised while rounding or formatting gives zero in the unit reached so
            // far, for example "0MB".
            return "0" + unit;
        }

    }

    /**
     * A null or blank path becomes the external storage root. A path ending in "/video/" is cut at
     * its last such segment, so "/sdcard/app/video/" becomes "/sdcard/app".
     */
    private static String resolvePath(String path)
    {
        if ((path == null) || (path.trim().length() == 0))
        {
            path = Environment.getExternalStorageDirectory().toString();
        }
        else if (path.endsWith("/video/"))
        {
            path = path.substring(0, path.lastIndexOf("/video/"));
        }
        return path;
    }
}
