package sequences;

import java.util.Iterator;

import kotlin.sequences.Sequence;

/**
 * A Sequence seen as an Iterable, as Kotlin's asIterable gives it.
 */
public final class SequenceIterable<T> implements Iterable<T> {
    private final Sequence<T> sequence;

    public SequenceIterable(Sequence<T> sequence) {
        this.sequence = sequence;
    }

    @Override
    public Iterator<T> iterator() {
        return sequence.iterator();
    }
}
