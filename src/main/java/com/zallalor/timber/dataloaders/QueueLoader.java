/*
 * Reads the current play queue into Song objects, and passes single-track enqueue and removal
 * requests to the music service through MusicPlayer.mService. getQueueSongs opens a
 * NowPlayingCursor, copies each row, then closes the cursor and clears the static field, so no
 * cursor is held between calls.
 */
package com.zallalor.timber.dataloaders;

import android.content.Context;
import android.os.RemoteException;
import android.util.Log;

import com.zallalor.timber.MusicPlayer;
import com.zallalor.timber.models.Song;

import java.util.ArrayList;
import java.util.List;

public class QueueLoader {

    /**
     * Holds a cursor only while getQueueSongs runs; it is set back to null once closed.
     */
    private static NowPlayingCursor mCursor;


    /**
     * @param context The {@link Context} to use
     * @return The songs in the current play queue
     */
    public static List<Song> getQueueSongs(final Context context) {
        final List<Song> songList = new ArrayList<>();
        mCursor = new NowPlayingCursor(context);
        if (mCursor != null) {
            // Moving to first position in cursor
            if (mCursor.moveToFirst()) {
                // Initialize song details
                long id;
                String title, artist, album;
                long albumId, artistId;
                int duration;
                int trackNumber;
                String data ;
                long songdate;

                // Runs once per row; an empty queue never gets here because moveToFirst returned
                // false, and an empty list is returned.
                do {
                    // Get values of song details
                    id = mCursor.getLong(0);
                    // Columns are read by position, so indexes 0 to 9 must match the column order
                    // NowPlayingCursor exposes: id, title, artist, album id, album, duration,
                    // artist id, track number, data, date.
                    title = mCursor.getString(1);
                    artist = mCursor.getString(2);
                    albumId = mCursor.getLong(3);
                    album = mCursor.getString(4);
                    duration = mCursor.getInt(5);
                    // The artist id is read as an int and widened to long.
                    artistId = mCursor.getInt(6);
                    trackNumber=mCursor.getInt(7);
                    data=mCursor.getString(8);
                    songdate=mCursor.getLong(9);

                    Log.e("Title",""+album+"duration:"+duration+"tracknumber:"+trackNumber+data+""+  songdate);
                    // Create new song item
                    final Song song = new Song(id, albumId, artistId, title,artist, album, duration,trackNumber,data,songdate);
                    // Add everything up
                    songList.add(song);
                } while (mCursor.moveToNext());
            }

        }
        // Closing the cursor
        if (mCursor != null) {
            mCursor.close();
            mCursor = null;
        }
        return songList;
    }

    /**
     * Enqueues a single id by wrapping it in a one-element array; a RemoteException from the
     * service is printed and otherwise ignored, so the caller gets no signal of failure.
     */
    public static void addQueue(Context context,long id){
        try {

            MusicPlayer.mService.enqueue(new long[]{id},0,0,0);
        } catch (RemoteException e) {
            e.printStackTrace();
        }

    }
    /**
     * Asks the service to drop the track with this id from the queue; a RemoteException is printed
     * and swallowed, as in addQueue.
     */
    public static void removeTrack(long id){

        try {
            MusicPlayer.mService.removeTrack(id);
        } catch (RemoteException e) {
            e.printStackTrace();
        }
    }


}
