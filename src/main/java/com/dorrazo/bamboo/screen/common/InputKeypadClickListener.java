/*
 * Routes each key of the on-screen order keypad to the InputUseTextView anchored on the shared
 * PanelHost. It reads and writes the host's quote, side, conditional-order flag and isEnabled
 * state along the way. Digit, dot, delete, plus, minus and sign keys edit the current value. The
 * price keys replace the value with a quote price and set a matching type index. After the switch,
 * input mode 5 also refreshes the chart and the hand number, and the text-view handler, if any, is
 * told of the selection. When the anchor is not an InputUseTextView, the click does nothing at
 * all.
 */
package com.dorrazo.bamboo.screen.common;

import android.view.View;

import com.dorrazo.advanced.bambooutils.utils.TradeUtils;
import com.dorrazo.advanced.common.constants.TradeServerConstants;
import com.dorrazo.advanced.trading.TradeDataManager;
import com.dorrazo.bamboo.R;
import com.dorrazo.bamboo.trans.option.MyApplication;

/**
 * 键盘按键点击监听
 */
class InputKeypadClickListener implements View.OnClickListener {
    /**
     * Shared keypad host whose fields this listener both reads and changes, so state such as
     * isConditionalOrder and isEnabled carries over from one click to the next.
     */
    final PanelHost keypad;

    InputKeypadClickListener(PanelHost panelHost) {
        this.keypad = panelHost;
    }

    @Override
    public void onClick(View v) {
        // Keys are matched on the id of the clicked view's parent, so each button must sit
        // directly inside the layout that carries its inputBtn id.
        View parentLayout = (View) v.getParent();
        // A null anchor fails this instanceof test as well, so the click is ignored, including the
        // chart and handler updates after the switch.
        if(keypad.anchorView instanceof InputUseTextView) {
            switch (parentLayout.getId()) {
                case R.id.inputBtn1:
                    // Every digit key runs the same three steps: report its digit to
                    // indexListener, prepare the field, then pass the digit to onDigitKey.
                    if(keypad.indexListener!=null) keypad.indexListener.onViewSelected(keypad.anchorView, 1);
                    // In a conditional order, the editPrice field, or any field while active is
                    // set, is cleared first. Otherwise a field whose type index is not 5 is first
                    // switched to type 5 from the current quote, side and stop prices. A field
                    // already of type 5 is edited as it stands.
                    if(keypad.isConditionalOrder && keypad.anchorView.getId()== R.id.editPrice) {
                        ((InputUseTextView)keypad.anchorView).clearValue();
                    } else if(keypad.isConditionalOrder && keypad.active) {
                        ((InputUseTextView)keypad.anchorView).clearValue();
                    } else if(((InputUseTextView)keypad.anchorView).getTypeIndex() != 5) {
                        ((InputUseTextView)keypad.anchorView).setQuoteValue(5, keypad.bidAsk, keypad.quote, keypad.appreStopPrice, keypad.depreStopPrice, true);
                    }
                    ((InputUseTextView)keypad.anchorView).onDigitKey(1, keypad.isEnabled);
                    // isEnabled reaches onDigitKey for this one press and is cleared right after,
                    // so a set flag affects at most one digit.
                    if(keypad.isEnabled) keypad.isEnabled = false;
                    break;
                case R.id.inputBtn2:
                    // Keys 2 to 9 repeat the key 1 sequence exactly, each with its own digit as
                    // both the reported index and the onDigitKey code.
                    if(keypad.indexListener!=null) keypad.indexListener.onViewSelected(keypad.anchorView, 2);
                    if(keypad.isConditionalOrder && keypad.anchorView.getId()== R.id.editPrice) {
                        ((InputUseTextView)keypad.anchorView).clearValue();
                    } else if(keypad.isConditionalOrder && keypad.active) {
                        ((InputUseTextView)keypad.anchorView).clearValue();
                    } else if(((InputUseTextView)keypad.anchorView).getTypeIndex() != 5) {
                        ((InputUseTextView)keypad.anchorView).setQuoteValue(5, keypad.bidAsk, keypad.quote, keypad.appreStopPrice, keypad.depreStopPrice, true);
                    }
                    ((InputUseTextView)keypad.anchorView).onDigitKey(2, keypad.isEnabled);
                    if (keypad.isEnabled) keypad.isEnabled = false;
                    break;
                case R.id.inputBtn3:
                    // Key 3 uses code 3.
                    if(keypad.indexListener!=null) keypad.indexListener.onViewSelected(keypad.anchorView, 3);
                    if(keypad.isConditionalOrder && keypad.anchorView.getId()== R.id.editPrice) {
                        ((InputUseTextView)keypad.anchorView).clearValue();
                    } else if(keypad.isConditionalOrder && keypad.active) {
                        ((InputUseTextView)keypad.anchorView).clearValue();
                    } else if(((InputUseTextView)keypad.anchorView).getTypeIndex() != 5) {
                        ((InputUseTextView)keypad.anchorView).setQuoteValue(5, keypad.bidAsk, keypad.quote, keypad.appreStopPrice, keypad.depreStopPrice, true);
                    }
                    ((InputUseTextView)keypad.anchorView).onDigitKey(3, keypad.isEnabled);
                    if (keypad.isEnabled) keypad.isEnabled = false;
                    break;
                case R.id.inputBtn4:
                    // Key 4 uses code 4.
                    if(keypad.indexListener!=null) keypad.indexListener.onViewSelected(keypad.anchorView, 4);
                    if(keypad.isConditionalOrder && keypad.anchorView.getId()== R.id.editPrice) {
                        ((InputUseTextView)keypad.anchorView).clearValue();
                    } else if(keypad.isConditionalOrder && keypad.active) {
                        ((InputUseTextView)keypad.anchorView).clearValue();
                    } else if(((InputUseTextView)keypad.anchorView).getTypeIndex() != 5) {
                        ((InputUseTextView)keypad.anchorView).setQuoteValue(5, keypad.bidAsk, keypad.quote, keypad.appreStopPrice, keypad.depreStopPrice, true);
                    }
                    ((InputUseTextView)keypad.anchorView).onDigitKey(4, keypad.isEnabled);
                    if (keypad.isEnabled) keypad.isEnabled = false;
                    break;
                case R.id.inputBtn5:
                    // Key 5 uses code 5.
                    if(keypad.indexListener!=null) keypad.indexListener.onViewSelected(keypad.anchorView, 5);
                    if(keypad.isConditionalOrder && keypad.anchorView.getId()== R.id.editPrice) {
                        ((InputUseTextView)keypad.anchorView).clearValue();
                    } else if(keypad.isConditionalOrder && keypad.active) {
                        ((InputUseTextView)keypad.anchorView).clearValue();
                    } else if(((InputUseTextView)keypad.anchorView).getTypeIndex() != 5) {
                        ((InputUseTextView)keypad.anchorView).setQuoteValue(5, keypad.bidAsk, keypad.quote, keypad.appreStopPrice, keypad.depreStopPrice, true);
                    }
                    ((InputUseTextView)keypad.anchorView).onDigitKey(5, keypad.isEnabled);
                    if (keypad.isEnabled) keypad.isEnabled = false;
                    break;
                case R.id.inputBtn6:
                    // Key 6 uses code 6.
                    if(keypad.indexListener!=null) keypad.indexListener.onViewSelected(keypad.anchorView, 6);
                    if(keypad.isConditionalOrder && keypad.anchorView.getId()== R.id.editPrice) {
                        ((InputUseTextView)keypad.anchorView).clearValue();
                    } else if(keypad.isConditionalOrder && keypad.active) {
                        ((InputUseTextView)keypad.anchorView).clearValue();
                    } else if(((InputUseTextView)keypad.anchorView).getTypeIndex() != 5) {
                        ((InputUseTextView)keypad.anchorView).setQuoteValue(5, keypad.bidAsk, keypad.quote, keypad.appreStopPrice, keypad.depreStopPrice, true);
                    }
                    ((InputUseTextView)keypad.anchorView).onDigitKey(6, keypad.isEnabled);
                    if (keypad.isEnabled) keypad.isEnabled = false;
                    break;
                case R.id.inputBtn7:
                    // Key 7 uses code 7.
                    if(keypad.indexListener!=null) keypad.indexListener.onViewSelected(keypad.anchorView, 7);
                    if(keypad.isConditionalOrder && keypad.anchorView.getId()== R.id.editPrice) {
                        ((InputUseTextView)keypad.anchorView).clearValue();
                    } else if(keypad.isConditionalOrder && keypad.active) {
                        ((InputUseTextView)keypad.anchorView).clearValue();
                    } else if(((InputUseTextView)keypad.anchorView).getTypeIndex() != 5) {
                        ((InputUseTextView)keypad.anchorView).setQuoteValue(5, keypad.bidAsk, keypad.quote, keypad.appreStopPrice, keypad.depreStopPrice, true);
                    }
                    ((InputUseTextView)keypad.anchorView).onDigitKey(7, keypad.isEnabled);
                    if (keypad.isEnabled) keypad.isEnabled = false;
                    break;
                case R.id.inputBtn8:
                    // Key 8 uses code 8.
                    if(keypad.indexListener!=null) keypad.indexListener.onViewSelected(keypad.anchorView, 8);
                    if(keypad.isConditionalOrder && keypad.anchorView.getId()== R.id.editPrice) {
                        ((InputUseTextView)keypad.anchorView).clearValue();
                    } else if(keypad.isConditionalOrder && keypad.active) {
                        ((InputUseTextView)keypad.anchorView).clearValue();
                    } else if(((InputUseTextView)keypad.anchorView).getTypeIndex() != 5) {
                        ((InputUseTextView)keypad.anchorView).setQuoteValue(5, keypad.bidAsk, keypad.quote, keypad.appreStopPrice, keypad.depreStopPrice,  true);
                    }
                    ((InputUseTextView)keypad.anchorView).onDigitKey(8, keypad.isEnabled);
                    if (keypad.isEnabled) keypad.isEnabled = false;
                    break;
                case R.id.inputBtn9:
                    // Key 9 uses code 9.
                    if(keypad.indexListener!=null) keypad.indexListener.onViewSelected(keypad.anchorView, 9);
                    if(keypad.isConditionalOrder && keypad.anchorView.getId()== R.id.editPrice) {
                        ((InputUseTextView)keypad.anchorView).clearValue();
                    } else if(keypad.isConditionalOrder && keypad.active) {
                        ((InputUseTextView)keypad.anchorView).clearValue();
                    } else if(((InputUseTextView)keypad.anchorView).getTypeIndex() != 5) {
                        ((InputUseTextView)keypad.anchorView).setQuoteValue(5, keypad.bidAsk, keypad.quote, keypad.appreStopPrice, keypad.depreStopPrice, true);
                    }
                    ((InputUseTextView)keypad.anchorView).onDigitKey(9, keypad.isEnabled);
                    if (keypad.isEnabled) keypad.isEnabled = false;
                    break;
                case R.id.inputBtn0:
                    // Key 0 reports index 0 and prepares the field the same way as the other
                    // digits.
                    if(keypad.indexListener!=null) keypad.indexListener.onViewSelected(keypad.anchorView, 0);
                    if(keypad.isConditionalOrder && keypad.anchorView.getId() == R.id.editPrice) {
                        ((InputUseTextView)keypad.anchorView).clearValue();
                    } else if(keypad.isConditionalOrder && keypad.active) {
                        ((InputUseTextView)keypad.anchorView).clearValue();
                    } else if(((InputUseTextView)keypad.anchorView).getTypeIndex() != 5) {
                        ((InputUseTextView)keypad.anchorView).setQuoteValue(5, keypad.bidAsk, keypad.quote, keypad.appreStopPrice, keypad.depreStopPrice, true);
                    }
                    // Only here does the input mode change the order: in mode 5, isEnabled is
                    // cleared before onDigitKey, so zero is always sent with false. In other modes
                    // the flag is passed on first and cleared afterwards.
                    if(keypad.inputMode == 5) {
                        if(keypad.isEnabled) keypad.isEnabled = false;
                        ((InputUseTextView)keypad.anchorView).onDigitKey(0, keypad.isEnabled);
                    } else {
                        ((InputUseTextView)keypad.anchorView).onDigitKey(0, keypad.isEnabled);
                        if(keypad.isEnabled) keypad.isEnabled = false;
                    }
                    break;
                case R.id.inputBtnDot:
                    // The decimal point uses code 10, the next code after the digits 0 to 9.
                    if(keypad.indexListener!=null) keypad.indexListener.onViewSelected(keypad.anchorView, 10);
                    if(keypad.isConditionalOrder && keypad.anchorView.getId()== R.id.editPrice) {
                        ((InputUseTextView)keypad.anchorView).clearValue();
                    } else if(keypad.isConditionalOrder && keypad.active) {
                        ((InputUseTextView)keypad.anchorView).clearValue();
                    } else if(((InputUseTextView)keypad.anchorView).getTypeIndex() != 5) {
                        ((InputUseTextView)keypad.anchorView).setQuoteValue(5, keypad.bidAsk, keypad.quote, keypad.appreStopPrice, keypad.depreStopPrice, true);
                    }
                    ((InputUseTextView)keypad.anchorView).onDigitKey(10, keypad.isEnabled);
                    if (keypad.isEnabled) keypad.isEnabled = false;
                    break;
                case R.id.inputBtnZhangting:
                    // The upper-limit key leaves conditional-order mode and reports 26. It writes
                    // the quote's upper limit price with type index 10, or "0" when there is no
                    // quote.
                    keypad.isConditionalOrder = false;
                    if(keypad.indexListener!=null) keypad.indexListener.onViewSelected(keypad.anchorView, 26);
                    if(keypad.quote != null) {
                        ((InputUseTextView)keypad.anchorView).setValueInternal(""+keypad.quote.getUpperLimitPrice(), 10);
                    } else {
                        ((InputUseTextView)keypad.anchorView).setValueInternal("0", 10);
                    }
                    break;
                case R.id.inputBtnDieTing:
                    // The lower-limit key mirrors the upper-limit key: it reports 27 and writes
                    // the lower limit price with type index 11, or "0" without a quote.
                    keypad.isConditionalOrder = false;
                    if(keypad.indexListener!=null) keypad.indexListener.onViewSelected(keypad.anchorView, 27);
                    if(keypad.quote != null) {
                        ((InputUseTextView)keypad.anchorView).setValueInternal(""+keypad.quote.getLowerLimitPrice(), 11);
                    } else {
                        ((InputUseTextView)keypad.anchorView).setValueInternal("0", 11);
                    }
                    break;
                case R.id.inputBtnDel:
                case R.id.inputBtnWarningDel:
                    // Both delete keys report 11 and clear isEnabled once they finish.
                    if(keypad.indexListener!=null) keypad.indexListener.onViewSelected(keypad.anchorView, 11);
                    // A hand-number field handles delete through onKeyPressed, which is not given
                    // the isEnabled flag.
                    if(keypad.anchorView instanceof AdjustHandNumEditText) {
                        ((InputUseTextView)keypad.anchorView).onKeyPressed("press");
                    } else {
                        // Other fields are prepared as for digits, but a field not yet of type 5
                        // is only converted on this press and nothing is deleted from it.
                        if (keypad.isConditionalOrder && keypad.anchorView.getId() == R.id.editPrice) {
                            ((InputUseTextView)keypad.anchorView).clearValue();
                            ((InputUseTextView)keypad.anchorView).onDigitKey(11, keypad.isEnabled);
                        } else if (keypad.isConditionalOrder && keypad.active) {
                            ((InputUseTextView)keypad.anchorView).clearValue();
                            ((InputUseTextView)keypad.anchorView).onDigitKey(11, keypad.isEnabled);
                        } else if (((InputUseTextView)keypad.anchorView).getTypeIndex() != 5) {
                            ((InputUseTextView)keypad.anchorView).setQuoteValue(5, keypad.bidAsk, keypad.quote, keypad.appreStopPrice, keypad.depreStopPrice, true);
                        } else {
                            ((InputUseTextView)keypad.anchorView).onDigitKey(11, keypad.isEnabled);
                        }
                    }
                    if(keypad.isEnabled) keypad.isEnabled = false;
                    break;
                case R.id.inputBtnTouch:
                    // The touch key writes the latest price with type index 12 and reports 29.
                    keypad.isConditionalOrder = false;
                    if(keypad.indexListener!=null) keypad.indexListener.onViewSelected(keypad.anchorView, 29);
                    if(keypad.quote != null) {
                        ((InputUseTextView)keypad.anchorView).setValueInternal(""+keypad.quote.getNewPrice(), 12);
                    } else {
                        ((InputUseTextView)keypad.anchorView).setValueInternal("0", 12);
                    }
                    break;
                case R.id.inputBtnAskOne:
                    // The ask-one key writes the quote's ask with type index 9 and reports 25.
                    keypad.isConditionalOrder = false;
                    if(keypad.indexListener!=null) keypad.indexListener.onViewSelected(keypad.anchorView, 25);
                    if(keypad.quote != null ) {
                        ((InputUseTextView)keypad.anchorView).setValueInternal(""+keypad.quote.getAsk(), 9);
                    } else {
                        ((InputUseTextView)keypad.anchorView).setValueInternal("0", 9);
                    }
                    break;
                case R.id.inputBtnBidOne:
                    // The bid-one key writes the quote's bid with type index 8 and reports 24.
                    keypad.isConditionalOrder = false;
                    if(keypad.indexListener!=null) keypad.indexListener.onViewSelected(keypad.anchorView, 24);
                    if(keypad.quote != null ) {
                        ((InputUseTextView)keypad.anchorView).setValueInternal(""+keypad.quote.getBid(), 8);
                    } else {
                        ((InputUseTextView)keypad.anchorView).setValueInternal("0", 8);
                    }
                    break;
                case R.id.inputBtnPlus:
                    // The plus key reports 12.
                    if(keypad.indexListener!=null) keypad.indexListener.onViewSelected(keypad.anchorView, 12);
                    // isEnabled is cleared before stepping, so plus and minus never pass the flag
                    // on.
                    if(keypad.isEnabled) keypad.isEnabled = false;
                    // Conditional editing uses increment, and a type-5 field adds one step. Any
                    // other field is only switched to type 5 from the quote, with a final argument
                    // of false where the digit keys pass true.
                    if(keypad.isConditionalOrder && keypad.anchorView.getId() == R.id.editPrice) {
                        ((InputUseTextView)keypad.anchorView).increment();
                    } else if(keypad.isConditionalOrder && keypad.active) {
                        ((InputUseTextView)keypad.anchorView).increment();
                    } else if(((InputUseTextView)keypad.anchorView).getTypeIndex() == 5) {
                        ((InputUseTextView)keypad.anchorView).addStep();
                    } else {
                        ((InputUseTextView)keypad.anchorView).setQuoteValue(5, keypad.bidAsk, keypad.quote,  keypad.appreStopPrice, keypad.depreStopPrice, false);
                    }
                    break;
                case R.id.inputBtnReduce:
                    // The minus key reports 13.
                    if (keypad.indexListener != null) keypad.indexListener.onViewSelected(keypad.anchorView, 13);
                    if (keypad.isEnabled) keypad.isEnabled = false;
                    // For a hand-number field the limit range is reset before every decrement, so
                    // the range depends on the selected trade service and contract at the moment
                    // of the press.
                    if (keypad.anchorView instanceof AdjustHandNumEditText) {
                        // Where the selected service supports market price and is not the Shanghai
                        // basic service, the range becomes (Float.MAX_VALUE, 100). Any other
                        // service gets (1000000000, 1).
                        if(TradeUtils.supportsMarketPrice(keypad.selectedIndex)&&!TradeUtils.isShanghaiBasicService(keypad.selectedIndex)){
                            ((InputUseTextView)keypad.anchorView).setLimitRange(true, Float.MAX_VALUE, 100);
                            // The cache key is the contract code and the commodity joined by a
                            // comma.
                            String value = TradeServerConstants.cache.get(keypad.contractCode + "," + keypad.commodity);
                            // Only a cached "4" changes the range: to 1000 for contract "101" and
                            // to 10 for "102". A missing entry, or any other contract code, keeps
                            // 100.
                            if(value != null && "4".equals(value)) {
                                if("101".equals(keypad.contractCode)){
                                    ((InputUseTextView)keypad.anchorView).setLimitRange(true, Float.MAX_VALUE, 1000);
                                }else if("102".equals(keypad.contractCode)){
                                    ((InputUseTextView)keypad.anchorView).setLimitRange(true, Float.MAX_VALUE, 10);
                                }
                            }
                        } else {
                            ((InputUseTextView)keypad.anchorView).setLimitRange(true, 1000000000, 1);
                        }
                        ((InputUseTextView)keypad.anchorView).subtractStep();
                    } else {
                        // Non-hand fields mirror the plus key: decrement in conditional editing,
                        // subtractStep at type 5, otherwise a switch to type 5 with no step taken.
                        if (keypad.isConditionalOrder && keypad.anchorView.getId() == R.id.editPrice) {
                            ((InputUseTextView)keypad.anchorView).decrement();
                        } else if (keypad.isConditionalOrder && keypad.active) {
                            ((InputUseTextView)keypad.anchorView).decrement();
                        } else if (((InputUseTextView)keypad.anchorView).getTypeIndex() == 5) {
                            ((InputUseTextView)keypad.anchorView).subtractStep();
                        } else {
                            ((InputUseTextView)keypad.anchorView).setQuoteValue(5, keypad.bidAsk, keypad.quote, keypad.appreStopPrice, keypad.depreStopPrice, false);
                        }
                    }
                    break;
                case R.id.inputBtnSign:
                    // The sign key acts only when the field allows negatives. Otherwise it shows
                    // the no-negative message for 2000 ms and changes nothing.
                    if (keypad.anchorView != null && ((InputUseTextView)keypad.anchorView).isAllowNegative()) {
                        keypad.isConditionalOrder = false;
                        if (keypad.indexListener != null)
                            keypad.indexListener.onViewSelected(keypad.anchorView, 28);
                        // A field not yet of type 5 is only converted on this press. A type-5
                        // field receives code 28.
                        if (((InputUseTextView)keypad.anchorView).getTypeIndex() != 5)
                            ((InputUseTextView)keypad.anchorView).setQuoteValue(5, keypad.bidAsk, keypad.quote,  keypad.appreStopPrice, keypad.depreStopPrice, false);
                        else ((InputUseTextView)keypad.anchorView).onDigitKey(28, keypad.isEnabled);
                        if (keypad.isEnabled)
                            keypad.isEnabled = false;
                    } else {
                        TradeUtils.showMinMessage(0, v.getContext(), MyApplication.getAppContext().getString(R.string.noAllowNegativeNumber), 2000, 0);
                    }
                    break;
                case R.id.inputBtnQueue:
                    // The queue key reports 16 and always sets type index 0.
                    keypad.isConditionalOrder = false;
                    if(keypad.indexListener!=null) keypad.indexListener.onViewSelected(keypad.anchorView, 16);
                    if(keypad.quote != null ) {
                        // Side "1" takes the bid and side "3" takes the ask. Any other side, or no
                        // quote, gives "0".
                        if(keypad.bidAsk.equals("1")) {
                            ((InputUseTextView)keypad.anchorView).setValueInternal(""+keypad.quote.getBid(), 0);
                        } else if(keypad.bidAsk.equals("3")){
                            ((InputUseTextView)keypad.anchorView).setValueInternal(""+keypad.quote.getAsk(), 0);
                        } else {
                            ((InputUseTextView)keypad.anchorView).setValueInternal("0", 0);
                        }
                    } else {
                        ((InputUseTextView)keypad.anchorView).setValueInternal("0", 0);
                    }
                    break;
                case R.id.inputBtnMarket:
                    // The market key reports 18 and uses type index 4.
                    keypad.isConditionalOrder = false;
                    if(keypad.indexListener!=null) keypad.indexListener.onViewSelected(keypad.anchorView, 18);
                    if(keypad.quote != null ) {
                        // Side "1" takes the upper limit price and side "3" the lower limit price.
                        // Any other side, or no quote, gives "0".
                        if(keypad.bidAsk.equals("1")) {
                            ((InputUseTextView)keypad.anchorView).setValueInternal(""+keypad.quote.getUpperLimitPrice(), 4);
                        } else if(keypad.bidAsk.equals("3")){
                            ((InputUseTextView)keypad.anchorView).setValueInternal(""+keypad.quote.getLowerLimitPrice(), 4);
                        } else {
                            ((InputUseTextView)keypad.anchorView).setValueInternal("0", 4);
                        }
                    } else {
                        ((InputUseTextView)keypad.anchorView).setValueInternal("0", 4);
                    }
                    break;
                case R.id.inputBtnOver:
                case R.id.inputBtnOverStock:
                    // While active is set, this key enters conditional-order mode, sets type 3 and
                    // loads savedState's "overValue". That value must be present and numeric, or
                    // Float.parseFloat throws. Otherwise the key writes the latest price, or "0",
                    // with type 3.
                    if (keypad.active) {
                        keypad.isConditionalOrder = true;
                        ((InputUseTextView)keypad.anchorView).setTypeIndex(3);
                        ((InputUseTextView)keypad.anchorView).setFloatValue(Float.parseFloat(keypad.savedState.getString("overValue")));
                    } else {
                        keypad.isConditionalOrder = false;
                        if(keypad.quote != null) {
                            ((InputUseTextView)keypad.anchorView).setValueInternal("" + keypad.quote.getNewPrice(), 3);
                        } else {
                            ((InputUseTextView)keypad.anchorView).setValueInternal("0", 3);
                        }
                    }
                    // Unlike most keys, this one reports 22 only after the value has changed.
                    if(keypad.indexListener!=null) keypad.indexListener.onViewSelected(keypad.anchorView, 22);
                    break;
                case R.id.inputBtnNew:
                case R.id.inputBtnNewStock:
                    // The latest-price key reports 19 and writes the newest price with type index
                    // 6, or "0" when there is no quote.
                    keypad.isConditionalOrder = false;
                    if(keypad.indexListener!=null) keypad.indexListener.onViewSelected(keypad.anchorView, 19);
                    if(keypad.quote != null) {
                        ((InputUseTextView)keypad.anchorView).setValueInternal("" + keypad.quote.getNewPrice(), 6);
                    } else {
                        ((InputUseTextView)keypad.anchorView).setValueInternal("0", 6);
                    }
                    break;
                case R.id.inputBtnDrawLine:
                    // The draw-line key reports 23 and always writes "0" with type index 7,
                    // whatever the quote.
                    keypad.isConditionalOrder = false;
                    if(keypad.indexListener!=null) keypad.indexListener.onViewSelected(keypad.anchorView, 23);
                    ((InputUseTextView)keypad.anchorView).setValueInternal("0", 7);
                    break;
                case R.id.inputBtnConsideration:
                    // The consideration key reports 17 with type index 1. Side "1" takes the ask
                    // and side "3" the bid, the reverse of the queue key; any other side, or no
                    // quote, gives "0".
                    keypad.isConditionalOrder = false;
                    if(keypad.indexListener!=null) keypad.indexListener.onViewSelected(keypad.anchorView, 17);
                    if(keypad.quote != null) {
                        if(keypad.bidAsk.equals("1")) {
                            ((InputUseTextView)keypad.anchorView).setValueInternal(""+keypad.quote.getAsk(), 1);
                        } else if(keypad.bidAsk.equals("3")) {
                            ((InputUseTextView)keypad.anchorView).setValueInternal(""+keypad.quote.getBid(), 1);
                        } else {
                            ((InputUseTextView)keypad.anchorView).setValueInternal("0", 1);
                        }
                    } else {
                        ((InputUseTextView)keypad.anchorView).setValueInternal("0", 1);
                    }
                    break;
                case R.id.inputBtnOpenTime:
                    ((InputUseTextView)keypad.anchorView).setValueWithIndex("", 2);
                    // INVISIBLE hides the time prompt but keeps its space in the layout.
                    keypad.inputTimePrompt.setVisibility(View.INVISIBLE);
                    if(keypad.indexListener!=null) keypad.indexListener.onViewSelected(keypad.anchorView, 21);
                    break;
                // Unknown keys change no value but still run the updates below.
                default:
                    break;
            }
            // In inputMode 5, every handled click refreshes the chart and copies the hand number
            // to currentQuote. parentView is optional.
            if (keypad.inputMode == 5) {
                keypad.chartHelper.invalidateChart();
                // The hand number is read from chartHelper's own edit field, not from the anchored
                // field.
                TradeDataManager.currentQuote.setHandNum(keypad.chartHelper.handNumEdit.getCurrentValue());
                if (keypad.parentView != null) {
                    keypad.parentView.invalidate();
                }
            }
            // The handler receives its own stored value, not the anchored field's new value.
            if(keypad.inputTextViewHandler!=null) {
                keypad.inputTextViewHandler.onSelected(keypad.anchorView, keypad.inputTextViewHandler.value);
            }
        }
    }
}
