package app.serverip;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;
import app.common.log.AppLogger;
import app.draw.util.common.AppUtils;
import app.trade.login.TraderManager;
import com.dorrazo.advanced.common.constants.AppConstants;
import com.dorrazo.advanced.common.utils.DeviceInfo2;
import com.dorrazo.advanced.communication.market.struct.BackServerIpBean;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.concurrent.ConcurrentMap;

/**
 * Picks a fallback back server after a connection failure. Failed and retry-failed flags are set
 * on the passed beans and stay set across calls. Nothing in this class clears them.
 */
public class ServerIpSelector {
    public static SharedPreferences appPrefs;
    public static SharedPreferences addressBackupPrefs;
    public static Map<String, Integer> counters = new HashMap<>();
    public static int pendingCount = 0;
    public static String currentAddress = "";

    /**
     * Drops fail records past the window, then flags listed addresses as failed for both the first
     * and retry passes. Types 1 and 3 use the shared market and third maps. Type 2 uses the map
     * for the current TraderManager.sessionId and flags only servers listing that session. Any
     * other type does nothing.
     */
    public static void expireAddressFlags(ArrayList<BackServerIpBean> servers, int addressType) {
        if (addressType == 1) {
            markExpiredAddresses(AppConstants.marketAddressFailTimes, servers);
        } else if (addressType == 2) {
            if (AppConstants.tradeAddressFailTimes.containsKey(TraderManager.sessionId)) {
                Map<String, Long> map = AppConstants.tradeAddressFailTimes.get(TraderManager.sessionId);
                if (map != null) {
                    long currentTimeMillis = System.currentTimeMillis();
                    // Removing through the values iterator deletes the whole map entry.
                    Iterator<Long> it = map.values().iterator();
                    while (it.hasNext()) {
                        // entries older than one hour are dropped
                        if ((currentTimeMillis - it.next()) / 1000 > 3600) {
                            it.remove();
                        }
                    }
                } else {
                    AppLogger.enqueueLog("App", "Other", "传入交易地址超时数据源为null");
                }
                // A null map is only logged, and an empty map after expiry flags nothing.
                if (map != null && map.size() > 0) {
                    Iterator<BackServerIpBean> serverIterator = servers.iterator();
                    while (serverIterator.hasNext()) {
                        BackServerIpBean server = serverIterator.next();
                        if (AppUtils.splitBackServerIps(server, "\\|").contains(TraderManager.sessionId)) {
                            // Fail keys have the form "<ip>/<port>". Setting both flags keeps the
                            // address out of first and retry selection alike.
                            if (map.containsKey(server.getPrimaryIp() + "/" + server.getPort())) {
                                server.setPrimaryFailed(true);
                                server.setPrimaryRetryFailed(true);
                            }
                            if (map.containsKey(server.getSecondaryIp() + "/" + server.getPort())) {
                                server.setSecondaryFailed(true);
                                server.setSecondaryRetryFailed(true);
                            }
                        }
                    }
                }
            }
        } else if (addressType == 3) {
            markExpiredAddresses(AppConstants.thirdAddressFailTimes, servers);
        }
    }

    /**
     * Same expiry and flagging as the trade case, over one shared map with no session filter.
     */
    public static void markExpiredAddresses(ConcurrentMap<String, Long> failTimes, ArrayList<BackServerIpBean> servers) {
        if (failTimes != null) {
            long currentTimeMillis = System.currentTimeMillis();
            // Integer division truncates to whole seconds. An entry aged 3,600,999 ms gives 3600
            // and stays; one aged 3,601,000 ms gives 3601 and goes.
            Iterator<Long> it = failTimes.values().iterator();
            while (it.hasNext()) {
                // entries older than one hour are dropped
                if ((currentTimeMillis - it.next()) / 1000 > 3600) {
                    it.remove();
                }
            }
        } else {
            AppLogger.enqueueLog("App", "Other", "传入行情地址超时数据源为null");
        }
        if (failTimes != null && failTimes.size() > 0) {
            Iterator<BackServerIpBean> serverIterator = servers.iterator();
            while (serverIterator.hasNext()) {
                BackServerIpBean server = serverIterator.next();
                if (failTimes.containsKey(server.getPrimaryIp() + "/" + server.getPort())) {
                    server.setPrimaryFailed(true);
                    server.setPrimaryRetryFailed(true);
                }
                if (failTimes.containsKey(server.getSecondaryIp() + "/" + server.getPort())) {
                    server.setSecondaryFailed(true);
                    server.setSecondaryRetryFailed(true);
                }
            }
        }
    }

    /**
     * Marks the failed address and picks the next usable back server, first from the preferred
     * group, then from the other groups.
     */
    public static BackServerIpBean selectBackServer(String failedIp, int failedPort, int preferredGroup, ArrayList<BackServerIpBean> servers, String source, boolean firstTry, int requestType, Context context) {
        BackServerIpBean backServerIpBean;
        // Candidates come from up to four tiers, each tried only when all earlier ones found
        // nothing: preferred group types 1 and 3, then preferred group type 2, then other groups
        // types 1 and 3, then other groups type 2. The failed address is marked only in tiers
        // actually reached. A matching entry in a later tier stays unmarked when an earlier tier
        // yields a candidate.
        ArrayList<BackServerIpBean> candidates = new ArrayList<>();
        for (int index = 0; index < servers.size(); index++) {
            // Type 1 stays usable while either address is unmarked. Type 3 is judged by its
            // secondary address only, and type 2 by its primary only.
            if (servers.get(index).getType() == 1) {
                if (servers.get(index).getGroup() == preferredGroup && !(servers.get(index).isSecondaryFailed() && servers.get(index).isPrimaryFailed())) {
                    // The secondary is tested first. When both addresses equal failedIp on the
                    // same port, only the secondary is marked on this call. A "TadingLogin" source
                    // never marks anything, but existing marks still exclude servers.
                    if (failedIp != null && servers.get(index).getSecondaryIp().equals(failedIp) && servers.get(index).getPort() == failedPort && !source.equals("TadingLogin")) {
                        servers.get(index).setSecondaryFailed(true);
                    } else if (servers.get(index).getPrimaryIp().equals(failedIp) && servers.get(index).getPort() == failedPort && !source.equals("TadingLogin")) {
                        servers.get(index).setPrimaryFailed(true);
                    }
                    if (AppUtils.splitBackServerIps(servers.get(index), "\\|").contains(TraderManager.sessionId) && !(servers.get(index).isSecondaryFailed() && servers.get(index).isPrimaryFailed())) {
                        candidates.add(servers.get(index));
                    }
                }
            } else if (servers.get(index).getType() == 3 && servers.get(index).getGroup() == preferredGroup && !servers.get(index).isSecondaryFailed()) {
                if (failedIp != null && servers.get(index).getSecondaryIp().equals(failedIp) && servers.get(index).getPort() == failedPort && !source.equals("TadingLogin")) {
                    servers.get(index).setSecondaryFailed(true);
                }
                if (AppUtils.splitBackServerIps(servers.get(index), "\\|").contains(TraderManager.sessionId) && !servers.get(index).isSecondaryFailed()) {
                    candidates.add(servers.get(index));
                }
            }
        }
        if (candidates.size() <= 0) {
            for (int index = 0; index < servers.size(); index++) {
                // This tier marks the primary on matching servers of any type in the preferred
                // group, but only type 2 entries become candidates.
                if (servers.get(index).getGroup() == preferredGroup && !servers.get(index).isPrimaryFailed()) {
                    if (servers.get(index).getPrimaryIp().equals(failedIp) && servers.get(index).getPort() == failedPort && !source.equals("TadingLogin")) {
                        servers.get(index).setPrimaryFailed(true);
                    }
                    // An empty TraderManager.sessionId matches servers whose session-id string is
                    // empty, because the split yields [""].
                    String[] ids = servers.get(index).getSessionIds().split("\\|");
                    if (servers.get(index).getGroup() == preferredGroup && !servers.get(index).isPrimaryFailed() && servers.get(index).getType() == 2 && Arrays.asList(ids).contains(TraderManager.sessionId)) {
                        candidates.add(servers.get(index));
                    }
                }
            }
            if (candidates.size() <= 0) {
                for (int index = 0; index < servers.size(); index++) {
                    if (servers.get(index).getType() == 1 && servers.get(index).getGroup() != preferredGroup) {
                        if (servers.get(index).getPrimaryIp().equals(failedIp) && servers.get(index).getPort() == failedPort && !source.equals("TadingLogin")) {
                            servers.get(index).setPrimaryFailed(true);
                        } else if (servers.get(index).getSecondaryIp().equals(failedIp) && servers.get(index).getPort() == failedPort && !source.equals("TadingLogin")) {
                            servers.get(index).setSecondaryFailed(true);
                        }
                        String[] ids = servers.get(index).getSessionIds().split("\\|");
                        if (servers.get(index).getGroup() != preferredGroup && !(servers.get(index).isSecondaryFailed() && servers.get(index).isPrimaryFailed())
                                && Arrays.asList(ids).contains(TraderManager.sessionId)) {
                            candidates.add(servers.get(index));
                        }
                    } else if (servers.get(index).getType() == 3 && servers.get(index).getGroup() != preferredGroup) {
                        if (servers.get(index).getSecondaryIp().equals(failedIp) && servers.get(index).getPort() == failedPort && !source.equals("TadingLogin")) {
                            servers.get(index).setSecondaryFailed(true);
                        }
                        String[] ids = servers.get(index).getSessionIds().split("\\|");
                        if (servers.get(index).getGroup() != preferredGroup && !servers.get(index).isSecondaryFailed() && Arrays.asList(ids).contains(TraderManager.sessionId)) {
                            candidates.add(servers.get(index));
                        }
                    }
                }
                if (candidates.size() <= 0) {
                    for (int index = 0; index < servers.size(); index++) {
                        if (servers.get(index).getType() == 2 && servers.get(index).getGroup() != preferredGroup) {
                            if (servers.get(index).getPrimaryIp().equals(failedIp) && servers.get(index).getPort() == failedPort && !source.equals("TadingLogin")) {
                                servers.get(index).setPrimaryFailed(true);
                            }
                            String[] ids = servers.get(index).getSessionIds().split("\\|");
                            if (servers.get(index).getGroup() != preferredGroup && !servers.get(index).isPrimaryFailed() && Arrays.asList(ids).contains(TraderManager.sessionId)) {
                                candidates.add(servers.get(index));
                            }
                        }
                    }
                }
            }
        }
        // With a null failedIp nothing above was marked, since equals(null) is false. The first
        // candidate is returned without the session filter or network check below.
        if (failedIp == null) {
            return candidates.size() > 0 ? (BackServerIpBean) AppUtils.getSafeFromList(candidates, 0) : null;
        }
        // The failed flags above are set on every call. The retry branch ignores them and rebuilds
        // candidates from the separate retry-failed flags.
        if (firstTry) {
            // The filter runs only for a non-empty session id other than "-9". When
            // verifyHashedValue passes, only candidates listing the session id are kept. Otherwise
            // only candidates with no session ids are kept.
            if (requestType == 18) {
                if (!TextUtils.isEmpty(TraderManager.sessionId) && !TraderManager.sessionId.equals("-9")) {
                    if (AppUtils.verifyHashedValue(TraderManager.serverAddress, TraderManager.sessionId, "1")) {
                        // Removing from the end keeps the indexes still to visit valid.
                        for (int index = candidates.size() - 1; index >= 0; index--) {
                            if (!AppUtils.splitBackServerIps(candidates.get(index), "\\|").contains(TraderManager.sessionId)) {
                                candidates.remove(index);
                            }
                        }
                    } else {
                        for (int index = candidates.size() - 1; index >= 0; index--) {
                            if (!TextUtils.isEmpty(candidates.get(index).getSessionIds())) {
                                candidates.remove(index);
                            }
                        }
                    }
                }
            } else if (!TextUtils.isEmpty(TraderManager.sessionId) && !TraderManager.sessionId.equals("-9") && !AppUtils.verifyHashedValue(TraderManager.serverAddress, TraderManager.sessionId, "1")) {
                // For other request types the filter runs only when verifyHashedValue fails.
                // Candidates listing the session id win; if none do, those with no session ids are
                // used, and the result may be empty.
                ArrayList<BackServerIpBean> matching = new ArrayList<>();
                ArrayList<BackServerIpBean> withoutIds = new ArrayList<>();
                // Walking backwards fills both lists in reverse candidate order. So index 0
                // returns the last qualifying candidate in the order the tiers produced, not the
                // first.
                for (int index = candidates.size() - 1; index >= 0; index--) {
                    String[] ids = candidates.get(index).getSessionIds().split("\\|");
                    if (Arrays.asList(ids).contains(TraderManager.sessionId)) {
                        matching.add(candidates.get(index));
                    }
                    // Splitting an empty session-id string yields [""], so ids[0] is empty for a
                    // server with no session ids. A string starting with "|" also lands here.
                    if (ids[0].equals("")) {
                        withoutIds.add(candidates.get(index));
                    }
                }
                if (matching.size() <= 0) {
                    matching = withoutIds;
                }
                candidates = matching;
            }
            if (candidates.size() > 0) {
                // The network status is consulted only on a first try. The retry branch returns a
                // candidate regardless.
                int networkStatus = DeviceInfo2.getNetworkStatus(context);
                // Only statuses -1 and 1 return a server. Any other status returns null even when
                // candidates remain.
                if (networkStatus == -1) {
                    backServerIpBean = (BackServerIpBean) AppUtils.getSafeFromList(candidates, 0);
                } else if (networkStatus == 0 || networkStatus != 1) {
                    backServerIpBean = null;
                } else {
                    backServerIpBean = (BackServerIpBean) AppUtils.getSafeFromList(candidates, 0);
                }
                return backServerIpBean;
            }
        } else {
            // Discards the first pass's candidates. Retry selection depends only on the
            // retry-failed flags, though the first pass has already set failed flags.
            candidates.clear();
            for (int index = 0; index < servers.size(); index++) {
                if (servers.get(index).getType() == 1) {
                    if (servers.get(index).getGroup() == preferredGroup && !(servers.get(index).isSecondaryRetryFailed() && servers.get(index).isPrimaryRetryFailed())) {
                        if (servers.get(index).getSecondaryIp().equals(failedIp) && servers.get(index).getPort() == failedPort && !source.equals("TadingLogin")) {
                            servers.get(index).setSecondaryRetryFailed(true);
                        } else if (servers.get(index).getPrimaryIp().equals(failedIp) && servers.get(index).getPort() == failedPort && !source.equals("TadingLogin")) {
                            servers.get(index).setPrimaryRetryFailed(true);
                        }
                        if (AppUtils.splitBackServerIps(servers.get(index), "\\|").contains(TraderManager.sessionId) && !(servers.get(index).isSecondaryRetryFailed() && servers.get(index).isPrimaryRetryFailed())) {
                            candidates.add(servers.get(index));
                        }
                    }
                } else if (servers.get(index).getType() == 3 && servers.get(index).getGroup() == preferredGroup && !servers.get(index).isSecondaryRetryFailed()) {
                    if (servers.get(index).getSecondaryIp().equals(failedIp) && servers.get(index).getPort() == failedPort && !source.equals("TadingLogin")) {
                        servers.get(index).setSecondaryRetryFailed(true);
                    }
                    if (AppUtils.splitBackServerIps(servers.get(index), "\\|").contains(TraderManager.sessionId) && !servers.get(index).isSecondaryRetryFailed()) {
                        candidates.add(servers.get(index));
                    }
                }
            }
            if (candidates.size() <= 0) {
                for (int index = 0; index < servers.size(); index++) {
                    // Unlike the first pass, this tier marks the primary retry flag on matching
                    // servers of every group and type.
                    if (servers.get(index).getPrimaryIp().equals(failedIp) && servers.get(index).getPort() == failedPort && !source.equals("TadingLogin")) {
                        servers.get(index).setPrimaryRetryFailed(true);
                    }
                    String[] ids = servers.get(index).getSessionIds().split("\\|");
                    if (servers.get(index).getGroup() == preferredGroup && !servers.get(index).isPrimaryRetryFailed() && servers.get(index).getType() == 2 && Arrays.asList(ids).contains(TraderManager.sessionId)) {
                        candidates.add(servers.get(index));
                    }
                }
                if (candidates.size() <= 0) {
                    for (int index = 0; index < servers.size(); index++) {
                        if (servers.get(index).getType() == 1 && servers.get(index).getGroup() != preferredGroup) {
                            if (servers.get(index).getPrimaryIp().equals(failedIp) && servers.get(index).getPort() == failedPort && !source.equals("TadingLogin")) {
                                servers.get(index).setPrimaryRetryFailed(true);
                            } else if (servers.get(index).getSecondaryIp().equals(failedIp) && servers.get(index).getPort() == failedPort && !source.equals("TadingLogin")) {
                                servers.get(index).setSecondaryRetryFailed(true);
                            }
                            String[] ids = servers.get(index).getSessionIds().split("\\|");
                            if (servers.get(index).getGroup() != preferredGroup && !(servers.get(index).isSecondaryRetryFailed() && servers.get(index).isPrimaryRetryFailed())
                                    && Arrays.asList(ids).contains(TraderManager.sessionId)) {
                                candidates.add(servers.get(index));
                            }
                        } else if (servers.get(index).getType() == 3 && servers.get(index).getGroup() != preferredGroup) {
                            if (servers.get(index).getSecondaryIp().equals(failedIp) && servers.get(index).getPort() == failedPort && !source.equals("TadingLogin")) {
                                servers.get(index).setSecondaryRetryFailed(true);
                            }
                            String[] ids = servers.get(index).getSessionIds().split("\\|");
                            if (servers.get(index).getGroup() != preferredGroup && !servers.get(index).isSecondaryRetryFailed() && Arrays.asList(ids).contains(TraderManager.sessionId)) {
                                candidates.add(servers.get(index));
                            }
                        }
                    }
                    if (candidates.size() <= 0) {
                        for (int index = 0; index < servers.size(); index++) {
                            if (servers.get(index).getType() == 2 && servers.get(index).getGroup() != preferredGroup) {
                                if (servers.get(index).getPrimaryIp().equals(failedIp) && servers.get(index).getPort() == failedPort && !source.equals("TadingLogin")) {
                                    servers.get(index).setPrimaryRetryFailed(true);
                                }
                                String[] ids = servers.get(index).getSessionIds().split("\\|");
                                if (servers.get(index).getGroup() != preferredGroup && !servers.get(index).isPrimaryRetryFailed() && Arrays.asList(ids).contains(TraderManager.sessionId)) {
                                    candidates.add(servers.get(index));
                                }
                            }
                        }
                    }
                }
            }
            if (requestType == 18) {
                if (!TextUtils.isEmpty(TraderManager.sessionId) && !TraderManager.sessionId.equals("-9")) {
                    if (AppUtils.verifyHashedValue(TraderManager.serverAddress, TraderManager.sessionId, "1")) {
                        for (int index = candidates.size() - 1; index >= 0; index--) {
                            if (!AppUtils.splitBackServerIps(candidates.get(index), "\\|").contains(TraderManager.sessionId)) {
                                candidates.remove(index);
                            }
                        }
                    } else {
                        for (int index = candidates.size() - 1; index >= 0; index--) {
                            if (!TextUtils.isEmpty(candidates.get(index).getSessionIds())) {
                                candidates.remove(index);
                            }
                        }
                    }
                }
            } else if (!TextUtils.isEmpty(TraderManager.sessionId) && !TraderManager.sessionId.equals("-9") && !AppUtils.verifyHashedValue(TraderManager.serverAddress, TraderManager.sessionId, "1")) {
                ArrayList<BackServerIpBean> matching = new ArrayList<>();
                ArrayList<BackServerIpBean> withoutIds = new ArrayList<>();
                // As in the first-try branch, the backward walk reverses order, so the last
                // qualifying candidate is returned.
                for (int index = candidates.size() - 1; index >= 0; index--) {
                    String[] ids = candidates.get(index).getSessionIds().split("\\|");
                    if (Arrays.asList(ids).contains(TraderManager.sessionId)) {
                        matching.add(candidates.get(index));
                    }
                    if (ids[0].equals("")) {
                        withoutIds.add(candidates.get(index));
                    }
                }
                if (matching.size() <= 0) {
                    matching = withoutIds;
                }
                candidates = matching;
            }
            if (candidates.size() > 0) {
                return (BackServerIpBean) AppUtils.getSafeFromList(candidates, 0);
            }
        }
        // Reached when filtering on a first try or retry leaves no candidate.
        return null;
    }

}
