/*
 * Shows a settings screen where the user picks and orders the title-bar buttons for five screen
 * groups: market, detail, time-line, K-line and order. A tab index picks which string-array
 * resource and which preference key are in use. initData turns that resource into list rows, puts
 * saved selections first in their saved order and checks them. onSaveData writes the checked rows
 * back as a comma-joined key list. Saving happens on back when the data has changed, and on theme
 * changes. On back the screen may also post a FlagHolder event, and when the window gains focus it
 * can show a one-time prompt at the first unselected row.
 */
package com.dorrazo.bamboo.screen.activity;

import android.content.res.Configuration;
import android.graphics.Color;
import android.os.Bundle;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import app.draw.util.common.AppUtils;
import app.core.common.AppPrefs;
import app.common.log.AppLogger;
import app.serverip.ServerIpSelector;
import app.trade.util.TradeConditionSync;
import com.dorrazo.advanced.bambooutils.utils.CloudManager;
import com.dorrazo.advanced.bambooutils.utils.PromptConfig;
import com.dorrazo.advanced.bambooutils.utils.ThemePrefs;
import com.dorrazo.advanced.bambooutils.utils.TradeUtils;
import com.dorrazo.advanced.common.utils.DeviceInfo2;
import com.dorrazo.bamboo.R;
import com.dorrazo.bamboo.bizlogic.io.holder.FlagHolder;
import com.dorrazo.bamboo.common.util.MenuFunctionManager;
import com.dorrazo.bamboo.screen.common.CustomButtonWithAnimationBg;
import com.dorrazo.bamboo.screen.common.PopupManager;
import com.dorrazo.bamboo.screen.common.ScrollTabLayout;
import com.dorrazo.bamboo.screen.common.dynamiclistview.DynamicListView;
import com.dorrazo.bamboo.sets.CycleListAdapter;
import com.dorrazo.bamboo.trans.service.BambooTradingService;

import org.greenrobot.eventbus.EventBus;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;

/**
 * 自定义标题栏设置页面
 */
public class CustomTitleBarActivity extends BaseActivity{

    /**
     * Tag passed to every AppUtils and AppLogger log call in this screen.
     */
    String ACTIVITY_FLAG="CustomTitleBarActivity";

    CustomButtonWithAnimationBg btn_title_left;
    private FrameLayout actContent;
    //标题栏
    ScrollTabLayout tabLayout;
    /**
     * Ranges over 0 to 4, and the same index picks the resource array in initData and the
     * preference key in onSaveData.
     */
    int currentPosi=0;//记录当前所在的tab位置
    /**
     * Read on back to decide whether onSaveData runs before the screen closes.
     */
    boolean isDataChange=false;
    CycleListAdapter adapter ;
    private DynamicListView mListView;
    /**
     * Row maps shared with the adapter: each holds a label under Text1, a key under
     * customTitleBarKey, an optional customTitleBarNewFunction and an optional drawable id kept as
     * a string.
     */
    ArrayList<HashMap<String, String>> listData=new ArrayList<HashMap<String, String>>();
    /**
     * Raw entries of the current tab, each a comma-separated label, key and optional new-function
     * name.
     */
    private String [] curDatas;
    private Integer [] maxIdNums={3,4,4,4,2,};
    /**
     * Keys saved for the current tab, already split on commas, in the order the user arranged
     * them.
     */
    private String [] curSelIds;
    /**
     * One list per tab of the non-empty third fields, filled by initTabsData for the tab layout's
     * menu groups.
     */
    private ArrayList<ArrayList<String>> newFunctions=new ArrayList<>();

    /**
     * 返回 关闭当前页面 保存数据
     */
    final void clickKeyBackOrKeyDown() {
        // Saving runs before the event post below, because onSaveData is where watchSetChanged can
        // first become true.
        if (isDataChange) {
            onSaveData();
        }
        try {
            if(watchSetChanged){
                // watchSetChanged is only set by saves on tabs 1 to 4, so closing after editing
                // only the market tab posts nothing.
                EventBus.getDefault().post(new FlagHolder(true));
            }
            finishImpl();
            animationActivityGoBack();
        } catch (Exception e) {
            AppUtils.logAppendException(new StringBuilder(), ACTIVITY_FLAG, "_点击返回处理错误", e, false);
        }
    }

    /**
     * 获取标题栏名称
     */
    private ArrayList<String> getTabNames() {
        // The names come from a resource in resource order, so the tab order shown must match the
        // 0 to 4 cases used throughout this class.
        String[] custom_title_bar = getResources().getStringArray(R.array.custom_title_bar);
        return new ArrayList<>(Arrays.asList(custom_title_bar));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        AppUtils.logAppendString(AppUtils.newLoggedBuilder("GoPage|"), ACTIVITY_FLAG);
        super.onCreate(savedInstanceState);
        // When the process was restarted abnormally, setup stops here and tabLayout stays null,
        // which onConfigurationChanged checks for.
        if (isRestar()) { //进程异常启动
            return;
        }
        BambooTradingService.currentContext=this;
        TextView textView = (TextView) AppUtils.setLayoutAndFindView(this, R.layout.act_custom_title_bar, this,R.id.act_title);
        textView.setText(R.string.setCustomTitleBar);
        findViewById(R.id.title).setVisibility(View.VISIBLE);
        actContent = (FrameLayout) getWindow().getDecorView().findViewById(android.R.id.content);
        actContent.setBackgroundColor(getResources().getColor(R.color.contract_bg_color));

        btn_title_left=findViewById(R.id.act_title_left_btn);
        // Converts 10 dp to pixels; at density 2.0 the back icon gets 20 px of padding on each
        // side.
        int padding= (int) (DeviceInfo2.displayMetrics.density*10);
        btn_title_left.setupIcon(true,R.drawable.ic_back, R.color.color_orange,
                padding,padding,padding,padding,new CustomTitleBarBackClickListener(this));
        //设置页面返回按钮（若是浅色，则将左侧图标换成浅色亮主题的）
        if(ThemePrefs.getIntValue("theme",1)!=1) {
            btn_title_left.updateIcon(R.drawable.ic_back_light);
            btn_title_left.setColorRes(R.color.color_orange_fc7f4d);
        }
        ArrayList<String> tabNames = getTabNames();
        tabLayout = findViewById(R.id.scroll_tab);
        // Must run before setMenuGroups on the next line, which would otherwise receive the empty
        // list set at field initialisation.
        initTabsData();
        tabLayout.setMenuGroups(newFunctions, MenuFunctionManager.childAccountFunctionGroup);
        tabLayout.setUseThemeBackground(true);
        // The final 5 matches the five tab cases used by initData and onSaveData.
        tabLayout.setup( tabClickListener,DeviceInfo2.getDisplayMetrics2(CustomTitleBarActivity.this),tabNames,5);
        mListView= findViewById(R.id.ctba_listView);
        mListView.setDragEnabled(true);
        // Builds the list for currentPosi, which is still 0 here, so the market tab is shown
        // first.
        initData();
    }

    /**
     * 初始化控件对应的数据。
     * listData：listView的总体对应数据，
     * [ {Text1:xxx,customTitleBarKey:xxx,customTitleBarDrawable:xxx  },{....},....]
     * adapter：listView对应数据设置
     */
    final void initData(){
        try {
            // Any index outside 0 to 4 leaves curDatas and curSelIds from the previous call
            // unchanged.
            switch (currentPosi) {
                case 0://行情
                    curDatas= getResources().getStringArray(R.array.market_custom_title);
                    curSelIds=ServerIpSelector.appPrefs.getString("marketSelIDsSavekey","").split(",");
                    break;
                case 1://详情
                    curDatas= getResources().getStringArray(R.array.detail_custom_title);
                    curSelIds=ServerIpSelector.appPrefs.getString("detailSelIDsSavekey","").split(",");
                    break;
                case 2://分时
                    curDatas= getResources().getStringArray(R.array.tline_custom_title);
                    curSelIds=ServerIpSelector.appPrefs.getString("tlineSelIDsSavekey","").split(",");
                    break;
                case 3://k线
                    curDatas= getResources().getStringArray(R.array.kline_custom_title);
                    curSelIds=ServerIpSelector.appPrefs.getString("klineSelIDsSavekey","").split(",");
                    break;
                case 4://交易、下单
                    curDatas= getResources().getStringArray(R.array.order_custom_title);
                    curSelIds=ServerIpSelector.appPrefs.getString("tradeSelIDsSavekey","").split(",");
                    break;
            }
            // Cleared rather than replaced because the same list object is handed to each new
            // adapter.
            listData.clear();
            ArrayList<HashMap<String, String>> selectedItems=new ArrayList<>();
            ArrayList<HashMap<String, String>> unselectedItems=new ArrayList<>();
            for(String str:curDatas){
                HashMap<String,String> data=new HashMap<>();
                // Index 1 is read unconditionally, so an entry without a comma throws, and the
                // catch below logs it and leaves the list without a new adapter.
                String [] strs=str.split(",");
                String key = strs[1];
                data.put("Text1",strs[0]);
                data.put("customTitleBarKey",key);
                // Entries with only a label and a key carry no new-function marker.
                if (strs.length >= 3) {   //由于部分地方没有新功能的提示
                    if (!"".equals(strs[2])) {
                        data.put("customTitleBarNewFunction", strs[2]);//需要显示新功能时放入。
                    }
                }
                // A key that is not an integer throws here, which aborts the whole build for this
                // tab.
                int thisKey=Integer.valueOf(key);
                int currentTheme = ThemePrefs.getIntValue("theme", 1);
                // Any theme value other than 1 picks the _light drawable variant in every case
                // below.
                int icTheme =(currentTheme == 1) ? 1 : 0;
                int drawableId=0;
                switch (thisKey){
                    case 1:
                        drawableId= icTheme == 1 ?R.drawable.ic_search : R.drawable.ic_search_light ;
                        break;
                    case 3:
                        drawableId= icTheme == 1 ?R.drawable.ic_fast_order_empty : R.drawable.ic_fast_order_empty_light ;
                        break;
                    case 5:
                        drawableId= icTheme == 1 ?R.drawable.ic_menu_draw_line : R.drawable.ic_menu_draw_line_light ;
                        break;
                    case 26:
                        drawableId= icTheme == 1 ?R.drawable.ic_drawline_warning : R.drawable.ic_drawline_warning_light ;
                        break;
                    case 21:
                        drawableId= icTheme == 1 ?R.drawable.ic_menu_condi_normal : R.drawable.ic_menu_condi_normal_light ;
                        break;
                    case 19:
                        drawableId= icTheme == 1 ?R.drawable.ic_drawline_stoploss : R.drawable.ic_drawline_stoploss_light ;
                        break;
                    case 16:
                        drawableId= icTheme == 1 ?R.drawable.ic_open_and_stoploss : R.drawable.ic_open_and_stoploss_light ;
                        break;
                    case 8:
                        drawableId= icTheme == 1 ?R.drawable.ic_menu_warning : R.drawable.ic_menu_warning_light ;
                        break;
                    case 9:
                        drawableId= icTheme == 1 ?R.drawable.ic_menu_warning_mg : R.drawable.ic_menu_warning_mg_light ;
                        break;
                    case 22:
                        drawableId= icTheme == 1 ?R.drawable.ic_menu_stoplose_normal : R.drawable.ic_menu_stoplose_normal_light ;
                        break;
                    case 10:
                        drawableId= icTheme == 1 ?R.drawable.ic_menu_manage_draw_line_analysis : R.drawable.ic_menu_manage_draw_line_analysis_light ;
                        break;
                    case 4:
                        drawableId= icTheme == 1 ?R.drawable.ic_menu_drawline : R.drawable.ic_menu_drawline_light ;
                        break;
                    case 11:
                        drawableId= icTheme == 1 ?R.drawable.ic_menu_cycle : R.drawable.ic_menu_cycle_light ;
                        break;
                    case 12:
                        drawableId= icTheme == 1 ?R.drawable.ic_kline_flip : R.drawable.ic_kline_flip_light ;
                        break;
                    case 13:
                        drawableId= icTheme == 1 ?R.drawable.ic_index_modify : R.drawable.ic_index_modify_light ;
                        break;
                    case 14:
                        drawableId= icTheme == 1 ?R.drawable.ic_menu_restore_right : R.drawable.ic_menu_restore_right_light ;
                        break;
                    case 7:
                        drawableId= icTheme == 1 ?R.drawable.ic_menu_manage : R.drawable.ic_menu_manage_light ;
                        break;
                    case 15:
                        drawableId= icTheme == 1 ?R.drawable.ic_refresh_new : R.drawable.ic_refresh_new_light ;
                        break;
                    case 6:
                        drawableId= icTheme == 1 ?R.drawable.ic_menu_zixuan_add : R.drawable.ic_menu_zixuan_add_light ;
                        break;
                    case 2:
                        drawableId= icTheme == 1 ?R.drawable.ic_menu_24hour_news : R.drawable.ic_menu_24hour_news_light ;
                        break;
                    case 17:
                        drawableId= icTheme == 1 ?R.drawable.ic_menu_dorrazo_cloud : R.drawable.ic_menu_dorrazo_cloud_light ;
                        break;
                    case 18:
                        drawableId= icTheme == 1 ?R.drawable.ic_menu_futures_ring : R.drawable.ic_menu_futures_ring_light ;
                        break;
                    case 20:
                        drawableId= icTheme == 1 ?R.drawable.ic_menu_hide_line : R.drawable.ic_menu_hide_line_light ;
                        break;
                    case 25:
                        drawableId= icTheme == 1 ?R.drawable.ic_menu_day_tline : R.drawable.ic_menu_day_tline_light ;
                        break;
                    case 23:
                        drawableId = icTheme == 1 ? R.drawable.ic_menu_ranking : R.drawable.ic_menu_ranking_light;
                        break;
                    case 27:
                        drawableId = icTheme == 1 ? R.drawable.ic_menu_option_volatility : R.drawable.ic_menu_option_volatility_light;
                        break;
                    case 28:
                        drawableId = icTheme == 1 ? R.drawable.ic_spot_data : R.drawable.ic_spot_data_light;
                        break;
                    case -2:
                        drawableId= icTheme == 1 ?R.drawable.ic_ccpm_btn : R.drawable.ic_ccpm_btn_light ;
                        break;
                    case -1:
                        drawableId= icTheme == 1 ?R.drawable.ic_f10_nor : R.drawable.ic_f10_nor_light ;
                        break;
                }
                // Keys with no case above leave drawableId at 0, so the row gets no drawable entry
                // at all.
                if(drawableId!=0)
                data.put("customTitleBarDrawable",drawableId+"");

                boolean hasSelect=false;
                // A linear scan, so a resource key counts as selected only when it equals one of
                // the saved ids exactly as text.
                for(String id:curSelIds){//遍历搜索
                    if(key.equals(id)){
                        hasSelect=true;
                        break;
                    }
                }
                if(hasSelect){
                    selectedItems.add(data);
                }else{
                    unselectedItems.add(data);
                }
            }
            //按已选顺序排列
            for(String str:curSelIds){
                for(HashMap<String, String> map:selectedItems){
                    String id= map.get("customTitleBarKey");
                    if(id!=null&& id.equals(str)){
                        listData.add(map);
                        break;
                    }
                }
            }
            // Index of the first unselected row; in the example above it is 2, and showMiniToast
            // anchors its prompt there.
            unSelectPosition=listData.size();
            listData.addAll(unselectedItems);
            adapter = new CycleListAdapter(this, listData, R.layout.list_zixuanmanage_item_drag, mListView,"customTitle");
            adapter.setDragEnabled(false);
            // Tells showMiniToast to anchor on ll_item rather than the checkbox layout.
            isHasCheckBox=false;
            // Checks the first positions of the list, which works because the selected rows were
            // placed at the top just above.
            for (int i = 0; i < selectedItems.size(); i++) {
                adapter.ChangeCheckStatus(i);
            }
            mListView.setAdapter(adapter);
            // The listeners are rebuilt with each adapter, so every call to initData rewires the
            // list completely.
            mListView.setSwapListener(new ListSwapListener(this));
            adapter.setCallback(new CustomTitleBarDataListener(this));
            mListView.setOnItemClickListener(new CustomTitleBarItemClickListener(this));
        } catch (Exception e) {
            AppUtils.logAppendException(new StringBuilder(), ACTIVITY_FLAG, "_初始化数据错误:", e, false);
        }
    }

    /**
     * For each tab, collects the non-empty third fields of its resource entries. Entries A,1,x and
     * B,2 give the list holding only x, and the lists are added in tab order 0 to 4.
     */
    private void initTabsData() {
        newFunctions=new ArrayList<>();
        for(int i=0;i<5;i++){
            String [] datas=null;
        switch (i) {
                case 0://行情
                    datas=  getResources().getStringArray(R.array.market_custom_title);
                    break;
                case 1://详情
                    datas= getResources().getStringArray(R.array.detail_custom_title);
                    break;
                case 2://分时
                    datas= getResources().getStringArray(R.array.tline_custom_title);
                    break;
                case 3://k线
                    datas= getResources().getStringArray(R.array.kline_custom_title);
                    break;
                case 4://交易、下单
                    datas= getResources().getStringArray(R.array.order_custom_title);
                    break;
            }
            ArrayList<String> functionName=new ArrayList<>();
            // datas cannot be null here because the loop only visits indexes 0 to 4, each of which
            // has a case.
            int length=datas.length;
            for(int index=0;index<length;index++){
                String [] strs=datas[index].split(",");
                if(strs.length>=3&&!"".equals(strs[2])){
                    functionName.add(strs[2]);
                }
            }
            newFunctions.add(functionName);
        }
    }

    /**
     * Per-instance flag, so the usage count below is logged at most once for each time this screen
     * is opened.
     */
    private boolean hasRecordFuncTimes=false;
    /**
     * 保存当前标签页选中的标题栏项，并记录功能使用次数
     * */
    protected void onSaveData() {
        try {
            if (AppPrefs.isPrefsReady()) {
                // Saving the market tab alone does not set the flag, so back posts no event for
                // it.
                if(currentPosi>0){
                    watchSetChanged=true;
                }
                String selectKey="";
                switch (currentPosi){
                    case 0:
                        selectKey="marketSelIDsSavekey";
                        break;
                    case 1://详情
                        selectKey="detailSelIDsSavekey";
                        break;
                    case 2://分时
                        selectKey="tlineSelIDsSavekey";
                        break;
                    case 3://k线
                        selectKey="klineSelIDsSavekey";
                        break;
                    case 4://交易下单
                        selectKey="tradeSelIDsSavekey";
                        break;
                }
                // Reads getCheckedItems twice; a null result counts as zero checked, which saves
                // an empty key string.
                int checkNum=adapter.getCheckedItems()==null?0:adapter.getCheckedItems().size();
                String keysStr="";
                for(int i=0;i<checkNum;i++){
                    // Takes the first checkNum rows in list order rather than the checked rows
                    // themselves, so this relies on checked rows being kept at the top. Items 5,
                    // 1, 3 with two checked save 5,1.
                    String keyTemp=adapter.getmItems().get(i).get("customTitleBarKey");
                    if(keyTemp!=null){
                        if("".equals(keysStr)){
                            keysStr+=keyTemp;
                        }else{
                            keysStr+=","+keyTemp;
                        }
                    }
                }
                // Overwrites the key for the current tab only; the other tabs keep whatever was
                // saved for them before.
                AppPrefs.saveStringPref(selectKey, keysStr);
                CloudManager.setRemindFlag(2, true);
            }
                //仅记录一次 自定义标题栏 界面按 功能项使用次数根据功能项进行记录
                //注：所有对该功能项的操作 都视为一次使用
               if(!hasRecordFuncTimes) {
                   TradeConditionSync.logFuncTimes(130);
                   hasRecordFuncTimes = true;
               }
        } catch (Exception e) {
            AppUtils.logAppendException(new StringBuilder(), ACTIVITY_FLAG, "_保存数据错误", e, false);
        }
    }


    /**
     * Created as the instance is built and reused for every setup call, so tab selection always
     * goes through the same listener.
     */
    ScrollTabLayout.TabSelectListener tabClickListener=new TabSelectListener3(this);

    /**
     * Read in clickKeyBackOrKeyDown and set only in onSaveData.
     */
    private boolean watchSetChanged=false;//记录设置是否有修改，返回时需发送通知
    @Override
    public void onResume() {
        super.onResume();
        BambooTradingService.currentContext=this;
        // On a theme change, saving first keeps the user's current checks, because initData
        // rebuilds the rows from saved preferences with icons for the new theme.
        if(isThemeChanging){
            onSaveData();
            initData();
            adapter.loadThemeColors();
            adapter.notifyDataSetChanged();
            tabLayout.loadThemeColors();
            tabLayout.applyIndicatorColors();
            // Restores the highlighted tab before setup redraws the tabs, so the tab shown still
            // matches currentPosi.
            tabLayout.setSelectedAndPrevious(currentPosi,currentPosi);
            tabLayout.setup(tabClickListener,DeviceInfo2.getDisplayMetrics2(CustomTitleBarActivity.this),getTabNames(),5);
        }
        // Must come after the block above because resetButton clears isThemeChanging.
        resetButton();
    }

    /**
     * 主题改变 改变 按钮 背景及字体颜色
     * */
    private void resetButton() {
        try {
            // Only swaps the back icon and list selector when a theme change is pending; otherwise
            // it just clears the flag.
            if (isThemeChanging) {
                if (ThemePrefs.getIntValue("theme", 1) !=1) {
                    btn_title_left.updateIcon(R.drawable.ic_back_light);
                    btn_title_left.setColorRes(R.color.color_orange_fc7f4d);
                    mListView.setSelector(R.drawable.selector_item_multiple_select_light);
                } else {
                    btn_title_left.updateIcon(R.drawable.ic_back);
                    btn_title_left.setColorRes(R.color.color_orange);
                    mListView.setSelector(R.drawable.selector_item_multiple_select);
                }
            }
            isThemeChanging = false;
        }catch (Exception e){
            AppLogger.logException("自定义标题栏界面切换皮肤后onResume时报错",e,false);
            // Cleared here too, so a failure does not make every later onResume repeat the theme
            // rebuild.
            isThemeChanging = false;
        }
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) { //横竖屏切换
        super.onConfigurationChanged(newConfig);
        // Null when onCreate returned early on an abnormal restart, so rotation would otherwise
        // fail.
        if(tabLayout!=null) {
            ArrayList<String> tabNames = getTabNames();
            tabLayout.setup(tabClickListener, DeviceInfo2.getDisplayMetrics2(CustomTitleBarActivity.this), tabNames, 5);
        }
    }
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // 4 is KeyEvent.KEYCODE_BACK, so the hardware back key takes the same save-and-close path
        // as the title back button.
        if (keyCode == 4) {
            clickKeyBackOrKeyDown();
            AppUtils.logAppendStrings(AppUtils.appendAndLogDebug(new StringBuilder(), ACTIVITY_FLAG, "_HB", "Command|"), ACTIVITY_FLAG, "_HB");
            // Consumes the event so the default back handling does not finish the activity a
            // second time.
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }
    /**
     * Set by initData to the number of rows selected at load time.
     */
    private int unSelectPosition=0;
    /**
     * Set to false by each initData call, which makes showMiniToast anchor on the row's ll_item
     * view.
     */
    private boolean isHasCheckBox=false;

    /**
     * 展示设置更多功能的小提示
     */
    private void showMiniToast() {
        PopupManager manager = new PopupManager(this, null);
        int currentTheme = ThemePrefs.getIntValue("theme", 1);
        int iconId= (currentTheme == 1) ? R.drawable.ic_prompt_red_up_3
                : R.drawable.ic_prompt_red_up_3_light;
        // Converts 4 dp to pixels; at density 3.0 this is 12 px.
        int padding=(int)( DeviceInfo2.displayMetrics.density*4);
        TextView textView=new TextView(this);
        textView.setText(getString(R.string.tip_finger_login));
        TradeUtils.setTextSize(textView,15);
        textView.setGravity(Gravity.CENTER);
        textView.setTextColor(Color.WHITE);
        textView.setPadding(padding,padding,padding,padding);
        textView.getPaint();
        int firstVisibleItem = mListView.getFirstVisiblePosition();
        // When every row is selected there is no unselected row to anchor the prompt to, so
        // nothing is shown.
        if(unSelectPosition==mListView.getCount())return;
        // getChildAt indexes only the visible children, so the list position is shifted by the
        // first visible one; a row scrolled off screen gives null and no prompt.
        View itemView = mListView.getChildAt(unSelectPosition-firstVisibleItem);
        if(itemView!=null) {
            View targetView;
            if(isHasCheckBox){ // 显示勾选框时
                targetView=itemView.findViewById(R.id.item_checkb_layout);
            }else{
                targetView=itemView.findViewById(R.id.ll_item);
            }
            if(targetView!=null) {
                // At density 3.0 this gives a 75 px horizontal offset and, with h below, a 24 px
                // upward shift, since -h is passed.
                int xOffset = (int) (25 * DeviceInfo2.displayMetrics.density);// 视图相对于X 轴的偏移值，单位像素
                    int h = (int) (8 * DeviceInfo2.displayMetrics.density);// 视图相对于Y 轴的偏移值，单位像素
                    manager.showPopup(0, -1, getString(R.string.setMoreCustomTitleBar), targetView
                            , "SetMoreFunction", xOffset, -h, iconId, true, 0);
                    // Records the prompt under the same key that onWindowFocusChanged checks
                    // before calling this method.
                    PromptConfig.markPromptShown("SetMoreFunction");
                }
            }

    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
         super.onWindowFocusChanged(hasFocus);
        // Runs on both gaining and losing focus; only the prompt check decides whether
        // showMiniToast is called.
        if( PromptConfig.shouldShowPrompt("SetMoreFunction")){
            showMiniToast();
        }
    }

    @Override
    public void showMyCusttomToast(String msg, int timeInterval) {
        // Routes this screen's short messages through TradeUtils.showMinMessage, passing the
        // caller's message and time interval unchanged.
        TradeUtils.showMinMessage(0, this, msg, timeInterval, 0);
    }

}
