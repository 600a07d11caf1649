package com.fenvevia.aeri.caranywhere.view;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Handles saved state between pattern presentations.
 * 
 */
class SavedStateCreator implements Parcelable.Creator {

	/**
	 * Create saved state for a LockPatternView.
	 * 
	 * @param in Parcel to read the saved state from.
	 * 
	 * @return Saved state restored from the parcel.
	 */
	public LockPatternView.SavedState createSavedState(Parcel in) {
		// The typed methods do the work; the untyped Creator methods delegate to them.
		return new LockPatternView.SavedState(in);
	}

	/**
	 * Create an array of SavedState.
	 * 
	 * @param size Size of array to create.
	 * 
	 * @return New array of SavedState.
	 */
	public LockPatternView.SavedState[] newSavedStateArray(int size) {
		return new LockPatternView.SavedState[size];
	}

	/**
	 * Handler for createFromParcel.
	 */
	@Override
	public Object createFromParcel(Parcel in) {
		// Returns a LockPatternView.SavedState, so callers may cast the result.
		return createSavedState(in);
	}

	/**
	 * Handler for newArray.
	 */
	@Override
	public Object[] newArray(int size) {
		return newSavedStateArray(size);
	}
}
