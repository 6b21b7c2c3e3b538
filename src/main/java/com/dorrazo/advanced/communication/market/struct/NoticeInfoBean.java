/*
 * Holds one notice with its display times, popup settings, a loop setting and important-news
 * fields, and converts it to and from a flat JSONObject. toJson writes each field under its own
 * name, splits loopSet into two keys and wraps each important-news breed in a one-key object.
 * fromJson reads that layout back and leaves any absent key at the field's default. time is kept
 * in seconds and turned into text through DateUtil.formatTimeGmt8.
 */
package com.dorrazo.advanced.communication.market.struct;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import app.common.log.AppLogger;
import app.trade.util.DateUtil;
import com.dorrazo.advanced.common.constants.StructConstants;

public class NoticeInfoBean {
    private int byAdsPosition;
    private int byImport;
    private int byPopModule;
    private int byPromptModule;
    /**
     * Starts at 1, unlike the other int fields which start at 0. A notice parsed from JSON without
     * a byRtnRece key therefore keeps 1.
     */
    private int byRtnRece = 1;
    private String content;
    private int contentLen;
    private long dueTime;
    private int startTimeHour;
    private int startTimeMin;
    private int stopTimeHour;
    private int stopTimeMin;
    /**
     * Starts as an empty list, so toJson can loop over it and fromJson can append to it on a new
     * bean. setImportantNewsBreeds replaces it with the caller's list, which both methods then
     * use.
     */
    private List<String> importantNewsBreeds = new ArrayList();
    private String importantNewsID;
    private String importantNewsTitle;
    private String importantNewsType;
    private String importantPopTime;
    /**
     * Created with the bean. fromJson writes its interval and loop count through its setters, and
     * toJson reads them back as two separate keys.
     */
    private LoopSetBean loopSet = new LoopSetBean();
    private int nSour;
    private int noticeID;
    private long optID;
    private long popTime;
    private String size;
    private String theme;
    /**
     * Seconds, because every text getter multiplies it by 1000 before formatting. For example, 90
     * becomes 90000 ms.
     */
    private long time;

    public void setImportantNewsBreeds(List<String> importantNewsBreeds) {
        this.importantNewsBreeds = importantNewsBreeds;
    }

    /**
     * Only this setter and getImportantNewsBreeds lock on the instance; the other accessors do
     * not.
     */
    public synchronized void setImportantNewsID(String importantNewsID) {
        this.importantNewsID = importantNewsID;
    }

    public void setImportantNewsTitle(String importantNewsTitle) {
        this.importantNewsTitle = importantNewsTitle;
    }

    public void setImportantPopTime(String importantPopTime) {
        this.importantPopTime = importantPopTime;
    }

    public void setImportantNewsType(String importantNewsType) {
        this.importantNewsType = importantNewsType;
    }

    public long getDueTime() {
        return this.dueTime;
    }

    public String getDateText() {
        // The long multiplication converts seconds to milliseconds before the date pattern is
        // applied; getDateTimeText and getTimeText do the same with other patterns.
        return DateUtil.formatTimeGmt8(this.time * 1000, "yyyy-MM-dd");
    }

    public String getDateTimeText() {
        return DateUtil.formatTimeGmt8(this.time * 1000, "yyyy-MM-dd HH:mm");
    }

    /**
     * Returns the list held in the field itself, not a copy. fromJson appends parsed breeds
     * through this reference.
     */
    public synchronized List<String> getImportantNewsBreeds() {
        return this.importantNewsBreeds;
    }

    public String getImportantNewsID() {
        return this.importantNewsID;
    }

    public String getImportantNewsTitle() {
        return this.importantNewsTitle;
    }

    public String getImportantPopTime() {
        return this.importantPopTime;
    }

    public int getNoticeID() {
        return this.noticeID;
    }

    public String getImportantNewsType() {
        return this.importantNewsType;
    }

    public long getOptID() {
        return this.optID;
    }

    public int getStartTimeHour() {
        return this.startTimeHour;
    }

    public int getStartTimeMin() {
        return this.startTimeMin;
    }

    public int getStopTimeHour() {
        return this.stopTimeHour;
    }

    public int getStopTimeMin() {
        return this.stopTimeMin;
    }

    public String getTheme() {
        return this.theme;
    }

    @Override
    public String toString() {
        StringBuilder sb = new StringBuilder();
        // The labels here, such as importantMessageNewsTitle, differ from the keys used by toJson,
        // so this text cannot be fed to fromJson. importantNewsType is not printed.
        sb.append("DorraZoNoticeInfoJson{time=").append(this.time).append(", theme='").append(this.theme).append('\'').append(", content='").append(this.content).append('\'').append(", contentLen=").append(this.contentLen).append(", optID=").append(this.optID).append(", noticeID=").append(this.noticeID).append(", dueTime=").append(this.dueTime).append(", byPromptModule=").append(this.byPromptModule).append(", byPopModule=").append(this.byPopModule).append(", nSour=").append(this.nSour).append(", byImport=").append(this.byImport).append(", size='").append(this.size).append('\'').append(", popTime=").append(this.popTime).append(", loopSet=").append(this.loopSet).append(", byRtnRece=").append(this.byRtnRece).append(", byAdsPosition=").append(this.byAdsPosition).append(", startTimeHour=").append(this.startTimeHour).append(", startTimeMin=").append(this.startTimeMin).append(", stopTimeHour=").append(this.stopTimeHour).append(", stopTimeMin=").append(this.stopTimeMin).append(", importantMessageNewsTitle='").append(this.importantNewsTitle).append('\'').append(", importantMessageNewsID='").append(this.importantNewsID).append('\'').append(", importantMessageBreeds=").append(this.importantNewsBreeds).append(", importantPopTime='").append(this.importantPopTime).append('\'').append('}');
        return sb.toString();
    }

    public long getTime() {
        return this.time;
    }

    public String getTimeText() {
        return DateUtil.formatTimeGmt8(this.time * 1000, "HH:mm");
    }

    public String getNoticeIdText() {
        // Appending an empty string gives the id's decimal text, for example 42 becomes "42".
        return new StringBuilder().append(this.noticeID).append("").toString();
    }

    /**
     * Builds the object read back by fromJson. Putting a null string removes that key, so a null
     * field is simply absent and stays null after fromJson. On JSONException the stack trace is
     * printed and the object built so far is returned.
     */
    public JSONObject toJson() {
        JSONObject jObject = new JSONObject();
        try {
            jObject.put("time", this.time);
            jObject.put("theme", this.theme);
            jObject.put("content", this.content);
            jObject.put("contentLen", this.contentLen);
            jObject.put("optID", this.optID);
            jObject.put("noticeID", this.noticeID);
            jObject.put("dueTime", this.dueTime);
            jObject.put("byPromptModule", this.byPromptModule);
            jObject.put("byPopModule", this.byPopModule);
            jObject.put("nSour", this.nSour);
            jObject.put("byImport", this.byImport);
            jObject.put("size", this.size);
            jObject.put("popTime", this.popTime);
            jObject.put("loopSetInterval", this.loopSet.getInterval());
            jObject.put("loopSetLoopnum", this.loopSet.getLoopNum());
            jObject.put("byRtnRece", this.byRtnRece);
            jObject.put("byAdsPosition", this.byAdsPosition);
            jObject.put("startTimeHour", this.startTimeHour);
            jObject.put("startTimeMin", this.startTimeMin);
            jObject.put("stopTimeHour", this.stopTimeHour);
            jObject.put("stopTimeMin", this.stopTimeMin);
            // Stamps the structure version key with 1; fromJson does not read it.
            jObject.put(StructConstants.structVersionKey, 1);
            jObject.put("importantNewsTitle", this.importantNewsTitle);
            jObject.put("importantNewsID", this.importantNewsID);
            jObject.put("importantPopTime", this.importantPopTime);
            jObject.put("importantNewsType", this.importantNewsType);
            // Each breed becomes its own object, for example ["a","b"] becomes
            // [{"importantNewsBreeds":"a"},{"importantNewsBreeds":"b"}].
            JSONArray jArray = new JSONArray();
            for (String importantNewsBreed : this.importantNewsBreeds) {
                JSONObject tempObeject = new JSONObject();
                tempObeject.put("importantNewsBreeds", importantNewsBreed);
                jArray.put(tempObeject);
            }
            jObject.put("importantNewsBreeds", jArray);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return jObject;
    }

    public void setDueTime(long dueTime) {
        this.dueTime = dueTime;
    }

    public int getByRtnRece() {
        return this.byRtnRece;
    }

    public int getByPromptModule() {
        return this.byPromptModule;
    }

    public void setByPromptModule(int byPromptModule) {
        this.byPromptModule = byPromptModule;
    }

    public String getContent() {
        return this.content;
    }

    public void setContentLen(int contentLen) {
        this.contentLen = contentLen;
    }

    public void setNoticeID(int proId) {
        this.noticeID = proId;
    }

    public void setStartTimeHour(int startTimeHour) {
        this.startTimeHour = startTimeHour;
    }

    public void setStartTimeMin(int startTimeMin) {
        this.startTimeMin = startTimeMin;
    }

    public void setStopTimeHour(int stopTimeHour) {
        this.stopTimeHour = stopTimeHour;
    }

    public void setStopTimeMin(int stopTimeMin) {
        this.stopTimeMin = stopTimeMin;
    }

    public void setNSour(int nSour) {
        this.nSour = nSour;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public int getByPopModule() {
        return this.byPopModule;
    }

    public void setByPopModule(int byPopModule) {
        this.byPopModule = byPopModule;
    }

    public void setTime(long time) {
        this.time = time;
    }

    public void setByRtnRece(int byRtnRece) {
        this.byRtnRece = byRtnRece;
    }

    public void setSize(String size) {
        this.size = size;
    }

    public void setTheme(String theme) {
        this.theme = theme;
    }

    /**
     * Each key is optional and read only when present, so a missing key keeps the field's default.
     * A value of the wrong type throws JSONException, which is logged, and the method then returns
     * null instead of a partly filled bean, so callers must handle null.
     */
    public static NoticeInfoBean fromJson(JSONObject jObject) {
        NoticeInfoBean info = new NoticeInfoBean();
        try {
            if (jObject.has("time")) {
                info.time = jObject.getLong("time");
            }
            if (jObject.has("theme")) {
                info.theme = jObject.getString("theme");
            }
            if (jObject.has("content")) {
                info.content = jObject.getString("content");
            }
            if (jObject.has("contentLen")) {
                info.contentLen = jObject.getInt("contentLen");
            }
            if (jObject.has("optID")) {
                info.optID = jObject.getLong("optID");
            }
            if (jObject.has("noticeID")) {
                info.noticeID = jObject.getInt("noticeID");
            }
            if (jObject.has("dueTime")) {
                info.dueTime = jObject.getLong("dueTime");
            }
            if (jObject.has("byPromptModule")) {
                info.byPromptModule = jObject.getInt("byPromptModule");
            }
            if (jObject.has("byPopModule")) {
                info.byPopModule = jObject.getInt("byPopModule");
            }
            if (jObject.has("nSour")) {
                info.nSour = jObject.getInt("nSour");
            }
            if (jObject.has("byImport")) {
                info.byImport = jObject.getInt("byImport");
            }
            if (jObject.has("size")) {
                info.size = jObject.getString("size");
            }
            if (jObject.has("popTime")) {
                info.popTime = jObject.getLong("popTime");
            }
            if (jObject.has("loopSetInterval")) {
                // The loop settings come from the two flat keys written by toJson, not from a
                // nested object.
                info.loopSet.setInterval(jObject.getInt("loopSetInterval"));
            }
            if (jObject.has("loopSetLoopnum")) {
                info.loopSet.setLoopNum(jObject.getInt("loopSetLoopnum"));
            }
            if (jObject.has("byRtnRece")) {
                info.byRtnRece = jObject.getInt("byRtnRece");
            }
            if (jObject.has("byAdsPosition")) {
                info.byAdsPosition = jObject.getInt("byAdsPosition");
            }
            if (jObject.has("startTimeHour")) {
                info.startTimeHour = jObject.getInt("startTimeHour");
            }
            if (jObject.has("startTimeMin")) {
                info.startTimeMin = jObject.getInt("startTimeMin");
            }
            if (jObject.has("stopTimeHour")) {
                info.stopTimeHour = jObject.getInt("stopTimeHour");
            }
            if (jObject.has("stopTimeMin")) {
                info.stopTimeMin = jObject.getInt("stopTimeMin");
            }
            if (jObject.has("importantNewsTitle")) {
                info.importantNewsTitle = jObject.getString("importantNewsTitle");
            }
            if (jObject.has("importantNewsID")) {
                // Goes through the synchronized setter, while the other fields are assigned
                // directly.
                info.setImportantNewsID(jObject.getString("importantNewsID"));
            }
            if (jObject.has("importantPopTime")) {
                info.importantPopTime = jObject.getString("importantPopTime");
            }
            if (jObject.has("importantNewsBreeds")) {
                JSONArray jArray = jObject.getJSONArray("importantNewsBreeds");
                // The list starts empty on this new bean, so add at index i appends in order. Each
                // array element must be an object with an importantNewsBreeds string. An element
                // without it throws, and the whole result becomes null.
                for (int i = 0; i < jArray.length(); i++) {
                    info.getImportantNewsBreeds().add(i, jArray.getJSONObject(i).getString("importantNewsBreeds"));
                }
            }
            if (jObject.has("importantNewsType")) {
                info.importantNewsType = jObject.getString("importantNewsType");
            }
        } catch (JSONException e) {
            AppLogger.logException("jsonToDorraZoNoiceInfoJson\u65f6\u51fa\u9519\uff1a", e, false);
            info = null;
        }
        return info;
    }

    public void setOptID(long optID) {
        this.optID = optID;
    }

    public void setPopTime(long popTime) {
        this.popTime = popTime;
    }

    public int getByImport() {
        return this.byImport;
    }

    public void setByImport(int byImport) {
        this.byImport = byImport;
    }

    public void setLoopSet(LoopSetBean loopSet) {
        this.loopSet = loopSet;
    }

    public void setByAdsPosition(int byAdsPosition) {
        this.byAdsPosition = byAdsPosition;
    }
}
