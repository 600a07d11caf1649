package com.fenvevia.aeri.caranywhere.view;

/**
 * Simple enum to indicate pattern display state.
 * 
 */
public enum DisplayMode {
	/**
	 * Display state of the lock pattern.
	 */
	Correct, Animate, Wrong
}
