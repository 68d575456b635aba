/*
 * Builds a list of folders that hold music from the MediaStore audio table, with one Folder per
 * distinct parent directory that still exists on disk. getFolderSonglist resets the static
 * folderArrayList and walks every row flagged as music. For each row it calls checkforPath against
 * that same list to skip directories already added, so the two methods share state and
 * checkforPath only answers meaningfully while a build is running or after one. Each Folder takes
 * the first song id seen for it, the last path segment as its name, and a count of audio files
 * read straight from the file system.
 */
package com.zallalor.timber.dataloaders;

import android.content.ContentResolver;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.provider.MediaStore;
import android.util.Log;

import com.zallalor.timber.filter.AudioFileFilter;
import com.zallalor.timber.models.Folder;
import com.zallalor.timber.utils.PreferencesUtility;

import java.io.File;
import java.util.ArrayList;

public class FolderLoader {
	/**
	 * Shared static result; each getFolderSonglist call replaces it, and checkforPath reads it for
	 * its duplicate test.
	 */
	public static ArrayList<Folder> folderArrayList = new ArrayList<Folder>();

    public static ArrayList<Folder> getFolderSonglist(Context context) {
    	folderArrayList = new ArrayList<>();
        ContentResolver cr = context.getContentResolver();
        Uri uri = MediaStore.Audio.Media.EXTERNAL_CONTENT_URI;
        final String sortOrder = PreferencesUtility.getInstance(context).getAlbumSongSortOrder();
        // Keeps only rows whose IS_MUSIC flag is nonzero; the null projection passed below asks
        // for every column.
        String selection = MediaStore.Audio.AudioColumns.IS_MUSIC + "!= 0";
        Cursor cur = cr.query(uri, null, selection, null, sortOrder);

        try {
            if (cur != null) {
                if (cur.getCount() > 0) {
                    while (cur.moveToNext()) {
                        String filedata=cur.getString(cur.getColumnIndex(MediaStore.Audio.Media.DATA));
                        String songID=cur.getString(cur.getColumnIndex(MediaStore.Audio.Media._ID));
                        String path=new File(filedata).getParent();
                        // The name is the text after the last slash: a file
                        // /sdcard/Music/Rock/a.mp3 gives path /sdcard/Music/Rock and name Rock.
                        String foldername=path.substring(path.lastIndexOf("/")+1);
                        int filecount=0;

                        // One entry per distinct parent folder
                        if (new File(path).exists()) {
                            if (checkforPath(path)){
                                final File f = new File(path);
                                // listFiles gives null for a folder that cannot be read, which counts 0.
                                File[] audioFiles = f.listFiles(new AudioFileFilter());
                                if (audioFiles != null && audioFiles.length> 0) {
                                    for (File file : audioFiles) {
                                        // Counts the files AudioFileFilter accepts. It stays 0 when
                                        // no audio file matches.
                                        filecount++;
                                    }
                                }
                                Log.e("fileCount=======",filecount+"");
                                // The id stored is the song id of the first row met in this folder
                                // in the album-song sort order, since checkforPath rejects later
                                // rows with the same path.
                                folderArrayList.add(new Folder(Long.parseLong(songID),foldername,path,filecount));
                            }
                        }
                    }

                }
            }
        } finally {
            // The cursor is closed even if reading a row throws.
            if (cur != null) {
                cur.close();
            }
        }
        return folderArrayList;
    }

	/**
	 * Returns true when no Folder in folderArrayList has exactly this path, and true for an empty
	 * list; a match anywhere sets false and stops the loop. Comparison is exact string equality,
	 * so paths that differ only by a trailing slash count as different.
	 */
	public static Boolean checkforPath(String path){
        Boolean isPath=true;
        if (folderArrayList.size()>0){
            for (int j=0;j<folderArrayList.size();j++){
                String prevPath=folderArrayList.get(j).getPath();

                if (prevPath.equals(path)){
                    isPath=false;
                    break;
                }else if (j==folderArrayList.size()-1){
                    isPath=true;
                }else {
                    isPath=false;
                }
            }
        }else {
            isPath=true;
        }

        return isPath;
    }

}
