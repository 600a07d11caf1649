package com.fenvevia.aeri.caranywhere;

import android.graphics.Bitmap;
import android.view.View;

import java.io.File;

/**
 * Saves the content view as "/a<screenIndex>.png" in saveDir and shares that file.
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
    owner.fileName = ("/a" + owner.screenIndex + ".png");
    Bitmap bitmap = owner.captureView(owner.contentView);
    owner.saveBitmap(bitmap, owner.saveDir, owner.fileName);
    // Rebuilt from the same saveDir and fileName so the shared file is the one just saved.
    File saveFile = new File(owner.saveDir, owner.fileName);
    owner.shareFile(saveFile);
  }

}
