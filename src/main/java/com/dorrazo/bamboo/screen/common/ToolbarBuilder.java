/*
 * Builds a horizontally scrolling strip of cells from a list of SessionState entries and keeps one
 * cell highlighted. The constructor inflates one cell per entry into the container, in one of two
 * styles chosen by mode: mode 1 builds month/year cells whose clickability follows isConnected,
 * and any other mode builds plain text cells. Each cell's ItemClickListener turns its entry into a
 * Bundle for the selection callback, centers the cell in the scroll view and highlights it.
 * scrollToItem does the same highlighting and centering when called from outside. textViews and
 * itemContainers share tradeLogs' indexes.
 */
package com.dorrazo.bamboo.screen.common;

import android.content.Context;
import android.graphics.Typeface;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dorrazo.advanced.bambooutils.utils.ThemePrefs;
import com.dorrazo.advanced.common.utils.DeviceInfo2;
import com.dorrazo.advanced.communication.trade.struct.SessionState;
import com.dorrazo.bamboo.R;
import app.draw.util.common.AppUtils;

import java.util.ArrayList;

public class ToolbarBuilder {
    /**
     * Source entries. Their indexes match the built cells in textViews, and in itemContainers in
     * mode 1.
     */
    private ArrayList<SessionState> tradeLogs;
    private Context context;
    private LinearLayout container;
    HorizontalScrollView scrollView;
    private ToolsBarLayout toolsBar;
    /**
     * One text view per entry: the month label in mode 1, or the whole cell otherwise. Their
     * widths drive scrolling and their colors show the highlight.
     */
    private ArrayList<TextView> textViews;
    /**
     * Filled only in mode 1. It holds each cell's root view, whose background marks the selection.
     */
    private ArrayList<View> itemContainers;
    /**
     * Background drawable for cells built outside mode 1. 0 keeps the layout's own background.
     */
    private int backgroundRes = 0;
    boolean showFlag;

    private CustomButtonWithAnimationBg leftArrow;
    private CustomButtonWithAnimationBg rightArrow;

    private ToolsBarLayout.BundleListener selectionCallback;
    /**
     * 1 selects the month/year cell style, and any other value selects the plain text style.
     */
    private int mode = 0;

    View.OnTouchListener scrollTouchListener = new NoOpTouchListener(this);

    public ToolbarBuilder(Context context, ArrayList<SessionState> tradeLogs, LinearLayout container, HorizontalScrollView scrollView,
                          ToolsBarLayout toolsBar, Handler tools, int backgroundRes, boolean showFlag,
                          ToolsBarLayout.BundleListener selectionCallback, int mode) {
        textViews = new ArrayList<TextView>();
        itemContainers = new ArrayList<View>();
        this.context = context;
        this.tradeLogs = tradeLogs;
        this.container = container;
        this.scrollView = scrollView;
        this.toolsBar = toolsBar;
        this.scrollView.setOnTouchListener(scrollTouchListener);

        this.backgroundRes = backgroundRes;
        this.showFlag = showFlag;

        View.OnClickListener leftOnClickListener = new ScrollLeftClickListener(this);
        View.OnClickListener rightOnClickListener = new ScrollRightClickListener(this);

        // This is 12 dp converted to pixels. For example, density 3.0 gives 36 px of padding on
        // each side of the arrow icons.
        int padding = (int) (DeviceInfo2.displayMetrics.density * 12.0F);
        leftArrow = (CustomButtonWithAnimationBg) toolsBar.findViewById(R.id.left_arr);
        rightArrow = (CustomButtonWithAnimationBg) toolsBar.findViewById(R.id.right_arr);
        leftArrow.setupIcon(true, R.drawable.ic_arrow_left_war, R.color.color_orange, padding, padding, padding, padding, leftOnClickListener);
        rightArrow.setupIcon(true, R.drawable.ic_arrow_right_warn, R.color.color_orange, padding, padding, padding, padding, rightOnClickListener);
        // Theme 1, which is also the default when the setting is absent, keeps the icons set
        // above. Any other theme swaps in the light icons and a different orange.
        if (ThemePrefs.getInt("theme", 1) != 1) {
            leftArrow.updateIcon(R.drawable.ic_arrow_left_war_light);
            rightArrow.updateIcon(R.drawable.ic_arrow_right_war_light);
            leftArrow.setColorRes(R.color.color_orange_fc7f4d);
            rightArrow.setColorRes(R.color.color_orange_fc7f4d);
        }

        this.selectionCallback = selectionCallback;
        this.mode = mode;
        if (this.mode == 1) {
            // The container is emptied first, so building always starts from zero cells.
            this.container.removeAllViews();

            // A null or empty list hides the whole bar and builds no cells.
            if (this.tradeLogs == null || this.tradeLogs.size() == 0) {
                this.toolsBar.setVisibility(View.GONE);
            } else {
                this.toolsBar.setVisibility(View.VISIBLE);
                LayoutInflater inflater = (LayoutInflater) this.context.getSystemService(this.context.LAYOUT_INFLATER_SERVICE);
                textViews.clear();
                itemContainers.clear();
                for (int i = 0; i < this.tradeLogs.size(); i++) {
                    SessionState tradeLog = this.tradeLogs.get(i);
                    View layout = inflater.inflate(R.layout.item_trade_log_toolbar, null);
                    TextView tradeLogTextView = (TextView) layout.findViewById(R.id.list_item_month);
                    TextView yearTextView = (TextView) layout.findViewById(R.id.list_item_year);

                    // Connected entries are tappable and use the brighter text color for the
                    // theme. The others are neither clickable nor focusable and get the dimmer
                    // color, so only connected cells can fire ItemClickListener.
                    if (this.tradeLogs.get(i).isConnected()) {
                        layout.setClickable(true);
                        layout.setFocusable(true);
                        layout.setOnClickListener(new ItemClickListener(i));

                        if (ThemePrefs.getInt("theme", 1) == 1) {
                            AppUtils.setTextColorFromContext(this.context, R.color.color_dark_bebebe, tradeLogTextView);
                            AppUtils.setTextColorFromContext(this.context, R.color.color_dark_bebebe, yearTextView);

                        } else {
                            AppUtils.setTextColorFromContext(this.context, R.color.color_dark_414141, tradeLogTextView);
                            AppUtils.setTextColorFromContext(this.context, R.color.color_dark_414141, yearTextView);
                        }
                    } else {
                        layout.setClickable(false);
                        layout.setFocusable(false);

                        if (ThemePrefs.getInt("theme", 1) == 1) {
                            AppUtils.setTextColorFromContext(this.context, R.color.color_dark_646363, tradeLogTextView);
                            AppUtils.setTextColorFromContext(this.context, R.color.color_dark_646363, yearTextView);

                        } else {
                            AppUtils.setTextColorFromContext(this.context, R.color.color_dark_bebebe, tradeLogTextView);
                            AppUtils.setTextColorFromContext(this.context, R.color.color_dark_bebebe, yearTextView);
                        }
                    }

                    // The year label is filled only on the first cell of a token group. For i > 0
                    // that means the token differs from the previous entry's token, and for i = 0
                    // it means only when that entry is connected. For example, tokens A, A, B fill
                    // the year on cell 0 (if connected) and on cell 2.
                    if (i > 0) {
                        if (!tradeLog.getToken().equals(this.tradeLogs.get(i - 1).getToken())) {
                            try {
                                // A numeric message is parsed, so "03" shows as "3月". A
                                // non-numeric or null message makes Integer.valueOf throw, and the
                                // catch then shows the raw message.
                                tradeLogTextView.setText(String.valueOf(Integer.valueOf(tradeLog.getMessage()) + "月"));
                                yearTextView.setText(tradeLog.getToken() + "年");
                            } catch (Exception e) {
                                tradeLogTextView.setText(tradeLog.getMessage());
                                yearTextView.setText(tradeLog.getToken() + "年");
                            }
                        } else {
                            try {
                                tradeLogTextView.setText(String.valueOf(Integer.valueOf(tradeLog.getMessage()) + "月"));
                            } catch (Exception e) {
                                tradeLogTextView.setText(tradeLog.getMessage());
                            }

                        }
                    } else {
                        if (this.tradeLogs.get(i).isConnected()) {
                            try {
                                tradeLogTextView.setText(String.valueOf(Integer.valueOf(tradeLog.getMessage()) + "月"));
                                yearTextView.setText(tradeLog.getToken() + "年");
                            } catch (Exception e) {
                                tradeLogTextView.setText(tradeLog.getMessage());
                                yearTextView.setText(tradeLog.getToken() + "年");
                            }
                        } else {
                            try {
                                tradeLogTextView.setText(String.valueOf(Integer.valueOf(tradeLog.getMessage()) + "月"));
                            } catch (Exception e) {
                                tradeLogTextView.setText(tradeLog.getMessage());
                            }
                        }
                    }

                    // The cell, its label and its root are appended together, so all three lists
                    // keep the entry's index.
                    this.container.addView(layout);
                    textViews.add(tradeLogTextView);
                    itemContainers.add(layout);
                }
            }
        } else {
            this.container.removeAllViews();

            if (this.tradeLogs == null || this.tradeLogs.size() == 0) {
                this.toolsBar.setVisibility(View.GONE);
            } else {
                this.toolsBar.setVisibility(View.VISIBLE);
                LayoutInflater inflater = (LayoutInflater) this.context.getSystemService(this.context.LAYOUT_INFLATER_SERVICE);
                textViews.clear();
                for (int i = 0; i < this.tradeLogs.size(); i++) {
                    SessionState tradeLog = this.tradeLogs.get(i);
                    // In this style the inflated root is itself the TextView. Every cell is
                    // clickable, whatever isConnected returns.
                    TextView textview = (TextView) inflater.inflate(R.layout.item_market_toolbar, null);
                    textview.setClickable(true);
                    textview.setFocusable(true);
                    textview.setOnClickListener(new ItemClickListener(i));
                    textview.setText(tradeLog.getMessage());
                    if (this.backgroundRes != 0) {
                        textview.setBackgroundDrawable(this.context.getResources().getDrawable(this.backgroundRes));
                    }
                    this.container.addView(textview);
                    textViews.add(textview);
                }
            }
        }
    }

    /**
     * Remembers its entry's index in tradeLogs. A click maps that entry to a Bundle and hands it
     * to selectionCallback.
     */
    class ItemClickListener implements View.OnClickListener {
        private int position = 0;

        public ItemClickListener(int position) {
            this.position = position;
        }

        @Override
        public void onClick(View v) {
            Bundle bundle = new Bundle();
            SessionState sessionState = tradeLogs.get(position);
            // Chooses the "what" code. Count 1 or message "主力" gives 10. Count 2 gives 11 and
            // count 3 gives 12, both with the message as pName. A null message or any other count
            // gives 9, with the entry's code as pinPosition. The checks run in order, so "主力" with
            // count 2 still yields 10.
            if (sessionState.getMessage() != null && (sessionState.getCount() == 1 || "主力".equals(sessionState.getMessage()))) {
                bundle.putInt("what", 10);//主力
            } else if (sessionState.getMessage() != null && sessionState.getCount() == 2) {
                bundle.putInt("what", 11);
                bundle.putString("pName", sessionState.getMessage());
            } else if (sessionState.getMessage() != null && sessionState.getCount() == 3) {
                bundle.putInt("what", 12);
                bundle.putString("pName", sessionState.getMessage());
            } else {
                bundle.putInt("pinPosition", sessionState.getCode());
                bundle.putInt("what", 9);
            }

            if (scrollView != null) {
                if (tradeLogs.size() > 0) {
                    // The cell's left edge is the sum of the widths of the cells before it. The
                    // target x places the cell's center at the scroll view's center. For example,
                    // earlier widths 100 and 120, a cell width of 80 and a view width of 400 give
                    // 220 + 40 - 200 = 60.
                    int start = 0;
                    for (int i = 0; i < position; i++) {
                        start = start + textViews.get(i).getWidth();
                    }
                    scrollView.smoothScrollTo(start + textViews.get(position).getWidth() / 2 - scrollView.getWidth() / 2, 0);

                    highlightItem(position);
                }
            }
            // The callback runs even when there is no scroll view, so selectionCallback must not
            // be null.
            selectionCallback.onBundleReady(bundle);
        }
    }

    /**
     * position is either a cell index, when isMainOrPool is true, or a code value to be mapped
     * onto a cell. Entry codes are read as ascending range starts: cell i covers codes from its
     * own code up to the next cell's code. For example, codes 0, 10, 25 with position 12 give cell
     * 1. A value of 30, or one below the first code, matches no range and goes to the last cell.
     * The list must not be empty, since get(0) is read first.
     */
    public void scrollToItem(int position, boolean isMainOrPool) {
        if (tradeLogs != null) {
            if (!isMainOrPool) {
                int min = tradeLogs.get(0).getCode();
                int max = tradeLogs.size() - 1;
                // 未落在任何区间时定位到最后一项
                int index = max;

                for (int i = 1; i < tradeLogs.size(); i++) {
                    int nextMin = tradeLogs.get(i).getCode();
                    if (position >= min && position < nextMin) {
                        index = i - 1;
                        break;
                    }
                    min = nextMin;
                }
                position = index;
            }

            // Highlighting happens before scrolling, and it still happens when there is no scroll
            // view.
            highlightItem(position);

            if (scrollView != null) {
                int start = 0;
                for (int i = 0; i < position; i++) {
                    start = start + textViews.get(i).getWidth();
                }
                scrollView.smoothScrollTo(start + textViews.get(position).getWidth() / 2 - scrollView.getWidth() / 2, 0);
            }
        }
    }

    /**
     * In mode 1, the selected cell gets the selection background and a bold label, plus white text
     * under theme 1. Every other cell gets a transparent background, normal weight and its
     * connected or disconnected color. Text changes are made only while all three lists have equal
     * sizes. In other modes only text colors change: orange for the selected cell and a
     * theme-dependent gray for the rest.
     */
    private void highlightItem(int position) {
        if (mode == 1) {
            if (itemContainers != null && itemContainers.size() > 0) {
                for (int i = 0; i < itemContainers.size(); i++) {
                    View itemContainer = itemContainers.get(i);
                    if (ThemePrefs.getInt("theme", 1) == 1) {
                        if (i == position) {
                            if (itemContainers.size() == textViews.size() && itemContainers.size() == tradeLogs.size()) {
                                TextView textView = textViews.get(i);
                                AppUtils.setTextColorFromContext(context, R.color.color_white, textView);
                                textViews.get(i).setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
                            }
                            itemContainer.setBackgroundResource(R.drawable.trade_log_sel);
                        } else {
                            itemContainer.setBackgroundResource(R.color.color_transparent);
                            if (itemContainers.size() == textViews.size() && itemContainers.size() == tradeLogs.size()) {
                                textViews.get(i).setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
                                if (tradeLogs.get(i).isConnected()) {
                                    TextView textView = textViews.get(i);
                                    AppUtils.setTextColorFromContext(context, R.color.color_dark_bebebe, textView);
                                } else {
                                    TextView textView = textViews.get(i);
                                    AppUtils.setTextColorFromContext(context, R.color.color_dark_646363, textView);
                                }
                            }
                        }
                    } else {
                        if (i == position) {
                            itemContainer.setBackgroundResource(R.drawable.trade_log_sel_light);
                            if (itemContainers.size() == textViews.size() && itemContainers.size() == tradeLogs.size()) {
                                textViews.get(i).setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
                            }
                        } else {
                            itemContainer.setBackgroundResource(R.color.color_transparent);
                            if (itemContainers.size() == textViews.size() && itemContainers.size() == tradeLogs.size()) {
                                textViews.get(i).setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
                                if (tradeLogs.get(i).isConnected()) {
                                    TextView textView = textViews.get(i);
                                    AppUtils.setTextColorFromContext(context, R.color.color_dark_414141, textView);
                                } else {
                                    TextView textView = textViews.get(i);
                                    AppUtils.setTextColorFromContext(context, R.color.color_dark_bebebe, textView);
                                }
                            }
                        }
                    }
                }
            }
        } else {
            for (int i = 0; i < textViews.size(); i++) {
                TextView textView = textViews.get(i);
                if (ThemePrefs.getInt("theme", 1) == 1) {
                    if (i == position) {
                        AppUtils.setTextColorFromContext(context, R.color.color_orange, textView);
                    } else {
                        AppUtils.setTextColorFromContext(context, R.color.defalult_bar_text_color, textView);
                    }
                } else {
                    if (i == position) {
                        AppUtils.setTextColorFromContext(context, R.color.color_orange_fc7f4d, textView);
                    } else {
                        AppUtils.setTextColorFromContext(context, R.color.color_dark_646363, textView);
                    }
                }
            }
        }
    }
}
