package com.dorrazo.bamboo.screen.common;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.database.DataSetObserver;
import android.os.Looper;
import android.widget.GridView;

import com.dorrazo.advanced.common.constants.AppConstants;
import com.dorrazo.advanced.communication.market.struct.OptionCodeBean;
import com.dorrazo.bamboo.R;
import com.dorrazo.bamboo.bizlogic.io.QuotePage;
import com.dorrazo.bamboo.bizlogic.io.ZiXuanContractBean;
import com.dorrazo.bamboo.screen.activity.MarketOptionActivity;
import com.dorrazo.bamboo.trans.service.BambooTradingService;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Collections;

@RunWith(RobolectricTestRunner.class)
public class QuotePanelTest {

	/** 选自选页的弹窗关掉后，弹窗里的自选页列表重画（DialogRefreshDismissListener） */
	@Test
	public void closingThePagePickRedrawsThePanelLists() {
		MarketOptionActivity.readZiXuanFile();
		Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
		BambooTradingService.currentContext = activity;
		QuotePanel panel = new QuotePanel();
		panel.init(activity);
		assertTrue(panel.preparePlates(3, 201));
		panel.showPlateDialog(activity.getResources().getDisplayMetrics());
		final boolean[] redrawn = {false};
		((GridView) panel.dialog.getWindow().getDecorView().findViewById(R.id.plate_List)).getAdapter().registerDataSetObserver(new DataSetObserver() {
			@Override
			public void onChanged() {
				redrawn[0] = true;
			}
		});
		panel.dialog.dismiss();
		shadowOf(Looper.getMainLooper()).idle();
		assertTrue(redrawn[0]);
	}

	/** 竖屏选合约：单页 1 个合约时 3 列格子补 2 个空白格，点空白格什么也不选（不崩） */
	@Test
	public void tappingABlankCellOfTheContractGridPicksNothing() {
		Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
		BambooTradingService.currentContext = activity;
		AppConstants.optionCodeMap.put("3,201", new OptionCodeBean());
		try {
			ZiXuanContractBean contract = new ZiXuanContractBean();
			contract.setMarketID(3);
			contract.setNameID(201);
			contract.setOption(true);
			QuotePage page = new QuotePage("自选", "z061", QuotePage.PAGE_SYS);
			page.setZiXuanContractList(new ArrayList<>(Collections.singletonList(contract)));
			QuotePanel panel = new QuotePanel();
			panel.init(activity);
			assertTrue(panel.prepareContractLists(true, new ArrayList<>(Collections.singletonList(page))));
			final int[] picked = {0};
			panel.setOnContractSelectListener(new QuotePanel.OnContractSelectListener() {
				@Override
				public void onContractSelected(int marketId, int nameId, int idx, String quoteName) {
					picked[0]++;
				}

				@Override
				public void onPageSelected(int selectedPageId) {
				}
			});
			assertEquals(3, panel.verticalContractGrid.getAdapter().getCount());
			panel.verticalContractGrid.performItemClick(null, 1, 1);
			assertEquals(0, picked[0]);
		} finally {
			AppConstants.optionCodeMap.remove("3,201");
		}
	}
}
