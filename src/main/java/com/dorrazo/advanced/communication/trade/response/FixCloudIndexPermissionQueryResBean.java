/*
 * Carries the reply to an index-category permission query as five string FIX tags between the
 * inherited head and tailer, with getters that return raw strings and Parcelable support for
 * Android IPC. It matches the account permission reply without productCode and uses the same tag
 * numbers for the shared fields. The constructor registers the tags and then calls buildIndex. The
 * parcel writer and the Parcel constructor follow one fixed field order.
 */
package com.dorrazo.advanced.communication.trade.response;

import android.os.Parcel;
import android.os.Parcelable;

import com.dorrazo.advanced.communication.trade.base.FixHead;
import com.dorrazo.advanced.communication.trade.base.FixMessage;
import com.dorrazo.advanced.communication.trade.base.FixTag;
import com.dorrazo.advanced.communication.trade.base.FixTailer;

public class FixCloudIndexPermissionQueryResBean extends FixMessage implements Parcelable
{
  // 指数类别权限查询应答
  public static final Creator<FixCloudIndexPermissionQueryResBean> CREATOR = new FixCloudIndexPermissionQueryResBeanCreator();

  private FixTag result;
  private FixTag indexCode;
  private FixTag marketCode;
  private FixTag reqIdentify; // 返回请求的标识。
  private FixTag permissionCode;

  public FixCloudIndexPermissionQueryResBean()
  {
    result = new FixTag("10901", "String", false);
    indexCode = new FixTag("10902", "String", false);
    marketCode = new FixTag("10903", "String", false);
    reqIdentify = new FixTag("10908", "String", false);
    permissionCode = new FixTag("13706", "String", false);

    // The list is cleared before anything is added, so only these five tags remain in it when
    // buildIndex runs.
    tags.clear();
    tags.add(result);
    tags.add(indexCode);
    tags.add(marketCode);
    tags.add(reqIdentify);
    tags.add(permissionCode);
    buildIndex();
  }

  public String getPermissionCode()
  {
    return permissionCode.getValue();
  }

  public String getIndexCode()
  {
    return indexCode.getValue();
  }

  public String getMarketCode()
  {
    return marketCode.getValue();
  }

  public String getResult()
  {
    return result.getValue();
  }

  @Override
  public int describeContents()
  {
    return 0;
  }

  @Override
  public void writeToParcel(Parcel dest, int flags)
  {
    // The order is head, result, indexCode, marketCode, permissionCode, reqIdentify, tag list,
    // tailer. The Parcel constructor reads in exactly this order; changing either side alone
    // misaligns every later read.
    dest.writeParcelable(super.head, flags);
    dest.writeParcelable(result, flags);
    dest.writeParcelable(indexCode, flags);
    dest.writeParcelable(marketCode, flags);
    dest.writeParcelable(permissionCode, flags);
    dest.writeParcelable(reqIdentify, flags);
    dest.writeTypedList(tags);
    dest.writeParcelable(super.tailer, flags);
  }

  /**
   * Reads the head, the five fields, the tag list and the tailer in the order writeToParcel wrote
   * them.
   */
  protected FixCloudIndexPermissionQueryResBean(Parcel in)
  {
    super.head = in.readParcelable(FixHead.class.getClassLoader());
    this.result = in.readParcelable(FixTag.class.getClassLoader());
    this.indexCode = in.readParcelable(FixTag.class.getClassLoader());
    this.marketCode = in.readParcelable(FixTag.class.getClassLoader());
    this.permissionCode = in.readParcelable(FixTag.class.getClassLoader());
    this.reqIdentify = in.readParcelable(FixTag.class.getClassLoader());
    this.tags = in.createTypedArrayList(FixTag.CREATOR);
    super.tailer = in.readParcelable(FixTailer.class.getClassLoader());
  }
}
