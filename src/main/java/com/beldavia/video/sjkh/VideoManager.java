/*
 * Runs the in-call screen. It builds local and remote video surfaces on the activity's layout,
 * connects to the AnyChat server, logs in and enters the room, then binds each user's video to its
 * surface once the camera is ready. start lays out the views on its first run and calls connect
 * and CheckVideoStatus, and after that the SDK callbacks drive login, room entry and teardown.
 * Text messages from the peer either end the session with a result code or toggle an overlay on
 * the remote view, and received data buffers are relayed to the peer as text. quitCount marks that
 * an ending has begun, and the ending paths check it before calling onDestroy.
 */
package com.beldavia.video.sjkh;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Color;
import android.graphics.PixelFormat;
import android.graphics.Rect;
import android.os.Build;
import android.view.Surface;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;

import com.bairuitech.anychat.AnyChatBaseEvent;
import com.bairuitech.anychat.AnyChatCoreSDK;
import com.bairuitech.anychat.AnyChatStateChgEvent;
import com.bairuitech.anychat.AnyChatTextMsgEvent;
import com.bairuitech.anychat.AnyChatTransDataEvent;
import com.beldavia.video.common.VideoConfig;
import com.dorrazo.bamboo.R;

import java.io.UnsupportedEncodingException;

public class VideoManager implements View.OnClickListener, AnyChatBaseEvent,
		AnyChatStateChgEvent, AnyChatTextMsgEvent, AnyChatTransDataEvent {
	/**
	 * MainView UI组件
	 */
	private SurfaceView remoteView;
	private SurfaceView localView;
	private ImageView switchView;
	/** AnyChat SDK 实例 */
	public AnyChatCoreSDK anychat = null;
	/** 是否进入后台 **/
	boolean paused = false;
	/** 本地用户video是否准备就绪 */
	private boolean localVideoReady = false;
	/** 远程用户video是否准备就绪 */
	private boolean remoteVideoReady = false;

	private int localUserId;// 本地用户id
	private int remoteUserId;// 远程用户id
	private String serverAddress;// 服务器地址
	private int serverPort;// 服务器端口
	private int roomId;// 房间号
	private String roomPassword;

	/** 退出回调次数 */
	public int quitCount = 0;

	private ImageView remoteOverlay;// 对方阻挡图片

	public VideoActivity activity;
	public Context context;
	private VideoCallbackOld callback;// 回调函数
	/**
	 * getDisplaySize fills these from the visible window frame, and start sizes every view from
	 * them. The two-argument constructor leaves them at 0.
	 */
	public int _height, _width;

	/**
	 * activity must be assigned before getDisplaySize runs, because that method reads
	 * activity.relativeLayout.
	 */
	public VideoManager(Context ctx, VideoActivity activity, VideoCallbackOld callback) {
		this(ctx, activity.relativeLayout);
		this.activity = activity;
		this.callback = callback;
		getDisplaySize();
	}

	/**
	 * Sets only context and view. start, shut and the ending paths also use activity and callback,
	 * which this constructor leaves unset.
	 */
	public VideoManager(Context ctx, android.view.View v) {
		context = ctx;
		view = v;

	}

	/**
	 * 重新绑定远程视频并打开音视频
	 */
	public void onRestart() {
		// Acts only when SDK option 83 is 5, the same mode in which start binds the remote surface
		// through mVideoHelper. It rebinds that surface, reopens camera and speech for the remote
		// user and for -1 (the local user, as in CheckVideoStatus), and clears the ready flags.
		if (anychat != null) {
			if (AnyChatCoreSDK.GetSDKOptionInt(83) == 5) {
				int remoteIndex = anychat.mVideoHelper
						.bindVideo(remoteView.getHolder());
				anychat.mVideoHelper.SetVideoUser(remoteIndex, remoteUserId);
				anychat.UserCameraControl(remoteUserId, 1);
				anychat.UserSpeakControl(remoteUserId, 1);
				anychat.UserCameraControl(-1, 1);
				anychat.UserSpeakControl(-1, 1);
				remoteVideoReady = false;
				localVideoReady = false;
				paused = false;
			}
		}
	}

	/**
	 * 初始化视频界面并连接服务器
	 * 
	 * @param localUserId
	 *            本地用户ID
	 * @param remoteUserId
	 *            远程用户ID
	 * @param serverAddress
	 *            服务器地址
	 * @param serverPort
	 *            服务器端口
	 * @param roomId
	 *            房间号
	 * @param roomPassword
	 *            房间密码
	 */
	@SuppressLint("HandlerLeak")
	public void start(int localUserId, int remoteUserId, String serverAddress,
			int serverPort, int roomId, String roomPassword) {
		this.localUserId = localUserId;
		this.remoteUserId = remoteUserId;
		this.serverAddress = serverAddress;
		this.serverPort = serverPort;
		this.roomId = roomId;
		this.roomPassword = roomPassword;

		// Resetting these flags lets a later start call on the same manager run a new session.
		quitCount = 0;
		paused = false;
		localVideoReady = false;
		remoteVideoReady = false;

		// The views and SDK hooks are built only on the first start. Later calls reuse them and
		// just connect again.
		if (anychat == null) {
			anychat = AnyChatCoreSDK.getInstance(context);
			anychat.SetBaseEvent(this);
			anychat.SetTextMessageEvent(this);
			anychat.SetTransDataEvent(this);
			anychat.SetStateChgEvent(this);
			anychat.InitSDK(android.os.Build.VERSION.SDK_INT, 0);
			VideoConfig.setVideoConfig();
			anychat.mSensorHelper.InitSensor(context);
			AnyChatCoreSDK.mCameraHelper.SetContext(activity);
			int width;
			int height;

			int zoomOutType = 0;
			int widthPadding = 20;
			int heightPadding = 20;
			// Fits a 3:4 portrait box inside the window minus 20 px on each axis. For a 1080x1920
			// frame, 1900/1060 ≈ 1.79 > 1.333, so zoomOutType is 0: width 1060 and height 1060/3*4
			// = 353*4 = 1412.
			if ((_height * 1.0f - heightPadding) / (_width * 1.0f - widthPadding) > (1.3333334f)) {
				zoomOutType = 0;
			} else {
				zoomOutType = 1;
			}
			if (zoomOutType == 0) {
				width = (int) (_width * 1.0f - widthPadding);
				height = width / 3;
				height *= 4;
			} else {
				height = _height - heightPadding;
				width = height / 4;
				width *= 3;
			}
			// The remote box is a third of the local width, scaled by 1.2, at 4:3. With width
			// 1060: 353, then 423, and height 423*3/4 = 317.
			int remote_width = (int) (width / 3);
			remote_width = (int) (remote_width * 1.2);
			int remote_height = (int) (remote_width * 3 / 4);
			// copyTip is the height left under the local view after reserving 50 px. If it exceeds
			// the remote height by at least 30, the remote view moves below the local view and
			// grows to fill that space. In the example: 1920-50-1412 = 458, and 458-317 = 141, so
			// remote_height is 428 and remote_width is 142*4 = 568.
			int copyTip = _height - 50 - height;
			boolean down = false;
			if (copyTip - remote_height >= 30) {
				down = true;
				remote_height = (copyTip - 30);
				remote_width = (int) (remote_height / 3);
				remote_width *= 4;
			}
			localView = new SurfaceView(context);
			android.view.ViewGroup.LayoutParams layoutParams = new android.view.ViewGroup.LayoutParams(
					width, height);
			localView.setLayoutParams(layoutParams);
			localView.setX(10);
			localView.setY(10);

			remoteView = new SurfaceView(context);
			android.view.ViewGroup.LayoutParams layoutParams1 = new android.view.ViewGroup.LayoutParams(
					remote_width, remote_height);
			remoteView.setLayoutParams(layoutParams1);
			if (down) {
				remoteView.setX(_width - 10 - remote_width - 0);
				remoteView.setY(height + 10 + heightPadding - 10);
			} else {
				remoteView.setX(_width - 10 - remote_width - 10);
				remoteView.setY(_height - remote_height - 10 - 50 + 30);
			}
			switchView = new ImageView(context);
			switchView.setX(width - 20 - 178);
			switchView.setY(20);
			switchView.setImageResource(R.drawable.switchvideo);
			switchView.setOnClickListener(this);
			switchView.setVisibility(android.view.View.INVISIBLE);

			remoteView.getHolder().setKeepScreenOn(true);
			localView.setOnClickListener(this);

			localView.getHolder().setType(SurfaceHolder.SURFACE_TYPE_PUSH_BUFFERS);
			// When option 95 is 3, capture runs through mCameraHelper as the local surface's
			// callback, and the switch icon shows only if there is more than one camera. Otherwise
			// the icon shows when the SDK lists more than one capture device, and the first device
			// whose name contains "Front" is selected.
			if (AnyChatCoreSDK.GetSDKOptionInt(95) == 3) {
				localView.getHolder().addCallback(AnyChatCoreSDK.mCameraHelper);
				int cameras = AnyChatCoreSDK.mCameraHelper.GetCameraNumber();
				if (cameras > 1)
					switchView.setVisibility(android.view.View.VISIBLE);
			} else {
				// 枚举Android设备上支持的视频采集设备
				final String[] devices = anychat.EnumVideoCapture();
				if (devices != null && devices.length > 1) {
					switchView.setVisibility(android.view.View.VISIBLE);
					for (int i = 0; i < devices.length; i++) {
						String devstr = devices[i];
						if (devstr.indexOf("Front") >= 0) { // 判断是否前置摄像头
							// 选择默认视频采集设备
							anychat.SelectVideoCapture(devstr);
							break;
						}
					}
				}
			}

			// In mode 5 the remote surface is bound to remoteUserId here. CheckVideoStatus then
			// skips setting the format and size for it.
			if (AnyChatCoreSDK.GetSDKOptionInt(83) == 5) {
				int remoteIndex = anychat.mVideoHelper
						.bindVideo(remoteView.getHolder());
				anychat.mVideoHelper.SetVideoUser(remoteIndex, remoteUserId);
			}

			statusButton = new Button(context);
			statusButton.setWidth(width);
			statusButton.setHeight(_height / 10);
			statusButton.setText("正在连接 . . .");
			statusButton.setX(10);
			statusButton.setY(_height - 5);
			statusButton.setClickable(false);
			statusButton.setTextColor(Color.WHITE);

			activity.relativeLayout.addView(localView);
			activity.relativeLayout.addView(remoteView);
			activity.relativeLayout.addView(switchView);
			// The overlay is 4 px wider than the remote view and shifted 2 px left, so it covers
			// the remote view. It starts hidden, and the peer's text messages toggle it.
			remoteOverlay = new ImageView(context);
			remoteOverlay.setVisibility(android.view.View.INVISIBLE);
			android.view.ViewGroup.LayoutParams layoutParams2 = new android.view.ViewGroup.LayoutParams(
					remote_width + 4, remote_height);
			remoteOverlay.setLayoutParams(layoutParams2);
			remoteOverlay.setX(remoteView.getX() - 2);
			remoteOverlay.setY(remoteView.getY());
			remoteOverlay.setScaleType(ImageView.ScaleType.FIT_XY);
			remoteOverlay.setImageResource(R.drawable.otherview_bg);
			activity.relativeLayout.addView(remoteOverlay);
		}
		// The result of the connect arrives in OnAnyChatConnectMessage, which continues with the
		// login.
		connect();
		CheckVideoStatus();
	}

	/**
	 * 音视频通话状态检测，绑定视频显示
	 */
	public void CheckVideoStatus() {
		// Each side is bound at most once until its ready flag is cleared. Binding needs camera
		// state 2 and a nonzero video width. Outside mode 5, the surface is first fixed to the
		// video size in RGB_565, and then SetVideoPos hands it to the SDK.
		if (paused)
			return;
		if (anychat == null)
			return;

		// 远程视频
		if (!remoteVideoReady
				&& anychat.GetCameraState(remoteUserId) == 2) {
			// 判断是否打开视频
			if (anychat.GetUserVideoWidth(remoteUserId) != 0) {
				SurfaceHolder remoteHolder = remoteView.getHolder();
				if (AnyChatCoreSDK.GetSDKOptionInt(83) != 5) {
					remoteHolder.setFormat(PixelFormat.RGB_565);
					remoteHolder.setFixedSize(
							anychat.GetUserVideoWidth(remoteUserId),
							anychat.GetUserVideoHeight(remoteUserId));
				}
				Surface surface = remoteHolder.getSurface();
				anychat.SetVideoPos(remoteUserId, surface, 0, 0, 0, 0);
				remoteVideoReady = true;
			}
		}
		// 本地视频
		if (!localVideoReady
				&& anychat.GetCameraState(-1) == 2) {
			// 判断是否打开视频
			if (anychat.GetUserVideoWidth(-1) != 0) {
				SurfaceHolder localHolder = localView.getHolder();
				if (AnyChatCoreSDK.GetSDKOptionInt(83) != 5) {
					localHolder.setFormat(PixelFormat.RGB_565);
					localHolder.setFixedSize(anychat.GetUserVideoWidth(-1),
							anychat.GetUserVideoHeight(-1));
				}
				Surface surface = localHolder.getSurface();
				anychat.SetVideoPos(-1, surface, 0, 0, 0, 0);
				localVideoReady = true;
			}
		}
	}

	@Override
	public void OnAnyChatActiveStateChgMessage(int dwUserId, int dwState) {
	}

	@Override
	public void OnAnyChatCameraStateChgMessage(int dwUserId, int dwState) {

	}

	@Override
	public void OnAnyChatChatModeChgMessage(int dwUserId, boolean bOpenChat) {
	}

	@Override
	public void OnAnyChatConnectMessage(boolean bSuccess) {
		// The login name is built from localUserId: id 42 gives "user42". A failed connect goes to
		// onDestroy, which reports code 2 if no ending has been reported yet.
		if (bSuccess) {
			anychat.Login("user" + String.valueOf(localUserId), "123456");
		} else {
			VideoManager.this.onDestroy();
		}
	}

	@Override
	public void OnAnyChatEnterRoomMessage(int dwRoomId, int dwErrorCode) {
	}

	@Override
	public void OnAnyChatLinkCloseMessage(int dwErrorCode) {
		// Only sides that were bound have their media closed.
		if (remoteVideoReady) {
			anychat.UserCameraControl(remoteUserId, 0);
			anychat.UserSpeakControl(remoteUserId, 0);
			remoteVideoReady = false;
		}
		if (localVideoReady) {
			anychat.UserCameraControl(-1, 0);
			anychat.UserSpeakControl(-1, 0);
			localVideoReady = false;
		}
		if (quitCount == 0) {
			// quitCount is raised before onDestroy, so onDestroy skips its own call(2) and code 2
			// is reported once, here.
			quitCount++;
			onDestroy();
			callback.call(2);
		}

	}

	@Override
	public void OnAnyChatLoginMessage(int dwUserId, int dwErrorCode) {

		if (dwErrorCode == 0) {
			// The room is entered and camera 1 selected only after a successful login. A failed
			// login leaves the session waiting.
			anychat.EnterRoom(roomId, roomPassword);
			AnyChatCoreSDK.mCameraHelper.SelectCamera(1);
		}
	}

	@Override
	public void OnAnyChatMicStateChgMessage(int dwUserId, boolean bOpenMic) {

	}

	@Override
	public void OnAnyChatOnlineUserMessage(int dwUserNum, int dwRoomId) {
		// Each online-user notice reruns onRestart, which rebinds the remote surface in mode 5.
		onRestart();

	}

	@Override
	public void OnAnyChatP2PConnectStateMessage(int dwUserId, int dwState) {

	}

	@Override
	public void OnAnyChatSDKFilterData(byte[] lpBuf, int nLen) {

	}

	@Override
	public void OnAnyChatTextMessage(int dwFromUserid, int dwToUserid,
			boolean bSecret, String message) {
		// "verified" ends the session with code 1 and "unverified" with code 3. The teardown runs
		// only while quitCount is 0, but the code is sent either way.
		if ("verified".equals(message)) {
			if (quitCount == 0) {
				quitCount++;
				onDestroy();
			}
			callback.call(1);

		} else if ("unverified".equals(message)) {
			if (quitCount == 0) {
				quitCount++;
				onDestroy();
			}
			callback.call(3);
		} else if ("RemoteVideoOpening".equals(message)) {
			remoteOverlay.setVisibility(android.view.View.INVISIBLE);
		} else if ("RemoteVideoCloseing".equals(message)) {
			remoteOverlay.setVisibility(android.view.View.VISIBLE);
		}
	}

	@Override
	public void OnAnyChatTransBuffer(int dwUserId, byte[] lpBuf, int dwLen) {
		try {
			// The whole array is decoded as UTF-8; dwLen is not used. The text is then relayed to
			// remoteUserId.
			String ById = new String(lpBuf, "utf-8");
			anychat.SendTextMessage(remoteUserId, 1, ById);
		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
		}
	}

	@Override
	public void OnAnyChatTransBufferEx(int dwUserid, byte[] lpBuf, int dwLen,
			int wParam, int lParam, int dwTaskId) {

	}

	@Override
	public void OnAnyChatTransFile(int dwUserId, String FileName,
			String TempFilePath, int dwFileLength, int wParam, int lParam,
			int dwTaskId) {

	}

	@Override
	public void OnAnyChatUserAtRoomMessage(int dwUserId, boolean bEnter) {
		// Only the remote user's presence matters. When that user leaves, the session ends with
		// code 2. When that user enters, the remote camera and speech are reopened.
		if (dwUserId == remoteUserId) {
			if (!bEnter) {
				anychat.UserCameraControl(dwUserId, 0);
				anychat.UserSpeakControl(dwUserId, 0);
				remoteVideoReady = false;
				if (quitCount == 0) {
					quitCount++;
					onDestroy();
					callback.call(2);
				}

			} else {
				anychat.UserCameraControl(dwUserId, 1);
				anychat.UserSpeakControl(dwUserId, 1);
			}
		}

	}

	/**
	 * 连接服务器
	 */
	public void connect() {
		anychat.Connect(serverAddress, serverPort);
	}

	/**
	 * Measures the part of the window not covered by system bars, so the layout in start fits the
	 * visible area.
	 */
	public void getDisplaySize() { // 取屏高宽
		Rect frame = new Rect();
		activity.relativeLayout.getWindowVisibleDisplayFrame(frame);
		_height = frame.height();
		_width = frame.width();
	}

	@Override
	public void onClick(android.view.View v) {
		if (v == switchView) {
			// In helper mode the camera helper switches cameras. Otherwise the first device other
			// than the current one is chosen, the local camera is closed and reopened around the
			// change, and localVideoReady is cleared so the local surface can be bound again.
			if (AnyChatCoreSDK.GetSDKOptionInt(95) == 3) {
				AnyChatCoreSDK.mCameraHelper.SwitchCamera();
			} else {
				int i = 0;
				// 枚举Android设备上支持的视频采集设备
				final String[] devices = anychat.EnumVideoCapture();
				// 获取当前所使用的视频设备
				String curdev = anychat.GetCurVideoCapture();
				for (i = 0; i < devices.length; i++) {
					if (!curdev.equals(devices[i])) {
						anychat.UserCameraControl(-1, 0);
						localVideoReady = false;
						anychat.SelectVideoCapture(devices[i]);
						anychat.UserCameraControl(-1, 1);
						break;
					}
				}
			}
		}
	}

	private Button statusButton;

	public View view;

	/***
	 * mainView UI组件销毁
	 */
	public void onDestroy() {
		// Code 2 is reported only if no ending has been reported yet. shut runs on every call.
		if (quitCount == 0) {
			quitCount++;
			callback.call(2);
		}
		shut();

	}

	public void onPause() {
		if (anychat != null) {
			// paused makes CheckVideoStatus return without binding. The ready flags are left
			// unchanged.
			paused = true;
			anychat.UserCameraControl(remoteUserId, 0);
			anychat.UserSpeakControl(remoteUserId, 0);
			anychat.UserCameraControl(-1, 0);
			anychat.UserSpeakControl(-1, 0);
		}
	}

	public void onResume() {

	}

	public void shut() {
		// First turns media off through onPause, then destroys the sensor, leaves the room, logs
		// out and finishes the activity. The SDK itself is not released here, and anychat stays
		// set.
		if (anychat != null) {
			onPause();
			anychat.mSensorHelper.DestroySensor();
			anychat.LeaveRoom(roomId);
			anychat.Logout();
			activity.finish();
		}
	}

}
