// Stand-in for the work manager's no-backup folder lookup.
package workdb;

import android.content.Context;

import java.io.File;

public final class NoBackupDir {
    public static final NoBackupDir INSTANCE = new NoBackupDir();

    public File directoryFor(Context context) {
        return context.getNoBackupFilesDir();
    }
}
