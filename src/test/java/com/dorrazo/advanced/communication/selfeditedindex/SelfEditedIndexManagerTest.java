package com.dorrazo.advanced.communication.selfeditedindex;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static com.dorrazo.bamboo.trans.option.TestMyApplication.await;

import android.content.Intent;

import app.draw.util.common.AppUtils;
import app.market.option.MabiaoManager;
import app.market.option.OptionManager;
import app.quote.bean.BundleRequest;

import com.dorrazo.advanced.bambooutils.utils.CloudManager;
import com.dorrazo.advanced.common.constants.AppConstants;
import com.dorrazo.bamboo.trans.option.TestMyApplication;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;


/**
 * 云端自编指标：客户端的云指标权限检查之后（测试从那里开始），订阅申请（请求 95，协议 3）经行情连接发出；替身服务器没有
 * 收费指标权限可给，逐个指标答"无权限"（错误 8）：指标记为无权限，图表收到提示，不建线条属性。
 */
@RunWith(RobolectricTestRunner.class)
public class SelfEditedIndexManagerTest {

	private final List<BundleRequest> notices = new ArrayList<BundleRequest>();

	@Subscribe
	public void onEvent(BundleRequest request) {
		if (AppConstants.SELF_INDEX_EVENT_TYPE.equals(request.getName())) {
			notices.add(request);
		}
	}

	@Test
	public void subscribeWithoutEntitlementIsRefused() throws Exception {
		TestMyApplication.startQuoteServer(TestMyApplication.freePort(), "stubs/quoteserver/quotes.txt");
		OptionManager.getInstance().handleRequest(new Intent().putExtra("optionConnType", 0), "test");
		assertTrue(await(() -> MabiaoManager.isReady()));
		// 云账号已登录（应答不带云指标权限），云端下载过一个趋势类指标
		CloudManager.handleLoginResult(new JSONObject().put("result", "0|token|0|0|8001"));
		AppUtils.putString("cloudIndexJson", "{\"data\":[{\"id\":\"7001\",\"type\":1,\"name\":\"云趋势\"}]}");
		CloudIndexManager.getInstance().reload();
		EventBus.getDefault().register(this);

		SelfEditedIndexManager.getInstance().sendApplyRequest(new Intent().putExtra("marketId", 2).putExtra("nameId", 201)
				.putExtra("cycleType", 6).putExtra("protocolType", 3)
				.putIntegerArrayListExtra("indexIds", new ArrayList<Integer>(Arrays.asList(7001))));
		assertTrue(await(() -> !notices.isEmpty()));
		assertEquals("云趋势\n未开通该指标的使用权限", notices.get(0).getBundle().getString("message"));
		assertTrue(notices.get(0).getBundle().getBoolean("isTrend"));
		assertEquals(1, CloudIndexManager.getInstance().getIndex("7001").getNotFound());
		assertNull(SelfEditedIndexManager.getInstance().getAttrList(7001));
		assertFalse(CloudManager.CloudLoginState.getInstance().isLoggedIn());

		EventBus.getDefault().unregister(this);
		CloudManager.clearLoginState();
		AppUtils.putString("cloudIndexJson", "");
		CloudIndexManager.getInstance().reload();
		OptionManager.getInstance().killStockHandler("test");
	}
}
