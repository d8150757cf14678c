// Stand-in for kotlinx.coroutines' Android pre-handler, which no registry here serves: it hands an
// uncaught coroutine exception to the platform's uncaught-exception pre-handler, where the platform
// has one.
package kotlinx.coroutines.android;

import app.context.ContextElementBase;
import app.context.CoroutineContext;
import app.context.Key;
import app.coroutine.ExceptionHandler;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.lang.reflect.Modifier;

public final class AndroidExceptionPreHandler extends ContextElementBase implements ExceptionHandler {
    private static final Key KEY = new Key() {
    };

    public AndroidExceptionPreHandler() {
        super(KEY);
    }

    @Override
    public void handleException(CoroutineContext context, Throwable exception)
            throws IllegalAccessException, InvocationTargetException {
        Method getter;
        try {
            // Android's hidden Thread.getUncaughtExceptionPreHandler(); plain JVMs have none.
            getter = Thread.class.getDeclaredMethod("getUncaughtExceptionPreHandler");
        } catch (NoSuchMethodException e) {
            return;
        }
        if (!Modifier.isPublic(getter.getModifiers()) || !Modifier.isStatic(getter.getModifiers())) {
            return;
        }
        Object preHandler = getter.invoke(null);
        if (preHandler instanceof Thread.UncaughtExceptionHandler) {
            ((Thread.UncaughtExceptionHandler) preHandler).uncaughtException(Thread.currentThread(), exception);
        }
    }
}
