/*
 * Tracks consecutive failed HTTP responses and gates new requests. recordResponse counts each
 * failure and sets nextAllowedAt from computeDelay, isRequestAllowed compares the clock with that
 * time, and any 2xx, 401 or 404 response clears the count. All of this shared state is guarded by
 * the instance lock.
 */
package net.torbeto;

import config.RetryConfig;

import java.util.concurrent.TimeUnit;
import java.util.regex.Pattern;

import navigation.ActivityNavigator;

public final class RetryPolicy {
    public static final long NON_RETRYABLE_DELAY = TimeUnit.HOURS.toMillis(24);
    public static final long MAX_BACKOFF_MILLIS = TimeUnit.MINUTES.toMillis(30);

    public final RetryConfig config;
    public int failureCount = 0;
    public long nextAllowedAt = 0L;

    /**
     * Creates the ActivityNavigator and RetryConfig singletons on first use, building the
     * navigator first because RetryConfig takes it.
     */
    public RetryPolicy() {
        if (ActivityNavigator.instance == null) {
            // Value unused; the read makes RetryConfig's static state load first
            Pattern pattern = RetryConfig.pattern;
            ActivityNavigator.instance = new ActivityNavigator(0);
        }
        ActivityNavigator navigator = ActivityNavigator.instance;
        if (RetryConfig.instance == null) {
            RetryConfig.instance = new RetryConfig(navigator);
        }
        this.config = RetryConfig.instance;
    }

    public final synchronized long computeDelay(int code) {
        // Only 429 and 5xx codes back off; any other failing code, such as 400 or 403, waits 24
        // hours.
        boolean isNetworkIssue = code == 429 || (code >= 500 && code < 600);

        if (!isNetworkIssue) {
            return NON_RETRYABLE_DELAY;
        }

        // Values are in milliseconds: after three failures the delay is 2^3 = 8 plus 0 to 999 of
        // jitter, and the 30 minute cap first applies at failureCount 21.
        double backoff = Math.pow(2, failureCount);
        long jitter = (long) (Math.random() * 1000);

        return (long) Math.min(backoff + jitter, MAX_BACKOFF_MILLIS);
    }

    public final synchronized boolean isRequestAllowed() {
        if (failureCount == 0) {
            return true;
        }
        // After a reset, nextAllowedAt keeps its old value but is ignored, because failureCount is
        // 0.
        return System.currentTimeMillis() > nextAllowedAt;
    }

    public final synchronized void reset() {
        failureCount = 0;
    }

    public final synchronized void recordResponse(int code) {
        boolean isNetworkIssue = (code >= 200 && code < 300) || code == 401 ||
                code == 404;

        if (isNetworkIssue) {
            reset();          // Success, unauthorized or not found -> clear state
            return;
        }

        // The count is raised before computeDelay runs, so even the first failure uses 2^1 = 2 ms.
        failureCount++;
        long delay = computeDelay(code);

        nextAllowedAt = System.currentTimeMillis() + delay;

    }
}
