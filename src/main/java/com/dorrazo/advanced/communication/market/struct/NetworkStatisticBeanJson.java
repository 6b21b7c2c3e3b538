/*
 * Records one connection attempt: timing, server and client addresses and ports, network types,
 * login duration, the reconnect flag and the client version. It converts the record to and from
 * JSON and writes it into a Parcel. toJson and fromJson share key names, several of which differ
 * from the fields (serverIP, clientIP, isReconnect), so a record written by toJson reads back
 * through fromJson with all its fields. NetStatisticReqJsonBean holds lists of these records and
 * calls toJson and writeToParcel on each one.
 */
package com.dorrazo.advanced.communication.market.struct;

import android.os.Parcel;
import android.os.Parcelable;

import org.json.JSONException;
import org.json.JSONObject;

import app.common.log.AppLogger;
import app.draw.util.common.AppUtils;

public class NetworkStatisticBeanJson implements Parcelable {

    /**
     * Parcels are read back through NetworkStatisticBeanJsonCreator, which must follow the layout
     * writeToParcel produces.
     */
    public static Creator<NetworkStatisticBeanJson> CREATOR = new NetworkStatisticBeanJsonCreator();

    long time;                  // 时间
    int connectionState;        // 连接状态
    int serverType;             // 服务器类型
    int serverNetType;          // 服务器网络类型
    String serverIp;            // 服务器IP
    int serverPort;             // 服务器端口
    String clientIp;            // 客户端IP
    int clientNetwork;          // 客户端网络
    double loginDuration;       // 登录耗时
    String connectedTradeFuture;
    boolean reconnect;// 当前是否为重连
    String appVer;                // 客户端版本号

    public long getTime() {
        return time;
    }

    public JSONObject toJson() {
        JSONObject obj = new JSONObject();
        try {
            obj.put("time",time);                                  //成员变量
            obj.put("connectionState",connectionState);            //成员变量
            obj.put("serverType",serverType);                      //成员变量
            obj.put("serverNetType",serverNetType);                //成员变量
            obj.put("serverIP",serverIp);                          //成员变量
            obj.put("serverPort",serverPort);                      //成员变量
            obj.put("clientIP",clientIp);                          //成员变量
            obj.put("clientNetwork",clientNetwork);                //成员变量
            // org.json's put rejects a NaN or infinite double with JSONException. In that case the
            // catch below returns the object without this key and the three after it.
            obj.put("loginDuration",loginDuration);                //成员变量
            obj.put("connectedTradeFuture",connectedTradeFuture);  //成员变量
            obj.put("isReconnect",reconnect);           //成员变量
            obj.put("appVer",appVer);                              //成员变量
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return obj;
    }


    /**
     * Writes twelve values in field order. reconnect goes out as a one-element boolean array,
     * which Parcel stores as a length of 1 followed by the value, so the reader must take it back
     * as an array rather than as a single int.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeLong(time);                    //成员变量
        dest.writeInt(connectionState);          //成员变量
        dest.writeInt(serverType);               //成员变量
        dest.writeInt(serverNetType);            //成员变量
        dest.writeString(serverIp);              //成员变量
        dest.writeInt(serverPort);               //成员变量
        dest.writeString(clientIp);              //成员变量
        dest.writeInt(clientNetwork);            //成员变量
        dest.writeDouble(loginDuration);         //成员变量
        dest.writeString(connectedTradeFuture);  //成员变量
        dest.writeBooleanArray(new boolean[]{reconnect});  //成员变量
        dest.writeString(appVer);                //成员变量
    }

    public int describeContents() {
        return 0;
    }
    public void setServerType(int serverType) {
        this.serverType = serverType;
    }
    public void setServerIp(String serverIp) {
        this.serverIp = serverIp;
    }

    public void setConnectionState(int connectionState) {
        this.connectionState = connectionState;
    }

    public void setServerPort(int serverPort) {
        this.serverPort = serverPort;
    }

    public void setClientIp(String clientIp) {
        this.clientIp = clientIp;
    }

    /**
     * Builds a record from any JSON object. Each key is optional, and a missing key leaves its
     * field at the Java default (0, 0.0, false or null). If a present value cannot be converted,
     * the JSONException is logged and null is returned, so callers must check for null.
     * {"time":5,"serverPort":"80"} parses with port 80 because org.json converts numeric strings,
     * while {"serverPort":"abc"} yields null.
     */
    public static NetworkStatisticBeanJson fromJson(JSONObject obj) {
        NetworkStatisticBeanJson rst = new NetworkStatisticBeanJson();
        try {
            if(obj.has("time"))                 rst.setTime(obj.getLong("time"));
            if(obj.has("connectionState"))      rst.setConnectionState(obj.getInt("connectionState"));
            if(obj.has("serverType"))           rst.setServerType(obj.getInt("serverType"));
            if(obj.has("serverNetType"))        rst.setServerNetType(obj.getInt("serverNetType"));
            if(obj.has("serverIP"))             rst.setServerIp(obj.getString("serverIP"));
            if(obj.has("serverPort"))           rst.setServerPort(obj.getInt("serverPort"));
            if(obj.has("clientIP"))             rst.setClientIp(obj.getString("clientIP"));
            if(obj.has("clientNetwork"))        rst.setClientNetwork(obj.getInt("clientNetwork"));
            if(obj.has("loginDuration"))        rst.setLoginDuration(obj.getDouble("loginDuration"));
            if(obj.has("connectedTradeFuture")) rst.setConnectedTradeFuture(obj.getString("connectedTradeFuture"));
            if(obj.has("isReconnect"))          rst.setReconnect(obj.getBoolean("isReconnect"));
            if(obj.has("appVer"))               rst.setAppVer(obj.getString("appVer"));
        } catch (JSONException e) {
            AppLogger.logException("NetworkStatisticBeanJson\u65f6\u51fa\u9519\uff1a", e, false);
            rst = null;
        }
        return rst;
    }
    public void setServerNetType(int serverNetType) {
        this.serverNetType = serverNetType;
    }

    public void setConnectedTradeFuture(String connectedTradeFuture) {
        this.connectedTradeFuture = connectedTradeFuture;
    }

    public void setAppVer(String appVer) {
        this.appVer = appVer;
    }

    public void setTime(long time) {
        this.time = time;
    }



    public int getConnectionState() {
        return connectionState;
    }

    public void setClientNetwork(int clientNetwork) {
        this.clientNetwork = clientNetwork;
    }

    public void setLoginDuration(double loginDuration) {
        this.loginDuration = loginDuration;
    }

    public void setReconnect(boolean reconnect) {
        this.reconnect = reconnect;
    }

    @Override
    public String toString() {
        // Each IP is passed to AppUtils.appendWithQuote together with the quote character and the
        // next label, instead of plain append calls.
        StringBuilder sb = AppUtils.newStringBuilder("NetworkStatisticBeanJson{time=");
        sb.append(time);
        sb.append(", connectionState=").append(connectionState);
        sb.append(", serverType=").append(serverType);
        sb.append(", serverNetType=").append(serverNetType);
        sb.append(", serverIP='");
        AppUtils.appendWithQuote(sb, serverIp, '\'', ", serverPort=");
        sb.append(serverPort);
        sb.append(", clientIP='");
        AppUtils.appendWithQuote(sb, clientIp, '\'', ", clientNetwork=");
        sb.append(clientNetwork);
        sb.append(", loginDuration=").append(loginDuration);
        sb.append(", connectedTradeFuture=").append(connectedTradeFuture);
        sb.append(", isReconnect=").append(reconnect);
        sb.append('}');
        return sb.toString();
    }
}
