/*
 * Adds up the funds of several accounts, passed in the intent as "fundsList", and shows the
 * totals, with one entry per currency, in one of three panels: domestic name/value rows, WaiPan
 * columns, or PF bank OTC columns. onCreate merges the accounts with combileFundDetails, chooses
 * the panel and looks up its views, runs initData to turn the sum into display rows, and then
 * calls initViews to bind those rows to views. onResume calls initViews again and reuses the rows
 * from onCreate, so it rebinds views rather than rebuilding data. The row lists, the column view
 * lists and the currency flags are fields shared by these steps, and the currency toggles change
 * them through changeNationFlag and PFchangeNationFlag.
 */
package com.dorrazo.bamboo.screen.activity;

import android.content.Context;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import app.draw.util.common.AppUtils;
import app.quote.bean.RequestState;
import app.common.log.AppLogger;
import app.trade.login.TradeSessionHandler;
import app.trade.login.TraderManager;

import com.dorrazo.advanced.bambooutils.utils.BambooUtils;
import com.dorrazo.advanced.bambooutils.utils.SharedPrefsUtils;
import com.dorrazo.advanced.common.constants.AppConstants;
import com.dorrazo.advanced.common.utils.DeviceInfo2;
import com.dorrazo.advanced.communication.trade.response.FixLogoutResBean;
import com.dorrazo.advanced.communication.trade.struct.FutureInterfaceBean;
import com.dorrazo.advanced.trading.FundDetail;
import com.dorrazo.advanced.trading.FundDetailStruct;
import com.dorrazo.advanced.trading.TradeCache;
import com.dorrazo.advanced.trading.TradeDataManager;
import com.dorrazo.bamboo.R;
import com.dorrazo.bamboo.screen.common.CustomButtonWithAnimationBg;
import com.dorrazo.bamboo.screen.view.FundListItemView;
import com.dorrazo.bamboo.screen.view.FundListItemView2;
import com.dorrazo.bamboo.theme.colorUi.widget.ColorLinearLayout;
import com.dorrazo.bamboo.trans.service.BambooTradingService;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 将各个期货公司的资金账号的资金数据进行合并显示
 */
// 接收事件消息
@BindEventBus
public class FundsSumShowActivity extends BaseActivity {
	/**
	 * Label and value TextViews of the domestic panel, cached on the first fill; later initViews
	 * calls compare their length with fundValue to decide whether to look the views up again or
	 * only reset text.
	 */
	private TextView[] textNames;
	private TextView[] textValues;
	private ArrayList<FundDetailStruct> selFundDetails = new ArrayList<FundDetailStruct>();
	private LinearLayout content;
	private CustomButtonWithAnimationBg btn_back;
	private LinearLayout nameLinearLayout;
	private LinearLayout pfBankOTC_nameLinearLayout;
	private TextView accountNum;
	private ListView accountList;
	/**
	 * Label view ids of the domestic panel, matched by position with fundValuseId below; both
	 * arrays have 24 entries, and initViews indexes them up to fundValue's length.
	 */
	private int[] fundNamesId = new int[] { R.id.item_fund_time,
			R.id.item_fund_bizhong, R.id.item_fund_qichuquanyi,
			R.id.item_fund_dangqianquanyi, R.id.item_fund_shizhiquanyi,
			R.id.item_fund_qiquanshizhi, R.id.item_fund_keyongzijin,
			R.id.item_fund_zijinshiyonglv, R.id.item_fund_pingcangyingkui,
			R.id.item_fund_pingcangyingkuilv, R.id.item_fund_dingshifuying,
			R.id.item_fund_dingshifuyinglv, R.id.item_fund_baozhengjin,
			R.id.item_fund_guadanbaozhengjin, R.id.item_fund_dongjiezijin,
			R.id.item_fund_quanlijin, R.id.item_fund_shouxufei,
			R.id.item_fund_guadanshouxufei, R.id.item_fund_churujin,
			R.id.item_fund_kequzijin, R.id.item_fund_mort_gage_in,
			R.id.item_fund_mort_gage_out, R.id.item_fund_mort_gage_avaliable,
			R.id.item_mort_gage_able_fund };
	/**
	 * Loaded from fund_details_names only when the domestic panel is chosen; the label shown is
	 * the part after the first comma, so each entry needs at least one comma.
	 */
	private String[] fundNames;
	/**
	 * Point at fundNamesId and fundValuseId only on the domestic path, and stay null in the other
	 * modes.
	 */
	private int[] namesID;
	private int[] valueID;

	private int[] fundValuseId = new int[] { R.id.item_fund_time_value,
			R.id.item_fund_bizhong_value, R.id.item_fund_qichuquanyi_value,
			R.id.item_fund_dangqianquanyi_value,
			R.id.item_fund_shizhiquanyi_value, R.id.item_fund_qiquanshizhi_value,
			R.id.item_fund_keyongzijin_value, R.id.item_fund_zijinshiyonglv_value,
			R.id.item_fund_pingcangyingkui_value,
			R.id.item_fund_pingcangyingkuilv_value,
			R.id.item_fund_dingshifuying_value,
			R.id.item_fund_dingshifuyinglv_value,
			R.id.item_fund_baozhengjin_value,
			R.id.item_fund_guadanbaozhengjin_value,
			R.id.item_fund_dongjiezijin_value, R.id.item_fund_quanlijin_value,
			R.id.item_fund_shouxufei_value, R.id.item_fund_guadanshouxufei_value,
			R.id.item_fund_churujin_value, R.id.item_fund_kequzijin_value,
			R.id.item_fund_mort_gage_in_value,
			R.id.item_fund_mort_gage_out_value,
			R.id.item_fund_mort_gage_avaliable_value,
			R.id.item_mort_gage_able_fund_value };
	/**
	 * Values for the domestic single-account layout, one per fund_details_names entry; this stays
	 * null when there are no fund entries or when columns are used.
	 */
	private String[] fundValue;
	LinearLayout fundDetail;
	private ColorLinearLayout waiPanFundDetail;
	private LinearLayout pfBankOTCFundDetail;
	/**
	 * Attached in onCreate to both the account count and the unfold arrow of whichever panel is
	 * chosen.
	 */
	private View.OnClickListener openAccountsListener = new FundsSumUnfoldClickListener(this);

	ImageView unfoldBtn;
	LinearLayout accountsLayout;
	private View headDivider;
	/**
	 * Per-currency totals built once in onCreate; initData reads them and onResume does not
	 * rebuild them.
	 */
	private FundDetailStruct sumStruct;
	// several accounts whose money is in several entries: shown as columns in the WaiPan panel
	private boolean sumColumns;
	// 外盘资金
	List<FundListItemView> view_WanpanItem;
	String ACTIVITY_FLAG = "FundsSumShow";

	int height = 0;
	/**
	 * Rows for the WaiPan columns, one String[] per column; with sumColumns both lists are the
	 * same object, so the USD/HKD toggle shows the same first row either way.
	 */
	List<String[]> list_foundValue = new ArrayList<String[]>();
	List<String[]> list_topFoundValue = new ArrayList<String[]>();

	boolean isOpen = false;

	// 外盘银行OTC资金
	private List<String[]> PFList_foundValue = new ArrayList<String[]>();
	/**
	 * Candidate rows for the first PF column, chosen by index pfNationFlag; initData falls back to
	 * PFList_foundValue when this is empty.
	 */
	List<String[]> PFList_topFoundValue = new ArrayList<String[]>();
	List<FundListItemView2> view_PFItem;
	/**
	 * Looked up only on the PF path of onCreate, so it stays null in the other modes.
	 */
	private LinearLayout pfBankOTCContent;

	/**
	 * 将所有的资金账号数据整合起来
	 */
	private FundDetailStruct combileFundDetails(
			ArrayList<FundDetailStruct> values) {
		// Starts empty and receives one FundDetail per distinct currency name, in the order the
		// currencies are first met across the accounts.
		FundDetailStruct fundStruct = new FundDetailStruct();

		// Each name list mirrors its fund list: position i of list_currencyNames is the currency
		// of position i of fundStruct's fund list, and indexOf relies on that.
		ArrayList<String> list_currencyNames = new ArrayList<String>();
		ArrayList<String> list_hkCurrencyNames = new ArrayList<String>();
		Iterator<FundDetailStruct> mv = values.iterator();
		while (mv.hasNext()) {
			FundDetailStruct fr = mv.next();

			// The entry for the logged-in account, matched on both user name and session id, is
			// replaced by what TradeDataManager.buildFundDetailStruct returns instead of the
			// intent's copy.
			if (TradeSessionHandler.accountId.equals(fr.getUserName())
					&& TraderManager.sessionId.equals(fr.getFur())) {
				fr = TradeDataManager.buildFundDetailStruct();
			}

			// buildFundDetailStruct may return null, and that account then adds nothing to the
			// sum.
			if (null == fr) {
				continue;
			}
			// 综合资金账户
			ArrayList<FundDetail> comLists_aFundList = fundStruct.getFundList();

			for (int i = 0; i < fr.getFundList().size(); i++) {
				FundDetail c_fd = fr.getFundList().get(i); // 当前资金
				FundDetail o_fd;// 原有资金

				// For example, account A with USD and HKD entries and account B with USD only give
				// two totals, USD (A+B) then HKD (A), because B's USD finds index 0 and is added
				// into it.
				if (list_currencyNames.contains(c_fd.getCurrencyName())) {
					// 已经加入币种列表,获取当前已经加入综合账号列表的币种资金
					o_fd = comLists_aFundList.get(list_currencyNames
							.indexOf(c_fd.getCurrencyName()));
				} else {
					// 该币种未加入综合账号列表,需添加新的项

					o_fd = new FundDetail();
					o_fd.setCurrencyName(c_fd.getCurrencyName()); // 币种名称
					// The primary flag of a currency comes from the first account that has it, and
					// later accounts do not change it.
					o_fd.setPeimaryFlag(c_fd.isPeimaryFlag());
					comLists_aFundList.add(o_fd);
					list_currencyNames.add(c_fd.getCurrencyName());
				}

				combileTwoDetailDate(o_fd, c_fd);
			}

			// 获取综合账号的港币账户
			ArrayList<FundDetail> comLists_aFundList_HK = fundStruct
					.getHKFundList();
			// The HK entries are merged the same way but kept apart, with their own name list, so
			// a currency name can appear in both lists without mixing.
			for (int i = 0; i < fr.getHKFundList().size(); i++) {
				FundDetail c_fd = fr.getHKFundList().get(i); // 当前资金
				FundDetail o_fd;// 原有资金

				if (list_hkCurrencyNames.contains(c_fd.getCurrencyName())) {
					// 已经加入币种列表,获取当前已经加入综合账号列表的币种资金
					o_fd = comLists_aFundList_HK.get(list_hkCurrencyNames
							.indexOf(c_fd.getCurrencyName()));
				} else {

					// 该币种未加入综合账号列表,需添加新的项
					o_fd = new FundDetail();
					o_fd.setCurrencyName(c_fd.getCurrencyName()); // 币种名称
					o_fd.setPeimaryFlag(c_fd.isPeimaryFlag());
					comLists_aFundList_HK.add(o_fd);
					list_hkCurrencyNames.add(c_fd.getCurrencyName());
				}
				combileTwoDetailDate(o_fd, c_fd);
			}

		}

		return fundStruct;
	}

	/**
	 * 将第二个资金明细的各项数值累加到第一个上
	 */
	private void combileTwoDetailDate(FundDetail o_fd, FundDetail c_fd) {
		// Adds each of these twenty float fields of c_fd onto o_fd in place; any other field keeps
		// what o_fd was given when created. The sums are float, so totals beyond about seven
		// significant digits are rounded.
		float value1 = o_fd.getTodyJC();
		o_fd.setTodyJC(value1 + c_fd.getTodyJC());

		float value2 = o_fd.getDynainterests();
		o_fd.setDynainterests(value2 + c_fd.getDynainterests());

		float value3 = o_fd.getOptionMarketValue();
		o_fd.setOptionMarketValue(value3 + c_fd.getOptionMarketValue());

		float value4 = o_fd.getOptionValueOfMarket();
		o_fd.setOptionValueOfMarket(value4 + c_fd.getOptionValueOfMarket());

		float value5 = o_fd.getUsefullMoney();
		o_fd.setUsefullMoney(value5 + c_fd.getUsefullMoney());

		float value6 = o_fd.getAllDeposit();
		o_fd.setAllDeposit(value6 + c_fd.getAllDeposit());

		float value7 = o_fd.getFreezeFloat();
		o_fd.setFreezeFloat(value7 + c_fd.getFreezeFloat());

		float value8 = o_fd.getRealDropFloat();
		o_fd.setRealDropFloat(value8 + c_fd.getRealDropFloat());

		float value9 = o_fd.getInsAndouts();
		o_fd.setInsAndouts(value9 + c_fd.getInsAndouts());

		float value10 = o_fd.getFloatPL();
		o_fd.setFloatPL(value10 + c_fd.getFloatPL());

		float value11 = o_fd.getHitchBail();
		o_fd.setHitchBail(value11 + c_fd.getHitchBail());

		float value12 = o_fd.getAllFreezePri();
		o_fd.setAllFreezePri(value12 + c_fd.getAllFreezePri());

		float value13 = o_fd.getOptionRoyalty();
		o_fd.setOptionRoyalty(value13 + c_fd.getOptionRoyalty());

		float value14 = o_fd.getPoundage();
		o_fd.setPoundage(value14 + c_fd.getPoundage());

		float value15 = o_fd.getHitchPoundage();
		o_fd.setHitchPoundage(value15 + c_fd.getHitchPoundage());

		float value16 = o_fd.getmFetchBalance();
		o_fd.setmFetchBalance(value16 + c_fd.getmFetchBalance());
		
		float value17 = o_fd.getFundMortGageIn();
		o_fd.setFundMortGageIn(value17 + c_fd.getFundMortGageIn());
		
		float value18 = o_fd.getFundMortGageOut();
		o_fd.setFundMortGageOut(value18 + c_fd.getFundMortGageOut());
		
		float value19 = o_fd.getFundMortGageAvaliable();
		o_fd.setFundMortGageAvaliable(value19 + c_fd.getFundMortGageAvaliable());
		
		float value20 = o_fd.getMortGageAbleFund();
		o_fd.setMortGageAbleFund(value20 + c_fd.getMortGageAbleFund());
	}

	/**
	 * 初始化页面要显示的数据
	 */
	private void initData() {
		// With no fund entries, for example when the intent list is empty, nothing is built and
		// initViews falls through to its placeholder column.
		if (sumStruct != null && sumStruct.getFundList().size() > 0) {
			if (BambooUtils.isWaiPanMode()) {
				// The last flag picks which of two row sets is built; the first column later shows
				// one or the other depending on nationFlag.
				list_foundValue = TradeDataManager.buildFundRows(sumStruct, false,false);
				list_topFoundValue = TradeDataManager.buildFundRows(sumStruct, false, true);

			} else if(BambooUtils.isPfBankOTCMode()){
				PFList_foundValue = TradeDataManager.buildForeignFundRows(sumStruct, false);
				PFList_topFoundValue = TradeDataManager.buildForeignFundRows(sumStruct, true);
				// no currency of the account to total in (TradeCache.getAccountInfo is empty): the first column shows the lines
				if (PFList_topFoundValue.isEmpty()) PFList_topFoundValue = PFList_foundValue;

			}else{
				// In the domestic layout, several accounts' entries are shown as columns. One
				// account is shown as name/value rows, sized to the number of fund_details_names
				// entries, of its first entry: with several (a special-market account's sum line,
				// 人民币合计, then its fund lines) that is the sum.
				if (sumColumns) {
					list_foundValue = list_topFoundValue = TradeDataManager.buildFundRows(sumStruct, true,false);
				} else {
					fundValue = TradeDataManager.buildFundRow(sumStruct,
							fundNames.length);
				}
			}

		}
	}

	/*
	 * 更新资金界面
	 */
	private void initViews() {

		// Column layouts are used in WaiPan mode, PF mode, when crude accounts exist or when
		// several accounts give several currencies; everything else uses the domestic name/value
		// rows.
		if (BambooUtils.isWaiPanMode() || TradeCache.getCurrencyMoneyList().size() > 0 || BambooUtils.isPfBankOTCMode() || sumColumns) {
			if (list_foundValue != null && list_foundValue.size() > 0) {
				// Same number of columns as rows, as on the onResume call after onCreate: only
				// rebind data, without removing, re-adding or re-measuring views.
				if (view_WanpanItem.size() == list_foundValue.size()) {
					for (int i = 0; i < list_foundValue.size(); i++) {
						// The first column gets the currency switch only when there are no crude
						// accounts; nationFlag "USD" shows the row from list_foundValue and any
						// other value shows the row from list_topFoundValue.
						if (i == 0
								&& TradeCache.getCurrencyMoneyList().size() <= 0) {
							// 由于美元和港币同时显示，我们用检测到点击不同的布局，来给账户初始化不用的币种，和点击时切换显示
							if (nationFlag.equals("USD")) {
								view_WanpanItem.get(0).bindFundData(
										list_foundValue.get(0));
							} else {
								view_WanpanItem.get(0).bindFundData(
										list_topFoundValue.get(0));
							}
							view_WanpanItem.get(0).setOnCurrencyClickListener(
									new NationFlagClickListener(this));
						} else {
							view_WanpanItem.get(i).bindFundData(list_foundValue.get(i));
						}

					}

				} else {
					// The column count changed, or no columns exist yet: drop every old column
					// from content and build one per row.
					if (view_WanpanItem.size() > 0) {
						for (int i = 0; i < view_WanpanItem.size(); i++) {
							content.removeView(view_WanpanItem.get(i));
						}
						view_WanpanItem.clear();
					}
					int width = 0;
					FundListItemView flItemView;
					// UNSPECIFIED specs make each column report its natural width, which the width
					// sums below use.
					int w = View.MeasureSpec.makeMeasureSpec(0,
							View.MeasureSpec.UNSPECIFIED);
					int h = View.MeasureSpec.makeMeasureSpec(0,
							View.MeasureSpec.UNSPECIFIED);
					for (int j = 0; j < list_foundValue.size(); j++) {
						flItemView = new FundListItemView(this);
						if (j == 0
								&& TradeCache.getCurrencyMoneyList().size() <= 0) {
							// 由于美元和港币同时显示，我们用检测到点击不同的布局，来给账户初始化不用的币种，和点击时切换显示
							if (nationFlag.equals("USD")) {
								flItemView.bindFundData(list_foundValue.get(0));
							} else {
								flItemView.bindFundData(list_topFoundValue.get(0));
							}
							flItemView
									.setOnCurrencyClickListener(new FundsSumToggleListener(
											this, flItemView));
						} else {
							flItemView.bindFundData(list_foundValue.get(j));
						}

						int size = list_foundValue.size();
						// One column: the name column takes the rest of the screen; for example, a
						// 1080 px screen and a 360 px column leave 720 px for the names, and
						// textname_1 is set to match_parent to fill it.
						if (size == 1) {
							flItemView.measure(w, h);
							int itemWidth = flItemView.getMeasuredWidth();

							TextView t = (TextView) findViewById(R.id.textname_1);

							t.getLayoutParams().width = -1;
							LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
									getWindowManager().getDefaultDisplay()
											.getWidth()
											- itemWidth,
									LinearLayout.LayoutParams.MATCH_PARENT);

							nameLinearLayout.setLayoutParams(params);
							content.addView(flItemView);
							view_WanpanItem.add(j, flItemView);
						} else {
							flItemView.measure(w, h);
							width += flItemView.getMeasuredWidth();
							content.addView(flItemView);
							view_WanpanItem.add(j, flItemView);
						}

					}
					// With several columns, the name column is widened only when everything
					// together is narrower than the screen. For example, on a 1080 px screen with
					// columns totalling 600 px and names measuring 300 px, 900 is less than 1080,
					// so the names are set to 480 px. When the total is wider, the names keep their
					// natural width (left as wrap_content, the shown match_parent dividers would
					// stretch them to the screen's width) and the columns scroll sideways.
					if (list_foundValue.size() > 1) {
						nameLinearLayout.measure(w, h);
						// 各列总宽度不足屏幕宽度时，由名称列补足剩余宽度
						LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
								Math.max(nameLinearLayout.getMeasuredWidth(), getWindowManager()
										.getDefaultDisplay().getWidth() - width),
								LinearLayout.LayoutParams.MATCH_PARENT);
						nameLinearLayout.setLayoutParams(params);
					}
				}
			}
			else if (PFList_foundValue != null && PFList_foundValue.size() > 0 && BambooUtils.isPfBankOTCMode()) {
				// PF columns follow the same reuse-or-rebuild rule as the WaiPan columns, but bind
				// through bindData and use pfBankOTCContent.
				if (view_PFItem.size() == PFList_foundValue.size()) {
					for (int i = 0; i < PFList_foundValue.size(); i++) {
						if (i == 0  && TradeCache.getCurrencyMoneyList()
								.size() <= 0) {
							// A saved index past the end falls back to the first row; for example,
							// a flag of 3 with two top rows becomes 0 before the get.
							if (PFList_topFoundValue.size() <= pfNationFlag) {
								pfNationFlag = 0;
							}
							view_PFItem.get(0).bindData(PFList_topFoundValue.get(pfNationFlag));
							view_PFItem.get(0).setItemClickListener(
									new NationFlagClickListener2(this));
							
						} else {
							view_PFItem.get(i).bindData(PFList_foundValue.get(i));
						}
					}
				} else {
					if (view_PFItem.size() > 0) {
						for (int i = 0; i < view_PFItem.size(); i++) {
							pfBankOTCContent.removeView(view_PFItem.get(i));
						}
						view_PFItem.clear();
					}
					int width = 0;
					FundListItemView2 flItemView;
					int w = View.MeasureSpec.makeMeasureSpec(0,
							View.MeasureSpec.UNSPECIFIED);
					int h = View.MeasureSpec.makeMeasureSpec(0,
							View.MeasureSpec.UNSPECIFIED);
					for (int j = 0; j < PFList_foundValue.size(); j++) {
						flItemView = new FundListItemView2(this);
						if (j == 0    && TradeCache.getCurrencyMoneyList()
								.size() <= 0) {
							if (PFList_topFoundValue.size() <= pfNationFlag) {
								pfNationFlag = 0;
							}
							flItemView
									.bindData(PFList_topFoundValue.get(pfNationFlag));
							flItemView
									.setItemClickListener(new FundsNationClickListener(this,flItemView));
						} else {
							flItemView.bindData(PFList_foundValue.get(j));
						}

						int size = PFList_foundValue.size();
						if (size == 1) {
							flItemView.measure(w, h);
							int itemWidth = flItemView.getMeasuredWidth();

							LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
									getWindowManager().getDefaultDisplay()
											.getWidth()
											- itemWidth,
									LinearLayout.LayoutParams.MATCH_PARENT);

							pfBankOTC_nameLinearLayout.setLayoutParams(params);
							pfBankOTCContent.addView(flItemView);
							view_PFItem.add(j, flItemView);
						} else {
							flItemView.measure(w, h);
							width += flItemView.getMeasuredWidth();
							pfBankOTCContent.addView(flItemView);
							view_PFItem.add(j, flItemView);
						}

					}
					// Unlike the WaiPan path, the PF name column is resized only when everything
					// fits; for example, on 1080 px with columns of 600 px and names of 300 px it
					// becomes 480 px, while columns of 900 px leave the names as they are.
					if (PFList_foundValue.size() > 1) {
						pfBankOTC_nameLinearLayout.measure(w, h);
						// 各列总宽度不足屏幕宽度时，由名称列补足剩余宽度
						if (pfBankOTC_nameLinearLayout.getMeasuredWidth()
								+ width < getWindowManager().getDefaultDisplay()
								.getWidth()) {
							LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
									getWindowManager().getDefaultDisplay()
											.getWidth() - width,
									LinearLayout.LayoutParams.MATCH_PARENT);
							pfBankOTC_nameLinearLayout.setLayoutParams(params);
						}
					}
				}
			} else if (view_PFItem.isEmpty() && view_WanpanItem.isEmpty()) {
				if (BambooUtils.isPfBankOTCMode()) {
					FundListItemView2 flItemView = new FundListItemView2(this);
					
					flItemView.measure(View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED), View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
		
					int width = flItemView.getMeasuredWidth();
					LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
							getWindowManager().getDefaultDisplay().getWidth()-width,
							LinearLayout.LayoutParams.MATCH_PARENT);
		
					pfBankOTC_nameLinearLayout.setLayoutParams(params);
					
					pfBankOTCContent.addView(flItemView);
					view_PFItem.add(flItemView);
					
					
				} else {
					FundListItemView flItemView = new FundListItemView(this);
					flItemView.measure(View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED), View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
		
					int width = flItemView.getMeasuredWidth();
					LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
							getWindowManager().getDefaultDisplay().getWidth()-width,
							LinearLayout.LayoutParams.MATCH_PARENT);
		
					nameLinearLayout.setLayoutParams(params);
					
					content.addView(flItemView);
					view_WanpanItem.add(flItemView);
					
				}
				
			}

		} else {

			if (fundNames != null && fundValue != null) {
				if (fundNames.length > 0 && fundValue.length > 0) {
					int len = fundValue.length;
					// Null on the first call from onCreate, so the views are looked up and the
					// pre-draw listeners registered; the onResume call then has matching lengths
					// and only resets the text.
					if (textNames != null && textValues != null) {
						if (textNames.length != len
								|| textValues.length != len) {
							// 更新页面布局
							textNames = new TextView[len];
							textValues = new TextView[len];

							TextView textName;

							TextView textValue;
							for (int i = 0; i < len; i++) {
								textName = (TextView) findViewById(namesID[i]);
								textValue = (TextView) findViewById(valueID[i]);

								// 更新数据
								textName.setText(fundNames[i]);
								textValue.setText(fundValue[i]);

								textNames[i] = textName;
								textValues[i] = textName;
							}

						} else {
							// Same views as before: only the label text (after the comma) and the
							// value change.
							for (int i = 0; i < len; i++) {
								textNames[i].setText(fundNames[i].split(",")[1]);
								textValues[i].setText(fundValue[i]);
							}
						}
					} else {
						textNames = new TextView[len];
						textValues = new TextView[len];

						TextView textName;
						TextView textValue;
						// One PreDrawHeightListener per name/value pair is added to the panel's
						// view tree observer, so each runs before the panel is drawn; they are
						// added only on this first-fill path.
						ViewTreeObserver vto = fundDetail.getViewTreeObserver();
						for (int i = 0; i < len; i++) {
							textName = (TextView) findViewById(namesID[i]);
							textValue = (TextView) findViewById(valueID[i]);
							
							PreDrawHeightListener predrawListener = new PreDrawHeightListener(this,textValue,textName);
							vto.addOnPreDrawListener(predrawListener);
							
							textName.setText(fundNames[i].split(",")[1]);
							textValue.setText(fundValue[i]);

							textNames[i] = textName;
							textValues[i] = textValue;
						}

					}

				}
			} else {
				if (BambooUtils.isPfBankOTCMode()) {
					FundListItemView2 flItemView = new FundListItemView2(this);

					flItemView.measure(View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED), View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));

					int width = flItemView.getMeasuredWidth();
					LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
							getWindowManager().getDefaultDisplay().getWidth()-width,
							LinearLayout.LayoutParams.MATCH_PARENT);

					pfBankOTC_nameLinearLayout.setLayoutParams(params);

					pfBankOTCContent.addView(flItemView);
					view_PFItem.add(flItemView);
				}
			}

		}
	}

	/*
	 * 重置按钮颜色
	 */
	private void resetButton() {
		try {
			// isThemeChanging comes from the base activity; theme preference 1 keeps the default
			// icon and orange, and any other value uses the light variants.
			if (this.isThemeChanging) {
				if (SharedPrefsUtils.getInt(
						"theme", 1) != 1) {
					btn_back.updateIcon(R.drawable.ic_back_light);
					btn_back.setColorRes(R.color.color_orange_fc7f4d);
				} else {
					btn_back.updateIcon(R.drawable.ic_back);
					btn_back.setColorRes(R.color.color_orange);
				}

			}
			// The flag is cleared both after a normal run and in the catch, so the icon is updated
			// at most once per theme change.
			this.isThemeChanging = false;
		} catch (Exception e) {
			AppLogger.logException("画线下单参数设置界面切换皮肤后onResume时报错",e,false);
			this.isThemeChanging = false;
		}
	}

	// 设置币种
	String nationFlag = "USD";
	/**
	 * Index into PFList_topFoundValue for the first PF column, read from savePFCurrencyCode in
	 * onCreate and clamped to 0 by initViews when out of range.
	 */
	int pfNationFlag = 0;

	/**
	 * Swaps between the two codes, saves the new one and shows a 2-second toast; the column shows
	 * the other row the next time initViews binds column 0.
	 */
	public void changeNationFlag() {
		if (nationFlag.equals("USD")) {
			nationFlag = "HKD";
			AppUtils.saveStringPref("saveCurrencyCode",nationFlag);
			BambooUtils.showCustomToast(0, FundsSumShowActivity.this,
					getResources().getString(R.string.fund_change_hkd),
					2000,0);
		} else {
			nationFlag = "USD";
			AppUtils.saveStringPref("saveCurrencyCode",nationFlag);
			BambooUtils.showCustomToast(0, FundsSumShowActivity.this,
					getResources().getString(R.string.fund_change_usd),
					2000,0);
		}
	}

	public void PFchangeNationFlag(int pos) {
		// Moves to the next top row and wraps; for example, with three rows, pos 0 gives 1 and pos
		// 2 gives 3, which equals the size and becomes 0.
		int temp = pos + 1;
		if (PFList_topFoundValue.size() == temp) {
			pfNationFlag = 0;
		}else{
			pfNationFlag = temp;
		}
		// The unwrapped value is saved, so after a wrap "3" is stored and the next onCreate reads
		// 3, which initViews then clamps back to 0.
		AppUtils.saveStringPref("savePFCurrencyCode", temp+"");
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		AppUtils.appendAndLog(AppUtils.newBuilder("GoPage|"),
				ACTIVITY_FLAG);
		super.onCreate(savedInstanceState);
		// When isRestar reports true, onCreate stops here, before any view or field below is set
		// up.
		if (isRestar()) {
			return;
		}
		// Registers this screen as the trading service's current context.
		BambooTradingService.currentContext = this;
		
		TextView titleView = (TextView) AppUtils.setLayoutAndFindView(this,R.layout.act_funds_sum_show, this, R.id.act_title);

		titleView.setText(getResources().getString(R.string.title_funds_sum));
		

		// 读取配置币种
		if (AppUtils.isPrefsReady()) {
			// The saved currency is read only when preferences are ready; otherwise the defaults
			// "USD" and 0 stay.
			nationFlag = AppUtils.getStringPref("saveCurrencyCode", "USD");
			if(BambooUtils.isPfBankOTCMode()){
				// The stored value is written by PFchangeNationFlag as a decimal string, which
				// parseInt expects.
				pfNationFlag = Integer.parseInt(AppUtils.getStringPref("savePFCurrencyCode", "0"));
			}
		}
		
		btn_back = (CustomButtonWithAnimationBg) findViewById(R.id.act_title_left_btn);
		// A 10 dp padding turned into pixels; for example, density 3.0 gives 30 px on every side
		// of the back icon.
		int padding = (int) (DeviceInfo2.displayMetrics.density * 10.0F);
		btn_back.setupIcon(true,R.drawable.ic_back, R.color.color_orange, padding, padding, padding, padding, new FundsSumBackClickListener(this));

		if (SharedPrefsUtils.getInt(
				"theme", 1) != 1) {
			btn_back.updateIcon(R.drawable.ic_back_light);
			btn_back.setColorRes(R.color.color_orange_fc7f4d);
		}


		fundDetail = (LinearLayout) findViewById(R.id.fund_detial);
		waiPanFundDetail = (ColorLinearLayout) findViewById(R.id.waipan_fund_detial);
		pfBankOTCFundDetail = (LinearLayout) findViewById(R.id.pfBank_OTC_fund_detail);

		view_WanpanItem = new ArrayList<FundListItemView>();
		view_PFItem = new ArrayList<FundListItemView2>();
		// A missing extra becomes an empty list, so the sum has no entries and the count shows
		// zero.
		selFundDetails = getIntent().getParcelableArrayListExtra("fundsList");
		if (selFundDetails == null) {
			selFundDetails = new ArrayList<FundDetailStruct>();
		}
		sumStruct = combileFundDetails(selFundDetails);// 综合账号的资金明细
		// For example, two accounts whose combined sum holds USD and CNY entries give true, while
		// two accounts that together hold only CNY give a one-entry sum and false; PF mode is
		// always false.
		sumColumns = !BambooUtils.isPfBankOTCMode() && selFundDetails.size() > 1 && sumStruct.getFundList().size() > 1;
		// the count and the unfold square are those of the panel that will show the figures
		if (BambooUtils.isWaiPanMode() || sumColumns) {
			accountNum = (TextView) waiPanFundDetail.findViewById(R.id.accountNumWai);
			unfoldBtn = (ImageView) waiPanFundDetail.findViewById(R.id.unfoldBtnWai);
			accountsLayout = (LinearLayout) waiPanFundDetail.findViewById(R.id.accountsWai);
			accountList = (ListView) accountsLayout.findViewById(R.id.accountListWai);
			headDivider = (View) waiPanFundDetail.findViewById(R.id.headDividerWai);

			
		} else if(BambooUtils.isPfBankOTCMode()){
			accountNum = (TextView) pfBankOTCFundDetail.findViewById(R.id.accountNumOTC);
			unfoldBtn = (ImageView) pfBankOTCFundDetail.findViewById(R.id.unfoldBtnOTC);
			accountsLayout = (LinearLayout) pfBankOTCFundDetail.findViewById(R.id.accountsOTC);
			accountList = (ListView) accountsLayout.findViewById(R.id.accountListOTC);
			headDivider = (View) pfBankOTCFundDetail.findViewById(R.id.headDividerOTC);
			
		}else {
			accountNum = (TextView) fundDetail.findViewById(R.id.accountNum);
			unfoldBtn = (ImageView) fundDetail.findViewById(R.id.unfoldBtn);
			accountsLayout = (LinearLayout) fundDetail.findViewById(R.id.accounts);
			accountList = (ListView) accountsLayout.findViewById(R.id.accountList);
			headDivider = (View) fundDetail.findViewById(R.id.headDivider);
			fundNames = getResources().getStringArray(R.array.fund_details_names);
			namesID = fundNamesId;
			valueID = fundValuseId;
		}

		// Keys are "userName,fur"; the adapter shows the part of the value before its first comma.
		// A missing map becomes empty, so user names are shown instead.
		HashMap<String, String> phoneUser = (HashMap<String, String>) getIntent()
				.getSerializableExtra("phoneUser");
		if (phoneUser == null) {
			phoneUser = new HashMap<String, String>();
		}
		// Shows the number of accounts merged, for example "（3）个" for three.
		accountNum.setText(AppUtils.builderOf("（").append(selFundDetails.size()).append("）个").toString());

		// The list gets a fixed height of 25 dp per account plus 10 dp; for example, density 2 and
		// three accounts give 50*3+20 = 170 px, enough for every row without scrolling.
		int mFlagHeight = (int) (25 * DeviceInfo2.displayMetrics.density);
		int mHeight = mFlagHeight * selFundDetails.size()
				+ (int) (10 * DeviceInfo2.displayMetrics.density);

		accountList.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, mHeight));

		accountList.setAdapter(new MyAdapter(this, selFundDetails, phoneUser));
		// Theme 1 uses the dark arrow; other themes use the light arrow and show the header
		// divider.
		if (SharedPrefsUtils.getInt("theme", 1) == 1) {
			unfoldBtn.setImageResource(R.drawable.trade_log_time_img_down);
		} else {
			unfoldBtn.setImageResource(R.drawable.trade_log_time_img_down_light);
			headDivider.setVisibility(View.VISIBLE);

		}

		accountNum.setOnClickListener(openAccountsListener);
		unfoldBtn.setOnClickListener(openAccountsListener);
		// initData touches no views, so it can run before the panel is chosen, but it must finish
		// before initViews reads the row fields.
		initData();
		
		// This chooses the detail panel. PF bank OTC mode always uses its own panel. Outside
		// WaiPan mode with no crude accounts and no columns, the domestic panel is used. Everything else uses the
		// WaiPan panel. content and nameLinearLayout are looked up only on the WaiPan path, and
		// pfBankOTCContent only on the PF path. initViews must run after these lookups.
		if ((!BambooUtils.isWaiPanMode() && TradeCache.getCurrencyMoneyList()
				.size() <= 0 && !sumColumns)|| BambooUtils.isPfBankOTCMode()) {
			if(BambooUtils.isPfBankOTCMode()){
				pfBankOTCFundDetail.setVisibility(View.VISIBLE);
				waiPanFundDetail.setVisibility(View.GONE);
				fundDetail.setVisibility(View.GONE);
				
				pfBankOTCContent = (LinearLayout) findViewById(R.id.pfBank_OTC_content);
				pfBankOTC_nameLinearLayout = (LinearLayout) findViewById(R.id.pfBank_OTC_textName);
			}else{
				waiPanFundDetail.setVisibility(View.GONE);
				fundDetail.setVisibility(View.VISIBLE);
				pfBankOTCFundDetail.setVisibility(View.GONE);
			}

		} else {

			waiPanFundDetail.setVisibility(View.VISIBLE);
			fundDetail.setVisibility(View.GONE);
			if (pfBankOTCFundDetail.getVisibility() == View.VISIBLE) {
				pfBankOTCFundDetail.setVisibility(View.GONE);
			}

			// These lookups are what initViews' column path adds views to and resizes; they happen
			// only on this branch.
			content = (LinearLayout) findViewById(R.id.content);
			nameLinearLayout = (LinearLayout) findViewById(R.id.textName);
			// Crude accounts and several accounts' columns (their long rows) need the extra name rows
			// and dividers, and use different labels for floating profit and its rate.
			if (TradeCache.getCurrencyMoneyList().size()>0 || sumColumns) {
				nameLinearLayout.findViewById(R.id.crudeDivide1).setVisibility(View.VISIBLE);
				nameLinearLayout.findViewById(R.id.crudeDivide2).setVisibility(View.VISIBLE);
				nameLinearLayout.findViewById(R.id.crudeDivide3).setVisibility(View.VISIBLE);
				nameLinearLayout.findViewById(R.id.crudeDivide4).setVisibility(View.VISIBLE);
				nameLinearLayout.findViewById(R.id.crudeText1).setVisibility(View.VISIBLE);
				nameLinearLayout.findViewById(R.id.crudeText2).setVisibility(View.VISIBLE);
				nameLinearLayout.findViewById(R.id.crudeText3).setVisibility(View.VISIBLE);
				nameLinearLayout.findViewById(R.id.crudeText4).setVisibility(View.VISIBLE);
				
				nameLinearLayout.findViewById(R.id.crudeDivide5).setVisibility(View.VISIBLE);
				nameLinearLayout.findViewById(R.id.crudeDivide6).setVisibility(View.VISIBLE);
				nameLinearLayout.findViewById(R.id.crudeDivide7).setVisibility(View.VISIBLE);
				nameLinearLayout.findViewById(R.id.crudeDivide8).setVisibility(View.VISIBLE);
				nameLinearLayout.findViewById(R.id.crudeText5).setVisibility(View.VISIBLE);
				nameLinearLayout.findViewById(R.id.crudeText6).setVisibility(View.VISIBLE);
				nameLinearLayout.findViewById(R.id.crudeText7).setVisibility(View.VISIBLE);
				nameLinearLayout.findViewById(R.id.crudeText8).setVisibility(View.VISIBLE);
				AppUtils.setTextRes(R.string.stareMarketFloatGain, (TextView) nameLinearLayout.findViewById(R.id.floatPLText));
				AppUtils.setTextRes(R.string.stareMarketFloatGainRate, (TextView) nameLinearLayout.findViewById(R.id.floatPLPercentText));
			}
		}

		// onResume follows onCreate and calls initViews again, so on the first display the views
		// are built here and rebound there.
		initViews();

	}

	/**
	 * Fills the unfolding account list with one text row per merged account.
	 */
	public class MyAdapter extends BaseAdapter {

		private LayoutInflater mInflater;
		private HashMap<String, String> phoneMap;
		private ArrayList<FundDetailStruct> data = new ArrayList<FundDetailStruct>();

		public MyAdapter(Context context, ArrayList<FundDetailStruct> fundsList,
				HashMap<String, String> phoneUser) {

			this.mInflater = LayoutInflater.from(context);
			// The adapter keeps the caller's list itself, which is the activity's selFundDetails.
			this.data = fundsList;
			this.phoneMap = phoneUser;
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

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {

			// A new row is inflated on every call, and the layout's root must be a TextView
			// because it is cast below.
			View view = mInflater.inflate(R.layout.funds_sum_account_text, null);
			FundDetailStruct fundStruct = data.get(position);
			// Looked up by the account's fur; an unknown key shows "----" instead of a name.
			FutureInterfaceBean maps = AppConstants.futureInterfaceMap
					.get(fundStruct.getFur());
			if (null != maps) {
				// With a phone entry for this account, the text is getFutureCName, two spaces, and
				// the part of the entry before its first comma; otherwise the user name follows
				// the name.
				if (null != phoneMap
						&& phoneMap.containsKey(fundStruct.getUserName()
								+ "," + fundStruct.getFur())) {
					String userPhone = phoneMap.get(
							fundStruct.getUserName() + ","
									+ fundStruct.getFur()).split(",")[0];

					String Str = maps.getFutureCName() + "  " + userPhone;
					((TextView) view).setText(Str);
				} else {
					String userPhone = fundStruct.getUserName();
					String Str = maps.getFutureCName() + "  " + userPhone;
					((TextView) view).setText(Str);
				}
			} else {
				((TextView) view).setText("----");
			}
			return view;
		}

	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent msg) {
		// Back closes the screen with the return animation and consumes the key; every other key
		// goes to the default handling.
		switch (keyCode) {
		case KeyEvent.KEYCODE_BACK:
			this.finishImpl();
			this.animationActivityGoBack();
			return true;
		}

		return super.onKeyDown(keyCode, msg);
	}

	/***
	 * 自定义的Toast消息
	 * 
	 * @param msgId
	 * @param length
	 */
	@Override
	public void showMyCusttomToast(String msgId, int length) {
		// Shows the message with gravity argument 0, as changeNationFlag does.
		int gravity = 0;
		BambooUtils.showCustomToast(gravity, FundsSumShowActivity.this, msgId, length, 0);
	}

	@Override
	protected void onResume() {
		// Runs after onCreate and on every return to the screen; it rebinds the rows built in
		// onCreate, because initData is not run again.
		super.onResume();
		// 重置按钮颜色
		this.resetButton();
		// Reuses views when the column or row counts still match, so repeated resumes do not add
		// extra columns.
		initViews();
	}

	/**
	 * Delivered on the main thread, as ThreadMode.MAIN asks of EventBus; the handler only reads
	 * the event's name.
	 */
	@Subscribe(threadMode = ThreadMode.MAIN)
	public void onTradeRelatedEvent(RequestState requestState) {
		@SuppressWarnings("unused")
		String name = requestState.getName();
	}

	@Override
	public void showLogoutDialog(FixLogoutResBean fixLogoutResBean)
			throws Exception {
		super.showLogoutDialog(fixLogoutResBean);
		// The dismiss listener is attached only if the base class actually left the logout dialog
		// showing.
		if (dialogLogout != null && dialogLogout.isShowing()) {
			dialogLogout
					.setOnDismissListener(new FundsSumDismissListener2(this));
		}
	}

}
