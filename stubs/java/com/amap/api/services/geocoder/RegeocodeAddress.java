// Stand-in for AMap's reverse-geocoded address (com.amap.api.services.geocoder.RegeocodeAddress):
// the one-line address of a point.
package com.amap.api.services.geocoder;

public class RegeocodeAddress {
	private final String formatAddress;

	RegeocodeAddress(String formatAddress) {
		this.formatAddress = formatAddress;
	}

	public String getFormatAddress() {
		return formatAddress;
	}
}
