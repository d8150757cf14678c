/*
 * Arithmetic progression of ints that runs from first towards last by step and is iterated through
 * IntProgressionIterator. The constructor rejects a step of zero or Integer.MIN_VALUE. It then
 * moves the requested end onto the last value the step actually reaches.
 */
package app.range;

import java.util.Iterator;

public abstract class IntProgression implements Iterable {
    public final int first;
    public final int last;
    public final int step;

    public IntProgression(int start, int endInclusive, int step) {
        if (step == 0) {
            throw new IllegalArgumentException("Step must be non-zero.");
        }
        if (step == Integer.MIN_VALUE) {
            throw new IllegalArgumentException("Step must be greater than Int.MIN_VALUE to avoid overflow on negation.");
        }
        this.first = start;
        // Moves the end onto the last value actually reached by the step
        if (step > 0) {
            // When start is already past the end for this direction, the end is kept as given and
            // the progression is empty. Equal start and end give a single value.
            if (start < endInclusive) {
                // For step 3 from 1 to 9: endMod is 0, startMod is 1, and diff is (0-1)%3 = -1,
                // corrected to 2. last therefore becomes 7, giving 1, 4, 7. With 10 as the end,
                // diff is 0 and last stays 10.
                int endMod = endInclusive % step;
                if (endMod < 0) {
                    endMod += step;
                }
                int startMod = start % step;
                if (startMod < 0) {
                    startMod += step;
                }
                int diff = (endMod - startMod) % step;
                if (diff < 0) {
                    diff += step;
                }
                endInclusive -= diff;
            }
        } else if (step < 0) {
            // Mirrors the positive case with the difference reversed. For step -2 from 10 down to
            // 3: startMod is 0, endMod is 1, and diff is (0-1)%2 = -1, corrected to 1. last
            // therefore rises to 4, giving 10, 8, 6, 4.
            if (start > endInclusive) {
                int negStep = -step;
                int startMod = start % negStep;
                if (startMod < 0) {
                    startMod += negStep;
                }
                int endMod = endInclusive % negStep;
                if (endMod < 0) {
                    endMod += negStep;
                }
                int diff = (startMod - endMod) % negStep;
                if (diff < 0) {
                    diff += negStep;
                }
                endInclusive += diff;
            }
        } else {
            throw new IllegalArgumentException("Step is zero.");
        }
        this.last = endInclusive;
        this.step = step;
    }

    @Override // java.lang.Iterable
    public final Iterator iterator() {
        return new IntProgressionIterator(this.first, this.last, this.step);
    }
}
