/*
 * Opens a banner in the activity's web view. A click makes webView visible and loads
 * ServerUrls.bannerDefaultUrl with this listener's id appended.
 */
package shared;

import android.view.View;

import app.lotto.ServerUrls;
import it.soldator.soldator.MainActivity;

public final class BannerClickListener implements View.OnClickListener {
	public final MainActivity activity;
	public final int which;
	public final String id;

	public BannerClickListener(MainActivity activity, int which, String id) {
		this.which = which;
		this.activity = activity;
		this.id = id;
	}

	@Override
	public final void onClick(View v) {
		this.activity.webView.setVisibility(View.VISIBLE);
		// The id is appended unchanged, so an id of 7 loads bannerDefaultUrl followed by 7, as
		// WebServiceTest expects.
		this.activity.webView.loadUrl(ServerUrls.bannerDefaultUrl + this.id);
	}
}
