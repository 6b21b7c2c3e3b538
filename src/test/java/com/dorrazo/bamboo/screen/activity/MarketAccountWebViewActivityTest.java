package com.dorrazo.bamboo.screen.activity;

import static org.junit.Assert.assertEquals;

import com.dorrazo.advanced.bambooutils.utils.TradeUtils;
import com.dorrazo.bamboo.trans.option.TestMyApplication;
import com.dorrazo.bamboo.trans.service.BambooTradingService;

import org.apache.cordova.CallbackContext;
import org.apache.cordova.CordovaPlugin;
import org.apache.cordova.CordovaWebView;
import org.apache.cordova.PluginResult;
import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowChoreographer;

import java.util.ArrayList;
import java.util.List;
import java.util.Vector;

import app.market.option.OptionManager;

@RunWith(RobolectricTestRunner.class)
public class MarketAccountWebViewActivityTest {

	/** 行情账号页添加一个默认账号（addAccountInfo）后再取列表（getSavedAccountInfo）：原有账号与新账号都在，新账号为默认 */
	@Test
	public void addedAccountIsListedAsTheDefault() throws Exception {
		BambooTradingService.currentContext = RuntimeEnvironment.getApplication();
		ShadowChoreographer.setPaused(true); // 等待圈无限旋转：帧按帧间隔走
		MarketAccountWebViewActivity screen = Robolectric.buildActivity(MarketAccountWebViewActivity.class).setup().get();
		CordovaWebView cordova = screen.webFragment.webView.engine.getCordovaWebView();
		List<PluginResult> results = new ArrayList<>();
		CallbackContext page = new CallbackContext("List1", cordova) {
			@Override
			public void sendPluginResult(PluginResult result) {
				results.add(result);
			}
		};
		CordovaPlugin plugin = cordova.getPluginManager().getPlugin("MarketAccountPlugin");
		plugin.execute("getSavedAccountInfo", "[{}]", page);
		plugin.execute("addAccountInfo", "[{\"account\":\"demo\",\"pwd\":\"demo\",\"isDefault\":\"1\"}]", page);
		plugin.execute("getSavedAccountInfo", "[{}]", page);
		JSONArray list = new JSONObject(results.get(results.size() - 1).getMessage()).getJSONArray("list");
		assertEquals(2, list.length());
		assertEquals("0", list.getJSONObject(0).getString("isDefault"));
		assertEquals("demo", list.getJSONObject(1).getString("account"));
		assertEquals("1", list.getJSONObject(1).getString("isDefault"));
	}

	/** 删除列表第一行（guestuser）：其余账号仍列出，服务的账号列表（getAccountSettings）也读得出 */
	@Test
	public void deletingTheFirstRowLeavesTheOthersListed() throws Exception {
		CordovaPlugin plugin = openPage();
		call(plugin, "getSavedAccountInfo", "[{}]"); // 首次使用：存入 guestuser（默认）
		call(plugin, "addAccountInfo", "[{\"account\":\"demo\",\"pwd\":\"demo\",\"isDefault\":\"1\"}]");
		assertEquals("{\"isConnect\":\"0\"}", call(plugin, "deleteAccountInfo", "[{\"account\":\"guestuser\",\"isDefault\":\"0\"}]"));
		JSONArray list = new JSONObject(call(plugin, "getSavedAccountInfo", "[{}]")).getJSONArray("list");
		assertEquals(1, list.length());
		assertEquals("demo", list.getJSONObject(0).getString("account"));
		assertEquals("[demo,demo,1]", TradeUtils.getAccountSettings().toString());
	}

	/** 删掉唯一的一行（正在用的账号：页面随即以 delect 重新登录）后列表照常取得，再添加的账号存入并列为默认 */
	@Test
	public void deletingTheLastRowThenAddingListsTheNewAccount() throws Exception {
		CordovaPlugin plugin = openPage();
		call(plugin, "getSavedAccountInfo", "[{}]"); // 首次使用：只有 guestuser（默认）
		assertEquals("{\"isConnect\":\"1\"}", call(plugin, "deleteAccountInfo", "[{\"account\":\"guestuser\",\"isDefault\":\"1\"}]"));
		call(plugin, "defaultAccountInfo", "[{\"account\":\"guestuser\",\"pwd\":\"guestpass\",\"type\":\"delect\"}]");
		call(plugin, "getSavedAccountInfo", "[{}]");
		call(plugin, "addAccountInfo", "[{\"account\":\"demo\",\"pwd\":\"demo\",\"isDefault\":\"1\"}]");
		JSONArray list = new JSONObject(call(plugin, "getSavedAccountInfo", "[{}]")).getJSONArray("list");
		JSONObject last = list.getJSONObject(list.length() - 1);
		assertEquals("demo", last.getString("account"));
		assertEquals("1", last.getString("isDefault"));
	}

	/** 添加（verify）经行情登录验证所填账号和密码：替身行情服务器拒绝错的密码（页面显示其原因），接受对的 */
	@Test
	public void addVerifiesTheTypedPasswordAtTheQuoteLogin() throws Exception {
		TestMyApplication.startQuoteServer(0, "stubs/quoteserver/quotes.txt");
		TestMyApplication.dropQuoteConnection();
		CordovaPlugin plugin = openPage(); // 添加：页面以所填账号重连行情
		try {
			assertEquals("{\"result\":-1,\"msg\":\"账号或密码错误\"}", verify(plugin, "demo", "wrong"));
			assertEquals("{\"result\":1,\"msg\":\"登录成功\"}", verify(plugin, "demo", "demo"));
		} finally {
			OptionManager.getInstance().killStockHandler("test");
		}
	}

	/** 被拒、成功之后再一个被拒的添加：服务同样切回通用账号登录（此前当作通用账号被拒：弹登录结果框，不重连） */
	@Test
	public void aRefusedAddAfterASuccessfulOneFallsBackToTheGenericAccount() throws Exception {
		TestMyApplication.startQuoteServer(0, "stubs/quoteserver/quotes.txt");
		TestMyApplication.dropQuoteConnection();
		Robolectric.buildService(BambooTradingService.class).create();
		CordovaPlugin plugin = openPage();
		try {
			verify(plugin, "demo", "wrong");
			verify(plugin, "demo", "demo");
			call(plugin, "addAccountInfo", "[{\"account\":\"demo\",\"pwd\":\"demo\",\"isDefault\":\"1\"}]"); // 页面存下验证通过的账号
			verify(plugin, "nosuchuser", "x1");
			// 服务切回通用账号重连（此前弹框返回，仍是 demo）：页面先得到被拒的应答，切回在其后
			TestMyApplication.await(() -> "whmobile".equals(TradeUtils.getOptionAccountName()));
			assertEquals("whmobile", TradeUtils.getOptionAccountName());
		} finally {
			OptionManager.getInstance().killStockHandler("test");
		}
	}

	/** 添加（verify）一个账号：页面以所填账号重连行情，返回经主线程交给页面的应答 */
	private static String verify(CordovaPlugin plugin, String account, String pwd) throws Exception {
		List<String> answers = new Vector<>();
		plugin.execute("defaultAccountInfo", "[{\"account\":\"" + account + "\",\"pwd\":\"" + pwd + "\",\"type\":\"verify\"}]", callback(answers));
		for (int i = 0; i < 200 && answers.isEmpty(); i++) {
			org.robolectric.Shadows.shadowOf(android.os.Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(100));
			Thread.sleep(50);
		}
		return answers.isEmpty() ? null : answers.get(0);
	}

	private static CordovaWebView cordova;

	private static CordovaPlugin openPage() {
		BambooTradingService.currentContext = RuntimeEnvironment.getApplication();
		ShadowChoreographer.setPaused(true);
		MarketAccountWebViewActivity screen = Robolectric.buildActivity(MarketAccountWebViewActivity.class).setup().get();
		cordova = screen.webFragment.webView.engine.getCordovaWebView();
		return cordova.getPluginManager().getPlugin("MarketAccountPlugin");
	}

	private static CallbackContext callback(List<String> answers) {
		return new CallbackContext("Page" + answers.hashCode(), cordova) {
			@Override
			public void sendPluginResult(PluginResult result) {
				answers.add(result.getMessage());
			}
		};
	}

	/** 页面按钮的一次插件调用，返回它的应答 */
	private static String call(CordovaPlugin plugin, String action, String args) throws Exception {
		List<String> answers = new Vector<>();
		plugin.execute(action, args, callback(answers));
		return answers.isEmpty() ? null : answers.get(0);
	}
}
