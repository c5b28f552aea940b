package text;

import kotlin.ranges.IntRange;
import kotlin.text.StringsKt;

/**
 * Kotlin's string-splitting helpers in the forms CopyFileToAppStorage calls them.
 */
public final class Strings {
    private Strings() {
    }

    public static void requireNonNegativeLimit(int limit) {
        if (limit < 0) {
            throw new IllegalArgumentException("Limit must be non-negative, but was " + limit);
        }
    }

    public static int indexOf(int startIndex, CharSequence text, String string, boolean ignoreCase) {
        return StringsKt.indexOf(text, string, startIndex, ignoreCase);
    }

    public static DelimitedRangesSequence rangesDelimitedBy(CharSequence text, String[] delimiters, boolean ignoreCase, int limit) {
        requireNonNegativeLimit(limit);
        return new DelimitedRangesSequence(text, delimiters, ignoreCase, limit);
    }

    public static String substring(CharSequence text, IntRange range) {
        return text.subSequence(range.getStart(), range.getEndInclusive() + 1).toString();
    }
}
