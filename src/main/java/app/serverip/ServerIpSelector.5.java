package app.serverip;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;

import app.common.log.AppLogger;
import app.draw.util.common.AppUtils;
import app.market.option.OptionManager;
import app.trade.login.TraderManager;
import app.trade.util.TradeConditionSync;
import app.connect.handler.QuoteConnectionMonitor;

import com.dorrazo.advanced.bambooutils.utils.TradeUtils;
import com.dorrazo.advanced.common.constants.AppConstants;
import com.dorrazo.advanced.common.constants.EnumClasses$OPTION_RETURN_MSG;
import com.dorrazo.advanced.communication.market.request.NewsSubscriptionBean;
import com.dorrazo.advanced.communication.market.response.LoginResBean;
import com.dorrazo.advanced.communication.market.response.ServiceAddressResBean;
import com.dorrazo.advanced.communication.trade.struct.AccountGroup;
import com.dorrazo.advanced.communication.trade.struct.ProductGroup;
import com.dorrazo.advanced.communication.trade.struct.FutureInterfaceBean;
import com.dorrazo.advanced.communication.trade.struct.ChannelInfo;
import com.dorrazo.advanced.communication.trade.struct.CategoryBean;
import com.dorrazo.advanced.communication.trade.struct.TradeAccountType;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

/**
 * Static holder for the trade channel configuration parsed from whtradeserver.xml, for replacing
 * config files in the app's files directory, and for the quote address chosen from server replies.
 * All state is static and shared by every caller.
 */
public class ServerIpSelector {
    public static SharedPreferences appPrefs;

    public static String currentAddress = "";

    /** 配置IP 标记位*/
    public static boolean configIpAllowed = false;

    /** 不稳定IP及其保存时间（秒） */
    public static ConcurrentHashMap<String, Integer> unstableIpTimes = new ConcurrentHashMap<>();

    /**
     * 初始化交易类型集合
     *
     * @param useRaw true 代表从资源xml加载， false 表示从/data/data/packageName/files路径下加载配置xml
     */
    public static void initTradeChannels(Context context, boolean useRaw) {
        // The four collections are replaced on every call, so a reload starts empty.
        // stockFutureIds is not recreated here; ids are added to what it already holds.
        AppConstants.futureInterfaceMap = new HashMap<String, FutureInterfaceBean>();
        AppConstants.linkMap = new HashMap<String, ChannelInfo>();
        AppConstants.simulationKeys = new ArrayList<>();
        AppConstants.tradeChannels = new ArrayList<>();
        XmlPullParser xr = null;
        if (useRaw)
            xr = context.getResources().getXml(com.dorrazo.bamboo.R.xml.whtradeserver);
        else
            xr = readBasicConfigFile(context, "whtradeserver.xml", com.dorrazo.bamboo.R.xml.whtradeserver);
        try {
            int eventType = xr.getEventType();
            ChannelInfo channelInfo = null;
            FutureInterfaceBean futureInterfaceBean = null;
            FutureInterfaceBean futureInterfaceBean2 = null;
            // Parser state: isLinkELEM is set while inside a Link element, isLinkTypesELEM inside
            // LinkTypes and isLinkTypesELEM2 inside StockLinkTypes. Variables with the suffix 2
            // build the stock tree. Every branch tests isLinkTypesELEM2 first, so the stock
            // section wins when both flags are set.
            boolean isLinkELEM = false;
            ProductGroup futureCGProductGroupBean = null;
            ProductGroup futureCGProductGroupBean2 = null;
            AccountGroup letterCGLetterGroupBean = null;
            AccountGroup letterCGLetterGroupBean2 = null;
            CategoryBean orgTypeCGOrgTypeGroupBean = null;
            CategoryBean orgTypeCGOrgTypeGroupBean2 = null;
            TradeAccountType tradeAccountType = null;
            TradeAccountType tradeAccountType2 = null;
            boolean isLinkTypesELEM = false;
            boolean isLinkTypesELEM2 = false;
            while (eventType != XmlPullParser.END_DOCUMENT) {
                switch (eventType) {
                    case XmlPullParser.START_DOCUMENT:
                        break;
                    case XmlPullParser.START_TAG:
                        String tag = xr.getName();
                        if ("Link".equals(tag)) {
                            channelInfo = new ChannelInfo();
                            channelInfo.setKey(xr.getAttributeValue(null, "Key"));
                            isLinkELEM = true;
                        } else if ("Name".equals(tag) && isLinkELEM) {
                            channelInfo.setName(xr.nextText());
                        } else if ("Address".equals(tag) && isLinkELEM) {
                            channelInfo.setAddress(xr.nextText());
                        } else if ("LinkTypes".equals(tag)) {
                            isLinkTypesELEM = true;
                        } else if ("LinkType".equals(tag)) {
                            // Each level of the tree LinkType > OrgType > Letter > FutureName >
                            // Future is created on its start tag and attached to its parent on its
                            // end tag. The XML must nest in that order; a child outside its parent
                            // reaches a null object and ends in the generic catch.
                            if (isLinkTypesELEM2) {
                                tradeAccountType2 = new TradeAccountType();
                                tradeAccountType2.setLinkType(xr.getAttributeValue(null, "LinkType"));
                            } else if (isLinkTypesELEM) {
                                tradeAccountType = new TradeAccountType();
                                tradeAccountType.setLinkType(xr.getAttributeValue(null, "LinkType"));
                            }
                        } else if ("LinkTypeName".equals(tag)) {
                            if (isLinkTypesELEM2) {
                                tradeAccountType2.setLinkTypeName(xr.nextText());
                            } else if (isLinkTypesELEM) {
                                tradeAccountType.setLinkTypeName(xr.nextText());
                            }
                        } else if ("OrgType".equals(tag)) {
                            if (isLinkTypesELEM2) {
                                orgTypeCGOrgTypeGroupBean2 = new CategoryBean();
                                orgTypeCGOrgTypeGroupBean2.setOrgTypeName(xr.getAttributeValue(null, "OrgTypeName"));
                            } else if (isLinkTypesELEM) {
                                orgTypeCGOrgTypeGroupBean = new CategoryBean();
                                orgTypeCGOrgTypeGroupBean.setOrgTypeName(xr.getAttributeValue(null, "OrgTypeName"));
                            }
                        } else if ("Letter".equals(tag)) {
                            if (isLinkTypesELEM2) {
                                letterCGLetterGroupBean2 = new AccountGroup();
                                letterCGLetterGroupBean2.setLetterName(xr.getAttributeValue(null, "LetterName"));
                            } else if (isLinkTypesELEM) {
                                letterCGLetterGroupBean = new AccountGroup();
                                letterCGLetterGroupBean.setLetterName(xr.getAttributeValue(null, "LetterName"));
                            }
                        } else if ("FutureName".equals(tag)) {
                            if (isLinkTypesELEM2) {
                                futureCGProductGroupBean2 = new ProductGroup();
                                futureCGProductGroupBean2.setFutureName(xr.getAttributeValue(null, "FutureName"));
                            } else if (isLinkTypesELEM) {
                                futureCGProductGroupBean = new ProductGroup();
                                futureCGProductGroupBean.setFutureName(xr.getAttributeValue(null, "FutureName"));
                            }
                        } else if ("Future".equals(tag)) {
                            if (isLinkTypesELEM2) {
                                futureInterfaceBean2 = new FutureInterfaceBean();
                                futureInterfaceBean2.setFutureId(xr.getAttributeValue(null, "Future"));
                            } else if (isLinkTypesELEM) {
                                futureInterfaceBean = new FutureInterfaceBean();
                                futureInterfaceBean.setFutureId(xr.getAttributeValue(null, "Future"));
                            }
                        } else if ("FutureCName".equals(tag)) {
                            if (isLinkTypesELEM2) {
                                futureInterfaceBean2.setFutureCName(xr.nextText());
                            } else if (isLinkTypesELEM) {
                                futureInterfaceBean.setFutureCName(xr.nextText());
                            }
                        } else if ("FutureENName".equals(tag)) {
                            if (isLinkTypesELEM2) {
                                futureInterfaceBean2.setFutureEnName(xr.nextText());
                            } else if (isLinkTypesELEM) {
                                futureInterfaceBean.setFutureEnName(xr.nextText());
                            }
                        } else if ("AndroidAuthCode".equals(tag)) {
                            if (isLinkTypesELEM2) {
                                futureInterfaceBean2.setAndroidAuthCode(xr.nextText());
                            } else if (isLinkTypesELEM) {
                                futureInterfaceBean.setAndroidAuthCode(xr.nextText());
                            }
                        } else if ("OrgID".equals(tag)) {
                            if (isLinkTypesELEM2) {
                                futureInterfaceBean2.setOrgId(xr.nextText());
                            } else if (isLinkTypesELEM) {
                                futureInterfaceBean.setOrgId(xr.nextText());
                            }
                        } else if ("useCompanyIP".equals(tag)){
                            if (isLinkTypesELEM2) {
                                futureInterfaceBean2.setUseCompanyIp(xr.nextText());
                            } else if (isLinkTypesELEM) {
                                futureInterfaceBean.setUseCompanyIp(xr.nextText());
                            }
                        }
                        else if ("Broker".equals(tag)) {
                            if (isLinkTypesELEM2) {
                                futureInterfaceBean2.setBroker(xr.nextText());
                            } else if (isLinkTypesELEM) {
                                futureInterfaceBean.setBroker(xr.nextText());
                            }
                        } else if ("Address".equals(tag)) {
                            if (isLinkTypesELEM2)
                                futureInterfaceBean2.setAddress(xr.nextText());
                        } else if ("Simulation".equals(tag)) {
                            // Simulation keys are collected in any section, in document order, and
                            // duplicates are kept.
                            AppConstants.simulationKeys.add(xr.getAttributeValue(null, "Key"));
                        } else if ("StockLinkTypes".equals(tag)) {
                            isLinkTypesELEM2 = true;
                        } else if ("AndroidPackgeName".equals(tag)) {
                            if (isLinkTypesELEM2) {
                                futureInterfaceBean2.setAndroidPackageName(xr.nextText());
                            }
                        } else if ("InterfaceType".equals(tag)) {
                            // InterfaceType applies only while isLinkTypesELEM is set, and then
                            // goes to the regular future.
                            if (isLinkTypesELEM) {
                                futureInterfaceBean.setInterfaceType(xr.nextText());
                            }
                        }
                        break;
                    case XmlPullParser.END_TAG:
                        tag = xr.getName();
                        if ("Link".equals(tag)) {
                            // Links are keyed by their Key attribute; a repeated key keeps the
                            // last Link.
                            AppConstants.linkMap.put(channelInfo.key, channelInfo);
                            channelInfo = null;
                            isLinkELEM = false;
                        } else if ("Future".equals(tag)) {
                            // A stock future is always attached to its product group, but only id
                            // "997" is put into futureInterfaceMap. Every other stock id is only
                            // recorded in stockFutureIds.
                            if (isLinkTypesELEM2) {
                                futureInterfaceBean2.setLinkType(tradeAccountType2.getLinkType());
                                futureCGProductGroupBean2.getFutures().add(futureInterfaceBean2);
                                if ("997".equals(futureInterfaceBean2.getFutureId())) {
                                    AppConstants.futureInterfaceMap.put(futureInterfaceBean2.getFutureId(), futureInterfaceBean2);
                                } else {
                                    AppConstants.stockFutureIds.add(futureInterfaceBean2.getFutureId());
                                }
                                futureInterfaceBean2 = null;
                            } else if (isLinkTypesELEM) {
                                futureInterfaceBean.setLinkType(tradeAccountType.getLinkType());
                                futureCGProductGroupBean.getFutures().add(futureInterfaceBean);
                                // Keyed by future id. A later Future with the same id, regular or
                                // stock "997", replaces the earlier entry.
                                AppConstants.futureInterfaceMap.put(futureInterfaceBean.getFutureId(), futureInterfaceBean);
                                futureInterfaceBean = null;
                            }
                        } else if ("FutureName".equals(tag)) {
                            if (isLinkTypesELEM2) {
                                letterCGLetterGroupBean2.getProductGroups().add(futureCGProductGroupBean2);
                                futureCGProductGroupBean2 = null;
                            } else if (isLinkTypesELEM) {
                                letterCGLetterGroupBean.getProductGroups().add(futureCGProductGroupBean);
                                futureCGProductGroupBean = null;
                            }
                        } else if ("Letter".equals(tag)) {
                            if (isLinkTypesELEM2) {
                                orgTypeCGOrgTypeGroupBean2.getLetters().add(letterCGLetterGroupBean2);
                                letterCGLetterGroupBean2 = null;
                            } else if (isLinkTypesELEM) {
                                orgTypeCGOrgTypeGroupBean.getLetters().add(letterCGLetterGroupBean);
                                letterCGLetterGroupBean = null;
                            }
                        } else if ("OrgType".equals(tag)) {
                            if (isLinkTypesELEM2) {
                                tradeAccountType2.getOrgTypes().add(orgTypeCGOrgTypeGroupBean2);
                                orgTypeCGOrgTypeGroupBean2 = null;
                            } else if (isLinkTypesELEM) {
                                tradeAccountType.getOrgTypes().add(orgTypeCGOrgTypeGroupBean);
                                orgTypeCGOrgTypeGroupBean = null;
                            }
                        } else if ("LinkType".equals(tag)) {
                            // Only LinkType elements of the regular LinkTypes section are appended
                            // to tradeChannels. A stock LinkType stays in tradeAccountType2 for
                            // the replacement step after the loop.
                            if (isLinkTypesELEM) {
                                AppConstants.tradeChannels.add(tradeAccountType);
                                tradeAccountType = null;
                            }

                        } else if ("LinkTypes".equals(tag))
                            isLinkTypesELEM = false;
                        else if ("StockLinkTypes".equals(tag))
                            isLinkTypesELEM2 = false;
                        break;
                }
                eventType = xr.next();// 进入下一个元素并触发相应事件
            }
            // 用证券链路类型替换链路类型为"1"的交易类型
            int index = -1;
            // After parsing, the first regular trade type whose link type is "1" is replaced by
            // the stock link type. tradeAccountType2 is never cleared at its end tag, so it holds
            // the last LinkType read inside StockLinkTypes. With no stock section, or no "1"
            // entry, the list stays as parsed.
            for (int i = 0; i < AppConstants.tradeChannels.size(); i++) {
                TradeAccountType la = AppConstants.tradeChannels.get(i);
                if ("1".equals(la.getLinkType())) {
                    index = i;
                    break;
                }
            }

            if (index > -1) {
                if (tradeAccountType2 != null) {
                    AppConstants.tradeChannels.set(index, tradeAccountType2);
                }
            }

            // Runs after the replacement, so it sees the final tradeChannels.
            TradeUtils.refreshSelectedCompanies();

        } catch (XmlPullParserException e) {
            AppLogger.logException("初始化交易类型集合 Constants.tradeChannels时报错,类型XmlPullParserException", e, false);
        } catch (IOException e) {
            AppLogger.logException("初始化交易类型集合 Constants.tradeChannels时报错，类型IOException", e, false);
        } catch (Exception e) {
            AppLogger.logException("初始化交易类型集合 Constants.tradeChannels时报错，类型Exception", e, false);
            // Only this generic branch falls back. XmlPullParserException and IOException are only
            // logged, and the collections keep whatever was parsed so far. A failing file from the
            // files directory is deleted and parsing restarts from the bundled resource. useRaw is
            // true on that retry, so it cannot recurse again. The collections are recreated at the
            // start, so the retry does not mix in entries from the failed pass.
            if (!useRaw) {
                // 处理由于文件错误导致的异常（如解析xml异常）
                // 删除files下的存疑文件，直接从资源中读取
                deleteConfigFile(context, "whtradeserver.xml");
                initTradeChannels(context, true);
            }

        }
    }

    /**
     * 删除files下的配置文件
     *
     * @param context
     * @param name
     */
    public static void deleteConfigFile(Context context, String name) {
        context.deleteFile(name);
    }

    /**
     * 改变配置IP标记
     *
     * @param useConfigIp
     */
    public static void updateConfigIpFlag(boolean useConfigIp) {
        // Both conditions must hold; otherwise configIpEnabled keeps its value. The channel test
        // is a substring check against the literal, so "ConfigIP" and "SpecialSupply" pass, as
        // does any other substring of it.
        if ("ConfigIP,SpecialSupply,".contains(TradeUtils.getBuglyChannel()))
            if (configIpAllowed)
                configIpEnabled = useConfigIp;
    }

    /**
     * Stays false until updateConfigIpFlag enables it.
     */
    public static boolean configIpEnabled = false;

    /**
     * 清空指定类型缓存
     *
     * @param type 缓存类型 1、2、3
     */
    private static void clearCacheByType(int type) {
        // Types other than 1, 2 and 3 do nothing. Type 2 clears only the map of the current
        // TraderManager.sessionId and does nothing when that session has no entry.
        switch (type) {
            case 1:
                AppConstants.primaryCache.clear();
                break;
            case 2:// 当前会话对应的缓存
                if (AppConstants.sessionCacheMap.containsKey(TraderManager.sessionId))
                    AppConstants.sessionCacheMap.get(TraderManager.sessionId).clear();
                break;
            case 3:
                AppConstants.secondaryCache.clear();
                break;
        }

    }

    /**
     * 获取map键值
     *
     * @param key
     * @return
     */
    public static String getCacheKey(String key) {
        return ContractCache.getTradeCode(key);
    }

    /**
     * 用files下的源文件内容替换目标文件，成功后删除源文件
     *
     * @param context
     * @param realFileName 源文件名
     * @param newFileName  目标文件名
     */
    private static void replaceConfigFile(Context context, String realFileName, String newFileName) {
        // The target is deleted before copying. If opening or copying throws, the method returns
        // with the target gone and the source kept, and no reload or notification follows.
        context.deleteFile(newFileName);
        try {
            FileInputStream fis = context.openFileInput(realFileName);
            FileOutputStream fos = context.openFileOutput(newFileName, Context.MODE_PRIVATE);
            // The whole source is read into one buffer sized from available().
            byte[] buffer = new byte[fis.available()];
            fis.read(buffer);
            fos.write(buffer);
            fos.close();
        } catch (final Exception e) {
            return;
        }
        // The source is removed only after a successful copy.
        context.deleteFile(realFileName);

        // whtradeserver.xml gets no follow-up here. contractinfo4.xml reloads contract and breed
        // data, and the news and bill template files dispatch a response to OptionManager. Any
        // other name gets nothing.
        if (!newFileName.equals("whtradeserver.xml")) {
            if (newFileName.equals("contractinfo4.xml")) {
                // 交易合约文件覆盖更新成功
                ContractCache.loadContractInfo(context, false);
                ContractCache.loadBreedInfo(context, false);
            } else if (newFileName.equals("newsclassifications.xml")) {
                // 新闻分类文件更新成功
                Intent intent = new Intent();
                intent.putExtra("responseKey", EnumClasses$OPTION_RETURN_MSG.GET_NEWS_FILE_OVER);
                try {
                    OptionManager.getInstance().dispatchResponse(intent);
                } catch (Exception e) {

                }
            } else if ("billTemplate.json".equals(newFileName)) {
                // 结算单模板覆盖更新成功
                Intent intent = new Intent();
                intent.putExtra("responseKey", EnumClasses$OPTION_RETURN_MSG.BILLTEMPLATE_FILE);
                Bundle b = new Bundle();
                b.putBoolean("newFile", true);
                b.putInt("fileType", 27);
                intent.putExtras(b);
                try {
                    OptionManager.getInstance().dispatchResponse(intent);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
    }

    /**
     * 去掉文件名的扩展名后与后缀拼接成新文件名
     *
     * @param realFileName 原文件名
     * @param newFileName  拼接的后缀
     * @return 拼接后的文件名
     */
    public static String buildFileName(String realFileName, String newFileName) {
        // The name is cut at the first '.': "billTemplate.json" gives base "billTemplate", and
        // "a.b.json" gives base "a". A name without '.' makes indexOf return -1, and substring
        // throws StringIndexOutOfBoundsException.
        return AppUtils.concatPair(realFileName.substring(0, realFileName.indexOf(".")), newFileName);
    }

    /**
     * 删除文件对应的Temp.json文件
     *
     * @param context
     * @param fileName
     */
    public static void deleteTempJson(Context context, String fileName) {
        context.deleteFile(buildFileName(fileName, "Temp.json"));
    }

    public static Map<String, Map<String, String>> nestedCache = new HashMap<String, Map<String, String>>();

    /**
     * @param channelKey 缓存的key值
     * @param clearAll   是否清空所有缓存
     */
    public static void clearCacheEntry(String channelKey, boolean clearAll) {
        // With clearAll the key is ignored; otherwise a missing key changes nothing.
        if (clearAll) {
            nestedCache.clear();
        } else {
            if (nestedCache.containsKey(channelKey))
                nestedCache.remove(channelKey);
        }
    }

    public static Map<String, Integer> counters = new HashMap<>();
    public static int pendingCount = 0;

    /**
     * 新闻订阅开关
     */
    public static void requestNewsSubscription(boolean disabled) {
        // The flag only selects the command byte; both requests carry an empty list.
        if (disabled) {
            sendNewsSubscription((byte) 0x06, new ArrayList<NewsSubscriptionBean>());
        } else {
            sendNewsSubscription((byte) 0x07, new ArrayList<NewsSubscriptionBean>());
        }

    }

    /**
     * Returns "0" when the map is null, the code is absent or the lookup throws. Otherwise it
     * returns the link type as text, and a null link type yields "null".
     */
    public static String getTradeChannelId(String futureCode) {
        String channelId = "0";
        try {
            if (null != AppConstants.futureInterfaceMap)
                if (AppConstants.futureInterfaceMap.containsKey(futureCode)) {
                    FutureInterfaceBean futureInfo = AppConstants.futureInterfaceMap.get(futureCode);
                    return "" + futureInfo.getLinkType();
                }
        } catch (Exception e) {
        }
        return channelId;
    }


    public static SharedPreferences quotePrefs2;
    @Deprecated
    public static SharedPreferences legacyPrefs;
    public static SharedPreferences loginPrefs;


    public static SharedPreferences configPrefs;
    public static SharedPreferences addressBackupPrefs;
    public static SharedPreferences cachedPrefsJ;
    public static SharedPreferences historyPrefs;
    public static SharedPreferences cachePrefs2;
    public static SharedPreferences cachePrefs;



    /**
     * 使用收到的推荐ip地址
     *
     * @param p
     */
    public static void applyRecommendedAddress(ServiceAddressResBean p) {
        // ipNetType -1 or 0 marks the reply as invalid: the domain name is left alone and no
        // switch happens. Any exception, including a null tradeUser or appPrefs, ends in the catch
        // with needSwitchIp false.
        String host;
        int port;
        try {
            AppLogger.enqueueLog("App", "Other", "RecommendIP:" + p.toString());
            host = p.getIp();
            port = p.getPort();
            // These are read before anything is written, so the comparison below is against the
            // previously stored quote address, or the defaults when none is stored. appPrefs is
            // used here without a null check, so a null appPrefs reaches the catch before the
            // later null checks.
            String curOptionIp = appPrefs.getString("optionIP", AppConstants.defaultOptionIp);
            int curOptionPort = appPrefs.getInt("optionPort", AppConstants.defaultOptionPort);
            //无效不处理
            if (p.getIpNetType() == -1 || p.getIpNetType() == 0) { } else {//有效，处理
                String str = TradeConditionSync.tradeUser;
                String[] users = str.split("/");

                // The domain name is the prefix plus the last '/' segment of tradeUser. For
                // example, prefix "d" and tradeUser "a/b/88" give "d88"; a user without '/' is
                // used whole.
                String name = p.getDomainPrefix() + users[users.length - 1];
                if (appPrefs != null){
                    SharedPreferences.Editor editor = appPrefs.edit();
                    // The domain name is written only when it differs from the saved value, or,
                    // with none saved, from tradeAccount. This runs before the address checks, so
                    // it is saved even if the address below is rejected.
                    if (appPrefs.contains("domainName")) {
                        String saveDomainName = appPrefs.getString("domainName","");
                        if (!name.equals(saveDomainName)) {
                            editor.putString("domainName", name);
                            editor.commit();
                        }
                    } else {
                        if (!name.equals(TradeConditionSync.tradeAccount)) {
                            editor.putString("domainName", name);
                            editor.commit();
                        }
                    }
                }
            }
            // A switch needs isSwitchIp and a valid net type. An empty host or a port outside
            // 1..65535 cancels it without storing anything.
            if (p.isSwitchIp() && p.getIpNetType() != -1 && p.getIpNetType() != 0) {//处理ip
                if (host.equals("") ||  port <= 0 || port > 65535) {//非法数据
                    QuoteConnectionMonitor.needSwitchIp = false;
                    return;
                }
                if (appPrefs != null) {
                    // An address equal to the stored one is saved again but does not trigger a
                    // switch.
                    if (host.equals(curOptionIp) && port == curOptionPort) {
                        QuoteConnectionMonitor.needSwitchIp = false;
                    } else {
                        QuoteConnectionMonitor.needSwitchIp = true;
                    }
                    // 储存地址
                    SharedPreferences.Editor editor = appPrefs.edit();
                    editor.putString("optionIP", host);//行情地址
                    editor.putInt("optionPort", port);//行情端口
                    editor.putInt("ipNetType", p.getIpNetType());//行情地址类型
                    if (!(p.getIpNetType() == -1 || p.getIpNetType() == 0)) {//行情地址类型
                        AppConstants.optionIpNetType = p.getIpNetType();
                    }
                    editor.commit();
                }
            } else if (!p.isSwitchIp()) {//不处理
                // 储存地址
                if (!host.equals("") &&  port > 0 && port <= 65535) {
                    // Without isSwitchIp, a valid address is still stored, even with an invalid
                    // net type. optionIpNetType changes only for a valid type, and no switch is
                    // requested.
                    SharedPreferences.Editor editor = appPrefs.edit();
                    editor.putString("optionIP", host);//行情地址
                    editor.putInt("optionPort", port);//行情端口
                    editor.putInt("ipNetType", p.getIpNetType());//行情地址类型
                    if (!(p.getIpNetType() == -1 || p.getIpNetType() == 0)) {//行情地址类型
                        AppConstants.optionIpNetType = p.getIpNetType();
                    }
                    editor.commit();
                }
                QuoteConnectionMonitor.needSwitchIp = false;
            }else{//不处理
                // isSwitchIp with net type -1 or 0: nothing is stored.
                QuoteConnectionMonitor.needSwitchIp = false;
            }
        } catch (Exception e) {
            QuoteConnectionMonitor.needSwitchIp = false;
        }

    }



    /**
     * 使用收到的登录地址
     *
     * @param r
     */
    public static void applyLoginAddress(LoginResBean r) {
        // Same flow as applyRecommendedAddress, except that the host and port come from the IPv4
        // or IPv6 pair and a recently unstable host is not switched to.
        String host;
        int port;
        try {
            AppLogger.enqueueLog("App", "Other", "RecommendIP:" + r.toString());
            String str = "^(((\\d{1,2})|(1\\d{2})|(2[0-4]\\d)|(25[0-5]))\\.){3}((\\d{1,2})|(1\\d{2})|(2[0-4]\\d)|(25[0-5]))$";
            // 默认地址为IPv4格式时取第一组地址，否则取第二组
            if (TradeUtils.regexFind(str, AppConstants.defaultOptionIp)) {
                host = r.getOptionIpV4();
                port = r.getOptionPortV4();
            } else {
                host = r.getOptionIpV6();
                port = r.getOptionPortV6();
            }
            String curOptionIp = appPrefs.getString("optionIP", AppConstants.defaultOptionIp);
            int curOptionPort = appPrefs.getInt("optionPort", AppConstants.defaultOptionPort);
            //无效不处理
            if (r.getIpNetType() == -1 || r.getIpNetType() == 0) { } else {//有效，处理
                String str2 = TradeConditionSync.tradeUser;
                String[] users2 = str2.split("/");

                String name2 = r.getDomainPrefix() + users2[users2.length - 1];
                if (appPrefs != null){
                    SharedPreferences.Editor editor = appPrefs.edit();
                    if (appPrefs.contains("domainName")) {
                        String saveDomainName = appPrefs.getString("domainName","");
                        if (!name2.equals(saveDomainName)) {
                            editor.putString("domainName", name2);
                            editor.commit();
                        }
                    } else {
                        if (!name2.equals(TradeConditionSync.tradeAccount)) {
                            editor.putString("domainName", name2);
                            editor.commit();
                        }
                    }
                }
            }
            if (r.isSwitchIp() && r.getIpNetType() != -1 && r.getIpNetType() != 0) {//处理ip
                if (host.equals("") ||  port <= 0 || port > 65535) {//非法数据
                    QuoteConnectionMonitor.needSwitchIp = false;
                    AppLogger.enqueueLog("App", "Other", "服务器回传的数据有误,最优ip：" + r.toString());
                    return;
                }
                if (appPrefs != null) {
                    if (host.equals(curOptionIp) && port == curOptionPort) {
                        QuoteConnectionMonitor.needSwitchIp = false;
                        AppLogger.enqueueLog("App", "Other", "optionIP:与上次推荐的、或者与apk包中的IP相同，不切换最优IP！,行情：" + curOptionIp + "/" + curOptionPort);
                    } else if (unstableIpTimes != null && unstableIpTimes.containsKey(host)) {
                        // Unstable hosts map to the epoch second they were recorded. A switch to
                        // one is allowed only after more than 3600 s: recorded at 1000, a switch
                        // is allowed at 4601 but not at 4600. The address is stored even when the
                        // switch is refused.
                        int counter = unstableIpTimes.get(host).intValue();
                        int curTime = (int) (System.currentTimeMillis() / 1000);//当前时间
                        if (curTime - counter > 3600) {
                            QuoteConnectionMonitor.needSwitchIp = true;
                        } else {
                            QuoteConnectionMonitor.needSwitchIp = false;
                            AppLogger.enqueueLog("App", "Other", "optionIP:不稳定保存的ip小于1小时，不切换最优IP！,行情：" + host + ",不稳定保存的时间：" + counter + ",当前时间:" + curTime);
                        }
                    } else {
                        QuoteConnectionMonitor.needSwitchIp = true;
                    }
                    // 储存地址
                    SharedPreferences.Editor editor = appPrefs.edit();
                    editor.putString("optionIP", host);//行情地址
                    editor.putInt("optionPort", port);//行情端口
                    editor.putInt("ipNetType", r.getIpNetType());//行情地址类型
                    if (!(r.getIpNetType() == -1 || r.getIpNetType() == 0)) {//行情地址类型，无效时不更新
                        AppConstants.optionIpNetType = r.getIpNetType();
                    }
                    editor.commit();
                }
            } else if (!r.isSwitchIp()) {//不处理

                // 储存地址
                if (!host.equals("") &&  port > 0 && port <= 65535) {
                    SharedPreferences.Editor editor = appPrefs.edit();
                    editor.putString("optionIP", host);//行情地址
                    editor.putInt("optionPort", port);//行情端口
                    editor.putInt("ipNetType", r.getIpNetType());//行情地址类型
                    if (!(r.getIpNetType() == -1 || r.getIpNetType() == 0)) {//行情地址类型，无效时不更新
                        AppConstants.optionIpNetType = r.getIpNetType();
                    }
                    editor.commit();
                }
                QuoteConnectionMonitor.needSwitchIp = false;
            }else{//不处理
                QuoteConnectionMonitor.needSwitchIp = false;
            }
        } catch (Exception e) {
            QuoteConnectionMonitor.needSwitchIp = false;
        }

    }
}
