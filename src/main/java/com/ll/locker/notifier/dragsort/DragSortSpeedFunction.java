package com.ll.locker.notifier.dragsort;

/**
 * Turns how deep a drag reaches into the top or bottom scroll zone (0 to 1) into a scroll step in px.
 */
public interface DragSortSpeedFunction {
    float interpolate(float fraction);
}
