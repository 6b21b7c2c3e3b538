/*
 * Shows the stored contract entries as a reorderable, deletable list and writes the resulting list
 * back to shared preferences when the screen pauses. prepareZiXuanData reads the entries stored
 * under keys "0", "1", … in ServerIpSelector.contractPrefs into row maps, and the inner adapter
 * owns that list. The adapter's delete methods edit the list and set the activity's isDataChange
 * flag. onPause then calls saveChange, which clears the preferences and rewrites each row's
 * content under its new index. Each row is a ListExpandDeleSortItem5 whose buttons and arrows
 * depend on its position and on the DragListView drag state.
 */
package com.dorrazo.bamboo.screen.activity;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.TextView;

import com.dorrazo.advanced.bambooutils.utils.ThemePrefs;
import com.dorrazo.advanced.bambooutils.utils.TradeUtils;
import com.dorrazo.advanced.common.utils.DeviceInfo2;
import com.dorrazo.bamboo.R;
import com.dorrazo.bamboo.screen.common.CustomButtonWithAnimationBg;
import com.dorrazo.bamboo.screen.common.DragListView;
import com.dorrazo.bamboo.screen.common.ListExpandDeleSortItem5;
import com.dorrazo.bamboo.trans.service.BambooTradingService;
import app.draw.util.common.AppUtils;
import app.serverip.ServerIpSelector;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

public class ManageZiXuanContractsActivity5 extends BaseActivity {

    AdapterForZiXuanList adapterForZiXuanList;
    private CustomButtonWithAnimationBg btn_title_left;
    DragListView dragListView;
    private TextView emptyText;
    private View layoutTop;
    /**
     * Tag passed to AppUtils logging for both the page-entry entry and the back-key entry.
     */
    String ACTIVITY_FLAG = "F";
    /**
     * Keys inside each row map; the content key keeps the whole stored string so saveChange can
     * write it back without rebuilding it.
     */
    private String CONTRACT_ID_KEY = "idKey";
    private String CONTRACT_CONTENT_KEY = "contractContent";
    /**
     * Set by the adapter's delete methods; onPause saves only when it is true, and saveChange
     * resets it on every path.
     */
    boolean isDataChange = false;

    private android.view.View.OnClickListener onButtonClickListener = new ZiXuanDeleteAllListener(this);

    public void initViews(){
        emptyText = (TextView) AppUtils.setLayoutAndFindView(this, R.layout.act_manage_zixuan, this, android.R.id.empty);
        TextView actTitle = (TextView) findViewById(R.id.act_title);

        layoutTop = findViewById(R.id.title);
        layoutTop.setVisibility(View.VISIBLE);

        ((Button) findViewById(R.id.delAllZixuan)).setOnClickListener(onButtonClickListener);

        btn_title_left = (CustomButtonWithAnimationBg) findViewById(R.id.act_title_left_btn);
        btn_title_left.setVisibility(View.VISIBLE);
        // Ten density-independent pixels converted to pixels for the back icon's padding; on a
        // screen with density 3.0 this gives 30 px on each side.
        int padding = (int) (10 * DeviceInfo2.displayMetrics.density);
        btn_title_left.setupIcon(true, R.drawable.ic_back, R.color.color_orange, padding, padding, padding, padding,new ZiXuanManageBackClickListener(this) );

        // Any theme value other than 1 (1 is also the default when unset) switches to the light
        // back icon and a different orange.
        if (ThemePrefs.getIntValue("theme", 1) != 1) {
            btn_title_left.updateIcon( R.drawable.ic_back_light);
            btn_title_left.setColorRes( R.color.color_orange_fc7f4d);
        }

        dragListView = (DragListView) findViewById(R.id.mzxca_listView);
        dragListView.setVerticalFadingEdgeEnabled(false);

        AppUtils.appendAndLog(AppUtils.newBuilder("GoPage|"), ACTIVITY_FLAG);

        dragListView.setDragEnabled(true);

        emptyText.setText(getResources().getString(R.string.zi_xuan_contract_empty));
        actTitle.setText(R.string.zi_xuan_contract_manage);

        // The adapter takes a snapshot of the stored entries and registers its drag listener on
        // dragListView, so the list view must be looked up before this line.
        adapterForZiXuanList = new AdapterForZiXuanList(this, prepareZiXuanData(), R.layout.list_zixuanmanage_item, dragListView);
        dragListView.setAdapter(adapterForZiXuanList);
    }

    /** Called when the activity is first created. */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // When isRestar() reports true, onCreate returns before the service context is set and
        // before any view is built.
        if(isRestar()) return;

        // Set here and again in onResume so the service's current context points back at this
        // screen after another screen has replaced it.
        BambooTradingService.currentContext = this;


        initViews();

    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The search key is consumed so nothing else reacts to it.
        if (keyCode == KeyEvent.KEYCODE_SEARCH) {
            return true;
        }
        else if(keyCode == KeyEvent.KEYCODE_BACK){
            // The back key is only logged here; the event still reaches super.onKeyDown, so normal
            // back handling goes on.
            AppUtils.appendAndLogFor(AppUtils.appendAll(new StringBuilder(), ACTIVITY_FLAG, "_HB", "Command|"), ACTIVITY_FLAG, "_HB", this);
        }
        return super.onKeyDown(keyCode, event);
    }


    @Override
    protected void onPause() {
        super.onPause();
        // Saving on pause stores the edited list however the user leaves the screen, but only if a
        // delete changed it.
        if(isDataChange){
            saveChange();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        BambooTradingService.currentContext = this;

    }

    @Override
    protected void onStart() {
        super.onStart();
    }

    @Override
    protected void onStop() {
        super.onStop();
    }


    /**
     * Looks entries up by the keys "0" up to size-1, so an entry stored under a key outside that
     * range is not read; with stored keys "0" and "2" the map size is 2, so "0" and "1" are tried
     * and "2" is skipped.
     */
    public ArrayList<HashMap<String, String>> prepareZiXuanData() {

        ArrayList<HashMap<String, String>> ds = new ArrayList<HashMap<String, String>>();
        SharedPreferences sp = ServerIpSelector.contractPrefs;
        // Without a preferences store the list starts empty and the empty text is shown.
        if(sp == null) {
            return ds;
        }
        HashMap<String, String> contractMap =TradeUtils.getAllStringMap(sp, true, 1);
        if (!contractMap.isEmpty()) {
            for (int i = 0; i < contractMap.size(); i++) {

                String content = contractMap.get("" + i);

                // Null or empty entries produce no row, so row indexes can differ from the stored
                // keys.
                if (content != null && !content.equals(""))
                {
                    HashMap<String, String> d = new HashMap<String, String>();

                    // The text before the first '|' becomes the id, and Text1 is the text after it
                    // up to the first comma; "A|B,C" gives id "A" and Text1 "B".
                    d.put(CONTRACT_ID_KEY, content.split("\\|")[0]);
                    d.put("Text1", content.split("\\|")[1].split(",")[0]);
                    d.put(CONTRACT_CONTENT_KEY, content);
                    ds.add(d);
                }
            }
        }
        return ds;
    }

    public void saveChange(){
        ArrayList<HashMap<String, String>> data = adapterForZiXuanList.getmData();
        SharedPreferences sp = ServerIpSelector.contractPrefs;
        // With no store or no list nothing is written, but the flag is still cleared so onPause
        // won't retry.
        if(sp == null || data == null){
            isDataChange = false;
            return;
        }
        SharedPreferences.Editor editor = null;

        editor = sp.edit();

        editor.putString("test", "test");
        editor.commit();
        // Committing clear() removes every existing key, including the entry committed just above,
        // so entries with indexes past the new list size do not remain.
        editor.clear();
        editor.commit();
        // Rows are written under "0" to "n-1" in list order, which is the order prepareZiXuanData
        // reads them back in.
        for (int i = 0; i < data.size(); i++) {
            editor.putString(AppUtils.concatStringInt("", i), data.get(i).get(CONTRACT_CONTENT_KEY));
            editor.commit();
        }
        isDataChange = false;
    }



    public class AdapterForZiXuanList extends BaseAdapter {
        /**
         * Reference to the enclosing activity for the listener classes that receive this adapter.
         */
        final ManageZiXuanContractsActivity5 activity = ManageZiXuanContractsActivity5.this;

        public static final String KEY_SELECT = "selected";
        ArrayList<HashMap<String, String>> mData = new ArrayList<HashMap<String, String>>();
        private int mItemRes = 0;
        private LayoutInflater mInflater;
        /**
         * getView reads the KEY_SELECT entry from this map to pick the one row that shows the
         * delete confirmation.
         */
        Map<String, Integer> mSelectList;
        DragListView mListView;

        private DragListView.DragListener mAnimateOverListener =  new ZiXuanListDragListener(this);

        public AdapterForZiXuanList(Context context, ArrayList<HashMap<String, String>> data, int res, DragListView dragListView) {
            mData = data;
            mItemRes = res;
            mInflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);

            mSelectList = new HashMap<String, Integer>();
            mListView = dragListView;
            mListView.setDragListener(mAnimateOverListener);

        }


        /**
         * 删除自选合约
         */
        public void deleteAllZiXuanContract() {
            // Without a preferences store nothing is deleted, because the change could not be
            // saved.
            if (ServerIpSelector.contractPrefs == null) {
                return;
            }
            isDataChange = true;
            try {
                mData.clear();
            } catch (Exception e) {
                e.printStackTrace();
            }
            // The list is refreshed at once so the empty view can appear.
            notifyDataSetChanged();
        }

        /**
         * 删除自选合约
         */
        public void deleteZiXuanContract(int position) {
            if (ServerIpSelector.contractPrefs == null) {
                return;
            }

            isDataChange = true;

            try {
                // An out-of-range position is caught and printed, leaving the list unchanged even
                // though isDataChange is already true.
                mData.remove(position);
            } catch (Exception e) {
                e.printStackTrace();
            }

        }


        @Override
        public int getCount() {
            return mData.size();
        }

        @Override
        public Object getItem(int position) {
            return mData.get(position);
        }

        @Override
        public long getItemId(int position) {
            // The id is the position, so ids move with rows after any reorder.
            return position;
        }

        @Override
        public View getView(final int position, View convertView, ViewGroup parent) {
            // With no item layout set, convertView is returned as passed, possibly null.
            if (mItemRes > 0) {
                if (convertView == null) {
                    convertView = mInflater.inflate(mItemRes, null);
                }

                // The cast requires the item layout's root view to be a ListExpandDeleSortItem5.
                ListExpandDeleSortItem5 deleItem = (ListExpandDeleSortItem5) convertView;

                // Recycled views are explicitly reset to false so a confirmation shown earlier
                // does not carry over to another position.
                if (mSelectList.containsKey(KEY_SELECT)) {
                    int selectP = mSelectList.get(KEY_SELECT);
                    if (selectP == position) {
                        deleItem.setDeleteConfirm(true);
                    } else {
                        deleItem.setDeleteConfirm(false);
                    }
                } else {
                    deleItem.setDeleteConfirm(false);
                }
                deleItem.setListeners(new ZiXuanContractItemListener(this),
                        new ContractMoveListener(this), this);

                deleItem.position = position;
                deleItem.bind(mData.get(position), this);

                //用于判断显示状态
                boolean first = false;

                // dragState 1 means dragging up and 2 means dragging down; the dragged row and its
                // neighbour above or below hide their buttons, so with fromPosition 3 dragging up
                // rows 2 and 3 are hidden. Any other state leaves the buttons alone and first
                // false, so the arrows stay as they were.
                if (mListView.dragging) {
                    switch (mListView.dragState) {
                        case 1:
                            //向上拖动
                            if (position == mListView.fromPosition || position == mListView.fromPosition - 1) {
                                //这两行是移动的数据
                                deleItem.setButtonsVisibility(View.INVISIBLE);
                                first = false;
                            } else {
                                deleItem.setButtonsVisibility(View.VISIBLE);
                                first = true;
                            }
                            break;
                        case 2:
                            //向下拖动
                            if (position == mListView.fromPosition
                                    || position == mListView.fromPosition + 1) {
                                //这两行是移动的数据
                                deleItem.setButtonsVisibility(View.INVISIBLE);
                                first = false;
                            } else {
                                deleItem.setButtonsVisibility(View.VISIBLE);
                                first = true;
                            }
                            break;
                        default:
                            break;
                    }
                } else {
                    deleItem.setButtonsVisibility(View.VISIBLE);
                    first = true;
                }

                if (first) {
                    //单独适配箭头
                    if (mData.size() == 1) {
                        deleItem.setUpVisibility(View.INVISIBLE);
                        deleItem.setDownVisibility(View.INVISIBLE);
                    } else if (position == 0) {
                        deleItem.setUpVisibility(View.INVISIBLE);
                        deleItem.setDownVisibility(View.VISIBLE);
                    } else if (position == mData.size() - 1) {
                        deleItem.setUpVisibility(View.VISIBLE);
                        deleItem.setDownVisibility(View.INVISIBLE);
                    } else {
                        deleItem.setUpVisibility(View.VISIBLE);
                        deleItem.setDownVisibility(View.VISIBLE);
                    }
                }

            }
            return convertView;
        }

        /**
         * Returns the live list rather than a copy, so saveChange sees every edit the adapter
         * made.
         */
        public synchronized ArrayList<HashMap<String, String>> getmData() {
            return mData;
        }

        public synchronized void setmData(ArrayList<HashMap<String, String>> mData) {
            this.mData = mData;
        }

        /**
         * Swaps the row with the one below by inserting both and then removing the two old copies;
         * position 1 in [A,B,C,D] becomes [A,C,B,C,D], then [A,C,B,B,C,D], then [A,C,B,D].
         */
        public void moveContractDown(int position) {
            if (position < mData.size()-1) {
                HashMap<String, String> item1 = mData.get(position);
                HashMap<String, String> item2 = mData.get(position + 1);

                mData.add(position, item2);
                mData.add(position + 1, item1);
                mData.remove(position+2);
                mData.remove(position+2);
                notifyDataSetChanged();
            }
        }

        /**
         * Mirror of moveContractDown; position 2 in [A,B,C,D] becomes [A,C,B,D], and position 0 is
         * ignored.
         */
        public void moveContractUp(int position) {
            if (position > 0) {
                HashMap<String, String> item1 = mData.get(position);
                HashMap<String, String> item2 = mData.get(position - 1);
                mData.add(position-1, item1);
                mData.add(position, item2);
                mData.remove(position+1);
                mData.remove(position+1);
                notifyDataSetChanged();
            }
        }
    }
}
