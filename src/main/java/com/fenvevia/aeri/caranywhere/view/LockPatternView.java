package com.fenvevia.aeri.caranywhere.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.os.Parcel;
import android.os.Parcelable;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import com.fenvevia.aeri.caranywhere.R;

import java.util.ArrayList;
import java.util.List;

/**
 * Displays and detects the user's unlock attempt, which is a drag of a finger across 9 regions of
 * the screen (3x3 grid). Cells joined by the drag form the pattern; the listener is told when the
 * drag starts, when a cell is added, when the finished pattern is detected and when it is cleared.
 */
public class LockPatternView extends View {

	// attr "aspect": square (default), lock_width, lock_height
	private static final int ASPECT_SQUARE = 0;
	private static final int ASPECT_LOCK_WIDTH = 1;
	private static final int ASPECT_LOCK_HEIGHT = 2;

	private static final int COLOR_RING = 0xffaaaaaa;
	private static final int COLOR_CORRECT = 0xff2fa8e1;
	private static final int COLOR_WRONG = 0xffe04040;

	private final Paint mCirclePaint = new Paint();
	private final Paint mPathPaint = new Paint();
	private final Path mCurrentPath = new Path();

	private PatternListener mOnPatternListener;
	private ArrayList<Cell> mPattern = new ArrayList<Cell>(9);

	/**
	 * Lookup table for the cells that are part of the current pattern, so they are not added twice.
	 */
	private boolean[][] mPatternDrawLookup = new boolean[3][3];

	// position of the finger while the pattern is being drawn
	private float mInProgressX = -1;
	private float mInProgressY = -1;

	private DisplayMode mPatternDisplayMode = DisplayMode.Correct;
	private boolean mInputEnabled = true;
	private boolean mPatternInProgress = false;

	// share of a cell that counts as a hit
	private final float mHitFactor = 0.6f;

	private float mSquareWidth;
	private float mSquareHeight;

	private int mAspect;

	/**
	 * A cell of the 3x3 grid. Cells are shared instances, compared by row and column.
	 */
	public static class Cell {
		int row;
		int column;

		static Cell[][] sCells = new Cell[3][3];
		static {
			for (int i = 0; i < 3; i++) {
				for (int j = 0; j < 3; j++) {
					sCells[i][j] = new Cell(i, j);
				}
			}
		}

		private Cell(int row, int column) {
			checkRange(row, column);
			this.row = row;
			this.column = column;
		}

		public int getRow() {
			return row;
		}

		public int getColumn() {
			return column;
		}

		/**
		 * @param row The row of the cell.
		 * @param column The column of the cell.
		 */
		public static synchronized Cell of(int row, int column) {
			checkRange(row, column);
			return sCells[row][column];
		}

		private static void checkRange(int row, int column) {
			if (row < 0 || row > 2) {
				throw new IllegalArgumentException("row must be in range 0-2");
			}
			if (column < 0 || column > 2) {
				throw new IllegalArgumentException("column must be in range 0-2");
			}
		}

		@Override
		public boolean equals(Object o) {
			if (!(o instanceof Cell)) {
				return false;
			}
			Cell other = (Cell) o;
			return row == other.row && column == other.column;
		}

		@Override
		public int hashCode() {
			return row * 3 + column;
		}

		@Override
		public String toString() {
			return "(row=" + row + ",clmn=" + column + ")";
		}
	}

	public LockPatternView(Context context) {
		this(context, null);
	}

	public LockPatternView(Context context, AttributeSet attrs) {
		super(context, attrs);
		TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.LockPatternView);
		final String aspect = a.getString(R.styleable.LockPatternView_aspect);
		if ("square".equals(aspect)) {
			mAspect = ASPECT_SQUARE;
		} else if ("lock_width".equals(aspect)) {
			mAspect = ASPECT_LOCK_WIDTH;
		} else if ("lock_height".equals(aspect)) {
			mAspect = ASPECT_LOCK_HEIGHT;
		} else {
			mAspect = ASPECT_SQUARE;
		}
		a.recycle();

		setClickable(true);

		mCirclePaint.setAntiAlias(true);
		mCirclePaint.setStrokeWidth(3);

		mPathPaint.setAntiAlias(true);
		mPathPaint.setDither(true);
		mPathPaint.setStyle(Paint.Style.STROKE);
		mPathPaint.setStrokeJoin(Paint.Join.ROUND);
		mPathPaint.setStrokeCap(Paint.Cap.ROUND);
	}

	/**
	 * Set the call back for pattern detection.
	 */
	public void setOnPatternListener(PatternListener onPatternListener) {
		mOnPatternListener = onPatternListener;
	}

	/**
	 * Set the display mode of the current pattern, e.g. Wrong to show a rejected attempt in red.
	 */
	public void setDisplayMode(DisplayMode displayMode) {
		mPatternDisplayMode = displayMode;
		invalidate();
	}

	/**
	 * Clear the pattern.
	 */
	public void clearPattern() {
		resetPattern();
	}

	/**
	 * Disable input (for instance when displaying a message that will timeout so user doesn't get
	 * view into messy state).
	 */
	public void disableInput() {
		mInputEnabled = false;
	}

	/**
	 * Enable input.
	 */
	public void enableInput() {
		mInputEnabled = true;
	}

	/**
	 * Serialize a pattern: each cell is one digit, row * 3 + column.
	 */
	public static String patternToString(List pattern) {
		if (pattern == null) {
			return "";
		}
		StringBuilder sb = new StringBuilder();
		for (int i = 0; i < pattern.size(); i++) {
			Cell cell = (Cell) pattern.get(i);
			sb.append(cell.getRow() * 3 + cell.getColumn());
		}
		return sb.toString();
	}

	/**
	 * Deserialize a pattern written by patternToString.
	 */
	public static List stringToPattern(String string) {
		ArrayList<Cell> result = new ArrayList<Cell>();
		for (int i = 0; i < string.length(); i++) {
			int b = string.charAt(i) - '0';
			result.add(Cell.of(b / 3, b % 3));
		}
		return result;
	}

	private void notifyPatternStarted() {
		if (mOnPatternListener != null) {
			mOnPatternListener.onPatternStart();
		}
	}

	private void notifyCellAdded() {
		if (mOnPatternListener != null) {
			mOnPatternListener.onPatternCellAdded(mPattern);
		}
	}

	private void notifyPatternDetected() {
		if (mOnPatternListener != null) {
			mOnPatternListener.onPatternDetected(mPattern);
		}
	}

	private void notifyPatternCleared() {
		if (mOnPatternListener != null) {
			mOnPatternListener.onPatternCleared();
		}
	}

	private void resetPattern() {
		mPattern.clear();
		clearPatternDrawLookup();
		mPatternDisplayMode = DisplayMode.Correct;
		invalidate();
	}

	private void clearPatternDrawLookup() {
		for (int i = 0; i < 3; i++) {
			for (int j = 0; j < 3; j++) {
				mPatternDrawLookup[i][j] = false;
			}
		}
	}

	@Override
	protected void onSizeChanged(int w, int h, int oldw, int oldh) {
		final int width = w - getPaddingLeft() - getPaddingRight();
		mSquareWidth = width / 3.0f;
		final int height = h - getPaddingTop() - getPaddingBottom();
		mSquareHeight = height / 3.0f;
	}

	private int resolveMeasured(int measureSpec, int desired) {
		int result;
		int specSize = MeasureSpec.getSize(measureSpec);
		switch (MeasureSpec.getMode(measureSpec)) {
		case MeasureSpec.UNSPECIFIED:
			result = desired;
			break;
		case MeasureSpec.AT_MOST:
			result = Math.min(specSize, desired);
			break;
		case MeasureSpec.EXACTLY:
		default:
			result = specSize;
		}
		return result;
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		final int desired = (int) (300 * getResources().getDisplayMetrics().density);
		int viewWidth = resolveMeasured(widthMeasureSpec, Math.max(desired, getSuggestedMinimumWidth()));
		int viewHeight = resolveMeasured(heightMeasureSpec, Math.max(desired, getSuggestedMinimumHeight()));

		switch (mAspect) {
		case ASPECT_SQUARE:
			viewWidth = viewHeight = Math.min(viewWidth, viewHeight);
			break;
		case ASPECT_LOCK_WIDTH:
			viewHeight = Math.min(viewWidth, viewHeight);
			break;
		case ASPECT_LOCK_HEIGHT:
			viewWidth = Math.min(viewWidth, viewHeight);
			break;
		}
		setMeasuredDimension(viewWidth, viewHeight);
	}

	/**
	 * Determines whether the point x, y will add a new point to the current pattern (in addition
	 * to finding the cell, also makes heuristic choices such as filling in gaps based on current
	 * pattern).
	 */
	private Cell detectAndAddHit(float x, float y) {
		final Cell cell = checkForNewHit(x, y);
		if (cell != null) {
			// check for gaps in existing pattern
			Cell fillInGapCell = null;
			final ArrayList<Cell> pattern = mPattern;
			if (!pattern.isEmpty()) {
				final Cell lastCell = pattern.get(pattern.size() - 1);
				int dRow = cell.row - lastCell.row;
				int dColumn = cell.column - lastCell.column;

				int fillInRow = lastCell.row;
				int fillInColumn = lastCell.column;

				if (Math.abs(dRow) == 2 && Math.abs(dColumn) != 1) {
					fillInRow = lastCell.row + ((dRow > 0) ? 1 : -1);
				}

				if (Math.abs(dColumn) == 2 && Math.abs(dRow) != 1) {
					fillInColumn = lastCell.column + ((dColumn > 0) ? 1 : -1);
				}

				fillInGapCell = Cell.of(fillInRow, fillInColumn);
			}

			if (fillInGapCell != null && !mPatternDrawLookup[fillInGapCell.row][fillInGapCell.column]) {
				addCellToPattern(fillInGapCell);
			}
			addCellToPattern(cell);
			return cell;
		}
		return null;
	}

	private void addCellToPattern(Cell newCell) {
		mPatternDrawLookup[newCell.getRow()][newCell.getColumn()] = true;
		mPattern.add(newCell);
		notifyCellAdded();
	}

	// helper method to find which cell a point maps to
	private Cell checkForNewHit(float x, float y) {
		final int rowHit = getRowHit(y);
		if (rowHit < 0) {
			return null;
		}
		final int columnHit = getColumnHit(x);
		if (columnHit < 0) {
			return null;
		}

		if (mPatternDrawLookup[rowHit][columnHit]) {
			return null;
		}
		return Cell.of(rowHit, columnHit);
	}

	/**
	 * Helper method to find the row that y falls into.
	 * @return The row that y falls in, or -1 if it falls in no row.
	 */
	private int getRowHit(float y) {
		final float squareHeight = mSquareHeight;
		float hitSize = squareHeight * mHitFactor;

		float offset = getPaddingTop() + (squareHeight - hitSize) / 2f;
		for (int i = 0; i < 3; i++) {
			final float hitTop = offset + squareHeight * i;
			if (y >= hitTop && y <= hitTop + hitSize) {
				return i;
			}
		}
		return -1;
	}

	/**
	 * Helper method to find the column x fallis into.
	 * @return The column that x falls in, or -1 if it falls in no column.
	 */
	private int getColumnHit(float x) {
		final float squareWidth = mSquareWidth;
		float hitSize = squareWidth * mHitFactor;

		float offset = getPaddingLeft() + (squareWidth - hitSize) / 2f;
		for (int i = 0; i < 3; i++) {
			final float hitLeft = offset + squareWidth * i;
			if (x >= hitLeft && x <= hitLeft + hitSize) {
				return i;
			}
		}
		return -1;
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		if (!mInputEnabled || !isEnabled()) {
			return false;
		}

		switch (event.getAction()) {
		case MotionEvent.ACTION_DOWN:
			handleActionDown(event);
			return true;
		case MotionEvent.ACTION_UP:
			handleActionUp(event);
			return true;
		case MotionEvent.ACTION_MOVE:
			handleActionMove(event);
			return true;
		case MotionEvent.ACTION_CANCEL:
			if (mPatternInProgress) {
				mPatternInProgress = false;
				resetPattern();
				notifyPatternCleared();
			}
			return true;
		}
		return false;
	}

	private void handleActionDown(MotionEvent event) {
		resetPattern();
		final float x = event.getX();
		final float y = event.getY();
		final Cell hitCell = detectAndAddHit(x, y);
		if (hitCell != null) {
			mPatternInProgress = true;
			mPatternDisplayMode = DisplayMode.Correct;
			notifyPatternStarted();
		} else if (mPatternInProgress) {
			mPatternInProgress = false;
			notifyPatternCleared();
		}
		mInProgressX = x;
		mInProgressY = y;
		invalidate();
	}

	private void handleActionMove(MotionEvent event) {
		final int historySize = event.getHistorySize();
		for (int i = 0; i < historySize + 1; i++) {
			final float x = i < historySize ? event.getHistoricalX(i) : event.getX();
			final float y = i < historySize ? event.getHistoricalY(i) : event.getY();
			final int patternSizePreHitDetect = mPattern.size();
			Cell hitCell = detectAndAddHit(x, y);
			if (hitCell != null && patternSizePreHitDetect == 0) {
				mPatternInProgress = true;
				notifyPatternStarted();
			}
			mInProgressX = x;
			mInProgressY = y;
		}
		invalidate();
	}

	private void handleActionUp(MotionEvent event) {
		// report pattern detected
		if (!mPattern.isEmpty()) {
			mPatternInProgress = false;
			notifyPatternDetected();
			invalidate();
		}
	}

	private float getCenterXForColumn(int column) {
		return getPaddingLeft() + column * mSquareWidth + mSquareWidth / 2f;
	}

	private float getCenterYForRow(int row) {
		return getPaddingTop() + row * mSquareHeight + mSquareHeight / 2f;
	}

	@Override
	protected void onDraw(Canvas canvas) {
		final ArrayList<Cell> pattern = mPattern;
		final int count = pattern.size();
		final boolean[][] drawLookup = mPatternDrawLookup;
		final int color = (mPatternDisplayMode == DisplayMode.Wrong) ? COLOR_WRONG : COLOR_CORRECT;
		final float radius = Math.min(mSquareWidth, mSquareHeight) * 0.3f;

		// draw the circles
		for (int i = 0; i < 3; i++) {
			float centerY = getCenterYForRow(i);
			for (int j = 0; j < 3; j++) {
				float centerX = getCenterXForColumn(j);
				mCirclePaint.setStyle(Paint.Style.STROKE);
				mCirclePaint.setColor(drawLookup[i][j] ? color : COLOR_RING);
				canvas.drawCircle(centerX, centerY, radius, mCirclePaint);
				if (drawLookup[i][j]) {
					mCirclePaint.setStyle(Paint.Style.FILL);
					canvas.drawCircle(centerX, centerY, radius / 3f, mCirclePaint);
				}
			}
		}

		// draw the path joining the cells, and the last segment to the finger while drawing
		if (count > 0) {
			mPathPaint.setColor(color);
			mPathPaint.setStrokeWidth(radius / 4f);
			final Path currentPath = mCurrentPath;
			currentPath.rewind();
			Cell cell = pattern.get(0);
			currentPath.moveTo(getCenterXForColumn(cell.column), getCenterYForRow(cell.row));
			for (int i = 1; i < count; i++) {
				cell = pattern.get(i);
				currentPath.lineTo(getCenterXForColumn(cell.column), getCenterYForRow(cell.row));
			}
			if (mPatternInProgress) {
				currentPath.lineTo(mInProgressX, mInProgressY);
			}
			canvas.drawPath(currentPath, mPathPaint);
		}
	}

	@Override
	protected Parcelable onSaveInstanceState() {
		Parcelable superState = super.onSaveInstanceState();
		return new SavedState(superState, patternToString(mPattern), mPatternDisplayMode.ordinal(),
				mInputEnabled);
	}

	@Override
	protected void onRestoreInstanceState(Parcelable state) {
		final SavedState ss = (SavedState) state;
		super.onRestoreInstanceState(ss.getSuperState());
		resetPattern();
		List restored = stringToPattern(ss.getSerializedPattern());
		for (int i = 0; i < restored.size(); i++) {
			Cell cell = (Cell) restored.get(i);
			mPattern.add(cell);
			mPatternDrawLookup[cell.getRow()][cell.getColumn()] = true;
		}
		mPatternDisplayMode = DisplayMode.values()[ss.getDisplayMode()];
		mInputEnabled = ss.isInputEnabled();
		invalidate();
	}

	/**
	 * The parecelable for saving and restoring a lock pattern view.
	 */
	static class SavedState extends BaseSavedState {

		private final String mSerializedPattern;
		private final int mDisplayMode;
		private final boolean mInputEnabled;

		/**
		 * Constructor called from {@link LockPatternView#onSaveInstanceState()}
		 */
		SavedState(Parcelable superState, String serializedPattern, int displayMode,
				boolean inputEnabled) {
			super(superState);
			mSerializedPattern = serializedPattern;
			mDisplayMode = displayMode;
			mInputEnabled = inputEnabled;
		}

		/**
		 * Constructor called from {@link #CREATOR}
		 */
		SavedState(Parcel in) {
			super(in);
			mSerializedPattern = in.readString();
			mDisplayMode = in.readInt();
			mInputEnabled = in.readInt() != 0;
		}

		String getSerializedPattern() {
			return mSerializedPattern;
		}

		int getDisplayMode() {
			return mDisplayMode;
		}

		boolean isInputEnabled() {
			return mInputEnabled;
		}

		@Override
		public void writeToParcel(Parcel dest, int flags) {
			super.writeToParcel(dest, flags);
			dest.writeString(mSerializedPattern);
			dest.writeInt(mDisplayMode);
			dest.writeInt(mInputEnabled ? 1 : 0);
		}

		public static final Parcelable.Creator CREATOR = new SavedStateCreator();
	}
}
