/*
 * Stateless formatting and validation helpers reached through the INSTANCE singleton. Number,
 * money, percent and date output is delegated to FormatUtils with fixed patterns. The input checks
 * pair the null-or-empty test in isEmpty with FormatUtils regex matching. The layout methods split
 * or mask fixed-length identifiers and return any other length unchanged, with null mapped to an
 * empty string. KEY and IV are built once in the static block from constant strings.
 */
package unnamed;

import kotlin.jvm.internal.Intrinsics;

import java.nio.charset.StandardCharsets;
import java.util.List;

import kotlin.collections.CollectionsKt;
import kotlin.text.StringsKt;
import java.util.Locale;

public final class DataFormatter {
    public static final DataFormatter INSTANCE = new DataFormatter();
    public static final String ALGORITHM = "DESede";
    public static final String TRANSFORMATION = "DESede/CBC/PKCS7Padding";
    public static final byte[] KEY;
    public static final byte[] IV;
    static {
        // Both constants are encoded as UTF-8 once, at class load. DESede takes a 24-byte key and
        // CBC mode an 8-byte IV, so these strings must stay that many single-byte characters.
        byte[] bytes = "YOUR_24_CHARACTER_DESKEY".getBytes(StandardCharsets.UTF_8);
        Intrinsics.checkNotNullExpressionValue(bytes, "this as java.lang.String).getBytes(charset)");
        KEY = bytes;
        byte[] bytes2 = "35864271".getBytes(StandardCharsets.UTF_8);
        Intrinsics.checkNotNullExpressionValue(bytes2, "this as java.lang.String).getBytes(charset)");
        IV = bytes2;
    }

    /**
     * Uses the same pattern as formatGrouped, so the two always produce identical text.
     */
    public final String formatAmount(double value) {
        return FormatUtils.formatDecimal(value, "###,##0");
    }

    public final String formatMoney(double value) {
        return FormatUtils.formatDecimal(value, "###,##0.00");
    }

    public final String formatGrouped(double value) {
        return FormatUtils.formatDecimal(value, "###,##0");
    }

    /**
     * Null and zero-length input both count as empty, so every validator below rejects null
     * without calling FormatUtils.
     */
    public final boolean isEmpty(CharSequence input) {
        return input == null || input.length() == 0;
    }

    // A fund is suitable when its risk level (R1..R5) does not exceed the user's level (C1..C5).
    public final boolean isRiskLevelAllowed(String fundRiskLevel, String userRiskLevel) {
        Intrinsics.checkNotNullParameter(fundRiskLevel, "fundRiskLevel");
        Intrinsics.checkNotNullParameter(userRiskLevel, "userRiskLevel");
        // A level's position in its list is its rank. For example, "r3" against "C2" gives 2
        // against 1, so the answer is false. Case is ignored through Locale.ROOT upper-casing. Any
        // unlisted level gives -1 and is rejected.
        List j = CollectionsKt.listOf("R1", "R2", "R3", "R4", "R5");
        String upperCase = fundRiskLevel.toUpperCase(Locale.ROOT);
        Intrinsics.checkNotNullExpressionValue(upperCase, "this as java.lang.String).toUpperCase(Locale.ROOT)");
        int indexOf = j.indexOf(upperCase);
        List j2 = CollectionsKt.listOf("C1", "C2", "C3", "C4", "C5");
        String upperCase2 = userRiskLevel.toUpperCase(Locale.ROOT);
        Intrinsics.checkNotNullExpressionValue(upperCase2, "this as java.lang.String).toUpperCase(Locale.ROOT)");
        int indexOf2 = j2.indexOf(upperCase2);
        return indexOf >= 0 && indexOf2 >= 0 && indexOf <= indexOf2;
    }

    public final boolean isValidNumericCode(CharSequence str) {
        return !isEmpty(str) && FormatUtils.matches(str, "[0-9]{6,16}");
    }

    public final boolean isValidPhone(CharSequence str) {
        // Requires a leading 1 followed by ten digits, so a valid input has eleven characters.
        return !isEmpty(str) && FormatUtils.matches(str, "^1[0-9]{10}");
    }

    public final boolean isValidSixDigits(CharSequence str) {
        return !isEmpty(str) && FormatUtils.matches(str, "[0-9]{6}");
    }

    /**
     * Returns null unless count is positive and the first '.' sits after index 0 with at least
     * three characters following it. For "12.345" the dot is at 2, which is below 6 - 3, so it
     * continues. For "1.23" the dot is at 1, which is not below 1, so the result is null. The
     * method then drops count characters starting at start. start + count must not exceed the
     * length, or subSequence throws.
     */
    public final String removeSubstring(CharSequence value, int start, int count) {
        Intrinsics.checkNotNullParameter(value, "value");
        int dotIndex = StringsKt.indexOf(value, '.', 0, false);
        if (count <= 0 || dotIndex <= 0 || dotIndex >= value.length() - 3) {
            return null;
        }
        StringBuilder sb = new StringBuilder();
        sb.append(value.subSequence(0, start).toString());
        sb.append(value.subSequence(start + count, value.length()));
        return sb.toString();
    }

    public final String formatFixed2(double d) {
        return FormatUtils.formatDecimal(d, "0.00");
    }

    public final String formatFixed4(double d) {
        return FormatUtils.formatDecimal(d, "0.0000");
    }

    /**
     * An 18-character value is split into groups of 6, 8 and 4 separated by spaces. Any other
     * length comes back unchanged.
     */
    public final String formatIdCard(String str) {
        if (str == null || str.length() != 18) {
            return str == null ? "" : str;
        }
        StringBuilder sb = new StringBuilder();
        String substring = str.substring(0, 6);
        Intrinsics.checkNotNullExpressionValue(substring, "this as java.lang.String\u2026ing(startIndex, endIndex)");
        sb.append(substring);
        sb.append(" ");
        String substring2 = str.substring(6, 14);
        Intrinsics.checkNotNullExpressionValue(substring2, "this as java.lang.String\u2026ing(startIndex, endIndex)");
        sb.append(substring2);
        sb.append(" ");
        String substring3 = str.substring(14);
        Intrinsics.checkNotNullExpressionValue(substring3, "this as java.lang.String).substring(startIndex)");
        sb.append(substring3);
        return sb.toString();
    }

    /**
     * An 11-character value is split 3-4-4 with spaces. Any other length comes back unchanged.
     */
    public final String formatPhone(String str) {
        if (str == null || str.length() != 11) {
            return str == null ? "" : str;
        }
        StringBuilder sb = new StringBuilder();
        String substring = str.substring(0, 3);
        Intrinsics.checkNotNullExpressionValue(substring, "this as java.lang.String\u2026ing(startIndex, endIndex)");
        sb.append(substring);
        sb.append(" ");
        String substring2 = str.substring(3, 7);
        Intrinsics.checkNotNullExpressionValue(substring2, "this as java.lang.String\u2026ing(startIndex, endIndex)");
        sb.append(substring2);
        sb.append(" ");
        String substring3 = str.substring(7);
        Intrinsics.checkNotNullExpressionValue(substring3, "this as java.lang.String).substring(startIndex)");
        sb.append(substring3);
        return sb.toString();
    }

    /**
     * Keeps the first three and last four characters and replaces the middle four. For example,
     * "12345678901" becomes "123****8901".
     */
    public final String maskPhone(String str) {
        if (str == null || str.length() != 11) {
            return str == null ? "" : str;
        }
        StringBuilder sb = new StringBuilder();
        String substring = str.substring(0, 3);
        Intrinsics.checkNotNullExpressionValue(substring, "this as java.lang.String\u2026ing(startIndex, endIndex)");
        sb.append(substring);
        sb.append("****");
        String substring2 = str.substring(7);
        Intrinsics.checkNotNullExpressionValue(substring2, "this as java.lang.String).substring(startIndex)");
        sb.append(substring2);
        return sb.toString();
    }

    /**
     * Returns true when current is below latest, comparing dot-separated parts numerically from
     * the left. For example, current "1.2" against latest "1.10" is true, because 2 < 10 and the
     * parts are not compared as text. When every shared part is equal, the version with fewer
     * parts is the older one, so "1.2" is older than "1.2.1". A null on either side gives false.
     */
    public final boolean isVersionOlder(String latest, String current) {
        boolean older = false;
        if (latest == null || current == null) {
            return false;
        }
        List currentParts = StringsKt.split(current, new String[]{"."}, false, 0);
        List latestParts = StringsKt.split(latest, new String[]{"."}, false, 0);
        int min = Math.min(currentParts.size(), latestParts.size());
        int i = 0;
        while (i < min) {
            int i2 = i + 1;
            FormatUtils formatUtils = FormatUtils.INSTANCE;
            int currentPart = formatUtils.parseInt((String) currentParts.get(i));
            int latestPart = formatUtils.parseInt((String) latestParts.get(i));
            if (currentPart > latestPart) {
                return false;
            }
            if (currentPart < latestPart) {
                return true;
            }
            i = i2;
        }
        if (currentParts.size() < latestParts.size()) {
            older = true;
        }
        return older;
    }

    /**
     * Scales a fraction to a percentage before formatting. For example, 0.1234 becomes
     * formatFixed2(12.34) plus '%', which is "12.34%".
     */
    public final String formatPercent(double d) {
        StringBuilder sb = new StringBuilder();
        sb.append(formatFixed2(d * 100));
        sb.append('%');
        return sb.toString();
    }

    public final String formatSignedMoney(double d) {
        String formatMoney = formatMoney(d);
        // Only strictly negative values skip the prefix, so zero and -0.0 both get a '+'.
        if (d < 0.0d) {
            return formatMoney;
        }
        StringBuilder sb = new StringBuilder();
        sb.append('+');
        sb.append(formatMoney);
        return sb.toString();
    }

    public final String formatDate(long j) {
        return FormatUtils.formatDate(j, "yyyy/MM/dd");
    }
}
