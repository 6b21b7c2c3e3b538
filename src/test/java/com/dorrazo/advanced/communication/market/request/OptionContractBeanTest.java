package com.dorrazo.advanced.communication.market.request;

import static org.junit.Assert.assertEquals;

import android.app.Application;
import android.os.Parcel;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class OptionContractBeanTest {
    @Test
    public void contractCrossesAParcelWhole() {
        OptionContractBean bean = new OptionContractBean();
        bean.setMarket(1);
        bean.setContractCode(300);
        bean.setMonth(6);
        bean.setFlag((byte) 2);
        Parcel parcel = Parcel.obtain();
        bean.writeToParcel(parcel, 0);
        parcel.setDataPosition(0);
        OptionContractBean back = (OptionContractBean) OptionContractBean.CREATOR.createFromParcel(parcel);
        assertEquals("1,300,6,2", back.toKey());
    }
}
