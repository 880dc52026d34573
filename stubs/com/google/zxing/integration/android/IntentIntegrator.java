// Stand-in for the barcode-scanner library's intent builder: the fields MainActivity.startScan reads.
package com.google.zxing.integration.android;

import android.app.Activity;

import java.util.Collection;
import java.util.HashMap;

/**
 * Fields only; the library also has setters and initiateScan.
 */
public class IntentIntegrator {
    public static final int REQUEST_CODE = 49374;
    public final Activity activity;
    public int requestCode = REQUEST_CODE;
    public final HashMap<String, Object> extras = new HashMap<>();
    public Collection<String> desiredFormats;
    public Class<?> captureActivity;

    public IntentIntegrator(Activity activity) {
        this.activity = activity;
    }
}
