/*
 * Receives the result of the simulation login dialog for TradingLoginActivity. On commit it marks
 * the login as simulated, fills the shared bank transfer parameters and stores the binding type
 * and code on the activity. It then prefills saved credentials for that type, writes the new
 * values to local storage and dismisses the dialog. Cancel dismisses the dialog and returns to the
 * contract screen.
 */
package com.dorrazo.bamboo.screen.activity;

import app.dialog.OrderInputPanel;
import app.trade.login.TraderManager;
import com.dorrazo.advanced.common.constants.AppConstants;
import com.dorrazo.advanced.common.constants.BankTransferConstants;

class SimulationLoginCallback implements OrderInputPanel.LoginDialogListener {
    final TradingLoginActivity activity;

    SimulationLoginCallback(TradingLoginActivity tradingLoginActivity) {
        this.activity = tradingLoginActivity;
    }

    @Override
    public void onCommit(String bindingFutureType, String accountId, String terminalType, String codeStr) {
        AppConstants.isRealTradeLogin = false;
        BankTransferConstants.TransferParams.transferAccount = accountId;
        // terminalType must be an integer string; otherwise parseInt throws before any activity
        // field is set.
        BankTransferConstants.TransferParams.transferMode = Integer.parseInt(terminalType);
        BankTransferConstants.TransferParams.transferState = 0;
        this.activity.futureTypeInput = bindingFutureType;
        this.activity.bindingFutureType = bindingFutureType;
        this.activity.codeStr = codeStr;
        // A null code leaves the previous TraderManager.sessionKey in place.
        if (this.activity.codeStr != null) {
            TraderManager.sessionKey = this.activity.codeStr;
        }
        this.activity.simulationPassRecord = this.activity.readPassWordFromSP(bindingFutureType);
        if (this.activity.simulationPassRecord != null) {
            String userid = this.activity.simulationPassRecord.get(this.activity.recordKeyUserID);
            String password = this.activity.simulationPassRecord.get(this.activity.recordKeyUserPass);
            // The fields are filled only when both the user ID and the password are non-empty;
            // then userPass is set and the lock button shows its closed image.
            if (!(userid == null || userid.equals("") || password == null || password.equals(""))) {
                this.activity.edtUser.setText(userid);
                this.activity.edtPass.setText(password);
                this.activity.userPass = true;
                this.activity.btnLockImage.setImageResource(this.activity.btnLockClose);
            }
        }
        this.activity.writeToLocalSP(bindingFutureType, accountId, terminalType, codeStr);
        this.activity.dismissDialog();
    }

    @Override
    public void onCancel() {
        this.activity.dismissDialog();
        this.activity.backToContract("simulationLoginCancel");
    }
}
