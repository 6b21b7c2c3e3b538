/*
 * Holds an option contract reply, one OptionRuleBean and a list of OptionCodeBean entries, and
 * writes frame head, sub-frame head, rule and codes to a Parcel in that order.
 */
package com.dorrazo.advanced.communication.market.response;

import android.os.Parcel;
import android.os.Parcelable;

import com.dorrazo.advanced.communication.market.base.FrameHeadPair;
import com.dorrazo.advanced.communication.market.struct.OptionCodeBean;
import com.dorrazo.advanced.communication.market.struct.OptionRuleBean;

import java.util.ArrayList;
import java.util.List;

public class OptionContractResBeanBox extends FrameHeadPair implements Parcelable {

    /**
     * The short name Creator resolves to Parcelable.Creator because the class implements
     * Parcelable.
     */
    public static final Creator<OptionContractResBeanBox> CREATOR = new OptionContractResBeanBoxCreator();

    OptionRuleBean rule;
    List<OptionCodeBean> codes = new ArrayList<>();

    public List<OptionCodeBean> getCodes() {
        return this.codes;
    }

    public OptionRuleBean getRule() {
        return this.rule;
    }


    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(this.frameHead.getMagic());
        dest.writeInt(this.frameHead.getType());
        dest.writeInt(this.frameHead.getStatus());
        dest.writeInt(this.frameHead.getLength());
        dest.writeInt(this.frameHead.getSequence());
        dest.writeInt(this.subFrameHead.getSessionId());
        dest.writeInt(this.subFrameHead.getChannel());
        dest.writeInt(this.subFrameHead.getSubCommand());
        dest.writeInt(this.subFrameHead.getSequence());
        // writeParcelable records the rule's class name before its contents and accepts null,
        // whereas writeTypedList stores a count and each item's data with no class names.
        dest.writeParcelable(this.rule, flags);
        dest.writeTypedList(this.codes);
    }

    /**
     * Replaces codes with the caller's list, which is then written as is.
     */
    public void setCodes(List<OptionCodeBean> mCodes) {
        this.codes = mCodes;
    }

    public void setRule(final OptionRuleBean mRule) {
        this.rule = mRule;
    }


}
