/*
 * Android's Parcelable machinery uses this class to rebuild the beans for a reply with a back
 * code, record count and business breed from a Parcel. It reads the head, user name, result, those
 * three tags and the request id in a fixed order that the writer must match, and it adds no tag
 * list or tailer.
 */
package com.dorrazo.advanced.communication.trade.response;

import android.os.Parcel;
import android.os.Parcelable;

import com.dorrazo.advanced.communication.trade.base.FixTag;

final class QueryPFSignResTBeanCreator implements Parcelable.Creator<QueryPFSignResTBean> {

		/* (non-Javadoc)
		 * @see android.os.Parcelable.Creator#createFromParcel(android.os.Parcel)
		 */
		@Override
		public QueryPFSignResTBean createFromParcel(Parcel source) {
			QueryPFSignResTBean ret=new QueryPFSignResTBean();
		// The head is read with FixTag's class loader like the other entries, and each read
		// consumes the next entry in turn.
		ret.head=source.readParcelable(FixTag.class.getClassLoader());
		ret.userName=source.readParcelable(FixTag.class.getClassLoader());
		ret.result=source.readParcelable(FixTag.class.getClassLoader());
		ret.backCode=source.readParcelable(FixTag.class.getClassLoader());
		ret.recordNum=source.readParcelable(FixTag.class.getClassLoader());
		ret.businessBreed=source.readParcelable(FixTag.class.getClassLoader());
		// The request id comes last, after businessBreed.
		ret.reqId=source.readParcelable(FixTag.class.getClassLoader());
			return ret;
		}

		/* (non-Javadoc)
		 * @see android.os.Parcelable.Creator#newArray(int)
		 */
		@Override
		public QueryPFSignResTBean[] newArray(int size) {
			return new QueryPFSignResTBean[size];
		}

	}
