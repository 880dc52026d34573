/*
 * Routes taps on the main screen buttons by the buttonId fixed at construction. Ids 0 and 1 both
 * start a scan through the activity. Any other id resets the result views, shows the start layout,
 * hides the result layout and then passes a fixed JSON document to showResult. That path renders a
 * result without a scan or a server call.
 */
package app.lotto;

import android.view.View;

import it.soldator.soldator.MainActivity;

public final class MainButtonClickListener implements View.OnClickListener {
	public final MainActivity activity;
	public final int buttonId;

	public MainButtonClickListener(MainActivity activity, int buttonId) {
		this.buttonId = buttonId;
		this.activity = activity;
	}
	
	@Override
	public final void onClick(View v) {

		// Each case returns immediately, so no case falls through into the next.
		switch (this.buttonId) {
		 case 0:
	        	this.activity.startScan();
	     return;
		 
		 case 1:
	        	this.activity.startScan();
	     return;
	     
		default:
			// The views are reset and the start layout is shown before showResult runs, so any
			// visibility changes made by showResult take precedence.
			this.activity.resetResultViews();
			this.activity.startLayout.setVisibility(View.VISIBLE);
			this.activity.resultLayout.setVisibility(View.GONE);
			// shows a built-in sample verification result
			this.activity.showResult("{\n\t\"esito\": \"OK\",\n\t\"messaggio\": \"ERRORE_INDETERMINABILE\",\n\t\"vincita\": {\n\t\t\"ricevitoria\": \"RM2037\",\n\t\t\"importoVincita\": 844\n\t},\n\t\"tipo\": \"LOTTO\",\n\t\"presenteInRilettura\": true,\n\t\"numeriEstratti\": [],\n\t\"estrazioneLotto\": [{\n\t\t\"ruota\": \"BARI\",\n\t\t\"numeriEstratti\": [74, 84, 56, 90, 38]\n\t}, {\n\t\t\"ruota\": \"CAGLIARI\",\n\t\t\"numeriEstratti\": [18, 45, 8, 25, 1]\n\t}, {\n\t\t\"ruota\": \"FIRENZE\",\n\t\t\"numeriEstratti\": [26, 58, 37, 54, 20]\n\t}, {\n\t\t\"ruota\": \"GENOVA\",\n\t\t\"numeriEstratti\": [15, 36, 73, 48, 74]\n\t}, {\n\t\t\"ruota\": \"MILANO\",\n\t\t\"numeriEstratti\": [12, 34, 48, 2, 36]\n\t}, {\n\t\t\"ruota\": \"NAPOLI\",\n\t\t\"numeriEstratti\": [7, 53, 88, 34, 75]\n\t}, {\n\t\t\"ruota\": \"PALERMO\",\n\t\t\"numeriEstratti\": [39, 51, 87, 1, 31]\n\t}, {\n\t\t\"ruota\": \"ROMA\",\n\t\t\"numeriEstratti\": [58, 49, 82, 13, 11]\n\t}, {\n\t\t\"ruota\": \"TORINO\",\n\t\t\"numeriEstratti\": [37, 69, 74, 57, 29]\n\t}, {\n\t\t\"ruota\": \"VENEZIA\",\n\t\t\"numeriEstratti\": [78, 28, 48, 27, 18]\n\t}, {\n\t\t\"ruota\": \"NAZIONALE\",\n\t\t\"numeriEstratti\": [38, 59, 69, 1, 61]\n\t}],\n\t\"estrazioneSimbolotto\": {\n\t\t\"ruota\": \"MILANO\",\n\t\t\"simboli\": [43, 18, 9, 11, 39]\n\t},\n\t\"LOTTO\": {\n\t\t\"scontrino\": \"0A104527807705460\",\n\t\t\"numeri\": [1,25,3,45,5,69,8,18,9,10],\n\t\t\"importoBase\": 150,\n\t\t\"tipoGioco\": \"LOTTO\",\n\t\t\"dataEstrazione\": 20200523,\n\t\t\"ruota\": [\"CAGLIARI\",\"PALERMO\",\"NAZIONALE\",\"TUTTE\"],\n\t\t\"poste\": {\n\t\t\t\"AMBO\": 110,\n\t\t\t\"TERNO\": 40\n\t\t},\n\t\t\"numConcorsi\": 1,\n\t\t\"numMultiple\": 1,\n\t\t\"sistemi\": null,\n\t\t\"idPromoGiocata\": null,\n\t\t\"tipoGiocataPromozionale\": null,\n\t\t\"esito\": \"EMESSO\",\n\t\t\"ruotaConSimbolotto\": true,\n\t\t\"simbolottiGiocati\": [1,2,3,4,5],\n\t\t\"ruote\": [{\n\t\t\t\"ruota\": \"TUTTE\",\n\t\t\t\"simbolotto\": false\n\t\t}]\n\t}\n}\n");
			// The sample holds an outcome, a win block with an amount, eleven wheels of five drawn
			// numbers each, a symbol draw and the ticket under the "LOTTO" key. Editing the string
			// changes what this button displays.
			return;
		}

	}

}
