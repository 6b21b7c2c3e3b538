/*
 * Shows one of three wallet pages (year accounts, traffic card or game coin), chosen by the
 * "fromwhere" intent extra. The page has a balance header, a clickable explanation and, in year
 * mode, a list of accounts. onCreate stores the extra in thisFrom before initView uses it to pick
 * the title, texts and icon. onResume starts a spinning refresh icon with a 20-second timer, and
 * cancelProgressDialog stops both. getYearCardData turns a response object into row maps, and
 * AccountAdapter reads its rows from year_account_data_list. The recharge and history buttons open
 * a web view whose URL and title depend on thisFrom.
 */
package com.dorrazo.bamboo.screen.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.method.LinkMovementMethod;
import android.text.style.ForegroundColorSpan;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.Animation.AnimationListener;
import android.view.animation.RotateAnimation;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextSwitcher;
import android.widget.TextView;

import com.dorrazo.advanced.bambooutils.utils.WalletStore.GlobalState;
import com.dorrazo.advanced.bambooutils.utils.PreferenceUtils;
import com.dorrazo.advanced.common.constants.AppConstants;
import com.dorrazo.advanced.common.utils.DeviceInfo2;
import com.dorrazo.bamboo.bizlogic.data.CompanyItem;
import com.dorrazo.bamboo.common.cache.LogConstants;
import com.dorrazo.bamboo.R;
import com.dorrazo.bamboo.screen.common.CustomButtonWithAnimationBg;
import com.dorrazo.bamboo.theme.colorUi.widget.ColorTextView;
import com.dorrazo.bamboo.trans.service.BambooTradingService;
import app.tools.generated.outline.OutlineSupport;
import trade.common.account.state.helper.TradingHelper;
import app.channel.dialog.DialogUtil;
import com.dorrazo.bamboo.common.baseextend.CrashHandler;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.TimerTask;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 钱包账户页面
 */
public class DorrazoWalletAccountActivity extends BaseActivity implements
		OnClickListener {
	
	/**
	 * Possible values of thisFrom. Because Java's switch on String uses equals, any other value
	 * falls to the default branches in initView and onClick.
	 */
	public static final String FROM_TRAFFIC = "from_traffic";
	public static final String FROM_GAME = "from_game";
	public static final String FROM_YEAR = "from_year";
	AccountAdapter adapter;//适配器
	ImageView refreshimg;// 刷新旋转按钮

	/**
	 * A new animation is built on every showProgressDialog call.
	 */
	RotateAnimation refreshAnim;

	private ColorTextView titleView;
	private CustomButtonWithAnimationBg btn_title_left;// 标题栏左侧按钮
	private ImageView balanceImage;//钱包类型图标
	private TextView balanceText;//余额标题
	TextView balance;//余额
	private TextView card_money;//说明文字
	private ListView year_list;//年度账号ListView
	private Button recharge;//充值/购买按钮
	private Button history;//历史账单
	private BroadcastReceiver httpReceiver;
	/**
	 * Prefix joined to the log tags of this page.
	 */
	String ACTIVITY_FLAG = "DORRAZO_WALLET_ACCOUNT";
	boolean refreshResult = true;
	/**
	 * Shared row store: the adapter's count and rows come from here, and onClick compares its size
	 * with yearAccountMax.
	 */
	List<Map<String, Object>> year_account_data_list = new ArrayList<Map<String, Object>>();
	/**
	 * Starts at 20 and is overwritten by "yearcardnum" whenever getYearCardData gets that far in
	 * its parse.
	 */
	private int yearAccountMax = 20; //最大年度账号数量
	/**
	 * Icon array indexed 0 traffic, 1 year, 2 game; initView swaps in walletImageLight when the
	 * theme preference is not 1.
	 */
	private int[] image = DorrazoWalletActivity.walletImage; //钱包类型图标

	// 顶部刷新按钮监听事件
	public OnClickListener refreshClickListener = new RefreshClickListener(this);
	// 流量说明点击事件
	public OnClickListener onClickListener = new TrafficInstructionsClickListener(this);
	// 游戏币说明点击事件
	public OnClickListener onClickListenerBean = new BeanInstructionsClickListener(this);
	/**
	 * Each listener is built with a reference to this activity.
	 */
	public OnClickListener onClickListenerYear = new YearInstructionsClickListener(this);

	// 控制刷新按钮点击连续的
	public int isBtnRefresh = 1;
	
	// 请求时间成功
	private final String DIALOGSUCCESSCLOSE = "LOGIN_SUCCESS";
	// 请求时间失败
	private final String DIALOGFAILCLOSE = "LOGIN_FAIL";

	/**
	 * 根据标识停止进度条
	 */
	final void cancelProgressDialog(String tag) {
		// refreshimg is null until initView runs, and onCreate can return before initView, so this
		// guard matters. Setting isBtnRefresh to 2 marks the refresh as finished.
		if (refreshimg != null) {
			isBtnRefresh = 2;
			refreshimg.clearAnimation();
			// tag must be non-null. Only the success tag hides the icon; on failure it stays
			// visible with its refresh click listener.
			if (tag.equals(DIALOGSUCCESSCLOSE)) {
				refreshimg.setVisibility(View.GONE);
			}
			// Cancelling here keeps the 20-second timeout from firing after the result has
			// arrived.
			stopTimerTask();
			OutlineSupport.log("进度条取消原因:", tag,
					LogConstants.MODULE, LogConstants.TYPE_OPERATE);
		}
	}

	/**
	 * 读取年度账号数据
	 */
	final List<Map<String, Object>> getYearCardData(JSONObject resObject) {
		// On a JSONException the method still returns normally. Rows added before the failure are
		// kept, and yearAccountMax and GlobalState.yearCardCount may already be updated.
		List<Map<String, Object>> items = new ArrayList<Map<String, Object>>();
		try {
			// The "reYearCard" and "data" values are each read as strings and parsed again into
			// objects.
			JSONObject resYearCard = new JSONObject(
					resObject.getString("reYearCard"));
			JSONObject data = new JSONObject(resYearCard.getString("data"));
			JSONArray list = data.getJSONArray("list");
			// A missing "yearcardnum" throws here, before any row is read, so the list comes back
			// empty.
			yearAccountMax = data.getInt("yearcardnum");
			items.clear();
			// 年度账号数量
			GlobalState.yearCardCount = String.valueOf(list.length());
			if (list.length() > 0) {
				for (int i = 0; i < list.length(); i++) {
					JSONObject jObject = list.getJSONObject(i);
					Map<String, Object> values = new HashMap<String, Object>();
					// JSONObject.get throws on a missing key, which ends the whole loop. getView
					// later reads only "time", "account" and "comName".
					values.put("time", jObject.get("Enddate"));//截止时间
					values.put("account", jObject.get("mzjzh"));//年度账号
					values.put("bindingTimes", jObject.get("bindnum"));//已绑账号数量
					values.put("cardType", jObject.get("cardtype"));//卡型
					values.put("cardId", jObject.get("cardid"));//卡号
					values.put("comName", jObject.get("qhgsmc"));//期货公司名称
					items.add(values);
				}
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return items;
	}

	/**
	 * 初始化广播接收者
	 */
	private void initHttpReceiver() {
		// Unregistered in onDestroy, which checks for null in case this never ran.
		httpReceiver = new HttpBroadcastReceiver(this);
		final IntentFilter myIntentFilter = new IntentFilter();
		// The action name is built from ACTION_PREFIX followed by the fixed suffix.
		myIntentFilter.addAction(OutlineSupport.concat(new StringBuilder(), AppConstants.ACTION_PREFIX, "ACTION_HTTPBROADCAST"));
		// 注册广播
		this.registerReceiver(httpReceiver, myIntentFilter);
	}
	//初始化钱包类型Title
	private void initView() {
		// Needs setContentView to have run first. It also needs thisFrom, which onCreate sets
		// before calling here.
		final LinearLayout linearLayout = (LinearLayout) findViewById(R.id.title_card);
		linearLayout.setVisibility(View.VISIBLE);
		final LinearLayout linearLayout_Right = (LinearLayout) findViewById(R.id.act_title_right_btn_2_layout);
		linearLayout_Right.setVisibility(View.INVISIBLE);
		titleView = (ColorTextView) findViewById(R.id.act_title_card);
		refreshimg = (ImageView) findViewById(R.id.act_title_image);
		refreshimg.setOnClickListener(refreshClickListener);
		TextSwitcher card_ts = (TextSwitcher) findViewById(R.id.act_title_ts);
		card_ts.setVisibility(View.GONE);
		btn_title_left = (CustomButtonWithAnimationBg) findViewById(R.id.act_title_left_btn);
		balanceImage = (ImageView) findViewById(R.id.wallet_balance_image);
		balanceText = (TextView) findViewById(R.id.wallet_balance_text);
		balance = (TextView) findViewById(R.id.wallet_balance);
		card_money = (TextView) findViewById(R.id.card_money_state);
		year_list = (ListView) findViewById(R.id.wallet_account_List);
		recharge = (Button) findViewById(R.id.wallet_account_recharge);
		history = (Button) findViewById(R.id.wallet_account_history);

		// Converts 10 dp to pixels; with a density of 3.0 that is 30 px on each side.
		final int padding = (int) (10 * DeviceInfo2.displayMetrics.density);
		btn_title_left.setupIcon(true, R.drawable.ic_back,
				R.color.color_orange, padding, padding, padding, padding,
				new BackClickListener(this));

		// The theme preference defaults to 1. Any other value switches to the _light back icon, a
		// second orange and the walletImageLight icon set.
		if (PreferenceUtils.getInt("theme", 1) != 1) {
			btn_title_left.updateIcon(R.drawable.ic_back_light);
			btn_title_left.setColorRes(R.color.color_orange_fc7f4d);
			image = DorrazoWalletActivity.walletImageLight;
		}

		SpannableString spanString = null;
		adapter = new AccountAdapter();
		//适配器
		year_list.setAdapter(adapter);
		year_list.setDivider(null); // 去列表间的间隔线
		
		//根据类型 载入数据
		switch (thisFrom) {
		case FROM_YEAR:
			titleView.setText(R.string.card_buy_year_account);//购买年度账号
			spanString = DialogUtil.buildClickableSpan(
					getString(R.string.wallet_year_instructions),
					onClickListenerYear,
					getString(R.string.wallet_year_other_question));
			
			balanceText.setText(R.string.wallet_year);//年度账号数量：
			recharge.setText(R.string.wallet_buy);//购买
			// Only year mode makes the list visible. The traffic and game branches leave its
			// layout visibility unchanged.
			year_list.setVisibility(View.VISIBLE);
			balanceImage.setImageResource(image[1]);//年度账号图标
			break;

		case FROM_TRAFFIC:
			titleView.setText(getString(R.string.wallet_recharge_card));//流量充值卡
			spanString = DialogUtil.buildClickableSpan(
					getString(R.string.wallet_card_instructions),
					onClickListener,
					getString(R.string.wallet_check_cost));
			recharge.setText(R.string.card_recharge);//充值
			balanceText.setText(R.string.wallet_balance);//钱包余额
			balanceImage.setImageResource(image[0]);//流量图标
			break;

		case FROM_GAME:
			titleView.setText(getString(R.string.wallet_dorrazo_bean));//文华币
			spanString = DialogUtil.buildClickableSpan(
					getString(R.string.wallet_bean_instructions),
					onClickListenerBean,
					getString(R.string.wallet_bean_rules));
			recharge.setText(R.string.wallet_buy);//购买
			balanceText.setText(R.string.wallet_balance);//钱包余额
			balanceImage.setImageResource(image[2]);//游戏币图标
			break;

		default:
			break;
		}

		if (spanString != null) {
			card_money.setText(spanString);
			// Without LinkMovementMethod the clickable span would draw but would not receive taps.
			card_money.setMovementMethod(LinkMovementMethod.getInstance());
		}
		recharge.setOnClickListener(this);
		history.setOnClickListener(this);
	}

	// 展示进度条
	final void showProgressDialog() {
		isBtnRefresh = 1;
		refreshAnim = new RotateAnimation(0f, 360f, Animation.RELATIVE_TO_SELF,
				0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
		// One full turn every 500 ms around the icon's centre; refreshListener gets the animation
		// callbacks.
		refreshAnim.setDuration(500);
		refreshAnim.setInterpolator(DorrazoWalletAccountActivity.this,
				android.R.anim.linear_interpolator);
		refreshAnim.setAnimationListener(refreshListener);
		if (refreshimg != null && isBtnRefresh == 1 && refreshAnim != null) {
			refreshimg.setVisibility(View.VISIBLE);
			refreshimg.startAnimation(refreshAnim);
			// After 20000 ms a RefreshTimerTask runs, unless cancelProgressDialog or onDestroy
			// cancels it first.
			startTask(20000);
		}
	}


	AnimationListener refreshListener = new RefreshAnimationListener(this);

	Handler mHandler = new RefreshHandler(this);
	private TimerTask refreshTimerTask = null;

	/**
	 * 开启定时任务，用time毫秒后执行
	 */
	private void startTask(int time) {
		// Cancelling the old task keeps at most one pending timeout, for example when onResume
		// runs twice within 20 seconds.
		if (refreshTimerTask != null) {
			refreshTimerTask.cancel();
			refreshTimerTask = null;
		}
		refreshTimerTask = new RefreshTimerTask(this);
		// A java.util.TimerTask cannot be scheduled twice, so each call makes a new one on the
		// shared AppConstants.timer.
		AppConstants.timer.schedule(refreshTimerTask, time);
	}

	/**
	 * 停止定时器
	 */
	public boolean stopTimerTask() {
		// Returns true only if a pending task was cancelled.
		if (refreshTimerTask != null) {
			refreshTimerTask.cancel();
			refreshTimerTask = null;
			return true;
		}
		return false;
	}

	/**
	 * 公司代码转名称
	 * 
	 * @return 公司名称
	 */
	public String getCompanyName(String code) {
		String mWebCompanyName;
		// An unknown or null code finds no entry, so the result is an empty string.
		CompanyItem companyInfo = AppConstants.companyMap.get(code);
		if (companyInfo != null) {
			mWebCompanyName = companyInfo.getName();
		} else {
			mWebCompanyName = "";
		}
		return mWebCompanyName;
	}
	
	/**
	 * Has no data of its own; every call reads the outer year_account_data_list.
	 */
	class AccountAdapter extends BaseAdapter {
		List<Map<String, Object>> accountList = new ArrayList<Map<String, Object>>();
		private LayoutInflater inflater;

		AccountAdapter() {
			super();
			inflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		}

		@Override
		public int getCount() {
			return year_account_data_list.size();
		}

		@Override
		public Object getItem(int position) {
			// Always null, so anything that calls getItem gets no row data.
			return null;
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			// Copies the whole shared list on each row bind, so the positions match the current
			// outer list.
			accountList.clear();
			accountList.addAll(year_account_data_list);
			String unBindCard = getString(R.string.card_binding_real);
			ViewHolder holder = null;
			// Inflates a row only when there is no recycled view; recycled rows reuse the holder
			// stored in their tag.
			if (convertView == null) {
				convertView = inflater.inflate(R.layout.list_item_recharge_card,
						null);
				holder = new ViewHolder();
				 //年度账号列表项
				holder.linearLayout = (LinearLayout) convertView.findViewById(R.id.ll_year_click);
				//年度账号
				holder.account = (TextView) convertView.findViewById(R.id.year_card_account);
				//截止时间
				holder.time = (TextView) convertView.findViewById(R.id.year_card_time);
				convertView.setTag(holder);
			} else {
				holder = (ViewHolder) convertView.getTag();
			}
			//公司名称+账号
			String companyNum = accountList.get(position).get("comName")
					.toString()
					+ " " + accountList.get(position).get("account").toString();
			//如果账号为空
			holder.account
					.setText(!accountList.get(position).get("account")
							.toString().isEmpty() ? companyNum : unBindCard);
			//黑白模式颜色
			String color;
			// Grey for the label: a darker one when the theme preference is not 1, a lighter one
			// otherwise.
			if(PreferenceUtils.getInt("theme", 1) != 1){
				color = "#FF646363";
			}else{
				color = "#FFbebebe";
			}
			SpannableString endTime = new SpannableString(
					getString(R.string.card_year_end_time)
							+ accountList.get(position).get("time").toString());
			// Colours only the label prefix. If the label is 5 characters, characters 0 to 4 get
			// the grey and the date after them keeps the default colour.
			endTime.setSpan(
					new ForegroundColorSpan(Color.parseColor(color)),
					0,
					getString(R.string.card_year_end_time).length(),
					Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
			holder.time.setText(endTime);
			// A new listener is made on each bind so it carries the position of the row this view
			// now shows.
			holder.linearLayout.setOnClickListener(new YearItemClickListener(
					this, position));
			
			return convertView;
		}
	}

	/**
	 * Caches a row's child views so recycled rows skip findViewById.
	 */
	public static class ViewHolder {
		
		public LinearLayout linearLayout;//年度账号列表项
		public TextView time;//年度账号截止时间
		public TextView account;//年度账号
	}


	@Override
	protected void onCreate(final Bundle savedInstanceState) {
		// Read before super.onCreate. A missing extra keeps the field's default, FROM_GAME.
		final String fromWhere = getIntent().getStringExtra("fromwhere");
		if (fromWhere != null) {
			thisFrom = fromWhere;
		}
		OutlineSupport.appendAndLog(new StringBuilder().append(ACTIVITY_FLAG).append("_fromwhere:"), thisFrom,
				LogConstants.MODULE, LogConstants.TYPE_PAGE);
		super.onCreate(savedInstanceState);
		// An early return skips the views and the receiver, leaving refreshimg and httpReceiver
		// null. The null checks in showProgressDialog and onDestroy cover that case.
		if (isRestar()) {
			return;
		}

		// Static reference that other code can use to reach this page.
		BambooTradingService.walletAccountActivity = this;
		setContentView(R.layout.act_dorrazo_wallet_account);
		CrashHandler.addActivity(this);

		initView();
		initHttpReceiver();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		if (httpReceiver != null) {
			// 取消广播
			this.unregisterReceiver(httpReceiver);
		}
		if (refreshTimerTask != null) {
			refreshTimerTask.cancel();
			refreshTimerTask = null;
		}
		// Cleared only if it still points here, so a newer instance stays registered.
		if (BambooTradingService.walletAccountActivity == this) {
			BambooTradingService.walletAccountActivity = null;
		}
	}

	// 重写返回键操作
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Returning true stops the default back handling. logWithActivity receives this activity.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			OutlineSupport.join(new StringBuilder(), ACTIVITY_FLAG, "_HB");
			OutlineSupport.logWithActivity(new StringBuilder(), ACTIVITY_FLAG, "_HB",
					LogConstants.MODULE, LogConstants.TYPE_PAGE,
					DorrazoWalletAccountActivity.this);
			return true;
		}
		return super.onKeyDown(keyCode, event);
	}

	@Override
	protected void onResume() {
		super.onResume();
		// Every return to the page restarts the spinner and its timeout, then sends message 103 to
		// DorrazoCloudActivity's handler.
		showProgressDialog();
		DorrazoCloudActivity.httpHandler.sendEmptyMessage(103);
	}

	/**
	 * Default page type when no "fromwhere" extra is given.
	 */
	String thisFrom = FROM_GAME;

	@Override
	public void onClick(View v) {
		// Extras are added only for the recharge and history buttons, but the web view activity is
		// started for any view id that reaches this method.
		Intent intent = new Intent(this, DorraZoCloudWebViewAcitvity.class);
		switch (v.getId()) {
		case R.id.wallet_account_recharge:
			switch (thisFrom) {
			case FROM_YEAR:
				intent.putExtra("WEBVIEWINTENT_load_url",
						"https://pay.example/Charge/Year");
				intent.putExtra("WEBVIEWINTENT_title_text",
						getString(R.string.card_buy_year_account));
				intent.putExtra("trading", TradingHelper.getTradingInfo());
				break;
			case FROM_TRAFFIC:
				intent.putExtra("WEBVIEWINTENT_load_url",
						"https://pay.example/Charge/Index");
				intent.putExtra("WEBVIEWINTENT_title_text",
						getString(R.string.wallet_flow_recharge));//流量充值
				// True while the account count is below the limit; 3 rows against a limit of 20
				// gives true.
				intent.putExtra("maxyearcard",
						year_account_data_list.size() < yearAccountMax);//年度账号是否未达上限
				break;
			case FROM_GAME:
				intent.putExtra("WEBVIEWINTENT_load_url",
						"https://pay.example/Charge/GameCoin");
				intent.putExtra("WEBVIEWINTENT_title_text",
						getString(R.string.wallet_bean_recharge));//游戏币充值
				break;
			default:
				break;
			}
			// Both buttons set a from-where value that tells the web view which of them opened it.
			intent.putExtra("WEBVIEWINTENT_from_where", "RechargeCardRecharge");
			// 充值
			OutlineSupport.concatAndLog(new StringBuilder(), ACTIVITY_FLAG, "_用户跳转充值",
					LogConstants.MODULE, LogConstants.TYPE_OPERATE);
			break;

		case R.id.wallet_account_history:
			switch (thisFrom) {
			case FROM_YEAR:
				intent.putExtra("WEBVIEWINTENT_load_url",
						"https://pay.example/TradeFee/YearDetail");
				intent.putExtra("WEBVIEWINTENT_title_text",
						getString(R.string.wallet_history_year));//年度账号充值历史账单
				break;
			case FROM_TRAFFIC:
				intent.putExtra("WEBVIEWINTENT_load_url",
						"https://pay.example/TradeFee/Detail");
				intent.putExtra("WEBVIEWINTENT_title_text",
						getString(R.string.wallet_history_flow));//流量充值历史账单
				break;
			case FROM_GAME:
				intent.putExtra("WEBVIEWINTENT_load_url",
						"https://pay.example/TradeFee/SimDetail");
				intent.putExtra("WEBVIEWINTENT_title_text",
						getString(R.string.wallet_history_bean));//游戏币充值历史账单
				break;
			default:
				break;
			}
			intent.putExtra("WEBVIEWINTENT_from_where",
					"RechargeCardHistoryBills");
			// 历史账单
			OutlineSupport.concatAndLog(new StringBuilder(), ACTIVITY_FLAG, "_用户跳转历史账单",
					LogConstants.MODULE, LogConstants.TYPE_OPERATE);
			break;

		default:
			break;
		}
		// Starts the web view, then runs the forward transition animation.
		startActivtyImpl(intent, false);
		animationActivityGoNext();
	}
}
