package com.dorrazo.bamboo.screen.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.view.View;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import app.draw.util.common.AppUtils;
import app.serverip.ServerIpSelector;
import app.trade.login.TradeSessionHandler;
import app.trade.login.TraderManager;
import com.dorrazo.advanced.trading.FundDetail;
import com.dorrazo.advanced.trading.FundDetailStruct;
import com.dorrazo.advanced.trading.TradeCache;
import com.dorrazo.advanced.trading.TradeDataManager;
import com.dorrazo.advanced.trading.TradeState;
import com.dorrazo.bamboo.trans.option.TestMyApplication;
import com.dorrazo.advanced.common.constants.AppConstants;
import com.dorrazo.advanced.communication.trade.struct.FutureInterfaceBean;
import com.dorrazo.bamboo.R;
import com.dorrazo.bamboo.trans.service.BambooTradingService;

import java.util.ArrayList;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowChoreographer;
import org.robolectric.annotation.experimental.LazyApplication;
import org.robolectric.annotation.experimental.LazyApplication.LazyLoad;

@RunWith(RobolectricTestRunner.class)
@LazyApplication(LazyLoad.ON)
public class FundsSumActivityTest {

    /** The funds summary opened with these remembered accounts (company 0123 known as 测试期货). */
    private static FundsSumActivity openWithRemembered(String remembered) {
        FutureInterfaceBean company = new FutureInterfaceBean();
        company.setFutureCName("测试期货");
        company.setAccType("0");
        AppConstants.futureInterfaceMap.put("0123", company);
        BambooTradingService.currentContext = RuntimeEnvironment.getApplication();
        AppUtils.putStringPref("tradingUserRememberNew", remembered);
        return Robolectric.buildActivity(FundsSumActivity.class).setup().get();
    }

    /**
     * The funds summary lists each remembered account of a known company once, with the company
     * name: accounts of unknown companies and repeated entries are left out.
     */
    @Test
    public void listsRememberedAccountsOfKnownCompaniesOnce() throws Exception {
        FundsSumActivity a = openWithRemembered("u1,0123,,0|u2,9999,,0|u1,0123,,0");
        ListView list = a.findViewById(R.id.mdlaa_listView);
        ListAdapter adapter = list.getAdapter();
        assertEquals(1, adapter.getCount());
        View row = adapter.getView(0, null, list);
        assertEquals("测试期货", ((TextView) row.findViewById(R.id.text1)).getText().toString());
        assertEquals("u1", ((TextView) row.findViewById(R.id.text2)).getText().toString());
    }

    /** Each account row's refresh square carries its word 刷新, drawn within the square that takes the tap. */
    @Test
    public void accountRowsRefreshCarriesItsWord() {
        FundsSumActivity a = openWithRemembered("u1,0123,,0");
        shadowOf(android.os.Looper.getMainLooper()).idle();
        View row = ((ListView) a.findViewById(R.id.mdlaa_listView)).getChildAt(0);
        ArrayList<View> words = new ArrayList<>();
        row.findViewsWithText(words, "刷新", View.FIND_VIEWS_WITH_TEXT);
        assertEquals(1, words.size());
        View square = row.findViewById(R.id.iv_refresh);
        int[] w = new int[2], q = new int[2];
        words.get(0).getLocationInWindow(w);
        square.getLocationInWindow(q);
        assertTrue(words.get(0).isShown() && w[0] >= q[0] && w[0] + words.get(0).getWidth() <= q[0] + square.getWidth()
                && w[1] >= q[1] && w[1] + words.get(0).getHeight() <= q[1] + square.getHeight());
    }

    /**
     * Logged in as 8002 of 本地期货 at the stand-in (its login answer's trade type 201), its row picked and 合计 tapped:
     * the sum shows the session's live funds (期初权益 500000) although the account has no stored snapshot.
     */
    @Test
    public void sumShowsTheLoggedInAccountsLiveFunds() throws Exception {
        FundsSumShowActivity sum = sumShowsTheLiveFundsOf("8002", "222222", "500000");
        // the accounts list's unfold square carries its word in its frame, which its tap turns from 展开 to 收起
        View square = sum.findViewById(R.id.unfoldBtn);
        TextView word = ((View) square.getParent()).findViewById(R.id.unfoldWord);
        assertTrue(word.isShown());
        assertEquals("展开", word.getText().toString());
        square.performClick();
        assertTrue(sum.findViewById(R.id.accounts).isShown());
        assertEquals("收起", word.getText().toString());
    }

    /**
     * 8003 (trade type 101) has a sum line and its fund lines (期货资金 300000, 港股资金 0), all in RMB: its sum screen
     * shows the sum line, 人民币合计 300000, as 资金明细 does, not the lines added to it.
     */
    @Test
    public void sumOfAnAccountWithFundLinesIsItsSumLine() throws Exception {
        FundsSumShowActivity sum = sumShowsTheLiveFundsOf("8003", "333333", "300000");
        assertEquals("人民币合计", ((TextView) sum.findViewById(R.id.item_fund_bizhong_value)).getText().toString());
        assertEquals("300000", ((TextView) sum.findViewById(R.id.item_fund_qichuquanyi_value)).getText().toString());
        assertEquals("300000", ((TextView) sum.findViewById(R.id.item_fund_dangqianquanyi_value)).getText().toString());
        assertEquals("300000", ((TextView) sum.findViewById(R.id.item_fund_keyongzijin_value)).getText().toString());
    }

    /** The same for 8004, a 601 account (trade type 601): its sum opens with its 200000, 可用资金's figure on its name's line. */
    @Test
    public void sumShowsA601AccountsLiveFunds() throws Exception {
        FundsSumShowActivity sum = sumShowsTheLiveFundsOf("8004", "444444", "200000");
        shadowOf(android.os.Looper.getMainLooper()).idle();
        ArrayList<View> name = new ArrayList<>();
        sum.findViewById(R.id.pfBank_OTC_textName).findViewsWithText(name, sum.getString(R.string.account_detail_available), View.FIND_VIEWS_WITH_TEXT);
        View value = sum.findViewById(R.id.pf_fund_item_kyzj);
        int[] at = new int[2], valueAt = new int[2];
        name.get(0).getLocationInWindow(at);
        value.getLocationInWindow(valueAt);
        assertTrue(name.get(0).isShown() && valueAt[0] >= at[0] + name.get(0).getWidth());
        assertEquals(at[1], valueAt[1]);
    }

    /**
     * 8001 holds positions (the funds are recomputed with them): its sum's 当前权益 is the funds answer's, as 资金明细
     * shows it (期初权益 + 平仓盈亏 + 出入金 + 盯市浮动盈亏), not 期初权益 less 保证金 plus the positions' profit.
     */
    @Test
    public void sumOfAnAccountWithPositionsShowsTheEquityOfItsFundDetails() throws Exception {
        FundsSumShowActivity sum = sumShowsTheLiveFundsOf("8001", "111111", "1000000", true);
        double[] v = new double[5];
        int[] ids = {R.id.item_fund_dangqianquanyi_value, R.id.item_fund_qichuquanyi_value, R.id.item_fund_pingcangyingkui_value,
                R.id.item_fund_churujin_value, R.id.item_fund_dingshifuying_value};
        for (int i = 0; i < ids.length; i++) {
            v[i] = Double.parseDouble(((TextView) sum.findViewById(ids[i])).getText().toString().replace(",", ""));
        }
        assertEquals(v[1] + v[2] + v[3] + v[4], v[0], 0.01);
    }

    private static FundsSumShowActivity sumShowsTheLiveFundsOf(String account, String password, String figure) throws Exception {
        return sumShowsTheLiveFundsOf(account, password, figure, false);
    }

    private static FundsSumShowActivity sumShowsTheLiveFundsOf(String account, String password, String figure, boolean positions) throws Exception {
        ServerIpSelector.initTradeChannels(RuntimeEnvironment.getApplication(), true);
        TraderManager.serverAddress = account;
        TraderManager.sessionId = "8001";
        AppUtils.putStringPref("tradingUserRememberNew", account + ",8001,,0");
        TradeCache.setMoneyList(new ArrayList<>());
        TradeSessionHandler session = TestMyApplication.loginAtTradeServer(account, password, RuntimeEnvironment::getApplication);
        try {
            assertTrue(TestMyApplication.await(() -> !TradeCache.getMoneyList().isEmpty() && (!positions || TradeCache.getPositionCount() > 0)));
            FundsSumActivity a = Robolectric.buildActivity(FundsSumActivity.class).setup().get();
            if (!a.checkedPositions.contains("0")) { // the logged-in account may come picked already
                a.mListView.performItemClick(null, 0, 0);
            }
            a.findViewById(R.id.btn_sum).performClick();
            ShadowChoreographer.setPaused(true); // the sum screen's unfold animation
            FundsSumShowActivity sum = Robolectric.buildActivity(FundsSumShowActivity.class,
                    shadowOf(a).getNextStartedActivity()).setup().get();
            ArrayList<View> found = new ArrayList<>();
            sum.getWindow().getDecorView().findViewsWithText(found, "（1）个", View.FIND_VIEWS_WITH_TEXT);
            assertEquals(1, found.size()); // one account
            sum.getWindow().getDecorView().findViewsWithText(found, figure, View.FIND_VIEWS_WITH_TEXT);
            assertTrue(found.size() > 1); // with the stand-in's funds
            return sum;
        } finally {
            ShadowChoreographer.setPaused(false);
            TradeCache.setPositions(new ArrayList<>());
            endSession(session);
        }
    }

    /** Closes the session logged in at the stand-in and the stand-in, and clears the session's state. */
    private static void endSession(TradeSessionHandler session) throws Exception {
        session.closeConnection("test end");
        tradeserver.TradeServer.listening.close();
        TradeState.connectStatus = 0;
        TradeState.loginState = 0;
        TradeState.loggedIn = false;
        TraderManager.isAutoRefresh = true;
        TraderManager.sessionActive = false;
        TraderManager.loginBean = null;
        TraderManager.currentTradingCode = "";
        TraderManager.serverAddress = "";
        TraderManager.sessionId = "";
    }

    /**
     * Another remembered account's row (8002 of 本地期货, no session of its own): its refresh icon asks the password, then
     * its own connection to the stand-in logs in, asks trading codes and funds, and the row shows the funds' time
     * (an account answered no trading codes asks no funds; the thread's loop must see its answer handler's flags).
     */
    @Test
    public void refreshOfAnotherAccountFetchesItsFundsOverItsOwnConnection() throws Exception {
        ServerIpSelector.initTradeChannels(RuntimeEnvironment.getApplication(), true);
        String session = TraderManager.sessionId;
        TraderManager.sessionId = ""; // no session: the row is another account's
        AppUtils.putStringPref("tradingUserRememberNew", "8002,8001,,0");
        TestMyApplication.startTradeServer();
        android.content.Context was = BambooTradingService.currentContext;
        BambooTradingService.currentContext = RuntimeEnvironment.getApplication();
        try {
            FundsSumActivity a = Robolectric.buildActivity(FundsSumActivity.class).setup().get();
            View row = a.mListView.getAdapter().getView(0, null, a.mListView);
            row.findViewById(R.id.iv_refresh).performClick();
            android.app.Dialog pwd = org.robolectric.shadows.ShadowDialog.getLatestDialog();
            ((TextView) pwd.findViewById(R.id.edt_pass)).setText("222222");
            pwd.findViewById(R.id.button_right).performClick();
            assertTrue(TestMyApplication.await(() -> { // the row's ---- gives way to the date and time of the funds
                TextView time = a.mListView.getAdapter().getView(0, null, a.mListView).findViewById(R.id.text4);
                return time.getVisibility() == View.VISIBLE && time.getText().length() > 0;
            }));
        } finally {
            tradeserver.TradeServer.listening.close();
            TraderManager.sessionId = session;
            BambooTradingService.currentContext = was;
        }
    }

    /** 8003 (trade type 101) of 本地期货 logged in at the stand-in, 8001 and 8003 remembered; the caller ends the session. */
    private static TradeSessionHandler loginAs8003With8001Remembered() throws Exception {
        ServerIpSelector.initTradeChannels(RuntimeEnvironment.getApplication(), true);
        TraderManager.serverAddress = "8003";
        TraderManager.sessionId = "8001";
        AppUtils.putStringPref("tradingUserRememberNew", "8001,8001,,0|8003,8001,,0");
        TradeCache.setMoneyList(new ArrayList<>());
        return TestMyApplication.loginAtTradeServer("8003", "333333", RuntimeEnvironment::getApplication);
    }

    /**
     * Logged in as 8003 (trade type 101, a special market) at the stand-in, 8001's row refreshed with its password: its
     * own connection logs 8001 in, reads 8001's answers as 8001's trade type (not the session's) and the row shows the
     * stored funds' time in place of ----.
     */
    @Test
    public void refreshOfAnotherAccountWhileLoggedInStoresItsFunds() throws Exception {
        whileLoggedInAs8003After8001sRefresh(a -> { });
    }

    /**
     * Then both rows picked, 合计: the panel it shows counts （2）个 and shows 8001's money (期初权益 1000000) beside
     * 8003's (人民币合计 300000), their entries as columns, not the first entry's rows alone.
     */
    @Test
    public void sumOfTwoAccountsShowsBothAccountsMoney() throws Exception {
        whileLoggedInAs8003After8001sRefresh(a -> {
            for (int row = 0; row < 2; row++) {
                if (!a.checkedPositions.contains("" + row)) a.mListView.performItemClick(null, row, 0);
            }
            a.findViewById(R.id.btn_sum).performClick();
            ShadowChoreographer.setPaused(true); // the sum screen's unfold animation
            View screen = Robolectric.buildActivity(FundsSumShowActivity.class, shadowOf(a).getNextStartedActivity())
                    .setup().get().getWindow().getDecorView();
            for (String text : new String[] {"（2）个", "1000000", "300000", "人民币合计"}) {
                ArrayList<View> found = new ArrayList<>();
                screen.findViewsWithText(found, text, View.FIND_VIEWS_WITH_TEXT);
                found.removeIf(v -> !v.isShown());
                assertTrue(text, !found.isEmpty());
            }
            screen.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
            screen.layout(0, 0, 1080, 1920);
            assertEquals("期初权益 level with 8001's 1000000", rowOf(screen, "1000000"), rowOf(screen, "期初权益"));
        });
    }

    /** 8001 + 8003, 合计: in the panel of other currencies the name 盯市浮动盈亏率 keeps a gap before the first column's figure. */
    @Test
    public void sumOfTwoAccountsKeepsTheNamesApartFromTheirFigures() throws Exception {
        whileLoggedInAs8003After8001sRefresh(a -> {
            for (int row = 0; row < 2; row++) {
                if (!a.checkedPositions.contains("" + row)) a.mListView.performItemClick(null, row, 0);
            }
            a.findViewById(R.id.btn_sum).performClick();
            ShadowChoreographer.setPaused(true); // the sum screen's unfold animation
            FundsSumShowActivity sum = Robolectric.buildActivity(FundsSumShowActivity.class, shadowOf(a).getNextStartedActivity()).setup().get();
            shadowOf(android.os.Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(100));
            TextView name = sum.findViewById(R.id.floatPLPercentText);
            TextView figure = ((android.view.ViewGroup) sum.findViewById(R.id.content)).getChildAt(0).findViewById(R.id.waipan_fund_item_zbfyl);
            int[] at = new int[2], valueAt = new int[2];
            name.getLocationInWindow(at);
            figure.getLocationInWindow(valueAt);
            assertTrue(name.isShown() && figure.isShown());
            assertTrue(valueAt[0] + " " + at[0] + " " + name.getWidth(), valueAt[0] > at[0] + name.getWidth());
        });
    }

    /**
     * Logged in as 8004 (trade type 601) with 8001 and 8003 refreshed, the three picked, 合计: the 601 panel's four columns
     * scroll sideways until the last, 人民币 (港股资金), is whole on the screen, and 资金使用率 stands apart from its figure.
     */
    @Test
    public void sumWithA601AccountScrollsItsColumnsSideways() throws Exception {
        ServerIpSelector.initTradeChannels(RuntimeEnvironment.getApplication(), true);
        TraderManager.serverAddress = "8004";
        TraderManager.sessionId = "8001";
        AppUtils.putStringPref("tradingUserRememberNew", "8001,8001,,0|8003,8001,,0|8004,8001,,0");
        TradeCache.setMoneyList(new ArrayList<>());
        TradeSessionHandler session = TestMyApplication.loginAtTradeServer("8004", "444444", RuntimeEnvironment::getApplication);
        try {
            assertTrue(TestMyApplication.await(() -> !TradeCache.getMoneyList().isEmpty()));
            FundsSumActivity a = Robolectric.buildActivity(FundsSumActivity.class).setup().get();
            String[] passwords = {"111111", "333333"};
            for (int i = 0; i < 3; i++) {
                int row = i;
                if (row < 2) { // 8001's and 8003's refresh, each until its row shows its funds' time
                    a.mListView.getAdapter().getView(row, null, a.mListView).findViewById(R.id.iv_refresh).performClick();
                    android.app.Dialog pwd = org.robolectric.shadows.ShadowDialog.getLatestDialog();
                    ((TextView) pwd.findViewById(R.id.edt_pass)).setText(passwords[row]);
                    pwd.findViewById(R.id.button_right).performClick();
                    assertTrue(TestMyApplication.await(() -> {
                        TextView time = a.mListView.getAdapter().getView(row, null, a.mListView).findViewById(R.id.text4);
                        return time.getVisibility() == View.VISIBLE && time.getText().length() > 0;
                    }));
                }
                if (!a.checkedPositions.contains("" + row)) a.mListView.performItemClick(null, row, 0);
            }
            a.findViewById(R.id.btn_sum).performClick();
            ShadowChoreographer.setPaused(true); // the sum screen's unfold animation
            FundsSumShowActivity sum = Robolectric.buildActivity(FundsSumShowActivity.class, shadowOf(a).getNextStartedActivity()).setup().get();
            ShadowChoreographer.setPaused(false);
            shadowOf(android.os.Looper.getMainLooper()).idle();
            android.view.ViewGroup columns = sum.findViewById(R.id.pfBank_OTC_content);
            assertEquals(4, columns.getChildCount());
            assertTrue(columns.getParent() instanceof android.widget.HorizontalScrollView);
            ((View) columns.getParent()).scrollTo(columns.getWidth(), 0);
            View last = columns.getChildAt(3);
            int[] at = new int[2], valueAt = new int[2];
            last.getLocationInWindow(at);
            assertEquals(sum.getWindow().getDecorView().getWidth(), at[0] + last.getWidth());
            ArrayList<View> name = new ArrayList<>();
            sum.findViewById(R.id.pfBank_OTC_textName).findViewsWithText(name, "资金使用率", View.FIND_VIEWS_WITH_TEXT);
            name.get(0).getLocationInWindow(at);
            columns.getChildAt(0).findViewById(R.id.pf_fund_item_zjsyl).getLocationInWindow(valueAt);
            assertTrue(valueAt[0] > at[0] + name.get(0).getWidth());
        } finally {
            ShadowChoreographer.setPaused(false);
            endSession(session);
        }
    }

    private static int rowOf(View screen, String text) {
        ArrayList<View> found = new ArrayList<>();
        screen.findViewsWithText(found, text, View.FIND_VIEWS_WITH_TEXT);
        found.removeIf(v -> !v.isShown());
        int[] at = new int[2];
        found.get(0).getLocationOnScreen(at);
        return at[1];
    }

    private static void whileLoggedInAs8003After8001sRefresh(java.util.function.Consumer<FundsSumActivity> then) throws Exception {
        whileLoggedInAs8003After8001sRefresh(false, then);
    }

    /** Logged in as 8003 at the stand-in, 8001's row refreshed with 111111 (保存密码 turned on if save) until the row shows its funds' time. */
    private static void whileLoggedInAs8003After8001sRefresh(boolean save, java.util.function.Consumer<FundsSumActivity> then) throws Exception {
        TradeSessionHandler session = loginAs8003With8001Remembered();
        try {
            assertTrue(TestMyApplication.await(() -> !TradeCache.getMoneyList().isEmpty()));
            FundsSumActivity a = Robolectric.buildActivity(FundsSumActivity.class).setup().get();
            a.mListView.getAdapter().getView(0, null, a.mListView).findViewById(R.id.iv_refresh).performClick();
            android.app.Dialog pwd = org.robolectric.shadows.ShadowDialog.getLatestDialog();
            if (save) {
                shadowOf(android.os.Looper.getMainLooper()).idle(); // the dialog laid out, where the finger finds the image
                WatchChartLinesTest.tap(pwd.findViewById(R.id.btn_lock_image));
            }
            ((TextView) pwd.findViewById(R.id.edt_pass)).setText("111111");
            pwd.findViewById(R.id.button_right).performClick();
            assertTrue(TestMyApplication.await(() -> {
                TextView time = a.mListView.getAdapter().getView(0, null, a.mListView).findViewById(R.id.text4);
                return !a.pDialog.isShowing() && time.getVisibility() == View.VISIBLE && time.getText().length() > 0;
            }));
            then.accept(a);
        } finally {
            ShadowChoreographer.setPaused(false);
            endSession(session);
        }
    }

    /**
     * Another account's 刷新 asks its password: a tap on the lock's image, where the user sees it, turns 保存密码 on and
     * the image to the closed lock; a second tap turns both back.
     */
    @Test
    public void refreshDialogsLockImageTurnsSavePassword() {
        FundsSumActivity a = openWithRemembered("u1,0123,,0");
        a.mListView.getAdapter().getView(0, null, a.mListView).findViewById(R.id.iv_refresh).performClick();
        android.widget.ImageView image = org.robolectric.shadows.ShadowDialog.getLatestDialog().findViewById(R.id.btn_lock_image);
        shadowOf(android.os.Looper.getMainLooper()).idle(); // the dialog laid out, where the finger finds the image
        for (boolean on : new boolean[] {true, false}) {
            WatchChartLinesTest.tap(image);
            assertEquals(on, a.userPass);
            assertEquals(on ? R.drawable.ic_contract_lock : R.drawable.ic_lock_open, shadowOf(image.getDrawable()).getCreatedFromResId());
        }
    }

    /**
     * 8003 logged in, 8001's 刷新 with 保存密码 on: the password is stored (tradingUserRememberNew, 8001's entry
     * encrypted and flagged 1), and 8001's next 刷新 on the same screen comes with it filled and the lock on.
     */
    @Test
    public void refreshWithSavePasswordFillsTheNextRefreshsPassword() throws Exception {
        whileLoggedInAs8003After8001sRefresh(true, a -> {
            assertTrue(AppUtils.getStringPref("tradingUserRememberNew", "").matches("8001,8001,[0-9A-F]+,1\\|8003,8001,,0"));
            a.lastFreshTime -= 10001; // as 10 s later, when the row takes its 刷新 again
            a.mListView.getAdapter().getView(0, null, a.mListView).findViewById(R.id.iv_refresh).performClick();
            android.app.Dialog pwd = org.robolectric.shadows.ShadowDialog.getLatestDialog();
            assertEquals("111111", ((TextView) pwd.findViewById(R.id.edt_pass)).getText().toString());
            assertTrue(a.userPass);
        });
    }

    /**
     * Logged in as 8003 (trade type 101, a special market of the domestic 本地期货) with its money answered, 资金合计设置
     * opened: 8003's own row reads 最新 (its money stored under the list's type), not ----.
     */
    @Test
    public void loggedInAccountsOwnRowListsItsMoney() throws Exception {
        TradeSessionHandler session = loginAs8003With8001Remembered();
        try {
            assertTrue(TestMyApplication.await(() -> !TradeCache.getMoneyList().isEmpty()));
            FundsSumActivity a = Robolectric.buildActivity(FundsSumActivity.class).setup().get();
            TextView date = a.mListView.getAdapter().getView(1, null, a.mListView).findViewById(R.id.text3);
            assertEquals(a.getString(R.string.newest), date.getText().toString());
        } finally {
            endSession(session);
        }
    }

    /** A sum line's close ratio is its close profit over pre-balance plus deposits: 500 ÷ (9000 + 1000) is 5.00%. */
    @Test
    public void sumLineCloseRatioIsCloseProfitOverPreBalanceAndDeposits() {
        FundDetail detail = new FundDetail();
        detail.setTodyJC(9000F);
        detail.setInsAndouts(1000F);
        detail.setRealDropFloat(500F);
        FundDetailStruct struct = new FundDetailStruct();
        struct.getFundList().add(detail);
        assertEquals("5.00%", TradeDataManager.buildFundRow(struct, 24)[9]);
    }
}
