/*
 * Builds Typefaces from font resources, from fonts opened through a content resolver, or from a
 * single resource id. Entries that fail to load are skipped, and the rest go into one font family.
 * The requested style bits are turned into a FontStyle, and any failure ends in a null Typeface.
 */
package unnamed;

import androidx.core.content.res.FontResourcesParserCompat;
import androidx.core.provider.FontsContractCompat;

import android.content.ContentResolver;
import android.content.Context;
import android.content.res.Resources;
import android.graphics.Typeface;
import android.graphics.fonts.Font;
import android.graphics.fonts.FontFamily;
import android.graphics.fonts.FontStyle;
import android.os.CancellationSignal;
import android.os.ParcelFileDescriptor;

import java.io.IOException;

public class ProviderTypefaceFactory extends TypefaceFactory {
    @Override
    public FontsContractCompat.FontInfo findBestFont(FontsContractCompat.FontInfo[] families, int currentStyle) {
        // Always throws, so callers of this factory must never ask it to pick a best font.
        throw new RuntimeException("Do not use this function in API 29 or later.");
    }

    @Override
    public Typeface createFromFontInfo(Context context, FontResourcesParserCompat.FontFamilyFilesResourceEntry fontFamily, Resources resources, int style) {
        // Used as the slant value for italic entries and for the italic style bit.
        int i = 1;
        try {
            FontResourcesParserCompat.FontFileResourceEntry[] fonts = fontFamily.getEntries();
            FontFamily.Builder familyBuilder = null;
            Font font;
            int length = fonts.length;
            int index = 0;
            while (index < length) {
                FontResourcesParserCompat.FontFileResourceEntry fontInfo = fonts[index];
                try {
                    // An entry whose font throws IOException is left out, and the loop goes on
                    // with the next one.
                    font = new Font.Builder(resources, fontInfo.getResourceId()).setWeight(fontInfo.getWeight()).setSlant(fontInfo.isItalic() ? i : 0).setTtcIndex(fontInfo.getTtcIndex()).setFontVariationSettings(fontInfo.getVariationSettings()).build();
                    if (familyBuilder == null) {
                        familyBuilder = new FontFamily.Builder(font);
                    } else {
                        familyBuilder.addFont(font);
                    }
                } catch (IOException ignore) {
                }
                index++;
            }

            // Null when the family is empty or every entry failed, since a FontFamily needs at
            // least one font.
            if (familyBuilder == null) {
                return null;
            } else {
                // Style bit 1 selects weight 700 and otherwise 400, and bit 2 selects italic
                // slant. For example, style 3 gives weight 700 with slant 1, and style 0 gives 400
                // upright.
                FontStyle fontStyle = new FontStyle((style & 1) != 0 ? 700 : 400, (style & 2) != 0 ? i : 0);
                return new Typeface.CustomFallbackBuilder(familyBuilder.build()).setStyle(fontStyle).build();
            }
        } catch (Exception ignored) {
        }
        return null;
    }

    @Override
    public Typeface createFromUriFonts(Context context, CancellationSignal cancellationSignal, FontsContractCompat.FontInfo[] fonts, int style) {
        ContentResolver resolver = context.getContentResolver();
        try {
            FontFamily.Builder familyBuilder = null;
            int length = fonts.length;
            int i = 0;
            while (i < length) {
                FontsContractCompat.FontInfo font = fonts[i];
                try {
                    // Each font URI is opened read-only and honours the cancellation signal;
                    // entries with no descriptor are skipped.
                    ParcelFileDescriptor fd = resolver.openFileDescriptor(font.getUri(), "r", cancellationSignal);
                    if (fd == null) {
                        if (fd != null) {
                            fd.close();
                        }
                    } else {
                        // If building the font fails, the descriptor is closed and the error
                        // rethrown with any close error attached. An IOException then skips this
                        // entry, and other exceptions reach the outer catch, which returns null.
                        try {
                            Font f = new Font.Builder(fd).setWeight(font.getWeight()).setSlant(font.isItalic() ? 1 : 0).setTtcIndex(font.getTtcIndex()).build();
                            if (familyBuilder == null) {
                                familyBuilder = new FontFamily.Builder(f);
                            } else {
                                familyBuilder.addFont(f);
                            }
                        } catch (Throwable throwable) {
                            try {
                                fd.close();
                            } catch (Throwable closeError) {
                                throwable.addSuppressed(closeError);
                            }
                            throw throwable;
                        }
                        // The descriptor is closed once the font has been built from it.
                        fd.close();
                    }
                } catch (IOException ignore) {
                }
                i++;
            }
            if (familyBuilder == null) {
                return null;
            }
            Typeface.CustomFallbackBuilder fallbackBuilder = new Typeface.CustomFallbackBuilder(familyBuilder.build());
            boolean bold = true;
            // Same mapping as for resource fonts: bit 1 means weight 700, otherwise 400.
            if ((style & 1) == 0) {
                bold = false;
            }
            return fallbackBuilder.setStyle(new FontStyle(bold ? 700 : 400, (style & 2) != 0 ? 1 : 0)).build();
        } catch (Exception ignored) {
        }
        return null;
    }

    @Override
    public Typeface createFromResourceFont(Context context, Resources resources, int id, String path, int cookie) {
        try {
            Font f = new Font.Builder(resources, id).build();
            // Takes the style from the font itself instead of from a style argument.
            return new Typeface.CustomFallbackBuilder(new FontFamily.Builder(f).build()).setStyle(f.getStyle()).build();
        } catch (Exception ignored) {
        }
        return null;
    }
}
