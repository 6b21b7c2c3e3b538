package com.dorrazo.advanced.communication.market.request;

import static org.junit.Assert.assertEquals;

import android.app.Application;
import android.os.Parcel;
import android.os.Parcelable;

import com.dorrazo.advanced.communication.market.base.FrameHead;
import com.dorrazo.advanced.communication.market.struct.CommContractBean;
import com.dorrazo.bamboo.bizlogic.bean.SubFrameHead;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/** 行情请求经 Parcel 往返后字段不丢 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class RequestParcelTest {

	/** 写入 Parcel 再由 creator 读回：各 Parcel 测试共用 */
	public static <T> T copy(Parcelable bean, Parcelable.Creator<T> creator) {
		Parcel parcel = Parcel.obtain();
		bean.writeToParcel(parcel, 0);
		parcel.setDataPosition(0);
		T copy = creator.createFromParcel(parcel);
		parcel.recycle();
		return copy;
	}

	@Test
	public void parcelKeepsContracts() {
		DorrazoReqBeanBox box = new DorrazoReqBeanBox();
		box.setFrameHead(new FrameHead(12290, 191, 11));
		box.setSubFrameHead(new SubFrameHead(7, 0, 1, 0));
		box.getContracts().add(new CommContractBean(4, 2604));
		DorrazoReqBeanBox copy = copy(box, DorrazoReqBeanBox.CREATOR);
		assertEquals(1, copy.getContracts().size());
		assertEquals(2604, copy.getContracts().get(0).getNameId());
	}

	/** 申请类型（K线、起止时间K线、交易时段K线请求） */
	@Test
	public void parcelKeepsApplyType() {
		KLineTradingTimeReqBean trading = new KLineTradingTimeReqBean(5, (byte) 4, 2604, 100, 0, (byte) 0, (byte) 0, 20260101, (byte) 0);
		trading.setByApplyType(2);
		trading.setHighMulti((byte) 1);
		KLineTradingTimeReqBean tradingCopy = copy(trading, KLineTradingTimeReqBean.CREATOR);
		assertEquals(2, tradingCopy.getByApplyType());
		assertEquals(1, tradingCopy.getHighMulti());
		KLineReqBean kline = new KLineReqBean(6, (byte) 4, 2604, 0, 0, 100);
		kline.setByApplyType(2);
		assertEquals(2, copy(kline, KLineReqBean.CREATOR).getByApplyType());
		KLineStartEndTimeReqBean range = new KLineStartEndTimeReqBean(7, (byte) 4, 2604, 0, 0, 100);
		range.setByApplyType(2);
		assertEquals(2, copy(range, KLineStartEndTimeReqBean.CREATOR).getByApplyType());
	}
}
