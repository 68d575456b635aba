/*
 * Shows the music folders found by FolderLoader in a RecyclerView, either as a one-column list
 * with a fast scroller or as a two-column grid of spaced cards. onCreate reads the grid
 * preference, and onCreateView binds the views, sets the layout manager and starts loadFolder.
 * loadFolder loads the folders off the UI thread and sorts them A to Z, then installs the adapter
 * and item decoration. The options menu either re-sorts the same list in place and rebinds it, or
 * saves a new layout mode and switches the span count. onResume reloads when the shared Constants
 * flags request a refresh of this fragment.
 */
package com.zallalor.timber.fragments;

import android.graphics.Rect;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.zallalor.timber.R;
import com.zallalor.timber.adapters.FilesFoldersAdapter;
import com.zallalor.timber.dataloaders.FolderLoader;
import com.zallalor.timber.models.Folder;
import com.zallalor.timber.utils.Constants;
import com.zallalor.timber.utils.PreferencesUtility;
import com.zallalor.timber.widgets.DividerItemDecoration;
import com.zallalor.timber.widgets.FastScroller;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;

public class FilesFoldersFragment extends Fragment {

private PreferencesUtility mPreferences;
    @Bind(R.id.recyclerview)
    RecyclerView recyclerview;

    private RecyclerView.ItemDecoration itemDecoration;
    /**
     * One GridLayoutManager serves both modes; only its span count changes.
     */
    private GridLayoutManager layoutManager;
@Bind(R.id.fastscroller)
FastScroller fastscroller;
    /**
     * Starts from the stored preference, and updateLayoutManager keeps it in step with the menu
     * choice.
     */
    private boolean isGrid;
    FilesFoldersAdapter filesFoldersAdapter;
    /**
     * After a load this holds the same list object FolderLoader keeps in its static field, so
     * sorting here reorders that list as well.
     */
    ArrayList<Folder> folderArrayList=new ArrayList<>();
    @Override
    public void onStart() {
        super.onStart();
    }

    @Override
    public void onStop() {
        super.onStop();
    }

    @Override
    public void onResume() {
        super.onResume();
        Log.e("RefreshFolder",Constants.IS_REFRESH+"");
        // Reloads only when a refresh is pending and aimed at this fragment; both flags are reset
        // so each request is served once.
        if (Constants.IS_REFRESH ){
            if (Constants.IS_REFRESH_FRAGMENT==Constants.IS_REFRESH_FOLDERFRAGMENT){
                Constants.IS_REFRESH_FRAGMENT=-1;
                new loadFolder().execute("");
                Constants.IS_REFRESH=false;
            }
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Log.e("Fragment", "FileFolderFragment");
        mPreferences = PreferencesUtility.getInstance(getActivity());
        isGrid = mPreferences.isFolderInGrid();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate
                (R.layout.fragment_recyclerview, container, false);
        ButterKnife.bind(this, rootView);
        setLayoutManager();
        // Each new view starts a fresh background load; the list stays empty until it finishes.
        new loadFolder().execute("");

        return rootView;
    }

    private void setLayoutManager() {
        // List mode is a one-span grid, so updateLayoutManager can switch modes by changing the
        // span count of this same manager.
        if (isGrid) {
            layoutManager = new GridLayoutManager(getActivity(), 2);
          fastscroller.setVisibility(View.GONE);
        } else {
            layoutManager = new GridLayoutManager(getActivity(), 1);
            fastscroller.setVisibility(View.VISIBLE);
        }
        // Attached in both modes, so the scroller works once updateLayoutManager shows it.
        fastscroller.setRecyclerView(recyclerview);
        recyclerview.setLayoutManager(layoutManager);
    }

    private void setItemDecoration() {
        // Replaces the previous decoration, so reloads and mode switches don't stack them.
        recyclerview.removeItemDecoration(this.itemDecoration);
        if (isGrid) {

            // Grid mode spaces cards by a dimension resource; list mode draws vertical dividers
            // instead.
            int spacingInPixels = getActivity().getResources().getDimensionPixelSize(R.dimen.spacing_card_album_grid);
            itemDecoration = new SpacesItemDecoration(spacingInPixels);
        } else {
            itemDecoration =
                    new DividerItemDecoration(getActivity(), LinearLayoutManager.VERTICAL);
        }
        recyclerview.addItemDecoration(this.itemDecoration);
    }

    /**
     * Switches between list (1 column) and grid (2 columns), keeping the loaded folders in the
     * order they are shown.
     */
    private void updateLayoutManager(int column) {
        recyclerview.removeItemDecoration(this.itemDecoration);
        // Any column count above 1 means grid: 2 hides the fast scroller, and 1 shows it.
        isGrid = column > 1;
        fastscroller.setVisibility(isGrid ? View.GONE : View.VISIBLE);
        setItemDecoration();
        recyclerview.setAdapter(new FilesFoldersAdapter(getActivity(),folderArrayList));
        layoutManager.setSpanCount(column);
        layoutManager.requestLayout();
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Needed so that onCreateOptionsMenu is called for this fragment.
        setHasOptionsMenu(true);

    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        super.onCreateOptionsMenu(menu, inflater);
        // Both the sort menu and the show-as menu are added to the same menu.
        inflater.inflate(R.menu.folder_sort_by, menu);
        inflater.inflate(R.menu.menu_show_as, menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {

        boolean handled = false;

        switch (item.getItemId()) {

            case R.id.menu_sort_by_az:

                Collections.sort(folderArrayList, new Comparator<Folder>() {
                    @Override
                    public int compare(Folder obj1, Folder obj2) {
                        // Title order ignores case, so "rock" and "Rock" compare equal.
                        return obj1.getTitle().compareToIgnoreCase(obj2.getTitle());
                    }
                });
                reloadAdapter(folderArrayList);
                handled = true;
                break;
            case R.id.menu_sort_by_za:

                Collections.sort(folderArrayList, new Comparator<Folder>() {
                    @Override
                    public int compare(Folder obj1, Folder obj2) {
                        // The arguments are swapped to give reverse alphabetical order.
                        return obj2.getTitle().compareToIgnoreCase(obj1.getTitle());
                    }
                });
                reloadAdapter(folderArrayList);
                handled = true;
                break;
            case R.id.menu_sort_by_number_of_songs:

                // Folders with more files first
                Collections.sort(folderArrayList, new Comparator<Folder>() {
                    @Override
                    public int compare(Folder obj1, Folder obj2) {

                        // Sorts by file count, highest first: counts 5 and 3 give -1, so the 5
                        // comes first. Equal counts give 0 and keep their order, since
                        // Collections.sort is stable.
                        return (obj1.getFileCount()>obj2.getFileCount()) ? -1 : (obj1.getFileCount()<obj2.getFileCount()) ? 1 :0 ;
                    }
                });
                reloadAdapter(folderArrayList);
                handled = true;
                break;


            case R.id.menu_show_as_list:
                // The mode is saved so that the isFolderInGrid read in onCreate picks it up next
                // time.
                mPreferences.setFolderInGrid(false);
                updateLayoutManager(1);
                handled = true;
                break;

            case R.id.menu_show_as_grid:
                mPreferences.setFolderInGrid(true);
                updateLayoutManager(2);
                handled = true;
                break;


            default:
                // Menu items not handled here go to the superclass.
                handled = super.onOptionsItemSelected(item);
                break;
        }

        return handled;
    }
    /**
     * Rebinds a re-sorted list. The background step does nothing, and onPostExecute on the UI
     * thread sets a fresh adapter over arrayList; an empty list leaves the view unchanged.
     */
    private void reloadAdapter(final ArrayList<Folder> arrayList) {

        new AsyncTask<Void, Void, Void>() {

            @Override
            protected Void doInBackground(Void... voids) {


                return null;
            }

            @Override
            protected void onPostExecute(Void aVoid) {
                if (arrayList.size() > 0) {
                    recyclerview.setAdapter(new FilesFoldersAdapter(getActivity(),arrayList));
                    filesFoldersAdapter.notifyDataSetChanged();
                }
            }
        }.execute();

    }

    /**
     * Gives every item the same margin on all four sides, so two neighbouring cards end up twice
     * space apart; with space 8 px the gap between cards is 16 px and the edge gap is 8 px.
     */
    public class SpacesItemDecoration extends RecyclerView.ItemDecoration {
        private int space;


        public SpacesItemDecoration(int space) {

            this.space = space;
        }
        @Override
        public void getItemOffsets(final Rect outRect, final View view, final RecyclerView parent, final RecyclerView.State state) {
            outRect.left = space;
            outRect.top = space;
            outRect.right = space;
            outRect.bottom = space;
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Releases the bound views; recyclerview and fastscroller are null afterwards.
        ButterKnife.unbind(this);
    }

    /**
     * Loads folders off the UI thread, then installs the adapter and decoration on the UI thread.
     */
    private class loadFolder extends AsyncTask<String, Void, String> {
        @Override
        protected void onPreExecute() {
        }

        @Override
        protected String doInBackground(String... strings) {
                   try {
                        // Runs the MediaStore query and file-system scan; any exception is logged
                        // and the task still returns normally.
                        folderArrayList = FolderLoader.getFolderSonglist(getActivity());

                        if (folderArrayList.size()>0){

                            Collections.sort(folderArrayList, new Comparator<Folder>() {
                                @Override
                                public int compare(Folder obj1, Folder obj2) {
                                    return obj1.getTitle().compareToIgnoreCase(obj2.getTitle());
                                }
                            });
                            // The adapter is built only when folders were found; otherwise it
                            // keeps its earlier value.
                            filesFoldersAdapter=new FilesFoldersAdapter(getActivity(),folderArrayList);
                        }
                    } catch (Exception ex) {
                        Log.e("loadFolder", "Folder load failed", ex);
                    }

            return "Executed";
        }

        @Override
        protected void onPostExecute(String s) {
            try {
                // With no folders the adapter is left as it was.
                if (folderArrayList.size()>0) {
                    try {
                        recyclerview.setAdapter(filesFoldersAdapter);
                    } catch (Exception ex) {
                    }
                }

                // setItemDecoration needs the activity to read resources, so it is skipped once
                // the fragment is detached.
                if (getActivity()!=null){
                    setItemDecoration();

                }

            } catch (Exception ex) {

            }
        }
    }

}
