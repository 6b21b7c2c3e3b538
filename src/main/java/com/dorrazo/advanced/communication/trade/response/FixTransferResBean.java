/*
 * Holds a transfer response as seventeen String FixTag fields, which the constructor registers in
 * the inherited tags list and then indexes. Values are read through getTagNNNNN accessors and
 * through named aliases that return the same tag fields, and a few setters write into them. The
 * bean is Parcelable: writeToParcel writes head, each tag field, the whole tags list and tailer,
 * and the Parcel constructor reads them back in that same sequence. getTag10222 is the only
 * accessor that substitutes a default for the stored value.
 */
package com.dorrazo.advanced.communication.trade.response;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import com.dorrazo.advanced.communication.trade.base.FixHead;
import com.dorrazo.advanced.communication.trade.base.FixMessage;
import com.dorrazo.advanced.communication.trade.base.FixTag;
import com.dorrazo.advanced.communication.trade.base.FixTailer;

public class FixTransferResBean extends FixMessage implements Parcelable
{
	/**
	 * A tag added here must also be registered in the constructor and be written and read at the
	 * same position in both parcel methods.
	 */
	private FixTag tag10901 = new FixTag( "10901", "String", false ); // 应答码
	private FixTag tag10902 = new FixTag( "10902", "String", false ); // 唯一标识
	private FixTag tag10903 = new FixTag( "10903", "String", false ); // 应答信息
	private FixTag tag10908 = new FixTag( "10908", "String", false ); // 错误信息
	private FixTag tag10001 = new FixTag( "10001", "String", false ); // 资金账号
	private FixTag tag10102 = new FixTag( "10102", "String", false ); // 币种
	private FixTag tag10234 = new FixTag( "10234", "String", false ); // 转账方向
																	// 1：转入 ；2：
																	// 转出
	private FixTag tag10235 = new FixTag( "10235", "String", false ); // 实际划转金额
	private FixTag tag10236 = new FixTag( "10236", "String", false ); // 交易流水号
	private FixTag tag10237 = new FixTag( "10237", "String", false ); // 银行账号
	private FixTag tag10238 = new FixTag( "10238", "String", false ); // 投资者账号
	private FixTag tag10242 = new FixTag( "10242", "String", false );
	private FixTag tag10243 = new FixTag( "10243", "String", false );
	private FixTag tag10244 = new FixTag( "10244", "String", false );
	private FixTag tag10245 = new FixTag( "10245", "String", false ); // 新投资者账号
	private FixTag tag10515 = new FixTag( "10515", "String", false ); // 流水号
	private FixTag tag10222 = new FixTag( "10222", "String", false ); // 币种
	
	public FixTransferResBean()
	{
		// Clearing first leaves the list holding only this message's seventeen tags, and
		// buildIndex is called only once the list is complete.
		tags.clear();
		
		tags.add( tag10901 );
		tags.add( tag10902 );
		tags.add( tag10903 );
		tags.add( tag10908 );
		tags.add( tag10001 );
		tags.add( tag10102 );
		tags.add( tag10234 );
		tags.add( tag10235 );
		tags.add( tag10236 );
		tags.add( tag10237 );
		tags.add( tag10238 );
		tags.add( tag10242 );
		tags.add( tag10243 );
		tags.add( tag10244 );
		tags.add( tag10245 );
		tags.add( tag10515 );
		tags.add( tag10222 );
		buildIndex();
	}
	
	/**
	 * setTag10237 and setBankAccount both write tag 10237, and setTag10234 and setMoney both write
	 * tag 10234, so either name updates the same value.
	 */
	public void setTag10237( String tag10237 )
	{
		this.tag10237.setValue( tag10237 );
	}
	
	public void setTag10234( String tag10234 )
	{
		this.tag10234.setValue( tag10234 );
	}
	
	public String getTag10237()
	{
		return tag10237.getValue();
	}
	
	public String getTag10236()
	{
		return tag10236.getValue();
	}
	
	public String getTag10238()
	{
		return tag10238.getValue();
	}
	
	public String getTag10235()
	{
		return tag10235.getValue();
	}
	
	/**
	 * For example, a stored null, "" or "0" returns "1", while "2" comes back unchanged;
	 * getCurrency reads the same tag without this default, so the two can differ.
	 */
	public String getTag10222()
	{
		// 空值或"0"时按"1"处理
		if( TextUtils.isEmpty(tag10222.getValue()) || tag10222.getValue().equals("0") )
		{
			return "1";
		}
		else
		{
			return tag10222.getValue();
		}
	}
	
	public String getTag10902()
	{
		return tag10902.getValue();
	}
	
	public String getTag10903()
	{
		return tag10903.getValue();
	}
	
	public String getTag10102()
	{
		return tag10102.getValue();
	}
	
	public String getTag10234()
	{
		return tag10234.getValue();
	}
	
	public String getTag10245()
	{
		return tag10245.getValue();
	}
	
	public String getTag10244()
	{
		return tag10244.getValue();
	}
	
	public String getTag10242()
	{
		return tag10242.getValue();
	}
	
	public String getTag10243()
	{
		return tag10243.getValue();
	}
	
	public String getTag10908()
	{
		return tag10908.getValue();
	}
	
	public String getTag10515()
	{
		return tag10515.getValue();
	}
	
	public String getTag10901()
	{
		return tag10901.getValue();
	}
	
	public String getTag10001()
	{
		return tag10001.getValue();
	}
	
	/**
	 * The write order is head, the seventeen tag fields in declaration order, the tags list, then
	 * tailer. The Parcel constructor reads in exactly this order, so a field added or moved must
	 * change both methods together or every later value lands in the wrong field.
	 */
	@Override
	public void writeToParcel( Parcel dest, int flags )
	{
		dest.writeParcelable( head, flags );
		dest.writeParcelable( tag10901, flags );
		dest.writeParcelable( tag10902, flags );
		dest.writeParcelable( tag10903, flags );
		dest.writeParcelable( tag10908, flags );
		dest.writeParcelable( tag10001, flags );
		dest.writeParcelable( tag10102, flags );
		dest.writeParcelable( tag10234, flags );
		dest.writeParcelable( tag10235, flags );
		dest.writeParcelable( tag10236, flags );
		dest.writeParcelable( tag10237, flags );
		dest.writeParcelable( tag10238, flags );
		dest.writeParcelable( tag10242, flags );
		dest.writeParcelable( tag10243, flags );
		dest.writeParcelable( tag10244, flags );
		dest.writeParcelable( tag10245, flags );
		dest.writeParcelable( tag10515, flags );
		dest.writeParcelable( tag10222, flags );
		// For a bean built by the public constructor, the list holds the same seventeen tag
		// objects, so each tag's data is written twice: once as a field and once as a list
		// element.
		dest.writeTypedList( tags );
        dest.writeParcelable( tailer, flags );
	}

	@Override
    public int describeContents()
    {
        return 0;
    }

    public static final Creator<FixTransferResBean> CREATOR = new FixTransferResBeanCreator(); 
	/**
	 * The field initializers still create default tags, which these reads then replace; neither
	 * the no-argument constructor nor buildIndex runs on this path.
	 */
	protected FixTransferResBean(Parcel in) 
	{
		head = in.readParcelable( FixHead.class.getClassLoader() );
        tag10901 = (FixTag) in.readParcelable( FixTag.class.getClassLoader() );
        tag10902 = (FixTag) in.readParcelable( FixTag.class.getClassLoader() );
        tag10903 = (FixTag) in.readParcelable( FixTag.class.getClassLoader() );
        tag10908 = (FixTag) in.readParcelable( FixTag.class.getClassLoader() );
        tag10001 = (FixTag) in.readParcelable( FixTag.class.getClassLoader() );
        tag10102 = (FixTag) in.readParcelable( FixTag.class.getClassLoader() );
        tag10234 = (FixTag) in.readParcelable( FixTag.class.getClassLoader() );
        tag10235 = (FixTag) in.readParcelable( FixTag.class.getClassLoader() );
        tag10236 = (FixTag) in.readParcelable( FixTag.class.getClassLoader() );
        tag10237 = (FixTag) in.readParcelable( FixTag.class.getClassLoader() );
        tag10238 = (FixTag) in.readParcelable( FixTag.class.getClassLoader() );
        tag10242 = (FixTag) in.readParcelable( FixTag.class.getClassLoader() );
        tag10243 = (FixTag) in.readParcelable( FixTag.class.getClassLoader() );
        tag10244 = (FixTag) in.readParcelable( FixTag.class.getClassLoader() );
        tag10245 = (FixTag) in.readParcelable( FixTag.class.getClassLoader() );
        tag10515 = (FixTag) in.readParcelable( FixTag.class.getClassLoader() );
        tag10222 = (FixTag) in.readParcelable( FixTag.class.getClassLoader() );
		// tags becomes a new list built with FixTag.CREATOR, read separately from the seventeen
		// fields above.
		tags = in.createTypedArrayList( FixTag.CREATOR );
		tailer = in.readParcelable( FixTailer.class.getClassLoader() );
	}

	/**
	 * The named getters are aliases: getErrorCode returns 10902 and getErrorMsg 10903 (the same as
	 * getTag10902 and getTag10903), getRequestKey 10908 and getResultFlag 10901.
	 */
	public String getErrorCode() {
		return this.tag10902.getValue();
	}

	public String getErrorMsg() {
		return this.tag10903.getValue();
	}

	public String getRequestKey() {
		return this.tag10908.getValue();
	}

	public String getResultFlag() {
		return this.tag10901.getValue();
	}

	public String getCurrency() {
		return this.tag10222.getValue();
	}

	/**
	 * getMoney and setMoney use tag 10234, the field behind getTag10234, and getTransferType
	 * returns tag 10235, the same value as getTag10235.
	 */
	public String getMoney() {
		return this.tag10234.getValue();
	}

	public void setMoney(String value) {
		this.tag10234.setValue(value);
	}

	public String getTransferType() {
		return this.tag10235.getValue();
	}

	/**
	 * getBankCode, getBankAccount and getBankName return tags 10236, 10237 and 10238.
	 */
	public String getBankCode() {
		return this.tag10236.getValue();
	}

	public String getBankAccount() {
		return this.tag10237.getValue();
	}

	public void setBankAccount(String value) {
		this.tag10237.setValue(value);
	}

	public String getBankName() {
		return this.tag10238.getValue();
	}

	/**
	 * getDoneTime, getTransferNote, getDoneStatus and getDoneResult return tags 10242, 10243,
	 * 10244 and 10245 in turn.
	 */
	public String getDoneTime() {
		return this.tag10242.getValue();
	}

	public String getTransferNote() {
		return this.tag10243.getValue();
	}

	public String getDoneStatus() {
		return this.tag10244.getValue();
	}

	public String getDoneResult() {
		return this.tag10245.getValue();
	}

	/**
	 * getWaterCode returns tag 10102 and getSyncFlag returns tag 10515.
	 */
	public String getWaterCode() {
		return this.tag10102.getValue();
	}

	public String getSyncFlag() {
		return this.tag10515.getValue();
	}
}
