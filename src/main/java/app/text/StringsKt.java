/*
 * Finds a character in a string. A mask containing 2 means startIndex was left out, and the search
 * starts at 0.
 */
package app.text;

public abstract class StringsKt extends TextBase {
    public static int indexOf$default(String str, char c, int startIndex, int mask) {
        if ((mask & 2) != 0) {
            startIndex = 0;
        }
        return str.indexOf(c, startIndex);
    }
}
