/*
 * Anything that can hand out an Iterator; the types are raw, so elements are Objects.
 */
package app.collect;

import java.util.Iterator;

public interface Sequence {
    Iterator iterator();
}
