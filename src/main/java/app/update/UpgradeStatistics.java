/*
 * Keeps per-user upgrade statistics in shared preferences and uses them to place the user in
 * upgrade level 1, 2 or 3. The score mixes a splash counter with the splash setting. updateLevel
 * records the install time and carries a level-1 user's score over to a key named after the
 * current base version code. It then picks the level from the previous version's score, the time
 * since the saved session start, whether an upgrade was refused, and whether the version gap
 * exceeds one step. saveSessionTime stores the start time that updateLevel later measures from,
 * and updateLevel clears it again at the end.
 */
package app.update;

import app.serverip.ServerIpSelector;

import com.dorrazo.advanced.common.constants.AppConstants;

import java.util.Date;

public class UpgradeStatistics {
    private static int level;
    /**
     * Last computed or read score; overwritten by every getScore and computeScore call.
     */
    private static float score = 0f;

    /**
     * Used only as the preference key "41" through string concatenation.
     */
    private static final int ENABLE_SPLASH = 41;//闪屏是否开启

    /**
     * Always recomputes and stores the score first. A level-3 user then gets 0, although the
     * computed score stays stored; any other level reads back the value just written.
     */
    public static float getScore() {
        computeScore();
        if (getLevel() == 3) {
            score = 0f;
        } else {
            score = ServerIpSelector.cachedPrefs.getFloat(AppConstants.KEY_UPGRADE_SCORE, 0f);
        }

        return score;
    }

    /**
     * Stores now as the install time only when none is saved; later calls return the stored time.
     * commit writes synchronously, so the read below sees it.
     */
    public static long getInstallTime() {
        long time = new Date().getTime();
        long lastTime = ServerIpSelector.cachedPrefs.getLong(AppConstants.KEY_INSTALL_TIME, 0L);
        if (lastTime == 0) {
            ServerIpSelector.cachedPrefs.edit().putLong(AppConstants.KEY_INSTALL_TIME, time).commit();
        }
        return ServerIpSelector.cachedPrefs.getLong(AppConstants.KEY_INSTALL_TIME, time);
    }

    public static int getLevel() {
        // The subtraction runs before the concatenation, so baseVersionCode 25 reads key "24". A
        // score above 60 there forces level 1; otherwise the stored level is used, defaulting to
        // 2.
        if (ServerIpSelector.cachedPrefs.getFloat(UpdateManager.baseVersionCode - 1 + "", 0f) > 60f) {
            level = 1;
        } else {
            level = ServerIpSelector.cachedPrefs.getInt(AppConstants.KEY_UPGRADE_LEVEL, 2);
        }
        return level;
    }

    /**
     * 计算积分：闪屏计数每次20分（最高100分）占70%，闪屏开启100分、否则0分占30%。
     */
    public static void computeScore() {
        //用户闪屏开关
        int userEnableSplash = ServerIpSelector.cachedPrefs.getInt(ENABLE_SPLASH + "", 0);

        // Each count is worth 20 points, capped at 100. For example, a count of 3 gives 60, and
        // with splash enabled the score is 60*0.7 + 100*0.3 = 72.
        if (userEnableSplash * 20 >= 100) {
            userEnableSplash = 100;
        } else {
            userEnableSplash = userEnableSplash * 20;
        }
        //闪屏是否展示
        boolean enableSplash = ServerIpSelector.cachedPrefs.getBoolean(AppConstants.KEY_SPLASH_ENABLED, false);
        float splashScore = (enableSplash ? 100f : 0f);
        score = userEnableSplash * 0.7f + splashScore * 0.3f;
        ServerIpSelector.cachedPrefs.edit().putFloat(AppConstants.KEY_UPGRADE_SCORE, score).commit();
    }

    /**
     * 根据不同规则，将用户划分到不同级别 level = 1,2,3
     */
    public static void updateLevel() {
        // The install time is reset to now, so userTime below is the time from the saved session
        // start to this call.
        long time = new Date().getTime();
        ServerIpSelector.cachedPrefs.edit().putLong(AppConstants.KEY_INSTALL_TIME, time).commit();
        //前一版本积分
        float oldUserScore = ServerIpSelector.cachedPrefs.getFloat(UpdateManager.baseVersionCode - 1 + "", 0f);
        // Read before this method writes any level, so every branch below uses the previous level.
        int currentLevel = getLevel();
        // A level-1 user's current score is copied once under the current version code key, and
        // the previous key is removed; an existing non-zero score is left alone.
        if (currentLevel == 1) {
            float userScore = getScore();
            float userScoreNewVersion = ServerIpSelector.cachedPrefs.getFloat(UpdateManager.baseVersionCode + "", 0f);
            if (userScoreNewVersion == 0f) {
                ServerIpSelector.cachedPrefs.edit().putFloat(UpdateManager.baseVersionCode + "", userScore).commit();
                ServerIpSelector.cachedPrefs.edit().remove(UpdateManager.baseVersionCode - 1 + "").commit();
            }
        }

        boolean isUpdateRefuse = UpdateManager.upgradeRefused;
        long installTime = ServerIpSelector.cachedPrefs.getLong(AppConstants.KEY_INSTALL_TIME, 0L);
        //用户上一版本升级使用时长
        long userTime = installTime - ServerIpSelector.cachedPrefs.getLong(AppConstants.KEY_SESSION_TIME, 0L);
        boolean needToUpdate = isVersionBehind(UpdateManager.currentVersion, UpdateManager.latestVersion);
        // After a refusal the limits are longer: over 14 days or a version gap gives 3, up to 7
        // days gives 1, and 7 to 14 days gives 2. Without a refusal: over 7 days or a gap gives 3,
        // up to 1 day gives 1, and 1 to 7 days gives 2. In both, a level-1 user with a previous
        // score above 60 gets 3 only when there is a gap, otherwise stays 1.
        if (isUpdateRefuse) {
            if (oldUserScore > 60f && currentLevel == 1) {
                if (needToUpdate) {
                    ServerIpSelector.cachedPrefs.edit().putInt(AppConstants.KEY_UPGRADE_LEVEL, 3).commit();
                } else {
                    ServerIpSelector.cachedPrefs.edit().putInt(AppConstants.KEY_UPGRADE_LEVEL, 1).commit();
                }
            } else if (userTime > 1000 * 60 * 60 * 24 * 14 || needToUpdate) {
                ServerIpSelector.cachedPrefs.edit().putInt(AppConstants.KEY_UPGRADE_LEVEL, 3).commit();
            } else if (userTime <= 1000 * 60 * 60 * 24 * 14) {
                if (userTime <= 1000 * 60 * 60 * 24 * 7) {
                    ServerIpSelector.cachedPrefs.edit().putInt(AppConstants.KEY_UPGRADE_LEVEL, 1).commit();
                } else if (userTime <= 1000 * 60 * 60 * 24 * 14) {
                    ServerIpSelector.cachedPrefs.edit().putInt(AppConstants.KEY_UPGRADE_LEVEL, 2).commit();
                }
            }
        } else {
            if (oldUserScore > 60f && currentLevel == 1) {
                if (needToUpdate) {
                    ServerIpSelector.cachedPrefs.edit().putInt(AppConstants.KEY_UPGRADE_LEVEL, 3).commit();
                } else {
                    ServerIpSelector.cachedPrefs.edit().putInt(AppConstants.KEY_UPGRADE_LEVEL, 1).commit();
                }
            } else if (userTime > 1000 * 60 * 60 * 24 * 7 || needToUpdate) {
                ServerIpSelector.cachedPrefs.edit().putInt(AppConstants.KEY_UPGRADE_LEVEL, 3).commit();
            } else if (userTime <= 1000 * 60 * 60 * 24 * 7) {
                if (userTime <= 1000 * 60 * 60 * 24 * 1) {
                    ServerIpSelector.cachedPrefs.edit().putInt(AppConstants.KEY_UPGRADE_LEVEL, 1).commit();
                } else if (userTime <= 1000 * 60 * 60 * 24 * 7) {
                    ServerIpSelector.cachedPrefs.edit().putInt(AppConstants.KEY_UPGRADE_LEVEL, 2).commit();
                }
            }
        }

        // Clearing score and session time restarts the counting, so the next saveSessionTime call
        // stores a fresh start.
        ServerIpSelector.cachedPrefs.edit().putFloat(AppConstants.KEY_UPGRADE_SCORE, 0f).commit();
        ServerIpSelector.cachedPrefs.edit().putLong(AppConstants.KEY_SESSION_TIME, 0L).commit();
    }

    /**
     * 保存当前版本下启动程序的时间
     *
     * @param timeLogin
     */
    public static void saveSessionTime(long timeLogin) {
        // Only the first call after a reset stores the time; at that point a version gap also
        // forces level 3.
        long oldTime = ServerIpSelector.cachedPrefs.getLong(AppConstants.KEY_SESSION_TIME, 0L);
        if (oldTime == 0) {
            String currentVersion = UpdateManager.currentVersion;
            String latestVersion = UpdateManager.latestVersion;
            boolean needToUpdate = isVersionBehind(currentVersion, latestVersion);
            if (needToUpdate) {
                ServerIpSelector.cachedPrefs.edit().putInt(AppConstants.KEY_UPGRADE_LEVEL, 3).commit();
            }
            ServerIpSelector.cachedPrefs.edit().putLong(AppConstants.KEY_SESSION_TIME, timeLogin).commit();
        }
    }

    /**
     * Compares only the first two dot-separated parts as major*10 + minor, and is true when latest
     * is more than one step ahead. For example, 3.2 against 3.4 gives 32 and 34, a gap of 2, so
     * true; 3.2 against 3.3 is false. Both strings need two numeric parts, or parsing throws.
     */
    private static boolean isVersionBehind(String current, String latest) {
        String[] curs = current.split("\\.");
        String[] lats = latest.split("\\.");
        int[] vers = new int[2];
        int[] lvers = new int[2];

        for (int i = 0; i < vers.length; i++) {
            vers[i] = 0;
            lvers[i] = 0;
        }

        for (int i = 0; i < vers.length; i++) {
            vers[i] = Integer.parseInt(curs[i]);
            lvers[i] = Integer.parseInt(lats[i]);
        }
        int cur = vers[0] * 10 + vers[1];
        int lat = lvers[0] * 10 + lvers[1];
        if (lat - cur > 1) {
            return true;
        } else {
            return false;
        }
    }
}
