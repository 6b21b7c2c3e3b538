/*
 * Handles the results of HTTP requests that arrive as Messages, reading the response text, the
 * request type and a file selector from each message's Bundle. If either cloud activity has raised
 * its interrupt flag, the message is ignored. Type 1 applies a login result, type 9 restores saved
 * quote pages into the shared MarketOptionActivity page list, and type 103 parses a login response
 * through CloudManager. After parsing, every message, including unknown types, is passed on to the
 * service's dispatchHttpRequest.
 */
package com.dorrazo.bamboo.wenhuaservice;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;

import app.connect.handler.QuoteConnectionMonitor;
import app.common.log.AppLogger;
import app.market.option.OptionMaBiaoManager;
import app.market.option.OptionManager;

import com.dorrazo.advanced.bambooutils.utils.CloudManager;
import com.dorrazo.advanced.bambooutils.utils.TradeUtils;
import com.dorrazo.advanced.common.constants.AppConstants;
import com.dorrazo.bamboo.bizlogic.io.QuotePage;
import com.dorrazo.bamboo.bizlogic.io.ZiXuanContractBean;
import com.dorrazo.bamboo.bizlogic.io.holder.IntHolder;
import com.dorrazo.bamboo.common.util.QuotePageManager;
import com.dorrazo.bamboo.screen.activity.MarketOptionActivity;
import com.dorrazo.bamboo.screen.activity.DorrazoCloudActivity;
import com.dorrazo.bamboo.screen.activity.DorrazoIndividualityActivity;
import com.dorrazo.bamboo.trans.option.BambooUtil;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONException;
import org.json.JSONObject;

class DorrazoServiceHandler extends Handler {
    /**
     * Service that starts the refresh task, merges contracts and dispatches the next request; it
     * is set once in the constructor.
     */
    final BambooDorrazoService service;
    
    DorrazoServiceHandler(BambooDorrazoService dorrazoService){
        this.service = dorrazoService;
    }
    
    @Override
    public void handleMessage(Message msg) {
        Bundle postData = msg.getData();
        String result = postData.getString("result");
        // Bundle.getInt returns 0 for a missing key, so a message without "whichFile" is treated
        // as file 0 below.
        int requestType = postData.getInt("http-request");
        int whichFile = postData.getInt("whichFile");
        // While either flag is true, nothing runs, not even the dispatch at the end.
        if (!DorrazoCloudActivity.isCloudInterrupt && !DorrazoIndividualityActivity.isCloudInterrupt) {
            JSONObject resultObj;
            switch (requestType) {
                case 1:
                    try {
                        resultObj = new JSONObject(result);
                        String loginResult =resultObj.getString("result");
                        // Any result text beginning with "true" counts as success. Success runs
                        // the login handling, the optional notice and the refresh task, and the
                        // break skips clearLoginState; any other text clears the login state.
                        if (loginResult.startsWith("true")) {
                            CloudManager.handleLoginResult(resultObj);
                            if (resultObj.has("NoticeNew")) {
                                BambooDorrazoService.handleCloudNotice(resultObj);
                            }
                            this.service.startRefreshTask();
                            break;
                        }
                        CloudManager.clearLoginState();
                        break;
                    } catch (JSONException e) {
                        AppLogger.logException("解析WEB端传来数据时出错!", e, false);
                        break;
                    }
                case 9:
                    // Only files 0 and 2 are handled; other whichFile values, or a result not
                    // starting with "true", reach the break without changing anything.
                    if (result.startsWith("true") && (whichFile == 0 || 2 == whichFile)) {
                        int i;
                        QuotePage quotePage;
                        List<QuotePage> quotePageList = QuotePageManager.instance.restoreQuotePages();
                        // move the first page with a fixed order id to its position
                        i = 0;
                        // Only the first page whose order id is not -1 is moved. For example,
                        // [A(-1), B(-1), C(0)] becomes [C, A, B]: C is removed from index 2 and
                        // inserted at index 0.
                        while (i < quotePageList.size()) {
                            if (((QuotePage) quotePageList.get(i)).getPageOrderId() == -1) {
                                i++;
                            } else {
                                quotePage = (QuotePage) quotePageList.get(i);
                                quotePageList.remove(i);
                                quotePageList.add(quotePage.getPageOrderId(), quotePage);
                                break;
                            }
                        }
                        // An empty restored list skips the rebuild, the save, the event post and
                        // the option connection step.
                        if (quotePageList.size() > 0) {
                            int nPageId;
                            // File 0 replaces the shared list outright and numbers pages downward
                            // from -5; three pages get -5, -6 and -7.
                            if (whichFile == 0) {
                                MarketOptionActivity.quotePageList.clear();
                                nPageId = -5;
                                for (i = 0; i < quotePageList.size(); i++) {
                                    quotePage = (QuotePage) quotePageList.get(i);
                                    int j = 0;
                                    while (j < quotePage.getZiXuanContractList().size()) {
                                        ZiXuanContractBean zxBean = quotePage.getZiXuanContractList().get(j);
                                        // Contracts whose id appears in optionCodeMap get a
                                        // formatted option name and are flagged as options; others
                                        // keep their stored name.
                                        if (AppConstants.optionCodeMap.containsKey(zxBean.getContractId())) {
                                            zxBean.setCName(TradeUtils.formatOptionName(zxBean.getMarketID(), zxBean.getNameID()));
                                            zxBean.setOption(true);
                                        }
                                        j++;
                                    }
                                    quotePage.setPageId(nPageId);
                                    MarketOptionActivity.quotePageList.add(quotePage);
                                    nPageId--;
                                }
                            }else if (2 == whichFile) {
                                ArrayList newlyQuotePageList = new ArrayList();
                                // With mergeMode 1 the list is emptied first, so every restored
                                // page goes through the new-page path below.
                                if (BambooDorrazoService.mergeMode == 1) {
                                    MarketOptionActivity.quotePageList.clear();
                                }
                                nPageId = -5;
                                i = 0;
                                while (i < quotePageList.size()) {
                                    quotePage = (QuotePage) quotePageList.get(i);
                                    int l = 0;
                                    while (l < quotePage.getZiXuanContractList().size()) {
                                        ZiXuanContractBean zxBean = quotePage.getZiXuanContractList().get(l);
                                        if (AppConstants.optionCodeMap.containsKey(zxBean.getContractId())) {
                                            zxBean.setCName(TradeUtils.formatOptionName(zxBean.getMarketID(), zxBean.getNameID()));
                                            zxBean.setOption(true);
                                        }
                                        l++;
                                    }
                                    // Pages are matched by name. The first existing page with the
                                    // same name receives the restored contracts through
                                    // mergeZiXuanContracts, and the restored page itself is not
                                    // added.
                                    Iterator it = MarketOptionActivity.quotePageList.iterator();
                                    boolean justNeedUpdate = false;
                                    while (it.hasNext()) {
                                        QuotePage qp = (QuotePage) it.next();
                                        if (quotePage.getPageName().equals(qp.getPageName())) {
                                            this.service.mergeZiXuanContracts(qp, quotePage);
                                            justNeedUpdate = true;
                                            break;
                                        }
                                    }
                                    if (!justNeedUpdate) {
                                        int CurrentNumr = MarketOptionActivity.quotePageList.size();
                                        // The id is lowered before the search, so in merge mode
                                        // the first new page gets -6 or lower. For example, if the
                                        // existing ids are -5 and -6, the candidate -6 collides,
                                        // -7 is tried, a full rescan finds no match, and -7 is
                                        // used.
                                        nPageId--;
                                        // take the next negative page id not used by an existing page
                                        int Cursor = 0;
                                        // The whole list is scanned again after each collision,
                                        // because the lowered id may also be taken.
                                        while (Cursor == 0) {
                                            Cursor = 1;
                                            for (int k = 0; k < CurrentNumr; k++) {
                                                if (((QuotePage) MarketOptionActivity.quotePageList.get(k)).getPageId() == nPageId) {
                                                    Cursor = 0;
                                                    nPageId--;
                                                    break;
                                                }
                                            }
                                        }
                                        quotePage.setPageId(nPageId);
                                        newlyQuotePageList.add(quotePage);
                                    }
                                    i++;
                                }
                                // New pages are appended only after the loop. Name matching and
                                // the id scan therefore see only pages that were already in the
                                // list, and new pages stay distinct from each other because
                                // nPageId only decreases.
                                if (newlyQuotePageList.size() > 0) {
                                    MarketOptionActivity.quotePageList.addAll(newlyQuotePageList);
                                }
                            }
                            // Both branches end here: names are refreshed and the whole shared
                            // list is saved.
                            BambooUtil.refreshZiXuanContractNames();
                            QuotePageManager.instance.saveQuotePages(MarketOptionActivity.quotePageList, 1);
                            for (i = 0; i < MarketOptionActivity.quotePageList.size(); i++) {
                                quotePage = (QuotePage) MarketOptionActivity.quotePageList.get(i);
                                // Each page with an id of -5 or lower gets a key in modZixuanMap,
                                // the id as a string, mapped to null; existing entries are kept.
                                if (quotePage.getPageId() <= -5 && !MarketOptionActivity.modZixuanMap.containsKey("" + quotePage.getPageId())) {
                                    MarketOptionActivity.modZixuanMap.put("" + quotePage.getPageId(), null);
                                }
                            }
                            EventBus.getDefault().post(new IntHolder(1));
                            // The option connection is started only when the option cache fails to
                            // load, no futures handler exists and the contract connection status
                            // is not 4. Any exception is printed and does not stop the dispatch
                            // below.
                            if (!OptionMaBiaoManager.getInstance().loadCache()) {
                                try {
                                    if (!OptionManager.getInstance().hasFuturesHandler() && QuoteConnectionMonitor.getContractConnStatus() != 4) {
                                        Intent optionRequest = new Intent();
                                        optionRequest.putExtra("isOptionRequest", 1);
                                        optionRequest.putExtra("optionConnFrom", 0);
                                        QuoteConnectionMonitor.setOptionLoggedIn(true);
                                        OptionManager.getInstance().handleRequest(optionRequest, "init option conn from quote");
                                    }
                                } catch (Exception e2) {
                                    e2.printStackTrace();
                                }
                            }
                        }
                    }
                    break;
                case 103:
                    try {
                        resultObj = new JSONObject(result);
                        CloudManager.parseLoginResponse(resultObj);
                    } catch (JSONException e) {
                        AppLogger.logException("解析WEB端传来数据时出错!", e, false);
                    }
                    break;
            }
            // The dispatch runs after the switch, so any state changes above are in place before
            // the next request is sent.
            this.service.dispatchHttpRequest(postData);
        }
    }
}
