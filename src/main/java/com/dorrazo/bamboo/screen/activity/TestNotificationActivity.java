/*
 * Test panel for checking notification and status-bar icon styles and for driving the quote
 * connection monitor by hand. onCreate binds the views, builds one shared Notification.Builder and
 * shows whether broken-connection counting is on. onResume refreshes the broken ratio and
 * background-run count. onClick dispatches on the tapped view's id to one of these actions: toggle
 * counting, switch a server address, post a test notification under a fixed id, send a prompt
 * request to a service, or feed fixed status codes to onNetworkStatusChanged. The back key
 * finishes the screen with a return animation.
 */
package com.dorrazo.bamboo.screen.activity;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Build;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.dorrazo.advanced.common.constants.AppConstants;
import com.dorrazo.advanced.common.constants.BankTransferConstants;
import com.dorrazo.advanced.common.utils.DeviceInfo2;
import com.dorrazo.advanced.communication.market.response.ServiceAddressResBean;
import com.dorrazo.advanced.communication.market.struct.BackServerIpBean;
import com.dorrazo.bamboo.R;
import com.dorrazo.bamboo.common.util.NotificationUtil;
import com.dorrazo.bamboo.screen.common.CustomButtonWithAnimationBg;
import com.dorrazo.bamboo.trans.option.MyApplication;
import com.dorrazo.bamboo.trans.service.BambooTradingService;
import com.dorrazo.bamboo.wenhuaservice.BambooDorrazoService;

import app.connect.handler.QuoteConnectionMonitor;
import app.draw.util.common.AppUtils;
import app.serverip.ServerIpSelector;

import java.text.DecimalFormat;
import java.text.SimpleDateFormat;
import java.util.GregorianCalendar;

/**
 * @ClassName: TestNotificationActivity
 * @Description: 用于程序验证通知栏以及状态条图标的样式
 */
public class TestNotificationActivity extends BaseActivity {
	/**
	 * Shared by every notification button. onCreate sets its text, auto-cancel and large icon
	 * once; each button then sets only its small icon and title before building.
	 */
	Notification.Builder nBuilder;
	NotificationManager notiManager;
	/**
	 * Shows when counting started, or that it is stopped; its text colour follows the same state.
	 */
	Button startCountTime;
	/**
	 * Shows the monitor's background-run count, refreshed in onResume and after each counting
	 * toggle.
	 */
	Button bgTimes;
	/**
	 * Taps on the IP-switch button; its parity picks which address is applied.
	 */
	int count = 0;
			
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.act_test_notification);
		BambooTradingService.currentContext=this;//绑定当前Context
		((TextView)findViewById(R.id.act_title)).setText(MyApplication.getAppContext().getResources().getString(R.string.internetStatus_test_panel));
		CustomButtonWithAnimationBg btn=(CustomButtonWithAnimationBg)findViewById(R.id.act_title_left_btn);
		// Ten density-independent pixels in pixels, e.g. density 3.0 gives 30, used on all four
		// sides of the back icon.
		int padding=(int) (DeviceInfo2.displayMetrics.density * 10.0F);
		btn.setupIcon(true, R.drawable.ic_back,R.color.color_orange,padding,padding,padding,padding,new TestNotificationCloseListener(this));
		startCountTime = (Button) findViewById(R.id.start_count_time);
		bgTimes = (Button) findViewById(R.id.bg_times);
		Button statisticsControl = (Button) findViewById(R.id.start_stop_broken_count);
		// The label, colours and start-time text mirror the monitor's current state for index 0,
		// so reopening the screen while counting shows it as running.
		if (QuoteConnectionMonitor.brokenCountEnabled[0]) {
			statisticsControl.setText(MyApplication.getAppContext().getResources().getString(R.string.stop_statistics));
			statisticsControl.setTextColor(getResources().getColor(
					R.color.color_red_e83a3a));
			SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
			GregorianCalendar calendar = new GregorianCalendar();
			calendar.setTimeInMillis(QuoteConnectionMonitor
					.getStartCountTime(0));
			String time = sdf.format(calendar.getTime());
			startCountTime.setText(MyApplication.getAppContext().getResources().getString(R.string.start_time)
					+ time);
			AppUtils.setButtonTextColor(this,
					R.color.color_green_12c24c, startCountTime);
		} else {
			statisticsControl.setText(MyApplication.getAppContext().getResources().getString(R.string.start_statistics));
			statisticsControl.setTextColor(getResources().getColor(
					R.color.color_green_12c24c));
			startCountTime.setText(MyApplication.getAppContext().getResources().getString(R.string.stop_statistics_yet));
			AppUtils.setButtonTextColor(this,
					R.color.color_red_e83a3a, startCountTime);
		}
		notiManager= (NotificationManager) getSystemService(NOTIFICATION_SERVICE);
		// setAutoCancel(true) makes each posted test notification disappear when the user taps it.
		if (nBuilder==null) {
			nBuilder=new Notification.Builder(this);
			nBuilder.setContentText(MyApplication.getAppContext().getResources().getString(R.string.test_message_icon));
			nBuilder.setAutoCancel(true);
			Bitmap myLargeIcon = BitmapFactory.decodeResource(getResources(), R.mipmap.icon);
			nBuilder.setLargeIcon(myLargeIcon);
		}
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
	}

	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.notification_cancel_all:
			Context context = BambooTradingService.currentContext;
			NotificationUtil.cancelAllNotifications();
			break;
		case R.id.start_stop_broken_count:
			Button statisticsControl = (Button) v;
			// The button's own label holds the state. If it reads the start text, counting starts
			// and the label flips to stop. Any other label stops counting and clears the stats.
			if (AppUtils.getAppString(R.string.start_statistics).equals(statisticsControl.getText())) {
				statisticsControl.setText(MyApplication.getAppContext().getResources().getString(R.string.stop_statistics));
				statisticsControl.setTextColor(getResources().getColor(
						R.color.color_red_e83a3a));
				// The start is marked before the start time is read, so the label shows the time
				// of this start.
				QuoteConnectionMonitor.markBrokenStart(0);
				SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
				GregorianCalendar calendar = new GregorianCalendar();
				calendar.setTimeInMillis(QuoteConnectionMonitor
						.getStartCountTime(0));
				String time = sdf.format(calendar.getTime());
				startCountTime.setText(MyApplication.getAppContext().getResources().getString(R.string.start_time)
						+ time);
				AppUtils.setButtonTextColor(this,
						R.color.color_green_12c24c, startCountTime);
			} else {
				statisticsControl.setText(MyApplication.getAppContext().getResources().getString(R.string.start_statistics));
				statisticsControl.setTextColor(getResources().getColor(
						R.color.color_green_12c24c));
				// Stats are cleared before the ratio and count below are read, so the panel shows
				// the values after the reset.
				QuoteConnectionMonitor.clearBrokenStats(0);
				startCountTime.setText(MyApplication.getAppContext().getResources().getString(R.string.stop_statistics_yet));
				AppUtils.setButtonTextColor(this,
						R.color.color_red_e83a3a, startCountTime);
			}
			
			
			int bgTimesInt = QuoteConnectionMonitor
					.getBgTimes(0);
			bgTimes.setText(MyApplication.getAppContext().getResources().getString(R.string.backstage_run_times) + bgTimesInt);
			
			float brokenRatio = QuoteConnectionMonitor.getBrokenRatio(0);
			
			// Two decimals with a leading zero, e.g. 0.5 shows as 0.50 and 1.0 as 1.00.
			DecimalFormat df1 = new DecimalFormat("0.00");
			String statistics=df1.format(brokenRatio);
			Button count_data = (Button) findViewById(R.id.count_data);
			count_data.setText(MyApplication.getAppContext().getResources().getString(R.string.statistics_badNetwork_proportion)+statistics);
			break;
		case R.id.test_compatable_IP:
			// The counter is bumped before the parity test. The first tap (count 1) applies the
			// fixed address; the second (count 2) applies the selected one.
			count++;
			ServiceAddressResBean serviceAddress=new ServiceAddressResBean();
			// The next server is looked up on every tap, though only even taps use it. An even tap
			// with a null result switches nothing.
			BackServerIpBean tradeIP=ServerIpSelector.getNextIp(this,"testNoti",1, 2, AppConstants.optionIp, AppConstants.optionPort, true, AppConstants.serverIpMap.get("1"));
			// Both branches mark the address as changed and take the target ip and port from the
			// transfer params. They differ only in address type, host and port.
			if (tradeIP!=null&&count%2==0) {
				serviceAddress.setAddressChange(true);
				serviceAddress.setAddressType(tradeIP.getNetType());
				serviceAddress.setHostIp(tradeIP.getServiceIp());
				serviceAddress.setHostPort(tradeIP.getPort());
				serviceAddress.setTargetIp(BankTransferConstants.TransferParams.transferAccount);
				serviceAddress.setTargetPort(BankTransferConstants.TransferParams.transferMode);
				QuoteConnectionMonitor.switchBestServerForService(serviceAddress,this);
			}else if (count%2==1) {
				serviceAddress.setAddressChange(true);
				serviceAddress.setAddressType(3);
				serviceAddress.setHostIp("203.0.113.58");
				serviceAddress.setHostPort(8206);
				serviceAddress.setTargetIp(BankTransferConstants.TransferParams.transferAccount);
				serviceAddress.setTargetPort(BankTransferConstants.TransferParams.transferMode);
				QuoteConnectionMonitor.switchBestServerForService(serviceAddress,this);
			}
			break;
		case R.id.noti_logo_without_word:
			nBuilder.setSmallIcon(R.drawable.icon_notify_test);
			nBuilder.setContentTitle(MyApplication.getAppContext().getResources().getString(R.string.without_text_image));
			if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
			}
			// Each icon variant posts under its own id, 100 to 106, so the seven can be compared
			// side by side. Tapping the same button again replaces only that notification.
			notiManager.notify(100,nBuilder.build());
			break;
		case R.id.noti_logo_with_word1:
			nBuilder.setSmallIcon(R.drawable.icon_notify_test_1);
			nBuilder.setContentTitle(MyApplication.getAppContext().getResources().getString(R.string.with_text_image1));
			if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
			}
			notiManager.notify(101,nBuilder.build());
            break;
		case R.id.noti_logo_with_word2:
			nBuilder.setSmallIcon(R.drawable.icon_notify_test_2);
			nBuilder.setContentTitle(MyApplication.getAppContext().getResources().getString(R.string.with_text_image2));
			if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
			}
			notiManager.notify(102,nBuilder.build());
            break;
		case R.id.noti_logo_with_word3:
			nBuilder.setSmallIcon(R.drawable.icon_notify_test_3);
			nBuilder.setContentTitle(MyApplication.getAppContext().getResources().getString(R.string.with_text_image3));
			if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
			}
			notiManager.notify(103,nBuilder.build());
            break;
		case R.id.noti_logo_with_word4:
			nBuilder.setSmallIcon(R.drawable.icon_notify_test_4);
			nBuilder.setContentTitle(MyApplication.getAppContext().getResources().getString(R.string.with_text_image4));
			if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
			}
			notiManager.notify(104,nBuilder.build());
            break;
		case R.id.noti_logo_with_word5:
			nBuilder.setSmallIcon(R.drawable.icon_notify_test_5);
			nBuilder.setContentTitle(MyApplication.getAppContext().getResources().getString(R.string.with_text_image5));
			if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
			}
			notiManager.notify(105,nBuilder.build());
            break;
		case R.id.noti_logo_with_word6:
			nBuilder.setSmallIcon(R.drawable.icon_notify_test_6);
			nBuilder.setContentTitle(MyApplication.getAppContext().getResources().getString(R.string.with_text_image6));
			if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
			}
			notiManager.notify(106,nBuilder.build());
            break;
		case R.id.notification_toast:
			// Starts the service with request 31, an icon id and a prompt text as extras.
			Intent intent=new Intent(this,BambooDorrazoService.class);
			intent.putExtra("request", 31).
			putExtra("imgID", R.drawable.ic_sts_con_broken).putExtra("wordPrompt", getString(R.string.no_trading_connection_));
			startService(intent);
			break;
		case R.id.notification_trade_reconect:
			// The trade buttons pass 2 as the first argument and the option buttons pass 0. In
			// button order the second argument runs 4 to 0 for trade and 4 to 1 for option.
			QuoteConnectionMonitor.onNetworkStatusChanged(2, 4, null);
			break;
		case R.id.notification_trade_net_broken:
			QuoteConnectionMonitor.onNetworkStatusChanged(2, 3, null);
			break;
		case R.id.notification_trade_net_unstable:
			QuoteConnectionMonitor.onNetworkStatusChanged(2, 2, null);
			break;
		case R.id.notification_trade_connected:
			QuoteConnectionMonitor.onNetworkStatusChanged(2, 1, null);
			break;
		case R.id.notification_trade_not_login:
			QuoteConnectionMonitor.onNetworkStatusChanged(2, 0, null);
			break;
		case R.id.notification_option_reconect:
			QuoteConnectionMonitor.onNetworkStatusChanged(0, 4, null);
			break;
		case R.id.notification_option_net_broken:
			QuoteConnectionMonitor.onNetworkStatusChanged(0, 3, null);
			break;
		case R.id.notification_option_net_unstable:
			QuoteConnectionMonitor.onNetworkStatusChanged(0, 2, null);
			break;
		case R.id.notification_option_net_fine:
			QuoteConnectionMonitor.onNetworkStatusChanged(0, 1, null);
			break;
		default:
			break;
		}
	}
	
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Back finishes the screen and plays the return animation, yet the event is still passed
		// to the superclass rather than consumed here.
		if (keyCode==KeyEvent.KEYCODE_BACK) {
			finishImpl();// 结束当前Activity
			animationActivityGoBack();
		}
		return super.onKeyDown(keyCode, event);
	}
	
	@Override
	protected void onResume() {
		super.onResume();
		
		// Also runs right after onCreate, so bgTimes must already be bound there. Refreshing on
		// each resume picks up counts changed while the screen was away.
		float brokenRatio = QuoteConnectionMonitor.getBrokenRatio(0);
		DecimalFormat df1 = new DecimalFormat("0.00");
		String statistics=df1.format(brokenRatio);
		Button count_data = (Button) findViewById(R.id.count_data);
		count_data.setText(MyApplication.getAppContext().getResources().getString(R.string.statistics_badNetwork_proportion)+statistics);
		
		int bgTimesInt = QuoteConnectionMonitor
				.getBgTimes(0);
		bgTimes.setText(MyApplication.getAppContext().getResources().getString(R.string.backstage_run_times) + bgTimesInt);
	}
}
