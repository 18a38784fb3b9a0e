package app.main.action;

import kotlin.jvm.internal.Intrinsics;

import kotlin.jvm.functions.Function1;

import io.reactivex.functions.Consumer;

/**
 * Adapts a Function1 to Consumer. Both kinds pass the value through unchanged, so kind only
 * tells instances apart.
 */
public final class FunctionConsumer implements Consumer {
    // Selects which of the merged consumers this instance stands for; all forward to the callback.
    public final int kind;
    public final Function1 callback;

    public FunctionConsumer(Function1 stringCallback, int i) {
        this.kind = i;
        this.callback = stringCallback;
    }

    @Override
    public final void accept(Object obj) {
        int i = this.kind;
        Function1 stringCallback = this.callback;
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
