package app.serverip;

import android.content.SharedPreferences;

import com.dorrazo.advanced.bambooutils.utils.TradeUtils;
import com.dorrazo.advanced.common.constants.AppConstants;
import com.dorrazo.advanced.communication.market.struct.BackServerIpBean;
import app.draw.util.common.AppUtils;
import app.common.log.AppLogger;
import java.util.ArrayList;

/**
 * 选择备用服务器IP.
 */

public class ServerIpSelector {

    public static SharedPreferences appPrefs;
    public static SharedPreferences modePrefs;

    /**
     * connFlag2 and connFlag3 are read as the josnFlag threshold when unConectedCountTime is 1 and
     * 3 respectively. They are public and are not written anywhere in this class.
     */
    public static int connFlag2 = 0;
    public static int connFlag3 = 0;

    private static boolean init = false;

    /**
     * Picks the next backup server from ips for a reconnect and returns null when none qualifies.
     * Elements of ips are cast to BackServerIpBean, so any other element type throws
     * ClassCastException. The tried and matched flags are written back onto the beans held in ips,
     * so the attempt history lives in the caller's list across calls. Each bean is offered at most
     * twice, first for its IPv4 address and then for its IPv6 address. Once both flags are set it
     * drops out of every filter. A same-network-type pass runs first, and a cross-type pass runs
     * only if that yields nothing.
     */
    public static BackServerIpBean getNextIp(String connStatus, boolean isOpenIPV6, int mode, ArrayList ips,
                                             int unConectedCountTime, int CONNECT_TYPE, String conIp, int conPort, int unConectedOptionCount,
                                             int connectedCount) {
        BackServerIpBean ipB = null;
        boolean f = false;
        // connStatus must not be null, since equals is called on it. Apart from log tags, the else
        // branch repeats this selection step for step, except in its last cross-type pick.
        if (connStatus.equals("2")) {
            // When isOpenIPV6 is true and mode is 0 or 2, f stays false. Neither the IPv6 path nor
            // the !isOpenIPV6 path then runs, so the method returns null without touching ips.
            if (isOpenIPV6) {
                f = (mode != 0 && mode != 2);
            }
            if (f) {

                // josnFlag is the threshold both passes are gated on. It is connFlag2 when
                // unConectedCountTime is 1, connFlag3 when it is 3, and 0 otherwise. For example,
                // with unConectedCountTime 1, connFlag2 = 2 and connectedCount = 1, the same-type
                // pass is skipped. With unConectedOptionCount = 3 the cross-type pass can still
                // run.
                int josnFlag;
                if (unConectedCountTime == 1) {
                    josnFlag = connFlag2;
                } else if (unConectedCountTime == 3) {
                    josnFlag = connFlag3;
                } else {
                    josnFlag = 0;
                }
                AppLogger.enqueueLog("App", "Other", "getNextIp_v6_2" + "-" + "ips.size" + ips.size() + " unConectedCountTime:" + connFlag2 + "," + "unConectedOptionCount:" + connFlag3 + "," + "conectedCount:" + josnFlag + " netType:" + CONNECT_TYPE);
                // The same-type pass needs a non-empty list and a josnFlag no larger than
                // connectedCount. If either fails, selection falls straight through to the
                // cross-type pass below.
                if (ips.size() > 0 && josnFlag <= connectedCount) {
                    // For any network type other than 3 this guard always passes.
                    if (!init || CONNECT_TYPE != 3) {
                        ArrayList arr = new ArrayList();

                        if (ips.size() > 0) {
                            for (int j = 0; j < ips.size(); j++) {
                                // Keep beans of the current network type that still have an
                                // untried address, IPv4 or IPv6.
                                if (((BackServerIpBean) ips.get(j)).getNetType() == CONNECT_TYPE) {
                                    if (!((BackServerIpBean) ips.get(j)).isIpv4Tried() || !((BackServerIpBean) ips.get(j)).isIpv6Tried()) {
                                        arr.add(ips.get(j));
                                    }
                                }
                            }
                        } else {
                            AppLogger.enqueueLog("App", "Other", "getNextIp_v6_2" + "-" + "0-" + "登录应答返回超时ips列表异常:");

                        }

                        if (arr.size() > 0) {
                            // The index reads arr directly, so randomInRange has to yield a value
                            // from 0 to arr.size() - 1. Only one random candidate is examined per
                            // pass.
                            int index = TradeUtils.randomInRange(arr.size(), 0);
                            // getIpv4() is dereferenced without a null check, unlike getIpv6(), so
                            // every bean needs an IPv4 string. The match flags record that the
                            // pick has the address and port in use before the connection dropped.
                            // They are set on the list element before copy() is taken.
                            if (((BackServerIpBean) arr.get(index)).getIpv4().equals(conIp) && ((BackServerIpBean) arr.get(index)).getPort() == conPort) {//和断网前的ipv4一样
                                ((BackServerIpBean) arr.get(index)).setIpv4Matched(true);

                                ((BackServerIpBean) arr.get(index)).setIpv4Matched(true);

                                AppLogger.enqueueLog("App", "Other", "getNextIp_v6_2" + "-" + "随机ip等于断网前使用的ipv4:" + conIp);
                            } else if (((BackServerIpBean) arr.get(index)).getIpv6() != null && ((BackServerIpBean) arr.get(index)).getIpv6().equals(conIp) && ((BackServerIpBean) arr.get(index)).getPort() == conPort) {
                                ((BackServerIpBean) arr.get(index)).setIpv6Matched(true);
                                ((BackServerIpBean) arr.get(index)).setIpv6Matched(true);
                                AppLogger.enqueueLog("App", "Other", "getNextIp_v6_2" + "-" + "随机ip等于断网前使用的ipv6:" + conIp);
                            }

                            // The returned value is the copy() taken before the tried flag is
                            // updated, and the flag change goes to the element in ips. For a fresh
                            // bean, the first pick sets ipv4Tried and the second sets ipv6Tried. A
                            // third call no longer sees it.
                            if ((!((BackServerIpBean) arr.get(index)).isIpv4Tried() || !((BackServerIpBean) arr.get(index)).isIpv6Tried()) &&
                                    (!((BackServerIpBean) arr.get(index)).isIpv4Tried() || !((BackServerIpBean) arr.get(index)).isIpv6Tried())
                                    && ((BackServerIpBean) arr.get(index)).getNetType() == CONNECT_TYPE) { //IPV4 和 IPV6 有可用的
                                ipB = ((BackServerIpBean) arr.get(index)).copy();
                                // IPv4 is consumed first, and IPv6 is marked only once IPv4 is
                                // already marked.
                                if (((BackServerIpBean) arr.get(index)).isIpv4Tried()) {
                                    ((BackServerIpBean) arr.get(index)).setIpv6Tried(true);
                                } else {
                                    ((BackServerIpBean) arr.get(index)).setIpv4Tried(true);
                                }
                            }
                        } else {
                            AppUtils.logListSize(arr, AppUtils.newStringBuilder("getNextIp_v6_2" + "-" + "0-" + "登录应答返回超时ips列表异常:"), "App", "Other");

                        }
                    }

                }
                // init is cleared after every same-type pass, whether or not a server was chosen.
                init = false;
                // Reached when the same-type pass was gated off, found no candidate, or rejected
                // its random pick.
                if (ipB == null) {//上面没处理完  按不同类型顺序处理
                    ArrayList arrs = new ArrayList();
                    if (ips.size() > 0) {
                        for (int j = 0; j < ips.size(); j++) {
                            // When the current type is 3, any other type qualifies. Otherwise both
                            // the current type and type 3 are excluded, so type-3 servers are
                            // reachable only from a type-3 connection. For example, with
                            // CONNECT_TYPE 1 and beans of types 1, 2 and 3, this pass offers only
                            // the type-2 beans.
                            if (CONNECT_TYPE == 3) {
                                if (((BackServerIpBean) ips.get(j)).getNetType() != CONNECT_TYPE) {
                                    if (!((BackServerIpBean) ips.get(j)).isIpv4Tried() || !((BackServerIpBean) ips.get(j)).isIpv6Tried()) {
                                        arrs.add(ips.get(j));
                                    }
                                }
                            } else {
                                if (((BackServerIpBean) ips.get(j)).getNetType() != CONNECT_TYPE) {
                                    if (!((BackServerIpBean) ips.get(j)).isIpv4Tried() || !((BackServerIpBean) ips.get(j)).isIpv6Tried()) {
                                        if (((BackServerIpBean) ips.get(j)).getNetType() != 3) {
                                            arrs.add(ips.get(j));
                                        }
                                    }
                                }
                            }
                        }
                    } else {
                        AppLogger.enqueueLog("App", "Other", "getNextIp_v6_2" + "-" + "1-" + "登录应答返回超时ips列表异常:");
                    }
                    // The cross-type pass is gated on unConectedOptionCount instead of
                    // connectedCount. With josnFlag 0 it runs whenever that count is not negative
                    // and a candidate exists.
                    if (arrs.size() > 0 && josnFlag <= unConectedOptionCount) {
                        int index = TradeUtils.randomInRange(arrs.size(), 0);
                        if (((BackServerIpBean) arrs.get(index)).getIpv4().equals(conIp) && ((BackServerIpBean) arrs.get(index)).getPort() == conPort) {//和断网前的ipv4一样
                            ((BackServerIpBean) arrs.get(index)).setIpv4Matched(true);

                            ((BackServerIpBean) arrs.get(index)).setIpv4Matched(true);
                            AppLogger.enqueueLog("App", "Other", "getNextIp_v6_2" + "-" + "不同网络类型中，随机ip等于断网前使用的ipv4:" + conIp);
                        } else if (((BackServerIpBean) arrs.get(index)).getIpv6() != null && ((BackServerIpBean) arrs.get(index)).getIpv6().equals(conIp) && ((BackServerIpBean) arrs.get(index)).getPort() == conPort) {
                            ((BackServerIpBean) arrs.get(index)).setIpv6Matched(true);
                            ((BackServerIpBean) arrs.get(index)).setIpv6Matched(true);
                            AppLogger.enqueueLog("App", "Other", "getNextIp_v6_2" + "-" + "不同网络类型中，随机ip等于断网前使用的ipv6:" + conIp);
                        }
                        // Both tried checks here repeat the filter used to build arrs, so a picked
                        // candidate always has at least one untried address at this point.
                        if (ipB == null && (!((BackServerIpBean) arrs.get(index)).isIpv4Tried() || !((BackServerIpBean) arrs.get(index)).isIpv6Tried()) &&
                                (!((BackServerIpBean) arrs.get(index)).isIpv4Tried() || !((BackServerIpBean) arrs.get(index)).isIpv6Tried())) {
                            ipB = ((BackServerIpBean) arrs.get(index)).copy();
                            if (((BackServerIpBean) arrs.get(index)).isIpv4Tried()) {
                                ((BackServerIpBean) arrs.get(index)).setIpv6Tried(true);
                            } else {
                                ((BackServerIpBean) arrs.get(index)).setIpv4Tried(true);
                            }
                        }
                    }
                }
            } else if (!isOpenIPV6) {
                // The IPv4-only path uses the same josnFlag thresholds as the IPv6 path above. It
                // differs only by the server-type rule applied when unConectedCountTime is 2.
                int josnFlag;
                if (unConectedCountTime == 1) {
                    josnFlag = connFlag2;
                } else if (unConectedCountTime == 3) {
                    josnFlag = connFlag3;
                } else {
                    josnFlag = 0;
                }
                AppLogger.enqueueLog("App", "Other", "getNextIpNew" + "-" + "ips.size" + ips.size() + " unConectedCountTime:" + connFlag2 + "," + "unConectedOptionCount:" + connFlag3 + "," + "conectedCount:" + josnFlag + " netType:" + CONNECT_TYPE);
                if (ips.size() > 0 && josnFlag <= connectedCount) {
                    if (!init || CONNECT_TYPE != 3) {
                        ArrayList arr = new ArrayList();

                        if (ips.size() > 0) {
                            for (int j = 0; j < ips.size(); j++) {
                                if (((BackServerIpBean) ips.get(j)).getNetType() == CONNECT_TYPE) {
                                    if (!((BackServerIpBean) ips.get(j)).isIpv4Tried() || !((BackServerIpBean) ips.get(j)).isIpv6Tried()) {
                                        arr.add(ips.get(j));
                                    }
                                }
                            }
                        } else {
                            AppLogger.enqueueLog("App", "Other", "getNextIp_v6_2" + "-" + "3-" + "登录应答返回超时ips列表异常:");
                        }

                        if (arr.size() > 0) {
                            int index = TradeUtils.randomInRange(arr.size(), 0);
                            if (((BackServerIpBean) arr.get(index)).getIpv4().equals(conIp) && ((BackServerIpBean) arr.get(index)).getPort() == conPort) {//和断网前的ipv4一样
                                ((BackServerIpBean) arr.get(index)).setIpv4Matched(true);

                                ((BackServerIpBean) arr.get(index)).setIpv4Matched(true);

                                AppLogger.enqueueLog("App", "Other", "getNextIp_v6_2" + "-" + "随机ip等于断网前使用的ipv4:" + conIp);
                            } else if (((BackServerIpBean) arr.get(index)).getIpv6() != null && ((BackServerIpBean) arr.get(index)).getIpv6().equals(conIp) && ((BackServerIpBean) arr.get(index)).getPort() == conPort) {
                                ((BackServerIpBean) arr.get(index)).setIpv6Matched(true);
                                ((BackServerIpBean) arr.get(index)).setIpv6Matched(true);
                                AppLogger.enqueueLog("App", "Other", "getNextIp_v6_2" + "-" + "随机ip等于断网前使用的ipv6:" + conIp);
                            }

                            // In this non-IPv6 path, when unConectedCountTime is 2 the pick must
                            // also have a serverType equal to AppConstants.currentServerType. Only
                            // the single random candidate is tested. If it fails, nothing is
                            // chosen in this pass even when another candidate would pass, and
                            // selection falls to the cross-type pass.
                            if ((!((BackServerIpBean) arr.get(index)).isIpv4Tried() || !((BackServerIpBean) arr.get(index)).isIpv6Tried()) &&
                                    (!((BackServerIpBean) arr.get(index)).isIpv4Tried() || !((BackServerIpBean) arr.get(index)).isIpv6Tried())
                                    && ((BackServerIpBean) arr.get(index)).getNetType() == CONNECT_TYPE
                                    && (unConectedCountTime != 2 || ((BackServerIpBean) arr.get(index)).getServerType() == AppConstants.currentServerType)) { //IPV4 和 IPV6 有可用的
                                ipB = ((BackServerIpBean) arr.get(index)).copy();
                                if (((BackServerIpBean) arr.get(index)).isIpv4Tried()) {
                                    ((BackServerIpBean) arr.get(index)).setIpv6Tried(true);
                                } else {
                                    ((BackServerIpBean) arr.get(index)).setIpv4Tried(true);
                                }
                            }
                        } else {
                            AppUtils.logListSize(arr, AppUtils.newStringBuilder("getNextIp_v6_2" + "-" + "3-" + "登录应答返回超时ips列表异常:"), "App", "Other");
                        }
                    }

                }
                init = false;
                if (ipB == null) {//上面没处理完  按不同类型顺序处理
                    ArrayList arrs = new ArrayList();
                    if (ips.size() > 0) {
                        for (int j = 0; j < ips.size(); j++) {
                            // The type filter matches the one in the IPv6 path: type 3 is offered
                            // only when the current connection type is 3.
                            if (CONNECT_TYPE == 3) {
                                if (((BackServerIpBean) ips.get(j)).getNetType() != CONNECT_TYPE) {
                                    if (!((BackServerIpBean) ips.get(j)).isIpv4Tried() || !((BackServerIpBean) ips.get(j)).isIpv6Tried()) {
                                        arrs.add(ips.get(j));
                                    }
                                }
                            } else {
                                if (((BackServerIpBean) ips.get(j)).getNetType() != CONNECT_TYPE) {
                                    if (!((BackServerIpBean) ips.get(j)).isIpv4Tried() || !((BackServerIpBean) ips.get(j)).isIpv6Tried()) {
                                        if (((BackServerIpBean) ips.get(j)).getNetType() != 3) {
                                            arrs.add(ips.get(j));
                                        }
                                    }
                                }
                            }
                        }
                    } else {
                        AppLogger.enqueueLog("App", "Other", "getNextIp_v6_2" + "-" + "2-" + "登录应答返回超时ips列表异常:");
                    }
                    if (arrs.size() > 0 && josnFlag <= unConectedOptionCount) {
                        int index = TradeUtils.randomInRange(arrs.size(), 0);
                        if (((BackServerIpBean) arrs.get(index)).getIpv4().equals(conIp) && ((BackServerIpBean) arrs.get(index)).getPort() == conPort) {//和断网前的ipv4一样
                            ((BackServerIpBean) arrs.get(index)).setIpv4Matched(true);

                            ((BackServerIpBean) arrs.get(index)).setIpv4Matched(true);
                            AppLogger.enqueueLog("App", "Other", "getNextIp_v6_2" + "-" + "不同网络类型，随机ip等于断网前使用的ipv4:" + conIp);
                        } else if (((BackServerIpBean) arrs.get(index)).getIpv6() != null && ((BackServerIpBean) arrs.get(index)).getIpv6().equals(conIp) && ((BackServerIpBean) arrs.get(index)).getPort() == conPort) {
                            ((BackServerIpBean) arrs.get(index)).setIpv6Matched(true);
                            ((BackServerIpBean) arrs.get(index)).setIpv6Matched(true);
                            AppLogger.enqueueLog("App", "Other", "getNextIp_v6_2" + "-" + "不同网络类型，随机ip等于断网前使用的ipv6:" + conIp);
                        }
                        // The same server-type rule applies here. A failing random pick leaves ipB
                        // null and the method returns null for this call, although other
                        // candidates in arrs may qualify.
                        if (ipB == null && (!((BackServerIpBean) arrs.get(index)).isIpv4Tried() || !((BackServerIpBean) arrs.get(index)).isIpv6Tried()) &&
                                (!((BackServerIpBean) arrs.get(index)).isIpv4Tried() || !((BackServerIpBean) arrs.get(index)).isIpv6Tried()) &&
                                (unConectedCountTime != 2 || ((BackServerIpBean) arrs.get(index)).getServerType() == AppConstants.currentServerType)) {
                            ipB = ((BackServerIpBean) arrs.get(index)).copy();
                            if (((BackServerIpBean) arrs.get(index)).isIpv4Tried()) {
                                ((BackServerIpBean) arrs.get(index)).setIpv6Tried(true);
                            } else {
                                ((BackServerIpBean) arrs.get(index)).setIpv4Tried(true);
                            }
                        }
                    }
                }
            }
        } else {
            // The mode test matches the connStatus "2" branch, so isOpenIPV6 with mode 0 or 2
            // again yields null here.
            if (isOpenIPV6) {
                f = (mode != 0 && mode != 2);
            }
            if (f) {
                int josnFlag;
                if (unConectedCountTime == 1) {
                    josnFlag = connFlag2;
                } else if (unConectedCountTime == 3) {
                    josnFlag = connFlag3;
                } else {
                    josnFlag = 0;
                }
                AppLogger.enqueueLog("App", "Other", "getNextIp_v6_2" + "-" + "ips.size" + ips.size() + " unConectedCountTime:" + connFlag2 + "," + "unConectedOptionCount:" + connFlag3 + "," + "conectedCount:" + josnFlag + " netType:" + CONNECT_TYPE);

                // Same gating as the connStatus "2" branch: a non-empty list and josnFlag no
                // larger than connectedCount.
                if (ips.size() > 0 && josnFlag <= connectedCount) {
                    if (!init || CONNECT_TYPE != 3) {
                        ArrayList arr = new ArrayList();

                        if (ips.size() > 0) {
                            for (int j = 0; j < ips.size(); j++) {
                                if (((BackServerIpBean) ips.get(j)).getNetType() == CONNECT_TYPE) {
                                    if (!((BackServerIpBean) ips.get(j)).isIpv4Tried() || !((BackServerIpBean) ips.get(j)).isIpv6Tried()) {
                                        arr.add(ips.get(j));
                                    }
                                }
                            }
                        } else {
                            AppLogger.enqueueLog("App", "Other", "getNextIp_v6_3" + "-" + "0-" + "登录应答返回超时ips列表异常:");
                        }

                        if (arr.size() > 0) {
                            int index = TradeUtils.randomInRange(arr.size(), 0);
                            if (((BackServerIpBean) arr.get(index)).getIpv4().equals(conIp) && ((BackServerIpBean) arr.get(index)).getPort() == conPort) {//和断网前的ipv4一样
                                ((BackServerIpBean) arr.get(index)).setIpv4Matched(true);

                                ((BackServerIpBean) arr.get(index)).setIpv4Matched(true);

                                AppLogger.enqueueLog("App", "Other", "getNextIp_v6_3" + "-" + "随机ip等于断网前使用的ipv4:" + conIp);
                            } else if (((BackServerIpBean) arr.get(index)).getIpv6() != null && ((BackServerIpBean) arr.get(index)).getIpv6().equals(conIp) && ((BackServerIpBean) arr.get(index)).getPort() == conPort) {
                                ((BackServerIpBean) arr.get(index)).setIpv6Matched(true);
                                ((BackServerIpBean) arr.get(index)).setIpv6Matched(true);
                                AppLogger.enqueueLog("App", "Other", "getNextIp_v6_3" + "-" + "随机ip等于断网前使用的ipv6:" + conIp);
                            }

                            if ((!((BackServerIpBean) arr.get(index)).isIpv4Tried() || !((BackServerIpBean) arr.get(index)).isIpv6Tried()) &&
                                    (!((BackServerIpBean) arr.get(index)).isIpv4Tried() || !((BackServerIpBean) arr.get(index)).isIpv6Tried())
                                    && ((BackServerIpBean) arr.get(index)).getNetType() == CONNECT_TYPE) { //IPV4 和 IPV6 有可用的
                                ipB = ((BackServerIpBean) arr.get(index)).copy();
                                if (((BackServerIpBean) arr.get(index)).isIpv4Tried()) {
                                    ((BackServerIpBean) arr.get(index)).setIpv6Tried(true);
                                } else {
                                    ((BackServerIpBean) arr.get(index)).setIpv4Tried(true);
                                }
                            }
                        } else {
                            AppUtils.logListSize(arr, AppUtils.newStringBuilder("getNextIp_v6_3" + "-" + "0-" + "登录应答返回超时ips列表异常:"), "App", "Other");
                        }
                    }

                }
                init = false;
                if (ipB == null) {//上面没处理完  按不同类型顺序处理
                    ArrayList arrs = new ArrayList();
                    if (ips.size() > 0) {
                        for (int j = 0; j < ips.size(); j++) {
                            if (CONNECT_TYPE == 3) {
                                if (((BackServerIpBean) ips.get(j)).getNetType() != CONNECT_TYPE) {
                                    if (!((BackServerIpBean) ips.get(j)).isIpv4Tried() || !((BackServerIpBean) ips.get(j)).isIpv6Tried()) {
                                        arrs.add(ips.get(j));
                                    }
                                }
                            } else {
                                if (((BackServerIpBean) ips.get(j)).getNetType() != CONNECT_TYPE) {
                                    if (!((BackServerIpBean) ips.get(j)).isIpv4Tried() || !((BackServerIpBean) ips.get(j)).isIpv6Tried()) {
                                        if (((BackServerIpBean) ips.get(j)).getNetType() != 3) {
                                            arrs.add(ips.get(j));
                                        }
                                    }
                                }
                            }
                        }
                    } else {
                        AppLogger.enqueueLog("App", "Other", "getNextIp_v6_1" + "-" + "1-" + "登录应答返回超时ips列表异常:");
                    }
                    if (arrs.size() > 0 && josnFlag <= unConectedOptionCount) {
                        int index = TradeUtils.randomInRange(arrs.size(), 0);
                        if (((BackServerIpBean) arrs.get(index)).getIpv4().equals(conIp) && ((BackServerIpBean) arrs.get(index)).getPort() == conPort) {//和断网前的ipv4一样
                            ((BackServerIpBean) arrs.get(index)).setIpv4Matched(true);

                            ((BackServerIpBean) arrs.get(index)).setIpv4Matched(true);
                            AppLogger.enqueueLog("App", "Other", "getNextIp_v6_2" + "-" + "不同网络类型中，随机ip等于断网前使用的ipv4:" + conIp);
                        } else if (((BackServerIpBean) arrs.get(index)).getIpv6() != null && ((BackServerIpBean) arrs.get(index)).getIpv6().equals(conIp) && ((BackServerIpBean) arrs.get(index)).getPort() == conPort) {
                            ((BackServerIpBean) arrs.get(index)).setIpv6Matched(true);
                            ((BackServerIpBean) arrs.get(index)).setIpv6Matched(true);
                            AppLogger.enqueueLog("App", "Other", "getNextIp_v6_2" + "-" + "不同网络类型中，随机ip等于断网前使用的ipv6:" + conIp);
                        }
                        if (ipB == null && (!((BackServerIpBean) arrs.get(index)).isIpv4Tried() || !((BackServerIpBean) arrs.get(index)).isIpv6Tried()) &&
                                (!((BackServerIpBean) arrs.get(index)).isIpv4Tried() || !((BackServerIpBean) arrs.get(index)).isIpv6Tried())) {
                            ipB = ((BackServerIpBean) arrs.get(index)).copy();
                            if (((BackServerIpBean) arrs.get(index)).isIpv4Tried()) {
                                ((BackServerIpBean) arrs.get(index)).setIpv6Tried(true);
                            } else {
                                ((BackServerIpBean) arrs.get(index)).setIpv4Tried(true);
                            }
                        }
                    }
                }
            } else if (!isOpenIPV6) {
                int josnFlag;
                if (unConectedCountTime == 1) {
                    josnFlag = connFlag2;
                } else if (unConectedCountTime == 3) {
                    josnFlag = connFlag3;
                } else {
                    josnFlag = 0;
                }
                AppLogger.enqueueLog("App", "Other", "getNextIpNew" + "-" + "ips.size" + ips.size() + " unConectedCountTime:" + connFlag2 + "," + "unConectedOptionCount:" + connFlag3 + "," + "conectedCount:" + josnFlag + " netType:" + CONNECT_TYPE);

                if (ips.size() > 0 && josnFlag <= connectedCount) {
                    if (!init || CONNECT_TYPE != 3) {
                        ArrayList arr = new ArrayList();

                        if (ips.size() > 0) {
                            for (int j = 0; j < ips.size(); j++) {
                                if (((BackServerIpBean) ips.get(j)).getNetType() == CONNECT_TYPE) {
                                    if (!((BackServerIpBean) ips.get(j)).isIpv4Tried() || !((BackServerIpBean) ips.get(j)).isIpv6Tried()) {
                                        arr.add(ips.get(j));
                                    }
                                }
                            }
                        } else {
                            AppLogger.enqueueLog("App", "Other", "getNextIp_v6_3" + "-" + "1-" + "登录应答返回超时ips列表异常:");
                        }

                        if (arr.size() > 0) {
                            int index = TradeUtils.randomInRange(arr.size(), 0);
                            if (((BackServerIpBean) arr.get(index)).getIpv4().equals(conIp) && ((BackServerIpBean) arr.get(index)).getPort() == conPort) {//和断网前的ipv4一样
                                ((BackServerIpBean) arr.get(index)).setIpv4Matched(true);

                                ((BackServerIpBean) arr.get(index)).setIpv4Matched(true);

                                AppLogger.enqueueLog("App", "Other", "getNextIp_v6_2" + "-" + "随机ip等于断网前使用的ipv4:" + conIp);
                            } else if (((BackServerIpBean) arr.get(index)).getIpv6() != null && ((BackServerIpBean) arr.get(index)).getIpv6().equals(conIp) && ((BackServerIpBean) arr.get(index)).getPort() == conPort) {
                                ((BackServerIpBean) arr.get(index)).setIpv6Matched(true);
                                ((BackServerIpBean) arr.get(index)).setIpv6Matched(true);
                                AppLogger.enqueueLog("App", "Other", "getNextIp_v6_2" + "-" + "随机ip等于断网前使用的ipv6:" + conIp);
                            }

                            // The server-type rule for unConectedCountTime 2 applies here too,
                            // checked on the one random pick only.
                            if ((!((BackServerIpBean) arr.get(index)).isIpv4Tried() || !((BackServerIpBean) arr.get(index)).isIpv6Tried()) &&
                                    (!((BackServerIpBean) arr.get(index)).isIpv4Tried() || !((BackServerIpBean) arr.get(index)).isIpv6Tried())
                                    && ((BackServerIpBean) arr.get(index)).getNetType() == CONNECT_TYPE
                                    && (unConectedCountTime != 2 || ((BackServerIpBean) arr.get(index)).getServerType() == AppConstants.currentServerType)) { //IPV4 和 IPV6 有可用的
                                ipB = ((BackServerIpBean) arr.get(index)).copy();
                                if (((BackServerIpBean) arr.get(index)).isIpv4Tried()) {
                                    ((BackServerIpBean) arr.get(index)).setIpv6Tried(true);
                                } else {
                                    ((BackServerIpBean) arr.get(index)).setIpv4Tried(true);
                                }
                            }
                        } else {
                            AppUtils.logListSize(arr, AppUtils.newStringBuilder("getNextIp_v6_3" + "-" + "1-" + "登录应答返回超时ips列表异常:"), "App", "Other");
                        }
                    }

                }
                init = false;
                if (ipB == null) {//上面没处理完  按不同类型顺序处理
                    ArrayList arrs = new ArrayList();
                    if (ips.size() > 0) {
                        for (int j = 0; j < ips.size(); j++) {
                            if (CONNECT_TYPE == 3) {
                                if (((BackServerIpBean) ips.get(j)).getNetType() != CONNECT_TYPE) {
                                    if (!((BackServerIpBean) ips.get(j)).isIpv4Tried() || !((BackServerIpBean) ips.get(j)).isIpv6Tried()) {
                                        arrs.add(ips.get(j));
                                    }
                                }
                            } else {
                                if (((BackServerIpBean) ips.get(j)).getNetType() != CONNECT_TYPE) {
                                    if (!((BackServerIpBean) ips.get(j)).isIpv4Tried() || !((BackServerIpBean) ips.get(j)).isIpv6Tried()) {
                                        if (((BackServerIpBean) ips.get(j)).getNetType() != 3) {
                                            arrs.add(ips.get(j));
                                        }
                                    }
                                }
                            }
                        }
                    } else {
                        AppLogger.enqueueLog("App", "Other", "getNextIp_v6_1" + "-" + "2-" + "登录应答返回超时ips列表异常:");
                    }
                    if (arrs.size() > 0 && josnFlag <= unConectedOptionCount) {
                        int index = TradeUtils.randomInRange(arrs.size(), 0);
                        if (((BackServerIpBean) arrs.get(index)).getIpv4().equals(conIp) && ((BackServerIpBean) arrs.get(index)).getPort() == conPort) {//和断网前的ipv4一样
                            ((BackServerIpBean) arrs.get(index)).setIpv4Matched(true);

                            ((BackServerIpBean) arrs.get(index)).setIpv4Matched(true);
                            AppLogger.enqueueLog("App", "Other", "getNextIp_v6_2" + "-" + "不同网络类型，随机ip等于断网前使用的ipv4:" + conIp);
                        } else if (((BackServerIpBean) arrs.get(index)).getIpv6() != null && ((BackServerIpBean) arrs.get(index)).getIpv6().equals(conIp) && ((BackServerIpBean) arrs.get(index)).getPort() == conPort) {
                            ((BackServerIpBean) arrs.get(index)).setIpv6Matched(true);
                            ((BackServerIpBean) arrs.get(index)).setIpv6Matched(true);
                            AppLogger.enqueueLog("App", "Other", "getNextIp_v6_2" + "-" + "不同网络类型，随机ip等于断网前使用的ipv6:" + conIp);
                        }
                        // When this condition fails, ipB stays null and no tried flag changes for
                        // the examined bean.
                        if (ipB == null && (!((BackServerIpBean) arrs.get(index)).isIpv4Tried() || !((BackServerIpBean) arrs.get(index)).isIpv6Tried()) &&
                                (!((BackServerIpBean) arrs.get(index)).isIpv4Tried() || !((BackServerIpBean) arrs.get(index)).isIpv6Tried()) &&
                                (unConectedCountTime != 2 || ((BackServerIpBean) arrs.get(index)).getServerType() == AppConstants.currentServerType)) {
                            // Unlike every other pick, the tried flag is set first and the list
                            // element itself is returned instead of a copy(). The caller therefore
                            // receives the object held in ips, already carrying the new flag, and
                            // any later change to it is seen through the list as well.
                            if (((BackServerIpBean) arrs.get(index)).isIpv4Tried()) {
                                ((BackServerIpBean) arrs.get(index)).setIpv6Tried(true);
                            } else {
                                ((BackServerIpBean) arrs.get(index)).setIpv4Tried(true);
                            }
                            ipB = (BackServerIpBean) arrs.get(index);
                        }
                    }
                }
            }
        }

        // null means no candidate passed the gates in this call. Beans that were not picked keep
        // their tried flags unchanged.
        return ipB;
    }
}
