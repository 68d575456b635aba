/*
 * Holds the one app-wide connection to MusicService: bindToService starts the bind, and the two
 * callbacks set and clear the static mService that queue code calls through.
 */
package com.zallalor.timber;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.IBinder;

/**
 * Binds MusicService and keeps its binder in mService while the service is connected.
 */
public class MusicPlayer {
    /**
     * Null before onServiceConnected runs and again after a disconnect, so code that calls through
     * it must wait for the bind to finish.
     */
    public static IMusicService mService = null;

    private static final ServiceConnection CONNECTION = new ServiceConnection() {
        @Override
        public void onServiceConnected(ComponentName name, IBinder service) {
            // The cast holds only for a binder from this process, which MusicService's ServiceStub
            // is.
            mService = (IMusicService) service;
        }

        @Override
        public void onServiceDisconnected(ComponentName name) {
            mService = null;
        }
    };

    public static boolean bindToService(Context context) {
        // Bound for the app's life, so no activity leaks the connection.
        return context.getApplicationContext().bindService(new Intent(context, MusicService.class), CONNECTION,
                Context.BIND_AUTO_CREATE);
    }
}
