package app.quote.spot;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;

import com.dorrazo.advanced.bambooutils.utils.TradeUtils;
import com.dorrazo.advanced.common.function.spotdata.bean.Type;
import com.dorrazo.advanced.common.function.spotdata.bean.Variety;
import com.dorrazo.bamboo.trans.option.TestMyApplication;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;
import java.util.ArrayList;

import app.fx.config.SpotDataManager;
import app.fx.config.SpotVarietyConfig;
import app.market.option.OptionManager;

@RunWith(RobolectricTestRunner.class)
public class SpotDataDialogTest {

	/** 现货数据：按合约找到配置里的现货品种，没缓存的列向行情服务器申请（请求 88），应答按"品种,页签,6,列"缓存后，页签的表格按日期逐行列出 */
	@Test
	public void missingColumnIsRequestedAndThenListedByDate() throws Exception {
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
}
