/*
 * Shows the start screen with an AdMob banner and a start button; pressing the button opens the
 * game activity and closes this one.
 */
package strict.punish.stickman.ppgalgame;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;

import com.google.ads.AdRequest;
import com.google.ads.AdSize;
import com.google.ads.AdView;

public class LoadingActivity extends Activity {
    /** Called when the activity is first created. */
	@Override
	public void onCreate(Bundle savedInstanceState) {
	    super.onCreate(savedInstanceState);
	    setContentView(R.layout.load_activity);
	    
	    // AdMob
        AdView adView = new AdView(this, AdSize.BANNER, MyAppConfig.admobId);
        // Add the banner to the layout
        LinearLayout layout = (LinearLayout) findViewById(R.id.admobStartLayout);
        layout.addView(adView);
        // The banner loads once here, with no timer refresh, unlike the game screen.
        adView.loadAd(new AdRequest());
        
        Button myStartButton = (Button)findViewById(R.id.myStartButton);
        myStartButton.setOnClickListener(new Button.OnClickListener()
        {
        	@Override
        	public void onClick(View v)
        	{
        		// Go to the game screen
        		Intent intent = new Intent();
                intent.setClass(LoadingActivity.this,MyGameActivity.class);
                LoadingActivity.this.startActivity(intent);
                // Finishing removes the start screen from the back stack, so Back in the game
                // reaches that screen's own key handler instead of returning here.
                LoadingActivity.this.finish();
        	}
        });
	}

}
