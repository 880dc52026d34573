// Stand-in for a dialog library's dialog: a framework Dialog that close() dismisses.
package dialog;

import android.app.Dialog;
import android.content.Context;

public class PopupDialog extends Dialog {
    public PopupDialog(Context context) {
        super(context);
    }

    public void close() {
        dismiss();
    }
}
