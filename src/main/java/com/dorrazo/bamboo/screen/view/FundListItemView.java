/*
 * Inflates one fund list row and fills its text views from a single array of strings, using the
 * array length to pick one of two field layouts. The constructor looks up every child view once
 * and keeps it in a field. bindFundData shows the extended rows when there are at least 18
 * entries, shrinks each value's font to fit its view through fitTextSize, and then sets the texts.
 * Last, it picks the currency cell's background and flag from the first entry and the stored
 * theme. fitTextSize uses each view's measured width, so text is only shrunk once the row has been
 * measured.
 */
package com.dorrazo.bamboo.screen.view;

import android.content.Context;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.style.TextAppearanceSpan;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dorrazo.advanced.bambooutils.utils.ThemePrefs;
import com.dorrazo.bamboo.R;

/**
 * 资金页资金列表项
 *
 */
public class FundListItemView extends LinearLayout {

    TextView totalValueView;
    TextView openingEquityView;
    TextView currentEquityView;
    TextView availableFundView;
    TextView fundUsageRateView;
    TextView positionProfitView;
    TextView positionProfitRateView;
    TextView tradeFeeView;
    TextView tradeFeeRateView;
    TextView marginView;
    TextView fixedMarginView;
    TextView serviceFeeView;
    TextView fixedServiceFeeView;
    TextView cashInOutView;
    LinearLayout currencyItemLayout;
    ImageView currencyNationImage;
    TextView gageInView;
    TextView gageOutView;
    TextView gageAvailableView;
    TextView gageAbleFundView;
    TextView openPriceView;
    TextView openProfitView;
    TextView floatingProfitView;
    TextView frozenFundView;

    public FundListItemView(Context context) {
        super(context);

        LayoutInflater li = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // Inflating with this view as the root attaches the layout's children to this row, so the
        // findViewById calls below search the tree just inflated.
        li.inflate(R.layout.waipan_fund_listitem, this);

        // Each lookup runs once here, and every later call to bindFundData reuses these fields.
        totalValueView = (TextView) findViewById(R.id.waipan_fund_item_bizong);
        openingEquityView = (TextView) findViewById(R.id.waipan_fund_item_qcqy);
        currentEquityView = (TextView) findViewById(R.id.waipan_fund_item_dqqy);
        availableFundView = (TextView) findViewById(R.id.waipan_fund_item_kyzj);
        fundUsageRateView = (TextView) findViewById(R.id.waipan_fund_item_zjsyl);
        positionProfitView = (TextView) findViewById(R.id.waipan_fund_item_pcyk);
        positionProfitRateView = (TextView) findViewById(R.id.waipan_fund_item_pcykl);
        tradeFeeView = (TextView) findViewById(R.id.waipan_fund_item_zbfy);
        tradeFeeRateView = (TextView) findViewById(R.id.waipan_fund_item_zbfyl);
        marginView = (TextView) findViewById(R.id.waipan_fund_item_bzj);
        fixedMarginView = (TextView) findViewById(R.id.waipan_fund_item_gdbzj);
        serviceFeeView = (TextView) findViewById(R.id.waipan_fund_item_sxf);
        fixedServiceFeeView = (TextView) findViewById(R.id.waipan_fund_item_gdsxf);
        cashInOutView = (TextView) findViewById(R.id.waipan_fund_item_crj);
        currencyItemLayout = (LinearLayout) findViewById(R.id.currency_item);
        currencyNationImage = (ImageView) findViewById(R.id.currency_nation);
        gageInView = (TextView) findViewById(R.id.waipan_fund_gage_in);
        gageOutView = (TextView) findViewById(R.id.waipan_fund_gage_out);
        gageAvailableView = (TextView) findViewById(R.id.waipan_fund_gage_avaliable);
        gageAbleFundView = (TextView) findViewById(R.id.waipan_gage_able_fund);
        openPriceView = (TextView) findViewById(R.id.waipan_fund_item_qqsz);
        openProfitView = (TextView) findViewById(R.id.waipan_fund_item_szqy);
        floatingProfitView = (TextView) findViewById(R.id.waipan_fund_item_qlj);
        frozenFundView = (TextView) findViewById(R.id.waipan_fund_item_djzj);
    }

    /**
     * Clicks on the currency cell go to the caller's listener; the cell's background and flag are
     * chosen per currency in bindFundData.
     */
    public void setOnCurrencyClickListener(View.OnClickListener onClickListener) {
        currencyItemLayout.setOnClickListener(onClickListener);
    }

    /**
     * 赋值
     *
     * @param data 资金数据
     */
    public void bindFundData(String[] data) {
        //数据项不少于18个时显示扩展字段
        if (data.length >= 18) {
            // These views are only made visible here and are never hidden again in this method, so
            // a row bound once with a long array keeps them shown when it is later bound with a
            // shorter one.
            gageInView.setVisibility(VISIBLE);
            gageOutView.setVisibility(VISIBLE);
            gageAvailableView.setVisibility(VISIBLE);
            gageAbleFundView.setVisibility(VISIBLE);
            // The crudeDivide dividers appear together with the gage and open rows they separate.
            findViewById(R.id.crudeDivide1).setVisibility(VISIBLE);
            findViewById(R.id.crudeDivide2).setVisibility(VISIBLE);
            findViewById(R.id.crudeDivide3).setVisibility(VISIBLE);
            findViewById(R.id.crudeDivide4).setVisibility(VISIBLE);
            openPriceView.setVisibility(VISIBLE);
            openProfitView.setVisibility(VISIBLE);
            floatingProfitView.setVisibility(VISIBLE);
            frozenFundView.setVisibility(VISIBLE);
            findViewById(R.id.crudeDivide5).setVisibility(VISIBLE);
            findViewById(R.id.crudeDivide6).setVisibility(VISIBLE);
            findViewById(R.id.crudeDivide7).setVisibility(VISIBLE);
            findViewById(R.id.crudeDivide8).setVisibility(VISIBLE);
        }
        if (data.length >= 18) {
            // In the long layout the first entry is shown as plain text at 18dp.
            totalValueView.setText(data[0]);
            totalValueView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 18);
        } else {
            data[0].split("\\n");
            // In the short layout the text from the first newline onward gets a TextAppearanceSpan
            // whose size, 32, is in pixels, while the first line keeps the view's own size.
            SpannableStringBuilder s = new SpannableStringBuilder(data[0]);//新建一个可变的字符串
            //新建一个改变字体样式的对象
            TextAppearanceSpan textAppearanceSpan = new TextAppearanceSpan(null, 0,
                    32, null, null);
            // Gives the start of the span, for example "USD\n123" gives "USD", so the span covers
            // offsets 3 to 7; with no newline tmp is empty and the span covers the whole string.
            String tmp = data[0].contains("\n") ? data[0].split("\\n")[0] : "";
            //第一行之后的文字使用该样式
            s.setSpan(textAppearanceSpan, tmp.length(), data[0].length(), Spanned.SPAN_EXCLUSIVE_INCLUSIVE);
            totalValueView.setText(s);
        }
        // fitTextSize only changes the font size, so the text for the same value is set in a later
        // block.
        fitTextSize(data[1], openingEquityView, openingEquityView.getMeasuredWidth());
        fitTextSize(data[2], currentEquityView, currentEquityView.getMeasuredWidth());

        // The two layouts map indices differently: with 18 or more entries data[3] and data[4] are
        // open profit and open price and data[5] is available funds, while with fewer entries
        // data[3] is available funds and data[5] is position profit.
        if (data.length >= 18) {
            fitTextSize(data[3], openProfitView, openProfitView.getMeasuredWidth());
            fitTextSize(data[4], openPriceView, openPriceView.getMeasuredWidth());
            fitTextSize(data[5], availableFundView, availableFundView.getMeasuredWidth());


            fitTextSize(data[6], fundUsageRateView, fundUsageRateView.getMeasuredWidth());
            fitTextSize(data[7], positionProfitView, positionProfitView.getMeasuredWidth());
            fitTextSize(data[8], positionProfitRateView, positionProfitRateView.getMeasuredWidth());
            fitTextSize(data[9], tradeFeeView, tradeFeeView.getMeasuredWidth());

            fitTextSize(data[10], tradeFeeRateView, tradeFeeRateView.getMeasuredWidth());
            fitTextSize(data[11], marginView, marginView.getMeasuredWidth());
            fitTextSize(data[12], fixedMarginView, fixedMarginView.getMeasuredWidth());
            fitTextSize(data[13], frozenFundView, frozenFundView.getMeasuredWidth());

            fitTextSize(data[14], floatingProfitView, floatingProfitView.getMeasuredWidth());
            fitTextSize(data[15], serviceFeeView, serviceFeeView.getMeasuredWidth());
            fitTextSize(data[16], fixedServiceFeeView, fixedServiceFeeView.getMeasuredWidth());
            fitTextSize(data[17], cashInOutView, cashInOutView.getMeasuredWidth());
            // Entries 18 to 21 are read only when there are 22 or more; with 18 to 21 entries the
            // gage views stay visible but keep whatever text they had before.
            if (data.length >= 22) {
                fitTextSize(data[18], gageInView, gageInView.getMeasuredWidth());
                fitTextSize(data[19], gageOutView, gageOutView.getMeasuredWidth());
                fitTextSize(data[20], gageAvailableView, gageAvailableView.getMeasuredWidth());
                fitTextSize(data[21], gageAbleFundView, gageAbleFundView.getMeasuredWidth());
            }
        } else {
            // The short layout reads indices 0 to 13, so it needs at least 14 entries, or the
            // array access throws ArrayIndexOutOfBoundsException.
            fitTextSize(data[3], availableFundView, availableFundView.getMeasuredWidth());
            fitTextSize(data[4], fundUsageRateView, fundUsageRateView.getMeasuredWidth());
            fitTextSize(data[5], positionProfitView, positionProfitView.getMeasuredWidth());
            fitTextSize(data[6], positionProfitRateView, positionProfitRateView.getMeasuredWidth());
            fitTextSize(data[7], tradeFeeView, tradeFeeView.getMeasuredWidth());

            fitTextSize(data[8], tradeFeeRateView, tradeFeeRateView.getMeasuredWidth());
            fitTextSize(data[9], marginView, marginView.getMeasuredWidth());
            fitTextSize(data[10], fixedMarginView, fixedMarginView.getMeasuredWidth());
            fitTextSize(data[11], serviceFeeView, serviceFeeView.getMeasuredWidth());

            fitTextSize(data[12], fixedServiceFeeView, fixedServiceFeeView.getMeasuredWidth());
            fitTextSize(data[13], cashInOutView, cashInOutView.getMeasuredWidth());
        }

        // This block repeats the index mapping of the sizing block above, so any change to the
        // field order has to be made in both places.
        openingEquityView.setText(data[1]);
        currentEquityView.setText(data[2]);
        if (data.length >= 18) {
            openProfitView.setText(data[3]);
            openPriceView.setText(data[4]);
            availableFundView.setText(data[5]);

            fundUsageRateView.setText(data[6]);
            positionProfitView.setText(data[7]);
            positionProfitRateView.setText(data[8]);
            tradeFeeView.setText(data[9]);

            tradeFeeRateView.setText(data[10]);
            marginView.setText(data[11]);
            fixedMarginView.setText(data[12]);
            frozenFundView.setText(data[13]);

            floatingProfitView.setText(data[14]);
            serviceFeeView.setText(data[15]);
            fixedServiceFeeView.setText(data[16]);
            cashInOutView.setText(data[17]);

            if (data.length >= 22) {
                gageInView.setText(data[18]);
                gageOutView.setText(data[19]);
                gageAvailableView.setText(data[20]);
                gageAbleFundView.setText(data[21]);
            }
        } else {
            availableFundView.setText(data[3]);
            fundUsageRateView.setText(data[4]);
            positionProfitView.setText(data[5]);
            positionProfitRateView.setText(data[6]);
            tradeFeeView.setText(data[7]);

            tradeFeeRateView.setText(data[8]);
            marginView.setText(data[9]);
            fixedMarginView.setText(data[10]);
            serviceFeeView.setText(data[11]);

            fixedServiceFeeView.setText(data[12]);
            cashInOutView.setText(data[13]);
        }

        // A stored theme value of 1, which is also the default when nothing is stored, selects the
        // dark selector and grey color; any other value selects the light pair.
        int bgId;
        int bgColor;
        //当前主题
        if (ThemePrefs.getIntValue("theme", 1) == 1) {
            bgId = R.drawable.selector_change_curcode_new;//指示国家币种背景图
            bgColor = R.color.color_dark_7d7d7d;
        } else {
            bgId = R.drawable.selector_change_light_new;
            bgColor = R.color.color_white_f0f0f0;
        }

        // Only a first entry that equals the USD total string or the HKD total string exactly
        // gives the cell the selector background and a visible flag.
        if (data[0].equals(getResources().getString(R.string.currency_usd_total))) {
            //美元
            currencyItemLayout.setBackgroundResource(bgId);
            currencyNationImage.setVisibility(VISIBLE);
            currencyNationImage.setBackgroundResource(R.drawable.curcode_american);
        } else if (data[0].equals(getResources().getString(R.string.currency_hkd_total))) {
            //港币
            currencyItemLayout.setBackgroundResource(bgId);
            currencyNationImage.setVisibility(VISIBLE);
            currencyNationImage.setBackgroundResource(R.drawable.curcode_hk);
        } else {
            // Any other first entry gets a flat color background, and the flag is set to GONE so
            // it takes up no space.
            currencyItemLayout.setBackgroundResource(bgColor);
            currencyNationImage.setVisibility(View.GONE);
        }
    }

    /**
     * Reduces tv's font one pixel at a time, starting from its current size, until content fits
     * the width inside the padding, stopping at 8 px; empty content or a width of 0 or less leaves
     * the size unchanged. Example: at 40 px in a view 300 px wide with 10 px padding on each side,
     * the loop measures against 280 and steps down to 39, 38 and so on until measureText is at
     * most 280. Text never grows back here.
     */
    private void fitTextSize(String content, TextView tv, float sizeX) {
        if (content == null || "".equals(content)) {
            return;
        }
        TextPaint tp = tv.getPaint();

        // The measured width is cut to an int; before the first layout it is 0 and the method
        // returns early.
        int weight = (int) sizeX;
        if (weight <= 0) {
            return;
        }
        int viewWidth = weight - tv.getPaddingLeft() - tv.getPaddingRight();

        float curTextSize = tv.getTextSize();
        tp.setTextSize(curTextSize);
        int maxTextSize = 8;
        // Despite its name, maxTextSize is the lower bound: the loop stops once the size reaches 8
        // px even if the text still overflows.
        while (curTextSize > maxTextSize && tp.measureText(content) > viewWidth) {
            curTextSize--;
            if (curTextSize > maxTextSize) {
                tp.setTextSize(curTextSize);
            } else {
                curTextSize = maxTextSize;
                break;
            }
        }
        // The paint size was only changed for measuring, so the result is applied to the view here
        // in pixel units.
        tv.setTextSize(TypedValue.COMPLEX_UNIT_PX, curTextSize);
    }
}
