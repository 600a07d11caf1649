/*
 * Builds a status request by encrypting each field with ByteCipher under AppConfig.keyBytes,
 * hex-encoding the result, and sending it through carStatus.service.sendCommand. When the server
 * accepts, it polls queryCommandResult using the same encrypted number. If the first poll reports
 * pending and four more polls bring neither data nor an error, it resends once with
 * CarStatus.fallbackCommand and polls once more. Outcomes are written into the shared CarStatus
 * (requestState, detail, requestNumber, applyResult and the static statusCode) before the handler
 * message is sent, so the handler can read them when it runs. AppConfig.pendingRequest is cleared
 * at the end, including after an exception.
 */
package com.fenvevia.aeri.caranywhere;

import android.util.Log;

import com.fenvevia.aeri.caranywhere.energy.ByteCipher;
import com.fenvevia.aeri.caranywhere.energy.NativeCrypto;
import com.fenvevia.aeri.caranywhere.model.BinaryPayload;

/**
 * Sends one encrypted status request and polls for its result. It runs off the UI thread because
 * it sleeps for up to about a minute, and it reports back only through handler messages: 0
 * success, 1 error text in statusCode, 3 no response.
 */
class CarStatusRequestTask implements Runnable
{
    final CarStatus carStatus;

    CarStatusRequestTask(CarStatus carStatus)
    {
        this.carStatus = carStatus;
    }

    @Override
    public void run()
    {
        try
        {
            new BinaryPayload();
            // Each field goes through the same two steps: encrypt its raw bytes with the shared
            // key, then turn the cipher bytes into a hex string.
            String encClientType = NativeCrypto.bytesToHexString(ByteCipher.encrypt(AppConfig.keyBytes, "mobile".getBytes()));
            String encPin = NativeCrypto.bytesToHexString(ByteCipher.encrypt(AppConfig.keyBytes, "123456".getBytes()));
            // vehicleId is first turned into decimal text, so id 42 is encrypted as the characters
            // 4 and 2.
            String encVehicleId = NativeCrypto.bytesToHexString(ByteCipher.encrypt(AppConfig.keyBytes, String.valueOf(this.carStatus.vehicleId).getBytes()));
            String encToken = NativeCrypto.bytesToHexString(ByteCipher.encrypt(AppConfig.keyBytes, this.carStatus.tokenBytes));
            String encSerial = NativeCrypto.bytesToHexString(ByteCipher.encrypt(AppConfig.keyBytes, this.carStatus.serialBytes));
            // The counter comes from the stored "number" preference, default 0, and wraps. A
            // stored 1001 becomes 1, so this request sends 2; a stored 1000 is kept, so it sends
            // 1001.
            this.carStatus.requestNumber = this.carStatus.preferences.getInt("number", 0);
            if (this.carStatus.requestNumber > 1000)
                this.carStatus.requestNumber = 1;
            // nextNumber is the number sent with this request. requestNumber takes it only when a
            // poll returns data, so an error or timeout leaves requestNumber at the value read
            // above.
            String nextNumber = String.valueOf(1 + this.carStatus.requestNumber);
            String encNumber = NativeCrypto.bytesToHexString(ByteCipher.encrypt(AppConfig.keyBytes, nextNumber.getBytes()));
            String encCommand = NativeCrypto.bytesToHexString(ByteCipher.encrypt(AppConfig.keyBytes, CarStatus.requestCommand.getBytes()));
            // The fallback command is encrypted here but sent only after the first poll reports
            // pending and the next four polls neither succeed nor report an error.
            String encFallbackCommand = NativeCrypto.bytesToHexString(ByteCipher.encrypt(AppConfig.keyBytes, CarStatus.fallbackCommand.getBytes()));
            String encAppType = NativeCrypto.bytesToHexString(ByteCipher.encrypt(AppConfig.keyBytes, AppConfig.appType.getBytes()));
            // The reply's first element is the state as text. For state 1, the second element is
            // the error text.
            String[] response = this.carStatus.service.sendCommand(encClientType, encPin, encToken, encVehicleId, encNumber, encSerial, encCommand, encAppType);
            Log.i("Request", "Request" + encCommand);
            // This wait comes before the null check, so even a missing reply takes at least 5
            // seconds to report.
            Thread.sleep(5000L);
            // This early return also skips the pendingRequest reset at the end of run.
            if (response == null)
            {
                this.carStatus.handler.sendEmptyMessage(3);
                return;
            }
            // A non-numeric first element makes Integer.valueOf throw, and the catch below then
            // reports alert_timeout with message 1.
            this.carStatus.requestState = Integer.valueOf(response[0]);
            // Any state other than 0 or 1 sends no handler message, though pendingRequest is still
            // cleared.
            switch (this.carStatus.requestState)
            {
            case 1:
                CarStatus.statusCode = response[1];
                this.carStatus.handler.sendEmptyMessage(1);
                break;
            // State 0 means accepted; the result must then be fetched with queryCommandResult using the
            // same number.
            case 0:
                BinaryPayload result1 = this.carStatus.service.queryCommandResult(encVehicleId, encSerial, encToken, encNumber);
                Log.i("Result", "Result1");
                // detail is overwritten on every poll, so it ends up holding the length of the
                // last result fetched.
                this.carStatus.detail = result1.getLength();
                // A result of type 1 is an error whose text comes from getName. Type 0 with a name
                // other than "1" carries the data.
                if (result1.getType() == 1)
                {
                    CarStatus.statusCode = result1.getName();
                    this.carStatus.handler.sendEmptyMessage(1);
                }
                // On this first poll, a type other than 0 or 1 matches none of the three tests and
                // sends no message.
                if ((result1.getType() == 0) && (!result1.getName().equals("1")))
                {
                    // requestNumber is updated before applyResult and the success message, so the
                    // handler already sees the new number.
                    this.carStatus.requestNumber = Integer.valueOf(nextNumber);
                    this.carStatus.applyResult(result1.getData());
                    this.carStatus.handler.sendEmptyMessage(0);
                }
                // Still pending: poll again with growing delays, then resend with the fallback command.
                if ((result1.getType() == 0) && (result1.getName().equals("1")))
                {
                    // Waiting before the fallback adds up to 5 + 5 + 10 + 15 + 15 = 50 seconds,
                    // plus the time each network call takes.
                    Thread.sleep(5000L);
                    BinaryPayload result2 = this.carStatus.service.queryCommandResult(encVehicleId, encSerial, encToken, encNumber);
                    Log.i("Result", "Result2");
                    this.carStatus.detail = result2.getLength();
                    // From this poll on, anything other than data or a type 1 error, including an
                    // unknown type, leads to the next wait and poll.
                    if ((result2.getType() == 0) && (!result2.getName().equals("1")))
                    {
                        this.carStatus.requestNumber = Integer.valueOf(nextNumber);
                        this.carStatus.applyResult(result2.getData());
                        this.carStatus.handler.sendEmptyMessage(0);
                    }
                    else if (result2.getType() == 1)
                    {
                        CarStatus.statusCode = result2.getName();
                        this.carStatus.handler.sendEmptyMessage(1);
                    }
                    else
                    {
                        Thread.sleep(10000L);
                        BinaryPayload result3 = this.carStatus.service.queryCommandResult(encVehicleId, encSerial, encToken, encNumber);
                        Log.i("Result", "Result3");
                        this.carStatus.detail = result3.getLength();
                        if ((result3.getType() == 0) && (!result3.getName().equals("1")))
                        {
                            this.carStatus.requestNumber = Integer.valueOf(nextNumber);
                            this.carStatus.applyResult(result3.getData());
                            this.carStatus.handler.sendEmptyMessage(0);
                        }
                        else if (result3.getType() == 1)
                        {
                            CarStatus.statusCode = result3.getName();
                            this.carStatus.handler.sendEmptyMessage(1);
                        }
                        else
                        {
                            Thread.sleep(15000L);
                            BinaryPayload result4 = this.carStatus.service.queryCommandResult(encVehicleId, encSerial, encToken, encNumber);
                            Log.i("Result", "Result4");
                            this.carStatus.detail = result4.getLength();
                            if ((result4.getType() == 0) && (!result4.getName().equals("1")))
                            {
                                this.carStatus.requestNumber = Integer.valueOf(nextNumber);
                                this.carStatus.applyResult(result4.getData());
                                this.carStatus.handler.sendEmptyMessage(0);
                            }
                            else if (result4.getType() == 1)
                            {
                                CarStatus.statusCode = result4.getName();
                                this.carStatus.handler.sendEmptyMessage(1);
                            }
                            else
                            {
                                Thread.sleep(15000L);
                                BinaryPayload result5 = this.carStatus.service.queryCommandResult(encVehicleId, encSerial, encToken, encNumber);
                                Log.i("Result", "Result5");
                                this.carStatus.detail = result5.getLength();
                                if ((result5.getType() == 0) && (!result5.getName().equals("1")))
                                {
                                    this.carStatus.requestNumber = Integer.valueOf(nextNumber);
                                    this.carStatus.applyResult(result5.getData());
                                    this.carStatus.handler.sendEmptyMessage(0);
                                }
                                else if (result5.getType() == 1)
                                {
                                    CarStatus.statusCode = result5.getName();
                                    this.carStatus.handler.sendEmptyMessage(1);
                                }
                                else
                                {
                                    // The fallback reuses every encrypted field, including
                                    // encNumber, so its result is fetched with the same number.
                                    String[] retryResponse = this.carStatus.service.sendCommand(encClientType, encPin, encToken, encVehicleId, encNumber, encSerial, encFallbackCommand, encAppType);
                                    Log.i("Request", "Request" + encFallbackCommand);
                                    // A null retryResponse raises a NullPointerException here,
                                    // which the catch reports as alert_timeout.
                                    this.carStatus.requestState = Integer.valueOf(retryResponse[0]).intValue();
                                    switch (this.carStatus.requestState)
                                    {
                                    // Label order does not matter in a switch; states other than 0
                                    // and 1 land on this default and send nothing.
                                    default:
                                        break;
                                    case 1:
                                        CarStatus.statusCode = retryResponse[1];
                                        this.carStatus.handler.sendEmptyMessage(1);
                                        break;
                                    case 0:
                                        Thread.sleep(5000L);
                                        BinaryPayload result6 = this.carStatus.service.queryCommandResult(encVehicleId, encSerial, encToken, encNumber);
                                        Log.i("Result", "Result6");
                                        this.carStatus.detail = result6.getLength();
                                        // Only one poll follows the fallback. Any other outcome,
                                        // even a type 1 error with its own text, is reported as
                                        // map_service_f.
                                        if ((result6.getType() == 0) && (!result6.getName().equals("1")))
                                        {
                                            this.carStatus.requestNumber = Integer.valueOf(nextNumber);
                                            this.carStatus.applyResult(result6.getData());
                                            this.carStatus.handler.sendEmptyMessage(0);
                                        }
                                        else
                                        {
                                            CarStatus.statusCode = this.carStatus.getString(R.string.map_service_f);
                                            this.carStatus.handler.sendEmptyMessage(1);
                                        }
                                        break;
                                    }
                                }
                            }
                        }
                    }
                }
                break;
            default:
                break;
            }
        }
        catch (Exception exception)
        {
            exception.printStackTrace();
            CarStatus.statusCode = this.carStatus.getString(R.string.alert_timeout);
            this.carStatus.handler.sendEmptyMessage(1);
        }
        // This runs after a normal finish and after the catch.
        AppConfig.pendingRequest = 0;
    }
}
