/*
 * Shares PushObserver.CANCEL as a constant observer that rejects server-pushed streams.
 */
package net.lorralin;

import okhttp3.internal.http2.PushObserver;

public interface Http2Constants {
    public static final PushObserver instance = PushObserver.CANCEL;
}
