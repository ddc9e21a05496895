// Stand-in for the AppBrain SDK, written from its callers: load failures and the back-off after them.
package com.appbrain.a;

import android.os.SystemClock;

import java.util.HashMap;
import java.util.Map;

public final class am {
    private static final long FIRST_WAIT_MS = 1000;
    private static final int MAX_DOUBLINGS = 12;

    /** Per key: the number of consecutive failures and the time of the last one. */
    private final Map<String, long[]> failures = new HashMap<>();

    /** Records a failed load. */
    public synchronized void a(String key) {
        long[] failure = failures.get(key);
        if (failure == null) {
            failure = new long[2];
            failures.put(key, failure);
        }
        failure[0]++;
        failure[1] = SystemClock.elapsedRealtime();
    }

    /** Records a successful load. */
    public synchronized void b(String key) {
        failures.remove(key);
    }

    /** The ms still to wait before the next try: 0 with no failure, doubling with each one in a row. */
    public synchronized long c(String key) {
        long[] failure = failures.get(key);
        if (failure == null) {
            return 0;
        }
        long wait = FIRST_WAIT_MS << Math.min(failure[0] - 1, MAX_DOUBLINGS);
        return Math.max(0, failure[1] + wait - SystemClock.elapsedRealtime());
    }
}
