package com.dorrazo.bamboo.trans.service;

import android.app.Service;
import android.content.Context;
import android.os.Bundle;
import android.os.Parcelable;
import android.text.TextUtils;

import app.draw.util.common.AppUtils;
import app.quote.bean.BundleRequest;
import app.common.log.AppLogger;
import app.dialog.CustomDepthDialog;
import app.shared.util.outline.OutlineHelper;
import com.dorrazo.advanced.bambooutils.utils.CloudManager;
import com.dorrazo.advanced.bambooutils.utils.TradeUtils;
import com.dorrazo.advanced.bambooutils.utils.WarningContractBean;
import com.dorrazo.advanced.common.constants.AppConstants;
import com.dorrazo.advanced.communication.trade.response.FixCloudWarningAddResBean;
import com.dorrazo.advanced.communication.trade.response.FixCloudWarningDelResBean;
import com.dorrazo.advanced.communication.trade.response.FixCloudWarningListResBean;
import com.dorrazo.advanced.communication.trade.response.FixCloudWarningModResBean;
import com.dorrazo.advanced.communication.trade.response.FixCloudWarningTouchResBean;
import com.dorrazo.advanced.communication.trade.response.FixFinancialCalenderPushResBean;
import com.dorrazo.bamboo.R;
import com.dorrazo.bamboo.bizlogic.io.PriceWarningHasDoneBean;
import com.dorrazo.bamboo.common.util.NotificationUtil;
import com.dorrazo.bamboo.common.util.WarningManager;
import com.dorrazo.bamboo.screen.activity.BaseActivity;
import com.dorrazo.bamboo.screen.activity.BindEventBus;
import com.dorrazo.bamboo.screen.activity.FinancialCalenderWebViewActivity;
import com.dorrazo.bamboo.screen.activity.LogoActivity;
import com.dorrazo.bamboo.screen.activity.ManageWarningContractsActivity;
import com.dorrazo.bamboo.screen.activity.DorrazoADActivity;
import com.dorrazo.bamboo.screen.common.MiniToastManager;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Service that receives event-bus replies for cloud warnings and financial calendar pushes, and
 * keeps WarningManager's static lists in step with them.
 */
@BindEventBus
public class BambooTradingService extends Service {
    private static BambooTradingService instance;
    public static int activeCount;
    /**
     * Used only to test which screen is in front and as the context for dialogs, toasts and
     * notifications.
     */
    public static Context currentContext;
    public static boolean pushSuppressed = false;

    MiniToastManager.DismissCallback listener = new PushDismissListener(this);

    /**
     * Synchronized because pushes are stored as they arrive and read again when code 11 replays
     * them.
     */
    List<FixFinancialCalenderPushResBean> financialCalendarPushes = Collections.synchronizedList(new ArrayList<>());
    boolean hasPendingPush = false;
    int currentRequestId = -1;

    /**
     * Maps a list request id to the number of detail frames still expected. The two maps below
     * buffer that request's active and triggered entries until the count runs out.
     */
    private HashMap<String, Integer> idToPriceMap = new HashMap<>();
    private HashMap<String, ArrayList<WarningContractBean>> contractsByKey = new HashMap<>();
    private HashMap<String, ArrayList<PriceWarningHasDoneBean>> hasDoneWarningsByKey = new HashMap<>();
    private boolean timerArmed = false;
    Thread workerThread = null;

    /**
     * Runs on the main thread and dispatches by event name, then by code. The maps below are only
     * touched from this handler.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onProtocoleOthersEvent(BundleRequest bundle) {
        String name = bundle.getName();
        boolean isCloudWarning = name.equals(AppConstants.EVENT_CLOUD_WARNING);
        boolean listFinished = false;
        if (isCloudWarning) {
            int code = bundle.getCode();
            // Code 38 takes the trigger branch further down. Every other code goes through the
            // switch, and unknown codes are ignored.
            if (code != 38) {
                switch (code) {
                    case 77: {
                        // The pending request is cancelled before the result is checked, so it is
                        // cleared on both success and failure. The same order is used for modify
                        // and delete replies.
                        cancelCloudWarningRequest("收到添加云端预警应答");
                        FixCloudWarningAddResBean addRes = (FixCloudWarningAddResBean) bundle.getBundle()
                                .getParcelable("response");
                        if (addRes.getResult().equalsIgnoreCase("Y")) {
                            // 成功
                            int sentCount = WarningManager.sentWarningCount;
                            // A positive sentWarningCount means a batch of uploads is in progress.
                            // Each successful reply decrements the counter, and at 0 one
                            // EVENT_WARNING_RESULT with result 1 is posted. For example, 3 sent
                            // gives 2, 1 and 0, and the event fires on the third reply. Batch
                            // successes neither add to contractBeans nor show a toast.
                            if (sentCount > 0) {
                                sentCount--;
                                WarningManager.sentWarningCount = sentCount;
                                AppLogger.enqueueLog(AppConstants.ServerInfo.LOG_MODULE, AppConstants.ServerInfo.LOG_TYPE,
                                        "上传云端预警成功，剩余" + WarningManager.sentWarningCount);
                                if (WarningManager.sentWarningCount == 0) {
                                    AppLogger.enqueueLog(AppConstants.ServerInfo.LOG_MODULE, AppConstants.ServerInfo.LOG_TYPE,
                                            "预警全部上传成功，通知预警设置页面");
                                    BundleRequest notify = new BundleRequest(AppConstants.EVENT_WARNING_RESULT, 77);
                                    Bundle b = new Bundle();
                                    b.putInt("result", 1);
                                    notify.setBundle(b);
                                    EventBus.getDefault().post(notify);
                                }
                                break;
                            }
                            // A single add, made outside a batch, appends the new entry locally so
                            // the screens can refresh without a new list request.
                            WarningContractBean bean = toAddWarningContract(addRes);
                            String successMsg = getResources().getString(R.string.add_cloud_warning_success);
                            if (WarningManager.contractBeans == null) {
                                WarningManager.contractBeans = new ArrayList<>();
                            }
                            WarningManager.contractBeans.add(bean);
                            EventBus.getDefault().post(new BundleRequest(AppConstants.EVENT_WARNING_REFRESH, 38));
                            EventBus.getDefault().post(new BundleRequest(AppConstants.EVENT_WARNING_LIST_REFRESH, 39));
                            AppLogger.enqueueLog("Quote", "Warning", successMsg);
                            showMinMessage(successMsg, 2000);
                            break;
                        }
                        // A failure during a batch posts result 0 and leaves sentWarningCount
                        // unchanged. A failure outside a batch only shows and logs the server
                        // message.
                        if (WarningManager.sentWarningCount > 0) {
                            BundleRequest notify = new BundleRequest(AppConstants.EVENT_WARNING_RESULT, 77);
                            Bundle b = new Bundle();
                            b.putInt("result", 0);
                            notify.setBundle(b);
                            EventBus.getDefault().post(notify);
                            break;
                        }
                        showMinMessage("添加失败:" + addRes.getMessage(), 2000);
                        AppLogger.enqueueLog("Quote", "Warning", "添加云端预警失败：" + addRes.getMessage());
                        break;
                    }
                    case 78: {
                        cancelCloudWarningRequest("收到修改云端预警应答");
                        FixCloudWarningModResBean modRes = (FixCloudWarningModResBean) bundle.getBundle()
                                .getParcelable("response");
                        if (modRes.getResult().equalsIgnoreCase("Y")) {
                            WarningContractBean bean = toWarningContract(modRes);
                            String successMsg = getResources().getString(R.string.mod_cloud_warning_success);
                            String key = modRes.getMarketId() + "," + modRes.getNameId();
                            ArrayList<WarningContractBean> contracts = WarningManager.contractBeans;
                            if (contracts != null && contracts.size() > 0) {
                                for (int i = 0; i < WarningManager.contractBeans.size(); i++) {
                                    WarningContractBean item = WarningManager.contractBeans.get(i);
                                    // Only the first entry with the same CondiSerial is replaced.
                                    // If nothing matches, the list is unchanged, but success is
                                    // still shown and the refresh events are still posted.
                                    if (item.getCondiSerial().equals(modRes.getCondiSeral())) {
                                        WarningManager.contractBeans.set(i, bean);
                                        break;
                                    }
                                }
                            }
                            EventBus.getDefault().post(new BundleRequest(AppConstants.EVENT_WARNING_REFRESH, 38));
                            EventBus.getDefault().post(new BundleRequest(AppConstants.EVENT_WARNING_LIST_REFRESH, 39));
                            showMinMessage(successMsg, 2000);
                            AppLogger.enqueueLog("Quote", "Warning", successMsg);
                            break;
                        }
                        String key = modRes.getMarketId() + "," + modRes.getNameId();
                        String msg = modRes.getMessage();
                        showMinMessage("修改失败:" + msg, 2000);
                        AppLogger.enqueueLog("Quote", "Warning", "修改云端预警失败：" + msg);
                        break;
                    }
                    case 79: {
                        cancelCloudWarningRequest("收到删除云端预警应答");
                        FixCloudWarningDelResBean delRes = (FixCloudWarningDelResBean) bundle.getBundle()
                                .getParcelable("response");
                        if (delRes.getResult().equalsIgnoreCase("Y")) {
                            // TriggerType 2 and TriggerType 1 are answered with result events
                            // carrying the type, not with toasts. For type 2, the local list is
                            // emptied only while ManageWarningContractsActivity is the current
                            // screen.
                            if (delRes.getTriggerType() == 2) {
                                if (currentContext instanceof ManageWarningContractsActivity) {
                                    WarningManager.contractBeans = new ArrayList<>();
                                }
                                BundleRequest notify = new BundleRequest(AppConstants.EVENT_WARNING_RESULT, 79);
                                Bundle b = new Bundle();
                                b.putInt("result", 1);
                                b.putInt("type", 2);
                                notify.setBundle(b);
                                EventBus.getDefault().post(notify);
                            } else if (delRes.getTriggerType() == 1) {
                                BundleRequest notify = new BundleRequest(AppConstants.EVENT_WARNING_RESULT, 79);
                                Bundle b = new Bundle();
                                b.putInt("result", 1);
                                b.putInt("type", 1);
                                notify.setBundle(b);
                                EventBus.getDefault().post(notify);
                            } else if (delRes.getCondiSubSerial().equals("")) {
                                ArrayList<WarningContractBean> contracts = WarningManager.contractBeans;
                                if (contracts != null && contracts.size() > 0) {
                                    for (int i = 0; i < WarningManager.contractBeans.size(); i++) {
                                        WarningContractBean item = WarningManager.contractBeans.get(i);
                                        if (item.getCondiSerial().equals(delRes.getCondiSeral())) {
                                            WarningManager.contractBeans.remove(i);
                                            break;
                                        }
                                    }
                                    showMinMessage(getResources().getString(R.string.delete_cloud_warning_success), 2000);
                                    AppLogger.enqueueLog("Quote", "Warning", "删除云端预警成功");
                                }
                            } else {
                                // Otherwise a triggered record is deleted, matched by
                                // CondiSubSerial. In this case the toast appears only when a
                                // record was actually removed.
                                ArrayList<PriceWarningHasDoneBean> triggered = WarningManager.triggeredList;
                                if (triggered != null && triggered.size() > 0) {
                                    for (int i = 0; i < WarningManager.triggeredList.size(); i++) {
                                        PriceWarningHasDoneBean item = WarningManager.triggeredList.get(i);
                                        if (item.getCondiSubSerial().equals(delRes.getCondiSubSerial())) {
                                            WarningManager.triggeredList.remove(i);
                                            showMinMessage(getResources()
                                                    .getString(R.string.delete_cloud_warning_has_done_success), 2000);
                                            AppLogger.enqueueLog("Quote", "Warning", "删除已触发云预警成功");
                                            break;
                                        }
                                    }
                                }
                            }
                            // The refresh events are posted on every successful delete, whichever
                            // branch ran above.
                            EventBus.getDefault().post(new BundleRequest(AppConstants.EVENT_WARNING_REFRESH, 38));
                            EventBus.getDefault().post(new BundleRequest(AppConstants.EVENT_WARNING_LIST_REFRESH, 39));
                            break;
                        }
                        // Failed deletes of types 2 and 1 also answer with a result event, here
                        // carrying result 0, instead of a toast.
                        if (delRes.getTriggerType() == 2) {
                            BundleRequest notify = new BundleRequest(AppConstants.EVENT_WARNING_RESULT, 79);
                            Bundle b = new Bundle();
                            b.putInt("result", 0);
                            b.putInt("type", 2);
                            notify.setBundle(b);
                            EventBus.getDefault().post(notify);
                            break;
                        }
                        if (delRes.getTriggerType() == 1) {
                            BundleRequest notify = new BundleRequest(AppConstants.EVENT_WARNING_RESULT, 79);
                            Bundle b = new Bundle();
                            b.putInt("result", 0);
                            b.putInt("type", 1);
                            notify.setBundle(b);
                            EventBus.getDefault().post(notify);
                            break;
                        }
                        String msg = delRes.getMessage();
                        showMinMessage("删除失败:" + msg, 2000);
                        AppLogger.enqueueLog("Quote", "Warning", "删除云端预警失败：" + msg);
                        break;
                    }
                    case 80: {
                        FixCloudWarningListResBean listRes = (FixCloudWarningListResBean) bundle.getBundle()
                                .getParcelable("response");
                        // List replies arrive as several frames that share one request id. A
                        // header frame's RecordNum gives the number of detail frames that follow,
                        // and then that many detail frames arrive. Detail frames are buffered per
                        // request id and merged into WarningManager only after the last one.
                        parseList: {
                            if (listRes instanceof FixCloudWarningListResBean) {
                                String result = listRes.getResult();
                                int remaining;
                                // the header frame carries the record count, the detail frames follow it
                                boolean isHeader;
                                // A frame counts as a header only when Result is "N", or when it
                                // is "Y" with a nonempty RecordNum. Every other frame is handled
                                // as a detail frame, including "Y" with an empty RecordNum and a
                                // null Result.
                                if (result != null && ("N".equalsIgnoreCase(result.trim())
                                        || "Y".equalsIgnoreCase(result.trim()) && !listRes.getRecordNum().equals(""))) {
                                    // An "N" header stops processing of this reply with
                                    // listFinished still false, so no refresh events are posted
                                    // for it.
                                    if (!result.trim().equalsIgnoreCase("Y")) {
                                        AppLogger.enqueueCategoryLog("Trade",
                                                "云预警列表查询空帧: Result=" + result + "  ErrorText="
                                                        + listRes.getErrorText());
                                        break parseList;
                                    }
                                    if (!"".equals(listRes.getRecordNum())) {
                                        // RecordNum must be a decimal integer. Any other text
                                        // makes parseInt throw NumberFormatException out of this
                                        // handler.
                                        remaining = Integer.parseInt(listRes.getRecordNum());
                                        isHeader = true;
                                    } else {
                                        isHeader = true;
                                        remaining = 0;
                                    }
                                } else {
                                    isHeader = false;
                                    remaining = 0;
                                }
                                String reqIdentify = listRes.getReqIdentify();
                                int removeFlag = listRes.getCondiTouch();
                                // A detail frame is used only if a header has already created both
                                // a counter and a buffer for its request id. Otherwise the frame
                                // is dropped and nothing is refreshed.
                                if (!isHeader) {
                                    if (idToPriceMap.containsKey(reqIdentify) && contractsByKey.containsKey(reqIdentify)) {
                                        // Worked example: a header with RecordNum "3" stores 3.
                                        // The detail frames then leave 2, 1 and 0, and the frame
                                        // that leaves 0 triggers the merge. The count is taken
                                        // before the frame is classified, so active and triggered
                                        // frames draw on the same counter.
                                        int count = idToPriceMap.get(reqIdentify).intValue() - 1;
                                        // CondiTouch 0 marks an active warning, which goes into
                                        // contractsByKey. Any other value marks an already
                                        // triggered record, which goes into hasDoneWarningsByKey.
                                        if (removeFlag == 0) {
                                            ArrayList<WarningContractBean> contracts = contractsByKey.get(reqIdentify);
                                            WarningContractBean bean = new WarningContractBean();
                                            int marketId = listRes.getMarketId();
                                            int nameId = listRes.getNameId();
                                            String[] contractInfo = TradeUtils.getContractInfo(marketId, nameId);
                                            String cName;
                                            if (contractInfo != null) {
                                                cName = contractInfo[0];
                                                if (cName.equals("")) {
                                                    cName = listRes.getContract();
                                                }
                                            } else {
                                                cName = listRes.getContract();
                                            }
                                            bean.setMarketID(marketId);
                                            bean.setNameID(nameId);
                                            bean.setcName(cName);
                                            bean.setRemarksText(listRes.getRemarks());
                                            bean.setCondiSerial(listRes.getCondiSeral());
                                            if (!"".equals(listRes.getPushProvider())) {
                                                // The push provider must be numeric when it is
                                                // nonempty. Otherwise Integer.valueOf throws
                                                // NumberFormatException.
                                                bean.setSetType(Integer.valueOf(listRes.getPushProvider()));
                                            }
                                            // each bit of the condition type enables one kind of warning
                                            int value = listRes.getAlarmCondType();
                                            // Concatenating with "" never produces an empty
                                            // string, so for these values the isEmpty tests below
                                            // never block and only the bit decides. The tests can
                                            // matter only for tradeVol and the two position
                                            // strings from formatDouble.
                                            String priceCap1 = "" + listRes.getLimitValueUp();
                                            String priceFloor1 = "" + listRes.getLimitValueDown();
                                            String priceCap2 = "" + listRes.getLimitValueUp2();
                                            String priceFloor2 = "" + listRes.getLimitValueDown2();
                                            String increasingCap = "" + listRes.getUpperLimitPercent();
                                            String increasingFloor = "" + listRes.getLowerLimitPercent();
                                            String tradeVol = listRes.getTradeVol();
                                            String positionCap = TradeUtils.formatDouble(listRes.getPositionUp(), 0);
                                            String positionFloor = TradeUtils.formatDouble(listRes.getPositionDown(), 0);
                                            String fastIncreasingCap = "" + listRes.getFastUpperLimitPercent();
                                            String fastIncreasingFloor = "" + listRes.getFastLowerLimitPercent();
                                            boolean hasOne;
                                            if ((value & 1) == 1 && !TextUtils.isEmpty(priceCap1)) {
                                                bean.setPriceCap(priceCap1);
                                                bean.setHasPriceCap("true");
                                                bean.setPriceCapHasDone("false");
                                                hasOne = true;
                                            } else {
                                                hasOne = false;
                                            }
                                            if (((value >> 1) & 1) == 1 && !TextUtils.isEmpty(priceFloor1)) {
                                                bean.setPriceFloor(priceFloor1);
                                                bean.setHasPriceFloor("true");
                                                bean.setPriceFloorHasDone("false");
                                                hasOne = true;
                                            }
                                            if (((value >> 2) & 1) == 1 && !TextUtils.isEmpty(increasingCap)) {
                                                bean.setIncreasingCap(increasingCap);
                                                bean.setHasIncreasingCap("true");
                                                bean.setIncreasingCapHasDone("false");
                                                hasOne = true;
                                            }
                                            if (((value >> 3) & 1) == 1 && !TextUtils.isEmpty(increasingFloor)) {
                                                bean.setIncreasingFloor(increasingFloor);
                                                bean.setHasIncreasingFloor("true");
                                                bean.setIncreasingFloorHasDone("false");
                                                hasOne = true;
                                            }
                                            if (((value >> 4) & 1) == 1 && !TextUtils.isEmpty(priceCap2)) {
                                                bean.setPriceCap2(priceCap2);
                                                bean.setHasPriceCap2("true");
                                                bean.setPriceCapHasDone2("false");
                                                hasOne = true;
                                            }
                                            if (((value >> 5) & 1) == 1 && !TextUtils.isEmpty(priceFloor2)) {
                                                bean.setPriceFloor2(priceFloor2);
                                                bean.setHasPriceFloor2("true");
                                                bean.setPriceFloorHasDone2("false");
                                                hasOne = true;
                                            }
                                            if (((value >> 6) & 1) == 1 && !TextUtils.isEmpty(tradeVol)) {
                                                bean.setTradingVolume(tradeVol);
                                                bean.setHastradingVolume("true");
                                                bean.setTradingVolumeHasDone("false");
                                                hasOne = true;
                                            }
                                            if (((value >> 7) & 1) == 1 && !TextUtils.isEmpty(positionCap)) {
                                                bean.setPositionCap(positionCap);
                                                bean.setHasPositionCap("true");
                                                bean.setPositionCapHasDone("false");
                                                hasOne = true;
                                            }
                                            if (((value >> 8) & 1) == 1 && !TextUtils.isEmpty(positionFloor)) {
                                                bean.setPositionFloor(positionFloor);
                                                bean.setHasPositionFloor("true");
                                                bean.setPositionFloorHasDone("false");
                                                hasOne = true;
                                            }
                                            if (((value >> 9) & 1) == 1 && !TextUtils.isEmpty(fastIncreasingCap)) {
                                                bean.setFastIncreasingCap(fastIncreasingCap);
                                                bean.setHasFastIncreasingCap("true");
                                                bean.setFastIncreasingCapHasDone("false");
                                                hasOne = true;
                                            }
                                            if (((value >> 10) & 1) == 1 && !TextUtils.isEmpty(fastIncreasingFloor)) {
                                                bean.setFastIncreasingFloor(fastIncreasingFloor);
                                                bean.setHasFastIncreasingFloor("true");
                                                bean.setFastIncreasingFloorHasDone("false");
                                                hasOne = true;
                                            }
                                            // Bits 11 and 12 carry no value of their own. Only the
                                            // flags are set.
                                            if (((value >> 11) & 1) == 1) {
                                                bean.setHasPriceUpperLimit("true");
                                                bean.setPriceUpperLimitHasDone("false");
                                                hasOne = true;
                                            }
                                            if (((value >> 12) & 1) == 1) {
                                                bean.setHasPriceLowerLimit("true");
                                                bean.setPriceLowerLimitHasDone("false");
                                                hasOne = true;
                                            }
                                            // A frame whose bits enabled nothing is buffered as
                                            // null rather than skipped. The merge below passes
                                            // that null to hasSameCondiSerial like any other
                                            // entry.
                                            contracts.add(hasOne ? bean : null);
                                            contractsByKey.remove(reqIdentify);
                                            contractsByKey.put(reqIdentify, contracts);
                                            // The merge adds active warnings first and triggered
                                            // records second. Each addition skips entries that
                                            // WarningManager already holds, so repeating a list
                                            // request does not duplicate entries that are already
                                            // present.
                                            if (count <= 0) {
                                                ArrayList<WarningContractBean> arr = new ArrayList<>(contractsByKey.get(reqIdentify));
                                                for (WarningContractBean item : arr) {
                                                    if (!WarningManager.hasSameCondiSerial(item)) {
                                                        WarningManager.contractBeans.add(item);
                                                    }
                                                }
                                                // Only the buffers are removed here; the counter
                                                // entry stays. A later frame with the same id then
                                                // fails the contractsByKey test and is dropped.
                                                contractsByKey.remove(reqIdentify);
                                                ArrayList<PriceWarningHasDoneBean> triggered = new ArrayList<>(hasDoneWarningsByKey.get(reqIdentify));
                                                for (PriceWarningHasDoneBean done : triggered) {
                                                    if (!WarningManager.containsTriggered(done)) {
                                                        WarningManager.triggeredList.add(done);
                                                    }
                                                }
                                                hasDoneWarningsByKey.remove(reqIdentify);
                                                listFinished = true;
                                            } else {
                                                idToPriceMap.remove(reqIdentify);
                                                idToPriceMap.put(reqIdentify, count);
                                                listFinished = false;
                                            }
                                        } else {
                                            ArrayList<PriceWarningHasDoneBean> beans = hasDoneWarningsByKey.get(reqIdentify);
                                            PriceWarningHasDoneBean done = new PriceWarningHasDoneBean();
                                            int marketId = listRes.getMarketId();
                                            int nameId = listRes.getNameId();
                                            String[] contractInfo = TradeUtils.getContractInfo(marketId, nameId);
                                            String cName;
                                            if (contractInfo != null) {
                                                cName = contractInfo[0];
                                                if (cName.equals("")) {
                                                    cName = listRes.getContract();
                                                }
                                            } else {
                                                cName = listRes.getContract();
                                            }
                                            done.setMarketID(marketId);
                                            done.setNameID(nameId);
                                            done.setcName(cName);
                                            done.setRemarksText(listRes.getRemarks());
                                            done.setAlarmCondType(listRes.getAlarmCondType());
                                            done.setCondiSerial(listRes.getCondiSeral());
                                            done.setCondiSubSerial(listRes.getCondiSubSerial());
                                            // The touch time is stored only as the two strings
                                            // from the frame. The numeric time is fixed at 0.
                                            done.setTouchTime(0L);
                                            done.setTouchTimeString(listRes.getCondiTouchDate());
                                            done.setTouchDateString(listRes.getCondiSetDate());
                                            // Several bits write into the same value fields, and
                                            // later bits overwrite earlier ones. For example, bits
                                            // 0 and 1 together leave warningPrice at
                                            // limitValueDown, and bits 7 and 8 together leave
                                            // warningPosition at positionDown.
                                            int v = listRes.getAlarmCondType();
                                            if ((v & 1) == 1) {
                                                done.setIsTouchPriceCap(true);
                                                done.setWarningPrice(listRes.getLimitValueUp());
                                            }
                                            if (((v >> 1) & 1) == 1) {
                                                done.setIsTouchPriceFloor(true);
                                                done.setWarningPrice(listRes.getLimitValueDown());
                                            }
                                            if (((v >> 2) & 1) == 1) {
                                                done.setIsTouchIncreasingCap(true);
                                                done.setWarningIncreasing(listRes.getUpperLimitPercent());
                                            }
                                            if (((v >> 3) & 1) == 1) {
                                                done.setIsTouchIncreasingFloor(true);
                                                done.setWarningIncreasing(listRes.getLowerLimitPercent());
                                            }
                                            if (((v >> 4) & 1) == 1) {
                                                done.setTouchPriceCap2(true);
                                                done.setWarningPrice(listRes.getLimitValueUp2());
                                            }
                                            if (((v >> 5) & 1) == 1) {
                                                done.setTouchPriceFloor2(true);
                                                done.setWarningPrice(listRes.getLimitValueDown2());
                                            }
                                            if (((v >> 6) & 1) == 1) {
                                                done.setTurnover(true);
                                                done.setTradingVolume(listRes.getTradeVol());
                                            }
                                            if (((v >> 7) & 1) == 1) {
                                                done.setIsTouchPositionCap(true);
                                                done.setWarningPosition(listRes.getPositionUp());
                                            }
                                            if (((v >> 8) & 1) == 1) {
                                                done.setIsTouchPositionFloor(true);
                                                done.setWarningPosition(listRes.getPositionDown());
                                            }
                                            if (((v >> 9) & 1) == 1) {
                                                done.setIsTouchFastIncreasingCap(true);
                                                done.setWarningFastIncreasing(listRes.getFastUpperLimitPercent());
                                            }
                                            if (((v >> 10) & 1) == 1) {
                                                done.setIsTouchFastIncreasingFloor(true);
                                                done.setWarningFastIncreasing(listRes.getFastLowerLimitPercent());
                                            }
                                            if (((v >> 11) & 1) == 1) {
                                                done.setIsTouchPriceUpperLimit(true);
                                                done.setPriceUpperLimitValue(listRes.getPriceUpperLimit());
                                            }
                                            if (((v >> 12) & 1) == 1) {
                                                done.setIsTouchPriceLowerLimit(true);
                                                done.setPriceLowerLimitValue(listRes.getPriceLowerLimit());
                                            }
                                            beans.add(done);
                                            hasDoneWarningsByKey.remove(reqIdentify);
                                            hasDoneWarningsByKey.put(reqIdentify, beans);
                                            if (count <= 0) {
                                                ArrayList<WarningContractBean> arr = new ArrayList<>(contractsByKey.get(reqIdentify));
                                                for (WarningContractBean item : arr) {
                                                    if (!WarningManager.hasSameCondiSerial(item)) {
                                                        WarningManager.contractBeans.add(item);
                                                    }
                                                }
                                                contractsByKey.remove(reqIdentify);
                                                ArrayList<PriceWarningHasDoneBean> triggered = new ArrayList<>(hasDoneWarningsByKey.get(reqIdentify));
                                                for (PriceWarningHasDoneBean triggeredItem : triggered) {
                                                    if (!WarningManager.containsTriggered(triggeredItem)) {
                                                        WarningManager.triggeredList.add(triggeredItem);
                                                    }
                                                }
                                                hasDoneWarningsByKey.remove(reqIdentify);
                                                listFinished = true;
                                            } else {
                                                idToPriceMap.remove(reqIdentify);
                                                idToPriceMap.put(reqIdentify, count);
                                                listFinished = false;
                                            }
                                        }
                                    } else {
                                        listFinished = false;
                                    }
                                } else if (remaining > 0) {
                                    // A header with records opens buffers for its id. Putting into
                                    // idToPriceMap replaces any count left from an earlier request
                                    // with the same id.
                                    OutlineHelper.putEmptyList(contractsByKey, reqIdentify);
                                    OutlineHelper.putEmptyList(hasDoneWarningsByKey, reqIdentify);
                                    idToPriceMap.put(reqIdentify, remaining);
                                } else {
                                    // A header with zero records finishes the list at once. In
                                    // that case contractBeans only has to exist, even if it stays
                                    // empty.
                                    if (WarningManager.contractBeans == null) {
                                        WarningManager.contractBeans = new ArrayList<>();
                                    }
                                    listFinished = true;
                                }
                            }
                        }
                        if (listFinished) {
                            if (WarningManager.contractBeans == null) {
                                WarningManager.contractBeans = new ArrayList<>();
                            }
                            // This one-time migration runs only while the warning mode and the
                            // warning_push_type preference are both 0. Once the mode or push type
                            // is set, later lists skip it.
                            if (WarningManager.getWarningMode() == 0 && AppUtils.readIntPref("warning_push_type", 0) == 0) {
                                // This branch covers no local warnings but at least one cloud
                                // warning. It switches the warning mode to 1 and derives the push
                                // type from the two old flags.
                                if (WarningManager.pendingCount == 0 && WarningManager.contractBeans.size() > 0) {
                                    AppLogger.enqueueLog(AppConstants.ServerInfo.LOG_MODULE, AppConstants.ServerInfo.LOG_TYPE,
                                            "升级前只有云端预警，默认开启云预警");
                                    WarningManager.setWarningMode(1);
                                    // key_detection_new alone gives push type 1, isEmailWarningNew
                                    // alone gives 2, and both together give 3. Neither leaves the
                                    // push type at 0. Both flags are cleared afterwards in every
                                    // case, so they are read only once.
                                    if (AppUtils.readBooleanPref("key_detection_new", false)
                                            && !AppUtils.readBooleanPref("isEmailWarningNew", false)) {
                                        AppUtils.saveIntPref("warning_push_type", 1);
                                    } else if (!AppUtils.readBooleanPref("key_detection_new", false)
                                            && AppUtils.readBooleanPref("isEmailWarningNew", false)) {
                                        AppUtils.saveIntPref("warning_push_type", 2);
                                    } else if (AppUtils.readBooleanPref("key_detection_new", false)
                                            && AppUtils.readBooleanPref("isEmailWarningNew", false)) {
                                        AppUtils.saveIntPref("warning_push_type", 3);
                                    }
                                    AppUtils.saveBooleanPref("key_detection_new", false);
                                    AppUtils.saveBooleanPref("isEmailWarningNew", false);
                                } else {
                                    int localCount = WarningManager.pendingCount;
                                    // When the local count equals the cloud list size, the mode is
                                    // kept and only the old flags are cleared.
                                    if (localCount > 0 && localCount == WarningManager.contractBeans.size()) {
                                        AppLogger.enqueueLog(AppConstants.ServerInfo.LOG_MODULE, AppConstants.ServerInfo.LOG_TYPE,
                                                "升级前只有本地预警，默认本地预警");
                                        AppUtils.saveBooleanPref("key_detection_new", false);
                                        AppUtils.saveBooleanPref("isEmailWarningNew", false);
                                    } else {
                                        int localCountAgain = WarningManager.pendingCount;
                                        // The choice dialog appears only when there are fewer
                                        // local warnings than cloud entries. With more local
                                        // warnings than cloud entries, nothing is changed or
                                        // shown.
                                        if (localCountAgain > 0 && localCountAgain < WarningManager.contractBeans.size()) {
                                            AppLogger.enqueueLog(AppConstants.ServerInfo.LOG_MODULE, AppConstants.ServerInfo.LOG_TYPE,
                                                    "升级前既有本地又有云端，对话框提示：新版预警不支持本地与云端同时运行，选择本地运行将会删除云端的预警，选择云端运行则会删除本地的预警，请选择预警运行方式。");
                                            Context context = currentContext;
                                            // The dialog is never shown over the ad or logo
                                            // screens. When it is suppressed, this list reply does
                                            // not offer the choice again.
                                            if (!(context instanceof DorrazoADActivity) && !(context instanceof LogoActivity)) {
                                                CustomDepthDialog.createTextDialogWithTwoButtons(context,
                                                        OutlineHelper.getAppString(R.string.custom_dialog_commontitle),
                                                        "新版预警不支持本地与云端同时运行，选择本地运行将会删除云端的预警，选择云端运行则会删除本地的预警，请选择预警运行方式。",
                                                        1, OutlineHelper.getAppString(R.string.local_running),
                                                        OutlineHelper.getAppString(R.string.cloud_running),
                                                        new LocalWarningRunListener(this),
                                                        new CloudWarningRunListener(this)).showWithDepth();
                                            }
                                        }
                                    }
                                }
                            }
                            EventBus.getDefault().post(new BundleRequest(AppConstants.EVENT_WARNING_REFRESH, 38));
                            BundleRequest listNotify = new BundleRequest(AppConstants.EVENT_WARNING_LIST_REFRESH, 39);
                            listNotify.getBundle().putBoolean("isWarningList", true);
                            EventBus.getDefault().post(listNotify);
                            break;
                        }
                        listRes.getResult().equalsIgnoreCase("N");
                        break;
                    }
                    default:
                        break;
                }
            } else {
                // Code 38 is the only code handled outside the switch. Its payload is read as a
                // trigger notice.
                AppLogger.enqueueLog("Quote", "Warning", "收到预警触发通知");
                FixCloudWarningTouchResBean touch = (FixCloudWarningTouchResBean) bundle.getBundle().getParcelable("response");
                String identify = touch.getCondiSubSerial();
                // An acknowledgement is sent only when the notice carries a nonempty
                // CondiSubSerial.
                if (!identify.equals("")) {
                    AppLogger.enqueueLog("Quote", "Warning", "发送预警触发回执");
                    WarningManager.sendTriggerAck(identify);
                }
                // The list is cleared before it is requested again. This matters because the merge
                // skips entries already held, so without clearing, old entries would survive the
                // reload unchanged. All of this happens only in warning mode 1, and only while a
                // login is in progress or the retry count is exactly 1.
                if (WarningManager.getWarningMode() == 1 && (CloudManager.loginInProgress || CloudManager.retryCount == 1)) {
                    handleCloudWarningTouch(touch);
                    WarningManager.contractBeans = new ArrayList<>();
                    WarningManager.requestWarningList(false);
                }
            }
        } else if (name.equals(AppConstants.EVENT_PROTOCOL_OTHERS)) {
            int code = bundle.getCode();
            if (code == 92) {
                Parcelable response = bundle.getBundle().getParcelable("response");
                if (response instanceof FixFinancialCalenderPushResBean) {
                    FixFinancialCalenderPushResBean pushBean = (FixFinancialCalenderPushResBean) response;
                    AppLogger.enqueueLog("Other", "Other", "收到财经日历推送:" + pushBean.getEventImportance());
                    // Every push is stored, whether or not it is shown, so that code 11 can replay
                    // it later.
                    financialCalendarPushes.add(pushBean);
                    // The unread flag is set unless the calendar page itself is on screen.
                    if (!(currentContext instanceof FinancialCalenderWebViewActivity)) {
                        AppUtils.saveBooleanPref("key_isornot_financialcalendar", true);
                    }
                    Context context = currentContext;
                    if (!(context instanceof DorrazoADActivity) && !(context instanceof LogoActivity)) {
                        // A toast is shown only when the current context is a BaseActivity. Each
                        // display takes a fresh sequence number, which is stored in
                        // currentRequestId and passed along with the listener.
                        if (context instanceof BaseActivity && !hasPendingPush) {
                            currentRequestId = MiniToastManager.getInstance().nextSequence();
                            // Event source "0" shows the forecast text. Source "1" shows the
                            // actual value plus the description and a hint to tap for details. Any
                            // other source shows an empty message.
                            String msg = "0".equals(pushBean.getEventSource())
                                    ? getResources().getString(R.string.notice_push_text1,
                                            pushBean.getEventImportance(), pushBean.getEventForecast())
                                    : "1".equals(pushBean.getEventSource())
                                            ? getResources().getString(R.string.notice_push_text2,
                                                    pushBean.getEventImportance(),
                                                    pushBean.getEventActual() + pushBean.getEventDescription()) + "，"
                                                    + getResources().getString(R.string.click_for_detail)
                                            : "";
                            showClickableMinMessage(0, currentContext, msg, 5000, 0,
                                    pushBean.getEventTime(), -1, 1007, currentRequestId, listener);
                            AppLogger.enqueueLog("Other", "Other", "弹出推送");
                        } else if (currentContext instanceof BaseActivity && hasPendingPush) {
                            currentRequestId = MiniToastManager.getInstance().nextSequence();
                            pushSuppressed = false;
                            showPendingPush(currentRequestId, listener);
                            AppLogger.enqueueLog("Other", "Other", "推送正在显示");
                        }
                    } else {
                        // On the ad and logo screens nothing is shown, and pushSuppressed records
                        // that a push was held back.
                        pushSuppressed = true;
                        AppLogger.enqueueLog("Other", "Other", "广告界面不显示推送");
                    }
                    // Separately from the toast, while the screen is locked a notification is
                    // raised with the entry taken from the end of financialCalendarPushes, where
                    // this push was just appended.
                    if (NotificationUtil.getInstance().checkScreenLocked(1)) {
                        Bundle extras = new Bundle();
                        extras.putParcelable("PriceWarning",
                                (Parcelable) OutlineHelper.getListFromEnd(financialCalendarPushes, 1));
                        NotificationUtil.notifyFinancialCalendar(currentContext, 22, extras);
                        AppLogger.enqueueLog("Other", "Other", "后台运行中，发送推送到通知栏");
                    }
                }
            } else if (code == 11) {
                // Code 11 replays the stored pushes. A single push gets the same toast as above,
                // several pushes go to the pending view, and none shows nothing. The list is not
                // cleared here.
                AppLogger.enqueueLog("Other", "Other", "弹出未来的及显示的通知：" + financialCalendarPushes.size());
                if (financialCalendarPushes.size() == 1) {
                    currentRequestId = MiniToastManager.getInstance().nextSequence();
                    String msg = "0".equals(financialCalendarPushes.get(0).getEventSource())
                            ? getResources().getString(R.string.notice_push_text1,
                                    financialCalendarPushes.get(0).getEventImportance(),
                                    financialCalendarPushes.get(0).getEventForecast())
                            : "1".equals(financialCalendarPushes.get(0).getEventSource())
                                    ? getResources().getString(R.string.notice_push_text2,
                                            financialCalendarPushes.get(0).getEventImportance(),
                                            financialCalendarPushes.get(0).getEventActual()
                                                    + financialCalendarPushes.get(0).getEventDescription()) + "，"
                                            + getResources().getString(R.string.click_for_detail)
                                    : "";
                    showClickableMinMessage(0, currentContext, msg, 5000, 0,
                            financialCalendarPushes.get(0).getEventTime(), -1, 1007, currentRequestId, listener);
                } else if (financialCalendarPushes.size() > 1) {
                    currentRequestId = MiniToastManager.getInstance().nextSequence();
                    showPendingPush(currentRequestId, listener);
                }
            }
        }
    }

}
