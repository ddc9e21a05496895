/*
 * Shows the cookie message over the loading layout in a dialog that cannot be cancelled, with its
 * links made tappable. Its one close button clears the isFirstRun flag in localPreferences, the
 * flag LoadActivity checks, and then opens LoadActivity.
 */
package com.brarafen.hornsalarms;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.media.AudioManager;
import android.os.Bundle;
import android.text.SpannableString;
import android.text.method.LinkMovementMethod;
import android.text.util.Linkify;
import android.widget.TextView;

public class LegalNotice extends Activity {
	
	public void onCreate(Bundle savedInstanceState){
		super.onCreate(savedInstanceState);
		setContentView(R.layout.loading);
		setVolumeControlStream(AudioManager.STREAM_MUSIC);
		
		final SpannableString string = new SpannableString(getString(R.string.cookie_message));
		// Linkify.ALL turns web, email, phone and map text into link spans; the LinkMovementMethod
		// set after show() makes them tappable.
		Linkify.addLinks(string, Linkify.ALL);
		//add a single close button
		AlertDialog alertdialog = new AlertDialog.Builder(this)
            .setTitle(getString(R.string.cookie_title))
            .setMessage(string)
            .setCancelable(false)
            .setPositiveButton(R.string.cookie_close, new DialogInterface.OnClickListener(){
            public void onClick(DialogInterface dialog, int whichButton) {
                startMainMenu();
            }})
            .create();
		// Show first, because the message TextView restyled below is found in the dialog's layout,
		// which exists only once the dialog is shown.
		alertdialog.show();
		
		((TextView)alertdialog.findViewById(android.R.id.message)).setTextSize(12);
		((TextView)alertdialog.findViewById(android.R.id.message)).setMovementMethod(LinkMovementMethod.getInstance());
	}
	

	/**
	 * Remember that the notice was shown and continue to the loading screen
	 * will be called from the button
	 */
	protected void startMainMenu() {
			
			// commit() writes synchronously, so isFirstRun is already false when LoadActivity
			// starts and reads it; without this write the notice would come back on every launch.
			SharedPreferences localPreferences = getSharedPreferences("localPreferences", Context.MODE_PRIVATE);
			//update is first run... to false
			localPreferences.edit().putBoolean("isFirstRun", false).commit();
			
			Intent i = new Intent(this, LoadActivity.class);
			i.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP
					| Intent.FLAG_ACTIVITY_SINGLE_TOP);
	
			startActivityForResult(i, 0);
			// finish() drops the notice, so Back from the loading screen does not return to it.
			finish();
		}
}
