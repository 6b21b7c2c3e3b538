package com.dorrazo.bamboo.screen.activity;

import android.view.View;

import com.dorrazo.advanced.bambooutils.utils.PreferenceUtils;
import com.dorrazo.bamboo.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import app.dialog.ListMenuDialog;

/**
 * 钱包页标题栏右侧按钮：弹出更多菜单（dorrazoWalletMore 的各项与其图标）
 */
class HistoryBillListener implements View.OnClickListener {

    final DorrazoWalletActivity activity;

    HistoryBillListener(DorrazoWalletActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        int[] images = PreferenceUtils.getInt("theme", 1) != 1 ? activity.menuImageLight : activity.menuImage;
        List<Map<String, Object>> items = new ArrayList<>();
        for (int i = 0; i < activity.menuText.length; i++) {
            Map<String, Object> row = new HashMap<>();
            row.put("image", images[i]);
            row.put("text", activity.menuText[i]);
            items.add(row);
        }
        activity.menuDialog = new ListMenuDialog(activity, R.layout.dialog_menulist, R.id.menu_list, R.layout.list_item_card_menu_bill_report,
                items, new String[]{"image", "text"}, new int[]{R.id.image, R.id.text}, activity.itemClickListener);
        activity.menuDialog.show();
    }
}
