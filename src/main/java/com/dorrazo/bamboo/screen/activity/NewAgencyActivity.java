/*
 * A picker screen where the user chooses a trading company from the list of a selected trade
 * channel. `onCreate` reads `AppConstants.tradeChannels`. It builds one tab per channel and fills
 * a `ListView` in which each row pairs a letter column with a grid of company names. It also wires
 * a letter side bar, a title-bar search and an ad banner. The tab index in `selectSpinnerPosition`
 * and the category index in `realOrSimulate` are shared by `onCreate`, `resetAdapter` and
 * `showADImg`, so they must be set before either of the latter two runs. `backToLogin` handles a
 * chosen company in one of two ways. It either launches a separate app or web page, or it stores
 * the choice in preferences and finishes with result code 3 and a `tradingfilecode` extra. The
 * back key finishes with the same result code and the id "-9".
 */
package com.dorrazo.bamboo.screen.activity;

import android.animation.ValueAnimator;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Movie;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;

import app.core.common.PrefUtils;
import app.common.log.AppLogger;
import app.serverip.ServerIpSelector;
import pinyin.PinyinConverter;
import c.h.c.d.theme.anim.StatusBarTheme;
import app.update.UpdateManager;
import app.dialog.DealInterfaceDialog;
import app.dialog.ProgressDialog2;
import app.draw.util.common.AppUtils;
import com.dorrazo.advanced.bambooutils.utils.ThemePrefs;
import com.dorrazo.advanced.bambooutils.utils.TradeUtils;
import com.dorrazo.advanced.common.constants.AppConstants;
import com.dorrazo.advanced.common.constants.TradeServerConstants;
import com.dorrazo.advanced.common.utils.DeviceInfo2;
import com.dorrazo.advanced.common.utils.HttpConnector;
import com.dorrazo.advanced.common.utils.Md5Utils;
import com.dorrazo.advanced.communication.market.struct.LogoADInfoJson;
import com.dorrazo.advanced.communication.trade.struct.AccountGroup;
import com.dorrazo.advanced.communication.trade.struct.CategoryBean;
import com.dorrazo.advanced.communication.trade.struct.FutureInterfaceBean;
import com.dorrazo.advanced.communication.trade.struct.ProductGroup;
import com.dorrazo.advanced.trading.KeyPair;
import com.dorrazo.bamboo.R;
import com.dorrazo.bamboo.bizlogic.io.SearchItem;
import com.dorrazo.bamboo.common.util.AdMediaCache;
import com.dorrazo.bamboo.common.util.LogoAdManager;
import com.dorrazo.bamboo.screen.common.ColorTabLayout;
import com.dorrazo.bamboo.screen.common.CustomButtonWithAnimationBg;
import com.dorrazo.bamboo.screen.common.GifImageViewMovie;
import com.dorrazo.bamboo.screen.common.SearchListAdapter;
import com.dorrazo.bamboo.screen.common.SelfAdaptionTextView;
import com.dorrazo.bamboo.screen.common.SideBar;
import com.dorrazo.bamboo.screen.common.TitleSearchLayout;
import com.dorrazo.bamboo.trans.option.MyApplication;
import com.dorrazo.bamboo.trans.service.BambooTradingService;

import java.util.ArrayList;
import java.util.List;

public class NewAgencyActivity extends BaseActivity {
	ListView agencyList;
	AgencyListAdapter agencyListAdapter;
	View layoutTop;
	SideBar letterSearchView;
	private TextView letterDialog;
	private LetterSearchAdapter letterSearchAdapter;
	private LogoADInfoJson hengtaiAD;
	private LogoADInfoJson otherAD;

	private ProgressDialog2 pDialog;

	private ValueAnimator valueAnimator;
	/**
	 * Tag passed to the page log, to `OpenAccountActivity` as `ACTIVITY_FLAG`, and to the search
	 * adapter and search layout.
	 */
	String ACTIVITY_FLAG = "Q";
	CustomButtonWithAnimationBg btn_back;

	private PinyinConverter characterParser;

	DealInterfaceDialog interfaceListDialog;
	FutureInterfaceBean futureInterface;
	TextView titleTextView;
	CustomButtonWithAnimationBg btn_search;
	ListView searchlistView;
	SearchListAdapter searchAdapter;
	List<SearchItem> loginCompanys;
	boolean setData = false;
	/**
	 * Index into `AppConstants.tradeChannels` of the tab currently shown. `showADImg` and
	 * `resetAdapter` read it to pick the channel code and its categories.
	 */
	int selectSpinnerPosition = 0;
	boolean hasRecordFuncTimes = false;
	TitleSearchLayout tLayout;
	GifImageViewMovie openAccount;
	/**
	 * Index of the category inside the selected channel, taken from the `bindingRealSimulate`
	 * extra. 0 selects the "real" title; any other value selects the simulation title. An index
	 * beyond the category count yields an empty company list.
	 */
	int realOrSimulate = 0;
	static int searchListHeight ;
	/**
	 * Filled in `onCreate` and read by `getLoginCom`, so `getLoginCom` depends on `onCreate`
	 * having completed.
	 */
	private ArrayList<String> compIdArry;// 获取已经注册的公司
	private List<FutureInterfaceBean> loginCompanies;// 相应后台所配公司

	/**
	 * Channel codes in the same order as the tab titles, so a tab index maps directly to its code.
	 */
	ArrayList<String> linkTypes = new ArrayList<String>();
	private final String waiPanFlag = "2";// LinkType字段:外盘标识

	private ColorTabLayout linkTypeTab;

	/**
	 * The listeners are built here, before `onCreate`, so the fields already hold them when the
	 * views are wired up.
	 */
	public NewAgencyActivity() {
		tabSelectedListener = new AgencyTabListener(this);
		openAccountTouchListener = new AgencyOpenAccountTouchListener(this);
	}

	public ColorTabLayout.TabPositionListener tabSelectedListener;
	// 存储选中的公司
	public static void saveLastCompony(FutureInterfaceBean fcb, int lastPos) {
		//保存期货公司
		StringBuilder sb = AppUtils.newStringBuilder("AgencyActivity.saveLastCompony保存最后一个期货公司[accType:");
		sb.append(fcb.getAccType()).append("]:").append(lastPos);
		KeyPair keyPair = new KeyPair();
		ArrayList<String> accountHistory = TradeUtils.getRememberedAccounts(4, new int[0]);
		// When the list has no entry at `lastPos`, the `KeyPair` is left unparsed. If it then
		// reports empty, nothing is saved.
		if (accountHistory.size() > lastPos) {
			String lastComponyStr = accountHistory.get(lastPos);
			keyPair.parse(lastComponyStr);
		}
		if (keyPair.isEmpty()) {
			return;
		}

		// The literal comes first in each comparison, so a null accType matches no branch and
		// reaches the final else without throwing.
		if ("2".equals(fcb.getAccType())) {
			PrefUtils.saveStringPref("spinComponySelectedOuterNew", keyPair.toKey());
		} else if ("6".equals(fcb.getAccType())) {
			PrefUtils.saveStringPref("spinComponySelectedGOLDerNew", keyPair.toKey());
		} else if ("1".equals(fcb.getAccType())) {
			PrefUtils.saveStringPref("spinComponySelectedStockNew", keyPair.toKey());
		} else if("8".equals(fcb.getAccType())){
			PrefUtils.saveStringPref("spinComponySelectedUSStockNew", keyPair.toKey());
		} else if("3".equals(fcb.getAccType())){
			PrefUtils.saveStringPref("spinComponySelectedOptionStockNew", keyPair.toKey());
		} else if("10".equals(fcb.getAccType())){
			PrefUtils.saveStringPref("spinComponySelectedBankOTCNew",keyPair.toKey());
		} else {
			PrefUtils.saveStringPref("spinComponySelectedInerNew", keyPair.toKey());
		}

		PrefUtils.saveStringPref("spinComponySelectedNew", keyPair.toKey());
	}


	/**
	 * 添加期货公司到历史记录
	 */
	public static ArrayList<String> addOneCompanyToHistory(FutureInterfaceBean fcb) {
		// 保存期货公司
		ArrayList<String> accountHistory = TradeUtils.getRememberedAccounts(0, new int[0]);
		String productId = fcb.getFutureId();
		boolean contains = accountHistory.contains(productId);
		if (contains) {
			StringBuilder sb = AppUtils.newStringBuilder("AgencyActivity.saveLastCompony添加一个期货公司,此公司已存在不用添加:");
			sb.append(fcb.toString());
		} else {
			String lastCompony = PrefUtils.getStringPref("spinComponyNames", "");
			StringBuilder sb = AppUtils.newStringBuilder("AgencyActivity.saveLastCompony添加一个期货公司,添加前:");
			sb.append(lastCompony);
			// For an empty preference the pair is written without a leading separator. For
			// example, id A01 and name Alpha give "A01,Alpha".
			if (lastCompony.equals("")) {
				StringBuilder _str = new StringBuilder();
				_str.append(fcb.getFutureId()).append(",").append(fcb.getFutureCName());
				lastCompony = _str.toString();
			}else{
				// A non-empty string is continued through `newStringBuilderPair` with "," as the
				// second argument, then the new id and name are appended.
				StringBuilder _str = AppUtils.newStringBuilderPair(lastCompony,",");
				_str.append(fcb.getFutureId()).append(",").append(fcb.getFutureCName());
				lastCompony = _str.toString();
			}
			PrefUtils.saveStringPref("spinComponyNames", lastCompony);
			sb = AppUtils.newStringBuilder("AgencyActivity.saveLastCompony添加一个期货公司,添加后:");
			sb.append(lastCompony);
		}
		// The list is read again after the write, so a caller's `indexOf` can find the company
		// just added.
		return TradeUtils.getRememberedAccounts(0, new int[0]);
	}

	/**
	 * A null company is ignored. For account type "1", the id wrapped in pipes must appear in
	 * `TradeServerConstants.validYears`; otherwise a three-second message is shown and nothing
	 * else happens.
	 */
	final void backToLogin(FutureInterfaceBean fcb) {
		if(fcb==null){
			return;
		}
		//在没有启动定制版之前，先判断该定制版是否高端版，若不是高端版，提示升级
		if("1".equals(fcb.getAccType())){
			StringBuilder type = AppUtils.newStringBuilder("|");
			// The pipes stop partial matches: "|12|" is not found inside "|112|".
			type.append(fcb.getFutureId()).append("|");
			if(!TradeServerConstants.validYears.contains(type.toString())){
				String tip = MyApplication.getAppContext()
						.getResources().getString(R.string.theEditionUnsupport)
						+ fcb.getFutureCName()
						+ getResources().getString(R.string.pleaseUpgradeNew);
				TradeUtils.showMinMessage(0, this, tip, 3000, 0);
				return;
			}
		}
		// This branch is used only when `ServerIpSelector.pendingCount` is 0 and the id is in
		// `customCompanyIds`. It then launches the company's own app, or falls back to
		// `OpenAccountActivity` with a web address. Otherwise the choice is returned to the
		// caller.
		if(ServerIpSelector.pendingCount == 0 && AppConstants.customCompanyIds != null && AppConstants.customCompanyIds.contains(fcb.getFutureId())){
			if(!TextUtils.isEmpty(fcb.getAndroidPackageName())) {
				Intent intent = new Intent();
				// A null intent from `getLaunchIntent` sends control to the web-page fallback
				// below.
				intent = TradeUtils.getLaunchIntent(this,fcb.getAndroidPackageName());
				if (intent != null) {
					intent.putExtra("appId", NewAgencyActivity.this.getResources()
							.getString(R.string.app_scheme));
					intent.putExtra("isMoveToLogin", true);
					startActivity(intent);
					showProgressDialog(MyApplication.getAppContext().getResources().getString(R.string.startingApp));
					AppLogger.enqueueLog("App","Other",AppUtils.newStringBuilder("启动定制版：").append(fcb.getAndroidPackageName()).toString());
				}else{//没有安装则显示网页
					intent = new Intent(NewAgencyActivity.this,OpenAccountActivity.class);
					intent.putExtra("ACTIVITY_FLAG",ACTIVITY_FLAG);
					// The URL is the company address followed by "?network=", the network
					// parameter and the output of `buildMkey(false)`. This assumes the address
					// carries no query string of its own.
					String busParam = "?network="+AppConstants.networkParam;
					busParam = busParam+HttpConnector.buildMkey(false);
					String url = fcb.getAddress()+busParam;
					intent.putExtra("URL", url);
					startActivtyImpl(intent, false);
					this.animationPopupUp();
					AppLogger.enqueueLog("App","Other","没有安装此定制版："+fcb.getAndroidPackageName()+" 显示网页："+url);
				}
			}else{
				Intent intent = new Intent(NewAgencyActivity.this,OpenAccountActivity.class);
				intent.putExtra("ACTIVITY_FLAG",ACTIVITY_FLAG);
				String busParam = "?network="+AppConstants.networkParam;
				busParam = busParam+HttpConnector.buildMkey(false);
				String url = fcb.getAddress()+busParam;
				intent.putExtra("URL", url);
				startActivtyImpl(intent, false);
				this.animationPopupUp();
				AppLogger.enqueueLog("App","Other","定制版包名为空显示网页："+url);
			}
		} else {
			// The history is written before the last selection because `saveLastCompony` needs the
			// company's index in the refreshed history list.
			Intent intent = new Intent();
			intent.putExtra("tradingfilecode", fcb.getFutureId());
			this.setResult(3, intent);
			saveLastCompony(fcb,NewAgencyActivity.addOneCompanyToHistory(fcb).indexOf(fcb.getFutureId()));

			finishImpl();
		}
	}

	/**
	 * Builds search entries whose pinyin full spelling and initials come only from the name part
	 * before the first "_". The display name keeps the full string; for example, "Alpha_Sim" is
	 * indexed by "Alpha". An empty name still yields one element from `split`, so `cnName[0]`
	 * exists.
	 */
	final List<SearchItem> companyToSearchItem(List<FutureInterfaceBean> list) {
		List<SearchItem> searchItems = new ArrayList<SearchItem>();
		characterParser = PinyinConverter.getInstance(this);
		for (FutureInterfaceBean togo : list) {
			SearchItem searchItem = new SearchItem();
			searchItem.setCid(togo.getFutureId());
			String[] cnName = togo.getFutureCName().split("_");
			String name = cnName[0];
			searchItem.setPyName(characterParser.getPinyin(name));
			searchItem.setPyHeadName(characterParser.getInitials(name));
			searchItem.setStrName(togo.getFutureCName());
			searchItem.setObject(togo);
			searchItems.add(searchItem);
		}
		return searchItems;
	}

	/**
	 * The side-bar labels are the group names in list order, so label i refers to row i of
	 * `agencyList`, which uses the same list.
	 */
	final String[] getLettersFromCompanys(List<AccountGroup> companys) {
		String[] letters = new String[companys.size()];
		int i = 0;
		for (AccountGroup c : companys) {
			letters[i] = c.getName();
			i++;
		}
		return letters;
	}

	// 获取相应后台所配公司
	final List<FutureInterfaceBean> getLoginCom() {
		List<FutureInterfaceBean> tempList = new ArrayList<FutureInterfaceBean>();
		
		loginCompanies = new ArrayList<FutureInterfaceBean>();
		if (compIdArry.size() == 0) {
			loginCompanies = tempList;
			return loginCompanies;
		}else if(compIdArry.get(0).equals("-9")){
			loginCompanies.clear();
			return loginCompanies;
		}else{
			for (int i = 0; i < compIdArry.size(); i++) {
    			for(int j = 0; j < TradingLoginActivity.allCompanies.size(); j++){
        			if(TradingLoginActivity.allCompanies.get(j).getFutureId().equals(compIdArry.get(i).toString())){
        				tempList.add(TradingLoginActivity.allCompanies.get(j));
        			}
        		} 
    		}
		}
		
		// Reverses the match order. For example, ids [A, B] produce [B, A].
		for (int i = tempList.size() - 1; i >= 0; i--) {
			loginCompanies.add(tempList.get(i));
		}
		return loginCompanies;
	}
	
	/**
	 * One row per letter group. Each row holds a letter grid and a company grid, and the row
	 * height is set so both grids show every row without scrolling.
	 */
	public class AgencyListAdapter extends BaseAdapter {
		final NewAgencyActivity outerActivity = NewAgencyActivity.this;
		private List<AccountGroup> companysByLetterList;
		private boolean isForeign = false;//外盘添加标识
		/**
		 * Rewritten on each `getView` call from `isForeign`: 4 columns normally, 2 for the foreign
		 * channel.
		 */
		private int numColumns = 4;

		public AgencyListAdapter(List<AccountGroup> companysByLetterList) {
			this.companysByLetterList = companysByLetterList;
		}

		public void refresh(List<AccountGroup> ls) {
			this.companysByLetterList = ls;
			this.notifyDataSetChanged();
		}

		@Override
		public int getCount() {
			return (companysByLetterList == null ? 0 : companysByLetterList.size());
		}

		@Override
		public Object getItem(int position) {
			return position;
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			// Positions 0 and 1 always get a freshly inflated row instead of a recycled one.
			if (convertView == null || position == 0 || position == 1) {
				convertView = getLayoutInflater().inflate(R.layout.list_item_agency_new, null);
			}
			AccountGroup tempCompanysByLetter = companysByLetterList.get(position);
			GridView gridViewL = (GridView) convertView.findViewById(R.id.gridViewLetter);
			// `setColumns` rebuilds the letter column for the chosen column count before
			// `setAdapter`, so no data-change notification is needed.
			LetterGridAdapter letterGridViewAdapter = new LetterGridAdapter(tempCompanysByLetter);
			if(isForeign == false){
				//期货-一行显示4个
				numColumns = 4;
				letterGridViewAdapter.setColumns(numColumns);
			}else{
				//外盘-一行显示2个
				numColumns = 2;
				letterGridViewAdapter.setColumns(numColumns);
			}
			gridViewL.setAdapter(letterGridViewAdapter);
			gridViewL.setSelector(android.R.color.transparent);
			if (ThemePrefs.getIntValue("theme", 1) == 1) {
				gridViewL.setBackgroundColor(getResources().getColor(R.color.color_dark_303030));
			} else {
				gridViewL.setBackgroundColor(getResources().getColor(R.color.color_white_f0f0f0));
			}

			GridView gridView = (GridView) convertView.findViewById(R.id.gridViewFuture);
			gridView.setNumColumns(numColumns);
			AgencyGridAdapter agencyGridViewAdapter = new AgencyGridAdapter(tempCompanysByLetter, numColumns);
			gridView.setAdapter(agencyGridViewAdapter);
			gridView.setSelector(android.R.color.transparent);
			if (ThemePrefs.getIntValue("theme", 1) == 1) {
				gridView.setBackgroundColor(getResources().getColor(R.color.color_dark_303030));
			} else {
				gridView.setBackgroundColor(getResources().getColor(R.color.color_white_f0f0f0));
			}

			gridView.setOnItemClickListener(new AgencyItemClickListener(this, tempCompanysByLetter));

			int eRows = companysByLetterList.get(position).getEntries().size();

			// 向上取整得到行数
			int rows = (eRows + numColumns - 1) / numColumns;
			
			// The height is in dp converted to pixels: 15 plus 46 per row (a 45 dp cell and a 1 dp
			// divider) plus 1. For 3 rows at density 2 this is (15 + 135 + 3 + 1) × 2 = 308 px,
			// and the cast drops any fraction.
			int height = (int)((15 + 45 * rows + 1 * rows + 1) * DeviceInfo2.displayMetrics.density);
			AbsListView.LayoutParams toBuild = new AbsListView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, height);
			convertView.setLayoutParams(toBuild);

			return convertView;
		}
		
		public void setForeign(boolean isForeign) {
			this.isForeign = isForeign;
		}
	}

	/**
	 * Shows one letter group's company names. The list is padded with empty cells so the last row
	 * is full and the divider rules can work by position.
	 */
	public class AgencyGridAdapter extends BaseAdapter {
		// 每个字母下面的期货公司名称
		private List<String> data;
		private int columns;

		private int bgColor;

		AccountGroup companysByLetter;

		public AgencyGridAdapter(AccountGroup companysByLetter, int columns) {
			this.companysByLetter = companysByLetter;
			this.columns = columns;
			if (ThemePrefs.getIntValue("theme", 1) == 1) {
				bgColor = getResources().getColor(R.color.color_dark_414141);
			} else {
				bgColor = getResources().getColor(R.color.color_white);
			}

			getShowData(this.companysByLetter);
		}
		
		private void getShowData(AccountGroup companysByLetter) {
			data = new ArrayList<String>();
			for (ProductGroup entity : companysByLetter.getEntries()) {
				data.add(entity.getName());
			}
			int size = data.size();
			// Pads up to a multiple of `columns`: 5 names in 4 columns leave 1 over, so 3 blanks
			// are added for 8 cells. `columns` must be non-zero; the shown caller passes 4 or 2.
			int offs = size % columns;
			if (offs > 0) {
				offs = columns - offs;// 不能整除的要补gridview的缺失位置，使每行补足columns块位置
				for (int i = 0; i < offs; i++) {
					data.add("");
				}
			}
		}

		@Override
		public int getCount() {
			return data == null ? 0 : data.size();
		}

		@Override
		public Object getItem(int position) {
			return position;
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(final int position, View convertView, ViewGroup parent) {
			if (convertView == null) {
				convertView = getLayoutInflater().inflate(R.layout.layout_grid_item_agency, null);
			}
			
			// Cells in the last column hide the vertical divider. With 4 columns these are
			// positions 3, 7, 11 and so on.
			if ((columns - 1) == position % columns) {
				convertView.findViewById(R.id.vertical_divide).setVisibility(View.INVISIBLE);
			} else {
				convertView.findViewById(R.id.vertical_divide).setVisibility(View.VISIBLE);
			}
			// The last row hides the horizontal divider. With 8 cells and 4 columns this covers
			// positions 4 to 7.
			if (position >= (data.size() - columns)) {
				convertView.findViewById(R.id.horizontal_divide).setVisibility(View.GONE);
			} else {
				convertView.findViewById(R.id.horizontal_divide).setVisibility(View.VISIBLE);
			}

			SelfAdaptionTextView content = (SelfAdaptionTextView) convertView.findViewById(R.id.content);
			String companyName = data.get(position);
			content.setText(companyName);
			content.setAdaptConfig(true, 1, 15.0f, 12.0f);
			// Padding cells are painted with the theme's cell colour so they read as empty space.
			if ("".equals(companyName)) {
				convertView.setBackgroundColor(bgColor);
			}
			return convertView;
		}

	}

	/**
	 * Left-hand column of a row. It shows the group letter and then blank cells, so it has as many
	 * cells as the company grid has rows.
	 */
	public class LetterGridAdapter extends BaseAdapter {
		private int bgColor;
		private List<String> data;
		private int textColor;
		private int columns = 4;
		AccountGroup companysByLetter;

		public LetterGridAdapter(AccountGroup companysByLetter) {
			this.companysByLetter = companysByLetter;
			resetColor();
			getShowData(companysByLetter);
		}

		// 字母占第一格，其后每满一行补一个空白格
		private List<String> getShowData(AccountGroup companysByLetter) {
			data = new ArrayList<String>();
			data.add(companysByLetter.getName());
			// For 9 companies and 4 columns, blanks are added at i = 4 and i = 8, giving [letter,
			// "", ""], which is 3 cells for 3 rows. A group with no companies gives only the
			// letter. Until `setColumns` is called, 4 columns are assumed.
			int size = companysByLetter.getEntries().size();
			for (int i = 0; i < size; i++) {
				if (i % columns == 0 && i != 0) {
					data.add("");
				}
			}
			return data;
		}

		@Override
		public int getCount() {
			return data == null ? 0 : data.size();
		}

		@Override
		public Object getItem(int position) {
			return position;
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			if (convertView == null) {
				convertView = getLayoutInflater().inflate(R.layout.layout_grid_item_agency, null);
			}
			// Only the last cell hides its horizontal divider.
			if (position == data.size() - 1) {
				convertView.findViewById(R.id.horizontal_divide).setVisibility(View.GONE);
			} else {
				convertView.findViewById(R.id.horizontal_divide).setVisibility(View.VISIBLE);
			}
			TextView content = (TextView) convertView.findViewById(R.id.content);
			content.setText(data.get(position));
			content.setTextColor(textColor);
			convertView.setBackgroundColor(bgColor);
			return convertView;
		}

		public void resetColor() {
			// Theme value 1, which is also the default, selects the dark palette; any other value
			// selects the light one.
			if (ThemePrefs.getIntValue("theme", 1) == 1) {
				textColor = getResources().getColor(R.color.color_white_dcdcdc);
				bgColor = getResources().getColor(R.color.color_dark_414141);
			} else {
				textColor = getResources().getColor(R.color.color_dark_555555);
				bgColor = getResources().getColor(R.color.color_white);
			}
		}

		public void setColumns(int columns) {
			this.columns = columns;
			getShowData(companysByLetter);
		}
	}

	public void closeKeyboard() {
		try {
			// If no view has focus, the token lookup throws. The exception is caught and only
			// printed, so the call has no effect.
			InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
			imm.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(), 0);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	@Override
	public void finish() {
		super.finish();
		// The back-transition animation is applied after `super.finish()`, so it also runs for
		// `finishImpl` calls that end here.
		this.animationActivityGoBack();
	}

	private View.OnTouchListener openAccountTouchListener;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		AppUtils.logAppendString(AppUtils.newLoggedBuilder("GoPage|"), ACTIVITY_FLAG);
		super.onCreate(savedInstanceState);

		// When `isRestar()` is true, setup stops here and no views, adapters or listeners are
		// assigned.
		if (this.isRestar()) {
			return;
		}

		// `showProgressDialog` checks this static reference and shows its dialog only while it
		// points at an instance of this activity.
		BambooTradingService.currentContext = this;

		setContentView(R.layout.act_new_agency);

		StatusBarTheme.applyStatusBarStyle(this);

		//获取已经注册的期货公司
		compIdArry = TradeUtils.getRememberedAccounts(0, new int[0]);

		// The `contractType` extra is compared as a string with each channel code to choose the
		// first tab. For example, 2 matching a channel with code "2" at index 1 opens tab 1 with
		// two-column rows. With no match, tab 0 is used.
		int contractType = getIntent().getIntExtra("contractType", 0);

		openAccount = (GifImageViewMovie) findViewById(R.id.open_account);

		ArrayList<String> tabs = new ArrayList<String>();
		linkTypes.clear();
		int linkTypeInitPosition = 0;
		boolean isForeign = false;
		for (int i = 0; i < AppConstants.tradeChannels.size(); i++) {
			tabs.add(AppConstants.tradeChannels.get(i).getName());
			linkTypes.add(AppConstants.tradeChannels.get(i).getCode());
			String s = String.valueOf(contractType);
			// If several channels share the code, the last match wins.
			if (s.equals(AppConstants.tradeChannels.get(i).getCode())) {
				if(s.equals(waiPanFlag)){
					isForeign = true;
					linkTypeInitPosition = i;
				}else{
					linkTypeInitPosition = i;
				}
			}
		}
		linkTypeTab = ((ColorTabLayout)findViewById(R.id.linkType));
		linkTypeTab.setTabs(tabs, linkTypeInitPosition);
		linkTypeTab.setTabPositionListener(tabSelectedListener);

		selectSpinnerPosition = linkTypeInitPosition;

		List<CategoryBean> categories = AppConstants.tradeChannels.get(linkTypeInitPosition).getCategories();
		int categoryCount = categories.size();
		String[] categoryNameArr = new String[categoryCount];
		for (int i = 0; i < categoryCount; i++) {
			String title = ((CategoryBean) categories.get(i)).getName();
			categoryNameArr[i] = title;
		}

		// 标记界面用于真实挂接还是模拟挂接
		realOrSimulate = getIntent().getIntExtra("bindingRealSimulate", 0);

		List<AccountGroup> companysByLetter = new ArrayList<AccountGroup>();
		// A category index outside the selected channel's categories leaves the list empty instead
		// of throwing.
		if (realOrSimulate < AppConstants.tradeChannels.get(linkTypeInitPosition).getCategories().size()) {
			companysByLetter = ((CategoryBean) AppConstants.tradeChannels.get(linkTypeInitPosition).getCategories().get(realOrSimulate))
					.getGroups();
		}

		agencyList = (ListView) findViewById(R.id.agencyList);
		agencyListAdapter = new AgencyListAdapter(companysByLetter);
		if(isForeign == true){//外盘，公司一排显示两个标识
			agencyListAdapter.setForeign(true);
		}
		agencyList.setAdapter(agencyListAdapter);

		letterSearchView = (SideBar) findViewById(R.id.letterSearch);
		letterDialog = (TextView) findViewById(R.id.letter_dialog);
		String[] letters = getLettersFromCompanys(companysByLetter);
		letterSearchView.setLetters(letters);
		letterSearchView.setOnLetterChangeListener(new AgencySideBarListener(this));

		layoutTop = findViewById(R.id.title);
		layoutTop.setVisibility(View.VISIBLE);
		btn_back = ((CustomButtonWithAnimationBg) findViewById(R.id.act_title_left_btn));
		// 10 dp of padding on each side of the title icons, converted to pixels.
		int padding = (int)(DeviceInfo2.displayMetrics.density * 10.0F);
		btn_back.setupIcon(true, R.drawable.ic_back, R.color.color_orange, padding, padding, padding, padding, new NewAgencyCloseClickListener(this));
		// Non-default themes switch to the light icons and the lighter orange.
		if (ThemePrefs.getIntValue("theme", 1) != 1) {
			btn_back.updateIcon(R.drawable.ic_back_light);
			btn_back.setColorRes(R.color.color_orange_fc7f4d);
		}

		titleTextView = (TextView) findViewById(R.id.act_title);
		titleTextView.setVisibility(View.VISIBLE);

		if (realOrSimulate == 0) {
			// 真实挂接
			AppUtils.setTextFromAppRes(R.string.chooseOpenAccountCompany, titleTextView);
		} else {
			// 模拟挂接
			AppUtils.setTextFromAppRes(R.string.chooseOpenAccountSimulation, titleTextView);
		}


		findViewById(R.id.title_bottom_line).setVisibility(View.GONE);

		CustomButtonWithAnimationBg btn_right = (CustomButtonWithAnimationBg) findViewById(R.id.act_title_right_btn);
		btn_search = btn_right;
		btn_right.setVisibility(View.VISIBLE);
		btn_right.setupIcon(true, R.drawable.ic_search, R.color.color_orange, padding, padding, padding, padding, new NewAgencySearchClickListener(this));
		if (ThemePrefs.getIntValue("theme", 1) != 1) {
			btn_right.updateIcon(R.drawable.ic_search_light);
			btn_right.setColorRes(R.color.color_orange_fc7f4d);
		}

		searchlistView = (ListView) this.findViewById(R.id.searchList);
		searchAdapter = new SearchListAdapter(this, ACTIVITY_FLAG);

		tLayout = (TitleSearchLayout) findViewById(R.id.search_view);
		EditText search_edit = (EditText) tLayout.findViewById(R.id.search_edit);
		search_edit.setHint(R.string.agency_title);
		tLayout.setSearchCallback(new NewAgencySearchListener(this));

		// Search results are handled apart from the grid cells through their own click listener.
		searchlistView.setOnItemClickListener(new SearchItemClickListener(this));

		showADImg();
	}

	/**
	 * 显示广告图片的
	 */
	LogoADInfoJson currentADInfo = null;
	/**
	 * Picks an ad for the current channel and sizes the banner to the screen width. It logs one
	 * impression and binds a click action chosen from the ad's click URL. The banner is hidden
	 * when there is no ad, ads are disabled, `installOnly` is set, or no image loads.
	 */
	final void showADImg() {

		currentADInfo = null;
		// The channel code must be numeric; otherwise `parseInt` throws `NumberFormatException`.
		int linkType = Integer.parseInt(AppConstants.tradeChannels.get(selectSpinnerPosition).getCode());
		currentADInfo = LogoAdManager.instance.getAd(linkType, -1, false);

		if (currentADInfo == null || AppConstants.adDisabled || UpdateManager.installOnly) {
			openAccount.setVisibility(View.GONE);
			return;
		}

		{
			StringBuilder sb = AppUtils.newStringBuilder("当前显示广告ID：");
			sb.append(currentADInfo.getAdID());
			AppLogger.enqueueLog("App", "Other",sb.toString());
		}
		String picUrl = currentADInfo.getDownLoadUrl().toLowerCase();
		Movie movieGif = null;
		Bitmap bitmap = null;
		// Download URLs that are empty or end in "null" or "blank" (compared in lower case) load
		// no image, so the banner is hidden further down.
		if(picUrl.endsWith("null") || picUrl.equals("") || picUrl.endsWith("blank")){
			//没有广告图片
		}else{
			// The cache file name is the MD5 of the URL as given, not lower-cased. If that file is
			// not valid locally, the ad ID is used as the name instead.
			String fileName = Md5Utils.md5String(currentADInfo.getDownLoadUrl());
			if (!LogoAdManager.instance.isLocalFileValid(fileName)) {
				fileName = "" + currentADInfo.getAdID();
			}

			movieGif = AdMediaCache.instance.loadGif(fileName);

			// A GIF takes priority. The still bitmap is loaded only when no GIF is found.
			if (movieGif == null) {
				bitmap = LogoAdManager.instance.loadBitmap(fileName);
			}
		}
		if (movieGif != null || bitmap != null) {
			int width = 0;
			int height = 0;
			if (movieGif != null) {
				width = movieGif.width();
				height = movieGif.height();
			} else {
				width = bitmap.getWidth();
				height = bitmap.getHeight();
			}

			int screenWidth = DeviceInfo2.displayMetrics.widthPixels;
			// Keeps the aspect ratio at full screen width. A 750×200 image on a 1080 px screen
			// gives 200 × 1080 / 750 = 288 px. Multiplying before dividing keeps integer
			// precision.
			int imgHeight = height * screenWidth / width;

			ViewGroup.LayoutParams params = openAccount.getLayoutParams();
			params.height = imgHeight;
			params.width = screenWidth;
			openAccount.setLayoutParams(params);
			openAccount.setMovie(movieGif, bitmap);
			openAccount.setVisibility(View.VISIBLE);

			//记录广告展示次数
			TradeUtils.sendAdStatistic(3, currentADInfo.getmId(), 1, (int) (System.currentTimeMillis() / 1000));
			String downUrl = currentADInfo.getClickUrl();//获取广告点击地址
			if(downUrl != null && !"".equals(downUrl)){
				// "command" URLs are split on "_" and the second part, in lower case, picks the
				// handler. Each test checks the part count first, so short arrays are never
				// indexed past their end. For example, "command_openapp_a_b" needs at least 4
				// parts.
				if (downUrl.toLowerCase().startsWith("command")) {
					String[] commands = downUrl.split("_");
					if (commands.length >= 2 && "hengtaikaihu".equals(commands[1].toLowerCase())) {
						openAccount.setOnClickListener(new NewAgencyAdClickListener2(NewAgencyActivity.this));
						openAccount.setOnTouchListener(openAccountTouchListener);
					}else if (commands.length >= 2 && "dongfangkaihu".equals(commands[1].toLowerCase())) {
						openAccount.setOnClickListener(new AdClickListener3(NewAgencyActivity.this));
						openAccount.setOnTouchListener(openAccountTouchListener);
					}else if (commands.length >= 2 && "pingankaihu".equals(commands[1].toLowerCase())) {
						openAccount.setOnClickListener(new OpenAccountClickListener2(NewAgencyActivity.this));
						openAccount.setOnTouchListener(openAccountTouchListener);
					}else if (commands.length >= 3 && "openinexternalbrowser".equals(commands[1].toLowerCase())) {
						openAccount.setOnClickListener(new NewAgencyAdClickListener(NewAgencyActivity.this, commands));
						openAccount.setOnTouchListener(openAccountTouchListener);
					}else if (commands.length>=4 && "openapp".equals(commands[1].toLowerCase())){
						openAccount.setOnClickListener(new AdClickListener2(NewAgencyActivity.this,commands));
						openAccount.setOnTouchListener(openAccountTouchListener);
					}else if (AppConstants.passCardEnabled && commands.length >= 2 && "passcard".equals(commands[1].toLowerCase())) {
						openAccount.setOnClickListener(new BannerToCloudClickListener(this));
					}else {
						TradeUtils.showMinMessage(0, NewAgencyActivity.this, getResources().getString(R.string.promptADNotSupport), 2000, 0);
						openAccount.setOnClickListener(null);
						openAccount.setOnTouchListener(null);
					}
				} else {
					// A plain click URL, with no "command" prefix, opens the account-opening
					// action.
					openAccount.setOnClickListener(new OpenAccountClickListener3(NewAgencyActivity.this));
					openAccount.setOnTouchListener(openAccountTouchListener);
				}
			}else{
				openAccount.setOnClickListener(null);
				openAccount.setOnTouchListener(null);
			}
		} else {
			openAccount.setVisibility(View.GONE);
			return;
		}
	}

	/**
	 * Any dialog already open is dismissed and discarded first, so only one list dialog exists.
	 * The item listener gets the same list as the displayed names, so the tapped position maps to
	 * the matching company.
	 */
	final void showFutureInterfaceDlg(List<FutureInterfaceBean> interfaceList) {
		if (this.interfaceListDialog != null) {
			if (this.interfaceListDialog.isShowing()) {
				this.interfaceListDialog.dismiss();
			}
			this.interfaceListDialog = null;
		}

		List<String> dates = new ArrayList<String>();
		for (FutureInterfaceBean interfaceBean : interfaceList) {
			dates.add(interfaceBean.getFutureCName());
		}
		LayoutInflater inflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		View mLayout = inflater.inflate(R.layout.contract_warning_note, null);
		this.interfaceListDialog = new DealInterfaceDialog(this, mLayout, dates, new AgencyInterfaceItemClickListener(
				this, interfaceList));
		this.interfaceListDialog.setFullWidth(false);
		this.interfaceListDialog.setButtonMode(0);
		this.interfaceListDialog.setCanceledOnTouchOutside(false);
		this.interfaceListDialog.showRightButton = true;
		this.interfaceListDialog.showWithDepth();
		// Density is truncated to an int before scaling. At density 2.75 this gives 2, so the
		// padding becomes 20, 400, 20 and 0 px.
		int padding = (int) DeviceInfo2.displayMetrics.density;
		this.interfaceListDialog.setContentPadding(padding * 10, padding * 200, padding * 10, 0);
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Only the first key-down counts, so holding Back does not repeat. An open search panel is
		// closed and the title bar restored instead of leaving. Otherwise the activity finishes
		// with result 3 and the id "-9".
		if (keyCode == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0) {
			if (tLayout.getVisibility() == View.VISIBLE) {
				btn_back.setVisibility(View.VISIBLE);
				titleTextView.setVisibility(View.VISIBLE);
				btn_search.setVisibility(View.VISIBLE);
				letterSearchView.setVisibility(View.VISIBLE);
				tLayout.setVisibility(View.GONE);
				// Setting the height to 0 collapses the result list. `requestLayout` applies the
				// change.
				searchlistView.getLayoutParams().height = 0;
				searchlistView.requestLayout();
				return true;
			}
			Intent intent = new Intent();
			intent.putExtra("tradingfilecode", "-9");
			this.setResult(3, intent);
			finishImpl();
			return true;
		}
		return super.onKeyDown(keyCode, event);
	}

	// 隐藏进度对话框
	public void cancelProgressDialog() {
		// Does nothing when the dialog was never created or is not showing.
		if (pDialog != null && pDialog.isShowing()) {
			pDialog.cancel();
		}
	}

	@Override
	protected void onStop() {
		super.onStop();
		// Dismisses the dialog shown while another app is being launched once this screen stops.
		this.cancelProgressDialog();
	}

	/**
	 * Simple letter list. The cast in `getView` requires the inflated layout's root to be a
	 * `TextView`.
	 */
	public class LetterSearchAdapter extends BaseAdapter {
		String[] letters;
		public LetterSearchAdapter(String[] letters) {
			this.letters = letters;
		}

		@Override
		public int getCount() {
			return letters == null ? 0 : letters.length;
		}

		@Override
		public Object getItem(int position) {
			return position;
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			if (convertView == null) {
				convertView = getLayoutInflater().inflate(R.layout.layout_letter_search_item, null);
			}

			TextView textView = (TextView) convertView;
			String letter = letters[position];
			textView.setText(letter);
			return convertView;
		}

		public void mRefresh(String[] letters) {
			this.letters = letters;
			notifyDataSetChanged();
		}
	}

	@Override
	public void onResume() {
		// The static context is reclaimed on every resume so progress dialogs can show here again.
		// `refreshBackBtn` runs last because it clears `isThemeChanging`, which the block before
		// it reads.
		super.onResume();
		BambooTradingService.currentContext = this;
		if (isThemeChanging) {
			// 刷新选择期货公司界面主题
			ColorTabLayout linkTypeTab = this.linkTypeTab;
			if(linkTypeTab != null) {
				linkTypeTab.updateTabColors(selectSpinnerPosition);
			}
			if (searchAdapter != null) {
				List<FutureInterfaceBean> currentCompanys = new ArrayList<FutureInterfaceBean>();
				List<FutureInterfaceBean> tempCloneCp = new ArrayList<FutureInterfaceBean>();
				List<SearchItem> tempcompan = TradingLoginActivity.allSearchItems;
				// Search data is rebuilt only when both static lists in `TradingLoginActivity` are
				// loaded. `refreshText` and the notify still run either way.
				if (TradingLoginActivity.allCompanies != null && TradingLoginActivity.allSearchItems != null) {
					currentCompanys = getLoginCom();
					loginCompanys = companyToSearchItem(currentCompanys);
					tLayout.setup(NewAgencyActivity.this, tempcompan, loginCompanys, searchlistView, searchAdapter, ACTIVITY_FLAG, "");
					setData = true;
				}
				tLayout.refreshText();
				searchAdapter.notifyDataSetChanged();
				closeKeyboard();
			}

			// A fresh list adapter makes each row re-read the theme colours.
			if (agencyListAdapter != null) {
				resetAdapter();
			}
		}
		refreshBackBtn();
	}

	/**
	 * Recolours the title buttons for the current theme after a theme change. The flag is cleared
	 * on both the normal path and the exception path, so the refresh happens only once per change.
	 */
	private void refreshBackBtn() {
		try {
			if (isThemeChanging) {
				if (ThemePrefs.getIntValue("theme", 1) != 1) {
					btn_back.updateIcon(R.drawable.ic_back_light);
					btn_back.setColorRes(R.color.color_orange_fc7f4d);
					btn_search.updateIcon(R.drawable.ic_search_light);
					btn_search.setColorRes(R.color.color_orange_fc7f4d);
				} else {
					btn_back.updateIcon(R.drawable.ic_back);
					btn_back.setColorRes(R.color.color_orange);
					btn_search.updateIcon(R.drawable.ic_search);
					btn_search.setColorRes(R.color.color_orange);
				}
			}
			isThemeChanging = false;
		} catch (Exception e) {
			AppLogger.logException("选择期货公司界面切换皮肤后onResume时报错", e, false);
			isThemeChanging = false;
		}
	}

	/**
	 * Rebuilds the company rows from the current tab and category index, with the same empty-list
	 * fallback as `onCreate`. The foreign flag is set explicitly both ways; if the tab index is
	 * past `linkTypes`, the adapter's default of false is kept.
	 */
	private void resetAdapter() {
		List<AccountGroup> companysByLetter = new ArrayList<AccountGroup>();
		if (realOrSimulate < AppConstants.tradeChannels.get(selectSpinnerPosition).getCategories().size()) {
			companysByLetter = ((CategoryBean) AppConstants.tradeChannels.get(selectSpinnerPosition).getCategories().get(realOrSimulate))
					.getGroups();
		}

		agencyList = (ListView) findViewById(R.id.agencyList);
		agencyListAdapter = new AgencyListAdapter(companysByLetter);
		if(selectSpinnerPosition < linkTypes.size()){
			if(linkTypes.get(selectSpinnerPosition).equals(waiPanFlag)){
				//外盘公司显示每行2个
				agencyListAdapter.setForeign(true);
			}else{
				//非外盘公司显示每行4个
				agencyListAdapter.setForeign(false);
			}
		}
		agencyList.setAdapter(agencyListAdapter);
	}

	// 显示进度对话框信息
	private void showProgressDialog(String msg) {
		try {
			cancelProgressDialog();

			if (pDialog == null) {
				pDialog = new ProgressDialog2(this, null, true, true, true);
			}
			if(TextUtils.isEmpty(msg)){
				pDialog.setTitleText("正在请求数据");
			}else{
				AppLogger.enqueueLog("App", "Other",msg);
				pDialog.setTitleText(msg);
			}
			if(BambooTradingService.currentContext != null && BambooTradingService.currentContext instanceof NewAgencyActivity){
				pDialog.show();
			}else{
				AppLogger.enqueueLog("App", "Other","显示提示框时不是当前NewAgencyActivity,取消显示:" + msg);
			}
		} catch (Exception e) {
			AppUtils.logConcatException("showProgressDialog显示提示框时出错:", msg, e, false);
		}
		
	}

}
