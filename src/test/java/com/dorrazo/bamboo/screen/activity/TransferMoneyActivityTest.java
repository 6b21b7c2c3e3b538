package com.dorrazo.bamboo.screen.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.os.Looper;
import android.os.Parcelable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import app.trade.login.TradeSessionHandler;
import app.trade.login.TraderManager;
import com.dorrazo.bamboo.trans.option.TestMyApplication;
import com.dorrazo.advanced.trading.TradeCache;
import com.dorrazo.advanced.trading.TradeDataManager;
import com.dorrazo.advanced.trading.TradeState;
import com.dorrazo.bamboo.R;
import com.dorrazo.bamboo.trans.service.BambooTradingService;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Map;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.annotation.experimental.LazyApplication;
import org.robolectric.annotation.experimental.LazyApplication.LazyLoad;
import org.robolectric.shadows.ShadowApplication;
import org.robolectric.shadows.ShadowChoreographer;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
@LazyApplication(LazyLoad.ON)
public class TransferMoneyActivityTest {

    /**
     * Bank to futures: the screen's bank list query (26) goes to a session logged in at the stand-in
     * trade server; its answer selects the signed bank; the amount and both passwords go out as
     * transfer request 30 with flag 01 for that bank account; after its answer the records list
     * (13050) shows the transfer under its headings; the password fields say what they take; the
     * bank list pops up opaque.
     */
    @Test
    public void bankToFuturesSendsTransferRequest() throws Exception {
        ShadowChoreographer.setPaused(true); // 等待圈无限旋转：帧按帧间隔走，不在 idle 里一直重排
        TradeCache.setMoneyList(new ArrayList<Parcelable>());
        TradeSessionHandler session = TestMyApplication.loginAtTradeServer("8001", "111111", () -> BambooTradingService.currentContext);
        for (int i = 0; i < 200 && TradeCache.getMoneyList().isEmpty(); i++) {
            Shadows.shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            Thread.sleep(25);
        }
        BambooTradingService.currentContext = RuntimeEnvironment.getApplication();
        TraderManager.currentTradingCode = "";
        ShadowApplication app = Shadows.shadowOf(RuntimeEnvironment.getApplication());
        app.clearStartedServices();
        TransferMoneyActivity screen = Robolectric.buildActivity(TransferMoneyActivity.class).setup().get();
        for (Intent request : app.getAllStartedServices()) {
            session.startLogin(request);
        }
        TextView bankName = screen.findViewById(R.id.bank_name);
        for (int i = 0; i < 200 && bankName.getText().length() == 0; i++) {
            Shadows.shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            Thread.sleep(25);
        }
        assertEquals("模拟银行", bankName.getText().toString());
        // 银行: the bank list pops up on the panel's colour, not see-through over the account under it
        screen.showBankSelPopup();
        assertTrue(screen.bankPopup.getContentView().getBackground() instanceof android.graphics.drawable.ColorDrawable);
        screen.bankPopup.dismiss();

        screen.transferMoney.setText("100");
        assertTrue(onScreen(screen.findViewById(R.id.btn_bankToFutures)));
        screen.findViewById(R.id.btn_bankToFutures).performClick();
        Shadows.shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
        assertTrue(onScreen(screen.viewHolder.pass1));
        assertEquals("请输入资金密码", screen.viewHolder.pass1.getHint().toString());
        assertEquals("请输入银行密码", screen.viewHolder.pass2.getHint().toString());
        screen.viewHolder.pass1.setText("111111");
        screen.viewHolder.pass2.setText("222222");
        app.clearStartedServices();
        // the password dialog's buttons show the dialog's own labels (the task passes none)
        assertEquals("取消", ((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.button_left)).getText().toString());
        assertEquals("确定", ((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.button_right)).getText().toString());
        ShadowDialog.getLatestDialog().findViewById(R.id.button_right).performClick();

        Intent sent = app.getNextStartedService();
        assertEquals(30, sent.getIntExtra("request", -1));
        assertEquals("01", sent.getStringExtra("transferFlag"));
        assertEquals("100.0", sent.getStringExtra("transferMoney"));
        assertEquals("6222000000000001", sent.getStringExtra("bankAccount"));
        assertEquals("模拟银行", sent.getStringExtra("bankCode"));
        assertEquals("111111", sent.getStringExtra("userPassword"));
        assertEquals("222222", sent.getStringExtra("bankPassword"));

        // A wrong funds password goes out in the request and is refused with the counter's reason.
        session.startLogin(new Intent(sent).putExtra("userPassword", "999999"));
        ArrayList<View> refused = new ArrayList<>();
        for (int i = 0; i < 200 && refused.isEmpty(); i++) {
            Shadows.shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            Thread.sleep(25);
            ShadowDialog.getLatestDialog().getWindow().getDecorView().findViewsWithText(refused, "资金密码错误", View.FIND_VIEWS_WITH_TEXT);
        }
        assertEquals(1, refused.size());

        // The stand-in's answer makes the screen ask for the day's records (28); they fill its list.
        session.startLogin(sent);
        ViewGroup records = screen.findViewById(R.id.layout_transfer_recorder);
        ListView list = (ListView) records.getChildAt(records.getChildCount() - 1);
        for (int i = 0; i < 200 && list.getCount() == 0; i++) {
            Shadows.shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            for (Intent request = app.getNextStartedService(); request != null; request = app.getNextStartedService()) {
                session.startLogin(request);
            }
            Thread.sleep(25);
        }
        session.closeConnection("test end");
        tradeserver.TradeServer.listening.close();
        TradeState.connectStatus = 0;
        TradeState.loginState = 0;
        TradeCache.setPositions(new ArrayList<Parcelable>());
        TradeDataManager.holdingList.clear();
        TradeDataManager.transferRecordMap.clear();
        Map<?, ?> row = (Map<?, ?>) list.getItemAtPosition(0);
        // seven headings over the row's seven cells, at their widths; no cell wraps its value
        ViewGroup head = (ViewGroup) records.getChildAt(0), cells = (ViewGroup) list.getAdapter().getView(0, null, list);
        int width = View.MeasureSpec.makeMeasureSpec(screen.getWindow().getDecorView().getWidth(), View.MeasureSpec.EXACTLY);
        head.measure(width, 0);
        cells.measure(width, 0);
        for (int c = 0; c < 7; c++) {
            assertEquals(head.getChildAt(c).getMeasuredWidth(), cells.getChildAt(c).getMeasuredWidth());
            assertEquals(1, ((TextView) cells.getChildAt(c)).getLineCount());
        }
        assertEquals("银转期", row.get("doneType"));
        assertEquals("100", row.get("doneMoney"));
    }

    /**
     * The screen gains focus and starts its own bank-seat login (79); when no answer comes, the login
     * timeout fires after 6 s and says so.
     */
    @Test
    public void ownLoginTimesOut() throws Exception {
        BambooTradingService.currentContext = RuntimeEnvironment.getApplication();
        TraderManager.currentTradingCode = "";
        TraderManager.lastRequestKey = "req";
        TraderManager.lastResponseKey = "res";
        TransferMoneyActivity screen = Robolectric.buildActivity(TransferMoneyActivity.class).setup().get();
        screen.onWindowFocusChanged(true);
        ArrayList<View> timedOut = new ArrayList<>();
        for (int i = 0; i < 400 && timedOut.isEmpty(); i++) {
            Shadows.shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            Thread.sleep(25);
            ShadowDialog.getLatestDialog().getWindow().getDecorView().findViewsWithText(timedOut, "银期席位登录超时", View.FIND_VIEWS_WITH_TEXT);
        }
        TraderManager.lastRequestKey = "";
        TraderManager.lastResponseKey = "";
        assertEquals(1, timedOut.size());
    }

    /** A finger can reach the view: it has a size and lies inside its window. */
    private static boolean onScreen(View v) {
        int[] at = new int[2];
        v.getLocationInWindow(at);
        return v.isShown() && v.getWidth() > 0 && v.getHeight() > 0 && at[1] + v.getHeight() <= v.getRootView().getHeight();
    }
}
