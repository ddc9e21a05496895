/*
 * Activity that loops an alarm sound for as long as a button is held, and shows a banner ad with a
 * fallback view. onCreate initialises AppBrain, lays out the screen, adds and loads the banner,
 * and wires the share, offer wall and sound buttons. onTouch starts a new looping MediaPlayer on
 * touch down, and resetPlayer releases it on touch up, cancel, pause or destroy. The static
 * isVisible flag follows the lifecycle, so ad callbacks switch the ViewFlipper only while the
 * activity is resumed.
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

public class Sound9 extends Activity implements View.OnTouchListener {

	private AdView adView;
	private MediaPlayer player; 
	/**
	 * Static, so it is shared by every instance of this activity; true from onResume until
	 * onPause, onStop or onDestroy clears it.
	 */
	protected static boolean isVisible = true;
	public boolean fullScreenAdShown = false;
	public static final String PUBLISHER = "SamplePublisher";
	public static final String ADMOBCODE = "ca-app-pub-XXXXXXXXXXXXXXXX/XXXXXXXXXX";
	
	//View Flipper setups
	ViewFlipper VF;
	
	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
	    MenuInflater inflater = getMenuInflater();
	    inflater.inflate(R.menu.menu, menu);
	    return true;
	}
	
	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
	    // Handle item selection
	    switch (item.getItemId()) {
	    case R.id.instructions:
	    	showInstructions();
	        return true;
	    default:
	        return super.onOptionsItemSelected(item);
	    }
	}

	private void showInstructions() {
		// Show the instructions in a popup dialog
				AlertDialog alertDialog = new AlertDialog.Builder(this).create();
				alertDialog.setTitle("Instructions");
				alertDialog.setMessage("1. Use volume key on device to set desired volume. \n"
						+ "2. Touch the image to activate! \n");

				// Set the Close Button
				alertDialog.setButton("Close", new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						dialog.cancel();
					}
				});
				alertDialog.setIcon(R.drawable.icon);
				alertDialog.show();
	}

	@Override
	public void onConfigurationChanged(Configuration newConfig) {
		super.onConfigurationChanged(newConfig);
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		// Library Initialization!
		AppBrain.init(this);  
		setContentView(R.layout.sound9);
		// Makes the device volume keys adjust the music stream, which the instructions tell the
		// user to use.
		setVolumeControlStream(AudioManager.STREAM_MUSIC);
		
		//ViewFlipper stuff
		VF = (ViewFlipper) findViewById(R.id.ViewFlipper01);
		// Child 0 is shown by default; the ad listener switches to child 1 when the banner fails
		// to load and back to 0 when one loads.
		VF.setDisplayedChild(0);
		
		// Create the adView
				adView = new AdView(this);
				adView.setAdSize(AdSize.SMART_BANNER);
				adView.setAdUnitId(ADMOBCODE);

				// Show the fallback view when no ad could be loaded.
				adView.setAdListener(new AdListener(){
				    @Override
				    public void onAdFailedToLoad(int error) {
				    	// Flips only while the activity is resumed and the flipper is on screen,
				    	// looking the flipper up again from the layout first.
				    	if (isVisible && VF.isShown()) {
				        VF = (ViewFlipper) findViewById(R.id.ViewFlipper01);
				        VF.setDisplayedChild(1);
				    	}
				        }
				    @Override
				    public void onAdClosed() {
				        }
				    @Override
				    public void onAdLeftApplication() {
				        }
				    @Override
				    public void onAdLoaded() {
				    	if (isVisible && VF.isShown()) {
				        VF = (ViewFlipper) findViewById(R.id.ViewFlipper01);
				        if (VF.getDisplayedChild() != 0) {
				        	if (VF.isShown())
				        	VF.setDisplayedChild(0);
				        	}
				    	}
				        }
				    @Override
				    public void onAdOpened() {
				        }
				});
				
				LinearLayout mainLayout = (LinearLayout) findViewById(R.id.mainLayout);
				// Appended as the last child of mainLayout.
				mainLayout.addView(adView);
				AdRequest adRequest = new AdRequest.Builder().build();

				// Start loading the ad.
				adView.loadAd(adRequest);
				
				//The share button 
				Button shareBtn = (Button) findViewById(R.id.sharebtn);
				shareBtn.setOnClickListener(new View.OnClickListener() {
	
					@Override
					public void onClick(View v) {
						Intent shareIntent= new Intent (Intent.ACTION_SEND);
						shareIntent.setType("text/plain");
						shareIntent.putExtra(Intent.EXTRA_SUBJECT, "Check out this app I found on android");
						shareIntent.putExtra(Intent.EXTRA_TEXT, "Hey, check out this app, Horns Alarms and Sirens... " +
								"https://market.android.com/details?id=com.brarafen.hornsalarms" + " ");
						startActivity(Intent.createChooser(shareIntent, "Tell your friends about this app!"));
	
					}
				});	
				
				Button appwall = (Button) findViewById(R.id.freeappsbtn);
				appwall.setOnClickListener(new View.OnClickListener() {
	
					@Override
					public void onClick(View v) {
						AppBrain.getAds().showOfferWall(v.getContext());
						}
				});	
				
	
				// Register a Touch Listener for button1
				Button myButton = (Button) findViewById(R.id.button1);
				myButton.setOnTouchListener(this);
				
				Toast toast = Toast.makeText(this, "Touch to activate",
						Toast.LENGTH_SHORT);
				toast.show();
	}
	
	@Override
	public void onResume() {
		if (adView != null) adView.resume();
		isVisible = true;
		super.onResume();
	}

	@Override
	protected void onPause() {
		if (adView != null) adView.pause();
		// Releasing here stops the sound when the activity leaves the foreground, even if the
		// finger is still down.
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
		if (adView != null) adView.destroy();
		isVisible = false;
		resetPlayer();
		// Detaches the background drawables of every view under RootView before the activity is
		// destroyed.
		unbindDrawables(findViewById(R.id.RootView));
		super.onDestroy();
	}
	
	private void unbindDrawables(View view) {
        // Clears each view's background callback, then recurses into its children before removing
        // them, so the loop's indices stay valid while it walks the group.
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
	    switch (event.getAction()) {
	    case MotionEvent.ACTION_DOWN:
	    	// A new player is created on every touch down with the bundled alarm sound.
	    	player = MediaPlayer.create(this,	R.raw.burglar);
	    	// Loops until touch up, a cancelled touch or pause releases the player.
	    	player.setLooping(true);
			player.start();
			// Returning false leaves the event unconsumed, so the button still handles the touch
			// itself.
			return false;
	    		
	    case MotionEvent.ACTION_CANCEL:
	    case MotionEvent.ACTION_UP:
	    	resetPlayer();
	        return false;
	    }
	    return false;
	}

	/**
	 * Stops the player only if it is playing, releases it and clears the field, so later calls
	 * from onPause or onDestroy do nothing.
	 */
	public void resetPlayer() {
		if (player != null) {
			if (player.isPlaying()) { player.stop(); }
			player.release();
			player = null;
		}
	}

}
