/*
 * A panel that shows up to two connection prompts, one row for the futures/option feed and one row
 * for trading, and hides itself when neither row needs showing. The status values are static, so
 * every instance shares them and a newly attached panel shows the latest state. EventBus events
 * carrying connection type 0, 1 or 2 update the matching status. For the feed row, the shown
 * status and label depend on ThemeManager's current mode, and a mode change redoes that
 * calculation. refreshPrompts then redraws, and registration with EventBus and ThemeManager
 * follows inflation, attach and detach.
 */
package com.dorrazo.bamboo.screen.common;

import android.content.Context;
import android.os.Bundle;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import app.connect.handler.QuoteConnectionMonitor;
import app.quote.bean.RequestBean;
import c.h.c.c.bridge.ThemeManager;
import com.dorrazo.advanced.bambooutils.utils.TradeUtils;
import com.dorrazo.bamboo.R;
import com.dorrazo.bamboo.screen.view.GuideView;
import com.dorrazo.bamboo.theme.colorUi.widget.ColorLinearLayout;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class ConStsNotiPanel extends ColorLinearLayout implements ThemeManager.ThemeListener {
    static {
        ConStsNotiPanel.class.getSimpleName();
    }

    /**
     * Looked up again on every visible refresh rather than once.
     */
    private LinearLayout optionPromptPanel;
    private ImageView optionPromptImage;
    private TextView optionPromptText;
    private LinearLayout tradingPromptPanel;
    private ImageView tradingPromptImage;
    private TextView tradingPromptText;

    /**
     * Static, so every panel shares them; the last status received applies to all instances.
     */
    private static int optionStatus = 1;
    private static int futuresStatus = 1;
    /**
     * Starts at 0, a value that needs no trading prompt.
     */
    private static int tradingStatus;

    /**
     * 0 selects the strings ending in _futures and 1 the strings ending in _option for the feed
     * row.
     */
    private static int showOptionLabel;
    /**
     * The status the feed row actually shows, worked out from futuresStatus and optionStatus by
     * the mode switch.
     */
    private static int displayedOptionStatus = 1;

    public ConStsNotiPanel(Context context) {
        super(context);
    }

    public ConStsNotiPanel(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ConStsNotiPanel(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
        ThemeManager.removeListener(this);
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        if(!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        ThemeManager.removeListener(this);
        ThemeManager.addListener(this);
        refreshPrompts();
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        if(!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        ThemeManager.addListener(this);
        refreshPrompts();
    }

    @Override
    public void onModeChanged(int mode) {
        //刷新
        switch (mode) {
            case 0:
                showOptionLabel = futuresStatus <= optionStatus ? 1 : 0;
                displayedOptionStatus = futuresStatus <= optionStatus ? optionStatus : futuresStatus;
                break;
            case 1:
                showOptionLabel = 0;
                displayedOptionStatus = futuresStatus;
                break;
            case 2:
                showOptionLabel = 1;
                displayedOptionStatus = optionStatus;
                break;
        }
        refreshPrompts();
    }

    /**
     * Hides the whole panel only when both rows are in 0 or 1. A value outside 0..4 makes the
     * panel visible, but no case matches, so that row keeps its previous visibility and content.
     */
    private void refreshPrompts() {
        // 状态0、1无需提示
        if((displayedOptionStatus == 0 || displayedOptionStatus == 1)
                && (tradingStatus == 0 || tradingStatus == 1) ) {
            setVisibility(View.GONE);
            return;
        }
        setVisibility(View.VISIBLE);

        // The views are looked up only after the panel is made visible; if the layout has no
        // option panel child, it returns before styling.
        optionPromptPanel = (LinearLayout) findViewById(R.id.option_prompt_panel);
        optionPromptImage = (ImageView) findViewById(R.id.option_prompt_image);
        optionPromptText = (TextView) findViewById(R.id.option_prompt_text);

        tradingPromptPanel = (LinearLayout) findViewById(R.id.trading_prompt_panel);
        tradingPromptImage = (ImageView) findViewById(R.id.trading_prompt_image);
        tradingPromptText = (TextView) findViewById(R.id.trading_prompt_text);

        if(optionPromptPanel == null) {
            return;
        }

        //两行提示时字体更小
        if(displayedOptionStatus > 1 && tradingStatus > 1 ) {
            TradeUtils.setTextSize(optionPromptText, 12);
            TradeUtils.setTextSize(tradingPromptText, 12);
        } else {
            TradeUtils.setTextSize(optionPromptText, 14);
            TradeUtils.setTextSize(tradingPromptText, 14);
        }

        // Statuses 3 and 4 share the same icon and differ only in their text; showOptionLabel
        // picks the futures or option wording.
        switch (displayedOptionStatus) {
            case 2:
                optionPromptPanel.setVisibility(View.VISIBLE);
                optionPromptImage.setImageResource(R.drawable.ic_sts_con_unstable);
                if(showOptionLabel == 0)
                    optionPromptText.setText(R.string.option_con_unstable_futures);
                else
                    optionPromptText.setText(R.string.option_con_unstable_option);
                break;
            case 3:
                optionPromptPanel.setVisibility(View.VISIBLE);
                optionPromptImage.setImageResource(R.drawable.ic_sts_con_broken);
                if(showOptionLabel == 0)
                    optionPromptText.setText(R.string.no_option_con_futures);
                else
                    optionPromptText.setText(R.string.no_option_con_option);
                break;
            case 4:
                optionPromptPanel.setVisibility(View.VISIBLE);
                optionPromptImage.setImageResource(R.drawable.ic_sts_con_broken);
                if(showOptionLabel == 0)
                    optionPromptText.setText(R.string.option_connecting_futures);
                else
                    optionPromptText.setText(R.string.option_connecting_option);
                break;
            case 0:
            case 1:
                optionPromptPanel.setVisibility(View.GONE);
                break;
        }

        // The trading row uses the same status-to-icon pairing as the feed row, with no label
        // choice.
        switch (tradingStatus) {
            case 2:
                tradingPromptPanel.setVisibility(View.VISIBLE);
                tradingPromptImage.setImageResource(R.drawable.ic_sts_con_unstable);
                tradingPromptText.setText(R.string.trading_connection_unstable_);
                break;
            case 3:
                tradingPromptPanel.setVisibility(View.VISIBLE);
                tradingPromptImage.setImageResource(R.drawable.ic_sts_con_broken);
                tradingPromptText.setText(R.string.no_trading_connection_);
                break;
            case 4:
                tradingPromptPanel.setVisibility(View.VISIBLE);
                tradingPromptImage.setImageResource(R.drawable.ic_sts_con_broken);
                tradingPromptText.setText(R.string.trading_connecting);
                break;
            case 0:
            case 1:
                tradingPromptPanel.setVisibility(View.GONE);
                break;
        }
    }

    /**
     * Stores the status, then repeats the onModeChanged calculation using the current mode from
     * ThemeManager, because the shown feed status depends on both feeds.
     */
    public void updateFuturesStatus(int status, int extra, Bundle tips) {
        futuresStatus = status;
        switch (ThemeManager.getCurrentMode()) {
            case 0:
                showOptionLabel = futuresStatus <= optionStatus ? 1 : 0;
                displayedOptionStatus = futuresStatus <= optionStatus ? optionStatus : futuresStatus;
                break;
            case 1:
                showOptionLabel = 0;
                displayedOptionStatus = futuresStatus;
                break;
            case 2:
                showOptionLabel = 1;
                displayedOptionStatus = optionStatus;
                break;
        }
        refreshPrompts();
    }
    /**
     * Same calculation as updateFuturesStatus, triggered by a change to the option feed.
     */
    public void updateOptionStatus(int status, int extra, Bundle tips) {
        optionStatus = status;
        switch (ThemeManager.getCurrentMode()) {
            case 0:
                showOptionLabel = futuresStatus <= optionStatus ? 1 : 0;
                displayedOptionStatus = futuresStatus <= optionStatus ? optionStatus : futuresStatus;
                break;
            case 1:
                showOptionLabel = 0;
                displayedOptionStatus = futuresStatus;
                break;
            case 2:
                showOptionLabel = 1;
                displayedOptionStatus = optionStatus;
                break;
        }
        refreshPrompts();
    }
    /**
     * The trading row does not depend on the mode, so it is stored and redrawn directly.
     */
    public void updateTradingStatus(int status, int extra, Bundle tips) {
        tradingStatus = status;
        refreshPrompts();
    }

    /**
     * Delivered on the main thread, because the handler changes views.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onConnectStatusEvent(RequestBean event) {
        // Only connection-status events are handled; other RequestBean names are ignored.
        if(event.getName().equals(QuoteConnectionMonitor.conStatusActionKey)) {
            // A missing type reads as -1 and matches no case. 0 is futures, 1 is option and 2 is
            // trading; each reads the current status (default 0) and passes the previous one as
            // extra, then closes any guide view that is showing.
            switch (event.getBundle().getInt(QuoteConnectionMonitor.connectTypeKey, -1)) {
                case 0:
                    this.updateFuturesStatus(event.getBundle().getInt(QuoteConnectionMonitor.currentStatusKey, 0),
                            event.getBundle().getInt(QuoteConnectionMonitor.preStatusKey, 0), null);
                    if ( GuideView.GuideViewBuilder.isCurrentShowing() ) {
                        GuideView.GuideViewBuilder.dismissCurrent();
                    }
                    break;
                case 1:
                    this.updateOptionStatus(event.getBundle().getInt(QuoteConnectionMonitor.currentStatusKey, 0),
                            event.getBundle().getInt(QuoteConnectionMonitor.preStatusKey, 0), null);
                    if ( GuideView.GuideViewBuilder.isCurrentShowing() ) {
                        GuideView.GuideViewBuilder.dismissCurrent();
                    }
                    break;
                case 2:
                    this.updateTradingStatus(event.getBundle().getInt(QuoteConnectionMonitor.currentStatusKey, 0),
                            event.getBundle().getInt(QuoteConnectionMonitor.preStatusKey, 0), null);
                    if ( GuideView.GuideViewBuilder.isCurrentShowing() ) {
                        GuideView.GuideViewBuilder.dismissCurrent();
                    }
                    break;
            }
        }
    }

}
