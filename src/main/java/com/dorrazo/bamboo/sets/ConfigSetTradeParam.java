/*
 * Screen where the user edits per-breed trade settings for one of four modes, chosen by the
 * activityFlag intent extra: super-price offsets ("upper"), default order volume ("orderNum"), a
 * loss/profit point picked with a toggle ("loss"), or both stop points side by side
 * ("openAutoStoploss"). initData copies the cached markets and lays stored breed settings over
 * them. It then fills breedContractMap with contract settings per breed, and groups the markets
 * into categoryMap tabs, adding an option tab and, in "upper" mode, stock and US-stock tabs.
 * MarketTabAdapter lists those tabs on the left. selectMarket swaps the visible layout and rebinds
 * BreedListAdapter to the chosen tab. Taps on value fields open one shared PanelHost keypad
 * through showInputPopup. Option breeds are filled in by updateOptionBreeds once option rules
 * exist, either at creation or when the code-table event arrives.
 */
package com.dorrazo.bamboo.sets;

import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.dorrazo.advanced.bambooutils.utils.SetInfoManager;
import com.dorrazo.advanced.bambooutils.utils.ThemePrefs;
import com.dorrazo.advanced.bambooutils.utils.TradeUtils;
import com.dorrazo.advanced.common.constants.AppConstants;
import com.dorrazo.advanced.common.utils.DeviceInfo2;
import com.dorrazo.advanced.communication.market.struct.ConditionInfo;
import com.dorrazo.advanced.communication.market.struct.ContractBean;
import com.dorrazo.advanced.communication.market.struct.MarketContractInfo;
import com.dorrazo.advanced.communication.market.struct.MarketTradeInfo;
import com.dorrazo.advanced.communication.market.struct.OptionCodeBean;
import com.dorrazo.advanced.communication.market.struct.OptionRuleBean;
import com.dorrazo.advanced.communication.market.struct.ProductInfo;
import com.dorrazo.advanced.communication.market.struct.SetInfoBreedJson;
import com.dorrazo.advanced.communication.market.struct.SetInfoContractJson;
import com.dorrazo.advanced.communication.trade.struct.SessionState;
import com.dorrazo.bamboo.R;
import com.dorrazo.bamboo.bizlogic.io.ContractGroup;
import com.dorrazo.bamboo.common.util.MarketChangeManager;
import com.dorrazo.bamboo.screen.activity.BaseActivity;
import com.dorrazo.bamboo.screen.activity.BindEventBus;
import com.dorrazo.bamboo.screen.activity.MarketOptionActivity;
import com.dorrazo.bamboo.screen.common.CustomButtonWithAnimationBg;
import com.dorrazo.bamboo.screen.common.InputUseTextView;
import com.dorrazo.bamboo.screen.common.PanelHost;
import com.dorrazo.bamboo.screen.common.SelfAdaptionTextView;
import com.dorrazo.bamboo.screen.common.ToggleButtonWithClickEffect;
import com.dorrazo.bamboo.screen.common.ToolsBarLayout;
import com.dorrazo.bamboo.trans.option.MyApplication;
import com.dorrazo.bamboo.trans.service.BambooTradingService;

import core.app.base.BasePrefs;
import app.connect.handler.QuoteConnectionMonitor;
import app.market.option.MabiaoManager;
import app.market.option.OptionManager;
import app.trade.login.TraderManager;
import app.quote.bean.SimpleRequest;
import app.common.log.AppLogger;
import app.serverip.ContractCache;
import c.h.c.d.theme.anim.StatusBarTheme;
import app.draw.util.common.AppUtils;

import java.io.Serializable;
import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 *@说明：快速交易参数设置
 */
@BindEventBus
public class ConfigSetTradeParam extends BaseActivity {
	// 快速交易页面日志标记定义字符串
	String logTag = "R";

	// 具体合约的修改设置信息
	private Map<String, ConditionInfo> contractRuleMap = new HashMap<>();
	// 持久层数据管理类
	SetInfoManager setInfoStore = null;
	// 活动类型，用以判定是快速交易参数设置还是自动止损设置
	String activityFlag = "upper";
	// 品种标题
	private String breedTitle = null;

	// 最重要的市场/品种/合约实体
	HashMap<String, ContractGroup> categoryMap;//市场容器
	/**
	 * Copies of ContractCache.markets made by initData, with the synthetic option entry appended
	 * last; the stock and US-stock entries exist only in categoryMap.
	 */
	ArrayList<MarketTradeInfo> marketGroups;//市场集合
	/**
	 * Static, so every instance of this screen shares it, and each initData call replaces it; keys
	 * come from the matched breed's getKey(), and each list holds that breed's contract settings
	 * in code-table order.
	 */
	public static HashMap<String, ArrayList<SetInfoContractJson>> breedContractMap;//品种容器
	// 页面左边listView表格控件市场适配器，右边的品种设置
	MarketTabAdapter marketAdapter;
	/**
	 * Right-hand list; its scroll position is set from the pName/cName extras in onCreate.
	 */
	ListView breedListView;

	/**
	 * Created by the first selectMarket call, which passes type 0 so no refresh is forced; later
	 * calls reuse it through setCategory(1, ...).
	 */
	BreedListAdapter breedAdapter;

	// 分三种界面：普通、股指期货及港股界面、美股界面及默认下单手数设置界面
	// 普通界面布局
	private LinearLayout normalLayout;
	// 股指期货及港股界面布局
	private LinearLayout stockLayout;
	// 美股界面布局
	private LinearLayout usStockLayout;
	// 品种列表布局
	LinearLayout breedsLayout;
	// 点击期货跳转页面滚轴图标
	ToolsBarLayout toolsBar;
	// 页面最下方展示提示信息的布局
	private LinearLayout bottomBanner;
	// 配合展现提示信息的布局显示的提示文本框
	private TextView explainText;
	// 界面顶部标题
	private TextView label2View;
	// 界面顶部标题
	private TextView label3View;
	// 输入法弹出窗口变量
	PanelHost inputPopup;
	// 切换止损/止盈开关控件
	private ToggleButtonWithClickEffect lossProfitToggle;

	// 显示设备分辨率信息的对象
	DisplayMetrics displayMetrics;
	// 页面上面自定义标题
	private View titleView;
	// 自定义的标题返回按钮
	private CustomButtonWithAnimationBg leftButton;
	// 竖版本栏目列表控件
	private ListView marketListView;
	// 为栏目内列表加点击动作
	private AdapterView.OnItemClickListener marketItemClickListener = new TradeParamItemClickListener(this);
	// 记录当前选择的标签
	int selectedIndex = 0;
	// 是否待刷新页面的标识
	private boolean pendingRefresh = false;
	// 刷新列表的次数计数，待刷新列表的总数，当他们相等时才进行真正的列表刷新
	private int refreshCount = 0;
	// 根布局，用来辅助展示弹出层
	FrameLayout rootFrame = null;
	// 输入控件的点击监听，弹出数字键盘
	private View.OnClickListener valueClickListener = new TradeParamPopupClickListener(this);
	// 行情连接状态监听
	private MarketChangeManager.StateListener connectionListener = new ConfigSetTradeParamCallback(this);
	// 止损/止盈输入值变化监听
	private InputUseTextView.OnValueChangeListener superPriceChangeListener = new StopPriceInputListener(this);

	// 隐藏输入法
	final void dismissInputMethod() {
		// Any exception from isShowing or dismiss is logged with the false flag and swallowed, so
		// callers such as onKeyDown and selectMarket carry on.
		try {
			// 输入超价界面正在展示的情况下
			if (inputPopup != null && inputPopup.isShowing()) {
				inputPopup.dismiss();
			}
		} catch (Exception e) {
			AppLogger.logException("dismissInputMethod隐藏输入法出错", e, false);
		}
	}

	/**
	 * Builds the jump toolbar for the selected tab: one entry per market, pointing at the first
	 * row whose marketId belongs to that market. For example, if rows 0–2 are market A and rows
	 * 3–5 market B, entries are (A's name, code 0) and (B's name, code 3).
	 */
	final void setToolBarGalleryAdapter(){
		ArrayList<SessionState> toolbarItems = new ArrayList<SessionState>();
		HashMap<String, String> marketNameMap = new HashMap<>();
		// selectedIndex must map to an existing categoryMap key here, because the group's items
		// are read without a null check.
		ContractGroup group = categoryMap.get(marketAdapter.getMarketKey(selectedIndex));
			for(MarketTradeInfo info : group.items){
				// The containsValue test means a second market carrying an already seen name under
				// another id gets no entry, so equal names produce one toolbar item.
				if(!marketNameMap.containsValue(info.marketName)){
					marketNameMap.put(info.marketId, info.marketName);
				}
			}

		// Rows are visited in adapter order, so toolbar entries come out in list order and each
		// code is a row index usable for scrolling.
		for(int i=0;i<this.breedAdapter.getCount();i++){
			// 通过品种的marketId来跳转的
			String marketId = null;
			Object object = this.breedAdapter.getItem(i);
			if(object instanceof SetInfoContractJson){
				SetInfoContractJson json = (SetInfoContractJson)object;
				marketId = json.marketId;
			}else if(object instanceof SetInfoBreedJson){
				SetInfoBreedJson breedJson = (SetInfoBreedJson)object;
				marketId = breedJson.marketId;
			}
			// Removing the id after its first hit keeps later rows of the same market from adding
			// duplicate entries.
			if(marketNameMap.containsKey(marketId)){
				SessionState state = new SessionState();
				state.setMessage(marketNameMap.get(marketId));
				state.setCode(i);
				toolbarItems.add(state);
				marketNameMap.remove(marketId);
			}
		}
		// The listener is handed the activity before init builds the entries from toolbarItems.
		toolsBar.setBundleListener(new ToolsBarPinScrollListener(this));
		toolsBar.init(this,null, toolbarItems, true);

	}

	/**
	 * 根据市场集合获取设置信息管理类存储的设置信息
	 */
	public void initData() {

		// 获取市场品种列表
		marketGroups = new ArrayList<MarketTradeInfo>();
		// Each cached market is taken through copy() before its breeds are edited below.
		for(MarketTradeInfo markteGroup : ContractCache.markets){
			marketGroups.add(markteGroup.copy());
		}
		// 获取具体合约的修改设置信息
		contractRuleMap = ContractCache.specialContracts;

		// 循环品种列表：修改价格/手数信息
		for (MarketTradeInfo market : marketGroups) {
			// 循环品种列表
			for (SetInfoBreedJson breed : market.breeds) {
				SetInfoBreedJson item = null;
				String marketId = breed.marketId;
				// For auction markets the store key has "/" replaced by "_"; a null marketId is
				// treated as 0, and a non-numeric one throws NumberFormatException from parseInt.
				if(TradeUtils.isAuction(marketId != null ? Integer.parseInt(marketId) : 0)){
					item = setInfoStore.readBreedJson2(breed.getKey().replace("/", "_"));
				}else{
					item = setInfoStore.readBreedJson2(breed.getKey());
				}
				// Only the eight setting fields are taken from storage; name, minPrice and the
				// other cached fields stay as the copy had them.
				if(item != null){
					breed.bidSuperPrice = item.bidSuperPrice;
					breed.askSuperPrice = item.askSuperPrice;
					breed.stopLoss = item.stopLoss;
					breed.stopWin = item.stopWin;
					breed.lossPoint = item.lossPoint;
					breed.profitPoint = item.profitPoint;
					breed.orderVol = item.orderVol;
					breed.otcDefaultPoint = item.otcDefaultPoint;
				}
			}// 循环品种列表结束
		}

		// 把品种合约列表放入Map中
		breedContractMap = new HashMap<String, ArrayList<SetInfoContractJson>>();
		// 循环列表中所有的“市场列表”
		for (MarketTradeInfo market : marketGroups) {
			// 根据市场代码取品种合约
			LinkedHashMap<String, Object> breedMap = MabiaoManager.getContractsOfMarket(market.marketId);
			// A market with no code-table contracts adds nothing to breedContractMap, so its
			// breeds later show only if their name contains the option label.
			if (breedMap != null) {
				// 循环品种合约对象容器
				for(String key : breedMap.keySet()){
					// Every value in the market's map is cast to ContractBean; any other type
					// would throw ClassCastException.
					ContractBean bean = (ContractBean) breedMap.get(key);
					// 拆分品种代码
					String[] bs = TradeUtils.splitByType(bean.getMarketId(),bean.getEName(), false);
					// bs[0] is the breed code split from the contract's English name; a null
					// result skips that contract.
					if (bs != null) {
						// 依次循环品种代码列表
						for (SetInfoBreedJson breedJson : market.breeds) {
							// Only the first breed with an equal pMark receives the contract; the
							// break at the end of this block stops the search.
							if (bs[0].equals(breedJson.pMark)) {
								// The contract takes its tradeId, pMark and pName from the matched
								// breed, so its getKey() below is built from those values.
								SetInfoContractJson item = bean.toSetInfoContractJson();
								item.tradeId = breedJson.tradeId;
								item.pMark = breedJson.pMark;
								item.pName = breedJson.pName;

								//如果设置了价格规则，就采用规则的数值，否则采用原来读取的数值
								boolean isInRule = isInPriceRule(item);
								// When isInPriceRule matched, it has already written the rule's
								// minPrice and perHand into item; otherwise the breed's values are
								// used.
								if (!isInRule) {
									item.minPrice = breedJson.minPrice;//最小变动价位
									item.perHand = breedJson.perHand;//每手单位
								}
								// Keyed by the breed, so all contracts of one breed collect in one
								// list.
								String newKey = breedJson.getKey();

								// Stored contract settings win over the breed's values.
								SetInfoContractJson tempObj = setInfoStore.readContractJson2(item.getKey());
								// 从存储信息中获取信息
								if (tempObj != null) {
									item.bidSuperPrice = tempObj.bidSuperPrice;//买超价
									item.askSuperPrice = tempObj.askSuperPrice;//卖超价
									item.stopLoss = tempObj.stopLoss;//止损价
									item.stopWin = tempObj.stopWin;//止赢价
									item.lossPoint = tempObj.lossPoint;//止损
									item.profitPoint = tempObj.profitPoint;//止盈
									item.orderVol = tempObj.orderVol;//默认手数
									item.otcDefaultPoint = tempObj.otcDefaultPoint;//场外期权默认波动率
								} else {
									// With nothing stored, breed values are copied only if the
									// breed differs from the defaults (bid 1, ask −1, the four
									// stop fields 0). orderVol and otcDefaultPoint are not tested,
									// so a breed that differs only there is not copied. The copy
									// is saved with false, so the next initData reads it back in
									// the branch above.
									if (breedJson.bidSuperPrice != 1 || breedJson.askSuperPrice != -1
											|| breedJson.stopLoss != 0 || breedJson.stopWin != 0
											|| breedJson.lossPoint != 0 || breedJson.profitPoint != 0) {
										item.bidSuperPrice = breedJson.bidSuperPrice;//买超价
										item.askSuperPrice = breedJson.askSuperPrice;//卖超价
										item.stopLoss = breedJson.stopLoss;//止损价
										item.stopWin = breedJson.stopWin;//止赢价
										item.lossPoint = breedJson.lossPoint;//止损
										item.profitPoint = breedJson.profitPoint;//止盈
										item.orderVol = breedJson.orderVol;//默认手数
										item.otcDefaultPoint = breedJson.otcDefaultPoint;//场外期权默认波动率
										setInfoStore.saveContractJson(item, item.getKey(), false);//json被修改，保存修改状态。
									}
								}

								// The first contract of a breed starts a list, and later contracts
								// of that breed are appended to it.
								if (breedContractMap.containsKey(newKey)) {
									breedContractMap.get(newKey).add(item);
								} else {
									ArrayList<SetInfoContractJson> contractList = AppUtils.newSingletonList(item);
									breedContractMap.put(newKey, contractList);
								}

								// Stops at the first matching breed, so one contract never lands
								// under two breeds.
								break;
							} // 品种代码相同
						} // 依次循环品种代码列表。
					}
				} // 循环品种合约对象结束
			}
		}// 循环列表中所有的“市场列表”结束

		// 把市场列表放入Map中
		categoryMap = new LinkedHashMap<String, ContractGroup>();
		// 循环市场列表
		for (int i = 0; i < marketGroups.size(); i++) {

			// Markets are grouped by tradeName in marketGroups order, and LinkedHashMap keeps that
			// order for the tab list.
			MarketTradeInfo marketObj = marketGroups.get(i);

			// A market with marketId "28" and tradeId "12" gets no tab while AppConstants.ipMode
			// is "40".
			if("40".equals(AppConstants.ipMode) && marketObj.marketId.equals("28") && marketObj.tradeId.equals("12")){
				continue;
			}

			// 把处理好的市场列表数据再次存放入Map中
			if (categoryMap.containsKey(marketObj.tradeName)) {
					// A later market with the same tradeName joins the existing group, which keeps
					// the tradeId of the first market.
					ContractGroup group = categoryMap.get(marketObj.tradeName);
					group.items.add(marketObj);

			} else {
				// The group's key is the tradeName, so MarketTabAdapter.getMarketKey returns trade
				// names for these tabs.
				ContractGroup group = new ContractGroup(marketObj.tradeId);

				group.items.add(marketObj);
						categoryMap.put(marketObj.tradeName, group);
			}
		}

		// 插入新的期权栏目数据
		ContractGroup tmpGroup = new ContractGroup("option");
		// Placeholder market for the option tab with "-1" ids and the option label as name; it has
		// no breeds until updateOptionBreeds assigns them.
		MarketTradeInfo tmpInfo = new MarketTradeInfo("-1", "-1", AppUtils.getAppString(R.string.shareOption), AppUtils.getAppString(R.string.shareOption));
		tmpGroup.items.add(tmpInfo);
		categoryMap.put("option", tmpGroup);

		// Appended after the grouping loop, so it never joins a trade-name group.
		marketGroups.add(tmpInfo);
		// 超价设置界面额外加入股票和美股栏目
		if("upper".equals(activityFlag)){
			ContractGroup dtGroup = new ContractGroup("stock");
			MarketTradeInfo dtInfo = new MarketTradeInfo(null, null, null, AppUtils.getAppString(R.string.stock));
			dtGroup.items.add(dtInfo);
			categoryMap.put("stock", dtGroup);

			ContractGroup usGroup = new ContractGroup("usStock");
			MarketTradeInfo usInfo = new MarketTradeInfo(null, null, null, AppUtils.getAppString(R.string.usa_stock));
			usGroup.items.add(usInfo);
			categoryMap.put("usStock", usGroup);
		}

	}

	@Override
	protected void onCreate(Bundle data) {

		// Logs the page entry before super.onCreate.
		AppUtils.logAppendString(AppUtils.newLoggedBuilder("GoPage|"), this.logTag);
		// 调用父类方法
		super.onCreate(data);
		// When isRestar() is true, the rest of setup is skipped, so views, adapters and
		// categoryMap stay unset.
		if (isRestar()) {
			return;
		}
		// Set again in onResume, so it points at this screen whenever it is in front.
		BambooTradingService.currentContext = this;
		// 加载activity xml文件
		setContentView(R.layout.act_config_tradeparam);
		//沉浸式标题栏
		StatusBarTheme.applyStatusBarStyle(this);
		// Content frame of the window, kept in rootFrame.
		rootFrame =(FrameLayout) getWindow().getDecorView().findViewById(android.R.id.content);

		// 有关屏幕的尺寸
		displayMetrics = new DisplayMetrics();

		// 根据活动类型，区分是快速交易参数界面还是自动止损界面
		Intent intent = getIntent();
		// Replaces the "upper" default. A null extra leaves none of the mode branches below
		// active; elsewhere the flag is compared constant-first, so null does not throw.
		activityFlag = intent.getStringExtra("activityFlag");

		breedTitle = intent.getStringExtra("titleBreedContract");
		// Read and discarded.
		intent.getStringExtra("titleContract");

		label2View = (TextView) findViewById(R.id.txt_label2);
		label3View = (TextView) findViewById(R.id.txt_label3);
		bottomBanner = (LinearLayout) findViewById(R.id.setTradeParamBottomBanner);
		explainText = (TextView) findViewById(R.id.setTradeParamExplainText);
		lossProfitToggle = (ToggleButtonWithClickEffect) findViewById(R.id.toggleLossProfit);
		lossProfitToggle.setTextStyle(14.0F, getResources().getColor(R.color.color_dark_202020));
		// Theme 1 uses the dark selector and any other value the light one; getView compares
		// getSelectedValue() with "1" and "2" to show lossPoint or profitPoint.
		int theme = ThemePrefs.getIntValue("theme", 1);
		if(theme == 1){
			lossProfitToggle.setItems(new String[]{AppUtils.getAppRes(R.string.stopLossPoint, AppUtils.newBuilder("1,")),AppUtils.getAppRes(R.string.stopGainPoint, AppUtils.newBuilder("2,"))},R.drawable.selector_change);
		}else {
			lossProfitToggle.setItems(new String[]{AppUtils.getAppRes(R.string.stopLossPoint, AppUtils.newBuilder("1,")), AppUtils.getAppRes(R.string.stopGainPoint, AppUtils.newBuilder("2,"))}, R.drawable.selector_change_light);
		}
		lossProfitToggle.setSelectionListener(new TradeParamToggleListener(this));

		// Only the four known flags adjust the header labels and toggle; any other value leaves
		// the layout defaults.
		if (activityFlag != null) {
			if ("loss".equals(activityFlag)) {
				label3View.setVisibility(View.GONE);
				lossProfitToggle.setVisibility(View.VISIBLE);

			} else if ("upper".equals(activityFlag)) {// 快速交易参数设置
				label3View.setVisibility(View.VISIBLE);
				lossProfitToggle.setVisibility(View.GONE);

			}else if("orderNum".equals(activityFlag)){// 设置默认下单手数
				label2View.setVisibility(View.GONE);
				label3View.setVisibility(View.VISIBLE);
				AppUtils.setAppText(R.string.defaultOrderNum, label3View);
				lossProfitToggle.setVisibility(View.GONE);

			}else if("openAutoStoploss".equals(activityFlag)){
				label2View.setVisibility(View.VISIBLE);
				label3View.setVisibility(View.VISIBLE);
				AppUtils.setAppText(R.string.stopLossPoint, label2View);
				AppUtils.setAppText(R.string.stopGainPoint, label3View);
				lossProfitToggle.setVisibility(View.GONE);

			}

		}
		// 设置title
		TextView title = (TextView) findViewById(R.id.act_title);
		// The title comes from the titleBreedContract extra and may be null.
		title.setText(breedTitle);
		// 设置页面上面的视图控件
		titleView = findViewById(R.id.title);
		titleView.setVisibility(View.VISIBLE);

		// 自定义的标题返回按钮
		leftButton = (CustomButtonWithAnimationBg) findViewById(R.id.act_title_left_btn);
		// 10 dp turned into pixels through density, for example density 3.0 gives a 30-pixel
		// margin on each side.
		int margin = (int)(DeviceInfo2.displayMetrics.density * 10.0F);
		leftButton.setupIcon(true,R.drawable.ic_back, R.color.color_orange,margin, margin, margin, margin, new TradeParamBackClickListener(this));
		// Same theme test as the toggle: any theme other than 1 gets the light back icon and
		// color.
		if(ThemePrefs.getIntValue("theme", 1) != 1){
			leftButton.updateIcon(R.drawable.ic_back_light);
			leftButton.setColorRes(R.color.color_orange_fc7f4d);
		}

		// Must be assigned before initData, which reads and writes settings through it.
		setInfoStore = SetInfoManager.getInstance();//获取单例

		// Runs before the adapters are built, because MarketTabAdapter takes a snapshot of
		// categoryMap keys in its constructor and BreedListAdapter reads breedContractMap.
		initData();

		// 页面控件初始化
		toolsBar = (ToolsBarLayout) findViewById(R.id.layout_upper_tool);
		breedsLayout = (LinearLayout) findViewById(R.id.layout_list_breeds);
		// 竖版市场列表控件
		marketListView = (ListView) findViewById(R.id.list_market);
		// 品种列表控件
		breedListView = (ListView) findViewById(R.id.list_breeds);

		//加载普通布局
		normalLayout = (LinearLayout) findViewById(R.id.normalLayout);
		// The stock layout is set up in every mode, although only the stock tab of "upper" mode
		// makes it visible.
		stockLayout = (LinearLayout) findViewById(R.id.stockLayout);

		// 定义股指期货界面的买超价，卖超价
		final InputUseTextView stockBidSuper = (InputUseTextView) stockLayout
				.findViewById(R.id.stockBidSuper);
		final InputUseTextView stockAskSuper = (InputUseTextView) stockLayout
				.findViewById(R.id.stockAskSuper);
		// Float.parseFloat throws on a null or non-numeric value; a zero such as "0.00" is shown
		// as "0".
		String bidSuperPrice = TradeUtils.getStockBidSuper();
		String askSuperPrice = TradeUtils.getStockAskSuper();
		if(Float.parseFloat(bidSuperPrice) == 0){
			stockBidSuper.setText("0");
		}else{
			stockBidSuper.setText(bidSuperPrice);
		}
		if(Float.parseFloat(askSuperPrice) == 0){
			stockAskSuper.setText("0");
		}else{
			stockAskSuper.setText(askSuperPrice);
		}
		// Steps of 0.01 with two decimals, limited to 0 up to 2.1474835E9, which is
		// Integer.MAX_VALUE as a float.
		stockBidSuper.setStep(0.01F);
		stockBidSuper.setDecimalDigits(2);
		stockBidSuper.setMode(0);
		stockBidSuper.setLimitRange(true, 2.1474835E09F, 0.0F);

		stockAskSuper.setStep(0.01F);
		stockAskSuper.setDecimalDigits(2);
		stockAskSuper.setMode(0);
		stockAskSuper.setLimitRange(true, 2.1474835E09F, 0.0F);

		// Both stock fields open the shared keypad through valueClickListener.
		stockBidSuper.setOnClickListener(valueClickListener);
		stockAskSuper.setOnClickListener(valueClickListener);
		stockBidSuper.setHintFormat(getString(R.string.buySuperPrice));
		stockAskSuper.setHintFormat(getString(R.string.sellSuperPrice));

		// 定义美股设置界面布局
		usStockLayout = (LinearLayout) findViewById(R.id.usStockLayout);

		// 定义美股界面的买超价，卖超价
		final InputUseTextView usStockBidSuper = (InputUseTextView) usStockLayout
				.findViewById(R.id.usStockBidSuper);
		final InputUseTextView usStockAskSuper = (InputUseTextView) usStockLayout
				.findViewById(R.id.usStockAskSuper);
		// Same handling as the stock fields, using the US-stock values.
		String usBidSuperPrice = TradeUtils.getUsStockBidSuper();
		String usAskSuperPrice = TradeUtils.getUsStockAskSuperValue();
		usStockBidSuper.setHintFormat(getString(R.string.buySuperPrice));
		usStockAskSuper.setHintFormat(getString(R.string.sellSuperPrice));

		if(Float.parseFloat(usBidSuperPrice) == 0){
			usStockBidSuper.setText("0");
		}else{
			usStockBidSuper.setText(usBidSuperPrice);
		}

		if(Float.parseFloat(usAskSuperPrice) == 0){
			usStockAskSuper.setText("0");
		}else{
			usStockAskSuper.setText(usAskSuperPrice);
		}

		usStockBidSuper.setStep(0.01F);
		usStockBidSuper.setDecimalDigits(2);
		usStockBidSuper.setMode(0);
		usStockBidSuper.setLimitRange(true, 2.1474835E09F, 0.0F);

		usStockAskSuper.setStep(0.01F);
		usStockAskSuper.setDecimalDigits(2);
		usStockAskSuper.setMode(0);
		usStockAskSuper.setLimitRange(true, 2.1474835E09F, 0.0F);

		usStockBidSuper.setOnClickListener(valueClickListener);
		usStockAskSuper.setOnClickListener(valueClickListener);

		// 加载竖版市场列表
		marketAdapter = new MarketTabAdapter();
		// The adapter reads selectedIndex, still 0 here, to highlight a tab.
		marketListView.setAdapter(marketAdapter);
		marketListView.setOnItemClickListener(marketItemClickListener);

		// 传递过来tradeId粗略选定市场
		if(intent.getStringExtra("tradeId") != null){
			// With a tradeId extra a tab is preselected: isStock finds the "stock" group,
			// isUsStock the "usStock" group, and otherwise the tab whose key equals the extra. No
			// match leaves position 0.
			String tempTradeId = intent.getStringExtra("tradeId");
			//用来记录找的市场
			int tempPosition = 0;
			// 股指期货
			if(intent.getBooleanExtra("isStock", false)){
				for(int i = 0;i<marketAdapter.getCount();i++){
					ContractGroup group = categoryMap.get(marketAdapter.getMarketKey(i));
					// categoryMap.get(key) is expected to return a group for every adapter
					// position, since groupName is read without a null check.
					if(group.groupName.equals("stock")){
						tempPosition = i;
						break;
					}
				}
				// 美股
			}else if(intent.getBooleanExtra("isUsStock", false)){
				for(int i = 0;i<marketAdapter.getCount();i++){
					ContractGroup group = categoryMap.get(marketAdapter.getMarketKey(i));
					if(group.groupName.equals("usStock")){
						tempPosition = i;
						break;
					}
				}
			} else{//普通市场
				for(int i = 0;i<marketAdapter.getCount();i++){
					String tempKey = marketAdapter.getMarketKey(i);
					// Keys are trade names for grouped markets and "option", "stock" or "usStock"
					// for the synthetic tabs.
					if(tempKey.equals(tempTradeId)){
						tempPosition = i;
						break;
					}
				}
			}

			// 点击选择的位置
			selectMarket(tempPosition, true);
			// selectMarket does not read selectedIndex, but the tab adapter does, so the index is
			// stored and the list notified afterwards.
			selectedIndex = tempPosition;
			marketAdapter.notifyDataSetChanged();
			// 为定位品种选中的位置
			String pName = intent.getStringExtra("pName");
			// 为当前合约名称
			String cName = intent.getStringExtra("cName");


			// 精确定位到具体的品种或者合约位置
			int selection = 0;
			// The first breed whose pName matches sets selection, and the search goes on so a
			// contract whose cName matches can refine it; a second breed with that pName ends the
			// search. Example: rows [X, X1, X2, Y] with pName X and cName X2 give selection 0,
			// then 2.
			int pNameCount = 0;
			for(int j = 0;j<breedAdapter.getCount();j++){
				Object object =breedAdapter.getItem(j);
				if(object instanceof SetInfoBreedJson){
					if(((SetInfoBreedJson)object).pName.equals(pName)){
						if(pNameCount==0){
							selection = j;
							pNameCount++;
							continue;
						}
						break;
					}

				}else if(object instanceof SetInfoContractJson){
					if(((SetInfoContractJson)object).cName.equals(cName)){
						selection = j;
						break;
					}
				}
			}
			// Row 0 is selected when neither name matches.
			breedListView.setSelection(selection);

		}

		// Any exception during option setup is caught and ignored, so it cannot stop the listener
		// registration that follows.
		try{
			// Rules already present mean option breeds can be built at once; otherwise an option
			// quote connection is requested, unless hasFuturesHandler() is true or
			// getContractConnStatus() returns 4.
			if(AppConstants.optionRules != null && AppConstants.optionRules.size() > 0){
				updateOptionBreeds();
			}else{
				if(OptionManager.getInstance().hasFuturesHandler() || QuoteConnectionMonitor.getContractConnStatus()==4){
					//已经有期货建立通道或正在重连，不需要再建立期权连接
				}else {
					// The extras isOptionRequest=1 and optionConnFrom=1 go to dispatchIntent, and
					// setOptionLoggedIn(true) is called just before dispatch.
					Intent optionConnIntent = new Intent();
					// 标记是为期权请求的服务
					optionConnIntent.putExtra("isOptionRequest", 1);
					// 用于本地日志辅助排查问题
					optionConnIntent.putExtra("optionConnFrom", 1);
					QuoteConnectionMonitor.setOptionLoggedIn(true);
					((MyApplication)this.getApplication()).dispatchIntent(optionConnIntent, "init option conn from setting");
					AppLogger.enqueueLog("Quote","Connect",logTag + "_进入超价设置或默认下单手数设置界面，开始建立期权行情连接。");
				}
			}
		}catch(Exception e){}

		//初始化完毕，注册行情连接监听
		MarketChangeManager.getInstance().addStateListener(connectionListener);

	}

	// 竖版选择市场代码动作事件
	public void selectMarket(int position, boolean dismissPopWindow) {
		// 当待输入的弹出选择框弹出时并且存在时关闭输入窗口
		if (dismissPopWindow && inputPopup != null && inputPopup.isShowing()) {
			// 隐藏输入法
			dismissInputMethod();
		}

		// 获取所选的标签下所有的品种/合约分类
		String marketKey = marketAdapter.getMarketKey(position);
		// position must map to an existing key; in "upper" mode a null group would fail at the
		// groupName test below.
		ContractGroup categoryObj = categoryMap.get(marketKey);

		// 显示"提示信息"控件以及针对不同的接口显示不同的提示语句
		if ("orderNum".equals(activityFlag)) {

			// In "orderNum" and "openAutoStoploss" modes the normal layout is shown whatever tab
			// is chosen, each with its own hint text.
			stockLayout.setVisibility(View.GONE);
			usStockLayout.setVisibility(View.GONE);
			normalLayout.setVisibility(View.VISIBLE);
			// 最下方提示文字显示
			bottomBanner.setVisibility(View.VISIBLE);
			explainText.setText(getString(R.string.setTradeParamTextOrderNum));

		} else if ("openAutoStoploss".equals(activityFlag)) {
			stockLayout.setVisibility(View.GONE);
			usStockLayout.setVisibility(View.GONE);
			normalLayout.setVisibility(View.VISIBLE);
			// 最下方提示文字显示
			bottomBanner.setVisibility(View.VISIBLE);
			explainText.setText(getString(R.string.setTradeParamTextLoss));
		} else {
			//动态获取超价基准价设置
			int upperPriceBaseKey = BasePrefs.getIntValue("upperPriceBaseKey",2);//默认对手价
			// The hint is the prefix plus a base-price name picked from the upperPriceBaseKey
			// preference (default 2); keys 1, 2 and 3 map to three names, and any other value
			// falls back to the name for 2.
			String prefix = getString(R.string.setTradeParamTextPrefix);
			String priceBaseName;
			switch (upperPriceBaseKey) {
				case 1:
					priceBaseName = "排队价";
					break;
				case 2:
					priceBaseName = "对手价";
					break;
				case 3:
					priceBaseName = "最新价";
					break;
				default:
					priceBaseName = "对手价";
					break;
			}

			// 当前栏目为股指期货/港股
			if (categoryObj.groupName.equals("stock")) {
				// The stock tab hides the breed list layout and shows the two stock super-price
				// fields.
				normalLayout.setVisibility(View.GONE);
				bottomBanner.setVisibility(View.VISIBLE);
				explainText.setText(AppUtils.concatBuilder(prefix, priceBaseName).append(getString(R.string.setTradeParamTextUpper)).toString());
				stockLayout.setVisibility(View.VISIBLE);//显示股指期货界面
				usStockLayout.setVisibility(View.GONE);

			} else if (categoryObj.groupName.equals("usStock")) {
				// The US-stock tab works the same way with its own fields and hint.
				normalLayout.setVisibility(View.GONE);
				bottomBanner.setVisibility(View.VISIBLE);
				explainText.setText(AppUtils.concatBuilder(prefix, priceBaseName).append(getString(R.string.setTradeParamTextUpperUS)).toString());
				stockLayout.setVisibility(View.GONE);

				usStockLayout.setVisibility(View.VISIBLE);
			} else {
				// Any other tab in the super-price flow shows the normal breed list.
				bottomBanner.setVisibility(View.VISIBLE);
				explainText.setText(AppUtils.concatBuilder(prefix, priceBaseName).append(getString(R.string.setTradeParamText)).toString());
				stockLayout.setVisibility(View.GONE);
				usStockLayout.setVisibility(View.GONE);

				normalLayout.setVisibility(View.VISIBLE);
			}
		}

		// 品种名称以及合约名称列表适配器
		if (breedAdapter == null) {
			// The first call builds the adapter without a forced refresh; later calls rebuild the
			// rows and set pendingRefresh so each row is inflated again.
			breedAdapter = new BreedListAdapter(categoryObj);
			breedListView.setAdapter(breedAdapter);
		} else {
			breedAdapter.setCategory(1, categoryObj);
		}
	}

	// 竖版市场列表侧边栏目标签适配器
	public class MarketTabAdapter extends BaseAdapter {
		/**
		 * Colors set by updateColors from the theme; getView applies the selected pair to the tab
		 * at selectedIndex.
		 */
		private int selectedBgColor;
		private int selectedTextColor;
		private int normalBgRes;
		private int normalTextColor;
		/**
		 * Snapshot of categoryMap keys in insertion order, taken in the constructor; later changes
		 * to the map's key set do not show here.
		 */
		private String[] keys;

		/**
		 * Colors are set before keys are read, and categoryMap must already be built.
		 */
		public MarketTabAdapter() {
			updateColors();
			// 得到categoryMap的keys
			keys = new String[categoryMap.size()];
			categoryMap.keySet().toArray(keys);
		}

		// 获得市场Key
		public String getMarketKey(int position) {
			// An index at or past the end gives null instead of throwing.
			if (keys != null && position < keys.length) {
				return keys[position];
			}
			return null;
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public int getCount() {
			return (keys == null) ? 0 : keys.length;
		}

		@Override
		public Object getItem(int position) {
			// Returns the position itself, not a group.
			return position;
		}

		@Override
		public View getView(int position, View parentView, ViewGroup parenter) {
			TextView tv;
			// convertView is not reused, so every call inflates a new row.
			View view = getLayoutInflater().inflate(R.layout.list_item_settrade_label, null);
			tv = (TextView)view;
			if (position == selectedIndex) {
				tv.setBackgroundColor(selectedBgColor);
				tv.setTextColor(selectedTextColor);
			} else {
				tv.setBackgroundResource(normalBgRes);
				tv.setTextColor(normalTextColor);
			}
			// The tab label is the group's first value, read with getFirstValue().
			tv.setText(categoryMap.get(keys[position]).getFirstValue());

			SelfAdaptionTextView tempView = (SelfAdaptionTextView) tv;
			// Text size is fitted to the list's width, up to the setSuperTradeListTextSize
			// dimension.
			tempView.adaptTextSize(0, getResources().getDimension(R.dimen.setSuperTradeListTextSize), parenter.getWidth());

			return tv;
		}

		public void updateColors() {
			// Theme 1 uses the orange/white selected pair; any other theme uses the lighter set.
			if(ThemePrefs.getIntValue("theme", 1) == 1){
				this.selectedBgColor = getResources().getColor(R.color.color_orange);
				this.selectedTextColor = getResources().getColor(R.color.color_white_f0f0f0);
				this.normalBgRes = R.drawable.selector_list_item_location;
				this.normalTextColor = getResources().getColor(R.color.agency_list_text);
			}else{
				this.selectedBgColor = getResources().getColor(R.color.color_orange_fc7f4d);
				this.selectedTextColor = getResources().getColor(R.color.color_dark_414141);
				this.normalBgRes = R.drawable.selector_list_item_location_light;
				this.normalTextColor = getResources().getColor(R.color.color_dark_414141);
			}
		}
	}

	// 竖版市场下内容的展示以及他们与适配器之间的连接
	public class BreedListAdapter extends BaseAdapter {
		// 承载需要展示的品种数据
		private ArrayList<Serializable> items;

		// 品种行和合约行使用的两种背景色
		private int breedBgColor,contractBgColor;

		/**
		 * Holds the name, minimum-price label and two input views of a row so that a reused row
		 * skips the findViewById calls.
		 */
		public class BreedViewHolder {
			public TextView nameView;
			public TextView minPriceView;
			public InputUseTextView superInput;
			public InputUseTextView stopInput;
		}

		/**
		 * 构造器
		 * 
		 * @param category
		 *            市场
		 */
		public BreedListAdapter(ContractGroup category) {
			// Colors are set first so rows bound after setCategory already have them.
			super();
			updateColors();
			// Type 0 builds the items without notifying or forcing a refresh.
			setCategory(0, category);
		}

		/**
		 * 根据市场来取得市场下的不同品种
		 * @param type 非0时刷新列表
		 * @param category
		 */
		public void setCategory(int type, ContractGroup category) {
			// A fresh list each call, so rows from the previous tab never remain; setCategory
			// fills it with breed objects only.
			items = new ArrayList<Serializable>();
			for (MarketTradeInfo market : category.items) {

					for (SetInfoBreedJson breed : market.breeds) {
						// Breeds with no entry in breedContractMap are kept only when pName
						// contains the option label, which updateOptionBreeds appends to every
						// option breed name.
						String breedKey = breed.marketId + "_" + breed.pMark;
						ArrayList<SetInfoContractJson> contractsOfBreed = breedContractMap.get(breedKey); // 合约
						// 没有合约的品种只保留期权品种
						if(contractsOfBreed != null || breed.pName.contains(MyApplication.getAppContext().getResources().getString(R.string.shareOption)) ){
							items.add(breed);
						}
					}
			} // 循环上边，并获取品种列表
			// A non-zero type marks pendingRefresh so getView inflates rows again instead of
			// reusing them.
			if (type != 0) {
				pendingRefresh = true;
				notifyDataSetChanged();
			}
		}

		@Override
		public int getCount() {
			return (items == null) ? 0 : items.size();
		}

		@Override
		public Object getItem(int position) {
			// Null items or an index at or past the end give null.
			return (items == null || position >= items.size()) ? null : items
					.get(position);
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			BreedViewHolder holder;
			// A new row is inflated when there is no convertView, for positions 0 and 1, or while
			// pendingRefresh is set; any other row reuses the holder stored in the tag.
			if ((convertView == null || position == 0 || position == 1)
					|| pendingRefresh) {
				// 刷新列表的次数计数
				if (pendingRefresh) {
					// While the refresh is pending, each inflation is counted, and the flag clears
					// once the count equals getCount().
					refreshCount++;
					if (refreshCount == getCount()) {
						pendingRefresh = false;
					}
				}
				convertView = getLayoutInflater().inflate(R.layout.list_item_set_breed, null);
				holder = new BreedViewHolder();
				holder.nameView = (TextView) convertView.findViewById(R.id.name);
				holder.minPriceView = (TextView) convertView.findViewById(R.id.minPrice);
				holder.superInput = (InputUseTextView) convertView.findViewById(R.id.superDot);
				holder.stopInput = (InputUseTextView) convertView.findViewById(R.id.stoploss);
				// The super field may go negative, with a range of ±2.1474835E9.
				holder.superInput.setLimitRange(true, 2.1474835E09F, -2.1474835E09F); // 不再限制负数
				convertView.setTag(holder);
			} else {
				holder = (BreedViewHolder) convertView.getTag();
			}

			// 品种代码
			String pMark;
			// 市场ID
			int marketId;
			// 如果某个position的项是品种 则
			if (items.get(position) instanceof SetInfoBreedJson) {
				// 获取某个子项数据信息
				SetInfoBreedJson breed = (SetInfoBreedJson) items.get(position);
				// Breed rows use breedBgColor, contract rows contractBgColor.
				convertView.setBackgroundColor(breedBgColor);
				pMark = breed.pMark;
				marketId = Integer.parseInt(breed.marketId);

				holder.nameView.setText(breed.pName);

				try{
					// Trailing zeros are dropped, for example "0.500" gives "0.5" and "10.00"
					// gives "10"; a value BigDecimal cannot parse is shown as it is.
					BigDecimal bdP = new BigDecimal(breed.minPrice);
					holder.minPriceView.setText(bdP.stripTrailingZeros().toPlainString());
				}catch(Exception e){
					holder.minPriceView.setText(breed.minPrice);
				}

				// 根据活动标识区分显示
				if ("upper".equals(activityFlag)) {
					holder.stopInput.setVisibility(View.GONE);
					AppUtils.setTextWithInt(AppUtils.newBuilder(""), breed.bidSuperPrice, holder.superInput);
					holder.superInput.setKeepZero(true);
					holder.superInput.setAllowNegative(true, false);

				} else if ("orderNum".equals(activityFlag)) {
					holder.minPriceView.setVisibility(View.GONE);
					holder.stopInput.setVisibility(View.GONE);
					// Shows the default order volume with trailing zeros removed.
					holder.superInput.setText(TradeUtils.stripTrailingZeros2(AppUtils.newBuilder("").append(breed.orderVol).toString()));
				} else if ("loss".equals(activityFlag)) {
					holder.stopInput.setVisibility(View.GONE);
					// 根据ToggleButton控件的不同切换状态，做出不同的写入
					if ("1".equals(lossProfitToggle.getSelectedValue())) {
						holder.superInput.setText(formatPrice(breed.lossPoint));
					} else if ("2".equals(lossProfitToggle.getSelectedValue())) {
						holder.superInput.setText(formatPrice(breed.profitPoint));
					}

					// The decimal count is the largest contract.decimal among the breed's
					// contracts, for example 1 and 2 give 2; with no contracts it stays 0.
					String breedKey = breed.marketId + "_" + breed.pMark;
					int decimalDigits = 0;
					ArrayList<SetInfoContractJson> contractsOfBreed = breedContractMap.get(breedKey); // 合约
					if(contractsOfBreed != null)
						for (SetInfoContractJson contract : contractsOfBreed) {
							if (decimalDigits < contract.decimal) {
								decimalDigits = contract.decimal;
							}
						}

					// The step is the breed's minPrice parsed as a float and throws if it is not
					// numeric.
					holder.superInput.setStep(Float.parseFloat(breed.minPrice));
					holder.superInput.setDecimalDigits(decimalDigits);
				} else if("openAutoStoploss".equals(activityFlag)){
					// Both stop fields are visible and the minimum-price label is hidden.
					holder.minPriceView.setVisibility(View.GONE);
					holder.stopInput.setVisibility(View.VISIBLE);
					holder.stopInput.setText(formatPrice(breed.lossPoint));
					holder.superInput.setText(formatPrice(breed.profitPoint));

					// The decimal count is computed as in "loss" mode.
					int decimalDigits = 0;
					String breedKey = breed.marketId + "_" + breed.pMark;
					ArrayList<SetInfoContractJson> contractsOfBreed = breedContractMap.get(breedKey); // 合约
					if(contractsOfBreed != null)
						for (SetInfoContractJson contract : contractsOfBreed) {
							if (decimalDigits < contract.decimal) {
								decimalDigits = contract.decimal;
							}
						}


					int tempMarketId = Integer.parseInt(breed.marketId);
					float tempStopPrice = Float.parseFloat(breed.minPrice);
					// The cached contract for the market and breed code supplies the header and
					// possibly the price scale.
					ProductInfo contract = ContractCache.getContractByMarketAndPMark(AppUtils.concatIntString(tempMarketId, ""), breed.pMark);

					String header;
					// The header line from formatQuoteLine gets a newline when it is not empty;
					// with no contract it is empty.
					if(contract != null){
						header = formatQuoteLine(contract.getPerHand(),contract.getCategory(),contract.getSector());
						if(!header.equals("")){
							header = AppUtils.concatString(header, "\n");
						}
					}else{
						header = "";
					}

					float tempStopPNS;
					// Only for markets that are neither domestic futures nor market-price capable,
					// and when a contract is found, are the scale and price step taken from a copy
					// of the contract; otherwise the scale is 1 and the step is the breed's
					// minPrice.
					if(!TradeUtils.isDomesticFutures(tempMarketId) && !TradeUtils.supportsMarketPrice(tempMarketId) && contract != null){
						ProductInfo contractCopy = contract.copy();
						tempStopPNS = contractCopy.getPriceFormat();
						tempStopPrice = contractCopy.getMinPrice();
					}else{
						tempStopPNS = 1.0F;
					}
					// Formats lossPoint for the hint using the chosen step price and scale.
					String lossPriceText = TradeUtils.formatTradeValue(breed.lossPoint, tempStopPrice, tempStopPNS, false);

					// 止损输入控件的限值设置
					holder.stopInput.setRemoveTrailingZero(true);
					holder.stopInput.setDecimalDigits(0);
					holder.stopInput.setErrorType(-1);
					holder.stopInput.setFormatted(true);
					holder.stopInput.setAutoResize(true);
					holder.stopInput.setMode(0);
					holder.stopInput.setPriceType(7);

					// 设置止损价限制提示
					holder.stopInput.setHintFormat(AppUtils.newBuilder(header)
					.append(getString(R.string.msg_stop_price))
					.append(lossPriceText)
					.append(getString(R.string.msg_min_price))
					.toString());
					// The header is also kept as the field's tag text.
					holder.stopInput.setTagText(header);
					holder.stopInput.setStep(1.0F);
					holder.stopInput.setStepValue(tempStopPrice);
					holder.stopInput.setScale(tempStopPNS);

					holder.stopInput.setOnClickListener(valueClickListener);
					holder.stopInput.setValueListener(superPriceChangeListener);
					// The row position is stored as text, for example "3", alongside the value
					// listener.
					holder.stopInput.value = AppUtils.concatStringInt("", position);

					// 止盈价设置
					String stopPriceText = TradeUtils.formatTradeValue(breed.profitPoint, tempStopPrice, tempStopPNS, false);
					// The profit field uses the same step, scale and formatting as the stop field.
					holder.superInput.setRemoveTrailingZero(true);
					holder.superInput.setDecimalDigits(0);
					holder.superInput.setErrorType(-1);
					holder.superInput.setFormatted(true);
					holder.superInput.setAutoResize(true);
					holder.superInput.setMode(0);
					holder.superInput.setPriceType(7);

					holder.superInput.setHintFormat(AppUtils.newBuilder(header)
					.append(getString(R.string.msg_stop_price))
					.append(stopPriceText)
					.append(getString(R.string.msg_min_price))
					.toString());
					holder.superInput.setTagText(header);
					holder.superInput.setStep(1.0F);
					holder.superInput.setStepValue(tempStopPrice);
					holder.superInput.setScale(tempStopPNS);
					// Profit changes go to the same listener as the stop field.
					holder.superInput.setValueListener(superPriceChangeListener);

				}
			} else {
				// 获取某个子项数据信息
				SetInfoContractJson breed = (SetInfoContractJson) items.get(position);
				// Contract rows show the contract name and use the contract's own minPrice and
				// decimal count.
				convertView.setBackgroundColor(contractBgColor);
				pMark = breed.pMark;
				marketId = Integer.parseInt(breed.marketId);
				// 显示合约名称
				holder.nameView.setText(breed.cName);

				// Shows the contract's minPrice unchanged and its bidSuperPrice.
				if ("upper".equals(activityFlag)) {
					holder.stopInput.setVisibility(View.GONE);
					holder.minPriceView.setText(breed.minPrice);
					AppUtils.setTextWithInt(AppUtils.newBuilder(""), breed.bidSuperPrice, holder.superInput);
					holder.superInput.setKeepZero(true);
					holder.superInput.setAllowNegative(true, false);

				} else if ("loss".equals(activityFlag)) {
					// Loss or profit point is chosen by the toggle, as for breed rows.
					holder.stopInput.setVisibility(View.GONE);

					holder.minPriceView.setText(breed.minPrice);
					// 根据ToggleButton控件的不同切换状态，做出不同的写入
					if ("1".equals(lossProfitToggle.getSelectedValue())) {
						holder.superInput.setText(formatPrice(breed.lossPoint));
					} else if ("2".equals(lossProfitToggle.getSelectedValue())) {
						holder.superInput.setText(formatPrice(breed.profitPoint));
					}

					holder.superInput.setStep(Float.parseFloat(breed.minPrice));
					holder.superInput.setDecimalDigits(breed.decimal);
				} else if("openAutoStoploss".equals(activityFlag)){
					// Both fields step by the contract's minPrice; only the stop field gets the
					// click listener and position here, and the super field gets them below.
					holder.stopInput.setVisibility(View.VISIBLE);
					holder.superInput.setStep(Float.parseFloat(breed.minPrice));
					holder.superInput.setDecimalDigits(breed.decimal);
					holder.stopInput.setStep(Float.parseFloat(breed.minPrice));
					holder.stopInput.setDecimalDigits(breed.decimal);
					holder.stopInput.setOnClickListener(valueClickListener);
					holder.stopInput.value = AppUtils.concatStringInt("", position);
				}

			}
			// Every row's super field opens the keypad and carries its position as text.
			holder.superInput.setOnClickListener(valueClickListener);
			holder.superInput.value = AppUtils.concatStringInt("", position);

			// 根据活动类型改变输入控件的规则
			if ("upper".equals(activityFlag) || "orderNum".equals(activityFlag)) {
				// The row is cast to a breed object, which is what setCategory puts in items.
				SetInfoBreedJson breed = (SetInfoBreedJson) items.get(position);
				// Both cases step by 1 with no decimals; an auction market in "orderNum" mode uses
				// mode 0, and every other case mode 1.
				if ("orderNum".equals(activityFlag)
						&& TradeUtils.isAuction(Integer.parseInt(breed.marketId))) {

					holder.superInput.setStep(1.0F);
					holder.superInput.setDecimalDigits(0);
					holder.superInput.setMode(0);
				} else {
					holder.superInput.setStep(1.0F);
					holder.superInput.setDecimalDigits(0);
					holder.superInput.setMode(1);
				}
				// When the contract is cached, the per-hand/type line becomes the field's hint and
				// tag.
				ProductInfo contract = ContractCache.getContractByMarketAndPMark("" + marketId, pMark);
				if(contract != null){
					ProductInfo contractCopy = contract.copy();
					String perHandAndTypeText = formatQuoteLine(contractCopy.getPerHand(),contractCopy.getCategory(),contractCopy.getSector());
					holder.superInput.setHintFormat(perHandAndTypeText);
					holder.superInput.setTagText(perHandAndTypeText);
				}
			} else if ("loss".equals(activityFlag)) {
				// "loss" uses mode 0 and "openAutoStoploss" mode 1 for both fields.
				holder.superInput.setMode(0);
			} else if("openAutoStoploss".equals(activityFlag)){
				holder.superInput.setMode(1);

				holder.stopInput.setMode(1);
			}

			//根据一定的比例优化重叠问题
			float padding = getResources().getDimension(R.dimen.setSuperBreedHeaderMoreWidth);
			// The name gets a third of the width left after 10 dp plus the header padding. For
			// example, width 1080, density 3 and padding 60 give (1080 − 90) / 3 = 330.
			float width = DeviceInfo2.displayMetrics.density * 10.0F + padding;
			float maxSize = getResources().getDimension(R.dimen.setSuperBreedItemTextSize);

			((SelfAdaptionTextView) holder.nameView).adaptTextSize(0,maxSize,(parent.getWidth() - width)/3.0F);

			return convertView;
		}

		/**
		 * 格式化品种类型和每手单位数
		 * @param perHand
		 * @param category
		 * @param sector
		 * @return
		 */
		private String formatQuoteLine(float perHand,String category,String sector) {

			// Returns "" when both are null. Otherwise it is the stripped perHand, then category,
			// then the unit text, or the no-unit text when category is null, followed by sector or
			// "----".
			if(category == null && sector == null){
				return "";
			}
			StringBuffer perHandAndTypeText = new StringBuffer();
			if(category != null){
				perHandAndTypeText.append(TradeUtils.stripTrailingZeros2(""+perHand));
				perHandAndTypeText.append(category);
				perHandAndTypeText.append(getString(R.string.msg_unitText));
			}else{
				perHandAndTypeText.append(getString(R.string.msg_noUnitText));

			}
			if(sector != null){
				perHandAndTypeText.append(sector);
			}else{
				perHandAndTypeText.append("----");
			}
			return perHandAndTypeText.toString();
		}

		@Override
		public int getItemViewType(int position) {
			// Positions 0 and 1 report type 0 and every other position type 1, matching the forced
			// inflation of the first two rows.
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

		public void updateColors() {
			// Theme 1 gives dark row colors; any other theme gives white ones.
			if(ThemePrefs.getIntValue("theme", 1) == 1){
				this.breedBgColor = getResources().getColor(R.color.color_dark_414141);
				this.contractBgColor = getResources().getColor(R.color.color_dark_303030);
			}else{
				this.breedBgColor = getResources().getColor(R.color.color_white);
				this.contractBgColor = getResources().getColor(R.color.color_white_f0f0f0);
			}
		}
	}

	/**
	 * 格式化交易参数
	 */
	public String formatPrice(float price) {
		// Zero, including −0, returns "0". Other values go through the float's string form: 1.5f
		// gives "1.5", and 100.0f becomes "100.0", then 1E+2, then "100".
		return price == 0f ? "0" : new BigDecimal("" + price).stripTrailingZeros().toPlainString();
	}

	// 弹出数字键盘输入窗口，下方空间不足时上移品种列表
	static void showInputPopup(ConfigSetTradeParam activity, View view, int keyboardType, View clickedView,
			PanelHost.OnContractSelectListener callback) {
		// Built once and reused; onResume sets it back to null after a theme change so the next
		// tap builds it with the new theme.
		if (activity.inputPopup == null) {
			View inputView = activity.getLayoutInflater().inflate(R.layout.layout_input, null);
			activity.inputPopup = new PanelHost(null, activity, inputView, DeviceInfo2.displayMetrics,
					-1, -1, keyboardType);
			activity.inputPopup.setBackgroundDrawable(new ColorDrawable(activity.getResources().getColor(R.color.color_dark_646363)));
			activity.inputPopup.setAnimationStyle(R.style.AnimationInputMethod);
			// The selected flag is true only in "upper" mode.
			if ("upper".equals(activity.activityFlag)) {
				activity.inputPopup.selected = true;
			} else {
				activity.inputPopup.selected = false;
			}
			activity.inputPopup.setFocusable(true);
		}
		PanelHost popup = activity.inputPopup;
		// A new dismiss handler is attached on every show, taking the place of the previous one.
		popup.setOnDismissListener(new ConfigSetTradeParamInputHandler(activity, popup));
		activity.inputPopup.showInput(keyboardType, view, 80, clickedView, activity.createBundle(clickedView), callback, null, 0, -100000, null, null);
		// The content is measured so its height can be compared with the space below the tapped
		// view.
		activity.inputPopup.getContentView().measure(-2, -2);
		int measuredHeight = activity.inputPopup.getContentView().getMeasuredHeight();
		int[] location = new int[2];
		clickedView.getLocationOnScreen(location);
		// Metrics are read on every show, so the screen height is current.
		activity.getWindowManager().getDefaultDisplay().getMetrics(activity.displayMetrics);
		// Space below is the screen height minus the view's screen top and its height. When that
		// is less than the popup height, the breed list's top margin is set negative by the
		// shortfall. For example, height 1920, top 1500, height 120 and a 600px popup give 300
		// below and a margin of -300.
		float spaceBelow = (float) activity.displayMetrics.heightPixels - location[1] - clickedView.getHeight();
		float popupHeight = measuredHeight;
		if (spaceBelow < popupHeight) {
			activity.inputPopup.setMargin(activity.breedsLayout, (int) (spaceBelow - popupHeight), "topMargin");
		}
	}

	/**
	 * Returns a new Bundle with no entries; clickedLabel is not read.
	 */
	public Bundle createBundle(View clickedLabel) {
		Bundle bundle = new Bundle();

		return bundle;
	}

	/**
	 * Clears MarketChangeManager after super.onDestroy.
	 */
	protected void onDestroy() {
		super.onDestroy();
		// 取消行情连接监听
		MarketChangeManager.getInstance().clear();
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// 返回键
		if (keyCode == KeyEvent.KEYCODE_BACK) {

			// The first Back press only closes an open keypad; otherwise result 6 is set and the
			// screen finishes with the back animation. The key is consumed in both cases.
			if (this.inputPopup != null && inputPopup.isShowing()) {
				dismissInputMethod();
			} else {
				AppLogger.logOperate(AppUtils.appendAndLogDebug(new StringBuilder(), logTag, "_HB", "Command|").append(logTag).append("_HB").toString());
				setResult(6);

				finishImpl();
				animationActivityGoBack();
			}

			return true;
		}
		return super.onKeyDown(keyCode, event);
	}

	/**
	 * Delivered on the main thread, and acts only when the name equals mabiaoProtocol and the code
	 * is 54, so updateOptionBreeds can update views here.
	 */
	@Subscribe(threadMode = ThreadMode.MAIN)
	public void onProtocoleMabiaoEvent(SimpleRequest task) {
		if (task.getName().equals(AppConstants.mabiaoProtocol)
				&& task.getCode() == 54) {
			// 更新期权品种数据
			updateOptionBreeds();
		}
	}

	@Override
	protected void onResume() {
		// Re-selecting the tab refreshes the hint text, whose base-price name is read from
		// preferences on each call.
		super.onResume();
		BambooTradingService.currentContext = this;
		selectMarket(selectedIndex, true);

		ContractGroup group = categoryMap.get(marketAdapter.getMarketKey(selectedIndex));
		// The toolbar shows for a group named "51", or for a stock-option tab whose markets hold
		// more than 40 breeds; otherwise it is hidden.
		if(group.groupName.equals("51")){
			setToolBarGalleryAdapter();
		}else{
			if(ContractCache.isStockOptionTradeName(group.getFirstValue())){
				if(exceedsOptionLimit(group)){
					setToolBarGalleryAdapter();
				}else{
					toolsBar.setVisibility(View.GONE);
				}
			}else{
				toolsBar.setVisibility(View.GONE);
			}
		}
		// After a theme change the keypad is themed, dismissed and dropped, and both adapters
		// reload their colors and redraw.
		if(isThemeChanging){

			if(inputPopup != null){
				inputPopup.applyTheme();
				inputPopup.dismiss();
				inputPopup = null;
			}

			marketAdapter.updateColors();
			marketAdapter.notifyDataSetChanged();

			breedAdapter.updateColors();
			breedAdapter.notifyDataSetChanged();
		}
		try {
			if(isThemeChanging){
				if(ThemePrefs.getIntValue("theme", 1) != 1){
					leftButton.updateIcon(R.drawable.ic_back_light);
					leftButton.setColorRes(R.color.color_orange_fc7f4d);
				}else{
					leftButton.updateIcon(R.drawable.ic_back);
					leftButton.setColorRes(R.color.color_orange);
				}
			}
			// The flag is cleared on both the success and exception paths so the re-theme runs
			// only once.
			isThemeChanging = false;
		} catch (Exception e) {
			AppUtils.logExceptionWithPrefix(new StringBuilder(), activityFlag, "设置界面切换皮肤后onResume时报错", e, false);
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

	// 根据期权规则生成期权栏目下的品种数据
	private void updateOptionBreeds(){
		// 处理期权品种数据
		ArrayList<SetInfoBreedJson> optionBreeds = new ArrayList<SetInfoBreedJson>();
		// 建立一个去重的集合，防止有tab1字段相同的品种
		ArrayList<String> optionPNameForCheck = new ArrayList<String>();
		// optionPNameForCheck makes the first rule for each tab-1 name win; later rules with the
		// same name are skipped.
		for(OptionRuleBean option : AppConstants.optionRules) {
			String optionName = option.getShowTab1Name();
			if (!optionPNameForCheck.contains(optionName)) {
				// The market id comes from the first option code of the rule, or failing that from
				// the market looked up by name; −1 means no breed is made.
				int contractMarketID = -1;
				ArrayList<OptionCodeBean> tempCodes = AppConstants.optionCodesByRuleKey.get(option.getKey());
				if (tempCodes!=null && tempCodes.size() > 0){
					OptionCodeBean tempCode = tempCodes.get(0);
					if(tempCode != null) {
						contractMarketID = tempCode.getIItSelfMarketID();
					}
				}else{
					String marketIDStr = ContractCache.getMarketIdByPName(option.getShowTab1Name());
					if(!TextUtils.isEmpty(marketIDStr)){
						contractMarketID = Integer.parseInt(marketIDStr);
					}
				}

				if (contractMarketID != -1) {
					// A breed is built only when the option contract is cached for that market and
					// name.
					MarketContractInfo contractInfo = ContractCache.getOptionByMarketAndPName(contractMarketID,optionName);
					if (contractInfo != null) {
						String[] bs = TradeUtils.splitByType(option.getMarketID(),option.getOptionUnderlying(), true);

						// For market-price-capable markets the breed code becomes the underlying
						// plus "_o" instead of the split result.
						if (TradeUtils.supportsMarketPrice(option.getMarketID())) {
							bs = new String[]{option.getOptionUnderlying()+"_o"};
						}

						if (bs != null) {
							// The breed's pName is the tab name plus the option label, which lets
							// setCategory keep it without contracts.
							SetInfoBreedJson tempObj = new SetInfoBreedJson();
							// 商品市场
							tempObj.marketId = AppUtils.concatStringInt("", contractMarketID);
							// 市场品种代码
							tempObj.pMark = bs[0];
							// 市场品种名称
							tempObj.pName = option.getShowTab1Name()+MyApplication.getAppContext().getResources().getString(R.string.shareOption);
							// 最小变动
							tempObj.minPrice = MarketOptionActivity.format(contractInfo.getMinPrice(),option.getDecimal(),0);

							// Stored settings replace the new object, but pName and minPrice are
							// refreshed from the rule; auction markets use the "/"-to-"_" key.
							SetInfoBreedJson item = null;
							if(TradeUtils.isAuction(option.getMarketID())){
								item = setInfoStore.readBreedJson2(tempObj.getKey().replace("/", "_"));
							}else{
								item = setInfoStore.readBreedJson2(tempObj.getKey());
							}
							if(item != null){
								item.pName = tempObj.pName;
								item.minPrice = tempObj.minPrice;
								tempObj = item;
							}
							tempObj.isOption = true;

							optionBreeds.add(tempObj);

							optionPNameForCheck.add(optionName);

						}
					}
				}
			}
		}
		// The option tab's placeholder market gets the new breed list, then selectMarket rebinds
		// the current tab without closing the keypad.
		if(categoryMap != null){// 防止对象未初始化
			ContractGroup optionMarkets = categoryMap.get("option");
			if (optionMarkets != null && optionMarkets.items != null && optionMarkets.items.size() > 0) {
				MarketTradeInfo t = optionMarkets.items.get(0);
				if(t != null) {
					t.breeds = optionBreeds;
				}
			}
		}
		//更新界面
		selectMarket(selectedIndex,false);
	}

	/**
	 * Lets other classes run the private exceedsOptionLimit check.
	 */
	static boolean isOptionLimitExceeded(ConfigSetTradeParam activity, ContractGroup group) {
		return activity.exceedsOptionLimit(group);
	}

	/**
	 * 期权品种数量超过40需要展示滚轴
	 * @param group
	 * @return
	 */
	private boolean exceedsOptionLimit(ContractGroup group){
		// A group needs more than one market and more than 40 breeds in total. For example,
		// markets with 25 and 20 breeds give 45 and true, while one market with 100 breeds gives
		// false.
		boolean isExceed = true;
		if(!(group!= null && group.items != null && group.items.size()>1)){
			return false;
		}
		int count = 0;
		for(MarketTradeInfo market : group.items){
			if(market.breeds != null ){
				count+=market.breeds.size();
			}

		}
		if(count>40){
			return isExceed;
		}
		return false;
	}

	public boolean isInPriceRule(SetInfoContractJson json) {
		boolean isInRule = false;
		// An empty rule map leaves minPrice and perHand unchanged and returns false.
		if (contractRuleMap.size() > 0) {
			for (String key : contractRuleMap.keySet()) {

				// Rule keys are matched by prefix marketId_pMark_. The first rule whose comparison
				// holds wins and overwrites minPrice and perHand on the passed object.
				if (key.startsWith(json.marketId + "_" + json.pMark + "_")) {
					// Rule keys starting with "marketId_pMark_" apply; for example "7_ab_2309"
					// applies to market 7, breed "ab".
					ConditionInfo rule = contractRuleMap.get(key);
					// 拆分合约代码，第二段为比较用的数字
					String[] values;
					// The compared number comes from values[1]. While reconnecting with a non-zero
					// retry count, special markets split the last two characters of the contract
					// code and others the numeric suffix of cName; otherwise domestic futures use
					// the cName suffix and every other market the contract code.
					if(TraderManager.isReconnecting && TraderManager.retryCount!=0){
						if(TradeUtils.isSpecialMarket()){
							values = TradeUtils.splitLastTwoChars(json.contract);
						}else{
							values = TradeUtils.splitNumericSuffix(json.cName);
						}
					}else if(TradeUtils.isDomesticFutures(Integer.parseInt(json.marketId))){
						values = TradeUtils.splitNumericSuffix(json.cName);
					}else{
						values = TradeUtils.splitLastTwoChars(json.contract);
					}
					// Condition codes 1–5 mean >=, >, ==, <= and < against the rule date. For
					// example, condition 1, date 2309 and suffix "2312" match; a code that is not
					// a number leaves the result false.
					try {
						int condition = Integer.parseInt(rule.condition);
						int contractDate = Integer.parseInt(rule.date);
						// 比较规则
						switch (condition) {
						case 1:
							isInRule = Integer.parseInt(values[1]) >= contractDate;
							break;
						case 2:
							isInRule = Integer.parseInt(values[1]) > contractDate;
							break;
						case 3:
							isInRule = Integer.parseInt(values[1]) == contractDate;
							break;
						case 4:
							isInRule = Integer.parseInt(values[1]) <= contractDate;
							break;
						case 5:
							isInRule = Integer.parseInt(values[1]) < contractDate;
							break;
						default:
							isInRule = false;
							break;
						}
					} catch (NumberFormatException e) {
					}
					// The first matching rule overwrites minPrice and perHand on the caller's
					// object and ends the search with true.
					if (isInRule) {// 符合要求
						// 重新设置最小变动和每手单位
						json.minPrice = rule.minPrice;
						json.perHand = rule.perHand;
						return isInRule;
					}
				}
			}
		}
		return isInRule;

	}

}
