package com.dorrazo.advanced.communication.market.request;

import android.os.Parcel;
import android.os.Parcelable;

import com.dorrazo.advanced.common.utils.cipher.FixMessageCodec;
import com.dorrazo.advanced.communication.market.base.FrameHead;
import com.dorrazo.advanced.communication.market.base.FrameHeadPair;
import com.dorrazo.bamboo.bizlogic.bean.SubFrameHead;
import com.dorrazo.advanced.communication.trade.request.FixFinancialCalendarForwardDataReqBean;
import com.dorrazo.advanced.communication.trade.request.FixFinancialCalendarSingleCaseReqBean;
import com.dorrazo.advanced.communication.trade.request.FixFinancialCalenderHistoryReqBean;
import com.dorrazo.advanced.communication.trade.request.FixFinancialCalenderLoginReqBean;
import com.dorrazo.advanced.communication.trade.request.FixFinancialCalenderPreviewListReqBean;
import com.dorrazo.advanced.communication.trade.request.FixFinancialCalenderSubscribeListReqBean;
import com.dorrazo.advanced.communication.trade.request.FixFinancialCalenderSubscribeReqBean;

import java.io.UnsupportedEncodingException;

public class FinancialCalenderReqBean extends FrameHeadPair implements Parcelable {

    public static final Creator<FinancialCalenderReqBean> CREATOR = new FinancialCalenderReqBeanCreator();

    /**
     * Starts as an empty array, so if encoding throws UnsupportedEncodingException the header
     * length falls back to 8 and writeByteArray writes zero bytes rather than a null array.
     */
    byte[] payload = new byte[0];

    public byte[] getPayload() {
        return payload;
    }

    /**
     * Login form: the name ID reaches only the sub-header here, while the other constructors also
     * set it as the Fix bean's request identifier.
     */
    public FinancialCalenderReqBean(int nameID, String cloudAccount, String token,String phonetype,String push,String email) {
        FixFinancialCalenderLoginReqBean fixReqBean = new FixFinancialCalenderLoginReqBean();
        fixReqBean.setDorrazoCloud(cloudAccount);
        fixReqBean.setToken(token);
        fixReqBean.setPhoneType(phonetype);
        fixReqBean.setPushProvider(push);
        fixReqBean.setEmail(email);
        // encode(1) yields a String; encodeMessage turns it into bytes, and its
        // UnsupportedEncodingException is only printed, leaving payload as it was.
        String data = fixReqBean.encode(1);
        try {
            payload = new FixMessageCodec().encodeMessage(1, data);
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        // Length is 8 plus the payload size; a 120-byte payload gives 128. It is computed after
        // encoding because payload is reassigned just above.
        super.frameHead = new FrameHead(12340, 0xEF, 8 + payload.length);
        super.subFrameHead = new SubFrameHead(nameID, 0, 1, 0);
    }

    /**
     * Preview-list form; the (String, int) order tells it apart from the (int, String)
     * single-detail constructor.
     */
    public FinancialCalenderReqBean(String json, int nameID) {
    //预览列表
                FixFinancialCalenderPreviewListReqBean fixReqBean = new FixFinancialCalenderPreviewListReqBean();
        fixReqBean.setReqIdentify(String.valueOf(nameID));
        fixReqBean.setJson(json);
        String data = fixReqBean.encode(1);
        try {
            payload = new FixMessageCodec().encodeMessage(1,data);
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        super.frameHead = new FrameHead(12340,0xEF,8 + payload.length);
        super.subFrameHead = new SubFrameHead(nameID,0,1,0);
    }


    /**
     * Subscription-list form: adds the cloud account to the identifier and JSON.
     */
    public FinancialCalenderReqBean(String Json, int nameID, String cloudAccount) {
    //订阅列表
                FixFinancialCalenderSubscribeListReqBean fixReqBean = new FixFinancialCalenderSubscribeListReqBean();
        fixReqBean.setReqIdentify(String.valueOf(nameID));
        fixReqBean.setJson(Json);
        fixReqBean.setDorrazoCloud(cloudAccount);
        String data = fixReqBean.encode(1);
        try {
            payload = new FixMessageCodec().encodeMessage(1,data);
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        super.frameHead = new FrameHead(12340,0xEF,8 + payload.length);
        super.subFrameHead = new SubFrameHead(nameID,0,1,0);
    }


    /**
     * Subscribe form: the widest, passing client IP, token, device type, push provider, email,
     * JSON and cloud account to the Fix bean.
     */
    public FinancialCalenderReqBean(int nameID, String clientIp, String token,String email,String Json,String phonetype,String push,String cloudAccount) {
    //订阅
                FixFinancialCalenderSubscribeReqBean fixReqBean = new FixFinancialCalenderSubscribeReqBean();
        fixReqBean.setReqIdentify(String.valueOf(nameID));
        fixReqBean.setClientIp(clientIp);
        fixReqBean.setToken(token);
        fixReqBean.setPhoneType(phonetype);
        fixReqBean.setPushProvider(push);
        fixReqBean.setEmail(email);
        fixReqBean.setJson(Json);
        fixReqBean.setDorrazoCloud(cloudAccount);
        String data = fixReqBean.encode(1);
        try {
            payload = new FixMessageCodec().encodeMessage(1,data);
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        super.frameHead = new FrameHead(12340,0xEF,8 + payload.length);
        super.subFrameHead = new SubFrameHead(nameID,0,1,0);
    }

    /**
     * History-list form with an (int, String, String) signature; the identifier and JSON go into
     * the Fix bean.
     */
    public FinancialCalenderReqBean(int nameID, String Json,String token) {
    //历史列表
                FixFinancialCalenderHistoryReqBean fixReqBean = new FixFinancialCalenderHistoryReqBean();
        fixReqBean.setReqIdentify(String.valueOf(nameID));
        fixReqBean.setJson(Json);
        String data = fixReqBean.encode(1);
        try {
            payload = new FixMessageCodec().encodeMessage(1,data);
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        super.frameHead = new FrameHead(12340,0xEF,8 + payload.length);
        super.subFrameHead = new SubFrameHead(nameID,0,1,0);
    }

    /**
     * Single-detail form with an (int, String) signature, carrying the identifier and JSON.
     */
    public FinancialCalenderReqBean(int nameID, String Json) {
     //单条详情
                FixFinancialCalendarSingleCaseReqBean fixReqBean = new FixFinancialCalendarSingleCaseReqBean();
        fixReqBean.setReqIdentify(String.valueOf(nameID));
        fixReqBean.setJson(Json);
        String data = fixReqBean.encode(1);
        try {
            payload = new FixMessageCodec().encodeMessage(1,data);
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        super.frameHead = new FrameHead(12340,0xEF,8 + payload.length);
        super.subFrameHead = new SubFrameHead(nameID,0,1,0);
    }

    /**
     * Forward-data form with a (String, int, int) signature; the identifier is the name ID as
     * text.
     */
    public FinancialCalenderReqBean(String json, int nameID, int num) {
    //转发数据
                FixFinancialCalendarForwardDataReqBean fixReqBean = new FixFinancialCalendarForwardDataReqBean();
        fixReqBean.setReqIdentify(String.valueOf(nameID));
        fixReqBean.setJson(json);
        String data = fixReqBean.encode(1);
        try {
            payload = new FixMessageCodec().encodeMessage(1,data);
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        super.frameHead = new FrameHead(12340,0xEF,8 + payload.length);
        super.subFrameHead = new SubFrameHead(nameID,0,1,0);
    }


    @Override
    public void writeToParcel(Parcel parcel, int flags) {
        parcel.writeInt(super.frameHead.getMagic());
        parcel.writeInt(super.frameHead.getType());
        parcel.writeInt(super.frameHead.getStatus());
        parcel.writeInt(super.frameHead.getLength());
        parcel.writeInt(super.frameHead.getSequence());
        parcel.writeInt(super.subFrameHead.getSessionId());
        parcel.writeInt(super.subFrameHead.getChannel());
        parcel.writeInt(super.subFrameHead.getSubCommand());
        parcel.writeInt(super.subFrameHead.getSequence());

        // Payload goes last as a length-prefixed byte array through writeByteArray.
        parcel.writeByteArray(this.payload);
    }

    protected FinancialCalenderReqBean(Parcel in) {
    }

    @Override
    public int describeContents() {
        return 0;
    }



}
