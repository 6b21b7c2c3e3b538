/*
 * Handles a tap on the market screen's notice bar. Before notice sync completes, it resends
 * request 33 through the application and shows a cycling progress popup. After sync, it confirms
 * and reports the current notice once, then opens either an in-app browser on the first usable
 * link or the notice content screen. Both paths end by reporting a menu change for two groups,
 * with any exception ignored.
 */
package com.dorrazo.bamboo.screen.activity;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;

import app.common.log.AppLogger;
import app.notice.NoticeManager;
import c.h.c.c.bridge.DateUtils;
import com.dorrazo.advanced.bambooutils.utils.TradeUtils;
import com.dorrazo.advanced.communication.market.struct.NoticeInfoBean;
import com.dorrazo.bamboo.common.util.MenuFunctionManager;
import com.dorrazo.bamboo.common.util.StringTriple;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

 class MarketNoticeClickListener implements View.OnClickListener {

     final MarketOptionActivity activity;

     MarketNoticeClickListener(MarketOptionActivity marketOptionActivity) {
        activity=marketOptionActivity;
    }

    public void onClick(View v) {
        String logTwinkle = this.activity.ACTIVITY_FLAG + "_NOTICE";
        AppLogger.flush();
        // The log text says the maximum operation ID has not come back, so the tap only asks for
        // it again.
        if (!NoticeManager.syncCompleted) {
            Intent _itn = new Intent();
            _itn.putExtra("request", 33);
            AppLogger.enqueueLog("App", "Other", "MarketOptionActivity点击文华公告栏，最大操作ID未返回，重新申请");
            this.activity.application.dispatchIntent(_itn, "MarketOptionActivity点击文华公告栏，最大操作ID未返回，重新申请");
            this.activity.showCycleProgressPopup(this.activity.actContent, false, null, -1, 6, 0);
        } else {
            NoticeInfoBean currentInfo = MarketOptionActivity.currentInfo;
            // With no current notice, the tap does nothing besides the menu reports below.
            if (currentInfo != null) {
                this.activity.isGoToNoticeContent = true;
                // Confirmation runs once per notice ID; later taps on a confirmed notice skip
                // saving record type 1, the server report and the receipt.
                if (!NoticeManager.isNoticeConfirmed(currentInfo.getNoticeID())) {
                    NoticeManager.saveNoticeRecord(currentInfo.getNoticeID(), 1, "true");
                    NoticeManager.updateReadyFlag();
                    NoticeManager.sendNoticeToServer(this.activity, currentInfo, false);
                    // A receipt with value 2 is sent only when the notice's return-receipt field
                    // is 1.
                    if (currentInfo.getByRtnRece() == 1) {
                        NoticeManager.sendNoticeReceipt(currentInfo.getOptID(), 2);
                    }
                }
                MarketOptionActivity.isShowNotice = false;
                // Pop modules 2 and 5 store today's date as an eight-digit yyyyMMdd string under
                // record type 3 and stop the reconnect countdown.
                if (currentInfo.getByPopModule() == 2 || currentInfo.getByPopModule() == 5) {
                    String today = DateUtils.currentFormatted("yyyyMMdd");
                    NoticeManager.saveNoticeRecord(MarketOptionActivity.currentInfo.getNoticeID(), 3, today);
                    if (this.activity.myCountDownTimerForReconn != null) {
                        this.activity.myCountDownTimerForReconn.cancel();
                    }
                }
                // Prompt modules 7 and 8 may hold HTML anchors; the first href that passes
                // TradeUtils.isUrl chooses the browser, and otherwise the content screen opens.
                if (currentInfo.getByPromptModule() == 7 || currentInfo.getByPromptModule() == 8) {
                    // Group 2 holds a double-quoted href value, group 3 a single-quoted one, group
                    // 4 an unquoted one, and group 5 the link text.
                    Matcher m = Pattern.compile("<a[^>]*href=(\\\"([^\\\"]*)\\\"|\\'([^\\']*)\\'|([^\\\\s>]*))[^>]*>(.*?)</a>").matcher(currentInfo.getContent());
                    boolean isUrl = false;
                    // Stops at the first link without an href value
                    while (m.find() && !TextUtils.isEmpty(m.group(1))) {
                        // Only the href value, without its quotes, is taken as the link.
                        if (TradeUtils.isUrl(hrefValue(m))) {
                            isUrl = true;
                            break;
                        }
                    }
                    // The loop breaks with the matcher still on the matching anchor, so
                    // hrefValue(m) below returns that same link.
                    if (isUrl) {
                        String url = hrefValue(m);
                        Intent _itn = new Intent(this.activity, OpenAccountActivity.class);
                        _itn.putExtra("ScreenOrientation", true);
                        _itn.putExtra("URL", url);
                        _itn.putExtra("ACTIVITY_FLAG", this.activity.ACTIVITY_FLAG);
                        // The statistic gets the current time in whole seconds, cast to int.
                        long time = System.currentTimeMillis() / 1000;
                        TradeUtils.sendAdStatistic(5, currentInfo.getNoticeID(), 2, (int) time);
                        this.activity.startActivityForResultImpl(_itn, 1);
                        this.activity.animationPopupUp();
                    } else {
                        Intent _itn = new Intent(this.activity, DorraZoNoticeContentActivity.class);
                        _itn.putExtra("notice", currentInfo.toJson().toString());
                        this.activity.startActivtyImpl(_itn, false);
                        this.activity.animationActivityGoNext();
                    }
                } else {
                    Intent _itn = new Intent(this.activity, DorraZoNoticeContentActivity.class);
                    _itn.putExtra("notice", currentInfo.toJson().toString());
                    this.activity.startActivtyImpl(_itn, false);
                    this.activity.animationActivityGoNext();
                }
            }
        }
        try {
            MenuFunctionManager.onFunctionChanged(new StringTriple("u", MenuFunctionManager.menuOptionGroup, "", "3.6.1"));
            MenuFunctionManager.onFunctionChanged(new StringTriple("u", MenuFunctionManager.menuDetailGroup, "", "3.6.1"));
        } catch (Exception e) {
        }
    }

    /**
     * Returns the first non-null of groups 2, 3 and 4; for href='abc', group 2 is null, so group
     * 3, abc, is returned.
     */
    private static String hrefValue(Matcher m) {
        if (m.group(2) != null) {
            return m.group(2);
        }
        return m.group(3) != null ? m.group(3) : m.group(4);
    }

}
