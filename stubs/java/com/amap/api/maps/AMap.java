// Stand-in for AMap's map object (com.amap.api.maps.AMap): keeps the markers, polylines and camera
// that the app sets and reports them back. No tiles are drawn and nothing goes to the network.
package com.amap.api.maps;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.location.Location;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.View;

import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.Marker;
import com.amap.api.maps.model.MarkerOptions;
import com.amap.api.maps.model.PolylineOptions;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public class AMap {
	// ShowMapView starts mapMode at this value and ModeClickListener2 reads mode 1 as the car view.
	public static final int MAP_TYPE_NORMAL = 1;

	public interface InfoWindowAdapter {
		View getInfoWindow(Marker marker);

		View getInfoContents(Marker marker);
	}

	public interface OnInfoWindowClickListener {
		void onInfoWindowClick(Marker marker);
	}

	public interface OnMapClickListener {
		void onMapClick(LatLng point);
	}

	public interface OnMapScreenShotListener {
		void onMapScreenShot(Bitmap bitmap);
	}

	public interface OnMarkerClickListener {
		boolean onMarkerClick(Marker marker);
	}

	private final MapView view;
	private final UiSettings uiSettings = new UiSettings();
	// Markers and polylines may be added from worker threads (RoutePolylineThread).
	private final List<Marker> markers = new CopyOnWriteArrayList<Marker>();
	private final List<PolylineOptions> polylines = new CopyOnWriteArrayList<PolylineOptions>();
	private LatLng cameraTarget;
	private float zoom = 10;
	private float bearing;
	private LocationSource locationSource;
	private Location myLocation;
	private int myLocationType;
	// Kept as set; the stand-in draws nothing that can be tapped, so they are not called.
	private OnInfoWindowClickListener infoWindowClickListener;
	private OnMapClickListener mapClickListener;
	private OnMarkerClickListener markerClickListener;

	AMap(MapView view) {
		this.view = view;
	}

	public UiSettings getUiSettings() {
		return uiSettings;
	}

	public void setLocationSource(LocationSource source) {
		locationSource = source;
	}

	/* The my-location layer starts and stops the location source, which feeds it the phone's fixes. */
	public void setMyLocationEnabled(boolean enabled) {
		if (locationSource == null) {
			return;
		}
		if (enabled) {
			locationSource.activate(location -> myLocation = location);
		} else {
			locationSource.deactivate();
		}
	}


	public void setMyLocationType(int type) {
		myLocationType = type;
	}

	public void setOnInfoWindowClickListener(OnInfoWindowClickListener listener) {
		infoWindowClickListener = listener;
	}

	public void setOnMapClickListener(OnMapClickListener listener) {
		mapClickListener = listener;
	}

	public void setOnMarkerClickListener(OnMarkerClickListener listener) {
		markerClickListener = listener;
	}

	public Marker addMarker(MarkerOptions options) {
		Marker marker = new Marker(markers, options);
		markers.add(marker);
		return marker;
	}

	public void addPolyline(PolylineOptions options) {
		polylines.add(options);
	}

	public void moveCamera(CameraUpdate update) {
		if (update.target != null) {
			cameraTarget = update.target;
		}
		if (!Float.isNaN(update.zoom)) {
			zoom = update.zoom;
		}
		zoom += update.zoomBy;
		if (!Float.isNaN(update.bearing)) {
			bearing = update.bearing;
		}
	}

	/* Nothing is drawn, so the camera goes straight to its end position. */
	public void animateCamera(CameraUpdate update) {
		moveCamera(update);
	}

	public void clear() {
		markers.clear();
		polylines.clear();
	}

	/* Answers on the main looper with the map view drawn into a bitmap (null while it has no size). */
	public void getMapScreenShot(final OnMapScreenShotListener listener) {
		new Handler(Looper.getMainLooper()).post(() -> {
			Bitmap shot = null;
			if (view.getWidth() > 0 && view.getHeight() > 0) {
				shot = Bitmap.createBitmap(view.getWidth(), view.getHeight(), Bitmap.Config.ARGB_8888);
				view.draw(new Canvas(shot));
			}
			listener.onMapScreenShot(shot);
		});
	}

	public List<Marker> getMarkers() {
		return new ArrayList<Marker>(markers);
	}

	public List<PolylineOptions> getPolylines() {
		return new ArrayList<PolylineOptions>(polylines);
	}

	public LatLng getCameraTarget() {
		return cameraTarget;
	}

	public float getZoom() {
		return zoom;
	}

	public float getBearing() {
		return bearing;
	}

	void saveCamera(Bundle out) {
		if (cameraTarget != null) {
			out.putDouble("amap.latitude", cameraTarget.latitude);
			out.putDouble("amap.longitude", cameraTarget.longitude);
		}
		out.putFloat("amap.zoom", zoom);
		out.putFloat("amap.bearing", bearing);
	}

	void restoreCamera(Bundle in) {
		if (in.containsKey("amap.latitude")) {
			cameraTarget = new LatLng(in.getDouble("amap.latitude"), in.getDouble("amap.longitude"));
		}
		zoom = in.getFloat("amap.zoom", zoom);
		bearing = in.getFloat("amap.bearing", bearing);
	}
}
