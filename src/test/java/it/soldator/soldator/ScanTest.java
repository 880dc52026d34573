/*
 * Robolectric tests of the ways a code reaches verification: a QR frame decoded by the scanner
 * activity, scan results the dispatch must refuse with a toast, and the manual code dialog. The
 * first test draws a real QR image and sets its file path as the camera.frame system property
 * before anything is launched. That is why the class runs in NATIVE graphics mode.
 */
package it.soldator.soldator;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.view.View;
import android.widget.EditText;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;

import java.io.File;
import java.io.FileOutputStream;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class ScanTest {
    @Rule
    public final TestApp.Server server = new TestApp.Server();

    @Test
    public void scannedQrCodeReachesVerificationAndShowsTheTicket() throws Exception {
        // Each true module of the 200 by 200 matrix becomes a black pixel and each false one
        // becomes white, giving a scannable picture of the payload.
        BitMatrix matrix = new QRCodeWriter().encode("l8i.it/?0A104527807705462L0XYZ", BarcodeFormat.QR_CODE, 200, 200);
        Bitmap frame = Bitmap.createBitmap(200, 200, Bitmap.Config.ARGB_8888);
        for (int x = 0; x < 200; x++) {
            for (int y = 0; y < 200; y++) {
                frame.setPixel(x, y, matrix.get(x, y) ? Color.BLACK : Color.WHITE);
            }
        }
        // Written to a temporary file because the property carries a file path, not pixels.
        File file = File.createTempFile("frame", ".png");
        try (FileOutputStream out = new FileOutputStream(file)) {
            frame.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        // Set before launch, so the value is in place when the scanner activity is built below.
        System.setProperty("camera.frame", file.getPath());

        MainActivity activity = TestApp.launch();
        // Clicking the animated icon must start the scanner for a result.
        activity.animatedIcon.performClick();
        ShadowActivity.IntentForResult request = shadowOf(activity).getNextStartedActivityForResult();
        // The dispatch tests below pass this same request code to onActivityResult.
        assertEquals(49374, request.requestCode);
        assertEquals(CustomScannerActivity.class.getName(), request.intent.getComponent().getClassName());
        assertTrue(request.intent.getStringExtra("PROMPT_MESSAGE").startsWith("Inquadra il Qrcode"));
        // A 15000 ms timeout, and beep disabled, are part of the expected scan intent.
        assertEquals(15000L, request.intent.getLongExtra("TIMEOUT", 0));
        assertFalse(request.intent.getBooleanExtra("BEEP_ENABLED", true));

        // setup() drives the scanner through its lifecycle, and it must finish with RESULT_OK and
        // a result intent decoded from the frame.
        Activity scanner = Robolectric.buildActivity(CustomScannerActivity.class, request.intent).setup().get();
        assertEquals(Activity.RESULT_OK, shadowOf(scanner).getResultCode());
        // Returns the scanner's result to MainActivity as the platform would; settle then lets the
        // verification task finish.
        shadowOf(activity).receiveResult(request.intent, Activity.RESULT_OK, shadowOf(scanner).getResultIntent());
        TestApp.settle();
        assertTrue(activity.receiptText.getText().toString().contains("Scontrino: 0A104527807705462"));
    }

    @Test
    public void scanDispatchRefusesWhatIsNotALottoTicket() throws Exception {
        MainActivity activity = TestApp.launch();
        // The first two payloads share the accepted prefix but fail the ticket check. One has S1
        // where the valid scan has L0, and one holds only twelve characters instead of a
        // 17-character code. The third comes from a different host.
        String[][] cases = {
                {"l8i.it/?0A104527807705462S1XYZ", "Non è una schedina del Lotto."},
                {"l8i.it/?0A1045278077", "Non è una schedina del Lotto."},
                {"https://other.example/?0A104527807705462L0", "Il QR code non è del Lotto"}};
        for (String[] scan : cases) {
            activity.onActivityResult(49374, Activity.RESULT_OK, new Intent().putExtra("SCAN_RESULT", scan[0]));
            assertEquals(scan[1], ShadowToast.getTextOfLatestToast());
        }
        // A cancelled scan with a null intent shows its own toast instead of throwing.
        activity.onActivityResult(49374, Activity.RESULT_CANCELED, null);
        assertEquals("Scansione fallita, prova ad utilizzare il codice a barre sul retro !", ShadowToast.getTextOfLatestToast());
        // Exactly four toasts, one for each case, so no path may show a second toast.
        assertEquals(4, ShadowToast.shownToastCount());
    }

    @Test
    public void codeDialogConfirmValidatesAndCancelCloses() throws Exception {
        MainActivity activity = TestApp.launch();
        shadowOf(activity).clickMenuItem(R.id.actionInserisciCodice);
        Dialog dialog = ShadowDialog.getLatestDialog();
        EditText input = dialog.findViewById(R.id.codeinput_et_input);
        // Six characters is too short, so the 17-digit toast appears and the dialog stays open.
        input.setText("0A1045");
        dialog.findViewById(R.id.codeinput_btn_ok).performClick();
        assertEquals("Il codice deve essere di 17 cifre", ShadowToast.getTextOfLatestToast());
        assertTrue(dialog.isShowing());

        // Surrounding spaces and a lower-case a are expected to be accepted, and the receipt must
        // show the code upper-cased.
        input.setText(" 0a104527807705464 ");
        dialog.findViewById(R.id.codeinput_btn_ok).performClick();
        assertFalse(dialog.isShowing());
        TestApp.settle();
        assertEquals(View.VISIBLE, activity.resultLayout.getVisibility());
        assertTrue(activity.receiptText.getText().toString().contains("Scontrino: 0A104527807705464"));

        shadowOf(activity).clickMenuItem(R.id.actionInserisciCodice);
        dialog = ShadowDialog.getLatestDialog();
        dialog.findViewById(R.id.codeinput_btn_cancel).performClick();
        assertFalse(dialog.isShowing());
        // After cancelling, the result layout must be gone, even though the previous code's result
        // had been visible.
        assertEquals(View.GONE, activity.resultLayout.getVisibility());
    }
}
