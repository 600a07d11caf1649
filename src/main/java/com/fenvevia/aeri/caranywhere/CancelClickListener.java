/*
 * Dialog click listener that stores the RmtOperateCloud screen it is given and does nothing when
 * clicked.
 */
package com.fenvevia.aeri.caranywhere;

import android.content.DialogInterface;

class CancelClickListener implements
		android.content.DialogInterface.OnClickListener {
	final RmtOperateCloud operateCloud;

	CancelClickListener(RmtOperateCloud cloud) {
		super();
		operateCloud = cloud;
	}

	public void onClick(DialogInterface dialog, int which) {
	}
}
