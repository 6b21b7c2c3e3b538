/*
 * Cookie storage for FileUploader's OkHttp client, backed by the owner's cookieStore map keyed by
 * host. Requests get the list stored for their host, and each response merges its cookies into
 * that list.
 */
package com.beldavia.app.sjkh.util;

import java.util.ArrayList;
import java.util.List;

import okhttp3.Cookie;
import okhttp3.CookieJar;
import okhttp3.HttpUrl;

class MemoryCookieJar implements CookieJar {

    final FileUploader owner;

    MemoryCookieJar(FileUploader owner) {
        this.owner = owner;
    }

    @Override
    public List<Cookie> loadForRequest(HttpUrl url) {

        List<Cookie> cs = owner.cookieStore.get(url.host());
        // An unknown host yields an empty list rather than null.
        return cs != null ? cs : new ArrayList<Cookie>();
    }

    @Override
    public void saveFromResponse(HttpUrl url, List<Cookie> cookies) {
        // Old cookies are kept unless a new one has the same name, domain and path, and new
        // cookies are appended. Example: old [a, b] and response [b', c] give [a, b', c]. Expiry
        // is not checked.
        List<Cookie> merged = new ArrayList<Cookie>();
        List<Cookie> old = owner.cookieStore.get(url.host());
        if (old != null) {
            for (Cookie o : old) {
                boolean replaced = false;
                for (Cookie c : cookies) {
                    if (c.name().equals(o.name()) && c.domain().equals(o.domain())
                            && c.path().equals(o.path())) {
                        replaced = true;
                        break;
                    }
                }
                if (!replaced) {
                    merged.add(o);
                }
            }
        }
        merged.addAll(cookies);
        owner.cookieStore.put(url.host(), merged);
    }
}
