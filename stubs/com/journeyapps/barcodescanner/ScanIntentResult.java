// Stand-in for the barcode-scanner library's scan result: the scanned contents.
package com.journeyapps.barcodescanner;

import android.content.Intent;

public class ScanIntentResult {
    public final String contents;

    /**
     * Only contents is kept; the library keeps every argument.
     */
    public ScanIntentResult(String contents, String formatName, byte[] rawBytes, Integer orientation,
                      String errorCorrectionLevel, String imagePath, Intent intent) {
        this.contents = contents;
    }

    public ScanIntentResult(Intent intent) {
        this.contents = intent == null ? null : intent.getStringExtra("SCAN_RESULT");
    }
}
