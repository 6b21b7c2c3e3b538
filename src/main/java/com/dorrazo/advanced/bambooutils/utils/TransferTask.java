/*
 * Runs on a pool thread to move ExternalFileMigrator's trade-related groups: it sets
 * transferredTradeAbout first, then calls the four package-private transfers in a fixed order.
 */
package com.dorrazo.advanced.bambooutils.utils;

import app.serverip.ServerIpSelector;

class TransferTask implements Runnable {
    final ExternalFileMigrator owner;
    
    TransferTask(ExternalFileMigrator j) {
	owner = j;
    }
    
    @ Override
    public void run() {
	System.currentTimeMillis();
	if(ServerIpSelector.appPrefs != null){
	    ServerIpSelector.appPrefs.edit().putBoolean("transferredTradeAbout",true).apply();
	}
	this.owner.transferSettings();
	this.owner.transferTradeLogs();
	this.owner.transferMessages();
	this.owner.transferTrades();
    }
}
