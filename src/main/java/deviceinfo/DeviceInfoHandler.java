/*
 * Answers a device-information request by choosing a collector library from the map's
 * "interfaceType" value and returning its text under "deviceInfoContent" in a Bundle. Types 1, 2,
 * 3, 5, 6 and 201 each set code 0 and "success". Any other value, a missing key included, sets
 * code 1 with a message and no bundle.
 */
package deviceinfo;

import android.content.Context;
import android.os.Bundle;

import com.dorrazo.advanced.common.utils.Base64Util;
import app.draw.util.common.AppUtils;
import com.apexsoft.deviceinfo.library.DeviceInfo;
import com.apexsoft.deviceinfo.library.DeviceResult;
import com.wellebex.base.HsSysInfoUtils;
import com.kingstar.info.infomanager;
import com.alvoto.ctp.info.DeviceInfoManager;
import com.spinytech.macore.d_2;
import com.spinytech.macore.f;

import java.io.IOException;
import java.util.HashMap;

public class DeviceInfoHandler extends d_2 {
    @Override
    public f a(Context context, HashMap<String, String> hashMap) throws IOException {
        String interfaceType = hashMap.get("interfaceType");
        f.a_2 builder = new f.a_2();
        if ("3".equals(interfaceType)) {
            byte[] deviceBytes = DeviceInfoManager.getCollectInfo(context);
            boolean isDecodeForwardGoc = false;
            // The flag is set only for a non-empty array whose length is a multiple of 3, so 6
            // bytes qualify, 7 do not, and null never does.
            if (deviceBytes != null && deviceBytes.length > 0 && deviceBytes.length % 3 == 0) {
                isDecodeForwardGoc = true;
            }

            String base64Str = Base64Util.encodeToString(deviceBytes, 2);
            // Only when the flag is set is the encoded text combined with "=" through
            // AppUtils.append before it is stored.
            if (isDecodeForwardGoc) {
                base64Str = AppUtils.append(base64Str, "=");
            }
            Bundle bundle= new Bundle();
            bundle.putString("deviceInfoContent", base64Str);
            builder.a(0);
            builder.b("success");
            builder.a(bundle);
        } else if ("201".equals(interfaceType) || "2".equals(interfaceType) || "5".equals(interfaceType)) {
            // The singleton is initialised with the context first, then queried for the info, its
            // completion text and the abnormal type.
            HsSysInfoUtils.getInstance().init(context);
            String info = HsSysInfoUtils.getInstance().getSysInfo();
            String infoCompletion = HsSysInfoUtils.getInstance().getSysInfoCompletion();
            String abnormalType = HsSysInfoUtils.getInstance().getAbnormalType();

            Bundle bundle = new Bundle();
            bundle.putString("deviceInfoContent", info);
            bundle.putString("sysInfoCompletion", infoCompletion);
            bundle.putString("detailError", abnormalType);
            // For types 2, 5 and 201 this key holds a fixed literal, not a value read from the
            // collector.
            bundle.putString("authdllversion_wh", "V1.0.2");
            builder.a(0);
            builder.b("success");
            builder.a(bundle);
        } else if ("6".equals(interfaceType)) {
            DeviceResult result = DeviceInfo.getInstance(context).getInfo(0, 0);
            String deviceInfo = result.getResult();
            int code = result.getCode();
            String rsaVersion = result.getRsaVersion();
            Bundle data = AppUtils.newBundle("deviceInfoContent", deviceInfo);
            // The library's integer result code is sent as text under "detailError", the key that
            // types 2, 5 and 201 fill with the abnormal type.
            data.putString("detailError", String.valueOf(code));
            data.putString("rsaVersion", rsaVersion);
            builder.a(0);
            builder.b("success");
            builder.a(data);
        } else if ("1".equals(interfaceType)) {
            String deviceInfo = infomanager.KingStar_GetSystemInfo(context);
            Bundle bundle = new Bundle();
            bundle.putString("deviceInfoContent", deviceInfo);
            builder.a(0);
            builder.b("success");
            builder.a(bundle);
        } else {
            builder.a(1);
            builder.b("No interface to deal");
        }
        return builder.a();
    }

    @Override
    public boolean b(Context context, HashMap<String, String> hashMap) {
        // Every request is accepted, whatever the context or map holds.
        return true;
    }
}
