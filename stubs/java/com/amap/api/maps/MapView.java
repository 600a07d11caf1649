// Stand-in for AMap's map view (com.amap.api.maps.MapView): a plain android View usable in a layout
// that holds one AMap. It renders no map.
package com.amap.api.maps;

import android.content.Context;
import android.os.Bundle;
import android.util.AttributeSet;
import android.view.View;

public class MapView extends View {
	private AMap map;

	public MapView(Context context) {
		super(context);
	}

	public MapView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public MapView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	public AMap getMap() {
		if (map == null) {
			map = new AMap(this);
		}
		return map;
	}

	public void onCreate(Bundle savedInstanceState) {
		if (savedInstanceState != null) {
			getMap().restoreCamera(savedInstanceState);
		}
	}

	/* No render thread runs, so there is nothing to resume or pause. */
	public void onResume() {
	}

	public void onPause() {
	}

	public void onDestroy() {
		getMap().clear();
	}

	public void onSaveInstanceState(Bundle outState) {
		getMap().saveCamera(outState);
	}
}
