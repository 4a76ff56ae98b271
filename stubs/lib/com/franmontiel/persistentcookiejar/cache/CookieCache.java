// Stand-in for PersistentCookieJar (com.franmontiel.persistentcookiejar): not served here.
package com.franmontiel.persistentcookiejar.cache;

import java.util.Collection;

import okhttp3.Cookie;

/** The cookies in memory. */
public interface CookieCache extends Iterable<Cookie> {
    /** Adds the cookies, each replacing a held one of the same name, domain, path, secure and host-only flags. */
    void addAll(Collection<Cookie> cookies);

    void clear();
}
