/*
 * Holds a verification-code response as ten String FIX tags, which the constructor registers in
 * the inherited tags list and indexes. The tags cover the result, identifier, message, status,
 * dynamic password, the verification and phone-binding flags, and the phone display settings.
 * writeToParcel writes head, the ten tag fields, the tags list and tailer. Reading back is done by
 * FixVerificationCodeResBeanCreator, which must consume that same sequence. Named getters near the
 * end alias the same tags as the getTagNNNNN accessors.
 */
package com.dorrazo.advanced.communication.trade.response;

import android.os.Parcel;
import android.os.Parcelable;

import com.dorrazo.advanced.communication.trade.base.FixMessage;
import com.dorrazo.advanced.communication.trade.base.FixTag;

public class FixVerificationCodeResTBean extends FixMessage implements Parcelable
{
    /**
     * The tag fields are package-private, so code in this package can assign them directly, as the
     * creator classes here do for their beans.
     */
    FixTag tag10901 = new FixTag("10901", "String", false); // 应答码
    FixTag tag10902 = new FixTag("10902", "String", false); // 唯一标识 
    FixTag tag10903 = new FixTag("10903", "String", false); // 应答信息
    FixTag tag10029 = new FixTag("10029", "String", false); // 状态
    FixTag tag11360 = new FixTag("11360", "String", false); // 动态密码
    FixTag tag10623 = new FixTag("10623", "String", false); // 是否需要验证动态密码  0：不需要 ；1：需要
    FixTag tag10625 = new FixTag("10625", "String", false); // 是否有绑定手机号    0：没有；1：有
    FixTag tag10908 = new FixTag("10908", "String", false); // 错误信息

	FixTag tag10627 = new FixTag("10627", "String", false); // 手机号后四位标识  0:不显示,1：显示
	FixTag tag40055 = new FixTag("40055", "String", false); // 绑定手机号显示格式  1:包含前3+后4  2：包含后4，前面xxx  3：包含前2+后4
	

    /**
     * Tags are added in the same order in which writeToParcel writes the individual fields.
     */
    public FixVerificationCodeResTBean()
    {
        tags.clear();
        tags.add(tag10901);
        tags.add(tag10902);
        tags.add(tag10903);
        tags.add(tag10029);
        tags.add(tag11360);
        tags.add(tag10623);
        tags.add(tag10625);
        tags.add(tag10908);
        tags.add(tag10627);
        tags.add(tag40055);
        buildIndex();
    }
    
    public String getTag10908()
    {
        return tag10908.getValue(); // 错误信息
    }

    public String getTag10901()
    {
        return tag10901.getValue(); // 应答码
    }

    @Override
    public void writeToParcel(Parcel dest, int flags)
    {
        dest.writeParcelable(head, flags);
        dest.writeParcelable(tag10901, flags);
        dest.writeParcelable(tag10902, flags);
        dest.writeParcelable(tag10903, flags);
        dest.writeParcelable(tag10029, flags);
        dest.writeParcelable(tag11360, flags);
        dest.writeParcelable(tag10623, flags);
        dest.writeParcelable(tag10625, flags);
        dest.writeParcelable(tag10908, flags);
        
        dest.writeParcelable(tag10627, flags);
        dest.writeParcelable(tag40055, flags);
        dest.writeTypedList(tags);
        dest.writeParcelable(tailer, flags);
    }

    /**
     * Returns the raw string; the format codes listed on the field are not checked here, so any
     * other value comes through unchanged.
     */
    public String getTag40055(){
    	return tag40055.getValue();
    }    
    public String getTag10623(){
    	return tag10623.getValue();
    }
    
    public String getTag10902()
    {
        return tag10902.getValue(); // 唯一标识
    }

    public String getTag10903()
    {
        return tag10903.getValue(); // 应答信息
    }
    /**
     * 手机号后四位显示标记  0：不显示  1：显示
     */
    public String getTag10627()
    {
        return tag10627.getValue();
    }
    
    public String getTag10029()
    {
        return tag10029.getValue(); // 状态
    }

    @Override
    public int describeContents()
    {
        return 0;
    }

    public static final Creator<FixVerificationCodeResTBean> CREATOR = new FixVerificationCodeResBeanCreator();

	/**
	 * Aliases over the same tags: getErrorCode returns 10902, both getErrorMessage and
	 * getErrorText return 10903, getRecordNum returns 10029, getRequestId returns 10908 and
	 * getResult returns 10901.
	 */
	public String getErrorCode() {
		return this.tag10902.getValue();
	}

	public String getErrorMessage() {
		return this.tag10903.getValue();
	}

	public String getErrorText() {
		return this.tag10903.getValue();
	}

	public String getRecordNum() {
		return this.tag10029.getValue();
	}

	public String getRequestId() {
		return this.tag10908.getValue();
	}

	public String getResult() {
		return this.tag10901.getValue();
	}
}
