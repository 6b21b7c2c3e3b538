/*
 * Calls requestDorraZoCloudNoticeDetail on the given service with the stored index converted to a
 * string.
 */
package com.dorrazo.bamboo.wenhuaservice;

class IndexedNoticeTask implements Runnable {
	
	final BambooDorrazoService service;
	final int index;
	
	IndexedNoticeTask(BambooDorrazoService service, int index) {
		this.service = service;
		this.index = index;
	}

	@Override
	public void run() {
		service.requestDorraZoCloudNoticeDetail(String.valueOf(index));
	}
}
