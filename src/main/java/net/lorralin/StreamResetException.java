package net.lorralin;

import okhttp3.internal.http2.ErrorCode;
import java.io.IOException;

public final class StreamResetException extends IOException {
    public final int errorCode;

    /**
     * The message is "stream was reset: " plus the name of the code's ErrorCode; errorCode keeps the
     * raw value.
     */
    public StreamResetException(int errorCode) {
        super("stream was reset: ".concat(String.valueOf(ErrorCode.Companion.fromHttp2(errorCode))));
        this.errorCode = errorCode;
    }
}
