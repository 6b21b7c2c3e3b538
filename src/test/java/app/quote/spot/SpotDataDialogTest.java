package app.quote.spot;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.util.LruCache;

import com.dorrazo.advanced.bambooutils.utils.BeanCacheManager;
import com.dorrazo.advanced.bambooutils.utils.TradeUtils;
import com.dorrazo.advanced.common.function.spotdata.bean.Type;
import com.dorrazo.advanced.common.function.spotdata.bean.Variety;
import com.dorrazo.bamboo.trans.option.TestMyApplication;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.lang.reflect.Field;
import java.time.Duration;
import java.util.ArrayList;
import java.util.LinkedHashMap;

import app.fx.config.SpotDataManager;
import app.fx.config.SpotVarietyConfig;
import app.market.option.OptionManager;
import app.serverip.ServerIpSelector;

@RunWith(RobolectricTestRunner.class)
public class SpotDataDialogTest {

	/** 连上行情替身，等沪铜进了码表，再读入现货品种配置（启动时那样） */
	private static void connect() throws Exception {
		TestMyApplication.startQuoteServer(0, "stubs/quoteserver/quotes.txt");
		OptionManager.getInstance().handleRequest(new Intent().putExtra("optionConnType", 0), "test");
		for (int i = 0; i < 200 && (OptionManager.getInstance().getStockHandler().clientSocket == null || !OptionManager.isConnected()); i++) {
			shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
			Thread.sleep(50);
		}
		for (int i = 0; i < 200 && TradeUtils.getContractMultiplier(4, 101) == -1; i++) { // 码表里的沪铜
			shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
			Thread.sleep(50);
		}
		SpotVarietyConfig.getInstance().loadConfig(RuntimeEnvironment.getApplication(), false); // 启动时读入现货品种配置
	}

	/** 现货数据：按合约找到配置里的现货品种，没缓存的列向行情服务器申请（请求 88），应答按"品种,页签,6,列"缓存后，页签的表格按日期逐行列出 */
	@Test
	public void missingColumnIsRequestedAndThenListedByDate() throws Exception {
		connect();

		Variety variety = SpotDataManager.getInstance().findVariety(4, 101);
		Type tab = variety.getTypes().get(0);
		SpotDataDialog dialog = new SpotDataDialog();
		assertTrue(dialog.loadColumnData(variety.getID(), tab).isEmpty());
		for (int i = 0; i < 100 && SpotDataManager.getInstance().getCachedColumns(variety.getID() + ",1,6,2") == null; i++) {
			shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
			Thread.sleep(50);
		}
		ArrayList<ArrayList<String>> rows = dialog.loadColumnData(variety.getID(), tab);
		assertEquals(10, rows.size());
		assertEquals("1020", rows.get(0).get(2)); // 替身数据：1000 + 列号 * 10 + 距今天数，最新一天在前
		assertTrue(Integer.parseInt(rows.get(0).get(0)) > Integer.parseInt(rows.get(9).get(0)));
		OptionManager.getInstance().killStockHandler("test");
	}

	/** 恢复保存的选择（页签 1 的列 1、2）：列 1 已缓存，服务器只补回列 2，列 2 的值进表格的第 2 列，列 1 的值留在第 1 列 */
	@Test
	public void answerOfTheUncachedColumnFillsItsOwnColumn() throws Exception {
		connect();
		Field spotCache = BeanCacheManager.class.getDeclaredField("fifthCache");
		spotCache.setAccessible(true);
		((LruCache<?, ?>) spotCache.get(BeanCacheManager.getInstance())).evictAll(); // 新装：没有缓存
		Variety variety = SpotDataManager.getInstance().findVariety(4, 101);
		SpotDataManager.getInstance().requestSpotData(variety.getID(), 1, new int[] {1});
		for (int i = 0; i < 100 && SpotDataManager.getInstance().getCachedColumns(variety.getID() + ",1,6,1") == null; i++) {
			shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
			Thread.sleep(50);
		}
		ServerIpSelector.addressPrefs.edit().putString("4#101", "1#1#2").commit();
		SpotDataDialog dialog = new SpotDataDialog();
		dialog.setSelectListener(new SpotDataDialog.ColumnSelectListener() {
			@Override
			public void onClear() {
			}

			@Override
			public void onSelected(LinkedHashMap<String, LinkedHashMap<String, String>> data) {
			}
		});
		dialog.colAdapter = new ColumnTabAdapter(dialog, new ArrayList());
		dialog.restoreState(4, 101);
		for (int i = 0; i < 100 && dialog.colAdapter.getData().isEmpty(); i++) {
			shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
			Thread.sleep(50);
		}
		ArrayList<String> newest = (ArrayList<String>) dialog.colAdapter.getData().get(0);
		assertEquals("1010", newest.get(1));
		assertEquals("1020", newest.get(2));
		ServerIpSelector.addressPrefs.edit().remove("4#101").commit();
		OptionManager.getInstance().killStockHandler("test");
	}
}
