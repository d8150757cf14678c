/*
 * Supplies the calling thread's ThreadLocalRandom as the platform Random, so each thread gets its
 * own generator without locking. The returned object should stay on the thread that obtained it.
 */
package app.random;

import app.intrinsics.Intrinsics;
import app.platform.RandomBase;

import java.util.Random;
import java.util.concurrent.ThreadLocalRandom;

public final class RandomProvider extends RandomBase {
    @Override
    public final Random newRandom() {
        ThreadLocalRandom current = ThreadLocalRandom.current();
        Intrinsics.checkNotNullExpressionValue(current, "current()");
        return current;
    }
}
