/*
 * Holds a response whose payload is the inherited body byte array, plus ten FIX tags that the
 * constructor registers and indexes. getPayload exposes the bytes, and tags 11360 and 25018 are
 * also offered as ints. writeToParcel writes head and the ten tag fields, then the body only when
 * tag 10901 is "Y"; the tags list and tailer are not written.
 */
package com.dorrazo.advanced.communication.trade.response;

import android.os.Parcel;
import android.os.Parcelable;

import com.dorrazo.advanced.communication.trade.base.FixMessage;
import com.dorrazo.advanced.communication.trade.base.FixTag;

public class GetFileResTBean extends FixMessage implements Parcelable
{
    FixTag tag10001 = new FixTag( "10001", "String", false );
    FixTag tag10901 = new FixTag( "10901", "String", false );
    FixTag tag10903 = new FixTag( "10903", "String", false );
    FixTag tag25018 = new FixTag( "25018", "String", false );
    FixTag tag30107 = new FixTag( "30107", "String", false );
    FixTag tag30108 = new FixTag( "30108", "String", false );
    FixTag tag10029 = new FixTag( "10029", "String", false );
    FixTag tag11360 = new FixTag( "11360", "String", false );
    FixTag tag25022 = new FixTag( "25022", "String", false );
    FixTag tag10908 = new FixTag( "10908", "String", false );


    public GetFileResTBean()
    {
    	tags.clear();
    	
    	tags.add(tag10001);
    	tags.add(tag10901);
    	tags.add(tag10903);
    	tags.add(tag25018);
    	tags.add(tag30107);
    	tags.add(tag30108);
    	tags.add(tag10029);
    	tags.add(tag11360);
    	tags.add(tag25022);
    	tags.add(tag10908);
    	buildIndex();
    }

    public String getTag10901()
    {
    	return tag10901.getValue(); // 应答码
    }

    @Override
	public void writeToParcel(Parcel dest, int flags)  
	{  
    	dest.writeParcelable(head, flags);
    	dest.writeParcelable(tag10001, flags);
    	dest.writeParcelable(tag10901, flags);
    	dest.writeParcelable(tag10903, flags);
    	dest.writeParcelable(tag25018, flags);
    	dest.writeParcelable(tag30107, flags);
    	dest.writeParcelable(tag30108, flags);
    	dest.writeParcelable(tag10029, flags);
    	dest.writeParcelable(tag11360, flags);
    	dest.writeParcelable(tag25022, flags);
    	dest.writeParcelable(tag10908, flags);
    	// The comparison ignores case and is called on the literal, so "y" also writes the body
    	// and a null 10901 simply skips it. A reader must apply the same test before reading the
    	// byte array.
    	if("Y".equalsIgnoreCase(tag10901.getValue()))
    		dest.writeByteArray( body );
    	
	}  
    
    /**
     * Returns the body array itself, not a copy.
     */
    public byte[] getPayload()
    {
        return body;
    }

    public String getTag10903()
    {
    	return tag10903.getValue(); // 应答信息
    }
    
    /**
     * Integer.valueOf parses the tag, and any exception, including one from a null or non-numeric
     * value, gives 0. So "12" yields 12, while "", "12.5" or " 12" yield 0; getTag25018Int follows
     * the same rule.
     */
    public int getTag11360Int()
    {
    	try {
    		return Integer.valueOf(tag11360.getValue());
		} catch (Exception e) {
		}
		return 0;
    }
    
    public String getTag10029()
    {
        return tag10029.getValue(); // 状态
    }
    
    public int getTag25018Int()
    {
        try {
            return Integer.valueOf(tag25018.getValue());
        } catch (Exception e) {
        }
        return 0;
    }
    @Override
    public int describeContents()
    {
    	return 0;
    }
    
    public static final Creator<GetFileResTBean> CREATOR = new GetFileResBeanCreator();

	public String getTag10908() {
		return tag10908.getValue();
	}

}
