// Stand-in for kotlinx.coroutines' default scheduler, which no registry here serves: the shared
// instance that SchedulerDefaults initialises, an interceptor under BaseKey.
package kotlinx.coroutines.scheduling;

import app.coroutine.SchedulerConstants;

public final class DefaultScheduler extends SchedulerConstants {
    public static final DefaultScheduler INSTANCE = new DefaultScheduler();
}
