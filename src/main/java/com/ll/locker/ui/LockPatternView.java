/*
 * Draws a 3x3 dot grid in a square view and turns a touch stroke into an ordered list of cell
 * indexes. Touches go from onTouchEvent to detect, which maps each point to a cell through hitCell
 * and adds any skipped middle cell, and then to addCell, which starts the dot pulse and the line
 * slide, appends the cell and reports the start on the first. onDraw reads the pattern list, each
 * cell's CellState (size, scale, line end, line animator) and the status to colour the path and
 * the dots. The pattern survives recreation as a digit string in SavedState.
 */
package com.ll.locker.ui;

import android.animation.ValueAnimator;
import android.content.Context;
import android.content.res.Resources;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.os.Parcel;
import android.os.Parcelable;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import com.zennolix.locker.R;
import com.ll.locker.setting.ChooseLockPattern;

import java.util.ArrayList;

/**
 * A 3x3 grid of dots. A stroke over them makes a pattern: the list of the cells reached, in order,
 * each as its index row * 3 + column (Integer). The listener hears the start, the finished pattern
 * on release, and a cancelled stroke. CellState.size holds each dot's diameter, which pulses to
 * the activated size when the dot is reached.
 */
public class LockPatternView extends View {
	/**
	 * One state per cell index 0 to 8.
	 */
	private final CellState[] cellStates = new CellState[9];
	/**
	 * Holds each cell at most once, so nine entries at most; the listener receives this very list,
	 * so a later clearPattern empties what it was given.
	 */
	private final ArrayList pattern = new ArrayList(9);
	private PatternListener listener;
	/**
	 * Wrong draws in errorColor and shows even a hidden pattern; clearPattern sets Correct again.
	 */
	private PatternStatus status = PatternStatus.Correct;
	/**
	 * Touches count only while this flag and View.isEnabled are both true.
	 */
	private boolean inputEnabled = true;
	private boolean patternVisible = true;
	/**
	 * True from the first cell until release or cancel; meanwhile the path runs on to the finger
	 * and uses pathColor.
	 */
	private boolean inProgress;
	/**
	 * The latest touch point, also where the line into a newly added cell starts its slide.
	 */
	private float inProgressX;
	private float inProgressY;
	private final int pathColor;
	private final int regularColor;
	private final int errorColor;
	private final int successColor;
	private final float dotSize;
	private final float dotSizeActivated;
	private final Paint dotPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
	private final Paint pathPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
	private final Path path = new Path();
	// The second half of a dot's pulse, read by PatternAnimationRunnable when the first half ends.
	float cellAnimFrom;
	float cellAnimTo;
	long cellAnimTiming;

	public LockPatternView(Context context) {
		this(context, null);
	}

	public LockPatternView(Context context, AttributeSet attrs) {
		super(context, attrs);
		Resources res = getResources();
		TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.lockPatternViewAttrs);
		regularColor = a.getColor(R.styleable.LockPatternView_regularColor, res.getColor(R.color.lock_pattern_view_regular_color));
		// With no pathColor attribute the path uses the regular dot colour.
		pathColor = a.getColor(R.styleable.LockPatternView_pathColor, regularColor);
		errorColor = a.getColor(R.styleable.LockPatternView_errorColor, res.getColor(R.color.lock_pattern_view_error_color));
		successColor = a.getColor(R.styleable.LockPatternView_successColor, res.getColor(R.color.lock_pattern_view_success_color));
		a.recycle();
		dotSize = res.getDimension(R.dimen.lock_pattern_dot_size);
		dotSizeActivated = res.getDimension(R.dimen.lock_pattern_dot_size_activated);
		pathPaint.setStyle(Paint.Style.STROKE);
		pathPaint.setStrokeCap(Paint.Cap.ROUND);
		pathPaint.setStrokeJoin(Paint.Join.ROUND);
		pathPaint.setStrokeWidth(res.getDimension(R.dimen.lock_pattern_dot_line_width));
		for (int i = 0; i < 9; i++) {
			cellStates[i] = new CellState();
			cellStates[i].size = dotSize;
		}
	}

	public void setOnPatternListener(PatternListener patternListener) {
		listener = patternListener;
	}

	public void setPatternVisible(boolean visible) {
		patternVisible = visible;
		invalidate();
	}

	public void setPatternStatus(PatternStatus patternStatus) {
		status = patternStatus;
		invalidate();
	}

	public void clearPattern() {
		pattern.clear();
		inProgress = false;
		status = PatternStatus.Correct;
		invalidate();
	}

	public void enableInput() {
		inputEnabled = true;
	}

	public void disableInput() {
		inputEnabled = false;
	}

	/**
	 * Animates the cell's dot diameter from one size to the other.
	 */
	static ValueAnimator startCellAnimator(LockPatternView view, float from, float to, long duration, CellState cell) {
		// For example addCell passes dotSize to dotSizeActivated over 96 ms, and each frame writes
		// the value into cell.size and redraws.
		ValueAnimator animator = ValueAnimator.ofFloat(from, to);
		animator.addUpdateListener(new CellSizeUpdater(view, cell));
		animator.setDuration(duration);
		animator.start();
		return animator;
	}

	private float squareWidth() {
		return (getWidth() - getPaddingLeft() - getPaddingRight()) / 3f;
	}

	private float squareHeight() {
		return (getHeight() - getPaddingTop() - getPaddingBottom()) / 3f;
	}

	private float centerX(int cell) {
		// cell % 3 is the column, and 0.5 moves to the square's centre: cell 5 gives paddingLeft +
		// 2.5 * squareWidth.
		return getPaddingLeft() + (cell % 3 + 0.5f) * squareWidth();
	}

	private float centerY(int cell) {
		return getPaddingTop() + (cell / 3 + 0.5f) * squareHeight();
	}

	/** The cell whose dot area (the middle 60% of its square) holds the point, or -1. */
	private int hitCell(float x, float y) {
		// The int cast truncates toward zero, so a point slightly left of the padding still gives
		// column 0; the next check catches that case.
		int column = (int) ((x - getPaddingLeft()) / squareWidth());
		int row = (int) ((y - getPaddingTop()) / squareHeight());
		if (x < getPaddingLeft() || y < getPaddingTop() || column > 2 || row > 2) {
			return -1;
		}
		int cell = row * 3 + column;
		// 0.3 of a square on each side of the centre is the middle 60%: with squares 100 wide, x =
		// 85 is 35 from the centre 50 and misses.
		if (Math.abs(x - centerX(cell)) > squareWidth() * 0.3f || Math.abs(y - centerY(cell)) > squareHeight() * 0.3f) {
			return -1;
		}
		return cell;
	}

	private void detect(float x, float y) {
		inProgressX = x;
		inProgressY = y;
		int cell = hitCell(x, y);
		// A point outside every dot, or on a cell already taken, only moves the finger position.
		if (cell < 0 || pattern.contains(cell)) {
			return;
		}
		if (!pattern.isEmpty()) {
			// A straight stroke over a middle cell takes it too: 0 to 2 passes 1, 0 to 8 passes 4.
			int last = (Integer) pattern.get(pattern.size() - 1);
			int middle = (last + cell) / 2;
			// Both the row sum and the column sum must be even for a middle cell to exist: 3 to 5
			// gives rows 1+1 and columns 0+2, so middle 4, while 0 to 5 has rows 0+1 and takes
			// nothing. The middle is added before the cell to keep stroke order.
			if ((last / 3 + cell / 3) % 2 == 0 && (last % 3 + cell % 3) % 2 == 0 && !pattern.contains(middle)) {
				addCell(middle);
			}
		}
		addCell(cell);
	}

	private void addCell(int cell) {
		CellState state = cellStates[cell];
		cellAnimFrom = dotSizeActivated;
		cellAnimTo = dotSize;
		// The pulse grows in 96 ms, and these fields give its shrink back over 192 ms; every call
		// sets the same values.
		cellAnimTiming = 192;
		startCellAnimator(this, dotSize, dotSizeActivated, 96, state).addListener(new RunOnEndListener(this, new PatternAnimationRunnable(this, state)));
		if (!pattern.isEmpty()) {
			// The line into the new cell slides from the finger to the dot's centre.
			ValueAnimator line = ValueAnimator.ofFloat(0f, 1f);
			line.addUpdateListener(new CellPositionUpdater(this, state, inProgressX, centerX(cell), inProgressY, centerY(cell)));
			line.addListener(new AnimationEndReset(this, state));
			line.setDuration(100);
			// The line end starts at the finger, and onDraw uses it in place of the centre while
			// lineAnimator is set.
			state.lineEndX = inProgressX;
			state.lineEndY = inProgressY;
			state.lineAnimator = line;
			line.start();
		}
		pattern.add(cell);
		// The size is checked after the add, so only the first cell fires onPatternStarted.
		if (pattern.size() == 1) {
			inProgress = true;
			if (listener != null) {
				listener.onPatternStarted();
			}
		}
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		// Returning false leaves the touch to other views.
		if (!inputEnabled || !isEnabled()) {
			return false;
		}
		switch (event.getActionMasked()) {
		case MotionEvent.ACTION_DOWN:
			// Each new stroke drops the previous pattern and its status.
			clearPattern();
			detect(event.getX(), event.getY());
			return true;
		case MotionEvent.ACTION_MOVE:
			// Checking the batched historical points keeps a fast stroke from passing over a dot
			// between two events.
			for (int i = 0; i < event.getHistorySize(); i++) {
				detect(event.getHistoricalX(i), event.getHistoricalY(i));
			}
			detect(event.getX(), event.getY());
			invalidate();
			return true;
		case MotionEvent.ACTION_UP:
			// A release that reached no cell reports nothing.
			if (!pattern.isEmpty()) {
				inProgress = false;
				invalidate();
				if (listener != null) {
					listener.onPatternDetected(pattern);
				}
			}
			return true;
		case MotionEvent.ACTION_CANCEL:
			// A cancel is reported only when a stroke had begun.
			if (inProgress) {
				clearPattern();
				if (listener != null) {
					listener.onPatternCleared();
				}
			}
			return true;
		}
		return false;
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		int width = getDefaultSize(getSuggestedMinimumWidth(), widthMeasureSpec);
		int height = getDefaultSize(getSuggestedMinimumHeight(), heightMeasureSpec);
		int side = Math.min(width, height);
		// The smaller side is used for both, so the grid's squares are equal when the padding is
		// equal.
		setMeasuredDimension(side, side);
	}

	@Override
	protected void onDraw(Canvas canvas) {
		// A hidden pattern is still shown once it is marked wrong.
		boolean showPath = patternVisible || status == PatternStatus.Wrong;
		// Wrong wins; otherwise pathColor while drawing and successColor once released.
		int drawnColor = status == PatternStatus.Wrong ? errorColor : (inProgress ? pathColor : successColor);
		if (showPath && !pattern.isEmpty()) {
			path.rewind();
			for (int i = 0; i < pattern.size(); i++) {
				int cell = (Integer) pattern.get(i);
				CellState state = cellStates[cell];
				float x = state.lineAnimator != null ? state.lineEndX : centerX(cell);
				float y = state.lineAnimator != null ? state.lineEndY : centerY(cell);
				if (i == 0) {
					path.moveTo(x, y);
				} else {
					path.lineTo(x, y);
				}
			}
			// The trailing segment follows the finger until release.
			if (inProgress) {
				path.lineTo(inProgressX, inProgressY);
			}
			pathPaint.setColor(drawnColor);
			canvas.drawPath(path, pathPaint);
		}
		for (int i = 0; i < 9; i++) {
			dotPaint.setColor(showPath && pattern.contains(i) ? drawnColor : regularColor);
			// The radius is half the animated diameter times the cell's scale.
			canvas.drawCircle(centerX(i), centerY(i), cellStates[i].size / 2 * cellStates[i].scale, dotPaint);
		}
	}

	@Override
	protected Parcelable onSaveInstanceState() {
		return new SavedState(super.onSaveInstanceState(), ChooseLockPattern.patternToString(pattern));
	}

	@Override
	protected void onRestoreInstanceState(Parcelable state) {
		SavedState saved = (SavedState) state;
		super.onRestoreInstanceState(saved.getSuperState());
		pattern.clear();
		for (int i = 0; i < saved.pattern.length(); i++) {
			// One character per cell, turned back to its index: '4' - '0' gives 4.
			pattern.add(saved.pattern.charAt(i) - '0');
		}
		invalidate();
	}

	/**
	 * The drawn pattern, in ChooseLockPattern.patternToString form.
	 */
	static class SavedState extends View.BaseSavedState {
		/**
		 * Parcelable looks up this static CREATOR to rebuild the state.
		 */
		public static final Parcelable.Creator CREATOR = new SavedStateCreator();
		final String pattern;

		SavedState(Parcelable superState, String drawnPattern) {
			super(superState);
			pattern = drawnPattern;
		}

		SavedState(Parcel in) {
			super(in);
			// Must read in the same order writeToParcel writes: the superclass state, then the
			// string.
			pattern = in.readString();
		}

		@Override
		public void writeToParcel(Parcel dest, int flags) {
			super.writeToParcel(dest, flags);
			dest.writeString(pattern);
		}
	}
}
