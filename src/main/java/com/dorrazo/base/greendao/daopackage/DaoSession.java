/*
 * Builds one database session from a map of shared DAO configurations, one per entity DAO, ten in
 * all. For each DAO the constructor clones the config from the map, gives the clone an identity
 * scope of the requested type, builds the DAO against that clone and this session, and registers
 * it under its entity class. The clones stay in fields so clear() can empty every identity scope
 * at once. The getters hand out the same DAO instances for the life of the session. The map must
 * hold an entry for every one of the ten DAO classes.
 */
package com.dorrazo.base.greendao.daopackage;

import com.dorrazo.base.greendao.mabiao.bean.Contract;
import com.dorrazo.base.greendao.mabiao.bean.OptionCode;
import com.dorrazo.base.greendao.mabiao.bean.OptionRule;
import com.dorrazo.base.greendao.mabiao.bean.Page;
import com.dorrazo.base.greendao.news.bean.NewsCaption;
import com.dorrazo.base.greendao.news.bean.NewsConcern;
import com.dorrazo.base.greendao.news.bean.NewsContent;
import com.dorrazo.base.greendao.searchitem.bean.SearchItemContract;
import com.dorrazo.base.greendao.searchitem.bean.SearchItemOptionCode;
import com.dorrazo.base.greendao.searchitem.bean.SearchItemOptionRule;

import java.util.Map;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.AbstractDaoSession;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.identityscope.IdentityScopeType;
import org.greenrobot.greendao.internal.DaoConfig;

public class DaoSession extends AbstractDaoSession {

    /**
     * Per-session config clones; each one carries the identity scope its DAO uses, and clear()
     * reaches the scopes only through these fields.
     */
    private final DaoConfig contractDaoConfig;
    private final DaoConfig optionCodeDaoConfig;
    private final DaoConfig optionRuleDaoConfig;
    private final DaoConfig pageDaoConfig;
    private final DaoConfig newsCaptionDaoConfig;
    private final DaoConfig newsConcernDaoConfig;
    private final DaoConfig newsContentDaoConfig;
    private final DaoConfig searchItemContractDaoConfig;
    private final DaoConfig searchItemOptionCodeDaoConfig;
    private final DaoConfig searchItemOptionRuleDaoConfig;

    /**
     * Built once in the constructor and returned unchanged by the getters, so every caller of one
     * session shares the same DAO and its scope.
     */
    private final ContractDao contractDao;
    private final OptionCodeDao optionCodeDao;
    private final OptionRuleDao optionRuleDao;
    private final PageDao pageDao;
    private final NewsCaptionDao newsCaptionDao;
    private final NewsConcernDao newsConcernDao;
    private final NewsContentDao newsContentDao;
    private final SearchItemContractDao searchItemContractDao;
    private final SearchItemOptionCodeDao searchItemOptionCodeDao;
    private final SearchItemOptionRuleDao searchItemOptionRuleDao;

    /**
     * A DAO class missing from the map makes get return null, and the following clone call throws
     * NullPointerException before the session is usable. The type argument is applied to every one
     * of the ten scopes.
     */
    public DaoSession(Database db, IdentityScopeType type, Map<Class<? extends AbstractDao<?, ?>>, DaoConfig>
            daoConfigMap) {
        super(db);

        // Cloning first means initIdentityScope acts on this session's copy and not on the config
        // in the shared map, so two sessions built from the same map keep separate entity caches.
        contractDaoConfig = daoConfigMap.get(ContractDao.class).clone();
        contractDaoConfig.initIdentityScope(type);

        optionCodeDaoConfig = daoConfigMap.get(OptionCodeDao.class).clone();
        optionCodeDaoConfig.initIdentityScope(type);

        optionRuleDaoConfig = daoConfigMap.get(OptionRuleDao.class).clone();
        optionRuleDaoConfig.initIdentityScope(type);

        pageDaoConfig = daoConfigMap.get(PageDao.class).clone();
        pageDaoConfig.initIdentityScope(type);

        newsCaptionDaoConfig = daoConfigMap.get(NewsCaptionDao.class).clone();
        newsCaptionDaoConfig.initIdentityScope(type);

        newsConcernDaoConfig = daoConfigMap.get(NewsConcernDao.class).clone();
        newsConcernDaoConfig.initIdentityScope(type);

        newsContentDaoConfig = daoConfigMap.get(NewsContentDao.class).clone();
        newsContentDaoConfig.initIdentityScope(type);

        searchItemContractDaoConfig = daoConfigMap.get(SearchItemContractDao.class).clone();
        searchItemContractDaoConfig.initIdentityScope(type);

        searchItemOptionCodeDaoConfig = daoConfigMap.get(SearchItemOptionCodeDao.class).clone();
        searchItemOptionCodeDaoConfig.initIdentityScope(type);

        searchItemOptionRuleDaoConfig = daoConfigMap.get(SearchItemOptionRuleDao.class).clone();
        searchItemOptionRuleDaoConfig.initIdentityScope(type);

        // DAOs are built only after every config has its scope; each receives this session so it
        // can reach the session it belongs to.
        contractDao = new ContractDao(contractDaoConfig, this);
        optionCodeDao = new OptionCodeDao(optionCodeDaoConfig, this);
        optionRuleDao = new OptionRuleDao(optionRuleDaoConfig, this);
        pageDao = new PageDao(pageDaoConfig, this);
        newsCaptionDao = new NewsCaptionDao(newsCaptionDaoConfig, this);
        newsConcernDao = new NewsConcernDao(newsConcernDaoConfig, this);
        newsContentDao = new NewsContentDao(newsContentDaoConfig, this);
        searchItemContractDao = new SearchItemContractDao(searchItemContractDaoConfig, this);
        searchItemOptionCodeDao = new SearchItemOptionCodeDao(searchItemOptionCodeDaoConfig, this);
        searchItemOptionRuleDao = new SearchItemOptionRuleDao(searchItemOptionRuleDaoConfig, this);

        // Registration ties each entity class to its DAO so the base session's entity-based
        // operations can find the right DAO; an entity left out here cannot be resolved that way.
        registerDao(Contract.class, contractDao);
        registerDao(OptionCode.class, optionCodeDao);
        registerDao(OptionRule.class, optionRuleDao);
        registerDao(Page.class, pageDao);
        registerDao(NewsCaption.class, newsCaptionDao);
        registerDao(NewsConcern.class, newsConcernDao);
        registerDao(NewsContent.class, newsContentDao);
        registerDao(SearchItemContract.class, searchItemContractDao);
        registerDao(SearchItemOptionCode.class, searchItemOptionCodeDao);
        registerDao(SearchItemOptionRule.class, searchItemOptionRuleDao);
    }
    
    /**
     * Empties each DAO's cached entities without touching database rows, so later loads read fresh
     * rows from the database. Any DAO added to the session also needs its config cleared here.
     */
    public void clear() {
        contractDaoConfig.clearIdentityScope();
        optionCodeDaoConfig.clearIdentityScope();
        optionRuleDaoConfig.clearIdentityScope();
        pageDaoConfig.clearIdentityScope();
        newsCaptionDaoConfig.clearIdentityScope();
        newsConcernDaoConfig.clearIdentityScope();
        newsContentDaoConfig.clearIdentityScope();
        searchItemContractDaoConfig.clearIdentityScope();
        searchItemOptionCodeDaoConfig.clearIdentityScope();
        searchItemOptionRuleDaoConfig.clearIdentityScope();
    }

    /**
     * Each getter returns the instance built in the constructor, never a new one.
     */
    public ContractDao getContractDao() {
        return contractDao;
    }

    public NewsCaptionDao getNewsCaptionDao() {
        return newsCaptionDao;
    }

    public NewsConcernDao getNewsConcernDao() {
        return newsConcernDao;
    }

    public NewsContentDao getNewsContentDao() {
        return newsContentDao;
    }

    public OptionCodeDao getOptionCodeDao() {
        return optionCodeDao;
    }

    public OptionRuleDao getOptionRuleDao() {
        return optionRuleDao;
    }

    public PageDao getPageDao() {
        return pageDao;
    }

    public SearchItemContractDao getSearchItemContractDao() {
        return searchItemContractDao;
    }

    public SearchItemOptionCodeDao getSearchItemOptionCodeDao() {
        return searchItemOptionCodeDao;
    }

    public SearchItemOptionRuleDao getSearchItemOptionRuleDao() {
        return searchItemOptionRuleDao;
    }

}
