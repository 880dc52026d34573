package app.lotto;

import android.app.Dialog;
import android.graphics.Typeface;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentActivity;

import dialog.PopupDialog;
import dialog.PopupDialogBuilder;
import dialog.PopupParams;
import it.soldator.soldator.MainActivity;
import it.soldator.soldator.R;

public class CodeInputDialogFragment extends DialogFragment {

	public TextView titleText, messageText, hintText;
	public ImageView bannerImage;
	public EditText codeInput;
	public ImageButton confirmButton, cancelButton;
	public final String logTag=getClass().getSimpleName();
	public MainActivity activity;


	@Override
	public final Dialog C() {
		
		FragmentActivity context=i();
		
		View layoutDialog = i().getLayoutInflater().inflate(
				R.layout.codeinput_layout, null, false);

		titleText 		= (TextView) layoutDialog.findViewById(R.id.codeinputTitle);
		messageText 	= (TextView) layoutDialog.findViewById(R.id.codeinputMsg);
		hintText 		= (TextView) layoutDialog.findViewById(R.id.codeinput_hint);
		bannerImage 	= (ImageView) layoutDialog.findViewById(R.id.codeinput_banner_image);
		codeInput 		= (EditText) layoutDialog.findViewById(R.id.codeinput_et_input);
		confirmButton 	= (ImageButton) layoutDialog.findViewById(R.id.codeinput_btn_ok);
		cancelButton 	= (ImageButton) layoutDialog.findViewById(R.id.codeinput_btn_cancel);

		Typeface tf = Typeface.createFromAsset(i().getAssets(),
				"fonts/Roboto-BoldCondensed.ttf");
		
		titleText.setTypeface(tf);
		messageText.setTypeface(tf);
		hintText.setTypeface(tf);
		codeInput.setTypeface(tf);
		
		PopupDialogBuilder builder = new PopupDialogBuilder( context );
		((PopupParams) builder.params).view = layoutDialog;

        return builder.create();
	}
	

	@Override
	public final void v() {
		super.v();
		
		PopupDialog b= (PopupDialog)   this.a0;

	    if ( b != null) {
	    	// 0 only closes the dialog, 1 validates the entered code
	    	confirmButton.setOnClickListener(new CodeInputClickListener(
					CodeInputDialogFragment.this, b, 1));
	    	cancelButton.setOnClickListener(new CodeInputClickListener(
					CodeInputDialogFragment.this, b, 0));
	       
	    }
	}

}
