/*
 * Builds a bottom input panel with a text box, emoji pages and an image strip, and configures it
 * entirely from the fragment's argument bundle. onCreateView reads the arguments and picks the
 * text box: the single-line or multi-line bar box, or the full-screen box. It then hands the views
 * to one of two controllers: EmotionKeyboardManager for every style except 7, and
 * EmotionKeyboardController for style 7. Most public methods forward to whichever controller was
 * created, so they only take effect after onCreateView. The action listener, extra text and
 * edit-text click listener are read inside onCreateView, so their setters must be called before
 * it. Attached images live in four parallel lists that share one index.
 */
package com.dorrazo.advanced.third.views.emotionkeyboard.fragment;

import android.app.Fragment;
import android.content.Context;
import android.content.res.Resources;
import android.net.Uri;
import android.os.Bundle;
import android.text.InputFilter;
import android.text.Spanned;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.ItemTouchHelper;
import androidx.recyclerview.widget.RecyclerView;

import app.draw.util.common.AppUtils;

import com.dorrazo.advanced.bambooutils.utils.ThemePrefs;
import com.dorrazo.advanced.third.views.emotionkeyboard.utils.EmotionEditTextHelper;
import com.dorrazo.advanced.third.views.emotionkeyboard.emotionkeyboardview.EmotionKeyboardController;
import com.dorrazo.advanced.third.views.emotionkeyboard.emotionkeyboardview.EmotionKeyboardManager;
import com.dorrazo.advanced.third.views.emotionkeyboard.emotionkeyboardview.NoHorizontalScrollerViewPager;
import com.dorrazo.advanced.third.views.emotionkeyboard.emotionkeyboardview.OnKeyboardActionListener;
import com.dorrazo.advanced.third.views.emotionkeyboard.model.EmotionIconHolder;
import com.dorrazo.advanced.third.views.emotionkeyboard.model.EmotionInfoModel;
import com.dorrazo.bamboo.R;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * 表情键盘的主Fragment
 */
public class EmotionKeyboardFragment extends BaseFragment2 {
    /**
     * Read from KEYBOARD_HIDETYPE. When no shade is requested, a value of 1 makes the half-screen
     * mask invisible. The value reaches the manager's layout mode only in bar mode; full-screen
     * mode always passes 1.
     */
    int hideType;
    /**
     * Assigned only when emotionStyle is not 7, so methods that call it without a null check need
     * one of those styles.
     */
    EmotionKeyboardManager keyboardController;//键盘控制类
    /**
     * Assigned only for style 7; every method that uses it checks for null first.
     */
    private EmotionKeyboardController shareController;
    NoHorizontalScrollerViewPager emotionViewPager;
    private RecyclerView horizontalRecyclerView;
    private LinearLayout fullBackLayout;
    private EditText barEditText;
    /**
     * Reset to 0 on each onCreateView and mirrored into the CURRENT_POSITION_FLAG preference.
     */
    int currentPosition = 0;//页码
    private EditText fullScreenEditText;
    private View promptLayout;
    private TextView promptText;
    private CheckBox promptCheckBox;
    RecyclerView imageRecyclerView;
    private Button sendButton;
    private Button sendButtonSmall;
    private LinearLayout fullScreenLayout;
    private LinearLayout halfScreenLayout;
    private LinearLayout cancelLayout;
    private LinearLayout cancelLayout2;
    /**
     * Copied into the manager, the style-7 controller and the text helper during onCreateView, so
     * a listener set afterwards does not reach them.
     */
    OnKeyboardActionListener emotionListener = null;
    /**
     * False only for emotion style 6, which edits in fullScreenEditText instead of barEditText.
     */
    private boolean barMode = true;
    int emotionStyle = 1;//表情插件样式
    private boolean barVisibleOnInit = true;//初始状态时,底部工具条的可见性
    private String extraText;
    ArrayList<EmotionInfoModel> emotionInfos = null;
    /**
     * Holds one page fragment per emotionInfos entry in the same order, so a pager index equals a
     * tab index.
     */
    List<Fragment> fragments = new ArrayList<Fragment>();
    com.dorrazo.advanced.third.views.emotionkeyboard.adapter.EmotionPagerAdapter2 emotionPagerAdapter;
    com.dorrazo.advanced.third.views.emotionkeyboard.adapter.EmotionGridAdapter2 emotionAdapter;
    private View.OnClickListener shareClickListener;
    private ViewGroup rootGroup;
    /**
     * When true, the half-screen layout stays clickable as a shade, and setHalfScreenClickable
     * leaves it alone.
     */
    private boolean keyboardShade = false;//表情键盘一键关闭是否需要遮罩
    boolean textViewOneRow = false;

    private View.OnClickListener cancelClickListener = new PanelDismissClickListener(this);

    /**
     * Index i of imageFiles, imageUris, imageChecked and imageTexts always describes the same
     * image; addImage appends to all four together.
     */
    List<File> imageFiles = new ArrayList<>();
    List<Uri> imageUris = new ArrayList<>();
    public List<Boolean> imageChecked = new ArrayList<>();
    public List<String> imageTexts = new ArrayList<>();//图片对应的文本
    com.dorrazo.advanced.third.views.emotionkeyboard.adapter.ImageUploadAdapter imageAdapter = null;

    private com.dorrazo.advanced.third.views.emotionkeyboard.adapter.ImageUploadAdapter.ImageDeleteListener imageCallback = new ImageDeleteHandler(this);
    /**
     * Enables drag reordering of the image grid; it is attached in addImage once the grid has an
     * adapter.
     */
    ItemTouchHelper itemTouchHelper = new ItemTouchHelper(new ImageDragCallback(this));

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflated with attachToRoot false because the returned view is attached by the fragment
        // framework.
        View rootView = inflater.inflate(R.layout.lib_em_fragment_main_emotion, container, false);
        //获取传值
        emotionStyle = args.getInt("EMOTION_STYLE_FLAG", 1);
        barMode = emotionStyle != 6;
        barVisibleOnInit = args.getBoolean("BAR_VISIBABLE_WHEN_INIT", true);
        keyboardShade = args.getBoolean("KEYBOARD_SHADE");
        hideType = args.getInt("KEYBOARD_HIDETYPE");
        textViewOneRow = args.getBoolean("KEYBOARD_TEXTVIEWONEROW", false);
        emotionViewPager = rootView.findViewById(R.id.vp_emotionview_layout);
        horizontalRecyclerView = rootView.findViewById(R.id.recyclerview_horizontal);

        fullBackLayout = rootView.findViewById(R.id.full_back);
        if (textViewOneRow) {
            // The small box is the single-row variant; the choice also flows into setLayoutMode
            // and setKeyboardMode through textViewOneRow.
            barEditText = rootView.findViewById(R.id.keyboard_bar_edit_text_small);
        } else {
            barEditText = rootView.findViewById(R.id.keyboard_bar_edit_text);
        }
        fullScreenEditText = rootView.findViewById(R.id.fullScreenEditText);
        promptLayout = rootView.findViewById(R.id.keyboard_bar_prompt_layout);
        promptText = rootView.findViewById(R.id.keyboard_bar_prompt_text);
        promptCheckBox = rootView.findViewById(R.id.keyboard_bar_prompt_checkbox);
        imageRecyclerView = rootView.findViewById(R.id.keyboard_bar_upload_image);
        sendButton = rootView.findViewById(R.id.keyboard_bar_send);
        fullScreenLayout = rootView.findViewById(R.id.fullScreenlayout);
        halfScreenLayout = rootView.findViewById(R.id.halfScreenlayout);
        cancelLayout = rootView.findViewById(R.id.cancel_layout);
        cancelLayout2 = rootView.findViewById(R.id.cancel_layout_2);
        sendButtonSmall = rootView.findViewById(R.id.keyboard_bar_send_small);

        //获得焦点的时候就自动弹出键盘
        getActivity().getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);
        // Focuses whichever box matches the mode and requests the soft keyboard with flag 1,
        // InputMethodManager.SHOW_IMPLICIT.
        if (barMode) {
            barEditText.setFocusable(true);
            barEditText.setFocusableInTouchMode(true);
            barEditText.requestFocus();
            ((InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE)).showSoftInput(barEditText, 1);
        } else if (!barMode) {
            fullScreenEditText.setFocusable(true);
            fullScreenEditText.setFocusableInTouchMode(true);
            fullScreenEditText.requestFocus();
            ((InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE)).showSoftInput(fullScreenEditText, 1);
        }

        fullBackLayout.setOnClickListener(new BackPressClickListener(this));
        //全屏/半屏布局切换
        if (1 == args.getInt("FULL_HALF_SCREEN")) {
            fullScreenLayout.setVisibility(View.GONE);
            halfScreenLayout.setVisibility(View.VISIBLE);
        } else {
            fullScreenLayout.setVisibility(View.VISIBLE);
            halfScreenLayout.setVisibility(View.GONE);
        }
        halfScreenLayout.setOnClickListener(new PanelActionClickListener(this));

        //设置默认的文字
        String text = args.getString("EDIT_TEXT_CONTENT");
        // Default text and hint go to the box chosen by barMode. Null or empty values leave the
        // layout defaults untouched.
        if (text != null && !text.isEmpty()) {
            if (barMode) {
                barEditText.setText(text);
            } else {
                fullScreenEditText.setText(text);
            }
        }
        String hint = args.getString("EDIT_TEXT_HINT");
        if (hint != null && !hint.isEmpty()) {
            if (barMode) {
                barEditText.setHint(hint);
            } else {
                fullScreenEditText.setHint(hint);
            }
        }

        // Both flags default to false, so without arguments the checkbox is unchecked and
        // disabled.
        boolean boolChecked = args.getBoolean("ADDITIONAL_SELE", false);
        boolean boolEnabled = args.getBoolean("ADDITIONAL_ENABLE", false);
        promptCheckBox.setChecked(boolChecked);
        promptCheckBox.setEnabled(boolEnabled);
        //显示提示语
        String xtendText = args.getString("XTEND_TEXT");
        // The prompt row appears only with non-empty XTEND_TEXT. The text is greyed when the
        // checkbox is disabled, and cancelLayout replaces cancelLayout2.
        if (xtendText != null && !xtendText.isEmpty()) {
            promptLayout.setVisibility(View.VISIBLE);
            promptText.setText(xtendText);
            if (!promptCheckBox.isEnabled()) {
                promptText.setTextColor(getActivity().getResources().getColor(R.color.color_white_bebebe));
            }
            cancelLayout.setVisibility(View.VISIBLE);
            cancelLayout2.setVisibility(View.GONE);
        }
        String sendText = args.getString("SEND_BUTTON_TEXT");
        sendButton.setText(sendText);
        sendButtonSmall.setText(sendText);
        // A missing EDIT_TEXI_MAX yields 0. With a limit of 0, MaxLengthFilter rejects every
        // insertion.
        int maxInputLimit = args.getInt("EDIT_TEXI_MAX");
        if (barMode) {
            // setFilters replaces any filters the box already had with this single length filter.
            barEditText.setFilters(new InputFilter[]{new MaxLengthFilter(getActivity(), maxInputLimit)});
        } else {
            fullScreenEditText.setFilters(new InputFilter[]{new MaxLengthFilter(getActivity(), maxInputLimit)});
        }

        if (emotionStyle != 7) {
            View emotionMainLayout = rootView.findViewById(R.id.include_emotion_view);
            emotionMainLayout.setVisibility(View.VISIBLE);
            rootView.findViewById(R.id.include_emotion_view_news).setVisibility(View.GONE);
            // Chooses how the half-screen mask behaves. With a shade it stays visible and
            // clickable; with hideType 1 it is invisible; otherwise it is clickable but
            // transparent.
            if (keyboardShade) {
                halfScreenLayout.setClickable(true);
            } else if (hideType == 1) {
                halfScreenLayout.setVisibility(View.INVISIBLE);
            } else {
                halfScreenLayout.setClickable(true);
                halfScreenLayout.setBackgroundColor(getActivity().getResources().getColor(R.color.color_transparent));
            }
            EmotionKeyboardManager manager = EmotionKeyboardManager.create(getActivity());
            manager.bindEmotionLayout(rootView.findViewById(R.id.ll_emotion_layout));
            // The host layout follows the mode: the full-screen layout when barMode is false, the
            // half-screen layout otherwise.
            manager.setHostLayout(!barMode ? (View) rootView.findViewById(R.id.fullScreenlayout) : (View) rootView.findViewById(R.id.halfScreenlayout));
            manager.bindViews(emotionMainLayout, emotionStyle, barVisibleOnInit);
            manager.setEditText(!barMode ? fullScreenEditText : barEditText);
            manager.setListener(emotionListener);
            int imageMaxCount = args.getInt("IMAGE_MAX", 0);
            // Passes the remaining image slots. For example, IMAGE_MAX 9 with 2 images already
            // held gives 7; addImage recomputes this after each addition.
            manager.setMaxImageCount(imageMaxCount - imageFiles.size());
            manager.configureBarFeatures(args.getStringArrayList("KEYBOARD_FUNTYPE"));
            manager.setLayoutMode(args.getBoolean("UNFOLD_KEYBOARD", false), barMode ? hideType : 1, textViewOneRow);
            manager.adjustForKeyboard();
            keyboardController = manager;
            // When unfolding, the panel opens immediately and the listener gets action code 4 with
            // null arguments, if a listener was set beforehand.
            if (args.getBoolean("UNFOLD_KEYBOARD", false)) {
                keyboardController.showEmotionOrKeyboard();
                if (emotionListener != null) {
                    emotionListener.onKeyboardAction(null, 4, null, null, null);
                }
            }
        } else {
            View emotionNewsLayout = rootView.findViewById(R.id.include_emotion_view_news);
            rootView.findViewById(R.id.include_emotion_view).setVisibility(View.GONE);
            emotionNewsLayout.setVisibility(View.VISIBLE);
            // Style 7 never uses the mask, so it stays invisible regardless of keyboardShade or
            // hideType.
            halfScreenLayout.setVisibility(View.INVISIBLE);//遮罩始终隐藏
            EmotionKeyboardController controller = EmotionKeyboardController.create(getActivity());
            // Receives the hint, text and extraText read or set before this call, so setExtraText
            // has to precede view creation.
            controller.bind(emotionNewsLayout, hint, text, this.extraText);
            controller.setShareContent(args.getString("SHARE_CONTENT"));
            controller.setShareUrl(args.getString("SHARE_URL"));
            controller.setShareTitle(args.getString("SHARE_TITLE"));
            controller.setShareSummary(args.getString("SHARE_SUMMARY"));
            controller.setShareBitmapUrl(args.getString("SHARE_BITMAPURL"));
            controller.setActionListener(emotionListener);
            controller.setEnabledFeatures(args.getStringArrayList("KEYBOARD_FUNTYPE"));
            controller.setCollectVisible(args.getBoolean("collectionNewNoteTag"));
            shareController = controller;
            //需要展开时打开键盘
            if (args.getBoolean("UNFOLD_KEYBOARD", false)) {
                shareController.showKeyboard();
            }
            // The click listener is applied only if setEditTextClickListener ran before
            // onCreateView.
            if (shareClickListener != null) { //设置点击监听事件
                shareController.setEditTextClickListener(shareClickListener);
            }
        }

        cancelLayout.setOnClickListener(cancelClickListener);
        cancelLayout2.setOnClickListener(cancelClickListener);
        //创建表情界面列表
        EmotionFragmentFactory factory = EmotionFragmentFactory.getInstance();
        emotionInfos = com.dorrazo.advanced.third.views.emotionkeyboard.utils.EmotionDataSource.getEmotionInfos();
        // Cleared first so that recreating the view does not append a second set of page
        // fragments.
        fragments.clear();
        for (EmotionInfoModel info : emotionInfos) {
            fragments.add(factory.createFragment(info));
        }
        emotionPagerAdapter = new com.dorrazo.advanced.third.views.emotionkeyboard.adapter.EmotionPagerAdapter2(getActivity().getFragmentManager(), fragments);
        emotionViewPager.setAdapter(emotionPagerAdapter);
        //创建水平表情页签列表
        List<EmotionIconHolder> httemIcons = new ArrayList<>();
        for (int i = 0; i < emotionInfos.size(); i++) {
            EmotionInfoModel itemInfors = emotionInfos.get(i);
            int type = itemInfors.type;
            // For types other than 0 and 3, a non-positive icon id is replaced by the error
            // placeholder. Types 0 and 3 use their id directly.
            if (type != 0 && type != 3) {
                EmotionIconHolder itemHolder = new EmotionIconHolder();
                Resources resources = getResources();
                int iconResID = itemInfors.iconResID;
                //没有图标时使用错误占位图
                if (iconResID <= 0) {
                    iconResID = R.drawable.lib_ic_emotion_error;
                }
                itemHolder.icon = resources.getDrawable(iconResID);
                // Only the first tab starts selected, matching currentPosition 0.
                itemHolder.selected = i == 0;
                httemIcons.add(itemHolder);
            } else {
                EmotionIconHolder itemHolder = new EmotionIconHolder();
                itemHolder.icon = getResources().getDrawable(itemInfors.iconResID);
                itemHolder.selected = i == 0;
                httemIcons.add(itemHolder);
            }
        }
        currentPosition = 0;
        AppUtils.saveIntPref(getActivity(), "CURRENT_POSITION_FLAG", currentPosition);

        emotionAdapter = new com.dorrazo.advanced.third.views.emotionkeyboard.adapter.EmotionGridAdapter2(getActivity(), httemIcons);
        horizontalRecyclerView.setHasFixedSize(true);
        horizontalRecyclerView.setAdapter(emotionAdapter);
        // A horizontal grid with span count 1 lays the tabs out as one scrolling row.
        horizontalRecyclerView.setLayoutManager(new GridLayoutManager(getActivity(), 1, GridLayoutManager.HORIZONTAL, false));
        emotionAdapter.setItemListener(new EmotionSelectListener(this));
        EmotionEditTextHelper helper = EmotionEditTextHelper.create(getActivity());
        helper.setListener(emotionListener);
        // In full-screen mode both the text helper and the manager are bound to
        // fullScreenEditText; the manager had already received it through setEditText above.
        if (barMode) {
            helper.setEditText(barEditText);
        } else {
            helper.setEditText(fullScreenEditText);
            keyboardController.setEditText(fullScreenEditText);
        }
        return rootView;
    }

    /**
     * 设置表情插件的皮肤
     */
    public void applyTheme() {
        if (shareController != null) {
            // Reads the "theme" preference with default 1. Only the style-7 controller is themed;
            // for other styles this method does nothing.
            int theme = ThemePrefs.getIntValue("theme", 1);
            shareController.applyTheme(theme);
        }

    }

    /**
     * 清空编辑框文本
     */
    public void clearInput() {
        // Requires keyboardController, which exists only for styles other than 7.
        keyboardController.clearInput();
    }

    /**
     * 禁用/启用发表按钮
     **/
    public void setSendEnabled(boolean isEnabled) {
        keyboardController.setSendEnabled(isEnabled);
    }

    /**
     * 隐藏软键盘
     **/
    public void hideSoftInput() {
        // Unlike the neighbouring forwarders, this one checks for null, so it can be called for
        // style 7 or before the view exists.
        if (keyboardController != null)
            keyboardController.hideSoftInput();
    }

    /**
     * 处理返回键事件
     **/
    public boolean handleBackPressed() {
        return keyboardController.handleBackPressed();
    }

    /**
     * 清空编辑框文本
     **/
    public void clearText() {
        if (shareController != null) {
            shareController.clearText();
        }
    }

    /**
     * 显示表情或软键盘
     **/
    public void showEmotionOrKeyboard() {
        keyboardController.showEmotionOrKeyboard();
    }

    public void onEmotionViewAttached(View view) {

    }

    /**
     * 设置键盘事件监听器
     **/
    public void setOnKeyboardActionListener(OnKeyboardActionListener listener) {
        emotionListener = listener;
    }

    /**
     * 设置是否显示红点提示
     **/
    public void setRedNoticeVisible(boolean bool) {
        if (shareController != null) {
            shareController.setRedNoticeVisible(bool);
        }
    }

    /**
     * 隐藏表情键盘的方法
     **/
    public void dismissPanel() {
        keyboardController.dismissPanel(false);
    }

    public void setExtraText(String xtendText) {
        this.extraText = xtendText;
    }

    /**
     * 设置半屏透明区域是否可见、可点击
     **/
    public void setHalfScreenClickable(boolean flag) {
        // Acts only in bar mode without a shade, and only once the view exists. Showing makes the
        // area visible, clickable and transparent; hiding makes it invisible and unclickable.
        if (halfScreenLayout != null && barMode && !keyboardShade) {
            if (flag) {
                halfScreenLayout.setVisibility(View.VISIBLE);
                halfScreenLayout.setClickable(flag);
                halfScreenLayout.setBackgroundColor(getActivity().getResources().getColor(R.color.color_transparent));
            } else {
                halfScreenLayout.setVisibility(View.INVISIBLE);
                halfScreenLayout.setClickable(flag);
            }
        }
    }

    /**
     * 设置输入框点击事件
     **/
    public void setEditTextClickListener(View.OnClickListener listener) {
        this.shareClickListener = listener;
    }

    /**
     * 接收根布局
     **/
    public void setRootGroup(ViewGroup viewGroup) {
        this.rootGroup = viewGroup;
    }

    /**
     * Limits the box's total length to maxLength characters and trims or rejects insertions that
     * would exceed it. The toast is built once per filter and shown on each overflowing edit.
     */
    class MaxLengthFilter implements InputFilter {
        private int maxLength;
        private Toast toast = null;

        public MaxLengthFilter(Context context, int maxLength) {
            super();
            this.maxLength = maxLength;
            toast = Toast.makeText(context, "字符不能超过" + maxLength + "个", Toast.LENGTH_SHORT);
        }

        @Override
        public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
            // destLen is the text length left after removing the replaced range, and residue is
            // the room left. For example, with limit 10, 8 existing characters and 5 typed,
            // residue is 2: the toast shows and only the first 2 typed characters are kept.
            int destLen = dest.length() - (dend - dstart);
            int srcLen = end - start;
            int residue = maxLength - destLen;

            if (residue < srcLen) {
                toast.show();
            }

            // An empty string rejects the input entirely. A null return keeps the source
            // unchanged, per the InputFilter contract.
            if (residue <= 0) {
                return "";
            } else if (residue >= srcLen) {
                return null;
            } else {
                return source.subSequence(start, residue + start);
            }
        }
    }

    public void updateImageText(String content, String imageUri) {
        // Matches by the Uri's string form and updates every image with that Uri, marking it
        // checked. The adapter is refreshed after each match.
        for (int i = 0; i < imageUris.size(); i++) {
            if (imageUri.equals(imageUris.get(i).toString())) {
                imageTexts.set(i, content);
                imageChecked.set(i, true);
                //刷新图片列表及选中状态
                imageAdapter.updateData(imageFiles, imageUris, imageChecked);
                imageAdapter.notifyDataSetChanged();
            }
        }
    }

    public void addImage(File mFile, Uri uri) {
        // Does nothing before onCreateView has found the image grid.
        if (imageRecyclerView == null)
            return;
        imageFiles.add(mFile);
        imageUris.add(uri);
        imageChecked.add(false);
        // A new image starts unchecked with no text; updateImageText later fills both.
        imageTexts.add(null);

        imageRecyclerView.setVisibility(View.VISIBLE);//显示图片布局
        // A new three-column vertical grid manager is installed on every call.
        imageRecyclerView.setLayoutManager(new GridLayoutManager(getActivity(), 3, GridLayoutManager.VERTICAL, false));

        if (imageAdapter == null) {
            imageAdapter = new com.dorrazo.advanced.third.views.emotionkeyboard.adapter.ImageUploadAdapter(getActivity(), imageFiles, imageUris, imageChecked, imageCallback);
            imageRecyclerView.setAdapter(imageAdapter);
        } else {
            imageAdapter.updateData(imageFiles, imageUris, imageChecked);
            imageRecyclerView.setAdapter(imageAdapter);
        }
        itemTouchHelper.attachToRecyclerView(imageRecyclerView);
        int imageMaxCount = args.getInt("IMAGE_MAX", 0);
        // Recomputes the remaining slots, e.g. IMAGE_MAX 3 with 3 images leaves 0; this call
        // requires keyboardController.
        keyboardController.setMaxImageCount(imageMaxCount - imageFiles.size());
    }

    public void detachKeyboardListener() {
        if (shareController != null) {
            shareController.detachKeyboardListener();
        }
    }

    /**
     * 设置收藏状态
     **/
    public void setCollected(boolean collected) {
        if (shareController != null) {
            shareController.setCollected(collected);
        }
    }

    public void setKeyboardMode(int flag) {
        if (keyboardController != null) {
            // Always passes true as the second argument and reuses the textViewOneRow choice made
            // in onCreateView.
            keyboardController.setKeyboardMode(flag, true, textViewOneRow);
        }
    }
}
