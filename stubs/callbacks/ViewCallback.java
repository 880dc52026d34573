// Stand-in for a UI library's view callback interface.
package callbacks;

import android.view.View;

public interface ViewCallback {
    void onEvent();

    void onViewEvent(View view);
}
