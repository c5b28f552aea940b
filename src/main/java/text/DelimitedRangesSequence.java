/*
 * Builds every range when iterator is called, then walks that list. Each pass ends the current
 * part just before the earliest delimiter at or after searchFrom and starts the next part just
 * after it. The last part, possibly empty, runs to the end.
 */
package text;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Iterator;
import java.util.List;

import kotlin.Pair;
import kotlin.ranges.IntRange;
import kotlin.sequences.Sequence;
import kotlin.text.StringsKt;

/**
 * The ranges of the parts of a text between any of the delimiters; a limit above zero caps how
 * many parts there are, the last one holding the rest of the text.
 */
public final class DelimitedRangesSequence implements Sequence<IntRange> {
    private final CharSequence input;
    private final List<String> delimiters;
    private final boolean ignoreCase;
    private final int limit;

    public DelimitedRangesSequence(CharSequence input, String[] delimiters, boolean ignoreCase, int limit) {
        this.input = input;
        this.delimiters = Arrays.asList(delimiters);
        this.ignoreCase = ignoreCase;
        this.limit = limit;
    }

    @Override
    public Iterator<IntRange> iterator() {
        List<IntRange> ranges = new ArrayList<>();
        int start = 0;
        int searchFrom = 0;
        // A limit of n allows n - 1 splits, so the range added after the loop is the nth: "a,b,c"
        // split on "," with limit 2 gives 0..0 and 2..4.
        while (searchFrom <= input.length() && (limit == 0 || ranges.size() < limit - 1)) {
            Pair<Integer, String> match = StringsKt.findAnyOf(input, delimiters, searchFrom, ignoreCase);
            if (match == null) {
                break;
            }
            int index = match.getFirst();
            int length = match.getSecond().length();
            ranges.add(new IntRange(start, index - 1));
            start = index + length;
            // An empty delimiter matches in place, so the search steps one past it to keep moving.
            searchFrom = start + (length == 0 ? 1 : 0);
        }
        ranges.add(new IntRange(start, input.length() - 1));
        return ranges.iterator();
    }
}
