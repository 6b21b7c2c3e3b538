/*
 * Horizontal status strip that shows an icon and a text prompt taken from a Bundle, then schedules
 * a MessageTimerTask2 on the shared AppConstants.timer three seconds later. The child views are
 * built lazily on the first valid prompt, sized from the strip's height or from fixedSize. An
 * invalid prompt sends the constructor's messageWhat to its handler at once. cancelHide drops both
 * the pending task and any queued messageWhat message.
 */
package com.dorrazo.bamboo.screen.common;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dorrazo.advanced.bambooutils.utils.ThemePrefs;
import com.dorrazo.advanced.bambooutils.utils.TradeUtils;
import com.dorrazo.advanced.common.constants.AppConstants;
import com.dorrazo.bamboo.R;
import com.dorrazo.bamboo.theme.colorUi.widget.ColorLinearLayout;

import app.common.log.AppLogger;

import java.util.TimerTask;

public class StatusPromptLayout extends ColorLinearLayout {

    private int textColor = Color.BLACK;
    Handler handler = null;
    /**
     * The task scheduled by the last showPrompt; null when none is pending or after cancelHide.
     */
    private TimerTask hideTask = null;
    int messageWhat = 0;
    private ImageView iconView;
    private TextView wordView;
    /**
     * When non-zero, replaces the strip's measured height as the icon size in buildViews.
     */
    public int fixedSize;
    /**
     * Reassigned by applyTheme, then applied as the background after each theme pass.
     */
    private int bgRes = R.drawable.ic_msg_bg;
    private OnClickListener clickListener = new NetworkStatusClickListener(StatusPromptLayout.this);

    Context context;

    static {
        StatusPromptLayout.class.getSimpleName();
    }

    public StatusPromptLayout(Context context, Handler handler, final int messageWhat) {
        super(context);
        this.context = context;
        this.handler = handler;
        this.messageWhat = messageWhat;
        setOrientation(LinearLayout.HORIZONTAL);
        setGravity(Gravity.CENTER_VERTICAL);
        // The strip stays invisible until the first valid prompt.
        StatusPromptLayout.this.setVisibility(View.INVISIBLE);
        applyTheme();
        setBackgroundResource(bgRes);
    }

    @Override
    public void setTheme(Resources.Theme newTheme) {
        super.setTheme(newTheme);
        applyTheme();
        setBackgroundResource(bgRes);
        requestLayout();
    }

    public synchronized void showPrompt(Bundle bundle) {
        int imgID = bundle.getInt("imgID", 0);
        String wordPrompt = bundle.getString("wordPrompt", "");
        // A zero imgID or empty text is logged, and messageWhat is sent immediately without making
        // the strip visible.
        if (imgID == 0 || "".equals(wordPrompt)) {
            AppLogger.enqueueLog("App", "Connect", "网络状态显示面板接收到的资源引用为空");
            handler.sendEmptyMessage(messageWhat);
            return;
        }

        StatusPromptLayout.this.setVisibility(View.VISIBLE);

        // Views are built only once. Before layout, getHeight returns zero, which gives
        // zero-height children unless fixedSize is set.
        if (wordView == null) {
            final int iconSize = StatusPromptLayout.this.getHeight();
            final int textWidth = StatusPromptLayout.this.getWidth();
            buildViews(iconSize, textWidth);
        }
        iconView.setImageResource(imgID);
        wordView.setText(wordPrompt);

        // When prompts are disabled globally, the strip stays shown with no timer.
        if (!AppConstants.isPromptDisabled) {
            // Cancelling first leaves at most one pending task and removes a queued message left
            // by an earlier one.
            cancelHide();
            hideTask = new MessageTimerTask2(this);
            AppConstants.timer.schedule(hideTask, 3000);
        }
    }

    public void cancelHide() {
        if (hideTask != null) {
            hideTask.cancel();
            hideTask = null;
        }
        // Requires the handler passed to the constructor to be non-null.
        handler.removeMessages(messageWhat);
    }

    /**
     * Sets the text colour and bgRes. The colour reaches wordView only when buildViews runs after
     * this call.
     */
    public void applyTheme() {
        if (ThemePrefs.getIntValue("theme", 1) == 1) {
            textColor = getResources().getColor(R.color.color_dark_414141);
            getResources().getColor(R.color.color_dark_7d7d7d);
            bgRes = R.drawable.ic_msg_bg_light;
        } else {
            textColor = getResources().getColor(R.color.color_dark_414141);
            getResources().getColor(R.color.color_dark_7d7d7d);
            bgRes = R.drawable.ic_msg_bg_light;
        }
    }

    public void buildViews(int iconSize, int textWidth) {
        if (fixedSize != 0) {
            iconSize = fixedSize;
        }
        iconView = new ImageView(context);
        // Padding is 29% of the icon size on every side; a 48-pixel icon gets 13 pixels (48 × 0.29
        // = 13.92, truncated).
        int pad = (int) (iconSize * 0.29f);
        iconView.setPadding(pad, pad, pad, pad);
        wordView = new TextView(context);
        wordView.setGravity(Gravity.CENTER_VERTICAL);
        wordView.setTextColor(textColor);
        wordView.setOnClickListener(clickListener);
        wordView.setPadding(10, 0, 10, 0);
        TradeUtils.setTextSize(wordView, 16);

        LinearLayout.LayoutParams ivlp = new LinearLayout.LayoutParams(iconSize, iconSize);
        // Zero width with weight 1 lets the text take whatever width the icon leaves.
        LinearLayout.LayoutParams tvlp = new LinearLayout.LayoutParams(0, iconSize, 1);
        this.addView(iconView, ivlp);
        this.addView(wordView, tvlp);
    }
}
