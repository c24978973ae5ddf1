/*
 * Keeps OkHttp cookies in memory, one list per host, and merges each response's cookies into the
 * stored ones. Both methods lock the instance, and nothing is kept after the process ends.
 */
package com.dalnorix.common;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import okhttp3.Cookie;
import okhttp3.CookieJar;
import okhttp3.HttpUrl;

final class MemoryCookieJar implements CookieJar {
	
	private final HashMap<String, List<Cookie>> cookieStore;

	public MemoryCookieJar() {
		cookieStore = new HashMap<>();
	}

	@Override
	public synchronized void saveFromResponse(HttpUrl url, List<Cookie> cookies) {
		// A response sets only some cookies: those it does not name, such as the session, stay.
		List<Cookie> kept = new ArrayList<>(cookies);
		// For example, stored [session, lang] plus a response that sets lang gives [new lang,
		// session].
		for (Cookie old : loadForRequest(url)) {
			boolean replaced = false;
			for (Cookie cookie : cookies) {
				replaced |= cookie.name().equals(old.name());
			}
			if (!replaced) {
				kept.add(old);
			}
		}
		// Cookies are keyed by host alone, so path, domain and expiry are not checked when they
		// are sent back.
		cookieStore.put(url.host(), kept);
	}

	@Override
	public synchronized List<Cookie> loadForRequest(HttpUrl url) {
		List<Cookie> cookies = cookieStore.get(url.host());
		return cookies != null ? cookies : new ArrayList<Cookie>();
	}

}
