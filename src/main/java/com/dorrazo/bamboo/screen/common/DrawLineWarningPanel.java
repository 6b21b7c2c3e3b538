/*
 * Drives the delete and save buttons of a panel for drawing price-alert lines on a chart, turning
 * the drawn line held in TradeDataManager into a cap or floor on the current WarningContractBean.
 * submitWarning picks an add path or an edit path from TradeConditionSync.lastResultCode and the
 * quote flag. In mode 0 it edits the bean in place and saves it through WarningManager; in any
 * other mode it edits a clone, hands it to WarningManager and arms a 15-second SaveTimeoutTask.
 * State is shared through static fields of TradeDataManager, TradeConditionSync, WarningManager
 * and WatchChartTakeOrderActivity, so the quote and contract must be set before a submit, and
 * clearWarningState resets them afterwards.
 */
package com.dorrazo.bamboo.screen.common;

import android.content.Context;
import android.os.Build;
import android.util.Log;
import android.view.View;
import android.widget.Button;

import com.dorrazo.advanced.bambooutils.utils.CloudManager;
import com.dorrazo.advanced.bambooutils.utils.ThemePrefs;
import com.dorrazo.advanced.bambooutils.utils.TradeUtils;
import com.dorrazo.advanced.bambooutils.utils.WarningContractBean;
import com.dorrazo.advanced.drawchart.kline.KLineView;
import com.dorrazo.advanced.trading.TradeDataManager;
import com.dorrazo.bamboo.R;
import com.dorrazo.bamboo.common.util.AppHelper;
import com.dorrazo.bamboo.common.util.NotificationUtil;
import com.dorrazo.bamboo.common.util.WarningManager;
import com.dorrazo.bamboo.screen.activity.WatchChartTakeOrderActivity;
import com.dorrazo.bamboo.trans.option.MyApplication;
import com.dorrazo.bamboo.trans.service.BambooTradingService;
import app.chart.tline.TLineView;
import app.common.log.AppLogger;
import app.dialog.CustomDepthDialog;
import app.dialog.DialogButtonListener;
import app.draw.util.common.AppUtils;
import app.serverip.ServerIpSelector;
import app.trade.util.TradeConditionSync;

import java.util.Timer;
import java.util.TimerTask;

/**
 * Each instance keeps one Timer for its whole life; restartTimer and cancelTimerTask only swap the
 * pending task on it.
 */
public class DrawLineWarningPanel {
    /**
     * Kept after it is shown so a later checkBatteryOptimization call can either leave the prompt
     * up or cancel it once the app is exempt.
     */
    CustomDepthDialog batteryDialog;
    /**
     * Used for resources, messages and dialogs; clearWarningState also casts it to
     * WatchChartTakeOrderActivity.
     */
    Context context;
    /**
     * Looked up from rootView in bindViews and null until then, so updateButtonStyle only works
     * after bindViews has run.
     */
    private Button completeButton, cancelButton;

    /**
     * Attached to the cancel button, which updateButtonStyle labels as delete.
     */
    private View.OnClickListener cancelClickListener = new DeleteWarningLineClickListener(this);
    /**
     * bindViews does not attach this to a button; performCompleteClick calls it directly.
     */
    View.OnClickListener confirmClickListener = new ConditionSubmitClickListener(this);
    View.OnClickListener optionClickListener = new WarningLineAddListener(this);
    /**
     * Replaced through setView, which rebinds the buttons against the new view.
     */
    private View rootView;
    private Timer timer = new Timer();
    /**
     * The single pending SaveTimeoutTask, or null when none is scheduled; restartTimer and
     * cancelTimerTask keep it at most one.
     */
    private TimerTask timerTask = null;

    public DrawLineWarningPanel(Context context, View rootView) {
        this.context = context;
        this.rootView = rootView;
        // Binding happens at once, so rootView must already contain button_cancel and
        // button_complete.
        bindViews();
    }

    /**
     * Reads the drawn line from TradeDataManager.currentQuote, taking the price from getToYPrice
     * and the type from getDlType, and applies it to TradeDataManager.currentWarningContract. A
     * lastResultCode of 0 or 1, or a quote flag of 0, adds a new line; otherwise the line recorded
     * in currentKLineData is moved or retyped. Type 3 uses the priceCap slot with setType bit 0,
     * type 4 priceCap2 with bit 4, type 5 priceFloor with bit 1, and type 6 priceFloor2 with bit
     * 5.
     */
    final void submitWarning() {
        int i = TradeConditionSync.lastResultCode;
        // Line types: 3 and 4 are the two price caps, 5 and 6 the two price floors
        if (i == 0 || i == 1 || TradeDataManager.currentQuote.getFlag() == 0) {
            // The price is kept as the string returned by stripTrailingZeros2, the same form in
            // which the edit path compares prices.
            String price = TradeUtils.stripTrailingZeros2(TradeDataManager.currentQuote.getToYPrice());
            int currentType = TradeDataManager.currentQuote.getDlType();
            // The has-flags are strings, so only the exact text "true" counts as set; with both
            // cap slots taken, a third cap is refused before any state changes. The floor check
            // below works the same way.
            if ((currentType == 3 || currentType == 4) && TradeDataManager.currentWarningContract.getHasPriceCap().equals("true") && TradeDataManager.currentWarningContract.getHasPriceCap2().equals("true")) {
                showErrorDialog("该合约的价格上限超出个数限制，最多添加两条");
                return;
            }
            if ((currentType == 5 || currentType == 6) && TradeDataManager.currentWarningContract.getHasPriceFloor().equals("true") && TradeDataManager.currentWarningContract.getHasPriceFloor2().equals("true")) {
                showErrorDialog("该合约的价格下限超出个数限制，最多添加两条");
                return;
            }
            // No copy is made here, so in mode 0 the edits below land directly on
            // TradeDataManager.currentWarningContract.
            WarningContractBean warningContractBean = TradeDataManager.currentWarningContract;
            // Mode 0 edits and saves the bean locally. Any other mode edits a clone and passes it
            // to WarningManager.addWarning or modifyWarning, with the save timeout armed.
            if (WarningManager.getWarningMode() == 0) {
                // Example: with maxCount 20 and 20 beans in contractBeans, adding a line to a
                // contract that is not listed yet shows the too-many dialog, whose text joins the
                // two strings placed around the limit.
                if (TradeDataManager.warningContractList.size() == 0 && WarningManager.contractBeans.size() >= WarningManager.maxCount) {
                    CustomDepthDialog.createTextDialog(this.context, this.context.getResources().getString(R.string.add_warning_failed), this.context.getResources().getString(R.string.add_warning_too_many_pre) + WarningManager.maxCount + this.context.getResources().getString(R.string.add_warning_too_many_aft), 1, null).showWithDepth();
                    return;
                }
                // The nested checks map the type to one slot, filling its has-flag, price and
                // done-flag and setting its bit. A type outside 3 to 6 changes nothing, yet the
                // code still reaches the save and the success message below.
                if (currentType != 3) {
                    if (currentType != 4) {
                        if (currentType != 5) {
                            if (currentType == 6) {
                                warningContractBean.setHasPriceFloor2("true");
                                warningContractBean.setPriceFloor2(price);
                                warningContractBean.setPriceFloorHasDone2("false");
                                warningContractBean.setSetType(TradeUtils.setBit(warningContractBean.getSetType(), 5, true));
                            }
                        } else {
                            warningContractBean.setHasPriceFloor("true");
                            warningContractBean.setPriceFloor(price);
                            warningContractBean.setPriceFloorHasDone("false");
                            warningContractBean.setSetType(TradeUtils.setBit(warningContractBean.getSetType(), 1, true));
                        }
                    } else {
                        warningContractBean.setHasPriceCap2("true");
                        warningContractBean.setPriceCap2(price);
                        warningContractBean.setPriceCapHasDone2("false");
                        warningContractBean.setSetType(TradeUtils.setBit(warningContractBean.getSetType(), 4, true));
                    }
                } else {
                    warningContractBean.setHasPriceCap("true");
                    warningContractBean.setPriceCap(price);
                    warningContractBean.setPriceCapHasDone("false");
                    warningContractBean.setSetType(TradeUtils.setBit(warningContractBean.getSetType(), 0, true));
                }
                // An empty warningContractList means this contract has no entry yet, so it counts
                // against WarningManager.maxCount; at maxCount the add was refused above, before
                // the bean changed.
                if (TradeDataManager.warningContractList.size() == 0) {
                    // The bean goes into both the list and the id-keyed map before saving, so both
                    // lookups include it.
                    WarningManager.contractBeans.add(warningContractBean);
                    WarningManager.contractMap.put(warningContractBean.getContractId(), warningContractBean);
                    WarningManager.saveContractWarnings();
                    showToast(MyApplication.getAppContext().getString(R.string.add_warning_success), 2000);
                    Context activity = this.context;
                    // Only the chart activity is told about the result; any other host context
                    // gets just the message.
                    if (activity instanceof WatchChartTakeOrderActivity) {
                        ((WatchChartTakeOrderActivity) activity).dealWarningResReturn();
                    }
                } else {
                    // The bean was already edited in place, so a save is all this branch needs.
                    WarningManager.saveContractWarnings();
                    TradeUtils.showMinMessage(0, this.context, "添加预警条件成功", 2000, 0);
                    Context activity = this.context;
                    if (activity instanceof WatchChartTakeOrderActivity) {
                        ((WatchChartTakeOrderActivity) activity).dealWarningResReturn();
                    }
                }
                // Runs after either mode-0 add branch, and then checkBatteryOptimization may
                // prompt the user.
                CloudManager.setRemindFlag(3, true);
                WarningManager.refreshUsageHabit(1);
                checkBatteryOptimization();
            } else {
                // The edits go on the bean returned by cloneMySelf, and currentWarningContract
                // itself is passed untouched as the old value to modifyWarning.
                WarningContractBean editedBean = warningContractBean.cloneMySelf();
                if (currentType != 3) {
                    if (currentType != 4) {
                        if (currentType != 5) {
                            if (currentType == 6) {
                                editedBean.setHasPriceFloor2("true");
                                editedBean.setPriceFloor2(price);
                                editedBean.setPriceFloorHasDone2("false");
                                editedBean.setSetType(TradeUtils.setBit(editedBean.getSetType(), 5, true));
                            }
                        } else {
                            editedBean.setHasPriceFloor("true");
                            editedBean.setPriceFloor(price);
                            editedBean.setPriceFloorHasDone("false");
                            editedBean.setSetType(TradeUtils.setBit(editedBean.getSetType(), 1, true));
                        }
                    } else {
                        editedBean.setHasPriceCap2("true");
                        editedBean.setPriceCap2(price);
                        editedBean.setPriceCapHasDone2("false");
                        editedBean.setSetType(TradeUtils.setBit(editedBean.getSetType(), 4, true));
                    }
                } else {
                    editedBean.setHasPriceCap("true");
                    editedBean.setPriceCap(price);
                    editedBean.setPriceCapHasDone("false");
                    editedBean.setSetType(TradeUtils.setBit(editedBean.getSetType(), 0, true));
                }
                // An empty list means the contract is not registered yet, so addWarning is used;
                // otherwise modifyWarning gets the old and the edited beans. In both cases
                // retrying is set and a fresh 15-second timer is armed before the call, and
                // clearWarningState resets retrying.
                if (TradeDataManager.warningContractList.size() == 0) {
                    TradeConditionSync.retrying = true;
                    restartTimer();
                    WarningManager.addWarning(editedBean);
                    CloudManager.setRemindFlag(3, true);
                } else {
                    TradeConditionSync.retrying = true;
                    restartTimer();
                    WarningManager.modifyWarning(warningContractBean, editedBean);
                    CloudManager.setRemindFlag(3, true);
                }
            }
        } else if (TradeDataManager.currentKLineData == null || TradeDataManager.currentQuote == null) {
            return;
        } else {
            // currentPrice and currentDirect describe the line before the move, and newPrice and
            // newDirect describe it after.
            String currentPrice = TradeUtils.stripTrailingZeros2(TradeDataManager.currentKLineData.getToYPrice());
            String newPrice = TradeUtils.stripTrailingZeros2(TradeDataManager.currentQuote.getToYPrice());
            int currentDirect = TradeDataManager.currentKLineData.getDlType();
            int newDirect = TradeDataManager.currentQuote.getDlType();
            // The same price string and the same type mean nothing changed, so a message is shown
            // and nothing is saved.
            if (currentPrice.equals(newPrice) && currentDirect == newDirect) {
                TradeUtils.showMinMessage(0, this.context, "没有任何改动", 2000, 0);
                return;
            } else if (newDirect < currentDirect && TradeDataManager.currentWarningContract.getHasPriceCap().equals("true") && TradeDataManager.currentWarningContract.getHasPriceCap2().equals("true")) {
                showErrorDialog("该合约的价格上限超出个数限制，最多添加两条");
                return;
            } else if (newDirect > currentDirect && TradeDataManager.currentWarningContract.getHasPriceFloor().equals("true") && TradeDataManager.currentWarningContract.getHasPriceFloor2().equals("true")) {
                showErrorDialog("该合约的价格下限超出个数限制，最多添加两条");
                return;
            } else {
                // The mode split matches the add path: mode 0 edits in place and saves, and any
                // other mode edits a clone and calls modifyWarning.
                WarningContractBean warningContractBean = TradeDataManager.currentWarningContract;
                if (WarningManager.getWarningMode() == 0) {
                    // With the same type, only that slot's price is rewritten and its bit set
                    // again; the has-flag and done-flag stay as they were.
                    if (newDirect == 3 || newDirect == 4) {
                        if (currentDirect == newDirect) {
                            if (newDirect == 3) {
                                warningContractBean.setPriceCap(newPrice);
                                warningContractBean.setSetType(TradeUtils.setBit(warningContractBean.getSetType(), 0, true));
                            } else {
                                warningContractBean.setPriceCap2(newPrice);
                                warningContractBean.setSetType(TradeUtils.setBit(warningContractBean.getSetType(), 4, true));
                            }
                        } else {
                            // A changed type first clears a floor slot (floor 1 when currentDirect
                            // is 5, floor 2 otherwise), emptying its price and resetting its bit,
                            // and then fills the chosen cap slot.
                            if (currentDirect == 5) {
                                warningContractBean.setHasPriceFloor("false");
                                warningContractBean.setPriceFloor("");
                                warningContractBean.setPriceFloorHasDone("false");
                                warningContractBean.setSetType(TradeUtils.setBit(warningContractBean.getSetType(), 1, false));
                            } else {
                                warningContractBean.setHasPriceFloor2("false");
                                warningContractBean.setPriceFloor2("");
                                warningContractBean.setPriceFloorHasDone2("false");
                                warningContractBean.setSetType(TradeUtils.setBit(warningContractBean.getSetType(), 5, false));
                            }
                            if (newDirect == 3) {
                                warningContractBean.setHasPriceCap("true");
                                warningContractBean.setPriceCap(newPrice);
                                warningContractBean.setPriceCapHasDone("false");
                                warningContractBean.setSetType(TradeUtils.setBit(warningContractBean.getSetType(), 0, true));
                            } else {
                                warningContractBean.setHasPriceCap2("true");
                                warningContractBean.setPriceCap2(newPrice);
                                warningContractBean.setPriceCapHasDone2("false");
                                warningContractBean.setSetType(TradeUtils.setBit(warningContractBean.getSetType(), 4, true));
                            }
                        }
                    } else if (newDirect == 5 || newDirect == 6) {
                        if (currentDirect == newDirect) {
                            if (newDirect == 5) {
                                warningContractBean.setPriceFloor(newPrice);
                                warningContractBean.setSetType(TradeUtils.setBit(warningContractBean.getSetType(), 1, true));
                            } else {
                                warningContractBean.setPriceFloor2(newPrice);
                                warningContractBean.setSetType(TradeUtils.setBit(warningContractBean.getSetType(), 5, true));
                            }
                        } else {
                            // Mirror of the cap case: cap 1 is cleared when currentDirect is 3 and
                            // cap 2 otherwise, and then the floor slot is filled.
                            if (currentDirect == 3) {
                                warningContractBean.setHasPriceCap("false");
                                warningContractBean.setPriceCap("");
                                warningContractBean.setPriceCapHasDone("false");
                                warningContractBean.setSetType(TradeUtils.setBit(warningContractBean.getSetType(), 0, false));
                            } else {
                                warningContractBean.setHasPriceCap2("false");
                                warningContractBean.setPriceCap2("");
                                warningContractBean.setPriceCapHasDone2("false");
                                warningContractBean.setSetType(TradeUtils.setBit(warningContractBean.getSetType(), 4, false));
                            }
                            if (newDirect == 5) {
                                warningContractBean.setHasPriceFloor("true");
                                warningContractBean.setPriceFloor(newPrice);
                                warningContractBean.setPriceFloorHasDone("false");
                                warningContractBean.setSetType(TradeUtils.setBit(warningContractBean.getSetType(), 1, true));
                            } else {
                                warningContractBean.setHasPriceFloor2("true");
                                warningContractBean.setPriceFloor2(newPrice);
                                warningContractBean.setPriceFloorHasDone2("false");
                                warningContractBean.setSetType(TradeUtils.setBit(warningContractBean.getSetType(), 5, true));
                            }
                        }
                    }
                    // The save runs even when newDirect is outside 3 to 6, in which case the bean
                    // is unchanged.
                    WarningManager.saveContractWarnings();
                    TradeUtils.showMinMessage(0, this.context, "修改预警条件成功", 2000, 0);
                    Context activity = this.context;
                    if (activity instanceof WatchChartTakeOrderActivity) {
                        ((WatchChartTakeOrderActivity) activity).dealWarningResReturn();
                    }
                    CloudManager.setRemindFlag(3, true);
                    WarningManager.refreshUsageHabit(1);
                    // As in the add path, a successful mode-0 edit may lead to the
                    // battery-optimization prompt.
                    checkBatteryOptimization();
                } else {
                    // The edits match the mode-0 branch above but go on the clone, so
                    // currentWarningContract is still in its old state when passed to
                    // modifyWarning.
                    WarningContractBean editedBean = warningContractBean.cloneMySelf();
                    if (newDirect == 3 || newDirect == 4) {
                        if (currentDirect == newDirect) {
                            if (newDirect == 3) {
                                editedBean.setPriceCap(newPrice);
                                editedBean.setSetType(TradeUtils.setBit(editedBean.getSetType(), 0, true));
                            } else {
                                editedBean.setPriceCap2(newPrice);
                                editedBean.setSetType(TradeUtils.setBit(editedBean.getSetType(), 4, true));
                            }
                        } else {
                            if (currentDirect == 5) {
                                editedBean.setHasPriceFloor("false");
                                editedBean.setPriceFloor("");
                                editedBean.setPriceFloorHasDone("false");
                                editedBean.setSetType(TradeUtils.setBit(editedBean.getSetType(), 1, false));
                            } else {
                                editedBean.setHasPriceFloor2("false");
                                editedBean.setPriceFloor2("");
                                editedBean.setPriceFloorHasDone2("false");
                                editedBean.setSetType(TradeUtils.setBit(editedBean.getSetType(), 5, false));
                            }
                            if (newDirect == 3) {
                                editedBean.setHasPriceCap("true");
                                editedBean.setPriceCap(newPrice);
                                editedBean.setPriceCapHasDone("false");
                                editedBean.setSetType(TradeUtils.setBit(editedBean.getSetType(), 0, true));
                            } else {
                                editedBean.setHasPriceCap2("true");
                                editedBean.setPriceCap2(newPrice);
                                editedBean.setPriceCapHasDone2("false");
                                editedBean.setSetType(TradeUtils.setBit(editedBean.getSetType(), 4, true));
                            }
                        }
                    } else if (newDirect == 5 || newDirect == 6) {
                        if (currentDirect == newDirect) {
                            if (newDirect == 5) {
                                editedBean.setPriceFloor(newPrice);
                                editedBean.setSetType(TradeUtils.setBit(editedBean.getSetType(), 1, true));
                            } else {
                                editedBean.setPriceFloor2(newPrice);
                                editedBean.setSetType(TradeUtils.setBit(editedBean.getSetType(), 5, true));
                            }
                        } else {
                            if (currentDirect == 3) {
                                editedBean.setHasPriceCap("false");
                                editedBean.setPriceCap("");
                                editedBean.setPriceCapHasDone("false");
                                editedBean.setSetType(TradeUtils.setBit(editedBean.getSetType(), 0, false));
                            } else {
                                editedBean.setHasPriceCap2("false");
                                editedBean.setPriceCap2("");
                                editedBean.setPriceCapHasDone2("false");
                                editedBean.setSetType(TradeUtils.setBit(editedBean.getSetType(), 4, false));
                            }
                            if (newDirect == 5) {
                                editedBean.setHasPriceFloor("true");
                                editedBean.setPriceFloor(newPrice);
                                editedBean.setPriceFloorHasDone("false");
                                editedBean.setSetType(TradeUtils.setBit(editedBean.getSetType(), 1, true));
                            } else {
                                editedBean.setHasPriceFloor2("true");
                                editedBean.setPriceFloor2(newPrice);
                                editedBean.setPriceFloorHasDone2("false");
                                editedBean.setSetType(TradeUtils.setBit(editedBean.getSetType(), 5, true));
                            }
                        }
                    }
                    // This branch always uses modifyWarning, because the line being moved already
                    // exists on the contract.
                    TradeConditionSync.retrying = true;
                    restartTimer();
                    WarningManager.modifyWarning(warningContractBean, editedBean);
                    CloudManager.setRemindFlag(3, true);
                }
            }
        }
    }

    /**
     * Cancels any pending task, then schedules a new SaveTimeoutTask to run once after 15000 ms,
     * so repeated saves keep only the latest timeout. A TimerTask cannot be scheduled twice, hence
     * a new instance each time; if the Timer has been cancelled, schedule throws
     * IllegalStateException, which is caught and printed.
     */
    public void restartTimer() {
        try {
            if (this.timerTask != null) {
                this.timerTask.cancel();
                this.timerTask = null;
            }
            this.timerTask = new SaveTimeoutTask(this);
            this.timer.schedule(this.timerTask, 15000);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * The complete button gets a new DualModeClickListener on each call, not confirmClickListener.
     * The method ends by styling both buttons for the current theme and lastResultCode.
     */
    public void bindViews() {
        this.cancelButton = (Button) this.rootView.findViewById(R.id.button_cancel);
        this.completeButton = (Button) this.rootView.findViewById(R.id.button_complete);
        this.cancelButton.setOnClickListener(this.cancelClickListener);
        this.completeButton.setOnClickListener(new DualModeClickListener(this));
        updateButtonStyle();
    }

    /**
     * Offers to exempt the app from battery optimizations after a mode-0 save. It is skipped when
     * AppHelper.isBlackShark returns true, or below API level 23, where
     * PowerManager.isIgnoringBatteryOptimizations does not exist.
     */
    public void checkBatteryOptimization() {
        if (!(AppHelper.isBlackShark() || Build.VERSION.SDK_INT < 23)) {
            // A stored time of 0, the default when nothing has been written, makes the
            // elapsed-time check pass.
            long lastPromptTime = ServerIpSelector.addressBackupPrefs.getLong("BatteryOptimizationsForWarning", 0);
            // Prompt at most once every 14 days
            if (System.currentTimeMillis() - lastPromptTime > 1209600000) {
                // A status of true means the package is already exempt, so no prompt is needed.
                boolean status = NotificationUtil.getPowerManager().isIgnoringBatteryOptimizations(MyApplication.getAppContext().getPackageName());
                // If a prompt is already open, it stays while the app is still not exempt; once
                // the app is exempt it is cancelled and dropped, and because status is true no new
                // one follows.
                if (this.batteryDialog != null && this.batteryDialog.isShowing()) {
                    if (!status) {
                        return;
                    }
                    AppLogger.enqueueLog("App", "Other", "随身行已添加至电池优化白名单，取消提示对话框");
                    Log.e("test", "随身行已添加至电池优化白名单，取消提示对话框");
                    this.batteryDialog.cancel();
                    this.batteryDialog = null;
                }
                if (!status) {
                    // The dialog is built on BambooTradingService.currentContext rather than
                    // this.context. The refuse button gets DismissDialogListener and the agree
                    // button gets BatteryOptimizationListener.
                    this.batteryDialog = CustomDepthDialog.createTextDialogWithTwoButtons(BambooTradingService.currentContext, AppUtils.getAppString(R.string.PERMISSION_BATTERY_TITLE), (CharSequence) AppUtils.getAppString(R.string.PERMISSION_BATTERY_OPTIMIZATIONS), 1, AppUtils.getAppString(R.string.dialogBtnTextRefuse), AppUtils.getAppString(R.string.dialogBtnTextAgree), (DialogButtonListener) new DismissDialogListener(this), (DialogButtonListener) new BatteryOptimizationListener(this));
                    this.batteryDialog.setOnDismissListener(new BatteryWarningDismissListener(this));
                    // Not cancelable, so the back key cannot close it; the buttons or the cancel
                    // call above close it.
                    this.batteryDialog.setCancelable(false);
                    this.batteryDialog.showWithDepth();
                }
            }
        }
    }

    /**
     * Rebinds to a replacement root view: the button fields and their listeners are replaced,
     * while the timer, pending task and battery dialog are kept.
     */
    public void setView(View rootView) {
        this.rootView = rootView;
        bindViews();
    }

    /**
     * Ends a draw-line session. It clears chart labels and caches, drops the quote and k-line data
     * so the next submit needs fresh ones, and sets lastResultCode to -2, which makes
     * updateButtonStyle show the add label. The last three calls cast context without a check, so
     * the context here must be a WatchChartTakeOrderActivity.
     */
    public void clearWarningState() {
        TLineView.clearLabel();
        KLineView.clearCacheKey();
        TradeDataManager.currentQuote = null;
        TradeDataManager.currentKLineData = null;
        TradeConditionSync.retrying = false;
        WatchChartTakeOrderActivity.havClickSave = false;
        WatchChartTakeOrderActivity.condiAddReturn = true;
        TradeConditionSync.lastResultCode = -2;
        Context context = this.context;
        if (context instanceof WatchChartTakeOrderActivity) {
            ((WatchChartTakeOrderActivity) context).cancelDrawLineWarningIsDoing();
        }
        ((WatchChartTakeOrderActivity) this.context).showDLFastLogin();
        ((WatchChartTakeOrderActivity) this.context).refreshThrDLStyle();
        ((WatchChartTakeOrderActivity) this.context).setIsNotShowNetStateChangeAnimationOnTitle(false);
    }

    /**
     * Runs the action of confirmClickListener directly, passing null as the View.
     */
    public void performCompleteClick() {
        this.confirmClickListener.onClick(null);
    }

    public void updateButtonStyle() {
        // A theme value of 1, which is also the default when unset, selects the dark resources.
        boolean isDarkTheme = ThemePrefs.getInt("theme", 1) == 1;

        // A negative lastResultCode, such as the -2 set by clearWarningState, gives a flat grey
        // delete button and the add label; any other value gives a red delete button and the save
        // label.
        if (TradeConditionSync.lastResultCode < 0) {
            if (isDarkTheme) {
                this.cancelButton.setBackgroundColor(this.context.getResources().getColor(R.color.color_dark_646363));
                this.cancelButton.setTextColor(this.context.getResources().getColor(R.color.color_dark_aaaaaa));
            } else {
                this.cancelButton.setBackgroundColor(this.context.getResources().getColor(R.color.color_white_dcdcdc));
                this.cancelButton.setTextColor(this.context.getResources().getColor(R.color.color_white_bebebe));
            }
            this.completeButton.setText(this.context.getResources().getString(R.string.condiDialogBtnAdd));
        } else {
            if (isDarkTheme) {
                this.cancelButton.setBackgroundResource(R.drawable.selector_complete_draw_line_btn_red_bg);
                this.cancelButton.setTextColor(this.context.getResources().getColor(R.color.color_white_f0f0f0));
            } else {
                this.cancelButton.setBackgroundResource(R.drawable.selector_complete_draw_line_btn_red_bg_light);
                this.cancelButton.setTextColor(this.context.getResources().getColor(R.color.white_color));
            }
            this.completeButton.setText(this.context.getResources().getString(R.string.save));
        }
        // The cancel button always reads as delete, and the complete button always has a green
        // background; only the light or dark variant changes.
        this.cancelButton.setText(this.context.getResources().getString(R.string.textDele));
        if (isDarkTheme) {
            this.completeButton.setBackgroundResource(R.drawable.selector_complete_draw_line_btn_green_bg);
        } else {
            this.completeButton.setBackgroundResource(R.drawable.selector_complete_draw_line_btn_green_bg_light);
        }
    }

    /**
     * Shows the message under the common dialog title and hands the panel to
     * DialogDismissCallback.
     */
    private void showErrorDialog(String message) {
        CustomDepthDialog.createTextDialog(
                context,
                context.getString(R.string.custom_dialog_commontitle),
                message,
                0,
                new DialogDismissCallback(this)
        ).showWithDepth();
    }

    /**
     * i is the display duration passed to showMinMessage; the call in this class passes 2000.
     */
    public void showToast(String message, int i) {
        TradeUtils.showMinMessage(0, this.context, message, i, 0);
    }

    /**
     * Stops only the pending timeout and leaves the Timer running, so restartTimer can still
     * schedule on it later.
     */
    public void cancelTimerTask() {
        TimerTask timerTask = this.timerTask;
        if (timerTask != null) {
            timerTask.cancel();
            this.timerTask = null;
        }
    }
}
