// Stand-in for the AdMob SDK's banner view; no registry here serves the SDK and no ad is
// fetched. A load is logged and received at once; a click plays an ad opened and left.
package com.google.ads;

import android.app.Activity;
import android.graphics.Color;
import android.util.Log;
import android.view.View;

public class AdView extends View implements Ad {
	private final String adUnitId;
	private AdListener listener;

	public AdView(Activity activity, AdSize size, String adUnitId) {
		super(activity);
		this.adUnitId = adUnitId;
		// The view takes only a minimum size from the AdSize and is painted gray, e.g. 320 by 50
		// scaled by density; the SDK's view draws the ad it receives.
		float density = activity.getResources().getDisplayMetrics().density;
		setMinimumWidth((int) (size.width * density));
		setMinimumHeight((int) (size.height * density));
		setBackgroundColor(Color.GRAY);
		setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				// With no listener a click does nothing. Otherwise dismissal comes last, after
				// leave, whereas the SDK reports these only as the user really opens and leaves an
				// ad.
				if (listener == null) return;
				listener.onPresentScreen(AdView.this);
				listener.onLeaveApplication(AdView.this);
				listener.onDismissScreen(AdView.this);
			}
		});
	}

	public void setAdListener(AdListener listener) {
		this.listener = listener;
	}

	public void loadAd(AdRequest request) {
		Log.i("AdMob", "loadAd " + adUnitId);
		// The SDK reports a load later and may call onFailedToReceiveAd. Here onReceiveAd runs
		// synchronously on the caller's thread, and failure never occurs.
		if (listener != null) listener.onReceiveAd(this);
	}
}
