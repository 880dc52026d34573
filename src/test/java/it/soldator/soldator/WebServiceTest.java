/*
 * Robolectric tests of MainActivity's server calls at start and of a failed verification. The
 * first seeds ANDROID_ID and deletes any saved banner file. It expects launch to download and show
 * the banner, log one access and one registration for that id with version 1.9, and open the
 * banner's page on click. The second runs with no server and expects the error toast.
 */
package it.soldator.soldator;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.provider.Settings;
import android.view.View;

import app.lotto.ServerUrls;

import java.io.File;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import standin.StandInServer;

@RunWith(RobolectricTestRunner.class)
public class WebServiceTest {

    @Test
    public void startShowsTheBannerLogsAccessAndRegistersTheDevice() throws Exception {
        // A known id, so the server's records can be compared exactly.
        Settings.Secure.putString(RuntimeEnvironment.getApplication().getContentResolver(), Settings.Secure.ANDROID_ID, "device-42");
        File banner = new File("/data/data/it.soldator.soldator/banner_soldator.png");
        // Deleted first, so its existence afterwards proves that launch wrote it.
        banner.delete();
        StandInServer server = StandInServer.start();
        try {
            MainActivity activity = TestApp.launch();
            assertTrue(banner.exists());
            assertEquals(View.VISIBLE, activity.logoImage.getVisibility());
            assertNotNull(activity.logoImage.getDrawable());
            // Each list holds a single entry, the device id followed by the version.
            assertEquals(List.of("device-42 1.9"), server.accessLog);
            assertEquals(List.of("device-42 1.9"), server.registrations);

            activity.logoImage.performClick();
            assertEquals(View.VISIBLE, activity.webView.getVisibility());
            assertEquals(ServerUrls.bannerDefaultUrl + "7", shadowOf(activity.webView).getLastLoadedUrl());
        } finally {
            server.stop();
        }
    }

    @Test
    public void serverDownShowsTheErrorToast() throws Exception {
        // No StandInServer is started in this test, so the verification request fails.
        MainActivity activity = TestApp.launch();
        activity.onActivityResult(49374, Activity.RESULT_OK, new Intent().putExtra("SCAN_RESULT", "l8i.it/?0A104527807705461L0XYZ"));
        TestApp.settle();
        // This toast text differs from the one ResultTest expects for a broken record.
        assertEquals("Oops!\r\nSi è verificato un errore !", ShadowToast.getTextOfLatestToast());
        assertEquals(View.GONE, activity.resultLayout.getVisibility());
    }
}
