/*
 * Carries one account-funds reply as a flat set of mostly string fields, filled through setters
 * and passed between Android components as a Parcelable. Five setters replace null or empty input
 * with "0.0", which lets the four values read by calculateRatio parse as numbers. calculateRatio
 * turns bid and ask freezes plus deposit into a percentage of dynainterests. writeToParcel emits a
 * five-int ParcelHeader prefix and then each declared field in one fixed order, and a reader of
 * the parcel has to take the values back in that same sequence. toString joins the fields into
 * pipe-separated text, with line breaks between groups.
 */
package com.dorrazo.bamboo.bizlogic.bean.trading.response;

import android.os.Parcel;
import android.os.Parcelable;
import com.dorrazo.bamboo.bizlogic.bean.BaseBean;

public class MoneyResTBean extends BaseBean implements Parcelable {
	String userName;             //用戶賬商

	String result;               //返回的消息

	int backCode;                //返回代碼

	boolean flagValue;           //是否成功
	String remark;            //返回提示信息

	int flagCode;                //當登入失敗時的錯誤編碼

	byte type;                  //賬號類型

	String extraInfo;            //登入失敗時的錯誤信息

	String todyJC;            //穿倉金額

	/**
	 * Once setBidFreeze has run, this is never null or empty, because blank input is stored as
	 * "0.0". The same holds for askFreeze through setAskFreeze. calculateRatio parses both values.
	 */
	String bidFreeze;         //買入凍結

	String askFreeze;         //賣出凍結

	String bidDeposit;        //買入保證金

	String askDeposit;        //賣出保證金


	String usefulMoney;       //可用資金

	/**
	 * calculateRatio uses this as the divisor. setDynainterests turns blank input into "0.0", so
	 * an empty reply gives a ratio of 0 instead of a division by zero.
	 */
	String dynainterests;     //動態權益

	String poundage;          //手續費

	String floatPL;           //浮動盈虧

	String offSetPL;          //平倉盈虧

	/**
	 * calculateRatio adds this to the two freezes. setAllDeposit applies the same blank-to-"0.0"
	 * rule.
	 */
	String allDeposit;        //保證金占用

	String allFreeze;         //凍結保證金

	String currentBalance;    //當前結餘


	String fetchBalance;      //可取資金


	String holdProfitFloat;   //持有盈虧float


	String rightsBalance;    //權利賬戶結餘

	String rightsBalanceFloat;   //權利賬戶結餘float

	String realDropFloat;        //實現盈虧float


	String bailBalance;       //保證金賬戶結餘


	String hitchBail;         //凍結保證金

	String optionFee;
	String optionRoyalty;        //權利金凍結金額
	String optionRoyaltyCome;    //權利金收入
	String optionRoyaltySpend;   //權利金支出
	String optionMarketValue;    //期權市值

	String reqIdentify;

	String freezePounddage; //手续费凍結
	String insAndouts;      //出入金

	boolean primaryFlag;     // 是否是主资金
	//---------------SHHJ-----START---------------
	String posDeposit;       // 实时保证金

	String inBalance;        // 入金累计金额字段

	String outBalance;       // 出金累计金额字段

	String realBuy;          // 保留字段，实时买入持仓合约所占用的保证金

	String realSell;		 //保留字段，实时卖出持仓合约所占用的保证金

	String baseDeposit;      //基准保证金字段,对应国际标准保证金

	String takeDeposit;      //收取保证金字段，对应客户实际收取的保证金

	String storeDeposit;     //存储保证金字段,对应仓库保证金水平

	String ptFroz;           //平台冻结资金字段

	String agFroz;           //中间代理商冻结资金字段

	String fwdFLFroz;        //远期盈亏冻结资金字段

	String currBalance;      //结算后的结余

	String mSHUseFullMoney;    //持仓上海合约市值

	String SHDynainterests;   //持仓上海合约的动态权益

	//---------------SHHJ-----END---------------
	public final boolean isPrimaryFlag() {
		return primaryFlag;
	}

	public final void setPrimaryFlag(boolean mainFlag) {
		this.primaryFlag = mainFlag;
	}


	public final String getExtraInfo() {
		return extraInfo;
	}

	public final void setExtraInfo(String extraInfo) {
		this.extraInfo = extraInfo;
	}


	public final byte getType() {
		return type;
	}

	public final void setType(byte type) {
		this.type = type;
	}

	public final String getFreezePounddage() {
		return freezePounddage;
	}

	public final void setFreezePounddage(String freezePounddage) {
		this.freezePounddage = freezePounddage;
	}

	public final String getInsAndouts() {
		return insAndouts;
	}

	public final void setInsAndouts(String insAndouts) {
		this.insAndouts = insAndouts;
	}

	public final String getMSHUseFullMoney() {
		return mSHUseFullMoney;
	}

	public final String getSHDynainterests() {
		return SHDynainterests;
	}


	public final void setSHDynainterests(String sHDynainterests) {
		this.SHDynainterests = sHDynainterests;
	}

	public final void setMSHUseFullMoney(String sHUseFullMoney) {
		this.mSHUseFullMoney = sHUseFullMoney;
	}

	/**
	 * Groups are separated by "\n|", so the output spans several lines. Any field that was never
	 * set appears as the text "null", because of string concatenation.
	 */
	@Override
	public String toString() {
		return "userName: " + userName + "|result: " + result + "|reqIdentify: " + reqIdentify + "|backCode: " + backCode + "|todyJC: " + todyJC + "\n|bidFreeze: " +
				bidFreeze + "|askFreeze: " + askFreeze + "|bidDeposit: " + bidDeposit + "|askDeposit: " + askDeposit + "|usefulMoney: " + usefulMoney + "\n|dynainterests: " +
				dynainterests + "|floatPL: " + floatPL + "|offSetPL:" + offSetPL + "|poundage: " + poundage + "\n|allDeposit: " + allDeposit + "|allFreeze: " + allFreeze +
				"|currentBalance: " + currentBalance + "|fetchBalance: " + fetchBalance + "\n|holdProfitFloat: " + holdProfitFloat + "|rightsBalance: " + rightsBalance +
				"|rightsBalanceFloat: " + rightsBalanceFloat + "\n|realDropFloat: " + realDropFloat + "|bailBalance: " + bailBalance + "|hitchBail: " + hitchBail +
				"|optionRoyalty: " + optionRoyalty + "\n|optionRoyaltyCome: " + optionRoyaltyCome + "|optionRoyaltySpend: " + optionRoyaltySpend + "|optionMarketValue: " +
				optionMarketValue + "\n|freezePounddage: " + freezePounddage + "|insAndouts: " + insAndouts + "|primaryFlag: " + primaryFlag +
				"|---SHHJ---|posDeposit: " + posDeposit + "|inBalance: " + inBalance + "\n|outBalance: " + outBalance + "|realBuy: " + realBuy + "|baseDeposit: " + baseDeposit +
				"|takeDeposit: " + takeDeposit + "|storeDeposit: " + storeDeposit + "\n|ptFroz: " + ptFroz + "|agFroz: " + agFroz + "|fwdFLFroz: " + fwdFLFroz + "|currBalance: " +
				currBalance + "|mSHUseFullMoney: " + mSHUseFullMoney + "\n|SHDynainterests: " + SHDynainterests
				;
	}

	public final String getPosDeposit() {
		return posDeposit;
	}

	public final void setPosDeposit(String posDeposit) {
		this.posDeposit = posDeposit;
	}

	public final void setInBalance(String inBalance) {
		this.inBalance = inBalance;
	}

	public final void setOutBalance(String outBalance) {
		this.outBalance = outBalance;
	}

	public final void setRealBuy(String realBuy) {
		this.realBuy = realBuy;
	}

	public final void setRealSell(String realSell) {
		this.realSell = realSell;
	}

	public final String getBaseDeposit() {
		return baseDeposit;
	}

	public final void setBaseDeposit(String baseDeposit) {
		this.baseDeposit = baseDeposit;
	}

	public final String getTakeDeposit() {
		return takeDeposit;
	}

	public final void setTakeDeposit(String takeDeposit) {
		this.takeDeposit = takeDeposit;
	}

	public final String getStoreDeposit() {
		return storeDeposit;
	}

	public final void setStoreDeposit(String storeDeposit) {
		this.storeDeposit = storeDeposit;
	}

	public final String getPtFroz() {
		return ptFroz;
	}

	public final void setPtFroz(String ptFroz) {
		this.ptFroz = ptFroz;
	}

	public final String getAgFroz() {
		return agFroz;
	}

	public final void setAgFroz(String agFroz) {
		this.agFroz = agFroz;
	}

	public final void setFwdFLFroz(String fwdFLFroz) {
		this.fwdFLFroz = fwdFLFroz;
	}

	public final String getCurrBalance() {
		return currBalance;
	}

	public final void setCurrBalance(String currBalance) {
		this.currBalance = currBalance;
	}

	/**
	 * Returns (bidFreeze + askFreeze + allDeposit) / dynainterests * 100. For example, 100, 50 and
	 * 850 against 5000 give 1000 / 5000 * 100 = 20.0. If any of the four is null or not a number,
	 * parsing throws, both catch blocks fall through, and the method returns the initial 0.
	 */
	public final float calculateRatio() {
		float resValue = 0;
		try {
			// Parsing runs in this order, and the first failure jumps straight to a catch. A bad
			// askFreeze therefore yields 0 even when the other three values are valid.
			float bidFreezeValue = Float.parseFloat(bidFreeze);
			float askFreezeValue = Float.parseFloat(askFreeze);
			float allDepositValue = Float.parseFloat(allDeposit);
			float dynainterestsValue = Float.parseFloat(dynainterests);
			// A zero divisor is skipped, because float division would give Infinity or NaN. A
			// blank dynainterests, stored as "0.0", also ends here and returns 0.
			if (0 != dynainterestsValue) {
				resValue = ((bidFreezeValue + askFreezeValue + allDepositValue) / dynainterestsValue) * 100;
			}

		} catch (NumberFormatException e) {
		} catch (Exception e) {
		}
		// The result is a percentage, not a fraction: 20.0 means the three amounts equal one fifth
		// of dynainterests.
		return resValue;
	}

	public final void setUserName(String userName) {

		this.userName = userName;
	}

	public final String getResult() {
		return result;
	}

	public final void setResult(String result) {
		this.result = result;
	}


	public final boolean isFlagValue() {
		return flagValue;
	}

	public final void setFlagValue(boolean flagValue) {
		this.flagValue = flagValue;
	}

	public final String getRemark() {
		return remark;
	}

	public final void setRemark(String remark) {
		this.remark = remark;
	}

	public final void setFlagCode(int flagCode) {
		this.flagCode = flagCode;
	}


	public final String getTodyJC() {
		return todyJC;
	}

	public final void setTodyJC(String todyJC) {
		this.todyJC = todyJC;
	}

	/**
	 * Null or empty input becomes "0.0" so that calculateRatio can parse it. Any other text,
	 * including whitespace or non-numeric text, is stored unchanged and makes the ratio fall back
	 * to 0.
	 */
	public final void setBidFreeze(String bidFreeze) {
		if (null == bidFreeze || bidFreeze.length() <= 0) {
			this.bidFreeze = "0.0";
		} else {
			this.bidFreeze = bidFreeze;
		}

	}


	/**
	 * Uses the same null-or-empty-to-"0.0" rule as setBidFreeze, for the second addend of
	 * calculateRatio.
	 */
	public final void setAskFreeze(String askFreeze) {
		if (null == askFreeze || askFreeze.length() <= 0) {
			this.askFreeze = "0.0";
		} else {
			this.askFreeze = askFreeze;
		}
	}

	public final void setBidDeposit(String bidDeposit) {
		this.bidDeposit = bidDeposit;
	}

	public final void setAskDeposit(String askDeposit) {
		this.askDeposit = askDeposit;
	}

	public final String getUsefulMoney() {
		return usefulMoney;
	}

	public final void setUsefulMoney(String usefulMoney) {
		this.usefulMoney = usefulMoney;
	}

	public final String getDynainterests() {
		return dynainterests;
	}

	/**
	 * Uses the same blank-to-"0.0" rule. Blank input becomes zero equity, so calculateRatio skips
	 * the division and returns 0.
	 */
	public final void setDynainterests(String dynainterests) {
		if (null == dynainterests || dynainterests.length() <= 0) {
			this.dynainterests = "0.0";
		} else {
			this.dynainterests = dynainterests;
		}
	}

	public final String getPoundage() {
		return poundage;
	}

	public final void setPoundage(String poundage) {
		this.poundage = poundage;
	}

	public final String getFloatPL() {
		return floatPL;
	}

	public final void setFloatPL(String floatPL) {
		this.floatPL = floatPL;
	}

	public final String getOffSetPL() {
		return offSetPL;
	}

	public final void setOffSetPL(String offSetPL) {
		this.offSetPL = offSetPL;
	}

	public final String getAllDeposit() {
		return allDeposit;
	}

	/**
	 * Uses the same blank-to-"0.0" rule, for the third addend of calculateRatio.
	 */
	public final void setAllDeposit(String allDeposit) {
		if (null == allDeposit || allDeposit.length() <= 0) {
			this.allDeposit = "0.0";
		} else {
			this.allDeposit = allDeposit;
		}


	}

	public final String getAllFreeze() {
		return allFreeze;
	}

	/**
	 * Uses the same blank-to-"0.0" rule. allFreeze is not among the values calculateRatio reads.
	 */
	public final void setAllFreeze(String allFreeze) {
		if (null == allFreeze || allFreeze.length() <= 0) {
			this.allFreeze = "0.0";
		} else {
			this.allFreeze = allFreeze;
		}
	}

	public final void setCurrentBalance(String currentBalance) {
		this.currentBalance = currentBalance;
	}

	public final String getFetchBalance() {
		return fetchBalance;
	}

	public final void setFetchBalance(String fetchBalance) {
		this.fetchBalance = fetchBalance;
	}

	public final void setHoldProfitFloat(String holdProfitFloat) {
		this.holdProfitFloat = holdProfitFloat;
	}

	public final void setRightsBalance(String rightsBalance) {
		this.rightsBalance = rightsBalance;
	}

	public final void setRightsBalanceFloat(String rightsBalanceFloat) {
		this.rightsBalanceFloat = rightsBalanceFloat;
	}

	public final void setRealDropFloat(String realDropFloat) {
		this.realDropFloat = realDropFloat;
	}

	public final void setBailBalance(String bailBalance) {
		this.bailBalance = bailBalance;
	}

	public final String getHitchBail() {
		return hitchBail;
	}

	public final void setHitchBail(String hitchBail) {
		this.hitchBail = hitchBail;
	}

	public final String getOptionFee() {
		return optionFee;
	}

	public final void setOptionFee(String optionFee) {
		this.optionFee = optionFee;
	}

	/**
	 * Returning 0 tells the Parcelable framework that the flattened form holds no special objects
	 * such as file descriptors.
	 */
	@Override
	public int describeContents() {
		return 0;
	}

	public final String getReqIdentify() {
		return reqIdentify;
	}


	public final void setReqIdentify(String reqIdentify) {
		this.reqIdentify = reqIdentify;
	}

	/**
	 * Android finds this public static field by name when it rebuilds an instance from a parcel.
	 * MoneyResTBeanCreator is the reading counterpart of writeToParcel.
	 */
	public static final Creator<MoneyResTBean> CREATOR = new MoneyResTBeanCreator();

	/**
	 * All fields start at Java defaults: strings null, ints and the byte 0, flags false. The "0.0"
	 * defaults apply only once the matching setter is called.
	 */
	public MoneyResTBean() {

	}

	/**
	 * Parcel stores no field names, only a sequence of values. Adding, removing or reordering a
	 * write here shifts every later value for the reader unless the reading side changes in step.
	 * The order also differs from declaration order: backCode follows result, and primaryFlag and
	 * type follow flagCode.
	 */
	@Override
	public void writeToParcel(Parcel dest, int flag) {
		dest.writeInt(ParcelHeader.getFirstField());
		dest.writeInt(ParcelHeader.getSecondField());
		dest.writeInt(ParcelHeader.getThirdField());
		dest.writeInt(ParcelHeader.getFourthField());
		dest.writeInt(ParcelHeader.getFifthField());

		dest.writeString(userName);
		dest.writeString(result);
		dest.writeInt(backCode);
		// Each boolean travels as a one-element array. The reader has to read back an array of
		// length 1 to recover flagValue, and primaryFlag just below in the same way.
		boolean[] flagValues = new boolean[]{flagValue};
		dest.writeBooleanArray(flagValues);
		dest.writeString(remark);
		dest.writeInt(flagCode);
		dest.writeBooleanArray(new boolean[]{this.primaryFlag});
		// type is written as a single byte, so the reader must use the byte-sized read at this
		// position.
		dest.writeByte(type);
		dest.writeString(extraInfo);
		dest.writeString(todyJC);
		dest.writeString(bidFreeze);
		dest.writeString(askFreeze);
		dest.writeString(bidDeposit);
		dest.writeString(askDeposit);
		dest.writeString(usefulMoney);
		dest.writeString(dynainterests);
		dest.writeString(poundage);
		dest.writeString(floatPL);
		dest.writeString(offSetPL);
		dest.writeString(allDeposit);
		dest.writeString(allFreeze);
		dest.writeString(currentBalance);
		dest.writeString(fetchBalance);
		dest.writeString(holdProfitFloat);
		dest.writeString(rightsBalance);
		dest.writeString(rightsBalanceFloat);
		dest.writeString(realDropFloat);
		dest.writeString(bailBalance);
		dest.writeString(hitchBail);
		dest.writeString(optionFee);
		dest.writeString(optionRoyalty);
		dest.writeString(optionRoyaltyCome);
		dest.writeString(optionRoyaltySpend);
		dest.writeString(optionMarketValue);
		dest.writeString(reqIdentify);
		dest.writeString(freezePounddage);
		dest.writeString(insAndouts);
		dest.writeString(posDeposit);
		dest.writeString(inBalance);
		dest.writeString(outBalance);
		dest.writeString(realBuy);
		dest.writeString(realSell);
		dest.writeString(baseDeposit);
		dest.writeString(takeDeposit);
		dest.writeString(storeDeposit);
		dest.writeString(ptFroz);
		dest.writeString(agFroz);
		dest.writeString(fwdFLFroz);
		dest.writeString(currBalance);
		dest.writeString(mSHUseFullMoney);
		// SHDynainterests is the final value. Any new field has to be appended on both the writing
		// and the reading side.
		dest.writeString(SHDynainterests);

	}


	public final void setBackCode(int backCode) {
		this.backCode = backCode;
	}

	public final void setOptionRoyalty(String optionRoyalty) {
		this.optionRoyalty = optionRoyalty;
	}

	public final void setOptionRoyaltyCome(String optionRoyaltyCome) {
		this.optionRoyaltyCome = optionRoyaltyCome;
	}


	public final void setOptionRoyaltySpend(String optionRoyaltySpend) {
		this.optionRoyaltySpend = optionRoyaltySpend;
	}

	public final void setOptionMarketValue(String optionMarketValue) {
		this.optionMarketValue = optionMarketValue;
	}


}
