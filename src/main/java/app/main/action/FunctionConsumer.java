package app.main.action;

import kotlin.jvm.internal.Intrinsics;

import callbacks.StringCallback;

import functions.Consumer;

/**
 * Adapts a StringCallback to Consumer. Both kinds pass the value through unchanged, so kind only
 * tells instances apart.
 */
public final class FunctionConsumer implements Consumer {
    // Selects which of the merged consumers this instance stands for; all forward to the callback.
    public final int kind;
    public final StringCallback callback;

    public FunctionConsumer(StringCallback stringCallback, int i) {
        this.kind = i;
        this.callback = stringCallback;
    }

    @Override
    public final void accept(Object obj) {
        int i = this.kind;
        StringCallback stringCallback = this.callback;
        switch (i) {
            case 0:
                // A null callback fails here with the parameter named, before invoke runs.
                Intrinsics.checkNotNullParameter(stringCallback, "$tmp0");
                stringCallback.invoke(obj);
                return;
            default:
                Intrinsics.checkNotNullParameter(stringCallback, "$tmp0");
                stringCallback.invoke(obj);
                return;
        }
    }
}
