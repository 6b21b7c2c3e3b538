package com.dorrazo.bamboo.sets;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.ListView;
import android.widget.TextView;

import java.util.Map;

import com.dorrazo.bamboo.R;
import com.dorrazo.bamboo.screen.activity.MarketOptionActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class QuoteListTitleSettingActivityTest {

	/** 设置总表里 nameId 那一行点下去，返回它打开的界面的 Intent */
	static Intent open(Activity a, int listId, String nameId) {
		ListView list = a.findViewById(listId);
		for (int i = 0; i < list.getAdapter().getCount(); i++) {
			if (nameId.equals(((Map<?, ?>) list.getAdapter().getItem(i)).get("nameId"))) {
				list.performItemClick(null, i, 0);
			}
		}
		return shadowOf(a).getNextStartedActivity();
	}

	/** 期货报价栏先勾着首页默认的涨跌、涨幅；再勾振幅，首页涨跌列头点一下换到涨幅，再点换到振幅 */
	@Test
	public void chosenColumnsAreTheHomeListsToggleColumns() {
		MarketOptionActivity.readZiXuanFile();
		MarketOptionActivity.readQuteHeadSetting();
		MarketOptionActivity home = Robolectric.buildActivity(MarketOptionActivity.class).setup().get();
		ConfigSettingActivity hub = Robolectric.buildActivity(ConfigSettingActivity.class).setup().get();
		QuoteHeadSettingActivity heads = Robolectric.buildActivity(QuoteHeadSettingActivity.class,
				open(hub, R.id.settingList, "quoteHeadSetting")).setup().get();
		QuoteListTitleSettingActivity futures = Robolectric.buildActivity(QuoteListTitleSettingActivity.class,
				open(heads, R.id.cycleList, "futuresTitleSetting")).setup().get();
		ListView columns = futures.findViewById(R.id.indexShape);
		TextView head = home.findViewById(R.id.btn_zd_zf_toggle);
		assertEquals(2, futures.indexAdapter.getCheckedItems().size());
		assertEquals("涨跌", ((Map<?, ?>) columns.getAdapter().getItem(0)).get("Text1"));
		assertEquals("涨幅", ((Map<?, ?>) columns.getAdapter().getItem(1)).get("Text1"));
		columns.performItemClick(null, 2, 0); // 振幅
		head.performClick();
		assertEquals("涨幅%", head.getText().toString());
		head.performClick();
		assertEquals("振幅%", head.getText().toString());
	}

	/** 期货报价栏的每一列占一行：名称、置顶、拖动排序排在同一行，列表里同时看得到几列 */
	@Test
	public void columnRowsAreOneLineEach() {
		Intent futures = new Intent().putExtra("QuoteHeadSettingType", "QuoteHeadSettingForFutures");
		QuoteListTitleSettingActivity screen = Robolectric.buildActivity(QuoteListTitleSettingActivity.class, futures).setup().visible().get();
		shadowOf(android.os.Looper.getMainLooper()).idle();
		ListView columns = screen.findViewById(R.id.indexShape);
		android.view.View row = columns.getChildAt(0);
		assertTrue(columns.getChildCount() >= 3);
		assertEquals(row.findViewById(R.id.text1_layout).getTop(), row.findViewById(R.id.btn_imageview_sort).getTop(), 12);
	}
}
