package com.dorrazo.bamboo.screen.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.TextView;

import com.dorrazo.bamboo.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import androidx.recyclerview.widget.RecyclerView;

import com.dorrazo.advanced.bambooutils.utils.TradeUtils;
import com.dorrazo.bamboo.trans.option.TestMyApplication;
import com.dorrazo.bamboo.trans.service.BambooTradingService;

import app.fx.config.SpotVarietyConfig;
import app.market.option.OptionManager;

import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
public class WatchChartMenuTest {

	/** 看图页侧边主菜单点“现货数据”：对话框打开，替身服务器的现货数据到达后表格按日期列出 */
	@Test
	public void mainMenuSpotDataListsTheServersData() throws Exception {
		TestMyApplication.startQuoteServer(0, "stubs/quoteserver/quotes.txt");
		OptionManager.getInstance().handleRequest(new Intent().putExtra("optionConnType", 0), "test");
		assertTrue(TestMyApplication.await(() -> OptionManager.getInstance().getStockHandler().clientSocket != null && OptionManager.isConnected()
				&& TradeUtils.getContractMultiplier(4, 101) != -1)); // 码表里的沪铜
		SpotVarietyConfig.getInstance().loadConfig(RuntimeEnvironment.getApplication(), false);
		MarketOptionActivity.initMenuColor();
		Intent row = new Intent(RuntimeEnvironment.getApplication(), WatchChartTakeOrderActivity.class)
				.putExtra("marketId", 4).putExtra("nameId", 101).putExtra("pageId", 0);
		ActivityController<WatchChartTakeOrderActivity> controller = Robolectric.buildActivity(WatchChartTakeOrderActivity.class, row).setup();
		tapMenu(controller.get(), 51);
		assertTrue(TestMyApplication.await(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().findViewById(R.id.spot_type_cols) != null
				&& ((RecyclerView) ShadowDialog.getLatestDialog().findViewById(R.id.spot_type_cols)).getAdapter().getItemCount() == 10));
		controller.destroy();
		OptionManager.getInstance().killStockHandler("test");
	}

	/** 打开侧边主菜单，点菜单ID为 menuId 的项 */
	private static void tapMenu(WatchChartTakeOrderActivity chart, int menuId) {
		int position = -1;
		for (int i = 0; i < chart.adapterForMenu.getCount(); i++) {
			if (chart.adapterForMenu.getItemId(i) == menuId) {
				position = i;
			}
		}
		((ViewGroup) chart.findViewById(R.id.act_title_right_btn_1)).getChildAt(0).performClick();
		chart.gridView.setSelection(position);
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
		chart.gridView.getChildAt(position - chart.gridView.getFirstVisiblePosition()).performClick();
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
	}

	/** 看图页侧边主菜单点“加关注”：选择自选页的弹窗列出自选页，手指点它，本合约加入该页 */
	@Test
	public void mainMenuAddToZiXuanAddsTheContractToThePickedPage() {
		MarketOptionActivity.initMenuColor();
		MarketOptionActivity.readZiXuanFile();
		Intent row = new Intent(RuntimeEnvironment.getApplication(), WatchChartTakeOrderActivity.class)
				.putExtra("marketId", 6).putExtra("nameId", 33955).putExtra("pageId", -5);
		ActivityController<WatchChartTakeOrderActivity> controller = Robolectric.buildActivity(WatchChartTakeOrderActivity.class, row).setup();
		tapMenu(controller.get(), 4);
		WatchChartLinesTest.tap(((GridView) ShadowDialog.getLatestDialog().findViewById(R.id.plate_List)).getChildAt(0));
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
		assertTrue(MarketOptionActivity.quotePageList.get(0).isContainsZixuan(6, 33955));
		controller.destroy();
	}

	/** 看图页侧边主菜单点“预警”：看图页上弹出此合约的预警设置框，不转到预警管理 */
	@Test
	public void mainMenuWarningOpensTheContractsWarningForm() {
		BambooTradingService.currentContext = RuntimeEnvironment.getApplication(); // 程序已从启动页起来，看图页不转回启动页
		MarketOptionActivity.initMenuColor();
		Intent row = new Intent(RuntimeEnvironment.getApplication(), WatchChartTakeOrderActivity.class)
				.putExtra("marketId", 6).putExtra("nameId", 33955).putExtra("pageId", -5);
		ActivityController<WatchChartTakeOrderActivity> controller = Robolectric.buildActivity(WatchChartTakeOrderActivity.class, row).setup();
		WatchChartTakeOrderActivity chart = controller.get();
		tapMenu(chart, 8);

		assertNull(shadowOf(chart).getNextStartedActivity());
		TextView name = ShadowDialog.getLatestDialog().findViewById(R.id.contract_name_text);
		assertEquals(TradeUtils.getContractInfo(6, 33955)[0], name.getText().toString());
		controller.destroy();
	}

	/** 看图页侧边主菜单点“画线管理”打开画线管理界面，菜单收起 */
	@Test
	public void mainMenuDrawLineManageOpensItsScreen() {
		MarketOptionActivity.initMenuColor(); // 首页启动时设好菜单颜色
		Intent row = new Intent(RuntimeEnvironment.getApplication(), WatchChartTakeOrderActivity.class)
				.putExtra("marketId", 6).putExtra("nameId", 33955).putExtra("pageId", -5);
		ActivityController<WatchChartTakeOrderActivity> controller = Robolectric.buildActivity(WatchChartTakeOrderActivity.class, row).setup();
		WatchChartTakeOrderActivity chart = controller.get();
		tapMenu(chart, 37);

		assertEquals(ManageDrawLineAnalysisActivity.class.getName(), shadowOf(chart).getNextStartedActivity().getComponent().getClassName());
		assertEquals(0, chart.flingMenuGroup.openState);
		controller.destroy();
	}
}
