/*
 * Lets the user pick a futures company: a location list and, beside it, the companies for the
 * selected location, both loaded from ContractCache. Tapping a location stores its index in
 * selectLocationPosition, reloads the company list and redraws the location rows so the highlight
 * moves. Tapping a company opens TradingLoginActivity with that company's name and id, then closes
 * this screen. A title search box has its own result list; when a search is open, the back key
 * closes it and animates the back button and that list through performAnimate. Static helpers
 * write the last chosen company index and append companies to the stored history string in
 * ServerIpSelector.appPrefs.
 */
package com.dorrazo.bamboo.screen.activity;

import android.animation.ValueAnimator;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import app.serverip.ServerIpSelector;
import app.serverip.ContractCache;
import pinyin.PinyinConverter;
import com.dorrazo.advanced.bambooutils.utils.ThemePrefs;
import com.dorrazo.advanced.bambooutils.utils.TradeUtils;
import com.dorrazo.advanced.common.utils.DeviceInfo2;
import com.dorrazo.advanced.communication.trade.struct.FutureInterfaceBean;
import com.dorrazo.bamboo.R;
import com.dorrazo.bamboo.bizlogic.data.CompanyItem;
import com.dorrazo.bamboo.bizlogic.data.LocationItem;
import com.dorrazo.bamboo.bizlogic.io.SearchItem;
import com.dorrazo.bamboo.common.baseextend.CrashHandler;
import com.dorrazo.bamboo.common.cache.LogConstants;
import com.dorrazo.bamboo.common.log.LogUtil;
import com.dorrazo.bamboo.screen.common.CustomButtonWithAnimationBg;
import com.dorrazo.bamboo.screen.common.SearchListAdapter;
import com.dorrazo.bamboo.screen.common.TitleSearchLayout;
import com.dorrazo.bamboo.trans.service.BambooTradingService;

import java.util.ArrayList;
import java.util.List;

/**
 *	@className		AgencyActivity.java
 *	@description	登录期货公司
 * 
 */
public class AgencyActivity extends BaseActivity {
	
	/**
	 * Tag used for page-flow logging in onCreate and handed to SearchListAdapter.
	 */
	String ACTIVITY_FLAG = "Q";
	
	TitleSearchLayout tLayout;
	//自定义的快速检索的adapter
	SearchListAdapter searchAdapter;
	ListView searchlistView;
	///
	LinearLayout layout;
	List companyLst;
	List locationLst;
	/// 动画效果
	private ValueAnimator valueAnimator;
	private View layoutTop;
	CustomButtonWithAnimationBg btn_back;
	private ListView locationListView;
	private ListView companylistView;
	private TextView emptyPrompt;
	private ArrayList compIdArry;
	private List loginCompanies;

	/**
    * 汉字转换成拼音的类
    */
   private PinyinConverter characterParser;

	List loginCompanys;
	
	/**
	 * Static, so every instance shares these; onKeyDown uses them as animation targets, and both
	 * start at 0.
	 */
	static int searchListHeight;
	static int backWidth = 0;

	boolean setData = false;
	
	/**
	 * Built during field initialisation with a reference to this activity, so they exist before
	 * onCreate attaches them.
	 */
	private AdapterView.OnItemClickListener locationOnItemClickListener = new LocationListViewOnItemClickListener(this);
	private AdapterView.OnItemClickListener companyItemClickListener = new AgencyListViewOnItemClickListener(this);
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		ACTIVITY_FLAG = ACTIVITY_FLAG;
		LogUtil.prepareLog();
		LogUtil.log(LogConstants.MODULE, LogConstants.PAGE_FLOW, ACTIVITY_FLAG);
		super.onCreate(savedInstanceState);
		
		// When isRestar() is true, setup stops here, so views, lists and listeners stay unset for
		// this instance.
		if (isRestar()) {
			return;
		}
		
		CrashHandler.register(this);
		
		// Also set again in onResume, so the service always points at whichever screen is in
		// front.
		BambooTradingService.currentContext = this;
		
		// Must run before setContentView, as Android rejects window features requested after
		// content is set.
		this.requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.act_agency);
		emptyPrompt = (TextView)findViewById(R.id.empty_prompt);
		
		locationListView = (ListView)findViewById(R.id.list_location);
		locationListView.setOnItemClickListener(locationOnItemClickListener);
		// Can be null; refreshCompanyList and LocationListAdapter.getCount both check for that.
		locationLst = ContractCache.getLocationList(AgencyActivity.this);
		//已登录的期货公司id
		compIdArry = TradeUtils.getSpinnerCompanyNames(0);
		
		/// 背景。
		layout = (LinearLayout) findViewById(R.id.act_linear); 
		// selectLocationPosition is still 0 here because field initialisers run before onCreate,
		// so the first location is highlighted and its companies are listed.
		locationListView.setAdapter(new LocationListAdapter(this));
		companylistView = (ListView) findViewById(R.id.list_agency);
		companylistView.setOnItemClickListener(companyItemClickListener);
		refreshCompanyList(selectLocationPosition);
		layoutTop = findViewById(R.id.title);
		layoutTop.setVisibility(View.VISIBLE);
		
		btn_back = (CustomButtonWithAnimationBg)findViewById(R.id.act_title_left_btn);
		//**********快速检索**********
		searchlistView = (ListView)findViewById(R.id.act_listview);
		searchAdapter = new SearchListAdapter(this, ACTIVITY_FLAG);
		tLayout = (TitleSearchLayout)findViewById(R.id.search_view);
		EditText editText = (EditText)tLayout.findViewById(R.id.search_edit);
		editText.setHint(R.string.agency_title);
		tLayout.setVisibility(View.VISIBLE);
		
		// Converts 10 dp to pixels; at density 3.0 that is 30 px on each side of the icon.
		int padding = (int)((DeviceInfo2.displayMetrics.density) * 10.0f);
		btn_back.setupIcon(true, R.drawable.ic_back, R.color.color_orange, padding, padding, padding, padding ,new AgencyBackClickListener(this));
		// A missing theme value reads as 1; any other value switches to the light icon and the
		// alternate orange.
		if(ThemePrefs.getIntValue("theme", 1) != 1){
			btn_back.updateIcon(R.drawable.ic_back_light);
			btn_back.setColorRes(R.color.color_orange_fc7f4d);
		}
		
		// 切换后退的关闭和打开状态
		tLayout.setCancelCallback(new AgencySearchStartCallback(this));

		// 快速检索的后退键监听
		tLayout.setSearchCallback(new AgencySearchBackCallback(this));
		//快速检索的列表监听
		searchlistView.setOnItemClickListener(new AgencySearchItemClickListener(this));

	}
	
	/**
	 * 根据动画的起始大小，改变指定控件的大小
	 * property表示改变控件的宽度还是高度
	 * changeValue表示动画时长
	 */
	final void performAnimate(final View target,final int start,final int end,final String property, final int changeValue) {
        // On the first call the animation starts from the given start value. Later calls use a
        // new animator of their own and start from the view's current size, so a reversed animation
        // picks up where the previous one is.
        int startValue = 0;
        ValueAnimator valueAnimator;
        // Only the first call stores its animator in the field, and nothing here clears it. On
        // later calls a property other than "width" or "height" leaves startValue at 0.
        if (AgencyActivity.this.valueAnimator != null) {
            valueAnimator = ValueAnimator.ofInt(1, 100);
            // 已有动画时从控件当前大小开始
            if (property.equals("width")) {
				startValue = target.getWidth();
			} else if (property.equals("height")) {
				startValue = target.getHeight();
			}
        } else {
        	valueAnimator = ValueAnimator.ofInt(1, 100);
        	AgencyActivity.this.valueAnimator = valueAnimator;
        	startValue = start;
        }
        valueAnimator.addUpdateListener(new AgencySizeAnimatorListener(this,property,target,startValue,end));
        // Duration is in milliseconds; onKeyDown passes 200 for the button and 300 for the search
        // list.
        valueAnimator.setDuration((long) changeValue).start();
    }
	
	
	/**
	 * Wraps each company in a SearchItem for quick search. Every element must be a
	 * FutureInterfaceBean, or the casts throw ClassCastException.
	 */
	final List companyToSearchItem(List src)
	{
		List retValue = new ArrayList<SearchItem>();
		// The converter is fetched on every call and kept in the field.
		characterParser = PinyinConverter.getInstance(this);
		for(int i = 0;i < src.size();i++)
			{
			SearchItem item = new SearchItem();
			item.setCid(((FutureInterfaceBean)src.get(i)).getFutureId());
			// Pinyin is built only from the text before the first "_": for "ABC_x" the pinyin uses
			// "ABC", while strName keeps "ABC_x". A name with no "_" is used whole.
			String tempStr =((FutureInterfaceBean)src.get(i)).getFutureCName().split("_")[0];//显示公司名字
			item.setPyName(characterParser.getPinyin(tempStr));
			item.setPyHeadName(characterParser.getInitials(tempStr));
			item.setStrName(((FutureInterfaceBean)src.get(i)).getFutureCName());
			item.setObject((FutureInterfaceBean) src.get(i));
			retValue.add(item);
			}
		return retValue;
	}
	
	/**
	 * 获取已经登录过的期货公司，按逆序返回
	 */
	final List getLoginCom()
	{ //登陆列表
		// Matches each stored id against TradingLoginActivity.allCompanies, in compIdArry order,
		// and adds every company with an equal id, so duplicate ids in allCompanies give duplicate
		// entries.
		ArrayList<FutureInterfaceBean> allLoginCompanies=new ArrayList<FutureInterfaceBean>();
		// The field is replaced on each call, and the method returns this same field.
		loginCompanies=new ArrayList<FutureInterfaceBean>();
		// compIdArry needs at least one element, or get(0) throws. A first id of "-9" gives an
		// empty result.
		if(((String)compIdArry.get(0)).equals("-9"))
			{
			loginCompanies.clear();
			}else{
				for(int i=0;i<compIdArry.size();i++)
					{
					for(int j=0;j<TradingLoginActivity.allCompanies.size();j++)
						{
						if(((FutureInterfaceBean)TradingLoginActivity.allCompanies.get(j)).getFutureId().equals(((String)compIdArry.get(i)).toString())){
							allLoginCompanies.add((FutureInterfaceBean)TradingLoginActivity.allCompanies.get(j));
							}
						}
					
				}
		}
		// Copies in reverse, so ids [a, b] come back as companies [b, a].
		for(int i = allLoginCompanies.size()-1; i >= 0; i--)
			{
			loginCompanies.add(allLoginCompanies.get(i));
			}
		
		return loginCompanies;
	}
	
	public void onResume(){
		super.onResume();
		// CommonCycleSettingActivity also writes this field, so it is restored whenever this
		// screen comes back to the front.
		BambooTradingService.currentContext = this;
	}
	
	public boolean onKeyDown(int keyCode,KeyEvent e)
	{
		boolean onKeyDownFlag=false;
		// Only the first back press is handled here; auto-repeats (repeat count above 0) go to the
		// superclass.
		if(keyCode==KeyEvent.KEYCODE_BACK&&e.getRepeatCount()==0)
		{
			// With the search open, the search closes, the button grows from 0 to backWidth and
			// the list shrinks from searchListHeight to 0. Returning true keeps the activity from
			// finishing.
			if(tLayout.isActive())
			{	tLayout.closeSearch();	
				performAnimate(btn_back,0,backWidth, "width",200);
				performAnimate(searchlistView,searchListHeight,0, "height",300);
				onKeyDownFlag = true;
			} else {
				
				onKeyDownFlag = super.onKeyDown(keyCode, e);
			}
		} else {
			onKeyDownFlag = super.onKeyDown(keyCode, e);
		}
		return onKeyDownFlag;
	}	
	
	/**
	 * loc indexes locationLst and must be in range. That location's id is looked up again in
	 * ContractCache to get its companies.
	 */
	public void refreshCompanyList(int loc)
	{
		if(locationLst == null){
			LogUtil.log(LogConstants.MODULE, LogConstants.LEVEL_ERROR, "地区列表为null:refreshCompanyList");
			return;
		}
		companyLst = ContractCache.getLocation(AgencyActivity.this,((LocationItem)locationLst.get(loc)).getId()).getCompanyList();
		// An empty company list shows the empty prompt; otherwise the prompt is hidden.
		if(companyLst.size() == 0)
		{
			emptyPrompt.setVisibility(View.VISIBLE);
		}else{
			emptyPrompt.setVisibility(View.GONE);
		}
		// ArrayAdapter shows each item's toString() in list_item_agency rows.
		ArrayAdapter<String>  companyListAdapter = new ArrayAdapter<String> (AgencyActivity.this, R.layout.list_item_agency, companyLst);	
		companylistView.setAdapter((ArrayAdapter)companyListAdapter);
	}
	
	/**
	 * Read by LocationListAdapter.getView to decide which row is highlighted.
	 */
	int selectLocationPosition = 0; 
	
	public   void finish() {
		super.finish();
		// Runs the back transition after the superclass has finished the activity.
		animationActivityGoBack();
	}
	
	/**
	 * Stores position under a key chosen by account type, and always under the general key too.
	 * For accType "4" and position 2, both spinComponySelectedGOLDer and spinComponySelected
	 * become 2. commit() writes synchronously.
	 */
	public static void saveLastCompony(FutureInterfaceBean company,int position) {
		SharedPreferences.Editor editor = ServerIpSelector.appPrefs.edit();
		String logMsg = "AgencyActivity.saveLastCompony保存最后一个期货公司[accType:"+company.getAccType()+"]:"+position;
		if("1".equals(company.getAccType())){//company.f()=1  外盘
			editor.putInt("spinComponySelectedOuter", position);
			
		}else if("4".equals( company.getAccType())){//company.f()=4  GOLD
			editor.putInt("spinComponySelectedGOLDer", position);
			
		} else{
			editor.putInt("spinComponySelectedIner", position);//其他内盘
		}
		editor.putInt("spinComponySelected", position);
		editor.commit();
		
	}
	
	/**
	 * History is one comma-separated string of id,name pairs. With id 8 named "X" it goes from ""
	 * to "8,X", then gains ",9,Y" for a second company. A company whose id is already listed adds
	 * nothing. Either way the list is read back fresh.
	 */
	public static ArrayList addOneCompanyToHistory(FutureInterfaceBean company) {
		if(!TradeUtils.getSpinnerCompanyNames(0).contains(company.getFutureId()) ){
	
		SharedPreferences.Editor editor = ServerIpSelector.appPrefs.edit();
		String temp = ServerIpSelector.appPrefs.getString("spinComponyNames", "");
		String logBefore = "AgencyActivity.saveLastCompony添加一个期货公司,添加前:"+temp;
		if(temp.equals("")){
			temp = company.getFutureId() + "," + company.getFutureCName();			
		}else{
			temp = temp + ","+company.getFutureId()+","+company.getFutureCName();			
		}

		editor.putString("spinComponyNames", temp);
		editor.commit();
		String logAfter = "AgencyActivity.saveLastCompony添加一个期货公司,添加后:"+temp;
		} else {
			String logExists = "AgencyActivity.saveLastCompony添加一个期货公司,此公司已存在不用添加:"+company.toString();
		}
		return TradeUtils.getSpinnerCompanyNames(0);
	}

	/**
	 * 地区listView的条目监听事件
	 */
	final class LocationListViewOnItemClickListener implements AdapterView.OnItemClickListener {
		final AgencyActivity activity;

		LocationListViewOnItemClickListener(AgencyActivity activity) {
			this.activity=activity;
		}
		
		public void onItemClick(AdapterView parent,View view,int position,long id) {
			
			// Tapping the row that is already selected does nothing, so the company list is not
			// rebuilt.
			if(activity.selectLocationPosition == position)
				return;
			
			activity.selectLocationPosition = position;
			activity.refreshCompanyList(position);
			//刷新ListView，主要是更新选中的item
			((BaseAdapter) parent.getAdapter()).notifyDataSetChanged();
		}
	}
	
	/**
	 * 地区listView的Adapter
	 */
	public class LocationListAdapter extends BaseAdapter {
			
		final AgencyActivity agencyActivity;
		
		public LocationListAdapter(AgencyActivity activity) {
			agencyActivity=activity;
			// Theme colours are read once here; a theme change later does not affect an existing
			// adapter.
			int theme_default = ThemePrefs.getIntValue("theme", 1);
			if (theme_default == 1){
				itemSelectedBgColor = activity.getResources().getColor(R.color.color_orange);
				itemSelectedTextColor = activity.getResources().getColor(R.color.color_white_f0f0f0);
				selector = R.drawable.selector_list_item_location;
				itemNormalTextColor = activity.getResources().getColor(R.color.agency_list_text);
			} else {
				itemSelectedBgColor = activity.getResources().getColor(R.color.color_orange_fc7f4d);
				itemSelectedTextColor = activity.getResources().getColor(R.color.color_dark_414141);
				selector = R.drawable.selector_list_item_location_light;
				itemNormalTextColor = activity.getResources().getColor(R.color.color_dark_414141);
				
			}
		}
		
		public int getCount() {
		   if (agencyActivity.locationLst == null)
		   	return 0;
			return agencyActivity.locationLst.size();
		}
  
		public Object getItem(int position)
		{
			// Returns the boxed position, not the LocationItem.
			return Integer.valueOf(position);
		}
  
		public long getItemId(int position)
		{
			return position;
		}
  
		public View getView(int position, View convertView, ViewGroup parent)
		{
		
			// Rows 0 and 1 are always inflated fresh, even when a recycled view is offered; other
			// rows reuse convertView when one is given.
			if((convertView==null)||(position==0)||(position==1)) {
				convertView=agencyActivity.getLayoutInflater().inflate(R.layout.list_item_location,null);
			}
			
			TextView itemView = (TextView)convertView;
			// The selected row gets solid colours; every other row gets the selector drawable and
			// the normal text colour.
			if(position == agencyActivity.selectLocationPosition) {
				itemView.setBackgroundColor(itemSelectedBgColor);
			    itemView.setTextColor(itemSelectedTextColor);
			} else {
				itemView.setBackgroundResource(selector);
				itemView.setTextColor(itemNormalTextColor);
			}
			
			((TextView)convertView).setText(((LocationItem)agencyActivity.locationLst.get(position)).toString());

			return convertView;
		}
		
		private int selector;
		private int itemSelectedTextColor;
		private int itemSelectedBgColor;
		private int itemNormalTextColor;
	}
	
	/**
	 * 期货公司listView条目监听事件
	 */
	final class AgencyListViewOnItemClickListener implements AdapterView.OnItemClickListener {
		final AgencyActivity activity;
	   
		AgencyListViewOnItemClickListener(AgencyActivity activity) {
			this.activity=activity;
		}
		@Override
		public void onItemClick(AdapterView parent,View view,int position,long id)
		{
			// position indexes the companyLst that backs the adapter at the time of the tap.
			if (activity.companyLst == null) {
				return;
			}
			CompanyItem company = (CompanyItem)activity.companyLst.get(position);
			
			// The company's toString() goes under "companys" and its id under "companyId".
			// Finishing afterwards removes this screen from the back stack.
			Intent intent = new Intent(activity, TradingLoginActivity.class);
			Bundle bundle = new Bundle();
			bundle.putString("companys", company.toString());
			bundle.putString("companyId", company.getId());
			intent.putExtras(bundle);
			activity.startActivity(intent);
			activity.finish();
		}
	}
}
