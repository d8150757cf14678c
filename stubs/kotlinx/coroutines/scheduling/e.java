// Stand-in for kotlinx.coroutines' default scheduler, which no registry here serves: the shared
// instance that SchedulerDefaults initialises, an interceptor under BaseKey.
package kotlinx.coroutines.scheduling;

import app.coroutine.SchedulerConstants;

public final class e extends SchedulerConstants {
    public static final e c = new e();
}
