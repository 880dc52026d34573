// Stand-in for AppCompat's AlertDialog: a framework Dialog, and its Builder that shows P.mView.
package androidx.appcompat.app;

import android.app.Dialog;
import android.content.Context;

public class AlertDialog extends Dialog {
    public AlertDialog(Context context) {
        super(context);
    }

    public static class Builder {
        public final AlertController.AlertParams P = new AlertController.AlertParams();
        private final Context context;

        public Builder(Context context) {
            this.context = context;
        }

        /**
         * Only P.mView is used; AppCompat also applies title and buttons.
         */
        public AlertDialog create() {
            AlertDialog dialog = new AlertDialog(context);
            dialog.setContentView(P.mView);
            return dialog;
        }
    }
}
