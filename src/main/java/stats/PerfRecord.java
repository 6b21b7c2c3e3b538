/*
 * Holds one performance sample (error code, count and latency) and serialises it by adding these
 * three fields to the parent's JSON object.
 */
package stats;

import org.json.JSONException;
import org.json.JSONObject;

import log.LogUtils;

/**
 * desc: 用于保存性能记录
 */
public class PerfRecord extends BaseRecord {
    /**
     * 错误码
     */
    public int code;

    /**
     * 次数
     */
    public long perfCounts = -1;

    /**
     * 延时
     */
    public long perfLatencies = -1;

    @Override
    public String toJsonString() {
        JSONObject eventJson = toJson();
        // A null from toJson becomes an empty string.
        return null == eventJson ? "" : eventJson.toString();
    }

    @Override
    public JSONObject toJson() {
        try {
            JSONObject eventJson = super.toJson();
            if (null == eventJson) {
                return null;
            }

            eventJson.put("code", code);
            eventJson.put("perfCounts", perfCounts);
            // A count or latency that was never set is written as its default of -1.
            eventJson.put("perfLatencies", perfLatencies);

            return eventJson;
        } catch (JSONException e) {
            // On a JSONException the error is logged and null is returned, so the caller never
            // receives a partly filled object.
            LogUtils.logException(e);
            return null;
        }
    }
}
