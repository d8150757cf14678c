/*
 * Reports an uncaught coroutine exception in two steps. The exception is first offered to each
 * handler in a fixed list, then passed to the current thread's uncaught-exception handler on every
 * path. The list is built once at class load from a single AndroidExceptionPreHandler, drained
 * through a ConstrainedSequence by CollectionsKt.toList.
 */
package app.coroutine;

import java.util.Arrays;
import java.util.Iterator;
import java.util.List;
import java.util.ServiceConfigurationError;

import app.collect.CollectionsKt;
import app.collect.ConstrainedSequence;
import app.collect.IteratorIterable;
import app.context.EmptyContext;
import app.intrinsics.Intrinsics;

import kotlinx.coroutines.android.AndroidExceptionPreHandler;

public abstract class ExceptionHandling {
    public static final List handlers;

    static {
        Iterator iterator;
        try {
            iterator = Arrays.asList(new ExceptionHandler[]{new AndroidExceptionPreHandler()}).iterator();
        } catch (Throwable error) {
            // Any failure while building the handler array is rethrown as
            // ServiceConfigurationError, the error type Java uses for service-loading problems.
            throw new ServiceConfigurationError(error.getMessage(), error);
        }
        Intrinsics.checkNotNullParameter(iterator, "<this>");
        IteratorIterable source = new IteratorIterable(iterator);
        handlers = CollectionsKt.toList(new ConstrainedSequence(source));
    }

    public static final void handleUncaught(Throwable exception) {
        EmptyContext context = EmptyContext.INSTANCE;
        Iterator it = handlers.iterator();
        while (it.hasNext()) {
            ExceptionHandler exceptionHandler = (ExceptionHandler) it.next();
            try {
                exceptionHandler.handleException(context, exception);
            } catch (Throwable handlerError) {
                Thread currentThread = Thread.currentThread();
                Thread.UncaughtExceptionHandler uncaughtExceptionHandler = currentThread.getUncaughtExceptionHandler();
                Throwable reported;
                // If the handler rethrew the very same exception, that exception is reported as
                // is. Otherwise a wrapper carries the handler's error as its cause and the
                // original exception as a suppressed one.
                if (exception == handlerError) {
                    reported = exception;
                } else {
                    reported = new RuntimeException("Exception while trying to handle coroutine exception", handlerError);
                    reported.addSuppressed(exception);
                }
                uncaughtExceptionHandler.uncaughtException(currentThread, reported);
            }
        }
        Thread thread = Thread.currentThread();
        try {
            // Any failure while attaching the RecoveryException is ignored, so the report below
            // still happens.
            exception.addSuppressed(new RecoveryException());
        } catch (Throwable ignored) {
        }
        // Without a custom handler, getUncaughtExceptionHandler returns the thread's group, so
        // this call still has a target.
        thread.getUncaughtExceptionHandler().uncaughtException(thread, exception);
    }
}
