package app.dialog;

import android.app.Dialog;
import android.view.View;

/**
 * Receives the clicked view, the button, a caller-supplied int type and the owning dialog.
 */
public interface DialogButtonListener {
  void onAction(View v, View btn, int type, Dialog dialog);
}
