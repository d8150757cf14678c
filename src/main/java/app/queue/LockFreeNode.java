package app.queue;

import app.symbol.Symbol;

import java.util.concurrent.atomic.AtomicInteger;
import java.util.concurrent.atomic.AtomicReference;
import java.util.concurrent.atomic.AtomicReferenceArray;

/**
 * A lock-free segment of tasks with a fixed capacity. Adders claim slots by advancing tail; the
 * segment is frozen once every slot is claimed, and later tasks belong to its successor, next().
 */
public final class LockFreeNode {
    /**
     * poll() answers this once the segment is frozen and drained.
     */
    public static final Symbol REMOVE_FROZEN = new Symbol(0, "REMOVE_FROZEN");

    private final AtomicReferenceArray<Object> slots;
    private final AtomicInteger head = new AtomicInteger();
    private final AtomicInteger tail = new AtomicInteger();
    private final AtomicReference<LockFreeNode> successor = new AtomicReference<>();

    public LockFreeNode(int capacity) {
        this.slots = new AtomicReferenceArray<>(capacity);
    }

    /**
     * Returns false when the segment is frozen: the task then goes to next().
     */
    public final boolean add(Object task) {
        while (true) {
            int index = this.tail.get();
            if (index == this.slots.length()) {
                return false;
            }
            if (this.tail.compareAndSet(index, index + 1)) {
                this.slots.set(index, task);
                return true;
            }
        }
    }

    /**
     * Takes the oldest task, or answers null when there is none yet, or REMOVE_FROZEN when the
     * segment is frozen and drained.
     */
    public final Object poll() {
        while (true) {
            int index = this.head.get();
            if (index == this.slots.length()) {
                return REMOVE_FROZEN;
            }
            Object task = this.slots.get(index);
            // An empty slot is either unclaimed or claimed by an adder that has not stored yet.
            if (task == null) {
                return null;
            }
            if (this.head.compareAndSet(index, index + 1)) {
                this.slots.set(index, null);
                return task;
            }
        }
    }

    /**
     * The segment that takes the tasks after this one, made by the first caller.
     */
    public final LockFreeNode next() {
        this.successor.compareAndSet(null, new LockFreeNode(this.slots.length()));
        return this.successor.get();
    }

    /**
     * A drained segment still holds work while its successor does.
     */
    public final boolean isEmpty() {
        LockFreeNode next = this.successor.get();
        return this.head.get() == this.tail.get() && (next == null || next.isEmpty());
    }
}
