/*
 * Shared helpers for the Robolectric tests. launch resets the recorded sounds and the
 * FirebaseMessaging topics, builds MainActivity and settles its tasks. settle drains AsyncTask's
 * serial executor and then the main looper. played and text read back what the media player and
 * the screen did, and Server runs StandInServer around each test.
 */
package it.soldator.soldator;

import static org.robolectric.Shadows.shadowOf;

import android.os.AsyncTask;
import android.os.Looper;
import android.widget.TextView;

import com.google.firebase.messaging.FirebaseMessaging;

import java.io.File;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.FutureTask;
import java.util.concurrent.TimeUnit;

import org.junit.rules.ExternalResource;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

import standin.StandInServer;

// Launches MainActivity as its host does: device folder, media info, setup(), then the tasks' work.
public final class TestApp {
    /**
     * Every media source the player has loaded since the last launch, held in a thread-safe list.
     */
    public static final List<DataSource> played = new CopyOnWriteArrayList<>();

    public static MainActivity launch() throws Exception {
        // Creates the app's data folder so that files written there during start-up can be
        // created.
        new File("/data/data/it.soldator.soldator").mkdirs();
        played.clear();
        FirebaseMessaging.getInstance().topics.clear();
        // Records each source the player loads and reports a 500 ms duration with no preparation
        // delay, so playback can go ahead.
        ShadowMediaPlayer.setMediaInfoProvider(source -> {
            played.add(source);
            return new ShadowMediaPlayer.MediaInfo(500, 0);
        });
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        settle();
        return activity;
    }

    // Waits until every AsyncTask queued so far has run, then delivers their results.
    public static void settle() throws Exception {
        // A no-op task queued behind all earlier tasks. The serial executor runs tasks one at a
        // time in order, so its completion means every earlier task has finished.
        FutureTask<Void> marker = new FutureTask<>(() -> null);
        AsyncTask.SERIAL_EXECUTOR.execute(marker);
        // Waits up to 30 seconds; a stuck task fails the test with a TimeoutException.
        marker.get(30, TimeUnit.SECONDS);
        // Runs the main-thread messages the finished tasks posted, such as onPostExecute.
        shadowOf(Looper.getMainLooper()).idle();
    }

    public static boolean played(int rawId) {
        // Matches a raw resource by the android.resource URI built from the package name and the
        // resource id.
        return played.contains(DataSource.toDataSource("android.resource://it.soldator.soldator/" + rawId));
    }

    public static String text(MainActivity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    // The stand-in server, up during each test of a class that holds this rule.
    public static final class Server extends ExternalResource {
        public StandInServer server;

        @Override
        protected void before() throws Exception {
            server = StandInServer.start();
        }

        @Override
        protected void after() {
            server.stop();
        }
    }
}
