/*
 * Dialog click handler that keeps the RmtOperateCloud activity but performs no action when
 * clicked.
 */
package com.fenvevia.aeri.caranywhere;

import android.content.DialogInterface;

class CancelDialogListener2 implements DialogInterface.OnClickListener {

	final RmtOperateCloud	cloud;

	CancelDialogListener2(RmtOperateCloud rmtOperateCloud) {
		cloud = rmtOperateCloud;

	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
	}
}
