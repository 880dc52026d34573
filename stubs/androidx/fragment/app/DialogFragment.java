// Stand-in for AndroidX's DialogFragment: show() builds the dialog with onCreateDialog, shows it
// and then calls onStart.
package androidx.fragment.app;

import android.app.Dialog;
import android.os.Bundle;

public class DialogFragment {
    private Dialog dialog;
    private FragmentActivity activity;

    public Dialog onCreateDialog(Bundle savedInstanceState) {
        return new Dialog(activity);
    }

    public void onStart() {
    }

    public final FragmentActivity requireActivity() {
        return activity;
    }

    public void show(FragmentManager manager, String tag) {
        activity = manager.activity;
        dialog = onCreateDialog(null);
        dialog.show();
        onStart();
    }

    public Dialog getDialog() {
        return dialog;
    }
}
