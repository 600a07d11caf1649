/*
 * Checks the feedback text before sending: trimmed empty text and text under 10 characters each
 * get their own toast, and only longer text calls submitFeedback.
 */
package com.fenvevia.aeri.caranywhere;

import android.view.View;
import android.widget.Toast;

class SubmitFeedBackListener implements View.OnClickListener {
	final Setting_FeedBack owner;
	SubmitFeedBackListener(Setting_FeedBack owner) {
		this.owner = owner;
	}
	@Override
	public void onClick(View view) {
		owner.text = owner.feedbackInput.getText().toString().trim();
		if (owner.text.length() == 0) {
			Toast.makeText(owner, owner.getString(R.string.feedback_dialog1), Toast.LENGTH_LONG).show();
		} else if (owner.text.length() < 10) {
			Toast.makeText(owner, owner.getString(R.string.feedback_dialog2), Toast.LENGTH_LONG).show();
		} else {
			owner.submitFeedback();
		}
	}
}
