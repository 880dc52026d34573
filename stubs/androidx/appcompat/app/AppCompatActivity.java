// Stand-in for AppCompat's AppCompatActivity: puts a Toolbar above the layout as the window's
// action bar and turns permission requests into result callbacks.
package androidx.appcompat.app;

import android.content.pm.PackageManager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.activity.result.ActivityResultCallback;
import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.appcompat.widget.ActionBarContainer;
import androidx.appcompat.widget.Toolbar;
import androidx.appcompat.widget.ToolbarWidgetWrapper;
import androidx.fragment.app.FragmentActivity;

import java.util.ArrayList;
import java.util.List;

public class AppCompatActivity extends FragmentActivity {
    private final List<ActivityResultCallback> callbacks = new ArrayList<>();
    private WindowDecorActionBar actionBar;

    @Override
    public void setContentView(int layoutResID) {
        LinearLayout root = new LinearLayout(this);
        root.setOrientation(LinearLayout.VERTICAL);
        Toolbar toolbar = new Toolbar(this);
        ActionBarContainer container = new ActionBarContainer(this);
        container.addView(toolbar);
        root.addView(container);
        View content = getLayoutInflater().inflate(layoutResID, root, false);
        root.addView(content, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0, 1));
        super.setContentView(root);
        actionBar = new WindowDecorActionBar(new ToolbarWidgetWrapper(toolbar, getTitle(), getApplicationInfo().loadIcon(getPackageManager())), container);
        // Hands the toolbar to the framework's setActionBar, whereas AppCompat builds its own
        // decor and support action bar.
        setActionBar(toolbar);
    }

    public WindowDecorActionBar getSupportActionBar() {
        return actionBar;
    }

    // Called from field initializers, before onCreate: it only records the callback.
    public ActivityResultLauncher<String> registerForActivityResult(ActivityResultContracts.RequestPermission contract, ActivityResultCallback callback) {
        // Request codes are list indexes and there is no lifecycle check; AndroidX throws when a
        // launcher is registered once the activity is STARTED.
        final int requestCode = callbacks.size();
        callbacks.add(callback);
        return new ActivityResultLauncher<String>() {
            @Override
            public void launch(String permission) {
                requestPermissions(new String[]{permission}, requestCode);
            }
        };
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        if (requestCode < callbacks.size()) {
            callbacks.get(requestCode).onActivityResult(grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED);
        }
    }
}
