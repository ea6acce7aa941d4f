/*
 * Reads attributes from a TypedArray only when the raw XML names them in the Android namespace,
 * and otherwise returns the caller's default or null. Every getter runs the parser check first, so
 * a value present in the TypedArray but not written on the XML element is ignored. The color
 * getters tell inline color ints apart from resource references and inflate references against a
 * theme.
 */
package unnamed;

import androidx.core.content.res.ColorStateListInflaterCompat;
import androidx.core.content.res.ComplexColorCompat;

import android.content.res.ColorStateList;
import android.content.res.Resources;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.util.TypedValue;

import org.xmlpull.v1.XmlPullParser;

public class TypedArrayHelper {
    public static boolean getNamedBoolean(TypedArray array, XmlPullParser parser, String attr, int resourceId, boolean defaultValue) {
        if (!hasAttribute(parser, attr)) {
            return defaultValue;
        }
        return array.getBoolean(resourceId, defaultValue);
    }

    public static int getNamedColor(TypedArray array, XmlPullParser parser, String attr, int resourceId, int defaultValue) {
        if (!hasAttribute(parser, attr)) {
            return defaultValue;
        }
        return array.getColor(resourceId, defaultValue);
    }

    /**
     * Returns null rather than a default when the attribute is absent, and throws for an
     * unresolved theme attribute.
     */
    public static ColorStateList getNamedColorStateList(TypedArray array, XmlPullParser parser, Resources.Theme theme, String attr, int resourceId) {
        if (!hasAttribute(parser, attr)) {
            return null;
        }
        TypedValue value = new TypedValue();
        array.getValue(resourceId, value);
        // TYPE_ATTRIBUTE means a theme reference that the TypedArray could not resolve, which is
        // treated as an error here.
        if (value.type == 2) {
            throw new UnsupportedOperationException("Failed to resolve attribute at index " + resourceId + ": " + value);
        } else if (value.type < 28 || value.type > 31) {
            return ColorStateListInflaterCompat.inflate(array.getResources(), array.getResourceId(resourceId, 0), theme);
        } else {
            return colorStateListFromValue(value);
        }
    }

    public static ColorStateList colorStateListFromValue(TypedValue value) {
        return ColorStateList.valueOf(value.data);
    }

    public static ComplexColorCompat getNamedComplexColor(TypedArray array, XmlPullParser parser, Resources.Theme theme, String attr, int resourceId, int defaultValue) {
        if (hasAttribute(parser, attr)) {
            TypedValue value = new TypedValue();
            array.getValue(resourceId, value);
            // Same color int check as above; a resource that inflates to null falls through to the
            // default color.
            if (value.type < 28 || value.type > 31) {
                ComplexColorCompat complexColor = ComplexColorCompat.inflate(array.getResources(), array.getResourceId(resourceId, 0), theme);
                if (complexColor != null) {
                    return complexColor;
                }
            } else {
                return ComplexColorCompat.from(value.data);
            }
        }
        // Reached when the attribute is absent or inflation returned null.
        return ComplexColorCompat.from(defaultValue);
    }

    public static float getNamedFloat(TypedArray array, XmlPullParser parser, String attr, int resourceId, float defaultValue) {
        if (!hasAttribute(parser, attr)) {
            return defaultValue;
        }
        return array.getFloat(resourceId, defaultValue);
    }

    public static int getNamedInt(TypedArray array, XmlPullParser parser, String attr, int resourceId, int defaultValue) {
        if (!hasAttribute(parser, attr)) {
            return defaultValue;
        }
        return array.getInt(resourceId, defaultValue);
    }

    public static int getNamedResourceId(TypedArray array, XmlPullParser parser, String attr, int resourceId, int defaultValue) {
        if (!hasAttribute(parser, attr)) {
            return defaultValue;
        }
        return array.getResourceId(resourceId, defaultValue);
    }

    /**
     * Returns null, not an empty string, when the attribute is absent.
     */
    public static String getNamedString(TypedArray array, XmlPullParser parser, String attr, int resourceId) {
        if (!hasAttribute(parser, attr)) {
            return null;
        }
        return array.getString(resourceId);
    }

    public static boolean hasAttribute(XmlPullParser parser, String attrName) {
        // Only the Android namespace is checked, so app or unqualified attributes with the same
        // name count as absent.
        return parser.getAttributeValue("http://schemas.android.com/apk/res/android", attrName) != null;
    }

    public static TypedArray obtainStyledAttributes(Resources res, Resources.Theme theme, AttributeSet set, int[] attrs) {
        // Without a theme the attributes are read unthemed, so theme references stay unresolved.
        if (theme == null) {
            return res.obtainAttributes(set, attrs);
        }
        return theme.obtainStyledAttributes(set, attrs, 0, 0);
    }

    public static TypedValue getNamedTypedValue(TypedArray array, XmlPullParser xml, String attrName, int index) {
        if (!hasAttribute(xml, attrName)) {
            return null;
        }
        return array.peekValue(index);
    }
}
