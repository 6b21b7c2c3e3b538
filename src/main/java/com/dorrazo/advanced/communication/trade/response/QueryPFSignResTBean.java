/*
 * Holds the reply to a PF signing query: result, a reserved code, record count, business type and
 * request id. It also has error-text and signing-state tags that are created but kept out of the
 * tag list. The constructor registers six tags before buildIndex, and writeToParcel sends head
 * with those same six in the same order. Several getters are aliases of one another.
 */
package com.dorrazo.advanced.communication.trade.response;

import android.os.Parcel;
import android.os.Parcelable;

import com.dorrazo.advanced.communication.trade.base.FixMessage;
import com.dorrazo.advanced.communication.trade.base.FixTag;

public class QueryPFSignResTBean extends FixMessage implements Parcelable
{

    FixTag userName;// 客户号
    FixTag result;// 查询结果
    FixTag backCode;// 保留字
    /**
     * Kept outside both tags and the parcel, so a parcelled copy does not carry this value.
     */
    private FixTag errorText;//错误信息
    FixTag recordNum;// 查询记录总数
    FixTag businessBreed;// 业务品种
    private FixTag pfSigningState;// PF签约状态
    FixTag reqId;// 请求标识id

    public QueryPFSignResTBean()
    {
        userName = new FixTag("10001", "String", false);// 客户号
        result = new FixTag("10901", "String", false);// 查询结果
        backCode = new FixTag("10902", "String", false);// 保留字段
        errorText = new FixTag("10903", "String", false);// 错误信息
        recordNum = new FixTag("10029", "String", false);// 合计记录个数
        pfSigningState = new FixTag("16656", "String", false);// PF签约状态
        businessBreed = new FixTag("16634", "String", false);// 业务品种
        reqId = new FixTag("10908", "String", false);// 请求唯一标识

        // errorText 与 pfSigningState 不参与解析
        tags.clear();
        tags.add(userName);
        tags.add(result);
        tags.add(backCode);
        tags.add(recordNum);
        tags.add(businessBreed);
        tags.add(reqId);
        buildIndex();
    }
     /**
     * 
     * @return the recordNum
     */
    public String getRecordNum()
    {
        // Returns the count as the raw tag string, so callers parse it themselves.
        return this.recordNum.getValue();
    }

    /**
     * 
     * @return the reqId
     */
    public String getReqId()
    {
        return this.reqId.getValue();
    }

    /**
     * 
     * @return the result
     */
    public String getResult()
    {
        return this.result.getValue();
    }
    
    @Override
    public String toString()
    {
        // Unlike the parcel, this string includes errorText and pfSigningState alongside the six
        // registered tags.
        return "QueryPFSignResTBean{" +
                "result=" + result +
                ", backCode=" + backCode +
                ", errorText=" + errorText +
                ", recordNum=" + recordNum +
                ", PFSigningState=" + pfSigningState +
                ", businessBreed=" + businessBreed +
                ", userName=" + userName +
                ", reqIdentify=" + reqId +
                '}';
    }

    // 必须添加，否则不能正产解析
    public static final Parcelable.Creator<QueryPFSignResTBean> CREATOR = new QueryPFSignResTBeanCreator();

    @Override
    public int describeContents()
    {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags)
    {
        // Writes head and the six registered tags in tags-list order, skipping errorText and
        // pfSigningState; any reader must take the values in this same sequence.
        dest.writeParcelable(this.head, flags);
        dest.writeParcelable(this.userName, flags);
        dest.writeParcelable(this.result, flags);
        dest.writeParcelable(this.backCode, flags);
        dest.writeParcelable(this.recordNum, flags);
        dest.writeParcelable(this.businessBreed, flags);
        dest.writeParcelable(this.reqId, flags);

    }

    public String getBackCode()
    {
        return backCode.getValue();
    }

    public String getErrorText()
    {
        return errorText.getValue();
    }

    /**
     * Reads backCode, tag 10902, exactly as getBackCode does; getRequestId likewise returns the
     * same tag as getReqId.
     */
    public String getErrorCode() {
        return this.backCode.getValue();
    }

    public String getRequestId() {
        return this.reqId.getValue();
    }
}
