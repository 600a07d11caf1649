/*
 * Copies a checkbox's checked state into the Temperature screen's isChecked field, which
 * TemperatureSaveListener later stores under AC_ISCHOOSE.
 */
package com.fenvevia.aeri.caranywhere;

import android.widget.CompoundButton;

/**
 * 记录复选框选中状态的事件监听器
 * 
 */
class TemperatureCheckListener implements CompoundButton.OnCheckedChangeListener
{
	final Temperature temperature;

	TemperatureCheckListener(Temperature temperature)
	{
		this.temperature = temperature;
	}

	@Override
	public void onCheckedChanged(CompoundButton buttonView, boolean isChecked)
	{
		temperature.isChecked = isChecked;
	}
}
