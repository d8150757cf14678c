/*
 * Base for coroutine context elements that register under BaseKey and act as an Interceptor. get
 * and minusKey accept either BaseKey itself or a CombinedKey whose top key matches this element's
 * key. For a CombinedKey, the element must also pass the key's safe cast to count as a match. On a
 * match, get returns the element and minusKey returns the empty context; otherwise get gives null
 * and minusKey returns the element unchanged.
 */
package app.coroutine;

import app.context.ContextElementBase;
import app.context.CoroutineContext;
import app.context.Element;
import app.context.EmptyContext;
import app.context.Interceptor;
import app.context.Key;
import app.intrinsics.Intrinsics;

public abstract class AbstractCoroutineContextElement extends ContextElementBase implements Interceptor {
    /**
     * Pairs BaseKey with CastKey, so a lookup by ElementKey finds any element of this class.
     */
    public static final CombinedKey ElementKey = new CombinedKey(BaseKey.INSTANCE, CastKey.INSTANCE);

    public AbstractCoroutineContextElement() {
        // Registers under BaseKey, which both get and minusKey compare against.
        super(BaseKey.INSTANCE);
    }

    @Override
    public final Element get(Key key) {
        Intrinsics.checkNotNullParameter(key, "key");
        Element element = null;
        if (key instanceof CombinedKey) {
            CombinedKey combinedKey = (CombinedKey) key;
            Key ownKey = getKey();
            Intrinsics.checkNotNullParameter(ownKey, "key");
            // Identity with combinedKey holds only for an element registered under that exact
            // CombinedKey. The topKey comparison covers an element registered under the base key.
            if (ownKey == combinedKey || combinedKey.topKey == ownKey) {
                return (Element) ((CastKey) combinedKey.safeCast).tryCast(this);
            }
        } else if (BaseKey.INSTANCE == key) {
            element = this;
        }
        return element;
    }

    @Override
    public final CoroutineContext minusKey(Key key) {
        Intrinsics.checkNotNullParameter(key, "key");
        if (key instanceof CombinedKey) {
            CombinedKey combinedKey = (CombinedKey) key;
            Key ownKey = getKey();
            Intrinsics.checkNotNullParameter(ownKey, "key");
            if ((ownKey == combinedKey || combinedKey.topKey == ownKey) && ((CastKey) combinedKey.safeCast).tryCast(this) != null) {
                return EmptyContext.INSTANCE;
            }
        } else if (BaseKey.INSTANCE == key) {
            return EmptyContext.INSTANCE;
        }
        return this;
    }

    @Override
    public String toString() {
        // Yields the simple class name and the identity hash in hex, e.g. "MyDispatcher@1b6d3586".
        return getClass().getSimpleName() + '@' + Integer.toHexString(System.identityHashCode(this));
    }
}
