/*
 * Shows the personal settings list by splitting each string-array entry on "|" into a name, a
 * detail and a key. These are paired with a theme-dependent icon set and bound to a ListView
 * through IndividualityAdapter. The list is rebuilt in onCreate (through initView), on every
 * onResume and on each theme refresh, so the reminder text and the new-feature markers follow the
 * current state. The first row shows a reminder when any of CloudManager.getBackupRemindDays(1)
 * through (5) is above zero. A row whose key has a new-feature note shows a marker unless
 * MenuFunctionManager reports that note hidden.
 */
package com.dorrazo.bamboo.screen.activity;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.dorrazo.advanced.bambooutils.utils.CloudManager;
import com.dorrazo.advanced.bambooutils.utils.ThemePrefs;
import com.dorrazo.advanced.common.utils.DeviceInfo2;
import com.dorrazo.bamboo.R;
import com.dorrazo.bamboo.common.util.MenuFunctionManager;
import com.dorrazo.bamboo.common.util.StringTriple;
import com.dorrazo.bamboo.screen.common.BaseTableAdapter;
import com.dorrazo.bamboo.screen.common.CustomButtonWithAnimationBg;
import com.dorrazo.bamboo.screen.common.SelfAdaptionTextView;
import com.dorrazo.bamboo.trans.service.BambooTradingService;

import c.h.c.d.theme.anim.StatusBarTheme;
import app.draw.util.common.AppUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 个性设置
 */
public class DorrazoIndividualityListActivity extends BaseActivity {
    /** 当前Activity标志，日志用 */
    String ACTIVITY_FLAG = "DORRAZO_INDIVIDDAULITY_LIST";
    /**标题左侧按钮*/
    private CustomButtonWithAnimationBg btn_title_left;
    /**功能列表文字*/
    private String[] individualityArray =AppUtils.getStringArrayRes(R.array.dorrazoIndividualityFuncation);
    /**功能列表图片*/
    private int[] individualityImageLight = {R.drawable.ic_cloud_backups_light, R.drawable.ic_cloud_recover_light, R.drawable.ic_cloud_import_light};
    /**
     * Icons for theme 1; the light set replaces them for any other theme. Both arrays are matched
     * by index to the string entries, and the adapter reads one icon per entry, so neither may be
     * shorter than the string array.
     */
    private int[] individualityImage = {R.drawable.ic_cloud_backups, R.drawable.ic_cloud_recover, R.drawable.ic_cloud_import};

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        AppUtils.logAppendString(AppUtils.newLoggedBuilder("GoPage|"),ACTIVITY_FLAG);
        super.onCreate(savedInstanceState);
        // When the base class reports a restart, no layout or list is built, and btn_title_left
        // stays null.
        if (isRestar()) {
            return;
        }
        BambooTradingService.currentContext = this;
        this.setContentView(R.layout.act_dorrazo_individuality_list);
        // 设置沉浸式状态栏
        StatusBarTheme.applyStatusBarStyle(this);
        initView();
    }

    /*** 初始化标题及功能列表 **/
    private void initView() {
        ((TextView)findViewById(R.id.act_title)).setText(getString(R.string.title_setting));
        btn_title_left = findViewById(R.id.act_title_left_btn);
        // Ten density-independent pixels as pixels: at density 3.0 this gives 30 px of padding on
        // each side.
        int btnpadding = (int) (DeviceInfo2.displayMetrics.density * 10);
        btn_title_left.setupIcon(true, R.drawable.ic_back, R.color.color_orange, btnpadding, btnpadding, btnpadding, btnpadding,
                new DorrazoIndividualityBackClickListener(this));
        // The stored theme defaults to 1; any other value switches to the light back icon and the
        // lighter orange.
        if (ThemePrefs.getIntValue("theme", 1) != 1) {
            btn_title_left.updateIcon(R.drawable.ic_back_light);
            btn_title_left.setColorRes(R.color.color_orange_fc7f4d);
        }
        initListView();
    }

    /*** 初始化列表 **/
    private void initListView() {
        ListView individualityListView = findViewById(R.id.individuality_list);
        String[] nameStrings = new String[individualityArray.length];
        String[] nameInfoStrings = new String[individualityArray.length];
        String[] keys = new String[individualityArray.length];
        for (int i = 0; i < individualityArray.length; i++) {
            // An entry needs at least 8 pipe-separated fields, and field 0 is the name, 1 the
            // detail, 7 the key; "A|B|c|d|e|f|g|K" gives name A, detail B, key K. A shorter entry
            // leaves null at that index in all three arrays.
            if (individualityArray[i].split("\\|").length >= 8) {
                nameStrings[i] = individualityArray[i].split("\\|")[0];
                nameInfoStrings[i] = individualityArray[i].split("\\|")[1];
                keys[i] = individualityArray[i].split("\\|")[7];
            }
        }

        // 根据主题加载资源
        int[] image = individualityImage;
        if (ThemePrefs.getIntValue("theme", 1) != 1) {
            image = individualityImageLight;
        }
        // The row keys go to the base constructor, and the keys field is then replaced with
        // MenuFunctionManager.personalItems, which getView passes to isItemHidden.
        BaseTableAdapter baseTableAdapter = new IndividualityAdapter(nameStrings, nameInfoStrings, image, keys);
        baseTableAdapter.keys = MenuFunctionManager.personalItems;
        baseTableAdapter.valueMap = initNewNotes();
        individualityListView.setAdapter(baseTableAdapter);
    }
    
    /**
     * 初始化新功能提示数据
     */
    private Map<String, StringTriple> initNewNotes() {
        Map<String, StringTriple> newValueNotes = new HashMap<>();
        // Only "restorePCData" carries a note; the first value of its triple is the id that
        // getView checks for hiding.
        newValueNotes.put("restorePCData",
                new StringTriple("restorePCData", MenuFunctionManager.personalGroup, MenuFunctionManager.pcDataGroup, ""));
        return newValueNotes;
    }

    /**
     * Caches the child view lookups of one row so a recycled row view is not searched again.
     */
    private static class ViewHolder {
        private LinearLayout clickLayout;
        private ImageView image;
        private TextView nameText;
        private TextView detailsText;
        private TextView remindText;
        public ImageView newImage;
    }

    /*** 功能列表界面adapter **/
    class IndividualityAdapter extends BaseTableAdapter {
        final DorrazoIndividualityListActivity activity = DorrazoIndividualityListActivity.this;
        List<String> names = new ArrayList<String>();
        List<String> details = new ArrayList<String>();
        List<Integer> images = new ArrayList<Integer>();
        private LayoutInflater inflater;

        public IndividualityAdapter(String[] names, String[] details, int[] images, String[] keys) {
            super(keys);
            inflater = (LayoutInflater) DorrazoIndividualityListActivity.this.getSystemService(LAYOUT_INFLATER_SERVICE);

            // Copies one value from each array per name, so details and images must be at least as
            // long as names.
            for (int i = 0; i < names.length; i++) {
                this.names.add(names[i]);
                this.details.add(details[i]);
                this.images.add(images[i]);
            }
        }

        @Override
        public int getCount() {
            return names.size();
        }

        @Override
        public Object getItem(int position) {
            return names.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        @SuppressLint("InflateParams")
        public View getView(final int position, View convertView, ViewGroup parent) {
            ViewHolder holder = null;
            // A new row view is inflated and its children are cached in a holder only when there
            // is no view to recycle.
            if (convertView == null) {
                convertView = inflater.inflate(R.layout.list_item_dorrazo_individuality_list, null);
                holder = new ViewHolder();
                holder.clickLayout = (LinearLayout) convertView.findViewById(R.id.ll_individuality_click);
                holder.image = (ImageView) convertView.findViewById(R.id.individuality_image);
                holder.nameText = (TextView) convertView.findViewById(R.id.individuality_name);
                holder.detailsText = (TextView) convertView.findViewById(R.id.individuality_details);
                holder.remindText = (TextView) convertView.findViewById(R.id.individuality_remind);
                holder.newImage = (ImageView) convertView.findViewById(R.id.individuality_newImage);
                convertView.setTag(holder);
            } else {
                holder = (ViewHolder) convertView.getTag();
            }
            holder.nameText.setText(names.get(position));
            ((SelfAdaptionTextView) holder.nameText).setAdaptConfig(true, 1, 18, 8);
            // Converting the Integer to a string and parsing it back gives the same drawable id.
            holder.image.setImageResource(Integer.parseInt(images.get(position).toString()));
            holder.detailsText.setText(details.get(position));
            // Only the first row checks the five backup reminder counts; any count above zero
            // shows the unbacked-up note.
            if (position == 0) {
                if (CloudManager.getBackupRemindDays(1) > 0
                        || CloudManager.getBackupRemindDays(2) > 0
                        || CloudManager.getBackupRemindDays(3) > 0
                        || CloudManager.getBackupRemindDays(4) > 0
                        || CloudManager.getBackupRemindDays(5) > 0) {
                    holder.remindText.setVisibility(View.VISIBLE);
                    holder.remindText.setText(getString(R.string.some_function_unbackups));
                }
            }
            holder.clickLayout.setOnClickListener(new DorrazoIndividualityItemClickListener(this, position));
            // The marker needs a map, the enabled flag and a note for this row's key; otherwise it
            // is hidden. With a note, it shows unless isItemHidden reports the note's id hidden.
            if (valueMap != null && MenuFunctionManager.enabled && valueMap.containsKey(itemKeys[position])) {
                if (MenuFunctionManager.isItemHidden(keys, valueMap.get(itemKeys[position]).getFirst())) {
                    holder.newImage.setVisibility(View.GONE);
                } else {
                    holder.newImage.setVisibility(View.VISIBLE);
                }
            } else {
                holder.newImage.setVisibility(View.GONE);
            }
            return convertView;
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back finishes the page through the logging helper and is consumed.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            AppUtils.finishActivityWithLog(AppUtils.appendAndLogDebug(new StringBuilder(), ACTIVITY_FLAG,
                    "_SB", "Command|"), ACTIVITY_FLAG, "_SB", this);
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // 赋值当前界面上下文
        BambooTradingService.currentContext = this;
        // A new adapter is built on every resume, so the reminder and the markers reflect changes
        // made on other screens.
        initListView();
    }
    
    @Override
    public void refreshTheme(boolean shouldUpdateOtherPort) {
        // A theme refresh can arrive before the views exist (the restart path skips initView), so
        // nothing is updated then.
        if (null == btn_title_left) {// 界面未初始化时直接返回
            return;
        }
        if (ThemePrefs.getIntValue("theme", 1) != 1) {
            btn_title_left.updateIcon(R.drawable.ic_back_light);
            btn_title_left.setColorRes(R.color.color_orange_fc7f4d);
        } else {
            btn_title_left.updateIcon(R.drawable.ic_back);
            btn_title_left.setColorRes(R.color.color_orange);
        }
        // The base refresh and the status bar style are applied after the back icon is updated,
        // and then the list is rebuilt with the icon set for the new theme.
        super.refreshTheme(shouldUpdateOtherPort);
        // 设置沉浸式状态栏
        StatusBarTheme.applyStatusBarStyle(this);
        initListView();
    }
}
