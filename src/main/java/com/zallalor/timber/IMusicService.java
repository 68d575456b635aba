/*
 * Declares the play-queue calls that MusicService's binder answers and that app code reaches
 * through MusicPlayer.mService once the service is bound; every call may throw RemoteException.
 */
package com.zallalor.timber;

import android.os.RemoteException;

/**
 * What MusicService's binder offers: the play queue, as song IDs in play order.
 */
public interface IMusicService {
    /** Appends the songs to the end of the queue; the other arguments are not used by it. */
    void enqueue(long[] list, int action, int sourceId, int sourceType) throws RemoteException;

    /** Takes every entry of the song out of the queue. */
    void removeTrack(long id) throws RemoteException;

    long[] getQueue() throws RemoteException;
}
