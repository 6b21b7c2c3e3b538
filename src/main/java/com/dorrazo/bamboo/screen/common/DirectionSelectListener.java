/*
 * Turns the pressed button of the draw-line toolbar's toggle group into a draw-line type on the
 * shared DrawLineLayout. If TradeConditionSync reports no line, it shows a two-second hint and
 * changes nothing. Buttons 0 and 1 map straight to types 0 and 1. Buttons 2 and 3 look up the
 * position for the panel's exchange, contract and market id, then either open a bid/ask direction
 * popup or pick a type from that position. A type is set and applied only when it differs from the
 * current one.
 */
package com.dorrazo.bamboo.screen.common;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;

import com.dorrazo.advanced.bambooutils.utils.TradeUtils;
import com.dorrazo.advanced.trading.TradeCache;
import com.dorrazo.bamboo.R;
import app.trade.util.TradeConditionSync;

class DirectionSelectListener implements ToggleButtonGroup.OnToggleListener {
    final DrawLineLayout panel;

    DirectionSelectListener(DrawLineLayout layout) {
        this.panel = layout;
    }

    public void onToggle(ToggleButtonGroup group, boolean checked, int index, int which) {
        //如果未绘制线则return
        if (TradeConditionSync.lastResultCode == -1) {
            TradeUtils.showMinMessage(-1, this.panel.context, "请先添加或者选中一条画线", 2000, 0);
            return;
        }

        // which is the index of the pressed button; each branch first compares the target type
        // with panel.drawLineType, so pressing the active type again does not reapply it.
        switch (which) {
            case 0:
                if (this.panel.drawLineType != 0) {
                    this.panel.setDrawLineType(0);
                    this.panel.applyDrawLineType(this.panel.drawLineType);
                    return;
                }
                return;
            case 1:
                if (this.panel.drawLineType != 1) {
                    this.panel.setDrawLineType(1);
                    this.panel.applyDrawLineType(this.panel.drawLineType);
                    return;
                }
                return;
            case 2:
                // Buttons 2 and 3 are refused for special markets with a toast, before the
                // pending-refresh flag is touched.
                if (TradeUtils.isSpecialMarket()) {
                    this.panel.showToast("外盘合约暂不支持该功能", 2000);
                    return;
                }

                // refreshPending is consumed once here; if the popup was last opened from this
                // same button (dirType 1), the press only clears the flag and stops.
                if (this.panel.refreshPending) {
                    this.panel.refreshPending = false;
                    if (this.panel.dirType == 1) {
                        return;
                    }
                }
                // Index 0 of the result chooses between the direction popup and a direct type;
                // index 1 is read only when index 0 is "0".
                String[] ss = TradeCache.findPositionInfo(this.panel.exchangeCode,
                        this.panel.contractCode, this.panel.marketId + "");
                // For "1" or "2" a fresh popup is inflated on each press, and its buttons report
                // back through panel.directionClick instead of setting a type here.
                if (ss[0].equals("1") || ss[0].equals("2")) {
                    // 显示方向选择弹窗
                    LayoutInflater inflater = ((Activity) this.panel.context).getLayoutInflater();
                    View popupView = inflater.inflate(R.layout.layout_ping_direction_popup_2, null);
                    Button bidButton = (Button) popupView.findViewById(R.id.bidDir);
                    Button askButton = (Button) popupView.findViewById(R.id.askDir);
                    // Both direction buttons share the panel's direction listener.
                    bidButton.setOnClickListener(this.panel.directionClick);
                    askButton.setOnClickListener(this.panel.directionClick);

                    // dirType records that this popup came from button 2, which the refreshPending
                    // check above compares against; the group then selects button 2 and labels it
                    // with the current type before the popup opens at offset 0.
                    this.panel.dirType = 1;
                    group.selectAndLabel(2, this.panel.drawLineType);

                    this.panel.showDirectionPopup(popupView, 0);
                } else if (ss[0].equals("0")) {
                    // With "0", an index 1 of "1" gives type 2 and anything else gives type 3; any
                    // other index-0 value leaves everything unchanged.
                    if (ss[1].equals("1")) {
                        if (this.panel.drawLineType != 2) {
                            this.panel.setDrawLineType(2);
                            this.panel.applyDrawLineType(this.panel.drawLineType);
                        } else {
                            return;
                        }
                    } else {
                        if (this.panel.drawLineType != 3) {
                            this.panel.setDrawLineType(3);
                            this.panel.applyDrawLineType(this.panel.drawLineType);
                            return;
                        }
                        return;
                    }
                } else {
                    return;
                }
                return;
            case 3:
                if (TradeUtils.isSpecialMarket()) {
                    this.panel.showToast("外盘合约暂不支持该功能", 2000);
                    return;
                }

                // Same consumed-once check as for button 2, here matched against dirType 2.
                if (this.panel.refreshPending) {
                    this.panel.refreshPending = false;
                    if (this.panel.dirType == 2) {
                        return;
                    }
                }
                String[] bs = TradeCache.findPositionInfo(this.panel.exchangeCode,
                        this.panel.contractCode, this.panel.marketId + "");
                // Same popup as for button 2, but tagged with dirType 2 and shown with button 3
                // selected.
                if (bs[0].equals("1") || bs[0].equals("2")) {
                    // 显示方向选择弹窗
                    LayoutInflater inflater = ((Activity) this.panel.context).getLayoutInflater();
                    View popupView = inflater.inflate(R.layout.layout_ping_direction_popup_2, null);
                    Button bidButton = (Button) popupView.findViewById(R.id.bidDir);
                    Button askButton = (Button) popupView.findViewById(R.id.askDir);
                    bidButton.setOnClickListener(this.panel.directionClick);
                    askButton.setOnClickListener(this.panel.directionClick);

                    this.panel.dirType = 2;
                    group.selectAndLabel(3, this.panel.drawLineType);

                    this.panel.showDirectionPopup(popupView, 0);
                } else if (bs[0].equals("0")) {
                    // Here the numbers differ: an index 1 of "1" gives type 5 and anything else
                    // gives type 4.
                    if (bs[1].equals("1")) {
                        if (this.panel.drawLineType != 5) {
                            this.panel.setDrawLineType(5);
                            this.panel.applyDrawLineType(this.panel.drawLineType);
                        } else {
                            return;
                        }
                    } else {
                        if (this.panel.drawLineType != 4) {
                            this.panel.setDrawLineType(4);
                            this.panel.applyDrawLineType(this.panel.drawLineType);
                            return;
                        }
                        return;
                    }
                } else {
                    return;
                }
            default:
                return;
        }
    }
}
