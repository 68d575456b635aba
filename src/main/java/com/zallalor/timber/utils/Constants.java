/*
 * Static flags one screen sets so that another reloads on resume.
 */
package com.zallalor.timber.utils;

/**
 * Flags another screen raises so that a fragment reloads its data on resume.
 */
public class Constants {
    public static final int IS_REFRESH_FOLDERFRAGMENT = 1;

    public static boolean IS_REFRESH = false;
    /**
     * -1 means no fragment is flagged; the folders screen puts it back to -1 after reloading.
     */
    public static int IS_REFRESH_FRAGMENT = -1;
}
