/*
 * Parcelable fund record for one currency, holding a currency name, a boolean flag and twenty
 * float amounts, each with a plain getter and setter. writeToParcel writes the fields in a fixed
 * order that FundDetailCreator reads back in exactly the same order, so the two classes must
 * always change together. FundDetailStruct carries lists of these records and parcels them through
 * the CREATOR field.
 */
package com.dorrazo.advanced.trading;

import android.os.Parcel;
import android.os.Parcelable;

import com.dorrazo.advanced.communication.market.struct.EmptyBean;

public class FundDetail extends EmptyBean implements Parcelable {
  /**
   * The fields are package-private so that FundDetailCreator, in the same package, can assign them
   * directly when it rebuilds an instance.
   */
  String currencyName;// 币种名称
  /**
   * Parcelled as a single byte: 1 for true and 0 for false.
   */
  boolean isPeimaryFlag;
  /**
   * This and the following amounts are float, which keeps about seven significant digits, so an
   * amount such as 12345678.9 is stored as 12345679.
   */
  float todyJC;
  float dynainterests;// 动态收益
  float optionMarketValue;// 期权市值
  float optionValueOfMarket;// 期权市价
  float usefullMoney;// 可用资金
  float allDeposit;// 总保证金
  float freezeFloat;// 冻结浮亏
  float realDropFloat;
  float insAndouts;// 货币转入转出金额
  float floatPL;// 浮动盈亏
  float hitchBail;// 突发性保证金
  float allFreezePri;// 冻结浮盈
  float optionRoyalty;// 期权权利金
  float poundage;// 手续费
  float hitchPoundage;// 突发性手续费
  float mFetchBalance;// 可取
    float fundMortGageIn;// 转入质押资金
    float fundMortGageOut;// 转出质押资金
    float fundMortGageAvaliable;// 可用质押资金
    float mortGageAbleFund;// 当前质押资金

  public float getAllDeposit() {
    return allDeposit;
  }

  public float getAllFreezePri() {
    return allFreezePri;
  }

  public String getCurrencyName() {
    return currencyName;
  }

  public float getDynainterests() {
    return dynainterests;
  }

  public float getFloatPL() {
    return floatPL;
  }

  public float getFreezeFloat() {
    return freezeFloat;
  }

  public float getFundMortGageAvaliable() {
    return fundMortGageAvaliable;
  }

  public float getFundMortGageIn() {
    return fundMortGageIn;
  }

  public float getFundMortGageOut() {
    return fundMortGageOut;
  }

  public float getHitchBail() {
    return hitchBail;
  }

  public float getHitchPoundage() {
    return hitchPoundage;
  }

  public float getInsAndouts() {
    return insAndouts;
  }

  public float getMortGageAbleFund() {
    return mortGageAbleFund;
  }

  public float getOptionMarketValue() {
    return optionMarketValue;
  }

  public float getOptionRoyalty() {
    return optionRoyalty;
  }

  public float getOptionValueOfMarket() {
    return optionValueOfMarket;
  }

  public float getPoundage() {
    return poundage;
  }

  public float getRealDropFloat() {
    return realDropFloat;
  }

  public float getTodyJC() {
    return todyJC;
  }

  public float getUsefullMoney() {
    return usefullMoney;
  }

  /**
   * The accessor names follow the field names exactly, so callers must use getmFetchBalance and
   * setmFetchBalance.
   */
  public float getmFetchBalance() {
    return mFetchBalance;
  }

  /**
   * Getter for the flag that writeToParcel stores as a byte. setPeimaryFlag sets it.
   */
  public boolean isPeimaryFlag() {
    return isPeimaryFlag;
  }

  public void setAllDeposit(float allDeposit) {
    this.allDeposit = allDeposit;
  }

  public void setAllFreezePri(float allFreezePri) {
    this.allFreezePri = allFreezePri;
  }

  public void setCurrencyName(String currencyName) {
    this.currencyName = currencyName;
  }

  public void setDynainterests(float dynainterests) {
    this.dynainterests = dynainterests;
  }

  public void setFloatPL(float floatPL) {
    this.floatPL = floatPL;
  }

  public void setFreezeFloat(float freezeFloat) {
    this.freezeFloat = freezeFloat;
  }

  public void setFundMortGageAvaliable(float fundMortGageAvaliable) {
    this.fundMortGageAvaliable = fundMortGageAvaliable;
  }

  public void setFundMortGageIn(float fundMortGageIn) {
    this.fundMortGageIn = fundMortGageIn;
  }

  public void setFundMortGageOut(float fundMortGageOut) {
    this.fundMortGageOut = fundMortGageOut;
  }

  public void setHitchBail(float hitchBail) {
    this.hitchBail = hitchBail;
  }

  public void setHitchPoundage(float hitchPoundage) {
    this.hitchPoundage = hitchPoundage;
  }

  public void setInsAndouts(float insAndouts) {
    this.insAndouts = insAndouts;
  }

  public void setMortGageAbleFund(float mortGageAbleFund) {
    this.mortGageAbleFund = mortGageAbleFund;
  }

  public void setOptionMarketValue(float optionMarketValue) {
    this.optionMarketValue = optionMarketValue;
  }

  public void setOptionRoyalty(float optionRoyalty) {
    this.optionRoyalty = optionRoyalty;
  }

  public void setOptionValueOfMarket(float optionValueOfMarket) {
    this.optionValueOfMarket = optionValueOfMarket;
  }

  public void setPeimaryFlag(boolean isPeimaryFlag) {
    this.isPeimaryFlag = isPeimaryFlag;
  }

  public void setPoundage(float poundage) {
    this.poundage = poundage;
  }

  public void setRealDropFloat(float realDropFloat) {
    this.realDropFloat = realDropFloat;
  }

  public void setTodyJC(float todyJC) {
    this.todyJC = todyJC;
  }

  public void setUsefullMoney(float usefullMoney) {
    this.usefullMoney = usefullMoney;
  }

  public void setmFetchBalance(float mFetchBalance) {
    this.mFetchBalance = mFetchBalance;
  }

  /**
   * Returns 0 because only strings, a byte and floats are written, with no file descriptors.
   */
  @Override
  public int describeContents() {
    return 0;
  }

  @Override
  public void writeToParcel(Parcel dest, int flags) {
    // writeString accepts null, so a missing currency name comes back as null after unparcelling.
    dest.writeString(currencyName);
    dest.writeByte((byte) (isPeimaryFlag ? 1 : 0));
    dest.writeFloat(todyJC);
    dest.writeFloat(dynainterests);
    dest.writeFloat(optionMarketValue);
    dest.writeFloat(optionValueOfMarket);
    dest.writeFloat(usefullMoney);
    dest.writeFloat(allDeposit);
    dest.writeFloat(freezeFloat);
    dest.writeFloat(realDropFloat);
    dest.writeFloat(insAndouts);
    dest.writeFloat(floatPL);
    dest.writeFloat(hitchBail);
    dest.writeFloat(allFreezePri);
    dest.writeFloat(optionRoyalty);
    dest.writeFloat(poundage);
    dest.writeFloat(hitchPoundage);
    // The four pledge-fund amounts follow mFetchBalance here and must be read in the same order.
    dest.writeFloat(mFetchBalance);
    dest.writeFloat(fundMortGageIn);
    dest.writeFloat(fundMortGageOut);
    dest.writeFloat(fundMortGageAvaliable);
    dest.writeFloat(mortGageAbleFund);
  }

  /**
   * Android looks up this public static CREATOR field to rebuild instances, for example when
   * FundDetailStructCreator reads a typed list of them.
   */
  public static final Parcelable.Creator<FundDetail> CREATOR = new FundDetailCreator();
}
