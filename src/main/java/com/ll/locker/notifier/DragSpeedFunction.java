/*
 * Maps how far a drag has moved toward the list edge to a scroll speed for the drag-sort list.
 */
package com.ll.locker.notifier;

import com.ll.locker.notifier.dragsort.DragSortSpeedFunction;

final class DragSpeedFunction implements DragSortSpeedFunction
{
    final NotificationListView owner;
    
    DragSpeedFunction(final NotificationListView owner) {
        this.owner = owner;
    }
    
    @Override
    public final float interpolate(final float fraction) {
        float speed;
        // Up to 0.8 the speed grows linearly, so 0.5 gives 5. Beyond 0.8 it jumps to the item
        // count times 1000, so 4 items give 4000.
        if (fraction > 0.8f) {
            speed = NotificationListView.adapter.getCount() / 0.001f;
        }
        else {
            speed = 10.0f * fraction;
        }
        return speed;
    }
}
