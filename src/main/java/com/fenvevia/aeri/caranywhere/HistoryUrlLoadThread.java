/*
 * Builds the booking-history URL off the UI thread, then loads it into the owner's WebView. Each
 * query value is encrypted with ByteCipher under the key from AppConfig.loadKey and hex-encoded by
 * NativeCrypto; the device ID and the owner's password are MD5-hashed before encryption. The
 * current car, AppConfig.cars at carIndex, decides the base URL, the name of one parameter and the
 * autoType value. The finished URL is stored in owner.content, which the UI-thread runnable then
 * reads.
 */
package com.fenvevia.aeri.caranywhere;

import android.telephony.TelephonyManager;
import android.webkit.WebSettings;
import android.webkit.WebView;

import com.fenvevia.aeri.caranywhere.energy.ByteCipher;
import com.fenvevia.aeri.caranywhere.energy.NativeCrypto;

import java.security.MessageDigest;

class HistoryUrlLoadThread extends Thread {
    final HistoryBooking owner;

    HistoryUrlLoadThread(HistoryBooking historyBooking) {
        this.owner = historyBooking;
    }

    public void run() {
        // Any exception, for instance an empty car list or a missing device ID, is swallowed, and
        // then nothing is loaded into the WebView.
        try {
            String str = ((TelephonyManager) owner.getSystemService("phone")).getDeviceId();
            MessageDigest md = MessageDigest.getInstance("MD5");
            byte[] key = AppConfig.loadKey();
            String str1 = NativeCrypto.bytesToHexString(ByteCipher.encrypt(key, "mobile".getBytes()));
            String str2 = NativeCrypto.bytesToHexString(ByteCipher.encrypt(key, "123456".getBytes()));
            // MessageDigest.digest resets the instance, so the same md can be reused below for the
            // password hash.
            String str3 = NativeCrypto.bytesToHexString(ByteCipher.encrypt(key, md.digest(str.getBytes())));
            String str4 = NativeCrypto.bytesToHexString(ByteCipher.encrypt(key, new StringBuilder(String.valueOf(owner.userId)).toString().getBytes()));
            String str5 = NativeCrypto.bytesToHexString(ByteCipher.encrypt(key, owner.keyBytes));
            String str6 = NativeCrypto.bytesToHexString(ByteCipher.encrypt(key, md.digest(owner.password.getBytes())));
            String carType = AppConfig.cars.get(AppConfig.carIndex).getPath();
            // map the car series name to its autoType code
            int autoType = 1;
            // A path that matches none of the three names keeps the default autoType of 1.
            if (carType.equals("\u601d\u9510")) {
                autoType = 2;
            }
            if (carType.equals("\u79e6")) {
                autoType = 3;
            }
            if (carType.equals("S7")) {
                autoType = 4;
            }
            String str7 = NativeCrypto.bytesToHexString(ByteCipher.encrypt(key, String.valueOf(autoType).getBytes()));
            String str8 = NativeCrypto.bytesToHexString(ByteCipher.encrypt(key, new StringBuilder(String.valueOf(owner.requestCode)).toString().getBytes()));
            // An offsetY of 1 selects bookingUrl and sends the fifth value as imsiMD5. Any other
            // value selects bookingBackupUrl and sends the same value as vin.
            if (AppConfig.cars.get(AppConfig.carIndex).getOffsetY() == 1) {
                owner.content = new StringBuilder(String.valueOf(AppConfig.bookingUrl)).append("?appName=").append(str1).append("&appPassword=").append(str2).append("&imeiMD5=").append(str3).append("&userID=").append(str4).append("&imsiMD5=").append(str5).append("&commandPwd=").append(str6).append("&autoType=").append(str7).append("&version=").append(str8).toString();
            } else {
                owner.content = new StringBuilder(String.valueOf(AppConfig.bookingBackupUrl)).append("?appName=").append(str1).append("&appPassword=").append(str2).append("&imeiMD5=").append(str3).append("&userID=").append(str4).append("&vin=").append(str5).append("&commandPwd=").append(str6).append("&autoType=").append(str7).append("&version=").append(str8).toString();
            }
            // the WebView is driven from the UI thread
            owner.runOnUiThread(new Runnable() {
                public void run() {
                    // The WebView is looked up here on the UI thread and kept in owner.webView for
                    // later use.
                    owner.webView = (WebView) owner.findViewById(R.id.history_webview);
                    WebSettings webSettings = owner.webView.getSettings();
                    webSettings.setJavaScriptEnabled(true);
                    webSettings.setBuiltInZoomControls(false);
                    webSettings.setSupportZoom(false);
                    // Cache mode 2 is WebSettings.LOAD_NO_CACHE, so the history page is fetched
                    // from the network rather than from the cache.
                    webSettings.setCacheMode(2);
                    owner.webView.loadUrl(owner.content);
                }
            });
        } catch (Exception ignored) {
        }
    }
}
