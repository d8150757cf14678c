package app.widget;

import app.menu.CollapsibleItem;

public class ToolbarState {
    /**
     * The item whose action view is expanded, or null.
     */
    public CollapsibleItem expandedItem;
}
