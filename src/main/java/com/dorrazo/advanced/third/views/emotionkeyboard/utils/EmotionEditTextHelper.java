package com.dorrazo.advanced.third.views.emotionkeyboard.utils;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.ImageSpan;
import android.view.KeyEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;

import com.dorrazo.advanced.third.views.emotionkeyboard.adapter.EmotionGridAdapter;
import com.dorrazo.advanced.third.views.emotionkeyboard.emotionkeyboardview.OnKeyboardActionListener;
import com.dorrazo.advanced.third.views.emotionkeyboard.model.EmotionInfoModel;

/**
 * 表情点击的处理: 基础表情(类型0)以图文插入输入框, 删除键删一个字符; 其它类型的表情以动作6交给监听器发送
 */
public class EmotionEditTextHelper {

    private static EmotionEditTextHelper instance;

    private final Context context;
    private EditText editText;
    private OnKeyboardActionListener listener;

    private EmotionEditTextHelper(Context context) {
        this.context = context;
    }

    // 表情面板创建时调用, 之后的表情页通过 getInstance 取得同一个对象
    public static EmotionEditTextHelper create(Context context) {
        instance = new EmotionEditTextHelper(context);
        return instance;
    }

    public static EmotionEditTextHelper getInstance(Context context) {
        if (instance == null) {
            instance = new EmotionEditTextHelper(context);
        }
        return instance;
    }

    public void setEditText(EditText editText) {
        this.editText = editText;
    }

    public void setListener(OnKeyboardActionListener listener) {
        this.listener = listener;
    }

    public AdapterView.OnItemClickListener getItemClickListener(int type) {
        return type == 0 ? new BasicEmotionClickListener() : new EmotionSendListener();
    }

    // 长按表情没有动作
    public AdapterView.OnItemLongClickListener getItemLongClickListener(int type) {
        return null;
    }

    class BasicEmotionClickListener implements AdapterView.OnItemClickListener {
        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            if (editText == null) {
                return;
            }
            EmotionGridAdapter adapter = (EmotionGridAdapter) parent.getAdapter();
            if (adapter.isDeleteItem(position)) {
                editText.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_DEL));
                return;
            }
            EmotionInfoModel info = adapter.getItem(position);
            if (info.emotionName == null) {
                return;
            }
            SpannableString text = new SpannableString(info.emotionName);
            if (info.emotionImgResID > 0) {
                int size = (int) editText.getTextSize();
                Drawable drawable = context.getResources().getDrawable(info.emotionImgResID);
                drawable.setBounds(0, 0, size, size);
                text.setSpan(new ImageSpan(drawable), 0, text.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            }
            int start = Math.max(editText.getSelectionStart(), 0);
            editText.getText().insert(start, text);
        }
    }

    class EmotionSendListener implements AdapterView.OnItemClickListener {
        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            EmotionInfoModel info = (EmotionInfoModel) parent.getAdapter().getItem(position);
            if (listener != null && info != null && info.emotionName != null) {
                Bundle bundle = new Bundle();
                bundle.putSerializable("KEY_EMOTION", info);
                listener.onKeyboardAction(view, 6, null, info.emotionName, bundle);
            }
        }
    }
}
