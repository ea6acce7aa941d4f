/*
 * Glide model loader that accepts only http and https Uris and passes each one, as a GlideUrl
 * built from the full Uri string, to a loader for GlideUrl. Its factory takes that inner loader
 * from the GlideUrl-to-InputStream registry.
 */
package unnamed;

import com.bumptech.glide.load.Options;
import com.bumptech.glide.load.model.GlideUrl;
import com.bumptech.glide.load.model.ModelLoader;
import com.bumptech.glide.load.model.ModelLoaderFactory;
import com.bumptech.glide.load.model.MultiModelLoaderFactory;

import android.net.Uri;

import java.io.InputStream;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashSet;
import java.util.Set;

public class UriModelLoader<Data> implements ModelLoader<Uri, Data> {
    public static final Set<String> HTTP_SCHEMES;
    public final ModelLoader<GlideUrl, Data> urlLoader;

    static {
        HashSet hashSet = new HashSet(Arrays.asList("http", "https"));
        // Read-only, so the shared scheme set cannot be altered.
        HTTP_SCHEMES = Collections.unmodifiableSet(hashSet);
    }

    public UriModelLoader(ModelLoader<GlideUrl, Data> urlLoader) {
        this.urlLoader = urlLoader;
    }

    @Override // unnamed.ModelLoader
    public boolean handles(Uri model) {
        // The match is case-sensitive, and a Uri without a scheme gives null and is not handled.
        return HTTP_SCHEMES.contains(model.getScheme());
    }

    @Override // unnamed.ModelLoader
    public ModelLoader.LoadData<Data> buildLoadData(Uri model, int width, int height, Options options) {
        // Width, height and options pass through unchanged.
        return this.urlLoader.buildLoadData(new GlideUrl(model.toString()), width, height, options);
    }

    public static class UriLoaderFactory implements ModelLoaderFactory<Uri, InputStream> {
        @Override // unnamed.ModelLoaderFactory
        public ModelLoader<Uri, InputStream> build(MultiModelLoaderFactory factories) {
            return new UriModelLoader(factories.build(GlideUrl.class, InputStream.class));
        }

        @Override // unnamed.ModelLoaderFactory
        public void teardown() {
        }
    }
}
