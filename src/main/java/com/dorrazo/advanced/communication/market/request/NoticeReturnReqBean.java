/*
 * Describes a notice feedback request: an operation id, a status, a count and a list of
 * destination users. The list constructor sizes the frame length from the list, and the setters
 * fill the scalar fields. writeToParcel writes the headers, then operationId, status, count and
 * the typed list, and toString renders the same data as text.
 */
package com.dorrazo.advanced.communication.market.request;

import android.os.Parcel;
import android.os.Parcelable;

import com.dorrazo.advanced.communication.market.base.FrameHead;
import com.dorrazo.advanced.communication.market.base.FrameHeadPair;
import com.dorrazo.bamboo.bizlogic.bean.SubFrameHead;
import com.dorrazo.advanced.communication.market.struct.NoticeDestUser;

import java.util.ArrayList;

/**
 * 消息回馈请求（不分页，只查询和操作ID匹配的消息）
 * 
 * 
 */
public class NoticeReturnReqBean extends FrameHeadPair implements Parcelable {

	public NoticeReturnReqBean(int subType, ArrayList<NoticeDestUser> destUsers) {
		this.destUsers = destUsers;
		// Length is 69 per user plus 24, so three users give 231; destUsers must be non-null.
		super.frameHead = new FrameHead(32773, 191, destUsers.size()
				* 69 + 24);
		super.subFrameHead = new SubFrameHead(subType, 65001, 1, 0);
	}

	public NoticeReturnReqBean() {
		// 解析Parcel版本
	}

	public void setStatus(int status) {
		this.status = status;
	}

	public int getCount() {
		return count;
	}

	public long getOperationId() {
		return operationId;
	}

	public int getStatus() {
		return status;
	}

	public ArrayList<NoticeDestUser> getDestUsers() {
		return destUsers;
	}

	private long operationId;// 操作ID
	private int status;// 动作执行目的返回状态
	private ArrayList<NoticeDestUser> destUsers = new ArrayList<NoticeDestUser>();// 动作执行目的用户信息

	/**
	 * count is set only through setCount, and nothing here ties it to destUsers.size().
	 */
	private int count;// 该动作执行目的用户信息数量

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
		// operationId is a long and goes out through writeLong, ahead of status and count; the
		// order of these lines is the order a reader sees.
		dest.writeLong(operationId);
		dest.writeInt(status);
		dest.writeInt(count);
		// writeTypedList writes a size prefix and then each NoticeDestUser's own fields.
		dest.writeTypedList(destUsers);
	}

	public void setOperationId(long opId) {
		this.operationId = opId;
	}

	public void setCount(int count) {
		this.count = count;
	}

	public static final Parcelable.Creator<NoticeReturnReqBean> CREATOR = new NoticeReturnReqBeanCreator();

	@Override
	public String toString() {
		StringBuffer temp = new StringBuffer();
		temp.append("操作ID: " + operationId + "  状态:" + status
				+ "  数量:" + count);
		// Users of category 1 are printed with trade details through getTrade(); any other
		// category, including 0 and 2, is printed by user name.
		for (int i = 0; i < destUsers.size(); i++) {
			NoticeDestUser user = destUsers.get(i);
			if (user.getCategory() == 1) {
				temp.append("\n" + "交易用户    " + "企业编码: "
						+ user.getTrade().getCompanyCode() + "  " + "交易接口类型: "
						+ user.getTrade().getInterfaceType() + " " + "交易账号: "
						+ user.getTrade().getAccount());
			} else {
				temp.append("\n" + "手机唯一标识：" + user.getUserName());
			}
		}
		return temp.toString();
	}
}
