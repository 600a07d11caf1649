// Stand-in for AMap's location fix (com.amap.api.location.AMapLocation): an Android Location with
// the error code of the lookup that produced it (0 = a good fix).
package com.amap.api.location;

import android.location.Location;

public class AMapLocation extends Location {
	private final AMapLocException exception;

	public AMapLocation(Location location, int errorCode) {
		super(location);
		exception = new AMapLocException(errorCode);
	}

	public AMapLocException getAMapException() {
		return exception;
	}
}
