/*
 * Half-screen login page that hosts a web view fragment loading the cloud login index page and
 * talks to it through Cordova plugin callbacks. onCreate reads intent extras into base-class
 * state, starts a spinner and configures the fragment from a Bundle. The page asks where to go
 * through gotoEnterWeb, which opens the full web view activity for registration or password
 * recovery, and enterWeb replies to the page with this screen's entry type. Back presses go to the
 * page while it holds a back callback; otherwise the screen closes.
 */
package com.dorrazo.bamboo.screen.activity;

import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.animation.AnimationUtils;
import android.view.animation.LinearInterpolator;

import com.dorrazo.advanced.bambooutils.utils.ThemePrefs;
import com.dorrazo.advanced.common.constants.AppConstants;
import com.dorrazo.bamboo.R;
import com.dorrazo.bamboo.common.util.DorraZoCloudLoginManager;
import com.dorrazo.bamboo.screen.fragment.WebViewFragment;
import com.dorrazo.bamboo.trans.service.BambooTradingService;
import app.quote.bean.BundleRequest;
import c.h.c.d.theme.anim.StatusBarTheme;

import org.apache.cordova.PluginResult;
import org.greenrobot.eventbus.EventBus;
import org.json.JSONException;
import org.json.JSONObject;

@BindEventBus
public class HalfScreenCloudLoginActivity extends BaseDorraZoCloudLoginActivity {
	/**
	 * 是否从视频界面进入登录
	 */
	private boolean isVideo=false;

	private void initView() {
		relativeLayout = findViewById(R.id.dorrazo_cloud_visibility_half);
		cycle_progress = relativeLayout.findViewById(R.id.wait_gif_view_half);
		int normalImageId = R.drawable.ic_wait_cycle;
		if (ThemePrefs.getIntValue("theme", 1) != 1) {// 浅色主题
			normalImageId = R.drawable.ic_wait_cycle_light;
		}
		// A linear interpolator keeps the spinner rotating at constant speed rather than easing on
		// each cycle.
		operatingAnim = AnimationUtils.loadAnimation(this,
				R.anim.anim_rotate_webview_cycle_progress);
		LinearInterpolator lin = new LinearInterpolator();
		operatingAnim.setInterpolator(lin);
		cycle_progress.setImageResource(normalImageId);
		cycle_progress.startAnimation(operatingAnim);
   
	}
	  @Override
	  public void enterWeb(String callbackId) {
		JSONObject data = new JSONObject();
		try {
			data.put("enterType", "AcmeLoginHalf");
		} catch (JSONException e) {
			e.printStackTrace();
		}
		
		// The reply is sent only if a callback is registered for the id; keeping the callback lets
		// the page receive later results on the same id.
		if (getActionCallBack(callbackId) != null) {
			PluginResult pluginResult = new PluginResult(PluginResult.Status.OK, data);
			pluginResult.setKeepCallback(true);
			getActionCallBack(callbackId).sendPluginResult(pluginResult);
		}
	}
	
	@Override
	public void gotoEnterWeb(JSONObject data,String callbackId) {
		try {
			String webType = data.getString("enterType");
			// Only RegisterAccount and FindPassword open a page, and FindPassword also asks the
			// web view to return to the last view afterwards; any other type opens nothing.
			if ("RegisterAccount".equals(webType)){
				Intent intent2 = new Intent(this,
		    			 DorraZoCloudWebViewAcitvity.class);
				intent2.putExtra("WEBVIEWINTENT_enter_type", "RegisterAccount");
		    	 startActivtyImpl(intent2, false);
				 animationActivityGoNext();
			}else if ("FindPassword".equals(webType)){
				Intent intent2 = new Intent(this,
		    			 DorraZoCloudWebViewAcitvity.class);
				intent2.putExtra("WEBVIEWINTENT_enter_type", "FindPassword");
				intent2.putExtra("changePwdGoto", "gotoLastView");
		    	 startActivtyImpl(intent2, false);
				 animationActivityGoNext();
			}
			// Posted after the type check whatever the web type, including unknown ones; a
			// JSONException from a missing enterType skips it.
			if (isVideo){//从视频界面进入时发送通知
				EventBus.getDefault()
						.post(new BundleRequest(AppConstants.VIDEO_LOGIN_EVENT,
								0));			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}


	
	private void changeToLandscape() {
	  }
	
	  private void changeToPortrait() {
		   }
	  
	  @Override
		public void onConfigurationChanged(Configuration newConfig) {// 屏幕方向改变时调用
			super.onConfigurationChanged(newConfig);
			if (newConfig.orientation == Configuration.ORIENTATION_PORTRAIT) {
			}
	}
@Override
protected void onCreate(Bundle savedInstanceState) {
	super.onCreate(savedInstanceState);
	if (isRestar()) {
		return;
	}
	BambooTradingService.currentContext = this;
	setContentView(R.layout.layout_dorrazo_cloud_webview_half_screen);
	StatusBarTheme.applyStatusBarStyle(this);
	initView();
	Intent intent = this.getIntent();
	// enterType here is always AcmeLogin, while replies from enterWeb report AcmeLoginHalf.
	this.enterType="AcmeLogin";
	if (intent!=null) {
		 // Defaults when extras are missing: login source 2, back type 2, editable true, not from
		 // video.
		 loginFromWhere = intent.getIntExtra("login_from_where", 2);
		 webReturnType = intent.getIntExtra("backType", 2);
		 userEditable=intent.getBooleanExtra("editable", true);
		 isVideo=intent.getBooleanExtra("isVideo", false);
	}
	 prepareNoteData();
	 webFragment = (WebViewFragment) this.getFragmentManager()
				 .findFragmentById(R.id.dorrazo_cloud_webview_half);
		// The fragment is configured after prepareNoteData: no trading channel, no wait window,
		// title style 0, web setting 11, the index URL, and a web view client bound to this
		// activity and the fragment's engine.
		Bundle b = new Bundle();
		b.putBoolean("intent_webview_trading_channel", false);
		b.putBoolean("intent_webview_wait_window", false);
		b.putInt("intent_webview_title_style", 0);
		b.putInt("intent_webview_web_setting", 11);
		b.putString("intent_webview_load_url", new DorraZoCloudLoginManager().getIndexUrl());
		b.putSerializable("intent_webview_webview_client", new BaseDorraZoCloudLoginActivity.DorraZoCloudWebViewClient(this, webFragment.webView.engine));
		webFragment.initFromBundle(b);
}
	
@Override
public boolean onKeyDown(int keyCode, KeyEvent event) {
	// Back returns true in both branches, so the superclass never gets it; with a back callback
	// the page receives an empty JSON result, the callback stays open and the activity remains.
	if (keyCode == KeyEvent.KEYCODE_BACK){
			 //按下back时回调页面，保持原callbackid不变
			 if (getActionCallBack(backID)!=null) {
		 		PluginResult result =  new PluginResult(PluginResult.Status.OK, new JSONObject());
		 		result.setKeepCallback(true);
		 		getActionCallBack(backID).sendPluginResult(result);
		 	 }else {
		 		 finishImpl();
					animationActivityGoBack();
			}
			 return true;
	}
	return super.onKeyDown(keyCode, event);
}
}
