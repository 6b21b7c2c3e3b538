/*
 * Header view for one option contract. It shows the name, latest price, change and percent, day
 * high and low, volume, open interest, expiry date and days left, plus a search area and a chart
 * button. The two-argument constructor inflates the layout and binds every child view.
 * setContractInfo stores the ids the chart button's listener reads. updateQuote keeps a QuoteBean
 * and formats all price fields from it. updateFromDynamic patches that stored quote from a push
 * update and redraws through updateQuote, so it does nothing until updateQuote has run once.
 */
package com.dorrazo.bamboo.screen.common;

import android.content.Context;
import android.content.res.Resources;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;

import com.dorrazo.advanced.bambooutils.utils.ThemePrefs;
import com.dorrazo.advanced.bambooutils.utils.TradeUtils;
import com.dorrazo.advanced.common.utils.DeviceInfo2;
import com.dorrazo.advanced.communication.market.response.DynamicResBeanBox;
import com.dorrazo.advanced.communication.market.struct.DynamicMiniBean;
import com.dorrazo.advanced.communication.market.struct.QuoteBean;
import com.dorrazo.bamboo.R;
import com.dorrazo.bamboo.screen.activity.MarketOptionActivity;
import com.dorrazo.bamboo.theme.colorUi.widget.ColorLinearLayout;
import com.dorrazo.bamboo.theme.colorUi.widget.ColorTextView;
import com.dorrazo.bamboo.trans.option.MyApplication;
import app.draw.util.common.AppUtils;
import app.trade.util.DateUtil;

import java.util.Date;

public class OptionQuoteHeadView extends ColorLinearLayout {
    /**
     * 最新价
     */
    private ContractInfoTextView newPriceText;
    /**
     * 涨跌
     */
    private ContractInfoTextView changeText;
    /**
     * 当日最高
     */
    private ContractInfoTextView highText;
    /**
     * 当日最低
     */
    private ContractInfoTextView lowText;
    /**
     * 成交量
     */
    private SelfAdaptionTextView volumeText;
    /**
     * 持仓量
     */
    private SelfAdaptionTextView openInterestText;
    /**
     * 合约名称
     */
    private ColorTextView nameText;
    /**
     * 行权日
     */
    private ColorTextView exeDateText;
    /**
     * 剩余天数
     */
    private ColorTextView lastDaysText;

    /**
     * 合约查询按钮
     */
    LinearLayout searchLayout;
    /**
     * k线界面跳转按钮
     */
    private CustomButtonWithAnimationBgInOptionView klineButton;

    /**
     * Last quote passed to updateQuote. updateFromDynamic changes this same object in place.
     */
    private QuoteBean quote;

    private LayoutInflater inflater;
    Context context;

    /**
     * Both ids stay -1 until setContractInfo runs. KlineOpenListener treats -1 as no contract
     * selected.
     */
    int marketId = -1;
    int nameId = -1;
    public OptionQuoteHeadView(Context context) {
        super(context);
    }

    /**
     * Re-reads the "theme" pref rather than the Theme argument. A value other than 1 selects the
     * _light resources. 1, which is also the default, selects the normal ones.
     */
    @Override
    public void setTheme(Resources.Theme theme) {
        super.setTheme(theme);
        if(ThemePrefs.getIntValue("theme", 1) != 1){
            klineButton.updateIcon(R.drawable.ic_go_to_chart_light);
            klineButton.setColorRes(R.color.color_orange_fc7f4d);
            searchLayout.setBackgroundResource(R.drawable.shape_option_mark_bg_normal_light);
        }else{
            klineButton.updateIcon(R.drawable.ic_go_to_chart);
            klineButton.setColorRes(R.color.color_orange);
            searchLayout.setBackgroundResource(R.drawable.shape_option_mark_bg_normal);
        }

    }

    /**
     * 更新行情数据
     *
     * @param quote
     */
    public float updateQuote(QuoteBean quote) {
        this.quote = quote;
        int decimals;
        int kindId = quote.getMarketId();
        int nameId = quote.getNameId();
        // strArr[1] holds the decimal count. A null or short array falls back to 2. A non-numeric
        // entry makes parseInt throw out of this method.
        String[] strArr = TradeUtils.getContractInfo(kindId, nameId);//得到对应合约信息
        if (strArr != null && strArr.length >= 2) {
            //是指第几位小数
            decimals = Integer.parseInt(strArr[1]);
        } else {
            //查询出错，默认两位小数
            decimals = 2;
        }
        float newPrice = quote.getNewPrice();
        float change = quote.getDeltaPrice();
        float settlePrice = quote.getSettlePrice();
        float prevSettlePrice = quote.getPrevSettlePrice();
        float highPrice = quote.getHighPrice();
        float lowPrice = quote.getLowPrice();
        float limitU = quote.getLimitUp();
        float limitD = quote.getLimitDown();
        float opi = quote.getOpenInterest();
        float volume = quote.getVolume();
        // The price chosen here is the base for the change, the percent and the high and low
        // direction checks below.
        settlePrice = TradeUtils.selectSettlePrice(settlePrice, prevSettlePrice, change, kindId, nameId);
        float realChange = 0.0F;
        float changePercent = 0.0F;
        // Change and percent stay 0 unless the quote is valid and the base is nonzero, so
        // percentOf never gets a zero base.
        if (TradeUtils.hasValidQuote(quote) && settlePrice != 0.0F) {
            realChange = TradeUtils.subtractPriceByTick(kindId, nameId, newPrice, settlePrice);
            changePercent = TradeUtils.percentOf(realChange, settlePrice);
        }
        // Preset contracts report volume 100 times larger, so it is scaled down before formatting.
        if (TradeUtils.isPresetContract(kindId, nameId)) {
            volume /= 100;
        }

        // Open interest is zeroed for these kinds, so it later shows as "--".
        if (TradeUtils.supportsMarketPrice(kindId)) {
            opi = 0;
        }
        String realPriceStr = MarketOptionActivity.format(newPrice, decimals, 0);
        String changeStr = MarketOptionActivity.format(realChange, decimals, 0);
        // The percent always has two decimals, whatever the contract's price decimals are.
        String changePercentStr = MarketOptionActivity.format(changePercent, 2, 0) + "%";
        String highPriceStr;
        // A high or low price of 0 means no value, and "--" is shown in its place.
        if (highPrice == 0) {
            highPriceStr = "--";//无效值
        } else {
            highPriceStr = MarketOptionActivity.format(highPrice, decimals, 0);
        }
        String lowPriceStr = "--";//无效值
        if (lowPrice != 0) {
            lowPriceStr = MarketOptionActivity.format(lowPrice, decimals, 0);
        }

        String volumeStr;
        // Example: a volume of 2,500,000 becomes 250 plus the R.string.wan suffix. A volume of
        // exactly 1,000,000 is not scaled and prints in full. A volume of 0 prints "--".
        if (volume > 1000000) {
            volume = volume / 10000;
            if (volume != 0) {
                volumeStr = TradeUtils.formatDouble(volume, 0)
                        + MyApplication.getAppContext().getResources().getString(R.string.wan);
            } else {
                volumeStr = "--";
            }
        } else {
            if (volume != 0) {
                volumeStr = TradeUtils.formatDouble(volume, 0);
            } else {
                volumeStr = "--";
            }
        }
        String opiStr;
        // Same scaling and "--" rule as for volume.
        if (opi > 1000000) {
            opi = opi / 10000;
            if (opi != 0) {
                opiStr = TradeUtils.formatDouble(opi, 0)
                        + MyApplication.getAppContext().getResources().getString(R.string.wan);
            } else {
                opiStr = "--";
            }
        } else {
            if (opi != 0) {
                opiStr = TradeUtils.formatDouble(opi, 0);
            } else {
                opiStr = "--";
            }
        }
        String showBiaoFuStr;
        //最新价背景用涨跌停控制
        if (newPrice == limitU) {
            showBiaoFuStr = "*1";
        } else if (newPrice == limitD) {
            showBiaoFuStr = "*2";
        } else {
            showBiaoFuStr = "**";
        }
        //涨跌背景
        if (Math.abs(change) <= 1e-07F && !TradeUtils.hasValidQuote(quote)) {
            changeText.setText("1***" + changeStr + "/" + changePercentStr);
            this.newPriceText.setText("1***" + "--");
        } else if (realChange < 0) {
            changeText.setText("0***" + changeStr + "/" + changePercentStr);
            this.newPriceText.setText("0*"+showBiaoFuStr+realPriceStr);
        } else if (realChange > 0) {
            changeText.setText("****" + changeStr + "/" + changePercentStr);
            this.newPriceText.setText("**"+showBiaoFuStr+realPriceStr);
        } else {
            changeText.setText("1***" + changeStr + "/" + changePercentStr);
            // An invalid quote also ends up here with realChange 0, because it was never computed,
            // and still shows "--".
            if(TradeUtils.hasValidQuote(quote)){
                this.newPriceText.setText("1*"+showBiaoFuStr+realPriceStr);
            }else{
                this.newPriceText.setText("1***" + "--");
            }
        }
        // High and low each get their own direction against the same base. Example: a high of 10.5
        // against 10.0 is positive and gets "****". A missing high of 0 compares as negative, so
        // the zero check below picks the flat prefix instead of the falling one.
        float realUpDown = TradeUtils.subtractPriceByTick(kindId, nameId, highPrice, settlePrice);
        float realUpDown1 = TradeUtils.subtractPriceByTick(kindId, nameId, lowPrice, settlePrice);
        if (realUpDown < 0) {
            if (highPrice == 0) {
                //无效显示，后面不哪个加号
                AppUtils.setConcatText("1***", highPriceStr, highText);
            } else {
                AppUtils.setConcatText("0***", highPriceStr, highText);
            }
        } else if (realUpDown > 0) {
            AppUtils.setConcatText("****", highPriceStr, highText);
        } else {
            AppUtils.setConcatText("1***", highPriceStr, highText);
        }
        if (realUpDown1 < 0) {
            if (lowPrice == 0) {
                //无效显示，后面不哪个加号
                AppUtils.setConcatText("1***", lowPriceStr, lowText);
            } else {
                AppUtils.setConcatText("0***", lowPriceStr, lowText);
            }
        } else if (realUpDown1 > 0) {
            AppUtils.setConcatText("****", lowPriceStr, lowText);
        } else {
            AppUtils.setConcatText("1***", lowPriceStr, lowText);
        }
        volumeText.setText(volumeStr);
        openInterestText.setText(opiStr);
        // Returns the raw latest price, not the formatted string.
        return newPrice;
    }

    /**
     * 显示行权日
     *
     * @param date
     */
    public void showExpireDate(int date) {
        // The date is passed to DateUtil, and the dashes in its result are turned into dots.
        String dateStr = DateUtil.formatDashDate(date).replace("-", ".");
        dateStr = getResources().getString(R.string.option_contract_exedate) + dateStr;
        exeDateText.setText(dateStr);
        try {
            // The date is in seconds. Times 1000 it is past int range, so the 1000L multiply is
            // done in long.
            int days = DateUtil.daysBetween(new Date(System.currentTimeMillis()), new Date(date * 1000L));
            // "!#1!" in the resource string is the slot for the day count.
            String showText = getResources().getString(R.string.option_exedate_remain_days).replace("!#1!", days + "");
            lastDaysText.setText(showText);
        } catch (Exception e) {
            e.printStackTrace();
            lastDaysText.setText("");
        }
    }


    {
        // Runs right after the superclass constructor, before either constructor body. The created
        // object is not stored by this class.
        new OptionQuoteHeadCallback(this);
    }

    /**
     * 设置搜索按钮
     */
    private View.OnTouchListener touchListener = new OptionQuoteHeadTouchListener(this);

    /**
     * 设置K线界面按钮点击事件
     */
    private View.OnClickListener clickListener = new KlineOpenListener(this);

    public LinearLayout getSearchLayout() {
        return searchLayout;
    }

    /**
     * Only this constructor inflates and binds the child views. The field initializers above have
     * already run, so touchListener and clickListener exist when they are attached below.
     */
    public OptionQuoteHeadView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        inflater = LayoutInflater.from(context);
        inflater.inflate(R.layout.layout_option_quote_head, this);
        // Example: 10 dp at density 3.0 gives 30 px, and the cast drops any fraction. The result
        // is used for all four icon paddings.
        int padding = (int) (DeviceInfo2.displayMetrics.density * 10);
        nameText = (ColorTextView) findViewById(R.id.tv_name);
        newPriceText = (ContractInfoTextView) findViewById(R.id.tv_newPrice);
        changeText = (ContractInfoTextView) findViewById(R.id.tv_zhangdie);
        highText = (ContractInfoTextView) findViewById(R.id.tv_heigh);
        lowText = (ContractInfoTextView) findViewById(R.id.tv_low);
        volumeText = (SelfAdaptionTextView) findViewById(R.id.tv_volume);
        openInterestText = (SelfAdaptionTextView) findViewById(R.id.tv_opi);
        exeDateText = (ColorTextView) findViewById(R.id.tv_exe_date);
        lastDaysText = (ColorTextView) findViewById(R.id.tv_last_days);
        searchLayout = (LinearLayout) findViewById(R.id.iv_search_layout);
        searchLayout.setOnTouchListener(touchListener);
        volumeText.setAdaptConfig(true, 1, 16, 10);
        openInterestText.setAdaptConfig(true, 1, 16, 10);
        klineButton = (CustomButtonWithAnimationBgInOptionView) findViewById(R.id.iv_kline);
        klineButton.setupIcon(true, R.drawable.ic_go_to_chart, R.color.color_orange, padding, padding, padding, padding, clickListener);
        // Same pref check as setTheme. A value of 1 keeps the normal icon and color already set by
        // setupIcon.
        if(ThemePrefs.getIntValue("theme", 1) != 1){
            klineButton.updateIcon(R.drawable.ic_go_to_chart_light);
            klineButton.setColorRes(R.color.color_orange_fc7f4d);
        }
        LinearLayout klineLayout = (LinearLayout) findViewById(R.id.ll_btn);
        // The layout around the chart button gets a separate listener from the one given to the
        // button itself.
        klineLayout.setOnClickListener(new QuoteHeadClickListener(this));
    }

    public void updateSearchBackground() {
        // Same mapping as the search part of setTheme: 1 selects the normal background, any other
        // value the light one.
        if (ThemePrefs.getIntValue("theme", 1) == 1) {
            searchLayout.setBackgroundResource(R.drawable.shape_option_mark_bg_normal);
        } else {
            searchLayout.setBackgroundResource(R.drawable.shape_option_mark_bg_normal_light);
        }

    }

    /**
     * 动态行情数据更新
     * @param deal
     * @return
     */
    public float updateFromDynamic(DynamicResBeanBox deal){
        // Stays -1 when there is no stored quote, when the market or name id does not match, or
        // when the update has no index 3 entry.
        float result = -1;
        if(quote != null && deal.getPosition() == quote.getMarketId()){
            if(deal.getCount() == quote.getNameId()){
                boolean found3 = false;
                boolean found22 = false;
                boolean found18 = false;
                boolean found23 = false;
                boolean found19 = false;
                float value3= -1;
                float value22= -1;
                float value18= 0;
                float value23= 0;
                float value19= 0;
                // Only indexes 3, 22, 18, 23 and 19 are read. If an index repeats, its last value
                // wins.
                for (DynamicMiniBean dy: deal.getDynamics()) {
                    switch (dy.getIndex()){
                        case 3:
                            value3 = dy.getValue();
                            found3 = true;
                            break;
                        case 22:
                            value22 = dy.getValue();
                            found22 = true;
                            break;
                        case  18 :
                            value18 = dy.getValue();
                            found18 = true;
                            break;
                        case 23:
                            value23 = dy.getValue();
                            found23 = true;
                            break;
                        case 19:
                            value19 = dy.getValue();
                            found19 = true;
                            break;
                    }
                }
                // Only fields that are present are written into the stored quote, and a redraw
                // happens only if at least one was found.
                if(found3 || found22 || found23 || found19 || found18){
                    QuoteBean info = quote;
                    if(found3){
                        result =  value3;
                        info.setDynamicField(3, value3);
                    }
                    if(found22){
                        info.setDynamicField(22, value22);
                    }
                    if(found18){
                        info.setDynamicField(18, value18);
                    }
                    if(found23){
                        info.setDynamicField(23, value23);
                    }
                    if(found19){
                        info.setDynamicField(19, value19);
                    }
                    updateQuote(info);
                }
            }
        }
        return result;
    }

    /**
     * Does not touch the stored quote. The ids set here are read only by the chart-button click.
     */
    public void setContractInfo(String name,int marketId,int nameId){
        nameText.setText(name);
        this.marketId = marketId;
        this.nameId = nameId;
    }

    public void onPositionChanged(int p) {
    }
}
