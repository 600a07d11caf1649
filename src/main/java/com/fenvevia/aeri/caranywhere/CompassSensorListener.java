/*
 * Receives the readings of the sensor that CarWayClickListener registers and keeps its three
 * values on the map view as rotation, scale and tilt. It also stores a rounded text such as
 * "x=181,y=-3,z=2" in shareText.
 */
package com.fenvevia.aeri.caranywhere;

import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;

import com.amap.api.maps.CameraUpdateFactory;

class CompassSensorListener implements SensorEventListener {
    final CarWayClickListener carWayClick;

    CompassSensorListener(CarWayClickListener carWayClick) {
        this.carWayClick = carWayClick;
    }

    @Override
    public void onSensorChanged(SensorEvent event) {
        this.carWayClick.mapView.rotation = event.values[0];
        this.carWayClick.mapView.scale = event.values[1];
        this.carWayClick.mapView.tilt = event.values[2];
        this.carWayClick.mapView.shareText = "x=" + Math.round(this.carWayClick.mapView.rotation) + ",y=" + Math.round(this.carWayClick.mapView.scale) + ",z=" + Math.round(this.carWayClick.mapView.tilt);
        // The bearing follows the first value only while the car position has neither latitude nor
        // longitude at exactly zero.
        if (!(ShowMapView.carLatLng.latitude == 0.0d || ShowMapView.carLatLng.longitude == 0.0d)) {
            this.carWayClick.mapView.aMap.moveCamera(CameraUpdateFactory.changeBearing(Math.round(this.carWayClick.mapView.rotation)));
        }
    }

    @Override
    public void onAccuracyChanged(Sensor sensor, int accuracy) {
    }
}
