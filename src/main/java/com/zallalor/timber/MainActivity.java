/*
 * Puts the folders fragment in the content area on first creation and starts binding MusicService,
 * whose binder later lands in MusicPlayer.mService.
 */
package com.zallalor.timber;

import android.os.Bundle;
import android.support.v4.app.FragmentActivity;

import com.zallalor.timber.fragments.FilesFoldersFragment;

/**
 * The start: shows the folders screen and binds the music service.
 */
public class MainActivity extends FragmentActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Skipped after recreation, since the fragment manager restores the fragment itself and
        // adding it again would stack a second one.
        if (savedInstanceState == null) {
            getSupportFragmentManager().beginTransaction()
                    .add(android.R.id.content, new FilesFoldersFragment()).commit();
        }
        MusicPlayer.bindToService(this);
    }
}
