// Stand-in for AndroidX's ViewCompat helper, on the framework's own call.
package compat;

import android.view.View;

public final class ViewUtils {
    public static void setAccessibilityPaneTitle(View view, CharSequence title) {
        view.setAccessibilityPaneTitle(title);
    }
}
