/*
 * Walks the shared MainMenuConfig.menuBeans list and, for each non-empty subtitle, link, icon URL
 * and parent id of every bean, passes the full value and its last slash-separated segment to
 * holder.cacheIcon. An exception anywhere ends the walk and is logged, so later beans are skipped.
 */
package com.dorrazo.bamboo.common.util;

import app.common.log.AppLogger;
import com.dorrazo.advanced.communication.market.struct.MainMenuBean;

class MenuImageDownloadTask implements Runnable{

	final MainMenuConfig holder;
	MenuImageDownloadTask(MainMenuConfig holder){
		this.holder = holder;
	}

	@Override
	public void run() {
		try{
			for(int i=0;i<MainMenuConfig.menuBeans.size();i++){
				MainMenuBean bean = MainMenuConfig.menuBeans.get(i);
				String uri;
				String path;
				if(bean.getSubtitle() != null && !bean.getSubtitle().equals("")){
					path = bean.getSubtitle();
					String[] spStr = path.split("/");
					// Example: "menu/icons/home.png" splits into three pieces and yields
					// "home.png"; a value with no slash yields itself.
					uri = spStr[spStr.length-1];
					holder.cacheIcon(bean.getSubtitle(), uri);
				}
				if(bean.getLink() != null && !bean.getLink().equals("")){
					path = bean.getLink();
					String[] spStr = path.split("/");
					uri = spStr[spStr.length-1];
					holder.cacheIcon(bean.getLink(), uri);
				}
				if(bean.getIconUrl() != null && !bean.getIconUrl().equals("")){
					path = bean.getIconUrl();
					String[] spStr = path.split("/");
					uri = spStr[spStr.length-1];
					holder.cacheIcon(bean.getIconUrl(), uri);
				}
				if(bean.getParentId() != null && !bean.getParentId().equals("")){
					path = bean.getParentId();
					String[] spStr = path.split("/");
					uri = spStr[spStr.length-1];
					holder.cacheIcon(bean.getParentId(), uri);
				}
			}
		}
		catch(Exception e){
			AppLogger.logException("保存主菜单图标报错", e, false);
		}
	}
}
