/*
 * Handles the confirm button of FanshouSureDialog. It checks the entered lot count against
 * fanshouNum and asks the chart activity to place the order through requestFanShouTakeOrder. It
 * then writes a notice with the count and the configured price type into the order list cache and
 * closes the dialog. Nothing happens when the dialog has no bean or no lot editor.
 */
package app.dialog;

import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.view.View;

import app.common.log.AppLogger;

import com.dorrazo.advanced.communication.market.struct.OrderListCacheJsonBean;
import com.dorrazo.advanced.trading.TradeDataManager;
import com.dorrazo.bamboo.R;
import com.dorrazo.bamboo.screen.activity.WatchChartTakeOrderActivity;
import com.dorrazo.bamboo.trans.option.MyApplication;

class FanShouClickListener implements View.OnClickListener {

    final FanshouSureDialog owner;

    FanShouClickListener(FanshouSureDialog owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(View v) {
        if (owner.bean != null && owner.handNumEdit != null) {
            // The int cast drops any fraction, so 2.7 becomes 2, and anything below 1 is then
            // rejected.
            int mFanshouHandNum = (int) owner.handNumEdit.getCurrentValue();
            if (mFanshouHandNum <= 0) {
                owner.showToast(-1, "请输入合法手数", 2000);
                return;
            }
            // A count equal to fanshouNum is allowed. With 5 available lots, 5 passes and 6 shows
            // the toast and returns.
            if (mFanshouHandNum > owner.fanshouNum) {
                owner.showToast(-1, app.draw.util.common.AppUtils.newStringBuilder("您输入的手数大于持仓可用手数：").append(owner.fanshouNum).toString(), 2000);
                return;
            }
            // The order is placed through the chart activity, so the owner's context must be a
            // WatchChartTakeOrderActivity.
            app.trade.util.TradeConditionSync.logFuncTimes(15);
            ((WatchChartTakeOrderActivity) owner.context).requestFanShouTakeOrder(owner.bean, mFanshouHandNum);

            String[] priceTypes = MyApplication.getAppContext().getResources().getStringArray(R.array.fanshouPriceType);
            // The stored setting maps to an index in the fanshouPriceType array: 0 to 0, 1 to 1, 3
            // to 4, 4 to 2, 6 to 3, and every other value to 1. An unset setting reads as 1.
            int fanshouDefultPriceType = app.draw.util.common.AppUtils.getInt("fanshouDefultPriceType", 1);
            int tmpPriceTypeIndex;
            switch (fanshouDefultPriceType) {
                case 0:
                    tmpPriceTypeIndex = 0;
                    break;
                case 1:
                    tmpPriceTypeIndex = 1;
                    break;
                case 3:
                    tmpPriceTypeIndex = 4;
                    break;
                case 4:
                    tmpPriceTypeIndex = 2;
                    break;
                case 6:
                    tmpPriceTypeIndex = 3;
                    break;
                default:
                    tmpPriceTypeIndex = 1;
                    break;
            }
            // This keeps the lookup in range if the array is short. For example, setting 3 gives
            // index 4, which needs at least five entries, or it falls back to 1.
            if (tmpPriceTypeIndex >= priceTypes.length) {
                tmpPriceTypeIndex = 1;
            }

            String showStr = app.draw.util.common.AppUtils.concatStringIntStr("确认对当前持仓(", mFanshouHandNum, ")手进行反手操作？");
            SpannableString tempPriceTypeStr = new SpannableString(app.draw.util.common.AppUtils.appendPairToString(app.draw.util.common.AppUtils.newStringBuilderPair(showStr, "\n(反手下单方式【"), priceTypes[tmpPriceTypeIndex], "】 , 可在系统设置里面修改)"));
            // The grey span starts one past showStr, which skips the newline that opens the
            // appended part, and it runs to the end of the text.
            tempPriceTypeStr.setSpan(new ForegroundColorSpan(app.draw.util.common.AppUtils.getAppColor(R.color.color_dark_8f8f8f)), showStr.length() + 1, tempPriceTypeStr.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            AppLogger.enqueueLog("Trade", "Order","反手下单持仓信息：\n" + owner.bean.toString() + "\n" + tempPriceTypeStr.toString());


            String messageContent = tempPriceTypeStr.toString();
            // The same message, framed with a prefix and the yes-button label, is stored as a
            // cache entry stamped with the current time and the return time "0".
            OrderListCacheJsonBean mCacheJsonBean = new OrderListCacheJsonBean();
            mCacheJsonBean.setTime(System.currentTimeMillis());
            mCacheJsonBean.setMsg("提示：" + messageContent + " 点击【" + MyApplication.getAppContext().getString(R.string.custom_dialog_btn_yes) + "】");
            mCacheJsonBean.setReturnTime("0");
            StringBuilder buffer = app.draw.util.common.AppUtils.writeIntValue(mCacheJsonBean, 6);
            app.draw.util.common.AppUtils.appendTimeAndSubmit(mCacheJsonBean.getTime(),
                    TradeDataManager.pendingCount,
                    buffer,
                    "",
                    mCacheJsonBean).write(mCacheJsonBean, mCacheJsonBean.getUniqueId(), false, 0, "", "");
            // The dialog is dismissed only after the request. Validation failures return early and
            // leave the dialog open for correction.
            owner.dismiss();
        }
    }
}
