/*
 * Recomputes the stop-loss and take-profit rows of OpenAndStopLossDialog after an input changes.
 * It reads the order, stop-loss and take-profit prices and the hand count from the dialog's
 * inputs. Then, depending on the callback type, it shows or hides each row, colours the row's
 * amount and label by the sign of the price difference, and writes the amount with the contract
 * currency. Types 4 and 5 run both rows with the same code as types 1 and 3, so a change to one
 * copy must be repeated in the other.
 */
package app.dialog;

import android.view.View;
import android.widget.TextView;

import app.common.log.AppLogger;
import app.draw.util.common.AppUtils;
import com.dorrazo.advanced.bambooutils.utils.TradeUtils;
import com.dorrazo.bamboo.R;
import com.dorrazo.bamboo.screen.common.ViewIntCallback;
import com.dorrazo.bamboo.trans.option.MyApplication;

/**
 * Holds only the dialog it updates. Every price, flag, colour and view is read from that dialog on
 * each call, so nothing is cached between calls.
 */
class ProfitColorUpdater extends ViewIntCallback {
  final OpenAndStopLossDialog dialog;

  /**
   * callbackType is passed straight to ViewIntCallback; only the dialog is kept here.
   */
  ProfitColorUpdater(OpenAndStopLossDialog dialog, int callbackType) {
    super(callbackType);
    this.dialog = dialog;
  }

  @Override
  public void onSelected(View view, int type) {
    // The view argument is not used. Every value comes from the dialog's own inputs and fields, so
    // these must be set up before any callback arrives.
    float openPrice = AppUtils.getFloatValue(dialog.orderPriceInput);
    float stopLossPrice = AppUtils.getFloatValue(dialog.stopLossPriceInput);
    float stopProfitPrice = AppUtils.getFloatValue(dialog.stopProfitInput);
    int handNum;
    try {
      // The hand count is parsed as a float and truncated toward zero, so "2.9" gives 2 and "-1.5"
      // gives -1.
      handNum = (int)Float.parseFloat(dialog.handNumEdit.getText().toString());
    }
    catch(NumberFormatException e) {
       AppLogger.logError("手数超出限制", e, false);
       dialog.showToast(MyApplication.getInstance().getResources().getString(R.string.inputNumber_moreThanConfine), 2000);
       dialog.handNumEdit.setText("0");
       handNum = 0;
    }
    // 1：刷新止损；3：刷新止盈；4、5：两者都刷新；其余不处理
    switch(type) {
      // The stop-loss row needs a non-zero price and the stop-price mode "0". Otherwise it is
      // hidden.
      case 1:
         {
            if((stopLossPrice != 0.0f)&&("0".equals(dialog.lossAutoFollowToggle.getSelectedValue()))) {
               dialog.lossLayout.setVisibility(0);

               // A bidAskFlag of "1" measures the difference as stop-loss minus open price; any
               // other value, null included, uses open minus stop-loss. With open 10 and stop-loss
               // 8, flag "1" gives -2 and green, while any other flag gives 2 and red.
               if("1".equals(dialog.bidAskFlag)) {
                  float diff = stopLossPrice-openPrice;
                  // A positive difference uses redColor, zero uses grayTextColor and a negative one
                  // uses greenColor. The amount and its label always share the same colour.
                  if(diff > 0.0f) {
                     dialog.stopLossText.setTextColor(dialog.redColor);
                     dialog.stopLossLabel.setTextColor(dialog.redColor);
                  }
                  else if(diff == 0.0f) {
                     dialog.stopLossText.setTextColor(dialog.grayTextColor);
                     dialog.stopLossLabel.setTextColor(dialog.grayTextColor);
                  }
                  else {
                      dialog.stopLossText.setTextColor(dialog.greenColor);
                      dialog.stopLossLabel.setTextColor(dialog.greenColor);
                  }

                  TextView amountView = dialog.stopLossText;
                  StringBuilder sb = new StringBuilder();
                  // The amount is diff × perHandMargin × multiplier × hands. For example,
                  // 2.5 × 10 × 1 × 3 gives 75. The product is computed in float, so large values
                  // lose precision before formatting.
                  sb.append(TradeUtils.formatDouble(diff*dialog.perHandMargin*dialog.multiplier*handNum, 0));
                  // The unit suffix is the currency of the contract.
                  sb.append(dialog.getCurrencyName(dialog.getTradeMode()));
                  amountView.setText(sb.toString());
               }
               else {
                   // This mirrors the branch above with the subtraction reversed; the colour rules
                   // and the amount formula are the same.
                   float diff = openPrice - stopLossPrice;
                   if(diff > 0.0f) {
                       dialog.stopLossText.setTextColor(dialog.redColor);
                       dialog.stopLossLabel.setTextColor(dialog.redColor);
                   }
                   else if(diff == 0.0f) {
                       dialog.stopLossText.setTextColor(dialog.grayTextColor);
                       dialog.stopLossLabel.setTextColor(dialog.grayTextColor);
                   }
                   else {
                       dialog.stopLossText.setTextColor(dialog.greenColor);
                       dialog.stopLossLabel.setTextColor(dialog.greenColor);
                   }

                   TextView amountView = dialog.stopLossText;
                   StringBuilder sb = new StringBuilder();
                   sb.append(TradeUtils.formatDouble(diff*dialog.perHandMargin*dialog.multiplier*handNum, 0));
                   sb.append(dialog.getCurrencyName(dialog.getTradeMode()));
                   amountView.setText(sb.toString());
               }
            }
            else {
               // A zero stop-loss price or a mode other than "0" hides the row but leaves its old
               // text and colour, which the next shown refresh overwrites.
               dialog.lossLayout.setVisibility(8);
            }
            break;
         }
      case 3:
         {
           // Unlike stop-loss, the take-profit row has no mode check. It is hidden only when the
           // price is exactly 0.0f.
           if(stopProfitPrice==0.0f) {
             // Hiding does not clear profitText; its last amount stays until the row is shown
             // again.
             dialog.profitLayout.setVisibility(8);
           }
           else {
             dialog.profitLayout.setVisibility(0);
             // The take-profit difference follows the same flag rule: "1" gives take-profit minus
             // open, and anything else gives open minus take-profit. With flag "1", open 10,
             // take-profit 12.5, perHandMargin 10, multiplier 1 and 2 hands, diff is 2.5, the
             // amount is 50 and both views turn red.
             if ("1".equals(dialog.bidAskFlag)) {
               float diff = stopProfitPrice-openPrice;
               if(diff > 0.0f) {
                 dialog.profitText.setTextColor(dialog.redColor);
                 dialog.stopProfitLabel.setTextColor(dialog.redColor);
               }
               else if(diff == 0.0f) {
                 dialog.profitText.setTextColor(dialog.grayTextColor);
                 dialog.stopProfitLabel.setTextColor(dialog.grayTextColor);
               }
               else {
                 dialog.profitText.setTextColor(dialog.greenColor);
                 dialog.stopProfitLabel.setTextColor(dialog.greenColor);
               }

               TextView amountView = dialog.profitText;
               StringBuilder sb = new StringBuilder();
               sb.append(TradeUtils.formatDouble(diff*dialog.perHandMargin*dialog.multiplier*handNum, 0));
               sb.append(dialog.getCurrencyName(dialog.getTradeMode()));
               amountView.setText(sb.toString());
             }
             else {
               // Here a take-profit below the open price gives a positive difference and red text;
               // for example, open 10 and take-profit 9 give 1.
               float diff = openPrice - stopProfitPrice;
               if(diff > 0.0f) {
                 dialog.profitText.setTextColor(dialog.redColor);
                 dialog.stopProfitLabel.setTextColor(dialog.redColor);
               }
               else if(diff == 0.0f) {
                 dialog.profitText.setTextColor(dialog.grayTextColor);
                 dialog.stopProfitLabel.setTextColor(dialog.grayTextColor);
               }
               else {
                 dialog.profitText.setTextColor(dialog.greenColor);
                 dialog.stopProfitLabel.setTextColor(dialog.greenColor);
               }

               TextView amountView = dialog.profitText;
               StringBuilder sb = new StringBuilder();
               sb.append(TradeUtils.formatDouble(diff*dialog.perHandMargin*dialog.multiplier*handNum, 0));
               sb.append(dialog.getCurrencyName(dialog.getTradeMode()));
               amountView.setText(sb.toString());
             }
           }
           break;
         }
      // Types 4 and 5 share one block that runs the stop-loss check first and the take-profit
      // check second. Each row is decided on its own, so one can be shown while the other is
      // hidden.
      case 4:
      case 5:
         {

           // This is the same condition as type 1: a non-zero stop-loss price and the toggle value
           // "0".
           if((stopLossPrice != 0.0f)&&("0".equals(dialog.lossAutoFollowToggle.getSelectedValue()))) {
             dialog.lossLayout.setVisibility(0);
             if ("1".equals(dialog.bidAskFlag)) {
               float diff = stopLossPrice-openPrice;
               if(diff > 0.0f) {
                 dialog.stopLossText.setTextColor(dialog.redColor);
                 dialog.stopLossLabel.setTextColor(dialog.redColor);
               }
               else if(diff == 0.0f) {
                 dialog.stopLossText.setTextColor(dialog.grayTextColor);
                 dialog.stopLossLabel.setTextColor(dialog.grayTextColor);
               }
               else {
                 dialog.stopLossText.setTextColor(dialog.greenColor);
                 dialog.stopLossLabel.setTextColor(dialog.greenColor);
               }

               TextView amountView = dialog.stopLossText;
               StringBuilder sb = new StringBuilder();
               sb.append(TradeUtils.formatDouble(diff*dialog.perHandMargin*dialog.multiplier*handNum, 0));
               sb.append(dialog.getCurrencyName(dialog.getTradeMode()));
               amountView.setText(sb.toString());
             }
             else {
               float diff = openPrice - stopLossPrice;
               if(diff > 0.0f) {
                 dialog.stopLossText.setTextColor(dialog.redColor);
                 dialog.stopLossLabel.setTextColor(dialog.redColor);
               }
               else if(diff == 0.0f) {
                 dialog.stopLossText.setTextColor(dialog.grayTextColor);
                 dialog.stopLossLabel.setTextColor(dialog.grayTextColor);
               }
               else {
                 dialog.stopLossText.setTextColor(dialog.greenColor);
                 dialog.stopLossLabel.setTextColor(dialog.greenColor);
               }

               TextView amountView = dialog.stopLossText;
               StringBuilder sb = new StringBuilder();
               sb.append(TradeUtils.formatDouble(diff*dialog.perHandMargin*dialog.multiplier*handNum, 0));
               sb.append(dialog.getCurrencyName(dialog.getTradeMode()));
               amountView.setText(sb.toString());
             }
           }
           else {
             dialog.lossLayout.setVisibility(8);
           }

           // This is the same rule as type 3: only an exact 0.0f hides the take-profit row, so a
           // price of 0.01 still shows it.
           if(stopProfitPrice==0.0f) {
             dialog.profitLayout.setVisibility(8);
           }
           else {
             dialog.profitLayout.setVisibility(0);
             // As in type 3, a flag of "1" measures take-profit minus open.
             if ("1".equals(dialog.bidAskFlag)) {
               float diff = stopProfitPrice-openPrice;
               if(diff > 0.0f) {
                 dialog.profitText.setTextColor(dialog.redColor);
                 dialog.stopProfitLabel.setTextColor(dialog.redColor);
               }
               else if(diff == 0.0f) {
                 dialog.profitText.setTextColor(dialog.grayTextColor);
                 dialog.stopProfitLabel.setTextColor(dialog.grayTextColor);
               }
               else {
                 dialog.profitText.setTextColor(dialog.greenColor);
                 dialog.stopProfitLabel.setTextColor(dialog.greenColor);
               }

               TextView amountView = dialog.profitText;
               StringBuilder sb = new StringBuilder();
               sb.append(TradeUtils.formatDouble(diff*dialog.perHandMargin*dialog.multiplier*handNum, 0));
               sb.append(dialog.getCurrencyName(dialog.getTradeMode()));
               amountView.setText(sb.toString());
             }
             else {
               float diff = openPrice - stopProfitPrice;
               if(diff > 0.0f) {
                 dialog.profitText.setTextColor(dialog.redColor);
                 dialog.stopProfitLabel.setTextColor(dialog.redColor);
               }
               else if(diff == 0.0f) {
                 dialog.profitText.setTextColor(dialog.grayTextColor);
                 dialog.stopProfitLabel.setTextColor(dialog.grayTextColor);
               }
               else {
                 dialog.profitText.setTextColor(dialog.greenColor);
                 dialog.stopProfitLabel.setTextColor(dialog.greenColor);
               }

               TextView amountView = dialog.profitText;
               StringBuilder sb = new StringBuilder();
               sb.append(TradeUtils.formatDouble(diff*dialog.perHandMargin*dialog.multiplier*handNum, 0));
               sb.append(dialog.getCurrencyName(dialog.getTradeMode()));
               amountView.setText(sb.toString());
             }
           }
           break;
         }
      // Type 2 and any other type reach here and change no view, though the hand-count parsing
      // above has already run.
      default:
         break;
    }
  }
}
