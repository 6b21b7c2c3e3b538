package com.dorrazo.bamboo.screen.activity;

import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.os.Looper;

import app.trade.login.TraderManager;
import com.dorrazo.advanced.common.constants.EnumClasses.TRADE_RETURN_MSG;
import com.dorrazo.advanced.communication.trade.response.ConditionInsertDelResTBean;
import com.dorrazo.advanced.communication.trade.response.ConditionListResTBean;
import com.dorrazo.advanced.trading.TradeDataManager;
import com.dorrazo.bamboo.trans.service.BambooTradingService;
import com.dorrazo.bamboo.trans.service.TradeMessageHandler;

import java.util.ArrayList;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.annotation.experimental.LazyApplication;
import org.robolectric.annotation.experimental.LazyApplication.LazyLoad;
import org.robolectric.shadows.ShadowApplication;

@RunWith(RobolectricTestRunner.class)
@LazyApplication(LazyLoad.ON)
public class StopLossOrderActivityTest {

    /** The stop-loss screen, opened, gets the list answer (request reqId) with one cloud stop-loss, serial. */
    private static StopLossOrderActivity openWithStopLoss(String reqId, String serial) {
        StopLossOrderActivity screen = Robolectric.buildActivity(StopLossOrderActivity.class).setup().get();
        ConditionListResTBean row = new ConditionListResTBean();
        row.parse("\u000110908=" + reqId + "\u000110901=Y\u000113420=" + serial + "\u000110030=3\u000110035=cu2603\u000113401=2"
                + "\u000110038=1\u000110039=1\u000110057=1\u000110091=0\u000113445=4\u000113450=69000\u0001");
        TradeDataManager.optionRecordMap.put(reqId, row);
        TradeDataManager.tempPositionList = new ArrayList<>();
        TradeDataManager.tempPositionList.add(row);
        TradeMessageHandler.getInstance(RuntimeEnvironment.getApplication())
                .onTradeReturn(TRADE_RETURN_MSG.CONDITION_LIST, row, new Intent().putExtra("isEnd", true));
        Shadows.shadowOf(Looper.getMainLooper()).idle();
        return screen;
    }

    /** A finger's touch at the view's centre, through the screen's window. */
    private static void touch(StopLossOrderActivity screen, android.view.View view) {
        int[] at = new int[2];
        view.getLocationInWindow(at);
        long now = android.os.SystemClock.uptimeMillis();
        float x = at[0] + view.getWidth() / 2f, y = at[1] + view.getHeight() / 2f;
        android.view.View root = screen.getWindow().getDecorView();
        root.dispatchTouchEvent(android.view.MotionEvent.obtain(now, now, android.view.MotionEvent.ACTION_DOWN, x, y, 0));
        root.dispatchTouchEvent(android.view.MotionEvent.obtain(now, now + 50, android.view.MotionEvent.ACTION_UP, x, y, 0));
        Shadows.shadowOf(Looper.getMainLooper()).idle();
    }

    /** A listed cloud stop-loss row's modify opens the modify screen; its delete goes out as request 33 with its serial, and the server's answer takes the row off. */
    @Test
    public void deletesCloudStopLoss() throws Exception {
        WatchChartTakeOrderActivityTest.loadCodeTable(); // 修改按码表认合约（替身行情的 cu2603）
        BambooTradingService.currentContext = RuntimeEnvironment.getApplication();
        TraderManager.isReconnecting = true;
        TraderManager.sessionActive = true;
        ShadowApplication app = Shadows.shadowOf(RuntimeEnvironment.getApplication());
        StopLossOrderActivity screen = openWithStopLoss("SL7", "S1");
        TradeMessageHandler dispatch = TradeMessageHandler.getInstance(RuntimeEnvironment.getApplication());
        app.clearStartedServices();
        while (Shadows.shadowOf(screen).getNextStartedActivity() != null) { } // 打开时转去的登录界面
        screen.mAdapter.notifyButtonClick(0, "S1", 2); // 修改：打开损盈单修改界面，带着这一行的止损单
        Intent modify = Shadows.shadowOf(screen).getNextStartedActivity();
        assertEquals(CondiLoseModActivity.class.getName(), modify.getComponent().getClassName());
        screen.mAdapter.notifyButtonClick(0, "S1", 1);
        Intent delete = app.getNextStartedService();
        assertEquals(33, delete.getIntExtra("request", -1));
        assertEquals("S1", delete.getStringExtra("condiSeral"));
        ConditionInsertDelResTBean answer = new ConditionInsertDelResTBean();
        answer.parse("\u000110901=Y\u000113420=S1\u000113470=0\u0001");
        dispatch.onTradeReturn(TRADE_RETURN_MSG.DEL_CONDITION, answer, new Intent());
        Shadows.shadowOf(Looper.getMainLooper()).idle();
        assertEquals(0, screen.mAdapter.getItems().size()); // 服务器删掉的云端止损单也从列表去掉
        TradeDataManager.optionRecordMap.remove("SL7");
        TradeDataManager.extraConditionList.clear();
        TraderManager.sessionActive = false;
        TraderManager.isReconnecting = false;
    }

    /** The stop-loss list takes the screen's height; a tap on a row opens its 修改/暂停/删除 buttons on the screen. */
    @Test
    public void stopLossRowOpensItsButtonsOnTheScreen() throws Exception {
        BambooTradingService.currentContext = RuntimeEnvironment.getApplication();
        TraderManager.isReconnecting = true;
        TraderManager.sessionActive = true;
        StopLossOrderActivity screen = openWithStopLoss("SL8", "S2");
        android.widget.ListView list = screen.findViewById(com.dorrazo.bamboo.R.id.lossList);
        android.view.View root = screen.getWindow().getDecorView();
        int[] at = new int[2];
        touch(screen, list.getChildAt(0).findViewById(com.dorrazo.bamboo.R.id.text7)); // the row is wider than the screen: its first cell
        TradeDataManager.optionRecordMap.remove("SL8");
        TradeDataManager.extraConditionList.clear();
        TraderManager.sessionActive = false;
        TraderManager.isReconnecting = false;
        assertEquals(true, list.getHeight() > 200);
        for (int id : new int[] {com.dorrazo.bamboo.R.id.btnFunctionSec, com.dorrazo.bamboo.R.id.btnFunctionThird, com.dorrazo.bamboo.R.id.btnDele}) {
            android.view.View button = list.getChildAt(0).findViewById(id);
            button.getLocationInWindow(at);
            assertEquals(true, button.getHeight() > 0 && at[0] >= 0 && at[0] + button.getWidth() <= root.getWidth() && at[1] + button.getHeight() <= root.getHeight());
        }
    }

    /** A touch on the title's select button (beside the triggered-list button) puts the list in select mode. */
    @Test
    public void titleSelectButtonTakesATouch() throws Exception {
        BambooTradingService.currentContext = RuntimeEnvironment.getApplication();
        TraderManager.isReconnecting = true;
        TraderManager.sessionActive = true;
        StopLossOrderActivity screen = openWithStopLoss("SL10", "S4");
        touch(screen, screen.findViewById(com.dorrazo.bamboo.R.id.act_title_right_btn_2));
        TradeDataManager.optionRecordMap.remove("SL10");
        TradeDataManager.extraConditionList.clear();
        TraderManager.sessionActive = false;
        TraderManager.isReconnecting = false;
        assertEquals(true, screen.mAdapter.isCheckMode());
    }

    /** Right of the fixed contract column, a row's stop price stands on the screen, its lots have a cell a sideways pan away, and the cells stand under their headers. */
    @Test
    public void stopLossRowShowsItsPriceAndLotsUnderTheirHeaders() throws Exception {
        BambooTradingService.currentContext = RuntimeEnvironment.getApplication();
        TraderManager.isReconnecting = true;
        TraderManager.sessionActive = true;
        StopLossOrderActivity screen = openWithStopLoss("SL11", "S5");
        android.view.View row = ((android.widget.ListView) screen.findViewById(com.dorrazo.bamboo.R.id.lossList)).getChildAt(0);
        TradeDataManager.optionRecordMap.remove("SL11");
        TradeDataManager.extraConditionList.clear();
        TraderManager.sessionActive = false;
        TraderManager.isReconnecting = false;
        int width = screen.getWindow().getDecorView().getWidth();
        int[] at = new int[2], header = new int[2];
        android.widget.TextView price = row.findViewById(com.dorrazo.bamboo.R.id.text3);
        price.getLocationInWindow(at);
        assertEquals(true, price.getText().length() > 0 && price.getWidth() > 0 && at[0] >= 0 && at[0] < width);
        assertEquals(true, row.findViewById(com.dorrazo.bamboo.R.id.text4).getWidth() > 0); // the lots, right of it (a sideways pan away)
        screen.findViewById(com.dorrazo.bamboo.R.id.lossHeaderBidOrAsk).getLocationInWindow(header);
        row.findViewById(com.dorrazo.bamboo.R.id.text7).getLocationInWindow(at);
        assertEquals(header[0], at[0]);
    }

    /** A triggered stop-loss shows one row: its contract in the fixed column, beside the row's values. */
    @Test
    public void triggeredStopLossRowShowsItsContractOnce() throws Exception {
        ConditionListResTBean row = new ConditionListResTBean();
        row.parse("\u000110901=Y\u000113420=S6\u000110030=3\u000110035=cu2603\u000113401=2\u000110038=3\u000110039=1\u000110057=1"
                + "\u000110091=1\u000113445=5\u000113402=68500\u000113408=1\u000113427=20260105\u000113426=09:32:00\u000113432=1\u0001");
        TradeDataManager.positionCopyList.add(row);
        StopLossOrderTouchActivity screen;
        try {
            screen = Robolectric.buildActivity(StopLossOrderTouchActivity.class).setup().get();
            Shadows.shadowOf(Looper.getMainLooper()).idle();
        } finally {
            TradeDataManager.positionCopyList.remove(row);
        }
        android.widget.ListView fix = screen.findViewById(com.dorrazo.bamboo.R.id.lossListTouch_fix);
        android.widget.ListView list = screen.findViewById(com.dorrazo.bamboo.R.id.lossListTouch);
        android.widget.TextView name = fix.getChildAt(0).findViewById(com.dorrazo.bamboo.R.id.text1);
        int[] fixAt = new int[2], rowAt = new int[2];
        fix.getChildAt(0).getLocationInWindow(fixAt);
        list.getChildAt(0).getLocationInWindow(rowAt);
        assertEquals(true, name.isShown() && name.getWidth() > 0 && name.getText().length() > 0);
        assertEquals(fixAt[1], rowAt[1]); // one row: the name beside the row's values, not a second list below
        assertEquals(true, rowAt[0] > fixAt[0]);
    }

    /** The triggered list is sorted by trigger time, newest first: that heading ends in ↓ beside its sort square. */
    @Test
    public void triggeredStopLossSortHeadingShowsItsOrder() throws Exception {
        BambooTradingService.currentContext = RuntimeEnvironment.getApplication();
        StopLossOrderTouchActivity screen = Robolectric.buildActivity(StopLossOrderTouchActivity.class).setup().get();
        Shadows.shadowOf(Looper.getMainLooper()).idle();
        assertEquals("触发时间↓", ((android.widget.TextView) screen.findViewById(com.dorrazo.bamboo.R.id.lossTouchHeaderTouchTime)).getText().toString());
    }

    /** A listed cloud stop-loss row's 暂停 (with a session up) sends the modify request 39 for its serial with the pause signal 1. */
    @Test
    public void pausesCloudStopLoss() throws Exception {
        WatchChartTakeOrderActivityTest.loadCodeTable(); // 按码表认合约（替身行情的 cu2603）
        BambooTradingService.currentContext = RuntimeEnvironment.getApplication();
        TraderManager.isReconnecting = true;
        TraderManager.sessionActive = true;
        ShadowApplication app = Shadows.shadowOf(RuntimeEnvironment.getApplication());
        StopLossOrderActivity screen = openWithStopLoss("SL9", "S3");
        app.clearStartedServices();
        screen.mAdapter.notifyButtonClick(0, "S3", 3);
        Intent pause = app.getNextStartedService();
        TradeDataManager.optionRecordMap.remove("SL9");
        TradeDataManager.extraConditionList.clear();
        TraderManager.sessionActive = false;
        TraderManager.isReconnecting = false;
        assertEquals(39, pause.getIntExtra("request", -1));
        assertEquals("S3", pause.getStringExtra("condiSeral"));
        assertEquals(1, pause.getIntExtra("conditionPauseSingal", -1));
    }
}
