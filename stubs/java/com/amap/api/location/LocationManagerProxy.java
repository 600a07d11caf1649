// Stand-in for AMap's location client (com.amap.api.location.LocationManagerProxy): hands the
// phone's fixes from Android's LocationManager to the listener, as AMapLocation, on the main looper.
package com.amap.api.location;

import android.content.Context;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.Handler;

import java.util.HashMap;
import java.util.Map;

public class LocationManagerProxy {
	private final LocationManager manager;
	private final Handler mainHandler;
	private final Map<AMapLocationListener, LocationListener> relays = new HashMap<AMapLocationListener, LocationListener>();

	private LocationManagerProxy(Context context) {
		manager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
		mainHandler = new Handler(context.getMainLooper());
	}

	public static LocationManagerProxy getInstance(Context context) {
		return new LocationManagerProxy(context);
	}

	public void requestLocationData(String provider, long minTime, float minDistance,
			final AMapLocationListener listener) {
		removeUpdates(listener);
		final LocationListener relay = location -> listener.onLocationChanged(new AMapLocation(location, 0));
		relays.put(listener, relay);
		manager.requestLocationUpdates(provider, minTime, minDistance, relay, mainHandler.getLooper());
		// The phone's last fix, if it has one, comes first, as a started provider would give it.
		final Location last = manager.getLastKnownLocation(provider);
		if (last != null) {
			mainHandler.post(() -> {
				if (relays.get(listener) == relay) {
					relay.onLocationChanged(last);
				}
			});
		}
	}

	public void removeUpdates(AMapLocationListener listener) {
		LocationListener relay = relays.remove(listener);
		if (relay != null) {
			manager.removeUpdates(relay);
		}
	}

	public void destroy() {
		for (LocationListener relay : relays.values()) {
			manager.removeUpdates(relay);
		}
		relays.clear();
	}
}
