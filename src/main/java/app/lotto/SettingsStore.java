/*
 * Reads string values from the app's private preferences file. hasSetting is static and only tests
 * whether a key is present. getSetting needs an instance because it logs under the instance tag.
 * The no-argument constructor uses the class name with kind 0. The labelled constructor uses the
 * given label with kind 1, which affects only toString.
 */
package app.lotto;

import android.content.Context;
import android.util.Log;

public final class SettingsStore {
	// 1 when built with a label: toString then shows the label in angle brackets
	public final int kind;
	public final String tag;

	public SettingsStore() {
		kind = 0;
		tag = (this .getClass().getSimpleName());
	}

	/**
	 * A key stored with a non-string value makes getString throw ClassCastException.
	 */
	static public boolean hasSetting(Context context, String key) {
		return context
				.getSharedPreferences("SOLDATOR_APP_IMPOSTAZIONI", Context.MODE_PRIVATE)
				.getString(key, null) != null;
	}

	
	public final String getSetting(Context context, String key) {
		String value;

		value = context
				.getSharedPreferences("SOLDATOR_APP_IMPOSTAZIONI", Context.MODE_PRIVATE)
				.getString(key, null);

		{
		// Logs every value read, including null for a missing key.
		Log.d(tag, key + " value  " + value);
		}

		return value;
	}

	@Override
	public final String toString() {
		switch (kind) {
			case 1:
				return "<" + tag + ">";
			default:
				return super.toString();
		}
	}

	public SettingsStore(String tag) {
		kind = 1;
		this.tag = tag;
	}
}
