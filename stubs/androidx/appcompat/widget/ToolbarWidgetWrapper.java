// Stand-in for AppCompat's toolbar wrapper: display options and title over a Toolbar.
package androidx.appcompat.widget;

import android.app.ActionBar;
import android.graphics.drawable.Drawable;

public class ToolbarWidgetWrapper {
    public final Toolbar toolbar;
    public int displayOptions;
    public boolean titleSet;
    public CharSequence title;
    private final Drawable homeIcon;

    public ToolbarWidgetWrapper(Toolbar toolbar, CharSequence title, Drawable homeIcon) {
        this.toolbar = toolbar;
        this.title = title;
        this.homeIcon = homeIcon;
        setDisplayOptions(ActionBar.DISPLAY_SHOW_HOME | ActionBar.DISPLAY_SHOW_TITLE);
    }

    /**
     * Only SHOW_HOME and SHOW_TITLE act here; AppCompat also handles home-as-up and custom views.
     */
    public void setDisplayOptions(int options) {
        displayOptions = options;
        toolbar.setLogo((options & ActionBar.DISPLAY_SHOW_HOME) != 0 ? homeIcon : null);
        toolbar.setTitle((options & ActionBar.DISPLAY_SHOW_TITLE) != 0 ? title : null);
    }
}
