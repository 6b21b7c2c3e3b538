/*
 * Click listener for the draw-line toolbar's attribute button. When the button accepts touches, a
 * click toggles it and updates its icon. Selecting it closes the style popup and any showing
 * active-cycle popup, then opens the delete popup; deselecting it closes the style sub-popup. When
 * touches are disabled, it shows a two-second message, but only if a line group is selected and
 * that group is locked.
 */
package com.dorrazo.bamboo.screen.common;

import android.view.View;

import com.dorrazo.advanced.bambooutils.utils.TradeUtils;
import com.dorrazo.bamboo.screen.activity.WatchChartTakeOrderActivity;

/**
 * 线段属性按钮点击监听
 */
class DrawLineClickListener2 implements View.OnClickListener {
    final DrawLineToolBar controller;

    // -------------------------------------------------------------------------------------
    DrawLineClickListener2(DrawLineToolBar controller) {
        super();
        this.controller = controller;
    }

    // -------------------------------------------------------------------------------------
    @Override
    public void onClick(View arg0) {
        if (controller.attributeButton.isTouchEnabled()) {
            controller.attributeButton.toggle();
            controller.updateButtonIcon(controller.attributeButton);
            // The selected branch assumes controller.context is a WatchChartTakeOrderActivity
            // whenever that activity's static active-cycle flag is set, because the dismiss call
            // casts to it.
            if (controller.attributeButton.isSelected()) {
                // 隐藏样式按钮
                controller.dismissStylePopup();

                // 隐藏激活周期选择
                if (WatchChartTakeOrderActivity.isActiveCyclePopupShowing) {
                    ((WatchChartTakeOrderActivity) controller.context).dismissActiviteCyclepopup();
                }

                // 显示线属性的按钮
                DrawLineToolBar.showDeletePopup(controller, 0, 0);
            } else {
                // 隐藏线属性子面板
                controller.dismissStyleSubPopup();
            }
        } else {
            // 画线锁定提醒
            if (controller.selectedKline.getSelectedGroup() != null && controller.selectedKline.getSelectedGroup().isLocked()) {
                TradeUtils.showMinMessage(0, controller.context, "画线锁定时无法操作", 2000, 0);
            }
        }
    }
}
