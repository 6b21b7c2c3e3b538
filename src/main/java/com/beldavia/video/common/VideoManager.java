/*
 * Runs one shared AnyChat client from login, through entering a service hall and waiting in a
 * queue, to the start of a video call, and reports progress through a static VideoCallback.
 * loginVideo stores the credentials and then either connects or, when a login is already live,
 * calls enterBroker directly. OnAnyChatConnectMessage sends the login, and OnAnyChatLoginMessage
 * records the user id and calls enterBroker. queue, qryQueue and queueLeave set queueState, which
 * changeQueue reads to decide what to report, and SDK queue events call changeQueue again. When
 * the call starts, it launches VideoActivity with the session details and marks itself
 * disconnected.
 */
package com.beldavia.video.common;

import android.content.Context;
import android.content.Intent;
import android.os.Build;

import com.bairuitech.anychat.AnyChatBaseEvent;
import com.bairuitech.anychat.AnyChatCoreSDK;
import com.bairuitech.anychat.AnyChatObjectEvent;
import com.bairuitech.anychat.AnyChatVideoCallEvent;
import com.beldavia.video.activity.VideoActivity;

import java.util.HashMap;
import java.util.Map;

/**
 * Once getInstance has run, a single instance serves the process. The SDK callbacks and the public
 * methods read and write the same fields.
 */
public class VideoManager implements AnyChatBaseEvent,
		AnyChatObjectEvent, AnyChatVideoCallEvent {

	private AnyChatCoreSDK anychat;
	private int userId;
	private int queueId = 0;
	/**
	 * changeQueue branches on these values. At -2 it returns without reporting, so queue events
	 * that arrive after leaving the queue or after a call starts are ignored.
	 */
	private int queueState = 0; // 队列状态0:未进队列，1:已进队列，2:已查询队列，-1: 主动离开队列 ，-2：拒绝服务或已开始视频
	private boolean connected = false;

	private int empId; // 坐席id
	private String userName = "user666666666666666666"; // 客户名称
	private int serveNum = 0; // 服务代码
	

	private String licenseKey = "";// license认证密钥
	private int authType = 0;// 验证类型
	private String authCode = "";// 验证码
	private String roomPassword = "123456";// 验证密码
	private int priority = 10;

	/**
	 * AnychatApp 登录
	 * 
	 * @param url
	 * @param port
	 * @param userName
	 * @param serveNum
	 * @param license
	 * @param authType
	 * @param authCode
	 * @param priority
	 * @param roomPassword
	 */
	public void loginVideo(String url, int port, String userName,
			String serveNum, String license, int authType, String authCode,
			int priority, String roomPassword) {
		licenseKey = license;
		this.authType = authType;// 验证类型
		this.authCode = authCode;// 验证码
		this.roomPassword = roomPassword; // 验证密码
		callback.log("初始化视频插件");
		// The SDK instance is fetched once and then reused. The event handlers and InitSDK are
		// applied again on each loginVideo call.
		if (anychat == null) {
			anychat = AnyChatCoreSDK.getInstance(context);
		}
		anychat.SetBaseEvent(this);
		anychat.SetObjectEvent(this);
		anychat.SetVideoCallEvent(this);
		anychat.InitSDK(Build.VERSION.SDK_INT, 0);
		// 设置license
		AnyChatCoreSDK.SetSDKOptionString(300, license);
		this.userName = userName;
		// Cleared so that OnAnyChatConnectMessage sends LoginEx after the next successful connect.
		loginSent = false;
		this.priority = priority;
		// parseInt throws NumberFormatException unless serveNum is a decimal integer. The
		// credentials above are already stored by then.
		this.serveNum = Integer.parseInt(serveNum);
		// A new connect is needed while no login has succeeded (userId still 0) or the link is
		// down. Otherwise the live login is reused and the client goes straight back into the
		// hall.
		if (userId == 0 || !connected) {
			int ret = anychat.Connect(url, port);
			callback.log("连接视频服务器:" + ret + "     URL:" + url
					+ ":" + port);
		} else
			enterBroker();
	}

	private static Context context;
	private static VideoManager instance;
	private static VideoCallback callback;

	/**
	 * The context and callback are captured only on the first call. Arguments passed to later
	 * calls are ignored.
	 */
	public static VideoManager getInstance(Context ctx, VideoCallback cb) {
		if (instance == null) {
			instance = new VideoManager();
			context = ctx;
			callback = cb;
		}
		return instance;
	}

	private String empInfo = "", empNo = "";

	@Override
	public void OnAnyChatVideoCallEvent(int dwEventType, int dwUserId,
			int dwErrorCode, int dwFlags, int dwParam, String userStr) {
		switch (dwEventType) {
		case 1:// 收到呼叫请求
			this.empId = dwUserId;
			// An empty user string keeps the previous empInfo instead of clearing it.
			if (!"".equals(userStr))
				empInfo = userStr;
			callback.log("坐席同意呼叫");
			callback.callVideo(VideoType.CALL_EMP_AGREE);
			// The request is answered at once through VideoCallControl, without waiting for any
			// user action.
			anychat.VideoCallControl(2, dwUserId, 0, 0, 0, "");
			break;
		case 2:// 坐席响应(包括同意|拒绝|忙|离开无应答)

			// Maps the reply code to a callback type: 100101 gives cancel, 0 gives agree, 100105
			// gives timeout, and any other code gives exception.
			if (dwErrorCode == 100101)
				callback.callVideo(VideoType.CALL_EMP_CANCLE);
			else if (dwErrorCode == 0)
				callback.callVideo(VideoType.CALL_EMP_AGREE);
			else if (dwErrorCode == 100105)
				callback.callVideo(VideoType.CALL_EMP_TIMEOUT);
			else
				callback.callVideo(VideoType.CALL_EMP_EXCEPTION);
			break;
		case 3:// 开始视频通话
			// Setting -2 first makes later changeQueue calls return silently, so queue updates
			// that arrive during the call go unreported.
			queueState = -2;
			// Sends the same 502 control that queueLeave sends for queueId, but without the logout
			// and release that queueLeave triggers.
			AnyChatCoreSDK.ObjectControl(5, // 请求将管理指令下达服务器
					queueId, 502, 0, 0, 0, 0, "");
			empNo = AnyChatCoreSDK.ObjectGetStringValue(8, empId, 8);
			this.empId = dwUserId;
			String empName = "";
			String orgName = "";
			String certNo = "";
			if (!"".equals(empInfo)) {
				// With a limit of 3, any extra semicolons stay in certNo. For example, "a;b;c;d"
				// gives empName "a", orgName "b" and certNo "c;d". With fewer than three fields,
				// all three values stay empty.
				String[] stringArrayResults = empInfo.split(";", 3);
				if (stringArrayResults.length >= 3) {
					empName = stringArrayResults[0];
					orgName = stringArrayResults[1];
					certNo = stringArrayResults[2];
				}
			}
			callback.log("坐席：empInfo=" + empInfo);
			anychat.SendTextMessage(empId, 1, userName);
			// 打开视频界面
			Intent intent = new Intent(context, VideoActivity.class);
			intent.putExtra("empId", dwUserId);
			intent.putExtra("roomId", dwParam);
			intent.putExtra("roomPassword", roomPassword);
			intent.putExtra("userId", userId);
			intent.putExtra("userName", userName);
			intent.putExtra("serveNum", serveNum);
			intent.putExtra("userId", userId);
			intent.putExtra("callback", callback);
			intent.putExtra("empName", empName);
			intent.putExtra("empNo", empNo);
			intent.putExtra("orgName", orgName);
			intent.putExtra("certNo", certNo);
			intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			context.startActivity(intent);
			// VideoActivity logs out and releases the SDK when it closes, so the next login connects again.
			connected = false;
			Map<String, Object> info = new HashMap<String, Object>();
			info.put("empId", empId);
			info.put("userId", userId);
			info.put("serveNum", serveNum);
			info.put("userName", userName);
			callback.video(VideoType.VIDEO_SESSION_START, info);
			break;
		default:
			break;
		}
	}

	/**
	 * 销毁anychat插件缓存
	 */
	public void anychatRelease() {
		// Does nothing if loginVideo never ran. The anychat field is kept, so the next loginVideo
		// skips getInstance and calls InitSDK on the same object.
		if (anychat != null) {
			callback.log("清理anychat缓存");
			anychat.Logout();
			anychat.Release();
			connected = false;
		}
	}

	private boolean loginSent = false;

	@Override
	public void OnAnyChatConnectMessage(boolean bSuccess) {
		callback.log("服务器连接结果：" + bSuccess);
		connected = bSuccess;
		// LoginEx is sent only when the connect succeeds and loginSent is false. Any other outcome
		// is reported as login result -1 and resets queueState to 0.
		if (bSuccess && !loginSent) {
			int err = anychat.LoginEx(userName, -1, userName, licenseKey,
					authType, authCode, "");
			callback.log("服务器登录:" + err + "   用户：" + userName);
		} else {
			callback.login(-1);
			queueState = 0;
		}
	}

	@Override
	public void OnAnyChatLoginMessage(int dwUserId, int dwErrorCode) {
		callback.log("登录结果：" + dwErrorCode);
		// The version data is read before the error code is checked, so anychatVersion is reported
		// whether or not the login succeeded.
		int version_x = anychat.GetSDKMainVersion();
		int version_y = anychat.GetSDKSubVersion();
		String buildtime = anychat.GetSDKBuildTime();
		if (dwErrorCode == 0) {
			userId = dwUserId;
			// enterBroker runs before login(0), so the hall request has already been sent when the
			// listener hears of the success.
			enterBroker();
			callback.login(0);
		} else
			callback.login(-1);
		Map<String, Object> versionData = new HashMap<String, Object>();
		versionData.put("mainVersion", version_x);
		versionData.put("subVersion", version_y);
		versionData.put("sdkBuildTime", buildtime);
		versionData.put("userName", userName);
		callback.log("anychat版本：   " + version_x + "." + version_y);
		callback.anychatVersion(versionData);

	}

	/**
	 * 进入营业厅
	 */
	public void enterBroker() {
		callback.log("进入营业厅 priority：" + priority);
		// The user object's values 9 and 10 are set before the 401 control, so they are in place
		// when the request to enter hall serveNum goes out.
		AnyChatCoreSDK.SetSDKOptionInt(200, 0);
		AnyChatCoreSDK.ObjectSetIntValue(8, userId, 9, priority);
		AnyChatCoreSDK.ObjectSetIntValue(8, userId, 10, -1);
		// 进入营业厅
		AnyChatCoreSDK.ObjectControl(4, // 请求将管理指令下达服务器
				serveNum, 401, 0, 0, 0, 0, userName);
	}

	/**
	 * 查询队列
	 */
	public void qryQueue() {
		// State 2 reaches the query branch of changeQueue, just as state 1 does.
		queueState = 2;
		changeQueue();
	}

	/**
	 * 开启队列监听，设置状态，更换队列
	 * 
	 * @param queueId
	 */
	public void queue(int queueId) {
		callback.log("进入队列：" + queueId);
		// queueId is updated before the 501 control, so later calls to changeQueue and queueLeave
		// target this queue.
		this.queueId = queueId;
		queueState = 1;
		AnyChatCoreSDK.ObjectControl(5, // 请求将管理指令下达服务器
				queueId, 501, 0, 0, 0, 0, "");
	}

	/**
	 * 取消队列监听，设置状态，更新队列
	 */
	public void queueLeave() {
		callback.log("离开队列：" + queueId);
		AnyChatCoreSDK.ObjectControl(5, // 请求将管理指令下达服务器
				queueId, 502, 0, 0, 0, 0, "");
		// Set after the control call, so changeQueue takes the leave branch: it reports
		// QUEUE_LEAVE, then logs out and releases the SDK.
		queueState = -1;
		changeQueue();
	}

	/**
	 * 根据队列状态查询排队信息并通过回调通知
	 */
	public void changeQueue() {
		Map<String, Object> queueInfo = new HashMap<String, Object>();
		// States 0, -1 and -2 return early. Only states 1 and 2 read the queue's values and report
		// QUEUE_QUARY.
		if (queueState == 0) {
			queueInfo.put("type", VideoType.QUEUE_NO);
			callback.queue(queueInfo);
			return;
		} else if (queueState == -1) {
			queueInfo.put("type", VideoType.QUEUE_LEAVE);
			callback.queue(queueInfo);
			// Switching to -2 before the logout means a repeat call or a later queue event returns
			// early and does not log out a second time.
			queueState = -2;
			anychat.Logout();
			anychat.Release();
			connected = false;
			return;
		} else if (queueState == -2) {
			return;
		}
		String name = AnyChatCoreSDK.ObjectGetStringValue(5, queueId, 8);
		int num = AnyChatCoreSDK.ObjectGetIntValue(5, queueId, 504);
		int order = AnyChatCoreSDK.ObjectGetIntValue(5, queueId, 502);
		queueInfo.put("queueId", queueId);
		queueInfo.put("name", name);
		queueInfo.put("number", num);
		// morder is 0 when the queue count is 0, and order + 1 otherwise. For example, number 5
		// and order 2 give morder 3.
		queueInfo.put("morder", num == 0 ? 0 : order + 1);
		queueInfo.put("type", VideoType.QUEUE_QUARY);
		callback.log("查询队列：" + queueInfo.toString());
		callback.queue(queueInfo);
	}

	@Override
	public void OnAnyChatLinkCloseMessage(int dwErrorCode) {
		// Only clears connected, so the next loginVideo connects again instead of calling
		// enterBroker.
		connected = false;
	}

	@Override
	public void OnAnyChatEnterRoomMessage(int dwRoomId, int dwErrorCode) {

	}

	@Override
	public void OnAnyChatOnlineUserMessage(int dwUserNum, int dwRoomId) {

	}

	@Override
	public void OnAnyChatUserAtRoomMessage(int dwUserId, boolean bEnter) {

	}

	@Override
	public void OnAnyChatObjectEvent(int dwObjectType, int dwObjectId,
			int dwEventType, int dwParam1, int dwParam2, int dwParam3,
			int dwParam4, String strObjectName) {
		// Object type 5 is the type the queue controls use, and its event 501 refreshes the queue
		// report. Event 604 on type 6 answers with VideoCallControl(1, ...) toward that object id.
		// Type 4 and all other events are ignored.
		switch (dwObjectType) {
		case 5:
			switch (dwEventType) {
			case 501: {// 队列状态更新
				changeQueue();
			}
				break;
			default:
				break;
			}
			break;
		case 4:
			break;
		case 6:
			switch (dwEventType) {
			case 604:
				anychat.VideoCallControl(1, dwObjectId, 0, 0, 0, "");
				break;
			default:
				break;
			}
			break;
		default:

			break;
		}
	}
}
