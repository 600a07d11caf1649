// Stand-in for AMap's camera change factory (com.amap.api.maps.CameraUpdateFactory): the camera
// moves the app asks for.
package com.amap.api.maps;

import com.amap.api.maps.model.LatLng;

public final class CameraUpdateFactory {
	private CameraUpdateFactory() {
	}

	public static CameraUpdate newLatLngZoom(LatLng target, float zoom) {
		return new CameraUpdate(target, zoom, 0, Float.NaN);
	}

	public static CameraUpdate zoomIn() {
		return new CameraUpdate(null, Float.NaN, 1, Float.NaN);
	}

	public static CameraUpdate zoomOut() {
		return new CameraUpdate(null, Float.NaN, -1, Float.NaN);
	}

	public static CameraUpdate changeBearing(float bearing) {
		return new CameraUpdate(null, Float.NaN, 0, bearing);
	}
}
