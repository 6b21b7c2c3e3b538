/*
 * Request bean for cloud news that carries the interface version, the OS name and a list of news
 * items, with plain getters and setters.
 */
package com.dorrazo.advanced.news;

import com.dorrazo.advanced.communication.market.struct.EmptyBean;

import java.util.ArrayList;

/**
 * 云端新闻数据
 * 
 *
 */
public class NewsCloudBean extends EmptyBean {
    /**接口版本，当前为1**/
    public final static int VERSION = 1;
    /**
     * Starts at VERSION (1) and can be overwritten by setVersion.
     */
    private int version;
    private String os;
    /**
     * Null until setDataItems is called.
     */
    private ArrayList<NewsCloudItemBean> dataItems;
    
    public NewsCloudBean(){
        version = VERSION;
        os = "android";
    }

    public ArrayList<NewsCloudItemBean> getDataItems() {
        return dataItems;
    }

    public String getOs() {
        return os;
    }

    public int getVersion() {
        return version;
    }

    public void setDataItems(ArrayList<NewsCloudItemBean> dataItems) {
        this.dataItems = dataItems;
    }

    public void setOs(String os) {
        this.os = os;
    }

    public void setVersion(int version) {
        this.version = version;
    }
}
