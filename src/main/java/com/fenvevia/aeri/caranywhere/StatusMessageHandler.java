/*
 * Handler that turns status results into screen updates on the GasCarStatus activity. Message 0
 * saves the new values with savePreferences, redraws through refreshView(carType) and may play the
 * success sound. Message 1 reloads the saved values, redraws, may play the failure sound and shows
 * the error text for GasCarStatus.emptyText in a dialog whose OK goes to LogoutConfirmListener2.
 * Message 3 does the same reload and redraw and then offers the wireless settings. Sounds play
 * only when promptEnabled is set.
 */
package com.fenvevia.aeri.caranywhere;

import android.app.AlertDialog;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.os.Handler;
import android.os.Message;
import android.util.Log;

class StatusMessageHandler extends Handler {
   StatusMessageHandler(GasCarStatus status) {
      this.owner = status;
   }

   @Override
   public void handleMessage(Message msg) {
      super.handleMessage(msg);
      // Only 0, 1 and 3 are handled. Message 2 or any other value does nothing beyond the base
      // handleMessage.
      switch(msg.what) {
      case 0:
         // Each handled message dismisses progressDialog first, so it must already exist when a
         // result arrives.
         this.owner.progressDialog.dismiss();
         this.owner.savePreferences();
         this.owner.refreshView(this.owner.carType);
         if(this.owner.promptEnabled) {
            // Each success creates a new MediaPlayer and stores it in mediaPlayer, replacing the
            // earlier reference.
            this.owner.mediaPlayer = MediaPlayer.create(this.owner, R.raw.success);
            this.owner.mediaPlayer.setAudioStreamType(AudioManager.STREAM_MUSIC);
            this.owner.mediaPlayer.start();
            Log.i("成功获取后流水号", String.valueOf(this.owner.number));
         }
         break;
      case 1:
         this.owner.progressDialog.dismiss();
         // On failure, the last saved values are loaded back instead of saving new ones, so the
         // screen shows the previous data.
         this.owner.loadPreferences();
         this.owner.refreshView(this.owner.carType);
         if(this.owner.promptEnabled) {
            this.owner.mediaPlayer = MediaPlayer.create(this.owner, R.raw.failure);
            this.owner.mediaPlayer.setAudioStreamType(AudioManager.STREAM_MUSIC);
            this.owner.mediaPlayer.start();
         }

         // Unlike the success log, this log line runs whether or not prompts are enabled.
         Log.i("失败获取后流水号", String.valueOf(this.owner.number));
         String message = null;
         // A single-letter code selects an entry of the error message table ('a' is the first)
         if(GasCarStatus.emptyText.length() == 1) {
            // Character.getNumericValue maps 'a' to 10 and 'c' to 12, so "c" selects
            // unitNames[2]. A single character that is not a letter gives -1, which makes the
            // index negative.
            int sourceLetter = Character.getNumericValue('a');
            int targetLetter = Character.getNumericValue(GasCarStatus.emptyText.charAt(0));
            // For example, "b" gives 11 - 10 = 1, which selects unitNames[1]. Uppercase letters
            // give the same result, since getNumericValue('B') is also 11.
            message = this.owner.unitNames[targetLetter - sourceLetter];
         } else if(GasCarStatus.emptyText.equals("a8")) {
            message = this.owner.getString(R.string.invalid_message);
         } else if(GasCarStatus.emptyText.equals("a9")) {
            message = this.owner.getString(R.string.invalid_message1);
         } else {
            message = GasCarStatus.emptyText;
         }

         AlertDialog.Builder builder = new AlertDialog.Builder(this.owner);
         builder.setMessage(message);
         builder.setIcon(R.drawable.alert);
         builder.setTitle(this.owner.getString(R.string.notice_title));
         // OK goes to LogoutConfirmListener2, which may return to the login screen for the codes
         // "p", "a8" and "d".
         builder.setPositiveButton(this.owner.getString(R.string.btn_ok), new LogoutConfirmListener2(this));
         // The dialog is shown only while the activity is not finishing, so it never tries to
         // attach to a closing screen.
         if(!this.owner.isFinishing()) {
            builder.show();
         }
         Log.i("RtStatus", "Failed to get RtStatus info");
         break;
      case 3:
         this.owner.progressDialog.dismiss();
         this.owner.loadPreferences();
         this.owner.refreshView(this.owner.carType);
         if(this.owner.promptEnabled) {
            this.owner.mediaPlayer = MediaPlayer.create(this.owner, R.raw.failure);
            this.owner.mediaPlayer.setAudioStreamType(AudioManager.STREAM_MUSIC);
            this.owner.mediaPlayer.start();
         }

         AlertDialog.Builder networkDialog = new AlertDialog.Builder(this.owner);
         networkDialog.setMessage(R.string.no_network_message);
         networkDialog.setIcon(R.drawable.alert);
         networkDialog.setTitle(this.owner.getString(R.string.no_network_title));
         // The positive button opens the wireless settings, and the negative button only closes
         // the dialog.
         networkDialog.setPositiveButton(this.owner.getString(R.string.goto_network), new WirelessConfirmListener(this));
         networkDialog.setNegativeButton(this.owner.getString(R.string.btn_cancel), new StatusDismissListener(this));
         if(!this.owner.isFinishing()) {
            networkDialog.show();
         }
         // Only case 3 resets pendingRequest here. Cases 0 and 1 leave it as it is.
         AppConfig.pendingRequest = 0;
      }

   }

   final GasCarStatus owner;
}
