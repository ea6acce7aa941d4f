/*
 * Glide key holding values by Option. Lookups fall back to each option's default, and every stored
 * pair feeds the disk cache digest. Equality and hash come from the backing map, which caches its
 * hash code.
 */
package unnamed;

import androidx.collection.ArrayMap;
import androidx.collection.SimpleArrayMap;
import com.bumptech.glide.load.Key;
import com.bumptech.glide.load.Option;
import com.bumptech.glide.util.CachedHashCodeArrayMap;

import java.security.MessageDigest;

public final class Options implements Key {
   public final ArrayMap<Option<?>, Object> values = new CachedHashCodeArrayMap<>();

   public static <T> void updateDigest(Option<T> option, Object value, MessageDigest md) {
      option.update((T) value, md);
   }

   @Override
   public void updateDiskCacheKey(MessageDigest md) {
      // Entries are digested in the map's index order, each through its own Option's update.
      for(int i = 0; i < this.values.size(); ++i) {
         updateDigest(this.values.keyAt(i), this.values.valueAt(i), md);
      }

   }

   public <T> T get(Option<T> option) {
      // Uses containsKey rather than a null check, so an explicitly stored null is returned
      // instead of the default.
      return this.values.containsKey(option) ? (T) this.values.get(option) : option.getDefaultValue();
   }

   public void putAll(Options options) {
      this.values.putAll((SimpleArrayMap<Option<?>, Object>) options.values);
   }

   public <T> Options set(Option<T> option, T value) {
      this.values.put(option, value);
      return this;
   }

   @Override
   public boolean equals(Object o) {
      if (o instanceof Options) {
         Options other = (Options)o;
         return this.values.equals(other.values);
      } else {
         return false;
      }
   }

   @Override
   public int hashCode() {
      return this.values.hashCode();
   }

   @Override
   public String toString() {
      return "Options{values=" + this.values + '}';
   }
}
