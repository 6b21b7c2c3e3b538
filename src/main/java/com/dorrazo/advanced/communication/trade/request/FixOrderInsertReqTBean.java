package com.dorrazo.advanced.communication.trade.request;

import android.os.Parcel;
import android.os.Parcelable;

import com.dorrazo.advanced.bambooutils.utils.TradeUtils;
import com.dorrazo.advanced.common.utils.DeviceInfo2;
import com.dorrazo.advanced.communication.trade.base.FixMessage;
import com.dorrazo.advanced.communication.trade.base.FixTag;

/**
 * 报单请求
 */
public class FixOrderInsertReqTBean extends FixMessage implements Parcelable{


	public FixOrderInsertReqTBean() {
		super();
		tags.clear();
		tags.add(tag10908);
		tags.add(tag10001);
		tags.add(tag10002);
		tags.add(tag10359);
		tags.add(tag10030);
		tags.add(tag10035);
		tags.add(tag10036);
		tags.add(tag10038);
		tags.add(tag10039);
		tags.add(tag10040);
		tags.add(tag10057);
		tags.add(tag10058);
		tags.add(tag10067);
		tags.add(tag10069);
		tags.add(tag10541);
		tags.add(tag10070);
		tags.add(tag10082);
		tags.add(tag10552);
		tags.add(tag13443);
		tags.add(tag13444);
		tags.add(tag13445);
		tags.add(tag13447);
		tags.add(tag13448);
		tags.add(tag13449);	
		tags.add(tag13450);
		tags.add(tag13451);
		tags.add(tag13463);
		tags.add(tag13464);
		tags.add(tag13503);
		tags.add(tag10087);
		tags.add(tag10089);
		tags.add(tag13731);
		tags.add(tag13494);
		tags.add(tag16095);
		tags.add(tag16626);
		tags.add(tag16627);
		tags.add(tag16628);
		tags.add(tag16629);
		tags.add(tag10068);
		tags.add(tag11367);
		tags.add(tag10074);	
		tags.add(tag16630);
		tags.add(tag16631);
		tags.add(tag16632);
		tags.add(tag13570);
		head.setMsgType("11700");
		tag10070.setValue("0"); //默认设置成“0”
		// setTag10552 exists in this class, so the Android ID written here can be replaced later.
		// copy first gets a fresh ID from its own constructor and then overwrites it with whatever
		// this bean's tag10552 holds.
		tag10552.setValue(DeviceInfo2.getAndroidId());
	}

	/**
	 * 报单引用
	 */
	FixTag tag10908 = new FixTag("10908", "String", false);
	/**
	 * 账户
	 */
	FixTag tag10001 = new FixTag("10001", "String", false); 
	/**
	 * 资金帐号
	 */
	FixTag tag10002 = new FixTag("10002", "String", false);
	/**
	 * 机构号
	 */
	FixTag tag10359 = new FixTag("10359", "String", false);
	/**
	 * 交易所
	 */
	FixTag tag10030 = new FixTag("10030", "String", false);
	/**
	 * 买卖方向
	 */
	FixTag tag10035 = new FixTag("10035", "String", false);
	/**
	 * 开平标志
	 */
	FixTag tag10036 = new FixTag("10036", "String", false); 
	/**
	 * 投机套保标志
	 */
	FixTag tag10038 = new FixTag("10038", "String", false); 
	/**
	 * 委托类型
	 */
	FixTag tag10039 = new FixTag("10039", "String", false); 
	/**
	 * 交易编码
	 */
	FixTag tag10040 = new FixTag("10040", "String", false);
	/**
	 * 委托量
	 */
	FixTag tag10057 = new FixTag("10057", "String", false);
	/**
	 * 委托价格
	 */
	FixTag tag10058 = new FixTag("10058", "String", false);
	/**
	 * 合约代码
	 */
	FixTag tag10067 = new FixTag("10067", "String", false); 
	/**
	 * 其他价格 
 	 */
	FixTag tag10069 = new FixTag("10069", "String", false);
	/**
	 * 成交量类型
	 */
	FixTag tag10541 = new FixTag("10541", "String", false); 
	/**
	 * 有效期类型
	 */
	FixTag tag10070 = new FixTag("10070", "String", false);
	/**
	 * 备注
	 */
	FixTag tag10082 = new FixTag("10082", "String", false);
	/**
	 * 机器码
	 */
	FixTag tag10552 = new FixTag("10552", "String", false);	
	/**
	 * 止损价 
	 */
	FixTag tag13443 = new FixTag("13443", "String", false);
	/**
	 * 跌停价格
	 */
	FixTag tag13444 = new FixTag("13444", "String", false);
	/**
	 * 涨停价格
	 */
	FixTag tag13445 = new FixTag("13445", "String", false);
	/**
	 * 行情类型
	 */
	FixTag tag13447 = new FixTag("13447", "String", false);
	/**
	 * 行情数量
	 */
	FixTag tag13448 = new FixTag("13448", "String", false);
	/**
	 * 行情超价
	 */
	FixTag tag13449 = new FixTag("13449", "String", false);
	/**
	 * 符合条件委托价格
	 */
	FixTag tag13450 = new FixTag("13450", "String", false);
	/**
	 * 定时时间
	 */
	FixTag tag13451 = new FixTag("13451", "String", false);
	/**
	 * 组合策略偏移
	 */
	FixTag tag13463 = new FixTag("13463", "String", false);
	/**
	 * 组合策略条数
	 */
	FixTag tag13464 = new FixTag("13464", "String", false);
	/**
	 * 策略线价格
	 */
	FixTag tag13503 = new FixTag("13503", "String", false);
	/**
	 * 风控标识
	 */
	FixTag tag10087 = new FixTag("10087", "String", false);
	/**
	 * 条件类型
	 */
	FixTag tag10089 = new FixTag("10089", "String", false);
	/**
	 * 是否自动变成对价委托 
	 */
	FixTag tag13731 = new FixTag("13731", "String", false);
	/**
	 * The constructor does not set tag13494, so isTag13494 reports false until something writes
	 * "0" into it, for example setTag13494(true). The untitled tags declared from here on are all
	 * in the tags list and the parcel.
	 */
	FixTag tag13494 = new FixTag("13494", "String", false);
	FixTag tag16095 = new FixTag("16095", "String", false);
	FixTag tag16626 = new FixTag("16626", "String", false);
	FixTag tag16627 = new FixTag("16627", "String", false);
	FixTag tag16628 = new FixTag("16628", "String", false);
	FixTag tag16629 = new FixTag("16629", "String", false); 
	FixTag tag10068 = new FixTag("10068", "String", false);
	FixTag tag11367 = new FixTag("11367", "String", false);
	FixTag tag10074 = new FixTag("10074", "String", false);
	FixTag tag16630 = new FixTag("16630","String",false);
	FixTag tag16631 = new FixTag("16631","String",false);
	FixTag tag16632 = new FixTag("16632","String",false);//成交量条件最小成交量
	FixTag tag13570 = new FixTag("13570","String",false);//止损委托报单状态
	
	/**
	 * flagI and flagJ are plain booleans outside the tags list, and writeToParcel does not write
	 * them, so they do not survive a parcel round trip.
	 */
	private boolean flagI = false;
	private boolean flagJ = false;
	/**
	 * 请求标志
	 * @return
	 */
	public String getTag10908() {
		return tag10908.getValue();
	}
	/**
	 * 请求标志
	 * @param value
	 */
	public void setTag10908(String value) {
		tag10908.setValue(value);
	}
	/**
	 * 账户标志
	 * @param value
	 */
	public void setTag10001(String value) {
		tag10001.setValue(value);
	}
	public String getTag10001() {
		return tag10001.getValue();
	}
	/**
	 * 资金帐号
	 * @param value
	 */
	public void setTag10002(String value) {
		tag10002.setValue(value);
	}
	/**
	 * 机构号
	 * @param value
	 */
	public void setTag10359(String value) {
		tag10359.setValue(value);
	}
	/**
	 * 交易所
	 * @param value
	 */
	public void setTag10030(String value) {
		tag10030.setValue(value);
	}
	/**
	 * 交易所
	 * @return
	 */
	public String getTag10030() {
		return tag10030.getValue();
	}
	/**
	 * 买卖方向
	 * @param value
	 */
	public void setTag10035(String value) {
		tag10035.setValue(value);
	}
	/**
	 * 买卖方向
	 * @return
	 */
	public String getTag10035() {
		return tag10035.getValue();
	}
	/**
	 * 开平标志
	 * @param value
	 */
	public void setTag10036(String value) {
		tag10036.setValue(value);
	}
	/**
	 * 开平标志
	 * @return
	 */
	public String getTag10036() {
		return tag10036.getValue();
	}
	/**
	 * 投机套保标志
	 * @param value
	 */
	public void setTag10038(String value) {
		tag10038.setValue(value);
	}
	/**
	 * 投机套保标志
	 * @return
	 */
	public String getTag10038() {
		return tag10038.getValue();
	}
	/**
	 * 委托类型
	 * @param value
	 */
	public void setTag10039(String value) {
		tag10039.setValue(value);
	}
	/**
	 * 委托类型
	 * @return
	 */
	public String getTag10039() {
		return tag10039.getValue();
	}
	/**
	 * 交易编码
	 * @param value
	 */
	public void setTag10040(String value) {
		tag10040.setValue(value);
	}
	/**
	 * 交易编码
	 * @return
	 */
	public String getTag10040() {
		return tag10040.getValue();
	}
	/**
	 * 委托量
	 * @param value
	 */
	public void setTag10057(String value) {
		tag10057.setValue(value);
	}
	/**
	 * 委托量
	 * @return
	 */
	public String getStrippedTag10057() {
		// Returns the volume after TradeUtils.stripTrailingZeros2. getOrderVol, getOrderVolume and
		// getQuantity return the stored text unchanged, and toString uses this stripped form.
		return TradeUtils.stripTrailingZeros2(tag10057.getValue());
	}
	/**
	 * 委托价格
	 * @param value
	 */
	public void setTag10058(String value) {
		tag10058.setValue(value);
	}
	/**
	 * 委托价格
	 * @return
	 */
	public String getTag10058() {
		return tag10058.getValue();
	}
	/**
	 * 止损价
	 * @param value
	 */
	public void setTag13443(String value) {
		tag13443.setValue(value);
	}
	/**
	 * 跌停价格
	 * @param value
	 */
	public void setTag13444(String value) {
		tag13444.setValue(value);
	}
	/**
	 * 涨停价格
	 * @return
	 */
	public String getTag13445() {
		return tag13445.getValue();
	}
	public void setTag13445(String value) {
		tag13445.setValue(value);
	}
	/**
	 * 行情类型
	 * @param value
	 */
	public void setTag13447(String value) {
		tag13447.setValue(value);
	}
	public String getTag13447() {
		return tag13447.getValue();
	}
	/**
	 * 行情数量
	 * @param value
	 */
	public void setTag13448(String value) {
		tag13448.setValue(value);
	}
	public String getTag13448() {
		return tag13448.getValue();
	}
	/**
	 * 行情超价
	 * @param value
	 */
	public void setTag13449(String value) {
		tag13449.setValue(value);
	}
	public String getTag13449() {
		return tag13449.getValue();
	}
	/**
	 * 符合条件委托价格
	 * @param value
	 */
	public void setTag13450(String value) {
		tag13450.setValue(value);
	}
	public String getTag13450() {
		return tag13450.getValue();
	}
	/**
	 * 定时时间
	 * @param value
	 */
	public void setTag13451(String value) {
		tag13451.setValue(value);
	}
	public String getTag13451() {
		return tag13451.getValue();
	}
	/**
	 * 组合策略偏移
	 * @param value
	 */
	public void setTag13463(String value) {
		tag13463.setValue(value);
	}
	/**
	 * 组合策略条数
	 * @param value
	 */
	public void setTag13464(String value) {
		tag13464.setValue(value);
	}
	/**
	 * 其他价格
	 * @param value
	 */
	public void setTag10069(String value) {
		tag10069.setValue(value);
	}
	/**
	 * 其他价格
	 * @return
	 */
	public String getTag10069() {
		return tag10069.getValue();
	}
	/**
	 * 合约代码
	 * @param value
	 */
	public void setTag10067(String value) {
		tag10067.setValue(value);
	}
	/**
	 * 合约代码
	 * @return
	 */
	public String getTag10067() {
		return tag10067.getValue();
	}
	/**
	 * 有效期类型
	 * @return
	 */
	public String getTag10070() {
		return tag10070.getValue();
	}
	/**
	 * 有效期类型
	 * @param value
	 */
	public void setTag10070(String value) {
		tag10070.setValue(value);
	}
	/**
	 * 机器码
	 * @param value
	 */
	public void setTag10552(String value) {
		tag10552.setValue(value);
	}
	public String getTag10552() {
		return tag10552.getValue();
	}
	/**
	 * 备注
	 * @param value
	 */
	public void setTag10082(String value) {
		tag10082.setValue(value);
	}
	/**
	 * 备注
	 * @return
	 */
	public String getTag10082() {
		return tag10082.getValue();
	}
	
	/**
	 * 成交量类型
	 * @return
	 */
	public String getTag10541() {
		return tag10541.getValue();
	}
	public void setTag10541(String value) {
		tag10541.setValue(value);
	}
	
	/**
	 * 策略线价格
	 * @param value
	 */
	public void setTag13503(String value){
		tag13503.setValue(value);
	}
	
	public String getTag13503(){
		return tag13503.getValue();
	}
	
	public void setTag10087(String value){
		tag10087.setValue(value);
	}
	/**
	 * 条件类型
	 * @param value
	 */
	public void setTag10089(String value){
		tag10089.setValue(value);
	}
	public void setTag13731(String value){
		tag13731.setValue(value);
	}
	
	public boolean isTag13494(){
		// True only for the exact string "0". The values "1", "", null or any other text give
		// false, and calling equals on the literal means a null value does not throw.
		if("0".equals(tag13494.getValue())){
			return true;
		}else
		return false;
	}
	
	/**
	 * true 写入“0”，false 写入“1”
	 * @param flag
	 */
	public void setTag13494(boolean flag){
		// Only "0" or "1" can be written through this method, so passing a value through
		// isTag13494 and back into setTag13494 turns any stored text other than "0" into "1".
		if(flag){
			tag13494.setValue("0");
		}else{
			tag13494.setValue("1");
		}
		
	}
	
	public void setTag16095(String value){
		tag16095.setValue(value);
	}
	
	public String getTag16095(){
		return tag16095.getValue();
	}
	
	public void setTag16626(String value){
		tag16626.setValue(value);
	}
	
	public void setTag16627(String value){
		tag16627.setValue(value);
	}
	
	public void setTag16628(String value){
		tag16628.setValue(value);
	}
	
	public void setTag16629(String value){
		tag16629.setValue(value);
	}	
	
	public String getTag16629(){
		return tag16629.getValue();
	}
	
	public String getTag16627(){
		return tag16627.getValue();
	}
	
	public String getTag16628(){
		return tag16628.getValue();
	}
	
	public void setTag10068(String value){
		tag10068.setValue(value);
	}
	
	public void setTag11367(String value){
		tag11367.setValue(value);
	}
	
	public void setTag10074(String value){
		tag10074.setValue(value);
	}
	
	public String getTag10068(){
		return tag10068.getValue();
	}

	public String getTag11367(){
		return tag11367.getValue();
	}
	
	public String getTag10074(){
		return tag10074.getValue();
	}
	
	public void setTag16630(String value){
		tag16630.setValue(value);
	}
	
	//设置成交量类型 最小成交量
	public void setTag16632(String value){
		tag16632.setValue(value);
	}

	public void setTag16631(String value){
		tag16631.setValue(value);
	}
	
	public String getTag16631(){
		return tag16631.getValue();
	}
	
	public String getTag16632(){
		return tag16632.getValue();
	}
	
	public void setTag13570(int value){
		// Stores the int as decimal text, e.g. 3 becomes "3".
		tag13570.setValue(""+value);
	}
	
	public String getTag13570(){
		return tag13570.getValue();
	}

	/**
	 * remark is copied by copy but not written to the parcel. extraText starts as an empty string
	 * rather than null, so getExtraText on a new bean returns "".
	 */
	private String remark;
	private String extraText="";
	
	/**
	 * 转成String类型
	 */
	@Override
	public String toString() {
		// Appends one "label,value|" entry per line in a set order, so a bean whose tag10030 holds
		// X starts with "ExhangeNo,X|". Values are concatenated directly, so a null value shows as
		// the word null. Only the tags read here appear in the text; the account, limit-price and
		// strategy tags are left out.
		StringBuffer sb = new StringBuffer();

	sb.append("ExhangeNo,"+getTag10030()+"|");
	sb.append("Contract,"+getTag10035()+"|");
	sb.append("bidAsk,"+getTag10038()+"|");
	sb.append("sHFlag,"+getTag10036()+"|");
	sb.append("szTradeCode,"+getTag10040()+"|");
	sb.append("orderVol,"+getStrippedTag10057()+"|");
	sb.append("orderPrice,"+getTag10058()+"|");
	sb.append("mOtherPriNum,"+getTag10067()+"|");
	sb.append("minVolume,"+getTag10069()+"|");
	sb.append("volumeProperty,"+getTag10541()+"|");
	
	sb.append("valideDate,"+getTag10074()+"|");
	
	sb.append("reqIdentify,"+getTag10908()+"|");//reqIdentify 请求标识
	sb.append("androidID,"+getTag10552()+"|");

		return sb.toString();
	}
	@Override
	public void writeToParcel(Parcel dest, int flags) {
		// The creator must read back in this exact order, because a Parcel is sequential. Every
		// tag field is written on its own and then again inside the typed list. remark, extraText,
		// flagI, flagJ and the plain String fields are not written, so they are lost across a
		// parcel round trip.
		dest.writeParcelable(head, flags);
		dest.writeParcelable(tag10908, flags);
		dest.writeParcelable(tag10001, flags);
		dest.writeParcelable(tag10002, flags);
		dest.writeParcelable(tag10359, flags);
		dest.writeParcelable(tag10030, flags);
		dest.writeParcelable(tag10035, flags);
		dest.writeParcelable(tag10036, flags);
		dest.writeParcelable(tag10038, flags);
		dest.writeParcelable(tag10039, flags);
		dest.writeParcelable(tag10040, flags);
		dest.writeParcelable(tag10057, flags);
		dest.writeParcelable(tag10058, flags);
		dest.writeParcelable(tag10067, flags);
		dest.writeParcelable(tag10069, flags);
		dest.writeParcelable(tag10541, flags);
		dest.writeParcelable(tag10070, flags);
		dest.writeParcelable(tag10082, flags);
		dest.writeParcelable(tag10552, flags);
		dest.writeParcelable(tag13443, flags);
		dest.writeParcelable(tag13444, flags);
		dest.writeParcelable(tag13445, flags);
		dest.writeParcelable(tag13447, flags);
		dest.writeParcelable(tag13448, flags);
		dest.writeParcelable(tag13449, flags);
		dest.writeParcelable(tag13450, flags);
		dest.writeParcelable(tag13451, flags);
		dest.writeParcelable(tag13463, flags);
		dest.writeParcelable(tag13464, flags);
		dest.writeParcelable(tag13503, flags);
		dest.writeParcelable(tag10087, flags);
		dest.writeParcelable(tag10089, flags);
		dest.writeParcelable(tag13731, flags);
		dest.writeParcelable(tag13494, flags);
		dest.writeParcelable(tag16095, flags);
		dest.writeParcelable(tag16626, flags);
		dest.writeParcelable(tag16627, flags);
		dest.writeParcelable(tag16628, flags);
		dest.writeParcelable(tag16629, flags);
		dest.writeParcelable(tag10068, flags);
		dest.writeParcelable(tag11367, flags);
		dest.writeParcelable(tag10074, flags);
		dest.writeParcelable(tag16630, flags);
		dest.writeParcelable(tag16631, flags);
		dest.writeParcelable(tag16632, flags);
		dest.writeParcelable(tag13570, flags);
		dest.writeTypedList(tags);
		dest.writeParcelable(tailer, flags);
	}
	@Override
	public int describeContents() {
		// Returning 0 declares that no file descriptors are in the parcel's contents.
		return 0;
	}

	/**
	 * Android looks up the unparceling factory by this field name, so it has to stay a public
	 * static final field called CREATOR.
	 */
	public static final Parcelable.Creator<FixOrderInsertReqTBean> CREATOR = new FixOrderInsertReqTBeanCreator();

	public boolean isFlagI() {
		return flagI;
	}
	public void setFlagI(boolean flagI) {
		this.flagI = flagI;
	}
	public String getRemark() {
		return remark;
	}
	public void setRemark(String remark) {
		this.remark = remark;
	}
	
	public String getExtraText() {
		return extraText;
	}
	public void setExtraText(String extraText) {
		this.extraText = extraText;
	}
	public boolean isFlagJ() {
		return flagJ;
	}
	public void setFlagJ(boolean flagJ) {
		this.flagJ = flagJ;
	}
	/**
	 * Builds a fresh bean and copies values through the setters (tag13570 as text), so the copy
	 * holds its own FixTag objects and its own tags list. flagI, flagJ and extraText are not
	 * carried over and keep their constructed values.
	 */
	public FixOrderInsertReqTBean copy(){
		// The new bean's constructor has already set the header type, tag10070 to "0" and its own
		// Android ID. The setter calls below then overwrite those tags with this bean's values.
		// head and tailer are never touched, so they keep the new bean's constructed state.
		FixOrderInsertReqTBean fixOrderInsertReqTBean =  new FixOrderInsertReqTBean();
		
		fixOrderInsertReqTBean.setTag10908(this.tag10908.getValue());
		fixOrderInsertReqTBean.setTag10001(this.tag10001.getValue());
		fixOrderInsertReqTBean.setTag10002(this.tag10002.getValue());
		fixOrderInsertReqTBean.setTag10359(this.tag10359.getValue());
		fixOrderInsertReqTBean.setTag10030(this.tag10030.getValue());
		fixOrderInsertReqTBean.setTag10035(this.tag10035.getValue());
		fixOrderInsertReqTBean.setTag10036(this.tag10036.getValue());
		fixOrderInsertReqTBean.setTag10038(this.tag10038.getValue());
		fixOrderInsertReqTBean.setTag10039(this.tag10039.getValue());
		fixOrderInsertReqTBean.setTag10040(this.tag10040.getValue());
		fixOrderInsertReqTBean.setTag10057(this.tag10057.getValue());
		fixOrderInsertReqTBean.setTag10058(this.tag10058.getValue());
		fixOrderInsertReqTBean.setTag10067(this.tag10067.getValue());
		fixOrderInsertReqTBean.setTag10069(this.tag10069.getValue());
		fixOrderInsertReqTBean.setTag10541(this.tag10541.getValue());
		fixOrderInsertReqTBean.setTag10070(this.tag10070.getValue());
		fixOrderInsertReqTBean.setTag10082(this.tag10082.getValue());
		fixOrderInsertReqTBean.setTag10552(this.tag10552.getValue());
		fixOrderInsertReqTBean.setTag13443(this.tag13443.getValue());
		fixOrderInsertReqTBean.setTag13444(this.tag13444.getValue());
		fixOrderInsertReqTBean.setTag13445(this.tag13445.getValue());
		fixOrderInsertReqTBean.setTag13447(this.tag13447.getValue());
		fixOrderInsertReqTBean.setTag13448(this.tag13448.getValue());
		fixOrderInsertReqTBean.setTag13449(this.tag13449.getValue());
		fixOrderInsertReqTBean.setTag13450(this.tag13450.getValue());
		fixOrderInsertReqTBean.setTag13451(this.tag13451.getValue());
		fixOrderInsertReqTBean.setTag13463(this.tag13463.getValue());
		fixOrderInsertReqTBean.setTag13464(this.tag13464.getValue());
		fixOrderInsertReqTBean.setTag13503(this.tag13503.getValue());
		fixOrderInsertReqTBean.setTag10087(this.tag10087.getValue());
		fixOrderInsertReqTBean.setTag10089(this.tag10089.getValue());
		fixOrderInsertReqTBean.setTag13731(this.tag13731.getValue());
		// Goes through the boolean pair, so any tag13494 value other than "0", including one that
		// was never set, arrives in the copy as "1".
		fixOrderInsertReqTBean.setTag13494(isTag13494());
		fixOrderInsertReqTBean.setTag16095(this.tag16095.getValue());
		fixOrderInsertReqTBean.setTag16626(this.tag16626.getValue());
		fixOrderInsertReqTBean.setTag16627(this.tag16627.getValue());
		fixOrderInsertReqTBean.setTag16628(this.tag16628.getValue());
		fixOrderInsertReqTBean.setTag16629(this.tag16629.getValue());
		fixOrderInsertReqTBean.setTag10068(this.tag10068.getValue());
		fixOrderInsertReqTBean.setTag11367(this.tag11367.getValue());
		fixOrderInsertReqTBean.setTag10074(this.tag10074.getValue());
		fixOrderInsertReqTBean.setTag16630(this.tag16630.getValue());
		fixOrderInsertReqTBean.setTag16631(this.tag16631.getValue());
		fixOrderInsertReqTBean.setTag16632(this.tag16632.getValue());
		// Copied as text, so an unset tag13570 stays empty in the copy.
		fixOrderInsertReqTBean.tag13570.setValue(this.tag13570.getValue());
		// remark is the only plain field copied. cancelType, validDate, stopLossPrice and the
		// other plain String fields stay null in the copy.
		fixOrderInsertReqTBean.setRemark(this.remark);
		return fixOrderInsertReqTBean;
	}

	/**
	 * Several accessors from here on are other names for one tag. tag10908 is read by
	 * getRequestKey and written by setRequestId and setRequestKey. tag10035 is read by getBidAsk
	 * and getDirection and written by setBidAsk. tag10067 is read by getContract, getContractCode
	 * and getContractId and written by setContract and setContractCode.
	 */
	public String getRequestKey() {
		return this.tag10908.getValue();
	}

	public void setRequestId(String value) {
		this.tag10908.setValue(value);
	}

	public void setRequestKey(String value) {
		this.tag10908.setValue(value);
	}

	public String getBidAsk() {
		return this.tag10035.getValue();
	}

	public String getContract() {
		return this.tag10067.getValue();
	}

	public String getContractCode() {
		return this.tag10067.getValue();
	}

	public String getContractId() {
		return this.tag10067.getValue();
	}

	public String getDirection() {
		return this.tag10035.getValue();
	}

	/**
	 * tag10036 is read by getEoFlag and getOffsetFlag and written by setEoFlag. tag10030 is read
	 * by getExchangeCode and getExchangeNo and written by setExchangeNo, while setExchangeCode
	 * writes tag10040.
	 */
	public String getEoFlag() {
		return this.tag10036.getValue();
	}

	public String getExchangeCode() {
		return this.tag10030.getValue();
	}

	public String getExchangeNo() {
		return this.tag10030.getValue();
	}

	public String getOffsetFlag() {
		return this.tag10036.getValue();
	}

	/**
	 * getOrderPrice and getPrice read tag10058, and getOrderType reads tag10039. getOrderVol,
	 * getOrderVolume and getQuantity return tag10057 as stored, without the stripping done by
	 * getStrippedTag10057.
	 */
	public String getOrderPrice() {
		return this.tag10058.getValue();
	}

	public String getOrderType() {
		return this.tag10039.getValue();
	}

	public String getOrderVol() {
		return this.tag10057.getValue();
	}

	public String getOrderVolume() {
		return this.tag10057.getValue();
	}

	public String getPrice() {
		return this.tag10058.getValue();
	}

	public String getQuantity() {
		return this.tag10057.getValue();
	}

	/**
	 * tag10038 is read by getShFlag and written by both setShFlag and setHedgeFlag, the same tag
	 * as setTag10038.
	 */
	public String getShFlag() {
		return this.tag10038.getValue();
	}

	public void setBidAsk(String value) {
		this.tag10035.setValue(value);
	}

	public void setContract(String value) {
		this.tag10067.setValue(value);
	}

	public void setContractCode(String value) {
		this.tag10067.setValue(value);
	}

	public void setEoFlag(String value) {
		this.tag10036.setValue(value);
	}

	public void setExchangeCode(String value) {
		this.tag10040.setValue(value);
	}

	public void setExchangeNo(String value) {
		this.tag10030.setValue(value);
	}

	public void setHedgeFlag(String value) {
		this.tag10038.setValue(value);
	}

	public void setOrderPrice(String value) {
		this.tag10058.setValue(value);
	}

	public void setOrderType(String value) {
		this.tag10039.setValue(value);
	}

	public void setOrderVol(String value) {
		this.tag10057.setValue(value);
	}

	public void setShFlag(String value) {
		this.tag10038.setValue(value);
	}

	/**
	 * setPriceCond, setPriceCondition and getPriceCond share tag10039 with setOrderType and
	 * setTag10039, so the last write among them is the value sent.
	 */
	public void setPriceCond(String value) {
		tag10039.setValue(value);
	}

	public void setPriceCondition(String value) {
		tag10039.setValue(value);
	}

	public String getPriceCond() {
		return tag10039.getValue();
	}

	public String getStrategy() {
		// Returns tag13445, the same value as getTag13445.
		return tag13445.getValue();
	}

	/**
	 * The fields from here to the end are plain Strings outside the tags list and the parcel.
	 * Their setters only store the reference they receive, and copy leaves them null.
	 */
	private String cancelInfo;

	public String getCancelInfo() {
		return cancelInfo;
	}

	private String cancelType;

	public String getCancelType() {
		return cancelType;
	}

	private String cashExchangeCode;

	public String getCashExchangeCode() {
		return cashExchangeCode;
	}

	private String origOrderNo;

	public String getOrigOrderNo() {
		return origOrderNo;
	}

	private String spdOrderPriceA;

	public String getSpdOrderPriceA() {
		return spdOrderPriceA;
	}

	private String spdOrderPriceB;

	public String getSpdOrderPriceB() {
		return spdOrderPriceB;
	}

	private String spdOrderType;

	public String getSpdOrderType() {
		return spdOrderType;
	}

	private String stopLossPrice;

	public String getStopLossPrice() {
		return stopLossPrice;
	}

	private String stopProfitPrice;

	public String getStopProfitPrice() {
		return stopProfitPrice;
	}

	private String validDate;

	public String getValidDate() {
		return validDate;
	}

	public void setCancelType(String value) {
		this.cancelType = value;
	}

	public void setCashExchangeCode(String value) {
		this.cashExchangeCode = value;
	}

	private String clientCode;

	public void setClientCode(String value) {
		this.clientCode = value;
	}

	public void setOrigOrderNo(String value) {
		this.origOrderNo = value;
	}

	private String rollMode;

	public void setRollMode(String value) {
		this.rollMode = value;
	}

	public void setSpdOrderPriceA(String value) {
		this.spdOrderPriceA = value;
	}

	public void setSpdOrderPriceB(String value) {
		this.spdOrderPriceB = value;
	}

	public void setSpdOrderType(String value) {
		this.spdOrderType = value;
	}

	public void setStopLossPrice(String value) {
		this.stopLossPrice = value;
	}

	public void setStopProfitPrice(String value) {
		this.stopProfitPrice = value;
	}

	private String sysOrderNo;

	public void setSysOrderNo(String value) {
		this.sysOrderNo = value;
	}

	private String toleratePoint;

	public void setToleratePoint(String value) {
		this.toleratePoint = value;
	}

	public void setValidDate(String value) {
		this.validDate = value;
	}
}
