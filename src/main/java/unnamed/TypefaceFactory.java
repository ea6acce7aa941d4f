/*
 * Abstract base with one method per typeface source: a font-family resource entry, fonts fetched
 * from a provider (which can be cancelled through the signal), or one resource font file.
 * findBestFont chooses which of several provider fonts matches the requested style. Subclasses
 * supply all of the behaviour.
 */
package unnamed;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Typeface;
import android.os.CancellationSignal;

import androidx.core.content.res.FontResourcesParserCompat;
import androidx.core.provider.FontsContractCompat;

/**
 * Makes typefaces from font resources and from fonts given by a font provider.
 */
public abstract class TypefaceFactory {
    public abstract FontsContractCompat.FontInfo findBestFont(FontsContractCompat.FontInfo[] fonts, int style);

    public abstract Typeface createFromFontInfo(Context context, FontResourcesParserCompat.FontFamilyFilesResourceEntry entry, Resources resources, int style);

    public abstract Typeface createFromUriFonts(Context context, CancellationSignal cancellationSignal, FontsContractCompat.FontInfo[] fonts, int style);

    public abstract Typeface createFromResourceFont(Context context, Resources resources, int id, String path, int style);
}
