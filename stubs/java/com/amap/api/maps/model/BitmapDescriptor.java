// Stand-in for AMap's marker image (com.amap.api.maps.model.BitmapDescriptor): names the drawable
// resource a marker shows.
package com.amap.api.maps.model;

public final class BitmapDescriptor {
	private final int resourceId;

	BitmapDescriptor(int resourceId) {
		this.resourceId = resourceId;
	}

	public int getResourceId() {
		return resourceId;
	}
}
