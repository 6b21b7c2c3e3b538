package com.dorrazo.base.greendao.mabiao.bean;

import org.greenrobot.greendao.annotation.Entity;
import org.greenrobot.greendao.annotation.Generated;
import org.greenrobot.greendao.annotation.Id;
import org.greenrobot.greendao.annotation.Keep;

@Entity
public class Contract {
    @Id
    private Long keyId;
    private Long nameId;//与合约表关联外键
    private int pageId;
    private int marketId;
    private int decimal;
    private int iType;
    private float fCode;//传送给服务器解析的编码
    private String eName;//英文名
    private String cName;//中文名
    private String exName;//期权对应的期货代码
    private String isMain;//主力合约

    public String getCName() {
        return this.cName;
    }

    public int getDecimal() {
        return this.decimal;
    }

    public String getEName() {
        return this.eName;
    }

    public String getExName() {
        return this.exName;
    }

    public float getFCode() {
        return this.fCode;
    }

    public int getIType() {
        return this.iType;
    }

    public String getIsMain() {
        return this.isMain;
    }

    public Long getKeyId() {
        return this.keyId;
    }

    public int getMarketId() {
        return this.marketId;
    }

    public Long getNameId() {
        return this.nameId;
    }

    public int getPageId() {
        return this.pageId;
    }

    public void setCName(String cName) {
        this.cName = cName;
    }

    public void setDecimal(int decimal) {
        this.decimal = decimal;
    }

    public void setEName(String eName) {
        this.eName = eName;
    }

    public void setExName(String exName) {
        this.exName = exName;
    }

    public void setFCode(float fCode) {
        this.fCode = fCode;
    }

    public void setIType(int iType) {
        this.iType = iType;
    }

    public void setIsMain(String isMain) {
        this.isMain = isMain;
    }

    public void setKeyId(Long keyId) {
        this.keyId = keyId;
    }

    public void setMarketId(int marketId) {
        this.marketId = marketId;
    }

    public void setNameId(Long nameId) {
        this.nameId = nameId;
    }

    public void setPageId(int pageId) {
        this.pageId = pageId;
    }
    @Keep
    public Contract(Long keyId, Long nameId, int pageId, int marketId, int decimal, int type, float fCode, String eName, String cName,String exName,String isMain) {
        this.keyId = keyId;
        this.nameId = nameId;
        this.pageId = pageId;
        this.marketId = marketId;
        this.decimal = decimal;
        this.iType = type;
        this.fCode = fCode;
        this.eName = eName;
        this.cName = cName;
        this.exName = exName;
        this.isMain = isMain;
    }
    @Generated(hash = 594556166)
    public Contract() {
    }
}
