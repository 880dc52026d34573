// Stand-in for AppCompat's action bar: the bar's container and its toolbar wrapper.
package support;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.widget.FrameLayout;

import helper.ToolbarDelegate;

public class DelegateHost {
    public final ToolbarDelegate decorToolbar;
    public final Container containerView;

    public DelegateHost(ToolbarDelegate decorToolbar, Container containerView) {
        this.decorToolbar = decorToolbar;
        this.containerView = containerView;
    }

    public static class Container extends FrameLayout {
        public Container(Context context) {
            super(context);
        }

        public void setPrimaryBackground(Drawable background) {
            setBackground(background);
        }
    }
}
