/*
 * Key that pairs a safe-cast function with a top-level key. When a CombinedKey is given as the
 * base, its topKey is taken instead, so topKey is never itself a CombinedKey.
 */
package app.coroutine;

import app.context.Key;
import app.intrinsics.Intrinsics;
import app.intrinsics.Lambda;

public final class CombinedKey implements Key {
    public final Lambda safeCast;
    public final Key topKey;

    public CombinedKey(Key baseKey, CastKey castKey) {
        Intrinsics.checkNotNullParameter(baseKey, "baseKey");
        this.safeCast = castKey;
        this.topKey = baseKey instanceof CombinedKey ? ((CombinedKey) baseKey).topKey : baseKey;
    }
}
