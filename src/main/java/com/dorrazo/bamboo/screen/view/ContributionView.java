/*
 * Shows the contribution list under one contract, given by marketId and nameId, and keeps it up to
 * date. switchContract unsubscribes the old contract's contribution data, clears the rows and
 * subscribes the new one. Rank results build the rows, and full quotes or dynamic updates then
 * refresh each row's quote and computed change value. All updates write into items, but the
 * adapter only sees added or removed rows when refreshItems copies the list, which onItemsUpdated
 * holds back while the list is locked or touched. Horizontal swipes longer than a third of the
 * shorter screen side are intercepted and turned into gallery slides.
 */
package com.dorrazo.bamboo.screen.view;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.graphics.Color;
import android.os.Handler;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.dorrazo.advanced.bambooutils.utils.ThemePrefs;
import com.dorrazo.advanced.bambooutils.utils.TradeUtils;
import com.dorrazo.advanced.communication.market.response.CommindexRankResBean;
import com.dorrazo.advanced.communication.market.response.DynamicResBeanBox;
import com.dorrazo.advanced.communication.market.response.SimpleStockInfo;
import com.dorrazo.advanced.communication.market.struct.CommContractBean;
import com.dorrazo.advanced.communication.market.struct.DynamicMiniBean;
import com.dorrazo.advanced.communication.market.struct.QuoteBean;
import com.dorrazo.bamboo.R;
import com.dorrazo.bamboo.screen.common.CyclicGallery;
import com.dorrazo.bamboo.theme.colorUi.widget.ColorLinearLayout;
import com.dorrazo.bamboo.trans.option.MyApplication;
import app.market.option.OptionManager;
import app.trade.login.TraderManager;
import app.serverip.ServerIpSelector;
import app.draw.util.common.AppUtils;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;

/**
 * 类描述：合约页面之下的贡献度
 */
public class ContributionView extends ColorLinearLayout {
	
    private Context context;
    private DisplayMetrics metrics;
    private LayoutInflater inflater;
    ListView listView;
    private CyclicGallery gallery;
    private TextView toggleText;							//控制交易涨跌切换
    /**
     * Runs the delayed rank updates posted by scheduleRankUpdate, so it must be non-null before
     * that is called.
     */
    Handler handler;
    AdapterView.OnItemClickListener itemClickListener;
    private int marketId;									//请求的市场ID
    private int nameId;										//请求的合约ID
    private int decimals;									//浮点数保留的小数位个数
    /**
     * These stay 0 until switchContract leaves a real contract, so getTargetContract returns "0,0"
     * until then.
     */
    private int prevMarketId = 0;							//上一个合约市场ID
    private int prevNameId = 0;								//上一个合约ID
    /**
     * Set only through setKey, in the same "market,name" form as getContractKey; switchContract
     * and getSelectedContract compare it with the current contract.
     */
    private String key;									
    boolean touching = false;								//是否触摸
    /**
     * Set when onItemsUpdated had to skip a refresh; onTouchEvent checks it when the finger lifts
     * and applies the waiting data then.
     */
    boolean pendingRefresh = false;							//等待刷新
    boolean locked = false;									//是否滚动
    /**
     * After a swipe has slid the gallery, the remaining moves of that gesture are consumed without
     * sliding again; it is reset on ACTION_UP.
     */
    boolean swipeHandled = false;							//是否处理左右滑动
    boolean suppressed = false;
    private float downX;
    private float downY;
    /**
     * The system touch slop in pixels; horizontal moves up to this size are left to the list.
     */
    private int touchSlop;
    private int upColor = Color.RED;				//涨的颜色(红)
    private int downColor = Color.GREEN;			//跌的颜色(绿)
    private int neutralColor = Color.rgb(237, 233, 217);										//数据本身不带正负值的颜色(黄)
    /**
     * These are the live rows that every data update writes into; the adapter shows a shallow copy
     * made by refreshItems.
     */
    ArrayList<ContributionItem> items = new ArrayList<ContributionItem>();
    private boolean zhangfuMode = false;												//{true:涨幅}{false:升贴水}
    /**
     * Row keys as "market,name" strings built from each row's buySellFlag and quantity;
     * saveItemKeys or restoreSnapshot fill it, and switchContract clears it depending on mode and
     * key.
     */
    private ArrayList<String> saved = new ArrayList<String>();
    /**
     * Keys recorded by captureSnapshot; they reach saved only when restoreSnapshot runs.
     */
    private ArrayList<String> snapshot = new ArrayList<String>();
    ContributionAdapter adapter;
    
    /**
     * Inflates the layout into this view first so every findViewById below finds its child. The
     * toggle label depends on whether a selected contract exists for the ids. The adapter is then
     * wired up and starts out holding the same items list object.
     */
    public ContributionView(Context context, int _marketId, int _nameId, int _decimals, 
    		AdapterView.OnItemClickListener itemClickListener, DisplayMetrics metrics, 
    		Handler handler, CyclicGallery gallery)
    {
    	super(context);
    	this.context=context;
		this.inflater = LayoutInflater.from(context);
		this.inflater.inflate(R.layout.layout_contribution_view, this, true);
		this.marketId=_marketId;
		this.nameId=_nameId;
		this.decimals=_decimals;
		this.itemClickListener=itemClickListener;
		this.metrics=metrics;
		this.gallery=gallery;
	    this.handler=handler;
	    this.toggleText=((TextView)findViewById(R.id.text_btn_zhangfu));
	    this.zhangfuMode=TradeUtils.hasSelectedContract(this.marketId, this.nameId);
	    if(this.zhangfuMode)
	    {
	    	this.toggleText.setText(getResources().getString(R.string.zhangfu));
	    }else
	    {
	    	this.toggleText.setText(getResources().getString(R.string.up_and_downs));
	    }
	    this.listView=(ListView)this.findViewById(R.id.contribution_listView);
	    applyColors();
	    adapter=new ContributionAdapter(items);
	    this.listView.setAdapter(adapter);
	    // touchListener and scrollListener are field initializers, which run before this
	    // constructor body, so both are non-null here even though they are declared lower in the
	    // class.
	    this.listView.setOnTouchListener(touchListener);
	    this.listView.setOnScrollListener(this.scrollListener);
	    int intValue = ViewConfiguration.get(this.getContext()).getScaledTouchSlop();
	    touchSlop = intValue;
    }
    
    /**
     * xDistance is downX minus x, so it is positive when the finger moves left. Moves within the
     * slop, or at least as vertical as horizontal, go to the list. Example on a 1080x1920 screen:
     * the threshold is 1080/3 = 360; a press at x=800 followed by a move to x=400 gives 400 > 360,
     * so the gallery slides with true and the rest of the gesture is consumed.
     */
    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
    	int xDistance;
    	int yDistance;
    	float x = ev.getX();
    	float y = ev.getY();
    	if (ev.getAction() == MotionEvent.ACTION_DOWN) {
    		downX = x;
    		downY = y;
    	} else if (ev.getAction() == MotionEvent.ACTION_MOVE) {
    		//计算手指在水平方向移动的距离
    		xDistance = (int) (downX - x);
    		//计算手指在竖直方向移动的距离
    		yDistance = (int) (downY - y);
    		//竖直方向滑动距离大于左右滑动的距离。返回false，不拦截不处理事件，让listview滚动
    		if (Math.abs(xDistance) <= touchSlop || Math.abs(yDistance) >= Math.abs(xDistance)) {
    			return false;
    		} else if(swipeHandled) {
				return true;
    		}else {
    			int width = metrics.widthPixels;
    			int height = metrics.heightPixels;
    			// Using the shorter side keeps the threshold the same in portrait and landscape.
    			float swipeThreshold = (width < height ? width : height) / 3.0f;
    			if (xDistance > swipeThreshold)
    			{
    	    		swipeHandled = true;
    				gallery.slideWithAnimation(true, true, false, -1);
    				return true;
    			} else if (xDistance < -swipeThreshold)
    			{
    				// A right swipe past the threshold slides the gallery with false in each
    				// branch below, whatever the server status and reconnect flags are.
    				if (ServerIpSelector.isStatusCodeAccepted()) {
    					if (TraderManager.isReconnecting && !TraderManager.isLoggingOut) { 
    			    		swipeHandled = true;
    			    		gallery.slideWithAnimation(false, true, false, -1);
    						return true;
    					} else {
    			    		swipeHandled = true;
    			    		gallery.slideWithAnimation(false, true, false, -1);
    						return true;
    					}
    				} else {
	    	    		swipeHandled = true;
	    	    		gallery.slideWithAnimation(false, true, false, -1);
						return true;
    				}
    			}
    		}
    	}
    	// Moves between the slop and the threshold, and all other actions, fall through to the
    	// default handling.
    	return super.onInterceptTouchEvent(ev);
    }

	/**
	 * ACTION_UP ends the gesture by clearing touching and swipeHandled. If a refresh was held back
	 * and the list is not locked, items are copied into the adapter now.
	 */
	@Override
	public boolean onTouchEvent(MotionEvent event) {
		if (event.getAction() == MotionEvent.ACTION_UP) {
			this.touching = false;
			this.swipeHandled = false;
			if (this.pendingRefresh && !this.locked)
				adapter.refreshItems();
		}
		return super.onTouchEvent(event);
	}

	@Override
	public void setTheme(Resources.Theme theme) {
		super.setTheme(theme);
        // Rows pick up the new colors the next time getView draws them.
        this.applyColors();
	}
	
	/**
	 * 根据主题 设定颜色
	 */
	private void applyColors() {
		 // A theme value of 1, which is also the default when nothing is stored, selects red for
		 // up, green for down and a light neutral; any other value selects the dark-theme colors.
		 if (ThemePrefs.getIntValue("theme", 1)==1)
	        {
				//数据本身不带正负的颜色(黄)
				this.neutralColor = Color.rgb(237, 233, 217);
				//涨的颜色
				this.upColor = Color.RED;
				//跌的颜色
				this.downColor = Color.GREEN;
	        } else {
				//数据本身不带正负的颜色(暗夜模式)
				this.neutralColor = this.getResources().getColor(R.color.color_dark_303030);
				//涨的颜色
				this.upColor = Color.rgb(234, 84, 88);
				//跌的颜色
				this.downColor = Color.rgb(15, 147, 99);
	        }
	}

	/**
	 * 获取当前画面订阅合约的关键字
	 * @return key
	 */
	public String getKey() {
		return key;
	}
	
	/** 列表中的成分合约 */
	public ArrayList<ContributionItem> getContractList() {
		return items;
	}

	/** 打开贡献度的主力合约（"市场,合约"，见 setKey）；未记下或就是列表当前的合约时为 null */
	public String getSelectedContract() {
		// Example: with key "5,12" and the list on contract 5,12 this gives null; with the list on
		// 5,13 it gives "5,12".
		return key == null || key.equals(getContractKey()) ? null : key;
	}

	/** 切换前列表所属的合约（"市场,合约"） */
	public String getTargetContract() {
		return prevMarketId + "," + prevNameId;
	}

	public boolean hasItems() {
		return items.size()>0;
	}
	/**
	 * 将当前items集合里的合约参数封装成请求交给应用，处理报价订阅
	 */
	public void sendOptionRequest() {
		// Each row's buySellFlag and quantity become a bean's market and contract ids, so the
		// request covers exactly the rows now in items; an empty list still dispatches a request.
		ArrayList<CommContractBean> contractList = new ArrayList<CommContractBean>();
		for (ContributionView.ContributionItem item : this.items) {
			CommContractBean bean = new CommContractBean();
			bean.setMarketId(item.getStockInfo().buySellFlag);
			bean.setNameId(item.getStockInfo().quantity);
			contractList.add(bean);
		}
		Intent intentQuoteRequest = new Intent();
		intentQuoteRequest.putExtra("request", 11);
		// context must be an Activity whose application is a MyApplication, or these casts throw
		// ClassCastException.
		MyApplication app = (MyApplication) ((Activity) context).getApplication();
		intentQuoteRequest.putParcelableArrayListExtra("requestList", contractList);
		intentQuoteRequest.putExtra("optionSimpleFlag", (byte) 1);
		intentQuoteRequest.putExtra("isFromRanking", true);
		intentQuoteRequest.putExtra("tradingRelogin", -1);
		intentQuoteRequest.putExtra("isOptionRequest", 0);
		app.dispatchIntent(intentQuoteRequest,"ContributionView.optionRequest \u8bf7\u6c42\u90e8\u5206\u5408\u7ea6");		
		AppUtils.logIntConcat(new StringBuilder()
				.append("\u8d21\u732e\u5ea6\u9875\u9762\u8ba2\u9605\u884c\u60c5,\u5408\u7ea6\u6570\u91cf\uff1a")
				.append(contractList.size()).append(" \u5f53\u524d\u5408\u7ea6\uff1a").append(marketId).append(" "),
				nameId, "Quote", "Pankou");
	}
	
	/**
	 * 记录当前画面贡献度合约的关键字，以项(ContributionItem)为单位
	 */
	public void captureSnapshot() {
		// Rebuilt from scratch each time, so the snapshot holds only the current rows, keyed the
		// same way as saveItemKeys.
		this.snapshot.clear();
		for (ContributionView.ContributionItem i : this.items) {
			byte buySellFlag = i.getStockInfo().buySellFlag;
			int quantity = i.getStockInfo().quantity;
			this.snapshot.add(buySellFlag + "," + quantity);
		}
	}
	
	/**
	 * 用记录的快照替换已保存的合约关键字
	 */
	public void restoreSnapshot() {
		// saved is cleared and refilled rather than replaced, so a list returned earlier by
		// getSavedKeys also shows the restored keys.
		this.saved.clear();
		for (String string : this.snapshot)
			this.saved.add(string);
	}

	public void setDecimals(int decimals) {
		this.decimals = decimals;
	}
	
	/**
	 * Returns the live list, not a copy; a caller that changes it changes this view's state.
	 */
	public ArrayList<String> getSavedKeys() {
		return this.saved;
	}
	
	/**
	 * 获取当前合约的市场ID和合约ID组合的关键字
	 * @return marketId,nameId
	 */
	public String getContractKey() {
		return this.marketId + "," + this.nameId;
	}

	/**
	 * Uses the same key format as captureSnapshot but writes straight into saved.
	 */
	public void saveItemKeys() {
		this.saved.clear();
		for (ContributionView.ContributionItem item : this.items) {
			byte buySellFlag = item.getStockInfo().buySellFlag;
			int quantity = item.getStockInfo().quantity;
			this.saved.add(buySellFlag + "," + quantity);
		}
	}

	public void setKey(String _key) {
	    this.key=_key;
	}

	/**切换合约
	 * @param _marketId 市场ID
	 * @param _nameId 合约ID
	 */
	public void switchContract(int _marketId, int _nameId, boolean pull) {
		//在进行合约切换的时候，先取消旧合约的订阅。
        //上一个合约marketId为-1且nameId为-1时，不用取消订阅。
        if(!(this.marketId==-1&&this.nameId==-1))
        {
        	// The old ids are kept for getTargetContract before being overwritten. The ids -1,-1
        	// mean there was no earlier contract; then no unsubscribe is sent and the previous ids
        	// keep their old values.
        	this.prevMarketId=this.marketId;
            this.prevNameId=this.nameId;
            requestContributionData(prevMarketId, prevNameId, 0);                           //根据市场ID和合约ID请求贡献度数据{取消订阅}
        }
	    this.marketId=_marketId;
	    this.nameId=_nameId;
	    // The mode is recomputed for each contract, so the change column can switch between
	    // percent and difference on any switch.
	    this.zhangfuMode=TradeUtils.hasSelectedContract(this.marketId, this.nameId);
	     //1.如果本地有选中主力合约：文字按钮是涨幅
	     //2.如果本地无选中主力合约：文字按钮是升贴水
	    if(this.zhangfuMode)
	    {
	    	this.toggleText.setText(getResources().getString(R.string.zhangfu));
	    	this.saved.clear();
	    }else
	    {
	    	this.toggleText.setText(getResources().getString(R.string.up_and_downs));
	    	// Without a selected contract, saved keys survive only when key names a contract other
	    	// than the new one.
	    	if(this.key == null || this.key.equals(this.marketId+","+this.nameId))	
		    {
		    	this.saved.clear();	
		    }
	    }
	    // Rows are cleared before subscribing so that new data does not update the old contract's
	    // rows. If the adapter already holds a copy, it keeps showing that copy until its next
	    // refresh.
	    this.items.clear();                                
	    requestContributionData(marketId, nameId, 1);                                       //根据市场ID和合约ID请求贡献度数据{订阅}
	    this.suppressed = false;
	}
	
	/** 清空贡献度列表（点一行切换合约时） */
	public void clear() {
		// Refreshes at once, without the touch and lock checks that onItemsUpdated applies.
		this.items.clear();
		adapter.refreshItems();
	}

	public SimpleStockInfo getStockInfo(int position)
	{
		// Reads the live list, so position must be valid for items, which can differ from what the
		// adapter shows.
		return this.items.get(position).getStockInfo();
	}
	


    private AbsListView.OnScrollListener scrollListener = new ScrollStateListener2(this);


	//设置ITEM
    void applyRankData(CommindexRankResBean rankData) {
		// Results for any other contract are ignored. When the list is empty, one row is built per
		// stock, with contribution 0 and an empty quote keyed by the stock's ids. When rows exist,
		// a result only replaces the stockInfo of rows already present; row order is kept and
		// stocks not yet listed are dropped.
		if ((rankData.getRankType() == marketId) && (rankData.getRankCount() == nameId)) {
			ArrayList<SimpleStockInfo> rankList=rankData.getStocks();
			if(!this.zhangfuMode)
            {                               //升贴水排序
					// Sorting happens before the branch, so it affects row order only when the
					// rows are first built.
					Collections.sort(rankList,
							new StockInfoComparator(new SimpleStockInfo(), 1));
            }
			if (items.size() > 0) {
				// The nested scan costs rows times stocks; each stock updates at most the first
				// matching row.
				for (SimpleStockInfo newComer : rankList)
				{
					for (ContributionView.ContributionItem existed : items)
					{
						if (((newComer.buySellFlag == existed.getStockInfo().buySellFlag)) 
								&& (newComer.quantity == existed.getStockInfo().quantity))
						{
							existed.setStockInfo(newComer);
							break;
						}
					}
				}
			} else {
				for (SimpleStockInfo newComer : rankList)
				{
					ContributionView.ContributionItem contributionItem = new ContributionItem();
					contributionItem.setStockInfo(newComer);
					contributionItem.setContribution(0.0f);
					QuoteBean quote = new QuoteBean();
					quote.setMarketId(newComer.buySellFlag);
					quote.setNameId(newComer.quantity);
					contributionItem.setQuote(quote);
					
					this.items.add(contributionItem);
				}
			}
		}
    }
    /**
     * Returns 0 when a selected contract exists for the ids; otherwise it returns 2 when the
     * option code is invalid or the market supports market price, else 1.
     */
    public int getMarketState(int typeId, int name_id) {
		byte result;
		if(TradeUtils.hasSelectedContract(typeId, name_id)) {
			result = 0;
		}else {
			if(TradeUtils.isOptionCodeInvalid(typeId, name_id) || TradeUtils.supportsMarketPrice(typeId)) {
				result = 2;
			}else {
				result = 1;
			}
		}
		return result;
	}
    public void scheduleRankUpdate(CommindexRankResBean rankData) {
    	RankUpdateTask task = new RankUpdateTask(this, rankData);
		// The rank data is not applied at once but handed to a RankUpdateTask that handler runs
		// 130 ms later.
		handler.postDelayed(task, 130L);
    }
    /**
     * 根据 涨幅模式 或 升贴水模式 取合约数据 计算单项值
     * @param quote
     * @return 涨幅模式下为百分比，升贴水模式下为差值
     */
	private float computeChangeValue(QuoteBean quote) {
    	float bidPrice = quote.getBidPrice();
        float askPrice = quote.getAskPrice();
        float lastPrice = quote.getLastPrice();
        int point = quote.getMarketId();
        int status = quote.getNameId();
        float preSettlePrice = quote.getPreSettlePrice();
        // The current price comes from bid, ask and last through TradeUtils, using the quote's
        // market and contract ids.
        float settlePrice = TradeUtils.getNewCondClsPrice(bidPrice, askPrice, lastPrice,
				point, status);
        boolean hasValidQuote = TradeUtils.hasValidQuote(quote);
		float percentage=0.0F;
        float delta=0.0F;
		// With an invalid quote, or a price within 1e-7 of zero, both results stay 0, so nothing
		// is computed from a zero price.
		if (hasValidQuote && Math.abs(settlePrice) > 1e-07F) {                //结算价不为0
		            delta = TradeUtils.subtractPriceByTick(point, status, preSettlePrice, settlePrice);
		            percentage = TradeUtils.percentOf(delta, settlePrice);
		}
        return zhangfuMode?percentage:delta;
    }
	/**
	 * 根据市场ID 和 合约ID 申请贡献度数据
	 * @param marketId
	 * @param nameId
	 * @param applyType { 0:取消订阅 1:订阅 }
	 */
	public void requestContributionData(int marketId, int nameId, final int applyType) {
		// Subscribe and unsubscribe send the same request and differ only in iApplyType.
		// Exceptions from handleRequest are printed and swallowed, so the caller gets no signal of
		// failure.
		Intent intent = AppUtils.newIntentWithTwoInts("isOptionRequest", 0, "request", 85);
		intent.putExtra("marketId", marketId);
		intent.putExtra("nameId", nameId);
		intent.putExtra("iType", 9);
		intent.putExtra("iApplyType", applyType);
		try {
			OptionManager.getInstance().handleRequest(intent, "盘口申请贡献度数据");
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	/**
	 * 更新行情链表数据
	 * @param quoteList 行情数据
	 */
	public void updateQuotes(ArrayList<QuoteBean> quoteList) {
		// Each quote replaces the quote object of the first row with the same ids and recomputes
		// that row's value; quotes with no matching row are ignored. The adapter is then told, and
		// it refreshes now or waits if the list is touched or locked.
		for (QuoteBean quote : quoteList) {
			for (ContributionView.ContributionItem item : this.items) {
				//如果当前新的合约的 合约市场id,合约id 都跟 当前贡献度 items 集合中的合约市场id，合约id相同
				if ((quote.getMarketId() == item.getStockInfo().buySellFlag) 
						&& (quote.getNameId() == item.getStockInfo().quantity)) {
					item.setQuote(quote);
					item.setContribution(computeChangeValue(quote));
					break;
				}
			}
		}
		adapter.onItemsUpdated(items);
	}
	/**
	 * 将动态数据写入 items 集合中对应合约的行情。
	 * @param dynamics 动态数据
	 * @param theList 是否刷新列表
	 */
	public void applyDynamicData(DynamicResBeanBox dynamics, boolean theList) {
		// The box's position and count carry the market and contract ids used to find the row.
		int marketId = dynamics.getPosition();
		int nameId = dynamics.getCount();
		ContributionItem item;
		for (ContributionView.ContributionItem mitem : items)
		{
			if ((marketId == mitem.getStockInfo().buySellFlag) 
					&& (nameId == mitem.getStockInfo().quantity)) {
				item = mitem;
				//如果当前新的合约的 合约市场id,合约id 都跟 当前贡献度 items 集合中的合约市场id，合约id相同
				QuoteBean quote = item.getQuote();
				quote.setMarketId(marketId);
				quote.setNameId(nameId);
				for (DynamicMiniBean entry : dynamics.getDynamics()) {
					// Index 2 sets the previous settle price, 18 the settle price, 3 the last
					// price, 21 the bid and 22 the ask; any other index is skipped.
					switch (entry.getIndex()) {
					case 2:
						quote.setPreSettlePrice(entry.getValue());
						break;
					case 18:
						quote.setSettlePrice(entry.getValue());
						break;
					case 3:
						quote.setLastPrice(entry.getValue());
						break;
					case 21:
						quote.setBidPrice(entry.getValue());
						break;
					case 22:
						quote.setAskPrice(entry.getValue());
						break;
					default:
						break;        
					}
				}
				item.setContribution(computeChangeValue(quote));
				break;
			}
		}
		// With false the row data still changes, but the adapter is told only when a caller passes
		// true.
		if(theList) {
			adapter.onItemsUpdated(items);
		}
	}

    private View.OnTouchListener touchListener = new ListTouchListener(this);
    
    /**
     * One row holds the stock info from rank data, the latest quote for that stock, and the
     * computed change value, which is 0 until a quote arrives.
     */
    class ContributionItem
    {
        public SimpleStockInfo getStockInfo()
        {
            return this.stockInfo;
        }

        public float getContribution()
        {
            return this.contribution;
        }

        public void setStockInfo(SimpleStockInfo value)
        {
            this.stockInfo = value;
        }

        public void setContribution(float value)
        {
            this.contribution = value;
        }
        
        public QuoteBean getQuote()
        {
        	return quote;
        }

		public void setQuote(QuoteBean quote)
		{
			this.quote = quote;
		}


        private SimpleStockInfo stockInfo;
        private float contribution;
        private QuoteBean quote;
    }
    
    /**
     * Reads from its own items reference: the view's live list until the first refreshItems, then
     * a shallow copy. Row objects are shared, so value changes to existing rows appear on the next
     * redraw, while added or cleared rows appear only after refreshItems.
     */
    class ContributionAdapter extends BaseAdapter
    {
        ArrayList<ContributionItem> items;
        
        public ContributionAdapter(ArrayList<ContributionItem> items) {
            this.items = items;
        }

        @Override
        public int getCount() {
            return this.items.size();
        }

        @Override
        public Object getItem(int position) {
            return this.items.get(position);
        }

        @Override
        public long getItemId(int position) {
            return 0;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent)
        {
        	ViewHolder viewHolder;
        
            // A row is inflated only when no recycled view is given, and its children are cached
            // in a ViewHolder tag so later calls skip the lookups.
            if (convertView == null) {
                LayoutInflater contributionItemInflater = LayoutInflater.from(context);
                convertView = contributionItemInflater.inflate(R.layout.layout_contribution_view_item, 
                		parent, false);
                viewHolder = new ViewHolder();
                viewHolder.nameView = (TextView) convertView.findViewById(R.id.futures_name);
                viewHolder.positionView = (TextView) convertView.findViewById(R.id.rizengcang);
                viewHolder.changeView = (TextView) convertView.findViewById(R.id.zhang_fu);
                viewHolder.contributionView = (TextView) convertView.findViewById(R.id.text_gongxian);
                viewHolder.markerView = (ImageView) convertView.findViewById(R.id.img_main_future);
                convertView.setTag(viewHolder);
            } else {
                viewHolder = (ViewHolder) convertView.getTag();
            }

            ContributionItem item = this.items.get(position);
            
            viewHolder.nameView.setText(item.getStockInfo().stockName);
            //日增仓 赋值并设定颜色
            if(item.getStockInfo().changeRate==0.0f)
            {
            	// A changeRate of exactly 0 is shown as "----" instead of a number.
            	viewHolder.positionView.setText("----");
            }else
            {
            	viewHolder.positionView.setText(TradeUtils.formatDouble(item.getStockInfo().changeRate, 0));
            }
            viewHolder.positionView.setTextColor(neutralColor);
            //按正负设定颜色
            String lastPrice=TradeUtils.formatDouble(item.getStockInfo().lastPrice, 2);
            // The color is chosen from the formatted text, so it always matches the sign that is
            // shown.
            if(Float.valueOf(lastPrice)>0.0F)
            	viewHolder.contributionView.setTextColor(upColor);
            else if(Float.valueOf(lastPrice)<0.0F)
            	viewHolder.contributionView.setTextColor(downColor);
            else
            	viewHolder.contributionView.setTextColor(neutralColor);
            viewHolder.contributionView.setText(lastPrice);
            //按正负设定颜色
            String show=TradeUtils.formatDouble(item.getContribution(), decimals);
            // The change column is formatted with the decimals from setDecimals and uses the same
            // sign-to-color rule.
            if(Float.valueOf(show) > 0.0f)
            	viewHolder.changeView.setTextColor(upColor);
            else if(Float.valueOf(show) < 0.0f)
            	viewHolder.changeView.setTextColor(downColor);
            else
            	viewHolder.changeView.setTextColor(neutralColor);
            viewHolder.changeView.setText(show);
            //主力合约标记的显示
            if(TradeUtils.containsContractByNameId(item.getStockInfo().buySellFlag, item.getStockInfo().quantity))
            	viewHolder.markerView.setVisibility(View.VISIBLE);
            else
                viewHolder.markerView.setVisibility(View.GONE);
            return convertView;
        }
        
        /**
         * Swaps in a new shallow copy of the view's items and redraws; the cast is needed because
         * clone returns Object.
         */
        public void refreshItems() {
            this.items = (ArrayList<ContributionItem>)ContributionView.this.items.clone();
            this.notifyDataSetChanged();
            return ;
        }
        /**
         * While the list is locked or touched, only pendingRefresh is set, and the copy waits for
         * the finger to lift.
         */
        public void onItemsUpdated(ArrayList<ContributionItem> items) {
            if (!ContributionView.this.locked && !ContributionView.this.touching)
            {
                this.refreshItems();
                ContributionView.this.pendingRefresh = false;
            } else {
                ContributionView.this.pendingRefresh = true;
            }
        }

        class ViewHolder {
            TextView nameView;
            TextView positionView; //日增仓 
            TextView changeView;   // 涨幅 升贴水
            TextView contributionView; //贡献度 
            ImageView markerView;
        }
    }
    
    /**
     * Orders SimpleStockInfo by stockName using String.compareTo. When the compare object is not a
     * SimpleStockInfo, every pair compares equal, and because Collections.sort is stable the list
     * order is kept.
     */
    class StockInfoComparator implements Comparator
    {
        private Object compareObject;

        public StockInfoComparator(Object compareObject, int sortOrder) {
            this.compareObject = compareObject;
        }

        @Override
        public int compare(Object current, Object next) {
            if (ContributionView.StockInfoComparator.this.compareObject instanceof SimpleStockInfo) {
                return ((SimpleStockInfo)current).stockName.compareTo(((SimpleStockInfo)next).stockName);
            }
            return 0;
        }
    }
}
