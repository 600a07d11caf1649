package com.fenvevia.aeri.caranywhere;

import android.view.View;

import java.io.File;

/**
 * Captures the content view, saves it as a PNG named from fileIndex, then passes the file on.
 */
class SaveImageListener implements View.OnClickListener {
    final MoreCarStatus status;

    SaveImageListener(MoreCarStatus status) {
        this.status = status;
    }

    @Override
    public void onClick(View v) {
        // For example fileIndex 3 gives "/a3.png" inside drawDir.
        status.fileName = ("/a" + status.fileIndex + ".png");
        status.saveBitmap(status.captureView(status.contentLayout), status.drawDir, status.fileName);
        File imageFile = new File(status.drawDir, status.fileName);
        status.shareImage(imageFile);
    }
}
