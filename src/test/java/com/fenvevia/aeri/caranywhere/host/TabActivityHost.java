package com.fenvevia.aeri.caranywhere.host;

import android.app.Activity;
import android.app.LocalActivityManager;
import android.content.Intent;
import android.view.Window;

import org.robolectric.Robolectric;
import org.robolectric.Shadows;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.RealObject;
import org.robolectric.util.ReflectionHelpers;

import java.util.HashMap;
import java.util.Map;

/**
 * The phone's LocalActivityManager, which a TabActivity uses to run its tabs: each tab's activity is
 * started once, as a child of the tab host's activity, and its window is handed to the TabHost.
 */
@Implements(LocalActivityManager.class)
public class TabActivityHost {

	@RealObject
	private LocalActivityManager real;

	/**
	 * Maps each tab id to its activity, so a tab that was started once is reused.
	 */
	private final Map<String, Activity> started = new HashMap<String, Activity>();

	private String current;

	@Implementation
	protected Window startActivity(String id, Intent intent) {
		// Set even for an already started id, so switching back to that tab makes it current
		// again.
		current = id;
		Activity activity = started.get(id);
		if (activity == null) {
			Class<? extends Activity> type;
			try {
				// The intent needs an explicit component; an unknown class becomes an
				// IllegalArgumentException.
				type = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
			} catch (ClassNotFoundException e) {
				throw new IllegalArgumentException(e);
			}
			ActivityController<? extends Activity> controller = Robolectric.buildActivity(type, intent);
			// Set before create, so the child already sees the tab host's activity as its parent
			// in onCreate.
			Shadows.shadowOf(controller.get()).setParent(ReflectionHelpers.getField(real, "mParent"));
			// not made visible on its own: the TabHost adds its window's decor view to the tab content
			activity = controller.create().start().postCreate(null).resume().postResume().get();
			started.put(id, activity);
		}
		// For an id that was already started, the new intent is ignored.
		return activity.getWindow();
	}

	@Implementation
	protected Activity getCurrentActivity() {
		// Null until the first startActivity.
		return current == null ? null : started.get(current);
	}

	@Implementation
	protected Activity getActivity(String id) {
		return started.get(id);
	}
}
