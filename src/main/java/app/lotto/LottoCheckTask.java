/*
 * Sends a typed ticket code to the verification service in the background while a modal progress
 * dialog is shown. The code comes from the public barcode field, and a failure shows an error
 * toast instead of reaching activity.showResult. activity, logTag and barcode must be assigned
 * before execute.
 */
package app.lotto;

import android.app.ProgressDialog;
import android.os.AsyncTask;
import android.util.Log;
import android.widget.Toast;

import it.soldator.soldator.MainActivity;

import kit.Toolkit;

import org.json.JSONObject;

public final class LottoCheckTask extends AsyncTask<String, Void, String> {
	public String logTag, barcode;
	public MainActivity activity;
	public ProgressDialog progressDialog;

	@Override
	protected void onPreExecute() {
		Log.d(this.logTag, "onPreExecute");
		this.progressDialog = ProgressDialog.show(this.activity,
				"Verifica Lotto", "Dati in caricamento", true);

	}

	@Override
	protected String doInBackground(String... barcode) {

		String result;

		try {
			// Reads the field this.barcode; the varargs parameter of the same name is ignored.
			String response = Toolkit.verifyCode(this.barcode);
			JSONObject jsonObject = new JSONObject(response);
			result = jsonObject.toString();
			Log.d(logTag, " Result " + response);

		}
		catch (Exception e) {
			Log.d(this.logTag, String.valueOf(e.getMessage()));
			result = "ERROR";
		}

		return result;
	}

	@Override
	protected void onPostExecute(String result) {
		Log.d(this.logTag, "onPostExecute" + result);

		// The dialog is cancelled before the outcome is handled, so it closes on success and on
		// error alike.
		this.progressDialog.cancel();

		// A successful result is re-serialized JSON, which begins with "{", so it can never equal
		// this sentinel.
		if (result.equals("ERROR")) {
			Toast.makeText(
					this.activity.getApplicationContext(),
					"Oops!\r\n" + "Si è verificato un errore !",
					Toast.LENGTH_LONG).show();
			return;
		}

			else this.activity.showResult(result);

	}

}
