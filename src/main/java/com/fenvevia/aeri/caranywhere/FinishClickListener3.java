/*
 * Click listener that closes the given AppList activity when its view is tapped.
 */
package com.fenvevia.aeri.caranywhere;

import android.view.View;

class FinishClickListener3 implements View.OnClickListener{

	final AppList appList;
	
	FinishClickListener3(AppList al)
	{
		appList = al;
	}
	
	@Override
	public void onClick(View v) 
	{
		appList.finish();
	}
}
