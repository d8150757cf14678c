/*
 * Event-loop task queue that keeps pending Runnables in one atomic _queue field. The field holds
 * null when nothing is queued, a lone Runnable stored directly, a LockFreeNode segment for several
 * tasks, or the closed-empty marker. processNextDelay takes and runs at most one task per call. It
 * returns 0 when more work may be waiting and Long.MAX_VALUE when none is queued. Every change to
 * _queue goes through queueUpdater compare-and-set loops, so other threads can update the field
 * while the consumer reads it.
 */
package app.coroutine;

import app.queue.LockFreeNode;
import app.symbol.Symbol;

import java.util.concurrent.atomic.AtomicReferenceFieldUpdater;

public abstract class DelayedQueue extends EventQueueBase implements Delayable {
    public static final AtomicReferenceFieldUpdater queueUpdater = AtomicReferenceFieldUpdater.newUpdater(DelayedQueue.class, Object.class, "_queue");
    private volatile int _isCompleted = 0;
    private volatile Object _queue = null;
    private volatile Object _delayed = null;

    static {
        AtomicReferenceFieldUpdater.newUpdater(DelayedQueue.class, Object.class, "_delayed");
    }

    public final boolean isEmpty() {
        // A delayed queue is not supported by this build
        if (this._delayed != null) {
            throw new ClassCastException();
        }
        Object queue = this._queue;
        // Null and the closed marker count as empty, a segment is asked directly, and anything
        // else is a lone Runnable, so the queue is not empty.
        boolean empty = true;
        if (queue != null) {
            if (queue instanceof LockFreeNode) {
                empty = ((LockFreeNode) queue).isEmpty();
            } else if (queue != QueueConstants.closedEmpty) {
                empty = false;
            }
        }
        return empty;
    }

    public final long processNextDelay() {
        if (this._delayed != null) {
            throw new ClassCastException();
        }
        Symbol closed;
        Runnable task;
        outer:
        while (true) {
            Object queue = this._queue;
            closed = QueueConstants.closedEmpty;
            task = null;
            if (queue == null) {
                break;
            }
            if (queue instanceof LockFreeNode) {
                LockFreeNode node = (LockFreeNode) queue;
                Object next = node.poll();
                if (next == LockFreeNode.REMOVE_FROZEN) {
                    // The current segment is frozen: move on to its successor
                    LockFreeNode nextNode = node.next();
                    // The loop ends when this thread installs the successor or when another thread
                    // has already replaced _queue. In both cases the outer loop then rereads the
                    // field.
                    while (!queueUpdater.compareAndSet(this, queue, nextNode) && queueUpdater.get(this) == queue) {
                    }
                    continue;
                }
                // A null from poll leaves task null, and the method falls through to report on the
                // queue's remaining state.
                task = (Runnable) next;
            } else if (queue != closed) {
                // A single task is stored directly in the field
                do {
                    // Swapping the field to null claims the single task. A failed swap is retried
                    // while the field still holds that task; if another thread changed the field,
                    // the outer loop starts over.
                    if (queueUpdater.compareAndSet(this, queue, null)) {
                        task = (Runnable) queue;
                        break outer;
                    }
                } while (queueUpdater.get(this) == queue);
                continue;
            }
            break;
        }
        if (task != null) {
            task.run();
            // Returning 0 after running a task tells the caller to poll again straight away.
            return 0L;
        }
        // With no task taken, a closed marker yields Long.MAX_VALUE. A lone Runnable or a
        // non-empty segment that arrived in the meantime yields 0.
        Object queue = this._queue;
        if (queue != null) {
            if (!(queue instanceof LockFreeNode)) {
                if (queue == closed) {
                    return Long.MAX_VALUE;
                }
                return 0L;
            }
            if (!((LockFreeNode) queue).isEmpty()) {
                return 0L;
            }
        }
        if (this._delayed != null) {
            throw new ClassCastException();
        }
        return Long.MAX_VALUE;
    }

    public final void clearQueues() {
        // Drops every queued task without running it.
        this._queue = null;
        this._delayed = null;
    }
}
