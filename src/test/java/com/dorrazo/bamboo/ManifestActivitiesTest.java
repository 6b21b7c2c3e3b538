package com.dorrazo.bamboo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class ManifestActivitiesTest {

	/** 清单里登记的每个界面都是构建出的类（启动它时系统能找到） */
	@Test
	public void everyManifestActivityIsABuiltClass() throws Exception {
		ActivityInfo[] activities = RuntimeEnvironment.getApplication().getPackageManager()
				.getPackageInfo(RuntimeEnvironment.getApplication().getPackageName(), PackageManager.GET_ACTIVITIES).activities;
		assertTrue(activities.length > 100);
		List<String> missing = new ArrayList<String>();
		for (ActivityInfo info : activities) {
			try {
				Class.forName(info.name, false, getClass().getClassLoader());
			} catch (ClassNotFoundException e) {
				missing.add(info.name);
			}
		}
		assertEquals(new ArrayList<String>(), missing);
	}
}
