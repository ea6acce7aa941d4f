/*
 * Presents an iterator over CookieIndex entries as an iterator of their Cookies; hasNext and
 * remove pass straight through, so removal acts on the underlying collection.
 */
package unnamed;

import okhttp3.Cookie;

import java.util.Iterator;

public class MappingIterator implements Iterator<Cookie> {
   public Iterator delegate;

   public MappingIterator(CookieStore cookieStore, Iterator delegate) {
      this.delegate = delegate;
   }

   @Override
   public Cookie next() {
      return ((CookieIndex) this.delegate.next()).getCookie();
   }

   @Override
   public boolean hasNext() {
      return this.delegate.hasNext();
   }

   @Override
   public void remove() {
      this.delegate.remove();
   }
}
