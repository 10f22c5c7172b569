// Stand-in for the Airpush SDK; no registry here serves it and no ad is fetched.
package com.UsTa.QvAE115092;

import android.content.Context;
import android.util.Log;

public class Airpush {
	/**
	 * The context is dropped in this stub; the Airpush SDK needs it to post its notifications and
	 * icons.
	 */
	public Airpush(Context context) {
	}

	public void startPushNotification(boolean flag) {
		Log.i("Airpush", "startPushNotification " + flag);
	}

	public void startIconAd() {
		Log.i("Airpush", "startIconAd");
	}

	public void startSmartWallAd() {
		Log.i("Airpush", "startSmartWallAd");
	}
}
