// Stand-in for AndroidX's ContextCompat permission check, on the framework's own call.
package permissions;

import android.content.Context;

public final class PermissionUtils {
    public static int checkSelfPermission(Context context, String permission) {
        return context.checkSelfPermission(permission);
    }
}
