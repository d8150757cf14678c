/*
 * Holds the shared marker that DelayedQueue compares by identity to recognise a closed, empty
 * queue.
 */
package app.coroutine;

import app.symbol.Symbol;

public abstract class QueueConstants {
    public static final Symbol closedEmpty = new Symbol(8, "CLOSED_EMPTY");
}
