/*
 * Button listener for PrivacyMapWayHandler's code-2 notice dialog; the click does nothing, so the
 * dialog simply closes.
 */
package com.fenvevia.aeri.caranywhere;

import android.content.DialogInterface;

class EmptyDialogClickListener2 implements DialogInterface.OnClickListener {
	 final PrivacyMapWayHandler handler;
	 
	 
	 EmptyDialogClickListener2(PrivacyMapWayHandler mapWayHandler) {
			handler = mapWayHandler;
		}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		return;
	}
}
