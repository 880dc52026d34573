/*
 * Registers the device from a background thread. It uses an AndroidID saved in preferences, or
 * else the system ANDROID_ID, and sends it with version 1.9 to ServerUrls.registrationUrl. The
 * pre- and post-execute hooks only log.
 */
package lotto;

import android.content.Context;
import android.os.AsyncTask;
import android.util.Log;

import app.lotto.ServerUrls;
import device.DeviceIdProvider;
import it.soldator.soldator.MainActivity;
import kit.Toolkit;

public final class UserRegistrationTask extends AsyncTask<Void, Void, Boolean> {
	public final MainActivity activity;
	public final String logTag = UserRegistrationTask.class.getSimpleName();

	public UserRegistrationTask(MainActivity activity) {
		this.activity = activity;
	}

	@Override
	protected void onPreExecute() {
		Log.d(logTag, "onPreExecute");
	}

	@Override
	protected Boolean doInBackground(Void... params) {
		String tag = this.logTag;

		try {
			Context context = this.activity;
			// A stored AndroidID entry takes precedence over the system value.
			String android_id = context.getSharedPreferences("SOLDATOR_APP_IMPOSTAZIONI", Context.MODE_PRIVATE).getString("AndroidID", null);
			if (android_id == null) android_id = new DeviceIdProvider(context).getId();
			Log.d(tag, "AndroidID value  " + android_id);

			String url = ServerUrls.registrationUrl+"?androidID="+android_id+"&version="+"1.9";
			Log.d(tag, "url:"+url);
			// The response body is only logged; nothing else uses it.
			Log.d(tag, "resp"+Toolkit.get(url));
		}
		catch (Exception e) {
			// Any failure, including an error status raised by Toolkit.get, is logged by its
			// message; String.valueOf also handles a null message.
			Log.d(tag, String.valueOf(e.getMessage()));
		}
		// The result is true whether or not the request succeeded.
		return true;
	}

	protected void onPostExecute(Boolean result) {
		Log.d(this.logTag, "onPostExecute");
	}
}
