/*
 * Sends one remote command for the map screen's vehicle through WebServiceClient, then repeatedly
 * polls for the command's status and reports a single outcome to the screen's timeoutHandler. The
 * thread reads state from ShowMapView: the device id from its system service, a random code, the
 * limit, userId, numberValue and the static keyBytes. It builds credential strings from these and
 * from AppConfig. The first request is followed by up to ten status polls spaced 5 or 10 seconds
 * apart, and the poll results can trigger a second request with its own five polls. Each branch
 * ends by posting one handler message, and any exception is turned into message 3.
 */
package com.fenvevia.aeri.caranywhere;

import android.os.Bundle;
import android.os.Message;
import android.telephony.TelephonyManager;

import com.fenvevia.aeri.caranywhere.energy.WebServiceClient;

import java.security.MessageDigest;

/**
 * Runs on its own thread because it sleeps for up to about 90 seconds and makes blocking web
 * calls. It touches the screen only through timeoutHandler messages and reads of mapView fields.
 */
class DeviceVerifyThread extends Thread {
    /**
     * Opaque command data, passed unchanged to both remoteControlWithCondition calls.
     */
    private final String payload;
    /**
     * Command selector, forwarded as-is next to payload in both requests.
     */
    private final int mode;
    /**
     * Package-visible back reference, and the thread's only source of per-user values and of the
     * handler that receives the outcome.
     */
    final ShowMapView mapView;

    /**
     * Only stores its arguments, so nothing is sent until start() runs run() on the new thread.
     */
    DeviceVerifyThread(ShowMapView mapView, int mode, String payload) {
        this.mapView = mapView;
        this.mode = mode;
        this.payload = payload;
    }

    /**
     * Returns nothing; its result is the handler message it posts. what=1 carries the server's
     * text on a nonzero result code. what=0 carries either "code,text,status" or "code,status", so
     * the receiver must accept both. Empty message 6 means final status 0 or 4, 5 means some other
     * final status, and 3 means an exception.
     */
    @Override
    public void run() {
        // One try wraps the whole flow. A null device id, a non-numeric result field, a reply with
        // fewer than three comma fields, or an interrupted sleep all end up as message 3.
        try {
            // "phone" is the TELEPHONY_SERVICE key. If getDeviceId returns null, the getBytes
            // calls below throw NullPointerException, which the catch reports as message 3.
            String deviceid = ((TelephonyManager) this.mapView.getSystemService("phone")).getDeviceId();
            // The same digest object is reused for every call. digest(byte[]) resets it after each
            // hash, so each digest.digest(deviceid.getBytes()) yields the same 16-byte MD5 value
            // rather than a running hash.
            MessageDigest digest = MessageDigest.getInstance("MD5");
            // Passed as the last argument of every remote call, so the first request, the polls
            // and the resend all use one loaded value.
            byte[] addressUrl = AppConfig.loadKey();
            WebServiceClient client = new WebServiceClient();
            // A single random int ties the three credential strings of this request together. The
            // resend branch draws a new one instead of reusing this value.
            int code = this.mapView.randomCode();
            // Plain text is the code followed by the literal digits. With code 42 the input to
            // decrypt is "42123456".
            String mobile_financePwd = AppConfig.decrypt(code + "123456");
            // String concatenation, not addition. With limit 3 and code 42 the input is "342".
            String financePwd_mobile = AppConfig.decrypt(String.valueOf(this.mapView.limit) + code);
            // The reply is split on commas: field 0 is a numeric result code with 0 meaning
            // accepted, and field 1 is text. String.split drops trailing empty fields, so a reply
            // like "1," yields length 1, and reading field 1 then throws and becomes message 3.
            // The last composite with limit 3 and code 42 is "3|42|" plus the decrypted
            // "mobile42".
            String[] authResult = client.remoteControlWithCondition("mobile|" + code + "|" + mobile_financePwd, code + "|" + financePwd_mobile + "|" + "123456", digest.digest(deviceid.getBytes()), this.mapView.userId, this.mapView.numberValue, ShowMapView.keyBytes, this.payload, this.mode, this.mapView.limit + "|" + code + "|" + AppConfig.decrypt("mobile" + code), 0, "", addressUrl).split(",");
            // Declared once and reassigned in whichever branch posts the outcome. Each branch
            // builds a fresh Message rather than reusing one.
            Message msg;
            Bundle data;
            // A nonzero code means the command was refused. No polling follows, and the else
            // branch posts the server text as what=1.
            if (Integer.parseInt(authResult[0]) == 0) {
                // Poll the command status; status "3" ends the polling early
                sleep(5000);
                // First status poll after 5 seconds. Each poll reply uses field 0 as the result
                // code, field 1 as text and field 2 as the command status.
                String[] resultInfo = client.getRemoteResultInfo(this.mapView.userId, digest.digest(deviceid.getBytes()), ShowMapView.keyBytes, this.mapView.numberValue, addressUrl, AppConfig.bulletinUrl).split(",");
                // A nonzero poll code stops all polling at once and posts field 1 as what=1.
                if (Integer.parseInt(resultInfo[0]) == 0) {
                    // Status "3" on this first poll jumps to the else branch, which posts
                    // "code,status" and omits field 1.
                    if (!resultInfo[2].equals("3")) {
                        // Second poll after another 5 seconds, so 10 seconds have passed since the
                        // command was sent.
                        sleep(5000);
                        resultInfo = client.getRemoteResultInfo(this.mapView.userId, digest.digest(deviceid.getBytes()), ShowMapView.keyBytes, this.mapView.numberValue, addressUrl, AppConfig.bulletinUrl).split(",");
                        if (Integer.parseInt(resultInfo[0]) == 0) {
                            if (!resultInfo[2].equals("3")) {
                                // From the third poll on the gap is 10 seconds. The third poll
                                // runs at 20 seconds and the fourth at 30 seconds.
                                sleep(10000);
                                resultInfo = client.getRemoteResultInfo(this.mapView.userId, digest.digest(deviceid.getBytes()), ShowMapView.keyBytes, this.mapView.numberValue, addressUrl, AppConfig.bulletinUrl).split(",");
                                if (Integer.parseInt(resultInfo[0]) == 0) {
                                    if (!resultInfo[2].equals("3")) {
                                        sleep(10000);
                                        resultInfo = client.getRemoteResultInfo(this.mapView.userId, digest.digest(deviceid.getBytes()), ShowMapView.keyBytes, this.mapView.numberValue, addressUrl, AppConfig.bulletinUrl).split(",");
                                        if (Integer.parseInt(resultInfo[0]) == 0) {
                                            if (!resultInfo[2].equals("3")) {
                                                // Fifth poll at 40 seconds. Unlike the earlier
                                                // polls, its status is sorted into three cases: "0"
                                                // keeps polling, "1" or "2" resends the command, and
                                                // anything else ends here.
                                                sleep(10000);
                                                resultInfo = client.getRemoteResultInfo(this.mapView.userId, digest.digest(deviceid.getBytes()), ShowMapView.keyBytes, this.mapView.numberValue, addressUrl, AppConfig.bulletinUrl).split(",");
                                                if (Integer.parseInt(resultInfo[0]) == 0) {
                                                    // Only "0" reaches polls six to ten. At this
                                                    // checkpoint "3" does not end in the short
                                                    // "code,status" form; it falls through to the full
                                                    // three-field message at the else branch.
                                                    if (resultInfo[2].equals("0")) {
                                                        // Sixth poll at 50 seconds. Up to five more polls
                                                        // follow, 10 seconds apart, ending with the tenth at
                                                        // 90 seconds.
                                                        sleep(10000);
                                                        resultInfo = client.getRemoteResultInfo(this.mapView.userId, digest.digest(deviceid.getBytes()), ShowMapView.keyBytes, this.mapView.numberValue, addressUrl, AppConfig.bulletinUrl).split(",");
                                                        if (Integer.parseInt(resultInfo[0]) == 0) {
                                                            // In polls six to nine only "3" stops early. Any
                                                            // other status, including "1", "2" or "4", just
                                                            // waits for the next poll.
                                                            if (!resultInfo[2].equals("3")) {
                                                                sleep(10000);
                                                                resultInfo = client.getRemoteResultInfo(this.mapView.userId, digest.digest(deviceid.getBytes()), ShowMapView.keyBytes, this.mapView.numberValue, addressUrl, AppConfig.bulletinUrl).split(",");
                                                                if (Integer.parseInt(resultInfo[0]) == 0) {
                                                                    if (!resultInfo[2].equals("3")) {
                                                                        sleep(10000);
                                                                        resultInfo = client.getRemoteResultInfo(this.mapView.userId, digest.digest(deviceid.getBytes()), ShowMapView.keyBytes, this.mapView.numberValue, addressUrl, AppConfig.bulletinUrl).split(",");
                                                                        if (Integer.parseInt(resultInfo[0]) == 0) {
                                                                            if (!resultInfo[2].equals("3")) {
                                                                                sleep(10000);
                                                                                resultInfo = client.getRemoteResultInfo(this.mapView.userId, digest.digest(deviceid.getBytes()), ShowMapView.keyBytes, this.mapView.numberValue, addressUrl, AppConfig.bulletinUrl).split(",");
                                                                                if (Integer.parseInt(resultInfo[0]) == 0) {
                                                                                    // Ninth poll check; a "3" here posts the full
                                                                                    // three-field what=0 message from the else branch
                                                                                    // below.
                                                                                    if (!resultInfo[2].equals("3")) {
                                                                                        sleep(10000);
                                                                                        // Tenth and last poll of this sequence. Its status
                                                                                        // is resolved into a final message with no further
                                                                                        // waiting.
                                                                                        resultInfo = client.getRemoteResultInfo(this.mapView.userId, digest.digest(deviceid.getBytes()), ShowMapView.keyBytes, this.mapView.numberValue, addressUrl, AppConfig.bulletinUrl).split(",");
                                                                                        if (Integer.parseInt(resultInfo[0]) == 0) {
                                                                                            // Final mapping at the last poll: "0" (still pending
                                                                                            // after 90 seconds) and "4" both post empty message
                                                                                            // 6, "3" posts the full what=0 text, and any other
                                                                                            // status posts 5.
                                                                                            if (resultInfo[2].equals("0")) {
                                                                                                this.mapView.timeoutHandler.sendEmptyMessage(6);
                                                                                            } else if (resultInfo[2].equals("4")) {
                                                                                                this.mapView.timeoutHandler.sendEmptyMessage(6);
                                                                                            } else if (resultInfo[2].equals("3")) {
                                                                                                // Status "3" at the tenth poll carries all three
                                                                                                // fields, e.g. "0,done,3" for a reply of that shape.
                                                                                                msg = new Message();
                                                                                                data = new Bundle();
                                                                                                data.putString("message", resultInfo[0] + "," + resultInfo[1] + "," + resultInfo[2]);
                                                                                                msg.setData(data);
                                                                                                msg.what = 0;
                                                                                                this.mapView.timeoutHandler.sendMessage(msg);
                                                                                            } else {
                                                                                                // Catches statuses such as "1" or "2" still showing
                                                                                                // at the last poll, plus any unrecognised value.
                                                                                                this.mapView.timeoutHandler.sendEmptyMessage(5);
                                                                                            }
                                                                                        } else {
                                                                                            // The tenth poll itself returned a nonzero result
                                                                                            // code; only its text field is forwarded.
                                                                                            msg = new Message();
                                                                                            data = new Bundle();
                                                                                            data.putString("message", resultInfo[1]);
                                                                                            msg.setData(data);
                                                                                            msg.what = 1;
                                                                                            this.mapView.timeoutHandler.sendMessage(msg);
                                                                                        }
                                                                                    } else {
                                                                                        // Status "3" reached at the ninth poll. Polls six to
                                                                                        // nine report the three-field form, unlike polls one
                                                                                        // to four.
                                                                                        msg = new Message();
                                                                                        data = new Bundle();
                                                                                        data.putString("message", resultInfo[0] + "," + resultInfo[1] + "," + resultInfo[2]);
                                                                                        msg.setData(data);
                                                                                        msg.what = 0;
                                                                                        this.mapView.timeoutHandler.sendMessage(msg);
                                                                                    }
                                                                                } else {
                                                                                    // Nonzero result code on the ninth poll.
                                                                                    msg = new Message();
                                                                                    data = new Bundle();
                                                                                    data.putString("message", resultInfo[1]);
                                                                                    msg.setData(data);
                                                                                    msg.what = 1;
                                                                                    this.mapView.timeoutHandler.sendMessage(msg);
                                                                                }
                                                                            } else {
                                                                                // Status "3" at the eighth poll, at 70 seconds.
                                                                                msg = new Message();
                                                                                data = new Bundle();
                                                                                data.putString("message", resultInfo[0] + "," + resultInfo[1] + "," + resultInfo[2]);
                                                                                msg.setData(data);
                                                                                msg.what = 0;
                                                                                this.mapView.timeoutHandler.sendMessage(msg);
                                                                            }
                                                                        } else {
                                                                            // Nonzero result code on the eighth poll.
                                                                            msg = new Message();
                                                                            data = new Bundle();
                                                                            data.putString("message", resultInfo[1]);
                                                                            msg.setData(data);
                                                                            msg.what = 1;
                                                                            this.mapView.timeoutHandler.sendMessage(msg);
                                                                        }
                                                                    } else {
                                                                        // Status "3" at the seventh poll, at 60 seconds.
                                                                        msg = new Message();
                                                                        data = new Bundle();
                                                                        data.putString("message", resultInfo[0] + "," + resultInfo[1] + "," + resultInfo[2]);
                                                                        msg.setData(data);
                                                                        msg.what = 0;
                                                                        this.mapView.timeoutHandler.sendMessage(msg);
                                                                    }
                                                                } else {
                                                                    // Nonzero result code on the seventh poll.
                                                                    msg = new Message();
                                                                    data = new Bundle();
                                                                    data.putString("message", resultInfo[1]);
                                                                    msg.setData(data);
                                                                    msg.what = 1;
                                                                    this.mapView.timeoutHandler.sendMessage(msg);
                                                                }
                                                            } else {
                                                                // Status "3" at the sixth poll, at 50 seconds.
                                                                msg = new Message();
                                                                data = new Bundle();
                                                                data.putString("message", resultInfo[0] + "," + resultInfo[1] + "," + resultInfo[2]);
                                                                msg.setData(data);
                                                                msg.what = 0;
                                                                this.mapView.timeoutHandler.sendMessage(msg);
                                                            }
                                                        } else {
                                                            // Nonzero result code on the sixth poll.
                                                            msg = new Message();
                                                            data = new Bundle();
                                                            data.putString("message", resultInfo[1]);
                                                            msg.setData(data);
                                                            msg.what = 1;
                                                            this.mapView.timeoutHandler.sendMessage(msg);
                                                        }
                                                    } else if (!resultInfo[2].equals("1") && !resultInfo[2].equals("2")) {
                                                        // "4" at the fifth poll is treated like a final "0"
                                                        // or "4" at the tenth poll and posts message 6.
                                                        if (resultInfo[2].equals("4")) {
                                                            this.mapView.timeoutHandler.sendEmptyMessage(6);
                                                        } else {
                                                            // Every other fifth-poll status, including "3",
                                                            // posts all three fields as what=0.
                                                            msg = new Message();
                                                            data = new Bundle();
                                                            data.putString("message", resultInfo[0] + "," + resultInfo[1] + "," + resultInfo[2]);
                                                            msg.setData(data);
                                                            msg.what = 0;
                                                            this.mapView.timeoutHandler.sendMessage(msg);
                                                        }
                                                    } else {
                                                        // Status 1 or 2: send the command again and poll anew
                                                        int mob_fin = this.mapView.randomCode();
                                                        // Same argument order, digest, user values, payload
                                                        // and mode as the first request. Only the random
                                                        // code changes, e.g. mob_fin 7 with limit 3 gives
                                                        // decrypt inputs "7123456", "37" and "mobile7".
                                                        String[] authResults2 = client.remoteControlWithCondition("mobile|" + mob_fin + "|" + AppConfig.decrypt(mob_fin + "123456"), mob_fin + "|" + AppConfig.decrypt(String.valueOf(this.mapView.limit) + mob_fin) + "|" + "123456", digest.digest(deviceid.getBytes()), this.mapView.userId, this.mapView.numberValue, ShowMapView.keyBytes, this.payload, this.mode, this.mapView.limit + "|" + mob_fin + "|" + AppConfig.decrypt("mobile" + mob_fin), 0, "", addressUrl).split(",");
                                                        // A nonzero code on the resend ends the flow with
                                                        // its text as what=1, without any polling.
                                                        if (Integer.parseInt(authResults2[0]) == 0) {
                                                            // The resend sequence uses five polls at a flat 10
                                                            // seconds each, 50 seconds in all, on top of the 40
                                                            // seconds already spent.
                                                            sleep(10000);
                                                            String[] authResultsInfo2 = client.getRemoteResultInfo(this.mapView.userId, digest.digest(deviceid.getBytes()), ShowMapView.keyBytes, this.mapView.numberValue, addressUrl, AppConfig.bulletinUrl).split(",");
                                                            // A nonzero code on a resend poll posts that poll's
                                                            // text as what=1.
                                                            if (Integer.parseInt(authResultsInfo2[0]) == 0) {
                                                                // Status "3" on the first resend poll ends with the
                                                                // full three-field message, unlike the short form
                                                                // used in the first sequence's opening polls.
                                                                if (!authResultsInfo2[2].equals("3")) {
                                                                    sleep(10000);
                                                                    authResultsInfo2 = client.getRemoteResultInfo(this.mapView.userId, digest.digest(deviceid.getBytes()), ShowMapView.keyBytes, this.mapView.numberValue, addressUrl, AppConfig.bulletinUrl).split(",");
                                                                    if (Integer.parseInt(authResultsInfo2[0]) == 0) {
                                                                        // Second resend poll, at 20 seconds after the
                                                                        // resend; only "3" ends it early.
                                                                        if (!authResultsInfo2[2].equals("3")) {
                                                                            sleep(10000);
                                                                            authResultsInfo2 = client.getRemoteResultInfo(this.mapView.userId, digest.digest(deviceid.getBytes()), ShowMapView.keyBytes, this.mapView.numberValue, addressUrl, AppConfig.bulletinUrl).split(",");
                                                                            if (Integer.parseInt(authResultsInfo2[0]) == 0) {
                                                                                // Third resend poll, at 30 seconds; only "3" ends it
                                                                                // early.
                                                                                if (!authResultsInfo2[2].equals("3")) {
                                                                                    sleep(10000);
                                                                                    authResultsInfo2 = client.getRemoteResultInfo(this.mapView.userId, digest.digest(deviceid.getBytes()), ShowMapView.keyBytes, this.mapView.numberValue, addressUrl, AppConfig.bulletinUrl).split(",");
                                                                                    if (Integer.parseInt(authResultsInfo2[0]) == 0) {
                                                                                        // Fourth resend poll, at 40 seconds; only "3" ends
                                                                                        // it early.
                                                                                        if (!authResultsInfo2[2].equals("3")) {
                                                                                            sleep(10000);
                                                                                            // Fifth and final resend poll at 50 seconds. After
                                                                                            // it no further request or poll is made.
                                                                                            authResultsInfo2 = client.getRemoteResultInfo(this.mapView.userId, digest.digest(deviceid.getBytes()), ShowMapView.keyBytes, this.mapView.numberValue, addressUrl, AppConfig.bulletinUrl).split(",");
                                                                                            if (Integer.parseInt(authResultsInfo2[0]) == 0) {
                                                                                                // Same final mapping as the tenth poll of the first
                                                                                                // sequence: "0" or "4" posts 6, "3" posts the full
                                                                                                // text, and anything else posts 5.
                                                                                                if (authResultsInfo2[2].equals("0")) {
                                                                                                    this.mapView.timeoutHandler.sendEmptyMessage(6);
                                                                                                } else if (authResultsInfo2[2].equals("4")) {
                                                                                                    this.mapView.timeoutHandler.sendEmptyMessage(6);
                                                                                                } else if (authResultsInfo2[2].equals("3")) {
                                                                                                    // Status "3" at the last resend poll.
                                                                                                    msg = new Message();
                                                                                                    data = new Bundle();
                                                                                                    data.putString("message", authResultsInfo2[0] + "," + authResultsInfo2[1] + "," + authResultsInfo2[2]);
                                                                                                    msg.setData(data);
                                                                                                    msg.what = 0;
                                                                                                    this.mapView.timeoutHandler.sendMessage(msg);
                                                                                                } else {
                                                                                                    // Any status other than "0", "3" or "4" when the
                                                                                                    // resend's polling runs out.
                                                                                                    this.mapView.timeoutHandler.sendEmptyMessage(5);
                                                                                                }
                                                                                            } else {
                                                                                                // Nonzero result code on the fifth resend poll.
                                                                                                msg = new Message();
                                                                                                data = new Bundle();
                                                                                                data.putString("message", authResultsInfo2[1]);
                                                                                                msg.setData(data);
                                                                                                msg.what = 1;
                                                                                                this.mapView.timeoutHandler.sendMessage(msg);
                                                                                            }
                                                                                        } else {
                                                                                            // Status "3" at the fourth resend poll.
                                                                                            msg = new Message();
                                                                                            data = new Bundle();
                                                                                            data.putString("message", authResultsInfo2[0] + "," + authResultsInfo2[1] + "," + authResultsInfo2[2]);
                                                                                            msg.setData(data);
                                                                                            msg.what = 0;
                                                                                            this.mapView.timeoutHandler.sendMessage(msg);
                                                                                        }
                                                                                    } else {
                                                                                        // Nonzero result code on the fourth resend poll.
                                                                                        msg = new Message();
                                                                                        data = new Bundle();
                                                                                        data.putString("message", authResultsInfo2[1]);
                                                                                        msg.setData(data);
                                                                                        msg.what = 1;
                                                                                        this.mapView.timeoutHandler.sendMessage(msg);
                                                                                    }
                                                                                } else {
                                                                                    // Status "3" at the third resend poll.
                                                                                    msg = new Message();
                                                                                    data = new Bundle();
                                                                                    data.putString("message", authResultsInfo2[0] + "," + authResultsInfo2[1] + "," + authResultsInfo2[2]);
                                                                                    msg.setData(data);
                                                                                    msg.what = 0;
                                                                                    this.mapView.timeoutHandler.sendMessage(msg);
                                                                                }
                                                                            } else {
                                                                                // Nonzero result code on the third resend poll.
                                                                                msg = new Message();
                                                                                data = new Bundle();
                                                                                data.putString("message", authResultsInfo2[1]);
                                                                                msg.setData(data);
                                                                                msg.what = 1;
                                                                                this.mapView.timeoutHandler.sendMessage(msg);
                                                                            }
                                                                        } else {
                                                                            // Status "3" at the second resend poll.
                                                                            msg = new Message();
                                                                            data = new Bundle();
                                                                            data.putString("message", authResultsInfo2[0] + "," + authResultsInfo2[1] + "," + authResultsInfo2[2]);
                                                                            msg.setData(data);
                                                                            msg.what = 0;
                                                                            this.mapView.timeoutHandler.sendMessage(msg);
                                                                        }
                                                                    } else {
                                                                        // Nonzero result code on the second resend poll.
                                                                        msg = new Message();
                                                                        data = new Bundle();
                                                                        data.putString("message", authResultsInfo2[1]);
                                                                        msg.setData(data);
                                                                        msg.what = 1;
                                                                        this.mapView.timeoutHandler.sendMessage(msg);
                                                                    }
                                                                } else {
                                                                    // Status "3" at the first resend poll, 10 seconds
                                                                    // after the resend.
                                                                    msg = new Message();
                                                                    data = new Bundle();
                                                                    data.putString("message", authResultsInfo2[0] + "," + authResultsInfo2[1] + "," + authResultsInfo2[2]);
                                                                    msg.setData(data);
                                                                    msg.what = 0;
                                                                    this.mapView.timeoutHandler.sendMessage(msg);
                                                                }
                                                            } else {
                                                                // Nonzero result code on the first resend poll.
                                                                msg = new Message();
                                                                data = new Bundle();
                                                                data.putString("message", authResultsInfo2[1]);
                                                                msg.setData(data);
                                                                msg.what = 1;
                                                                this.mapView.timeoutHandler.sendMessage(msg);
                                                            }
                                                        } else {
                                                            // The resend was refused; field 1 of the resend
                                                            // reply is forwarded, not the earlier poll's text.
                                                            msg = new Message();
                                                            data = new Bundle();
                                                            data.putString("message", authResults2[1]);
                                                            msg.setData(data);
                                                            msg.what = 1;
                                                            this.mapView.timeoutHandler.sendMessage(msg);
                                                        }
                                                    }
                                                } else {
                                                    // Nonzero result code on the fifth poll of the first
                                                    // sequence.
                                                    msg = new Message();
                                                    data = new Bundle();
                                                    data.putString("message", resultInfo[1]);
                                                    msg.setData(data);
                                                    msg.what = 1;
                                                    this.mapView.timeoutHandler.sendMessage(msg);
                                                }
                                            } else {
                                                // Status "3" at the fourth poll. This and the three
                                                // similar branches below post only fields 0 and 2,
                                                // e.g. "0,3".
                                                msg = new Message();
                                                data = new Bundle();
                                                data.putString("message", resultInfo[0] + "," + resultInfo[2]);
                                                msg.setData(data);
                                                msg.what = 0;
                                                this.mapView.timeoutHandler.sendMessage(msg);
                                            }
                                        } else {
                                            // Nonzero result code on the fourth poll.
                                            msg = new Message();
                                            data = new Bundle();
                                            data.putString("message", resultInfo[1]);
                                            msg.setData(data);
                                            msg.what = 1;
                                            this.mapView.timeoutHandler.sendMessage(msg);
                                        }
                                    } else {
                                        // Status "3" at the third poll, in the two-field
                                        // "code,status" form.
                                        msg = new Message();
                                        data = new Bundle();
                                        data.putString("message", resultInfo[0] + "," + resultInfo[2]);
                                        msg.setData(data);
                                        msg.what = 0;
                                        this.mapView.timeoutHandler.sendMessage(msg);
                                    }
                                } else {
                                    // Nonzero result code on the third poll.
                                    msg = new Message();
                                    data = new Bundle();
                                    data.putString("message", resultInfo[1]);
                                    msg.setData(data);
                                    msg.what = 1;
                                    this.mapView.timeoutHandler.sendMessage(msg);
                                }
                            } else {
                                // Status "3" at the second poll, in the two-field form.
                                msg = new Message();
                                data = new Bundle();
                                data.putString("message", resultInfo[0] + "," + resultInfo[2]);
                                msg.setData(data);
                                msg.what = 0;
                                this.mapView.timeoutHandler.sendMessage(msg);
                            }
                        } else {
                            // Nonzero result code on the second poll.
                            msg = new Message();
                            data = new Bundle();
                            data.putString("message", resultInfo[1]);
                            msg.setData(data);
                            msg.what = 1;
                            this.mapView.timeoutHandler.sendMessage(msg);
                        }
                    } else {
                        // Status "3" at the very first poll, 5 seconds after the command, in the
                        // two-field form.
                        msg = new Message();
                        data = new Bundle();
                        data.putString("message", resultInfo[0] + "," + resultInfo[2]);
                        msg.setData(data);
                        msg.what = 0;
                        this.mapView.timeoutHandler.sendMessage(msg);
                    }
                } else {
                    // Nonzero result code on the first poll.
                    msg = new Message();
                    data = new Bundle();
                    data.putString("message", resultInfo[1]);
                    msg.setData(data);
                    msg.what = 1;
                    this.mapView.timeoutHandler.sendMessage(msg);
                }
            } else {
                // The first request was refused, so its text field is posted as what=1 and no poll
                // is made.
                msg = new Message();
                data = new Bundle();
                data.putString("message", authResult[1]);
                msg.setData(data);
                msg.what = 1;
                this.mapView.timeoutHandler.sendMessage(msg);
            }
        } catch (Exception e) {
            // Any failure anywhere in the flow posts the bare code 3 and drops the exception's
            // details. Nothing is retried, so the screen gets only this one message.
            this.mapView.timeoutHandler.sendEmptyMessage(3);
        }
    }
}
