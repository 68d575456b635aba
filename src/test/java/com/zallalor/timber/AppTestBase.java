/*
 * Prepares each test with a temporary disk, the MediaProvider class under authority "media",
 * inline AsyncTask work and a cleared service reference. Tests add songs, then call start, then
 * idle after actions that post work.
 */
package com.zallalor.timber;

import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.ComponentName;
import android.content.ContentValues;
import android.content.Intent;
import android.os.Looper;
import android.provider.MediaStore;

import com.android.providers.media.MediaProvider;

import org.junit.Before;
import org.junit.Rule;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.android.util.concurrent.InlineExecutorService;
import org.robolectric.shadows.ShadowPausedAsyncTask;

import java.io.File;
import java.io.IOException;

/** The app under Robolectric: the stubs/ media provider over files on disk, and the start. */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTestBase {
    @Rule
    public TemporaryFolder disk = new TemporaryFolder();
    protected Application app;
    /**
     * Counts songs added in this test; each test gets a fresh instance, so the first song is 1.
     */
    private int songs;

    @Before
    public void setUpApp() {
        app = RuntimeEnvironment.getApplication();
        // Runs AsyncTask bodies on the calling thread, so background loads need no other thread to
        // finish.
        ShadowPausedAsyncTask.overrideExecutor(new InlineExecutorService());
        Robolectric.setupContentProvider(MediaProvider.class, "media");
        // mService is static and outlives a test, so it starts null here until start binds again.
        MusicPlayer.mService = null;
    }

    /** Writes the file and adds its MediaStore row, whose fields follow from its number n. */
    protected long addSong(String folder, String name, int isMusic) throws IOException {
        File dir = new File(disk.getRoot(), folder);
        dir.mkdirs();
        File file = new File(dir, name);
        file.createNewFile();
        // For song n the row gets artist "artist n", album_id 100+n, artist_id 200+n, duration
        // 300+n, track n and date_added 400+n; the third song gets 103, 203, 303, 3 and 403.
        int n = ++songs;
        ContentValues v = new ContentValues();
        v.put(MediaStore.Audio.Media.DATA, file.getPath());
        v.put(MediaStore.Audio.Media.IS_MUSIC, isMusic);
        v.put(MediaStore.Audio.Media.TITLE, name);
        v.put(MediaStore.Audio.Media.ARTIST, "artist " + n);
        v.put(MediaStore.Audio.Media.ALBUM, "album " + n);
        v.put(MediaStore.Audio.Media.ALBUM_ID, 100 + n);
        v.put(MediaStore.Audio.Media.ARTIST_ID, 200 + n);
        v.put(MediaStore.Audio.Media.DURATION, 300 + n);
        v.put(MediaStore.Audio.Media.TRACK, n);
        v.put(MediaStore.Audio.Media.DATE_ADDED, 400 + n);
        // insert returns the uri with the new row ID appended, so the last segment is the ID.
        return Long.parseLong(app.getContentResolver()
                .insert(MediaStore.Audio.Media.EXTERNAL_CONTENT_URI, v).getLastPathSegment());
    }

    /** Starts MainActivity with MusicService's binder handed to its binding, as Android does. */
    protected ActivityController<MainActivity> start() {
        // Robolectric does no real binding, so the service's binder is registered for that
        // component and handed to bindService.
        shadowOf(app).setComponentNameAndServiceForBindService(new ComponentName(app, MusicService.class),
                Robolectric.setupService(MusicService.class).onBind(new Intent(app, MusicService.class)));
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
        // Runs posted work, including onServiceConnected, so mService is set once start returns.
        idle();
        return controller;
    }

    protected static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }
}
