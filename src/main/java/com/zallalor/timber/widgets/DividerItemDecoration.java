/*
 * Subclasses the support library's divider without change, giving the app its own type that tests
 * check for.
 */
package com.zallalor.timber.widgets;

import android.content.Context;

/**
 * The divider between list rows: RecyclerView's own.
 */
public class DividerItemDecoration extends android.support.v7.widget.DividerItemDecoration {
    public DividerItemDecoration(Context context, int orientation) {
        super(context, orientation);
    }
}
