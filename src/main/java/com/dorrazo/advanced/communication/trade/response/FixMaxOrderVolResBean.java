/*
 * Carries the response to a maximum order or close volume query. It holds nine FIX tags, covering
 * session fields, the contract and maximum open, close and position volumes, plus two plain int
 * bounds. The constructor registers the tags in the inherited list. Getters return raw tag text,
 * except getMaxPos, which converts tag 10141 to an int. The bounds sit outside the tag list, start
 * at -1 and change only through their setters, but writeToParcel appends them after the tailer so
 * they survive parceling.
 */
package com.dorrazo.advanced.communication.trade.response;

import android.os.Parcel;
import android.os.Parcelable;

import app.draw.util.common.AppUtils;
import com.dorrazo.advanced.communication.trade.base.FixMessage;
import com.dorrazo.advanced.communication.trade.base.FixTag;

/**  
 * Description: 最大下单或平仓量
 */

public class FixMaxOrderVolResBean extends FixMessage implements
		Parcelable
{
    /**
     * {@link FixTag} 客户号
     */
	FixTag clientNo = new FixTag("10901", "String", false);
    /**
     * {@link FixTag} 请求序列号
     */
	FixTag reqSeq = new FixTag("10902", "String", false);
    /**
     * {@link FixTag} 会话号
     */
	FixTag sessionNo = new FixTag("10903", "String", false);
    /**
     * {@link FixTag} 营业部代码
     */
	FixTag branchNo = new FixTag("10908", "String", false);
    /**
     * {@link FixTag} 交易所代码
     */
	FixTag exchangeCode = new FixTag("10001", "String", false);
    /**
     * {@link FixTag} 品种代码
     */
	FixTag contract = new FixTag("10035", "String", false);
    /**
     * {@link FixTag} 最大委托量
     */
	FixTag maxOpenVolume = new FixTag("10036", "String", false);
	
    /**
     * {@link FixTag} 最大平仓量
     */
	FixTag maxCloseVolume = new FixTag("10038", "String", false);
    /**
     * {@link FixTag} 最大持仓量
     */
	FixTag maxPos = new FixTag("10141", "String", false);
	
	 /**
	  * 交易量选择的下限
	  */
	int lowerBound=-1;
	 /**
	  * 交易量选择的上限
	  */
	int upperBound=-1;
	
	/**
	 * Replaces the base list with these nine tags in a fixed order, then calls buildIndex once the
	 * list is complete.
	 */
	public FixMaxOrderVolResBean()
	{
		super();
		tags.clear();
		tags.add(clientNo);
		tags.add(reqSeq);
		tags.add(sessionNo);
		tags.add(branchNo);
		tags.add(exchangeCode);
		tags.add(contract);
		tags.add(maxOpenVolume);
		tags.add(maxCloseVolume);
		tags.add(maxPos);
		buildIndex();
	}

	public String getClientNo()
	{
		return this.clientNo.getValue();
	}

	public String getBranchNo()
	{
		return this.branchNo.getValue();
	}
	@Override
	public String toString()
	{
		// Appends four tag objects, not their values, so each part appears as FixTag.toString
		// renders it.
		return AppUtils.newStringBuilder("result:").append(clientNo)
				.append("|errorCode:").append(reqSeq)
				.append("|contract:").append(contract).append("|maxPos:")
				.append(maxPos).toString();
	}
	
	@Override
	public int describeContents()
	{
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags)
	{
		dest.writeParcelable(head, flags);
		dest.writeParcelable(clientNo, flags);
		dest.writeParcelable(reqSeq, flags);
		dest.writeParcelable(sessionNo, flags);
		dest.writeParcelable(branchNo, flags);
		dest.writeParcelable(exchangeCode, flags);
		dest.writeParcelable(contract, flags);
		dest.writeParcelable(maxOpenVolume, flags);
		dest.writeParcelable(maxCloseVolume, flags);
		dest.writeParcelable(maxPos, flags);
		dest.writeTypedList(tags);
		dest.writeParcelable(tailer, flags);
		// The two bounds come after the tailer, so a reader must take two ints last, lowerBound
		// before upperBound.
		dest.writeInt(lowerBound);
		dest.writeInt(upperBound);
	}
	
	public static final Parcelable.Creator<FixMaxOrderVolResBean> CREATOR = new FixMaxOrderVolResBeanCreator();
	
    /**
     * 获取最大平仓量
     */
    public String getMaxCloseVolume()
    {
        return maxCloseVolume.getValue();
    }

	public String getContract() {
		return this.contract.getValue();
	}
	/**
	 * 最大可委托量的原文（tag 10141），空串表示应答未给出；getMaxPos 为其整数值
	 */
	public String getMaxVolume() {
		return this.maxPos.getValue();
	}
	public int getMaxPos()
	{
		// An empty value is treated as 0 instead of being parsed.
		if ("".equals(this.maxPos.getValue())){
			return 0;
		}else{
			String result=this.maxPos.getValue();
			// Text with a dot goes through Float.parseFloat, and the cast truncates toward zero,
			// so "12.7" gives 12 and "-3.9" gives -3. Other text goes to Integer.parseInt, so "15"
			// gives 15. Non-numeric text, or a whole number beyond int range, throws
			// NumberFormatException to the caller, since nothing here catches it.
			if (result.contains(".")){
				return (int)Float.parseFloat(result);
			}else{
				return Integer.parseInt(result);
			}
			
		}
	}

	/**
	 * Returns -1 until setUpperBound stores a value; the same holds for getLowerBound and
	 * setLowerBound.
	 */
	public int getUpperBound()
	{
		return upperBound;
	}

 

	public int getLowerBound()
	{
		return lowerBound;
	}

	public void setLowerBound(int lowerBound)
	{
		this.lowerBound = lowerBound;
	}

	public void setUpperBound(int upperBound)
	{
		this.upperBound = upperBound;
	}

	/**
	 * Overwrites the value of tag 10035, which getContract and getContractId both read.
	 */
	public void setContract(String value)
	{
		this.contract.setValue(value);
	}

	public String getContractId() {
		return this.contract.getValue();
	}
}
