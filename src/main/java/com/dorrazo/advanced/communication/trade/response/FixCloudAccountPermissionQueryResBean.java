package com.dorrazo.advanced.communication.trade.response;

import android.os.Parcel;
import android.os.Parcelable;

import com.dorrazo.advanced.communication.trade.base.FixHead;
import com.dorrazo.advanced.communication.trade.base.FixMessage;
import com.dorrazo.advanced.communication.trade.base.FixTag;
import com.dorrazo.advanced.communication.trade.base.FixTailer;

public class FixCloudAccountPermissionQueryResBean extends FixMessage implements Parcelable
{
  // 账户类别权限查询应答
  public static final Creator<FixCloudAccountPermissionQueryResBean> CREATOR = new FixCloudAccountPermissionQueryResBeanCreator();

  private FixTag result;
  private FixTag indexCode;
  private FixTag marketCode;
  private FixTag reqIdentify; // 返回请求的标识。
  private FixTag permissionCode;
  private FixTag productCode;

  public FixCloudAccountPermissionQueryResBean()
  {
    // Every tag is built with type "String"; the result, indexCode, marketCode and reqIdentify
    // numbers match those used in the index permission reply.
    result = new FixTag("10901", "String", false);
    indexCode = new FixTag("10902", "String", false);
    marketCode = new FixTag("10903", "String", false);
    reqIdentify = new FixTag("10908", "String", false);
    permissionCode = new FixTag("13706", "String", false);
    productCode = new FixTag("12169", "String", false);

    // The inherited list is cleared first so that it holds exactly these six tags; buildIndex runs
    // last, once the list is complete.
    tags.clear();
    tags.add(result);
    tags.add(indexCode);
    tags.add(marketCode);
    tags.add(reqIdentify);
    tags.add(permissionCode);
    tags.add(productCode);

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

  public String getProductCode()
  {
    return productCode.getValue();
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
    // The order is head, result, indexCode, marketCode, permissionCode, productCode, reqIdentify,
    // tag list, tailer. This differs from the tags list, where reqIdentify comes before
    // permissionCode. The Parcel constructor reads in this exact order, and moving one write
    // shifts every later read.
    dest.writeParcelable(head, flags);
    dest.writeParcelable(result, flags);
    dest.writeParcelable(indexCode, flags);
    dest.writeParcelable(marketCode, flags);
    dest.writeParcelable(permissionCode, flags);
    dest.writeParcelable(productCode, flags);
    dest.writeParcelable(reqIdentify, flags);
    dest.writeTypedList(tags);
    dest.writeParcelable(tailer, flags);
  }

  /**
   * Rebuilds the message from a Parcel by reading back, one for one, what writeToParcel wrote: the
   * head, each field, the tag list through FixTag.CREATOR, and the tailer.
   */
  protected FixCloudAccountPermissionQueryResBean(Parcel in)
  {
    super.head = in.readParcelable(FixHead.class.getClassLoader());
    this.result = in.readParcelable(FixTag.class.getClassLoader());
    this.indexCode = in.readParcelable(FixTag.class.getClassLoader());
    this.marketCode = in.readParcelable(FixTag.class.getClassLoader());
    this.permissionCode = in.readParcelable(FixTag.class.getClassLoader());
    this.productCode = in.readParcelable(FixTag.class.getClassLoader());
    this.reqIdentify = in.readParcelable(FixTag.class.getClassLoader());
    this.tags = in.createTypedArrayList(FixTag.CREATOR);
    super.tailer = in.readParcelable(FixTailer.class.getClassLoader());
  }
}
