/*
 * Holds defaultIndex, fixed at 0. Its static block reads DefaultScheduler, DefaultIoScheduler and
 * SchedulerConstants, tying their first use to this class.
 */
package app.coroutine;

import kotlinx.coroutines.scheduling.DefaultIoScheduler;
import kotlinx.coroutines.scheduling.DefaultScheduler;

public abstract class SchedulerDefaults {
    public static final int defaultIndex;

    static {
        defaultIndex = 0;
        // Reading these fields initialises the scheduler classes
        DefaultScheduler defaultScheduler = DefaultScheduler.INSTANCE;
        int slot = SchedulerConstants.defaultSlot;
        DefaultIoScheduler ioScheduler = DefaultIoScheduler.INSTANCE;
    }
}
