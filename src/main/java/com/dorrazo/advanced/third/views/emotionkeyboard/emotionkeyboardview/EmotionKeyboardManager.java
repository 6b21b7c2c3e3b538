/*
 * Runs an input bar that switches between the system soft input, a custom panel showing emotion or
 * plugin content, and a voice mode, and reports user actions to one OnKeyboardActionListener as
 * integer codes. Setup goes through create, then bindViews, bindEmotionLayout, setHostLayout and
 * setEditText, and later calls read the views stored there. Swaps between panel and soft input pin
 * the host layout's height with fixContentHeight and later restore its weight. ShowPollTask and
 * HidePollTask poll the soft input every 100 ms and let VisibilityHandler show or hide the panel
 * once it has gone or appeared. The last measured soft input height is saved in shared preferences
 * to size the panel.
 */
package com.dorrazo.advanced.third.views.emotionkeyboard.emotionkeyboardview;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Rect;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Toast;

import com.dorrazo.advanced.common.constants.AppConstants;
import com.dorrazo.advanced.third.views.emotionkeyboard.ImageSelectActivity;
import log.LogUtils;
import com.dorrazo.bamboo.R;

import app.common.log.AppLogger;

import java.util.ArrayList;

@SuppressLint({"InlinedApi"})
public class EmotionKeyboardManager {
    // Fields without a modifier are read and changed directly by the listener and task classes in
    // this package, so making them private breaks those classes.
    ImageView emotionButton;
    ImageView emotionButtonSmall;
    private View emotionLayout;
    private View emotionPanel;
    private View emotionPanelSmall;
    EditText editText;
    private EditText editTextSmall;
    private LinearLayout editBg;
    private LinearLayout editBgSmall;
    Button voiceEditButton;
    private Activity activity;

    Button sendButton;
    Button sendButtonSmall;
    ImageView toggleEmotionButton;
    ImageView toggleEmotionButtonSmall;
    ImageView toggleImageButton;
    View hostLayout;
    private ImageView voiceButton;
    private ImageView toggleVoiceButton;
    // Receives every action code. When it is null, each notifying path skips the call.
    OnKeyboardActionListener listener = null;
    // Set by bindEmotionLayout. Most methods call isShown on it without a null check, so it must
    // be bound before bar clicks, back presses or edit touches arrive.
    View keyboardPanel;
    // Only the value 1 is tested. With it, emotion clicks switch to the full bar layout unless the
    // host is the full-screen layout.
    private int keyboardType = 0;
    // When true, switchLayout shows the small layout whatever flag it is given.
    private boolean fullScreenMode = false;
    // Stays 0 until setMaxImageCount is called. Zero or a negative value makes the image button
    // show a toast instead of opening the picker.
    private int maxImageCount;
    private View pluginLayout;
    private View voicePanel;
    ImageView imageButton;
    private View imagePanel;
    private View rootView;
    private CheckBox promptCheckBox;
    private LinearLayout keyboardLayout;
    private LinearLayout keyboardLayoutSmall;
    private SharedPreferences preferences;
    // One shared instance routes every bar button through handleBarAction by view id.
    private View.OnClickListener clickListener = new BarClickListener(this);
    // Built without a Looper argument, so it is bound to the Looper of the thread that creates the
    // manager. The poll tasks send through it so panel visibility changes on that thread.
    Handler handler = new VisibilityHandler(this);
    InputMethodManager inputMethodManager;

    private EmotionKeyboardManager() {
    }

    // Height hidden below the visible window frame, less the navigation bar when it is shown.
    private int getSoftInputHeight() {
        int softInputHeight;
        Rect rect = new Rect();
        this.activity.getWindow().getDecorView().getWindowVisibleDisplayFrame(rect);
        // Example: a root height of 2340, a visible frame bottom of 1500 and a shown navigation
        // bar of 126 give 2340 - 1500 - 126 = 714.
        int rootHeight = this.activity.getWindow().getDecorView().getRootView().getHeight();
        int systemNavigationBarHeight = 0;
        int deviceNavigationBarHeight;
        // Looks up the platform's navigation bar dimension. An id of 0 means the resource does not
        // exist, and the bar height is then taken as 0.
        int systemVersion = activity.getResources().getIdentifier("navigation_bar_height", "dimen", "android");
        if (systemVersion > 0) {
            deviceNavigationBarHeight = activity.getResources().getDimensionPixelSize(systemVersion);
        } else {
            deviceNavigationBarHeight = 0;
        }
        View navigationBarView = activity.findViewById(android.R.id.navigationBarBackground);
        if (navigationBarView != null) {
            int navigationState = navigationBarView.getVisibility();
            // Used first as a 0/1 flag for a shown bar and then replaced by the real height. A
            // missing, gone or invisible navigation bar view leaves it at 0.
            systemNavigationBarHeight = navigationState != View.GONE && navigationState != View.INVISIBLE ? 1 : 0;
        }
        if (systemNavigationBarHeight != 0) {
            systemNavigationBarHeight = deviceNavigationBarHeight;
        }
        softInputHeight = (rootHeight - rect.bottom) - systemNavigationBarHeight;
        // Negative results are clamped to 0, so callers treat them as soft input not shown.
        if (softInputHeight < 0) {
            LogUtils.warn("EmotionKeyboard--Warning: value of softInputHeight is below zero!");
            softInputHeight = 0;
        }
        // Only positive heights are saved, so a closed soft input never overwrites the value that
        // showPanel falls back to.
        if (softInputHeight > 0) {
            preferences.edit().putInt("soft_input_height", softInputHeight).apply();
        }
        return softInputHeight;
    }

    // Measures, and may save, the height on every call. The poll tasks call it every 100 ms.
    final boolean isSoftInputShown() {
        return getSoftInputHeight() > 0;
    }

    // Pins the host to its present pixel height with weight 0, so it keeps that size while the
    // panel and soft input trade places. ResetWeightTask later gives the weight back.
    final void fixContentHeight() {
        LinearLayout.LayoutParams relative = (LinearLayout.LayoutParams) hostLayout.getLayoutParams();
        relative.height = hostLayout.getHeight();
        relative.weight = 0.0f;
    }

    final void restoreContentWeight() {
        // Posted through the edit text 200 ms later, which is after the poll tasks' first checks
        // at 100 ms. setEditText must have run.
        editText.postDelayed(new ResetWeightTask(this), 200L);
    }

    // Stores the panel and its emotion and plugin content views and wires the camera and photo
    // entries to the shared click listener. Must run before showPanel, dismissPanel or
    // handleBackPressed.
    public EmotionKeyboardManager bindEmotionLayout(final View view) {
        this.keyboardPanel = view;
        emotionLayout = view.findViewById(R.id.ll_emotion_layout_emotion);
        pluginLayout = view.findViewById(R.id.ll_emotion_layout_plug);
        view.findViewById(R.id.keyboard_extpand_camera).setOnClickListener(clickListener);
        view.findViewById(R.id.keyboard_extpand_photo).setOnClickListener(clickListener);
        return this;
    }

    public void hideSoftInput() {
        inputMethodManager.hideSoftInputFromWindow(editText.getWindowToken(), 0);
    }

    // Returns true when the panel was open and has just been hidden with action 5, without
    // reopening the soft input, so the caller can consume the back press.
    public boolean handleBackPressed() {
        if (keyboardPanel.isShown()) {

            dismissPanel(false);
            return true;
        }
        return false;
    }

    public void showSoftInput() {
        // Does nothing when a soft input already takes space, so repeated calls are harmless.
        if (isSoftInputShown()) {
            return;
        }
        editText.requestFocus();
        // Focus is requested first and the show call is posted, so the input method is asked only
        // after the edit text holds focus.
        editText.post(new ShowInputRunnable(this));
    }

    public void showEmotionOrKeyboard() {
        // Undoes the INVISIBLE state that bindViews sets when called with visible false.
        rootView.setVisibility(View.VISIBLE);
        if (keyboardPanel != null && keyboardPanel.isShown()) {
            fixContentHeight();
            dismissPanel(true);
            restoreContentWeight();
        } else {
            showSoftInput();
        }
    }

    final void switchLayout(boolean flag) {
        // Does nothing until bindViews has found both bar layouts.
        if (keyboardLayout == null || keyboardLayoutSmall == null) {

        } else {
            // Full-screen mode overrides the flag and always keeps the small layout.
            if (fullScreenMode) {
                keyboardLayout.setVisibility(View.GONE);
                keyboardLayoutSmall.setVisibility(View.VISIBLE);
                return;
            }
            if (flag) {
                keyboardLayout.setVisibility(View.VISIBLE);
                keyboardLayoutSmall.setVisibility(View.GONE);
            } else {
                keyboardLayout.setVisibility(View.GONE);
                keyboardLayoutSmall.setVisibility(View.VISIBLE);
            }
        }
    }

    public EmotionKeyboardManager setListener(OnKeyboardActionListener onKeyboardActionListener) {
        this.listener = onKeyboardActionListener;
        return this;
    }

    // The only way to build a manager, since the constructor is private. It stores the activity,
    // its input method service and a private preferences file named EmotionKeyboard that holds the
    // saved soft input height.
    public static EmotionKeyboardManager create(Activity activity) {
        EmotionKeyboardManager emotionKeyboardManager = new EmotionKeyboardManager();
        emotionKeyboardManager.activity = activity;
        emotionKeyboardManager.inputMethodManager = (InputMethodManager) activity.getSystemService("input_method");
        emotionKeyboardManager.preferences = activity.getSharedPreferences("EmotionKeyboard", 0);
        return emotionKeyboardManager;
    }

    public void clearInput() {
        editText.setText("");
    }

    // Changes only the large send button. The small one keeps its background and enabled state.
    public void setSendEnabled(boolean flag) {
        if (flag) {
            sendButton.setBackgroundResource(R.drawable.select_image_confirm_click);
        } else {
            sendButton.setBackgroundResource(R.drawable.select_image_confirm_click_forbidden);
        }
        sendButton.setEnabled(flag);
    }

    public EmotionKeyboardManager setHostLayout(View view) {
        hostLayout = view;
        return this;
    }

    public EmotionKeyboardManager setMaxImageCount(int maxCount) {
        maxImageCount = maxCount;
        return this;
    }

    // Requires bindViews first, because both send buttons are styled here. The cursor is moved to
    // the end of any existing text.
    public EmotionKeyboardManager setEditText(EditText editText) {
        this.editText = editText;
        this.editText.requestFocus();
        this.editText.setSelection(this.editText.getText().toString().length());
        this.editText.setOnTouchListener(new EditTouchListener(this));
        this.editText.addTextChangedListener(new SendButtonTextWatcher(this));
        // Only the bar's own edit text gets back-key handling.
        if (this.editText.getId() == R.id.keyboard_bar_edit_text) {
            this.editText.setOnKeyListener(new BackKeyListener(this));
        }
        // The initial look of both send buttons is set once here from whether the text is empty.
        if (this.editText.getText().toString().isEmpty()) {
            sendButton.setBackgroundResource(R.drawable.select_image_confirm_click_forbidden);
            sendButtonSmall.setBackgroundResource(R.drawable.select_image_confirm_click_forbidden);
        } else {
            sendButton.setBackgroundResource(R.drawable.select_image_confirm_click);
            sendButtonSmall.setBackgroundResource(R.drawable.select_image_confirm_click);
        }
        return this;
    }

    // Single dispatcher for all bar and panel clicks, chosen by view id. Ids not listed are
    // ignored.
    void handleBarAction(View view, int viewId) {

        // Voice mode replaces the text field with the voice button and resets every toggle. An
        // open panel closes with action 5 and no soft input; otherwise an open soft input is
        // hidden.
        if (viewId == R.id.keyboard_bar_voice) {
            voiceButton.setVisibility(View.GONE);
            toggleVoiceButton.setVisibility(View.VISIBLE);
            editText.setVisibility(View.GONE);
            voiceEditButton.setVisibility(View.VISIBLE);
            emotionButton.setVisibility(View.VISIBLE);
            toggleEmotionButton.setVisibility(View.GONE);
            imageButton.setVisibility(View.VISIBLE);
            toggleImageButton.setVisibility(View.GONE);
            emotionButtonSmall.setVisibility(View.VISIBLE);
            toggleEmotionButtonSmall.setVisibility(View.GONE);
            if (keyboardPanel.isShown()) {
                dismissPanel(false);
            } else if (isSoftInputShown()) {
                hideSoftInput();
            }
        } else if (viewId == R.id.keyboard_bar_im_toggle_voice) {
            voiceButton.setVisibility(View.VISIBLE);
            toggleVoiceButton.setVisibility(View.GONE);
            editText.setVisibility(View.VISIBLE);
            voiceEditButton.setVisibility(View.GONE);
            emotionButton.setVisibility(View.VISIBLE);
            toggleEmotionButton.setVisibility(View.GONE);
            toggleImageButton.setVisibility(android.view.View.GONE);
            imageButton.setVisibility(android.view.View.VISIBLE);
            emotionButtonSmall.setVisibility(View.VISIBLE);
            toggleEmotionButtonSmall.setVisibility(View.GONE);
            // With the panel open, the switch to soft input keeps the host pinned. Otherwise the
            // soft input is requested and action 4 is sent.
            if (keyboardPanel.isShown()) {
                fixContentHeight();
                dismissPanel(true);
                restoreContentWeight();
            } else {
                showSoftInput();

                if (listener != null) {
                    listener.onKeyboardAction(null, 4, null, null,
                            null);
                }
            }
        } else if (viewId == R.id.keyboard_bar_emotion || viewId == R.id.keyboard_bar_emotion_small) {
            // Either emotion button gives three cases. If the panel is open, showPanel only
            // switches its content to emotions. If the soft input is open, the host is pinned
            // while the panel replaces it. If neither is open, the panel opens and action 4 is
            // sent.
            AppLogger.enqueueLog("App", "Other", "期货圈键盘操作:点击表情按钮");
            emotionButton.setVisibility(View.GONE);
            toggleEmotionButton.setVisibility(View.VISIBLE);
            emotionButtonSmall.setVisibility(View.GONE);
            toggleEmotionButtonSmall.setVisibility(View.VISIBLE);
            voiceButton.setVisibility(View.VISIBLE);
            toggleVoiceButton.setVisibility(android.view.View.GONE);
            editText.setVisibility(android.view.View.VISIBLE);
            voiceEditButton.setVisibility(android.view.View.GONE);

            toggleImageButton.setVisibility(android.view.View.GONE);
            imageButton.setVisibility(android.view.View.VISIBLE);
            if (keyboardPanel.isShown()) {
                showPanel(1, false);
            } else if (isSoftInputShown()) {
                fixContentHeight();
                showPanel(1, false);
                restoreContentWeight();
            } else {
                showPanel(1, true);
            }
            // With keyboard type 1 and a host other than the full-screen layout, the bar switches
            // to its full layout.
            if ((keyboardType == 1) && hostLayout.getId() != R.id.fullScreenlayout) {
                switchLayout(true);
            }
        } else if (viewId == R.id.keyboard_bar_im_toggle_emotion || viewId == R.id.keyboard_bar_im_toggle_emotion_small) {
            AppLogger.enqueueLog("App", "Other", "期货圈键盘操作:点击表情按钮的返回输入法功能");

            // Going back from emotions resets every icon and returns to the soft input.
            emotionButton.setVisibility(android.view.View.VISIBLE);
            toggleEmotionButton.setVisibility(android.view.View.GONE);
            emotionButtonSmall.setVisibility(View.VISIBLE);
            toggleEmotionButtonSmall.setVisibility(View.GONE);
            voiceButton.setVisibility(android.view.View.VISIBLE);
            toggleVoiceButton.setVisibility(android.view.View.GONE);
            editText.setVisibility(android.view.View.VISIBLE);
            voiceEditButton.setVisibility(android.view.View.GONE);
            toggleImageButton.setVisibility(android.view.View.GONE);
            imageButton.setVisibility(android.view.View.VISIBLE);
            if (keyboardPanel.isShown()) {
                fixContentHeight();
                dismissPanel(true);
                restoreContentWeight();
            } else {
                showSoftInput();
            }
            if ((keyboardType == 1) && hostLayout.getId() != R.id.fullScreenlayout) {
                switchLayout(true);
            }
        } else if (viewId == R.id.keyboard_bar_image) {
            AppLogger.enqueueLog("App", "Other", "期货圈键盘操作:点击图片选择按钮");
            // A count of 0 or less blocks picking. Otherwise the picker receives the count as its
            // select extra and is started with request code 100, so its result returns to the
            // activity.
            if (maxImageCount <= 0) {
                Toast.makeText(activity, "无法继续选择图片", Toast.LENGTH_SHORT).show();
            } else {
                Intent intent = new Intent(activity, ImageSelectActivity.class);
                intent.putExtra("select", maxImageCount);
                activity.startActivityForResult(intent, 100);
            }
        } else if (viewId == R.id.keyboard_bar_im_toggle_image) {
            // Returns from the image state to text input in the same way as the emotion toggle,
            // but without the layout switch.
            imageButton.setVisibility(View.VISIBLE);
            toggleImageButton.setVisibility(View.GONE);
            emotionButton.setVisibility(View.VISIBLE);
            toggleEmotionButton.setVisibility(View.GONE);
            voiceButton.setVisibility(View.VISIBLE);
            toggleVoiceButton.setVisibility(View.GONE);
            editText.setVisibility(View.VISIBLE);
            voiceEditButton.setVisibility(View.GONE);

            emotionButtonSmall.setVisibility(View.VISIBLE);
            toggleEmotionButtonSmall.setVisibility(View.GONE);
            if (keyboardPanel.isShown()) {
                fixContentHeight();
                dismissPanel(true);
                restoreContentWeight();
            } else {
                showSoftInput();
            }
        } else if (viewId == R.id.keyboard_bar_send || viewId == R.id.keyboard_bar_send_small) {
            AppLogger.enqueueLog("App", "Other", "期货圈键盘操作:用户点击发送按钮");
            // Send reports action 1 with the current text and a bundle holding the prompt checkbox
            // state. bindViews must have found the checkbox.
            if (listener != null) {
                Bundle bundle = new Bundle();
                bundle.putBoolean("keyboard_bar_prompt_checkbox", promptCheckBox.isChecked());
                listener.onKeyboardAction(view, 1, null,
                        editText.getText().toString(), bundle);
            }
        } else if (viewId == R.id.keyboard_extpand_camera) {
            // The camera and photo entries report actions 2 and 3 with the clicked view.
            if (listener != null) {
                listener.onKeyboardAction(view, 2, null, null, null);
            }
        } else if (viewId == R.id.keyboard_extpand_photo) {
            if (listener != null) {
                listener.onKeyboardAction(view, 3, null, null, null);
            }
        } else if (viewId == R.id.keyboard_bar_edit_text_small) {
            switchLayout(true);
            showSoftInput();
        }
    }


    // Finds and stores every bar view under the given root, applies the barType visibility and
    // then attaches listeners. With visible false the bar keeps its space but is hidden.
    public EmotionKeyboardManager bindViews(View view, int barType, boolean visible) {
        this.rootView = view;
        this.voiceButton = ((ImageView) view.findViewById(R.id.keyboard_bar_voice));
        this.toggleVoiceButton = ((ImageView) view.findViewById(R.id.keyboard_bar_im_toggle_voice));
        this.voicePanel = view.findViewById(R.id.keyboard_bar_layout_extpand_voice);
        this.voiceEditButton = ((Button) view.findViewById(R.id.keyboard_bar_edit_voice));
        this.voiceEditButton.setOnClickListener(new VoiceEditClickListener(this));

        this.editBg = ((LinearLayout) view.findViewById(R.id.keyboard_bar_edit_bg));
        this.emotionButton = ((ImageView) view.findViewById(R.id.keyboard_bar_emotion));
        this.toggleEmotionButton = ((ImageView) view.findViewById(R.id.keyboard_bar_im_toggle_emotion));
        this.emotionPanel = view.findViewById(R.id.keyboard_bar_layout_extpand_emotion);
        this.imageButton = ((ImageView) view.findViewById(R.id.keyboard_bar_image));
        this.sendButton = ((Button) view.findViewById(R.id.keyboard_bar_send));
        this.toggleImageButton = ((ImageView) view.findViewById(R.id.keyboard_bar_im_toggle_image));
        this.imagePanel = view.findViewById(R.id.keyboard_bar_layout_image);
        this.promptCheckBox = ((CheckBox) view.findViewById(R.id.keyboard_bar_prompt_checkbox));
        if (!visible) {
            this.rootView.setVisibility(View.INVISIBLE);
        }
        this.keyboardLayout = ((LinearLayout) view.findViewById(R.id.keyboard_layout));
        this.keyboardLayoutSmall = ((LinearLayout) view.findViewById(R.id.keyboard_layout_small));
        this.editBgSmall = ((LinearLayout) view.findViewById(R.id.keyboard_bar_edit_bg_small));
        this.editTextSmall = ((EditText) view.findViewById(R.id.keyboard_bar_edit_text_small));
        this.emotionPanelSmall = view.findViewById(R.id.keyboard_bar_layout_extpand_emotion_small);
        this.toggleEmotionButtonSmall = ((ImageView) view.findViewById(R.id.keyboard_bar_im_toggle_emotion_small));
        this.emotionButtonSmall = ((ImageView) view.findViewById(R.id.keyboard_bar_emotion_small));
        this.sendButtonSmall = ((Button) view.findViewById(R.id.keyboard_bar_send_small));
        // Type 4 hides the emotion, small emotion, image and voice panels. Type 6 hides voice and
        // leaves both edit backgrounds invisible but still sized. Type 3 hides image and voice,
        // and type 2 hides only voice. Any other value shows both edit backgrounds and the image
        // panel and hides voice.
        switch (barType) {
            default:
                this.editBg.setVisibility(View.VISIBLE);
                this.editBgSmall.setVisibility(View.VISIBLE);
                this.voicePanel.setVisibility(View.GONE);
                this.imagePanel.setVisibility(View.VISIBLE);
                break;
            case 4:
                this.emotionPanel.setVisibility(View.GONE);
                this.emotionPanelSmall.setVisibility(View.GONE);
                this.imagePanel.setVisibility(View.GONE);
                this.voicePanel.setVisibility(View.GONE);
                break;
            case 6:
                this.voicePanel.setVisibility(View.GONE);
                this.editBg.setVisibility(View.INVISIBLE);
                this.editBgSmall.setVisibility(View.INVISIBLE);
                break;
            case 3:
                this.imagePanel.setVisibility(View.GONE);
                this.voicePanel.setVisibility(View.GONE);
                break;
            case 2:
                this.voicePanel.setVisibility(View.GONE);
        }
        this.voiceButton.setOnClickListener(this.clickListener);
        this.toggleVoiceButton.setOnClickListener(this.clickListener);
        this.emotionButton.setOnClickListener(this.clickListener);
        this.toggleEmotionButton.setOnClickListener(this.clickListener);
        this.imageButton.setOnClickListener(this.clickListener);
        this.toggleImageButton.setOnClickListener(this.clickListener);
        this.sendButton.setOnClickListener(this.clickListener);
        this.sendButtonSmall.setOnClickListener(this.clickListener);

        this.editTextSmall.setOnTouchListener(new SmallEditTouchListener(this));
        this.emotionButtonSmall.setOnClickListener(this.clickListener);
        this.toggleEmotionButtonSmall.setOnClickListener(this.clickListener);
        return this;
    }

    @SuppressLint({"InlinedApi"})
    public EmotionKeyboardManager adjustForKeyboard() {
        // 19 combines adjust-resize with an always-hidden initial soft input state. Any open soft
        // input is then hidden.
        activity.getWindow().setSoftInputMode(19);
        hideSoftInput();
        return this;
    }

    private void showPanel(int panelType, boolean notifyListener) {
        // Panel type 1 shows the emotion content and 2 the plugin content; any other value leaves
        // both as they are. The rest runs only while the panel is hidden.
        if (1 == panelType) {
            emotionLayout.setVisibility(View.VISIBLE);
            pluginLayout.setVisibility(View.GONE);
        } else if (2 == panelType) {
            emotionLayout.setVisibility(View.GONE);
            pluginLayout.setVisibility(View.VISIBLE);
        }

        if (!keyboardPanel.isShown()) {
            // Measured before hideSoftInput, because afterwards the visible frame no longer loses
            // that height. If nothing is measured, the saved height is used, or 787 pixels when
            // none was ever saved.
            int softInputHeight = this.getSoftInputHeight();
            if (softInputHeight <= 0) {
                softInputHeight = this.preferences.getInt("soft_input_height", 787);
            }

            this.hideSoftInput();
            // The panel is sized to the soft input's height before it appears, so it fills the
            // same space.
            this.keyboardPanel.getLayoutParams().height = softInputHeight;
            // The panel is shown once the soft input has gone.
            AppConstants.timer.schedule(new ShowPollTask(this), 100L, 100L);
            if (notifyListener && this.listener != null) {
                this.listener.onKeyboardAction(null, 4, null, null, null);
            }

        }
    }

    // With flag true, the panel is replaced by the soft input and is hidden only once polling sees
    // the soft input. With false, it is hidden at once and action 5 is sent. Nothing happens when
    // the panel is unbound or already hidden.
    public void dismissPanel(boolean flag) {
        if (keyboardPanel != null) {
            if (keyboardPanel.isShown()) {
                imageButton.setVisibility(View.VISIBLE);
                toggleImageButton.setVisibility(View.GONE);
                emotionButton.setVisibility(View.VISIBLE);
                toggleEmotionButton.setVisibility(View.GONE);
                emotionButtonSmall.setVisibility(View.VISIBLE);
                toggleEmotionButtonSmall.setVisibility(View.GONE);
                if (flag) {
                    showSoftInput();
                    // The panel is hidden once the soft input has appeared.
                    AppConstants.timer.schedule(new HidePollTask(this), 100L, 100L);
                } else {
                    keyboardPanel.setVisibility(View.GONE);
                    if (listener != null) {
                        listener.onKeyboardAction(null, 5, null, null, null);
                    }
                }
            }

        }
    }

    // A null list leaves the bar unchanged. Otherwise "emotion" controls both emotion panels and
    // "image" the image panel; a missing keyword hides its panel and other strings are ignored.
    // Called after bindViews, it overrides the barType choices.
    public EmotionKeyboardManager configureBarFeatures(ArrayList<String> arrayList) {
        if (arrayList == null) {
            return this;
        }
        if (arrayList.contains("emotion")) {
            this.emotionPanel.setVisibility(View.VISIBLE);
        } else {
            this.emotionPanel.setVisibility(View.GONE);
        }
        if (arrayList.contains("image")) {
            this.imagePanel.setVisibility(View.VISIBLE);
        } else {
            this.imagePanel.setVisibility(View.GONE);
        }
        if (arrayList.contains("emotion")) {
            this.emotionPanelSmall.setVisibility(View.VISIBLE);
        } else {
            this.emotionPanelSmall.setVisibility(View.GONE);
        }
        return this;
    }

    // Records the type and full-screen mode. A host with the full-screen layout id always gets the
    // small layout; otherwise flag picks the layout, though full-screen mode still forces small.
    // Requires setHostLayout first.
    public EmotionKeyboardManager setLayoutMode(boolean flag, int type, boolean flag1) {
        keyboardType = type;
        fullScreenMode = flag1;
        if (hostLayout.getId() != R.id.fullScreenlayout) {
            switchLayout(flag);
        } else {
            switchLayout(false);
        }
        return this;
    }

    // With flag false, the small layout is shown directly, without switchLayout's null checks.
    // With flag true, type 1 picks small and any other type picks full. flag1 then forces the
    // small layout.
    public void setKeyboardMode(int type, boolean flag, boolean flag1) {
        this.keyboardType = type;
        this.fullScreenMode = flag1;
        if (flag) {
            if (type == 1) {
                switchLayout(false);
            } else {
                switchLayout(true);
            }
        } else {
            this.keyboardLayout.setVisibility(View.GONE);
            this.keyboardLayoutSmall.setVisibility(View.VISIBLE);
        }
        if (flag1) {
            switchLayout(false);
        }
    }


}
