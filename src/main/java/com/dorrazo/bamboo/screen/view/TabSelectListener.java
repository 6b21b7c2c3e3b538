/*
 * Switches the option quote list between its two tabs. It sets the view's cpFlag to the tab
 * position, refreshes the quotes and reloads the adapter from getCurrentQuoteList. A tap on the
 * tab already shown skips the refresh and the log.
 */
package com.dorrazo.bamboo.screen.view;

import com.dorrazo.bamboo.screen.common.CustomTabLayoutCommon;
import app.common.log.AppLogger;

class TabSelectListener implements CustomTabLayoutCommon.OnTabSelectListener {
	
	final OptionQuoteView quoteView;
	
	TabSelectListener(OptionQuoteView optionQuoteViewAfterChanged){
		quoteView=optionQuoteViewAfterChanged;
	}
	
	@Override
	public void onTabSelected(CustomTabLayoutCommon.TabItem tabItem, int position, String title) {
		// 期权报价列表TAB切换实现
		if(position == 0){
		    if( quoteView.cpFlag != 0){ // 点击第一个标签，之前不是第一个
			quoteView.cpFlag = 0;
			quoteView.refreshOptionQuote(false,true);
			quoteView.quoteListAdapter.setData(quoteView.getCurrentQuoteList());
			AppLogger.logOperate("Command|点击了期权报价列表tab标签，当前cpFlag = "+quoteView.cpFlag);
		    }
		}else if(position == 1){ // 点击第二个标签
		    if( quoteView.cpFlag != 1){
			quoteView.cpFlag = 1;
			quoteView.refreshOptionQuote(false,true);
			quoteView.quoteListAdapter.setData(quoteView.getCurrentQuoteList());
			AppLogger.logOperate("Command|点击了期权报价列表tab标签，当前cpFlag = "+quoteView.cpFlag);
		    }
		}
		
		// When the list is not scrolling, the adapter is reloaded for tab 0 or 1 even if the tab
		// did not change; any other position changes nothing.
		if(!quoteView.isScrolling()){
			if(position == 0){
				quoteView.quoteListAdapter.setData(quoteView.getCurrentQuoteList());
			}else if(position == 1){
				quoteView.quoteListAdapter.setData(quoteView.getCurrentQuoteList());
			}
		}
	}
	
}
