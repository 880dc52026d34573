// Stand-in for AppCompat's toolbar wrapper: display options and title over a Toolbar.
package helper;

import android.graphics.drawable.Drawable;

import androidx.appcompat.widget.Toolbar;

public class ToolbarDelegate {
    public final Toolbar toolbar;
    public int displayOptions;
    public boolean titleSet;
    public CharSequence title;
    private final Drawable homeIcon;

    public ToolbarDelegate(Toolbar toolbar, CharSequence title, Drawable homeIcon) {
        this.toolbar = toolbar;
        this.title = title;
        this.homeIcon = homeIcon;
        setDisplayOptions(2 | 8);
    }

    // 2 shows the home icon, 8 shows the title.
    public void setDisplayOptions(int options) {
        displayOptions = options;
        toolbar.setLogo((options & 2) != 0 ? homeIcon : null);
        toolbar.setTitle((options & 8) != 0 ? title : null);
    }
}
