// Stand-in for AMap's location source (com.amap.api.maps.LocationSource): what the map's
// my-location layer starts and stops; the source hands fixes to the listener it was given.
package com.amap.api.maps;

import android.location.Location;

public interface LocationSource {
	void activate(OnLocationChangedListener listener);

	void deactivate();

	interface OnLocationChangedListener {
		void onLocationChanged(Location location);
	}
}
