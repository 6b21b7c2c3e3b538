package app.serverip;

import android.content.SharedPreferences;
import app.common.log.AppLogger;
import com.dorrazo.advanced.common.constants.AppConstants;

/**
 * Holds preference handles as static fields that are assigned outside this class. loadIndicators
 * reads only appPrefs.
 */
public class ServerIpSelector {

    /**
     * appPrefs must be assigned before loadIndicators is called. While it is null, no indicator
     * parameters are loaded and the SAR conversion does not run.
     */
    public static SharedPreferences appPrefs;
    public static SharedPreferences backupPrefs;
    public static SharedPreferences addressBackupPrefs;
    
    /**
     * Copies indicator parameters from appPrefs into the static AppConstants fields and does
     * nothing while appPrefs is null. The one-time SAR format conversion runs first, then each
     * indicator is read in its own try block, so a bad value for one indicator is logged and the
     * rest still load. An absent key or a wrong field count leaves that indicator's fields at
     * whatever values they already hold. The blocks up to ADTM and the later ones up to ENV catch
     * only NumberFormatException, so any other exception thrown inside them leaves this method.
     */
    public static void loadIndicators() {
        if (appPrefs != null) {
            // SAR指标改造：旧版参数为小数，首次加载时换算为整数后写回
            try {
                // The flag defaults to true, so the conversion runs whenever the key has never
                // been written. Both branches below clear it, which makes this a one-time step. If
                // parsing throws, the catch skips the commit, the flag stays true, and the
                // conversion is tried again on the next load.
                boolean needValue = appPrefs.getBoolean(AppConstants.sarUpgradeKey, true);
                if(needValue){
                    // The conversion rewrites indexSAR only when that key exists. Otherwise it
                    // just records that the conversion is done.
                    if (appPrefs.contains("indexSAR")) {
                        String oldvals = appPrefs.getString("indexSAR", "4,2,20");
                        // Only fields 1 and 2, the step and the maximum, are read from the old
                        // string. Field 0 is not used by the conversion.
                        float acfVal = Float.parseFloat(oldvals.split(",")[1]);
                        float max = Float.parseFloat(oldvals.split(",")[2]);
                        // The old format stored step and maximum as fractions. Multiplying by 100
                        // and casting truncates toward zero, so "4,0.02,0.2" gives step 2 and max
                        // 20, while a step of 0.015 becomes 1, not 2.
                        int intAcfVal = (int) (acfVal * 100f);
                        int intmax = (int) (max * 100f);
                        // The caps also cover a string that is already in integer form while the
                        // flag is still true. For "4,2,20" the products are 200 and 2000, and the
                        // caps reduce them to step 20 and max 100. The max never exceeds 100 after
                        // conversion.
                        if(intmax > 100f){
                            intmax = 100;
                        }
                        // A step of 20 is what an old fractional step of 0.2 converts to, so no
                        // converted step exceeds it.
                        if(intAcfVal > 20f){
                            intAcfVal = 20;
                        }
                        AppConstants.sarStep = intAcfVal;
                        AppConstants.sarMax = intmax;
                        SharedPreferences.Editor editor = appPrefs.edit();
                        editor.putBoolean(AppConstants.sarUpgradeKey,false);
                        // The period written back is the current value of AppConstants.sarPeriod,
                        // not field 0 of the old string. Whatever sarPeriod holds at this moment
                        // replaces the stored period.
                        String valuestr = AppConstants.sarPeriod + ","
                                + intAcfVal + "," + intmax;
                        editor.putString("indexSAR", valuestr);
                        // commit() writes before returning, and its result is not checked. The SAR
                        // block further down sees the rewritten string, because the preferences'
                        // in-memory values change when the edit is committed.
                        editor.commit();
                    }else{
                        // The flag is cleared even when no SAR string is stored. Otherwise a
                        // string saved later in integer form would be scaled by 100 and capped on
                        // a later launch.
                        SharedPreferences.Editor editor = appPrefs.edit();
                        editor.putBoolean(AppConstants.sarUpgradeKey,false);
                        editor.commit();
                    }
                }
            } catch (NumberFormatException e) {
                // Each failure is printed and logged with the indicator's name in the message.
                // Only that indicator's assignments stop; the following blocks still run.
                e.printStackTrace();
                //设置指标参数错误
                String excetMsg = "初始化指标参数错误 SAR指标和PC同步后，兼容旧版";
                AppLogger.logException(excetMsg, e, false);
            }
            try {
                // Because contains() is checked first, the default given to getString is never
                // returned. The same applies to every block below.
                if (appPrefs.contains("indexMA")) {
                    String valuestr = appPrefs.getString("indexMA", "5,10,20,40,60,0,0,0");
                    // The field count must match exactly, or the string is ignored without any log
                    // entry. String.split drops trailing empty strings, so "5,10,20,40,60,0,0,"
                    // counts 7 and is skipped. By contrast, "5,,20,40,60,0,0,0" counts 8 and fails
                    // in parseInt, which is logged.
                    if (valuestr.split(",").length == 8) {
                        // Fields are assigned one at a time, so a parse failure partway through
                        // leaves a mix of new and old values. For example, "5,10,x,40,60,0,0,0"
                        // sets maPeriod1 to 5 and maPeriod2 to 10, then throws, and maPeriod3 to
                        // maPeriod8 keep their previous values. The same holds for every
                        // multi-field block below.
                        AppConstants.maPeriod1 = Integer.parseInt(valuestr.split(",")[0]);
                        AppConstants.maPeriod2 = Integer.parseInt(valuestr.split(",")[1]);
                        AppConstants.maPeriod3 = Integer.parseInt(valuestr.split(",")[2]);
                        AppConstants.maPeriod4 = Integer.parseInt(valuestr.split(",")[3]);
                        AppConstants.maPeriod5 = Integer.parseInt(valuestr.split(",")[4]);
                        AppConstants.maPeriod6 = Integer.parseInt(valuestr.split(",")[5]);
                        AppConstants.maPeriod7 = Integer.parseInt(valuestr.split(",")[6]);
                        AppConstants.maPeriod8 = Integer.parseInt(valuestr.split(",")[7]);
                    }
                }
            } catch (NumberFormatException e) {
                e.printStackTrace();
                //设置指标参数错误
                String excetMsg = "初始化指标参数错误 MA";
                AppLogger.logException(excetMsg, e, false);
            }
            try {
                if (appPrefs.contains("indexEXPMA")) {
                    String valuestr = appPrefs.getString("indexEXPMA", "5,10,20,40,60,0,0,0");
                    if (valuestr.split(",").length == 8) {
                        AppConstants.expmaPeriod1 = Integer.parseInt(valuestr.split(",")[0]);
                        AppConstants.expmaPeriod2 = Integer.parseInt(valuestr.split(",")[1]);
                        AppConstants.expmaPeriod3 = Integer.parseInt(valuestr.split(",")[2]);
                        AppConstants.expmaPeriod4 = Integer.parseInt(valuestr.split(",")[3]);
                        AppConstants.expmaPeriod5 = Integer.parseInt(valuestr.split(",")[4]);
                        AppConstants.expmaPeriod6 = Integer.parseInt(valuestr.split(",")[5]);
                        AppConstants.expmaPeriod7 = Integer.parseInt(valuestr.split(",")[6]);
                        AppConstants.expmaPeriod8 = Integer.parseInt(valuestr.split(",")[7]);
                    }
                }
            } catch (NumberFormatException e) {
                e.printStackTrace();
                //设置指标参数错误
                String excetMsg = "初始化指标参数错误 EXPMA";
                AppLogger.logException(excetMsg, e, false);
            }
            try {
                // This block must stay after the conversion above. It parses with
                // Integer.parseInt, which throws on a leftover fractional string such as
                // "4,0.02,0.2", and the catch would then leave sarPeriod, sarStep and sarMax
                // unchanged for this load. Once the conversion has run, it reads the rewritten
                // integer string back and also picks up sarPeriod.
                if (appPrefs.contains("indexSAR")) {
                    String valuestr = appPrefs.getString("indexSAR", "4,2,20");
                    if (valuestr.split(",").length == 3) {
                        // The order is period, step, maximum. After the conversion, step is at
                        // most 20 and maximum at most 100, but values saved later are read back
                        // without those caps.
                        AppConstants.sarPeriod = Integer.parseInt(valuestr.split(",")[0]);
                        AppConstants.sarStep = Integer.parseInt(valuestr.split(",")[1]);
                        AppConstants.sarMax = Integer.parseInt(valuestr.split(",")[2]);
                    }
                }
            } catch (NumberFormatException e) {
                e.printStackTrace();
                //设置指标参数错误
                String excetMsg = "初始化指标参数错误 SAR";
                AppLogger.logException(excetMsg, e, false);
            }
            try {
                if (appPrefs.contains("indexBOLL")) {
                    String valuestr = appPrefs.getString("indexBOLL", "26,26,2");
                    if (valuestr.split(",").length == 3) {
                        AppConstants.bollParam1 = Integer.parseInt(valuestr.split(",")[0]);
                        AppConstants.bollParam2 = Integer.parseInt(valuestr.split(",")[1]);
                        AppConstants.bollParam3 = Integer.parseInt(valuestr.split(",")[2]);
                    }
                }
            } catch (NumberFormatException e) {
                e.printStackTrace();
                //设置指标参数错误
                String excetMsg = "初始化指标参数错误 BOLL";
                AppLogger.logException(excetMsg, e, false);
            }
            try {
                if (appPrefs.contains("indexMACD")) {
                    String macd_inin_val = appPrefs.getString("indexMACD", "12,26,9");
                    if (macd_inin_val.split(",").length == 3) {
                        AppConstants.macdParam1 = Integer.parseInt(macd_inin_val.split(",")[0]);
                        AppConstants.macdParam2 = Integer.parseInt(macd_inin_val.split(",")[1]);
                        AppConstants.macdParam3 = Integer.parseInt(macd_inin_val.split(",")[2]);
                    }
                }
            } catch (NumberFormatException e) {
                e.printStackTrace();
                //设置指标参数错误
                String excetMsg = "初始化指标参数错误 MACD";
                AppLogger.logException(excetMsg, e, false);
            }
            try {
                if (appPrefs.contains("indexKDJ")) {
                    String kdj_inin_val = appPrefs.getString("indexKDJ", "9,3,3");
                    if (kdj_inin_val.split(",").length == 3) {
                        AppConstants.kdjParam1 = Integer.parseInt(kdj_inin_val.split(",")[0]);
                        AppConstants.kdjParam2 = Integer.parseInt(kdj_inin_val.split(",")[1]);
                        AppConstants.kdjParam3 = Integer.parseInt(kdj_inin_val.split(",")[2]);
                    }
                }
            } catch (NumberFormatException e) {
                e.printStackTrace();
                //设置指标参数错误
                String excetMsg = "初始化指标参数错误 KDJ";
                AppLogger.logException(excetMsg, e, false);
            }
            try {
                if (appPrefs.contains("indexRSI")) {
                    String rsi_inin_val = appPrefs.getString("indexRSI", "7,14");
                    if (rsi_inin_val.split(",").length == 2) {
                        AppConstants.rsiParam1 = Integer.parseInt(rsi_inin_val.split(",")[0]);
                        AppConstants.rsiParam2 = Integer.parseInt(rsi_inin_val.split(",")[1]);
                    }
                }
            } catch (NumberFormatException e) {
                e.printStackTrace();
                //设置指标参数错误
                String excetMsg = "初始化指标参数错误 RSI";
                AppLogger.logException(excetMsg, e, false);
            }
            try {
                if (appPrefs.contains("indexWR")) {
                    String wr_inin_val = appPrefs.getString("indexWR", "14");
                    // An empty stored string still passes a one-field check, because "".split(",")
                    // yields a single empty element. parseInt("") then throws and the error is
                    // logged. A value with spaces, such as " 14", also fails to parse.
                    if (wr_inin_val.split(",").length == 1) {
                        AppConstants.wrParam = Integer.parseInt(wr_inin_val.split(",")[0]);
                    }
                }
            } catch (NumberFormatException e) {
                e.printStackTrace();
                //设置指标参数错误
                String excetMsg = "初始化指标参数错误 WR";
                AppLogger.logException(excetMsg, e, false);
            }
            try {
                if (appPrefs.contains("indexBIAS")) {
                    String bias_inin_val = appPrefs.getString("indexBIAS", "6,12,24");
                    if (bias_inin_val.split(",").length == 3) {
                        AppConstants.biasParam1 = Integer.parseInt(bias_inin_val.split(",")[0]);
                        AppConstants.biasParam2 = Integer.parseInt(bias_inin_val.split(",")[1]);
                        AppConstants.biasParam3 = Integer.parseInt(bias_inin_val.split(",")[2]);
                    }
                }
            } catch (NumberFormatException e) {
                e.printStackTrace();
                //设置指标参数错误
                String excetMsg = "初始化指标参数错误 BIAS";
                AppLogger.logException(excetMsg, e, false);
            }
            try {
                if (appPrefs.contains("indexATR")) {
                    String atr_inin_val = appPrefs.getString("indexATR", "26");
                    if (atr_inin_val.split(",").length == 1) {
                        AppConstants.atrParam = Integer.parseInt(atr_inin_val.split(",")[0]);
                    }
                }
            } catch (NumberFormatException e) {
                e.printStackTrace();
                //设置指标参数错误
                String excetMsg = "初始化指标参数错误 ATR";
                AppLogger.logException(excetMsg, e, false);
            }
            try {
                if (appPrefs.contains("indexDMI")) {
                    String value = appPrefs.getString("indexDMI", "14,6");
                    if (value.split(",").length == 2) {
                        AppConstants.dmiParam1 = Integer.parseInt(value.split(",")[0]);
                        AppConstants.dmiParam2 = Integer.parseInt(value.split(",")[1]);
                    }
                }
            } catch (NumberFormatException e) {
                e.printStackTrace();
                //设置指标参数错误
                String excetMsg = "初始化指标参数错误 DMI";
                AppLogger.logException(excetMsg, e, false);
            }
            try {
                if (appPrefs.contains("indexCCI")) {
                    String value = appPrefs.getString("indexCCI", "14");
                    if (value.split(",").length == 1) {
                        AppConstants.cciParam = Integer.parseInt(value.split(",")[0]);
                    }
                }
            } catch (NumberFormatException e) {
                e.printStackTrace();
                //设置指标参数错误
                String excetMsg = "初始化指标参数错误 CCI";
                AppLogger.logException(excetMsg, e, false);
            }
            try {
                if (appPrefs.contains("indexPSY")) {
                    String value = appPrefs.getString("indexPSY", "12,6");
                    if (value.split(",").length == 2) {
                        AppConstants.psyParam1 = Integer.parseInt(value.split(",")[0]);
                        AppConstants.psyParam2 = Integer.parseInt(value.split(",")[1]);
                    }
                }
            } catch (NumberFormatException e) {
                e.printStackTrace();
                //设置指标参数错误
                String excetMsg = "初始化指标参数错误 PSY";
                AppLogger.logException(excetMsg, e, false);
            }
            try {
                if (appPrefs.contains("indexROC")) {
                    String value = appPrefs.getString("indexROC", "24,20");
                    if (value.split(",").length == 2) {
                        AppConstants.rocParam1 = Integer.parseInt(value.split(",")[0]);
                        AppConstants.rocParam2 = Integer.parseInt(value.split(",")[1]);
                    }
                }
            } catch (NumberFormatException e) {
                e.printStackTrace();
                //设置指标参数错误
                String excetMsg = "初始化指标参数错误 ROC";
                AppLogger.logException(excetMsg, e, false);
            }
            try {
                if (appPrefs.contains("indexMTM")) {
                    String value = appPrefs.getString("indexMTM", "6,6");
                    if (value.split(",").length == 2) {
                        AppConstants.mtmParam1 = Integer.parseInt(value.split(",")[0]);
                        AppConstants.mtmParam2 = Integer.parseInt(value.split(",")[1]);
                    }
                }
            } catch (NumberFormatException e) {
                e.printStackTrace();
                //设置指标参数错误
                String excetMsg = "初始化指标参数错误 MTM";
                AppLogger.logException(excetMsg, e, false);
            }
            try {
                if (appPrefs.contains("indexKD")) {
                    String value = appPrefs.getString("indexKD", "9,3,3");
                    if (value.split(",").length == 3) {
                        AppConstants.kdParam1 = Integer.parseInt(value.split(",")[0]);
                        AppConstants.kdParam2 = Integer.parseInt(value.split(",")[1]);
                        AppConstants.kdParam3 = Integer.parseInt(value.split(",")[2]);
                    }
                }
            } catch (NumberFormatException e) {
                e.printStackTrace();
                //设置指标参数错误
                String excetMsg = "初始化指标参数错误 KD";
                AppLogger.logException(excetMsg, e, false);
            }
            try {
                if (appPrefs.contains("indexSLOWKD")) {
                    String value = appPrefs.getString("indexSLOWKD", "9,3,3,3");
                    if (value.split(",").length == 4) {
                        AppConstants.slowKdParam1 = Integer.parseInt(value.split(",")[0]);
                        AppConstants.slowKdParam2 = Integer.parseInt(value.split(",")[1]);
                        // SLOWKD needs exactly four fields. A three-field string in the KD layout
                        // is skipped and leaves all four fields unchanged.
                        AppConstants.slowKdParam3 = Integer.parseInt(value.split(",")[2]);
                        AppConstants.slowKdParam4 = Integer.parseInt(value.split(",")[3]);
                    }
                }
            } catch (NumberFormatException e) {
                e.printStackTrace();
                //设置指标参数错误
                String excetMsg = "初始化指标参数错误 SLOWKD";
                AppLogger.logException(excetMsg, e, false);
            }
            try {
                if (appPrefs.contains("indexCR")) {
                    String value = appPrefs.getString("indexCR", "26,5,10,20,40");
                    if (value.split(",").length == 4) {
                        AppConstants.crParam1 = Integer.parseInt(value.split(",")[0]);
                        AppConstants.crParam2 = Integer.parseInt(value.split(",")[1]);
                        AppConstants.crParam3 = Integer.parseInt(value.split(",")[2]);
                        AppConstants.crParam4 = Integer.parseInt(value.split(",")[3]);
                        // A four-field CR string is the shorter form, and the fifth parameter then
                        // comes from the default literal. For example, "26,5,10,20" sets crParam5
                        // to 40. Any count other than 4 or 5 leaves all five CR fields unchanged.
                        AppConstants.crParam5 = Integer.parseInt("26,5,10,20,40".split(",")[4]);
                    }else if (value.split(",").length == 5) {
                        AppConstants.crParam1 = Integer.parseInt(value.split(",")[0]);
                        AppConstants.crParam2 = Integer.parseInt(value.split(",")[1]);
                        AppConstants.crParam3 = Integer.parseInt(value.split(",")[2]);
                        AppConstants.crParam4 = Integer.parseInt(value.split(",")[3]);
                        AppConstants.crParam5 = Integer.parseInt(value.split(",")[4]);
                    }
                }
            } catch (NumberFormatException e) {
                e.printStackTrace();
                //设置指标参数错误
                String excetMsg = "初始化指标参数错误 CR";
                AppLogger.logException(excetMsg, e, false);
            }
            try {
                if (appPrefs.contains("indexMV")) {
                    String value = appPrefs.getString("indexMV", "10,20");
                    if (value.split(",").length == 2) {
                        AppConstants.mvParam1 = Integer.parseInt(value.split(",")[0]);
                        AppConstants.mvParam2 = Integer.parseInt(value.split(",")[1]);
                    }
                }
            } catch (NumberFormatException e) {
                e.printStackTrace();
                //设置指标参数错误
                String excetMsg = "初始化指标参数错误 MV";
                AppLogger.logException(excetMsg, e, false);
            }
            try {
                if (appPrefs.contains("indexHCL")) {
                    String value = appPrefs.getString("indexHCL", "10");
                    if (value.split(",").length == 1) {
                        AppConstants.hclParam = Integer.parseInt(value.split(",")[0]);
                    }
                }
            } catch (NumberFormatException e) {
                e.printStackTrace();
                //设置指标参数错误
                String excetMsg = "初始化指标参数错误 HCL";
                AppLogger.logException(excetMsg, e, false);
            }
            try {
                if (appPrefs.contains("indexDDI")) {
                    String value = appPrefs.getString("indexDDI", "13,30,10,5");
                    if (value.split(",").length == 4) {
                        AppConstants.ddiParam1 = Integer.parseInt(value.split(",")[0]);
                        AppConstants.ddiParam2 = Integer.parseInt(value.split(",")[1]);
                        AppConstants.ddiParam3 = Integer.parseInt(value.split(",")[2]);
                        AppConstants.ddiParam4 = Integer.parseInt(value.split(",")[3]);
                    }
                }
            } catch (NumberFormatException e) {
                e.printStackTrace();
                //设置指标参数错误
                String excetMsg = "初始化指标参数错误 DDI";
                AppLogger.logException(excetMsg, e, false);
            }
            try {
                if (appPrefs.contains("indexARBR")) {
                    String value = appPrefs.getString("indexARBR", "26");
                    if (value.split(",").length == 1) {
                        AppConstants.arbrParam = Integer.parseInt(value.split(",")[0]);
                    }
                }
            } catch (NumberFormatException e) {
                e.printStackTrace();
                //设置指标参数错误
                String excetMsg = "初始化指标参数错误 ARBR";
                AppLogger.logException(excetMsg, e, false);
            }
            try {
                if (appPrefs.contains("indexSHORT")) {
                    String value = appPrefs.getString("indexSHORT", "5");
                    if (value.split(",").length == 1) {
                        AppConstants.shortParam = Integer.parseInt(value.split(",")[0]);
                    }
                }
            } catch (NumberFormatException e) {
                e.printStackTrace();
                //设置指标参数错误
                String excetMsg = "初始化指标参数错误 SHORT";
                AppLogger.logException(excetMsg, e, false);
            }
            try {
                if (appPrefs.contains("indexLON")) {
                    String value = appPrefs.getString("indexLON", "10");
                    if (value.split(",").length == 1) {
                        AppConstants.lonParam = Integer.parseInt(value.split(",")[0]);
                    }
                }
            } catch (NumberFormatException e) {
                e.printStackTrace();
                //设置指标参数错误
                String excetMsg = "初始化指标参数错误 LON";
                AppLogger.logException(excetMsg, e, false);
            }
            try {
                if (appPrefs.contains("indexSRDM")) {
                    String value = appPrefs.getString("indexSRDM", "30");
                    if (value.split(",").length == 1) {
                        AppConstants.srdmParam = Integer.parseInt(value.split(",")[0]);
                    }
                }
            } catch (NumberFormatException e) {
                e.printStackTrace();
                //设置指标参数错误
                String excetMsg = "初始化指标参数错误 SRDM";
                AppLogger.logException(excetMsg, e, false);
            }
            try {
                if (appPrefs.contains("indexMI")) {
                    String value = appPrefs.getString("indexMI", "12");
                    if (value.split(",").length == 1) {
                        AppConstants.miParam = Integer.parseInt(value.split(",")[0]);
                    }
                }
            } catch (NumberFormatException e) {
                e.printStackTrace();
                //设置指标参数错误
                String excetMsg = "初始化指标参数错误 MI";
                AppLogger.logException(excetMsg, e, false);
            }
            try {
                if (appPrefs.contains("indexBBI")) {
                    String value = appPrefs.getString("indexBBI", "3,6,12,24");
                    if (value.split(",").length == 4) {
                        AppConstants.bbiParam1 = Integer.parseInt(value.split(",")[0]);
                        AppConstants.bbiParam2 = Integer.parseInt(value.split(",")[1]);
                        AppConstants.bbiParam3 = Integer.parseInt(value.split(",")[2]);
                        AppConstants.bbiParam4 = Integer.parseInt(value.split(",")[3]);
                    }
                }
            } catch (NumberFormatException e) {
                e.printStackTrace();
                //设置指标参数错误
                String excetMsg = "初始化指标参数错误 BBI";
                AppLogger.logException(excetMsg, e, false);
            }
            try {
                if (appPrefs.contains("indexDMA")) {
                    String value = appPrefs.getString("indexDMA", "10,50,10");
                    if (value.split(",").length == 3) {
                        AppConstants.dmaParam1 = Integer.parseInt(value.split(",")[0]);
                        AppConstants.dmaParam2 = Integer.parseInt(value.split(",")[1]);
                        AppConstants.dmaParam3 = Integer.parseInt(value.split(",")[2]);
                    }
                }
            } catch (NumberFormatException e) {
                e.printStackTrace();
                //设置指标参数错误
                String excetMsg = "初始化指标参数错误 DMA";
                AppLogger.logException(excetMsg, e, false);
            }
            try {
                if (appPrefs.contains("indexDKX")) {
                    String dkx_inin_val = appPrefs.getString("indexDKX", "10");
                    if (dkx_inin_val.split(",").length == 1) {
                        AppConstants.dkxParam = Integer.parseInt(dkx_inin_val.split(",")[0]);
                    }
                }
            } catch (NumberFormatException e) {
                e.printStackTrace();
                //设置指标参数错误
                String excetMsg = "初始化指标参数错误 DKX";
                AppLogger.logException(excetMsg, e, false);
            }
            try {
                if (appPrefs.contains("indexMIKE")) {
                    String mike_inin_val = appPrefs.getString("indexMIKE", "12");
                    if (mike_inin_val.split(",").length == 1) {
                        AppConstants.mikeParam = Integer.parseInt(mike_inin_val.split(",")[0]);
                    }
                }
            } catch (NumberFormatException e) {
                e.printStackTrace();
                //设置指标参数错误
                String excetMsg = "初始化指标参数错误 MIKE";
                AppLogger.logException(excetMsg, e, false);
            }
            try {
                if (appPrefs.contains("indexEMA2")) {
                    String valuestr = appPrefs.getString("indexEMA2", "5,10,20,40,60,0,0,0");
                    if (valuestr.split(",").length == 8) {
                        AppConstants.ema2Period1 = Integer.parseInt(valuestr.split(",")[0]);
                        AppConstants.ema2Period2 = Integer.parseInt(valuestr.split(",")[1]);
                        AppConstants.ema2Period3 = Integer.parseInt(valuestr.split(",")[2]);
                        AppConstants.ema2Period4 = Integer.parseInt(valuestr.split(",")[3]);
                        AppConstants.ema2Period5 = Integer.parseInt(valuestr.split(",")[4]);
                        AppConstants.ema2Period6 = Integer.parseInt(valuestr.split(",")[5]);
                        AppConstants.ema2Period7 = Integer.parseInt(valuestr.split(",")[6]);
                        AppConstants.ema2Period8 = Integer.parseInt(valuestr.split(",")[7]);
                    }
                }
            } catch (NumberFormatException e) {
                e.printStackTrace();
                //设置指标参数错误
                String excetMsg = "初始化指标参数错误 EMA2";
                AppLogger.logException(excetMsg, e, false);
            }
            try {
                if (appPrefs.contains("indexSMA")) {
                    String valuestr = appPrefs.getString("indexSMA", "5,10,20,40,60,0,0,0");
                    if (valuestr.split(",").length == 8) {
                        AppConstants.smaPeriod1 = Integer.parseInt(valuestr.split(",")[0]);
                        AppConstants.smaPeriod2 = Integer.parseInt(valuestr.split(",")[1]);
                        AppConstants.smaPeriod3 = Integer.parseInt(valuestr.split(",")[2]);
                        AppConstants.smaPeriod4 = Integer.parseInt(valuestr.split(",")[3]);
                        AppConstants.smaPeriod5 = Integer.parseInt(valuestr.split(",")[4]);
                        AppConstants.smaPeriod6 = Integer.parseInt(valuestr.split(",")[5]);
                        AppConstants.smaPeriod7 = Integer.parseInt(valuestr.split(",")[6]);
                        AppConstants.smaPeriod8 = Integer.parseInt(valuestr.split(",")[7]);
                    }else if(valuestr.split(",").length == 16){
                    	// The first eight fields are read the same way as in the eight-field form.
                    	// A non-numeric value anywhere in the string stops the assignments at that
                    	// field.
                    	AppConstants.smaPeriod1 = Integer.parseInt(valuestr.split(",")[0]);
                        AppConstants.smaPeriod2 = Integer.parseInt(valuestr.split(",")[1]);
                        AppConstants.smaPeriod3 = Integer.parseInt(valuestr.split(",")[2]);
                        AppConstants.smaPeriod4 = Integer.parseInt(valuestr.split(",")[3]);
                        AppConstants.smaPeriod5 = Integer.parseInt(valuestr.split(",")[4]);
                        AppConstants.smaPeriod6 = Integer.parseInt(valuestr.split(",")[5]);
                        AppConstants.smaPeriod7 = Integer.parseInt(valuestr.split(",")[6]);
                        AppConstants.smaPeriod8 = Integer.parseInt(valuestr.split(",")[7]);
                        // In the 16-field form the first eight periods are always assigned. Fields
                        // 9 to 16 are assigned only when nonzero, so a 0 keeps the existing
                        // smaPeriodN rather than clearing it. The eight-field form never touches
                        // smaPeriod9 to smaPeriod16.
                        if(Integer.parseInt(valuestr.split(",")[8]) != 0){
                        	AppConstants.smaPeriod9 = Integer.parseInt(valuestr.split(",")[8]);
                        }
                        if(Integer.parseInt(valuestr.split(",")[9]) != 0){
                        	AppConstants.smaPeriod10 = Integer.parseInt(valuestr.split(",")[9]);
                        }
                        if(Integer.parseInt(valuestr.split(",")[10]) != 0){
                        	AppConstants.smaPeriod11 = Integer.parseInt(valuestr.split(",")[10]);
                        }
                        if(Integer.parseInt(valuestr.split(",")[11]) != 0){
                        	AppConstants.smaPeriod12 = Integer.parseInt(valuestr.split(",")[11]);
                        }
                        if(Integer.parseInt(valuestr.split(",")[12]) != 0){
                        	AppConstants.smaPeriod13 = Integer.parseInt(valuestr.split(",")[12]);
                        }
                        if(Integer.parseInt(valuestr.split(",")[13]) != 0){
                        	AppConstants.smaPeriod14 = Integer.parseInt(valuestr.split(",")[13]);
                        }
                        if(Integer.parseInt(valuestr.split(",")[14]) != 0){
                        	AppConstants.smaPeriod15 = Integer.parseInt(valuestr.split(",")[14]);
                        }
                        if(Integer.parseInt(valuestr.split(",")[15]) != 0){
                        	AppConstants.smaPeriod16 = Integer.parseInt(valuestr.split(",")[15]);
                        }
                    }
                }
            } catch (NumberFormatException e) {
                e.printStackTrace();
                //设置指标参数错误
                String excetMsg = "初始化指标参数错误 SMA";
                AppLogger.logException(excetMsg, e, false);
            }
            try {
                if (appPrefs.contains("indexVR")) {
                    String value = appPrefs.getString("indexVR", "26");
                    if (value.split(",").length == 1) {
                        AppConstants.vrParam = Integer.parseInt(value.split(",")[0]);
                    }
                }
            } catch (NumberFormatException e) {
                e.printStackTrace();
                //设置指标参数错误
                String excetMsg = "初始化指标参数错误 VR";
                AppLogger.logException(excetMsg, e, false);
            }
            try {
                if (appPrefs.contains("indexADTM")) {
                    String value = appPrefs.getString("indexADTM", "23,8");
                    if (value.split(",").length == 2) {
                        AppConstants.adtmParam1 = Integer.parseInt(value.split(",")[0]);
                        AppConstants.adtmParam2 = Integer.parseInt(value.split(",")[1]);
                    }
                }
            } catch (NumberFormatException e) {
                e.printStackTrace();
                //设置指标参数错误
                String excetMsg = "初始化指标参数错误 ADTM";
                AppLogger.logException(excetMsg, e, false);
            }
            try {
                if (appPrefs.contains("indexPUBU")) {
                    String value = appPrefs.getString("indexPUBU", "4,6,9,13,18,24");
                    // PUBU needs exactly six fields. Any other count leaves all six parameters at
                    // their previous values, with nothing logged.
                    if (value.split(",").length == 6) {
                        AppConstants.pubuParam1 = Integer.parseInt(value.split(",")[0]);
                        AppConstants.pubuParam2 = Integer.parseInt(value.split(",")[1]);
                        AppConstants.pubuParam3 = Integer.parseInt(value.split(",")[2]);
                        AppConstants.pubuParam4 = Integer.parseInt(value.split(",")[3]);
                        AppConstants.pubuParam5 = Integer.parseInt(value.split(",")[4]);
                        AppConstants.pubuParam6 = Integer.parseInt(value.split(",")[5]);
                    }
                }
            } catch (NumberFormatException e) {
                e.printStackTrace();
                //设置指标参数错误
                String excetMsg = "初始化指标参数错误 PUBU";
                AppLogger.logException(excetMsg, e, false);
            }
            try {
                if (appPrefs.contains("indexBBIBOLL")) {
                    String bbi_inin_val = appPrefs.getString("indexBBIBOLL", "10,3");
                    if (bbi_inin_val.split(",").length == 2) {
                        AppConstants.bbiBollParam1 = Integer.parseInt(bbi_inin_val.split(",")[0]);
                        AppConstants.bbiBollParam2 = Integer.parseInt(bbi_inin_val.split(",")[1]);
                    }
                }
            } catch (NumberFormatException e) {
                e.printStackTrace();
                //设置指标参数错误
                String excetMsg = "初始化指标参数错误 BBIBOLL";
                AppLogger.logException(excetMsg, e, false);
            }
            try {
                if (appPrefs.contains("indexDONCHIAN")) {
                    String rsi_inin_val = appPrefs.getString("indexDONCHIAN", "20,20");
                    if (rsi_inin_val.split(",").length == 2) {
                        AppConstants.donchianParam1 = Integer.parseInt(rsi_inin_val.split(",")[0]);
                        AppConstants.donchianParam2 = Integer.parseInt(rsi_inin_val.split(",")[1]);
                    }
                }
            } catch (NumberFormatException e) {
                e.printStackTrace();
                //设置指标参数错误
                String excetMsg = "初始化指标参数错误 DONCHIAN";
                AppLogger.logException(excetMsg, e, false);
            }
            try {
                if (appPrefs.contains("indexENV")) {
                    String rsi_inin_val = appPrefs.getString("indexENV", "14,6");
                    if (rsi_inin_val.split(",").length == 2) {
                        AppConstants.envParam1 = Integer.parseInt(rsi_inin_val.split(",")[0]);
                        AppConstants.envParam2 = Integer.parseInt(rsi_inin_val.split(",")[1]);
                    }
                }
            } catch (NumberFormatException e) {
                e.printStackTrace();
                //设置指标参数错误
                String excetMsg = "初始化指标参数错误 ENV";
                AppLogger.logException(excetMsg, e, false);
            }
            try {
                if (appPrefs.contains("indexTRMA")) {
                    String valuestr = appPrefs.getString("indexTRMA", "5,10,20,40,60,0,0,0");
                    if (valuestr.split(",").length == 8) {
                        AppConstants.trmaPeriod1 = Integer.parseInt(valuestr.split(",")[0]);
                        AppConstants.trmaPeriod2 = Integer.parseInt(valuestr.split(",")[1]);
                        AppConstants.trmaPeriod3 = Integer.parseInt(valuestr.split(",")[2]);
                        AppConstants.trmaPeriod4 = Integer.parseInt(valuestr.split(",")[3]);
                        AppConstants.trmaPeriod5 = Integer.parseInt(valuestr.split(",")[4]);
                        AppConstants.trmaPeriod6 = Integer.parseInt(valuestr.split(",")[5]);
                        AppConstants.trmaPeriod7 = Integer.parseInt(valuestr.split(",")[6]);
                        AppConstants.trmaPeriod8 = Integer.parseInt(valuestr.split(",")[7]);
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
                //设置指标参数错误
                String excetMsg = "初始化指标参数错误 TRMA";
                AppLogger.logException(excetMsg, e, false);
            }
            try {
                if (appPrefs.contains("indexTSMA")) {
                    String valuestr = appPrefs.getString("indexTSMA", "5,10,20,40,60,0,0,0");
                    if (valuestr.split(",").length == 8) {
                        AppConstants.tsmaPeriod1 = Integer.parseInt(valuestr.split(",")[0]);
                        AppConstants.tsmaPeriod2 = Integer.parseInt(valuestr.split(",")[1]);
                        AppConstants.tsmaPeriod3 = Integer.parseInt(valuestr.split(",")[2]);
                        AppConstants.tsmaPeriod4 = Integer.parseInt(valuestr.split(",")[3]);
                        AppConstants.tsmaPeriod5 = Integer.parseInt(valuestr.split(",")[4]);
                        AppConstants.tsmaPeriod6 = Integer.parseInt(valuestr.split(",")[5]);
                        AppConstants.tsmaPeriod7 = Integer.parseInt(valuestr.split(",")[6]);
                        AppConstants.tsmaPeriod8 = Integer.parseInt(valuestr.split(",")[7]);
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
                //设置指标参数错误
                String excetMsg = "初始化指标参数错误 TSMA";
                AppLogger.logException(excetMsg, e, false);
            }
        }
    }

}
