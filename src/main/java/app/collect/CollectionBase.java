/*
 * Empty abstract base class that CollectionsKt extends; it declares no members of its own.
 */
package app.collect;

public abstract class CollectionBase {
}
