/*
 * Reacts to actions from the futures ring emotion keyboard by reading and changing
 * FuturesRingActivity's fields directly. Action 1 sends the typed content, and action 4 makes the
 * half-screen area clickable. Action 5 clears the text, then removes the keyboard fragment or
 * switches its mode depending on hideType. Action 6 shows a toast for a large emotion, and all
 * other codes are ignored.
 */
package com.dorrazo.bamboo.screen.activity;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Toast;

import app.common.log.AppLogger;
import app.draw.util.common.AppUtils;
import com.dorrazo.advanced.third.views.emotionkeyboard.emotionkeyboardview.OnKeyboardActionListener;
import com.dorrazo.advanced.third.views.emotionkeyboard.model.EmotionInfoModel;

import org.json.JSONException;
import org.json.JSONObject;

class FuturesRingKeyboardListener implements OnKeyboardActionListener {
    final FuturesRingActivity activity;

    FuturesRingKeyboardListener(FuturesRingActivity fragmentActivity) {
        this.activity = fragmentActivity;
    }

    @Override
    public void onKeyboardAction(View view, int action, MotionEvent motionEvent, String content, Bundle extras) {
        switch (action) {
            case 1:
                AppLogger.enqueueLog("Web", "Other", "期货圈键盘操作发送:收到发送监听");
                if (!TextUtils.isEmpty(content)) {
                    // A new request ID is taken from the current time in milliseconds and stored
                    // before the image checks run. A send refused for unfinished uploads therefore
                    // still replaces the previous ID.
                    this.activity.keyboardSendReqID = String.valueOf(System.currentTimeMillis());
                    int i = 0;
                    // every attached image has to be uploaded before the content is sent
                    while (i < this.activity.emotionMainFragment.imageChecked.size()) {
                        // imageChecked holds one flag per image. A single false stops the send
                        // with a toast, while an empty list passes.
                        if (!this.activity.emotionMainFragment.imageChecked.get(i).booleanValue()) {
                            Toast.makeText(this.activity, "图片未上传完成，请稍后", 0).show();
                            return;
                        }
                        i++;
                    }
                    try {
                        // The request carries the ID, the function name and ID, the text, the
                        // fragment's imageTexts and the prompt checkbox state, which defaults to
                        // false, and is passed to exit. A JSONException is printed and the send is
                        // dropped.
                        JSONObject params = new JSONObject();
                        params.put("requestID", this.activity.keyboardSendReqID);
                        params.put("funName", this.activity.functionName);
                        params.put("funID", this.activity.functionID);
                        params.put("content", content);
                        params.put("img", this.activity.emotionMainFragment.imageTexts);
                        params.put("additionalSele", extras.getBoolean("keyboard_bar_prompt_checkbox", false));
                        this.activity.exit(params);
                        return;
                    } catch (JSONException e) {
                        e.printStackTrace();
                        return;
                    }
                }
                // Reached when content is null or empty.
                Toast.makeText(this.activity, "输入内容不能为空", 0).show();
                return;
            case 4:
                this.activity.emotionMainFragment.setHalfScreenClickable(true);
                return;
            case 5:
                if (this.activity.emotionMainFragment != null) {
                    this.activity.emotionMainFragment.clearText();
                    // With hideType 0 the fragment is removed in a transaction added to the back
                    // stack, and the field is set to null. Any other hideType keeps the fragment,
                    // disables its half-screen click and passes hideType on as the keyboard mode.
                    if (this.activity.hideType == 0) {
                        this.activity.transaction = this.activity.getFragmentManager().beginTransaction();
                        this.activity.transaction.remove(this.activity.emotionMainFragment);
                        this.activity.emotionMainFragment = null;
                        this.activity.transaction.addToBackStack(null);
                        this.activity.transaction.commit();
                        return;
                    }
                    this.activity.emotionMainFragment.setHalfScreenClickable(false);
                    this.activity.emotionMainFragment.setKeyboardMode(this.activity.hideType);
                    return;
                }
                return;
            case 6:
                if (extras != null && extras.containsKey("KEY_EMOTION")) {
                    EmotionInfoModel emotion = (EmotionInfoModel) extras.getSerializable("KEY_EMOTION");
                    // Only type 3 emotions raise a toast showing their id and name; other types
                    // are ignored.
                    if (emotion.type == 3) {
                        Toast.makeText(this.activity, AppUtils.newStringBuilder("大表情:").append(emotion.id).append("|").append(emotion.emotionName).toString(), 0).show();
                        return;
                    }
                    return;
                }
                return;
            default:
                return;
        }
    }
}
