package lotto;

import android.content.Context;
import android.os.AsyncTask;
import android.util.Log;

import app.lotto.ServerUrls;
import calls.HttpCall;
import device.DeviceIdProvider;
import http.HttpClient;
import http.RequestBuilder;
import it.soldator.soldator.MainActivity;
import shared.HttpRequest;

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
			String android_id = context.getSharedPreferences("SOLDATOR_APP_IMPOSTAZIONI", 0).getString("AndroidID", null);
			if (android_id == null) android_id = new DeviceIdProvider(context).getId();
			Log.d(tag, "AndroidID value  " + android_id);

			try {
				HttpClient httpClient = new HttpClient();
				String url = ServerUrls.registrationUrl+"?androidID="+android_id+"&version="+"1.9";

				Log.d(tag, "url:"+url);
				RequestBuilder requestBuilder = new RequestBuilder();
				requestBuilder.url(url);
				HttpRequest request = requestBuilder.build();
				HttpCall call = new HttpCall(httpClient, request, false);
				Object response = call.execute();
				Log.d(tag, "resp"+response);
			}
			catch (Exception e1) {
				e1.printStackTrace();
				Log.d(tag, e1.getMessage());
			}
		}
		catch (Exception e) {
			Log.d(tag, e.getMessage());
		}
		return true;
	}

	protected void onPostExecute(Boolean result) {
		Log.d(this.logTag, "onPostExecute");
	}
}
