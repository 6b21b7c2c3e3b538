/*
 * Receives action codes from the emotion keyboard and acts on the shared NewsActivity. It reads
 * and writes the activity's requestId, keyboardFragment, transaction, hideType and newsId. Code 1
 * builds the outgoing text message. Codes 4 and 5 toggle or close the keyboard, 6 reacts to
 * emotions and 8 opens sharing. Code 9 notifies the "editor" Cordova callback, and 10 and 11 add
 * or remove the current news in the favorites cache. Any other code does nothing.
 */
package com.dorrazo.bamboo.news;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Toast;

import com.dorrazo.advanced.bambooutils.utils.CloudManager;
import com.dorrazo.advanced.bambooutils.utils.FavoriteNewsCache;
import com.dorrazo.advanced.bambooutils.utils.TradeUtils;
import com.dorrazo.advanced.news.NewsCloudItemBean;
import com.dorrazo.advanced.third.views.emotionkeyboard.emotionkeyboardview.OnKeyboardActionListener;
import com.dorrazo.advanced.third.views.emotionkeyboard.fragment.EmotionKeyboardFragment;
import com.dorrazo.advanced.third.views.emotionkeyboard.model.EmotionInfoModel;
import com.dorrazo.bamboo.R;
import com.dorrazo.bamboo.common.util.MenuFunctionManager;
import com.dorrazo.bamboo.common.util.StringTriple;
import com.dorrazo.bamboo.news.share.ShareManager;
import com.dorrazo.base.greendao.GreenDaoManager;
import com.dorrazo.base.greendao.news.bean.NewsCaption;

import java.util.Arrays;

import org.apache.cordova.PluginResult;
import org.json.JSONException;
import org.json.JSONObject;

class NewsEmotionListener implements OnKeyboardActionListener{
	NewsEmotionListener(NewsActivity newsActivity) {
		this.activity = newsActivity;
	}

	@Override
	public void onKeyboardAction(View paramView, int paramInt, MotionEvent paramMotionEvent, String text, Bundle paramBundle) {
		switch (paramInt) {
			case 1:
				if (!TextUtils.isEmpty(text)) {
					// The request id is the current time in milliseconds. It is stored on the
					// activity and also sent as requestID, so two sends within the same
					// millisecond share an id.
					activity.requestId = String.valueOf(System.currentTimeMillis());
					try {
						//构建数据
						JSONObject sendData = new JSONObject();
						sendData.put("requestID", activity.requestId);
						sendData.put("funName", activity.funName);
						sendData.put("funID", activity.funId);
						sendData.put("content", text);
						sendData.put("img", (Object) activity.keyboardFragment.imageTexts);
						sendData.put("type", "text");
						// additionalSele falls back to false when no bundle arrives or when the
						// bundle lacks the checkbox key.
						if(paramBundle != null){
							sendData.put("additionalSele", paramBundle.getBoolean("keyboard_bar_prompt_checkbox", false));
						} else {
							sendData.put("additionalSele", false);
						}
						activity.exit(sendData);
					} catch (JSONException e) {
						e.printStackTrace();
					}
				} else {
					// Null or empty text only shows this toast, and nothing is sent.
					Toast.makeText(activity, "输入内容不能为空", Toast.LENGTH_SHORT).show();
				}
				break;

			case 5:
				EmotionKeyboardFragment keyboardFragment = activity.keyboardFragment;
				if(keyboardFragment != null) {
					keyboardFragment.clearText();
					// A hideType of 0 removes the fragment in a transaction added to the back
					// stack. Any other value keeps the fragment, blocks half-screen clicks and
					// switches the keyboard to that mode.
					if (activity.hideType == 0) {
						activity.transaction = activity.getFragmentManager().beginTransaction();
						activity.transaction.remove(activity.keyboardFragment);
						activity.releaseKeyboard();
						activity.transaction.addToBackStack(null);
						activity.transaction.commit();
					}else {
						activity.keyboardFragment.setHalfScreenClickable(false);
						activity.keyboardFragment.setKeyboardMode(activity.hideType);
					}
				}
				break;

			/**
			 * 表情
			 */
			case 6:
				// Only large emotions (type 3) give feedback here, as a toast with their id and
				// name. Other emotion types are ignored.
				if(paramBundle != null && paramBundle.containsKey("KEY_EMOTION")){
					EmotionInfoModel emotionInfoModel = (EmotionInfoModel) paramBundle.getSerializable("KEY_EMOTION");
					if(emotionInfoModel.type == 3){
						Toast.makeText(activity, "大表情:"+emotionInfoModel.id +"|"+emotionInfoModel.emotionName, Toast.LENGTH_SHORT).show();
					}
				}
				break;

			case 4:
				// Re-enables half-screen clicks, which case 5 turns off in its non-removing
				// branch.
				activity.keyboardFragment.setHalfScreenClickable(true);
				break;
			case 8: // 分享
				// Unlike cases 1 and 6, this case reads paramBundle without a null check. The
				// bundle must be present for a share action.
				String shareUrl = paramBundle.getString("SHARE_URL");
				String shareTitle = paramBundle.getString("SHARE_TITLE");
				String shareContent = paramBundle.getString("SHARE_SUMMARY");
				String shareBitmapUrl = paramBundle.getString("SHARE_BITMAPURL");

				// For sharing, text carries the news id rather than typed content.
				String newsId = text;
				ShareManager.getInstance().showSharePopup(activity, shareUrl, shareTitle, shareContent, shareBitmapUrl, newsId, false, null);
				break;
			case 9: {
				try {
					// Sends a "user" click to the "editor" callback only when that callback
					// exists. setKeepCallback(true) keeps the Cordova callback open for later
					// results.
					activity.requestId = String.valueOf(System.currentTimeMillis());
					JSONObject sendData = new JSONObject();
					sendData.put("requestID", activity.requestId);
					sendData.put("userClick",true);
					sendData.put("type", "user");
					if (activity.getActionCallBack("editor") != null) {
						PluginResult pluginResult = new PluginResult(PluginResult.Status.OK, sendData);
						pluginResult.setKeepCallback(true);
						activity.getActionCallBack("editor").sendPluginResult(pluginResult);
					}
				}catch (JSONException e) {
					e.printStackTrace();
				}
				break;
			}
			case 10: //收藏新闻
				// The menu system is told about the collection function only when its
				// newsCollectionBtn item isn't hidden.
				if(!MenuFunctionManager.isItemHidden(MenuFunctionManager.appFunctionItems, "newsCollectionBtn"))
					MenuFunctionManager.onFunctionChanged(new StringTriple("newsCollectionBtn", MenuFunctionManager.appFunctionGroup, "", ""));
				
				// A null or empty newsId skips favoriting entirely. Only the menu notice above
				// still happens.
				if(activity.newsId != null && !"".equals(activity.newsId)){
					NewsCaption caption = GreenDaoManager.getNewsCaption(activity.newsId);
					// Favoriting needs the caption from the local database. Without it, the star
					// is cleared, the caption for this id is requested again and a failure message
					// is shown.
					if(caption != null){
						NewsCloudItemBean cloudItemBean = new NewsCloudItemBean();
						cloudItemBean.setTitle(caption.getTitle());
						// getNewsTime must hold a decimal int. Otherwise parseInt throws
						// NumberFormatException, which nothing here catches.
						cloudItemBean.setTime(Integer.parseInt(caption.getNewsTime()));
						cloudItemBean.setNewsId(caption.getNewsId());
						cloudItemBean.setSummary(caption.getNewsAbstract());
						cloudItemBean.setNewsOriginName(caption.getNewsOriginName());
						cloudItemBean.setNewsOriginCode(caption.getNewsOriginCode());
						// The comma-separated keys become the class code list, so "a,b" gives [a,
						// b].
						cloudItemBean.setNewsClassCodes(Arrays.asList(caption.getKeys().split(",")));
						cloudItemBean.setRealTime(caption.getRealTime());
						cloudItemBean.setKeywords(caption.getKeywords());
						cloudItemBean.setImportant("true".equals(caption.getIsImportant()));
						cloudItemBean.setTopNews("top".equals(caption.getNewsType()));
						// The collect time is stored in seconds, so 1234567 ms becomes 1234.
						cloudItemBean.setCollectTime((int)(System.currentTimeMillis()/1000));
						FavoriteNewsCache.getInstance().saveNews(cloudItemBean);
						// Favoriting and unfavoriting both set this same remind flag.
						CloudManager.setRemindFlag(5, true);
						TradeUtils.showMinMessage(0, activity.getContext(), activity.getString(R.string.addFavorite), 2000, 0);
						if(activity.keyboardFragment != null){
							activity.keyboardFragment.setCollected(true);
						}
					}else{
						if(activity.keyboardFragment != null){
							activity.keyboardFragment.setCollected(false);
						}
						String requestId = activity.newsId;
						NewsActivity.requestNewsCaptainsByNewsIds(new String[]{requestId}, false, 2);
						TradeUtils.showMinMessage(0, activity.getContext(), activity.getString(R.string.addFavoriteFailed), 2000, 0);
					}
				}
				break;
			case 11: //取消收藏
				if(activity.newsId != null && !"".equals(activity.newsId)){
					// Removing a favorite needs only the id, not a stored caption.
					FavoriteNewsCache.getInstance().removeNews(activity.newsId);
					CloudManager.setRemindFlag(5, true);
					TradeUtils.showMinMessage(0, activity.getContext(), activity.getString(R.string.cancelFavorite), 2000, 0);
					if(activity.keyboardFragment != null){
						activity.keyboardFragment.setCollected(false);
					}
				}
				break;
			default:
				break;
		}
	}
	
	/**	可用的 Activity */
	final NewsActivity activity;
}
