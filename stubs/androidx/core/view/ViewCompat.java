// Stand-in for AndroidX's ViewCompat helper, on the framework's own call.
package androidx.core.view;

import android.view.View;

public class ViewCompat {
    public static void setAccessibilityPaneTitle(View view, CharSequence title) {
        view.setAccessibilityPaneTitle(title);
    }
}
