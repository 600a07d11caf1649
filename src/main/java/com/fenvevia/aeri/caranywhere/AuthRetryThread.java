/*
 * Runs a remote command for the current ShowMapView user on a background thread. It then polls the
 * web service until the command's state field reads "2", and reports the outcome to
 * showMapView.timeoutHandler. Every web call reads the view's userId, numberValue and limit and
 * the static keyBytes, and returns a comma-separated reply whose field 0 is a status, where 0
 * means the call went through. The command is sent at most three times, each time with a fresh
 * number from randomCode. The thread posts one handler message before it ends: what 0 on success,
 * what 1 with the server's field 1, empty 5 when polling runs out, or empty 3 on any exception.
 */
package com.fenvevia.aeri.caranywhere;

import android.content.Context;
import android.os.Bundle;
import android.os.Message;
import android.telephony.TelephonyManager;

import com.fenvevia.aeri.caranywhere.energy.WebServiceClient;

import java.security.MessageDigest;

/**
 * A Thread can be started only once, so each command run needs a new instance.
 */
class AuthRetryThread extends Thread{
		/**
		 * Supplies the system service, the request fields and the handler. Its fields are read
		 * again at every web call, so a change to limit or userId between attempts reaches the
		 * next request.
		 */
		final ShowMapView showMapView;
		/**
		 * Passed unchanged as the command argument of each send; run copies it to mode2 first.
		 */
		private final int mode;
		/**
		 * Sent with each of the up to three sends; the status polls do not use it.
		 */
		private final String token;
		
		/**
		 * Only stores the arguments; no network work happens until start() runs run on the new
		 * thread.
		 */
		AuthRetryThread(ShowMapView view,int mode,String token){
			super();
			this.showMapView=view;
			this.mode=mode;
			this.token=token;
		}
		
		// Sends the request up to three times and polls its status until the third field reads "2".
		public void run(){
			try {
				
				// getDeviceId needs the phone-state permission. Without it, or with a null ID, the
				// exception reaches the catch below and the handler gets empty message 3.
				String deviceId=((TelephonyManager)showMapView.getSystemService(Context.TELEPHONY_SERVICE)).getDeviceId();
				String[] returnMessage=null;
				// One MD5 instance is reused for every call. digest() resets it, so each
				// md.digest(deviceId.getBytes()) gives the same 16-byte hash of the device ID.
				MessageDigest md=MessageDigest.getInstance("MD5");				
				byte[] enKey=AppConfig.loadKey();
				int mode2=mode;
				WebServiceClient webservice=new WebServiceClient();
				// The same random number appears in head, body and tail, so the three strings of
				// one send match each other.
				int randomNumber=showMapView.randomCode();						
				// With a random number of 42 this is "mobile|42|" followed by AppConfig.decrypt
				// applied to "42PASSWORD".
				String passwordHead="mobile"+"|"+randomNumber+"|"+AppConfig.decrypt(String.valueOf(randomNumber+"PASSWORD"));
				// The empty string forces string concatenation: a limit of 7 and a random number
				// of 42 give "742", not 49.
				String passwordBody=randomNumber+"|"+AppConfig.decrypt(String.valueOf(showMapView.limit+""+randomNumber))+"|"+"PASSWORD";
				String auth=AppConfig.decrypt(String.valueOf("mobile"+randomNumber));
				// With limit 7 and random number 42 this is "7|42|" followed by the transformed
				// "mobile42".
				String passwordTail=String.valueOf(showMapView.limit)+"|"+randomNumber+"|"+auth;
				// Field 0 is read with Integer.parseInt, so a non-numeric status throws and ends
				// as message 3 rather than message 1.
				returnMessage=webservice.remoteControlWithConditionByVin(passwordHead, passwordBody, md.digest(deviceId.getBytes()), showMapView.userId, showMapView.numberValue, ShowMapView.keyBytes, token, mode2, passwordTail,0, enKey).split(",");
				// Any non-zero status from the first send skips polling and falls to the last
				// else, which forwards field 1 as what 1.
				if(Integer.parseInt(returnMessage[0])==0){
					// Waits 5 seconds before the first poll. An interrupt throws
					// InterruptedException and also ends as message 3.
					sleep(5000);
					// Polls pass no token or mode, only the user, the device hash, the keys and
					// numberValue, plus AppConfig.bulletinBackupUrl.
					returnMessage=webservice.getRemoteResultInfo(showMapView.userId, md.digest(deviceId.getBytes()), ShowMapView.keyBytes, showMapView.numberValue, enKey,AppConfig.bulletinBackupUrl).split(",");
					if(Integer.parseInt(returnMessage[0])==0){
						// Field 2 is read only from poll replies, so a poll reply with fewer than
						// three fields throws and ends as message 3. State "2" ends the run with
						// what 0; any other state sends the command again.
						if(!returnMessage[2].equals("2")){
							int randomNumber1=showMapView.randomCode();
							// The second send builds the same head, body and tail layout inline,
							// using randomNumber1 instead of reusing the first send's strings.
							returnMessage=webservice.remoteControlWithConditionByVin("mobile"+"|"+randomNumber1+"|"+AppConfig.decrypt(String.valueOf(randomNumber1+"PASSWORD")), randomNumber1+"|"+AppConfig.decrypt(String.valueOf(showMapView.limit+""+randomNumber1))+"|"+"PASSWORD", md.digest(deviceId.getBytes()), showMapView.userId, showMapView.numberValue, ShowMapView.keyBytes, token, mode2, String.valueOf(showMapView.limit)+"|"+randomNumber1+"|"+AppConfig.decrypt(String.valueOf("mobile"+randomNumber1)),0, enKey).split(",");
							// A refused resend sends field 1 as what 1 and stops.
							if(Integer.parseInt(returnMessage[0])==0){
								// Same 5-second wait as after the first send.
								sleep(5000);
								returnMessage=webservice.getRemoteResultInfo(showMapView.userId, md.digest(deviceId.getBytes()), ShowMapView.keyBytes, showMapView.numberValue, enKey,AppConfig.bulletinBackupUrl).split(",");
								if(Integer.parseInt(returnMessage[0])==0){
									if(!returnMessage[2].equals("2")){
										int randomNumber2=showMapView.randomCode();
										// Third and last send; after it the thread only polls.
										returnMessage=webservice.remoteControlWithConditionByVin("mobile"+"|"+randomNumber2+"|"+AppConfig.decrypt(String.valueOf(randomNumber2+"PASSWORD")), randomNumber2+"|"+AppConfig.decrypt(String.valueOf(showMapView.limit+""+randomNumber2))+"|"+"PASSWORD", md.digest(deviceId.getBytes()), showMapView.userId, showMapView.numberValue, ShowMapView.keyBytes, token, mode2, String.valueOf(showMapView.limit)+"|"+randomNumber2+"|"+AppConfig.decrypt(String.valueOf("mobile"+randomNumber2)),0, enKey).split(",");
										if(Integer.parseInt(returnMessage[0])==0){
											// From here each poll waits 10 seconds. Eight polls
											// can follow the third send, one at this level and one
											// at each nested level below.
											sleep(10000);
											returnMessage=webservice.getRemoteResultInfo(showMapView.userId, md.digest(deviceId.getBytes()), ShowMapView.keyBytes, showMapView.numberValue, enKey,AppConfig.bulletinBackupUrl).split(",");
											if(Integer.parseInt(returnMessage[0])==0){
												if(!returnMessage[2].equals("2")){
													// Each further level has the same shape: wait, poll,
													// send what 1 on a non-zero status, send what 0 on
													// state "2", otherwise go one level deeper.
													sleep(10000);
													returnMessage=webservice.getRemoteResultInfo(showMapView.userId, md.digest(deviceId.getBytes()), ShowMapView.keyBytes, showMapView.numberValue, enKey,AppConfig.bulletinBackupUrl).split(",");
													if(Integer.parseInt(returnMessage[0])==0){
														if(!returnMessage[2].equals("2")){
															sleep(10000);
															returnMessage=webservice.getRemoteResultInfo(showMapView.userId, md.digest(deviceId.getBytes()), ShowMapView.keyBytes, showMapView.numberValue, enKey,AppConfig.bulletinBackupUrl).split(",");
															if(Integer.parseInt(returnMessage[0])==0){
																if(!returnMessage[2].equals("2")){
																	sleep(10000);
																	returnMessage=webservice.getRemoteResultInfo(showMapView.userId, md.digest(deviceId.getBytes()), ShowMapView.keyBytes, showMapView.numberValue, enKey,AppConfig.bulletinBackupUrl).split(",");
																	if(Integer.parseInt(returnMessage[0])==0){
																		if(!returnMessage[2].equals("2")){
																			sleep(10000);
																			returnMessage=webservice.getRemoteResultInfo(showMapView.userId, md.digest(deviceId.getBytes()), ShowMapView.keyBytes, showMapView.numberValue, enKey,AppConfig.bulletinBackupUrl).split(",");
																			if(Integer.parseInt(returnMessage[0])==0){
																				if(!returnMessage[2].equals("2")){
																					sleep(10000);
																					returnMessage=webservice.getRemoteResultInfo(showMapView.userId, md.digest(deviceId.getBytes()), ShowMapView.keyBytes, showMapView.numberValue, enKey,AppConfig.bulletinBackupUrl).split(",");
																					if(Integer.parseInt(returnMessage[0])==0){
																						if(!returnMessage[2].equals("2")){
																							sleep(10000);
																							returnMessage=webservice.getRemoteResultInfo(showMapView.userId, md.digest(deviceId.getBytes()), ShowMapView.keyBytes, showMapView.numberValue, enKey,AppConfig.bulletinBackupUrl).split(",");
																							if(Integer.parseInt(returnMessage[0])==0){
																								if(!returnMessage[2].equals("2")){
																									// Last poll. In the worst case the thread has slept
																									// 5 + 5 + 8 × 10 = 90 seconds, on top of the time
																									// taken by three sends and ten polls.
																									sleep(10000);
																									returnMessage=webservice.getRemoteResultInfo(showMapView.userId, md.digest(deviceId.getBytes()), ShowMapView.keyBytes, showMapView.numberValue, enKey,AppConfig.bulletinBackupUrl).split(",");
																									if(Integer.parseInt(returnMessage[0])==0){
																										// The test is inverted at this last level: state "2"
																										// still gives what 0, while any other state gives up
																										// with empty message 5 and no data.
																										if(returnMessage[2].equals("2")){
																											Message message=new Message();
																											Bundle bundle=new Bundle();
																											// The "message" key carries status, field 1 and
																											// state joined by commas, so a success reads
																											// "0,<field 1>,2".
																											bundle.putString("message", returnMessage[0]+","+returnMessage[1]+","+returnMessage[2]);
																											message.setData(bundle);
																											message.what=0;
																											showMapView.timeoutHandler.sendMessage(message);
																										}else{
																											showMapView.timeoutHandler.sendEmptyMessage(5);
																										}
																									}else{
																										// A non-zero status on the last poll sends only
																										// field 1, under the same key, as what 1.
																										Message message=new Message();
																										Bundle bundle=new Bundle();
																										bundle.putString("message", returnMessage[1]);
																										message.setData(bundle);
																										message.what=1;
																										showMapView.timeoutHandler.sendMessage(message);
																									}
																								}else{
																									Message message=new Message();
																									Bundle bundle=new Bundle();
																									bundle.putString("message", returnMessage[0]+","+returnMessage[1]+","+returnMessage[2]);
																									message.setData(bundle);
																									message.what=0;
																									showMapView.timeoutHandler.sendMessage(message);
																								}
																							}else{
																								Message message=new Message();
																								Bundle bundle=new Bundle();
																								bundle.putString("message", returnMessage[1]);
																								message.setData(bundle);
																								message.what=1;
																								showMapView.timeoutHandler.sendMessage(message);
																							}
																						}else{
																							Message message=new Message();
																							Bundle bundle=new Bundle();
																							bundle.putString("message", returnMessage[0]+","+returnMessage[1]+","+returnMessage[2]);
																							message.setData(bundle);
																							message.what=0;
																							showMapView.timeoutHandler.sendMessage(message);
																						}
																					}else{
																						Message message=new Message();
																						Bundle bundle=new Bundle();
																						bundle.putString("message", returnMessage[1]);
																						message.setData(bundle);
																						message.what=1;
																						showMapView.timeoutHandler.sendMessage(message);
																					}
																				}else{
																					Message message=new Message();
																					Bundle bundle=new Bundle();
																					bundle.putString("message", returnMessage[0]+","+returnMessage[1]+","+returnMessage[2]);
																					message.setData(bundle);
																					message.what=0;
																					showMapView.timeoutHandler.sendMessage(message);
																				}
																			}else{
																				Message message=new Message();
																				Bundle bundle=new Bundle();
																				bundle.putString("message", returnMessage[1]);
																				message.setData(bundle);
																				message.what=1;
																				showMapView.timeoutHandler.sendMessage(message);
																			}
																		}else{
																			Message message=new Message();
																			Bundle bundle=new Bundle();
																			bundle.putString("message", returnMessage[0]+","+returnMessage[1]+","+returnMessage[2]);
																			message.setData(bundle);
																			message.what=0;
																			showMapView.timeoutHandler.sendMessage(message);
																		}
																	}else{
																		Message message=new Message();
																		Bundle bundle=new Bundle();
																		bundle.putString("message", returnMessage[1]);
																		message.setData(bundle);
																		message.what=1;
																		showMapView.timeoutHandler.sendMessage(message);
																	}
																}else{
																	Message message=new Message();
																	Bundle bundle=new Bundle();
																	bundle.putString("message", returnMessage[0]+","+returnMessage[1]+","+returnMessage[2]);
																	message.setData(bundle);
																	message.what=0;
																	showMapView.timeoutHandler.sendMessage(message);
																}
															}else{
																Message message=new Message();
																Bundle bundle=new Bundle();
																bundle.putString("message", returnMessage[1]);
																message.setData(bundle);
																message.what=1;
																showMapView.timeoutHandler.sendMessage(message);
															}
														}else{
															Message message=new Message();
															Bundle bundle=new Bundle();
															bundle.putString("message", returnMessage[0]+","+returnMessage[1]+","+returnMessage[2]);
															message.setData(bundle);
															message.what=0;
															showMapView.timeoutHandler.sendMessage(message);
														}
													}else{
														Message message=new Message();
														Bundle bundle=new Bundle();
														bundle.putString("message", returnMessage[1]);
														message.setData(bundle);
														message.what=1;
														showMapView.timeoutHandler.sendMessage(message);
													}
												}else{
													Message message=new Message();
													Bundle bundle=new Bundle();
													bundle.putString("message", returnMessage[0]+","+returnMessage[1]+","+returnMessage[2]);
													message.setData(bundle);
													message.what=0;
													showMapView.timeoutHandler.sendMessage(message);
												}
											}else{
												Message message=new Message();
												Bundle bundle=new Bundle();
												bundle.putString("message", returnMessage[1]);
												message.setData(bundle);
												message.what=1;
												showMapView.timeoutHandler.sendMessage(message);
											}
										}else{
											Message message=new Message();
											Bundle bundle=new Bundle();
											bundle.putString("message", returnMessage[1]);
											message.setData(bundle);
											message.what=1;
											showMapView.timeoutHandler.sendMessage(message);
										}
									}else{
										Message message=new Message();
										Bundle bundle=new Bundle();
										bundle.putString("message", returnMessage[0]+","+returnMessage[1]+","+returnMessage[2]);
										message.setData(bundle);
										message.what=0;
										showMapView.timeoutHandler.sendMessage(message);
									}
								}else{
									Message message=new Message();
									Bundle bundle=new Bundle();
									bundle.putString("message", returnMessage[1]);
									message.setData(bundle);
									message.what=1;
									showMapView.timeoutHandler.sendMessage(message);
								}
							}else{
								Message message=new Message();
								Bundle bundle=new Bundle();
								bundle.putString("message", returnMessage[1]);
								message.setData(bundle);
								message.what=1;
								showMapView.timeoutHandler.sendMessage(message);
							}
						}else{
							// Success on the first poll: the three fields go out as what 0 and no
							// resend happens.
							Message message=new Message();
							Bundle bundle=new Bundle();
							bundle.putString("message", returnMessage[0]+","+returnMessage[1]+","+returnMessage[2]);
							message.setData(bundle);
							message.what=0;
							showMapView.timeoutHandler.sendMessage(message);
						}
					}else{
						Message message=new Message();
						Bundle bundle=new Bundle();
						bundle.putString("message", returnMessage[1]);
						message.setData(bundle);
						message.what=1;
						showMapView.timeoutHandler.sendMessage(message);
					}
				}else{
					// The first send was refused: field 1 goes out as what 1 and no polling
					// happens.
					Message message=new Message();
					Bundle bundle=new Bundle();
					bundle.putString("message", returnMessage[1]);
					message.setData(bundle);
					message.what=1;
					showMapView.timeoutHandler.sendMessage(message);
				}		
			} catch (Exception e) {	
				// Every failure, whether permission, MD5 lookup, network call, parse, short reply
				// or interrupted sleep, becomes empty message 3 with no detail.
				showMapView.timeoutHandler.sendEmptyMessage(3);			
			}
		}
	}
