package app.serverip;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;
import app.common.log.AppLogger;
import app.draw.util.common.AppUtils;
import app.trade.login.TraderManager;

import com.dorrazo.advanced.bambooutils.utils.TradeUtils;
import com.dorrazo.advanced.common.constants.AppConstants;
import com.dorrazo.advanced.common.constants.BankTransferConstants;
import com.dorrazo.advanced.common.constants.TradeServerConstants;
import com.dorrazo.advanced.common.utils.DeviceInfo2;
import com.dorrazo.advanced.communication.market.struct.BackServerIpBean;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Static holder for the preference stores and the server-address selection state. next() mutates
 * these fields, the AppConstants, BankTransferConstants and TradeServerConstants connection
 * fields, and the per-entry flags on the cached BackServerIpBean lists, so every caller shares one
 * selection state.
 */
public class ServerIpSelector {
    public static SharedPreferences mainPrefs;
    // Holds the fallback option server: ipNetType, optionIP, optionPort
    public static SharedPreferences optionServerPrefs;
    public static SharedPreferences userPrefs;
    @Deprecated
    public static SharedPreferences legacyPrefs;
    public static SharedPreferences accountPrefs;
    public static SharedPreferences marketPrefs;
    public static SharedPreferences tradePrefs;
    public static SharedPreferences quotePrefs;
    public static SharedPreferences contractPrefs;
    public static SharedPreferences layoutPrefs;
    public static SharedPreferences alarmPrefs;
    public static SharedPreferences displayPrefs;
    public static SharedPreferences orderPrefs;
    public static SharedPreferences chartPrefs;
    public static SharedPreferences messagePrefs;
    // Saved server ip lists of futures companies, keyed by orgID
    public static SharedPreferences orgIpListPrefs;
    public static SharedPreferences cachePrefs;
    public static SharedPreferences configPrefs;
    public static Map<String, Map<String, String>> IP_MAP_CACHE = new HashMap<>();
    public static String KHFF_FLAG = "";
    public static int connectMode = 1;
    /**
     * Reset to false at the start of every next() call. Set to true only when the connectType 18
     * fallback finds no entry for the requested net type.
     */
    public static boolean noStockServerIp = false;
    /**
     * Set to true only in the company-list fallback, before notifyNoServerIp runs. Nothing in this
     * class resets it.
     */
    public static boolean ipListExhausted = false;

    /**
     * Picks the next server address for the given connection type and stores it in the
     * matching connection constants. Returns null when nothing could be chosen.
     */
    public static BackServerIpBean next(Context context, String from, int connectType, int net, String backUp, int connectStatus, boolean networkChange) {
        // Cleared on every call so a stale "no stock server" result from an earlier call never
        // carries over.
        noStockServerIp = false;
        // A net type of zero or less falls back to 2, so net is always positive in the matching
        // below.
        if (net <= 0) {
            net = 2;
        }
        String isShowOrgServerList;
        // A server list flag of "1" on the company config for the current sessionId selects the
        // company's own list. A missing config or any other flag uses the per-connectType lists
        // instead.
        if (AppConstants.companyConfigs.containsKey(TraderManager.sessionId)) {
            isShowOrgServerList = AppConstants.companyConfigs.get(TraderManager.sessionId).getServerListFlag();
        } else {
            isShowOrgServerList = null;
        }
        // Before the lists are ready nothing is chosen and the method returns null.
        if (AppConstants.ipListReady) {
            BackServerIpBean bean;
            if (isShowOrgServerList != null && isShowOrgServerList.equals("1")) {
                // The futures company has its own configured server list
                String orgID = AppConstants.companyConfigs.get(TraderManager.sessionId).getOrgId();
                StringBuilder builder = AppUtils.newBuilder("\u53d6\u671f\u8d27\u516c\u53f8\u914d\u7f6e\u7684\u4ea4\u6613\u670d\u52a1\u5668\u5217\u8868\uff0c\u671f\u8d27\u516c\u53f8\uff1a");
                AppUtils.appendAll(builder, TraderManager.sessionId,
                        ",\u662f\u5426\u6709\u914d\u7f6e\u670d\u52a1\u5668\u5217\u8868\u6807\u8bc6\uff1a", isShowOrgServerList,
                        ",orgID:");
                AppUtils.appendAndLog(builder, orgID, "Trade", "TradeLogin");
                if (orgID != null && !orgID.equals("")) {
                    ArrayList<BackServerIpBean> candidates = new ArrayList<>();
                    ArrayList<BackServerIpBean> orgIpList;
                    if (AppConstants.serverIpLists.containsKey(orgID)) {
                        orgIpList = AppConstants.serverIpLists.get(orgID);
                    } else {
                        // This is the first use of this orgID and nothing is saved for it. The
                        // list is requested and null is returned, so a later call finds it cached
                        // or saved. Long.parseLong requires orgID to be a plain decimal number.
                        if (!TradeUtils.isOrgIpListSaved(orgID)) {
                            TradeUtils.requestOrgIpList(Long.parseLong(orgID), false);
                            return null;
                        }
                        SharedPreferences orgIpListPrefs = ServerIpSelector.orgIpListPrefs;
                        // Saved entries are only read when the store holds at least one key.
                        if (orgIpListPrefs != null && orgIpListPrefs.getAll().keySet().size() > 0) {
                            // The saved value is split on '#', and its third part must be a JSON
                            // object with an "ipLst" array. A missing orgID key gives an empty
                            // string.
                            String[] savedParts = ServerIpSelector.orgIpListPrefs.getString(orgID, "").split("#");
                            orgIpList = new ArrayList<>();
                            try {
                                // Numeric fields such as serverType, netType, port,
                                // byTradeServiceType and byTradeType are stored as strings and
                                // parsed to int. byNetType and the encryption types are read as
                                // JSON ints, and fUseIPv6Rate is narrowed to float. A missing key
                                // leaves the bean's default value.
                                JSONArray jsonArray = new JSONObject(savedParts[2]).getJSONArray("ipLst");
                                for (int i = 0; i < jsonArray.length(); i++) {
                                    BackServerIpBean ipBean = new BackServerIpBean();
                                    JSONObject jsonObject = jsonArray.getJSONObject(i);
                                    if (jsonObject.has("serverType")) {
                                        ipBean.setServerType(Integer.parseInt(jsonObject.getString("serverType")));
                                    }
                                    if (jsonObject.has("netType")) {
                                        ipBean.setNetType(Integer.parseInt(jsonObject.getString("netType")));
                                    }
                                    if (jsonObject.has("serviceIp")) {
                                        ipBean.setServiceIp(jsonObject.getString("serviceIp"));
                                    }
                                    if (jsonObject.has("port")) {
                                        ipBean.setPort(Integer.parseInt(jsonObject.getString("port")));
                                    }
                                    if (jsonObject.has("byTradeServiceType")) {
                                        ipBean.setByTradeServiceType(Integer.parseInt(jsonObject.getString("byTradeServiceType")));
                                    }
                                    if (jsonObject.has("byTradeType")) {
                                        ipBean.setByTradeType(Integer.parseInt(jsonObject.getString("byTradeType")));
                                    }
                                    if (jsonObject.has("szFuturesType")) {
                                        ipBean.setFuturesType(jsonObject.getString("szFuturesType"));
                                    }
                                    if (jsonObject.has("byNetType")) {
                                        ipBean.setByNetType(jsonObject.getInt("byNetType"));
                                    }
                                    if (jsonObject.has("serverIPv6")) {
                                        ipBean.setServerIpv6(jsonObject.getString("serverIPv6"));
                                    }
                                    if (jsonObject.has("fUseIPv6Rate")) {
                                        ipBean.setIpv6Rate((float) jsonObject.getDouble("fUseIPv6Rate"));
                                    }
                                    if (jsonObject.has("backUp")) {
                                        ipBean.setBackUp(jsonObject.getString("backUp"));
                                    }
                                    if (jsonObject.has("encryptionTypeV4")) {
                                        ipBean.setEncryptionTypeV4(jsonObject.getInt("encryptionTypeV4"));
                                    }
                                    if (jsonObject.has("encryptionTypeV6")) {
                                        ipBean.setEncryptionTypeV6(jsonObject.getInt("encryptionTypeV6"));
                                    }
                                    orgIpList.add(ipBean);
                                }
                                // The parsed list is cached under orgID, so later calls take the
                                // containsKey branch and skip parsing.
                                AppConstants.serverIpLists.put(orgID, orgIpList);
                            } catch (JSONException e) {
                                e.printStackTrace();
                                // On malformed JSON the partly built list is dropped, and this
                                // call behaves as if no list exists.
                                orgIpList = null;
                            }
                        } else {
                            orgIpList = null;
                        }
                        AppUtils.concatAndLog("\u521d\u59cb\u5316\u4fdd\u5b58\u7684\u671f\u8d27\u516c\u53f8ip\u5217\u8868\u5f02\u5e38,\u672c\u5730\u6709\u8be5\u671f\u8d27\u516c\u53f8ip\u7684\u4fdd\u5b58\u6587\u4ef6\u4f46\u662f\u5e76\u6ca1\u6709\u6210\u529f\u521d\u59cb\u5316,orgID:",
                                orgID, "Exception", "TradeLogin");
                    }
                    // Mode 2 with IPv6 support is delegated to selectOrgServerIp. Mode 1, or any
                    // mode without IPv6 support, uses the rotation below. Any other mode with IPv6
                    // support leaves bean null.
                    int orgIpMode = TradeUtils.getOrgIpMode(orgID);
                    if (orgIpList != null) {
                        expireAddressFlags(orgIpList, connectType);
                        if (orgIpMode == 2 && AppConstants.supportsIpv6) {
                            bean = selectOrgServerIp(backUp, connectStatus, net, orgIpList, from, networkChange, connectType, context);
                        } else if (orgIpMode == 1 || !AppConstants.supportsIpv6) {
                            // First pass: only entries on the requested net type, with byNetType 1
                            // or 2, not yet flagged as tried. isEnabled serves as the "already
                            // tried" marker in this pass.
                            for (int i = 0; i < orgIpList.size(); i++) {
                                if (orgIpList.get(i).getNetType() == net
                                        && !orgIpList.get(i).isEnabled()
                                        && (orgIpList.get(i).getByNetType() == 1
                                        || orgIpList.get(i).getByNetType() == 2)) {
                                    // The entry matching the address just used (backUp, with
                                    // connectStatus compared to the port) is flagged so it is
                                    // skipped this time. Calls whose from equals "TadingLogin"
                                    // never flag anything.
                                    if (backUp != null && orgIpList.get(i).getServiceIp().equals(backUp)
                                            && orgIpList.get(i).getPort() == connectStatus && !from.equals("TadingLogin")) {
                                        orgIpList.get(i).setEnabled(true);
                                    }
                                    if (AppUtils.splitBackServerIps(orgIpList.get(i), "\\|").contains(TraderManager.sessionId)
                                            && !orgIpList.get(i).isEnabled()) {
                                        candidates.add(orgIpList.get(i));
                                    }
                                }
                            }
                            // Second pass, only when the first found nothing: the same rules on
                            // the other net types. Entries are matched by futuresType against
                            // sessionId, not by the back-server split.
                            if (candidates.size() <= 0) {
                                for (int i = 0; i < orgIpList.size(); i++) {
                                    if (orgIpList.get(i).getByNetType() == 1
                                            || orgIpList.get(i).getByNetType() == 2) {
                                        if (backUp != null && orgIpList.get(i).getServiceIp().equals(backUp)
                                                && orgIpList.get(i).getPort() == connectStatus
                                                && !from.equals("TadingLogin")
                                                && orgIpList.get(i).getNetType() != net) {
                                            orgIpList.get(i).setEnabled(true);
                                        }
                                        String[] futuresTypes = orgIpList.get(i).getFuturesType().split("\\|");
                                        if (orgIpList.get(i).getNetType() != net
                                                && !orgIpList.get(i).isEnabled()
                                                && Arrays.asList(futuresTypes).contains(TraderManager.sessionId)) {
                                            candidates.add(orgIpList.get(i));
                                        }
                                    }
                                }
                            }
                            // With no previous address (backUp null) this is a fresh connect and
                            // the first candidate is taken as is.
                            if (backUp == null) {
                                if (candidates.size() > 0) {
                                    bean = (BackServerIpBean) AppUtils.getItem(candidates, 0);
                                } else {
                                    bean = null;
                                }
                            } else if (networkChange) {
                                // After a network change, trade connections (type 18) with a real
                                // sessionId (not empty, not "-9") are narrowed. When isValueEqual
                                // holds, only entries whose back-server list contains sessionId
                                // are kept. Otherwise only entries with an empty futuresType are
                                // kept.
                                if (connectType == 18) {
                                    if (!TextUtils.isEmpty(TraderManager.sessionId) && !TraderManager.sessionId.equals("-9")) {
                                        if (AppUtils.isValueEqual(TraderManager.serverAddress, TraderManager.sessionId, "1")) {
                                            // Removal runs from the end so that removing index i
                                            // does not shift entries still to be checked.
                                            for (int i = candidates.size() - 1; i >= 0; i--) {
                                                if (!AppUtils.splitBackServerIps(candidates.get(i), "\\|").contains(TraderManager.sessionId)) {
                                                    candidates.remove(i);
                                                }
                                            }
                                        } else {
                                            for (int i = candidates.size() - 1; i >= 0; i--) {
                                                if (!TextUtils.isEmpty(candidates.get(i).getFuturesType())) {
                                                    candidates.remove(i);
                                                }
                                            }
                                        }
                                    }
                                } else if (!TextUtils.isEmpty(TraderManager.sessionId) && !TraderManager.sessionId.equals("-9")
                                        && !AppUtils.isValueEqual(TraderManager.serverAddress, TraderManager.sessionId, "1")) {
                                    // Other connection types prefer entries whose futuresType
                                    // lists sessionId, and fall back to unmarked ones.
                                    // "".split("\\|") yields [""], so an empty futuresType shows
                                    // up as futuresTypes[0] equal to "".
                                    ArrayList<BackServerIpBean> matchedList = new ArrayList<>();
                                    ArrayList<BackServerIpBean> unmarkedList = new ArrayList<>();
                                    // The loop runs backwards, so both lists come out in reverse
                                    // order. With candidates [A, B] that both match, matchedList
                                    // is [B, A] and B is chosen below.
                                    for (int i = candidates.size() - 1; i >= 0; i--) {
                                        String[] futuresTypes = candidates.get(i).getFuturesType().split("\\|");
                                        if (Arrays.asList(futuresTypes).contains(TraderManager.sessionId)) {
                                            matchedList.add(candidates.get(i));
                                        }
                                        if (futuresTypes[0].equals("")) {
                                            unmarkedList.add(candidates.get(i));
                                        }
                                    }
                                    if (matchedList.size() > 0) {
                                        candidates = matchedList;
                                    } else {
                                        candidates = unmarkedList;
                                    }
                                }
                                if (candidates.size() > 0) {
                                    int networkStatus = DeviceInfo2.getNetworkStatus(context);
                                    // A candidate is used only when the network status is -1 or 1.
                                    // Any other status gives null.
                                    if (networkStatus == -1 || networkStatus != 0 && networkStatus == 1) {
                                        bean = (BackServerIpBean) AppUtils.getItem(candidates, 0);
                                    } else {
                                        bean = null;
                                    }
                                } else {
                                    bean = null;
                                }
                            } else {
                                // Reconnect without a network change: the first-pass result is
                                // discarded and rebuilt. This rotation uses isUseIpv6 as the
                                // "already tried" marker instead of isEnabled, and backUp is known
                                // to be non-null here.
                                candidates.clear();
                                for (int i = 0; i < orgIpList.size(); i++) {
                                    if ((orgIpList.get(i).getByNetType() == 1
                                            || orgIpList.get(i).getByNetType() == 2)
                                            && orgIpList.get(i).getNetType() == net
                                            && !orgIpList.get(i).isUseIpv6()) {
                                        if (orgIpList.get(i).getServiceIp().equals(backUp)
                                                && orgIpList.get(i).getPort() == connectStatus
                                                && !from.equals("TadingLogin")) {
                                            orgIpList.get(i).setUseIpv6(true);
                                        }
                                        if (AppUtils.splitBackServerIps(orgIpList.get(i), "\\|").contains(TraderManager.sessionId)
                                                && !orgIpList.get(i).isUseIpv6()) {
                                            candidates.add(orgIpList.get(i));
                                        }
                                    }
                                }
                                // The fallback to other net types flags the just-used address on
                                // any net type. Unlike the first pass, it checks byNetType after
                                // that flagging.
                                if (candidates.size() <= 0) {
                                    for (int i = 0; i < orgIpList.size(); i++) {
                                        if (orgIpList.get(i).getServiceIp().equals(backUp)
                                                && orgIpList.get(i).getPort() == connectStatus
                                                && !from.equals("TadingLogin")) {
                                            orgIpList.get(i).setUseIpv6(true);
                                        }
                                        String[] futuresTypes = orgIpList.get(i).getFuturesType().split("\\|");
                                        if (orgIpList.get(i).getNetType() != net
                                                && !orgIpList.get(i).isUseIpv6()
                                                && Arrays.asList(futuresTypes).contains(TraderManager.sessionId)
                                                && (orgIpList.get(i).getByNetType() == 1
                                                || orgIpList.get(i).getByNetType() == 2)) {
                                            candidates.add(orgIpList.get(i));
                                        }
                                    }
                                }
                                // The same trade and company narrowing as in the network-change
                                // branch, applied to the rotated candidates.
                                if (connectType == 18) {
                                    if (!TextUtils.isEmpty(TraderManager.sessionId) && !TraderManager.sessionId.equals("-9")) {
                                        if (AppUtils.isValueEqual(TraderManager.serverAddress, TraderManager.sessionId, "1")) {
                                            for (int i = candidates.size() - 1; i >= 0; i--) {
                                                if (!AppUtils.splitBackServerIps(candidates.get(i), "\\|").contains(TraderManager.sessionId)) {
                                                    candidates.remove(i);
                                                }
                                            }
                                        } else {
                                            for (int i = candidates.size() - 1; i >= 0; i--) {
                                                if (!TextUtils.isEmpty(candidates.get(i).getFuturesType())) {
                                                    candidates.remove(i);
                                                }
                                            }
                                        }
                                    }
                                } else if (!TextUtils.isEmpty(TraderManager.sessionId) && !TraderManager.sessionId.equals("-9")
                                        && !AppUtils.isValueEqual(TraderManager.serverAddress, TraderManager.sessionId, "1")) {
                                    ArrayList<BackServerIpBean> matchedList = new ArrayList<>();
                                    ArrayList<BackServerIpBean> unmarkedList = new ArrayList<>();
                                    for (int i = candidates.size() - 1; i >= 0; i--) {
                                        String[] futuresTypes = candidates.get(i).getFuturesType().split("\\|");
                                        if (Arrays.asList(futuresTypes).contains(TraderManager.sessionId)) {
                                            matchedList.add(candidates.get(i));
                                        }
                                        if (futuresTypes[0].equals("")) {
                                            unmarkedList.add(candidates.get(i));
                                        }
                                    }
                                    if (matchedList.size() > 0) {
                                        candidates = matchedList;
                                    } else {
                                        candidates = unmarkedList;
                                    }
                                }
                                if (candidates.size() > 0) {
                                    bean = (BackServerIpBean) AppUtils.getItem(candidates, 0);
                                } else {
                                    bean = null;
                                }
                            }
                        } else {
                            bean = null;
                        }
                        // A chosen entry decides between its IPv4 and IPv6 address. IPv6 is
                        // considered only with device IPv6 support, company mode 2 and a non-empty
                        // serverIpv6.
                        if (bean != null) {
                            String ip;
                            boolean isIpv6;
                            if (AppConstants.supportsIpv6 && orgIpMode == 2) {
                                if (bean.getServerIpv6() != null && !bean.getServerIpv6().equals("")) {
                                    // For byNetType 1 entries that have no tried flag yet, backup
                                    // or proxy entries stay on IPv4. Other such entries go to IPv6
                                    // only when shouldSample passes for their ipv6Rate. Once
                                    // either tried flag is set, or byNetType is not 1, IPv6 is
                                    // used.
                                    if (bean.getByNetType() == 1) {
                                        if (!bean.isEnabled() && !bean.isUseIpv6()) {
                                            if (bean.isBackupFlag() || bean.isProxyFlag()) {
                                                ip = bean.getServiceIp();
                                                isIpv6 = false;
                                            } else if (!TradeUtils.shouldSample(bean.getIpv6Rate(), "next_conn_ip")) {
                                                ip = bean.getServiceIp();
                                                isIpv6 = false;
                                            } else {
                                                ip = bean.getServerIpv6();
                                                isIpv6 = true;
                                            }
                                        } else {
                                            ip = bean.getServerIpv6();
                                            isIpv6 = true;
                                        }
                                    } else {
                                        ip = bean.getServerIpv6();
                                        isIpv6 = true;
                                    }
                                } else {
                                    ip = bean.getServiceIp();
                                    isIpv6 = false;
                                }
                            } else {
                                ip = bean.getServiceIp();
                                isIpv6 = false;
                            }
                            AppLogger.enqueueLog("App", "Other",
                                    "orgID,Next IP --- Server:" + connectType + "  from:" + from + ",useIp:" + ip
                                    + ",\u624b\u673a\u662f\u5426\u652f\u6301ipv6\uff1a"
                                    + AppConstants.supportsIpv6 + ",{" + bean.toString() + "}");
                            // Type 1 fills the option-server fields, type 2 the bank-transfer
                            // fields and type 18 the trade-server fields. Other types only log and
                            // return the bean.
                            if (connectType == 1) {
                                AppConstants.optionNetType = bean.getNetType();
                                AppConstants.optionIp = ip;
                                AppConstants.optionPort = bean.getPort();
                            }
                            if (connectType == 2) {
                                BankTransferConstants.TransferParams.transferAccount = ip;
                                BankTransferConstants.TransferParams.transferMode = bean.getPort();
                                // The encryption type must match the address family that was
                                // chosen.
                                if (isIpv6) {
                                    BankTransferConstants.TransferParams.transferState = bean.getEncryptionTypeV6();
                                } else {
                                    BankTransferConstants.TransferParams.transferState = bean.getEncryptionTypeV4();
                                }
                            }
                            if (connectType == 18) {
                                TradeServerConstants.version = bean.getNetType();
                                TradeServerConstants.serverIp = ip;
                                TradeServerConstants.serverPort = bean.getPort();
                            }
                            return bean;
                        }
                        // Reached when no entry could be chosen. Each connection type is then
                        // given a fallback address where possible, before the no-server handling
                        // runs.
                        SharedPreferences optionServerPrefs = ServerIpSelector.optionServerPrefs;
                        if (optionServerPrefs != null) {
                            if (connectType == 1) {
                                // Stored option-server values win. When a key is absent, netType
                                // falls back to 2 and ip and port keep their current values.
                                AppConstants.optionNetType = optionServerPrefs.getInt("ipNetType", 2);
                                AppConstants.optionIp = optionServerPrefs.getString("optionIP", AppConstants.optionIp);
                                AppConstants.optionPort = optionServerPrefs.getInt("optionPort", AppConstants.optionPort);
                            }
                            // The bank-transfer fallback ignores the tried flags and net type. It
                            // takes the first entry naming sessionId in futuresType, otherwise the
                            // first unmarked entry.
                            if (connectType == 2) {
                                candidates.clear();
                                candidates = new ArrayList<>();
                                ArrayList<BackServerIpBean> unmarkedList = new ArrayList<>();
                                for (int i = 0; i < orgIpList.size(); i++) {
                                    String[] futuresTypes = orgIpList.get(i).getFuturesType().split("\\|");
                                    if (Arrays.asList(futuresTypes).contains(TraderManager.sessionId)) {
                                        candidates.add(orgIpList.get(i));
                                    }
                                    if (futuresTypes[0].equals("")) {
                                        unmarkedList.add(orgIpList.get(i));
                                    }
                                }
                                if (candidates.size() <= 0) {
                                    candidates = unmarkedList;
                                }
                                if (candidates.size() > 0) {
                                    bean = (BackServerIpBean) AppUtils.getItem(candidates, 0);
                                    String ip;
                                    boolean isIpv6;
                                    if (AppConstants.supportsIpv6 && orgIpMode == 2) {
                                        if (bean.getByNetType() == 1) {
                                            // The "no_conn_ip" sample key keeps this draw apart
                                            // from the "next_conn_ip" one used for a normal pick.
                                            if (!TradeUtils.shouldSample(bean.getIpv6Rate(), "no_conn_ip")) {
                                                ip = bean.getServiceIp();
                                                isIpv6 = false;
                                            } else {
                                                ip = bean.getServerIpv6();
                                                isIpv6 = true;
                                            }
                                        } else {
                                            ip = bean.getServerIpv6();
                                            isIpv6 = true;
                                        }
                                    } else {
                                        ip = bean.getServiceIp();
                                        isIpv6 = false;
                                    }
                                    BankTransferConstants.TransferParams.transferAccount = ip;
                                    BankTransferConstants.TransferParams.transferMode = bean.getPort();
                                    if (isIpv6) {
                                        BankTransferConstants.TransferParams.transferState = bean.getEncryptionTypeV6();
                                    } else {
                                        BankTransferConstants.TransferParams.transferState = bean.getEncryptionTypeV4();
                                    }
                                }
                            }
                            if (connectType == 18) {
                                // The trade fallback records the requested net type as the
                                // version, not the chosen entry's own net type.
                                TradeServerConstants.version = net;
                                candidates.clear();
                                for (int i = 0; i < orgIpList.size(); i++) {
                                    BackServerIpBean ipBean = orgIpList.get(i);
                                    if (ipBean.getNetType() == net) {
                                        candidates.add(ipBean);
                                    }
                                }
                                if (!TextUtils.isEmpty(TraderManager.sessionId) && !TraderManager.sessionId.equals("-9")) {
                                    if (AppUtils.isValueEqual(TraderManager.serverAddress, TraderManager.sessionId, "1")
                                            && AppConstants.tradeServiceType == 2) {
                                        for (int i = candidates.size() - 1; i >= 0; i--) {
                                            if (!AppUtils.splitBackServerIps(candidates.get(i), "\\|").contains(TraderManager.sessionId)) {
                                                candidates.remove(i);
                                            }
                                        }
                                    } else {
                                        for (int i = candidates.size() - 1; i >= 0; i--) {
                                            if (!TextUtils.isEmpty(candidates.get(i).getFuturesType())) {
                                                candidates.remove(i);
                                            }
                                        }
                                    }
                                }
                                if (candidates.size() > 0) {
                                    BackServerIpBean ipBean = (BackServerIpBean) AppUtils.getItem(candidates, 0);
                                    // IPv6 requires device support and company mode 2. For
                                    // byNetType 1 it also needs shouldSample to pass. Any other
                                    // byNetType always takes IPv6. Without support or mode 2,
                                    // serviceIp is used.
                                    TradeServerConstants.serverIp = AppConstants.supportsIpv6
                                            && orgIpMode == 2
                                            ? ipBean.getByNetType() == 1
                                            ? TradeUtils.shouldSample(ipBean.getIpv6Rate(), "stock_no_conn_ip") ? ipBean.getServerIpv6() : ipBean.getServiceIp() : ipBean.getServerIpv6()
                                            : ipBean.getServiceIp();
                                    TradeServerConstants.serverPort = ipBean.getPort();
                                } else {
                                    // No trade entry exists for this net type, so the caller can
                                    // tell that no stock server address was set.
                                    noStockServerIp = true;
                                }
                            }
                        }
                        AppLogger.enqueueLog("App", "Other",
                                "Next IP --- Server:" + connectType + "  from:" + from + "{Has no ip or netbroken}");
                        // Order: the no-server handling runs first, then the exhausted flag is
                        // set, then listeners are notified. The returned bean may be the
                        // bank-transfer fallback entry for connectType 2, even though "no ip" was
                        // logged.
                        handleNoServerIp(connectType, networkChange);
                        ipListExhausted = true;
                        notifyNoServerIp(connectType);
                        return bean;
                    }
                    // A company list flagged but not loadable (request failed or JSON error)
                    // returns null without touching any connection fields.
                    return null;
                }
                AppLogger.enqueueLog("Exception", "TradeLogin",
                        AppUtils.appendToString(AppUtils.newBuilder("\u53d6\u671f\u8d27\u516c\u53f8orgID\u9519\u8bef\uff0ccid\uff1a"),
                        TraderManager.sessionId, "\uff0corgID\uff1a", orgID));
                // A missing or empty orgID is logged and nothing is chosen.
                return null;
            }
            // No company specific list: fall back to the server lists from ips.xml
            AppLogger.enqueueLog("Trade", "TradeLogin",
                    AppUtils.appendToString(AppUtils.newBuilder("\u8be5\u671f\u8d27\u516c\u53f8\u65e0\u914d\u7f6e\u7684\u4ea4\u6613\u670d\u52a1\u5668\u5217\u8868\uff0c\u4f7f\u7528ips.xml\u4e2d\u7684\u671f\u8d27\u516c\u53f8\uff1a"),
                    TraderManager.sessionId, ",\u662f\u5426\u6709\u914d\u7f6e\u670d\u52a1\u5668\u5217\u8868\u6807\u8bc6\uff1a", isShowOrgServerList));
            // These lists are keyed by the connection type as a string, for example "18".
            ArrayList<BackServerIpBean> ipList = AppConstants.serverIpLists.get("" + connectType);
            ArrayList<BackServerIpBean> candidates = new ArrayList<>();
            expireAddressFlags(ipList, connectType);
            // When any entry names sessionId in futuresType, only such entries are eligible below.
            // Otherwise only entries with an empty futuresType are.
            Boolean hasCompanyIp = false;
            for (int i = 0; i < ipList.size(); i++) {
                String[] futuresTypes = ipList.get(i).getFuturesType().split("\\|");
                if (!ipList.get(i).getFuturesType().equals("") && Arrays.asList(futuresTypes).contains(TraderManager.sessionId)) {
                    hasCompanyIp = true;
                    break;
                }
            }
            // ipMode "3" and "2" are both handed to selectServerIp with the mode. Any other mode
            // uses the rotation below, which also requires byTradeServiceType to equal the current
            // tradeServiceType.
            if (AppConstants.ipMode.equals("3")) {
                bean = selectServerIp(AppConstants.ipMode, backUp, connectStatus, ipList, hasCompanyIp, networkChange, context, from, connectType, net);
            } else if (AppConstants.ipMode.equals("2")) {
                bean = selectServerIp(AppConstants.ipMode, backUp, connectStatus, ipList, hasCompanyIp, networkChange, context, from, connectType, net);
            } else {
                for (int i = 0; i < ipList.size(); i++) {
                    if (ipList.get(i).getNetType() == net && !ipList.get(i).isEnabled()) {
                        if (backUp != null && ipList.get(i).getServiceIp().equals(backUp)
                                && ipList.get(i).getPort() == connectStatus && !from.equals("TadingLogin")) {
                            ipList.get(i).setEnabled(true);
                        }
                        String[] futuresTypes = ipList.get(i).getFuturesType().split("\\|");
                        if (!ipList.get(i).isEnabled()
                                && ipList.get(i).getByTradeServiceType() == AppConstants.tradeServiceType
                                && (hasCompanyIp && Arrays.asList(futuresTypes).contains(TraderManager.sessionId) || !hasCompanyIp && futuresTypes[0].equals(""))) {
                            candidates.add(ipList.get(i));
                        }
                    }
                }
                if (candidates.size() <= 0) {
                    for (int i = 0; i < ipList.size(); i++) {
                        String[] futuresTypes = ipList.get(i).getFuturesType().split("\\|");
                        if (ipList.get(i).getNetType() != net && !ipList.get(i).isEnabled()
                                && ipList.get(i).getByTradeServiceType() == AppConstants.tradeServiceType
                                && (hasCompanyIp && Arrays.asList(futuresTypes).contains(TraderManager.sessionId) || !hasCompanyIp && futuresTypes[0].equals(""))) {
                            candidates.add(ipList.get(i));
                        }
                    }
                }
                if (backUp == null) {
                    if (candidates.size() > 0) {
                        bean = (BackServerIpBean) AppUtils.getItem(candidates, 0);
                    } else {
                        bean = null;
                    }
                } else {
                    // retryList is the same list object as candidates, so removing from or
                    // clearing retryList also changes candidates.
                    ArrayList<BackServerIpBean> retryList = candidates;
                    if (networkChange) {
                        if (connectType == 18) {
                            if (!TextUtils.isEmpty(TraderManager.sessionId) && !TraderManager.sessionId.equals("-9")) {
                                if (AppUtils.isValueEqual(TraderManager.serverAddress, TraderManager.sessionId, "1")
                                        && AppConstants.tradeServiceType == 2) {
                                    for (int i = retryList.size() - 1; i >= 0; i--) {
                                        if (!AppUtils.splitBackServerIps(retryList.get(i), "\\|").contains(TraderManager.sessionId)) {
                                            retryList.remove(i);
                                        }
                                    }
                                } else {
                                    for (int i = retryList.size() - 1; i >= 0; i--) {
                                        if (!TextUtils.isEmpty(retryList.get(i).getFuturesType())) {
                                            retryList.remove(i);
                                        }
                                    }
                                }
                            }
                            candidates = retryList;
                        } else if (!TextUtils.isEmpty(TraderManager.sessionId) && !TraderManager.sessionId.equals("-9")
                                && !AppUtils.isValueEqual(TraderManager.serverAddress, TraderManager.sessionId, "1")) {
                            candidates = new ArrayList<>();
                            ArrayList<BackServerIpBean> unmarkedList = new ArrayList<>();
                            for (int i = retryList.size() - 1; i >= 0; i--) {
                                String[] futuresTypes = retryList.get(i).getFuturesType().split("\\|");
                                if (Arrays.asList(futuresTypes).contains(TraderManager.sessionId)) {
                                    candidates.add(retryList.get(i));
                                }
                                if (futuresTypes[0].equals("")) {
                                    unmarkedList.add(retryList.get(i));
                                }
                            }
                            if (candidates.size() <= 0) {
                                candidates = unmarkedList;
                            }
                        } else {
                            candidates = retryList;
                        }
                        if (candidates.size() > 0) {
                            int networkStatus = DeviceInfo2.getNetworkStatus(context);
                            // The same rule as the company branch: a candidate is used only when
                            // the status is -1 or 1.
                            if (networkStatus != -1 && (networkStatus == 0 || networkStatus != 1)) {
                                bean = null;
                            } else {
                                bean = (BackServerIpBean) AppUtils.getItem(candidates, 0);
                            }
                        } else {
                            bean = null;
                        }
                    } else {
                        // This also empties candidates through the shared reference. The rotation
                        // then rebuilds with isUseIpv6 as the tried marker.
                        retryList.clear();
                        for (int i = 0; i < ipList.size(); i++) {
                            if (ipList.get(i).getNetType() == net && !ipList.get(i).isUseIpv6()) {
                                if (ipList.get(i).getServiceIp().equals(backUp)
                                        && ipList.get(i).getPort() == connectStatus && !from.equals("TadingLogin")) {
                                    ipList.get(i).setUseIpv6(true);
                                }
                                String[] futuresTypes = ipList.get(i).getFuturesType().split("\\|");
                                if (!ipList.get(i).isUseIpv6() && (ipList.get(i).getByTradeServiceType()
                                        == AppConstants.tradeServiceType
                                        && (hasCompanyIp && Arrays.asList(futuresTypes).contains(TraderManager.sessionId) || !hasCompanyIp && futuresTypes[0].equals("")))) {
                                    retryList.add(ipList.get(i));
                                }
                            }
                        }
                        if (retryList.size() <= 0) {
                            for (int i = 0; i < ipList.size(); i++) {
                                if (ipList.get(i).getServiceIp().equals(backUp)
                                        && ipList.get(i).getPort() == connectStatus && !from.equals("TadingLogin")) {
                                    ipList.get(i).setUseIpv6(true);
                                }
                                String[] futuresTypes = ipList.get(i).getFuturesType().split("\\|");
                                if (ipList.get(i).getNetType() != net && !ipList.get(i).isUseIpv6()
                                        && ipList.get(i).getByTradeServiceType()
                                        == AppConstants.tradeServiceType
                                        && (hasCompanyIp && Arrays.asList(futuresTypes).contains(TraderManager.sessionId) || !hasCompanyIp && futuresTypes[0].equals(""))) {
                                    retryList.add(ipList.get(i));
                                }
                            }
                        }
                        if (connectType == 18) {
                            if (!TextUtils.isEmpty(TraderManager.sessionId) && !TraderManager.sessionId.equals("-9")) {
                                // In these lists the back-server narrowing applies only when
                                // tradeServiceType is 2. The company-list branch has no such
                                // condition.
                                if (AppUtils.isValueEqual(TraderManager.serverAddress, TraderManager.sessionId, "1")
                                        && AppConstants.tradeServiceType == 2) {
                                    for (int i = retryList.size() - 1; i >= 0; i--) {
                                        if (!AppUtils.splitBackServerIps(retryList.get(i), "\\|").contains(TraderManager.sessionId)) {
                                            retryList.remove(i);
                                        }
                                    }
                                } else {
                                    for (int i = retryList.size() - 1; i >= 0; i--) {
                                        if (!TextUtils.isEmpty(retryList.get(i).getFuturesType())) {
                                            retryList.remove(i);
                                        }
                                    }
                                }
                            }
                            candidates = retryList;
                        } else if (!TextUtils.isEmpty(TraderManager.sessionId) && !TraderManager.sessionId.equals("-9")
                                && !AppUtils.isValueEqual(TraderManager.serverAddress, TraderManager.sessionId, "1")) {
                            candidates = new ArrayList<>();
                            ArrayList<BackServerIpBean> unmarkedList = new ArrayList<>();
                            for (int i = retryList.size() - 1; i >= 0; i--) {
                                String[] futuresTypes = retryList.get(i).getFuturesType().split("\\|");
                                if (Arrays.asList(futuresTypes).contains(TraderManager.sessionId)) {
                                    candidates.add(retryList.get(i));
                                }
                                if (futuresTypes[0].equals("")) {
                                    unmarkedList.add(retryList.get(i));
                                }
                            }
                            if (candidates.size() <= 0) {
                                candidates = unmarkedList;
                            }
                        } else {
                            candidates = retryList;
                        }
                        if (candidates.size() > 0) {
                            bean = (BackServerIpBean) AppUtils.getItem(candidates, 0);
                        } else {
                            bean = null;
                        }
                    }
                }
            }
            if (bean != null) {
                String ip;
                boolean isIpv6;
                // Mode "3" picks IPv6 only once an entry carries both tried flags and has a
                // non-empty IPv6 address. A fresh entry always starts on IPv4.
                if (AppConstants.ipMode.equals("3")) {
                    if (!bean.isEnabled() || !bean.isUseIpv6()) {
                        ip = bean.getServiceIp();
                        isIpv6 = false;
                    } else if (bean.getServerIpv6() == null || bean.getServerIpv6().equals("")) {
                        ip = bean.getServiceIp();
                        isIpv6 = false;
                    } else {
                        ip = bean.getServerIpv6();
                        isIpv6 = true;
                    }
                } else if (!AppConstants.ipMode.equals("2")
                        || !AppConstants.supportsIpv6) {
                    ip = bean.getServiceIp();
                    isIpv6 = false;
                } else if (bean.isBackupFlag() && bean.isProxyFlag()) {
                    ip = bean.getServiceIp();
                    isIpv6 = false;
                } else if (bean.getServerIpv6() == null || bean.getServerIpv6().equals("")) {
                    ip = bean.getServiceIp();
                    isIpv6 = false;
                } else {
                    ip = bean.getServerIpv6();
                    isIpv6 = true;
                }
                if (connectType == 2) {
                    BankTransferConstants.TransferParams.transferAccount = ip;
                    BankTransferConstants.TransferParams.transferMode = bean.getPort();
                    if (isIpv6) {
                        BankTransferConstants.TransferParams.transferState = bean.getEncryptionTypeV6();
                    } else {
                        BankTransferConstants.TransferParams.transferState = bean.getEncryptionTypeV4();
                    }
                }
                if (connectType == 18) {
                    TradeServerConstants.version = bean.getNetType();
                    TradeServerConstants.serverIp = ip;
                    TradeServerConstants.serverPort = bean.getPort();
                }
                AppLogger.enqueueLog("App", "Other",
                        "Next IP --- Server:" + connectType + "  from:" + from + " ,useIp:" + ip
                        + ",\u624b\u673a\u662f\u5426\u652f\u6301ipv6\uff1a" + AppConstants.supportsIpv6
                        + ",{" + bean.toString() + "}");
                return bean;
            }
            // Fallback when nothing was chosen from the per-connectType lists. It mirrors the
            // company-list fallback but does not set ipListExhausted.
            SharedPreferences optionServerPrefs = ServerIpSelector.optionServerPrefs;
            if (optionServerPrefs != null) {
                if (connectType == 1) {
                    AppConstants.optionNetType = optionServerPrefs.getInt("ipNetType", 2);
                    AppConstants.optionIp = optionServerPrefs.getString("optionIP", AppConstants.optionIp);
                    AppConstants.optionPort = optionServerPrefs.getInt("optionPort", AppConstants.optionPort);
                }
                if (connectType == 2) {
                    candidates.clear();
                    candidates = new ArrayList<>();
                    ArrayList<BackServerIpBean> unmarkedList = new ArrayList<>();
                    for (int i = 0; i < ipList.size(); i++) {
                        BackServerIpBean ipBean = ipList.get(i);
                        String[] futuresTypes = ipBean.getFuturesType().split("\\|");
                        // The bank-transfer fallback only takes entries with byTradeType 1 on the
                        // requested net type and the current trade service type.
                        if (ipBean.getNetType() == net && ipBean.getByTradeServiceType() == AppConstants.tradeServiceType && ipBean.getByTradeType() == 1) {
                            if (Arrays.asList(futuresTypes).contains(TraderManager.sessionId)) {
                                candidates.add(ipList.get(i));
                            }
                            if (futuresTypes[0].equals("")) {
                                unmarkedList.add(ipList.get(i));
                            }
                        }
                    }
                    if (candidates.size() <= 0) {
                        candidates = unmarkedList;
                    }
                    if (candidates.size() > 0) {
                        BackServerIpBean ipBean = (BackServerIpBean) AppUtils.getItem(candidates, 0);
                        String ip;
                        boolean isIpv6;
                        if (AppConstants.ipMode.equals("3")) {
                            ip = ipBean.getServiceIp();
                            isIpv6 = false;
                        } else if (AppConstants.ipMode.equals("2")
                                && AppConstants.supportsIpv6) {
                            if (ipBean.getServerIpv6() != null && !ipBean.getServerIpv6().equals("")) {
                                ip = ipBean.getServerIpv6();
                                isIpv6 = true;
                            } else {
                                ip = ipBean.getServiceIp();
                                isIpv6 = false;
                            }
                        } else {
                            ip = ipBean.getServiceIp();
                            isIpv6 = false;
                        }
                        BankTransferConstants.TransferParams.transferAccount = ip;
                        BankTransferConstants.TransferParams.transferMode = ipBean.getPort();
                        if (isIpv6) {
                            BankTransferConstants.TransferParams.transferState = ipBean.getEncryptionTypeV6();
                        } else {
                            BankTransferConstants.TransferParams.transferState = ipBean.getEncryptionTypeV4();
                        }
                    }
                }
                if (connectType == 18) {
                    TradeServerConstants.version = net;
                    candidates.clear();
                    for (int i = 0; i < ipList.size(); i++) {
                        BackServerIpBean ipBean = ipList.get(i);
                        // The trade fallback only takes entries with byTradeType 2.
                        if (ipBean.getNetType() == net && ipBean.getByTradeServiceType() == AppConstants.tradeServiceType && ipBean.getByTradeType() == 2) {
                            candidates.add(ipBean);
                        }
                    }
                    if (!TextUtils.isEmpty(TraderManager.sessionId) && !TraderManager.sessionId.equals("-9")) {
                        if (AppUtils.isValueEqual(TraderManager.serverAddress, TraderManager.sessionId, "1")
                                && AppConstants.tradeServiceType == 2) {
                            for (int i = candidates.size() - 1; i >= 0; i--) {
                                if (!AppUtils.splitBackServerIps(candidates.get(i), "\\|").contains(TraderManager.sessionId)) {
                                    candidates.remove(i);
                                }
                            }
                        } else {
                            for (int i = candidates.size() - 1; i >= 0; i--) {
                                if (!TextUtils.isEmpty(candidates.get(i).getFuturesType())) {
                                    candidates.remove(i);
                                }
                            }
                        }
                    }
                    if (candidates.size() > 0) {
                        bean = (BackServerIpBean) AppUtils.getItem(candidates, 0);
                        // Mode "3" always falls back to serviceIp here. Mode "2" with IPv6 support
                        // uses the IPv6 address when it is non-empty.
                        TradeServerConstants.serverIp = AppConstants.ipMode.equals("3")
                                ? bean.getServiceIp()
                                : AppConstants.ipMode.equals("2")
                                && AppConstants.supportsIpv6
                                ? bean.getServerIpv6() != null && !bean.getServerIpv6().equals("") ? bean.getServerIpv6() : bean.getServiceIp() : bean.getServiceIp();
                        TradeServerConstants.serverPort = bean.getPort();
                    } else {
                        noStockServerIp = true;
                    }
                }
            }
            AppLogger.enqueueLog("App", "Other", "Next IP --- Server:" + connectType + "  from:" + from + "{Has no ip or netbroken}");
            handleNoServerIp(connectType, networkChange);
            notifyNoServerIp(connectType);
            // For connectType 18 this can return the fallback trade entry, even though "no ip" was
            // logged.
            return bean;
        }
        return null;
    }
}
