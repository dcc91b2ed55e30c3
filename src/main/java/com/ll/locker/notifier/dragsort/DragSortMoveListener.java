/*
 * Told by DragSortListView where a dragged row was dropped, as adapter positions.
 */
package com.ll.locker.notifier.dragsort;

public interface DragSortMoveListener {
    void onItemMove(int from, int to);
}
