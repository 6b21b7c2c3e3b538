/*
 * Shows the warnings that have already been triggered as a sortable list, built from the shared
 * WarningManager.triggeredList. onCreate sets up the title buttons, then initSort reads the saved
 * sort column and direction, then initView builds the adapter. Rows come from
 * prepareWarningHasDoneData, which must run after initSort because it sorts by the fields initSort
 * fills in. The same method runs again whenever a warning-trigger event arrives, so the list stays
 * current while the screen is open. Theme preference 1 selects one icon set and any other value
 * selects the light set, both at creation and after a theme change.
 */
package com.dorrazo.bamboo.screen.activity;

import android.content.res.Configuration;
import android.os.Bundle;
import android.text.SpannableString;
import android.text.method.LinkMovementMethod;
import android.view.KeyEvent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.dorrazo.advanced.bambooutils.utils.ThemePrefs;
import com.dorrazo.advanced.bambooutils.utils.TradeUtils;
import com.dorrazo.advanced.common.constants.AppConstants;
import com.dorrazo.advanced.common.utils.DeviceInfo2;
import com.dorrazo.advanced.communication.market.struct.ContractBean;
import com.dorrazo.bamboo.R;
import com.dorrazo.bamboo.bizlogic.io.PriceWarningHasDoneBean;
import com.dorrazo.bamboo.common.baseextend.CrashHandler;
import com.dorrazo.bamboo.common.util.MapSortComparator;
import com.dorrazo.bamboo.common.util.MarketChangeManager;
import com.dorrazo.bamboo.common.util.WarningManager;
import com.dorrazo.bamboo.screen.common.CustomButtonWithAnimationBg;
import com.dorrazo.bamboo.screen.common.wheel.WarningContractAdapter;
import com.dorrazo.bamboo.screen.view.MyHorizontalScrollView;
import com.dorrazo.bamboo.trans.option.BambooUtil;
import com.dorrazo.bamboo.trans.option.MyApplication;
import com.dorrazo.bamboo.trans.service.BambooTradingService;
import app.draw.util.common.AppUtils;
import app.common.log.AppLogger;
import app.channel.dialog.DialogUtil;
import app.market.option.HiddenMarketFilter;
import app.market.option.MabiaoManager;
import app.quote.bean.BundleRequest;
import c.h.c.c.bridge.DateUtils;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedHashMap;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

@BindEventBus
public class ManageHasDoneWarningContractsActivity extends BaseActivity {

    private final String ACTIVITY_FLAG = "ManageHasDoneWarningContractsActivity";
    private ListView lvHasDone;
    private FrameLayout actContent;
    private TextView promptText;
    WarningContractAdapter adapterForExpandList;
    private CustomButtonWithAnimationBg btn_title_left, btn_kline_title_right;
    /**
     * Map key under which each real row stores its contract id; filler rows never get this key.
     */
    private String CONTRACT_ID_KEY = "idKey";
    /**
     * Drawable ids for the ascending and descending header markers, chosen by theme in initSort.
     */
    int headBgResAsc, headBgResDesc;
    /**
     * sortColumn and sortType are the MapSortComparator arguments, and saveOrderInfo persists them
     * as "column,type"; preClickColumn starts equal to sortColumn.
     */
    String sortColumn = "", sortType = "", preClickColumn = "";
    boolean sortDesc = true;
    /**
     * Handles the clickable link that initView embeds in the prompt text.
     */
    View.OnClickListener onClickListenerLookReason = new ManageWarningContractsClickListener(this);
    private static final String COLUMN_TOUCHING_TIME = "Text1";
    private static final String COLUMN_CONTRATE_NAME = "Text2";

    private static boolean IS_FIRST_SHOW_HAS_DONE_LIST = true;

    /**
     * Added to MarketChangeManager in onCreate.
     */
    private MarketChangeManager.UpdateListener listener = new ManageDoneWarningListener(this);

    /**
     * 初始化排序规则
     */
    private void initSort() {
        // Theme value 1 (also the default when unset) uses the regular markers, and every other
        // value uses the _light ones.
        if (ThemePrefs.getIntValue("theme", 1) == 1) {
            headBgResDesc = R.drawable.ic_condition_sort_desc;
            headBgResAsc = R.drawable.ic_condition_sort_asc;
        } else {
            headBgResDesc = R.drawable.ic_condition_sort_desc_light;
            headBgResAsc = R.drawable.ic_condition_sort_asc_light;
        }
        // The preference is stored by saveOrderInfo as "column,type", for example "Text1,desc".
        String SORTORDER = AppUtils.getStringPref("warningTouchListSortKey", null);
        if (SORTORDER == null) {
            sortColumn = COLUMN_TOUCHING_TIME;
            sortType = "desc";
        } else {
            // A value with no comma makes index 1 throw, so the catch falls back to the same
            // default as a missing preference.
            try {
                sortColumn = SORTORDER.split(",")[0];
                sortType = SORTORDER.split(",")[1];
            } catch (Exception e) {
                sortColumn = COLUMN_TOUCHING_TIME;
                sortType = "desc";
            }
        }
        preClickColumn = sortColumn;

        TextView touchingTimeView = (TextView) findViewById(R.id.warning_text_touching_time);
        TextView contractNameView = (TextView) findViewById(R.id.warning_text_contract_name);
        // Any sortType other than exactly "desc", including "asc" or a corrupted value, gives
        // ascending order.
        if ("desc".equals(sortType)) {
            sortDesc = true;
        } else {
            sortDesc = false;
        }
        // Each header listener gets the clicked view first and the other header second, so both
        // header views can be updated from either click.
        touchingTimeView.setOnClickListener(new SortHeaderClickListener2(this, touchingTimeView, contractNameView));
        contractNameView.setOnClickListener(new SortHeaderClickListener3(this, contractNameView, touchingTimeView));
    }

    private void initView() {
        promptText = (TextView) findViewById(R.id.promptText);
        // The tip text gets a single clickable "look reason" span, and LinkMovementMethod below is
        // needed for that span to react to taps.
        SpannableString ss = DialogUtil.buildSingleLink(getResources().getString(R.string.priceWarningTip), onClickListenerLookReason, getResources().getString(R.string.look_reason));
        promptText.setText(ss);
        promptText.setMovementMethod(LinkMovementMethod.getInstance());

        MyHorizontalScrollView scrollView = (MyHorizontalScrollView) findViewById(R.id.headerScrollView);
        lvHasDone = findViewById(R.id.warning_has_done_List);
        // The header scroll view is handed to the adapter together with the list, and the first
        // data set is built here, before the list has a height, so it gets no filler rows.
        adapterForExpandList = new WarningContractAdapter(this, prepareWarningHasDoneData(), R.layout.list_warning_has_done_item, lvHasDone, scrollView);
        lvHasDone.setAdapter(adapterForExpandList);
    }

    /**
     * Turns each triggered warning into a row map with keys Text1 to Text5 plus flags, sorts the
     * rows, then pads them with blank rows to fill the visible height. If an exception is thrown
     * partway, the rows built so far are still sorted and returned.
     */
    private ArrayList<HashMap<String, String>> prepareWarningHasDoneData() {
        ArrayList<HashMap<String, String>> rowsArrays = new ArrayList<HashMap<String, String>>();
        int shengyuhang = 0;
        try {
            if (WarningManager.triggeredList != null && WarningManager.triggeredList.size() > 0) {
                Iterator<PriceWarningHasDoneBean> it = WarningManager.triggeredList.iterator();
                // Worked example for the midnight calculation: if now/1000 leaves 3600 over a
                // whole day, adding 28800 gives 32400 seconds into the day, so 32400 is subtracted
                // to reach midnight.
                long now = System.currentTimeMillis();
                //把当前毫秒时间转化为秒
                long todayStart = now / 1000;
                //加上八小时校正
                todayStart = todayStart + 28800;
                //当天已经过去的秒数
                todayStart = todayStart % 86400;
                //现在的零点时间  秒
                todayStart = now / 1000 - todayStart;
                //转为毫秒
                todayStart = todayStart * 1000;

                while (it.hasNext()) {
                    PriceWarningHasDoneBean item = it.next();
                    // 跳过隐藏市场的合约
                    if (HiddenMarketFilter.getInstance().getMarketIdList().contains(String.valueOf(item.getMarketID()))) {
                        continue;
                    }
                    HashMap<String, String> line = new HashMap<String, String>();
                    // The contract id is stored in the row so later actions can identify the
                    // warning without using the displayed name.
                    String lineKey = item.getContractId();
                    line.put(CONTRACT_ID_KEY, lineKey);
                    String timeStr, dateStr;
                    long touchTime = item.getTouchTime();
                    // A zero touchTime means there is no millisecond timestamp, so the stored time
                    // and date strings are used as they are.
                    if (touchTime != 0) {
                        timeStr = DateUtils.formatMillis(touchTime, "HH:mm:ss");
                        dateStr = DateUtils.formatMillis(touchTime, "yyyyMMdd");
                    } else {
                        timeStr = item.getTouchTimeString();
                        dateStr = item.getTouchDateString();
                    }
                    //名称
                    String cOrderName = item.getcName();
                    // Name resolution runs in four stages. A matching name, or a key of the form
                    // "marketID,nameID" in the updated-contract map, makes the row normal.
                    // Otherwise the market's code table is searched by nameID. A hit renames the
                    // bean in the shared triggered list and keeps the row normal, and a miss marks
                    // it abnormal.
                    if (BambooUtil.isContractNameMatched(item.getMarketID() + "", item.getNameID() + "", cOrderName)) {
                        line.put("contractIdentify", "normal");
                    } else {
                        // 未匹配上, 如果增量数据中存在该合约, 则数据正确
                        if (AppConstants.updatedContractMap.containsKey(item.getMarketID() + "," + item.getNameID())) {
                            line.put("contractIdentify", "normal");
                        } else {
                            LinkedHashMap<String, Object> contract = MabiaoManager.getContractsOfMarket(item.getMarketID() + "");
                            if (contract != null && contract.size() > 0) {
                                // 在当前所属市场的码表数据中查找
                                ContractBean orderNameContractBean = (ContractBean) contract.get(item.getNameID() + "");
                                if (orderNameContractBean != null) {
                                    AppLogger.enqueueLog("Quote", "Warning",
                                            "名称发生修改的已触发预警合约：旧版名 =" + item.getcName() + "，新版名 =" + orderNameContractBean.getCName());
                                    //存在，用新版名称替换旧版名称
                                    item.setcName(orderNameContractBean.getCName());
                                    line.put("contractIdentify", "normal");
                                } else {
                                    //不存在
                                    line.put("contractIdentify", "abnormal");
                                    AppLogger.enqueueLog("Quote", "Warning",
                                            "没有找到的预警合约：名称 =" + item.getcName());
                                }
                            } else {
                                //不存在
                                line.put("contractIdentify", "abnormal");
                                AppLogger.enqueueLog("Quote", "Warning",
                                        "没有找到的预警合约：名称 =" + item.getcName());
                            }
                        }
                    }
                    line.put("Text1", item.getcName());
                    // A non-empty cloud serial marks the warning as a cloud one. An empty string
                    // gives "0".
                    if (!item.getCondiSubSerial().equals("")) {//有云端ID 云端情况
                        line.put("isCloud", "1");
                    } else {
                        line.put("isCloud", "0");
                    }
                    // Triggers from before today's midnight show the time, a newline and the
                    // yyyyMMdd date. Today's triggers show only HH:mm:ss. Without a timestamp, the
                    // date string is parsed to midnight of that day to make the same comparison.
                    if ((touchTime < todayStart) && (touchTime != 0)) {
                        line.put("Text2", timeStr + "\n" + dateStr);
                    } else if (touchTime == 0 && DateUtils.parseMillis(dateStr, "yyyyMMdd") < todayStart) {
                        line.put("Text2", timeStr + "\n" + dateStr);
                    } else {
                        line.put("Text2", timeStr);
                    }
                    //是否满足条件
                    String meetCondition = "";
                    // The flags are checked in a fixed order, and only the first true one
                    // describes the row. If none is set, Text3 stays empty.
                    if (item.getIsTouchPriceCap()) {//大于
                        meetCondition = MyApplication.getAppContext().getResources().getString(R.string.newPriceToUpperLimit) + "1：" + item.getWarningPrice();
                    } else if (item.getIsTouchPriceFloor()) {//小于
                        meetCondition = MyApplication.getAppContext().getResources().getString(R.string.newPriceToLowerLimit) + "1：" + item.getWarningPrice();
                    } else if (item.getIsTouchIncreasingCap()) {
                        meetCondition = MyApplication.getAppContext().getResources().getString(R.string.amountOfIncreaseToUpperLimit) + item.getWarningIncreasing();
                    } else if (item.getIsTouchIncreasingFloor()) {
                        //增幅为负数，需要取绝对值
                        meetCondition = MyApplication.getAppContext().getResources().getString(R.string.amountOfIncreaseToLowerLimit) + Math.abs(item.getWarningIncreasing());
                    } else if (item.isTouchPriceCap2()) {//大于新版
                        meetCondition = MyApplication.getAppContext().getResources().getString(R.string.newPriceToUpperLimit) + "2：" + item.getWarningPrice();
                    } else if (item.isTouchPriceFloor2()) {//小于新版
                        meetCondition = MyApplication.getAppContext().getResources().getString(R.string.newPriceToLowerLimit) + "2：" + item.getWarningPrice();
                    } else if (item.isTurnover()) {
                        meetCondition = MyApplication.getAppContext().getResources().getString(R.string.turnoverToLimit) + item.getTradingVolume();
                    } else if (item.getIsTouchPositionCap()) {
                        // Markets that support market price get the stock turnover wording, and
                        // the others get position wording. Both show the value with zero decimals.
                        if (TradeUtils.supportsMarketPrice(item.getMarketID())) {
                            meetCondition = MyApplication.getAppContext().getResources().getString(R.string.stockTurnoverToUpperLimit) + TradeUtils.formatDouble(item.getWarningPosition(), 0);
                        } else {
                            meetCondition = MyApplication.getAppContext().getResources().getString(R.string.positionToUpperLimit) + TradeUtils.formatDouble(item.getWarningPosition(), 0);
                        }
                    } else if (item.getIsTouchPositionFloor()) {
                        if (TradeUtils.supportsMarketPrice(item.getMarketID())) {
                            meetCondition = MyApplication.getAppContext().getResources().getString(R.string.stockTurnoverToLowerLimit) + TradeUtils.formatDouble(item.getWarningPosition(), 0);
                        } else {
                            meetCondition = MyApplication.getAppContext().getResources().getString(R.string.positionToLowerLimit) + TradeUtils.formatDouble(item.getWarningPosition(), 0);
                        }
                    } else if (item.getIsTouchFastIncreasingCap()) {
                        meetCondition = MyApplication.getAppContext().getResources().getString(R.string.fastIncreaseToUpperLimit) + item.getWarningFastIncreasing();
                    } else if (item.getIsTouchFastIncreasingFloor()) {
                        meetCondition = MyApplication.getAppContext().getResources().getString(R.string.fastIncreaseToLowerLimit) + item.getWarningFastIncreasing();
                    } else if (item.getIsTouchPriceUpperLimit()) {
                        meetCondition = MyApplication.getAppContext().getResources().getString(R.string.attain_price_upper_limit) + item.getPriceUpperLimitValue();
                    } else if (item.getIsTouchPriceLowerLimit()) {
                        meetCondition = MyApplication.getAppContext().getResources().getString(R.string.attain_price_lower_limit) + item.getPriceLowerLimitValue();
                    }
                    line.put("Text3", meetCondition);
                    // The date and time strings are joined with no separator, for example yyyyMMdd
                    // followed by HH:mm:ss, which matches the pattern "yyyyMMddHH:mm:ss" and gives
                    // a sortable millisecond value.
                    line.put("Text4", Long.toString(DateUtils.parseMillis(dateStr + timeStr, "yyyyMMddHH:mm:ss")));
                    line.put("Text5", item.getRemarksText());
                    rowsArrays.add(line);
                }
            }
            shengyuhang = 0;
        } catch (Exception e) {
            AppLogger.logException("ManageHasDoneWarningContractsActivity准备list数据错误：", e, false);
        }

        // Sorting happens before padding, so blank filler rows always come after the real ones.
        Collections.sort(rowsArrays, new MapSortComparator(sortColumn, sortType));
        if (lvHasDone.getHeight() > 0) {
            // The number of visible rows is the list height divided by the row height, truncated.
            // While the list has not been laid out, the height is 0 and no padding is added.
            shengyuhang = (int) ((lvHasDone.getHeight()) / (getResources()).getDimension(R.dimen.condi_list_item_high));
        }
        if (rowsArrays.size() < shengyuhang) {
            // The loop starts at size-1 and stops before visible-1, so it adds exactly visible
            // minus size rows. For example, 3 real rows and 10 visible rows give 7 filler rows, 10
            // in all.
            for (int i = rowsArrays.size() - 1; i < shengyuhang - 1; i++) {
                HashMap<String, String> line = new HashMap<String, String>();
                // Filler rows carry isNull and empty text for every column but no contract id or
                // flags.
                line.put("isNull", "true");
                line.put("Text1", "");
                line.put("Text2", "");
                line.put("Text3", "");
                line.put("Text4", "");
                line.put("Text5", "");
                rowsArrays.add(line);
            }
        }
        return rowsArrays;
    }

    /**
     * Reapplies the title button icons and colors only when isThemeChanging is set. The flag is
     * cleared afterwards on every path, including after an exception, so the update runs once per
     * theme change.
     */
    private void resetButton() {
        try {
            if (isThemeChanging) {
                if (ThemePrefs.getIntValue("theme", 1) != 1) {
                    btn_title_left.updateIcon(R.drawable.ic_back_light);
                    btn_title_left.setColorRes(R.color.color_orange_fc7f4d);
                    btn_kline_title_right.updateIcon(R.drawable.ic_condition_del_all_touch_light);
                    btn_kline_title_right.setColorRes(R.color.color_orange_fc7f4d);
                } else {
                    btn_title_left.updateIcon(R.drawable.ic_back);
                    btn_title_left.setColorRes(R.color.color_orange);
                    btn_kline_title_right.updateIcon(R.drawable.ic_condition_del_all_touch);
                    btn_kline_title_right.setColorRes(R.color.color_orange);
                }
            }
            isThemeChanging = false;
        } catch (Exception ex) {
            AppLogger.logException("已触发预警界面切换皮肤后onResume时报错",ex,false);
            isThemeChanging = false;
        }
    }

    /**
     * Persists the current order in the same "column,type" form that initSort parses, so the order
     * survives reopening the screen.
     */
    final void saveOrderInfo() {
        AppUtils.saveSortOrderPref("warningTouchListSortKey", sortColumn + "," + sortType);
    }

    /**
     * 修改标题中的汉字的样式，添加"  "或者去除"  "
     *
     * @param view
     * @param backgroundRes 背景资源，为0时去除空格并使用透明背景
     */
    private void setTextViewBg(TextView view, int backgroundRes) {
        // The text is trimmed on both paths, so repeated calls never stack up trailing spaces.
        if (backgroundRes == 0) {
            view.setText(view.getText().toString().trim());
            view.setBackgroundResource(R.color.color_transparent);
        } else {
            // Two spaces are appended while the marker background is shown and removed again when
            // it is cleared.
            view.setText(view.getText().toString().trim() + "  ");
            view.setBackgroundResource(backgroundRes);
        }
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // Any current selection in the adapter is dropped when the configuration changes.
        if (adapterForExpandList != null) {
            adapterForExpandList.clearSelection();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        AppLogger.flush();
        AppLogger.logOperate("GoPage|" + ACTIVITY_FLAG);
        super.onCreate(savedInstanceState);
        // If the base class reports a restart, all setup below is skipped, including the listener
        // registration.
        if (isRestar()) {
            return;
        }
        // The current context is also set again in onResume, and the delete-failure message in the
        // event handler is shown on it.
        BambooTradingService.currentContext = this;
        TextView tv = ((TextView) AppUtils.setLayoutAndFindView(this, R.layout.act_has_done_warnings, this, R.id.act_title));
        tv.setText(R.string.hasDoneWarningManageTitle);
        findViewById(R.id.title).setVisibility(View.VISIBLE);
        actContent = (FrameLayout) getWindow().getDecorView().findViewById(android.R.id.content);
        actContent.setBackgroundColor(getResources().getColor(R.color.contract_bg_color));
        // Ten density-independent pixels of padding, converted with the screen density, go on all
        // four sides of both title buttons.
        int buttonPadding = (int) (10 * DeviceInfo2.displayMetrics.density);
        btn_title_left = (CustomButtonWithAnimationBg) findViewById(R.id.act_title_left_btn);
        btn_title_left.setupIcon(true, R.drawable.ic_back, R.color.color_orange, buttonPadding, buttonPadding, buttonPadding, buttonPadding,
                new FinishWarningClickListener(this));
        btn_kline_title_right = (CustomButtonWithAnimationBg) findViewById(R.id.act_title_right_btn_1);
        findViewById(R.id.act_title_right_btn_1_layout).setVisibility(View.VISIBLE);
        btn_kline_title_right.setupIcon(true, R.drawable.ic_condition_del_all_touch, R.color.color_orange, buttonPadding, buttonPadding, buttonPadding, buttonPadding,
                new DeleteAllTriggeredClickListener2(this));
        // The same theme check as in resetButton, applied once at creation because the light icons
        // are not the defaults passed to setupIcon.
        if (ThemePrefs.getIntValue("theme", 1) != 1) {
            btn_title_left.updateIcon(R.drawable.ic_back_light);
            btn_title_left.setColorRes(R.color.color_orange_fc7f4d);
            btn_kline_title_right.updateIcon(R.drawable.ic_condition_del_all_touch_light);
            btn_kline_title_right.setColorRes(R.color.color_orange_fc7f4d);
        }

        // initSort must run before initView, because building the rows sorts them by sortColumn
        // and sortType.
        initSort();
        initView();

        // 增加行情更新回调
        MarketChangeManager.getInstance().addUpdateListener(listener);

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        CrashHandler.removeActivity(this);
        // The manager's release is called as the screen is destroyed, after the activity is
        // removed from CrashHandler.
        MarketChangeManager.getInstance().release();
    }

    /**
     * 返回键关闭界面
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back is consumed here. After logging, the screen is finished with the back animation,
        // and all other keys go to the base class.
        if ((keyCode == KeyEvent.KEYCODE_BACK)) {
            AppLogger.flush();
            AppLogger.logOperate("Command|" + ACTIVITY_FLAG + "_HB");

            finishImpl();
            animationActivityGoBack();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onProtocoleOtherEvent(final BundleRequest msg) {
        String eventName = msg.getName();
        if (eventName.equals(AppConstants.ACTION_WARNING_TRIGGER)) {
            if (msg.getCode() == 38) {
                try {
                    // The rows are rebuilt from the current triggered list, so the newly triggered
                    // warning appears in sorted position and filler rows are recomputed for the
                    // now-known list height.
                    adapterForExpandList.setRows(prepareWarningHasDoneData());
                    adapterForExpandList.notifyDataSetChanged();
                } catch (Exception e) {
                    AppLogger.logException(ACTIVITY_FLAG + "接收预警触发广播并更新显示数据错误：", e, false);
                }
            }
        } else if (eventName.equals(AppConstants.ACTION_CLOUD_WARNING_DELETE)) {
            if (msg.getCode() == 79) {
                int result = msg.getBundle().getInt("result", 0);
                int contractType = msg.getBundle().getInt("type", 0);
                // Only type 1, deleting all cloud triggered warnings, is reported. Success is only
                // logged, and any result other than 1 shows a message to the user.
                if (contractType == 1) {//删除全部云端已触发预警
                    if (result == 1) {
                        AppLogger.enqueueLog("Quote", "Warning", "/删除全部云端已触发预警成功");
                    } else {// 删除失败
                        TradeUtils.showMinMessage(0,
                                BambooTradingService.currentContext, "删除云端已触发预警失败",
                                5000, 0);
                    }
                }
            }
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        BambooTradingService.currentContext = this;
        // After a theme change the rows are redrawn so the adapter picks up the new styling, and
        // resetButton then updates the title icons and clears the flag.
        if (isThemeChanging && adapterForExpandList != null) {
            adapterForExpandList.notifyDataSetChanged();
        }
        resetButton();
    }

}
