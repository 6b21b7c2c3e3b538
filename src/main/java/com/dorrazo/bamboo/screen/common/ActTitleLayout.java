/*
 * Fills a title bar's four right-hand button slots from a comma-separated list of numeric codes
 * and keeps any codes that do not fit in a list of maps. bindViews must run first, because it
 * stores the context and finds the slot layouts and buttons that setTitles and the refresh methods
 * rely on. setTitles hides and clears the badges on all slots, and builds a code-to-name table
 * once from five string arrays. When the list exceeds maxCount it moves the extra codes behind a
 * "more" code of -99, then picks a theme-dependent icon for each code and configures its slot.
 * buttonFor maps a code back to its slot through the stored codes array, which the badge refresh
 * methods use, while refreshNames and setItemState edit the overflow maps in place.
 */
package com.dorrazo.bamboo.screen.common;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;

import com.dorrazo.advanced.bambooutils.utils.ThemePrefs;
import com.dorrazo.advanced.common.utils.DeviceInfo2;
import com.dorrazo.bamboo.R;
import com.dorrazo.bamboo.screen.activity.WatchChartTakeOrderActivity;
import com.dorrazo.bamboo.trans.option.BambooUtil;
import app.chart.tline.TlineHistoryManager;
import app.trade.login.TraderManager;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

public class ActTitleLayout extends LinearLayout {
    /**
     * The slot buttons are used in reverse order: codes position 0 goes to button5 and layout5,
     * and position 3 goes to button2 and layout2. Both buttonFor and the slot switch in setTitles
     * depend on this mapping.
     */
    private CustomButtonWithAnimationBg button5;
    private CustomButtonWithAnimationBg button4;
    private CustomButtonWithAnimationBg button3;
    private CustomButtonWithAnimationBg button2;
    /**
     * Holds the codes currently shown, one per slot position, as set by the last non-empty
     * setTitles call; after an overflow split the last entry is "-99". It is null until then, so
     * buttonFor returns null.
     */
    private String[] codes;
    /**
     * Holds one map per code that did not get a slot, with keys content (the code) and name. After
     * setItemState a map also has isCanClick and grey, stored as "true"/"false" strings. Every
     * constructor creates the list, so the size checks work before setTitles runs.
     */
    ArrayList<Map<String, String>> items;
    /**
     * Code-to-name table, created lazily and filled once, on the first setTitles call that gets
     * past the empty check; later calls reuse it.
     */
    private HashMap<String, String> titleNames;
    private View layout5;
    private View layout4;
    private View layout3;
    private View layout2;
    /**
     * Set by bindViews and used for string lookups and for the WatchChartTakeOrderActivity checks
     * on codes 12 and -3; it is null before bindViews.
     */
    private Context context;

    public ActTitleLayout(Context context) {
        super(context);
        this.items = new ArrayList();
    }

    public ActTitleLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.items = new ArrayList();
    }

    public ActTitleLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.items = new ArrayList();
    }

    /**
     * Returns badge arguments for a slot. Only code 2 gets {2, 0}, and only while
     * BambooUtil.hasNewsWarning() is true; every other case returns null, and setTitles then sets
     * no badge. refreshButton passes the same pair for code 2.
     */
    private int[] extraArgsFor(int code) {
        if (code != 2 || !BambooUtil.hasNewsWarning()) {
            return null;
        } else {
            return new int[]{2, 0};
        }
    }

    /**
     * Scans codes in order, converting each entry with Integer.valueOf, so entries must be numeric
     * strings; the first matching position wins. Example: with codes {"3","2","7","-99"}, code 7
     * matches at index 2 and gives button3. Returns null when codes is null or empty, when nothing
     * matches, or when the match lies past index 3, since there are only four slots.
     */
    public CustomButtonWithAnimationBg buttonFor(int code) {
        if (this.codes != null && this.codes.length > 0) {
            int i = 0;

            while (i < this.codes.length) {
                if (Integer.valueOf(this.codes[i]) == code) {
                    switch (i) {
                        case 0:
                            return this.button5;
                        case 1:
                            return this.button4;
                        case 2:
                            return this.button3;
                        case 3:
                            return this.button2;
                        default:
                            return null;
                    }
                }

                ++i;
            }

            return null;
        } else {
            return null;
        }
    }

    /**
     * Must run before setTitles and the refresh methods. It finds each slot layout among this
     * view's children and each button inside its own layout, and keeps the context for later
     * lookups.
     */
    public void bindViews(Context context) {
        this.context = context;
        this.layout2 = this.findViewById(R.id.act_title_right_btn_2_layout);
        this.layout3 = this.findViewById(R.id.act_title_right_btn_3_layout);
        this.layout4 = this.findViewById(R.id.act_title_right_btn_4_layout);
        this.layout5 = this.findViewById(R.id.act_title_right_btn_5_layout);
        this.button2 = this.layout2.findViewById(R.id.act_title_right_btn_2);
        this.button3 = this.layout3.findViewById(R.id.act_title_right_btn_3);
        this.button4 = this.layout4.findViewById(R.id.act_title_right_btn_4);
        this.button5 = this.layout5.findViewById(R.id.act_title_right_btn_5);
    }

    /**
     * Rewrites the name of the first overflow item whose content is "25": tline_day when
     * TlineHistoryManager.maskRequested is set, tline_year otherwise. This is the same choice
     * setTitles makes, so the overflow name can follow a later change of that flag without
     * rebuilding the list. It needs the context from bindViews and does nothing when items is
     * empty.
     */
    public void refreshNames() {
        if (this.items.size() > 0) {
            for (int i = 0; i < this.items.size(); ++i) {
                Map map = this.items.get(i);
                if (map.get("content") != null && ((String) map.get("content")).equals(String.valueOf(25))) {
                    map.put("name", TlineHistoryManager.maskRequested ? this.context.getString(R.string.tline_day) : this.context.getString(R.string.tline_year));
                    break;
                }
            }

        }
    }

    /**
     * Rebuilds the slots from titles such as "3,2,7,25,15". A maxCount of 0 or less means no
     * overflow split, though only four slots exist. highlighted selects the alternate icon for
     * codes 3, 4, 5, 19 and 26. callback is handed, together with each slot's code, to that slot's
     * TitleItemClickListener.
     */
    public void setTitles(String titles, ItemsCallback callback, boolean highlighted, int maxCount) {
        // Every slot is hidden and stripped of badges first, so any slot the loop below does not
        // fill stays hidden and carries no old badge.
        this.layout2.setVisibility(View.GONE);
        this.layout3.setVisibility(View.GONE);
        this.layout4.setVisibility(View.GONE);
        this.layout5.setVisibility(View.GONE);
        this.button2.clearBadges();
        this.button3.clearBadges();
        this.button4.clearBadges();
        this.button5.clearBadges();
        // An empty string stops here with all slots hidden; items and codes keep their contents
        // from the previous call.
        if ("".equals(titles)) {
            return;
        }

        // The split does no trimming, so each piece must be a bare integer for the Integer.valueOf
        // calls later.
        String[] itemArray = titles.split(",");
        // items only ever holds this call's overflow; a call with no overflow leaves it empty.
        this.items.clear();
        if (this.titleNames == null) {
            this.titleNames = new HashMap<>();
        }
        // The name table (the overflow list's names and the buttons' words) is built once and
        // reused across calls. Every resource entry needs a comma, or split(",")[1] throws
        // ArrayIndexOutOfBoundsException.
        if (this.titleNames.size() == 0) {
            // Entries are "name,code"; the first name found for a code wins
            String[][] titleArrays = {
                    getResources().getStringArray(R.array.market_custom_title),
                    getResources().getStringArray(R.array.detail_custom_title),
                    getResources().getStringArray(R.array.tline_custom_title),
                    getResources().getStringArray(R.array.kline_custom_title),
                    getResources().getStringArray(R.array.order_custom_title)
            };
            for (String[] titleArray : titleArrays) {
                for (String entry : titleArray) {
                    String titleCode = entry.split(",")[1];
                    String titleName = entry.split(",")[0];
                    if (!this.titleNames.containsKey(titleCode)) {
                        this.titleNames.put(titleCode, titleName);
                    }
                }
            }
        }
        // Worked example: titles "3,2,7,25,15" with maxCount 4 gives 5 > 4, so visibleCodes
        // becomes {"3","2","7","-99"} and "25" and "15" go into items. With maxCount 1 only "-99"
        // is visible and every code goes to the overflow list. When the count fits, nothing moves,
        // and codes after the fourth get no slot.
        if (maxCount > 0 && itemArray.length > maxCount) {
            // The last visible slot becomes the "more" button; the remaining items go to the overflow list
            String[] visibleCodes = new String[maxCount];
            int index = 0;
            while (index < maxCount - 1) {
                visibleCodes[index] = itemArray[index];
                ++index;
            }
            // -99 is the code that the icon switch and the word lookup below treat as the more
            // button.
            visibleCodes[maxCount - 1] = String.valueOf(-99);
            // The loop starts at maxCount - 1 because the code that would have taken the last slot
            // is displaced by -99 and joins the overflow list too.
            for (int overflow = maxCount - 1; overflow < itemArray.length; ++overflow) {
                Map<String, String> map = new HashMap<>();
                map.put("content", itemArray[overflow]);
                String itemCode = itemArray[overflow];
                String name;
                // A code missing from the table gets an empty name. Code 25, when present in the
                // table, takes its name from maskRequested, as refreshNames does.
                if (this.titleNames != null && this.titleNames.size() > 0 && this.titleNames.containsKey(itemCode)) {
                    if (String.valueOf(25).equals(itemCode)) {
                        name = TlineHistoryManager.maskRequested ? this.context.getString(R.string.tline_day) : this.context.getString(R.string.tline_year);
                    } else {
                        name = this.titleNames.get(itemCode);
                    }
                } else {
                    name = "";
                }
                map.put("name", name);
                this.items.add(map);
            }
            // From here on the shortened array is used, so neither codes nor the slot loop ever
            // sees the overflow codes.
            itemArray = visibleCodes;
        }

        this.codes = itemArray;
        // Stops at position 3 because there are four slots. Positions index into codes, so
        // buttonFor later finds the same slot for a code.
        for (int position = 0; position < itemArray.length && position < 4; ++position) {
            // Read on every pass. A stored value of 1 (also the default) gives theme 1, and any
            // other value gives theme 0, which picks the _light drawables and the
            // color_orange_fc7f4d tint.
            int theme = ThemePrefs.getIntValue("theme", 1) == 1 ? 1 : 0;
            int colorRes;
            if (theme == 0) {
                colorRes = R.color.color_orange_fc7f4d;
            } else {
                colorRes = R.color.color_orange;
            }

            // A value of 0 means no icon. It stays 0 for codes the switch does not list, and for
            // code 12 when the context is not a WatchChartTakeOrderActivity. Such a position
            // leaves its slot hidden, and later codes keep their own slots rather than shifting
            // into it.
            int iconRes = 0;
            int code = Integer.valueOf(itemArray[position]);
            switch (code) {
                case 7:
                    if (theme != 0) {
                        iconRes = R.drawable.ic_menu_manage;
                    } else {
                        iconRes = R.drawable.ic_menu_manage_light;
                    }
                    break;
                case 14:
                    if (theme != 0) {
                        iconRes = R.drawable.ic_menu_restore_right;
                    } else {
                        iconRes = R.drawable.ic_menu_restore_right_light;
                    }
                    break;
                case 28:
                    if (theme != 0) {
                        iconRes = R.drawable.ic_spot_data;
                    } else {
                        iconRes = R.drawable.ic_spot_data_light;
                    }
                    break;
                case 27:
                    if (theme != 0) {
                        iconRes = R.drawable.ic_menu_option_volatility;
                    } else {
                        iconRes = R.drawable.ic_menu_option_volatility_light;
                    }
                    break;
                case 25:
                    if (theme != 0) {
                        // The day or year icon follows maskRequested, matching the name chosen for
                        // code 25 in the overflow list.
                        if (TlineHistoryManager.maskRequested) {
                            iconRes = R.drawable.ic_menu_day_tline;
                        } else {
                            iconRes = R.drawable.ic_menu_year_tline;
                        }
                    } else if (TlineHistoryManager.maskRequested) {
                        iconRes = R.drawable.ic_menu_day_tline_light;
                    } else {
                        iconRes = R.drawable.ic_menu_year_tline_light;
                    }
                    break;
                default:
                    iconRes = 0;
                    break;
                case 15:
                    if (theme != 0) {
                        iconRes = R.drawable.ic_refresh_new;
                    } else {
                        iconRes = R.drawable.ic_refresh_new_light;
                    }
                    break;
                case 20:
                    if (theme != 0) {
                        iconRes = R.drawable.ic_menu_hide_line;
                    } else {
                        iconRes = R.drawable.ic_menu_hide_line_light;
                    }
                    break;
                case 8:
                    if (theme != 0) {
                        iconRes = R.drawable.ic_menu_warning;
                    } else {
                        iconRes = R.drawable.ic_menu_warning_light;
                    }
                    break;
                case 9:
                    if (theme != 0) {
                        iconRes = R.drawable.ic_menu_warning_mg;
                    } else {
                        iconRes = R.drawable.ic_menu_warning_mg_light;
                    }
                    break;
                case 23:
                    if (theme != 0) {
                        iconRes = R.drawable.ic_menu_ranking;
                    } else {
                        iconRes = R.drawable.ic_menu_ranking_light;
                    }
                    break;
                case 4:
                    if (theme != 0) {
                        if (highlighted) {
                            iconRes = R.drawable.ic_menu_drawline2;
                        } else {
                            iconRes = R.drawable.ic_menu_drawline;
                        }
                    } else if (highlighted) {
                        iconRes = R.drawable.ic_menu_drawline2_light;
                    } else {
                        iconRes = R.drawable.ic_menu_drawline_light;
                    }
                    break;
                case 18:
                    if (theme != 0) {
                        iconRes = R.drawable.ic_menu_futures_ring;
                    } else {
                        iconRes = R.drawable.ic_menu_futures_ring_light;
                    }
                    break;
                case 10:
                    if (theme != 0) {
                        iconRes = R.drawable.ic_menu_manage_draw_line_analysis;
                    } else {
                        iconRes = R.drawable.ic_menu_manage_draw_line_analysis_light;
                    }
                    break;
                case 22:
                    if (theme != 0) {
                        iconRes = R.drawable.ic_menu_stoplose_normal;
                    } else {
                        iconRes = R.drawable.ic_menu_stoplose_normal_light;
                    }
                    break;
                case 13:
                    if (theme != 0) {
                        iconRes = R.drawable.ic_index_modify;
                    } else {
                        iconRes = R.drawable.ic_index_modify_light;
                    }
                    break;
                case 12:
                    // isFlipped is read only from this activity; in any other context code 12 gets
                    // no icon.
                    if (this.context instanceof WatchChartTakeOrderActivity) {
                        boolean flipped = ((WatchChartTakeOrderActivity) this.context).isFlipped;
                        if (theme != 0) {
                            if (flipped) {
                                iconRes = R.drawable.ic_kline_flip_sel;
                            } else {
                                iconRes = R.drawable.ic_kline_flip;
                            }
                        } else if (flipped) {
                            iconRes = R.drawable.ic_kline_flip_sel_light;
                        } else {
                            iconRes = R.drawable.ic_kline_flip_light;
                        }
                    }
                    break;
                case 11:
                    if (theme != 0) {
                        iconRes = R.drawable.ic_menu_cycle;
                    } else {
                        iconRes = R.drawable.ic_menu_cycle_light;
                    }
                    break;
                case 16:
                    if (theme != 0) {
                        iconRes = R.drawable.ic_open_and_stoploss;
                    } else {
                        iconRes = R.drawable.ic_open_and_stoploss_light;
                    }
                    break;
                case 17:
                    if (theme != 0) {
                        iconRes = R.drawable.ic_menu_dorrazo_cloud;
                    } else {
                        iconRes = R.drawable.ic_menu_dorrazo_cloud_light;
                    }
                    break;
                case 19:
                    if (theme != 0) {
                        if (highlighted) {
                            iconRes = R.drawable.ic_drawline_stoploss_sel;
                        } else {
                            iconRes = R.drawable.ic_drawline_stoploss;
                        }
                    } else if (highlighted) {
                        iconRes = R.drawable.ic_drawline_stoploss_sel_light;
                    } else {
                        iconRes = R.drawable.ic_drawline_stoploss_light;
                    }
                    break;
                case -2:
                    if (theme != 0) {
                        iconRes = R.drawable.ic_ccpm_btn;
                    } else {
                        iconRes = R.drawable.ic_ccpm_btn_light;
                    }
                    break;
                case 3:
                    // For code 3, highlighted takes priority, then TraderManager.isReconnecting,
                    // then the empty icon.
                    boolean reconnecting = TraderManager.isReconnecting;
                    if (theme != 0) {
                        if (highlighted) {
                            iconRes = R.drawable.ic_fast_order_orange;
                        } else if (reconnecting) {
                            iconRes = R.drawable.ic_fast_order_white;
                        } else {
                            iconRes = R.drawable.ic_fast_order_empty;
                        }
                    } else if (highlighted) {
                        iconRes = R.drawable.ic_fast_order_orange_light;
                    } else if (reconnecting) {
                        iconRes = R.drawable.ic_fast_order_white_light;
                    } else {
                        iconRes = R.drawable.ic_fast_order_empty_light;
                    }
                    break;
                case 6:
                    if (theme != 0) {
                        iconRes = R.drawable.ic_menu_zixuan_add;
                    } else {
                        iconRes = R.drawable.ic_menu_zixuan_add_light;
                    }
                    break;
                case 5:
                    if (theme != 0) {
                        if (highlighted) {
                            iconRes = R.drawable.ic_menu_draw_line_select;
                        } else {
                            iconRes = R.drawable.ic_menu_draw_line;
                        }
                    } else if (highlighted) {
                        iconRes = R.drawable.ic_menu_draw_line_select_light;
                    } else {
                        iconRes = R.drawable.ic_menu_draw_line_light;
                    }
                    break;
                case 21:
                    if (theme != 0) {
                        iconRes = R.drawable.ic_menu_condi_normal;
                    } else {
                        iconRes = R.drawable.ic_menu_condi_normal_light;
                    }
                    break;
                case 26:
                    if (theme != 0) {
                        if (highlighted) {
                            iconRes = R.drawable.ic_drawline_warning_sel;
                        } else {
                            iconRes = R.drawable.ic_drawline_warning;
                        }
                    } else if (highlighted) {
                        iconRes = R.drawable.ic_drawline_warning_sel_light;
                    } else {
                        iconRes = R.drawable.ic_drawline_warning_light;
                    }
                    break;
                case 2:
                    if (theme != 0) {
                        iconRes = R.drawable.ic_menu_24hour_news;
                    } else {
                        iconRes = R.drawable.ic_menu_24hour_news_light;
                    }
                    break;
                case 1:
                    if (theme != 0) {
                        iconRes = R.drawable.ic_search;
                    } else {
                        iconRes = R.drawable.ic_search_light;
                    }
                    break;
                case -3:
                    // Unlike code 12, this cast is not checked first, so code -3 may only be
                    // listed when the context is a WatchChartTakeOrderActivity; any other context
                    // throws ClassCastException here.
                    boolean lockUpDown = ((WatchChartTakeOrderActivity) this.context).isLockUpDown();
                    if (theme != 0) {
                        if (lockUpDown) {
                            iconRes = R.drawable.ic_lock_updown;
                        } else {
                            iconRes = R.drawable.ic_unlock_updown;
                        }
                    } else if (lockUpDown) {
                        iconRes = R.drawable.ic_lock_updown_light;
                    } else {
                        iconRes = R.drawable.ic_unlock_updown_light;
                    }
                    break;
                case -1:
                    if (theme != 0) {
                        iconRes = R.drawable.ic_f10_nor;
                    } else {
                        iconRes = R.drawable.ic_f10_nor_light;
                    }
                    break;
                case -99:
                    if (theme != 0) {
                        iconRes = R.drawable.ic_more_function;
                    } else {
                        iconRes = R.drawable.ic_more_function_light;
                    }
                    break;
            }

            if (iconRes != 0) {
                // Converts 10 dp to pixels, truncated by the int cast: a density of 2.0 gives 20
                // and 1.5 gives 15. The same value is used on all four sides.
                int padding = (int) (10.0F * DeviceInfo2.displayMetrics.density);
                // A new listener is made on each call, so the slot reports the code it shows now.
                TitleItemClickListener onTapCallback = new TitleItemClickListener(this, callback, code);
                switch (position) {
                    case 0:
                        this.layout5.setVisibility(View.VISIBLE);
                        // The first use of a button calls setupIcon. Later calls only swap the
                        // icon, tint and listener, re-enable touch if it had been disabled, and
                        // call setLoading(3, 0) when getState() returns 1.
                        if (!this.button5.configured) {
                            this.button5.setupIcon(true, iconRes, colorRes, padding, padding, padding, padding, onTapCallback);
                        } else {
                            this.button5.updateIcon(iconRes);
                            this.button5.setColorRes(colorRes);
                            this.button5.setContentClickListener(onTapCallback);
                            if (!this.button5.isTouchEnabled()) {
                                this.button5.setTouchState(true, true);
                            }

                            if (this.button5.getState() == 1) {
                                this.button5.setLoading(3, 0);
                            }
                        }

                        // This runs after the clearBadges calls at the top, so only code 2 with a
                        // news warning ends up badged.
                        if (this.extraArgsFor(code) != null) {
                            int[] extra = this.extraArgsFor(code);
                            this.button5.setBadge(extra[0], extra[1]);
                        }
                        break;
                    case 1:
                        this.layout4.setVisibility(View.VISIBLE);
                        if (!this.button4.configured) {
                            this.button4.setupIcon(true, iconRes, colorRes, padding, padding, padding, padding, onTapCallback);
                        } else {
                            this.button4.updateIcon(iconRes);
                            this.button4.setColorRes(colorRes);
                            this.button4.setContentClickListener(onTapCallback);
                            if (!this.button4.isTouchEnabled()) {
                                this.button4.setTouchState(true, true);
                            }

                            if (this.button4.getState() == 1) {
                                this.button4.setLoading(3, 0);
                            }
                        }

                        if (this.extraArgsFor(code) != null) {
                            int[] extra = this.extraArgsFor(code);
                            this.button4.setBadge(extra[0], extra[1]);
                        }
                        break;
                    case 2:
                        // 0 is View.VISIBLE, the same as in the first two slots.
                        this.layout3.setVisibility(0);
                        if (!this.button3.configured) {
                            this.button3.setupIcon(true, iconRes, colorRes, padding, padding, padding, padding, onTapCallback);
                        } else {
                            this.button3.updateIcon(iconRes);
                            this.button3.setColorRes(colorRes);
                            this.button3.setContentClickListener(onTapCallback);
                            if (!this.button3.isTouchEnabled()) {
                                this.button3.setTouchState(true, true);
                            }

                            if (this.button3.getState() == 1) {
                                this.button3.setLoading(3, 0);
                            }
                        }

                        if (this.extraArgsFor(code) != null) {
                            int[] extra = this.extraArgsFor(code);
                            this.button3.setBadge(extra[0], extra[1]);
                        }
                        break;
                    case 3:
                        this.layout2.setVisibility(0);
                        if (!this.button2.configured) {
                            this.button2.setupIcon(true, iconRes, colorRes, padding, padding, padding, padding, onTapCallback);
                        } else {
                            this.button2.updateIcon(iconRes);
                            this.button2.setColorRes(colorRes);
                            this.button2.setContentClickListener(onTapCallback);
                            if (!this.button2.isTouchEnabled()) {
                                this.button2.setTouchState(true, true);
                            }

                            if (this.button2.getState() == 1) {
                                this.button2.setLoading(3, 0);
                            }
                        }

                        if (this.extraArgsFor(code) != null) {
                            int[] extra = this.extraArgsFor(code);
                            this.button2.setBadge(extra[0], extra[1]);
                        }
                        break;
                }
                // The slot's word is its name in the table (the "more" slot's is 更多); codes
                // without a name show none.
                this.buttonFor(code).setWord(code == -99 ? getResources().getString(R.string.setMore) : this.titleNames.get(String.valueOf(code)));
            }
        }
    }

    /**
     * Stores the click and grey flags as "true"/"false" strings on the first overflow item whose
     * content equals code. Only overflow items are searched, so a code shown in a slot is left
     * alone, and no match changes nothing. The flags last until the next non-empty setTitles
     * clears items.
     */
    public void setItemState(int code, boolean canClick, boolean grey) {
        if (this.items.size() > 0) {
            Iterator iterator = this.items.iterator();

            while (iterator.hasNext()) {
                Map map = (Map) iterator.next();
                if (map.get("content") != null && String.valueOf(code).equals(map.get("content"))) {
                    map.put("isCanClick", String.valueOf(canClick));
                    map.put("grey", String.valueOf(grey));
                    break;
                }
            }

        }
    }

    /**
     * Syncs a slot's badge with current state. For code 2 the badge is set with (2, 0) while
     * BambooUtil.hasNewsWarning() holds and cleared otherwise; -2 and all other codes are left
     * unchanged. Nothing happens when buttonFor finds no slot, for example for a code moved to the
     * overflow list.
     */
    public void refreshButton(int code) {
        CustomButtonWithAnimationBg button = this.buttonFor(code);
        if (button != null) {
            switch (code) {
                case -2:
                    break;
                case 2:
                    if (BambooUtil.hasNewsWarning()) {
                        button.setBadge(2, 0);
                    } else {
                        button.clearBadges();
                    }
            }
        }

    }

    /**
     * Unlike refreshButton, the caller decides the badge here. Only code -2 reacts: it is badged
     * with (2, 0) when showBadge is true and cleared otherwise, while code 2 and all other codes
     * do nothing.
     */
    public void refreshButtonState(int code, boolean showBadge) {
        CustomButtonWithAnimationBg button = this.buttonFor(code);
        if (button != null) {
            switch (code) {
                case -2:
                    if (showBadge) {
                        button.setBadge(2, 0);
                    } else {
                        button.clearBadges();
                    }
                    break;
                case 2:
                default:
            }
        }

    }

    /**
     * Passed to setTitles and handed, together with each slot's code, to that slot's
     * TitleItemClickListener; items has the same list-of-maps type as the items field.
     */
    public interface ItemsCallback {
        void onItemsReady(int code, ArrayList<Map<String, String>> items);
    }
}
