/*
 * Drives the folders screen over a fixed set of songs: the start, the rows and their counts, the
 * list and grid layouts, the sort and view menus, reloading on resume and the fast scroller. Rows
 * are read by binding each adapter position into a fresh holder rather than from laid-out views.
 */
package com.zallalor.timber;

import static java.util.Arrays.asList;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.SystemClock;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import com.zallalor.timber.fragments.FilesFoldersFragment;
import com.zallalor.timber.utils.Constants;
import com.zallalor.timber.utils.PreferencesUtility;
import com.zallalor.timber.widgets.DividerItemDecoration;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.android.controller.ActivityController;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class FoldersScreenTest extends AppTestBase {
    /**
     * Only Blues, Jazz and Rock qualify: Ringtones holds a non-music song and Gone no longer
     * exists on disk.
     */
    private static final List<String> A_TO_Z = asList("Blues 1 song", "Jazz 3 songs", "Rock 2 songs");

    @Before
    public void setUpSongs() throws Exception {
        addSong("Jazz", "a.mp3", 1);
        addSong("Jazz", "b.mp3", 1);
        addSong("Jazz", "c.ogg", 1);
        addSong("Rock", "d.mp3", 1);
        addSong("Rock", "e.flac", 1);
        // These images sit in Rock but are not audio, so Rock still counts 2 songs.
        new File(disk.getRoot(), "Rock/cover.jpg").createNewFile();
        new File(disk.getRoot(), "Rock/back.png").createNewFile();
        addSong("Blues", "f.mp3", 1);
        // is_music 0, so this folder yields no row.
        addSong("Ringtones", "ring.mp3", 0);
        addSong("Gone", "g.mp3", 1);
        // The MediaStore row stays while the file and folder are gone, so the folder must not
        // show.
        new File(disk.getRoot(), "Gone/g.mp3").delete();
        new File(disk.getRoot(), "Gone").delete();
        // Pins list mode so every test starts in one column unless it sets the grid itself.
        PreferencesUtility.getInstance(app).setFolderInGrid(false);
    }

    private static RecyclerView list(MainActivity activity) {
        return (RecyclerView) activity.findViewById(R.id.recyclerview);
    }

    /** The folder rows the screen binds, as "name count". */
    private static List<String> rows(RecyclerView list) {
        RecyclerView.Adapter adapter = list.getAdapter();
        List<String> rows = new ArrayList<>();
        for (int i = 0; i < adapter.getItemCount(); i++) {
            // A fresh holder per position reads every row, not just those the screen laid out.
            RecyclerView.ViewHolder holder = adapter.createViewHolder(list, 0);
            adapter.bindViewHolder(holder, i);
            rows.add(((TextView) holder.itemView.findViewById(R.id.folder_name)).getText() + " "
                    + ((TextView) holder.itemView.findViewById(R.id.folder_count)).getText());
        }
        return rows;
    }

    private static void click(MainActivity activity, int itemId) {
        // Fails plainly when the menu lacks the item instead of clicking nothing.
        assertNotNull(shadowOf(activity).getOptionsMenu().findItem(itemId));
        shadowOf(activity).clickMenuItem(itemId);
        idle();
    }

    private static int spanCount(RecyclerView list) {
        // The list uses a GridLayoutManager in both modes: one span for a list, two for a grid.
        return ((GridLayoutManager) list.getLayoutManager()).getSpanCount();
    }

    @Test
    public void startShowsFoldersScreenAndBindsService() {
        MainActivity activity = start().get();
        assertTrue(activity.getSupportFragmentManager().findFragmentById(android.R.id.content)
                instanceof FilesFoldersFragment);
        assertNotNull(MusicPlayer.mService);
        System.out.println("Folder rows: " + rows(list(activity)));
    }

    @Test
    public void listHasOneRowPerExistingMusicFolderWithItsAudioFileCount() {
        MainActivity activity = start().get();
        RecyclerView list = list(activity);
        assertEquals(A_TO_Z, rows(list));
        // List mode: one column, a divider between rows and a visible fast scroller.
        assertEquals(1, spanCount(list));
        assertTrue(list.getItemDecorationAt(0) instanceof DividerItemDecoration);
        assertEquals(View.VISIBLE, activity.findViewById(R.id.fastscroller).getVisibility());
    }

    @Test
    public void savedGridPreferenceOpensTwoColumns() {
        PreferencesUtility.getInstance(app).setFolderInGrid(true);
        MainActivity activity = start().get();
        RecyclerView list = list(activity);
        assertEquals(2, spanCount(list));
        assertTrue(list.getItemDecorationAt(0) instanceof FilesFoldersFragment.SpacesItemDecoration);
        assertEquals(View.GONE, activity.findViewById(R.id.fastscroller).getVisibility());
    }

    @Test
    public void sortMenuReordersRows() {
        MainActivity activity = start().get();
        // By song count, largest first: 3, 2, 1.
        click(activity, R.id.menu_sort_by_number_of_songs);
        assertEquals(asList("Jazz 3 songs", "Rock 2 songs", "Blues 1 song"), rows(list(activity)));
        // Z to A by name.
        click(activity, R.id.menu_sort_by_za);
        assertEquals(asList("Rock 2 songs", "Jazz 3 songs", "Blues 1 song"), rows(list(activity)));
        click(activity, R.id.menu_sort_by_az);
        assertEquals(A_TO_Z, rows(list(activity)));
    }

    @Test
    public void showAsMenuSavesPreferenceAndSetsColumns() {
        MainActivity activity = start().get();
        RecyclerView list = list(activity);
        // Switching saves the preference and changes the same list's span and decoration in place.
        click(activity, R.id.menu_show_as_grid);
        assertTrue(PreferencesUtility.getInstance(app).isFolderInGrid());
        assertEquals(2, spanCount(list));
        assertTrue(list.getItemDecorationAt(0) instanceof FilesFoldersFragment.SpacesItemDecoration);
        assertEquals(View.GONE, activity.findViewById(R.id.fastscroller).getVisibility());
        click(activity, R.id.menu_show_as_list);
        assertFalse(PreferencesUtility.getInstance(app).isFolderInGrid());
        assertEquals(1, spanCount(list));
        assertTrue(list.getItemDecorationAt(0) instanceof DividerItemDecoration);
    }

    @Test
    public void resumeReloadsOnlyWhenFlaggedForFolders() throws Exception {
        ActivityController<MainActivity> controller = start();
        // Adds a fourth qualifying folder after loading, so only a reload can show it.
        addSong("Pop", "p.mp3", 1);
        // An unflagged resume keeps the three rows already loaded.
        controller.pause().resume();
        idle();
        assertEquals(A_TO_Z, rows(list(controller.get())));
        // Flagging the folders screen makes the next resume reload, show four rows and clear both
        // flags.
        Constants.IS_REFRESH = true;
        Constants.IS_REFRESH_FRAGMENT = Constants.IS_REFRESH_FOLDERFRAGMENT;
        controller.pause().resume();
        idle();
        assertEquals(4, rows(list(controller.get())).size());
        assertFalse(Constants.IS_REFRESH);
        assertEquals(-1, Constants.IS_REFRESH_FRAGMENT);
    }

    @Test
    public void draggingFastScrollerScrollsList() throws Exception {
        // Forty more folders, 43 rows in all, more than fit on one screen.
        for (int i = 10; i < 50; i++) {
            addSong("Folder" + i, "s.mp3", 1);
        }
        MainActivity activity = start().get();
        RecyclerView list = list(activity);
        GridLayoutManager layout = (GridLayoutManager) list.getLayoutManager();
        assertEquals(0, layout.findFirstVisibleItemPosition());
        View scroller = activity.findViewById(R.id.fastscroller);
        long now = SystemClock.uptimeMillis();
        // A press at y 0 and a drag to the strip's full height give fraction 1, which scrolls to
        // the last position.
        scroller.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 5, 0, 0));
        scroller.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_MOVE, 5, scroller.getHeight(), 0));
        idle();
        // The last row, position 42, is visible after the drag.
        assertEquals(list.getAdapter().getItemCount() - 1, layout.findLastVisibleItemPosition());
    }
}
