/*
 * Runs a full-screen two-party video session over the AnyChat SDK, with the local camera on one
 * surface and the remote user empId on the other. onCreate reads room and user details from the
 * intent, registers this activity as the SDK's listener, prepares both surfaces and enters the
 * room. The enter-room callback then opens camera and audio for both sides. The session ends when
 * the SDK reports call event 4 or when the user confirms the back-key dialog, whose listener sets
 * exitRequested first so a later call-end event is only logged. onDestroy tears everything down,
 * and an optional VideoCallback receives log lines and session events throughout.
 */
package com.beldavia.video.activity;

import android.app.Activity;
import android.app.AlertDialog;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageButton;
import android.widget.TextView;
import android.widget.Toast;

import com.bairuitech.anychat.AnyChatBaseEvent;
import com.bairuitech.anychat.AnyChatCoreSDK;
import com.bairuitech.anychat.AnyChatObjectEvent;
import com.bairuitech.anychat.AnyChatTextMsgEvent;
import com.bairuitech.anychat.AnyChatVideoCallEvent;
import com.beldavia.video.common.VideoCallback;
import com.beldavia.video.common.VideoConfig;
import com.beldavia.video.common.VideoType;
import com.dorrazo.bamboo.R;

import java.io.Serializable;
import java.util.HashMap;
import java.util.Map;

/**
 * 视频
 */
public class VideoActivity extends Activity implements
		View.OnClickListener, AnyChatBaseEvent, AnyChatObjectEvent,
		AnyChatTextMsgEvent, AnyChatVideoCallEvent {

	private SurfaceView localSurface, remoteSurface;
	private ImageButton switchButton;  // 改变摄像头按钮

	private int roomId;  // 房间号
	private String userName; // 用户名


	private int userId;
	private AnyChatCoreSDK sdk;
	/**
	 * Holds the slot returned by bindVideo so SetVideoUser can attach empId's stream to the remote
	 * surface; it is rebound in onRestart.
	 */
	int remoteVideoIndex = 0; // 远程视频绑定索引

	/**
	 * Remote party whose camera and audio are opened and closed, and whose call-end event is
	 * reported.
	 */
	private int empId;
	private int serveNum;
	/**
	 * Package-private so ExitClickListener can set it before finish; it decides whether a call-end
	 * event is reported or only logged.
	 */
	boolean exitRequested;
	/**
	 * Optional and may stay null; every use in this class is guarded by a null check.
	 */
	VideoCallback callback;



	@Override
	public void onCreate(Bundle arg0) {
		super.onCreate(arg0);
		this.requestWindowFeature(Window.FEATURE_NO_TITLE);//取消标题栏
		this.getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,WindowManager.LayoutParams.FLAG_FULLSCREEN);
		this.getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
		setContentView(R.layout.video);
		exitRequested = false;
		localSurface = (SurfaceView) this.findViewById(R.id.bScreen);
		remoteSurface = (SurfaceView) this.findViewById(R.id.lScreen);
		remoteSurface.setZOrderOnTop(true);//设置视频显示图像在最顶端
		switchButton = (ImageButton) this.findViewById(R.id.switchVideo);
		TextView userNameView = (TextView) findViewById(R.id.user_name);
		TextView empNameView =(TextView) findViewById(R.id.emp_name);
		TextView empNo =(TextView) findViewById(R.id.emp_no);
		TextView certNo = (TextView)findViewById(R.id.cert_no);
		TextView endTip = (TextView)findViewById(R.id.end_tip);



		localSurface.setOnClickListener(this);
		switchButton.setOnClickListener(this);
		// Hidden at start; tapping the local surface toggles it in onClick.
		switchButton.setVisibility(View.GONE);//设置转换摄像头按钮不可见


	    // Missing int extras fall back to 0, so a launch without them enters room 0 and watches
	    // user 0.
	    empId= this.getIntent().getIntExtra("empId",0);
		userId = this.getIntent().getIntExtra("userId", 0);
		roomId = this.getIntent().getIntExtra("roomId", 0);


		userName = this.getIntent().getStringExtra("userName");
		String roomName = this.getIntent().getStringExtra("empName");

		String empNoStr = this.getIntent().getStringExtra("empNo");
		String orgName =  this.getIntent().getStringExtra("orgName");

		String cert =  this.getIntent().getStringExtra("certNo");

		String roomPassword =this.getIntent().getStringExtra("roomPassword");
		serveNum =  this.getIntent().getIntExtra("serveNum",0);

		// Only a VideoCallback instance is kept; any other serialized value leaves callback null
		// and silences all logging and events.
		Serializable se = getIntent().getSerializableExtra("callback");
		if(se instanceof VideoCallback){
			callback = (VideoCallback) se;
		}
		if(callback != null) {
			callback.log("开始视频  客服：" + roomName + "   房间号：" + roomId + "  用户：" + userName);
		}
 		userNameView.setText(orgName+ "  欢迎您\n");// 拼接字符串
		empNameView.setText("客服："+roomName);// 拼接字符串
		empNo.setText("工号："+empNoStr);// 拼接字符串
		certNo.setText("执行编号："+cert);// 拼接字符串


		endTip.setText("\n很高兴为您服务");// 拼接字符串

		if(callback != null){
			callback.log("初始化视频和参数");
		}

		// 初始化sdk
		if (null == sdk) {
			sdk = AnyChatCoreSDK.getInstance(this);
		}
		// Listeners are registered before EnterRoom so the enter-room result reaches
		// OnAnyChatEnterRoomMessage.
		sdk.SetBaseEvent(this); //设置AnyChat的状态监听器
		sdk.SetVideoCallEvent(this);//设置AnyChat视频监听器
		sdk.SetObjectEvent(this);//设置AnyChat数据接收监听器
		/*
		 * 开启本地视频采集和远程视频显示
		 */
		sdk.mSensorHelper.InitSensor(getApplicationContext());
		AnyChatCoreSDK.mCameraHelper.SetContext(getApplicationContext());// 设置摄像头上下文
		VideoConfig.setVideoConfig();///设置视频采集参数
		initLocalVideo();//打开本地摄像头和视频流
		initRemoteVideo();//初始化远程视频显示

		/*
		 * 进入房间
		 */
		sdk.EnterRoom(roomId, roomPassword);

	}

	@Override
	protected void onDestroy() {
		// Teardown runs before super.onDestroy: cameras and speech for both sides are closed
		// first, then the room is left and the session logged out, and Release comes last because
		// every earlier step uses the same sdk instance.
		AnyChatCoreSDK.ObjectControl(4,
				serveNum,
				401,
				0, 0, 0, 0, userName);
		if(callback != null) callback.log("关闭视频");
		sdk.VideoCallControl(4, userId,
				0,0, 0,"");
		/*
		 * 关闭和释放本地以及远程视频
		 */
		sdk.UserCameraControl(-1, 0);// 关闭本地视频显示
		sdk.UserSpeakControl(-1, 0);// 关闭本地语音
		sdk.UserCameraControl(empId, 0);// 关闭远程视频显示
		sdk.UserSpeakControl(empId, 0);// 关闭远程语音

		/*
		 * 退出房间需要做的操作
		 */
		// 离开视频房间
		sdk.LeaveRoom(roomId);
		// 注销
		sdk.Logout();
		// 释放SDK资源
		sdk.Release();
		if(callback != null) callback.log("释放资源");
		super.onDestroy();
	}

	@Override
	public void OnAnyChatConnectMessage(boolean bSuccess) {

	}

	@Override
	public void OnAnyChatEnterRoomMessage(int dwRoomId, int dwErrorCode) {
		// On a nonzero error code the failure is only logged and no video is opened, so the screen
		// stays without streams.
		if (dwErrorCode != 0) {
			if(callback != null) callback.log("进入房间失败，错误码：" + dwErrorCode);
			return;
		}
		// On success the caller receives VIDEO_ENTER_ROOM with the room number, then local and
		// remote streams are opened.
		Map<String,Object> data = new HashMap<String, Object>();
		data.put("roomId",roomId);
		if(callback != null) callback.video(VideoType.VIDEO_ENTER_ROOM,data);
		openVideo();
		if(callback != null)  callback.log("进入房间成功，打开视频流");
	}

	@Override
	public void OnAnyChatLinkCloseMessage(int dwErrorCode) {

	}

	@Override
	public void OnAnyChatLoginMessage(int dwUserId, int dwErrorCode) {

	}

	@Override
	public void OnAnyChatOnlineUserMessage(int dwUserNum, int dwRoomId) {

	}

	@Override
	public void OnAnyChatObjectEvent(int dwObjectType, int dwObjectId,
			int dwEventType, int dwParam1, int dwParam2, int dwParam3,
			int dwParam4, String strParam) {}

	@Override
	public void OnAnyChatTextMessage(int dwFromUserId, int dwToUserId, boolean bSecret, String textMessage) {
		if(callback != null){
			// Only these two exact strings are recognised, and they are only logged; any other
			// text is ignored.
			if("RemoteVideoOpening".equals(textMessage)){  //摄像打开
				callback.log("坐席打开摄像头");
			}else if("RemoteVideoCloseing".equals(textMessage)){//摄像头关闭状态
				callback.log("坐席关闭摄像头");
			}
		}
	}

	@Override
	public void OnAnyChatUserAtRoomMessage(int dwUserId, boolean bEnter) {

	}

	@Override
	public void OnAnyChatVideoCallEvent(int dwEventType, int dwUserId,
			int dwErrorCode, int dwFlags, int dwParam, String userStr) {
		switch (dwEventType) {

		// finish runs for this event whatever dwUserId is; only the report below depends on it
		// being empId.
		case 4:// 视频通话结束
			if (dwUserId == empId) {
				if(callback == null){
					// With no callback the end is shown as a toast instead of being reported.
					Toast.makeText(this, "视频结束", Toast.LENGTH_LONG).show();
				}else {
					Map<String, Object> data = new HashMap<>();
					data.put("empId", empId);
					data.put("userId", userId);

					// A nonzero error code forces status 2; otherwise dwParam passes through. For
					// example error 5 gives status 2, while error 0 with dwParam 1 gives status 1.
					data.put("status", dwErrorCode != 0 ? 2 : dwParam);

					callback.log("视频会话结束：" + data.toString());
					// After a user-confirmed exit the end is logged but not reported as
					// VIDEO_SESSION_END.
					if(!exitRequested) {
						callback.video(VideoType.VIDEO_SESSION_END, data);
					}else {
						callback.log("主动退出视频");
					}
				}
			}
			finish();
			break;
		}

	}

	/**
	 * 打开本地摄像头和视频流
	 */
	public void initLocalVideo() {
		if(callback != null) callback.log("初始化本地摄像头和视频流");
		sdk.mSensorHelper.InitSensor(this);
		AnyChatCoreSDK.mCameraHelper.SetContext(this);
		localSurface.getHolder().setType(
				SurfaceHolder.SURFACE_TYPE_PUSH_BUFFERS);
		// The camera helper receives the local surface's lifecycle callbacks so capture can draw
		// to it.
		localSurface.getHolder().addCallback(AnyChatCoreSDK.mCameraHelper);

		// Two ways of choosing the front camera: by helper index 1 when more than one camera
		// exists, or by the first device name containing "Front". With one device or none, the
		// default stays.
		if (AnyChatCoreSDK.GetSDKOptionInt(95) == 3) {
			if (AnyChatCoreSDK.mCameraHelper.GetCameraNumber() > 1) {
				// 默认打开前置摄像头
				AnyChatCoreSDK.mCameraHelper
						.SelectVideoCapture(1);
			}
		} else {
			String[] strVideoCaptures = sdk.EnumVideoCapture();
			if (strVideoCaptures != null && strVideoCaptures.length > 1) {
				// 默认打开前置摄像头
				for (int i = 0; i < strVideoCaptures.length; i++) {
					String temp = strVideoCaptures[i];
					if (temp.indexOf("Front") >= 0) {
						sdk.SelectVideoCapture(temp);
						break;
					}
				}
			}

		}
	}

	/**
	 * 初始化远程视频显示
	 */
	public void initRemoteVideo() {
		if(callback != null) callback.log("初始化远程视频流");
		// Remote display is bound only under this option value; otherwise nothing is bound here.
		if (AnyChatCoreSDK.GetSDKOptionInt(83) == 5) {
			remoteVideoIndex = sdk.mVideoHelper.bindVideo(remoteSurface.getHolder());
			sdk.mVideoHelper.SetVideoUser(remoteVideoIndex, empId);
		}
	}

	public void openVideo() {
		if(callback != null) callback.log("打开视频");
		// -1 addresses the local user and empId the remote one; 1 turns a stream on.
		sdk.UserCameraControl(-1, 1);// 打开本地视频
		sdk.UserSpeakControl(-1, 1);// 打开本地音频
		sdk.UserCameraControl(empId, 1);// 打开对方视频
		sdk.UserSpeakControl(empId, 1);// 打开对方音频
	}

	/**
	 * 切换摄像头
	 */
	public void switchCamera() {
		if(callback != null) callback.log("切换摄像头");
		if (AnyChatCoreSDK.GetSDKOptionInt(95) == 3) {
			AnyChatCoreSDK.mCameraHelper.SwitchCamera();
		} else {
			String[] strVideoCaptures = sdk.EnumVideoCapture();// 获取Camera列表
			String strCurVideoCapture = sdk.GetCurVideoCapture();// 获取当前正在使用的Camera设备

			// Picks the first device whose name differs from the current one, stopping local
			// capture around the change. If the only device is the current one, nothing switches.
			for (int i = 0; i < strVideoCaptures.length; i++) {
				if (!strCurVideoCapture.equals(strVideoCaptures[i])) {
					sdk.UserCameraControl(-1, 0);
					sdk
							.SelectVideoCapture(strVideoCaptures[i]);// 设置视频采集设备
					sdk.UserCameraControl(-1, 1);
					break;
				}
			}
		}

	}

	@Override
	public void onClick(View v) {
		// Tapping the local video toggles the switch-camera button between shown and hidden.
		if (v.getId() == R.id.bScreen) {
			this.switchButton
					.setVisibility((switchButton.getVisibility() == View.VISIBLE) ? View.GONE
							: View.VISIBLE);
		} else if (v.getId() == R.id.switchVideo) {
			switchCamera();
		}

	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		switch (keyCode) {
		case KeyEvent.KEYCODE_BACK:
			// Exit needs confirmation: "是" runs ExitClickListener and "否" just closes the dialog.
			AlertDialog.Builder ab = new AlertDialog.Builder(this);
			ab.setTitle("提示");
			ab.setMessage("是否退出视频");
			ab.setPositiveButton("是", new ExitClickListener(this));
			ab.setNegativeButton("否", null);
			ab.show();

			break;

		default:
			break;
		}
		return false;
	}



	@Override
	public void onPointerCaptureChanged(boolean hasCapture) {

	}

	@Override
	protected void onRestart() {
		// Listeners are re-registered on return to the activity so SDK events keep arriving here.
		if (null == sdk) {
			sdk = AnyChatCoreSDK.getInstance(this);
		}
		sdk.SetBaseEvent(this);
		sdk.SetVideoCallEvent(this);
		sdk.SetObjectEvent(this);
		super.onRestart();

		// The remote surface is rebound and both streams reopened, under the same option check as
		// initRemoteVideo.
		if (AnyChatCoreSDK.GetSDKOptionInt(83) == 5) {
			remoteVideoIndex = sdk.mVideoHelper
					.bindVideo(remoteSurface.getHolder());
			sdk.mVideoHelper.SetVideoUser(remoteVideoIndex, empId);
			openVideo();
		}
		if(callback != null) callback.log("视频重启");
	}


}
