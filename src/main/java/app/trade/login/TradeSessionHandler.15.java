package app.trade.login;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Parcelable;

import app.common.log.AppLogger;
import app.draw.util.common.AppUtils;
import app.serverip.ServerIpSelector;
import com.dorrazo.advanced.common.constants.EnumClasses$TRADE_RETURN_MSG;
import com.dorrazo.advanced.communication.trade.response.FixOrderInsertResBean;
import com.dorrazo.advanced.communication.trade.response.FixOrderResBean;
import com.dorrazo.advanced.communication.trade.response.FixPositionResBean;
import com.dorrazo.advanced.communication.trade.response.FixReturnOrderResBean;
import com.dorrazo.advanced.communication.trade.response.FixReturnTraderResBean;
import com.dorrazo.advanced.communication.trade.response.FixTraderResBean;
import com.dorrazo.advanced.communication.trade.response.GetFileResTBean;
import java.util.ArrayList;
import java.util.Map;

/**
 * 与下单、反手相关的消息处理。
 */
public class TradeSessionHandler {

    /**
     * Holds order or trade returns that arrived before their insert acknowledgement. Keys are
     * reqid or order number, and at most one bean is kept per key.
     */
    public Map<String, Parcelable> pendingReturns;
    /**
     * Pending reverse plans. A plan is removed once its reverse order is placed or its order
     * fails.
     */
    public ArrayList<FixPositionResBean> positionList;
    public static ArrayList<Parcelable> pendingParcels;
    public static boolean enabled;
    /**
     * Total frame count announced by the first frame of each file response, keyed by
     * getTag10908().
     */
    Map<String, Integer> countMap;
    Map<Integer, Integer> fileTypeCounts;
    /**
     * Index of the last applied frame per getTag10908() key, used to enforce frame order.
     */
    Map<String, Integer> frameTotals;
    Context context;

    private void handleOrderPush(Parcelable dataCopy, String result, String liveTag) {
        if (dataCopy instanceof FixOrderResBean) {
            // In push returns only "0" places the reverse order. "5" and "7" delete the first
            // matching plan, and every other code is only logged.
            if (result.equals("0")) {
                for (int i = 0; i < positionList.size(); i++) {
                    if (positionList.get(i).hasOrderNo(liveTag)) {
                        if (positionList.get(i).isSelected()) {
                            if (positionList.get(i).markMatched(liveTag)) {
                                AppLogger.enqueueLog("Trade", "Order", "[无推送]反手,委托回报(优先平今)，状态：" + result);
                                placeReverseOrder(positionList.get(i));
                                positionList.remove(i);
                            } else {
                                AppLogger.enqueueLog("Trade", "Order", "[无推送]反手,委托回报(优先平今)，状态：" + result + "  未全部成交old="
                                        + positionList.get(i).isAskMatched() + ",today=" + positionList.get(i).isBidMatched());
                            }
                        } else {
                            AppLogger.enqueueLog("Trade", "Order", "[无推送]反手,委托回报，状态：" + result);
                            placeReverseOrder(positionList.get(i));
                            positionList.remove(i);
                        }
                    }
                }
            } else if (result.equals("4")) {
                AppLogger.enqueueLog("Trade", "Order", "[无推送]反手,委托回报，状态：" + result);
            } else if (result.equals("13")) {
                AppLogger.enqueueLog("Trade", "Order", "[无推送]反手,委托回报，状态：" + result);
            } else if (result.equals("1")) {
                AppLogger.enqueueLog("Trade", "Order", "[无推送]反手,委托回报，状态：" + result);
            } else if (result.equals("2")) {
                AppLogger.enqueueLog("Trade", "Order", "[无推送]反手,委托回报，状态：" + result);
            } else if (result.equals("3")) {
                AppLogger.enqueueLog("Trade", "Order", "[无推送]反手,委托回报，状态：" + result);
            } else if (result.equals("5")) {
                for (int i = 0; i < positionList.size(); i++) {
                    if (positionList.get(i).hasOrderNo(liveTag)) {
                        positionList.remove(i);
                        AppLogger.enqueueLog("Trade", "Order", "[无推送]反手,委托回报失败:删除反手计划");
                        return;
                    }
                }
            } else if (result.equals("7")) {
                for (int i = 0; i < positionList.size(); i++) {
                    if (positionList.get(i).hasOrderNo(liveTag)) {
                        positionList.remove(i);
                        AppLogger.enqueueLog("Trade", "Order", "[无推送]反手,委托回报失败:删除反手计划");
                        return;
                    }
                }
            } else {
                AppLogger.enqueueLog("Trade", "Order", "[无推送]反手,委托回报，状态：" + result);
            }
        } else if (dataCopy instanceof FixTraderResBean) {
            for (int i = 0; i < positionList.size(); i++) {
                if (positionList.get(i).hasOrderNo(liveTag)) {
                    // Trade push: "0" means fully dealt and "1" means partially dealt, which takes
                    // no action.
                    if (result.equals("0")) {
                        if (positionList.get(i).isSelected()) {
                            if (positionList.get(i).markMatched(liveTag)) {
                                AppLogger.enqueueLog("Trade", "Order", "[无推送]反手,成交回报(优先平今)-全部成交");
                                placeReverseOrder(positionList.get(i));
                                positionList.remove(i);
                            } else {
                                AppLogger.enqueueLog("Trade", "Order", "[无推送]反手,成交回报(优先平今)-未全部成交old="
                                        + positionList.get(i).isAskMatched() + ",today=" + positionList.get(i).isBidMatched());
                            }
                        } else {
                            AppLogger.enqueueLog("Trade", "Order", "[无推送]反手,成交回报-全部成交");
                            placeReverseOrder(positionList.get(i));
                            positionList.remove(i);
                        }
                    } else if (result.equals("1")) {
                        AppLogger.enqueueLog("Trade", "Order", "[无推送]反手,成交回报-部分成交:不进行操作");
                    } else {
                        AppLogger.enqueueLog("Trade", "Order", "[无推送]反手,成交回报-其它状态：" + result);
                    }
                }
            }
        }
    }

    private void handleFileResponse(GetFileResTBean dataCopy) {
        AppLogger.enqueueLog("Trade", "Other",
                "FileType:" + dataCopy.getTag25018Int() + "  Frames:" + dataCopy.getTag11360Int() + "/" + dataCopy.getTag10029());

        boolean needParse = false;
        int totalFrames = 0;
        String getTag10901 = dataCopy.getTag10901();
        // An "N" result, or "Y" with a non-empty frame total, marks the first frame of a file
        // response. An "N" result then reports an empty file and returns.
        if (getTag10901 != null && ("N".equalsIgnoreCase(getTag10901.trim())
                || ("Y".equalsIgnoreCase(getTag10901.trim()) && !dataCopy.getTag10029().equals("")))) {
            needParse = true;
            if (!getTag10901.trim().equalsIgnoreCase("Y")) {
                AppLogger.enqueueLog("Trade", "Other", "文件应答空帧: Result=" + getTag10901 + "  ErrorCode=" + dataCopy.getTag10903());
                // Consumers receive TRADING_FILE_BACK with newFile=false and the file type. A
                // failure while dispatching is only printed.
                Intent intent = new Intent();
                intent.putExtra("responseKey", EnumClasses$TRADE_RETURN_MSG.TRADING_FILE_BACK);
                Bundle b = new Bundle();
                b.putBoolean("newFile", false);
                b.putInt("fileType", dataCopy.getTag25018Int());
                intent.putExtras(b);
                try {
                    TraderManager.getInstance().dispatchResponse(intent);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                return;
            }
            if (!"".equals(dataCopy.getTag10029())) {
                totalFrames = Integer.parseInt(dataCopy.getTag10029());
                countMap.put(dataCopy.getTag10908(), totalFrames);
            }
        } else {
            needParse = false;
            // Frames without a "Y" result and frame total, or with a null result, are continuation
            // frames. They reuse the total the first frame stored under the same getTag10908()
            // key.
            totalFrames = countMap.get(dataCopy.getTag10908());
        }
        if (needParse) {
            // A first frame announcing zero frames is reported as an empty file, the same way as
            // an "N" result.
            if (totalFrames > 0) {
                int tag25018 = dataCopy.getTag25018Int();
                switch (tag25018) {
                    // File type 9 records the first frame index and deletes the temporary
                    // whtradeserver.xml. File type 10 deletes billTemplate.json.
                    case 9:
                        frameTotals.put(dataCopy.getTag10908(), dataCopy.getTag11360Int());
                        ServerIpSelector.deleteTempXml(context, "whtradeserver.xml");
                        break;
                    case 10:
                        frameTotals.put(dataCopy.getTag10908(), dataCopy.getTag11360Int());
                        ServerIpSelector.deleteTempJson(context, "billTemplate.json");
                        break;
                }
                int value = 0;
                try {
                    value = Integer.parseInt(dataCopy.getTag10029());
                    // The frame total is kept per file type. The first frame returns after this
                    // without applying any content.
                    fileTypeCounts.put(dataCopy.getTag25018Int(), value);

                    return;
                } catch (NumberFormatException e) {
                    e.printStackTrace();
                }
            } else {
                AppLogger.enqueueLog("Trade", "Other", "交易服务器请求文件返回空Result:" + dataCopy.getTag10901() + "  Msg:" + dataCopy.getTag10903());
                Intent i = new Intent();
                i.putExtra("responseKey", EnumClasses$TRADE_RETURN_MSG.TRADING_FILE_BACK);
                Bundle b = new Bundle();
                b.putBoolean("newFile", false);
                b.putInt("fileType", dataCopy.getTag25018Int());
                i.putExtras(b);
                try {
                    TraderManager.getInstance().dispatchResponse(i);
                } catch (Exception e) {
                    e.printStackTrace();
                }

                return;
            }
        } else {
            // A frame numbered above the announced total is ignored.
            if (dataCopy.getTag11360Int() <= totalFrames) {
                if (dataCopy.getTag25018Int() == 9) {
                    // Continuation frames are applied only while ServerIpSelector.refreshCount is
                    // non-zero and a first frame recorded an index for this key.
                    if (ServerIpSelector.refreshCount != 0 && frameTotals.get(dataCopy.getTag10908()) != null) {
                        int lastCount = frameTotals.get(dataCopy.getTag10908());
                        int currentCount = dataCopy.getTag11360Int();
                        // Type 9 content is applied only in strict order. Example: with 3 stored,
                        // frame 4 is applied and stored, while a repeated 3 or a jump to 5 is
                        // skipped.
                        if (lastCount + 1 == currentCount) {
                            frameTotals.put(dataCopy.getTag10908(), currentCount);
                            ServerIpSelector.isXmlContentValid(context, dataCopy.getPayload(), "whtradeserver.xml");
                        }
                    }
                }
            }
        }
    }

    /**
     * 反手指令,委托应答
     *
     * @param dataCopy parcelable data
     */
    private void handleOrderReturn(Parcelable dataCopy, String reqid, String result, int floatPLInt) {
        // resFlag starts at 1: for return beans it means no plan matched this reqid yet, so the
        // bean is cached below. On the insert path it means the cached return and the plan are
        // dropped.
        int resFlag = 1;
        if (dataCopy instanceof FixOrderInsertResBean) {
            if (result.equals("Y")) {
                for (FixPositionResBean fixPositionResBean : positionList) {
                    // replaceOrderNo() swaps the request id for the exchange order number. After
                    // this, later returns and the pendingReturns lookup match the plan by order
                    // number.
                    if (fixPositionResBean.replaceOrderNo(reqid, ((FixOrderInsertResBean) dataCopy).getOrderNo())) {
                        String orderNo = ((FixOrderInsertResBean) dataCopy).getOrderNo();
                        // An order or trade return can arrive before this insert acknowledgement.
                        // In that case it was cached under the order number, and it is settled
                        // here.
                        if (pendingReturns.containsKey(orderNo)) {
                            Parcelable bean = pendingReturns.get(orderNo);
                            String account = "";
                            float dealVol = 0;
                            String remainVolStr = "";
                            float reqVol = fixPositionResBean.getFloatPL();
                            if (bean instanceof FixReturnTraderResBean) {
                                FixReturnTraderResBean entrust = (FixReturnTraderResBean) bean;
                                account = entrust.getAccountNo();
                                dealVol = Float.parseFloat(entrust.getOrderSide());
                                remainVolStr = entrust.getProfitLoss();
                            } else if (bean instanceof FixReturnOrderResBean) {
                                FixReturnOrderResBean deal = (FixReturnOrderResBean) bean;
                                account = deal.getAccountNo();
                                dealVol = Float.parseFloat(deal.getOrderSide());
                                remainVolStr = deal.getRemainingQty();
                            }

                            int resFlagTmp = 0;
                            // A getAccountNo() of "Y" is the only case read as accepted. Any other
                            // value is treated as a failure (state 2) and the plan is deleted.
                            if (account.trim().equals("Y")) {
                                if (remainVolStr.equals("")) {
                                    // Volumes are floats, so equality uses a 0.000001 tolerance.
                                    // Example: reqVol 3 and dealVol 2.9999995 count as fully
                                    // dealt, while dealVol 2 stays pending (state 1).
                                    if (dealVol > reqVol || Math.abs(dealVol - reqVol) < 0.000001f) {
                                        resFlagTmp = 0;
                                    } else {
                                        resFlagTmp = 1;
                                    }
                                } else {
                                    // The remaining-quantity code decides the state: "0" is done,
                                    // "5", "7", "8" and "9" are failures, and anything else is
                                    // still pending. An empty code falls back to the volume
                                    // comparison above.
                                    if (remainVolStr.equals("0")) {
                                        resFlagTmp = 0;
                                    } else if (remainVolStr.equals("5") || remainVolStr.equals("7")
                                            || remainVolStr.equals("8") || remainVolStr.equals("9")) {
                                        resFlagTmp = 2;
                                    } else {
                                        resFlagTmp = 1;
                                    }
                                }
                            } else {
                                resFlagTmp = 2;
                            }
                            AppLogger.enqueueLog("Trade", "Order", "反手,委托回报/成交回报在委托应答之前回来:, 状态：" + resFlagTmp + ", 委托数量：" + reqVol + ", 成交数量：" + dealVol);
                            if (resFlagTmp == 2) {
                                AppLogger.enqueueLog("Trade", "Order", "反手,委托应答（委托回报/成交回报返回失败）:删除反手计划");
                                resFlag = 1;
                            } else if (resFlagTmp == 0) {
                                if (!fixPositionResBean.isSelected()) {
                                    placeReverseOrder(fixPositionResBean);
                                    AppLogger.enqueueLog("Trade", "Order", "反手,委托应答(成交回报/委托回报先回来)-全部成交,发送反手指令广播");
                                    resFlag = 1;
                                } else {
                                    // Positions with isSelected() close today's and older lots
                                    // separately. markMatched() is true only once both legs report
                                    // matched, so the reverse order waits for the second leg.
                                    if (fixPositionResBean.markMatched(orderNo)) {
                                        placeReverseOrder(fixPositionResBean);
                                        AppLogger.enqueueLog("Trade", "Order", "反手,委托应答(成交回报/委托回报先回来)(优先平今)-全部成交,发送反手指令广播");
                                        resFlag = 1;
                                    } else {
                                        AppLogger.enqueueLog("Trade", "Order", "反手,委托应答(成交回报/委托回报先回来)(优先平今)-未全部成交old="
                                                + fixPositionResBean.isAskMatched() + ",today=" + fixPositionResBean.isBidMatched());
                                        resFlag = 0;
                                    }
                                }
                            } else {
                                // State 1 (still pending) keeps both the plan and the cached
                                // return for later returns.
                                resFlag = 0;
                            }
                            // Once the plan is finished or failed, its cached return is discarded
                            // and every plan carrying this order number is removed.
                            if (resFlag == 1) {
                                pendingReturns.remove(orderNo);
                                for (int j1 = 0; j1 < positionList.size(); j1++) {
                                    if (positionList.get(j1).hasOrderNo(orderNo)) {
                                        positionList.remove(j1);
                                    }
                                }
                            }
                        }
                        AppLogger.enqueueLog("Trade", "Order", "反手,委托应答:更新ID， reqId=" + reqid + "  Info=" + fixPositionResBean.describeState());
                        return;
                    }
                }
            } else {
                for (int i = 0; i < positionList.size(); i++) {
                    if (positionList.get(i).hasOrderNo(reqid)) {
                        positionList.remove(i);
                        AppLogger.enqueueLog("Trade", "Order", "反手,委托应答:失败，删除反手计划");
                        return;
                    }
                }
            }
        } else if (dataCopy instanceof FixReturnOrderResBean) {
            for (int i = 0; i < positionList.size(); i++) {
                if (positionList.get(i).hasOrderNo(reqid)) {
                    // Only a "Y" result with remaining quantity "0" can trigger the reverse order.
                    // Any non-"Y" result deletes the plan.
                    if (result.trim().equals("Y")) {
                        String remainNum = (((FixReturnOrderResBean) dataCopy).getRemainingQty());
                        if (remainNum != null && "0".equals(remainNum)) {
                            if (positionList.get(i).isSelected()) {
                                if (positionList.get(i).markMatched(reqid)) {
                                    AppLogger.enqueueLog("Trade", "Order", "反手,委托回报(优先平今)-全部成交,发送反手指令广播");
                                    placeReverseOrder(positionList.get(i));
                                    positionList.remove(i);
                                } else {
                                    AppLogger.enqueueLog("Trade", "Order", "反手,委托回报(优先平今)-未全部成交old="
                                            + positionList.get(i).isAskMatched() + ",today=" + positionList.get(i).isBidMatched());
                                }
                            } else {
                                AppLogger.enqueueLog("Trade", "Order", "反手,委托回报-全部成交,发送反手指令广播");
                                placeReverseOrder(positionList.get(i));
                                positionList.remove(i);
                            }
                        }
                        resFlag = 0;
                    } else {
                        positionList.remove(i);
                        AppLogger.enqueueLog("Trade", "Order", "反手,委托回报失败:删除反手计划");
                        resFlag = 0;
                    }
                    break;
                }
            }
            if (resFlag == 1) {
                if (!pendingReturns.containsKey(reqid)) {
                    pendingReturns.put(reqid, dataCopy);
                } else {
                    Parcelable lastF = pendingReturns.get(reqid);
                    // A cached trade return carries dealt volume, so a later order return does not
                    // overwrite it. A cached order return is replaced by the newer one.
                    if (lastF instanceof FixReturnTraderResBean) {
                        // 已缓存成交回报时保留原记录
                    } else if (lastF instanceof FixReturnOrderResBean) {
                        pendingReturns.remove(reqid);
                        pendingReturns.put(reqid, dataCopy);
                    }
                }
            }
        } else if (dataCopy instanceof FixReturnTraderResBean) {
            for (int i = 0; i < positionList.size(); i++) {
                if (positionList.get(i).hasOrderNo(reqid)) {
                    // floatPLInt 0 means fully dealt, 1 partially dealt (wait), and 2 failed (drop
                    // the plan). Other values are only logged.
                    switch (floatPLInt) {
                        case 0:
                            if (positionList.get(i).isSelected()) {
                                if (positionList.get(i).markMatched(reqid)) {
                                    AppLogger.enqueueLog("Trade", "Order", "反手,成交回报(优先平今)-全部成交,发送反手指令广播");
                                    placeReverseOrder(positionList.get(i));
                                    positionList.remove(i);
                                } else {
                                    AppLogger.enqueueLog("Trade", "Order", "反手,成交回报(优先平今)-未全部成交old="
                                            + positionList.get(i).isAskMatched() + ",today=" + positionList.get(i).isBidMatched());
                                }
                            } else {
                                AppLogger.enqueueLog("Trade", "Order", "反手,成交回报-全部成交,发送反手指令广播");
                                placeReverseOrder(positionList.get(i));
                                positionList.remove(i);
                            }
                            resFlag = 0;
                            break;
                        case 1:
                            resFlag = 0;
                            AppLogger.enqueueLog("Trade", "Order", "反手,成交回报-部分成交:不进行操作");
                            break;
                        case 2:
                            positionList.remove(i);
                            resFlag = 0;
                            AppLogger.enqueueLog("Trade", "Order", "反手,成交回报失败:删除反手计划");
                            break;
                        default:
                            AppUtils.logWithValue("反手,成交回报，其它状态：", floatPLInt, "Trade", "Order");
                            resFlag = 0;
                            break;
                    }
                    break;
                }
            }
            if (resFlag == 1) {
                if (!pendingReturns.containsKey(reqid)) {
                    pendingReturns.put(reqid, dataCopy);
                } else {
                    Parcelable lastF = pendingReturns.get(reqid);
                    if (lastF instanceof FixReturnTraderResBean) {
                        FixReturnTraderResBean fixReturnTraderResBean = (FixReturnTraderResBean) lastF;
                        // Successive trade returns for the same reqid add up their getOrderSide()
                        // volumes in the cached bean. Example: a cached "2" plus an incoming "3"
                        // is stored as "5.0".
                        float addVo = Float.parseFloat(fixReturnTraderResBean.getOrderSide());
                        float addVo2 = Float.parseFloat(((FixReturnTraderResBean) dataCopy).getOrderSide());
                        fixReturnTraderResBean.setOrderSide("" + (addVo + addVo2));
                    } else if (lastF instanceof FixReturnOrderResBean) {
                        // A trade return replaces a cached order return for the same reqid.
                        pendingReturns.remove(reqid);
                        pendingReturns.put(reqid, dataCopy);
                    }
                }
            }
        }

    }
}
