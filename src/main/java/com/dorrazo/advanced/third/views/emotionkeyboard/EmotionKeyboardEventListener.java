/*
 * Receives action callbacks from the emotion keyboard view and dispatches on the integer action id
 * to send text, request an image pick, or react to an emotion tap. It holds only the owning
 * activity and calls back into it.
 */
package com.dorrazo.advanced.third.views.emotionkeyboard;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Toast;

import com.dorrazo.advanced.third.views.emotionkeyboard.emotionkeyboardview.OnKeyboardActionListener;
import com.dorrazo.advanced.third.views.emotionkeyboard.model.EmotionInfoModel;

import org.json.JSONObject;

/**
 * 表情键盘事件监听
 */
class EmotionKeyboardEventListener implements OnKeyboardActionListener {

    final EmotionKeyboardActivity activity;

    EmotionKeyboardEventListener(EmotionKeyboardActivity activity) {
        this.activity = activity;
    }

    /**
     * 按键事件
     */
    @Override
    public void onKeyboardAction(View v, int actionId, MotionEvent action, String text, Bundle userstuff) {
        // Ids 4, 5 and any other value fall through to default and do nothing.
        switch (actionId) {
            //点击发送按钮
            case 1:
                // Null or empty text only shows a warning toast and leaves the keyboard open;
                // non-empty text is shown in a toast, then closeKeyboard is called with a null
                // JSONObject.
                if (TextUtils.isEmpty(text)) {
                    Toast.makeText(activity, "输入内容不能为空", Toast.LENGTH_SHORT).show();
                } else {
                    Toast.makeText(activity, text, Toast.LENGTH_SHORT).show();
                    activity.closeKeyboard((JSONObject) null);
                }
                break;
            //选择图片
            case 2:
                // The two image ids differ only in the argument passed to pickImage, 1 or 2.
                activity.pickImage(1);
                break;
            case 3:
                activity.pickImage(2);
                break;
            //点击表情
            case 6:
                // The bundle must carry an EmotionInfoModel under KEY_EMOTION; only type 3 shows a
                // toast, e.g. id 7 and name smile give 大表情:7|smile.
                if (userstuff != null && userstuff.containsKey("KEY_EMOTION")) {
                    //大表情
                    EmotionInfoModel model = (EmotionInfoModel) userstuff.getSerializable("KEY_EMOTION");
                    if (model.type == 3) {
                        Toast.makeText(activity, new StringBuilder("大表情:").append(model.id).append("|").append(model.emotionName).toString(), Toast.LENGTH_SHORT).show();
                    }
                }
                break;
            default:
                break;
        }
    }
}
