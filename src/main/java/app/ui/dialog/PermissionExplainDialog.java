/*
 * Shows a dialog built from layout_permission_explain_dialog_sdk. The caller's content view goes
 * into the container, the title text is set, and the two buttons get caller-supplied click
 * handlers. The title bar, buttons and title image get fixed light drawables. Everything is wired
 * in onCreate, so only the content and listeners supplied before that point reach the views.
 * Touching outside does not dismiss it, and setWindowPosition adjusts the window's gravity, size
 * and offset.
 */
package app.ui.dialog;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Typeface;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dorrazo.advanced.common.utils.AesEcryption;
import com.dorrazo.bamboo.R;

/**
 * 权限说明dialog,带两个按钮
 */
public class PermissionExplainDialog extends Dialog {

    private ImageView titleImage;
    // the content view
    private View contentView;
    // the content container
    private LinearLayout container;
    // the title layout
    private LinearLayout titleLayout;
    // the title text
    private TextView titleText;
    /**
     * middleButton receives the left listener and secondButton the right one.
     */
    private Button middleButton, secondButton;
    private View.OnClickListener rightListener, leftListener;
    private String title;
    /**
     * The window's own attribute object, taken in the constructor; setWindowPosition edits it and
     * applies it with setAttributes.
     */
    private WindowManager.LayoutParams layoutParams = null;
    private int imageResId;

    /**
     * the title bar background resource res
     */
    private int titleBackgroundRes = 0;

    /**
     * the button background resource res
     */
    private int buttonBackgroundRes = 0;

    /**
     * Construct
     *
     * @param context     context
     * @param contentView the out side content view
     */
    public PermissionExplainDialog(Context context, View contentView,
                                   String title) {
        super(context, R.style.CustomDialogStyle);
        this.contentView = contentView;
        this.title = title;
        layoutParams = getWindow().getAttributes();

    }

    /**
     * Set the left and right button click listener
     */
    public void setButtonListeners(View.OnClickListener left,
                                   View.OnClickListener rightListener) {
        // Takes effect only if called before onCreate, since the listeners are attached there and
        // not rebound later; a null listener leaves that button without a click handler.
        this.leftListener = left;
        this.rightListener = rightListener;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        setContentView(R.layout.layout_permission_explain_dialog_sdk);
        ViewGroup root = (ViewGroup) findViewById(R.id.rootDialogLayout);
        titleImage = (ImageView) findViewById(R.id.title_img);

        // init content layout
        container = (LinearLayout) findViewById(R.id.container);
        // A null content view leaves the container empty.
        if (null != contentView) {
            container.addView(contentView);
        }
        // set the title layout
        titleLayout = (LinearLayout) findViewById(R.id.layout_title);

        titleText = (TextView) findViewById(R.id.title_txt);
        titleText.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
        titleText.setText(title);

        // set the buttons
        middleButton = (Button) findViewById(R.id.button_middle);
        secondButton = (Button) findViewById(R.id.button_middle2);
        // set the listeners
        middleButton.setOnClickListener(leftListener);
        secondButton.setOnClickListener(rightListener);

        // cannot cancel when touch outside the dialog
        setCanceledOnTouchOutside(false);
        // Light-theme drawables are assigned here on every onCreate, replacing whatever the fields
        // held before.
        imageResId = R.drawable.dialog_tip_light;
        titleBackgroundRes = R.drawable.shape_top_corner_cycle_light;
        buttonBackgroundRes = R.drawable.selector_pingzhong_select_light;
        // the backgrounds of the buttons and the title bar
        middleButton.setBackgroundResource(buttonBackgroundRes);
        secondButton.setBackgroundResource(buttonBackgroundRes);
        titleLayout.setBackgroundResource(titleBackgroundRes);
        // The title image is loaded from a raw resource through AesEcryption instead of being set
        // directly.
        AesEcryption.setImageFromRawResource(getContext().getResources(), titleImage, imageResId);

    }

    /**
     * Gravity, x and y are always applied, with x and y as offsets from the edge that gravity
     * picks. A negative width or height keeps the current value, so MATCH_PARENT (-1) and
     * WRAP_CONTENT (-2) cannot be set through this method.
     */
    public void setWindowPosition(int grivity, int x, int y, int width, int heith) {
        this.layoutParams.gravity = grivity;
        if (width >= 0) {
            this.layoutParams.width = width;
        }
        if (heith >= 0) {
            this.layoutParams.height = heith;
        }
        this.layoutParams.x = (x);
        this.layoutParams.y = (y);
        this.getWindow().setAttributes(this.layoutParams);
    }

}
