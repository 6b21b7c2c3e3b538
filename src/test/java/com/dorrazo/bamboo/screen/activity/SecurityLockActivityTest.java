package com.dorrazo.bamboo.screen.activity;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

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
import org.robolectric.annotation.experimental.LazyApplication;
import org.robolectric.annotation.experimental.LazyApplication.LazyLoad;

@RunWith(RobolectricTestRunner.class)
@LazyApplication(LazyLoad.ON)
public class SecurityLockActivityTest {

    /** 备兑证券持仓：合约在固定列，未锁定量、锁仓量各在其题头之下 */
    @Test
    public void coveredHoldingsStandUnderTheirTitles() {
        SecurityLockActivity screen = Robolectric.buildActivity(SecurityLockActivity.class).setup().get();
        OrderListPanel holdings = (OrderListPanel) screen.tabLayout.getTabItem(0);
        Map<String, String> row = new HashMap<>();
        String[] values = {"510050", "510050", "SSE", "3000", "2000"};
        for (int i = 0; i < values.length; i++) row.put("Text" + (i + 1), values[i]);
        row.put("stock_Locking", "0");
        ArrayList<Map<String, String>> rows = new ArrayList<>();
        rows.add(row);
        holdings.getAdapter().setItems(rows);
        holdings.refreshViews();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        for (int column : new int[] {4, 5}) {
            int[] head = new int[2], cell = new int[2];
            holdings.view.findViewById(column == 4 ? R.id.txt_label4 : R.id.txt_label5).getLocationInWindow(head);
            holdings.headListView.getChildAt(0).findViewById(column == 4 ? R.id.text4 : R.id.text5).getLocationInWindow(cell);
            assertEquals(head[0], cell[0]);
        }
    }
}
