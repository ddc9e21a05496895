// Stand-in for the AppBrain SDK, written from its callers: what an interstitial reports.
package com.appbrain;

public interface InterstitialListener {
    void onAdLoaded();

    void onClick();

    void onDismissed(boolean userInitiated);

    void onPresented();

    void onAdFailedToLoad(InterstitialError error);

    enum InterstitialError {
        AD_EXCLUDED
    }
}
