/*
 * Shows a list of accounts as a modal dropdown anchored under a view. Each item is a
 * comma-separated string, and its layout and styling depend on a type of CHANGE_ACCOUNT,
 * OPTION_ACCOUNT or FINGER_ACCOUNT. Either constructor resolves the theme backgrounds first, sizes
 * the popup to the anchor and installs AccountListAdapter; refreshItems swaps the data and
 * showPopup displays it. The adapter's getView inflates one layout per type, reuses views through
 * a ViewHolder held in the view's tag, and picks a background from the cached drawable IDs by item
 * flag and row position. Per-row click listeners reach back through the adapter's owner field to
 * the two AccountListener callbacks.
 */
package app.dialog;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListPopupWindow;
import android.widget.TextView;

import app.common.log.AppLogger;

import com.dorrazo.advanced.bambooutils.utils.ThemePrefs;
import com.dorrazo.advanced.common.constants.AppConstants;
import com.dorrazo.advanced.communication.trade.struct.FutureInterfaceBean;
import com.dorrazo.bamboo.R;
import com.dorrazo.bamboo.screen.common.dynamiclistview.DynamicListAdapter;

import java.util.ArrayList;

public class AccountSelectDialog extends ListPopupWindow {

    private AccountListAdapter adapter;
    private Context context;

    /**
     * Called with the row position by AccountClickListener and ChooseOtherClickListener; the
     * constructor that takes an OnItemClickListener leaves it null, and those clicks then do
     * nothing.
     */
    AccountListener chooseOtherListener;
    /**
     * Called with the row position by DeleteClickListener, which checks it for null first.
     */
    AccountListener deleteListener;

    // Cached drawable resource IDs for list item backgrounds
    private int bgSingleFramed;
    /**
     * bgSingleFramed and the four clicked IDs serve items whose fifth field is "1"; the normal IDs
     * below serve the rest, and bgBottomNormal also backs the choose-other row.
     */
    private int bgTopClicked;
    private int bgNoFrameClicked;
    private int bgMidClicked;
    private int bgBottomClicked;
    private int bgSingleNormal;
    private int bgTopNormal;
    private int bgNoFrameNormal;
    private int bgMidNormal;
    private int bgBottomNormal;

    /**
     * Variant where row taps go to the given AdapterView listener; both AccountListener callbacks
     * stay null, so the per-view listeners that getView sets on FINGER_ACCOUNT rows do nothing.
     */
    public AccountSelectDialog(Context context, String type, View anchorView,
            ArrayList<String> items, final AdapterView.OnItemClickListener listner) {
        super(context);
        this.context = context;
        // Must run before the adapter is created, because getView reads the background fields it
        // sets.
        resolveThemeDrawables();
        // The anchor's width is read once here, so the anchor should already be laid out; a later
        // resize does not change the popup.
        setWidth(anchorView.getWidth());
        setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        setAnchorView(anchorView);
        setModal(true);

        // A null type throws here, so callers must pass one of the three type strings;
        // FINGER_ACCOUNT popups are shifted up by 3 pixels.
        if (type.equals("FINGER_ACCOUNT")) {
            setVerticalOffset(-3);
        } else {
            setVerticalOffset(0);
        }

        // A transparent window background leaves all visuals to the row backgrounds chosen in
        // getView.
        setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));

        adapter = new AccountListAdapter(context, items, type);
        setAdapter(adapter);
        setOnItemClickListener(listner);
    }

    /**
     * Variant for rows with their own click areas: account and choose-other taps go to
     * chooseOtherListener, and delete taps go to deleteListener, each with the row position. No
     * item click listener is set.
     */
    public AccountSelectDialog(Context context, String type, View anchorView,
            ArrayList<String> items, AccountListener chooseOtherListener,
            AccountListener deleteListener) {
        super(context);
        this.context = context;
        resolveThemeDrawables();
        setWidth(anchorView.getWidth());
        setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        setAnchorView(anchorView);
        setModal(true);
        if (type.equals("FINGER_ACCOUNT")) {
            setVerticalOffset(-3);
        } else {
            setVerticalOffset(0);
        }

        setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));

        adapter = new AccountListAdapter(context, items, type);
        setAdapter(adapter);

        // Storing these after setAdapter is enough, because the click listeners read the fields
        // only when a view is tapped.
        this.chooseOtherListener = chooseOtherListener;
        this.deleteListener = deleteListener;
    }

    /**
     * Theme value 1, which is also the default when nothing is stored, selects the first set, and
     * any other value selects the light set. The value is read once per popup, so a theme change
     * affects only popups built afterwards.
     */
    private void resolveThemeDrawables() {
        if (ThemePrefs.getIntValue("theme", 1) == 1) {
            bgSingleFramed = R.drawable.shape_list_item_have_frame_click;
            bgTopClicked = R.drawable.shape_list_item_top_click;
            bgNoFrameClicked = R.drawable.shape_list_item_no_frame_click;
            bgMidClicked = R.drawable.shape_list_item_mid_account_click;
            bgBottomClicked = R.drawable.shape_list_item_bootom_click;
            bgSingleNormal = R.drawable.selector_list_item_common_new;
            bgTopNormal = R.drawable.selector_list_item_common_new_top;
            bgNoFrameNormal = R.drawable.selector_list_item_common_new_no_frame;
            bgMidNormal = R.drawable.selector_list_item_common_new_mid;
            bgBottomNormal = R.drawable.selector_list_item_common_new_bottom;
        } else {
            bgSingleFramed = R.drawable.shape_list_item_have_frame_click_light;
            bgTopClicked = R.drawable.shape_list_item_top_click_light;
            bgNoFrameClicked = R.drawable.shape_list_item_no_frame_click_light;
            bgMidClicked = R.drawable.shape_list_item_mid_account_click_light;
            bgBottomClicked = R.drawable.shape_list_item_bootom_click_light;
            bgSingleNormal = R.drawable.selector_list_item_common_new_light;
            bgTopNormal = R.drawable.selector_list_item_common_new_top_light;
            bgNoFrameNormal = R.drawable.selector_list_item_common_new_no_frame_light;
            bgMidNormal = R.drawable.selector_list_item_common_new_mid_light;
            bgBottomNormal = R.drawable.selector_list_item_common_new_bottom_light;
        }
    }

    /**
     * Replaces the adapter's list and notifies it so the visible rows are rebound; positions
     * passed to the listeners then refer to the new list.
     */
    public void refreshItems(ArrayList<String> items) {
        if (adapter != null) {
            adapter.setmItems(items);
            adapter.notifyDataSetChanged();
        }
    }

    public void showPopup() {
        try {
            // getListView returns the list only after show has created it, so the divider can only
            // be removed after this call.
            this.show();
            // A zero divider height lets adjacent top, middle and bottom backgrounds meet without
            // a gap.
            this.getListView().setDividerHeight(0);
        } catch (Exception e) {
            e.printStackTrace();
            AppLogger.logException("显示CustomListAccountSelectNewPopwindow报错", e, true);
        }

    }

    /**
     * Binds comma-separated item strings to rows. For CHANGE_ACCOUNT and FINGER_ACCOUNT account
     * rows, field 0 is the account text, field 1 is a key into AppConstants.futureInterfaceMap for
     * the company name, and field 4 is a flag where "1" selects the highlighted styling.
     */
    class AccountListAdapter extends DynamicListAdapter {

        private Context context;
        private String accountType; // CHANGE_ACCOUNT, OPTION_ACCOUNT,
                                    // FINGER_ACCOUNT

        // enclosing popup, read by the item click listeners
        final AccountSelectDialog owner = AccountSelectDialog.this;

        public AccountListAdapter(Context context, ArrayList<String> items, String accountType) {
            super(items);
            this.context = context;
            this.accountType = accountType;
        }

        @Override
        public Object getItem(int position) {
            // Items are strings, so the cast only narrows the value; callers still receive it as
            // Object.
            return (String) super.getItem(position);
        }

        @Override
        public View getView(final int position, View convertView, ViewGroup parent) {
            ViewHolder holder = null;
            String item = null;
            if (convertView == null) {
                holder = new ViewHolder();
                if (accountType.equals("OPTION_ACCOUNT")) {
                    convertView = ((LayoutInflater) context
                            .getSystemService(Context.LAYOUT_INFLATER_SERVICE)).inflate(
                                    R.layout.list_accountselect_dialog_item, null);
                    holder.companyText = (TextView) convertView.findViewById(R.id.item_account_text);
                    ImageView check = (ImageView) convertView.findViewById(R.id.item_account_check);
                    ImageView connect = (ImageView) convertView
                            .findViewById(R.id.item_account_connect);
                } else if (accountType.equals("FINGER_ACCOUNT")) {
                    // Inflated against the parent without attaching, so the row's root layout
                    // parameters are resolved from the list; the other types inflate with no
                    // parent.
                    convertView = ((LayoutInflater) context
                            .getSystemService(Context.LAYOUT_INFLATER_SERVICE)).inflate(
                                    R.layout.list_accountselect_dialog_finger_item, parent, false);
                    holder.companyText = (TextView) convertView.findViewById(R.id.item_company_text);
                    holder.accountText = (TextView) convertView.findViewById(R.id.item_account_text);
                    holder.chooseOtherText = (TextView) convertView
                            .findViewById(R.id.item_choose_other_account);
                    holder.accountLayout = (LinearLayout) convertView
                            .findViewById(R.id.item_account_ll);
                    holder.deleteImage = (ImageView) convertView.findViewById(R.id.item_delete_image);
                    holder.clickLayout = (LinearLayout) convertView
                            .findViewById(R.id.item_account_click_ll);
                } else if (accountType.equals("CHANGE_ACCOUNT")) {
                    convertView = ((LayoutInflater) context
                            .getSystemService(Context.LAYOUT_INFLATER_SERVICE))
                                    .inflate(
                                            R.layout.list_accountselect_dialog_changeaccount_item,
                                            null);
                    holder.companyText = (TextView) convertView.findViewById(R.id.item_company_text);
                    holder.accountText = (TextView) convertView.findViewById(R.id.item_account_text);
                    holder.loginOutText = (TextView) convertView.findViewById(R.id.item_loginout);
                }

                convertView.setTag(holder);
            } else {
                holder = (ViewHolder) convertView.getTag();
            }
            // OPTION_ACCOUNT rows get only their account text below, and no background.
            item = (String) super.getItem(position);

            if (accountType.equals("FINGER_ACCOUNT")) {
                // Only the first field is compared, so a choose-other entry needs no further
                // fields; it is recognised by matching the chooseOtherAccount string resource.
                String temp = item.split(",")[0];
                String choose = context.getResources().getString(R.string.chooseOtherAccount);
                if (temp.equals(choose)) {
                    holder.accountLayout.setVisibility(View.GONE);
                    holder.chooseOtherText.setVisibility(View.VISIBLE);
                    // A new listener is built on each bind, so a recycled view reports its current
                    // position and not the one it was created for.
                    holder.chooseOtherText
                            .setOnClickListener(new ChooseOtherClickListener(this, position));
                    // The choose-other row always uses the bottom normal background, whatever its
                    // position.
                    convertView.setBackgroundResource(bgBottomNormal);
                } else {
                    holder.accountLayout.setVisibility(View.VISIBLE);
                    // Visibility is set on both branches because a recycled view may have been the
                    // other kind of row.
                    holder.clickLayout.setOnClickListener(new AccountClickListener(this, position));
                    holder.deleteImage.setOnClickListener(new DeleteClickListener(this, position));
                    holder.chooseOtherText.setVisibility(View.GONE);
                    holder.accountText.setText(item.split(",")[0]);
                    // Account rows need at least five comma-separated fields, since field 4 is
                    // read below.
                    FutureInterfaceBean bean = AppConstants.futureInterfaceMap.get(item.split(",")[1]);
                    String card = ""; // default empty
                    // A key missing from the map sets the company text to empty rather than
                    // leaving a stale name from a recycled view.
                    if (bean != null) {
                        card = bean.getFutureCName();
                    }
                    holder.companyText.setText(card);

                    if (item.split(",")[4].equals("1")) {
                        // Position picks the shape. For three rows flagged "1", row 0 gets
                        // bgTopClicked, row 1 bgMidClicked and row 2 bgBottomClicked, while a
                        // single row gets bgSingleFramed. getCount includes any choose-other
                        // entry, so an account row just before it is never styled as the bottom.
                        if (getCount() == 1) {
                            convertView.setBackgroundResource(bgSingleFramed);
                        } else {
                            if (position == 0) {
                                convertView.setBackgroundResource(bgTopClicked);
                            } else if (position == getCount() - 1) {
                                convertView.setBackgroundResource(bgBottomClicked);
                            } else {
                                convertView.setBackgroundResource(bgMidClicked);
                            }
                        }
                    } else {
                        // Unflagged rows follow the same position rule with the normal drawables.
                        if (getCount() == 1) {
                            convertView.setBackgroundResource(bgSingleNormal);
                        } else {
                            if (position == 0) {
                                convertView.setBackgroundResource(bgTopNormal);
                            } else if (position == getCount() - 1) {
                                convertView.setBackgroundResource(bgBottomNormal);
                            } else {
                                convertView.setBackgroundResource(bgMidNormal);
                            }
                        }
                    }
                }
            } else if (accountType.equals("CHANGE_ACCOUNT")) {
                holder.accountText.setText(item.split(",")[0]);
                FutureInterfaceBean bean = AppConstants.futureInterfaceMap.get(item.split(",")[1]);
                String card = ""; // default empty
                if (bean != null) {
                    card = bean.getFutureCName();
                }
                holder.companyText.setText(card);
                // CHANGE_ACCOUNT rows are not styled by position: flag "1" shows the log-out text
                // with the clicked no-frame background, and any other value hides it.
                if (item.split(",")[4].equals("1")) {
                    holder.loginOutText.setVisibility(View.VISIBLE);
                    convertView.setBackgroundResource(bgNoFrameClicked);
                } else {
                    holder.loginOutText.setVisibility(View.GONE);
                    convertView.setBackgroundResource(bgNoFrameNormal);
                }
            } else if (accountType.equals("OPTION_ACCOUNT")) {
                holder.companyText.setText(item.split(",")[0]);
            }
            return convertView;
        }

        /**
         * Caches the row's subviews; only the fields used by the inflated layout's type are set,
         * and the rest stay null.
         */
        class ViewHolder {
            TextView accountText;
            TextView companyText;
            TextView loginOutText;
            TextView chooseOtherText;
            LinearLayout accountLayout;
            LinearLayout clickLayout;
            ImageView deleteImage;
        }
    }

    /**
     * Callback that receives the adapter position of the tapped row or control.
     */
    public interface AccountListener {
        void onItemAction(int position);
    }

}
