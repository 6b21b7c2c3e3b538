/*
 * Runs an input bar with an edit field and send, collect, share and person-center buttons. Call
 * create first, then bind, which finds the views, wires their clicks, registers a global-layout
 * listener and applies the stored theme. While the soft keyboard is measured as showing, the edit
 * area grows and the function buttons hide. When the keyboard goes away, the saved size comes
 * back. Button taps become numeric action codes sent to a single OnKeyboardActionListener, with
 * share data gathered beforehand by the chained setters.
 */
package com.dorrazo.advanced.third.views.emotionkeyboard.emotionkeyboardview;

import android.app.Activity;
import android.content.SharedPreferences;
import android.graphics.Rect;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.view.ViewTreeObserver;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import app.draw.util.common.AppUtils;
import com.dorrazo.advanced.bambooutils.utils.FavoriteNewsCache;
import com.dorrazo.advanced.bambooutils.utils.ThemePrefs;
import com.dorrazo.advanced.common.utils.DeviceInfo2;
import log.LogUtils;
import com.dorrazo.bamboo.R;

import java.util.ArrayList;

public class EmotionKeyboardController {
  private Activity activity;
  private ImageView collectButton;
  private ImageView collectNoticeView;
  InputMethodManager inputMethodManager;
  private View line1;
  private View line2;
  private View line3;
  EditText mEditText;
  private TextView mTvCancel;
  private ImageView personCenterButton;
  FrameLayout rlNewsBarRoot;
  private ImageView shareButton;
  private ImageView redNoticeView;
  private LinearLayout rootLayout;
  /**
   * The share fields stay null until their setters run; handleClick reads them as they are at tap
   * time.
   */
  private String shareContent = null;
  private String shareUrl = null;
  private String shareTitle = null;
  private String shareSummary = null;
  private String shareBitmapUrl = null;
  private OnKeyboardActionListener actionListener = null;
  /**
   * One listener instance is shared by the send, collect, share and person-center buttons wired in
   * bind.
   */
  private View.OnClickListener clickListener = new ViewClickListener(this);
  private Button mBtnSend;
  /**
   * Set from FavoriteNewsCache in bind and later only by setCollected; it picks between action
   * codes 11 and 10 and between the del and add collect icons.
   */
  private boolean isCollected = false;
  LinearLayout ll_news_edit_bg;
  LinearLayout rl_news_bar_btns;
  private SharedPreferences sharePreferences;

  /**
   * Registered on the edit text in bind and removed by detachKeyboardListener; while attached it
   * runs isSoftInputVisible on every layout pass.
   */
  ViewTreeObserver.OnGlobalLayoutListener onGlobalLayoutListener = new KeyboardVisibilityListener(this);
  /**
   * Edit area size captured by showExpandedEditor just before it is enlarged, so
   * showCollapsedEditor can put it back; both stay 0 until the first expansion.
   */
  int savedWidth = 0;

  int savedHeight = 0;
  /**
   * Last list given to setEnabledFeatures, replayed by applyTheme; null means no feature has been
   * disabled yet.
   */
  private ArrayList<String> enabledFeatures = null;

  /**
   * Instances come only from create, which fills in the activity, input method manager and
   * preferences.
   */
  private EmotionKeyboardController() {}

  // Enlarges the edit area and hides the function buttons while the soft keyboard is shown
  static void showExpandedEditor(EmotionKeyboardController controller) {
    controller.rlNewsBarRoot.setVisibility(View.VISIBLE);
    controller.rl_news_bar_btns.setVisibility(View.GONE);
    // The size must be read before the new layout params replace it, or collapse would restore the
    // enlarged size.
    controller.savedWidth = controller.ll_news_edit_bg.getWidth();
    controller.savedHeight = controller.ll_news_edit_bg.getHeight();
    // Full width (-1 is MATCH_PARENT) and 120 dp in pixels, e.g. a density of 3.0 gives 360 px.
    controller.ll_news_edit_bg.setLayoutParams(new LinearLayout.LayoutParams(-1, (int) (DeviceInfo2.displayMetrics.density * 120.0f)));
    controller.mEditText.setGravity(51);
    // Theme 1 picks the plain drawable and any other value its _light variant; the same split
    // recurs throughout the class.
    if (ThemePrefs.getIntValue("theme", 1) == 1) {
      controller.mEditText.setBackgroundResource(R.drawable.news_keyboard_edittext_sel);
    } else {
      controller.mEditText.setBackgroundResource(R.drawable.news_keyboard_edittext_sel_light);
    }
  }

  // Restores the saved edit area size and shows the function buttons again
  static void showCollapsedEditor(EmotionKeyboardController controller) {
    controller.rlNewsBarRoot.setVisibility(View.GONE);
    controller.rl_news_bar_btns.setVisibility(View.VISIBLE);
    // Restores the size saved by showExpandedEditor; if expansion never ran, both values are 0.
    controller.ll_news_edit_bg.setLayoutParams(new LinearLayout.LayoutParams(controller.savedWidth, controller.savedHeight));
    controller.mEditText.setGravity(19);
    if (ThemePrefs.getIntValue("theme", 1) == 1) {
      controller.mEditText.setBackgroundResource(R.drawable.news_keyboard_edittext_shape);
    } else {
      controller.mEditText.setBackgroundResource(R.drawable.news_keyboard_edittext_shape_light);
    }
  }

  /**
   * Used by the cancel text's listener; asks the system to hide the keyboard attached to the edit
   * text's window.
   */
  static void hideSoftInput(EmotionKeyboardController controller) {
    controller.inputMethodManager.hideSoftInputFromWindow(controller.mEditText.getWindowToken(), 0);
  }

  /**
   * Needs an Activity for the input method service and for the private NewsKeyboard preferences
   * file, where isSoftInputVisible stores the last measured keyboard height.
   */
  public static EmotionKeyboardController create(Activity activity) {
    EmotionKeyboardController emotionKeyboard = new EmotionKeyboardController();
    emotionKeyboard.activity = activity;
    emotionKeyboard.inputMethodManager = (InputMethodManager) activity.getSystemService("input_method");
    emotionKeyboard.sharePreferences = activity.getSharedPreferences("NewsKeyboard", 0);
    return emotionKeyboard;
  }

  /**
   * favoriteKey is the key checked against the favorites cache.
   * This must run before any method that touches the views.
   */
  public EmotionKeyboardController bind(View view, String hint, String initialText, String favoriteKey) {
    // Read before applyTheme at the end of bind, so the collect icon starts in its matching add or
    // del form.
    this.isCollected = FavoriteNewsCache.getInstance().isFavorite(favoriteKey);
    this.mEditText = view.findViewById(R.id.keyboard_bar_edit_text_news);
    this.rlNewsBarRoot = view.findViewById(R.id.sendNewsLayout);
    this.mTvCancel = view.findViewById(R.id.cancelText);
    this.mBtnSend = view.findViewById(R.id.keyboard_bar_send_news);
    if (ThemePrefs.getIntValue("theme", 1) != 1) {
      AppUtils.setTextColorFromActivity(this.activity, R.color.color_dark_7d7d7d, this.mTvCancel);
    }
    this.ll_news_edit_bg = view.findViewById(R.id.keyboard_bar_edit_bg);
    this.rl_news_bar_btns = view.findViewById(R.id.funcBtnsLayout);
    this.collectButton = view.findViewById(R.id.keyboard_bar_collect_news);
    this.collectNoticeView = view.findViewById(R.id.keyboard_bar_red_notice_collection);
    this.shareButton = view.findViewById(R.id.keyboard_bar_share_news);
    this.personCenterButton = view.findViewById(R.id.keyboard_bar_person_center);
    this.redNoticeView = view.findViewById(R.id.keyboard_bar_red_notice);
    // The view passed in must itself be a LinearLayout, or this cast throws.
    this.rootLayout = (LinearLayout) view;
    this.line1 = view.findViewById(R.id.news_keyboard_line1);
    this.line2 = view.findViewById(R.id.news_keyboard_line2);
    this.line3 = view.findViewById(R.id.news_keyboard_line3);
    // Cancel only hides the keyboard; the layout pass that follows lets the global-layout listener
    // collapse the bar.
    this.mTvCancel.setOnClickListener(new HideKeyboardClickListener(this));
    this.mBtnSend.setOnClickListener(this.clickListener);
    this.collectButton.setOnClickListener(this.clickListener);
    this.shareButton.setOnClickListener(this.clickListener);
    this.personCenterButton.setOnClickListener(this.clickListener);
    this.mEditText.setHint(hint);
    this.mEditText.setText(initialText);
    EditText editText = this.mEditText;
    // Moves the cursor after the initial text; empty initial text gives position 0.
    editText.setSelection(editText.getText().toString().length());
    // From here every layout pass re-checks keyboard visibility until detachKeyboardListener is
    // called.
    this.mEditText.getViewTreeObserver().addOnGlobalLayoutListener(this.onGlobalLayoutListener);
    this.activity.getWindow().setSoftInputMode(19);
    // Starts with the keyboard hidden, so the bar opens collapsed.
    this.inputMethodManager.hideSoftInputFromWindow(this.mEditText.getWindowToken(), 0);
    applyTheme(ThemePrefs.getIntValue("theme", 1));
    return this;
  }

  public EmotionKeyboardController setShareTitle(String str) {
    this.shareTitle = str;
    return this;
  }

  public EmotionKeyboardController setShareContent(String str) {
    this.shareContent = str;
    return this;
  }

  public EmotionKeyboardController setShareSummary(String str) {
    this.shareSummary = str;
    return this;
  }

  /**
   * Only the collect button's dot changes, and only while collect is clickable: setOnClickListener
   * in bind makes it clickable, and setEnabledFeatures without "collect" turns that off.
   */
  public EmotionKeyboardController setCollectVisible(boolean visible) {
    if (this.collectButton.isClickable()) {
      this.collectNoticeView.setVisibility(visible ? View.VISIBLE : View.GONE);
    }
    return this;
  }

  public EmotionKeyboardController setShareUrl(String str) {
    this.shareUrl = str;
    return this;
  }

  public EmotionKeyboardController setShareBitmapUrl(String str) {
    this.shareBitmapUrl = str;
    return this;
  }

  public EmotionKeyboardController setActionListener(OnKeyboardActionListener onKeyboardActionListener) {
    this.actionListener = onKeyboardActionListener;
    return this;
  }

  /**
   * Does nothing until bind has set mEditText.
   */
  public void setEditTextClickListener(View.OnClickListener listener) {
    EditText editText = this.mEditText;
    if (editText != null) {
      editText.setOnClickListener(listener);
    }
  }

  public void clearText() {
    EditText editText = this.mEditText;
    if (editText != null) {
      editText.setText("");
    }
  }

  /**
   * Dispatches by the id argument: send passes code 1 with the current text; share passes code 8
   * with shareContent plus a bundle of the four share strings; person center passes code 9;
   * collect passes 11 when already collected and 10 otherwise. Nothing is sent when no listener is
   * set.
   */
  final void handleClick(View view, int id) {
    if (id == R.id.keyboard_bar_send_news) {
      OnKeyboardActionListener listener = this.actionListener;
      if (listener != null) {
        listener.onKeyboardAction(view, 1, null, this.mEditText.getText().toString(), null);
      }
    } else if (id == R.id.keyboard_bar_share_news) {
      if (this.actionListener != null) {
        Bundle bundle = new Bundle();
        bundle.putString("SHARE_URL", this.shareUrl);
        bundle.putString("SHARE_TITLE", this.shareTitle);
        bundle.putString("SHARE_SUMMARY", this.shareSummary);
        bundle.putString("SHARE_BITMAPURL", this.shareBitmapUrl);
        this.actionListener.onKeyboardAction(view, 8, null, this.shareContent, bundle);
      }
    } else if (id == R.id.keyboard_bar_person_center) {
      OnKeyboardActionListener listener = this.actionListener;
      if (listener != null) {
        listener.onKeyboardAction(view, 9, null, null, null);
      }
    } else if (id == R.id.keyboard_bar_collect_news) {
      // The collect dot is cleared on every collect tap, even when no listener is set.
      if (this.collectNoticeView.getVisibility() == View.VISIBLE) {
        this.collectNoticeView.setVisibility(View.GONE);
      }
      OnKeyboardActionListener listener = this.actionListener;
      if (listener != null) {
        // isCollected is not flipped here; the outcome has to come back through setCollected.
        if (this.isCollected) {
          listener.onKeyboardAction(view, 11, null, null, null);
        } else {
          listener.onKeyboardAction(view, 10, null, null, null);
        }
      }
    }
  }

  /**
   * Updates the flag and the collect icon for the current theme; before bind, collectButton is
   * null and the call returns without storing the flag.
   */
  public void setCollected(boolean collected) {
    if (this.collectButton == null) {
      return;
    }
    if (collected) {
      this.isCollected = true;
      if (ThemePrefs.getIntValue("theme", 1) == 1) {
        this.collectButton.setBackgroundResource(R.drawable.ic_menu_zixuan_del);
      } else {
        this.collectButton.setBackgroundResource(R.drawable.ic_menu_zixuan_del_light);
      }
    } else {
      this.isCollected = false;
      if (ThemePrefs.getIntValue("theme", 1) == 1) {
        this.collectButton.setBackgroundResource(R.drawable.ic_menu_zixuan_add);
      } else {
        this.collectButton.setBackgroundResource(R.drawable.ic_menu_zixuan_add_light);
      }
    }
  }

  public void showKeyboard() {
    // Focus is taken now, but showing the keyboard and expanding the editor are posted to the edit
    // text's queue, so they run after the current work on that thread.
    this.mEditText.requestFocus();
    this.mEditText.post(new ShowKeyboardTask(this));
  }

  public void setRedNoticeVisible(boolean visible) {
    // 0 is View.VISIBLE; the dot is left as it is while the person-center button is hidden or
    // gone.
    if (this.personCenterButton.getVisibility() == 0) {
      this.redNoticeView.setVisibility(visible ? View.VISIBLE : View.GONE);
    }
  }

  /**
   * Sets colors and icons for theme i, where 1 picks one set and other values the _light set; it
   * touches every bound view, so bind must have run.
   */
  public void applyTheme(int i) {
    if (i == 1) {
      this.mEditText.setHintTextColor(this.activity.getResources().getColor(R.color.color_white_bebebe));
      this.mEditText.setTextColor(this.activity.getResources().getColor(R.color.color_white_f0f0f0));
      this.mEditText.setBackgroundResource(R.drawable.news_keyboard_edittext_shape);
      if (this.isCollected) {
        this.collectButton.setBackgroundResource(R.drawable.ic_menu_zixuan_del);
      } else {
        this.collectButton.setBackgroundResource(R.drawable.ic_menu_zixuan_add);
      }
      this.shareButton.setBackgroundResource(R.drawable.ic_news_keyboard_share);
      this.personCenterButton.setBackgroundResource(R.drawable.ic_news_keyboard_person);
      this.redNoticeView.setBackgroundResource(R.drawable.shape_cycle_new);
      this.collectNoticeView.setBackgroundResource(R.drawable.shape_cycle_new);
      this.rootLayout.setBackgroundResource(R.color.color_dark_414141);
      this.line1.setBackgroundResource(R.color.color_dark_202020);
      this.line2.setBackgroundResource(R.color.color_dark_202020);
      this.line3.setBackgroundResource(R.color.color_dark_202020);
    } else {
      this.mEditText.setHintTextColor(this.activity.getResources().getColor(R.color.color_dark_7d7d7d));
      this.mEditText.setTextColor(this.activity.getResources().getColor(R.color.color_dark_555555));
      this.mEditText.setBackgroundResource(R.drawable.news_keyboard_edittext_shape_light);
      if (this.isCollected) {
        this.collectButton.setBackgroundResource(R.drawable.ic_menu_zixuan_del_light);
      } else {
        this.collectButton.setBackgroundResource(R.drawable.ic_menu_zixuan_add_light);
      }
      this.shareButton.setBackgroundResource(R.drawable.ic_news_keyboard_share_light);
      this.personCenterButton.setBackgroundResource(R.drawable.ic_news_keyboard_person_light);
      this.redNoticeView.setBackgroundResource(R.drawable.shape_cycle_new_light);
      this.collectNoticeView.setBackgroundResource(R.drawable.shape_cycle_new_light);
      this.rootLayout.setBackgroundResource(R.color.color_white_f8f8f8);
      this.line1.setBackgroundResource(R.color.color_white_bebebe);
      this.line2.setBackgroundResource(R.color.color_white_bebebe);
      this.line3.setBackgroundResource(R.color.color_white_bebebe);
    }
    // Replays the last requested disabled state, because the icons set above are the enabled ones
    // and would otherwise show a disabled feature as active.
    ArrayList<String> arrayList = this.enabledFeatures;
    if (arrayList != null) {
      setEnabledFeatures(arrayList);
    }
  }

  /**
   * Undoes the listener registration made in bind; it does nothing before bind.
   */
  public void detachKeyboardListener() {
    EditText editText = this.mEditText;
    if (editText != null) {
      editText.getViewTreeObserver().removeOnGlobalLayoutListener(this.onGlobalLayoutListener);
    }
  }

  /**
   * Each of "text", "collect", "share" and "user" missing from the list gets its view disabled and
   * swapped to a disable icon; entries that are present leave their view as it is. The list must
   * not be null and is kept for applyTheme.
   */
  public EmotionKeyboardController setEnabledFeatures(ArrayList<String> arrayList) {
    this.enabledFeatures = arrayList;
    if (!arrayList.contains("text")) {
      // Hides the keyboard only when it is measured as showing, then stops the edit text from
      // taking focus and dims its hint.
      if (isSoftInputVisible()) {
        this.inputMethodManager.hideSoftInputFromWindow(this.mEditText.getWindowToken(), 0);
      }
      this.mEditText.setFocusable(false);
      if (ThemePrefs.getIntValue("theme", 1) == 1) {
        this.mEditText.setHintTextColor(this.activity.getResources().getColor(R.color.color_dark_646363));
      } else {
        this.mEditText.setHintTextColor(this.activity.getResources().getColor(R.color.color_dark_bebebe));
      }
    }
    if (!arrayList.contains("collect")) {
      if (ThemePrefs.getIntValue("theme", 1) == 1) {
        this.collectButton.setBackgroundResource(R.drawable.ic_menu_zixuan_add_disable);
      } else {
        this.collectButton.setBackgroundResource(R.drawable.ic_menu_zixuan_add_light_disable);
      }
      this.collectButton.setClickable(false);
    }
    if (!arrayList.contains("share")) {
      if (ThemePrefs.getIntValue("theme", 1) == 1) {
        this.shareButton.setBackgroundResource(R.drawable.ic_news_keyboard_share_disable);
      } else {
        this.shareButton.setBackgroundResource(R.drawable.ic_news_keyboard_share_light_disable);
      }
      this.shareButton.setClickable(false);
    }
    if (!arrayList.contains("user")) {
      if (ThemePrefs.getIntValue("theme", 1) == 1) {
        this.personCenterButton.setBackgroundResource(R.drawable.ic_news_keyboard_person_disable);
      } else {
        this.personCenterButton.setBackgroundResource(R.drawable.ic_news_keyboard_person_light_disable);
      }
      this.personCenterButton.setClickable(false);
    }
    return this;
  }

  /**
   * Estimates keyboard height as the root view height minus the visible frame bottom, less the
   * navigation bar height when its background view is visible. Example: root 2340, frame bottom
   * 1400 and a visible bar of 126 give 814, so the result is true. A frame bottom of 2214 gives
   * 126 - 126 = 0, so the result is false.
   */
  final boolean isSoftInputVisible() {
    Rect rect = new Rect();
    this.activity.getWindow().getDecorView().getWindowVisibleDisplayFrame(rect);
    int height = this.activity.getWindow().getDecorView().getRootView().getHeight() - rect.bottom;
    int sdkInt = Build.VERSION.SDK_INT;
    Activity activity2 = this.activity;
    int identifier = activity2.getResources().getIdentifier("navigation_bar_height", "dimen", "android");
    // The bar height comes from the platform's navigation_bar_height dimen, or 0 when that
    // resource is absent.
    int navigationBarHeight = identifier > 0 ? activity2.getResources().getDimensionPixelSize(identifier) : 0;
    View findViewById = activity2.findViewById(android.R.id.navigationBarBackground);
    int visibility;
    // A missing navigationBarBackground view counts as no bar, so nothing is subtracted.
    boolean navigationBarVisible = findViewById != null
        && (visibility = findViewById.getVisibility()) != View.GONE && visibility != View.INVISIBLE;
    int softInputHeight = height - (navigationBarVisible ? navigationBarHeight : 0);

    // Negative estimates are clamped to 0 so they read as keyboard hidden.
    if (softInputHeight < 0) {
      //如果估算出来小于0.则加个默认值
      LogUtils.log("EmotionKeyboard--Warning: value of softInputHeight is below zero!");
      softInputHeight = 0;
    }
    // Every positive measurement overwrites soft_input_height, and through the layout listener
    // this runs on each layout pass.
    if (softInputHeight > 0) {
      this.sharePreferences.edit().putInt("soft_input_height", softInputHeight).apply();
    }

    return softInputHeight > 0;   //存在输入法
  }
}
