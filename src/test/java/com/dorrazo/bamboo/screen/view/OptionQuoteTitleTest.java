package com.dorrazo.bamboo.screen.view;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.os.Looper;
import android.widget.TextView;

import com.dorrazo.bamboo.R;
import com.dorrazo.bamboo.screen.activity.MarketOptionActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import app.serverip.ServerIpSelector;

@RunWith(RobolectricTestRunner.class)
public class OptionQuoteTitleTest {

	/** 存下的期权报价抬头在启动时读回，期权报价页T型表右侧的表头按它的顺序显示各列（左侧倒序） */
	@Test
	public void savedTitlesAreReadAtStartAndHeadTheOptionList() {
		ServerIpSelector.walletPrefs = null; // 前面测试的应用留下的句柄：像刚启动时一样未打开
		RuntimeEnvironment.getApplication().getSharedPreferences("optionListTitle", Context.MODE_PRIVATE).edit().putString("optionListTitle",
				"[{\"content\":\"隐波\",\"contentKey\":\"impliedVol\",\"settingContent\":\"隐含波动率\",\"widthDip\":60},"
				+ "{\"content\":\"买价\",\"contentKey\":\"bidPrice\",\"settingContent\":\"买一价\",\"widthDip\":60}]").commit();
		MarketOptionActivity.readQuteHeadSetting();
		Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
		OptionQuoteView view = new OptionQuoteView(activity);
		activity.setContentView(view);
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals(2, view.secondaryTitleList.getChildCount());
		assertEquals("隐波", ((TextView) view.secondaryTitleList.getChildAt(0).findViewById(R.id.item_head)).getText().toString());
		assertEquals("买价", ((TextView) view.secondaryTitleList.getChildAt(1).findViewById(R.id.item_head)).getText().toString());
	}
}
