/*
 * Robolectric tests of the menu's settings, share and update actions. The first checks that the
 * win-sound switch in ActivityImpostazioni writes OFF to the preferences file, and that a winning
 * result then plays no sound. The second checks the share chooser's text. It also checks that
 * update opens the store page through a browser, or shows a toast and starts nothing when there is
 * no network.
 */
package it.soldator.soldator;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;
import android.net.ConnectivityManager;
import android.net.Uri;
import android.widget.Switch;

import app.lotto.BarcodeVerifyTask;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import standin.StandInServer;

@RunWith(RobolectricTestRunner.class)
public class SettingsTest {
    /**
     * Both the expected share text and the update target use this page.
     */
    private static final String STORE_PAGE = "https://play.google.com/store/apps/details?id=it.soldator.soldator&hl=it";

    @Test
    public void turningTheWinSoundOffInSettingsSilencesAWin() throws Exception {
        MainActivity activity = TestApp.launch();
        shadowOf(activity).clickMenuItem(R.id.action_settings);
        Intent intent = shadowOf(activity).getNextStartedActivity();
        // Built from the intent the menu item started, so it opens as it would from MainActivity.
        ActivityImpostazioni settings = Robolectric.buildActivity(ActivityImpostazioni.class, intent).setup().get();
        Switch win = settings.findViewById(R.id.switchVincita);
        // The switch starts on, so one click turns it off and writes OFF.
        assertTrue(win.isChecked());
        win.performClick();
        assertEquals("OFF", activity.getSharedPreferences("SOLDATOR_APP_IMPOSTAZIONI", 0).getString("musichetta_verifica_vincita_caso_vincita", null));

        // StandInServer runs only around the verification step, after the settings part is done.
        StandInServer server = StandInServer.start();
        try {
            // ResultTest uses the same code as a win. Here the message must still show, but the
            // win sound must not play.
            new BarcodeVerifyTask(activity, "0A104527807705461").execute();
            TestApp.settle();
        } finally {
            server.stop();
        }
        assertEquals("12,50 Euro", activity.resultMessage.getText().toString());
        assertFalse(TestApp.played(R.raw.hai_vinto));
    }

    @Test
    public void shareAndUpdateStartTheirIntents() throws Exception {
        MainActivity activity = TestApp.launch();
        shadowOf(activity).clickMenuItem(R.id.action_condividi);
        Intent chooser = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        // The chooser wraps the real share intent in EXTRA_INTENT.
        Intent share = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals("Scarica Verifica Lotto " + STORE_PAGE, share.getStringExtra(Intent.EXTRA_TEXT));

        // no store app answers market: links, so the store's web page opens
        ResolveInfo browser = new ResolveInfo();
        browser.activityInfo = new ActivityInfo();
        browser.activityInfo.packageName = "browser";
        browser.activityInfo.name = "browser.Main";
        // Only the web page gets a handler, so a market: intent has nothing to resolve it.
        shadowOf(activity.getPackageManager()).addResolveInfoForIntent(new Intent(Intent.ACTION_VIEW, Uri.parse(STORE_PAGE)), browser);
        // With checkActivities on, starting an intent that nothing resolves throws
        // ActivityNotFoundException, which forces the move to the web page.
        shadowOf(activity.getApplication()).checkActivities(true);
        shadowOf(activity).clickMenuItem(R.id.action_aggiorna);
        assertEquals(Uri.parse(STORE_PAGE), shadowOf(activity).getNextStartedActivity().getData());

        ConnectivityManager network = (ConnectivityManager) activity.getSystemService(Context.CONNECTIVITY_SERVICE);
        // Leaves the device with no active network.
        shadowOf(network).setActiveNetworkInfo(null);
        // Cleared so that the null result below proves the offline click started nothing.
        shadowOf(activity).clearNextStartedActivities();
        shadowOf(activity).clickMenuItem(R.id.action_aggiorna);
        assertEquals("Non sei connesso ad internet", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(activity).getNextStartedActivity());
    }
}
