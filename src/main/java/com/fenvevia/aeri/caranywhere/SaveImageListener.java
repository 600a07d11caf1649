package com.fenvevia.aeri.caranywhere;

import android.view.View;

import java.io.File;

/**
 * Captures the content view, saves it as a PNG named from imageIndex, then passes the file on.
 */
class SaveImageListener implements View.OnClickListener {
    final MoreCarStatus status;

    SaveImageListener(MoreCarStatus status) {
        this.status = status;
    }

    @Override
    public void onClick(View v) {
        // For example imageIndex 3 gives "/a3.png" inside imageDir.
        status.imageName = ("/a" + status.imageIndex + ".png");
        status.saveBitmap(status.captureBitmap(status.contentView), status.imageDir, status.imageName);
        File imageFile = new File(status.imageDir, status.imageName);
        status.onImageSaved(imageFile);
    }
}
