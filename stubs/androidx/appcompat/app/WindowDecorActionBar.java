// Stand-in for AppCompat's action bar: the bar's container and its toolbar wrapper.
package androidx.appcompat.app;

import androidx.appcompat.widget.ActionBarContainer;
import androidx.appcompat.widget.ToolbarWidgetWrapper;

public class WindowDecorActionBar {
    public final ToolbarWidgetWrapper decorToolbar;
    public final ActionBarContainer containerView;

    public WindowDecorActionBar(ToolbarWidgetWrapper decorToolbar, ActionBarContainer containerView) {
        this.decorToolbar = decorToolbar;
        this.containerView = containerView;
    }
}
