/*
 * Empty dialog button handler held by GasCarStatus; a click changes nothing and the dialog simply
 * closes.
 */
package com.fenvevia.aeri.caranywhere;

import android.content.DialogInterface;

class DialogIgnoreListener
  implements DialogInterface.OnClickListener
{
	final GasCarStatus owner;

	DialogIgnoreListener(GasCarStatus gascarstatus)
	{
		owner = gascarstatus;
	}

	public void onClick(DialogInterface dialogInterface, int i)
	{

	}
}
