// Stand-in for AppCompat's AlertController: the builder parameters, here the dialog's content view.
package androidx.appcompat.app;

import android.view.View;

public class AlertController {
    public static class AlertParams {
        public View mView;
    }
}
