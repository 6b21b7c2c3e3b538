/*
 * Handles the cancel and confirm buttons of the option combination dialog, reading every input
 * from the owning dialog's fields. Cancel hides the keyboard, dismisses the dialog and records a
 * cancel entry chosen by dialogType (0, 1 or 2). Confirm first checks the hand count typed into
 * handNumView. It then puts request 82 and the order fields into a Bundle and starts
 * BambooTradingService: type 0 sends one two-leg combination, type 1 sends one split per
 * arbitrageNames entry, and type 2 sends one conversion with combType "107". After sending, each
 * confirm branch hides the keyboard, dismisses the dialog, writes an operation log, starts request
 * 45 with a summary and adds a msgType 6 record to the order-list cache.
 */
package app.dialog;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import app.common.log.AppLogger;
import app.draw.util.common.AppUtils;

import com.dorrazo.advanced.bambooutils.utils.ContractUtils;
import com.dorrazo.advanced.bambooutils.utils.TradeUtils;
import com.dorrazo.advanced.communication.market.struct.OrderListCacheJsonBean;
import com.dorrazo.advanced.trading.TradeDataManager;
import com.dorrazo.bamboo.R;
import com.dorrazo.bamboo.trans.option.BambooUtil;
import com.dorrazo.bamboo.trans.option.MyApplication;

/**
 * 期权组合对话框按钮点击监听
 */
class CombinationClickListener implements View.OnClickListener {
    /**
     * Keeps the dialog whose fields every branch reads: dialogType, handNumView, positionBean,
     * selectedBean, combCode, arbitrageNames and context.
     */
    CombinationClickListener(OptionCombDialog optionCombDialog) {
        this.dialog = optionCombDialog;
    }

    /**
     * Holds the owning dialog; the listener keeps no state of its own beyond this reference.
     */
    final OptionCombDialog dialog;

    @Override
    public void onClick(View v) {

        // Only button_left and button_right have work; any other id reaches default and does
        // nothing.
        switch (v.getId()) {
            case R.id.button_left:// 取消
                // Hiding the keyboard is wrapped so that a failure is only logged and the dismiss
                // below still runs.
                try {
                    dialog.dismissInput();
                } catch (Exception e) {
                    AppLogger.logException("button_left隐藏输入法出错：", e, false);
                }
                this.dialog.dismiss();

                // 记录点击期权组合对话框取消按钮
                String string = "";
                // An unknown dialogType leaves the string empty, so the check further down writes
                // no record.
                if (this.dialog.dialogType == 0) {
                    // 0期权申请组合对话框 1期权拆分组合对话框 2期权备兑普通互转对话框
                    string = "申报组合弹窗：点击【取消】";

                } else if (this.dialog.dialogType == 1) {
                    string = "拆分组合弹窗：点击【取消】";

                } else if (this.dialog.dialogType == 2) {
                    string = "备兑普通互转弹窗：点击【取消】";
                }
                // A record is written only when one of the three dialog types matched.
                if (!string.equals("")) {
                    // Every record in this listener has the same shape: current time, returnTime
                    // "0", msgType 6 and a message describing the click.
                    OrderListCacheJsonBean orderBean = new OrderListCacheJsonBean();
                    orderBean.setTime(System.currentTimeMillis());
                    orderBean.setMsg(string);
                    orderBean.setReturnTime("0");
                    orderBean.setMsgType(6);

                    // 记录用户操作
                    StringBuilder builder = new StringBuilder();
                    // The cache is looked up with the bean's time, the pending order count, a
                    // fresh empty StringBuilder and the bean, and the bean is then added under its
                    // own unique id.
                    AppUtils.getOrderListCache(orderBean.getTime(), TradeDataManager.pendingCount, builder, "", orderBean)
                            .addRecord(orderBean, orderBean.getUniqueId(), false, 0, "", "");
                }

                break;
            case R.id.button_right://button_right 确定
                // Combination request: both the held position and the selected second leg are sent
                // as one pair.
                if (this.dialog.dialogType == 0) {// 期权申请组合对话框
                    int num = 0;
                    // num stays 0 when the view is missing or its text is empty, and the zero
                    // check below then rejects it; text "3" gives num 3.
                    if (this.dialog.handNumView != null && this.dialog.handNumView.getText() != null
                            && !this.dialog.handNumView.getText().equals("")) {
                        num = Integer.parseInt(this.dialog.handNumView.getText()
                                .toString());
                    }
                    // A zero hand count shows a toast and returns before any request or dismissal,
                    // so the dialog stays open for correction.
                    if (num == 0) {
                        this.dialog.showToast("手数必须大于0");
                        return;
                    }

                    // 调用组合发单接口
                    Intent serviceLocal1 = new Intent(this.dialog.context,
                            com.dorrazo.bamboo.trans.service.BambooTradingService.class);
                    // Request code 82 is the same in all three confirm branches; only the bundle
                    // contents differ.
                    serviceLocal1.putExtra("request", 82);
                    Bundle bundle1 = new Bundle();
                    // Both legs and a non-zero combCode are required; otherwise a toast is shown
                    // and the method returns with the dialog still open and nothing sent.
                    if (this.dialog.positionBean == null
                            || this.dialog.selectedBean == null
                            || this.dialog.combCode == 0) {
                        this.dialog.showToast("第二腿合约为空");
                        return;
                    }
                    // 第二腿 — &前面都是一腿 &后面都是二腿
                    String name = this.dialog.positionBean.getContractCode() + "&"
                            + this.dialog.selectedBean.getContractCode();
                    String buyPrice = this.dialog.positionBean.getBidAsk();
                    // When the selected bean has its comb flag set, the order becomes "B&A" and
                    // the bidask value comes from the selected leg instead.
                    if (this.dialog.selectedBean.isCombFlag()) {
                        name = this.dialog.selectedBean.getContractCode() + "&"
                                + this.dialog.positionBean.getContractCode();//code和direct也需要换个位置
                        buyPrice = this.dialog.selectedBean.getBidAsk();
                    }
                    // An empty bidask skips the service start, but the dialog is still dismissed
                    // and the click still logged and recorded below.
                    if (!buyPrice.equals("")) {
                        bundle1.putString("exchangeNo",
                                this.dialog.positionBean.getExchangeNo());
                        bundle1.putString("bidask", buyPrice);
                        bundle1.putString("shflag",
                                this.dialog.positionBean.getShFlag());
                        bundle1.putString("ordervol", "" + num);

                        // The nested call is given combContract with the joined name and
                        // combDirect "0", then combCode with the key "combType", all aimed at
                        // bundle1.
                        AppUtils.putBundleFromBuilder(AppUtils.putTwoStrings(bundle1, "combContract",
                                name, "combDirect", "0"), this.dialog.combCode, "",
                                bundle1, "combType");

                        // combNumber is left empty here; only the split branch fills it, from
                        // arbitrageNames.
                        bundle1.putString("combNumber", "");
                        serviceLocal1.putExtras(bundle1);
                        this.dialog.context.startService(serviceLocal1);
                    }

                    // The keyboard is hidden and the dialog closed only after the request has been
                    // handed to the service.
                    try {
                        this.dialog.dismissInput();
                    } catch (Exception e) {
                        AppLogger.logException("button_right隐藏输入法出错：", e, false);
                    }
                    this.dialog.dismiss();

                    AppLogger
                            .logOperate("Command|点击期权组合对话框确认按钮");

                    // 记录点击期权组合对话框确认按钮
                    String string1 = TradeUtils.convertPairString(
                            this.dialog.positionBean.getExchangeNo(), name, false);
                    // string1 is the display text for the exchange and joined name, and string2 is
                    // the type name of combCode; both are reused in the summary and the record.
                    String string2 = TradeUtils.getTypeName(this.dialog.combCode);
                    // The summary is built from the pair text, the hand count, the hand string
                    // resource and the type name, all inside the parentheses.
                    String string3 = "组合请求发出("
                            + string1
                            + "，"
                            + num
                            + ""
                            + MyApplication.getAppContext().getString(
                            R.string.hand) + "，" + string2 + ")";
                    // The summary goes out as request 45 through BambooUtil, separately from the
                    // request 82 order sent above.
                    BambooUtil.startServiceRequest(this.dialog.context,
                            45, string3);

                    // Records the confirm click with the same pair text, count and type name as
                    // the summary.
                    OrderListCacheJsonBean orderBean = new OrderListCacheJsonBean();
                    orderBean.setTime(System.currentTimeMillis());
                    orderBean.setMsg("申报组合弹窗：点击【申请组合】，" + string1
                            + "，" + num + ""
                            + MyApplication.getAppContext().getString(
                            R.string.hand) + "，" + string2);
                    orderBean.setReturnTime("0");
                    orderBean.setMsgType(6);

                    // 记录用户操作
                    StringBuilder builder = new StringBuilder();
                    AppUtils.getOrderListCache(orderBean.getTime(), TradeDataManager.pendingCount, builder, "", orderBean)
                            .addRecord(orderBean, orderBean.getUniqueId(), false, 0, "", "");
                } else if (this.dialog.dialogType == 1) {// 期权拆分组合对话框
                    // Split request: the held combination position is split once for each entry in
                    // arbitrageNames.
                    int num = 0;
                    if (this.dialog.handNumView != null && this.dialog.handNumView.getText() != null
                            && !this.dialog.handNumView.getText().equals("")) {
                        num = Integer.parseInt(this.dialog.handNumView.getText()
                                .toString());
                    }

                    if (num == 0) {
                        this.dialog.showToast("手数必须大于0");
                        return;
                    }
                    // The hand count is capped by the position's available volume; a null or empty
                    // availability sets the cap to num itself, so the check passes. For example,
                    // num 5 with availability "3" shows a toast and returns.
                    String position = this.dialog.positionBean.getAvailableVolume();
                    int iposition = num;
                    if (position != null && !position.equals("")) {
                        iposition = Integer
                                .parseInt(this.dialog.positionBean
                                        .getAvailableVolume());
                    }
                    if (num > iposition) {
                        this.dialog.showToast("可用仓位不足");
                        return;
                    }

                    // 调用组合发单接口
                    if (this.dialog.arbitrageNames.size() > 0) {
                        // One intent per arbitrageNames entry, each with the same volume num and
                        // that entry as combNumber; an empty list sends nothing, yet the dialog is
                        // still dismissed and the click logged.
                        for (int i = 0; i < this.dialog.arbitrageNames.size(); i++) {
                            Intent serviceLocal1 = new Intent(
                                    this.dialog.context,
                                    com.dorrazo.bamboo.trans.service.BambooTradingService.class);
                            serviceLocal1.putExtra("request", 82);
                            Bundle bundle1 = new Bundle();
                            // Without a position bean the loop builds intents but starts none.
                            if (this.dialog.positionBean != null) {
                                bundle1.putString("exchangeNo",
                                        this.dialog.positionBean.getExchangeNo());
                                bundle1.putString("bidask",
                                        this.dialog.positionBean.getBidAsk());
                                bundle1.putString("shflag",
                                        this.dialog.positionBean.getShFlag());
                                bundle1.putString("ordervol", "" + num);
                                bundle1.putString("combContract",
                                        this.dialog.positionBean.getContractCode());
                                // Split requests use combDirect "1", where the combination and
                                // conversion branches use "0".
                                bundle1.putString("combDirect", "1");

                                // combCode is written under "combType" through a fresh
                                // StringBuilder in each pass, so no builder text carries between
                                // loop passes.
                                AppUtils.putBundleFromBuilder(new StringBuilder(),
                                        this.dialog.combCode, "", bundle1,
                                        "combType");

                                // Each pass sets this extra from its own arbitrageNames entry,
                                // which is what tells the split requests apart.
                                bundle1.putString("combNumber",
                                        this.dialog.arbitrageNames.get(i));
                                serviceLocal1.putExtras(bundle1);
                                this.dialog.context
                                        .startService(serviceLocal1);
                            }
                        }
                    }

                    try {
                        this.dialog.dismissInput();
                    } catch (Exception e) {
                        AppLogger.logException("button_right隐藏输入法出错：", e, false);
                    }
                    this.dialog.dismiss();

                    AppLogger
                            .logOperate("Command|点击期权拆分对话框确认按钮");

                    // 记录点击期权拆分对话框确认按钮
                    String string1 = TradeUtils.convertPairString(
                            this.dialog.positionBean.getExchangeNo(), this.dialog.positionBean.getContractCode(),
                            false);
                    // Unlike the combination branch, string1 here is built from the single
                    // position contract code, not a joined pair.
                    String string2 = TradeUtils.getTypeName(this.dialog.combCode);
                    String string3 = "拆分请求发出("
                            + string1
                            + "，"
                            + num
                            + ""
                            + MyApplication.getAppContext().getString(
                            R.string.hand) + "，" + string2 + ")";
                    BambooUtil.startServiceRequest(this.dialog.context,
                            45, string3);

                    // The record text uses the split prefix and otherwise follows the combination
                    // branch's layout.
                    OrderListCacheJsonBean orderBean = new OrderListCacheJsonBean();
                    orderBean.setTime(System.currentTimeMillis());
                    orderBean.setMsg("拆分组合弹窗：点击【申请拆分】，"
                            + string1 + "，" + num + ""
                            + MyApplication.getAppContext().getString(
                            R.string.hand) + "，" + string2);
                    orderBean.setReturnTime("0");
                    orderBean.setMsgType(6);

                    // 记录用户操作
                    StringBuilder builder = new StringBuilder();
                    AppUtils.getOrderListCache(orderBean.getTime(), TradeDataManager.pendingCount, builder, "", orderBean)
                            .addRecord(orderBean, orderBean.getUniqueId(), false, 0, "", "");
                } else if (this.dialog.dialogType == 2) {// 期权备兑普通互转对话框
                    // Conversion between covered and ordinary positions for the single held
                    // contract.
                    int num = 0;
                    if (this.dialog.handNumView != null && this.dialog.handNumView.getText() != null
                            && !this.dialog.handNumView.getText().equals("")) {
                        num = Integer.parseInt(this.dialog.handNumView.getText()
                                .toString());
                    }

                    if (num == 0) {
                        this.dialog.showToast("手数必须大于0");
                        return;
                    }

                    // 调用组合发单接口
                    Intent serviceLocal1 = new Intent(this.dialog.context,
                            com.dorrazo.bamboo.trans.service.BambooTradingService.class);
                    serviceLocal1.putExtra("request", 82);
                    Bundle bundle1 = new Bundle();
                    // With no position bean nothing is sent, but the branch still continues to
                    // dismiss and log.
                    if (this.dialog.positionBean != null) {
                        bundle1.putString("exchangeNo",
                                this.dialog.positionBean.getExchangeNo());
                        bundle1.putString("bidask",
                                this.dialog.positionBean.getBidAsk());
                        bundle1.putString("shflag",
                                this.dialog.positionBean.getShFlag());
                        bundle1.putString("ordervol", "" + num);
                        bundle1.putString("combContract",
                                this.dialog.positionBean.getContractCode());
                        bundle1.putString("combDirect", "0");
                        // combType is the fixed value "107" here instead of combCode; combCode is
                        // still used for the type name shown in the log below.
                        bundle1.putString("combType", "107");
                        bundle1.putString("combNumber", "");
                        serviceLocal1.putExtras(bundle1);
                        this.dialog.context.startService(serviceLocal1);
                    }

                    try {
                        this.dialog.dismissInput();
                    } catch (Exception e) {
                        AppLogger.logException("button_right隐藏输入法出错：", e, false);
                    }
                    this.dialog.dismiss();

                    AppLogger
                            .logOperate("Command|点击期权备兑普通互转对话框确认按钮");

                    // 记录点击期权备兑普通互转对话框确认按钮
                    String name = TradeUtils.resolveContractName(this.dialog.positionBean.getExchangeNo(),
                            this.dialog.positionBean.getContractCode());
                    // name comes from resolveContractName for the exchange and code, not from the
                    // pair text used by the other branches.
                    String string2 = TradeUtils.getTypeName(this.dialog.combCode);
                    String string3 = "组合请求发出("
                            + name
                            + "，"
                            + num
                            + ""
                            + MyApplication.getAppContext().getString(
                            R.string.hand) + "，" + string2 + ")";
                    BambooUtil.startServiceRequest(this.dialog.context,
                            45, string3);

                    String bdpt = "";
                    // shFlag "7" labels the position 备兑; a null or any other flag labels it 非备兑.
                    if (this.dialog.positionBean.getShFlag() != null
                            && this.dialog.positionBean.getShFlag().equals("7")) {
                        bdpt = "备兑";
                    } else {
                        bdpt = "非备兑";
                    }

                    OrderListCacheJsonBean orderBean = new OrderListCacheJsonBean();
                    orderBean.setTime(System.currentTimeMillis());
                    // The message is the prefix, the name and num, then the hand resource, then
                    // the optionRight text and the 备兑/非备兑 label.
                    StringBuilder temp = new StringBuilder();
                    temp.append("备兑普通互转弹窗：点击【转备兑/转普通】，")
                            .append(name).append("，").append(num);
                    AppUtils.appendResString(R.string.hand, temp);
                    // The direction text from bidask and the only_many string fill the optionRight
                    // format, then any only_empty text is replaced by optionDuty before "仓，" and
                    // the label are added.
                    temp.append(AppUtils.formatResString(R.string.optionRight, ContractUtils.getDirectionText(this.dialog.positionBean.getBidAsk()),
                            AppUtils.getAppString(R.string.only_many)).replace(AppUtils.getAppString(R.string.only_empty), MyApplication.getAppContext().getResources()
                            .getString(R.string.optionDuty)))
                            .append("仓，").append(bdpt);
                    orderBean.setMsg(temp.toString());
                    orderBean.setReturnTime("0");
                    orderBean.setMsgType(6);

                    // 记录用户操作
                    StringBuilder builder = new StringBuilder();
                    AppUtils.getOrderListCache(orderBean.getTime(), TradeDataManager.pendingCount, builder, "", orderBean)
                            .addRecord(orderBean, orderBean.getUniqueId(), false, 0, "", "");
                }
                // Ends the confirm branch; a dialogType other than 0, 1 or 2 reaches here having
                // sent and recorded nothing.
                break;

            default:
                break;
        }
    }
}
