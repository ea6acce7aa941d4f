/*
 * Wraps an OkHttp cookie so that its equality and hash use only the five identity fields: name,
 * domain, path, secure and host-only. The value and expiry are ignored, so in a hash set or list a
 * newer cookie matches the stored one and can replace it.
 */
package unnamed;

import okhttp3.Cookie;

import java.util.ArrayList;
import java.util.List;

/**
 * A cookie keyed by its identity (name, domain, path, secure, host-only), so that a newer cookie
 * with the same identity replaces the stored one.
 */
public class CookieIndex {
    private final Cookie cookie;

    public CookieIndex(Cookie cookie) {
        this.cookie = cookie;
    }

    /**
     * Wraps each cookie in order, one index per cookie; duplicates are kept.
     */
    public static List<CookieIndex> fromCookies(List<Cookie> cookies) {
        List<CookieIndex> list = new ArrayList<>(cookies.size());
        for (Cookie cookie : cookies) {
            list.add(new CookieIndex(cookie));
        }
        return list;
    }

    public Cookie getCookie() {
        return cookie;
    }

    @Override
    public boolean equals(Object other) {
        // Returns false for null and for any other type.
        if (!(other instanceof CookieIndex)) {
            return false;
        }
        Cookie that = ((CookieIndex) other).cookie;
        return that.name().equals(cookie.name()) && that.domain().equals(cookie.domain())
                && that.path().equals(cookie.path()) && that.secure() == cookie.secure()
                && that.hostOnly() == cookie.hostOnly();
    }

    @Override
    public int hashCode() {
        // Hashes the same five fields that equals compares, so two equal indexes always have the
        // same hash.
        int hash = 17;
        hash = 31 * hash + cookie.name().hashCode();
        hash = 31 * hash + cookie.domain().hashCode();
        hash = 31 * hash + cookie.path().hashCode();
        hash = 31 * hash + (cookie.secure() ? 0 : 1);
        hash = 31 * hash + (cookie.hostOnly() ? 0 : 1);
        return hash;
    }
}
