/*
 * Immutable record of one song's MediaStore fields, set once in the constructor and read directly
 * through public final fields.
 */
package com.zallalor.timber.models;

/**
 * One song as MediaStore describes it.
 */
public class Song {
    public final long id;
    public final long albumId;
    public final long artistId;
    public final String title;
    public final String artistName;
    public final String albumName;
    public final int duration;
    public final int trackNumber;
    /**
     * The file path; the tests see the written file's path here.
     */
    public final String data;
    /**
     * Holds the row's date_added value, e.g. 403 for the third song the tests add.
     */
    public final long date;

    public Song(long id, long albumId, long artistId, String title, String artistName, String albumName,
                int duration, int trackNumber, String data, long date) {
        this.id = id;
        this.albumId = albumId;
        this.artistId = artistId;
        this.title = title;
        this.artistName = artistName;
        this.albumName = albumName;
        this.duration = duration;
        this.trackNumber = trackNumber;
        this.data = data;
        this.date = date;
    }
}
