/*
 * Reads the version code and version name that PackageManager reports for the literally named
 * package "com.fenvevia.aeri.caranywhere". If that package is not found, the error is logged under
 * the "Config" tag and a fallback value is returned instead of an exception.
 */
package com.fenvevia.aeri.caranywhere.config;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.util.Log;

public class AppVersion {
    public static int getVersionCode(Context context) {
        // The method returns -1 when the lookup throws NameNotFoundException.
        int versionCode = -1;
        try {
            PackageManager packageManager = context.getPackageManager();
            PackageInfo packageInfo = packageManager.getPackageInfo("com.fenvevia.aeri.caranywhere", 0);
            versionCode = packageInfo.versionCode;
        } catch (PackageManager.NameNotFoundException e) {
            Log.e("Config", e.getMessage());
        }
        return versionCode;
    }
    
    public static String getVersionName(Context context) {
        // The method returns an empty string when the package is not found.
        String versionName = "";
        try {
            PackageManager packageManager = context.getPackageManager();
            PackageInfo packageInfo = packageManager.getPackageInfo("com.fenvevia.aeri.caranywhere", 0);
            versionName = packageInfo.versionName;
        } catch (PackageManager.NameNotFoundException e) {
            Log.e("Config", e.getMessage());
        }
        return versionName;
    }
}
