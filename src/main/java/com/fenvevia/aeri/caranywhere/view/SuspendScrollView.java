package com.fenvevia.aeri.caranywhere.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ScrollView;

/**
 *
 * SuspendScrollView provides some measurements for scrolling.
 *
 */
public class SuspendScrollView extends ScrollView {
	/**
	 * Null means no listener; scroll changes are then only handled by ScrollView itself.
	 */
	private ScrollListener scrollListener;

	public SuspendScrollView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	/**
	 * Get total amount of scroll-able display.
	 */
	@Override
	public int computeVerticalScrollRange() {
		// Widened to public so outside code can compare the scroll position against the total
		// content height.
		return super.computeVerticalScrollRange();
	}

	/**
	 * Notify the listener of the new vertical scroll position.
	 */
	@Override
	protected void onScrollChanged(int left, int top, int oldLeft,
			int oldTop) {
		super.onScrollChanged(left, top, oldLeft, oldTop);

		if (scrollListener != null) {
			// Only the vertical position is forwarded; horizontal offsets are dropped.
			scrollListener.onScrolled(top);
		}
	}

	/**
	 * Set listener for scroll measurements.
	 */
	public void setOnScrollListener(ScrollListener listener) {
		scrollListener = listener;
	}
}
