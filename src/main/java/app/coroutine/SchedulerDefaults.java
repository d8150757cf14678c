package app.coroutine;

public abstract class SchedulerDefaults {
    /**
     * This is always 0. Reading it forces the static block, which loads the scheduler classes.
     */
    public static final int defaultIndex;

    static {
        defaultIndex = 0;
        // Reading these fields initialises the scheduler classes
        kotlinx.coroutines.scheduling.e defaultScheduler = kotlinx.coroutines.scheduling.e.c;
        int slot = SchedulerConstants.defaultSlot;
        kotlinx.coroutines.scheduling.d_2 ioScheduler = kotlinx.coroutines.scheduling.d_2.b;
    }
}
