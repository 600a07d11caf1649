/*
 * Runs one remote vehicle command on a worker thread and reports the outcome to
 * operateCloud.retryHandler as a Message. The operation code given to the constructor picks a
 * numeric command value and a log label. run() sends the command under a freshly incremented
 * sequence number, waits, and polls the result service with that same number. Every send and poll
 * reply is a comma-separated string: the first field is a status where 0 means accepted, the
 * second is a text, and the third is either the tries left (failed send) or a result state (poll).
 * Progress lines go through operateCloud.dialogHelper.writeLog, and any exception ends the run
 * with empty message 3.
 */
package com.fenvevia.aeri.caranywhere;

import android.os.Bundle;
import android.os.Message;
import android.telephony.TelephonyManager;
import android.util.Log;

import com.fenvevia.aeri.caranywhere.energy.WebServiceClient;

import java.security.MessageDigest;

// Sends the command, resends it up to twice and polls the result until its third field reads "2".
class RemoteCommandThread extends Thread {

	/**
	 * The caller's code. Only 0, 1, 2, 3, 4, 6 and 9 are mapped in run(); any other value sends -1
	 * as the command value, with an empty log label.
	 */
	private final int operationCode;
	/**
	 * Passed unchanged as the argument of every send, including both resends.
	 */
	private final String operationArg;
	/**
	 * Shared screen object. It supplies the user id, sequence number, random numbers, preferences,
	 * logger and the handler that gets the result, and run() writes its number, acTemperature and
	 * times fields.
	 */
	final RmtOperateCloud operateCloud;

	/**
	 * Only stores the three values; all network work and waiting happens in run().
	 */
	RemoteCommandThread(RmtOperateCloud cloud, int operationType, String operationArg) {
		super();
		operateCloud = cloud;
		operationCode = operationType;
		this.operationArg = operationArg;
	}

	/**
	 * Blocks in sleeps that total up to 90 seconds, plus the service calls. That is why the work
	 * sits in a Thread and results travel back only as handler messages.
	 */
	public void run() {
		
		// Any exception below ends in the single catch, which sends empty message 3. This covers a
		// null or short reply, a non-numeric status, and an interrupted sleep.
		try {
			// The device id from the telephony service is hashed with MD5, and the digest goes
			// with every send and poll.
			String devId = ((TelephonyManager) operateCloud
					.getSystemService("phone")).getDeviceId();
			// digest(byte[]) resets the MessageDigest after each use, so the repeated
			// digest(devId.getBytes()) calls below all give the same 16-byte hash.
			MessageDigest md5Digest = MessageDigest.getInstance("MD5");
			// Loaded once and reused for every send and poll of this run.
			byte aKey[] = AppConfig.loadKey();
			int operationValue = -1;
			// Prefixed to the fixed text of the send log lines only; poll log lines do not use it.
			String operationName = "";

			// Maps the caller's code to the command value sent to the service. For example, code 1
			// sends value 5 and prefixes its send log lines with its label.
			if (operationCode == 0) {
				operationValue = 7;
				operationName = "上锁";
			} else if (operationCode == 1) {
				operationValue = 5;
				operationName = "解锁";
			} else if (operationCode == 2) {
				// Codes 2, 3 and 6 set only the value, so their send log lines carry just the
				// fixed text with no prefix.
				operationValue = 1;
			} else if (operationCode == 3) {
				operationValue = 9;
			} else if (operationCode == 4) {
				operationValue = 3;
				operationName = "开启空调";
			} else if (operationCode == 6) {
				operationValue = 0;
			} else if (operationCode == 9) {
				operationValue = 10;
				operationName = "寻车";
			}
			// One client instance serves all sends and polls of this run.
			WebServiceClient wsClient = new WebServiceClient();
			RmtOperateCloud cloud = operateCloud;
			// The sequence is incremented once per command; every resend and every poll below
			// reuses this same number, so the result queries match the command.
			cloud.number = (short) (cloud.number + 1);
			// A fresh random number for the first send. It appears in all three composite strings,
			// and each resend draws its own.
			int nonce = operateCloud.randomNumber();
			// Reread from preferences for every command, with 0 when the key is missing. The same
			// value goes to the first send and both resends.
			operateCloud.acTemperature = operateCloud.prefs.getInt("AC_TEMPERATURE", 0);
			// The three composite arguments follow the patterns mobile|nonce|decrypt(nonce +
			// password literal), nonce|decrypt(userId + nonce)|password literal, and
			// userId|nonce|decrypt("mobile" + nonce). With nonce 42 and userId 7, the last one is
			// "7|42|" followed by decrypt("mobile42").
			String stepOne = wsClient.remoteControlWithConditionByVin((new StringBuilder(
					"mobile|")).append(nonce).append("|")
					.append(AppConfig.decrypt((new StringBuilder(String
							.valueOf(nonce))).append("<service-password>").toString()))
					.toString(), (new StringBuilder(String.valueOf(nonce)))
					.append("|").append(
							AppConfig.decrypt((new StringBuilder(String
									.valueOf(operateCloud.userId))).append(nonce)
									.toString())).append("|").append("<service-password>")
					.toString(), md5Digest.digest(devId.getBytes()),
					operateCloud.userId, operateCloud.number,
					RmtOperateCloud.userIdBytes, operationArg, operationValue,
					(new StringBuilder(String.valueOf(operateCloud.userId)))
							.append("|").append(nonce).append("|").append(
									AppConfig.decrypt((new StringBuilder(
											"mobile")).append(nonce).toString()))
							.toString(), operateCloud.acTemperature, aKey);
			// Logged at error level under tag ac_tem, after the send has already returned.
			Log.e("ac_tem", (new StringBuilder(String
					.valueOf(operateCloud.acTemperature))).toString());
			// Index 0 is the status, 1 the text and 2 the tries left on failure. A rejected reply
			// with fewer than three fields throws on index 2 and reports message 3 instead.
			String stepOneParts[] = stepOne.split(",");

			// Only status 0 goes on to polling. The rest of run() is one nested chain in which
			// every leaf sends exactly one message to retryHandler.
			if (Integer.parseInt(stepOneParts[0]) == 0) {
				// Logged only after the service accepted the command, not when the vehicle acted.
				operateCloud.dialogHelper.writeLog(
						operateCloud.touchHelper,
						(new StringBuilder(String.valueOf(operationName)))
								.append("发送指令成功").toString());
				// Gives the vehicle five seconds before the first poll. An interrupt here throws
				// and ends the run with message 3.
				sleep(5000);
				// Polls with the sequence number of the send just made, passing
				// AppConfig.bulletinBackupUrl as the last argument, as every poll below does.
				String stepTwo = wsClient
						.getRemoteResultInfo(
								operateCloud.userId, md5Digest.digest(devId.getBytes()),
								RmtOperateCloud.userIdBytes,
								operateCloud.number, aKey, AppConfig.bulletinBackupUrl);
				// The raw poll reply is appended unparsed, so the log shows every field the
				// service returned.
				operateCloud.dialogHelper.writeLog(operateCloud.touchHelper,
						(new StringBuilder("第一次获取操作结果")).append(stepTwo)
								.toString());
				// A poll reply with status 0 must carry at least three fields, because index 2 is
				// read next.
				String stepTwoParts[] = stepTwo.split(",");

				// A non-zero poll status skips any resend and goes straight to the code 1 report
				// at the matching else.
				if (Integer.parseInt(stepTwoParts[0]) == 0) {
					// A third field of "2" is treated as final and reported at once; any other
					// state, including an empty one, triggers the first resend.
					if (!stepTwoParts[2].equals("2")) {
						// New random number for the resend's three composite strings, which are
						// built exactly as in the first send.
						int retryNonce = operateCloud.randomNumber();
						// First resend: same command value, argument and temperature as the first
						// send.
						String stepThree = wsClient
								.remoteControlWithConditionByVin(
										(new StringBuilder("mobile|")).append(
												retryNonce).append("|").append(
												AppConfig.decrypt((new StringBuilder(
														String.valueOf(retryNonce)))
														.append("<service-password>")
														.toString())).toString(),
										(new StringBuilder(String.valueOf(retryNonce)))
												.append("|")
												.append(
														AppConfig
																.decrypt((new StringBuilder(
																		String.valueOf(operateCloud.userId)))
																		.append(
																				retryNonce)
																		.toString()))
												.append("|").append("<service-password>")
												.toString(), md5Digest
												.digest(devId.getBytes()),
												operateCloud.userId, 
												operateCloud.number,
										RmtOperateCloud.userIdBytes, 
										operationArg,
										operationValue,
										(new StringBuilder(String
												.valueOf(operateCloud.userId)))
												.append("|").append(retryNonce).append(
														"|")
												.append(
														AppConfig.decrypt(
																(new StringBuilder(
																		"mobile"))
																		.append(
																				retryNonce)
																		.toString()))
												.toString(), operateCloud.acTemperature,
										aKey);
						String stepThreeParts[] = stepThree.split(",");

						// A failed resend reports its text and stores its third field as
						// times, like the first send.
						if (Integer.parseInt(stepThreeParts[0]) == 0) {
							// Same label prefix as the first send, followed by a different fixed
							// text, so resends can be told apart in the log.
							operateCloud.dialogHelper.writeLog(operateCloud.touchHelper,
									(new StringBuilder(String
											.valueOf(operationName))).append(
											"重新发送指令成功").toString());
							// Same five-second wait as after the first send, this time before the
							// second poll.
							sleep(5000);
							// Second poll; its reply is kept in stepFour and split into
							// stepFourParts.
							String stepFour = wsClient.getRemoteResultInfo( 
									operateCloud.userId,
									md5Digest.digest(devId.getBytes()),
									RmtOperateCloud.userIdBytes,
									operateCloud.number, aKey, AppConfig.bulletinBackupUrl);
							// Each poll's log line uses its own fixed prefix followed by the raw
							// reply.
							operateCloud.dialogHelper
									.writeLog(operateCloud.touchHelper,
											(new StringBuilder("第二次获取操作结果"))
													.append(stepFour).toString());
							String stepFourParts[] = stepFour.split(",");

							// Status 0 with state "2" reports success; status 0 with any other
							// state leads to the second and last resend.
							if (Integer.parseInt(stepFourParts[0]) == 0) {
								if (!stepFourParts[2].equals("2")) {
									// The retryNonce variable is reused for the second resend with
									// a fresh value.
									retryNonce = operateCloud.randomNumber();
									// Second and final resend. After it, the run only polls and
									// sends no more commands.
									String stepFive = wsClient
											.remoteControlWithConditionByVin(
													(new StringBuilder(
															"mobile|"))
															.append(retryNonce)
															.append("|")
															.append(
																	AppConfig
																			.decrypt((new StringBuilder(
																					String
																							.valueOf(retryNonce)))
																					.append(
																							"<service-password>")
																					.toString()))
															.toString(),
													(new StringBuilder(String
															.valueOf(retryNonce)))
															.append("|")
															.append(
																	AppConfig
																			.decrypt((new StringBuilder(
																					String
																							.valueOf(operateCloud.userId)))
																					.append(
																							retryNonce)
																					.toString()))
															.append("|")
															.append("<service-password>")
															.toString(),
													md5Digest
															.digest(devId
																	.getBytes()),
															operateCloud.userId,
															operateCloud.number,
													RmtOperateCloud.userIdBytes,
													operationArg,
													operationValue,
													(new StringBuilder(String
															.valueOf(operateCloud.userId)))
															.append("|")
															.append(retryNonce)
															.append("|")
															.append(
																	AppConfig
																			.decrypt((new StringBuilder(
																					"mobile"))
																					.append(
																							retryNonce)
																					.toString()))
															.toString(),
													operateCloud.acTemperature, aKey);
									String stepFiveParts[] = stepFive
											.split(",");

									// An accepted second resend starts the long polling phase; a
									// rejected one sets times and reports code 1 at the matching
									// else.
									if (Integer.parseInt(stepFiveParts[0]) == 0) {
										operateCloud.dialogHelper.writeLog(
												operateCloud.touchHelper,
												(new StringBuilder(String
														.valueOf(operationName)))
														.append("重新发送指令成功")
														.toString());
										// From here each wait is ten seconds instead of five. From
										// the second resend to the tenth poll the run sleeps eight
										// times for 80 seconds, or 90 seconds in all with the two
										// earlier waits.
										sleep(10000);
										// Third poll. From here on, stepSix and stepSixParts are
										// overwritten by each later poll, so every reporting
										// branch reads the latest reply.
										String stepSix = wsClient
												.getRemoteResultInfo(
														operateCloud.userId,
														md5Digest.digest(devId
																.getBytes()),
																RmtOperateCloud.userIdBytes,
																operateCloud.number, aKey, AppConfig.bulletinBackupUrl);
										operateCloud.dialogHelper.writeLog(
												operateCloud.touchHelper,
												(new StringBuilder("第三次获取操作结果"))
														.append(stepSix)
														.toString());
										// Split before the status check, so a malformed reply
										// throws here or at the index reads and ends with message
										// 3.
										String stepSixParts[] = stepSix
												.split(",");

										// Each nested level repeats one pattern: status 0 with a
										// state other than "2" waits and polls again, state "2"
										// reports code 0, and a non-zero status reports the text
										// with code 1.
										if (Integer.parseInt(stepSixParts[0]) == 0) {
											if (!stepSixParts[2].equals("2")) {
												// Fourth poll wait; the intermediate levels below
												// differ only in their log prefix.
												sleep(10000);
												stepSix = wsClient
														.getRemoteResultInfo(
																operateCloud.userId,
																md5Digest
																		.digest(devId
																				.getBytes()),
												    RmtOperateCloud.userIdBytes,
												    operateCloud.number, aKey, AppConfig.bulletinBackupUrl);
												operateCloud.dialogHelper.writeLog(
														operateCloud.touchHelper,
														(new StringBuilder(
																"第四次获取操作结果"))
																.append(stepSix)
																.toString());
												stepSixParts = stepSix
														.split(",");

												// Checked on the fourth poll reply; its failure
												// report is the else near the end of this level.
												if (Integer
														.parseInt(stepSixParts[0]) == 0) {
													if (!stepSixParts[2]
															.equals("2")) {
														// Fifth poll wait; each added level adds ten seconds
														// to the worst-case run time.
														sleep(10000);
														stepSix = wsClient
																.getRemoteResultInfo(
																		operateCloud.userId,
																		md5Digest
																				.digest(devId
																						.getBytes()),
											    RmtOperateCloud.userIdBytes,
											    operateCloud.number, aKey, AppConfig.bulletinBackupUrl);
														operateCloud.dialogHelper
																.writeLog(
																		operateCloud.touchHelper,
																		(new StringBuilder(
																				"第五次获取操作结果"))
																				.append(
																						stepSix)
																				.toString());
														stepSixParts = stepSix
																.split(",");

														// Fifth poll reply; success or failure here ends the
														// run without any further polls.
														if (Integer
																.parseInt(stepSixParts[0]) == 0) {
															if (!stepSixParts[2]
																	.equals("2")) {
																sleep(10000);
																stepSix = wsClient
																		.getRemoteResultInfo(
																				operateCloud.userId,
																				md5Digest
																						.digest(devId
																								.getBytes()),
														RmtOperateCloud.userIdBytes,
														operateCloud.number, aKey, AppConfig.bulletinBackupUrl);
																operateCloud.dialogHelper
																		.writeLog(
																				operateCloud.touchHelper,
																				(new StringBuilder(
																						"第六次获取操作结果"))
																						.append(
																								stepSix)
																						.toString());
																stepSixParts = stepSix
																		.split(",");

																if (Integer
																		.parseInt(stepSixParts[0]) == 0) {
																	if (!stepSixParts[2]
																			.equals("2")) {
																		// Seventh poll wait.
																		sleep(10000);
																		stepSix = wsClient
																				.getRemoteResultInfo(
																						operateCloud.userId,
																						md5Digest
																								.digest(devId
																										.getBytes()),
															RmtOperateCloud.userIdBytes,
															operateCloud.number, aKey, AppConfig.bulletinBackupUrl);
																		operateCloud.dialogHelper
																				.writeLog(
																						operateCloud.touchHelper,
																						(new StringBuilder(
																								"第七次获取操作结果"))
																								.append(
																										stepSix)
																								.toString());
																		stepSixParts = stepSix
																				.split(",");

																		if (Integer
																				.parseInt(stepSixParts[0]) == 0) {
																			if (!stepSixParts[2]
																					.equals("2")) {
																				// Eighth poll wait.
																				sleep(10000);
																				stepSix = wsClient
																						.getRemoteResultInfo(
																								operateCloud.userId,
																								md5Digest
																										.digest(devId
																												.getBytes()),
																	RmtOperateCloud.userIdBytes,
																	operateCloud.number, aKey, AppConfig.bulletinBackupUrl);
																				operateCloud.dialogHelper
																						.writeLog(
																								operateCloud.touchHelper,
																								(new StringBuilder(
																										"第八次获取操作结果"))
																										.append(
																												stepSix)
																										.toString());
																				stepSixParts = stepSix
																						.split(",");

																				if (Integer
																						.parseInt(stepSixParts[0]) == 0) {
																					if (!stepSixParts[2]
																							.equals("2")) {
																						// Ninth poll wait.
																						sleep(10000);
																						stepSix = wsClient
																								.getRemoteResultInfo(
																										operateCloud.userId,
																										md5Digest
																												.digest(devId
																														.getBytes()),
																			RmtOperateCloud.userIdBytes,
																			operateCloud.number, aKey, AppConfig.bulletinBackupUrl);
																						operateCloud.dialogHelper
																								.writeLog(
																										operateCloud.touchHelper,
																										(new StringBuilder(
																												"第九次获取操作结果"))
																												.append(
																														stepSix)
																												.toString());
																						stepSixParts = stepSix
																								.split(",");

																						if (Integer
																								.parseInt(stepSixParts[0]) == 0) {
																							if (!stepSixParts[2]
																									.equals("2")) {
																								// Tenth and last wait; no further poll follows the
																								// one below.
																								sleep(10000);
																								stepSix = wsClient
																										.getRemoteResultInfo(
																												operateCloud.userId,
																												md5Digest
																														.digest(devId
																																.getBytes()),
																					RmtOperateCloud.userIdBytes,
																					operateCloud.number, aKey, AppConfig.bulletinBackupUrl);
																								operateCloud.dialogHelper
																										.writeLog(
																												operateCloud.touchHelper,
																												(new StringBuilder(
																														"第十次获取操作结果"))
																														.append(
																																stepSix)
																														.toString());
																								stepSixParts = stepSix
																										.split(",");

																								// The tenth poll's status decides the final message;
																								// a non-zero status falls to the code 1 report
																								// below.
																								if (Integer
																										.parseInt(stepSixParts[0]) == 0) {
																									// At the last level the test is inverted: "2"
																									// reports success, while any other state sends empty
																									// message 4 instead of polling again. So message 4
																									// means the state never reached "2" within ten
																									// polls.
																									if (stepSixParts[2]
																											.equals("2")) {
																										// The success message rejoins the first three
																										// fields, so parts ["0", "ok", "2"] give "0,ok,2";
																										// any fields after the third are dropped.
																										Message message = new Message();
																										Bundle bundle = new Bundle();
																										bundle
																												.putString(
																														"message",
																														(new StringBuilder(
																																String
																																		.valueOf(stepSixParts[0])))
																																.append(
																																		",")
																																.append(
																																		stepSixParts[1])
																																.append(
																																		",")
																																.append(
																																		stepSixParts[2])
																																.toString());
																										message
																												.setData(bundle);
																										// Code 0 is the only outcome that carries the joined
																										// reply rather than a bare text.
																										message.what = 0;
																										operateCloud.retryHandler
																												.sendMessage(message);
																									} else {
																										// Message 4 carries no data, and times keeps its
																										// earlier value.
																										operateCloud.retryHandler
																												.sendEmptyMessage(4);
																									}
																								} else {
																									// A non-zero poll status at any stage reports the
																									// poll's text with code 1 and leaves times
																									// unchanged.
																									Message message = new Message();
																									Bundle bundle = new Bundle();
																									bundle
																											.putString(
																													"message",
																													stepSixParts[1]);
																									message
																											.setData(bundle);
																									message.what = 1;
																									operateCloud.retryHandler
																											.sendMessage(message);
																								}
																							} else {
																								// Ninth poll reached "2": reported in the same
																								// joined format as the final level, ending the run
																								// early.
																								Message message = new Message();
																								Bundle bundle = new Bundle();
																								bundle
																										.putString(
																												"message",
																												(new StringBuilder(
																														String
																																.valueOf(stepSixParts[0])))
																														.append(
																																",")
																														.append(
																																stepSixParts[1])
																														.append(
																																",")
																														.append(
																																stepSixParts[2])
																														.toString());
																								message
																										.setData(bundle);
																								message.what = 0;
																								operateCloud.retryHandler
																										.sendMessage(message);
																							}
																						} else {
																							// Ninth poll had a non-zero status: reports its text
																							// with code 1.
																							Message message = new Message();
																							Bundle bundle = new Bundle();
																							bundle
																									.putString(
																											"message",
																											stepSixParts[1]);
																							message
																									.setData(bundle);
																							message.what = 1;
																							operateCloud.retryHandler
																									.sendMessage(message);
																						}
																					} else {
																						// Eighth poll reached "2".
																						Message message = new Message();
																						Bundle bundle = new Bundle();
																						bundle
																								.putString(
																										"message",
																										(new StringBuilder(
																												String
																														.valueOf(stepSixParts[0])))
																												.append(
																														",")
																												.append(
																														stepSixParts[1])
																												.append(
																														",")
																												.append(
																														stepSixParts[2])
																												.toString());
																						message
																								.setData(bundle);
																						message.what = 0;
																						operateCloud.retryHandler
																								.sendMessage(message);
																					}
																				} else {
																					// Eighth poll had a non-zero status.
																					Message message = new Message();
																					Bundle bundle = new Bundle();
																					bundle
																							.putString(
																									"message",
																									stepSixParts[1]);
																					message
																							.setData(bundle);
																					message.what = 1;
																					operateCloud.retryHandler
																							.sendMessage(message);
																				}
																			} else {
																				// Seventh poll reached "2".
																				Message message = new Message();
																				Bundle bundle = new Bundle();
																				bundle
																						.putString(
																								"message",
																								(new StringBuilder(
																										String
																												.valueOf(stepSixParts[0])))
																										.append(
																												",")
																										.append(
																												stepSixParts[1])
																										.append(
																												",")
																										.append(
																												stepSixParts[2])
																										.toString());
																				message
																						.setData(bundle);
																				message.what = 0;
																				operateCloud.retryHandler
																						.sendMessage(message);
																			}
																		} else {
																			// Seventh poll had a non-zero status.
																			Message message = new Message();
																			Bundle bundle = new Bundle();
																			bundle
																					.putString(
																							"message",
																							stepSixParts[1]);
																			message
																					.setData(bundle);
																			message.what = 1;
																			operateCloud.retryHandler
																					.sendMessage(message);
																		}
																	} else {
																		// Sixth poll reached "2".
																		Message message = new Message();
																		Bundle bundle = new Bundle();
																		bundle
																				.putString(
																						"message",
																						(new StringBuilder(
																								String
																										.valueOf(stepSixParts[0])))
																								.append(
																										",")
																								.append(
																										stepSixParts[1])
																								.append(
																										",")
																								.append(
																										stepSixParts[2])
																								.toString());
																		message
																				.setData(bundle);
																		message.what = 0;
																		operateCloud.retryHandler
																				.sendMessage(message);
																	}
																} else {
																	// Sixth poll had a non-zero status.
																	Message message = new Message();
																	Bundle bundle = new Bundle();
																	bundle
																			.putString(
																					"message",
																					stepSixParts[1]);
																	message
																			.setData(bundle);
																	message.what = 1;
																	operateCloud.retryHandler
																			.sendMessage(message);
																}
															} else {
																// Fifth poll reached "2".
																Message message = new Message();
																Bundle bundle = new Bundle();
																bundle
																		.putString(
																				"message",
																				(new StringBuilder(
																						String
																								.valueOf(stepSixParts[0])))
																						.append(
																								",")
																						.append(
																								stepSixParts[1])
																						.append(
																								",")
																						.append(
																								stepSixParts[2])
																						.toString());
																message
																		.setData(bundle);
																message.what = 0;
																operateCloud.retryHandler
																		.sendMessage(message);
															}
														} else {
															// Fifth poll had a non-zero status.
															Message message = new Message();
															Bundle bundle = new Bundle();
															bundle
																	.putString(
																			"message",
																			stepSixParts[1]);
															message
																	.setData(bundle);
															message.what = 1;
															operateCloud.retryHandler
																	.sendMessage(message);
														}
													} else {
														// Fourth poll reached "2".
														Message message = new Message();
														Bundle bundle = new Bundle();
														bundle
																.putString(
																		"message",
																		(new StringBuilder(
																				String
																						.valueOf(stepSixParts[0])))
																				.append(
																						",")
																				.append(
																						stepSixParts[1])
																				.append(
																						",")
																				.append(
																						stepSixParts[2])
																				.toString());
														message.setData(bundle);
														message.what = 0;
														operateCloud.retryHandler
																.sendMessage(message);
													}
												} else {
													// Fourth poll had a non-zero status.
													Message message = new Message();
													Bundle bundle = new Bundle();
													bundle.putString("message",
															stepSixParts[1]);
													message.setData(bundle);
													message.what = 1;
													operateCloud.retryHandler
															.sendMessage(message);
												}
											} else {
												// Third poll reached "2", the first poll after the
												// second resend.
												Message message = new Message();
												Bundle bundle = new Bundle();
												bundle
														.putString(
																"message",
																(new StringBuilder(
																		String
																				.valueOf(stepSixParts[0])))
																		.append(
																				",")
																		.append(
																				stepSixParts[1])
																		.append(
																				",")
																		.append(
																				stepSixParts[2])
																		.toString());
												message.setData(bundle);
												message.what = 0;
												operateCloud.retryHandler
														.sendMessage(message);
											}
										} else {
											// Third poll had a non-zero status.
											Message message = new Message();
											Bundle bundle = new Bundle();
											bundle
													.putString("message",
															stepSixParts[1]);
											message.setData(bundle);
											message.what = 1;
											operateCloud.retryHandler
													.sendMessage(message);
										}
									} else {
										// Only send failures set times (the tries left), parsed
										// from the third field before the code 1 message is sent.
										operateCloud.times = Integer.parseInt(stepFiveParts[2]);
										// The second resend was rejected, so no polling follows
										// it; a non-numeric third field throws before this message
										// and gives message 3.
										Message message = new Message();
										Bundle bundle = new Bundle();
										bundle.putString("message", stepFiveParts[1]);
										message.setData(bundle);
										message.what = 1;
										operateCloud.retryHandler.sendMessage(message);
									}
								} else {
									// Second poll reached "2" after one resend; reported as code 0
									// in the joined form.
									Message message = new Message();
									Bundle bundle = new Bundle();
									bundle.putString("message", (new StringBuilder(String
											.valueOf(stepFourParts[0]))).append(",").append(
											stepFourParts[1]).append(",")
											.append(stepFourParts[2]).toString());
									message.setData(bundle);
									message.what = 0;
									operateCloud.retryHandler.sendMessage(message);
								}
							} else {
								// Second poll had a non-zero status: its text is reported and no
								// second resend is made.
								Message message = new Message();
								Bundle bundle = new Bundle();
								bundle.putString("message", stepFourParts[1]);
								message.setData(bundle);
								message.what = 1;
								operateCloud.retryHandler.sendMessage(message);
							}
						} else {
							// Same rule as for the first send: times is written before the
							// message goes out.
							operateCloud.times = Integer.parseInt(stepThreeParts[2]);
							// The first resend was rejected, so the second resend and all later
							// polls are skipped.
							Message message = new Message();
							Bundle bundle = new Bundle();
							bundle.putString("message", stepThreeParts[1]);
							message.setData(bundle);
							message.what = 1;
							operateCloud.retryHandler.sendMessage(message);
						}
					} else {
						// First poll already final: no resend happens, and the run ends after a
						// single five-second wait.
						Message message = new Message();
						Bundle bundle = new Bundle();
						bundle.putString("message", (new StringBuilder(String
								.valueOf(stepTwoParts[0]))).append(",").append(
								stepTwoParts[1]).append(",")
								.append(stepTwoParts[2]).toString());
						message.setData(bundle);
						message.what = 0;
						operateCloud.retryHandler.sendMessage(message);
					}
				} else {
					// First poll had a non-zero status. Resends follow only a non-final state,
					// never a rejected poll.
					Message message = new Message();
					Bundle bundle = new Bundle();
					bundle.putString("message", stepTwoParts[1]);
					message.setData(bundle);
					message.what = 1;
					operateCloud.retryHandler.sendMessage(message);
				}
			} else {
				// A rejected first send stores the third field as times (the tries left) and
				// reports its text with code 1.
				operateCloud.times = Integer.parseInt(stepOneParts[2]);
				// For example, a reply of "5,denied,2" sets times to 2 and queues "denied". A
				// non-numeric third field throws before the message and yields message 3 instead.
				Message message = new Message();
				Bundle bundle = new Bundle();
				bundle.putString("message", stepOneParts[1]);
				message.setData(bundle);
				message.what = 1;
				operateCloud.retryHandler.sendMessage(message);
			}

		} catch (Exception e) {
			// Catches every exception from the whole chain, including an InterruptedException from
			// sleep. It sends only empty message 3, so the handler gets no detail about the cause.
			operateCloud.retryHandler.sendEmptyMessage(3);
		}
	}
}
