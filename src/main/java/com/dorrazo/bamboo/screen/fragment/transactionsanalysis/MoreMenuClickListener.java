/*
 * Opens the report's overflow menu when the title-bar button is clicked. It swaps the button icon
 * for the current theme, builds one row per moreMenuItems entry and shows the rows in a
 * ListMenuDialog placed near the top of the window. The dialog is stored as fragment.guideDialog,
 * gets fragment.itemClickListener for row taps, and gets a RechargeCardMoreDismissListener built
 * from this listener. Row 0 reflects saveFlag, and the badge column is bound only until sharing
 * has been used.
 */
package com.dorrazo.bamboo.screen.fragment.transactionsanalysis;

import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import com.dorrazo.advanced.bambooutils.utils.ThemePrefs;
import com.dorrazo.advanced.common.utils.DeviceInfo2;
import com.dorrazo.bamboo.R;
import app.draw.util.common.AppUtils;
import app.common.log.AppLogger;
import app.dialog.ListMenuDialog;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

class MoreMenuClickListener implements View.OnClickListener {
    final TransactionsAnalysisReportFragment fragment;

    MoreMenuClickListener(TransactionsAnalysisReportFragment fragment) {
        this.fragment = fragment;
    }

    public void onClick(View view) {
        // Theme value 1 picks the plain drawables; any other value picks the _light ones, here and
        // for each row below.
        if (ThemePrefs.getIntValue("theme", 1) != 1) {
            this.fragment.rightButton.updateIcon(R.drawable.ic_recharge_card_more_click_light);
        } else {
            this.fragment.rightButton.updateIcon(R.drawable.ic_recharge_card_more_click);
        }

        List<Map<String, Object>> menuList = new ArrayList<Map<String, Object>>();

        Map<String, Object> item;
        // Each index reads the same slot from menuIcons or menuIconsLight and from menuBackgrounds
        // or menuBackgroundsLight, so those arrays must be at least as long as moreMenuItems.
        for(int index = 0; index < this.fragment.moreMenuItems.length; ++index) {
            item = new HashMap<String, Object>();
            if (ThemePrefs.getIntValue("theme", 1) == 1) {
                item.put("image", this.fragment.menuIcons[index]);
            } else {
                item.put("image", this.fragment.menuIconsLight[index]);
            }

            if (ThemePrefs.getIntValue("theme", 1) == 1) {
                item.put("newNote", this.fragment.menuBackgrounds[index]);
            } else {
                item.put("newNote", this.fragment.menuBackgroundsLight[index]);
            }

            item.put("text", this.fragment.moreMenuItems[index]);
            // When the report is already kept (saveFlag 1), row 0 switches to the remove icon and
            // the text 取消收藏 (cancel saving), matching the toggle done on tap.
            if (index == 0 && this.fragment.saveFlag == 1) {
                if (ThemePrefs.getIntValue("theme", 1) == 1) {
                    item.put("image", R.drawable.ic_menu_zixuan_del);
                } else {
                    item.put("image", R.drawable.ic_menu_zixuan_del_light);
                }

                item.put("text", "取消收藏");
            }

            menuList.add(item);
        }

        // Keys and view ids pair by position. newNote is bound to R.id.newImage only while
        // hasUsedShare is false, so the badge disappears once sharing has been used.
        String[] keys = new String[]{"image", "text"};
        int[] viewIds = new int[]{R.id.image, R.id.text};
        // 判断用户是否使用了分享功能
        if (!AppUtils.readBooleanFlag("hasUsedShare", false)) {
            keys = new String[]{"image", "text", "newNote"};
            viewIds = new int[]{R.id.image, R.id.text, R.id.newImage};
        }

        this.fragment.guideDialog = new ListMenuDialog(this.fragment.getActivity(),
                R.layout.dialog_menulist,
                R.id.menu_list,
                R.layout.list_item_card_menu_bill_report,
                menuList,
                keys,
                viewIds,
                this.fragment.itemClickListener);
        Window window = this.fragment.guideDialog.getWindow();
        WindowManager.LayoutParams attributes = window.getAttributes();
        // The dialog's window gets gravity 53 and an x offset of 10. The y offset is 45dp
        // converted to pixels, for example 90 at density 2.0.
        window.setGravity(53);
        attributes.x = 10;
        float offsetDp = 45.0F;
        attributes.y = (int)((float)DeviceInfo2.displayMetrics.density * offsetDp);
        window.setAttributes(attributes);
        this.fragment.guideDialog.setOnDismissListener(new RechargeCardMoreDismissListener(this));
        this.fragment.guideDialog.show();
        AppLogger.logOperate("Command|_点击标题栏右侧更多功能按钮");
    }
}
