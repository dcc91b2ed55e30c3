/*
 * Supplies DragSortListView's floating row: made at drag start, told of each move, and released
 * when the drag ends.
 */
package com.ll.locker.notifier.dragsort;

import android.graphics.Point;
import android.view.View;

public interface DragViewFactory {
    View createDragView(int position);

    void onDragPositionChanged(Point touch);

    void releaseDragView(View dragView);
}
