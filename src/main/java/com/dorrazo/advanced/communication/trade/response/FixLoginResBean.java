/*
 * Holds a sign-in response. Forty FIX tags cover session, account, limits, heartbeat settings and
 * last-login data; they are created as fields and registered in the inherited tags list in a fixed
 * order. Most getters return a tag's raw string, while a few parse numbers and fall back to a
 * default when the text is missing or not numeric. Several tags are exposed under two getter
 * names, such as getTradeDate and getTradingDay. A second group of private string fields starts
 * empty, is never written inside the class, and is neither in the tag list nor in the Parcel.
 */
package com.dorrazo.advanced.communication.trade.response;

import android.os.Parcel;
import android.os.Parcelable;

import com.dorrazo.advanced.communication.trade.base.FixMessage;
import com.dorrazo.advanced.communication.trade.base.FixTag;

/**  
 * Description: 签到信息响应
 */

public class FixLoginResBean extends FixMessage implements Parcelable
{
    /**
     * {@link FixTag} 客户号
     */
	FixTag clientNo = new FixTag("10901", "String", false);
    /**
     * {@link FixTag} 请求序列号
     */
	FixTag reqSeq = new FixTag("10902", "String", false);
    /**
     * {@link FixTag} 会话号
     */
	FixTag sessionNo = new FixTag("10903", "String", false);
    /**
     * {@link FixTag} 营业部代码
     */
	FixTag branchNo = new FixTag("10908", "String", false);
    /**
     * {@link FixTag} 交易所代码
     */
	FixTag exchangeCode = new FixTag("10001", "String", false);
    /**
     * {@link FixTag} 交易帐号
     */
	FixTag accountId = new FixTag("10002", "String", false);
    /**
     * {@link FixTag} 资金帐号
     */
	FixTag fundAccount = new FixTag("10550", "String", false);
    /**
     * {@link FixTag} 客户名字
     */
	FixTag userName = new FixTag("11002", "String", false);
    /**
     * {@link FixTag} 登录状态
     */
	FixTag loginStatus = new FixTag("11366", "String", false);
    /**
     * {@link FixTag} 密码加密因子
     */
	FixTag loginToken = new FixTag("10531", "String", false);
    /**
     * {@link FixTag} 登录方式
     */
	FixTag loginMode = new FixTag("20300", "String", false);
    /**
     * {@link FixTag} 随机码
     */
	FixTag loginCode = new FixTag("20301", "String", false);

	 /**
     * {@link FixTag} 身份验证信息
     */
	FixTag loginExt = new FixTag("20302", "String", false);

	 /**
     * {@link FixTag} 心跳超时时间限制
     */
	FixTag heartbeatTimeout = new FixTag("20249", "String", false);
	 /**
     * {@link FixTag} 心跳间隔时间
     */
	FixTag heartBeatInterval = new FixTag("108", "int", false);
    /**
     * {@link FixTag} 风险度
     */
	FixTag riskRatio = new FixTag("13572", "String", false);

    /**
     * {@link FixTag} 系统号
     */
	FixTag sysNo = new FixTag("10222", "String", false);
	 /**
     * {@link FixTag} 账户类型
     */
	FixTag accountType = new FixTag("10472", "String", false);
	 /**
     * {@link FixTag} 资金帐号
     */
	FixTag fundCode = new FixTag("10478", "String", false);
	 /**
     * {@link FixTag} 子账号
     */
	FixTag subAccount = new FixTag("10473", "String", false);
	 /**
     * {@link FixTag} 交易编码
     */
	FixTag tradeCode = new FixTag("10620", "String", false);
    
    /**
     * {@link FixTag} 最后的上送消息序列号<br/>
     * 上次登录最后的上送消息序列号
     */
	FixTag lastSeq = new FixTag("13663", "String", false);
    
    /**
     * {@link FixTag} 最后的上送消息序列号个数<br/>
     * 上次登录最后的上送消息序列号个数
     */
	FixTag lastSeqNum = new FixTag("13664", "String", false);
    
    /**
     * {@link FixTag} 用户权限阀值
     */
	FixTag credit=new FixTag("10287", "String", false);
	/**
	 * {@link FixTag} 提示权限阀值
	 */
	FixTag creditMax=new FixTag("10288", "String", false);
    
    /**
     * {@link FixTag} 上次登陆时间
     */
	FixTag lastLoginTime=new FixTag("10010", "String", false);
    /**
     * {@link FixTag} 上次登出时间
     */
	FixTag lastLogoutTime=new FixTag("10011", "String", false);
    /**
     * {@link FixTag} 最小持仓限制
     */
	FixTag minPosition=new FixTag("10317", "String", false);
    /**
     * {@link FixTag} 最大持仓限制
     */
	FixTag maxPosition=new FixTag("10320", "String", false);
    /**
     * {@link FixTag} 申请的最大保证金
     */
	FixTag maxMargin=new FixTag("10623", "String", false);
    /**
     * {@link FixTag} 申请的最小保证金
     */
	FixTag minMargin=new FixTag("10319", "String", false);
    /**
     * {@link FixTag} 客户深度等级
     */
	FixTag marketDepth=new FixTag("30110", "String", false);
    /**
     * {@link FixTag} 客户深度等级扩展
     */
	FixTag marketDepthExt=new FixTag("30111", "String", false);
    /**
     * {@link FixTag} 单品种最大持仓限制
     */
	FixTag maxVolume = new FixTag("16656", "String", false);
    /**
     * {@link FixTag} 交易权限
     */
	FixTag tradePermit = new FixTag("10553", "String", false);
    /**
     * {@link FixTag} 账户状态
     */
	FixTag accountStatus = new FixTag("11006", "String", false);
    /**
     * {@link FixTag} 交易日
     */
	FixTag tradeDate = new FixTag("10558", "String", false);
	/**
	 * 客户银行账号
	 */
	FixTag bankNo = new FixTag("10228", "String", false);
	/**
	 * 报价权限标识
	 */
	FixTag quoteFlag=new FixTag("30113", "String", false);

	/**
	 * 报价模式
	 */
	FixTag quoteMode=new FixTag("30112", "String", false);
	
	 
	/**
	 * Empties the list the base class owns so the message consists only of the forty tags below.
	 * Their order here is the order writeTypedList later emits. buildIndex runs after the last add
	 * so it covers all of them.
	 */
	public FixLoginResBean()
	{
		super();
		tags.clear();
		tags.add(clientNo);
		tags.add(reqSeq);
		tags.add(sessionNo);
		tags.add(branchNo);
		tags.add(exchangeCode);
		tags.add(accountId);
		tags.add(fundAccount);
		tags.add(userName);
		tags.add(loginStatus);
		tags.add(loginToken);
		tags.add(loginMode);
		tags.add(loginCode);
		tags.add(loginExt);
		tags.add(heartbeatTimeout);
		tags.add(heartBeatInterval);
		tags.add(riskRatio);
		tags.add(sysNo);
		tags.add(accountType);
		tags.add(fundCode);
		tags.add(subAccount);
		tags.add(tradeCode);
		tags.add(lastSeq);
		tags.add(lastSeqNum);
		tags.add(credit);
		tags.add(creditMax);
		tags.add(lastLoginTime);
		tags.add(lastLogoutTime);
		tags.add(minPosition);
		tags.add(maxPosition);
		tags.add(maxMargin);
		tags.add(minMargin);
		tags.add(marketDepth);
		tags.add(marketDepthExt);
		tags.add(maxVolume);
		tags.add(tradePermit);
		tags.add(accountStatus);
		tags.add(tradeDate);
		tags.add(bankNo);
		tags.add(quoteFlag);
		tags.add(quoteMode);
		buildIndex();
	}

	@Override
	public int describeContents()
	{
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags)
	{
		// Each tag is written on its own, in the same order as in the constructor, and then again
		// inside the typed list at the end. Whatever rebuilds the object must take the head, forty
		// single tags, the list and the tailer in exactly this sequence. A new tag therefore needs
		// matching additions in the constructor and here.
		dest.writeParcelable(head, flags);
		dest.writeParcelable(clientNo, flags);
		dest.writeParcelable(reqSeq, flags);
		dest.writeParcelable(sessionNo, flags);
		dest.writeParcelable(branchNo, flags);
		dest.writeParcelable(exchangeCode, flags);
		dest.writeParcelable(accountId, flags);
		dest.writeParcelable(fundAccount, flags);
		dest.writeParcelable(userName, flags);
		dest.writeParcelable(loginStatus, flags);
		dest.writeParcelable(loginToken, flags);
		dest.writeParcelable(loginMode, flags);
		dest.writeParcelable(loginCode, flags);
		dest.writeParcelable(loginExt, flags);
		dest.writeParcelable(heartbeatTimeout, flags);
		dest.writeParcelable(heartBeatInterval, flags);
		dest.writeParcelable(riskRatio, flags);
		dest.writeParcelable(sysNo, flags);
		dest.writeParcelable(accountType, flags);
		dest.writeParcelable(fundCode, flags);
		dest.writeParcelable(subAccount, flags);
		dest.writeParcelable(tradeCode, flags);
		dest.writeParcelable(lastSeq, flags);
		dest.writeParcelable(lastSeqNum, flags);
		dest.writeParcelable(credit, flags);
		dest.writeParcelable(creditMax, flags);
		dest.writeParcelable(lastLoginTime, flags);
		dest.writeParcelable(lastLogoutTime, flags);
		dest.writeParcelable(minPosition, flags);
		dest.writeParcelable(maxPosition, flags);
		dest.writeParcelable(maxMargin, flags);
		dest.writeParcelable(minMargin, flags);
		dest.writeParcelable(marketDepth, flags);
		dest.writeParcelable(marketDepthExt, flags);
		dest.writeParcelable(maxVolume, flags);
		dest.writeParcelable(tradePermit, flags);
		dest.writeParcelable(accountStatus, flags);
		dest.writeParcelable(tradeDate, flags);
		dest.writeParcelable(bankNo, flags);
		dest.writeParcelable(quoteFlag, flags);
		dest.writeParcelable(quoteMode, flags);
		dest.writeTypedList(tags);
		dest.writeParcelable(tailer, flags);
	}
	/**
	 * Android uses this Creator, found by field name, to read the layout written above back into a
	 * new instance.
	 */
	public static final Parcelable.Creator<FixLoginResBean> CREATOR = new LoginResCreator();
	
	public String getRiskRatio()
	{
		return riskRatio.getValue();
	}

	public String getLastLoginTime()
	{
		return lastLoginTime.getValue();
	}

	public String getLastLogoutTime()
	{
		return lastLogoutTime.getValue();
	}

	public String getLoginStatus()
	{
		return loginStatus.getValue();
	}

	public String getMaxVolume()
	{
		return maxVolume.getValue();
	}

	public long getHeartbeatTimeout()
	{
		// Default used whenever tag 20249 cannot be read as a whole number; the parsed value is
		// never stored back into the tag.
		long t = 3000;
		try
		{
			// "5000" yields 5000. Null, "" or "5s" make Long.parseLong throw; the empty catch
			// swallows that, and 3000 is returned.
			t = Long.parseLong(this.heartbeatTimeout.getValue());
		}
		catch (Exception e)
		{
		}
		return t;
	}

	public String getLoginCode()
	{
		return loginCode.getValue();
	}

	public String getClientNo() {
		return clientNo.getValue();
	}

	public String getSubAccount()
	{
		return subAccount.getValue();
	}

	public String getExchangeCode()
	{
		return exchangeCode.getValue();
	}

	public String getTradeCode() {
		return tradeCode.getValue();
	}

	public String getLoginMode()
	{
		return loginMode.getValue();
	}

	public String getLoginToken()
	{
		return loginToken.getValue();
	}

	public String getFundCode()
	{
		return fundCode.getValue();
	}

	public String getUserName() {
		return userName.getValue();
	}

	public String getAccountStatus()
	{
		return accountStatus.getValue();
	}

	public String getAccountType()
	{
		return accountType.getValue();
	}
	/**
	 * Margin limits are handed back as unparsed text, unlike the credit threshold and sequence
	 * count below.
	 */
	public String getMinMargin()
	{
		return minMargin.getValue();
	}
	
	public String getMaxMargin()
	{
		return maxMargin.getValue();
	}
	
	public String getReqSeq()
	{
		return reqSeq.getValue();
	}

	public String getSessionNo()
	{
		return sessionNo.getValue();
	}

	public String getMarketDepth()
	{
		return marketDepth.getValue();
	}

	public String getMarketDepthExt()
	{
		return marketDepthExt.getValue();
	}

	public String getFundAccount()
	{
		return fundAccount.getValue();
	}

	public String getTradePermit()
	{
		return tradePermit.getValue();
	}

	/**
	 * synchronized locks this instance, so it cannot run at the same moment as getCreditMax,
	 * getLastSeq or getLastSeqNum on the same object.
	 */
	public synchronized String getCredit()
	{
		return this.credit.getValue();
	}

	public synchronized int getCreditMax()
	{
		try
		{
			// Integer.valueOf parses tag 10288 and the result is unboxed. "80" gives 80, while
			// null, "" or a decimal such as "80.5" throws, is caught, and leads to the 0 below. A
			// 0 result can therefore mean either a real zero or unreadable text.
			return Integer.valueOf(this.creditMax.getValue());
		}catch (Exception e)
		{

		}
		return 0;
	}

	/**
	 * Returns tag 13663 as raw text, while the companion count in tag 13664 is parsed by
	 * getLastSeqNum.
	 */
	public synchronized String getLastSeq()
	{
		return lastSeq.getValue();
	}

	public synchronized int getLastSeqNum()
	{
		try
		{
			// Same parse-or-zero rule as getCreditMax, applied to tag 13664: "3" yields 3, and any
			// text Integer.valueOf rejects ends at the 0 below.
			return Integer.valueOf(lastSeqNum.getValue());
		}catch (Exception e)
		{

		}
		return 0;
	}

	/**
	 * getHeartBeatInterval and getHeartbeatInterval differ only in letter case. Both return the
	 * raw text of tag 108, which is declared with type "int" but still handed back unparsed.
	 */
	public String getHeartBeatInterval()
	{
		return heartBeatInterval.getValue();
	}

	public String getMaxPosition()
	{
		return maxPosition.getValue();
	}

	public String getMinPosition()
	{
		return minPosition.getValue();
	}

	public String getTradeDate()
	{
		return tradeDate.getValue();
	}

	public String getHeartbeatInterval() {
		return this.heartBeatInterval.getValue();
	}

	/**
	 * Same tag 10558 as getTradeDate under another name.
	 */
	public String getTradingDay() {
		return this.tradeDate.getValue();
	}

	public String getErrorCode() {
		return this.reqSeq.getValue();
	}

	/**
	 * Reads the same tag 11366 as getLoginStatus.
	 */
	public String getLoginFlag() {
		return this.loginStatus.getValue();
	}

	public String getMessage() {
		return this.sessionNo.getValue();
	}

	public String getResultFlag() {
		return this.clientNo.getValue();
	}

	/**
	 * This field and the plain strings after it are private, start as the empty string, and are
	 * not assigned anywhere else in the class. Each matching getter therefore returns "". None of
	 * them is part of the tag list or of writeToParcel.
	 */
	private String accountAlias = "";

	public String getAccountAlias() {
		return accountAlias;
	}

	private String authCode = "";

	public String getAuthCode() {
		return authCode;
	}

	private String billConfirmState = "";

	public String getBillConfirmState() {
		return billConfirmState;
	}

	private String billDate = "";

	public String getBillDate() {
		return billDate;
	}

	private String billFlag = "";

	public String getBillFlag() {
		return billFlag;
	}

	private String fullMoneyFlag = "";

	public String getFullMoneyFlag() {
		return fullMoneyFlag;
	}

	private String loginInfo = "";

	public String getLoginInfo() {
		return loginInfo;
	}

	/**
	 * Reads the same tag 20300 as getLoginMode.
	 */
	public String getLoginType() {
		return this.loginMode.getValue();
	}

	private String moneyQueryFlag = "";

	public String getMoneyQueryFlag() {
		return moneyQueryFlag;
	}

	private String phoneAccount = "";

	public String getPhoneAccount() {
		return phoneAccount;
	}

	private String settlementConfirmed = "";

	public String getSettlementConfirmed() {
		return settlementConfirmed;
	}

	private String settlementMode = "";

	public String getSettlementMode() {
		return settlementMode;
	}

	private String specialAccountFlag = "";

	public String getSpecialAccountFlag() {
		return specialAccountFlag;
	}

	private String subAccountRight = "";

	public String getSubAccountRight() {
		return subAccountRight;
	}

	private String supervisionFlag = "";

	public String getSupervisionFlag() {
		return supervisionFlag;
	}

	private String verifyType = "";

	public String getVerifyType() {
		return verifyType;
	}

	private String pwdStatus = "";

	public String getPwdStatus() {
		return pwdStatus;
	}

	private String signFlag = "";

	public String getSignFlag() {
		return signFlag;
	}
}
