package com.dorrazo.bamboo.screen.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.os.Looper;
import android.os.Parcelable;
import android.widget.TextView;

import com.dorrazo.advanced.common.constants.EnumClasses.TRADE_RETURN_MSG;
import com.dorrazo.advanced.communication.trade.struct.FixFundsResBox;
import com.dorrazo.advanced.communication.trade.response.FixMoneyResBean;
import com.dorrazo.advanced.trading.TradeCache;
import com.dorrazo.bamboo.R;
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
import org.robolectric.shadows.ShadowChoreographer;

@RunWith(RobolectricTestRunner.class)
@LazyApplication(LazyLoad.ON)
public class FundDetailsActivityTest {

    /** The funds screen asks for the money (16) and shows the equity and available funds of the reply. */
    @Test
    public void showsTheFundsReply() throws Exception {
        BambooTradingService.currentContext = RuntimeEnvironment.getApplication();
        TradeCache.setMoneyList(new ArrayList<Parcelable>());
        ShadowApplication app = Shadows.shadowOf(RuntimeEnvironment.getApplication());
        app.clearStartedServices();
        FundDetailsActivity screen = Robolectric.buildActivity(FundDetailsActivity.class).setup().get();
        Intent sent = null;
        for (Intent i; (i = app.getNextStartedService()) != null; ) {
            if (i.getIntExtra("request", -1) == 16) sent = i;
        }
        assertEquals(true, sent.getBooleanExtra("moneyRequest", false));

        ArrayList<FixMoneyResBean> items = new ArrayList<>();
        items.add(money());
        TradeMessageHandler.getInstance(RuntimeEnvironment.getApplication())
                .onTradeReturn(TRADE_RETURN_MSG.FUNDS, new FixFundsResBox(items), new Intent());
        Shadows.shadowOf(Looper.getMainLooper()).idle();
        assertEquals("6200", ((TextView) screen.findViewById(R.id.item_fund_dangqianquanyi_value)).getText().toString());
        assertEquals("5000", ((TextView) screen.findViewById(R.id.item_fund_keyongzijin_value)).getText().toString());
    }

    /** The row of key pingcangyingkuilv holds a rate (平仓盈亏 over 期初权益 and 出入金) and is named 平仓盈亏率, as the other panels name it. */
    @Test
    public void closeProfitRateIsNamedAsARate() {
        BambooTradingService.currentContext = RuntimeEnvironment.getApplication();
        TradeCache.setMoneyList(new ArrayList<Parcelable>(java.util.List.of(money())));
        ShadowChoreographer.setPaused(true); // the rows are sized on every frame: frames at their interval
        FundDetailsActivity screen = Robolectric.buildActivity(FundDetailsActivity.class).setup().get();
        TradeCache.setMoneyList(new ArrayList<Parcelable>());
        assertEquals("1.67%", ((TextView) screen.findViewById(R.id.item_fund_pingcangyingkuilv_value)).getText().toString());
        assertEquals("平仓盈亏率", ((TextView) screen.findViewById(R.id.item_fund_pingcangyingkuilv)).getText().toString());
    }

    /** The table's rows take their height from the scroll view holding fund_detial (FundDetailsHeightListener): every value and its name are laid out with a height, which stays as frames go on. */
    @Test
    public void valuesAndNamesAreLaidOutWithAHeight() {
        BambooTradingService.currentContext = RuntimeEnvironment.getApplication();
        TradeCache.setMoneyList(new ArrayList<Parcelable>(java.util.List.of(money())));
        ShadowChoreographer.setPaused(true); // the rows are sized on every frame: frames at their interval
        FundDetailsActivity screen = Robolectric.buildActivity(FundDetailsActivity.class).setup().get();
        Shadows.shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(100));
        TradeCache.setMoneyList(new ArrayList<Parcelable>());
        assertTrue(screen.height > 0); // the rows' height: a twentieth of the scroll view's, less its margins (it was -1)
        assertTrue(screen.findViewById(R.id.item_fund_keyongzijin_value).getHeight() > 0);
        assertTrue(screen.findViewById(R.id.item_fund_keyongzijin).getHeight() > 0);
        int height = screen.height;
        Shadows.shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(100));
        assertEquals(height, screen.height);
    }

    /** A special-market account (trade type 101, as 8003) gets a column per money row; its 挂单保证金 is the buy plus sell frozen (10015, 10016). */
    @Test
    public void specialMarketColumnsShowTheFrozenMargin() {
        BambooTradingService.currentContext = RuntimeEnvironment.getApplication();
        FixMoneyResBean money = money();
        money.setBuyFrozen("30.00");
        money.setSellFrozen("20.00");
        TradeCache.setMoneyList(new ArrayList<Parcelable>(java.util.List.of(money, money())));
        app.trade.login.TraderManager.currentTradingCode = "101";
        try {
            FundDetailsActivity screen = Robolectric.buildActivity(FundDetailsActivity.class).setup().get();
            assertEquals("50", ((TextView) screen.findViewById(R.id.waipan_fund_item_gdbzj)).getText().toString());
        } finally {
            app.trade.login.TraderManager.currentTradingCode = "";
            TradeCache.setMoneyList(new ArrayList<Parcelable>());
        }
    }

    /** A special-market account's columns stand beside the name column, each figure on its name's line, with the plain table hidden. */
    @Test
    public void specialMarketFiguresStandBesideTheirNames() {
        BambooTradingService.currentContext = RuntimeEnvironment.getApplication();
        TradeCache.setMoneyList(new ArrayList<Parcelable>(java.util.List.of(money(), money())));
        app.trade.login.TraderManager.currentTradingCode = "101";
        try {
            FundDetailsActivity screen = Robolectric.buildActivity(FundDetailsActivity.class).setup().get();
            Shadows.shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(100));
            assertTrue(!screen.findViewById(R.id.item_fund_keyongzijin_value).isShown());
            android.view.ViewGroup names = screen.findViewById(R.id.textName);
            int[][] rows = {{R.string.account_detail_available, R.id.waipan_fund_item_kyzj},
                    {R.string.flat_gain_loss_list, R.id.waipan_fund_item_pcyk}, {R.string.in_out_fund, R.id.waipan_fund_item_crj}};
            for (int[] row : rows) {
                android.view.View name = null;
                for (int i = 0; i < names.getChildCount(); i++) {
                    if (names.getChildAt(i) instanceof TextView && screen.getString(row[0]).equals(((TextView) names.getChildAt(i)).getText().toString())) name = names.getChildAt(i);
                }
                android.view.View value = screen.findViewById(row[1]);
                int[] at = new int[2], valueAt = new int[2];
                name.getLocationInWindow(at);
                value.getLocationInWindow(valueAt);
                assertTrue(value.isShown() && name.isShown());
                assertEquals(at[1], valueAt[1]);
                assertTrue(valueAt[0] >= at[0] + name.getWidth());
            }
        } finally {
            app.trade.login.TraderManager.currentTradingCode = "";
            TradeCache.setMoneyList(new ArrayList<Parcelable>());
        }
    }

    /** A 601 account (as 8004): each figure of its currency column stands on its name's line, right of it, under the column's currency (10222 1, 人民币); the title's buttons share one row. */
    @Test
    public void account601FiguresStandBesideTheirNames() {
        BambooTradingService.currentContext = RuntimeEnvironment.getApplication();
        TradeCache.setMoneyList(new ArrayList<Parcelable>(java.util.List.of(money())));
        app.trade.login.TraderManager.currentTradingCode = "601";
        try {
            FundDetailsActivity screen = Robolectric.buildActivity(FundDetailsActivity.class).setup().get();
            Shadows.shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(100));
            android.view.ViewGroup names = screen.findViewById(R.id.pfBank_OTC_textName);
            TextView name = null, value = screen.findViewById(R.id.pf_fund_item_kyzj);
            for (int i = 0; i < names.getChildCount(); i++) {
                if (screen.getString(R.string.account_detail_available).equals(((TextView) names.getChildAt(i)).getText().toString())) name = (TextView) names.getChildAt(i);
            }
            int[] at = new int[2], valueAt = new int[2];
            name.getLocationInWindow(at);
            value.getLocationInWindow(valueAt);
            assertEquals("5000", value.getText().toString());
            assertEquals("人民币", ((TextView) screen.findViewById(R.id.pf_fund_item_bizong)).getText().toString());
            assertTrue(value.isShown() && name.isShown());
            assertEquals(at[1], valueAt[1]);
            assertTrue(valueAt[0] >= at[0] + name.getWidth());
            assertEquals(screen.findViewById(R.id.act_title_left_btn).getTop(), screen.findViewById(R.id.act_title_right_btn_3_layout).getTop());
        } finally {
            app.trade.login.TraderManager.currentTradingCode = "";
            TradeCache.setMoneyList(new ArrayList<Parcelable>());
        }
    }

    /** A special-market account's columns are headed by their fund line: the sum (13469 1) 人民币合计 with its 资金使用率, a fund line (13469 0) by its fund type (10380), whole within its heading row. */
    @Test
    public void specialMarketColumnsAreHeadedByTheirFundLine() {
        BambooTradingService.currentContext = RuntimeEnvironment.getApplication();
        FixMoneyResBean sum = money(), line = money();
        sum.parse("\u000113469=1\u0001");
        line.parse("\u000113469=0\u000110380=期货资金\u0001");
        TradeCache.setMoneyList(new ArrayList<Parcelable>(java.util.List.of(sum, line)));
        app.trade.login.TraderManager.currentTradingCode = "101";
        try {
            FundDetailsActivity screen = Robolectric.buildActivity(FundDetailsActivity.class).setup().get();
            android.view.ViewGroup columns = screen.findViewById(R.id.content);
            assertEquals("人民币合计", ((TextView) columns.getChildAt(0).findViewById(R.id.waipan_fund_item_bizong)).getText().toString());
            assertEquals("19.35%", ((TextView) columns.getChildAt(0).findViewById(R.id.waipan_fund_item_zjsyl)).getText().toString());
            TextView heading = columns.getChildAt(1).findViewById(R.id.waipan_fund_item_bizong);
            assertEquals("人民币\n(期货资金)", heading.getText().toString());
            Shadows.shadowOf(Looper.getMainLooper()).idle();
            assertTrue(heading.getLayout().getHeight() <= heading.getHeight());
        } finally {
            app.trade.login.TraderManager.currentTradingCode = "";
            TradeCache.setMoneyList(new ArrayList<Parcelable>());
        }
    }

    private static FixMoneyResBean money() {
        FixMoneyResBean money = new FixMoneyResBean();
        money.parse("\u000110908=3\u000110901=Y\u000110014=6000.00\u000110021=5000.00\u000110022=6200.00\u000110024=100.00"
                + "\u000110025=100.00\u000110026=0.00\u000110027=1200.00\u000110028=0.00\u000110065=5.00\u000110416=5000.00"
                + "\u000110222=1\u000116064=19.35\u000112124=0.00\u0001");
        return money;
    }
}
