// Stand-in for AMap's provider names (com.amap.api.location.LocationProviderProxy): AMap's network
// positioning is the phone's network location provider here.
package com.amap.api.location;

import android.location.LocationManager;

public final class LocationProviderProxy {
	public static final String AMapNetwork = LocationManager.NETWORK_PROVIDER;

	private LocationProviderProxy() {
	}
}
