package app.trace;

public abstract class TraceConfig {
    /**
     * Read before each trace section; nothing sets another level.
     */
    public static int level = 0;
}
