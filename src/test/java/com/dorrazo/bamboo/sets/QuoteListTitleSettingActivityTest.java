package com.dorrazo.bamboo.sets;

import static org.junit.Assert.assertEquals;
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

	/** 期货报价栏勾选振幅、涨幅后，首页涨跌列头随即显示振幅，点列头在所选的两列间切换 */
	@Test
	public void chosenColumnsAreTheHomeListsToggleColumns() {
		MarketOptionActivity.readZiXuanFile();
		MarketOptionActivity home = Robolectric.buildActivity(MarketOptionActivity.class).setup().get();
		ConfigSettingActivity hub = Robolectric.buildActivity(ConfigSettingActivity.class).setup().get();
		QuoteHeadSettingActivity heads = Robolectric.buildActivity(QuoteHeadSettingActivity.class,
				open(hub, R.id.settingList, "quoteHeadSetting")).setup().get();
		QuoteListTitleSettingActivity futures = Robolectric.buildActivity(QuoteListTitleSettingActivity.class,
				open(heads, R.id.cycleList, "futuresTitleSetting")).setup().get();
		ListView columns = futures.findViewById(R.id.indexShape);
		TextView head = home.findViewById(R.id.btn_zd_zf_toggle);
		columns.performItemClick(null, 2, 0);
		assertEquals("振幅", head.getText().toString());
		columns.performItemClick(null, 2, 0); // 振幅已移到首行，涨幅在第 3 行
		head.performClick();
		assertEquals("涨幅%", head.getText().toString());
		head.performClick();
		assertEquals("振幅%", head.getText().toString());
	}
}
