package com.dorrazo.bamboo.common.util;

import android.content.Context;
import android.media.RingtoneManager;
import android.os.Build;
import android.text.TextUtils;
import app.draw.util.common.AppUtils;
import app.common.log.AppLogger;
import com.dorrazo.advanced.bambooutils.utils.ThemePrefs;
import com.dorrazo.advanced.common.constants.AppConstants;
import com.dorrazo.bamboo.bizlogic.io.CloudSystemSettingBean;
import com.dorrazo.bamboo.screen.activity.BaseActivity;
import com.dorrazo.bamboo.wenhuaservice.BambooDorrazoService;

import java.io.IOException;
import java.util.ArrayList;

/**
 * Copies system settings downloaded from the cloud into local preferences, and reads one setting
 * back the other way for the draw-line price. Each method catches and logs its own exceptions, so
 * a missing or bad field is logged and never thrown to the caller.
 */
public class CloudSettingApplier {
    public static CloudSettingApplier instance;

    /**
     * Set to true only when the cloud theme flips the local one. Nothing in this class clears it.
     */
    private boolean cloudIndexSynced;
    private boolean cancelOrderSureChanged;
    private boolean futuresTitleSynced;
    private boolean drawLineEnabled;
    private boolean chartViewSynced;
    private boolean chartSettingChanged;
    private final String[] productCodes = {"ZW", "ZS", "ZC", "ZO", "XW", "XK", "XC"};

    private void applyStopProfitPriceType2(CloudSystemSettingBean cloudSystemSettingBean) {
        try {
            if (cloudSystemSettingBean.getSystemSettingFun().getStopProfitPriceType() != null) {
                // Only 1, 4 and 3 are accepted. A null or any other value leaves the stored
                // stop-profit price type unchanged. The log line is written either way.
                if (cloudSystemSettingBean.getSystemSettingFun().getStopProfitPriceType() == 1) {
                    AppUtils.saveIntPref("stopprofitPriceTypeIdKey", 1);
                } else if (cloudSystemSettingBean.getSystemSettingFun().getStopProfitPriceType() == 4) {
                    AppUtils.saveIntPref("stopprofitPriceTypeIdKey", 4);
                } else if (cloudSystemSettingBean.getSystemSettingFun().getStopProfitPriceType() == 3) {
                    AppUtils.saveIntPref("stopprofitPriceTypeIdKey", 3);
                }
            }
            AppLogger.enqueueLog("Other",
                    "Other", "读取了--读取止盈单默认价格设置");
        } catch (Exception e1) {
            AppLogger.logException("读取止盈单默认价格设置:", e1, false);
        }
    }

    private void applyReverseOrderPriceType(CloudSystemSettingBean cloudSystemSettingBean) {
        try {
            // Accepts 1, 0, 4, 6 and 3. Anything else, or null, keeps the local reverse-order
            // price type.
            if (cloudSystemSettingBean.getSystemSettingFun().getFanshouOrderType() != null) {
                if (cloudSystemSettingBean.getSystemSettingFun().getFanshouOrderType() == 1) {
                    AppUtils.saveIntPref("fanshouDefultPriceType", 1);
                } else if (cloudSystemSettingBean.getSystemSettingFun().getFanshouOrderType() == 0) {
                    AppUtils.saveIntPref("fanshouDefultPriceType", 0);
                } else if (cloudSystemSettingBean.getSystemSettingFun().getFanshouOrderType() == 4) {
                    AppUtils.saveIntPref("fanshouDefultPriceType", 4);
                } else if (cloudSystemSettingBean.getSystemSettingFun().getFanshouOrderType() == 6) {
                    AppUtils.saveIntPref("fanshouDefultPriceType", 6);
                } else if (cloudSystemSettingBean.getSystemSettingFun().getFanshouOrderType() == 3) {
                    AppUtils.saveIntPref("fanshouDefultPriceType", 3);
                }
            }
            AppLogger.enqueueLog("Other",
                    "Other", "将同步下来的设置覆盖本地--反手价格");
        } catch (Exception e) {
            AppLogger.logException("将同步下来的设置覆盖本地 反手价格", e, false);
        }
    }

    private void applyHsiMarketValueReplace(CloudSystemSettingBean cloudSystemSettingBean) {
        try {
            // Only 1 and 3 are stored. Other values keep the local setting.
            if (cloudSystemSettingBean.getSystemSettingFun().getHsiMarketValueReplace() != null) {
                if (cloudSystemSettingBean.getSystemSettingFun().getHsiMarketValueReplace() == 1) {
                    AppUtils.saveIntPref("hsiMarketValueReplaceKey", 1);
                } else if (cloudSystemSettingBean.getSystemSettingFun().getHsiMarketValueReplace() == 3) {
                    AppUtils.saveIntPref("hsiMarketValueReplaceKey", 3);
                }
            }
            AppLogger.enqueueLog("Other",
                    "Other", "将同步下来的设置覆盖本地--恒指市场替换价格");
        } catch (Exception e1) {
            AppLogger.logException("将同步下来的设置覆盖本地 恒指市场替换价格", e1, false);
        }
    }

    private void applyStopLossPriceType(CloudSystemSettingBean cloudSystemSettingBean) {
        try {
            // Accepts 1, 4 and 3 only. Other values, or null, leave the stop-loss price type
            // unchanged.
            if (cloudSystemSettingBean.getSystemSettingFun().getStopLossPriceType() != null) {
                if (cloudSystemSettingBean.getSystemSettingFun().getStopLossPriceType() == 1) {
                    AppUtils.saveIntPref("stoplossPriceTypeIdKey",
                            1);
                } else if (cloudSystemSettingBean.getSystemSettingFun().getStopLossPriceType() == 4) {
                    AppUtils.saveIntPref("stoplossPriceTypeIdKey",
                            4);
                } else if (cloudSystemSettingBean.getSystemSettingFun().getStopLossPriceType() == 3) {
                    AppUtils.saveIntPref("stoplossPriceTypeIdKey",
                            3);
                }
            }
            AppLogger.enqueueLog("Other",
                    "Other", "读取了--读取止损单/保本单默认价格设置");
        } catch (Exception e1) {
            AppLogger.logException("读取止损单/保本单默认价格设置:", e1, false);
        }
    }


    private void applyReceiveFocusNewsPush(CloudSystemSettingBean cloudSystemSettingBean) {
        try {
            if (cloudSystemSettingBean.getSystemSettingFun().getReceiveFocusNewsPush() != null) {
                // Only the exact string "1" enables the push. Any other non-null value, including
                // "0" and "", disables it. Null leaves the local value alone.
                if (cloudSystemSettingBean.getSystemSettingFun().getReceiveFocusNewsPush().equals("1")) {
                    AppUtils.saveBooleanPref("receiveFocusNewsPush", true);
                } else {
                    AppUtils.saveBooleanPref("receiveFocusNewsPush", false);
                }

            }
            AppLogger.enqueueLog("Other",
                    "Other", "将同步下来的设置覆盖本地--重要新闻推送");
        } catch (Exception e1) {
            AppLogger.logException("将同步下来的设置覆盖本地 重要新闻推送", e1, false);
        }
    }


    private void applyReceiveFrontPagePush(CloudSystemSettingBean cloudSystemSettingBean) {
        try {
            if (cloudSystemSettingBean.getSystemSettingFun().getReceiveFrontPagePush() != null) {
                // Same rule as the focus news push: "1" enables it, and any other non-null string
                // disables it.
                if (cloudSystemSettingBean.getSystemSettingFun().getReceiveFrontPagePush().equals("1")) {
                    AppUtils.saveBooleanPref("receiveFrontPagePush", true);
                } else {
                    AppUtils.saveBooleanPref("receiveFrontPagePush", false);
                }

            }
            AppLogger.enqueueLog("Other",
                    "Other", "将同步下来的设置覆盖本地--头版头条推送");
        } catch (Exception e) {
            AppLogger.logException("将同步下来的设置覆盖本地 头版头条推送", e, false);
        }
    }

    public boolean isFrontPageEnabled() {
        return chartViewSynced;
    }

    public boolean isDrawLineEnabled() {
        return drawLineEnabled;
    }

    private void applyOptionStopLossPriceType(CloudSystemSettingBean cloudSystemSettingBean) {
        try {
            // Uses the same accepted set as the futures stop-loss type (1, 4, 3), stored under the
            // option key.
            if (cloudSystemSettingBean.getSystemSettingFun().getOptionStopLossPriceType() != null) {
                if (cloudSystemSettingBean.getSystemSettingFun().getOptionStopLossPriceType() == 1) {
                    AppUtils.saveIntPref("stoplossOptionPriceTypeIdKey",
                            1);
                } else if (cloudSystemSettingBean.getSystemSettingFun().getOptionStopLossPriceType() == 4) {
                    AppUtils.saveIntPref("stoplossOptionPriceTypeIdKey",
                            4);
                } else if (cloudSystemSettingBean.getSystemSettingFun().getOptionStopLossPriceType() == 3) {
                    AppUtils.saveIntPref("stoplossOptionPriceTypeIdKey",
                            3);
                }
            }
            AppLogger.enqueueLog("Other",
                    "Other", "读取了--读取止损单/保本单默认价格设置");
        } catch (Exception e1) {
            AppLogger.logException("读取止损单/保本单默认价格设置:", e1, false);
        }
    }


    private void applyDrawLinePriceType(CloudSystemSettingBean cloudSystemSettingBean) {
        try {
            if (cloudSystemSettingBean.getSystemSettingFun().getDrawLinePriceType() != null) {
                // A cloud value of 6 is stored as 7, so 6 never reaches the local preference.
                // Values other than 7, 1, 4, 6 and 3 are ignored.
                if (cloudSystemSettingBean.getSystemSettingFun().getDrawLinePriceType() == 7) {
                    AppUtils.saveIntPref("drawLinePriceSet", 7);
                } else if (cloudSystemSettingBean.getSystemSettingFun().getDrawLinePriceType() == 1) {
                    AppUtils.saveIntPref("drawLinePriceSet", 1);
                } else if (cloudSystemSettingBean.getSystemSettingFun().getDrawLinePriceType() == 4) {
                    AppUtils.saveIntPref("drawLinePriceSet", 4);
                } else if (cloudSystemSettingBean.getSystemSettingFun().getDrawLinePriceType() == 6) {
                    AppUtils.saveIntPref("drawLinePriceSet", 7);
                } else if (cloudSystemSettingBean.getSystemSettingFun().getDrawLinePriceType() == 3) {
                    AppUtils.saveIntPref("drawLinePriceSet", 3);
                }
            }
            AppLogger.enqueueLog("Other",
                    "Other", "将同步下来的设置覆盖本地--画线下单价格");
        } catch (Exception e) {
            AppLogger.logException("将同步下来的设置覆盖本地 画线下单价格", e, false);
        }
    }

    /**
     * Context must be a BaseActivity whenever the cloud asks to follow the system theme on a
     * supporting OS. Otherwise the cast throws, the catch logs it, and the special theme settings
     * below are skipped as well.
     */
    private void applyThemeSettings(CloudSystemSettingBean cloudSystemSettingBean, Context context) {
        try {
            boolean isCheckSuccess = true;

            if (cloudSystemSettingBean.getSystemSettingFun().getFollowSystemColor() != null) { // 跟随系统颜色不为null 才 去设置开关
                // Following the system dark mode is handled only above Android 9 (API 28). On
                // older versions the follow switch is neither read nor changed.
                if (Build.VERSION.SDK_INT > Build.VERSION_CODES.P) {
                    if (cloudSystemSettingBean.getSystemSettingFun().getFollowSystemColor() == 1) {
                        AppUtils.setBooleanPref("themeFollowUserKey", true);
                        AppLogger.enqueueLog("Other",
                                "Other", "将同步下来的设置覆盖本地--主题样式 \n " +
                                        "下载同步结果：上传了跟随系统设置 - 跟随，当前系统支持，修改开关");
                        AppConstants.followSystemTheme = true;
                        ((BaseActivity) context).checkPhoneTheme(true);
                        // The system theme has just been applied, so the cloud's explicit
                        // light/dark choice below must not override it.
                        isCheckSuccess = false;
                    } else {
                        AppConstants.followSystemTheme = false;
                        AppUtils.setBooleanPref("themeFollowUserKey", false);
                        AppLogger.enqueueLog("Other",
                                "Other", "将同步下来的设置覆盖本地--主题样式 \n " +
                                        "下载同步结果：上传了跟随系统设置 - 手动，当前系统支持，修改开关");
                    }
                }

            } else {
                // The cloud sent no follow flag, so on a supporting OS the local switch falls back
                // to manual.
                if (Build.VERSION.SDK_INT > Build.VERSION_CODES.P) {
                    AppUtils.setBooleanPref("themeFollowUserKey", false);
                    AppConstants.followSystemTheme = false;
                    AppLogger.enqueueLog("Other",
                            "Other", "将同步下来的设置覆盖本地--主题样式 \n " +
                                    "下载同步结果：没有上传跟随系统设置，但当前系统支持，改为手动切换");
                }

            }

            if (isCheckSuccess) {
                if (cloudSystemSettingBean.getSystemSettingFun().getThemeSetApp() != null) {
                    // Marks a change only for local 1 with cloud 0, or for local not 1 with cloud
                    // 1. A cloud value other than 0 or 1 still saves theme 1 but never sets the
                    // flag.
                    if (ThemePrefs.getIntValue("theme", 1) == 1) {
                        if (cloudSystemSettingBean.getSystemSettingFun().getThemeSetApp() == 0) {
                            cloudIndexSynced = true;
                        }
                    } else {
                        if (cloudSystemSettingBean.getSystemSettingFun().getThemeSetApp() == 1) {
                            cloudIndexSynced = true;
                        }
                    }

                    // Cloud 0 maps to local theme 2. Every other value maps to local theme 1.
                    if (cloudSystemSettingBean.getSystemSettingFun().getThemeSetApp() == 0) {
                        ThemePrefs.saveInt("theme", 2);
                    } else {
                        ThemePrefs.saveInt("theme", 1);
                    }
                }
            }
            if (cloudSystemSettingBean.getSystemSettingFun().getThemeSetSpecial() != null
                    && cloudSystemSettingBean.getSystemSettingFun().getThemeSetSpecial().size() > 0) {
                for (CloudSystemSettingBean.ThemeSetSpecial item : cloudSystemSettingBean.getSystemSettingFun().getThemeSetSpecial()
                ) {
                    String lightThemeSetting = "";
                    // Type 0 writes the light keys (suffix "Light") and passes 0. Type 1 writes
                    // the dark keys and passes 1. Other types write no colors.
                    if (item.getSettingType() == 0) { // 白天
                        lightThemeSetting = "lightThemeSetting";
                        final int[] colors = item.getDrawLineColors();
                        // Fewer than six colors skips all draw-line colors for this theme, rather
                        // than applying a partial set.
                        if (colors != null && colors.length >= 6) {
                            applyChartPeriod(colors[0], "drawLineSettingColorLine1KeyLight", 0);
                            applyChartPeriod(colors[1], "drawLineSettingColorLine2KeyLight", 0);
                            applyChartPeriod(colors[2], "drawLineSettingColorLine3KeyLight", 0);
                            applyChartPeriod(colors[3], "drawLineSettingColorLine4KeyLight", 0);
                            applyChartPeriod(colors[4], "drawLineSettingColorLine5KeyLight", 0);
                            applyChartPeriod(colors[5], "drawLineSettingColorLine6KeyLight", 0);
                        }
                    } else if (item.getSettingType() == 1) { // 晚上
                        lightThemeSetting = "darkThemeSetting";
                        final int[] colors1 = item.getDrawLineColors();
                        if (colors1 != null && colors1.length >= 6) {
                            applyChartPeriod(colors1[0], "drawLineSettingColorLine1Key", 1);
                            applyChartPeriod(colors1[1], "drawLineSettingColorLine2Key", 1);
                            applyChartPeriod(colors1[2], "drawLineSettingColorLine3Key", 1);
                            applyChartPeriod(colors1[3], "drawLineSettingColorLine4Key", 1);
                            applyChartPeriod(colors1[4], "drawLineSettingColorLine5Key", 1);
                            applyChartPeriod(colors1[5], "drawLineSettingColorLine6Key", 1);
                        }
                    }
                    StringBuilder sb = new StringBuilder();
                    // Any nonzero value is stored as 1. Example result:
                    // "newsThemeKey,0|upLineStyleKey,1|downLineStyleKey,1".
                    sb.append("newsThemeKey").append(",").append((item.getNewsView() == 0) ? 0 : 1).append("|");
                    sb.append("upLineStyleKey").append(",").append((item.getRiseLine() == 0) ? 0 : 1).append("|");
                    sb.append("downLineStyleKey").append(",").append((item.getFallLine() == 0) ? 0 : 1);
                    // Empty only when settingType was neither 0 nor 1, so unknown types save no
                    // style string.
                    if (!TextUtils.isEmpty(lightThemeSetting)) {
                        ThemePrefs.saveString(lightThemeSetting, sb.toString());
                    }
                }
            }

            AppLogger.enqueueLog("Other",
                    "Other", "将同步下来的设置覆盖本地--主题样式");
        } catch (Exception e) {
            AppLogger.logException("将同步下来的设置覆盖本地 主题样式", e, false);
        }
    }



    //读取画线下单价格设置
    private void readDrawLinePriceType(CloudSystemSettingBean.SystemSettingFun settingFun) {
        try {
            // Local 6 is reported to the cloud as 7, matching the download side. A missing
            // preference counts as 7. Any other stored value leaves settingFun unchanged.
            if (AppUtils.readIntPref("drawLinePriceSet", 7) == 7) {
                settingFun.setDrawLinePriceType(7);
            } else if (AppUtils.readIntPref("drawLinePriceSet", 7) == 1) {
                settingFun.setDrawLinePriceType(1);
            } else if (AppUtils.readIntPref("drawLinePriceSet", 7) == 4) {
                settingFun.setDrawLinePriceType(4);
            } else if (AppUtils.readIntPref("drawLinePriceSet", 7) == 6) {
                settingFun.setDrawLinePriceType(7);
            } else if (AppUtils.readIntPref("drawLinePriceSet", 7) == 3) {
                settingFun.setDrawLinePriceType(3);
            }
            AppLogger.enqueueLog("Other",
                    "Other", "读取了--画线下单价格设置");
        } catch (Exception e1) {
            AppLogger.logException("读取画线下单价格设置:", e1, false);
        }

    }


    private void applyRemindSettings(CloudSystemSettingBean cloudSystemSettingBean, Context context) {
        try {
            // 1 selects interval reminders. Any other non-null value selects continuous.
            if (cloudSystemSettingBean.getSystemSettingFun().getRemindDoWhat() != null) {
                if (cloudSystemSettingBean.getSystemSettingFun().getRemindDoWhat() == 1) {
                    AppUtils.saveStringPref("remindDoWhat", "intervalRemind");
                } else {
                    AppUtils.saveStringPref("remindDoWhat", "continuousRemind");
                }
            }

            // Accepted only in the range 10 to 180 inclusive. Out-of-range values keep the local
            // interval. The stored value and the static field on BambooDorrazoService are updated
            // together so they stay equal.
            if (cloudSystemSettingBean.getSystemSettingFun().getIntervalRemindTime() >= 10
                    && cloudSystemSettingBean.getSystemSettingFun().getIntervalRemindTime() <= 180) {
                AppUtils.saveIntValue("intervalRemindTime", cloudSystemSettingBean.getSystemSettingFun().getIntervalRemindTime());
                BambooDorrazoService.intervalRemindTime = cloudSystemSettingBean.getSystemSettingFun().getIntervalRemindTime();
            }

            ArrayList<CloudSystemSettingBean.RingsAndShakeNotice> ringsAndShakeNotices = cloudSystemSettingBean.getSystemSettingFun().getRingsAndShakeNotice();
            if (ringsAndShakeNotices != null && ringsAndShakeNotices.size() > 0) {
                RingtoneManager ringtoneManager = new RingtoneManager(context);
                // The notification type fixes which system sounds the getRingtoneUri positions
                // refer to below.
                ringtoneManager.setType(RingtoneManager.TYPE_NOTIFICATION);
                ArrayList<String> list = listRingtoneNames(context, ringtoneManager);
                String[] res = null;
                try {
                    // If listing the assets fails, res stays null and sound indexes 0 and 1 save
                    // an empty URI.
                    res = context.getAssets().list("ring");
                } catch (IOException e) {
                    e.printStackTrace();
                }

                for (CloudSystemSettingBean.RingsAndShakeNotice item : ringsAndShakeNotices) {
                    // Entries without a type are skipped.
                    if (item == null || item.getSettingType() == null) {
                        continue;
                    }
                    String settingKey = null;
                    switch (item.getSettingType()) {
                        case 0: // 委托提醒
                            settingKey = "weituo";
                            break;
                        case 1: // 成交提醒
                            settingKey = "chengjiao";
                            break;
                        case 2: // 撤单提醒
                            settingKey = "chedan";
                            break;
                        case 3: // 预警提醒
                            settingKey = "warningStyleKey";
                            break;
                        case 4: // 连接状态异常提醒
                            settingKey = "connectionStatus";
                            break;
                        case 5: // 条件单触发提醒
                            settingKey = "condiTouch";
                            break;
                        default:
                            break;
                    }
                    // Bit value 1 is vibrate and bit value 2 is ring. The stored value is the
                    // starting point, defaulting to 1 (vibrate only), or to 3 (both) for warnings.
                    // A cloud flag that is null therefore keeps the local bit.
                    int ringStatus = 1;
                    if ("warningStyleKey".equals(settingKey)) {
                        ringStatus = 3;
                        ringStatus = AppUtils.readIntPref(settingKey, ringStatus);
                    } else {
                        ringStatus = AppUtils.readIntPref(settingKey, ringStatus);
                    }

                    if (item.getIsRing() != null) {
                        if (item.getIsRing() == 1) {
                            // Example: a stored 1 with ringing on gives 1 | 2 = 3.
                            ringStatus = ringStatus | 2; // 是否响铃 或 2
                        } else {
                            // Clears the ring bit. 1021 is binary 1111111101, so any bits above
                            // 1023 are cleared as well. Example: 3 & 1021 = 1.
                            ringStatus = ringStatus & 1021; // 是否响铃 与 1111 1111 1101=1021
                        }
                    }
                    if (item.getIsShake() != null) {
                        if (item.getIsShake() == 0) {
                            // Clears the vibrate bit. Example: 3 & 1022 = 2.
                            ringStatus = ringStatus & 1022; // 是否震动 与 1111 1111 1110=1022
                        } else {
                            ringStatus = ringStatus | 1; // 是否震动 或 1
                        }
                    }

                    AppUtils.saveIntValue(settingKey, ringStatus);
                    // The sound index must fall inside the name list. Otherwise the ring name and
                    // URI stay as stored locally.
                    if (item.getSoundIndex() < list.size()) {
                        String name = list.get(item.getSoundIndex());
                        AppUtils.saveStringPref("ringName" + settingKey, name);
                        String uri = "";
                        if ((item.getSoundIndex() == 0 || item.getSoundIndex() == 1) && res != null && res.length > 1) {
                            uri = "ring" + "/" + res[item.getSoundIndex()];

                        }
                        // Indexes from 2 on are system notification sounds shifted by two.
                        // Example: index 4 uses ringtone position 2.
                        if (item.getSoundIndex() > 1) {
                            uri = ringtoneManager.getRingtoneUri(item.getSoundIndex() - 2).toString();
                        }
                        AppUtils.saveStringPref("ringUri" + settingKey, uri);
                    }
                }
            }

            AppLogger.enqueueLog("Other",
                    "Other", "将同步下来的设置覆盖本地--提醒方式");
        } catch (Exception e) {
            AppLogger.logException("将同步下来的设置覆盖本地 提醒方式", e, false);
        }
    }

    public boolean isCancelOrderSureChanged() {
        return cancelOrderSureChanged;
    }
}
