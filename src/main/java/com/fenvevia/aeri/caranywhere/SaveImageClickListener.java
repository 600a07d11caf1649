/*
 * Click handler that captures reportView as a bitmap and saves it as a PNG under saveDir, then
 * shares that same file.
 */
package com.fenvevia.aeri.caranywhere;

import android.view.View;

import java.io.File;

class SaveImageClickListener implements View.OnClickListener {
   SaveImageClickListener(GasAndDobuleReport report) {
      this.owner = report;
   }

   @Override
   public void onClick(View view) {
      // The name is stored on the owner so the save and the shared File use the same path. For
      // example, imageId 3 gives "/a3.png".
      this.owner.fileName = "/a" + this.owner.imageId + ".png";
      this.owner.saveBitmap(this.owner.captureView(this.owner.reportView), this.owner.saveDir, this.owner.fileName);
      File shareFile = new File(this.owner.saveDir, this.owner.fileName);
      this.owner.shareFile(shareFile);
   }

   final GasAndDobuleReport owner;
}
