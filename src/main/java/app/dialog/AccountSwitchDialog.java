/*
 * Shows a list of account rows in a dialog and draws each row with one of three layouts, chosen by
 * the type string given at construction. Each row comes from a comma-separated string, which the
 * adapter splits to fill in text and to decide whether the row is highlighted, checked or shows a
 * spinning connect icon. Callers replace the list with setAccounts and mark or clear the
 * connecting row with updateButtonMode or resetSelection. Each of these calls refreshes the
 * adapter, and its getView reads selectedIndex and the theme resource fields that the constructor
 * sets. Row clicks go straight to the listener passed in.
 */
package app.dialog;

import android.content.Context;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.RotateAnimation;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.dorrazo.advanced.bambooutils.utils.ThemePrefs;
import com.dorrazo.advanced.common.constants.AppConstants;
import com.dorrazo.advanced.communication.trade.struct.FutureInterfaceBean;
import com.dorrazo.bamboo.screen.activity.FuturesRingActivity;
import com.dorrazo.bamboo.trans.service.BambooTradingService;
import com.dorrazo.bamboo.R;

import app.draw.util.common.AppUtils;

import java.util.ArrayList;

public class AccountSwitchDialog extends CustomDepthDialog {
    private ListView listView;
    private String type;
    private ArrayList<String> accounts = new ArrayList<String>();
    private ArrayList<Boolean> selectedFlags;
    private AdapterView.OnItemClickListener itemClickListener;
    private AccountAdapter adapter;
    private Context context5;
    /**
     * Position of the row drawn as connecting, or -1 for none. Only updateButtonMode and
     * resetSelection change it, and getView compares it with each row position.
     */
    private int selectedIndex = -1;
    private RotateAnimation spinAnimation;
    /**
     * These four fields hold resource ids, not resolved colours or images. The constructor sets
     * them once according to the theme, and getView applies them with setBackgroundResource.
     */
    private int highlightColor;  // 选中高亮色
    private int itemBackground;   // 普通item背景
    private int checkIcon;        // 有连接中账户时的选中图标
    private int checkIconFallback; // 无连接中账户时的选中图标

    public AccountSwitchDialog(
            Context context,
            String tag,
            String title,
            View listView,
            ArrayList<String> accounts,
            AdapterView.OnItemClickListener listener) {
        super(context, listView, null, title, R.drawable.ic_accountsetting_ofmarket);
        this.type = tag;
        this.context5 = context;
        this.accounts = accounts;
        this.itemClickListener = listener;
        // The adapter is built on the same list object passed in, so rows reflect that list
        // whenever the adapter is refreshed.
        adapter = new AccountAdapter(this.context5, accounts, this, selectedFlags);
        // The view passed in must be a ListView or this cast throws. The same view is also handed
        // to the base dialog above.
        this.listView = (ListView) listView;
        this.listView.setVerticalFadingEdgeEnabled(false);
        this.listView.setAdapter(adapter);
        this.listView.setOnItemClickListener(itemClickListener);
        // Default resources are used only when the stored theme value is 1 (1 is also the fallback
        // when none is stored) and the trading service's current context is not a
        // FuturesRingActivity. Every other case takes the light resources and swaps the dialog
        // icon. The fallback check icon is the same drawable in both branches.
        if (ThemePrefs.getIntValue("theme", 1) == 1
                && !(BambooTradingService.currentContext instanceof FuturesRingActivity)) {
            // 默认主题
            highlightColor = R.color.color_orange;
            itemBackground = R.drawable.selector_list_item_common;
            checkIcon = R.drawable.select_check;
            checkIconFallback = R.drawable.select_check;
        } else {
            // 浅色主题设置
            this.setIconResId(R.drawable.ic_accountsetting_ofmarket_light);
            highlightColor = R.color.color_orange_fc7f4d;
            itemBackground = R.drawable.selector_list_item_common_light;
            checkIcon = R.drawable.select_check_light;
            checkIconFallback = R.drawable.select_check;
        }
    }

    /**
     * 重置选中状态，恢复为默认视图
     */
    public void resetSelection() {
        selectedIndex = -1;
        adapter.notifyDataSetChanged();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // For the back key this returns false without calling super, so the base dialog's own back
        // handling is skipped. The search key is reported as handled, and all other keys go to the
        // base class.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            return false;
        }

        if (keyCode == KeyEvent.KEYCODE_SEARCH) {
            return true;
        }

        return super.onKeyDown(keyCode, event);
    }

    /**
     * The adapter switches to the new list object through setItems, which also redraws the rows.
     */
    public void setAccounts(ArrayList<String> accounts) {
        this.accounts = accounts;
        adapter.setItems(this.accounts);
    }

    /**
     * For example, updateButtonMode(2) makes row 2 in OPTION_ACCOUNT mode hide its check, show the
     * spinner and take the highlight background. Other rows whose flag is "1" then switch to the
     * normal check icon and background.
     */
    public void updateButtonMode(int index) {
        selectedIndex = index;
        adapter.notifyDataSetChanged();
    }

    class AccountAdapter extends BaseAdapter {
        private ArrayList<String> items;
        private Context context;

        /**
         * Only the context and the list are kept; the other two arguments are not stored.
         */
        public AccountAdapter(Context context, ArrayList<String> items, AccountSwitchDialog accountSwitchDialog, ArrayList<Boolean> selectedFlags) {
            this.context = context;
            this.items = items;
        }

        public void setItems(ArrayList<String> items) {
            this.items = items;
            notifyDataSetChanged();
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
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            ViewHolder viewHolder = null;
            // A row view is inflated only when none is recycled, and its holder is stored as the
            // view tag so recycled views skip the findViewById lookups. The layout depends on
            // type, which stays fixed for the dialog's lifetime, so recycled views always match.
            if (convertView == null) {
                viewHolder = new ViewHolder();
                if (type.equals("OPTION_ACCOUNT")) {
                    convertView = ((LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE)).inflate(R.layout.list_accountselect_dialog_item, null);
                    viewHolder.titleView = (TextView) convertView.findViewById(R.id.item_account_text);
                    viewHolder.checkView = (ImageView) convertView.findViewById(R.id.item_account_check);
                    viewHolder.connectView = (ImageView) convertView.findViewById(R.id.item_account_connect);
                } else if (type.equals("FINGER_ACCOUNT")) {
                    convertView = ((LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE)).inflate(R.layout.list_accountselect_dialog_finger_item, null);
                    viewHolder.titleView = (TextView) convertView.findViewById(R.id.item_company_text);
                    viewHolder.accountView = (TextView) convertView.findViewById(R.id.item_account_text);
                } else if (type.equals("CHANGE_ACCOUNT")) {
                    convertView = ((LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE)).inflate(R.layout.list_accountselect_dialog_changeaccount_item, null);
                    viewHolder.titleView = (TextView) convertView.findViewById(R.id.item_company_text);
                    viewHolder.accountView = (TextView) convertView.findViewById(R.id.item_account_text);
                    viewHolder.logoutView = (TextView) convertView.findViewById(R.id.item_loginout);
                }
                convertView.setTag(viewHolder);
            } else {
                viewHolder = (ViewHolder) convertView.getTag();
            }

            // In OPTION_ACCOUNT mode, field 0 is the name and field 2 is a flag. In the other
            // modes, field 0 is the account text, field 1 is a lookup key and field 4 is a flag. A
            // string with fewer fields makes the index throw ArrayIndexOutOfBoundsException.
            String item_string = items.get(position);
            if (type.equals("OPTION_ACCOUNT")) {
                // The connecting row shows only the spinner on the highlight background. Its title
                // is not set in this branch, so it keeps whatever text the view held before.
                if (selectedIndex != -1 && selectedIndex == position) {
                    viewHolder.checkView.setVisibility(View.GONE);
                    viewHolder.connectView.setVisibility(View.VISIBLE);
                    convertView.setBackgroundResource(highlightColor);
                    startSpin(viewHolder.connectView);
                } else {
                    // Clearing the animation stops a spinner left running on a recycled view that
                    // was previously the connecting row.
                    viewHolder.connectView.clearAnimation();
                    viewHolder.connectView.setVisibility(View.GONE);
                    // When field 0 equals this literal, a string resource is shown instead of the
                    // raw name.
                    if (item_string.split(",")[0].equals("whmobile")) {
                        AppUtils.setTextFromRes(R.string.general_number_free, viewHolder.titleView);
                    } else {
                        viewHolder.titleView.setText(item_string.split(",")[0]);
                    }
                    // For example, with selectedIndex -1 and the item "a,b,1", the row gets the
                    // fallback check icon and the highlight background. Once some row is
                    // connecting, flagged rows use checkIcon with the normal background, so only
                    // the connecting row stands out.
                    if (item_string.split(",")[2].equals("1")) {
                        if (selectedIndex != -1) {
                            viewHolder.checkView.setBackgroundResource(checkIcon);
                            convertView.setBackgroundResource(itemBackground);
                        } else {
                            viewHolder.checkView.setBackgroundResource(checkIconFallback);
                            convertView.setBackgroundResource(highlightColor);
                        }

                        viewHolder.checkView.setVisibility(View.VISIBLE);
                    } else {
                        convertView.setBackgroundResource(itemBackground);
                        viewHolder.checkView.setVisibility(View.GONE);
                    }
                }
            } else if (type.equals("FINGER_ACCOUNT")) {
                viewHolder.accountView.setText(item_string.split(",")[0]);
                // Field 1 is looked up in AppConstants.futureInterfaceMap. A missing key leaves
                // the company title empty rather than failing.
                String cfid = item_string.split(",")[1];
                String futureName = "";
                FutureInterfaceBean bean = AppConstants.futureInterfaceMap.get(cfid);
                if (bean != null) {
                    futureName = bean.getFutureCName();
                }
                viewHolder.titleView.setText(futureName);
                // A flag of "1" in field 4 marks the row with the highlight background.
                if (item_string.split(",")[4].equals("1")) {
                    convertView.setBackgroundResource(highlightColor);
                } else {
                    convertView.setBackgroundResource(itemBackground);
                }
            } else if (type.equals("CHANGE_ACCOUNT")) {
                viewHolder.accountView.setText(item_string.split(",")[0]);
                String cfid = item_string.split(",")[1];
                String futureName = "";
                FutureInterfaceBean bean = AppConstants.futureInterfaceMap.get(cfid);
                if (bean != null) {
                    futureName = bean.getFutureCName();
                }
                viewHolder.titleView.setText(futureName);
                // In CHANGE_ACCOUNT mode the same field-4 flag also decides whether the logout
                // text is visible.
                if (item_string.split(",")[4].equals("1")) {
                    viewHolder.logoutView.setVisibility(View.VISIBLE);
                    convertView.setBackgroundResource(highlightColor);
                } else {
                    viewHolder.logoutView.setVisibility(View.GONE);
                    convertView.setBackgroundResource(itemBackground);
                }
            }
            return convertView;
        }
        class ViewHolder {
            TextView titleView;
            ImageView checkView;
            ImageView connectView;
            TextView accountView;
            TextView logoutView;
        }
    }

    /**
     * Each call creates a new rotation around the view's centre: one full turn every 500 ms,
     * repeating forever at constant speed. The field keeps only the latest animation. The spin
     * stops only when getView redraws the row as not connecting and clears it.
     */
    public void startSpin(ImageView imageView) {
        spinAnimation = new RotateAnimation(0, 360, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
        spinAnimation.setDuration(500);
        spinAnimation.setRepeatCount(Animation.INFINITE);
        spinAnimation.setInterpolator(context5, android.R.anim.linear_interpolator);
        imageView.startAnimation(spinAnimation);
    }

    /**
     * Compares only the class names of the stored context and the argument. Two different
     * instances of the same activity class therefore return true.
     */
    public boolean isSameActivity(Context context) {
        return context5.getClass().getName().equals(context.getClass().getName());
    }
}
