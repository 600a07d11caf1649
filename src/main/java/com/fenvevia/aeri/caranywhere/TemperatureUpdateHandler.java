/*
 * Turns the index that TemperatureReaderThread posts into the temperature display. minTempView
 * shows pendingText in a color chosen by the index, and maxTempView is shown or hidden. The
 * handler is bound to the Looper of the thread that constructs it. The reader thread writes
 * pendingIndex and pendingText on the shared Temperature object and then sends the index as
 * msg.what. This handler reads those fields again rather than msg.what, so a later poll can change
 * them before a queued message is handled.
 */
package com.fenvevia.aeri.caranywhere;

import android.os.Handler;
import android.os.Message;
import android.view.View;

/**
 * 这个类用于利用消息处理机制，处理温度显示的更新，并根据具体的温度值显示对应的颜色
 * 
 */
class TemperatureUpdateHandler extends Handler
{
	final Temperature temperature;

	TemperatureUpdateHandler(Temperature temperature)
	{
		super();
		this.temperature = temperature;
	}

	@Override
	public void handleMessage(Message msg)
	{
		super.handleMessage(msg);

		// Only the sign of what is checked here; the case below is chosen from the shared
		// pendingIndex field.
		if (msg.what > -1)
		{
			// Indexes run from 0 to 17. Neighbouring indexes share a color in the groups 1–3, 4–5,
			// 6–7, 8–9, 10–11, 12–13, 14–15 and 16–17, with 0 alone. Values above 17 fall to
			// default and leave the views as the previous message set them.
			switch (temperature.pendingIndex)
			{
				case 0:
					temperature.minTempView.setText(temperature.pendingText);
					// setTextColor takes a packed ARGB color int, and these negative literals are
					// such ints written in decimal.
					temperature.minTempView.setTextColor(-16746286);
					// Index 0 hides maxTempView with GONE, so the view takes no layout space
					// either. Only indexes 0, 1 and 17 hide it.
					temperature.maxTempView.setVisibility(View.GONE);
					break;
				case 1:
					temperature.minTempView.setText(temperature.pendingText);
					temperature.minTempView.setTextColor(-16741146);
					temperature.maxTempView.setVisibility(View.GONE);
					break;
				case 2:
					temperature.minTempView.setText(temperature.pendingText);
					temperature.minTempView.setTextColor(-16741146);
					// From index 2 upward maxTempView is made visible again and tinted like
					// minTempView. Its text is never set by this handler.
					temperature.maxTempView.setVisibility(View.VISIBLE);
					temperature.maxTempView.setTextColor(-16741146);
					break;
				case 3:
					temperature.minTempView.setText(temperature.pendingText);
					temperature.minTempView.setTextColor(-16741146);
					temperature.maxTempView.setVisibility(View.VISIBLE);
					temperature.maxTempView.setTextColor(-16741146);
					break;
				case 4:
					temperature.minTempView.setText(temperature.pendingText);
					temperature.minTempView.setTextColor(-16741196);
					temperature.maxTempView.setVisibility(View.VISIBLE);
					temperature.maxTempView.setTextColor(-16741196);
					break;
				case 5:
					temperature.minTempView.setText(temperature.pendingText);
					temperature.minTempView.setTextColor(-16741196);
					temperature.maxTempView.setVisibility(View.VISIBLE);
					temperature.maxTempView.setTextColor(-16741196);
					break;
				case 6:
					temperature.minTempView.setText(temperature.pendingText);
					temperature.minTempView.setTextColor(-16741236);
					temperature.maxTempView.setVisibility(View.VISIBLE);
					temperature.maxTempView.setTextColor(-16741236);
					break;
				case 7:
					temperature.minTempView.setText(temperature.pendingText);
					temperature.minTempView.setTextColor(-16741236);
					temperature.maxTempView.setVisibility(View.VISIBLE);
					temperature.maxTempView.setTextColor(-16741236);
					break;
				case 8:
					temperature.minTempView.setText(temperature.pendingText);
					temperature.minTempView.setTextColor(-16741296);
					temperature.maxTempView.setVisibility(View.VISIBLE);
					temperature.maxTempView.setTextColor(-16741296);
					break;
				case 9:
					temperature.minTempView.setText(temperature.pendingText);
					temperature.minTempView.setTextColor(-16741296);
					temperature.maxTempView.setVisibility(View.VISIBLE);
					temperature.maxTempView.setTextColor(-16741296);
					break;
				case 10:
					temperature.minTempView.setText(temperature.pendingText);
					temperature.minTempView.setTextColor(-16741326);
					temperature.maxTempView.setVisibility(View.VISIBLE);
					temperature.maxTempView.setTextColor(-16741326);
					break;
				case 11:
					temperature.minTempView.setText(temperature.pendingText);
					temperature.minTempView.setTextColor(-16741326);
					temperature.maxTempView.setVisibility(View.VISIBLE);
					temperature.maxTempView.setTextColor(-16741326);
					break;
				case 12:
					temperature.minTempView.setText(temperature.pendingText);
					temperature.minTempView.setTextColor(-11498496);
					temperature.maxTempView.setVisibility(View.VISIBLE);
					temperature.maxTempView.setTextColor(-11498496);
					break;
				case 13:
					temperature.minTempView.setText(temperature.pendingText);
					temperature.minTempView.setTextColor(-11498496);
					temperature.maxTempView.setVisibility(View.VISIBLE);
					temperature.maxTempView.setTextColor(-11498496);
					break;
				case 14:
					temperature.minTempView.setText(temperature.pendingText);
					temperature.minTempView.setTextColor(-7566336);
					temperature.maxTempView.setVisibility(View.VISIBLE);
					temperature.maxTempView.setTextColor(-7566336);
					break;
				case 15:
					temperature.minTempView.setText(temperature.pendingText);
					temperature.minTempView.setTextColor(-7566336);
					temperature.maxTempView.setVisibility(View.VISIBLE);
					temperature.maxTempView.setTextColor(-7566336);
					break;
				case 16:
					temperature.minTempView.setText(temperature.pendingText);
					temperature.minTempView.setTextColor(-3634176);
					temperature.maxTempView.setVisibility(View.VISIBLE);
					temperature.maxTempView.setTextColor(-3634176);
					break;
				case 17:
					temperature.minTempView.setText(temperature.pendingText);
					temperature.minTempView.setTextColor(-3634176);
					// Index 17 hides maxTempView again, as 0 and 1 do. The color set on the next
					// line has no visible effect while the view is gone.
					temperature.maxTempView.setVisibility(View.GONE);
					temperature.maxTempView.setTextColor(-3634176);
					break;
				default:
					break;
			}
		}
	}
}
