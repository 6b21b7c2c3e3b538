/*
 * Handles taps, long presses and touches from the option quote list and acts on the shared fields
 * of its OptionQuoteView. A tap, unless clickBlocked is set, opens the chart and order screen for
 * the row's market and name IDs. A long press, unless longClickBlocked is set, builds a menu whose
 * icons follow the theme and the reconnect flag, picks the add or delete icon for the contract,
 * and shows the menu as a popup under the pressed row. The popup's touch and dismiss listeners are
 * given this object. Touch events record where and on which row a press began, and whether a
 * finger is down.
 */
package com.dorrazo.bamboo.screen.view;

import android.app.Activity;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import app.market.option.MabiaoManager;
import app.trade.login.TraderManager;
import app.common.log.AppLogger;
import app.trade.util.TradeConditionSync;
import app.draw.util.common.AppUtils;
import com.dorrazo.advanced.bambooutils.utils.ThemePrefs;
import com.dorrazo.advanced.bambooutils.utils.TradeUtils;
import com.dorrazo.advanced.common.constants.AppConstants;
import com.dorrazo.bamboo.R;
import com.dorrazo.bamboo.common.util.AppForegroundUtil;
import com.dorrazo.bamboo.screen.activity.BaseActivity;
import com.dorrazo.bamboo.screen.activity.MarketOptionActivity;
import com.dorrazo.bamboo.screen.activity.WatchChartTakeOrderActivity;
import com.dorrazo.bamboo.screen.common.SlideTracker;
import com.dorrazo.bamboo.trans.option.BambooUtil;
import com.dorrazo.bamboo.trans.option.MyApplication;

import java.util.List;
import java.util.Map;

/**
 * PopupTouchListener and TouchResetRunnable reach the same view through quoteView.
 */
class OptionQuoteItemListener implements OptionQuoteView.QuoteListAdapter.ItemEventListener {
    final OptionQuoteView quoteView;

    OptionQuoteItemListener(OptionQuoteView view) {
        this.quoteView = view;
    }

    @Override
    public void onOptionClick(int position, Map<String, String> item) {
        // PopupTouchListener raises clickBlocked when it closes the popup, and TouchResetRunnable
        // clears it 500 ms later; taps in that window are ignored.
        if (!this.quoteView.clickBlocked) {
            this.quoteView.prepareJump();
            // Queues message 3 on the view's handler to run 64 ms later, before the new screen
            // starts.
            this.quoteView.handler.sendEmptyMessageDelayed(3, 64);
            String marketIDStr = item.get("option_marketID");
            String nameIDStr = item.get("option_nameID");
            Intent intent = new Intent(this.quoteView.context, WatchChartTakeOrderActivity.class);
            intent.setFlags(131072);
            intent.putExtra("goNext", true);
            // Integer.valueOf throws NumberFormatException on a missing or non-numeric ID, and
            // nothing in this method catches it.
            intent.putExtra("marketId", Integer.valueOf(marketIDStr));
            intent.putExtra("nameId", Integer.valueOf(nameIDStr));
            intent.putExtra("pageId", this.quoteView.pageId);
            intent.putExtra("cpFlag", this.quoteView.cpFlag);
            intent.putExtra("rootFrom", "marketTotakeOrder");
            // Removes the string form of pageId from MabiaoManager.extraPageMarketIds.
            MabiaoManager.extraPageMarketIds.remove(AppUtils.newStringBuilder("").append(this.quoteView.pageId).toString());
            // The next line casts the context to BaseActivity for the transition animation, so the
            // view must sit in such an activity.
            AppForegroundUtil.startActivitySafely(this.quoteView.context, intent, false);
            ((BaseActivity) this.quoteView.context).animationActivityGoNext();
            AppLogger.logOperate("Command|点击了期权报价列表中的：" + item.get("option_formatName") + " 跳转到图表界面。");
            TradeConditionSync.logFuncTimes(54);
        }
    }

    @Override
    public void onOptionLongClick(int position, Map<String, String> item) {
        // Any exception while the menu is built or shown is logged, not thrown.
        try {
            if (!this.quoteView.longClickBlocked) {
                if (position < 0) {
                    AppLogger.logOperate("Command|期权报价列表长按合约的位置小于0，不响应长按");
                    return;
                }
                // Stored before the list is checked, so it holds the position even when no menu
                // appears.
                this.quoteView.longClickPosition = position;
                // Zero means the status bar height is not known yet; once fetched, it is kept in
                // AppConstants.
                if (AppConstants.statusBarHeight == 0) {
                    AppConstants.statusBarHeight = BambooUtil.getStatusBarHeight((Activity) this.quoteView.context);
                }
                TradeUtils.initScreenSize((Activity) this.quoteView.context);
                LayoutInflater mInflater = ((Activity) this.quoteView.context).getLayoutInflater();
                View longClickView = mInflater.inflate(R.layout.layout_long_click_menu_pop_option, null);
                LinearLayout addZixuanLayout = (LinearLayout) longClickView.findViewById(R.id.addZixuanLayout);
                LinearLayout warningLayout = (LinearLayout) longClickView.findViewById(R.id.warningLayout);
                LinearLayout inquiryLayout = (LinearLayout) longClickView.findViewById(R.id.inquiryLayout);
                LinearLayout takeOrderLayout = (LinearLayout) longClickView.findViewById(R.id.takeOrderLayout);
                TextView inquiryText = (TextView) longClickView.findViewById(R.id.inquiry);
                inquiryText.setText(MyApplication.getAppContext().getResources().getString(R.string.make_inquiry));
                // All four menu rows share the view's menuClickListener.
                addZixuanLayout.setOnClickListener(this.quoteView.menuClickListener);
                warningLayout.setOnClickListener(this.quoteView.menuClickListener);
                inquiryLayout.setOnClickListener(this.quoteView.menuClickListener);
                takeOrderLayout.setOnClickListener(this.quoteView.menuClickListener);
                ImageView zixuanImg = (ImageView) longClickView.findViewById(R.id.zixuanImg);
                ImageView takeOrderImage = (ImageView) longClickView.findViewById(R.id.takeOrderImage);
                ImageView warningImage = (ImageView) longClickView.findViewById(R.id.warningImage);
                ImageView inquiryImage = (ImageView) longClickView.findViewById(R.id.inquiryImage);
                TextView addZixuan = (TextView) longClickView.findViewById(R.id.addZixuan);
                int zixuanAddId = R.drawable.ic_menu_zixuan_add;
                int zixuanDelId = R.drawable.ic_menu_zixuan_del;
                int orderAskId = R.drawable.ic_option_ask_price;
                int orderId = R.drawable.ic_bar_order_sel;
                int orderNorHollowId = R.drawable.ic_bar_order_sel_hollow;
                int orderWarningId = R.drawable.ic_menu_warning;
                // A theme value other than 1, the default when none is stored, swaps each icon ID
                // above for its light variant.
                if (ThemePrefs.getIntValue("theme", 1) != 1) {
                    zixuanAddId = R.drawable.ic_menu_zixuan_add_light;
                    zixuanDelId = R.drawable.ic_menu_zixuan_del_light;
                    orderId = R.drawable.ic_bar_order_nor_light;
                    orderNorHollowId = R.drawable.ic_bar_order_nor_hollow_light;
                    orderAskId = R.drawable.ic_option_ask_price_light;
                    orderWarningId = R.drawable.ic_menu_warning_light;
                }
                // The filled order icon is shown while TraderManager.isReconnecting is true, and
                // the hollow one otherwise.
                if (TraderManager.isReconnecting) {
                    takeOrderImage.setImageResource(orderId);
                } else {
                    takeOrderImage.setImageResource(orderNorHollowId);
                }
                inquiryImage.setImageResource(orderAskId);
                warningImage.setImageResource(orderWarningId);
                List<Map<String, String>> longClickList;
                // cpFlag 0 reads the row from callList; any other value reads from putList.
                if (this.quoteView.cpFlag == 0) {
                    longClickList = this.quoteView.callList;
                } else {
                    longClickList = this.quoteView.putList;
                }
                if (longClickList != null && position <= longClickList.size()) {
                    Map<String, String> longClickMap = longClickList.get(position);
                    String marketID = longClickMap.get("option_marketID");
                    String nameID = longClickMap.get("option_nameID");
                    // The menu appears only when both IDs are present and non-empty; otherwise the
                    // method returns with no popup. parseInt can still throw on non-numeric text,
                    // and the catch logs that.
                    if (marketID != null && !marketID.isEmpty() && nameID != null && !nameID.isEmpty()) {
                        int marketIdInt = Integer.parseInt(marketID);
                        int nameIdInt = Integer.parseInt(nameID);
                        // With exactly one quote page, that page decides membership, and the label
                        // reads delete or add. With any other page count, BambooUtil decides, and
                        // the label is the same ziXuan string either way; only the icon differs.
                        if (MarketOptionActivity.quotePageList.size() == 1) {
                            if (MarketOptionActivity.quotePageList.get(0).isContainsZixuan(marketIdInt, nameIdInt)) {
                                zixuanImg.setImageResource(zixuanDelId);
                                addZixuan.setText(MyApplication.getAppContext().getString(R.string.delete_ziXuan));
                            } else {
                                zixuanImg.setImageResource(zixuanAddId);
                                addZixuan.setText(MyApplication.getAppContext().getString(R.string.add_ziXuan));
                            }
                        } else if (BambooUtil.isContractInZixuan(marketIdInt, nameIdInt)) {
                            zixuanImg.setImageResource(zixuanDelId);
                            addZixuan.setText(R.string.ziXuan);
                        } else {
                            zixuanImg.setImageResource(zixuanAddId);
                            addZixuan.setText(R.string.ziXuan);
                        }
                        // Subtracting the first visible position turns the adapter position into
                        // an index among the recycler's current children. Example: position 12
                        // with first visible 9 gives child 3.
                        this.quoteView.selectedPosition = position;
                        int countFirst = this.quoteView.recyclerView.getFirstVisible();
                        View child = this.quoteView.recyclerView.getChildAt(this.quoteView.selectedPosition - countFirst);
                        if (this.quoteView.menuOffset != -1) {
                            int y = this.quoteView.menuOffset;
                        }
                        // The popup's y offset is the row's top in window coordinates plus its
                        // height. Example: a row at y 400 that is 80 tall puts the menu at 480.
                        int[] location = new int[2];
                        child.getLocationInWindow(location);
                        int h = child.getHeight();
                        // show the menu just below the pressed row
                        this.quoteView.longClickPopup = ((MarketOptionActivity) this.quoteView.context).showLongClickMenuPop(longClickView, child, 0, location[1] + h, false);
                        this.quoteView.longClickPopup.setOnDismissListener(new OptionQuotePopupDismissListener(this));
                        this.quoteView.longClickPopup.setTouchInterceptor(new PopupTouchListener(this));
                        // Marks the popup as showing on the view, with both flags true.
                        OptionQuoteView.setPopupShowing(this.quoteView, true, true);
                        return;
                    }
                    return;
                }
                return;
            }
            return;
        } catch (Exception e) {
            AppLogger.logException("期权报价响应长按事件失败", e, true);
        }
    }

    @Override
    public void onOptionTouch(int position, MotionEvent event) {
        // Action 0 stores the raw screen point and the row of the press and sets isTouching;
        // action 1 clears isTouching; other actions change nothing.
        switch (event.getAction()) {
            case 0:
                this.quoteView.touchPoint = new OptionQuoteView.TouchPoint(event.getRawX(), event.getRawY());
                this.quoteView.touchPosition = position;
                this.quoteView.isTouching = true;
                return;
            case 1:
                this.quoteView.isTouching = false;
                return;
            default:
                return;
        }
    }
}
