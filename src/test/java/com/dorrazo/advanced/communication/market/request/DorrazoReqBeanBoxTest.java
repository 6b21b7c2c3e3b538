package com.dorrazo.advanced.communication.market.request;

import static org.junit.Assert.assertEquals;

import android.app.Application;
import android.os.Parcel;

import com.dorrazo.advanced.communication.market.base.FrameHead;
import com.dorrazo.advanced.communication.market.struct.CommContractBean;
import com.dorrazo.bamboo.bizlogic.bean.SubFrameHead;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class DorrazoReqBeanBoxTest {

	@Test
	public void parcelKeepsContracts() {
		DorrazoReqBeanBox box = new DorrazoReqBeanBox();
		box.setFrameHead(new FrameHead(12290, 191, 11));
		box.setSubFrameHead(new SubFrameHead(7, 0, 1, 0));
		box.getContracts().add(new CommContractBean(4, 2604));
		Parcel parcel = Parcel.obtain();
		box.writeToParcel(parcel, 0);
		parcel.setDataPosition(0);
		DorrazoReqBeanBox copy = DorrazoReqBeanBox.CREATOR.createFromParcel(parcel);
		parcel.recycle();
		assertEquals(1, copy.getContracts().size());
		assertEquals(2604, copy.getContracts().get(0).getNameId());
	}
}
