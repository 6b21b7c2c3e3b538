/*
 * Turns taps on an input pad into edits of the InputUseTextView that the shared InputPanelWindow
 * currently targets, reading and updating the panel's fields in place. The tapped button's parent
 * id picks the key. Most keys first report a numeric code to the panel's optional inputListener,
 * then adjust the target's value type and pass the key on. isConditionOrder decides whether a
 * digit clears the value or switches the target to type 5, and isReady is passed with one key and
 * then cleared. After any key, an active draw-line session copies the value into the shared quote
 * and redraws the anchor view.
 */
package com.dorrazo.bamboo.screen.common;

import android.view.View;

import com.dorrazo.advanced.bambooutils.utils.TradeUtils;
import com.dorrazo.advanced.trading.TradeDataManager;
import com.dorrazo.bamboo.R;
import com.dorrazo.bamboo.screen.activity.WatchChartTakeOrderActivity;

class InputPadClickListener implements View.OnClickListener {

    /**
     * Shared window whose fields (currentView, inputListener, isReady, isConditionOrder,
     * inputMode, params, quote) are both read and written here, so changes made by a tap carry
     * over to the next tap.
     */
    final InputPanelWindow panel;

    InputPadClickListener(InputPanelWindow panel) {
        this.panel = panel;
    }

    @Override
    public void onClick(View v) {
        // The switch tests the parent's id, so each pad key is a child view inside a container
        // carrying the inputBtn id; a tap whose parent has none of those ids falls to default.
        View parentView = (View)v.getParent();
        // Nothing happens unless the target is an InputUseTextView, not even the draw-line sync at
        // the end; this check also rules out a null target.
        if (panel.currentView instanceof InputUseTextView) {
            switch (parentView.getId()) {
                case R.id.inputBtn0:
                    // Listener codes: each digit sends its own value, dot 10, delete 11, close 12,
                    // queue 21, consideration 22, market 23, new 24, over 25, sign 28.
                    if (panel.inputListener!=null)
                        panel.inputListener.onViewSelected(panel.currentView, 0);
                    // In a condition order the old value is cleared before each digit; otherwise a
                    // target whose type index is not 5 is switched to type 5 first, and the digit
                    // then goes into that value.
                    if (panel.isConditionOrder) {
                        ((InputUseTextView)panel.currentView).clearValue();
                    }
                    else
                    {
                        if (((InputUseTextView)panel.currentView).getTypeIndex() != 5) {
                            ((InputUseTextView)panel.currentView).setQuoteValue(5, null, null, 0, 0, true);
                        }
                    }
                    // Only key 0 checks inputMode: in mode 1 it is always sent with a false ready
                    // flag, so with isReady true and mode 1 it goes in as a plain digit, yet
                    // isReady is still cleared below.
                    if (panel.inputMode == 1) {
                        ((InputUseTextView)panel.currentView).onDigitKey(0, false);
                    } else {
                        ((InputUseTextView)panel.currentView).onDigitKey(0, panel.isReady);
                    }
                    // isReady applies to one key only: it is passed with this key and then reset,
                    // so the next digit sees false.
                    if (panel.isReady) {
                        panel.isReady = false;
                    }
                    break;
                case R.id.inputBtn1:
                    if (panel.inputListener!=null)
                        panel.inputListener.onViewSelected(panel.currentView, 1);
                    if (panel.isConditionOrder) {
                        ((InputUseTextView)panel.currentView).clearValue();
                    }
                    else
                    {
                        if (((InputUseTextView)panel.currentView).getTypeIndex() != 5) {
                            ((InputUseTextView)panel.currentView).setQuoteValue(5, null, null, 0, 0, true);
                        }
                    }
                    // Both branches pass the same flag and only the ready branch clears it, which
                    // matches key 0 except that inputMode is not checked; keys 2 to 9 repeat this
                    // pattern.
                    if (panel.isReady) {
                        ((InputUseTextView)panel.currentView).onDigitKey(1, panel.isReady);
                        panel.isReady = false;
                    } else {
                        ((InputUseTextView)panel.currentView).onDigitKey(1, panel.isReady);
                    }
                    break;
                case R.id.inputBtn2:
                    if (panel.inputListener!=null)
                        panel.inputListener.onViewSelected(panel.currentView, 2);
                    if (panel.isConditionOrder) {
                        ((InputUseTextView)panel.currentView).clearValue();
                    }
                    else
                    {
                        if (((InputUseTextView)panel.currentView).getTypeIndex() != 5) {
                            ((InputUseTextView)panel.currentView).setQuoteValue(5, null, null, 0, 0, true);
                        }
                    }
                    if (panel.isReady) {
                        ((InputUseTextView)panel.currentView).onDigitKey(2, panel.isReady);
                        panel.isReady = false;
                    } else {
                        ((InputUseTextView)panel.currentView).onDigitKey(2, panel.isReady);
                    }
                    break;
                case R.id.inputBtn3:
                    if (panel.inputListener!=null)
                        panel.inputListener.onViewSelected(panel.currentView, 3);
                    if (panel.isConditionOrder) {
                        ((InputUseTextView)panel.currentView).clearValue();
                    }
                    else
                    {
                        if (((InputUseTextView)panel.currentView).getTypeIndex() != 5) {
                            ((InputUseTextView)panel.currentView).setQuoteValue(5, null, null, 0, 0, true);
                        }
                    }
                    if (panel.isReady) {
                        ((InputUseTextView)panel.currentView).onDigitKey(3, panel.isReady);
                        panel.isReady = false;
                    } else {
                        ((InputUseTextView)panel.currentView).onDigitKey(3, panel.isReady);
                    }
                    break;
                case R.id.inputBtn4:
                    if (panel.inputListener!=null)
                        panel.inputListener.onViewSelected(panel.currentView, 4);
                    if (panel.isConditionOrder) {
                        ((InputUseTextView)panel.currentView).clearValue();
                    }
                    else
                    {
                        if (((InputUseTextView)panel.currentView).getTypeIndex() != 5) {
                            ((InputUseTextView)panel.currentView).setQuoteValue(5, null, null, 0, 0, true);
                        }
                    }
                    if (panel.isReady) {
                        ((InputUseTextView)panel.currentView).onDigitKey(4, panel.isReady);
                        panel.isReady = false;
                    } else {
                        ((InputUseTextView)panel.currentView).onDigitKey(4, panel.isReady);
                    }
                    break;
                case R.id.inputBtn5:
                    if (panel.inputListener!=null)
                        panel.inputListener.onViewSelected(panel.currentView, 5);
                    if (panel.isConditionOrder) {
                        ((InputUseTextView)panel.currentView).clearValue();
                    }
                    else
                    {
                        if (((InputUseTextView)panel.currentView).getTypeIndex() != 5) {
                            ((InputUseTextView)panel.currentView).setQuoteValue(5, null, null, 0, 0, true);
                        }
                    }
                    if (panel.isReady) {
                        ((InputUseTextView)panel.currentView).onDigitKey(5, panel.isReady);
                        panel.isReady = false;
                    } else {
                        ((InputUseTextView)panel.currentView).onDigitKey(5, panel.isReady);
                    }
                    break;
                case R.id.inputBtn6:
                    if (panel.inputListener!=null)
                        panel.inputListener.onViewSelected(panel.currentView, 6);
                    if (panel.isConditionOrder) {
                        ((InputUseTextView)panel.currentView).clearValue();
                    }
                    else
                    {
                        if (((InputUseTextView)panel.currentView).getTypeIndex() != 5) {
                            ((InputUseTextView)panel.currentView).setQuoteValue(5, null, null, 0, 0, true);
                        }
                    }
                    if (panel.isReady) {
                        ((InputUseTextView)panel.currentView).onDigitKey(6, panel.isReady);
                        panel.isReady = false;
                    } else {
                        ((InputUseTextView)panel.currentView).onDigitKey(6, panel.isReady);
                    }
                    break;
                case R.id.inputBtn7:
                    if (panel.inputListener!=null)
                        panel.inputListener.onViewSelected(panel.currentView, 7);
                    if (panel.isConditionOrder) {
                        ((InputUseTextView)panel.currentView).clearValue();
                    }
                    else
                    {
                        if (((InputUseTextView)panel.currentView).getTypeIndex() != 5) {
                            ((InputUseTextView)panel.currentView).setQuoteValue(5, null, null, 0, 0, true);
                        }
                    }
                    if (panel.isReady) {
                        ((InputUseTextView)panel.currentView).onDigitKey(7, panel.isReady);
                        panel.isReady = false;
                    } else {
                        ((InputUseTextView)panel.currentView).onDigitKey(7, panel.isReady);
                    }
                    break;
                case R.id.inputBtn8:
                    if (panel.inputListener!=null)
                        panel.inputListener.onViewSelected(panel.currentView, 8);
                    if (panel.isConditionOrder) {
                        ((InputUseTextView)panel.currentView).clearValue();
                    }
                    else
                    {
                        if (((InputUseTextView)panel.currentView).getTypeIndex() != 5) {
                            ((InputUseTextView)panel.currentView).setQuoteValue(5, null, null, 0, 0, true);
                        }
                    }
                    if (panel.isReady) {
                        ((InputUseTextView)panel.currentView).onDigitKey(8, panel.isReady);
                        panel.isReady = false;
                    } else {
                        ((InputUseTextView)panel.currentView).onDigitKey(8, panel.isReady);
                    }
                    break;
                case R.id.inputBtn9:
                    if (panel.inputListener!=null)
                        panel.inputListener.onViewSelected(panel.currentView, 9);
                    if (panel.isConditionOrder) {
                        ((InputUseTextView)panel.currentView).clearValue();
                    }
                    else
                    {
                        if (((InputUseTextView)panel.currentView).getTypeIndex() != 5) {
                            ((InputUseTextView)panel.currentView).setQuoteValue(5, null, null, 0, 0, true);
                        }
                    }
                    if (panel.isReady) {
                        ((InputUseTextView)panel.currentView).onDigitKey(9, panel.isReady);
                        panel.isReady = false;
                    } else {
                        ((InputUseTextView)panel.currentView).onDigitKey(9, panel.isReady);
                    }
                    break;
                // The dot goes in as code 10 through the same onDigitKey path as the digits, after
                // the same clear-or-switch step.
                case R.id.inputBtnDot:
                    if (panel.inputListener!=null)
                        panel.inputListener.onViewSelected(panel.currentView, 10);
                    if (panel.isConditionOrder) {
                        ((InputUseTextView)panel.currentView).clearValue();
                    }
                    else
                    {
                        if (((InputUseTextView)panel.currentView).getTypeIndex() != 5) {
                            ((InputUseTextView)panel.currentView).setQuoteValue(5, null, null, 0, 0, true);
                        }
                    }
                    ((InputUseTextView)panel.currentView).onDigitKey(10, panel.isReady);
                    if (panel.isReady) {
                        panel.isReady = false;
                    }
                    break;
                case R.id.inputBtnDel:
                    if (panel.inputListener!=null)
                        panel.inputListener.onViewSelected(panel.currentView, 11);
                    // In inputMode 1, delete goes to onKeyPressed("press") instead of sending a
                    // key code.
                    if (panel.inputMode == 1) {
                        ((InputUseTextView)panel.currentView).onKeyPressed("press");
                    } else {
                        // A condition order clears the value and still sends code 11 to the
                        // target.
                        if (panel.isConditionOrder) {
                            ((InputUseTextView)panel.currentView).clearValue();
                            ((InputUseTextView)panel.currentView).onDigitKey(11, panel.isReady);
                        }
                        else
                        {
                            // Outside a condition order, a press on a target not yet of type 5
                            // only switches it to type 5, and code 11 is sent only on a later
                            // press. Example: a type 3 value needs two delete presses before code
                            // 11 reaches the target.
                            if (((InputUseTextView)panel.currentView).getTypeIndex() != 5) {
                                ((InputUseTextView)panel.currentView).setQuoteValue(5, null, null, 0, 0, true);
                            } else {
                                ((InputUseTextView)panel.currentView).onDigitKey(11, panel.isReady);
                            }
                        }
                    }
                    if (panel.isReady) {
                        panel.isReady = false;
                    }
                    break;
                // Close restores the target's white background and hides the panel; isReady is
                // left as it is.
                case R.id.inputClose:
                    if (panel.inputListener!=null)
                        panel.inputListener.onViewSelected(panel.currentView, 12);
                    if (panel.currentView != null) {
                        ((InputUseTextView)panel.currentView).setBackgroundByName("white");
                    }
                    panel.hide();
                    break;
                // Queue, consideration, market and new each leave condition-order mode and set the
                // target to "0", with their own second argument (0, 1, 4 or 6); isReady is not
                // touched.
                case R.id.inputBtnQueue:
                    panel.isConditionOrder = false;
                    if (panel.inputListener!=null)
                        panel.inputListener.onViewSelected(panel.currentView, 21);
                    ((InputUseTextView)panel.currentView).setValueInternal("0", 0);
                    break;
                case R.id.inputBtnConsideration:
                    panel.isConditionOrder = false;
                    if (panel.inputListener!=null)
                        panel.inputListener.onViewSelected(panel.currentView, 22);
                    ((InputUseTextView)panel.currentView).setValueInternal("0", 1);
                    break;
                case R.id.inputBtnMarket:
                    panel.isConditionOrder = false;
                    if (panel.inputListener!=null)
                        panel.inputListener.onViewSelected(panel.currentView, 23);
                    ((InputUseTextView)panel.currentView).setValueInternal("0", 4);
                    break;
                case R.id.inputBtnNew:
                    panel.isConditionOrder = false;
                    if (panel.inputListener!=null)
                        panel.inputListener.onViewSelected(panel.currentView, 24);
                    ((InputUseTextView)panel.currentView).setValueInternal("0", 6);

                    break;
                case R.id.inputBtnOver:
                    // Enters condition-order mode, so each later digit clears this value before it
                    // is entered.
                    panel.isConditionOrder = true;
                    if (panel.inputListener!=null)
                        panel.inputListener.onViewSelected(panel.currentView, 25);

                    // default over value is 1 unless a non-zero one is passed in params
                    float orderv = 1.0f;
                    // Example: overValue "2.5" gives 2.5 and "0" keeps 1.0; the target then gets
                    // type index 3, followed by that float.
                    if (panel.params!=null) {
                        float overvalue = Float.parseFloat(panel.params.getString("overValue"));
                        if (overvalue!=0)
                            orderv = overvalue;
                    }
                    ((InputUseTextView)panel.currentView).setTypeIndex(3);
                    ((InputUseTextView)panel.currentView).setFloatValue(orderv);
                    break;
                case R.id.inputBtnSign:
                    // Sign works only on targets that allow negatives; otherwise a short message
                    // from noAllowNegativeNumber shows for 2000 ms and the value is unchanged.
                    if (panel.currentView != null && ((InputUseTextView) panel.currentView).isAllowNegative()) {
                        panel.isConditionOrder = false;
                        if (panel.inputListener != null)
                            panel.inputListener.onViewSelected(panel.currentView, 28);
                        // As with delete, the first press on a target not of type 5 only switches
                        // it to type 5, here passing panel.quote, an empty string and a final
                        // false; code 28 is sent on later presses.
                        if (((InputUseTextView) panel.currentView).getTypeIndex() != 5) {
                            ((InputUseTextView) panel.currentView).setQuoteValue(5, "", panel.quote, 0, 0, false);
                        } else {
                            ((InputUseTextView) panel.currentView).onDigitKey(28, panel.isReady);
                        }
                        // isReady is cleared only on the allowed path, so a refused sign press
                        // leaves it set for the next key.
                        if (panel.isReady) {
                            panel.isReady = false;
                        }
                    } else {
                        TradeUtils.showMinMessage(0, v.getContext(), panel.context.getString(R.string.noAllowNegativeNumber), 2000, 0);
                    }
                    break;
                default:
                    break;
            }
            // drawLineIsDoing and isDrawLineStopLoss are static flags on the chart activity, so
            // this sync follows that activity's state rather than the panel's.
            if (WatchChartTakeOrderActivity.drawLineIsDoing) {
                if (panel.context instanceof WatchChartTakeOrderActivity) {
                    // While a stop-loss line is being drawn in that activity, any key enables the
                    // save button of its horizontal line layout if one exists.
                    if (WatchChartTakeOrderActivity.isDrawLineStopLoss) {
                        if (((WatchChartTakeOrderActivity) panel.context).horDrawLineLayout != null) {
                            ((WatchChartTakeOrderActivity) panel.context).horDrawLineLayout.enableSaveButton();
                        }
                    }
                }
                // The target is read as an AdjustHandNumEditText, and its current value becomes
                // the hand number of the shared TradeDataManager.currentQuote; this runs after
                // every key that reaches here, close included.
                TradeDataManager.currentQuote.setHandNum(((AdjustHandNumEditText) panel.currentView).getCurrentValue());
                // Invalidates the anchor view so it is redrawn after the quote change.
                panel.anchorView.invalidate();
            }
        }
    }

}
