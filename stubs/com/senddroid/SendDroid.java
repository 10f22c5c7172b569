// Stand-in for the SendDroid SDK; no registry here serves it and no ad is fetched.
package com.senddroid;

import android.content.Context;
import android.util.Log;

public class SendDroid {
	private final String appId;

	public SendDroid(Context context, String appId, String packageName, boolean flag) {
		this.appId = appId;
		Log.i("SendDroid", "SendDroid " + appId + " " + packageName + " " + flag);
	}

	/**
	 * setEnabled only logs here and changes nothing, and the context is ignored; in the SDK it
	 * changes whether its ads run.
	 */
	public void setEnabled(boolean enabled) {
		Log.i("SendDroid", "setEnabled " + appId + " " + enabled);
	}
}
