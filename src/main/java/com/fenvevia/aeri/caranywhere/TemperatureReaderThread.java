package com.fenvevia.aeri.caranywhere;

/**
 * 这个类在后台以轮询方式读取温度值，并通过和用户界面通信显示在用户界面上
 * 
 */
class TemperatureReaderThread extends Thread
{
	/**
	 * Activity whose rotatView is polled and whose updateHandler is notified.
	 */
	final Temperature temperature;

	TemperatureReaderThread(Temperature temperature)
	{
		super();
		this.temperature = temperature;
	}

	/**
	 * Polls about every 50 ms until the screen finishes. Exceptions are logged without stopping it.
	 */
	@Override
	public void run()
	{
		while (!temperature.isFinishing())
		{
			try
			{
				// The index and the text are two separate reads. The handler can observe one of
				// them updated before the other.
				temperature.pendingIndex = temperature.rotatView.getInt();
				temperature.pendingText = temperature.rotatView.getStr();

				if (temperature.pendingIndex > -1)
				{
					// Only non-negative indexes are posted, which matches the handler's own check.
					temperature.updateHandler.sendEmptyMessage(temperature.pendingIndex);
				}

				Thread.sleep(50);
			}
			catch (Exception ex)
			{
				ex.printStackTrace();
			}
		}
	}
}
