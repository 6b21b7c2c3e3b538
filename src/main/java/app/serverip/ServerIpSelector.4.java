package app.serverip;

import android.content.Context;
import android.content.SharedPreferences;
import app.common.log.AppLogger;
import app.draw.util.common.AppUtils;
import com.dorrazo.advanced.common.constants.AppConstants;
import com.dorrazo.advanced.communication.market.struct.BackServerIpBean;
import com.dorrazo.bamboo.R;
import java.io.IOException;
import java.util.ArrayList;
import java.util.concurrent.ConcurrentHashMap;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

// Loads and caches the server IP lists.
public class ServerIpSelector {
	public static SharedPreferences displayPrefs;
	public static SharedPreferences optionPrefs;
	public static SharedPreferences futuresPrefs;
	public static SharedPreferences stockPrefs;
	public static SharedPreferences appPrefs;
	public static SharedPreferences userPrefs;
	@Deprecated
	public static SharedPreferences legacyPrefs;
	public static SharedPreferences tradePrefs;
	public static SharedPreferences gatewayPrefs;
	public static SharedPreferences quotePrefs;
	public static SharedPreferences settingPrefs;
	public static SharedPreferences accountPrefs;
	public static SharedPreferences cachePrefs;
	public static SharedPreferences ipListPrefs;
	public static SharedPreferences systemPrefs;
	public static String ipMode = "";
	public static boolean firstLaunchQuotePending = false;
	public static int statusCode = 0;

	// Loads the server IP lists from the bundled XML file and from the saved preferences.
	public static void loadServerIps(Context cxt) {
		// Without gatewayPrefs, nothing loads and serverIpMap is left as it was.
		if (gatewayPrefs == null) {
			return;
		}

		if(AppConstants.serverIpMap == null){
			AppConstants.serverIpMap = new ConcurrentHashMap<>();
		}

		ArrayList<BackServerIpBean> thIpList = new ArrayList<BackServerIpBean>();
		ArrayList<BackServerIpBean> webIpList = new ArrayList<BackServerIpBean>();
		ArrayList<BackServerIpBean> cgIPBeans = new ArrayList<BackServerIpBean>();
		ArrayList<BackServerIpBean> dimIPBeans = new ArrayList<BackServerIpBean>();
		ArrayList<BackServerIpBean> maiBanIPBeans=new ArrayList<BackServerIpBean>();
		XmlPullParser parser = null;
		try {
			parser = openXmlWithFallback(cxt, "ips.xml", R.xml.ips);

			int eventType = parser.getEventType();
			BackServerIpBean ipBean = null;
			while (eventType != XmlPullParser.END_DOCUMENT) {
				switch (eventType) {
					case XmlPullParser.START_TAG:
						String name = parser.getName();
						if ("ip".equals(name) || "limitedIP".equals(name)||"ip_v6".equals(name)) {
							// a new ip tag closes the previous entry
							if (ipBean!= null) {
								if (ipBean.getServiceType() == 1) {
									thIpList.add(ipBean);
								}
								if (ipBean.getServiceType() == 3) {
									dimIPBeans.add(ipBean);
								}
								if (ipBean.getServiceType() == 2) {
									if (ipBean.getTradeType() == 1) {
										webIpList.add(ipBean);
										// A tradeType 1 entry of serviceType 2 goes into both
										// lists. The copy is retagged as tradeType 2 so that the
										// entry already in webIpList keeps tradeType 1.
										BackServerIpBean ipBeanNew = ipBean.copy();
										ipBeanNew.setTradeType(2);
										cgIPBeans.add(ipBeanNew);
									}
									if (ipBean.getTradeType() == 2) {
										cgIPBeans.add(ipBean);
									}
								}
								if (ipBean.getServiceType() == 4) {
									maiBanIPBeans.add(ipBean);
								}
							}
							ipBean = new BackServerIpBean();
							// serviceType, netType and port must be present integers.
							// Integer.parseInt throws NumberFormatException on a missing value,
							// and only XML and IO exceptions are caught here.
							ipBean.setServiceType(Integer.parseInt(parser.getAttributeValue(null, "serviceType")));
							ipBean.setNetType(Integer.parseInt(parser.getAttributeValue(null, "netType")));
							if(parser.getAttributeValue(null,"name")!= null && !parser.getAttributeValue(null,"name").equals("")) {
								ipBean.setServerIp(parser.getAttributeValue(null, "name"));
							} else {
								ipBean.setServerIp("");
								ipBean.setIpv4Empty(true);
                                ipBean.setIpv4Disabled(true);

							}
							ipBean.setPort(Integer.parseInt(parser.getAttributeValue(null, "port")));
							if (parser.getAttributeValue(null, "tradeServerType") != null) {
								ipBean.setTradeServerType(Integer.parseInt(parser.getAttributeValue(null, "tradeServerType")));
							} else {
								// Without the attribute, tradeServerType is 2 and tradeType is 1,
								// so a serviceType 2 entry lands in both the web and the cg lists.
								ipBean.setTradeServerType(2);
							}
							if (parser.getAttributeValue(null, "byTradeType") != null) {
								ipBean.setTradeType(Integer.parseInt(parser.getAttributeValue(null, "byTradeType")));
							} else {
								ipBean.setTradeType(1);
							}
							ipBean.setDescription(parser.getAttributeValue(null, "description"));
							if(parser.getAttributeValue(null,"name_v6")!= null && !parser.getAttributeValue(null,"name_v6").equals("")) {
                                ipBean.setIpv6(parser.getAttributeValue(null, "name_v6"));
                            } else {
							    ipBean.setIpv6("");
							    ipBean.setIpv6Empty(true);
							    ipBean.setIpv6Disabled(true);
                            }
							if(parser.getAttributeValue(null,"encryptionTypeV4")!=null) {
								ipBean.setEncryptionTypeV4(Integer.parseInt(parser.getAttributeValue(null, "encryptionTypeV4")));
							}
							if(parser.getAttributeValue(null,"encryptionTypeV6")!=null) {
								ipBean.setEncryptionTypeV6(Integer.parseInt(parser.getAttributeValue(null, "encryptionTypeV6")));
							}
						}

						// szFuturesType sets the futures type on the most recent ip entry. It must
						// come after an ip tag, because ipBean is still null before the first one.
						if ("szFuturesType".equals(name)) {
							if(parser.getAttributeValue(null,"future")!=null) {
								ipBean.setFuturesType(parser.getAttributeValue(null, "future"));
							}
						}

						// The root tag sets the global useIpv6 flag to "1" when the attribute is
						// absent.
						if ("ips".equals(name)) {
							if (parser.getAttributeValue(null, "useIPv6") != null) {
								AppConstants.useIpv6 = (parser.getAttributeValue(null, "useIPv6"));
							} else {
								AppConstants.useIpv6 = "1";
							}
						}

						break;

				}
				eventType = parser.next();
			}
			if (ipBean != null) {
				if (ipBean.getServiceType() == 1) {
					thIpList.add(ipBean);
				}
				if (ipBean.getServiceType() == 3) {
					dimIPBeans.add(ipBean);
				}
				if (ipBean.getServiceType() == 2) {
					if (ipBean.getTradeType() == 1) {
						webIpList.add(ipBean);
						BackServerIpBean ipBeanNew = ipBean.copy();
						ipBeanNew.setTradeType(2);
						cgIPBeans.add(ipBeanNew);
					}
					if (ipBean.getTradeType() == 2) {
						cgIPBeans.add(ipBean);
					}
				}
				if (ipBean.getServiceType() == 4) {
					maiBanIPBeans.add(ipBean);
				}
			}
		} catch (XmlPullParserException e) {
			// After a parse error, the entries filed so far are still published below. The entry
			// being built at that moment is lost.
			AppLogger.logException("Read Ip List ERROR:XmlPullParserException", e, true);
		} catch (IOException e) {
			AppLogger.logException("Read Ip List ERROR:IOException", e, true);
		}
		if ( ipListPrefs != null && ipListPrefs.getAll().keySet().size() > 0) {
			StringBuffer buffer = new StringBuffer();
			for(String key : ipListPrefs.getAll().keySet()) {
				// saved value is '#'-separated; the third field holds the JSON ip list
				String[] resp = ipListPrefs.getString(key,"").split("#");
				ArrayList<BackServerIpBean> qiIpBeans = new ArrayList<BackServerIpBean>();
				try {
					JSONObject jsonObject = new JSONObject(resp[2]);
					JSONArray ipArr = jsonObject.getJSONArray("ipLst");

					for (int i = 0; i < ipArr.length(); i++) {
						BackServerIpBean ipBean = new BackServerIpBean();
						JSONObject json = ipArr.getJSONObject(i);
						if (json.has("serverType"))
							ipBean.setServiceType(Integer.parseInt(json.getString("serverType")));
						if (json.has("netType"))
							ipBean.setNetType(Integer.parseInt(json.getString("netType")));
						if (json.has("serviceIp"))  {
							ipBean.setServerIp(json.getString("serviceIp"));
							if ("".equals(ipBean.getServerIp())) {
								ipBean.setIpv4Empty(true);
                                ipBean.setIpv6Disabled(true);
							}
						} else {
							ipBean.setServerIp("");
							ipBean.setIpv4Empty(true);
                            ipBean.setIpv6Disabled(true);
						}
						if (json.has("port"))
							ipBean.setPort(Integer.parseInt(json.getString("port")));
						if (json.has("byTradeServiceType")) ipBean.setTradeServerType(Integer.parseInt(json.getString("byTradeServiceType")));
						if (json.has("byTradeType")) ipBean.setTradeType(Integer.parseInt(json.getString("byTradeType")));
						if (json.has("szFuturesType")) ipBean.setFuturesType(json.getString("szFuturesType"));
						if (json.has("byNetType")) ipBean.setByNetType(json.getInt("byNetType"));
						if (json.has("serverIPv6")) {
							ipBean.setIpv6(json.getString("serverIPv6"));
							if (ipBean.getIpv6().equals("")) {
								ipBean.setIpv6Empty(true);
                                ipBean.setIpv6Disabled(true);
							}
						} else {
							ipBean.setIpv6("");
							ipBean.setIpv6Empty(true);
                            ipBean.setIpv6Disabled(true);
						}
						if (json.has("fUseIPv6Rate")) ipBean.setUseIpv6Rate((float) json.getDouble("fUseIPv6Rate"));
						// backUp is read unconditionally. If any entry lacks it, the JSONException
						// skips this key's entire list, not just that entry.
						ipBean.setDescription(json.getString("backUp"));
						if(json.has("encryptionTypeV4")) ipBean.setEncryptionTypeV4(json.getInt("encryptionTypeV4"));
						if(json.has("encryptionTypeV6")) ipBean.setEncryptionTypeV6(json.getInt("encryptionTypeV6"));
						qiIpBeans.add(ipBean);
					}
					// The map is updated only after every entry parsed, so a bad key leaves its
					// previous map value in place.
					AppConstants.serverIpMap.put(key, qiIpBeans);
					buffer.append("orgID:").append(key).append(",ipSize:").append(qiIpBeans.size()).append("\n");
				} catch (JSONException e) {
					e.printStackTrace();
				}
			}
			AppLogger.enqueueLog("Trade","TradeLogin", AppUtils.newBuilder("++++初始化保存的期货公司ip列表++++\n").append(buffer.toString()).toString());
		}
		// The built-in lists are put after the saved ones, so a saved key named "1", "2", "3", "4"
		// or "18" is overwritten.
		AppConstants.serverIpMap.put("1",thIpList);
		AppConstants.serverIpMap.put("2",webIpList);
		AppConstants.serverIpMap.put("18",cgIPBeans);
		AppConstants.serverIpMap.put("3",dimIPBeans);
		AppConstants.serverIpMap.put("4",maiBanIPBeans);

		// These fields share the same list objects as the map values, so changes to one are seen
		// through the other.
		AppConstants.thIpList = thIpList;
		AppConstants.dimIpList = dimIPBeans;
		AppConstants.maiBanIpList = maiBanIPBeans;

		if (firstLaunchQuotePending) {
			ArrayList<BackServerIpBean> qqs = new ArrayList<BackServerIpBean>();
			for (BackServerIpBean ipBeans : thIpList) {
				// Only netType 2 entries with a non-empty ip and a port of 1 to 65534 qualify. For
				// example, port 65535 or 0 is skipped.
				if (ipBeans.getNetType() == 2 && ipBeans.getServerIp()!= null && !"".equals(ipBeans.getServerIp()) && ipBeans.getPort() > 0 && ipBeans.getPort() < 65535) {
					qqs.add(ipBeans);
				}
			}
			if (qqs.size() > 0) {
				// The first qualifying entry in file order is taken.
				BackServerIpBean backServerIpBean = (BackServerIpBean) AppUtils.getSafeFromList(qqs, 0);
				if (backServerIpBean != null && backServerIpBean.getServerIp()!=null && !"".equals(backServerIpBean.getServerIp()) && backServerIpBean.getPort() > 0 && backServerIpBean.getPort() < 65535) {
					AppConstants.quoteServerIp = backServerIpBean.getServerIp();
					AppConstants.quoteServerPort = backServerIpBean.getPort();
					AppUtils.logInfoConcat(AppUtils.newBuilder("首次启动时电信随机一台行情连接：").append(AppConstants.quoteServerIp).append("/"), AppConstants.quoteServerPort, "Quote","Other");
				} else {

					AppLogger.enqueueLog("Quote","Other", AppUtils.newBuilder("首次启动时电信随机一台异常：").append(backServerIpBean.toString()).toString());
				}
			}
			// The flag is cleared even when nothing qualified, so this selection runs once.
			firstLaunchQuotePending = false;
		}


		try {
			AppLogger.enqueueLog("Quote","Other", "+++++++++++++行情服务器IP列表++++++++++++++");

			AppLogger.enqueueLog("Quote","Other", "+++++++++++++期权行情服务器IP列表++++++++++++++");

			AppLogger.enqueueLog("Trade","TradeLogin", "+++++++++++++交易服务器IP列表++++++++++++++");

			AppLogger.enqueueLog("Trade","TradeLogin", "+++++++++++++股票服务器IP列表++++++++++++++");

		} catch (Exception e) {
			AppLogger.logException("打印服务器IP列表出错！", e, true);
			e.printStackTrace();
		}
	}
}
