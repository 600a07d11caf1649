/*
 * Hides the upper and lower panels of RmtOperateCloud and records panelState 1; INVISIBLE keeps
 * their layout space reserved.
 */
package com.fenvevia.aeri.caranywhere;

import android.view.View;

class HideViewsClickListener implements View.OnClickListener {

	final RmtOperateCloud cloud;

	HideViewsClickListener(RmtOperateCloud rmtOperateCloud11) {
		cloud = rmtOperateCloud11;
	}

	@Override
	public void onClick(View v) {
		cloud.lowerPanel.setVisibility(View.INVISIBLE);
		cloud.upperPanel.setVisibility(View.INVISIBLE);
		cloud.panelState = 1;
	}
}
