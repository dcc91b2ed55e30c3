/*
 * Told by DragSortListView which adapter position a swipe or fling removed.
 */
package com.ll.locker.notifier.dragsort;

public interface DragSortRemoveListener {
    void onItemRemove(int position);
}
