package com.renvavel.slznz.utils;

import android.os.Environment;
import android.os.StatFs;

/**
 * Free space for cached courses.
 */
public class DownFileUtils {

    /**
     * Free gigabytes on external storage (whole gigabytes, rounded down).
     */
    @SuppressWarnings("deprecation")
    public static long getSystemAvailable() {
        StatFs statFs = new StatFs(Environment.getExternalStorageDirectory().getPath());
        long availableBytes = (long) statFs.getAvailableBlocks() * statFs.getBlockSize();
        return availableBytes / (1024L * 1024L * 1024L);
    }
}
