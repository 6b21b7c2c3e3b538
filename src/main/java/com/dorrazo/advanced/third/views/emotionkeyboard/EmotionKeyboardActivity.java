/*
 * Activity that hosts the emotion keyboard fragment and builds its arguments from the launch
 * extras. If there are no extras it uses defaults, and it always makes sure the bar-visibility
 * flag exists. It opens the panel on its first window focus. It also picks images through a system
 * chooser and passes each non-empty result file to the fragment. Back first goes to the fragment;
 * if the fragment does not handle it, the activity finishes with a fade-out.
 */
package com.dorrazo.advanced.third.views.emotionkeyboard;

import android.app.Activity;
import android.app.FragmentManager;
import android.app.FragmentTransaction;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import com.dorrazo.advanced.common.utils.FilePathResolver;
import com.dorrazo.advanced.third.views.emotionkeyboard.emotionkeyboardview.OnKeyboardActionListener;
import com.dorrazo.advanced.third.views.emotionkeyboard.fragment.BaseFragment2;
import com.dorrazo.advanced.third.views.emotionkeyboard.fragment.EmotionKeyboardFragment;
import com.dorrazo.bamboo.R;

import java.io.File;
import java.io.FileInputStream;

import org.json.JSONObject;

/**
 * 聊天表情键盘界面
 *
 */
public class EmotionKeyboardActivity extends Activity {
    /**表情面板*/
    protected EmotionKeyboardFragment emotionFragment;
    /**
     * Set false after the first focus, so the panel opens only once per activity instance.
     */
    boolean firstFocus = true;

    /**
     * Handed to the fragment in onCreate so its keyboard actions come back to this activity.
     */
    private OnKeyboardActionListener emotionListener = new EmotionKeyboardEventListener(this);

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        Uri uri = null;

        // Request code 1 is the one pickImage uses for the chooser.
        if (requestCode == 1) {

            // uri is read only from a successful result that carries data.
            if (data != null && resultCode == RESULT_OK) {
                uri = data.getData();
            }

            try {
                FilePathResolver pathResolver = new FilePathResolver();
                String path = pathResolver.getPath(this, uri);

                if (path != null) {
                    File imageFile = new File(path);

                    if (imageFile.exists()) {
                        // A zero size skips the file; getFileSize also returns 0 when reading
                        // fails.
                        if (getFileSize(imageFile) == 0) {
                            return;
                        }
                        emotionFragment.addImage(imageFile, uri);
                    }
                }
            } catch (Exception e) {
                // Any failure while resolving or adding the file is printed and then dropped.
                e.printStackTrace();
            }
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.lib_em_activity_emotion_keyboard);

        findViewById(R.id.act_emotion_root);

        View transView = findViewById(R.id.layoutTrancContent);
        transView.setOnClickListener(new EmotionSendClickListener(this));

        Bundle args = getIntent().getExtras();

        // Launches without extras default to style 2, no initial text and the "发表说说" hint.
        if (args == null) {
            args = new Bundle();
            args.putInt("EMOTION_STYLE_FLAG", 2);
            args.putString("EDIT_TEXT_CONTENT", null);
            args.putString("EDIT_TEXT_HINT", "发表说说");
        }

        // Bar visibility defaults to false even when extras are given, but only if the caller did
        // not set it.
        if (!args.containsKey("BAR_VISIBABLE_WHEN_INIT")) {
            args.putBoolean("BAR_VISIBABLE_WHEN_INIT", false);
        }

        // Listeners and views are attached before the transaction commits, so the fragment is set
        // up by the time it is added.
        emotionFragment = BaseFragment2.createFragment(EmotionKeyboardFragment.class, args);
        emotionFragment.onEmotionViewAttached(findViewById(R.id.layoutTrancContent));
        emotionFragment.setRootGroup((ViewGroup) findViewById(R.id.act_emotion_root));

        emotionFragment.setOnKeyboardActionListener(this.emotionListener);

        FragmentManager fragMgr = getFragmentManager();
        FragmentTransaction trans = fragMgr.beginTransaction();
        trans.replace(R.id.chartEmotionviewLayout, emotionFragment);
        trans.commit();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
             // Back while the emotion panel is shown only closes the panel. Otherwise the
             // activity closes, and back never reaches super.
             if (emotionFragment.handleBackPressed()) {
                 return true;
             }

            // Finishes with a fade-out, the same as closeKeyboard from anywhere else.
            closeKeyboard(null);

            return true;
        }

        return super.onKeyDown(keyCode, event);
    }

    public void closeKeyboard(JSONObject params) {
        // params is not read; finish runs with no enter animation and the system fade-out.
        finish();
        overridePendingTransition(0, android.R.anim.fade_out);
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);

        // The panel waits for window focus, which arrives after layout, and opens only on the
        // first focus.
        if (hasFocus && firstFocus) {
            firstFocus = false;

            // 跳转到表情键盘显示界面
            emotionFragment.showEmotionOrKeyboard();
        }
    }

    // 选取图片
    public void pickImage(int source) {
        // Only source 2, the gallery, is handled; any other value does nothing.
        if (2 == source) {
            Intent intent = new Intent("android.intent.action.GET_CONTENT");
            intent.setType("image/*");
            intent.addCategory("android.intent.category.OPENABLE");

            try {
                // The result returns to onActivityResult with request code 1.
                startActivityForResult(Intent.createChooser(intent, "选择照片"), 1);
            } catch (ActivityNotFoundException ex) {
                // With no app to handle the chooser, a toast asks the user to install a file
                // manager.
                Toast.makeText(this, "请安装文件管理器", Toast.LENGTH_SHORT).show();
            }
        }
    }

    /**
     * Returns the file size from available() on a new stream, or 0 if the file is missing or
     * cannot be read.
     */
    public long getFileSize(File f) {
        long size = 0;

        try {
            if (f.exists()) {
                FileInputStream fis = new FileInputStream(f);
                size = fis.available();
                fis.close();
            }
        } catch (Exception e) {
        }

        return size;
    }
}
