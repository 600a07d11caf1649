package com.fenvevia.aeri.caranywhere.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.os.Parcel;
import android.os.Parcelable;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import java.util.ArrayList;
import java.util.List;

/**
 * Gesture lock: nine dots in three rows that fill the view. Dragging a finger over the dots joins
 * them, in order, into a pattern that is handed to the {@link PatternListener} when the finger lifts.
 */
public class LockPatternView extends View {
	/**
	 * The dots in the order they were joined. touchAt never adds a dot twice, so the list holds at
	 * most nine cells.
	 */
	private List<Cell> pattern = new ArrayList<Cell>();
	private DisplayMode mode = DisplayMode.Correct;
	private boolean inputEnabled = true;
	private boolean dragging;
	private float fingerX, fingerY;
	private PatternListener listener;
	/**
	 * One paint is reused for every draw; onDraw sets its colour and stroke width before each use.
	 */
	private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);

	public LockPatternView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	/**
	 * One dot of the grid; row and column run from 0 to 2.
	 */
	public static final class Cell {
		/** Place in the grid, row by row: 0 top left .. 8 bottom right. */
		final int index;

		Cell(int index) {
			this.index = index;
		}

		/**
		 * The dot at the given row and column.
		 */
		public static Cell of(int row, int column) {
			// Row 1, column 2 gives 1 * 3 + 2 = 5. There is no range check, so callers keep row
			// and column within 0..2.
			return new Cell(row * 3 + column);
		}

		@Override
		public boolean equals(Object other) {
			// Equality goes by index alone, so a fresh Cell(i) matches one already in the pattern.
			return other instanceof Cell && ((Cell) other).index == index;
		}

		@Override
		public int hashCode() {
			return index;
		}
	}

	/**
	 * Write a pattern as text, one digit (0..8, row by row) per dot.
	 */
	public static String patternToString(List<Cell> cells) {
		// Cells 0, 4, 8 give "048"; an empty pattern gives "".
		StringBuilder text = new StringBuilder();
		for (Cell cell : cells) {
			text.append(cell.index);
		}
		return text.toString();
	}

	/**
	 * Read a pattern written by {@link #patternToString(List)}.
	 */
	public static List<Cell> stringToPattern(String text) {
		List<Cell> cells = new ArrayList<Cell>();
		for (int i = 0; i < text.length(); i++) {
			// Each character becomes its code minus '0', so '5' gives cell 5; only the digits 0..8
			// land on the grid.
			cells.add(new Cell(text.charAt(i) - '0'));
		}
		return cells;
	}

	/**
	 * Set listener for the drawing of patterns.
	 */
	public void setOnPatternListener(PatternListener patternListener) {
		// Must be set before the first touch, because clearPattern, touchAt and ACTION_UP call the
		// listener without a null check.
		listener = patternListener;
	}

	/**
	 * Show the current pattern in the colour of the given mode.
	 */
	public void setDisplayMode(DisplayMode displayMode) {
		mode = displayMode;
		invalidate();
	}

	/**
	 * Remove the drawn pattern and tell the listener.
	 */
	public void clearPattern() {
		// A new list is made instead of clearing the old one, so a list the listener got earlier
		// keeps its dots.
		pattern = new ArrayList<Cell>();
		// A new drawing always starts in the Correct colour, whatever mode the last result set.
		mode = DisplayMode.Correct;
		invalidate();
		listener.onPatternCleared();
	}

	/**
	 * Let the user draw.
	 */
	public void enableInput() {
		inputEnabled = true;
	}

	/**
	 * Ignore touches until input is enabled again.
	 */
	public void disableInput() {
		inputEnabled = false;
	}

	private float centerX(int index) {
		// The column is index % 3. With width 300, index 4 gives (1 + 0.5) * 300 / 3 = 150.
		return (index % 3 + 0.5f) * getWidth() / 3;
	}

	private float centerY(int index) {
		// The row is index / 3. With height 300, index 7 gives (2 + 0.5) * 300 / 3 = 250.
		return (index / 3 + 0.5f) * getHeight() / 3;
	}

	/** Length of the shorter side of one grid square. */
	private float squareSize() {
		// A 300 x 450 view gives 100, so the touch reach and the dot size follow the shorter side.
		return Math.min(getWidth(), getHeight()) / 3f;
	}

	/**
	 * Add the dot under the finger, if there is one that is not in the pattern yet.
	 */
	private void touchAt(float x, float y) {
		fingerX = x;
		fingerY = y;
		// The reach is 40% of a square. In a 300-wide view that is 40 against 100 between centres,
		// so two dots' areas never overlap.
		float reach = squareSize() * 0.4f;
		for (int i = 0; i < 9; i++) {
			float dx = x - centerX(i), dy = y - centerY(i);
			Cell cell = new Cell(i);
			// Squared distances are compared, which avoids a square root for each of the nine
			// dots.
			if (dx * dx + dy * dy < reach * reach && !pattern.contains(cell)) {
				// onPatternStart fires only for the first dot of a drawing.
				if (pattern.isEmpty()) {
					listener.onPatternStart();
				}
				pattern.add(cell);
				// The listener gets the live list, not a copy, and sees it grow with each later
				// dot.
				listener.onPatternCellAdded(pattern);
			}
		}
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		// Returning false here refuses the gesture, so the view gets no MOVE or UP for it either.
		if (!inputEnabled) {
			return false;
		}
		switch (event.getAction()) {
		case MotionEvent.ACTION_DOWN:
			// Every new touch throws away the previous pattern and tells the listener it was
			// cleared.
			clearPattern();
			// dragging is set before touchAt so the next draw shows the line to the finger.
			dragging = true;
			touchAt(event.getX(), event.getY());
			break;
		case MotionEvent.ACTION_MOVE:
			// A fast drag reports the points it skipped as history.
			for (int i = 0; i < event.getHistorySize(); i++) {
				// Historical points are taken oldest first, before the current one, so dots
				// crossed quickly join in the order they were passed.
				touchAt(event.getHistoricalX(i), event.getHistoricalY(i));
			}
			touchAt(event.getX(), event.getY());
			break;
		case MotionEvent.ACTION_UP:
			dragging = false;
			// A touch that ended on no dot reports nothing.
			if (!pattern.isEmpty()) {
				listener.onPatternDetected(pattern);
			}
			break;
		case MotionEvent.ACTION_CANCEL:
			dragging = false;
			clearPattern();
			break;
		default:
			break;
		}
		invalidate();
		// Consuming every event keeps MOVE and UP coming after DOWN.
		return true;
	}

	@Override
	protected void onDraw(Canvas canvas) {
		// With a square of 100 the dots have radius 12 and the lines are 6 wide.
		float dot = squareSize() * 0.12f;
		paint.setStrokeWidth(dot / 2);
		// All nine dots are drawn grey first; the joined dots are then painted over them in the
		// mode's colour.
		paint.setColor(Color.LTGRAY);
		for (int i = 0; i < 9; i++) {
			canvas.drawCircle(centerX(i), centerY(i), dot, paint);
		}
		// Blue while drawing or accepted, green for Animate, red for a wrong pattern.
		if (mode == DisplayMode.Wrong) {
			paint.setColor(Color.RED);
		} else if (mode == DisplayMode.Animate) {
			paint.setColor(Color.GREEN);
		} else {
			paint.setColor(Color.BLUE);
		}
		// -1 means no dot has been drawn yet, so the first dot gets no line into it.
		int last = -1;
		for (Cell cell : pattern) {
			int i = cell.index;
			canvas.drawCircle(centerX(i), centerY(i), dot, paint);
			if (last >= 0) {
				canvas.drawLine(centerX(last), centerY(last), centerX(i), centerY(i), paint);
			}
			last = i;
		}
		// The line from the last dot to the finger is drawn only while the finger is down.
		if (dragging && last >= 0) {
			canvas.drawLine(centerX(last), centerY(last), fingerX, fingerY, paint);
		}
	}

	@Override
	protected Parcelable onSaveInstanceState() {
		// The pattern is saved as its digit string and the mode as its ordinal; dragging and
		// inputEnabled are not saved.
		return new SavedState(super.onSaveInstanceState(), patternToString(pattern), mode.ordinal());
	}

	@Override
	protected void onRestoreInstanceState(Parcelable state) {
		// The cast expects the SavedState made by onSaveInstanceState above.
		SavedState saved = (SavedState) state;
		super.onRestoreInstanceState(saved.getSuperState());
		pattern = stringToPattern(saved.cells);
		// The mode is restored by ordinal, so this depends on the declaration order of the
		// DisplayMode constants.
		mode = DisplayMode.values()[saved.mode];
	}

	/**
	 * The drawn pattern and its display mode, kept while the activity is recreated.
	 */
	public static class SavedState extends BaseSavedState {
		/** Builds saved states back from a parcel. */
		public static final Parcelable.Creator CREATOR = new SavedStateCreator();
		final String cells;
		final int mode;

		SavedState(Parcelable superState, String cells, int mode) {
			super(superState);
			this.cells = cells;
			this.mode = mode;
		}

		SavedState(Parcel in) {
			super(in);
			cells = in.readString();
			mode = in.readInt();
		}

		@Override
		public void writeToParcel(Parcel out, int flags) {
			// The fields are written as string then int; the Parcel constructor reads them back in
			// the same order.
			super.writeToParcel(out, flags);
			out.writeString(cells);
			out.writeInt(mode);
		}
	}
}
