/*
 * ListView subclass that first records the down position of every touch event and feeds the event
 * to a gesture detector. A long press makes a floating copy of the row through DragViewFactory;
 * from then on events go only to dragTo, and dispatchDraw paints that copy at floatY. A fling, or
 * a wide enough swipe on release, calls removeItem. The flag removed is reset on each down and
 * keeps one gesture from removing twice or dragging after a removal.
 */
package com.ll.locker.notifier.dragsort;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Point;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ListView;

import com.zennolix.locker.R;

/**
 * A ListView whose rows can be dragged to a new place after a long press (onItemMove) and removed
 * by a sideways fling or a swipe over a quarter of the width (onItemRemove). Positions handed to the
 * listeners are adapter positions.
 */
public class DragSortListView extends ListView {
    private DragSortMoveListener moveListener;
    private DragSortRemoveListener removeListener;
    /**
     * A null value turns off auto-scroll during a drag.
     */
    private DragSortSpeedFunction speedFunction;
    private DragViewFactory dragViewFactory;
    private GestureDetector gestureDetector;
    /**
     * Both flags come from XML attributes and default to true.
     */
    private boolean dragEnabled;
    private boolean removeEnabled;
    /**
     * Non-null exactly while a drag is running, and used as the drag flag throughout.
     */
    private View dragView;
    /**
     * Adapter position, with headers subtracted, of the row being dragged.
     */
    private int dragFrom;
    /**
     * List position, with headers included, under the last down event; it is INVALID_POSITION when
     * the down missed every row.
     */
    private int downPosition = INVALID_POSITION;
    private float downX;
    private float downY;
    /**
     * Distance from the row's top to the finger, so the copy keeps the point where it was grabbed.
     */
    private int dragOffsetY;
    private int floatY;
    private boolean removed;

    public DragSortListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.dragSortListViewAttrs);
        dragEnabled = a.getBoolean(R.styleable.DragSortListView_drag_enabled, true);
        removeEnabled = a.getBoolean(R.styleable.DragSortListView_remove_enabled, true);
        // The typed array is recycled once both flags are read.
        a.recycle();
        dragViewFactory = new DragSortItemImageBuilder(this);
        gestureDetector = new GestureDetector(context, new DragSortGestureListener(this));
    }

    public void setMoveListener(DragSortMoveListener listener) {
        moveListener = listener;
    }

    public void setRemoveListener(DragSortRemoveListener listener) {
        removeListener = listener;
    }

    public void setSpeedFunction(DragSortSpeedFunction function) {
        speedFunction = function;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        // The down point and the removed flag are reset for each new gesture.
        if (ev.getActionMasked() == MotionEvent.ACTION_DOWN) {
            downX = ev.getX();
            downY = ev.getY();
            downPosition = pointToPosition((int) downX, (int) downY);
            removed = false;
        }
        // The detector sees every event, including those during a drag.
        gestureDetector.onTouchEvent(ev);
        // While a row is dragged, the list's own handling gets none of the events.
        if (dragView != null) {
            dragTo(ev);
            return true;
        }
        float dx = Math.abs(ev.getX() - downX);
        // On a list 800 px wide, the finger must end over 200 px sideways and move farther
        // sideways than vertically.
        if (ev.getActionMasked() == MotionEvent.ACTION_UP && dx > getWidth() / 4 && dx > Math.abs(ev.getY() - downY)) {
            removeItem();
        }
        // a removed row is not also clicked
        if (removed) {
            ev.setAction(MotionEvent.ACTION_CANCEL);
        }
        return super.onTouchEvent(ev);
    }

    final void removeItem() {
        // A removal fires at most once per gesture, never during a drag, and only when the down
        // landed on a row.
        if (removeEnabled && removeListener != null && !removed && dragView == null && downPosition != INVALID_POSITION) {
            removed = true;
            // For example, downPosition 3 with one header view reports position 2.
            removeListener.onItemRemove(downPosition - getHeaderViewsCount());
        }
    }

    final void startDrag() {
        // A long press after a removal in the same gesture does not start a drag.
        if (!dragEnabled || moveListener == null || removed || downPosition == INVALID_POSITION) {
            return;
        }
        // The child index is relative to the first visible row; row is null if that row is no
        // longer attached, and then no drag starts.
        View row = getChildAt(downPosition - getFirstVisiblePosition());
        dragFrom = downPosition - getHeaderViewsCount();
        // If the factory returns null, no drag starts either.
        dragView = row == null ? null : dragViewFactory.createDragView(dragFrom);
        if (dragView != null) {
            // The copy is measured and laid out to the row's exact size, so it draws like the row.
            dragView.measure(MeasureSpec.makeMeasureSpec(row.getWidth(), MeasureSpec.EXACTLY), MeasureSpec.makeMeasureSpec(row.getHeight(), MeasureSpec.EXACTLY));
            dragView.layout(0, 0, row.getWidth(), row.getHeight());
            // For example, a down at y 340 on a row with top 300 gives an offset of 40; a move to
            // y 500 then puts floatY at 460.
            dragOffsetY = (int) downY - row.getTop();
            floatY = row.getTop();
            // the list stops its own press and scroll handling while a row is dragged
            MotionEvent cancel = MotionEvent.obtain(0, 0, MotionEvent.ACTION_CANCEL, downX, downY, 0);
            // The cancel goes to super, not to this class, so it does not re-enter the drag
            // handling here.
            super.onTouchEvent(cancel);
            cancel.recycle();
            invalidate();
        }
    }

    private void dragTo(MotionEvent ev) {
        int y = (int) ev.getY();
        switch (ev.getActionMasked()) {
        case MotionEvent.ACTION_MOVE:
            floatY = y - dragOffsetY;
            dragViewFactory.onDragPositionChanged(new Point((int) ev.getX(), y));
            // On a list 800 px high the zone is 200 px: y 50 scrolls up by interpolate(0.75), and
            // y 700 scrolls down by interpolate(0.5).
            int zone = getHeight() / 4;
            if (speedFunction != null && y < zone) {
                smoothScrollBy(-(int) speedFunction.interpolate((zone - y) / (float) zone), 0);
            } else if (speedFunction != null && y > getHeight() - zone) {
                smoothScrollBy((int) speedFunction.interpolate((y - getHeight() + zone) / (float) zone), 0);
            }
            invalidate();
            break;
        case MotionEvent.ACTION_UP:
            // The middle x is used, so only the finger's height decides the drop row.
            int to = pointToPosition(getWidth() / 2, y);
            if (to == INVALID_POSITION) {
                // A drop that misses every row lands on the first visible row when it is above the
                // list, and otherwise on the last visible row.
                to = y < 0 ? getFirstVisiblePosition() : getLastVisiblePosition();
            }
            to -= getHeaderViewsCount();
            // A drop onto a header gives a negative value and is ignored, as is a drop back onto
            // the row's own place.
            if (to >= 0 && to != dragFrom) {
                moveListener.onItemMove(dragFrom, to);
            }
            // fall through: the drag ends
        case MotionEvent.ACTION_CANCEL:
            // Reached on both up and cancel, so the factory always gets its view back and the drag
            // flag clears.
            dragViewFactory.releaseDragView(dragView);
            dragView = null;
            invalidate();
            break;
        }
    }

    @Override
    protected void dispatchDraw(Canvas canvas) {
        // The copy is drawn after the children, so it floats above them; it moves only vertically,
        // by floatY.
        super.dispatchDraw(canvas);
        if (dragView != null) {
            canvas.save();
            canvas.translate(0, floatY);
            dragView.draw(canvas);
            canvas.restore();
        }
    }
}
