/*
 * Each click increments imageIndex, so every share writes a new file; an imageIndex of 2 becomes 3
 * and the name "/a3.png" under screenDir. The full path is also stored in the static
 * RankingActivity.sharedText before it is given to OnekeyShare, and the share text comes from
 * buildShareText at click time.
 */
package com.fenvevia.aeri.caranywhere;

import android.view.View;

import cn.sharesdk.onekeyshare.OnekeyShare;

/**
 * Click handler that snapshots the ranking layout to a PNG under the activity's screenDir and
 * opens the OnekeyShare dialog with it.
 */
class ShareRankingClickListener implements View.OnClickListener {
    final RankingActivity activity;

    ShareRankingClickListener(RankingActivity activity_ref) {
        this.activity = activity_ref;
    }

    @Override
    public void onClick(View v) {
        this.activity.imageIndex++;
        this.activity.imageFileName = "/a" + String.valueOf(this.activity.imageIndex) + ".png";
        // Capture and save run inside the click on the UI thread, before the share dialog opens.
        this.activity.saveBitmap1(RankingActivity.captureScrollView(this.activity.scrollView), this.activity.screenDir, this.activity.imageFileName);
        RankingActivity.sharedText = this.activity.screenDir + this.activity.imageFileName;
        OnekeyShare oks = new OnekeyShare();
        oks.setNotification(R.drawable.logoszz, "示例云服务");
        oks.setTitle("能耗排名");
        oks.setText(this.activity.buildShareText());
        oks.setImagePath(RankingActivity.sharedText);
        oks.setSilent(false);
        oks.show(this.activity);
        System.out.println("分享时读取的aa路径" + this.activity.imageFileName);
    }
}
