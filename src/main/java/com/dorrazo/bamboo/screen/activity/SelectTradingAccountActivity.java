/*
 * Shows the logged-in trader's fund accounts as a checkable list, where each row shows equity and
 * available fund and can hold a fund amount. onCreate picks theme colors and wires the title,
 * toggle and buttons, then prepareData merges the shared fund-account lists into row maps that
 * AccountAdapter renders. The adapter keeps its own reference to the row list, so every rebuild
 * must be followed by setData and notifyDataSetChanged. Quote events from the event bus recompute
 * floating profit and rebuild the rows while keeping the checked positions in mSelectList. Account
 * changes go through AccountSelectDialog and a password dialog, the screen reports back through
 * result codes 16 and 17, and typed fund amounts are written to preferences in onStop.
 */
package com.dorrazo.bamboo.screen.activity;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextPaint;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.dorrazo.advanced.bambooutils.utils.ContractUtils;
import com.dorrazo.advanced.bambooutils.utils.TradeUtils;
import com.dorrazo.advanced.bambooutils.utils.PromptConfig;
import com.dorrazo.advanced.common.constants.AppConstants;
import com.dorrazo.advanced.common.utils.AesEcryption;
import com.dorrazo.advanced.common.utils.DeviceInfo2;
import com.dorrazo.advanced.communication.market.response.DynamicResBeanBox;
import com.dorrazo.advanced.communication.trade.response.FixMoneyResBean;
import com.dorrazo.advanced.communication.trade.response.FixOrganizationFundAccountResTBean;
import com.dorrazo.advanced.communication.trade.struct.FutureInterfaceBean;
import com.dorrazo.advanced.trading.TradeCache;
import com.dorrazo.advanced.trading.TradeContractHelper;
import com.dorrazo.advanced.trading.TradeDataManager;
import com.dorrazo.bamboo.R;
import com.dorrazo.bamboo.screen.common.CustomButtonWithAnimationBg;
import com.dorrazo.bamboo.screen.common.InputUseTextView;
import com.dorrazo.bamboo.screen.common.ActionCallback;
import com.dorrazo.bamboo.screen.common.PanelHost;
import com.dorrazo.bamboo.screen.common.PopupManager;
import com.dorrazo.bamboo.screen.common.SelfAdaptionTextView;
import com.dorrazo.bamboo.screen.common.TitleFrameLayout;
import com.dorrazo.bamboo.screen.common.TradeFlags;
import com.dorrazo.bamboo.screen.common.ToggleButtonDepth;
import com.dorrazo.bamboo.screen.common.keyboard.CustomKeyboardPopup;
import com.dorrazo.bamboo.theme.colorUi.widget.ColorCheckedBox;
import com.dorrazo.bamboo.theme.colorUi.widget.ColorTextView;
import com.dorrazo.bamboo.trans.option.MyApplication;
import com.dorrazo.bamboo.trans.service.BambooTradingService;

import support.text.build.outline.ActivityLogHelper;
import base.app.common.AppConfig;
import app.quote.bean.DynamicHolder;
import app.common.log.AppLogger;
import app.trade.login.TraderManager;
import app.common.base.AppPreferences;
import app.channel.dialog.DialogUtil;
import c.h.c.d.theme.anim.StatusBarTheme;
import app.dialog.AccountSelectDialog;
import app.dialog.CustomDepthDialog;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

@BindEventBus
public class SelectTradingAccountActivity extends BaseActivity {
	/**
	 * Tag used when building this screen's activity-log events and command messages.
	 */
	String ACTIVITY_FLAG = "SelectTradingAccount";
	/**
	 * Keys of the per-row HashMap built in prepareData and read in getView. A key is left out when
	 * its value is unknown, and KEY_DISABLE_TIP's presence alone marks a row as unselectable.
	 */
	private final String KEY_COMPANY = "key_company";
	final String KEY_COMPANY_USERNAME = "key_company_username";
	final String KEY_DISABLE_TIP = "key_disable_tip";// 不可选时的提示
	final String KEY_FUND_AMOUNT = "key_fund_amount";
	private final String KEY_CANUSE_FUND = "key_canuse_fund";
	private final String KEY_EQUITY = "key_equity";
	private TitleFrameLayout layoutTop;
	private TextView titleView;
	private CustomButtonWithAnimationBg btn_back;
	private Button btn_logout;
	private Button btn_change_account;
	CustomButtonWithAnimationBg custom_helpButton;
	private ColorTextView account;
	/**
	 * Current row list; each prepareData call replaces it with a new list.
	 */
	private ArrayList<HashMap<String, String>> data;
	private ListView listView;
	AccountAdapter myAdapter;
	/**
	 * Positions in data of the checked rows. Only prepareData(0) adds to it and nothing shown
	 * clears it, so it survives rebuilds with selectType 1 as long as the row order stays the
	 * same.
	 */
	ArrayList<Integer> mSelectList = new ArrayList<Integer>();
	private ToggleButtonDepth toggle;
	private boolean isCanSetFund = false;
	private int normalColor = 0;
	private int disableColor = 0;
	private int normalDetailColor = 0;
	private int selectColor = 0;
	private int unSelectColor = 0;
	private Drawable normalArrowImg;
	private Drawable disableArrowImg;
	private LinearLayout layout_account_change;
	AccountSelectDialog accountSelectDialog;
	CustomDepthDialog putPwdDialog;
	boolean accountIsChange = false;
	/**
	 * When false, fund fields are read-only and get no input listener. onCreate loads it from the
	 * "institutionIndex" boolean preference.
	 */
	boolean isCanInputFund = true;
	PopupWindow popup_help;
	private TextView textView1;
	CustomKeyboardPopup customKeyBoard;
	/**
	 * Scratch state for onProtocoleUpdate; it is only written while a quote event is processed.
	 */
	ArrayList<DynamicResBeanBox> lstQuotebeanBox = null;
	DynamicResBeanBox quotebeanBox;
	boolean isLastOne = false;
	int timeDym = 0;
	int marketIdDym = -1;
	int nameIdDym = 0;
	private boolean isNeedRefresh = false;

	/**
	 * Passed to the toggle as its switch listener in onCreate.
	 */
	private ActionCallback selectedChangedListener = new AccountToggleChangedListener(this, null, null);

	/**
	 * Builds the list of remembered logins other than the current one. The preference holds
	 * records separated by '|', with fields separated by ','. A record with exactly three fields
	 * is first passed to appendSuffix with ',1' when its third field is non-empty and with ',0'
	 * otherwise, and each kept record then gets ',0' the same way. Returns an empty list when the
	 * preference is missing or empty.
	 */
	static ArrayList getAccoutData() {
		ArrayList accoutData = new ArrayList<String>();
		String accountListStr = AppConfig.readStringPref("tradingUserRememberNew", "");
		if (accountListStr != null && !accountListStr.equals("")) {
			String[] tmp = accountListStr.split("\\|");
			for (String line : tmp) {
				String[] items = line.split(",");
				if (items.length == 3) {
					if (items[2] != null && !items[2].equals("")) {
						line = ActivityLogHelper.appendSuffix(line, ",1").toString();
					} else {
						line = ActivityLogHelper.appendSuffix(line, ",0").toString();
					}
				}
				// items comes from the line before any suffix was added. Field 0 is compared with
				// the user name and field 1 with the broker id, and a match is skipped.
				if (items[0].equals(TraderManager.userName) && TraderManager.brokerId.equals(items[1])) {
					continue;
				} else {
					String itemString = ActivityLogHelper.appendSuffix(line, ",0").toString();
					// When the company-name list has more than one entry and its first entry is
					// non-empty, the list acts as a filter. A record is added once for each
					// non-empty name equal to its field 1, so a name listed twice adds the record
					// twice, and a record matching no name is dropped. Otherwise the record is
					// kept.
					ArrayList<String> contractList = TradeUtils.getSpinnerCompanyNames(0);
					if(contractList.size() > 1 && !"".equals( contractList.get( 0))){
						for (int i = 0; i < contractList.size(); i++) {
							if(!"".equals( contractList.get( i))){
								String[] temLines = itemString.split(",");
								// At least three fields are needed after the suffixes. For
								// example, 'u1,b1' becomes 'u1,b1,0', which passes, and its field
								// 1 'b1' is then compared with the name.
								if (temLines != null && temLines.length > 2 && contractList.get( i).equals(temLines[1])){
									accoutData.add(itemString);
								}
							}
						}
					}else{
						accoutData.add(itemString);
					}
				}
			}
		}
		return accoutData;
	}

	/*
	初始化颜色
	 */
	private void initColor() {
		// getView paints rows with these fields, so this must run before the adapter draws.
		// onCreate calls it right after setContentView.
		if (AppConfig.isDarkTheme()) {
			normalColor = getResources().getColor(R.color.color_white_f0f0f0);
			disableColor = getResources().getColor(R.color.color_dark_646363);
			normalDetailColor = getResources().getColor(R.color.color_white_dcdcdc);
			selectColor = getResources().getColor(R.color.color_orange_6b503c);
			unSelectColor = getResources().getColor(R.color.color_dark_414141);
			normalArrowImg = getResources().getDrawable(R.drawable.ic_arrow_right_nor);
			disableArrowImg = getResources().getDrawable(R.drawable.ic_modify_pwd_unclick_right_img);
		} else {
			normalColor = getResources().getColor(R.color.color_dark_414141);
			disableColor = getResources().getColor(R.color.color_white_bebebe);
			normalDetailColor = getResources().getColor(R.color.color_dark_646363);
			selectColor = getResources().getColor(R.color.color_orange_edcabc);
			unSelectColor = getResources().getColor(R.color.white);
			normalArrowImg = getResources().getDrawable(R.drawable.ic_arrow_right_warn_light);
			disableArrowImg = getResources().getDrawable(R.drawable.ic_modify_pwd_unclick_right_img_light);
		}
	}

	/**
	 * Rebuilds the rows from TradeContractHelper.fundAccountList followed by the non-null values
	 * of extraFundAccounts, so rows after the main list follow that map's iteration order.
	 * selectType 0 also records enabled accounts in mSelectList. Any other value leaves the
	 * selection as it is, which is how quote refreshes keep the checked rows.
	 */
	private ArrayList<HashMap<String, String>> prepareData(int selectType) {
		data = new ArrayList<HashMap<String, String>>();
		ArrayList<FixOrganizationFundAccountResTBean> allFundAccountList = new ArrayList(
				TradeContractHelper.fundAccountList);
		if (TradeContractHelper.extraFundAccounts.size() > 0) {
			for (Map.Entry entry : TradeContractHelper.extraFundAccounts.entrySet()) {
				if (entry.getValue() != null) {
					allFundAccountList.add((FixOrganizationFundAccountResTBean) entry.getValue());
				}
			}
		}

		for (int i = 0; i < allFundAccountList.size(); i++) {
			FixOrganizationFundAccountResTBean item = allFundAccountList.get(i);
			HashMap<String, String> map = new HashMap<String, String>();
			map.put(KEY_COMPANY, item.getWithdrawableBalance());
			map.put(KEY_COMPANY_USERNAME, item.getAvailableBalance());
			// Rows are matched everywhere by getAvailableBalance: both the fund amount map and the
			// money list entries are looked up with that value.
			if (TradeContractHelper.fundAmountMap.containsKey(item.getAvailableBalance())) {
				map.put(KEY_FUND_AMOUNT, TradeContractHelper.fundAmountMap.get(item.getAvailableBalance()));
			}
			// A row whose isChanged is false gets a disable tip: the stored remark, or the fixed
			// fallback text when the remark is empty.
			if (!item.isChanged()) {
				if (!TextUtils.isEmpty(item.getRemark())) {
					map.put(KEY_DISABLE_TIP, item.getRemark());
				} else {
					map.put(KEY_DISABLE_TIP, "监管信息采集异常");
				}
			}
			// i is the position in the merged list, which is the same row position the adapter
			// uses.
			if (selectType == 0 && item.isEnabled()) { //记录默认选中的账户
				mSelectList.add(i);
			}

			// Only the first money entry whose account matches is used. Equity and available fund
			// are always set together, which getView relies on when it formats them as a pair.
			// Rows without a match get neither key, and getView then leaves those texts untouched.
			if (TradeCache.getMoneyList() != null && TradeCache.getMoneyList().size() > 0) {
				for (int j = 0; j < TradeCache.getMoneyList().size(); j++) {
					FixMoneyResBean bean = (FixMoneyResBean) TradeCache.getMoneyList().get(j);
					if (bean.getAccount().equals(item.getAvailableBalance())) {
						map.put(KEY_EQUITY, bean.getEquity());
						map.put(KEY_CANUSE_FUND, bean.getAvailableFund());
						break;
					}
				}
			}
			data.add(map);
		}
		return data;
	}

	//保存各账号的资金输入值
	private void setMoneyIndex() {
		// The preference key comes from the encrypted user name. If encryption throws, the name
		// stays empty and nothing is written.
		String strUserNameAES = "";
		try {
			strUserNameAES = AesEcryption.encryptKeyed("AES_KEY_PLACEHOLDER", TraderManager.userName);
		} catch (Exception e) {
			e.printStackTrace();
		}
		if (!TextUtils.isEmpty(strUserNameAES)) {
			String userName_institutionIndex = "";
			// Builds one string from fundAmountMap by passing institution number, ',', amount and
			// '|' to appendEntry for each entry, skipping entries with an empty key or value. The
			// map's iteration order decides the order in the string.
			for (Map.Entry<String, String> entry : (TradeContractHelper.fundAmountMap).entrySet()) {
				String moneyIndex = entry.getValue();
				String institutionNo = entry.getKey();
				if (!TextUtils.isEmpty(moneyIndex) && !TextUtils.isEmpty(institutionNo)) {
					userName_institutionIndex = ActivityLogHelper.appendEntry(userName_institutionIndex, institutionNo, ",", moneyIndex, "|");
				}
			}

			// When no entry qualifies, nothing is written, so an earlier stored value stays in
			// place rather than being cleared. commit writes synchronously, before onStop returns.
			if (!TextUtils.isEmpty(userName_institutionIndex)) {
				SharedPreferences.Editor editor = AppPreferences.preferences.edit();
				editor.putString(strUserNameAES + ",institutionIndex", userName_institutionIndex);
				editor.commit();
			}
		}
	}

	/**
	 * Guards the one-time delayed post in getView. It is an activity field, so the post happens
	 * once per activity instance.
	 */
	private boolean firstInit = true;

	/**
	 * Renders rows from a list of maps received at construction or through setData. It reads the
	 * activity's colors, mSelectList, isCanInputFund and firstInit directly, so the list shows
	 * whatever values those hold at bind time.
	 */
	class AccountAdapter extends BaseAdapter {
		Context context;
		ArrayList<HashMap<String, String>> data = new ArrayList<HashMap<String, String>>();
		/**
		 * While showing, its position field marks which row's fund field gets the highlighted
		 * border in getView.
		 */
		PanelHost tipWindow;//弹窗

		public AccountAdapter(Context initContext, ArrayList<HashMap<String, String>> initData) {
			super();
			context = initContext;
			data = initData;
		}

		@Override
		public int getCount() {
			return data.size();
		}

		@Override
		public Object getItem(int position) {
			return data.get(position);
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		public void setData(ArrayList<HashMap<String, String>> initData) {
			data = initData;
		}

		public ArrayList<HashMap<String, String>> getData() {
			return data;
		}

		class ViewHolder {
			ColorCheckedBox checkBox;
			ColorCheckedBox disableCheckBox;
			TextView companyText;
			TextView usernameText;
			TextView equityText;
			TextView canuseFundText;
			InputUseTextView fundEdit;
			TextView detailText;
			ImageView detailImg;
			ImageView companyTipImg;
		}

		@Override
		public View getView(final int position, View convertView, ViewGroup parent) {
			ViewHolder holder;
			HashMap<String, String> tradeMap = data.get(position);
			if (convertView == null) {
				convertView = View.inflate(context, R.layout.list_item_trading_account, null);
				holder = new ViewHolder();
				holder.checkBox = (ColorCheckedBox) convertView.findViewById(R.id.checkbox1);
				holder.companyText = (TextView) convertView.findViewById(R.id.company_text);
				holder.usernameText = (TextView) convertView.findViewById(R.id.username_text);
				holder.equityText = (TextView) convertView.findViewById(R.id.equity_text);
				holder.canuseFundText = (TextView) convertView.findViewById(R.id.canuse_fund_text);
				holder.fundEdit = (InputUseTextView) convertView.findViewById(R.id.fund_edittext);
				holder.detailText = (TextView) convertView.findViewById(R.id.detail_text);
				holder.detailImg = (ImageView) convertView.findViewById(R.id.detail_img);
				holder.companyTipImg = (ImageView) convertView.findViewById(R.id.company_tip);
				holder.disableCheckBox = (ColorCheckedBox) convertView.findViewById(R.id.checkBox_disable);
				convertView.setTag(holder);
			} else {
				holder = (ViewHolder) convertView.getTag();
			}

			// The row map is stored on the fund field's tag, so code holding only that view can
			// reach its row.
			holder.fundEdit.setTag(tradeMap);
			holder.companyText.setText(data.get(position).get(KEY_COMPANY));
			((SelfAdaptionTextView) holder.companyText).setAdaptConfig(true, 1, 14, 8.0f);
			holder.usernameText.setText(data.get(position).get(KEY_COMPANY_USERNAME));
			// Both values go through BigDecimal and then float before formatting, so large amounts
			// lose precision past float's roughly seven significant digits.
			if (data.get(position).get(KEY_EQUITY) != null) {
				holder.equityText.setText(ContractUtils.formatDecimal(new BigDecimal(data.get(position).get(KEY_EQUITY)).floatValue(),
						2)
						+ "\n"
						+ ContractUtils.formatDecimal(new BigDecimal(data.get(position).get(KEY_CANUSE_FUND)).floatValue(),
						2)); // 权益显示权益和可用资金
			}
			if (data.get(position).get(KEY_CANUSE_FUND) != null) {
				// toPlainString keeps the full value without exponent notation; for example,
				// '1E+3' shows as '1000'.
				holder.canuseFundText.setText(new BigDecimal(data.get(position).get(KEY_CANUSE_FUND)).toPlainString());
			}
			//----设置文本框的值-----
			if (tradeMap.get(KEY_FUND_AMOUNT) != null) { //判断资金框里面有没有值
				holder.fundEdit.setValueInternal(tradeMap.get(KEY_FUND_AMOUNT), 5);
			} else {
				holder.fundEdit.setValueInternal("0", 5);
			}

			// Only the row the tip window points at gets the orange border; all others get the
			// theme's plain border.
			if (tipWindow != null && tipWindow.isShowing() && tipWindow.position == position) {
				if (AppConfig.isDarkTheme()) {
					holder.fundEdit.setBackgroundResource(R.drawable.shape_cornerline_orange_bg);
				} else {
					holder.fundEdit.setBackgroundResource(R.drawable.shape_cornerline_orange_bg_light);
				}
			} else {
				if (AppConfig.isDarkTheme()) {
					holder.fundEdit.setBackgroundResource(R.drawable.shape_cornerline_dark_bg);
				} else {
					holder.fundEdit.setBackgroundResource(R.drawable.shape_cornerline_white_bg);
				}
			}

			// Input settings are reapplied on each bind: steps of 0.01, two decimals and no
			// negative values.
			holder.fundEdit.setInputEnabled(true);
			holder.fundEdit.setStep(0.01f);
			holder.fundEdit.setDecimalDigits(2);
			holder.fundEdit.setMode(0);
			holder.fundEdit.setAllowNegative(false, false);
			holder.fundEdit.setOnClickListener(new FundEditClickListener(this, position));

			holder.fundEdit.addTextChangedListener(new FundTextWatcher(this, holder, position));

			// Only the first row anchors the detail prompt, and showMiniToast calls
			// markPromptShown for it.
			if (position == 0) {
				if (PromptConfig.shouldShowPrompt("account_detail")) {
					showMiniToast(holder.detailText, "account_detail");
				}
			}

			holder.detailText.setOnClickListener(new DetailTextClickListener(this, position));
			holder.detailImg.setOnClickListener(new DetailImageClickListener(this, position));

			// Checked rows always get normal colors on the selection background. Unchecked rows
			// split on KEY_DISABLE_TIP into greyed or normal styling.
			if (mSelectList.contains(position)) {
				holder.checkBox.setChecked(true);
				holder.companyText.setTextColor(normalColor);
				holder.usernameText.setTextColor(normalColor);
				holder.detailText.setTextColor(normalDetailColor);
				holder.equityText.setTextColor(normalColor);
				holder.fundEdit.setTextColor(normalColor);
				holder.detailImg.setImageDrawable(normalArrowImg);
				holder.companyTipImg.setVisibility(View.GONE);
				holder.checkBox.setVisibility(View.VISIBLE);
				holder.disableCheckBox.setVisibility(View.GONE);
				convertView.setBackgroundColor(selectColor);
			} else {
				holder.checkBox.setChecked(false);
				convertView.setBackgroundColor(unSelectColor);
				if (data.get(position).get(KEY_DISABLE_TIP) != null) {//选择账户中的不能选择状态
					holder.companyText.setTextColor(disableColor);
					holder.usernameText.setTextColor(disableColor);
					holder.detailText.setTextColor(disableColor);
					holder.equityText.setTextColor(disableColor);
					holder.fundEdit.setTextColor(disableColor);
					// In the disabled branch, this overwrites any equity text set above with '--'.
					holder.equityText.setText("--");
					holder.detailImg.setImageDrawable(disableArrowImg);
					holder.companyTipImg.setVisibility(View.VISIBLE);
					holder.checkBox.setVisibility(View.GONE);
					holder.disableCheckBox.setVisibility(View.VISIBLE);
				} else {//选择账户中的可选择状态
					holder.companyText.setTextColor(normalColor);
					holder.usernameText.setTextColor(normalColor);
					holder.detailText.setTextColor(normalDetailColor);
					holder.equityText.setTextColor(normalColor);
					holder.fundEdit.setTextColor(normalColor);
					holder.detailImg.setImageDrawable(normalArrowImg);
					holder.companyTipImg.setVisibility(View.GONE);
					holder.checkBox.setVisibility(View.VISIBLE);
					holder.disableCheckBox.setVisibility(View.GONE);
				}
			}
			// isCanInputFund is read on each bind, so the list has to be redrawn before rows
			// switch between read-only and editable.
			if (isCanInputFund == false) {
				holder.fundEdit.setReadOnly(true);
				holder.fundEdit.setClickListener(null);
			} else {
				holder.fundEdit.setReadOnly(false);
				holder.fundEdit.setClickListener(new FundInputListener(this, position));
			}
			// Posts the runnable once, 100 ms after the first row is bound.
			if (firstInit) {
				new Handler().postDelayed(new FirstInitRunnable(this), 100);
				firstInit = false;
			}

			return convertView;
		}
	}

	/**
	 * Shows a one-off hint popup anchored to the target view and records it as shown. x shifts
	 * left by half the text width plus 62dp, and y shifts up by 12dp. For example, at density 2
	 * with text 200 px wide, outWidth = 100 + 124 = 224, so the call gets x = -224 and y = -24.
	 */
	private void showMiniToast(View target, String infoKey) {
		PopupManager tp = new PopupManager(this, null);

		int backId;
		if (AppConfig.isDarkTheme()) {
			backId = R.drawable.ic_prompt_red_up_2;
		} else {
			backId = R.drawable.ic_prompt_red_up_2_light;
		}
		// 4dp of padding converted to pixels and truncated, so density 2.5 gives 10.
		int paddingInt = (int) (DeviceInfo2.displayMetrics.density * 4.0f);
		TextView textView_ = new TextView(this);
		String msgString = getResources().getString(R.string.check_account_detail);

		textView_.setText(msgString);
		TradeUtils.setTextSize(textView_, 15);
		textView_.setGravity(Gravity.CENTER);

		textView_.setTextColor(Color.WHITE);
		textView_.setPadding(paddingInt, paddingInt, paddingInt, paddingInt);
		TextPaint p = textView_.getPaint();
		Rect targetRect = new Rect();
		p.getTextBounds(msgString, 0, msgString.length(), targetRect);
		float textWidth = p.measureText(getResources().getString(R.string.check_account_detail));
		int outWidth = (int) (textWidth) / 2 + (int) (62f * DeviceInfo2.displayMetrics.density);
		tp.showPopup(0, -1, msgString, target, infoKey, -outWidth, -(int) (DeviceInfo2.displayMetrics.density * 12.0f), backId, true, 0);
		PromptConfig.markPromptShown(infoKey);
	}

	public void dismissAccoutDlg() {
		if(accountSelectDialog != null && accountSelectDialog.isShowing()
				) {
			accountSelectDialog.dismiss();
		}
	}

	/**
	 * An existing dialog is reused only while it is showing, in which case the new ac_list is
	 * ignored. AccountDialogDismissListener nulls the field on dismiss, so each later call builds
	 * a fresh dialog with the latest list.
	 */
	final void showChangeAccountDialog(final ArrayList<String> ac_list) {
		AppLogger.log("Trade", "TradeLogin", "弹出交易账号切换对话框");

		if (accountSelectDialog == null || !accountSelectDialog.isShowing()) {
			accountSelectDialog = new AccountSelectDialog(this,
					"CHANGE_ACCOUNT", layout_account_change, ac_list, new AccountSelectedListener(this, ac_list),
					null);
			accountSelectDialog.setOnDismissListener(new AccountDialogDismissListener(this));
		}
		accountSelectDialog.showPopup();
	}

	/**
	 * Result code 17 carries a new login, while the back key uses 16 for a changed account, so the
	 * caller can tell the two apart.
	 */
	public void loginChangeAccount(String temp_user, String temp_pwd, String temp_cid) {
		Intent intent = new Intent();
		intent.putExtra("tempUser", temp_user);
		intent.putExtra("tempPwd", temp_pwd);
		intent.putExtra("tempCid", temp_cid);
		setResult(17, intent);
		ActivityLogHelper.logActivityEvent(ActivityLogHelper.appendEvent(new StringBuilder(), ACTIVITY_FLAG, "_HB", "Command|"),
				ACTIVITY_FLAG, "_HB", this);
	}

	/**
	 * Logs the command, then opens the logout dialog. What happens on confirm is handled by
	 * LoginOffConfirmListener.
	 */
	public void loginOffDialog() {
		AppLogger.logMessage(ActivityLogHelper.appendEvent(new StringBuilder(), ACTIVITY_FLAG, "_MLT", "Command|").append(
				ACTIVITY_FLAG).append("_MLT").toString());
		DialogUtil.showLogoutDialog(this, new LoginOffConfirmListener(this));
	}

	private View.OnClickListener logoutBtnListener = new View.OnClickListener() {
		public void onClick(View v) {
			loginOffDialog();
		}
	};

	/**
	 * Opens the change-account flow through ChangeAccountClickListener.
	 */
	private View.OnClickListener changeAccountBtnListener = new ChangeAccountClickListener(this);

	private View.OnClickListener helpBtnClickListener = new View.OnClickListener() {
		public void onClick(View v) {
			showHelpPopup();
		}
	};

	//显示资金帮助提示框
	final void showHelpPopup() {
		// The popup is built once and reused. The help icon switches to its selected variant while
		// the popup shows, and HelpPopupDismissListener switches it back.
		if (popup_help == null) {
			View view = getLayoutInflater().inflate(R.layout.fund_help_popup, null);
			popup_help = new PopupWindow(view, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
			popup_help.setAnimationStyle(R.style.AnimationAlpha);
			// Focusable plus outside-touchable lets a tap outside the popup close it.
			popup_help.setFocusable(true);
			popup_help.setTouchable(true);
			ActivityLogHelper.configurePopup(0, popup_help);
			popup_help.setOutsideTouchable(true);
			popup_help.update();
			textView1 = (TextView) view.findViewById(R.id.text1);
			textView1.setText(getString(R.string.helpHintTextFund));
			view.setOnClickListener(new HelpPopupClickListener(this));

			popup_help.setOnDismissListener(new HelpPopupDismissListener(this));
		}
		if (AppConfig.isDarkTheme()) {
			if (custom_helpButton != null) custom_helpButton.updateIcon(R.drawable.ic_fund_setting_help_sel);
		} else {
			if (custom_helpButton != null) custom_helpButton.updateIcon(R.drawable.ic_fund_setting_help_sel_light);
		}
		// The cast applies to density before multiplying by 5, so at density 2.75 the offset is 10
		// px rather than 13.
		popup_help.showAsDropDown(custom_helpButton, 0, (int) DeviceInfo2.displayMetrics.density * 5);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		ActivityLogHelper.logEvent(ActivityLogHelper.buildEventMessage("GoPage|"), ACTIVITY_FLAG);
		super.onCreate(savedInstanceState);
		// A restarted instance returns before any view setup, so every field assigned below stays
		// unset in that case.
		if (isRestar()) {
			return;
		}

		BambooTradingService.currentContext = SelectTradingAccountActivity.this;
		setContentView(R.layout.act_select_trading_account);
		StatusBarTheme.apply(this);
		initColor();
		String org_name = "";
		// The organisation name is only resolved when auto refresh is off and a known broker id is
		// set. Otherwise the title and account label start with an empty name.
		if (!TraderManager.isAutoRefresh) {
			if (TraderManager.brokerId != null && !TraderManager.brokerId.equals("")) {
				FutureInterfaceBean tmp = AppConstants.futureInterfaceMap.get(TraderManager.brokerId);
				if (tmp != null)
					org_name = tmp.getFutureCName();
			}
		}

		titleView = (TextView) findViewById(R.id.act_title);
		titleView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 15);
		titleView.setText(org_name + "\n多个资金账号");

		layoutTop = (TitleFrameLayout) findViewById(R.id.title);
		layoutTop.setShowTitle(true);
		//返回键
		btn_back = (CustomButtonWithAnimationBg) findViewById(R.id.act_title_left_btn);
		// 10dp of padding in pixels, shared by the back and help icons.
		int paddingInt = (int) (DeviceInfo2.displayMetrics.density * 10.0f);
		btn_back.setupIcon(true, R.drawable.ic_back, R.color.color_orange, paddingInt, paddingInt, paddingInt, paddingInt, new BackButtonClickListener(this));
		if (!AppConfig.isDarkTheme()) {
			btn_back.updateIcon(R.drawable.ic_back_light);
			btn_back.setColorRes(R.color.color_orange_fc7f4d);
		}

		toggle = (ToggleButtonDepth) this.findViewById(R.id.toggle);
		toggle.setLabels(getResources().getStringArray(R.array.handnum_radio));
		toggle.setSwitchListener(selectedChangedListener);

		custom_helpButton = (CustomButtonWithAnimationBg) this.findViewById(R.id.custom_helpButton);
		custom_helpButton.setupIcon(true, R.drawable.ic_fund_setting_help, R.color.color_transparent, paddingInt, paddingInt, paddingInt, paddingInt, helpBtnClickListener);
		if (!AppConfig.isDarkTheme()) {
			custom_helpButton.updateIcon(R.drawable.ic_fund_setting_help_light);
			custom_helpButton.setColorRes(R.color.color_transparent);
		}

		layout_account_change = (LinearLayout) findViewById(R.id.layout_account_change);
		btn_logout = (Button) findViewById(R.id.log_out);
		btn_logout.setOnClickListener(logoutBtnListener);
		btn_change_account = (Button) findViewById(R.id.change_account);
		btn_change_account.setOnClickListener(changeAccountBtnListener);
		isCanInputFund = AppConfig.getBooleanPref("institutionIndex", false);//是否可输入资金
		toggle.setChecked(isCanInputFund);
		prepareData(0);

		account = (ColorTextView) findViewById(R.id.account);
		account.setText(org_name);

		listView = (ListView) findViewById(R.id.account_list);
		myAdapter = new AccountAdapter(this, data);
		listView.setAdapter(myAdapter);
		listView.setOnItemClickListener(new AccountItemClickListener(this));
	}

	long lastClickTime = 0L;
	private final long CLICK_TIME = 500L;
	boolean userPass = false;

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_SEARCH) {
			return true;
		}
		if (keyCode == KeyEvent.KEYCODE_BACK) {

			if (accountIsChange) {
				setResult(16);
			}
			ActivityLogHelper.logActivityEvent(ActivityLogHelper.appendEvent(new StringBuilder(), ACTIVITY_FLAG, "_HB", "Command|"),
					ACTIVITY_FLAG, "_HB", this);

		}

		return super.onKeyDown(keyCode, event);
	}

	@Subscribe(threadMode = ThreadMode.MAIN)
	public void onProtocoleUpdate(DynamicHolder mEventEntity) {
		if (mEventEntity.getName().equals(AppConstants.QUOTE_EVENT) && (mEventEntity.getRevision() == 5)) {
			// 新的行情数据返回
			lstQuotebeanBox = mEventEntity.getDynamics();
			isNeedRefresh = false;
			isLastOne = false;
			// An empty list skips the loop, so no refresh happens.
			for (int i = 0; i < lstQuotebeanBox.size(); i++) {
				quotebeanBox = lstQuotebeanBox.get(i);
				timeDym = quotebeanBox.getTotal();
				marketIdDym = quotebeanBox.getPosition();
				nameIdDym = quotebeanBox.getCount();
				if (i == lstQuotebeanBox.size() - 1) {
					isLastOne = true;
				}
				if (TradeCache.updateFloatingProfit(SelectTradingAccountActivity.this, quotebeanBox, marketIdDym, nameIdDym)) {
					isNeedRefresh = true;
				}
				if (isLastOne && isNeedRefresh && TradeFlags.quoteRefreshEnabled) {
					if (TradeCache.getPositionCount() > 0) {
						TradeDataManager.recalculate();
						if (myAdapter != null) {
							// Uses selectType 1 so the checked rows are kept rather than re-added.
							prepareData(1);
							myAdapter.setData(data);
							myAdapter.notifyDataSetChanged();
						}
					}
				}
			}
		}
	}

	@Override
	protected void onStop() {
		super.onStop();
		// Persists the typed fund amounts each time the screen stops, including when it only goes
		// to the background.
		setMoneyIndex();
	}

	//-----------显示输入密码的对话框-----------------
	public void showPutPassWordDialog(final String CapitalAccount, String fundAmoutSetting) {
		// The title is the company name looked up by CapitalAccount (empty if unknown) joined with
		// fundAmoutSetting. Both icon sets have dark and light variants.
		AppLogger.log("Trade", "TradeLogin", "交易界面，显示密码输入对话框");
		int titleResIdMine;
		if (!AppConfig.isDarkTheme()) {
			titleResIdMine = R.drawable.ic_accountsetting_ofmarket_light;
		} else {
			titleResIdMine = R.drawable.ic_accountsetting_ofmarket;
		}
		int btnLockImgId;
		int contractLockId;
		if (AppConfig.isDarkTheme()) {
			btnLockImgId = R.drawable.ic_lock_open;
			contractLockId = R.drawable.ic_contract_lock;
		} else {
			btnLockImgId = R.drawable.ic_lock_open_light;
			contractLockId = R.drawable.ic_contract_lock_light;
		}
		View textEntryView = this.getLayoutInflater().inflate(R.layout.layout_putpwd_changeaccount_dialog, null);
		final LinearLayout passwordLayout = (LinearLayout) textEntryView.findViewById(R.id.lyt_pass);
		final EditText passEdit = (EditText) textEntryView.findViewById(R.id.edt_pass);
		final View textLockView = textEntryView.findViewById(R.id.btn_lock);
		ImageView lockImageView = (ImageView) textEntryView.findViewById(R.id.btn_lock_image);
		lockImageView.setImageResource(btnLockImgId);
		// The lock listener receives both icon ids along with the image view it updates.
		textLockView.setOnClickListener(new LockClickListener(this, lockImageView, contractLockId, btnLockImgId));
		passEdit.setOnFocusChangeListener(new PasswordFocusChangeListener(this, passwordLayout));

		// The login listener is handed the password field itself, not its current text, together
		// with the amount and account.
		LoginClickListener loginListener = new LoginClickListener(this, passEdit, fundAmoutSetting, CapitalAccount);
		CancelClickListener cancelListener = new CancelClickListener(this);

		String tmpTitleString = "";
		FutureInterfaceBean tmp = AppConstants.futureInterfaceMap.get(CapitalAccount);
		if (tmp != null)
			tmpTitleString = tmp.getFutureCName();
		putPwdDialog = new CustomDepthDialog(this, textEntryView, null, ActivityLogHelper.joinText(tmpTitleString, " ", fundAmoutSetting), titleResIdMine);
		putPwdDialog.addButton(MyApplication.getInstance().getResources().getString(R.string.trade_login), 2, loginListener);
		putPwdDialog.addButton(MyApplication.getInstance().getResources().getString(R.string.dialog_canle), 1, cancelListener);
		putPwdDialog.show();

		putPwdDialog.setOnDismissListener(new PasswordDialogDismissListener(this));
		putPwdDialog.setOnKeyListener(new PasswordDialogKeyListener(this));
		//设置宽度
		Window btDialogWindow = putPwdDialog.getWindow();
		WindowManager.LayoutParams p = btDialogWindow.getAttributes();
		p.width = DeviceInfo2.getDisplayMetrics2(btDialogWindow.getContext()).widthPixels;
		btDialogWindow.setAttributes(p);
		putPwdDialog.setContentPadding((int) (ActivityLogHelper.getDisplayMetrics(this).density * 2f + 0.5f),
				0,
				(int) (ActivityLogHelper.getDisplayMetrics(this).density * 2f + 0.5f),
				0);

		// The touch handler gets the window and its params only when touch adjustment is enabled.
		if (AppConstants.touchAdjustEnabled) {
			passEdit.setOnTouchListener(new PwdEditTouchListener(this, p, btDialogWindow));
		}
	}

	// The three handlers below share their names with other screens' handlers in this package,
	// so they are this screen's own nested classes.

	/** 切换账号列表关闭后，下次重新建立 */
	class AccountDialogDismissListener implements PopupWindow.OnDismissListener {
		/**
		 * The activity argument is unused. As inner classes, these handlers reach the activity
		 * through their enclosing instance.
		 */
		AccountDialogDismissListener(SelectTradingAccountActivity activity) {
		}

		@Override
		public void onDismiss() {
			// Clearing the field makes showChangeAccountDialog build a new dialog next time and
			// turns dismissAccoutDlg into a no-op.
			accountSelectDialog = null;
		}
	}

	/** 点帮助提示框本身即关闭它 */
	class HelpPopupClickListener implements View.OnClickListener {
		HelpPopupClickListener(SelectTradingAccountActivity activity) {
		}

		@Override
		public void onClick(View v) {
			if (popup_help != null && popup_help.isShowing()) {
				popup_help.dismiss();
			}
		}
	}

	/** 帮助提示框关闭后，帮助按钮换回未选中的图标 */
	class HelpPopupDismissListener implements PopupWindow.OnDismissListener {
		HelpPopupDismissListener(SelectTradingAccountActivity activity) {
		}

		@Override
		public void onDismiss() {
			if (custom_helpButton != null) {
				// Picks the unselected icon for the current theme, undoing the change
				// showHelpPopup made.
				custom_helpButton.updateIcon(AppConfig.isDarkTheme() ? R.drawable.ic_fund_setting_help : R.drawable.ic_fund_setting_help_light);
			}
		}
	}
}
