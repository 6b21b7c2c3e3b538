/*
 * Binds menu entries to freshly inflated rows and styles each row as enabled or disabled. Each
 * entry is a map with "text", "image", "flag" and "newNoteTag" keys. A row looks enabled when its
 * flag equals the menuId of some entry in selectedItems. Rows with flags 13, 15, 16, 17, 23 and 44
 * are then restyled from login, trial, market and account state, and later checks override earlier
 * ones. Rows left clickable send taps to MenuItemClickListener, which only reports the function as
 * unavailable.
 */
package com.dorrazo.bamboo.screen.common;

import android.app.Activity;
import android.content.Context;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dorrazo.advanced.bambooutils.utils.ThemePrefs;
import com.dorrazo.advanced.bambooutils.utils.TradeUtils;
import com.dorrazo.advanced.common.constants.AppConstants;
import com.dorrazo.bamboo.R;
import com.dorrazo.bamboo.common.util.MenuFunctionManager;
import com.dorrazo.bamboo.screen.activity.MarketOptionActivity;
import com.dorrazo.bamboo.trans.option.MyApplication;

import app.trade.login.TraderManager;

import java.util.List;
import java.util.Map;

/**
 * 个人相关界面列表Adapter
 *
 */
public class MenuAdapter extends BaseAdapter {
    /**
     * Menu entries. "image" and "flag" must hold Integers and "text" must be non-null, or getView
     * throws.
     */
    List<Map<String, Object>> items;
    /**
     * Enabled entries: a row is enabled when one of these has a menuId equal to the row's flag.
     */
    private List<MainMenuAdapter.MenuItem2> selectedItems;
    /**
     * Layout inflated for every row. It must contain account_related_item_bg as a LinearLayout,
     * plus text, image and menu_item_new views.
     */
    private int layoutRes;

    /**
     * Must be an Activity, because getView casts it to get a layout inflater.
     */
    Context context;

    public MenuAdapter(Context context, List<Map<String, Object>> items,
                       List<MainMenuAdapter.MenuItem2> selectedItems, int layoutRes) {
        this.layoutRes = layoutRes;
        this.items = items;
        this.selectedItems = selectedItems;

        this.context = context;
    }

    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public Object getItem(int position) {
        return items.get(position);
    }

    @Override
    public long getItemId(int arg0) {
        return arg0;
    }

    @Override
    public View getView(int position, View conView, ViewGroup arg2) {
        // A new row is inflated on every call, so each row starts from the layout's defaults
        // rather than from a previously styled view.
        conView = ((Activity) context).getLayoutInflater().inflate(layoutRes, null);

        LinearLayout item = (LinearLayout) conView.findViewById(R.id.account_related_item_bg);
        TextView text = (TextView) conView.findViewById(R.id.text);
        ImageView image = (ImageView) conView.findViewById(R.id.image);
        ImageView newIcon = (ImageView) conView.findViewById(R.id.menu_item_new);
        text.setText(items.get(position).get("text").toString());
        image.setImageResource((Integer) items.get(position).get("image"));
        Drawable drawableLeft;
        Drawable drawableRight;
        // Theme 1, which is also the default when the setting is missing, dims the icon with a
        // grey multiply filter and picks the dark corner drawables. Any other theme uses the
        // color_transparent_20 filter and the light drawables.
        if (ThemePrefs.getIntValue("theme", 1) == 1) {
            image.setColorFilter(0xff888888, PorterDuff.Mode.MULTIPLY);
            drawableLeft = MyApplication.getAppContext().getResources().getDrawable(R.drawable.shape_account_related_btn_left);
            drawableRight = MyApplication.getAppContext().getResources().getDrawable(R.drawable.shape_account_related_btn_right);
        } else {
            image.setColorFilter(context.getResources().getColor(R.color.color_transparent_20), PorterDuff.Mode.MULTIPLY);
            drawableLeft = MyApplication.getAppContext().getResources().getDrawable(R.drawable.shape_account_related_btn_left_light);
            drawableRight = MyApplication.getAppContext().getResources().getDrawable(R.drawable.shape_account_related_btn_right_light);
        }

        // Corner backgrounds count items in threes. With a remainder, only the first item of the
        // final incomplete group gets the left drawable; for example, 7 items gives position 6 (7
        // / 3 * 3). With an exact multiple, the last item gets the right drawable and the item
        // three before the end gets the left one; for example, 9 items gives 8 right and 6 left.
        if (items.size() % 3 > 0) {
            if (items.size() / 3 * 3 == position)
                item.setBackground(drawableLeft);
        } else {
            if (items.size() < 3 && position == 0) {
                item.setBackground(drawableLeft);
            } else if (items.size() - 1 == position) {
                item.setBackground(drawableRight);
            }
            if (items.size() - 3 == position) {
                item.setBackground(drawableLeft);
            }
        }
        // Every row starts clickable. The checks below call setClickable(false) on rows they
        // enable, and a non-clickable Android view does not deliver taps to this listener.
        item.setClickable(true);
        item.setOnClickListener(new MenuItemClickListener(this, position));

        // The default is the disabled text colour. Only a match in selectedItems switches the row
        // to the normal colour, clears the filter and applies the normal background.
        text.setTextColor(context.getResources().getColor(MarketOptionActivity.menuTextColorDisable));
        for (MainMenuAdapter.MenuItem2 tMenuItem : selectedItems) {
            if (tMenuItem.menuId == (Integer) items.get(position).get("flag")) {
                image.clearColorFilter();
                text.setTextColor(context.getResources().getColor(MarketOptionActivity.menuTextColorNormal));
                item.setClickable(false);
                item.setBackgroundResource(MarketOptionActivity.menuTextBgNormalRes);
            }
        }
        // Flag 17 is the login row and always looks enabled. When isAutoRefresh is true it shows
        // the login label; otherwise it shows a theme-coloured exit icon and text.
        if (TraderManager.isAutoRefresh && ((Integer) items.get(position).get("flag")).intValue() == 17) {
            // 未登录
            image.clearColorFilter();
            text.setTextColor(context.getResources().getColor(MarketOptionActivity.menuTextColorNormal));
            text.setText(R.string.trade_login_btn_login);
            item.setClickable(false);
            item.setBackgroundResource(MarketOptionActivity.menuTextBgNormalRes);
        } else if (!TraderManager.isAutoRefresh && ((Integer) items.get(position).get("flag")).intValue() == 17) {
            // 已登录
            image.clearColorFilter();
            if (ThemePrefs.getIntValue("theme", 1) == 1) {
                image.setImageResource(R.drawable.ic_account_exit);
                text.setTextColor(context.getResources().getColor(R.color.color_yellow_eabe54));
            } else {
                image.setImageResource(R.drawable.ic_account_exit_light);
                text.setTextColor(context.getResources().getColor(R.color.color_yellow_d1a02c));
            }
            item.setClickable(false);
            item.setBackgroundResource(MarketOptionActivity.menuTextBgNormalRes);
        }
        // Flag 16 is forced to look enabled here, but the account-601 check further down can
        // disable it again.
        if (((Integer) items.get(position).get("flag")).intValue() == 16) {
            image.clearColorFilter();
            text.setTextColor(context.getResources().getColor(MarketOptionActivity.menuTextColorNormal));
            item.setClickable(false);
            item.setBackgroundResource(MarketOptionActivity.menuTextBgNormalRes);
        }
        // Trial mode disables flag 15 even when selectedItems enables it. Disabled rows use a
        // plain background colour and stay clickable, so taps show the unavailable message.
        if (((Integer) items.get(position).get("flag")).intValue() == 15
                && AppConstants.isTrialMode) {
            if (ThemePrefs.getIntValue("theme", 1) == 1) {
                image.setColorFilter(0xff888888, PorterDuff.Mode.MULTIPLY);
            } else {
                image.setColorFilter(context.getResources().getColor(R.color.color_transparent_20), PorterDuff.Mode.MULTIPLY);
            }
            text.setTextColor(context.getResources().getColor(MarketOptionActivity.menuTextColorDisable));
            item.setBackgroundColor(context.getResources().getColor(MarketOptionActivity.menuTextBgDisable));
            item.setClickable(true);
        }
        // Flag 13 is disabled for a special market, for trading code "203" or in trial mode.
        if (((Integer) items.get(position).get("flag")).intValue() == 13
                && (TradeUtils.isSpecialMarket()
                || "203".equals(TraderManager.currentTradingCode)
                || AppConstants.isTrialMode)) {
            if (ThemePrefs.getIntValue("theme", 1) == 1) {
                image.setColorFilter(0xff888888, PorterDuff.Mode.MULTIPLY);
            } else {
                image.setColorFilter(context.getResources().getColor(R.color.color_transparent_20), PorterDuff.Mode.MULTIPLY);
            }
            text.setTextColor(context.getResources().getColor(MarketOptionActivity.menuTextColorDisable));
            item.setBackgroundColor(context.getResources().getColor(MarketOptionActivity.menuTextBgDisable));
            item.setClickable(true);
        }

        // This runs after the check above. For account 601 with isAutoRefresh false, flag 13 is
        // re-enabled with the fund icon and the 出入金 label, even in trial mode.
        if (((Integer) items.get(position).get("flag")).intValue() == 13
                && TradeUtils.isAccount601()
                && !TraderManager.isAutoRefresh) {
            image.clearColorFilter();
            if (ThemePrefs.getIntValue("theme", 1) == 1) {
                image.setImageResource(R.drawable.ic_menu_in_out_fund);
            } else {
                image.setImageResource(R.drawable.ic_menu_in_out_fund_light);
            }
            item.setClickable(false);
            text.setText("出入金");
            item.setBackgroundResource(MarketOptionActivity.menuTextBgNormalRes);
        }
        // Account 601 disables flags 44 and 16, overriding the forced enable of 16 above.
        if (((Integer) items.get(position).get("flag")).intValue() == 44
                || ((Integer) items.get(position).get("flag")).intValue() == 16) {
            if (TradeUtils.isAccount601()) {
                if (ThemePrefs.getIntValue("theme", 1) == 1) {
                    image.setColorFilter(0xff888888, PorterDuff.Mode.MULTIPLY);
                } else {
                    image.setColorFilter(context.getResources().getColor(R.color.color_transparent_20), PorterDuff.Mode.MULTIPLY);
                }
                text.setTextColor(context.getResources().getColor(MarketOptionActivity.menuTextColorDisable));
                item.setBackgroundColor(context.getResources().getColor(MarketOptionActivity.menuTextBgDisable));
                item.setClickable(true);
            }
        }

        // Trading code "203" disables flag 23.
        if (((Integer) items.get(position).get("flag")).intValue() == 23
                && "203".equals(TraderManager.currentTradingCode)) {
            if (ThemePrefs.getIntValue("theme", 1) == 1) {
                image.setColorFilter(0xff888888, PorterDuff.Mode.MULTIPLY);
            } else {
                image.setColorFilter(context.getResources().getColor(R.color.color_transparent_20), PorterDuff.Mode.MULTIPLY);
            }
            text.setTextColor(context.getResources().getColor(MarketOptionActivity.menuTextColorDisable));
            item.setBackgroundColor(context.getResources().getColor(MarketOptionActivity.menuTextBgDisable));
            item.setClickable(true);
        }

        // String.valueOf turns a missing tag into the text "null" rather than throwing.
        final String strNewTag = String.valueOf(items.get(position).get("newNoteTag"));

        // MenuFunctionManager decides from the tag and the child-account item list whether the
        // new-item badge shows.
        MenuFunctionManager.applyItemVisibility(MenuFunctionManager.childAccountRelatedItems, strNewTag, newIcon);

        return conView;
    }
}
