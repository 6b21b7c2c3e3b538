/*
 * Writes a delayed full SeriesToTradeCon update through SeriesToTradeConfigManager, using the
 * owning handler's context. It then cancels itself, so a repeating schedule runs it only once.
 */
package com.dorrazo.advanced.communication.configcenter;

import app.common.log.AppLogger;

import java.util.TimerTask;

//延迟等待合约配置文件申请全量更新
class SeriesApplyTask extends TimerTask
{
	final ConfigCenterHandler owner;
	final byte[] payload;
	final int version;
	
	SeriesApplyTask(ConfigCenterHandler owner, byte[] payload, int version)
	{
		this.owner = owner;
		this.payload = payload;
		this.version = version;
	}
	
	@Override
	public void run()
	{
		AppLogger.enqueueLog("Config", "Other", "SeriesToTradeCon文件全量更新延迟校验成功");
		SeriesToTradeConfigManager.getInstance().writeConfigFile(owner.context, payload, "ConfigCenterSeriesToTradeCon.ini", "" + version);
		cancel();
	}
}
