package app.range;

import java.util.Iterator;
import java.util.NoSuchElementException;

public final class IntProgressionIterator implements Iterator {
    private final int last;
    private final int step;
    private boolean hasNext;
    private int next;

    /**
     * last must be a value the step reaches from first, as IntProgression computes it.
     */
    public IntProgressionIterator(int first, int last, int step) {
        this.last = last;
        this.step = step;
        this.hasNext = step > 0 ? first <= last : first >= last;
        this.next = first;
    }

    @Override
    public final boolean hasNext() {
        return this.hasNext;
    }

    @Override
    public final Object next() {
        if (!this.hasNext) {
            throw new NoSuchElementException();
        }
        int value = this.next;
        // Stops on last itself, so the addition below never steps past it and cannot overflow.
        if (value == this.last) {
            this.hasNext = false;
        } else {
            this.next += this.step;
        }
        return value;
    }
}
