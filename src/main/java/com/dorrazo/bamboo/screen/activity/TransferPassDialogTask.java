/*
 * Toolbar action on the transfer-money screen that builds and shows the password confirmation
 * dialog. After logging "_CFTTB", it continues only if isLegal(2, transferMoney) accepts the
 * amount. It then inflates a fresh layout and ViewHolder, fills them with the selected bank's name
 * and currency, the formatted amount and the stored passwords, and shows a CustomDepthDialog whose
 * second button runs TransferPasswordConfirmListener3. The dialog spans the full screen width and
 * is kept on the activity as newDialogCustomDepth.
 */
package com.dorrazo.bamboo.screen.activity;

import android.content.Context;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.FrameLayout;

import com.dorrazo.advanced.common.utils.DeviceInfo2;
import com.dorrazo.bamboo.R;
import com.dorrazo.bamboo.screen.common.ToolBar;
import app.trade.login.TraderManager;
import app.dialog.CustomDepthDialog;
import app.draw.util.common.AppUtils;

class TransferPassDialogTask extends ToolBar.IndexedClickListener {

    /**
     * text and type are passed unchanged to the CustomDepthDialog constructor.
     */
    final String text;
    final int type;
    final TransferMoneyActivity activity;




    TransferPassDialogTask(TransferMoneyActivity activity, String string, int parameterType) {
        this.activity = activity;
        this.text =string;
        this.type = parameterType;
    }


    @Override
    public void onSelected() {
        StringBuilder builder = AppUtils.appendAndLogDebug(new StringBuilder(), activity.ACTIVITY_FLAG, "_CFTTB", "Command|");
        AppUtils.appendAndLog(builder, activity.ACTIVITY_FLAG, "_CFTTB");
        if (activity.isLegal(2, activity.transferMoney)) {

            // The previous layout and holder are dropped first, so each accepted click builds a
            // new dialog view.
            activity.layoutDialogView = null;
            activity.viewHolder = null;

            activity.layoutDialogView = ( (LayoutInflater) activity.getSystemService(Context.LAYOUT_INFLATER_SERVICE) )
                    .inflate(R.layout.layout_transmoney_passdialog, null);
            // 交易代码为416时隐藏保证金区域
            if ("416".equals(TraderManager.currentTradingCode)) {
                FrameLayout layout_pass_money = (FrameLayout)activity.layoutDialogView.findViewById(R.id.layout_pass_money);
                layout_pass_money.setVisibility(View.GONE);
            }
            // ViewHolder is an inner class, so it is created through the activity instance.
            activity.viewHolder = activity.new ViewHolder(activity.layoutDialogView);
            // The amount text goes through formatDecimal with 2. The same string is written back
            // to the amount field before the dialog shows, so the field and the dialog display the
            // same value.
            String money = app.draw.util.common.AppUtils.formatDecimal(activity.transferMoney.getText().toString(), 2);
            // currentSeleBank indexes the data list, and the chosen entry supplies the "bankName"
            // and "currency" values.
            activity.viewHolder.setData(activity.data.get(activity.currentSeleBank).get("bankName"), activity.data.get(activity.currentSeleBank).get("currency"), money, "");
            activity.viewHolder.setPass(activity.passMoney, activity.passBank);
            CustomDepthDialog dialog = new CustomDepthDialog(activity.context, activity.layoutDialogView, null,
                    text, type);
            // Button 1 gets no listener. Only button 2 carries the confirm action, which reaches
            // this task through its constructor.
            dialog.setButton(null, 1, null);
            dialog.setButton(null, 2, new TransferPasswordConfirmListener3(TransferPassDialogTask.this));
            activity.transferMoney.setText(money);
            dialog.showWithDepth();
            // The key listener and the saved reference are set only after the dialog is shown.
            dialog.setOnKeyListener(activity.onKeyBoardListener);
            activity.newDialogCustomDepth = dialog;

            Window win = dialog.getWindow();
            WindowManager.LayoutParams lp = win.getAttributes();
            // 获得手机分辨率
            DisplayMetrics dm = DeviceInfo2.getDisplayMetrics2(win.getContext());
            // The window width is set to the display's pixel width, for example 1080 on a
            // 1080-pixel-wide screen.
            lp.width = dm.widthPixels;
            win.setAttributes(lp);
            // The side padding is 2 dp rounded down after adding 0.5. At density 3 this is 6.5,
            // which truncates to 6 px on the left and right, with 0 at the top and bottom.
            dialog.setContentPadding(((int) (AppUtils
                            .getWindowMetrics(activity).density * 2 + 0.5f)), 0,
                    (int) (AppUtils.getWindowMetrics(activity).density * 2 + 0.5f), 0);
        }
    }

}
