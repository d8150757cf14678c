/*
 * Static wrappers over android.os.Trace; each begin must be matched by an end on the same thread.
 */
package app.trace;

import android.os.Trace;

public abstract class TraceSection {
    public static void begin(String sectionName) {
        Trace.beginSection(sectionName);
    }

    public static void end() {
        Trace.endSection();
    }
}
