package app.update;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.os.Bundle;

import app.init.AppInitializer;
import app.net.DomainConfig;
import app.serverip.ServerIpSelector;

import com.dorrazo.advanced.common.constants.AppConstants;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class UpdateManagerTest {

    @Test
    public void updateConfigComesFromTheBundledXml() {
        DomainConfig.updateDomain = "";
        UpdateManager.getInstance().loadUpdateConfig();
        assertEquals("http://127.0.0.1:8080", DomainConfig.updateDomain);
    }

    /** The store build (channel GooglePlay in the manifest) never offers an update; other builds compare the version parts as numbers. */
    @Test
    public void versionComparisonAndTheMinimumSystemGate() {
        Context app = RuntimeEnvironment.getApplication();
        Bundle meta = shadowOf(app.getPackageManager()).getInternalMutablePackageInfo(app.getPackageName()).applicationInfo.metaData;
        meta.putString("BUGLY_APP_CHANNEL", "GooglePlay");
        assertFalse(UpdateManager.isNewerVersion("5.9", "5.10"));
        meta.putString("BUGLY_APP_CHANNEL", "Official"); // the manifest's channel
        assertTrue(UpdateManager.isNewerVersion("5.9", "5.10"));
        assertFalse(UpdateManager.isNewerVersion("5.10", "5.9"));
        assertFalse(UpdateManager.isNewerVersion("5.0", "5.0.0"));
        UpdateManager.minVersion = "99";
        assertTrue(UpdateManager.isVersionTooOld());
        UpdateManager.minVersion = "1";
        assertFalse(UpdateManager.isVersionTooOld());
    }

    /** 升级后第一次定级：上一版本积分过 60 的 1 级用户，版本没有落后两版以上，仍是 1 级 */
    @Test
    public void highScoreOfThePreviousVersionKeepsLevelOneAfterTheUpgrade() {
        if (AppInitializer.getContext() == null) {
            AppInitializer.init(RuntimeEnvironment.getApplication());
        }
        int baseVersionCode = UpdateManager.baseVersionCode;
        String currentVersion = UpdateManager.currentVersion;
        String latestVersion = UpdateManager.latestVersion;
        UpdateManager.baseVersionCode = 10;
        UpdateManager.currentVersion = "5.9";
        UpdateManager.latestVersion = "5.9";
        ServerIpSelector.cachedPrefs.edit().putFloat("9", 80f).putInt(AppConstants.KEY_UPGRADE_LEVEL, 2)
                .putLong(AppConstants.KEY_SESSION_TIME, System.currentTimeMillis() - 3L * 24 * 60 * 60 * 1000).commit();
        try {
            UpgradeStatistics.updateLevel();
            assertEquals(1, ServerIpSelector.cachedPrefs.getInt(AppConstants.KEY_UPGRADE_LEVEL, 0));
        } finally {
            UpdateManager.baseVersionCode = baseVersionCode;
            UpdateManager.currentVersion = currentVersion;
            UpdateManager.latestVersion = latestVersion;
        }
    }
}
