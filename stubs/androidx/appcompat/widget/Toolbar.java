// Stand-in for androidx.appcompat's Toolbar, which no registry here serves: only the field that
// DispatchRunnable reads, the state of the toolbar's expanded menu item.
package androidx.appcompat.widget;

import app.widget.ToolbarState;

public class Toolbar {
    public ToolbarState menuState;
}
