package com.dorrazo.bamboo.screen.common;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.database.DataSetObserver;
import android.os.Looper;
import android.widget.GridView;

import com.dorrazo.bamboo.R;
import com.dorrazo.bamboo.screen.activity.MarketOptionActivity;
import com.dorrazo.bamboo.trans.service.BambooTradingService;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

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
}
