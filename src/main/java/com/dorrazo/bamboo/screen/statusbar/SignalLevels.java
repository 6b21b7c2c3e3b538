/*
 * Turns a SignalStrength into a bar level from 0 to 4 on older platforms, where the framework
 * level is not used. GSM uses a single ASU reading. Otherwise the CDMA and EVDO levels are each
 * the lower of two sub-levels, and the result is the smaller non-zero one of those two.
 */
package com.dorrazo.bamboo.screen.statusbar;

import android.telephony.SignalStrength;
import android.util.Log;

/**
 * 信号强度等级对象实现类
 *
 */
public class SignalLevels {
	private static boolean logEnabled = true;
	private static String logTag = "g";
	/**
	 * Holds the most recent non-null input and is only read inside getSignalLevel.
	 */
	private static SignalStrength lastSignalStrength;

	public static int getSignalLevel(SignalStrength signalStrength) {
		if (signalStrength == null)
			return 0;
		lastSignalStrength = signalStrength;
		int level = 0;
		if (lastSignalStrength.isGsm()) {
			int gsmSignalStrength = lastSignalStrength.getGsmSignalStrength();
			int gsmLevel;
			// Readings 0 to 2 and 99 give 0; otherwise a reading of 10, for example, falls to the
			// >= 8 branch and gives 3.
			if (gsmSignalStrength <= 2 || gsmSignalStrength == 99) {
				gsmLevel = 0;
			} else if (gsmSignalStrength >= 12) {
				gsmLevel = 4;
			} else if (gsmSignalStrength >= 8) {
				gsmLevel = 3;
			} else if (gsmSignalStrength >= 5) {
				gsmLevel = 2;
			} else {
				gsmLevel = 1;
			}
			level = gsmLevel;
			if (logEnabled)
				Log.i(logTag, "getGsmLevel=" + level);
		} else {
			int cdmaDbm = lastSignalStrength.getCdmaDbm();
			int cdmaEcio = lastSignalStrength.getCdmaEcio();
			int cdmaIconLevel;
			if (cdmaDbm >= -75) {
				cdmaIconLevel = 4;
			} else if (cdmaDbm >= -85) {
				cdmaIconLevel = 3;
			} else if (cdmaDbm >= -95) {
				cdmaIconLevel = 2;
			} else if (cdmaDbm >= -100) {
				cdmaIconLevel = 1;
			} else {
				cdmaIconLevel = 0;
			}
			int ecioLevel;
			if (cdmaEcio >= -90) {
				ecioLevel = 4;
			} else if (cdmaEcio >= -110) {
				ecioLevel = 3;
			} else if (cdmaEcio >= -130) {
				ecioLevel = 2;
			} else if (cdmaEcio >= -150) {
				ecioLevel = 1;
			} else {
				ecioLevel = 0;
			}
			// Takes the lower of the two sub-levels: dBm -80 gives 3 and Ec/Io -120 gives 2, so
			// cdmaLevel is 2.
			int cdmaLevel = cdmaIconLevel >= ecioLevel ? ecioLevel : cdmaIconLevel;
			if (logEnabled)
				Log.i(logTag, "getCdmaLevel=" + cdmaLevel);
			int evdoDbm = lastSignalStrength.getEvdoDbm();
			int evdoSnr = lastSignalStrength.getEvdoSnr();
			int levelEvdoDbm;
			if (evdoDbm >= -65) {
				levelEvdoDbm = 4;
			} else if (evdoDbm >= -75) {
				levelEvdoDbm = 3;
			} else if (evdoDbm >= -90) {
				levelEvdoDbm = 2;
			} else if (evdoDbm >= -105) {
				levelEvdoDbm = 1;
			} else {
				levelEvdoDbm = 0;
			}
			int levelEvdoSnr;
			if (evdoSnr >= 7) {
				levelEvdoSnr = 4;
			} else if (evdoSnr >= 5) {
				levelEvdoSnr = 3;
			} else if (evdoSnr >= 3) {
				levelEvdoSnr = 2;
			} else if (evdoSnr >= 1) {
				levelEvdoSnr = 1;
			} else {
				levelEvdoSnr = 0;
			}
			int evdoLevel = levelEvdoDbm < levelEvdoSnr ? levelEvdoDbm : levelEvdoSnr;
			if (logEnabled)
				Log.i(logTag, "getEvdoLevel=" + evdoLevel);
			// Picks the smaller level but ignores a zero: CDMA 3 with EVDO 2 gives 2, CDMA 0 with
			// EVDO 2 gives 2, and CDMA 1 with EVDO 0 gives 1.
			if (evdoLevel != 0 && (cdmaLevel == 0 || cdmaLevel >= evdoLevel)) {
				level = evdoLevel;
			} else {
				level = cdmaLevel;
			}
		}
		if (logEnabled)
			Log.i(logTag, "getLevel=" + level);
		return level;
	}
}
