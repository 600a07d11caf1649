/*
 * Turns result codes from background work into map updates, dialogs and toasts for the map view.
 * Every message bumps the view's short numberValue, and codes 0 and 1 also save numberValue + 1
 * under "number" in the "settings" preferences. Code 0 carries the car position, which is stored
 * in wayParts and carPoint and then geocoded. Code 1 carries a failure code that picks a message
 * and may trigger logout through LogoutOnDismissListener. Codes 2 to 6 and 12 close the progress
 * dialog, and all of these except 4 then show a fixed message.
 */
package com.fenvevia.aeri.caranywhere;

import android.app.AlertDialog;
import android.content.SharedPreferences;
import android.os.Handler;
import android.os.Message;
import android.widget.Toast;

import com.amap.api.maps.CameraUpdateFactory;
import com.amap.api.services.core.LatLonPoint;
import com.fenvevia.aeri.caranywhere.energy.LatLngConverter;

class ShowMapHandler extends Handler {
    final ShowMapView mapView;

    ShowMapHandler(ShowMapView view) {
        super();
        this.mapView = view;
    }

    @Override
    public void handleMessage(Message msg) {
        String location;
        super.handleMessage(msg);
        // The counter is a short, so after 32767 it wraps to -32768.
        mapView.numberValue = (short) (mapView.numberValue + 1);
        SharedPreferences pre = mapView.getSharedPreferences("settings", 0);
        if (msg.what == 0) {
            mapView.progressDialog.dismiss();
            // The sender must put a "message" string in the bundle; a missing one makes split
            // throw NullPointerException.
            location = msg.getData().getString("message");
            String[] parts = location.split(",");
            // Exactly four comma-separated parts are expected, with index 1 the longitude and
            // index 2 the latitude in millionths of a degree. For example,
            // "a,121473700,31230400,b" gives latitude 31.2304 and longitude 121.4737. Any other
            // count shows the alternative dialog instead.
            if (parts.length == 4) {
                mapView.wayParts = parts;
                mapView.carPoint = new LatLonPoint(Integer.parseInt(mapView.wayParts[2]) * 1.0 / 1E06, Integer.parseInt(mapView.wayParts[1]) * 1.0 / 1E06);
                // An exact (0, 0) result means no usable position. wayParts and carPoint are still
                // stored, so PhoneToCarClickListener later sees the same zero point.
                if (mapView.carPoint.getLatitude() == 0.0d && mapView.carPoint.getLongitude() == 0.0d) {
                    AlertDialog.Builder builder = new AlertDialog.Builder(mapView);
                    builder.setTitle(mapView.getString(R.string.map_dialogtitle));
                    builder.setMessage(mapView.getString(R.string.map_dialogmessage));
                    builder.setIcon(R.drawable.down_arrow);
                    builder.setNegativeButton(mapView.getString(R.string.btnOK), new RouteErrorDismissListener(this));
                    builder.show();
                } else {
                    mapView.aMap.clear();
                    mapView.deactivate();
                    mapView.locating = true;
                    // Resets the static address so a stale address from an earlier marker is not
                    // reused: the lookup below fills it and then draws the car marker, as at start.
                    ShowMapView.pinAddress = "";
                    mapView.aMap.animateCamera(CameraUpdateFactory.newLatLngZoom(LatLngConverter.toLatLng(mapView.carPoint), 15.0f));
                    mapView.reverseGeocode(mapView.carPoint);
                }
            } else {
                AlertDialog.Builder builder2 = new AlertDialog.Builder(mapView);
                builder2.setTitle(mapView.getString(R.string.map_findcarsucc));
                builder2.setMessage(mapView.getString(R.string.map_findcarsuccinfo));
                builder2.setIcon(R.drawable.down_arrow);
                builder2.setNegativeButton(mapView.getString(R.string.btnOK), new RouteFailDismissListener(this));
                builder2.show();
            }
            // The saved value is one ahead of the in-memory counter: after the increment takes
            // numberValue to 5, 6 is stored.
            pre.edit().putInt("number", mapView.numberValue + 1).commit();
        } else if (msg.what == 1) {
            mapView.progressDialog.dismiss();
            location = msg.getData().getString("message");
            // "p" sets counter to 1, and "d" or "a8" set it to 2; any other code leaves counter
            // unchanged here, yet its value still decides logout on OK.
            if (location.equals("p")) {
                mapView.counter = 1;
            }
            if (location.equals("d")) {
                mapView.counter = 2;
            }
            if (location.equals("a8")) {
                mapView.counter = 2;
            }
            ShowMapView.tokens = mapView.getResources().getStringArray(R.array.strArrayCommCode);
            if (location.equals("a8")) {
                location = mapView.getString(R.string.kt_a8);
            } else if (location.equals("a9")) {
                location = mapView.getString(R.string.kt_a9);
            } else if (location.length() == 1) {
                // single-letter codes index the message array starting at 'a'
                char charAt = location.charAt(0);
                char baseValue = 'a';
                // Character.getNumericValue gives 10 for 'a' and 12 for 'c', so "c" picks entry 2,
                // and upper case maps the same way. The letter must fall within the array's
                // length.
                location = ShowMapView.tokens[Character.getNumericValue(charAt) - Character.getNumericValue(baseValue)];
            } else {
                // Codes longer than one character other than a8 and a9, and the empty string, all
                // show the R.string.low text.
                location = mapView.getString(R.string.low);
            }
            AlertDialog.Builder builder22 = new AlertDialog.Builder(mapView);
            builder22.setMessage(location);
            builder22.setIcon(R.drawable.down_arrow);
            builder22.setTitle(R.string.str_rmtoperate_failure);
            builder22.setNegativeButton(mapView.getString(R.string.btnOK), new LogoutOnDismissListener(this));
            builder22.show();
            pre.edit().putInt("number", mapView.numberValue + 1).commit();
        } else if (msg.what == 2) {
            mapView.progressDialog.dismiss();
            AlertDialog.Builder builder7 = new AlertDialog.Builder(mapView);
            builder7.setMessage(R.string.alert_timeout);
            builder7.setIcon(R.drawable.down_arrow);
            builder7.setTitle(mapView.getString(R.string.str_rmtoperate_failure));
            builder7.setNegativeButton(mapView.getString(R.string.btnOK), new CarWayFailListener(this));
            builder7.show();
        } else if (msg.what == 3) {
            mapView.progressDialog.dismiss();
            AlertDialog.Builder builder8 = new AlertDialog.Builder(mapView);
            builder8.setMessage(R.string.alert_network_error);
            builder8.setIcon(R.drawable.down_arrow);
            builder8.setTitle(mapView.getString(R.string.str_rmtoperate_failure));
            builder8.setNegativeButton(mapView.getString(R.string.btnOK), new LocationWaitListener(this));
            builder8.show();
        } else if (msg.what == 4) {
            mapView.updateCarMarker(ShowMapView.carLatLng, ShowMapView.myLatLng);
            mapView.progressDialog.dismiss();
        } else if (msg.what == 5) {
            mapView.progressDialog.dismiss();
            AlertDialog.Builder builder12 = new AlertDialog.Builder(mapView);
            builder12.setMessage(mapView.getString(R.string.strOpMultiClickInfo));
            builder12.setIcon(R.drawable.down_arrow);
            builder12.setTitle(R.string.str_rmtoperate_failure);
            builder12.setNegativeButton(mapView.getString(R.string.btnOK), new SendFailedListener(this));
            builder12.show();
        } else if (msg.what == 6) {
            mapView.progressDialog.dismiss();
            // Uses the fourth entry of the web-error array, so that array needs at least four
            // items.
            location = mapView.getResources().getStringArray(R.array.strArrayWEBError)[3];
            AlertDialog.Builder builder13 = new AlertDialog.Builder(mapView);
            builder13.setMessage(location);
            builder13.setIcon(R.drawable.down_arrow);
            builder13.setTitle(R.string.str_rmtoperate_failure);
            builder13.setNegativeButton(mapView.getString(R.string.btnOK), new NoPositionListener(this));
            builder13.show();
        } else if (msg.what != 10) {
            if (msg.what == 11) {
                Toast.makeText(mapView.getApplicationContext(), "无法获取到位置信息", Toast.LENGTH_SHORT).show();
            } else if (msg.what == 12) {
                mapView.progressDialog.dismiss();
                AlertDialog.Builder builder14 = new AlertDialog.Builder(mapView);
                builder14.setMessage("位置发送成功");
                builder14.setIcon(R.drawable.down_arrow);
                builder14.setTitle("发送成功");
                builder14.setNegativeButton(mapView.getString(R.string.btnOK), new PositionSentListener(this));
                builder14.show();
            }
        }
    }
}
