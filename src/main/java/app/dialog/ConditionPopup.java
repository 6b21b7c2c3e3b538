/*
 * Shows a two-button prompt on CustomDepthDialog, keeps the Context it was built with, and changes
 * its icon and key handling.
 */
package app.dialog;

import android.content.Context;
import android.view.KeyEvent;
import android.view.View;

import com.dorrazo.advanced.bambooutils.utils.ThemePrefs;
import com.dorrazo.bamboo.R;

public class ConditionPopup extends CustomDepthDialog {
    private Context ownerContext;

    public ConditionPopup(Context context, View view, String title, String firstButtonText, String secondButtonText, DialogButtonListener firstListener, DialogButtonListener secondListener) {
        super(context, view, null, title, 1);
        this.ownerContext = context;
        this.setButton(firstButtonText, 1, firstListener);
        this.setButton(secondButtonText, 2, secondListener);
        // Any stored theme other than 1, which is also the default when unset, switches to the
        // light icon.
        if (ThemePrefs.getIntValue("theme", 1) != 1) {
            this.setIconResId(R.drawable.ic_accountsetting_ofmarket_light);
        }

    }

    /**
     * Matches by class name, so a different instance of the same Activity class counts as the
     * same; a null argument throws.
     */
    public boolean isSameContextClass(Context context) {
        return ownerContext.getClass().getName().equals(context.getClass().getName());
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // KEYCODE_BACK (4) returns false without reaching the superclass, and KEYCODE_SEARCH (84)
        // is reported as handled so nothing else acts on it.
        if (keyCode == 4) {
            return false;
        } else {
            return keyCode == 84 ? true : super.onKeyDown(keyCode, event);
        }
    }
}
