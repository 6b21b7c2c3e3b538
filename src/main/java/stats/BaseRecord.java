package stats;

import org.json.JSONObject;

/**
 * 统计记录：子类把自己的字段加进 toJson 的结果。
 */
public abstract class BaseRecord {

    public abstract String toJsonString();

    public JSONObject toJson() {
        return new JSONObject();
    }
}
