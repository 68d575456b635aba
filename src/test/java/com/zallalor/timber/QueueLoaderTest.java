/*
 * Checks QueueLoader against the bound service and the media provider registered in AppTestBase:
 * added IDs reach the service queue in order, loaded songs follow that order and carry every
 * field, and removal drops a song.
 */
package com.zallalor.timber;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;

import com.zallalor.timber.dataloaders.QueueLoader;
import com.zallalor.timber.models.Song;

import org.junit.Before;
import org.junit.Test;

import java.util.List;

public class QueueLoaderTest extends AppTestBase {
    private long first, second, third;

    @Before
    public void setUpQueue() throws Exception {
        first = addSong("Jazz", "a.mp3", 1);
        second = addSong("Jazz", "b.mp3", 1);
        third = addSong("Rock", "c.mp3", 1);
        // Binds the service first, since the queue calls need mService set.
        start();
    }

    private long[] queueSongIds() {
        List<Song> songs = QueueLoader.getQueueSongs(app);
        long[] ids = new long[songs.size()];
        for (int i = 0; i < ids.length; i++) {
            ids[i] = songs.get(i).id;
        }
        return ids;
    }

    @Test
    public void queueSongsComeInQueueOrderWithTheirFields() throws Exception {
        QueueLoader.addQueue(app, third);
        QueueLoader.addQueue(app, first);
        // 999 has no MediaStore row, so it yields no song and leaves the order of the others
        // alone.
        QueueLoader.addQueue(app, 999);
        QueueLoader.addQueue(app, second);
        assertArrayEquals(new long[] {third, first, second}, queueSongIds());
        Song song = QueueLoader.getQueueSongs(app).get(0);
        assertEquals("c.mp3", song.title);
        assertEquals("artist 3", song.artistName);
        assertEquals("album 3", song.albumName);
        // Third song added, so n is 3: album_id 103, artist_id 203, duration 303, track 3, date
        // 403.
        assertEquals(103, song.albumId);
        assertEquals(203, song.artistId);
        assertEquals(303, song.duration);
        assertEquals(3, song.trackNumber);
        assertEquals(disk.getRoot() + "/Rock/c.mp3", song.data);
        assertEquals(403, song.date);
    }

    @Test
    public void addQueueAppendsToServiceQueue() throws Exception {
        QueueLoader.addQueue(app, second);
        QueueLoader.addQueue(app, first);
        // The service holds bare IDs, in the order they were added.
        assertArrayEquals(new long[] {second, first}, MusicPlayer.mService.getQueue());
    }

    @Test
    public void removeTrackTakesSongOutOfQueue() {
        QueueLoader.addQueue(app, first);
        QueueLoader.addQueue(app, second);
        QueueLoader.addQueue(app, third);
        // Takes no context; the next load shows the two other songs in their order.
        QueueLoader.removeTrack(second);
        assertArrayEquals(new long[] {first, third}, queueSongIds());
    }
}
