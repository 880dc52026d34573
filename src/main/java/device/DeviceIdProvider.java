/*
 * Reads the device's ANDROID_ID secure setting through the given context's content resolver, and
 * getId returns whatever string that lookup yields.
 */
package device;

import android.content.Context;
import android.provider.Settings;

public final class DeviceIdProvider {
	public final Context context;

	public DeviceIdProvider(Context context) {
		this.context = context;
	}

	public String getId() {
		return Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
	}
}
