package com.fenvevia.aeri.caranywhere;

import android.view.View;

import cn.sharesdk.onekeyshare.OnekeyShare;

/**
 * Click handler that snapshots the ranking layout to a PNG under the activity's sdCardPath and
 * opens the OnekeyShare dialog with it.
 */
class ShareRankingClickListener implements View.OnClickListener {
    final RankingActivity activity;

    ShareRankingClickListener(RankingActivity activity_ref) {
        this.activity = activity_ref;
    }

    @Override
    public void onClick(View v) {
        // Bumping the index gives each share a new file name, e.g. the third click writes
        // "/a3.png", so an earlier share never reads a file being overwritten.
        this.activity.shareIndex++;
        this.activity.sharePath = "/a" + String.valueOf(this.activity.shareIndex) + ".png";
        this.activity.saveBitmap(RankingActivity.captureBitmap(this.activity.rankingLayout), this.activity.sdCardPath, this.activity.sharePath);
        // The bitmap is saved before the path is published, so the share dialog only ever sees a
        // file already written.
        RankingActivity.shareImagePath = this.activity.sdCardPath + this.activity.sharePath;
        OnekeyShare oks = new OnekeyShare();
        oks.setNotification(R.drawable.logoszz, "示例云服务");
        oks.setTitle("能耗排名");
        oks.setText(this.activity.getShareContent());
        oks.setImagePath(RankingActivity.shareImagePath);
        oks.setSilent(false);
        oks.show(this.activity);
        System.out.println("分享时读取的aa路径" + this.activity.sharePath);
    }
}
