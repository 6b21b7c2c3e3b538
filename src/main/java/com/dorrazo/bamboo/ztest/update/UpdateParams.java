/*
 * Holds client identity values set by other code, and turns them plus device and UpdateManager
 * values into pipe-separated strings for the update request URL. buildRequestParams yields a
 * string that starts with "|" and ends each field with "|". TestUpdateManager appends
 * buildSystemInfo's three fields right after it, so the two form one list. A field whose lookup
 * throws is written as "ERROR", which keeps every later field in its position.
 */
package com.dorrazo.bamboo.ztest.update;

import android.content.Context;

import app.common.log.AppLogger;
import app.draw.util.common.AppUtils;
import app.update.UpdateManager;
import app.update.UpgradeStatistics;

import com.dorrazo.advanced.common.utils.DeviceInfo2;

/**
 * 升级信息参数准备(客户端参数提交)
 */
public class UpdateParams {
    /**
     * 来自于哪个渠道
     */
    private static String clientTag = "";
    private static String customCorp = "";
    // 渠道号
    private static String channel = "";

    /**
     * These must be set before buildRequestParams runs; until then each contributes an empty
     * field.
     */
    public static void setClientInfo(String clientTag, String customCorp, String channel) {
        UpdateParams.clientTag = clientTag;
        UpdateParams.customCorp = customCorp;
        UpdateParams.channel = channel;
    }

    /**
     * 唯一设备号
     */
    private static String uuid = "";

    public static void setUuid(String uuid) {
        UpdateParams.uuid = uuid;
    }

    public static String getUuid() {
        return uuid;
    }

    /**
     * 客户端基本版本
     */
    private static String buildNumber = "0";

    /**
     * The value must parse as an int, or buildSystemInfo writes "ERROR" in its place; for example,
     * "12a" gives ERROR.
     */
    public static void setBuildNumber(String buildNum) {
        buildNumber = buildNum;
    }

    /**
     * 升级服务器地址
     */
    public static String baseUrl = "";


    /**
     * Builds fifteen fields in a fixed order, from manufacturer through channel. Free-text device
     * values have "|" replaced by "$wh%", so "A|B" becomes "A$wh%B" and cannot split a field.
     * clientTag, customCorp and channel are appended without that replacement.
     */
    public static String buildRequestParams(Context context) {
        StringBuffer sb = new StringBuffer("|");
        // 厂商
        try {
            sb.append(DeviceInfo2.getManufacturer().replace("|", "$wh%")).append("|");
        } catch (java.lang.Exception exception1) {
            sb.append("ERROR").append("|");
        }
        // 模型
        try {
            sb.append(DeviceInfo2.getModel().replace("|", "$wh%")).append("|");
        } catch (java.lang.Exception exception1) {
            sb.append("ERROR").append("|");
        }
        // 系统版本
        try {
            sb.append(DeviceInfo2.getOsVersion().replace("|", "$wh%")).append("|");
        } catch (java.lang.Exception exception1) {
            sb.append("ERROR").append("|");
        }
        // mac地址
        try {
            sb.append(DeviceInfo2.getMacAddress3(context).replace("|", "$wh%")).append("|");
        } catch (java.lang.Exception exception1) {
            sb.append("ERROR").append("|");
        }
        // 手机几路卡
        try {
            sb.append(DeviceInfo2.getBlankTag()).append("|");
        } catch (java.lang.Exception exception1) {
            sb.append("ERROR").append("|");
        }
        // 来自于哪个渠道
        try {
            sb.append(clientTag).append("|");
        } catch (java.lang.Exception exception1) {
            sb.append("ERROR").append("|");
        }
        // 当前软件版本，去掉末尾4位
        try {
            // For example, "12345678" becomes "1234". A null version or one shorter than four
            // characters throws, and the field becomes ERROR.
            sb.append(UpdateManager.currentVersion.substring(0, UpdateManager.currentVersion.length() - 4)).append("|");
        } catch (java.lang.Exception exception1) {
            sb.append("ERROR").append("|");
        }
        // 手机网络类型
        try {
            sb.append(DeviceInfo2.getNetworkTypeName(context).replace("|", "$wh%")).append("|");
        } catch (java.lang.Exception exception1) {
            sb.append("ERROR").append("|");
        }
        // 定制版本
        sb.append(customCorp).append("|");
        // 设备imei
        try {
            sb.append(DeviceInfo2.getImei(context).replace("|", "$wh%")).append("|");
        } catch (java.lang.Exception exception1) {
            sb.append("ERROR").append("|");
        }
        //等级
        try {
            int levelnumer = UpgradeStatistics.getLevel();
            sb.append(levelnumer).append("|");
        } catch (java.lang.Exception exception1) {
            sb.append("ERROR").append("|");
        }
        //分数
        try {
            // Goes through string concatenation, so a null reference would be written as "null"
            // rather than ERROR; the same holds for the two versions below.
            sb.append(UpgradeStatistics.getScore() + ("|"));
        } catch (java.lang.Exception exception1) {
            sb.append("ERROR").append("|");
        }
        //当前基础版本与补丁版本
        try {
            sb.append(UpdateManager.currentBaseVersion + ("|"));
        } catch (java.lang.Exception exception1) {
            sb.append("ERROR").append("|");
        }
        try {
            sb.append(UpdateManager.currentPatchVersion + ("|"));
        } catch (java.lang.Exception exception1) {
            sb.append("ERROR").append("|");
        }

        // 渠道号
        try {
            sb.append(channel).append("|");
        } catch (java.lang.Exception exception1) {
            sb.append("ERROR").append("|");
        }

        AppLogger.enqueueLog("App", "Updata", AppUtils.newStringBuilder("Test向升级服务器提交的信息1:").append(sb.toString()).toString());
        return sb.toString();
    }

    /**
     * Produces three fields, each followed by "|": the latest patch version, its tail starting at
     * the "b" of the first "_b", and the build number as a parsed int. For example, "3.0_b7" with
     * build "012" gives "3.0_b7|b7|12|".
     */
    public static String buildSystemInfo() {
        StringBuffer sb = new StringBuffer("");
        // 补丁版本
        try {
            sb.append(UpdateManager.latestPatchVersion).append("|");
        } catch (java.lang.Exception exception1) {
            sb.append("ERROR").append("|");
        }
        try {
            // If "_b" is absent, indexOf returns -1, so the start becomes 0 and the whole version
            // is repeated.
            sb.append(UpdateManager.latestPatchVersion.substring(UpdateManager.latestPatchVersion.indexOf("_b") + 1, UpdateManager.latestPatchVersion.length())).append("|");
        } catch (java.lang.Exception exception1) {
            sb.append("ERROR").append("|");
        }
        try {
            // Parsing drops leading zeros, so "007" is written as "7".
            sb.append(Integer.parseInt(buildNumber)).append("|");
        } catch (java.lang.Exception exception1) {
            sb.append("ERROR").append("|");
        }
        return sb.toString();
    }
}
