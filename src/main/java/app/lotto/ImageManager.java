/*
 * Keeps banner images as plain files in the app's data directory. imageExists and downloadImage
 * both build the path by appending the image name to that directory and check it with
 * isInsideBase. A name whose canonical path falls outside the directory is reported as missing and
 * never written. downloadImage fetches bytes from the image base URL plus the same name, holds
 * them all in memory and writes them in one go. Network and file errors are logged and swallowed.
 */
package app.lotto;

import android.util.Log;

import java.io.BufferedInputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.URL;
import java.net.URLConnection;

import org.apache.http.util.ByteArrayBuffer;

public abstract class ImageManager {
	
	public static boolean imageExists(String image){
		
		String uri = "/data/data/it.soldator.soldator/"+image;
		boolean res =false;
		File f = new File(uri);
		// Example: "logo.png" resolves inside the base and is checked on disk. "../x" resolves
		// outside it, so the result is false.
		if (isInsideBase(f) && f.exists()) {
			Log.d( "ImageManager","Il file "+image+" esiste");
			res =true;
		}
		else Log.d( "ImageManager","Il file "+image+" non esiste");
		return res;
	}

	public static void downloadImage(String image){
		 try {
			 String url_banner = ServerUrls.bannerImageBaseUrl +image;
			 URL url = new URL(url_banner);
		     
		     File file = new File("/data/data/it.soldator.soldator/"+image);
		     if (!isInsideBase(file)) {
		         Log.d("ImageManager", "Error: invalid file name " + image);
		         return;
		     }
		     long startTime = System.currentTimeMillis();
		     Log.d("ImageManager", "download begining");
		     Log.d("ImageManager", "download url:" + url);
		     Log.d("ImageManager", "downloaded file name:" + image);
		     URLConnection ucon = url.openConnection();
		     InputStream is = ucon.getInputStream();
		     BufferedInputStream bis = new BufferedInputStream(is);
		     // 50 is only the starting capacity; the buffer grows as bytes are appended one at a
		     // time.
		     ByteArrayBuffer baf = new ByteArrayBuffer(50);
		     int current = 0;
		     try {
		        while ((current = bis.read()) != -1) {
		           baf.append((byte) current);
		        }
		     } finally {
		        bis.close();
		     }
		     // The file is opened only after the whole download has been read, so a transfer that
		     // fails with an IOException leaves any existing file unchanged.
		     FileOutputStream fos = new FileOutputStream(file);
		     try {
		        fos.write(baf.toByteArray());
		     } finally {
		        fos.close();
		     }
		     Log.d("ImageManager", "download ready in"
		                 + ((System.currentTimeMillis() - startTime) / 1000)
		                 + " sec");
		
		   } catch (IOException e) {
		         Log.d("ImageManager", "Error: " + e);
		   }
		}

	private static boolean isInsideBase(File file) {
		try {
			String base = new File("/data/data/it.soldator.soldator/").getCanonicalPath();
			// Adding the separator makes the prefix test match whole path components. The base
			// directory itself and a sibling such as "/data/data/it.soldator.soldatorX" both fail
			// it. If canonicalization fails, the answer is false.
			return file.getCanonicalPath().startsWith(base + File.separator);
		} catch (IOException e) {
			return false;
		}
	}
	
}
