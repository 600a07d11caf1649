// Stand-in for AMap's camera change (com.amap.api.maps.CameraUpdate): what a move sets, applied by
// AMap.moveCamera. Unset parts (null target, NaN zoom or bearing) keep the camera's value.
package com.amap.api.maps;

import com.amap.api.maps.model.LatLng;

public final class CameraUpdate {
	final LatLng target;
	final float zoom;
	final float zoomBy;
	final float bearing;

	CameraUpdate(LatLng target, float zoom, float zoomBy, float bearing) {
		this.target = target;
		this.zoom = zoom;
		this.zoomBy = zoomBy;
		this.bearing = bearing;
	}
}
