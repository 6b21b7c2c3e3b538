/*
 * Implemented by views that ThemeSwitcher restyles while it walks the view tree.
 */
package c.h.c.d.theme;

import android.content.res.Resources;
import android.view.View;

public interface Themeable {

	public void setTheme(Resources.Theme theme);
	
	public View getView();
}
