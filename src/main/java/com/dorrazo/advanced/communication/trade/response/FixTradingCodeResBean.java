/*
 * Holds one trading-code response record as FixTag values and packs it into an Android Parcel. The
 * constructor puts the fourteen tag fields into the inherited tags list and then calls buildIndex.
 * The getters return values straight from those tag objects, and no setters are declared here.
 */
package com.dorrazo.advanced.communication.trade.response;

import android.os.Parcel;
import android.os.Parcelable;

import com.dorrazo.advanced.communication.trade.base.FixMessage;
import com.dorrazo.advanced.communication.trade.base.FixTag;

public class FixTradingCodeResBean extends FixMessage implements Parcelable {
    FixTag result = new FixTag("10901", "String", false);//返回结果标识
    FixTag errorCode = new FixTag("10902", "String", false);//错误代码
    FixTag message = new FixTag("10903", "String", false);//消息内容
    FixTag requestId = new FixTag("10908", "String", false);//请求唯一标识
    FixTag accountNo = new FixTag("10001", "String", false);
    FixTag totalCount = new FixTag("10029", "String", false);//信息总笔数
    FixTag dealType = new FixTag("10910", "String", false);
    FixTag sessionId = new FixTag("11360", "String", false);
    FixTag exchangeNo = new FixTag("10030", "String", false);//交易所编号
    FixTag tradingCode = new FixTag("10251", "String", false);
    FixTag accountType = new FixTag("10040", "String", false);//账户类型
    FixTag tradingCodeName = new FixTag("10085", "String", false);//交易代码名称
    FixTag tradingCodeMark = new FixTag("10145", "String", false);//交易代码标记
    FixTag tradingCodeStatus = new FixTag("10036", "String", false);//交易代码状态


    public FixTradingCodeResBean() {
        // Clearing first drops any entries already in the inherited list, so buildIndex runs over
        // exactly these fourteen fields, each present once.
        tags.clear();
        tags.add(result);
        tags.add(errorCode);
        tags.add(message);
        tags.add(requestId);
        tags.add(accountNo);
        tags.add(totalCount);
        tags.add(dealType);
        tags.add(sessionId);
        tags.add(exchangeNo);
        tags.add(tradingCode);
        tags.add(accountType);
        tags.add(tradingCodeName);
        tags.add(tradingCodeMark);
        tags.add(tradingCodeStatus);

        buildIndex();
    }

    /**
     * Android rebuilds Parcelable objects through a public static field named CREATOR, so this
     * name must stay as it is.
     */
    public static final Creator<FixTradingCodeResBean> CREATOR = new FixTradingCodeResBeanCreator();
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The order here is the head, then each tag on its own, then the whole tags list, then the
        // tailer. Because the list holds these same field objects, each tag is written twice. A
        // reader must consume every one of these values in this exact order, or every later value
        // is read from the wrong position.
        dest.writeParcelable(head, flags);
        dest.writeParcelable(result, flags);
        dest.writeParcelable(errorCode, flags);
        dest.writeParcelable(message, flags);
        dest.writeParcelable(requestId, flags);
        dest.writeParcelable(accountNo, flags);
        dest.writeParcelable(totalCount, flags);
        dest.writeParcelable(dealType, flags);
        dest.writeParcelable(sessionId, flags);

        dest.writeParcelable(exchangeNo, flags);
        dest.writeParcelable(tradingCode, flags);
        dest.writeParcelable(accountType, flags);
        dest.writeParcelable(tradingCodeName, flags);
        dest.writeParcelable(tradingCodeMark, flags);
        dest.writeParcelable(tradingCodeStatus, flags);

        dest.writeTypedList(tags);
        dest.writeParcelable(tailer, flags);
    }
    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * @description [ 获取返回标识 ]
     */
    public String getResult() {
        return result.getValue();
    }
    /**
     * @description [ 获取错误代码]
     */
    public String getErrorCode() {
        return errorCode.getValue();
    }
    /**
     * @description [ 获取错误消息]
     */
    public String getMessage() {
        return message.getValue();
    }
    /**
     * @description [ 交易所编号]
     */
    public String getExchangeNo() {
        return exchangeNo.getValue();
    }
    /**
     * @description [ 获取本次请求总笔数]
     */
    public String getTotalCount() {
        return totalCount.getValue();
    }
    /**
     * @description [ 获取请求唯一标识]
     */
    public String getRequestId() {
        return requestId.getValue();
    }
    /**
     * @description [ 账户类型 ]
     */
    public String getAccountType() {
        return accountType.getValue();
    }
    /**
     *  @description [ 交易代码名称 ]
     */
    public String getTradingCodeName() {
        return tradingCodeName.getValue();
    }
    /**
     * @description [ 交易代码状态 ]
     */
    public String getTradingCodeStatus() {
        return tradingCodeStatus.getValue();
    }

    /**
     * Returns the raw value of the tradingCode tag, with no default applied when it is empty.
     */
    public String getTradingCode() {
        return this.tradingCode.getValue();
    }
}
