// Stand-in for the barcode-scanner library's camera screen. The camera is a device: its frame is
// the image file named by the system property camera.frame, decoded with the real zxing core.
package com.journeyapps.barcodescanner;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.widget.TextView;

import com.google.zxing.BinaryBitmap;
import com.google.zxing.MultiFormatReader;
import com.google.zxing.NotFoundException;
import com.google.zxing.RGBLuminanceSource;
import com.google.zxing.Result;
import com.google.zxing.common.HybridBinarizer;

public class CaptureActivity extends Activity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        TextView prompt = new TextView(this);
        prompt.setText(getIntent().getStringExtra("PROMPT_MESSAGE"));
        setContentView(prompt);
        String frame = System.getProperty("camera.frame");
        Bitmap bitmap = frame == null ? null : BitmapFactory.decodeFile(frame);
        setResult(RESULT_CANCELED);
        if (bitmap != null) {
            int width = bitmap.getWidth(), height = bitmap.getHeight();
            int[] pixels = new int[width * height];
            bitmap.getPixels(pixels, 0, width, 0, 0, width, height);
            try {
                Result result = new MultiFormatReader().decode(
                        new BinaryBitmap(new HybridBinarizer(new RGBLuminanceSource(width, height, pixels))));
                Intent data = new Intent("com.google.zxing.client.android.SCAN");
                data.putExtra("SCAN_RESULT", result.getText());
                data.putExtra("SCAN_RESULT_FORMAT", result.getBarcodeFormat().toString());
                setResult(RESULT_OK, data);
            } catch (NotFoundException e) {
                // nothing readable in the frame: the result stays cancelled
            }
        }
        finish();
    }
}
