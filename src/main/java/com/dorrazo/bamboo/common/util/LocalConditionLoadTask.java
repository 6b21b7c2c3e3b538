/*
 * Rebuilds TradeDataManager's in-memory condition lists from JSON entries in configPrefs, where
 * each stored list keeps a count under a base key and one entry per key plus index. doInBackground
 * clears all seven lists, sorts stored conditions and stop-loss groups into them by condiTouch,
 * pauseSignal, condiAttri and strategyType, and starts ConditionCheckThread when a time condition
 * appears. At most once per calendar day it also dispatches request-36 intents for unpaused
 * contracts. The counts it leaves in instance fields decide whether onPostExecute broadcasts
 * totals, shows a toast and dispatches request 45.
 */
package com.dorrazo.bamboo.common.util;

import android.content.Context;
import android.content.Intent;

import com.dorrazo.advanced.common.constants.TradeServerConstants;
import com.dorrazo.advanced.common.utils.ParallelTask;
import com.dorrazo.advanced.communication.trade.response.ConditionListResTBean;
import com.dorrazo.advanced.trading.TradeDataManager;
import com.dorrazo.advanced.bambooutils.utils.TradeUtils;
import com.dorrazo.bamboo.R;
import com.dorrazo.bamboo.trans.option.MyApplication;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Locale;

import org.json.JSONObject;

import app.draw.util.common.AppUtils;
import app.serverip.ServerIpSelector;
import app.common.log.AppLogger;
import app.trade.util.TradeConditionSync;
import c.h.c.c.bridge.DateUtils;

/**
 * 从本地加载条件单列表和持仓追损单列表到内存
 */

public class LocalConditionLoadTask extends ParallelTask {

    private Context context;

    /**
     * Created lazily in the daily pass below, when pendingConditionList has at least one entry.
     */
    public static ArrayList<String> pendingRightKeysV = null;

    /**
     * Created lazily in the daily pass below, when activeConditionList has at least one entry.
     */
    public static ArrayList<String> pendingRightKeysW = null;

    @Override
    protected Object doInBackground(Object[] params) {
        // params[0] must be the Context; it is kept for the dispatches here and for the toast in
        // onPostExecute.
        context = (Context) ((Object[]) params)[0];
        boolean result = true;
        // Without prefs nothing is cleared or loaded and the counts stay zero, so onPostExecute
        // only calls super.
        if (ServerIpSelector.configPrefs == null)
            return result;
        // Clearing first means a repeated run replaces the lists instead of appending duplicates.
        TradeDataManager.pendingConditionList.clear();
        TradeDataManager.generalConditionList.clear();
        TradeDataManager.timeConditionList.clear();
        TradeDataManager.activeConditionList.clear();
        TradeDataManager.stopLossList.clear();
        TradeDataManager.strategyFiveSixList.clear();
        TradeDataManager.strategySevenList.clear();
        // Entries live under condiListKey followed by an index from 0 to this count minus one;
        // empty slots are skipped and an unparsable entry is dropped by the empty catch.
        localConditionCount = ServerIpSelector.configPrefs.getInt(TradeServerConstants.condiListKey, 0);
        /**
         * 区分条件单列表和持仓追损单列表
         */
        for (int i = 0; i < localConditionCount; i++) {
            String condistionJson = ServerIpSelector.configPrefs.getString(TradeServerConstants.condiListKey + i, "");
            if (!"".equals(condistionJson)) {
                try {
                    ConditionListResTBean bean = ConditionListResTBean.fromJson(new JSONObject(condistionJson));
                    // A "0" entry is always counted and added to pendingConditionList, even when
                    // paused, while only entries whose pauseSignal is not 1 also go into the
                    // general or time list. A "1" entry is kept only if isExpired returns false,
                    // and is not counted; any other condiTouch is ignored.
                    if ("0".equals(bean.getCondiTouch())) {
                        //load到内存
                        if (bean.getPauseSignal() != 1) {
                            // Attributes "0", "2" and "6" go to the general list and "1" to the
                            // time list; other attributes appear only in pendingConditionList.
                            if("0".equals(bean.getCondiAttri()) || "2".equals(bean.getCondiAttri()) || "6".equals(bean.getCondiAttri()))
                                TradeDataManager.generalConditionList.add(bean);
                            else if("1".equals(bean.getCondiAttri())){
                                TradeDataManager.timeConditionList.add(bean);
                                // The running flag keeps a second checker thread from starting
                                // when several time conditions are loaded.
                                if(!ConditionCheckThread.running){
                                    ConditionCheckThread cct = new ConditionCheckThread();
                                    cct.start();
                                }
                            }
                        }
                        //load到条件单数量中
                        validConditionCount++;
                        TradeDataManager.pendingConditionList.add(bean);
                    } else if("1".equals(bean.getCondiTouch())){
                        /**
                         * 判断是否是五天之内的失效条件单,否则不加载到条件单中
                         */
                        if(!isExpired(bean.getCondiCuoDate()))
                            TradeDataManager.pendingConditionList.add(bean);
                    }
                    AppLogger.enqueueLog("Other", "Condition", "LocalConditions："+bean.toString());
                } catch (Exception e) {
                }
            }
        }
        /**
         * 区分条件单列表和持仓追损单列表
         */
        localGroupCount = ServerIpSelector.configPrefs.getInt(TradeServerConstants.stopLoseListKey, 0);
        for (int i = 0; i < localGroupCount; i++) {
            String condistionJson = ServerIpSelector.configPrefs.getString(TradeServerConstants.stopLoseListKey + i, "");
            if (!"".equals(condistionJson)) {
                try {
                    ConditionListResTBean bean = ConditionListResTBean.fromJson(new JSONObject(condistionJson));
                    if ("0".equals(bean.getCondiTouch())) {
                        if (bean.getPauseSignal() != 1) {
                            // Types 5 and 6 share one list; a type outside 4 to 7 is still counted
                            // and put in activeConditionList but joins no strategy list.
                            int tokenType = bean.getStrategyType();
                            switch (tokenType) {
                                case 4:
                                    TradeDataManager.stopLossList.add(bean);
                                    break;
                                case 5:
                                    TradeDataManager.strategyFiveSixList.add(bean);
                                    break;
                                case 6:
                                    TradeDataManager.strategyFiveSixList.add(bean);
                                    break;
                                case 7:
                                    TradeDataManager.strategySevenList.add(bean);
                                    break;
                            }
                        }
                        //load到持仓追损单数量中
                        validGroupCount++;
                        TradeDataManager.activeConditionList.add(bean);
                    } else if("1".equals(bean.getCondiTouch())){
                        /**
                         * 判断是否是五天之内的失效条件单,否则不加载到条件单中
                         */
                        if(!isExpired(bean.getCondiCuoDate()))
                            TradeDataManager.activeConditionList.add(bean);
                    }
                    AppLogger.enqueueLog("Other", "Condition", "LocalConditions："+bean.toString());
                } catch (Exception e) {
                }
            }
        }
        String todayS = DateUtils.formatMillis(System.currentTimeMillis(), "yyyyMMdd");
        // Holds the yyyyMMdd of the last day the requests below were sent; it is written even when
        // both lists are empty.
        String lastReq = ServerIpSelector.configPrefs.getString("lastReqStockXR", "");
        // 每天只请求一次条件单合约的除权信息
        if (!todayS.equals(lastReq)) {
            for (ConditionListResTBean bean : (ArrayList<ConditionListResTBean>) (ArrayList) TradeDataManager.pendingConditionList) {
                if(TradeConditionSync.failedIds == null){
                    TradeConditionSync.failedIds = new ArrayList<>();
                }
                if (pendingRightKeysV == null) {
                    pendingRightKeysV = new ArrayList<>();
                }
                // Requires pauseSignal exactly 0, stricter than the load above, so an entry with
                // pauseSignal 2 is loaded but not requested.
                if ("0".equals(bean.getCondiTouch())&&bean.getPauseSignal()==0) {
                    // failedIds keeps "marketId,nameId" keys in a static list across runs, so each
                    // contract is requested once even when several conditions or both lists name
                    // it; two conditions on the same contract send one intent.
                    if(!TradeConditionSync.failedIds.contains(bean.getMarketId() + "," + bean.getNameId())) {
                        Intent intent = AppUtils.newIntentWithInt("request", 36);
                        intent.putExtra("StockMarketID", bean.getMarketId());
                        intent.putExtra("StockNameID", bean.getNameId());
                        ((MyApplication) context.getApplicationContext()).dispatchIntent(intent,
                                        MyApplication.getAppContext().getString(R.string.apply_stock_removeRight_Information));
                        TradeConditionSync.failedIds.add(bean.getMarketId() + "," + bean.getNameId());
                    }
                }
            }
            for (ConditionListResTBean bean : (ArrayList<ConditionListResTBean>) (ArrayList) TradeDataManager.activeConditionList) {
                if(TradeConditionSync.failedIds == null){
                    TradeConditionSync.failedIds = new ArrayList<>();
                }
                if (pendingRightKeysW == null) {
                    pendingRightKeysW = new ArrayList<>();
                }
                if ("0".equals(bean.getCondiTouch())&&bean.getPauseSignal()==0) {
                    if(!TradeConditionSync.failedIds.contains(bean.getMarketId() + "," + bean.getNameId())) {
                        Intent intent = AppUtils.newIntentWithInt("request", 36);
                        intent.putExtra("StockMarketID", bean.getMarketId());
                        intent.putExtra("StockNameID", bean.getNameId());
                        ((MyApplication) context.getApplicationContext()).dispatchIntent(intent,
                                MyApplication.getAppContext().getString(R.string.apply_stock_removeRight_Information));
                        TradeConditionSync.failedIds.add(bean.getMarketId() + "," + bean.getNameId());
                    }
                }
            }
            // commit writes synchronously, so the date is stored before the task returns and a
            // second run the same day skips the pass.
            ServerIpSelector.configPrefs.edit().putString("lastReqStockXR", todayS).commit();
        }
        return result;
    }

    private boolean isExpired(String expireDate) {
        // Hyphens are removed so "yyyy-MM-dd" and "yyyyMMdd" both parse; a null date throws here
        // and the caller's catch drops that entry.
        String b = expireDate.replace("-", "");
        long chaTime = 0;
        String todayS = DateUtils.formatMillis(System.currentTimeMillis(), "yyyyMMdd");
        try {
            SimpleDateFormat dayFormat = new SimpleDateFormat("yyyyMMdd", Locale.US);
            // Both days parse at midnight and the difference is rounded, so a 23- or 25-hour span
            // across a daylight-saving change still counts as one day. A date 5 days back gives 5
            // and is kept, 6 days back is expired, and a future date gives a negative value and is
            // kept.
            chaTime = Math.round((dayFormat.parse(todayS).getTime() - dayFormat.parse(b).getTime()) / 86400000d);
            if (chaTime > 5) {
                return true;
                //过期
            } else {
                return false;
                //没过期
            }
        } catch (Exception e) {
        }
        //解析异常时按未过期处理
        return false;
    }

    @Override
    protected void onPostExecute(Object o) {
        boolean result = (boolean) o;
        if ((validConditionCount > 0 || validGroupCount > 0) && result) {
            // Runs only when this instance's load counted at least one condition or group; both
            // count kinds are broadcast before the toast and the request-45 intent.
            TradeDataManager.broadcastConditionsNum(1);
            TradeDataManager.broadcastConditionsNum(2);
            TradeUtils.showMinMessage(0, context,
                    MyApplication.getAppContext().getString(R.string.success_load_localCondition), 2000, 0);
            Intent intent = new Intent();
            intent.putExtra("request", 45);
            ((MyApplication) context.getApplicationContext()).dispatchIntent(intent,
                    "readLocalCondiList suc");
        }
        super.onPostExecute(result);
    }

    /**
     * Number of stored condition slots; validConditionCount counts loaded "0" entries, and the
     * group pair below does the same for stop-loss entries.
     */
    private int localConditionCount;

    private int validConditionCount;

    private int localGroupCount;

    private int validGroupCount;
}
