package app.context;

/**
 * A context that holds one element: itself, under its own key.
 */
public interface Element extends CoroutineContext {
    Key getKey();

    @Override
    default Element get(Key key) {
        return getKey() == key ? this : null;
    }

    @Override
    default CoroutineContext minusKey(Key key) {
        return getKey() == key ? EmptyContext.INSTANCE : this;
    }
}
