/*
 * Tests runtime helpers: turning a one-shot sequence into a list, integer progressions, indexOf
 * with a defaulted start, and the random provider. toList wraps an iterator in IteratorIterable
 * and ConstrainedSequence before calling CollectionsKt.toList. progression collects an anonymous
 * IntProgression subclass with forEach.
 */
package app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertThrows;

import app.collect.CollectionsKt;
import app.collect.ConstrainedSequence;
import app.collect.IteratorIterable;
import app.lists.EmptyList;
import app.platform.RandomBase;
import app.random.RandomProvider;
import app.range.IntProgression;
import app.text.StringsKt;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.concurrent.ThreadLocalRandom;

import org.junit.Test;

public class RuntimeTest {
    private static List toList(Object... values) {
        return CollectionsKt.toList(new ConstrainedSequence(new IteratorIterable(List.of(values).iterator())));
    }

    private static List<Object> progression(int first, int last, int step) {
        List<Object> values = new ArrayList<>();
        new IntProgression(first, last, step) {
        }.forEach(values::add);
        return values;
    }

    @Test
    public void sequencesBecomeListsOnce() {
        // An empty input yields the shared EmptyList, not a new list.
        assertSame(EmptyList.INSTANCE, toList());
        List one = toList("a");
        assertEquals(List.of("a"), one);
        // A one-element result is read-only too: add throws.
        assertThrows(UnsupportedOperationException.class, () -> one.add("b"));
        assertEquals(List.of(1, 2, 3), toList(1, 2, 3));

        ConstrainedSequence sequence = new ConstrainedSequence(new IteratorIterable(List.of(1).iterator()));
        sequence.iterator();
        // The second iterator() call throws because the first one took the wrapped sequence.
        assertThrows(IllegalStateException.class, sequence::iterator);
    }

    @Test
    public void progressionsStepToTheLastReachedValue() {
        // Stops at the last value reached, not at the bound: 0, 3, 6, 9, because 12 would pass 10.
        assertEquals(List.of(0, 3, 6, 9), progression(0, 10, 3));
        // A negative step counts down: 10, 6, 2, because -2 is below 0.
        assertEquals(List.of(10, 6, 2), progression(10, 0, -4));
        // A positive step with first above last yields nothing.
        assertEquals(List.of(), progression(5, 1, 1));
        Iterator single = new IntProgression(7, 7, 1) {
        }.iterator();
        assertEquals(7, single.next());
        // After its single value the iterator is exhausted.
        assertThrows(java.util.NoSuchElementException.class, single::next);
        assertThrows(IllegalArgumentException.class, () -> progression(0, 1, 0));
        // Integer.MIN_VALUE is refused as a step, like zero.
        assertThrows(IllegalArgumentException.class, () -> progression(0, 1, Integer.MIN_VALUE));
    }

    @Test
    public void indexOfStartsAtZeroWhenTheStartIsDefaulted() {
        // With 2 as the last argument the start 2 is treated as defaulted, so the search begins at
        // 0 and finds the comma at 1; with 0 the start 2 applies and finds the comma at 3.
        assertEquals(1, StringsKt.indexOf$default("a,b,c", ',', 2, 2));
        assertEquals(3, StringsKt.indexOf$default("a,b,c", ',', 2, 0));
    }

    @Test
    public void randomComesFromThePlatformProvider() {
        RandomBase base = new RandomProvider();
        // RandomProvider returns the current thread's ThreadLocalRandom rather than a new Random.
        assertSame(ThreadLocalRandom.current(), base.newRandom());
    }
}
