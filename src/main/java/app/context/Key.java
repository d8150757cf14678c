package app.context;

/**
 * Names an element of a CoroutineContext; keys are compared by reference.
 */
public interface Key {
}
