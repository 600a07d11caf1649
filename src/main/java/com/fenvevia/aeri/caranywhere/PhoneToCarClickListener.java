/*
 * Puts the map into mode 1, centred on the car's stored position. Like the car-way listener, it
 * resets playback state and the button row, but it turns the my-location layer off and stops
 * compass updates. It then checks carPoint, which ShowMapHandler sets from a message 0 reply. An
 * exact (0, 0) position shows a no-position dialog and ends the click; otherwise the camera zooms
 * to the car at level 15 and a marker is added.
 */
package com.fenvevia.aeri.caranywhere;

import android.app.AlertDialog;
import android.view.View;

import com.amap.api.maps.CameraUpdateFactory;
import com.fenvevia.aeri.caranywhere.energy.LatLngConverter;

class PhoneToCarClickListener implements View.OnClickListener {
    final ShowMapView mapView;

    PhoneToCarClickListener(ShowMapView view) {
        this.mapView = view;
    }

    @Override
    public void onClick(View v) {
        this.mapView.shareType = 1;
        this.mapView.trackButton.setEnabled(false);
        if (!this.mapView.active) {
            this.mapView.trackButton.setBackgroundResource(R.drawable.play_normal);
            if (this.mapView.timer != null) {
                this.mapView.timer.cancel();
                this.mapView.timer = null;
            }
        }
        mapView.pointIndex = 0;
        this.mapView.active = true;
        // Dropping pointList discards any loaded track points, as CarWayClickListener does too.
        this.mapView.pointList = null;
        this.mapView.mapMode = 1;
        this.mapView.zoomButton.setEnabled(true);
        this.mapView.navButton.setEnabled(false);
        this.mapView.routeToggleButton.setEnabled(true);
        this.mapView.zoomButton.setBackgroundResource(R.drawable.person_car_normal);
        this.mapView.navButton.setBackgroundResource(R.drawable.car_pressed);
        this.mapView.routeToggleButton.setBackgroundResource(R.drawable.historylines_normal);
        this.mapView.distanceText.setVisibility(View.GONE);
        this.mapView.cancelButton.setVisibility(View.GONE);
        if (mapView.permission == 0) {
            this.mapView.shareButton.setVisibility(View.GONE);
        } else {
            this.mapView.shareButton.setVisibility(View.VISIBLE);
        }
        this.mapView.dateButton.setVisibility(View.GONE);
        this.mapView.trackButton.setVisibility(View.GONE);
        this.mapView.statusText.setVisibility(View.GONE);
        this.mapView.timeText.setVisibility(View.GONE);
        this.mapView.aMap.clear();
        this.mapView.mapView.invalidate();
        this.mapView.aMap.setMyLocationEnabled(false);
        if (this.mapView.sensorListener != null) {
            this.mapView.sensorManager.unregisterListener(this.mapView.sensorListener);
        }
        // Only both coordinates at exactly 0.0 count as missing; a position such as (0.0, 121.47)
        // passes and is shown. carPoint must already be set, or this line throws
        // NullPointerException.
        if (this.mapView.carPoint.getLatitude() == 0.0d && this.mapView.carPoint.getLongitude() == 0.0d) {
            AlertDialog.Builder builder = new AlertDialog.Builder(mapView);
            builder.setTitle(mapView.getString(R.string.map_dialogtitle));
            builder.setMessage(mapView.getString(R.string.map_dialogmessage));
            builder.setIcon(R.drawable.down_arrow);
            builder.setNegativeButton(mapView.getString(R.string.btnOK), new PhoneToCarNoLocationListener(this));
            builder.show();
            return;
        }
        // locating is set only on the success path, after the early return above.
        this.mapView.locating = true;
        this.mapView.aMap.animateCamera(CameraUpdateFactory.newLatLngZoom(LatLngConverter.toLatLng(this.mapView.carPoint), 15.0f));
        this.mapView.addMyMarker(this.mapView.carPoint);
    }
}
