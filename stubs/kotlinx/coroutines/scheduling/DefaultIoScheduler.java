// Stand-in for kotlinx.coroutines' IO scheduler, which no registry here serves: the shared
// instance that SchedulerDefaults initialises, an interceptor under BaseKey that cannot be closed.
package kotlinx.coroutines.scheduling;

import app.coroutine.CloseableCoroutineContext;

public final class DefaultIoScheduler extends CloseableCoroutineContext {
    public static final DefaultIoScheduler INSTANCE = new DefaultIoScheduler();

    @Override
    public void close() {
        throw new IllegalStateException("The IO scheduler cannot be closed");
    }
}
