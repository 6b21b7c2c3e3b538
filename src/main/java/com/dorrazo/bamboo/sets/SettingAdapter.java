/*
 * Turns a list of setting descriptors into rows of a ListView, where each descriptor is a string
 * map read through the keys "flag", "hasToggle", "nameId", "saveKey" and "name". getView either
 * reuses a recycled row whose holder flag matches, or calls createView, which inflates the layout
 * for that flag and fills a ViewHolder. getView then binds the row from stored preferences and
 * theme values, setting toggle labels, checked state, widths, value text and colours. Toggle
 * changes go to listener objects built with this adapter. onItemClick and onSettingChanged report
 * a row's filter entry to MenuFunctionManager and refresh the list, and setFilter must run before
 * binding for any badge to appear.
 */
package com.dorrazo.bamboo.sets;

import android.app.Activity;
import android.content.Context;
import android.content.res.Resources;
import android.os.Handler;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextPaint;
import android.text.method.LinkMovementMethod;
import android.text.style.AbsoluteSizeSpan;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.dorrazo.advanced.bambooutils.utils.CloudManager;
import com.dorrazo.advanced.bambooutils.utils.ThemePrefs;
import com.dorrazo.advanced.bambooutils.utils.TradeUtils;
import com.dorrazo.advanced.common.constants.AppConstants;
import com.dorrazo.advanced.common.utils.DeviceInfo2;
import com.dorrazo.advanced.communication.market.struct.ContractBean;
import com.dorrazo.bamboo.R;
import com.dorrazo.bamboo.common.util.MenuFunctionManager;
import com.dorrazo.bamboo.common.util.StringTriple;
import com.dorrazo.bamboo.common.util.WarningManager;
import com.dorrazo.bamboo.screen.common.InputUseTextView;
import com.dorrazo.bamboo.screen.common.ToggleButtonDepth;
import com.dorrazo.bamboo.screen.common.ToggleButtonThreeDepth;
import com.dorrazo.bamboo.trans.option.MyApplication;
import com.dorrazo.bamboo.trans.option.PushConfig;

import app.channel.dialog.DialogUtil;
import app.draw.util.common.AppUtils;
import app.serverip.ServerIpSelector;
import app.market.option.MabiaoManager;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;

public class SettingAdapter extends BaseAdapter
{
    /**
     * Used for the theme text-colour helpers, for toggle text colours and for the instanceof
     * checks against ConfigSetLossAndProfitActivity and PFTradeSettingActivity. It is kept apart
     * from context, which inflates layouts, loads drawables and is cast to ConfigSettingActivity
     * in the fingerprint row.
     */
    Activity activity;
    Context context;
    /**
     * Row descriptors, held by reference, so the caller's edits to the list show once the adapter
     * is notified. Every item needs "flag". Flag "1" items also need "hasToggle" and "nameId", and
     * toggle rows need "saveKey"; a missing key makes the equals calls fail on null. A null list
     * gives a count of zero.
     */
    private ArrayList<Map<String, String>> items = null;
    /**
     * Layouts and view ids used by createView. itemLayout and nullItemLayout can be swapped
     * through their setters, so a replacement layout must hold views with these same ids.
     */
    private int itemLayout = R.layout.list_setting_item;
    private int nullItemLayout = R.layout.list_setting_item_null;
    private int themeChangeLayout = R.layout.list_item_theme_change;
    private int twoButtonsLayout = R.layout.list_item_two_buttons;
    private int inputKeyboardLayout = R.layout.list_item_input_keyboard;
    private int imageId = R.id.image;
    private int textId = R.id.text;
    private int newImageId = R.id.newImage;
    private int toggleId = R.id.toggle;
    private LayoutInflater inflater;
    private Resources resources;
    /**
     * Maps a row's nameId to the drawable shown as its icon. When the whole map is null, every
     * setting row hides its icon; a nameId that is absent from the map leaves the layout's own
     * image in place.
     */
    private HashMap<String, Integer> imageResMap;
    /**
     * One-shot latch for the mini guide of the autoLoss and autoDLLoss rows. It starts true and is
     * cleared the first time either row binds with its stored flag on, so the guide is requested
     * at most once per adapter instance.
     */
    private Boolean miniGuidePending = true;
    /**
     * Filter entries keyed by nameId; keywords is passed with them to
     * MenuFunctionManager.isItemHidden. Both stay null until setFilter runs, and while
     * settingFilters is null every badge is hidden and the click and change hooks do nothing.
     */
    private Map<String, StringTriple> settingFilters = null;
    private String[] keywords;
    /**
     * Set from outside the adapter. When it is true and the fingerprint row binds with fingerprint
     * available and the disclaimer agreed, an unchecked toggle is flipped once and the flag is
     * cleared, so the flip does not repeat on later binds.
     */
    public boolean fingerprintFlag = false;

    /**
     * Built with this adapter. onSettingChanged posts an empty message with what 0 to it after a
     * 50 ms delay instead of notifying the list directly.
     */
    public Handler refreshHandler = new RefreshHandler(this);

    /**
     * The inflater and Resources come from ctx, not from activity. Nothing is inflated here; rows
     * are built lazily in getView.
     */
    public SettingAdapter(Activity activity, Context ctx, ArrayList<Map<String, String>> items, HashMap<String, Integer> imageResMap) {
        this.activity=activity;
        this.items = items;
        this.imageResMap = imageResMap;
        inflater = (LayoutInflater) ctx.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        resources = ctx.getResources();
        this.context = ctx;
    }

    /**
     * Only stores the values and does not call notifyDataSetChanged, so rows already on screen
     * keep their badge state until they are bound again.
     */
    public void setFilter(String[] keywords, Map<String, StringTriple> settingFilters) {
        this.keywords = keywords;
        this.settingFilters = settingFilters;
    }

    /**
     * Affects only views created afterwards. Flag "1" rows are recreated on every bind, so they
     * switch to the new layout at the next refresh.
     */
    public void setItemLayout(int itemLayout) {
        this.itemLayout = itemLayout;
    }

    /**
     * Used for flag "0", flag "2" and any unknown flag. Rows that already hold the old layout are
     * still reused when their holder flag matches, so they keep that layout until they are
     * recreated.
     */
    public void setNullItemLayout(int nullItemLayout) {
        this.nullItemLayout = nullItemLayout;
    }

    // flag: 1 setting row, 3 theme switch, 4 two buttons, 5 price input, others plain title row
    private View createView(int position) {
        // A new holder is made for every inflated view and stored as the view's tag. Fields that a
        // flag's layout does not use stay null; for example, inputView is non-null only on flag
        // "5" rows.
        View view;
        ViewHolder holder = new ViewHolder();
        // itemLayout must contain ellipsisView, textView, item_loss_tip and text_hint. getView
        // calls methods on them without null checks; the only exception is the ellipsis in the
        // "54" row.
        if (items.get(position).get("flag").equals("1")) {
            view = inflater.inflate(itemLayout, null);
            holder.icon = (ImageView) view.findViewById(imageId);
            holder.nameView = (TextView) view.findViewById(textId);
            holder.newImage = (ImageView) view.findViewById(newImageId);
            holder.toggle = (ToggleButtonDepth) view.findViewById(toggleId);
            holder.ellipsis = (ImageView) view.findViewById(R.id.ellipsisView);
            holder.valueView = (TextView) view.findViewById(R.id.textView);
            holder.lossTipView = (TextView) view.findViewById(R.id.item_loss_tip);
            holder.hintView = (TextView) view.findViewById(R.id.text_hint);
            // Rows whose toggle carries the setting get the "_unclickable" selector variant. Theme
            // value 1, which is also the default when nothing is stored, picks the variant without
            // "_light". A hasToggle value other than "0" or "1" leaves both the background and the
            // toggle's visibility as the layout defines them.
            if (items.get(position).get("hasToggle").equals("1")) {
                LinearLayout llView = (LinearLayout) view.findViewById(R.id.item_root_ll);
                if (ThemePrefs.getIntValue("theme", 1) == 1) {
                    llView.setBackground(context.getDrawable(R.drawable.selector_list_item_common_unclickable));
                } else {
                    llView.setBackground(context.getDrawable(R.drawable.selector_list_item_common_light_unclickable));
                }
                holder.toggle.setVisibility(View.VISIBLE);
            } else if (items.get(position).get("hasToggle").equals("0")) {
                LinearLayout llView = (LinearLayout) view.findViewById(R.id.item_root_ll);
                if (ThemePrefs.getIntValue("theme", 1) == 1) {
                    llView.setBackground(context.getDrawable(R.drawable.selector_list_item_common));
                } else {
                    llView.setBackground(context.getDrawable(R.drawable.selector_list_item_common_light));

                }
                holder.toggle.setVisibility(View.GONE);
            }
        } else if (items.get(position).get("flag").equals("3")) {
            // Theme-switch rows always get the "_unclickable" background, chosen by the same theme
            // test.
            view = inflater.inflate(themeChangeLayout, null);
            holder.toggle = (ToggleButtonDepth) view.findViewById(toggleId);
            LinearLayout llView = (LinearLayout) view.findViewById(R.id.item_root_ll);
            if (ThemePrefs.getIntValue("theme", 1) == 1) {
                llView.setBackground(context.getDrawable(R.drawable.selector_list_item_common_unclickable));
            } else {
                llView.setBackground(context.getDrawable(R.drawable.selector_list_item_common_light_unclickable));
            }
		} else if (items.get(position).get("flag").equals("4")) {
            // Two-button rows keep an empty holder; getView finds the prompt and the buttons by id
            // each time it binds them.
            view = inflater.inflate(twoButtonsLayout, null);
		} else if (items.get(position).get("flag").equals("5")) {
           view = inflater.inflate(inputKeyboardLayout, null);
           holder.newImage = (ImageView) view.findViewById(newImageId);
           holder.inputView = (InputUseTextView) view.findViewById(R.id.draw_line_default_price);
           // The nameId tag lets code that holds only the input view, such as a caller of
           // getInputView, read which setting it belongs to. The view is made non-focusable here.
           holder.inputView.setTag(items.get(position).get("nameId"));
           holder.inputView.setFocusable(false);
           holder.nameView = (TextView) view.findViewById(R.id.name_text);
           holder.selectedInfoView = (TextView) view.findViewById(R.id.selected_type_hide_info);
        } else {
            // Flag "0", flag "2" and any unknown flag share the null layout, which holds only the
            // text view.
            view = inflater.inflate(nullItemLayout, null);
            holder.nameView = (TextView) view.findViewById(textId);
        }
        // getView compares this recorded flag with the next item's flag before reusing the view.
        // Flag "2" and unknown flags record their own value even though they share the null
        // layout, so they are not swapped with one another.
        holder.flag = items.get(position).get("flag");
        view.setTag(holder);
        return view;
    }

    @Override
    public int getCount() {
        // A null list counts as empty, so the ListView asks for no rows.
        return items == null ? 0 : items.size();
    }

    @Override
    public Object getItem(int position) {
        return items.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    /**
     * Replacing the icon map refreshes the list at once, unlike setFilter.
     */
    public void setImageResMap(HashMap<String, Integer> imageResMap) {
        this.imageResMap = imageResMap;
        notifyDataSetChanged();
    }

    Handler handler;

    public void setHandler(Handler handler) {
        this.handler = handler;
    }

    /**
     * Chooses a view, then binds it. With no convertView a row is always created. Flag "1" rows
     * are recreated on every call, so toggle widths, click modes and listeners set during binding
     * never carry over between settings. Flags "2" to "5" reuse convertView only when its holder
     * flag is identical; otherwise a new row is inflated. For example, a flag "3" position handed
     * a recycled flag "0" row gets a fresh theme-switch row. Binding then reads every value from
     * storage again, so the row reflects the stored settings rather than an earlier UI state.
     */
    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View newView = null;
        if (convertView == null) {
            newView = createView(position);
        } else {
            ViewHolder holder = (ViewHolder) convertView.getTag();
            if (items.get(position).get("flag").equals("1")) {
                newView = createView(position);
            } else if (items.get(position).get("flag").equals("2")) {
                if (!holder.flag.equals("2")) {
                    newView = createView(position);
                } else {
                    newView = convertView;
                }
            } else if (items.get(position).get("flag").equals("3")) {
                if (!holder.flag.equals("3")) {
                    newView = createView(position);
                } else {
                    newView = convertView;
                }
            } else if (items.get(position).get("flag").equals("4")) {
                if (!holder.flag.equals("4")) {
                    newView = createView(position);
                } else {
                    newView = convertView;
                }
           } else if (items.get(position).get("flag").equals("5")) {
               if (!holder.flag.equals("5")) {
                   newView = createView(position);
               } else {
                   newView = convertView;
               }
           } else {
				// Any flag other than 1 to 5 is handled like "0" here, which means it reuses only
				// a view created for flag "0". The colours below are applied to the holder of the
				// view picked for binding.
				if (!holder.flag.equals("0")) {
					newView = createView(position);
				} else {
					newView = convertView;
				}
				holder = (ViewHolder) newView.getTag();
                if (ThemePrefs.getIntValue("theme", 1) == 1) {
                    holder.nameView.setBackgroundResource(R.color.color_dark_303030);
                    app.draw.util.common.AppUtils.setTextColorFromContext(context, R.color.color_dark_b4b4b4, holder.nameView);
                } else {
                    holder.nameView.setBackgroundResource(R.color.color_white_dcdcdc);
                    app.draw.util.common.AppUtils.setTextColorFromContext(context, R.color.color_dark_414141, holder.nameView);
                }
            }
        }
        // From here the holder belongs to the chosen view, recycled or new, and binding branches
        // on the item's flag a second time.
        ViewHolder holder = (ViewHolder) newView.getTag();
        if (items.get(position).get("flag").equals("1")) {
            // The icon is hidden only when the whole map is null. Because flag "1" rows are always
            // fresh, a nameId missing from the map shows whatever image the layout defines.
            if (imageResMap == null) {
                holder.icon.setVisibility(View.GONE);
            } else {
                Integer res = imageResMap.get(items.get(position).get("nameId"));
                if (res != null)
                    holder.icon.setImageResource(res);
            }
            // Toggle rows are bound in order: labels, then width overrides for some nameIds, then
            // the checked state from storage, and last the change listener.
            if (items.get(position).get("hasToggle").equals("1")) {
                holder.toggle.setVisibility(View.VISIBLE);

                if (items.get(position).get("flag").equals("1")) {
                    holder.ellipsis.setVisibility(View.GONE);
                    holder.valueView.setVisibility(View.GONE);
                }
                // Open/close labels are the default. Each matching nameId below replaces them, and
                // rows with no match keep them.
                holder.toggle.setLabels(resources.getStringArray(R.array.toggleOpenClose));
                if (items.get(position).get("nameId").equals("chartHourNum")) {
                    holder.toggle.setLabels(resources.getStringArray(R.array.toggle45));
                } else if (items.get(position).get("nameId").equals("chartKlineTradeOrNature"))
                    holder.toggle.setLabels(resources.getStringArray(R.array.toggleTradeOrNature));
                else if (items.get(position).get("nameId").equals("takeOrderStyle"))
                    holder.toggle.setLabels(resources.getStringArray(R.array.toggleHorizontalVertical));
                else if (items.get(position).get("nameId").equals("chartLandscape"))
                    holder.toggle.setLabels(resources.getStringArray(R.array.quanPing));
                else if (items.get(position).get("nameId").equals("neipan_isSettleOrClose"))
                    holder.toggle.setLabels(resources.getStringArray(R.array.toggleSettleOrCloseOrOpen));
                else if (items.get(position).get("nameId").equals("waipan_isSettleOrClose"))
                    holder.toggle.setLabels(resources.getStringArray(R.array.toggleSettleOrCloseOrOpen));
                else if (items.get(position).get("nameId").equals("shares_isSettleOrClose"))
                    holder.toggle.setLabels(resources.getStringArray(R.array.toggleSettleOrCloseOrOpen));
                else if (items.get(position).get("nameId").equals("spot_isSettleOrClose"))
                    holder.toggle.setLabels(resources.getStringArray(R.array.toggleSettleOrCloseOrOpen));
                else if (items.get(position).get("nameId").equals("other_isSettleOrClose"))
                    holder.toggle.setLabels(resources.getStringArray(R.array.toggleSettleOrCloseOrOpen));
                else if (items.get(position).get("nameId").equals("pf_isSettleOrClose"))
                    holder.toggle.setLabels(resources.getStringArray(R.array.toggleSettleOrCloseOrOpen));
                else if (items.get(position).get("nameId").equals("neipan_isSettleOrClose_chart"))
                    holder.toggle.setLabels(resources.getStringArray(R.array.toggleSettleOrCloseOrOpen));
                else if (items.get(position).get("nameId").equals("waipan_isSettleOrClose_chart"))
                    holder.toggle.setLabels(resources.getStringArray(R.array.toggleSettleOrCloseOrOpen));
                else if (items.get(position).get("nameId").equals("shares_isSettleOrClose_chart"))
                    holder.toggle.setLabels(resources.getStringArray(R.array.toggleSettleOrCloseOrOpen));
                else if (items.get(position).get("nameId").equals("spot_isSettleOrClose_chart"))
                    holder.toggle.setLabels(resources.getStringArray(R.array.toggleSettleOrCloseOrOpen));
                else if (items.get(position).get("nameId").equals("other_isSettleOrClose_chart"))
                    holder.toggle.setLabels(resources.getStringArray(R.array.toggleSettleOrCloseOrOpen));
                else if (items.get(position).get("nameId").equals("pf_isSettleOrClose_chart"))
                    holder.toggle.setLabels(resources.getStringArray(R.array.toggleSettleOrCloseOrOpen));
                else if (items.get(position).get("nameId").equals("newsTheme"))
                    holder.toggle.setLabels(resources.getStringArray(R.array.themeType));
                else if (items.get(position).get("nameId").equals("upLineStyle") || items.get(position).get("nameId").equals(
                        "downLineStyle"))
                    holder.toggle.setLabels(resources.getStringArray(R.array.lendLightThemeType));
                else if (items.get(position).get("nameId").equals("isFixedBottom"))
                    holder.toggle.setLabels(resources.getStringArray(R.array.toggleYesNo));
                else if (items.get(position).get("nameId").equals("clickCycleBtn")) {
                    holder.toggle.setLabels(resources.getStringArray(R.array.toggleClickCycle));
                } else if (items.get(position).get("nameId").equals("cycleLocation")) {
                    holder.toggle.setLabels(resources.getStringArray(R.array.toggleCycleLocation));
                } else if (items.get(position).get("nameId").equals("kLineChangeTime")) {
                    holder.toggle.setLabels(resources.getStringArray(R.array.toggleOpenClose));
                } else if (items.get(position).get("nameId").equals("pfTradeSettingExtension")) {
                    holder.toggle.setLabels(resources.getStringArray(R.array.toggle_pfExtension));
                    // Wider label sets get an explicit pixel size from dip2px. This needs the
                    // toggle's parent to be a FrameLayout, because FrameLayout.LayoutParams are
                    // set with right and vertical-centre gravity. The same pattern recurs below
                    // with widths of 120, 170 and 140 dp.
                    FrameLayout.LayoutParams toggleParams = new FrameLayout.LayoutParams(AppUtils.dip2px(context, 140.0f), AppUtils
                            .dip2px(context, 30.0f));
                    toggleParams.gravity = Gravity.CENTER_VERTICAL | Gravity.RIGHT;
                    holder.toggle.setLayoutParams(toggleParams);
                } else if (items.get(position).get("nameId").equals("pfTradeSettingOrderAccount")) {
                    holder.toggle.setLabels(resources.getStringArray(R.array.toggle_pfDefaultOrderAccount));
                    FrameLayout.LayoutParams toggleParams = new FrameLayout.LayoutParams(AppUtils.dip2px(context, 120.0f), AppUtils
                            .dip2px(context, 30.0f));
                    toggleParams.gravity = Gravity.CENTER_VERTICAL | Gravity.RIGHT;
                    holder.toggle.setLayoutParams(toggleParams);
                } else if (items.get(position).get("nameId").equals("termOfValidity")) {
                    holder.toggle.setLabels(resources.getStringArray(R.array.toggle_validDate));
                    FrameLayout.LayoutParams toggleParams = new FrameLayout.LayoutParams(AppUtils.dip2px(context, 170.0f), AppUtils
                            .dip2px(context, 30.0f));
                    toggleParams.gravity = Gravity.CENTER_VERTICAL | Gravity.RIGHT;
                    holder.toggle.setLayoutParams(toggleParams);
                } else if (items.get(position).get("nameId").equals("fingerprintLoginTurn")){
                    // Four outcomes follow from the stored fingerprintLoginKey and
                    // checkFingerprintAvailable(false, false). Key on and available: custom click
                    // mode with ConfigSettingClickListener. Key on and not available: normal mode.
                    // Key off and not available: custom click mode with
                    // FingerprintToggleClickListener. Key off and available: normal mode plus the
                    // one-time fingerprintFlag flip if agreeFingerprintDisclaimer is stored;
                    // otherwise custom click mode with FingerprintDisclaimerClickListener. For
                    // this row the context must be a ConfigSettingActivity, or the cast throws.
                    holder.toggle.setLabels(resources.getStringArray(R.array.toggleOpenClose));
                    if (AppUtils.getBoolean("fingerprintLoginKey", false)) {
                        if (((ConfigSettingActivity) context).checkFingerprintAvailable(false, false)) {
                            holder.toggle.setCustomClickMode(true);
                            holder.toggle.setOnToggleClickListener(new ConfigSettingClickListener(this));
                        } else {
                            holder.toggle.setCustomClickMode(false);
                        }
                      }
                     else {
                    if (!((ConfigSettingActivity) context).checkFingerprintAvailable(false, false)) {
                        holder.toggle.setCustomClickMode(true);
                        holder.toggle.setOnToggleClickListener(new FingerprintToggleClickListener(this));
                    } else if (AppUtils.getBoolean("agreeFingerprintDisclaimer", false)) {
                        holder.toggle.setCustomClickMode(false);
                        if (fingerprintFlag) {
                            if (!holder.toggle.isChecked()) {
                                fingerprintFlag = false;
                                holder.toggle.toggle();
                            }
                        }
                    } else {
                        holder.toggle.setCustomClickMode(true);
                        holder.toggle.setOnToggleClickListener(new FingerprintDisclaimerClickListener(this));
                    }
                    }
                }else if(items.get(position).get("nameId").equals("hide_draw_line_analysis") || items.get(position).get("nameId").equals("hide_draw_line_order")
                        || items.get(position).get("nameId").equals("hide_stop_loss_line") || items.get(position).get("nameId").equals("hide_hand_line")
                        || items.get(position).get("nameId").equals("hide_hang_line") || items.get(position).get("nameId").equals("hide_warning_line")
                        || items.get(position).get("nameId").equals("chartShowPosition") || items.get(position).get("nameId").equals("chartShowHangLine")
                        || items.get(position).get("nameId").equals("chartShowWinLostLine") || items.get(position).get("nameId").equals("chartShowDrawLineAnalysis")
                        || items.get(position).get("nameId").equals("chartShowDrawLineOrder") || items.get(position).get("nameId").equals("chartShowWarningLine")) {
                    holder.toggle.setLabels(resources.getStringArray(R.array.toggleShowHide));
                } else if (items.get(position).get("nameId").equals("themeFollowUser")) {
                    holder.toggle.setLabels(resources.getStringArray(R.array.themeChangeType));
                    FrameLayout.LayoutParams toggleParams = new FrameLayout.LayoutParams(AppUtils.dip2px(context, 170.0f), AppUtils
                            .dip2px(context, 30.0f));
                    toggleParams.gravity = Gravity.CENTER_VERTICAL | Gravity.RIGHT;
                    holder.toggle.setLayoutParams(toggleParams);
                } else if (items.get(position).get("nameId").equals("mainTheme")) {
                    holder.toggle.setLabels(resources.getStringArray(R.array.themeType));
                } else if (items.get(position).get("nameId").equals("clickPositionHands")) {
                    holder.toggle.setLabels(resources.getStringArray(R.array.clickPositionHands));
                    FrameLayout.LayoutParams toggleParams = new FrameLayout.LayoutParams(AppUtils.dip2px(context, 140.0f), AppUtils
                            .dip2px(context, 30.0f));
                    toggleParams.gravity = Gravity.CENTER_VERTICAL | Gravity.RIGHT;
                    holder.toggle.setLayoutParams(toggleParams);
                } else if(items.get(position).get("nameId").equals("dealSummarizing")){
                    holder.toggle.setLabels(resources.getStringArray(R.array.sumDealType));
                }

                // saveKey names the preference that holds the toggle's state. The chain below
                // chooses how that preference is read and how the stored value maps to checked;
                // any key no branch matches is read as a boolean with default false.
                final String saveKey = items.get(position).get("saveKey");
                // Stored as an int in which 0 means checked. The default 1 and any other value
                // leave the toggle unchecked.
                if (saveKey.equals("takeOrderType")) {
                    if (AppUtils.getInt(saveKey, 1) == 0) {
                        holder.toggle.setChecked(true);
                    } else {
                        holder.toggle.setChecked(false);
                    }
                } else if (saveKey.equals("newsThemeKey")) {
                    if (ThemePrefs.getCurrentThemeValue(saveKey).equals("0")) {
                        holder.toggle.setChecked(false);
                    } else {
                        holder.toggle.setChecked(true);
                    }
                } else if (saveKey.equals("upLineStyleKey") || saveKey.equals("downLineStyleKey")) {
                    if (ThemePrefs.getThemeValue(saveKey, AppearanceSettingActivity.themeIndex).equals("0")) {
                        holder.toggle.setChecked(false);
                    } else {
                        holder.toggle.setChecked(true);
                    }
                } else if (saveKey.equals("themeFollowUserKey")) {
                    if (AppUtils.getBoolean("themeFollowUserKey", false)) {
                        holder.toggle.setChecked(false);
                    } else {
                        holder.toggle.setChecked(true);
                    }
                } else if (saveKey.equals("mainThemeKey")) {
                    // Checked follows theme value 1, the same test createView uses to pick
                    // backgrounds.
                    if (ThemePrefs.getIntValue("theme", 1) == 1) {
                        holder.toggle.setChecked(true);
                    } else {
                        holder.toggle.setChecked(false);
                    }
                } else if (saveKey.equals("condiAutoDelKey")) {
                    if (AppUtils.getInt("condiAutoDelKey", 0) == 1) {
                        holder.toggle.setChecked(true);
                    } else {
                        holder.toggle.setChecked(false);
                    }
                } else if (items.get(position).get("nameId").equals("pushTuiSong")) {
                    // This branch tests nameId although the rest of the chain tests saveKey. The
                    // hint's current text is rebuilt by DialogUtil.buildSingleLink with
                    // OpenAccountRiskClickListener and the push_unset string. LinkMovementMethod
                    // is needed for a clickable span in a TextView to receive taps.
                    SpannableString ss = DialogUtil.buildSingleLink(holder.hintView.getText().toString(),
                            new OpenAccountRiskClickListener(this),
                            MyApplication.getAppContext().getString(R.string.push_unset));
                    holder.hintView.setText(ss);
                    holder.hintView.setMovementMethod(LinkMovementMethod.getInstance());

                    // Without push support, the toggle gets custom click mode, style one and
                    // UnsupportedPushClickListener, and the hint is hidden. The checked state is
                    // not set in that case, so it stays at the layout's initial value. With
                    // support, the checked state comes from key_detection_new (default false) and
                    // the hint is shown either way.
                    if(!PushConfig.checkPushSupport()) {
                        holder.toggle.setCustomClickMode(true);
                        holder.toggle.setStyleOne(true);
                        holder.hintView.setVisibility(View.GONE);
                        holder.toggle.setOnToggleClickListener(new UnsupportedPushClickListener(this));
                    } else {
                        if (AppUtils.getBoolean("key_detection_new", false)) {
                            holder.toggle.setChecked(true);
                            holder.hintView.setVisibility(View.VISIBLE);
                        } else {
                            holder.toggle.setChecked(false);
                            holder.hintView.setVisibility(View.VISIBLE);
                        }
                    }

                } else if (saveKey.equalsIgnoreCase("hide_draw_line_analysis_key") || saveKey.equalsIgnoreCase("hide_draw_line_order_key")
                    || saveKey.equalsIgnoreCase("hide_stop_loss_line_key") || saveKey.equalsIgnoreCase("hide_hand_line_key")
                    || saveKey.equalsIgnoreCase("hide_hang_line_key") || saveKey.equalsIgnoreCase("hide_warning_line_key")) {
                    // These keys are compared ignoring case, and an unset key shows as checked.
                    holder.toggle.setChecked(AppUtils.getBoolean(saveKey, true));
                } else if (saveKey.equals("isActiveCycleOpen")) {
                    // Inverted like themeFollowUserKey, so the stored default false shows checked.
                    // When clickCycleBtnKey is off, the name and toggle text are dimmed (646363
                    // under theme 1, bebebe otherwise) and the toggle is switched to custom click
                    // mode.
                    holder.toggle.setChecked(!AppUtils.getBoolean(saveKey, false));
                    if(!AppUtils.getBoolean("clickCycleBtnKey", false)) {
                        holder.toggle.setCustomClickMode(true);
                        if (ThemePrefs.getIntValue("theme", 1) == 1) {
                            app.draw.util.common.AppUtils.setTextColorFromActivity(activity, R.color.color_dark_646363, holder.nameView);
                            holder.toggle.setTextColors(new int[]{activity.getResources().getColor(R.color.color_dark_646363),
                                    activity.getResources().getColor(R.color.color_dark_646363)});
                        } else {
                            app.draw.util.common.AppUtils.setTextColorFromActivity(activity, R.color.color_dark_bebebe, holder.nameView);
                            holder.toggle.setTextColors(new int[]{activity.getResources().getColor(R.color.color_dark_bebebe),
                                    activity.getResources().getColor(R.color.color_dark_bebebe)});
                        }
                    }
                } else if (saveKey.equals("isCycleLocatedTop")) {
                    // This row's own value defaults to true. It is dimmed in either of two cases:
                    // the cycle button key is off, or isActiveCycleOpen is stored true, which is
                    // when that row's toggle shows unchecked.
                    holder.toggle.setChecked(AppUtils.getBoolean(saveKey, true));
                    if(!AppUtils.getBoolean("clickCycleBtnKey", false) || AppUtils.getBoolean("isActiveCycleOpen", false)) {
                        holder.toggle.setCustomClickMode(true);
                        if (ThemePrefs.getIntValue("theme", 1) == 1) {
                            app.draw.util.common.AppUtils.setTextColorFromActivity(activity, R.color.color_dark_646363, holder.nameView);
                            holder.toggle.setTextColors(new int[]{activity.getResources().getColor(R.color.color_dark_646363),
                                    activity.getResources().getColor(R.color.color_dark_646363)});
                        } else {
                            app.draw.util.common.AppUtils.setTextColorFromActivity(activity, R.color.color_dark_bebebe, holder.nameView);
                            holder.toggle.setTextColors(new int[]{activity.getResources().getColor(R.color.color_dark_bebebe),
                                    activity.getResources().getColor(R.color.color_dark_bebebe)});
                        }
                    }
                } else if (saveKey.equals("tishi") || saveKey.equals("huibaotishi") || saveKey.equals(
                        "openChartScreenLandscape") || saveKey.equals(
                        "isShowFutu") || saveKey.equals("condiTouch") || saveKey.equals("positionQuick") || saveKey.equals(
                        "backNewsWarn") || saveKey.equals("showNewsComment") || saveKey.equals("tradeOrNature")
                        || saveKey.equals("chartShowPositionKey") || saveKey.equals("chartShowHangLineKey")
                        || saveKey.equals("chartShowDrawLineAnalysisKey") || saveKey.equals("chartShowDrawLineOrderKey")
                        || saveKey.equals("chartShowWinLostLineKeyNew") || saveKey.equals("chartShowWarningLineKey")
                        || saveKey.equals("portraitDragKlineKey")||saveKey.equalsIgnoreCase("redEnvelopeKey")
                        || saveKey.equals("clickCycleBtnKey")) {
                    // Every key in this group is read as a boolean that defaults to true, so an
                    // unset key shows checked.
                    holder.toggle.setChecked(AppUtils.getBoolean(saveKey, true));
                    if (saveKey.equals("addPositionToZiXuan")) {
                        holder.toggle.setChecked(AppUtils.getBoolean(saveKey, false));
                    } else if(saveKey.equals("clickCycleBtnKey")) {
                        // Here the width comes straight from the cached display density and is
                        // truncated by the int cast. At density 2.75 the toggle becomes 412 by 82
                        // pixels, since 412.5 and 82.5 are rounded down.
                        FrameLayout.LayoutParams toggleParams = new FrameLayout.LayoutParams((int)(DeviceInfo2.getCachedDisplayMetrics().density*150),(int)(DeviceInfo2.getCachedDisplayMetrics().density*30));
                        toggleParams.gravity = Gravity.CENTER_VERTICAL | Gravity.RIGHT;
                        holder.toggle.setLayoutParams(toggleParams);
                    }
                } else if (saveKey.equals("neipan_isSettleOrCloseOrOpenKey") || saveKey.equals(
                        "waipan_isSettleOrCloseOrOpenKey") || saveKey.equals("shares_isSettleOrCloseOrOpenKey")
                        || saveKey.equals("spot_isSettleOrCloseOrOpenKey") || saveKey.equals(
                        "other_isSettleOrCloseOrOpenKey") || saveKey.equals("pf_isSettleOrCloseOrOpenKey")
                        || saveKey.equals("neipan_isSettleOrCloseOrOpenKey_chart") || saveKey.equals(
                        "waipan_isSettleOrCloseOrOpenKey_chart") || saveKey.equals("shares_isSettleOrCloseOrOpenKey_chart")
                        || saveKey.equals("spot_isSettleOrCloseOrOpenKey_chart") || saveKey.equals(
                        "other_isSettleOrCloseOrOpenKey_chart") || saveKey.equals("pf_isSettleOrCloseOrOpenKey_chart")) {
                    ((ToggleButtonThreeDepth) holder.toggle).setSelectedPosition(AppUtils.getInt(saveKey, 1));
                    // The cast above needs the toggle in itemLayout to be a ToggleButtonThreeDepth
                    // for these keys, or it throws; the position is the stored int, default 1. For
                    // the shares and pf keys the selected colour is set to 1 and the int is read
                    // again with default 0, with a stored 1 becoming position 0. So stored 2 gives
                    // 2, stored 1 gives 0, and nothing stored gives 0.
                    if (saveKey.equals("shares_isSettleOrCloseOrOpenKey") || saveKey.equals("shares_isSettleOrCloseOrOpenKey_chart")) {
                        ((ToggleButtonThreeDepth) holder.toggle).updateSelectedColor(1);
                        int temp = AppUtils.getInt(saveKey, 0);
                        if (AppUtils.getInt(saveKey, 0) == 1)
                            temp = 0;
                        ((ToggleButtonThreeDepth) holder.toggle).setSelectedPosition(temp);

                    }
                    if (saveKey.equals("pf_isSettleOrCloseOrOpenKey") || saveKey.equals("pf_isSettleOrCloseOrOpenKey_chart")) {
                        ((ToggleButtonThreeDepth) holder.toggle).updateSelectedColor(1);
                        int temp = AppUtils.getInt(saveKey, 0);
                        if (AppUtils.getInt(saveKey, 0) == 1)
                            temp = 0;
                        ((ToggleButtonThreeDepth) holder.toggle).setSelectedPosition(temp);

                    }
                } else if ((saveKey.equals("autoDLLoss") || saveKey.equals("autoLoss"))
                        && AppUtils.getBoolean(saveKey, false) && miniGuidePending) {
                    // This branch matches only while its key is stored true and the latch is still
                    // set. Once miniGuidePending is cleared, or when the key is false, the key
                    // falls through to the generic boolean read at the end with the same default,
                    // so the checked state is the same either way. The guide is requested only
                    // when the activity is a ConfigSetLossAndProfitActivity, but the latch is
                    // cleared regardless.
                    if(activity instanceof  ConfigSetLossAndProfitActivity) {
                        ((ConfigSetLossAndProfitActivity)activity).showMiniGuide();
                    }
                    miniGuidePending = false;
                    holder.toggle.setChecked(AppUtils.getBoolean(saveKey, false));
                } else if (saveKey.equals("conditionPushStatus")) {
                    // Read from ServerIpSelector.historyPrefs instead of AppUtils. The toggle is
                    // checked unless the stored string is exactly "close", and the default "open"
                    // shows checked.
                    holder.toggle.setChecked(!"close".equals(ServerIpSelector.historyPrefs.getString(saveKey, "open")));
                } else {
                    holder.toggle.setChecked(AppUtils.getBoolean(saveKey, false));
                }

                // The listener is attached only after the checked state is restored, so the
                // restoring calls above run before it is in place. It receives both saveKey and
                // nameId.
                SettingChangeListener toggleListener = new SettingChangeListener(this, saveKey, items.get(position).get(
                        "nameId"));
                holder.toggle.setSwitchListener(toggleListener);

            } else {
                // Rows without a toggle show either a value text or an ellipsis icon. The nameId
                // chain below decides which, and any unmatched id falls to the final branch, which
                // shows the ellipsis.
                holder.toggle.setVisibility(View.GONE);

                if (items.get(position).get("nameId").equals("fanshouOrderType")) {
                    holder.ellipsis.setVisibility(View.GONE);
                    holder.valueView.setVisibility(View.VISIBLE);
                    holder.lossTipView.setVisibility(View.GONE);
                    // Price-type codes 0, 1, 3, 4 and 6 map to string resources, and code 4 also
                    // reveals the loss tip with limitMovePrice. A code with no case, such as 2 or
                    // 5, leaves the value text empty.
                    String orderString = "";
                    int priceType = AppUtils.getInt("fanshouDefultPriceType", 1);
                    switch (priceType) {
                        case 0:
                            orderString = MyApplication.getAppContext().getString(R.string.lineUpPrice);
                            break;
                        case 1:
                            orderString = MyApplication.getAppContext().getString(R.string.adversaryPrice);
                            break;
                        case 3:
                            orderString = MyApplication.getAppContext().getString(R.string.superPrice);
                            break;
                        case 4:
                            orderString = MyApplication.getAppContext().getString(R.string.marketPrice);
                            holder.lossTipView.setVisibility(View.VISIBLE);
                            app.draw.util.common.AppUtils.setTextFromRes(R.string.limitMovePrice, holder.lossTipView);
                            break;
                        case 6:
                            orderString = MyApplication.getAppContext().getString(R.string.newPrice);
                            break;
                    }
                    holder.valueView.setText(orderString);
                } else if (items.get(position).get("nameId").equals("optioncombsplit")) {
                    // When fix login is disabled, the name is dimmed with the theme's muted
                    // colour; nothing else on the row changes here.
                    if (!TradeUtils.isFixLoginEnabled()) {
                        if (ThemePrefs.getIntValue("theme", 1) == 1) {
                            app.draw.util.common.AppUtils.setTextColorFromActivity(activity, R.color.color_dark_646363, holder.nameView);
                        } else {
                            app.draw.util.common.AppUtils.setTextColorFromActivity(activity, R.color.color_dark_bebebe, holder.nameView);
                        }
                    }
                } else if (items.get(position).get("nameId").equals("31")) {
                    if (!TradeUtils.isTradeEnabled()) {
                        if (ThemePrefs.getIntValue("theme", 1) == 1) {
                            app.draw.util.common.AppUtils.setTextColorFromActivity(activity, R.color.color_dark_646363, holder.nameView);
                        } else {
                            app.draw.util.common.AppUtils.setTextColorFromActivity(activity, R.color.color_dark_bebebe, holder.nameView);
                        }
                    }
                } else if (items.get(position).get("nameId").equals("54")) {

                    // This is the only row that null-checks the ellipsis. In landscape the
                    // ellipsis is shown; otherwise the name is dimmed and the ellipsis hidden.
                    if (AppConstants.isLandscape) {
                        if (holder.ellipsis != null) {
                            holder.ellipsis.setVisibility(View.VISIBLE);
                        }
                    } else {
                        if (ThemePrefs.getIntValue("theme", 1) == 1) {
                            app.draw.util.common.AppUtils.setTextColorFromActivity(activity, R.color.color_dark_646363, holder.nameView);
                        } else {
                            app.draw.util.common.AppUtils.setTextColorFromActivity(activity, R.color.color_dark_bebebe, holder.nameView);
                        }
                        if (holder.ellipsis != null) {
                            holder.ellipsis.setVisibility(View.GONE);
                        }
                    }

                } else if (items.get(position).get("nameId").equals("drawLinePrice")) {
                    holder.ellipsis.setVisibility(View.GONE);
                    holder.valueView.setVisibility(View.VISIBLE);
                    holder.lossTipView.setVisibility(View.GONE);
                    String orderString = "";
                    // The default 7 shares its case with default, so any unlisted code, for
                    // example 2, also shows drawLinePrice. Only code 4 reveals the loss tip.
                    int priceType = AppUtils.getInt("drawLinePriceSet", 7);
                    switch (priceType) {
                        case 1:
                            orderString = MyApplication.getAppContext().getString(R.string.adversaryPrice);
                            break;
                        case 3:
                            orderString = MyApplication.getAppContext().getString(R.string.superPrice);
                            break;
                        case 4:
                            orderString = MyApplication.getAppContext().getString(R.string.marketPrice);
                            holder.lossTipView.setVisibility(View.VISIBLE);
                            app.draw.util.common.AppUtils.setTextFromRes(R.string.limitMovePrice, holder.lossTipView);
                            break;
                        case 7:
                        default:
                            orderString = MyApplication.getAppContext().getString(R.string.drawLinePrice);
                            break;
                    }
                    holder.valueView.setText(orderString);
                } else if (items.get(position).get("nameId").equals("lossOrderPriceSet")) {
                    holder.ellipsis.setVisibility(View.GONE);
                    holder.valueView.setVisibility(View.VISIBLE);
                    holder.lossTipView.setVisibility(View.GONE);
                    String orderString = "";
                    // In this mapping and in winOrderPrice, market price is code 2, not 4 as in
                    // the fanshou and clear-positions rows. The default 3 shows newPrice.
                    int priceType = AppUtils.getInt("lossOrderPrice", 3);
                    switch (priceType) {
                        case 0:
                            orderString = MyApplication.getAppContext().getString(R.string.lineUpPrice);
                            break;
                        case 1:
                            orderString = MyApplication.getAppContext().getString(R.string.adversaryPrice);
                            break;
                        case 2:
                            orderString = MyApplication.getAppContext().getString(R.string.marketPrice);
                            holder.lossTipView.setVisibility(View.VISIBLE);
                            app.draw.util.common.AppUtils.setTextFromRes(R.string.limitMovePrice, holder.lossTipView);
                            break;
                        case 3:
                            orderString = MyApplication.getAppContext().getString(R.string.newPrice);
                            break;
                        case 4:
                            orderString = MyApplication.getAppContext().getString(R.string.superPrice);
                            break;
                    }
                    holder.valueView.setText(orderString);

                } else if (items.get(position).get("nameId").equals("winOrderPriceSet")) {
                    holder.ellipsis.setVisibility(View.GONE);
                    holder.valueView.setVisibility(View.VISIBLE);
                    holder.lossTipView.setVisibility(View.GONE);
                    String orderString = "";
                    int priceType = AppUtils.getInt("winOrderPrice", 3);
                    switch (priceType) {
                        case 0:
                            orderString = MyApplication.getAppContext().getString(R.string.lineUpPrice);
                            break;
                        case 1:
                            orderString = MyApplication.getAppContext().getString(R.string.adversaryPrice);
                            break;
                        case 2:
                            orderString = MyApplication.getAppContext().getString(R.string.marketPrice);
                            holder.lossTipView.setVisibility(View.VISIBLE);
                            app.draw.util.common.AppUtils.setTextFromRes(R.string.limitMovePrice, holder.lossTipView);
                            break;
                        case 3:
                            orderString = MyApplication.getAppContext().getString(R.string.newPrice);
                            break;
                        case 4:
                            orderString = MyApplication.getAppContext().getString(R.string.superPrice);
                            break;
                    }
                    holder.valueView.setText(orderString);

                } else if (items.get(position).get("nameId").equals("hsiMarketValueReplace")) {
                    holder.ellipsis.setVisibility(View.GONE);
                    holder.valueView.setVisibility(View.VISIBLE);

                    String orderString = "";
                    // Only codes 1 and 3 have text here. lossTipView is not touched, so it keeps
                    // the layout's initial visibility.
                    int priceType = AppUtils.getInt("hsiMarketValueReplaceKey", 1);
                    switch (priceType) {
                        case 1:
                            orderString = MyApplication.getAppContext().getString(R.string.adversaryPrice);
                            break;
                        case 3:
                            orderString = MyApplication.getAppContext().getString(R.string.superPrice);
                            break;
                    }
                    holder.valueView.setText(orderString);

                } else if (items.get(position).get("nameId").equals("insideMarketReplace")) {
                    holder.ellipsis.setVisibility(View.GONE);
                    holder.valueView.setVisibility(View.VISIBLE);

                    String orderString = "";
                    int priceType = AppUtils.getInt("insideMarketReplaceKey", 1);
                    switch (priceType) {
                        case 1:
                            orderString = MyApplication.getAppContext().getString(R.string.adversaryPrice);
                            break;
                        case 3:
                            orderString = MyApplication.getAppContext().getString(R.string.superPrice);
                            break;
                    }
                    holder.valueView.setText(orderString);

                } else if (items.get(position).get("nameId").equals("clearPositionsOrderType")) {
                    holder.ellipsis.setVisibility(View.GONE);
                    holder.valueView.setVisibility(View.VISIBLE);
                    holder.lossTipView.setVisibility(View.GONE);
                    String orderString = "";
                    int priceType = AppUtils.getInt("clearPositionsDefaultPriceType", 1);
                    switch (priceType) {
                        case 1:
                            orderString = MyApplication.getAppContext().getString(R.string.adversaryPrice);
                            break;
                        case 3:
                            orderString = MyApplication.getAppContext().getString(R.string.superPrice);
                            break;
                        case 4:
                            orderString = MyApplication.getAppContext().getString(R.string.marketPrice);
                            holder.lossTipView.setVisibility(View.VISIBLE);
                            app.draw.util.common.AppUtils.setTextFromRes(R.string.limitMovePrice, holder.lossTipView);
                            break;
                    }
                    holder.valueView.setText(orderString);

                } else if (items.get(position).get("nameId").equals("lossStrategySet")) {
                    holder.ellipsis.setVisibility(View.GONE);
                    holder.valueView.setVisibility(View.VISIBLE);
                    String orderString = "";
                    // Strategy codes 0 to 5 each map to one resource, and the default 0 shows
                    // limitStopLoss_limitStopGain. A code outside 0 to 5 leaves the value empty.
                    int priceType = AppUtils.getInt("lossStrategy", 0);
                    switch (priceType) {
                        case 0:
                            orderString = MyApplication.getAppContext().getString(
                                    R.string.limitStopLoss_limitStopGain);
                            break;
                        case 1:
                            orderString = MyApplication.getAppContext().getString(R.string.limitStopLoss_breakEven);
                            break;
                        case 2:
                            orderString = MyApplication.getAppContext().getString(R.string.dynamicTracing_breakEven);
                            break;
                        case 3:
                            orderString = MyApplication.getAppContext().getString(R.string.dynamicTracing);
                            break;
                        case 4:
                            orderString = MyApplication.getAppContext().getString(R.string.limitStopLoss);
                            break;
                        case 5:
                            orderString = MyApplication.getAppContext().getString(R.string.limitStopGain);
                            break;
                    }
                    holder.valueView.setText(orderString);
                } else if (items.get(position).get("nameId").equals("klineHighLow")) {
                    holder.ellipsis.setVisibility(View.GONE);
                    holder.valueView.setVisibility(View.VISIBLE);
                    // When enabled, the text is AppConstants.highLowPercent followed by "%", built
                    // with a new StringBuilder; otherwise it is the lossDialogBtnClose string.
                    if (AppUtils.getBoolean("klineHighLowKey", true)) {
                        app.draw.util.common.AppUtils.setTextAppendTwo(new StringBuilder(), AppConstants.highLowPercent, "%", holder.valueView);
                    } else {
                        app.draw.util.common.AppUtils.setTextFromRes(R.string.lossDialogBtnClose, holder.valueView);
                    }

                } else if (items.get(position).get("nameId").equals("stopLossStrategy")) {
                    holder.ellipsis.setVisibility(View.GONE);
                    holder.valueView.setVisibility(View.VISIBLE);
                    // Stored codes 1, 4, 5 and 6 map to array indices 0, 1, 2 and 3, and an
                    // unknown code keeps index 0. The array resource needs at least one entry for
                    // the initial read and four for code 6.
                    int priceType = AppUtils.getInt("stopLossStrategyKey", 1);
                    String[] stopLossArray = app.draw.util.common.AppUtils.getStringArrayRes(R.array.openAutoStoplossStrategyType);
                    String orderString = stopLossArray[0];
                    switch (priceType) {
                        case 1:
                            orderString = stopLossArray[0];
                            break;
                        case 4:
                            orderString = stopLossArray[1];
                            break;
                        case 5:
                            orderString = stopLossArray[2];
                            break;
                        case 6:
                            orderString = stopLossArray[3];
                            break;
                    }
                    holder.valueView.setText(orderString);
                } else if (items.get(position).get("nameId").equals("basePriceStrategy")) {
                    holder.ellipsis.setVisibility(View.GONE);
                    holder.valueView.setVisibility(View.VISIBLE);
                    // Codes 0 and 1 pick array entries 0 and 1; any other code keeps entry 0.
                    int priceType = AppUtils.getInt("basePriceStrategyKey", 0);
                    String[] stopLossArray = app.draw.util.common.AppUtils.getStringArrayRes(R.array.openAutoStoplossBasePriceType);
                    String orderString = stopLossArray[0];
                    switch (priceType) {
                        case 0:
                            orderString = stopLossArray[0];
                            break;
                        case 1:
                            orderString = stopLossArray[1];
                            break;
                    }
                    holder.valueView.setText(orderString);
                } else if (items.get(position).get("nameId").equals("chartZhouQiSet")) {
                    holder.ellipsis.setVisibility(View.VISIBLE);
                    holder.valueView.setVisibility(View.GONE);
                } else if (items.get(position).get("nameId").equals("upperPriceRelativeSetting")) {
                    holder.ellipsis.setVisibility(View.GONE);
                    holder.valueView.setVisibility(View.VISIBLE);
                    String orderString = "对手价";
                    // Uses hard-coded literals rather than resources. The initial literal covers
                    // the default 2 and any other code; only codes 3 and 1 replace it.
                    int priceType = AppUtils.getInt("upperPriceBaseKey", 2);
                    switch (priceType) {
                        case 3:
                            orderString = "最新价";
                            break;
                        case 1:
                            orderString = "排队价";
                            break;
                    }
                    holder.valueView.setText(orderString);
                } else if (items.get(position).get("nameId").equals("newsWarn")) {
                    holder.ellipsis.setVisibility(View.GONE);
                    holder.valueView.setVisibility(View.VISIBLE);
                    if (AppUtils.getBoolean("backNewsWarn", false)) {
                        app.draw.util.common.AppUtils.setTextFromRes(R.string.open, holder.valueView);
                    } else {
                        app.draw.util.common.AppUtils.setTextFromRes(R.string.custom_dialog_close, holder.valueView);
                    }
                } else if (items.get(position).get("nameId").equals("newsCommentSet")) {
                    holder.ellipsis.setVisibility(View.GONE);
                    holder.valueView.setVisibility(View.VISIBLE);
                    if (AppUtils.getBoolean("showNewsComment", true)) {
                        app.draw.util.common.AppUtils.setTextFromRes(R.string.open, holder.valueView);
                    } else {
                        app.draw.util.common.AppUtils.setTextFromRes(R.string.custom_dialog_close, holder.valueView);
                    }
                } else if (items.get(position).get("nameId").equals("dealSummarizing")) {
                    holder.ellipsis.setVisibility(View.GONE);
                    holder.valueView.setVisibility(View.GONE);
                } else if (items.get(position).get("nameId").equals("updateMabiaoManual")) {
                    holder.valueView.setVisibility(View.GONE);
                    holder.ellipsis.setVisibility(View.GONE);
                } else if (items.get(position).get("nameId").equals("standingContract")) {
                    // The stored value has the form "market,contract" and defaults to "6,33955".
                    // Both parts go through Integer.valueOf and back to strings. A value with
                    // fewer than two comma parts, or a part that is not a number, throws. Leading
                    // zeros are dropped, so "06,0012" looks up market "6" and key "12".
                    String param = AppUtils.getString("standingContract", "6,33955");
                    int contractType = Integer.valueOf(param.split(",")[0]);
                    int contractIdx = Integer.valueOf(param.split(",")[1]);
                    // The contract name is shown only when both the market map and the contract
                    // entry exist; otherwise the row falls back to the ellipsis.
                    LinkedHashMap<String, Object> contracts = MabiaoManager.getContractsOfMarket(contractType + "");
                    if (contracts != null) {
                        ContractBean contractBean = (ContractBean) contracts.get(contractIdx + "");
                        if (contractBean != null) {
                            String contractName = contractBean.getCName();
                            holder.ellipsis.setVisibility(View.GONE);
                            holder.valueView.setVisibility(View.VISIBLE);
                            holder.valueView.setText(contractName);
                        } else {
                            holder.ellipsis.setVisibility(View.VISIBLE);
                            holder.valueView.setVisibility(View.GONE);
                        }
                    } else {
                        holder.ellipsis.setVisibility(View.VISIBLE);
                        holder.valueView.setVisibility(View.GONE);
                    }
                } else if (items.get(position).get("nameId").equals("drawLineAvadate")) {
                    holder.ellipsis.setVisibility(View.GONE);
                    holder.valueView.setVisibility(View.VISIBLE);

                    String[] drawLineAvadates = context.getResources().getStringArray(R.array.drawLineAvadate);
                    int drawLineAvadate = AppUtils.getInt("drawLineAvadateKey", 0);
                    // An index at or beyond the array length leaves the value text as the layout
                    // set it.
                    if (drawLineAvadate < drawLineAvadates.length) {
                        holder.valueView.setText(drawLineAvadates[drawLineAvadate]);
                    }

                    // On PFTradeSettingActivity, the name and value turn orange while its input
                    // popup is showing and take the theme's normal colours otherwise. Other
                    // activities keep the layout colours.
                    if (activity instanceof PFTradeSettingActivity) {
                        if ((((PFTradeSettingActivity) activity).isInputPopupShowing())) {
                            if (ThemePrefs.getIntValue("theme", 1) == 1) {
                                app.draw.util.common.AppUtils.setTextColorFromActivity(activity, R.color.color_orange, holder.nameView);
                                app.draw.util.common.AppUtils.setTextColorFromActivity(activity, R.color.color_orange, holder.valueView);
                            } else {
                                app.draw.util.common.AppUtils.setTextColorFromActivity(activity, R.color.color_orange_fc7f4d, holder.nameView);
                                app.draw.util.common.AppUtils.setTextColorFromActivity(activity, R.color.color_orange_fc7f4d, holder.valueView);
                            }
                        } else {
                            if (ThemePrefs.getIntValue("theme", 1) == 1) {
                                app.draw.util.common.AppUtils.setTextColorFromActivity(activity, R.color.color_white_f0f0f0, holder.nameView);
                                app.draw.util.common.AppUtils.setTextColorFromActivity(activity, R.color.color_white_aaaaaa, holder.valueView);
                            } else {
                                app.draw.util.common.AppUtils.setTextColorFromActivity(activity, R.color.color_dark_303030, holder.nameView);
                                app.draw.util.common.AppUtils.setTextColorFromActivity(activity, R.color.color_dark_646363, holder.valueView);
                            }
                        }
                    }
                } else if (items.get(position).get("nameId").equals("pushTuiSong")) {
                    holder.ellipsis.setVisibility(View.GONE);
                    holder.valueView.setVisibility(View.VISIBLE);
                    // Push state here comes from PushConfig.isDetectionEnabled(1), while the
                    // toggle variant of the same nameId reads key_detection_new.
                    if(!PushConfig.isDetectionEnabled(1)) {
                        holder.valueView.setText(R.string.push_is_closed);
                    } else {
                        holder.valueView.setText(R.string.push_is_opened);
                    }
                } else if (items.get(position).get("nameId").equals("emailTuiSong")) {
                    holder.ellipsis.setVisibility(View.GONE);
                    holder.valueView.setVisibility(View.VISIBLE);
                    // The saved email is shown only if isEmailWarningNew is on and the email is
                    // not the empty string; otherwise the row shows emailNotSetted.
                    String emai = TradeUtils.getSavedEmail();
                    if (AppUtils.getBoolean("isEmailWarningNew", false) && !"".equals(emai)) {
                        holder.valueView.setText(emai);
                    } else {
                        holder.valueView.setText(R.string.emailNotSetted);
                    }
                }else if (items.get(position).get("nameId").equals("loginDorrazoCloud")) {
                    holder.ellipsis.setVisibility(View.GONE);
                    holder.valueView.setVisibility(View.VISIBLE);
                    // The saved user name is shown while CloudManager reports a login in progress
                    // or a retry count of exactly 1. In any other state the row shows the
                    // go-to-login string in blue.
                    if(CloudManager.loginInProgress || CloudManager.retryCount == 1) {
                        holder.valueView.setText(CloudManager.getSavedUser());
                    } else {
                        holder.valueView.setText(R.string.warningSetting_goToLogin);
                        app.draw.util.common.AppUtils.setTextColorFromContext(context, R.color.color_blue_317dfa, holder.valueView);
                    }
                } else if (items.get(position).get("nameId").equals("cloudWarningMethodSetting")) {
                    holder.ellipsis.setVisibility(View.GONE);
                    holder.valueView.setVisibility(View.VISIBLE);
                    // Warning mode 0 shows local_running; every other mode shows cloud_running.
                    if (WarningManager.getWarningMode() == 0) {
                        holder.valueView.setText(R.string.local_running);
                    } else {
                        holder.valueView.setText(R.string.cloud_running);
                    }
                } else {
                    holder.valueView.setVisibility(View.GONE);
                    holder.ellipsis.setVisibility(View.VISIBLE);
                }
            }
            // The badge shows only when filters are set, MenuFunctionManager is enabled, the
            // nameId has a filter entry, and isItemHidden returns false for that entry's first
            // string and the keywords. Every other case hides it.
            if (settingFilters != null && MenuFunctionManager.enabled && settingFilters.containsKey(items.get(position).get(
                    "nameId"))) {
                if (MenuFunctionManager.isItemHidden(keywords, settingFilters.get(items.get(position).get(
                        "nameId")).getFirst())) {
                    holder.newImage.setVisibility(View.GONE);
                } else {
                    holder.newImage.setVisibility(View.VISIBLE);
                }
            } else {
                holder.newImage.setVisibility(View.GONE);
            }
            // The name is set before the size logic so that the runBackstage and applyTextSize
            // rows measure the final text. Every setting row starts at 18 in unit 1, which is dp,
            // and only the nameIds checked below shrink.
            holder.nameView.setText(items.get(position).get("name"));
            if (holder.nameView != null) {
                holder.nameView.setTextSize(1, 18f);
                // runBackstage text must contain a line break. measureTextSize picks the base
                // size, and the part before the first "\n" gets an AbsoluteSizeSpan 3 dp larger.
                // With no line break, indexOf returns -1 and setSpan throws on the negative end.
                if (items.get(position).get("nameId").equals("runBackstage")) {
                    int textSize = measureTextSize(holder.nameView.getText().toString());
                    holder.nameView.setTextSize(1, textSize);
                    Spannable word = new SpannableString(holder.nameView.getText().toString());
                    word.setSpan(new AbsoluteSizeSpan(textSize + 3, true), 0, holder.nameView.getText().toString().indexOf(
                            "\n"), Spannable.SPAN_INCLUSIVE_INCLUSIVE);
                    holder.nameView.setText(word);
                }
                // kLineChangeTime reserves 151 dp beside the text and clickPositionHands reserves
                // 220 dp, because applyTextSize chooses the margin by its type string.
                if (items.get(position).get("nameId").equals("kLineChangeTime")) {
                    applyTextSize(holder.nameView.getText().toString(), holder.nameView, "KlineChangeTiem");
                }
                if (items.get(position).get("nameId").equals("clickPositionHands")) {
                    applyTextSize(holder.nameView.getText().toString(), holder.nameView, "ClickOpiNum");
                }
            }
        } else if (items.get(position).get("flag").equals("3")) {
            // Theme-switch rows are bound only for mainTheme. Checked means theme value 1, and
            // ThemeChangeCallback is built with two empty strings.
            if (items.get(position).get("nameId").equals("mainTheme")) {
                holder.toggle.setLabels(resources.getStringArray(R.array.themeType));
                if (ThemePrefs.getIntValue("theme", 1) == 1) {
                    holder.toggle.setChecked(true);
                } else {
                    holder.toggle.setChecked(false);
                }
                ThemeChangeCallback themeChanged = new ThemeChangeCallback(this, "", "");
                holder.toggle.setSwitchListener(themeChanged);
            }

        } else if (items.get(position).get("flag").equals("4")) {
            // Only showAllLines is bound here. Flag "4" views are reused, so button and prompt
            // states set on a row are changed again only when this branch binds that view.
            if (items.get(position).get("nameId").equals("showAllLines")) {
                TextView textView = (TextView) newView.findViewById(R.id.promptText);
                Button leftButton = (Button) newView.findViewById(R.id.leftButton);
                Button rightButton = (Button) newView.findViewById(R.id.rightButton);

                // When this is the only item, the buttons are hidden, descendant focus is blocked,
                // and the prompt shows a link built by DialogUtil.buildSingleLink with
                // ShowLinesClickListener, plus ClickableSpanTouchListener as its touch listener.
                // Otherwise the two buttons get the show-all and hide-all listeners.
                if(items.size() == 1) {
                    leftButton.setVisibility(View.GONE);
                    rightButton.setVisibility(View.GONE);
                    textView.setVisibility(View.VISIBLE);
                    ((ViewGroup) newView).setDescendantFocusability(ViewGroup.FOCUS_BLOCK_DESCENDANTS);
                    textView.setText(DialogUtil.buildSingleLink("没有可调整画线，请在设置中开启图表画线显示", new ShowLinesClickListener(this), "开启"));
                    textView.setOnTouchListener(new ClickableSpanTouchListener(this));
                } else {
                    leftButton.setOnClickListener(new ShowAllLinesClickListener(this));
                    rightButton.setOnClickListener(new HideAllLinesClickListener(this));
                }

            }

        }else if (items.get(position).get("flag").equals("0")) {
            // themeSpecial shows the dark or light fine-tuning title chosen by the theme value,
            // and other flag "0" rows show the item's name. Unknown flags and flag "2" have no
            // binding branch and keep what their layout holds.
            if (items.get(position).get("nameId").equals("themeSpecial")) {
                if (ThemePrefs.getIntValue("theme", 1) == 1) {
                    app.draw.util.common.AppUtils.setTextFromRes(R.string.darkColor_style_fineTuning, holder.nameView);
                } else {
                    app.draw.util.common.AppUtils.setTextFromRes(R.string.lightColor_style_fineTuning, holder.nameView);
                }
            } else {
                holder.nameView.setText(items.get(position).get("name"));
            }
		} else if(items.get(position).get("flag").equals("5")) {
		    // Input rows map the stored code for their saveKey to a display text, using hard-coded
		    // literals for some keys and string resources for others. A code with no case leaves
		    // the text empty; stopLossStrategyKey 2 is one example.
		    holder.nameView.setText(items.get(position).get("name"));
		    String text = "";
		    if(items.get(position).get("saveKey").equals("drawLinePriceSet")) {
                int priceType = AppUtils.getInt("drawLinePriceSet", 7);
                switch (priceType) {
                    case 1:
                        text = "对手价";
                        break;
                    case 7:
                        text = "画线价";
                        break;
                    case 3:
                        text = "超价";
                        break;
                    case 4:
                        text = "市价";
                        break;
                }
            } else if(items.get(position).get("saveKey").equals("hsiMarketValueReplaceKey")) {
                int priceType = AppUtils.getInt("hsiMarketValueReplaceKey", 1);
                switch (priceType) {
                    case 1:
                        text = "对手价";
                        break;
                    case 3:
                        text = "超价";
                        break;
                }
            } else if(items.get(position).get("saveKey").equals("insideMarketReplaceKey")) {
                int priceType = AppUtils.getInt("insideMarketReplaceKey", 1);
                switch (priceType) {
                    case 1:
                        text = "对手价";
                        break;
                    case 3:
                        text = "超价";
                        break;
                }
            } else if (items.get(position).get("saveKey").equals("stopLossStrategyKey")) {
                int priceType = AppUtils.getInt("stopLossStrategyKey", 1);
                switch (priceType) {
                    case 1:
                        text = context.getResources().getString(R.string.limitStopLoss_limitStopGain);
                        break;
                    case 4:
                        text = context.getResources().getString(R.string.dynamicTracing);
                        break;
                    case 5:
                        text = context.getResources().getString(R.string.limitStopLoss);
                        break;
                    case 6:
                        text = context.getResources().getString(R.string.limitStopGain);
                        break;
                }
            } else if (items.get(position).get("saveKey").equals("basePriceStrategyKey")) {
                int priceType = AppUtils.getInt("basePriceStrategyKey", 0);
                switch (priceType) {
                    case 0:
                        text = "第一笔成交价";
                        break;
                    case 1:
                        text = "委托时对价";
                        break;
                }
            } else if (items.get(position).get("saveKey").equals("upperPriceBaseKey")) {
                int priceType = AppUtils.getInt("upperPriceBaseKey", 2);
                switch (priceType) {
                    case 3:
                        text = context.getResources().getString(R.string.newestPrice);
                        break;
                    case 2:
                        text = context.getResources().getString(R.string.competitorPrice);
                        break;
                    case 1:
                        text = context.getResources().getString(R.string.queuingPrice);
                        break;
                }
            }
           // Among the hard-coded literals above, only drawLinePriceSet code 4 matches the literal
           // compared here, so that is the case that reveals selectedInfoView. Visibility is set
           // both ways because flag "5" views are reused.
           if(holder.inputView != null) {
               holder.inputView.setText(text);
               if("市价".equals(text) && holder.selectedInfoView != null) {
                   holder.selectedInfoView.setVisibility(View.VISIBLE);
               } else {
                   if (holder.selectedInfoView != null) {
                       holder.selectedInfoView.setVisibility(View.GONE);
                   }
               }
           }

            // Same badge rule as for setting rows, applied to input rows.
            if (settingFilters != null && MenuFunctionManager.enabled && settingFilters.containsKey(items.get(position).get("nameId"))) {
                if (MenuFunctionManager.isItemHidden(keywords, settingFilters.get(items.get(position).get("nameId")).getFirst())) {
                    holder.newImage.setVisibility(View.GONE);
                } else {
                    holder.newImage.setVisibility(View.VISIBLE);
                }
            } else {
                holder.newImage.setVisibility(View.GONE);
            }
        }
        return newView;
    }

    // shrinks the text size, down to 10sp, until the text fits the screen width minus 151dp
    private int measureTextSize(String text) {
        // Measures on a throwaway TextView so the row's own view keeps its size while the loop
        // runs; the paint follows each setTextSize call. Example: a display 1080 px wide at
        // density 3 gives a limit of 627 px. Text measuring 700 px at 18 steps down one unit at a
        // time, re-measured each step, until it fits or reaches 10. Empty or null text measures 0
        // and keeps 18.
        if (text == null || text.isEmpty()) {
            text = "";
        }
        TextView textView = new TextView(context);
        textView.setText(text);
        textView.setTextSize(1, 18);
        textView.setGravity(Gravity.CENTER);
        textView.setPadding(0, 0, 0, 0);
        TextPaint textPaint = textView.getPaint();
        float textViewLength = textPaint.measureText(text);
        int textSize = 18;
        // The width comes from getDisplayMetrics2(context), but the density is read from the
        // static DeviceInfo2.displayMetrics field, so that field must already be set when this
        // runs.
        while ((int) textViewLength > DeviceInfo2.getDisplayMetrics2(context).widthPixels - DeviceInfo2.displayMetrics.density * 151 && textSize > 10) {
            textView.setTextSize(1, --textSize);
            textViewLength = textPaint.measureText(text);
        }
        return textSize;

    }

    /**
     * ListView.getChildAt counts only attached children, starting from the first visible row, so
     * position is a child index, not an adapter position. For a row that is not on screen it
     * returns null and the tag read fails. The result is non-null only for flag "5" rows.
     */
    public InputUseTextView getInputView(int position, ListView listView) {
        View view = listView.getChildAt(position);
        ViewHolder holder = (ViewHolder) view.getTag();
        return holder.inputView;
    }

    /**
     * Runs the same shrinking loop as measureTextSize, but the margin depends on type and the
     * result is applied to textView. Only "ClickOpiNum" reserves 220 dp; any other type, including
     * "KlineChangeTiem", reserves 151. At 1080 px and density 3 the limit is 420 px for
     * ClickOpiNum and 627 px otherwise.
     */
    private void applyTextSize(String text, TextView textView, String type) {
        if (text == null || text.isEmpty()) {
            text = "";
        }
        TextView inputView = new TextView(context);
        inputView.setText(text);
        inputView.setTextSize(1, 18);
        inputView.setGravity(Gravity.CENTER);
        inputView.setPadding(0, 0, 0, 0);
        TextPaint textPaint = inputView.getPaint();
        float textViewLength = textPaint.measureText(text);
        int textSize = 18;
        int scale;
        scale = 151;
        if (type.equals("ClickOpiNum"))
        {
            scale = 220;
        }
        while ((int) textViewLength > DeviceInfo2.getDisplayMetrics2(context).widthPixels - scale * DeviceInfo2.displayMetrics.density && textSize > 10) {
            inputView.setTextSize(1, --textSize);
            textViewLength = textPaint.measureText(text);
        }
        textView.setTextSize(1, textSize);

    }

    /**
     * Follows the same child-index rule as getInputView. The name view is null for flag "3" and
     * flag "4" rows.
     */
    public TextView getNameView(int position, ListView listView) {
        View view = listView.getChildAt(position);
        ViewHolder holder = (ViewHolder) view.getTag();
        return holder.nameView;
    }

    /**
     * One holder per inflated row, stored in the view's tag. Which fields are set depends on the
     * flag that created it, and flag records that flag for the reuse test in getView.
     */
    private class ViewHolder {
        public ImageView icon;
        public TextView nameView;
        public ImageView newImage;
        public ToggleButtonDepth toggle;
        public ImageView ellipsis;
        public TextView valueView;
        public TextView lossTipView;
        public TextView hintView;
        public InputUseTextView inputView;
        public TextView selectedInfoView;
        public String flag;
    }

    /**
     * Stored as the empty ItemActionListener type but cast to SettingFunctionReadListener before
     * use. A listener set here must implement that interface too, or the click and change hooks
     * throw.
     */
    private ItemActionListener listener;

    public void setListener(ItemActionListener listener) {
        this.listener = listener;
    }

    /**
     * Handles a tap at adapter position pos, and does nothing unless filters are set,
     * MenuFunctionManager is enabled and the row has an entry. An entry whose third string is
     * non-empty is ignored. Otherwise, if isItemHidden is false, the entry goes to
     * onFunctionChanged, the list refreshes at once, and the listener is told the nameId.
     */
    public void onItemClick(int pos) {
        if (settingFilters != null && MenuFunctionManager.enabled && settingFilters.containsKey(items.get(pos).get("nameId"))) {
            StringTriple firstEntryInfo = settingFilters.get(items.get(pos).get("nameId"));
            if (firstEntryInfo.getThird() != null && !"".equals(firstEntryInfo.getThird())) {
                return;
            }
            if (!MenuFunctionManager.isItemHidden(keywords, firstEntryInfo.getFirst())) {
                MenuFunctionManager.onFunctionChanged(settingFilters.get(items.get(pos).get("nameId")));
                notifyDataSetChanged();
                if (listener != null) {
                    ((SettingFunctionReadListener) listener).onFunctionRead(items.get(pos).get("nameId"));
                }
            }
        }
    }

    /**
     * Works like onItemClick but takes the filter key directly and skips the third-string check.
     * The refresh goes through refreshHandler 50 ms later instead of happening immediately.
     */
    public void onSettingChanged(String key) {
        if (settingFilters != null && MenuFunctionManager.enabled && settingFilters.containsKey(key)) {
            if (!MenuFunctionManager.isItemHidden(keywords, settingFilters.get(key).getFirst())) {
                MenuFunctionManager.onFunctionChanged(settingFilters.get(key));
                refreshHandler.sendEmptyMessageDelayed(0, 50);
                if (listener != null) {
                    ((SettingFunctionReadListener) listener).onFunctionRead(key);
                }
            }
        }
    }

    /**
     * Declares no methods; the hooks above need the instance to be a SettingFunctionReadListener
     * as well.
     */
    public interface ItemActionListener {
    }

    /**
     * Returns the holder's selectedInfoView, which only flag "5" rows set, under the same
     * child-index rule as getInputView.
     */
    public TextView getValueView(int position, ListView listView) {
        View view = listView.getChildAt(position);
        ViewHolder holder = (ViewHolder) view.getTag();
        return holder.selectedInfoView;
    }
    
}
