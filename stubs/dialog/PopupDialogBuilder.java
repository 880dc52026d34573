// Stand-in for a dialog library's builder: makes a dialog showing params.view.
package dialog;

import android.content.Context;

public class PopupDialogBuilder {
    public final PopupParams params = new PopupParams();
    private final Context context;

    public PopupDialogBuilder(Context context) {
        this.context = context;
    }

    public PopupDialog create() {
        PopupDialog dialog = new PopupDialog(context);
        dialog.setContentView(params.view);
        return dialog;
    }
}
