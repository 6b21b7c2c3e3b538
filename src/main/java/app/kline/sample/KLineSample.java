/*
 * Supplies fixed sample market data from two embedded comma-separated strings. Each string is
 * parsed only on first request and cached in a static list. Later calls return that same list, so
 * changes a caller makes to it are seen by every later caller.
 */
package app.kline.sample;

import com.dorrazo.advanced.communication.market.struct.KLineBean;

import java.util.ArrayList;
import java.util.StringTokenizer;

public class KLineSample {
    /**
     * Empty until getKLines first runs.
     */
    private static ArrayList<KLineBean> klineCache = new ArrayList<>();
    private static ArrayList<String> priceCache = new ArrayList<>();
    private static String priceData = "148.62,147.88,148.62,147.59,147.82,147.58,148.08,147.53,147.59,147.85,148.07,147.39,147.82,147.54,148.11,147.33,147.56,147.11,147.67,146.94,147.12,147.09,147.63,147.03,147.09,147.55,147.64,146.62,147.62,147.67,147.85,147.55,147.66,147.36,147.81,146.97,147.35,147.38,148.05,146.75,147.39,147.35,147.9,147.29,147.35,147.59,147.77,147.23,147.62,146.82,147.73,146.81,146.8,147.09,147.39,146.46,147.11,147.5,149.05,147.11,147.46,148.15,148.44,147.16,148.11,148.16,148.38,147.96,148.19,148.21,148.87,147.71,148.2,149.33,149.35,148.2,149.35,149.5,150.57,147.91,149.51,149.95,150.02,149.2,149.91,149.07,149.94,148.19,149.11,148.85,149.34,148.45,148.83,148.74,149.65,148.63,148.74,148.8,149.02,148.66,148.48,148.65,148.74,148.18,148.62,148.9,149.02,148.13,148.91,149.79,149.8,148.91,149.79,150.63,150.64,149.55,150.66,150.94,151.73,148.85";
    private static String kLineData = "930,934,940,930,935,930,937,928,929,925,931,923,924,919,925,918,919,917,923,915,915,912,918,911,913,918,922,912,918,916,919,914,920,912,923,909,915,923,924,912,923,921,927,920,922,922,925,918,922,919,926,916,920,923,923,917,922,925,928,921,924,929,929,919,930,930,931,927,929,920,930,918,921,916,924,913,916,915,919,912,914,901,915,900,901,906,907,901,907,897,907,896,896,888,898,886,892,893,897,888,891,900,901,886,904,902,906,898,906,903,908,901,904,916,916,901,916,912,916,911,911,915,919,911,914,917,919,912,907,907,915,906,906,906,908,902,908,910,911,903,912,915,917,909,911,920,921,909,920,922,923,919,892,893,897,888,891,900,901,886,904,902,906,898,906,903,908,901,904,916,916,901,916,912,916,911,911,915,919,911,914,917,919,912,907,907,915,906,906,906,908,902,908,910,911,903,912,915,917,909,911,920,921,909";

    public static ArrayList<KLineBean> getKLines(){
        // An empty cache means the data is not parsed yet; a caller that clears the returned list
        // causes the next call to parse again.
        if(klineCache.size()==0){
            StringTokenizer tokenizer = new StringTokenizer(kLineData, ",");
            // Reads 40 records of four tokens each, 160 tokens in all, in the order close, open,
            // high, low. Bean i uses tokens 4i to 4i+3, so bean 1 reads tokens 4 to 7. Tokens
            // after the 160th are not read.
            for(int i=0;i<40;++i){
                KLineBean bean = new KLineBean();
                bean.setClose(Float.parseFloat(tokenizer.nextToken()));
                bean.setOpen(Float.parseFloat(tokenizer.nextToken()));
                bean.setHigh(Float.parseFloat(tokenizer.nextToken()));
                bean.setLow(Float.parseFloat(tokenizer.nextToken()));
                klineCache.add(bean);
            }
        }
        return klineCache;
    }

    public static ArrayList<String> getPrices(){
        if(priceCache.size()==0){
            StringTokenizer tokenizer = new StringTokenizer(priceData, ",");
            // Keeps the first 120 tokens as text without parsing them to numbers.
            for(int i=0;i<120;++i){
                priceCache.add(tokenizer.nextToken());
            }
        }
        return priceCache;
    }
}
