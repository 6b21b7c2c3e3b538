package app.serverip;

import android.content.Context;
import android.content.SharedPreferences;

import app.common.log.AppLogger;
import com.dorrazo.advanced.bambooutils.utils.RandomUtils;
import com.dorrazo.advanced.common.constants.BankTransferConstants;
import com.dorrazo.advanced.common.constants.NetTypeState;
import com.dorrazo.advanced.common.constants.ServerConfig;
import com.dorrazo.advanced.common.utils.NetworkUtils;
import com.dorrazo.advanced.communication.market.struct.BackServerIpBean;
import java.util.ArrayList;

public class ServerIpSelector {
    public static SharedPreferences appPrefs;
    public static SharedPreferences cachePrefs;
    @Deprecated
    public static SharedPreferences legacyPrefs;
    public static SharedPreferences loginPrefs;
    public static SharedPreferences configPrefs;
    public static SharedPreferences historyPrefs;
    public static SharedPreferences modePrefs;
    public static SharedPreferences addressBackupPrefs;
    public static SharedPreferences connectPrefs;
    public static SharedPreferences extraPrefs;
    public static SharedPreferences fallbackPrefs;
    public static SharedPreferences gatewayPrefs;
    public static SharedPreferences backupPrefs;
    public static SharedPreferences quotePrefs;
    public static SharedPreferences settingsPrefs;
    public static String ipMode = "";
    public static int ipv6Enabled = 1;
    public static boolean firstLaunchQuotePending = false;      // 首次随机取电信ip
    // 为true时本次不再选取移动网络(netType 3)的地址
    private static boolean initialized = false;
    // 连续连接移动服务器失败的次数
    private static int connFlag1 = 0;
    public static int totalCalls = 0;
    public static int connFlag2 = 0;
    public static int connFlag3 = 0;

    public static void restoreSavedIp(boolean assign) {
        // Without preferences nothing is restored and firstLaunchQuotePending keeps its prior
        // value.
        if (appPrefs == null) {
            return;
        }

        if (appPrefs.contains("optionIP")) {
            String ip = appPrefs.getString("optionIP", "");
            int port = appPrefs.getInt("optionPort", 0);

            // Only ports 1 to 65534 are accepted; 65535 is rejected by the >= 0xFFFF bound. An
            // empty IP or bad port is handled like a missing key.
            if (ip.equals("") || port <= 0 || port >= 0xFFFF) {
                firstLaunchQuotePending = true;
                AppLogger.enqueueLog("Quote", "Other", "没有本地推荐IP地址,启用首次随机取电信行情连接_0");
            } else {
                // With assign false the saved address is only logged and the quote server stays
                // unchanged.
                if (assign) {
                    ServerConfig.quoteIp = ip;
                    ServerConfig.quotePort = port;
                }
                AppLogger.enqueueLog("Quote", "Other", "本地推荐IP地址：行情--" + ip + "/" + port);
            }
        } else {
            firstLaunchQuotePending = true;
            AppLogger.enqueueLog("Quote", "Other", "没有本地推荐IP地址,启用首次随机取电信行情连接_1");
        }

        // ipNetType is read even when no IP was restored, defaulting to 2, so the quote type, the
        // global type and NetTypeState always start equal.
        ServerConfig.quoteNetType = appPrefs.getInt("ipNetType", 2);
        ServerConfig.ipNetType = appPrefs.getInt("ipNetType", 2);
        NetTypeState.netType = ServerConfig.ipNetType;
    }

    public static BackServerIpBean getNextIp(Context ctx, String from, int server, int netType,
                                             String fromIp, int fromPort, boolean connFailed, ArrayList<BackServerIpBean> ips) {
        BackServerIpBean resultIp = null;
        // With backup disabled this returns null before any counter changes, so calls are not
        // counted while it is off.
        if (!ServerConfig.backupIpEnabled) {
            return resultIp;
        }
        // Counts consecutive calls with netType 3; any other netType resets the count to 0. The
        // second in a row sets initialized, which blocks the same-netType pass once.
        if (netType == 3) {
            connFlag1++;
            if (connFlag1 >= 2) {
                ServerIpSelector.initialized = true;
                connFlag1 = 0;
                AppLogger.enqueueLog("Quote", "Other", "连续两次无法连接移动行情服务器，将不再连接移动服务器");
            }
        } else {
            connFlag1 = 0;
        }
        totalCalls++;//调用次数
        // Server type 2 has no counter, so its connectedCount stays 0 and both count guards pass
        // whenever ips is non-empty.
        if (server == 1) {
            connFlag2++;
        } else if (server == 3) {
            connFlag3++;
        }
        int conectedCount = 0, unConectedOptionCount = 0;
        for (int i = 0; i < ips.size(); i++) {
            if (ips.get(i).getNetType() == 3) {
                unConectedOptionCount++;
            }
            if (ips.get(i).getNetType() == netType) {// 有几个相等的netType
                conectedCount++;
            }
        }
        int omiga = 0;
        if (netType == 3) {
            // For netType 3 this reduces to ips.size(); otherwise it is the list size minus the
            // netType-3 entries. For example, 5 addresses with 1 of netType 3 gives 4, whatever
            // netType is.
            omiga = conectedCount + ips.size() - conectedCount;
        } else {
            omiga = conectedCount + (ips.size() - conectedCount) - unConectedOptionCount;
        }
        int tmpServerType = server;
        expireAddressFlags(ips, tmpServerType);
        int currentNetWorkState = NetworkUtils.getNetworkState(ctx);
        ServerConfig.ipv6Supported = NetworkUtils.isIpv6Supported(ctx);
        boolean blly = false;
        // Modes "3" and "2" hand the choice to getNextIpByMode only when the device reports IPv6
        // support; otherwise the IPv4 selection below applies.
        if (ServerConfig.ipv6Mode.equals("3") && ServerConfig.ipv6Supported) {
            blly = true;
            resultIp = getNextIpByMode(ServerConfig.ipv6Mode, connFailed, currentNetWorkState, ips, server, netType,
                    fromIp, fromPort, omiga, conectedCount);
        }
        else if (ServerConfig.ipv6Mode.equals("2") && ServerConfig.ipv6Supported) {
            blly = true;
            resultIp = getNextIpByMode(ServerConfig.ipv6Mode, connFailed, currentNetWorkState, ips, server, netType,
                    fromIp, fromPort, omiga, conectedCount);
        } else {
            if (connFailed) {
                boolean isFailed = false;
                // In network states 0 and 2 isFailed stays false, so no address is chosen and the
                // method falls through to restoring saved values with blly false.
                if (currentNetWorkState == 0 || currentNetWorkState == 2){
                    isFailed = false;
                } else {
                    isFailed = true;
                }
                blly = isFailed;
                if (isFailed) {
                    int connectedCount = 0;
                    if (tmpServerType == 1) {
                        connectedCount = connFlag2;
                    } else if (tmpServerType == 3) {
                        connectedCount = connFlag3;
                    }

                    AppLogger.enqueueLog("App", "Other", "getNextIpNew-ips.size" + ips.size() + " unConectedCountTime:"
                            + connFlag2 + ",unConectedOptionCount:" + connFlag3 + ",conectedCount:" + connectedCount + "netType:" + netType);
                    // This pass runs only while this server type's call count is at most the
                    // number of same-netType addresses. It is skipped once after netType 3 has
                    // failed twice in a row.
                    if (ips.size() > 0 && connectedCount <= conectedCount && !(netType == 3 ? initialized : false)) {
                        ArrayList<BackServerIpBean> mIps = new ArrayList<BackServerIpBean>();
                        if (ips.size() > 0) {
                            for (int i = 0; i < ips.size(); i++) {
                                // 只取相同网络的备份地址，只要是没使用过的就要
                                if (ips.get(i).getNetType() == netType && ips.get(i).isUsed() == false) {// 跳过已经连接过的服务器IP。
                                    mIps.add(ips.get(i));
                                }
                            }
                        } else {
                            AppLogger.enqueueLog("App", "Other", "getNextIp_1-0-登录应答返回超时ips列表异常:");
                        }

                        if (mIps.size() > 0) {
                            int m = RandomUtils.randomInt(mIps.size(), 0);
                            resultIp = mIps.get(m);
                            // Only one random pick is tried. If it is the address used before the
                            // drop, it is marked used and this pass yields null even when other
                            // candidates remain, so a later call cannot pick it again.
                            if (resultIp.getIp().equals(fromIp)
                                    && resultIp.getPort() == fromPort) {
                                // 断网前使用的ip，标记为已使用
                                mIps.get(m).setUsed(true);
                                resultIp.setUsed(true);

                                AppLogger.enqueueLog("App", "Other", "随机ip等于断网前使用的ip:"
                                                + fromIp);
                            }

                            if (resultIp.isUsed() || mIps.get(m).isUsed()
                                    || resultIp.getNetType() != netType) {
                                // 断网使用的ip或者状态为已经连接过的ip，作废！并返回null
                                resultIp = null;
                            } else {
                                // mIps holds the same bean objects as ips, so this marks the entry
                                // in the caller's list and later calls skip it.
                                mIps.get(m).setUsed(true);
                            }
                        } else {
                            AppLogger.enqueueLog("App",
                                    "Other",
                                    "getNextIp_1-0-登录应答返回超时ips列表异常:"
                                            + mIps.size());
                        }
                    }
                    // Resetting here limits the netType-3 block to a single call; because
                    // connFlag1 was set back to 0, two more netType-3 failures are needed before
                    // it blocks again.
                    initialized = false;

                    if (resultIp == null) {// 没有找到匹配的地址
                        if (ips.size() > 0
                                && connectedCount <= omiga
                        ) {
                            ArrayList<BackServerIpBean> mIps = new ArrayList<>();
                            if (ips.size() > 0) {
                                for (int i = 0; i < ips.size(); i++) {
                                    // A netType-3 caller may fall back to any other netType, but
                                    // other callers never fall back to a netType-3 address.
                                    if (netType == 3) {
                                        if (ips.get(i).getNetType() != netType
                                                && ips.get(i).isUsed() == false) {// 跳过网络相同的并且已经连接过的服务器IP。
                                            mIps.add(ips.get(i));
                                        }
                                    } else {
                                        if (ips.get(i).getNetType() != netType
                                                && ips.get(i).isUsed() == false && ips.get(i).getNetType() != 3) {// 跳过网络相同的并且已经连接过的服务器IP。
                                            mIps.add(ips.get(i));
                                        }
                                    }
                                }
                            } else {
                                AppLogger.enqueueLog("App",
                                        "Other", "getNextIp_2-1-登录应答返回超时ips列表异常:");
                            }
                            if (mIps.size() > 0) {
                                int m = RandomUtils.randomInt(mIps.size(), 0);
                                resultIp = mIps.get(m);
                                if (resultIp.getIp().equals(fromIp)
                                        && resultIp.getPort() == fromPort) {
                                    // 断网前使用的ip，标记为已使用
                                    mIps.get(m).setUsed(true);
                                    resultIp.setUsed(true);
                                }
                                if (resultIp != null) {
                                    if ( resultIp.isUsed()
                                            || mIps.get(m).isUsed() ) {
                                        // 断网使用的ip或者状态为已经连接过的ip，作废！并返回null
                                        resultIp = null;
                                    } else {
                                        mIps.get(m).setUsed(true);
                                    }
                                }

                            } else {
                                AppLogger.enqueueLog("App",
                                        "Other",
                                        "getNextIp_2-1-登录应答返回超时ips列表异常:"
                                                + mIps.size());
                            }
                        }
                    }
                }
            } else {
                int connectedCount = 0;
                if (tmpServerType == 1) {
                    connectedCount = connFlag2;
                } else if (tmpServerType == 3) {
                    connectedCount = connFlag3;
                }
                AppLogger.enqueueLog("App", "Other", "getNextIpNew-ips.size" + ips.size() + " unConectedCountTime:"
                        + connFlag2 + ",unConectedOptionCount:" + connFlag3 + ",conectedCount:" + connectedCount + " netType:" + netType);
                if (ips.size() > 0 && connectedCount <= conectedCount && !(netType == 3 ? initialized : false)) {
                    ArrayList<BackServerIpBean> mIps = new ArrayList<>();
                    if (ips.size() > 0) {
                        for (int i = 0; i < ips.size(); i++) {
                            // 只取相同网络的备份地址，只要是没使用过的就要
                            if (ips.get(i).getNetType() == netType && ips.get(i).isUsed() == false) {// 跳过已经连接过的服务器IP。
                                mIps.add(ips.get(i));
                            }
                        }
                    } else {
                        AppLogger.enqueueLog("App", "Other", "getNextIp_1-2-登录应答返回超时ips列表异常:");
                    }

                    if (mIps.size() > 0) {
                        int m = RandomUtils.randomInt(mIps.size(), 0);
                        resultIp = mIps.get(m);
                        if (resultIp.getIp().equals(fromIp)
                                && resultIp.getPort() == fromPort) {
                            // 断网前使用的ip，标记为已使用
                            mIps.get(m).setUsed(true);
                            resultIp.setUsed(true);
                            AppLogger.enqueueLog("App", "Other", "随机ip等于断网前使用的ip:"
                                    + fromIp);
                        }

                        // && binds tighter than ||, so the group check applies only to server type
                        // 2.
                        if (resultIp.isUsed() || mIps.get(m).isUsed()
                                || resultIp.getNetType() != netType
                                || tmpServerType == 2
                                && resultIp.getGroupId() != ServerConfig.currentGroupId) {// 断网使用的ip或者状态为已经连接过的ip，作废！并返回null
                            resultIp = null;
                        } else {
                            mIps.get(m).setUsed(true);
                        }
                    } else {
                        AppLogger.enqueueLog("App", "Other",
                                "getNextIp_1-2-登录应答返回超时ips列表异常:" + mIps.size());
                    }
                }
                initialized = false;

                if (resultIp == null) {// 没有找到匹配的地址
                    if (ips.size() > 0 && connectedCount <= omiga) {
                        ArrayList<BackServerIpBean> mIps = new ArrayList<>();
                        if (ips.size() > 0) {
                            for (int i = 0; i < ips.size(); i++) {
                                if (netType == 3) {
                                    if (ips.get(i).getNetType() != netType
                                            && ips.get(i).isUsed() == false) {// 跳过网络相同的并且已经连接过的服务器IP。
                                        mIps.add(ips.get(i));
                                    }
                                } else {
                                    if (ips.get(i).getNetType() != netType
                                            && ips.get(i).isUsed() == false && ips.get(i).getNetType() != 3) {// 跳过网络相同的并且已经连接过的服务器IP。
                                        mIps.add(ips.get(i));
                                    }
                                }
                            }
                        } else {
                            AppLogger.enqueueLog("App",
                                    "Other", "getNextIp_2-1-登录应答返回超时ips列表异常:");
                        }

                        if (mIps.size() > 0) {
                            int m = RandomUtils.randomInt(mIps.size(), 0);
                            resultIp = mIps.get(m);
                            if (resultIp.getIp().equals(fromIp)
                                    && resultIp.getPort() == fromPort) {
                                // 断网前使用的ip，标记为已使用
                                mIps.get(m).setUsed(true);
                                resultIp.setUsed(true);
                            }
                            if (resultIp != null) {
                                if ( resultIp.isUsed()
                                        || mIps.get(m).isUsed()
                                        || (tmpServerType == 2
                                        && resultIp.getGroupId() != ServerConfig.currentGroupId)) {
                                    resultIp = null;
                                } else {
                                    mIps.get(m).setUsed(true);
                                }
                            }
                        } else {
                            AppLogger.enqueueLog("App", "Other",
                                    "getNextIp_2-1-登录应答返回超时ips列表异常:" + mIps.size());
                        }
                    }
                }
                blly = true;
            }
        }

        if (resultIp != null) {// 找到可使用的地址
            String useIp = "";

            if (ServerConfig.ipv6Mode.equals("3")) {
                // IPv6 is used only when the entry prefers it, is marked used, has a non-empty
                // IPv6 address and the device supports IPv6; every other case uses getIp().
                if (resultIp.isIpv6Preferred() == true && resultIp.isUsed()) {
                    if (resultIp.getIpv6() != null && !resultIp.getIpv6().equals("") && ServerConfig.ipv6Supported) {
                        useIp = resultIp.getIpv6();
                    } else {
                        useIp = resultIp.getIp();
                    }
                } else {
                    useIp = resultIp.getIp();
                }
            }
            else if (ServerConfig.ipv6Mode.equals("2") && ServerConfig.ipv6Supported) {
                // Mode "2" uses IPv4 only when the entry prefers it and it is reachable; otherwise
                // it uses the IPv6 address, falling back to getIp() when that is null or empty.
                if (resultIp.isIpv4Preferred() == true && resultIp.isIpv4Reachable()) {
                    if (resultIp.getIp() != null && resultIp.getIp().length() > 0) {
                        useIp = resultIp.getIp();
                    } else {
                        useIp = resultIp.getIpv6();
                    }
                } else {
                    if (resultIp.getIpv6() != null && !resultIp.getIpv6().equals("")) {
                        useIp = resultIp.getIpv6();
                    } else {
                        useIp = resultIp.getIp();
                    }
                }
            } else {
                useIp = resultIp.getIp();
            }
            // Only the settings for the server type being reconnected are overwritten; an unknown
            // type changes nothing but is still logged.
            if (tmpServerType == 1) {
                ServerConfig.quoteNetType = resultIp.getNetType();
                ServerConfig.quoteIp = useIp;
                ServerConfig.quotePort = resultIp.getPort();
            }
            if (tmpServerType == 2) {
                BankTransferConstants.TransferParams.transferAccount = useIp;
                BankTransferConstants.TransferParams.transferMode = resultIp.getPort();
            }
            if (tmpServerType == 3) {
                ServerConfig.optionServerIp = useIp;
                ServerConfig.optionServerPort = resultIp.getPort();
            }
            AppLogger.enqueueLog("App", "Other", "Next IP --- Server:" + tmpServerType
                    + "  NetState:" + currentNetWorkState + " isConnectFalied:"
                    + connFailed + "  from:" + from + "" + ",useIp:" + useIp + ",手机是否支持ipv6："
                    + ServerConfig.ipv6Supported + ",{" + resultIp.toString()
                    + "}");
        } else {// 没有找到可使用地址
            // If preferences are missing no server values are reverted, but the cache is still
            // cleared and the list state still updated.
            if (appPrefs != null) {
                if (tmpServerType == 1) {
                    // Restores the saved quote address, using the current values as defaults, so a
                    // missing key leaves that value unchanged.
                    ServerConfig.quoteNetType = appPrefs.getInt("ipNetType", 2);
                    ServerConfig.quoteIp = appPrefs.getString("optionIP", ServerConfig.quoteIp);
                    ServerConfig.quotePort = appPrefs.getInt("optionPort", ServerConfig.quotePort);
                }
                if (tmpServerType == 2) {
                    ArrayList<BackServerIpBean> bi = new ArrayList<>();
                    for (int i = 0; i < ips.size(); i++) {
                        BackServerIpBean ip = ips.get(i);
                        // Takes the first address matching both netType and the current group; if
                        // none matches, the transfer target is left as it was.
                        if (ip.getNetType() == netType && ip.getGroupId() == ServerConfig.currentGroupId) {
                            bi.add(ip);
                        }
                    }
                    if (bi.size() > 0) {
                        BackServerIpBean ip = bi.get(0);
                        BankTransferConstants.TransferParams.transferAccount = ip.getIp();
                        BankTransferConstants.TransferParams.transferMode = ip.getPort();
                    }
                }
                if (tmpServerType == 3) {
                    ArrayList<BackServerIpBean> mIps = new ArrayList<>();
                    for (int i = 0; i < ips.size(); i++) {
                        BackServerIpBean ip = ips.get(i);
                        if (ip.getNetType() == netType) {
                            mIps.add(ip);
                        }
                    }
                    if (mIps.size() > 0) {
                        BackServerIpBean ip = mIps.get(0);
                        // Mode "3" still uses the IPv4 address here. Only mode "2" prefers a
                        // non-empty IPv6 address, and unlike the selection above it does not check
                        // ipv6Supported.
                        if (ServerConfig.ipv6Mode.equals("3")) {
                            ServerConfig.optionServerIp = ip.getIp();
                            ServerConfig.optionServerPort = ip.getPort();
                        }
                        else if (ServerConfig.ipv6Mode.equals("2")) {
                            if (ip.getIpv6() != null && !ip.getIpv6().equals("")) {
                                ServerConfig.optionServerIp = ip.getIpv6();
                            } else {
                                ServerConfig.optionServerIp = ip.getIp();
                            }
                            ServerConfig.optionServerPort = ip.getPort();
                        } else {
                            ServerConfig.optionServerIp = ip.getIp();
                            ServerConfig.optionServerPort = ip.getPort();
                        }
                    }
                }
            }
            AppLogger.enqueueLog("App", "Other", "Next IP --- Server:" + tmpServerType
                    + "  NetState:" + currentNetWorkState + "  from:" + from + "" + ",手机是否支持ipv6："
                    + ServerConfig.ipv6Supported + "{Has no ip or netbroken}");
            // clearCache
            clearCacheByType(tmpServerType);
            // blly is false only after a connection failure in network state 0 or 2 outside the
            // IPv6 modes; every other path passes true.
            updateIpListState(ctx, tmpServerType, connFailed, ips, blly);
        }
        return resultIp;
    }
}
