/*
 * Checks a scanned ticket code with the verification service off the UI thread while a modal
 * progress dialog is shown. It sends the code given to the constructor, not the execute arguments,
 * together with the fixed game type "LOTTO". A reply that parses as JSON is re-serialized; any
 * failure becomes the string "ERROR". Both are passed to activity.showResult, and then the dialog
 * is cancelled.
 */
package app.lotto;

import android.app.ProgressDialog;
import android.os.AsyncTask;
import android.util.Log;

import it.soldator.soldator.MainActivity;

import kit.Toolkit;

import org.json.JSONObject;

public final class BarcodeVerifyTask extends AsyncTask<String, Void, String> {
	public final MainActivity activity;
	public ProgressDialog progressDialog;
	public final String gameType="LOTTO";
	public final String barcode;
	public final String tag = BarcodeVerifyTask.class.getSimpleName();
	
	public BarcodeVerifyTask(MainActivity activity, String barcode){
		   this.barcode=barcode;
		   this.activity=activity;
		   this.progressDialog=new ProgressDialog(this.activity);
	}

	@Override
	protected void onPreExecute() {

		Log.d(tag, "onPreExecute");
		// Replaces the dialog created in the constructor with one that is shown immediately; the
		// final true makes its progress indeterminate.
		this.progressDialog=ProgressDialog.show(this.activity, "Verifica Lotto","Dati in caricamento", true);

	}

	
	@Override
	protected String doInBackground(String... barcode) {
		
		String result;
		
      try {
    	     
    	  String response=Toolkit.verifyBarcode( gameType, this.barcode);
          // Parsing checks that the reply is JSON. toString then re-serializes it, so its
          // formatting can differ from the raw response.
          JSONObject jsonObject=new JSONObject(response);
          result=jsonObject.toString();
    	  Log.d(tag, " Result "+response);

      }
       catch (Exception e) {
          Log.d(tag, String.valueOf(e.getMessage()));
          result="ERROR";
      }

		return  result;
	}

	
	
	
	protected void onPostExecute(String result) {
		Log.d(tag, "onPreExecute");
		
		
		Log.d(this.activity.logTag,"\n*** Barcode ***");
		Log.d(this.activity.logTag,"VisualizzaEsitoVerificaBarcode"+result);
		
	    // "ERROR" also goes to showResult, because this task has no separate error path.
	    this.activity.showResult(result);
		
       this.progressDialog.cancel();
        
	}

}
