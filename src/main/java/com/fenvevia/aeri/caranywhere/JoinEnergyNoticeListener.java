/*
 * Click handler that loads the join notice page into the owner's WebView, from the host
 * AppConfig.serverHost returns, on port 8300.
 */
package com.fenvevia.aeri.caranywhere;

import android.view.View;

class JoinEnergyNoticeListener implements View.OnClickListener {
    final JoinEnergyCmpt owner;

    JoinEnergyNoticeListener(JoinEnergyCmpt owner) {
        this.owner = owner;
    }

    public void onClick(View v) {
        owner.webView.loadUrl("http://" + AppConfig.serverHost("203.0.113.10") + ":8300/JoinNotice.htm");
    }
}
