/*
 * Click handler for the bill screen's title-bar more button. It swaps the button icon for the
 * current theme, builds one menu row per entry in menuText, and shows a ListMenuDialog anchored at
 * the top right. The dialog is created only once and cached in activity.menuDialog. Later clicks
 * reuse it with the rows and columns it was first built with, even though the row list is rebuilt
 * on every click. Menu item clicks go to activity.clickMenuDialog, and a dismiss listener resets
 * the title icon.
 */
package com.dorrazo.bamboo.screen.activity;

import android.view.Gravity;
import android.view.View;
import android.view.Window;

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

class BillMoreMenuClickListener implements android.view.View.OnClickListener {
  final BillInquiryActivity activity;

  BillMoreMenuClickListener(final BillInquiryActivity activity) {
    this.activity = activity;
  }

  @Override
  public void onClick(View v) {
    // Theme 1, which is also the default when nothing is stored, uses the non-light drawables.
    // Every other value uses the _light ones, here and in the row loop below.
    if (ThemePrefs.getIntValue("theme", 1) != 1) {
      activity.btn_title_right.updateIcon(R.drawable.ic_recharge_card_more_click_light);
    } else {
      activity.btn_title_right.updateIcon(R.drawable.ic_recharge_card_more_click);
    }
    Map<String, Object> item;
    List<Map<String, Object>> list_menuData;
    list_menuData = new ArrayList<>();
    // menuImage, menuImageLight, newNoteImage and newNoteImageLight are indexed with the same i,
    // so each must be at least as long as menuText.
    for (int i = 0; i < activity.menuText.length; i++) {
      item = new HashMap<>();
      if (ThemePrefs.getIntValue("theme", 1) == 1) {
        item.put("image", activity.menuImage[i]);
      } else {
        item.put("image", activity.menuImageLight[i]);
      }
      if (ThemePrefs.getIntValue("theme", 1) == 1) {
        item.put("newNote", activity.newNoteImage[i]);
      } else {
        item.put("newNote", activity.newNoteImageLight[i]);
      }

      item.put("text", activity.menuText[i]);
      list_menuData.add(item);
    }

    // Keys and view ids pair up by position, so key k fills view lightIds[k]. Both arrays must
    // keep the same length and order.
    String[] darkMenuItem = {"image", "text"};
    int[] lightIds = {R.id.image, R.id.text};

    // 未使用过账单确认时，菜单项额外显示新功能标记
    if (!AppUtils.getBooleanValue("hasUsedBillAffirm", false)) {
      darkMenuItem = new String[]{"image", "text", "newNote"};
      lightIds = new int[]{R.id.image, R.id.text, R.id.newImage};
    }
    if (activity.menuDialog == null) {
      activity.menuDialog = new ListMenuDialog(activity.getActivity(),
              R.layout.dialog_menulist,
              R.id.menu_list,
              R.layout.list_item_card_menu_bill_report,
              list_menuData,
              darkMenuItem,
              lightIds,
              activity.clickMenuDialog);
      Window window = activity.menuDialog.getWindow();
      android.view.WindowManager.LayoutParams lp = window.getAttributes();
      window.setGravity(Gravity.RIGHT | Gravity.TOP);
      // The window is offset from the top-right corner by 10 px in from the right and 45 dp down,
      // e.g. 90 px at density 2.0.
      lp.x = 10;
      lp.y = (int) (45 * DeviceInfo2.displayMetrics.density);
      window.setAttributes(lp);

      activity.menuDialog.setOnDismissListener(new TitleRightIconResetListener(this));

    }
    activity.menuDialog.show();
    AppLogger.enqueueLog("Trade", "Analysis", "点击标题栏右侧更多功能按钮");
  }
}
