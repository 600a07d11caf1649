/*
 * Turns result messages for a remote vehicle command into UI on the RmtOperateCloud activity;
 * msg.what selects success (0), failure (1), timeout (2), network error (3), other error (4),
 * per-command status (5) or appointment success (11). Each branch sets the shared AppConfig flags,
 * then shows an AlertDialog or starts an activity, and plays a sound when promptEnabled is set.
 * The success, failure and appointment branches also write to the settings preferences. Every
 * message ends by calling resetSlots and clearing pendingNotify, which lets ModeClickListener
 * accept the next command after ConfirmClickListener set pendingNotify to 100.
 */
package com.fenvevia.aeri.caranywhere;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;

class CloudMessageHandler extends Handler {

	final RmtOperateCloud cloud;

	CloudMessageHandler(RmtOperateCloud rmtOperateCloud) {
		cloud = rmtOperateCloud;

	}

	@Override
	public void handleMessage(Message msg) {
		super.handleMessage(msg);
		// Cleared first for every message code, including codes that no branch below handles.
		AppConfig.isLoading = false;

		// The same settings file ModeClickListener reads choosepassword from; it is written at the
		// end of the success, failure and appointment branches.
		SharedPreferences msmpre = cloud.getSharedPreferences("settings",
				Context.MODE_PRIVATE);
		if (msg.what == 0) {
			// isDialogShowing stays true until CountdownRunnable clears it; while it and
			// passwordFlag are both set, ModeClickListener hands the stored PIN to showRetryDialog
			// instead of asking again.
			AppConfig.isRunning = true;
			AppConfig.isDialogShowing = true;

			// The 300-second countdown thread is started only when passwordFlag is 1.
			if (cloud.passwordFlag == 1) {

				CountdownRunnable runable = new CountdownRunnable(cloud);
				Thread thread = new Thread(runable);
				thread.interrupt();
				thread.start();

			}
			Bundle date = msg.getData();
			String mapW = date.getString("message");
			// A reply of exactly four comma-separated fields goes whole to ShowMapView as MapWay;
			// any other reply is acknowledged in a dialog, and its second field may hold a
			// temperature code.
			String s[] = mapW.split(",");
			if (s.length == 4) {
				Intent it = new Intent();
				it.setClass(cloud, ShowMapView.class);
				Bundle bud = new Bundle();

				bud.putString("MapWay", mapW);
				bud.putString("IMSIMD5", cloud.imsiMd5);
				bud.putString("SAFE", cloud.safeCode);
				bud.putByteArray("Data", RmtOperateCloud.userIdBytes);
				bud.putInt("USERID", cloud.userId);
				it.putExtras(bud);
				cloud.startActivity(it);
			} else {
				// 动作请求成功后的提示内容
				AlertDialog.Builder alert = new AlertDialog.Builder(cloud);

				alert.setTitle(cloud.getString(R.string.remote_result));
				// pendingSlot was set by ConfirmClickListener; slots 0, 1, 4 and 9 map to
				// optionNames indexes 0 to 3 and to their sounds, and any other slot leaves the
				// message unset.
				if (cloud.pendingSlot == 0) {
					alert.setMessage(RmtOperateCloud.optionNames[0]);

					if (cloud.promptEnabled) {
						cloud.player = MediaPlayer.create(cloud, R.raw.start);
						cloud.player.setAudioStreamType(AudioManager.STREAM_MUSIC);
						cloud.player.start();
					}

				}
				else if (cloud.pendingSlot == 1) {
					alert.setMessage(RmtOperateCloud.optionNames[1]);

					if (cloud.promptEnabled) {
						cloud.player = MediaPlayer.create(cloud, R.raw.stop);
						cloud.player.setAudioStreamType(AudioManager.STREAM_MUSIC);
						cloud.player.start();
					}

				}
				// 空调
				else if (cloud.pendingSlot == 4) {
					//秦，唐，S7车型空调提示开启成功后到达当前温度
					if (cloud.carId.equals("秦")|| cloud.carId.equals("S7")|| cloud.carId.equals("唐")) {
						// For the temperature code in s[1], empty gives the plain message, 1 shows
						// LO and 17 shows HI; 2 to 16 show 16 plus the code, so "5" reads 21℃, and
						// other numbers fall back to the plain message.
						if (s[1].equals("")) {
							alert.setMessage(RmtOperateCloud.optionNames[2]);
						}else {
							if (s[1].equals("1")) {
								alert.setMessage(cloud.getString(R.string.current_temperature)+"LO"+RmtOperateCloud.optionNames[2]);
							}else if (s[1].equals("17")) {
								alert.setMessage(cloud.getString(R.string.current_temperature)+"HI"+RmtOperateCloud.optionNames[2]);
							}else if (Integer.parseInt(s[1])>=1&&Integer.parseInt(s[1])<=17) {
								int s2=16+Integer.parseInt(s[1]);
								alert.setMessage(cloud.getString(R.string.current_temperature)+s2+"℃"+RmtOperateCloud.optionNames[2]);
							}else {
								 alert.setMessage(RmtOperateCloud.optionNames[2]);
							}
						}
					}else {
					    alert.setMessage(RmtOperateCloud.optionNames[2]);
					}

					if (cloud.promptEnabled) {
						cloud.player = MediaPlayer.create(cloud, R.raw.air);
						cloud.player.setAudioStreamType(AudioManager.STREAM_MUSIC);
						cloud.player.start();
					}

				} else if (cloud.pendingSlot == 9) {
					alert.setMessage(RmtOperateCloud.optionNames[3]);

					if (cloud.promptEnabled) {
						cloud.player = MediaPlayer.create(cloud, R.raw.seat);
						cloud.player.setAudioStreamType(AudioManager.STREAM_MUSIC);
						cloud.player.start();
					}
				}

				alert.setIcon(R.drawable.logo);
				alert.setNegativeButton(cloud.getString(R.string.confirm),
						new SuccessDialogListener(this));

				// No dialog is shown once the activity is finishing, but the preferences below are
				// still written.
				if (!cloud.isFinishing()) {
					alert.show();
				}

			}
			// Each call opens its own editor and commits synchronously; number is written as
			// cloud.number + 1, so it comes from the activity field and not from the stored value.
			msmpre.edit().putInt("number", cloud.number + 1).commit();
			msmpre.edit().putString("pinpass", cloud.encryptedPin).commit();
			msmpre.edit().putBoolean("isch", AppConfig.isRunning)
					.commit();
			Log.i("RmtOperate", "Succeed");

		} else if (msg.what == 1) {// 失败
			AppConfig.isRunning = false;
			AppConfig.isDialogShowing = false;
			String s = "";
			Bundle data1 = msg.getData();
			s = data1.getString("message");
			if (s.equals("c")) {
				AppConfig.isRunning = false;
				AppConfig.isDialogShowing = false;
			}
			// resultState 1 (code p) or 2 (codes d and a8) makes LoginRedirectListener2 send the
			// user back to login when the button is pressed; other codes leave resultState
			// unchanged.
			if (s.equals("p")) {
				cloud.resultState = 1;
			}

			if (s.equals("d")) {
				cloud.resultState = 2;
			}

			if (s.equals("a8")) {
				cloud.resultState = 2;
			}

			String str1 = "";
			if (s == null || s.equals("")) {
				str1 = cloud.getString(R.string.unknow_reason);
			} else {
				// Code g takes its failure text from optionDescriptions, indexed by pendingSlot in
				// the same way as the success messages.
				if (s.equals("g")) {
					if (cloud.pendingSlot == 0)
						str1 = RmtOperateCloud.optionDescriptions[0];
					else if (cloud.pendingSlot == 1)
						str1 = RmtOperateCloud.optionDescriptions[1];
					else if (cloud.pendingSlot == 4)
						str1 = RmtOperateCloud.optionDescriptions[2];
					else if (cloud.pendingSlot == 9)
						str1 = RmtOperateCloud.optionDescriptions[3];
					else
						str1 = s;
				} else {

					if (s.equals("a0")) {
						str1 = cloud.getString(R.string.remote_not_succeed);
					} else if (s.equals("a1")) {
						str1 = cloud.getString(R.string.remote_faulted);
					} else if (s.equals("a2")) {
						str1 = cloud.getString(R.string.sms_intercepted);
					} else if (s.equals("a4")) {
						str1 = cloud.getString(R.string.getLBS_failed);
					} else if (s.equals("a5")) {
						str1 = cloud.getString(R.string.remote_not_received);
					} else if ((s.equals("a6"))) {
						str1 = cloud.getString(R.string.llb_maybe_status_y);
					} else if (s.equals("a8")) {
						str1 = cloud.getString(R.string.no_height_llb);
					} else if (s.equals("a9")) {
						str1 = cloud.getString(R.string.llb_limit);
					} else if (s.length() == 1) {
						// 输入密码错误及其他错误判断
						if (s.equals("c")) {
							// For code c, a times value of 1 to 3 is built into the message text;
							// 4, zero or a negative value falls back to the table text.
							if (cloud.times == 4) {
								int k = Character.getNumericValue('a');
								int k1 = Character.getNumericValue(s.charAt(0));
								str1 = RmtOperateCloud.optionValues[k1 - k];
							} else if (cloud.times > 0 && cloud.times != 4) {
								str1 = "密码错误，您今天还有" + cloud.times + "次机会";
							} else {
								int k = Character.getNumericValue('a');
								int k1 = Character.getNumericValue(s.charAt(0));
								str1 = RmtOperateCloud.optionValues[k1 - k];
							}
						} else {
							// Any other single letter indexes optionValues by its distance from a,
							// because Character.getNumericValue returns 10 for a; so b maps to
							// index 1 and c to index 2.
							int k = Character.getNumericValue('a');
							int k1 = Character.getNumericValue(s.charAt(0));
							str1 = RmtOperateCloud.optionValues[k1 - k];
						}

					} else {
						// Multi-character codes not listed above get the generic exception text.
						str1 = cloud.getString(R.string.llb_exception);
					}
				}
			}

			AlertDialog.Builder builder = new AlertDialog.Builder(cloud);
			builder.setMessage(str1);
			builder.setIcon(R.drawable.logo);
			builder.setTitle(R.string.remote_failed);
			// Code a8 relabels the button save_fence; every failure dialog uses
			// LoginRedirectListener2, which acts only on resultState 1 or 2.
			builder.setNegativeButton(
					s.equals("a8") ? cloud.getString(R.string.save_fence)
							: cloud.getString(R.string.confirm),
					new LoginRedirectListener2(this));
			if (!cloud.isFinishing()) {
				builder.show();
			}
			if (cloud.promptEnabled) {
				cloud.player = MediaPlayer.create(cloud, R.raw.error);
				cloud.player.setAudioStreamType(AudioManager.STREAM_MUSIC);
				cloud.player.start();
			}

			msmpre.edit().putInt("number", cloud.number + 1).commit();
			msmpre.edit().putString("pinpass", cloud.encryptedPin).commit();
			msmpre.edit().putBoolean("isch", AppConfig.isRunning)
					.commit();
			Log.i("RmtOperate", "Failed");
		} else if (msg.what == 2) {// 超时
			// A timeout shows its dialog and sound but writes no preferences.
			AppConfig.isRunning = false;
			AppConfig.isDialogShowing = false;
			AlertDialog.Builder adb = new AlertDialog.Builder(cloud);
			adb.setMessage(R.string.connection_timeout);
			adb.setIcon(R.drawable.logo);
			adb.setTitle(cloud.getString(R.string.remote_failed));
			adb.setNegativeButton(cloud.getString(R.string.confirm),
					new TimeoutDialogListener(this));
			if (!cloud.isFinishing()) {
				adb.show();
			}
			if (cloud.promptEnabled) {
				cloud.player = MediaPlayer.create(cloud, R.raw.error);
				cloud.player.setAudioStreamType(AudioManager.STREAM_MUSIC);
				cloud.player.start();
			}
			Log.i("RmtOperate", "Timeout");
		} else if (msg.what == 3) {
			AppConfig.isRunning = false;
			AppConfig.isDialogShowing = false;
			AlertDialog.Builder builder = new AlertDialog.Builder(cloud);
			builder.setMessage(R.string.network_error);
			builder.setIcon(R.drawable.logo);
			builder.setTitle(cloud.getString(R.string.app_upgrade_alert));
			// The positive button opens the wireless settings, and the negative button takes no
			// action of its own.
			builder.setPositiveButton(cloud.getString(R.string.setting),
					new WirelessSettingsListener6(this));
			builder.setNegativeButton(cloud.getString(R.string.cancel),
					new NetworkErrorCancelListener(this));
			if (!cloud.isFinishing()) {
				builder.show();
			}
			if (cloud.promptEnabled) {
				cloud.player = MediaPlayer.create(cloud, R.raw.error);
				cloud.player.setAudioStreamType(AudioManager.STREAM_MUSIC);
				cloud.player.start();
			}

			Log.i("RmtOperate", "Network error");
		} else if (msg.what == 4) {
			AppConfig.isRunning = false;
			AppConfig.isDialogShowing = false;
			AlertDialog.Builder ad = new AlertDialog.Builder(cloud);
			ad.setMessage(cloud.getString(R.string.other_error));
			ad.setIcon(R.drawable.logo);
			ad.setTitle(cloud.getResources().getString(
					R.string.app_upgrade_alert));
			ad.setNegativeButton(cloud.getString(R.string.confirm),
					new OtherErrorDialogListener(this));
			if (!cloud.isFinishing()) {
				ad.show();
			}
			if (cloud.promptEnabled) {
				cloud.player = MediaPlayer.create(cloud, R.raw.error);
				cloud.player.setAudioStreamType(AudioManager.STREAM_MUSIC);
				cloud.player.start();
			}
			Log.i("RmtOperate", "Others");
		} else if (msg.what == 5) {
			AppConfig.isRunning = false;
			AppConfig.isDialogShowing = false;
			String mes = null;
			// optionIcons is picked by pendingSlot; slots other than 0, 1, 4 and 9 leave mes null,
			// giving a dialog with no message.
			if (cloud.pendingSlot == 0)
				mes = RmtOperateCloud.optionIcons[0];
			else if (cloud.pendingSlot == 1)
				mes = RmtOperateCloud.optionIcons[1];
			else if (cloud.pendingSlot == 4)
				mes = RmtOperateCloud.optionIcons[2];
			else if (cloud.pendingSlot == 9)
				mes = RmtOperateCloud.optionIcons[3];

			AlertDialog.Builder alert = new AlertDialog.Builder(cloud);
			alert.setMessage(mes);
			alert.setIcon(R.drawable.logo);
			alert.setTitle(R.string.remote_failed);
			alert.setNegativeButton(cloud.getString(R.string.confirm),
					new StatusDialogListener(this));

			if (!cloud.isFinishing()) {
				alert.show();
			}
			if (cloud.promptEnabled) {
				cloud.player = MediaPlayer.create(cloud, R.raw.error);
				cloud.player.setAudioStreamType(AudioManager.STREAM_MUSIC);
				cloud.player.start();
			}
			Log.i("RmtOperate", "Others");

		} else if (msg.what == 11) {

			// On an appointment reply, the flags and countdown are set as for a success, then the
			// password from the message is passed to Appointment with the user id; only pinpass
			// and isch are saved, not number.
			AppConfig.isRunning = true;
			AppConfig.isDialogShowing = true;
			if (cloud.passwordFlag == 1) {

				CountdownRunnable cdr = new CountdownRunnable(cloud);
				Thread t = new Thread(cdr);
				t.interrupt();
				t.start();
			}
			Bundle dater1 = msg.getData();
			String mapS = dater1.getString("password");
			Intent it = new Intent();
			Bundle bud = new Bundle();
			bud.putInt("USERID", cloud.userId);
			bud.putString("PASS", mapS);
			it.putExtras(bud);
			it.setClass(cloud, Appointment.class);
			cloud.startActivity(it);

			msmpre.edit().putString("pinpass", cloud.encryptedPin).commit();
			msmpre.edit().putBoolean("isch", AppConfig.isRunning)
					.commit();
			Log.i("RmtOperate", "Succeed");
		}
		// Runs for every message code, so slot state and pendingNotify are reset even when no
		// branch matched.
		cloud.resetSlots();
		AppConfig.pendingNotify = 0;
	}
}
