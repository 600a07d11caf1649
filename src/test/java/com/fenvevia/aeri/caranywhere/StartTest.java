/*
 * Starts the app from its launcher, follows the activities it opens, and checks that the chain
 * ends on LoginActivity with the login field and button shown.
 */
package com.fenvevia.aeri.caranywhere;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.View;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class StartTest {

	@Test
	public void launcherEndsOnTheLoginScreen() throws Exception {
		Activity front = RunApp.follow(RunApp.launch());
		assertEquals(LoginActivity.class, front.getClass());
		assertTrue(front.findViewById(R.id.etLogin).isShown());
		assertTrue(front.findViewById(R.id.buttonLogin).isShown());
	}
}
