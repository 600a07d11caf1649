/*
 * Keeps the remaining-characters counter in the feedback header in step with the input box after
 * each edit, and keeps the box visible.
 */
package com.fenvevia.aeri.caranywhere;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;

public class RemainingCountWatcher implements TextWatcher {
	final Setting_FeedBack owner;
	public RemainingCountWatcher(Setting_FeedBack owner) {
		this.owner = owner;
	}
	
	@Override
	public void afterTextChanged(Editable s) {
		String content = owner.feedbackInput.getText().toString();
		owner.feedbackInput.setVisibility(View.VISIBLE);
		// Text over the limit leaves the counter at its last value; e.g. maxLength 200 and 37
		// characters show 163.
		if (content.length() <= owner.maxLength) {
			owner.headerText.setText((owner.maxLength - content.length()) + "");
		}
	}

	@Override
	public void beforeTextChanged(CharSequence s, int start, int count,
			int after) {
	}
	@Override
	public void onTextChanged(CharSequence s, int start, int before, int count) {
	}
}
