package net.lorralin;

import errors.ErrorCodes;
import java.io.IOException;

public final class StreamResetException extends IOException {
    public final int errorCode;

    /**
     * The message is "stream was reset: " plus ErrorCodes.name of the code; errorCode keeps the
     * raw value.
     */
    public StreamResetException(int errorCode) {
        super("stream was reset: ".concat(ErrorCodes.name(errorCode)));
        this.errorCode = errorCode;
    }
}
