/*
 * Reacts to actions from the emotion keyboard on the video platform screen, switching on the
 * action type. Type 4 makes the fragment's half screen clickable. Type 1 checks the typed text and
 * pending image uploads, then packs the request into JSON and passes it to the activity's exit.
 * Type 5 clears the input and either removes the keyboard fragment and reports an empty result or
 * switches the fragment's keyboard mode. Any other type is ignored.
 */
package com.dorrazo.bamboo.screen.activity;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Toast;

import org.json.JSONException;
import org.json.JSONObject;

import app.common.log.AppLogger;
import com.dorrazo.advanced.third.views.emotionkeyboard.emotionkeyboardview.OnKeyboardActionListener;

class KeyboardSendListener implements  OnKeyboardActionListener{
	final VideoPlatformActivity activity;	
	KeyboardSendListener(VideoPlatformActivity mActivity ){
		activity =  mActivity ;
	}
	@Override
	public void onKeyboardAction(View view, int type, MotionEvent event,
			String string, Bundle mBundle) {
		switch (type) {
		case 4:
			if(activity.emotionMainFragment!=null){
				activity.emotionMainFragment.setHalfScreenClickable(true);
			}
			break;
		case 1:
            AppLogger.enqueueLog("Web", "Other", "视频平台键盘操作发送:收到发送监听");
				// Empty or null text stops the send with a toast, and no request id is generated.
				if (TextUtils.isEmpty(string)) {
					Toast.makeText(activity, "输入内容不能为空", Toast.LENGTH_SHORT).show();
				}else{
					// The current time in milliseconds becomes the request id; the close action in
					// case 5 reuses this stored value.
					activity.keyboardSendReqID=String.valueOf(System.currentTimeMillis());//获取当前时间毫秒数
					// Every entry in imageChecked must be true; the first false one shows a toast
					// and returns without sending.
					for (int i=0;i<activity.emotionMainFragment.imageChecked.size();i++) {
						if (!activity.emotionMainFragment.imageChecked.get(i)) {
							Toast.makeText(activity, "图片未上传完成，请稍后", Toast.LENGTH_SHORT).show();
							return;
						}
					}
					try {
						JSONObject jDatas = new JSONObject() ;
						jDatas.put("requestID", 	activity.keyboardSendReqID);
						jDatas.put("funName", 	activity.functionName);
						jDatas.put("funID", 	activity.functionID);
						jDatas.put("content", string);
						jDatas.put("img", (Object) activity.emotionMainFragment.imageTexts);
						// additionalSele comes from the keyboard bar checkbox flag in the bundle,
						// false when the key is absent; mBundle itself must be non-null.
						jDatas.put("additionalSele", mBundle.getBoolean("keyboard_bar_prompt_checkbox",false));
							activity.exit(jDatas);
					} catch (JSONException e) {
						AppLogger.logException("视频平台键盘操作发送异常", e, true);
					}
				}
			break;
		case 5:
			if(activity.emotionMainFragment!=null){
				activity.emotionMainFragment.clearText();
				// hideType 0 removes the fragment entirely; any other value is passed to
				// setKeyboardMode and the fragment stays.
				if(activity.hideType==0){
					activity.transaction = activity.getFragmentManager().beginTransaction();
					activity.transaction.remove(activity.emotionMainFragment);
					// The field is cleared before commit so later actions find no fragment; the
					// transaction already holds its own reference to it.
					activity.emotionMainFragment = null ;
					activity.transaction.addToBackStack(null);
					activity.transaction.commit();
					try {
						JSONObject jDatas = new JSONObject() ;
						jDatas.put("requestID", 	activity.keyboardSendReqID);
						jDatas.put("funName", 	activity.functionName);
						jDatas.put("funID", 	activity.functionID);
						// Empty content and image with additionalSele false report the close under
						// the last send's request id.
						jDatas.put("content", "");
						jDatas.put("img", "");
						jDatas.put("additionalSele", false);
						activity.exit(jDatas);
					} catch (JSONException e) {
						AppLogger.logException("视频平台键盘操作发送异常", e, true);
					}
				}else{
					activity.emotionMainFragment.setHalfScreenClickable(false);
					activity.emotionMainFragment.setKeyboardMode(activity.hideType);
				}
				
			}
			break;
		}	
		
	}
	
}
