/*
 * Drives the line-drawing toolbar over a chart. It binds five icon buttons and opens a style popup
 * for the selected drawing's colour, width, dash and line type. It also edits the rate lists of
 * rules with label spacing 11 and 28, and shows clipboard, complete, delete and input popups. The
 * constructor hooks listeners into every DrawLineManager, selectKlineById picks selectedKline, and
 * nearly every method reads that field's selected DrawLine. Each show method dismisses and nulls
 * its old popup before building a new one. Style choices persist in SharedPreferences under keys
 * made from a line-type prefix and a style-kind suffix.
 */
package com.dorrazo.bamboo.screen.common;

import android.app.Activity;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.ColorDrawable;
import android.os.Build;
import android.os.Handler;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import app.draw.util.common.AppUtils;

import app.chart.tline.TLineView;

import com.dorrazo.advanced.bambooutils.utils.ThemePrefs;
import com.dorrazo.advanced.bambooutils.utils.TradeUtils;
import com.dorrazo.advanced.common.utils.DeviceInfo2;
import com.dorrazo.advanced.drawchart.kline.DrawLineManager;
import com.dorrazo.advanced.drawchart.kline.KLineView;
import com.dorrazo.advanced.drawchart.kline.analysisrule.DrawRule;
import com.dorrazo.advanced.drawchart.kline.analysisrule.GoldenRule;
import com.dorrazo.advanced.drawchart.kline.analysisrule.WaveRuler2;
import com.dorrazo.advanced.drawchart.kline.drawlineanalysis.entity.DrawLine;
import com.dorrazo.bamboo.R;
import com.dorrazo.bamboo.screen.activity.WatchChartTakeOrderActivity;
import com.dorrazo.bamboo.screen.view.MyEditText;
import com.dorrazo.bamboo.trans.option.MyApplication;

import java.lang.reflect.Method;
import java.util.ArrayList;

public class DrawLineToolBar {
    /**
     * Bound by initRateViews from the rate layout. For type 28, itemCheck5 points at the first
     * right-column box, so the left column has only four real rows there.
     */
    CheckBox itemCheck1, itemCheck2, itemCheck3, itemCheck4, itemCheck5;
    /**
     * For type 11 all five right boxes are bound. For type 28 only rightItemCheck1 to 3 are bound,
     * to the second to fourth right-column boxes, and rightItemCheck4 and 5 keep whatever they
     * held before.
     */
    CheckBox rightItemCheck1, rightItemCheck2, rightItemCheck3, rightItemCheck4, rightItemCheck5;
    /**
     * rateFiveRightLayout doubles as a marker: initRateViews sets it to null for type 28.
     * saveRateSettings and initRateViews then touch the ninth and tenth rate slots only when it is
     * non-null.
     */
    LinearLayout rateFiveLayout, rateFiveRightLayout;
    /**
     * Created by showCompletePopup and nulled whenever it is dismissed through showCompletePopup
     * or dismissAllPopups.
     */
    TimedPopupWindow completePopup;
    /**
     * Hold the option views highlighted with the theme colour in the current style popup;
     * showStylePopup assigns them from the rule's stored values.
     */
    View selectedLineTypeView, selectedDashView, selectedWidthView, selectedColorView;
    /**
     * At most one clipboard popup exists at a time: showClipboardPopup and dismissClipboardPopup
     * dismiss and null the previous one.
     */
    private TimedPopupWindow clipboardPopup;
    /**
     * Anchor of the clipboard popup and target of pasteFromClipboard; showClipboardPopup does
     * nothing while it is null.
     */
    MyEditText priceEdit;
    /**
     * Only present in the type 41 style layout, where its range is 0 to 99 and it starts at the
     * rule's width level.
     */
    SeekBar seekBar;
    /**
     * Width level read from the rule when the type 41 style popup opens, used as the seek bar's
     * start progress.
     */
    int seekValue;

    /**
     * Anchors the style popup vertically: showStylePopup passes this button's height as the
     * popup's y offset.
     */
    CustomButtonWithAnimationBg typeButton;// 类型
    CustomButtonWithAnimationBg colorButton;// 颜色
    CustomButtonWithAnimationBg widthButton;// 宽度
    /**
     * refreshButtonStates gives this button lock or unlock icons and enables it only for a
     * completed drawing.
     */
    CustomButtonWithAnimationBg dashButton;// 锁定
    /**
     * refreshButtonStates enables this button for an unfinished drawing or an unlocked complete
     * one. showDeletePopup drops its landscape popup below it.
     */
    CustomButtonWithAnimationBg attributeButton;// 删除

    /**
     * The manager whose selected DrawLine all style, rate and delete actions work on. Only
     * selectKlineById assigns it; it is null until a matching id is selected.
     */
    DrawLineManager selectedKline;
    /**
     * Portrait input panel, built lazily by showInputPanel and reused until dismissAllPopups nulls
     * it.
     */
    PanelHost inputPopup;//输入面板
    /**
     * Landscape input panel, built lazily by showInputPanel, hidden rather than dismissed by
     * dismissAllPopups, then nulled.
     */
    InputPanelWindow horizontalInputPopup;//输入面板

    /**
     * Rate editors bound by initRateViews. Inputs 1 to 8 are configured for both rate types; 9 and
     * 10 only for type 11.
     */
    InputUseTextView rateInput1, rateInput2, rateInput3, rateInput4, rateInput5, rateInput6, rateInput7, rateInput8, rateInput9, rateInput10;

    /**
     * Replaced on every showStylePopup. showAnchoredPopup and updatePopupPosition dereference it,
     * so it must be created before they run.
     */
    public TimedPopupWindow stylePopup;
    /**
     * The delete-confirmation popup built by showDeletePopup; dismissStyleSubPopup closes and
     * nulls it.
     */
    PopupWindow analysisPopup;
    /**
     * upLayout and downLayout are swapped between portrait and landscape in showDeletePopup. The
     * delete animations resize downLayout, so they need showDeletePopup to have run first.
     */
    RelativeLayout upLayout;
    RelativeLayout downLayout;
    TextView upText;
    TextView downText;

    /**
     * Starts at 0; showStylePopup sets it to 2 once the style popup is shown.
     */
    int popupState = 0;
    /**
     * Replaced by the constructor's list argument, so the toolbar and its caller share the same
     * list object; selectKlineById searches it.
     */
    private ArrayList<DrawLineManager> klineList = new ArrayList<>();
    /**
     * Each listener here is built once with a back reference to this toolbar and reused, so popups
     * rebuilt many times attach the same instances.
     */
    View.OnClickListener typeClickListener = new DrawLineToolbarClickListener(this);
    private View.OnClickListener colorClickListener = new ToggleClickListener2(this);
    View.OnClickListener widthClickListener = new DrawLineClickListener(this);
    /**
     * Both this flag and pendingText start empty and are not written anywhere in this class.
     */
    boolean rateEdited = false;
    private View.OnClickListener dashClickListener = new LockToggleClickListener(this);
    private View.OnClickListener attributeClickListener = new DrawLineClickListener2(this);
    private View.OnTouchListener seekLayoutTouchListener = new TextSizeTouchListener(this);
    private SeekBar.OnSeekBarChangeListener seekBarChangeListener = new TextSizeSeekBarListener(this);
    View.OnClickListener rateInputClickListener = new ChartOrderClickListener(this);
    String pendingText = "";
    InputUseTextView.OnStateChangeListener rateInputListener = new GroupRateSelectListener(this);
    ToggleGroup drawLineView;
    ToggleGroup.OnItemClickListener klineChangeListener = new ChartGroupItemClickListener(this);
    CompoundButton.OnCheckedChangeListener checkChangeListener = new CheckedChangeListener(this);
    View.OnClickListener downClickListener = new ChartTakeOrderClickListener(this);
    View.OnClickListener upClickListener = new DeleteNodeClickListener(this);
    private View.OnClickListener completeClickListener = new HintClickListener(this);
    View.OnClickListener styleClickListener = new DrawLineToolClickListener(this);
    private View.OnClickListener colorSelectListener = new LineColorClickListener(this);
    private View.OnClickListener widthSelectListener = new DrawLineWidthClickListener(this);
    private View.OnClickListener dashSelectListener = new DashTypeClickListener(this);
    private View.OnClickListener lineTypeSelectListener = new LineStyleClickListener(this);
    /**
     * rateSaved becomes true after saveRateSettings writes a rate string to preferences;
     * styleSaved is not written anywhere in this class.
     */
    boolean styleSaved = false;
    boolean rateSaved = false;
    /**
     * Assigned to each manager's inputCallback in the constructor. klineUpdateListener below goes
     * to drawListener, so the two field names are crossed relative to the manager fields.
     */
    private DrawLineManager.InputCallback drawListener = new DrawLineSelectionListener(this);
    private DrawLineManager.DrawListener klineUpdateListener = new KlineStateListener(this);
    /**
     * Set by updatePopupPosition just before it dismisses the style popup in order to re-show it.
     */
    boolean ignoreDismiss = false;
    /**
     * True while the delete popup shows the extra node-deletion row (rule type 109). It switches
     * both rows to a fixed 120dp width.
     */
    boolean showUpLayout = false;
    /**
     * Both panel flags are cleared by dismissStyleSubPopup even when no sub popup was showing.
     */
    public boolean panelVisibleFlag = false;
    boolean panelLocked = false;

    Context context;
    View anchorView;
    /**
     * Icon inset passed four times to setupIcon: 10dp in pixels, for example 30 at density 3.
     */
    private int margin;
    /**
     * Private preference file holding every saved style and rate string, read by getSavedStyle and
     * written by saveStyle.
     */
    public SharedPreferences prefs;

    /**
     * Caller must pass the toolbar's root view as anchorView: all five buttons are looked up
     * inside it, and its measured width sizes the style and complete popups.
     */
    public DrawLineToolBar(Context context, View anchorView, ArrayList<DrawLineManager> list) {
        this.context = context;
        this.anchorView = anchorView;
        klineList = list;
        margin = (int) (10 * DeviceInfo2.displayMetrics.density);
        prefs = context.getSharedPreferences("drawLinePreferences", Context.MODE_PRIVATE);

        // Runs before any kline is selected, so updateColorWidthEnabled(false) ends with both the
        // colour and width buttons disabled until a selection exists.
        bindButtons(anchorView);

        // 关联上klineManager
        for (DrawLineManager klineManager : list) {
            klineManager.drawListener = klineUpdateListener;
            klineManager.inputCallback = drawListener;
        }
    }

    /**
     * Pastes only the first item of the primary clip. An empty clipboard or a clip with no items
     * leaves priceEdit unchanged.
     */
    static void pasteFromClipboard(DrawLineToolBar toolBar) {
        // The string is Context.CLIPBOARD_SERVICE spelled out.
        ClipData primaryClip = ((ClipboardManager) toolBar.context.getSystemService("clipboard")).getPrimaryClip();
        if (primaryClip != null && primaryClip.getItemCount() > 0) {
            CharSequence text = primaryClip.getItemAt(0).getText();
            toolBar.priceEdit.setText(text);
        }
    }

    /** Writes the checked rates and their values back into the selected line and stores them. */
    static void saveRateSettings(DrawLineToolBar toolBar) {
        // Runs only when the selected rule reports editable rates. The flag and value arrays match
        // the inputs that initRateViews bound for the same type.
        DrawLineManager kline = toolBar.selectedKline;
        if (kline != null && kline.getSelectedGroup() != null
                && ((DrawRule) toolBar.selectedKline.getSelectedGroup().getModel()).isRateEditable()) {
            DrawRule drawRule = (DrawRule) toolBar.selectedKline.getSelectedGroup().getModel();
            // Array size follows the rule type: 10 slots for type 11 (five left, five right) and 8
            // for type 28 (four left, four right).
            int type = drawRule.getLabelSpacing();
            int[] flags = null;
            float[] values;
            if (type == 11) {
                flags = new int[10];
                values = new float[10];
            } else if (type == 28) {
                flags = new int[8];
                values = new float[8];
            } else {
                values = null;
            }
            int index = 0;
            // New int arrays start at zero, so only checked boxes need writing; an unchecked box
            // stays 0 in its slot.
            if (toolBar.itemCheck1.isChecked()) {
                flags[0] = 1;
            }
            if (toolBar.itemCheck2.isChecked()) {
                flags[1] = 1;
            }
            if (toolBar.itemCheck3.isChecked()) {
                flags[2] = 1;
            }
            if (toolBar.itemCheck4.isChecked()) {
                flags[3] = 1;
            }
            if (toolBar.itemCheck5.isChecked()) {
                flags[4] = 1;
            }
            // Float.parseFloat throws NumberFormatException on non-numeric input text. Nothing
            // here catches it, so a bad value aborts the save before any model field or preference
            // is written.
            values[0] = Float.parseFloat(toolBar.rateInput1.getValue());
            values[1] = Float.parseFloat(toolBar.rateInput2.getValue());
            values[2] = Float.parseFloat(toolBar.rateInput3.getValue());
            values[3] = Float.parseFloat(toolBar.rateInput4.getValue());
            values[4] = Float.parseFloat(toolBar.rateInput5.getValue());
            // True for both types (8 or 10 slots), so slots 5 to 7 are always filled.
            if (flags.length > 5) {
                if (toolBar.rightItemCheck1.isChecked()) {
                    flags[5] = 1;
                }
                if (toolBar.rightItemCheck2.isChecked()) {
                    flags[6] = 1;
                }
                if (toolBar.rightItemCheck3.isChecked()) {
                    flags[7] = 1;
                }
                values[5] = Float.parseFloat(toolBar.rateInput6.getValue());
                values[6] = Float.parseFloat(toolBar.rateInput7.getValue());
                values[7] = Float.parseFloat(toolBar.rateInput8.getValue());
                // For type 28 the array has 8 slots and rateFiveRightLayout is null, so slots 8
                // and 9 are filled only for type 11.
                if (flags.length > 8 && toolBar.rateFiveRightLayout != null) {
                    if (toolBar.rightItemCheck4.isChecked()) {
                        flags[8] = 1;
                    }
                    if (toolBar.rightItemCheck5.isChecked()) {
                        flags[9] = 1;
                    }
                    values[8] = Float.parseFloat(toolBar.rateInput9.getValue());
                    values[9] = Float.parseFloat(toolBar.rateInput10.getValue());
                }
            }
            // 保存格式：勾选,数值|勾选,数值|...
            StringBuilder builder = new StringBuilder();
            // Each slot becomes flag,value|. Flags {1,0} with values {0.236,0.382} give
            // "1,0.236|0,0.382|", with a trailing separator.
            int savedType = drawRule.getLabelSpacing();
            if (savedType == 11) {
                // index starts at 0 from its declaration above. Each pass writes the flag and
                // value into the model's arrays directly, so the chart reads them after refresh.
                for (; index < flags.length; index++) {
                    ((GoldenRule) toolBar.selectedKline.getSelectedGroup().getModel()).levelFlags[index] = flags[index];
                    ((GoldenRule) toolBar.selectedKline.getSelectedGroup().getModel()).levelValues[index] = values[index];
                    builder.append(flags[index]);
                    builder.append(",");
                    builder.append(values[index]);
                    builder.append("|");
                }
                // Kind 3 makes saveStyle store the string with putString under the key built from
                // the "_rate" suffix and the "gold" prefix.
                toolBar.saveStyle(3, 11, -1, builder.toString());
                toolBar.rateSaved = true;
            } else if (savedType == 28) {
                for (; index < flags.length; index++) {
                    ((WaveRuler2) toolBar.selectedKline.getSelectedGroup().getModel()).waveFlags[index] = flags[index];
                    ((WaveRuler2) toolBar.selectedKline.getSelectedGroup().getModel()).waveRatios[index] = values[index];
                    builder.append(flags[index]);
                    builder.append(",");
                    builder.append(values[index]);
                    builder.append("|");
                }
                // Same storage as above, under the "wave" prefix.
                toolBar.saveStyle(3, 28, -1, builder.toString());
                toolBar.rateSaved = true;
            }
            // Redraws the chart so the changed levels show immediately, whichever rule type was
            // saved.
            toolBar.selectedKline.refresh();
        }
    }

    /**
     * Static entry point to the private updateColorWidthEnabled, taking the toolbar as an
     * argument.
     */
    static void applyColorWidthEnabled(DrawLineToolBar toolBar, boolean enabled) {
        toolBar.updateColorWidthEnabled(enabled);
    }

    /**
     * Shows a two-button copy/paste strip under priceEdit, half its width and 50dp tall, with 5000
     * passed as the close delay. Any exception while building or showing it dismisses the strip
     * and prints the stack trace.
     */
    final void showClipboardPopup() {
        try {
            if (priceEdit == null) {
                return;
            }
            // Dismissing and nulling the old strip first keeps only one on screen when the user
            // long-presses again.
            if (clipboardPopup != null && clipboardPopup.isShowing()) {
                clipboardPopup.dismiss();
                clipboardPopup = null;
            }
            View view = ((Activity) context).getLayoutInflater()
                    .inflate(R.layout.layout_ping_direction_popup_2, null);
            Button copyButton = view.findViewById(R.id.bidDir);
            Button pasteButton = view.findViewById(R.id.askDir);
            copyButton.setText(context.getResources().getString(R.string.copy));
            pasteButton.setText(context.getResources().getString(R.string.paste));
            copyButton.setOnClickListener(new CopyTextClickListener(this));
            pasteButton.setOnClickListener(new PasteClickListener(this));
            DisplayMetrics metrics = DeviceInfo2.displayMetrics;
            // Width is half of priceEdit: a 600px field gives 300px. Height is 50dp: 150px at
            // density 3.
            clipboardPopup = new TimedPopupWindow(view, priceEdit.getWidth() / 2, (int) (metrics.density * 50.0F), false);
            // Theme 1 gets an opaque black background (-16777216 is 0xFF000000); any other theme
            // gets white (-1 is 0xFFFFFFFF).
            if (ThemePrefs.getIntValue("theme", 1) == 1) {
                clipboardPopup.setBackgroundDrawable(new ColorDrawable(-16777216));
            } else {
                clipboardPopup.setBackgroundDrawable(new ColorDrawable(-1));
            }
            // A non-focusable popup leaves input focus with the window behind it, while outside
            // touches go through the interceptor set below.
            clipboardPopup.setFocusable(false);
            clipboardPopup.setOutsideTouchable(true);
            clipboardPopup.setTouchInterceptor(new OutsideTouchListener2(this));
            clipboardPopup.setOnDismissListener(new SelectedResetOnDismissListener(this));
            // 5秒后自动关闭
            if (WatchChartTakeOrderActivity.isPortrait) {
                float density = metrics.density;
                // Portrait lifts the strip by 92dp: at density 2 the offsets are x 10px and y
                // -184px.
                clipboardPopup.showDropDown(priceEdit, 83, (int) (5.0F * density), -(int) (density * 92.0F), 5000);
            } else {
                float density = metrics.density;
                // Landscape pushes the strip down by 8dp instead, 16px at density 2.
                clipboardPopup.showDropDown(priceEdit, 83, (int) (5.0F * density), (int) (density * 8.0F), 5000);
            }
        } catch (Exception e) {
            dismissClipboardPopup();
            e.printStackTrace();
        }
    }

    // 显示选中按钮的修饰面板
    final void showStylePopup() {
        // With no selected drawing the content stays empty, but the popup below is still created
        // and shown. Type 41 gets the seek bar plus an 18-cell colour grid; all other types get
        // line-type, dash, width and colour rows.
        LinearLayout contentView = new LinearLayout(context);
        if (selectedKline != null && selectedKline.getSelectedGroup() != null) {
            DrawRule drawRule = (DrawRule) selectedKline.getSelectedGroup().getModel();
            // The highlight drawn behind whichever option matches the rule's current value; theme
            // 1 uses the darker orange.
            int colorRes;// 选中颜色
            int theme = ThemePrefs.getIntValue("theme", 1);
            if (theme == 1) {
                colorRes = R.color.color_orange_6b503c;
            } else {
                colorRes = R.color.color_orange_alpha_fc7f4d;
            }
            if (drawRule.getLabelSpacing() == 41) {
                ((WatchChartTakeOrderActivity) context).getLayoutInflater().inflate(R.layout.layout_draw_line_style2, contentView);// 加载布局
                View seekLayout = contentView.findViewById(R.id.seekBarLayout);
                seekLayout.setOnTouchListener(seekLayoutTouchListener);
                seekBar = seekLayout.findViewById(R.id.seekBar1);
                // The seek bar's maximum is 99, so progress runs 0 to 99 and a larger stored level
                // shows at the end of the bar.
                seekValue = drawRule.getWidthLevel();
                seekBar.setMax(99);
                seekBar.setProgress(seekValue);
                seekBar.setOnSeekBarChangeListener(seekBarChangeListener);

                LinearLayout colorLayout1 = contentView.findViewById(R.id.colorLayout);
                RelativeLayout
                        btn_mark_type_1 = colorLayout1.findViewById(R.id.mark_type_1),
                        btn_mark_type_2 = colorLayout1.findViewById(R.id.mark_type_2),
                        btn_mark_type_3 = colorLayout1.findViewById(R.id.mark_type_3),
                        btn_mark_type_4 = colorLayout1.findViewById(R.id.mark_type_4),
                        btn_mark_type_5 = colorLayout1.findViewById(R.id.mark_type_5),
                        btn_mark_type_6 = colorLayout1.findViewById(R.id.mark_type_6),
                        btn_mark_type_7 = colorLayout1.findViewById(R.id.mark_type_7),
                        btn_mark_type_8 = colorLayout1.findViewById(R.id.mark_type_8),
                        btn_mark_type_9 = colorLayout1.findViewById(R.id.mark_type_9),
                        btn_mark_type_10 = colorLayout1.findViewById(R.id.mark_type_10),
                        btn_mark_type_11 = colorLayout1.findViewById(R.id.mark_type_11),
                        btn_mark_type_12 = colorLayout1.findViewById(R.id.mark_type_12),
                        btn_mark_type_13 = colorLayout1.findViewById(R.id.mark_type_13),
                        btn_mark_type_14 = colorLayout1.findViewById(R.id.mark_type_14),
                        btn_mark_type_15 = colorLayout1.findViewById(R.id.mark_type_15),
                        btn_mark_type_16 = colorLayout1.findViewById(R.id.mark_type_16),
                        btn_mark_type_17 = colorLayout1.findViewById(R.id.mark_type_17),
                        btn_mark_type_18 = colorLayout1.findViewById(R.id.mark_type_18);

                // 颜色值 >=200 对应第三行，>=100 对应第二行
                int drawColor = ((DrawRule) selectedKline.getSelectedGroup().getModel()).getValue();
                final boolean isThirdRow;
                final boolean isSecondRow;
                // The grid has three rows of six colours. Value 203 becomes row three, code 3,
                // highlighting cell 15; 104 becomes row two, code 4, cell 10; 6 stays in row one
                // and highlights cell 5.
                if (drawColor >= 200) {
                    drawColor = drawColor - 200;
                    isThirdRow = true;
                    isSecondRow = false;
                } else if (drawColor >= 100) {
                    drawColor = drawColor - 100;
                    isThirdRow = false;
                    isSecondRow = true;
                } else {
                    isThirdRow = false;
                    isSecondRow = false;
                }
                // Only codes 1, 2, 3, 4, 6 and 7 map to the six columns. Codes 5, 8 and others
                // leave selectedColorView at whatever it held before.
                switch (drawColor) {
                    case 1:
                        if (isThirdRow) {
                            selectedColorView = btn_mark_type_13;
                        } else if (isSecondRow) {
                            selectedColorView = btn_mark_type_7;
                        } else {
                            selectedColorView = btn_mark_type_1;
                        }
                        break;
                    case 2:
                        if (isThirdRow) {
                            selectedColorView = btn_mark_type_14;
                        } else if (isSecondRow) {
                            selectedColorView = btn_mark_type_8;
                        } else {
                            selectedColorView = btn_mark_type_2;
                        }
                        break;
                    case 3:
                        if (isThirdRow) {
                            selectedColorView = btn_mark_type_15;
                        } else if (isSecondRow) {
                            selectedColorView = btn_mark_type_9;
                        } else {
                            selectedColorView = btn_mark_type_3;
                        }
                        break;
                    case 4:
                        if (isThirdRow) {
                            selectedColorView = btn_mark_type_16;
                        } else if (isSecondRow) {
                            selectedColorView = btn_mark_type_10;
                        } else {
                            selectedColorView = btn_mark_type_4;
                        }
                        break;
                    case 6:
                        if (isThirdRow) {
                            selectedColorView = btn_mark_type_17;
                        } else if (isSecondRow) {
                            selectedColorView = btn_mark_type_11;
                        } else {
                            selectedColorView = btn_mark_type_5;
                        }
                        break;
                    case 7:
                        if (isThirdRow) {
                            selectedColorView = btn_mark_type_18;
                        } else if (isSecondRow) {
                            selectedColorView = btn_mark_type_12;
                        } else {
                            selectedColorView = btn_mark_type_6;
                        }
                        break;
                }
                // No cell is highlighted when selectedColorView is still null.
                if (selectedColorView != null) selectedColorView.setBackgroundResource(colorRes);

                // Every cell shares one listener, which must tell the cells apart by the view it
                // receives.
                btn_mark_type_1.setOnClickListener(colorSelectListener);
                btn_mark_type_2.setOnClickListener(colorSelectListener);
                btn_mark_type_3.setOnClickListener(colorSelectListener);
                btn_mark_type_4.setOnClickListener(colorSelectListener);
                btn_mark_type_5.setOnClickListener(colorSelectListener);
                btn_mark_type_6.setOnClickListener(colorSelectListener);
                btn_mark_type_7.setOnClickListener(colorSelectListener);
                btn_mark_type_8.setOnClickListener(colorSelectListener);
                btn_mark_type_9.setOnClickListener(colorSelectListener);
                btn_mark_type_10.setOnClickListener(colorSelectListener);
                btn_mark_type_11.setOnClickListener(colorSelectListener);
                btn_mark_type_12.setOnClickListener(colorSelectListener);
                btn_mark_type_13.setOnClickListener(colorSelectListener);
                btn_mark_type_14.setOnClickListener(colorSelectListener);
                btn_mark_type_15.setOnClickListener(colorSelectListener);
                btn_mark_type_16.setOnClickListener(colorSelectListener);
                btn_mark_type_17.setOnClickListener(colorSelectListener);
                btn_mark_type_18.setOnClickListener(colorSelectListener);
            } else {
                ((WatchChartTakeOrderActivity) context).getLayoutInflater().inflate(R.layout.layout_draw_line_style, contentView);// 加载布局
                // The non-41 layout reads four separate rule values for its four rows: tick step,
                // extend level, width level and value.
                DrawLine drawLine = selectedKline.getSelectedGroup();
                int type = ((DrawRule) drawLine.getModel()).getLabelSpacing();
                LinearLayout styleLayout2 = contentView.findViewById(R.id.styleLayout);
                // These seven types get no line-type row at all. The row is set to GONE, so the
                // popup shrinks to the dash, width and colour rows.
                if (type != 39 && type != 109 && type != 32 && type != 14 && type != 124 && type != 126 && type != 41) {
                    RelativeLayout draw_line_tool_bar_btn_straight = styleLayout2.findViewById(R.id.draw_line_tool_bar_btn_straight);
                    RelativeLayout draw_line_tool_bar_btn_segment = styleLayout2.findViewById(R.id.draw_line_tool_bar_btn_segment);
                    RelativeLayout draw_line_tool_bar_btn_radial = styleLayout2.findViewById(R.id.draw_line_tool_bar_btn_radial);
                    // Tick step 0, 1 and 2 pick the straight, segment and radial options. Any
                    // other value leaves selectedLineTypeView unchanged.
                    int lineType = ((DrawRule) drawLine.getModel()).getTickStep();
                    switch (lineType) {
                        case 0:
                            selectedLineTypeView = draw_line_tool_bar_btn_straight;
                            break;
                        case 1:
                            selectedLineTypeView = draw_line_tool_bar_btn_segment;
                            break;
                        case 2:
                            selectedLineTypeView = draw_line_tool_bar_btn_radial;
                            break;
                    }
                    if (selectedLineTypeView != null) selectedLineTypeView.setBackgroundResource(colorRes);

                    draw_line_tool_bar_btn_straight.setOnClickListener(lineTypeSelectListener);
                    draw_line_tool_bar_btn_segment.setOnClickListener(lineTypeSelectListener);
                    draw_line_tool_bar_btn_radial.setOnClickListener(lineTypeSelectListener);
                    // Types 11 and 28 can pick only segment or radial, so the straight option is
                    // GONE for them and visible for every other type that reaches here.
                    if (type != 11 && type != 28) {
                        draw_line_tool_bar_btn_straight.setVisibility(View.VISIBLE);
                    } else {
                        draw_line_tool_bar_btn_straight.setVisibility(View.GONE);
                    }
                } else {
                    styleLayout2.setVisibility(View.GONE);
                }

                // 线型设置
                LinearLayout dashLayout = contentView.findViewById(R.id.dashLayout);// 加载线型布局
                RelativeLayout draw_line_tool_bar_btn_dash_1 = dashLayout.findViewById(R.id.draw_line_tool_bar_btn_dash_1);
                RelativeLayout draw_line_tool_bar_btn_dash_2 = dashLayout.findViewById(R.id.draw_line_tool_bar_btn_dash_2);
                RelativeLayout draw_line_tool_bar_btn_dash_3 = dashLayout.findViewById(R.id.draw_line_tool_bar_btn_dash_3);
                RelativeLayout draw_line_tool_bar_btn_dash_4 = dashLayout.findViewById(R.id.draw_line_tool_bar_btn_dash_4);
                RelativeLayout draw_line_tool_bar_btn_dash_5 = dashLayout.findViewById(R.id.draw_line_tool_bar_btn_dash_5);

                // Extend level 0 to 4 picks dash options 1 to 5. Unlike the other rows, an unknown
                // level falls back to the first option, so a dash is always highlighted.
                int dashType = ((DrawRule) drawLine.getModel()).getExtendLevel();
                switch (dashType) {
                    case 0:
                        selectedDashView = draw_line_tool_bar_btn_dash_1;
                        break;
                    case 1:
                        selectedDashView = draw_line_tool_bar_btn_dash_2;
                        break;
                    case 2:
                        selectedDashView = draw_line_tool_bar_btn_dash_3;
                        break;
                    case 3:
                        selectedDashView = draw_line_tool_bar_btn_dash_4;
                        break;
                    case 4:
                        selectedDashView = draw_line_tool_bar_btn_dash_5;
                        break;
                    default:
                        selectedDashView = draw_line_tool_bar_btn_dash_1;
                }
                if (selectedDashView != null) selectedDashView.setBackgroundResource(colorRes);

                draw_line_tool_bar_btn_dash_1.setOnClickListener(dashSelectListener);
                draw_line_tool_bar_btn_dash_2.setOnClickListener(dashSelectListener);
                draw_line_tool_bar_btn_dash_3.setOnClickListener(dashSelectListener);
                draw_line_tool_bar_btn_dash_4.setOnClickListener(dashSelectListener);
                draw_line_tool_bar_btn_dash_5.setOnClickListener(dashSelectListener);

                // 初始化线宽并添加listener
                LinearLayout widthLayout = contentView.findViewById(R.id.widthLayout);
                RelativeLayout draw_line_tool_bar_btn_width_1 = widthLayout.findViewById(R.id.draw_line_tool_bar_btn_width_1);
                RelativeLayout draw_line_tool_bar_btn_width_2 = widthLayout.findViewById(R.id.draw_line_tool_bar_btn_width_2);
                RelativeLayout draw_line_tool_bar_btn_width_3 = widthLayout.findViewById(R.id.draw_line_tool_bar_btn_width_3);
                RelativeLayout draw_line_tool_bar_btn_width_4 = widthLayout.findViewById(R.id.draw_line_tool_bar_btn_width_4);
                RelativeLayout draw_line_tool_bar_btn_width_5 = widthLayout.findViewById(R.id.draw_line_tool_bar_btn_width_5);

                // Width levels are 1-based: 1 to 5 pick options 1 to 5, and 0 or any other level
                // highlights nothing.
                int widthType = ((DrawRule) drawLine.getModel()).getWidthLevel();
                switch (widthType) {
                    case 1:
                        selectedWidthView = draw_line_tool_bar_btn_width_1;
                        break;
                    case 2:
                        selectedWidthView = draw_line_tool_bar_btn_width_2;
                        break;
                    case 3:
                        selectedWidthView = draw_line_tool_bar_btn_width_3;
                        break;
                    case 4:
                        selectedWidthView = draw_line_tool_bar_btn_width_4;
                        break;
                    case 5:
                        selectedWidthView = draw_line_tool_bar_btn_width_5;
                        break;
                }
                if (selectedWidthView != null) selectedWidthView.setBackgroundResource(colorRes);

                draw_line_tool_bar_btn_width_1.setOnClickListener(widthSelectListener);
                draw_line_tool_bar_btn_width_2.setOnClickListener(widthSelectListener);
                draw_line_tool_bar_btn_width_3.setOnClickListener(widthSelectListener);
                draw_line_tool_bar_btn_width_4.setOnClickListener(widthSelectListener);
                draw_line_tool_bar_btn_width_5.setOnClickListener(widthSelectListener);

                LinearLayout colorLayout = contentView.findViewById(R.id.colorLayout);
                RelativeLayout draw_line_tool_bar_btn_color_1 = colorLayout.findViewById(R.id.draw_line_tool_bar_btn_color_1);
                RelativeLayout draw_line_tool_bar_btn_color_2 = colorLayout.findViewById(R.id.draw_line_tool_bar_btn_color_2);
                RelativeLayout draw_line_tool_bar_btn_color_3 = colorLayout.findViewById(R.id.draw_line_tool_bar_btn_color_3);
                RelativeLayout draw_line_tool_bar_btn_color_4 = colorLayout.findViewById(R.id.draw_line_tool_bar_btn_color_4);
                RelativeLayout draw_line_tool_bar_btn_color_5 = colorLayout.findViewById(R.id.draw_line_tool_bar_btn_color_5);
                RelativeLayout draw_line_tool_bar_btn_color_6 = colorLayout.findViewById(R.id.draw_line_tool_bar_btn_color_6);
                RelativeLayout draw_line_tool_bar_btn_color_7 = colorLayout.findViewById(R.id.draw_line_tool_bar_btn_color_7);
                RelativeLayout draw_line_tool_bar_btn_color_8 = colorLayout.findViewById(R.id.draw_line_tool_bar_btn_color_8);

                // Colour codes 1 to 8 map straight onto the eight cells; here no row arithmetic
                // applies, unlike the type 41 grid.
                int colorType = ((DrawRule) drawLine.getModel()).getValue();
                switch (colorType) {
                    case 1:
                        selectedColorView = draw_line_tool_bar_btn_color_1;
                        break;
                    case 2:
                        selectedColorView = draw_line_tool_bar_btn_color_2;
                        break;
                    case 3:
                        selectedColorView = draw_line_tool_bar_btn_color_3;
                        break;
                    case 4:
                        selectedColorView = draw_line_tool_bar_btn_color_4;
                        break;
                    case 5:
                        selectedColorView = draw_line_tool_bar_btn_color_5;
                        break;
                    case 6:
                        selectedColorView = draw_line_tool_bar_btn_color_6;
                        break;
                    case 7:
                        selectedColorView = draw_line_tool_bar_btn_color_7;
                        break;
                    case 8:
                        selectedColorView = draw_line_tool_bar_btn_color_8;
                        break;
                }
                if (selectedColorView != null) selectedColorView.setBackgroundResource(colorRes);

                draw_line_tool_bar_btn_color_1.setOnClickListener(colorSelectListener);
                draw_line_tool_bar_btn_color_2.setOnClickListener(colorSelectListener);
                draw_line_tool_bar_btn_color_3.setOnClickListener(colorSelectListener);
                draw_line_tool_bar_btn_color_4.setOnClickListener(colorSelectListener);
                draw_line_tool_bar_btn_color_5.setOnClickListener(colorSelectListener);
                draw_line_tool_bar_btn_color_6.setOnClickListener(colorSelectListener);
                draw_line_tool_bar_btn_color_7.setOnClickListener(colorSelectListener);
                draw_line_tool_bar_btn_color_8.setOnClickListener(colorSelectListener);
            }
        }

        // dismissStylePopup also nulls stylePopup and, through dismissStyleSubPopup, closes the
        // delete popup and clears the panel flags. It must run before the new popup is assigned
        // below.
        dismissStylePopup();// 若有模型处于可以设置修饰的状态，必须重新关闭再设置
        // 设置弹出修饰menu
        int realWidth = anchorView.getMeasuredWidth() - (int) (DeviceInfo2.displayMetrics.density * 10.0F);
        stylePopup = new TimedPopupWindow(contentView, realWidth, ViewGroup.LayoutParams.WRAP_CONTENT, false);
        int xoff = (int) (DeviceInfo2.displayMetrics.density * 5.0F);
        // The y offset is the type button's height. If the call fails, showAnchoredPopup dismisses
        // the popup itself.
        showAnchoredPopup(contentView, anchorView, xoff, typeButton.getHeight());

        popupState = 2;
    }

    /**
     * Builds the cancel/complete bar at full toolbar width; any bar already showing is dismissed
     * first. Portrait uses the bottom toolbar height and BOTTOM|LEFT gravity (83). Landscape uses
     * the title bar height, TOP|LEFT gravity (51) and a top animation.
     */
    final void showCompletePopup() {
        if (completePopup != null && completePopup.isShowing()) {
            completePopup.dismiss();
            completePopup = null;
        }
        LinearLayout layout = (LinearLayout) ((WatchChartTakeOrderActivity) context).getLayoutInflater()
                .inflate(R.layout.layout_draw_line_complete_pop, null);
        Button cancelButton = layout.findViewById(R.id.button_cancel);
        Button completeButton = layout.findViewById(R.id.button_complete);
        int popupHeight;
        if (WatchChartTakeOrderActivity.isPortrait) {
            // Both orientations pick the same button backgrounds for a theme; only the bar height
            // and placement differ.
            popupHeight = (int) layout.getResources().getDimension(R.dimen.bottom_toolbar_height);
            if (ThemePrefs.getIntValue("theme", 1) == 1) {
                cancelButton.setBackgroundResource(R.drawable.selector_complete_draw_line_btn_red_bg);
                completeButton.setBackgroundResource(R.drawable.selector_complete_draw_line_btn_green_bg);
            } else {
                cancelButton.setBackgroundResource(R.drawable.selector_complete_draw_line_btn_red_bg_light);
                completeButton.setBackgroundResource(R.drawable.selector_complete_draw_line_btn_green_bg_light);
            }
        } else {
            popupHeight = (int) layout.getResources().getDimension(R.dimen.titleBarHeight);
            if (ThemePrefs.getIntValue("theme", 1) == 1) {
                cancelButton.setBackgroundResource(R.drawable.selector_complete_draw_line_btn_red_bg);
                completeButton.setBackgroundResource(R.drawable.selector_complete_draw_line_btn_green_bg);
            } else {
                cancelButton.setBackgroundResource(R.drawable.selector_complete_draw_line_btn_red_bg_light);
                completeButton.setBackgroundResource(R.drawable.selector_complete_draw_line_btn_green_bg_light);
            }
        }
        // The cancel listener is built fresh with each bar; the complete listener is the shared
        // field.
        cancelButton.setOnClickListener(new CloseClickListener(this));
        completeButton.setOnClickListener(completeClickListener);
        // Measured width is 0 until the toolbar has been laid out, so the bar is only sized
        // correctly after the first layout pass.
        int measuredWidth = anchorView.getMeasuredWidth();
        completePopup = new TimedPopupWindow(layout, measuredWidth, popupHeight, false);
        if (!WatchChartTakeOrderActivity.isPortrait) {
            completePopup.setAnimationStyle(R.style.AnimationDrawLineTop);
            float x = anchorView.getX();
            // The x offset is the toolbar's own x plus 10dp, lining the bar up with the toolbar's
            // left edge in landscape.
            completePopup.showOnActivity((WatchChartTakeOrderActivity) context, layout, 51,
                    (int) (DeviceInfo2.displayMetrics.density * 10.0F + x), 0, -1);
        } else {
            completePopup.setAnimationStyle(R.style.showCyclePopupWindowDown);
            completePopup.showOnActivity((WatchChartTakeOrderActivity) context, layout, 83, 0, 0, -1);
        }
    }

    /**
     * Derives the lock and delete button states from the selected drawing. With no selection both
     * are disabled. An unfinished drawing enables delete only; a complete unlocked one enables
     * both. A complete locked one enables lock with the locked icon and disables delete.
     */
    public void refreshButtonStates() {
        int theme = ThemePrefs.getIntValue("theme", 1);
        boolean isDark = theme == 1;
        boolean canCut = false;// 删除按钮是否可用
        boolean canLock = false;// 锁定按钮是否可用
        boolean isLocked = false;// 是否处于锁定状态
        DrawLine drawLine = null;
        if (selectedKline != null) {
            drawLine = selectedKline.getSelectedGroup();
        }
        // 如果有选中的对象
        if (drawLine != null) {
            if (drawLine.isComplete()) {
                canLock = true;
                if (drawLine.isLocked()) {
                    isLocked = true;// 已锁定，不可以删除
                } else {
                    canCut = true;
                }
            } else {
                canCut = true;// 未画完，可以删除，不可以锁定
            }
        }
        if (canLock) {
            dashButton.setTouchState(true, true);
            if (isDark) {
                if (isLocked) {
                    dashButton.updateIcon(R.drawable.ic_draw_line_lock);
                } else {
                    dashButton.updateIcon(R.drawable.ic_draw_line_unlock);
                }
            } else {
                if (isLocked) {
                    dashButton.updateIcon(R.drawable.ic_draw_line_lock_light);
                } else {
                    dashButton.updateIcon(R.drawable.ic_draw_line_unlock_light);
                }
            }
        } else {
            // When locking is unavailable the icon always shows unlocked, so a disabled button
            // never shows the lock icon.
            dashButton.setTouchState(false, true);
            if (isDark) {
                dashButton.updateIcon(R.drawable.ic_draw_line_unlock);
            } else {
                dashButton.updateIcon(R.drawable.ic_draw_line_unlock_light);
            }
        }
        if (canCut) {
            attributeButton.setTouchState(true, true);
        } else {
            attributeButton.setTouchState(false, true);
        }
        // The delete icon depends only on the theme; its enabled state carries whether deletion is
        // possible.
        if (isDark) {
            attributeButton.updateIcon(R.drawable.ic_draw_line_tool_del);
        } else {
            attributeButton.updateIcon(R.drawable.ic_draw_line_tool_del_light);
        }
    }

    public DrawLineManager getSelectedKline() {
        return selectedKline;
    }

    /**
     * Animates downLayout of the delete popup from 120dp to 156dp (150dp plus 6dp) wide, with 200
     * passed as the duration. At density 2 that is 240px to 312px. showDeletePopup must have run,
     * since it assigns downLayout.
     */
    public void animateDeleteLine() {
        float density = DeviceInfo2.displayMetrics.density;
        Animation animation = new ViewSizeAnimation(downLayout, context, 200, true, (int) (120.0F * density),
                (int) (density * 6.0F + 150.0F * density));
        animation.setAnimationListener(new AnimationToggleListener(this));
        downLayout.startAnimation(animation);
    }

    /** Refreshes the selected line shortly after the current event has been handled */
    public void scheduleDeferredRefresh() {
        // new Handler() binds to the calling thread's Looper, so this must be called from a thread
        // that has one, such as the UI thread. The runnable runs 50 ms later.
        new Handler().postDelayed(new PostClickRunnable(this), 50L);
    }

    /** Dismisses the input panels and the complete popup; returns whether any of them was showing */
    public boolean dismissAllPopups() {
        // Also clears the chart selection when the complete bar was up. Both input panel fields
        // are nulled even when nothing was showing, so the next showInputPanel builds fresh
        // panels.
        boolean wasShowing;
        if (inputPopup != null && inputPopup.isShowing()) {
            inputPopup.dismiss();
            wasShowing = true;
        } else {
            wasShowing = false;
        }
        if (horizontalInputPopup != null && horizontalInputPopup.isShowing()) {
            // The landscape panel is hidden rather than dismissed, but its field is still dropped
            // below.
            horizontalInputPopup.hide();
            wasShowing = true;
        }
        if (completePopup != null && completePopup.isShowing()) {
            completePopup.dismiss();
            completePopup = null;
            selectedKline.clearSelection();
            wasShowing = true;
        }
        inputPopup = null;
        horizontalInputPopup = null;
        return wasShowing;
    }

    /** Re-shows the complete popup if it is showing */
    public void reshowCompletePopup() {
        // showCompletePopup dismisses the current bar and builds a new one, picking up the current
        // orientation and theme.
        if (completePopup != null && completePopup.isShowing()) {
            showCompletePopup();
        }
    }

    /** Dismisses the delete popup and resets the delete button state */
    public void dismissStyleSubPopup() {
        // If the delete button is still selected when its popup closes, it is toggled back and its
        // icon recomputed, so the button does not stay highlighted.
        if (analysisPopup != null && analysisPopup.isShowing()) {
            analysisPopup.dismiss();
            analysisPopup = null;
            if (attributeButton.isSelected()) {
                attributeButton.toggle();
                updateButtonIcon(attributeButton);
            }
        }
        // Cleared unconditionally, so calling this with no popup open still resets both flags.
        panelVisibleFlag = false;
        panelLocked = false;
    }

    /** Dismisses the clipboard popup if showing */
    public void dismissClipboardPopup() {
        if (clipboardPopup != null && clipboardPopup.isShowing()) {
            clipboardPopup.dismiss();
            clipboardPopup = null;
        }
    }

    /**
     * Static entry point to the private showInputPanel. The listener only reaches the portrait
     * panel.
     */
    static void openInputPanel(DrawLineToolBar toolBar, View view, int inputType, View anchor,
                               PanelHost.OnContractSelectListener listener) {
        toolBar.showInputPanel(view, inputType, anchor, listener);
    }

    /**
     * Same resize as animateDeleteLine, 120dp to 156dp on downLayout, but finished by a different
     * animation listener.
     */
    public void animateDeleteNode() {
        float density = DeviceInfo2.displayMetrics.density;
        Animation animation = new ViewSizeAnimation(downLayout, context, 200, true, (int) (120.0F * density),
                (int) (density * 6.0F + 150.0F * density));
        animation.setAnimationListener(new LineAnimationListener(this));
        downLayout.startAnimation(animation);
    }

    /**
     * Returns true if no line is selected or the selected line is complete.
     */
    public boolean canEditDrawLine() {
        // selectedKline must be non-null. The result is true when nothing is selected or the
        // selection is complete, and false only for an unfinished drawing.
        DrawLine drawLine = selectedKline.getSelectedGroup();
        return (drawLine != null && drawLine.isComplete()) || drawLine == null;
    }

    /**
     * Looks up the five buttons under the given view, gives them icons and listeners once, applies
     * light-theme resources, then sets colour and width enabling. The constructor and
     * updateAnchorView both call it.
     */
    public void bindButtons(View anchorView) {
        typeButton = anchorView.findViewById(R.id.btn_imageview_type);
        colorButton = anchorView.findViewById(R.id.btn_imageview_color);
        widthButton = anchorView.findViewById(R.id.btn_imageview_width);
        dashButton = anchorView.findViewById(R.id.btn_imageview_dash);
        attributeButton = anchorView.findViewById(R.id.btn_imageview_attribute);

        // Runs on every bind, unlike setupIcon below, so all five buttons are flagged visible each
        // time.
        typeButton.setVisibleFlag(true);
        colorButton.setVisibleFlag(true);
        widthButton.setVisibleFlag(true);
        dashButton.setVisibleFlag(true);
        attributeButton.setVisibleFlag(true);

        // 画线工具菜单实现功能
        if (!typeButton.configured) {// 避免重新绑定监听器
            // Only typeButton's configured flag is checked, so setupIcon is skipped for all five
            // buttons together once the first has run.
            typeButton.setupIcon(true, R.drawable.ic_draw_line_type, R.color.color_orange, margin, margin, margin, margin, typeClickListener);
            colorButton.setupIcon(true, R.drawable.ic_draw_line_color, R.color.color_orange, margin, margin, margin, margin, colorClickListener);
            widthButton.setupIcon(true, R.drawable.ic_draw_line_width, R.color.color_orange, margin, margin, margin, margin, widthClickListener);
            dashButton.setupIcon(true, R.drawable.ic_draw_line_unlock, R.color.color_orange, margin, margin, margin, margin, dashClickListener);
            attributeButton.setupIcon(true, R.drawable.ic_draw_line_tool_del, R.color.color_orange, margin, margin, margin, margin, attributeClickListener);
        }

        // Theme 1 keeps the icons given by setupIcon; any other theme swaps in the light icons and
        // the lighter orange.
        int theme = ThemePrefs.getIntValue("theme", 1);

        if (theme != 1) {
            typeButton.updateIcon(R.drawable.ic_draw_line_type_light);
            typeButton.setColorRes(R.color.color_orange_fc7f4d);
            colorButton.updateIcon(R.drawable.ic_draw_line_color_light);
            colorButton.setColorRes(R.color.color_orange_fc7f4d);
            widthButton.updateIcon(R.drawable.ic_draw_line_width_light);
            widthButton.setColorRes(R.color.color_orange_fc7f4d);
            dashButton.updateIcon(R.drawable.ic_draw_line_unlock_light);
            dashButton.setColorRes(R.color.color_orange_fc7f4d);
            attributeButton.updateIcon(R.drawable.ic_draw_line_tool_del_light);
            attributeButton.setColorRes(R.color.color_orange_fc7f4d);
        }
        // With no kline chosen yet, both colour and width end up disabled. Otherwise colour
        // follows whether a drawing is selected.
        if (selectedKline != null) {
            updateColorWidthEnabled(selectedKline.getSelectedGroup() != null);
        } else {
            updateColorWidthEnabled(false);
        }
    }

    /**
     * Closes the popups tied to the old anchor before rebinding, so none is left positioned
     * against a view that is no longer used. Buttons in a newly inflated view get their listeners
     * because their configured flag starts unset.
     */
    public void updateAnchorView(View view) {
        dismissStylePopup();
        anchorView = view;
        bindButtons(view);
    }

    /**
     * Puts the text on the system clipboard as a plain-text clip with a null label. It then shows
     * the copied_to_clipboard string through TradeUtils.showMinMessage with arguments 0, 2000 and
     * 0.
     */
    static void copyToClipboard(DrawLineToolBar toolBar, String text) {
        ((ClipboardManager) toolBar.context.getSystemService("clipboard")).setPrimaryClip(ClipData.newPlainText(null, text));
        Context context = toolBar.context;
        TradeUtils.showMinMessage(0, context,
                context.getResources().getString(R.string.copied_to_clipboard), 2000, 0);
    }

    /** Binds the rate check boxes and inputs of the gold (11) and wave (28) lines to the rule's values */
    static void initRateViews(DrawLineToolBar toolBar, View view) {
        // selectedKline and its selected group must be non-null. The view must be the rate layout
        // holding the left and right input and check-box columns.
        DrawRule drawRule = (DrawRule) toolBar.selectedKline.getSelectedGroup().getModel();
        toolBar.rateInput1 = view.findViewById(R.id.input_text_1);
        toolBar.rateInput2 = view.findViewById(R.id.input_text_2);
        toolBar.rateInput3 = view.findViewById(R.id.input_text_3);
        toolBar.rateInput4 = view.findViewById(R.id.input_text_4);
        toolBar.itemCheck1 = view.findViewById(R.id.item_check_1);
        toolBar.itemCheck2 = view.findViewById(R.id.item_check_2);
        toolBar.itemCheck3 = view.findViewById(R.id.item_check_3);
        toolBar.itemCheck4 = view.findViewById(R.id.item_check_4);
        // Type 11 uses ten rows across two five-row columns. Type 28 uses eight: four left rows,
        // then the first four right rows as inputs 5 to 8.
        int type = drawRule.getLabelSpacing();
        int[] flags = null;
        float[] values;
        if (type == 11) {
            GoldenRule goldRule = (GoldenRule) drawRule;
            flags = goldRule.getLevelFlags();
            values = goldRule.getLevelValues();
            toolBar.rateFiveLayout = view.findViewById(R.id.rateFive);
            toolBar.rateFiveRightLayout = view.findViewById(R.id.rateFiveRight);
            toolBar.rateInput5 = view.findViewById(R.id.input_text_5);
            toolBar.rateInput6 = view.findViewById(R.id.input_text_1_right);
            toolBar.rateInput7 = view.findViewById(R.id.input_text_2_right);
            toolBar.rateInput8 = view.findViewById(R.id.input_text_3_right);
            toolBar.rateInput9 = view.findViewById(R.id.input_text_4_right);
            toolBar.rateInput10 = view.findViewById(R.id.input_text_5_right);
            toolBar.itemCheck5 = view.findViewById(R.id.item_check_5);
            toolBar.rightItemCheck1 = view.findViewById(R.id.item_check_1_right);
            toolBar.rightItemCheck2 = view.findViewById(R.id.item_check_2_right);
            toolBar.rightItemCheck3 = view.findViewById(R.id.item_check_3_right);
            toolBar.rightItemCheck4 = view.findViewById(R.id.item_check_4_right);
            toolBar.rightItemCheck5 = view.findViewById(R.id.item_check_5_right);
            // Both five-row blocks are made visible only for type 11; type 28 leaves the layout's
            // own visibility.
            toolBar.rateFiveLayout.setVisibility(View.VISIBLE);
            toolBar.rateFiveRightLayout.setVisibility(View.VISIBLE);
        } else if (type == 28) {
            // Nulling this marks the eight-slot layout for the later checks here and in
            // saveRateSettings, including any view left over from an earlier type 11 session.
            toolBar.rateFiveRightLayout = null;
            WaveRuler2 waveRule = (WaveRuler2) drawRule;
            flags = waveRule.getWaveFlags();
            values = waveRule.getWaveRatios();
            toolBar.rateInput5 = view.findViewById(R.id.input_text_1_right);
            toolBar.rateInput6 = view.findViewById(R.id.input_text_2_right);
            toolBar.rateInput7 = view.findViewById(R.id.input_text_3_right);
            toolBar.rateInput8 = view.findViewById(R.id.input_text_4_right);
            toolBar.itemCheck5 = view.findViewById(R.id.item_check_1_right);
            toolBar.rightItemCheck1 = view.findViewById(R.id.item_check_2_right);
            toolBar.rightItemCheck2 = view.findViewById(R.id.item_check_3_right);
            toolBar.rightItemCheck3 = view.findViewById(R.id.item_check_4_right);
            // The right-hand labels are rewritten as rates five to eight because type 28 continues
            // its numbering in the right column.
            TextView rightText1 = view.findViewById(R.id.rightText1);
            TextView rightText2 = view.findViewById(R.id.rightText2);
            TextView rightText3 = view.findViewById(R.id.rightText3);
            TextView rightText4 = view.findViewById(R.id.rightText4);
            rightText1.setText(toolBar.context.getResources().getString(R.string.rateFive));
            rightText2.setText(toolBar.context.getResources().getString(R.string.rateSix));
            rightText3.setText(toolBar.context.getResources().getString(R.string.rateSeven));
            rightText4.setText(toolBar.context.getResources().getString(R.string.rateEight));
        } else {
            values = null;
        }
        // A flag of exactly 1 means checked; 0 or any other value leaves the box unchecked.
        toolBar.itemCheck1.setChecked(flags[0] == 1);
        toolBar.itemCheck2.setChecked(flags[1] == 1);
        toolBar.itemCheck3.setChecked(flags[2] == 1);
        toolBar.itemCheck4.setChecked(flags[3] == 1);
        toolBar.itemCheck5.setChecked(flags[4] == 1);
        if (flags.length > 5) {
            toolBar.rightItemCheck1.setChecked(flags[5] == 1);
            toolBar.rightItemCheck2.setChecked(flags[6] == 1);
            toolBar.rightItemCheck3.setChecked(flags[7] == 1);
            // For type 28 the arrays hold 8 entries and the marker is null, so the ninth and tenth
            // boxes are left alone.
            if (flags.length > 8 && toolBar.rateFiveRightLayout != null) {
                toolBar.rightItemCheck4.setChecked(flags[8] == 1);
                toolBar.rightItemCheck5.setChecked(flags[9] == 1);
            }
        }
        // Landscape only: every bound check box gets an 8dp left margin, with all other margins
        // zero.
        if (!WatchChartTakeOrderActivity.isPortrait) {
            ((ViewGroup.MarginLayoutParams) toolBar.itemCheck1.getLayoutParams())
                    .setMargins((int) (DeviceInfo2.displayMetrics.density * 8.0F), 0, 0, 0);
            ((ViewGroup.MarginLayoutParams) toolBar.itemCheck2.getLayoutParams())
                    .setMargins((int) (DeviceInfo2.displayMetrics.density * 8.0F), 0, 0, 0);
            ((ViewGroup.MarginLayoutParams) toolBar.itemCheck3.getLayoutParams())
                    .setMargins((int) (DeviceInfo2.displayMetrics.density * 8.0F), 0, 0, 0);
            ((ViewGroup.MarginLayoutParams) toolBar.itemCheck4.getLayoutParams())
                    .setMargins((int) (DeviceInfo2.displayMetrics.density * 8.0F), 0, 0, 0);
            ((ViewGroup.MarginLayoutParams) toolBar.itemCheck5.getLayoutParams())
                    .setMargins((int) (DeviceInfo2.displayMetrics.density * 8.0F), 0, 0, 0);
            ((ViewGroup.MarginLayoutParams) toolBar.rightItemCheck1.getLayoutParams())
                    .setMargins((int) (DeviceInfo2.displayMetrics.density * 8.0F), 0, 0, 0);
            ((ViewGroup.MarginLayoutParams) toolBar.rightItemCheck2.getLayoutParams())
                    .setMargins((int) (DeviceInfo2.displayMetrics.density * 8.0F), 0, 0, 0);
            ((ViewGroup.MarginLayoutParams) toolBar.rightItemCheck3.getLayoutParams())
                    .setMargins((int) (DeviceInfo2.displayMetrics.density * 8.0F), 0, 0, 0);
            if (toolBar.rateFiveRightLayout != null) {
                CheckBox box = toolBar.rightItemCheck4;
                if (box != null && toolBar.rightItemCheck5 != null) {
                    ((ViewGroup.MarginLayoutParams) box.getLayoutParams())
                            .setMargins((int) (DeviceInfo2.displayMetrics.density * 8.0F), 0, 0, 0);
                    ((ViewGroup.MarginLayoutParams) toolBar.rightItemCheck5.getLayoutParams())
                            .setMargins((int) (DeviceInfo2.displayMetrics.density * 8.0F), 0, 0, 0);
                }
            }
        }
        toolBar.itemCheck1.setOnCheckedChangeListener(toolBar.checkChangeListener);
        toolBar.itemCheck2.setOnCheckedChangeListener(toolBar.checkChangeListener);
        toolBar.itemCheck3.setOnCheckedChangeListener(toolBar.checkChangeListener);
        toolBar.itemCheck4.setOnCheckedChangeListener(toolBar.checkChangeListener);
        toolBar.itemCheck5.setOnCheckedChangeListener(toolBar.checkChangeListener);
        toolBar.rightItemCheck1.setOnCheckedChangeListener(toolBar.checkChangeListener);
        toolBar.rightItemCheck2.setOnCheckedChangeListener(toolBar.checkChangeListener);
        toolBar.rightItemCheck3.setOnCheckedChangeListener(toolBar.checkChangeListener);
        if (toolBar.rateFiveRightLayout != null) {
            CheckBox box = toolBar.rightItemCheck4;
            if (box != null && toolBar.rightItemCheck5 != null) {
                box.setOnCheckedChangeListener(toolBar.checkChangeListener);
                toolBar.rightItemCheck5.setOnCheckedChangeListener(toolBar.checkChangeListener);
            }
        }
        // All eight shared inputs get the same setup. They take three decimals, step by 0.001,
        // accept -10000 to 10000 with negatives allowed, and show rateOne to rateEight as titles.
        toolBar.rateInput1.setHasPoint(true);
        toolBar.rateInput1.setDecimalDigits(3);
        // values[i] is the rule's stored rate for slot i, written into the matching input before
        // editing starts.
        AppUtils.setFloatText(AppUtils.newBuilder(""), values[0], toolBar.rateInput1, 5);
        toolBar.rateInput2.setHasPoint(true);
        toolBar.rateInput2.setDecimalDigits(3);
        AppUtils.setFloatText(AppUtils.newBuilder(""), values[1], toolBar.rateInput2, 5);
        toolBar.rateInput3.setHasPoint(true);
        toolBar.rateInput3.setDecimalDigits(3);
        AppUtils.setFloatText(AppUtils.newBuilder(""), values[2], toolBar.rateInput3, 5);
        toolBar.rateInput4.setHasPoint(true);
        toolBar.rateInput4.setDecimalDigits(3);
        AppUtils.setFloatText(AppUtils.newBuilder(""), values[3], toolBar.rateInput4, 5);
        toolBar.rateInput5.setHasPoint(true);
        toolBar.rateInput5.setDecimalDigits(3);
        AppUtils.setFloatText(AppUtils.newBuilder(""), values[4], toolBar.rateInput5, 5);
        toolBar.rateInput6.setHasPoint(true);
        toolBar.rateInput6.setDecimalDigits(3);
        AppUtils.setFloatText(AppUtils.newBuilder(""), values[5], toolBar.rateInput6, 5);
        toolBar.rateInput7.setHasPoint(true);
        toolBar.rateInput7.setDecimalDigits(3);
        AppUtils.setFloatText(AppUtils.newBuilder(""), values[6], toolBar.rateInput7, 5);
        toolBar.rateInput8.setHasPoint(true);
        toolBar.rateInput8.setDecimalDigits(3);
        AppUtils.setFloatText(AppUtils.newBuilder(""), values[7], toolBar.rateInput8, 5);
        toolBar.rateInput1.setStep(0.001F);
        toolBar.rateInput2.setStep(0.001F);
        toolBar.rateInput3.setStep(0.001F);
        toolBar.rateInput4.setStep(0.001F);
        toolBar.rateInput5.setStep(0.001F);
        toolBar.rateInput6.setStep(0.001F);
        toolBar.rateInput7.setStep(0.001F);
        toolBar.rateInput8.setStep(0.001F);
        AppUtils.setTitleFromResource(toolBar.context, R.string.rateOne, toolBar.rateInput1);
        AppUtils.setTitleFromResource(toolBar.context, R.string.rateTwo, toolBar.rateInput2);
        AppUtils.setTitleFromResource(toolBar.context, R.string.rateThree, toolBar.rateInput3);
        AppUtils.setTitleFromResource(toolBar.context, R.string.rateFour, toolBar.rateInput4);
        AppUtils.setTitleFromResource(toolBar.context, R.string.rateFive, toolBar.rateInput5);
        AppUtils.setTitleFromResource(toolBar.context, R.string.rateSix, toolBar.rateInput6);
        AppUtils.setTitleFromResource(toolBar.context, R.string.rateSeven, toolBar.rateInput7);
        AppUtils.setTitleFromResource(toolBar.context, R.string.rateEight, toolBar.rateInput8);
        toolBar.rateInput1.setLimitRange(true, 10000.0F, -10000.0F);
        toolBar.rateInput2.setLimitRange(true, 10000.0F, -10000.0F);
        toolBar.rateInput3.setLimitRange(true, 10000.0F, -10000.0F);
        toolBar.rateInput4.setLimitRange(true, 10000.0F, -10000.0F);
        toolBar.rateInput5.setLimitRange(true, 10000.0F, -10000.0F);
        toolBar.rateInput6.setLimitRange(true, 10000.0F, -10000.0F);
        toolBar.rateInput7.setLimitRange(true, 10000.0F, -10000.0F);
        toolBar.rateInput8.setLimitRange(true, 10000.0F, -10000.0F);
        toolBar.rateInput1.setAllowNegative(true, false);
        toolBar.rateInput2.setAllowNegative(true, false);
        toolBar.rateInput3.setAllowNegative(true, false);
        toolBar.rateInput4.setAllowNegative(true, false);
        toolBar.rateInput5.setAllowNegative(true, false);
        toolBar.rateInput6.setAllowNegative(true, false);
        toolBar.rateInput7.setAllowNegative(true, false);
        toolBar.rateInput8.setAllowNegative(true, false);
        // Taps and state changes go to the two shared listeners, so edits from any input reach the
        // same handlers.
        toolBar.rateInput1.setOnClickListener(toolBar.rateInputClickListener);
        toolBar.rateInput2.setOnClickListener(toolBar.rateInputClickListener);
        toolBar.rateInput3.setOnClickListener(toolBar.rateInputClickListener);
        toolBar.rateInput4.setOnClickListener(toolBar.rateInputClickListener);
        toolBar.rateInput5.setOnClickListener(toolBar.rateInputClickListener);
        toolBar.rateInput6.setOnClickListener(toolBar.rateInputClickListener);
        toolBar.rateInput7.setOnClickListener(toolBar.rateInputClickListener);
        toolBar.rateInput8.setOnClickListener(toolBar.rateInputClickListener);
        toolBar.rateInput1.setStateListener(toolBar.rateInputListener);
        toolBar.rateInput2.setStateListener(toolBar.rateInputListener);
        toolBar.rateInput3.setStateListener(toolBar.rateInputListener);
        toolBar.rateInput4.setStateListener(toolBar.rateInputListener);
        toolBar.rateInput5.setStateListener(toolBar.rateInputListener);
        toolBar.rateInput6.setStateListener(toolBar.rateInputListener);
        toolBar.rateInput7.setStateListener(toolBar.rateInputListener);
        toolBar.rateInput8.setStateListener(toolBar.rateInputListener);
        // The ninth and tenth inputs are set up the same way, but only for type 11 and only when
        // both views were found.
        if (toolBar.rateFiveRightLayout != null) {
            InputUseTextView input9 = toolBar.rateInput9;
            if (input9 != null && toolBar.rateInput10 != null) {
                input9.setHasPoint(true);
                toolBar.rateInput9.setDecimalDigits(3);
                AppUtils.setFloatText(AppUtils.newBuilder(""), values[8], toolBar.rateInput9, 5);
                toolBar.rateInput9.setStep(0.001F);
                AppUtils.setTitleFromResource(toolBar.context, R.string.rateNine, toolBar.rateInput9);
                toolBar.rateInput9.setLimitRange(true, 10000.0F, -10000.0F);
                toolBar.rateInput9.setAllowNegative(true, false);
                toolBar.rateInput9.setOnClickListener(toolBar.rateInputClickListener);
                toolBar.rateInput9.setStateListener(toolBar.rateInputListener);
                toolBar.rateInput10.setHasPoint(true);
                toolBar.rateInput10.setDecimalDigits(3);
                AppUtils.setFloatText(AppUtils.newBuilder(""), values[9], toolBar.rateInput10, 5);
                toolBar.rateInput10.setStep(0.001F);
                AppUtils.setTitleFromResource(toolBar.context, R.string.rateTen, toolBar.rateInput10);
                toolBar.rateInput10.setLimitRange(true, 10000.0F, -10000.0F);
                toolBar.rateInput10.setAllowNegative(true, false);
                toolBar.rateInput10.setOnClickListener(toolBar.rateInputClickListener);
                toolBar.rateInput10.setStateListener(toolBar.rateInputListener);
            }
        }
    }

    /**
     * stylePopup must already exist; if it is null, the exception is caught, the popup is
     * dismissed and false is returned. Type 41 makes the popup focusable and non-modal; every
     * other type keeps it non-focusable. Landscape places it TOP|LEFT (51), portrait BOTTOM|LEFT
     * (83).
     */
    public boolean showAnchoredPopup(View contentView, View anchor, int xoff, int yoff) {
        try {
            stylePopup.setBackgroundDrawable(new BitmapDrawable());
            // 判断是否可以获取焦点
            DrawRule drawRule = null;
            if (selectedKline != null && selectedKline.getSelectedGroup() != null) {
                drawRule = (DrawRule) selectedKline.getSelectedGroup().getModel();
            }
            // Only type 41 takes focus. A focusable PopupWindow is touch-modal by default, which
            // is why the modal flag is switched off below.
            if (drawRule != null && drawRule.getLabelSpacing() == 41) {
                stylePopup.setBackgroundDrawable(new ColorDrawable(0x00000000));  //要为popWindow设置一个背景才有效
                stylePopup.setOutsideTouchable(true);
                stylePopup.setTouchable(true);
                stylePopup.setFocusable(true);
                try {
                    // setTouchModal is looked up on PopupWindow reflectively and set to false, so
                    // touches outside the focused popup still reach the window behind. Any failure
                    // is ignored, leaving the default behaviour.
                    Method setModal = PopupWindow.class.getDeclaredMethod("setTouchModal", boolean.class);
                    setModal.setAccessible(true);
                    setModal.invoke(stylePopup, false);
                } catch (Exception e) {
                }
            } else {
                stylePopup.setFocusable(false);
            }
            // A touch interceptor and dismiss listener are attached for every type.
            stylePopup.setTouchInterceptor(new NoOpTouchListener2(this));
            stylePopup.setOutsideTouchable(true);
            stylePopup.setOnDismissListener(new PopupDismissListener(this));
            if (!WatchChartTakeOrderActivity.isPortrait) {
                // Landscape ignores the anchor argument's position and uses the toolbar's x plus
                // 10dp plus xoff; for example, x 40px at density 2 with xoff 10px gives 70px.
                float x = anchorView.getX();
                stylePopup.showOnActivity((WatchChartTakeOrderActivity) context, anchor, 51,
                        (int) (DeviceInfo2.displayMetrics.density * 10.0F + x + xoff), yoff, -1);
            } else {
                stylePopup.showOnActivity((WatchChartTakeOrderActivity) context, anchor, 83, xoff, yoff, -1);
            }
            return true;
        } catch (Exception e) {
            dismissStylePopup();
            return false;
        }
    }

    /**
     * Every style-popup dismissal also closes the delete popup through dismissStyleSubPopup, so
     * the two never outlive each other.
     */
    public void dismissStylePopup() {
        if (stylePopup != null && stylePopup.isShowing()) {
            stylePopup.dismiss();
            stylePopup = null;
        }

        dismissStyleSubPopup();
    }

    /**
     * The icon comes from the button id, its selected state and the theme. Selected icons are the
     * same for both themes. Any other id leaves iconRes at 0, which is passed on as is.
     */
    public void updateButtonIcon(CustomButtonWithAnimationBg btn) {
        // 根据按钮选中状态以及当前系统内的主题信息确定按钮图标
        int iconRes = 0;
        int theme = ThemePrefs.getIntValue("theme", 1);
        switch (btn.getId()) {
            case R.id.btn_imageview_type:
                if (btn.isSelected()) {
                    if (theme == 1) iconRes = R.drawable.ic_draw_line_select_type;
                    else iconRes = R.drawable.ic_draw_line_select_type;
                } else {
                    if (theme == 1) iconRes = R.drawable.ic_draw_line_type;
                    else iconRes = R.drawable.ic_draw_line_type_light;
                }
                break;
            case R.id.btn_imageview_color:
                if (btn.isSelected()) {
                    if (theme == 1) iconRes = R.drawable.ic_draw_line_select_color;
                    else iconRes = R.drawable.ic_draw_line_select_color;
                } else {
                    if (theme == 1) iconRes = R.drawable.ic_draw_line_color;
                    else iconRes = R.drawable.ic_draw_line_color_light;
                }
                break;
            case R.id.btn_imageview_width:
                if (btn.isSelected()) {
                    if (theme == 1) iconRes = R.drawable.ic_draw_line_select_width;
                    else iconRes = R.drawable.ic_draw_line_select_width;
                } else {
                    if (theme == 1) iconRes = R.drawable.ic_draw_line_width;
                    else iconRes = R.drawable.ic_draw_line_width_light;
                }
                break;
            case R.id.btn_imageview_attribute:
                if (btn.isSelected()) {
                    if (theme == 1) iconRes = R.drawable.ic_draw_line_select_del;
                    else iconRes = R.drawable.ic_draw_line_select_del;
                } else {
                    if (theme == 1) iconRes = R.drawable.ic_draw_line_tool_del;
                    else iconRes = R.drawable.ic_draw_line_tool_del_light;
                }
                break;
        }
        btn.updateIcon(iconRes);
    }

    /**
     * A locked selection disables both the colour and width buttons and ignores enabled. Otherwise
     * colour follows enabled, while width depends only on the rule type. For example, an unlocked
     * type 28 drawing with enabled false ends with colour off and width on.
     */
    private void updateColorWidthEnabled(boolean enabled) {
        DrawRule drawRule = null;
        if (selectedKline != null && selectedKline.getSelectedGroup() != null) {
            if (selectedKline.getSelectedGroup().isLocked()) {
                colorButton.setTouchState(false, true);
                widthButton.setTouchState(false, true);
                return;
            } else {
                drawRule = (DrawRule) selectedKline.getSelectedGroup().getModel();
            }
        }
        // Reached with a null drawRule when nothing is selected, in which case the width check
        // below always fails.
        colorButton.setTouchState(enabled, true);
        // 仅这些类型可以设置比率
        if (drawRule != null && (drawRule.getLabelSpacing() == 11 || drawRule.getLabelSpacing() == 39 || drawRule.getLabelSpacing() == 14
                || drawRule.getLabelSpacing() == 41 || drawRule.getLabelSpacing() == 28)) {
            widthButton.setTouchState(true, true);
        } else {
            widthButton.setTouchState(false, true);
        }
    }

    /**
     * Linear search by cache key: the last matching manager wins. When nothing matches, the
     * previous selection is kept rather than cleared. klineId must be non-null, since equals is
     * called on it.
     */
    public void selectKlineById(String klineId) {
        for (DrawLineManager klineManager : klineList) {
            if (klineId.equals(klineManager.getCacheKey())) {
                selectedKline = klineManager;
            }
        }
    }

    /** Reads a stored style value; the rule's current value is the default */
    public int getSavedStyle(int styleKind, int lineType, DrawRule drawRule) {
        // Builds the key from a kind suffix and a line-type prefix through AppUtils.concat, the
        // same tables saveStyle uses. For a key never written, the rule's current value is the
        // default.
        int defaultValue;
        String key;
        switch (styleKind) {
            case 0:
                defaultValue = drawRule.getStyleCode();
                key = "_color";
                break;
            case 1:
                defaultValue = drawRule.getWidthLevel();
                key = "_widthType";
                break;
            case 2:
                defaultValue = drawRule.getTickStep();
                key = "_lineType";
                break;
            case 4:
                defaultValue = drawRule.getTickMode();
                key = "_tagging";
                break;
            case 5:
                defaultValue = drawRule.getExtendLevel();
                key = "_dash";
                break;
            // Kind 3 (rates) falls here with default 0 and an empty suffix, so rate strings are
            // never read through this method.
            default:
                defaultValue = 0;
                key = "";
                break;
        }
        // This prefix table must stay identical to the one in saveStyle, or values saved under one
        // key would be looked up under another.
        switch (lineType) {
            case 9:
                key = AppUtils.concat("linear", key);
                break;
            case 11:
                key = AppUtils.concat("gold", key);
                break;
            case 14:
                key = AppUtils.concat("cycle", key);
                break;
            case 28:
                key = AppUtils.concat("wave", key);
                break;
            case 32:
                key = AppUtils.concat("fibonacci", key);
                break;
            case 37:
                key = AppUtils.concat("parallel", key);
                break;
            case 39:
                key = AppUtils.concat("water", key);
                break;
            case 41:
                key = AppUtils.concat("textmark", key);
                // The type 41 width default is 50, the middle of its 0 to 99 seek bar, rather than
                // the rule's own width level.
                if (styleKind == 1) {
                    defaultValue = 50;
                }
                break;
            case 109:
                key = AppUtils.concat("broken", key);
                break;
            case 124:
                key = AppUtils.concat("flat", key);
                break;
            case 126:
                key = AppUtils.concat("spread", key);
                break;
            // Unlisted line types get no prefix, so all of them share one key per style kind.
            default:
                break;
        }
        // getInt throws ClassCastException if the key holds a String. That cannot happen for the
        // rate keys because this method never builds the "_rate" suffix.
        return prefs.getInt(key, defaultValue);
    }

    /** Stores a style value; the rates (kind 3) are stored as text */
    public void saveStyle(int styleKind, int lineType, int value, String text) {
        // Kind 3 stores text and ignores value; saveRateSettings passes -1 for it. Every other
        // kind stores value as an int and ignores text.
        SharedPreferences.Editor editor = prefs.edit();
        String key;
        switch (styleKind) {
            case 0:
                key = "_color";
                break;
            case 1:
                key = "_widthType";
                break;
            case 2:
                key = "_lineType";
                break;
            case 3:
                key = "_rate";
                break;
            case 4:
                key = "_tagging";
                break;
            case 5:
                key = "_dash";
                break;
            default:
                key = "";
                break;
        }
        // Example: kind 3 with line type 28 combines the "wave" prefix with "_rate"; kind 1 with
        // type 41 combines "textmark" with "_widthType".
        switch (lineType) {
            case 9:
                key = AppUtils.concat("linear", key);
                break;
            case 11:
                key = AppUtils.concat("gold", key);
                break;
            case 14:
                key = AppUtils.concat("cycle", key);
                break;
            case 28:
                key = AppUtils.concat("wave", key);
                break;
            case 32:
                key = AppUtils.concat("fibonacci", key);
                break;
            case 37:
                key = AppUtils.concat("parallel", key);
                break;
            case 39:
                key = AppUtils.concat("water", key);
                break;
            case 41:
                key = AppUtils.concat("textmark", key);
                break;
            case 109:
                key = AppUtils.concat("broken", key);
                break;
            case 124:
                key = AppUtils.concat("flat", key);
                break;
            case 126:
                key = AppUtils.concat("spread", key);
                break;
            default:
                break;
        }
        if (styleKind == 3) {
            editor.putString(key, text);
        } else {
            editor.putInt(key, value);
        }
        // apply commits to the in-memory preferences at once and writes the file in the
        // background.
        editor.apply();
    }

    /**
     * Landscape ignores inputType and the listener and shows the reusable horizontal panel with 3
     * as its type. Portrait builds the PanelHost with the first inputType it sees and passes the
     * current one to showInput.
     */
    private void showInputPanel(View view, int inputType, View anchor, PanelHost.OnContractSelectListener listener) {
        if (!WatchChartTakeOrderActivity.isPortrait) {
            // Each panel is built once and reused until dismissAllPopups clears it. Landscape uses
            // InputPanelWindow, and portrait uses PanelHost shown at gravity 80
            // (BOTTOM).
            if (horizontalInputPopup == null) {
                View inputView = ((Activity) context).getLayoutInflater()
                        .inflate(R.layout.layout_input_draw_line_horizontal, null);
                horizontalInputPopup = new InputPanelWindow(context, inputView, DeviceInfo2.displayMetrics, null, 3);
                AppUtils.applyPopupStyle(0, horizontalInputPopup);
                horizontalInputPopup.setAnimationStyle(R.style.AnimationInputMethod);
            }
            horizontalInputPopup.show(view, anchor, null, 3);
        } else {
            if (inputPopup == null) {
                View inputView = ((Activity) context).getLayoutInflater().inflate(R.layout.layout_input, null);
                inputPopup = new PanelHost(null, (WatchChartTakeOrderActivity) context, inputView,
                        DeviceInfo2.displayMetrics, -1, -1, inputType);
                inputPopup.setBackgroundDrawable(new ColorDrawable(context.getResources()
                        .getColor(R.color.color_dark_646363)));
                inputPopup.setAnimationStyle(R.style.AnimationInputMethod);
                PanelHost popup = inputPopup;
                // Registered once, when the portrait panel is created, with a reference to that
                // panel.
                popup.setOnDismissListener(new HeightAdjustCallback(this, popup));
            }
            // 80 is Gravity.BOTTOM; the remaining arguments are passed as is to
            // PanelHost.showInput.
            inputPopup.showInput(inputType, view, 80, anchor, null, listener, null, 0, -100000, null, null);
        }
    }

    /**
     * Repositions a showing style popup in portrait; landscape calls return at once. The y
     * position includes the navigation bar height when the decor view is taller than the display
     * metrics report.
     */
    final void updatePopupPosition(int x, int y) {
        if (!WatchChartTakeOrderActivity.isPortrait) {
            return;
        }
        if (stylePopup != null && stylePopup.isShowing()) {
            int addHeight = 0;// 虚拟底部导航栏高度
            try {
                View rootView = ((Activity) context).getWindow().getDecorView().getRootView();
                // A root view taller than heightPixels on SDK 23 or later is taken to mean the
                // navigation bar is outside the reported height. Its height is then read from the
                // current activity; any exception leaves addHeight at 0.
                if (DeviceInfo2.getSdkVersion() >= 23 && rootView != null
                        && rootView.getHeight() > DeviceInfo2.displayMetrics.heightPixels) {
                    addHeight = DeviceInfo2.getNavigationBarHeight(MyApplication.getInstance().getCurrentActivity(),
                            MyApplication.getInstance().getCurrentActivity().getWindow());
                }
            } catch (Exception e) {

            }
            // On SDK 24 the popup is dismissed and shown again at x, y instead of updated, without
            // adding addHeight. This is skipped while the portrait input panel is showing.
            if (Build.VERSION.SDK_INT == 24) {
                if (inputPopup == null || !inputPopup.isShowing()) {
                    // Set before the dismiss, so the flag is already true when the popup's dismiss
                    // listener fires.
                    ignoreDismiss = true;
                    stylePopup.dismiss();
                    stylePopup.showOnActivity((WatchChartTakeOrderActivity) context, anchorView, 83, x, y, -1);
                }
            } else {
                // -1 for width and height keeps the popup's current size in PopupWindow.update, so
                // only the position changes.
                stylePopup.update(x, y + addHeight, -1, -1);
            }
        }
    }

    /**
     * Closes any open delete popup, then builds a new one. Portrait places it at the bottom-right
     * of the activity content; landscape drops it below the delete button. Nothing is shown when
     * no kline is selected.
     */
    static void showDeletePopup(DrawLineToolBar toolBar, int x, int y) {
        toolBar.dismissStyleSubPopup();
        if (toolBar.selectedKline != null) {
            boolean isPortrait = WatchChartTakeOrderActivity.isPortrait;
            View view = ((Activity) toolBar.context).getLayoutInflater()
                    .inflate(R.layout.layout_drawline_analysis_btns_pop, null);
            // Landscape swaps which layout ids count as up and down, so the rows trade places
            // between orientations while the fields keep their roles.
            if (isPortrait) {
                toolBar.upLayout = view.findViewById(R.id.upLayout);
                toolBar.upText = toolBar.upLayout.findViewById(R.id.upText);
                toolBar.downLayout = view.findViewById(R.id.downLayout);
                toolBar.downText = toolBar.downLayout.findViewById(R.id.downText);
            } else {
                toolBar.downLayout = view.findViewById(R.id.upLayout);
                toolBar.downText = toolBar.downLayout.findViewById(R.id.upText);
                toolBar.upLayout = view.findViewById(R.id.downLayout);
                toolBar.upText = toolBar.upLayout.findViewById(R.id.downText);
            }
            toolBar.upText.setText("\u5220\u9664\u9009\u4e2d\u8282\u70b9");
            DrawLine drawLine = toolBar.selectedKline.getSelectedGroup();
            // 折线可以单独删除选中节点
            if (drawLine != null && drawLine.getModel() != null && ((DrawRule) drawLine.getModel()).getLabelSpacing() == 109) {
                toolBar.upLayout.setVisibility(View.VISIBLE);
                toolBar.showUpLayout = true;
                toolBar.downText.setText("\u5220\u9664\u753b\u7ebf");
            } else {
                toolBar.upLayout.setVisibility(View.INVISIBLE);
                toolBar.showUpLayout = false;
                toolBar.downText.setText("\u786e\u8ba4\u5220\u9664\u753b\u7ebf\uff1f");
            }
            toolBar.downLayout.setOnClickListener(toolBar.downClickListener);
            toolBar.upLayout.setOnClickListener(toolBar.upClickListener);
            View chartView = toolBar.selectedKline.getView();
            DisplayMetrics metrics = DeviceInfo2.displayMetrics;
            float density = metrics.density;
            int nodeWidth = (int) (120.0F * density);
            // Width is 156dp (150dp plus 6dp), for example 312px at density 2; -2 is WRAP_CONTENT
            // height.
            toolBar.analysisPopup = new PopupWindow(view, (int) (density * 6.0F + 150.0F * density), -2, false);
            AppUtils.applyPopupStyle(0, toolBar.analysisPopup);
            toolBar.analysisPopup.setOutsideTouchable(true);
            toolBar.analysisPopup.setTouchable(true);
            toolBar.analysisPopup.setTouchInterceptor(new OutsideTouchListener(toolBar));
            if (isPortrait) {
                int navigationBarHeight = DeviceInfo2.getNavigationBarHeight(MyApplication.getInstance().getCurrentActivity(),
                        MyApplication.getInstance().getCurrentActivity().getWindow());
                float density1 = metrics.density;
                // 85 is Gravity.BOTTOM | Gravity.RIGHT. y stacks 6dp, the navigation bar and 40dp:
                // at density 2 with a 96px bar that is 12 + 96 + 80 = 188px.
                toolBar.analysisPopup.showAtLocation(((WatchChartTakeOrderActivity) toolBar.context).actContent, 85,
                        x + (int) (density1 * 5.0F),
                        (int) (density1 * 6.0F) + navigationBarHeight + (int) (40.0F * density1));
            } else {
                int yOffset;
                // In landscape the popup drops below the delete button. The y offset is the
                // chart's top offset for TLineView, 3dp for KLineView and 0 for any other
                // view.
                if (chartView instanceof TLineView) {
                    // TLineView supplies its data set's top offset as the y offset.
                    yOffset = (int) ((TLineView) chartView).getDataSet().getTopOffset();
                } else if (!(chartView instanceof KLineView)) {
                    yOffset = 0;
                } else {
                    yOffset = (int) (metrics.density * 3.0F);
                }
                // 85 as the drop-down gravity includes Gravity.RIGHT, aligning the popup's right
                // edge with the delete button's.
                toolBar.analysisPopup.showAsDropDown(toolBar.attributeButton, 0, yOffset, 85);
            }
            // Both rows get one shared params object, 50dp tall. Width is MATCH_PARENT (-1), or
            // 120dp when the node row is shown, so the rows can then be resized by the delete
            // animations.
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(-1, (int) (metrics.density * 50.0F));
            if (toolBar.showUpLayout) {
                params = new LinearLayout.LayoutParams(nodeWidth, (int) (metrics.density * 50.0F));
            }
            // 5 is Gravity.RIGHT. The 6dp gap goes below each row in portrait and above it in
            // landscape.
            params.gravity = 5;
            if (isPortrait) {
                params.setMargins(0, 0, 0, (int) (metrics.density * 6.0F));
            } else {
                params.setMargins(0, (int) (metrics.density * 6.0F), 0, 0);
            }
            toolBar.upLayout.setLayoutParams(params);
            toolBar.downLayout.setLayoutParams(params);
        }
    }
}
