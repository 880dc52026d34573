// Stand-in for the barcode-scanner library's scan result: the scanned contents.
package helper;

import android.content.Intent;

public class ScanResult {
    public final String contents;

    public ScanResult(String contents, String formatName, byte[] rawBytes, Integer orientation,
                      String errorCorrectionLevel, String imagePath, Intent intent) {
        this.contents = contents;
    }

    public ScanResult(Intent intent) {
        this.contents = intent == null ? null : intent.getStringExtra("SCAN_RESULT");
    }
}
