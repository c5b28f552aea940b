/*
 * Checks the limit, then returns a sequence that searches nothing until it is iterated.
 */
package text;

import kotlin.text.StringsKt;

/**
 * Kotlin's rangesDelimitedBy, which its standard library keeps to itself, in the form
 * CopyFileToAppStorage calls it.
 */
public final class Strings {
    private Strings() {
    }

    public static DelimitedRangesSequence rangesDelimitedBy(CharSequence text, String[] delimiters, boolean ignoreCase, int limit) {
        // A negative limit throws here, before any sequence exists; zero means no cap.
        StringsKt.requireNonNegativeLimit(limit);
        return new DelimitedRangesSequence(text, delimiters, ignoreCase, limit);
    }
}
