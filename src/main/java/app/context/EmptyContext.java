/*
 * A context with no elements: get returns null for every key, and minusKey returns the shared
 * INSTANCE.
 */
package app.context;

public final class EmptyContext implements CoroutineContext {
    public static final EmptyContext INSTANCE = new EmptyContext();

    /**
     * Private, so INSTANCE is the only instance.
     */
    private EmptyContext() {
    }

    @Override
    public Element get(Key key) {
        return null;
    }

    @Override
    public CoroutineContext minusKey(Key key) {
        return this;
    }
}
