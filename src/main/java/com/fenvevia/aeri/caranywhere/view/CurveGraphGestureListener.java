package com.fenvevia.aeri.caranywhere.view;

import android.view.GestureDetector;
import android.view.MotionEvent;

/**
 * 
 * Monitor user gestures for the CurveGraph
 * 
 */
class CurveGraphGestureListener extends GestureDetector.SimpleOnGestureListener {
	final CurveGraph graph;

	/**
	 *  Constructor
	 */
	CurveGraphGestureListener(CurveGraph c) {
		graph = c;
	}

	/**
	 * Handler for a down event.
	 */
	@Override
	public boolean onDown(MotionEvent e) {
		// Presses outside the plot turn off dragging; presses inside a button toggle that curve.
		float x = e.getX(), y = e.getY();

		// We don't handle this gesture if we haven't been given data to work with.
		if (graph.curveValues != null && graph.secondCurveValues != null) {
			// The x range is checked against plotArea but the y range against origin.
			if (x > graph.plotArea.left && x < graph.plotArea.right
					&& y > graph.origin.top && y < graph.origin.bottom) {
				graph.enabled = true;
			} else {
				graph.enabled = false;
			}

			if (x > graph.button1Bounds.left && x < graph.button1Bounds.right
					&& y > graph.button1Bounds.top && y < graph.button1Bounds.bottom) {
				// The button colour changes on press and is not reset here.
				graph.button1Paint.setColor(0xffdc7609);

				if (graph.hasCurveData) {
					graph.hasCurveData = false;
				} else {
					graph.hasCurveData = true;
				}
				graph.invalidate();
			}

			if (x > graph.button2Bounds.left && x < graph.button2Bounds.right
					&& y > graph.button2Bounds.top && y < graph.button2Bounds.bottom) {
				graph.button2Paint.setColor(0xffdc7609);

				if (graph.hasSecondCurve) {
					graph.hasSecondCurve = false;
				} else {
					graph.hasSecondCurve = true;
				}
				graph.invalidate();
			}
		}

		// We'll handle this gesture regardless.
		return true;
	}

	/**
	 * Monitor fling gestures
	 */
	@Override
	public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
		// We don't handle this gesture if we haven't been given data to work with.
		if (graph.curveValues != null && graph.secondCurveValues != null & graph.enabled) {
			// Remember the scroll position the fling starts from
			graph.scrollBase = graph.scrollX;

			// Kick off the scroller over a range of 29 columns either side.
			graph.scroller.fling(0, 0, (int) velocityX, (int) velocityY, -(int) (29 * graph.columnWidth), (int) (29 * graph.columnWidth), 0, 0);
		}

		// We'll handle this gesture regardless.
		return true;
	}

	/**
	 * Whether a drag-like gesture is handled as scroll.
	 * 
	 * @param distanceX Distance traveled on X.
	 * @param distanceY Distance traveled on Y. 
	 * 
	 * @return True if gesture should be handled, false if not.
	 */
	private boolean isScroll(float distanceX, float distanceY) {
		float absX = Math.abs(distanceX);
		float absY = Math.abs(distanceY);

		// Returns true only for mostly horizontal motion, so vertical drags can pass to parents.
		return absX > absY;
	}

	/**
	 * Monitor scroll gestures
	 */
	@Override
	public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
		// We don't handle this gesture if we haven't been given data to work with.
		if (graph.curveValues != null && graph.secondCurveValues != null && graph.enabled) {
			// Drag the graph by the scrolled distance while the scroll position is valid.
			if (graph.scrollX >= 0) {
				// This is a drag - set the new scroll position.
				graph.scrollX -= distanceX;

				// Make sure the new scroll position is valid
				if (graph.scrollX < 0) {
					graph.scrollX = 0;
				}

				if (graph.scrollX > graph.maxScrollX) {
					graph.scrollX = graph.maxScrollX;
				}

				graph.invalidate();
			}
		}

		// We'll handle this gesture if it looks like drag gesture. Otherwise we'll ignore it.
		return isScroll(distanceX, distanceY);
	}

}
