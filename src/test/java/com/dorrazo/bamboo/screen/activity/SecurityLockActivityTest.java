package com.dorrazo.bamboo.screen.activity;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.ViewGroup;
import android.widget.TextView;

import com.dorrazo.base.greendao.GreenDaoManager;
import com.dorrazo.base.greendao.searchitem.bean.SearchItemContract;
import com.dorrazo.bamboo.R;
import com.dorrazo.bamboo.screen.common.OrderListPanel;

import java.time.Duration;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.experimental.LazyApplication;
import org.robolectric.annotation.experimental.LazyApplication.LazyLoad;
import org.robolectric.shadows.ShadowApplication;

@RunWith(RobolectricTestRunner.class)
@LazyApplication(LazyLoad.ON)
public class SecurityLockActivityTest {

    /** 备兑证券持仓和锁定委托：合约在固定列，其余各值在其题头之下（未锁定量、锁仓量；方向、时间） */
    @Test
    public void valuesStandUnderTheirTitles() {
        SecurityLockActivity screen = Robolectric.buildActivity(SecurityLockActivity.class).setup().get();
        String[][] values = {{"510050", "510050", "SSE", "3000", "2000"}, {"510050", "510050", "SSE", "锁定", "1000", "已报", "09:30:00"}};
        int[][] labels = {{R.id.txt_label4, R.id.text4, R.id.txt_label5, R.id.text5}, {R.id.txt_label4, R.id.text4, R.id.txt_label7, R.id.text7}};
        for (int tab = 0; tab < 2; tab++) {
            screen.tabLayout.setCurrentIndex(tab);
            OrderListPanel panel = (OrderListPanel) screen.tabLayout.getTabItem(tab);
            Map<String, String> row = new HashMap<>();
            for (int i = 0; i < values[tab].length; i++) row.put("Text" + (i + 1), values[tab][i]);
            row.put("stock_Locking", "0");
            ArrayList<Map<String, String>> rows = new ArrayList<>();
            rows.add(row);
            panel.getAdapter().setItems(rows);
            panel.refreshViews();
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
            assertEquals(tab == 0 ? "未锁定量" : "方向", ((TextView) panel.view.findViewById(R.id.txt_label4)).getText().toString());
            for (int c = 0; c < 4; c += 2) {
                int[] head = new int[2], cell = new int[2];
                panel.view.findViewById(labels[tab][c]).getLocationInWindow(head);
                panel.headListView.getChildAt(0).findViewById(labels[tab][c + 1]).getLocationInWindow(cell);
                assertEquals(head[0], cell[0]);
            }
        }
    }

    /** 备兑锁定的表单：每个值的左边是它的名目（合约、未锁定量、锁仓量、委托数量），锁定、解锁在下面 */
    @Test
    public void formValuesStandBesideTheirWords() {
        SecurityLockActivity screen = Robolectric.buildActivity(SecurityLockActivity.class).setup().get();
        int[] ids = {R.id.security_code, R.id.security_lock_num, R.id.security_unlock_num, R.id.security_entrustNum};
        String[] words = {"合约", "未锁定量", "锁仓量", "委托数量"};
        for (int i = 0; i < ids.length; i++) {
            ViewGroup row = (ViewGroup) screen.findViewById(ids[i]).getParent();
            assertEquals(words[i], ((TextView) row.getChildAt(0)).getText().toString());
        }
    }

    /** 锁定 after the code is changed from a held one (510050) to another (510300): the request names the code in the field */
    @Test
    public void lockNamesTheCodeLastEntered() {
        com.dorrazo.advanced.communication.trade.response.SearchLockSecuritiesListResTBean held = new com.dorrazo.advanced.communication.trade.response.SearchLockSecuritiesListResTBean();
        held.parse("10030=1\u000110035=510050\u0001");
        com.dorrazo.advanced.trading.TradeDataManager.emptyPositionList.clear();
        com.dorrazo.advanced.trading.TradeDataManager.emptyPositionList.add(held);
        SecurityLockActivity screen = Robolectric.buildActivity(SecurityLockActivity.class).setup().get();
        for (String code : new String[] {"510050", "510300"}) {
            GreenDaoManager.addOneSearchItemContractToDB(new SearchItemContract(Long.valueOf(code), 1, Integer.parseInt(code), 1, "", code, code, code, "", "", 0));
        }
        screen.security_code.setText("510050");
        screen.security_code.setText("510300");
        ((TextView) screen.findViewById(R.id.security_entrustNum)).setText("100");
        ShadowApplication app = shadowOf(RuntimeEnvironment.getApplication());
        app.clearStartedServices();
        screen.findViewById(R.id.security_lock_layout).performClick();
        Intent sent = app.getNextStartedService();
        com.dorrazo.advanced.trading.TradeDataManager.emptyPositionList.clear();
        assertEquals(71, sent.getIntExtra("request", -1));
        assertEquals("510300", sent.getStringExtra("contract"));
    }
}
