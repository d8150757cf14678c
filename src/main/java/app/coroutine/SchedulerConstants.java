/*
 * Abstract context element that holds a defaultSlot constant fixed at 0.
 */
package app.coroutine;

public abstract class SchedulerConstants extends AbstractCoroutineContextElement {
    public static final int defaultSlot;

    static {
        defaultSlot = 0;
    }
}
