/*
 * Waits about five minutes as 300 one-second sleeps, then clears isRunning and isDialogShowing,
 * which ends ModeClickListener's window for reusing the stored PIN.
 */
package com.fenvevia.aeri.caranywhere;

public class CountdownRunnable implements Runnable {

	final RmtOperateCloud cloud;

	private int count;

	public CountdownRunnable(RmtOperateCloud rmtOperateCloud) {
		cloud = rmtOperateCloud;
		count = 300;
	}

	@Override
	public void run() {
		while (count > 0) {
			try {
				count--;
				Thread.sleep(1000);
			} catch (Exception e) {
				e.printStackTrace();
			}
		}

		AppConfig.isRunning = false;
		AppConfig.isDialogShowing = false;

	}
}
