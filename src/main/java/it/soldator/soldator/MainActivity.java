/*
 * Main screen of a Lotto ticket checker. A ticket is read either by scanning or by opening
 * CodeInputDialogFragment from the menu. startScan builds a capture intent, and onActivityResult
 * sends the scanned text to BarcodeVerifyTask or LottoCheckTask. showResult turns a JSON result
 * string into the played numbers, one row per drawn wheel with matching numbers highlighted,
 * simbolotto images, a prize table and the receipt text. All view fields are bound in onCreate and
 * shared by every method, so onCreate must run before any of the others. resetResultViews clears
 * what showResult fills, and the two layouts startLayout and resultLayout are toggled so only one
 * panel shows. onCreate also writes default settings once, subscribes to push topics and starts
 * the banner, registration and access-log tasks.
 */
package it.soldator.soldator;

import lotto.BannerInfo;
import app.lotto.AccessLogTask;
import app.lotto.BannerLoadTask;
import app.lotto.BarcodeVerifyTask;
import app.lotto.CodeInputDialogFragment;
import app.lotto.FcmRegistrationCallback;
import app.lotto.LottoCheckTask;
import app.lotto.MainButtonClickListener;
import app.lotto.SettingsStore;
import lotto.UserRegistrationTask;

import android.Manifest;
import android.app.ActionBar;
import android.app.Activity;
import android.app.ProgressDialog;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.content.res.Resources;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.ColorDrawable;
import android.media.MediaPlayer;
import android.net.ConnectivityManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.app.WindowDecorActionBar;
import androidx.appcompat.widget.Toolbar;
import androidx.appcompat.widget.ToolbarWidgetWrapper;
import androidx.core.content.ContextCompat;
import androidx.core.view.ViewCompat;
import androidx.fragment.app.FragmentManager;

import com.google.firebase.messaging.FirebaseMessaging;
import com.google.zxing.integration.android.IntentIntegrator;
import com.journeyapps.barcodescanner.CaptureActivity;
import com.journeyapps.barcodescanner.ScanIntentResult;

import device.DeviceIdProvider;

import formatting.FormatUtils;

import support.TopicCallback;
import support.TopicSubscribeCallback;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Activity that owns every view of the check screen and is handed to the tasks and listeners it
 * creates, which receive it by reference.
 */
public class MainActivity extends AppCompatActivity{

    /**
     * View fields bound by findViewById in onCreate; until then they are null, so
     * resetResultViews, showResult and showResultLayout must not run before onCreate.
     */
    public TextView receiptText;
    public TextView resultMessage;
    public ImageView logoImage;
    public WebView webView;
    public LinearLayout drawDateLayout;
    public LinearLayout startLayout;
    public LinearLayout resultLayout;
    public LinearLayout ruotaContainer;
    public LinearLayout simbolottoContainer;
    public LinearLayout playedSimbolottiContainer;
    public Button scanButton;
    public TextView drawDateText;
    public TextView estrazioneText;
    public TextView ruotaLabel;
    public TextView numbersHeader;
    public ImageView animatedIcon;
    public ImageView resultIcon;
    public ImageView closeIcon;
    public static final int UNUSED_CODE = 0;
    public BannerInfo bannerInfo;
    /**
     * Tag used for most log lines written by showResult and onActivityResult.
     */
    public final String logTag = "MainActivity";
    /**
     * Plays the raw resource whose name is n, looked up by name in this package's "raw" resources,
     * for example "hai_vinto" resolves to the id of res/raw/hai_vinto; each call creates its own
     * MediaPlayer.
     */
    public final void playSound(String n)
    {
        Resources res = getResources();
        // Opens and at once closes the raw resource stream; only an IOException from this probe is
        // swallowed, other exceptions propagate to the caller.
        try {
            res.openRawResource(res.getIdentifier(n, "raw", getPackageName())).close();
        } catch (IOException ignored) {}

        MediaPlayer mPlayer;
        int resID = res.getIdentifier(n, "raw", getPackageName());
        mPlayer = MediaPlayer.create(this, resID);
        // Releases the player when playback ends, so each call's player frees its native resources
        // without the caller keeping a reference.
        mPlayer.setOnCompletionListener(MediaPlayer::release);
        mPlayer.start();
    }

    /**
     * Plays the losing sound only when the setting "musichetta_verifica_vincita_caso_perdita"
     * exists and equals "ON"; a missing setting means silence.
     */
    public final void playLosingSound()
    {
        String nomeClasse = SettingsStore.class.getSimpleName();
        boolean test = getSharedPreferences("SOLDATOR_APP_IMPOSTAZIONI", MODE_PRIVATE).getString("musichetta_verifica_vincita_caso_perdita",null) != null;


        // The preference is read twice, once for the null test and once for the value; the null
        // test is what makes value.equals below reach only a non-null string.
        if (test){
            String value = getSharedPreferences("SOLDATOR_APP_IMPOSTAZIONI", MODE_PRIVATE).getString("musichetta_verifica_vincita_caso_perdita",null);
            Log.d(nomeClasse, "musichetta_verifica_vincita_caso_perdita value  " + value);
            // The comparison is exact and case-sensitive, so a stored "on" or "OFF" gives no
            // sound; onCreate writes "ON" as the default on first launch.
            if (value.equals("ON")) playSound("biglietto_perdente");
        }

    }
    /**
     * Same rule as playLosingSound but for the key "musichetta_verifica_vincita_caso_vincita" and
     * the sound "hai_vinto".
     */
    public final void playWinningSound() {
        String nomeClasse = SettingsStore.class.getSimpleName();
        boolean test = getSharedPreferences("SOLDATOR_APP_IMPOSTAZIONI", MODE_PRIVATE).getString("musichetta_verifica_vincita_caso_vincita",null) != null;
        if (test){
            String value = getSharedPreferences("SOLDATOR_APP_IMPOSTAZIONI", MODE_PRIVATE).getString("musichetta_verifica_vincita_caso_vincita",null);
            Log.d(nomeClasse, "musichetta_verifica_vincita_caso_vincita value  " + value);
            if (value.equals("ON")) playSound("hai_vinto");
        }
    }

    /**
     * Undoes what showResult fills: icon background, amount message, draw date, wheel rows,
     * simbolotto rows, played numbers, played simbolotti and receipt text, and hides the close
     * icon.
     */
    public final void resetResultViews() {
        resultIcon.setBackgroundResource(0);
        resultMessage.setVisibility(View.GONE);
        resultMessage.setText("");
        drawDateText.setText("");
        ruotaContainer.removeAllViews();
        simbolottoContainer.removeAllViews();
        numbersHeader.setVisibility(View.GONE);
        // The ten number views are found by building their id names at run time, "num1" to
        // "num10", so the layout must keep those ids.
        for (int i = 0; i < 10; i++) {
            TextView numberView = findViewById(getResources().getIdentifier("num" + (i + 1), "id", getPackageName()));
            numberView.setText("");
            numberView.setVisibility(View.GONE);
        }
        playedSimbolottiContainer.setVisibility(View.GONE);
        playedSimbolottiContainer.removeAllViews();
        receiptText.setText("");
        closeIcon.setVisibility(View.GONE);
    }

    /**
     * Receives the scanner's result; only IntentIntegrator.REQUEST_CODE is handled, every other
     * request code leaves scanResult null and nothing happens.
     */
    @Override
    public final void onActivityResult(int requestCode, int resultCode, Intent intent) {
        super.onActivityResult(requestCode, resultCode, intent);
        ScanIntentResult scanResult;
        // startScan starts the capture intent with the integrator's request code, and this
        // comparison is what routes that result here.
        if (requestCode != IntentIntegrator.REQUEST_CODE) {
            scanResult = null;
        } else if (resultCode == Activity.RESULT_OK) {
            String contents = intent.getStringExtra("SCAN_RESULT");
            String formatName = intent.getStringExtra("SCAN_RESULT_FORMAT");
            byte[] rawBytes = intent.getByteArrayExtra("SCAN_RESULT_BYTES");
            int intentOrientation = intent.getIntExtra("SCAN_RESULT_ORIENTATION", Integer.MIN_VALUE);
            // Integer.MIN_VALUE is the default passed to getIntExtra, so it marks a missing
            // orientation extra and becomes null.
            Integer orientation = intentOrientation == Integer.MIN_VALUE ? null : intentOrientation;
            String errorCorrectionLevel = intent.getStringExtra("SCAN_RESULT_ERROR_CORRECTION_LEVEL");
            String sourceImage = intent.getStringExtra("SCAN_RESULT_IMAGE_PATH");
            scanResult = new ScanIntentResult(contents, formatName, rawBytes, orientation, errorCorrectionLevel, sourceImage, intent);
        } else {
            // Any result code other than RESULT_OK still builds a ScanIntentResult. If its contents
            // are null, the user is told to try the barcode on the back.
            scanResult = new ScanIntentResult(intent);
        }
        // Three outcomes follow: a 17-character text goes to BarcodeVerifyTask, a QR text with the
        // prefix and game type "L0" or "L2" goes to LottoCheckTask, and everything else shows a
        // toast.
        if (scanResult != null) {
            String scanned = scanResult.contents;
            if (scanned != null) {
                // A 17-character text is sent straight to BarcodeVerifyTask and the method
                // returns, so the QR prefix test below never sees it.
                if (scanned.length() == 17) {
                    new BarcodeVerifyTask(this, scanned).execute();
                    return;
                }
                // QR payloads must start with "l8i.it/?". After that prefix is stripped,
                // characters 17 and 18 are the game type; a shorter remainder has none and is
                // refused like any other game. Example: a remainder of "ABCDEFGHIJKLMNOPQL0" gives
                // substring(17,19) = "L0".
                if(scanned.startsWith("l8i.it/?")) {
                    // replace removes every occurrence of the prefix, not only the leading one,
                    // before the game-type characters are taken.
                    String nomeGioco = scanned.replace("l8i.it/?","");
                    String tipoGioco = nomeGioco.length() < 19 ? "" : nomeGioco.substring(17,19);
                    Log.d(logTag,"tipo_gioco " + tipoGioco);
                    if (tipoGioco.equals("L0") || tipoGioco.equals("L2"))
                    {
                        // The task gets its tag, the full scanned text including the prefix, this
                        // activity and a new progress dialog before execute, so these fields are
                        // set before it starts running.
                        LottoCheckTask lottoCheckTask = new LottoCheckTask();
                        lottoCheckTask.logTag = LottoCheckTask.class.getSimpleName();
                        lottoCheckTask.barcode = scanned;
                        lottoCheckTask.activity = this;
                        lottoCheckTask.progressDialog = new ProgressDialog(this);
                        lottoCheckTask.execute();
                    }
                    else
                    {
                        scanned = "Non è una schedina del Lotto.";
                        Toast.makeText(this, scanned, Toast.LENGTH_LONG).show();
                    }
                }
                else
                {
                    scanned = "Il QR code non è del Lotto";
                    Toast.makeText(this, scanned, Toast.LENGTH_LONG).show();
                }
            } else {
                scanned = "Scansione fallita, prova ad utilizzare il codice a barre sul retro !";
                Toast.makeText(this, scanned, Toast.LENGTH_LONG).show();
            }
        }
    }

    /**
     * Binds the views, styles the action bar and text, wires the click listeners, starts network
     * tasks when online, writes default settings, handles push topics and notification permission,
     * then starts the access-log task.
     */
    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);

        // mostro l'icona home nella action bar
        ToolbarWidgetWrapper homeToolbar = getSupportActionBar().decorToolbar;
        // Because & binds tighter than |, this is (options with SHOW_HOME cleared) with SHOW_HOME
        // set, which equals the old options with the DISPLAY_SHOW_HOME bit turned on.
        homeToolbar.setDisplayOptions(homeToolbar.displayOptions & ~ActionBar.DISPLAY_SHOW_HOME | ActionBar.DISPLAY_SHOW_HOME);

        WindowDecorActionBar actionBar = getSupportActionBar();
        ColorDrawable drawable = new ColorDrawable(Color.parseColor("#EF7A22"));
        // The action bar container background becomes a flat colour drawable parsed from the hex
        // string.
        actionBar.containerView.setPrimaryBackground(drawable);

        // titolo vuoto nella action bar
        ToolbarWidgetWrapper titleToolbar = actionBar.decorToolbar;
        titleToolbar.titleSet = true;
        titleToolbar.title = "";
        // The toolbar's own title is blanked only when the DISPLAY_SHOW_TITLE bit is on; the
        // wrapper's stored title is emptied either way.
        if ((titleToolbar.displayOptions & ActionBar.DISPLAY_SHOW_TITLE) != 0) {
            Toolbar toolbar = titleToolbar.toolbar;
            toolbar.setTitle("");
            if (titleToolbar.titleSet) {
                ViewCompat.setAccessibilityPaneTitle(toolbar.getRootView(), "");
            }
        }

        logoImage = findViewById(R.id.logoImage);
        webView = findViewById(R.id.webView);
        webView.getSettings().setJavaScriptEnabled(true);
        startLayout = findViewById(R.id.startLayout);
        resultLayout = findViewById(R.id.resultLayout);
        scanButton = findViewById(R.id.scanButton);
        animatedIcon = findViewById(R.id.animatedIcon);
        resultIcon = findViewById(R.id.resultIcon);
        resultMessage = findViewById(R.id.resultMessage);
        drawDateLayout = findViewById(R.id.drawDateLayout);
        drawDateText = findViewById(R.id.drawDateText);
        ruotaContainer = findViewById(R.id.ruotaContainer);
        simbolottoContainer = findViewById(R.id.simbolottoContainer);
        numbersHeader = findViewById(R.id.numbersHeader);
        TextView num1 = findViewById(R.id.num1);
        TextView num2 = findViewById(R.id.num2);
        TextView num3 = findViewById(R.id.num3);
        TextView num4 = findViewById(R.id.num4);
        TextView num5 = findViewById(R.id.num5);
        TextView num6 = findViewById(R.id.num6);
        TextView num7 = findViewById(R.id.num7);
        TextView num8 = findViewById(R.id.num8);
        TextView num9 = findViewById(R.id.num9);
        TextView num10 = findViewById(R.id.num10);
        playedSimbolottiContainer = findViewById(R.id.playedSimbolottiContainer);
        ruotaLabel = findViewById(R.id.ruotaLabel);
        estrazioneText = findViewById(R.id.estrazioneText);
        receiptText = findViewById(R.id.receiptText);
        closeIcon = findViewById(R.id.closeIcon);

        // Loads the bounce animation and starts it on animatedIcon as soon as the screen is built.
        final Animation myAnim = AnimationUtils.loadAnimation(this, R.anim.bounce);
        animatedIcon.startAnimation(myAnim);

        Typeface typeface = Typeface.createFromAsset(getAssets(), "fonts/Roboto-BoldCondensed.ttf");
        receiptText.setTypeface(typeface);
        resultMessage.setTypeface(typeface);
        drawDateText.setTypeface(typeface);
        numbersHeader.setTypeface(typeface);
        // Applies the asset font to num1 to num10; setTextSize with a bare number uses scaled
        // pixels, so 25 follows the user's font size setting.
        for (int i = 1; i <= 10; i++) {
            TextView numberText = findViewById(getResources().getIdentifier("num" + i, "id", getPackageName()));
            numberText.setTypeface(typeface);
            numberText.setTextSize(25);
        }

        ruotaLabel.setTypeface(typeface);
        estrazioneText.setTypeface(typeface);

        // One listener class serves three views; each instance gets this activity and a different
        // integer, 0, 1 or 2, which is what tells the clicks apart.
        animatedIcon.setOnClickListener(new MainButtonClickListener(this, 0));
        closeIcon.setOnClickListener(new MainButtonClickListener(this, 1));
        scanButton.setOnClickListener(new MainButtonClickListener(this, 2));

        //verifico lo stato di connessione
        ConnectivityManager conMgr = (ConnectivityManager) this.getSystemService(Context.CONNECTIVITY_SERVICE);
        // With no active network, or one that is not available or not connected, only a toast is
        // shown and neither the banner nor the registration task starts.
        if (conMgr.getActiveNetworkInfo() == null || !conMgr.getActiveNetworkInfo().isAvailable() || !conMgr.getActiveNetworkInfo().isConnected())
        {
            Toast.makeText(this, "Non sei connesso ad internet", Toast.LENGTH_LONG).show();
        }
        else
        {
            // The banner task gets its tag and this activity before execute.
            BannerLoadTask bannerLoadTask = new BannerLoadTask();
            bannerLoadTask.logTag = BannerLoadTask.class.getSimpleName();
            bannerLoadTask.activity = this;
            bannerLoadTask.execute();
            // A null savedInstanceState means a fresh start rather than a recreation such as a
            // rotation, so registration runs once per fresh launch while online.
            if (savedInstanceState == null) {
                UserRegistrationTask userRegistrationTask = new UserRegistrationTask(this);
                userRegistrationTask.execute();
            }
        }

        //CONTROLLO CHE SIANO PERSISTITE LE IMPOSTAZIONI
        SettingsStore settingsStore = new SettingsStore();
        // One editor collects every default below; nothing is written until commit, so the
        // hasSetting checks in this block all see the preferences as they were before this launch.
        SharedPreferences.Editor editor = getSharedPreferences("SOLDATOR_APP_IMPOSTAZIONI", MODE_PRIVATE).edit();
        // The device id is generated and stored only when "AndroidID" is not yet saved, so later
        // launches keep the first stored value.
        if(!SettingsStore.hasSetting(this,"AndroidID")) {
            DeviceIdProvider deviceIdProvider = new DeviceIdProvider(this);
            String androidID = deviceIdProvider.getId();
            editor.putString("AndroidID", androidID);
            Log.d(settingsStore.tag, " ho inizializzato AndroidID con : " + androidID);
        }

        // Both sound settings default to "ON", which is the value playWinningSound and
        // playLosingSound test for.
        if(!SettingsStore.hasSetting(this,"musichetta_verifica_vincita_caso_vincita")) {
            editor.putString("musichetta_verifica_vincita_caso_vincita", "ON");
            Log.d(settingsStore.tag, " ho inizializzato musichetta_verifica_vincita_caso_vincita con lo stato ON");
        }

        if(!SettingsStore.hasSetting(this,"musichetta_verifica_vincita_caso_perdita")) {
            editor.putString("musichetta_verifica_vincita_caso_perdita", "ON");
            Log.d(settingsStore.tag, " ho inizializzato musichetta_verifica_vincita_caso_perdita con lo stato ON");
        }


        // The first time this setting is missing, it is stored as "ON" and the device subscribes
        // to the "AllDevice" topic; on later launches this block is skipped.
        if(!SettingsStore.hasSetting(this,"invia_push_all_device")) {
            editor.putString("invia_push_all_device", "ON");
            Log.d(settingsStore.tag, " ho inizializzato invia_push_all_device con lo stato ON");
            FirebaseMessaging.getInstance().subscribeToTopic("AllDevice")
                    .addOnCompleteListener(new TopicSubscribeCallback(22,settingsStore));
        }

        // Same first-launch pattern for the promo setting and the "Promo" topic, with a different
        // callback class and number.
        if(!SettingsStore.hasSetting(this,"invia_push_promo")) {
            editor.putString("invia_push_promo", "ON");
            Log.d(settingsStore.tag, " ho inizializzato invia_push_promo con lo stato ON");

            FirebaseMessaging.getInstance().subscribeToTopic("Promo")
                    .addOnCompleteListener(new TopicCallback(25,settingsStore));
        }

        // commit writes synchronously, so the promo setting read further down already sees a
        // default written above.
        editor.commit();

        // richiedo il permesso delle notifiche push
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU){
            // When the permission is already granted, requestNotificationPermission fetches the
            // FCM token instead of asking again.
            if (ContextCompat.checkSelfPermission(this, Manifest.permission.POST_NOTIFICATIONS) == PackageManager.PERMISSION_GRANTED ) {
                requestNotificationPermission();
            } else {
                // The system request is launched only when no rationale is due; when a rationale
                // should be shown, nothing is done here.
                if (!shouldShowRequestPermissionRationale(Manifest.permission.POST_NOTIFICATIONS)) {
                    mRequestNotificationPermissionLauncher.launch(
                            Manifest.permission.POST_NOTIFICATIONS);
                }
            }
        }

        //gestisco l'iscrizione al topic promo
        if(SettingsStore.hasSetting(this,"invia_push_promo")) {
            //controllo dello stato della impostazione sulle notifiche push
            String current_state = settingsStore.getSetting(this,"invia_push_promo");

            if (current_state.equals("ON"))
                FirebaseMessaging.getInstance().subscribeToTopic("Promo")
                        .addOnCompleteListener(new TopicCallback(26,this));
        }
        // The access-log task is started on every onCreate, whether or not the network check above
        // passed.
        AccessLogTask accessLogTask = new AccessLogTask();
        String nomeClasse = AccessLogTask.class.getSimpleName();
        accessLogTask.logTag = nomeClasse;
        accessLogTask.activity=this;
        Log.d(nomeClasse, "AsyncTaskLogUser");
        accessLogTask.execute();

    }

    /**
     * Registered as a field initializer, so registration happens while the activity is being
     * constructed, before it is started, as registerForActivityResult requires; the permission
     * result goes to FcmRegistrationCallback.
     */
    public final ActivityResultLauncher<String> mRequestNotificationPermissionLauncher =
                registerForActivityResult(new ActivityResultContracts.RequestPermission(),
                        new FcmRegistrationCallback(this));

    /**
     * Returning true makes the inflated menu_main items show.
     */
    @Override
    public final boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.menu_main, menu);
        return true;
    }

    /**
     * Handles the four menu actions; ids not matched here, and the settings item, reach
     * super.onOptionsItemSelected.
     */
    @Override
    public final boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();

        // Clears any shown result and returns to the start panel before opening the code dialog,
        // so a new check starts from an empty screen.
        if (id == R.id.actionInserisciCodice) {

                resetResultViews();
                startLayout.setVisibility(View.VISIBLE);
                resultLayout.setVisibility(View.GONE);
                CodeInputDialogFragment inputCodeDialog = new CodeInputDialogFragment();
                inputCodeDialog.activity = this;
                FragmentManager fm = getSupportFragmentManager();
                inputCodeDialog.show(fm,"Scopri se hai vinto");
            return true;
        }
        // This branch has no return, so after starting the settings screen the remaining id tests
        // fail and super.onOptionsItemSelected is called.
        if (id == R.id.action_settings) {
            startActivity(new Intent(this, ActivityImpostazioni.class));
        }
        // Sends a plain-text share intent through a chooser; the same text serves as the message
        // and as the chooser title.
        if (id == R.id.action_condividi) {
            Intent sendIntent = new Intent();
            sendIntent.setAction(Intent.ACTION_SEND);
            sendIntent.putExtra(Intent.EXTRA_TEXT,
                    "Scarica Verifica Lotto " +
                            "https://play.google.com/store/apps/details?id=it.soldator.soldator&hl=it");
            sendIntent.setType("text/plain");
            this.startActivity(Intent.createChooser(sendIntent,
                    "Scarica Verifica Lotto " +
                            "https://play.google.com/store/apps/details?id=it.soldator.soldator&hl=it"));
            return true;
        }

        // Opens the store page for this package only when a network is connected, otherwise shows
        // the same offline toast as onCreate.
        if (id == R.id.action_aggiorna) {

            //verifico lo stato di connessione
            ConnectivityManager conMgr = (ConnectivityManager) this.getSystemService(Context.CONNECTIVITY_SERVICE);
            if (conMgr.getActiveNetworkInfo() == null || !conMgr.getActiveNetworkInfo().isAvailable() || !conMgr.getActiveNetworkInfo().isConnected()) {
                Toast.makeText(this, "Non sei connesso ad internet", Toast.LENGTH_LONG).show();
            } else {
                Uri uri = Uri.parse("market://details?id=it.soldator.soldator");
                Intent goToMarket = new Intent(Intent.ACTION_VIEW, uri);
                // The market: scheme needs an app that handles it; when none exists
                // ActivityNotFoundException is caught and the https page is opened instead.
                try {
                    startActivity(goToMarket);
                } catch (ActivityNotFoundException e) {
                    startActivity(new Intent(Intent.ACTION_VIEW,
                            Uri.parse("https://play.google.com/store/apps/details?id=it.soldator.soldator&hl=it")));
                }

            }
            return true;
        }

        return super.onOptionsItemSelected(item);
    }

    /**
     * Parses jsonString and fills the result panel; the panel is switched to only when "esito" is
     * "OK" and every read succeeds, and any exception shows an error toast instead.
     */
    public final void showResult(String jsonString) {
        Log.d(logTag,"\n*** qrcode ***" );
        Log.d(logTag,"VisualizzaEsitoVerificaQrcode" + jsonString );
        Typeface typeface = Typeface.createFromAsset(getAssets(),"fonts/Roboto-BoldCondensed.ttf");
        // The close icon becomes visible before parsing, so it stays visible even when parsing
        // fails or "esito" is not "OK".
        closeIcon.setVisibility(View.VISIBLE);
        Log.d(logTag,jsonString);
        String importoVincita = "";
        String messaggio, ricevitoria;
        ArrayList<String> ruotaGiocata = new ArrayList<>();
        ArrayList<Integer> numeriGiocati = new ArrayList<Integer>();
        ArrayList<Integer> simbottiGiocati = new ArrayList<Integer>();
        String msgMessaggio = "";
        Animation myAnim = AnimationUtils.loadAnimation(this, R.anim.mover);
        try {
            JSONObject jsonObject = new JSONObject(jsonString);
            // Any "esito" other than "OK" ends the method without changing the panels and without
            // a toast.
            String esito = jsonObject.getString("esito");
            if (esito.equals("OK")) {
                String messaggioServer = "";
                messaggio = jsonObject.getString("messaggio");
                // Only a "VINCENTE" reply reads "vincita.importoVincita"; other replies leave
                // importoVincita empty, which is fine because only the VINCENTE case parses it.
                if(messaggio.equals("VINCENTE")) {
                    JSONObject jsonObj = jsonObject.getJSONObject("vincita");
                    ricevitoria = jsonObj.getString("ricevitoria");
                    importoVincita = jsonObj.getString("importoVincita");
                }
                // The value of "tipo" names the sub-object that holds the ticket, so a reply with
                // "tipo": "lotto" must also carry a "lotto" object; the name here is an example.
                JSONObject jsonObj = jsonObject.getJSONObject(jsonObject.getString("tipo"));
                String scontrino = jsonObj.getString("scontrino");
                String importoBase = jsonObj.getString("importoBase");
                String tipo_gioco = jsonObj.getString("tipoGioco");
                String dataEstrazione = jsonObj.getString("dataEstrazione");


                // The played numbers are read before the switch but shown after it, so a missing
                // "numeri" array fails before any icon is set.
                JSONArray jsonArrayNumeri = jsonObj.getJSONArray("numeri");
                // Picks the icon and optional text from "messaggio"; only VINCENTE and PERDENTE
                // play a sound, and any unlisted value falls to the default icon with the text
                // telling the user to check in the shop.
                switch (messaggio)
                {
                    case "VINCENTE" :
                        resultIcon.setBackgroundResource(R.mipmap.vinto);
                        // importoVincita arrives as a string and is parsed as a long before
                        // formatting; a non-numeric value throws and lands in the catch below.
                        messaggioServer = FormatUtils.formatAmount(Long.parseLong(importoVincita)) + " Euro";
                        resultMessage.setText(messaggioServer);
                        resultMessage.setVisibility(View.VISIBLE);
                        playWinningSound();
                        break;
                    case "ERRORE_CONCORSO_NON_ESTRATTO" :
                        resultIcon.setBackgroundResource(R.mipmap.no_estratto);
                        break;
                    case "ERRORE_SCONTRINO_VECCHIO" :
                        resultIcon.setBackgroundResource(R.mipmap.scontrino_vecchio);
                        break;
                    case "PERDENTE" :
                        resultIcon.setBackgroundResource(R.mipmap.non_vincente);
                        playLosingSound();
                        break;
                    default: resultIcon.setBackgroundResource(R.mipmap.verifica_ricevitoria);
                        messaggioServer = "Verificare nel punto vendita...";
                        resultMessage.setText(messaggioServer);
                        resultMessage.setVisibility(View.VISIBLE);
                        break;
                }

                numbersHeader.setVisibility(View.VISIBLE);

                // Fills num1, num2 and onward in array order; the layout provides ten such views,
                // so the array is expected to hold at most ten numbers. Each text is also parsed
                // to an Integer, e.g. "07" becomes 7, for matching against drawn numbers.
                for (int i = 0; i < jsonArrayNumeri.length(); i++) {
                    String numero = jsonArrayNumeri.getString(i);
                    Log.d(logTag, "Numero #" + i + ": " + numero);
                    TextView numberView = findViewById(getResources().getIdentifier("num" + (i + 1), "id", getPackageName()));
                    numberView.setText(numero);
                    numberView.setVisibility(View.VISIBLE);
                    numeriGiocati.add(Integer.parseInt(numero));
                }
                // The played simbolotti are collected only when this flag is true; otherwise
                // simbottiGiocati stays empty and no simbolotto is ever highlighted later.
                boolean ruotaConSimbolotto =  jsonObj.getBoolean("ruotaConSimbolotto");
                if (ruotaConSimbolotto) {
                    JSONArray simbolottiGiocati = jsonObj.getJSONArray("simbolottiGiocati");
                    playedSimbolottiContainer.setVisibility(View.VISIBLE);
                    for (int i = 0; i < simbolottiGiocati.length(); i++) {
                        String simbolottoNumeroStr = simbolottiGiocati.getString(i);
                        Log.d(logTag, "Simbolotto #" + i + " : " + simbolottoNumeroStr);
                        simbottiGiocati.add(Integer.parseInt(simbolottoNumeroStr));
                    }

                    View simbolottoGiocatoView = getLayoutInflater().inflate(R.layout.estratto6_simbolotto_1ruota, null);
                    TextView textViewRuota = simbolottoGiocatoView.findViewById(R.id.ruota_giocata_6_simbolotto);
                    textViewRuota.setText("I tuoi simbolotti");
                    textViewRuota.setTypeface(typeface);

                    ImageView imageView1, imageView2, imageView3, imageView4, imageView5;

                    imageView1 = simbolottoGiocatoView.findViewById(R.id.immagine_uscito_ruota_6_simbolotto_1);
                    imageView2 = simbolottoGiocatoView.findViewById(R.id.immagine_uscito_ruota_6_simbolotto_2);
                    imageView3 = simbolottoGiocatoView.findViewById(R.id.immagine_uscito_ruota_6_simbolotto_3);
                    imageView4 = simbolottoGiocatoView.findViewById(R.id.immagine_uscito_ruota_6_simbolotto_4);
                    imageView5 = simbolottoGiocatoView.findViewById(R.id.immagine_uscito_ruota_6_simbolotto_5);

                    // Images are looked up by building the drawable name from each value, e.g. 12
                    // becomes "simbolotto_12"; the first five entries are used, and fewer than
                    // five makes get throw, which ends in the error toast.
                    imageView1.setImageResource(getResources().getIdentifier("simbolotto_" + simbolottiGiocati.get(0), "drawable", getPackageName()));

                    imageView2.setImageResource(getResources().getIdentifier("simbolotto_" + simbolottiGiocati.get(1), "drawable", getPackageName()));

                    imageView3.setImageResource(getResources().getIdentifier("simbolotto_" + simbolottiGiocati.get(2), "drawable", getPackageName()));

                    imageView4.setImageResource(getResources().getIdentifier("simbolotto_" + simbolottiGiocati.get(3), "drawable", getPackageName()));

                    imageView5.setImageResource(getResources().getIdentifier("simbolotto_" + simbolottiGiocati.get(4), "drawable", getPackageName()));

                playedSimbolottiContainer.addView(simbolottoGiocatoView);

                }
                // Joins the wheel names with ", ", e.g. ["Bari","Napoli"] gives "Ruote: Bari,
                // Napoli", and stores them upper-cased ("BARI", "NAPOLI") for matching against
                // drawn wheels.
                String ruotaString = "Ruote: ";
                JSONArray jsonArrayRuota = jsonObj.getJSONArray("ruota");
                for (int i = 0; i < jsonArrayRuota.length(); i++) {
                    if(i != 0) ruotaString += ", ";
                    String ruota = jsonArrayRuota.getString(i);
                    ruotaString = ruotaString + ruota;
                    ruotaGiocata.add(ruota.toUpperCase());
                }
                ruotaLabel.setText(ruotaString);


                // isNull is true for both an absent key and a JSON null, so in either case no draw
                // rows or date are added.
                if (!jsonObject.isNull("estrazioneLotto")) {
                    drawDateLayout.setVisibility(View.VISIBLE);
                    drawDateText.setVisibility(View.VISIBLE);
                    drawDateText.setText("Estrazione del " + FormatUtils.formatDate(dataEstrazione));
                    JSONArray jsonArrayEstrazione = jsonObject.getJSONArray("estrazioneLotto");

                    for (int i = 0; i < jsonArrayEstrazione.length(); i++) {
                        JSONObject jsonObjEstrazione = jsonArrayEstrazione.getJSONObject(i);
                        String ruota = jsonObjEstrazione.getString("ruota");
                        JSONArray jsonArrayNumeriEstratti = jsonObjEstrazione.getJSONArray("numeriEstratti");

                        String ruotaUpperCase = ruota.trim().toUpperCase();
                        // Exactly five drawn numbers per wheel are read; each is parsed to an
                        // Integer so contains on numeriGiocati compares numeric values, not text.
                        Integer n1 = Integer.parseInt(jsonArrayNumeriEstratti.get(0).toString()),
                                n2 = Integer.parseInt(jsonArrayNumeriEstratti.get(1).toString()),
                                n3 = Integer.parseInt(jsonArrayNumeriEstratti.get(2).toString()),
                                n4 = Integer.parseInt(jsonArrayNumeriEstratti.get(3).toString()),
                                n5 = Integer.parseInt(jsonArrayNumeriEstratti.get(4).toString());

                        Log.d(logTag, " " + ruota + ": " + jsonArrayNumeriEstratti.get(0) + " " + jsonArrayNumeriEstratti.get(1) + " " + jsonArrayNumeriEstratti.get(2) + " " + jsonArrayNumeriEstratti.get(3) + " " + jsonArrayNumeriEstratti.get(4) + " ");

                        LayoutInflater inflater = getLayoutInflater();
                        // Each wheel gets its own inflated row; the header row with "RUOTA" and
                        // "1°" to "5°" is inflated and added before the first wheel, only when i
                        // is 0.
                        View row = inflater.inflate(R.layout.estratto6_lotto, null);
                        LinearLayout ruotaIntestazioneRoot = row.findViewById(R.id.ruotaIntestazioneRoot);
                        final TextView ruotaTextView = row.findViewById(R.id.ruota6eEstratto);
                        ruotaTextView.setText(ruota.toUpperCase());

                        final TextView num1t = row.findViewById(R.id.numeroEstratto1);
                        num1t.setText(jsonArrayNumeriEstratti.get(0).toString());

                        final TextView num2t = row.findViewById(R.id.numeroEstratto2);
                        num2t.setText(jsonArrayNumeriEstratti.get(1).toString());

                        final TextView num3t = row.findViewById(R.id.numeroEstratto3);
                        num3t.setText(jsonArrayNumeriEstratti.get(2).toString());

                        final TextView num4t = row.findViewById(R.id.numeroEstratto4);
                        num4t.setText(jsonArrayNumeriEstratti.get(3).toString());

                        final TextView num5t = row.findViewById(R.id.numeroEstratto5);
                        num5t.setText(jsonArrayNumeriEstratti.get(4).toString());

                        // riga di intestazione prima della prima ruota
                        if (i == 0) {
                            View row1 = inflater.inflate(R.layout.estratto6_lotto, null);
                            LinearLayout ruotaIntestazioneRoot1 = row1.findViewById(R.id.ruotaIntestazioneRoot);
                            ruotaIntestazioneRoot1.setBackgroundColor(getResources().getColor(R.color.background));

                            final TextView ruotaTextView1 = row1.findViewById(R.id.ruota6eEstratto);
                            final TextView num11t = row1.findViewById(R.id.numeroEstratto1);
                            final TextView num22t = row1.findViewById(R.id.numeroEstratto2);
                            final TextView num33t = row1.findViewById(R.id.numeroEstratto3);
                            final TextView num44t = row1.findViewById(R.id.numeroEstratto4);
                            final TextView num55t = row1.findViewById(R.id.numeroEstratto5);
                            ruotaTextView1.setText("RUOTA");
                            num11t.setText("1°");
                            num22t.setText("2°");
                            num33t.setText("3°");
                            num44t.setText("4°");
                            num55t.setText("5°");

                            ruotaTextView1.setTextColor(getResources().getColor(R.color.recrimson));
                            num11t.setTextColor(getResources().getColor(R.color.recrimson));
                            num22t.setTextColor(getResources().getColor(R.color.recrimson));
                            num33t.setTextColor(getResources().getColor(R.color.recrimson));
                            num44t.setTextColor(getResources().getColor(R.color.recrimson));
                            num55t.setTextColor(getResources().getColor(R.color.recrimson));

                            ruotaTextView1.setTypeface(typeface);
                            num11t.setTypeface(typeface);
                            num22t.setTypeface(typeface);
                            num33t.setTypeface(typeface);
                            num44t.setTypeface(typeface);
                            num55t.setTypeface(typeface);
                            ruotaContainer.addView(row1);
                        }

                        ruotaTextView.setTypeface(typeface);
                        num1t.setTypeface(typeface);
                        num2t.setTypeface(typeface);
                        num3t.setTypeface(typeface);
                        num4t.setTypeface(typeface);
                        num5t.setTypeface(typeface);

                        // The wheel name is trimmed and upper-cased, so " nazionale" and
                        // "NAZIONALE" both count as the national wheel.
                        boolean flagRuotaNazionale =  ruotaUpperCase.equals("NAZIONALE");

                        boolean flagRuotaEstratta;

                        if (!flagRuotaNazionale) {
                            Log.d(logTag, "NON E' LA RUOTA NAZIONALE");
                            // An ordinary wheel is highlighted when it was played or when the
                            // played wheels include "TUTTE"; the national wheel is highlighted
                            // only when it was played by name.
                            flagRuotaEstratta = ruotaGiocata.contains(ruotaUpperCase) || ruotaGiocata.contains("TUTTE");

                            if (flagRuotaEstratta) {

                                // A drawn number gets the coloured background and the shared slide
                                // animation when it is among the played numbers. Example: played 7
                                // and 45, drawn 12 7 80 3 45, so positions 2 and 5 are highlighted
                                // and the other three have their background cleared.
                                if (numeriGiocati.contains(n1)) {
                                    num1t.setBackgroundResource(R.drawable.numeri_estratti_colori);
                                    num1t.startAnimation(myAnim);
                                } else {
                                    num1t.setBackgroundResource(0);
                                }
                                if (numeriGiocati.contains(n2)) {
                                    num2t.setBackgroundResource(R.drawable.numeri_estratti_colori);
                                    num2t.startAnimation(myAnim);
                                } else {
                                    num2t.setBackgroundResource(0);
                                }
                                if (numeriGiocati.contains(n3)) {
                                    num3t.setBackgroundResource(R.drawable.numeri_estratti_colori);
                                    num3t.startAnimation(myAnim);
                                } else {
                                    num3t.setBackgroundResource(0);
                                }
                                if (numeriGiocati.contains(n4)) {
                                    num4t.setBackgroundResource(R.drawable.numeri_estratti_colori);
                                    num4t.startAnimation(myAnim);
                                } else {
                                    num4t.setBackgroundResource(0);
                                }
                                if (numeriGiocati.contains(n5)) {
                                    num5t.setBackgroundResource(R.drawable.numeri_estratti_colori);
                                    num5t.startAnimation(myAnim);
                                } else {
                                    num5t.setBackgroundResource(0);
                                }
                            }
                        } else {
                            Log.d(logTag, "E' LA RUOTA NAZIONALE");
                            flagRuotaEstratta = ruotaGiocata.contains(ruotaUpperCase);

                            if (flagRuotaEstratta) {

                                if (numeriGiocati.contains(n1)) {
                                    num1t.setBackgroundResource(R.drawable.numeri_estratti_colori);
                                    num1t.startAnimation(myAnim);
                                } else {
                                    num1t.setBackgroundResource(0);
                                }
                                if (numeriGiocati.contains(n2)) {
                                    num2t.setBackgroundResource(R.drawable.numeri_estratti_colori);
                                    num2t.startAnimation(myAnim);
                                } else {
                                    num2t.setBackgroundResource(0);
                                }
                                if (numeriGiocati.contains(n3)) {
                                    num3t.setBackgroundResource(R.drawable.numeri_estratti_colori);
                                    num3t.startAnimation(myAnim);
                                } else {
                                    num3t.setBackgroundResource(0);
                                }
                                if (numeriGiocati.contains(n4)) {
                                    num4t.setBackgroundResource(R.drawable.numeri_estratti_colori);
                                    num4t.startAnimation(myAnim);
                                } else {
                                    num4t.setBackgroundResource(0);
                                }
                                if (numeriGiocati.contains(n5)) {
                                    num5t.setBackgroundResource(R.drawable.numeri_estratti_colori);
                                    num5t.startAnimation(myAnim);
                                } else {
                                    num5t.setBackgroundResource(0);
                                }
                            }
                        }
                        ruotaContainer.addView(row);
                        Log.d(logTag, "*** dovrei aggiungere una riga");
                    }
                }
                // The simbolotto draw is one wheel with five symbols, shown as a single row of
                // images named like the played ones.
                if(!jsonObject.isNull("estrazioneSimbolotto")) {
                    JSONObject jsonObjectSimbolotto = jsonObject.getJSONObject("estrazioneSimbolotto");
                    Log.d(logTag, " *** Simbolotti ***");
                    String ruota = jsonObjectSimbolotto.getString("ruota");
                    JSONArray jsonArraySimboli = jsonObjectSimbolotto.getJSONArray("simboli");
                    Integer n1 = Integer.parseInt(jsonArraySimboli.get(0).toString()),
                            n2 = Integer.parseInt(jsonArraySimboli.get(1).toString()),
                            n3 = Integer.parseInt(jsonArraySimboli.get(2).toString()),
                            n4 = Integer.parseInt(jsonArraySimboli.get(3).toString()),
                            n5 = Integer.parseInt(jsonArraySimboli.get(4).toString());
                    Log.d(logTag, " " + ruota + ": " + jsonArraySimboli.get(0) + " " + jsonArraySimboli.get(1) + " " + jsonArraySimboli.get(2) + " " + jsonArraySimboli.get(3) + " " + jsonArraySimboli.get(4) + " ");

                    LayoutInflater inflater = getLayoutInflater();
                    View row = inflater.inflate(R.layout.estratto6_simbolotto_1ruota, null);
                    final TextView textViewRuota = row.findViewById(R.id.ruota_giocata_6_simbolotto);
                    textViewRuota.setText("SIMBOLOTTO RUOTA " + ruota.toUpperCase());

                    ImageView imageView1, imageView2, imageView3, imageView4, imageView5;

                    imageView1 = row.findViewById(R.id.immagine_uscito_ruota_6_simbolotto_1);
                    imageView1.setImageResource(getResources().getIdentifier("simbolotto_" + jsonArraySimboli.get(0), "drawable", getPackageName()));

                    imageView2 = row.findViewById(R.id.immagine_uscito_ruota_6_simbolotto_2);
                    imageView2.setImageResource(getResources().getIdentifier("simbolotto_" + jsonArraySimboli.get(1), "drawable", getPackageName()));

                    imageView3 = row.findViewById(R.id.immagine_uscito_ruota_6_simbolotto_3);
                    imageView3.setImageResource(getResources().getIdentifier("simbolotto_" + jsonArraySimboli.get(2), "drawable", getPackageName()));

                    imageView4 = row.findViewById(R.id.immagine_uscito_ruota_6_simbolotto_4);
                    imageView4.setImageResource(getResources().getIdentifier("simbolotto_" + jsonArraySimboli.get(3), "drawable", getPackageName()));

                    imageView5 = row.findViewById(R.id.immagine_uscito_ruota_6_simbolotto_5);
                    imageView5.setImageResource(getResources().getIdentifier("simbolotto_" + jsonArraySimboli.get(4), "drawable", getPackageName()));

                    textViewRuota.setTypeface(typeface);


                    simbolottoContainer.addView(row);

                    // Highlights compare against simbottiGiocati, which holds values only when
                    // "ruotaConSimbolotto" was true, so without played simbolotti every background
                    // is cleared.
                    if (simbottiGiocati.contains(n1)) {
                        imageView1.setBackgroundResource(R.drawable.simbolotti_estratti_colori);
                    } else {
                        imageView1.setBackgroundResource(0);
                    }
                    if (simbottiGiocati.contains(n2)) {
                        imageView2.setBackgroundResource(R.drawable.simbolotti_estratti_colori);
                    } else {
                        imageView2.setBackgroundResource(0);
                    }
                    if (simbottiGiocati.contains(n3)) {
                        imageView3.setBackgroundResource(R.drawable.simbolotti_estratti_colori);
                    } else {
                        imageView3.setBackgroundResource(0);
                    }
                    if (simbottiGiocati.contains(n4)) {
                        imageView4.setBackgroundResource(R.drawable.simbolotti_estratti_colori);
                    } else {
                        imageView4.setBackgroundResource(0);
                    }
                    if (simbottiGiocati.contains(n5)) {
                        imageView5.setBackgroundResource(R.drawable.simbolotti_estratti_colori);
                    } else {
                        imageView5.setBackgroundResource(0);
                    }
                }
                // "poste" is read from the ticket object and is required; each known bet key that
                // is present adds one line in a fixed order: the five positional estratti, then
                // ESTRATTO, AMBO, AMBETTO, TERNO, QUATERNA, CINQUINA.
                JSONObject jsonObjectPoste = jsonObj.getJSONObject("poste");

                String importi = "";
                if(jsonObjectPoste.has("ESTRATTO_DETERMINATO_1")) {
                    long euro = jsonObjectPoste.getLong("ESTRATTO_DETERMINATO_1");
                    importi += " Estratto 1°: " + FormatUtils.formatMoney(euro) + "\n";
                }
                if(jsonObjectPoste.has("ESTRATTO_DETERMINATO_2")){
                    long euro = jsonObjectPoste.getLong("ESTRATTO_DETERMINATO_2");
                    importi += " Estratto 2°: " + FormatUtils.formatMoney(euro) + "\n";
                }

                if(jsonObjectPoste.has("ESTRATTO_DETERMINATO_3")){
                    long euro = jsonObjectPoste.getLong("ESTRATTO_DETERMINATO_3");
                    importi += " Estratto 3°: " + FormatUtils.formatMoney(euro) + "\n";
                }

                if(jsonObjectPoste.has("ESTRATTO_DETERMINATO_4")){
                    long euro = jsonObjectPoste.getLong("ESTRATTO_DETERMINATO_4");
                    importi += " Estratto 4°: " + FormatUtils.formatMoney(euro) + "\n";
                }

                if(jsonObjectPoste.has("ESTRATTO_DETERMINATO_5")){
                    long euro = jsonObjectPoste.getLong("ESTRATTO_DETERMINATO_5");
                    importi += " Estratto 5°: " + FormatUtils.formatMoney(euro) + "\n";
                }

                if(jsonObjectPoste.has("ESTRATTO")) {
                    long euro = jsonObjectPoste.getLong("ESTRATTO");
                    importi += " Estratto : " + FormatUtils.formatMoney(euro) + "\n";
                }
                if(jsonObjectPoste.has("AMBO")) {
                    long euro = jsonObjectPoste.getLong("AMBO");
                    importi += "    Ambo : " + FormatUtils.formatMoney(euro) + "\n";
                }
                if(jsonObjectPoste.has("AMBETTO")) {
                    long euro = jsonObjectPoste.getLong("AMBETTO");
                    importi += " Ambetto : " + FormatUtils.formatMoney(euro) + "\n";
                }
                if(jsonObjectPoste.has("TERNO")) {
                    long euro = jsonObjectPoste.getLong("TERNO");
                    importi += " Terno : " + FormatUtils.formatMoney(euro) + "\n";
                }
                if(jsonObjectPoste.has("QUATERNA")) {
                    long euro = jsonObjectPoste.getLong("QUATERNA");
                    importi += " Quaterna : " + FormatUtils.formatMoney(euro) + "\n";
                }
                if(jsonObjectPoste.has("CINQUINA")) {
                    long euro = jsonObjectPoste.getLong("CINQUINA");
                    importi += " Cinquina : " + FormatUtils.formatMoney(euro) + "\n";
                }
                // When no known key is present, importi stays empty and the text is cleared.
                estrazioneText.setText(importi);
                msgMessaggio = "Data estrazione: " + FormatUtils.formatDate(dataEstrazione) + "\n";
                msgMessaggio +=  "Scontrino: " + scontrino + "\n";
                msgMessaggio += "Tipo gioco: " + tipo_gioco + "\n";
                // importoBase is parsed as a long like importoVincita; a non-numeric value ends in
                // the error toast.
                msgMessaggio += "Hai giocato " + FormatUtils.formatAmount(Long.parseLong(importoBase) ) + " Euro " + "\n";


                // "vincita" is read for every "OK" reply, not only winning ones, so a reply
                // without it fails here and the result panel is not shown.
                JSONObject jsonObjectVincita = jsonObject.getJSONObject("vincita");
                if(!jsonObjectVincita.isNull("ricevitoria")){
                    msgMessaggio += "Ricevitoria : " + jsonObjectVincita.getString("ricevitoria") + "\n";
                }
                else Log.d(logTag,"La ricevitoria è null");
                Log.d(logTag,msgMessaggio);
                receiptText.setText(msgMessaggio);

                // Switching panels is the last step, so the result panel appears only after every
                // field above was read without an exception.
                showResultLayout();
            }
        }
        catch (Exception e)
        {
            // Catches everything, including JSON, number-format and null-view errors; views
            // already filled before the failure keep their new content.
            Toast.makeText(this, "Oops! Si è verificato un errore ...", Toast.LENGTH_LONG).show();
            Log.d(logTag,"errore: " + e.getMessage());
        }

    }

    /**
     * Hides the start panel and shows the result panel; the menu code action and startScan do the
     * opposite.
     */
    public final void showResultLayout() {
        startLayout.setVisibility(View.GONE);
        resultLayout.setVisibility(View.VISIBLE);
    }

    /**
     * Clears the previous result, builds the capture intent from IntentIntegrator fields, and starts it
     * for a result handled in onActivityResult.
     */
    public final void startScan() {
        // Clears the previous result and shows the start panel before the scanner opens, so
        // returning from the scanner never shows stale data.
        resetResultViews();

        startLayout.setVisibility(View.VISIBLE);
        resultLayout.setVisibility(View.GONE);

        // preparo e avvio l'intent di scansione
        IntentIntegrator scanBuilder = new IntentIntegrator(this);
        // One false Boolean is reused for two extras: the scanner orientation is not locked and
        // the beep is off.
        Boolean disabled = Boolean.FALSE;
        HashMap<String, Object> extras = scanBuilder.extras;
        extras.put("SCAN_ORIENTATION_LOCKED", disabled);
        // A Long value, so the loop below puts it as a long extra: 15000 milliseconds.
        extras.put("TIMEOUT", 15000L);
        // With no format list, SCAN_FORMATS is not added to the intent.
        scanBuilder.desiredFormats = null;
        extras.put("PROMPT_MESSAGE", "Inquadra il Qrcode con sufficiente luce senza\n" +
                "creare riflessi. In alternativa inqudra il\n" +
                "codice a barre sul retro dello scontrino." +
                "\n");
        // CustomScannerActivity is set here, so the capture intent below targets it rather than
        // CaptureActivity.
        scanBuilder.captureActivity = CustomScannerActivity.class;
        extras.put("BEEP_ENABLED", disabled);
        if (scanBuilder.captureActivity == null) {
            scanBuilder.captureActivity = CaptureActivity.class;
        }
        Activity activity = scanBuilder.activity;
        // The intent is built on the integrator's activity, which is this activity since the
        // integrator was created with this.
        Intent intent = new Intent(activity, scanBuilder.captureActivity);
        intent.setAction("com.google.zxing.client.android.SCAN");
        if (scanBuilder.desiredFormats != null) {
            StringBuilder builder = new StringBuilder();
            for (String format : scanBuilder.desiredFormats) {
                if (builder.length() > 0) {
                    builder.append(',');
                }
                builder.append(format);
            }
            intent.putExtra("SCAN_FORMATS", builder.toString());
        }
        // CLEAR_TOP brings an existing capture activity forward instead of stacking a second one.
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_WHEN_TASK_RESET);
        // Copies each extra with the putExtra overload matching its runtime type, checked in
        // order, so a Long stays a long and a Boolean stays a boolean.
        for (Map.Entry<String, Object> entry : extras.entrySet()) {
            String key = entry.getKey();
            Object value = entry.getValue();
            if (value instanceof Integer) {
                intent.putExtra(key, (Integer) value);
            } else if (value instanceof Long) {
                intent.putExtra(key, (Long) value);
            } else if (value instanceof Boolean) {
                intent.putExtra(key, (Boolean) value);
            } else if (value instanceof Double) {
                intent.putExtra(key, (Double) value);
            } else if (value instanceof Float) {
                intent.putExtra(key, (Float) value);
            } else if (value instanceof Bundle) {
                intent.putExtra(key, (Bundle) value);
            } else if (value instanceof int[]) {
                intent.putExtra(key, (int[]) value);
            } else if (value instanceof long[]) {
                intent.putExtra(key, (long[]) value);
            } else if (value instanceof boolean[]) {
                intent.putExtra(key, (boolean[]) value);
            } else if (value instanceof double[]) {
                intent.putExtra(key, (double[]) value);
            } else if (value instanceof float[]) {
                intent.putExtra(key, (float[]) value);
            } else if (value instanceof String[]) {
                intent.putExtra(key, (String[]) value);
            } else {
                // Any other type is stored as its toString; the prompt message is a String and
                // takes this branch unchanged.
                intent.putExtra(key, value.toString());
            }
        }
        // The result comes back to onActivityResult with the integrator's request code.
        activity.startActivityForResult(intent, scanBuilder.requestCode);
    }

    // recupero il token FCM e lo passo al callback
    public final void requestNotificationPermission() {
        // Asks Firebase Messaging for the current FCM token and hands the completed task to
        // FcmRegistrationCallback; onCreate calls this when notification permission is already
        // granted.
        FirebaseMessaging.getInstance().getToken()
                .addOnCompleteListener(new FcmRegistrationCallback(this));
    }

}
