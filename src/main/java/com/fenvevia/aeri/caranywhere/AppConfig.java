/*
 * Holds process-wide state as public static fields that screens read and write directly, along
 * with a native key and the service endpoints. keyBytes and the five URL constants are computed
 * once, when the class is first initialized. The caranywhere.server property therefore has to be
 * set before any code touches AppConfig. Nothing here is synchronized, so callers on several
 * threads rely on their own ordering.
 */
package com.fenvevia.aeri.caranywhere;

import android.app.Activity;
import android.widget.TabHost;

import com.fenvevia.aeri.caranywhere.energy.NativeCrypto;
import com.fenvevia.aeri.caranywhere.model.ScreenConfig;

import java.util.ArrayList;
import java.util.List;

public class AppConfig {

	public static int tabCount;
	public static boolean isOffline;
	
	public static int pageIndex = 0;
	
	public static int selectedIndex = -1;
	
	public static boolean isLoading = false;
	public static boolean isDialogShowing = false;
	public static int mode = 1;
	/**
	 * Shared list of open activities. Both logout listeners start LoginActivity and then call
	 * finish on every non-null entry.
	 */
	public static List<Activity> activityStack = new ArrayList<Activity>();
	public static boolean isDataLoaded = false;
	public static boolean isNotified = false;
	
	public static int userType = 0;

	public static boolean isRunning = false;
	public static int pendingRequest = 0;
	
	public static int pendingNotify = 0;	
	
	public static boolean isBound = false;
	
	public static int retryCount = 0;
	
	public static TabHost tabHost;
	public static ArrayList<ScreenConfig> cars = null;
	public static ArrayList bookings = null;
	
	public static int carIndex = 0;
	
	public static boolean pinAccepted = false;
	public static boolean isPaused = false;
	
	public static int viewState = 0;
	
	public static int tempCount = 0;
			
	public static String appType = "6";
	
	/**
	 * Returns whatever NativeCrypto.encryptParam gives for the argument, unchanged.
	 */
	public static String decrypt(String encrypted) {
		return NativeCrypto.encryptParam(encrypted);
	}

	/**
	 * Initialized during class loading, so NativeCrypto.deriveKey runs on the first use of
	 * AppConfig. If it throws, class initialization fails and every later access to AppConfig
	 * fails as well.
	 */
	public static final byte[] keyBytes = loadKey();

	public static byte[] loadKey() {
		return NativeCrypto.deriveKey();
	}
	
	public static boolean isEnabled = true;
	
	public static String yearVersion = "2015";

	// 系统属性 caranywhere.server 设置时替换服务器主机名
	public static String serverHost(String host) {
		return System.getProperty("caranywhere.server", host);
	}

	/**
	 * Each endpoint is built once, at class initialization, so changing the property later has no
	 * effect on it. The primary and backup variants differ only in host and port, and helpUrl is
	 * built from the secondary host alone.
	 */
	public static final String bulletinUrl = "http://" + serverHost("primary-host.example") + ":8012/PhoneBulletinService.asmx";

	public static final String bulletinBackupUrl = "http://" + serverHost("secondary-host.example") + ":8298/PhoneBulletinService.asmx";

	public static final String bookingUrl = "http://" + serverHost("primary-host.example") + ":8012/phone_web/BookingResultList/BookingResultListWithTemper.aspx";

	public static final String bookingBackupUrl = "http://" + serverHost("secondary-host.example") + ":8298/phone_web/BookingResultList/BookingResultListWithTemper.aspx";

	public static final String helpUrl = "http://" + serverHost("secondary-host.example") + ":8298/phone_web/Help/Help.aspx";

}
