/*
 * Holds one reply to a query of per-contract long and short margin rates and amounts for a follow
 * account, with each field bound to a numbered message tag. The constructor creates every tag as a
 * String tag and registers all of them in the inherited tags list in a fixed order. It then calls
 * buildIndex, so the list has to be complete before indexing. The getters read current tag values.
 * writeToParcel sends the inherited head followed by the same tags in the same order, and CREATOR
 * supplies instances when a parcel is read back.
 */
package com.dorrazo.advanced.communication.trade.response;

import android.os.Parcel;
import android.os.Parcelable;

import com.dorrazo.advanced.communication.trade.base.FixMessage;
import com.dorrazo.advanced.communication.trade.base.FixTag;

/**
 * @brief 查询跟随账户品种保证金比例消息体
 *
 */
public class QueryFollowExchangeDepositResTBean extends FixMessage implements Parcelable
{    

    FixTag userName;//客户号
    FixTag result;//查询结果
    FixTag errorCode;//错误代码
    FixTag backCode;//保留字段
    FixTag recordNum;//  合计记录个数
    FixTag currentRecordNum;  //当前记录个数
    FixTag contract;//合约代码
    FixTag longDepositRate;//买入保证金比例
    FixTag longDepositMoney;//买入保证金金额
    FixTag shortDepositRate;//卖出保证金比例
    FixTag shortDepositMoney;//卖出保证金金额
    FixTag extraInfo;//附加信息
    FixTag reqId;//请求唯一标识
    
    public String getContract()
    {
        // Returns whatever the contract tag currently holds; the field itself is never null
        // because the constructor always assigns it.
        return contract.getValue();
    }
    
    public String getExtraInfo()
    {
        return extraInfo.getValue();
    }
    
    // 必须添加，否则不能正产解析
    public static final Parcelable.Creator<QueryFollowExchangeDepositResTBean> CREATOR = new QueryFollowExchangeDepositResCreator();
    
    public QueryFollowExchangeDepositResTBean()
    {
        userName = new FixTag("10001", "String", false);//客户号
        result = new FixTag("10901", "String", false);//查询结果
        errorCode = new FixTag("10902", "String", false);//错误代码
        backCode= new FixTag("10903", "String", false);//保留字段
        recordNum = new FixTag("10029", "String", false);
        currentRecordNum = new FixTag("11360", "String", false);
        contract = new FixTag("10035", "String", false);//合约代码
        longDepositRate = new FixTag("10178", "String", false);//买入保证金比例
        longDepositMoney = new FixTag("16108", "String", false);//买入保证金金额
        shortDepositRate = new FixTag("10179", "String", false);//卖出保证金比例
        shortDepositMoney = new FixTag("16109", "String", false);//卖出保证金金额
        extraInfo = new FixTag("10036", "String", false);//附加信息	
        reqId = new FixTag("10908", "String", false);//请求唯一标识
        
        // Clearing first makes the list hold exactly these thirteen tags in this order, whatever
        // it held before; buildIndex runs after the last add so it sees the full list.
        tags.clear();
        tags.add(userName);
        tags.add(result);//查询结果
        tags.add(errorCode);//错误代码
        tags.add(backCode);//保留字段
        tags.add(recordNum);  //合计记录个数
        tags.add(currentRecordNum);  //当前记录个数
        tags.add(contract);
        tags.add(longDepositRate);
        tags.add(longDepositMoney);
        tags.add(shortDepositRate);
        tags.add(shortDepositMoney);
        tags.add(extraInfo);
        tags.add(reqId);
        buildIndex();
    }
    
    @Override
    public String toString()
    {
    	// Only result, contract, the four margin tags and reqId are printed; each tag is appended
    	// through its own toString, so the text format comes from FixTag.
    	StringBuilder builder = new StringBuilder();
    	builder.append("Rrsult:");
    	builder.append(this.result);
    	
    	builder.append("  Contract:");
    	builder.append(this.contract);
    	
    	builder.append("  longDepositRate:");
    	builder.append(this.longDepositRate);
    	
    	builder.append("  longDepositMoney:");
    	builder.append(this.longDepositMoney);
    	
    	builder.append("  shortDepositRate:");
    	builder.append(this.shortDepositRate);
    	
    	builder.append("  shortDepositMoney:");
    	builder.append(this.shortDepositMoney);
    	
    	builder.append("  ReqId:");
    	builder.append(this.reqId);
    	
        return  builder.toString();
    }
    
    @Override
    public int describeContents()
    {
        // Zero means the parcelled content holds no file descriptors, as the Parcelable contract
        // defines.
        return 0;
    }
    
    @Override
    public void writeToParcel(Parcel dest, int falgs)
    {
        // Writes head first, then the thirteen tags in tags-list order. Parcel reads are
        // positional, so the reading side must consume them in exactly this sequence. Any
        // reordered or added tag has to change both sides.
        dest.writeParcelable(head, falgs);
        dest.writeParcelable(this.userName, falgs);
        dest.writeParcelable(this.result, falgs);
        dest.writeParcelable(this.errorCode, falgs);
        dest.writeParcelable(this.backCode, falgs);
        dest.writeParcelable(this.recordNum, falgs);
        dest.writeParcelable(this.currentRecordNum, falgs);
        dest.writeParcelable(this.contract, falgs);
        dest.writeParcelable(this.longDepositRate, falgs);
        dest.writeParcelable(this.longDepositMoney, falgs);        
        dest.writeParcelable(this.shortDepositRate, falgs);        
        dest.writeParcelable(this.shortDepositMoney, falgs);
        dest.writeParcelable(this.extraInfo, falgs);
        dest.writeParcelable(this.reqId, falgs);        
    }

}
