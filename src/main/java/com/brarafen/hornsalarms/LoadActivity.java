/*
 * Decides at startup whether to show the EU cookie notice, then routes the user. In onCreate,
 * showCookieHint() checks the SIM country, the network country and the default time zone, and
 * stores its answer in the showCookieHint field. onStart then reads that field together with the
 * isFirstRun preference. It either opens LegalNotice or loads an interstitial ad, and the ad's
 * closed and failed callbacks open Mainmenu. Every route finishes this activity.
 */
package com.brarafen.hornsalarms;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.media.AudioManager;
import android.os.Bundle;
import android.telephony.TelephonyManager;
import android.util.Log;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;
import com.google.android.gms.ads.MobileAds;

import java.util.ArrayList;
import java.util.List;
import java.util.TimeZone;

public class LoadActivity extends Activity
{
	
	/**
	 * Passed both to MobileAds.initialize and as the interstitial's ad unit id.
	 */
	public static final String ADMOBFS   = "YOUR_ADMOB_INTERSTITIAL_UNIT_ID";
	private InterstitialAd mInterstitialAd;
	/**
	 * Written only by showCookieHint() during onCreate and read in onStart, which relies on
	 * onCreate having run first.
	 */
	public boolean showCookieHint = false;
	
	public void onCreate(Bundle savedInstanceState){
		super.onCreate(savedInstanceState);
		setContentView(R.layout.loading);
		MobileAds.initialize(this, ADMOBFS);
		mInterstitialAd = new InterstitialAd(this);
		mInterstitialAd.setAdUnitId(ADMOBFS);
		setVolumeControlStream(AudioManager.STREAM_MUSIC);
		
		showCookieHint();
		
		}
	
	
	
		/**
		 * Returns true, and sets the field, as soon as one source places the device in a listed
		 * country or a European time zone. It tries the SIM country, then the network country,
		 * then the time zone. If none matches, it still returns true when any lookup threw or the
		 * time zone id was too short to judge; otherwise it returns false.
		 */
		boolean showCookieHint() {
		// Two-letter upper-case country codes, compared case-insensitively with what the device
		// reports.
		List<String> ccTLDs = new ArrayList<String>();
		ccTLDs.add("AT"); // Austria
		ccTLDs.add("BE"); // Belgium
		ccTLDs.add("BG"); // Bulgaria
		ccTLDs.add("HR"); // Croatia
		ccTLDs.add("CY"); // Cyprus
		ccTLDs.add("CZ"); // Czech Republic
		ccTLDs.add("DK"); // Denmark
		ccTLDs.add("EE"); // Estonia
		ccTLDs.add("FI"); // Finland
		ccTLDs.add("FR"); // France
		ccTLDs.add("GF"); // French Guyana
		ccTLDs.add("PF"); // French Polynesia
		ccTLDs.add("TF"); // French Southern Territories
		ccTLDs.add("DE"); // Germany
		ccTLDs.add("GR"); // Greece
		ccTLDs.add("HU"); // Hungary
		ccTLDs.add("IE"); // Ireland
		ccTLDs.add("IT"); // Italy
		ccTLDs.add("LV"); // Latvia
		ccTLDs.add("LT"); // Lithuania
		ccTLDs.add("LU"); // Luxembourg
		ccTLDs.add("MT"); // Malta
		ccTLDs.add("NL"); // Netherlands
		ccTLDs.add("PL"); // Poland
		ccTLDs.add("PT"); // Portugal
		ccTLDs.add("RO"); // Romania
		ccTLDs.add("SK"); // Slovakia
		ccTLDs.add("SI"); // Slovenia
		ccTLDs.add("ES"); // Spain
		ccTLDs.add("SE"); // Sweden
		ccTLDs.add("ES"); // Spain
		ccTLDs.add("GB"); // UK
		
		// detectedPhoneTypeError records a TelephonyManager failure and error records an unusable
		// time zone; either one forces the hint on at the end.
		boolean detectedPhoneTypeError = false;
		boolean showHint = false;
		boolean error = false;
		
		try {
			TelephonyManager teleMgr = (TelephonyManager) getSystemService(Context.TELEPHONY_SERVICE);
			String ccTLD = teleMgr.getSimCountryIso();
			// A null or non-two-letter result, such as when no SIM is present, skips to the
			// network check. For example, "de" becomes "DE", matches, and returns true.
			if(ccTLD != null && ccTLD.length() == 2) {
				// SIM device
				ccTLD = ccTLD.toUpperCase();
				for(int idx = 0; idx < ccTLDs.size(); idx++) {
					String ccTLD2 = ccTLDs.get(idx);
					if(ccTLD2.equalsIgnoreCase(ccTLD)) {
						showCookieHint = showHint = true;
						break;
					}
				}
				if(showHint) {
					return showHint;
				}
			}
		} catch(Exception ex) {
			detectedPhoneTypeError = true;
		}
		
		// Check the network country on non-CDMA phones
		try {
			TelephonyManager teleMgr = (TelephonyManager) getSystemService(Context.TELEPHONY_SERVICE);
			// The network country is read only when the phone type is not CDMA; CDMA phones go
			// straight to the time zone checks.
			if(teleMgr.getPhoneType() != TelephonyManager.PHONE_TYPE_CDMA) {
				String ccTLD = teleMgr.getNetworkCountryIso();
				if(ccTLD != null && ccTLD.length() == 2) {
					// Non-SIM device
					ccTLD = ccTLD.toUpperCase();
					for(int idx = 0; idx < ccTLDs.size(); idx++) {
						String ccTLD2 = ccTLDs.get(idx);
						if(ccTLD2.equalsIgnoreCase(ccTLD)) {
							showCookieHint = showHint = true;
							break;
						}
					}
					if(showHint) {
						return showHint;
					}
				}
			}
		} catch(Exception ex) {
			detectedPhoneTypeError = true;
		}
		
		/*
		 * An alternative method might be detecting the default time zone
		 * of the users phone. This is not necessarily correct (the user
		 * might have changed it) but might do the trick.
		 */
		try {
			String timeZoneId = TimeZone.getDefault().getID().toLowerCase();
			// Ids shorter than 10 characters count as inconclusive: "GMT" (3 characters) sets
			// error, so the hint is shown. "Europe/Berlin" (13 characters) contains "euro" and
			// returns true.
			if(timeZoneId.length() < 10) { // e.g. "Europe/Berlin"
				error = true;
			} else {
				if(timeZoneId.contains("euro")) {
					showCookieHint = showHint = true;
					return showHint;
				}
			}
		} catch(Exception ex2) {
			error = true;
		}
		
		try {
			// A second pass over the same time zone id, matching "europe"; a short id again sets
			// error.
			String timeZoneId = TimeZone.getDefault().getID().toLowerCase();
			if(timeZoneId.length() < 10) { // e.g. "Europe/Berlin"
				error = true;
			} else {
				if(timeZoneId.contains("europe")) {
					showCookieHint = showHint = true;
					return showHint;
				}
			}
		} catch(Exception ex2) {
			error = true;
		}
		
		// show the hint when a lookup failed or the time zone was inconclusive
		if(error || detectedPhoneTypeError) {
			showCookieHint = showHint = true;
		} else {
			showCookieHint = showHint = false;
		}
		
		return showHint;
	}



	/**
	 * The main menu opens only from the onAdClosed and onAdFailedToLoad callbacks, so after a
	 * successful load the user reaches Mainmenu by closing the ad.
	 */
	private void loadadmobinter()
	{
		mInterstitialAd.loadAd(new AdRequest.Builder().build());
		mInterstitialAd.setAdListener(new AdListener() {
	          @Override
	          public void onAdClosed() {
	            startMainMenu();
	          }
	          
	          
	          
	          @Override
	          public void onAdFailedToLoad(int errorCode) {
	        	  startMainMenu();
	          }
	          
	          @Override
	          public void onAdLeftApplication() {
	          }
	          
	          @Override
	          public void onAdOpened() {
	          }
	          
	          @Override
	          public void onAdLoaded() {
	                // The ad is shown from its own load callback, not directly after loadAd, so
	                // show() is never called before a load has finished.
	                if (mInterstitialAd.isLoaded()) {
	                    mInterstitialAd.show();
	                  } else {
	                    Log.d("TAG", "The interstitial wasn't loaded yet.");
	                  }
	      }

			
		});
	          	            
	      }
	
	/**
	 * A missing isFirstRun reads as true, so the notice appears on the first launch in a detected
	 * region. LegalNotice then stores false, and later starts load the interstitial instead.
	 */
	public void onStart(){
		 
		super.onStart();
		
		SharedPreferences	localPreferences = getSharedPreferences("localPreferences", Context.MODE_PRIVATE);
			boolean isFirstRun = localPreferences.getBoolean("isFirstRun", true);
			if (isFirstRun && showCookieHint) {
				startEuLegalNotice();
			}
			else
			{	
				loadadmobinter();
			}

		
	}
	
	
	
	/**
	 * CLEAR_TOP with SINGLE_TOP reuses an existing LegalNotice on top of the stack. finish()
	 * removes this loader so Back does not land on it.
	 */
	private void startEuLegalNotice() {
			
			Intent i = new Intent(this, LegalNotice.class);
			i.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP
					| Intent.FLAG_ACTIVITY_SINGLE_TOP);
			i.putExtra("AdWasAlreadyShown", 1);	
			startActivityForResult(i, 0);
			finish();
		}
	
	
	/**
	 * Called from the ad callbacks; finish() removes the loader so Back from the menu does not
	 * show the loading screen again.
	 */
	protected void startMainMenu() {
		Intent i = new Intent(this, Mainmenu.class);
		i.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP
					| Intent.FLAG_ACTIVITY_SINGLE_TOP);
		i.putExtra("AdWasAlreadyShown", 1);
		startActivityForResult(i, 0);
		finish();
	}
}
