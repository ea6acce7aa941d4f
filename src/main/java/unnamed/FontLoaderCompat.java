/*
 * Builds Typeface objects from font resources, font info entries or system family names, handing
 * the SDK-specific work to one IMPL chosen once when the class loads. Typefaces built from
 * resources are stored in a shared cache under a key of resource package, id and style, which
 * getCachedTypeface reads back. Success or failure reaches the caller's callback directly or
 * through FontCallbackAdapter.
 */
package unnamed;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Typeface;
import android.os.Build;
import android.os.CancellationSignal;
import android.os.Handler;

public class FontLoaderCompat {
    public static final mu0 IMPL;
    public static final p30<String, Typeface> typefaceCache;

    static {
        int sdk = Build.VERSION.SDK_INT;
        // Checked from the highest SDK threshold down: e.g. SDK 27 fails the 29 and 28 checks and
        // gets ju0; SDK 24 or 25 gets iu0 only if iu0.i() returns true, otherwise hu0.
        IMPL = sdk >= 29 ? new lu0() : sdk >= 28 ? new ku0() :
                sdk >= 26 ? new ju0() : sdk >= 24 && iu0.i()
                        ? new iu0() : new hu0();
        typefaceCache = new p30<>(16);
    }

    public static Typeface createStyled(Context context, Typeface typeface, int style) {
        if (context == null) {
            throw new IllegalArgumentException("Context cannot be null");
        }
        return Typeface.create(typeface, style);
    }

    public static Typeface createFromFontInfo(Context context, CancellationSignal cancellationSignal,
            cp.b[] entries, int style) {
        return IMPL.b(context, cancellationSignal, entries, style);
    }

    public static Typeface createFromResources(Context context, bp.a fontFamily, Resources resources, int resourceId,
            int style, jj0.d fontCallback, Handler handler, boolean isBlocking) {
        Typeface typeface;
        // A bp.d family first tries a system font named by its c(), then falls back to cp.a; any
        // other family must be a bp.b or the cast throws ClassCastException.
        if (fontFamily instanceof bp.d) {
            bp.d familyResult = (bp.d) fontFamily;
            Typeface systemTypeface = findSystemTypeface(
                                    familyResult.c());
            if (systemTypeface != null) {
                if (fontCallback != null) {
                    fontCallback.b(systemTypeface,
                                                handler);
                }
                return systemTypeface;
            }
            // The flag passed to cp.a is a()==0 in blocking mode and "no callback given"
            // otherwise; the timeout is d() in blocking mode and -1 otherwise.
            boolean well = isBlocking ? familyResult.a() == 0 : fontCallback == null;
            int timeout = isBlocking ? familyResult.d() : -1;
            typeface = cp.a(context,
                    familyResult.b(), style, well, timeout, jj0.d.c(handler),
                                        new FontCallbackAdapter(fontCallback));
        } else {
            typeface = IMPL.a(context, (bp.b) fontFamily, resources, style);
            if (fontCallback != null) {
                if (typeface != null) {
                    fontCallback.b(typeface, handler);
                } else {
                    fontCallback.a(-3, handler);
                }
            }
        }
        // Only non-null results are cached, so a failed load leaves no cache entry.
        if (typeface != null) {
            typefaceCache.d(
                                createResourceKey(resources, resourceId, style), typeface);
        }
        return typeface;
    }

    public static Typeface createFromResourceFamily(Context context, Resources resources, int id,
            String str, int i) {
        Typeface createFromResourceFont = IMPL.d(context, resources, id, str, i);
        if (createFromResourceFont != null) {
            String createResourceKey = createResourceKey(resources, id, i);
            typefaceCache.d(createResourceKey, createFromResourceFont);
        }
        return createFromResourceFont;
    }

    public static String createResourceKey(Resources resources, int i, int i2) {
        // The id is written in decimal: e.g. package "app", id 0x7f010001 and style 1 give
        // "app-2130771969-1".
        return resources.getResourcePackageName(i) + "-" + i + "-" + i2;
    }

    public static Typeface getCachedTypeface(Resources resources, int i, int i2) {
        return typefaceCache.c(createResourceKey(resources, i, i2));
    }

    /**
     * Returns null for a null or empty name, and also when Typeface.create gives back something
     * equal to the plain default typeface, which is taken to mean no font of that name exists.
     */
    public static Typeface findSystemTypeface(String str) {
        Typeface typeface = null;
        if (str != null && !str.isEmpty()) {
            Typeface create = Typeface.create(str, 0);
            Typeface create2 = Typeface.create(Typeface.DEFAULT, 0);
            if (create != null && !create.equals(create2)) {
                typeface = create;
            }
        }
        return typeface;
    }

    /**
     * Bridges cp.c callbacks to a jj0.d: b forwards the typeface to e and a forwards the code to
     * d; a null target drops both.
     */
    public static class FontCallbackAdapter extends cp.c {
        public jj0.d mCallback;

        public FontCallbackAdapter(jj0.d callback) {
            this.mCallback = callback;
        }

        @Override
        public void b(Typeface typeface) {
            jj0.d obj = this.mCallback;
            if (obj != null) {
                obj.e(typeface);
            }
        }

        @Override
        public void a(int i) {
            jj0.d obj = this.mCallback;
            if (obj != null) {
                obj.d(i);
            }
        }
    }
}
