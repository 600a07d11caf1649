package com.fenvevia.aeri.caranywhere.view.refreshLayout;

/**
 * Runs the layout's refresh listener off the UI thread (refresh modes other than 0).
 */
class AsyncRefreshThread extends Thread {
	final PullDownToRefreshLayout layout;

	AsyncRefreshThread(PullDownToRefreshLayout layout) {
		this.layout = layout;
	}

	@Override
	public void run() {
		// onRefresh runs on this worker thread, not the UI thread, so any view work inside it has
		// to be posted to the main thread. The listener is read when the thread runs, not when it
		// is built.
		layout.listener.onRefresh(layout);
	}
}
