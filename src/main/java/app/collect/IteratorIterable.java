/*
 * Wraps an existing Iterator as a Sequence. iterator() hands back that same iterator on every
 * call, so the wrapped elements can be walked only once.
 */
package app.collect;

import java.util.Iterator;

public final class IteratorIterable implements Sequence {
    public final Iterator source;

    public IteratorIterable(Iterator source) {
        this.source = source;
    }

    @Override
    public final Iterator iterator() {
        return this.source;
    }
}
