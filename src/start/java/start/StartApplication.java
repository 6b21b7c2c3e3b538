package start;

import org.robolectric.shadows.ShadowBuild;

import com.dorrazo.bamboo.trans.option.TestMyApplication;

/**
 * The start command's application: the manifest's application (as the tests create it) on a device of a maker the push
 * code knows, Xiaomi (or -DdeviceMaker), set before the application starts, as the device reports it from the start.
 */
public class StartApplication extends TestMyApplication {

	@Override
	public void onCreate() {
		ShadowBuild.setManufacturer(System.getProperty("deviceMaker", "Xiaomi"));
		super.onCreate();
	}
}
