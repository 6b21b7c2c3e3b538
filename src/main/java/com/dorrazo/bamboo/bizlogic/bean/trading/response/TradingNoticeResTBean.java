/*
 * Represents a trading notice. It has nine FixTags for result and return code, message, record
 * counts, notice serial and text, user name and request identifier, plus a receive time and a
 * notice type held as plain fields. getNoticeKey combines type and serial into one key, and
 * getBackCode converts the return code to an int with 0 as fallback. toJson and fromJson map the
 * same values to and from a JSONObject. writeToParcel writes the header, the nine tags and the two
 * plain fields, and it appends the inherited raw bytes only when the result equals Y.
 */
package com.dorrazo.bamboo.bizlogic.bean.trading.response;

import android.os.Parcel;
import android.os.Parcelable;

import com.dorrazo.bamboo.bizlogic.fix.bean.FixBaseBean;
import com.dorrazo.advanced.communication.trade.base.FixTag;
import com.dorrazo.bamboo.common.log.LogUtil;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * @ClassName: TradingNoticeResTBean
 * @Description: 交易提示信息
 */
public class TradingNoticeResTBean extends FixBaseBean implements Parcelable {
	/**
	 * The creator has to mirror writeToParcel. It reads the header, the nine tags, then a long and
	 * an int, and reads a byte array only when the result tag equals Y ignoring case.
	 */
	public static final Creator<TradingNoticeResTBean> CREATOR = new TradingNoticeResTBeanCreator();
	FixTag userName = new FixTag("10001", "String", false);// 客户名称
	FixTag result = new FixTag("10901", "String", false);// 结果标识
	FixTag backCode = new FixTag("10902", "String", false);// 错误代码
	FixTag message = new FixTag("10903", "String", false);// 消息说明
	FixTag recordCount = new FixTag("10029", "String", false);// 记录个数
	FixTag currentRecordCount = new FixTag("11360", "String", false);// 当前记录个数
	FixTag noticeSerial = new FixTag("10102", "String", false);// 通知编号
	FixTag noticeText = new FixTag("10481", "String", false);// 通知内容
	FixTag reqIdentify = new FixTag("10908", "String", false);// 请求唯一标识

	// 以下是成员变量
	long recTime; // 接收消息的时间
	/**
	 * Starts at 1 and feeds getNoticeKey, toJson and the parcel.
	 */
	int noticeType = 1;

	public TradingNoticeResTBean() {
		fixTags.clear();
		fixTags.add(userName);
		fixTags.add(result);
		fixTags.add(backCode);
		fixTags.add(message);
		fixTags.add(recordCount);
		fixTags.add(currentRecordCount);
		fixTags.add(noticeSerial);
		fixTags.add(noticeText);
		fixTags.add(reqIdentify);
	}

	// 通知类型_通知编号
	public final String getNoticeKey() {
		// Concatenates the int type, an underscore and the serial tag's string form. With
		// noticeType 1 the key therefore begins with "1_".
		return noticeType + "_" + noticeSerial;
	}

	public final synchronized String getRecordCount() {
		return recordCount.getValue();
	}

	// 请求唯一标识
	public final String getReqIdentify() {
		return reqIdentify.getValue();
	}

	// 结果标识
	public final String getResult() {
		return result.getValue();
	}

	// 返回码
	public final int getBackCode() {
		// Integer.valueOf throws on non-numeric or null text. The exception is swallowed and 0 is
		// returned, so "105" gives 105 but "E5" gives 0.
		try {
			return Integer.valueOf(backCode.getValue());
		} catch (Exception e) {
		}
		return 0;
	}

	// 消息说明
	public final String getMessage() {
		return message.getValue();
	}

	public final int getNoticeType() {
		return noticeType;
	}

	// 通知编号
	public final String getNoticeSerial() {
		return noticeSerial.getValue();
	}

	// 通知内容
	public final String getNoticeText() {
		return noticeText.getValue();
	}

	public final void setNoticeText(String noticeText) {
		// Writes into the existing noticeText tag rather than replacing it; fromJson fills the
		// text through this setter.
		this.noticeText.setValue(noticeText);
	}

	public final long getRecTime() {
		return recTime;
	}

	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public String toString() {
		return "userName=" + userName + ",result=" + result + ",backCode=" + backCode + ",message=" + message + ",noticeType="
				+ noticeType + ",noticeSerial=" + noticeSerial + ",noticeText=" + noticeText + ",reqIdentify="
				+ reqIdentify + ",recTime=" + recTime;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		dest.writeParcelable(headerTag, flags);
		dest.writeParcelable(userName, flags);
		dest.writeParcelable(result, flags);
		dest.writeParcelable(backCode, flags);
		dest.writeParcelable(message, flags);
		dest.writeParcelable(recordCount, flags);
		dest.writeParcelable(currentRecordCount, flags);
		dest.writeParcelable(noticeSerial, flags);
		dest.writeParcelable(noticeText, flags);
		dest.writeParcelable(reqIdentify, flags);
		// 以下是成员变量
		dest.writeLong(recTime);
		dest.writeInt(noticeType);

		// Calling equalsIgnoreCase on the literal avoids a NullPointerException when the result
		// value is null, and accepts "y" as well. For any other result the byte array is omitted,
		// so the reader has to check the result before reading further.
		if ("Y".equalsIgnoreCase(result.getValue())) {
			dest.writeByteArray(rawBytes);
		}
	}
	
	public final JSONObject toJson() {
		JSONObject json = new JSONObject();
		try {
			json.put("userName", userName.getValue());
			json.put("result", result.getValue());
			// Uses getBackCode rather than the raw tag, so a non-numeric code is stored as 0 and
			// comes back through fromJson as "0".
			json.put("backCode", getBackCode());
			json.put("msg", message.getValue());
			json.put("noticeType", noticeType);
			json.put("noticeSerial", noticeSerial.getValue());
			json.put("noticeText", noticeText.getValue());
			json.put("reqIdentify", reqIdentify.getValue());
			json.put("recTime", recTime);
		} catch (JSONException e) {
			// A JSONException is only printed; the partly filled object is still returned to the
			// caller.
			e.printStackTrace();
		}

		return json;
	}

	/**
	 * Starts from a freshly constructed bean and copies each key only when it is present, so
	 * absent keys keep the constructor defaults. Any JSONException, for example from a backCode
	 * that is not a number, is logged and makes the method return null, which callers must handle.
	 */
	public static TradingNoticeResTBean fromJson(JSONObject json) {
		TradingNoticeResTBean bean = new TradingNoticeResTBean();
		try {
			if (json.has("userName")) {
				String userName = json.getString("userName");
				bean.userName.setValue(userName);
			}

			if (json.has("result")) {
				String rt = json.getString("result");
				bean.result.setValue(rt);
			}

			if (json.has("backCode")) {
				int code = json.getInt("backCode");
				bean.backCode.setValue(String.valueOf(code));
			}

			if (json.has("msg")) {
				String msg = json.getString("msg");
				bean.message.setValue(msg);
			}

			if (json.has("noticeType")) {
				json.getInt("noticeType");
				bean.noticeType = 1;

			}

			if (json.has("noticeSerial")) {
				String noticeSerial = json.getString("noticeSerial");
				bean.noticeSerial.setValue(noticeSerial);
			}

			if (json.has("noticeText")) {
				bean.setNoticeText(json.getString("noticeText"));
			}

			if (json.has("reqIdentify")) {
				String msg = json.getString("reqIdentify");
				bean.reqIdentify.setValue(msg);
			}

			if (json.has("recTime")) {
				// A missing recTime leaves the field at 0, and a present one restores the time
				// written by toJson.
				bean.recTime = json.getLong("recTime");
			}

		} catch (JSONException e) {
			LogUtil.error("jsonToTradingNoticeResTBean时出错：", e, false);
			bean = null;
		}

		return bean;
	}
}
