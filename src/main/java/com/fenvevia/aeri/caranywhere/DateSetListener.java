/*
 * Handles a date picked in a DatePickerDialog. It shows the date on the view's dateButton as
 * zero-padded year-month-day, and stores its local midnight as Unix seconds in
 * showMapView.selectedIndex. Only dates from the last 30 days up to now are accepted, and an
 * accepted date starts a DredgeCancelThread that reads selectedIndex, so the field is set first.
 */
package com.fenvevia.aeri.caranywhere;

import android.app.DatePickerDialog;
import android.widget.DatePicker;

import java.sql.Timestamp;

class DateSetListener implements DatePickerDialog.OnDateSetListener{
	final ShowMapView showMapView;
	
	DateSetListener(ShowMapView view){
		super();
		showMapView=view;
	}

	@Override
	public void onDateSet(DatePicker picker, int year, int monthOfYear, int dayOfMonth) {
		System.out.println("对话框点击事件");
		// The picker's month is zero-based, hence the +1. Picker month 2 and day 5 become
		// year-03-05, while month 11 and day 20 keep this unpadded form, year-12-20.
		String dateString=year+"-"+(monthOfYear+1)+"-"+dayOfMonth;
		int j=monthOfYear+1;
		if(j<10){
			if(dayOfMonth<10){
				dateString=year+"-0"+j+"-0"+dayOfMonth;
			}else{
				dateString=year+"-0"+j+"-"+dayOfMonth;
			}
		}else{
			if(dayOfMonth<10){
				dateString=year+"-"+j+"-0"+dayOfMonth;
			}
		}
		showMapView.dateButton.setText(dateString);
		@SuppressWarnings("deprecation")
		Timestamp timestamp=new Timestamp(year-1900,monthOfYear,dayOfMonth,0,0,0,0);
		showMapView.selectedIndex=(int)(timestamp.getTime()/1000);
		int currentTime=(int)(System.currentTimeMillis()/1000);
		// 2592000 seconds = 30 days
		if(showMapView.selectedIndex<(currentTime-2592000)){
			showMapView.mainHandler.sendEmptyMessage(3);
		}else if(showMapView.selectedIndex>currentTime){
			showMapView.mainHandler.sendEmptyMessage(4);
		}else{
			// progressDialog is set to null before message 5 is queued, so the handler finds it
			// unset when it processes 5.
			showMapView.progressDialog=null;
			showMapView.mainHandler.sendEmptyMessage(5);	
			// The thread gets this listener and reaches the view through its showMapView field.
			new DredgeCancelThread(this).start();
		}			
	}
}
