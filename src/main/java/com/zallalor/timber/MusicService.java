/*
 * Keeps the play queue as a list of song IDs and serves it to bound clients through a Binder
 * implementing IMusicService. All three calls lock the same list, so appends, removals and
 * snapshots never interleave.
 */
package com.zallalor.timber;

import android.app.Service;
import android.content.Intent;
import android.os.Binder;
import android.os.IBinder;

import java.util.ArrayList;
import java.util.Collections;

/**
 * Holds the play queue, as song IDs in play order, for the clients bound to it.
 */
public class MusicService extends Service {
    private final ArrayList<Long> mPlaylist = new ArrayList<>();
    private final IBinder mBinder = new ServiceStub();

    @Override
    public IBinder onBind(Intent intent) {
        return mBinder;
    }

    private final class ServiceStub extends Binder implements IMusicService {
        @Override
        public void enqueue(long[] list, int action, int sourceId, int sourceType) {
            synchronized (mPlaylist) {
                for (long id : list) {
                    mPlaylist.add(id);
                }
            }
        }

        @Override
        public void removeTrack(long id) {
            synchronized (mPlaylist) {
                // Removes every copy, so queue [5, 7, 5] minus 5 leaves [7]; an ID that is not
                // queued changes nothing.
                mPlaylist.removeAll(Collections.singleton(id));
            }
        }

        @Override
        public long[] getQueue() {
            synchronized (mPlaylist) {
                // Copied under the lock, so the size and the entries match, and the caller's array
                // stays unchanged by later queue changes.
                long[] queue = new long[mPlaylist.size()];
                for (int i = 0; i < queue.length; i++) {
                    queue[i] = mPlaylist.get(i);
                }
                return queue;
            }
        }
    }
}
