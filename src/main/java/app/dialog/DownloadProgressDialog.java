/*
 * Shows a titled dialog with a horizontal progress bar, a percentage, the megabytes done and the
 * total, and up to two buttons. setButton records each button's label and callback and moves a
 * small state value, which onCreate reads to decide which buttons to show, so buttons must be set
 * before the dialog is first shown. setMax and setProgress write into views looked up in onCreate,
 * so onCreate must have run first. A button click goes to its DialogButtonListener, or dismisses
 * the dialog when none was given.
 */
package app.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.dorrazo.advanced.bambooutils.utils.ThemePrefs;
import com.dorrazo.bamboo.R;

import java.math.BigDecimal;

public class DownloadProgressDialog extends Dialog {
    /**
     * 0 means no button set, 1 left only, 2 right only, 3 both; see updateState.
     */
    private int state = 0;
    private View divider;
    private Button leftButton, setButton;
    private ImageView titleImage;
    private TextView titleText;
    private String title = null;
    private String leftText = null;
    private String rightText = null;
    private ButtonClickListener leftListener = null;
    private ButtonClickListener rightListener = null;
    private DialogButtonListener leftCallback = null;
    private DialogButtonListener rightCallback = null;
    private ProgressBar progressBar;
    private TextView progressPercent, progressDone, progressTotal;

    /**
     * A value of 0 hides the title image in onCreate.
     */
    private int iconRes;

    /**
     * 点击按钮的监听者
     */
    public class ButtonClickListener implements android.view.View.OnClickListener {
        private int buttonType;

        public ButtonClickListener(int type) {
            buttonType = type;
        }

        @Override
        public void onClick(View v) {
            // buttonType 2 is the right button and 1 the left. The callback gets a null root view
            // and this dialog, and must dismiss the dialog itself if that is wanted.
            switch (buttonType) {
                case 2:
                    if (rightCallback != null)
                        rightCallback.onAction(null, v, buttonType, DownloadProgressDialog.this);
                    else
                        dismiss();
                    break;
                case 1:
                    if (leftCallback != null)
                        leftCallback.onAction(null, v, buttonType, DownloadProgressDialog.this);
                    else
                        dismiss();
                    break;
            }
        }
    }

    public DownloadProgressDialog(Context context, String title, int iconRes) {
        super(context, R.style.CustomDialogStyle);
        this.title = title;
        this.iconRes = iconRes;
    }

    /**
     * States move only from 0 to the given type, or from 1 or 2 to 3 when the other type arrives.
     * Repeating a type keeps the state, and 3 never changes. Example: setButton with type 1 then
     * type 2 gives 0, 1, 3.
     */
    private void updateState(int newState) {
        switch (state) {
            case 0:
                state = newState;
                break;
            case 2:
            case 1:
                if (newState != state)
                    state = 3;
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.layout_custom_horprogressdialog_depth);

        divider = findViewById(R.id.vertical_divider);
        leftButton = (Button) findViewById(R.id.button_left);
        setButton = (Button) findViewById(R.id.button_right);
        titleImage = (ImageView) findViewById(R.id.title_img);
        titleText = (TextView) findViewById(R.id.title_txt);
        progressBar = (ProgressBar) findViewById(R.id.progressBar);
        progressPercent = (TextView) findViewById(R.id.progressPercent);
        progressDone = (TextView) findViewById(R.id.progressDone);
        progressTotal = (TextView) findViewById(R.id.progressTotal);

        if (title != null)
            titleText.setText(title);

        if (iconRes != 0)
            titleImage.setImageResource(iconRes);
        else
            titleImage.setVisibility(View.GONE);

        // State 0 leaves button visibility as the layout defines it. Only the single-button states
        // pick a theme background: theme 1 uses selector_bottom_corner and any other value uses
        // the _light variant. State 3 also shows the divider.
        switch (state) {
            case 1:
                leftButton.setVisibility(View.VISIBLE);
                leftButton.setOnClickListener(leftListener);
                //根据主题显示对应的图片
                int theme = ThemePrefs.getIntValue("theme", 1);
                if (theme == 1) {
                    leftButton.setBackgroundResource(R.drawable.selector_bottom_corner);
                } else {
                    leftButton.setBackgroundResource(R.drawable.selector_bottom_corner_light);
                }

                if (leftText != null)
                    leftButton.setText(leftText);
                break;
            case 2:
                setButton.setVisibility(View.VISIBLE);
                setButton.setOnClickListener(rightListener);

                //根据主题显示对应的图片
                int theme11 = ThemePrefs.getIntValue("theme", 1);
                if (theme11 == 1) {
                    setButton.setBackgroundResource(R.drawable.selector_bottom_corner);
                } else {
                    setButton.setBackgroundResource(R.drawable.selector_bottom_corner_light);
                }
                if (rightText != null)
                    setButton.setText(rightText);
                break;
            case 3:
                divider.setVisibility(View.VISIBLE);
                leftButton.setVisibility(View.VISIBLE);
                setButton.setVisibility(View.VISIBLE);

                leftButton.setOnClickListener(leftListener);
                setButton.setOnClickListener(rightListener);

                if (leftText != null)
                    leftButton.setText(leftText);
                if (rightText != null)
                    setButton.setText(rightText);
                break;
        }
    }

    /**
     * Types other than 1 and 2 are ignored. Calling again with the same type replaces that
     * button's label and callback.
     */
    public void setButton(String label, int type, DialogButtonListener listener) {
        switch (type) {
            case 2:
                rightText = label;
                rightCallback = listener;
                rightListener = new ButtonClickListener(type);
                updateState(type);
                break;
            case 1:
                leftText = label;
                leftCallback = listener;
                leftListener = new ButtonClickListener(type);
                updateState(type);
                break;
        }
    }

    public void setProgress(int progress) {
        progressBar.setProgress(progress);

        final float value = progress;
        float total = progressBar.getMax();
        // With a max of 0 only the bar moves, which also avoids dividing by zero. Values are
        // treated as bytes: progress 5242880 of 10485760 shows 50 and 5.0.
        if (total != 0f) {
            BigDecimal bigDecimal = new BigDecimal(value / 1024f / 1024f);

            // The percentage is truncated, so 1 of 3 shows 33, and no percent sign is added.
            progressPercent.setText((int) (100 * value / total) + "");
            progressDone.setText(new StringBuilder("").append(bigDecimal.setScale(2, BigDecimal.ROUND_HALF_DOWN).floatValue()).toString());
        }
    }

    public void setMax(int total) {
        progressBar.setMax(total);

        // Divides by 1024 twice and rounds to two places; floatValue drops trailing zeros, so
        // 1572864 shows as 1.5M.
        BigDecimal bigDecimal = new BigDecimal(total / 1024f / 1024f);
        progressTotal.setText(bigDecimal.setScale(2, BigDecimal.ROUND_HALF_DOWN).floatValue() + "M");
    }

}
