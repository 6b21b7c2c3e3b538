/*
 * Handles the two buttons of an OptionExerciseDialog. The left button closes the input popup and
 * the dialog. The right button parses the typed count and may split it between two requests to
 * BambooTradingService that differ only in eoFlag and orderVol. It then dismisses the dialog,
 * sends a summary text through BambooUtil.startServiceRequest and records an entry in the order
 * list cache. All data comes from package fields of the dialog: context, position, optionType,
 * handNumInput and inputPopup.
 */
package app.dialog;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.dorrazo.advanced.bambooutils.utils.TradeUtils;
import com.dorrazo.advanced.common.constants.AppConstants;
import com.dorrazo.advanced.communication.market.struct.OptionCodeBean;
import com.dorrazo.advanced.communication.market.struct.OrderListCacheJsonBean;
import com.dorrazo.advanced.trading.TradeDataManager;
import com.dorrazo.bamboo.R;
import com.dorrazo.bamboo.trans.option.BambooUtil;
import com.dorrazo.bamboo.trans.option.MyApplication;
import com.dorrazo.bamboo.trans.service.BambooTradingService;
import app.common.log.AppLogger;
import app.draw.util.common.AppUtils;

class ConfirmClickListener implements View.OnClickListener {
    final OptionExerciseDialog dialog;

    ConfirmClickListener(OptionExerciseDialog dialog) {
        this.dialog = dialog;
    }
    @Override
    public void onClick(View v) {
        int orderVol;
        int orderCloseVol;
        int inputVol;
        switch (v.getId()) {
            case R.id.button_left:// 取消
                // The popup is closed inside its own try, so a failure there is only logged and
                // the dialog below is still dismissed.
                try {
                    if (dialog.inputPopup != null && dialog.inputPopup.isShowing()) {
                        dialog.inputPopup.dismiss();
                    }
                } catch (Exception e) {
                    AppLogger.logException("button_left隐藏输入法出错：", e, false);
                }
                dialog.dismiss();
                break;
            case R.id.button_right:// 确认
                try {
                    if (dialog.inputPopup != null
                            && dialog.inputPopup.isShowing()) {
                        dialog.inputPopup.dismiss();
                    }
                } catch (Exception e) {
                    AppLogger.logException("button_right隐藏输入法出错：", e, false);
                }

                // Throws NumberFormatException if the field text is empty or not an integer.
                // The click is then ignored and the dialog stays open.
                try {
                    orderVol = Integer.valueOf(dialog.handNumInput.getText().toString());
                } catch (NumberFormatException e) {
                    AppLogger.logException("button_right输入手数无效：", e, false);
                    break;
                }
                // orderVol and orderCloseVol are rewritten by the split below. inputVol keeps the
                // typed count, so a typed zero can still be sent.
                inputVol = orderVol;
                orderCloseVol = 0;

                    // The split only happens for a nonzero count on a contract accepted by
                    // TradeUtils.isCodeInMarket. Otherwise the whole count stays in orderVol and
                    // orderCloseVol stays 0.
                    if (orderVol!= 0&&TradeUtils.isCodeInMarket(dialog.position.getContractCode())) {
                        // Quantities arrive as strings and are truncated to int through float, so
                        // "3.0" gives 3. all is the available quantity and all1 is the open
                        // quantity minus it.
                        int all = (int) Float.parseFloat(dialog.position.getAvailableQty());
                        int all1 =  (int) Float.parseFloat(dialog.position.getOpenQty())-all;
                        // Example with open 8 and available 3 (all 3, all1 5) and a typed 5: this
                        // branch gives orderCloseVol 3 and orderVol 2, while the other branch
                        // gives orderVol 5 and orderCloseVol 0.
                        if (TradeUtils.isPrioritySaleAllowed(dialog.position.getContractCode())) {
                            //先走大边
                            if(all >= orderVol){
                                //只要大边
                                orderCloseVol = orderVol;
                                orderVol = 0;
                            }else {
                                //从大边走多少手，小边走多少手
                                orderCloseVol = all;
                                orderVol = orderVol - all;
                            }
                        }else {
                            //先走小边
                            if(all1 >= orderVol){
                                //只要小边
                            }else {
                                //从小边走多少手，大边走多少手
                                orderCloseVol = orderVol - all1;
                                // Example: all1 5 and a typed 7 give orderCloseVol 2 and orderVol
                                // 5.
                                orderVol = all1;
                            }
                        }

                    }
                // The eoFlag 1 request goes out when part of the count remains in orderVol. It
                // also goes out when zero was typed, and then it carries orderVol 0. If the split
                // moved the whole count to orderCloseVol, this request is skipped.
                if (orderVol > 0 || inputVol == 0) {
                    Intent exerciseIntent = new Intent(dialog.context, BambooTradingService.class);
                    // Both requests use request code 57 for BambooTradingService, and every Bundle
                    // value is put as a string.
                    exerciseIntent.putExtra("request", 57);
                    Bundle bundle = new Bundle();
                    bundle.putString("exchangeNo", dialog.position.getExchangeNo());
                    bundle.putString("contract",dialog.position.getContractCode());
                    bundle.putString("shFlag", dialog.position.getHedgeFlag());
                    bundle.putString("bidAsk", dialog.position.getBidAsk());
                    bundle.putString("eoFlag", "1");
                    bundle.putString("orderVol", orderVol + "");
                    bundle.putString("mOptionStrikeType", dialog.optionType + "");
                    exerciseIntent.putExtras(bundle);
                    dialog.context.startService(exerciseIntent);
                }


                // The second request carries the part moved to orderCloseVol, with eoFlag 2. With
                // the example above and priority allowed, 2 lots go in the first request and 3 in
                // this one.
                if (orderCloseVol > 0) {
                    Intent exerciseIntent = new Intent(dialog.context, BambooTradingService.class);
                    exerciseIntent.putExtra("request", 57);
                    Bundle bundle = new Bundle();
                    bundle.putString("exchangeNo", dialog.position.getExchangeNo());
                    bundle.putString("contract", dialog.position.getContractCode());
                    bundle.putString("shFlag", dialog.position.getHedgeFlag());
                    bundle.putString("bidAsk", dialog.position.getBidAsk());
                    bundle.putString("eoFlag", "2");
                    bundle.putString("orderVol", orderCloseVol + "");
                    bundle.putString("mOptionStrikeType", dialog.optionType + "");
                    exerciseIntent.putExtras(bundle);
                    dialog.context.startService(exerciseIntent);
                }

                // The dialog is dismissed before the summary is built, but handNumInput is still
                // read afterwards. The summary therefore shows the typed text, not the split
                // volumes.
                dialog.dismiss();
                AppLogger.logOperate("Command|点击行权/放弃对话框确认按钮:type"+dialog.optionType );

                // content1 and infoTag stay empty for an optionType other than 1 or 2. content
                // stays empty for a bidAsk other than "1" or "3".
                String content1 = "";
                String content2 = "";
                String infoTag = "";
                if (dialog.optionType == 1) {
                    content1 = MyApplication.getAppContext().getString(R.string.option_exercise);
                    infoTag = "行权弹窗";
                } else if (dialog.optionType == 2) {
                    content1 = MyApplication.getAppContext().getString(R.string.abandon_option_exercise);
                    infoTag = "放弃行权弹窗";
                }
                String content = "";
                if ("1".equals(dialog.position.getBidAsk())) {
                    content = MyApplication.getAppContext().getString(R.string.buy);
                } else if ("3".equals(dialog.position.getBidAsk())) {
                    content = MyApplication.getAppContext().getString(R.string.sell);
                }
                StringBuilder sb = new StringBuilder();
                sb.append(content1).append("(").append(dialog.position.getContractCode()).append("，").append(content)
                        .append(dialog.handNumInput.getText().toString()).append(MyApplication.getAppContext().getString(R.string.hand)).append(")");
                content2 = sb.toString();

                BambooUtil.startServiceRequest(dialog.context, 45,content2);
                /**
                 * 记录委托列表缓存***************************************
                 */
                String optionKey = AppConstants.optionIdByCode.get(dialog.position.getContractCode());
                // Expects the contract to have entries in both optionIdByCode and optionCodeMap.
                OptionCodeBean optionCodeBean = AppConstants.optionCodeMap.get(optionKey);
                // cpFlag 0 or 1 picks the bullish or bearish label; any other value leaves bs
                // empty.
                byte cpFlag = optionCodeBean.getOption().getCPFlag();// 多或空
                String bs = "";
                if (cpFlag == 0) {
                    bs = AppUtils.getAppString(R.string.bullish);// 多
                } else if (cpFlag == 1) {
                    bs = AppUtils.getAppString(R.string.bearish);// 空
                }
                OrderListCacheJsonBean orderListCacheBean = new OrderListCacheJsonBean();
                long la = System.currentTimeMillis();
                orderListCacheBean.setTime(la);
                // The cache message uses getOpenFreeQty from the position rather than the typed
                // count.
                orderListCacheBean.setMsg(infoTag + "：点击【" + content1 + "】，" + dialog.position.getContractCode() + "，" + bs + dialog.position.getOpenFreeQty() + "手");
                orderListCacheBean.setReturnTime("0");
                // 记录委托
                StringBuilder builder = AppUtils.writeIntValue(orderListCacheBean, 6);
                long time=orderListCacheBean.getTime();
                int szpl=TradeDataManager.pendingCount;
                AppUtils.appendTimeAndSubmit(time, szpl, builder, "", orderListCacheBean).submit(orderListCacheBean, orderListCacheBean.getUniqueId(), false, 0, "", "");

/**
 * 记录委托列表缓存END***************************************
 */
                break;
            default:
                break;
        }
    }


}
