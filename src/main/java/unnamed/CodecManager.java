/*
 * Lists the device's encoders for a mime type through MediaCodecList, keeping for each one only
 * the color formats that also appear in supportedColorFormats. getEncoders is synchronized and
 * stores its first answer in encoderCache, so concurrent first calls build the list once, and
 * later calls get that same array whatever mime type they pass.
 */
package unnamed;

import android.annotation.SuppressLint;
import android.media.MediaCodecInfo;
import android.media.MediaCodecList;
import android.util.Log;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.Set;

@SuppressLint("InlinedApi")
public class CodecManager {
    /**
     * Color formats that the color formats reported by an encoder are filtered to.
     */
    public static final int[] supportedColorFormats = {
            MediaCodecInfo.CodecCapabilities.COLOR_FormatYUV420SemiPlanar,
            MediaCodecInfo.CodecCapabilities.COLOR_FormatYUV420PackedSemiPlanar,
            MediaCodecInfo.CodecCapabilities.COLOR_FormatYUV420Planar,
            MediaCodecInfo.CodecCapabilities.COLOR_FormatYUV420PackedPlanar,
            2130706688
    };

    /**
     * colorFormats holds boxed values in HashSet iteration order, not in the order the codec
     * reported them.
     */
    public static class CodecInfo{
        public String name;
        public Integer[] colorFormats;
        public CodecInfo(String name, Integer[] colFor){
            this.name = name;
            this.colorFormats = colFor;
        }
    }
    /**
     * Filled by the first getEncoders call and returned by every later one while it stays
     * non-null.
     */
    public static CodecInfo[] encoderCache = null;

    /**
     * Get a list of CodecInfos for encoder codecs supporting the given mime-type,
     * with their color formats filtered to the supported ones. The first result
     * is cached and returned on later calls.
     */
    @SuppressLint("NewApi")
    public static synchronized CodecInfo[] getEncoders(String mimeType) {
        if (encoderCache != null)
            return encoderCache;

        ArrayList<CodecInfo> result = new ArrayList<>();
        // Walks codec indices from the last down to zero, so results come out in reverse list
        // order.
        for (int i = MediaCodecList.getCodecCount() - 1; i >= 0; i--) {
            MediaCodecInfo info = MediaCodecList.getCodecInfoAt(i);
            if (!info.isEncoder()) {
                continue;
            }
            for (String type : info.getSupportedTypes()) {
                if (type.equalsIgnoreCase(mimeType)) {
                    // If reading the capabilities or filtering throws, the error is logged with
                    // Log.wtf, that codec is skipped, and the scan goes on with the rest.
                    try {
                        MediaCodecInfo.CodecCapabilities capabilities = info.getCapabilitiesForType(mimeType);
                        Set<Integer> formats = new HashSet<>();
                        // Keeps each reported format equal to a supported one, and the set drops
                        // repeats: reported A, B, A, X with A and B supported gives {A, B}.
                        for (int colorFormat : capabilities.colorFormats) {
                            for (int supportedColorFormat : supportedColorFormats) {
                                if (colorFormat == supportedColorFormat) {
                                    formats.add(colorFormat);
                                    break;
                                }
                            }
                        }
                        result.add(new CodecInfo(info.getName(), formats.toArray(new Integer[formats.size()])));
                    } catch (Exception e) {
                        Log.wtf("CodecManager", e);
                    }
                }
            }
        }

        encoderCache = result.toArray(new CodecInfo[result.size()]);
        // With no matching encoder, the cache holds one placeholder entry with a null name and the
        // single color format 0, so the returned array is never empty and callers must handle the
        // null name.
        if (encoderCache.length == 0) {
            encoderCache = new CodecInfo[]{ new CodecInfo(null, new Integer[] { 0 }) };
        }
        return encoderCache;
    }

}
