package com.dorrazo.advanced.communication.market.request;

import android.os.Parcel;
import android.os.Parcelable;

import com.dorrazo.advanced.communication.market.base.FrameHead;
import com.dorrazo.advanced.communication.market.base.FrameHeadPair;
import com.dorrazo.bamboo.bizlogic.bean.SubFrameHead;
import com.dorrazo.advanced.communication.market.struct.NoticeDestUser;

/**
 * 根据唯一标识获取历史消息请求
 * 
 */
public class NoticeHistoryReqBean extends FrameHeadPair implements Parcelable {

	/**
	 * Request type 60005, with a fixed third FrameHead argument of 85.
	 */
	public NoticeHistoryReqBean(int subType) {
		super.frameHead = new FrameHead(32773, 191, 85);
		super.subFrameHead = new SubFrameHead(subType, 60005, 1, 0);
	}

	/**
	 * destUser stays null until it is set or filled from a parcel.
	 */
	public NoticeHistoryReqBean() {
		// 解析Parcel版本
	}

	public long getOperationId() {
		return operationId;
	}

	public NoticeDestUser getDestUser() {
		return destUser;
	}

	private long operationId; // 操作ID
	private NoticeDestUser destUser;// 动作执行目的用户信息

	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {

		dest.writeInt(super.frameHead.getMagic());
		dest.writeInt(super.frameHead.getType());
		dest.writeInt(super.frameHead.getStatus());
		dest.writeInt(super.frameHead.getLength());
		dest.writeInt(super.frameHead.getSequence());
		dest.writeInt(super.subFrameHead.getSessionId());
		dest.writeInt(super.subFrameHead.getChannel());
		dest.writeInt(super.subFrameHead.getSubCommand());
		dest.writeInt(super.subFrameHead.getSequence());
		// destUser is written before operationId, the reverse of the field order. Only its own
		// fields are written, with no class name in front of them.
		destUser.writeToParcel(dest, flags);
		dest.writeLong(operationId);
	}

	public void setOperationId(long opId) {
		this.operationId = opId;
	}

	public void setDestUser(NoticeDestUser destUser) {
		this.destUser = destUser;
	}

	public static final Parcelable.Creator<NoticeHistoryReqBean> CREATOR = new NoticeHistoryReqBeanCreator();

	@Override
	public String toString() {
		StringBuffer temp = new StringBuffer();
		temp.append("操作ID: " + operationId);
		// A null destUser prints as null. Category 1 prints trade details and 2 prints the user
		// name. Every other value, including 0, takes the quote branch.
		if (destUser == null) {
			temp.append("\n" + "destUser: null");
		} else if (destUser.getCategory() == 1) {
			temp.append("\n" + "企业编码: " + destUser.getTrade().getCompanyCode() + "  " + "交易接口类型: "
					+ destUser.getTrade().getInterfaceType() + " " + "交易账号: " + destUser.getTrade().getAccount());
		} else if (destUser.getCategory() == 2) {
			temp.append("\n" + "手机唯一标识：" + destUser.getUserName());
		} else {

			temp.append("\n" + "企业编码: " + destUser.getQuote().getType() + "  " + "大账号："
					+ destUser.getQuote().getCode() + "  " + "小账号：" + destUser.getQuote().getName());
		}

		return temp.toString();
	}
}
