/*
 * On click, this listener may open LockActivity for the current user, then saves the selected
 * temperature index and the checkbox state to userPrefs and closes the Temperature screen. The
 * lock screen is considered only when secondKey is 1 and gesture is 0. It is skipped when the
 * stored choosepassword flag for this userId is 1 while AppConfig.isDialogShowing is set.
 */
package com.fenvevia.aeri.caranywhere;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.View;

/**
 * 确定按钮的事件监听器
 * 
 */
class TemperatureSaveListener implements View.OnClickListener
{
	final Temperature temperature;

	TemperatureSaveListener(Temperature temperature)
	{
		this.temperature = temperature;
	}

	@Override
	public void onClick(View v)
	{
		if (temperature.secondKey == 1)
		{
			if (temperature.gesture == 0)
			{
                SharedPreferences preferences = temperature.getSharedPreferences("settings", Context.MODE_PRIVATE);
                temperature.progress = preferences.getInt("choosepassword" + temperature.userId, 0);
                // 判断是否设置了手势或者密码
                if (temperature.progress == 1 && AppConfig.isDialogShowing)
                {
                    // 什么也不执行
                }
                else
                {
                	Intent intent = new Intent();
				    intent.setClass(temperature, LockActivity.class);
				    //创建Bundle对象
				    Bundle bundle = new Bundle();				    
					//将需要传递的数据放入bundle中
				    bundle.putInt("USERID", temperature.userId);
				    //将bundle对象加入到intent里
				    intent.putExtras(bundle);
				    //开始LockActivity
				    temperature.startActivity(intent);
                }
			}
		}
		
		// Stores whatever index TemperatureReaderThread wrote last, even a negative one, because
		// only the handler message is gated on the index being above -1.
		temperature.userPrefs.edit().putInt("AC_TEMPERATURE", temperature.pendingIndex).commit();
		temperature.userPrefs.edit().putBoolean("AC_ISCHOOSE", temperature.isChecked).commit();
		
		temperature.finish();
	}
}
