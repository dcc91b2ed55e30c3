/*
 * Turns a visible ListView row into a bitmap snapshot shown in one reused ImageView, which serves
 * as the floating image during drag-and-drop sorting. createDragView makes the snapshot and
 * releaseDragView frees it, so the two are meant to be called in pairs. The bitmap field holds
 * only the latest snapshot between those calls.
 */
package com.ll.locker.notifier.dragsort;

import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.Point;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ListView;

public class DragSortItemImageBuilder implements DragViewFactory {

    private ListView listView;
    private Bitmap dragBitmap;
    private ImageView dragImageView;
    /**
     * Painted behind the snapshot; clearBackgroundColor sets it to 0, which is fully transparent.
     */
    private int backgroundColor = Color.BLACK;

    public DragSortItemImageBuilder(ListView listView) {
        this.listView = listView;
    }

    // Snapshots the visible row at the given position into an ImageView used as the drag image.
    @Override
    public final View createDragView(int position) {
        // Maps the adapter position to an index among the visible children: with one header,
        // position 5 and first visible position 3, child 1 + 5 - 3 = 3 is taken, and a row
        // scrolled out of view gives null.
        View itemView = listView.getChildAt(listView.getHeaderViewsCount() + position - listView.getFirstVisiblePosition());
        if (itemView == null) {
            return null;
        } else {
            // The row is unpressed first so the snapshot does not show the pressed highlight, and
            // the bitmap is copied before the drawing cache is turned off, because turning it off
            // frees the cache.
            itemView.setPressed(false);
            itemView.setDrawingCacheEnabled(true);
            dragBitmap = Bitmap.createBitmap(itemView.getDrawingCache());
            itemView.setDrawingCacheEnabled(false);

            // A single ImageView is created lazily and reused for every later drag.
            if (dragImageView == null) {
                dragImageView = new ImageView(listView.getContext());
            }
            dragImageView.setBackgroundColor(backgroundColor);
            dragImageView.setPadding(0, 0, 0, 0);
            dragImageView.setImageBitmap(dragBitmap);
            dragImageView.setLayoutParams(new ViewGroup.LayoutParams(itemView.getWidth(), itemView.getHeight()));
            return dragImageView;
        }
    }

    @Override
    public void onDragPositionChanged(Point touch) {
    }

    public final void clearBackgroundColor() {
        backgroundColor = 0;
    }

    @Override
    public final void releaseDragView(View dragView) {
        ((ImageView) dragView).setImageDrawable(null);
        // The drawable is cleared before the bitmap is recycled, so the view never draws a
        // recycled bitmap.
        if (dragBitmap != null) {
            dragBitmap.recycle();
            dragBitmap = null;
        }
    }
}
