// Stand-in for AMap's UI settings (com.amap.api.maps.UiSettings): keeps the control and gesture
// switches as set. The stand-in draws no controls and takes no gestures.
package com.amap.api.maps;

public class UiSettings {
	private boolean zoomControlsEnabled, myLocationButtonEnabled, zoomGesturesEnabled, rotateGesturesEnabled,
			tiltGesturesEnabled;

	UiSettings() {
	}

	public void setZoomControlsEnabled(boolean enabled) {
		zoomControlsEnabled = enabled;
	}

	public void setMyLocationButtonEnabled(boolean enabled) {
		myLocationButtonEnabled = enabled;
	}

	public void setZoomGesturesEnabled(boolean enabled) {
		zoomGesturesEnabled = enabled;
	}

	public void setRotateGesturesEnabled(boolean enabled) {
		rotateGesturesEnabled = enabled;
	}

	public void setTiltGesturesEnabled(boolean enabled) {
		tiltGesturesEnabled = enabled;
	}
}
