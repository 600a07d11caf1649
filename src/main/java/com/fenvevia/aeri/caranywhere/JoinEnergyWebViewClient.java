/*
 * WebView callbacks that keep the JoinEnergyCmpt screen's loading state in step with its page.
 * When a page starts, it shows the progress bar, hides the status text and the WebView, sets
 * isLoading and makes the root layout unclickable. An error reverses these, except that the
 * WebView stays hidden.
 */
package com.fenvevia.aeri.caranywhere;

import android.graphics.Bitmap;
import android.util.Log;
import android.view.View;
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
        // Finishing only posts message 3, so the owner's noticeHandler decides what becomes
        // visible.
        owner.noticeHandler.sendEmptyMessage(3);
    }

    public void onPageStarted(WebView view, String url, Bitmap favicon) {
        super.onPageStarted(view, url, favicon);
        Log.e("start", "start");
        owner.progressBar.setVisibility(View.VISIBLE);
        owner.statusText.setVisibility(View.GONE);
        owner.isLoading = true;
        owner.webView.setVisibility(View.GONE);
        owner.rootLayout.setClickable(false);
    }

    public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
        super.onReceivedError(view, errorCode, description, failingUrl);
        Log.e("error", "error");
        owner.progressBar.setVisibility(View.GONE);
        owner.statusText.setVisibility(View.VISIBLE);
        owner.isLoading = false;
        owner.webView.setVisibility(View.GONE);
        // On error the status text is shown in place of the page, and the root layout takes clicks
        // again.
        owner.rootLayout.setClickable(true);
    }
}
