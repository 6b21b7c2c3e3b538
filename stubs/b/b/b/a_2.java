// Stand-in for the HeyTap (OPPO) push SDK's data message report: with no HeyTap service on this host it only
// logs the message.
package b.b.b;

import android.content.Context;

import com.heytap.mcssdk.d.b_2;

public class a_2 {
    public static void a(Context context, b_2 message, com.heytap.mcssdk.a_2 sdk) {
        com.heytap.mcssdk.e.b_2.a("data message: " + message.e());
    }
}
