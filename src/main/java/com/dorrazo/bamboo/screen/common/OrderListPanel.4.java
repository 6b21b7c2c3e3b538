package com.dorrazo.bamboo.screen.common;

import android.annotation.SuppressLint;
import android.os.Handler;
import android.os.Parcelable;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import com.dorrazo.advanced.common.constants.AppConstants;
import com.dorrazo.bamboo.screen.activity.WatchChartTakeOrderActivity;
import com.dorrazo.bamboo.screen.view.MyHorizontalScrollView;
import com.dorrazo.bamboo.theme.colorUi.widget.ColorLinearLayout;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

public class OrderListPanel extends CustomTabLayoutCommon.TabItem {
    private LinearLayout container;
    OnColumnClickListener listener = null;
    OnRowActionListener callback = null;
    private int[] defaultColors = {0, 0};
    private String[] closeLockLabels = null;
    FixedOrderAdapter adapter = null;
    Map<String, String> contractMap = new HashMap<>();

    public CellActionListener itemSelectListener = null;

    public interface OnRowActionListener {
        void onAction(Parcelable userObject, boolean open, int position, String uniquekey);
    }

    class ScrollSyncListener implements MyHorizontalScrollView.ScrollListener {
        MyHorizontalScrollView scrollView;

        public ScrollSyncListener(MyHorizontalScrollView scrollView) {
            this.scrollView = scrollView;
        }

        @Override
        public void onScrolled(int x, int y, int oldX, int oldY, int dragState) {
            // Only horizontal movement counts as a user scroll.
            if (x != oldX) {
                hasScrolled = true;
                // Only this host activity gets the reset.
                if(activity instanceof WatchChartTakeOrderActivity){
                   ((WatchChartTakeOrderActivity)activity).setDownZero();
                }
            }
            // Mirrors every change, vertical ones included, onto the paired view.
            this.scrollView.smoothScrollTo(x, y);
        }
    }

    @SuppressLint("NewApi")
    public class ExpandAdapter extends BaseAdapter {
        ListView listView = null;

        Handler handler = new ScrollHandler2(this);
        ArrayList<Map<String, String>> items = new ArrayList<Map<String, String>>();
        private boolean dirty = false;

        public void collapseSelected() {
            int firstVisibleItem = listView.getFirstVisiblePosition();
            int lastVisiblePosition = listView.getLastVisiblePosition();
            // "selected" holds "position|uniqueKey"
            if (contractMap.containsKey("selected")) {
                // String.split takes a regex, so the pipe must be escaped; a bare "|" would split
                // between every character. For "12|AB", the position is 12.
                int selectedPosition = Integer.parseInt(contractMap.get("selected").split("\\|")[0]);
                // Only visible rows have a child view, and getChildAt counts from the first
                // visible row. If row 10 is first visible and 12 is selected, the child index is
                // 2.
                if (selectedPosition >= firstVisibleItem && selectedPosition <= lastVisiblePosition) {
                    ListExpandItem item = (ListExpandItem) listView
                            .getChildAt(selectedPosition - firstVisibleItem);
                    if (item != null) {
                        // Only a row that is still expanded is refreshed and marked collapsed.
                        if (item.expanded) {
                            item.refreshContent();
                            item.expanded = false;
                        }
                    }
                }
                // The whole map is cleared, and the adapter is notified, even when the selected
                // row is off screen. Its view is then redrawn from the adapter rather than
                // collapsed here.
                contractMap.clear();
                // This is the outer FixedOrderAdapter, not this adapter.
                if (adapter != null)
                    adapter.notifyDataSetChanged();
            }
        }

        /**
         * Reads and writes lock on this adapter, but callers get the live list, not a copy.
         */
        public synchronized ArrayList<Map<String, String>> getItems() {
            return items;
        }

        public synchronized void setItems(ArrayList<Map<String, String>> items) {
            // Both adapters end up holding the same list reference, so a change through either one
            // is seen by both.
            this.items = items;
            if (adapter != null)
                adapter.items = items;
        }


        @Override
        public long getItemId(int position) {
            // Ids are positions, so they are not stable when items are inserted or removed.
            return position;
        }

        /**
         * Reports the stored selection once, then forgets it. The map is cleared even when there
         * is no listener, or when the entry is missing, malformed or out of range; those cases end
         * in the catch blocks.
         */
        public void notifySelected() {
            if (!contractMap.isEmpty()) {
                try {
                    int selectedPosition;
                    String contractNo;
                    if (itemSelectListener != null) {
                        selectedPosition = Integer.parseInt(contractMap.get("selected").split("\\|")[0]);
                        contractNo = contractMap.get("selected").split("\\|")[1];
                        // A position alone may point at a different row after the list changes, so
                        // the stored unique key must still match the row there.
                        if (contractNo.equals(items.get(selectedPosition).get("unique")))
                            itemSelectListener.onCellAction(tabData, selectedPosition, contractNo);
                    }
                } catch (NumberFormatException e) {
                    e.printStackTrace();
                } catch (Exception ex) {
                    ex.printStackTrace();
                }
                contractMap.clear();
            }
        }

        /**
         * Applies one background resource to every listed cell, skipping null fields. icon, colW,
         * colX, subtitle and the layouts are left untouched.
         */
        private void setRowBackground(RowViewHolder vholder, int res) {
            if (vholder.colA != null)
                vholder.colA.setBackgroundResource(res);
            if (vholder.colB != null)
                vholder.colB.setBackgroundResource(res);
            if (vholder.colC != null)
                vholder.colC.setBackgroundResource(res);
            if (vholder.colD != null)
                vholder.colD.setBackgroundResource(res);
            if (vholder.colE != null)
                vholder.colE.setBackgroundResource(res);
            if (vholder.colF != null)
                vholder.colF.setBackgroundResource(res);
            if (vholder.colG != null)
                vholder.colG.setBackgroundResource(res);
            if (vholder.colH != null)
                vholder.colH.setBackgroundResource(res);
            if (vholder.colJ != null)
                vholder.colJ.setBackgroundResource(res);
            if (vholder.colK != null)
                vholder.colK.setBackgroundResource(res);
            if (vholder.colL != null)
                vholder.colL.setBackgroundResource(res);
            if (vholder.colM != null)
                vholder.colM.setBackgroundResource(res);
            if (vholder.bizhongText != null)
                vholder.bizhongText.setBackgroundResource(res);
            if (vholder.colU != null)
                vholder.colU.setBackgroundResource(res);
            // These cells are styled only while the flag is on. Otherwise they keep whatever they
            // had before.
            if (AppConstants.extendedColumnsEnabled){
                if (vholder.colQ != null)
                    vholder.colQ.setBackgroundResource(res);
                if (vholder.colS != null)
                    vholder.colS.setBackgroundResource(res);
                if (vholder.colT != null)
                    vholder.colT.setBackgroundResource(res);
            }
            if (vholder.floatGainLossWorthText != null)
                vholder.floatGainLossWorthText.setBackgroundResource(res);
            if (vholder.colY != null)
                vholder.colY.setBackgroundResource(res);
            if (vholder.colZ != null)
                vholder.colZ.setBackgroundResource(res);
            if (AppConstants.optionalColumnEnabled){
                if (vholder.colV != null)
                    vholder.colV.setBackgroundResource(res);
            }
        }

        /**
         * TextView.setTextColor(int) takes a color value, not a resource id, whatever the
         * parameter is called.
         */
        private void setRowTextColor(RowViewHolder vholder, int res) {
            if (vholder.colA != null)
                vholder.colA.setTextColor(res);
            if (vholder.colB != null)
                vholder.colB.setTextColor(res);
            if (vholder.colC != null)
                vholder.colC.setTextColor(res);
            if (vholder.colD != null)
                vholder.colD.setTextColor(res);
            if (vholder.colE != null)
                vholder.colE.setTextColor(res);
            if (vholder.colF != null)
                vholder.colF.setTextColor(res);
            if (vholder.colG != null)
                vholder.colG.setTextColor(res);
            if (vholder.colH != null)
                vholder.colH.setTextColor(res);
            if (vholder.colJ != null)
                vholder.colJ.setTextColor(res);
            if (vholder.colK != null)
                vholder.colK.setTextColor(res);
            if (vholder.colL != null)
                vholder.colL.setTextColor(res);
            if (vholder.colM != null)
                vholder.colM.setTextColor(res);
            if (vholder.bizhongText != null)
                vholder.bizhongText.setTextColor(res);
            if (vholder.colU != null)
                vholder.colU.setTextColor(res);
            if (AppConstants.extendedColumnsEnabled){
                if (vholder.colQ != null)
                    vholder.colQ.setTextColor(res);
                if (vholder.colS != null)
                    vholder.colS.setTextColor(res);
                if (vholder.colT != null)
                    vholder.colT.setTextColor(res);
            }
            if (vholder.floatGainLossWorthText != null)
                vholder.floatGainLossWorthText.setTextColor(res);
            if (vholder.colY != null)
                vholder.colY.setTextColor(res);
            if (vholder.colZ != null)
                vholder.colZ.setTextColor(res);
            if (AppConstants.optionalColumnEnabled){
                if (vholder.colV != null)
                    vholder.colV.setTextColor(res);
            }
        }

        /**
         * Caches the views of one row so they are not looked up again on each bind.
         */
        private class RowViewHolder {
            ImageView icon;
            TextView colA;
            TextView colB;
            TextView colC;
            TextView colD;
            TextView colE;
            TextView colF;
            TextView colG;
            TextView colH;
            ColorLinearLayout layoutI;
            TextView colJ;
            TextView colK;
            TextView colL;
            TextView colM;
            TextView bizhongText;
            TextView colQ;
            ColorLinearLayout layoutDeposit;
            TextView colS;
            TextView colT;
            TextView colU;
            TextView colV;
            TextView colW;
            TextView colX;
            TextView colY;
            TextView colZ;
            TextView subtitle;
            ColorLinearLayout layoutCurrentWorth;
            ColorLinearLayout layoutFloatingRatio;
            TextView floatGainLossWorthText;
            MyHorizontalScrollView scrollView;
        }
    }

}
