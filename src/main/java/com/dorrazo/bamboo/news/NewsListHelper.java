/*
 * Builds the category news lists from captions stored through GreenDAO, and reads the remembered
 * login used by the news page. getNewsLists loads captions through loadNewsCaptions, with pinned
 * items first. It filters them by mode: related, ccpm, recommend, or any other value taken as one
 * class code. Each kept bean becomes a NewsListItem via toNewsItem. getNewsCaption builds a single
 * bean by id, and getLoginAccount reads saved account strings from the login preferences.
 */
package com.dorrazo.bamboo.news;

import android.content.SharedPreferences;
import android.text.TextUtils;

import com.dorrazo.advanced.bambooutils.utils.TradeUtils;
import com.dorrazo.advanced.communication.market.struct.NewsItemBean;
import com.dorrazo.bamboo.common.util.ClassKeyInfo;
import com.dorrazo.bamboo.news.model.KeyValue;
import com.dorrazo.bamboo.news.model.NewsListItem;
import com.dorrazo.base.greendao.GreenDaoManager;
import com.dorrazo.base.greendao.news.bean.NewsCaption;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import app.channel.dialog.DialogUtil;
import app.core.common.AppSettings;
import app.common.log.AppLogger;
import app.serverip.ServerIpSelector;
import app.draw.util.common.AppUtils;

public class NewsListHelper {
	/**
	 * 新闻列表筛选
	 * 
	 * @param type
	 *            筛选模式
	 * @param isStockPage
	 *            是否是股打新闻
	 * @param symbol
	 *            合约code
	 * @param breed
	 *            品种名字
	 * 
	 * @param code
	 *            用于匹配新闻关键词的代码
	 * 
	 * @return 新闻列表
	 */
	public static ArrayList<NewsListItem>[] getNewsLists(String type, boolean isStockPage, final String[] symbol,
			String breed, String code) {
		// The array size depends on the mode. Related gives two lists (pinned, unpinned),
		// recommend gives three (concern, favorite, position), and ccpm and single-class give one.
		ArrayList<NewsListItem>[] lists = null;
		List<NewsItemBean> allNews = null;
		// 从数据库中读取新闻
		if (isStockPage) {
			allNews = loadNewsCaptions("stock");
			AppLogger.enqueueLog("App", "News", "从数据库读取置顶新闻，数量= " + allNews.size());
		} else {
			allNews = loadNewsCaptions("normal");
			AppLogger.enqueueLog("App", "News", "从数据库读取普通新闻，数量= " + allNews.size());
		}
		// 相关新闻下面分两列，一列是置顶新闻，另一列为非置顶新闻。
		if ("related".equals(type)) {
			lists = new ArrayList[2];
			lists[0] = new ArrayList<NewsListItem>(); // 置顶
			lists[1] = new ArrayList<NewsListItem>(); // 非置顶
			// Only symbol[0] is read here, so symbol must be non-null and non-empty or this line
			// throws.
			String concern = symbol[0];
			if (TextUtils.isEmpty(concern)) {
				// 条件无效，也直接返回空集合
				return lists;
			}
			for (NewsItemBean item : allNews) {
				// Pinned news qualifies only through the concern class and never reaches lists[1];
				// unpinned news tagged as ccpm is skipped entirely.
				if (item.pinned && item.containsClass(concern)) {
					lists[0].add(NewsListHelper.toNewsItem(item));
					continue;
				}
				if (!item.pinned && !item.hasCcpmClass()) {
					String symbolCode = code;
					// On stock pages an unpinned item matches when its remark holds the code
					// fenced by pipes. For example, remark "|A|B|" matches code B, but "|AB|" does
					// not match code A. A class tag alone never qualifies there.
					if (isStockPage && !TextUtils.isEmpty(symbolCode)) {
						boolean remarkMatched = false;
						if (item.remark != null) {
							remarkMatched = item.remark.contains("|" + symbolCode + "|");
						}
						if (remarkMatched) {
							lists[1].add(NewsListHelper.toNewsItem(item));
							continue;
						}
					}
					if (!isStockPage && item.containsClass(concern)) {
						lists[1].add(NewsListHelper.toNewsItem(item));
					}
				}
			}
		} else if ("ccpm".equals(type)) {
			// Keeps only items tagged with both the concern class and ccpm. The result is ordered:
			// titles naming the breed come first, then titles naming only another breed of its
			// group, then titles naming no breed.
			lists = new ArrayList[1];
			lists[0] = new ArrayList<NewsListItem>();
			String concern = symbol[0];
			String breedName = breed;
			if (TextUtils.isEmpty(concern) || TextUtils.isEmpty(breedName)) {
				return lists;
			}
			// 龙虎榜特有逻辑
			Map<String, NewsItemBean> matchedNews = new LinkedHashMap<String, NewsItemBean>();
			Map<String, NewsItemBean> unMatchedValidNews = new LinkedHashMap<String, NewsItemBean>();
			Map<String, NewsItemBean> invalidNews = new LinkedHashMap<String, NewsItemBean>();
			Map<String, NewsItemBean> validNews = new LinkedHashMap<String, NewsItemBean>();
			for (final NewsItemBean item : allNews) {
				if (!item.containsClass(concern) || !item.hasCcpmClass()) {
					continue;
				}
				boolean valid = false;
				String title = item.title;
				try {
					// newsBreed maps the market breed name to its news name through newsListA. T
					// becomes the pipe-split newsListB group containing that name, and the last
					// matching group wins. For example, group "A|B|C" with newsBreed B gives T =
					// {A, B, C}.
					String newsBreed = breedName;
					String[] T = null;
					for (ClassKeyInfo info : DialogUtil.newsListA) {
						if (breedName.equals(info.getClassBreedCnMarket())) {
							newsBreed = info.getClassBreedCnNews();
						}
					}
					for (ClassKeyInfo info : DialogUtil.newsListB) {
						String[] t = info.getClassBreedCnNews().split("\\|");
						for (String s : t) {
							if (s.equals(newsBreed)) {
								T = t.clone();
							}
						}

					}
					// 新闻标题中包含持仓龙虎榜品种对应的龙虎榜品种；或者包含持仓龙虎榜品种对应的龙虎榜下面的品种（T数组里存放）
					if (title.contains(newsBreed)) {
						valid = true;
					} else if (T != null && T.length > 0) {
						for (String s : T) {
							if (title.contains(s)) {
								valid = true;
								break;
							}
						}
					}
				} catch (Exception e) {
					// Any exception here leaves valid false, so the item falls into the no-breed
					// group.
					AppUtils.logConcatObject("从新闻标题筛选龙虎榜异常：", e, "Exception", "News");
				}

				if (valid) {
					// 与品种相关的【其它品种的龙虎榜】最后一列对应的各个品种(T数组里存放)
					String[] T = null;
					// 当前持仓品种对应的龙虎榜名称（与市场上某个品种名字匹配）
					String newsBreed = breedName;
					try {
						for (ClassKeyInfo info : DialogUtil.newsListA) {
							if (breedName.equals(info.getClassBreedCnMarket())) {
								newsBreed = info.getClassBreedCnNews();
							}
						}
						for (ClassKeyInfo info : DialogUtil.newsListB) {
							String[] t = info.getClassBreedCnNews().split("\\|");
							for (String s : t) {
								if (s.equals(newsBreed)) {
									T = t.clone();
								}
							}

						}

						// A group of one name or none is dropped, so a breed without siblings goes
						// straight to the first group.
						if (T == null || T.length <= 1) {
							T = null;
						}
					} catch (Exception e) {
						AppUtils.logConcatObject(" 获取持仓龙虎榜品种对应的龙虎榜下所有的品种异常：", e, "Exception", "News");
						T = null;
					}

					try {
						for (ClassKeyInfo info : DialogUtil.newsListA) {
							if (breedName.equals(info.getClassBreedCnMarket())) {
								newsBreed = info.getClassBreedCnNews();
							}
						}
					} catch (Exception e) {
						AppUtils.logConcatObject("获取持仓龙虎榜品种对应的龙虎榜名称异常：", e, "Exception", "News");
						// With newsBreed null, no T entry equals it, so a valid item with a
						// multi-name group is added to no map.
						newsBreed = null;
					}

					// T was chosen because it holds newsBreed, so the title test alone decides
					// between the first and second group.
					if (T != null && T.length > 1) {
						int len = T.length;
						for (int j = 0; j < len; j++) {
							if (T[j].equals(newsBreed)) {
								if (title.contains(newsBreed)) {
									// 新闻标题中包含持仓龙虎榜品种对应的龙虎榜品
									NewsItemBean news = item.copy();
									matchedNews.put(news.id, news);
								} else {
									// 新闻标题中只包含同一龙虎榜下的其他品种
									NewsItemBean news = item.copy();
									unMatchedValidNews.put(news.id, news);
								}
							}
						}
					} else {
						NewsItemBean news = item.copy();
						matchedNews.put(news.id, news);
					}
				} else {
					// 其他品种名字和标题不相关
					NewsItemBean news = item.copy();
					invalidNews.put(news.id, news);
				}
			}

			// Maps are keyed by news id; appending to a LinkedHashMap leaves an id already present
			// in its earlier slot, so each id appears once and the group order holds.
			if (unMatchedValidNews.size() > 0) {
				for (String key : unMatchedValidNews.keySet()) {
					matchedNews.put(key, unMatchedValidNews.get(key));
				}
			}

			if (invalidNews.size() > 0) {
				for (String key : invalidNews.keySet()) {
					matchedNews.put(key, invalidNews.get(key));
				}
			}

			if (validNews.size() > 0 && matchedNews.size() > 0) {
				for (String key : matchedNews.keySet()) {
					validNews.remove(key);
				}
			}

			for (String key : matchedNews.keySet()) {
				lists[0].add(NewsListHelper.toNewsItem(matchedNews.get(key)));
			}

			for (String key : validNews.keySet()) {
				lists[0].add(NewsListHelper.toNewsItem(validNews.get(key)));
			}
		} else if ("recommend".equals(type)) {
			lists = new ArrayList[3];
			ArrayList<NewsListItem> favorite = new ArrayList<NewsListItem>(); // 收藏
			ArrayList<NewsListItem> hold = new ArrayList<NewsListItem>(); // 持仓
			ArrayList<NewsListItem> concernList = new ArrayList<NewsListItem>(); // 关注
			lists[0] = concernList;
			lists[1] = favorite;
			lists[2] = hold;
			// 用来保存已经存放在新闻列表某个列表容器中的新闻的ID，用来筛除重复的新闻
			ArrayList<String> holdLog = new ArrayList<String>();
			ArrayList<String> favoriteCodes = new ArrayList<String>();
			ArrayList<String> positionCodes = new ArrayList<String>();
			ArrayList<String> concerCodes = new ArrayList<String>();
			if (symbol != null && symbol.length > 0) {
				for (String t : symbol) {
					// Each entry must be "code,kind", for example "X,position"; an entry without a
					// comma throws ArrayIndexOutOfBoundsException.
					String symbolCode = t.split(",")[0];
					String kind = t.split(",")[1];
					if ("favorite".equals(kind)) {
						favoriteCodes.add(symbolCode);
					} else if ("position".equals(kind)) {
						positionCodes.add(symbolCode);
					} else if (!"related".equals(kind) && "concern".equals(kind)) {
						concerCodes.add(symbolCode);
					}
				}
			}

			// 收藏的新闻列表目前是没做的
			// 遍历新闻数据源，处理重复的新闻
			// 持仓列表
			for (NewsItemBean item : allNews) {
				// The position pass runs before the concern pass, so an item matching both lands
				// only in the position list; break stops at the first matching position code.
				if (!holdLog.contains(item.id)) {
					for (String symbc : positionCodes) {
						if (!item.pinned && !item.hasCcpmClass() && item.containsClass(symbc)) {
							hold.add(NewsListHelper.toNewsItem(item));
							holdLog.add(item.id);// 等筛除重复的新闻用
							break;
						}
					}
				}
			}

			// 关注列表
			if (concerCodes.size() > 0) {
				// Concern items are grouped by code in the order given, then by caption order;
				// holdLog keeps each id in at most one list.
				for (String concernCode : concerCodes) {
					for (NewsItemBean item : allNews) {
						if (!holdLog.contains(item.id) && !item.pinned && !item.hasCcpmClass()
								&& item.containsClass(concernCode)) {
							concernList.add(NewsListHelper.toNewsItem(item));
							holdLog.add(item.id);
						}
					}
				}
			}

		} else {
			// 其他品种
			lists = new ArrayList[1];
			lists[0] = new ArrayList<NewsListItem>();
			// Any other type is one class code, and pinned items count here too; an empty type
			// returns one empty list.
			if (!TextUtils.isEmpty(type)) {
				for (NewsItemBean item : allNews) {
					if (!item.hasCcpmClass() && item.containsClass(type)) {
						lists[0].add(NewsListHelper.toNewsItem(item));
					}
				}
			}
		}
		return lists;
	}

	/**
	 * 从数据库读取新闻
	 */
	private static List<NewsItemBean> loadNewsCaptions(String type) {
		// Top captions are added first, flagged pinned, then the type's captions flagged unpinned;
		// an id stored in both appears twice.
		List<NewsItemBean> list = new ArrayList<NewsItemBean>();
		List<NewsCaption> allBySynType;
		if (type.equals("stock")) {
			allBySynType = GreenDaoManager.getNewsList("stock");
		} else {
			allBySynType = GreenDaoManager.getNewsList("normal");
			allBySynType.addAll(GreenDaoManager.getNewsList("keywords")); // 本次按关键字组申请到、本地原没有的新闻（下次启动时删去）
		}
		List<NewsCaption> topList = GreenDaoManager.getNewsList("top");

		// 置顶新闻单独列表
		for (NewsCaption newsCaption : topList) {
			String hasRead = "false";
			if (newsCaption.getHasRead()) {
				hasRead = "true";
			}
			NewsItemBean item = new NewsItemBean("" + newsCaption.getNewsId(), newsCaption.getTitle(),
					newsCaption.getNewsTime(), newsCaption.getNewsAbstract(), newsCaption.getNewsKeysNum(),
					newsCaption.getKeys(), newsCaption.getNewsOriginName(), newsCaption.getNewsOriginCode(), hasRead,
					true, newsCaption.getIsImportant());
			item.remark = newsCaption.getKeywords();
			list.add(item);
		}

		// 非置顶新闻
		for (NewsCaption newsCaption : allBySynType) {

			String hasRead = "false";
			if (newsCaption.getHasRead()) {
				hasRead = "true";
			}
			NewsItemBean item = new NewsItemBean("" + newsCaption.getNewsId(), newsCaption.getTitle(),
					newsCaption.getNewsTime(), newsCaption.getNewsAbstract(), newsCaption.getNewsKeysNum(),
					newsCaption.getKeys(), newsCaption.getNewsOriginName(), newsCaption.getNewsOriginCode(), hasRead,
					false, newsCaption.getIsImportant());
			item.remark = newsCaption.getKeywords();
			list.add(item);
		}
		return list;
	}

	/**
	 * 获取新闻详情
	 */
	public static NewsItemBean getNewsCaption(String newsId, boolean isTopNews) {
		// Returns null when no caption is stored for the id; read state is passed empty and the
		// pinned flag comes from isTopNews.
		NewsCaption newsCaptions = GreenDaoManager.getNewsCaption(newsId);
		NewsItemBean item = null;
		if (newsCaptions != null) {
			item = new NewsItemBean("" + newsCaptions.getNewsId(), newsCaptions.getTitle(), newsCaptions.getNewsTime(),
					newsCaptions.getNewsAbstract(), newsCaptions.getNewsKeysNum(), newsCaptions.getKeys(),
					newsCaptions.getNewsOriginName(), newsCaptions.getNewsOriginCode(), "", isTopNews,
					newsCaptions.getIsImportant());
			item.remark = newsCaptions.getKeywords();
		}
		return item;
	}

	/**
	 * 读取首页已登录账号名和密码
	 */
	static public KeyValue getLoginAccount() {
		// Returns null after a manual logout, or when the last user is not remembered or has no
		// saved password; otherwise the key is the name and the value is the password.
		KeyValue accountBean = null;
		boolean logout = false;
		if (AppSettings.isPrefsReady()) {
			logout = AppSettings.getBoolean("logout_by_user", false);
		}
		if (!logout) {// 手动退出就不读取账号信息
			ArrayList<String> accountList = new ArrayList<String>();
			SharedPreferences accountInfoPreferences = ServerIpSelector.loginPrefs;
			String accountsInfo = "";
			if (accountInfoPreferences != null) {
				accountsInfo = accountInfoPreferences.getString("futuresRingLoginRemember", "");
				accountsInfo = TradeUtils.decryptAccountInfo(accountsInfo);
			}
			if (!TextUtils.isEmpty(accountsInfo)) {
				// The decrypted string holds "|"-separated entries of the form
				// "name,password,flag". For example, "u1,p1,1|u2,p2,0" yields the names u1 and u2,
				// and only u1 has a remembered password.
				String[] loginInfoArray = accountsInfo.split("\\|");
				accountList.addAll(Arrays.asList(loginInfoArray));
			}
			ArrayList<String> nameList = new ArrayList<String>();
			for (String s : accountList) { // 提取账号名
				String[] array = s.split(",");
				nameList.add(array[0]);
			}
			// 读取最后一次登陆成功的账号
			String lastLogin = "";
			if (ServerIpSelector.loginPrefs != null) {
				lastLogin = ServerIpSelector.loginPrefs.getString("futuresRingLastUser", "");
				lastLogin = TradeUtils.decryptAccountInfo(lastLogin);
			}
			if ("".equals(lastLogin) && ServerIpSelector.loginPrefs != null) {
				lastLogin = ServerIpSelector.loginPrefs.getString("futuresRingLastUser_2", "");
			}
			String userName = null;
			String password = null;
			// 最后一次登陆成功的账号需在本地记录账号列表中
			boolean temp = false;
			for (String s : nameList) {
				if (lastLogin.equals(s)) {
					temp = true;
					userName = lastLogin;
					break;
				}
			}
			// 只有记住密码时才读取密码
			if (temp) {
				// An entry with fewer than three fields throws here and leaves password null, so
				// no account is returned.
				try {
					for (String s : accountList) {
						String[] array = s.split(",");
						if (lastLogin.equals(array[0])) {
							if (array[2].equals("1")) {// 记住密码
								password = array[1];
							}
							break;
						}
					}
				} catch (Exception e) {

				}
			}

			String[] myAccount = new String[] { userName, password };
			if (!TextUtils.isEmpty(myAccount[0]) && !TextUtils.isEmpty(myAccount[1])) {
				accountBean = new KeyValue();
				accountBean.setKey(myAccount[0]);
				accountBean.setValue(myAccount[1]);
			}
		}
		if (accountBean != null) {
			AppLogger.enqueueLog("App", "News", "收集期货圈登陆账号密码: name = " + accountBean.getKey() + "  pass = 不显示");
		} else {
			AppLogger.enqueueLog("App", "News", "收集期货圈登陆账号密码:accountBean == null");
		}
		return accountBean;
	}

	/**
	 * Maps a bean onto the list model. The date field becomes the content text and the integer in
	 * summary becomes the sort key. A link of "1" marks the item important, and the comma-split
	 * classList becomes the tags.
	 */
	private static NewsListItem toNewsItem(NewsItemBean item) {
		NewsListItem list = new NewsListItem();
		list.setContent(item.date);
		// summary must be an integer string; anything else throws NumberFormatException and aborts
		// the whole list build.
		list.setDate(Integer.parseInt(item.summary));// 新闻排序
		list.setImportant("1".equals(item.link));
		list.setNewsId(item.id);
		list.setRead(item.hasRead);
		list.setSource(item.origin);
		if (!TextUtils.isEmpty(item.classList)) {
			String[] tags = item.classList.split(",");
			list.setTags(tags);
		}
		list.setTitle(item.title);// 新闻标题
		if (item.remark != null) {
			// For example, "|A|B|" splits to "", "A", "B"; skipping the empty pieces gives
			// keywords "A,B".
			String[] remarkStr = item.remark.split("\\|");
			String remarkNew = "";
			for (String str : remarkStr) {
				if ("".equals(str)) {
					continue;
				}
				if ("".equals(remarkNew)) {
					remarkNew = str;
				} else {
					remarkNew = AppUtils.concatThreeStr(remarkNew, ",", str);
				}
			}
			list.setKeywords(remarkNew);
		}
		return list;
	}

}
