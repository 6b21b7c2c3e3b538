package com.dorrazo.bamboo.screen.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.dorrazo.advanced.communication.market.struct.QuoteBean;
import com.dorrazo.bamboo.R;
import com.dorrazo.bamboo.trans.option.TestMyApplication;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;
import java.util.concurrent.Callable;

import app.market.option.MabiaoManager;
import app.market.option.OptionManager;
import app.market.option.QuoteCache;

@RunWith(RobolectricTestRunner.class)
public class MarketOptionQuoteRowsTest {

	/** 主线程边走边画（列表首次绘制后才订阅可见的合约），等条件成立 */
	private static boolean await(View screen, Callable<Boolean> done) throws Exception {
		for (int i = 0; i < 300; i++) {
			shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
			if (screen != null) {
				screen.draw(new Canvas(Bitmap.createBitmap(screen.getWidth(), screen.getHeight(), Bitmap.Config.ARGB_8888)));
			}
			if (done.call()) {
				return true;
			}
			Thread.sleep(50);
		}
		return false;
	}

	/** 首页翻到码表的一页：该页可见合约的订阅应答经行情连接到达后，行里显示替身服务器的最新价 */
	@Test
	public void pageRowsShowTheServersPrices() throws Exception {
		TestMyApplication.startQuoteServer(0, "stubs/quoteserver/quotes.txt");
		OptionManager.getInstance().handleRequest(new Intent().putExtra("optionConnType", 0), "test");
		assertTrue(await(null, () -> MabiaoManager.getContractByKey("m2605") != null && MabiaoManager.allPages != null
				&& OptionManager.getInstance().getStockHandler().clientSocket != null && OptionManager.isConnected())); // 码表是静态的：等这次的连接

		QuoteCache.clearAll();
		final MarketOptionActivity activity = Robolectric.buildActivity(MarketOptionActivity.class).setup().get();
		activity.gallery.setSelection(MarketOptionActivity.quotePageList.size() + 3); // 郑商所一页（自选页有时在前），首行白糖2605
		assertTrue(await(activity.getWindow().getDecorView(), () -> {
			View row = ((ListView) activity.curView).getChildAt(0);
			QuoteBean quote = QuoteCache.getQuote(2, 301, false);
			return row != null && quote != null
					&& String.valueOf((int) quote.getLastPrice()).equals(((TextView) row.findViewById(R.id.kai_pan)).getText().toString());
		}));
		// 之后替身服务器只推变动（0x4221）：行跟着推来的最新价走
		final String first = ((TextView) ((ListView) activity.curView).getChildAt(0).findViewById(R.id.kai_pan)).getText().toString();
		assertTrue(await(activity.getWindow().getDecorView(), () -> {
			String shown = ((TextView) ((ListView) activity.curView).getChildAt(0).findViewById(R.id.kai_pan)).getText().toString();
			return !shown.equals(first) && shown.equals(String.valueOf((int) QuoteCache.getQuote(2, 301, false).getLastPrice()));
		}));
		OptionManager.getInstance().killStockHandler("test");
	}

	/** 行情页筛选后列表只剩筛出的行，重置后原来的行都回来（筛选前取下的原表不被改动） */
	@Test
	public void filteredRowsAreCountedAndResetBringsAllBack() {
		java.util.List<java.util.Map<String, Object>> all = new java.util.ArrayList<>();
		for (String name : new String[]{"m2605", "SR605", "rb2605"}) {
			java.util.Map<String, Object> row = new java.util.HashMap<>();
			row.put("futures_name", name);
			all.add(row);
		}
		com.dorrazo.bamboo.screen.common.ContractListAdapter adapter = new com.dorrazo.bamboo.screen.common.ContractListAdapter(
				org.robolectric.RuntimeEnvironment.getApplication(), all, R.layout.list_item_market_quote,
				new String[]{"futures_name"}, new int[]{R.id.futures_name}, 0);
		adapter.setDataListAndRefresh(new java.util.ArrayList<>(all.subList(1, 2)), true);
		assertEquals(1, adapter.getCount());
		adapter.setDataListAndRefresh(all, true);
		assertEquals(3, adapter.getCount());
	}
}
