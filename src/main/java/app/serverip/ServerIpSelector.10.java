package app.serverip;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;
import app.draw.util.common.AppUtils;
import app.trade.login.TraderManager;
import com.dorrazo.advanced.common.constants.AppConstants;
import com.dorrazo.advanced.common.utils.DeviceInfo2;
import com.dorrazo.advanced.communication.market.struct.BackServerIpBean;
import java.util.ArrayList;
import java.util.Arrays;

/**
 * 从配置的IP列表中挑选行情服务器IP：
 * 先在当前网络类型的IP中挑选未被标记的，找不到时再放宽条件，最后到其他网络类型的IP中挑选。
 */
public class ServerIpSelector {

    public static SharedPreferences appPrefs;
    public static SharedPreferences addressBackupPrefs;

    /**
     * @param isReCheck 为"2"时优先挑选配置了IPV6地址的IP
     * @param currentIp 当前连接的行情IP，为null时直接返回第一个候选IP
     * @param port      端口号
     * @param ips       配置里获取的IP
     * @param isSelect  为true时挑选期货类型包含TraderManager.sessionId的IP，否则挑选未限定期货类型的IP
     * @param isEnv     是否开启环境判断
     * @param context   上下文对象
     * @param isTest    调用来源，为"TadingLogin"时不标记当前IP
     * @param e1        为18时按期货类型单独过滤候选IP
     * @param e         优先挑选的网络类型
     * @return BackServerIpBean     返回连接行情的对象，没有可用IP时返回null
     */
    public static BackServerIpBean selectServerIp(String isReCheck, String currentIp, int port, ArrayList<BackServerIpBean> ips, Boolean isSelect, boolean isEnv, Context context, String isTest, int e1, int e) {
        // Flags set here on entries of ips remain on those shared objects after the method
        // returns, even when it returns null. That is how an IP marked in one call stays out of
        // later calls. Each fallback tier runs only when the tiers before it left allIps empty, so
        // the first tier with any match decides the candidate set. isReCheck must be non-null.
        // isSelect is unboxed, so it must be non-null too.
        ArrayList<BackServerIpBean> allIps = new ArrayList<>();
        int i;
        BackServerIpBean ip;
        if (isReCheck.equals("2")) {
            for (i = 0; i < ips.size(); i++) {
                if (ips.get(i).getNetType() == e && !ips.get(i).isBackupFlag()) {
                    // In this branch the current connection is recognised by its IPv6 address and
                    // port. Marking happens before the check below, so the IP in use is left out
                    // of this same pass. Nothing is marked when currentIp is null or isTest is
                    // "TadingLogin".
                    if (currentIp != null && ips.get(i).getServerIpv6() != null && ips.get(i).getServerIpv6().equals(currentIp) && ips.get(i).getPort() == port && !isTest.equals("TadingLogin")) {
                        ips.get(i).setBackupFlag(true);
                    }
                    String[] tmpServerIp = ips.get(i).getFuturesType().split("\\|");
                    if (!ips.get(i).isBackupFlag()) {
                        if (ips.get(i).getServerIpv6() != null && !ips.get(i).getServerIpv6().equals("")) {
                            if (ips.get(i).getByTradeServiceType() == AppConstants.tradeServiceType) {
                                // futuresType "A|B" splits to ["A", "B"], and the sessionId must
                                // equal one element exactly. "" splits to [""], so an empty first
                                // element means the entry is unrestricted. A leading pipe such as
                                // "|A" also gives an empty first element, so it counts as
                                // unrestricted while still listing A.
                                if ((isSelect && Arrays.asList(tmpServerIp).contains(TraderManager.sessionId)) || (!isSelect && tmpServerIp[0].equals(""))) {
                                    allIps.add(ips.get(i));
                                }
                            }
                        }
                    }
                }
            }
            if (allIps.size() <= 0) {
                for (i = 0; i < ips.size(); i++) {
                    if (currentIp != null && ips.get(i).getNetType() == e && ips.get(i).getServiceIp().equals(currentIp) && ips.get(i).getPort() == port && !isTest.equals("TadingLogin")) {
                        // A service IP match sets enabled and an IPv6 match sets backupFlag.
                        // Because of the else-if, an entry matching on both only gets enabled.
                        ips.get(i).setEnabled(true);
                    } else if (currentIp != null && ips.get(i).getNetType() == e && ips.get(i).getServerIpv6() != null && ips.get(i).getServerIpv6().equals(currentIp) && ips.get(i).getPort() == port && !isTest.equals("TadingLogin")) {
                        ips.get(i).setBackupFlag(true);
                    }
                    String[] tmpServerIp = ips.get(i).getFuturesType().split("\\|");
                    if (ips.get(i).getNetType() == e) {
                        // An entry is dropped here only when both enabled and backupFlag are set;
                        // either flag alone keeps it. So an IP excluded by backupFlag in the first
                        // tier can come back in this tier. This tier does not require an IPv6
                        // address.
                        if (!ips.get(i).isEnabled() || !ips.get(i).isBackupFlag()) {
                            if (ips.get(i).getByTradeServiceType() == AppConstants.tradeServiceType) {
                                if ((isSelect && Arrays.asList(tmpServerIp).contains(TraderManager.sessionId)) || (!isSelect && tmpServerIp[0].equals(""))) {
                                    allIps.add(ips.get(i));
                                }
                            }
                        }
                    }
                }
                if (allIps.size() <= 0) {
                    for (i = 0; i < ips.size(); i++) {
                        if (currentIp != null && ips.get(i).getNetType() != e && ips.get(i).getServerIpv6() != null && ips.get(i).getServerIpv6().equals(currentIp) && ips.get(i).getPort() == port && !isTest.equals("TadingLogin")) {
                            ips.get(i).setBackupFlag(true);
                        } else if (currentIp != null && ips.get(i).getNetType() != e && ips.get(i).getServiceIp().equals(currentIp) && ips.get(i).getPort() == port && !isTest.equals("TadingLogin")) {
                            ips.get(i).setEnabled(true);
                        }
                        String[] tmpServerIp = ips.get(i).getFuturesType().split("\\|");
                        if (ips.get(i).getNetType() != e) {
                            if (!ips.get(i).isBackupFlag()) {
                                if (ips.get(i).getServerIpv6() != null && !ips.get(i).getServerIpv6().equals("")) {
                                    if (ips.get(i).getByTradeServiceType() == AppConstants.tradeServiceType) {
                                        if ((isSelect && Arrays.asList(tmpServerIp).contains(TraderManager.sessionId)) || (!isSelect && tmpServerIp[0].equals(""))) {
                                            allIps.add(ips.get(i));
                                        }
                                    }
                                }
                            }
                        }
                    }
                    if (allIps.size() <= 0) {
                        for (i = 0; i < ips.size(); i++) {
                            if (currentIp != null && ips.get(i).getNetType() != e && ips.get(i).getServiceIp().equals(currentIp) && ips.get(i).getPort() == port && !isTest.equals("TadingLogin")) {
                                ips.get(i).setEnabled(true);
                            } else if (currentIp != null && ips.get(i).getNetType() != e && ips.get(i).getServerIpv6() != null && ips.get(i).getServerIpv6().equals(currentIp) && ips.get(i).getPort() == port && !isTest.equals("TadingLogin")) {
                                ips.get(i).setBackupFlag(true);
                            }
                            String[] tmpServerIp = ips.get(i).getFuturesType().split("\\|");
                            if (ips.get(i).getNetType() != e) {
                                if (!ips.get(i).isEnabled() || !ips.get(i).isBackupFlag()) {
                                    if (ips.get(i).getByTradeServiceType() == AppConstants.tradeServiceType) {
                                        if ((isSelect && Arrays.asList(tmpServerIp).contains(TraderManager.sessionId)) || (!isSelect && tmpServerIp[0].equals(""))) {
                                            allIps.add(ips.get(i));
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
            // With a null currentIp no entry was marked, because every marking test needs
            // currentIp. The first candidate is returned without the sessionId filters or the
            // network check.
            if (currentIp == null) {
                if (allIps.size() > 0) {
                    //从目标集合of(allIps)获取下标为index的值
                    return (BackServerIpBean) AppUtils.getSafeFromList(allIps, 0);
                }
            } else if (isEnv) {
                // The filters below apply only when the sessionId is non-empty and not "-9";
                // otherwise the candidates pass through unchanged.
                if (e1 == 18) {
                    if (!TextUtils.isEmpty(TraderManager.sessionId) && !TraderManager.sessionId.equals("-9")) {
                        if (AppUtils.verifyHashedValue(TraderManager.serverAddress, TraderManager.sessionId, "1") && AppConstants.tradeServiceType == 2) {
                            // Removal walks backward so the indices still to visit stay valid
                            // after remove(i). Only entries whose split server list contains the
                            // sessionId are kept.
                            for (i = allIps.size() - 1; i >= 0; i--) {
                                ArrayList<String> allServerIps = AppUtils.splitBackServerIps(allIps.get(i), "\\|");
                                if (!allServerIps.contains(TraderManager.sessionId)) {
                                    allIps.remove(i);
                                }
                            }
                        } else {
                            // Only entries whose futuresType is empty are kept; TextUtils.isEmpty
                            // treats null as empty as well.
                            for (i = allIps.size() - 1; i >= 0; i--) {
                                if (!TextUtils.isEmpty(allIps.get(i).getFuturesType())) {
                                    allIps.remove(i);
                                }
                            }
                        }
                    }
                } else {
                    if (!TextUtils.isEmpty(TraderManager.sessionId) && !TraderManager.sessionId.equals("-9")) {
                        if (!AppUtils.verifyHashedValue(TraderManager.serverAddress, TraderManager.sessionId, "1")) {
                            ArrayList<BackServerIpBean> search = new ArrayList<>();
                            ArrayList<BackServerIpBean> search2 = new ArrayList<>();
                            // The loop walks allIps backward, so search and search2 hold
                            // candidates in reverse order and index 0 picks the last match in tier
                            // order. For example, with allIps [A, B, C] where A and C list the
                            // sessionId, search becomes [C, A] and C is returned. When
                            // verifyHashedValue returns true the list is left as it was and the
                            // first candidate is returned.
                            for (i = allIps.size() - 1; i >= 0; i--) {
                                String[] tmpServerIp = allIps.get(i).getFuturesType().split("\\|");
                                if (Arrays.asList(tmpServerIp).contains(TraderManager.sessionId)) {
                                    search.add(allIps.get(i));
                                }
                                if (tmpServerIp[0].equals("")) {
                                    search2.add(allIps.get(i));
                                }
                            }
                            // Candidates that name the sessionId win over unrestricted ones. If
                            // neither kind exists, allIps becomes empty and the method ends with
                            // null. An entry like "|S" has an empty first segment and also lists
                            // S, so it lands in both lists.
                            if (search.size() > 0) {
                                allIps = search;
                            } else {
                                allIps = search2;
                            }
                        }
                    }
                }
                if (allIps.size() > 0) {
                    ip = (BackServerIpBean) AppUtils.getSafeFromList(allIps, 0);
                    int netIsOk = DeviceInfo2.getNetworkStatus(context);
                    // Only status -1 or 1 returns the chosen IP. Any other status falls through to
                    // null, while the flags already set on ips entries stay set.
                    if (netIsOk != -1) {
                        if (netIsOk != 0 && netIsOk == 1) {
                            return ip;
                        }
                    } else {
                        return ip;
                    }
                }
            } else {
                // Without environment checks the candidates gathered above are discarded and
                // rebuilt using proxyFlag and useIpv6. Flags set by the earlier tiers stay on the
                // entries. currentIp is non-null here, so the marking tests below do not check it.
                allIps.clear();
                for (i = 0; i < ips.size(); i++) {
                    // Entries already marked with proxyFlag are skipped. The flag is tested again
                    // after marking so the current IPv6 address is excluded in the same pass.
                    if (ips.get(i).getNetType() == e && !ips.get(i).isProxyFlag()) {
                        if (ips.get(i).getServerIpv6() != null && !ips.get(i).getServerIpv6().equals("")) {
                            if (ips.get(i).getServerIpv6().equals(currentIp) && ips.get(i).getPort() == port && !isTest.equals("TadingLogin")) {
                                ips.get(i).setProxyFlag(true);
                            }
                            String[] tmpServerIp = ips.get(i).getFuturesType().split("\\|");
                            if (!ips.get(i).isProxyFlag()) {
                                if (ips.get(i).getByTradeServiceType() == AppConstants.tradeServiceType) {
                                    if ((isSelect && Arrays.asList(tmpServerIp).contains(TraderManager.sessionId)) || (!isSelect && tmpServerIp[0].equals(""))) {
                                        allIps.add(ips.get(i));
                                    }
                                }
                            }
                        }
                    }
                }
                if (allIps.size() <= 0) {
                    for (i = 0; i < ips.size(); i++) {
                        if (ips.get(i).getNetType() == e && ips.get(i).getServiceIp().equals(currentIp) && ips.get(i).getPort() == port && !isTest.equals("TadingLogin")) {
                            ips.get(i).setUseIpv6(true);
                        } else if (ips.get(i).getNetType() == e && ips.get(i).getServerIpv6() != null && ips.get(i).getServerIpv6().equals(currentIp) && ips.get(i).getPort() == port && !isTest.equals("TadingLogin")) {
                            ips.get(i).setProxyFlag(true);
                        }
                        String[] tmpServerIp = ips.get(i).getFuturesType().split("\\|");
                        if (ips.get(i).getNetType() == e) {
                            // This tier keeps any same-type entry without useIpv6, including
                            // entries with proxyFlag set and entries with no IPv6 address.
                            if (!ips.get(i).isUseIpv6()) {
                                if (ips.get(i).getByTradeServiceType() == AppConstants.tradeServiceType) {
                                    if ((isSelect && Arrays.asList(tmpServerIp).contains(TraderManager.sessionId)) || (!isSelect && tmpServerIp[0].equals(""))) {
                                        allIps.add(ips.get(i));
                                    }
                                }
                            }
                        }
                    }
                }
                if (allIps.size() <= 0) {
                    for (i = 0; i < ips.size(); i++) {
                        // The first tier for other net types requires an IPv6 address and skips
                        // entries with proxyFlag.
                        if (ips.get(i).getServerIpv6() != null && ips.get(i).getNetType() != e && ips.get(i).getServerIpv6().equals(currentIp) && ips.get(i).getPort() == port && !isTest.equals("TadingLogin")) {
                            ips.get(i).setProxyFlag(true);
                        }
                        String[] tmpServerIp = ips.get(i).getFuturesType().split("\\|");
                        if (ips.get(i).getNetType() != e) {
                            if (!ips.get(i).isProxyFlag()) {
                                if (ips.get(i).getServerIpv6() != null && !ips.get(i).getServerIpv6().equals("")) {
                                    if (ips.get(i).getByTradeServiceType() == AppConstants.tradeServiceType) {
                                        if ((isSelect && Arrays.asList(tmpServerIp).contains(TraderManager.sessionId)) || (!isSelect && tmpServerIp[0].equals(""))) {
                                            allIps.add(ips.get(i));
                                        }
                                    }
                                }
                            }
                        }
                    }
                    if (allIps.size() <= 0) {
                        for (i = 0; i < ips.size(); i++) {
                            if (ips.get(i).getNetType() != e && ips.get(i).getServiceIp().equals(currentIp) && ips.get(i).getPort() == port && !isTest.equals("TadingLogin")) {
                                ips.get(i).setUseIpv6(true);
                            } else if (ips.get(i).getNetType() != e && ips.get(i).getServerIpv6() != null && ips.get(i).getServerIpv6().equals(currentIp) && ips.get(i).getPort() == port && !isTest.equals("TadingLogin")) {
                                ips.get(i).setProxyFlag(true);
                            }
                            String[] tmpServerIp = ips.get(i).getFuturesType().split("\\|");
                            if (ips.get(i).getNetType() != e) {
                                if (!ips.get(i).isUseIpv6()) {
                                    if (ips.get(i).getByTradeServiceType() == AppConstants.tradeServiceType) {
                                        if ((isSelect && Arrays.asList(tmpServerIp).contains(TraderManager.sessionId)) || (!isSelect && tmpServerIp[0].equals(""))) {
                                            allIps.add(ips.get(i));
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
                // The sessionId filtering matches the environment path, but no network status
                // check follows and the first remaining candidate is returned directly.
                if (e1 == 18) {
                    if (!TextUtils.isEmpty(TraderManager.sessionId) && !TraderManager.sessionId.equals("-9")) {
                        if (AppUtils.verifyHashedValue(TraderManager.serverAddress, TraderManager.sessionId, "1") && AppConstants.tradeServiceType == 2) {
                            for (i = allIps.size() - 1; i >= 0; i--) {
                                ArrayList<String> allServerIps = AppUtils.splitBackServerIps(allIps.get(i), "\\|");
                                if (!allServerIps.contains(TraderManager.sessionId)) {
                                    allIps.remove(i);
                                }
                            }
                        } else {
                            for (i = allIps.size() - 1; i >= 0; i--) {
                                if (!TextUtils.isEmpty(allIps.get(i).getFuturesType())) {
                                    allIps.remove(i);
                                }
                            }
                        }
                    }
                } else {
                    if (!TextUtils.isEmpty(TraderManager.sessionId) && !TraderManager.sessionId.equals("-9")) {
                        if (!AppUtils.verifyHashedValue(TraderManager.serverAddress, TraderManager.sessionId, "1")) {
                            ArrayList<BackServerIpBean> search = new ArrayList<>();
                            ArrayList<BackServerIpBean> search2 = new ArrayList<>();
                            for (i = allIps.size() - 1; i >= 0; i--) {
                                String[] tmpServerIp = allIps.get(i).getFuturesType().split("\\|");
                                if (Arrays.asList(tmpServerIp).contains(TraderManager.sessionId)) {
                                    search.add(allIps.get(i));
                                }
                                if (tmpServerIp[0].equals("")) {
                                    search2.add(allIps.get(i));
                                }
                            }
                            if (search.size() > 0) {
                                allIps = search;
                            } else {
                                allIps = search2;
                            }
                        }
                    }
                }
                if (allIps.size() > 0) {
                    return (BackServerIpBean) AppUtils.getSafeFromList(allIps, 0);
                }
            }
        } else {
            for (i = 0; i < ips.size(); i++) {
                // Outside mode "2" the current connection is recognised by its IPv4 service IP and
                // marked with enabled. This first tier needs no IPv6 address.
                if (ips.get(i).getNetType() == e && !ips.get(i).isEnabled()) {
                    if (currentIp != null && ips.get(i).getServiceIp().equals(currentIp) && ips.get(i).getPort() == port && !isTest.equals("TadingLogin")) {
                        ips.get(i).setEnabled(true);
                    }
                    String[] tmpServerIp = ips.get(i).getFuturesType().split("\\|");
                    if (!ips.get(i).isEnabled()) {
                        if (ips.get(i).getByTradeServiceType() == AppConstants.tradeServiceType) {
                            if ((isSelect && Arrays.asList(tmpServerIp).contains(TraderManager.sessionId)) || (!isSelect && tmpServerIp[0].equals(""))) {
                                allIps.add(ips.get(i));
                            }
                        }
                    }
                }
            }
            if (allIps.size() <= 0) {
                for (i = 0; i < ips.size(); i++) {
                    if (currentIp != null && ips.get(i).getNetType() == e && ips.get(i).getServiceIp().equals(currentIp) && ips.get(i).getPort() == port && !isTest.equals("TadingLogin")) {
                        ips.get(i).setEnabled(true);
                    } else if (currentIp != null && ips.get(i).getNetType() == e && ips.get(i).getServerIpv6() != null && ips.get(i).getServerIpv6().equals(currentIp) && ips.get(i).getPort() == port && !isTest.equals("TadingLogin")) {
                        ips.get(i).setBackupFlag(true);
                    }
                    String[] tmpServerIp = ips.get(i).getFuturesType().split("\\|");
                    if (ips.get(i).getNetType() == e) {
                        if (!ips.get(i).isEnabled() || !ips.get(i).isBackupFlag()) {
                            // The second tier requires an IPv6 address and drops an entry only
                            // when both enabled and backupFlag are set.
                            if (ips.get(i).getServerIpv6() != null && !ips.get(i).getServerIpv6().equals("")) {
                                if (ips.get(i).getByTradeServiceType() == AppConstants.tradeServiceType) {
                                    if ((isSelect && Arrays.asList(tmpServerIp).contains(TraderManager.sessionId)) || (!isSelect && tmpServerIp[0].equals(""))) {
                                        allIps.add(ips.get(i));
                                    }
                                }
                            }
                        }
                    }
                }
                if (allIps.size() <= 0) {
                    for (i = 0; i < ips.size(); i++) {
                        // For other net types the current IP is marked only through its service IP
                        // here; backupFlag is not touched in this tier.
                        if (currentIp != null && ips.get(i).getNetType() != e && ips.get(i).getServiceIp().equals(currentIp) && ips.get(i).getPort() == port && !isTest.equals("TadingLogin")) {
                            ips.get(i).setEnabled(true);
                        }
                        String[] tmpServerIp = ips.get(i).getFuturesType().split("\\|");
                        if (ips.get(i).getNetType() != e) {
                            if (!ips.get(i).isEnabled()) {
                                if (ips.get(i).getByTradeServiceType() == AppConstants.tradeServiceType) {
                                    if ((isSelect && Arrays.asList(tmpServerIp).contains(TraderManager.sessionId)) || (!isSelect && tmpServerIp[0].equals(""))) {
                                        allIps.add(ips.get(i));
                                    }
                                }
                            }
                        }
                    }
                    if (allIps.size() <= 0) {
                        for (i = 0; i < ips.size(); i++) {
                            if (currentIp != null && ips.get(i).getNetType() != e && ips.get(i).getServiceIp().equals(currentIp) && ips.get(i).getPort() == port && !isTest.equals("TadingLogin")) {
                                ips.get(i).setEnabled(true);
                            } else if (currentIp != null && ips.get(i).getNetType() != e && ips.get(i).getServerIpv6() != null && ips.get(i).getServerIpv6().equals(currentIp) && ips.get(i).getPort() == port && !isTest.equals("TadingLogin")) {
                                ips.get(i).setBackupFlag(true);
                            }
                            String[] tmpServerIp = ips.get(i).getFuturesType().split("\\|");
                            if (ips.get(i).getNetType() != e) {
                                if (!ips.get(i).isEnabled() || !ips.get(i).isBackupFlag()) {
                                    if (ips.get(i).getServerIpv6() != null && !ips.get(i).getServerIpv6().equals("")) {
                                        if (ips.get(i).getByTradeServiceType() == AppConstants.tradeServiceType) {
                                            if ((isSelect && Arrays.asList(tmpServerIp).contains(TraderManager.sessionId)) || (!isSelect && tmpServerIp[0].equals(""))) {
                                                allIps.add(ips.get(i));
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
            if (currentIp == null) {
                if (allIps.size() > 0) {
                    //从目标集合of(allIps)获取下标为index的值
                    return (BackServerIpBean) AppUtils.getSafeFromList(allIps, 0);
                }
            } else if (isEnv) {
                if (e1 == 18) {
                    if (!TextUtils.isEmpty(TraderManager.sessionId) && !TraderManager.sessionId.equals("-9")) {
                        if (AppUtils.verifyHashedValue(TraderManager.serverAddress, TraderManager.sessionId, "1") && AppConstants.tradeServiceType == 2) {
                            for (i = allIps.size() - 1; i >= 0; i--) {
                                ArrayList<String> allServerIps = AppUtils.splitBackServerIps(allIps.get(i), "\\|");
                                if (!allServerIps.contains(TraderManager.sessionId)) {
                                    allIps.remove(i);
                                }
                            }
                        } else {
                            for (i = allIps.size() - 1; i >= 0; i--) {
                                if (!TextUtils.isEmpty(allIps.get(i).getFuturesType())) {
                                    allIps.remove(i);
                                }
                            }
                        }
                    }
                } else {
                    if (!TextUtils.isEmpty(TraderManager.sessionId) && !TraderManager.sessionId.equals("-9")) {
                        if (!AppUtils.verifyHashedValue(TraderManager.serverAddress, TraderManager.sessionId, "1")) {
                            ArrayList<BackServerIpBean> search = new ArrayList<>();
                            ArrayList<BackServerIpBean> search2 = new ArrayList<>();
                            for (i = allIps.size() - 1; i >= 0; i--) {
                                String[] tmpServerIp = allIps.get(i).getFuturesType().split("\\|");
                                if (Arrays.asList(tmpServerIp).contains(TraderManager.sessionId)) {
                                    search.add(allIps.get(i));
                                }
                                if (tmpServerIp[0].equals("")) {
                                    search2.add(allIps.get(i));
                                }
                            }
                            if (search.size() > 0) {
                                allIps = search;
                            } else {
                                allIps = search2;
                            }
                        }
                    }
                }
                if (allIps.size() > 0) {
                    ip = (BackServerIpBean) AppUtils.getSafeFromList(allIps, 0);
                    int netIsOk = DeviceInfo2.getNetworkStatus(context);
                    if (netIsOk != -1) {
                        if (netIsOk != 0 && netIsOk == 1) {
                            return ip;
                        }
                    } else {
                        return ip;
                    }
                }
            } else {
                allIps.clear();
                for (i = 0; i < ips.size(); i++) {
                    // Without environment checks useIpv6 marks the entry whose IPv4 service IP and
                    // port match the current connection, and marked entries are skipped.
                    if (ips.get(i).getNetType() == e && !ips.get(i).isUseIpv6()) {
                        if (ips.get(i).getServiceIp().equals(currentIp) && ips.get(i).getPort() == port && !isTest.equals("TadingLogin")) {
                            ips.get(i).setUseIpv6(true);
                        }
                        String[] tmpServerIp = ips.get(i).getFuturesType().split("\\|");
                        if (!ips.get(i).isUseIpv6()) {
                            if (ips.get(i).getByTradeServiceType() == AppConstants.tradeServiceType) {
                                if ((isSelect && Arrays.asList(tmpServerIp).contains(TraderManager.sessionId)) || (!isSelect && tmpServerIp[0].equals(""))) {
                                    allIps.add(ips.get(i));
                                }
                            }
                        }
                    }
                }
                if (allIps.size() <= 0) {
                    for (i = 0; i < ips.size(); i++) {
                        if (ips.get(i).getNetType() == e && ips.get(i).getServiceIp().equals(currentIp) && ips.get(i).getPort() == port && !isTest.equals("TadingLogin")) {
                            ips.get(i).setUseIpv6(true);
                        } else if (ips.get(i).getNetType() == e && ips.get(i).getServerIpv6() != null && ips.get(i).getServerIpv6().equals(currentIp) && ips.get(i).getPort() == port && !isTest.equals("TadingLogin")) {
                            ips.get(i).setProxyFlag(true);
                        }
                        String[] tmpServerIp = ips.get(i).getFuturesType().split("\\|");
                        if (ips.get(i).getNetType() == e) {
                            // An entry is dropped only when both useIpv6 and proxyFlag are set,
                            // and it must have an IPv6 address.
                            if (!ips.get(i).isUseIpv6() || !ips.get(i).isProxyFlag()) {
                                if (ips.get(i).getServerIpv6() != null && !ips.get(i).getServerIpv6().equals("")) {
                                    if (ips.get(i).getByTradeServiceType() == AppConstants.tradeServiceType) {
                                        if ((isSelect && Arrays.asList(tmpServerIp).contains(TraderManager.sessionId)) || (!isSelect && tmpServerIp[0].equals(""))) {
                                            allIps.add(ips.get(i));
                                        }
                                    }
                                }
                            }
                        }
                    }
                    if (allIps.size() <= 0) {
                        for (i = 0; i < ips.size(); i++) {
                            // This marks every entry whose service IP and port match, whatever its
                            // net type, before the other-type candidates are collected.
                            if (ips.get(i).getServiceIp().equals(currentIp) && ips.get(i).getPort() == port && !isTest.equals("TadingLogin")) {
                                ips.get(i).setUseIpv6(true);
                            }
                            String[] tmpServerIp = ips.get(i).getFuturesType().split("\\|");
                            if (ips.get(i).getNetType() != e) {
                                if (!ips.get(i).isUseIpv6()) {
                                    if (ips.get(i).getByTradeServiceType() == AppConstants.tradeServiceType) {
                                        if ((isSelect && Arrays.asList(tmpServerIp).contains(TraderManager.sessionId)) || (!isSelect && tmpServerIp[0].equals(""))) {
                                            allIps.add(ips.get(i));
                                        }
                                    }
                                }
                            }
                        }
                        if (allIps.size() <= 0) {
                            for (i = 0; i < ips.size(); i++) {
                                if (ips.get(i).getNetType() != e && ips.get(i).getServiceIp().equals(currentIp) && ips.get(i).getPort() == port && !isTest.equals("TadingLogin")) {
                                    ips.get(i).setUseIpv6(true);
                                } else if (ips.get(i).getNetType() != e && ips.get(i).getServerIpv6() != null && ips.get(i).getServerIpv6().equals(currentIp) && ips.get(i).getPort() == port && !isTest.equals("TadingLogin")) {
                                    ips.get(i).setProxyFlag(true);
                                }
                                String[] tmpServerIp = ips.get(i).getFuturesType().split("\\|");
                                if (ips.get(i).getNetType() != e) {
                                    if (!ips.get(i).isUseIpv6() || !ips.get(i).isProxyFlag()) {
                                        if (ips.get(i).getServerIpv6() != null && !ips.get(i).getServerIpv6().equals("")) {
                                            if (ips.get(i).getByTradeServiceType() == AppConstants.tradeServiceType) {
                                                if ((isSelect && Arrays.asList(tmpServerIp).contains(TraderManager.sessionId)) || (!isSelect && tmpServerIp[0].equals(""))) {
                                                    allIps.add(ips.get(i));
                                                }
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
                if (e1 == 18) {
                    if (!TextUtils.isEmpty(TraderManager.sessionId) && !TraderManager.sessionId.equals("-9")) {
                        if (AppUtils.verifyHashedValue(TraderManager.serverAddress, TraderManager.sessionId, "1") && AppConstants.tradeServiceType == 2) {
                            for (i = allIps.size() - 1; i >= 0; i--) {
                                ArrayList<String> allServerIps = AppUtils.splitBackServerIps(allIps.get(i), "\\|");
                                if (!allServerIps.contains(TraderManager.sessionId)) {
                                    allIps.remove(i);
                                }
                            }
                        } else {
                            for (i = allIps.size() - 1; i >= 0; i--) {
                                if (!TextUtils.isEmpty(allIps.get(i).getFuturesType())) {
                                    allIps.remove(i);
                                }
                            }
                        }
                    }
                } else {
                    if (!TextUtils.isEmpty(TraderManager.sessionId) && !TraderManager.sessionId.equals("-9")) {
                        if (!AppUtils.verifyHashedValue(TraderManager.serverAddress, TraderManager.sessionId, "1")) {
                            ArrayList<BackServerIpBean> search = new ArrayList<>();
                            ArrayList<BackServerIpBean> search2 = new ArrayList<>();
                            for (i = allIps.size() - 1; i >= 0; i--) {
                                String[] tmpServerIp = allIps.get(i).getFuturesType().split("\\|");
                                if (Arrays.asList(tmpServerIp).contains(TraderManager.sessionId)) {
                                    search.add(allIps.get(i));
                                }
                                if (tmpServerIp[0].equals("")) {
                                    search2.add(allIps.get(i));
                                }
                            }
                            if (search.size() > 0) {
                                allIps = search;
                            } else {
                                allIps = search2;
                            }
                        }
                    }
                }
                if (allIps.size() > 0) {
                    return (BackServerIpBean) AppUtils.getSafeFromList(allIps, 0);
                }
            }
        }
        // Reached when no tier found a candidate, when the sessionId filters emptied the list, or
        // when the network status was neither 1 nor -1.
        return null;
    }
}
