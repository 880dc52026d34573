// Stand-in for AndroidX's activity result contracts: RequestPermission asks for one permission.
package androidx.activity.result.contract;

public final class ActivityResultContracts {
    public static final class RequestPermission {
    }
}
