/*
 * Reacts to a change in the remembered-account adapter by forgetting the account at the adapter's
 * state position and then rebuilding the list. It loads the remembered login entries from settings
 * into the activity once, finds the company and account id of that row, and drops the matching
 * entries. It also clears the cached contracts and the stored fund detail for that account. When
 * no entry of that company remains, it removes the company from the saved company names. It then
 * refreshes the adapter items and moves the selection, depending on whether the removed row was
 * at, after or before the selected one.
 */
package com.dorrazo.bamboo.screen.activity;

import app.base.common.SettingsStore;
import app.draw.util.common.AppUtils;
import com.dorrazo.advanced.bambooutils.utils.FundDetailStore;
import com.dorrazo.advanced.bambooutils.utils.TradeUtils;
import com.dorrazo.advanced.common.constants.AppConstants;
import com.dorrazo.advanced.common.utils.AesEcryption;
import com.dorrazo.advanced.communication.trade.struct.FutureInterfaceBean;
import com.dorrazo.advanced.trading.ContractCacheManager;
import com.dorrazo.advanced.trading.KeyPair;
import com.dorrazo.bamboo.screen.common.TitleListAdapter;

import java.util.ArrayList;
import java.util.Arrays;

class AccountListRefresher implements TitleListAdapter.OnChangeListener {
    final TitleListAdapter accountAdapter;
    final TradingLoginTouchListener loginHolder;

    AccountListRefresher(TradingLoginTouchListener loginHolder, TitleListAdapter accountAdapter) {
        this.loginHolder = loginHolder;
        this.accountAdapter = accountAdapter;
    }

    @Override
    public void onChanged() {
        // getState() gives the row being removed and getSelectedPosition() the row selected before
        // the change; the two are compared at the end to decide how the selection moves.
        int selectPosition = this.accountAdapter.getState();
        int preValue = this.accountAdapter.getSelectedPosition();
        ArrayList<String> mRememberData;
        String mCompanyID = null;
        String mCID = null;
        // 1 when no other remembered account of the same company is left
        int removeCompany = 1;
        // Built only on first use from the tradingUserRememberNew setting, whose entries are split
        // on | and whose fields are split on commas.
        if (this.loginHolder.activity.userRememberDataList == null) {
            this.loginHolder.activity.userRememberDataList = new ArrayList();
            String sJrz = SettingsStore.getString("tradingUserRememberNew", "");
            if (sJrz != null && !sJrz.equals("")) {
                String[] tStrings = sJrz.split("\\|");
                for (String type : tStrings) {
                    String[] tStrs = type.split(",");
                    // three-field entries get a flag telling whether the third field is set
                    if (tStrs.length == 3) {
                        // Example: the entry 1001,abc,x gains the flag and becomes 1001,abc,x,1,
                        // while entries with any other field count are stored unchanged.
                        if (tStrs[2] == null || tStrs[2].equals("")) {
                            type = AppUtils.concatPair(type, ",0");
                        } else {
                            type = AppUtils.concatPair(type, ",1");
                        }
                    }
                    this.loginHolder.activity.userRememberDataList.add(type);
                }
            }
        }
        // The type 4 list for the current realOrSimulate value is read as comma-separated rows;
        // the row at selectPosition gives mCompanyID from its first field and mCID from its
        // second.
        mRememberData = TradeUtils.getRememberedAccounts(4, new int[]{this.loginHolder.activity.realOrSimulate});
        // A position past the end leaves both ids null, so the removal steps are skipped but the
        // list refresh below still runs.
        if (mRememberData.size() > selectPosition) {
            String keypair = mRememberData.get(selectPosition);
            // Example: 1001,abc gives company 1001 and account abc, while a lone 1001 gives only
            // the company, so no remembered entry is removed.
            if (keypair.split(",").length >= 2) {
                mCompanyID = keypair.split(",")[0];
                mCID = keypair.split(",")[1];
            } else if (keypair.split(",").length >= 1) {
                mCompanyID = keypair.split(",")[0];
            }
        }
        if (mCID != null && !"".equals(mCID)) {
            // Remembered entries are matched on their first field against the account id; i--
            // re-checks the index that the next element slid into after a removal.
            for (int i = 0; i < this.loginHolder.activity.userRememberDataList.size(); i++) {
                if (mCID.equals(this.loginHolder.activity.userRememberDataList.get(i).split(",")[0])) {
                    this.loginHolder.activity.userRememberDataList.remove(i--);
                }
            }
            removeCompany = 1;
            // Any remaining entry whose second field equals the company id keeps the company in
            // the saved names below.
            for (int i = 0; i < this.loginHolder.activity.userRememberDataList.size(); i++) {
                if (mCompanyID.equals(this.loginHolder.activity.userRememberDataList.get(i).split(",")[1])) {
                    removeCompany = 0;
                }
            }
            StringBuilder commandNew = AppUtils.newStringBuilder("Command|");
            AppUtils.appendFourStrings(commandNew, this.loginHolder.activity.ACTIVITY_FLAG, "点击删除登陆信息，账号：", mCID, "  futureType：");
            AppUtils.logAppendString(commandNew, mCompanyID);

            ContractCacheManager.clearAllCaches(this.loginHolder.activity, mCompanyID, mCID);

            this.loginHolder.activity.updateConfigFileRememberData(0);

            // The fund-detail key is account_company_type, where type is 1 for account type 2, 2
            // for account type 10 and 0 otherwise; without an interface entry for the company, no
            // fund detail is removed.
            FutureInterfaceBean bean = AppConstants.futureInterfaceMap.get(mCompanyID);
            if (bean != null) {
                int tempTypeId = 0;
                if ("2".equals(bean.getAccType())) {
                    tempTypeId = 1;
                } else if ("10".equals(bean.getAccType())) {
                    tempTypeId = 2;
                }
                // The account id is hex-encrypted before the key is built; if encryption throws,
                // the plain id stays in the key.
                try {
                    mCID = AesEcryption.encryptHex("AES_KEY_PLACEHOLDER", mCID);
                } catch (Exception e) {
                }
                FundDetailStore.getInstance(this.loginHolder.activity).deleteFundDetail(mCID + "_" + mCompanyID + "_" + tempTypeId);
            }
        }
        // Also runs when the row held only a company id, because removeCompany then keeps its
        // initial 1.
        if (mCompanyID != null && !"".equals(mCompanyID) && removeCompany != 0) {
            // Works on a comma-separated list: when an element equals the company id, that element
            // and the one after it are removed, and the rest is joined back with commas. Example:
            // a,x,b,y with company a is saved as b,y.
            String companyNames = SettingsStore.getString("spinComponyNames", "");
            String[] sMode = companyNames.split(",");
            ArrayList<String> nowList = null;
            if (!(sMode == null || sMode.length == 0)) {
                nowList = new ArrayList(Arrays.asList(sMode));

                for (int i2 = 0; i2 < sMode.length; i2++) {
                    if (mCompanyID.equals(sMode[i2])) {
                        nowList.remove(i2);
                        nowList.remove(i2);
                    }
                }
            }
            companyNames = "";

            for (int i3 = 0; i3 < nowList.size(); i3++) {
                if (companyNames.equals("")) {
                    companyNames = AppUtils.newStringBuilder(companyNames).append(nowList.get(i3)).toString();
                } else {
                    companyNames = AppUtils.newStringBuilderPair(companyNames, ",").append(nowList.get(i3)).toString();
                }
            }
            SettingsStore.putString("spinComponyNames", companyNames);
        }

        // Type 1 gives the selectable account data and type 3 the row titles; both are re-read
        // after the removal so the adapter shows only the remaining accounts.
        this.loginHolder.activity.spnData = TradeUtils.getRememberedAccounts(1, new int[]{this.loginHolder.activity.realOrSimulate});
        ArrayList<String> remembers = TradeUtils.getRememberedAccounts(3, new int[]{this.loginHolder.activity.realOrSimulate});
        String[] itemTitles = new String[remembers.size()];
        remembers.toArray(itemTitles);
        this.accountAdapter.setItems(itemTitles);
        // Equal positions mean the selected row itself was removed. With no accounts left, the
        // display is cleared, the lock icon is set to open and the popup closes; otherwise the
        // first remembered account becomes the selection.
        if (preValue == selectPosition) {
            if (this.loginHolder.activity.spnData.size() <= 0) {
                this.loginHolder.activity.freshSpnShow(null);
                this.loginHolder.activity.userPass = false;
                this.loginHolder.activity.btnLockImage.setImageResource(this.loginHolder.activity.btnLockOpen);
                this.loginHolder.activity.closeAccountSelectPop();
            } else {
                this.loginHolder.activity.iAccount = new KeyPair();
                this.loginHolder.activity.iAccount.parse(TradeUtils.getRememberedAccounts(4, new int[]{this.loginHolder.activity.realOrSimulate}).get(0));
                this.loginHolder.activity.cidSelected = this.loginHolder.activity.iAccount.getFirst();
                this.accountAdapter.setSelectedPosition(0);
                this.loginHolder.activity.lastCIdInList.clear();
                this.loginHolder.activity.lastCidType = -1;
                this.loginHolder.activity.saveLastCompony("onItemClick", this.loginHolder.activity.iAccount);

                this.loginHolder.activity.isManuMod = true;
                this.loginHolder.activity.freshSpnShow(this.loginHolder.activity.iAccount);
                // A special account code sets realOrSimulate to 1 and any other code sets it to 0;
                // the tab layout is moved only when the value actually changes.
                if (TradeUtils.isSpecialAccountCode(this.loginHolder.activity.cidSelected)) {
                    if (this.loginHolder.activity.realOrSimulate != 1) {
                        this.loginHolder.activity.realOrSimulate = 1;
                        this.loginHolder.activity.orgTypeTabLayout.setCurrentIndex(this.loginHolder.activity.realOrSimulate);
                    }
                } else if (this.loginHolder.activity.realOrSimulate != 0) {
                    this.loginHolder.activity.realOrSimulate = 0;
                    this.loginHolder.activity.orgTypeTabLayout.setCurrentIndex(this.loginHolder.activity.realOrSimulate);
                }
                this.loginHolder.activity.prepareNoteData("spinner", false);
            }
        } else if (preValue > selectPosition) {
            this.loginHolder.activity.isManuMod = true;
            if (preValue <= TradeUtils.getRememberedAccounts(0, new int[]{this.loginHolder.activity.realOrSimulate}).size()) {
                this.accountAdapter.setSelectedPosition(preValue - 1);
                this.loginHolder.activity.setEditFocus();
            } else {
                this.accountAdapter.setSelectedPosition(preValue);
                this.loginHolder.activity.setEditFocus();
            }
            if (this.loginHolder.activity.spnData.size() <= 0) {
                this.loginHolder.activity.freshSpnShow(null);
                this.loginHolder.activity.userPass = false;
                this.loginHolder.activity.btnLockImage.setImageResource(this.loginHolder.activity.btnLockOpen);
                this.loginHolder.activity.closeAccountSelectPop();
            }
            this.loginHolder.activity.lastCIdInList.clear();
            this.loginHolder.activity.refreshLastCidType();
        } else if (preValue < selectPosition && this.loginHolder.activity.spnData.size() <= 0) {
            this.loginHolder.activity.freshSpnShow(null);
            this.loginHolder.activity.userPass = false;
            this.loginHolder.activity.btnLockImage.setImageResource(this.loginHolder.activity.btnLockOpen);
            this.loginHolder.activity.closeAccountSelectPop();
        }
        // Runs after every branch, including when nothing was removed.
        this.loginHolder.activity.setWaiPanAccountBtn();
        this.accountAdapter.notifyDataSetChanged();

    }
}
