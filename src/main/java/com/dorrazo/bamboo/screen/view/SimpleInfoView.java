/*
 * Themed view that draws one quote with a painter chosen by chartType, passing it the view size,
 * theme colors, the quote and a decimal count; type 0 or any unknown type draws nothing. Colors
 * come from the theme preference and are re-read when setTheme runs.
 */
package com.dorrazo.bamboo.screen.view;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Canvas;
import android.util.AttributeSet;

import com.dorrazo.advanced.bambooutils.utils.ThemePrefs;
import com.dorrazo.advanced.communication.market.struct.QuoteBean;
import com.dorrazo.bamboo.R;
import com.dorrazo.bamboo.theme.colorUi.widget.ColorView;
import app.market.draw.BankQuotePainter;
import app.market.draw.QuoteDetailPainter;
import app.market.draw.QuotePriceTable;
import app.market.draw.VolumePricePainter;

public class SimpleInfoView extends ColorView {
    private int chartType=0;
    private QuoteBean quote;
    private int fgColor,bgColor;
    /**
     * Set in onLayout and 0 until the first layout; the painters receive these values.
     */
    private int viewWidth,viewHeight;
    private int decimals;

    public SimpleInfoView(Context context) {
        super(context);
        initColor();
        setBackgroundColor(bgColor);
    }

    /**
     * Redraws at once; setDecimals and setChartType do not, so set those before or together with
     * the quote.
     */
    public void setQuote(QuoteBean quote){
        this.quote=quote;
        invalidate();
    }

    public void setDecimals(int nDecimal){
        this.decimals=nDecimal;
    }

    public void initColor(){
        // Theme value 1, the default, is dark: a dark gray background with light gray text. Any
        // other value gives the light colors.
        if (ThemePrefs.getIntValue("theme",1)==1){
            bgColor=getResources().getColor(R.color.color_dark_303030);
            fgColor=getResources().getColor(R.color.color_dark_bebebe );
        }else{
            bgColor=getResources().getColor(R.color.color_white_f0f0f0);
            fgColor=getResources().getColor(R.color.color_dark_414141);
        }
    }

    @Override
    public void onDraw(Canvas canvas){
        // A new painter is built on each draw, and it draws before super.onDraw.
        switch(chartType){
            case 0:
                break;
            case 1:
                new VolumePricePainter(canvas,viewWidth,viewHeight,bgColor,fgColor,quote,decimals).draw();
                break;
            case 2:
                new QuotePriceTable(canvas,viewWidth,viewHeight,bgColor,fgColor,quote,decimals).draw();
                break;
            case 3:
                new QuoteDetailPainter(canvas,viewWidth,viewHeight,bgColor,fgColor,quote,decimals).draw();
                break;
            case 4:
                new BankQuotePainter(canvas,viewWidth,viewHeight,bgColor,fgColor,quote,decimals).draw();
                break;
        }
        super.onDraw(canvas);
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed,left, top, right, bottom);
        viewWidth=right-left;
        viewHeight=bottom-top;
    }

    @Override
    public void setTheme(Resources.Theme theme) {
        // Re-reads the theme colors and re-applies the background, so a theme switch takes effect
        // without recreating the view.
        super.setTheme(theme);
        initColor();
        setBackgroundColor(bgColor);
        requestLayout();
    }

    public SimpleInfoView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initColor();
        setBackgroundColor(bgColor);
    }

    /**
     * Values 1 to 4 choose the volume-price, price table, detail and bank painters; the change
     * shows at the next draw.
     */
    public void setChartType(int chartType){
        this.chartType=chartType;
    }
}
