/*
 * Shows the trading log for the current account as a list of days, each day holding its own list
 * of timed records that can expand to show extra content. Each read runs ReadOrderListTask2, which
 * scans the account's log directory in the background, collects the distinct record dates, prunes
 * dates past the retention limit and picks out the records of one chosen date. On the main thread
 * the task then copies the dates into the static logDateList and merges the chosen day into
 * mTradingLogList, which the outer adapter renders. Pull-to-refresh, load-more, the date picker
 * and the trade-log update event each set stringDate and the flags before starting a task, and the
 * task's onPostExecute resets them.
 */
package com.dorrazo.bamboo.screen.activity;

import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dorrazo.advanced.bambooutils.utils.SortComparator;
import com.dorrazo.advanced.bambooutils.utils.ThemePrefs;
import com.dorrazo.advanced.bambooutils.utils.TradeUtils;
import com.dorrazo.advanced.common.constants.AppConstants;
import com.dorrazo.advanced.common.utils.DeviceInfo2;
import com.dorrazo.advanced.common.utils.ParallelTask;
import com.dorrazo.advanced.communication.market.struct.OrderListCacheJsonBean;
import com.dorrazo.advanced.communication.trade.response.FixLogoutResBean;
import com.dorrazo.bamboo.R;
import com.dorrazo.bamboo.common.util.NotificationUtil;
import com.dorrazo.bamboo.common.util.TradingLogManager;
import com.dorrazo.bamboo.screen.common.PanelHost;
import com.dorrazo.bamboo.screen.common.CustomButtonWithAnimationBg;
import com.dorrazo.bamboo.screen.view.dateview.view.CalendarView;
import com.dorrazo.bamboo.screen.view.listview.NoScrollListView;
import com.dorrazo.bamboo.screen.view.listview.RefreshListView;
import com.dorrazo.bamboo.theme.colorUi.widget.ColorButton;
import com.dorrazo.bamboo.theme.colorUi.widget.ColorImageView;
import com.dorrazo.bamboo.theme.colorUi.widget.ColorTextView;
import com.dorrazo.bamboo.trans.option.MyApplication;
import com.dorrazo.bamboo.trans.service.BambooTradingService;
import com.dorrazo.bamboo.wenhuaservice.BambooDorrazoService;
import app.draw.util.common.AppUtils;
import app.common.log.AppLogger;
import app.dialog.ProgressDialog2;
import app.quote.bean.RequestState;
import app.trade.util.TradeConditionSync;
import c.h.c.c.bridge.DateUtils;
import c.h.c.d.theme.anim.StatusBarTheme;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.List;
import java.util.TimeZone;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

@BindEventBus
public class TradingLogActivity extends BaseActivity
{
	/**
	 * Appended to the "Command|" log tag when the screen opens and when back is pressed.
	 */
	String ACTIVITY_FLAG = "U";
	String title = AppUtils.getAppString(R.string.tradinglog);
	
	public PanelHost inputPopup;
	private CustomButtonWithAnimationBg btn_title_left;
	private TextView titleView;
	RefreshListView tradinglogListView;
	private int retentionTime = 30; //默认日志保留时间为30天
	
	/**
	 * Static, so it outlives one instance. Only onPostExecute writes it; LoadYesterdayLog,
	 * LoadNextLog and setTextDate read it to find neighbouring days and the latest day.
	 */
	public static ArrayList<String> logDateList = new ArrayList<String>();
	
	/**
	 * Shown days in display order. refreshData hands this same list object to adapterLog, so
	 * onPostExecute and LogInquire change what the adapter shows once it is notified.
	 */
	List<DayLog> mTradingLogList = new ArrayList<DayLog>();
	LogDayListAdapter adapterLog;
	
	private boolean isNextFlag = false; //是否点击平台下拉按钮，进行刷新的标志位
	boolean isInquireFlag = false; //检索按钮对应的标志位
	private ProgressDialog2 pDialog; //点击检索按钮时显示的Dialog
	
	View mDateButton;
	TextView mTextDate;
	/**
	 * Date to read next, in yyyy-MM-dd form; empty until the first background read sets it to
	 * today.
	 */
	String stringDate = "";
	/**
	 * Both listeners are built with this activity when the field is initialised, before onCreate
	 * runs.
	 */
	private CalendarView.CalendarDateListener onSelectListener = new TradingLogDateSelectListener2(this);
	private PanelHost.CurrencyListener onItemClickListener = new TradingLogDateSelectListener(this);
	private ColorButton trade_log_inquire;

	/**
	 * 初始化检索按钮点击的时候显示progressDialog
	 */
	private void showProgressDialog()
	{
		// Any dialog still showing is cancelled first, and the single instance is built lazily and
		// then reused for every later show.
		cancelProgressDialog("Log_showProgressDialog");
		if(null == pDialog)
		{
			pDialog = new ProgressDialog2(this, "正在加载中", true, true, true);
		}
		
		pDialog.show();
	}
	/**
	 * 取消progressDialog,初始化检索按钮点击显示的progressDialog时，先调用此方法把以前的progressDialog取消
	 */
	private void cancelProgressDialog(String ocasion)
	{
		// Logs which caller asked for the cancel; the cancel itself only happens when the dialog
		// exists and is showing.
		AppUtils.logConcatTags("TradingLogin..cancelProgressDialog..From:", ocasion, "Trade", "Other");
		if( null != pDialog && pDialog.isShowing())
		{
			pDialog.cancel();
		}
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		AppUtils.logAppendString(new StringBuilder("Command|"), ACTIVITY_FLAG);
		super.onCreate(savedInstanceState);
		// When isRestar() is true the method returns before the layout is set, so no views or
		// listeners exist on that path.
		if(isRestar())
		{
			return;
		}
		// Registered so onPostExecute can tell whether this screen is still the current one before
		// touching the list.
		BambooTradingService.currentContext = this;
		NotificationUtil.cancelNotification(5);
		setContentView(R.layout.layout_tradinglog);
		StatusBarTheme.applyStatusBarStyle(this);
		titleView = (TextView)findViewById(R.id.act_title);
		titleView.setText(title);
		tradinglogListView = (RefreshListView)findViewById(R.id.tradinglogList);
		tradinglogListView.setPullRefreshEnabled(true);
		tradinglogListView.setAutoLoadEnabled(true);
		tradinglogListView.setLoadMoreEnabled(true);
		tradinglogListView.setOnScrollListener(new TradingLogScrollListener(this));
		tradinglogListView.setOnRefreshListener(new TradingLogRefreshListener(this));
		
		btn_title_left = (CustomButtonWithAnimationBg) findViewById(R.id.act_title_left_btn);
		// Padding in pixels from 10 dp; for example a density of 3.0 gives 30 px on each side.
		int padding = (int) (10 * DeviceInfo2.displayMetrics.density);
		btn_title_left.setupIcon(true, R.drawable.ic_back, R.color.color_orange, padding, padding, padding, padding, new TradingLogCloseListener(this));
		// Theme value 1 keeps the default icon and colour; any other value switches to the _light
		// icon and the other orange.
		if (ThemePrefs.getIntValue("theme", 1) != 1) {
			btn_title_left.updateIcon(R.drawable.ic_back_light);
			btn_title_left.setColorRes(R.color.color_orange_fc7f4d);
		}

		mDateButton = findViewById(R.id.layoutDate);
		if (ThemePrefs.getIntValue("theme", 1) == 1) {
			mDateButton.setBackgroundResource(R.drawable.shape_cornerline_dark_bg);
		} else {
			mDateButton.setBackgroundResource(R.drawable.shape_act_search_bg_light);
		}
		mDateButton.setOnClickListener(new TradingLogDateClickListener(this));
		mTextDate = (TextView) findViewById(R.id.textDate);
		trade_log_inquire = (ColorButton) findViewById(R.id.trade_log_inquire);
		trade_log_inquire.setOnClickListener(new TradingLogClickListener(this));

		adapterLog = new LogDayListAdapter();
		tradinglogListView.setAdapter(adapterLog);
		// stringDate is still empty here, so the background read fills it and clickDate with
		// today's date in GMT+08:00.
		new ReadOrderListTask2(stringDate,0).start();
		
		//从点击通知栏消息进入
		if (getIntent().getBooleanExtra("isShowNotification", false)) {
			AppLogger.logOperate("Command|点击通知栏消息进入日志记录界面");
		}
		TradeConditionSync.logFuncTimes(11);
		// Shown after the task starts; onPostExecute cancels it when the read finishes, whether or
		// not it succeeded.
		showProgressDialog();
	}
	
	
	/**
	 * One shown day: dateKey is the yyyy-MM-dd key used to find and replace a day, dayLabel the
	 * text in the row header, records that day's entries.
	 */
	class DayLog {
		private String dayLabel,dateKey;
		private List<OrderListCacheJsonBean> records = new ArrayList<OrderListCacheJsonBean>();
		public String getDateKey() {
			return dateKey;
		}
		public String getDayLabel() {
			return dayLabel;
		}
		public List<OrderListCacheJsonBean> getRecords() {
			return records;
		}
		public void setDateKey(String dateKey) {
			this.dateKey = dateKey;
		}
		public void setDayLabel(String dayLabel) {
			this.dayLabel = dayLabel;
		}
		public void setRecords(List<OrderListCacheJsonBean> records) {
			this.records = records;
		}
		
		
		
	}
	
	/**
	 * Outer adapter with one row per DayLog; each row holds a non-scrolling inner list of that
	 * day's records.
	 */
	public class LogDayListAdapter extends BaseAdapter
	{
		private List<DayLog> mData = new ArrayList<DayLog>();

		public LogDayListAdapter()
		{

		}
		public LogDayListAdapter(List<DayLog> data)
		{
			mData = data;
		}

		class DayHolder
		{
			ColorTextView dayView;
			NoScrollListView itemList;
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public Object getItem(int position) {
			return mData.get(position);
		}

		@Override
		public int getCount() {
			return mData.size();
		}
		
		public void setData(List<DayLog> data)
		{
			mData = data;
		}

		/**
		 * Rows are recycled through DayHolder, but a new LogListAdapter is built for the row's
		 * records on every call, so the inner list always matches the current day.
		 */
		public View getView(int position, View convertView, ViewGroup parent)
		{
			DayHolder holder;
			if (convertView == null)
			{
				convertView = getLayoutInflater().inflate(R.layout.trade_log_list_layout, null);
				holder = new DayHolder();
				holder.dayView = (ColorTextView) convertView.findViewById(R.id.trade_log_item_day);
				holder.itemList = (NoScrollListView) convertView.findViewById(R.id.trade_log_item_list);
				convertView.setTag(holder);
			}
			else
			{
				holder = (DayHolder) convertView.getTag();
			}

			DayLog day = mData.get(position);
			holder.dayView.setText(day.getDayLabel());
			LogListAdapter listAdapter = new LogListAdapter(day.getRecords());
			holder.itemList.setAdapter(listAdapter);
			return convertView;
		}
	}

	/**
	 * Inner adapter for one day's records; it shares the list passed in rather than copying it.
	 */
	public class LogListAdapter extends BaseAdapter
	{
		List<OrderListCacheJsonBean> mData = new ArrayList<OrderListCacheJsonBean>();

		class ItemHolder
		{
			ColorTextView timeView;
			ColorTextView msgView;
			LinearLayout tabLayout;
			ColorImageView timeImage;
			LinearLayout contentLayout;
			ColorTextView contentText;
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public Object getItem(int position) {
			return mData.get(position);
		}

		@Override
		public int getCount() {
			return mData.size();
		}
		
		public LogListAdapter(List<OrderListCacheJsonBean> list)
		{
			super();
			mData = list;
		}

		public void setData(List<OrderListCacheJsonBean> list)
		{
			mData = list;
		}

		/**
		 * All work runs inside a try block; on any exception it is logged and the view is returned
		 * as far as it was filled.
		 */
		public View getView(int position, View convertView, ViewGroup parent)
		{
			try {
				ItemHolder holder;
				if (convertView == null)
				{
					holder = new ItemHolder();
					convertView = getLayoutInflater().inflate(R.layout.trade_log_list_item, null);
					holder.timeView = (ColorTextView) convertView.findViewById(R.id.trade_log_item_time);
					holder.msgView = (ColorTextView) convertView.findViewById(R.id.trade_log_item_msg);
					holder.tabLayout = (LinearLayout) convertView.findViewById(R.id.trade_log_item_tab);
					holder.timeImage = (ColorImageView) convertView.findViewById(R.id.trade_log_item_time_img);
					holder.contentLayout = (LinearLayout) convertView.findViewById(R.id.trade_log_item_content_layout);
					holder.contentText = (ColorTextView) convertView.findViewById(R.id.trade_log_item_content_text);
					convertView.setTag(holder);
				}
				else
				{
					holder = (ItemHolder) convertView.getTag();
				}
				// A record with non-empty condition content gets an expandable section and an
				// arrow; records without it hide both.
				if(mData.get(position).getConditionSheetContent() != null && !mData.get(position).getConditionSheetContent().equals("")&& mData.get(position).getConditionSheetContent().length() > 0)
				{
					// Click flag 1 means expanded: the content is shown with the up arrow,
					// otherwise it is hidden with the down arrow. Both branches set visibility
					// because the view may be recycled from a row in the other state.
					if(mData.get(position).getClickFlag() == 1)
					{
						if(holder.contentLayout.getVisibility() == View.GONE)
						{
							holder.contentLayout.setVisibility(View.VISIBLE);
						}
						if(ThemePrefs.getIntValue("theme", 1) == 1)
						{
							holder.timeImage.setImageResource(R.drawable.trade_log_time_img_up);
						}else{
							holder.timeImage.setImageResource(R.drawable.trade_log_time_img_up_light);
						}
					}else{
						if(holder.contentLayout.getVisibility() == View.VISIBLE)
						{
							holder.contentLayout.setVisibility(View.GONE);
						}
						if(ThemePrefs.getIntValue("theme", 1) == 1)
						{
							holder.timeImage.setImageResource(R.drawable.trade_log_time_img_down);
						}else{
							holder.timeImage.setImageResource(R.drawable.trade_log_time_img_down_light);
						}
					}
					holder.timeImage.setVisibility(View.VISIBLE);
					holder.contentText.setText(mData.get(position).getConditionSheetContent().trim());
					// The tab click listener gets this adapter, the holder and the position, so
					// the toggle is tied to this row.
					holder.tabLayout.setOnClickListener(new LogExpandClickListener(this, holder, position));
				}else{
					// INVISIBLE keeps the arrow's space, so times stay aligned with rows that have
					// an arrow.
					if(holder.timeImage.getVisibility() == View.VISIBLE)
					{
						holder.timeImage.setVisibility(View.INVISIBLE);
					}
					if(holder.contentLayout.getVisibility() == View.VISIBLE)
					{
						holder.contentLayout.setVisibility(View.GONE);
					}
					if(holder.contentLayout.getVisibility() == View.VISIBLE)
					{
						holder.contentLayout.setVisibility(View.GONE);
					}
				}
				// Record time in milliseconds, shown as hours, minutes and seconds.
				String time = DateUtils.formatMillis(mData.get(position).getTime(),"HH:mm:ss");
				if (null != holder.timeView)
				{
					holder.timeView.setText(time);
				}
				String msg = mData.get(position).getMsg();
				//特定市场下替换开仓、平仓相关字样
				if(TradeUtils.isSpecialMarket()) { 
					if(mData.get(position).getMsg().contains(MyApplication.getAppContext().getResources().getString(R.string.only_sell))) { 
						msg = mData.get(position).getMsg().replace
						(MyApplication.getAppContext().getResources().getString(R.string.only_open),MyApplication.getAppContext().getResources().getString(R.string.only_out)).
						replace(MyApplication.getAppContext().getResources().getString(R.string.only_flat),MyApplication.getAppContext().getResources().getString(R.string.only_out));
					} else if(mData.get(position).getMsg().contains(MyApplication.getAppContext().getResources().getString(R.string.only_buy))) {
						msg = mData.get(position).getMsg().replace
						(MyApplication.getAppContext().getResources().getString(R.string.only_open),MyApplication.getAppContext().getResources().getString(R.string.only_in)).
						replace(MyApplication.getAppContext().getResources().getString(R.string.only_flat),MyApplication.getAppContext().getResources().getString(R.string.only_in));
					} 
				} 
				if (null != holder.msgView)
				{ 
					holder.msgView.setText(msg);
				}
			} catch (Exception e) {
				AppLogger.logException("显示交易日志列表报错", e, true);
				e.printStackTrace();
			} 
			return convertView;
		}
	}
	
	/**
	 * 从日志文件中读取指定日期的交易日志
	 */

	public class ReadOrderListTask2 extends ParallelTask<Void, Integer, Boolean>
	{
		/**
		 * Date whose records are collected; replaced with today in doInBackground when stringDate
		 * is still empty.
		 */
		private String clickDate; 
		/**
		 * Only value 3 is tested: a type 3 read of a date not already listed adds nothing. Callers
		 * pass 0 for the first load and searches, 1 for the day before, 2 for the next day.
		 */
		private int type = -1;
		private List<OrderListCacheJsonBean> todayData = new ArrayList<OrderListCacheJsonBean>();
		/**
		 * Task-local copy of the dates found, handed to the static list in onPostExecute.
		 */
		private ArrayList<String> dateList;
		
		public ReadOrderListTask2(String mClickDate,int type){
			this.clickDate = mClickDate;
			this.type = type;
		}
		
		@Override
		protected Boolean doInBackground(Void... params)
		{
			try
			{

				if (mTradingLogList == null)
				{
					mTradingLogList = new ArrayList<DayLog>();
				}
				Calendar c = Calendar.getInstance();
				SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
				// Today is always computed in GMT+08:00, whatever the device time zone.
				sdf.setTimeZone(TimeZone.getTimeZone("GMT+08:00"));
				String today = sdf.format(c.getTime());

				// 用户没有点击下拉刷新前显示的是今天的数据
				if ("".equals(stringDate))
				{
					stringDate = today;
					clickDate = today;
				}

				// The account key picks the user directory before the directory is initialised and
				// listed, so each account reads only its own files.
				TradingLogManager.setUserDirectory(BambooDorrazoService.accountKey);
				TradingLogManager.initLogDirectory(TradingLogActivity.this);
				if (TradingLogManager.enabled)
				{
					File dir = new File(TradingLogManager.logDir);
					String[] files = dir.list();
					StringBuilder logstring = new StringBuilder();
					// The dates are rebuilt here into a task-local list on every read and copied
					// into the static logDateList on the main thread in onPostExecute, so all
					// instances share the latest result.
					ArrayList<String> logDateList = dateList = new ArrayList<String>();
					//遍历日志文件夹许获取所有的日志文件，截取每个文件中的日期
					for (String f : files)
					{
						logstring.append(f).append(",");
						//读取日志中每个文件
						OrderListCacheJsonBean log = TradingLogManager.getInstance().readOrderJson3(f);
						
						if(log != null)
						{
							String date = DateUtils.formatMillis(log.getTime(),"yyyy-MM-dd");
							// Dates are kept unique, so the list holds one entry per day that has
							// a readable record.
							if (!logDateList.contains(date))
							{
								logDateList.add(date);
							}

							//获取当天的交易日志
							if (date.equals(clickDate))
							{
								todayData.add(log);
							}
						}
					}
					
					/**
					 * 排除超出保留天数的最早日期
					 */
					boolean isSmallerFlag = false;
					// While there are more distinct days than retentionTime, the smallest string
					// is removed; yyyy-MM-dd strings compare in calendar order, so that is the
					// earliest day. For example 32 days with a limit of 30 removes the two
					// earliest.
					while (logDateList.size()>retentionTime)
					{
						String delete = logDateList.get(0);
						for(int i=1;i<logDateList.size();i++)
						{
							if(delete.compareTo(logDateList.get(i))>0)
							{
								delete = logDateList.get(i);
							}
						}
						logDateList.remove(delete);
						isSmallerFlag = true;
					}
					
					// LoadYesterdayLog steps to index+1 for an earlier day and LoadNextLog to
					// index-1 for a later one, and setTextDate treats index 0 as the latest, so
					// they depend on the order this sort leaves.
					Collections.sort(logDateList, new SortComparator(new String(), 2));
					/**
					 * 删除日志保留时间之前的文件
					 * 
					 * 逻辑：
					 * 1.查询logDateList
					 * 2.如果logDateList中存在该日期的文件，则该文件不删除
					 * 3.如果logDateList中不存在该日期的文件，则该文件删除
					 */
					if(isSmallerFlag)
					{
						// Runs only after pruning; each file is read again and removed by its
						// unique id when its date is no longer listed.
						for (String f : files)
						{
							OrderListCacheJsonBean log = TradingLogManager.getInstance().readOrderJson3(f);
							if(log != null)
							{
								String date = DateUtils.formatMillis(log.getTime(),"yyyy-MM-dd");
								if (!logDateList.contains(date))
								{
									TradingLogManager.getInstance().removeOrderLog(log.getUniqueId(), false);
								}
							}
						}
					}
					
					AppLogger.enqueueLog("Trade", "Other", "Contain trading log file : " + logstring.toString());

					// Records of the chosen day are sorted before they reach the inner adapter.
					Collections.sort(todayData, new SortComparator(new OrderListCacheJsonBean(), 1));
				}
			}
			catch (Exception e)
			{
				// Any failure returns false, so onPostExecute leaves both the static date list and
				// the shown days as they were.
				AppLogger.logException("read trading log from file error", e, false);
				return false;
			}
			return true;
		}

		@Override
		protected void onPostExecute(Boolean result)
		{
			// The static list is cleared and refilled in place, so every holder of the reference
			// sees the new dates.
			if (result && dateList != null)
			{
				logDateList.clear();
				logDateList.addAll(dateList);
			}
			// The day read is merged here, on the main thread, as the list's adapter reads
			// mTradingLogList there. A date with no readable records leaves it unchanged.
			if (result && todayData.size() > 0)
			{
				//新增一个数据，封装一个DayLog的格式数据，该类享有records和dateKey变量。
				DayLog data = new DayLog();
				/**
				 * 已存在同一日期的记录则替换，否则按情况添加到列表头部或尾部
				 */
				String date = DateUtils.formatMillis(todayData.get(0).getTime(),"yyyy-MM-dd");
				// The header text comes from clickDate while the key comes from the first record's
				// time; both use yyyy-MM-dd, and clickDate must split into three parts.
				String[] dateParts = clickDate.split("-");
				data.setDayLabel(dateParts[0] + getString(R.string.year) + dateParts[1] + getString(R.string.month) + dateParts[2] + getString(R.string.day));
				data.setRecords(todayData);
				data.setDateKey(date);
				
				// A day already listed is replaced at the same index. A new day goes to the head
				// when isNextFlag is set (previous-day reads) and to the tail otherwise (search,
				// next day, first load).
				if (mTradingLogList.size() > 0)
				{	
					int replaceIndex = -1;
					boolean isExist = false;
					for(int i=0;i<mTradingLogList.size();i++)
					{
						DayLog log = mTradingLogList.get(i);
						if(log.getDateKey()!=null && log.getDateKey().equals(date))
						{
							isExist = true;
							replaceIndex = i;
							break;
						}
					}

					if (!isExist)
					{
						if(type == 3)
						{
							//最新日志下来刷新
						}else{
							if(isNextFlag)
							{
								//纪录添加
								mTradingLogList.add(0, data);
							}else{
								//点击右上角检索按钮获取指定时间的操作日志
								mTradingLogList.add(data);
							}
						}
					}else{ 
						mTradingLogList.remove(replaceIndex);
						mTradingLogList.add(replaceIndex, data);
					}
				}else{
					if(isNextFlag)
					{
						mTradingLogList.add(0, data);
					}else{
						mTradingLogList.add(data);
					}
				}
			}
			
			// Fills the date box with today only while it is still empty, which is the case after
			// the first load.
			if("".equals(mTextDate.getText().toString()))
			{
				Calendar c = Calendar.getInstance();
				SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
				sdf.setTimeZone(TimeZone.getTimeZone("GMT+08:00"));
				String today = sdf.format(c.getTime());
				String[] dateP = today.split("-");
				mTextDate.setText(dateP[0] + getString(R.string.year) + dateP[1] + getString(R.string.month) + dateP[2] + getString(R.string.day) + "  今天");
			}
			
			// The list and flags are only updated while this screen is the current context; the
			// dialog is cancelled either way.
			if (BambooTradingService.currentContext instanceof TradingLogActivity)
			{
				refreshData();
				tradinglogListView.stopLoadMore();
				
				// A previous-day read ends the pull-to-refresh and moves the date box to the day
				// just read.
				if(isNextFlag)
				{
					isNextFlag = false;
					tradinglogListView.stopRefresh();
					setTextDate(clickDate);
				}
				isInquireFlag = false;
			}
			cancelProgressDialog("loadingSuccess");
			super.onPostExecute(result);
		}

	}
	
	@Override
	protected void onDestroy()
	{
		super.onDestroy();
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event)
	{
		// Back first closes an open date popup and consumes the key; only when no popup is showing
		// does it finish the screen with the back animation.
		if (keyCode == KeyEvent.KEYCODE_BACK)
		{
			AppUtils.appendAndLog(new StringBuilder("Command|"), ACTIVITY_FLAG,"_HB");
			try {
				if(inputPopup != null && inputPopup.isShowing())
				{
					inputPopup.dismiss();
					return true;
				}
			} catch (Exception e) {
				AppLogger.logException("隐藏输入法出错：", e, false);
			}
			finishImpl();
			animationActivityGoBack();
			return true;
		}
		return super.onKeyDown(keyCode, event);
	}

	/**
	 * 显示前一天的日志数据
	 * 在日志日期列表中查找列表首条记录之前一天的日期，存在则读取该日期的日志并添加到列表头部，否则提示没有前一天的日志
	 */
	final void LoadYesterdayLog()
	{
		// Day at the head of the list; stays null when nothing is shown, which matches no date and
		// leads to the toast.
		String latestDate = null;
		if(mTradingLogList != null && mTradingLogList.size()>0)
		{
			latestDate = mTradingLogList.get(0).getDateKey();
		}
		
		boolean isFind = false;
		int index = -1;
		if(logDateList != null && logDateList.size()>0)
		{
			for(int i=0;i<logDateList.size();i++)
			{
				if(logDateList.get(i).equals(latestDate))
				{
					isFind = true;
					index = i;
					break;
				}
			}
		}
		// Example: dates [D3, D2, D1] with D3 shown first (index 0) reads D2 and prepends it. If
		// the first shown day is the last date listed, or is not listed, the toast is shown and
		// the refresh stops.
		if(isFind && index != logDateList.size()-1)
		{
			isNextFlag = true;
			stringDate = logDateList.get(index+1);
			new ReadOrderListTask2(stringDate,1).start();
		}else{
			showMyCusttomToast(getString(R.string.noYesterdayLog),2000);
			tradinglogListView.stopRefresh();
			isNextFlag = false;
		}
		
	}
	
	/**
	 * 加载列表末尾记录在日志日期列表中相邻的下一个日期的日志数据，没有则结束加载更多
	 */
	final void LoadNextLog()
	{
		// Day at the tail of the list, the anchor for loading more.
		String latestDate = null;
		if(mTradingLogList != null && mTradingLogList.size()>0)
		{
			latestDate = mTradingLogList.get(mTradingLogList.size() - 1).getDateKey();
		}
		boolean isFind = false;
		int index = -1;
		if(logDateList != null && logDateList.size()>0)
		{
			for(int i=0;i<logDateList.size();i++)
			{
				if(logDateList.get(i).equals(latestDate))
				{
					isFind = true;
					index = i;
					break;
				}
			}
		}
		// Example: dates [D3, D2, D1] with D1 shown last (index 2) reads D2 and appends it. Index
		// 0 or an unlisted day ends load-more and hides the footer.
		if(isFind && index != 0)
		{
			if(!tradinglogListView.isFooterVisible())
			{
				tradinglogListView.showFooter();
				tradinglogListView.setLoadMoreEnabled(true);
			}
			stringDate = logDateList.get(index - 1);
			new ReadOrderListTask2(stringDate,2).start();
		}else{
			tradinglogListView.stopLoadMore();
			tradinglogListView.hideFooter();
			tradinglogListView.setLoadMoreEnabled(false);
		}
	}

	/**
	 * 按选中的日期重新检索日志
	 */
	final void LogInquire()
	{
		// The popup's calendar is set back to stringDate before the search reads it.
		if(inputPopup != null)
		{
			inputPopup.dismiss();
			inputPopup.selectCalendarDate(stringDate);
		}
		if(mTradingLogList != null)
		{
			// Shown days are cleared first, so the search result becomes the only day in the list.
			mTradingLogList.clear();
		}
		showProgressDialog();
		tradinglogListView.setLoadMoreEnabled(true);
		tradinglogListView.showFooter();
		// Cleared in onPostExecute when the read finishes on this screen.
		isInquireFlag = true;
		new ReadOrderListTask2(stringDate,0).start();
		if(tradinglogListView != null)
		{
			tradinglogListView.setSelection(0);
		}
	}

	public void refreshData()
	{
		// Passes the activity's list itself, so later changes to mTradingLogList need only another
		// notify.
		adapterLog.setData(mTradingLogList);
		adapterLog.notifyDataSetChanged();
	}
	
	@Override
	protected void onResume()
	{
		super.onResume();
		BambooTradingService.currentContext = this;
		// isThemeChanging is read here before resetButton clears it. The popup is dropped so
		// showInputMethod rebuilds it with the new theme's colours.
		if(isThemeChanging)
		{
			if(inputPopup != null && inputPopup.isShowing())
			{
				inputPopup.dismiss();
			}
			inputPopup = null;
			if(adapterLog != null)
			{
				adapterLog.notifyDataSetChanged();
			}else{
				adapterLog = new LogDayListAdapter();
				tradinglogListView.setAdapter(adapterLog);
				if(mTradingLogList != null)
				{
					adapterLog.setData(mTradingLogList);
					adapterLog.notifyDataSetChanged(); 
				}
			}
		}
		
		resetButton();
	}

	/**
	 *切换皮肤后恢复按钮
	 */
	private void resetButton() {
		// The flag is cleared on both the normal and the exception path, so theme handling runs
		// once per change.
		try {
			if (isThemeChanging) {
				if (ThemePrefs.getIntValue("theme", 1) != 1) {
					btn_title_left.updateIcon(R.drawable.ic_back_light);
					btn_title_left.setColorRes(R.color.color_orange_fc7f4d);
				} else {
					btn_title_left.updateIcon(R.drawable.ic_back);
					btn_title_left.setColorRes(R.color.color_orange);
				}
			}
			isThemeChanging = false;
		} catch (Exception e) {
			AppLogger.logException("交易日志界面切换皮肤后onResume时报错", e,false);
			isThemeChanging = false;
		}
	}

	@Subscribe(threadMode = ThreadMode.MAIN)
	public void onTradeRelatedEvent(RequestState event)
	{
		// Runs on the main thread. Only the trade-log update event with priority 0 reloads today's
		// date; with type 3 it only replaces a day already shown.
		if(event.getName().equals(AppConstants.EVENT_TRADE_LOG_UPDATE) && event.getPriority()==0)
		{
			new ReadOrderListTask2(DateUtils.currentDate(),3).start();
		}
	}
	
	public void showInputMethod()
	{
		// The popup is built once and reused; the date listener, the display and the calendar
		// selection are applied on every show.
		if(inputPopup == null)
		{
			View verifyCodeLayout = getLayoutInflater().inflate(R.layout.layout_input, null);
			inputPopup = new PanelHost(null,this, verifyCodeLayout, DeviceInfo2.displayMetrics,-1, 0,18);
		
            inputPopup.setBackgroundDrawable(new ColorDrawable(getResources().getColor(R.color.color_dark_646363)));
            inputPopup.setAnimationStyle(R.style.AnimationInputMethod);
            inputPopup.setOnDismissListener(new TradingLogDateDismissListener(this));
		}
            inputPopup.setDateListener(onSelectListener);
	        inputPopup.showInput(18, getWindow().getDecorView(), Gravity.BOTTOM, null, null, null, null, 0, -100000, null, null);
	        inputPopup.selectCalendarDate(stringDate);
	}

	/**
	 * 选中的日期赋值给mTextDate
	 * @param clickDate 选中的时间日期，格式为yyyy-MM-dd
	 */
	final void setTextDate(String clickDate)
	{
		// clickDate must be yyyy-MM-dd; it is split for the label and parsed to milliseconds for
		// the weekday.
		String [] dayString = clickDate.split("-");
		long date = DateUtils.parseMillis(clickDate,"yyyy-MM-dd");
		boolean isToday = false;
		// The date counts as today only when it equals the first entry of logDateList; an empty
		// list always gives the weekday label.
		if(logDateList.size()>0)
		{
			String latestDate = logDateList.get(0);
			if(latestDate.equals(clickDate))
			{
				isToday = true;
			}else{
				isToday = false;
			}
		}
		if(isToday)
		{
			mTextDate.setText(dayString[0] + getString(R.string.year) + dayString[1] + getString(R.string.month) + dayString[2] + getString(R.string.day) + "  今天");
		}else{
			mTextDate.setText(dayString[0] + getString(R.string.year) + dayString[1] + getString(R.string.month) + dayString[2] + getString(R.string.day) + "  星期" + DateUtils.weekdayOf(date));
		}
		
		// Also becomes the date for the next read, and the popup's calendar follows it.
		stringDate = clickDate;
		if(inputPopup != null)
		{
			inputPopup.selectCalendarDate(stringDate);
		}
		
		
	}
	
	@Override
	public void showLogoutDialog(FixLogoutResBean fixLogoutResBean)
			throws Exception {
		super.showLogoutDialog(fixLogoutResBean);
		// The dismiss listener is attached only when the dialog built by the parent class exists
		// and is showing.
		if(dialogLogout != null && dialogLogout.isShowing())
		{
			dialogLogout.setOnDismissListener(new TradingLogDismissListener(this));
		}
	}

}
