/*
 * Accepts a regular file whose lower-cased name ends with one of a fixed list of audio extensions.
 */
package com.zallalor.timber.filter;

import java.io.File;
import java.io.FileFilter;
import java.util.Locale;

/**
 * Accepts the files whose extension is that of a common audio format.
 */
public class AudioFileFilter implements FileFilter {
    private static final String[] EXTENSIONS = {
            ".mp3", ".m4a", ".aac", ".flac", ".ogg", ".oga", ".opus", ".wav", ".wma", ".mid", ".amr"
    };

    @Override
    public boolean accept(File file) {
        // Locale.ROOT keeps "SONG.MP3" matching under every device locale.
        String name = file.getName().toLowerCase(Locale.ROOT);
        for (String extension : EXTENSIONS) {
            if (name.endsWith(extension)) {
                // A directory named like "x.mp3" is rejected here.
                return file.isFile();
            }
        }
        return false;
    }
}
