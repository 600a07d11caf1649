/*
 * Switches the map into mode 3, the layout with the date, track, time and status views. It
 * disables the route-toggle button, shows placeholder time and trip text until data arrives,
 * resets pointIndex and leaves the play button disabled. Compass updates are stopped, and the map
 * is cleared and its location source deactivated before dialog 0 is requested from the activity.
 */
package com.fenvevia.aeri.caranywhere;

import android.view.View;

class DestinationClickListener implements View.OnClickListener {
    final ShowMapView mapView;

    DestinationClickListener(ShowMapView view) {
        this.mapView = view;
    }

    @Override
    public void onClick(View v) {
        this.mapView.shareType = 3;
        this.mapView.mapMode = 3;
        this.mapView.zoomButton.setEnabled(true);
        this.mapView.navButton.setEnabled(true);
        this.mapView.routeToggleButton.setEnabled(false);
        this.mapView.zoomButton.setBackgroundResource(R.drawable.person_car_normal);
        this.mapView.navButton.setBackgroundResource(R.drawable.car_normal);
        this.mapView.routeToggleButton.setBackgroundResource(R.drawable.historylines_pressed);
        this.mapView.distanceText.setVisibility(View.GONE);
        this.mapView.shareButton.setVisibility(View.GONE);
        this.mapView.cancelButton.setVisibility(View.GONE);
        this.mapView.dateButton.setVisibility(View.VISIBLE);
        this.mapView.trackButton.setVisibility(View.VISIBLE);
        this.mapView.timeText.setVisibility(View.VISIBLE);
        this.mapView.timeText.setText(new StringBuilder(String.valueOf(mapView.getString(R.string.map_time))).append(":--").toString());
        this.mapView.trackButton.setEnabled(false);
        this.mapView.active = true;
        mapView.pointIndex = 0;
        this.mapView.trackButton.setBackgroundResource(R.drawable.play_normal);
        this.mapView.statusText.setVisibility(View.VISIBLE);
        this.mapView.statusText.setText(new StringBuilder(String.valueOf(mapView.getString(R.string.map_trip))).append("----").toString());
        // sensorListener is created only by CarWayClickListener when a sensor exists, hence the
        // null check; the field keeps its reference after unregistering.
        if (this.mapView.sensorListener != null) {
            this.mapView.sensorManager.unregisterListener(this.mapView.sensorListener);
        }
        this.mapView.aMap.clear();
        this.mapView.deactivate();
        this.mapView.locating = false;
        this.mapView.showDialog(0);
    }
}
