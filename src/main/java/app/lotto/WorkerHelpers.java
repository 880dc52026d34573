/*
 * Groups static helpers for background work and HTTP, plus empty bodies for both ViewCallback
 * methods. migrateWorkDatabase moves the WorkManager database and its side files from the normal
 * database directory into the no-backup directory, renaming one file at a time. hasRequestBody
 * tells whether an HTTP method may carry a body. createExecutor builds a small fixed thread pool
 * on a WorkerThreadFactory. The class is abstract, so its callbacks run only through a subclass.
 */
package app.lotto;

import android.content.Context;
import android.view.View;

import androidx.work.Logger;
import androidx.work.WorkerThreadFactory;
import androidx.work.impl.Api21Impl;
import androidx.work.impl.WorkDatabaseFiles;
import callbacks.ViewCallback;
import kotlin.collections.MapsKt;
import kotlin.jvm.internal.Intrinsics;

import java.io.File;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public abstract class WorkerHelpers implements ViewCallback {
	// Moves the work database and its extra files into the no-backup directory.
	public static final void migrateWorkDatabase(Context context) {
		Intrinsics.checkNotNullParameter(context, "context");
		File databasePath = context.getDatabasePath("androidx.work.workdb");
		Intrinsics.checkNotNullExpressionValue(databasePath, "context.getDatabasePath(WORK_DATABASE_NAME)");
		// Migration starts only when the main database file exists; otherwise side files stay
		// where they are.
		if (databasePath.exists()) {
			Logger.get().debug(WorkDatabaseFiles.TAG, "Migrating WorkDatabase to the no-backup directory");
			String dbName = "androidx.work.workdb";
			File currentPath = context.getDatabasePath(dbName);
			Intrinsics.checkNotNullExpressionValue(currentPath, "context.getDatabasePath(WORK_DATABASE_NAME)");
			File targetPath = new File(Api21Impl.INSTANCE.getNoBackupFilesDir(context), dbName);
			String[] suffixes = WorkDatabaseFiles.EXTRA_SUFFIXES;
			int length = suffixes.length;
			int capacity = MapsKt.mapCapacity(length);
			// The map is sized from the number of suffixes, with a floor of 16 buckets.
			LinkedHashMap<File, File> extraFiles = new LinkedHashMap<>(capacity < 16 ? 16 : capacity);
			for (int i = 0; i < length; i++) {
				String suffix = suffixes[i];
				extraFiles.put(
						new File(currentPath.getPath() + suffix),
						new File(targetPath.getPath() + suffix));
			}
			Map<File, File> migrationPaths;
			// With no suffixes only the main file moves. Otherwise the main file is added last,
			// and since LinkedHashMap keeps insertion order, the side files are renamed before the
			// database itself.
			if (extraFiles.isEmpty()) {
				migrationPaths = Collections.singletonMap(currentPath, targetPath);
				Intrinsics.checkNotNullExpressionValue(migrationPaths, "singletonMap(pair.first, pair.second)");
			} else {
				LinkedHashMap<File, File> allPaths = new LinkedHashMap<>(extraFiles);
				migrationPaths = allPaths;
				allPaths.put(currentPath, targetPath);
			}
			for (Map.Entry<File, File> entry : migrationPaths.entrySet()) {
				File source = entry.getKey();
				File target = entry.getValue();
				// Missing sources are skipped silently. An existing target only produces a warning
				// before the rename is attempted.
				if (source.exists()) {
					if (target.exists()) {
						Logger.get().warning(WorkDatabaseFiles.TAG, "Over-writing contents of " + target);
					}
					StringBuilder message;
					// renameTo reports failure by returning false, so a failed move is only logged
					// and the loop goes on with the next file.
					if (source.renameTo(target)) {
						message = new StringBuilder("Migrated ");
						message.append(source);
						message.append("to ");
						message.append(target);
					} else {
						message = new StringBuilder("Renaming ");
						message.append(source);
						message.append(" to ");
						message.append(target);
						message.append(" failed");
					}
					String text = message.toString();
					Logger.get().debug(WorkDatabaseFiles.TAG, text);
				}
			}
		}
	}

	/**
	 * Both callbacks do nothing here; a subclass overrides them to react.
	 */
	@Override
	public void onEvent() {
	}

	@Override
	public void onViewEvent(View view) {
	}
	public static final boolean hasRequestBody(String method) {
		Intrinsics.checkNotNullParameter(method, "method");
		// Example: "GET" and "HEAD" give false, while "POST", "PUT" and also lower-case "get" give
		// true, because the comparison is exact.
		return (Intrinsics.areEqual(method, "GET") || Intrinsics.areEqual(method, "HEAD")) ? false : true;
	}
	public static final ExecutorService createExecutor(boolean taskExecutor) {
		WorkerThreadFactory threadFactory = new WorkerThreadFactory(taskExecutor);
		// The pool size is the processor count minus one, clamped to 2..4. One core gives 2, four
		// cores give 3, and eight cores give 4.
		ExecutorService newFixedThreadPool = Executors.newFixedThreadPool(Math.max(2, Math.min(Runtime.getRuntime().availableProcessors() - 1, 4)), threadFactory);
		Intrinsics.checkNotNullExpressionValue(newFixedThreadPool, "newFixedThreadPool(\n    …)),\n        factory\n    )");
		return newFixedThreadPool;
	}
}
