/*
 * Holds a response made of six FIX tags, which the constructor registers in the inherited tags
 * list and indexes, with getters for four of them. The bean is Parcelable: writeToParcel writes
 * head, the six tag fields, the tags list and tailer, and the Parcel constructor reads them back
 * in the same order, so the two methods must change together.
 */
package com.dorrazo.advanced.communication.trade.response;

import android.os.Parcel;
import android.os.Parcelable;

import com.dorrazo.advanced.communication.trade.base.FixHead;
import com.dorrazo.advanced.communication.trade.base.FixMessage;
import com.dorrazo.advanced.communication.trade.base.FixTag;
import com.dorrazo.advanced.communication.trade.base.FixTailer;

public class FixUseFullMoneyFlagResBean extends FixMessage implements Parcelable
{
	private FixTag tag10901 = new FixTag( "10901", "String", false ); // 应答码
	private FixTag tag10001 = new FixTag( "10001", "String", false ); // 资金账号
	private FixTag tag10473 = new FixTag( "10473", "String", false ); // 修改标识
	private FixTag tag12133 = new FixTag( "12133", "String", false ); // 资金计算公式
	private FixTag tag16070 = new FixTag( "16070", "String", false ); // 是否可用资金转盈亏计算
	private FixTag tag10908 = new FixTag( "10908", "String", false ); // 错误信息
	
	/**
	 * The list is cleared before the six adds, so it contains only these tags when buildIndex
	 * runs.
	 */
	public FixUseFullMoneyFlagResBean()
	{
		tags.clear();
		tags.add( tag10901 );
		tags.add( tag10001 );
		tags.add( tag10473 );
		tags.add( tag12133 );
		tags.add( tag16070 );
		tags.add( tag10908 );
		buildIndex();
	}
	
	/**
	 * tag10001 and tag10908 have no getter here, yet they are still registered, indexed and
	 * parcelled like the others.
	 */
	public String getTag12133()
	{
		return tag12133.getValue();
	}
	
	public String getTag16070()
	{
		return tag16070.getValue();
	}
	
	public String getTag10901()
	{
		return tag10901.getValue();
	}
	
	public String getTag10473()
	{
		return tag10473.getValue();
	}

	@Override
	public void writeToParcel( Parcel dest, int flags )
	{
		dest.writeParcelable( head, flags );
		dest.writeParcelable( tag10901, flags );
		dest.writeParcelable( tag10001, flags );
		dest.writeParcelable( tag10473, flags );
		dest.writeParcelable( tag12133, flags );
		dest.writeParcelable( tag16070, flags );
		dest.writeParcelable( tag10908, flags );
		dest.writeTypedList( tags );
        dest.writeParcelable( tailer, flags );
	}

	@Override
    public int describeContents()
    {
        return 0;
    }

    public static final Creator<FixUseFullMoneyFlagResBean> CREATOR = new FixUseFullMoneyFlagResBeanCreator(); 
	/**
	 * Field initializers run before these reads and create default tags that are then replaced.
	 * tags becomes a new list built by FixTag.CREATOR, and buildIndex is not called on this path.
	 */
	protected FixUseFullMoneyFlagResBean(Parcel in)
	{
		head = in.readParcelable( FixHead.class.getClassLoader() );
        tag10901 = (FixTag) in.readParcelable( FixTag.class.getClassLoader() );
        tag10001 = (FixTag) in.readParcelable( FixTag.class.getClassLoader() );
        tag10473 = (FixTag) in.readParcelable( FixTag.class.getClassLoader() );
        tag12133 = (FixTag) in.readParcelable( FixTag.class.getClassLoader() );
        tag16070 = (FixTag) in.readParcelable( FixTag.class.getClassLoader() );
        tag10908 = (FixTag) in.readParcelable( FixTag.class.getClassLoader() );
        tags = in.createTypedArrayList( FixTag.CREATOR );
        tailer = in.readParcelable( FixTailer.class.getClassLoader() );
	}
}
