package unnamed;

import java.security.MessageDigest;

public final class Options implements CacheKey {
   public final ArrayMap<Option<?>, Object> values = new HashedArrayMap<>();

   public static <T> void updateDigest(Option<T> option, Object value, MessageDigest md) {
      option.update((T) value, md);
   }

   @Override
   public void updateCacheKey(MessageDigest md) {
      // Every stored option writes its value into the digest through its own update.
      for(int i = 0; i < this.values.size(); ++i) {
         updateDigest(this.values.keyAt(i), this.values.valueAt(i), md);
      }

   }

   public <T> T get(Option<T> option) {
      // containsKey, not a null check, so an explicitly stored null is returned instead of the
      // default.
      return this.values.containsKey(option) ? (T) this.values.get(option) : option.getDefaultValue();
   }

   public void putAll(Options options) {
      this.values.putAll(options.values);
   }

   /**
    * Replaces any earlier value for the option and returns this for chaining.
    */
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
