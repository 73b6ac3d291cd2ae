package com.renvavel.slznz.utils;

import java.io.File;
import java.math.BigDecimal;

/**
 * Sizes of cached files.
 */
public class FileUtils {

    /**
     * Bytes of all files under the folder (or of the file itself).
     */
    public static long getFolderSize(File file) {
        long size = 0;
        File[] files = file.listFiles();
        if (files == null) {
            return file.length();
        }
        for (File f : files) {
            size += f.isDirectory() ? getFolderSize(f) : f.length();
        }
        return size;
    }

    /**
     * A byte count as K, M or G with at most one decimal, e.g. "512K", "1.5M", "1.2G".
     * Less than one kilobyte reads "0M".
     */
    public static String getFormatSize(double size) {
        double kiloByte = size / 1024;
        if (kiloByte < 1) {
            return "0M";
        }
        double megaByte = kiloByte / 1024;
        if (megaByte < 1) {
            return format(kiloByte) + "K";
        }
        double gigaByte = megaByte / 1024;
        if (gigaByte < 1) {
            return format(megaByte) + "M";
        }
        return format(gigaByte) + "G";
    }

    private static String format(double value) {
        return new BigDecimal(value).setScale(1, BigDecimal.ROUND_HALF_UP).stripTrailingZeros().toPlainString();
    }
}
