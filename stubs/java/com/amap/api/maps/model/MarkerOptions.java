// Stand-in for AMap's marker description (com.amap.api.maps.model.MarkerOptions): the chainable
// settings a marker is added with.
package com.amap.api.maps.model;

public final class MarkerOptions {
	LatLng position;
	String title, snippet;
	BitmapDescriptor icon;
	/**
	 * Marker copies neither the anchor nor draggable, so, unlike AMap, they never change where a
	 * marker sits or whether it drags.
	 */
	float anchorU = 0.5f, anchorV = 1.0f;
	boolean draggable;

	public MarkerOptions anchor(float u, float v) {
		anchorU = u;
		anchorV = v;
		return this;
	}

	public MarkerOptions draggable(boolean draggable) {
		this.draggable = draggable;
		return this;
	}

	public MarkerOptions icon(BitmapDescriptor icon) {
		this.icon = icon;
		return this;
	}

	public MarkerOptions position(LatLng position) {
		this.position = position;
		return this;
	}

	public MarkerOptions title(String title) {
		this.title = title;
		return this;
	}

	public MarkerOptions snippet(String snippet) {
		this.snippet = snippet;
		return this;
	}
}
