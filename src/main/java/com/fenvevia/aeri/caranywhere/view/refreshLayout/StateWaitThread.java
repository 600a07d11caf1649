/*
 * Spins until the layout's state equals 3, then sends message 0 so RefreshHandler resets the
 * header.
 */
package com.fenvevia.aeri.caranywhere.view.refreshLayout;

class StateWaitThread extends Thread {
	final PullDownToRefreshLayout layout;

	StateWaitThread(PullDownToRefreshLayout layout) {
		this.layout = layout;
	}

	private boolean running = true;

	@Override
	public void run() {
		while (running) {
			if (layout.state == 3) {// 等待刷新结束状态
				running = false;
			}
		}
		layout.handler.sendEmptyMessage(0);
	}
}
