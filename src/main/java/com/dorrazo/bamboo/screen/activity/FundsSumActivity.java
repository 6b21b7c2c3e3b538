/*
 * Shows the remembered trading accounts that belong to the current session's account category, one
 * list row per account, with the time of each account's last stored fund snapshot. prepareNoteData
 * builds userRememberDataList from the remembered-account preference and merges phone aliases;
 * initData pairs each entry with a stored FundDetailStruct and builds the row maps;
 * createListAdapter wraps those maps in MyAdapter. Row refresh icons and btn_sum get click
 * listeners, and requestFund starts BambooTradingService. Each wait shows pDialog and schedules a
 * 10-second timeout task, and onTradeRelatedEvent cancels that task, rebuilds the list on success
 * and may encrypt the entered password back into the preference. The fingerprint helpers check
 * device support and run authentication under a CancellationSignal that is cancelled on pause.
 */
package com.dorrazo.bamboo.screen.activity;

import android.annotation.TargetApi;
import android.app.KeyguardManager;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.hardware.fingerprint.FingerprintManager;
import android.os.Build;
import android.os.Bundle;
import android.os.CancellationSignal;
import android.os.Handler;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.content.ContextCompat;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.dorrazo.advanced.bambooutils.utils.FundDetailStore;
import com.dorrazo.advanced.bambooutils.utils.ThemePrefs;
import com.dorrazo.advanced.bambooutils.utils.TradeUtils;
import com.dorrazo.advanced.common.constants.AppConstants;
import com.dorrazo.advanced.common.utils.AesEcryption;
import com.dorrazo.advanced.common.utils.DeviceInfo2;
import com.dorrazo.advanced.communication.trade.struct.FutureInterfaceBean;
import com.dorrazo.advanced.trading.FundDetailStruct;
import com.dorrazo.advanced.trading.TradeDataManager;
import com.dorrazo.bamboo.R;
import com.dorrazo.bamboo.common.util.FundDetailThread;
import com.dorrazo.bamboo.screen.common.CustomButtonWithAnimationBg;
import com.dorrazo.bamboo.screen.common.ListExpandDeleDragSortItem;
import com.dorrazo.bamboo.screen.common.dynamiclistview.DynamicListAdapter;
import com.dorrazo.bamboo.trans.option.MyApplication;
import com.dorrazo.bamboo.trans.service.BambooTradingService;
import app.common.data.ConfigPrefs;
import app.common.log.AppLogger;
import app.serverip.ServerIpSelector;
import app.quote.bean.RequestState;
import app.trade.login.TradeSessionHandler;
import app.trade.login.TraderManager;
import app.trade.util.DateUtil;
import app.trade.util.TradeConditionSync;
import app.dialog.CustomDepthDialog;
import app.dialog.ProgressDialog2;
import c.h.c.b.fingerprint.FingerprintHandlerCallback;
import app.draw.util.common.AppUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;
import java.util.TimerTask;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * The field type selects the account category for the whole screen: 0 by default, 1 or 2 as chosen
 * in onCreate, and isFitType and initData both read it.
 */
@BindEventBus
public class FundsSumActivity extends BaseActivity
{

	/**
	 * Tag appended to the page-entry log in onCreate and to the back-key finish log in onKeyDown.
	 */
	String ACTIVITY_FLAG = "FundsSum";

	/**
	 * Each row is a HashMap with keys Text1 to Text4 and isCurrent, built by initData. Selection
	 * is kept in the outer checkedPositions as position strings, not in the adapter.
	 */
	public class MyAdapter extends DynamicListAdapter<HashMap<String, String>> {
		final FundsSumActivity activity = FundsSumActivity.this;
		private LayoutInflater mInflater;
		private int mItemRes = 0;
		public static final String KEY_SELECT = "selected";

		private int mSelectedBgColor;
		private int mUnSelectedBgColor;

		public MyAdapter(Context context, ArrayList<HashMap<String, String>> data, int resLayoutItem) {
			super(data);
			mItemRes = resLayoutItem;
			mInflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
			// The selected colour depends on the theme and is read only here, so a theme change
			// needs a new adapter (see onResume).
			resetSelectColor();
			mUnSelectedBgColor = getResources().getColor(R.color.color_transparent);
		}

		public void resetSelectColor() {
			// Theme value 1, also the default when the preference is unset, picks the solid
			// colour; any other value picks the alpha variant.
			if (ThemePrefs.getInt("theme", 1) == 1) {
				mSelectedBgColor = getResources().getColor(R.color.color_orange_6b503c);
			} else {
				mSelectedBgColor = getResources().getColor(R.color.color_orange_alpha_fc7f4d);
			}
		}

		@Override
		public boolean hasStableIds() {
			return true;
		}

		@Override
		public long getItemId(int position) {
			// Ids come from the map's content hash, so two rows with identical maps share an id,
			// and changing a row's map changes its id.
			return ((HashMap<String, String>) getItem(position)).hashCode();
		}

		public void ChangeCheckStatus(int position) {
			// Positions are stored as strings, so remove("3") calls remove(Object) and drops the
			// matching entry rather than index 3.
			if (checkedPositions.contains("" + position)) {
				checkedPositions.remove("" + position);
			} else {
				checkedPositions.add("" + position);
			}

			notifyDataSetChanged();
		}

		@Override
		public View getView(final int position, View convertView, ViewGroup parent) {
			// With mItemRes at 0 the incoming convertView, possibly null, is returned untouched.
			// Otherwise a fresh view is inflated on every call instead of reusing convertView.
			if (mItemRes > 0) {
				convertView = mInflater.inflate(mItemRes, null);
				ViewHolder holder = new ViewHolder();
				holder.text1 = (TextView) convertView.findViewById(R.id.text1);
				holder.text2 = (TextView) convertView.findViewById(R.id.text2);
				holder.text3 = (TextView) convertView.findViewById(R.id.text3);
				holder.text4 = (TextView) convertView.findViewById(R.id.text4);
				holder.refreshIcon = (ImageView) convertView.findViewById(R.id.iv_refresh);
				convertView.setTag(holder);

				// The item layout's root must be a ListExpandDeleDragSortItem, or this cast
				// throws.
				ListExpandDeleDragSortItem it = (ListExpandDeleDragSortItem) convertView;
				it.setCheckBoxVisible(false);
				// A hidden item is replaced by a newly inflated one before position, id and data
				// are bound.
				if (it.isHidden()) {
					convertView = mInflater.inflate(mItemRes, null);
					it = (ListExpandDeleDragSortItem) convertView;
				}
				it.position = position;
				it.itemId = getItemId(position);
				it.bind((Map) getItem(position), this, "FundsSum");

				// An empty Text1 means fur has no futureInterfaceMap entry. The name line is hidden
				// and the user name is enlarged.
				if ("".equals(((HashMap<String, String>) getItem(position)).get("Text1"))) {
					holder.text1.setVisibility(View.GONE);
					holder.text2.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 16);
				}

				// The logged-in account's row shows the newest label in place of the date and
				// time. A row with no stored snapshot, listed in noFilePositions, shows "----".
				// Both hide the second time line.
				if ("1".equals(((HashMap<String, String>) getItem(position)).get("isCurrent"))) {
					holder.text3.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 16);
					AppUtils.setTextFromActivityRes(FundsSumActivity.this, R.string.newest, holder.text3);
					holder.text4.setVisibility(View.GONE);
				} else if (noFilePositions.contains("" + position)) {
					holder.text3.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 16);
					holder.text3.setText("----");
					holder.text4.setVisibility(View.GONE);
				}

				// Checked rows get the theme's selection colour, and every other row is reset to
				// transparent.
				if (checkedPositions.contains("" + position)) {
					it.setChecked(true);
					it.setBackgroundColor(mSelectedBgColor);
				} else {
					it.setChecked(false);
					it.setBackgroundColor(mUnSelectedBgColor);
				}

				// The listener gets this adapter and the row position. The position matches the
				// row only while the list keeps the order that initData built.
				holder.refreshIcon.setOnClickListener(new FundRefreshClickListener(this, position));
			}

			return convertView;
		}

		class ViewHolder {
			TextView text1;
			TextView text2;
			TextView text3;
			TextView text4;
			ImageView refreshIcon;
		}
	}

	private View layoutTop;
	CustomDepthDialog checkFingerDialog;
	private Button btn_sum;
	ListView mListView;
	MyAdapter adapter;
	/**
	 * -1 means no single-row refresh is pending; priority-1 events rebuild the list only when this
	 * is 0 or more.
	 */
	int lastFreshPosi = -1;
	long lastFreshTime = 0;
	/**
	 * 0 by default, 1 when TradeUtils.isTypeTwo(sessionId) holds, 2 when
	 * TradeUtils.isCodeTen(sessionId) holds. It picks the snapshot set, the saved-account key and
	 * the accepted account types.
	 */
	int type = 0;
	FundDetailThread thread;
	/**
	 * Filled by initData in step with the row maps, so element i normally describes row i.
	 */
	ArrayList<FundDetailStruct> fundDetails = new ArrayList<FundDetailStruct>();
	private boolean isFirst = true;
	/**
	 * Row positions as strings. createListAdapter seeds them once from the saved account list, and
	 * ChangeCheckStatus toggles them.
	 */
	ArrayList<String> checkedPositions = new ArrayList<String>();
	ArrayList<String> noFilePositions = new ArrayList<String>();


	/**
	 * Maps "phoneAccount,f" to the original "userId,f" for every entry that prepareNoteData
	 * renamed.
	 */
	HashMap<String, String> phoneUser = new HashMap<String, String>();
	private CustomButtonWithAnimationBg btn_title_left;

	private TimerTask refreshFundTimerTask = null;
	/**
	 * Set only by showProgressDialog(1) and cleared by cancelProgressDialog, it lets priority-0
	 * events close the wait.
	 */
	private boolean isReqCurrentMoney = false;

	/**
	 * A cancelled TimerTask cannot be scheduled again, so the reference is dropped and startTask
	 * always creates a new task.
	 */
	final void cancelTask() {
		if(refreshFundTimerTask != null) {
			refreshFundTimerTask.cancel();
			refreshFundTimerTask = null;
		}
	}


	/**
	 * Preference keys of the comma-separated saved account lists for type 0, 1 and 2.
	 */
	String	ACCOUNT_LIST_NEI_KEY = "accountListNei";
	String ACCOUNT_LIST_WAI_KEY = "accountListWai";
	String ACCOUNT_LIST_PUFA_KEY = "accountListPufa";

	/**
	 * Entries look like "userId,f" or "userId,f,password,flag", with flag "1" when a password is
	 * stored.
	 */
	public ArrayList<String> userRememberDataList;
	/**
	 * Runs on the main thread. Events with another name are ignored. Priority 0 ends a logged-in
	 * account's money request, 1 ends a row refresh with a rebuild, and 2 reports failure.
	 */
	@Subscribe(threadMode = ThreadMode.MAIN)
	public void onTradeRelatedEvent(RequestState state) {
		if(!state.getName().equals(AppConstants.tradeRelatedEventName)) {
			return;
		}
		switch (state.getPriority()) {
			case 0:
				// Without a pending current-money request the event is ignored and any timeout
				// task keeps running.
				if(!isReqCurrentMoney) {
					return;
				}
				cancelTask();
				if (pDialog != null && pDialog.isShowing()) {
					pDialog.dismiss();
					this.showMyCusttomToast(
							this.getResources().getString(R.string.refresh_success), 2000);
				}
				break;
			case 1:
				cancelTask();
				// Only a wait that is still showing and was started for a row rebuilds the list; a
				// late event only cancels the timer.
				if (pDialog != null && pDialog.isShowing() && lastFreshPosi >= 0) {
					pDialog.dismiss();
					createListAdapter();
					mListView.setAdapter(adapter);
					adapter.notifyDataSetChanged();
					showMyCusttomToast(
							getResources().getString(R.string.refresh_success), 2000);
					// Saving the password after a successful refresh lets the next dialog prefill
					// it.
					writeToConfigRememberData();
				}
				break;
			case 2:
				cancelTask();
				if (pDialog != null) {
					pDialog.dismiss();
				}
				this.showMyCusttomToast(this.getResources().getString(R.string.refresh_fail), 2000);

				break;
		}
	}

	/**
	 * A new adapter is built every time. Rows are pre-checked only on the first build, and later
	 * builds keep checkedPositions as it is.
	 */
	public void createListAdapter() {
		ArrayList<HashMap<String, String>> listMap = initData();
		adapter = new MyAdapter(this, listMap, R.layout.list_fund_detail_item);
		if (isFirst) {
			String accountListKey = ACCOUNT_LIST_NEI_KEY;
			if (type == 1) {
				accountListKey = ACCOUNT_LIST_WAI_KEY;
			} else if (type == 2) {
				accountListKey = ACCOUNT_LIST_PUFA_KEY;
			}
			String accounts = ConfigPrefs.getStringPref(accountListKey, "");
			// For example, the saved list "A1,B2" and an entry "B2,f,..." at index 1 add "1" to
			// checkedPositions. An empty preference splits to a single empty string, which matches
			// no non-empty id.
			String[] list = accounts.split(",");
			for (int i = 0; i < userRememberDataList.size(); i++) {
				String[] data = userRememberDataList.get(i).split(",");
				// When the sync flag is set, the logged-in account is checked even if it is
				// missing from the saved list. The flag is cleared after the first build, so this
				// happens once.
				if (TradeConditionSync.enabled) {
					if (TradeSessionHandler.accountId.equals(data[0])) {
						checkedPositions.add("" + i);
					} else {
						for (String s : list) {
							if (data[0].equals(s)) {
								checkedPositions.add("" + i);
								break;
							}
						}
					}
				} else {
					for (String s : list) {
						if (data[0].equals(s)) {
							checkedPositions.add("" + i);
							break;
						}
					}
				}
			}
			isFirst = false;
			TradeConditionSync.enabled = false;
		}
	}

	/** 初始化资金账服的资金数据 **/
	public ArrayList<HashMap<String, String>> initData() {
		// The snapshot store is keyed by the category number as a string.
		String typeStr = "" + type;
		TradeDataManager.uploadPositions(); // the logged-in account's row lists its cached money
		FundDetailStore fundDetailHelper = FundDetailStore
				.getInstance(FundsSumActivity.this);
		ArrayList<FundDetailStruct> fundDetailList = fundDetailHelper.loadFundDetails(typeStr);

		ArrayList<HashMap<String, String>> test = new ArrayList<HashMap<String, String>>();

		boolean stop = false;
		fundDetails.clear();
		noFilePositions.clear();
		// userRememberDataList must already be built; prepareNoteData leaves it null-free, and an
		// entry that throws here is skipped.
		for (int i = 0; i < userRememberDataList.size(); i++) {
			stop = false;
			FundDetailStruct sds = null;
			String userName = userRememberDataList.get(i).split(",")[0];
			String fur = userRememberDataList.get(i).split(",")[1];
			try {
				HashMap<String, String> map = new HashMap<String, String>();

				// The first snapshot that matches both the user name and the f field is used.
				for (FundDetailStruct fundDetail : fundDetailList) {
					if (userName.equals(fundDetail.getUserName())
							&& fur.equals(fundDetail.getFur())) {
						sds = fundDetail;
						stop = true;
						break;
					}
				}
				// An empty Text1 makes getView hide the name line.
				FutureInterfaceBean o = AppConstants.futureInterfaceMap.get(fur);
				if (o != null) {
					map.put("Text1", o.getFutureCName());
				} else {
					map.put("Text1", "");
				}
				map.put("Text2", userName);
				if (stop) {
					// The row counts as current when the snapshot's user name equals the session
					// account id and its f field equals TraderManager.sessionId. Current rows get
					// no time text.
					if (TradeSessionHandler.accountId.equals(sds.getUserName()) && TraderManager.sessionId.equals(sds.getFur())) {
						map.put("isCurrent", "1");
					} else {
						map.put("isCurrent", "0");
						// The pattern puts "_" between date and time, so splitting on it gives
						// "yyyy/MM/dd" for Text3 and "HH:mm:ss" for Text4.
						String time = DateUtil.formatTimeGmt8(
								sds.getTime(), "yyyy/MM/dd_HH:mm:ss");
						String[] temp = time.split("_");
						map.put("Text3", temp[0]);
						map.put("Text4", temp[1]);
					}
				} else {
					// A placeholder struct that holds only the user name and f keeps fundDetails
					// aligned with the rows, and the position is recorded so the row shows "----".
					noFilePositions.add("" + i);
					sds = new FundDetailStruct();
					sds.setUserName(userName);
					sds.setFur(fur);
					map.put("isCurrent", "0");
				}

				fundDetails.add(sds);
				test.add(map);
			} catch (Exception e) {
			}
		}

		return test;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		AppUtils.logAppendString(
				AppUtils.newLoggedBuilder("GoPage|"), ACTIVITY_FLAG);
		super.onCreate(savedInstanceState);
		// When isRestar() is true the method returns before any views are set up.
		if (isRestar()) {
			return;
		}
		BambooTradingService.currentContext = this;
		// type must be set before initViews, because prepareNoteData filters by it and initData
		// loads snapshots with it.
		if (TradeUtils.isTypeTwo(TraderManager.sessionId)) {
			type = 1;
		} else if (TradeUtils.isCodeTen(TraderManager.sessionId)) {
			type = 2;
		}
		initViews();
	}

	/**
	 * prepareNoteData must run before createListAdapter, since initData and the pre-check loop
	 * iterate userRememberDataList.
	 */
	public void initViews() {

		TextView textTitle = (TextView) AppUtils.setLayoutAndFindView(this,
				R.layout.act_funds_sum, this, R.id.act_title);

		layoutTop = findViewById(R.id.title);
		layoutTop.setVisibility(View.VISIBLE);
		// 10 dp converted to pixels, for example 20 px at density 2.0, used on all four sides of
		// the back icon.
		int padding = (int) ((10 * DeviceInfo2.displayMetrics.density));
		btn_title_left = (CustomButtonWithAnimationBg) findViewById(R.id.act_title_left_btn);
		btn_title_left.setVisibility(View.VISIBLE);
		btn_title_left.setupIcon(true, R.drawable.ic_back, R.color.color_orange, padding,
				padding, padding, padding,
				new FundsSumCancelListener(this));
		// A non-default theme gets the light back icon and accent colour and shows the list title
		// line. onResume reapplies this after a theme change.
		if(ThemePrefs.getInt("theme", 1) != 1) {
			btn_title_left.updateIcon(R.drawable.ic_back_light);
			btn_title_left.setColorRes(R.color.color_orange_fc7f4d);
			findViewById(R.id.list_title).setVisibility(View.VISIBLE);
		}


		btn_sum = (Button) findViewById(R.id.btn_sum);
		btn_sum.setOnClickListener(new FundsSumRefreshAllClickListener(this));
		textTitle.setText(getResources().getString(R.string.title_funds_sum_setting));
		// With currentUser empty, the merge toast can appear only for an entry whose id is itself
		// empty.
		prepareNoteData("");
		createListAdapter();
		mListView = (ListView) findViewById(R.id.mdlaa_listView);
		mListView.setVerticalFadingEdgeEnabled(false);
		mListView.setAdapter(adapter);
		mListView.setOnItemClickListener(new FundsSumItemClickListener(this));
	}

	/**
	 * Rebuilds userRememberDataList and phoneUser from scratch. It drops entries whose f has no
	 * futureInterfaceMap entry, whose account type does not fit type, or that repeat an earlier
	 * "userId,f".
	 */
	public void prepareNoteData(String currentUser) {
		userRememberDataList = new ArrayList<String>();
		phoneUser.clear();
		ArrayList<String> needRefreshAccountList = new ArrayList<String>();
		JSONObject phoneAccounts = null;
		SharedPreferences sp = ServerIpSelector.loginPrefs;
		if (sp != null) {
			String p = sp.getString("phoneAccounts", "");
			if (!"".equals(p)) {
				phoneAccounts = JSON.parseObject(p);
			}
		}

		String data = ConfigPrefs.getStringPref("tradingUserRememberNew", "");
		if (data != null && !data.equals("")) {
			// The pipe is escaped because split takes a regex, where a bare | would match
			// everywhere.
			String[] as = data.split("\\|");
			for (String a : as) {
				String[] infos = a.split(",");
				String userId = infos[0];
				String f = infos[1];
				FutureInterfaceBean o = AppConstants.futureInterfaceMap.get(f);
				if (o == null) {
					continue;
				}
				// 显示电话账户，并做映射
				if (!isFitType(o.getAccType()))
					continue;
				// For example, entry "u1,f1,x" with phoneAccounts {"u1,f1": "p9"} becomes
				// "p9,f1,x", phoneUser gets "p9,f1" to "u1,f1", and duplicates are then checked
				// against p9.
				if (phoneAccounts != null) {
					String key = userId + "," + f;
					if (phoneAccounts.containsKey(key)) {
						String phoneAccount = phoneAccounts.getString(key);
						a = a.replace(AppUtils.concatThreeStr(userId, ",", f), phoneAccount + "," + f);
						phoneUser.put(AppUtils.concatThreeStr(phoneAccount, ",", f), userId + "," + f);
						userId = phoneAccount;
					}
				}
				// 判断是否存在一个账号两个记录
				String curN = userId + "," + f;
				// A later entry that resolves to the same "userId,f" is dropped. The merge toast
				// appears only when that id is currentUser and it came from a phone alias.
				if (needRefreshAccountList.contains(curN)) {
					if (userId.equals(currentUser)
							&& phoneUser.containsKey(userId + "," + f)) {
						this.showMyCusttomToast("账号" + userId + "和"
								+ phoneUser.get(userId + "," + f).split(",")[0]
								+ "同属一个账号，已将其合并", 2000);
					}
					continue;
				}
				// A three-field entry gets a fourth flag field: "u1,f1,enc" becomes "u1,f1,enc,1".
				// Two-field entries stay as they are, so getPassWord returns "" for them.
				if (infos.length == 3) {
					if (infos[2] == null || infos[2].equals("")) {
						a = AppUtils.concatPair(a, ",0");
					} else {
						a = AppUtils.concatPair(a, ",1");
					}
				}
				needRefreshAccountList.add(curN);
				userRememberDataList.add(a);
			}
		}
	}


	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// The search key is consumed and does nothing.
		if (keyCode == KeyEvent.KEYCODE_SEARCH) {
			return true;
		}
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			// Back during a wait only cancels the timer and the dialog and keeps the screen open.
			if (pDialog != null && pDialog.isShowing()) {
				cancelTask();
				cancelProgressDialog();
				return true;
			}
			// Otherwise the finish is logged and the event still goes on to super.
			AppUtils.finishActivityWithLog(
					AppUtils.appendFourStrings(new StringBuilder(), ACTIVITY_FLAG, "_HB",
							"Command|"), ACTIVITY_FLAG, "_HB", this);
		}
		return super.onKeyDown(keyCode, event);
	}

	/**
	 * Runs only when userPass is true. loginKey needs at least three comma fields: field 0 is the
	 * account id and field 2 is the plain password, and with fewer fields nothing is written.
	 */
	private void writeToConfigRememberData() {
		if (!userPass) {
			return;
		}
		String accountId ="";
		String password ="";
		String[] strs =loginKey.split(",");
		if(strs.length>2){
			accountId =strs[0];
			password =strs[2];
		}
		if(!password.equals("")){
			try {
				password = AesEcryption.encryptHex("AES_KEY_PLACEHOLDER", password);
				ArrayList<String> al = new ArrayList<String>();
				String ur = ConfigPrefs.getStringPref("tradingUserRememberNew", "");
				if (ur != null && !ur.equals("")) {
					String[] urs = ur.split("\\|");
					for (String u : urs) {
						String[] temp = u.split(",");
						// Three-field entries get the same flag normalisation as in
						// prepareNoteData, so rewritten data stays four fields.
						if (temp.length == 3) {
							if (temp[2] == null || temp[2].equals("")) {
								u = u + ",0";
							} else {
								u = u + ",1";
							}
						}
						// Every stored entry whose id matches, under any f, is rewritten as
						// "id,f,encryptedPassword,1".
						if (temp[0].equals(accountId)) {
							u = temp[0]+ "," + temp[1] + "," + password + ","
									+ 1;
						}
						al.add(u);
					}
				}
				// The entries are joined back with "|" in their original order. An empty
				// preference makes al.get(0) throw, and the outer catch drops the write.
				String ure = al.get(0);
				for (int i = 1; i < al.size(); i++) {
					ure = ure + "|" + al.get(i);
				}
				ConfigPrefs.saveStringPref("tradingUserRememberNew", ure);
				prepareNoteData(""); // the next 刷新 dialog reads the stored password from userRememberDataList
			} catch (Exception e) {
			}
		}
	}

	private CustomDepthDialog putPwdDialog;
	boolean userPass;
	/**
	 * 停止监测
	 */
	@TargetApi(Build.VERSION_CODES.M)
	void cancleFinger() {
		if (cancellationSignal != null) {
			cancellationSignal.cancel();
			cancellationSignal = null;
		}
	}

	private CancellationSignal cancellationSignal;
	String loginKey = "";
	private FingerprintManager fingerprintManager;
	@TargetApi(Build.VERSION_CODES.M)
	private void startFingerprintManager() {
		FingerprintHandlerCallback fingerprintHandlerCallback = new FingerprintHandlerCallback(mFingerHandler);
		fingerprintManager = (FingerprintManager) getSystemService(Context.FINGERPRINT_SERVICE);
		try {
			if(cancellationSignal == null) {
				cancellationSignal = new CancellationSignal();
			}

			fingerprintManager.authenticate(null, cancellationSignal, 0, fingerprintHandlerCallback, null);
		} catch(Exception e) {
			// authentication start failures are ignored
		}
	}

	private Handler mFingerHandler = new FingerLoginHandler(this);

	/**
	 * Help codes 1 to 5 are only logged, each with its own message, and any other code is ignored.
	 */
	final void handleHelpCode(int code) {
		switch (code) {
			case 5: {
				AppLogger.logAction("App", "Setting", getResources().getString(R.string.finger_error4_insetting));
				break;
			}
			case 4: {
				AppLogger.logAction("App", "Setting", getResources().getString(R.string.finger_error5_insetting));
				break;
			}
			case 3: {
				AppLogger.logAction("App", "Setting", getResources().getString(R.string.finger_error1_insetting));
				break;
			}
			case 1: {
				AppLogger.logAction("App", "Setting", getResources().getString(R.string.finger_error3_insetting));
				break;
			}
			case 2: {
				AppLogger.logAction("App", "Setting", getResources().getString(R.string.finger_error2_insetting));
				break;
			}
			default: break;
		}
	}

	/**
	 * Error codes 1, 2, 3, 4 and 7 are logged and shown as an unknown-error toast, and other codes
	 * are ignored.
	 */
	final void handleErrorCode(int code) {
		switch (code) {
			case 1:
			case 2:
			case 3:
			case 4:
			case 7: {
				AppLogger.logAction("App", "Setting", getResources().getString(R.string.unknowerror_finger_insetting));
				this.showMyCusttomToast(this
						.getResources().getString(R.string.unknowerror_finger), 2000);
				break;
			}
			default: break;
		}
	}

	@Override
	protected void onPause() {
		super.onPause();
		// Listening stops when the activity pauses with the fingerprint dialog up, so the sensor
		// is not held in the background.
		if (checkFingerDialog != null && checkFingerDialog.isShowing()) {
			cancleFinger();
		}
	}

	/**
	 * 显示指纹识别提示框
	 */
	final void showFingerDialog() {
		// Once built, the dialog is reused, so its icon keeps the theme that was active when it
		// was first created.
		if (checkFingerDialog != null) {
			if (!checkFingerDialog.isShowing()) {
				checkFingerDialog.showWithDepth();
			}

		} else {
			int icon = ThemePrefs.getInt("theme", 1) != 1 ? R.drawable.ic_fingerprint_light :R.drawable.ic_fingerprint;

			View contentView = getLayoutInflater().inflate(
					R.layout.layout_fingerpringttip_dialog, null);
			TextView text = (TextView) contentView
					.findViewById(R.id.contentTxt);
			text.setText(getResources().getString(
					R.string.contentTxt));
			checkFingerDialog = new CustomDepthDialog(this, contentView, null,
					getResources().getString(R.string.check_finger), icon);

			checkFingerDialog.showRightButton = true;
			checkFingerDialog.setOnDismissListener(new FundsSumDismissListener(this));
			// Only the dialog buttons or the dismiss listener end the prompt; an outside tap does
			// nothing.
			checkFingerDialog.setCanceledOnTouchOutside(false);
			checkFingerDialog.showWithDepth();
		}
	}

	@Override
	public void onResume() {
		super.onResume();
		BambooTradingService.currentContext = this;
		// The adapter reads its selection colour only when built, so a theme change needs a new
		// one. This must run before resetButton, which clears isThemeChanging.
		if (isThemeChanging && adapter != null) {
			createListAdapter();
			mListView.setAdapter(adapter);
			adapter.notifyDataSetChanged();
		}
		resetButton();
	}

	ProgressDialog2 pDialog;
	/**
	 * cancelProgressDialog clears isReqCurrentMoney first, so only action 1 leaves it set. Any
	 * other action leaves the title that the dialog already has, which is empty on a new dialog.
	 * The timeout is scheduled before the dialog shows.
	 */
	final void showProgressDialog(int action) {
		cancelProgressDialog();
		if (pDialog == null) {
			pDialog = new ProgressDialog2(this, "", true, false, false);
			pDialog.setOnKeyListener(new FundsSumKeyListener(this));
		}
		switch (action) {
			case 1:
				pDialog.setTitleText("正在刷新资金");
				isReqCurrentMoney= true;
				break;
			case 2:
				pDialog.setTitleText("正在验证账号并刷新资金");
				break;
		}
		startTask();
		pDialog.show();
	}

	final void cancelProgressDialog() {
		// A dialog that is not showing is kept and reused by the next showProgressDialog.
		if (pDialog != null && pDialog.isShowing()) {
			pDialog.cancel();
			pDialog = null;
		}
		isReqCurrentMoney = false;
	}

	/**
	 * Matches on userId and fur as separate fields, and the first match wins. Decrypts only when the
	 * flag field is "1". Any failure, including a two-field entry with no flag, yields an empty
	 * string.
	 */
	final String getPassWord(String userId, String f) {
		String data = "";
		if (userId == null || userId.equals("")) {
			return data;
		}
		try {
			for (String s : userRememberDataList) {
				String[] temp = s.split(",");
				if (userId.equals(temp[0]) && f.equals(temp[1])) {
					if (temp[3].equals("1")) {
						try {
							data = AesEcryption.decryptHex(
									"AES_KEY_PLACEHOLDER", temp[2]);
						} catch (Exception e) {
							AppLogger.logException("setPassToEdit解密出错!", e, false);
						}
					}
					break;
				}
			}
		} catch (Exception e) {
		}
		return data;
	}

	@TargetApi(Build.VERSION_CODES.M)
	public void start() {
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
			if (ContextCompat.checkSelfPermission(this, "android.permission.USE_FINGERPRINT") != PackageManager.PERMISSION_GRANTED) {
				Toast.makeText(this, getResources().getString(R.string.no_finger_permission), Toast.LENGTH_SHORT).show();
			}
			startFingerprintManager();
		}
	}

	@Override
	public void showMyCusttomToast(String title, int duration) {
		TradeUtils.showMinMessage(0,
				this, title, duration, 0);
	}

	/** 弹出输入密码界面，参数分别为:账号Id、密码、fur */
	public void showPutPassWordDialog(String userId, String putPassword, String f) {
		// The dialog icon and the two lock images follow the theme. Both lock images are passed to
		// the toggle listener so it can switch between them.
		int icon = ThemePrefs.getInt("theme", 1) != 1 ? R.drawable.ic_fresh_qr_light : R.drawable.ic_fresh_qr;
		int data_lock = ThemePrefs.getInt("theme", 1) == 1?  R.drawable.ic_lock_open : R.drawable.ic_lock_open_light;
		int data_unlock = ThemePrefs.getInt("theme", 1) == 1?  R.drawable.ic_contract_lock : R.drawable.ic_contract_lock_light;
		View layout = this.getLayoutInflater().inflate(
				R.layout.layout_putpwd_changeaccount_dialog, null);
		layout.findViewById(R.id.promptText).setVisibility(View.VISIBLE);
		LinearLayout passW = (LinearLayout) layout
				.findViewById(R.id.lyt_pass);
		final EditText pass = (EditText) layout
				.findViewById(R.id.edt_pass);
		View btn_lock = layout
				.findViewById(R.id.btn_lock);
		ImageView btn_lock_image = (ImageView) layout
				.findViewById(R.id.btn_lock_image);

		// 记住帐号.
		if ("".equals(putPassword)) {
			// No prefilled password means the save option starts off; a prefilled one starts it on
			// and fills the field.
			userPass = false;
			btn_lock_image
					.setImageResource(data_lock);
		} else {
			userPass = true;
			pass.setText(putPassword);

			btn_lock_image
					.setImageResource(data_unlock);
		}
		btn_lock.setOnClickListener(new SavePasswordToggleListener(this, btn_lock_image, data_unlock, data_lock));
		pass.setOnFocusChangeListener(new FundsFocusChangeListener(this, passW));
		// Button slot 2 confirms with the typed password for this userId and f, and slot 1
		// cancels.
		PasswordInputDialogListener md = new PasswordInputDialogListener(this, pass, userId, f);
		DismissDialogListener4 nd = new DismissDialogListener4(this);
		putPwdDialog = new CustomDepthDialog(this, layout, null,
				AppUtils.concatPair("刷新资金 - " ,userId ), icon);
		putPwdDialog.setButton(MyApplication.getAppContext().getResources().getString(R.string.login_and_refresh), 2, md);
		putPwdDialog.setButton(MyApplication.getAppContext().getResources().getString(R.string.dialog_canle), 1, nd);
		putPwdDialog.show();

		Window window = putPwdDialog.getWindow();
		WindowManager.LayoutParams lp = window.getAttributes();
		DisplayMetrics dm2 = DeviceInfo2
				.getDisplayMetrics2(window.getContext());
		// Width is set after show() to the full screen width from DeviceInfo2.
		lp.width = dm2.widthPixels;
		window.setAttributes(lp);
		// 2 dp horizontal padding, rounded half up: at density 3.0, 3 × 2 + 0.5 = 6.5 gives 6 px.
		putPwdDialog.setContentPadding((int)(AppUtils.getWindowMetrics(this).density * 2.0F + 0.5F), 0, (int)(AppUtils.getWindowMetrics(this).density * 2.0F + 0.5F), 0);
	}

	/**
	 * Returns true only on API 23 or later when fingerprint hardware exists, the keyguard is
	 * secure and at least one fingerprint is enrolled. Each other case logs its reason and returns
	 * false, as does any exception.
	 */
	public boolean isCheked() {
		if (Build.VERSION.SDK_INT >= 23) {
			KeyguardManager km = (KeyguardManager) getSystemService(Context.KEYGUARD_SERVICE);
			FingerprintManager fm = (FingerprintManager) getSystemService(Context.FINGERPRINT_SERVICE);
			try {
				if (fm != null && fm.isHardwareDetected()) {
					if (km != null && km.isKeyguardSecure()) {
						if (!fm.hasEnrolledFingerprints()) {
							AppLogger.logAction("App", "Setting", getResources().getString(R.string.not_discoverfinger_insetting));
							return false;
						} else {// 该手机支持指纹识别
							return true;
						}
					} else {
						if (km == null) {
							AppLogger.logAction("App", "Setting", getResources().getString(R.string.not_turnon_insetting) + "  keyguardManager == null");
						} else {
							AppLogger.logAction("App", "Setting", getResources().getString(R.string.not_turnon_insetting));
						}
						return false;
					}

				} else {
					if(fm == null) {
						AppLogger.logAction("App", "Setting", "系统设置界面，设备不支持指纹识别 fingerprintManager == null");
					} else {
						AppLogger.logAction("App", "Setting", getResources().getString(R.string.havenot_finger_insetting));
					}
					return false;
				}
			} catch (Exception e) {
				e.printStackTrace();
				return false;
			}
		} else {
			AppLogger.logAction("App", "Setting", getResources().getString(R.string.version6_finger_insetting));
			return false;
		}
	}


	private void startTask() {
		// Cancelling first keeps at most one pending timeout per activity on the shared timer,
		// which fires after 10 seconds.
		cancelTask();
		refreshFundTimerTask = new RefreshTimeoutTask(this);
		AppConstants.timer.schedule(refreshFundTimerTask, 10000L);
	}

	/** 根据主题变化 按钮和线条进行变化 **/
	private void resetButton() {
		try {
			// The theme is reapplied only after a theme change. The flag is cleared either way,
			// even when an exception is thrown.
			if(isThemeChanging) {
				if (ThemePrefs.getInt("theme", 1) != 1) {
					btn_title_left.updateIcon(R.drawable.ic_back_light);
					btn_title_left.setColorRes(R.color.color_orange_fc7f4d);
					findViewById(R.id.list_title).setVisibility(View.VISIBLE);
				} else {
					btn_title_left.updateIcon(R.drawable.ic_back);
					btn_title_left.setColorRes(R.color.color_orange);
					findViewById(R.id.list_title).setVisibility(View.INVISIBLE);
				}
			}
			isThemeChanging = false;
		}
		catch (Exception e) {
			AppLogger.logException("画线分析列表管理界面切换皮肤后onResume时报错", e, false);
			isThemeChanging = false;
		}
	}

	private boolean isFitType(String t) {
		// For example, type 0 accepts account types "0" and "3", type 1 accepts "2" and type 2
		// accepts "10". Any other value, including null, is rejected.
		switch (type) {
			case 0:
				if ("0".equals(t) || "3".equals(t)) {
					return true;
				}
				break;
			case 1:
				if ("2".equals(t)) {
					return true;
				}
				break;
			case 2:
				if ("10".equals(t)) {
					return true;
				}
				break;
		}
		return false;
	}

	/**
	 * 服务端接口请求
	 */
	final void requestFund() {
		// Request code 16 with an empty moneyType and moneyRequest true. The service is started
		// and the method returns at once without waiting for a reply.
		Intent intent = new Intent(FundsSumActivity.this,
				BambooTradingService.class);
		Bundle bundle = new Bundle();
		intent.putExtra("request", 16);
		bundle.putString("moneyType", "");
		bundle.putBoolean("moneyRequest", true);
		intent.putExtras(bundle);

		startService(intent);
	}

	@Override
	public void onWindowFocusChanged(boolean hasFocus) {
		super.onWindowFocusChanged(hasFocus);
		// Rows are redrawn each time the window regains focus, for example after a dialog closes.
		if (hasFocus) {
			if (adapter != null) {
				adapter.notifyDataSetChanged();
			}
		}
	}
}
