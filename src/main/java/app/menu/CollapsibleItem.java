/*
 * Tracks whether a menu item's action view is expanded and collapses it on request. When the view
 * implements CollapsibleActionView, it is told that it collapsed.
 */
package app.menu;

import android.view.CollapsibleActionView;
import android.view.View;

public class CollapsibleItem {
    public final View actionView;
    /**
     * Public; collapseActionView is the only method here that changes it.
     */
    public boolean expanded;

    public CollapsibleItem(View actionView) {
        this.actionView = actionView;
    }

    /**
     * Collapses the expanded action view; returns false when it was not expanded.
     */
    public boolean collapseActionView() {
        if (!this.expanded) {
            return false;
        }
        this.expanded = false;
        if (this.actionView instanceof CollapsibleActionView) {
            ((CollapsibleActionView) this.actionView).onActionViewCollapsed();
        }
        return true;
    }
}
