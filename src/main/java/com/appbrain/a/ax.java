package com.appbrain.a;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.support.annotation.AnyThread;
import android.support.annotation.Nullable;
import android.support.annotation.UiThread;
import android.util.Log;

import com.appbrain.AdId;
import com.appbrain.InterstitialListener;

/**
 * Manages a single interstitial ad.
 */
public class ax {
    /**
     * Both trackers are static, so all ax instances share them, and they are only ever keyed by
     * adSource.f(). LOCAL_ERRORS receives the outcome of the local check in preloadLocally(), and
     * MEDIATION_ERRORS receives the outcome of mediated loads.
     */
    private static final am LOCAL_ERRORS = new am();
    private static final am MEDIATION_ERRORS = new am();
    private static final String TAG = "ax";

    private final aw adSource;
    @Nullable
    private Activity activity;
    private final boolean mediationEnabled;
    private boolean preloadRequested;

    /**
     * Wrapped user listener. Does additional bookkeeping / error handling.
     */
    private InterstitialListener wrappedListener;
    final InterstitialListener h;
    private com.appbrain.b.d mediator;
    /**
     * Starts CLOSED. Every change goes through a(a), which also cancels a pending scheduled
     * preload.
     */
    private a n = a.CLOSED;
    private final com.appbrain.i.c.j.e throttleConfig;
    private final Runnable dismissCallback;
    /**
     * Bound to the main looper so that scheduledPreload, and therefore onScheduledPreload(), runs on
     * the UI thread.
     */
    private final Handler handler = new Handler(Looper.getMainLooper());
    private final Runnable scheduledPreload = new Runnable() {
        @Override
        public final void run() {
            ax.this.onScheduledPreload();
        }
    };

    /**
     * Start time in ms of the last preload, passed to the show throttle check. It is reset to 0
     * when showing without a preload.
     */
    private long preloadStart;

    public ax(aw adSource,
            com.appbrain.i.c.j.e throttleConfig, InterstitialListener userListener, Runnable dismissCallback,
            boolean mediationEnabled) {
        this.adSource = adSource;
        this.throttleConfig = throttleConfig;
        this.dismissCallback = dismissCallback;
        this.h = userListener;
        this.mediationEnabled = mediationEnabled;
    }

    private enum a {
        CLOSED, PRELOADING, PRELOADED, PRELOAD_SCHEDULED, SHOWING, SHOWING_WITHOUT_PRELOAD, SHOWING_WITH_PENDING_PRELOAD
    }

    /**
     * The activity is bound first so that a mediator created by preload() gets it.
     */
    @AnyThread
    public final synchronized void a(Context context) {
        bindActivity(context);
        preload();
    }

    /**
     * Shows the interstitial if it is ready. Does not block the thread.
     *
     * @param context the context to be used to show the interstitial, must belong to the same activity as the one
     * used for preloading
     *
     * @return whether it was really shown
     */
    @AnyThread
    public final boolean a(Context context, com.appbrain.i.c.j.e showThrottleParams,
            double skipChance,
            com.appbrain.i.c.p forcedOfferWallSource) {
        boolean shown;

        synchronized (this) {
            bindActivity(context);

            // A running or scheduled preload, or an ad already on screen, blocks showing before
            // the error delay is consulted.
            if (n == a.PRELOADING || n == a.PRELOAD_SCHEDULED) {
                shown = false;
                Log.println(Log.INFO, "AppBrain", "Can't show interstitial, it is still preloading.");
            } else if (isShowing()) {
                shown = false;
                Log.println(Log.INFO, "AppBrain", "Can't show interstitial, it is already showing.");
            } else {
                // First check if there are preload problems.
                long delay = errorDelay();
                if (delay > 0) {
                    shown = false;
                    Log.println(Log.INFO, "AppBrain", "Due to previous errors, interstitial will be"
                            + " ready again in " + delay / 1000.0 + " sec.");
                } else {
                    boolean preloaded = n == a.PRELOADED;
                    if (!preloaded) {
                        Log.println(Log.INFO, "AppBrain",
                                "Interstitial is not preloaded, mediation is disabled." +
                                        " Please always call preload() before show().");

                        preloadStart = 0;
                    }

                    // Falls back to the synchronous local check. On success, preloadLocally() has
                    // set PRELOADED, replaced wrappedListener and cleared mediator, so only the
                    // throttle decides below.
                    if (!preloaded && !preloadLocally()) {
                        shown = false;
                    } else {
                        com.appbrain.c.ac.a(wrappedListener != null, "Wrapped listener should always be initialized");
                        shown = false;
                        // A mediated ad that finished preloading skips the throttle check.
                        if (mediator != null ||
                                ay.a.a.a(showThrottleParams, preloadStart)) {
                            shown = true;
                        }
                        if (shown) {
                            a(preloaded ? a.SHOWING : a.SHOWING_WITHOUT_PRELOAD);
                            // Copied into finals so the posted runnable uses the listener and
                            // mediator current at show time, even if resetWrappedListener()
                            // replaces them before it runs.
                            final InterstitialListener showListener = wrappedListener;
                            final com.appbrain.b.d showMediator = mediator;
                            com.appbrain.c.ad.a(new Runnable() {
                                @Override
                                public void run() {
                                    if (showMediator != null) {
                                        showMediator.a(skipChance, forcedOfferWallSource);
                                        return;
                                    }
                                    // Without a mediator, presentation and dismissal are reported
                                    // at once through the wrapper. This returns the state to
                                    // CLOSED and runs the dismiss callback.
                                    if (showListener != null) {
                                        showListener.onPresented();
                                        showListener.onDismissed(false);
                                    }
                                }

                            });
                        }
                    }
                }
            }

            // A refused show still runs the dismiss callback, so each call ends in exactly one
            // completion.
            if (!shown) {
                runDismissCallback();
            }

            return shown;
        }
    }

    @AnyThread
    private void preload() {
        // Records that preload was requested at least once. onInterstitialDismissed(listener)
        // relies on this to force a preload after an unpreloaded show.
        preloadRequested = true;
        // Ignore if an ad is already preloading, preloaded or scheduled to be preloaded.
        if (n == a.PRELOADING || n == a.PRELOADED || n == a.PRELOAD_SCHEDULED ||
                n == a.SHOWING_WITH_PENDING_PRELOAD) {
            Log.println(Log.WARN, "AppBrain", "Interstitial already preloaded, ignoring preload");
            return;
        }

        // A preload requested during display is deferred, and onInterstitialDismissed(listener)
        // starts it on dismissal.
        if (n == a.SHOWING || n == a.SHOWING_WITHOUT_PRELOAD) {
            Log.println(Log.INFO, "AppBrain",
                    "Interstitial is showing, preload is scheduled for when interstitial is closed.");
            a(a.SHOWING_WITH_PENDING_PRELOAD);
            return;
        }

        long delay = errorDelay();
        if (delay > 0) {
            Log.println(Log.INFO, "AppBrain",
                    "Due to previous errors, scheduling preload in " + delay / 1000.0 + " sec.");
            a(a.PRELOAD_SCHEDULED);
            handler.postDelayed(scheduledPreload, delay);
            return;
        }

        preloadStart = System.currentTimeMillis();
        AdId adId = aw.a(adSource.f());
        if (mediationEnabled && com.appbrain.b.f.a().a(adId)) {
            a(a.PRELOADING);
            // resetWrappedListener() must run before the mediator is created, because it tears
            // down and nulls mediator and would otherwise discard the new one.
            resetWrappedListener();
            mediator = com.appbrain.b.d.a(activity, adId, wrappedListener);
            mediator.a();

        } else {
            preloadLocally();
        }
    }

    /**
     * Synchronous, non-mediated load decision. The outcome goes to LOCAL_ERRORS and is reported to h
     * asynchronously. Returns true only when the state is now PRELOADED.
     */
    @AnyThread
    private boolean preloadLocally() {
        if (ay.a(throttleConfig)) {
            a(a.PRELOADED);
            resetWrappedListener();
            LOCAL_ERRORS.b(adSource.f());
            if (h != null) {
                com.appbrain.c.ad.a(new Runnable() {
                    @Override
                    public void run() {
                        ax.this.h.onAdLoaded();
                    }
                });
            }
            return true;
        } else {
            a(a.CLOSED);
            resetWrappedListener();
            LOCAL_ERRORS.a(adSource.f());
            if (h != null) {
                com.appbrain.c.ad.a(new Runnable() {
                    @Override
                    public void run() {
                        ax.this.h.onAdFailedToLoad(InterstitialListener.InterstitialError.AD_EXCLUDED);
                    }
                });
            }
            return false;
        }
    }

    /**
     * Wait in ms before the next attempt, taken as the larger of both trackers. For example, 0 and
     * 3000 give 3000, which is logged as "3.0 sec".
     */
    private long errorDelay() {
        return Math.max(LOCAL_ERRORS.c(adSource.f()), MEDIATION_ERRORS.c(adSource.f()));
    }

    @UiThread
    private synchronized boolean onInterstitialLoaded(InterstitialListener listener) {
        // Only the current wrapper wrappedListener may change state, so callbacks from wrappers
        // replaced by resetWrappedListener() are ignored.
        if (listener != wrappedListener) {
            return false;
        }
        if (n != a.PRELOADING) {
            return false;
        }
        com.appbrain.c.ac.a(mediator != null, "wrappedListener.onAdLoaded() should only be called when mediating");
        MEDIATION_ERRORS.b(adSource.f());
        a(a.PRELOADED);
        return true;
    }

    @UiThread
    private synchronized void onScheduledPreload() {
        // preload() ignores PRELOAD_SCHEDULED, so the state is reset to CLOSED before preloading again.
        if (n != a.PRELOAD_SCHEDULED) {
            return;
        }
        a(a.CLOSED);
        preload();
    }

    @AnyThread
    private void bindActivity(Context context) {
        // The activity is bound on first use, and later calls must resolve to the same one.
        Activity current = com.appbrain.c.ad.a(context);
        com.appbrain.c.ac.a(activity == null || activity == current, "InterstitialBuilder used with multiple activities");
        activity = current;
    }

    @UiThread
    private synchronized boolean onInterstitialFailedToLoad(InterstitialListener listener) {
        if (listener != wrappedListener) {
            return false;
        }
        // A load failure while the ad is showing is handled as a dismissal.
        if (isShowing()) {
            Log.println(Log.WARN, "AppBrain", "Interstitial loading error while showing");
            return onInterstitialDismissed(listener);
        }
        if (n != a.PRELOADING) {
            return false;
        }
        com.appbrain.c.ac.a(mediator != null, "wrappedListener.onAdFailedToLoad() should only be called when mediating");
        MEDIATION_ERRORS.a(adSource.f());
        a(a.CLOSED);
        return true;
    }

    @UiThread
    private boolean onInterstitialPresented(InterstitialListener listener) {
        synchronized (this) {
            return listener == wrappedListener &&
                    com.appbrain.c.ac.a(isShowing(),
                    "Unexpected state in onInterstitialPresented: " + n);
        }
    }

    @AnyThread
    private boolean isShowing() {
        return n == a.SHOWING || n == a.SHOWING_WITHOUT_PRELOAD ||
                n == a.SHOWING_WITH_PENDING_PRELOAD;
    }

    /**
     * Handles dismissal by the current wrapper. It returns to CLOSED and preloads again only if a
     * preload was queued during display, or if a builder that had preloaded was shown without a
     * preload.
     */
    @UiThread
    private boolean onInterstitialDismissed(InterstitialListener listener) {
        synchronized (this) {
            if (listener != wrappedListener) {
                return false;
            }
            if (!isShowing()) {
                return false;
            }
            a oldState = n;
            // CLOSED must be set before preload(), which would otherwise see a showing state and only
            // mark the preload pending.
            a(a.CLOSED);
            if (oldState == a.SHOWING_WITH_PENDING_PRELOAD) {
                // Start preloading again.
            } else if (oldState != a.SHOWING_WITHOUT_PRELOAD || !preloadRequested) {
                // Do not preload (again).
                return true;
            } else {
                Log.println(Log.WARN, "AppBrain", "Preloaded InterstitialBuilder is being reused unpreloaded, " +
                        "forcing preload now.");
            }
            preload();
            return true;
        }
    }

    /**
     * The dismiss callback is optional. When it is null, nothing runs.
     */
    private void runDismissCallback() {
        if (dismissCallback != null) {
            com.appbrain.c.ad.a(dismissCallback);
        }
    }

    @AnyThread
    private void a(a newState) {
        handler.removeCallbacks(scheduledPreload);
        n = newState;
    }

    @AnyThread
    private void resetWrappedListener() {
        // Each call creates a new wrapper, and callbacks still arriving on older wrappers fail the
        // identity check against wrappedListener. The old mediator is then torn down and mediator cleared.
        wrappedListener = new InterstitialListener() {
            @Override
            public final void onAdLoaded() {
                if (ax.this.onInterstitialLoaded(this) && ax.this.h != null) {
                    ax.this.h.onAdLoaded();
                }
            }

            @Override
            public final void onClick() {
                if (ax.this.onInterstitialClick(this) && ax.this.h != null) {
                    ax.this.h.onClick();
                }
            }

            @Override
            public final void onDismissed(boolean userInitiated) {
                if (ax.this.onInterstitialDismissed(this)) {
                    if (ax.this.h != null) {
                        ax.this.h.onDismissed(userInitiated);
                    }
                    // The dismiss callback runs only for dismissals the state machine accepted.
                    ax.this.runDismissCallback();
                }
            }

            @Override
            public final void onPresented() {
                if (ax.this.onInterstitialPresented(this) && ax.this.h != null) {
                    ax.this.h.onPresented();
                }
            }

            @Override
            public final void onAdFailedToLoad(InterstitialListener.InterstitialError error) {
                if (ax.this.onInterstitialFailedToLoad(this) && ax.this.h != null) {
                    ax.this.h.onAdFailedToLoad(error);
                }
            }
        };
        if (mediator != null) {
            mediator.c();
            mediator = null;
        }
    }

    @UiThread
    private boolean onInterstitialClick(InterstitialListener listener) {
        synchronized (this) {
            return listener == wrappedListener &&
                    com.appbrain.c.ac.a(isShowing(),
                    "Unexpected state in onInterstitialClick: " + n);
        }
    }
}
