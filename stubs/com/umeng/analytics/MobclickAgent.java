// Stand-in for the Umeng analytics SDK; no registry here serves it and nothing is sent.
package com.umeng.analytics;

import android.content.Context;
import android.util.Log;

public class MobclickAgent {
	/**
	 * Only the caller's simple class name is logged, and no state links onResume to onPause,
	 * unlike Umeng, which times the session between them.
	 */
	public static void onResume(Context context) {
		Log.i("Umeng", "onResume " + context.getClass().getSimpleName());
	}

	public static void onPause(Context context) {
		Log.i("Umeng", "onPause " + context.getClass().getSimpleName());
	}
}
