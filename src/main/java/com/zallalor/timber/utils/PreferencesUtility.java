/*
 * Wraps the default SharedPreferences in one lazily created process-wide instance and exposes the
 * album song sort order and the folder grid setting, each with its default.
 */
package com.zallalor.timber.utils;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;
import android.provider.MediaStore;

/**
 * The app's saved settings, in its default SharedPreferences.
 */
public final class PreferencesUtility {
    private static final String ALBUM_SONG_SORT_ORDER = "album_song_sort_order";
    private static final String FOLDER_IN_GRID = "folder_in_grid";

    /**
     * Created on the first getInstance and kept for the life of the process.
     */
    private static PreferencesUtility sInstance;

    private final SharedPreferences mPreferences;

    private PreferencesUtility(Context context) {
        mPreferences = PreferenceManager.getDefaultSharedPreferences(context);
    }

    public static synchronized PreferencesUtility getInstance(Context context) {
        if (sInstance == null) {
            // The application context keeps the instance from holding a passed activity after it
            // closes.
            sInstance = new PreferencesUtility(context.getApplicationContext());
        }
        return sInstance;
    }

    /** The MediaStore sort order for songs; track order unless another was saved. */
    public String getAlbumSongSortOrder() {
        return mPreferences.getString(ALBUM_SONG_SORT_ORDER, MediaStore.Audio.Media.TRACK);
    }

    public boolean isFolderInGrid() {
        // False when never saved, so folders open as a list.
        return mPreferences.getBoolean(FOLDER_IN_GRID, false);
    }

    public void setFolderInGrid(boolean inGrid) {
        // apply writes to disk in the background but updates memory first, so a following
        // isFolderInGrid already sees the new value.
        mPreferences.edit().putBoolean(FOLDER_IN_GRID, inGrid).apply();
    }
}
