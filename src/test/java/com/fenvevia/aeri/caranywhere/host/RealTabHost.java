package com.fenvevia.aeri.caranywhere.host;

import android.widget.TabHost;

import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowViewGroup;

/** The phone's own TabHost: replaces Robolectric's built-in TabHost shadows, so the real one runs. */
@Implements(TabHost.class)
public class RealTabHost extends ShadowViewGroup {

	/**
	 * Shadows no method, so every TabSpec call runs Android's own code.
	 */
	@Implements(TabHost.TabSpec.class)
	public static class RealTabSpec {
	}
}
