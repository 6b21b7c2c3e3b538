package app.market.option;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.content.Intent;
import android.os.Bundle;
import android.os.Message;

import app.chart.tline.TlineHistoryManager;
import app.quote.bean.IndexItem;

import com.dorrazo.advanced.common.constants.AppConstants;
import com.dorrazo.advanced.communication.market.response.KLineResBeanBox;
import com.dorrazo.advanced.communication.market.response.TLineHistoryResBeanBox;
import com.dorrazo.advanced.communication.market.response.TLineTickResBeanBox;
import com.dorrazo.advanced.communication.market.struct.CommContractBean;
import com.dorrazo.advanced.communication.market.struct.TLineTickBean;
import com.dorrazo.bamboo.bizlogic.bean.SubFrameHead;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Map;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class MarketRequestHandlerTest {

	private final MarketRequestHandler handler = new MarketRequestHandler(RuntimeEnvironment.getApplication(), 0);

	/** 最近一次请求的流水号：请求键表里新增的那一项 */
	private static String newKey(Map<String, String> keys, Runnable send) {
		ArrayList<String> before = new ArrayList<String>(keys.keySet());
		send.run();
		for (String key : keys.keySet()) {
			if (!before.contains(key)) {
				return key;
			}
		}
		throw new AssertionError("no request key written");
	}

	private void respond(android.os.Parcelable response) {
		Bundle data = new Bundle();
		data.putParcelable("response", response);
		data.putInt("messageType", 1);
		Message message = Message.obtain();
		message.setData(data);
		handler.handleMessage(message);
	}

	@Test
	public void timeShareReplyIsFiledUnderItsRequestKey() {
		final Intent intent = new Intent().putExtra("request", 2).putExtra("MarketID", (byte) 6).putExtra("NameID", 33955);
		String serial = newKey(AppConstants.tlineRequestKeys, new Runnable() {
			public void run() {
				handler.handleRequest(intent);
			}
		});
		assertEquals("6_33955", AppConstants.tlineRequestKeys.get(serial));
		TLineHistoryResBeanBox box = new TLineHistoryResBeanBox();
		box.setSubFrameHead(new SubFrameHead(Integer.parseInt(serial), 2, 1, 0));
		respond(box);
		assertEquals(box, MarketRequestHandler.parcelableListCache.get(serial).get(0));
	}

	@Test
	public void singleDayHistoryAnswersAsCode63() {
		final Intent intent = new Intent().putExtra("request", 60).putExtra("MarketID", 6).putExtra("NameID", 12)
				.putExtra("Time", 1700000000).putExtra("HistoryTlineFunction", "history_from_day");
		String serial = newKey(AppConstants.singleDayRequestKeys, new Runnable() {
			public void run() {
				handler.handleRequest(intent);
			}
		});
		assertEquals("6_12_1700000000", AppConstants.singleDayRequestKeys.get(serial));
		assertEquals(Integer.valueOf(63), MarketRequestHandler.idCache.get(Integer.parseInt(serial)));
	}

	@Test
	public void yearWindowAsksForTheFirstRangeAndKeepsTheRest() {
		final Intent intent = new Intent().putExtra("request", 86).putExtra("MarketID", (byte) 6).putExtra("NameID", 12)
				.putExtra("start_time", new ArrayList<Integer>(Arrays.asList(100, 200, 300)))
				.putExtra("end_time", new ArrayList<Integer>(Arrays.asList(150, 250, 350))).putExtra("time_length", 2);
		String serial = newKey(AppConstants.yearWindowRequestKeys, new Runnable() {
			public void run() {
				handler.handleRequest(intent);
			}
		});
		assertEquals("6_12_100_150", AppConstants.yearWindowRequestKeys.get(serial));
		assertEquals(Arrays.asList(200, 300), TlineHistoryManager.yearRanges.get(serial + "start"));
		assertEquals(Arrays.asList(250, 350), TlineHistoryManager.yearRanges.get(serial + "end"));
		assertEquals(Integer.valueOf(2), TlineHistoryManager.pendingTimes.get(serial));
	}

	@Test
	public void ticksAreCachedByMarketAndDay() {
		TLineTickResBeanBox box = new TLineTickResBeanBox();
		box.setLastIndex(6);
		box.setStartIndex(1700000000);
		TLineTickBean tick = new TLineTickBean();
		tick.setTime(1700000170);
		box.getTicks().add(tick);
		respond(box);
		assertNotNull(AppConstants.tickCaches.get("6_1700000000"));
		assertTrue(AppConstants.tickCaches.get("6_1700000000").getTickAtTime(1700000190) == tick);
	}

	public static class AnalysisListener {
		IndexItem item;

		@Subscribe
		public void onKline(IndexItem item) {
			this.item = item;
		}
	}

	@Test
	public void analysisKLineCarriesItsNameId() {
		AnalysisListener listener = new AnalysisListener();
		EventBus.getDefault().register(listener);
		AppConstants.analysisKlineRequesting = true;
		KLineResBeanBox box = new KLineResBeanBox();
		box.setNameId(33927);
		handler.handleKLineResponse(box, 77);
		EventBus.getDefault().unregister(listener);
		AppConstants.analysisKlineRequesting = false;
		assertEquals(33927, listener.item.getLimit());
		assertEquals(box, MarketRequestHandler.parcelableListCache.get(listener.item.getLabel()).get(0));
	}

	/** 首页回来时的常驻合约栏订阅（45，监控的合约）不顶掉当前页订阅（11）的合约：它们的动态行情照常记入缓存 */
	@Test
	public void monitoredSubscriptionKeepsThePageSubscribed() {
		handler.handleRequest(new Intent().putExtra("request", 11).putParcelableArrayListExtra("requestList",
				new ArrayList<CommContractBean>(Arrays.asList(new CommContractBean(4, 101)))));
		OptionManager.pendingContracts = new ArrayList<CommContractBean>(Arrays.asList(new CommContractBean(6, 33955)));
		handler.handleRequest(new Intent().putExtra("request", 45));
		assertTrue(QuoteCache.isSubscribed("4,101", false));
		assertTrue(QuoteCache.isSubscribed("6,33955", false));
	}
}
