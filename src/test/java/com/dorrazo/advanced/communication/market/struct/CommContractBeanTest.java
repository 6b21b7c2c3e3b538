package com.dorrazo.advanced.communication.market.struct;

import static org.junit.Assert.assertEquals;

import android.app.Application;
import android.os.Parcel;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class CommContractBeanTest {
    @Test
    public void contractCrossesAParcelThroughItsCreator() {
        CommContractBean bean = new CommContractBean();
        bean.setType(6);
        bean.setId(33955);
        Parcel parcel = Parcel.obtain();
        bean.writeToParcel(parcel, 0);
        parcel.setDataPosition(0);
        CommContractBean back = (CommContractBean) CommContractBean.CREATOR.createFromParcel(parcel);
        assertEquals(6, back.a());
        assertEquals(33955, back.b());
        parcel.recycle();
    }

    @Test
    public void monthChangeListSurvivesSerialization() throws Exception {
        ContractChangeMonthBean contract = new ContractChangeMonthBean();
        ItemChangeMonthBean item = new ItemChangeMonthBean();
        item.setDate("20260115");
        item.setContractName("ab2603");
        contract.getChangeMonthList().add(item);
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        ObjectOutputStream out = new ObjectOutputStream(bytes);
        out.writeObject(contract);
        out.close();
        ContractChangeMonthBean back = (ContractChangeMonthBean) new ObjectInputStream(
                new ByteArrayInputStream(bytes.toByteArray())).readObject();
        assertEquals("20260115", back.getChangeMonthList().get(0).getDate());
    }
}
