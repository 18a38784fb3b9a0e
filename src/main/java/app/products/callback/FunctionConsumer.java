/*
 * Bridges a Kotlin one-argument function into an RxJava Consumer so it can serve as the success or
 * error callback of a ConsumerSingleObserver. The presenter builds one for each callback, wrapping
 * a ProductResponseHandler and giving it a numeric index. accept switches on that index and passes
 * the received value, a response or a Throwable, to the wrapped function.
 */
package app.products.callback;

import kotlin.jvm.functions.Function1;
import io.reactivex.functions.Consumer;

/**
 * Adapts a Function1 to an Rx Consumer. The index is stored per instance, but every branch forwards
 * the value the same way.
 */
public final class FunctionConsumer implements Consumer {
    /**
     * Receives each value. It is never null-checked, so a null here fails with a
     * NullPointerException on the first accept rather than at construction.
     */
    public final Function1 function;
    /**
     * Selector for the switch in accept. The presenter passes 19 to 24 for its explicit requests,
     * and the handler kind itself from its shared helper.
     */
    public final int index;

    /**
     * Stores both arguments unchanged. The index does not change which function runs.
     */
    public FunctionConsumer(Function1 onResponse, int v) {
        this.function = onResponse;
        this.index = v;
    }

    // every index forwards the value to the callback
    @Override
    public final void accept(Object object) {
        // Indices 0 to 28 have their own case, and every other value, negative or 29 and above,
        // falls to default. For example, index 22 from the search error path runs case 22, and
        // index 30 runs default; both end in the same invoke.
        switch (this.index) {
            case 0: {
                Function1 function = this.function;
                // The function's return value is dropped, and any exception it throws propagates
                // out of accept to the observer that called it.
                function.invoke(object);
                return;
            }
            case 1: {
                Function1 function2 = this.function;
                function2.invoke(object);
                return;
            }
            case 2: {
                Function1 function3 = this.function;
                function3.invoke(object);
                return;
            }
            case 3: {
                Function1 function4 = this.function;
                function4.invoke(object);
                return;
            }
            case 4: {
                Function1 function5 = this.function;
                function5.invoke(object);
                return;
            }
            case 5: {
                Function1 function6 = this.function;
                function6.invoke(object);
                return;
            }
            case 6: {
                Function1 function7 = this.function;
                function7.invoke(object);
                return;
            }
            case 7: {
                Function1 function8 = this.function;
                function8.invoke(object);
                return;
            }
            case 8: {
                Function1 function9 = this.function;
                function9.invoke(object);
                return;
            }
            case 9: {
                Function1 function10 = this.function;
                function10.invoke(object);
                return;
            }
            case 10: {
                Function1 function11 = this.function;
                function11.invoke(object);
                return;
            }
            case 11: {
                Function1 function12 = this.function;
                function12.invoke(object);
                return;
            }
            case 12: {
                Function1 function13 = this.function;
                function13.invoke(object);
                return;
            }
            case 13: {
                Function1 function14 = this.function;
                function14.invoke(object);
                return;
            }
            case 14: {
                Function1 function15 = this.function;
                function15.invoke(object);
                return;
            }
            case 15: {
                Function1 function16 = this.function;
                function16.invoke(object);
                return;
            }
            case 16: {
                Function1 function17 = this.function;
                function17.invoke(object);
                return;
            }
            case 17: {
                Function1 function18 = this.function;
                function18.invoke(object);
                return;
            }
            case 18: {
                Function1 function19 = this.function;
                function19.invoke(object);
                return;
            }
            case 19: {
                Function1 function20 = this.function;
                function20.invoke(object);
                return;
            }
            case 20: {
                Function1 function21 = this.function;
                function21.invoke(object);
                return;
            }
            case 21: {
                Function1 function22 = this.function;
                function22.invoke(object);
                return;
            }
            case 22: {
                Function1 function23 = this.function;
                function23.invoke(object);
                return;
            }
            case 23: {
                Function1 function24 = this.function;
                function24.invoke(object);
                return;
            }
            case 24: {
                Function1 function25 = this.function;
                function25.invoke(object);
                return;
            }
            case 25: {
                Function1 function26 = this.function;
                function26.invoke(object);
                return;
            }
            case 26: {
                Function1 function27 = this.function;
                function27.invoke(object);
                return;
            }
            case 27: {
                Function1 function28 = this.function;
                function28.invoke(object);
                return;
            }
            case 28: {
                Function1 function29 = this.function;
                function29.invoke(object);
                return;
            }
            // Reached by any index outside 0 to 28, with the same effect as each numbered case.
            default: {
                Function1 function30 = this.function;
                function30.invoke(object);
                return;
            }
        }
    }
}
