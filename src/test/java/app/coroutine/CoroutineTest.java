/*
 * Unit tests of coroutine context key lookup, uncaught exception reporting, DelayedQueue's task
 * processing and the scheduler singletons. The queue tests plant a value straight into the queue
 * field through DelayedQueue.queueUpdater, then call processNextDelay. Each call runs one task and
 * returns 0, or returns Long.MAX_VALUE once nothing is left. Task names appended to ran record the
 * order in which tasks ran.
 */
package app.coroutine;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import app.context.EmptyContext;
import app.context.Key;
import app.queue.LockFreeNode;

import java.util.ArrayList;
import java.util.List;

import kotlinx.coroutines.scheduling.DefaultIoScheduler;
import kotlinx.coroutines.scheduling.DefaultScheduler;

import org.junit.Test;

public class CoroutineTest {
    private final List<String> ran = new ArrayList<>();
    /**
     * JUnit creates a fresh instance for every test method, so ran and this queue start empty in
     * each test.
     */
    private final DelayedQueue queue = new DelayedQueue() {
    };

    private Runnable task(String name) {
        return () -> ran.add(name);
    }

    @Test
    public void elementsAnswerTheirOwnKeysOnly() {
        AbstractCoroutineContextElement element = new AbstractCoroutineContextElement() {
        };
        Key other = new Key() {
        };
        // The element answers both BaseKey.INSTANCE and ElementKey with itself, and removing
        // either key leaves EmptyContext; an unrelated key finds nothing and removes nothing.
        assertSame(element, element.get(BaseKey.INSTANCE));
        assertSame(element, element.get(AbstractCoroutineContextElement.ElementKey));
        assertNull(element.get(other));
        assertSame(EmptyContext.INSTANCE, element.minusKey(BaseKey.INSTANCE));
        assertSame(EmptyContext.INSTANCE, element.minusKey(AbstractCoroutineContextElement.ElementKey));
        assertSame(element, element.minusKey(other));
    }

    @Test
    public void uncaughtExceptionReachesTheThreadsHandlerWithRecoverySuppressed() {
        Thread thread = Thread.currentThread();
        Thread.UncaughtExceptionHandler previous = thread.getUncaughtExceptionHandler();
        List<Throwable> reported = new ArrayList<>();
        // The thread's handler is swapped for a recording one and restored in finally, so a
        // throwing call cannot leave later tests with it.
        thread.setUncaughtExceptionHandler((t, error) -> reported.add(error));
        RuntimeException failure = new RuntimeException("boom");
        try {
            ExceptionHandling.handleUncaught(failure);
        } finally {
            thread.setUncaughtExceptionHandler(previous);
        }
        assertEquals(List.of(failure), reported);
        // handleUncaught is expected to attach a RecoveryException as the first suppressed
        // exception of the reported failure.
        assertTrue(failure.getSuppressed()[0] instanceof RecoveryException);
    }

    @Test
    public void queueRunsASingleTask() {
        // A bare Runnable in the field counts as a queue holding one task.
        DelayedQueue.queueUpdater.set(queue, task("single"));
        assertFalse(queue.isEmpty());
        assertEquals(0L, queue.processNextDelay());
        assertEquals(List.of("single"), ran);
        assertTrue(queue.isEmpty());
        assertEquals(Long.MAX_VALUE, queue.processNextDelay());
    }

    @Test
    public void frozenSegmentHandsOverToItsSuccessor() {
        LockFreeNode segment = new LockFreeNode(2);
        assertTrue(segment.add(task("a")));
        assertTrue(segment.add(task("b")));
        // The first segment refuses the third add, and the successor returned by next() accepts
        // it.
        assertFalse(segment.add(task("c")));
        assertTrue(segment.next().add(task("c")));
        DelayedQueue.queueUpdater.set(queue, segment);

        assertEquals(0L, queue.processNextDelay());
        assertEquals(0L, queue.processNextDelay());
        // After a and b have run the queue is still non-empty, because c waits in the successor.
        assertFalse(queue.isEmpty());
        assertEquals(0L, queue.processNextDelay());
        assertEquals(List.of("a", "b", "c"), ran);
        // Running c moves the queue field on to the successor segment.
        assertSame(segment.next(), DelayedQueue.queueUpdater.get(queue));
        assertTrue(queue.isEmpty());
        assertEquals(Long.MAX_VALUE, queue.processNextDelay());
    }

    @Test
    public void closedQueueHasNoNextDelayUntilCleared() {
        // closedEmpty reads as empty with no next delay, and clearQueues resets the field to null.
        DelayedQueue.queueUpdater.set(queue, QueueConstants.closedEmpty);
        assertTrue(queue.isEmpty());
        assertEquals(Long.MAX_VALUE, queue.processNextDelay());
        queue.clearQueues();
        assertNull(DelayedQueue.queueUpdater.get(queue));
    }

    @Test
    public void schedulerDefaultsInitialiseBothSchedulers() {
        // After SchedulerDefaults is loaded, defaultIndex is expected to be 0, and each scheduler
        // singleton must answer its key with itself.
        assertEquals(0, SchedulerDefaults.defaultIndex);
        assertSame(DefaultScheduler.INSTANCE, DefaultScheduler.INSTANCE.get(BaseKey.INSTANCE));
        assertSame(DefaultIoScheduler.INSTANCE, DefaultIoScheduler.INSTANCE.get(AbstractCoroutineContextElement.ElementKey));
    }
}
