/*
 * Turns gestures from DragSortListView's detector into list actions: a long press starts a drag,
 * and a mostly sideways fling asks for a removal.
 */
package com.ll.locker.notifier.dragsort;

import android.view.GestureDetector;
import android.view.MotionEvent;

final class DragSortGestureListener extends GestureDetector.SimpleOnGestureListener {
    final DragSortListView listView;

    DragSortGestureListener(DragSortListView listView) {
        this.listView = listView;
    }

    @Override
    public final void onLongPress(MotionEvent e) {
        listView.startDrag();
    }

    @Override
    public final boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
        // a mostly sideways fling removes the row it started on
        if (Math.abs(velocityX) > 2 * Math.abs(velocityY)) {
            // For example, 900 px/s sideways against 400 down passes, since 900 > 800; removeItem
            // then applies its own checks.
            listView.removeItem();
        }
        return false;
    }
}
