/*
 * List row view for one fund summary: it inflates a fixed layout, caches its text and flag views,
 * and bindData fills them from a string array in a set index order. Each value is shrunk to fit
 * its view's measured width before it is shown, so fitting takes effect only once the row has been
 * measured. The first entry also sets the row's look: the three currency total labels get a
 * selectable background and a flag, and any other label gets a flat theme color with the flag
 * hidden.
 */
package com.dorrazo.bamboo.screen.view;

import android.content.Context;
import android.graphics.Paint;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.style.TextAppearanceSpan;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dorrazo.advanced.bambooutils.utils.ThemePrefs;
import com.dorrazo.bamboo.R;

public class FundListItemView2 extends LinearLayout {
    /**
     * Inflates pf_fund_listitem with this view as parent, so the ids looked up below are children
     * of this row.
     */
    public FundListItemView2(Context c) {
        super(c);
        LayoutInflater mInflater = (LayoutInflater) c.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        mInflater.inflate(R.layout.pf_fund_listitem, this);

        this.totalAssetView = (TextView) findViewById(R.id.pf_fund_item_bizong);
        this.currentValueView = (TextView) findViewById(R.id.pf_fund_item_dqqy);
        this.availableCashView = (TextView) findViewById(R.id.pf_fund_item_kyzj);
        this.frozenCashView = (TextView) findViewById(R.id.pf_fund_item_ktzj);
        this.profitRateView = (TextView) findViewById(R.id.pf_fund_item_zjsyl);
        this.profitLossView = (TextView) findViewById(R.id.pf_fund_item_pcyk);
        this.profitLossRateView = (TextView) findViewById(R.id.pf_fund_item_pcykl);
        this.feeView = (TextView) findViewById(R.id.pf_fund_item_zbfy);
        this.feeRateView = (TextView) findViewById(R.id.pf_fund_item_zbfyl);
        this.marginView = (TextView) findViewById(R.id.pf_fund_item_bzj);
        this.currencyItemLayout = (LinearLayout) findViewById(R.id.currency_item);
        this.currencyFlagView = (ImageView) findViewById(R.id.currency_nation);
    }

    TextView totalAssetView;
    TextView currentValueView;
    TextView availableCashView;
    TextView frozenCashView;
    TextView profitRateView;
    TextView profitLossView;
    TextView profitLossRateView;
    TextView feeView;
    TextView feeRateView;
    TextView marginView;
    ImageView currencyFlagView;
    LinearLayout currencyItemLayout;

    /**
     * The listener goes on the currency strip, not on the whole row.
     */
    public void setItemClickListener(View.OnClickListener listener){
        currencyItemLayout.setOnClickListener(listener);
    }

    public void bindData(String[] data) {
        // Entry 0 is the row label: with nine or more entries it is shown as plain text at 18 dp,
        // otherwise as styled text.
        if (data.length >= 9) {
            this.totalAssetView.setText(data[0]);
            this.totalAssetView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 18f);
        } else {
            String STOCK_DATA_SPLITTER = "\\n";
            String[] account = data[0].split(STOCK_DATA_SPLITTER);
            SpannableStringBuilder span = new SpannableStringBuilder(data[0]);
            // The span sets only a 32-pixel text size (TextAppearanceSpan takes pixels) and starts
            // at the end of the first line. For "AB\nCD", code is "AB", so indexes 2 to 5, the
            // newline and "CD", become larger. Without a newline, code is empty and the whole
            // label is styled.
            TextAppearanceSpan ts = new TextAppearanceSpan(null, 0, 32, null, null);
            String code = data[0].contains("\n") ? data[0].split(STOCK_DATA_SPLITTER)[0]: "";
            span.setSpan(ts, code.length(), data[0].length(), Spanned.SPAN_EXCLUSIVE_INCLUSIVE);
            this.totalAssetView.setText(span);
        }
        // Sizes are fitted before the new text is set, measuring the incoming string against each
        // view's current measured width.
        fitTextSize(data[1], currentValueView, currentValueView.getMeasuredWidth());
        fitTextSize(data[2], availableCashView, availableCashView.getMeasuredWidth());
        fitTextSize(data[3], profitRateView, profitRateView.getMeasuredWidth());
        fitTextSize(data[4], profitLossView, profitLossView.getMeasuredWidth());
        fitTextSize(data[5], feeView, feeView.getMeasuredWidth());
        fitTextSize(data[6], marginView, marginView.getMeasuredWidth());
        fitTextSize(data[7], frozenCashView, frozenCashView.getMeasuredWidth());
        fitTextSize(data[8], profitLossRateView, profitLossRateView.getMeasuredWidth());
        fitTextSize(data[9], feeRateView, feeRateView.getMeasuredWidth());
        // The index order is not the field order: entry 7 goes to frozenCashView, and entries 8
        // and 9 go to the two rate views.
        this.currentValueView.setText(data[1]);
        this.availableCashView.setText(data[2]);
        this.profitRateView.setText(data[3]);
        this.profitLossView.setText(data[4]);
        this.feeView.setText(data[5]);
        this.marginView.setText(data[6]);
        this.frozenCashView.setText(data[7]);
        this.profitLossRateView.setText(data[8]);
        this.feeRateView.setText(data[9]);
        int currencyItemDrawable;
        int defaultItemDrawable;
        // Theme value 1, which is also the default when unset, picks the dark drawables; any other
        // value picks the light ones.
        if(ThemePrefs.getIntValue("theme",1)==1) {
            currencyItemDrawable=R.drawable.selector_change_curcode_new;
            defaultItemDrawable=R.color.color_dark_7d7d7d;
        }else{
            currencyItemDrawable=R.drawable.selector_change_light_new;
            defaultItemDrawable=R.color.color_white_f0f0f0;
        }

        // Labels are matched against localized string resources, so the comparison follows the
        // app's language.
        if(data[0].equals(getResources().getString(R.string.currency_usd_total))) {
            currencyItemLayout.setBackgroundResource(currencyItemDrawable);
            currencyFlagView.setVisibility(VISIBLE);
            currencyFlagView.setBackgroundResource(R.drawable.curcode_american);
        }
        else if(data[0].equals(getResources().getString(R.string.currency_hkd_total))){
            currencyItemLayout.setBackgroundResource(currencyItemDrawable);
            currencyFlagView.setVisibility(VISIBLE);
            currencyFlagView.setBackgroundResource(R.drawable.curcode_hk);
        }
        else if(data[0].equals(getResources().getString(R.string.currency_rmb_total))){
            currencyItemLayout.setBackgroundResource(currencyItemDrawable);
            currencyFlagView.setVisibility(VISIBLE);
            currencyFlagView.setBackgroundResource(R.drawable.curcode_cny);
        }
        else {
            // A label that is not a currency total gets a flat color and no flag, which also
            // resets a row that was earlier bound to a currency total.
            currencyItemLayout.setBackgroundResource(defaultItemDrawable);
            currencyFlagView.setVisibility(GONE);
        }
    }

    /**
     * Shrinks the view's text size in 1-pixel steps, starting from its current size, until str
     * fits in width minus horizontal padding or 8 px is reached. The size never grows, so after a
     * long value a shorter one keeps the smaller size.
     */
    private void fitTextSize(String str, TextView textView, float width) {
        if (str == null || "".equals(str)) {
            return;
        }
        Paint paint = textView.getPaint();
        int textWidth = (int) width;
        // A width of 0, as before the view is measured, leaves the size unchanged.
        if (textWidth <= 0) {
            return;
        }
        textWidth = textWidth - textView.getPaddingLeft()
                - textView.getPaddingRight();
        float trySize = textView.getTextSize();
        // This changes the TextView's own paint while trying sizes; the setTextSize call at the
        // end sets the size that is kept.
        paint.setTextSize(trySize);
        // Example: a 40 px size, width 100 and padding 10 plus 10 give 80 px of room. If the text
        // measures 90 at 40 px and 78 at 37 px, the loop tries 39, 38 and 37, then stops.
        while (trySize > 8 && paint.measureText(str) > textWidth) {
            trySize = trySize - 1;
            if (trySize <= 8) {
                trySize = 8;
                break;
            }
            paint.setTextSize(trySize);
        }
        // COMPLEX_UNIT_PX is used because trySize came from getTextSize, which returns pixels.
        textView.setTextSize(TypedValue.COMPLEX_UNIT_PX, trySize);
    }
}
