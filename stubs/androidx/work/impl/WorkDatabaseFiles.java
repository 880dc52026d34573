// Stand-in for the work manager's database file names: log tag and SQLite's companion files.
package androidx.work.impl;

public final class WorkDatabaseFiles {
    public static final String TAG = "WrkDbPathHelper";
    public static final String[] EXTRA_SUFFIXES = {"-journal", "-shm", "-wal"};
}
