package com.dorrazo.bamboo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;

import com.dorrazo.bamboo.screen.activity.BaseActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * Each line of layout-lookups.txt names a layout, then the ids its classes look up, each with the
 * types they cast it to (none: View; "~" stands for com.dorrazo.bamboo.). Layouts whose view
 * classes are not all in the build are skipped.
 */
@RunWith(RobolectricTestRunner.class)
public class LayoutLookupTest {

	@Test
	public void layoutsInflateWithTheViewsTheirClassesLookUp() throws Exception {
		// the app's own base screen hosts the layouts, as the fragments in them expect
		Activity activity = Robolectric.buildActivity(BaseActivity.class).setup().get();
		activity.setTheme(androidx.appcompat.R.style.Theme_AppCompat_Light_NoActionBar);
		LayoutInflater inflater = LayoutInflater.from(activity);
		BufferedReader in = new BufferedReader(new InputStreamReader(
				getClass().getResourceAsStream("layout-lookups.txt"), StandardCharsets.UTF_8));
		int inflated = 0;
		StringBuilder faults = new StringBuilder();
		for (String line; (line = in.readLine()) != null;) {
			String[] f = line.split(" ");
			View root;
			try {
				root = inflater.inflate(R.layout.class.getField(f[0]).getInt(null), null);
			} catch (RuntimeException e) {
				if (!missingClass(e)) {
					faults.append(f[0]).append(": ").append(e).append('\n');
				}
				continue;
			}
			for (int i = 1; i < f.length; i++) {
				String[] p = f[i].split(":");
				View v = root.findViewById(R.id.class.getField(p[0]).getInt(null));
				for (String type : p.length > 1 ? p[1].split(",") : new String[] {"View"}) {
					if (!load(type).isInstance(v)) {
						faults.append(f[0]).append('/').append(p[0]).append(" is no ").append(type).append('\n');
					}
				}
			}
			inflated++;
		}
		assertEquals("", faults.toString());
		assertTrue(inflated > 0);
	}

	private static boolean missingClass(Throwable e) {
		for (; e != null; e = e.getCause()) {
			if (e instanceof ClassNotFoundException || e instanceof NoClassDefFoundError) {
				return true;
			}
		}
		return false;
	}

	private Class<?> load(String name) throws ClassNotFoundException {
		ClassLoader loader = getClass().getClassLoader();
		if (name.startsWith("~")) {
			return Class.forName("com.dorrazo.bamboo." + name.substring(1), false, loader);
		}
		if (name.indexOf('.') > 0) {
			return Class.forName(name, false, loader);
		}
		for (String pkg : new String[] {"android.widget.", "android.view.", "android.webkit."}) {
			try {
				return Class.forName(pkg + name, false, loader);
			} catch (ClassNotFoundException e) {
				// try the next framework package
			}
		}
		throw new ClassNotFoundException(name);
	}
}
