/*
 * Builds the dialog where the user types a ticket code by hand. onCreateDialog inflates a custom
 * layout, keeps its views in public fields and applies a bundled bold condensed font to the texts
 * and the input. It wraps the layout in an AlertDialog. onStart runs after the dialog exists and
 * attaches CodeInputClickListener instances to the two image buttons. Those listeners read
 * codeInput, bannerImage, logTag and activity back from this fragment. activity is not assigned in
 * this class, so whoever shows the fragment must set it before the confirm button is pressed.
 */
package app.lotto;

import android.app.Dialog;
import android.graphics.Typeface;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentActivity;

import it.soldator.soldator.MainActivity;
import it.soldator.soldator.R;

public class CodeInputDialogFragment extends DialogFragment {

	public TextView titleText, messageText, hintText;
	public ImageView bannerImage;
	public EditText codeInput;
	public ImageButton confirmButton, cancelButton;
	/**
	 * Taken from the runtime class, so a subclass logs under its own name.
	 */
	public final String logTag=getClass().getSimpleName();
	public MainActivity activity;


	@Override
	public final Dialog onCreateDialog(Bundle savedInstanceState) {
		
		FragmentActivity context=requireActivity();
		
		// Inflated with a null parent, so the layout parameters of the XML root are not applied.
		View layoutDialog = requireActivity().getLayoutInflater().inflate(
				R.layout.codeinput_layout, null, false);

		titleText 		= layoutDialog.findViewById(R.id.codeinputTitle);
		messageText 	= layoutDialog.findViewById(R.id.codeinputMsg);
		hintText 		= layoutDialog.findViewById(R.id.codeinput_hint);
		bannerImage 	= layoutDialog.findViewById(R.id.codeinput_banner_image);
		codeInput 		= layoutDialog.findViewById(R.id.codeinput_et_input);
		confirmButton 	= layoutDialog.findViewById(R.id.codeinput_btn_ok);
		cancelButton 	= layoutDialog.findViewById(R.id.codeinput_btn_cancel);

		Typeface tf = Typeface.createFromAsset(requireActivity().getAssets(),
				"fonts/Roboto-BoldCondensed.ttf");
		
		titleText.setTypeface(tf);
		messageText.setTypeface(tf);
		hintText.setTypeface(tf);
		codeInput.setTypeface(tf);
		
		AlertDialog.Builder builder = new AlertDialog.Builder( context );
		// Sets the content view through the builder's parameter holder. No built-in dialog buttons
		// are added, so the layout's own image buttons are the only actions.
		builder.P.mView = layoutDialog;

        return builder.create();
	}
	

	@Override
	public final void onStart() {
		super.onStart();
		
		AlertDialog b= (AlertDialog)   getDialog();

	    // Listeners are attached only when a dialog exists. Each onStart installs fresh listeners
	    // that replace the earlier ones.
	    if ( b != null) {
	    	// 0 only closes the dialog, 1 validates the entered code
	    	confirmButton.setOnClickListener(new CodeInputClickListener(
					CodeInputDialogFragment.this, b, 1));
	    	cancelButton.setOnClickListener(new CodeInputClickListener(
					CodeInputDialogFragment.this, b, 0));
	       
	    }
	}

}
