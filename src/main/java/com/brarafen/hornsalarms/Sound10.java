/*
 * Holding the image button loops the raw sound1 resource, with a smart banner ad added to
 * mainLayout. The banner's load result drives a ViewFlipper: a failure shows child 1, and a later
 * success returns to child 0 if another child is showing. Both changes happen only while the
 * static isVisible flag is true. That flag is shared by all instances of this class; onResume sets
 * it and onPause, onStop and onDestroy clear it. onPause and onDestroy release the player, and
 * onDestroy detaches drawables from the view tree. The menu and the two extra buttons show
 * instructions, share the app and open the AppBrain offer wall.
 */
package com.brarafen.hornsalarms;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.res.Configuration;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.Toast;
import android.widget.ViewFlipper;

import com.appbrain.AppBrain;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;

public class Sound10 extends Activity implements View.OnTouchListener
{
	public static final String ADMOBCODE = "YOUR_ADMOB_BANNER_UNIT_ID_10";            
	public static final String PUBLISHER = "SamplePublisher";
	private AdView adView;
	ViewFlipper VF;
	private MediaPlayer player;
	/**
	 * Static, so the value is shared by all Sound10 instances, separately from Sound1's flag of
	 * the same name.
	 */
	protected static boolean isVisible = true;
	public boolean fullScreenAdShown = false;
	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
	    MenuInflater inflater = getMenuInflater();
	    inflater.inflate(R.menu.menu, menu);
	    return true;
	}

	@Override
	public boolean onOptionsItemSelected(final MenuItem item) {
	    switch (item.getItemId()) {
	    case R.id.instructions:
	        showInstructions();
	        return true;
	    default:
	        return super.onOptionsItemSelected(item);
	    }
	}
	
	/**
	 * Its single Close button only cancels the dialog.
	 */
	private void showInstructions() {
	    AlertDialog alertD = new AlertDialog.Builder(this).create();
	    alertD.setTitle("Instructions");
	    alertD.setMessage("1. Use volume key on device to set desired volume. "
	            + "\n" + "2. Touch the image to activate! " + "\n");
	    alertD.setButton("Close", new DialogInterface.OnClickListener() {
	        public void onClick(DialogInterface dialog, int which) {
	            dialog.cancel();
	        }
	    });
	    alertD.setIcon(R.drawable.icon);
	    alertD.show();
	}
	/**
	 * Only delegates to super; the views and the player are left as they are.
	 */
	@Override
	  public void onConfigurationChanged(final Configuration newConfig) {
	        // ignore orientation/keyboard change
	        super.onConfigurationChanged(newConfig);
	    }
	
	@Override
	public void onCreate(Bundle savedInstanceState) 
	{
		super.onCreate(savedInstanceState);
		AppBrain.init(this);
		setContentView(R.layout.sound10);
		setVolumeControlStream(AudioManager.STREAM_MUSIC);
		
		VF = (ViewFlipper) findViewById(R.id.ViewFlipper01);
		
		//pull first page
		VF.setDisplayedChild(0);
		
		
		adView = new AdView(this);
		adView.setAdSize(AdSize.SMART_BANNER);
		adView.setAdUnitId(ADMOBCODE);
		adView.setAdListener(new AdListener() {

			@Override
			public void onAdClosed() {
					
			}

			@Override
			public void onAdFailedToLoad(int errorCode) {
				// Switches to child 1 only when the activity is in the foreground and the flipper
				// is on screen, so a late failure after pausing changes nothing.
				if (isVisible && VF.isShown()) {
					VF = (ViewFlipper) findViewById(R.id.ViewFlipper01);
					
					//pull second page
					VF.setDisplayedChild(1);
				}
			}
			
			@Override
			public void onAdLeftApplication() {
				}

			@Override
			public void onAdOpened() {
			}

			@Override
			public void onAdLoaded() {
				if (isVisible && VF.isShown()) {

					VF = (ViewFlipper) findViewById(R.id.ViewFlipper01);
					
					// setDisplayedChild(0) runs only if another child is showing, for example
					// child 1 after an earlier failed load; a flipper already on child 0 is left
					// alone.
					if( VF.getDisplayedChild() != 0 ){
					if( VF.isShown() )
						VF.setDisplayedChild(0);
					}
				}
			}

				});
		
		//get the view from the xml
		LinearLayout ll = (LinearLayout) findViewById(R.id.mainLayout);
		
		// add ad view
		ll.addView(adView);
			
		
		
		//add the code to load the add to the View
		 AdRequest adRequest = new AdRequest.Builder().build();  

		        // Call load Ad with the AdRequest not with the id
		        adView.loadAd(adRequest);
		       

	
		
		Button shareBtn = (Button) findViewById(R.id.sharebtn);
		//capture the share button click event
		shareBtn.setOnClickListener(new View.OnClickListener() { 
	        public void onClick(View v) {   
		    // A plain-text share sent through a chooser, so the user picks which app receives the
		    // message.
		    Intent sendIntent = new Intent(Intent.ACTION_SEND);        	
		    sendIntent.setType("text/plain");
		    sendIntent.putExtra(Intent.EXTRA_SUBJECT, "Check out this app I found on android");
		    sendIntent.putExtra(Intent.EXTRA_TEXT, "Hey, check out this app, Horns Alarms and Sirens... https://market.android.com/details?id=com.brarafen.hornsalarms ");
		    startActivity(Intent.createChooser(sendIntent, "Tell your friends about this app!"));
		    	
		    	
	
		    	
		    			}
			});
		
		Button freeappsBtn = (Button) findViewById(R.id.freeappsbtn);
		//capture the free apps button click event
		freeappsBtn.setOnClickListener(new View.OnClickListener() { 
	        public void onClick(View v) {   
		    // Uses the tapped view's context; AppBrain.init in onCreate has already run by the
		    // time any tap is delivered.
		    AppBrain.getAds().showOfferWall(v.getContext());
		    	
	
		    	
		    			}
			});
		final Button touchButton = (Button) findViewById(R.id.button1);
		// Only touch events start and stop the sound; this button has no click handler.
		touchButton.setOnTouchListener(this);
		final Toast toast = Toast.makeText(this, "Touch to activate", Toast.LENGTH_SHORT);
		toast.show();
	    } 
	
	
	
	@Override
	public void onResume() {

		// Check if there is ad view data that shpuld be resumed
		if (adView != null) {
			adView.resume();
		}
		isVisible = true;
		super.onResume();
	}

	@Override
	protected void onPause() {
		// Check if there is ad view data that shpuld be paused
		if (adView != null) {
			adView.pause();
		}
		// Releases the sound when the activity goes to the background, so playback does not keep
		// looping while it is hidden.
		resetPlayer();
		isVisible = false;
		super.onPause();
	}

	@Override
	protected void onRestart() {

		super.onRestart();
	}

	@Override
	protected void onStop() {
		isVisible = false;
		super.onStop();
	}

	@Override
	protected void onDestroy() {

		if (adView != null) {
			adView.destroy();
		}
		isVisible = false;
		resetPlayer();
		// Detaches drawable callbacks across the RootView tree before the activity is torn down.
		unbindDrawables(findViewById(R.id.RootView));
		super.onDestroy();
		
	}
	
	/**
	 * Recurses into each child before calling removeAllViews, since an emptied group has no
	 * children left to visit.
	 */
	private void unbindDrawables(View view) {
	    if (view.getBackground() != null) {
	        view.getBackground().setCallback(null);
	    }
	    if (view instanceof ViewGroup) {
	        for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
	            unbindDrawables(((ViewGroup) view).getChildAt(i));
	        }
	        ((ViewGroup) view).removeAllViews();
	    }
	}
		@Override
		public boolean onTouch(View v, MotionEvent event) {
			// On ACTION_DOWN a fresh looping player starts; ACTION_UP or ACTION_CANCEL ends it. A
			// press of any length therefore plays exactly as long as the finger stays down.
			switch(event.getAction()) {
				case MotionEvent.ACTION_DOWN:

				// A new player is built per press and loops until ACTION_UP or ACTION_CANCEL releases
				// it, so the sound lasts as long as the touch.
				player = MediaPlayer.create(this, R.raw.sound1);
				player.setLooping(true);
				player.start();
				break;
				case MotionEvent.ACTION_CANCEL:
				case MotionEvent.ACTION_UP:
				resetPlayer();
				break;
			} 
			// Returns false so the Button's default touch handling still runs after this listener.
			return false;

		}
		/**
		 * Calling it twice does nothing the second time: the second call sees null. stop() runs
		 * only while the player is playing, and release() always follows.
		 */
		public void resetPlayer() { // notice not private
			if(player != null) {
			if(player.isPlaying()) 
			player.stop();
			player.release();
			player = null;
			}
		}
		}
