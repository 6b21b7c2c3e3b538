/*
 * Holds one record from a transfer-history query, each field bound to a numbered String tag. The
 * fields are the customer identifier, result and error code, total and current record counts,
 * source and target fund types, currency, amount, operation type, system time, processing status
 * and request id. The constructor registers all thirteen in order before buildIndex, and
 * writeToParcel sends head and the same thirteen in that order. The getters return raw tag
 * strings.
 */
package com.dorrazo.advanced.communication.trade.response;

import android.os.Parcel;
import android.os.Parcelable;

import com.dorrazo.advanced.communication.trade.base.FixMessage;
import com.dorrazo.advanced.communication.trade.base.FixTag;

/**
 * @brief 查询港交所转账记录响应
 * 
 */
public class QueryTransferHKEXRecordResTBean extends FixMessage implements Parcelable
{

    /**
     * Bound to tag 10001, the same tag number the other replies here call userName.
     */
    FixTag customerName;//客户姓名
    FixTag result;//结果标识
    FixTag errorCode;//错误代码
    FixTag recordNum;//记录个数
    FixTag currentRecordNum;//当前记录个数
    FixTag transferOutCapitalType;//转出资金类别
    FixTag transferInCapitalType;//转入资金类别
    FixTag currencyCode;//币种代码
    FixTag changeAmount;//变动金额
    FixTag operationType;//操作类型
    FixTag systemTime;//系统时间
    FixTag processStatus;//处理状态
    FixTag reqId;//请求唯一标识
    
    // 必须添加，否则不能正产解析
    public static final Parcelable.Creator<QueryTransferHKEXRecordResTBean> CREATOR = new QueryTransferHKEXRecordResTBeanCreator();

    public QueryTransferHKEXRecordResTBean()
    {
        customerName          = new FixTag("10001", "String", false);
        result                = new FixTag("10901", "String", false);
        errorCode             = new FixTag("10902", "String", false);
        recordNum             = new FixTag("10029", "String", false);
        currentRecordNum      = new FixTag("11360", "String", false);
        transferOutCapitalType= new FixTag("10384", "String", false);
        transferInCapitalType = new FixTag("10378", "String", false);
        currencyCode          = new FixTag("10222", "String", false);
        changeAmount          = new FixTag("10253", "String", false);
        operationType         = new FixTag("10243", "String", false);
        systemTime            = new FixTag("10506", "String", false);
        processStatus         = new FixTag("10244", "String", false);
        reqId                 = new FixTag("10908", "String", false);
        
        // Clearing first leaves exactly these thirteen tags in this order, and buildIndex must
        // come after the last add so every tag is indexed.
        tags.clear();
        tags.add(customerName);
        tags.add(result);
        tags.add(errorCode);
        tags.add(recordNum);
        tags.add(currentRecordNum);
        tags.add(transferOutCapitalType);
        tags.add(transferInCapitalType);
        tags.add(currencyCode);
        tags.add(changeAmount);
        tags.add(operationType);
        tags.add(systemTime);
        tags.add(processStatus);
        tags.add(reqId);
        
        buildIndex();
    }
    

    public String getTransferInCapitalType()
    {
        return transferInCapitalType.getValue();
    }
    
    /**
     * Returns the amount as the raw tag string, so any numeric use needs parsing by the caller.
     */
    public String getChangeAmount()
    {
        return changeAmount.getValue();
    }
    
    @Override
    public String toString()
    {
       // Lays out all thirteen tags two per line with Chinese labels, with reqId alone on the last
       // line; each value is printed through FixTag's own toString.
       return new StringBuilder("结果标识: ")
               .append(this.result).append("  错误代码: ").append(this.errorCode)
               .append("\n记录个数: ").append(this.recordNum).append("  当前记录个数: ").append(this.currentRecordNum)
               .append("\n客户名称: ").append(this.customerName).append("  转出资金类别: ").append(this.transferOutCapitalType)
               .append("\n转入资金类别: ").append(this.transferInCapitalType).append("  货币代码: ").append(this.currencyCode)
               .append("\n变动金额: ").append(this.changeAmount).append("  操作类别: ").append(this.operationType)
               .append("\n系统时间: ").append(this.systemTime).append("  处理状态: ").append(this.processStatus)
               .append("\n请求唯一标识: ").append(this.reqId).toString();
    }

    @Override
    public int describeContents()
    {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags)
    {
        // Parcel reads are positional, so the reading side must take head and then the thirteen
        // tags in this exact order. Adding a tag means changing the constructor list, this method
        // and the reader together.
        dest.writeParcelable(super.head, flags);
        dest.writeParcelable(this.customerName, flags);
        dest.writeParcelable(this.result, flags);
        dest.writeParcelable(this.errorCode, flags);
        dest.writeParcelable(this.recordNum, flags);
        dest.writeParcelable(this.currentRecordNum, flags);
        dest.writeParcelable(this.transferOutCapitalType, flags);
        dest.writeParcelable(this.transferInCapitalType, flags);
        dest.writeParcelable(this.currencyCode, flags);
        dest.writeParcelable(this.changeAmount, flags);
        dest.writeParcelable(this.operationType, flags);
        dest.writeParcelable(this.systemTime, flags);
        dest.writeParcelable(this.processStatus, flags);
        dest.writeParcelable(this.reqId, flags);        
    }

    public String getErrorCode()
    {
        return errorCode.getValue();
    }

    public String getCurrencyCode()
    {
        return currencyCode.getValue();
    }
    
    public String getTransferOutCapitalType()
    {
        return transferOutCapitalType.getValue();
    }
    
    /**
     * Returns the processing status as received, with no mapping to readable text.
     */
    public String getProcessStatus()
    {
        return processStatus.getValue();
    }

    public String getOperationType()
    {
        return operationType.getValue();
    }

    /**
     * Returns the total record count as a string; the per-message count in currentRecordNum has no
     * getter here.
     */
    public String getRecordNum()
    {
        return recordNum.getValue();
    }

    public String getReqId()
    {
        return this.reqId.getValue();
    }

    public String getResult()
    {
        return this.result.getValue();
    }
    
    /**
     * Returns the raw value of tag 10506, with no parsing or formatting.
     */
    public String getSystemTime()
    {
        return systemTime.getValue();
    }
}
