/*
 * Immutable value for one folder row: the constructor fills all four fields, and getters expose
 * the title, path and file count.
 */
package com.zallalor.timber.models;

/**
 * A folder holding music: the ID of its first song row, its name, its path and its number of
 * audio files.
 */
public class Folder {
    private final long id;
    private final String title;
    private final String path;
    /**
     * Set by the caller; the adapter shows it as the row's song count.
     */
    private final int fileCount;

    public Folder(long id, String title, String path, int fileCount) {
        this.id = id;
        this.title = title;
        this.path = path;
        this.fileCount = fileCount;
    }

    public String getTitle() {
        return title;
    }

    public String getPath() {
        return path;
    }

    public int getFileCount() {
        return fileCount;
    }
}
