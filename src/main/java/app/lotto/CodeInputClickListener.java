package app.lotto;

import android.util.Log;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.Toast;

import dialog.PopupDialog;
import it.soldator.soldator.R;

public final class CodeInputClickListener implements View.OnClickListener {
	public final CodeInputDialogFragment dialogFragment;
	public final PopupDialog dialog;
	public final int which;
	public CodeInputClickListener(CodeInputDialogFragment dialogFragment, 
			PopupDialog dialog, int which) {
		this.which = which;
		this.dialogFragment = dialogFragment;
		this.dialog = dialog;
	}
	@Override
	public final void onClick(View v) {
		
		switch (this.which) {
		case 0:
			dialog.close();
			break;
			
		default:
			
			
			 String s= dialogFragment.codeInput.getText().toString().trim().toUpperCase();
			 dialogFragment.codeInput.setText(s);
 			if (s.length()!=17)
 			{
 				Toast toast = Toast.makeText(dialogFragment.i(),
 					"Il codice deve essere di 17 cifre", Toast.LENGTH_LONG);
 				toast.show(); 
 				Animation animShake = AnimationUtils.loadAnimation(dialogFragment.i(), R.anim.shake);
 				dialogFragment.bannerImage.startAnimation(animShake);
 				dialogFragment.codeInput.startAnimation(animShake);
 			}
 			else
 			{
				Log.d(dialogFragment.logTag, "OK il codice è di 17 cifre");
 				Log.d(dialogFragment.logTag, "Il codice inserito è " + s);
 				dialog.close();
 				BarcodeVerifyTask myBarcodeVerifyTask=new BarcodeVerifyTask(dialogFragment.activity, s);
 				myBarcodeVerifyTask.execute();
 				
 			}
 		break;
		}}}
