/*
 * Singleton safe-cast used by CombinedKey. tryCast returns the element when it is an
 * AbstractCoroutineContextElement and null otherwise.
 */
package app.coroutine;

import app.context.Element;
import app.intrinsics.Lambda;

public final class CastKey extends Lambda {
    public static final CastKey INSTANCE = new CastKey();

    public final Object tryCast(Element element) {
        if (element instanceof AbstractCoroutineContextElement) {
            return element;
        }
        return null;
    }
}
