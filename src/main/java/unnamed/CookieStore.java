package unnamed;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;

public class CookieStore implements uz0, Iterable<gh> {

    public HashSet<CookieIndex> cookies = new HashSet<>();

    @Override
    public synchronized List<gh> a(zt url) {
        List<gh> list;
        list = new ArrayList<>();
        Iterator<gh> it2 = iterator();
        while (it2.hasNext()) {
            gh next = it2.next();
            // expired cookies are dropped from the store
            if (next.f() < System.currentTimeMillis()) {
                it2.remove();
            } else if (next.h(url)) {
                list.add(next);
            }
        }
        return list;
    }

    @Override
    public synchronized void b(zt url, List<gh> list) {
        for (CookieIndex cookieIndex : CookieIndex.fromCookies(list)) {
            // replace a stored cookie that has the same identity
            this.cookies.remove(cookieIndex);
            // HashSet.add keeps an equal element already present, so removing it first lets the
            // new cookie replace it.
            this.cookies.add(cookieIndex);
        }
    }

    @Override
    public Iterator<gh> iterator() {
        return new MappingIterator(this, this.cookies.iterator());
    }
}
