/*
 * Maps the action "GetDeviceInfo" to a new DeviceInfoHandler when a() runs.
 */
package deviceinfo;

import com.spinytech.macore.g;

public class DeviceInfoProvider extends g {
    @Override
    protected void a() {
        a("GetDeviceInfo", new DeviceInfoHandler());
    }
}
