package app.cart;

import io.reactivex.functions.Consumer;
import kotlin.jvm.functions.Function1;

/** Hands an Rx result or error to one of the screens' result functions; id only names the call site. */
public final class FnConsumer implements Consumer<Object> {
    private final Function1 function;
    public final int id;

    public FnConsumer(Function1 function, int id) {
        this.function = function;
        this.id = id;
    }

    @Override
    public void accept(Object value) {
        function.invoke(value);
    }
}
