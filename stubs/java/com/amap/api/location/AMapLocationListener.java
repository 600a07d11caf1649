// Stand-in for AMap's location listener (com.amap.api.location.AMapLocationListener): an Android
// LocationListener that also takes the AMap form of a fix.
package com.amap.api.location;

import android.location.LocationListener;

public interface AMapLocationListener extends LocationListener {
	void onLocationChanged(AMapLocation location);
}
