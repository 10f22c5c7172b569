/*
 * On each broadcast it receives, sets up SendDroid with true passed in and loads a Leadbolt
 * notification, using the given context.
 */
package strict.punish.stickman.ppgalgame;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.pad.android.xappad.AdController;
import com.senddroid.SendDroid;

public class Receiver extends BroadcastReceiver {
	
	@Override
	public void onReceive(Context context, Intent intent) {
		// senddroid
		new SendDroid(context, MyAppConfig.senddroidId, context.getPackageName(), true);
		
		// leadbolt
		new AdController(context, MyAppConfig.leadboltNotifyId).loadNotification();	        
	}

}
