/*
 * Hashes strings with MD5 or SHA-1 over their UTF-8 bytes and renders the digest as lowercase hex
 * through toHex. An MD5 result is 32 characters and a SHA-1 result is 40. The two methods differ
 * on failure: md5 returns the input unchanged, while sha1 returns an empty string.
 */
package unnamed;

import kotlin.jvm.internal.Intrinsics;

import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

public final class HashUtils {
    public static final HashUtils INSTANCE = new HashUtils();
    public static final String MD5_ALGORITHM = "md5";
    public static final String SHA1_ALGORITHM = "SHA1";
    public static final String HEX_DIGITS = "0123456789abcdef";

    public final String toHex(byte[] bytes) {
        String str = "";
        int length = bytes.length;
        int i = 0;
        while (i < length) {
            byte b = bytes[i];
            i++;
            // The sign extension of a negative byte is harmless because both nibbles are masked
            // with 15. For example, 0xAB (-85) >> 4 is -6, and -6 & 15 is 10, giving 'a'. The low
            // nibble 11 gives 'b', so the pair is "ab".
            str = str + HEX_DIGITS.charAt(b >> 4 & 15) + HEX_DIGITS.charAt(b & 15);
        }
        return str;
    }

    public final String md5(String str) {
        if (str == null) {
            return str;
        }
        try {
            // The lowercase name still resolves, because MessageDigest algorithm lookup ignores
            // case.
            MessageDigest instance = MessageDigest.getInstance(MD5_ALGORITHM);
            byte[] bytes = str.getBytes(java.nio.charset.StandardCharsets.UTF_8);
            Intrinsics.checkNotNullExpressionValue(bytes, "this as java.lang.String).getBytes(charset)");
            byte[] digest = instance.digest(bytes);
            Intrinsics.checkNotNullExpressionValue(digest, "bytes");
            return toHex(digest);
        } catch (NoSuchAlgorithmException unused) {
            return str;
        }
    }

    public final String sha1(String str) {
        String str2 = "";
        if (str != null) {
            try {
                MessageDigest instance = MessageDigest.getInstance(SHA1_ALGORITHM);
                byte[] bytes = str.getBytes(java.nio.charset.StandardCharsets.UTF_8);
                Intrinsics.checkNotNullExpressionValue(bytes, "this as java.lang.String).getBytes(charset)");
                instance.update(bytes);
                str2 = toHex(instance.digest());
            } catch (NoSuchAlgorithmException unused) {
            }
        }
        return str2;
    }
}
