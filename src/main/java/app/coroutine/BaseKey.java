/*
 * Singleton key under which AbstractCoroutineContextElement instances register; lookups compare it
 * by identity.
 */
package app.coroutine;

import app.context.Key;

public final class BaseKey implements Key {
    public static final BaseKey INSTANCE = new BaseKey();
}
