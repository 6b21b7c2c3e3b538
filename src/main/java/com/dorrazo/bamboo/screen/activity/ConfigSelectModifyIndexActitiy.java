/*
 * Shows the names from the string array modyfied_index_list, one per ListView in the layout. A tap
 * on any of them goes to IndexItemClickListener together with that name's position. onCreate
 * builds the title bar, fills indexList through prepareData and then wires the lists in
 * setAdapter, so prepareData must run first or no list is populated. Each populated ListView holds
 * a single row built with SimpleAdapter from a one-key map. The title's back icon is wired to
 * ConfigBackClickListener.
 */
package com.dorrazo.bamboo.screen.activity;

import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.SimpleAdapter;
import android.widget.TextView;

import com.dorrazo.advanced.common.utils.DeviceInfo2;
import com.dorrazo.bamboo.R;
import com.dorrazo.bamboo.screen.common.CustomButtonWithAnimationBg;
import com.dorrazo.bamboo.support.lifecycle.ActivityGuard;
import com.dorrazo.bamboo.support.util.BitmapLoader;
import app.serverip.ContractCache;
import com.dorrazo.bamboo.trans.service.BambooTradingService;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * 选择自定义指标界面
 */
public class ConfigSelectModifyIndexActitiy extends BaseActivity {

    /**
     * Raw list of display names in the array resource's order; its index is the position passed to
     * each IndexItemClickListener.
     */
    private ArrayList		indexList		= null;

    private RelativeLayout	layoutTop		= null;

    private CustomButtonWithAnimationBg	btn_title_left	= null;

    /**
     * Each of these fields is assigned in setAdapter only when indexList has an entry for the
     * position mapped to it.
     */
    ListView				listIndex1;
    ListView				listIndex2;
    ListView				listIndex3;
    ListView				listIndex4;
    ListView				listIndex5;
    ListView				listIndex6;
    ListView				listIndex7;
    ListView				listIndex8;
    ListView				listIndex9;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        ActivityGuard.register(this);
        super.onCreate(savedInstanceState);
        BambooTradingService.currentContext = this;
        requestWindowFeature(Window.FEATURE_NO_TITLE);

        setContentView(R.layout.act_select_modify_index);

        TextView titleTextView = (TextView) this.findViewById(R.id.act_title);
        titleTextView.setTextColor(Color.WHITE);
        titleTextView.setText("选择指标");

        layoutTop = (RelativeLayout) this.findViewById(R.id.title);
        layoutTop.setVisibility(View.VISIBLE);

        ImageView titleBGImage = (ImageView) layoutTop.findViewById(R.id.bg_image);
        titleBGImage.setImageBitmap(BitmapLoader.loadBitmap(this, R.drawable.title_bg));

        // the layout's title button (shared with the index parameter screen) is a CustomButtonWithAnimationBg
        btn_title_left = (CustomButtonWithAnimationBg) this.findViewById(R.id.act_title_left_btn);
        btn_title_left.setVisibility(View.VISIBLE);
        // Ten density-independent pixels as whole pixels: density 1.5 gives 15, and density 2.625
        // gives 26.25, which the cast truncates to 26.
        int padding = (int) (DeviceInfo2.displayMetrics.density * 10);
        // The same padding value goes on all four sides of the icon.
        btn_title_left.setupIcon(true, R.drawable.ic_back, R.color.color_orange, padding, padding, padding, padding,
                new ConfigBackClickListener(this));

        // indexList must exist before prepareData runs, since that method clears it and then fills
        // it.
        indexList = new ArrayList();
        prepareData();
        setAdapter();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // 每次显示的时候刷新一下缓存
        ContractCache.refresh();
    }

    /**
     * 准备数据
     */
    public void prepareData() {
        String[] s_indexList = getResources().getStringArray(R.array.modyfied_index_list);
        // Clearing first means a repeat call replaces the names instead of appending a second
        // copy.
        indexList.clear();
        for (String s : s_indexList) {
            indexList.add(s);
        }

    }

    /**
     * 设置Adapter
     */
    public void setAdapter() {
        // Loops over every loaded name, but only positions 0 to 7 have a case; a ninth or later
        // entry falls to default and is not shown, while a shorter array leaves the later
        // ListViews without an adapter.
        for (int i = 0; i < indexList.size(); i++) {
            ArrayList list = null;
            HashMap map = null;
            SimpleAdapter adapter = null;
            switch (i) {
            // Each case builds a one-element list holding a map from "text1" to the name, and
            // SimpleAdapter copies that value into R.id.item_text1 of item_config_layout_2.
            case 0:
                listIndex1 = (ListView) findViewById(R.id.list_index_1);
                list = new ArrayList();
                map = new HashMap();
                map.put("text1", indexList.get(i));
                list.add(map);
                adapter = new SimpleAdapter(this, list, R.layout.item_config_layout_2,
                        new String[] { "text1" }, new int[] { R.id.item_text1 });

                listIndex1.setAdapter(adapter);
                // The listener gets the loop index i, so a tap reports the name's position in
                // indexList rather than the row position, which is 0 in a one-row list.
                listIndex1.setOnItemClickListener(new IndexItemClickListener(this, i));
                break;
            case 1:
                listIndex2 = (ListView) findViewById(R.id.list_index_2);
                list = new ArrayList();
                map = new HashMap();
                map.put("text1", indexList.get(i));
                list.add(map);
                adapter = new SimpleAdapter(this, list, R.layout.item_config_layout_2,
                        new String[] { "text1" }, new int[] { R.id.item_text1 });

                listIndex2.setAdapter(adapter);
                listIndex2.setOnItemClickListener(new IndexItemClickListener(this, i));
                break;
            case 2:
                listIndex3 = (ListView) findViewById(R.id.list_index_3);
                list = new ArrayList();
                map = new HashMap();
                map.put("text1", indexList.get(i));
                list.add(map);
                adapter = new SimpleAdapter(this, list, R.layout.item_config_layout_2,
                        new String[] { "text1" }, new int[] { R.id.item_text1 });

                listIndex3.setAdapter(adapter);
                listIndex3.setOnItemClickListener(new IndexItemClickListener(this, i));
                break;
            // From position 3 on, the views used are list_index_5 through list_index_9, so
            // position 3 appears in list_index_5 and list_index_4 is not looked up here.
            case 3:
                listIndex5 = (ListView) findViewById(R.id.list_index_5);
                list = new ArrayList();
                map = new HashMap();
                map.put("text1", indexList.get(i));
                list.add(map);
                adapter = new SimpleAdapter(this, list, R.layout.item_config_layout_2,
                        new String[] { "text1" }, new int[] { R.id.item_text1 });

                listIndex5.setAdapter(adapter);
                listIndex5.setOnItemClickListener(new IndexItemClickListener(this, i));
                break;
            case 4:
                listIndex6 = (ListView) findViewById(R.id.list_index_6);
                list = new ArrayList();
                map = new HashMap();
                map.put("text1", indexList.get(i));
                list.add(map);
                adapter = new SimpleAdapter(this, list, R.layout.item_config_layout_2,
                        new String[] { "text1" }, new int[] { R.id.item_text1 });

                listIndex6.setAdapter(adapter);
                listIndex6.setOnItemClickListener(new IndexItemClickListener(this, i));

                break;
            case 5:
                listIndex7 = (ListView) findViewById(R.id.list_index_7);
                list = new ArrayList();
                map = new HashMap();
                map.put("text1", indexList.get(i));
                list.add(map);
                adapter = new SimpleAdapter(this, list, R.layout.item_config_layout_2,
                        new String[] { "text1" }, new int[] { R.id.item_text1 });

                listIndex7.setAdapter(adapter);
                listIndex7.setOnItemClickListener(new IndexItemClickListener(this, i));

                break;
            case 6:
                listIndex8 = (ListView) findViewById(R.id.list_index_8);
                list = new ArrayList();
                map = new HashMap();
                map.put("text1", indexList.get(i));
                list.add(map);
                adapter = new SimpleAdapter(this, list, R.layout.item_config_layout_2,
                        new String[] { "text1" }, new int[] { R.id.item_text1 });

                listIndex8.setAdapter(adapter);
                listIndex8.setOnItemClickListener(new IndexItemClickListener(this, i));

                break;
            case 7:
                listIndex9 = (ListView) findViewById(R.id.list_index_9);
                list = new ArrayList();
                map = new HashMap();
                map.put("text1", indexList.get(i));
                list.add(map);
                adapter = new SimpleAdapter(this, list, R.layout.item_config_layout_2,
                        new String[] { "text1" }, new int[] { R.id.item_text1 });

                listIndex9.setAdapter(adapter);
                listIndex9.setOnItemClickListener(new IndexItemClickListener(this, i));

                break;
            default:
                break;
            }

        }
    }

}
