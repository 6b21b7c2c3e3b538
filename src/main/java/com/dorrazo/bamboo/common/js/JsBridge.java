/*
 * Connects a WebView's JavaScript to native code in two ways. Native code parks a result string
 * under a numbered id in the static pendingResults map, and the page later reads it once through
 * fetch. The page can also call invoke with a name to run a native callback registered under that
 * name.
 */
package com.dorrazo.bamboo.common.js;

import android.webkit.JavascriptInterface;
import android.webkit.WebView;

import java.util.HashMap;

public class JsBridge {
	/**
	 * Static and shared by every bridge instance, so ids issued by nextId must be fetched from
	 * whichever WebView receives them.
	 */
	public static HashMap<String, String> pendingResults = new HashMap<String, String>();
	private String interfaceName = "webstock";
	private HashMap<String, JsCallback> callbacks;
	/**
	 * Starts at 0, so the first id handed out is 1.
	 */
	private static int counter = 0;
	
	public JsBridge(WebView webView, String interfaceName) {
		callbacks = new HashMap<String, JsBridge.JsCallback>();
		this.interfaceName = interfaceName;
		webView.addJavascriptInterface(new JsInterface(),
				this.interfaceName);
	}
	
	public static int nextId() {
		return ++counter;
	}
	
	public void registerCallback(String name, JsCallback callback) {
		callbacks.put(name, callback);
	}

	class JsInterface {

		@JavascriptInterface
		public String fetch(String id) {
			String result;
			// The literal "undefined" comes back as an empty JSON object rather than a map lookup.
			if (id.equals("undefined"))
				result = "{}";
			else {
				result = pendingResults.get(id);
				// Each result can be read only once, and a later fetch of the same id returns
				// null.
				pendingResults.remove(id);
				// Once every pending result has been read, the counter resets and ids start again
				// from 1.
				if (pendingResults.isEmpty())
					counter = 0;
			}
			return result;
		}
		
		@JavascriptInterface
		public void invoke(String name, String result) {
			JsCallback callback;
			callback = callbacks.get(name);
			// Names with no registered callback are ignored.
			if (callback != null)
				callback.execute(result);
		}
	}

	public static interface JsCallback {
		public void execute(String result);
	}
}
