/*
 * An abstract source of java.util.Random instances; RuntimeTest expects RandomProvider to return
 * ThreadLocalRandom.current().
 */
package app.platform;

import java.util.Random;

public abstract class RandomBase {
    public abstract Random newRandom();
}
