/*
 * Puts the map into mode 2, which centres on the car's last reported position and rotates the map
 * by compass. It reads the car coordinate from the wayParts array that ShowMapHandler fills on
 * message 0, so that message must have arrived first. It registers a CompassSensorListener to turn
 * the map bearing and switches the button row to the mode 2 layout. It then clears the map and
 * asks the map view to draw the car marker against the phone's own position.
 */
package com.fenvevia.aeri.caranywhere;

import android.hardware.Sensor;
import android.hardware.SensorManager;
import android.util.Log;
import android.view.View;
import android.widget.Toast;

import com.amap.api.maps.model.LatLng;

class CarWayClickListener implements View.OnClickListener {
    final ShowMapView mapView;

    CarWayClickListener(ShowMapView view) {
        this.mapView = view;
    }

    @Override
    public void onClick(View v) {
        // shareType and mapMode both become 2 here; the other click listeners set them to 1 and 3.
        this.mapView.shareType = 2;
        this.mapView.trackButton.setEnabled(false);
        if (!this.mapView.active) {
            this.mapView.trackButton.setBackgroundResource(R.drawable.play_normal);
            // When the view is not active, the playback timer is cancelled and dropped, and the
            // play button gets its idle image back.
            if (this.mapView.timer != null) {
                this.mapView.timer.cancel();
                this.mapView.timer = null;
            }
        }
        mapView.pointIndex = 0;
        this.mapView.active = true;
        // wayParts holds the coordinates as integer millionths of a degree, with index 2 the
        // latitude and index 1 the longitude; for example "31230400" becomes 31.2304. A
        // non-numeric part throws NumberFormatException.
        ShowMapView.carLatLng = new LatLng(Integer.parseInt(this.mapView.wayParts[2]) * 1.0 / 1E06, Integer.parseInt(this.mapView.wayParts[1]) * 1.0 / 1E06);
        this.mapView.sensorManager = (SensorManager) mapView.getSystemService("sensor");
        Sensor mag = this.mapView.sensorManager.getDefaultSensor(3);
        // pendingRoute is set whether or not a sensor exists; without one, only a toast appears
        // and the map keeps its bearing.
        this.mapView.pendingRoute = true;
        if (mag == null) {
            Toast.makeText(this.mapView, "没有感应装置", Toast.LENGTH_LONG).show();
        } else {
            this.mapView.sensorListener = new CompassSensorListener(this);
            this.mapView.sensorManager.registerListener(this.mapView.sensorListener, mag, 2);
        }
        this.mapView.pointList = null;
        this.mapView.mapMode = 2;
        this.mapView.zoomButton.setEnabled(false);
        this.mapView.navButton.setEnabled(true);
        this.mapView.routeToggleButton.setEnabled(true);
        Log.e("butPhoneToCar", new StringBuilder(String.valueOf(this.mapView.zoomButton.isEnabled())).toString());
        Log.e("getPhonegpsbutton", new StringBuilder(String.valueOf(this.mapView.navButton.isEnabled())).toString());
        Log.e("butCarWay", new StringBuilder(String.valueOf(this.mapView.routeToggleButton.isEnabled())).toString());
        this.mapView.zoomButton.setBackgroundResource(R.drawable.person_car_pressed);
        this.mapView.navButton.setBackgroundResource(R.drawable.car_normal);
        this.mapView.routeToggleButton.setBackgroundResource(R.drawable.historylines_normal);
        // The name of the selected car decides whether the cancel button appears. This needs
        // carIndex to be a valid index into cars.
        this.mapView.lastMessage = AppConfig.cars.get(AppConfig.carIndex).getPath();
        if (this.mapView.lastMessage.equals("秦") || this.mapView.lastMessage.equals("思锐") || this.mapView.lastMessage.equals("e6先行者") || this.mapView.lastMessage.equals("S7")) {
            this.mapView.cancelButton.setVisibility(View.VISIBLE);
        } else {
            this.mapView.cancelButton.setVisibility(View.GONE);
        }
        if (mapView.permission == 0) {
            this.mapView.shareButton.setVisibility(View.GONE);
        } else {
            this.mapView.shareButton.setVisibility(View.VISIBLE);
        }
        this.mapView.dateButton.setVisibility(View.GONE);
        this.mapView.trackButton.setVisibility(View.GONE);
        this.mapView.statusText.setVisibility(View.GONE);
        this.mapView.timeText.setVisibility(View.GONE);
        if (this.mapView.distanceText.getVisibility() == 8) {
            this.mapView.distanceText.setVisibility(View.VISIBLE);
        }
        // The map is cleared before the marker is redrawn, so markers and lines from another mode
        // do not remain.
        this.mapView.aMap.clear();
        this.mapView.aMap.setMyLocationEnabled(true);
        this.mapView.locating = false;
        this.mapView.pendingTrack = true;
        this.mapView.updateCarMarker(ShowMapView.carLatLng, ShowMapView.myLatLng);
    }
}
