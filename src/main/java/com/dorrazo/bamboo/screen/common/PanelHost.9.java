package com.dorrazo.bamboo.screen.common;

import android.app.Activity;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.TextView;

import app.serverip.ContractCache;
import app.common.log.AppLogger;
import com.dorrazo.advanced.bambooutils.utils.OtherBkConfig;
import com.dorrazo.advanced.bambooutils.utils.ThemePrefs;
import com.dorrazo.advanced.bambooutils.utils.TradeUtils;
import com.dorrazo.advanced.common.utils.DeviceInfo2;
import com.dorrazo.advanced.communication.market.struct.HideVarietyJson;
import com.dorrazo.advanced.communication.market.struct.OptionRuleBean;
import com.dorrazo.bamboo.R;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

// Popup panel with the adapters, click listeners and callback interfaces used by its
// contract, currency and page pickers.
public class PanelHost extends PopupWindow {

    View contentView = null;
    private View contentView2 = null;
    private View contentView3 = null;
    public boolean selected;
    Activity activity;
    int selectedIndex = -1;
    View rootView;
    String contractCode;
    String commodity;
    private int columnCount;
    int inputMode = 1;
    private FinishCallback changeListener;
    private String contractType;
    private View dividerView = null;
    float ratio = 0;
    DrawLineLayout chartHelper;

    int marketType;
    private int contractLeftDrawable = R.drawable.input_contract_left;
    private int contractRightDrawable = R.drawable.input_contract_right;

    private int contractCommonDrawable = R.drawable.input_contract_common;
    private int contractRightShapeDrawable = R.drawable.shape_input_contract_right;
    private int contractLeftShapeDrawable = R.drawable.shape_input_contract_left;
    private int e1e1e1ColorRes = R.color.color_dark_e1e1e1;
    private int gridColumnCount = 2;
    private ContractGridAdapter3 gridAdapter;
    private PageIndexAdapter pageAdapter;
    public static boolean sEnabled;

    // 点击屏蔽所选品种
    class ContractItemClickListener2 implements AdapterView.OnItemClickListener {

        @Override
        public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
            // The item is read before it is removed, because removing shifts every later index.
            HideVarietyJson hideVarietyJson = (HideVarietyJson) gridAdapter.getItems().get(i);
            // 主力页
            if (ContractCache.initialized) {
                gridAdapter.getItems().remove(i);
                gridAdapter.notifyDataSetChanged();
                hideVarietyJson.setHideRange(1);
                // Newest hidden items go to the front of hideVarieties.
                ContractCache.hideVarieties.add(0, hideVarietyJson);
                ArrayList<String> marketIds = TradeUtils.getMarketsForProduct(hideVarietyJson.getMarketId());
                if (marketIds.size() > 0) {
                    for (String marketId : marketIds) {
                        // Market ids are added to tradeKeys only once, even when several hidden
                        // products share them.
                        if (!ContractCache.tradeKeys.contains(marketId)) {
                            ContractCache.tradeKeys.add(marketId);
                        }
                    }
                }
                // changeListener must be set before the grid can be clicked, or this call throws.
                changeListener.onCallback();
                // 屏蔽不关注品种埋点
                AppLogger.enqueueLog("App", "Other",
                        "屏蔽不关注品种，屏蔽范围：仅主力页面" +
                                "，pMark:" + hideVarietyJson.getpMark() +
                                ",pName:" + hideVarietyJson.getpName() +
                                ",marketId:" + hideVarietyJson.getMarketId());
            } else {
                // 非主力页
                gridAdapter.getItems().remove(i);
                gridAdapter.notifyDataSetChanged();
                hideVarietyJson.setHideRange(2);
                ContractCache.hideVarieties.add(0, hideVarietyJson);
                ArrayList<String> marketIds = TradeUtils.getMarketsForProduct(hideVarietyJson.getMarketId());
                if (marketIds.size() > 0) {
                    for (String marketId : marketIds) {
                        if (!ContractCache.tradeKeys.contains(marketId)) {
                            ContractCache.tradeKeys.add(marketId);
                        }
                    }
                }
                changeListener.onCallback();
                // 屏蔽不关注品种埋点
                AppLogger.enqueueLog("App", "Other",
                        "屏蔽不关注品种，屏蔽范围：所有报价页" +
                                "，pMark:" + hideVarietyJson.getpMark() +
                                ",pName:" + hideVarietyJson.getpName() +
                                ",marketId:" + hideVarietyJson.getMarketId());
            }

        }
    }

    // 用于展示刷选过滤过的品种
    class ContractItemClickListener implements AdapterView.OnItemClickListener {

        @Override
        public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
            // The page highlight moves first, then the grid shows that page's varieties.
            pageAdapter.setSelectedPage(i);
            String marketName = pageAdapter.getPages().get(i);
            ArrayList<HideVarietyJson> listItems = getHideVarietyList(marketName);
            if (gridAdapter != null) {
                gridAdapter.setItems(listItems);
                gridAdapter.notifyDataSetChanged();
            } else {
                gridAdapter = new ContractGridAdapter3(listItems, gridColumnCount);
                // 当前展示的是品种
                GridView contracts = (GridView) rootView.findViewById(R.id.input_zixuan_grid);
                contracts.setAdapter(gridAdapter);
                contracts.setOnItemClickListener(new ContractItemClickListener2());
            }
        }
    }

    public class PageIndexAdapter extends BaseAdapter {
        private ArrayList<String> pages;
        private int selectedTextColor = -1;
        private int textColor = -1;
        private int selectedBackgroundColor = -1;
        private int normalBackgroundColor = -1;
        private int selectedPage = 0;
        private int normalBackgroundRes = 0;
        private int selectedBackgroundRes = 0;

        public PageIndexAdapter(ArrayList<String> pages) {
            this.pages = pages;

            // A theme value of 1, also used when none is stored, picks the first palette; any
            // other value picks the second.
            if (ThemePrefs.getIntValue("theme", 1) == 1) {
                selectedTextColor = activity.getResources().getColor(R.color.color_orange);
                textColor = activity.getResources().getColor(R.color.color_dark_555555);
                selectedBackgroundColor = activity.getResources().getColor(R.color.color_dark_e1e1e1);
                normalBackgroundColor = activity.getResources().getColor(R.color.color_white_bebebe);
                normalBackgroundRes = R.drawable.shape_input_page;
                selectedBackgroundRes = R.drawable.shape_input_page_select;
            } else {
                selectedTextColor = activity.getResources().getColor(R.color.color_orange_fc7f4d);
                textColor = activity.getResources().getColor(R.color.color_dark_414141);
                selectedBackgroundColor = activity.getResources().getColor(R.color.color_white_f0f0f0);
                normalBackgroundColor = activity.getResources().getColor(R.color.color_white_dcdcdc);
                normalBackgroundRes = R.drawable.shape_input_page_light;
                selectedBackgroundRes = R.drawable.shape_input_page_select_light;
            }
        }

        public void setSelectedPage(int selectedPage) {
            this.selectedPage = selectedPage;
            notifyDataSetChanged();
        }

        public ArrayList<String> getPages() {
            return pages;
        }

        @Override
        public int getCount() {
            return pages.size();
        }

        @Override
        public Object getItem(int i) {
            return pages.get(i);
        }

        @Override
        public long getItemId(int i) {
            return i;
        }

        @Override
        public View getView(int i, View view, ViewGroup viewGroup) {
            View pageView;
            if (view == null) {
                pageView = activity.getLayoutInflater().inflate(R.layout.list_zixuan_page_item, null);
            } else {
                pageView = view;
            }

            TextView textView = ((TextView) pageView.findViewById(R.id.text1));
            textView.setText(pages.get(i));
            if (selectedPage == i) {
                textView.setTextColor(selectedTextColor);
            } else {
                textView.setTextColor(textColor);
            }

            // Only the first page tab uses drawables, for its shaped edge; the other tabs get flat
            // colours.
            if (i == 0) {
                if (selectedPage == i) {
                    textView.setBackgroundResource(selectedBackgroundRes);
                } else {
                    textView.setBackgroundResource(normalBackgroundRes);
                }
            } else {
                if (selectedPage == i) {
                    textView.setBackgroundColor(selectedBackgroundColor);
                } else {
                    textView.setBackgroundColor(normalBackgroundColor);
                }
            }
            return pageView;
        }

        public int getSelectedPage() {
            return selectedPage;
        }
    }

    public class ContractGridAdapter3 extends BaseAdapter {
        private ArrayList<HideVarietyJson> items;
        private int columnCount = 2;

        public ContractGridAdapter3(ArrayList<HideVarietyJson> items, int columnCount) {
            this.items = items;
            this.columnCount = columnCount;
        }

        public ArrayList<HideVarietyJson> getItems() {
            return items;
        }

        @Override
        public int getCount() {
            return items.size();
        }

        @Override
        public Object getItem(int i) {
            return items.get(i);
        }

        @Override
        public long getItemId(int i) {
            return i;
        }

        @Override
        public View getView(int i, View view, ViewGroup viewGroup) {
            View itemView;
            if (view == null) {
                itemView = activity.getLayoutInflater().inflate(R.layout.grid_condiselectcontract_item, null);
            } else {
                itemView = view;
            }
            // Same divider rule as ContractGridAdapter, but the divider is GONE, so the last
            // column does not reserve its space.
            if ((columnCount - 1 == i % columnCount)) {
                itemView.findViewById(R.id.horizontal_divide)
                        .setVisibility(View.GONE);
            } else {
                itemView.findViewById(R.id.horizontal_divide)
                        .setVisibility(View.VISIBLE);
            }
            String cName = items.get(i).getpName();
            boolean emptyItem = false;
            if (cName != null && "".equals(cName)) {
                emptyItem = true;
            }

            // Shaped backgrounds go to positions 0 and columnCount - 1 only. There is no
            // firstRowFlag here.
            if (i == columnCount - 1) {
                if (emptyItem) {
                    itemView.setBackgroundResource(contractRightShapeDrawable);
                } else {
                    itemView.setBackgroundResource(contractRightDrawable);
                }
            } else {
                if (i == 0) {
                    if (emptyItem) {
                        itemView.setBackgroundResource(contractLeftShapeDrawable);
                    } else {
                        itemView.setBackgroundResource(contractLeftDrawable);
                    }
                } else {
                    if (emptyItem) {
                        itemView.setBackgroundColor(activity.getResources().getColor(e1e1e1ColorRes));
                    } else {
                        itemView.setBackgroundResource(contractCommonDrawable);
                    }
                }
            }

            SelfAdaptionTextView selfAdaptionTextView = (SelfAdaptionTextView) itemView.findViewById(R.id.contractName);
            selfAdaptionTextView.setText(cName);
            selfAdaptionTextView.setFixedSingleLine(true);
            selfAdaptionTextView.setSingleLineOnOverflow(true);
            selfAdaptionTextView.setAdaptConfig(true, 0, (int) (15 * DeviceInfo2.displayMetrics.density), 37);
            selfAdaptionTextView.adaptTextSize(0, (int) (15 * DeviceInfo2.displayMetrics.density), selfAdaptionTextView.getWidth());
            selfAdaptionTextView.setGravity(Gravity.CENTER);
            return itemView;
        }

        /**
         * Keeps the list by reference, so later removals in the click listener change what this
         * adapter shows.
         */
        public void setItems(ArrayList<HideVarietyJson> items) {
            this.items = items;
        }
    }

    public class ContractGridAdapter extends BaseAdapter {
        private ArrayList<HashMap<String, String>> contracts;
        private OnContractSelectListener listener = null;
        private int selectedPosition = -1;
        private int columnCount;
        private boolean firstRowFlag = false;

        public ContractGridAdapter(ArrayList<HashMap<String, String>> contracts, int columnCount, OnContractSelectListener listener, int selectedPosition) {
            this.columnCount = columnCount;
            this.listener = listener;
            setContracts(contracts, selectedPosition);
        }

        public class ContractClickListener implements View.OnClickListener {
            private int position;

            public ContractClickListener(int position) {
                this.position = position;
            }

            @Override
            public void onClick(View view) {
                // The list can be replaced by setContracts while an old listener is still
                // attached, so a stale position is ignored here.
                if (position >= contracts.size()) {
                    return;
                }
                int marketId;
                int dateId;
                try {
                    // contractKey is read as "marketId,dateId". Padding entries have no key, and
                    // keys with a missing part or a non-number throw here, so clicking those cells
                    // does nothing.
                    String[] ints = contracts.get(position).get("contractKey").split(",");
                    marketId = Integer.parseInt(ints[0]);
                    dateId = Integer.parseInt(ints[1]);
                } catch (Exception e) {
                    return;
                }
                // The outer selectedIndex and marketType fields keep the marketId and dateId of
                // the last contract clicked.
                if (marketId != selectedIndex || dateId != marketType) {
                    selectedIndex = marketId;
                    marketType = dateId;
                }
                String contractName = contracts.get(position).get("contractCName");

                // The first argument is the selectedPosition given to setContracts, not the
                // clicked cell; the clicked cell is passed as childPosition.
                listener.onConfirm(selectedPosition, position, marketId, dateId, contractName);
            }
        }

        @Override
        public int getCount() {
            return contracts.size();
        }

        @Override
        public Object getItem(int i) {
            return contracts.get(i);
        }

        @Override
        public long getItemId(int i) {
            return i;
        }

        @Override
        public View getView(int i, View view, ViewGroup viewGroup) {
            View itemView;
            if (view == null) {
                itemView = activity.getLayoutInflater().inflate(R.layout.grid_condiselectcontract_item, null);
            } else {
                itemView = view;
            }
            // The last cell of each row hides its divider. With 2 columns that is cells 1, 3, 5
            // and so on. INVISIBLE keeps the divider's space so cell widths stay equal; the grid
            // adapter above uses GONE instead.
            if ((columnCount - 1 == i % columnCount)) {
                itemView.findViewById(R.id.horizontal_divide)
                        .setVisibility(View.INVISIBLE);
            } else {
                itemView.findViewById(R.id.horizontal_divide)
                        .setVisibility(View.VISIBLE);
            }

            String cName = contracts.get(i).get("contractCName");
            // A cell counts as empty only when its name is exactly "". A null name is drawn with
            // the normal background.
            boolean emptyItem = false;
            if (cName != null && "".equals(cName)) {
                emptyItem = true;
            }

            // Cells without a usable key keep marketId -1 and dateId 0 and still go through the
            // badge checks below.
            int marketId = -1;
            int dateId = 0;
            try {
                marketId = Integer.parseInt(contracts.get(i).get("contractKey").split(",")[0]);
                dateId = Integer.parseInt(contracts.get(i).get("contractKey").split(",")[1]);
            } catch (Exception e) {
            }
            String code = null;
            if (TradeUtils.isCancellable(marketId)) {
                code = TradeUtils.formatWithDecimals(marketId, dateId);
            }
            ImageView image = (ImageView) itemView.findViewById(R.id.img_main_future);
            View hideView = itemView.findViewById(R.id.hideView);
            String isMain = contracts.get(i).get("isMain");
            // Only one badge is shown, in this order of precedence: main contract, then trade
            // status above 1, then a formatted code listed in otherBkCodes. With none of these,
            // the image and its spacer are both GONE.
            if (isMain != null && isMain.equals("true")) {
                image.setVisibility(View.VISIBLE);
                hideView.setVisibility(View.INVISIBLE);
                if (ThemePrefs.getIntValue("theme", 1) == 1) {
                    image.setImageResource(R.drawable.ic_main_contract);
                } else {
                    image.setImageResource(R.drawable.ic_main_contract_light);
                }
            } else if (TradeUtils.getTradeStatus(marketId, dateId) > 1) {
                image.setVisibility(View.VISIBLE);
                hideView.setVisibility(View.INVISIBLE);
                if (ThemePrefs.getIntValue("theme", 1) == 1) {
                    image.setImageResource(R.drawable.ic_delay_contract);
                } else {
                    image.setImageResource(R.drawable.ic_delay_contract_light);
                }
            } else if (code != null && OtherBkConfig.otherBkCodes != null && OtherBkConfig.otherBkCodes.contains(code)) {
                image.setVisibility(View.VISIBLE);
                hideView.setVisibility(View.INVISIBLE);
                if (ThemePrefs.getIntValue("theme", 1) == 1) {
                    image.setImageResource(R.drawable.ic_other_bank);
                } else {
                    image.setImageResource(R.drawable.ic_other_bank_light);
                }
            } else {
                image.setVisibility(View.GONE);
                hideView.setVisibility(View.GONE);
            }
            // Only the first row's outer cells get the shaped backgrounds. That is position
            // columnCount - 1 and position 0, and position 0 only while firstRowFlag is false.
            // Every other cell gets the common drawable, or a flat colour when empty.
            if (i == columnCount - 1) {
                if (emptyItem) {
                    itemView.setBackgroundResource(contractRightShapeDrawable);
                } else {
                    itemView.setBackgroundResource(contractRightDrawable);
                }
            } else {
                if (i == 0 && !firstRowFlag) {
                    if (emptyItem) {
                        itemView.setBackgroundResource(contractLeftShapeDrawable);
                    } else {
                        itemView.setBackgroundResource(contractLeftDrawable);
                    }
                } else {
                    if (emptyItem) {
                        itemView.setBackgroundColor(activity.getResources().getColor(e1e1e1ColorRes));
                    } else {
                        itemView.setBackgroundResource(contractCommonDrawable);
                    }
                }
            }
            // A new listener is attached on every bind, because recycled views would otherwise
            // keep the position of the cell they showed before.
            itemView.setOnClickListener(new ContractClickListener(i));

            SelfAdaptionTextView selfAdaptionTextView = (SelfAdaptionTextView) itemView.findViewById(R.id.contractName);
            // The size is reset to 15 first so that a recycled cell does not keep a size shrunk
            // for an earlier, longer name.
            selfAdaptionTextView.setTextSize(15);
            selfAdaptionTextView.setText(cName);
            selfAdaptionTextView.setFixedSingleLine(true);
            selfAdaptionTextView.setSingleLineOnOverflow(true);
            selfAdaptionTextView.setAdaptConfig(true, 0, (int) (15 * DeviceInfo2.displayMetrics.density), 30);
            selfAdaptionTextView.adaptTextSize(0, (int) (15 * DeviceInfo2.displayMetrics.density), selfAdaptionTextView.getWidth());
            selfAdaptionTextView.setGravity(Gravity.CENTER);
            return itemView;
        }

        public void setFirstRowFlag(boolean firstRowFlag) {
            this.firstRowFlag = firstRowFlag;
        }

        /**
         * selectedPosition is stored as given, and only reaches the listener through onConfirm.
         */
        public void setContracts(ArrayList<HashMap<String, String>> contracts, int selectedPosition) {
            int size = contracts.size();
            // Android6.0 针对合约列表长度较小的情况添加补位
            if (DeviceInfo2.getSdkVersion() == 23 && size < 10) {
                for (int i = 0; i < 10 - size; i++) {
                    HashMap<String, String> map = new HashMap<>();
                    map.put("contractCName", "");
                    contracts.add(map);
                }
            }
            this.contracts = contracts;
            // 分页最后一页合约个数不足columnCount的情况添加空布局
            int hasLeftHandle = columnCount - 1 - (contracts.size() - 1) % columnCount;
            if (this.contracts.size() > 0) {
                for (int i = 0; i < hasLeftHandle; i++) {
                    HashMap<String, String> map = new HashMap<>();
                    map.put("contractCName", "");
                    this.contracts.add(map);
                }
            }
            this.selectedPosition = selectedPosition;
        }
    }

    public class CurrencyAdapter extends BaseAdapter {
        private CurrencyListener listener = null;
        /**
         * This initializer runs before the constructor body, so activity must already be set. The
         * constructor then replaces the array with the one passed in.
         */
        public String[] currencyCodes = activity.getResources().getStringArray(R.array.currencyCode);
        public int selectedIndex = 0;
        private int textColor;
        private int selectedColor;
        private int itemBackground;

        public CurrencyAdapter(String[] currencyCodes, int selectedIndex, CurrencyListener listener) {
            this.currencyCodes = currencyCodes;
            this.listener = listener;
            this.selectedIndex = selectedIndex;

            if (ThemePrefs.getIntValue("theme", 1) == 1) {
                textColor = activity.getResources().getColor(R.color.color_white_f0f0f0);
                selectedColor = activity.getResources().getColor(R.color.color_orange);
                itemBackground = R.drawable.selector_list_item_414141;
            } else {
                textColor = activity.getResources().getColor(R.color.color_dark_414141);
                selectedColor = activity.getResources().getColor(R.color.color_orange_fc7f4d);
                itemBackground = R.drawable.selector_list_item_common_light;
            }
        }

        @Override
        public int getCount() {
            return currencyCodes.length;
        }

        @Override
        public Object getItem(int i) {
            return currencyCodes[i];
        }

        @Override
        public long getItemId(int i) {
            return i;
        }

        @Override
        public View getView(int i, View view, ViewGroup viewGroup) {
            View itemView;
            if (view == null) {
                itemView = activity.getLayoutInflater().inflate(R.layout.list_strategy_item, null);
            } else {
                itemView = view;
            }
            TextView title = (TextView) itemView.findViewById(R.id.item_loss_text);
            title.setTextColor(textColor);
            // The selected row gets a flat colour; the others get the theme's selector drawable.
            if (i == selectedIndex) {
                itemView.setBackgroundColor(selectedColor);
            } else {
                itemView.setBackgroundResource(itemBackground);
            }
            title.setText(currencyCodes[i]);
            itemView.setOnClickListener(new CurrencyClickListener(i));
            return itemView;
        }

        public class CurrencyClickListener implements View.OnClickListener {
            private int position;

            public CurrencyClickListener(int position) {
                this.position = position;
            }

            @Override
            public void onClick(View view) {
                // Reports the row position only. Reading the code from currencyCodes is left to
                // the listener.
                listener.onCurrencySelected(position);
            }
        }
    }

    public interface OnContractSelectListener {
        void onConfirm(int groupPosition, int childPosition, int marketType, int dateType, String contractName);

        void onRuleSelected(OptionRuleBean bean);
    }

    public interface CurrencyListener {
        void onCurrencySelected(int position);
    }

    public interface IndexListener {
        void onIndexSelected(int position);
    }

    public interface FinishCallback {
        void onCallback();
    }

    /**
     * The bundle and view are read from the host when the popup closes, not when the callback is
     * made. Being an inner class, it needs a PanelHost instance.
     */
    public abstract class DismissCallback implements OnDismissListener {
        @Override
        public void onDismiss() {
            onDismissed(dismissBundle, dismissView);
        }

        public abstract void onDismissed(Bundle bundle, View view);
    }

    class ViewPagerAdapter extends androidx.viewpager.widget.PagerAdapter {

        private List<View> views;

        public ViewPagerAdapter(List<View> views) {
            this.views = views;
        }

        @Override
        public int getCount() {
            return views.size();
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            // The page view itself serves as the key object, which is why isViewFromObject
            // compares by identity. Each view must belong to only one container at a time.
            container.addView(views.get(position));
            return views.get(position);
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            // Removes the view stored at this position; the object argument is not used.
            container.removeView(views.get(position));
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            return view == object;
        }
    }
}
