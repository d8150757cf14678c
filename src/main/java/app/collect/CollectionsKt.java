/*
 * Drains a Sequence into a list and picks the result by size: the EmptyList singleton for no
 * elements, Collections.singletonList for one, and the filled ArrayList otherwise.
 */
package app.collect;

import app.intrinsics.Intrinsics;
import app.lists.EmptyList;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;

public abstract class CollectionsKt extends CollectionBase {
    public static List toList(Sequence sequence) {
        ArrayList arrayList = new ArrayList();
        Iterator it = sequence.iterator();
        while (it.hasNext()) {
            arrayList.add(it.next());
        }
        List result = arrayList;
        int size = arrayList.size();
        // Only inputs with two or more elements return the mutable ArrayList. For example, a
        // sequence yielding just x becomes singletonList(x), which rejects add and set calls.
        if (size == 0) {
            result = EmptyList.INSTANCE;
        } else if (size == 1) {
            result = Collections.singletonList(arrayList.get(0));
            Intrinsics.checkNotNullExpressionValue(result, "singletonList(element)");
        }
        return result;
    }
}
