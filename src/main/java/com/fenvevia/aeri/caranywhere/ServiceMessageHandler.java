/*
 * UI-thread handler for the IService screen that turns worker results into navigation or alerts.
 * IServiceRequestThread posts 0 on success, 1 with a "message" code when the request is refused,
 * and 3 on exceptions; message 2 shows a network error. Each branch first dismisses the owner's
 * progressDialog.
 */
package com.fenvevia.aeri.caranywhere;

import android.app.AlertDialog;
import android.content.Intent;
import android.os.Handler;
import android.os.Message;

class ServiceMessageHandler extends Handler {
    final IService owner;

    ServiceMessageHandler(IService iService) {
        this.owner = iService;
    }

    public void handleMessage(Message msg) {
        super.handleMessage(msg);
        if (msg.what == 0) {
            owner.progressDialog.dismiss();
            // With several cars, autoCount becomes the current car index. It is saved under
            // "choose" in preferences named after the userId, and that car is marked with offsetX
            // 1 before moving on. With a single car, the handler goes straight to TabManager.
            if (AppConfig.cars.size() > 1) {
                AppConfig.carIndex = owner.autoCount;
                owner.getSharedPreferences(new StringBuilder(String.valueOf(owner.userId)).toString(), 0).edit().putInt("choose", owner.autoCount).commit();
                AppConfig.cars.get(owner.autoCount).setOffsetX(1);
                Intent intent;
                // Before data is loaded the user continues to TabManager; once isDataLoaded is
                // set, to Switch_Car.
                if (!AppConfig.isDataLoaded) {
                    intent = new Intent();
                    intent.setClass(owner, TabManager.class);
                    intent.putExtras(owner.extras);
                    owner.startActivity(intent);
                    owner.finish();
                } else if (AppConfig.isDataLoaded) {
                    intent = new Intent();
                    intent.setClass(owner, Switch_Car.class);
                    intent.putExtras(owner.extras);
                    owner.startActivity(intent);
                    owner.finish();
                }
            } else {
                Intent intent = new Intent();
                intent.setClass(owner, TabManager.class);
                intent.putExtras(owner.extras);
                owner.startActivity(intent);
                owner.finish();
            }
        } else if (msg.what == 1) {
            int charValue;
            owner.progressDialog.dismiss();
            String code = msg.getData().getString("message");
            // Codes "p", "d" and "a8" set retryCount, and that makes the alert's
            // ReLoginDialogListener send the user back to login.
            if (code.equals("p")) {
                owner.retryCount = 1;
            }
            if (code.equals("d")) {
                owner.retryCount = 2;
            }
            if (code.equals("a8")) {
                owner.retryCount = 2;
            }
            String prompt;
            if (code.equals("a6")) {
                prompt = owner.getString(R.string.service_code_3);
            } else if (code.equals("a8")) {
                prompt = owner.getString(R.string.service_code_4);
            } else if (code.equals("a9")) {
                prompt = owner.getString(R.string.service_code_5);
            } else if (code.length() == 1) {
                if (code.equals("c")) {
                    // For "c", a pendingCount above 0 and other than 4 shows the
                    // remaining-attempts text instead of the option name; for example, a
                    // pendingCount of 2 shows 2 chances left.
                    if (owner.pendingCount == 4) {
                        charValue = Character.getNumericValue('a');
                        prompt = IService.optionNames[Character.getNumericValue(code.charAt(0)) - charValue];
                    } else if (owner.pendingCount <= 0 || owner.pendingCount == 4) {
                        charValue = Character.getNumericValue('a');
                        prompt = IService.optionNames[Character.getNumericValue(code.charAt(0)) - charValue];
                    } else {
                        prompt = "密码错误，您今天还有" + owner.pendingCount + "次机会";
                    }
                } else {
                    charValue = Character.getNumericValue('a');
                    prompt = IService.optionNames[Character.getNumericValue(code.charAt(0)) - charValue];
                }
            } else {
                // Multi-letter codes not listed above fall back to the generic service error
                // string.
                prompt = owner.getString(R.string.service_code_error);
            }
            AlertDialog.Builder builder = new AlertDialog.Builder(owner);
            builder.setTitle(R.string.service_submit_title);
            builder.setIcon(R.drawable.all_error);
            builder.setMessage(prompt);
            builder.setNegativeButton(owner.getString(R.string.login_check_net_ok), new ReLoginDialogListener(this));
            builder.show();
        } else if (msg.what == 2) {
            owner.progressDialog.dismiss();
            AlertDialog.Builder builder = new AlertDialog.Builder(owner);
            builder.setMessage(R.string.net_error);
            builder.setIcon(R.drawable.all_error);
            builder.setTitle(R.string.service_submit_title);
            builder.setNegativeButton(owner.getString(R.string.login_check_net_ok), new ServiceDialogCancelListener(this));
            builder.show();
        } else if (msg.what == 3) {
            owner.progressDialog.dismiss();
            AlertDialog.Builder builder = new AlertDialog.Builder(owner);
            builder.setMessage(R.string.service_code_7);
            builder.setIcon(R.drawable.all_error);
            builder.setTitle(R.string.service_submit_title);
            builder.setPositiveButton(owner.getString(R.string.setting), new ServiceDialogSettingListener(this));
            builder.setNegativeButton(owner.getString(R.string.cancel), new ServiceDialogNegativeListener(this));
            builder.show();
        }
    }
}
