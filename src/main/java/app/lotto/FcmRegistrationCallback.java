/*
 * Serves two callbacks for the activity: the result of a permission request and the completion of
 * the push-token fetch. A granted permission calls activity.requestNotificationPermission. A
 * successful token task logs the token and subscribes the device to the "AllDevice" messaging
 * topic. A failed task only logs a warning and skips the subscription.
 */
package app.lotto;

import android.util.Log;

import androidx.activity.result.ActivityResultCallback;

import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;
import com.google.firebase.messaging.FirebaseMessaging;

import it.soldator.soldator.MainActivity;

public final class FcmRegistrationCallback implements
        ActivityResultCallback,
        OnCompleteListener {

    public final MainActivity activity;

    public FcmRegistrationCallback(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onActivityResult(Object permessoConcesso) {
        // The raw result is cast to Boolean, and a denied permission does nothing.
        if ((Boolean) permessoConcesso) {
            activity.requestNotificationPermission();
        }
    }

    @Override
    public final void onComplete(Task task) {
        if (!task.isSuccessful()) {
            Log.w(activity.logTag, "Fetching FCM registration token failed", task.getException());
            return;
        }

        // The token is only logged here, not stored.
        String token = (String) task.getResult();
        Log.d(activity.logTag, "token " + token);

        FirebaseMessaging.getInstance().subscribeToTopic("AllDevice");

        Log.d(activity.logTag, "Conferma registrazione canale ALLDEVICE");
    }
}
