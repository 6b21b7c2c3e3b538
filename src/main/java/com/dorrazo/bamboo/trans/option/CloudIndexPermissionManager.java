/*
 * Sends the cloud custom-indicator permission query through the application's dispatchIntent, then
 * follows each request until its answer arrives and copies the answer into
 * CloudManager.CloudLoginState. queryPermission builds and dispatches the request, then restarts a
 * two-hour repeating query timer and a ten-second timeout timer. onSendResponse stores the
 * request's source and account under its applyWater number. handleQueryResult stops the timeout,
 * matches the answer's sequence to that stored entry and updates login state; when the answer has
 * no permission body it queries again with source 2, unless the answer was itself for source 2.
 * All of this state lives in the one instance returned by getInstance.
 */
package com.dorrazo.bamboo.trans.option;

import android.content.Intent;
import android.os.Message;

import app.common.log.AppLogger;
import app.draw.util.common.AppUtils;

import com.dorrazo.advanced.bambooutils.utils.CloudManager;
import com.dorrazo.advanced.communication.market.response.CloudAccountPermissionQueryResBean;
import com.dorrazo.advanced.communication.trade.response.FixCloudIndexPermissionQueryResBean;

import java.util.Timer;
import java.util.TimerTask;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * 云端自编指标鉴权管理类
 */
public class CloudIndexPermissionManager {

	/**
	 * Created on the first getInstance call and then shared by every caller.
	 */
	private static CloudIndexPermissionManager instance;
	/**
	 * Permission body of the most recent accepted answer; it becomes null when that answer carried
	 * no body.
	 */
	private FixCloudIndexPermissionQueryResBean permissionResult;
	/**
	 * Time in milliseconds when the last query was dispatched, not when it was answered; it starts
	 * at 0, so the first source-1 query always passes the two-hour check.
	 */
	private long lastQueryTime;
	/**
	 * Requests that have a send receipt but no answer yet, keyed by applyWater; a repeated
	 * applyWater overwrites the older entry.
	 */
	private ConcurrentHashMap<Integer, PendingPermissionRequest> pendingRequests;
	/**
	 * The loop timer and its task are replaced together on every dispatched query, so only the
	 * latest query's two-hour cycle stays scheduled.
	 */
	private Timer loopTimer;
	private TimerTask loopTask;
	/**
	 * Ten-second timeout timer and task, started after each dispatch and cancelled as soon as
	 * handleQueryResult runs.
	 */
	private Timer timeoutTimer;
	private TimerTask timeoutTask;

	private CloudIndexPermissionManager() {
		new CopyOnWriteArrayList<>();
		pendingRequests = new ConcurrentHashMap<>();
	}

	/**
	 * 获取实例
	 */
	public static CloudIndexPermissionManager getInstance() {
		if (instance == null) {
			instance = new CloudIndexPermissionManager();
		}
		return instance;
	}

	/**
	 * 触发查询云端自编指标鉴权
	 * 
	 * @param requestFrom 申请来源，为1时距上次发送不足两小时则不发送
	 */
	public void queryPermission(int requestFrom) {
		AppLogger.enqueueLog("Web", "Cloud", "触发查询云端自编指标鉴权 from：" + requestFrom);

		// 最近两个小时请求发送过，就不再重新发送(requestFrom=1的情况下)
		boolean oldTime = System.currentTimeMillis() - lastQueryTime >= 1000 * 60 * 60 * 2;
		// The window is 7,200,000 ms: a source-1 call made one hour after the last dispatch
		// returns here, while the same call with any other source is still sent.
		if (!oldTime && requestFrom == 1) {
			AppLogger.enqueueLog("Web", "Cloud", "距上次收到应答超过两个小时才重新发申请，避免频繁重连使服务器压力过大");
			return;
		}

		// 如果没有登录过云账号，就不要继续下面的操作
		if ("".equals(CloudManager.getSavedUser())) {
			AppLogger.enqueueLog("Web", "Cloud", "没有登录过的青岚云账号，不进行云端自编指标鉴权");
			return;
		}
		
		// 获取代理实例
		MyApplication application = MyApplication.getInstance();

		// 获取intent
		Intent intent = AppUtils.newIntentWithInt("request", 76);
		// onSendResponse later reads extras under the same requestFrom and cloudName keys from its
		// receipt intent.
		String cloudName = CloudManager.getSavedUser();
		String cloudPassword = CloudManager.getSavedPassword();
		intent.putExtra("requestType", 1);
		intent.putExtra("requestFrom", requestFrom);
		intent.putExtra("cloudName", cloudName);
		intent.putExtra("cloudPassWord", cloudPassword);

		// 将intent分发给代理
		application.dispatchIntent(intent, "QueryCloudIndexPermission");
		// Stamped only after dispatch, so calls rejected by the two checks above leave the window
		// unchanged.
		lastQueryTime = System.currentTimeMillis();
		
		// 启动2小时循环查询
		try {
			// Any earlier cycle is cancelled first so that repeated queries do not stack timers.
			if (loopTimer != null) {
				loopTimer.cancel();
				loopTimer = null;
			}
			if (loopTask != null) {
				loopTask.cancel();
				loopTask = null;
			}
			loopTimer = new Timer();
			loopTask = new DelayedQueryTask(this);
			// The new cycle first fires two hours after this dispatch and then every two hours.
			loopTimer.schedule(loopTask, 1000 * 60 * 60 * 2, 1000 * 60 * 60 * 2);
		} catch (Exception e) {
			AppLogger.logException("初始化2小时循环查询计时器错误", e, false);
		}
		
		// 启动 10 秒超时计时器
		try {
			// A newer query restarts the timeout, so only the latest dispatch is timed.
			if (timeoutTimer != null) {
				timeoutTimer.cancel();
				timeoutTimer=null;
			}
			if (timeoutTask != null) {
				timeoutTask.cancel();
				timeoutTask=null;
			}
			timeoutTimer = new Timer();
			timeoutTask = new DelayedOnceQueryTask(this);
			// Runs once, ten seconds from now, unless handleQueryResult cancels it first.
			timeoutTimer.schedule(timeoutTask, 1000 * 10);
		} catch (Exception e) {
			AppLogger.logException("启动行情10秒超时计时器错误", e, false);
		}
		
	}

	/**
	 * 获取鉴权发送回执
	 */
	public void onSendResponse(Intent intent) {
		// A null receipt is ignored, so no pending entry exists and the later answer is logged
		// with source -1.
		if (intent != null) {
			// 获取应答参数
			int applyWater = intent.getIntExtra("applywater", 0);
			boolean result = intent.getBooleanExtra("result", true);
			int requestFrom = intent.getIntExtra("requestFrom", -1);
			String cloudName = intent.getStringExtra("cloudName");

			// 按applyWater记录申请来源和云账号
			if (pendingRequests != null) {
				PendingPermissionRequest pendingRequest = new PendingPermissionRequest();
				pendingRequest.requestFrom = requestFrom;
				pendingRequest.cloudName = cloudName;
				// This entry is how handleQueryResult recovers the source and account of an
				// answer, because the answer is matched only by its sequence number.
				pendingRequests.put(applyWater, pendingRequest);

				AppUtils.logAppendTwo(new StringBuilder("收到自编指标鉴权发送回执 from：")
						.append(requestFrom)
						.append("  applyWater： ").append(applyWater)
						.append("  是否发送成功：").append(result)
						.append("  记录的云账号："), cloudName, "Web", "Cloud");
			}
		}
	}

	/**
	 * 处理查询鉴权应答
	 * @param bean 查询鉴权的应答
	 */
	void handleQueryResult(final CloudAccountPermissionQueryResBean bean) {
		String cloudName = null;
		// 停止10秒超时计时器
		try {
			// The timeout is stopped before the bean is checked, so even a null or unexpected
			// answer stops it.
			if (timeoutTimer != null) {
				timeoutTimer.cancel();
				timeoutTimer=null;
			}
			if (timeoutTask != null) {
				timeoutTask.cancel();
				timeoutTask=null;
			}
		} catch (Exception e) {
			AppLogger.logException("停止行情10秒超时计时器错误", e, false);
		}

		// Only answers whose body is absent or of the permission type are handled; a body of any
		// other type leaves all state untouched.
		if (bean != null && (bean.getFixMessage() == null
				|| bean.getFixMessage() instanceof FixCloudIndexPermissionQueryResBean)) {
			// Casting a null body stores null, which the branch below treats as an empty result.
			permissionResult = (FixCloudIndexPermissionQueryResBean) bean.getFixMessage();
			// The Message only carries the matched source in arg1, which stays -1 when no pending
			// request matches.
			Message message = new Message();
			message.what = 0;
			message.arg1 = -1;

			// 获取应答中的applyWater
			Integer applyWater = bean.getSubFrameHead().getSequence();

			// 通过applyWater找到鉴权请求是谁发的
			if (pendingRequests != null && pendingRequests.containsKey(applyWater)) {
				// The entry is removed after lookup, so a repeated answer with the same sequence
				// finds nothing and is logged with source -1.
				PendingPermissionRequest pendingRequest = pendingRequests.get(applyWater);
				if (pendingRequest != null) {
					message.arg1 = pendingRequest.requestFrom;
					cloudName = pendingRequest.cloudName;
				}
				// 移除最终收到应答的鉴权申请
				pendingRequests.remove(applyWater);
			}

			// 当查询结果不为空更新登录状态和登录码
			if (permissionResult == null){
				// 查询结果为空时以requestFrom=2重新查询一次
				if (message.arg1 != 2) {
					// Example: an empty answer to a source-1 request calls queryPermission(2),
					// which skips the two-hour check; if the retry's answer is also empty and is
					// matched to source 2, no further query is sent.
					queryPermission(2);
				}
			}else {
				// 更新登录状态
				CloudManager.CloudLoginState.getInstance().setLoggedIn("Y".equals(permissionResult.getResult()));
				CloudManager.CloudLoginState.getInstance().setMessage(permissionResult.getMarketCode());
				
				// 更新登录码
				String indexCode = permissionResult.getIndexCode();
				// Index code "0" maps to login code 1, "-1" and "-2" map to themselves, and any
				// other value leaves the current login code as it was.
				switch (indexCode) {
					case "0":
						CloudManager.CloudLoginState.getInstance().setLoginCode(1);
						break;
					case "-1":
						CloudManager.CloudLoginState.getInstance().setLoginCode(-1);
						break;
					case "-2":
						CloudManager.CloudLoginState.getInstance().setLoginCode(-2);
						break;
					default:
						break;
				}
			}

			AppUtils.logAppendTwo(AppUtils.newStringBuilder("收到自编指标鉴权应答 from：").append(message.arg1)
					.append("  applyWater： ").append(applyWater)
					.append("  cloudName: "), cloudName, "Web", "Cloud");
		}

	}

	/**
	 * 待确定鉴权应答的请求
	 */
	static class PendingPermissionRequest {
		/**
		 * Default -1 is the same value handleQueryResult uses for an unmatched answer, and it
		 * never blocks the empty-result retry.
		 */
		int requestFrom = -1;
		String cloudName;
	}

}
