/*
 * Lets the user choose which trading products get priority closing of today's positions, in a grid
 * of product names with a check mark each. initData collects the "name,mark" pairs of
 * enhanced-futures markets from a private copy of ContractCache.markets. It then sets each flag
 * from the "prioritySaleToday" preference, which is stored as "mark,flag" pairs joined by "|".
 * Option products are added by addOptionBreeds, either right away when option rules are loaded or
 * when an event bus SimpleRequest reports them. If neither is available, onCreate starts an option
 * quote connection. saveChecked writes the chosen flags back to the preference and raises a cloud
 * remind flag.
 */
package com.dorrazo.bamboo.sets;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import com.dorrazo.advanced.bambooutils.utils.CloudManager;
import com.dorrazo.advanced.bambooutils.utils.ThemePrefs;
import com.dorrazo.advanced.bambooutils.utils.TradeUtils;
import com.dorrazo.advanced.common.constants.AppConstants;
import com.dorrazo.advanced.common.utils.DeviceInfo2;
import com.dorrazo.advanced.communication.market.struct.MarketTradeInfo;
import com.dorrazo.advanced.communication.market.struct.OptionRuleBean;
import com.dorrazo.advanced.communication.market.struct.SetInfoBreedJson;
import com.dorrazo.bamboo.R;
import com.dorrazo.bamboo.trans.option.BambooUtil;
import com.dorrazo.bamboo.screen.activity.BaseActivity;
import com.dorrazo.bamboo.screen.activity.BindEventBus;
import com.dorrazo.bamboo.screen.common.CustomButtonWithAnimationBg;
import com.dorrazo.bamboo.trans.option.MyApplication;
import com.dorrazo.bamboo.trans.service.BambooTradingService;

import app.draw.util.common.AppUtils;
import com.dorrazo.advanced.bambooutils.utils.SettingsPrefs;
import app.serverip.ContractCache;
import app.quote.bean.SimpleRequest;
import app.market.option.OptionManager;
import app.connect.handler.QuoteConnectionMonitor;
import app.common.log.AppLogger;

import java.util.ArrayList;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 优先平今品种
 */
@BindEventBus
public class ConfigPrioritySaleTodayActivity extends BaseActivity {
	private CustomButtonWithAnimationBg titleLeftButton;

	private GridView listView;

	String pageCode = "PST";

	/**
	 * The names shown in the grid. They are parallel by index to entries and checked.
	 */
	private String[] itemCodes;
	/**
	 * 记录所有品种的选择状态
	 */
	boolean[] checked;

	private View titleBar;

	/**
	 * One "pName,pMark" string per product. The name is shown, and the mark is the key used in the
	 * saved preference.
	 */
	ArrayList<String> entries;

	PrioritySaleAdapter adapter;

	/**
	 * A private copy of the markets, made once. Option products appended by addOptionBreeds live
	 * only in this list.
	 */
	private ArrayList<MarketTradeInfo> breeds;

	/**
	 * 解析全部品种信息
	 */
	public void initData() {
		// The copy is made only on the first call, so option products added to breeds survive
		// later initData calls.
		if (breeds == null) {
			breeds = new ArrayList<MarketTradeInfo>();
			for (MarketTradeInfo market : ContractCache.markets) {
				breeds.add(market.copy());
			}
		}
		entries = new ArrayList<String>();
		for (MarketTradeInfo market : breeds) {
			// Only markets that TradeUtils treats as enhanced futures contribute products.
			// marketId must parse as an int, or parseInt throws NumberFormatException.
			if (TradeUtils.isEnhancedFutures(Integer.parseInt(market.marketId))) {
				for (SetInfoBreedJson json : market.breeds) {
					entries.add(json.pName + "," + json.pMark);
				}
			}
		}
		// With no entries, itemCodes and checked keep their earlier values, or start empty.
		if (entries.size() > 0 || itemCodes == null) {
			// The arrays are reallocated with all flags false, and itemCodes keeps only the name
			// field of each entry.
			itemCodes = new String[entries.size()];
			checked = new boolean[entries.size()];
			for (int i = 0; i < entries.size(); i++) {
				itemCodes[i] = entries.get(i).split(",")[0];
			}
		}
		// When the preference store is not ready, the flags are left untouched, which means all
		// false for freshly allocated arrays.
		if (SettingsPrefs.isPrefsReady()) {
			if (SettingsPrefs.hasPrefKey("prioritySaleToday")) {
				// The "|" is escaped because split takes a regular expression.
				String[] stringArr = SettingsPrefs.getPrefString("prioritySaleToday", "").split("\\|");
				for (int i = 0; i < entries.size(); i++) {
					// Each product defaults to checked. Each saved pair with the same mark then
					// sets it: flag "1" means checked and any other flag means unchecked, with the
					// last match winning. For example, with "AB,0|CD,1", entry "X,AB" becomes
					// false and an unlisted "Y,EF" stays true.
					checked[i] = true;
					if (!"".equals(stringArr)) {
						for (int j = 0; j < stringArr.length; j++) {
							if (entries.get(i).split(",")[1].equals(stringArr[j].split(",")[0])) {
								if (stringArr[j].split(",")[1].equals("1")) {
									checked[i] = true;
								} else {
									checked[i] = false;
								}
							}
						}
					}
				}
			} else {
				// With no saved key at all, every product starts checked.
				for (int i = 0; i < checked.length; i++) {
					checked[i] = true;
				}
			}
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		AppUtils.appendAndLog(AppUtils.startBuilder("GoPage|"), pageCode);
		super.onCreate(savedInstanceState);
		if (isRestar()) {
			return;
		}
		BambooTradingService.currentContext = this;
		TextView actTitle = (TextView) AppUtils.setLayoutAndFindView(this, R.layout.act_config_prioritysaletoday, this, R.id.act_title);
		actTitle.setText(R.string.setPrioritySaleToday);
		titleBar = findViewById(R.id.title);
		titleBar.setVisibility(View.VISIBLE);
		titleLeftButton = (CustomButtonWithAnimationBg) findViewById(R.id.act_title_left_btn);
		int padding = (int) (10 * DeviceInfo2.displayMetrics.density);
		titleLeftButton.setupIcon(true, R.drawable.ic_back, R.color.color_orange, padding, padding, padding, padding, new PrioritySaleBackListener(this));

		int currentTheme = ThemePrefs.getIntValue("theme", 1);
		if (currentTheme != 1) {
			titleLeftButton.updateIcon(R.drawable.ic_back_light);
			titleLeftButton.setColorRes(R.color.color_orange_fc7f4d);
		}

		// initData must run before the adapter is built, because the adapter copies itemCodes and
		// checked when it is constructed.
		initData();
		listView = (GridView) findViewById(R.id.prioritysaletoday_list);
		adapter = new PrioritySaleAdapter(this, itemCodes, checked);
		listView.setAdapter(adapter);
		listView.setOnItemClickListener(new PrioritySaleItemClickListener(this));
		// 已有期权规则时直接加入期权品种，否则按需建立期权行情连接
		try {
			// addOptionBreeds replaces the grid's adapter, so it can only run after listView and
			// the adapter are set up above. The connection is started only when no futures handler
			// exists and the contract connection status is not 4.
			if (AppConstants.optionRules != null && AppConstants.optionRules.size() > 0) {
				addOptionBreeds();
			} else if (!OptionManager.getInstance().hasFuturesHandler() && QuoteConnectionMonitor.getContractConnStatus() != 4) {
				// The option quote connection is marked as logged in before the intent is
				// dispatched through the application.
				Intent intent = new Intent();
				intent.putExtra("isOptionRequest", 1);
				intent.putExtra("optionConnFrom", 1);
				QuoteConnectionMonitor.setOptionLoggedIn(true);
				((MyApplication) getApplication()).dispatchIntent(intent, "init option conn from setting");
				AppLogger.enqueueLog("App", "Setting", pageCode + "_进入优先平今设置界面，开始建立期权行情连接。");
			}
		} catch (Exception e) {
			AppLogger.logException("优先平今品种设置界面加入期权品种时报错", e, false);
		}
	}

	/**
	 * 点击返回时
	 */
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			// The helper logs the back command and finishes the activity; returning true consumes
			// the key.
			AppUtils.finishActivityWithLog(AppUtils.appendAll(new StringBuilder(), pageCode, "_HB", "Command|"), pageCode, "_HB", this);
			return true;
		}
		return super.onKeyDown(keyCode, event);
	}

	/**
	 * Runs on the main thread because addOptionBreeds replaces the grid adapter. It reacts only to
	 * a request named AppConstants.optionMabiaoName with code 54.
	 */
	@Subscribe(threadMode = ThreadMode.MAIN)
	public void onProtocoleMabiaoEvent(SimpleRequest request) {
		if (request.getName().equals(AppConstants.optionMabiaoName) && request.getCode() == 54) {
			addOptionBreeds();
		}
	}

	@Override
	protected void onResume() {
		super.onResume();
		// After a theme switch the adapter re-reads its two colours, and the grid redraws with the
		// new ones.
		if (isThemeChanging) {
			adapter.refreshColors(this);
			adapter.notifyDataSetChanged();
		}
		try {
			if (isThemeChanging) {
				int currentTheme = ThemePrefs.getIntValue("theme", 1);
				if (currentTheme != 1) {
					titleLeftButton.updateIcon(R.drawable.ic_back_light);
					titleLeftButton.setColorRes(R.color.color_orange_fc7f4d);
				} else {
					titleLeftButton.updateIcon(R.drawable.ic_back);
					titleLeftButton.setColorRes(R.color.color_orange);
				}
			}
			// The flag is cleared on both paths, so the icon swap happens once per theme change.
			isThemeChanging = false;
		} catch (Exception e) {
			AppLogger.logException("优先平今品种设置界面切换皮肤后onResume时报错", e, false);
			isThemeChanging = false;
		}
	}

	@Override
	protected void onStart() {
		super.onStart();
	}

	@Override
	protected void onStop() {
		super.onStop();
	}

	/**
	 * Holds its own copies of the names and flags, so toggle changes only the adapter's flags and
	 * not the activity's checked array.
	 */
	class PrioritySaleAdapter extends BaseAdapter {

		private String[] items;
		private boolean[] checked;
		private LayoutInflater inflater;

		private int selectedColor;
		private int normalColor;

		public PrioritySaleAdapter(Context context, String[] list, boolean[] aChecked) {
			// 奇数个时补一个空位
			if (list.length % 2 != 0) {
				// aChecked is assumed to have the same length as list. For example, 5 names become
				// 6 cells, with the sixth set to "empty" and unchecked.
				this.items = new String[list.length + 1];
				this.checked = new boolean[aChecked.length + 1];
				System.arraycopy(list, 0, this.items, 0, list.length);
				System.arraycopy(aChecked, 0, this.checked, 0, aChecked.length);
				this.items[list.length] = "empty";
				this.checked[aChecked.length] = false;
			} else {
				items = new String[list.length];
				checked = new boolean[aChecked.length];
				System.arraycopy(list, 0, this.items, 0, list.length);
				System.arraycopy(aChecked, 0, this.checked, 0, aChecked.length);
			}
			inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);

			int currentTheme = ThemePrefs.getIntValue("theme", 1);
			// Theme 1 uses one pair of selected and normal text colours, and every other theme
			// value uses the second pair.
			if (currentTheme == 1) {
				selectedColor = context.getResources().getColor(R.color.color_orange_e96300);
				normalColor = context.getResources().getColor(R.color.color_white_f0f0f0);
			} else {
				selectedColor = context.getResources().getColor(R.color.color_orange_fc7f4d);
				normalColor = context.getResources().getColor(R.color.color_dark_414141);
			}
		}

		/**
		 * Repeats the constructor's colour choice for the current theme. The caller must call
		 * notifyDataSetChanged for the grid to redraw.
		 */
		public void refreshColors(Context context) {
			int currentTheme = ThemePrefs.getIntValue("theme", 1);
			if (currentTheme == 1) {
				selectedColor = context.getResources().getColor(R.color.color_orange_e96300);
				normalColor = context.getResources().getColor(R.color.color_white_f0f0f0);
			} else {
				selectedColor = context.getResources().getColor(R.color.color_orange_fc7f4d);
				normalColor = context.getResources().getColor(R.color.color_dark_414141);
			}
		}

		/**
		 * Flips the adapter's copy of the flag and redraws. index must be inside items, including
		 * the padding cell.
		 */
		public void toggle(int index) {
			checked[index] = !checked[index];
			notifyDataSetChanged();
		}

		@Override
		public int getCount() {
			return items.length;
		}

		@Override
		public Object getItem(int position) {
			return items[position];
		}

		public boolean isChecked(int position) {
			return checked[position];
		}

		@Override
		public long getItemId(int position) {
			// Every item reports id 0, so callers can't tell items apart by id.
			return 0;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			// A view is inflated only when none is recycled. Recycled views get their holder back
			// from the tag set at inflation.
			ItemHolder holder = new ItemHolder();
			if (convertView == null) {
				convertView = inflater.inflate(R.layout.list_item_priority_sale_today, parent, false);
				holder.text = (TextView) convertView.findViewById(R.id.item_text);
				holder.choosingIcon = (ImageView) convertView.findViewById(R.id.item_choosing);
				convertView.setTag(holder);
			} else {
				holder = (ItemHolder) convertView.getTag();
			}
			// The padding cell hides its text and skips the check-mark and colour logic.
			if (items[position].equals("empty")) {
				holder.text.setVisibility(View.GONE);
			} else {
				holder.text.setVisibility(View.VISIBLE);
				holder.text.setText(items[position].split(",")[0]);
				// The length check keeps positions beyond the flags array drawn as unchecked.
				if (position < checked.length && checked[position]) {
					holder.choosingIcon.setVisibility(View.VISIBLE);
					holder.text.setTextColor(selectedColor);
				} else {
					holder.choosingIcon.setVisibility(View.INVISIBLE);
					holder.text.setTextColor(normalColor);
				}
			}
			return convertView;
		}

		class ItemHolder {
			TextView text;
			ImageView choosingIcon;
		}
	}

	/**
	 * Builds option products from AppConstants.optionRules, adds them to the matching markets in
	 * breeds, then reloads the data and replaces the adapter.
	 */
	private void addOptionBreeds() {
		ArrayList<SetInfoBreedJson> optionBreeds = new ArrayList<SetInfoBreedJson>();
		String oldPMark = "";
		for (OptionRuleBean option : AppConstants.optionRules) {
			// Rules whose market supports market-price orders are skipped.
			boolean isRatio = TradeUtils.supportsMarketPrice(option.getMarketID());
			if (isRatio) {
				continue;
			}
			// 与上一个相同的品种只加入一次
			String[] newKey = BambooUtil.getContractNamePair("" + option.getMarketID(), option.getOptionUnderlying(), true);
			// Only the previous accepted mark is remembered, so this drops only adjacent repeats.
			// Non-adjacent repeats are caught by the key check below. Rules with no name pair are
			// skipped.
			if (newKey != null && !oldPMark.equals(newKey[0])) {
				SetInfoBreedJson breed = new SetInfoBreedJson();
				breed.marketId = AppUtils.newStringBuilder("").append(option.getMarketID()).toString();
				breed.pMark = newKey[0];
				// The display name is the rule's tab-1 name followed by the shareOption string
				// resource.
				breed.pName = option.getShowTab1Name() + MyApplication.getAppContext().getResources().getString(R.string.shareOption);
				breed.minPrice = AppUtils.newStringBuilder("").append(option.getChangePrice()).toString();
				optionBreeds.add(breed);
				oldPMark = newKey[0];
			}
		}
		// 将期权品种插入到列表中，不重复
		for (SetInfoBreedJson optionBreed : optionBreeds) {
			// An option product is attached to the first market in breeds with an equal marketId.
			// If no market matches, the product is dropped.
			for (MarketTradeInfo market : breeds) {
				if (market.marketId.equals(optionBreed.marketId)) {
					boolean hasRaise = false;
					for (SetInfoBreedJson breed : market.breeds) {
						if (breed.getKey().equals(optionBreed.getKey())) {
							hasRaise = true;
							break;
						}
					}
					if (!hasRaise) {
						market.breeds.add(optionBreed);
					}
					break;
				}
			}
		}
		// entries and the flags are rebuilt, and a new adapter is needed because the old one holds
		// copies of the earlier arrays.
		initData();
		adapter = new PrioritySaleAdapter(this, itemCodes, checked);
		listView.setAdapter(adapter);
	}

	/**
	 * 保存选择结果
	 */
	final void saveChecked(int tapIndex, boolean isChecked) {
		// The tapped index takes its state from isChecked, and every other index comes from the
		// activity's checked array. entries must not be empty, or pairs.get(0) throws. For
		// example, with entries {"N1,AA","N2,BB"}, checked {true,true}, tapIndex 1 and isChecked
		// false, the saved string is "AA,1|BB,0".
		ArrayList<String> pairs = new ArrayList<String>();
		for (int i = 0; i < entries.size(); i++) {
			if (tapIndex == i) {
				if (isChecked) {
					pairs.add(AppUtils.appendToString(new StringBuilder(), entries.get(i).split(",")[1], ",1"));
				} else {
					pairs.add(AppUtils.appendToString(new StringBuilder(), entries.get(i).split(",")[1], ",0"));
				}
			} else {
				if (checked[i]) {
					pairs.add(AppUtils.appendToString(new StringBuilder(), entries.get(i).split(",")[1], ",1"));
				} else {
					pairs.add(AppUtils.appendToString(new StringBuilder(), entries.get(i).split(",")[1], ",0"));
				}
			}
		}
		String joined = pairs.get(0);
		for (int i = 1; i < pairs.size(); i++) {
			joined = AppUtils.newStringBuilderPair(joined, "|").append(pairs.get(i)).toString();
		}
		// The joined string is saved under the key that initData reads, and then cloud remind flag
		// 2 is set.
		SettingsPrefs.saveStringPref("prioritySaleToday", joined);
		CloudManager.setRemindFlag(2, true);
	}

}
