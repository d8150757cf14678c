package app.text;

/**
 * Declares no members of its own.
 */
public abstract class TextBase extends android.support.v4.media.session.a_2 {
}
