// Stand-in for the Leadbolt SDK's ad controller; no registry here serves it and no ad is fetched.
package com.pad.android.xappad;

import android.content.Context;
import android.util.Log;

public class AdController {
	private final String sectionId;

	/**
	 * The context is ignored in this stub, while the Leadbolt SDK needs it to post notification
	 * and icon ads; only the section id is kept, for the log lines.
	 */
	public AdController(Context context, String sectionId) {
		this.sectionId = sectionId;
	}

	public void loadNotification() {
		Log.i("Leadbolt", "loadNotification " + sectionId);
	}

	public void loadIcon() {
		Log.i("Leadbolt", "loadIcon " + sectionId);
	}
}
