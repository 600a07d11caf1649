/*
 * Started with a refresh layout, this worker pauses one second, fetches the vehicle's measurement
 * page and posts at most one message to RankingActivity.rankingHandler. A null result, an
 * invisible result, or an unloaded page with index -1 posts what 1 with an "errorInfo" text. An
 * unloaded page with index 5, or a loaded page 0 without primary stats, resets the activity and
 * posts what 0 or what 3. A loaded page 0 with stats fills the 30-point chart arrays and both
 * percentiles, sets firstLoad and posts what 0; any other result posts nothing.
 */
package com.fenvevia.aeri.caranywhere;

import android.os.Bundle;
import android.os.Message;
import android.util.Log;

import com.fenvevia.aeri.caranywhere.energy.CostRankingClient;
import com.fenvevia.aeri.caranywhere.model.MeasurementPage;
import com.fenvevia.aeri.caranywhere.model.MeasurementStats;
import com.fenvevia.aeri.caranywhere.view.refreshLayout.PullDownToRefreshLayout;

import java.util.Calendar;
import java.util.Date;
import java.util.List;

/**
 * Loads the vehicle's ranking on a worker thread, fills the activity's chart arrays and
 * percentiles, then posts to rankingHandler.
 */
class LoadRankingThread extends Thread {
    final RankingActivity activity;
    /**
     * Its state is set to 3 right after the fetch, before any outcome is decided, so even runs
     * that post nothing update it.
     */
    PullDownToRefreshLayout refreshLayout;

    public LoadRankingThread(RankingActivity activity_ref, PullDownToRefreshLayout refreshLayout) {
        this.activity = activity_ref;
        this.refreshLayout = refreshLayout;
    }

    @Override
    public void run() {
        try {
            // An interrupt only shortens the pause; the stack trace is printed and the load still
            // goes ahead.
            sleep(1000);
        } catch (InterruptedException e) {
            e.printStackTrace();
        }
        MeasurementPage result = new CostRankingClient().fetchOilDataByVin(this.activity.carLabel, this.activity.carCode, this.activity, this.activity.userId, this.activity.addressesPath);
        this.refreshLayout.state = 3;
        // Both messages are built up front: message2 (what 0) asks for a redraw, message (what 1)
        // carries an error text in data, and each branch sends at most one of them.
        Message message2 = new Message();
        message2.what = 0;
        Message message = new Message();
        message.what = 1;
        Bundle data = new Bundle();
        Log.e("result", String.valueOf(result));
        if (result == null) {
            data.putString("errorInfo", this.activity.getResources().getString(R.string.get_info_fail_try_late));
            message.setData(data);
            this.activity.rankingHandler.sendMessage(message);
        } else if (!result.isVisible()) {
            data.putString("errorInfo", this.activity.getResources().getString(R.string.vehicle_no_run));
            message.setData(data);
            this.activity.rankingHandler.sendMessage(message);
        } else if (!result.getLoaded() && result.getPageIndex() == -1) {
            data.putString("errorInfo", this.activity.getResources().getString(R.string.err_A_0001));
            message.setData(data);
            this.activity.rankingHandler.sendMessage(message);
        } else if (!result.getLoaded() && result.getPageIndex() == 5) {
            Log.e("无该vin油耗数据", "无该vin油耗数据");
            this.activity.firstLoad = false;
            this.activity.resetState();
            this.activity.rankingHandler.sendMessage(message2);
        } else if (!result.getLoaded() || result.getPageIndex() != 0) {
        } else {
            List<MeasurementStats> dataList = result.getSamples();
            List<MeasurementStats> archiveList = result.getArchivedSamples();
            this.activity.primaryStats = result.getStats();
            this.activity.secondaryStats = result.getPreviousStats();
            // Without primary stats the chart and percentiles are skipped; RankingHandler case 3
            // then applies state 2.
            if (this.activity.primaryStats == null) {
                this.activity.firstLoad = false;
                this.activity.resetState();
                this.activity.rankingHandler.sendEmptyMessage(3);
                return;
            }
            // The chart is rebuilt only for exactly 30 archived entries; otherwise the three curve
            // arrays keep their previous contents, while the percentiles below are still
            // recomputed.
            if (archiveList == null || archiveList.size() != 30) {
                Log.e("第一名数据", "第一名数据不对");
            } else {
                float[] currentValues = new float[30];
                float[] previousValues = new float[30];
                String[] dateLabels = new String[30];
                // Own samples are used only when there are exactly 30; a non-empty list of another
                // length leaves currentValues all zero and curveValids as it was.
                if (dataList != null && dataList.size() != 0) {
                    if (dataList.size() == 30) {
                        this.activity.curveValids = new boolean[30];
                        for (int index = 0; index < 30; index++) {
                            MeasurementStats day = (MeasurementStats) result.getSamples().get(index);
                            // A null day leaves false in curveValids and 0 in currentValues for
                            // that slot, because both arrays were just allocated.
                            if (day != null) {
                                if (day.getStartTime() == day.getEndTime()) {
                                    this.activity.curveValids[index] = true;
                                } else {
                                    this.activity.curveValids[index] = false;
                                }
                                currentValues[index] = this.activity.sortValue(this.activity.displayMode, day);
                            }
                        }
                    } else if (dataList.size() != 30) {
                        Log.e("我的曲线数据不是30条", "我的曲线数据不是30条");
                    }
                } else if (this.activity.primaryStats != null) {
                    this.activity.curveValids = new boolean[30];
                    for (int index2 = 0; index2 < 30; index2++) {
                        currentValues[index2] = this.activity.sortValue(this.activity.displayMode, this.activity.primaryStats);
                        this.activity.curveValids[index2] = false;
                    }
                }
                for (int index3 = 0; index3 < 30; index3++) {
                    MeasurementStats day2 = (MeasurementStats) result.getArchivedSamples().get(index3);
                    if (day2 != null) {
                        Calendar cal = Calendar.getInstance();
                        // End times are taken as seconds and scaled to milliseconds; a null
                        // archived day leaves its label null and its value 0.
                        cal.setTime(new Date(((long) day2.getEndTime()) * 1000));
                        // MONTH is zero-based, so the label reads, for example, "3.7" for March 7.
                        int month = cal.get(Calendar.MONTH) + 1;
                        dateLabels[index3] = new StringBuilder(String.valueOf(month)).append(".").append(cal.get(Calendar.DAY_OF_MONTH)).toString();
                        previousValues[index3] = this.activity.sortValue(this.activity.displayMode, day2);
                    }
                }
                this.activity.dataCurve = dateLabels;
                this.activity.oilPerCurve = currentValues;
                this.activity.elecPerCurve = previousValues;
            }
            if (this.activity.primaryStats != null) {
                // A count is invalid when precision is 0, the sample count is 0, or the sample
                // count exceeds precision; then primaryValid is cleared and primaryPercent keeps
                // its old value.
                if (this.activity.primaryStats.getPrecision() == 0 || this.activity.primaryStats.getSampleCount() > this.activity.primaryStats.getPrecision() || this.activity.primaryStats.getSampleCount() == 0) {
                    Log.e("最近总人数不合法异常", "最近总人数不合法异常");
                    this.activity.primaryValid = false;
                } else {
                    this.activity.primaryValid = true;
                    // Share of the other participants ranked behind this one, in percent
                    if (this.activity.primaryStats.getPrecision() == 1) {
                        // With precision 1 the formula below would divide by zero, so a lone
                        // participant is given 100.
                        this.activity.primaryPercent = 100;
                    } else {
                        // Example: precision 4 and sample count 2 give (4-2)/(4-1)*100 = 66.7,
                        // truncated to 66; sample count 1 gives 100 and sample count 4 gives 0.
                        this.activity.primaryPercent = (int) ((((float) (this.activity.primaryStats.getPrecision() - this.activity.primaryStats.getSampleCount())) / ((float) (this.activity.primaryStats.getPrecision() - 1))) * 100.0f);
                    }
                }
            }
            // The cumulative stats use the same checks and formula, writing secondaryValid and
            // secondaryPercent.
            if (this.activity.secondaryStats != null) {
                if (this.activity.secondaryStats.getPrecision() == 0 || this.activity.secondaryStats.getSampleCount() > this.activity.secondaryStats.getPrecision() || this.activity.secondaryStats.getSampleCount() == 0) {
                    Log.e("累积总人数不合法异常", "累积总人数不合法异常");
                    this.activity.secondaryValid = false;
                } else {
                    this.activity.secondaryValid = true;
                    if (this.activity.secondaryStats.getPrecision() == 1) {
                        this.activity.secondaryPercent = 100;
                    } else {
                        this.activity.secondaryPercent = (int) ((((float) (this.activity.secondaryStats.getPrecision() - this.activity.secondaryStats.getSampleCount())) / ((float) (this.activity.secondaryStats.getPrecision() - 1))) * 100.0f);
                    }
                }
            }
            // firstLoad is written before the message is posted, so the handler sees the new
            // arrays.
            this.activity.firstLoad = true;
            this.activity.rankingHandler.sendMessage(message2);
        }
    }
}
