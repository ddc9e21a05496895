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
     * e.f(). b receives the outcome of the local check in d(), and c receives the outcome of
     * mediated loads.
     */
    private static final am b = new am();
    private static final am c = new am();
    private static final String a_4 = "ax";

    private final aw e;
    @Nullable
    private Activity k;
    private final boolean i;
    private boolean p;

    /**
     * Wrapped user listener. Does additional bookkeeping / error handling.
     */
    private InterstitialListener l;
    final InterstitialListener h;
    private com.appbrain.b.d m;
    /**
     * Starts CLOSED. Every change goes through a(a), which also cancels a pending scheduled
     * preload.
     */
    private a n = a.CLOSED;
    private final com.appbrain.i.c.j.e f_3;
    private final Runnable g;
    /**
     * Bound to the main looper so that j, and therefore b(), runs on the UI thread.
     */
    private final Handler d_3 = new Handler(Looper.getMainLooper());
    private final Runnable j = new Runnable() {
        @Override
        public final void run() {
            ax.this.b();
        }
    };

    /**
     * Start time in ms of the last preload, passed to the show throttle check. It is reset to 0
     * when showing without a preload.
     */
    private long o;

    public ax(aw adSource,
            com.appbrain.i.c.j.e throttleConfig, InterstitialListener userListener, Runnable dismissCallback,
            boolean mediationEnabled) {
        this.e = adSource;
        this.f_3 = throttleConfig;
        this.g = dismissCallback;
        this.h = userListener;
        this.i = mediationEnabled;
    }

    private enum a {
        CLOSED, PRELOADING, PRELOADED, PRELOAD_SCHEDULED, SHOWING, SHOWING_WITHOUT_PRELOAD, SHOWING_WITH_PENDING_PRELOAD
    }

    /**
     * The activity is bound first so that a mediator created by a() gets it.
     */
    @AnyThread
    public final synchronized void a(Context context) {
        b(context);
        a();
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
            b(context);
            new StringBuilder("showInterstitial, skipChance: ").append(skipChance).append(", forcedOfferWallSource: ")
                    .append(forcedOfferWallSource).append(", showThrottlingParams: ").append(showThrottleParams);

            // A running or scheduled preload, or an ad already on screen, blocks showing before
            // the error delay is consulted.
            if (n == a.PRELOADING || n == a.PRELOAD_SCHEDULED) {
                shown = false;
                Log.println(Log.INFO, "AppBrain", "Can't show interstitial, it is still preloading.");
            } else if (e()) {
                shown = false;
                Log.println(Log.INFO, "AppBrain", "Can't show interstitial, it is already showing.");
            } else {
                // First check if there are preload problems.
                long delay = c();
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

                        o = 0;
                    }

                    // Falls back to the synchronous local check. On success, d() has set
                    // PRELOADED, replaced l and cleared m, so only the throttle decides below.
                    if (!preloaded && !d()) {
                        shown = false;
                    } else {
                        com.appbrain.c.ac.a(l != null, "Wrapped listener should always be initialized");
                        shown = false;
                        // A mediated ad that finished preloading skips the throttle check.
                        if (m != null ||
                                ay.a.a.a(showThrottleParams, o)) {
                            shown = true;
                        }
                        if (shown) {
                            a(preloaded ? a.SHOWING : a.SHOWING_WITHOUT_PRELOAD);
                            // Copied into finals so the posted runnable uses the listener and
                            // mediator current at show time, even if f() replaces them before it
                            // runs.
                            final InterstitialListener showListener = l;
                            final com.appbrain.b.d showMediator = m;

                            final double showSkipChance = skipChance;
                            final com.appbrain.i.c.p showForcedOfferWallSource = forcedOfferWallSource;
                            com.appbrain.c.ad.a(new Runnable() {
                                @Override
                                public void run() {
                                    if (showMediator != null) {
                                        showMediator.a(showSkipChance, showForcedOfferWallSource);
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
                g();
            }

            return shown;
        }
    }

    @AnyThread
    private void a() {
        // Records that preload was requested at least once. e(listener) relies on this to force a
        // preload after an unpreloaded show.
        p = true;
        // Ignore if an ad is already preloading, preloaded or scheduled to be preloaded.
        if (n == a.PRELOADING || n == a.PRELOADED || n == a.PRELOAD_SCHEDULED ||
                n == a.SHOWING_WITH_PENDING_PRELOAD) {
            Log.println(Log.WARN, "AppBrain", "Interstitial already preloaded, ignoring preload");
            return;
        }

        // A preload requested during display is deferred, and e(listener) starts it on dismissal.
        if (n == a.SHOWING || n == a.SHOWING_WITHOUT_PRELOAD) {
            Log.println(Log.INFO, "AppBrain",
                    "Interstitial is showing, preload is scheduled for when interstitial is closed.");
            a(a.SHOWING_WITH_PENDING_PRELOAD);
            return;
        }

        long delay = c();
        if (delay > 0) {
            Log.println(Log.INFO, "AppBrain",
                    "Due to previous errors, scheduling preload in " + delay / 1000.0 + " sec.");
            a(a.PRELOAD_SCHEDULED);
            d_3.postDelayed(j, delay);
            return;
        }

        o = System.currentTimeMillis();
        AdId adId = aw.a(e.f());
        if (i && com.appbrain.b.f.a().a(adId)) {
            a(a.PRELOADING);
            // f() must run before the mediator is created, because it tears down and nulls m and
            // would otherwise discard the new one.
            f();
            m = com.appbrain.b.d.a(k, adId, l);
            m.a();

        } else {
            d();
        }
    }

    /**
     * Synchronous, non-mediated load decision. The outcome goes to b and is reported to h
     * asynchronously. Returns true only when the state is now PRELOADED.
     */
    @AnyThread
    private boolean d() {
        ay manager = ay.a.a;
        if (ay.a(f_3)) {
            a(a.PRELOADED);
            f();
            b.b(e.f());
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
            f();
            b.a(e.f());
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
    private long c() {
        return Math.max(b.c(e.f()), c.c(e
                .f()));
    }

    @UiThread
    private synchronized boolean a(InterstitialListener listener) {
        // Only the current wrapper l may change state, so callbacks from wrappers replaced by f()
        // are ignored.
        if (listener != l) {
            return false;
        }
        if (n != a.PRELOADING) {
            new IllegalStateException("Unexpected state in onInterstitialLoaded: " + n);
            return false;
        }
        com.appbrain.c.ac.a(m != null, "wrappedListener.onAdLoaded() should only be called when mediating");
        c.b(e.f());
        a(a.PRELOADED);
        return true;
    }

    @UiThread
    private synchronized void b() {
        // a() ignores PRELOAD_SCHEDULED, so the state is reset to CLOSED before preloading again.
        if (n != a.PRELOAD_SCHEDULED) {
            new IllegalStateException("Unexpected state in onScheduledPreload: " + n);
            return;
        }
        a(a.CLOSED);
        a();
    }

    @AnyThread
    private void b(Context context) {
        // The activity is bound on first use, and later calls must resolve to the same one.
        Activity current = com.appbrain.c.ad.a(context);
        com.appbrain.c.ac.a(k == null || k == current, "InterstitialBuilder used with multiple activities");
        k = current;
    }

    @UiThread
    private synchronized boolean b(InterstitialListener listener) {
        if (listener != l) {
            return false;
        }
        // A load failure while the ad is showing is handled as a dismissal.
        if (e()) {
            Log.println(Log.WARN, "AppBrain", "Interstitial loading error while showing");
            return e(listener);
        }
        if (n != a.PRELOADING) {
            new IllegalStateException("Unexpected state in onInterstitialFailedToLoad: " + n);
            return false;
        }
        com.appbrain.c.ac.a(m != null, "wrappedListener.onAdFailedToLoad() should only be called when mediating");
        c.a(e.f());
        a(a.CLOSED);
        return true;
    }

    @UiThread
    private boolean c(InterstitialListener listener) {
        synchronized (this) {
            return listener == l &&
                    com.appbrain.c.ac.a(e(),
                    "Unexpected state in onInterstitialPresented: " + n);
        }
    }

    @AnyThread
    private boolean e() {
        return n == a.SHOWING || n == a.SHOWING_WITHOUT_PRELOAD ||
                n == a.SHOWING_WITH_PENDING_PRELOAD;
    }

    /**
     * Handles dismissal by the current wrapper. It returns to CLOSED and preloads again only if a
     * preload was queued during display, or if a builder that had preloaded was shown without a
     * preload.
     */
    @UiThread
    private boolean e(InterstitialListener listener) {
        synchronized (this) {
            if (listener != l) {
                return false;
            }
            if (!e()) {
                new IllegalStateException("Unexpected state in onInterstitialDismissed: " + n);
                return false;
            }
            a oldState = n;
            // CLOSED must be set before a(), which would otherwise see a showing state and only
            // mark the preload pending.
            a(a.CLOSED);
            if (oldState == a.SHOWING_WITH_PENDING_PRELOAD) {
                // Start preloading again.
            } else if (oldState != a.SHOWING_WITHOUT_PRELOAD || !p) {
                // Do not preload (again).
                return true;
            } else {
                Log.println(Log.WARN, "AppBrain", "Preloaded InterstitialBuilder is being reused unpreloaded, " +
                        "forcing preload now.");
            }
            a();
            return true;
        }
    }

    /**
     * The dismiss callback is optional. When it is null, nothing runs.
     */
    private void g() {
        Runnable r = g;
        if (r != null) {
            com.appbrain.c.ad.a(r);
        }
    }

    @AnyThread
    private void a(a newState) {
        new StringBuilder("Changing state from ").append(n).append(" to ").append(newState);
        d_3.removeCallbacks(j);
        n = newState;
    }

    @AnyThread
    private void f() {
        // Each call creates a new wrapper, and callbacks still arriving on older wrappers fail the
        // identity check against l. The old mediator is then torn down and m cleared.
        l = new InterstitialListener() {
            @Override
            public final void onAdLoaded() {
                if (ax.this.a(this) && ax.this.h != null) {
                    ax.this.h.onAdLoaded();
                }
            }

            @Override
            public final void onClick() {
                if (ax.this.d(this) && ax.this.h != null) {
                    ax.this.h.onClick();
                }
            }

            @Override
            public final void onDismissed(boolean userInitiated) {
                if (ax.this.e(this)) {
                    if (ax.this.h != null) {
                        ax.this.h.onDismissed(userInitiated);
                    }
                    // The dismiss callback runs only for dismissals the state machine accepted.
                    ax.this.g();
                }
            }

            @Override
            public final void onPresented() {
                if (ax.this.c(this) && ax.this.h != null) {
                    ax.this.h.onPresented();
                }
            }

            @Override
            public final void onAdFailedToLoad(InterstitialListener.InterstitialError error) {
                if (ax.this.b(this) && ax.this.h != null) {
                    ax.this.h.onAdFailedToLoad(error);
                }
            }
        };
        if (m != null) {
            m.c();
            m = null;
        }
    }

    @UiThread
    private boolean d(InterstitialListener listener) {
        synchronized (this) {
            return listener == l &&
                    com.appbrain.c.ac.a(e(),
                    "Unexpected state in onInterstitialClick: " + n);
        }
    }
}
