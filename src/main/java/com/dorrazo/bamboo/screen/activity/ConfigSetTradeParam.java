/*
 * Shows a settings screen for per-breed and per-contract trading parameters: super-price ticks,
 * default order volume, or stop-loss and stop-win spreads, depending on the "activityFlag" extra.
 * initData merges stored market groups with saved settings and builds the static breed-to-contract
 * map and the tab map. MarketListAdapter lists the tabs, and BreedsListAdapter lists the breeds of
 * the selected tab. Option breeds are added by doOptionToSetInfoBreed, either at once when option
 * rules are already loaded or after this screen asks for an option market connection. Value entry
 * goes through a lazily created InputMethodPopup that is shifted when it would not fit below the
 * tapped field.
 */
package com.dorrazo.bamboo.screen.activity;

import android.content.BroadcastReceiver;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.StateListDrawable;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.dorrazo.bamboo.R;
import com.dorrazo.bamboo.bizlogic.toolbar.ToolBarItem;
import com.dorrazo.advanced.communication.market.struct.ContractBean;
import com.dorrazo.advanced.communication.market.struct.OptionRuleBean;
import com.dorrazo.bamboo.bizlogic.io.MarketGroup;
import com.dorrazo.bamboo.bizlogic.io.PreferenceStore;
import com.dorrazo.bamboo.bizlogic.io.SetInfoBreedJson;
import com.dorrazo.bamboo.bizlogic.io.SetInfoContractJson;
import com.dorrazo.bamboo.bizlogic.io.SpecialContractInfo;
import com.dorrazo.bamboo.bizlogic.io.TradeTab;
import com.dorrazo.bamboo.common.EncodingHelper.ContractInfoSet;
import com.dorrazo.advanced.bambooutils.utils.TradeUtils;
import app.trade.login.TraderManager;
import com.dorrazo.advanced.common.constants.AppConstants;
import com.dorrazo.bamboo.common.cache.LogConstants;
import com.dorrazo.bamboo.common.baseextend.CrashHandler;
import com.dorrazo.bamboo.common.log.LogUtil;
import com.dorrazo.bamboo.screen.common.CustomButtonWithAnimationBg;
import com.dorrazo.bamboo.screen.common.InputListener;
import com.dorrazo.bamboo.screen.common.InputMethodPopup;
import com.dorrazo.bamboo.screen.common.InputUseTextView;
import com.dorrazo.bamboo.screen.common.SelfAdaptionTextView;
import com.dorrazo.bamboo.screen.common.ToggleButtonWithClickEffect;
import com.dorrazo.bamboo.screen.common.ToolsBarLayout;
import com.dorrazo.bamboo.theme.colorUi.ThemeUi.ThemeApplier;
import com.dorrazo.bamboo.theme.colorUi.ThemeUi.ThemePreference;
import com.dorrazo.bamboo.trans.connection.ConnectionState;
import com.dorrazo.bamboo.trans.option.MyApplication;
import com.dorrazo.bamboo.trans.service.BambooTradingService;

import java.io.Serializable;
import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Objects;

/**
 * 1、买卖手数超价设置
 * 2、默认手数
 * 3、止损差价
 * 4、止盈差价
 */
public class ConfigSetTradeParam extends BaseActivity
{
    /**
     * Tag for this page's log events. The back key logs it with the suffix "_HB", and the
     * option-connection log message starts with it.
     */
    String ACTIVITY_FLAG = "R";	//activity页面标识

    FrameLayout actContent = null;

    /**
     * Cache of saved breed and contract settings. It must be assigned before initData runs,
     * because initData reads settings from it and writes to it.
     */
    ContractInfoSet utilContractInfoSet = null;	//合约相关信息缓存
  private BroadcastReceiver receiver;
    /**
     * Screen mode: "upper", "orderNum" or "loss". onCreate overwrites this default with the
     * "activityFlag" extra, so it becomes null when the extra is absent; then no mode branch runs
     * and initData adds no stock tab.
     */
    String curFlag = "upper";
  /**
   * Shown as the page title; read from the "titleBreedContract" extra.
   */
  private String titleBreedContract = null;
    /**
     * Passed on as the "title" extra when a breed row opens ConfigSetTradeParamContract.
     */
    String titleContract = null;
  /**
   * Static, so it outlives this activity. initData fills it only while it is null, mapping each
   * breed key to the contracts built for that breed. BreedsListAdapter looks entries up by
   * marketId + "_" + pMark and hides breeds that have none, unless the name contains 期权.
   */
  public static HashMap<String, ArrayList<SetInfoContractJson>> breedToContract;
    ArrayList<MarketGroup> marketData;
  /**
   * Passed to PreferenceStore.loadMarketGroups in initData and read by checkSpecialContractInfo,
   * which matches its keys against marketId_pMark prefixes.
   */
  private Map<String, SpecialContractInfo> specialContractsInfo = new HashMap<String, SpecialContractInfo>();


    /**
     * Tabs in insertion order, keyed by tabName, plus an optional "stock" key. MarketListAdapter
     * copies these keys when it is constructed, so a tab's list position is its position in this
     * map.
     */
    HashMap<String, TradeTab> tradeTabData;

    private ListView tradeTabList;
    MarketListAdapter tradeListAdapter;
    /**
     * Index of the selected tab. It drives the tab highlight and decides which tab onResume and
     * doOptionToSetInfoBreed reload.
     */
    int selectLocationPosition = 0;


    ListView breedContractList;		//外盘品种主试图
    BreedsListAdapter breedListAdapter;

    private View layoutTop;

  private DisplayMetrics dm;

  private LinearLayout stockLayout;
  private LinearLayout normalLayout;

  private CustomButtonWithAnimationBg btn_title_left;

  /**
   * Created on the first showInputMethod call and reused after that.
   */
  InputMethodPopup inputPopup;


  ToolsBarLayout toolBar_outLayout;

  private TextView upperTextView;
  private TextView minPriceUnit;

  private LinearLayout setTradeParamBottomBanner;
  private TextView setTradeParamExplainText;
  /**
   * Set by refreshData after the data changes. While it is true, getView inflates new rows instead
   * of reusing convertView, and the flag clears once refreshListNum equals the item count.
   */
  boolean isRefreshList = false;
  int refreshListNum = 0;
  private LinearLayout layoutbreedContractList;
  ToggleButtonWithClickEffect toggleLossProfit;

  /**
   * Builds one toolbar shortcut per market of the selected tab. Each shortcut carries the
   * breed-list index of the first row belonging to that market. It reads breedListAdapter, so the
   * breed list must already hold the selected tab's rows.
   */
  final void setToolBarGalleryAdapter()
	{
		ArrayList<ToolBarItem> arrayMoreTools = new ArrayList<ToolBarItem>();

		HashMap<String, String> breedMarketIds = new HashMap<String, String>();

		final TradeTab tradeTab = tradeTabData.get(tradeListAdapter
				.getItemKey(selectLocationPosition));
		// Maps each market id of the selected tab to its display name. Entries are removed as they
		// are matched below.
		for (MarketGroup marketGroup : tradeTab.markets) {
			breedMarketIds.put(marketGroup.marketId, marketGroup.name);
		}
		for (int breedListIndex = 0; breedListIndex < breedListAdapter
				.getCount(); breedListIndex++) {
			Object breed = breedListAdapter.getItem(breedListIndex);
			String breedMarketId = null;
			// Rows may be breeds or contracts; both carry a marketId.
			if (breed instanceof SetInfoContractJson)
				breedMarketId = ((SetInfoContractJson) breed).marketId;
			else if (breed instanceof SetInfoBreedJson)
				breedMarketId = ((SetInfoBreedJson) breed).marketId;

			// Removing the id after its first hit gives each market exactly one item, pointing at
			// its first row, and markets without rows get none. Example: rows [A, A, B] for
			// markets A and B give items with indexes 0 and 2.
			if (breedMarketIds.containsKey(breedMarketId)) {
				ToolBarItem toolBarItem = new ToolBarItem();
				toolBarItem.setTitle(breedMarketIds.get(breedMarketId));
				toolBarItem.setIndex(breedListIndex);
				arrayMoreTools.add(toolBarItem);
				breedMarketIds.remove(breedMarketId);
			}
		}
		// The click listener is attached before the data is set.
		toolBar_outLayout
				.setOnToolClickListener(new ToolBarItemClickListener(this));
		toolBar_outLayout.setData(this, null, arrayMoreTools);
	}

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    // Logging is initialised and the page visit logged before super.onCreate.
    LogUtil.init();
    LogUtil.logEvent(LogConstants.moduleName, LogConstants.pageName, ACTIVITY_FLAG);
    super.onCreate(savedInstanceState);
    // When isRestar reports a restart, nothing below runs and no views or data are set up.
    if (isRestar())
      return;
    CrashHandler.register(this);
    // Makes this activity the trading service's current context; onResume sets it again when the
    // screen returns to the front.
    BambooTradingService.currentContext = this;
    setContentView(R.layout.act_config_tradeparam);
    ThemeApplier.apply(this);
    actContent = (FrameLayout) getWindow().getDecorView().findViewById(android.R.id.content);
    dm = new DisplayMetrics();
    initReceiver();

    Intent intent = getIntent();
    // getStringExtra returns null for an absent extra, so the mode, title and contract title may
    // all be null here.
    curFlag = intent.getStringExtra("activityFlag");
    titleBreedContract = intent.getStringExtra("titleBreedContract");
    titleContract = intent.getStringExtra("titleContract");

    minPriceUnit = (TextView) findViewById(R.id.txt_label2);
    upperTextView = (TextView) findViewById(R.id.txt_label3);

    setTradeParamBottomBanner = (LinearLayout) findViewById(R.id.setTradeParamBottomBanner);
    setTradeParamExplainText = (TextView) findViewById(R.id.setTradeParamExplainText);

    toggleLossProfit = (ToggleButtonWithClickEffect) findViewById(R.id.toggleLossProfit);

    toggleLossProfit.setTextStyle(14, getResources().getColor(R.color.color_dark_202020));
    // Theme value 1 picks the dark selector drawable, and any other value picks the light one. The
    // leading "1" and "2" of each item are the values getView compares getSelectedValue against to
    // show stopLoss or stopWin.
    if (ThemePreference.getInt("theme", 1) == 1) {
      toggleLossProfit.setItems(new String[]{"1,止损价差", "2,止盈价差"}, R.drawable.selector_change);
    } else {
      toggleLossProfit.setItems(new String[]{"1,止损价差", "2,止盈价差"}, R.drawable.selector_change_light);
    }
    toggleLossProfit.setSelectionListener(new LossProfitToggleListener(this));
    // Runs only after upperTextView, minPriceUnit and toggleLossProfit are found, because
    // initButton changes their visibility.
    initButton(curFlag);

    TextView title = (TextView) findViewById(R.id.act_title);
    title.setText(titleBreedContract);

    layoutTop = (View) findViewById(R.id.title);
    layoutTop.setVisibility(View.VISIBLE);

    btn_title_left = (CustomButtonWithAnimationBg) findViewById(R.id.act_title_left_btn);

    // Back-icon padding scaled by screen density. Example: density 2.0 gives 20 pixels on every
    // side.
    int iconPadding = (int) (10 * LogUtil.displayMetrics.density);
    btn_title_left.updateIcon(R.drawable.ic_back, iconPadding, iconPadding, iconPadding, iconPadding,
        new TitleBackClickListener(this));

    // Non-dark themes switch the back icon to the light variant and tint it orange.
    if (ThemePreference.getInt("theme", 1) != 1) {
      btn_title_left.updateIcon(R.drawable.ic_back_light);
      btn_title_left.setColorRes(R.color.color_orange_fc7f4d);
    }

    // Assigned before initData, which reads saved breed and contract settings through this cache.
    utilContractInfoSet = ContractInfoSet.getInstance(this);

    // Must run before tradeListAdapter is built, because that adapter copies the keys of
    // tradeTabData in its constructor.
    initData();

    toolBar_outLayout = (ToolsBarLayout) findViewById(R.id.layout_upper_tool);

    layoutbreedContractList = (LinearLayout) findViewById(R.id.layout_list_breeds);
    tradeTabList = (ListView) findViewById(R.id.list_market);
    breedContractList = (ListView) findViewById(R.id.list_breeds);
    normalLayout = (LinearLayout) findViewById(R.id.normalLayout);
    stockLayout = (LinearLayout) findViewById(R.id.stockLayout);


    InputUseTextView superPriceBreedSuperBid = (InputUseTextView) stockLayout
        .findViewById(R.id.stockBidSuper);
    InputUseTextView superPriceBreedSuperAsk = (InputUseTextView) stockLayout
        .findViewById(R.id.stockAskSuper);
    // Stock super prices are stored as strings. A value that parses to zero is shown as "0".
    // Example: "0.00" shows as "0", while "1.50" is shown unchanged.
    String bidP = TradeUtils.getStockBidSuper();
    String askP = TradeUtils.getStockAskSuper();
    if (Float.parseFloat(bidP) == 0) {
      superPriceBreedSuperBid.setText("0");
    } else {
      superPriceBreedSuperBid.setText(bidP);
    }
    if (Float.parseFloat(askP) == 0) {
      superPriceBreedSuperAsk.setText("0");
    } else {
      superPriceBreedSuperAsk.setText(askP);
    }
    //超价输入框：步长0.01，2位小数
    superPriceBreedSuperBid.setStep(0.01f);
    superPriceBreedSuperBid.setDecimalDigits(2);
    // Stock fields use input type 0, the same as loss rows; upper and order-volume rows in getView
    // use input type 1.
    superPriceBreedSuperBid.setInputType(0);
    superPriceBreedSuperBid.setLimitRange(true, 2.1474835E09F, 0);

    superPriceBreedSuperAsk.setStep(0.01f);
    superPriceBreedSuperAsk.setDecimalDigits(2);
    superPriceBreedSuperAsk.setInputType(0);
    superPriceBreedSuperAsk.setLimitRange(true, 2.1474835E09F, 0);

    superPriceBreedSuperBid.setOnClickListener(inputEditOnClickListener);
    superPriceBreedSuperAsk.setOnClickListener(inputEditOnClickListener);

    // Tab list positions follow the key order of tradeTabData.
    tradeListAdapter = new MarketListAdapter();
    tradeTabList.setAdapter(tradeListAdapter);

    tradeTabList.setOnItemClickListener(locationOnItemClickListener);

    //从行情进入设置时 直接跳转到当前合约
    if (intent.getStringExtra("tradeId") != null) {
      // When opened from a quote with a tradeId, the matching tab and row are preselected.
      String _tradeId = intent.getStringExtra("tradeId");
      int tabPos = 0;
      // Stock quotes select the first tab whose category is "stock", which exists only in "upper"
      // mode. Otherwise the tab whose key equals the tradeId is chosen. With no match, tab 0 stays
      // selected.
      if (intent.getBooleanExtra("isStock", false)) {
        //股票
        for (int i = 0; i < tradeListAdapter.getCount(); i++) {
          if (tradeTabData.get(tradeListAdapter.getItemKey(i)).category.equals("stock")) {
            tabPos = i;
            break;
          }
        }
      } else {
        for (int i = 0; i < tradeListAdapter.getCount(); i++) {
          if (tradeListAdapter.getItemKey(i).equals(_tradeId)) {
            tabPos = i;
            break;
          }
        }
      }

      // refreshBreedList takes the position as a parameter, so it can run before
      // selectLocationPosition is updated. notifyDataSetChanged then redraws the tab highlight.
      refreshBreedList(tabPos, true);
      selectLocationPosition = tabPos;
      tradeListAdapter.notifyDataSetChanged();

      String pName = intent.getStringExtra("pName");
      String cName = intent.getStringExtra("cName");
      int selectIndex = 0;
      boolean findPName = false;
      // Picks the first breed row whose pName matches and stops at the next breed row with the
      // same pName. A contract row whose cName matches is taken immediately and ends the search.
      // Without any match the list scrolls to row 0.
      for (int i = 0; i < breedListAdapter.getCount(); i++) {
        Object breed = breedListAdapter.getItem(i);
        if (breed instanceof SetInfoBreedJson) {
          SetInfoBreedJson pBreed = (SetInfoBreedJson) breed;
          if (pBreed.pName.equals(pName)) {
            if (!findPName) {
              findPName = true;
              selectIndex = i;
            } else {
              break;
            }
          }
        } else if (breed instanceof SetInfoContractJson) {
          SetInfoContractJson cBreed = (SetInfoContractJson) breed;
          if (cBreed.cName.equals(cName)) {
            selectIndex = i;
            break;
          }
        }
      }
      breedContractList.setSelection(selectIndex);
    }
    // If option rules are already loaded, option breeds are merged in at once. Otherwise an option
    // market connection is requested, but only when none is connected and the connection state is
    // not 4.
    if (AppConstants.optionRules != null && AppConstants.optionRules.size() > 0) {
      //执行查询期权合约步骤
      doOptionToSetInfoBreed();
    } else {
      //期权行情未连接时，从这里开始建立期权行情连接
      if (!((MyApplication) getApplication()).isOptionConnected()
          && ConnectionState.getState() != 4) {
        {
          //处理建立期权行情请求
          Intent serviceIntent = new Intent();
          // These two extras, "isOptionRequest" and "optionConnFrom", both set to 1, mark the
          // dispatched intent as an option connection request started from this screen.
          serviceIntent.putExtra("isOptionRequest", 1);
          serviceIntent
              .putExtra("optionConnFrom", 1);
          // Records that this screen started the connection, so doOptionToSetInfoBreed disables
          // options and sends a request once it has merged the option breeds.
          connOptionFromConfig = true;
          ConnectionState.setOptionEnabled(true);
          ((MyApplication) getApplication())
              .dispatchIntent(serviceIntent, "init option conn from setting");
          LogUtil.logEvent(LogConstants.moduleOption, LogConstants.optionConnAction,
              ACTIVITY_FLAG + "_进入超价设置或默认下单手数设置界面，开始建立期权行情连接。");
        }
      }
    }

  }

  /**
   * Sets header visibility for the three known modes. A null or unknown mode leaves the layout
   * defaults. Order-volume mode also hides the min-price label and relabels the header to 默认下单手数.
   */
  private void initButton(String curFlag2) {

    if (curFlag2 != null) {
      if ("loss".equals(curFlag2)) {
        upperTextView.setVisibility(View.GONE);
        toggleLossProfit.setVisibility(View.VISIBLE);
      } else if ("upper".equals(curFlag2)) {
        upperTextView.setVisibility(View.VISIBLE);
        toggleLossProfit.setVisibility(View.GONE);
      } else if ("orderNum".equals(curFlag2)) {
        minPriceUnit.setVisibility(View.GONE);
        upperTextView.setVisibility(View.VISIBLE);
        upperTextView.setText("默认下单手数");
        toggleLossProfit.setVisibility(View.GONE);
      }
    }
  }

  @Override
  protected void onResume() {
    super.onResume();
    BambooTradingService.currentContext = this;
    // Rebuilds the breed rows on every resume, so values edited on the contract screen are shown.
    refreshBreedList(selectLocationPosition, true);
    TradeTab tradeTab_ = tradeTabData.get(tradeListAdapter.getItemKey(selectLocationPosition));
    // Only tabs with category "51" get the market shortcut toolbar; every other tab hides it.
    if (tradeTab_.category.equals("51")) {
      setToolBarGalleryAdapter();
    } else {
      toolBar_outLayout.setVisibility(View.GONE);
    }
  }

    /**
     * Loads market groups and overlays saved breed settings on them. It then builds
     * breedToContract, once per process, and finally groups the markets into tabs. Requires
     * utilContractInfoSet to be assigned.
     */
    public void initData() {
    marketData = PreferenceStore.loadMarketGroups(this, specialContractsInfo, false);
    //用合约相关信息缓存中保存的设置覆盖品种设置
    for (MarketGroup mGroup : marketData) {
      // Copies all five saved values — bid and ask super prices, stop loss, stop win and order
      // volume — onto breeds that have a saved entry.
      for (SetInfoBreedJson breedInfo : mGroup.breeds) {
        String breedKey = breedInfo.getKey();
        SetInfoBreedJson breedUtilJson = utilContractInfoSet.getBreedInfo(breedKey);
        if (breedUtilJson != null) {
          breedInfo.bidSuperPrice = breedUtilJson.bidSuperPrice;
          breedInfo.askSuperPrice = breedUtilJson.askSuperPrice;
          breedInfo.stopLoss = breedUtilJson.stopLoss;
          breedInfo.stopWin = breedUtilJson.stopWin;
          breedInfo.orderVol = breedUtilJson.orderVol;
        }
      }
    }

    // Skipped when the static map already exists, so contracts are built only on the first visit
    // after the map is created.
    if (breedToContract == null) {
      breedToContract = new HashMap<String, ArrayList<SetInfoContractJson>>();

      for (MarketGroup marketGroup : marketData) {
        LinkedHashMap<String, Object> marketContracts = app.market.option.MabiaoManager
            .getContractsOfMarket(marketGroup.marketId);
        // Markets with no contract table are skipped.
        if (marketContracts == null)
          continue;

        for (String cId : marketContracts.keySet()) {
          ContractBean c = (ContractBean) marketContracts.get(cId);
          // parsedCode[0] is the breed prefix compared with pMark; codes that split to null are
          // skipped.
          String[] parsedCode = TradeUtils.splitByType(c.getMarketId(),
              c.getEName(), false);
          if (parsedCode == null)
            continue;
          for (SetInfoBreedJson sib : marketGroup.breeds) {
            SetInfoContractJson sBreed;
            String sibStr;
            // A contract joins the first breed whose pMark equals its prefix. The break below
            // stops it from joining other breeds.
            if (parsedCode[0].equals(sib.pMark)) {
              sBreed = c.toSetInfoContractJson();
              sBreed.tradeId = sib.tradeId;
              sBreed.pMark = sib.pMark;
              sBreed.pName = sib.pName;
              // Breed tick size and lot size apply only when no special-contract rule has already
              // set them.
              if (!checkSpecialContractInfo(sBreed)) {
                sBreed.minPrice = sib.minPrice;
                sBreed.perHand = sib.perHand;
              }
              sibStr = sib.getKey();
              //得到保存在本地的信息
              SetInfoContractJson brdUtilJson = utilContractInfoSet.getContractInfo(sBreed.getKey());

              // Saved contract settings take priority over the breed's settings.
              if (brdUtilJson != null) {//直接使用存档中的信息
                sBreed.bidSuperPrice = brdUtilJson.bidSuperPrice;
                sBreed.askSuperPrice = brdUtilJson.askSuperPrice;
                sBreed.stopLoss = brdUtilJson.stopLoss;
                sBreed.stopWin = brdUtilJson.stopWin;
                sBreed.orderVol = brdUtilJson.orderVol;
              } else {  //合约没有保存过超价数据
                // With no saved contract entry, any breed value that differs from bid 1, ask -1,
                // stop loss 0 or stop win 0 is copied to the contract, together with orderVol, and
                // saved for that contract.
                if (sib.bidSuperPrice != 1 || sib.askSuperPrice != -1 || sib.stopLoss != 0 || sib.stopWin != 0) {
                  //品种保存过设置 以品种中保存的为准，并保存到合约中
                  sBreed.bidSuperPrice = sib.bidSuperPrice;
                  sBreed.askSuperPrice = sib.askSuperPrice;
                  sBreed.stopLoss = sib.stopLoss;
                  sBreed.stopWin = sib.stopWin;
                  sBreed.orderVol = sib.orderVol;
                  utilContractInfoSet.saveContractInfo(sBreed, sBreed.getKey(), false);
                }
              }
              // Appends the contract to its breed's list, creating the list on the first contract.
              if (breedToContract.containsKey(sibStr)) {
                breedToContract.get(sibStr).add(sBreed);
              } else {
                ArrayList<SetInfoContractJson> sibContracts = new ArrayList<SetInfoContractJson>();
                sibContracts.add(sBreed);
                breedToContract.put(sibStr, sibContracts);
              }
              break;
            }
          }
        }
      }
    }
    // Rebuilt on every call, so tab order follows marketData order.
    tradeTabData = new LinkedHashMap<String, TradeTab>();
    for (MarketGroup marketGroup : marketData) {
      // With exchange code "40", the group with market id "28" and category "12" gets no tab.
      if ("40".equals(PreferenceStore.exchangeCode)
          && marketGroup.marketId.equals("28") && marketGroup.category.equals("12")) {
        continue;
      }

      // Groups with the same tabName share one tab. The tab's category comes from the first such
      // group.
      if (tradeTabData.containsKey(marketGroup.tabName)) {
        TradeTab tradeTab = tradeTabData.get(marketGroup.tabName);
        tradeTab.markets.add(marketGroup);
      } else {
        TradeTab tradeTab = new TradeTab(marketGroup.category);
        tradeTab.markets.add(marketGroup);
        tradeTabData.put(marketGroup.tabName, tradeTab);
      }
    }
    // The stock tab exists only in "upper" mode. It is added last and holds a single group that
    // has only the name 股票.
    if ("upper".equals(curFlag)) {
      TradeTab tradeTab = new TradeTab("stock");
      MarketGroup marketGroup = new MarketGroup(null, null, null,
          "股票");
      tradeTab.markets.add(marketGroup);
      tradeTabData.put("stock", tradeTab);
    }
  }


  /**
   * 判断brd是否在特殊合约列表中，是则根据是否保存过为其赋值。
   *
   * @param brd 判断对象
   * @return 不在特殊合约列表中 返回false
   */
  public boolean checkSpecialContractInfo(SetInfoContractJson brd) {
    // With no special rules, the caller keeps the breed's tick and lot size.
    if (specialContractsInfo.size() <= 0) {// 走默认逻辑
      return false;
    }
    boolean status = false;
    //从当前的特殊合约标记列表进行逐个的替换工作
    Iterator<String> it = specialContractsInfo.keySet().iterator();
    while (it.hasNext()) {
      //取出当前key值，由key值判断当前列表项是否在适用范围内
      String k = it.next();
      // A key applies when it equals marketId_pMark or extends it with "_". Example: marketId "7"
      // and pMark "CL" match keys "7_CL" and "7_CL_1", but not "7_CLX".
      String breedPrefix = brd.marketId + "_" + brd.pMark;
      if (k.equals(breedPrefix) || k.startsWith(breedPrefix + "_")) {
        //按照k取出当前值后开始解析其中的可用数据
        SpecialContractInfo sp = specialContractsInfo.get(k);
        String[] name = null;
        // Special markets split the contract code for trading codes "9" and "101" and the contract
        // name otherwise. Other markets split the name when market price is supported and the code
        // otherwise. name[1] is the numeric part compared below.
        if (TradeUtils.isSpecialMarket()) {
          // 特殊合约模式
          if ("9".equals(TraderManager.currentTradingCode)
              || "101".equals(TraderManager.currentTradingCode)) {
            name = TradeUtils.splitLettersAndDigits(brd.contract);
          } else {
            name = TradeUtils.splitNumericSuffix(brd.cName);
          }
        } else {
          // 非特殊合约模式
          if (TradeUtils.supportsMarketPrice(Integer.parseInt(brd.marketId))) {
            name = TradeUtils.splitNumericSuffix(brd.cName);
          } else {
            name = TradeUtils.splitLettersAndDigits(brd.contract);
          }
        }

        // Example: operatorType "1" and operand "2406" with name[1] "2409" give 2409 >= 2406, so
        // the rule applies. A non-numeric operator, operand or suffix skips the comparison.
        try {
          int operatorType_ = Integer.parseInt(sp.operatorType);
          int operand = Integer.parseInt(sp.operand);
          //目前只有这些比较符：1、大于等于 2、大于 3、等于 4、小于等于 5、小于
          switch (operatorType_) {
            case 1://大于等于
              if (Integer.parseInt(name[1]) >= operand) {
                status = true;
              }
              break;
            case 2://>
              if (Integer.parseInt(name[1]) > operand) {
                status = true;
              }
              break;
            case 3:
              if (Integer.parseInt(name[1]) == operand) {
                status = true;
              }
              break;
            case 4:
              if (Integer.parseInt(name[1]) <= operand) {
                status = true;
              }
              break;
            case 5:
              if (Integer.parseInt(name[1]) < operand) {
                status = true;
              }
              break;
            default:
              //默认不满足任何条件
              break;
          }
        } catch (NumberFormatException e) {
          //异常则不替换
        }
        // The first matching rule replaces minPrice and perHand and ends the scan.
        if (status) {
          brd.minPrice = sp.minPrice;
          brd.perHand = sp.perHand;
          break;
        }
      }
    }
    return status;
  }

  /**
   * Switches the visible layout for the tab at brdPos and reloads the breed rows. Order-volume
   * mode always shows the normal list with its banner; a stock tab shows the stock fields; any
   * other tab shows only the normal list.
   */
  public void refreshBreedList(int brdPos, boolean fromClick) {
    // A tab click closes an open input popup first. Calls with fromClick false leave it open.
    if (fromClick && inputPopup != null && inputPopup.isShowing()) {
      dismissInputMethod();
    }
    TradeTab currentTradeTab = tradeTabData.get(tradeListAdapter.getItemKey(brdPos));
    if ("orderNum".equals(curFlag)) {
      stockLayout.setVisibility(View.GONE);
      normalLayout.setVisibility(View.VISIBLE);
      setTradeParamBottomBanner.setVisibility(View.VISIBLE);
      setTradeParamExplainText.setText(getString(R.string.setTradeParamTextOrderNum));
    } else if (currentTradeTab.category.equals("stock")) {
      normalLayout.setVisibility(View.GONE);
      setTradeParamBottomBanner.setVisibility(View.VISIBLE);
      setTradeParamExplainText.setText(getString(R.string.setTradeParamTextUpper));
      stockLayout.setVisibility(View.VISIBLE);
    } else {
      setTradeParamBottomBanner.setVisibility(View.GONE);
      stockLayout.setVisibility(View.GONE);
      normalLayout.setVisibility(View.VISIBLE);
    }

    // The first call creates and attaches the adapter. Later calls refill it with mode 1, which
    // triggers a redraw.
    if (breedListAdapter == null) {
      breedListAdapter = new BreedsListAdapter(currentTradeTab);
      breedContractList.setAdapter(breedListAdapter);
    } else {
      breedListAdapter.refreshData(1, currentTradeTab);
    }
  }

  @Override
  public boolean onKeyDown(int keyCode, KeyEvent event) {
    boolean result;
    // Back first closes an open input popup. Only a second press leaves the screen with result
    // code 6. The key is always consumed.
    if (keyCode == KeyEvent.KEYCODE_BACK) {
      if (inputPopup != null && inputPopup.isShowing()) {
        dismissInputMethod();
      } else {

        LogUtil.init();
        LogUtil.logEvent(LogConstants.moduleName, LogConstants.pageName, ACTIVITY_FLAG + "_HB");

        setResult(6);
        finish();
        animationActivityGoBack();
      }

      result = true;
    } else {
      result = super.onKeyDown(keyCode, event);
    }
    return result;
  }

  //去除精度位数为0的小数点(例如值为1.0 则无小数) 支持科学计算法转为正常数
  public String priceToStr(float price) {
    // Zero returns "0" directly. Other values go through String.valueOf, so exponent forms become
    // plain text. Examples: 2.0f gives "2", 100.0f gives "100" rather than "1E+2", and 1.0E-5f
    // gives "0.00001".
    if (price == 0)
      return "0";
    else
      return new BigDecimal(String.valueOf(price)).stripTrailingZeros().toPlainString();
  }


  /**
   * Opens the shared input popup for the tapped field v, and pulls the breed list up when the
   * popup is taller than the space below v.
   */
  final void showInputMethod(View layout, int index, View v,
      InputListener il) {
    // The index is used only when the popup is created, so later calls keep the first index passed
    // to the constructor; show still receives each call's index.
    if (inputPopup == null) {
      LayoutInflater inflater = getLayoutInflater();
      View inputLayout = inflater.inflate(R.layout.layout_input, null);
      inputPopup = new InputMethodPopup(
          null,
          this, inputLayout, dm, ViewGroup.LayoutParams.MATCH_PARENT,
          ViewGroup.LayoutParams.MATCH_PARENT, index);
      inputPopup
          .setBackgroundDrawable(new ColorDrawable(getResources().getColor(R.color.color_dark_646363)));
      inputPopup.setAnimationStyle(R.style.AnimationInputMethod);
      inputPopup.setFocusable(true);
    }
    // A fresh dismiss listener is attached on every call, replacing the previous one.
    inputPopup.setOnDismissListener(
        new InputPopupDismissListener(this, Objects.requireNonNull(inputPopup)));
    inputPopup.show(index, layout, v, collectionData(v), il);
    // The content view is measured after show so its height is known for the fit check below.
    inputPopup.getContentView().measure(
        ViewGroup.LayoutParams.WRAP_CONTENT,
        ViewGroup.LayoutParams.WRAP_CONTENT);
    int popupHeight = inputPopup.getContentView().getMeasuredHeight();
    //得到浮出view的位置 像素值
    int[] popupLocation = new int[2];
    v.getLocationOnScreen(popupLocation);
    //获取手机屏幕分辨率
    getWindowManager().getDefaultDisplay().getMetrics(dm);
    int screenHeight = dm.heightPixels;
    // A non-zero custom screen height replaces the device height in the fit check.
    if (AppConstants.customScreenHeight != 0) {//如果有自定义的屏幕高度设置，以自定义屏幕高度为准
      screenHeight = AppConstants.customScreenHeight;
    }
    //输入框下方剩余的高度
    float adivceY = screenHeight
        - popupLocation[1]
        - v.getBottom();
    // Example: screen 1920, field top at 1500 and field bottom 120 leave 300 pixels. A 500-pixel
    // popup then sets topMargin -200 on the breed list layout.
    if (adivceY < popupHeight) {
      //如果键盘的空间显示不下,则往上偏移
      inputPopup.setOffsetMargin(layoutbreedContractList, (int)(adivceY
          - popupHeight), "topMargin");
    }
  }

  /**
   * Errors from dismiss are caught and logged, not rethrown.
   */
  final void dismissInputMethod() {
    //隐藏键盘
    try {
      if (inputPopup != null && inputPopup.isShowing()) {
        inputPopup.dismiss();
      }
    } catch (Exception e) {
      LogUtil.logError("dismissInputMethod隐藏输入法出错", e, false);
    }
  }

  public void reFreshCurrentInputPopupData() {
    //用于更新输入法数据源
    if (inputPopup != null && inputPopup.isShowing()) {
      // Pushes collectionData(null), a new empty Bundle, into the open popup.
      inputPopup.updateData(collectionData(null));
    }
  }

  /**
   * Builds a new empty Bundle on each call; both show and updateData receive it.
   */
  public Bundle collectionData(View v) {
    Bundle bundle = new Bundle();
    return bundle;
  }

  private void initReceiver() {
    // Created in onCreate, registered in onStart and unregistered in onStop.
    receiver = new TradeBroadcastReceiver(this);
  }

  @Override
  protected void onStart() {
    super.onStart();
    IntentFilter filter = new IntentFilter();
    // Listens only for AppConstants.breedUpdateAction while the screen is started.
    filter.addAction(AppConstants.breedUpdateAction);

    registerReceiver(receiver, filter);
  }

  @Override
  protected void onStop() {
    if (receiver != null) {
      unregisterReceiver(receiver);
    }
    super.onStop();
  }

  /**
   * Handles taps on the tab list.
   */
  private AdapterView.OnItemClickListener locationOnItemClickListener = new LocationItemClickListener(this);
  /**
   * Shared by the stock fields and every breed row's value field.
   */
  View.OnClickListener inputEditOnClickListener = new InputEditClickListener(this);
  private boolean connOptionFromConfig = false; //记录期权行情连接是否由本界面发起

    /**
     * 1：从option得到的品种存为SetInfoBreedJson列表 2：添加到原本的品种列表中 3：刷新列表，若期权行情由本界面发起则断开
     */
  final void doOptionToSetInfoBreed() {
    // Turns option rules into option breeds and adds them to their market groups when the key is
    // new. It then reloads the current tab, and drops the option connection if this screen opened
    // it.
    ArrayList<SetInfoBreedJson> tempBreedContractList = new ArrayList<SetInfoBreedJson>();
    // Holds the last accepted breed prefix, so consecutive rules for the same breed (several
    // months) produce one breed.
    String rule_ = "";
    String[] parsedCode = null;
    SetInfoBreedJson breedTemp = null;
    for (OptionRuleBean option : AppConstants.optionRules) {
      if (TradeUtils.supportsMarketPrice(option.getMarketID())) {
        continue;
      }
      //同品种有多个月份 只取一次
      parsedCode = TradeUtils.splitByType(option.getMarketID(), option.getOptionUnderlying(), true);
      // Rules that do not split are skipped, as are rules repeating the previous prefix.
      if (parsedCode == null || rule_.equals(parsedCode[0]))
        continue;

      breedTemp = new SetInfoBreedJson();
      breedTemp.marketId = option.getMarketID() + "";
      breedTemp.pMark = parsedCode[0];
      breedTemp.pName = option.getShowTab1Name() + "期权";
      breedTemp.minPrice = option.getChangePrice() + "";
      //再从保存中取得期权品种的超价设置
      SetInfoBreedJson tmpJson = utilContractInfoSet.getBreedInfo(breedTemp.getKey());
      // A saved breed replaces the built one entirely, including its name and tick size.
      if (tmpJson != null) {
        breedTemp = tmpJson;
      }

      tempBreedContractList.add(breedTemp);
      rule_ = parsedCode[0];
    }
    //将期权品种加入到原本的品种列表中 若品种存在 则忽略

    for (SetInfoBreedJson tempPbreed : tempBreedContractList) {
      // Each option breed goes to the first group with the same market id, unless that group
      // already has its key; breeds without a matching group are dropped.
      for (MarketGroup mg : marketData) {
        if (mg.marketId.equals(tempPbreed.marketId)) {
          boolean isExist = false;
          for (SetInfoBreedJson bread : mg.breeds) {
            if (bread.getKey().equals(tempPbreed.getKey())) {
              isExist = true;
              break;
            }
          }
          if (!isExist) {
            mg.breeds.add(tempPbreed);
          }
          break;
        }
      }
    }
    //刷新主数据源
    refreshBreedList(selectLocationPosition, false);
    // Only a connection started by this screen is turned off; the request is tagged
    // "ConfigSetTradeParam".
    if (connOptionFromConfig) {
      ConnectionState.setOptionEnabled(false);
      ((MyApplication) getApplication()).sendRequest("ConfigSetTradeParam");
    }
  }

  /**
   * 品种设置
   */
  public class BreedsListAdapter extends BaseAdapter {

    /**
     * Rows of the selected tab; refreshData fills it with SetInfoBreedJson entries.
     */
    ArrayList<Serializable> breedContractData; 	//外盘品种主数据源

    private TradeTab sitrade;

    /**
     * Row background colours chosen per theme in the constructor: one for breed rows and one for
     * contract rows.
     */
    private int itemBreedBgColor=0;
    private int itemContracBgColor=0;


    public BreedsListAdapter(TradeTab currentTrades) {
      super();

      if (ThemePreference.getInt("theme", 1) == 1) {
        itemBreedBgColor = getResources().getColor(R.color.color_dark_414141);
        itemContracBgColor = getResources().getColor(R.color.color_dark_303030);
      } else {
        itemBreedBgColor = getResources().getColor(R.color.color_white);
        itemContracBgColor = getResources().getColor(R.color.color_white_f0f0f0);
      }
      // Mode 0 fills the data without notifying, since the adapter is not attached yet.
      refreshData(0, currentTrades);
    }

    public void refreshData(int isStork, TradeTab currentTrades)
    {
      // Replaced rather than cleared, and the tab reference is updated to match.
      breedContractData = new ArrayList<Serializable>();
      sitrade = currentTrades;
      for (MarketGroup marketGroup : currentTrades.markets) {
        for (SetInfoBreedJson breedContracts : marketGroup.breeds) {
          String breedId = breedContracts.marketId + "_" + breedContracts.pMark;
          //有合约的品种或期权品种才显示在主品种设置界面
          if (ConfigSetTradeParam.breedToContract.get(breedId) != null || breedContracts.pName.contains("期权")) {
            breedContractData.add(breedContracts);
          }
        }
      }
      // Non-zero modes set isRefreshList before notifying, so every row is inflated again.
      if (isStork != 0)
      {
        isRefreshList = true;
        notifyDataSetChanged();
      }
    }

    @Override
    public int getItemViewType(int position) {
      // Positions 0 and 1 report view type 0 and all others type 1; getView also never reuses
      // views for those first two positions.
      if (position == 0 || position == 1) {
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
    public int getCount() {
      return breedContractData == null ? 0 : breedContractData.size();
    }

    @Override
    public Object getItem(int position) {
      return breedContractData != null && position < breedContractData.size() ? breedContractData
          .get(position)
          : null;
    }

    @Override
    public long getItemId(int position) {
      return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
      ViewHolder holder;
      // A recycled view is reused only when the position is above 1 and no refresh is pending.
      if (convertView != null && position != 0 && position != 1
          && !isRefreshList) {
        holder = (ViewHolder) convertView.getTag();
      } else {
        if (isRefreshList) {
          // Counts rows built during a refresh; the flag clears when the count equals getCount().
          refreshListNum++;
          if (refreshListNum == getCount()) {
            isRefreshList = false;
          }
        }
        convertView = getLayoutInflater().inflate(
            R.layout.list_item_set_breed, null);
        holder = new ViewHolder();
        holder.name = (TextView) convertView.findViewById(R.id.name);
        holder.minPrice = (TextView) convertView
            .findViewById(R.id.minPrice);
        holder.superPriceDot = (InputUseTextView) convertView
            .findViewById(R.id.superDot);
        holder.superPriceDot.setLimitRange(true, 2.1474835E09F, 0);

        convertView.setTag(holder);
      }

      if (breedContractData.get(position) instanceof SetInfoBreedJson) {
        //品种设置
        SetInfoBreedJson sBreed = (SetInfoBreedJson) breedContractData.get(position);

        convertView.setBackgroundColor(itemBreedBgColor);

        holder.name.setText(sBreed.pName);

        holder.minPrice.setText(sBreed.minPrice);
        // Upper mode shows the bid super price and order-volume mode shows orderVol. Loss mode
        // shows stopLoss or stopWin according to the toggle's selected value.
        if ("upper".equals(curFlag)) {
          holder.superPriceDot.setText(sBreed.bidSuperPrice + "");
        } else if ("orderNum".equals(curFlag)) {
          holder.minPrice.setVisibility(View.GONE);
          holder.superPriceDot.setText(sBreed.orderVol + "");
        } else if ("loss".equals(curFlag)) {
          if ("1".equals(toggleLossProfit.getSelectedValue())) {

            holder.superPriceDot.setText(priceToStr(sBreed.stopLoss));
          } else if ("2".equals(toggleLossProfit.getSelectedValue())) {

            holder.superPriceDot.setText(priceToStr(sBreed.stopWin));
          }
          // Breed rows in loss mode use the breed's tick size as the step and the largest decimal
          // count among its contracts as the precision.
          String halfKey = sBreed.marketId + "_" + sBreed.pMark;
          int maxContractDecimal = 0;
          ArrayList<SetInfoContractJson> breedContracts = ConfigSetTradeParam.breedToContract.get(halfKey);
          if (breedContracts != null) {
            for (SetInfoContractJson brdItem : breedContracts) {
              // Example: contracts with decimals 2 and 3 give 3; a breed with no contracts keeps
              // 0.
              maxContractDecimal = (maxContractDecimal < brdItem.decimal) ? brdItem.decimal : maxContractDecimal;
            }
          }
          holder.superPriceDot.setStep(Float.parseFloat(sBreed.minPrice));
          holder.superPriceDot.setDecimalDigits(maxContractDecimal);
        }
      } else {
        //合约设置
        SetInfoContractJson contract = (SetInfoContractJson) breedContractData.get(position);

        convertView.setBackgroundColor(itemContracBgColor);

        holder.name.setText(contract.cName);

        holder.minPrice.setText(contract.minPrice);

        if ("upper".equals(curFlag)) {
          holder.superPriceDot.setText(contract.bidSuperPrice + "");
        } else if ("loss".equals(curFlag)) {
          if ("1".equals(toggleLossProfit.getSelectedValue())) {//1为止损

            holder.superPriceDot.setText(priceToStr(contract.stopLoss));
          } else if ("2".equals(toggleLossProfit.getSelectedValue())) {

            holder.superPriceDot.setText(priceToStr(contract.stopWin));
          }

          // Contract rows in loss mode step by the contract's own tick size and use its own
          // decimal count.
          holder.superPriceDot.setStep(Float.parseFloat(contract.minPrice));

          holder.superPriceDot.setDecimalDigits(contract.decimal);
        }
      }
      holder.superPriceDot.setOnClickListener(inputEditOnClickListener);

      // Stores the row position as text on the input view.
      holder.superPriceDot.setTagText(String.valueOf(position));
      // This runs after the type-specific branch, so upper and order-volume rows always step by 1
      // with no decimals and input type 1.
      if ("upper".equals(curFlag) || "orderNum".equals(curFlag)) {
        holder.superPriceDot.setStep(1);
        holder.superPriceDot.setDecimalDigits(0);
        holder.superPriceDot.setInputType(1);
      } else if ("loss".equals(curFlag)) {
        holder.superPriceDot.setInputType(0);
      }

      float textWidth = getResources().getDimension(R.dimen.setSuperBreedHeaderMoreWidth) + 10 * LogUtil.displayMetrics.density;
      float textSize = getResources().getDimension(R.dimen.setSuperBreedItemTextSize);
      // The name gets a third of the list width left after the header space. Example: parent 1080
      // and textWidth 280 give about 266.7.
      float tv_spasi_size = (parent.getWidth() - textWidth) / 3;
      // 文本自适应
      ((SelfAdaptionTextView) holder.name).setAdaptiveText(0, textSize, tv_spasi_size);

      return convertView;
    }

    //品种设置的更多点击事件
    public class OnMoreClickListener implements View.OnClickListener {
      private int mClickPos;

      /**
       * Stores the row position that the click opens.
       */
      public OnMoreClickListener(int clickPos) {
        mClickPos = clickPos;
      }

      @Override
      public void onClick(View v) {
        // Closes the input popup before leaving for the contract screen.
        if (inputPopup != null && inputPopup.isShowing())
          dismissInputMethod();
        //跳转到合约页面
        Intent intent = new Intent(ConfigSetTradeParam.this, ConfigSetTradeParamContract.class);
        // Sends the clicked entry, the contract title, the mode and the loss toggle value to
        // ConfigSetTradeParamContract.
        intent.putExtra("breedInfo", breedContractData.get(mClickPos));
        intent.putExtra("title", titleContract);
        intent.putExtra("activityFlag", curFlag);
        intent.putExtra("lossFlag", toggleLossProfit.getSelectedValue());
        startActivity(intent);
        animationActivityGoNext();
      }
    }

    public class ViewHolder {

      public TextView name;

      public TextView minPrice;

      public InputUseTextView superPriceDot;
    }
  }

  //交易中心LIST用
  public class MarketListAdapter extends BaseAdapter {

    private int itemSelectedBgColor;
    private int itemSelectedTextColor;
    private int itemNormalTextColor;
    private int selector;

    /**
     * Tab keys copied from tradeTabData when the adapter is built; tabs added to the map later are
     * not listed.
     */
    private String[] iterator;

    StateListDrawable stateListDrawable;

    public MarketListAdapter() {
      super();
      if (ThemePreference.getInt("theme", 1) == 1) {
        itemSelectedBgColor = getResources().getColor(R.color.color_orange);
        itemSelectedTextColor = getResources().getColor(R.color.color_white_f0f0f0);
        selector = R.drawable.selector_list_item_location;
        itemNormalTextColor = getResources()
            .getColor(R.color.agency_list_text);
      } else {
        itemSelectedBgColor = getResources().getColor(R.color.color_orange_fc7f4d);
        itemSelectedTextColor = getResources().getColor(R.color.color_dark_414141);
        selector = R.drawable.selector_list_item_location_light;
        itemNormalTextColor = getResources()
            .getColor(R.color.color_dark_414141);
      }
      // Requires tradeTabData, so initData must run before this adapter is constructed.
      this.iterator = new String[tradeTabData.size()];
      tradeTabData.keySet().toArray(this.iterator);
    }

    @Override
    public int getCount() {
      return this.iterator == null ? 0 : this.iterator.length;
    }

    @Override
    public Object getItem(int position) {
      // Returns the position itself; callers use getItemKey to get the tab key.
      return position;
    }

    @Override
    public long getItemId(int position) {
      return position;
    }

    public String getItemKey(int position) {
      // Positions past the end return null.
      return this.iterator != null && position < this.iterator.length ? this.iterator[position]
          : null;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
      // Inflated on every call, so convertView is never reused here.
      convertView = getLayoutInflater().inflate(R.layout.list_item_settrade_label, null);
      // The selected tab gets solid colours; the others use the state-list selector.
      if (position == selectLocationPosition) {
        ((TextView) convertView).setBackgroundColor(itemSelectedBgColor);
        ((TextView) convertView).setTextColor(itemSelectedTextColor);
      } else {
        ((TextView) convertView).setBackgroundResource(selector);
        ((TextView) convertView).setTextColor(itemNormalTextColor);
      }
      ((TextView) convertView).setText(tradeTabData.get(
          this.iterator[position]).markets.size() > 0 ? tradeTabData.get(
          this.iterator[position]).markets.get(0).tabName : "");

      // The label may use the full list width when adapting its size.
      float textSize = getResources().getDimension(R.dimen.setSuperTradeListTextSize);
      float tv_spasi_size = parent.getWidth();
      ((SelfAdaptionTextView) convertView).setAdaptiveText(0, textSize, tv_spasi_size);

      return convertView;
    }
  }
}
