package app.collect;

/**
 * Declares no members of its own.
 */
public abstract class CollectionBase extends android.support.v4.media.session.a_2 {
}
