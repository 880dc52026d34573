package it.soldator.soldator;

import com.journeyapps.barcodescanner.CaptureActivity;

// The scanner screen that MainActivity.startScan opens.
public class CustomScannerActivity extends CaptureActivity {
}
