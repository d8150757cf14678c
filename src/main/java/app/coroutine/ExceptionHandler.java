/*
 * Context element that receives an exception together with the coroutine context it was raised in.
 * Implementations may throw reflection errors.
 */
package app.coroutine;

import app.context.CoroutineContext;
import app.context.Element;

import java.lang.reflect.InvocationTargetException;

public interface ExceptionHandler extends Element {
    void handleException(CoroutineContext context, Throwable exception) throws IllegalAccessException, InvocationTargetException;
}
