/*
 * Sends one PIN-protected status command for GasCarStatus and waits for its result with
 * Thread.sleep. Each field is encrypted with AppConfig.keyBytes and hex-encoded, and the PIN is
 * first hashed with owner.digest. The webService reply code then chooses between polling
 * queryCommandResult, reporting a text, or sending nothing. Results reach the UI only as
 * carHandler messages: 0 after parseStatus has stored new data, 1 with the text in
 * GasCarStatus.emptyText, and 3 when the first send returned null.
 */
package com.fenvevia.aeri.caranywhere;

import com.fenvevia.aeri.caranywhere.energy.ByteCipher;
import com.fenvevia.aeri.caranywhere.energy.NativeCrypto;
import com.fenvevia.aeri.caranywhere.model.BinaryPayload;

class LoginRetryTask implements Runnable
{
  final GasCarStatus owner;
  private final String pinCode;

  LoginRetryTask(GasCarStatus gascarstatus, String s)
  {
    owner = gascarstatus;
    pinCode = s;
  }

  public void run()
  {
    try
    {
      BinaryPayload binaryPayload = new BinaryPayload();

      // Every field is encrypted with AppConfig.keyBytes and sent as a hex string; account is a
      // fixed literal.
      String account = NativeCrypto.bytesToHexString(ByteCipher.encrypt(AppConfig.keyBytes, "mobile".getBytes()));
      String userID = NativeCrypto.bytesToHexString(ByteCipher.encrypt(AppConfig.keyBytes, String.valueOf(owner.userId).getBytes()));
      String deviceName = NativeCrypto.bytesToHexString(ByteCipher.encrypt(AppConfig.keyBytes, owner.imeiDigest));
      String vin = NativeCrypto.bytesToHexString(ByteCipher.encrypt(AppConfig.keyBytes, owner.vinBytes));


      // The counter read from settingsPrefs wraps above 1000: a stored 1001 becomes 1, so
      // nextNumber is "2", while a stored 5 gives "6".
      owner.number = owner.settingsPrefs.getInt("number",0);
          if (owner.number> 1000) {
              owner.number = 1;
          }
          String nextNumber = String.valueOf(owner.number + 1);
          String number = NativeCrypto.bytesToHexString(ByteCipher.encrypt(AppConfig.keyBytes, nextNumber.getBytes()));


      String languageValue = NativeCrypto.bytesToHexString(ByteCipher.encrypt(AppConfig.keyBytes, GasCarStatus.zeroText.getBytes()));
      String offlineValue = NativeCrypto.bytesToHexString(ByteCipher.encrypt(AppConfig.keyBytes, GasCarStatus.oneText.getBytes()));
      String serviceStatus = NativeCrypto.bytesToHexString(ByteCipher.encrypt(AppConfig.keyBytes, AppConfig.appType.getBytes()));
      // The PIN is hashed from its UTF-8 bytes, and only the encrypted digest is sent.
      byte[] digestBytes = owner.digest.digest(pinCode.getBytes("UTF-8"));
      String passwordHex = NativeCrypto.bytesToHexString(ByteCipher.encrypt(AppConfig.keyBytes, digestBytes));
      // The first send passes languageValue in the slot where the later resend passes
      // offlineValue; all other arguments are the same.
      String[] loginReturn = owner.webService.sendCommand(account, passwordHex, deviceName, userID, number, vin, languageValue, serviceStatus);
      // Even a null reply is reported only after this 5 s pause.
      Thread.sleep(5000L);
      if (loginReturn == null)
      {
        owner.carHandler.sendEmptyMessage(3);
        return;
      }
      // loginReturn[0] must parse as an integer; a non-numeric value throws NumberFormatException,
      // which the catch reports as a network error.
      owner.carNumber = Integer.valueOf(loginReturn[0]).intValue();
      switch (owner.carNumber)
      {
        // For code 0 the PIN is marked accepted and stored in GasCarStatus.password before any
        // result has arrived.
        case 0:
              AppConfig.pinAccepted = true;
              GasCarStatus.password = pinCode;

              BinaryPayload binaryPayload2 = owner.webService.queryCommandResult(userID, vin, deviceName, number);
              owner.updateTime = binaryPayload2.getLength();
              // Type 1 shows getName as text through message 1; type 0 with a name other than "1"
              // parses getData; type 0 with name "1" starts the polling below; any other type
              // sends no message.
              if (binaryPayload2.getType() == 1) {
                GasCarStatus.emptyText = binaryPayload2.getName();
                owner.carHandler.sendEmptyMessage(1);
              }
              if ((binaryPayload2.getType() == 0) && (!binaryPayload2.getName().equals("1"))) {
                owner.number = Integer.valueOf(nextNumber).intValue();
                owner.parseStatus(binaryPayload2.getData());
                owner.carHandler.sendEmptyMessage(0);
              }
              if ((binaryPayload2.getType() == 0) && (binaryPayload2.getName().equals("1"))) {
                // Result still pending: poll again with growing delays
                Thread.sleep(5000L);
                // Counting the 5 s pause after the send and these waits of 5, 10, 15 and 15 s,
                // about 50 s pass before the resend; each poll overwrites updateTime with
                // getLength.
                BinaryPayload binaryPayload3 = owner.webService.queryCommandResult(userID, vin, deviceName, number);
                owner.updateTime = binaryPayload3.getLength();
                if ((binaryPayload3.getType() == 0) && (!binaryPayload3.getName().equals("1"))) {
                  owner.number = Integer.valueOf(nextNumber).intValue();
                  owner.parseStatus(binaryPayload3.getData());
                  owner.carHandler.sendEmptyMessage(0);
                  // This break leaves the outer switch, which skips the later polls and the
                  // resend.
                  break;
                }
                Thread.sleep(10000L);
                BinaryPayload binaryPayload4 = owner.webService.queryCommandResult(userID, vin, deviceName, number);
                owner.updateTime = binaryPayload4.getLength();
                if ((binaryPayload4.getType() == 0) && (!binaryPayload4.getName().equals("1"))) {
                  owner.number = Integer.valueOf(nextNumber).intValue();
                  owner.parseStatus(binaryPayload4.getData());
                  owner.carHandler.sendEmptyMessage(0);
                  break;
                }
                Thread.sleep(15000L);
                BinaryPayload binaryPayload5 = owner.webService.queryCommandResult(userID, vin, deviceName, number);
                owner.updateTime = binaryPayload5.getLength();
                if ((binaryPayload5.getType() == 0) && (!binaryPayload5.getName().equals("1"))) {
                  owner.number = Integer.valueOf(nextNumber).intValue();
                  owner.parseStatus(binaryPayload5.getData());
                  owner.carHandler.sendEmptyMessage(0);
                  break;
                }
                Thread.sleep(15000L);
                BinaryPayload binaryPayload6 = owner.webService.queryCommandResult(userID, vin, deviceName, number);
                owner.updateTime = binaryPayload6.getLength();
                if ((binaryPayload6.getType() == 0) && (!binaryPayload6.getName().equals("1"))) {
                  owner.number = Integer.valueOf(nextNumber).intValue();
                  owner.parseStatus(binaryPayload6.getData());
                  owner.carHandler.sendEmptyMessage(0);
                  break;
                }
                // Still no result: resend the command with the offline value
                String[] retryReturn = owner.webService.sendCommand(account, passwordHex, deviceName, userID, number, vin, offlineValue, serviceStatus);
                // A null retryReturn throws here and ends in the catch's network-error message.
                owner.carNumber = Integer.valueOf(retryReturn[0]).intValue();
                switch (owner.carNumber)
                {
                  case 0:
                    // One last poll after 5 s; if no data arrives, the map_service_f text is shown
                    // through message 1.
                    Thread.sleep(5000L);
                    BinaryPayload binaryPayload7 = owner.webService.queryCommandResult(userID, vin, deviceName, number);
                    owner.updateTime = binaryPayload7.getLength();
                    if ((binaryPayload7.getType() == 0) && (!binaryPayload7.getName().equals("1"))) {
                      owner.number = Integer.valueOf(nextNumber).intValue();
                      owner.parseStatus(binaryPayload7.getData());
                      owner.carHandler.sendEmptyMessage(0);
                      // This break leaves only the inner switch; the outer case then ends at its
                      // own break.
                      break;
                    }
                    GasCarStatus.emptyText = owner.getString(R.string.map_service_f);
                    owner.carHandler.sendEmptyMessage(1);
                    break;
                  case 1:
                    GasCarStatus.emptyText = retryReturn[1];
                    owner.carHandler.sendEmptyMessage(1);
                    break;
                  // Resend codes other than 0 and 1 send no handler message.
                  default:
                    break;
                }
              }
              break;

        case 1:

          // For code 1 the reply text goes into emptyText; "c" clears pinAccepted, so
          // ToggleStatusClickListener asks for the PIN again, and any other text still accepts and
          // stores the PIN.
          GasCarStatus.emptyText = loginReturn[1];
          if (GasCarStatus.emptyText.equals("c"))
          {
            AppConfig.pinAccepted = false;
          }
          else
          {
            AppConfig.pinAccepted = true;
            GasCarStatus.password = pinCode;
          }
          owner.carHandler.sendEmptyMessage(1);

          break;

        // Reply codes other than 0 and 1 send no handler message.
        default:
          break;
      }
    }
    catch (Exception exception)
    {
      // Any Exception, including parse or index errors in the replies, is shown as the internet
      // error text through message 1.
      exception.printStackTrace();
      GasCarStatus.emptyText = owner.getString(R.string.error_internet);
      owner.carHandler.sendEmptyMessage(1);
    }
    // The null-reply path returns before this line, so only there does pendingRequest keep its
    // value; in every other case ToggleStatusClickListener can start a new request afterwards.
    AppConfig.pendingRequest = 0;
    return;
  }
}
