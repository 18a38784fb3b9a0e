/*
 * Observable that emits one fixed value and completes; implementing Callable lets code read that
 * value without subscribing.
 */
package reactive;

import io.reactivex.Observable;
import io.reactivex.Observer;
import io.reactivex.internal.operators.observable.ObservableScalarXMap.ScalarDisposable;

import java.util.concurrent.Callable;

public final class JustSource extends Observable implements Callable {
   public final Object value;

   public JustSource(Object value) {
      this.value = value;
   }

   @Override
   public final Object call() {
      return this.value;
   }

   @Override
   public final void subscribeActual(Observer observer) {
      ScalarDisposable emission = new ScalarDisposable(observer, this.value);
      // onSubscribe comes first so the observer can dispose before run delivers the value and
      // completion.
      observer.onSubscribe(emission);
      emission.run();
   }
}
