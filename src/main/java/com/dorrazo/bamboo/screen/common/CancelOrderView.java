/*
 * Hosts a cancel-order control inflated from a layout. bindView replaces the children, wires the
 * more, empty and cancel click listeners, and decides whether the cancel button and its divider
 * show. The clicked flag is kept across bindView calls only while showCancelOrderBtn is true.
 * refreshCancelIcon then picks one of four drawables from clicked and the theme setting.
 */
package com.dorrazo.bamboo.screen.common;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import com.dorrazo.advanced.bambooutils.utils.ThemePrefs;
import com.dorrazo.bamboo.R;
import com.dorrazo.bamboo.theme.colorUi.widget.ColorImageView;
import com.dorrazo.bamboo.theme.colorUi.widget.ColorLinearLayout;

/**
 * 撤单按钮
 */
public class CancelOrderView extends ColorLinearLayout {
    private ColorLinearLayout cancelLayout;
    View cancelButton;
    View midLine;
    boolean clicked = false;
    boolean showingButtons = false;
    private View rootView;
    private ColorImageView cancelIcon;
    private ColorLinearLayout moreLayout;
    private ColorLinearLayout emptyLayout;

    public CancelOrderView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * 根据当前状态和主题更新撤单图标
     */
    public void refreshCancelIcon() {
        // cancelIcon is assigned only in bindView, so bindView must have run before this is
        // called.
        if (clicked) {
            // Theme value 1, which is also the default when unset, selects the non-light
            // drawables; any other value selects the _light ones.
            if (ThemePrefs.getIntValue("theme", 1) == 1) {
                cancelIcon.setImageDrawable(getResources().getDrawable(R.drawable.ic_cancelorder_clicked_vertical));
            } else {
                cancelIcon.setImageDrawable(getResources().getDrawable(R.drawable.ic_cancelorder_clicked_vertical_light));
            }
        } else {
            if (ThemePrefs.getIntValue("theme", 1) == 1) {
                cancelIcon.setImageDrawable(getResources().getDrawable(R.drawable.ic_cancelorder_vertical));
            } else {
                cancelIcon.setImageDrawable(getResources().getDrawable(R.drawable.ic_cancelorder_vertical_light));
            }
        }
    }

    public void bindView(Context context, final boolean showCancelOrderBtn,
                         View.OnClickListener moreClickListener, View.OnClickListener emptyClickListener,
                         View.OnClickListener cancelClickListener) {
        // 绑定一键撤单按钮
        rootView = View.inflate(context, R.layout.layout_fastorder_cancelorder, null);
        // Clearing first means each bindView leaves exactly one inflated root, and every view
        // field below points into that new root.
        this.removeAllViews();
        this.addView(rootView);

        cancelButton = rootView.findViewById(R.id.layout_cancelorder_btn);
        midLine = rootView.findViewById(R.id.mid_line);
        cancelIcon = (ColorImageView) rootView.findViewById(R.id.cancel_order);
        cancelLayout = (ColorLinearLayout) rootView.findViewById(R.id.layout_cancel_order);
        moreLayout = (ColorLinearLayout) rootView.findViewById(R.id.btn_cancelorder_more);
        emptyLayout = (ColorLinearLayout) rootView.findViewById(R.id.btn_cancelorder_empty);
        moreLayout.setOnClickListener(moreClickListener);
        emptyLayout.setOnClickListener(emptyClickListener);

        // clicked survives only when the button is allowed. For example, showCancelOrderBtn false
        // with clicked true hides both views and resets clicked to false, so the icon shows the
        // unclicked drawable.
        if (showCancelOrderBtn && clicked) {
            cancelButton.setVisibility(View.VISIBLE);
            midLine.setVisibility(View.VISIBLE);
            showingButtons = true;
        } else {
            cancelButton.setVisibility(View.GONE);
            midLine.setVisibility(View.GONE);
            showingButtons = false;
            clicked = false;
        }
        // Runs after the branch so the icon matches the possibly reset clicked flag.
        refreshCancelIcon();
        // A fresh listener is attached on every bind, carrying this view, the visibility flag, the
        // context and the caller's cancel listener.
        cancelLayout.setOnClickListener(
            new CancelOrderClickListener(this, showCancelOrderBtn, context, cancelClickListener));
    }

    public boolean isClickedState() {
        return clicked;
    }

    /**
     * Only stores the flag; the icon changes at the next refreshCancelIcon or bindView.
     */
    public void setClickedState(boolean clicked) {
        this.clicked = clicked;
    }
}
