/*
 * Closes the Temperature screen on click without saving anything, unlike TemperatureSaveListener,
 * which writes preferences first.
 */
package com.fenvevia.aeri.caranywhere;

import android.view.View;

/**
 * 取消按钮的事件监听器
 * 
 */
class TemperatureCloseListener implements View.OnClickListener
{
	final Temperature temperature;

	TemperatureCloseListener(Temperature temperature)
	{
		this.temperature = temperature;
	}

	@Override
	public void onClick(View v)
	{
		temperature.finish();
	}
}
