package com.dorrazo.bamboo.screen.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.os.Bundle;

import app.market.option.MabiaoManager;
import app.market.option.OptionManager;
import app.trade.login.TraderManager;
import com.dorrazo.bamboo.trans.option.TestMyApplication;
import com.dorrazo.bamboo.R;
import com.dorrazo.bamboo.trans.service.BambooTradingService;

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
public class ConditionAddAndModActivityTest {

    /** 条件单列表的【添加】打开的表单：窗口得到焦点时弹出设置框，其中的时效行（shixiaoLayout）在表单布局里；表单的添加按钮有它的处理 */
    @Test
    public void addFormShowsItsSettingPopupWhenItsWindowGetsTheFocus() {
        BambooTradingService.currentContext = RuntimeEnvironment.getApplication();
        Intent open = new Intent(RuntimeEnvironment.getApplication(), ConditionAddAndModActivity.class)
                .putExtra("type", "1").putExtra("rootFrom", "marketToCondition");
        ConditionAddAndModActivity screen = Robolectric.buildActivity(ConditionAddAndModActivity.class, open).setup()
                .windowFocusChanged(true).get();

        assertNotNull(Shadows.shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow());
        assertNotNull(screen.findViewById(R.id.conditionAddModLayout).findViewById(R.id.shixiaoLayout));
        assertEquals(true, screen.findViewById(R.id.btn_add).performClick()); // 【添加条件单】按钮交给 setConditionInfo
    }

    /**
     * Adding a two-sided price condition (conditionAttri 6) while logged in sends request 32 with
     * the extras the trade service reads for the condition insert.
     */
    @Test
    public void addConditionSendsInsertRequest() throws Exception {
        BambooTradingService.currentContext = RuntimeEnvironment.getApplication();
        TraderManager.isReconnecting = true;
        TraderManager.sessionActive = true;
        Intent open = new Intent(RuntimeEnvironment.getApplication(), ConditionAddAndModActivity.class)
                .putExtra("type", "1").putExtra("marketId", 1).putExtra("nameId", 0);
        ConditionAddAndModActivity screen = Robolectric.buildActivity(ConditionAddAndModActivity.class, open).setup().get();
        ShadowApplication app = Shadows.shadowOf(RuntimeEnvironment.getApplication());
        app.clearStartedServices();

        Bundle add = new Bundle();
        add.putString("conditionAttri", "6");
        add.putString("conditionType", "1");
        add.putString("bidOrAsk", "1");
        add.putString("eoFlag", "0");
        add.putString("orderVol", "2");
        add.putInt("orderType", 1);
        add.putString("orderPrice", "3500");
        add.putString("condiLimit", "1");
        add.putString("compPrice", "3490");
        add.putString("condiLimit2", "2");
        add.putString("compPrice2", "3510");
        add.putInt("effected", 1);
        screen.requestConditionOperate(32, add);

        Intent sent = null;
        for (Intent i; (i = app.getNextStartedService()) != null; ) {
            if (i.getIntExtra("request", -1) == 32) sent = i;
        }
        assertNotNull(sent);
        assertEquals("6", sent.getStringExtra("conditionAttri"));
        assertEquals("1", sent.getStringExtra("conditionLimit"));
        assertEquals("3490", sent.getStringExtra("compPrice"));
        assertEquals("2", sent.getStringExtra("conditionLimit2"));
        assertEquals("3510", sent.getStringExtra("compPrice2"));
        assertEquals(1, sent.getIntExtra("condiOrderType", -1));
        assertEquals(1, sent.getIntExtra("conditionAvadate", -1));
        assertEquals("1", sent.getStringExtra("bidask"));
        assertEquals("0", sent.getStringExtra("eoflag"));
        assertEquals("2", sent.getStringExtra("ordervol"));
        assertEquals("3500", sent.getStringExtra("orderprice"));
    }

    /** 表单底部的【添加】/【修改】按钮接着提交表单的 setConditionInfo；手数行的提示填上步长 */
    @Test
    public void saveButtonSubmitsAndLotsRowShowsItsStep() {
        BambooTradingService.currentContext = RuntimeEnvironment.getApplication();
        Intent open = new Intent(RuntimeEnvironment.getApplication(), ConditionAddAndModActivity.class)
                .putExtra("type", "1").putExtra("marketId", 1).putExtra("nameId", 0);
        ConditionAddAndModActivity screen = Robolectric.buildActivity(ConditionAddAndModActivity.class, open).setup()
                .windowFocusChanged(true).get();

        assertTrue(screen.findViewById(R.id.btn_add).hasOnClickListeners());
        assertEquals("请输入股数，步长100", screen.editNumText.getText().toString()); // 市场 1 按股，步长 100
    }

    /** 支持市价的市场（1）上把买卖切到卖：开平随之切到平仓一次（开平的监听不再与之来回调用） */
    @Test
    public void sellOnAMarketPriceMarketMovesOpenCloseOnce() {
        BambooTradingService.currentContext = RuntimeEnvironment.getApplication();
        Intent open = new Intent(RuntimeEnvironment.getApplication(), ConditionAddAndModActivity.class)
                .putExtra("type", "1").putExtra("marketId", 1).putExtra("nameId", 0);
        ConditionAddAndModActivity screen = Robolectric.buildActivity(ConditionAddAndModActivity.class, open).setup().get();

        screen.toggleBidAsk.setSelectedIndex(1);

        assertEquals(1, screen.toggleOpenClose.getSelectedIndex());
    }
    /** 表单的搜索图标（手指可点的 48dp）打开合约搜索；搜索页以结果码 8 交回的合约成为表单的合约 */
    @Test
    public void searchIconOpensTheSearchAndItsPickBecomesTheFormsContract() {
        BambooTradingService.currentContext = RuntimeEnvironment.getApplication();
        Intent open = new Intent(RuntimeEnvironment.getApplication(), ConditionAddAndModActivity.class)
                .putExtra("type", "1").putExtra("rootFrom", "marketToCondition");
        ConditionAddAndModActivity screen = Robolectric.buildActivity(ConditionAddAndModActivity.class, open).setup().get();
        android.view.View search = screen.findViewById(R.id.contractSearch);
        assertTrue(search.getWidth() >= 48 && search.getHeight() >= 48 && search.isShown());

        search.performClick();
        Intent toSearch = Shadows.shadowOf(screen).getNextStartedActivity();
        assertEquals(GlobalSearchActivity.class.getName(), toSearch.getComponent().getClassName());
        Shadows.shadowOf(screen).receiveResult(toSearch, 8,
                new Intent().putExtra("marketId", 4).putExtra("nameId", 101).putExtra("cName", "沪铜2603"));

        assertEquals(4, screen.marketId);
    }

    /** 表单的合约（沪铜2603）随请求 12 订阅，替身的快照（期货 count 0）填进价格框；用户删空的价格（输入框写回 0）因 >= 0 已满足触发被拒，不发请求 32 */
    @Test
    public void formTakesItsContractsQuoteAndRefusesAnEmptiedPrice() throws Exception {
        TestMyApplication.startQuoteServer(0, "stubs/quoteserver/quotes.txt");
        TestMyApplication.dropQuoteConnection();
        app.market.option.QuoteCache.clearAll(); // 前面测试留下的订阅与行情
        OptionManager.getInstance().handleRequest(new Intent().putExtra("optionConnType", 0), "test");
        assertTrue(TestMyApplication.await(() -> MabiaoManager.getContractByKey("cu2603") != null && OptionManager.isConnected()));
        BambooTradingService.currentContext = RuntimeEnvironment.getApplication();
        Intent open = new Intent(RuntimeEnvironment.getApplication(), ConditionAddAndModActivity.class)
                .putExtra("type", "1").putExtra("marketId", 4).putExtra("nameId", 101);
        org.robolectric.android.controller.ActivityController<ConditionAddAndModActivity> form = Robolectric.buildActivity(ConditionAddAndModActivity.class, open).setup();
        ConditionAddAndModActivity screen = form.get();
        try {
            // 快照先到（码表已在内存时连接一好就打开表单，应答晚于设置框：框绑着键盘的价格不再被行情改写）
            assertTrue(TestMyApplication.await(() -> app.market.option.QuoteCache.getQuote(4, 101, false) != null));
            form.windowFocusChanged(true);
            assertTrue(TestMyApplication.await(() -> screen.editCompPrice.getText().length() == 5)); // 替身的最新价，如 67410
            for (int i = 0; i < 8; i++) screen.editCompPrice.onDigitKey(11, false); // 删除键删到底
            assertEquals("0", screen.editCompPrice.getText().toString());
            ShadowApplication app = Shadows.shadowOf(RuntimeEnvironment.getApplication());
            app.clearStartedServices();
            screen.findViewById(R.id.btn_add).performClick();

            android.app.Dialog shown = org.robolectric.shadows.ShadowDialog.getLatestDialog();
            java.util.ArrayList<android.view.View> found = new java.util.ArrayList<>();
            shown.getWindow().getDecorView().findViewsWithText(found, "当前价格已满足触发条件", android.view.View.FIND_VIEWS_WITH_TEXT);
            assertEquals(1, found.size());
            for (Intent i; (i = app.getNextStartedService()) != null; ) assertTrue(i.getIntExtra("request", -1) != 32);
        } finally {
            OptionManager.getInstance().killStockHandler("test");
        }
    }
}
