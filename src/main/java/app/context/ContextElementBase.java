/*
 * An Element base that keeps the key given at construction and returns it from getKey.
 */
package app.context;

public abstract class ContextElementBase implements Element {
    private final Key key;

    public ContextElementBase(Key key) {
        this.key = key;
    }

    @Override
    public Key getKey() {
        return this.key;
    }
}
