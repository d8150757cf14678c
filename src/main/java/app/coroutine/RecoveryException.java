package app.coroutine;

/**
 * Added as suppressed to an uncaught exception once every handler has seen it.
 */
public final class RecoveryException extends RuntimeException {
    public RecoveryException() {
        super("Exception recovered after all exception handlers ran");
    }
}
