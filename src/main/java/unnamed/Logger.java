/*
 * Wraps android.util.Log with one method per level. Each method turns a null message into the text
 * "null" through String.valueOf before logging. INSTANCE and Companion are the same object, so
 * both names reach one logger.
 */
package unnamed;

import android.util.Log;

/**
 * The app's log, reached as Logger.INSTANCE or Logger.Companion.
 */
public final class Logger {
    public static final Logger INSTANCE = new Logger();
    public static final Logger Companion = INSTANCE;

    public final void debug(String tag, String message) {
        Log.d(tag, String.valueOf(message));
    }

    public final void log(String tag, String message) {
        Log.v(tag, String.valueOf(message));
    }

    public final void info(String tag, String message) {
        Log.i(tag, String.valueOf(message));
    }

    public final void warn(String tag, String message) {
        Log.w(tag, String.valueOf(message));
    }

    public final void error(String tag, String message, Throwable e) {
        Log.e(tag, String.valueOf(message), e);
    }
}
