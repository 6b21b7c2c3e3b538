/*
 * Shows the untriggered stop-loss and take-profit orders (condition type "2") for one contract and
 * one position side, and sends query, modify and other requests for them to BambooTradingService.
 * onCreate reads the ids and a data map from the intent. It then resolves the contract, its
 * decimals and its tick size, and builds two linked list adapters: a horizontally scrolling body
 * and a fixed column. It restores the saved sort order, draws the cached
 * TradeDataManager.conditionList, and asks the service for a fresh list with request 34. Service
 * replies arrive as RequestState events on the main thread, and onTradeRelatedEvent dispatches
 * them by priority code to redraw rows, remove rows by serial, or show toasts and dialogs. The
 * sort column and direction persist in one string preference as "column,type".
 */
package com.dorrazo.bamboo.screen.activity;

import com.dorrazo.bamboo.trans.option.BambooUtil;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Parcelable;
import android.util.DisplayMetrics;
import android.view.KeyEvent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.dorrazo.advanced.common.utils.AesEcryption;
import com.dorrazo.advanced.communication.market.struct.ContractBean;
import com.dorrazo.advanced.communication.market.struct.QuoteBean;
import com.dorrazo.advanced.communication.trade.response.ConditionInsertAddResTBean;
import com.dorrazo.advanced.communication.trade.response.ConditionInsertDelResTBean;
import com.dorrazo.advanced.communication.trade.response.ConditionInsertModResTBean;
import com.dorrazo.advanced.communication.trade.response.ConditionInsertSendProfitResTBean;
import com.dorrazo.advanced.communication.trade.response.ConditionListResTBean;
import com.dorrazo.advanced.communication.trade.response.FixLogoutResBean;
import com.dorrazo.advanced.communication.trade.response.FixPositionResBean;
import com.dorrazo.advanced.communication.trade.response.QueryContractResTBean;
import com.dorrazo.bamboo.R;
import com.dorrazo.bamboo.screen.common.CustomButtonWithAnimationBg;
import com.dorrazo.bamboo.screen.common.CustomTabLayoutCommon;
import com.dorrazo.bamboo.screen.common.LossListAdapter;
import com.dorrazo.bamboo.screen.view.MyHorizontalScrollView;
import com.dorrazo.bamboo.theme.colorUi.widget.ColorRelativeLayout;
import com.dorrazo.bamboo.trans.option.MyApplication;
import com.dorrazo.bamboo.trans.service.BambooTradingService;
import com.dorrazo.bamboo.common.util.ConditionComparator;
import com.dorrazo.advanced.common.constants.AppConstants;
import com.dorrazo.advanced.common.utils.DeviceInfo2;
import com.dorrazo.advanced.bambooutils.utils.ThemePrefs;
import com.dorrazo.advanced.bambooutils.utils.TradeUtils;
import com.dorrazo.advanced.trading.TradeCache;
import com.dorrazo.advanced.trading.TradeDataCache;
import com.dorrazo.advanced.trading.TradeDataManager;
import com.dorrazo.advanced.trading.TradeHelper;
import com.dorrazo.advanced.communication.market.struct.ProductInfo;
import com.dorrazo.advanced.communication.trade.struct.OrderInfoBean;
import com.dorrazo.advanced.communication.trade.struct.FutureInterfaceBean;
import app.draw.util.common.AppUtils;
import app.common.log.AppLogger;
import app.serverip.ServerIpSelector;
import app.serverip.ContractCache;
import app.quote.bean.DynamicHolder;
import app.quote.bean.RequestState;
import app.market.option.QuoteCache;
import app.trade.login.TraderManager;
import app.channel.dialog.DialogUtil;
import app.dialog.CustomDepthDialog;
import c.h.c.d.theme.anim.StatusBarTheme;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Keeps the current contract identity (marketId, nameId, exhangeNo, contractID), its tick data and
 * the sort state in fields, and most methods read these instead of taking parameters.
 * updataCurrentContractInfo must therefore run before initViews and any list refresh.
 */
@BindEventBus
public class CondiLoseBeforeActivity extends BaseActivity {
	/**
	 * Prefix for operation log lines; the hardware back key logs it with "_HB" appended.
	 */
	String ACTIVITY_FLAG="CLB";
	private MyApplication appData;
	private CustomButtonWithAnimationBg btn_title_left;
	private CustomButtonWithAnimationBg btn_kline_title_right;
	private View btn_title_right_1_layout;
	private CustomTabLayoutCommon layoutLossUntouch;
	private View layoutUnTouch;
	private View layoutTop;
	/**
	 * Map from the intent extra "data". Text1 and Text2 form the title, and Text2 is also kept as
	 * bidAskString, which picks the side that refreshLossData hides.
	 */
	HashMap<String, String> mData;
	/**
	 * updataCurrentContractInfo resolves the contract only when marketId is not -1 and nameId is
	 * not 0, so these initial values mean no contract.
	 */
	int marketId= -1;
	int nameId=0;
	private String exhangeNo;
	private String contractID;
	String contractName;
	/**
	 * Decimal places parsed from the contract info; back() and loginOFF forward it to the next
	 * screen as "decimal".
	 */
	int decimal;
	private DisplayMetrics dm;
	private TextView title1;
	/**
	 * Tick size and price format for the contract. Failed lookups reset them to 0 and 1, and a
	 * priceFormat other than 1 triggers tick rounding in special markets in refreshLossData.
	 */
	private float perMinPrice = 0.0f;
	private float priceFormat=1;
	private  LinearLayout noticeButton;
	int pageId=-1;
	private  String  bidAskString = "";
	
	/**
	 * Set when AppConstants.optionCodeMap holds the key "marketId,nameId". It switches the tick
	 * source to optionRuleMap and the quote key to formatOptionName.
	 */
	private boolean isOptionContract = false;
	
	/**
	 * 未触发listView对应的适配器 
	 */
	LossListAdapter mAdapter = null;
	
	/**
	 * Fixed-column adapter paired with mAdapter. refreshLossData hands both adapters the same list
	 * object, and sortListData sorts only mAdapter's items before notifying both.
	 */
	LossListAdapter mAdapterFix = null;
	
	/**排序列*/
	String sortColumnLeft="";
	String sortType="";		//desc降序,asc升序
	
	String preColumnFlagLeft = "";
	boolean IsAscLeft = false;	

	/**
	 * One header view per DialogUtil.columnsMinimal entry, in the same index order, so
	 * refreshHeader can match column names by index.
	 */
	private View[] listHeaderViewsLeft = null; 
	
	/**
	 * Shared horizontal scroller passed to both adapters, so their rows scroll together.
	 */
	public MyHorizontalScrollView lossListScroll;
	private ListView lossListView;
	private ListView lossListViewFix;
	//点击的修改item对象
	public ConditionListResTBean currentModCondi = null;
	/**未触发或已触发提示*/
	private View promptUnTouchLoss;
	/**
	 * The only tab given to layoutLossUntouch; its content view holds both lists.
	 */
	private CustomTabLayoutCommon.TabItem unTouchHolder;
	
	public boolean hasRecordFuncTimesCloud = false;

	/**
	 * Field initialisers run at construction, before onCreate, so the listener exists when
	 * initViews attaches it.
	 */
	private View.OnClickListener titleLeftButtonListener = new CondiLoseBeforeBackListener(this);

	CustomTabLayoutCommon.OnTabSelectListener lossTabChangeListener = new ProfitLossItemClickListener(this);

	/**
	 * 返回上层页面
	 */
	final void back() {
		// Chooses the destination from the rootFrom extra. An empty or unrecognised value just
		// finishes. m_lossToLogin opens MarketOptionActivity. The three chart origins reopen
		// WatchChartTakeOrderActivity with the original extras plus marketId, nameId, pageId,
		// cName and decimal. animationActivityGoBack runs after every branch.
		Intent intent = getIntent();
		String rootFrom = intent.getStringExtra("rootFrom");
		if(rootFrom == null || rootFrom.length() <= 0) {
			finishImpl();			
			
		}else if(rootFrom.equals("m_lossToLogin")){
			AppLogger.logOperate("Command|" + ACTIVITY_FLAG + "跳转到MarketOptionActivity：从损盈单界面跳转");
    		Intent localIntent = new Intent(this, MarketOptionActivity.class);
	    	localIntent.setFlags(0x00020000);
			startActivity(localIntent);
        }else if(rootFrom.equals("kline_lossToLogin") || rootFrom.equals("tline_lossToLogin") || rootFrom.equals("detail_lossToLogin")){
			Bundle bundle = intent.getExtras();
			Intent localIntent = new Intent(this,WatchChartTakeOrderActivity.class);
			localIntent.setFlags(0x00020000);
			localIntent.putExtras(bundle);
			localIntent.putExtra("rootFrom", rootFrom);
			int market = intent.getIntExtra("marketId", -1);
			int conid = intent.getIntExtra("nameId", 0);
			int pageId = intent.getIntExtra("pageId", -1);
			localIntent.putExtra("marketId", market);
			localIntent.putExtra("nameId", conid);
			localIntent.putExtra("pageId", pageId);
			localIntent.putExtra("cName", contractName);
			localIntent.putExtra("decimal", decimal);
			// The fallback needs both market sources to be missing: the bundle's MarketID byte
			// reads -1 when absent, and the marketId extra above also defaults to -1. For example,
			// MarketID absent with marketId 5 still opens the chart screen.
			if(bundle.getByte("MarketID", (byte)-1) == (byte)-1 && ((byte)-1) == market){
				AppLogger.logOperate("Command|" + ACTIVITY_FLAG + "没有进入图表界面的有效参数，改为进入报价页面");
				localIntent = new Intent(this, MarketOptionActivity.class);
				localIntent.setFlags(0x00020000);
			}
			startActivity(localIntent);
			finish();

		}else{
			finishImpl();
		} 
		animationActivityGoBack();
	}	
	
	/**
	 * 如果合约变了，更新合约信息。
	 * @param contractName 英文名
	 * @param exchangeNo 交易所编号
	 * @return 查找合约失败时返回false
	 */
	final boolean changeContractInfo(String contractName, String exchangeNo){
		// New ids are looked up only when both names are non-null and at least one differs from
		// contractID or exhangeNo; otherwise the method returns true with nothing changed. Only
		// marketId and nameId are updated here; contractID, exhangeNo, contractName and the tick
		// fields keep their values.
		if(contractName != null && exchangeNo != null 
				&& (!contractName.equals(this.contractID) || !exchangeNo.equals(this.exhangeNo))){
			int[] ids = getMarketIdAndNameId(contractName, exchangeNo);
			// A failed lookup, such as an exchange "101" contract missing from TradeDataCache,
			// gives null and leaves the current ids untouched.
			if(ids==null || ids.length<2)
				return false;
			this.marketId = ids[0];
			this.nameId = ids[1];
		}
		return true;
	}
	
	/**
	 * 禁止使用条件单时弹出提示对话框
	 */
	private boolean checkAvalid(){
		// Returns true and shows a one-button dialog with the prohibition message whenever
		// TradeDataManager.prohibitInfo is set. onCreate and the type 44 handler both stop on
		// true, so the list is neither drawn nor queried. CancelBackDialogListener receives the
		// dialog's result.
		if(TradeDataManager.prohibitInfo != null){
			CustomDepthDialog localDialog = CustomDepthDialog.createTextDialog(this, this.getString(R.string.conditionProhibitTitle), TradeDataManager.prohibitInfo.getMessage(), 1, new CancelBackDialogListener(this));
			localDialog.showDialog();
			AppLogger.enqueueLog("Trade","Condition","弹出禁止使用条件单对话框!OnCreate:" + TradeDataManager.prohibitInfo.getMessage());
			return true;
		}
		return false;
	}

	/**
	 * 获取持仓开仓均价
	 */
	private float getOpenAprice(String positionType, String exchangeNo, String contractID, String sHFlag){
		// Looks up the position this condition would close, so the side is inverted: condition
		// bidAsk "3" searches position type "1", and any other value searches "3". Any exception,
		// including a non-numeric average price, yields 0, which callers treat as no open price.
		float oprnPrice = .0f;
		try {
			if("3".equals(positionType))
				positionType = "1";
			else
				positionType = "3";
			
			// In offline mode the search uses AppUtils.findPosition on TradeDataCache.positionList
			// with fixed "1","1" arguments instead of the inverted side and sHFlag.
			if(AppConstants.isOfflineMode) {
				Context context = BambooTradingService.currentContext;
				FixPositionResBean fixPosition = AppUtils.findPosition(TradeDataCache.positionList,exchangeNo,contractID,"1","1");
				if (fixPosition != null) {
					oprnPrice = Float.parseFloat(fixPosition.getOpenAvgPrice());
				}
			} else {
				FixPositionResBean fixPosition = TradeCache.findPosition(exchangeNo, contractID, positionType, sHFlag);
				if (fixPosition != null) {
					oprnPrice = Float.parseFloat(fixPosition.getOpenAvgPrice());
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
			oprnPrice = .0f;
		}
		return oprnPrice;
	}

	/**
	 * 以开仓均价设置条件单基准价，取不到开仓均价时用条件价减去获利限价
	 */
	final void modStrategyWinBCompPrice(ConditionListResTBean con) {
		// Stores an open price on con for the edit flow. The position's average price is used when
		// it is above 1e-05; otherwise compPrice minus profitOrdtypePrice is used, e.g. 105.5 and
		// 5.5 give 100.0. If compPrice fails to parse, both stay 0; if only the profit price
		// fails, the result is compPrice itself.
		float openAprice = getOpenAprice(con.getBidAsk(), this.exhangeNo, this.contractID, con.getHedgeFlag());
		if (TradeUtils.isOptionChannel(this.marketId) && openAprice <= 1e-05F || openAprice <= 1e-05F) {
			float profitPrice = 0.0F;
			float compPrice = 0.0F;
			try {
				compPrice = Float.parseFloat(con.getCompPrice());
				profitPrice = Float.parseFloat(con.getProfitOrdtypePrice());
			} catch (NumberFormatException e) {
				e.printStackTrace();
			}
			openAprice = compPrice - profitPrice;
		}
		con.setOpenAPrice("" + openAprice);
	}
	
	/**
	 * Main-thread EventBus subscriber. Only an event named AppConstants.optionProtocolEvent with
	 * revision 5 reaches OpenDY, which gets the event mode and the tag "StopLossOrderActivity".
	 */
	@Subscribe(threadMode = ThreadMode.MAIN)
	public void onProtocoleUpdate(DynamicHolder dynamic) {
		if (dynamic.getName().equals(AppConstants.optionProtocolEvent) && dynamic.getRevision() == 5) {
			OpenDY(dynamic.getMode(), "StopLossOrderActivity");
		}
	}
	
	/**
	 * 初始化头部点击排序监听器
	 */
	private void initHeaderListener(){
		// Pairs DialogUtil.columnsMinimal[i] with ids[i], so the two arrays must have the same
		// length and order. An index error is caught and logged; headers after it get no listener,
		// and refreshHeader is skipped for that call.
		try {
			int length = DialogUtil.columnsMinimal.length;
			this.listHeaderViewsLeft = new View[length];
			
			int[] ids = new int[] { R.id.lossHeaderType,R.id.lossHeaderPauseSingal,R.id.condiHangListHeaderAddTime };
			
			for (int i = 0; i < length; i++) {
				this.listHeaderViewsLeft[i] = findViewById(ids[i]);
				setOnListHeaderClick(this.listHeaderViewsLeft[i],
						DialogUtil.columnsMinimal[i],
						1);
			}
			refreshHeader();
		} catch (Exception e) {
			AppLogger.logException("初始化损盈单明细表头排序View报错", e, true);
		}
	}
	
	/**
	 * 初始化排序类型、参数
	 */
	private void initSortParamas(){		
		// Restores sort state from the "lossBeforeListSortKey" preference that saveSortPara writes
		// as "column,type"; e.g. "X,asc" sets sortColumnLeft to X and sortType to asc. A column
		// missing from DialogUtil.columnsMinimal falls back to the first column but keeps the
		// stored type. A value without a comma throws on index 1 and resets to the first column
		// and "desc". Only these repaired cases are saved back; with no stored value the defaults
		// are used without a write.
		boolean isReSetSort = false;
		String columnFlag = AppUtils.getStringPref("lossBeforeListSortKey", null);
		if(columnFlag != null){
			try {
				this.sortColumnLeft = columnFlag.split(",")[0];
				this.sortType = columnFlag.split(",")[1];
				boolean isAvalidColumn = false;
				
				for (String column : DialogUtil.columnsMinimal) {
					if (this.sortColumnLeft.equals(column)) {
						isAvalidColumn = true;
						break;
					}
				}
				if(!isAvalidColumn){
					this.sortColumnLeft = DialogUtil.columnsMinimal[0];
					isReSetSort=true;
				}
			} catch (Exception e) {
				this.sortColumnLeft = DialogUtil.columnsMinimal[0];
				this.sortType="desc";
				isReSetSort=true;
			}
		}else{
			this.sortColumnLeft = DialogUtil.columnsMinimal[0];
			this.sortType="desc";
		}
		if(isReSetSort)
			saveSortPara();
		// Headers are bound last so the refreshHeader call inside sees the final column and type.
		initHeaderListener();
	}
	
	/**
	 * 初始化页面控件数据
	 */
	private void initViews(){
		// mData must supply Text1 and Text2; the title joins them with two fixed words, and Text2
		// is also the side string refreshLossData tests.
		this.title1 = (TextView)findViewById(R.id.act_title);
		String textTitle1 = this.mData.get("Text1");
		this.bidAskString = this.mData.get("Text2");
		this.title1.setText(textTitle1 + bidAskString + "头" + "损盈单");
		
		this.layoutTop = findViewById(R.id.title);
		this.layoutTop.setVisibility(View.VISIBLE);
		// Icon padding of 10 dp in pixels; e.g. density 3.0 gives 30 px on each side.
		int widthHeight = (int) (10*DeviceInfo2.displayMetrics.density);
		btn_title_left = ((CustomButtonWithAnimationBg)findViewById(R.id.act_title_left_btn));
		btn_title_left.setVisibility(View.VISIBLE);
		btn_title_left.setupIcon(true, R.drawable.ic_back, R.color.color_orange, widthHeight, widthHeight, widthHeight, widthHeight, this.titleLeftButtonListener);
		// Theme 1 keeps the default icons; any other theme value swaps in the light icons and the
		// fc7f4d orange. resetButton repeats this choice after a theme change.
		if(ThemePrefs.getInt("theme", 1) != 1) {
			btn_title_left.updateIcon(R.drawable.ic_back_light);
			btn_title_left.setColorRes(R.color.color_orange_fc7f4d);
		}
		
		this.btn_kline_title_right = ((CustomButtonWithAnimationBg)findViewById(R.id.act_title_right_btn_1));
		this.btn_title_right_1_layout = findViewById(R.id.act_title_right_btn_1_layout);
		this.btn_title_right_1_layout.setVisibility(View.VISIBLE);
		btn_kline_title_right.setupIcon(true, R.drawable.ic_menu_stoplose_normal, R.color.color_orange, widthHeight, widthHeight, widthHeight, widthHeight, this.titleRightButton1Listener);
		if(ThemePrefs.getInt("theme", 1) != 1) {
			btn_kline_title_right.updateIcon(R.drawable.ic_menu_stoplose_normal_light);
			btn_kline_title_right.setColorRes(R.color.color_orange_fc7f4d);
		}
		
		this.layoutLossUntouch = ((CustomTabLayoutCommon)findViewById(R.id.layout_loss_untouch));
		this.layoutLossUntouch.setIndicatorHeight(2);
		// The tab content is inflated without a parent and handed to the tab layout. The list
		// views below are found inside this inflated view, not through the activity's
		// findViewById.
		this.layoutUnTouch = getLayoutInflater().inflate(R.layout.layout_loss_untouch, null);
		this.unTouchHolder = new CustomTabLayoutCommon.TabItem(getString(R.string.cloudStopLoss), "unTouchLoss", this.layoutUnTouch);
		this.layoutLossUntouch.setTabItems(this.lossTabChangeListener, this.dm, new CustomTabLayoutCommon.TabItem[] { this.unTouchHolder });
		this.layoutLossUntouch.setCurrentIndex(0);
		
		this.promptUnTouchLoss = this.layoutUnTouch.findViewById(R.id.lossUnTouchPrompt);
		this.promptUnTouchLoss.setVisibility(View.GONE);
		this.lossListScroll = ((MyHorizontalScrollView)this.layoutUnTouch.findViewById(R.id.lossListScroll));
		this.lossListView = ((ListView)this.layoutUnTouch.findViewById(R.id.lossList));
		// Cell ids in the order LossListAdapter binds them for each row; resetAdapter repeats the
		// same array, so both copies must change together.
		int[] ids = new int[] { R.id.text0, R.id.text1_layout,R.id.textPauseSingal, R.id.text2, R.id.text3, R.id.text4, R.id.text7, R.id.text11, R.id.textSetTime, R.id.txt_data_number };
		this.mAdapter = new LossListAdapter(this, new ArrayList<HashMap<String, String>>(), R.layout.list_item_loss, this.lossListView, ids, this.lossListScroll);
		this.mAdapter.setBundleListener(this.mOnButtonClick);
		
		// Both adapters use button mode 2 and share mOnButtonClick, so row buttons behave the same
		// in either list.
		this.mAdapter.setButtonMode(2);
		this.lossListViewFix = ((ListView)this.layoutUnTouch.findViewById(R.id.lossList_fix));
		this.mAdapterFix = new LossListAdapter(this, new ArrayList<HashMap<String, String>>(), R.layout.list_item_loss_fix, this.lossListViewFix, ids, this.lossListScroll);
		this.mAdapterFix.setBundleListener(this.mOnButtonClick);
		this.mAdapterFix.setButtonMode(2);
		
		// Each adapter points to the other and syncScroll ties the two ListViews, keeping the
		// fixed column and the scrolling body aligned row by row.
		this.mAdapter.setParentAdapter(this.mAdapterFix);
		this.mAdapterFix.setParentAdapter(this.mAdapter);
		this.lossListView.setAdapter(this.mAdapter);
		this.lossListViewFix.setAdapter(this.mAdapterFix);
		LossListAdapter.syncScroll(this.lossListView,this.lossListViewFix);
		
		// Sort setup needs the adapters and header views, so it comes after both are built.
		initSortParamas();

		//添加损盈
		ColorRelativeLayout addLossButton = (ColorRelativeLayout)this.findViewById(R.id.btn_select_add);  
		addLossButton.setOnClickListener(new CondiLoseToAddClickListener(this));
	}
	
	/**
	 * 初始化页面控件
	 */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// When isRestar() reports true the method returns before setContentView. Otherwise it
		// registers this screen as the service's current context, reads the ids, and resolves
		// contract details before building views, because initViews and refreshLossData read
		// contractID, exhangeNo and the tick fields.
		super.onCreate(savedInstanceState);
		
		if(isRestar()) return;
		BambooTradingService.currentContext=this;
		setContentView(R.layout.act_condi_lose_addandmod);
		StatusBarTheme.apply(this);
		AppLogger.logOperate("Command|" + ACTIVITY_FLAG);
		this.dm = DeviceInfo2.displayMetrics;
		this.appData = ((MyApplication)getApplication());
    	Intent localIntent = getIntent();
		this.mData = (HashMap<String, String>)localIntent.getSerializableExtra("data");
		this.pageId = localIntent.getIntExtra("pageId", -1);
		this.marketId = getIntent().getIntExtra("marketId", -1);
		// nameId defaults to -1 here, which is not 0, so the contract lookup in
		// updataCurrentContractInfo is gated only by marketId when the extra is absent.
		this.nameId = getIntent().getIntExtra("nameId", -1);
		// Option keys join the two ids with a comma; e.g. market 3 and name 17 look up "3,17".
		isOptionContract = AppConstants.optionCodeMap.containsKey(this.marketId + "," + this.nameId);
		
		updataCurrentContractInfo();

		initViews();

		TradeDataManager.sortTypeT = 0;
		// While condition orders are prohibited, the screen stays with empty lists and sends no
		// query.
		if(checkAvalid()){
			return;
		}

		// Draws the cached conditions at once, then sends request 34 so the service can supply a
		// fresh list.
		refreshLossData((ArrayList) TradeDataManager.conditionList,0);
		requestLossOperate(34, null);
	}
	
	/**
	 * 损盈单明细表头排序点击事件
	 */
	private void setOnListHeaderClick(View listHeaderView, final String columnFlag,
			int avaliableFlag){
		// Only avaliableFlag 1 attaches a listener, and initHeaderListener always passes 1.
		// HeaderSortClickListener2 keeps the column name of the header it is attached to.
		if (avaliableFlag == 1) {// 可以点击排序
			listHeaderView.setOnClickListener(new HeaderSortClickListener2(this, columnFlag));
		}
	}

	/**
	 * 排序损盈单明细列表
	 */
	final void sortListData(boolean isUpdata){
		// Sorts mAdapter's item list in place with ConditionComparator using the current column
		// and type. With isUpdata false no notify is sent; refreshLossData passes false right
		// after setting the items.
		Collections.sort(this.mAdapter.getItems(),new ConditionComparator(0, sortColumnLeft, sortType,0));

		if(isUpdata){
			this.mAdapter.notifyDataSetChanged();
			this.mAdapterFix.notifyDataSetChanged();
		}
	}

	/**
	 * Fills contractName, decimal, exhangeNo and contractID from the two ids, then the tick
	 * fields. Option contracts take the tick from optionRuleMap. Option-channel markets use the
	 * quote bean, or without one 0.1 raised to decimal passed through stripTrailingZeros3, and
	 * 0.01 when decimal is 0 or less. Other markets read the quote bean directly. Any exception,
	 * such as a null bean in that last branch, resets the tick to 0 and the format to 1.
	 */
	private void updataCurrentContractInfo() {
		if(marketId!=-1&&nameId!=0){
			String contractInfo[] = TradeUtils.getContractInfo(marketId, nameId);
			contractName = contractInfo[0];
			decimal = Integer.parseInt(contractInfo[1]);
			
			exhangeNo = TradeUtils.getExchangeNo(this.marketId, this.nameId);
			contractID = TradeUtils.getOptionDisplayCode(this.marketId, this.nameId);
			try {
				ProductInfo productInfo;
				if (isOptionContract) {
					perMinPrice = AppConstants.optionRuleMap.get(this.marketId + "," + this.nameId).getChangePrice();
					priceFormat = 1;
				} else {
					if (TradeUtils.isOptionChannel(marketId)) {
						productInfo = ServerIpSelector.findQuoteBean(this.marketId + "", this.contractName, this.contractID);
						if (productInfo != null) {
							this.perMinPrice = productInfo.getMinPrice();
							priceFormat = productInfo.getPriceFormat();
						} else {
							if(decimal > 0){
								perMinPrice = TradeUtils.stripTrailingZeros3((float) Math.pow(0.1, decimal));
							} else {
								this.perMinPrice = 0.01f;
							}
							this.priceFormat = 1;
						}
					} else {
						productInfo = ServerIpSelector.findQuoteBean(this.marketId+"", this.contractName, this.contractID);
						perMinPrice=productInfo.getMinPrice();
						priceFormat = productInfo.getPriceFormat();
					}
				}
			} catch (Exception e) {
				this.perMinPrice = 0f;
				this.priceFormat = 1;
			}
		}
	}
	
	/**
	 * 重置头部排序样式
	 */
	public void refreshHeader(){
		// Shows a sort arrow only on the header whose column equals sortColumnLeft and clears the
		// arrows on the others. Headers that are not TextViews are left as they are. The arrow
		// direction follows sortType "desc" or anything else, and the light theme uses the light
		// arrow pair.
		int resIdDESC,resIdASC;
		if(ThemePrefs.getInt("theme", 1) == 1) {
			resIdDESC = R.drawable.ic_condition_sort_desc;
			resIdASC = R.drawable.ic_condition_sort_asc;
		} else {
			resIdDESC = R.drawable.ic_condition_sort_desc_light;
			resIdASC = R.drawable.ic_condition_sort_asc_light;
		}
		
		int length=listHeaderViewsLeft.length;
		for (int i = 0; i < length; i++) {
			if (listHeaderViewsLeft[i] instanceof TextView) {
				String[] columnName = DialogUtil.columnsMinimal;
				TextView header = (TextView) listHeaderViewsLeft[i];
				Drawable draw = null;
				if(columnName[i].equals(this.sortColumnLeft)){
					if(this.sortType.equals("desc")) {
						draw = getResources().getDrawable(resIdDESC);
					} else {
						draw = getResources().getDrawable(resIdASC);
					}
					int paddingLen = 0;
					// Before layout the width is 0, so a fixed padding of 10 is used. After
					// layout, the width left over after text, arrow and 20 px is split evenly to
					// centre the label; e.g. width 200, text 80 and arrow 24 give 76, so 38 on
					// each side.
					if(header.getWidth() == 0){
						paddingLen = 10;
					} else {
						int textLen = (int)header.getPaint().measureText(header.getText().toString());
						paddingLen = header.getWidth() - textLen - draw.getMinimumWidth() - 20;
					}
					// setCompoundDrawables draws only drawables whose bounds are already set, so
					// the bounds are sized to the arrow's minimum size first.
					draw.setBounds(0, 0, draw.getMinimumWidth(), draw.getMinimumHeight());
					header.setCompoundDrawables(null, null, draw, null);
					header.setPadding(paddingLen / 2, 0, paddingLen / 2, 0);
				} else {
					header.setCompoundDrawables(null, null, null, null);
				}
			}
		}
	}
	
	/**
	 * 删除所有已触发或未触发损盈单后弹出Toast或提示对话框
	 */
	protected void delAllTouchOrUntouch(ConditionInsertDelResTBean response){
		// Acts only on responses with isDelLoss 2; onTradeRelatedEvent calls it when isDelAll is 1
		// or 2. The toast text depends on isDelAll, but only isDelAll 2 clears both adapters,
		// matching a list that holds only untriggered rows. A failure shows the server message in
		// a dialog.
		if(response.getIsDelLoss() != 2)
			return;
		
		if("Y".equalsIgnoreCase(response.getSuccessFlag())){
			String message = "";
			if(response.getIsDelAll() == 1){
				message = "删除所有已触发损盈单成功";
			} else {
				message = "删除所有未触发损盈单成功";
			}
			if(response.getIsDelAll() == 2){
				this.mAdapter.getItems().clear();
				this.mAdapter.notifyDataSetChanged();
				this.mAdapterFix.getItems().clear();
				this.mAdapterFix.notifyDataSetChanged();
			}
			this.showMyCusttomToast(message, 2000);

		}else{
			CustomDepthDialog dialog = CustomDepthDialog.createTextDialog(this, "删除条件单失败", response.getMessage(), 1, null);
			dialog.showDialog();
		}
	}
	
	/*****************************************************************界面刷新*******************************************************************************************/
	/**
	 * 刷新列表界面
	 */
	public void refreshLossData(ArrayList<Parcelable> list, int timeType) {
		// Rebuilds the rows from condition beans. A bean is kept only when its contract code
		// equals contractID, its bidAsk differs from checkBidAsk, and its condiTouch is not "1".
		// Each kept bean becomes a map keyed by the names the adapter reads (Text0 to Text11,
		// lossSarel, setTime and others). The new list goes to both adapters and is sorted without
		// a notify.
		ArrayList<HashMap<String, String>> unTouchlList = new ArrayList<HashMap<String, String>>();
		String checkBidAsk;
		// Side "多" hides bidAsk "1" rows and any other side hides "3"; e.g. Text2 "多" lists only
		// orders with bidAsk "3".
		if(bidAskString.equals("多")){
			checkBidAsk = "1";
		}else{
			checkBidAsk = "3";
		}
		
		HashMap<String, String> hashMap;
		String text1;
		ConditionListResTBean con;
		// Starts at 3, and each bean's lookup passes the previous result as its default, so a bean
		// with unknown decimals inherits the last value found.
		int decimal = 3;
		for(Parcelable parcela:list){
			con=(ConditionListResTBean)parcela;
			if((!this.contractID.equals(con.getContractCode()) || checkBidAsk.equals(con.getBidAsk()))){
				continue;
			}
			
			hashMap = new HashMap<String, String>();
			text1 = "";
			//合约名称为空时
			if(con.getContractCode().equals("")){
				text1 = con.getContractCode();
				hashMap.put("Text1", text1);
			}else{ 
				if(TradeUtils.isOptionChannel(this.marketId)){
					text1 = TradeDataCache.getContractName(con.getContractCode(), con.getExchangeNo());
				}else{
					text1 = TradeDataManager.getContractName(con.getContractCode(), con.getExchangeNo());
				}
				decimal = TradeHelper.getDecimalsOrDefault(con.getExchangeNo(), con.getContractCode(), decimal);
				hashMap.put("Text1", text1);
				try {
					// For stock option contracts the name is replaced by the cached contract-info
					// name when one exists. If the key lookup or split fails, the catch logs it
					// and applies the same replacement.
					String[] newlist = TradeDataManager.findContractKey(con.getExchangeNo(), text1).split(",");
					if(ContractCache.isStockOptionContract(newlist[0], newlist[1])){
						if(TradeCache.getContractInfoMap().containsKey(con.getExchangeNo() +"," +con.getContractCode())){
							hashMap.put("Text1", ((QueryContractResTBean) TradeCache.getContractInfoMap().get(con.getExchangeNo() +"," +con.getContractCode())).getContractName());
						}else {
							hashMap.put("Text1", text1);
						}
					}
				} catch (Exception e) {
					AppLogger.logException("CustomTabLayout转化中文名出错！", e, false);
					if(TradeCache.getContractInfoMap().containsKey(con.getExchangeNo() +"," +con.getContractCode())){
						hashMap.put("Text1", ((QueryContractResTBean) TradeCache.getContractInfoMap().get(con.getExchangeNo() +"," +con.getContractCode())).getContractName());
					}else {
						hashMap.put("Text1", text1);
					}
				}
			}
			
			// Recomputes the tick fields by the same rules as updataCurrentContractInfo. Only the
			// decimal fallback can differ between beans, since it uses this bean's decimal.
			try {
				ProductInfo productInfo;
				if (isOptionContract) {
					perMinPrice = AppConstants.optionRuleMap.get(marketId + "," + nameId).getChangePrice();
					priceFormat = 1;
				} else {
					if (TradeUtils.isOptionChannel(marketId)) {
						productInfo = ServerIpSelector.findQuoteBean(marketId+"", contractName, contractID);
						if (productInfo != null) {
							perMinPrice = productInfo.getMinPrice();
							priceFormat = productInfo.getPriceFormat();
						} else {
							if(decimal > 0){
								perMinPrice = TradeUtils.stripTrailingZeros3((float) Math.pow(0.1, decimal));
							} else {
								perMinPrice = 0.01f;
							}
							priceFormat = 1;
						}
					} else {
						productInfo = ServerIpSelector.findQuoteBean(marketId+"", contractName, contractID);
						perMinPrice = productInfo.getMinPrice();
						priceFormat = productInfo.getPriceFormat();
					}
				}
			} catch (Exception e) {
				perMinPrice = 0f;
				priceFormat = 1;
			}
			
			// Per strategy type: 4 shows the loss order price as stopPrice1 and no win price; 5, 7
			// and 8 show compPrice; 6 and 9 show compPrice and set sendFlag "1". Any other type
			// sets both stop prices to "0". An unparsable price shows "0".
			String sendFlag = "0";
			String winPrice1 = "0";
			String stopPrice1 = "--", stopPrice2 = "--";
			String contentType="";
			
			int conditionsType = con.getStrategyType();
			switch (conditionsType) {
			case 4:
				contentType = MyApplication.getInstance().getResources().getString(R.string.stop_loss);
				stopPrice1 = "0";
				try {
					stopPrice1 = AppUtils.formatFloatValue(Float.parseFloat(con.getLossOrdtypePrice()));
				} catch (Exception e) {
				}
				winPrice1 = "--";
				break;
			case 5:
				contentType = MyApplication.getInstance().getResources().getString(R.string.stop_loss);
				try {
					winPrice1 = AppUtils.formatFloatValue(Float.parseFloat(con.getCompPrice()));
				} catch (Exception e) {
					winPrice1 = "0";
				}
				break;
			case 6:
				sendFlag = "1";
				contentType = MyApplication.getInstance().getResources().getString(R.string.stop_gain);
				try {
					winPrice1 = AppUtils.formatFloatValue(Float.parseFloat(con.getCompPrice()));
				} catch (Exception e) {
					winPrice1 = "0";
				}
				break;
			case 7:
				contentType = MyApplication.getInstance().getResources().getString(R.string.capital_preservation);
				try {
					winPrice1 = AppUtils.formatFloatValue(Float.parseFloat(con.getCompPrice()));
				} catch (Exception e) {
					winPrice1 = "0";
				}
				break;
			case 8:
				contentType = MyApplication.getInstance().getResources().getString(R.string.drawLine_stopLoss);
				try {
					winPrice1 = AppUtils.formatFloatValue(Float.parseFloat(con.getCompPrice()));
				} catch (Exception e) {
					winPrice1 = "0";
				}
				break;
			case 9:
				sendFlag = "1";
				contentType = MyApplication.getInstance().getResources().getString(R.string.drawLine_stopgain);
				try {
					winPrice1 = AppUtils.formatFloatValue(Float.parseFloat(con.getCompPrice()));
				} catch (Exception e) {
					winPrice1 = "0";
				}
				break;
			default:
				stopPrice1 = "0";
				stopPrice2 = "0";
				break;
			}
			hashMap.put("Text2", contentType);
			hashMap.put("conditions_number", con.getCondiSeral());
			// In special markets with a priceFormat other than 1, prices are first rounded through
			// adjustPriceByTick. In both branches a "--" win price becomes empty. A stop price
			// other than "--" or "0" replaces the win text with its label followed by the stop
			// price.
			if(TradeUtils.isSpecialMarket() && priceFormat != 1) {
				if(!winPrice1.equals("--")) {
					winPrice1 = AppUtils.formatFloatValue(Float.parseFloat(TradeUtils.adjustPriceByTick(false,Float.parseFloat(winPrice1), priceFormat)));
				} else {
					winPrice1 = "";
				}
				if(!stopPrice1.equals("--") && !stopPrice1.equals("0")) {
					stopPrice1 = AppUtils.formatFloatValue(Float.parseFloat(TradeUtils.adjustPriceByTick(false,Float.parseFloat(stopPrice1), priceFormat)));
					winPrice1 = MyApplication.getInstance().getResources().getString(R.string.tracking_priceDifference) + stopPrice1;
				}
				if(!stopPrice2.equals("--") && !stopPrice2.equals("0")) {
					stopPrice2 = AppUtils.formatFloatValue(Float.parseFloat(TradeUtils.adjustPriceByTick(false,Float.parseFloat(stopPrice2), priceFormat)));
					winPrice1 = MyApplication.getInstance().getResources().getString(R.string.capital_preservation_price) + stopPrice2;
				}
			} else {
				if(winPrice1.equals("--")){
					winPrice1 = "";
				}
				if(!stopPrice1.equals("--") && !stopPrice1.equals("0")) {
					winPrice1 = MyApplication.getInstance().getResources().getString(R.string.tracking_priceDifference) + stopPrice1;
				}
				if(!stopPrice2.equals("--") && !stopPrice2.equals("0")) {
					winPrice1 = MyApplication.getInstance().getResources().getString(R.string.capital_preservation_price) + stopPrice2;
				}
			}

			// An untriggered type 4 order with a stop price gets an extra bracketed value. If the
			// contract is in stopLossByContractMap, it is the fee of the order whose remark equals
			// the serial, formatted to decimal places. Otherwise, with no usable quote (null or
			// last price 0), it is the raw stop price, negated when bidAsk is not "1"; e.g. stop
			// 2.5 with bidAsk "3" appends "(-2.5)".
			if(conditionsType == 4 && !"0".equals(stopPrice1) && "0".equals(con.getCondiTouch())){
				if(TradeDataManager.stopLossByContractMap.containsKey(con.getContractCode())){
					for(OrderInfoBean order:TradeDataManager.stopLossByContractMap.get(con.getContractCode())){
						if(con.getCondiSeral().equals(order.getRemark())){
							winPrice1 = winPrice1 + "(" + AppUtils.formatFloatWithDecimal(order.getFee(),decimal) + ")";
							break;
						}
					}
				}else{
					int[] ids = getMarketIdAndNameId(con.getContractCode(), con.getExchangeNo());
					if(ids != null && ids.length >= 2){
						int marketId = ids[0];
						int nameId = ids[1];
						QuoteBean quote = null;
						// The quote key format follows isOptionContract, which describes this
						// screen's contract, while the ids come from this bean.
						if (isOptionContract) {
							quote = QuoteCache.getQuoteByKey(TradeUtils.formatOptionName(marketId, nameId));
						} else {
							quote = QuoteCache.getQuoteByKey(marketId+","+nameId);
						}
						if(quote == null || quote.getLastPrice() == 0){
							if("1".equals(con.getBidAsk())){
								winPrice1 = winPrice1 + "(" + stopPrice1 + ")";
							}else{
								winPrice1 = winPrice1 + "(-" + stopPrice1 + ")";
							}
						}
					}
				}
				
			}
			
			// lossSarel and conditions_number both carry the serial; delDataBySarel matches rows
			// on lossSarel.
			hashMap.put("Text3", winPrice1);
			hashMap.put("Text4", con.getOrderVol());
			hashMap.put("lossSarel", con.getCondiSeral());
			hashMap.put("sendFlag", sendFlag);
			hashMap.put("terminalType", new StringBuilder().append(con.getTerminalType()).toString());


			String priceCheck;
			// Side labels are set only for bidAsk "1" or "3"; any other value leaves bidOrAsk and
			// Text7 absent from the row.
			if ("1".equals(con.getBidAsk())) { //买or卖（多or空）
				hashMap.put("bidOrAsk",MyApplication.getInstance().getResources().getString(R.string.only_buy));
				hashMap.put("Text7",MyApplication.getInstance().getResources().getString(R.string.only_empty));
			} else if ("3".equals(con.getBidAsk())) {
				hashMap.put("bidOrAsk",MyApplication.getInstance().getResources().getString(R.string.only_sell));
				hashMap.put("Text7",MyApplication.getInstance().getResources().getString(R.string.only_many));
			}

			// Order price codes 0 to 7 map to labels. Code 3 appends the over-price for the bean's
			// side, and code 5 appends the order price; e.g. code 5 with price 12.3 gives the
			// specified-price label followed by "(12.3)". Unknown codes show nothing.
			switch (con.getCondiOrdtype()) {
			case 0: //排队价格
				priceCheck = MyApplication.getInstance().getResources().getString(R.string.lineUpPrice);
				break;
			case 1: //对手价格
				priceCheck = MyApplication.getInstance().getResources().getString(R.string.adversaryPrice);
				break;
			case 2:	//最新价追(全)
				priceCheck = MyApplication.getInstance().getResources().getString(R.string.entireContinuousChasePrice);
				break;
			case 3:	//超价
				priceCheck = "1".equals(con.getBidAsk()) ? con.getCondiBidOver() : "3".equals(con.getBidAsk()) ? con.getCondiAskOver() : "";
				priceCheck = MyApplication.getInstance().getResources().getString(R.string.superPrice)+"("+ priceCheck+")";
				break;
			case 4://市价+限价
				priceCheck = MyApplication.getInstance().getResources().getString(R.string.marketPrice)+MyApplication.getInstance().getResources().getString(R.string.limitMovePrice);
				break;
			case 5://指定价
				priceCheck = MyApplication.getInstance().getResources().getString(R.string.specifiedPrice)+"("+ con.getOrderPrice()+")";
				break;
			case 6://最新价
				priceCheck = MyApplication.getInstance().getResources().getString(R.string.newPrice);
				break;
			case 7://画线价
				priceCheck = MyApplication.getInstance().getResources().getString(R.string.drawLinePrice);
				break;
			default:
				priceCheck = "";
				break;
			}
			hashMap.put("Text0", priceCheck);

			// condiAvadate 0 shows the day-validity label; any other value shows permanent.
			if (con.getCondiAvadate() == 0) {  //当日有效
				hashMap.put("Text11", MyApplication.getInstance().getResources().getString(R.string.today_validity));
			} else {             //永久有效
				hashMap.put("Text11", MyApplication.getInstance().getResources().getString(R.string.permanent_validity));
			}

			try {
				// The stored user name goes through AesEcryption.decryptHex before display. Any
				// exception in this block drops userName, companyName and stockCondiStyle for the
				// row without a log.
				String AMUserName = AesEcryption.decryptHex("AES_KEY_PLACEHOLDER", con.getUserName());
				hashMap.put("userName", AMUserName);
				FutureInterfaceBean futureInterfaceBean = AppConstants.futureInterfaceMap.get(con.getMFuturestype());
				String companyName = "";
				if(futureInterfaceBean != null) {
					companyName = futureInterfaceBean.getFutureCName();
				} 
				hashMap.put("companyName",companyName);
				hashMap.put("stockCondiStyle", con.getStockCondiStyle() + "");
			} catch (Exception e) {
			}
			// Stock trading always sets stockCondiStyle, even when the block above failed.
			if(AppConstants.isStockTrade){  //证券时放入证券条件单类型
				hashMap.put("stockCondiStyle", con.getStockCondiStyle() + "");
			}

			String setDate = con.getCondiSetDate(); //止损单 设定日期
			String setTime = con.getCondiSettime(); //止损单 设定时间
			// setTime holds the date with "-" separators inserted, a space, and the time, as two
			// strings from the bean.
			setDate = TradeUtils.insertDateSeparator(setDate, "-");
			String dateSetTime = setDate + " " + setTime;
			hashMap.put("setTime", dateSetTime);  //止损单 设定时间
			
			// pauseSingal is the label for the action the button offers: a running order (0)
			// offers pause, and a paused one (1) offers start.
			if (con.getPauseSignal() == 0) {  //暂停信号
				hashMap.put("TextPasusingal",MyApplication.getInstance().getResources().getString(R.string.run));
				hashMap.put("pauseSingal",MyApplication.getInstance().getResources().getString(R.string.pause));
			} else if (con.getPauseSignal() == 1) {
				hashMap.put("TextPasusingal",MyApplication.getInstance().getResources().getString(R.string.pause));
				hashMap.put("pauseSingal",MyApplication.getInstance().getResources().getString(R.string.boot_up));
			}
			hashMap.put("sHFlag", con.getHedgeFlag());

			// Triggered orders are built in full but dropped here, so only untriggered ones reach
			// the list.
			if("1".equals(con.getCondiTouch())){
				continue;
			}

			unTouchlList.add(hashMap);
		}
		mAdapter.setItems(unTouchlList);
		mAdapterFix.setItems(unTouchlList);
		sortListData(false);
	}
	
	
    /**
     * 请求交易服务
     * @param TYPE	交易请求类型
     * @param data	数据
     */
    public void requestLossOperate(int TYPE, Bundle data) {	
		// Builds a service intent carrying the request code. Code 34 fills the query fields, 39
		// fills the modify fields from data, and other codes add nothing.
		Intent intent = new Intent(this, BambooTradingService.class);
		intent.putExtra("request", TYPE);
		Bundle localBundle = new Bundle();

		switch (TYPE) {
		case 34:// 查询止损单明细
			this.doQueLoss(localBundle, data);
			break;
		case 39:// 修改止损单
			this.doModLoss(localBundle, data);
			break;
		default:
			break;
		}
		if (!TraderManager.isReconnecting) {
			return;
		}
		// Requests that reach this point also name the current exchange and contract.
		localBundle.putString("exchangeNo", this.exhangeNo);
		localBundle.putString("contract", this.contractID);
		intent.putExtras(localBundle);
		
		startService(intent);
	}
	 /**
     * 设置查询止损单明细Bundle值
     */
    public void doQueLoss(Bundle Mbundle, Bundle data) {
    	// The query asks for condition type "2", the same type the event handlers test for, plus a
    	// code derived from the server address and session id.
    	Mbundle.putString("tradingfilecode", ServerIpSelector.getSpecialCode(TraderManager.serverAddress, TraderManager.sessionId));
		Mbundle.putString("conditionType", "2");
    }
    
    /**
     * 设置修改止损单Bundle值
     */
    public void doModLoss(Bundle Mbundle, Bundle data) {
   		// A modify request is an add request plus the serial of the order to change. data must
   		// therefore hold every key doAddLoss reads and also condiSeral; sendModConditionRequst
   		// builds such a bundle.
   		doAddLoss(Mbundle, data);
		Mbundle.putString("condiSeral", data.getString("condiSeral"));
    }
    
	/**
     * 设置添加止损单Bundle值 
     */
    public void doAddLoss(Bundle sBundle, Bundle data){
		// Copies the caller's fields into the service bundle under new key names, e.g. bidOrAsk
		// becomes bidask, effected becomes conditionAvadate, orderType becomes condiOrderType, and
		// pauseSingnal becomes conditionPauseSingal. Missing ints read as 0 and missing strings as
		// null; newPriceForWinb is copied only when present.
		sBundle.putString("bidask", data.getString("bidOrAsk"));
		sBundle.putString("eoflag", data.getString("eoFlag"));	
		sBundle.putString("ordervol", data.getString("orderVol"));
		sBundle.putString("orderprice", data.getString("orderPrice"));
		sBundle.putString("tradingfilecode", ServerIpSelector.getSpecialCode(TraderManager.serverAddress, TraderManager.sessionId));
		sBundle.putString("conditionType", data.getString("conditionType"));
		sBundle.putString("compPrice", data.getString("compPrice"));
		sBundle.putString("conditionAttri", data.getString("conditionAttri"));
		sBundle.putString("uppriceNum", data.getString("uppriceNum"));
		sBundle.putString("conditionLimit", data.getString("condiLimit"));			//选择止损限价
		sBundle.putInt("conditionAvadate", data.getInt("effected"));
		sBundle.putInt("condiOrderType", data.getInt("orderType"));
		sBundle.putString("condiAutoBill", data.getString("condiAutoBill"));
		sBundle.putString("condiTime", data.getString("condiTime"));
		sBundle.putString("condiBidOver", data.getString("condiBidOver"));
		sBundle.putString("condiAskOver", data.getString("condiAskOver"));
		sBundle.putInt("condiStrategyType", data.getInt("condiStrategyType"));
		sBundle.putInt("condiBasicPriceType", data.getInt("condiBasicPriceType"));
		sBundle.putInt("condiLossOrdtype", data.getInt("condiLossOrdtype"));
		sBundle.putInt("condiProfitOrdtype", data.getInt("condiProfitOrdtype"));
		sBundle.putString("condiLossOrdtypePrice", data.getString("condiLossOrdtypePrice"));
		sBundle.putString("condiProfitOrdtypePrice", data.getString("condiProfitOrdtypePrice"));
		sBundle.putInt("isAutoFullStop",data.getInt("isAutoFullStop"));			//全保护自动止损触发
		sBundle.putString("compPrice2", data.getString("compPrice2"));       //原始止损或止盈价格
		if(data.getString("newPriceForWinb")!=null){
			sBundle.putString("newPriceForWinb", data.getString("newPriceForWinb"));	//最新成交价格
		}
		sBundle.putString("conditionOpi", data.getString("opiqty"));		//条件单上的总持仓量
		sBundle.putString("conditionTodayOpi", data.getString("todayOpi"));
		sBundle.putString("conditionLastOpi", data.getString("lastOpi"));	//条件单上的昨持仓量
		sBundle.putString("conditionOpifreeqty", data.getString("opifreeqty"));
		sBundle.putString("conditionTodayOpifreeqty", data.getString("todayOpifreeqty"));
		sBundle.putString("conditionMOrderType", data.getString("conditionMOrderType"));
		sBundle.putInt("conditionPauseSingal", data.getInt("pauseSingnal"));				//条件单暂停信号
		sBundle.putString("shflag", data.getString("sHFlag"));										//投保类型
    }
    
	/**
	 * On each return the screen registers itself again as the service context. After a theme
	 * change it rebuilds the adapters, then redraws icons and header arrows for the current theme.
	 */
	@Override
	protected void onResume() {
		super.onResume();		
		BambooTradingService.currentContext = this;
		if(this.isThemeChanging) {
			resetAdapter();
		}
		resetButton();
		refreshHeader(); 	//主题切换背景
	}
     
	/**
	 * Repeats initViews' adapter setup with fresh adapters so the rows are inflated again, then
	 * reloads the sort state and refills the rows from conditionList.
	 */
	private void resetAdapter() {
		this.lossListScroll = ((MyHorizontalScrollView)this.layoutUnTouch.findViewById(R.id.lossListScroll));
		this.lossListView = ((ListView)this.layoutUnTouch.findViewById(R.id.lossList));
		int[] ids = new int[] { R.id.text0, R.id.text1_layout,R.id.textPauseSingal, R.id.text2, R.id.text3, R.id.text4, R.id.text7, R.id.text11, R.id.textSetTime, R.id.txt_data_number };
		this.mAdapter = new LossListAdapter(this, new ArrayList<HashMap<String, String>>(), R.layout.list_item_loss, this.lossListView, ids, this.lossListScroll);
		this.mAdapter.setBundleListener(this.mOnButtonClick);
		
		this.mAdapter.setButtonMode(2);
		this.lossListViewFix = ((ListView)this.layoutUnTouch.findViewById(R.id.lossList_fix));
		this.mAdapterFix = new LossListAdapter(this, new ArrayList<HashMap<String, String>>(), R.layout.list_item_loss_fix, this.lossListViewFix, ids, this.lossListScroll);
		this.mAdapterFix.setBundleListener(this.mOnButtonClick);
		this.mAdapterFix.setButtonMode(2);
		
		this.mAdapter.setParentAdapter(this.mAdapterFix);
		this.mAdapterFix.setParentAdapter(this.mAdapter);
		this.lossListView.setAdapter(this.mAdapter);
		this.lossListViewFix.setAdapter(this.mAdapterFix);
		LossListAdapter.syncScroll(this.lossListView,this.lossListViewFix);
		
		initSortParamas();
		refreshLossData((ArrayList) TradeDataManager.conditionList,0);
	}
	
	/**
	 * Applies the icons only when the theme changed, and clears isThemeChanging in every case.
	 * onResume must call resetAdapter first, since it reads the same flag.
	 */
	private void resetButton() {
		try {
			if(this.isThemeChanging) {
				if(ThemePrefs.getInt("theme", 1) != 1) {
					btn_title_left.updateIcon(R.drawable.ic_back_light);
					btn_title_left.setColorRes(R.color.color_orange_fc7f4d);
					btn_kline_title_right.updateIcon(R.drawable.ic_menu_stoplose_normal_light);
					btn_kline_title_right.setColorRes(R.color.color_orange_fc7f4d);
				} else {
					btn_title_left.updateIcon(R.drawable.ic_back);
					btn_title_left.setColorRes(R.color.color_orange);
					btn_kline_title_right.updateIcon(R.drawable.ic_menu_stoplose_normal);
					btn_kline_title_right.setColorRes(R.color.color_orange);
				}
			}
			this.isThemeChanging = false;
		} catch (Exception e) {
			AppLogger.logException("未触发损盈单界面切换皮肤后onResume时报错", e, false);
			this.isThemeChanging = false;
		}
	}

	/**
	 * A child screen that returns result code 1 with isLossListChange true makes the screen redraw
	 * from the cached conditionList.
	 */
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent intent) {
		super.onActivityResult(requestCode, resultCode, intent);
		if(resultCode == 1 && intent.getBooleanExtra("isLossListChange", false)){
			refreshLossData((ArrayList) TradeDataManager.conditionList,0);
		}
	}
	
	@Override
	protected void onStop() {
		super.onStop();
	}
	
	@Override
	protected void onDestroy() {
		super.onDestroy();
	}


	/**
	 * The hardware back key only finishes with the back animation; it does not follow back()'s
	 * rootFrom routing.
	 */
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			AppLogger.logOperate("Command|" + ACTIVITY_FLAG+"_HB");
			finish();
			this.animationActivityGoBack();
			return true;
		}
		return super.onKeyDown(keyCode, event);
	}
	
	/**
	 * Header click adapter that hands its fixed column name to onHeaderClick.
	 */
	public abstract class OnListHeaderClick implements View.OnClickListener {
		private String mColumnFlag = "";

		public OnListHeaderClick(String columnFlag) {
			this.mColumnFlag = columnFlag;
		}

		@Override
		public void onClick(View v) {
			onHeaderClick(this.mColumnFlag);
		}
		
		public abstract void onHeaderClick(String columnFlag);
	}

	/**
	 * Plain finish with no animation; loginOFF calls it and then plays the forward animation
	 * itself.
	 */
	public void closeThisPage() {
		this.finish();
	}

	/**
	 * Every call in this screen passes 2000 as the time.
	 */
	@Override
	public void showMyCusttomToast(String text, int time) {
		TradeUtils.showMinMessage(0, this, text, time, 0);
	}
	
	/**
	 * Row button callbacks from both adapters go to LossOrderButtonListener. It is declared late
	 * but still exists before onCreate, because field initialisers run at construction.
	 */
	private LossListAdapter.BundleListener mOnButtonClick = new LossOrderButtonListener(CondiLoseBeforeActivity.this);
	
	/**
	 * Removes rows whose lossSarel equals sarel from the adapter's own item list, then notifies
	 * that adapter. Callers run it for mAdapter and mAdapterFix in turn.
	 */
	public void delDataBySarel(String sarel, LossListAdapter adapter) {
		ArrayList<HashMap<String, String>> list = adapter.getItems();
		for(int i=0;i<list.size();i++){
			if(sarel.equals(list.get(i).get("lossSarel"))){
				list.remove(i);
			}
		}
		adapter.notifyDataSetChanged();
	}
	
	/**
	 * 重新编辑损盈单
	 */
	public void sendModConditionRequst(ConditionListResTBean con) {
		// Builds a modify request from an existing condition and sends it as request 39. For
		// non-stock trading with a profit price, compPrice is sent as compPrice minus
		// profitOrdtypePrice, e.g. 105.5 and 5.5 give 100.0, which undoes the offset the stored
		// compPrice carries.
		Bundle bundleMod = new Bundle();
		if (con != null) {
			bundleMod.putString("bidOrAsk", con.getBidAsk());    	//止损单买入/卖出
			bundleMod.putString("eoFlag", con.getEoFlag());			//开平
			bundleMod.putString("orderVol", con.getOrderVol());		//下单手数
			bundleMod.putString("orderPrice", con.getOrderPrice());		//下单价格
			bundleMod.putString("conditionType", "2");
			String compPrice = con.getCompPrice();
			if(!AppConstants.isStockTrade && (con.getProfitOrdtypePrice() != null && !con.getProfitOrdtypePrice().equals(""))){
				compPrice = "" + (Float.parseFloat(con.getCompPrice()) - Float.parseFloat(con.getProfitOrdtypePrice()));
			}
			bundleMod.putString("compPrice", compPrice);
			bundleMod.putString("conditionAttri", "");
			bundleMod.putString("uppriceNum", con.getUpPriceNum());		//选择止损限价
			bundleMod.putString("condiLimit", "");
			int order = con.getCondiAvadate();
			bundleMod.putInt("effected", order);
			order = con.getCondiOrdtype();
			bundleMod.putInt("orderType", order);
			bundleMod.putString("condiAutoBill", "0");
			bundleMod.putString("condiTime", con.getCondiTime());			//定时单设置时间
			int strKa = con.getStrategyType();
			bundleMod.putInt("condiStrategyType", strKa); 	       //策略类型
			strKa = con.getBasicPriceType();
			bundleMod.putInt("condiBasicPriceType", strKa);		   //基准价类型
			strKa = con.getLossOrdtype();
			bundleMod.putInt("condiLossOrdtype", strKa);		   //延迟止损委托类型
			strKa = con.getProfitOrdtype();
			bundleMod.putInt("condiProfitOrdtype", strKa);		   //延迟获利委托类型
			bundleMod.putString("condiLossOrdtypePrice", con.getLossOrdtypePrice());	//选择延迟止损限价
			bundleMod.putString("condiProfitOrdtypePrice", con.getProfitOrdtypePrice());	//选择延迟获利限价
			bundleMod.putInt("isAutoFullStop", 0);			//全保护自动止损触发
			bundleMod.putString("conditionMOrderType", con.getMOrderType());
			if(con.getStrategyType() == 8 || con.getStrategyType() == 9) bundleMod.putInt("condiStrategyType", con.getStrategyType());
			bundleMod.putString("condiSeral", con.getCondiSeral());            //流水号
			bundleMod.putString("condiBidOver", con.getCondiBidOver());      //条件单买超价
			bundleMod.putString("condiAskOver", con.getCondiAskOver());      //条件单卖超价

			// The quote is used only when its market and name ids match this screen's contract;
			// otherwise both prices stay 0 and hasPrice stays false.
			QuoteBean quote = null;
			String contractIdent;
			if (isOptionContract) { contractIdent = TradeUtils.formatOptionName(marketId, nameId); } else { contractIdent = marketId + "," + nameId; }
			quote = QuoteCache.getQuoteByKey(contractIdent);
			boolean hasPrice = false;
			float lastPrice = 0.0f, settlePrice = 0.0f;
			if(quote != null
					&& marketId == quote.getMarketId() && nameId == quote.getNameId()){
				lastPrice = quote.getLastPrice();
				settlePrice = quote.getSettlePrice();
				hasPrice = true;
			}
			
			// For strategy 4 or 7, compPrice2 gets lastPrice when hasValidQuote accepts the quote.
			// When hasPrice is true, newPriceForWinb gets the last price, or the settle price when
			// hasValidQuote is false.
			if (bundleMod.getInt("condiStrategyType") == 4 || bundleMod.getInt("condiStrategyType") == 7) {
				if(TradeUtils.hasValidQuote(quote)) {//最新价时
					bundleMod.putString("compPrice2", lastPrice + "");  //原始止损或止盈价格
				}
			}
			if(hasPrice)
				bundleMod.putString("newPriceForWinb", (TradeUtils.hasValidQuote(quote) ? lastPrice : settlePrice) + "");	//最新成交价格
			
			bundleMod.putString("opiqty", con.getOpiQty());				//条件单上的总持仓量
			bundleMod.putString("todayOpi", con.getTodayOpiqty());	//条件单上的今持仓量
			bundleMod.putString("lastOpi", con.getLastVolume());		//条件单上的昨持仓量
			bundleMod.putString("opifreeqty", con.getOpiFreeQty());		//条件单上的持仓可用量
			bundleMod.putString("todayOpifreeqty", con.getTodayOpiFreeQty());	//条件单上的今持仓可用量
			bundleMod.putInt("pauseSingnal", con.getPauseSignal());    		//条件单暂停信号
			bundleMod.putString("userName", con.getUserName());
			bundleMod.putString("passWord", con.getPassWord());
			bundleMod.putString("tradeCode", con.getTradeCode());
			bundleMod.putString("futureType", con.getMFuturestype());			//期货类型
			
			
			bundleMod.putString("setData", con.getCondiSetDate());
			bundleMod.putString("setTime", con.getCondiSettime());

			bundleMod.putString("sHFlag", con.getHedgeFlag());                    //投保类型
		}
		requestLossOperate(39, bundleMod);
	}

	/**
	 * 请求交易服务
	 */
	public void requestLossOperation(int TYPE, Bundle data) {
		// Sends the given request code with the row's lossSarel as condiSeral. condiIsDelAll
		// defaults to 0 and condiIsDelLoss to 2. Unlike requestLossOperate, it always starts the
		// service.
		Intent intent = new Intent(this, BambooTradingService.class);
		intent.putExtra("request", TYPE);
		Bundle localBundle = new Bundle();
		localBundle.putString("condiSeral", data.getString("lossSarel"));
		localBundle.putInt("condiIsDelAll", data.getInt("condiIsDelAll", 0));
		localBundle.putInt("condiIsDelLoss", data.getInt("condiIsDelLoss", 2));

		intent.putExtras(localBundle);
		startService(intent);
	}

	/**
	 * 保存排序规则
	 */
	public void saveSortPara() {
		// Writes "column,type", the format initSortParamas splits on the comma.
		try {
			AppUtils.putStringPref("lossBeforeListSortKey", sortColumnLeft + "," + sortType);
		} catch (Exception e) {
			AppLogger.logException("保存损盈单未触发明细列表排序规则报错", e, true);
		}
	}


	/**
	 * Maps a contract code and exchange to {marketId, nameId}. Exchanges "101" and "102" use
	 * TradeDataCache's contract bean, other non-empty exchanges split findContractKey's comma
	 * string, and an empty exchange looks up the bean by name. It returns null if the name lookup
	 * throws or fewer than two parts result; e.g. "7,42" gives {7, 42}.
	 */
	public int[] getMarketIdAndNameId(String contractCode, String exchangeCode){
		String[] idParts;
		String tempCode;
		try {
			 tempCode = TradeDataManager.getContractName(contractCode, exchangeCode);
			}catch (Exception e){
			 return null;
		 }
		if(!exchangeCode.equals("")){
			if("101".equals(exchangeCode) || "102".equals(exchangeCode)){
				ContractBean contractBean = TradeDataCache.getContractBean(contractCode, exchangeCode);
				if (contractBean != null){
					idParts = new String[]{"" + contractBean.getMarketId(), "" + contractBean.getNameId()};
				} else {
					idParts = new String[1];//idParts不赋值的话下面判断长度时会出现空指针
				}
			} else {
				String strMarketName = TradeDataManager.findContractKey(exchangeCode, tempCode);
				idParts = strMarketName.split(",");
			}
		}else {
			ContractBean contractBean = TradeDataManager.getContractBean(tempCode);
			if (contractBean != null){
				idParts = new String[]{"" + contractBean.getMarketId(), "" + contractBean.getNameId()};
			} else {
				idParts = new String[1];
			}
		}
		if (idParts.length <= 1)
			return null;

		int[] ids = {Integer.parseInt(idParts[0]), Integer.parseInt(idParts[1])};
		return ids;
	}

	/**
	 * 重新登录
	 */
	public void loginOFF(){
		// Logs out and opens the login screen. A chart or watch origin forwards the parent extras
		// and the contract ids; a missing origin or m_lossToLogin sets only rootFrom; any other
		// origin forwards nothing.
		BambooUtil.logout(this,true);
		Intent intent = new Intent(this, TradingLoginActivity.class);
		Intent parentIntent = getIntent();
		String root = parentIntent.getStringExtra("rootFrom");
		if(root != null && !root.equals("m_lossToLogin")){
			if(root.equals("kline_lossToLogin") || root.equals("tline_lossToLogin")
					|| root.equals("detail_lossToLogin") || root.equals("watchToLoss")){
				intent.putExtras(parentIntent);
				intent.putExtra("rootFrom", "m_lossToLogin");
				intent.putExtra("marketId", marketId);
				intent.putExtra("nameId", nameId);
				intent.putExtra("cName", contractName);
				intent.putExtra("decimal", decimal);
			}
		} else {
			intent.putExtra("rootFrom", "m_lossToLogin");
		}
		startActivtyImpl(intent, true);
		closeThisPage();
		this.animationActivityGoNext();
	}

	/**
	 * Handles only events named AppConstants.tradeEvent and dispatches them by priority: 36
	 * delete, 37 and 39 refresh, 40 modify, 43 send, 44 query result, 49 add, 52 state change.
	 */
	@Subscribe(threadMode = ThreadMode.MAIN)
	public void onTradeRelatedEvent(RequestState event){
		if (event.getName().equals(AppConstants.tradeEvent)) {
			int type = event.getPriority();
			if(type == 36){ // 删除条件单
				ConditionInsertDelResTBean delRes = (ConditionInsertDelResTBean) event.getParcelable();
				// Bulk deletes are handled entirely by delAllTouchOrUntouch.
				if(delRes.getIsDelAll() == 1 || delRes.getIsDelAll() == 2){
					delAllTouchOrUntouch(delRes);
					return;
				}
				
				String succMsg = getString(R.string.lossDelSuccess);
				String failMsg = getString(R.string.lossDelFailed);
				// A single delete is ignored unless the condition is still cached with condition
				// type "2". Only requests recorded in optionRecordMap get strategy-specific texts;
				// others get delNewLoss on success and no failure dialog ("noTip"). Rows are
				// removed only for untriggered conditions, and requests in pcConditionDeleteMap
				// show no toast or dialog.
				ConditionListResTBean condition = TradeDataManager.findConditionBySerial(delRes.getCondiSeral());
				if(condition != null){
					if(!"2".equals(condition.getConditionType())) return;
					if(TradeDataManager.optionRecordMap.containsKey(delRes.getReqIdentify())){
						if(4 == condition.getStrategyType() 
				    			|| 5 == condition.getStrategyType()){
							succMsg = getString(R.string.lossDelSuccess);
							failMsg = getString(R.string.lossDelFailed);
			    		} else if(6 == condition.getStrategyType()){
			    			succMsg = getString(R.string.profitDelSuccess);
							failMsg = getString(R.string.profitDelFailed);
			    		} else if(7 == condition.getStrategyType()){
			    			succMsg = getString(R.string.guaranteeDelSuccess);
							failMsg = getString(R.string.guaranteeDelFailed);
			    		} else if(8 == condition.getStrategyType()){
			    			succMsg = getString(R.string.lossDrawDelSuccess);
							failMsg = getString(R.string.lossDrawDelFailed);
			    		} else if(9 == condition.getStrategyType()){
			    			succMsg = getString(R.string.profitDrawDelSuccess);
							failMsg = getString(R.string.profitDrawDelFailed);
			    		}
					} else {
						succMsg = getString(R.string.delNewLoss);
						failMsg = "noTip";
					}
					
					if("Y".equalsIgnoreCase(delRes.getSuccessFlag())){
						if("0".equals(condition.getCondiTouch())){
							delDataBySarel(delRes.getCondiSeral(), mAdapter);
							delDataBySarel(delRes.getCondiSeral(), mAdapterFix);
							if(!TradeDataManager.pcConditionDeleteMap.containsKey(delRes.getReqIdentify()))
								showMyCusttomToast(succMsg, 2000);
				        }
					}else{//删除条件单失败
						if("noTip".equals(failMsg))
							return;
						
						if(!TradeDataManager.pcConditionDeleteMap.containsKey(delRes.getReqIdentify()))
							{
							CustomDepthDialog localDialog = CustomDepthDialog.createTextDialog(this, failMsg, delRes.getMessage(), 1, null);
		        			localDialog.showDialog();
							}
					} 
				} 
			}else if(type == 37){
				// isFreshCondiLst asks the server again; otherwise the cached list is redrawn.
				if(event.getBundle().getBoolean("isFreshCondiLst")){
					requestLossOperate(34, null);
				}else{
					refreshLossData((ArrayList) TradeDataManager.conditionList,0);
				}
			}else if(type == 39){
				refreshLossData((ArrayList) TradeDataManager.conditionList,0);
			}else if (type == 40) {		 // 修改条件单
				// Message choice follows the delete case: known requests get strategy-specific
				// texts for types 4 to 9, and unknown ones get a generic success and no failure
				// dialog. Success redraws from conditionList.
				ConditionInsertModResTBean modRes = (ConditionInsertModResTBean) event.getParcelable();
				if(!"2".equals(modRes.getConditionType())) return;
				
				String succMsg = getString(R.string.lossModSuccess);
				String failMsg = getString(R.string.lossModFailed);
				if(TradeDataManager.optionRecordMap.containsKey(modRes.getReqIdentify())){
					if(4 == modRes.getStrategyType() 
			    			|| 5 == modRes.getStrategyType()){
						succMsg = getString(R.string.lossModSuccess);
						failMsg = getString(R.string.lossModFailed);
		    		} else if(6 == modRes.getStrategyType()){
		    			succMsg = getString(R.string.profitModSuccess);
						failMsg = getString(R.string.profitModFailed);
		    		} else if(7 == modRes.getStrategyType()){
		    			succMsg = getString(R.string.guaranteeModSuccess);
						failMsg = getString(R.string.guaranteeModFailed);
		    		} else if(8 == modRes.getStrategyType()){
		    			succMsg = getString(R.string.lossDrawModSuccess);
						failMsg = getString(R.string.lossDrawModFailed);
		    		} else if(9 == modRes.getStrategyType()){
		    			succMsg = getString(R.string.profitDrawModSuccess);
						failMsg = getString(R.string.profitDrawModFailed);
		    		}
				} else {
					succMsg = getString(R.string.modNewLoss);
					failMsg = "noTip";
				}
				
				if("Y".equalsIgnoreCase(modRes.getSuccessFlag())){
					refreshLossData((ArrayList) TradeDataManager.conditionList,0);
					showMyCusttomToast(succMsg, 2000);
				}else{
					if("noTip".equals(failMsg))
						return;
					
					CustomDepthDialog localDialog = CustomDepthDialog.createTextDialog(this, failMsg, modRes.getMessage(), 1, null);
					localDialog.showDialog();
				}
			}else if (type == 43) {	//发送条件单
 				// On success, removes the sent order's row by its order number and shows a
 				// known-request or generic toast. On failure, a dialog appears only for known
 				// requests.
 				ConditionInsertSendProfitResTBean sendRes = (ConditionInsertSendProfitResTBean) event.getParcelable();
				if("Y".equalsIgnoreCase(sendRes.getSuccessFlag())){
					String succMsg = "";
					if(TradeDataManager.optionRecordMap.containsKey(sendRes.getRequestId())){	
						succMsg = getString(R.string.lossSendSuccess);
    				} else {
						succMsg = getString(R.string.sendNewLoss);
    				}
					delDataBySarel(sendRes.getConditionOrderNo(), mAdapter);
					delDataBySarel(sendRes.getConditionOrderNo(), mAdapterFix);
					showMyCusttomToast(succMsg, 2000);
				} else {
					if(TradeDataManager.optionRecordMap.containsKey(sendRes.getRequestId()))
						{
						String format = sendRes.getMessage();
						CustomDepthDialog localDialog = CustomDepthDialog.createTextDialog(this, getString(R.string.lossSendFailed), format, 1, null);
	        			localDialog.showDialog();
						}
				}
			}else if (type == 44) {	//查询条件单
				// A prohibition dialog takes priority over the query result.
				if(checkAvalid()){
					return;
				}
				
				// A non-null parcelable carries an error message, so the dialog is shown and the
				// list is left as it was; the list is refreshed only when it is null.
				ConditionListResTBean statusRes = (ConditionListResTBean) event.getParcelable();
				if(statusRes != null){
					CustomDepthDialog localDialog = CustomDepthDialog.createTextDialog(this, this.getString(R.string.lossQueryListFailed), statusRes.getErrorMsg(), 1, null);
					localDialog.showDialog();
					AppLogger.enqueueLog("Trade","Order","查询损盈单明细失败对话框:" + statusRes.getErrorMsg());
					return;
				}
				
				// The list is drawn from a copy of extraConditionList (the stop-loss list the reply fills).
				ArrayList condiList = (ArrayList) TradeDataManager.extraConditionList.clone();
				//查询需要显示的合约信息
				for (ConditionListResTBean condiTBean : (ArrayList<ConditionListResTBean>) condiList) {
					// Contracts whose key splits into fewer than two parts are skipped. For stock
					// option contracts with no cached info and no pending request, details are
					// requested, so a later redraw can show their names.
					String[] newlist = TradeDataManager.findContractKey(condiTBean.getExchangeNo(), condiTBean.getContractCode()).split(",");
					if (newlist.length > 1) {
						if (ContractCache.isStockOptionContract(newlist[0], newlist[1])
								&& !TradeCache.getContractInfoMap().containsKey(condiTBean.getExchangeNo() + "," + condiTBean.getContractCode())
								&& !TradeDataCache.getContractRequests().contains(condiTBean.getExchangeNo() + "," + condiTBean.getContractCode())) {
							reqContractMsg(condiTBean.getExchangeNo(), condiTBean.getContractCode());
						}
					}
				}
				//更新列表
				refreshLossData(condiList,0);
				AppLogger.enqueueLog("Trade","Order","Activity返回损盈单明细个数：" + condiList.size());
			}else if(type == 49){ //添加条件单
				// Add replies use the same scheme, with strategy-specific texts for types 4 to 7
				// only. Error code -10116 shows a two-button dialog handled by
				// CondiLoseDialogListener; other failures show failMsg with the server message.
				ConditionInsertAddResTBean addRes = (ConditionInsertAddResTBean) event.getParcelable(); 
				if(!"2".equals(addRes.getConditionType())) return;
				
				String succMsg = getString(R.string.lossAddSuccess);
				String failMsg = getString(R.string.lossAddFailed);
				if(TradeDataManager.optionRecordMap.containsKey(addRes.getReqIdentify())){
					if(4 == addRes.getStrategyType() 
							|| 5 == addRes.getStrategyType()){
						succMsg = getString(R.string.lossAddSuccess);
						failMsg = getString(R.string.lossAddFailed);
					} else if(6 == addRes.getStrategyType()){
						succMsg = getString(R.string.profitAddSuccess);
						failMsg = getString(R.string.profitAddFailed);
					} else if(7 == addRes.getStrategyType()){
						succMsg = getString(R.string.guaranteeAddSuccess);
						failMsg = getString(R.string.guaranteeAddFailed);
					}
				} else {
					succMsg = getString(R.string.addNewLoss);
					failMsg = "noTip";
				}
				
				if("Y".equalsIgnoreCase(addRes.getSuccessFlag().trim())){
					refreshLossData((ArrayList) TradeDataManager.conditionList,0);
					showMyCusttomToast(succMsg, 2000);
				}else {
					if("noTip".equals(failMsg))
						return;
					
					String message = addRes.getMessage();
					if("-10116".equals(addRes.getErrorCode())) {
						CustomDepthDialog dialog = CustomDepthDialog.createWithButtons(this, "", message, 1, this.getString(R.string.textCancel), this.getString(R.string.now_login_cloud), null,
								new CondiLoseDialogListener(this));
		        		dialog.showDialog();
					} else {
		    			CustomDepthDialog localDialog = CustomDepthDialog.createTextDialog(this, failMsg, message, 1, null);
		    			localDialog.showDialog();
					}
				}
			}else if(type == 52){
				// Dynamic pushes redraw the cached list. Otherwise, the condition with the given
				// serial gets its state and message updated, is removed and added back, which
				// places it at the end of conditionList, and the list is redrawn. Serials not
				// found in conditionList are ignored.
				boolean isFromDynamic = event.getBundle().getBoolean("isFromDynamic",false);
				if(isFromDynamic){
					refreshLossData((ArrayList) TradeDataManager.conditionList,0);
				}else{
					String condiSeral = event.getBundle().getString("condiSeral");	// 条件单编号（唯一）
					String condiState = event.getBundle().getString("condiState");	// 状态
					String condiMsg = event.getBundle().getString("condiMsg");
					ConditionListResTBean condi = TradeCache.findCondition(condiSeral);
					if(condi != null && TradeDataManager.conditionList.contains(condi)){
						TradeDataManager.conditionList.remove(condi);
						condi.setCondiOrderSte(condiState);
						condi.setMessage(condiMsg);
						TradeDataManager.conditionList.add(condi);
						refreshLossData((ArrayList) TradeDataManager.conditionList,0);
					}
				}
			}
		}
	}

	/**
	 * Sends contract-info request 23 through TraderManager unless the "exchange,contract" key is
	 * already cached or pending. The parameter named marketId receives the exchange number from
	 * its caller. Exceptions are ignored.
	 */
	private void reqContractMsg(String marketId, String contract) {
		String exchangeContract = marketId + "," + contract;
		if(TradeCache.getContractInfoMap().containsKey(exchangeContract)
				|| TradeDataCache.getContractRequests().contains(exchangeContract))
			return;
		
		Intent intent = new Intent();
		intent.putExtra("request",23);
		intent.putExtra("contractEname_noCurr", contract);
		intent.putExtra("exchangeNo_noCurr", marketId);
		try {
			TraderManager.getInstance().handleIntent(intent);
		} catch (Exception e) {}
	}


	/**
	 * The base class shows the dialog first; a dismiss listener is attached only while it is
	 * showing.
	 */
	@Override
	public void showLogoutDialog(FixLogoutResBean event) throws Exception {
		super.showLogoutDialog(event);
		if (this.dialogLogout != null && this.dialogLogout.isShowing()) {
			this.dialogLogout.setOnDismissListener(new CondiLoseBeforeDismissListener(this));  //Dialog消失监听
		}
	}

	/**
	 * Right title button listener; initViews attaches it, which runs after all field initialisers.
	 */
	private  View.OnClickListener titleRightButton1Listener = new CondiLoseToStopLossClickListener(this);
}
