package start;

import static org.robolectric.Shadows.shadowOf;

import org.robolectric.shadows.ShadowBuild;

import com.dorrazo.bamboo.trans.option.TestMyApplication;

/**
 * The start command's application: the manifest's application (as the tests create it) on a device of a maker the push
 * code knows, Xiaomi (or -DdeviceMaker), set before the application starts, as the device reports it from the start;
 * -Dchannel gives the build's channel (the manifest's BUGLY_APP_CHANNEL, e.g. ConfigIP) in place of the manifest's.
 */
public class StartApplication extends TestMyApplication {

	@Override
	public void onCreate() {
		ShadowBuild.setManufacturer(System.getProperty("deviceMaker", "Xiaomi"));
		if (System.getProperty("channel") != null) {
			shadowOf(getPackageManager()).getInternalMutablePackageInfo(getPackageName()).applicationInfo.metaData
					.putString("BUGLY_APP_CHANNEL", System.getProperty("channel"));
		}
		super.onCreate();
	}
}
