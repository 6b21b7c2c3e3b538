/*
 * Draws two kinds of label: a bordered rounded title box at a given corner, and a translucent tip
 * box centred across the canvas that can wrap at full-width commas. The constructor loads sizes,
 * margins and colours into static fields, choosing the wider portrait margin for titles of four
 * characters or fewer. applyTheme must run before drawing, because until then padding, fillColor
 * and textColor are 0.
 */
package app.chart.drawing;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.RectF;

import app.draw.util.common.AppUtils;
import com.dorrazo.advanced.drawchart.kline.PooledPaint;
import com.dorrazo.bamboo.R;

import java.util.StringTokenizer;

public class LabelPaint extends Paint {
    /**
     * These fields are static, so each new LabelPaint overwrites the sizes, margins and colours
     * for every existing instance.
     */
    private static int titleTextSize ;
    private static int tipTextSize ;
    private static int titleMarginPortrait ;
    private static int titleMarginLandscape ;
    private static int titleMarginVertical ;
    private static int tipMarginHorizontal ;
    private static int tipMarginVertical ;
//    背景框框顏色 , 一個是明亮的顏色,另一個是灰暗的顏色
    private static int lightFillColor , darkFillColor = 0xff000000 ;
//    提示背景框框的顏色
    private static int lightTextColor = 0xffffffff  , darkTextColor = 0xff000000 ;
//    外框顏色
    private static int borderColor ;
//    外框寬
    private static int borderWidth ;


    private int fillColor ;
    private int padding ;
    private int textColor ;

    public LabelPaint(Context context , String title) {
        titleTextSize = (int) context.getResources().getDimension(R.dimen.title_text_size);
        tipTextSize = (int) context.getResources().getDimension(R.dimen.tip_text_size);
        if (title.length() <= 4) {
            titleMarginPortrait = (int) context.getResources().getDimension(R.dimen.title_text_margin_horizontal_portrait_max_value) ;
        } else {
            titleMarginPortrait = (int) context.getResources().getDimension(R.dimen.title_text_margin_horizontal_portrait_min_value) ;
        }

        titleMarginLandscape = (int) context.getResources().getDimension(R.dimen.title_text_margin_horizontal_landscape) ;
        titleMarginVertical = (int) context.getResources().getDimension(R.dimen.title_text_margin_vertical) ;
        borderWidth = (int) context.getResources().getDimension(R.dimen.title_border) ;
        tipMarginHorizontal = (int) context.getResources().getDimension(R.dimen.tip_text_margin_horizontal) ;
        tipMarginVertical = (int) context.getResources().getDimension(R.dimen.tip_text_margin_vertical) ;

        borderColor = context.getResources().getColor(R.color.color_dark_aaaaaa) ;
        lightFillColor = context.getResources().getColor(R.color.color_dark_303030) ;
    }

    /**
     *
     * @param x 背景框框左上角的X座標
     * @param y 背景框框左上角的Y座標
     * @param title 文字內容
     * @param canvas 直接在畫布上面繪製
     */
    public void drawTitle(float x , float y , String title, Canvas canvas){
        PooledPaint pp = PooledPaint.obtain();
        pp.setTextSize(titleTextSize);
        pp.setColor(Color.WHITE);
        pp.setAntiAlias(true);
        // The width estimate assumes every character is titleTextSize wide. Any character from the
        // class [a-zA-Z] cuts half a character, once, however many appear.
        float m = title.length() ;

//        含英文字母時扣掉半個字寬
        if(title.matches(".*" + "[a-zA-Z]" + ".*"))
            m -= 0.5f ;


        float r_w, r_x, r_y, r_h;
//        背景框框的右邊 = x + 文字寬度 + padding * 2 + borderWidth * 2
        r_w = padding * 2 + ((int) x + (int) (m * titleTextSize)) + borderWidth * 2;
//        背景框框的下邊 , 由y、文字高度、上下留白(titleMarginVertical * 2)與外框寬算出
        r_h = AppUtils.multiplyAddInts(titleMarginVertical, 2, titleTextSize + (int) y, borderWidth * 2);

        // The outer rect is drawn in borderColor, then an inner rect inset by borderWidth on each
        // side is drawn over it in fillColor. This leaves a rim of borderColor around the fill.
        RectF border = new RectF(x,y,r_w,r_h);

        pp.setColor(borderColor);
        pp.setStrokeWidth(borderWidth);
        pp.setAntiAlias(true);
        canvas.drawRoundRect(border, 10, 10, pp);

        RectF vlt = new RectF(x + borderWidth,y + borderWidth,r_w - borderWidth, r_h - borderWidth);
        pp.setColor(fillColor);
        pp.setStrokeWidth(borderWidth);
        pp.setAntiAlias(true);
        canvas.drawRoundRect(vlt, 10, 10, pp);

//        文字的X座標
        r_x = x + borderWidth + padding;
//        文字中線的Y座標
        r_y = titleTextSize / 2.0f + (int) y + titleMarginVertical + borderWidth;

//        以下是文字垂直置中的做法
        FontMetrics fm = pp.getFontMetrics();

//        文字高度 = descent - ascent
        float textHeight =  fm.descent - fm.ascent ;

        pp.setColor(borderColor);

        // Subtracting half the text height and the negative ascent from the middle line r_y
        // centres the glyphs vertically on r_y. The text is drawn in borderColor, not textColor.
        canvas.drawText(title + "", r_x, r_y - textHeight / 2 - fm.ascent , pp);
        pp.recycle();
    }

    /**
     * 切換夜間模式繪製文字的與背景框的顏色
     * @param isDarkModel 是否是暗黑模式
     */
    public void applyTheme(boolean isDarkModel){
        if (isDarkModel){
            // The dark theme uses the portrait margin chosen by title length, and the light theme
            // uses the landscape margin.
            padding = titleMarginPortrait ;
            fillColor = darkFillColor ;
            textColor = darkTextColor ;
        } else {
            padding = titleMarginLandscape ;
            fillColor = lightFillColor ;
            textColor = lightTextColor ;
        }
    }

    /**
     * 在畫面中間繪製提示文字 , 太長時以全形逗號分行
     * @param x 提示文字中線的Y座標
     * @param tip 提示文字
     * @param canvas 直接在畫布上面繪製
     */
    public void drawTip(float x , String tip, Canvas canvas){
        String line0 = tip;

        PooledPaint pp = PooledPaint.obtain();
        pp.setTextSize(tipTextSize);
        pp.setColor(Color.WHITE);
        pp.setAntiAlias(true);

//        是否轉行
        boolean isWrap = false;
        int width = canvas.getWidth();
        int centerX = width / 2;
        int n = tip.length();
        // The width estimate counts every character as tipTextSize wide. A tip containing '.'
        // counts one character less, however many dots it has.
        if (tip.contains("."))
            n--;
        int tipWidth = n * tipTextSize;

        int max_len = (int)(canvas.getWidth() * 0.9);
        int scaledSize = tipTextSize ;
        StringTokenizer st = null;
//            轉幾行
        int lines;
//        要不要限縮字體大小
        if (tipWidth > max_len) {
            isWrap = true;
            st = new StringTokenizer(tip, "，");
            lines = st.countTokens();
            line0 = st.nextToken();
//            字串的實際寬度
            int line0Width = line0.length() * scaledSize ;
//            計算縮小到什麼程度 , 背景框框改用可用的寬度
            tipWidth = (int)(canvas.getWidth() * 0.85 / tipTextSize) * tipTextSize ;

            // The font shrinks in 2-pixel steps until the first segment fits. For example, canvas
            // 1000 and tipTextSize 40 give tipWidth 840, and a 25-character segment steps from 40
            // down to 32 (800 pixels).
            while (line0Width > tipWidth){
                scaledSize -= 2 ;
                line0Width = line0.length() * scaledSize ;
            }

            // The shrunk size stays on the paint, so later lines use it too, while line spacing
            // and box height still use tipTextSize.
            pp.setTextSize(scaledSize);
        } else {
            lines = 1;
        }

//       背景框框的顏色
        pp.setColor(textColor);
        // The box is textColor at alpha 51, a faint backdrop. Its height grows by tipTextSize plus
        // tipMarginVertical for each extra line.
        pp.setAlpha(255 / 5);
//      文字底部的背景框框
        Rect tipRect = new Rect(centerX - (tipWidth/2) - tipMarginHorizontal,
                (int) x - tipMarginVertical - tipTextSize / 2,
                centerX + (tipWidth/2) + tipMarginHorizontal,
                (int) x + tipTextSize / 2 + tipTextSize * (lines - 1) + tipMarginVertical * lines);
        canvas.drawRect(tipRect, pp);
        pp.setAlpha(255);
        pp.setColor(Color.WHITE);
        FontMetrics fm = pp.getFontMetrics();
        float textHeight =  fm.bottom - fm.top ;
        // The first line is centred vertically on x using the top and bottom metrics, and it
        // starts at the box's left text edge.
        float baseline = x - textHeight / 2 - fm.top ;

        canvas.drawText(line0 , (float) centerX - tipWidth/2 , baseline , pp);
//        其餘各行靠右繪製
        if (isWrap) {
            // The remaining lines are right-aligned to the box's right text edge, each tipTextSize
            // + tipMarginVertical lower. They are read from the same tokenizer whose first token
            // became line0.
            pp.setTextAlign(Align.RIGHT);
            float line_x = centerX + tipWidth / 2;
            for (int i=1 ; i < lines ; i++){
                line0 = st.nextToken();
                canvas.drawText(line0 , line_x , baseline + (tipTextSize + tipMarginVertical) * i , pp);
            }
        }
        pp.recycle();
    }
}
