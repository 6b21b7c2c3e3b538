/*
 * Shows the option enquiry records held in the shared list TradeDataManager.inquiryPriceList.
 * onCreate builds the title bar and calls requestInquiryList, which only starts
 * BambooTradingService with request 56. The list is drawn only when onTradeRelatedEvent receives a
 * TRADE_EVENT with status 68 and calls refreshList, which creates or updates InquiryListAdapter.
 * The inherited isThemeChanging flag is read in onResume and cleared in resetButton, which swaps
 * the button icons between the default and light sets.
 */
package com.dorrazo.bamboo.screen.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.dorrazo.advanced.bambooutils.utils.ThemePrefs;
import com.dorrazo.advanced.bambooutils.utils.TradeUtils;
import com.dorrazo.advanced.common.constants.AppConstants;
import com.dorrazo.advanced.common.utils.DeviceInfo2;
import com.dorrazo.advanced.communication.trade.response.FixLogoutResBean;
import com.dorrazo.advanced.communication.trade.response.InquiryPriceListResTBean;
import com.dorrazo.advanced.trading.TradeDataManager;
import com.dorrazo.bamboo.R;
import com.dorrazo.bamboo.screen.common.CustomButtonWithAnimationBg;
import com.dorrazo.bamboo.screen.common.SelfAdaptionTextView;
import com.dorrazo.bamboo.trans.option.MyApplication;
import com.dorrazo.bamboo.trans.service.BambooTradingService;
import app.draw.util.common.AppUtils;
import app.common.log.AppLogger;
import app.quote.bean.RequestState;
import app.serverip.ServerIpSelector;
import app.trade.util.TradeConditionSync;
import c.h.c.c.bridge.ThemeManager;
import c.h.c.d.theme.anim.StatusBarTheme;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 *	期权询价记录
 */
@BindEventBus
public class OptionInquiryListActivity extends BaseActivity {


    /**
     * Tag used in the page-entry and back-key log lines.
     */
    String ACTIVITY_FLAG = "OI";
    private CustomButtonWithAnimationBg btn_back;
    CustomButtonWithAnimationBg btn_fresh;
    private View layoutTop;
    private ListView listView;
    private TextView title;
    private View btn_title_right_1_layout;


    private void initViews() {
        layoutTop = findViewById(R.id.title);
        layoutTop.setVisibility(View.VISIBLE);

        btn_back = (CustomButtonWithAnimationBg) findViewById(R.id.act_title_left_btn);

        // Ten density units of padding, e.g. density 3.0 gives 30 px; the int cast drops any
        // fraction.
        int btnPadding = (int) ( DeviceInfo2.displayMetrics.density * 10);
        btn_back.setupIcon(true, R.drawable.ic_back, R.color.color_orange, btnPadding, btnPadding, btnPadding, btnPadding, titleLeftButtonListener);

        // A theme value other than 1, which is also the default when unset, selects the light icon
        // and the fc7f4d orange; resetButton repeats the same test.
        if (ThemePrefs.getIntValue("theme",1) != 1) {
            btn_back.updateIcon(R.drawable.ic_back_light);
            btn_back.setColorRes(R.color.color_orange_fc7f4d);
        }

        btn_fresh = (CustomButtonWithAnimationBg) findViewById(R.id.act_title_right_btn_1);
        btn_title_right_1_layout = findViewById(R.id.act_title_right_btn_1_layout);
        btn_title_right_1_layout.setVisibility(View.VISIBLE);

        btn_fresh.setupIcon(true, R.drawable.ic_refresh_new, R.color.color_orange, btnPadding, btnPadding, btnPadding, btnPadding, refreshBtnClickListener);

        if (ThemePrefs.getIntValue("theme",1) != 1) {
            btn_fresh.updateIcon(R.drawable.ic_refresh_new_light);
            btn_fresh.setColorRes(R.color.color_orange_fc7f4d);
        }

        title = (TextView) findViewById(R.id.act_title);
        title.setText(MyApplication.getInstance().getResources().getString(R.string.options_enquiry_record));

        listView = (ListView) findViewById(R.id.listView);
        // The request goes out as soon as the views exist, while listView gets its adapter only
        // later, in refreshList.
        requestInquiryList();

    }


    private View.OnClickListener titleLeftButtonListener = new CloseSbClickListener(this);


    View.OnClickListener refreshBtnClickListener = new InquiryRefreshClickListener(this);


    /**
     *	刷新listView
     */
    private void refreshList(){
        // The first refresh creates and attaches the adapter; later ones only notify it, since the
        // adapter reads the shared list directly.
        if(adapter == null){
            adapter = new InquiryListAdapter();
            listView.setAdapter(adapter);
        }else{
            adapter.notifyDataSetChanged();
        }
        // Scrolls to the last row, e.g. with 5 records to index 4.
        listView.setSelection(adapter.getCount()-1);
    }


    /**
     *	请求询价记录
     */
    final void requestInquiryList() {
        Intent intent = new Intent(this, BambooTradingService.class);
        intent.putExtra("request", 56);
        startService(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        AppUtils.appendAndLog(AppUtils.newLoggedBuilder("GoPage|"), ACTIVITY_FLAG);
        super.onCreate(savedInstanceState);
        // When isRestar() returns true, the method returns before any layout, view or request is
        // set up.
        if (isRestar()) {
            return;
        }
        // The service's current context is set before initViews starts the service.
        BambooTradingService.currentContext = this;
        setContentView(R.layout.act_option_inquiry_list);
        StatusBarTheme.applyStatusBarStyle(this);
        initViews();

        /** 询价记录 */
        TradeConditionSync.logFuncTimes(47);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        switch (keyCode) {
            case KeyEvent.KEYCODE_BACK:
                AppUtils.finishActivityWithLog(AppUtils.appendAndLogDebug(new StringBuilder(), ACTIVITY_FLAG, "_HB", "Command|"), ACTIVITY_FLAG,  "_HB", this);
                return true;
            default:
                return super.onKeyDown(keyCode, event);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The adapter is notified here, before resetButton, because resetButton clears
        // isThemeChanging.
        if (isThemeChanging) {
            if (adapter != null){
                adapter.notifyDataSetChanged();
            }
        }
        resetButton();
    }


    private void resetButton() {

        try {
            // The flag is cleared on both paths and after an exception, so the icon swap runs once
            // per theme change.
            if (isThemeChanging) {
                if (ThemePrefs.getIntValue("theme",1) != 1) {
                    btn_back.updateIcon(R.drawable.ic_back_light);
                    btn_back.setColorRes(R.color.color_orange_fc7f4d);
                    btn_fresh.updateIcon(R.drawable.ic_refresh_new_light);
                    btn_fresh.setColorRes(R.color.color_orange_fc7f4d);
                } else {
                    btn_back.updateIcon(R.drawable.ic_back);
                    btn_back.setColorRes(R.color.color_orange);
                    btn_fresh.updateIcon(R.drawable.ic_refresh_new);
                    btn_fresh.setColorRes(R.color.color_orange);
                }
            }
            isThemeChanging = false;
        }  catch (Exception e) {
            AppLogger.logException("期权查询记录界面切换皮肤后onResume时报错", e, false);
            isThemeChanging = false;
        }

    }

    @Override
    protected void setCurViewType() {
        ThemeManager.setMode(2, "OptionInquiryListActivity");
    }

    @Override
    public void showLogoutDialog(FixLogoutResBean bean) throws Exception {
        super.showLogoutDialog(bean);
        // The dismiss listener is attached only if the base class left the logout dialog showing.
        if (dialogLogout != null && dialogLogout.isShowing()) {
            dialogLogout.setOnDismissListener(new OptionInquiryDismissListener(this));
        }
    }

    /**
     * Each call reads TradeDataManager.inquiryPriceList and the adapter keeps no copy, so any
     * change to that list shows at the next notify or redraw.
     */
    public class InquiryListAdapter extends BaseAdapter {

        @Override
        public int getCount() {
            return TradeDataManager.inquiryPriceList.size();
        }

        @Override
        public Object getItem(int position) {
            return TradeDataManager.inquiryPriceList.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            ViewHolder vh;
            // A new row is inflated and its four text views cached in a ViewHolder tag; recycled
            // rows reuse that tag.
            if (convertView == null) {
                convertView = (View) getLayoutInflater().inflate(R.layout.list_option_inquiry_item, null);
                vh = new ViewHolder();
                vh.time = (TextView) convertView.findViewById(R.id.text1);
                vh.contract = (TextView) convertView.findViewById(R.id.text2);
                vh.tradeName = (TextView) convertView.findViewById(R.id.text3);
                vh.status = (TextView) convertView.findViewById(R.id.text4);

                convertView.setTag(vh);
            } else {
                vh = (ViewHolder) convertView.getTag();
            }

            InquiryPriceListResTBean info = TradeDataManager.inquiryPriceList.get(position);
            vh.time.setText(info.getForQuoteTime());
            vh.contract.setText(info.getContractId());
            // The exchange column shows ServerIpSelector.getCacheKey of the exchange number, not
            // the number itself.
            vh.tradeName.setText(ServerIpSelector.getCacheKey(info.getExchangeNo()));
            // The row layout's text4 must be a SelfAdaptionTextView, since the next line casts it
            // to set its adapt config.
            vh.status.setText(info.getForQuoteStatusText());
            ((SelfAdaptionTextView)vh.status).setAdaptConfig(true, 1,14,8);

            return convertView;
        }

        public class ViewHolder {
            TextView time;
            TextView contract;
            TextView tradeName;
            TextView status;
        }

    }


    /**
     * Null until the first refreshList; onResume checks for null before notifying it.
     */
    private InquiryListAdapter adapter = null;

    @Override
    public void showMyCusttomToast(String msg, int time) {
        TradeUtils.showMinMessage(0, this, msg, time,0);
    }

    /**
     * Runs on the main thread, so views can be touched directly; only events named TRADE_EVENT
     * with priority 68 are acted on.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onTradeRelatedEvent(RequestState state) {
        if (state.getName().equals(AppConstants.TRADE_EVENT)) {
            int status = state.getPriority(); // 获取状态值
            switch (status) {
                case 68:
                    // The success toast appears only when the refresh button reports state 1; the
                    // list is redrawn either way.
                    if (btn_fresh.getState() == 1) {
                        showMyCusttomToast(MyApplication.getInstance().getResources().getString(R.string.refresh_success), 2000);
                    }
                    refreshList();
                    // The button's loading state is then set to 2, with 5*1000, that is 5000, as
                    // the second argument.
                    btn_fresh.setLoading(2, 5*1000);
                    break;
            }
        }
    }
}
