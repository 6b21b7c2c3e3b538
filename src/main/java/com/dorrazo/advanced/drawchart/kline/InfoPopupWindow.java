/*
 * Popup that hosts the crosshair view and a caption TextView inside the given content ViewGroup,
 * without taking focus or touches. The constructor adds both children, showInfo shows the popup
 * and sets or hides the caption, and dismissViews detaches both children so that the same
 * crosshair view can later be added to a new popup.
 */
package com.dorrazo.advanced.drawchart.kline;

import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import app.draw.util.common.AppUtils;
import com.dorrazo.advanced.bambooutils.utils.TradeUtils;
import com.dorrazo.advanced.common.utils.DeviceInfo2;
import com.dorrazo.bamboo.R;

public class InfoPopupWindow extends PopupWindow {
    private View contentView;
    private CrosshairView markView;
    private TextView textView;

    public InfoPopupWindow(Context context, View contentView, CrosshairView markView, boolean isFuture, boolean isDarkTheme) {
        super(contentView, -2, -2);
        this.contentView = contentView;
        this.markView = markView;
        setFocusable(false);
        setTouchable(false);
        setContentView(this.contentView);
        this.textView = new TextView(context);
        // The light theme gets dark text on grey at alpha 38 of 255 (about 15%); the dark theme
        // gets a white background at alpha 64 (about 25%).
        if (!isDarkTheme) {
            AppUtils.setTextColorFromContext(context, R.color.color_dark_414141, this.textView);
            this.textView.setBackgroundColor(Color.argb(38, 48, 48, 48));
        } else {
            this.textView.setTextColor(-1);
            this.textView.setBackgroundColor(Color.argb(64, 255, 255, 255));
        }
        this.textView.setMaxLines(2);
        TradeUtils.setTextSize(this.textView, 15);
        int px = (int) (DeviceInfo2.displayMetrics.density * 4.0f);
        this.textView.setPadding(px, px, px, px);
        // Both branches add the crosshair view first and the caption second, so the caption is
        // drawn on top.
        if (isFuture) {
            ((ViewGroup) this.contentView).addView(this.markView);
            ((ViewGroup) this.contentView).addView(this.textView);
            return;
        }
        ((ViewGroup) this.contentView).addView(this.markView);
        ((ViewGroup) this.contentView).addView(this.textView);
    }

    public void showInfo(View parent, boolean isPreTrade, String viewType, boolean isTrialViewOverlay, String title, String text, int gravity, int x, int y) {
        if (!viewType.equals("kLineView") || isPreTrade || isTrialViewOverlay) {
            showAtLocation(parent, gravity, x, y);
            AppUtils.setConcatText(title, text, this.textView);
        } else {
            showAtLocation(parent, gravity, x, y);
            AppUtils.setConcatText(title, text, this.textView);
        }
        // The caption is hidden only when the title and text are both empty; the popup itself is
        // still shown.
        if ("".equals(title + text)) {
            this.textView.setVisibility(View.GONE);
        } else {
            this.textView.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Requires RelativeLayout params on the crosshair view; removing the views matters because
     * Android refuses to add a view that still has a parent.
     */
    public void dismissViews() {
        ((RelativeLayout.LayoutParams) this.markView.getLayoutParams()).bottomMargin = 0;
        ((ViewGroup) this.contentView).removeView(this.markView);
        ((ViewGroup) this.contentView).removeView(this.textView);
    }
}
