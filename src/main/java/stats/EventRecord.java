/*
 * Holds one event and serialises it by adding its four fields to the JSON object built by the
 * parent class.
 */
package stats;

import org.json.JSONException;
import org.json.JSONObject;

import log.LogUtils;

public class EventRecord extends BaseRecord {
    /**
     * 事件 ID
     */
    public String eventId;

    /**
     * 事件类型
     */
    public int eventType;

    /**
     * 事件产生时间
     */
    public long eventTime;

    /**
     * 事件内容
     */
    public String eventContent;

    @Override
    public String toJsonString() {
        JSONObject eventJson = toJson();
        // Returns an empty string, never null, when toJson yields null.
        return null == eventJson ? "" : eventJson.toString();
    }

    @Override
    public JSONObject toJson() {
        try {
            JSONObject eventJson = super.toJson();
            if (null == eventJson) {
                return null;
            }

            eventJson.put("eventId", eventId);
            eventJson.put("eventType", eventType);
            eventJson.put("eventTime", eventTime);
            // A null eventContent is written as an empty string so the key is still present;
            // eventId gets no such default.
            String content = null == eventContent ? "" : eventContent;
            eventJson.put("eventContent", content);

            return eventJson;
        } catch (JSONException e) {
            LogUtils.logException(e);
            return null;
        }
    }
}
