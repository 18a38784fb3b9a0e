package reactive;

import app.rx.Observer;
import app.rx.RxSingle;

import java.util.concurrent.Callable;

/**
 * call returns the stored value directly, without subscribing.
 */
public final class JustSource extends RxSingle implements Callable {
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
      JustEmission emission = new JustEmission(observer, this.value);
      // The observer receives the emission through onSubscribe before run emits the value.
      observer.onSubscribe(emission);
      emission.run();
   }
}
