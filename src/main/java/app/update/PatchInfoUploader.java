/*
 * Resolves the statistics URL once per instance from an XML resource, then builds the query from
 * the passed or cached result key plus selected device fields and logs the server reply;
 * onPostExecute only logs the outcome.
 */
package app.update;

import android.content.Context;
import android.content.Intent;

import com.dorrazo.advanced.bambooutils.utils.TradeUtils;
import com.dorrazo.advanced.common.utils.HttpConnector;
import com.dorrazo.advanced.common.utils.ParallelTask;
import com.dorrazo.bamboo.R;

import app.common.log.AppLogger;
import app.draw.util.common.AppUtils;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.util.ArrayList;
import java.util.Collection;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

/**
 * Background task that reads the patch statistics URL from R.xml.dorrazo, then sends one GET with
 * the result key and device fields. It returns a Boolean that is true only for an HTTP 200 reply.
 */
public class PatchInfoUploader extends ParallelTask {

	private Context context;
	/**
	 * Null means no URL has been found yet; since it is an instance field, each new uploader
	 * parses the XML again.
	 */
	private String patchUrl = null;
	
	public PatchInfoUploader(Context context) {
		this.context = context;
	}
	
	@Override
	protected Object doInBackground(Object[] params) {
		// params must be an Intent[]; this cast is outside any try, while a missing first element
		// at intents[0] is caught later and yields false.
		Intent[] intents = (Intent[])params;
		if(patchUrl == null){		
			XmlPullParser paser;
			paser = context.getResources().getXml(R.xml.dorrazo);
			int eventType;
			try {
				eventType = paser.getEventType();
				boolean done=false;
				boolean find_base = false;
				while (eventType != XmlPullParser.END_DOCUMENT && !done) {
					switch (eventType) {
					// START_DOCUMENT falls through into the START_TAG case, where getName()
					// returns null, so neither tag test matches.
					case XmlPullParser.START_DOCUMENT:
						// 表示一个xml的开始
					case XmlPullParser.START_TAG:
						String name = paser.getName();
						// This break only leaves the switch; find_base makes later patchurl tags
						// count only inside patch, and if several appear the last one wins.
						if ("patch".equals(name)) {
							find_base = true;
							break;
						}

						// 只有在patch标签内才取patchurl的值
						if ("patchurl".equals(name) && find_base) {
							// 通过重载方法getAttributeValue()取属性的值
							patchUrl = paser.getAttributeValue(null, "detail");
						}
						break;
						
					// Closing the patch tag sets done so the loop stops after advancing once more;
					// the fall-through into default does nothing.
					case XmlPullParser.END_TAG:
						if ("patch".equals(paser.getName())) {
							done = true;			
						}
		
					default:
						break;
					}
					try {
						// 如果xml没有结束，则导航到下一个节点
						eventType = paser.next();
					} catch (IOException e) {
					}
				}
			} catch (XmlPullParserException e2) {
			}
		}
		// If parsing failed or found no patchurl, patchUrl stays null, no request is sent, and
		// false is returned.
		boolean ret = false;
		if(patchUrl!= null){
			try{
				// The URL is built as base + "?mt=" + key + "&os=android" + the selected fields.
				String oriUrl = patchUrl + "?mt";
				String tmp = intents[0].getStringExtra("infoForPatchResult");
				StringBuilder strData = new StringBuilder();
				// An absent or empty extra falls back to UpdateManager.getCachedKey().
				if(tmp == null || tmp.equals(""))
					tmp = UpdateManager.getCachedKey();
				strData.append(TradeUtils.getNormalizedText(tmp));
				// After normalization, '+' becomes '-' and '/' becomes '_', so for example "a+b/c"
				// becomes "a-b_c".
				tmp = strData.toString().replace("+", "-");
				oriUrl += "="+tmp.replace("/", "_") + "&os=android";
				Collection<String> keys = new ArrayList<String>();
				keys.add("uuid");
				keys.add("customCorp");
				keys.add("os");
				keys.add("baseVer");
				keys.add("patchVer");
				keys.add("channel");
				keys.add("androidid");
				keys.add("provider");
				// HttpConnector.buildSelectedMkey appends the query fragment for exactly these
				// eight keys.
				oriUrl += HttpConnector.buildSelectedMkey(keys);
				final HttpConnector client = new HttpConnector(oriUrl);
				HttpURLConnection conn = client.openConnection(0,null,true);
				// Only HTTP 200 counts as success; the body is read only so it can be logged.
				if(conn.getResponseCode() == HttpURLConnection.HTTP_OK)
				{
					//获得服务器返回的页面内容
					StringBuffer myResponseBuffer = new StringBuffer(); 
					InputStream inCache = conn.getInputStream();
					try {
						AppLogger.logDebug("UPLOADINFORMATION", conn.getContentLength());
						BufferedReader inBr = new BufferedReader(new InputStreamReader(inCache));
						String przBuffer;  while ((przBuffer = inBr.readLine()) != null) { myResponseBuffer.append(przBuffer); }
						AppLogger.enqueueLog("Web", "Other", "连接到补丁安装统计信息的服务器，返回的结果："+myResponseBuffer.toString());
					} finally {
						inCache.close();
						conn.disconnect();
					}
					ret = true;
				}
				else {
					AppLogger.enqueueLog("Web", "Other", "上传补丁安装统计信息失败: code = "+conn.getResponseCode()+", status = "+conn.getResponseMessage());
					ret = false;
					conn.disconnect();
				}
		
			}
			catch(Exception e1)
			{
				e1.printStackTrace();
				AppLogger.logException("上传补丁安装统计信息出错，url："+patchUrl,e1, false);
			}
		}
		return ret;
	}
	
	@Override
	protected void onPostExecute(Object result)
	{
		Boolean suc = (Boolean) result;
		// doInBackground always returns a non-null Boolean, so unboxing here is fine; both
		// branches only log, and nothing is retried.
		if (suc ==false) {
			AppUtils.logConcatObject("上传补丁安装统计信息失败:", suc , "Web", "Other");
		} else {
			AppUtils.logConcatObject("上传补丁安装统计信息成功:", suc , "Web", "Other");
		}
	}

}
