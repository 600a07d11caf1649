/*
 * Shares a screenshot of the status screen. It saves a capture of the target view as a PNG under
 * basePath and records that path in the shared imagePath. It then opens ShareSDK's one-key share
 * sheet with the built share text and the image.
 */
package com.fenvevia.aeri.caranywhere;

import android.view.View;

import cn.sharesdk.onekeyshare.OnekeyShare;

class ShareClickListener
  implements View.OnClickListener
{
  final CarStatus status;
  
  ShareClickListener(CarStatus status)
  {
    this.status = status;
  }
  
  @Override
  public void onClick(View view)
  {
    CarStatus localStatus = this.status;
    // The counter is bumped before the name is built, so a count of 0 yields "/a1.png" and the
    // next tap yields "/a2.png".
    localStatus.shotCount += 1;
    this.status.fileName = ("/a" + this.status.shotCount + ".png");
    this.status.save(CarStatus.capture(this.status.target), this.status.basePath, this.status.fileName);
    CarStatus.imagePath = this.status.basePath + this.status.fileName;
    OnekeyShare share = new OnekeyShare();
    share.setNotification(R.drawable.ic_launcher, "示例云服务");
    share.setTitle("车况信息");
    share.setText(this.status.buildShareText());
    share.setImagePath(CarStatus.imagePath);
    share.setSilent(false);
    share.show(this.status);
  }
}
