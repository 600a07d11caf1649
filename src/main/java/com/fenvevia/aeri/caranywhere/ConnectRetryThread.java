/*
 * Sends one remote vehicle command to a web service on a background thread, then polls the
 * command's status on a fixed schedule until a reply settles the outcome. It shares state with the
 * RmtOperateCloud passed in: it reads userId, prefs and retryHandler, increments number before
 * sending, and writes times when a send is rejected. Every service reply is split on commas into
 * field 0, a numeric code where 0 means accepted, field 1, a text, and field 2, a status or count.
 * Queries are spaced 5, 5 and then 10 seconds apart, and status "1" or "2" on the fifth query
 * triggers one resend followed by five more queries. Both paths make at most ten queries, the last
 * about 90 seconds after the first send.
 */
package com.fenvevia.aeri.caranywhere;

import android.os.Bundle;
import android.os.Message;
import android.telephony.TelephonyManager;
import android.util.Log;

import com.fenvevia.aeri.caranywhere.energy.WebServiceClient;

import java.security.MessageDigest;

/**
 * Runs one remote vehicle command off the UI thread and reports the outcome to cloud.retryHandler. The
 * handler gets what=0 with the full "code,text,status" triple when polling ends on a reported
 * status, what=1 with the server's text when a call fails, what=5 for status "0" or "4" at the
 * end, what=4 for any other final status, and what=3 for any exception.
 */
class ConnectRetryThread extends Thread {
    /**
     * Owner whose fields the thread reads and writes without locking. number, acTemperature and
     * times are each written before the message that ends the run is posted to its retryHandler.
     */
    final RmtOperateCloud cloud;
    /**
     * Caller's operation index. run translates it once into the server command code, and the first
     * send and the resend both use that same code.
     */
    private final int operation;
    /**
     * Passed unchanged as the payload argument of both remoteControlWithCondition calls; this
     * class never reads or checks it.
     */
    private final String payload;

    /**
     * Only stores the arguments; nothing is sent until start() runs run() on the new thread.
     * Calling run() directly would block the caller through up to about 90 seconds of sleeps.
     */
    ConnectRetryThread(RmtOperateCloud cloud, int operation, String payload) {
        this.cloud = cloud;
        this.operation = operation;
        this.payload = payload;
    }

    /**
     * Every branch ends by posting one message to cloud.retryHandler, either from a leaf of the
     * nested checks or from the catch, and nothing runs after that post, so the handler hears once
     * per run.
     */
    @Override
    public void run() {
        // Any exception below ends the run with the single what=3 message. That includes a
        // malformed reply, an interrupted sleep or an exception thrown by a WebServiceClient call.
        try {
            // "phone" is the value of Context.TELEPHONY_SERVICE. A SecurityException here ends the
            // run with what=3 before number changes. A null id fails later, when the first send's
            // arguments call deviceId.getBytes(), after number has already been incremented.
            String deviceId = ((TelephonyManager) cloud.getSystemService("phone")).getDeviceId();
            // MessageDigest.digest(byte[]) hashes its input and then resets, so each repeated
            // digest.digest(deviceId.getBytes()) call below yields the same 16-byte MD5 of the
            // device id. A missing algorithm throws here and reports what=3.
            MessageDigest digest = MessageDigest.getInstance("MD5");
            // Loaded once per run and passed to the send, the resend and every status query.
            byte[] ak = AppConfig.loadKey();
            // map the requested operation to the server's command code
            int command = -1;
            // Operations 5, 7, 8 and anything above 9 keep command -1, which is passed to
            // remoteControlWithCondition as it is.
            if (this.operation == 0) {
                // For example, operation 0 gives command 7, 1 gives 5, 2 gives 1, 3 gives 9, 4
                // gives 3, 6 gives 0 and 9 gives 10. command is computed once here and reused
                // unchanged by the resend.
                command = 7;
            } else if (this.operation == 1) {
                command = 5;
            } else if (this.operation == 2) {
                command = 1;
            } else if (this.operation == 3) {
                command = 9;
            } else if (this.operation == 4) {
                command = 3;
            } else if (this.operation == 6) {
                command = 0;
            } else if (this.operation == 9) {
                command = 10;
            }
            // mobilenum feeds all three credential strings of the send. For example, with
            // mobilenum 42 the first argument is "mobile|42|" followed by
            // AppConfig.decrypt("42123456"). The resend calls cloud.randomNumber() again and
            // rebuilds the strings.
            int mobilenum = cloud.randomNumber();
            // One client serves the send, the resend and every status query of this run.
            WebServiceClient webServiceClient = new WebServiceClient();
            // Incremented once per run, before the first send; if that send throws, the increment
            // stays. Every status query and the resend read cloud.number again instead of a local
            // copy, and nothing in this class changes it after this line.
            cloud.number++;
            // Reread from the AC_TEMPERATURE preference, with 0 when it is absent, just before
            // each send. A value saved while polling therefore reaches the resend but not the
            // first send.
            cloud.acTemperature = cloud.prefs.getInt("AC_TEMPERATURE", 0);
            // Arguments in order: credential string "mobile|n|…", credential string "n|…|123456",
            // the device-id MD5, userId, number, userIdBytes, payload, command, credential string
            // "userId|n|…", temperature, an empty string and ak. For example, with userId 7 and
            // mobilenum 42 the second string is "42|" + AppConfig.decrypt("742") + "|123456".
            String result2 = webServiceClient.remoteControlWithCondition("mobile" + "|" + mobilenum + "|" + AppConfig.decrypt(mobilenum + "123456"), mobilenum + "|" + AppConfig.decrypt(String.valueOf(cloud.userId) + mobilenum) + "|" + "123456", digest.digest(deviceId.getBytes()), cloud.userId, cloud.number, RmtOperateCloud.userIdBytes, this.payload, command, cloud.userId + "|" + mobilenum + "|" + AppConfig.decrypt("mobile" + mobilenum), cloud.acTemperature, "", ak);
            // Logs the temperature just sent, at error level under tag "ac_tem". The StringBuilder
            // yields the same text as String.valueOf.
            Log.e("ac_tem", new StringBuilder(String.valueOf(cloud.acTemperature)).toString());
            // String.split drops trailing empty fields, so a reply such as "0,ok," yields only two
            // elements. Any later read of field 2 then throws, and the run ends with what=3.
            String[] resArray = result2.split(",");
            // parseInt accepts an optional sign but no spaces. A field 0 of " 0" or an empty reply
            // therefore throws and ends in what=3 rather than being treated as a rejection.
            if (Integer.parseInt(resArray[0]) == 0) {
                // poll the command status until the server reports a final state
                sleep(5000);
                // Each status query passes userId, the device-id MD5, userIdBytes, the current
                // number, ak and AppConfig.bulletinUrl. Its reply is read with the same code, text
                // and status fields as the send.
                String result2a = webServiceClient.getRemoteResultInfo(cloud.userId, digest.digest(deviceId.getBytes()), RmtOperateCloud.userIdBytes, cloud.number, ak, AppConfig.bulletinUrl);
                String[] resArray2 = result2a.split(",");
                if (Integer.parseInt(resArray2[0]) == 0) {
                    // Only the exact string "3" ends polling here. "0", "1", "2", "4" or any other
                    // status, including " 3", leads to the next query. An accepted reply with only
                    // two fields throws on this read and ends with what=3.
                    if (!resArray2[2].equals("3")) {
                        // Second query, about 10 seconds after the send.
                        sleep(5000);
                        String result2a2 = webServiceClient.getRemoteResultInfo(cloud.userId, digest.digest(deviceId.getBytes()), RmtOperateCloud.userIdBytes, cloud.number, ak, AppConfig.bulletinUrl);
                        String[] resArray2a = result2a2.split(",");
                        if (Integer.parseInt(resArray2a[0]) == 0) {
                            if (!resArray2a[2].equals("3")) {
                                // Third query, about 20 seconds after the send; from here on the
                                // queries are 10 seconds apart.
                                sleep(10000);
                                String result3 = webServiceClient.getRemoteResultInfo(cloud.userId, digest.digest(deviceId.getBytes()), RmtOperateCloud.userIdBytes, cloud.number, ak, AppConfig.bulletinUrl);
                                String[] resArray3 = result3.split(",");
                                if (Integer.parseInt(resArray3[0]) == 0) {
                                    if (!resArray3[2].equals("3")) {
                                        // Fourth query, about 30 seconds after the send.
                                        sleep(10000);
                                        String result4 = webServiceClient.getRemoteResultInfo(cloud.userId, digest.digest(deviceId.getBytes()), RmtOperateCloud.userIdBytes, cloud.number, ak, AppConfig.bulletinUrl);
                                        String[] resArray4 = result4.split(",");
                                        if (Integer.parseInt(resArray4[0]) == 0) {
                                            if (!resArray4[2].equals("3")) {
                                                // Fifth query, about 40 seconds after the send. This
                                                // is the only query whose status can lead to a
                                                // resend.
                                                sleep(10000);
                                                String result5 = webServiceClient.getRemoteResultInfo(cloud.userId, digest.digest(deviceId.getBytes()), RmtOperateCloud.userIdBytes, cloud.number, ak, AppConfig.bulletinUrl);
                                                String[] resArray5 = result5.split(",");
                                                if (Integer.parseInt(resArray5[0]) == 0) {
                                                    // Unlike the earlier queries, this one continues the
                                                    // original polling only on "0". "1" or "2" resends
                                                    // the command, and any other status ends the run.
                                                    if (resArray5[2].equals("0")) {
                                                        // The sixth to tenth queries follow at 10-second
                                                        // steps, about 50 to 90 seconds after the send. Each
                                                        // of the sixth to ninth stops on status "3" and
                                                        // continues on anything else.
                                                        sleep(10000);
                                                        String result6 = webServiceClient.getRemoteResultInfo(cloud.userId, digest.digest(deviceId.getBytes()), RmtOperateCloud.userIdBytes, cloud.number, ak, AppConfig.bulletinUrl);
                                                        String[] resArray6 = result6.split(",");
                                                        if (Integer.parseInt(resArray6[0]) == 0) {
                                                            if (!resArray6[2].equals("3")) {
                                                                sleep(10000);
                                                                String result7 = webServiceClient.getRemoteResultInfo(cloud.userId, digest.digest(deviceId.getBytes()), RmtOperateCloud.userIdBytes, cloud.number, ak, AppConfig.bulletinUrl);
                                                                String[] resArray7 = result7.split(",");
                                                                if (Integer.parseInt(resArray7[0]) == 0) {
                                                                    if (!resArray7[2].equals("3")) {
                                                                        sleep(10000);
                                                                        String result8 = webServiceClient.getRemoteResultInfo(cloud.userId, digest.digest(deviceId.getBytes()), RmtOperateCloud.userIdBytes, cloud.number, ak, AppConfig.bulletinUrl);
                                                                        String[] resArray8 = result8.split(",");
                                                                        if (Integer.parseInt(resArray8[0]) == 0) {
                                                                            if (!resArray8[2].equals("3")) {
                                                                                sleep(10000);
                                                                                String result9 = webServiceClient.getRemoteResultInfo(cloud.userId, digest.digest(deviceId.getBytes()), RmtOperateCloud.userIdBytes, cloud.number, ak, AppConfig.bulletinUrl);
                                                                                String[] resArray9 = result9.split(",");
                                                                                if (Integer.parseInt(resArray9[0]) == 0) {
                                                                                    if (!resArray9[2].equals("3")) {
                                                                                        sleep(10000);
                                                                                        // Tenth and last query on this path, about 90
                                                                                        // seconds after the send; no further query follows
                                                                                        // whatever it reports.
                                                                                        String result10 = webServiceClient.getRemoteResultInfo(cloud.userId, digest.digest(deviceId.getBytes()), RmtOperateCloud.userIdBytes, cloud.number, ak, AppConfig.bulletinUrl);
                                                                                        String[] resArray10 = result10.split(",");
                                                                                        if (Integer.parseInt(resArray10[0]) == 0) {
                                                                                            // Statuses still pending at this point are not
                                                                                            // resent. A last reply of "0,text,1" or "0,text,2"
                                                                                            // falls through to what=4, since a resend is only
                                                                                            // tried after the fifth query.
                                                                                            if (resArray10[2].equals("0")) {
                                                                                                cloud.retryHandler.sendEmptyMessage(5);
                                                                                            } else if (resArray10[2].equals("4")) {
                                                                                                cloud.retryHandler.sendEmptyMessage(5);
                                                                                            } else if (resArray10[2].equals("3")) {
                                                                                                // Reached on status "3", so the message is the reply
                                                                                                // rebuilt from its first three fields, such as
                                                                                                // "0,text,3".
                                                                                                Message msg = new Message();
                                                                                                Bundle bundle = new Bundle();
                                                                                                bundle.putString("message", resArray10[0] + "," + resArray10[1] + "," + resArray10[2]);
                                                                                                msg.setData(bundle);
                                                                                                msg.what = 0;
                                                                                                cloud.retryHandler.sendMessage(msg);
                                                                                            } else {
                                                                                                cloud.retryHandler.sendEmptyMessage(4);
                                                                                            }
                                                                                        } else {
                                                                                            // A non-zero code from a status query reports field
                                                                                            // 1 only. Unlike a rejected first send, times is
                                                                                            // left unchanged.
                                                                                            Message msg = new Message();
                                                                                            Bundle bundle = new Bundle();
                                                                                            bundle.putString("message", resArray10[1]);
                                                                                            msg.setData(bundle);
                                                                                            msg.what = 1;
                                                                                            cloud.retryHandler.sendMessage(msg);
                                                                                        }
                                                                                    } else if (resArray9[2].equals("4")) {
                                                                                        cloud.retryHandler.sendEmptyMessage(5);
                                                                                    } else {
                                                                                        // Reached when the ninth query reports status "3".
                                                                                        // The three fields are rejoined with commas, so
                                                                                        // anything after the third field of the reply is not
                                                                                        // passed on.
                                                                                        Message msg = new Message();
                                                                                        Bundle bundle = new Bundle();
                                                                                        bundle.putString("message", resArray9[0] + "," + resArray9[1] + "," + resArray9[2]);
                                                                                        msg.setData(bundle);
                                                                                        msg.what = 0;
                                                                                        cloud.retryHandler.sendMessage(msg);
                                                                                    }
                                                                                } else {
                                                                                    // The ninth query returned a non-zero code, so
                                                                                    // polling stops here with its text and no resend is
                                                                                    // tried.
                                                                                    Message msg = new Message();
                                                                                    Bundle bundle = new Bundle();
                                                                                    bundle.putString("message", resArray9[1]);
                                                                                    msg.setData(bundle);
                                                                                    msg.what = 1;
                                                                                    cloud.retryHandler.sendMessage(msg);
                                                                                }
                                                                            } else if (resArray8[2].equals("4")) {
                                                                                cloud.retryHandler.sendEmptyMessage(5);
                                                                            } else {
                                                                                Message msg = new Message();
                                                                                Bundle bundle = new Bundle();
                                                                                bundle.putString("message", resArray8[0] + "," + resArray8[1] + "," + resArray8[2]);
                                                                                msg.setData(bundle);
                                                                                msg.what = 0;
                                                                                cloud.retryHandler.sendMessage(msg);
                                                                            }
                                                                        } else {
                                                                            Message msg = new Message();
                                                                            Bundle bundle = new Bundle();
                                                                            bundle.putString("message", resArray8[1]);
                                                                            msg.setData(bundle);
                                                                            msg.what = 1;
                                                                            cloud.retryHandler.sendMessage(msg);
                                                                        }
                                                                    } else if (resArray7[2].equals("4")) {
                                                                        cloud.retryHandler.sendEmptyMessage(5);
                                                                    } else {
                                                                        Message msg = new Message();
                                                                        Bundle bundle = new Bundle();
                                                                        bundle.putString("message", resArray7[0] + "," + resArray7[1] + "," + resArray7[2]);
                                                                        msg.setData(bundle);
                                                                        msg.what = 0;
                                                                        cloud.retryHandler.sendMessage(msg);
                                                                    }
                                                                } else {
                                                                    Message msg = new Message();
                                                                    Bundle bundle = new Bundle();
                                                                    bundle.putString("message", resArray7[1]);
                                                                    msg.setData(bundle);
                                                                    msg.what = 1;
                                                                    cloud.retryHandler.sendMessage(msg);
                                                                }
                                                            } else if (resArray6[2].equals("4")) {
                                                                cloud.retryHandler.sendEmptyMessage(5);
                                                            } else {
                                                                Message msg = new Message();
                                                                Bundle bundle = new Bundle();
                                                                bundle.putString("message", resArray6[0] + "," + resArray6[1] + "," + resArray6[2]);
                                                                msg.setData(bundle);
                                                                msg.what = 0;
                                                                cloud.retryHandler.sendMessage(msg);
                                                            }
                                                        } else {
                                                            Message msg = new Message();
                                                            Bundle bundle = new Bundle();
                                                            bundle.putString("message", resArray6[1]);
                                                            msg.setData(bundle);
                                                            msg.what = 1;
                                                            cloud.retryHandler.sendMessage(msg);
                                                        }
                                                    } else if (!resArray5[2].equals("1") && !resArray5[2].equals("2")) {
                                                        if (resArray5[2].equals("4")) {
                                                            cloud.retryHandler.sendEmptyMessage(5);
                                                        } else {
                                                            Message msg = new Message();
                                                            Bundle bundle = new Bundle();
                                                            bundle.putString("message", resArray5[0] + "," + resArray5[1] + "," + resArray5[2]);
                                                            msg.setData(bundle);
                                                            msg.what = 0;
                                                            cloud.retryHandler.sendMessage(msg);
                                                        }
                                                    } else {
                                                        // resend the command once and poll again
                                                        mobilenum = cloud.randomNumber();
                                                        // Reread so that a temperature saved during the
                                                        // first 40 seconds of polling goes out with the
                                                        // resend.
                                                        cloud.acTemperature = cloud.prefs.getInt("AC_TEMPERATURE", 0);
                                                        // Same argument layout as the first send; only
                                                        // mobilenum, the strings built from it and the
                                                        // temperature can differ.
                                                        String result22 = webServiceClient.remoteControlWithCondition("mobile" + "|" + mobilenum + "|" + AppConfig.decrypt(mobilenum + "123456"), mobilenum + "|" + AppConfig.decrypt(String.valueOf(cloud.userId) + mobilenum) + "|" + "123456", digest.digest(deviceId.getBytes()), cloud.userId, cloud.number, RmtOperateCloud.userIdBytes, this.payload, command, cloud.userId + "|" + mobilenum + "|" + AppConfig.decrypt("mobile" + mobilenum), cloud.acTemperature, "", ak);
                                                        String[] resArray22 = result22.split(",");
                                                        // Accepted resend. Five more queries follow, 10
                                                        // seconds apart, about 50 to 90 seconds after the
                                                        // first send.
                                                        if (Integer.parseInt(resArray22[0]) == 0) {
                                                            sleep(10000);
                                                            String result7 = webServiceClient.getRemoteResultInfo(cloud.userId, digest.digest(deviceId.getBytes()), RmtOperateCloud.userIdBytes, cloud.number, ak, AppConfig.bulletinUrl);
                                                            String[] resArray7 = result7.split(",");
                                                            if (Integer.parseInt(resArray7[0]) == 0) {
                                                                // In this resend polling, every query before the
                                                                // last continues on any status other than "3",
                                                                // including "0", "1" and "2". There is no second
                                                                // resend.
                                                                if (!resArray7[2].equals("3")) {
                                                                    sleep(10000);
                                                                    String result8 = webServiceClient.getRemoteResultInfo(cloud.userId, digest.digest(deviceId.getBytes()), RmtOperateCloud.userIdBytes, cloud.number, ak, AppConfig.bulletinUrl);
                                                                    String[] resArray8 = result8.split(",");
                                                                    if (Integer.parseInt(resArray8[0]) == 0) {
                                                                        if (!resArray8[2].equals("3")) {
                                                                            sleep(10000);
                                                                            String result9 = webServiceClient.getRemoteResultInfo(cloud.userId, digest.digest(deviceId.getBytes()), RmtOperateCloud.userIdBytes, cloud.number, ak, AppConfig.bulletinUrl);
                                                                            String[] resArray9 = result9.split(",");
                                                                            if (Integer.parseInt(resArray9[0]) == 0) {
                                                                                if (!resArray9[2].equals("3")) {
                                                                                    sleep(10000);
                                                                                    String result10 = webServiceClient.getRemoteResultInfo(cloud.userId, digest.digest(deviceId.getBytes()), RmtOperateCloud.userIdBytes, cloud.number, ak, AppConfig.bulletinUrl);
                                                                                    String[] resArray10 = result10.split(",");
                                                                                    if (Integer.parseInt(resArray10[0]) == 0) {
                                                                                        if (!resArray10[2].equals("3")) {
                                                                                            sleep(10000);
                                                                                            // Fifth query after the resend and the last of the
                                                                                            // run, about 90 seconds after the first send.
                                                                                            String result11 = webServiceClient.getRemoteResultInfo(cloud.userId, digest.digest(deviceId.getBytes()), RmtOperateCloud.userIdBytes, cloud.number, ak, AppConfig.bulletinUrl);
                                                                                            String[] resArray11 = result11.split(",");
                                                                                            if (Integer.parseInt(resArray11[0]) == 0) {
                                                                                                // Classified the same way as the tenth query of the
                                                                                                // original path. For example, status "2" here ends
                                                                                                // with what=4 and no further attempt.
                                                                                                if (resArray11[2].equals("0")) {
                                                                                                    cloud.retryHandler.sendEmptyMessage(5);
                                                                                                } else if (resArray11[2].equals("4")) {
                                                                                                    cloud.retryHandler.sendEmptyMessage(5);
                                                                                                } else if (resArray11[2].equals("3")) {
                                                                                                    Message msg = new Message();
                                                                                                    Bundle bundle = new Bundle();
                                                                                                    bundle.putString("message", resArray11[0] + "," + resArray11[1] + "," + resArray11[2]);
                                                                                                    msg.setData(bundle);
                                                                                                    msg.what = 0;
                                                                                                    cloud.retryHandler.sendMessage(msg);
                                                                                                } else {
                                                                                                    cloud.retryHandler.sendEmptyMessage(4);
                                                                                                }
                                                                                            } else {
                                                                                                Message msg = new Message();
                                                                                                Bundle bundle = new Bundle();
                                                                                                bundle.putString("message", resArray11[1]);
                                                                                                msg.setData(bundle);
                                                                                                msg.what = 1;
                                                                                                cloud.retryHandler.sendMessage(msg);
                                                                                            }
                                                                                        } else if (resArray10[2].equals("4")) {
                                                                                            cloud.retryHandler.sendEmptyMessage(5);
                                                                                        } else {
                                                                                            Message msg = new Message();
                                                                                            Bundle bundle = new Bundle();
                                                                                            bundle.putString("message", resArray10[0] + "," + resArray10[1] + "," + resArray10[2]);
                                                                                            msg.setData(bundle);
                                                                                            msg.what = 0;
                                                                                            cloud.retryHandler.sendMessage(msg);
                                                                                        }
                                                                                    } else {
                                                                                        Message msg = new Message();
                                                                                        Bundle bundle = new Bundle();
                                                                                        bundle.putString("message", resArray10[1]);
                                                                                        msg.setData(bundle);
                                                                                        msg.what = 1;
                                                                                        cloud.retryHandler.sendMessage(msg);
                                                                                    }
                                                                                } else if (resArray9[2].equals("4")) {
                                                                                    cloud.retryHandler.sendEmptyMessage(5);
                                                                                } else {
                                                                                    Message msg = new Message();
                                                                                    Bundle bundle = new Bundle();
                                                                                    bundle.putString("message", resArray9[0] + "," + resArray9[1] + "," + resArray9[2]);
                                                                                    msg.setData(bundle);
                                                                                    msg.what = 0;
                                                                                    cloud.retryHandler.sendMessage(msg);
                                                                                }
                                                                            } else {
                                                                                Message msg = new Message();
                                                                                Bundle bundle = new Bundle();
                                                                                bundle.putString("message", resArray9[1]);
                                                                                msg.setData(bundle);
                                                                                msg.what = 1;
                                                                                cloud.retryHandler.sendMessage(msg);
                                                                            }
                                                                        } else if (resArray8[2].equals("4")) {
                                                                            cloud.retryHandler.sendEmptyMessage(5);
                                                                        } else {
                                                                            Message msg = new Message();
                                                                            Bundle bundle = new Bundle();
                                                                            bundle.putString("message", resArray8[0] + "," + resArray8[1] + "," + resArray8[2]);
                                                                            msg.setData(bundle);
                                                                            msg.what = 0;
                                                                            cloud.retryHandler.sendMessage(msg);
                                                                        }
                                                                    } else {
                                                                        Message msg = new Message();
                                                                        Bundle bundle = new Bundle();
                                                                        bundle.putString("message", resArray8[1]);
                                                                        msg.setData(bundle);
                                                                        msg.what = 1;
                                                                        cloud.retryHandler.sendMessage(msg);
                                                                    }
                                                                } else if (resArray7[2].equals("4")) {
                                                                    cloud.retryHandler.sendEmptyMessage(5);
                                                                } else {
                                                                    Message msg = new Message();
                                                                    Bundle bundle = new Bundle();
                                                                    bundle.putString("message", resArray7[0] + "," + resArray7[1] + "," + resArray7[2]);
                                                                    msg.setData(bundle);
                                                                    msg.what = 0;
                                                                    cloud.retryHandler.sendMessage(msg);
                                                                }
                                                            } else {
                                                                Message msg = new Message();
                                                                Bundle bundle = new Bundle();
                                                                bundle.putString("message", resArray7[1]);
                                                                msg.setData(bundle);
                                                                msg.what = 1;
                                                                cloud.retryHandler.sendMessage(msg);
                                                            }
                                                        } else {
                                                            // A rejected resend stores field 2 as times (the
                                                            // tries left), then reports field 1.
                                                            cloud.times = Integer.parseInt(resArray22[2]);
                                                            Message msg = new Message();
                                                            Bundle bundle = new Bundle();
                                                            bundle.putString("message", resArray22[1]);
                                                            msg.setData(bundle);
                                                            msg.what = 1;
                                                            cloud.retryHandler.sendMessage(msg);
                                                        }
                                                    }
                                                } else {
                                                    // The fifth query returned a non-zero code, so only
                                                    // its text is sent. A resend is tried only on a zero
                                                    // code with status "1" or "2".
                                                    Message msg = new Message();
                                                    Bundle bundle = new Bundle();
                                                    bundle.putString("message", resArray5[1]);
                                                    msg.setData(bundle);
                                                    msg.what = 1;
                                                    cloud.retryHandler.sendMessage(msg);
                                                }
                                            } else {
                                                // The fourth query reported status "3" about 30
                                                // seconds in, and its full triple ends the run.
                                                Message msg = new Message();
                                                Bundle bundle = new Bundle();
                                                bundle.putString("message", resArray4[0] + "," + resArray4[1] + "," + resArray4[2]);
                                                msg.setData(bundle);
                                                msg.what = 0;
                                                cloud.retryHandler.sendMessage(msg);
                                            }
                                        } else {
                                            Message msg = new Message();
                                            Bundle bundle = new Bundle();
                                            bundle.putString("message", resArray4[1]);
                                            msg.setData(bundle);
                                            msg.what = 1;
                                            cloud.retryHandler.sendMessage(msg);
                                        }
                                    } else {
                                        // The third query reported status "3" about 20 seconds in.
                                        Message msg = new Message();
                                        Bundle bundle = new Bundle();
                                        bundle.putString("message", resArray3[0] + "," + resArray3[1] + "," + resArray3[2]);
                                        msg.setData(bundle);
                                        msg.what = 0;
                                        cloud.retryHandler.sendMessage(msg);
                                    }
                                } else {
                                    Message msg = new Message();
                                    Bundle bundle = new Bundle();
                                    bundle.putString("message", resArray3[1]);
                                    msg.setData(bundle);
                                    msg.what = 1;
                                    cloud.retryHandler.sendMessage(msg);
                                }
                            } else {
                                // The second query reported status "3" about 10 seconds in.
                                Message msg = new Message();
                                Bundle bundle = new Bundle();
                                bundle.putString("message", resArray2a[0] + "," + resArray2a[1] + "," + resArray2a[2]);
                                msg.setData(bundle);
                                msg.what = 0;
                                cloud.retryHandler.sendMessage(msg);
                            }
                        } else {
                            Message msg = new Message();
                            Bundle bundle = new Bundle();
                            bundle.putString("message", resArray2a[1]);
                            msg.setData(bundle);
                            msg.what = 1;
                            cloud.retryHandler.sendMessage(msg);
                        }
                    } else {
                        // The first query reported status "3" about 5 seconds after the send; this
                        // is the quickest settled outcome.
                        Message msg = new Message();
                        Bundle bundle = new Bundle();
                        bundle.putString("message", resArray2[0] + "," + resArray2[1] + "," + resArray2[2]);
                        msg.setData(bundle);
                        msg.what = 0;
                        cloud.retryHandler.sendMessage(msg);
                    }
                } else {
                    // The first query came back with a non-zero code. Only its text is reported,
                    // and neither a further query nor a resend follows.
                    Message msg = new Message();
                    Bundle bundle = new Bundle();
                    bundle.putString("message", resArray2[1]);
                    msg.setData(bundle);
                    msg.what = 1;
                    cloud.retryHandler.sendMessage(msg);
                }
            } else {
                // The first send was rejected. Field 2 is kept as times (the tries left) before
                // the user gets field 1.
                cloud.times = Integer.parseInt(resArray[2]);
                Message msg = new Message();
                Bundle bundle = new Bundle();
                bundle.putString("message", resArray[1]);
                msg.setData(bundle);
                msg.what = 1;
                cloud.retryHandler.sendMessage(msg);
            }
        } catch (Exception e) {
            // The exception itself is not passed on: the handler gets what=3 with no bundle,
            // whether a reply failed to parse, a client call threw or a sleep was interrupted.
            // Interrupting this thread during a wait therefore ends the run here with no further
            // queries.
            cloud.retryHandler.sendEmptyMessage(3);
        }
    }
}
