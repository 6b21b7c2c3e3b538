/*
 * Closes a locked pair of positions by sending close orders for a chosen position and for its
 * counter position. The counter position has the same contract, exchange and hedge flag but a
 * different bid/ask value. closeLockedPosition runs a chain of checks, and each failure ends with
 * a toast and a log entry before anything is sent. It then either shows a confirm dialog whose yes
 * button runs CloseLockedConfirmListener, or calls sendCloseOrders directly. Every order goes
 * through sendCloseOrder, which overwrites keys in one shared Bundle before starting the service,
 * so orders must be sent one after another.
 */
package trade.closelock;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Parcelable;
import android.text.TextUtils;

import app.common.log.AppLogger;
import app.dialog.CustomDepthDialog;
import app.dialog.DialogButtonListener;
import app.draw.util.common.AppUtils;
import app.market.option.QuoteCache;
import app.serverip.ServerIpSelector;
import app.trade.util.TradeConditionSync;

import com.dorrazo.advanced.bambooutils.utils.TradeUtils;
import com.dorrazo.advanced.communication.market.struct.ContractBean;
import com.dorrazo.advanced.communication.market.struct.QuoteBean;
import com.dorrazo.advanced.communication.trade.response.FixOrderResBean;
import com.dorrazo.advanced.communication.trade.response.FixPositionResBean;
import com.dorrazo.advanced.trading.TradeCache;
import com.dorrazo.advanced.trading.TradeDataManager;
import com.dorrazo.bamboo.R;
import com.dorrazo.bamboo.screen.activity.BaseActivity;
import com.dorrazo.bamboo.trans.option.BambooUtil;
import com.dorrazo.bamboo.trans.service.BambooTradingService;

import java.util.Iterator;
import java.util.Set;

public class CloseLockedHelper {
   // 发送平锁仓的平仓委托
   static void sendCloseOrders(FixPositionResBean p, String exchangeNo, String contractName, String contractCode, int contractId, float newPrice, Intent intent, Bundle bundle, FixPositionResBean q, int orderVol, BaseActivity context) {
      TradeConditionSync.logFuncTimes(143);
      // These extras are common to every order of this close; sendCloseOrder later adds the
      // per-order keys to the same bundle.
      intent.putExtra("request", 14);
      bundle.putString("shflag", p.getHedgeFlag());
      // The price becomes a string by concatenation, so 3521.0f is sent as "3521.0".
      bundle.putString("orderprice", "" + newPrice);
      bundle.putString("exchangeNo", exchangeNo);
      // The contract comes from p alone, which also covers q because closeLockedPosition only
      // pairs positions with equal contract codes.
      bundle.putString("contract", p.getContractCode());
      StringBuilder hedgeStr = new StringBuilder();
      // Hedge flag "3" changes only the text of the log request below, not the orders.
      if ("3".equals(p.getHedgeFlag())) {
         hedgeStr.append(context.getString(R.string.return_msg_shflag));
      }
      BambooUtil.startServiceRequest(context, 45, context.getString(R.string.close_locked_position_trade_log) + "(" + contractName + hedgeStr + "，" + orderVol + context.getResources().getString(R.string.hand) + "，" + newPrice + ")");

      // For enhanced futures, each side is split using its own free and today quantities.
      // Otherwise exactly two orders go out with the same volume and eoflag "1", one with bid/ask
      // code "1" and one with "3".
      if (TradeUtils.isEnhancedFutures(contractId)) {
         splitCloseOrders(p, contractName, contractCode, contractId, intent, bundle, orderVol, context);
         splitCloseOrders(q, contractName, contractCode, contractId, intent, bundle, orderVol, context);
      } else {
         sendCloseOrder(contractName, contractCode, contractId, intent, bundle, String.valueOf(orderVol), "1", "1", context);
         sendCloseOrder(contractName, contractCode, contractId, intent, bundle, String.valueOf(orderVol), "1", "3", context);
      }
   }

   /**
    * Only the first three lookups are guarded. The Integer.parseInt and Float.parseFloat failures
    * further down reach the caller through the throws clause.
    */
   public static void closeLockedPosition(FixPositionResBean position, BaseActivity context) throws Exception {
      String exchangeNo;
      String contractName;
      String contractCode;
      try {
         exchangeNo = position.getExchangeNo();
         contractName = TradeDataManager.getContractName(position.getContractCode(), position.getExchangeNo());
         contractCode = position.getContractCode();
      } catch (Exception e) {
         context.showMyCusttomToast(context.getString(R.string.close_locked_position_operationFail), 2000);
         AppLogger.logException("平锁仓获取行情失败,获取交易所代码和合约中文名失败", e, false);
         return;
      }

      String[] contractCodeKeys;
      // When an exchange number is present, the contract key string is split on commas, and its
      // first two parts are later read as contractId and the contract number.
      if (!exchangeNo.equals("")) {
         String contractCodeKey = TradeDataManager.findContractKey(exchangeNo, contractName);
         contractCodeKeys = contractCodeKey.split(",");
      } else {
         ContractBean cb1 = TradeDataManager.getContractBean(contractName);
         if (cb1!= null) {
            contractCodeKeys = new String[]{AppUtils.appendContractName(cb1, AppUtils.newStringBuilder("")), AppUtils.appendContractCode(cb1, AppUtils.newStringBuilder(""))};
            // 设置回仓单数据
            exchangeNo = TradeUtils.getOptionName(cb1.getMarketId(), cb1.getNameId());
            // The derived exchange number is written back onto the position, because the order
            // scan and the counter-position search below compare against position.getExchangeNo().
            position.setExchangeNo(exchangeNo);
         } else {
            // A one-element array makes the length check below reject the contract.
            contractCodeKeys = new String[1];
         }
      }
      // Fewer than two parts means there is no id and number pair, so the contract is reported as
      // untradeable.
      if (contractCodeKeys.length <= 1) {
         context.showMyCusttomToast("当前合约无法交易", 2000);
         AppLogger.enqueueLog("Trade", "Order", "无效交易合约提示，平锁仓");
         return;
      }
      int contractId = Integer.parseInt(contractCodeKeys[0]);
      String contractNo = contractCodeKeys[1];
      int mp = Integer.parseInt(contractNo);
      String marketKey = AppUtils.concatIntStringInt(contractId, ",", mp);
      // The quote must already be subscribed in QuoteCache; only then is it read and checked with
      // hasValidQuote.
      if (!QuoteCache.isSubscribed(marketKey, false)) {
         context.showMyCusttomToast(context.getString(R.string.close_locked_position_get_market_fail), 2000);
         AppLogger.enqueueLog("Trade", "Order", "平锁仓获取行情失败,缓存中没有行情");
         return;
      }
      QuoteBean qb = QuoteCache.getQuoteByKey(marketKey);
      if (!TradeUtils.hasValidQuote(qb)) {
         context.showMyCusttomToast(context.getString(R.string.close_locked_position_newprice_0), 2000);
         AppLogger.enqueueLog("Trade", "Order", "平锁仓获取行情失败,最新价为0");
         return;
      }

      // The latest price is used as the order price for both sides.
      float newPrice = qb.getNewPrice();

      // Any single cached order that passes the filter aborts the whole close.
      Set<String> orderKeySet = TradeCache.getOrderByNo().keySet();
      Iterator<String> orderKeyIterator = orderKeySet.iterator();
      while (orderKeyIterator.hasNext()) {
         String key1 = orderKeyIterator.next();
         FixOrderResBean orderResBean = (FixOrderResBean) TradeCache.getOrderByNo().get(key1);
         // These three values come from the position, not the order, so they are the same on every
         // pass; only the order's fields vary.
         String orderContractCode = position.getContractCode();
         String orderExchangeNo = position.getExchangeNo();

         String orderStarNo = position.getHedgeFlag(); // 持仓的投保标志
         if (orderContractCode.equals(orderResBean.getContract()) &&
                 orderExchangeNo.equals(orderResBean.getExNo()) &&
                 orderStarNo.equals(orderResBean.getContractType()) &&
                 ("1".equals(orderResBean.getOffsetFlag()) || "2".equals(orderResBean.getOffsetFlag())) &&
                 (AppUtils.equalsTrimmedValue(orderResBean, "1") || AppUtils.equalsTrimmedValue(orderResBean, "2") ||
                         AppUtils.equalsTrimmedValue(orderResBean, "3") ||
                         AppUtils.equalsTrimmedValue(orderResBean, "4") ||
                         AppUtils.equalsTrimmedValue(orderResBean, "6") ||
                         AppUtils.equalsTrimmedValue(orderResBean, "14"))) {
            context.showMyCusttomToast(context.getString(R.string.close_locked_position_has_order_contract), 2000);
            AppLogger.enqueueLog("Trade", "Order", "平锁仓单,存在平仓挂单取消操作");
            return;
         }
      }

      Intent intent = new Intent(context, BambooTradingService.class);
      Bundle bundle = new Bundle();

      // 查找同合约、同投保标志、方向相反的对向持仓
      Iterator<Parcelable> iterator = TradeDataManager.positionList.iterator();
      Parcelable parcelable = null;
      boolean NotFinded = true;
      // The selected position matches on contract, exchange and hedge flag but has the same
      // bid/ask, so it is skipped. The loop stops at the first entry with a different bid/ask. If
      // none matches, parcelable is left on the last element but NotFinded stays true, and the
      // else branch aborts.
      while (NotFinded && iterator.hasNext()) {
         parcelable = iterator.next();
         FixPositionResBean pos1 = (FixPositionResBean) parcelable;

         // 先匹配合约
         if (position.getContractCode().equals(pos1.getContractCode())
                 && position.getExchangeNo().equals(pos1.getExchangeNo())
                 && position.getHedgeFlag().equals(pos1.getHedgeFlag())) {
            if (!position.getBidAsk().equals(pos1.getBidAsk())) {
               NotFinded = false;
            }
         }
      }
      FixPositionResBean dpArr;
      if (!NotFinded) {
         dpArr = (FixPositionResBean) parcelable;
      } else {
         context.showMyCusttomToast(context.getString(R.string.close_locked_position_operationFail), 2000);
         AppLogger.enqueueLog("Trade", "Order", "平锁仓，对向持仓获取失败");
         return;
      }

      AppLogger.enqueueLog("Trade", "Order", AppUtils.newStringBuilder("平锁仓选中持仓信息：\n").append(position.toString()).append("\n对向持仓信息").append(dpArr.describeState()).toString());

      // 如果可用持仓量为空或者0，取消操作
      if (TextUtils.isEmpty(position.getOpenFreeQty()) ||
              TextUtils.isEmpty(dpArr.getOpenFreeQty()) ||
              (int) Float.parseFloat(position.getOpenFreeQty()) <= 0 ||
              (int) Float.parseFloat(dpArr.getOpenFreeQty()) <= 0) {
         context.showMyCusttomToast(context.getString(R.string.close_locked_position_operationFail), 2000);
         AppLogger.enqueueLog("Trade", "Order", "平锁仓,持仓可用为0，取消操作");
         return;
      }

      // 为空时赋值为0
      if (TextUtils.isEmpty(position.getTodayOpenFreeQty())) {
         position.setTodayOpenFreeQty("0");
      }
      if (TextUtils.isEmpty(dpArr.getTodayOpenFreeQty())) {
         dpArr.setTodayOpenFreeQty("0");
      }

      // 取两边可用持仓的较小值作为平仓手数
      int mkt1 = (int) Float.parseFloat(position.getOpenFreeQty());
      int mkt2 = (int) Float.parseFloat(dpArr.getOpenFreeQty());
      // For example, a free quantity of 5 on the position and 3 on dpArr gives createdVol 3. Equal
      // values give that same number from dpArr.
      int createdVol = (mkt1 < mkt2) ? (int) Float.parseFloat(position.getOpenFreeQty()) : (int) Float.parseFloat(dpArr.getOpenFreeQty());

      // The take-order confirm setting decides between asking first and sending at once.
      if (ServerIpSelector.isTakeOrderSureEnabled()) {
         StringBuilder approve = new StringBuilder();
         // The text lists the contract name and price, then createdVol twice, once for each side.
         approve.append(context.getString(R.string.close_locked_position_order_confirm));
         approve.append(contractName);
         approve.append("，");
         approve.append(newPrice);
         approve.append("，");
         approve.append(context.getString(R.string.close_locked_position_order_ask));
         approve.append(createdVol);
         approve.append(context.getResources().getString(R.string.hand));
         approve.append("，");
         approve.append(context.getString(R.string.close_locked_position_order_bid));
         approve.append(createdVol);
         approve.append(context.getResources().getString(R.string.hand));
         approve.append("？");
         AppLogger.enqueueLog("Trade", "Order", "平锁仓:弹出下单前的确认信息:" + approve.toString());
         final String confirmMessage = approve.toString();
         String deleteDialogTitle = context.getString(R.string.close_locked_position);
         CharSequence msg = approve.toString();
         String noValue = context.getString(R.string.custom_dialog_btn_no);
         String yesValue = context.getString(R.string.custom_dialog_btn_yes);
         // No listener is attached to the no button.
         DialogButtonListener left = null;
         // The listener holds the same intent and bundle, so they are filled only if the yes
         // button is clicked.
         DialogButtonListener right = new CloseLockedConfirmListener(position, exchangeNo, contractName, contractCode, contractId, newPrice, intent, bundle, dpArr, createdVol, context, confirmMessage);
         CustomDepthDialog.createTextDialogWithTwoButtons((Context) context, deleteDialogTitle, msg, 1, noValue, yesValue, left, right).show();
      } else {
         AppLogger.enqueueLog("Trade", "Order", "平锁仓:没有勾选下单前确认");
         sendCloseOrders(position, exchangeNo, contractName, contractCode, contractId, newPrice, intent, bundle, dpArr, createdVol, context);
      }
   }

   /**
    * Splits one side's close volume between its today quantity, sent with eoflag b2, and the rest
    * of its free quantity, sent with eoflag b1. The bid/ask code is "3" when the position's
    * bid/ask is "1" and "1" otherwise.
    */
   private static void splitCloseOrders(FixPositionResBean position, String contractName, String contractCode, int contractId, Intent intent, Bundle bundle, int orderVol, BaseActivity context) {
      int mkt1 = (int) Float.parseFloat(position.getOpenFreeQty());
      int mkt2 = (int) Float.parseFloat(position.getTodayOpenFreeQty());
      // i is the free quantity that is not today's; free 10 with today 4 gives i = 6.
      int i = mkt1-mkt2;
      String a1 = position.getBidAsk();
      String b1 = "1";
      String b2 = "2";
      String buyOrSell;
      if ("1".equals(a1)) {
         buyOrSell = "3";
      } else {
         buyOrSell = "1";
      }
      if (mkt2 > 0) {
         boolean priority = TradeUtils.isPrioritySaleAllowed(contractCode);
         // When priority is allowed, the today part goes first. With orderVol 7 and mkt2 4, the
         // calls send 4 with b2 and then 3 with b1.
         if (priority) {
            if (orderVol <= mkt2) {
               sendCloseOrder(contractName, contractCode, contractId, intent, bundle, String.valueOf(orderVol), b2, buyOrSell, context);
            } else {
               sendCloseOrder(contractName, contractCode, contractId, intent, bundle, String.valueOf(mkt2), b2, buyOrSell, context);
               sendCloseOrder(contractName, contractCode, contractId, intent, bundle, String.valueOf(orderVol - mkt2), b1, buyOrSell, context);
            }
         } else {
            // Otherwise the non-today part goes first. With orderVol 7 and i 6, the calls send 6
            // with b1 and then 1 with b2. When i is 0, one b2 order carries the full volume.
            if (orderVol <= i) {
               sendCloseOrder(contractName, contractCode, contractId, intent, bundle, String.valueOf(orderVol), b1, buyOrSell, context);
            } else {
               if (i > 0) {
                  sendCloseOrder(contractName, contractCode, contractId, intent, bundle, String.valueOf(i), b1, buyOrSell, context);
               }
               sendCloseOrder(contractName, contractCode, contractId, intent, bundle, String.valueOf(orderVol - i), b2, buyOrSell, context);
            }
         }
      } else {
         // With no today quantity, the whole volume is sent with b1.
         sendCloseOrder(contractName, contractCode, contractId, intent, bundle, String.valueOf(orderVol), b1, buyOrSell, context);
      }
   }

   /**
    * Each call writes eoflag, the volume, bid/ask and mOrderType into the shared bundle, copies it
    * into the intent and starts the service. Keys set earlier, such as orderprice and contract,
    * carry over, while the per-order keys are overwritten by the next call.
    */
   private static void sendCloseOrder(String contractName, String contractCode, int contractId, Intent intent, Bundle bundle, String orderVol, String eoFlag, String buyOrSell, BaseActivity context) {
      bundle.putString("eoflag", eoFlag);
      // putTwoStrings is given the ordervol and bidask pairs along with the bundle. Its returned
      // builder, with contractId appended, becomes the third argument of getOder_Cond_type.
      String orderTypCode = TradeUtils.getOder_Cond_type("1", "1", AppUtils.putTwoStrings(bundle, "ordervol", orderVol, "bidask", buyOrSell).append(contractId).toString(), contractName, contractCode);
      bundle.putString("mOrderType", orderTypCode);
      intent.putExtras(bundle);
      context.startService(intent);
   }

}
