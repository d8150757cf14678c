package app.context;

public interface CoroutineContext {
    /**
     * Returns the element stored under key, or null.
     */
    Element get(Key key);

    /**
     * Returns this context without the element stored under key.
     */
    CoroutineContext minusKey(Key key);
}
