package com.fenvevia.aeri.caranywhere;

import android.graphics.Bitmap;
import android.view.View;

import java.io.File;

/**
 * Saves the content view as "/a<screenshotIndex>.png" in screenshotDir and shares that file.
 */
class SaveScreenshotClickListener
  implements View.OnClickListener
{
  final GasCarStatus owner;

  SaveScreenshotClickListener(GasCarStatus gascarstatus)
  {
    owner = gascarstatus;
  }

  public void onClick(View view)
  {
    owner.screenshotName = ("/a" + owner.screenshotIndex + ".png");
    Bitmap bitmap = owner.captureView(owner.contentLayout);
    owner.saveBitmap(bitmap, owner.screenshotDir, owner.screenshotName);
    // Rebuilt from the same screenshotDir and screenshotName so the shared file is the one just saved.
    File saveFile = new File(owner.screenshotDir, owner.screenshotName);
    owner.shareFile(saveFile);
  }

}
