/*
 * Fetches the current banner description, makes sure its image is cached on the device and shows
 * it on the activity's logo view. doInBackground posts to the query URL, reads the whole reply as
 * text and parses the JSON into a BannerInfo. It downloads the image when the server marks the
 * banner both available and enabled and no local copy exists. It then publishes the BannerInfo,
 * and onProgressUpdate stores it on activity.bannerInfo, where onPostExecute reads it back.
 * activity and logTag must be set before execute.
 */
package app.lotto;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.AsyncTask;
import android.util.Log;
import android.view.View;

import it.soldator.soldator.MainActivity;

import java.io.BufferedReader;
import java.io.InputStream;
import java.io.InputStreamReader;

import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.params.BasicHttpParams;
import org.apache.http.params.HttpParams;
import org.json.JSONObject;

import lotto.BannerInfo;
import shared.BannerClickListener;

public final class BannerLoadTask extends AsyncTask<Void, BannerInfo, String> {
	public MainActivity activity;
	public String logTag;

	protected String doInBackground(Void... voids) {
		BannerInfo bannerInfo = new BannerInfo();
		JSONObject json;
		String url= ServerUrls.bannerQueryUrl;
		InputStream is = null;
		String result = "";
		// Server flags arrive as strings, and a flag counts as set only when it equals "TRUE"
		// exactly, case included.
		String onImageAvailableInServer = "TRUE";

        HttpParams httpParams = new BasicHttpParams();
        DefaultHttpClient httpclient = new DefaultHttpClient(httpParams);
        HttpPost httppost = new HttpPost(url);
        // The POST carries no body; only the content-type header is set.
        httppost.setHeader("Content-type", "application/json");
        
		try
		{
        	HttpResponse response = httpclient.execute(httppost);
        	HttpEntity entity = response.getEntity();
        	is = entity.getContent();
	        // Reads UTF-8 text line by line through an 8-character buffer. Each line is re-joined
	        // with "\n", so the result always ends with a newline.
	        BufferedReader reader = new BufferedReader(new InputStreamReader(is,"UTF-8"),8);
	        StringBuilder sb = new StringBuilder();
	        String line = null;
	        while ((line = reader.readLine()) != null) {sb.append(line + "\n");}
	        result = sb.toString();
		}
		catch(Exception e){Log.d(logTag, "Error: " + e);
		// A network or read failure returns "ERROR" at once, and the finally block still closes
		// the stream. onPostExecute then changes nothing, so any banner already shown stays.
		return "ERROR";}
		finally{try{if(is != null)is.close();}catch(Exception squish){}}
		
		
		 Log.d(logTag, result);
		 try
		 {
			 // Each getString throws if its key is missing, which lands in the catch below and
			 // returns "ERROR" without publishing anything.
			 json = new JSONObject(result);
			 bannerInfo.id=json.getString("id_advbanner");
			 String source_advbanner=json.getString("source_advbanner");
			 bannerInfo.image=json.getString("image_advbanner");
			 bannerInfo.isLink=json.getString("is_link");
			 String enabled_advbanner=json.getString("enabled_advbanner");
			 String app_advbanner=json.getString("app_advbanner");
			 bannerInfo.available=json.getString("available_advbanner");
			 
			 Log.d(logTag, "id_advbanner" + bannerInfo.id);
			 Log.d(logTag, "source_advbanner" + source_advbanner);
			 Log.d(logTag, "image_advbanner" + bannerInfo.image);
			 Log.d(logTag, "is_link" + bannerInfo.isLink);
			 Log.d(logTag, "enabled_advbanner" + enabled_advbanner);
			 Log.d(logTag, "app_advbanner" + app_advbanner);
			 Log.d(logTag, "available_advbanner" + bannerInfo.available);
			 
			// Example: available "TRUE", enabled "TRUE" and no local file trigger a download on
			// this background thread before publishing. A lower-case "true" skips the download.
			if (bannerInfo.available.equals(onImageAvailableInServer)&& enabled_advbanner.equals(onImageAvailableInServer))
			{
				if(ImageManager.imageExists(bannerInfo.image)==false)
				{
					Log.d(logTag, "esisteIcona : non esiste l'immagine" + bannerInfo.image + " quindi la scarico ...");
					ImageManager.downloadImage(bannerInfo.image);
				}
			}
			// onProgressUpdate runs on the UI thread before onPostExecute, so activity.bannerInfo
			// is already set when onPostExecute reads it.
			publishProgress(bannerInfo);
			return "OK";
		 }
		 catch(Exception e){Log.d("Json excepiton",e.getMessage());
		 return "ERROR";}
	}	

	@Override
	protected void onPreExecute() {}

	@Override
	protected void onProgressUpdate(BannerInfo... bannerInfo) {
		Log.d(this.logTag, "onProgressUpdate status " + bannerInfo[0].id);
		
		this.activity.bannerInfo = bannerInfo[0];
		
		
		
	}

	@Override
	protected void onPostExecute(String result) {
		
		// Any result other than "OK" leaves the logo view as it was.
		if (result.equals("OK"))
		{
			String id=null;
			String available=null;
			String image=null;
			String is_link=null;
			
			id=this.activity.bannerInfo.id ;	
			available=this.activity.bannerInfo.available ;
			image=this.activity.bannerInfo.image;
			is_link=this.activity.bannerInfo.isLink;
			
			Log.d(this.activity.logTag, "***");
			Log.d("id_advbanner", id);
			Log.d("available_advbanner", available);
			Log.d("image_advbanner", image);
			Log.d("is_link", is_link);
			// The banner shows only when available is "TRUE" and image is not the literal "NULL".
			// Even then nothing changes if the file is still missing, for example after a failed
			// download. In every other case the view is cleared and set to GONE.
			if (available.equals("TRUE")&& !image.equals("NULL"))
			{
				
				if (ImageManager.imageExists(this.activity.bannerInfo.image)==true) 
				{
						// Reads from the same app-data directory that ImageManager writes to.
						Bitmap bitmap = BitmapFactory.decodeFile("/data/data/it.soldator.soldator/" + this.activity.bannerInfo.image);
						this.activity.logoImage.setImageBitmap(bitmap);
						this.activity.logoImage.setVisibility(View.VISIBLE);
						// A link banner gets a BannerClickListener built with the value 2 and the
						// banner id. Otherwise the earlier listener is removed, so an old banner's
						// link cannot fire.
						if (is_link.equals("TRUE"))this.activity.logoImage.setOnClickListener(new BannerClickListener(this.activity, 2, id));
						else this.activity.logoImage.setOnClickListener(null);
				}
			}
			else
			{
				this.activity.logoImage.setImageBitmap(null);
				this.activity.logoImage.setVisibility(View.GONE);
			}
			
		}
		
	}

}
