/*
 * onCreate inflates the layout and then binds each switch to its preferences key. Binding has to
 * follow setContentView because findViewById searches that layout.
 */
package it.soldator.soldator;

import android.app.Activity;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.widget.Switch;

// Settings screen: one switch for each stored setting the app reads, written as "ON" or "OFF".
public class ActivityImpostazioni extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_impostazioni);
        bind(R.id.switchVincita, "musichetta_verifica_vincita_caso_vincita");
        bind(R.id.switchPerdita, "musichetta_verifica_vincita_caso_perdita");
        bind(R.id.switchPromo, "invia_push_promo");
    }

    private void bind(int id, final String key) {
        final SharedPreferences preferences = getSharedPreferences("SOLDATOR_APP_IMPOSTAZIONI", MODE_PRIVATE);
        Switch setting = findViewById(id);
        // A key that was never written reads as null and shows unchecked; only the exact string ON
        // checks the switch.
        setting.setChecked("ON".equals(preferences.getString(key, null)));
        // Each toggle is written at once with commit, so the new value is on disk before any other
        // screen reads the same preferences file.
        setting.setOnCheckedChangeListener((view, checked) ->
                preferences.edit().putString(key, checked ? "ON" : "OFF").commit());
    }
}
