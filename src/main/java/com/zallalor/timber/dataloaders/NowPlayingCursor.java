/*
 * Builds, at construction, an in-memory cursor of the queued songs. It takes the ID queue from the
 * bound service, fetches those songs from MediaStore in one query, and re-emits their rows in
 * queue order. A failed service call, an empty queue or a null query result yields an empty cursor
 * with the same columns.
 */
package com.zallalor.timber.dataloaders;

import android.content.Context;
import android.database.Cursor;
import android.database.CursorWrapper;
import android.database.MatrixCursor;
import android.os.RemoteException;
import android.provider.MediaStore;
import android.util.LongSparseArray;

import com.zallalor.timber.MusicPlayer;

/**
 * The songs of the play queue, in queue order, with the columns QueueLoader reads by index. A
 * queued ID that MediaStore no longer has gives no row.
 */
public class NowPlayingCursor extends CursorWrapper {
    /**
     * Column order is fixed: rows are copied by index, and getLong(0) takes the ID from the first
     * column.
     */
    private static final String[] PROJECTION = {
            MediaStore.Audio.Media._ID, MediaStore.Audio.Media.TITLE, MediaStore.Audio.Media.ARTIST,
            MediaStore.Audio.Media.ALBUM_ID, MediaStore.Audio.Media.ALBUM, MediaStore.Audio.Media.DURATION,
            MediaStore.Audio.Media.ARTIST_ID, MediaStore.Audio.Media.TRACK, MediaStore.Audio.Media.DATA,
            MediaStore.Audio.Media.DATE_ADDED
    };

    public NowPlayingCursor(Context context) {
        super(makeQueueCursor(context));
    }

    private static Cursor makeQueueCursor(Context context) {
        MatrixCursor queueCursor = new MatrixCursor(PROJECTION);
        long[] queue;
        try {
            // Needs the service bound; with mService null this throws NullPointerException.
            queue = MusicPlayer.mService.getQueue();
        } catch (RemoteException e) {
            e.printStackTrace();
            return queueCursor;
        }
        // An empty queue would build "_id IN ()", which SQL rejects, so it returns before
        // querying.
        if (queue.length == 0) {
            return queueCursor;
        }
        StringBuilder selection = new StringBuilder(MediaStore.Audio.Media._ID + " IN (");
        String[] selectionArgs = new String[queue.length];
        // Queue [7, 3, 7] gives "_id IN (?,?,?)" with arguments "7", "3", "7"; the repeated ID
        // still matches one row.
        for (int i = 0; i < queue.length; i++) {
            selection.append(i == 0 ? "?" : ",?");
            selectionArgs[i] = String.valueOf(queue[i]);
        }
        selection.append(')');
        Cursor songs = context.getContentResolver().query(MediaStore.Audio.Media.EXTERNAL_CONTENT_URI,
                PROJECTION, selection.toString(), selectionArgs, null);
        if (songs == null) {
            return queueCursor;
        }
        // MediaStore returns rows in its own order, so rows are keyed by ID here and put in queue
        // order below.
        LongSparseArray<Object[]> rows = new LongSparseArray<>();
        while (songs.moveToNext()) {
            Object[] row = new Object[PROJECTION.length];
            for (int i = 0; i < row.length; i++) {
                row[i] = songs.getString(i);
            }
            rows.put(songs.getLong(0), row);
        }
        songs.close();
        // A queued ID with no row, such as 999 in the tests, is skipped; an ID queued twice adds
        // its row twice.
        for (long id : queue) {
            if (rows.get(id) != null) {
                queueCursor.addRow(rows.get(id));
            }
        }
        return queueCursor;
    }
}
