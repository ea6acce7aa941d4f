/*
 * Tells whether Build.MANUFACTURER, lowercased with the English locale to keep the case mapping
 * stable, equals one fixed brand name.
 */
package unnamed;

import android.os.Build;

import java.util.Locale;

public class DeviceBrandHelper {

    public static boolean isMeizuDevice() {
        return Build.MANUFACTURER.toLowerCase(Locale.ENGLISH).equals("meizu");
    }
}
