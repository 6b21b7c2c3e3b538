/*
 * Callback that applies a theme mode to one view.
 */
package c.h.c.d.theme;

import android.view.View;

public interface ThemeViewCallback {

	public void applyTheme(View view , int themeMode);
}
