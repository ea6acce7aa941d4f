/*
 * Builds object pools that fall back to a Factory when the wrapped Pool is empty, and that pass
 * each released object through a Resetter before handing it back to that Pool. Objects
 * implementing Poolable also have the recycled flag on their StateVerifier set: false on acquire,
 * true on release. List pools are backed by a SynchronizedPool and clear each list on release.
 */
package unnamed;

import androidx.core.util.Pools;
import androidx.core.util.Pools.Pool;

import android.util.Log;

import java.util.ArrayList;
import java.util.List;

public final class FactoryPools {

    /**
     * A single instance serves all element types; noOpResetter casts it, which works because reset
     * ignores its argument.
     */
    public static final Resetter<Object> NO_OP_RESETTER =
            new Resetter<Object>() {
                @Override
                public void reset(Object object) {
                    // Do nothing.
                }
            };

    public static <T extends Poolable> Pool<T> createPool(
            Pool<T> pool, Factory<T> factory) {
        return createPool(pool, factory, FactoryPools.<T>noOpResetter());
    }

    public static <T> Pool<T> createPool(
            Pool<T> pool, Factory<T> factory, Resetter<T> resetter) {
        return new FactoryPool<>(pool, factory, resetter);
    }

    @SuppressWarnings("unchecked")
    public static <T> Resetter<T> noOpResetter() {
        return (Resetter<T>) NO_OP_RESETTER;
    }

    public static <T extends Poolable> Pool<T> createPool(
            int maxPoolSize, Factory<T> factory) {
        // SynchronizedPool locks around acquire and release, so pools made here can be shared
        // across threads.
        return createPool(new Pools.SynchronizedPool<T>(maxPoolSize), factory);
    }

    public static <T> Pool<List<T>> createListPool() {
        // Default capacity of 20 lists; when the pool is already full, SynchronizedPool.release
        // refuses further lists and they are not kept.
        return createListPool(20);
    }

    public static <T> Pool<List<T>> createListPool(int size) {
        return createPool(
                new Pools.SynchronizedPool<List<T>>(size),
                new Factory<List<T>>() {
                    @Override public List<T> create() {
                        return new ArrayList<>();
                    }
                }, new Resetter<List<T>>() {
                    @Override public void reset(List<T> object) {
                        // Clearing on release means a reused list is empty when acquire hands it
                        // out again.
                        object.clear();
                    }
                });
    }

    public static final class FactoryPool<T> implements Pool<T> {
        public final Factory<T> factory;
        public final Resetter<T> resetter;
        public final Pool<T> pool;

        public FactoryPool(Pool<T> pool, Factory<T> factory, Resetter<T> resetter) {
            this.pool = pool;
            this.factory = factory;
            this.resetter = resetter;
        }

        @Override
        public  boolean release(T instance) {
            if (instance instanceof Poolable) {
                ((Poolable) instance)
                        .getStateVerifier()
                        .setRecycled(true);
            }
            // Reset runs even when the wrapped pool is full and rejects the instance; the returned
            // boolean reports whether the instance was kept.
            resetter.reset(instance);
            return pool.release(instance);
        }

        @Override
        public T acquire() {
            T result = pool.acquire();
            // The wrapped pool returns null when empty, so a new instance comes from the factory;
            // the result is null only if the factory returns null.
            if (result == null) {
                result = factory.create();
                if (Log.isLoggable("FactoryPools", Log.VERBOSE)) {
                    Log.v("FactoryPools", "Created new " + result.getClass());
                }
            }
            // This also applies to reused instances, undoing the recycled flag that release set.
            if (result instanceof Poolable) {
                ((Poolable) result).getStateVerifier().setRecycled(false);
            }
            return result;
        }
    }

    public interface Poolable {
        StateVerifier getStateVerifier();
    }

    public interface Factory<T> {
        T create();
    }

    public interface Resetter<T> {
        void reset(T object);
    }
}
