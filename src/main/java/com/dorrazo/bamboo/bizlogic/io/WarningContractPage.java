/*
 * Groups warning contracts under a page name and converts them to and from JSON. A saved file is
 * an object with a version and a PageList array; each page object holds a ContractPage name and a
 * ContractList array whose elements WarningContractBean converts. The static list methods loop
 * over the single-page methods, and toMyString and warningContractListToString produce text dumps
 * of pages and whole lists.
 */
package com.dorrazo.bamboo.bizlogic.io;

import app.draw.util.common.AppUtils;
import com.dorrazo.advanced.bambooutils.utils.WarningContractBean;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class WarningContractPage implements Serializable {
    private static final long serialVersionUID = 1001L;

    /**
     * Written under the "version" key by changeWarningContractToJson on every save.
     */
    public static final String wContractFileVer = "1.0";

    public static final String KEY_PAGE_LIST = "PageList";
    public static final String KEY_FILE_VER = "version";
    public static final String KEY_CONTRACT_PAGE = "ContractPage";
    public static final String KEY_CONTRACT_LIST = "ContractList";

    private String contractPage;
    /**
     * Starts empty; changeJsonToBean replaces the whole list when ContractList is present.
     */
    private ArrayList<WarningContractBean> wContractBeans = new ArrayList<WarningContractBean>();

    public String getContractPage() {
        return contractPage;
    }

    public void setContractPage(String contractPage) {
        this.contractPage = contractPage;
    }

    public ArrayList<WarningContractBean> getwContractBeans() {
        return wContractBeans;
    }

    public void setwContractBeans(ArrayList<WarningContractBean> wContractBeans) {
        this.wContractBeans = wContractBeans;
    }

    /**
     * Elements that are not objects are skipped after a stack trace, so the result can be shorter
     * than the array; a null array gives an empty list.
     */
    public static ArrayList<WarningContractPage> changeJsonArrayToBeanList(JSONArray jsonArray) {
        ArrayList<WarningContractPage> list = new ArrayList<WarningContractPage>();
        if (jsonArray == null) {
            return list;
        }

        int length = jsonArray.length();
        for (int i = 0; i < length; i++) {
            JSONObject json;
            try {
                json = jsonArray.getJSONObject(i);
                list.add(changeJsonToBean(json));
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        return list;
    }

    public static JSONArray changeBeanListToJsonArray(List<WarningContractPage> list) {
        JSONArray jsonArray = new JSONArray();
        if (list == null) {
            return jsonArray;
        }
        for (WarningContractPage bean : list) {
            jsonArray.put(bean.changeBeanToJson());
        }
        return jsonArray;
    }

    /**
     * An empty list writes only the version key. A null list throws at list.size(), which the
     * broad catch swallows, so an empty object with no version is returned.
     */
    public static JSONObject changeWarningContractToJson(List<WarningContractPage> list) {
        JSONObject json = new JSONObject();
        try {
            if (list.size() > 0) {
                json.put(KEY_PAGE_LIST, changeBeanListToJsonArray(list));
            }
            json.put(KEY_FILE_VER, WarningContractPage.wContractFileVer);
        } catch (Exception e) {

        }
        return json;
    }

    /**
     * Missing keys leave a null page name and an empty contract list. A wrongly typed ContractPage
     * stops reading before ContractList is examined.
     */
    public static WarningContractPage changeJsonToBean(JSONObject json) {
        WarningContractPage wContractPage = new WarningContractPage();
        try {
            if (json.has(KEY_CONTRACT_PAGE)) {
                wContractPage.contractPage = json.getString(KEY_CONTRACT_PAGE);
            }
            if (json.has(KEY_CONTRACT_LIST)) {
                wContractPage.wContractBeans = WarningContractBean
                        .changeJsonArrayToBeanList(json.getJSONArray(KEY_CONTRACT_LIST));
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return wContractPage;
    }

    /**
     * Both keys are written in every call; any JSONException is printed and the partly filled
     * object is returned.
     */
    public JSONObject changeBeanToJson() {
        JSONObject json = new JSONObject();
        try {
            json.put(KEY_CONTRACT_PAGE, this.contractPage);
            json.put(KEY_CONTRACT_LIST,
                    WarningContractBean.changeBeanListToJsonArray(this.wContractBeans));
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return json;
    }

    /**
     * Prints the page line, then each contract followed by an extra newline on top of whatever the
     * contract's own toMyString ends with.
     */
    public String toMyString() {
        StringBuffer sb = new StringBuffer();
        sb.append(AppUtils.newStringBuilder("ContractPage:").append(this.contractPage).append("\n")
                .toString());
        for (int i = 0; i < this.wContractBeans.size(); i++) {
            sb.append(this.wContractBeans.get(i).toMyString() + "\n");
        }
        return sb.toString();
    }

    /**
     * The list must be non-null. Each page is followed by a newline, and unlike the 自选 dump the
     * footer line has no trailing newline.
     */
    public static String warningContractListToString(List<WarningContractPage> list) {
        StringBuffer sb = new StringBuffer();
        sb.append("--------------打印预警start------------------" + "\n");
        sb.append("WarningContractFileVer:").append(wContractFileVer).append("\n");
        for (int i = 0; i < list.size(); i++) {
            WarningContractPage wcPage = list.get(i);
            sb.append(wcPage.toMyString() + "\n");
        }
        sb.append("--------------打印预警end--------------------");
        return sb.toString();
    }
}
