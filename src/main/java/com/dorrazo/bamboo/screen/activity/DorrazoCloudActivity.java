/*
 * Runs the personal-center screen: a header that shows either a login button or the cloud
 * account's avatar and name, and a list of function entries whose rows depend on feature flags and
 * login state. Login state lives in static CloudManager fields (retryCount, loginInProgress,
 * canLogin, YearCardCache.loaded), which refreshLoginLayout reads to redraw the header and rebuild
 * the list adapter. antoLogin posts a login request through httpHandler, shows a progress dialog
 * and arms a 20-second timeout. The answers come back as EventBus BundleTask events to
 * onDorrazoCloudEvent, which updates that shared state and may open the screen recorded in
 * gotoWhere.
 */
package com.dorrazo.bamboo.screen.activity;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.TextPaint;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.dorrazo.advanced.bambooutils.utils.CloudManager;
import com.dorrazo.advanced.bambooutils.utils.PromptConfig;
import com.dorrazo.advanced.bambooutils.utils.ThemePrefs;
import com.dorrazo.advanced.bambooutils.utils.TradeUtils;
import com.dorrazo.advanced.common.constants.AppConstants;
import com.dorrazo.advanced.common.utils.DeviceInfo2;
import com.dorrazo.bamboo.R;
import com.dorrazo.bamboo.common.util.MenuFunctionManager;
import com.dorrazo.bamboo.common.util.StringTriple;
import com.dorrazo.bamboo.common.util.WarningManager;
import com.dorrazo.bamboo.screen.common.BaseTableAdapter;
import com.dorrazo.bamboo.screen.common.CustomButtonWithAnimationBg;
import com.dorrazo.bamboo.screen.common.PopupManager;
import com.dorrazo.bamboo.theme.colorUi.widget.ColorButton;
import com.dorrazo.bamboo.theme.colorUi.widget.ColorImageView;
import com.dorrazo.bamboo.theme.colorUi.widget.ColorLinearLayout;
import com.dorrazo.bamboo.theme.colorUi.widget.ColorTextView;
import com.dorrazo.bamboo.trans.option.CloudIndexPermissionManager;
import com.dorrazo.bamboo.trans.option.MyApplication;
import com.dorrazo.bamboo.trans.service.BambooTradingService;
import com.dorrazo.bamboo.wenhuaservice.BambooDorrazoService;
import com.dorrazo.bamboo.wenhuaservice.FuturesSocketThread;

import app.draw.util.common.AppUtils;
import com.dorrazo.bamboo.bizlogic.io.PreferenceStore;
import app.quote.bean.BundleTask;
import app.common.log.AppLogger;
import app.serverip.ServerIpSelector;
import app.trade.util.TradeConditionSync;
import c.h.c.d.theme.anim.StatusBarTheme;
import app.update.UpdateManager;
import app.dialog.CustomDepthDialog;
import app.dialog.DialogButtonListener;
import app.dialog.ProgressDialog2;

import java.util.Date;
import java.util.HashMap;
import java.util.Map;
import java.util.TimerTask;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 个人中心页面
 */
@BindEventBus
public class DorrazoCloudActivity extends BaseActivity{
	
	/**
	 * Tag prepended to this screen's log entries; it is also passed as an extra when the wallet
	 * activation page is opened.
	 */
	String ACTIVITY_FLAG = "DORRAZO_CLOUD" ;
	
	private TextView titleView ;
	/**
	 * Shown in the title bar, and appended to the login progress dialog's title in
	 * showProgressDialog.
	 */
	private String title = "个人中心" ;
	
	private CustomButtonWithAnimationBg btn_title_left ;
	private CustomButtonWithAnimationBg btn_title_right ;

	private ListView funcation ;
	private DorrazoCloudFuncationAdapter adapter ;
	
	/** 功能列表每项的标题、说明、新增标识，以"|"分隔 */
	private String[] funcationArray = AppUtils.getStringArrayRes(R.array.dorrazoCloudFuncation) ;
	/**
	 * These three arrays are filled in onCreate by splitting each funcationArray entry, so every
	 * resource entry needs at least three "|"-separated fields. Otherwise index 1 or 2 of the
	 * split throws ArrayIndexOutOfBoundsException.
	 */
	private String[] funcationTitle = new String[funcationArray.length] ;
	private String[] funcationDetails = new String[funcationArray.length] ;
	private String[] funcationNewNoteTag = new String[funcationArray.length];
	
	/** 点击功能后，跳转的页面状态标识 */
	private final int GOTONULL = 0 ;
	private final int GOTOWALLET = 1 ;
	private final int GOTOCONTRACT = 2 ;
	private final int GOTOSETTING = 3 ;
	private final int GOTOACCOUNT = 4;
	private final int GOTOCLOUDINDEX = 5;
	/**
	 * Destination chosen before login. The code-1 login answer opens the matching screen and then
	 * resets this to GOTONULL; onCreate also resets it after starting an auto-login.
	 */
	int gotoWhere = GOTONULL ;

	/**
	 * Set to true each time a login answer (code 1) is handled in onDorrazoCloudEvent.
	 */
	public boolean isLoginRetunr = false ;
	/**
	 * Most recently scheduled login-timeout task; stopTimerTask cancels it and sets the field back
	 * to null.
	 */
	public TradeLoginTimeOutTast timerTask = null;
	
	/** 云端登录应答是否被中断 */
	public static boolean isCloudInterrupt = false ;
	
	//个人信息区域控件
	private ColorButton loginBtn;
	private ColorTextView userNameText;
	private ColorTextView userNameText_;
	private ColorImageView person_image;
	private View person_line;
	private ColorLinearLayout btn_title_right_1_layout;
	/** 功能列表图标(浅色主题) */
	public static final int[] funcationImageLight = new int[]{
		R.drawable.ic_dorrazo_fun_wallet_light,
		R.drawable.ic_accountsetting_ofmarket_light,
		R.drawable.ic_dorrazo_fun_personalized_light,
		R.drawable.ic_dorrazo_fun_cloud_index_light
    };
	/** 功能列表图标(默认主题) */
	public static final int[] funcationImage = new int[]{
		R.drawable.ic_dorrazo_fun_wallet,
		R.drawable.ic_accountsetting_ofmarket,
		R.drawable.ic_dorrazo_fun_personalized,
		R.drawable.ic_dorrazo_fun_cloud_index
    };
	
	/**
	 * Static and bound to the main looper, so it does not belong to any one activity instance.
	 * antoLogin posts what 1 and antoRefresh posts what 103, the same codes that
	 * onDorrazoCloudEvent handles for the login and balance-refresh answers.
	 */
	public static Handler httpHandler = new CloudRequestHandler(Looper.getMainLooper());
	
	/**
	 * Created on first use in showProgressDialog and reused afterwards; onDestroy cancels it if it
	 * is still showing.
	 */
	private ProgressDialog2 pDialog;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		AppUtils.appendAndLog(AppUtils.newLoggedBuilder("GoPage|") , ACTIVITY_FLAG);
		super.onCreate(savedInstanceState);
		// When isRestar() is true the method returns before setContentView, so the views, the
		// split arrays and the adapter are never set up for this instance.
		if (isRestar()) {
			return;
		}
		// Publishes this activity as the trading service's current context; onResume sets it again
		// whenever the screen comes back.
		BambooTradingService.currentContext = this;
		setContentView(R.layout.act_dorrazo_cloud);
		StatusBarTheme.applyStatusBarStyle(this);
		//记录已进入过个人中心
		if (ServerIpSelector.loginPrefs != null) {
			SharedPreferences.Editor editor = ServerIpSelector.loginPrefs.edit();
			editor.putBoolean("enterPerson", true);
			editor.apply();
		}
		if(AppConstants.cloudIndexEnabled){
			// The cloud-index permission is queried only when that feature flag is on; row 3 of
			// the list is hidden otherwise.
			CloudIndexPermissionManager.getInstance().queryPermission(1);
		}
		
		// initView must run before refreshLoginLayout, because refreshLoginLayout uses the header
		// views and the ListView that initView looks up.
		initView() ;
		
		/** 拆分功能列表的标题、说明、新增标识 */
		for(int i = 0 ; i < funcationArray.length ; i++){
			// split takes a regex, so "|" is escaped. For example "Wallet|Balance|1" gives title
			// "Wallet", details "Balance" and new-tag "1".
			funcationTitle[i] = funcationArray[i].split("\\|")[0] ;
			funcationDetails[i] = funcationArray[i].split("\\|")[1] ;
			funcationNewNoteTag[i] = funcationArray[i].split("\\|")[2] ;
		}
		// Draws the header from the current state first; an auto-login answer redraws it again
		// later.
		refreshLoginLayout();
		if (CloudManager.canLogin) {
			// gotoWhere is cleared right after starting an auto-login, so a successful automatic
			// login opens no function page.
			antoLogin();
			gotoWhere = GOTONULL;
		}else{
			if(CloudManager.loginInProgress){
				// When no auto-login is allowed but a login is already in progress, request 41
				// goes to the service and the avatar download starts with "1". The success path in
				// onDorrazoCloudEvent uses "0" instead.
				Intent intent = new Intent(this, BambooDorrazoService.class);
				intent.putExtra("request", 41);
				startService(intent);
				CloudManager.instance.startHeadDownload("1");
			}
		}
		// Cleared on every entry; exitActivity returns this flag to the caller in the result
		// bundle.
		DorrazoIndividualityActivity.setSystemSetting = false;
	}

	/** 使用保存的云账号自动登录，无账号则清空登录状态 */
	public void antoLogin() {
		// The saved credentials are copied into the shared current user and password. Only when
		// both are non-null and non-empty is a login posted; otherwise the login state is cleared
		// and the header is redrawn as logged out.
		CloudManager.currentUser = CloudManager.getSavedUser() ;
		CloudManager.currentPassword = CloudManager.getSavedPassword() ;
		if(CloudManager.currentUser != null && !"".equals(CloudManager.currentUser)
							&& CloudManager.currentPassword != null && !"".equals(CloudManager.currentPassword)){
			// onDorrazoCloudEvent drops every HTTP answer while this flag is true, so it must be
			// cleared before the request is posted.
			isCloudInterrupt = false ;
			httpHandler.sendEmptyMessage(1) ;
			showProgressDialog();
			startTimerTask() ;
			AppUtils.logAppendTwo(new StringBuilder().append("自动登录云端：") , CloudManager.currentUser , "Web" , "Cloud");
		}else {
			// The saved user id is copied to WarningManager before clearLoginState runs.
			WarningManager.cloudId = CloudManager.getSavedUser() ;
			CloudManager.clearLoginState();
			refreshLoginLayout();
		}
	}
	
	/** 请求刷新钱包余额 */
	public void antoRefresh() {
		// onResume calls this while a login is in progress; the answer arrives as code 103 in
		// onDorrazoCloudEvent.
		httpHandler.sendEmptyMessage(103);
	}

	@Override
	public void finish() {
		super.finish();
	}

	/**
	 * 显示登录进度框
	 */
	private void showProgressDialog() {
		// Any dialog that is already showing is cancelled first, and the same ProgressDialog2
		// instance is then shown again, so only one login dialog is ever on screen.
		cancelProgressDialog("showProgressDialog");
		if (pDialog == null) {
			pDialog = new ProgressDialog2(this, "正在登录个人中心", true, true, true);
		}
		pDialog.setOnDismissListener(new DorrazoCloudDismissListener(this));
		pDialog.setTitleText("正在登录"+title);
		pDialog.show();
	}

	/**
	 * 关闭登录进度框
	 */
	final void cancelProgressDialog(String from) {
		// Does nothing when the dialog is missing, already hidden, or the activity is finishing.
		// The from tag in the log names the caller, for example "LOGIN_SUCCESS".
		if (pDialog != null && pDialog.isShowing() && !isFinishing()){
			pDialog.cancel();
			AppLogger.enqueueLog("Web" , "Cloud" , "DorrazoCloudActivity..cancelProgressDialog..From:"+from);
		}
	}
	
	/**
	 * 登录超时定时任务
	 */
	public class TradeLoginTimeOutTast extends TimerTask {

		@Override
		public void run() {
			// Runs on the scheduler's thread, so it only posts message 1 to mHandler and touches
			// no views.
			mHandler.sendEmptyMessage(1);
		}
	}

	/**
	 * 登录超时Handler
	 */
	public Handler mHandler = new CloudLoginTimeoutHandler(this);
	
	/**
	 * 开启登录计时器
	 */
	public void startTimerTask(){
		// Cancelling first keeps at most one timeout pending, and each call restarts the full
		// 20000 ms wait.
		stopTimerTask();
		timerTask = new TradeLoginTimeOutTast();
		AppConstants.scheduledExecutor.schedule(timerTask, 20000);
	}
	
	/**
	 * 关闭登陆定时器
	 * 
	 * @return 是否有正在运行的定时任务被取消
	 */
	public boolean stopTimerTask() {
		// Returns true only if a task was held; the field is cleared, so a second call returns
		// false. cancel does not interrupt a run that has already started.
		if (timerTask != null) {
			timerTask.cancel();
			timerTask = null;
			return true;
		}
		return false;
	}
	
	/**
	 * 初始化控件
	 */
	private void initView(){
		
		titleView = (TextView) findViewById(R.id.act_title) ;
		// Sets the title text through the title bar view looked up above.
		titleView.setText(title) ;
		
		funcation = (ListView) findViewById(R.id.dorrazo_cloud_funcation_list) ;
		/** 使分割线不显示*/
		funcation.setDivider(null);
		/** 左上角的图标 */
		btn_title_left = (CustomButtonWithAnimationBg) findViewById(R.id.act_title_left_btn);
		float density = DeviceInfo2.displayMetrics.density;
		// density × 10. For example, a density of 2.0 gives 20 px, which is used as all four icon
		// insets of both title-bar buttons.
		int dip4 = (int)(density * 10);
		btn_title_left.setupIcon(true,R.drawable.ic_back,R.color.color_orange,dip4,dip4,dip4,dip4, new DorrazoCloudExitClickListener(this));
		/** 右上角的图标 */
		btn_title_right_1_layout = (ColorLinearLayout) findViewById(R.id.act_title_right_btn_1_layout);
		btn_title_right_1_layout.setVisibility(View.VISIBLE) ;
		btn_title_right = (CustomButtonWithAnimationBg) findViewById(R.id.act_title_right_btn_1) ;
		btn_title_right.setupIcon(true,R.drawable.ic_person_set,R.color.color_orange,dip4,dip4,dip4,dip4, new DorrazoCloudAccountClickListener(this));
		// Theme value 1, also the default when none is stored, uses the standard icons; any other
		// value switches to the light icons. The same test recurs throughout this class.
		if (ThemePrefs.getIntValue("theme", 1) != 1) {
			btn_title_left.updateIcon(R.drawable.ic_back_light);
			btn_title_left.setColorRes(R.color.color_orange_fc7f4d);
			btn_title_right.updateIcon(R.drawable.ic_person_set_light);
			btn_title_right.setColorRes(R.color.color_orange_fc7f4d);
		}
		userNameText = (ColorTextView)findViewById(R.id.person_text);
		userNameText_ = (ColorTextView)findViewById(R.id.person_text_);
		loginBtn = (ColorButton) findViewById(R.id.person_btn);
		// The login button and the whole person area have separate click listeners.
		loginBtn.setOnClickListener(new CloudLoginClickListener2(this));
		ColorLinearLayout layout = (ColorLinearLayout) findViewById(R.id.person_click_layout);
		person_line = findViewById(R.id.person_line);
		person_image = (ColorImageView)findViewById(R.id.person_image);
		layout.setOnClickListener(new AccountMergerClickListener(this));
		
	}
	
	/**
	 * 个人中心功能列表的适配器
	 */
	class DorrazoCloudFuncationAdapter extends BaseTableAdapter{

		final DorrazoCloudActivity outerActivity = DorrazoCloudActivity.this;

		String[] titles ;
		String[] details ;
		private LayoutInflater inflater ;
		
		public DorrazoCloudFuncationAdapter(Context context , String[]titles,String[] details , String[] itemsNew, boolean showNew
				) {
			// The new-tag array goes to BaseTableAdapter. titles and details are kept by
			// reference, not copied.
			super(itemsNew);
			this.titles = titles ;
			this.details = details ;
			inflater = (LayoutInflater)getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		}

		@Override
		public int getCount() {
			// Each position below also indexes funcationImage or funcationImageLight, which have
			// four entries, so the resource list must not be longer than that.
			return titles.length ;
		}

		@Override
		public Object getItem(int position) {
			return titles[position] ;
		}

		@Override
		public long getItemId(int position) {
			return position ;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			ViewHolder holder = null ;
			// Row views are reused: a new row is inflated and its child views are cached in a
			// ViewHolder tag, and a recycled row reads its cached views from that tag.
			if(convertView == null){
				convertView = this.inflater.inflate(R.layout.list_item_dorrazo_cloud_funcation,parent, false);
				holder = new ViewHolder() ;
				holder.linearLayout = (LinearLayout)convertView.findViewById(R.id.ll_funcation_click) ;
				holder.funcation_name = (TextView)convertView.findViewById(R.id.funcation_name) ;
				holder.funcation_details = (TextView)convertView.findViewById(R.id.funcation_details) ;
				holder.funcation_image = (ImageView)convertView.findViewById(R.id.funcation_image) ;
				holder.funcation_remind = (TextView) convertView.findViewById(R.id.funcation_remind);
				holder.funcation_newImage = (ImageView) convertView.findViewById(R.id.funcation_newImage) ;
				convertView.setTag(holder) ;
			}else{
				holder = (ViewHolder)convertView.getTag() ;
			}
			if(position == 0){
				//钱包项
				if (AppConstants.hideAccountFunctions || UpdateManager.installOnly) {
					holder.linearLayout.setVisibility(View.GONE);
				} else {
					holder.linearLayout.setVisibility(View.VISIBLE);
					if (CloudManager.YearCardCache.loaded) {
						holder.funcation_name.setText(titles[position]);
						holder.funcation_details.setText(details[position]);
					} else {
						//已登录但钱包未开通时在标题后追加提示
						if (CloudManager.retryCount != 2) {
							holder.funcation_name.setText(titles[position]);
						} else {
							holder.funcation_name.setText(titles[position] + getString(R.string.wallet_no_activation));
						}
						if (AppConstants.futuresRingEnabled) {
							holder.funcation_details.setText(details[position]);
						} else {
							AppUtils.setTextFromActivityRes(DorrazoCloudActivity.this, R.string.person_center_pay_explain, holder.funcation_details);
						}
					}
					holder.funcation_remind.setVisibility(View.GONE);
				}
			}else if (position == 3) {
				//云端指数项
				if (!AppConstants.cloudIndexEnabled) {
					// Row 3 is the cloud-index entry; it is shown only when that feature flag is
					// on, and it keeps its title and details either way.
					holder.linearLayout.setVisibility(View.GONE);
				} else {
					holder.linearLayout.setVisibility(View.VISIBLE);
				}
				holder.funcation_name.setText(titles[position]);
				holder.funcation_details.setText(details[position]);
			}else {
				// The backup reminder appears on the settings row when any of backup kinds 1 to 5
				// reports a positive number of remind days.
				if (titles[position] != null && titles[position].equals(getResources().getString(R.string.title_setting))
						&& (CloudManager.getBackupRemindDays(1) > 0
						|| CloudManager.getBackupRemindDays(2) > 0
						|| CloudManager.getBackupRemindDays(3) > 0
						|| CloudManager.getBackupRemindDays(4) > 0
						|| CloudManager.getBackupRemindDays(5) > 0))
				{
					holder.funcation_remind.setVisibility(View.VISIBLE);
					holder.funcation_remind.setText(R.string.some_function_unbackups);
				}
				holder.funcation_name.setText(titles[position]);
				holder.funcation_details.setText(details[position]);
			}
			// The row icon is chosen by theme, using the same position that indexes titles.
			if (ThemePrefs.getIntValue("theme", 1) == 1) {
				holder.funcation_image.setImageResource(funcationImage[position]) ;
			} else {
				holder.funcation_image.setImageResource(funcationImageLight[position]) ;
			}
			// A new listener is attached on every bind, so a recycled row always carries its
			// current position.
			holder.linearLayout.setOnClickListener(new CloudMenuClickListener(this,position));
			//新增功能提示标记
			if(valueMap != null && MenuFunctionManager.enabled && valueMap.containsKey(itemKeys[position])){
				if (MenuFunctionManager.isItemHidden(this.keys, valueMap.get(itemKeys[position]).getFirst())) {
					holder.funcation_newImage.setVisibility(View.GONE);
				} else {
					holder.funcation_newImage.setVisibility(View.VISIBLE);
				}
			}else{
				holder.funcation_newImage.setVisibility(View.GONE);
			}
			return convertView;
		}
	}
	/** 功能列表项的控件缓存 */
	public static class ViewHolder{
		/**
		 * Cached child views of one list row, stored as the row's tag.
		 */
		public LinearLayout linearLayout ;
		public TextView funcation_name ;
		public TextView funcation_details ;
		public ImageView funcation_image ;
		public TextView funcation_remind;
		public ImageView funcation_newImage ;
	}
	
	/**
	 * 返回键退出当前界面
	 */
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if(keyCode == KeyEvent.KEYCODE_BACK){
			// Logs the back command, then finishes through exitActivity; returning true consumes
			// the key so the default back handling does not also run.
			AppUtils.appendPairAndLog(AppUtils.appendAll(new StringBuilder(), ACTIVITY_FLAG, "_HB", "Command|"), ACTIVITY_FLAG, "_HB") ;
			exitActivity();
			return true;
		}else
			return super.onKeyDown(keyCode, event);
	}
	
	/**
	 * 退出界面并给系统配置的界面一个返回值
	 */
	final void exitActivity() {
		Intent intent = new Intent();
		Bundle bundle = new Bundle();
		bundle.putBoolean("setSystemSetting",DorrazoIndividualityActivity.setSystemSetting);
		intent.putExtras(bundle);
		// Returns result code 15 together with the setSystemSetting flag.
		setResult(15, intent);
		finish();
		animationActivityGoBack();
	}
	
	/**
	 * 跳转到账户管理界面
	 */
	final void gotoAccountMarger(){
		// Opens the account-management web page. loginStatus is false only when retryCount is -1
		// or 1; for example, 2 after a successful login sends true.
		Intent intent = AppUtils.createIntentWithString(this, DorraZoCloudWebViewAcitvity.class,"WEBVIEWINTENT_enter_type" , "PersonSet");
		intent.putExtra("changePwdGoto","gotoLoginView");
		if (CloudManager.retryCount != -1 && CloudManager.retryCount != 1) {
			intent.putExtra("loginStatus",true);
		} else {
			intent.putExtra("loginStatus",false);
		}
		startActivtyImpl(intent, false);
		animationActivityGoNext();
	}

	/**
	 * 退出期货圈登录
	 */
	final void logoutFuturesRing() {
		// Sends request 18 with isExitAbsolutely to the service, turns off auto-connect and the
		// socket's messageHandled flag, and saves logout_by_user as true.
		Intent intent = AppUtils.createIntentWithInt(this, BambooDorrazoService.class, "request", 18);
		intent.putExtra("isExitAbsolutely", true);
		startService(intent);
		FuturesSocketThread.messageHandled = false;
		BambooDorrazoService.autoConnect = false;
		PreferenceStore.saveBoolean("logout_by_user", true);
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		stopTimerTask();
		// A timeout that has already fired may have posted message 1; removing it keeps that
		// message from being handled after destroy.
		mHandler.removeMessages(1);
		if (pDialog != null && pDialog.isShowing()) {
			// Cancelling a dialog that is still showing avoids leaking its window once the
			// activity is gone.
			pDialog.cancel();
		}
	}

	@Override
	protected void onPause() {
		super.onPause();
		// Responses are received only between onResume and onPause. Answers that arrive while the
		// screen is paused never reach onDorrazoCloudEvent.
		if(EventBus.getDefault().isRegistered(this)){
			EventBus.getDefault().unregister(this);
		}
	}

	@Override
	protected void onResume() {
		super.onResume();
		// EventBus throws if the same subscriber is registered twice, so registration is guarded.
		// This pairs with the unregister in onPause.
		if(!EventBus.getDefault().isRegistered(this)){
			EventBus.getDefault().register(this);
		}
		BambooTradingService.currentContext = this;
		// While a login is in progress, a balance refresh is requested each time the screen
		// resumes.
		if (CloudManager.loginInProgress) {
			antoRefresh();
		}
		refreshLoginLayout();
	}

	@Override
	public void onWindowFocusChanged(boolean hasFocus) {
		super.onWindowFocusChanged(hasFocus);
		// onWindowFocusChanged runs on both focus gain and loss; PromptConfig decides whether the
		// prompt is still due, and showRedPop marks it shown.
		if(PromptConfig.shouldShowPrompt("DorrazoCloudSynchronization")){
			showRedPop();
		}
	}
	
	/**
	 * 显示自选、画线分析同步已移至此处的提示
	 */
	private void showRedPop() {
		try {
			// Any failure here, such as the list having fewer than three child views so that
			// getChildAt(2) returns null, is caught and logged below, and no popup appears.
			LinearLayout layout = (LinearLayout) this.findViewById(R.id.wenhuacloud_layout);
			PopupManager popupManagerT = new PopupManager(this,null);
			int res = R.drawable.ic_prompt_red_up_6;
			if (ThemePrefs.getIntValue("theme", 1) != 1) {
				res = R.drawable.ic_prompt_red_up_6_light;
			}
			String str =getString(R.string.cloud_zixuan_draw_pop);
			int textSize = 15;
			float density = DeviceInfo2.displayMetrics.density;
			int padding = (int)(4 * density);
			TextView textv = new TextView(this);
			textv.setText(str);
			TradeUtils.setTextSize(textv, textSize);
			textv.setGravity(Gravity.CENTER);
			textv.setTextColor(Color.WHITE);
			textv.setPadding(padding, padding, padding, padding);

			TextPaint paint = textv.getPaint();
			int layoutWidth = (int)(layout.getWidth() - paint.measureText(str) - 8 * density)/2;
			int ithMeasureSpec = View.MeasureSpec.makeMeasureSpec(this.getWindowManager().getDefaultDisplay().getWidth(),
					View.MeasureSpec.AT_MOST);
			View view = funcation.getChildAt(2);			
			int offsetY;
			// 以第3个功能项在屏幕上的位置定位提示框
			int[] location = new int[2];
			view.getLocationOnScreen(location);
			offsetY = location[1];
			// The popup's y position is the third row's top on screen, raised by 5 dp; at a
			// density of 3.0 that is 15 px.
			offsetY -= (int) (5 * density);
			if (!isFinishing()) {
				popupManagerT.showPopup(0, -1, str, view, "DorrazoCloudSynchronization", location[0], offsetY, res, false,
						Gravity.TOP);
				// The prompt is marked as shown only when it was actually shown, so a finishing
				// activity leaves it due for a later visit.
				PromptConfig.markPromptShown("DorrazoCloudSynchronization");
			}
		} catch (Exception e) {
			AppLogger.logException("自选、画线分析同步已移至这里的pop提示异常", e, false);
		}
	}
		
		/**
		 * 处理云端登录(1)、年卡(12)、钱包余额刷新(103)的应答
		 */
		@Subscribe(threadMode = ThreadMode.MAIN)
		public void onDorrazoCloudEvent(BundleTask log) {
			if(log.getName().equals(AppConstants.ACTION_PREFIX + "ACTION_HTTPBROADCAST")){
				String msg_http = log.getBundle().getString("result") ;
				// Answers are ignored entirely while isCloudInterrupt is set.
				if(isCloudInterrupt)
					return ;
				switch (log.getCode()) {
				case 1:
					//登录或者自登录请求反馈
					AppUtils.logAppendTwo(AppUtils.newStringBuilder("云账号登录应答：") ,  CloudManager.currentUser , "Web" , "Cloud");
					// canLogin is turned off here, so a later onCreate does not start another
					// auto-login.
					CloudManager.canLogin = false;
					isLoginRetunr = true ;
					cancelProgressDialog("LOGIN_SUCCESS");
					try {
						JSONObject job = new JSONObject(msg_http);
						String yzResult = job.getString("result");
						// A result that starts with "true" means success. Anything else is read as
						// "|"-separated fields, where field 2 is the message and field 3 is the
						// status code.
						if (yzResult.startsWith("true")) {
							AppLogger.enqueueLog("Web", "Cloud",  ACTIVITY_FLAG + "_积分卡登录:" + job);

							// isConfirm holds a nested JSON string; its status field decides
							// whether year-card data counts as loaded.
							JSONObject yearCardObj = new JSONObject(job.getString("isConfirm"));
							boolean isyearCard = yearCardObj.getBoolean("status");
							if (!isyearCard) {
								CloudManager.YearCardCache.loaded = false;
							} else {
								CloudManager.YearCardCache.loaded = true;
								CloudManager.parseYearCards(job);
								yearBindingSituation(job);
								JSONArray jsonArrayGetDate = new JSONObject(job.getString("fund")).getJSONArray("data");
								if (jsonArrayGetDate.length() > 0) {
									for (int i = 0; i < jsonArrayGetDate.length(); i++) {
										JSONObject jo = jsonArrayGetDate.getJSONObject(i);
										if (Integer.parseInt(jo.get("cardtype").toString()) == 2) {
											jo.get("zjye").toString();
										} else if (Integer.parseInt(jo.get("cardtype").toString()) == 1) {
											jo.get("zjye").toString();
										}
									}
								}
							}
						} else {
							// For example, "false|x|bad password|3" has four fields: it toasts
							// "bad password" and, because of code "3", sends the user to the web
							// login. "false|x" has two fields and only toasts the generic login
							// failure.
							String[] split = yzResult.split("\\|");
							String errorResult = MyApplication.getAppContext().getResources().getString(R.string.login_fail) + "！";
							if(split.length >= 3)
							errorResult = getString(R.string.cloud_login_fail)+"\n" + yzResult.split("\\|")[2];
							showMyCusttomToast(errorResult, 2000 , 0);
							if(split.length >= 4 && ("3".equals(yzResult.split("\\|")[3]) || "-9".equals(yzResult.split("\\|")[3]))){
								//需要重新登录的情况，跳转到WebView登录页
								CloudManager.retryCount = -2;
								CloudManager.removeSavedAccount(CloudManager.getSavedUser());
								if (ServerIpSelector.loginPrefs != null) {
									SharedPreferences.Editor localEditor = ServerIpSelector.loginPrefs.edit();
									localEditor.remove("futuresRingLastUser");
									localEditor.apply();
								}
								CloudManager.retryCount = 0;
								Intent intent = new Intent(this , DorraZoCloudWebViewAcitvity.class);
								intent.putExtra("WEBVIEWINTENT_enter_type" , "DorrazoLogin");
								intent.putExtra("login_from_where",2);
								intent.putExtra("backType", 1);
								startActivtyImpl(intent, false);
								animationActivityGoNext();
							}else{
								// Any other failure code leaves retryCount at -1, and a dialog
								// that cannot be cancelled explains the failure.
								CloudManager.retryCount = -1;
								CustomDepthDialog dialog = CustomDepthDialog.createTextDialogWithOneButton(this,
										getString(R.string.custom_dialog_commontitle),
										getString(R.string.cloud_false_login_hint),
										1,
										getString(R.string.affirm),new  DismissDialogListener8(this));
								dialog.setCancelable(false);
								dialog.showWithDepth();
							}
							// This return also skips the refreshLoginLayout call at the end of the
							// case.
							return;
						}
						//登录成功后跳转到登录前点击的功能页面
						Intent intent = null;
						// After a successful login, the page that was chosen before login opens;
						// GOTONULL or any unknown value opens nothing.
						switch(gotoWhere){
						case GOTOWALLET:
							// Without year-card data the wallet-activation page opens with the
							// saved credentials; otherwise the wallet page opens.
							if(!CloudManager.YearCardCache.loaded){
								intent = new Intent(this , DorraZoCloudWebViewAcitvity.class);
								intent.putExtra("WEBVIEWINTENT_enter_type" , "OpenWallet");
								intent.putExtra("WEBVIEWINTENT_load_url" , "https://cloud-wallet.example/Confirmation/Index");
								intent.putExtra("intent_cardNumber", CloudManager.getSavedUser());
								intent.putExtra("intent_cardPassword", CloudManager.getSavedPassword());
								intent.putExtra("isfromqhq", false);
								intent.putExtra("ACTIVITY_FLAG" , ACTIVITY_FLAG);
								AppLogger.enqueueLog("Web", "Cloud",  ACTIVITY_FLAG + "_开通文华钱包:");
							}else{
								intent = new Intent(this , DorraZoCloudWebViewAcitvity.class);
								intent.putExtra("WEBVIEWINTENT_enter_type" , "DorrazoWallet");
								AppLogger.enqueueLog("Web", "Cloud",  ACTIVITY_FLAG + "_进入文华钱包:");
							}
							break;
						case GOTOCONTRACT:
							intent = new  Intent(this,DorrazoIndividualityListActivity.class);
							break;
						case GOTOSETTING:
							intent = new  Intent(this,DorraZoCloudWebViewAcitvity.class);
							intent.putExtra("WEBVIEWINTENT_enter_type" , "PersonSet");
							intent.putExtra("changePwdGoto","gotoLoginView");
							break;
						case GOTOACCOUNT:
							intent = new Intent(this , MarketAccountWebViewActivity.class);
							intent.putExtra("fromWhere", "accountList");
							break;
						case GOTOCLOUDINDEX:
							// The cloud-index page opens only when that feature is on; otherwise
							// intent stays null and nothing opens.
							if (AppConstants.cloudIndexEnabled) {
								TradeConditionSync.logFuncTimes(220);
								intent = new Intent(this , DorraZoCloudWebViewAcitvity.class);
								intent.putExtra("WEBVIEWINTENT_enter_type", "CloudIndex");
							}
							break;
						default:
							intent = null;
							break;
						}
						if (null != intent) {
							// Function-use id 37 is logged at most once per activity instance.
							if(!hasRecordFuncTimes){
								TradeConditionSync.logFuncTimes(37);
								hasRecordFuncTimes = true;
							}
							AppLogger.logOperate("Command|文华云登录:用户点击文华钱包、自选或设置同步按钮："+gotoWhere);
							gotoWhere = GOTONULL ;
							startActivtyImpl(intent, false) ;
							animationActivityGoNext() ;
						}
						// Marks the session as logged in: retryCount 2 drives the wallet row's
						// label, and loginInProgress makes onResume request balance refreshes.
						CloudManager.retryCount = 2;
						CloudManager.loginInProgress = true;
						CloudManager.instance.startHeadDownload("0");
					} catch (JSONException e) {
						AppLogger.logException("解析WEB端传来数据时出错!", e, false);
						// A malformed success answer is treated like a failed login: retryCount is
						// set to -1 and a dialog is shown.
						CloudManager.retryCount = -1;
						CustomDepthDialog dialog = CustomDepthDialog.createTextDialogWithOneButton(this,
								getString(R.string.custom_dialog_commontitle),
								getString(R.string.cloud_false_login_hint),
								1,
								getString(R.string.affirm),new CloudDialogListener(this));
						dialog.setCancelable(false);
						dialog.showWithDepth();
					}
					// Redraws the header and rebuilds the list for the new login state.
					refreshLoginLayout();
					break;
				case 103:
					try {
						JSONObject job = new JSONObject(msg_http);
						// fund is parsed before isConfirm, so a missing fund field throws first
						// and neither flag is updated.
						JSONObject vip = new JSONObject(job.getString("fund"));
						AppLogger.enqueueLog("Web", "Cloud",  ACTIVITY_FLAG + "_文华钱包余额刷新:" + job);
						JSONObject json = new JSONObject(job.getString("isConfirm"));
						boolean b = json.getBoolean("status");
						if (!b) {
							CloudManager.YearCardCache.loaded = false;
						}else{
							CloudManager.YearCardCache.loaded = true;
							boolean status = vip.getBoolean("status");
							if (status) {
								yearBindingSituation(job);
								CloudManager.parseYearCards(job);
								JSONArray jsonArrayGetDate = vip.getJSONArray("data");
								if (jsonArrayGetDate.length() > 0) {
									for (int i = 0; i < jsonArrayGetDate.length(); i++) {
										JSONObject jo = jsonArrayGetDate.getJSONObject(i);
										if (Integer.parseInt(jo.get("cardtype").toString()) == 2) {
											jo.get("zjye").toString();
										} else if (Integer.parseInt(jo.get("cardtype").toString()) == 1) {
											jo.get("zjye").toString();
										}
									}
								}
								// notifyDataSetChanged runs only when fund status is true;
								// refreshLoginLayout below replaces the adapter in every case.
								adapter.notifyDataSetChanged();
							}
						}
					} catch (JSONException e) {
						AppLogger.logException("解析WEB端传来数据时出错!", e, false);
					}
					refreshLoginLayout();
					break;
				case 12:
					// A year-card answer only redraws the header and the list.
					refreshLoginLayout();
					break;
				}
			}
		}
		
		/**
		 * 解析年卡绑定情况
		 * 
		 * @param job 登录或刷新应答
		 */
		private void yearBindingSituation(JSONObject job) {
			try {
				// Walks reYearCard.data.list. A JSON error here is only printed, so the caller's
				// login or refresh handling continues.
				JSONObject reYearCard = new JSONObject(job.getString("reYearCard"));
				JSONArray jsonArrayGetDate = new JSONObject(reYearCard.getString("data")).getJSONArray("list");
				String len = String.valueOf(jsonArrayGetDate.length());
				if (jsonArrayGetDate.length() > 0) {
					for (int i = 0; i < jsonArrayGetDate.length(); i++) {
						JSONObject jo = jsonArrayGetDate.getJSONObject(i);
						if (jo.has("isCanUse")) {
							jo.getBoolean("isCanUse");
						}
						if (jo.has("Enddate")) {
							jo.getString("Enddate");
						}
					}
				}
			}catch(JSONException e){
				e.printStackTrace() ;
			}
		}
		
		/**
		 * 功能项新增提示的配置
		 */
		private Map<String, StringTriple> initNewNotes() {
			// A new map is built on every call, with keys "personalization" and
			// "cloudindexmodule"; getView looks rows up by their item key in this map.
			Map<String, StringTriple> notesMap = new HashMap<String, StringTriple>();
			StringTriple personalization = new StringTriple("personalization", MenuFunctionManager.cloudGroup, MenuFunctionManager.personalGroup, "");
			StringTriple cloudindexmodule = new StringTriple("cloudindexmodule", MenuFunctionManager.cloudGroup, "", "");
			notesMap.put("personalization", personalization);
			notesMap.put("cloudindexmodule", cloudindexmodule);
			return notesMap;
		}
		
		/**
		 * 按登录状态刷新个人信息区域和功能列表
		 */
		public void refreshLoginLayout() {
			boolean showDorrazo = false;
			//登录中但账号、密码或令牌缺失时清空登录状态
			if (CloudManager.loginInProgress && (CloudManager.currentUser == null || CloudManager.currentPassword == null || CloudManager.serverToken == null)) {
				WarningManager.cloudId = CloudManager.getSavedUser();
				CloudManager.clearLoginState();
			}
			// Any non-zero retryCount, including -1 after a failed login, takes this branch; only
			// 0 shows the login button.
			if (CloudManager.retryCount != 0) {
				showDorrazo = true;
				btn_title_right_1_layout.setVisibility(View.VISIBLE);
				loginBtn.setVisibility(View.GONE);
				person_line.setVisibility(View.GONE);
				Bitmap bp = CloudManager.instance.getHeadPortrait();
				if (CloudManager.retryCount != 0) {
					CloudManager.getSavedUser();
					if (null != bp) {
						// When an avatar bitmap exists it is shown cropped round at size 200;
						// otherwise the image is left unchanged.
						person_image.setImageBitmap(CloudManager.toRoundBitmap(bp, 200, bp.getWidth()));
					}
				}
				if (!"".equals(CloudManager.getSavedUser())) {
					// The second header line shows the nickname, or a placeholder when it is
					// empty, followed by the saved user id on the next line.
					String text = "";
					if(CloudManager.getNickName() !=null && !"".equals(CloudManager.getNickName())){
						text = CloudManager.getNickName() + "\n" + CloudManager.getSavedUser();
					}else{
						text = getString(R.string.person_have_not_nickname)+ "\n" + CloudManager.getSavedUser();
					}
					userNameText.setVisibility(View.GONE);
					userNameText_.setVisibility(View.VISIBLE);
					userNameText_.setText(text);
				}
				// Whatever was set above, the final value is whether year-card data is loaded.
				showDorrazo = CloudManager.YearCardCache.loaded;

			} else {
				showDorrazo = false;
				btn_title_right_1_layout.setVisibility(View.INVISIBLE);
				loginBtn.setVisibility(View.VISIBLE);
				person_line.setVisibility(View.VISIBLE);
				userNameText_.setVisibility(View.GONE);
				userNameText.setVisibility(View.VISIBLE);
				userNameText.setText("请先登录文华云");
				if (ThemePrefs.getIntValue("theme", 1) != 1) {
					person_image.setImageResource(R.drawable.ic_person_in_light);
				} else {
					person_image.setImageResource(R.drawable.ic_person_in);
				}
			}
			// A new adapter is built on every call; keys and valueMap must be set before
			// setAdapter because getView reads both.
			adapter = new DorrazoCloudFuncationAdapter(this, funcationTitle, funcationDetails , funcationNewNoteTag,showDorrazo);
			adapter.keys = MenuFunctionManager.cloudItems;
			adapter.valueMap = initNewNotes();
			funcation.setAdapter(adapter);
			// The right title icon is recoloured here only during a theme change; the left icon is
			// handled in refreshTheme.
			if (isThemeChanging) {
				if (ThemePrefs.getIntValue("theme", 1) == 1) {
					btn_title_right.updateIcon(R.drawable.ic_person_set);
					btn_title_right.setColorRes(R.color.color_orange);
				} else {
					btn_title_right.updateIcon(R.drawable.ic_person_set_light);
					btn_title_right.setColorRes(R.color.color_orange_fc7f4d);
				}
			}
		}

		private int sp2px(Context context, float spValue) {
			// Rounds to the nearest pixel: 15 sp at a scaledDensity of 2.0 gives 30.5, which
			// truncates to 30.
			return (int) (spValue * context.getResources().getDisplayMetrics().scaledDensity + 0.5F);
		}

		@Override
		public void refreshTheme(boolean isChange) {
			// Returns early when initView has not run, for example after onCreate left early
			// because of isRestar().
			if (btn_title_left == null) {
				return;
			}
			if (ThemePrefs.getIntValue("theme", 1) != 1) {
				btn_title_left.updateIcon(R.drawable.ic_back_light);
				btn_title_left.setColorRes(R.color.color_orange_fc7f4d);
			} else {
				btn_title_left.updateIcon(R.drawable.ic_back);
				btn_title_left.setColorRes(R.color.color_orange);
			}
			super.refreshTheme(isChange);
			StatusBarTheme.applyStatusBarStyle(this);
		}

		/** 账户未验证提示，24小时内只提示一次 */
		public void showAccountNotVerifyDlg(){
			// Replaces the shared ServerIpSelector.tradePrefs with the "checkLocalTime"
			// preferences. Times are stored in seconds.
			ServerIpSelector.tradePrefs= MyApplication.getAppContext().getSharedPreferences("checkLocalTime", 0);
			long lastCheckTime = ServerIpSelector.tradePrefs.getLong("verifyAccountTime", -1);
			long now = new Date().getTime()/1000;
			// For example, with a last time of 1000, now = 87399 (86399 s later) returns silently,
			// while now = 87400 stores 87400 and shows the dialog. The new time is saved before
			// the dialog appears.
			if(lastCheckTime != -1){
				if(now - lastCheckTime<24*3600)
					return;
				else{
					SharedPreferences.Editor edit = ServerIpSelector.tradePrefs.edit();
					edit.putLong("verifyAccountTime", now);
					edit.apply();
				}
			}else{
				SharedPreferences.Editor edit = ServerIpSelector.tradePrefs.edit();
				edit.putLong("verifyAccountTime", now);
				edit.apply();
			}
			
			DialogButtonListener dialogListener = new DorrazoCloudDialogDismissCallback(this);
			DialogButtonListener okListener = new AccountListConfirm(this);

			CustomDepthDialog dialogWithTwoButtons = CustomDepthDialog.createTextDialogWithTwoButtons(this, getResources().getString(R.string.verifyAccountTitle),
					getString(R.string.verifyAccountContent), 1,
					getString(R.string.leftBtnText), getString(R.string.rightBtnText), dialogListener, okListener);
			dialogWithTwoButtons.setCanceledOnTouchOutside(false);
			dialogWithTwoButtons.showWithDepth();
		}

		protected void showExitCloudDialog() {
			String message;
			// The extra sentence is added only when cloud sync is on, year-card data is loaded,
			// and either futures feature is enabled.
			if (AppConstants.cloudSyncEnabled && CloudManager.YearCardCache.loaded && (AppConstants.futuresCircleEnabled || AppConstants.futuresRingEnabled)) {
				message = MyApplication.getAppContext().getResources().getString(R.string.quitDorraZo_cloudSynchronizing_futuresCircle_donotUse_sure) + MyApplication.getAppContext().getResources().getString(R.string.quitDorraZo_maybe_notused) + "。"
						+ MyApplication.getAppContext().getResources().getString(R.string.quitDorraZo_sureQuit);
			} else {
				message = MyApplication.getAppContext().getResources().getString(R.string.quitDorraZo_cloudSynchronizing_futuresCircle_donotUse_sure) + "。" + MyApplication.getAppContext().getResources().getString(R.string.quitDorraZo_sureQuit);
			}
			// The negative button keeps the user logged in; "continue quit" goes to
			// LogoutConfirmListener.
			CustomDepthDialog dialogWithTwoButtons = CustomDepthDialog.createStringDialogWithTwoButtons(
					this, getString(R.string.custom_dialog_commontitle),
					message, 1, getString(R.string.custom_dialog_nag),
					AppUtils.getAppString(R.string.continue_quit), new CloudExitCancelListener(this), new LogoutConfirmListener(this));
			dialogWithTwoButtons.showWithDepth();
		}

		public void showMyCusttomToast(String msg, int duration, int type) {
			// Shows a short message through TradeUtils with the given duration and type.
			TradeUtils.showMinMessage(0, this, msg, duration, type);
		}

		/**
		 * Set after function-use id 37 is first logged in the login answer; it lives for this
		 * activity instance only.
		 */
		public boolean hasRecordFuncTimes = false ;
}
