/*
 * Keeps navigation inside the video WebView. Each requested URL is loaded into the same view, and
 * returning true stops the system from handing it to another app.
 */
package com.fenvevia.aeri.caranywhere;

import android.webkit.WebView;
import android.webkit.WebViewClient;

class VideowebClient extends WebViewClient {

	final Videoweb activity;

	VideowebClient(Videoweb activity) {
		this.activity = activity;
	}

	public boolean shouldOverrideUrlLoading(WebView view, String url) {
		view.loadUrl(url);
		return true;
	}
}
