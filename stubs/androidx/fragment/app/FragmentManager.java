// Stand-in for AndroidX's FragmentManager: it only knows the activity its fragments show in.
package androidx.fragment.app;

public class FragmentManager {
    public final FragmentActivity activity;

    public FragmentManager(FragmentActivity activity) {
        this.activity = activity;
    }
}
