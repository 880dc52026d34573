/*
 * Reports an app start to the access-log endpoint from a background thread. doInBackground reads a
 * stored device identifier from the app's private preferences, or keeps a fixed placeholder when
 * none is stored. It appends that identifier and a fixed app version to the log URL and sends a
 * GET request through OkHttp. Callers must set activity and logTag before execute, because
 * activity serves as the Context for the preferences lookup. Caught exceptions are only logged,
 * and the method returns true either way.
 */
package app.lotto;

import android.content.Context;
import android.os.AsyncTask;
import android.util.Log;

import it.soldator.soldator.MainActivity;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.internal.connection.RealCall;

public final class AccessLogTask extends AsyncTask<String, Void, Boolean> {
	public MainActivity activity;
	public String logTag;

	@Override
	protected void onPreExecute() {
		Log.d(logTag, "onPreExecute");
	}

	@Override
	protected Boolean doInBackground(String... params) {
		String tag = this.logTag;
		
		try {
			String android_id="NON_DEFINITO";
			// Used only as the log tag, so the stored value is logged under SettingsStore's class
			// name.
			String settingsStore = SettingsStore.class.getSimpleName();
			Context context = this.activity;
			// The preferences file is read twice, once to test for a value and once to fetch it. A
			// missing key leaves the placeholder in the URL.
			if (context.getSharedPreferences("SOLDATOR_APP_IMPOSTAZIONI", Context.MODE_PRIVATE).getString("AndroidID", null) != null) {
				android_id = context.getSharedPreferences("SOLDATOR_APP_IMPOSTAZIONI", Context.MODE_PRIVATE).getString("AndroidID", null);
				Log.d(settingsStore, "AndroidID value  " + android_id);
			}

			Log.d(tag, "doInBackground");

			try {
				
				OkHttpClient httpClient = new OkHttpClient();
				String url = ServerUrls.logAccessUrl+"?androidID="+android_id+"&version="+"1.9";
				
				Log.d(tag, "url:"+url);
				Request.Builder requestBuilder = new Request.Builder();
				requestBuilder.url(url);
				Request request = requestBuilder.build();
				// The call is built directly from the client and the request, and false marks it
				// as not a WebSocket call. execute blocks, which is acceptable here because
				// doInBackground runs off the main thread.
				RealCall call = new RealCall(httpClient, request, false);
				Object response = call.execute();
				// The response is only logged through its string form; its status and body are not
				// inspected.
				Log.d(tag, "resp"+response);
				
				
				
			}
			 catch (Exception e1) {
				 e1.printStackTrace();
				 Log.d(tag, String.valueOf(e1.getMessage()));

			}

		}
		catch (Exception e) {
			Log.d(tag, String.valueOf(e.getMessage()));
		}
		return true;

	}

	protected void onPostExecute(Boolean result) {
		Log.d(this.logTag, "onPostExecute");
	}

}
