/*
 * Entry screen for links opened from the web: it reads the URI's data parameter, checks a trailing
 * timestamp and a symbol field, then routes. News and video links open their page when the app is
 * already running; other modules bring the running activity to front; with no running context the
 * app starts from LogoActivity carrying the bundle. A failed check goes through verifyFail, which
 * returns to or launches the app, while an exception only closes this screen.
 */
package com.dorrazo.bamboo.screen.activity;

import android.app.PendingIntent;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;

import com.dorrazo.advanced.bambooutils.utils.TradeUtils;
import com.dorrazo.bamboo.common.baseextend.CrashHandler;
import com.dorrazo.bamboo.news.NewsActivity;
import com.dorrazo.bamboo.trans.service.BambooTradingService;
import app.common.log.AppLogger;
import app.trade.util.TradeConditionSync;

import org.json.JSONObject;

public class HandleWebMsgActivity extends BaseActivity {
	private String						ACTIVITY_FLAG		= "J";			// 界面标识
	/**
	 * Expected value of the symbol field; links without it are handled as failed checks.
	 */
	private final String	WEBSTOCK_VERIFY_KEY	= "acme";	// web安全校验
	public static final String	INTENT_KEY_BUNDLE	= "isWebOpen";	// web和随身行约定的键值
	public static final String	WEBKEY_DATA			= "data";		// web和随身行约定的键值
	public static final String	WEBKEY_MODULE		= "module";		// web和随身行约定的键值
	public static final String	WEBKEY_PARAMS		= "params";		// web和随身行约定的键值
	public static final String	WEBKEY_SYMBOL		= "symbol";		// web和随身行约定的键值
	public static final String	WEBKEY_NEWS_ID		= "id";
	public static final String	WEBKEY_VIDEO_TITLE	= "title";
	public static final String	WEBKEY_VIDEO_ID		= "id";
	/**
	 * Set only on the path where the app is cold-started from a web link.
	 */
	public static boolean isWebOpen = false;						// 是否从web传值

	public static final String	WEB_OPEN_APP_FUN_NEWS	= "news";	// 新闻
	public static final String	WEB_OPEN_APP_FUN_VIDEO	= "video";
	
	private void verifyFail() {
		Intent intent = new Intent();
		// With a running context, its activity class is relaunched through a PendingIntent so the
		// existing task comes forward; otherwise the activity stack record is cleared and the app
		// starts from LogoActivity.
		if (null != BambooTradingService.currentContext) {
			AppLogger.enqueueLog("Web", "Other", "从Web返回随身行");
			intent.setClass(this, BambooTradingService.currentContext.getClass());
			intent.setFlags(Intent.FLAG_ACTIVITY_RESET_TASK_IF_NEEDED);
			PendingIntent pit = PendingIntent.getActivity(
					BambooTradingService.currentContext, 0, intent,
					PendingIntent.FLAG_UPDATE_CURRENT);
			try {
				pit.send();
			} catch (PendingIntent.CanceledException e) {
				e.printStackTrace();
			}
			finish();
			status = 4;
		} else {
			//Web启动随身行
			AppLogger.enqueueLog("Web", "Other", "从Web启动随身行");
			intent.setClass(this, LogoActivity.class);
			CrashHandler.activityStack.clear();
			startActivity(intent);
			finish();
			status = 4;
		}
	}
	
	/**
	 * 用于处理web发回来的消息
	 * 随身行收到消息后使用保留的最小化上下文进行跳转
	 */
	void handleMsgFromWeb(){
		Intent intent = null;
		Bundle bundle = null;
		try {
			// 获取传过来的值
			Uri uri = this.getIntent().getData();
			AppLogger.enqueueLog("Web", "Other", "Web → 随身行:" + uri);
			if (uri == null) {
				AppLogger.enqueueLog("Web", "Other", "uri为空，验证失败，退出随身行");
				this.verifyFail();
				return;
			}
			
			//获取到网站的解析时间并进行解析
			String verifyStr = uri.getQueryParameter(WEBKEY_DATA); 
			verifyStr = TradeUtils.decodeForumTime(verifyStr);
			// The decoded text is split on '|' and its last field is taken as the link time.
			String[] verifyArray = verifyStr.split("\\|");
			
			if(verifyArray.length > 1)
			{
				//获取网站的解析时间
				long arrSize = verifyArray.length;
				// A last field that is not an int throws NumberFormatException and lands in the
				// catch below.
				long time = Integer.parseInt(verifyArray[(int) (arrSize - 1)]);
				long curTime = System.currentTimeMillis()/1000;
				long minute = (curTime - time) / (10 * 60 * 1000);
				if(minute > 1){
					AppLogger.enqueueLog("Web", "Other", time + "|" + curTime + "，链接超时，验证失败，退出随身行");
					this.verifyFail();
					return ;
				}
				
			}else{
				AppLogger.enqueueLog("Web", "Other", "获取时间戳异常，验证失败，退出随身行");
				this.verifyFail();
				return ;
			}
			
			// The whole decoded string is then parsed as JSON; a parse failure also lands in the
			// catch.
			JSONObject jsonObject = new JSONObject(verifyStr);
			// web安全校验
			AppLogger.enqueueLog("Web", "Other", "Web → 随身行jsonObject:" + jsonObject);
			if (jsonObject.has(WEBKEY_SYMBOL) && WEBSTOCK_VERIFY_KEY.equals(jsonObject.getString(WEBKEY_SYMBOL))) {
				String moudle = jsonObject.getString(WEBKEY_MODULE);

				// params must be present, as getJSONObject throws when it is missing.
				JSONObject jsonObjectParams = jsonObject.getJSONObject(WEBKEY_PARAMS);
				
				intent = new Intent();
				bundle = new Bundle();
				bundle.putString(WEBKEY_MODULE, moudle);
				// The bundle is attached to the intent only for news and video; other modules
				// carry no extras.
				if (WEB_OPEN_APP_FUN_NEWS.equals(moudle)) {
					bundle.putString(WEBKEY_NEWS_ID,jsonObjectParams.getString(WEBKEY_NEWS_ID));
					intent.putExtra(INTENT_KEY_BUNDLE, bundle);
				}
				if (WEB_OPEN_APP_FUN_VIDEO.equals(moudle)) {
					bundle.putString(WEBKEY_VIDEO_ID,jsonObjectParams.getString(WEBKEY_VIDEO_ID));
					bundle.putString(WEBKEY_VIDEO_TITLE,jsonObjectParams.getString(WEBKEY_VIDEO_TITLE));
					intent.putExtra(INTENT_KEY_BUNDLE, bundle);
				}

				if (null != BambooTradingService.currentContext) {
					AppLogger.enqueueLog("Web", "Other", "从Web返回随身行");
					// News and video open directly from here; other modules only bring the running
					// activity to front with the bundle-less intent.
					if (WEB_OPEN_APP_FUN_NEWS.equals(moudle) || WEB_OPEN_APP_FUN_VIDEO.equals(moudle)) {
						openLinkedPage(this, bundle);
						finish();
						status = 4;
					} else {
						intent.setClass(HandleWebMsgActivity.this, BambooTradingService.currentContext.getClass());
						intent.setFlags(Intent.FLAG_ACTIVITY_RESET_TASK_IF_NEEDED);
						PendingIntent pit = PendingIntent.getActivity(BambooTradingService.currentContext, 0, intent, PendingIntent.FLAG_UPDATE_CURRENT);
						pit.send();
						finish();
						status = 4;
					}
				}else {
					// isWebOpen is set only here, together with the bundle on the LogoActivity
					// intent.
					isWebOpen = true;
					AppLogger.enqueueLog("Web", "Other", "从Web启动随身行");
					intent.setClass(HandleWebMsgActivity.this, LogoActivity.class);
						CrashHandler.activityStack.clear();
						startActivity(intent);
						finish();
				}
			}else{
				//非随身行的分享
				AppLogger.enqueueLog("Web", "Other", "验证失败");
				this.verifyFail();
				
			}
		} catch (Exception e) {
			// Any exception just closes this screen; unlike verifyFail, nothing is relaunched.
			AppLogger.logException("验证失败 catch ",e, false);
			finish();
			status = 4;
		}
	}
	
	/** 打开 web 传来的资讯或视频（bundle 为 web 和随身行约定的值）：应用运行时由本界面打开，由 web 启动应用时由首页打开 */
	static void openLinkedPage(BaseActivity from, Bundle bundle) {
		// The whole bundle goes along under INTENT_KEY_BUNDLE, and id and title are also copied as
		// plain extras; a module other than news or video starts nothing.
		Intent intent = new Intent();
		intent.putExtra(INTENT_KEY_BUNDLE, bundle);
		if (WEB_OPEN_APP_FUN_NEWS.equals(bundle.getString(WEBKEY_MODULE))) {
			intent.setClass(from, NewsActivity.class);
			intent.putExtra("page", NewsActivity.PAGE_DETAIL);
			intent.putExtra("id", bundle.getString(WEBKEY_NEWS_ID));
			intent.putExtra("isTopNews", false);
			intent.putExtra("from", 2);
			intent.putExtra("isOpenBySharedNews", true);
			from.startActivity(intent);
			from.animationActivityGoNext();
		} else if (WEB_OPEN_APP_FUN_VIDEO.equals(bundle.getString(WEBKEY_MODULE))) {
			intent.setClass(from, VideoPlatformActivity.class);
			intent.putExtra("fromwhere", "share");
			intent.putExtra("id", bundle.getString(WEBKEY_VIDEO_ID));
			intent.putExtra("title", bundle.getString(WEBKEY_VIDEO_TITLE));
			from.startActivity(intent);
			from.animationActivityGoNext();
			TradeConditionSync.logFuncTimes(204);
		}
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		AppLogger.logOperate(new StringBuilder("GoPage|").append(ACTIVITY_FLAG).toString());
		setCheckRestartResult(false);
		setUseCustomStatusBar(false);
		super.onCreate(savedInstanceState);

		// Runs after the base setup, and every path through it finishes this screen.
		handleMsgFromWeb();
	}

	@Override
	protected void onResume() {
		
		super.onResume();
		
		
	}

}
