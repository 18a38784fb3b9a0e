package app.products.callback;

import lambdas.Callback;
import reactive.ValueConsumer;

/**
 * Adapts a Callback to ValueConsumer. The index is stored per instance, but every branch forwards
 * the value the same way.
 */
public final class FunctionConsumer implements ValueConsumer {
    public final Callback function;
    public final int index;

    /**
     * onResponse is not checked here. A null callback only fails when accept is called.
     */
    public FunctionConsumer(Callback onResponse, int v) {
        this.function = onResponse;
        this.index = v;
    }

    // every index forwards the value to the callback
    @Override
    public final void accept(Object object) {
        switch (this.index) {
            case 0: {
                Callback function = this.function;
                // The value is passed on unchanged, including null. Anything the callback throws
                // propagates to the caller of accept.
                function.invoke(object);
                return;
            }
            case 1: {
                Callback function2 = this.function;
                function2.invoke(object);
                return;
            }
            case 2: {
                Callback function3 = this.function;
                function3.invoke(object);
                return;
            }
            case 3: {
                Callback function4 = this.function;
                function4.invoke(object);
                return;
            }
            case 4: {
                Callback function5 = this.function;
                function5.invoke(object);
                return;
            }
            case 5: {
                Callback function6 = this.function;
                function6.invoke(object);
                return;
            }
            case 6: {
                Callback function7 = this.function;
                function7.invoke(object);
                return;
            }
            case 7: {
                Callback function8 = this.function;
                function8.invoke(object);
                return;
            }
            case 8: {
                Callback function9 = this.function;
                function9.invoke(object);
                return;
            }
            case 9: {
                Callback function10 = this.function;
                function10.invoke(object);
                return;
            }
            case 10: {
                Callback function11 = this.function;
                function11.invoke(object);
                return;
            }
            case 11: {
                Callback function12 = this.function;
                function12.invoke(object);
                return;
            }
            case 12: {
                Callback function13 = this.function;
                function13.invoke(object);
                return;
            }
            case 13: {
                Callback function14 = this.function;
                function14.invoke(object);
                return;
            }
            case 14: {
                Callback function15 = this.function;
                function15.invoke(object);
                return;
            }
            case 15: {
                Callback function16 = this.function;
                function16.invoke(object);
                return;
            }
            case 16: {
                Callback function17 = this.function;
                function17.invoke(object);
                return;
            }
            case 17: {
                Callback function18 = this.function;
                function18.invoke(object);
                return;
            }
            case 18: {
                Callback function19 = this.function;
                function19.invoke(object);
                return;
            }
            case 19: {
                Callback function20 = this.function;
                function20.invoke(object);
                return;
            }
            case 20: {
                Callback function21 = this.function;
                function21.invoke(object);
                return;
            }
            case 21: {
                Callback function22 = this.function;
                function22.invoke(object);
                return;
            }
            case 22: {
                Callback function23 = this.function;
                function23.invoke(object);
                return;
            }
            case 23: {
                Callback function24 = this.function;
                function24.invoke(object);
                return;
            }
            case 24: {
                Callback function25 = this.function;
                function25.invoke(object);
                return;
            }
            case 25: {
                Callback function26 = this.function;
                function26.invoke(object);
                return;
            }
            case 26: {
                Callback function27 = this.function;
                function27.invoke(object);
                return;
            }
            case 27: {
                Callback function28 = this.function;
                function28.invoke(object);
                return;
            }
            case 28: {
                Callback function29 = this.function;
                function29.invoke(object);
                return;
            }
            // Also covers negative indexes and any index above 28.
            default: {
                Callback function30 = this.function;
                function30.invoke(object);
                return;
            }
        }
    }
}
