/*
 * Shows the mainmenu layout and gives each of its three buttons a click listener that starts one
 * sound screen: Sound1, Sound9 or Sound10.
 */
package com.brarafen.hornsalarms;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

/**
 * The main menu that LoadActivity goes on to: one button per sound screen.
 */
public class Mainmenu extends Activity {

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The layout must be set first, because opensScreen looks each button up in this content
		// view.
		setContentView(R.layout.mainmenu);
		opensScreen(R.id.sound1btn, Sound1.class);
		opensScreen(R.id.sound9btn, Sound9.class);
		opensScreen(R.id.sound10btn, Sound10.class);
	}

	/**
	 * The id must exist in the mainmenu layout, or setOnClickListener is called on null. The
	 * screen class is final so the anonymous listener can read it at click time.
	 */
	private void opensScreen(int buttonId, final Class<? extends Activity> screen) {
		findViewById(buttonId).setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				startActivity(new Intent(Mainmenu.this, screen));
			}
		});
	}
}
