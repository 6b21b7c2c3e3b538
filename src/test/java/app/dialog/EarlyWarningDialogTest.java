package app.dialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.Looper;
import android.os.Message;
import android.os.Parcelable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.Map;

import app.market.option.MabiaoManager;
import app.market.option.MarketRequestHandler;
import app.market.option.OptionManager;
import com.dorrazo.advanced.communication.market.response.DynamicResBeanBox;
import com.dorrazo.advanced.communication.market.struct.DynamicMiniBean;
import com.dorrazo.advanced.communication.market.struct.QuoteBean;
import com.dorrazo.bamboo.R;
import com.dorrazo.bamboo.common.util.WarningManager;
import com.dorrazo.bamboo.screen.activity.ManageHasDoneWarningContractsActivity;
import com.dorrazo.bamboo.screen.activity.ManageWarningContractsActivity;
import com.dorrazo.bamboo.screen.activity.MarketOptionActivity;
import com.dorrazo.bamboo.trans.option.TestMyApplication;
import com.dorrazo.bamboo.trans.service.BambooTradingService;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class EarlyWarningDialogTest {

	/** 行情列表长按加的价格预警存进预警文件、列在预警管理里；最新价越过时由交易服务触发，从预警里移到已触发预警里 */
	@Test
	public void addedPriceWarningFiresOnCrossingQuote() {
		Robolectric.buildService(BambooTradingService.class).create();
		MarketOptionActivity a = Robolectric.buildActivity(MarketOptionActivity.class).setup().get();
		QuoteBean q = new QuoteBean();
		q.setMarketId(2);
		q.setNameId(201);
		q.setYClose(2890f);
		q.setYSettle(2890f);
		q.setOpenPrice(2890f);
		q.setHigh(2896f);
		q.setLow(2888f);
		q.setNewPrice(2895f);
		a.showEarlyWarningDialog(2, 201, "m2605", "豆粕2605", q, 0);
		EarlyWarningDialog d = (EarlyWarningDialog) ShadowDialog.getLatestDialog();
		d.maxPriceInput.setValue("2900");
		d.findViewById(R.id.button_right).performClick();
		WarningManager.reloadContractWarnings();
		Map<?, ?> row = (Map<?, ?>) listOf(ManageWarningContractsActivity.class, R.id.warningList).getItem(0);
		assertEquals("2900", row.get("Text2"));
		assertEquals("--", row.get("Text10"));

		DynamicResBeanBox box = new DynamicResBeanBox();
		box.setPosition(2);
		box.setCount(201);
		DynamicMiniBean last = new DynamicMiniBean();
		last.setIndex(3);
		last.setValue(2901f);
		box.getDynamics().add(last);
		ArrayList<Parcelable> list = new ArrayList<Parcelable>();
		list.add(box);
		Bundle data = new Bundle();
		data.putInt("messageType", 3);
		data.putParcelableArrayList("response", list);
		Message m = Message.obtain();
		m.setData(data);
		new MarketRequestHandler(RuntimeEnvironment.getApplication(), 0).handleMessage(m);
		shadowOf(Looper.getMainLooper()).idle();
		assertFalse(WarningManager.contractMap.containsKey("2,201"));
		ListAdapter done = listOf(ManageHasDoneWarningContractsActivity.class, R.id.warning_has_done_List);
		row = (Map<?, ?>) done.getItem(0);
		assertTrue(String.valueOf(row.get("Text3")).endsWith("2900.0"));
		View shown = done.getView(0, null, null); // 触发时刻的毫秒数（Text4）是行的数据，不显示
		assertEquals(row.get("Text4"), ((TextView) shown.findViewById(R.id.text4)).getText().toString());
		assertEquals(View.GONE, shown.findViewById(R.id.text4).getVisibility());
		shown.measure(View.MeasureSpec.makeMeasureSpec(320, View.MeasureSpec.EXACTLY), View.MeasureSpec.UNSPECIFIED); // 一行列，不超过两行高
		assertTrue(shown.getMeasuredHeight() < 2 * RuntimeEnvironment.getApplication().getResources().getDimension(R.dimen.condi_list_item_high));
	}

	/** 修改已有的本地预警、把条件全清空后确定：预警被删掉，该合约不再算有预警 */
	@Test
	public void clearingAllConditionsOfAWarningDeletesIt() {
		Robolectric.buildService(BambooTradingService.class).create();
		MarketOptionActivity a = Robolectric.buildActivity(MarketOptionActivity.class).setup().get();
		QuoteBean q = new QuoteBean();
		q.setMarketId(2);
		q.setNameId(203);
		q.setYClose(2890f);
		q.setYSettle(2890f);
		q.setOpenPrice(2890f);
		q.setHigh(2896f);
		q.setLow(2888f);
		q.setNewPrice(2895f);
		a.showEarlyWarningDialog(2, 203, "m2609", "豆粕2609", q, 0);
		EarlyWarningDialog d = (EarlyWarningDialog) ShadowDialog.getLatestDialog();
		d.maxPriceInput.setValue("2900");
		d.findViewById(R.id.button_right).performClick();
		assertTrue(WarningManager.contractMap.containsKey("2,203"));

		a.showEarlyWarningDialog(2, 203, "m2609", "豆粕2609", q, 0);
		d = (EarlyWarningDialog) ShadowDialog.getLatestDialog();
		assertEquals("2900", d.maxPriceInput.getValue());
		d.maxPriceInput.setText("");
		d.findViewById(R.id.button_right).performClick();
		assertFalse(WarningManager.contractMap.containsKey("2,203"));
	}

	/** 最新价已满足所设的条件：提示框里点「设置」，预警照样存下并列在预警管理里 */
	@Test
	public void warningAlreadyMetIsSavedOnConfirm() {
		Robolectric.buildService(BambooTradingService.class).create();
		MarketOptionActivity a = Robolectric.buildActivity(MarketOptionActivity.class).setup().get();
		QuoteBean q = new QuoteBean();
		q.setMarketId(3);
		q.setNameId(202);
		q.setYClose(785f);
		q.setYSettle(785f);
		q.setOpenPrice(785f);
		q.setHigh(788f);
		q.setLow(784f);
		q.setNewPrice(786f);
		a.showEarlyWarningDialog(3, 202, "i2605", "铁矿2605", q, 0);
		EarlyWarningDialog d = (EarlyWarningDialog) ShadowDialog.getLatestDialog();
		d.minPriceInput.setValue("790");
		d.findViewById(R.id.button_right).performClick();
		Dialog confirm = ShadowDialog.getLatestDialog();
		assertNotSame(d, confirm);
		confirm.findViewById(R.id.button_right).performClick();
		WarningManager.reloadContractWarnings();
		assertTrue(WarningManager.contractMap.containsKey("3,202"));
		ListAdapter list = listOf(ManageWarningContractsActivity.class, R.id.warningList);
		boolean listed = false;
		for (int i = 0; i < list.getCount(); i++) {
			listed |= "3,202".equals(((Map<?, ?>) list.getItem(i)).get("idKey"));
		}
		assertTrue(listed);
	}

	/** 预警管理订阅的合约由替身服务器按协议推来变动（0x4221）：最新价达到上限的预警由交易服务触发，列在已触发预警里 */
	@Test
	public void standInPushFiresWarningOnManageScreen() throws Exception {
		TestMyApplication.startQuoteServer(0, "stubs/quoteserver/quotes.txt");
		OptionManager.getInstance().handleRequest(new Intent().putExtra("optionConnType", 0), "test");
		assertTrue(TestMyApplication.await(() -> MabiaoManager.allPages != null && OptionManager.isConnected()
				&& MabiaoManager.getContractByKey("cu2603") != null));
		Robolectric.buildService(BambooTradingService.class).create();
		MarketOptionActivity a = Robolectric.buildActivity(MarketOptionActivity.class).setup().get();
		a.showEarlyWarningDialog(4, 101, "cu2603", "沪铜2603", null, 0);
		EarlyWarningDialog d = (EarlyWarningDialog) ShadowDialog.getLatestDialog();
		d.maxPriceInput.setValue("10"); // 任一成交价都不低于它
		d.findViewById(R.id.button_right).performClick();
		ManageWarningContractsActivity manage = Robolectric.buildActivity(ManageWarningContractsActivity.class).setup().get();
		assertTrue(TestMyApplication.await(() -> WarningManager.triggeredList != null && !WarningManager.triggeredList.isEmpty()
				&& WarningManager.triggeredList.get(0).getNameID() == 101));
		shadowOf(Looper.getMainLooper()).idle();
		ListAdapter rows = ((ListView) manage.findViewById(R.id.warningList_fix)).getAdapter();
		for (int i = 0; i < rows.getCount(); i++) { // 触发后预警管理随即重画，已触发的合约不再列出
			assertNotEquals("4,101", ((Map<?, ?>) rows.getItem(i)).get("idKey"));
		}
		ListView fired = listIn(ShadowDialog.getLatestDialog().getWindow().getDecorView()); // 价格预警触发：合约与触发时刻
		TextView item = fired.getAdapter().getView(0, null, fired).findViewById(R.id.list_item_txt);
		assertTrue(item.getText().toString(), item.getText().toString().matches("cu2603  \\d\\d:\\d\\d:\\d\\d"));
		ViewGroup close = (ViewGroup) ShadowDialog.getLatestDialog().findViewById(R.id.title_right_btn).getParent(); // 唯一的关闭按钮带字
		assertEquals("关闭", ((TextView) close.getChildAt(1)).getText().toString());
		Map<?, ?> row = (Map<?, ?>) listOf(ManageHasDoneWarningContractsActivity.class, R.id.warning_has_done_List).getItem(0);
		assertEquals("沪铜2603", row.get("Text1"));
		OptionManager.getInstance().killStockHandler("test");
	}

	private static ListView listIn(View v) {
		if (v instanceof ListView) {
			return (ListView) v;
		}
		for (int i = 0; v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++) {
			ListView found = listIn(((ViewGroup) v).getChildAt(i));
			if (found != null) {
				return found;
			}
		}
		return null;
	}

	private static ListAdapter listOf(Class<? extends Activity> screen, int id) {
		ListView list = Robolectric.buildActivity(screen).setup().get().findViewById(id);
		return list.getAdapter();
	}

	/** 没有有效行情、设了后备价（如排名页所设）：用户在最高价里已填的价，再点这一栏时不被后备价盖掉 */
	@Test
	public void typedMaxPriceStaysWhenTheFieldIsTappedAgain() {
		MarketOptionActivity a = Robolectric.buildActivity(MarketOptionActivity.class).setup().get();
		a.showEarlyWarningDialog(2, 201, "m2605", "豆粕2605", new QuoteBean(), 0);
		EarlyWarningDialog d = (EarlyWarningDialog) ShadowDialog.getLatestDialog();
		d.setFallbackValue(2895f);
		d.maxPriceInput.setValue("2900");
		d.maxPriceInput.performClick();
		assertEquals("2900", d.maxPriceInput.getValue());
	}

	/** 预警框标题的图缺：标题图旁有“预警”，右上的关闭按钮带“关闭” */
	@Test
	public void titleIconAndCloseButtonCarryTheirWords() {
		MarketOptionActivity a = Robolectric.buildActivity(MarketOptionActivity.class).setup().get();
		a.showEarlyWarningDialog(2, 201, "m2605", "豆粕2605", new QuoteBean(), 0);
		Dialog d = ShadowDialog.getLatestDialog();
		View iconWord = ((ViewGroup) d.findViewById(R.id.layout_title)).getChildAt(1); // 标题图右边
		assertTrue(iconWord.isShown());
		assertEquals("预警", ((TextView) iconWord).getText().toString());
		ViewGroup close = (ViewGroup) d.findViewById(R.id.title_right_btn).getParent();
		assertEquals("关闭", ((TextView) close.getChildAt(1)).getText().toString());
	}

	/** 预警框不带帮助（showHelp 没开）：标题里不留空的帮助方块；帮助键亮出时带“帮助” */
	@Test
	public void helpSquareStaysOutOfTheTitleUnlessAsked() {
		MarketOptionActivity a = Robolectric.buildActivity(MarketOptionActivity.class).setup().get();
		a.showEarlyWarningDialog(2, 201, "m2605", "豆粕2605", new QuoteBean(), 0);
		View help = ShadowDialog.getLatestDialog().findViewById(R.id.custom_helpButton);
		assertFalse(help.isShown());
		assertEquals("帮助", ((TextView) ((ViewGroup) help).getChildAt(1)).getText().toString()); // 按钮里容器之后是字
	}
}
