package com.dorrazo.bamboo.screen.activity;

import android.graphics.Color;
import android.graphics.Paint;
import android.text.TextPaint;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.TextView;
import com.dorrazo.advanced.bambooutils.utils.PromptConfig;
import com.dorrazo.advanced.bambooutils.utils.ThemePrefs;
import com.dorrazo.advanced.bambooutils.utils.TradeUtils;
import com.dorrazo.advanced.common.utils.DeviceInfo2;
import com.dorrazo.advanced.communication.trade.response.ConditionListResTBean;
import com.dorrazo.advanced.communication.trade.response.FixLogoutResBean;
import com.dorrazo.bamboo.R;
import com.dorrazo.bamboo.screen.common.CustomButtonWithAnimationBg;
import com.dorrazo.bamboo.screen.common.InputUseTextView;
import com.dorrazo.bamboo.screen.common.TimedPopupWindow;
import com.dorrazo.bamboo.screen.common.ToggleButtonDepth;
import com.dorrazo.bamboo.screen.common.QuotePanel.OnContractSelectListener;
import com.dorrazo.bamboo.theme.colorUi.widget.ColorTextView;
import com.dorrazo.bamboo.trans.option.BambooUtil;
import com.dorrazo.bamboo.trans.option.MyApplication;
import app.draw.util.common.AppUtils;
import app.serverip.ServerIpSelector;
import app.trade.login.TraderManager;
import app.dialog.CustomDepthDialog;
import app.dialog.DialogButtonListener;
import shared.util.view.helper.ViewHelper;

import java.util.ArrayList;

/**
 * 条件单添加修改页面
 */
@BindEventBus
public class ConditionAddAndModActivity extends BaseActivity {
    int marketId = -1;
    String contractID;
    String contractName;
    private InputUseTextView contractNameView;
    InputUseTextView orderPriceUseTextView;
    /**
     * 提示
     */
    TimedPopupWindow miniPopup;

    /**
     * 小红色引导提示
     */
    PopupWindow miniRedPopup;

    int decimal;
    private CustomButtonWithAnimationBg btn_kline_title_left;
    View nullLayout;
    View stopLossDifLayout;
    View stopWinDifLayout;
    View nullDivider;
    View stopLossDifDivider;
    ToggleButtonDepth toggleParam;

    //数据存储；
    int isAutoFullStop = 1;//默认为自动全平
    /**
     * Working values shown and edited in the stop-loss dialog. They are overwritten from the bean
     * passed to showStopLossParamDialog.
     */
    int strategyTyp = 1;
    int lossOrdtype = 6;
    int profitOrdtype = 6;
    String lossOrdtypePrice = "0";
    String profitOrdtypePrice = "0";
    String assignLossPrice = "0";//固定止损价格
    String assignProfitPrice = "0";//固定止盈价格

    /**
     * Second set of stop parameters. showStopLossParamDialog copies it over the fields above when
     * openCloseFlag is true.
     */
    int isAutoFullStopSys = 1;//默认为自动全平
    int strategyTypSys = 0;
    int lossOrdtypeSys = 6;
    int profitOrdtypeSys = 6;
    String lossOrdtypePriceSys = "0";
    String profitOrdtypePriceSys = "0";
    String assignLossPriceSys = "0";//固定止损价格
    String assignProfitPriceSys = "0";//固定止盈价格

    ColorTextView strategyTypeText;
    ColorTextView stopLossDifText;
    ColorTextView stopWinDifText;
    InputUseTextView strategyType;
    InputUseTextView stopLossDif;
    InputUseTextView stopWinDif;

    /**
     * Read and reset to false by showStopLossParamDialog.
     */
    boolean openCloseFlag = false;

    int hintTextAbleColor = 0;
    int hintTextUnableColor = 0;
    String[] StrategyArr;
    private DisplayMetrics dm;
    private int minipopBg = 0;

    /**
     * 恒指替换提示引导
     */
    public void showHsiReplaceTip() {
        // The guide appears only while the prompt is unmarked. It is marked after showing, so it
        // appears once.
        if (PromptConfig.shouldShowPrompt("hsi_replace")) {
            int minipopBgccid = R.drawable.ic_prompt_red_up_1;
            if (ThemePrefs.getIntValue("theme", 1) != 1)
                minipopBgccid = R.drawable.ic_prompt_red_up_1_light;
            // A replace-key value of 1 picks entry 0 and any other value picks entry 1. The key
            // read depends on whether the market is HSI, and both keys default to 1.
            String hsiShowTip = getResources().getStringArray(R.array.hsiMarketValueReplace)[(TradeUtils.isHsiMarket()
                    ? AppUtils.getInt("hsiMarketValueReplaceKey", 1)
                    : AppUtils.getInt("insideMarketReplaceKey", 1)) == 1 ? 0 : 1];
            String hsiShowTipStr = getString(R.string.hsi_replace_tip).replace(getResources().getString(R.string.specail_1), hsiShowTip);
            TextView tp = new TextView(getApplicationContext());
            tp.setText(hsiShowTipStr);
            TextPaint paint = tp.getPaint();
            // Half of the anchor width minus the text width and 8 dp. For example, with a 300 px
            // anchor, 200 px of text and density 2: (300 - 200 - 16) / 2 = 42.
            int aaa = (int) (orderPriceUseTextView.getWidth() - paint.measureText(hsiShowTipStr) - 8 * DeviceInfo2.displayMetrics.density) / 2;
            showMiniGuide(0, -1, hsiShowTipStr, orderPriceUseTextView, "hsi_replace", aaa, -10, minipopBgccid, true, 1);
            PromptConfig.markPromptShown("hsi_replace");
        }
    }

    /**
     * 恒指替换提示
     */
    public void showHsiReplaceToast() {
        // Uses the same index rule as showHsiReplaceTip.
        String hsiShowTip = getResources().getStringArray(R.array.hsiMarketValueReplace)[(TradeUtils.isHsiMarket()
                ? AppUtils.getInt("hsiMarketValueReplaceKey", 1)
                : AppUtils.getInt("insideMarketReplaceKey", 1)) == 1 ? 0 : 1];
        StringBuilder sb = new StringBuilder();
        sb.append(MyApplication.getInstance().getResources().getString(R.string.replaceToast1));
        sb.append(hsiShowTip);
        sb.append(MyApplication.getInstance().getResources().getString(R.string.replaceToast2));
        showMyCusttomToast(sb.toString(), 2000);
    }

    CustomDepthDialog stopLossParamDialog;//止损参数设置对话框
    private View layoutStopLoss;//止损参数整体布局

    /**
     * 顯示退出對話
     */
    @Override
    public void showLogoutDialog(FixLogoutResBean bean) throws Exception {
        //先關閉修改條件單popup
        exitModCondiPopup();
        super.showLogoutDialog(bean);
        // The restore listener is attached only when the base class left a logout dialog on
        // screen.
        if (dialogLogout != null && dialogLogout.isShowing()) {
            dialogLogout.setOnDismissListener(new RestoreRunnable(this));
        }
    }

    /***
     * 显示一个小提示弹候选框
     *
     * @param startLocation 非下拉显示时showAtLocation使用的gravity
     * @param startLayout   anchor view
     */
    public boolean showMiniGuide(int type, int rid, String promptStr, View startLayout,
                                 String tag, int xOffset, int yOffset, int minipopBgccid, boolean bDropDown, int startLocation) {
        try {
            // 4 dp of padding on every side; at density 3 that is 12 px.
            int paddingPixel = (int) (4 * dm.density);
            TextView tp = new TextView(this);
            if (type == 0) {
                tp.setText(promptStr);
                TradeUtils.setViewTextSize(tp, 15);

                tp.setGravity(Gravity.CENTER);
                tp.setTextColor(Color.WHITE);
                tp.setPadding(paddingPixel, paddingPixel, paddingPixel, paddingPixel);

                // -2 is ViewGroup.LayoutParams.WRAP_CONTENT for both width and height.
                miniRedPopup = new PopupWindow(tp, -2, -2);
            } else {
                ImageView iv = new ImageView(this);
                iv.setImageResource(rid);
                iv.setPadding(paddingPixel, paddingPixel, paddingPixel, paddingPixel);
                miniRedPopup = new PopupWindow(iv, -2, -2);
            }
            miniRedPopup.setBackgroundDrawable(getResources().getDrawable(minipopBgccid));
            miniRedPopup.setAnimationStyle(R.style.anim_alpha);
            miniRedPopup.setFocusable(false);
            //添加点击事件，点击隐藏PopWin
            miniRedPopup.getContentView().setOnClickListener(new ConditionMiniRedClickListener(this));
            miniRedPopup.setOutsideTouchable(true);//点击非弹窗区域隐藏弹窗
            miniRedPopup.setTouchInterceptor(new MiniRedPopupTouchListener(this));//设置touch事件
            //设置dismiss监听，恢复点击事件
            setDissmissListener(miniRedPopup, tag);
            //显示
            if (bDropDown) {
                // For any anchor other than the title button, xOffset is recomputed to centre the
                // popup over the anchor. For example, a 200 px popup on a 120 px anchor gives
                // -(200 - 120) / 2 = -40.
                if (startLayout.getId() != R.id.act_title_right_btn_2_layout) {
                    int aw = startLayout.getWidth();
                    int width = 0;
                    if (tp.getWidth() == 0)
                        width = tp.getMeasuredWidth();
                    else width = tp.getWidth();
                    //如果弹框宽度是0的话
                    if (width == 0) {
                        Paint paint = tp.getPaint();
                        float size = paint.measureText(promptStr);
                        width = paddingPixel * 2 + (int) size;
                    }
                    xOffset = -(width - aw) / 2;
                }
                miniRedPopup.showAsDropDown(startLayout, xOffset, yOffset);
            } else miniRedPopup.showAtLocation(startLayout, startLocation, xOffset, yOffset);
            // Only popups that were shown without error are recorded in the list.
            miniPopupList.add(miniRedPopup);
            return true;
        } catch (Exception e) {
            // On failure the dismiss listener is removed before dismissing, so the tag's restore
            // logic does not run. The method then reports false.
            miniRedPopup.setOnDismissListener(null);
            miniRedPopup.dismiss();
            miniRedPopup = null;
            e.printStackTrace();
            return false;
        }
    }

    /**
     * 在屏幕最下方显示可自动消失的提示
     *
     * @param promptStr 提示文字
     * @param duration  提示时间
     */
    public void showMiniPrompt(String promptStr, int duration, boolean bPreRing) {
        try {
            // Any earlier timed prompt is closed first, so only one is visible at a time.
            dismissMiniPrompt();
            TextView tp = new TextView(this);
            tp.setText(promptStr);
            TradeUtils.setViewTextSize(tp, 18);
            tp.setPadding(5, 5, 5, 5);
            miniPopup = new TimedPopupWindow(tp, -2, -2, bPreRing);
            miniPopup.setBackgroundDrawable(getResources().getDrawable(minipopBg));
            miniPopup.setAnimationStyle(R.style.anim_alpha);
            miniPopup.setFocusable(false);
            // Shown at the bottom centre of the condition frame, 40 dp up. Any exception here is
            // dropped and no prompt appears.
            miniPopup.showForDuration(this, findViewById(R.id.act_condition_frame), Gravity.CENTER_HORIZONTAL | Gravity.BOTTOM, 0,
                    (int) (DeviceInfo2.displayMetrics.density * 40), duration);
        } catch (Exception e) {
        }
    }

    /**
     * 显示自定义提示
     *
     * @param strMsg
     * @param duration
     */
    @Override
    public void showMyCusttomToast(String strMsg, int duration) {
        TradeUtils.showMinMessage(0, ConditionAddAndModActivity.this, strMsg, duration, 0);
    }

    /**
     * 通用对话框回调
     */
    public DialogButtonListener onButtonListener = new StopLossDialogListener(this);

    PopupWindow popupWindow;

    /***
     *显示条件单止损设置向导 气泡
     */

    public void showPopupGuide() {
        // An earlier guide is closed first, so two full-screen overlays never stack.
        if (popupWindow != null && popupWindow.isShowing()) {
            popupWindow.dismiss();
            popupWindow = null;
        }
        View view = getLayoutInflater().inflate(R.layout.layout_guide_addcondi_prompt, null);
        view.setOnClickListener(new ConditionAddDismissClickListener(this));
        // Full screen and focusable, so the overlay takes all touches until it is dismissed.
        popupWindow = new PopupWindow(view, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT, true);
        popupWindow.setAnimationStyle(R.style.anim_alpha);
        ViewHelper.setBackgroundColor(Color.TRANSPARENT, popupWindow);
        popupWindow.setOnDismissListener(new ConditionAddDismissListener(this));
        // A negative offset of the button height puts the popup's top at the button's top instead
        // of below it.
        popupWindow.showAsDropDown(btn_kline_title_left, 0, -btn_kline_title_left.getHeight());
        PromptConfig.markPromptShown("conditionAddCondi");
    }

    /***
     * 显示止损参数设置对话框
     *
     */
    public void showStopLossParamDialog(ConditionListResTBean cb) {
        boolean bEnable = false;
        int bcImg = R.drawable.ic_loss_profit;
        String closeStr = getString(R.string.sure);
        if (ThemePrefs.getIntValue("theme", 1) != 1)
            bcImg = R.drawable.ic_loss_profit_light;
        String title;
        //止损
        title = getString(R.string.conditionStopLossParam);
        View contentLayout = layoutStopLoss;
        // The dialog is built once and reused. Later calls only swap the content view, so the
        // width, help and back-key settings are applied only on first creation.
        if (stopLossParamDialog == null) {
            stopLossParamDialog = new CustomDepthDialog(this,
                    contentLayout, null, title, bcImg);
            stopLossParamDialog.setFullWidth(false);
            stopLossParamDialog.setShowHelp(true);
            stopLossParamDialog.setOnKeyListener(new KeyBackListener(this));
        } else {
            stopLossParamDialog.setContentView2(contentLayout);
        }
        if (null != cb) {
            isAutoFullStop = cb.getIsAutoFullStop();
            strategyTyp = cb.getStrategyType();
            lossOrdtype = cb.getLossOrdtype();
            profitOrdtype = cb.getProfitOrdtype();
            lossOrdtypePrice = cb.getLossOrdtypePrice();
            profitOrdtypePrice = cb.getProfitOrdtypePrice();
            assignLossPrice = cb.getAssignLossPrice();//固定止损价格
            assignProfitPrice = cb.getAssignProfitPrice();//固定止盈价格
        }

        getLossDefaultPara(cb.getLossParaKey());
        // When openCloseFlag is set, the Sys values replace what was read from cb. The flag is
        // then cleared, so the override applies to this one showing only.
        if (openCloseFlag) {
            isAutoFullStop = isAutoFullStopSys;
            strategyTyp = strategyTypSys;
            lossOrdtype = lossOrdtypeSys;
            profitOrdtype = profitOrdtypeSys;
            lossOrdtypePrice = lossOrdtypePriceSys;
            profitOrdtypePrice = profitOrdtypePriceSys;
            assignLossPrice = assignLossPriceSys;
            assignProfitPrice = assignProfitPriceSys;
            openCloseFlag = false;
        }
        // The toggle follows cb's own flag, not isAutoFullStop, so the Sys override above does not
        // move it.
        if (cb.getIsAutoFullStop() == 1) {
            toggleParam.setToggleOn(true);
        } else {
            toggleParam.setToggleOn(false);
        }
        if (strategyTyp == 0) {
            ViewHelper.setText(R.string.havenot, strategyType);
        } else if (strategyTyp == 2) {
            ViewHelper.setText(R.string.limitStopLoss_breakEven, strategyType);
        } else if (strategyTyp == 3) {
            ViewHelper.setText(R.string.dynamicTracing_breakEven, strategyType);
        } else if (strategyTyp >= 4 && strategyTyp <= 6) {
            // Types 4 to 6 use StrategyArr entries 1 to 3, type 11 uses entry 4, and every other
            // value, type 1 included, uses entry 0. StrategyArr therefore needs at least five
            // entries.
            strategyType.setText(StrategyArr[strategyTyp - 3]);
        } else if (strategyTyp == 11) {
            strategyType.setText(StrategyArr[4]);
        } else {
            strategyType.setText(StrategyArr[0]);
        }
        // Subtracting one lines the cases up with strategyTyp: cases 0 to 5 are types 1 to 6 and
        // case 10 is type 11. Type 0 and any other value match no case, so the labels and layout
        // visibility stay as the previous showing left them.
        int spread = strategyTyp - 1;//为了区分
        switch (spread) {
            case 0:
                ViewHelper.setText(R.string.stopLossSpreads, stopLossDifText);
                ViewHelper.setText(R.string.stopGainSpreads, stopWinDifText);
                stopLossDif.setInputMessage((getString(R.string.input_editview_msg_price_difference)));
                stopWinDif.setInputMessage(getString(R.string.input_editview_msg_price_difference));
                stopLossDifLayout.setVisibility(View.VISIBLE);
                stopWinDifLayout.setVisibility(View.VISIBLE);
                stopLossDifDivider.setVisibility(View.VISIBLE);
                nullLayout.setVisibility(View.GONE);
                nullDivider.setVisibility(View.GONE);
                break;
            case 1:
                ViewHelper.setText(R.string.stopLossSpreads, stopLossDifText);
                ViewHelper.setText(R.string.stopGainSpreads, stopWinDifText);
                stopLossDif.setInputMessage((getString(R.string.input_editview_msg_price_difference)));
                stopWinDif.setInputMessage(getString(R.string.input_editview_msg_price_difference));
                stopLossDifLayout.setVisibility(View.VISIBLE);
                stopWinDifLayout.setVisibility(View.VISIBLE);
                stopLossDifDivider.setVisibility(View.VISIBLE);
                nullLayout.setVisibility(View.GONE);
                nullDivider.setVisibility(View.GONE);
                break;
            case 2:
                ViewHelper.setText(R.string.retreatSpreads, stopLossDifText);
                ViewHelper.setText(R.string.protectSpreads, stopWinDifText);
                stopLossDif.setInputMessage((getString(R.string.input_editview_msg_price_difference)));
                stopWinDif.setInputMessage(getString(R.string.input_editview_msg_price_difference));
                stopLossDifLayout.setVisibility(View.VISIBLE);
                stopWinDifLayout.setVisibility(View.VISIBLE);
                stopLossDifDivider.setVisibility(View.VISIBLE);
                nullLayout.setVisibility(View.GONE);
                nullDivider.setVisibility(View.GONE);
                break;
            case 3:
                ViewHelper.setText(R.string.retreatSpreads, stopLossDifText);
                stopLossDif.setInputMessage((getString(R.string.input_editview_msg_price_difference)));
                stopWinDif.setInputMessage(getString(R.string.input_editview_msg_price_difference));
                stopLossDifLayout.setVisibility(View.VISIBLE);
                stopWinDifLayout.setVisibility(View.INVISIBLE);
                stopLossDifDivider.setVisibility(View.INVISIBLE);
                nullLayout.setVisibility(View.GONE);
                nullDivider.setVisibility(View.GONE);
                break;
            case 4:
                ViewHelper.setText(R.string.stopLossSpreads, stopLossDifText);
                stopLossDif.setInputMessage((getString(R.string.input_editview_msg_price_difference)));
                stopWinDif.setInputMessage(getString(R.string.input_editview_msg_price_difference));
                stopLossDifLayout.setVisibility(View.VISIBLE);
                stopWinDifLayout.setVisibility(View.INVISIBLE);
                stopLossDifDivider.setVisibility(View.INVISIBLE);
                nullLayout.setVisibility(View.GONE);
                nullDivider.setVisibility(View.GONE);
                break;
            case 5:
                ViewHelper.setText(R.string.stopGainSpreads, stopWinDifText);
                stopLossDif.setInputMessage((getString(R.string.input_editview_msg_price_difference)));
                stopWinDif.setInputMessage(getString(R.string.input_editview_msg_price_difference));
                stopLossDifLayout.setVisibility(View.GONE);
                stopWinDifLayout.setVisibility(View.VISIBLE);
                stopLossDifDivider.setVisibility(View.GONE);
                nullLayout.setVisibility(View.INVISIBLE);
                nullDivider.setVisibility(View.INVISIBLE);
                break;
            case 10:
                ViewHelper.setText(R.string.stopLossPrice, stopLossDifText);
                ViewHelper.setText(R.string.stopGainprice, stopWinDifText);
                stopLossDif.setInputMessage(getString(R.string.input_editview_msg_price));
                stopWinDif.setInputMessage(getString(R.string.input_editview_msg_price));
                stopLossDifLayout.setVisibility(View.VISIBLE);
                stopWinDifLayout.setVisibility(View.VISIBLE);
                stopLossDifDivider.setVisibility(View.VISIBLE);
                nullLayout.setVisibility(View.GONE);
                nullDivider.setVisibility(View.GONE);
                break;
        }
        // Type 11 shows the fixed stop prices; every other type shows the order-type prices.
        // Whichever strings are shown go through Double.parseDouble, so they must stay numeric
        // ("0" by default); anything else throws NumberFormatException.
        if (strategyTyp == 11) {
            stopLossDif.setText(TradeUtils.formatDouble(Double.parseDouble(assignLossPrice), decimal));
            stopWinDif.setText(TradeUtils.formatDouble(Double.parseDouble(assignProfitPrice), decimal));
        } else {
            stopLossDif.setText(TradeUtils.formatDouble(Double.parseDouble(lossOrdtypePrice), decimal));
            stopWinDif.setText(TradeUtils.formatDouble(Double.parseDouble(profitOrdtypePrice), decimal));
        }

        // The toggle off makes all three inputs editable; the toggle on locks them. Both branches
        // use button mode 0 and the same single confirm button.
        if (!toggleParam.isToggleOn()) {
            bEnable = true;
            strategyType.setEditState(bEnable, inputEditOnClickListener, false);
            stopLossDif.setEditState(bEnable, inputEditOnClickListener, true);
            stopWinDif.setEditState(bEnable, inputEditOnClickListener, true);
            strategyTypeText.setTextColor(hintTextUnableColor);
            stopLossParamDialog.setButtonMode(0);
            toggleParam.setToggleState(false);
            stopLossParamDialog.setTitle(MyApplication.getInstance().getResources().getString(R.string.conditionStopLossParam));
            stopLossParamDialog.setButton(closeStr, 2, onButtonListener);//按钮
        } else {

            strategyType.setEditState(false, inputEditOnClickListener, false);
            stopLossDif.setEditState(false, inputEditOnClickListener, true);
            stopWinDif.setEditState(false, inputEditOnClickListener, true);
            strategyTypeText.setTextColor(hintTextAbleColor);
            toggleParam.setToggleState(false);
            stopLossParamDialog.setTitle(MyApplication.getInstance().getResources().getString(R.string.conditionStopLossParam));
            stopLossParamDialog.setButtonMode(0);
            stopLossParamDialog.setButton(closeStr, 2, onButtonListener);//按钮
        }
        stopLossParamDialog.showWithDepth();
        // Padding is set after the dialog is shown. The top padding comes from
        // BambooUtil.calcAddModDialogHeight with the current display metrics.
        stopLossParamDialog.setContentPadding(4, BambooUtil.calcAddModDialogHeight(ConditionAddAndModActivity.this, dm), 4, 0);
    }

    public void refreshData() {
    }

    /**
     * 弹窗
     */
    private ArrayList<PopupWindow> miniPopupList = new ArrayList<PopupWindow>();

    /**
     * 添加条件单输入框的监听事件
     */
    View.OnClickListener inputEditOnClickListener = new ConditionEditClickListener(this);

    /**
     * 显示合约选择框
     */
    public void showZiXuanData() {
        try {
            // Without a quote page list, the contract picker is not opened.
            if (MarketOptionActivity.quotePageList != null) {
                OnContractSelectListener selectListener = new ContractSelectListener2(this);
                showInputMethod(2, contractNameView, selectListener, null, false);
            }
        } catch (Exception e) {
        }
    }

    /**
     * 提示（模拟条件单的夜盘提示）
     */
    public void showPromptForSimulateCondiTouchable() {
        try {
            // Shown for 8000 ms only when currentTradingCode is "0" and the contract's quote entry
            // does not support night trading. Any exception from the lookup is dropped, so no
            // prompt appears then.
            if (TraderManager.currentTradingCode.equals("0") && !ServerIpSelector.findQuoteBean(marketId + "", contractName, contractID).isNightTradeSupported())
                showMiniPrompt(MyApplication.getInstance().getResources().getString(R.string.remind_whSimulationUnsupportNightPlate), 8000, true);
        } catch (Exception ee) {
        }
    }
}
