package com.fenvevia.aeri.caranywhere.view;

/**
 *
 * ScrollListener defines an interface for scroll measurements.
 *
 */
public interface ScrollListener {
	/**
	 * Do measurements when scrolling.
	 * 
	 * @param args Vertical scroll position of the view.
	 */
	public void onScrolled(int args);
}
