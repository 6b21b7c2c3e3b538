/*
 * Holds one contract-information row from a contract query response as 35 string-typed FixTag
 * fields, each bound to a fixed numeric id at construction. The constructor resets the inherited
 * tags list to these fields in one fixed order. writeToParcel writes fixHeader and then the same
 * 35 tags in that order, which CREATOR must read back identically. The getters return tag text
 * unchanged for a subset of the fields, and toString gives a space-separated debug line.
 */
package com.dorrazo.bamboo.bizlogic.bean.trading.response;

import android.os.Parcel;
import android.os.Parcelable;

import com.dorrazo.bamboo.bizlogic.fix.bean.FixBaseBean;
import com.dorrazo.advanced.communication.trade.base.FixTag;

/**
 * <p/>
 * 合约信息
 */

public class QueryContractResTBean extends FixBaseBean implements Parcelable {
    /**
     * Android finds this by name, so its reads have to consume the header and all 35 tags in write
     * order.
     */
    public static final Creator<QueryContractResTBean> CREATOR = new QueryContractResTBeanCreator();
    /**
     * currency uses the id 10222, which other beans in this package give to moneyType. reqId uses
     * 10908, their reqIdentify id.
     */
    FixTag userName, result, backCode, num, exchangeNo, exchangeName, breed, tradeUnit, contract,
            lastPrice, setPrice, preSetPrice, upperLimit, lowerLimit, endDate, contractName, exState,
            everNum, tickSize, tickValue, firstNoticeDate, lastNoticeDate, minPrice, currency,
            marketId, priceFormat, moneyCal, closeTime, optionType, optionStrikePrice, optionUnderlying,
            breedType, fundType, contractType, reqId;

    /**
     * Every field is created before any is added to tags, so the list never holds a null entry.
     */
    public QueryContractResTBean() {
        this.userName = new FixTag("10001", "String", false);
        this.result = new FixTag("10901", "String", false);
        this.backCode = new FixTag("10902", "String", false);
        this.num = new FixTag("10029", "String", false);
        this.exchangeNo = new FixTag("10030", "String", false);
        this.exchangeName = new FixTag("10031", "String", false);
        this.breed = new FixTag("10032", "String", false);
        this.tradeUnit = new FixTag("10034", "String", false);
        // contract uses id 10035, the same id that the other beans here use for contractId.
        this.contract = new FixTag("10035", "String", false);
        this.lastPrice = new FixTag("10041", "String", false);
        this.setPrice = new FixTag("10042", "String", false);
        this.preSetPrice = new FixTag("10043", "String", false);
        this.upperLimit = new FixTag("10045", "String", false);
        this.lowerLimit = new FixTag("10046", "String", false);
        this.endDate = new FixTag("10050", "String", false);
        this.contractName = new FixTag("10052", "String", false);
        this.exState = new FixTag("10532", "String", false);
        this.everNum = new FixTag("10140", "String", false);
        this.tickSize = new FixTag("10143", "String", false);
        this.tickValue = new FixTag("10144", "String", false);
        this.firstNoticeDate = new FixTag("10141", "String", false);
        this.lastNoticeDate = new FixTag("10142", "String", false);
        this.minPrice = new FixTag("10156", "String", false);
        this.currency = new FixTag("10222", "String", false);
        this.marketId = new FixTag("10413", "String", false);
        this.priceFormat = new FixTag("10426", "String", false);
        this.moneyCal = new FixTag("10438", "String", false);
        this.closeTime = new FixTag("10487", "String", false);

        // These seven fields follow closeTime both in tags and in writeToParcel, which keeps the
        // two orders identical.
        this.optionType = new FixTag("12101", "String", false);
        this.optionStrikePrice = new FixTag("12103", "String", false);
        this.optionUnderlying = new FixTag("12122", "String", false);
        this.breedType = new FixTag("10152", "String", false);
        this.fundType = new FixTag("10378", "String", false);
        this.contractType = new FixTag("11359", "String", false);
        this.reqId = new FixTag("10908", "String", false);

        // Clearing before adding keeps each of the 35 tags in the list exactly once, with nothing
        // from the base class mixed in.
        this.tags.clear();
        this.tags.add(this.userName);
        this.tags.add(this.result);
        this.tags.add(this.backCode);

        this.tags.add(this.num);
        this.tags.add(this.exchangeNo);
        this.tags.add(this.exchangeName);

        this.tags.add(this.breed);
        this.tags.add(this.tradeUnit);
        this.tags.add(this.contract);
        this.tags.add(this.lastPrice);
        this.tags.add(this.setPrice);
        this.tags.add(this.preSetPrice);
        this.tags.add(this.upperLimit);
        this.tags.add(this.lowerLimit);
        this.tags.add(this.endDate);
        this.tags.add(this.contractName);
        this.tags.add(this.exState);
        this.tags.add(this.everNum);
        this.tags.add(this.tickSize);
        this.tags.add(this.tickValue);
        this.tags.add(this.firstNoticeDate);
        this.tags.add(this.lastNoticeDate);
        this.tags.add(this.minPrice);
        this.tags.add(this.currency);
        this.tags.add(this.marketId);
        this.tags.add(this.priceFormat);
        this.tags.add(this.moneyCal);
        this.tags.add(this.closeTime);

        this.tags.add(this.optionType);
        this.tags.add(this.optionStrikePrice);
        this.tags.add(this.optionUnderlying);
        this.tags.add(this.breedType);
        this.tags.add(this.fundType);
        this.tags.add(this.contractType);
        this.tags.add(this.reqId);
    }

    @Override
    public String toString() {
        // Pairs labels and values separated by two spaces, taking each value from the tag's own
        // string form. userName, tradeUnit, tickSize, tickValue, firstNoticeDate and
        // lastNoticeDate are left out of the text.
        return "Rrsult:" + this.result + "  BackCode:" + this.backCode + "  Num:" + this.num + "  ExNo:" + this.exchangeNo
                + "  ExName:" + this.exchangeName + "  Breed:" + this.breed + "  Contract:" + this.contract + "  LastP:" + this.lastPrice
                + "  SetP:" + this.setPrice + "  PreSetP:" + this.preSetPrice + "  UpperLinit:" + this.upperLimit + "  LowerLimit:" + this.lowerLimit
                + "  EndDate:" + this.endDate + "  ContrName:" + this.contractName + "  ExState:" + this.exState + "  EverNum:" + this.everNum
                + "  MinPrice:" + this.minPrice + "  Currency:" + this.currency + "  MarketId:" + this.marketId + "  PriceFormat:" + this.priceFormat
                + "  MoneyCal:" + this.moneyCal + "  closeTime:" + this.closeTime + "  OptionType:" + this.optionType + "  OptionStrikePrice:" + this.optionStrikePrice
                + "  OptionUnderlying:" + this.optionUnderlying + "  BreedType:" + this.breedType + "  FundType:" + this.fundType + "  ContractType:" + this.contractType
                + "  ReqId:" + this.reqId;
    }

    /**
     * Each getter returns the tag's text as stored, with no parsing, trimming or default value.
     */
    public final String getContractType() {
        return this.contractType.getValue();
    }

    public final String getFundType() {
        return this.fundType.getValue();
    }

    public final String getExchangeNo() {
        return this.exchangeNo.getValue();
    }

    public final String getBreed() {
        return this.breed.getValue();
    }

    public final String getContract() {
        return this.contract.getValue();
    }

    public final String getMoneyCal() {
        return this.moneyCal.getValue();
    }

    @Override
    public int describeContents() {
        // Zero, since no file descriptors go into the parcel.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The header goes first, then all 35 tags in constructor order. A parcel carries no field
        // names, so a reader relies solely on position, and any reordering here shifts every later
        // value.
        dest.writeParcelable(fixHeader, flags);
        dest.writeParcelable(this.userName, flags);
        dest.writeParcelable(this.result, flags);
        dest.writeParcelable(this.backCode, flags);
        dest.writeParcelable(this.num, flags);
        dest.writeParcelable(this.exchangeNo, flags);
        dest.writeParcelable(this.exchangeName, flags);
        dest.writeParcelable(this.breed, flags);
        dest.writeParcelable(this.tradeUnit, flags);
        dest.writeParcelable(this.contract, flags);
        dest.writeParcelable(this.lastPrice, flags);
        dest.writeParcelable(this.setPrice, flags);
        dest.writeParcelable(this.preSetPrice, flags);
        dest.writeParcelable(this.upperLimit, flags);
        dest.writeParcelable(this.lowerLimit, flags);
        dest.writeParcelable(this.endDate, flags);
        dest.writeParcelable(this.contractName, flags);
        dest.writeParcelable(this.exState, flags);
        dest.writeParcelable(this.everNum, flags);
        dest.writeParcelable(this.tickSize, flags);
        dest.writeParcelable(this.tickValue, flags);
        dest.writeParcelable(this.firstNoticeDate, flags);
        dest.writeParcelable(this.lastNoticeDate, flags);
        dest.writeParcelable(this.minPrice, flags);
        dest.writeParcelable(this.currency, flags);
        dest.writeParcelable(this.marketId, flags);
        dest.writeParcelable(this.priceFormat, flags);
        dest.writeParcelable(this.moneyCal, flags);
        dest.writeParcelable(this.closeTime, flags);

        // The option and type fields follow closeTime in the same position they hold in tags.
        dest.writeParcelable(this.optionType, flags);
        dest.writeParcelable(this.optionStrikePrice, flags);
        dest.writeParcelable(this.optionUnderlying, flags);
        dest.writeParcelable(this.breedType, flags);
        dest.writeParcelable(this.fundType, flags);
        dest.writeParcelable(this.contractType, flags);
        dest.writeParcelable(this.reqId, flags);
    }

    /**
     * These four getters sit after writeToParcel but behave like the earlier ones, returning raw
     * tag text.
     */
    public final String getEverNum() {
        return this.everNum.getValue();
    }

    /**
     * Returns the value stored under id 10222 with no fallback. For a missing value,
     * QueryBankMoneyResTBean's getMoneyType substitutes "1", but this getter does not.
     */
    public final String getCurrency() {
        return this.currency.getValue();
    }

    public final String getCloseTime() {
        return this.closeTime.getValue();
    }

    public final String getOptionUnderlying() {
        return this.optionUnderlying.getValue();
    }
}
