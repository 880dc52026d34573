// Stand-in for AndroidX's DialogFragment, under the member names the app calls:
// C() builds the dialog, v() runs once it shows, i() is the activity, a0 the shown dialog.
package androidx.fragment.app;

import android.app.Dialog;

public class DialogFragment {
    public Dialog a0;
    private FragmentActivity activity;

    public Dialog C() {
        return new Dialog(activity);
    }

    public void v() {
    }

    public final FragmentActivity i() {
        return activity;
    }

    public void show(FragmentManager manager, String tag) {
        activity = manager.activity;
        a0 = C();
        a0.show();
        v();
    }
}
