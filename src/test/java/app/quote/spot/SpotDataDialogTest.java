package app.quote.spot;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;

import com.dorrazo.advanced.common.constants.AppConstants;
import com.dorrazo.advanced.common.function.spotdata.bean.Col;
import com.dorrazo.advanced.common.function.spotdata.bean.Type;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.net.ServerSocket;
import java.time.Duration;
import java.util.ArrayList;

import app.fx.config.SpotDataManager;
import app.market.option.OptionManager;
import quoteserver.QuoteServer;

@RunWith(RobolectricTestRunner.class)
public class SpotDataDialogTest {

	/** 现货数据：没缓存的列向行情服务器申请（请求 88），应答按"品种,页签,6,列"缓存后，同一页签的表格按日期逐行列出 */
	@Test
	public void missingColumnIsRequestedAndThenListedByDate() throws Exception {
		final int port;
		try (ServerSocket socket = new ServerSocket(0)) {
			port = socket.getLocalPort();
		}
		Thread server = new Thread(() -> {
			try {
				QuoteServer.main(new String[] {String.valueOf(port), "0", "stubs/quoteserver/quotes.txt"});
			} catch (Exception e) {
				throw new RuntimeException(e);
			}
		});
		server.setDaemon(true);
		server.start();
		Thread.sleep(500);
		OptionManager.initialize(RuntimeEnvironment.getApplication(), "", "");
		AppConstants.optionIp = "127.0.0.1";
		AppConstants.optionPort = port;
		OptionManager.getInstance().handleRequest(new Intent().putExtra("optionConnType", 0), "test");
		for (int i = 0; i < 200 && (OptionManager.getInstance().getStockHandler().clientSocket == null || !OptionManager.isConnected()); i++) {
			shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
			Thread.sleep(50);
		}

		Col col = new Col();
		col.setColID(5);
		col.setColName("库存");
		ArrayList<Col> cols = new ArrayList<Col>();
		cols.add(col);
		Type tab = new Type();
		tab.setTabID(2);
		tab.setCols(cols);
		SpotDataDialog dialog = new SpotDataDialog();
		assertTrue(dialog.loadColumnData(101, tab).isEmpty());
		for (int i = 0; i < 100 && SpotDataManager.getInstance().getCachedColumns("101,2,6,5") == null; i++) {
			shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
			Thread.sleep(50);
		}
		ArrayList<ArrayList<String>> rows = dialog.loadColumnData(101, tab);
		assertEquals(10, rows.size());
		assertEquals("1050", rows.get(0).get(1)); // 替身数据：1000 + 列号 * 10 + 距今天数，最新一天在前
		assertTrue(Integer.parseInt(rows.get(0).get(0)) > Integer.parseInt(rows.get(9).get(0)));
		OptionManager.getInstance().killStockHandler("test");
	}
}
