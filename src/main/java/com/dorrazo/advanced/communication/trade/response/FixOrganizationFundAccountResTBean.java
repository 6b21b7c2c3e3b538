/*
 * Holds one fund-account row of a trade response as a Parcelable bean. The constructor registers
 * thirteen FixTag fields, each built with a tag number and the "String" type, in the inherited
 * fixTags list, and the getters read each tag's current string value. Separate flags and a remark
 * hold local state through plain setters and getters. writeToParcel sends the inherited head, the
 * tags and the tail, but none of those flags or the remark.
 */
package com.dorrazo.advanced.communication.trade.response;

import android.os.Parcel;
import android.os.Parcelable;

import com.dorrazo.advanced.communication.trade.base.BaseTradeBean;
import com.dorrazo.advanced.communication.trade.base.FixTag;

public class FixOrganizationFundAccountResTBean extends BaseTradeBean implements Parcelable {
    /**
     * Each tag is identified by its numeric tag string; the order of the constructor's add calls,
     * not this declaration order, decides the order of fixTags.
     */
    FixTag fundAccountId = new FixTag("10908", "String", false);
    FixTag fundAccountName = new FixTag("10901", "String", false);
    FixTag organizationCode = new FixTag("10902", "String", false);
    FixTag organizationName = new FixTag("10903", "String", false);
    FixTag currency = new FixTag("10029", "String", false);
    FixTag branchCode = new FixTag("10001", "String", false);
    FixTag availableBalance = new FixTag("10381", "String", false);
    FixTag frozenBalance = new FixTag("10380", "String", false);
    FixTag totalBalance = new FixTag("10583", "String", false);
    FixTag marketValue = new FixTag("10639", "String", false);
    FixTag withdrawableBalance = new FixTag("10521", "String", false);
    FixTag openDate = new FixTag("10461", "String", false);
    FixTag customerNo = new FixTag("10006", "String", false);

    /**
     * These local flags and the remark change only through the setters below. They default to not
     * pending, not finished, unchanged, an empty remark and enabled, and they are not part of the
     * parcel.
     */
    private boolean pending = false;
    private boolean finished = false;
    private boolean changed = false;

    private String remark = "";

    private boolean enabled = true;

    /**
     * Clearing first drops any tags the base class already put in fixTags, so the list holds
     * exactly these thirteen in this order.
     */
    public FixOrganizationFundAccountResTBean() {
        super.fixTags.clear();
        super.fixTags.add(fundAccountId);
        super.fixTags.add(fundAccountName);
        super.fixTags.add(organizationCode);
        super.fixTags.add(organizationName);
        super.fixTags.add(currency);
        super.fixTags.add(branchCode);
        super.fixTags.add(availableBalance);
        super.fixTags.add(frozenBalance);
        super.fixTags.add(totalBalance);
        super.fixTags.add(marketValue);
        super.fixTags.add(withdrawableBalance);
        super.fixTags.add(openDate);
        super.fixTags.add(customerNo);
        // initResponse runs only after the list is filled, so it sees all thirteen tags.
        initResponse();
    }

    public String getWithdrawableBalance() {
        return withdrawableBalance.getValue();
    }

    public boolean isFinished() {
        return finished;
    }

    public boolean isPending() {
        return pending;
    }

    public boolean isEnabled() {
        return enabled;
    }

    public boolean isChanged() {
        return changed;
    }

    /**
     * Parcelable requires a public static CREATOR; reading a parcel back is handed to
     * FixResTBeanCreator.
     */
    public static final Creator<FixOrganizationFundAccountResTBean> CREATOR = new FixResTBeanCreator();

    @Override
    public void writeToParcel(Parcel parcel, int param) {
        // Parcel values are read back by position, so a reader must consume them in this exact
        // order: head, the thirteen individual tags, the typed tag list, then the tail. Adding a
        // tag means changing this sequence and the constructor list together.
        parcel.writeParcelable(super.fixHead, param);
        parcel.writeParcelable(fundAccountId, param);
        parcel.writeParcelable(fundAccountName, param);
        parcel.writeParcelable(organizationCode, param);
        parcel.writeParcelable(organizationName, param);
        parcel.writeParcelable(currency, param);
        parcel.writeParcelable(branchCode, param);
        parcel.writeParcelable(availableBalance, param);
        parcel.writeParcelable(frozenBalance, param);
        parcel.writeParcelable(totalBalance, param);
        parcel.writeParcelable(marketValue, param);
        parcel.writeParcelable(withdrawableBalance, param);
        parcel.writeParcelable(openDate, param);
        parcel.writeParcelable(customerNo, param);
        // writeTypedList writes the list size and then each element, so the length of this part
        // follows the size of fixTags.
        parcel.writeTypedList(super.fixTags);
        parcel.writeParcelable(super.fixTail, param);
    }

    public void setPending(boolean pending) {
        this.pending = pending;
    }

    public void setEnabled(boolean enabled) {
        this.enabled = enabled;
    }

    public void setChanged(boolean changed) {
        this.changed = changed;
    }

    public String getOrganizationCode() {
        return organizationCode.getValue();
    }

    public String getOrganizationName() {
        return organizationName.getValue();
    }

    public String getRemark() {
        return remark;
    }

    /**
     * Balances come back as the raw tag string, with no numeric parsing here, so callers convert
     * them if they need numbers.
     */
    public String getAvailableBalance() {
        return availableBalance.getValue();
    }

    public String getFrozenBalance() {
        return frozenBalance.getValue();
    }

    public String getTotalBalance() {
        return totalBalance.getValue();
    }

    public String getCurrency() {
        return currency.getValue();
    }

    public String getFundAccountId() {
        return fundAccountId.getValue();
    }

    public String getFundAccountName() {
        return fundAccountName.getValue();
    }

    public void setRemark(String remark) {
        this.remark = remark;
    }

    @Override
    public int describeContents() {
        // Zero marks that the parcel holds no file descriptors.
        return 0;
    }

    public void setFinished(boolean finished) {
        this.finished = finished;
    }
}
