package com.fenvevia.aeri.caranywhere;

import android.graphics.Bitmap;
import android.util.Log;
import android.webkit.WebView;
import android.webkit.WebViewClient;

class JoinEnergyWebViewClient extends WebViewClient {
    final JoinEnergyCmpt owner;

    JoinEnergyWebViewClient(JoinEnergyCmpt owner) {
        this.owner = owner;
    }

    public void onPageFinished(WebView view, String url) {
        super.onPageFinished(view, url);
        Log.e("finish", "finish");
        // Completion is passed on as noticeHandler message 3.
        owner.noticeHandler.sendEmptyMessage(3);
    }

    public void onPageStarted(WebView view, String url, Bitmap favicon) {
        super.onPageStarted(view, url, favicon);
        Log.e("start", "start");
        // 0 is View.VISIBLE and 8 is View.GONE. While loading, the spinner shows, the status text
        // and the page are hidden, and the root cannot be clicked.
        owner.progressBar.setVisibility(0);
        owner.statusText.setVisibility(8);
        owner.isLoading = true;
        owner.webView.setVisibility(8);
        owner.rootLayout.setClickable(false);
    }

    public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
        super.onReceivedError(view, errorCode, description, failingUrl);
        Log.e("error", "error");
        // On error the status text shows and the root becomes clickable again, but the page stays
        // hidden.
        owner.progressBar.setVisibility(8);
        owner.statusText.setVisibility(0);
        owner.isLoading = false;
        owner.webView.setVisibility(8);
        owner.rootLayout.setClickable(true);
    }
}
