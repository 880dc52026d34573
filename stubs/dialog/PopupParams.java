// Stand-in for a dialog library's builder parameters: the dialog's content view.
package dialog;

import android.view.View;

public class PopupParams {
    public View view;
}
