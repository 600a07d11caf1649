// Stand-in for AMap's geocoding service (com.amap.api.services.geocoder.GeocodeSearch): answers a
// reverse lookup on the main looper with an address written from the query's own coordinates
// (no network, no place names), result code 0.
package com.amap.api.services.geocoder;

import android.content.Context;
import android.os.Handler;

import com.amap.api.services.core.LatLonPoint;

import java.util.Locale;

public class GeocodeSearch {
	// Coordinate type of a query: the map's own coordinates (the other kind being raw GPS ones).
	public static final String AMAP = "amap";

	public interface OnGeocodeSearchListener {
		void onRegeocodeSearched(RegeocodeResult result, int rCode);

		void onGeocodeSearched(GeocodeResult result, int rCode);
	}

	private final Handler mainHandler;
	private OnGeocodeSearchListener listener;

	public GeocodeSearch(Context context) {
		mainHandler = new Handler(context.getMainLooper());
	}

	public void setOnGeocodeSearchListener(OnGeocodeSearchListener listener) {
		this.listener = listener;
	}

	public void getFromLocationAsyn(final RegeocodeQuery query) {
		mainHandler.post(() -> {
			if (listener != null) {
				listener.onRegeocodeSearched(new RegeocodeResult(new RegeocodeAddress(describe(query.point))), 0);
			}
		});
	}

	/* e.g. 22.531, 113.945 -> "北纬22.531000° 东经113.945000°" */
	static String describe(LatLonPoint point) {
		double lat = point.getLatitude(), lng = point.getLongitude();
		return String.format(Locale.US, "%s%.6f° %s%.6f°", lat < 0 ? "南纬" : "北纬", Math.abs(lat),
				lng < 0 ? "西经" : "东经", Math.abs(lng));
	}
}
