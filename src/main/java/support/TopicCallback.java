package support;

import android.util.Log;

import app.lotto.SettingsStore;
import tasks.CompletionListener;
import tasks.TaskResult;

// Logs whether a push topic subscription succeeded, under the tag of the object it is given.
public class TopicCallback implements CompletionListener {
    public final int which;
    public final String tag;

    public TopicCallback(int which, Object owner) {
        this.which = which;
        this.tag = owner instanceof SettingsStore ? ((SettingsStore) owner).tag : owner.getClass().getSimpleName();
    }

    @Override
    public final void onComplete(TaskResult task) {
        Log.d(tag, "Iscrizione al topic " + (task.isSuccessful() ? "riuscita" : "fallita") + " (" + which + ")");
    }
}
