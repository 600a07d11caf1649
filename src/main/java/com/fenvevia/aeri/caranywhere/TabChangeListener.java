/*
 * Reconfigures the tab host's shared header and bottom buttons whenever the selected tab changes.
 * It first hides the left, right and status views and shows the bottom-left button. The switch for
 * tabs 0 to 3 then sets which buttons appear, the title text and the themed icon of the new tab.
 * Afterwards the previously selected tab, kept in the static TabManager.selectedTab, gets its
 * default icon back, and selectedTab is updated to the new index so the next change knows which
 * icon to restore.
 */
package com.fenvevia.aeri.caranywhere;

import android.view.View;
import android.widget.ImageView;
import android.widget.TabHost;

class TabChangeListener implements TabHost.OnTabChangeListener {
    final TabManager tabManager;

    TabChangeListener(TabManager manager) {
        this.tabManager = manager;
    }

    @Override
    public void onTabChanged(String tabId) {
        String titleString = null;
        // Recomputed on every change from the selected car. This needs carIndex to be a valid
        // index into cars.
        this.tabManager.userType = AppConfig.cars.get(AppConfig.carIndex).getSortOrder();
        // The switch and the title rely on this index; an index outside 0 to 3 matches no case and
        // leaves titleString null.
        int index = AppConfig.tabHost.getCurrentTab();
        this.tabManager.bottomLeftButton.setVisibility(View.VISIBLE);
        this.tabManager.leftButton.setVisibility(View.GONE);
        this.tabManager.statusView.setVisibility(View.GONE);
        this.tabManager.rightButton.setVisibility(View.GONE);
        // The icon view is looked up by a numeric id inside the tab's indicator view and cast, so
        // the indicator must contain an ImageView under that id.
        ImageView imageView = (ImageView) this.tabManager.tabWidget.getChildAt(index).findViewById(16908294);
        switch (index) {
            case 0:
                this.tabManager.bottomLeftButton.setVisibility(View.VISIBLE);
                // theme indexes every themed array used here, so bottomLeftButtonBackgrounds,
                // bottomRightButtonBackgrounds and the four icon arrays each need an entry for it.
                this.tabManager.bottomLeftButton.setBackgroundResource(this.tabManager.bottomLeftButtonBackgrounds[this.tabManager.theme]);
                this.tabManager.bottomRightButton.setVisibility(View.GONE);
                // With more than one car, the title becomes the subtitle, a dash, and maskPlate's
                // result for the selected car's title; with one car, only the subtitle is shown.
                if (AppConfig.cars.size() > 1) {
                    titleString = new StringBuilder(String.valueOf(this.tabManager.getString(R.string.subTitleRmtOperate))).append("-").append(this.tabManager.maskPlate(AppConfig.cars.get(AppConfig.carIndex).getTitle())).toString();
                } else {
                    titleString = this.tabManager.getString(R.string.subTitleRmtOperate);
                }
                imageView.setImageResource(TabManager.firstTabIcons[this.tabManager.theme]);
                this.tabManager.getSharedPreferences("settings", 0);
                break;
            case 1:
                this.tabManager.bottomLeftButton.setVisibility(View.GONE);
                this.tabManager.bottomRightButton.setVisibility(View.GONE);
                this.tabManager.hintView.setVisibility(View.GONE);
                if (AppConfig.cars.size() > 1) {
                    titleString = new StringBuilder(String.valueOf(this.tabManager.getString(R.string.subTitleRtstatus))).append("-").append(this.tabManager.maskPlate(AppConfig.cars.get(AppConfig.carIndex).getTitle())).toString();
                } else {
                    titleString = this.tabManager.getString(R.string.subTitleRtstatus);
                }
                this.tabManager.leftButton.setVisibility(View.VISIBLE);
                this.tabManager.rightButton.setVisibility(View.VISIBLE);
                imageView.setImageResource(TabManager.secondTabIcons[this.tabManager.theme]);
                break;
            case 2:
                this.tabManager.bottomLeftButton.setVisibility(View.GONE);
                this.tabManager.bottomRightButton.setVisibility(View.GONE);
                this.tabManager.hintView.setVisibility(View.GONE);
                // The status-log tab always uses the plain subtitle, even with several cars.
                titleString = this.tabManager.getString(R.string.subTitleStatusLog);
                imageView.setImageResource(TabManager.thirdTabIcons[this.tabManager.theme]);
                this.tabManager.leftButton.setVisibility(View.VISIBLE);
                this.tabManager.rightButton.setVisibility(View.VISIBLE);
                break;
            case 3:
                this.tabManager.bottomLeftButton.setVisibility(View.GONE);
                this.tabManager.hintView.setVisibility(View.GONE);
                this.tabManager.bottomRightButton.setVisibility(View.VISIBLE);
                this.tabManager.bottomRightButton.setBackgroundResource(this.tabManager.bottomRightButtonBackgrounds[this.tabManager.theme]);
                titleString = this.tabManager.getString(R.string.subTitleSetting);
                imageView.setImageResource(TabManager.fourthTabIcons[this.tabManager.theme]);
                break;
        }
        this.tabManager.titleView.setText(titleString);
        // restore the default icon of the previously selected tab
        ImageView iv = (ImageView) this.tabManager.tabWidget.getChildAt(TabManager.selectedTab).findViewById(16908294);
        // This runs after the new tab's icon is set, so if selectedTab equals index, the default
        // icon replaces the themed one.
        switch (TabManager.selectedTab) {
            case 0:
                iv.setImageResource(R.drawable.rmt_control);
                break;
            case 1:
                iv.setImageResource(R.drawable.car_status);
                break;
            case 2:
                iv.setImageResource(R.drawable.car_reporter);
                break;
            case 3:
                iv.setImageResource(R.drawable.setting);
                break;
        }
        TabManager.selectedTab = index;
    }
}
