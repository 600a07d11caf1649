package com.fenvevia.aeri.caranywhere.view;

import java.util.List;

/**
 * Interface for callbacks when user interacts with the lock pattern
 * 
 */
public interface PatternListener {
	/**
	 * Call back for when pattern processing has started.
	 */
	public void onPatternStart();

	/**
	 * Call back for when pattern has been cleared.
	 */
	public void onPatternCleared();

	/**
	 * Call back for when a cell has been added to a pattern under construction.
	 * 
	 * @param pattern List of cells to be notified of pattern construction.
	 * 
	 */
	public void onPatternCellAdded(List pattern);

	/**
	 * Call back for when a pattern is detected.
	 * 
	 * @param pattern List of cells specifying a pattern.
	 */
	public void onPatternDetected(List pattern);
}
