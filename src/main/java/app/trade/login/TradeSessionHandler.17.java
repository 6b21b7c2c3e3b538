package app.trade.login;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Parcelable;

import app.NumberUtils;
import app.draw.util.common.AppUtils;
import app.common.log.AppLogger;
import com.dorrazo.advanced.bambooutils.utils.TradeUtils;
import com.dorrazo.advanced.common.constants.AppConstants;
import com.dorrazo.advanced.communication.trade.request.ConditionInsertDelReqTBean;
import com.dorrazo.advanced.communication.trade.request.ConditionUpdatePositionReqTBean;
import com.dorrazo.advanced.communication.trade.response.ConditionListResTBean;
import com.dorrazo.advanced.communication.trade.response.FixPositionResBean;
import com.dorrazo.advanced.trading.TradeCache;
import com.dorrazo.advanced.trading.TradeDataManager;
import com.dorrazo.advanced.trading.TradeHelper;
import com.dorrazo.bamboo.R;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;

/**
 * Turns condition and stop orders whose position has disappeared into delete requests, and keeps
 * cached position snapshots for condition orders. Account fields and pending parcels are static,
 * so every instance shares them.
 */
public class TradeSessionHandler {

    public static String accountId;
    public static String accountNo2;
    Context context;
    public static boolean enabled;
    public static ArrayList<Parcelable> pendingParcels;
    private boolean busy;
    private Intent requestIntent;
    private HashMap<String, ArrayList<Parcelable>> exchangeBuckets;

    public SubscribeHelper requestSender = null;

    static {
        accountId = "";
        accountNo2 = "";
    }

    /**
     * isDelLoss 1 builds the message for a condition order and 2 builds it for a
     * stop-gain/stop-loss order. Any other value leaves the message empty, but the delete request
     * is still built and sent.
     */
    private void sendDeleteConditionMsg(ConditionListResTBean condiBean,
                                               int isDelLoss) {
        // Does nothing at all while this flag is off: no message, no request, no toast.
        if (!TradeDataManager.refreshFlagV) {
            return;
        }

        String errorMsg = "";
        Context context = this.context;
        if (condiBean != null) {
            String contractName = TradeDataManager.convertContractName(
                    condiBean.getContractId(), condiBean.getExchangeNo());
            // Prices are shown with the contract's decimal count, or 3 decimals when none is
            // known.
            int producePointV = TradeHelper.getDecimalsOrDefault(
                    condiBean.getExchangeNo(), condiBean.getContractId(), 3);
            float triggerPrice;
            float adjustedPrice;
            if (isDelLoss == 1) {
                String conditionType = TradeUtils.findContractBean(
                        AppConstants.CONDITION_TYPE_NAMES, condiBean.getConditionType());

                // Mode "3" replaces the looked-up type label with a fixed text, whatever the
                // condition type is.
                if ("3".equals(condiBean.getConditionMode())) {
                    conditionType = "画线";
                }

                String condiStr;
                // Type "0" shows only the bare trigger price. Types 6, 1, 2 and 3 each have their
                // own text. Any other type shows nothing.
                if (!"0".equals(condiBean.getConditionType())) {
                    if ("6".equals(condiBean.getConditionType())) {
                        if ("1".equals(condiBean.getConditionMode())) {
                            // Only compare operators "0" to "3" have a two-sided form. Other
                            // operators give an empty condition text.
                            if ("0".equals(condiBean
                                    .getSecondCompareOperator())
                                    || "1".equals(condiBean
                                    .getSecondCompareOperator())
                                    || "2".equals(condiBean
                                    .getSecondCompareOperator())
                                    || "3".equals(condiBean
                                    .getSecondCompareOperator())) {
                                // On the special market the stored price is adjusted by the
                                // contract ratio before display. Elsewhere the raw value is
                                // parsed. The same split is repeated for every price below.
                                if (TradeUtils.isSpecialMarket()) {
                                    float priceChange = TradeUtils
                                            .getContractRatio(condiBean
                                                    .getContractId());
                                    adjustedPrice = Float
                                            .parseFloat(TradeUtils.adjustPriceByTick(
                                                    false,
                                                    Float.parseFloat(condiBean.getTriggerPrice()), priceChange));
                                } else {
                                    adjustedPrice = Float.parseFloat(
                                            condiBean
                                                    .getTriggerPrice());
                                }

                                float upperPrice;
                                if (TradeUtils.isSpecialMarket()) {
                                    float priceChange = TradeUtils
                                            .getContractRatio(condiBean
                                                    .getContractId());
                                    upperPrice = Float
                                            .parseFloat(TradeUtils.adjustPriceByTick(
                                                    false,
                                                    Float.parseFloat(condiBean
                                                            .getSecondTriggerPrice()),
                                                    priceChange));
                                } else {
                                    upperPrice = Float
                                            .parseFloat(condiBean
                                                    .getSecondTriggerPrice());
                                }

                                StringBuilder condiBuilder = new StringBuilder();
                                condiBuilder.append(TradeUtils
                                        .findContractBean(
                                                AppConstants.COMPARE_OPERATOR_NAMES,
                                                condiBean.getCompareOperator()));
                                condiBuilder.append(" ");
                                // Output has the form "<op1> <price1>/<op2> <price2>". The second
                                // operator and price follow the slash.
                                AppUtils.appendPrice(adjustedPrice, producePointV, condiBuilder, "/");
                                condiStr = AppUtils.appendPriceToString(upperPrice, producePointV,
                                        condiBuilder.append(TradeUtils
                                                .findContractBean(
                                                        AppConstants.COMPARE_OPERATOR_NAMES,
                                                        condiBean.getSecondCompareOperator())).append(" "));
                            } else {
                                condiStr = "";
                            }

                        } else {
                            if ("3".equals(condiBean.getConditionMode())) {
                                if (TradeUtils.isSpecialMarket()) {
                                    float priceChange = TradeUtils
                                            .getContractRatio(condiBean
                                                    .getContractId());
                                    adjustedPrice = Float
                                            .parseFloat(TradeUtils.adjustPriceByTick(
                                                    false,
                                                    Float.parseFloat(condiBean.getTriggerPrice()), priceChange));
                                } else {
                                    adjustedPrice = Float.parseFloat(
                                            condiBean
                                                    .getTriggerPrice());
                                }

                                condiStr = AppUtils.appendPriceToString(adjustedPrice, producePointV,
                                        new StringBuilder()
                                                .append(TradeUtils
                                                        .findContractBean(
                                                                AppConstants.COMPARE_OPERATOR_NAMES,
                                                                condiBean.getCompareOperator())).append(" "));
                            } else {
                                condiStr = "";
                            }

                        }
                    } else if ("1".equals(condiBean.getConditionType())) {
                        // Time conditions show the stored trigger time as it is.
                        condiStr = condiBean.getTriggerTime();
                    } else if ("2".equals(condiBean.getConditionType())) {
                        if (TradeUtils.isSpecialMarket()) {
                            float priceChange = TradeUtils.getContractRatio(condiBean
                                    .getContractId());
                            adjustedPrice = Float
                                    .parseFloat(TradeUtils.adjustPriceByTick(false,
                                            Float.parseFloat(condiBean.getTriggerPrice()), priceChange));
                        } else {
                            adjustedPrice = Float.parseFloat(condiBean
                                    .getTriggerPrice());
                        }

                        // Price-and-time conditions join both parts with a slash, for example ">
                        // 3521.000/14:30:00" at 3 decimals.
                        condiStr = TradeUtils.findContractBean(
                                AppConstants.COMPARE_OPERATOR_NAMES, condiBean.getCompareOperator())
                                + " "
                                + TradeUtils.formatDouble(adjustedPrice,
                                producePointV)
                                + "/"
                                + condiBean.getTriggerTime();
                    } else if ("3".equals(condiBean.getConditionType())) {
                        condiStr = "开盘";
                    } else {
                        condiStr = "";
                    }
                } else {
                    if (TradeUtils.isSpecialMarket()) {
                        float priceChange = TradeUtils.getContractRatio(condiBean
                                .getContractId());
                        adjustedPrice = Float
                                .parseFloat(TradeUtils.adjustPriceByTick(false,
                                        Float.parseFloat(condiBean.getTriggerPrice()), priceChange));
                    } else {
                        adjustedPrice = Float.parseFloat(condiBean
                                .getTriggerPrice());
                    }

                    condiStr = "" + adjustedPrice;
                }

                String opBs = TradeUtils.findContractBean(AppConstants.DIRECTION_NAMES,
                        condiBean.getDirection());
                String rfBs = "";
                // The offset flag is not shown on the special market.
                if (TradeUtils.isSpecialMarket()) {
                    rfBs = "";
                } else {
                    rfBs = TradeUtils.findContractBean(AppConstants.OFFSET_FLAG_NAMES,
                            condiBean.getOffsetFlag());
                }

                String enableV = "";
                // Price type 5 shows the specified price, formatted to the contract's decimals.
                // Type 3 appends the super price in parentheses. Every other type shows only its
                // name.
                if (5 == condiBean.getOrderPriceType()) {
                    if (TradeUtils.isSpecialMarket()) {
                        float priceChange = TradeUtils.getContractRatio(condiBean
                                .getContractId());
                        triggerPrice = Float.parseFloat(TradeUtils
                                .adjustPriceByTick(false,
                                        Float.parseFloat(condiBean.getSpecifiedPrice()), priceChange));
                    } else {
                        triggerPrice = Float.parseFloat(condiBean.getSpecifiedPrice());
                    }

                    enableV = TradeUtils.formatDouble(triggerPrice, producePointV);
                } else if (condiBean.getOrderPriceType() == 3) {
                    String superPrice;
                    // Direction "1" takes the sell-side super price. Any other direction takes the
                    // buy side.
                    if ("1".equals(condiBean.getDirection())) {
                        superPrice = condiBean.getSellSuperPrice();
                    } else {
                        superPrice = condiBean.getBuySuperPrice();
                    }

                    enableV = TradeUtils
                            .findContractBean(
                                    AppConstants.ORDER_PRICE_TYPE_NAMES,
                                    AppUtils.newStringBuilder("")
                                            .append(condiBean.getOrderPriceType())
                                            .toString())
                            + "("
                            + superPrice
                            + ")";
                } else {
                    enableV = TradeUtils.findContractBean(
                            AppConstants.ORDER_PRICE_TYPE_NAMES,
                            AppUtils.newStringBuilder("").append(
                                    condiBean.getOrderPriceType()).toString());
                }
                // The message fields are, in order: contract, type, condition, direction+offset,
                // price, volume.
                StringBuilder msgBuilder = AppUtils.concatFiveStrings("持仓无仓位，条件单已删除(",
                        contractName, ", ", conditionType, ", ");
                AppUtils.appendFourStrings(msgBuilder, condiStr, ", ", opBs, rfBs);
                errorMsg = msgBuilder.append(", ").append(enableV).append(", ")
                        .append(condiBean.getVolume()).append(")").toString();
            }else if(isDelLoss == 2){

                int stopLossType = condiBean.getStopType();

                String priceV = "";
                String priceNumV = "";
                String pointToMarket = "";
                String priceTypeString;
                String validTV = "";

                // Direction "1" and "3" each pick a label. Any other direction leaves it empty.
                if("1".equals(condiBean.getDirection())){
                    priceTypeString = context.getString(R.string.only_empty);
                }else if("3".equals(condiBean.getDirection())){
                    priceTypeString = context.getString(R.string.only_many);
                }else{
                    priceTypeString = "";
                }

                // Each stop type reads its number inside its own try block. A missing or
                // unparsable value shows "0" and drops the label instead of aborting the message.
                // An unlisted stop type leaves the name and number empty.
                switch (stopLossType) {
                    case 5:// 止损
                        priceV = context.getString(R.string.stop_loss);
                        try {
                            priceNumV = NumberUtils.formatFloat(Float.parseFloat(condiBean.getTriggerPrice()));
                            pointToMarket = context.getString(R.string.trigger_price);
                        } catch (Exception e) {
                            pointToMarket = "";
                            priceNumV = "0";
                        }
                        break;
                    case 8:// 止损
                        priceV = context.getString(R.string.drawLine_stopLoss);
                        try {
                            priceNumV = NumberUtils.formatFloat(Float.parseFloat(condiBean.getTriggerPrice()));
                            pointToMarket = context.getString(R.string.trigger_price);
                        } catch (Exception e) {
                            pointToMarket = "";
                            priceNumV = "0";
                        }
                        break;
                    case 6:// 盈利
                        priceV = context.getString(R.string.stop_gain);
                        try {
                            priceNumV = NumberUtils.formatFloat(Float.parseFloat(condiBean.getTriggerPrice()));
                            pointToMarket = context.getString(R.string.trigger_price);
                        } catch (Exception e) {
                            pointToMarket = "";
                            priceNumV = "0";
                        }
                        break;
                    case 9:// 盈利
                        priceV = context.getString(R.string.drawLine_stopgain);
                        try {
                            priceNumV = NumberUtils.formatFloat(Float.parseFloat(condiBean.getTriggerPrice()));
                            pointToMarket = context.getString(R.string.trigger_price);
                        } catch (Exception e) {
                            pointToMarket = "";
                            priceNumV = "0";
                        }
                        break;
                    case 7:// 保本
                        priceV = context.getString(R.string.capital_preservation);
                        try {
                            priceNumV = NumberUtils.formatFloat(Float.parseFloat(condiBean.getTriggerPrice()));
                            pointToMarket = context.getString(R.string.trigger_price);
                        } catch (Exception e) {
                            pointToMarket = "";
                            priceNumV = "0";
                        }
                        break;
                    // Trailing stops show the tracking price difference instead of a trigger
                    // price.
                    case 4://移动止损
                        priceV = context.getString(R.string.stop_loss);
                        try{
                            priceNumV = NumberUtils.formatFloat(Float.parseFloat(condiBean.getTrackingPriceDiff()));
                            pointToMarket = context.getString(R.string.tracking_priceDifference);
                        } catch (Exception e) {
                            pointToMarket = "";
                            priceNumV = "0";
                        }
                        break;
                    default:
                        break;
                }

                String priceType = "";
                int orderPriceType;
                // Only stop types 6 and 9 (gain) take the stop-gain price type. Every other type,
                // including trailing and break-even, takes the stop-loss price type.
                if(condiBean.getStopType() == 6 || condiBean.getStopType() ==9 ){
                    orderPriceType = condiBean.getStopGainPriceType();
                }else{
                    orderPriceType = condiBean.getStopLossPriceType();
                }
                switch (orderPriceType) {
                    case 0:
                        priceType = context.getString(R.string.lineUpPrice);
                        break;
                    case 1:
                        priceType = context.getString(R.string.adversaryPrice);
                        break;
                    case 2:
                        priceType = context.getString(R.string.entireContinuousChasePrice);
                        break;
                    case 3:
                        // Unlike the condition branch, a direction other than "1" or "3" leaves
                        // the super price empty.
                        if ("1".equals(condiBean.getDirection())) {
                            validTV = condiBean.getSellSuperPrice();
                        } else if ("3".equals(condiBean.getDirection())) {
                            validTV = condiBean.getBuySuperPrice();
                        }

                        priceType = context.getString(R.string.superPrice) + "(" + validTV + ")";
                        break;
                    case 4:
                        priceType = context.getString(R.string.marketPrice);
                        break;
                    case 5:
                        // The specified price is shown as the raw stored string here, without
                        // decimal formatting.
                        priceType = context.getString(R.string.specifiedPrice) + "(" + condiBean.getSpecifiedPrice() + ")";
                        break;
                    case 6:
                        priceType = context.getString(R.string.newPrice);
                        break;
                    case 7:
                        priceType = context.getString(R.string.drawLinePrice);
                        break;
                    default:
                        break;
                }

                String shFlag = "";
                // Only hedge flag "3" adds an extra marker after the contract name.
                if("3".equals(condiBean.getHedgeFlag())){
                    shFlag = context.getResources().getString(R.string.return_msg_shflag);
                }
                StringBuilder msgBuilder = AppUtils.concatFiveStrings("持仓无仓位,损盈单已删除(",
                        contractName, shFlag, ",", priceTypeString);
                AppUtils.appendFourStrings(msgBuilder, ",", priceV, ",", pointToMarket);
                errorMsg = AppUtils.appendTwoStrings(msgBuilder.append(priceNumV).append(",")
                        .append(condiBean.getVolume()).append("手,委托价："), priceType, ")");
            }
        }

        // These keys must match the ones read back in deleteCondition. A missing key there falls
        // back to null or 0.
        Bundle bundle = new Bundle();
        bundle.putString("condiSeral", condiBean.getSerialNo());
        // 0 means only this one order is deleted, not all of them.
        bundle.putInt("condiIsDelAll", 0);
        bundle.putInt("condiIsDelLoss", isDelLoss);
        bundle.putString("delCondiMsgKey", errorMsg);
        bundle.putString("cName", TradeDataManager.convertContractName(
                condiBean.getContractId(), condiBean.getExchangeNo()));
        Intent intent = new Intent();
        intent.putExtras(bundle);
        // An IOException from building or sending the request is only printed. The message has
        // already been queued by then.
        try {
            deleteCondition(this.context, intent);
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    /**
     * Builds one condition-delete request from the extras written by sendDeleteConditionMsg. The
     * delete message is stored under the request's identifier before anything is sent.
     */
    private void deleteCondition(Context context, Intent intent)
            throws IOException {
        ConditionInsertDelReqTBean requestBean = new ConditionInsertDelReqTBean();
        requestBean.setReqIdentifyId(accountId);
        requestBean.setOrderType(accountNo2);

        requestBean.setCondiSeral(intent.getStringExtra("condiSeral"));
        requestBean.setCondiIsDelAll(intent.getIntExtra("condiIsDelAll", 0));
        requestBean.setCondiIsDelLoss(intent.getIntExtra("condiIsDelLoss", 0));
        // The order price field always carries the fixed value "2" for this request.
        requestBean.setOrderPrice("2");

        // Each request gets a fresh sequence number as its identifier. The message stored below is
        // keyed by that number.
        int sequence = nextSequence();
        requestBean.setReqIdentify("" + sequence);

        String cName = intent.getStringExtra("cName");
        TradeDataManager.contractCodeMap.put(requestBean.getReqIdentify(),
                intent.getStringExtra("delCondiMsgKey"));

        // The toast is shown for 2000 ms, and only when a contract name came with the intent.
        if (cName != null) {
            TradeUtils.showMinMessage(
                    0,
                    context,
                    AppUtils.concatPair(cName, "已无对应仓位，删除云端损盈单"),
                    2000, 0);
        }
        StringBuilder stringBuilderauto = AppUtils.newStringBuilder("自动删除云损盈单请求,该条件单流水号为：");
        // The log line records the order-type field, which holds accountNo2.
        stringBuilderauto.append(requestBean.getOrderType());
        AppLogger.enqueueLog("Trade","Other",stringBuilderauto.toString());
        // With no sender set, the message stays in contractCodeMap but no request goes out.
        if(requestSender != null){
            requestSender.sendRequest(requestBean);
        }
    }

    /**
     * Stores or refreshes the position snapshot for contractCode. Returns true when a new snapshot
     * was stored or an existing one changed. Returns false when nothing changed or an exception
     * occurred.
     */
    private boolean updateConditionPosition(ConditionListResTBean requestBean,
                                            String contractCode, String bidAsk) {
        ConditionUpdatePositionReqTBean requestTBean = new ConditionUpdatePositionReqTBean();

        try {
            // With no matching position, all quantities stay 0 and the hedge flag defaults to "1".
            int lsMapKey = 0;
            int lsValueV = 0;
            int lsValueV2 = 0;
            int todayOpenQty = 0;
            String hedgeFlagId = "1";
            FixPositionResBean bean = TradeCache.findPosition(
                    requestBean.getExchangeNo(), requestBean.getContractId(), bidAsk, requestBean.getHedgeFlag());
            if (bean != null) {
                // Quantities are parsed as floats and truncated, so "3.0" becomes 3.
                lsMapKey = (int) Float.parseFloat(bean.getOpenQty());
                lsValueV = (int) Float.parseFloat(bean.getOpenFreeQty());
                hedgeFlagId = bean.getHedgeFlag();
                // Today's quantities are filled only for these exchanges or markets. Everywhere
                // else they stay 0, so the last volume equals the open quantity.
                if (TradeUtils.isStatusZeroOrFour(requestBean.getExchangeNo())
                        || TradeUtils.isCodeInMarket(requestBean.getContractId())) {
                    todayOpenQty = (int) Float.parseFloat(bean.getTodayOpenQty());
                    lsValueV2 = (int) Float.parseFloat(bean.getTodayOpenFreeQty());
                }
            }

            // An existing snapshot is updated in place, with no new map entry. Its stored counts
            // were written as plain ints by this method, so Integer.parseInt can read them back.
            if (TradeDataManager.updatePositionRequestMap
                    .containsKey(contractCode)) {
                ConditionUpdatePositionReqTBean requestTBean1 = TradeDataManager.updatePositionRequestMap
                        .get(contractCode);
                if (lsMapKey != Integer.parseInt(requestTBean1
                        .getOpiqty())
                        || todayOpenQty != Integer
                        .parseInt(requestTBean1
                                .getTodayOpiqty())
                        || lsValueV != Integer
                        .parseInt(requestTBean1
                                .getOpifreeqty())
                        || lsValueV2 != Integer
                        .parseInt(requestTBean1
                                .getTodayOpifreeqty())) {
                    requestTBean1.setOpiqty(new StringBuilder()
                            .append(lsMapKey).toString());
                    requestTBean1
                            .setTodayOpiqty(new StringBuilder()
                                    .append(todayOpenQty).toString());
                    requestTBean1
                            .setOpifreeqty(new StringBuilder()
                                    .append(lsValueV).toString());
                    requestTBean1.setTodayOpifreeqty(new StringBuilder()
                            .append(lsValueV2).toString());
                    // Last volume is the open quantity minus today's open quantity, for example 10
                    // - 4 = "6".
                    requestTBean1.setLastVolume(new StringBuilder()
                            .append(lsMapKey - todayOpenQty).toString());
                    // A changed snapshot gets a new sequence number as its identifier.
                    requestTBean1.setReqIdentify(Integer
                            .toString(nextSequence()));
                    return true;
                } else {
                    return false;
                }
            }

            requestTBean.setUserName(requestBean.getUserName());
            requestTBean.setExchangeNo(requestBean.getExchangeNo());
            requestTBean.setContractId(requestBean.getContractId());

            requestTBean.setBidAsk(bidAsk);

            requestTBean.setHedgeFlag(hedgeFlagId);
            requestTBean.setOpiqty(new StringBuilder().append(lsMapKey).toString());

            requestTBean.setTodayOpiqty(new StringBuilder().append(todayOpenQty).toString());

            requestTBean.setOpifreeqty(new StringBuilder().append(lsValueV).toString());

            requestTBean.setTodayOpifreeqty(new StringBuilder().append(
                    lsValueV2).toString());

            requestTBean.setLastVolume(new StringBuilder().append(
                    lsMapKey - todayOpenQty).toString());

            requestTBean.setReqIdentify(Integer.toString(nextSequence()));
        } catch (Exception e) {
            AppLogger.logException("更新条件单持仓状况报错", e, false);
            return false;
        }
        try {
            // Put failures are only logged. The method still returns true.
            TradeDataManager.updatePositionRequestMap.put(contractCode,
                    requestTBean);
        } catch (Exception e) {
            AppLogger.logException("更新条件单持仓状况报错", e, false);
        }
        return true;

    }

    /**
     * The funds request and the data query are independent and may both run. An IOException from
     * the funds request skips the data query and is logged with the tag.
     */
    public void updateOptionData(String tag, boolean isPostFund,
                                 boolean isPostData) {
        try {
            if (isPostFund) {
                // The same requestIntent instance is reused on every call, so these extras are set
                // on it again each time.
                requestIntent.putExtra("request", 13);
                requestIntent.putExtra("moneyRequest", true);
                startLogin(requestIntent);
            }
            if (isPostData) {
                sendEntitlementOrderQuery(new Intent());
            }
        } catch (IOException e) {
            AppUtils.logConcatException("updateOptionTradeingData(...),from=",
                    tag, e, true);
        }

    }

    /**
     * Asks to clear every cached position on the same exchange and contract whose bidAsk differs
     * from the given one.
     */
    private void handleStalePositions(String exchangeNo, String contractCode,
                                             String bidAsk) {
        // The cache list is cast through a raw ArrayList. Each element is used as a
        // FixPositionResBean in the loop below.
        ArrayList<FixPositionResBean> positions = (ArrayList<FixPositionResBean>) (ArrayList) TradeCache.getPositions();
        for (FixPositionResBean position : positions) {
            if (position.getExchangeNo().equals(exchangeNo)
                    && position.getContractId().equals(contractCode)
                    && !position.getBidAsk().equals(
                    bidAsk)) {
                requestClearPosition(position);
            }
        }

    }
}
