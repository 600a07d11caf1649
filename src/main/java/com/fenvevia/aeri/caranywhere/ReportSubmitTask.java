/*
 * Runnable that sends one report command for the GasAndDobuleReport screen and tells that screen's
 * handler the outcome. Message 0 means data was parsed into the screen, message 1 means
 * owner.message holds text to show, and message 3 means sendCommand gave no reply. Each field is
 * encrypted with AppConfig.keyBytes and hex-encoded before it is sent. If the result is still
 * pending, the task polls queryCommandResult again with growing delays and then resends the
 * command once. On every path except the null reply, it ends by setting AppConfig.pendingRequest
 * back to 0.
 */
package com.fenvevia.aeri.caranywhere;

import com.fenvevia.aeri.caranywhere.energy.ByteCipher;
import com.fenvevia.aeri.caranywhere.energy.NativeCrypto;
import com.fenvevia.aeri.caranywhere.model.BinaryPayload;

class ReportSubmitTask implements Runnable {
   ReportSubmitTask(GasAndDobuleReport report, String password) {
      this.owner = report;
      this.password = password;
   }

   @Override
   public void run() {
      try {
         BinaryPayload temp = new BinaryPayload();
         String mobile = "mobile";
         // Each value goes through ByteCipher.encrypt with the shared key and then becomes a hex
         // string, so every argument to sendCommand and queryCommandResult is a hex string.
         String mobileStr = NativeCrypto.bytesToHexString(ByteCipher.encrypt(AppConfig.keyBytes, mobile.getBytes()));
         // The account id is sent as its decimal text, for example 42 becomes "42" before
         // encryption.
         String econum = String.valueOf(this.owner.accountId);
         String econumStr = NativeCrypto.bytesToHexString(ByteCipher.encrypt(AppConfig.keyBytes, econum.getBytes()));
         String UserName = NativeCrypto.bytesToHexString(ByteCipher.encrypt(AppConfig.keyBytes, this.owner.userName));
         String Password = NativeCrypto.bytesToHexString(ByteCipher.encrypt(AppConfig.keyBytes, this.owner.userSecret));
         // The last serial is read from the "number" preference, with 0 when it is absent. Above
         // 1000 it restarts at 1, and the request uses that value plus one. For example, a stored
         // 7 sends "8" and a stored 1001 sends "2".
         this.owner.serialNumber = this.owner.prefs.getInt("number", 0);
         if(this.owner.serialNumber > 1000) {
            this.owner.serialNumber = 1;
         }

         String serial = String.valueOf(this.owner.serialNumber + 1);
         String serialStr = NativeCrypto.bytesToHexString(ByteCipher.encrypt(AppConfig.keyBytes, serial.getBytes()));
         // The first send carries deviceCode in this slot, and the single resend further down
         // carries deviceType in the same position instead.
         String existing = NativeCrypto.bytesToHexString(ByteCipher.encrypt(AppConfig.keyBytes, this.owner.deviceCode.getBytes()));
         String device = NativeCrypto.bytesToHexString(ByteCipher.encrypt(AppConfig.keyBytes, this.owner.deviceType.getBytes()));
         String mode = NativeCrypto.bytesToHexString(ByteCipher.encrypt(AppConfig.keyBytes, AppConfig.appType.getBytes()));
         // The password itself is never sent, only its digest, encrypted, in the password field.
         byte[] token = this.owner.digest.digest(this.password.getBytes("UTF-8"));
         String tokenStr = NativeCrypto.bytesToHexString(ByteCipher.encrypt(AppConfig.keyBytes, token));
         // The argument order matters: the hashed password token is second, the encrypted
         // userSecret is sixth and the device value is seventh.
         String[] parsed = this.owner.api.sendCommand(mobileStr, tokenStr, UserName, econumStr, serialStr, Password, existing, mode);
         // The task always waits 5 seconds after sending, even when the reply is null, before
         // looking at it.
         Thread.sleep(5000L);
         if(parsed == null) {
            // Returning here also skips the pendingRequest reset at the end of run.
            this.owner.handler.sendEmptyMessage(3);
            return;
         }

         // parsed[0] must be decimal text. A non-number throws, and the catch reports it as
         // apnreport_fail.
         this.owner.resultCode = Integer.valueOf(parsed[0]);
         // Code 0 goes on to fetch the result, and code 1 shows parsed[1]. Any other code posts no
         // message to the handler.
         switch(this.owner.resultCode) {
         case 0:
            // Once isPaused is set and the password kept, ReportButtonListener submits
            // savedPassword directly next time, without asking for it again.
            AppConfig.isPaused = true;
            GasAndDobuleReport.savedPassword = this.password;
            BinaryPayload meta = this.owner.api.queryCommandResult(econumStr, Password, UserName, serialStr);
            this.owner.payloadLength = meta.getLength();
            // Type 1 puts text from getName into message and posts message 1. The two checks below
            // handle type 0.
            if(meta.getType() == 1) {
               this.owner.message = meta.getName();
               this.owner.handler.sendEmptyMessage(1);
            }

            if(meta.getType() == 0 && !meta.getName().equals("1")) {
               // serialNumber takes the serial that was just sent only when data arrives, just
               // before parsePayload uses the data and message 0 is posted.
               this.owner.serialNumber = Integer.valueOf(serial);
               this.owner.parsePayload(meta.getData());
               this.owner.handler.sendEmptyMessage(0);
            }

            // Result still pending: poll again with growing delays, then resubmit once
            if(meta.getType() == 0 && meta.getName().equals("1")) {
               // The waits add up: 5 seconds after sending, then 5, 10, 15 and 15 seconds between
               // polls. That makes 50 seconds before the resend, plus 5 more afterwards.
               Thread.sleep(5000L);
               meta = this.owner.api.queryCommandResult(econumStr, Password, UserName, serialStr);
               this.owner.payloadLength = meta.getLength();
               if(meta.getType() == 0 && !meta.getName().equals("1")) {
                  this.owner.serialNumber = Integer.valueOf(serial);
                  this.owner.parsePayload(meta.getData());
                  this.owner.handler.sendEmptyMessage(0);
               } else {
                  Thread.sleep(10000L);
                  meta = this.owner.api.queryCommandResult(econumStr, Password, UserName, serialStr);
                  this.owner.payloadLength = meta.getLength();
                  if(meta.getType() == 0 && !meta.getName().equals("1")) {
                     this.owner.serialNumber = Integer.valueOf(serial);
                     this.owner.parsePayload(meta.getData());
                     this.owner.handler.sendEmptyMessage(0);
                  } else {
                     Thread.sleep(15000L);
                     meta = this.owner.api.queryCommandResult(econumStr, Password, UserName, serialStr);
                     this.owner.payloadLength = meta.getLength();
                     if(meta.getType() == 0 && !meta.getName().equals("1")) {
                        this.owner.serialNumber = Integer.valueOf(serial);
                        this.owner.parsePayload(meta.getData());
                        this.owner.handler.sendEmptyMessage(0);
                     } else {
                        Thread.sleep(15000L);
                        meta = this.owner.api.queryCommandResult(econumStr, Password, UserName, serialStr);
                        this.owner.payloadLength = meta.getLength();
                        if(meta.getType() == 0 && !meta.getName().equals("1")) {
                           this.owner.serialNumber = Integer.valueOf(serial);
                           this.owner.parsePayload(meta.getData());
                           this.owner.handler.sendEmptyMessage(0);
                        } else {
                           // If this resend returns null, parsed[0] throws and the catch reports
                           // apnreport_fail.
                           parsed = this.owner.api.sendCommand(mobileStr, tokenStr, UserName, econumStr, serialStr, Password, device, mode);
                           this.owner.resultCode = Integer.valueOf(parsed[0]);
                           switch(this.owner.resultCode) {
                           case 0:
                              Thread.sleep(5000L);
                              meta = this.owner.api.queryCommandResult(econumStr, Password, UserName, serialStr);
                              this.owner.payloadLength = meta.getLength();
                              if(meta.getType() == 0 && !meta.getName().equals("1")) {
                                 this.owner.serialNumber = Integer.valueOf(serial);
                                 this.owner.parsePayload(meta.getData());
                                 this.owner.handler.sendEmptyMessage(0);
                              } else {
                                 // Still no data after the resend and one more poll, so the user
                                 // gets busy_message as a message 1 text.
                                 this.owner.message = this.owner.getString(R.string.busy_message);
                                 this.owner.handler.sendEmptyMessage(1);
                              }
                              break;
                           // A code 1 reply to the resend shows parsed[1]. It does not change
                           // isPaused, which was already set by the first code 0.
                           case 1:
                              this.owner.message = parsed[1];
                              this.owner.handler.sendEmptyMessage(1);
                           }
                        }
                     }
                  }
               }
            }
            break;
         case 1:
            this.owner.message = parsed[1];
            // A "c" message clears isPaused, so the next press asks for the password again. Any
            // other message keeps this password for reuse.
            if(this.owner.message.equals("c")) {
               AppConfig.isPaused = false;
            } else {
               AppConfig.isPaused = true;
               GasAndDobuleReport.savedPassword = this.password;
            }

            this.owner.handler.sendEmptyMessage(1);
         }
      } catch (Exception ex) {
         // Any exception, such as a failed call, a non-numeric code or a null reply, becomes the
         // apnreport_fail text posted as message 1.
         this.owner.message = this.owner.getString(R.string.apnreport_fail);
         this.owner.handler.sendEmptyMessage(1);
      }

      // This runs after success, a message 1 result or an exception, so ReportButtonListener will
      // accept the next press.
      AppConfig.pendingRequest = 0;
   }

   final GasAndDobuleReport owner;
   private final String password;
}
