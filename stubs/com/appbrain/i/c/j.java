// Stand-in for the AppBrain SDK, written from its callers: interstitial settings.
package com.appbrain.i.c;

public final class j {
    private j() {
    }

    /** Throttle settings: the least time between two shown interstitials. */
    public static final class e {
        private final long minIntervalMs;

        /** @param minIntervalMs 0 for no throttle */
        public e(long minIntervalMs) {
            this.minIntervalMs = minIntervalMs;
        }

        public long a() {
            return minIntervalMs;
        }
    }
}
