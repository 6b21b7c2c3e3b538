/*
 * Restores a service address reply. It reads a frame head, then a change flag and the address
 * type, then the host and target IP-port pairs, and finally a domain name.
 */
package com.dorrazo.advanced.communication.market.response;

import android.os.Parcel;
import android.os.Parcelable;

import com.dorrazo.advanced.communication.market.base.FrameHead;

final class ServiceAddressResBeanCreator implements
		Parcelable.Creator {

	@Override
	public Object createFromParcel(Parcel source) {
		ServiceAddressResBean bean = new ServiceAddressResBean();
		bean.frameHead = FrameHead.CREATOR.createFromParcel(source);
		
	    // readBooleanArray throws unless the stored length equals this array's length, so the
	    // writer must have put a one-element boolean array here.
	    boolean[] b = new boolean[1];
        source.readBooleanArray(b);
        bean.addressChange = b[0];
        
		bean.addressType = source.readInt();
		
		bean.hostIp = source.readString();
		bean.hostPort = source.readInt();
		
		bean.targetIp = source.readString();
		bean.targetPort = source.readInt();
		
		bean.domainName = source.readString();
		
		return bean;
	}

	@Override
	public Object[] newArray(int size) {
		return new ServiceAddressResBean[size];
	}

}
