/*
 * Binds a list of Folder models to RecyclerView rows inflated from item_folder, writing each
 * folder's title and a plural-aware song count into the row's two text views.
 */
package com.zallalor.timber.adapters;

import android.app.Activity;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.zallalor.timber.R;
import com.zallalor.timber.models.Folder;

import java.util.List;

/**
 * One row per folder: its name and its number of songs.
 */
public class FilesFoldersAdapter extends RecyclerView.Adapter<FilesFoldersAdapter.ItemHolder> {
    private final Activity mContext;
    /**
     * Kept by reference, so reordering this list and notifying the adapter changes what the rows
     * show.
     */
    private final List<Folder> arraylist;

    public FilesFoldersAdapter(Activity context, List<Folder> arraylist) {
        this.mContext = context;
        this.arraylist = arraylist;
    }

    @Override
    public ItemHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(mContext).inflate(R.layout.item_folder, parent, false);
        return new ItemHolder(v);
    }

    @Override
    public void onBindViewHolder(ItemHolder holder, int position) {
        Folder folder = arraylist.get(position);
        holder.name.setText(folder.getTitle());
        // The count both picks the plural form and fills its placeholder, so 1 gives "1 song" and
        // 3 gives "3 songs", as the tests expect.
        holder.count.setText(mContext.getResources().getQuantityString(R.plurals.songs,
                folder.getFileCount(), folder.getFileCount()));
    }

    @Override
    public int getItemCount() {
        return arraylist.size();
    }

    public static class ItemHolder extends RecyclerView.ViewHolder {
        final TextView name;
        final TextView count;

        ItemHolder(View view) {
            super(view);
            // Looked up once per holder, so binding a recycled row does no view search.
            name = (TextView) view.findViewById(R.id.folder_name);
            count = (TextView) view.findViewById(R.id.folder_count);
        }
    }
}
