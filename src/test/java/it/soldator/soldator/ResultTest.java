/*
 * Robolectric tests of how MainActivity renders a verification result. They cover the sample shown
 * by the scan button, the outcome StandInServer returns for each of several receipt codes, and a
 * record with missing fields. The Server rule keeps StandInServer up during each test. Every
 * BarcodeVerifyTask.execute is followed by TestApp.settle so the task and its result delivery
 * finish before the screen is read.
 */
package it.soldator.soldator;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import app.lotto.BarcodeVerifyTask;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class ResultTest {
    @Rule
    public final TestApp.Server server = new TestApp.Server();

    /**
     * Returns the drawn-number cell at a row of ruotaContainer and a column from 0 to 4. Row 0 is
     * the header, so wheel rows start at 1.
     */
    private static TextView drawn(MainActivity activity, int row, int column) {
        int[] ids = {R.id.numeroEstratto1, R.id.numeroEstratto2, R.id.numeroEstratto3, R.id.numeroEstratto4, R.id.numeroEstratto5};
        return activity.ruotaContainer.getChildAt(row).findViewById(ids[column]);
    }

    private static int icon(MainActivity activity) {
        // Identifies the icon by the resource id its background drawable was created from, as
        // recorded by Robolectric's shadow.
        return shadowOf(activity.resultIcon.getBackground()).getCreatedFromResId();
    }

    @Test
    public void scanButtonRendersTheSampleResult() throws Exception {
        MainActivity activity = TestApp.launch();
        activity.scanButton.performClick();
        assertEquals(View.VISIBLE, activity.resultLayout.getVisibility());
        assertEquals(R.mipmap.verifica_ricevitoria, icon(activity));
        assertEquals("Verificare nel punto vendita...", activity.resultMessage.getText().toString());
        assertEquals("Data estrazione: 23/05/2020\nScontrino: 0A104527807705460\nTipo gioco: LOTTO\n"
                + "Hai giocato 1,50 Euro \nRicevitoria : RM2037\n", activity.receiptText.getText().toString());
        assertEquals("1", TestApp.text(activity, R.id.num1));
        assertEquals("10", TestApp.text(activity, R.id.num10));
        // The leading spaces are part of the expected text, so any change in padding breaks this
        // assertion.
        assertEquals("    Ambo : 1,10 €\n Terno : 0,40 €\n", activity.estrazioneText.getText().toString());
        // The draw date shows in day/month/year order.
        assertEquals("Estrazione del 23/05/2020", activity.drawDateText.getText().toString());
        // header row, then the eleven wheels in order: BARI has no played number, CAGLIARI is lit
        assertEquals(12, activity.ruotaContainer.getChildCount());
        assertEquals("RUOTA", ((TextView) activity.ruotaContainer.getChildAt(0).findViewById(R.id.ruota6eEstratto)).getText().toString());
        // A cell with no background is unlit.
        assertNull(drawn(activity, 1, 0).getBackground());
        assertEquals("18", drawn(activity, 2, 0).getText().toString());
        assertNotNull(drawn(activity, 2, 0).getBackground());
        // The sample yields exactly one child in each simbolotto container.
        assertEquals(1, activity.playedSimbolottiContainer.getChildCount());
        assertEquals(1, activity.simbolottoContainer.getChildCount());
    }

    @Test
    public void everyOutcomeFromTheServerRendersWithItsIconAndSound() throws Exception {
        MainActivity activity = TestApp.launch();
        // Each receipt code ending 1 to 4 yields a different icon below; all are run in one
        // activity, so each result replaces the previous one.
        new BarcodeVerifyTask(activity, "0A104527807705461").execute();
        // settle runs the queued task and delivers its main-thread result before anything is
        // checked.
        TestApp.settle();
        assertEquals(R.mipmap.vinto, icon(activity));
        assertEquals("12,50 Euro", activity.resultMessage.getText().toString());
        // played looks up the data sources TestApp recorded as the media player loaded them.
        assertTrue(TestApp.played(R.raw.hai_vinto));
        assertNotNull(drawn(activity, 1, 0).getBackground());  // MILANO, played: 12 lit
        assertNull(drawn(activity, 1, 3).getBackground());     // 2 was not played
        assertNull(drawn(activity, 2, 4).getBackground());     // ROMA was not played
        // Child 1 of the first simbolottoContainer entry holds the symbol cells. Cell 2 must be
        // lit and cell 0 must not be.
        ViewGroup symbols = (ViewGroup) ((ViewGroup) activity.simbolottoContainer.getChildAt(0)).getChildAt(1);
        assertNotNull(symbols.getChildAt(2).getBackground());  // simbolotto 9 played
        assertNull(symbols.getChildAt(0).getBackground());

        new BarcodeVerifyTask(activity, "0A104527807705462").execute();
        TestApp.settle();
        assertEquals(R.mipmap.non_vincente, icon(activity));
        assertTrue(TestApp.played(R.raw.biglietto_perdente));

        new BarcodeVerifyTask(activity, "0A104527807705463").execute();
        TestApp.settle();
        assertEquals(R.mipmap.no_estratto, icon(activity));
        // For this outcome the receipt text leaves out the Ricevitoria line.
        assertFalse(activity.receiptText.getText().toString().contains("Ricevitoria"));

        new BarcodeVerifyTask(activity, "0A104527807705464").execute();
        TestApp.settle();
        assertEquals(R.mipmap.scontrino_vecchio, icon(activity));
        // TUTTE lights BARI's 74 but not NAZIONALE's 1: that wheel counts only when named
        assertNotNull(drawn(activity, 1, 0).getBackground());
        assertNull(drawn(activity, 2, 3).getBackground());
    }

    @Test
    public void brokenRecordShowsTheErrorToastAndKeepsTheStartScreen() throws Exception {
        MainActivity activity = TestApp.launch();
        // The record has esito and messaggio only. showResult must report an error by toast
        // instead of throwing, and the result layout must stay gone.
        activity.showResult("{\"esito\":\"OK\",\"messaggio\":\"PERDENTE\"}");
        assertEquals("Oops! Si è verificato un errore ...", ShadowToast.getTextOfLatestToast());
        assertEquals(View.GONE, activity.resultLayout.getVisibility());
    }
}
