/*
 * Holds a company's server-list reply: headers, org id, request and reply versions, return code,
 * message, terminal type, extra text and a list of BackServerIpBean. It has three outputs. toJson
 * builds a JSON object with string-valued numbers and an array of each entry's own JSON, toString
 * lists every entry between marker lines, and writeToParcel flattens everything for
 * CompanyTradeIPResBeanCreator.
 */
package com.dorrazo.advanced.communication.market.response;

import android.os.Parcel;
import android.os.Parcelable;

import com.dorrazo.advanced.communication.market.base.FrameHeadPair;
import com.dorrazo.advanced.communication.market.struct.BackServerIpBean;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class CompanyTradeIPResBean extends FrameHeadPair implements  Parcelable {
    long orgId;                     //公司ID
    long applyVersion;              //请求包版本号
    long replyVersion;              //回应包版本号
    byte rtnCode;                   //返回状态码
    String replyMsg;                //返回状态描述
    byte netType;                   //发出请求的终端类型
    String extraMsg;                //附加信息字段
    ArrayList<BackServerIpBean> ipList;

    public CompanyTradeIPResBean() {
        // The list starts empty; getIpList hands out this live list, which callers fill in place.
        ipList = new ArrayList<>();
    }

    public long getOrgId() {
        return orgId;
    }

    public long getApplyVersion() {
        return applyVersion;
    }

    public long getReplyVersion() {
        return replyVersion;
    }

    public ArrayList<BackServerIpBean> getIpList() {
        return ipList;
    }

    public String getReplyMsg() {
        return replyMsg;
    }

    public JSONObject toJson() {
        JSONObject jsb = new JSONObject();
        try {
            // Numeric fields are stored as strings by concatenating them with an empty string, so
            // an orgId of 1001 becomes "1001" and an rtnCode of -1 becomes "-1". Only netType is
            // stored as a number.
            jsb.put("dwOrgID", "" + this.orgId);
            jsb.put("dwServerListApplyVer", "" + this.applyVersion);
            jsb.put("dwServerListReplyVer", "" + this.replyVersion);
            jsb.put("byRtnCode", "" + this.rtnCode);
            jsb.put("szReplyMsg", this.replyMsg);
            jsb.put("byNetType", this.netType);

            JSONArray array = new JSONArray();
            // A null list still yields an empty "ipLst" array, so readers of the JSON always find
            // that key.
            if (ipList != null) {
                for (int i = 0; i < ipList.size(); i++) {
                    array.put(ipList.get(i).toJson());
                }
            }
            jsb.put("ipLst", array);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return jsb;
    }

    @Override
    public String toString() {
        StringBuffer sb = new StringBuffer();
        // With a null or empty list the result is an empty string, without the marker lines.
        if (ipList != null && ipList.size() > 0) {
            sb.append("-------请求的服务器列表-------\n");
            for (int i = 0; i < ipList.size(); i++) {
                sb.append(ipList.get(i).toString());
                sb.append("\n");
            }
            sb.append("-------结束-------\n");
        }
        return sb.toString();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(frameHead.getMagic());
        dest.writeInt(frameHead.getType());
        dest.writeInt(frameHead.getStatus());
        dest.writeInt(frameHead.getLength());
        dest.writeInt(frameHead.getSequence());
        dest.writeInt(subFrameHead.getSessionId());
        dest.writeInt(subFrameHead.getChannel());
        dest.writeInt(subFrameHead.getSubCommand());
        dest.writeInt(subFrameHead.getSequence());
        // The list is written right after the headers and before the scalar fields, which differs
        // from the field declaration order; the creator must read it at this same position.
        dest.writeTypedList(ipList);
        dest.writeLong(orgId);
        dest.writeLong(applyVersion);
        dest.writeLong(replyVersion);
        dest.writeByte(rtnCode);
        // Strings go through writeString, which accepts null, so an unset replyMsg or extraMsg
        // round-trips as null.
        dest.writeString(replyMsg);
        dest.writeByte(netType);
        dest.writeString(extraMsg);

    }

    public void setReplyVersion(long replyVersion) {
        this.replyVersion = replyVersion;
    }

    public byte getRtnCode() {
        return rtnCode;
    }

    public void setApplyVersion(long applyVersion) {
        this.applyVersion = applyVersion;
    }

    public void setRtnCode(byte rtnCode) {
        this.rtnCode = rtnCode;
    }

    public void setReplyMsg(String replyMsg) {
        this.replyMsg = replyMsg;
    }

    public void setNetType(byte netType) {
        this.netType = netType;
    }

    public void setOrgId(long orgId) {
        this.orgId = orgId;
    }

    public void setExtraMsg(String extraMsg) {
        this.extraMsg = extraMsg;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<CompanyTradeIPResBean> CREATOR  = new CompanyTradeIPResBeanCreator();
}
