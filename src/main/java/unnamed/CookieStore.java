/*
 * Acts as an OkHttp CookieJar over a HashSet of CookieIndex wrappers. saveFromResponse stores each
 * cookie from a response, replacing an equal stored one. loadForRequest walks the store through
 * iterator(), which maps entries back to Cookie objects, removes cookies whose expiry time has
 * passed, and returns those that match the request URL. Both jar methods hold the object's lock.
 */
package unnamed;

import okhttp3.Cookie;
import okhttp3.CookieJar;
import okhttp3.HttpUrl;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;

public class CookieStore implements CookieJar, Iterable<Cookie> {

    public HashSet<CookieIndex> cookies = new HashSet<>();

    @Override
    public synchronized List<Cookie> loadForRequest(HttpUrl url) {
        List<Cookie> list;
        list = new ArrayList<>();
        Iterator<Cookie> it2 = iterator();
        while (it2.hasNext()) {
            Cookie next = it2.next();
            // expired cookies are dropped from the store
            if (next.expiresAt() < System.currentTimeMillis()) {
                it2.remove();
            } else if (next.matches(url)) {
                list.add(next);
            }
        }
        return list;
    }

    @Override
    public synchronized void saveFromResponse(HttpUrl url, List<Cookie> list) {
        for (CookieIndex cookieIndex : CookieIndex.fromCookies(list)) {
            // replace a stored cookie that has the same identity
            this.cookies.remove(cookieIndex);
            // HashSet.add keeps the element already present when an equal one exists, so the
            // remove first lets the newer cookie take its place.
            this.cookies.add(cookieIndex);
        }
    }

    @Override
    public Iterator<Cookie> iterator() {
        return new MappingIterator(this, this.cookies.iterator());
    }
}
