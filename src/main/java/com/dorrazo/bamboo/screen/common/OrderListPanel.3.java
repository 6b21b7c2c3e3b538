package com.dorrazo.bamboo.screen.common;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Parcelable;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.ForegroundColorSpan;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.dorrazo.advanced.bambooutils.utils.ThemePrefs;
import com.dorrazo.advanced.bambooutils.utils.TradeUtils;
import com.dorrazo.advanced.common.constants.AppConstants;
import com.dorrazo.advanced.common.utils.DeviceInfo2;
import com.dorrazo.advanced.communication.market.struct.OptionCodeBean;
import com.dorrazo.advanced.communication.trade.response.EntitlementOrderResTBean;
import com.dorrazo.advanced.communication.trade.response.FixOrderResBean;
import com.dorrazo.advanced.communication.trade.response.FixPositionResBean;
import com.dorrazo.advanced.trading.TradeCache;
import com.dorrazo.advanced.trading.TradeDataCache;
import com.dorrazo.bamboo.R;
import com.dorrazo.bamboo.common.util.ColumnValueComparator;
import com.dorrazo.bamboo.common.util.TradeListComparator;
import com.dorrazo.bamboo.screen.activity.OptionCombSplitActivity;
import com.dorrazo.bamboo.screen.activity.OptionExerciseActivity;
import com.dorrazo.bamboo.screen.activity.WatchChartTakeOrderActivity;
import com.dorrazo.bamboo.screen.view.MyHorizontalScrollView;
import com.dorrazo.bamboo.trans.service.BambooTradingService;
import app.common.log.AppLogger;
import app.trade.util.DateUtil;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

/**
 * Tab holder that shows rows in a head list and a content list side by side. It sorts them, maps a
 * row back to its data record, and routes touch-ups to the row under the finger.
 */
public class OrderListPanel  extends CustomTabLayoutCommon.TabHolder {
    private static int dividerMargin = 0;
    private static int dividerPadding = 0;
    public ListView headListView;
    public ListView contentListView;
    public interface OnRowActionListener {
        public void onAction(Parcelable row, boolean isLongClick, int index, String btnText);
    }

    public interface OnColumnClickListener {
        public void onColumnChanged(String columnText, String headText, int times, String tabMode, int allColumnCount);
    }

    /**
     * Forwards each click with the text fixed at construction.
     */
    public abstract class TextClickListener implements View.OnClickListener {
        private String text = "";
        public TextClickListener(String text) {
            this.text = text;
        }
        @Override
        public void onClick(View v) {
            onColumnClicked(text);
        }
        public abstract void onColumnClicked(String text);
    }

    public interface CellActionListener {
        public void onCellAction(String finalTabMode, int index, String text);
    }

    private boolean expandEnabled = true;
    private boolean buySellMode = false;
    OnRowActionListener listener = null;
    private int[] defaultColors = {0, 0};
    private String[] closeLockLabels = null;
    private ArrayList<Parcelable> selectedItems = new ArrayList<Parcelable>();
    ExpandAdapter orderAdapter = null;
    FixedOrderAdapter adapter = null;
    Map<String, String> contractMap = new HashMap<String, String>();
    String sortOrder = "";
    String sortKey = "";
    private int callColor = 0;
    private int gainColor = 0;
    private boolean selectionLocked = false;
    /**
     * 将行记录的指定列进行排序
     */
    public ArrayList[] sortAndFilter(ArrayList<Map<String, String>> rows, ArrayList<Parcelable> items) {
        // Slot 0 holds the display rows and slot 1 holds the data records. Any tab mode other than
        // "hand" or "done" returns null.
        ArrayList[] rslt = new ArrayList[2];
        if(tabMode.equals("hand")) {
            ArrayList<FixPositionResBean> sortedItems = new ArrayList<FixPositionResBean>();
            ArrayList<Map<String, String>> hideRows = new ArrayList<Map<String, String>>();
            if (rows != null && rows.size() > 0) {
                // The total row is taken out only after sorting and is re-added last, so it stays
                // at the bottom in either sort order.
                Collections.sort(rows, new ColumnValueComparator(sortKey, sortOrder));
                Map<String, String> totalTextLine = null;
                for (int j = 0; j < rows.size(); j++) {
                    if (rows.get(j).get("isTotalRow") != null && rows.get(j).get("isTotalRow").equals("true")) {
                        // The total row is found by the first two characters of Text1 matching
                        // TOT_UP_LABEL. A Text1 shorter than two characters throws here.
                        if (ListExpandItem.TOT_UP_LABEL.equals(rows.get(j).get("Text1").substring(0, 2))) {
                            totalTextLine = rows.get(j);
                            rows.remove(totalTextLine);
                        }
                    }
                }
                // Rows with an empty or missing sort value go to the end and keep their sorted
                // order. For example, a sort that gives B(empty), C, A ends as C, A, B.
                for (int j = 0; j < rows.size(); j++) {
                    if (rows.get(j).get(sortKey) == null || rows.get(j).get(sortKey).equals("")) {
                        hideRows.add(rows.get(j));
                    }
                }
                if(hideRows.size() > 0) {
                    rows.removeAll(hideRows);
                    rows.addAll(hideRows);
                }
                // Records are rebuilt in row order by matching exchange and contract against
                // contractKey, the encoded bid/ask against Text2 and the hedge flag against
                // sHFlag. The first match wins. Rows with no match add nothing, so sortedItems can
                // be shorter than rows.
                for (int i = 0; i < rows.size(); i++) {
                    for (int j = 0; j < items.size(); j++) {
                        FixPositionResBean dataItem = (FixPositionResBean) items.get(j);
                        if ((dataItem.getExchangeNo() + "," + dataItem.getContractCode()).equals(rows.get(i).get("contractKey"))
                                && TradeUtils.encodeWithKey(dataItem.getBidAsk()).equals(rows.get(i).get("Text2"))
                                && dataItem.getHedgeFlag().equals(rows.get(i).get("sHFlag"))) {
                            sortedItems.add(dataItem);
                            break;
                        }
                    }
                }
                // Which shared cache gets the sorted copy depends on isModeOne(). A cache that is
                // still null is left null.
                if(isModeOne()) {
                    if(TradeDataCache.positionList != null) {
                        TradeDataCache.positionList = (ArrayList) sortedItems.clone();
                    }
                }else {
                    if(TradeCache.getPositions() != null) {
                        TradeCache.setPositions((ArrayList) sortedItems.clone());
                    }
                }
                if (totalTextLine != null) {
                    rows.add(totalTextLine);
                }
            }
            rslt[0] = rows;
            rslt[1] = sortedItems;
        }else if(tabMode.equals("done")) {
            ArrayList<Parcelable> sortedItems = new ArrayList<Parcelable>();
            // Only the Text1 and Text5 keys reorder rows. The records are not reordered, and the
            // cache gets a copy of items as passed in. Any other key leaves rows untouched and
            // returns an empty record list.
            if(sortKey.equals("Text1")) {
                Collections.sort(rows, new TradeListComparator(sortKey, sortOrder));
                Map<String, String> totalTextLine = null;
                // This loop stops at the first total row found.
                for (int j = 0; j < rows.size(); j++) {
                    if (rows.get(j).get("isTotalRow") != null && rows.get(j).get("isTotalRow").equals("true")) {
                        if (ListExpandItem.TOT_UP_LABEL.equals(rows.get(j).get("Text1").substring(0, 2))) {
                            totalTextLine = rows.get(j);
                            rows.remove(totalTextLine);
                            break;
                        }
                    }
                }
                if(isModeOne()) {
                    if(TradeDataCache.dealList != null) {
                        TradeDataCache.dealList = (ArrayList) items.clone();
                    }
                }else {
                    if(TradeCache.getTradeResultList() != null) {
                        TradeCache.setTradeResultList((ArrayList) items.clone());
                    }
                }
                if (totalTextLine != null) {
                    rows.add(totalTextLine);
                }
            }else if(sortKey.equals("Text5")) {
                Collections.sort(rows, new TradeListComparator(sortKey, sortOrder));
                Map<String, String> totalTextLine = null;
                for (int j = 0; j < rows.size(); j++) {
                    if (rows.get(j).get("isTotalRow") != null && rows.get(j).get("isTotalRow").equals("true")) {
                        if (ListExpandItem.TOT_UP_LABEL.equals(rows.get(j).get("Text1").substring(0, 2))) {
                            totalTextLine = rows.get(j);
                            rows.remove(totalTextLine);
                            break;
                        }
                    }
                }
                if(isModeOne()) {
                    if(TradeDataCache.dealList != null) {
                        TradeDataCache.dealList = (ArrayList) items.clone();
                    }
                }else {
                    if(TradeCache.getTradeResultList() != null) {
                        TradeCache.setTradeResultList((ArrayList) items.clone());
                    }
                }
                if (totalTextLine != null) {
                    rows.add(totalTextLine);
                }
            }else {
                items = sortedItems;
            }
            rslt[0] = rows;
            rslt[1] = items;
        }else {
            return null;
        }
        return rslt;
    }

    @SuppressLint("NewApi")
    public class ExpandAdapter extends BaseAdapter {
        Handler handler = new ScrollHandler2(this);
        ArrayList<Map<String, String>> rows = new ArrayList<Map<String, String>>();
        private int itemLayoutRes = 0;
        ListView listView;
        private boolean dirty = false;
        /**
         * rows is kept by reference, so the caller's later changes appear on the next
         * notifyDataSetChanged.
         */
        public ExpandAdapter(Context context, ArrayList<Map<String, String>> rows, int itemLayoutRes, ListView listView, boolean dirty) {
            this.rows = rows;
            this.itemLayoutRes = itemLayoutRes;
            inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            this.listView = listView;
            this.context = context;
            this.dirty = dirty;
        }
        Context context;
        private LayoutInflater inflater;
        private boolean firstLoad = true;

        @Override
        public int getCount() {
            return rows.size();
        }
        @Override
        public Object getItem(int position) {
            return rows.get(position);
        }


    }

    private void bindClickListener(TextView textView, final String text) {
        textView.setOnClickListener(new SortHeaderTask(this,text));
    }

    Activity activity;

    /**
     * Only rows whose contractKey has at least two comma parts, and whose contract code maps to an
     * option bean, are rewritten. The result is Text1, a newline, a put/call tag on a rounded
     * background, a space, and the exercise date.
     */
    private void applyContractSpans(Map<String, String> map, TextView label) {
        String key = map.get("contractKey");
        if (key != null && !key.equals("")) {
            String[] keys = key.split(",");
            if (keys.length < 2) {
                return;
            }
            String[] tt = null;
            if(AppConstants.optionContractKeys.containsKey(keys[1]))
                tt = AppConstants.optionContractKeys.get(keys[1]).split(",");
            if (tt != null && tt.length >= 2) {
                OptionCodeBean option = AppConstants.optionCodeBeans.get(tt[0] + "," + tt[1]);
                if (option != null) {
                    String exDate = DateUtil.formatDashDate(option.getExeDate());
                    exDate  = exDate.replace("-","/");
                    String instruct = null;
                    int color = 0;
                    // A CPFlag of 1 takes the put label with gainColor. Any other value takes the
                    // call label with callColor.
                    if(option.getOption().getCPFlag() == 1) {
                        instruct = activity.getResources().getString(R.string.optionPutTextIcon);
                        color = gainColor;
                    }else {
                        instruct = activity.getResources().getString(R.string.optionCallTextIcon);
                        color = callColor;
                    }
                    int foreColor = 0;
                    // Theme value 1, which is also the default, picks color_white_dcdcdc. Any
                    // other value picks color_dark_646363.
                    if(ThemePrefs.getIntValue("theme", 1) == 1) {
                        foreColor = activity.getResources().getColor(R.color.color_white_dcdcdc);
                    }else {
                        foreColor = activity.getResources().getColor(R.color.color_dark_646363);
                    }

                    StringBuilder content = new StringBuilder();
                    content = content.append(map.get("Text1"));
                    content = content.append("\n");
                    int contractEnd = content.length();
                    content = content.append(instruct);
                    int tagEnd = content.length();
                    content = content.append(" ");
                    content = content.append(exDate);
                    SpannableString text = null;
                    text = new SpannableString(content.toString());
                    // scaleSize is the label's base text size less 1 dp, and the tag is drawn 1 dp
                    // smaller again. For example, a base of 42px at density 3 gives 39px for the
                    // date and 36px for the tag. The label must be a SelfAdaptionTextView.
                    int scaleSize = (int) (((SelfAdaptionTextView) label).getBaseTextSize()-DeviceInfo2.displayMetrics.density*1);
                    text.setSpan(new RoundedBackgroundSpan((int) (scaleSize-DeviceInfo2.displayMetrics.density*1), 5, (int) (2* DeviceInfo2.displayMetrics.density), activity.getResources().getColor(R.color.white), color), contractEnd, tagEnd, Spanned.SPAN_EXCLUSIVE_INCLUSIVE);
                    // Skips the space after the tag, so the size and color spans cover only the
                    // date.
                    tagEnd++;
                    text.setSpan(new AbsoluteSizeSpan(scaleSize), tagEnd, content.length(), Spanned.SPAN_EXCLUSIVE_INCLUSIVE);
                    text.setSpan(new ForegroundColorSpan(foreColor), tagEnd, content.length(), Spanned.SPAN_EXCLUSIVE_INCLUSIVE);

                    label.setText(text);
                    label.setLineSpacing(1*DeviceInfo2.displayMetrics.density, 1);
                    label.setGravity(Gravity.LEFT|Gravity.CENTER_VERTICAL);
                    // 8 dp is rounded to the nearest pixel, so at density 2.0, 16.5 becomes 16.
                    label.setPadding((int) (8*activity.getResources().getDisplayMetrics().density+0.5F), 0, 0, 0);
                }
            }
        }
    }
    private View[] handHeadViews = null;

	/**
	 * Mirrors this scroll onto the paired scroll view. Only a horizontal change sets hasScrolled,
	 * and on WatchChartTakeOrderActivity it also calls setDownZero.
	 */
	class ScrollSyncListener implements MyHorizontalScrollView.ScrollListener {
        MyHorizontalScrollView scrollView;
        public ScrollSyncListener(MyHorizontalScrollView scrollView) {
            this.scrollView = scrollView;
        }
        @Override
        public void onScrolled(int l, int t, int oldl, int oldt, int extra) {
            if(l!=oldl) {
                hasScrolled = true;
                if(activity instanceof WatchChartTakeOrderActivity) {
                    ((WatchChartTakeOrderActivity) activity).setDownZero();
                }
            }
            // Runs on every callback, including ones where only the vertical position changed.
            scrollView.smoothScrollTo(l, t);
        }
    }

    public synchronized void setOrders(ArrayList<Parcelable> selectedItems) {
        this.selectedItems = selectedItems;
    }

    /**
     * orderAdapter must already be set here, while adapter may be null.
     */
    public void clearRows() {
        contractMap.clear();
        orderAdapter.notifyDataSetChanged();
        if(adapter!=null) {
            adapter.notifyDataSetChanged();
        }
    }

    /**
     * Returns null when the position is beyond selectedItems. For certain activities and tab
     * modes, it looks up the record whose record id or order number equals the row's "unique"
     * value, because row order can differ from selectedItems order.
     */
    public Parcelable findOrder(int postion) {
        Parcelable order = null;
        int currentIndex = postion;
        // The current activity decides which record type the elements are cast to below. An
        // element of another type throws ClassCastException.
        Context context = BambooTradingService.currentContext;
        // The range is checked against selectedItems, but the lookup reads orderAdapter.rows at
        // the same index, so rows must be at least as long.
        if(currentIndex<selectedItems.size()) {
            // falls back to the item at the same index when no matching record is found
            boolean isOrigin = true;
            if(context instanceof WatchChartTakeOrderActivity) {
                if ("hand".equals(tabMode)) {
                    for (int i = 0; i < selectedItems.size(); i++) {
                        if(((FixPositionResBean) selectedItems.get(i)).getRecordId()
                                .equals(orderAdapter.rows.get(currentIndex).get("unique"))) {
                            order = selectedItems.get(i);
                            isOrigin = false;
                            break;
                        }
                    }
                }else if ("hang".equals(tabMode)) {
                    for (int i = 0; i < selectedItems.size(); i++) {
                        if(((FixOrderResBean) selectedItems.get(i)).getOrderNo()
                                .equals(orderAdapter.rows.get(currentIndex).get("unique"))) {
                            order = selectedItems.get(i);
                            isOrigin = false;
                            break;
                        }
                    }
                }
                if (isOrigin) {
                    order = selectedItems.get(currentIndex);
                }
            }else if(context instanceof OptionExerciseActivity) {
                if ("hand".equals(tabMode)) {
                    for (int i = 0; i < selectedItems.size(); i++) {
                        if(((FixPositionResBean) selectedItems.get(i)).getRecordId()
                                .equals(orderAdapter.rows.get(currentIndex).get("unique"))) {
                            order = selectedItems.get(i);
                            isOrigin = false;
                            break;
                        }
                    }
                }else if ("hang".equals(tabMode)) {
                    for (int i = 0; i < selectedItems.size(); i++) {
                        if(((EntitlementOrderResTBean) selectedItems.get(i)).getOrderNo()
                                .equals(orderAdapter.rows.get(currentIndex).get("unique"))) {
                            order = selectedItems.get(i);
                            isOrigin = false;
                            break;
                        }
                    }
                }
                if (isOrigin) {
                    order = selectedItems.get(currentIndex);
                }
            }else if(context instanceof OptionCombSplitActivity) {
                if ("combination".equals(tabMode)
                        || "split".equals(tabMode)) {
                    for (int i = 0; i < selectedItems.size(); i++) {
                        if(((FixPositionResBean) selectedItems.get(i)).getRecordId()
                                .equals(orderAdapter.rows.get(currentIndex).get("unique"))) {
                            order = selectedItems.get(i);
                            isOrigin = false;
                            break;
                        }
                    }
                }
                if (isOrigin) {
                    order = selectedItems.get(currentIndex);
                }
            }else {
                order = selectedItems.get(currentIndex);
            }
        }
        return order;
    }

    public synchronized void setRowActionListener(OnRowActionListener listener) {
        this.listener = listener;
    }

    /**
     * Adapters refresh only when the state actually flips, so repeating the same value does
     * nothing.
     */
    public void setEnabledState(boolean expandEnabled) {
        boolean sameState = (expandEnabled == this.expandEnabled);
        this.expandEnabled = expandEnabled;
        if (!sameState) {
            if (orderAdapter != null) {
                orderAdapter.notifySelected();
                orderAdapter.notifyDataSetChanged();
            }
            if (adapter != null) {
                adapter.dispatchSelection();
                adapter.notifyDataSetChanged();
            }
        }
    }

    /**
     * Walks up from contentListView, adding each parent's offset, until touchView is reached or
     * 100 levels pass. This turns the list bounds into touchView coordinates. Walking past the
     * root throws, and the exception is logged and the touch is dropped.
     */
    public void dispatchTouchUp(float x, float y, View touchView) {
        View dispatchTouchUpView = contentListView;
        if(touchView==null) {
            touchView = contentListView.getRootView();
        }
        // The bounds combine contentListView's left and top with headListView's right and bottom.
        // All four are shifted by contentListView's parent chain.
        int left = contentListView.getLeft();
        int top = contentListView.getTop();
        int right = headListView.getRight();
        int bottom = headListView.getBottom();

        for(int i=0; i< 100; ++i) {
            try {
                dispatchTouchUpView = (View) dispatchTouchUpView.getParent();
                left += dispatchTouchUpView.getLeft();
                top += dispatchTouchUpView.getTop();
                right += dispatchTouchUpView.getLeft();
                bottom += dispatchTouchUpView.getTop();
            }catch(Exception e) {
                AppLogger.logException("deal_action_up计算坐标出错", e, true);
                return;
            }
            if(dispatchTouchUpView==touchView) {
                break;
            }
        }
        boolean effectTouch = true;
        if(x<left) {
            effectTouch = false;
        }
        if(x>right) {
            effectTouch = false;
        }
        if(y<top) {
            effectTouch = false;
        }
        if(y>bottom) {
            effectTouch = false;
        }
        if(effectTouch) {
            float margin = x-left;
            // Both lists share row indices, so the same child offset picks the matching row in
            // each list.
            int position = headListView.pointToPosition((int)(x-left), (int)(y-top));
            int firstVisible = headListView.getFirstVisiblePosition();
            int lastVisible = headListView.getLastVisiblePosition();
            float btnMargin = activity.getResources().getDimension(R.dimen.orderListAreaItemMenuBtnMarginRightB);
            if (position >= firstVisible && position <= lastVisible) {
                ListExpandItem headChild = (ListExpandItem) headListView.getChildAt(position - firstVisible);
                ListExpandItem contentChild = null;
                if(contentListView!=null) {
                    contentChild = (ListExpandItem) contentListView.getChildAt(position - firstVisible);
                    if(headChild!=null) {
                        Map<String, String> headChildMap = headChild.getDataMap();
                        Map<String, String> contentChildMap = contentChild.getDataMap();
                        if(tabMode.equals("hand")) {
                            if (!headChildMap.get("find").equals("noFind")&&
                                    !contentChildMap.get("find").equals("noFind")) {
                                // In "hand" mode, a touch farther than btnMargin from the left
                                // edge animates the head row, and a nearer one animates the
                                // content row. Rows marked "noFind" in either list ignore the
                                // touch. Both row maps must contain "find", or this throws.
                                if (margin > btnMargin) {
                                    headChild.runPendingAnimation();
                                } else {
                                    contentChild.runPendingAnimation();
                                }
                            }
                        }else {
                            headChild.runPendingAnimation();
                        }
                    }
                }else {
                    if(headChild!=null) {
                        Map<String, String> headChildMap = headChild.getDataMap();
                        if(tabMode.equals("hand")) {
                            if (!headChildMap.get("find").equals("noFind")) {
                                headChild.runPendingAnimation();
                            }
                        }else {
                            headChild.runPendingAnimation();
                        }
                    }
                }
            }
        }
    }

    /**
     * Only "hand" is handled. Showing the view with the given id also shows its parent and sets
     * selectionLocked, and hiding it clears the lock. The parent must be a LinearLayout.
     */
    public void setViewVisibility(String text, int id, final boolean isOpen) {
        switch(text) {
            case "hand":
                if(handHeadViews!=null&&handHeadViews.length>0) {
                    for(int i=0; i<handHeadViews.length; ++i) {
                        View view = handHeadViews[i];
                        if(view!=null) {
                            if(view.getId()==id) {
                                if (isOpen) {
                                    selectionLocked = true;
                                    view.setVisibility(View.VISIBLE);
                                    ((LinearLayout) view.getParent()).setVisibility(View.VISIBLE);
                                } else {
                                    selectionLocked = false;
                                    view.setVisibility(View.GONE);
                                    ((LinearLayout) view.getParent()).setVisibility(View.GONE);
                                }
                            }
                        }
                    }
                }
            break;
        }
    }
}
