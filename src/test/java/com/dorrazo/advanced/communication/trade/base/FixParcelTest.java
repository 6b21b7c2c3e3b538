package com.dorrazo.advanced.communication.trade.base;

import static org.junit.Assert.assertEquals;

import android.app.Application;
import android.os.Parcel;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/** 报文尾经 Parcel 往返后仍按字段编码 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class FixParcelTest {

	/** 往返后更新发送时间（52），编出的报文尾带新时间 */
	@Test
	public void tailerSendsUpdatedSendingTimeAfterParcel() {
		Parcel parcel = Parcel.obtain();
		new FixTailer().writeToParcel(parcel, 0);
		parcel.setDataPosition(0);
		FixTailer copy = FixTailer.CREATOR.createFromParcel(parcel);
		parcel.recycle();
		copy.updateSendingTime();
		assertEquals("52=" + copy.sendingTime.getValue() + "\u000110=001\u0001", copy.toFixString());
	}
}
