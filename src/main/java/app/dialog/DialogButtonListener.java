package app.dialog;

import android.app.Dialog;
import android.view.View;

/**
 * Receives the clicked view, the button, a caller-supplied int type and the owning dialog.
 * The implementations name this callback differently; each overrides one of the methods below,
 * and the others hand the call on in a ring until it reaches the overridden one.
 */
public interface DialogButtonListener {
  default void onAction(View v, View btn, int type, Dialog dialog) { onButtonClick(v, btn, type, dialog); }

  default void onButtonClick(View v, View btn, int type, Dialog dialog) { onConfirm(v, btn, type, dialog); }

  default void onConfirm(View v, View btn, int type, Dialog dialog) { onClick(v, btn, type, dialog); }

  default void onClick(View v, View btn, int type, Dialog dialog) { onDialogClick(v, btn, type, dialog); }

  default void onDialogClick(View v, View btn, int type, Dialog dialog) { onDialogButtonClick(v, btn, type, dialog); }

  default void onDialogButtonClick(View v, View btn, int type, Dialog dialog) { onDialogResult(v, btn, type, dialog); }

  default void onDialogResult(View v, View btn, int type, Dialog dialog) { onDialogAction(v, btn, type, dialog); }

  default void onDialogAction(View v, View btn, int type, Dialog dialog) { onCommentSettingsSelected(v, btn, type, dialog); }

  default void onCommentSettingsSelected(View v, View btn, int type, Dialog dialog) { onDialogButtonPressed(v, btn, type, dialog); }

  default void onDialogButtonPressed(View v, View btn, int type, Dialog dialog) { onAction(v, btn, type, dialog); }
}
