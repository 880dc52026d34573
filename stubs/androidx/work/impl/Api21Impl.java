// Stand-in for the work manager's no-backup folder lookup.
package androidx.work.impl;

import android.content.Context;

import java.io.File;

public final class Api21Impl {
    public static final Api21Impl INSTANCE = new Api21Impl();

    public File getNoBackupFilesDir(Context context) {
        return context.getNoBackupFilesDir();
    }
}
