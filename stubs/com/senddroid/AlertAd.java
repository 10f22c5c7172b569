// Stand-in for the SendDroid SDK's alert ad; no registry here serves it and no ad is shown.
package com.senddroid;

import android.content.Context;
import android.util.Log;

public class AlertAd {
	private final String appId;

	/**
	 * The context is ignored in this stub; the SendDroid SDK uses it to show its alert dialog.
	 */
	public AlertAd(Context context, String appId) {
		this.appId = appId;
	}

	public void showAlertAd() {
		Log.i("SendDroid", "showAlertAd " + appId);
	}
}
