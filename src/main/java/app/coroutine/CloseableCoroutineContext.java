/*
 * Abstract context element that can also be closed. Its static block only checks that the shared
 * ElementKey is non-null.
 */
package app.coroutine;

import app.intrinsics.Intrinsics;

import java.io.Closeable;

public abstract class CloseableCoroutineContext extends AbstractCoroutineContextElement implements Closeable {
    static {
        CombinedKey baseKey = AbstractCoroutineContextElement.ElementKey;
        Intrinsics.checkNotNullParameter(baseKey, "baseKey");
    }
}
