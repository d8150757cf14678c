/*
 * Holds an id and a name. toString wraps the name in angle brackets, so Symbol(0, "REMOVE_FROZEN")
 * prints <REMOVE_FROZEN>.
 */
package app.symbol;

/**
 * A marker object compared by identity.
 */
public final class Symbol {
    public final int id;
    public final String name;

    public Symbol(int id, String name) {
        this.id = id;
        this.name = name;
    }

    @Override
    public String toString() {
        // A char plus a String concatenates text; there is no numeric addition here.
        return '<' + this.name + '>';
    }
}
