/*
 * Shows option strategy explanations and, when one of four strategy views is clicked, opens
 * OptionStrategyTakeOrderActivity with a fitting contract list. initData reads the quote bean,
 * page id, the full buy and sell contract lists and the quote lists listC and listP from the
 * starting intent. onClick rebuilds buyList and sellList from AppConstants.optionCodesByRuleKey
 * for the current account, filters them for the clicked strategy and finds a starting row whose
 * latest price is positive. A hint banner is shown while the StrategyExplainToast preference reads
 * true, its default.
 */
package com.dorrazo.bamboo.screen.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.dorrazo.advanced.bambooutils.utils.ThemePrefs;
import com.dorrazo.advanced.bambooutils.utils.TradeUtils;
import com.dorrazo.advanced.common.constants.AppConstants;
import com.dorrazo.advanced.common.utils.DeviceInfo2;
import com.dorrazo.advanced.communication.market.struct.OptionCodeBean;
import com.dorrazo.advanced.communication.market.struct.QuoteBean;
import com.dorrazo.bamboo.R;
import com.dorrazo.bamboo.screen.common.CustomButtonWithAnimationBg;
import com.dorrazo.bamboo.screen.view.OptionQuoteView;
import com.dorrazo.bamboo.theme.colorUi.widget.ColorLinearLayout;
import com.dorrazo.bamboo.trans.service.BambooTradingService;
import app.draw.util.common.AppUtils;
import com.dorrazo.bamboo.bizlogic.io.PreferenceStore;
import app.common.log.AppLogger;
import app.trade.util.TradeConditionSync;
import c.h.c.c.bridge.ThemeManager;
import c.h.c.d.theme.anim.StatusBarTheme;

import java.util.ArrayList;
import java.util.Map;

/**
 * 功能描述: 期权模块策略说明界面
 */

public class OptionStrategyExplainActivity extends BaseActivity implements View.OnClickListener{

    String ACTIVITY_FLAG = "OptionStrategyExplainActivity";
    private int pageId;
    private QuoteBean currentBean;
    /**
     * Resolved when the activity is constructed, then set as the page title in onCreate.
     */
    private String title = AppUtils.getAppString(R.string.all_strategy);
    /**
     * Full contract lists from the intent, forwarded unchanged as allContractList: the sell list
     * for the two put-side cases, the buy list for the two call-side cases.
     */
    private ArrayList<String> allSellList;
    private ArrayList<String> allBuyList;
    /**
     * Quote rows as string maps; onClick reads their zui_xin and option_formatName keys with no
     * null checks, so the intent must carry both lists.
     */
    private ArrayList<Map<String, String>> listC;
    private ArrayList<Map<String, String>> listP;

    private CustomButtonWithAnimationBg btn_title_left;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        AppUtils.appendAndLog(AppUtils.newLoggedBuilder("GoPage|"), ACTIVITY_FLAG);
        super.onCreate(savedInstanceState);
        BambooTradingService.currentContext = this;
        TextView actTitle = (TextView) AppUtils.setLayoutAndFindView(this, R.layout.act_option_strategy_explain, this, R.id.act_title);
        actTitle.setText(title);

        btn_title_left = (CustomButtonWithAnimationBg) findViewById(R.id.act_title_left_btn);
        // Ten density units, e.g. density 2.0 gives 20 px of padding on each side.
        int buttonSize = (int) (DeviceInfo2.displayMetrics.density * 10);
        btn_title_left.setupIcon(true, R.drawable.ic_back, R.color.color_orange, buttonSize, buttonSize,
                buttonSize, buttonSize, new StrategyExplainBackClickListener(this));
        if (ThemePrefs.getIntValue("theme",1) != 1) {
            btn_title_left.updateIcon(R.drawable.ic_back_light);
            btn_title_left.setColorRes(R.color.color_orange_fc7f4d);
        }
        // PreferenceStore is initialised before the banner flag is read below.
        PreferenceStore.init((Context) this);
        ll_toast = (ColorLinearLayout) findViewById(R.id.ll_toast);
        if (PreferenceStore.getBoolean(TOASTKEY, true)) {
            ll_toast.setVisibility(View.VISIBLE);
            ImageView iv_toast_close = (ImageView) findViewById(R.id.iv_toast_close);
            View divide_toast = (View) findViewById(R.id.divide_toast);
            // The divider under the banner is made visible only for a theme value other than 1.
            if (ThemePrefs.getIntValue("theme",1) != 1) {
                divide_toast.setVisibility(View.VISIBLE);
            }
            iv_toast_close.setOnClickListener(new StrategyExplainToastListener(this, divide_toast));

        } else {
            ll_toast.setVisibility(View.GONE);
        }
        /** 策略解释界面 */
        TradeConditionSync.logFuncTimes(48);
        // initData runs last in onCreate, and onClick relies on the fields it fills.
        initData();
    }


    private void initData(){
        Intent intent = getIntent();
        currentBean = intent.getParcelableExtra("quoteBean");
        pageId = intent.getIntExtra("pageId", -1);
        allBuyList = intent.getStringArrayListExtra("allBuyContractList");
        allSellList = intent.getStringArrayListExtra("allSellContractList");
        // A missing quoteBean becomes an empty QuoteBean, so the getLastPrice call in onClick
        // always has an object.
        if(currentBean == null){
            currentBean = new QuoteBean();
        }
        listC = (ArrayList<Map<String, String>>) intent.getSerializableExtra("quoteListC");
        listP = (ArrayList<Map<String, String>>) intent.getSerializableExtra("quoteListP");

    }

    @Override
    public void onClick(View view) {
        // Entries take the form marketId,nameId, which the search loops below split again.
        ArrayList<String> contractList = new ArrayList<>();
        // Both lists are cleared and refilled on every click, so they follow the option codes of
        // the current accountKey.
        sellList.clear();
        buyList.clear();
        ArrayList<OptionCodeBean> temp = AppConstants.optionCodesByRuleKey.get(TradeConditionSync.accountKey);
        if (temp != null) {
            for (OptionCodeBean tempBean : temp) {
                // CPFlag 0 goes to buyList, which the call-side cases pair with listC; any other
                // flag goes to sellList, paired with listP.
                if (tempBean.getOption().getCPFlag() == 0) {
                    buyList.add(tempBean);
                } else {
                    sellList.add(tempBean);
                }
            }
        }

        ArrayList<String> allOptionList =  new ArrayList<>();
        int strategyType = 0;
        int selectPosition = 0;

        Intent intent = new Intent(this, OptionStrategyTakeOrderActivity.class);
        // The underlying price wins when positive, else the quote's last price; a result of 0 or
        // less turns off the strike filters below.
        float price = OptionQuoteView.underlyingPrice > 0 ? OptionQuoteView.underlyingPrice : currentBean.getLastPrice();

        switch (view.getId()) {
            // Strategy 1 offers every sell contract; selectPosition becomes the first listP index
            // whose price is positive, or stays 0.
            case R.id.root_kandie://看跌
                strategyType = 1;
                allOptionList = allSellList;
                for (OptionCodeBean tempBean : sellList) {
                    contractList.add(tempBean.getIItSelfMarketID() + "," + tempBean.getIItSelfNameID());
                }

                for (int i = 0; i < listP.size(); i++) {
                    // The first four characters are dropped before parsing, and "--" counts as 0;
                    // e.g. abcd1.25 gives 1.25, which selects. Each value needs at least four
                    // characters.
                    String zui_xin = listP.get(i).get("zui_xin").substring(4);
                    float j;
                    if (zui_xin.equals("--")) {
                        j = 0f;
                    } else {
                        j = Float.parseFloat(zui_xin);
                    }
                    if(j > 0){
                        selectPosition = i;
                        break;
                    }
                }
                break;
            case R.id.root_kanbudie://看不跌
                // Strategy 3 keeps sell contracts with strike below the price, e.g. price 2.5 with
                // strikes 2.4, 2.5 and 2.6 keeps 2.4; with no positive price all are kept.
                allOptionList = allSellList;
                strategyType = 3;
                for (OptionCodeBean tempBean : sellList) {
                    if (price > 0) {
                        double strikePrice = tempBean.getOption().getStrikePrice();
                        if (strikePrice < price) {
                            contractList.add(tempBean.getIItSelfMarketID() + "," + tempBean.getIItSelfNameID());
                        }
                    } else {
                        contractList.add(tempBean.getIItSelfMarketID() + "," + tempBean.getIItSelfNameID());
                    }
                }

                // 取第一个在行情中最新价大于0的合约
                searchP:
                for (int i = 0; i < contractList.size(); i++) {
                    String contract = contractList.get(i);
                    String formatName = TradeUtils.formatOptionName(Integer.parseInt(contract.split(",")[0]),
                            Integer.parseInt(contract.split(",")[1]));
                    for (Map<String, String> quote : listP) {
                        if (!formatName.equals(quote.get("option_formatName"))) {
                            continue;
                        }
                        String zui_xin = quote.get("zui_xin").substring(4);
                        float j;
                        if (zui_xin.equals("--")) {
                            j = 0f;
                        } else {
                            j = Float.parseFloat(zui_xin);
                        }
                        if(j > 0){
                            selectPosition = i;
                            break searchP;
                        }
                        break;
                    }
                }

                break;
            case R.id.root_kanzhang://看涨
                // Call-side counterpart of strategy 1, using buyList and listC.
                strategyType = 0;
                allOptionList = allBuyList;
                for (OptionCodeBean tempBean : buyList) {
                    contractList.add(tempBean.getIItSelfMarketID() + "," + tempBean.getIItSelfNameID());
                }

                for (int i = 0; i < listC.size(); i++) {
                    String zui_xin = listC.get(i).get("zui_xin").substring(4);
                    float j;
                    if (zui_xin.equals("--")) {
                        j = 0f;
                    } else {
                        j = Float.parseFloat(zui_xin);
                    }
                    if(j > 0){
                        selectPosition = i;
                        break;
                    }
                }
                break;

            case R.id.root_kanbuzhang://看不涨
                allOptionList = allBuyList;
                // Strategy 2 keeps buy contracts with strike at or above the price, e.g. price 2.5
                // with strikes 2.4, 2.5 and 2.6 keeps 2.5 and 2.6.
                strategyType = 2;
                for (OptionCodeBean tempBean : buyList) {
                    if (price > 0) {
                        double strikePrice = tempBean.getOption().getStrikePrice();
                        if (strikePrice >= price){
                            contractList.add(tempBean.getIItSelfMarketID() + "," + tempBean.getIItSelfNameID());
                        }
                    } else {
                        contractList.add(tempBean.getIItSelfMarketID() + "," + tempBean.getIItSelfNameID());
                    }
                }

                // 取第一个在行情中最新价大于0的合约
                searchC:
                for (int i = 0; i < contractList.size(); i++) {
                    String contract = contractList.get(i);
                    String formatName = TradeUtils.formatOptionName(Integer.parseInt(contract.split(",")[0]),
                            Integer.parseInt(contract.split(",")[1]));
                    for (Map<String, String> quote : listC) {
                        if (!formatName.equals(quote.get("option_formatName"))) {
                            continue;
                        }
                        String zui_xin = quote.get("zui_xin").substring(4);
                        float j;
                        if (zui_xin.equals("--")) {
                            j = 0f;
                        } else {
                            j = Float.parseFloat(zui_xin);
                        }
                        if(j > 0){
                            selectPosition = i;
                            break searchC;
                        }
                        break;
                    }
                }
                break;
        }
        // Nothing opens when no contract qualifies, and also for a view id outside the four cases,
        // since contractList then stays empty.
        if(contractList.size() <= 0){
            return;
        }

        // All extras are set only after the empty check, so the order screen never receives an
        // empty contractList.
        intent.putExtra("selectPosition", selectPosition);
        intent.putExtra("strategyType", strategyType);
        intent.putStringArrayListExtra("contractList", contractList);
        intent.putExtra("pageId", pageId);
        intent.putStringArrayListExtra("allContractList", allOptionList);
        startActivtyImpl(intent, false);
        animationActivityGoNext();
        AppLogger.logOperate("Command|" + ACTIVITY_FLAG + "点击了策略解释按钮： strategyType = " + strategyType
                + " selectPosition = " + selectPosition);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        switch (keyCode) {
            case KeyEvent.KEYCODE_BACK:
                AppUtils.finishActivityWithLog(AppUtils.appendAndLogDebug(new StringBuilder(), ACTIVITY_FLAG, "_HB", "Command|"), ACTIVITY_FLAG, "_HB", this);
                return true;
            default:
                return super.onKeyDown(keyCode, event);
        }
    }

    /**
     * Preference key for the banner flag read in onCreate.
     */
    private final String TOASTKEY = "StrategyExplainToast";
    ColorLinearLayout ll_toast;

    /**
     * Scratch lists rebuilt at the start of each onClick.
     */
    private ArrayList<OptionCodeBean> buyList = new ArrayList<>();
    private ArrayList<OptionCodeBean> sellList = new ArrayList<>();


    @Override
    protected void onResume() {
        super.onResume();
        // The status bar style is reapplied on every resume, not only after a theme change.
        StatusBarTheme.applyStatusBarStyle(this);
        if (isThemeChanging) {
            if (ThemePrefs.getIntValue("theme",1) != 1) {
                btn_title_left.updateIcon(R.drawable.ic_back_light);
                btn_title_left.setColorRes(R.color.color_orange_fc7f4d);
            } else {
                btn_title_left.updateIcon(R.drawable.ic_back);
                btn_title_left.setColorRes(R.color.color_orange);
            }
        }
    }

    @Override
    protected void setCurViewType() {
        ThemeManager.setMode(2, "OptionStrategyExplainActivity");
    }
}
