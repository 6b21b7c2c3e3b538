/*
 * Holds the reply to a trading-date query: calendar date, current trading day and previous trading
 * day, with result, reserved code, error text and request id, each bound to a numbered String tag.
 * The constructor registers all eight tags in order before buildIndex. writeToParcel sends head
 * and the same eight in that order, and getTodayDate is the only value getter.
 */
package com.dorrazo.advanced.communication.trade.response;

import android.os.Parcel;
import android.os.Parcelable;

import com.dorrazo.advanced.communication.trade.base.FixMessage;
import com.dorrazo.advanced.communication.trade.base.FixTag;

/**
 * @brief 查询当前交易日期消息体
 * 
 */
public class QueryTradeDateResTBean extends FixMessage implements Parcelable
{

    FixTag userName;// 客户号
    FixTag result;// 查询结果
    FixTag backCode;// 保留字段
    FixTag errorText;// 错误信息
    FixTag date;// 日历交易日期
    FixTag todayDate;// 当前交易日期
    FixTag yesterDate;// 上一交易日期
    FixTag reqId;// 消息唯一标识

    public String getTodayDate()
    {
        // Returns the current-trading-day tag (10319), not the calendar-date tag (10012).
        return todayDate.getValue();
    }

    // 必须添加，否则不能正产解析
    public static final Parcelable.Creator<QueryTradeDateResTBean> CREATOR = new QueryTradeDateResTBeanCreator();

    public QueryTradeDateResTBean()
    {
        userName = new FixTag("10001", "String", false);// 客户号
        result = new FixTag("10901", "String", false);// 查询结果
        backCode = new FixTag("10902", "String", false);// 保留字段
        errorText = new FixTag("10903", "String", false);
        date = new FixTag("10012", "String", false);// 标准日历交易日期
        todayDate = new FixTag("10319", "String", false);// 当前交易日期
        yesterDate = new FixTag("10320", "String", false);// 上一交易日期
        reqId = new FixTag("10908", "String", false);

        // Clearing first leaves exactly these eight tags, and buildIndex runs after the last add
        // so every tag is covered.
        tags.clear();
        tags.add(userName);
        tags.add(result);
        tags.add(backCode);
        tags.add(errorText);
        tags.add(date);
        tags.add(todayDate);
        tags.add(yesterDate);
        tags.add(reqId);

        buildIndex();
    }

    @Override
    public String toString()
    {
        // Prints result, the three dates and reqId; userName, backCode and errorText are omitted.
        StringBuilder builder = new StringBuilder();
        builder.append("Rrsult:");
        builder.append(this.result);

        builder.append("  date:");
        builder.append(this.date);

        builder.append("  todayDate:");
        builder.append(this.todayDate);

        builder.append("  yesterDate:");
        builder.append(this.yesterDate);

        builder.append("  ReqId:");
        builder.append(this.reqId);

        return builder.toString();
    }

    @Override
    public int describeContents()
    {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int falgs)
    {
        // Follows the tags-list order; the reading side must consume head and the eight tags in
        // exactly this sequence.
        dest.writeParcelable(head, falgs);
        dest.writeParcelable(this.userName, falgs);
        dest.writeParcelable(this.result, falgs);
        dest.writeParcelable(this.backCode, falgs);
        dest.writeParcelable(this.errorText, falgs);
        dest.writeParcelable(this.date, falgs);
        dest.writeParcelable(this.todayDate, falgs);
        dest.writeParcelable(this.yesterDate, falgs);
        dest.writeParcelable(this.reqId, falgs);
    }

}
