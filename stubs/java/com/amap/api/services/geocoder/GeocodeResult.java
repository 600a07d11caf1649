// Stand-in for AMap's forward-geocoding result (com.amap.api.services.geocoder.GeocodeResult): the
// app only names it in OnGeocodeSearchListener and never makes a forward lookup.
package com.amap.api.services.geocoder;

public class GeocodeResult {
	private GeocodeResult() {
	}
}
