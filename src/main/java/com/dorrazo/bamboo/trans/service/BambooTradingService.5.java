package com.dorrazo.bamboo.trans.service;

import android.app.AlertDialog;
import android.app.Dialog;
import android.app.Service;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;

import com.dorrazo.advanced.bambooutils.utils.TradeUtils;
import com.dorrazo.advanced.bambooutils.utils.WarningContractBean;
import com.dorrazo.advanced.communication.market.response.LoginResBean;
import com.dorrazo.advanced.communication.trade.response.FixCloudWarningAddResBean;
import com.dorrazo.advanced.communication.trade.response.FixFinancialCalenderPushResBean;
import com.dorrazo.bamboo.R;
import com.dorrazo.bamboo.bizlogic.io.PriceWarningHasDoneBean;
import com.dorrazo.bamboo.common.util.WarningManager;
import com.dorrazo.bamboo.screen.activity.BindEventBus;
import com.dorrazo.bamboo.screen.activity.DisclaimerDialogActivity;
import com.dorrazo.bamboo.screen.activity.LogoActivity;
import com.dorrazo.bamboo.screen.activity.MarketOptionActivity;
import com.dorrazo.bamboo.screen.common.MinToastManager;
import com.dorrazo.bamboo.trans.option.BambooUtil;
import com.dorrazo.bamboo.trans.option.MyApplication;
import app.common.log.AppLogger;
import app.dialog.CustomDepthDialog;
import app.dialog.DialogButtonListener;
import app.dialog.ProgressDialog2;
import app.dialog.WarningDialog;
import app.draw.util.common.AppUtils;
import app.update.UpdateManager;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Service that hosts login-result dialogs, quote warning checks and push toasts. Dialogs are
 * attached to currentContext, so it must point to a live activity when they are shown.
 */
@BindEventBus
public class BambooTradingService extends Service
{

    private static BambooTradingService instance;
    public static Context currentContext;
    /**
     * Set while the expired-version dialog waits for the user's choice.
     */
    public static boolean pendingLoginTip = false;// 等待处理登陆错误提示框
    private WarningDialog quoteDialog;// 行情的预警触发确认框
    /**
     * 提示框监听器
     */
    MinToastManager.DismissCallback listener = new PushDismissListener(this);

    CustomDepthDialog confirmDialog;
    CustomDepthDialog loginErrorDialog;
    CustomDepthDialog alertDialog;
    ProgressDialog2 imposeDialog;
    public static int activeCount;

    /**
     * Wrapped so that each single add, get or size call is synchronized on the list.
     */
    List<FixFinancialCalenderPushResBean> financialCalendarPushes = Collections.synchronizedList(new
            ArrayList<FixFinancialCalenderPushResBean>());
    boolean hasPendingPush = false;
    public static boolean isOptionSession = false;


    /**
     * Expired-version prompt. While the logo or disclaimer screen is in front, or an update
     * download is showing progress, the result is retried after 1 second instead.
     */
    private void showUpgradeDialog(LoginResBean bean)
    {
        if (!(currentContext instanceof LogoActivity) && !(currentContext instanceof DisclaimerDialogActivity) && !UpdateManager.getInstance().isProgressShowing())
        {
            // A downloaded package skips the dialog. The market option screen prompts install
            // directly, and other screens retry in 1 second.
            if (!AppUtils.fileExists(UpdateManager.downloadDir + UpdateManager.getInstance().getApkFileName()))
            {
                //版本过期的提示
                if (loginErrorDialog != null && loginErrorDialog.isShowing())
                {
                    return;
                }
                alertDialog = CustomDepthDialog.createTextDialogWithTwoButtons(currentContext, "登录结果", (CharSequence) (bean.getMsg() + "\n" + MyApplication.getAppContext().getResources().getString(R.string.whetherUpgradeNew) + UpdateManager.latestVersion +
                                "(" + UpdateManager.latestVersionCode + ")?"),
                        2, getString(R.string.upgradeOutDateButtonNag),
                        getString(R.string.upgradeOutDateButtonPos),
                        (DialogButtonListener) new ExitAppListener(this),
                        (DialogButtonListener) new UpgradeCancelListener(this));
                // Marks that a login tip is waiting for the user's choice. The dialog is not
                // cancelable, so one of the two buttons must be pressed.
                pendingLoginTip = true;
                alertDialog.setCancelable(false);
                alertDialog.showWithDepth();
            } else if (currentContext instanceof MarketOptionActivity)
            {
                UpdateManager.getInstance().promptInstall(currentContext);
            } else
            {
                // new Handler() binds to the calling thread's Looper, so this must run on a thread
                // that has one, usually the main thread.
                new Handler().postDelayed(new LoginRefreshRunnable(this, bean), 1000);
            }
        } else
        {
            new Handler().postDelayed(new LoginResultRunnable2(this, bean), 1000);
        }

    }


    private void showServerFailDialog(LoginResBean bean)
    {
        // The logo screen cannot host the dialog yet, so handling is retried 1 second later.
        if (currentContext instanceof LogoActivity)
        {
            // LOGO界面时延迟1秒再处理
            new Handler().postDelayed(new LoginResultRunnable(this, bean), 1000);
        } else
        {
            // Only one login error dialog is shown at a time.
            if (loginErrorDialog != null && loginErrorDialog.isShowing())
            {
                return;
            }

            // Not cancelable. The only way out is its button, whose listener restarts the service.
            loginErrorDialog = CustomDepthDialog.createTextDialog(currentContext, "登录结果", "登录行情服务器失败" + "\n" + bean.getMsg(),
                    1, new RestartServiceDialogListener(this));
            loginErrorDialog.setCancelable(false);
            loginErrorDialog.showWithDepth();
        }
    }




    /**
     * 处理行情预警，返回满足条件的预警合约对象
     */
    public synchronized ArrayList<PriceWarningHasDoneBean> collectPriceWarnings(String marketID_String, String nameID_String, WarningContractBean warningContractBean, float price)
    {
        ArrayList<PriceWarningHasDoneBean> items = new ArrayList<PriceWarningHasDoneBean>();
        String logMsg = "";
        if (null == warningContractBean)
        {
            return items;
        }
        try
        {

            boolean hasDone = false;
            // Each condition fires once: clearing its has-flag stops later ticks from matching,
            // and the HasDone flag only marks the hit until an item has been built from it.
            if (warningContractBean.getHasPositionCap().equals("true") && price >= Float.parseFloat(warningContractBean.getPositionCap()))// 持仓量预警
            {
                warningContractBean.setHasPositionCap("false");
                warningContractBean.setPositionCapHasDone("true");
                hasDone = true;
            }
            if (warningContractBean.getHasPositionFloor().equals("true") && price <=
                    Float.parseFloat(warningContractBean.getPositionFloor()))// 持仓量预警
            {
                warningContractBean.setHasPositionFloor("false");
                warningContractBean.setPositionFloorHasDone("true");
                hasDone = true;
            }

            // 满足一个预警条件，便把对应的信息添加到满足条件的list里面
            if (hasDone)
            {

                if (warningContractBean.getPositionCapHasDone().equals("true"))// 是否满足持仓量超过上限；
                {
                    PriceWarningHasDoneBean priceBean = new PriceWarningHasDoneBean();
                    priceBean.setMarketID(Integer.parseInt(marketID_String));
                    priceBean.setNameID(Integer.parseInt(nameID_String));
                    priceBean.setcName(warningContractBean.getcName());
                    priceBean.setTouchTime(System.currentTimeMillis());
                    priceBean.setIsTouchPositionCap(true);
                    priceBean.setTouchPosition(price);// 触发时的持仓量
                    priceBean.setWarningPosition(Float.parseFloat(warningContractBean.getPositionCap()));// 持仓量预警值
                    warningContractBean.setPositionCapHasDone("false");
                    priceBean.setRemarksText(warningContractBean.getRemarksText());// 备注
                    items.add(0, priceBean);
                    if (TradeUtils.isCancellable(Integer.parseInt(marketID_String)))
                    {
                        logMsg = warningContractBean.getcName() + "达到成交额上限" + warningContractBean.getPositionCap();
                    } else
                    {
                        logMsg = warningContractBean.getcName() + "达到持仓量上限" + warningContractBean.getPositionCap();
                    }
                }
                if (warningContractBean.getPositionFloorHasDone().equals("true"))// 是否满足持仓量超过下限
                {
                    PriceWarningHasDoneBean priceBean = new PriceWarningHasDoneBean();
                    priceBean.setMarketID(Integer.parseInt(marketID_String));
                    priceBean.setNameID(Integer.parseInt(nameID_String));
                    priceBean.setcName(warningContractBean.getcName());
                    priceBean.setTouchTime(System.currentTimeMillis());
                    priceBean.setIsTouchPositionFloor(true);
                    priceBean.setTouchPosition(price);// 触发时的持仓量
                    priceBean.setWarningPosition(Float.parseFloat(warningContractBean.getPositionFloor()));// 持仓量预警值
                    warningContractBean.setPositionFloorHasDone("false");

                    priceBean.setRemarksText(warningContractBean.getRemarksText());// 备注
                    // Inserting at index 0 puts the floor item ahead of the cap item when both
                    // fire on the same value.
                    items.add(0, priceBean);
                    // On markets where isCancellable is true, the value is logged as a turnover
                    // limit rather than a position limit.
                    if (TradeUtils.isCancellable(Integer.parseInt(marketID_String)))
                    {
                        logMsg = warningContractBean.getcName() + "达到成交额下限" + warningContractBean.getPositionFloor();
                    } else
                    {
                        logMsg = warningContractBean.getcName() + "达到持仓量下限" + warningContractBean.getPositionFloor();
                    }
                }
                // Once no has-flag is left "true", the contract is dropped from both the list and
                // the id-keyed map, so the two never disagree about which contracts are watched.
                if (warningContractBean.getHasPriceCap().equals("false") && warningContractBean
                        .getHasPriceFloor().equals("false")
                        && warningContractBean.getHasIncreasingCap().equals("false") &&
                        warningContractBean
                                .getHasIncreasingFloor().equals("false")
                        && warningContractBean.getHasPriceCap2().equals("false") &&
                        warningContractBean
                                .getHasPriceFloor2().equals("false")
                        && warningContractBean.getHastradingVolume().equals("false") &&
                        warningContractBean
                                .getHasPositionCap().equals("false")
                        && warningContractBean.getHasPositionFloor().equals("false") &&
                        warningContractBean
                                .getHasFastIncreasingCap().equals("false")
                        && warningContractBean.getHasFastIncreasingFloor().equals("false") &&
                        warningContractBean.getHasPriceUpperLimit().equals("false")
                        && warningContractBean.getHasPriceLowerLimit().equals("false"))// 没有剩余的预警条件
                {
                    WarningManager.contractBeans.remove(warningContractBean);
                    WarningManager.contractMap.remove(warningContractBean.getContractId());// 将这个元素从map中，从arrayList中移除
                }
                // Saving happens whenever something fired, not just on removal, so the cleared
                // has-flags persist and the warning does not fire again after a reload.
                WarningManager.saveContractWarnings();// 将预警合约保存起来
                AppLogger.enqueueLog("Quote", "Warning",
                        "价格预警条件满足(" + logMsg + ")");
            }

        } catch (NumberFormatException e)
        {
            // A cap or floor that cannot be parsed is logged, and the method returns only the
            // items built before the failure, possibly none.
            AppLogger.logException("处理预警合约报错NumberFormatException:", e, false);
        } catch (Exception e)
        {
            AppLogger.logException("处理预警合约报错Exception:", e, false);
        }
        return items;
    }

    private void showMinToastWithCallback(int style, Context context, String msg, int time, int imageId,
                                          String minMsgClickText, int minMsgClickType, int minMsgClickListener,
                                          int minMsgReqIdentify, MinToastManager.DismissCallback callback)
    {
        // Set before the toast is sent, so a pending push is already recorded when the toast
        // appears.
        hasPendingPush = true;
        // The toast manager holds a single callback, so this replaces any earlier one.
        MinToastManager.getInstance().setDismissCallback(callback);
        Bundle bundle = new Bundle();
        bundle.putString("minMsg", msg);
        bundle.putInt("minMsgBackGround", imageId);// 设置提示的背景图片
        bundle.putBoolean("minMsgClick", true);// 该提示可以点击
        bundle.putString("minMsgClickText", minMsgClickText);
        bundle.putInt("minMsgClickType", minMsgClickType);
        bundle.putInt("minMsgClickListener", minMsgClickListener);
        // Durations under 500 ms are left out of the bundle, which leaves the display time to the
        // toast manager.
        if (time >= 500)
        {
            bundle.putInt("minMsgTime", time);
        }
        bundle.putInt("minMsgStyle", 1);
        bundle.putBoolean("minMsgTimeLong", true);
        bundle.putInt("minMsgReqIdentify", minMsgReqIdentify);
        TradeUtils.sendMinToast(bundle);
    }

    private void cancelUnlockProgress(String reason)
    {
        // Logs only when a progress dialog was actually showing and got cancelled.
        if (imposeDialog != null && imposeDialog.isShowing())
        {
            imposeDialog.cancel();
            AppLogger.enqueueLog("Quote", "Other", "取消申请解封进度窗，原因：" + reason);
        }
    }


    public void exitApp()
    {
        BambooUtil.exitApp(this, 1);
    }

    public void dismissQuoteDialog(Context ctx)
    {
        // Dismisses only a dialog owned by the leaving context, so closing one activity does not
        // remove a warning dialog raised from another. Clearing the field lets the next warning
        // create a fresh dialog.
        if (quoteDialog != null && quoteDialog.isShowing())
        {
            if (quoteDialog.isOwnedBy(ctx))
            {
                quoteDialog.dismiss();
                quoteDialog = null;
                AppLogger.enqueueLog("Quote", "Warning", "当前activity退出，取消正在显示的预警触发对话框。");

            }
        }
    }

    private void showFinancialCalendarToast(int minMsgReqIdentify, MinToastManager.DismissCallback callback)
    {
        // Lists at most the first three importance levels, each followed by "，", then the
        // click-for-detail text. With five pushes, only entries 0 to 2 are shown.
        int size = financialCalendarPushes.size();
        String impor = "";
        if (size > 3)
        {
            for (int i = 0; i < 3; i++)
            {
                impor += financialCalendarPushes.get(i).getEventImportance() + "，";// 重要程度；
            }
        } else
        {
            for (FixFinancialCalenderPushResBean item : financialCalendarPushes)
            {

                impor += item.getEventImportance() + "，";// 重要程度；
            }
        }
        impor += getResources().getString(R.string.click_for_detail);
        showMinToastWithCallback(0, currentContext, impor, 5000, 0,
                "", -1, 1008, minMsgReqIdentify,
                callback);
    }


    /**
     * 处理行情预警，返回满足条件的预警合约对象
     */
    public synchronized ArrayList<PriceWarningHasDoneBean> checkTradingVolumeWarnings(String marketID_String, String nameID_String, WarningContractBean warningContractBean, float tradingVolume)
    {
        ArrayList<PriceWarningHasDoneBean> items = new ArrayList<PriceWarningHasDoneBean>();
        String logMsg = "";
        if (null == warningContractBean)
        {
            return items;
        }
        try
        {

            boolean hasDone = false;
            if (warningContractBean.getHastradingVolume().equals("true") && tradingVolume >= Float.parseFloat(warningContractBean.getTradingVolume()))// 成交量预警
            {
                warningContractBean.setHastradingVolume("false");
                warningContractBean.setTradingVolumeHasDone("true");
                hasDone = true;
            }

            // 满足一个预警条件，便把对应的信息添加到满足条件的list里面
            if (hasDone)
            {
                if (warningContractBean.getTradingVolumeHasDone().equals("true"))// 成交量
                {
                    PriceWarningHasDoneBean priceBean = new PriceWarningHasDoneBean();
                    priceBean.setMarketID(Integer.parseInt(marketID_String));
                    priceBean.setNameID(Integer.parseInt(nameID_String));
                    priceBean.setcName(warningContractBean.getcName());
                    priceBean.setTouchTime(System.currentTimeMillis());
                    priceBean.setTurnover(true);// 达到成交量预警值
                    // The volume is formatted with zero decimals. For example, 12345.6 is
                    // formatted with no fractional digits.
                    priceBean.setTradingVolume(TradeUtils.formatDouble
                            (tradingVolume, 0));// 成交量
                    priceBean.setWarningTurnover(Float.parseFloat(warningContractBean.getTradingVolume()));
                    // 成交量预警值
                    warningContractBean.setTradingVolumeHasDone("false");
                    priceBean.setRemarksText(warningContractBean.getRemarksText());// 备注
                    items.add(0, priceBean);
                    logMsg = warningContractBean.getcName() + "达到成交量" + warningContractBean.getTradingVolume();
                }
                if (warningContractBean.getHasPriceCap().equals("false") && warningContractBean
                        .getHasPriceFloor().equals("false")
                        && warningContractBean.getHasIncreasingCap().equals("false") &&
                        warningContractBean
                                .getHasIncreasingFloor().equals("false")
                        && warningContractBean.getHasPriceCap2().equals("false") &&
                        warningContractBean
                                .getHasPriceFloor2().equals("false")
                        && warningContractBean.getHastradingVolume().equals("false") &&
                        warningContractBean
                                .getHasPositionCap().equals("false")
                        && warningContractBean.getHasPositionFloor().equals("false") &&
                        warningContractBean
                                .getHasFastIncreasingCap().equals("false")
                        && warningContractBean.getHasFastIncreasingFloor().equals("false") &&
                        warningContractBean.getHasPriceUpperLimit().equals("false")
                        && warningContractBean.getHasPriceLowerLimit().equals("false"))// 没有剩余的预警条件
                {
                    WarningManager.contractBeans.remove(warningContractBean);
                    WarningManager.contractMap.remove(warningContractBean.getContractId());// 将这个元素从map中，从arrayList中移除
                }
                WarningManager.saveContractWarnings();// 将预警合约保存起来
                AppLogger.enqueueLog("Quote", "Warning",
                        "价格预警条件满足(" + logMsg + ")");
            }

        } catch (NumberFormatException e)
        {
            AppLogger.logException("处理预警合约报错NumberFormatException:", e, false);
        } catch (Exception e)
        {
            AppLogger.logException("处理预警合约报错Exception:", e, false);
        }
        return items;
    }

    private WarningContractBean toWarningContractFromAdd(FixCloudWarningAddResBean bean)
    {
        WarningContractBean contractBean = new WarningContractBean();
        String cName;
        int marketId = bean.getMarketId();
        int nameId = bean.getNameId();
        String nameInfor[] = TradeUtils.getContractInfo(marketId,nameId);
        // The contract name falls back to the server's contract string when the local lookup
        // returns null or an empty name.
        if (null != nameInfor)
        {
            cName = nameInfor[0];
            if (cName.equals(""))
            {
                cName = bean.getContract();
            }
        } else
        {
            cName = bean.getContract();
        }
        contractBean.setMarketID(marketId);
        contractBean.setNameID(nameId);
        contractBean.setcName(cName);
        contractBean.setRemarksText(bean.getRemarks());
        contractBean.setCondiSerial(bean.getCondiSeral());
        String setType = bean.getTradeVolLimit();

        if (!"".equals(setType))
        {
            // Integer.valueOf throws NumberFormatException on non-numeric text, and this method
            // does not catch it, so the exception reaches the caller.
            contractBean.setSetType(Integer.valueOf(setType));
        }
        int condition = bean.getAlarmCondType();
        String capString = bean.getLimitValueUp() + "";// 预警上限
        String floorString = bean.getLimitValueDown() + "";// 预警下限
        String capString2 = bean.getLimitValueUp2() + "";// 预警上限2
        String floorString2 = bean.getLimitValueDown2() + "";// 预警下限2
        String              rateCapString  =
                bean.getUpperLimitPercent() + "";// 涨幅预警值

        String rateFloorString = bean.getLowerLimitPercent() + "";// 跌幅预警值

        String tradingCapString = bean.getTradeVol();// 成交量预警值
        String positionCapitalCapString = TradeUtils.formatDouble(bean.getPositionUp(), 0);// 持仓量预警上限，下限
        String positionCapitalFloorString = TradeUtils.formatDouble(bean.getPositionDown(), 0);

        String fastupString = bean.getFastUpperLimitPercent() + "";// 急涨预警
        String fastdownString = bean.getFastLowerLimitPercent() + "";// 急跌预警
        boolean hasCondition = false;
        // alarmCondType is a bit mask, one bit per condition: bit 0 price cap, 1 price floor, 2
        // rise cap, 3 fall floor, 4 price cap 2, 5 price floor 2, 6 volume, 7 position cap, 8
        // position floor, 9 fast rise, 10 fast fall, 11 limit-up, 12 limit-down. For example, 0x41
        // (bits 0 and 6) gives a price cap and a volume warning.
        if ((condition & 0x1) == 1 && !TextUtils.isEmpty(capString))// 有价格预警上限
        {
            contractBean.setPriceCap(capString);
            contractBean.setHasPriceCap("true");
            contractBean.setPriceCapHasDone("false");
            hasCondition = true;
        }
        // Shift binds tighter than &, so this reads as ((condition >> 1) & 0x1), which tests bit 1
        // alone.
        if ((condition >> 1 & 0x1) == 1 && !TextUtils.isEmpty(floorString))// 有价格预警下限
        {
            contractBean.setPriceFloor(floorString);
            contractBean.setHasPriceFloor("true");
            contractBean.setPriceFloorHasDone("false");
            hasCondition = true;
        }

        if ((condition >> 2 & 0x1) == 1 && !TextUtils.isEmpty(rateCapString))// 有涨幅预警上限
        {
            contractBean.setIncreasingCap(rateCapString);
            contractBean.setHasIncreasingCap("true");
            contractBean.setIncreasingCapHasDone("false");
            hasCondition = true;

        }
        if ((condition >> 3 & 0x1) == 1 && !TextUtils.isEmpty(rateFloorString))// 有跌幅预警下限
        {
            contractBean.setIncreasingFloor(rateFloorString);
            contractBean.setHasIncreasingFloor("true");
            contractBean.setIncreasingFloorHasDone("false");
            hasCondition = true;

        }

        if ((condition >> 4 & 0x1) == 1 && !TextUtils.isEmpty(capString2))// 价格预警上限2
        {
            contractBean.setPriceCap2(capString2);
            contractBean.setHasPriceCap2("true");
            contractBean.setPriceCapHasDone2("false");
            hasCondition = true;

        }

        if ((condition >> 5 & 0x1) == 1 && !TextUtils.isEmpty(floorString2))// 价格预警下限2
        {
            contractBean.setPriceFloor2(floorString2);
            contractBean.setHasPriceFloor2("true");
            contractBean.setPriceFloorHasDone2("false");
            hasCondition = true;

        }

        if ((condition >> 6 & 0x1) == 1 && !TextUtils.isEmpty(tradingCapString))// 成交量预警值
        {
            contractBean.setTradingVolume(tradingCapString);
            contractBean.setHastradingVolume("true");
            contractBean.setTradingVolumeHasDone("false");
            hasCondition = true;

        }

        if ((condition >> 7 & 0x1) == 1 && !TextUtils.isEmpty(positionCapitalCapString))// 持仓量预警上限
        {
            contractBean.setPositionCap(positionCapitalCapString);
            contractBean.setHasPositionCap("true");
            contractBean.setPositionCapHasDone("false");
            hasCondition = true;

        }
        if ((condition >> 8 & 0x1) == 1 && !TextUtils.isEmpty(positionCapitalFloorString))// 持仓量预警下限
        {
            contractBean.setPositionFloor(positionCapitalFloorString);
            contractBean.setHasPositionFloor("true");
            contractBean.setPositionFloorHasDone("false");
            hasCondition = true;

        }
        if ((condition >> 9 & 0x1) == 1 && !TextUtils.isEmpty(fastupString))// 有急涨预警
        {
            contractBean.setFastIncreasingCap(fastupString);
            contractBean.setHasFastIncreasingCap("true");
            contractBean.setFastIncreasingCapHasDone("false");
            hasCondition = true;

        }
        if ((condition >> 10 & 0x1) == 1 && !TextUtils.isEmpty(fastdownString))// 有急跌预警
        {
            contractBean.setFastIncreasingFloor(fastdownString);
            contractBean.setHasFastIncreasingFloor("true");
            contractBean.setFastIncreasingFloorHasDone("false");
            hasCondition = true;

        }
        // The limit-up and limit-down conditions carry no threshold, so only the bit is checked.
        if ((condition >> 11 & 0x1) == 1)// 达到涨停板预警值
        {
            contractBean.setHasPriceUpperLimit("true");
            contractBean.setPriceUpperLimitHasDone("false");
            hasCondition = true;

        }
        if ((condition >> 12 & 0x1) == 1)// 达到跌停板预警值
        {
            contractBean.setHasPriceLowerLimit("true");
            contractBean.setPriceLowerLimitHasDone("false");
            hasCondition = true;
        }

        // Returns null when no bit is set or every flagged value is empty, so callers must handle
        // null before registering the warning.
        if (!hasCondition)
            return null;
        else
            return contractBean;
    }


}
