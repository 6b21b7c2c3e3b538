package com.dorrazo.bamboo.screen.common;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Parcelable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import com.dorrazo.advanced.bambooutils.utils.ThemePrefs;
import com.dorrazo.advanced.bambooutils.utils.TradeUtils;
import com.dorrazo.advanced.common.constants.AppConstants;
import com.dorrazo.advanced.common.utils.DeviceInfo2;
import com.dorrazo.advanced.communication.trade.response.QueryContractResTBean;
import com.dorrazo.advanced.trading.TradeCache;
import com.dorrazo.advanced.trading.TradeHelper;
import com.dorrazo.bamboo.screen.activity.WatchChartTakeOrderActivity;
import com.dorrazo.bamboo.screen.view.MyHorizontalScrollView;
import com.dorrazo.bamboo.theme.colorUi.widget.ColorTableLayout;
import app.draw.util.common.AppUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

/**
 * Tab item that lists trade rows. Layout, buttons and colours are chosen from the mode string, and
 * the currently selected row is kept in contractMap.
 */
public class OrderListPanel extends CustomTabLayoutCommon.TabItem {

    private LinearLayout headerLayout;
    private boolean expandEnabled = true;
    public boolean hasScrolled = false;
    private boolean colorEnabled = true;
    private boolean flagL = false;
    private boolean allowRefresh = true;
    private boolean buySellMode = false;
    OnColumnClickListener listener = null;
    OnRowActionListener callback = null;
    private String[] extendButtonLabels = null;
    /**
     * The colour pairs are passed into bindData and the button setters alongside label arrays.
     */
    private int[] defaultColors = {0, 0};
    private int[] alternateColors = {0, 0};
    private String[] cancelLabels = null;
    private String[] cancelLabels2 = null;
    private String[] closeLockLabels = null;
    private boolean takeOrderEnabled = true;
    FixedOrderAdapter adapter = null;
    /**
     * Holds at most the "selected" entry. Both clearSelection and dispatchSelection empty it.
     */
    Map<String, String> contractMap = new HashMap<>();
    private int selectedBgColor = 0;
    private int accentColor = 0;
    private int normalBgColor = 0;
    private int dimTextColor = 0;
    private int alertTextColor = 0;
    private int textColor = 0;
    /**
     * keepValueIcon is shown beside rows whose sHFlag is "3".
     */
    private int keepValueIcon = com.dorrazo.bamboo.R.drawable.ic_keep_value_img;
    /**
     * -12303292 is 0xFF444444, the value of Color.DKGRAY.
     */
    private int keepValueBgColor = -12303292;
    private int darkTextColorRes = com.dorrazo.bamboo.R.color.color_dark_2a2a2a;
    private int dividerColorRes = com.dorrazo.bamboo.R.color.color_dark_414141;
    public CellActionListener itemSelectListener = null;
    Activity activity;

    /**
     * Receives the row data, a refresh flag, the position and the row's "unique" key.
     */
    public interface OnRowActionListener {
        void onAction(Parcelable data, boolean refresh, int position, String itemKey);
    }

    @SuppressLint("NewApi")
    public class FixedOrderAdapter extends BaseAdapter {
        Handler handler = new ScrollHandler(this);
        ArrayList<Map<String, String>> items = new ArrayList<>();
        ListView listView;
        Context context;
        private int layoutRes = 0;
        private boolean compact = false;
        private LayoutInflater inflater;
        private boolean firstDraw = true;

        public FixedOrderAdapter(Context context, ArrayList<Map<String, String>> items, int layoutRes, ListView listView, boolean compact) {
            this.items = items;
            this.layoutRes = layoutRes;
            this.inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            this.listView = listView;
            this.context = context;
            this.compact = compact;
        }

        @Override
        public int getCount() {
            return this.items.size();
        }

        @Override
        public Object getItem(int position) {
            return this.items.get(position);
        }

        /**
         * Collapses the selected row if it is on screen, then drops the selection.
         */
        public void clearSelection() {
            int first = this.listView.getFirstVisiblePosition();
            int last = this.listView.getLastVisiblePosition();
            if (OrderListPanel.this.contractMap.containsKey("selected")) {
                // The selection is stored under "selected" as "position|unique", e.g. "3|abc"
                // means row 3 whose "unique" value is abc. Only the position part is read here.
                int selected = Integer.parseInt(((String) OrderListPanel.this.contractMap.get("selected")).split("\\|")[0]);
                if (selected >= first && selected <= last) {
                    // ListView children cover only the visible rows, so a child index is the
                    // adapter position minus the first visible position. With first = 5 and
                    // selected = 7, the row is child 2.
                    ListExpandItem item = (ListExpandItem) this.listView.getChildAt(selected - first);
                    if (item != null && item.expanded) {
                        item.refreshContent();
                        item.expanded = false;
                    }
                }
                // The selection is cleared even when its row is scrolled out of view. That row is
                // collapsed later, when getView rebinds it.
                OrderListPanel.this.contractMap.clear();
            }
        }

        @Override
        public long getItemId(int position) {
            return (long) position;
        }

        private void applyTextColor(ItemHolder holder, int color) {
            if (holder.text != null) {
                holder.text.setTextColor(color);
            }
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            View rowView = convertView;
            // Without a layout resource or with no items, no inflation happens and convertView is
            // passed on as it came.
            if (this.layoutRes > 0 && this.items != null && !this.items.isEmpty()) {
                boolean isNewView = rowView == null;
                if (isNewView) {
                    rowView = this.inflater.inflate(this.layoutRes, null);
                }
                View tableView = rowView.findViewById(com.dorrazo.bamboo.R.id.item_table);
                if (tableView != null) {
                    tableView.setBackgroundResource(OrderListPanel.this.darkTextColorRes);
                }
                View dividerView = rowView.findViewById(com.dorrazo.bamboo.R.id.divider);
                if (dividerView != null) {
                    dividerView.setBackgroundResource(OrderListPanel.this.darkTextColorRes);
                }
                // Rows for these six modes use the plain text layout. Every other mode must
                // inflate a ListExpandItem, because the view is cast to one below.
                if (!(OrderListPanel.this.mode.equals("order")
                        || OrderListPanel.this.mode.equals("done")
                        || OrderListPanel.this.mode.equals("delivery")
                        || OrderListPanel.this.mode.equals("receipt")
                        || OrderListPanel.this.mode.equals("lock_entrust")
                        || OrderListPanel.this.mode.equals("securities_holdings"))) {
                    ListExpandItem item = (ListExpandItem) rowView;
                    item.hideFourthButton();

                    item.enabled = OrderListPanel.this.expandEnabled;
                    // In non-compact "hand", "combination" and "split", column 0 of the row table
                    // is kept from shrinking.
                    if ((OrderListPanel.this.mode.equals("hand") || OrderListPanel.this.mode.equals("combination") || OrderListPanel.this.mode.equals("split")) && !this.compact) {
                        ((ColorTableLayout) rowView.findViewById(com.dorrazo.bamboo.R.id.item_table)).setColumnShrinkable(0, false);
                    }
                    ItemHolder holder = new ItemHolder();
                    // The holder is built and tagged only on fresh inflation. Recycled views reuse
                    // their tag. This path never looks up the image, so holder.image stays null
                    // here.
                    if (isNewView) {
                        holder.text = (TextView) rowView.findViewById(com.dorrazo.bamboo.R.id.text1);
                        rowView.setTag(holder);
                    } else {
                        holder = (ItemHolder) rowView.getTag();
                    }

                    // accentColor is a panel field that is overwritten on every bind. It holds the
                    // background of the row being bound, dimTextColor for the total row and
                    // normalBgColor for the others.
                    boolean isTotalRow = "true".equals(this.items.get(position).get("isTotalRow"));
                    if (isTotalRow) {
                        OrderListPanel.this.accentColor = OrderListPanel.this.dimTextColor;
                    } else {
                        OrderListPanel.this.accentColor = OrderListPanel.this.normalBgColor;
                    }
                    if ("hand".equals(OrderListPanel.this.mode) && this.compact) {
                        if (isTotalRow) {
                            if (holder.text != null) {
                                holder.text.setVisibility(View.GONE);
                            }
                        } else if (holder.text != null) {
                            holder.text.setVisibility(View.VISIBLE);
                        }
                    }
                    // The row is shown as selected only when its "unique" value equals the stored
                    // one. Matching on the key rather than the position keeps the highlight on the
                    // right item after the list shifts.
                    if (OrderListPanel.this.contractMap.containsKey("selected") && ((String) OrderListPanel.this.contractMap.get("selected")).split("\\|")[1].equals(this.items.get(position).get("unique"))) {
                        if (!item.expanded) {
                            item.applyExpandedState();
                            item.expanded = true;
                        }
                        // On API 21 and above, the buttons are also expanded explicitly, whether
                        // or not the flag was already set above.
                        if (DeviceInfo2.getSdkVersion() >= 21) {
                            if (!item.isExpanded()) {
                                item.expandButtons();
                            }
                            if (!item.expanded) {
                                item.expanded = true;
                            }
                        }
                        // While allowRefresh is false, the background and text colours of the row
                        // are left as they were.
                        if (OrderListPanel.this.allowRefresh) {
                            holder.text.setBackgroundColor(OrderListPanel.this.selectedBgColor);
                            if (holder.image != null) {
                                holder.image.setBackgroundColor(OrderListPanel.this.selectedBgColor);
                            }
                            holder.text.setTextColor(OrderListPanel.this.textColor);
                        }
                    } else {
                        // Recycled views keep the expanded state of the row they last showed, so a
                        // view that is no longer selected is collapsed here.
                        if (item.expanded) {
                            item.applyExpandedState();
                            item.expanded = false;
                        }
                        if (OrderListPanel.this.allowRefresh) {
                            holder.text.setBackgroundColor(OrderListPanel.this.accentColor);
                            if (holder.image != null) {
                                holder.image.setBackgroundColor(OrderListPanel.this.accentColor);
                            }
                            // Over-quantity colouring applies only to non-total, non-compact rows,
                            // and only when colouring is on, the detailed display is active and
                            // mode two is off.
                            if (!isTotalRow && !this.compact && OrderListPanel.this.colorEnabled && TradeUtils.isDetailedDisplay() && !OrderListPanel.this.isModeTwo()) {
                                String qty = this.items.get(position).get("opiqty");
                                String maxQty = this.items.get(position).get("Text6");
                                // Both fields are parsed as floats. When opiqty exceeds Text6, for
                                // example 12 against 10, the text switches to alertTextColor.
                                float floatQty = Float.parseFloat(qty);
                                float floatMaxQty = Float.parseFloat(maxQty);
                                if (floatQty > floatMaxQty) {
                                    holder.text.setTextColor(OrderListPanel.this.alertTextColor);
                                } else {
                                    holder.text.setTextColor(OrderListPanel.this.textColor);
                                }
                            }
                        }
                    }
                    // takeOrderEnabled is also shared and is recomputed per row. It is false only
                    // for "hand" rows with sHFlag "3" while the takeOrderType setting is not 0.
                    if (("3".equals(this.items.get(position).get("sHFlag")) && OrderListPanel.this.mode.equals("hand") && AppUtils.getInt("takeOrderType", 1) != 0)) {
                        OrderListPanel.this.takeOrderEnabled = false;
                    } else {
                        OrderListPanel.this.takeOrderEnabled = true;
                    }
                    item.setListeners(OrderListPanel.this.takeOrderEnabled, new StatusChangeListener(this), new DeleteListener(this), this);
                    item.position = position;
                    item.itemKey = this.items.get(position).get("unique");
                    if (OrderListPanel.this.mode.equals("hand")
                            && !this.compact
                            && !OrderListPanel.this.isModeTwo()) {
                        if (!TradeUtils.isDetailedDisplay()
                                && !OrderListPanel.this.isModeThree()) {
                            // Drop the fractional seconds from the time text
                            Map<String, String> orderMap = this.items.get(position);
                            String datatime = orderMap.get("Text5");
                            if (datatime.contains(":") && datatime.contains(".")) {
                                datatime = datatime.substring(0, datatime.lastIndexOf(".")) + datatime.substring(datatime.lastIndexOf(":"), datatime.length());
                            } else if (datatime.contains(".")) {
                                datatime = datatime.substring(0, orderMap.get("Text5").lastIndexOf("."));
                            }
                            // The edited map is written back into the list at the same index, so
                            // the trimmed time stays in the data for later binds.
                            orderMap.remove("Text5");
                            orderMap.put("Text5", datatime);
                            this.items.remove(position);
                            this.items.add(position, orderMap);
                        }
                        if (AppConstants.adaptiveTextEnabled) {
                            if (holder.text != null && (holder.text instanceof SelfAdaptionTextView)) {
                                ((SelfAdaptionTextView) holder.text).setAdaptive(true);
                                ((SelfAdaptionTextView) holder.text).setSizeRange(true, 1, 16.0f, 9.0f);
                            }
                        } else if (holder.text != null && (holder.text instanceof SelfAdaptionTextView)) {
                            ((SelfAdaptionTextView) holder.text).setAdaptive(true);
                            ((SelfAdaptionTextView) holder.text).setSizeRange(true, 1, 16.0f, 10.0f);
                        }
                    } else if (OrderListPanel.this.mode.equals("combination")
                            || OrderListPanel.this.mode.equals("split")) {
                        if (AppConstants.adaptiveTextEnabled) {
                            if (holder.text != null && (holder.text instanceof SelfAdaptionTextView)) {
                                ((SelfAdaptionTextView) holder.text).setAdaptive(true);
                                ((SelfAdaptionTextView) holder.text).setSizeRange(true, 1, 16.0f, 9.0f);
                            }
                        } else if (holder.text != null && (holder.text instanceof SelfAdaptionTextView)) {
                            ((SelfAdaptionTextView) holder.text).setAdaptive(true);
                            ((SelfAdaptionTextView) holder.text).setSizeRange(true, 1, 16.0f, 10.0f);
                        }
                    }
                    String contractKey = this.items.get(position).get("contractKey");
                    // For "hand" rows whose contract is in the cache and counts as special, the
                    // third button shows cancelLabels2. Rows matching neither branch keep whatever
                    // third button the view already had.
                    if (OrderListPanel.this.mode.equals("hand")
                            && !OrderListPanel.this.isModeTwo()
                            && !isTotalRow
                            && TradeCache.getContractMap().containsKey(contractKey)
                            && TradeHelper.isSpecialContract(((QueryContractResTBean) TradeCache
                            .getContractMap().get(contractKey)).getContractType())) {
                        item.setThirdButton(OrderListPanel.this.cancelLabels2, OrderListPanel.this.defaultColors);
                    } else if (!OrderListPanel.this.mode.equals("hang")
                            || this.compact
                            || OrderListPanel.this.isModeTwo()
                            || OrderListPanel.this.isModeThree()
                            || (!OrderListPanel.this.buySellMode
                            && (this.items.get(position).get("Text2") == null || !this.items.get(position).get("Text2").contains("开")))
                            || "0".equals(this.items.get(position).get("prepareCondin"))) {
                        item.setThirdButton(null, null);
                    }

                    if (OrderListPanel.this.mode.equals("hand")) {
                        if (this.items.get(position) != null
                                && this.items.get(position).get("closeLockedPosition") != null
                                && "1".equals(this.items.get(position).get("closeLockedPosition"))) {
                            item.setFourthButton(OrderListPanel.this.closeLockLabels, OrderListPanel.this.defaultColors);
                        } else if (this.items.size() == 1) {
                            item.setFourthButton(new String[]{"账户清仓"}, OrderListPanel.this.alternateColors);
                        } else {
                            item.setFourthButton(null, null);
                        }
                        // The fixed label goes in the second button pair when compact and in the
                        // first pair otherwise.
                        if (isTotalRow) {
                            if (this.compact) {
                                item.bindData(this.items.get(position), null, null, new String[]{"账户清仓"}, OrderListPanel.this.alternateColors);
                            } else {
                                item.bindData(this.items.get(position), new String[]{"账户清仓"}, OrderListPanel.this.alternateColors, null, null);
                            }
                        } else if (OrderListPanel.this.isModeTwo()) {
                            item.bindData(this.items.get(position), OrderListPanel.this.extendButtonLabels, OrderListPanel.this.alternateColors, OrderListPanel.this.cancelLabels, OrderListPanel.this.defaultColors);
                        } else {
                            item.bindData(this.items.get(position), OrderListPanel.this.extendButtonLabels, OrderListPanel.this.defaultColors, OrderListPanel.this.cancelLabels, OrderListPanel.this.defaultColors);
                        }
                    } else if (OrderListPanel.this.mode.equals("hang")) {
                        if (isTotalRow
                                || OrderListPanel.this.isModeThree()
                                || this.compact
                                || OrderListPanel.this.isModeTwo()
                                || (!OrderListPanel.this.buySellMode
                                && (this.items.get(position).get("Text2") == null
                                || !this.items.get(position).get("Text2").contains("开")))
                                || "0".equals(this.items.get(position).get("prepareCondin"))) {
                            item.setFourthButton(null, null);
                        } else {
                            item.setFourthButton(OrderListPanel.this.closeLockLabels, OrderListPanel.this.defaultColors);
                        }
                        // Rows flagged isTasContract are bound without the cancel buttons.
                        if ("true".equals(this.items.get(position).get("isTasContract"))) {
                            item.bindData(this.items.get(position), OrderListPanel.this.extendButtonLabels, OrderListPanel.this.alternateColors, null, null);
                        } else {
                            item.bindData(this.items.get(position), OrderListPanel.this.extendButtonLabels, OrderListPanel.this.alternateColors, OrderListPanel.this.cancelLabels, OrderListPanel.this.defaultColors);
                        }
                        // In non-compact "hang" mode the total row is bound a second time,
                        // replacing the buttons set just above.
                        if (isTotalRow && !this.compact) {
                            item.bindData(this.items.get(position), new String[]{"挂单全撤"}, OrderListPanel.this.alternateColors, null, null);
                        }
                    } else if (OrderListPanel.this.mode.equals("combination")) {
                        item.bindData(this.items.get(position), OrderListPanel.this.extendButtonLabels, OrderListPanel.this.defaultColors, OrderListPanel.this.cancelLabels, OrderListPanel.this.defaultColors);
                    } else if (OrderListPanel.this.mode.equals("split")) {
                        item.bindData(this.items.get(position), OrderListPanel.this.extendButtonLabels, OrderListPanel.this.defaultColors, null, null);
                    }
                    if (OrderListPanel.this.mode.equals("hand")
                            || OrderListPanel.this.mode.equals("combination")) {
                        if ("noFind".equals(this.items.get(position).get("find"))) {
                            // Theme 1, also the default when unset, uses one grey for rows marked
                            // "noFind". Any other theme uses the other grey.
                            if (ThemePrefs.getInt("theme", 1) == 1) {
                                item.setTextSizeForGroup(0, com.dorrazo.bamboo.R.color.color_dark_7d7d7d);
                            } else {
                                item.setTextSizeForGroup(0, com.dorrazo.bamboo.R.color.color_dark_969696);
                            }
                        } else if (this.compact) {
                            if (holder.text != null) {
                                holder.text.setTextColor(OrderListPanel.this.textColor);
                            }
                        } else {
                            holder.text.setTextColor(OrderListPanel.this.textColor);
                        }
                        // Gravity value 17 is CENTER, which is CENTER_VERTICAL (16) combined with
                        // CENTER_HORIZONTAL (1).
                        holder.text.setGravity(17);
                        holder.text.setPadding(0, 0, 0, 0);
                        // Contract spans are applied only to rows whose "find" is "isFind" and
                        // whose cached contract type is special. This holds for "hand" in mode
                        // zero or for "combination" in mode two.
                        if (((OrderListPanel.this.mode.equals("hand") && OrderListPanel.this.isModeZero())
                                || (OrderListPanel.this.mode.equals("combination") && OrderListPanel.this.isModeTwo()))
                                && TradeCache.getContractMap().containsKey(contractKey)
                                && TradeHelper.isSpecialContract(((QueryContractResTBean) TradeCache
                                .getContractMap().get(contractKey)).getContractType())
                                && this.items.get(position).get("find").equals("isFind")) {
                            OrderListPanel.this.applyContractSpans(this.items.get(position), holder.text);
                        }
                    } else if (OrderListPanel.this.mode.equals("hang")) {
                        if ("noFind".equals(this.items.get(position).get("find"))) {
                            if (ThemePrefs.getInt("theme", 1) == 1) {
                                item.setTextSizeForGroup(0, com.dorrazo.bamboo.R.color.color_dark_7d7d7d);
                            } else {
                                item.setTextSizeForGroup(0, com.dorrazo.bamboo.R.color.color_dark_969696);
                            }
                        } else if (this.compact) {
                            if (holder.text != null) {
                                holder.text.setTextColor(OrderListPanel.this.textColor);
                            }
                        } else if (holder.text != null) {
                            holder.text.setTextColor(OrderListPanel.this.textColor);
                        }
                    }
                } else {
                    ItemHolder holder = new ItemHolder();
                    if (isNewView) {
                        holder.text = (TextView) rowView.findViewById(com.dorrazo.bamboo.R.id.text1);
                        holder.image = (ImageView) rowView.findViewById(com.dorrazo.bamboo.R.id.keep_value_image);
                        rowView.setTag(holder);
                    } else {
                        holder = (ItemHolder) rowView.getTag();
                    }
                    if (holder.text != null) {
                        holder.text.setText(this.items.get(position).get("Text1"));
                    }
                    if (AppConstants.adaptiveTextEnabled && holder.text != null && (holder.text instanceof SelfAdaptionTextView)) {
                        ((SelfAdaptionTextView) holder.text).setAdaptive(true);
                        ((SelfAdaptionTextView) holder.text).fitTextSize(1, 16.0f, ((SelfAdaptionTextView) holder.text).getWidth());
                    }
                    // dividerColorRes is a colour resource, applied as the text background before
                    // the per-mode colours.
                    int dividerBgRes = OrderListPanel.this.dividerColorRes;
                    if (holder.text != null) {
                        holder.text.setBackgroundResource(dividerBgRes);
                    }
                    if (OrderListPanel.this.mode.equals("done")
                            || OrderListPanel.this.mode.equals("order")) {
                        if (this.items.get(position).get("find").equals("noFind")) {
                            if (ThemePrefs.getInt("theme", 1) == 1) {
                                applyTextColor(holder, OrderListPanel.this.activity.getResources().getColor(com.dorrazo.bamboo.R.color.color_dark_7d7d7d));
                            } else {
                                applyTextColor(holder, OrderListPanel.this.activity.getResources().getColor(com.dorrazo.bamboo.R.color.color_dark_969696));
                            }
                        } else {
                            applyTextColor(holder, OrderListPanel.this.textColor);
                        }
                        if (AppConstants.adaptiveTextEnabled && holder.text != null && (holder.text instanceof SelfAdaptionTextView)) {
                            ((SelfAdaptionTextView) holder.text).setAdaptive(true);
                            ((SelfAdaptionTextView) holder.text).setSizeRange(true, 1, 16.0f, 9.0f);
                        } else if (holder.text != null && (holder.text instanceof SelfAdaptionTextView)) {
                            ((SelfAdaptionTextView) holder.text).setSizeRange(true, 1, 16.0f, 9.0f);
                        }
                    }
                    // In compact mode with colouring on, this recolours the text after the
                    // "done"/"order" colouring above and overrides it.
                    if (this.compact && OrderListPanel.this.colorEnabled) {
                        if (this.items.get(position).get("find").equals("noFind")) {
                            if (ThemePrefs.getInt("theme", 1) == 1) {
                                applyTextColor(holder, OrderListPanel.this.activity.getResources().getColor(com.dorrazo.bamboo.R.color.color_dark_7d7d7d));
                            } else {
                                applyTextColor(holder, OrderListPanel.this.activity.getResources().getColor(com.dorrazo.bamboo.R.color.color_dark_969696));
                            }
                        } else {
                            applyTextColor(holder, OrderListPanel.this.textColor);
                        }
                    }
                    if (holder.image != null) {
                        if ("3".equals(this.items.get(position).get("sHFlag"))) {
                            holder.image.setVisibility(View.VISIBLE);
                            holder.image.setImageDrawable(context.getResources().getDrawable(OrderListPanel.this.keepValueIcon));
                            // Width 0 with weight 1 and MATCH_PARENT (-1) height lets the text
                            // take the space left beside the icon.
                            LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(0, -1);
                            layoutParams.weight = 1.0f;
                            holder.text.setLayoutParams(layoutParams);
                        } else {
                            holder.image.setImageDrawable(null);
                            holder.image.setVisibility(View.GONE);
                            // Without the icon the text fills the whole row again, undoing the
                            // weighted params a recycled view may carry.
                            LinearLayout.LayoutParams layoutParams2 = new LinearLayout.LayoutParams(-1, -1);
                            holder.text.setLayoutParams(layoutParams2);
                        }
                        // The icon background is set on every bind, whether the icon is shown or
                        // hidden.
                        holder.image.setBackgroundColor(OrderListPanel.this.keepValueBgColor);
                    }
                    if (OrderListPanel.this.mode.equals("securities_holdings")) {
                        if (this.items.get(position).get("stock_Locking").equals("1")) {
                            holder.text.setBackgroundColor(OrderListPanel.this.selectedBgColor);
                        } else {
                            holder.text.setBackgroundColor(OrderListPanel.this.dimTextColor);
                        }
                        // A new listener is attached on each bind so that it holds the current
                        // position of the recycled view.
                        rowView.setOnClickListener(new StockLockClickListener(this, position));
                    }
                    return rowView;
                }
            }
            // Rows of the modes in the check at 143 return at 446 and never reach this point. For
            // "hand", "hang" and mode two, a one-time update runs 100 ms after the first row
            // within the visible range is bound.
            if (this.firstDraw
                    && (OrderListPanel.this.mode.equals("hand")
                    || OrderListPanel.this.mode.equals("hang")
                    || OrderListPanel.this.isModeTwo())
                    && this.listView.getLastVisiblePosition() >= position) {
                new Handler().postDelayed(new DeferredUpdateRunnable(this), 100L);
                // Cleared so the delayed update is posted only once per adapter.
                this.firstDraw = false;
            }
            return rowView;
        }

        /**
         * Reports the stored selection to itemSelectListener once, then forgets it.
         */
        public void dispatchSelection() {
            if (!OrderListPanel.this.contractMap.isEmpty()) {
                try {
                    if (OrderListPanel.this.itemSelectListener != null) {
                        int position = Integer.parseInt(((String) OrderListPanel.this.contractMap.get("selected")).split("\\|")[0]);
                        String unique = ((String) OrderListPanel.this.contractMap.get("selected")).split("\\|")[1];
                        // Both parts of the stored selection must still match the same row. If the
                        // list changed after the selection was stored, the position may now hold a
                        // different item, and then no callback fires.
                        if (unique.equals(this.items.get(position).get("unique"))) {
                            OrderListPanel.this.itemSelectListener.onCellAction(OrderListPanel.this.mode, position, unique);
                        }
                    }
                } catch (NumberFormatException e) {
                    e.printStackTrace();
                } catch (Exception e2) {
                    e2.printStackTrace();
                }
                // The selection is cleared whether or not the callback fired or parsing failed.
                OrderListPanel.this.contractMap.clear();
            }
        }

        private class ItemHolder {
            ImageView image;
            TextView text;

            ItemHolder() {
            }
        }
    }

    /**
     * Hands the fixed text given at construction to onColumnClicked on every click.
     */
    public abstract class TextClickListener implements View.OnClickListener {
        private String text = "";

        public abstract void onColumnClicked(String str);

        public TextClickListener(String clicktext) {
            this.text = clicktext;
        }

        @Override
        public void onClick(View v) {
            onColumnClicked(this.text);
        }
    }

    /**
     * Keeps another horizontal scroll view at the same offset as the one being scrolled.
     */
    class ScrollSyncListener implements MyHorizontalScrollView.ScrollListener {
        MyHorizontalScrollView scrollView;

        public ScrollSyncListener(MyHorizontalScrollView scrollView) {
            this.scrollView = scrollView;
        }

        @Override
        public void onScrolled(int x, int y, int oldx, int oldy, int totalXDelta) {
            // Only a horizontal change counts as user scrolling. Vertical-only changes still
            // mirror the position but leave hasScrolled alone.
            if (x != oldx) {
                OrderListPanel.this.hasScrolled = true;
                if (OrderListPanel.this.activity instanceof WatchChartTakeOrderActivity) {
                    ((WatchChartTakeOrderActivity) OrderListPanel.this.activity).setDownZero();
                }
            }
            this.scrollView.smoothScrollTo(x, y);
        }
    }

    /**
     * Moves a button layout against the horizontal scroll offset.
     */
    class ButtonsScrollListener implements MyHorizontalScrollView.ScrollListener {
        LinearLayout layout;

        public ButtonsScrollListener(LinearLayout layout) {
            this.layout = layout;
        }

        @Override
        public void onScrolled(int x, int y, int oldx, int oldy, int totalXDelta) {
            if (this.layout != null) {
                // The layout is scrolled to the negated offset. At x = 120 its scrollX is -120, so
                // its content shifts 120 px right.
                this.layout.scrollTo(-x, 0);
            }
        }
    }
}
