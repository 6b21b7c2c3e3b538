/*
 * Shows a list of breeds, each with its default point value, for one market. initData copies the
 * cached market list and overlays breed values saved by SetInfoManager. It keeps the first market
 * with tradeId "31" and marketId "16" as breedGroup, and groups contracts from MabiaoManager under
 * their breed's key in breedContracts. onCreate must run initData before showBreeds, since
 * BreedAdapter reads both breedGroup and breedContracts. Value taps go to
 * PFDefaultPointClickListener, and showInputPopup opens one shared PanelHost and raises the list
 * when the popup would cover the tapped row.
 */
package com.dorrazo.bamboo.sets;

import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import app.common.log.AppLogger;
import app.market.option.MabiaoManager;
import app.trade.login.TraderManager;
import app.serverip.ContractCache;
import app.serverip.ServerIpSelector;
import c.h.c.d.theme.anim.StatusBarTheme;
import app.draw.util.common.AppUtils;

import com.dorrazo.advanced.bambooutils.utils.SetInfoManager;
import com.dorrazo.advanced.bambooutils.utils.ThemePrefs;
import com.dorrazo.advanced.bambooutils.utils.TradeUtils;
import com.dorrazo.advanced.common.utils.DeviceInfo2;
import com.dorrazo.advanced.communication.market.struct.ConditionInfo;
import com.dorrazo.advanced.communication.market.struct.ContractBean;
import com.dorrazo.advanced.communication.market.struct.MarketTradeInfo;
import com.dorrazo.advanced.communication.market.struct.SetInfoBreedJson;
import com.dorrazo.advanced.communication.market.struct.SetInfoContractJson;
import com.dorrazo.bamboo.R;
import com.dorrazo.bamboo.bizlogic.io.ContractGroup;
import com.dorrazo.bamboo.screen.activity.BaseActivity;
import com.dorrazo.bamboo.screen.common.PanelHost;
import com.dorrazo.bamboo.screen.common.CustomButtonWithAnimationBg;
import com.dorrazo.bamboo.screen.common.InputUseTextView;
import com.dorrazo.bamboo.screen.common.SelfAdaptionTextView;
import com.dorrazo.bamboo.trans.option.MyApplication;
import com.dorrazo.bamboo.trans.service.BambooTradingService;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Set;

public class PFDefaultPointActivity extends BaseActivity {
	/**
	 * Tag written into the page-entry and back-key log lines.
	 */
	String pageTag = "PFDP";

	private CustomButtonWithAnimationBg backButton;
	private ListView breedListView;
	/**
	 * Filled with the current screen size on each showInputPopup call, not here.
	 */
	DisplayMetrics metrics;
	ArrayList<MarketTradeInfo> breeds;
	PFDefaultPointActivity.BreedAdapter adapter;
	/**
	 * Created lazily by the first showInputPopup call and reused afterwards; null until then.
	 */
	PanelHost inputPopup;
	/**
	 * Replaced in initData by ContractCache.specialContracts; applyMarketConfig matches its keys
	 * by the prefix marketId_pMark.
	 */
	private Map<String, ConditionInfo> marketInfos = new HashMap<>();
	SetInfoManager pointCache = null;
	/**
	 * The one market entry shown on screen; it stays null if initData finds no match, and the
	 * adapter then shows no rows.
	 */
	ContractGroup breedGroup;
	/**
	 * Contracts grouped under their breed's getKey(); filled once in initData.
	 */
	public HashMap<String, ArrayList<SetInfoContractJson>> breedContracts;

	LinearLayout breedListLayout;
	FrameLayout rootView = null;

	private View.OnClickListener inputClickListener = new PFDefaultPointClickListener(PFDefaultPointActivity.this);

	int unusedIndex = 0;
	/**
	 * While true, getView inflates fresh rows instead of reusing recycled ones; refreshItems sets
	 * it and getView clears it once refreshCount reaches the row count.
	 */
	private boolean refreshing = false;
	private int refreshCount = 0;

	/**
	 * Must run before showBreeds. Works on breedInfo.copy() results rather than the cached entries
	 * themselves.
	 */
	public void initData() {
		pointCache = new SetInfoManager();
		breeds = new ArrayList<MarketTradeInfo>();
		MarketTradeInfo breedInfo = null;
		Iterator<MarketTradeInfo> iter = ContractCache.markets.iterator();
		while (iter.hasNext()) {
			breedInfo = iter.next();
			breeds.add(breedInfo.copy());
		}
		marketInfos = ContractCache.specialContracts;
		SetInfoBreedJson tempBreedInfo;
		SetInfoBreedJson savedBreedInfo;
		String temp;
		int code;
		for (iter = breeds.iterator(); iter.hasNext(); ) {
			for (Iterator<SetInfoBreedJson> iterator = iter.next().breeds.iterator(); iterator.hasNext(); ) {
				tempBreedInfo = iterator.next();
				// A null marketId counts as 0; a non-numeric one throws NumberFormatException out
				// of initData.
				code = (temp = tempBreedInfo.marketId) != null ? Integer.parseInt(temp) : 0;
				// For auction markets the saved-value lookup uses the key with every "/" replaced
				// by "_"; other markets use getKey() as is.
				if (TradeUtils.isAuction(code)) {
					savedBreedInfo = pointCache.readBreedJson2(tempBreedInfo.getKey().replace("/", "_"));
				} else {
					savedBreedInfo = pointCache.readBreedJson2(tempBreedInfo.getKey());
				}
				// Breeds with nothing saved keep the values from the cache copy.
				if (savedBreedInfo == null) {
					continue;
				}
				tempBreedInfo.bidSuperPrice = savedBreedInfo.bidSuperPrice;
				tempBreedInfo.askSuperPrice = savedBreedInfo.askSuperPrice;
				tempBreedInfo.stopLoss = savedBreedInfo.stopLoss;
				tempBreedInfo.stopWin = savedBreedInfo.stopWin;
				tempBreedInfo.lossPoint = savedBreedInfo.lossPoint;
				tempBreedInfo.profitPoint = savedBreedInfo.profitPoint;
				tempBreedInfo.orderVol = savedBreedInfo.orderVol;
				tempBreedInfo.otcDefaultPoint = savedBreedInfo.otcDefaultPoint;
			}
		}
		Iterator<MarketTradeInfo> iterat;
		for (iterat = breeds.iterator(); iterat.hasNext(); ) {
			breedInfo = iterat.next();
			// With ipMode "40" the entry for market 28 / trade 12 is skipped; the first entry with
			// trade 31 and market 16 becomes breedGroup and the search stops.
			if (("40".equals(ServerIpSelector.ipMode)) && (breedInfo.marketId.equals("28")) && (breedInfo.tradeId.equals("12"))) {
				continue;
			}
			if (breedInfo.tradeId.equals("31") && breedInfo.marketId.equals("16")) {
				breedGroup = new ContractGroup(breedInfo.tradeId);
				breedGroup.items.add(breedInfo);
				break;
			}
		}
		SetInfoContractJson contractInfo;
		SetInfoContractJson savedContractInfo;
		breedContracts = new HashMap<String, ArrayList<SetInfoContractJson>>();
		ContractBean cb = null;
		// Walks every market, not only breedGroup, so breedContracts can hold contracts of breeds
		// that are not shown.
		for (iterat = breeds.iterator(); iterat.hasNext(); ) {
			breedInfo = iterat.next();
			LinkedHashMap<String, Object> contracts = MabiaoManager.getContractsOfMarket(breedInfo.marketId);
			if (contracts != null) {
				Set<String> keys = contracts.keySet();
				for (Iterator<String> iter2 = keys.iterator(); iter2.hasNext(); ) {
					String item = iter2.next();
					cb = (ContractBean) contracts.get(item);
					// tret[0] is the breed mark split from the contract's English name; contracts
					// that cannot be split are left out.
					String[] tret = TradeUtils.splitByType(cb.getMarketId(), cb.getEName(), false);
					if (tret == null) {
						continue;
					}
					for (Iterator<SetInfoBreedJson> iteraa = breedInfo.breeds.iterator(); iteraa.hasNext(); ) {
						tempBreedInfo = iteraa.next();
						// A contract joins the first breed whose pMark equals that prefix; the
						// break below stops any further match.
						if (tret[0].equals(tempBreedInfo.pMark)) {
							contractInfo = cb.toSetInfoContractJson();
							contractInfo.tradeId = tempBreedInfo.tradeId;
							contractInfo.pMark = tempBreedInfo.pMark;
							contractInfo.pName = tempBreedInfo.pName;
							// Contracts matched by applyMarketConfig already got minPrice and
							// perHand from the special config; the rest inherit the breed's.
							if (!applyMarketConfig(contractInfo)) {
								contractInfo.minPrice = tempBreedInfo.minPrice;
								contractInfo.perHand = tempBreedInfo.perHand;
							}
							temp = tempBreedInfo.getKey();
							// Saved per-contract values win over anything inherited from the
							// breed.
							savedContractInfo = pointCache.readContractJson2(contractInfo.getKey());
							if (savedContractInfo != null) {
								contractInfo.bidSuperPrice = savedContractInfo.bidSuperPrice;
								contractInfo.askSuperPrice = savedContractInfo.askSuperPrice;
								contractInfo.stopLoss = savedContractInfo.stopLoss;
								contractInfo.stopWin = savedContractInfo.stopWin;
								contractInfo.lossPoint = savedContractInfo.lossPoint;
								contractInfo.profitPoint = savedContractInfo.profitPoint;
								contractInfo.orderVol = savedContractInfo.orderVol;
								contractInfo.otcDefaultPoint = savedContractInfo.otcDefaultPoint;
							} else {
								// With nothing saved, breed values are copied down and saved for
								// the contract only when at least one differs from the defaults:
								// bid 1, ask -1, stop loss/win 0 and loss/profit point 0. orderVol
								// and otcDefaultPoint alone do not trigger this. Example: a breed
								// with lossPoint 5 makes the contract take all eight fields and be
								// saved.
								if ((tempBreedInfo.bidSuperPrice != 1) || (tempBreedInfo.askSuperPrice != -1) || (tempBreedInfo.stopLoss != 0f) || (tempBreedInfo.stopWin != 0f) ||
										(tempBreedInfo.lossPoint != 0) || (tempBreedInfo.profitPoint != 0)) {
									contractInfo.bidSuperPrice = tempBreedInfo.bidSuperPrice;
									contractInfo.askSuperPrice = tempBreedInfo.askSuperPrice;
									contractInfo.stopLoss = tempBreedInfo.stopLoss;
									contractInfo.stopWin = tempBreedInfo.stopWin;
									contractInfo.lossPoint = tempBreedInfo.lossPoint;
									contractInfo.profitPoint = tempBreedInfo.profitPoint;
									contractInfo.orderVol = tempBreedInfo.orderVol;
									contractInfo.otcDefaultPoint = tempBreedInfo.otcDefaultPoint;
									pointCache.saveContractJson(contractInfo, contractInfo.getKey(), false);
								}
							}
							// Groups by the breed key held in temp, starting a new list with the
							// first contract of a breed.
							if (breedContracts.containsKey(temp)) {
								breedContracts.get(temp).add(contractInfo);
							} else {
								ArrayList<SetInfoContractJson> info = AppUtils.newSingletonList(contractInfo);
								breedContracts.put(temp, info);
							}
							break;
						}
					}
				}
			}
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		AppUtils.logAppendString(AppUtils.newLoggedBuilder("GoPage|"), pageTag);
		super.onCreate(savedInstanceState);
		// On a restart, setup stops right after super.onCreate, leaving views and data unset.
		if (isRestar()) {
			return;
		}
		BambooTradingService.currentContext = this;
		setContentView(R.layout.activity_pfdefault_point);
		//状态栏沉浸
		StatusBarTheme.applyStatusBarStyle(this);
		rootView = (FrameLayout) getWindow().getDecorView().findViewById(android.R.id.content);
		metrics = new DisplayMetrics();
		((TextView) findViewById(R.id.act_title)).setText(R.string.pf_defaultPointTitle);
		backButton = (CustomButtonWithAnimationBg) findViewById(R.id.act_title_left_btn);
		// 10 dp in pixels, used for all four icon sizes; e.g. density 3 gives 30.
		int iconSize = (int) (DeviceInfo2.displayMetrics.density * 10);
		backButton.setupIcon(true, R.drawable.ic_back, R.color.color_orange,
				iconSize, iconSize, iconSize, iconSize, new PFDefaultPointBackClickListener(PFDefaultPointActivity.this));
		// Theme 1 keeps the default icon and colour; any other theme swaps in the light icon and
		// another orange.
		if (ThemePrefs.getIntValue("theme", 1) != 1) {
			backButton.updateIcon(R.drawable.ic_back_light);
			backButton.setColorRes(R.color.color_orange_fc7f4d);
		}
		breedListLayout = (LinearLayout) findViewById(R.id.layout_list_breeds);

		// initData runs before showBreeds because the adapter reads breedGroup and breedContracts.
		initData();
		breedListView = (ListView) findViewById(R.id.breeds_listView);
		showBreeds(0, true);
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		switch (keyCode) {
			case KeyEvent.KEYCODE_BACK:
				// Back first closes an open input popup, and only a later back finishes the page;
				// returning true keeps the system from also handling the key.
				if (inputPopup != null && inputPopup.isShowing()) {
					dismissInputMethod();
				} else {
					AppUtils.finishActivityWithLog(AppUtils.appendAndLogDebug(new StringBuilder(), pageTag, "_HB", "Command|"),
							pageTag, "_HB", this);
				}
				return true;
		}
		return super.onKeyDown(keyCode, event);
	}

	/**
	 * 显示品种列表
	 */
	public void showBreeds(int position, boolean isRefreshAll) {
		// A full refresh closes any open input first.
		if (isRefreshAll && inputPopup != null && inputPopup.isShowing()) {
			dismissInputMethod();
		}
		ContractGroup shownBreeds = breedGroup;

		// The first call creates and attaches the adapter; later calls rebuild its rows with
		// position 1, which also puts getView into refresh mode.
		if (adapter == null) {
			adapter = new PFDefaultPointActivity.BreedAdapter(shownBreeds);
			breedListView.setAdapter(adapter);
		} else {
			adapter.refreshItems(1, shownBreeds);
		}
	}

	final void dismissInputMethod() {
		// Errors from dismiss are logged and swallowed, so closing the popup never throws to the
		// caller.
		try {
			if ((inputPopup != null) && inputPopup.isShowing()) {
				inputPopup.dismiss();
			}
		} catch (Exception e) {

			AppLogger.logException("dismissInputMethod隐藏输入法出错", e, false);
		}
	}

	/**
	 * Returns true and copies minPrice and perHand into item when some special-contract key
	 * starting with marketId_pMark has a condition that the contract's numeric suffix meets;
	 * otherwise returns false and leaves item unchanged.
	 */
	public boolean applyMarketConfig(SetInfoContractJson item) {
		boolean result = false;
		int length = marketInfos.size();
		if (length > 0) {
			Set<String> marketKeys = marketInfos.keySet();
			String markKey = item.marketId + "_" + item.pMark;
			String temp = null;
			ConditionInfo marketInfo = null;
			String[] ret;
			for (Iterator<String> iterator = marketKeys.iterator(); iterator.hasNext(); ) {
				temp = (String) iterator.next();
				if (temp.startsWith(markKey)) {
					marketInfo = marketInfos.get(temp);
					// The split depends on reconnect state: while reconnecting with a non-zero
					// retry count the special-market test decides, otherwise the domestic-futures
					// test on marketId does. ret[1] is the part compared below.
					if (TraderManager.isReconnecting && TraderManager.retryCount != 0) {
						if (TradeUtils.isSpecialMarket()) {
							ret = TradeUtils.splitLastTwoChars(item.contract);
						} else {
							ret = TradeUtils.splitNumericSuffix(item.cName);
						}
					} else {
						if (TradeUtils.isDomesticFutures(Integer.parseInt(item.marketId))) {
							ret = TradeUtils.splitNumericSuffix(item.cName);
						} else {
							ret = TradeUtils.splitLastTwoChars(item.contract);
						}
					}
					try {
						// Conditions 1 to 5 compare the suffix with date as >=, >, ==, <=, <.
						// Example: condition 2, date 10, suffix "12" gives 12 > 10, so the key
						// matches. Unknown conditions leave result false.
						int condition = Integer.parseInt(marketInfo.condition);
						int otcTime = Integer.parseInt(marketInfo.date);
						switch (condition) {
							case 1:
								if (Integer.parseInt(ret[1]) >= otcTime) {
									result = true;
								}
								break;
							case 2:
								if (Integer.parseInt(ret[1]) > otcTime) {
									result = true;
								}
								break;
							case 3:
								if (Integer.parseInt(ret[1]) == otcTime) {
									result = true;
								}
								break;
							case 4:
								if (Integer.parseInt(ret[1]) <= otcTime) {
									result = true;
								}
								break;
							case 5:
								if (Integer.parseInt(ret[1]) < otcTime) {
									result = true;
								}
								break;
						}
					} catch (NumberFormatException e) {
					}
					// A non-numeric condition, date or suffix leaves result false and the loop
					// tries the next key; the first matching key ends the search.
					if (result) {
						item.minPrice = marketInfo.minPrice;
						item.perHand = marketInfo.perHand;
						return result;
					}
				}
			}
		}
		return result;
	}

	/**
	 * 弹出输入框；若输入框会遮住所点击的条目，则上移列表
	 */
	static void showInputPopup(PFDefaultPointActivity activity, View anchor, int inputType, View valueView,
			PanelHost.OnContractSelectListener callback) {
		// The popup is built once and reused for every later tap.
		if (activity.inputPopup == null) {
			View popupView = activity.getLayoutInflater().inflate(R.layout.layout_input, null);
			activity.inputPopup = new PanelHost(null, activity, popupView,
					DeviceInfo2.displayMetrics, -1, -1, inputType);
			activity.inputPopup.setBackgroundDrawable(new ColorDrawable(activity.getResources()
					.getColor(R.color.color_dark_646363)));
			activity.inputPopup.setAnimationStyle(R.style.AnimationInputMethod);
			activity.inputPopup.setFocusable(true);
		}
		PanelHost popup = activity.inputPopup;
		// The dismiss listener is replaced on every call, bound to the current popup.
		popup.setOnDismissListener(new PFDefaultPointInputHandler(activity, popup));
		// Shown at the bottom (gravity 80) with a fresh empty Bundle from newBundle.
		activity.inputPopup.showInput(inputType, anchor, 80, valueView, activity.newBundle(valueView), callback, null, 0,
				-100000, null, null);
		// Measured after showInput fills the content, to get the height compared below.
		activity.inputPopup.getContentView().measure(-2, -2);
		int popupHeight = activity.inputPopup.getContentView().getMeasuredHeight();
		int[] location = new int[2];
		valueView.getLocationOnScreen(location);
		activity.getWindowManager().getDefaultDisplay().getMetrics(activity.metrics);
		// Space below equals screen height minus the view's screen top minus its height. E.g. 1920
		// - 1500 - 120 = 300; a 500px popup then moves the list's top margin by -200.
		float spaceBelow = (float) activity.metrics.heightPixels - location[1] - valueView.getHeight();
		float height = popupHeight;
		// The list is shifted only when the popup is taller than the space below the tapped row.
		if (spaceBelow < height) {
			activity.inputPopup.setMargin(activity.breedListLayout, (int) (spaceBelow - height), "topMargin");
		}
	}

	/**
	 * Always a new empty Bundle; the view argument does not change it.
	 */
	public Bundle newBundle(View v) {
		return new Bundle();
	}

	/**
	 * Rows are SetInfoBreedJson entries filtered from the shown group and drawn in theme colours.
	 */
	public class BreedAdapter extends BaseAdapter {

		private int backgroundColor;
		private int alternateColor;
		private ArrayList<Serializable> items;

		public BreedAdapter(ContractGroup shownItems) {
			// Theme 1 uses the two dark colours, any other theme the two white ones.
			if (ThemePrefs.getIntValue("theme", 1) == 1) {
				backgroundColor = PFDefaultPointActivity.this.getResources().getColor(R.color.color_dark_414141);
				alternateColor = PFDefaultPointActivity.this.getResources().getColor(R.color.color_dark_303030);
			} else {
				backgroundColor = PFDefaultPointActivity.this.getResources().getColor(R.color.color_white);
				alternateColor = PFDefaultPointActivity.this.getResources().getColor(R.color.color_white_f0f0f0);
			}
			// Position 0 fills items without notifyDataSetChanged, since the adapter is not
			// attached to the list yet.
			refreshItems(0, shownItems);
		}

		/**
		 * Rebuilds the row list from scratch. A breed is kept when breedContracts has an entry
		 * under marketId_pMark or its pName contains the shareOption string. A non-zero position
		 * also starts refresh mode and notifies the list.
		 */
		public void refreshItems(int position, ContractGroup shownItems) {
			items = new ArrayList<Serializable>();
			if (shownItems != null && shownItems.items != null) {
				Iterator<MarketTradeInfo> iterator = shownItems.items.iterator();
				SetInfoBreedJson item;
				String temp;
				while (iterator.hasNext()) {
					for (Iterator<SetInfoBreedJson> iter = iterator.next().breeds.iterator(); iter.hasNext(); ) {
						item = iter.next();
						temp = item.marketId + "_" + item.pMark;
						if (breedContracts.get(temp) != null || item.pName.contains(MyApplication.getAppContext().getResources().getString(R.string.shareOption))) {
							items.add(item);
						}
					}
				}
			}
			if (position != 0) {
				refreshing = true;
				notifyDataSetChanged();
			}
		}

		@Override
		public int getCount() {
			// A null list counts as empty.
			return items == null ? 0 : items.size();
		}

		@Override
		public Object getItem(int position) {
			// Positions at or past the end return null instead of throwing.
			if (items == null || position >= items.size()) {
				return null;
			}
			return items.get(position);
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public int getItemViewType(int position) {
			// Rows 0 and 1 share type 0 and every later row is type 1, matching the type count of
			// two below.
			if (position == 0) {
				return 0;
			} else if (position == 1) {
				return 0;
			} else {
				return 1;
			}
		}

		@Override
		public int getViewTypeCount() {
			return 2;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			ItemViewHolder holder = null;
			faster_view:
			{
				// A recycled view is reused only for rows from 2 on and outside refresh mode; rows
				// 0 and 1 are always inflated fresh.
				if (convertView != null) {// 缓存可用;
					if (position != 0 && position != 1 && !refreshing) {
						holder = (ItemViewHolder) convertView.getTag();
						break faster_view;
					}

				}
				// In refresh mode each inflation counts once, and the mode ends when the count
				// equals the row count, e.g. after 5 inflations for 5 rows.
				if (refreshing) {
					++refreshCount;
					if (refreshCount == (items == null ? 0 : items.size()))
						refreshing = false;
				}
				convertView = getLayoutInflater().inflate(R.layout.list_item_pf_default_point, null);
				holder = new ItemViewHolder();
				holder.nameView = (TextView) convertView.findViewById(R.id.name);
				holder.valueView = (InputUseTextView) convertView.findViewById(R.id.values);
				// The value field takes whole numbers: mode 1, step 1 and no decimals.
				holder.valueView.setMode(1);
				holder.valueView.setStep(1.0f);
				holder.valueView.setDecimalDigits(0);
				convertView.setTag(holder);
			}
			Object obj = items.get(position);
			// Breeds use backgroundColor and their pName, contract entries alternateColor and
			// cName; both show otcDefaultPoint.
			if (obj instanceof SetInfoBreedJson) {
				SetInfoBreedJson v = (SetInfoBreedJson) items.get(position);
				convertView.setBackgroundColor(backgroundColor);
				holder.nameView.setText(v.pName);
				AppUtils.setTextAppendTwo(new StringBuilder(), v.otcDefaultPoint, "", holder.valueView);
			} else {
				SetInfoContractJson v = (SetInfoContractJson) items.get(position);
				convertView.setBackgroundColor(alternateColor);
				holder.nameView.setText(v.cName);
				AppUtils.setTextAppendTwo(new StringBuilder(), v.otcDefaultPoint, "", holder.valueView);
			}
			// All rows share one click listener; each row's position is kept as a string in value.
			holder.valueView.setOnClickListener(inputClickListener);
			holder.valueView.value = AppUtils.concatStringInt("", position);
			// The name may use a third of the parent width left after the header width plus 10 dp.
			// Example: parent 1080 px, header 120 px, density 3: (1080 - 150) / 3 = 310 px.
			float minWidth = PFDefaultPointActivity.this.getResources().getDimension(R.dimen.setSuperBreedHeaderMoreWidth);
			float unusedWidth = minWidth + DeviceInfo2.displayMetrics.density * 10;
			float maxSize = PFDefaultPointActivity.this.getResources().getDimension(R.dimen.setSuperBreedItemTextSize);
			unusedWidth = (parent.getWidth() - unusedWidth) / 3;
			((SelfAdaptionTextView) holder.nameView).adaptTextSize(0, maxSize, unusedWidth);
			return convertView;
		}

		/**
		 * Kept in each row's tag so reused rows skip findViewById.
		 */
		public class ItemViewHolder {
			public TextView nameView;
			public InputUseTextView valueView;
		}
	}
}
