/*
 * Turns result codes into map UI for ShowMapView and runs on the Looper of the thread that created
 * it, which is how the no-arg Handler constructor works. Every message first resets the status and
 * time labels, clears the map and disables the track button. It also stops any playback timer,
 * leaving pointIndex at 0 and active true. Code 0 draws the loaded pointList as start/end markers
 * plus a red polyline. Code 1 turns a server error string into a dialog, and code 2 offers retry
 * or cancel. Codes 3 and 4 show a system error, code 5 opens a loading dialog if none is tracked,
 * and code 6 reports a failed request.
 */
package com.fenvevia.aeri.caranywhere;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.os.Handler;
import android.os.Message;
import android.util.Log;

import com.amap.api.maps.model.LatLng;
import com.amap.api.services.core.LatLonPoint;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;

class MapMessageHandler extends Handler {
   final ShowMapView mapView;
   MapMessageHandler(ShowMapView mapView) {
         super();
         this.mapView = mapView;
      }
	@Override
	public void handleMessage(Message m) {
		super.handleMessage(m);
        mapView.statusText.setText(mapView.getString(R.string.last_reported_location_label)+"----");
        mapView.timeText.setText(mapView.getString(R.string.last_update_time_label)+":--");
        mapView.aMap.clear();
        mapView.mapView.invalidate();
        mapView.trackButton.setEnabled(false);
        // active false means RouteTimerTask playback is running; cancelling and nulling the timer
        // stops it before the map is redrawn.
        if (!mapView.active) {
        	mapView.trackButton.setBackgroundResource(R.drawable.route_button_active_background);
        	if (mapView.timer != null) {
        		mapView.timer.cancel();
        		mapView.timer = null;
        	}
        }
        mapView.pointIndex = 0;
        mapView.active = true;
        if (m.what == 0) {
        	// 将路线按钮设为可用状态
            mapView.trackButton.setEnabled(true);
            if (!mapView.active) {
            	mapView.trackButton.setBackgroundResource(R.drawable.route_button_active_background);
            	if (mapView.timer != null) {
            		mapView.timer.cancel();
            		mapView.timer = null;
            	}
            	mapView.pointIndex = 0;
            	mapView.active = true;
            }
            // A null pointList means there are no location records; a non-null list must hold at
            // least one point, because j-1 indexes the last one.
            if (mapView.pointList != null) {
            	// 解析指定标志查询出来的位置点
                int j = mapView.pointList.size();
                Log.i("eee", "总数"+(j));
                // 获取最后一个位置点的里程
                mapView.distance = mapView.pointList.get(j-1).getDistance();
                // 如果里程小于1公里，则以米显示
                if (mapView.distance < 1) {
                    // Distance is in kilometres; below 1 it is shown as truncated whole metres.
                    // For example, 0.25 becomes 250 and the label ends in "250m".
                    int w = (int)(mapView.distance * 1000);
                    mapView.statusText.setText(mapView.getString(R.string.last_reported_location_label)+w+ "m");
                } else {
                	// 否则以公里显示
                    DecimalFormat decimalFormat=new DecimalFormat("#,##0.0 ");
                    // The pattern keeps one decimal with grouping and a trailing space; for
                    // example, 1234.56 prints as "1,234.6 km".
                    mapView.statusText.setText(mapView.getString(R.string.last_reported_location_label)+decimalFormat.format(mapView.distance) + "km");
                }

                // Points are copied into LatLng form in list order, so the polyline follows the
                // recorded sequence.
                List<LatLng> list = new ArrayList<LatLng>();
                for (int i = 0; i < j; i++) {
                	list.add(new LatLng(mapView.pointList.get(i).getLatitude(), mapView.pointList.get(i).getLongitude()));
                }
                
                // 获取开始位置点
                LatLonPoint ll = new LatLonPoint(mapView.pointList.get(0).getLatitude(), mapView.pointList.get(0).getLongitude());
                // 获取结束位置点
                LatLonPoint ll2 = new LatLonPoint(mapView.pointList.get(j-1).getLatitude(), mapView.pointList.get(--j).getLongitude());
                // The start and end points come from the first and last entries, and the first
                // point's description is passed along with them.
                mapView.showTrackPoints(ll, ll2, false, mapView.pointList.get(0).getDescription());  
                // 在地图上画出路线
                Thread t = new RoutePolylineThread(this, list);
                t.start();
            } else {
            	// 删除加载提示
                if (mapView.progressDialog != null) {
                	mapView.progressDialog.dismiss();
                }
                // Nulling the reference lets a later code 5 create a fresh loading dialog.
                mapView.progressDialog = null;
                // 提示用户没有定位记录
                AlertDialog.Builder alertDialog = new AlertDialog.Builder(mapView);
				alertDialog.setTitle(mapView.getString(R.string.system_notification));
				alertDialog.setMessage(mapView.getString(R.string.no_location_notification));
				alertDialog.setIcon(R.drawable.icon);
				alertDialog.setNegativeButton(mapView.getString(R.string.confirm_chinese), new MapErrorDialogListener(this));
				alertDialog.show();
            }
        } else if (m.what == 1) {
        	mapView.progressDialog.dismiss();
        	String strErrorMsg = "";
        	// Known short codes map to strings: "b" gives the logout prompt, "d" and "a8" also set
        	// counter to 2 so LogoutDialogListener2 logs out on OK, "a9" gives pending approval
        	// and "y" a system error. Any other text is shown as received, and errorMessage must
        	// be non-null.
        	if (mapView.errorMessage.equals("b")) {
        		strErrorMsg = mapView.getString(R.string.logout_prompt);
        	} else if (mapView.errorMessage.equals("d")) {
        		mapView.counter = 2;
        		strErrorMsg = mapView.getString(R.string.logout_message);
        	} else if (mapView.errorMessage.equals("a8")) {
				mapView.counter = 2;
				strErrorMsg = mapView.getString(R.string.device_limit_exceeded);
			}else if( mapView.errorMessage.equals("a9")) {
				strErrorMsg = mapView.getString(R.string.authentication_pending_approval);
			} else if (mapView.errorMessage.equals("y")) {
        		strErrorMsg = mapView.getString(R.string.system_error);
        	} else {
        		strErrorMsg = mapView.errorMessage;
        	}
        	AlertDialog.Builder alertDialog = new AlertDialog.Builder(mapView);
        	alertDialog.setTitle(mapView.getString(R.string.prompt_title));
			alertDialog.setMessage(strErrorMsg);
			alertDialog.setNeutralButton(mapView.getString(R.string.confirm_chinese), new LogoutDialogListener2(this));
			alertDialog.show();
        } else if (m.what== 2) {
			mapView.progressDialog.dismiss();
        	AlertDialog.Builder alertDialog = new AlertDialog.Builder(mapView);
			alertDialog.setTitle(mapView.getString(R.string.no_network));
			alertDialog.setMessage(mapView.getString(R.string.network_error_prompt));
			// Retry shows a loading dialog and reissues the request through RetryDialogListener;
			// cancel stores 2 in lastState through ReauthDialogListener.
			alertDialog.setNeutralButton(mapView.getString(R.string.retry), new RetryDialogListener(this));
			alertDialog.setNegativeButton(mapView.getString(R.string.cancel), new ReauthDialogListener(this));
			alertDialog.show();
        } else if (m.what==3) {
        	AlertDialog.Builder alertDialog2 = new AlertDialog.Builder(mapView);
			alertDialog2.setTitle(mapView.getString(R.string.prompt_title));
			alertDialog2.setMessage(mapView.getString(R.string.system_error));
			alertDialog2.setNeutralButton(mapView.getString(R.string.confirm_chinese), new DismissDialogListener3(this));
			alertDialog2.show();
        } else if(m.what == 4) {
        	AlertDialog.Builder alertDialog2 = new AlertDialog.Builder(mapView);
			alertDialog2.setTitle(mapView.getString(R.string.prompt_title));
			alertDialog2.setMessage(mapView.getString(R.string.system_error));
			alertDialog2.setNeutralButton(mapView.getString(R.string.confirm_chinese), new ExitDialogListener(this));
			alertDialog2.show();
        } else if(m.what == 5){
        	// A new dialog is made only when none is tracked, so repeated code 5 messages show a
        	// single loading dialog.
        	if (mapView.progressDialog == null){
        		mapView.progressDialog = new ProgressDialog(mapView);
            	mapView.progressDialog.setMessage(mapView.getString(R.string.loading_message));
            	mapView.progressDialog.setCancelable(false);
            	mapView.progressDialog.show();
        	}
        } else if( m.what == 6){
        	mapView.progressDialog.dismiss();
        	AlertDialog.Builder alertDialog2 = new AlertDialog.Builder(mapView);
			alertDialog2.setTitle(mapView.getString(R.string.prompt_title));
			alertDialog2.setMessage(mapView.getString(R.string.request_failed));
			alertDialog2.setNeutralButton(mapView.getString(R.string.confirm_chinese), new ConfirmDialogListener2(this));
			alertDialog2.show();
        }
    }
}
