/*
 * Runs on the status activity's message queue and turns the outcome of a status request into UI.
 * Message 0 marks success, 1 marks failure and may show an error alert, and 3 marks failure and
 * offers the wireless settings screen. Each of these three redraws the display and, if sound is
 * on, plays a success or failure clip. Alert buttons go to RelogClickListener,
 * WirelessSettingsListener and EmptyClickListener, which reach the activity through this handler's
 * status field.
 */
package com.fenvevia.aeri.caranywhere;

import android.app.AlertDialog;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.os.Handler;
import android.os.Message;
import android.util.Log;

class StatusHandler
  extends Handler
{
  final CarStatus status;
  
  StatusHandler(CarStatus status)
  {
    this.status = status;
  }
  
  @Override
  public void handleMessage(Message msg)
  {
    super.handleMessage(msg);
    // This is set before the switch, so every message, including unhandled codes such as 2, moves
    // the refresher to state 3.
    this.status.refresher.state = 3;
    switch (msg.what)
    {
    default: 
      return;
    case 0: 
      this.status.markSuccess();
      this.status.refreshDisplay();
      if (this.status.soundEnabled)
      {
        this.status.mediaPlayer = MediaPlayer.create(this.status, R.raw.success);
        this.status.mediaPlayer.setAudioStreamType(AudioManager.STREAM_MUSIC);
        this.status.mediaPlayer.start();
        // Unlike in the failure branch, the request number is logged here only when sound is
        // enabled.
        Log.i("成功获取后流水号", String.valueOf(this.status.requestNumber));
      }
      break;
    case 1: 
      this.status.markFailure();
      this.status.refreshDisplay();
      if (this.status.soundEnabled)
      {
        this.status.mediaPlayer = MediaPlayer.create(this.status, R.raw.failure);
        this.status.mediaPlayer.setAudioStreamType(AudioManager.STREAM_MUSIC);
        this.status.mediaPlayer.start();
      }
      Log.i("失败获取后流水号", String.valueOf(this.status.requestNumber));
      // No alert is shown when the status code is null, but the failure is still logged below.
      if (CarStatus.statusCode != null)
      {
        String str;
        if (CarStatus.statusCode.length() == 1)
        {
          // single-letter codes index the message table starting at 'a'
          int i = Character.getNumericValue('a');
          // For example, with code "c", getNumericValue gives 12 for 'c' and 10 for 'a', so the
          // message is errorMessages[2].
          int j = Character.getNumericValue(CarStatus.statusCode.charAt(0));
          str = this.status.errorMessages[(j - i)];
        }
        else if (CarStatus.statusCode.equals("a8"))
        {
          str = this.status.getString(R.string.alert_account_locked);
        }
        else if (CarStatus.statusCode.equals("a9"))
        {
          str = this.status.getString(R.string.alert_too_many_attempts);
        }
        else
        {
          str = this.status.getString(R.string.alert_fixed_token);
        }
        AlertDialog.Builder builder = new AlertDialog.Builder(this.status);
        builder.setMessage(str);
        builder.setIcon(R.drawable.down_arrow);
        builder.setTitle(this.status.getString(R.string.button_error));
        builder.setPositiveButton(this.status.getString(R.string.button_close), new RelogClickListener(this));
        // Showing is skipped while the activity is finishing, so no dialog is attached to a window
        // being torn down.
        if (!this.status.isFinishing()) {
          builder.show();
        }
      }
      Log.i("RtStatus", "Failed to get RtStatus info");
      return;
    case 3: 
      this.status.markFailure();
      this.status.refreshDisplay();
      if (this.status.soundEnabled)
      {
        this.status.mediaPlayer = MediaPlayer.create(this.status, R.raw.failure);
        this.status.mediaPlayer.setAudioStreamType(AudioManager.STREAM_MUSIC);
        this.status.mediaPlayer.start();
      }
      AlertDialog.Builder builder = new AlertDialog.Builder(this.status);
      builder.setMessage(R.string.alert_network_unreachable);
      builder.setIcon(R.drawable.down_arrow);
      builder.setTitle(this.status.getString(R.string.title_error));
      builder.setPositiveButton(this.status.getString(R.string.button_ok), new WirelessSettingsListener(this));
      builder.setNegativeButton(this.status.getString(R.string.button_cancel), new EmptyClickListener(this));
      if (!this.status.isFinishing()) {
        builder.show();
      }
      // Only this network branch clears pendingRequest; the branch for code 1 leaves it unchanged.
      AppConfig.pendingRequest = 0;
      break;
    }
  }
}
