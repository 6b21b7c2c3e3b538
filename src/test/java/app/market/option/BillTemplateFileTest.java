package app.market.option;

import static com.dorrazo.bamboo.trans.option.TestMyApplication.await;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.content.Intent;

import com.dorrazo.advanced.common.constants.AppConstants;
import com.dorrazo.bamboo.trans.option.MyApplication;
import com.dorrazo.bamboo.trans.option.OptionMessageHandler;
import com.dorrazo.bamboo.trans.option.TestMyApplication;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.io.FileOutputStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.function.Predicate;
import java.util.stream.Collectors;

import app.quote.bean.BundleRequest;

@RunWith(RobolectricTestRunner.class)
public class BillTemplateFileTest {

	/** 账单模板更新（请求 75）：行情服务器替身按块发回新模板，存成 files/billTemplate.json 后行情事件通道收到 75（有更新）；版本相同时收到 75（无更新） */
	@Test
	public void newTemplateIsStoredInBlocksAndSameVersionAnswersNoUpdate() throws Exception {
		Path dir = Files.createTempDirectory("tpl");
		StringBuilder json = new StringBuilder("{\"code\":\"7\",\"items\":[");
		for (int i = 0; i < 60; i++) { // 两块多：跨 1024 字节的块界
			json.append(i == 0 ? "" : ",").append("{\"name\":\"手续费").append(i).append("\"}");
		}
		byte[] served = json.append("]}").toString().getBytes(StandardCharsets.UTF_8);
		Files.write(dir.resolve("billTemplate.json"), served);
		List<String> lines = new ArrayList<String>(Files.readAllLines(Paths.get("stubs/quoteserver/quotes.txt"), StandardCharsets.UTF_8));
		lines.add("file 27 7 billTemplate.json");
		Files.write(dir.resolve("quotes.txt"), lines, StandardCharsets.UTF_8);
		TestMyApplication.startQuoteServer(0, dir.resolve("quotes.txt").toString());
		// 前面测试留下的行情连接：关掉后等它的读线程退出（退出时把共用的连接状态置为未连接）
		Predicate<Thread> reading = t -> Arrays.stream(t.getStackTrace())
				.anyMatch(f -> "app.market.option.FrameDispatcher".equals(f.getClassName()) && "run".equals(f.getMethodName()));
		List<Thread> readers = Thread.getAllStackTraces().keySet().stream().filter(reading).collect(Collectors.toList());
		OptionManager.getInstance().killStockHandler("test");
		assertTrue(await(() -> readers.stream().noneMatch(reading)));
		OptionManager.getInstance().addListener(OptionMessageHandler.getInstance(RuntimeEnvironment.getApplication())); // 启动页做的
		OptionManager.getInstance().handleRequest(new Intent().putExtra("optionConnType", 0), "test");
		assertTrue(await(() -> OptionManager.getInstance().getStockHandler().clientSocket != null && OptionManager.isConnected()));

		Context app = OptionManager.getInstance().getContext();
		try (FileOutputStream stale = app.openFileOutput("billTemplateTemp.json", Context.MODE_PRIVATE)) { // 上次没收完的临时文件
			stale.write("{\"stale\":".getBytes(StandardCharsets.UTF_8));
		}
		Events events = new Events();
		EventBus.getDefault().register(events);
		try {
			((MyApplication) MyApplication.getAppContext()).dispatchIntent(new Intent().putExtra("request", 75).putExtra("version", "0"), "test");
			assertTrue(await(() -> !events.received.isEmpty()));
			assertTrue(events.received.get(0).getBundle().getBoolean("newFile"));
			assertArrayEquals(served, Files.readAllBytes(new File(app.getFilesDir(), "billTemplate.json").toPath()));

			events.received.clear();
			((MyApplication) MyApplication.getAppContext()).dispatchIntent(new Intent().putExtra("request", 75).putExtra("version", "7"), "test");
			assertTrue(await(() -> !events.received.isEmpty()));
			assertFalse(events.received.get(0).getBundle().getBoolean("newFile", true));
		} finally {
			EventBus.getDefault().unregister(events);
			OptionManager.getInstance().killStockHandler("test");
		}
	}

	public static class Events {
		final List<BundleRequest> received = new CopyOnWriteArrayList<BundleRequest>();

		@Subscribe
		public void onEvent(BundleRequest event) {
			if (AppConstants.quoteEventType.equals(event.getName()) && event.getCode() == 75) {
				received.add(event);
			}
		}
	}
}
