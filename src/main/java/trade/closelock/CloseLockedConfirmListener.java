/*
 * Handles the yes button of the close-locked confirm dialog. It dismisses the dialog, sends both
 * close orders through CloseLockedHelper.sendCloseOrders using the values captured when the dialog
 * was built, then stores a prompt entry in the order message cache that records the confirm text
 * and the button pressed.
 */
package trade.closelock;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import app.common.log.AppLogger;
import app.dialog.DialogButtonListener;
import app.draw.util.common.AppUtils;

import com.dorrazo.advanced.communication.market.struct.OrderListCacheJsonBean;
import com.dorrazo.advanced.communication.trade.response.FixPositionResBean;
import com.dorrazo.advanced.trading.TradeDataManager;
import com.dorrazo.bamboo.R;
import com.dorrazo.bamboo.screen.activity.BaseActivity;
import com.dorrazo.bamboo.trans.option.MyApplication;

final class CloseLockedConfirmListener implements DialogButtonListener {
   /**
    * All fields are fixed at construction, so the click sends exactly the price and volume shown
    * in the dialog text; the quote is not read again at click time.
    */
   final FixPositionResBean position;
   final String exchangeNo;
   final String contractName;
   final String contractCode;
   final int contractId;
   final float price;
   /**
    * The intent and bundle are the same objects closeLockedPosition created, and they stay
    * unfilled until this listener passes them to sendCloseOrders.
    */
   final Intent tradeIntent;
   final Bundle tradeParams;
   final FixPositionResBean counterPosition;
   final int volume;
   final BaseActivity activity;
   final String confirmMessage;

   CloseLockedConfirmListener(FixPositionResBean position, String exchangeNo, String contractName, String contractCode, int contractId, float price, Intent tradeIntent, Bundle tradeParams, FixPositionResBean counterPosition, int volume, BaseActivity activity, String confirmMessage) {
      this.position = position;
      this.exchangeNo = exchangeNo;
      this.contractName = contractName;
      this.contractCode = contractCode;
      this.contractId = contractId;
      this.price = price;
      this.tradeIntent = tradeIntent;
      this.tradeParams = tradeParams;
      this.counterPosition = counterPosition;
      this.volume = volume;
      this.activity = activity;
      this.confirmMessage = confirmMessage;
   }

   @Override
   public void onClick(View view, View content, int index, Dialog dialog) {
      AppLogger.enqueueLog("Trade", "Order", "\u5e73\u9501\u4ed3\u786e\u8ba4\u5bf9\u8bdd\u6846\u70b9\u51fb\uff1a\u662f");
      // The dialog is dismissed before any order is sent.
      dialog.dismiss();
      CloseLockedHelper.sendCloseOrders(this.position, this.exchangeNo, this.contractName, this.contractCode, this.contractId, this.price, this.tradeIntent, this.tradeParams, this.counterPosition, this.volume, this.activity);
      OrderListCacheJsonBean cacheBean = new OrderListCacheJsonBean();
      // The message is the time prefix written by writeCurrentTime, then the confirm text, then
      // the yes-button label inside 【】.
      StringBuilder stringBuilder = AppUtils.writeCurrentTime(cacheBean, "提示：");
      stringBuilder.append(this.confirmMessage);
      stringBuilder.append(" 点击【");
      stringBuilder.append(MyApplication.getAppContext().getString(R.string.custom_dialog_btn_yes));
      stringBuilder.append("】");
      cacheBean.setMsg(stringBuilder.toString());
      cacheBean.setReturnTime("0");
      cacheBean.setMsgType(6);
      StringBuilder stringBuilder1 = new StringBuilder();
      // appendTimeAndSubmit returns the object whose saveOrderCache stores the entry under the
      // bean's unique id; the empty builder and empty strings are passed exactly as given.
      AppUtils.appendTimeAndSubmit(cacheBean.getTime(), TradeDataManager.pendingCount, stringBuilder1, "", cacheBean).saveOrderCache(cacheBean, cacheBean.getUniqueId(), false, 0, "", "");
   }
}
