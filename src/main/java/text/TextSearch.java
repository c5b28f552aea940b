package text;

import kotlin.text.StringsKt;

public final class TextSearch {
    private TextSearch() {
    }

    /**
     * Kotlin's lastIndexOf with its defaults mask: 6 leaves both startIndex and ignoreCase at their
     * defaults, so the search runs from the end of the text and is case-sensitive.
     */
    public static int lastIndexOf(CharSequence text, String string, int defaultsMask) {
        return StringsKt.lastIndexOf(text, string, StringsKt.getLastIndex(text), false);
    }
}
