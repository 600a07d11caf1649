/*
 * Shares a screenshot of the competition screen. It captures three layouts into one bitmap, saves
 * it under drawScreenDir and stores the path in the static shareContent, then passes that path and
 * the text from buildShareText to the share dialog.
 */
package com.fenvevia.aeri.caranywhere;

import android.graphics.Bitmap;
import android.view.View;

import cn.sharesdk.onekeyshare.OnekeyShare;

// Click listener for the EnergyCompet share button: saves a screenshot and opens the share dialog with it.
class EnergyCompetShareListener implements View.OnClickListener {

    final EnergyCompet activity;

    EnergyCompetShareListener(EnergyCompet activity) {
        super();
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        // The counter is raised before naming the file so each share writes a new image; e.g. a
        // count of 2 becomes 3 and gives "/a3.png".
        activity.pendingCount++;
        activity.pictureName = "/a" + activity.pendingCount + ".png";

        Bitmap shareBitmap = activity.captureScreen(activity, activity.contentLayout, activity.summaryLayout, activity.rankLayout);
        activity.saveBitmap(shareBitmap, activity.drawScreenDir, activity.pictureName);
        // shareContent is static, so the latest screenshot path is shared by all EnergyCompet
        // instances; the image must be saved before the share dialog reads it.
        EnergyCompet.shareContent = activity.drawScreenDir + activity.pictureName;

        OnekeyShare oks = new OnekeyShare();
        oks.setNotification(R.drawable.ic_common_action_bar_retweet, "\u793a\u4f8b\u4e91\u670d\u52a1");
        oks.setTitle("节能大赛");
        oks.setText(activity.buildShareText());
        oks.setImagePath(EnergyCompet.shareContent);
        oks.setSilent(false);
        oks.show(activity);
    }
}
