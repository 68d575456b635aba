/*
 * Shows one handle image in a strip tied to a RecyclerView. Until setRecyclerView is called,
 * touches scroll nothing; after it, a scroll listener moves the handle to the list's scroll
 * fraction, and a press or drag maps its height fraction onto an item position.
 */
package com.zallalor.timber.widgets;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.zallalor.timber.R;

/**
 * A strip beside a RecyclerView with a handle: dragging along it scrolls the list to the matching
 * position, and the handle follows the list as it scrolls.
 */
public class FastScroller extends FrameLayout {
    private final ImageView handle;
    private RecyclerView recyclerView;

    public FastScroller(Context context, AttributeSet attrs) {
        super(context, attrs);
        handle = new ImageView(context);
        handle.setImageResource(R.drawable.fastscroller_handle);
        addView(handle, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
    }

    public void setRecyclerView(RecyclerView recyclerView) {
        this.recyclerView = recyclerView;
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView view, int dx, int dy) {
                // Scrollable distance: total 2000 with 500 visible gives 1500, so offset 750 puts
                // the handle at 0.5.
                int range = view.computeVerticalScrollRange() - view.computeVerticalScrollExtent();
                // Zero when the whole list fits, which also avoids dividing by zero.
                if (range > 0) {
                    setHandlePosition(view.computeVerticalScrollOffset() / (float) range);
                }
            }
        });
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        int action = event.getActionMasked();
        if (recyclerView == null || (action != MotionEvent.ACTION_DOWN && action != MotionEvent.ACTION_MOVE)) {
            return super.onTouchEvent(event);
        }
        // Clamped because a drag past the strip's ends reports y below 0 or above the height.
        float proportion = Math.max(0f, Math.min(1f, event.getY() / getHeight()));
        int count = recyclerView.getAdapter() == null ? 0 : recyclerView.getAdapter().getItemCount();
        if (count > 0) {
            // With 40 items, fraction 1 gives position 39 and 0.5 gives round(19.5) = 20.
            recyclerView.scrollToPosition(Math.round(proportion * (count - 1)));
        }
        setHandlePosition(proportion);
        return true;
    }

    private void setHandlePosition(float proportion) {
        // The handle's top runs from 0 to the height minus its own height, keeping it inside the
        // strip.
        handle.setY(proportion * (getHeight() - handle.getHeight()));
    }
}
