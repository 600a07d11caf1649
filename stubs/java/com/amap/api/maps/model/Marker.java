// Stand-in for AMap's marker (com.amap.api.maps.model.Marker): a point on the map that keeps its
// position, icon, title and snippet as set; remove() takes it off the map it was added to.
package com.amap.api.maps.model;

import java.util.Collection;

public final class Marker {
	private final Collection<Marker> map;
	private LatLng position;
	private String title;
	private final String snippet;
	private BitmapDescriptor icon;

	public Marker(Collection<Marker> map, MarkerOptions options) {
		this.map = map;
		position = options.position;
		title = options.title;
		snippet = options.snippet;
		icon = options.icon;
	}

	public void setIcon(BitmapDescriptor icon) {
		this.icon = icon;
	}

	public void setPosition(LatLng position) {
		this.position = position;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public void remove() {
		map.remove(this);
	}

	/* The stand-in draws no info window, so there is none to hide. */
	public void hideInfoWindow() {
	}

	public LatLng getPosition() {
		return position;
	}

	public String getTitle() {
		return title;
	}

	public String getSnippet() {
		return snippet;
	}

	public BitmapDescriptor getIcon() {
		return icon;
	}
}
