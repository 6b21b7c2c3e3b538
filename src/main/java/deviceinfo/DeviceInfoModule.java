/*
 * Registers a DeviceInfoProvider under the name "DeviceInfo" when a() runs.
 */
package deviceinfo;

import com.spinytech.macore.a.a_2;
import com.spinytech.macore.router.c_2;

public class DeviceInfoModule extends a_2 {

    @Override
    public void a() {
        c_2.a(a).a("DeviceInfo", new DeviceInfoProvider());
    }
}
