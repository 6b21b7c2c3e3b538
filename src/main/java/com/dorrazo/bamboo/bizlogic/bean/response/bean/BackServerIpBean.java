/*
 * Describes one server entry (id, type, address, port, backup address, priority, status,
 * description) plus two local flags, connected and preferred. It can be output as a Parcel, a
 * comma-separated line or a pipe-separated string. The three forms put the fields in different
 * orders; preferred appears in none of them, and connected only in the parcel.
 */
package com.dorrazo.bamboo.bizlogic.bean.response.bean;

import android.os.Parcel;
import android.os.Parcelable;

public class BackServerIpBean
  implements Parcelable
{
  public static final Parcelable.Creator<BackServerIpBean> CREATOR = new BackServerIpBeanCreator();
  String backupAddress;
  /**
   * connected and preferred start false and change only through their setters.
   */
  boolean connected = false;
  String description;
  String ipAddress;
  private boolean preferred = false;
  int priority;
  int port;
  int serverId;
  int serverType;
  int status;
  
  public int describeContents()
  {
    return 0;
  }
  
  /**
   * Copies the eight server fields but not connected or preferred, so every copy starts with both
   * flags false.
   */
  public final BackServerIpBean copy()
  {
    BackServerIpBean bean = new BackServerIpBean();
    bean.serverId = this.serverId;
    bean.serverType = this.serverType;
    bean.ipAddress = this.ipAddress;
    bean.port = this.port;
    bean.backupAddress = this.backupAddress;
    bean.priority = this.priority;
    bean.status = this.status;
    bean.description = this.description;
    return bean;
  }
  
  public final String getBackupAddress()
  {
    return this.backupAddress;
  }
  
  /**
   * Replaces a null description with an empty string and stores it, so after the first call the
   * field itself is no longer null.
   */
  public final String getDescription()
  {
    if (this.description == null) {
      this.description = "";
    }
    return this.description;
  }
  
  public final String getIpAddress()
  {
    return this.ipAddress;
  }
  
  public final int getPort()
  {
    return this.port;
  }
  
  public final int getPriority()
  {
    return this.priority;
  }
  
  public final int getServerId()
  {
    return this.serverId;
  }
  
  public final int getServerType()
  {
    return this.serverType;
  }
  
  public final int getStatus()
  {
    return this.status;
  }
  
  public final boolean isConnected()
  {
    return this.connected;
  }
  
  public final boolean isPreferred()
  {
    return this.preferred;
  }
  
  public final void setBackupAddress(String backupAddress)
  {
    this.backupAddress = backupAddress;
  }
  
  public final void setConnected(boolean connected)
  {
    this.connected = connected;
  }
  
  public final void setDescription(String description)
  {
    this.description = description;
  }
  
  public final void setIpAddress(String ipAddress)
  {
    this.ipAddress = ipAddress;
  }
  
  public final void setPort(int port)
  {
    this.port = port;
  }
  
  public final void setPreferred(boolean preferred)
  {
    this.preferred = preferred;
  }
  
  public final void setPriority(int priority)
  {
    this.priority = priority;
  }
  
  public final void setServerId(int serverId)
  {
    this.serverId = serverId;
  }
  
  public final void setServerType(int serverType)
  {
    this.serverType = serverType;
  }
  
  public final void setStatus(int status)
  {
    this.status = status;
  }
  
  /**
   * Order here is id, type, address, port, backup address, priority, status, description, and null
   * strings print as "null": an entry with id 3, type 1, port 80 and no strings set gives
   * 3,1,null,80,null,0,0,null.
   */
  public final String toCsvString()
  {
    return this.serverId + "," + this.serverType + "," + this.ipAddress + "," + this.port + "," + this.backupAddress + "," + this.priority + "," + this.status + "," + this.description;
  }
  
  /**
   * Same values as toCsvString but separated by pipes, with the backup address moved to the end.
   */
  public String toString()
  {
    return this.serverId + "|" + this.serverType + "|" + this.ipAddress + "|" + this.port + "|" + this.priority + "|" + this.status + "|" + this.description + "|" + this.backupAddress;
  }
  
  /**
   * The three strings may be null here. Connected is written last as a one-element boolean array.
   * Preferred is not written, so it does not survive a trip through a parcel.
   */
  public void writeToParcel(Parcel parcel, int flags)
  {
    parcel.writeInt(this.serverId);
    parcel.writeInt(this.serverType);
    parcel.writeString(this.ipAddress);
    parcel.writeInt(this.port);
    parcel.writeInt(this.priority);
    parcel.writeInt(this.status);
    parcel.writeString(this.description);
    parcel.writeString(this.backupAddress);
    parcel.writeBooleanArray(new boolean[] { this.connected });
  }
}
