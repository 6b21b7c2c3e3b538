/*
 * Toolbar handler that shows the transfer password dialog. After logging the command it checks the
 * amount with isLegal and inflates a fresh layout. It fills a ViewHolder with the chosen bank's
 * name, currency and the amount formatted to 2 places. It then builds a CustomDepthDialog whose
 * second button runs TransferPasswordConfirmListener2, stretches the window to full screen width,
 * and stores the layout, holder and dialog on the activity.
 */
package com.dorrazo.bamboo.screen.activity;

import android.content.Context;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.FrameLayout;

import app.base.util.draw.HelperUtils;
import app.draw.util.common.AppUtils;
import app.trade.login.TraderManager;
import app.dialog.CustomDepthDialog;
import com.dorrazo.advanced.common.utils.DeviceInfo2;
import com.dorrazo.bamboo.R;
import com.dorrazo.bamboo.screen.common.ToolBar;

/**
 转账确认：弹出密码验证框
 */
class ShowPassDialogTask extends ToolBar.IndexedClickListener {
    /** 接收参数：外部类 */
    final TransferMoneyActivity activity;
    /** 接收参数：验证框标题 */
    final String title;
    /** 接收参数：验证框类型 */
    final int dialogType;

    ShowPassDialogTask(TransferMoneyActivity activity, String title, int dialogType) {
        this.activity = activity;
        this.title = title;
        this.dialogType = dialogType;
    }

    @Override
    public void onSelected() {
        HelperUtils.concatThreeStrings(HelperUtils.appendAndLogDebug(new StringBuilder()
                ,activity.ACTIVITY_FLAG, "_CBTTF","Command|"),activity.ACTIVITY_FLAG,"_CBTTF");
        // An amount that fails the check stops the tap here, before any view is built.
        if (!activity.isLegal(2, activity.transferMoney)) {
            return;
        }

        // The previous layout and holder are dropped so every opening builds them anew.
        activity.layoutDialogView = null;
        activity.viewHolder = null;
        activity.layoutDialogView = ((LayoutInflater) activity
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE))
                .inflate(R.layout.layout_transmoney_passdialog, null);
        // For trading code "416" the money-password input is hidden.
        if("416".equals(TraderManager.currentTradingCode)){
            FrameLayout passMoneyInput=(FrameLayout) activity.layoutDialogView.findViewById(R.id.layout_pass_money);
            passMoneyInput.setVisibility(View.GONE);
        }
        activity.viewHolder = activity.new ViewHolder(activity.layoutDialogView);

        String string = AppUtils.formatDecimalPlaces(
                activity.transferMoney.getText().toString(), 2);

        // currentSeleBank indexes data, so it must point at an existing bank entry that has
        // bankName and currency keys.
        activity.viewHolder.setData(
                activity.data.get(activity.currentSeleBank).get("bankName"),
                activity.data.get(activity.currentSeleBank).get("currency"),
                string, "");

        activity.viewHolder.setPass(activity.passMoney, activity.passBank);

        final CustomDepthDialog g = new CustomDepthDialog(
                activity.context, activity.layoutDialogView,null,
                title, dialogType);
        g.setButton(null, 1, null);
        g.setButton(null, 2,
                new TransferPasswordConfirmListener2(this));
        // The amount field is rewritten with the formatted value, so the field and the dialog show
        // the same text.
        activity.transferMoney.setText(string);
        g.showWithDepth();
        activity.newDialogCustomDepth = g;
        g.setOnKeyListener(activity.onKeyBoardListener);
        Window window = g.getWindow();
        WindowManager.LayoutParams lp = window.getAttributes();
        DisplayMetrics dm = DeviceInfo2.getDisplayMetrics2(window.getContext());
        lp.width = dm.widthPixels;
        window.setAttributes(lp);
        // Left and right padding are 2 dp in pixels, rounded: with density 3.0 this gives (int)(6
        // + 0.5) = 6.
        g.setContentPadding(
                (int) (HelperUtils
                        .getWindowMetrics(activity).density * 2 + 0.5f),
                0,
                (int) (HelperUtils
                        .getWindowMetrics(activity).density * 2 + 0.5f),
                0);
    }
}
