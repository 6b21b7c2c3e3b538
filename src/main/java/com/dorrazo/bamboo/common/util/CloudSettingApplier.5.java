package com.dorrazo.bamboo.common.util;

import android.content.Context;
import android.content.SharedPreferences;

import com.alibaba.fastjson.JSON;
import com.dorrazo.advanced.common.constants.AppConstants;
import com.dorrazo.advanced.communication.market.struct.OptionQuoteListTitleBean;
import com.dorrazo.bamboo.R;
import com.dorrazo.bamboo.bizlogic.io.CloudSystemSettingBean;
import com.dorrazo.bamboo.bizlogic.io.holder.IndexFlagHolder;
import app.draw.util.common.AppUtils;
import app.common.log.AppLogger;
import app.serverip.ContractCache;
import app.serverip.ServerIpSelector;
import org.greenrobot.eventbus.EventBus;
import java.util.ArrayList;

/**
 * Applies a cloud-synced settings bean to local storage. The boolean fields record specific
 * transitions seen while applying, and this class only ever sets them to true.
 */
public class CloudSettingApplier {

    public static CloudSettingApplier instance;
    private boolean cloudIndexSynced;
    private boolean chartViewSynced;
    private boolean chartSettingChanged;
    private boolean cancelOrderSureChanged;
    private boolean drawLineEnabled;
    private boolean addPositionToZiXuanChanged;
    private boolean futuresTitleSynced;
    private final String[] marketCodes = {"ZW", "ZS", "ZC", "ZO", "XW", "XK", "XC"};


    /**
     * Writes the synced cloud settings over the local ones. Nothing happens when the bean or its
     * getSystemSettingFun() is null. Each try block catches its own failures, so one bad group
     * does not stop later groups. Within a block, though, an exception skips the remaining
     * settings of that block. The bean's version decides which priority-sale applier runs.
     */
    public void applyCloudSettings(CloudSystemSettingBean cloudSystemSettingBean, Context context) {
        if (cloudSystemSettingBean != null && cloudSystemSettingBean.getSystemSettingFun() != null) {
            ArrayList<CloudSystemSettingBean.RiseOrFallComparePrice> riseOrFallComparePrice = cloudSystemSettingBean.getSystemSettingFun().getRiseOrFallComparePrice();
            ArrayList<CloudSystemSettingBean.RiseOrFallComparePrice> bankRiseOrFallComparePrice = cloudSystemSettingBean.getSystemSettingFun().getBankRiseOrFallComparePrice();
            try {
                if (riseOrFallComparePrice != null && riseOrFallComparePrice.size() > 0) {
                    for (CloudSystemSettingBean.RiseOrFallComparePrice comparePrice : riseOrFallComparePrice) {
                        if (comparePrice.getTypeOfMarket() != null && comparePrice.getTypeOfPrice() != null) {
                            // Market types 0 to 4 set the quote-list compare-price keys, and 5 to
                            // 9 set their "_chart" counterparts. Any other value, or a null market
                            // or price type, is ignored.
                            if (comparePrice.getTypeOfMarket() == 0)
                                saveComparePriceType("neipan_isSettleOrCloseOrOpenKey", comparePrice.getTypeOfPrice());
                            else if (comparePrice.getTypeOfMarket() == 1)
                                saveComparePriceType("waipan_isSettleOrCloseOrOpenKey", comparePrice.getTypeOfPrice());
                            else if (comparePrice.getTypeOfMarket() == 2)
                                saveComparePriceType("shares_isSettleOrCloseOrOpenKey", comparePrice.getTypeOfPrice());
                            else if (comparePrice.getTypeOfMarket() == 3)
                                saveComparePriceType("spot_isSettleOrCloseOrOpenKey", comparePrice.getTypeOfPrice());
                            else if (comparePrice.getTypeOfMarket() == 4)
                                saveComparePriceType("other_isSettleOrCloseOrOpenKey", comparePrice.getTypeOfPrice());
                            else if (comparePrice.getTypeOfMarket() == 5)
                                saveComparePriceType("neipan_isSettleOrCloseOrOpenKey_chart", comparePrice.getTypeOfPrice());
                            else if (comparePrice.getTypeOfMarket() == 6)
                                saveComparePriceType("waipan_isSettleOrCloseOrOpenKey_chart", comparePrice.getTypeOfPrice());
                            else if (comparePrice.getTypeOfMarket() == 7)
                                saveComparePriceType("shares_isSettleOrCloseOrOpenKey_chart", comparePrice.getTypeOfPrice());
                            else if (comparePrice.getTypeOfMarket() == 8)
                                saveComparePriceType("spot_isSettleOrCloseOrOpenKey_chart", comparePrice.getTypeOfPrice());
                            else if (comparePrice.getTypeOfMarket() == 9)
                                saveComparePriceType("other_isSettleOrCloseOrOpenKey_chart", comparePrice.getTypeOfPrice());
                        }
                    }
                }
                // The bank list handles only market types 10 and 11, the "pf" keys. Any other
                // value is ignored.
                if (bankRiseOrFallComparePrice != null && bankRiseOrFallComparePrice.size() > 0) {
                    for (CloudSystemSettingBean.RiseOrFallComparePrice comparePrice : bankRiseOrFallComparePrice) {
                        if (comparePrice.getTypeOfMarket() != null && comparePrice.getTypeOfPrice() != null) {
                            if (comparePrice.getTypeOfMarket() == 10)
                                saveComparePriceType("pf_isSettleOrCloseOrOpenKey", comparePrice.getTypeOfPrice());
                            if (comparePrice.getTypeOfMarket() == 11)
                                saveComparePriceType("pf_isSettleOrCloseOrOpenKey_chart", comparePrice.getTypeOfPrice());
                        }
                    }
                }
                // This log line is written only when both compare-price lists were applied without
                // an exception.
                AppLogger.enqueueLog("Other", "Other", "将同步下来的设置覆盖本地--本地涨跌比较价格设置");
            } catch (Exception e) {
                AppLogger.logException("将同步下来的设置覆盖本地 本地涨跌比较价格设置:", e, false);
            }

            /**
             * 期权抬头设置
             */
            String[] optionTitleSetting = cloudSystemSettingBean.getSystemSettingFun().getOptionTitleSetting();

            try {
                if (optionTitleSetting != null && optionTitleSetting.length > 0) {
                    // These four resource arrays are read as parallel arrays. Entry num of each
                    // describes the same title, so they must keep the same length and order.
                    String[] optTitleSettings = context.getResources().getStringArray(R.array.option_title_setting_all);
                    String[] optTitleSettingKeys = context.getResources().getStringArray(R.array.option_title_setting_key_all);
                    String[] optTitleInfos = context.getResources().getStringArray(R.array.option_title_name_all);
                    String[] optTitleNum = context.getResources().getStringArray(R.array.option_title_width_all);

                    // The shared list is emptied before the rebuild, so its order follows
                    // optionTitleSetting, not the resource arrays. For example, setting ["b","a"]
                    // against keys ["a","b","c"] yields b (index 1) and then a (index 0). Keys
                    // with no match are dropped, and repeated keys produce repeated titles.
                    AppConstants.optionListTitles.clear();

                    for (String optTitle : optionTitleSetting) {
                        int num = 0;
                        for (String key : optTitleSettingKeys) {
                            if (optTitle.equals(key)) {
                                OptionQuoteListTitleBean optTitleListBean = new OptionQuoteListTitleBean();
                                optTitleListBean.setContentKey(key);
                                // num counts the keys passed before the match, so it indexes the
                                // same title in the other arrays.
                                optTitleListBean.setContent(optTitleInfos[num]);
                                optTitleListBean.setSettingContent(optTitleSettings[num]);
                                // If a width string is not an integer, the exception jumps to the
                                // catch. The list is left cleared or partly rebuilt, and the store
                                // and the event below are skipped.
                                optTitleListBean.setWidthDip(Integer.parseInt(optTitleNum[num]));
                                AppConstants.optionListTitles.add(optTitleListBean);
                                break;
                            } else {
                                num++;
                            }

                        }
                    }
                    String titleListValue = JSON.toJSONString(AppConstants.optionListTitles);
                    // The preferences handle is opened lazily, only when no other code has set it
                    // yet. The list is then written under "optionListTitle" in whatever file that
                    // handle points to.
                    if (ServerIpSelector.walletPrefs == null)
                        ServerIpSelector.walletPrefs = context.getSharedPreferences("optionListTitle", Context.MODE_PRIVATE);
                    SharedPreferences.Editor titleEditor = ServerIpSelector.walletPrefs.edit();
                    titleEditor.putString("optionListTitle", titleListValue);
                    titleEditor.apply();
                    // Subscribers are notified only after the in-memory list and its stored JSON
                    // are both updated. This runs only when the cloud sent a non-empty title
                    // setting.
                    EventBus.getDefault().post(new IndexFlagHolder(2, true));

                }
                // Written even when no title setting arrived, as long as the block raised nothing.
                AppLogger.enqueueLog("Other", "Other", "将同步下来的设置覆盖本地--期权抬头");
            } catch (Exception e) {
                AppLogger.logException("将同步下来的设置覆盖本地 期权抬头", e, false);
            }

            try {
                if (cloudSystemSettingBean.getSystemSettingFun().getScreenOrientationChange() != null) {
                    // Throughout this block, a null cloud value leaves the local setting
                    // untouched. A value of 1 means on, and any other non-null value means off.
                    // For example, 1 selects landscape and 0 or 2 selects portrait.
                    if (cloudSystemSettingBean.getSystemSettingFun().getScreenOrientationChange() == 1) {//横屏
                        AppUtils.putBoolean("openChartScreenLandscape", true);
                    } else {//竖屏
                        AppUtils.putBoolean("openChartScreenLandscape", false);
                    }
                }
                if (cloudSystemSettingBean.getSystemSettingFun().getIsShowSecondChart() != null) {
                    if (cloudSystemSettingBean.getSystemSettingFun().getIsShowSecondChart() == 1) {//显示二图
                        AppUtils.putBoolean("isShowFutu", true);
                    } else {//不显示二图
                        AppUtils.putBoolean("isShowFutu", false);
                    }
                }
                if (cloudSystemSettingBean.getSystemSettingFun().getPortraitDragKline() != null) {
                    if (cloudSystemSettingBean.getSystemSettingFun().getPortraitDragKline() == 1) {//竖屏K线可左右拖动
                        AppUtils.putBoolean("portraitDragKlineKey", true);
                    } else {//竖屏K线不可左右拖动
                        // drawLineEnabled is raised only when portrait K-line dragging goes from
                        // on to off. A missing key counts as on, so a first sync with value 0 also
                        // raises it. A value of 1 never touches the flag.
                        if (AppUtils.getBoolean("portraitDragKlineKey", true)) {
                            drawLineEnabled = true;
                        }
                        AppUtils.putBoolean("portraitDragKlineKey", false);
                    }
                }

                if (cloudSystemSettingBean.getSystemSettingFun().getChartShowPositionLine() != null) {
                    if (cloudSystemSettingBean.getSystemSettingFun().getChartShowPositionLine() == 1) {//k线显示持仓线
                        AppUtils.putBoolean("chartShowPositionKey", true);
                    } else {//k线不显示持仓线
                        AppUtils.putBoolean("chartShowPositionKey", false);
                    }
                }
                if (cloudSystemSettingBean.getSystemSettingFun().getkLineCountDown() != null) {
                    if (cloudSystemSettingBean.getSystemSettingFun().getkLineCountDown() == 1) {//k线倒计时开
                        AppUtils.putBoolean("kLineCountDownKey", true);
                    } else {//k线倒计时关
                        AppUtils.putBoolean("kLineCountDownKey", false);
                    }
                }
                if (cloudSystemSettingBean.getSystemSettingFun().getKlineUpperLowerPriceLine() != null) {
                    if (cloudSystemSettingBean.getSystemSettingFun().getKlineUpperLowerPriceLine() == 1) {//k线涨跌停价线开
                        AppUtils.putBoolean("KlineUpperLowerPriceLine", true);
                    } else {//k线涨跌停价线关
                        AppUtils.putBoolean("KlineUpperLowerPriceLine", false);
                    }
                }
                //确认下单
                if (cloudSystemSettingBean.getSystemSettingFun().getConfirmOrders() != null) {
                    if (cloudSystemSettingBean.getSystemSettingFun().getConfirmOrders() == 1) {//确认下单开
                        AppUtils.putBoolean("takeOrderSureKey", true);
                    } else {//确认下单关
                        AppUtils.getBoolean("takeOrderSureKey", true);
                        AppUtils.putBoolean("takeOrderSureKey", false);
                    }
                } else if (cloudSystemSettingBean.getSystemSettingFun().getTradeConfirm() != null) {
                    if (cloudSystemSettingBean.getSystemSettingFun().getTradeConfirm() == 1) {//确认下单开
                        AppUtils.putBoolean("takeOrderSureKey", true);
                    } else {//确认下单关
                        AppUtils.putBoolean("takeOrderSureKey", false);
                    }
                }
                //撤单
                if (cloudSystemSettingBean.getSystemSettingFun().getConfirmRevokeOrder() != null) {
                    if (cloudSystemSettingBean.getSystemSettingFun().getConfirmRevokeOrder() == 1) {//撤单开
                        AppUtils.putBoolean("cancelOrderSureKey", true);
                    } else {//撤单关
                        // cancelOrderSureChanged is raised only on a true-to-false transition. An
                        // absent key counts as true through the default, so a first sync that
                        // turns it off also raises it. This class never resets the flag.
                        if (AppUtils.getBoolean("cancelOrderSureKey", true)) {
                            cancelOrderSureChanged = true;
                        }
                        AppUtils.putBoolean("cancelOrderSureKey", false);
                    }
                } else if (cloudSystemSettingBean.getSystemSettingFun().getTradeConfirm() != null) {
                    if (cloudSystemSettingBean.getSystemSettingFun().getTradeConfirm() == 1) {//撤单开
                        AppUtils.putBoolean("cancelOrderSureKey", true);
                    } else {//撤单关
                        if (AppUtils.getBoolean("cancelOrderSureKey", true)) {
                            cancelOrderSureChanged = true;
                        }
                        AppUtils.putBoolean("cancelOrderSureKey", false);
                    }
                }
                //反手下单
                if (cloudSystemSettingBean.getSystemSettingFun().getConfirmReverseOrder() != null) {
                    if (cloudSystemSettingBean.getSystemSettingFun().getConfirmReverseOrder() == 1) {//反手下单开
                        AppUtils.putBoolean("fanshouSureKey", true);
                    } else {//反手下单关
                        AppUtils.getBoolean("fanshouSureKey", true);
                        AppUtils.putBoolean("fanshouSureKey", false);
                    }
                } else if (cloudSystemSettingBean.getSystemSettingFun().getTradeConfirm() != null) {
                    if (cloudSystemSettingBean.getSystemSettingFun().getTradeConfirm() == 1) {//反手下单--打开
                        AppUtils.putBoolean("fanshouSureKey", true);
                    } else {//反手下单--关闭
                        AppUtils.putBoolean("fanshouSureKey", false);
                    }
                }

                //委托回报提示
                if (cloudSystemSettingBean.getSystemSettingFun().getTradeReportToast() != null) {
                    if (cloudSystemSettingBean.getSystemSettingFun().getTradeReportToast() == 1) {
                        AppUtils.putBoolean("huibaotishi", true);
                    } else {
                        AppUtils.putBoolean("huibaotishi", false);
                    }
                }
                //设置交易界面样式
                if (cloudSystemSettingBean.getSystemSettingFun().getTradeInterfaceStyle() != null) {
                    // The mapping is inverted. A cloud value of 1 stores takeOrderType 0, and any
                    // other non-null value stores 1.
                    if (cloudSystemSettingBean.getSystemSettingFun().getTradeInterfaceStyle() == 1) {
                        AppUtils.putInt("takeOrderType", 0);
                    } else {
                        AppUtils.putInt("takeOrderType", 1);
                    }
                }

                //持仓快捷操作
                if (cloudSystemSettingBean.getSystemSettingFun().getPositionQuickOperation() != null) {
                    // chartViewSynced is raised when positionQuick changes in either direction. A
                    // missing key counts as true, so a first sync with 1 leaves the flag alone and
                    // a first sync with 0 raises it.
                    if (cloudSystemSettingBean.getSystemSettingFun().getPositionQuickOperation() == 1) {
                        if (!AppUtils.getBoolean("positionQuick", true)) {
                            chartViewSynced = true;
                        }
                        AppUtils.putBoolean("positionQuick", true);
                    } else {
                        if (AppUtils.getBoolean("positionQuick", true)) {
                            chartViewSynced = true;
                        }
                        AppUtils.putBoolean("positionQuick", false);
                    }
                }
                //持仓自选
                if (cloudSystemSettingBean.getSystemSettingFun().getAddPositionToZiXuan() != null) {
                    // addPositionToZiXuanChanged is raised only when the option goes from off to
                    // on. A missing key counts as false here, unlike positionQuick. Switching it
                    // off never raises the flag.
                    if (cloudSystemSettingBean.getSystemSettingFun().getAddPositionToZiXuan() == 1) {
                        if (!AppUtils.getBoolean("addPositionToZiXuan", false)) {
                            addPositionToZiXuanChanged = true;
                        }
                        AppUtils.putBoolean("addPositionToZiXuan", true);
                    } else {
                        AppUtils.putBoolean("addPositionToZiXuan", false);
                    }
                }

                //自动拆单
                if (cloudSystemSettingBean.getSystemSettingFun().getOrderAutoSplit() != null) {
                    if (cloudSystemSettingBean.getSystemSettingFun().getOrderAutoSplit() == 1) {
                        AppUtils.putBoolean("orderAutoSplitKey", true);
                    } else {
                        AppUtils.putBoolean("orderAutoSplitKey", false);
                    }
                }

                //点击持仓手数下单
                if (cloudSystemSettingBean.getSystemSettingFun().getClickPositionHands() != null) {
                    if (cloudSystemSettingBean.getSystemSettingFun().getClickPositionHands() == 1) {
                        AppUtils.putBoolean("clickPositionHandsKey", true);
                    } else {
                        AppUtils.putBoolean("clickPositionHandsKey", false);
                    }
                }

                //k线显示挂单线
                if (cloudSystemSettingBean.getSystemSettingFun().getChartShowHangLine() != null) {
                    if (cloudSystemSettingBean.getSystemSettingFun().getChartShowHangLine() == 1) {
                        AppUtils.putBoolean("chartShowHangLineKey", true);
                    } else {
                        AppUtils.putBoolean("chartShowHangLineKey", false);
                    }
                }

                //k线显示平赢亏线
                if (cloudSystemSettingBean.getSystemSettingFun().getChartShowWinLostLine() != null) {
                    if (cloudSystemSettingBean.getSystemSettingFun().getChartShowWinLostLine() == 1) {
                        AppUtils.putBoolean("chartShowWinLostLineKeyNew", true);
                    } else {
                        AppUtils.putBoolean("chartShowWinLostLineKeyNew", false);
                    }
                }

                //k线显示画线分析
                if (cloudSystemSettingBean.getSystemSettingFun().getChartShowAnalysis() != null) {
                    if (cloudSystemSettingBean.getSystemSettingFun().getChartShowAnalysis() == 1) {
                        AppUtils.putBoolean("chartShowDrawLineAnalysisKey", true);
                    } else {
                        AppUtils.putBoolean("chartShowDrawLineAnalysisKey", false);
                    }
                }

                //k线显示画线下单
                if (cloudSystemSettingBean.getSystemSettingFun().getChartShowDrawLineOrder() != null) {
                    if (cloudSystemSettingBean.getSystemSettingFun().getChartShowDrawLineOrder() == 1) {
                        AppUtils.putBoolean("chartShowDrawLineOrderKey", true);
                    } else {
                        AppUtils.putBoolean("chartShowDrawLineOrderKey", false);
                    }
                }

                //k线显示预警线
                if (cloudSystemSettingBean.getSystemSettingFun().getChartShowWarningLine() != null) {
                    if (cloudSystemSettingBean.getSystemSettingFun().getChartShowWarningLine() == 1) {
                        AppUtils.putBoolean("chartShowWarningLineKey", true);
                    } else {
                        AppUtils.putBoolean("chartShowWarningLineKey", false);
                    }
                }
                //熄屏可以访问
                if (cloudSystemSettingBean.getSystemSettingFun().getAccessScreenLocked() != null) {
                    if (cloudSystemSettingBean.getSystemSettingFun().getAccessScreenLocked() == 1) {
                        AppUtils.putBoolean("accessScreenLocked", true);
                    } else {
                        AppUtils.putBoolean("accessScreenLocked", false);
                    }
                }
                //退出应用继续运行
                if (cloudSystemSettingBean.getSystemSettingFun().getRunBackstage() != null) {
                    if (cloudSystemSettingBean.getSystemSettingFun().getRunBackstage() == 1) {
                        AppUtils.putBoolean("runBackstageKey", true);
                    } else {
                        AppUtils.putBoolean("runBackstageKey", false);
                    }
                }
                //关闭红包领取
                if (cloudSystemSettingBean.getSystemSettingFun().getUnableRedEnvelope() != null) {
                    // The cloud flag is stored as given. A value of 1 (unable) writes
                    // redEnvelopeKey true.
                    if (cloudSystemSettingBean.getSystemSettingFun().getUnableRedEnvelope() == 1) {
                        AppUtils.putBoolean("redEnvelopeKey", true);
                    } else {
                        AppUtils.putBoolean("redEnvelopeKey", false);
                    }
                }
                //画线挂单时间有效性
                if (cloudSystemSettingBean.getSystemSettingFun().getDrawLineOrderValid() != null) {
                    // A drawn-line order validity of 1 stores true in termOfValidityKey, and any
                    // other non-null value stores false.
                    if (cloudSystemSettingBean.getSystemSettingFun().getDrawLineOrderValid() == 1) {
                        AppUtils.putBoolean("termOfValidityKey", true);
                    } else {
                        AppUtils.putBoolean("termOfValidityKey", false);
                    }
                }
                if (cloudSystemSettingBean.getSystemSettingFun().getRollMode() != null) {
                    // The roll mode is kept as a boolean: 1 stores true and any other non-null
                    // value stores false.
                    if (cloudSystemSettingBean.getSystemSettingFun().getRollMode() == 1) {
                        AppUtils.putBoolean("pfTradeExtensionKey", true);
                    } else {
                        AppUtils.putBoolean("pfTradeExtensionKey", false);
                    }
                }
                if (cloudSystemSettingBean.getSystemSettingFun().getCashExchangeType() != null) {
                    // The cash exchange type is kept as a boolean: 1 stores true and any other
                    // non-null value stores false.
                    if (cloudSystemSettingBean.getSystemSettingFun().getCashExchangeType() == 1) {
                        AppUtils.putBoolean("pfTradeOrderAccountKey", true);
                    } else {
                        AppUtils.putBoolean("pfTradeOrderAccountKey", false);
                    }
                }
                //资讯添加评论是否允许展示
                if (cloudSystemSettingBean.getSystemSettingFun().getShowNewsComment() != null) {
                    if (cloudSystemSettingBean.getSystemSettingFun().getShowNewsComment() == 1) {
                        AppUtils.putBoolean("showNewsComment", true);
                    } else {
                        AppUtils.putBoolean("showNewsComment", false);
                    }
                }
                //交易汇总
                if (cloudSystemSettingBean.getSystemSettingFun().getkSumTransactionDetails() != null) {
                    if (cloudSystemSettingBean.getSystemSettingFun().getkSumTransactionDetails() == 1) {
                        AppUtils.putBoolean("dealSummarizingKey", true);
                    } else {
                        AppUtils.putBoolean("dealSummarizingKey", false);
                    }
                }


                // This log line is written only when every switch in this block was applied
                // without an exception.
                AppLogger.enqueueLog("Other", "Other", "将同步下来的设置覆盖本地--设置页面两项开关设置项");
            } catch (Exception e) {
                AppLogger.logException("将同步下来的设置覆盖本地 设置页面两项开关设置项", e, false);
            }

            // The remaining groups are delegated to per-area appliers in a fixed order. Each
            // receives the same bean, and the null checks above already guarantee
            // getSystemSettingFun() is non-null.
            applyKLineCycleSetting(cloudSystemSettingBean.getSystemSettingFun().getkLineCycleSetting(), context);
            applyKLineTypeSetting(cloudSystemSettingBean);
            applyChartStyleSetting(cloudSystemSettingBean);
            applyChartIndexParam(cloudSystemSettingBean.getSystemSettingFun().getChartIndexParam(), context);//K线指标参数
            // Cloud index parameter infos are applied only when the global cloudIndexParamEnabled
            // switch is on. Otherwise they are skipped entirely.
            if (AppConstants.cloudIndexParamEnabled)
                applyCloudIndexParamInfos(cloudSystemSettingBean.getSystemSettingFun().getCloudIndexParamInfos());
            applyIndexActive(cloudSystemSettingBean.getSystemSettingFun().getChartIndexActive(), cloudSystemSettingBean.getSystemSettingFun().getTLineIndexActive(), context);
            applyTradeOrderSetting(cloudSystemSettingBean);
            applyClearPositionsPriceType(cloudSystemSettingBean);
            applyDataServerSetting(cloudSystemSettingBean);
            applyDrawLineSetting(cloudSystemSettingBean);
            applyChartLineSetting(cloudSystemSettingBean);


            // Market settings use the shared ContractCache.markets and the bean's version string.
            applyMarketSettings(cloudSystemSettingBean, ContractCache.markets, context, cloudSystemSettingBean.getVersion());
            applyLimitPriceSetting(cloudSystemSettingBean);
            //优先减仓设置

            if ("1.1.0".compareTo(cloudSystemSettingBean.getVersion()) > 0)
                applyPrioritySaleToday(cloudSystemSettingBean.getSystemSettingFun().getPrioritySaleToday(), ContractCache.markets);
            else
                applyPrioritySaleOld(cloudSystemSettingBean.getSystemSettingFun().getPrioritySaleOld());
            applyOrderPriceSetting(cloudSystemSettingBean);
            applyAlertSoundSetting(cloudSystemSettingBean, context);
            applyNotificationSetting(cloudSystemSettingBean, context);
            // Unlike the flags above, the standing contract is written without a null check.
            AppUtils.putString("standingContract", cloudSystemSettingBean.getSystemSettingFun().getStandingContract());
            applyQuoteListSetting(cloudSystemSettingBean);
            applyStopOrderSetting(cloudSystemSettingBean);
            applyConditionOrderSetting(cloudSystemSettingBean);
            applyKeyboardSetting(cloudSystemSettingBean);
            applyShortcutSetting(cloudSystemSettingBean);
            applyTradeDisplaySetting(cloudSystemSettingBean);
            applyThemeSetting(cloudSystemSettingBean, context);
            applyFontSetting(cloudSystemSettingBean, context);
            applyWarningSetting(cloudSystemSettingBean);
            applyLoginSetting(cloudSystemSettingBean);
            applyOpenPriceSetting(cloudSystemSettingBean);
            applyPositionDisplaySetting(cloudSystemSettingBean);
            applyMiscSetting(cloudSystemSettingBean);
        }
    }

    /**
     * Only clear-position types 1, 3 and 4 are stored. Any other value, or null, keeps the current
     * local type. This method relies on the caller having checked getSystemSettingFun() for null.
     */
    private void applyClearPositionsPriceType(CloudSystemSettingBean cloudSystemSettingBean) {
        //清仓价格
        try {
            if (cloudSystemSettingBean.getSystemSettingFun().getClearPositionsOrderType() != null) {
                if (cloudSystemSettingBean.getSystemSettingFun().getClearPositionsOrderType() == 1) {
                    AppUtils.putInt("clearPositionsDefaultPriceType", 1);
                }
                else if (cloudSystemSettingBean.getSystemSettingFun().getClearPositionsOrderType() == 4) {
                    AppUtils.putInt("clearPositionsDefaultPriceType", 4);
                }
                else if (cloudSystemSettingBean.getSystemSettingFun().getClearPositionsOrderType() == 3) {
                    AppUtils.putInt("clearPositionsDefaultPriceType", 3);
                }
            }
            // Logged even when the type was null or not one of 1, 3 or 4, because only an
            // exception skips it.
            AppLogger.enqueueLog("Other", "Other", "将同步下来的设置覆盖本地--清仓价格");
        } catch (Exception e) {
            AppLogger.logException("将同步下来的设置覆盖本地 清仓价格", e, false);
        }
    }

    /**
     * Reports whether the last apply turned "add position to ZiXuan" on from off. This class sets
     * the flag but never clears it.
     */
    public boolean isAddPositionToZiXuanChanged() {
        return addPositionToZiXuanChanged;
    }

    /**
     * Copies i into the price type only for 0, 1 and 2. Any other i leaves comparePrice unchanged.
     */
    private void setComparePriceType(CloudSystemSettingBean.RiseOrFallComparePrice comparePrice, int i) {
        if (i == 0)
            comparePrice.setTypeOfPrice(0);
        else if (1 == i) {
            comparePrice.setTypeOfPrice(1);
        } else if (2 == i) {
            comparePrice.setTypeOfPrice(2);
        }
    }
}
