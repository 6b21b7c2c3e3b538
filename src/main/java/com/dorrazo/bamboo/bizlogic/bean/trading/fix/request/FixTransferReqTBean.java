/*
 * Holds a thirteen-tag transfer request with message type "13100" in the head and moves it through
 * an Android Parcel. Both constructors leave tags holding the field objects themselves, in one
 * fixed order, so each setter changes the value that tags carries. writeToParcel writes head, the
 * thirteen fields, the tags list and the tailer, and the Parcel constructor reads them back in
 * that order. sendHeartbeat rewrites only the head's message type. toDisplayString builds a log
 * line with both passwords masked.
 */
package com.dorrazo.bamboo.bizlogic.bean.trading.fix.request;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.Arrays;

import com.dorrazo.bamboo.bizlogic.fix.bean.FixBaseBean;
import com.dorrazo.bamboo.bizlogic.fix.bean.FixHead;
import com.dorrazo.advanced.communication.trade.base.FixTag;
import com.dorrazo.bamboo.bizlogic.fix.bean.FixTailer;

public class FixTransferReqTBean extends FixBaseBean implements Parcelable {
    private FixTag clientCode = new FixTag("10908", "String", false);
    private FixTag userName = new FixTag("10001", "String", false);
    private FixTag passWord = new FixTag("10002", "String", false);
    private FixTag channelId = new FixTag("10499", "String", false);
    private FixTag mac = new FixTag("10359", "String", false);
    private FixTag currencyCode = new FixTag("10222", "String", false);
    private FixTag money = new FixTag("10234", "String", false);
    private FixTag changeType = new FixTag("10235", "String", false);
    private FixTag bankCode = new FixTag("10236", "String", false);
    private FixTag bankAccount = new FixTag("10237", "String", false);
    private FixTag bankPassword = new FixTag("10233", "String", false);
    private FixTag sourceAccount = new FixTag("10517", "String", false);
    private FixTag targetAccount = new FixTag("10518", "String", false);

    public FixTransferReqTBean() {
        super();
        // Clearing removes whatever the base constructor put into tags, so the list is exactly
        // these thirteen tags in this order.
        tags.clear();
        tags.add(clientCode);
        tags.add(userName);
        tags.add(passWord);
        tags.add(channelId);
        tags.add(mac);
        tags.add(currencyCode);
        tags.add(money);
        tags.add(changeType);
        tags.add(bankCode);
        tags.add(bankAccount);
        tags.add(bankPassword);
        tags.add(sourceAccount);
        tags.add(targetAccount);

        // This type stays in the head until sendHeartbeat overwrites it.
        head.setMsgType("13100");
    }

    /**
     * The implicit superclass constructor and the field initializers run before these reads, and
     * each read replaces the object an initializer made. All thirteen fields use the same reader,
     * so a field read out of order would take another tag's bytes.
     */
    protected FixTransferReqTBean(Parcel in) {
        head = in.readParcelable(FixHead.class.getClassLoader());
        clientCode = in.readParcelable(FixTag.class.getClassLoader());
        userName = in.readParcelable(FixTag.class.getClassLoader());
        passWord = in.readParcelable(FixTag.class.getClassLoader());
        channelId = in.readParcelable(FixTag.class.getClassLoader());
        mac = in.readParcelable(FixTag.class.getClassLoader());
        currencyCode = in.readParcelable(FixTag.class.getClassLoader());
        money = in.readParcelable(FixTag.class.getClassLoader());
        changeType = in.readParcelable(FixTag.class.getClassLoader());
        bankCode = in.readParcelable(FixTag.class.getClassLoader());
        bankAccount = in.readParcelable(FixTag.class.getClassLoader());
        bankPassword = in.readParcelable(FixTag.class.getClassLoader());
        sourceAccount = in.readParcelable(FixTag.class.getClassLoader());
        targetAccount = in.readParcelable(FixTag.class.getClassLoader());
        // tags is read after the thirteen fields, matching the write order, then refilled with
        // the fields above so the setters change the values that are sent.
        tags = in.createTypedArrayList(FixTag.CREATOR);
        tags.clear();
        tags.addAll(Arrays.asList(clientCode, userName, passWord, channelId, mac, currencyCode, money,
                changeType, bankCode, bankAccount, bankPassword, sourceAccount, targetAccount));
        // The tailer comes last, after the tags list, matching the end of writeToParcel.
        tailer = in.readParcelable(FixTailer.class.getClassLoader());
    }

    public final String getClientCode() {
        return this.clientCode.getValue();
    }

    public final void setClientCode(String clientCode) {
        this.clientCode.setValue(clientCode);
    }

    public final void setUserName(String userName) {
        this.userName.setValue(userName);
    }

    public final void setPassWord(String passWord) {
        this.passWord.setValue(passWord);
    }

    public final void setMac(String mac) {
        this.mac.setValue(mac);
    }

    public final String getCurrencyCode() {
        return this.currencyCode.getValue();
    }

    public final void setCurrencyCode(String currencyCode) {
        this.currencyCode.setValue(currencyCode);
    }

    public final String getMoney() {
        return money.getValue();
    }

    /**
     * The amount is a String passed straight to the tag's setValue, with no parsing or range check
     * here.
     */
    public final void setMoney(String money) {
        this.money.setValue(money);
    }

    public final String getChangeType() {
        return changeType.getValue();
    }

    public final void setChangeType(String changeType) {
        this.changeType.setValue(changeType);
    }

    public final String getBankCode() {
        return bankCode.getValue();
    }

    public final void setBankCode(String bankCode) {
        this.bankCode.setValue(bankCode);
    }

    public final String getBankAccount() {
        return bankAccount.getValue();
    }

    public final void setBankAccount(String bankAccount) {
        this.bankAccount.setValue(bankAccount);
    }

    /**
     * bankPassword has no getter, and toDisplayString never reads its value.
     */
    public final void setBankPassword(String bankPassword) {
        this.bankPassword.setValue(bankPassword);
    }

    public final void setSourceAccount(String sourceAccount) {
        this.sourceAccount.setValue(sourceAccount);
    }

    public final void setTargetAccount(String targetAccount) {
        this.targetAccount.setValue(targetAccount);
    }

    /**
     * Both password parts are the fixed text "******", not the values, and sourceAccount,
     * targetAccount, clientCode and channelId are left out. Example: userName u1, mac m1,
     * currencyCode c, money 10, changeType 1, bankCode b and bankAccount a give "userName:u1
     * mac:m1 passWord:****** currencyCode:c money:10 changeType:1 bankCode:b bankAccount:a
     * bankPassword:******".
     */
    public final String toDisplayString(){
        return "userName:"+this.userName.getValue()+"  mac:"+this.mac.getValue()+" passWord:******"
                +" currencyCode:"+
        this.currencyCode.getValue()+" money:"+this.money.getValue()+" changeType:"+this.changeType.getValue()+"" +
                " bankCode:"+this.bankCode.getValue()+" bankAccount:"+this.bankAccount.getValue()+" bankPassword:"
                        +"******";
    }

    @Override
    public int describeContents() {
        return 0;
    }


    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeParcelable(head, flags);

        dest.writeParcelable(clientCode, flags);
        dest.writeParcelable(userName, flags);
        dest.writeParcelable(passWord, flags);
        dest.writeParcelable(channelId, flags);
        dest.writeParcelable(mac, flags);
        dest.writeParcelable(currencyCode, flags);
        dest.writeParcelable(money, flags);
        dest.writeParcelable(changeType, flags);
        dest.writeParcelable(bankCode, flags);
        dest.writeParcelable(bankAccount, flags);
        dest.writeParcelable(bankPassword, flags);
        dest.writeParcelable(sourceAccount, flags);
        dest.writeParcelable(targetAccount, flags);

        // tags holds the thirteen objects just written, so each value is in the parcel twice. The
        // Parcel constructor reads the list only to move past it, then drops it.
        dest.writeTypedList(tags);
        dest.writeParcelable(tailer, flags);
    }

    /**
     * Only the head's message type changes, to "18013"; the thirteen body tags and any values
     * already set on them stay as they are.
     */
    public final void sendHeartbeat(){
        head.setMsgType("18013");
    }

    /**
     * Android reads this static field to rebuild the bean from a Parcel.
     */
    public static final Creator<FixTransferReqTBean> CREATOR = new FixTransferReqTBeanCreator();
}
