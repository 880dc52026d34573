/*
 * Tests of WorkerHelpers. They check that the work database and its companion file move from the
 * database folder to the no-backup folder, and which HTTP methods count as having no request body.
 * They also check that a created executor runs a submitted task.
 */
package it.soldator.soldator;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import app.lotto.WorkerHelpers;

import java.io.File;
import java.util.concurrent.ExecutorService;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class WorkerHelpersTest {

    @Test
    public void workDatabaseAndItsCompanionFileMoveToNoBackup() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        File database = context.getDatabasePath("androidx.work.workdb");
        database.getParentFile().mkdirs();
        assertTrue(database.createNewFile());
        // Only the -wal companion is created, so the test expects it moved and no -shm file to
        // appear.
        assertTrue(new File(database.getPath() + "-wal").createNewFile());
        WorkerHelpers.migrateWorkDatabase(context);
        assertFalse(database.exists());
        assertTrue(new File(context.getNoBackupFilesDir(), "androidx.work.workdb").exists());
        assertTrue(new File(context.getNoBackupFilesDir(), "androidx.work.workdb-wal").exists());
        assertFalse(new File(context.getNoBackupFilesDir(), "androidx.work.workdb-shm").exists());
    }

    @Test
    public void onlyGetAndHeadHaveNoRequestBody() {
        assertFalse(WorkerHelpers.hasRequestBody("GET"));
        // POST stands for the methods that must report a body.
        assertFalse(WorkerHelpers.hasRequestBody("HEAD"));
        assertTrue(WorkerHelpers.hasRequestBody("POST"));
        try {
            // A null method must throw NullPointerException with a message ending in parameter
            // method, rather than being treated as some method.
            WorkerHelpers.hasRequestBody(null);
            throw new AssertionError("null accepted");
        } catch (NullPointerException e) {
            assertTrue(e.getMessage().endsWith("parameter method"));
        }
    }

    @Test
    public void executorRunsTasks() throws Exception {
        ExecutorService executor = WorkerHelpers.createExecutor(true);
        // Getting the callable's result back proves the task ran.
        assertEquals("done", executor.submit(() -> "done").get());
        // Shut down so the executor's threads do not outlive the test.
        executor.shutdown();
    }
}
