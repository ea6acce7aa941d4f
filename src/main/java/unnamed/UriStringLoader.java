/*
 * Lets Glide load from plain strings by turning each string into a Uri and handing it to the
 * registered Uri loader for the same data type. Absolute paths and strings without a scheme become
 * file Uris; anything with a scheme is parsed as is. The three factories build the same loader
 * over streams, parcel file descriptors or asset file descriptors, taking the Uri loader from the
 * registry.
 */
package unnamed;

import com.bumptech.glide.load.Options;
import com.bumptech.glide.load.model.ModelLoader;
import com.bumptech.glide.load.model.ModelLoaderFactory;
import com.bumptech.glide.load.model.MultiModelLoaderFactory;

import android.content.res.AssetFileDescriptor;
import android.net.Uri;
import android.os.ParcelFileDescriptor;
import android.text.TextUtils;

import java.io.File;
import java.io.InputStream;

public class UriStringLoader<Data> implements ModelLoader<String, Data> {

    public final ModelLoader<Uri, Data> uriLoader;

    public UriStringLoader(ModelLoader<Uri, Data> uriLoader) {
        this.uriLoader = uriLoader;
    }

    @Override
    public LoadData<Data> buildLoadData(String s, int width, int height, Options options) {
        Uri uri = parseUri(s);
        // Returning null tells Glide this loader can't serve the string, e.g. an empty string or a
        // Uri whose scheme the delegate rejects.
        if (uri == null || !uriLoader.handles(uri)) {
            return null;
        }
        return uriLoader.buildLoadData(uri, width, height, options);
    }

    @Override
    public boolean handles(String s) {
        // Every string is accepted here; the real check happens in buildLoadData once the string
        // is parsed.
        return true;
    }

    public static Uri parseUri(String url) {
        if (TextUtils.isEmpty(url)) {
            return null;
        } else if (url.charAt(0) == '/') {
            return fileUri(url);
        } else {
            final Uri parsed = Uri.parse(url);
            // Assume we've received a path without a scheme.
            if (parsed.getScheme() == null) {
                // A string like "images/a.png" parses with no scheme and so is also treated as a
                // file path.
                return fileUri(url);
            }
            return parsed;
        }
    }

    public static Uri fileUri(final String path) {
        return Uri.fromFile(new File(path));
    }

    public static class StreamFactory implements ModelLoaderFactory<String, InputStream> {

        @Override
        public ModelLoader<String, InputStream> build(MultiModelLoaderFactory registry) {
            // Each factory wraps whichever Uri loader the registry provides for its data type.
            return new UriStringLoader<>(registry.build(Uri.class, InputStream.class));
        }

        /**
         * The factories hold no resources, so teardown has nothing to release.
         */
        @Override
        public void teardown() {

        }
    }

    public static class ParcelFileDescriptorFactory implements ModelLoaderFactory<String, ParcelFileDescriptor> {

        @Override
        public ModelLoader<String, ParcelFileDescriptor> build(MultiModelLoaderFactory registry) {
            return new UriStringLoader<>(registry.build(Uri.class, ParcelFileDescriptor.class));
        }

        @Override
        public void teardown() {

        }
    }

    public static final class AssetFileDescriptorFactory
            implements ModelLoaderFactory<String, AssetFileDescriptor> {

        @Override
        public ModelLoader<String, AssetFileDescriptor> build(MultiModelLoaderFactory registry) {
            return new UriStringLoader<>(registry.build(Uri.class,
                                                                 AssetFileDescriptor.class));
        }

        @Override
        public void teardown() {

        }
    }
}
