package support;

import android.util.Log;

import app.lotto.SettingsStore;

import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;

// Logs whether a push topic subscription succeeded, under the tag of the object it is given.
public class TopicCallback implements OnCompleteListener {
    public final int which;
    public final String tag;

    public TopicCallback(int which, Object owner) {
        this.which = which;
        this.tag = owner instanceof SettingsStore ? ((SettingsStore) owner).tag : owner.getClass().getSimpleName();
    }

    @Override
    public final void onComplete(Task task) {
        Log.d(tag, "Iscrizione al topic " + (task.isSuccessful() ? "riuscita" : "fallita") + " (" + which + ")");
    }
}
