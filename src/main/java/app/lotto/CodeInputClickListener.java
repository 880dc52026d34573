/*
 * Handles both buttons of the manual code-entry dialog; the which value fixed at construction
 * picks the behaviour. 0 only dismisses the dialog. Any other value normalizes the typed code and
 * rejects it with a toast and a shake animation unless it is exactly 17 characters long. A valid
 * code dismisses the dialog and starts a BarcodeVerifyTask on the fragment's activity.
 */
package app.lotto;

import android.util.Log;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;

import it.soldator.soldator.R;

public final class CodeInputClickListener implements View.OnClickListener {
	public final CodeInputDialogFragment dialogFragment;
	public final AlertDialog dialog;
	public final int which;
	public CodeInputClickListener(CodeInputDialogFragment dialogFragment, 
			AlertDialog dialog, int which) {
		this.which = which;
		this.dialogFragment = dialogFragment;
		this.dialog = dialog;
	}
	@Override
	public final void onClick(View v) {
		
		switch (this.which) {
		case 0:
			dialog.dismiss();
			break;
			
		default:
			
			
			 // Trimming and upper-casing happen before the length check and are written back into
			 // the field. For example, "  ab12 " becomes "AB12", 4 characters, and is rejected.
			 // Letters count toward the 17 just like digits.
			 String s= dialogFragment.codeInput.getText().toString().trim().toUpperCase();
			 dialogFragment.codeInput.setText(s);
 			if (s.length()!=17)
 			{
 				Toast toast = Toast.makeText(dialogFragment.requireActivity(),
 					"Il codice deve essere di 17 cifre", Toast.LENGTH_LONG);
 				toast.show(); 
 				// The same animation is applied to both the banner and the input field, so both
 				// shake together.
 				Animation animShake = AnimationUtils.loadAnimation(dialogFragment.requireActivity(), R.anim.shake);
 				dialogFragment.bannerImage.startAnimation(animShake);
 				dialogFragment.codeInput.startAnimation(animShake);
 			}
 			else
 			{
				Log.d(dialogFragment.logTag, "OK il codice è di 17 cifre");
 				Log.d(dialogFragment.logTag, "Il codice inserito è " + s);
 				dialog.dismiss();
 				BarcodeVerifyTask myBarcodeVerifyTask=new BarcodeVerifyTask(dialogFragment.activity, s);
 				myBarcodeVerifyTask.execute();
 				
 			}
 		break;
		}}}
