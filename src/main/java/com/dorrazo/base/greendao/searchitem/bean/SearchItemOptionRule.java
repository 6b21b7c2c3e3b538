package com.dorrazo.base.greendao.searchitem.bean;

import com.dorrazo.base.greendao.daopackage.DaoSession;
import com.dorrazo.base.greendao.daopackage.SearchItemOptionCodeDao;
import com.dorrazo.base.greendao.daopackage.SearchItemOptionRuleDao;

import java.util.List;

import org.greenrobot.greendao.annotation.Entity;
import org.greenrobot.greendao.annotation.Generated;
import org.greenrobot.greendao.annotation.Id;
import org.greenrobot.greendao.annotation.Index;
import org.greenrobot.greendao.annotation.Property;
import org.greenrobot.greendao.annotation.ToMany;

@Entity(
        nameInDb = "SearchItemOptionRule"
)
public class SearchItemOptionRule {
    //数据库唯一标识
    //这样声明后，dataId为手动赋值，如果手动赋值相同值会insertOrReplace ；
    @Id
    @Index
    @Property(nameInDb = "dataId")
    private Long dataId;
    //品种名称
    @Property(nameInDb = "CName")
    private String cName;
    //品种英文
    @Property(nameInDb = "EName")
    private String eName;
    //期货代码
    @Property(nameInDb = "FCode")
    private String fCode;
    //拼音
    @Index
    @Property(nameInDb = "PyName")
    public String pyName;
    public String pyHeadName;

    //to-many，期权合约的集合
    @ToMany(referencedJoinProperty = "ruleId") //参照SearchItemOptionCodeDao中生成的属性与本类对应起来从而实现ToMany。
    private List<SearchItemOptionCode> optionCodeList;

    /** Used to resolve relations */
    @Generated(hash = 2040040024)
    private transient DaoSession daoSession;

    /** Used for active entity operations. */
    @Generated(hash = 49002092)
    private transient SearchItemOptionRuleDao myDao;

    @Generated(hash = 1539602948)
    public SearchItemOptionRule(Long dataId, String cName, String eName,
                                String fCode, String pyName, String pyHeadName) {
        this.dataId = dataId;
        this.cName = cName;
        this.eName = eName;
        this.fCode = fCode;
        this.pyName = pyName;
        this.pyHeadName = pyHeadName;
    }

    @Generated(hash = 1004483784)
    public SearchItemOptionRule() {
    }

    /** called by internal mechanisms, do not call yourself. */
    public void __setDaoSession(DaoSession daoSession) {
        this.daoSession = daoSession;
        myDao = daoSession != null ? daoSession.getSearchItemOptionRuleDao() : null;
    }

    /**
     * Convenient call for {@link org.greenrobot.greendao.AbstractDao#delete(Object)}.
     * Entity must attached to an entity context.
     */
    @Generated(hash = 128553479)
    public void delete() {
        if (myDao == null) {
            throw new org.greenrobot.greendao.DaoException("Entity is detached from DAO context");
        }
        myDao.delete(this);
    }

    public String getCName() {
        return this.cName;
    }

    public Long getDataId() {
        return this.dataId;
    }

    public String getEName() {
        return this.eName;
    }

    public String getFCode() {
        return this.fCode;
    }

    /**
     * To-many relationship, resolved on first access (and after reset).
     * Changes to to-many relations are not persisted, make changes to the target entity.
     */
    @Generated(hash = 1290227778)
    public List<SearchItemOptionCode> getOptionCodeList() {
        if (optionCodeList == null) {
            final DaoSession daoSession = this.daoSession;
            if (daoSession == null) {
                throw new org.greenrobot.greendao.DaoException("Entity is detached from DAO context");
            }
            SearchItemOptionCodeDao targetDao = daoSession.getSearchItemOptionCodeDao();
            List<SearchItemOptionCode> optionCodeListNew = targetDao._querySearchItemOptionRule_OptionCodeList(dataId);
            synchronized (this) {
                if (optionCodeList == null) {
                    optionCodeList = optionCodeListNew;
                }
            }
        }
        return optionCodeList;
    }

    public String getPyHeadName() {
        return this.pyHeadName;
    }

    public String getPyName() {
        return this.pyName;
    }

    /**
     * Convenient call for {@link org.greenrobot.greendao.AbstractDao#refresh(Object)}.
     * Entity must attached to an entity context.
     */
    @Generated(hash = 1942392019)
    public void refresh() {
        if (myDao == null) {
            throw new org.greenrobot.greendao.DaoException("Entity is detached from DAO context");
        }
        myDao.refresh(this);
    }

    /**
     * Resets a to-many relationship, making the next get call to query for a fresh result.
     */
    @Generated(hash = 928864849)
    public synchronized void resetOptionCodeList() {
        optionCodeList = null;
    }

    public void setCName(String cName) {
        this.cName = cName;
    }

    public void setDataId(Long dataId) {
        this.dataId = dataId;
    }

    public void setEName(String eName) {
        this.eName = eName;
    }

    public void setFCode(String fCode) {
        this.fCode = fCode;
    }

    public void setPyHeadName(String pyHeadName) {
        this.pyHeadName = pyHeadName;
    }

    public void setPyName(String pyName) {
        this.pyName = pyName;
    }

    /**
     * Convenient call for {@link org.greenrobot.greendao.AbstractDao#update(Object)}.
     * Entity must attached to an entity context.
     */
    @Generated(hash = 2094006017)
    public void update() {
        if (myDao == null) {
            throw new org.greenrobot.greendao.DaoException("Entity is detached from DAO context");
        }
        myDao.update(this);
    }
}
