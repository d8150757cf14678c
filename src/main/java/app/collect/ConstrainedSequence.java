/*
 * Wraps a sequence so it can be iterated only once. The first iterator() call atomically takes the
 * wrapped sequence, and every later call, from any thread, throws IllegalStateException.
 */
package app.collect;

import java.util.Iterator;
import java.util.concurrent.atomic.AtomicReference;

public final class ConstrainedSequence implements Sequence {
    /**
     * Holds the wrapped sequence until the first iterator() takes it.
     */
    private final AtomicReference<Sequence> source;

    public ConstrainedSequence(Sequence sequence) {
        this.source = new AtomicReference<>(sequence);
    }

    @Override
    public final Iterator iterator() {
        // getAndSet lets exactly one caller win even when calls race.
        Sequence sequence = this.source.getAndSet(null);
        if (sequence == null) {
            throw new IllegalStateException("This sequence can be consumed only once.");
        }
        return sequence.iterator();
    }
}
